/*
 * Checks what DataManager keeps on the device. Each test first starts the launcher through
 * GameDriver. It then drives the manager's shared instance and, where needed, reads its
 * preferences file directly. The record score, the auto sign-in flag and the achievement flags are
 * covered, as is resetAll.
 */
package com.brilatra.the_best_ninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brilatra.the_best_ninja.enums.Achievements;
import com.brilatra.the_best_ninja.manager.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the device keeps, in the preferences of the game that AndroidLauncher starts. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /** The preferences file that DataManager keeps everything in. */
    static final String PREFERENCES = "com.brilatra.the_best_ninja.preferences";

    /**
     * The zero record and the auto sign-in default asserted at the start rely on nothing being
     * stored yet when a test begins.
     */
    private final DataManager data = DataManager.getInstance();

    @Before
    public void start() {
        // Starting the launcher gives DataManager a Gdx.app whose preferences it can reach; the
        // driver itself is not kept.
        new GameDriver();
    }

    @Test
    public void maxScoreIsKeptOnlyWhenBeaten() {
        assertEquals(0, data.getMaxScore());
        // Traced: from 0, 40 is stored and returns true; 40 again and then 12 return false; 41
        // beats 40 and is stored.
        assertTrue(data.setMaxScore(40));
        assertFalse("equal keeps the record", data.setMaxScore(40));
        assertFalse(data.setMaxScore(12));
        assertEquals(40, data.getMaxScore());
        assertTrue(data.setMaxScore(41));
        assertEquals(41, data.getMaxScore());
    }

    @Test
    public void autoSignInDefaultsToOnAndAchievementFlagsRoundTrip() {
        assertTrue(data.isAutoSignIn());
        data.setAutoSignIn(false);
        assertFalse(data.isAutoSignIn());

        data.setAchievement(Achievements.APPRENTICE, true);
        data.setAchievement(Achievements.GOD, true);
        // Flags come back in Achievements order: with APPRENTICE and GOD set, positions 1 and 4 of
        // the five are true.
        assertArrayEquals(new boolean[] {false, true, false, false, true}, data.loadAchievements());
        assertTrue(Gdx.app.getPreferences(PREFERENCES).getBoolean("achievement_god"));
    }

    @Test
    public void resetAllRemovesItsKeysAndLeavesOthers() {
        data.setMaxScore(9);
        data.setAutoSignIn(false);
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
        prefs.putString("other", "kept").flush();

        // Only its own keys go: the record falls back to 0, auto sign-in to on, and the unrelated
        // other entry stays.
        data.resetAll();
        assertEquals(0, data.getMaxScore());
        assertTrue(data.isAutoSignIn());
        assertFalse(prefs.contains("MAX_SCORE"));
        assertEquals("kept", prefs.getString("other"));
    }
}
