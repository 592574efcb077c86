/*
 * Declares the game-services actions the game can request: sign-in and sign-out, rating,
 * saved-game load and save, achievements, score upload, leaderboard display and player queries.
 * UIFactory gets it from the game and checks it for null before each call.
 */
package com.brilatra.the_best_ninja.ext;

import com.brilatra.the_best_ninja.enums.Achievements;

public interface IGoogleServicesApi {

	void signIn();
	
	void signOut();
	
	void rateGame();

	void loadSavedGame();

	void saveGame();
	
	void unlockAchievements(Achievements achieve);

	void uploadScore(long score);

	void showAchievements();

	void showLeaderboard();

	boolean isSignedIn();
	
	String getPlayerName();
}
