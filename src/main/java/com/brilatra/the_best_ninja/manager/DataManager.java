package com.brilatra.the_best_ninja.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brilatra.the_best_ninja.enums.Achievements;
import com.brilatra.the_best_ninja.enums.DataManagerKeys;

/**
 * 
 * Responsible for retrieving and storing data into local store
 * through libGDX Preferences
 * 
 */
public class DataManager {

	/**
	 * Every getter and setter opens this same preferences file, so renaming it leaves all stored
	 * scores and flags behind.
	 */
	private static final String PREFERENCES_FILENAME = "com.brilatra.the_best_ninja.preferences";

	private static DataManager instance;

	private DataManager() {
	}

	public static synchronized DataManager getInstance() {
		if ( instance == null ) {
			instance = new DataManager();
		}
		return instance;
	}
	
	public void initialize() {

	}

	public void dispose() {
		
	}
	
	/**
	 * Erases all data from preferences
	 */
	public void resetAll() {
		Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
		// Removes the keys named by DataManagerKeys constants and the achievement flags; any other
		// key in the file is left as it is.
		for ( DataManagerKeys key : DataManagerKeys.values() ) {
			prefs.remove( key.name() );
		}
		for ( Achievements achieve : Achievements.values() ) {
			prefs.remove( "achievement_" + achieve.name().toLowerCase() );
		}
		// Without flush the removals stay in memory only and are lost when the app exits.
		prefs.flush();
	}

	/**
	 * @return maxScore
	 */
	public int getMaxScore () {
		Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
		
		// Returns 0 when no score has been stored yet, so any positive first score counts as a
		// record.
		return prefs.getInteger( DataManagerKeys.MAX_SCORE.name(), 0);
	}
	
	/**
	 * Saves max score
	 * @param detectedScore
	 * @return true if a new high score was achieved, false if not
	 */
	public boolean setMaxScore (int detectedScore) {
		boolean newRecord = false;
		
		int scoreRecord = getMaxScore();
		
		// Strict comparison, so matching the record returns false and writes nothing. Example:
		// stored 40, detected 40 gives false; detected 41 stores 41 and gives true.
		if ( scoreRecord < detectedScore ) {
			newRecord = true;
			// Set new record
			Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
			prefs.putInteger( DataManagerKeys.MAX_SCORE.name(), detectedScore);
			prefs.flush();
		}
		
		return newRecord;
	}

	public boolean isVibrationActive() {
		return false;
	}

	public void setVibrationActive(boolean active) {

	}

	public boolean isAutoSignIn() {
		Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
		// Defaults to true, so auto sign-in stays on until the player turns it off.
		return prefs.getBoolean( DataManagerKeys.PGS_AUTO_SIGN_IN.name(), true );
	}
	
	public void setAutoSignIn(boolean autoSignIn) {
		Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
		prefs.putBoolean( DataManagerKeys.PGS_AUTO_SIGN_IN.name(), autoSignIn );
		prefs.flush();
	}
	
	public boolean[] loadAchievements() {
		Achievements[] values = Achievements.values();
		Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
		// Keys are "achievement_" plus the lower-cased constant name, the same form setAchievement
		// writes. The array follows the declaration order of the first five Achievements
		// constants, and a missing key reads as false.
		boolean[] achievements = {
			prefs.getBoolean("achievement_" + values[0].name().toLowerCase(), false),
			prefs.getBoolean("achievement_" + values[1].name().toLowerCase(), false),
			prefs.getBoolean("achievement_" + values[2].name().toLowerCase(), false),
			prefs.getBoolean("achievement_" + values[3].name().toLowerCase(), false),
			prefs.getBoolean("achievement_" + values[4].name().toLowerCase(), false)
		};
		
		return achievements;
	}

	public void setAchievement(Achievements achieve, boolean value) {
		Preferences prefs = Gdx.app.getPreferences( PREFERENCES_FILENAME );
		prefs.putBoolean("achievement_" + achieve.name().toLowerCase(), value);
		prefs.flush();
	}
}
