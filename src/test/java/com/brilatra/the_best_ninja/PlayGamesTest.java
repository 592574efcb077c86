/*
 * Checks the Play Games screen and the launcher methods behind it. playGames writes the auto
 * sign-in flag into the preferences before the launcher starts, so sign-in at start follows it,
 * and then opens the screen from the menu. Taps at the button rows check sign-in and sign-out, the
 * swapped button image, and the intents for achievements, leaderboard and rating. The last test
 * calls the launcher's sign-in, achievement, score and focus methods directly.
 */
package com.brilatra.the_best_ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.brilatra.the_best_ninja.enums.Achievements;
import com.brilatra.the_best_ninja.manager.DataManager;
import com.brilatra.the_best_ninja.scenes.MenuScene;
import com.brilatra.the_best_ninja.scenes.PlayGamesScene;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The Play Games screen and the Android bridge behind it. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    /**
     * Button rows of the screen in stage units, each tapped at x 90; the back button has its own
     * point.
     */
    static final float SIGN_Y = 172, ACHIEVEMENTS_Y = 136, LEADERBOARD_Y = 104, RATE_Y = 72, BACK_X = 26, BACK_Y = 18;
    /**
     * The store link for the game's package, also checked by GameSceneTest's game over panel.
     */
    static final String MARKET = "market://details?id=com.brilatra.the_best_ninja";

    /** Starts with auto sign-in stored as given, and opens the Play Games screen from the menu. */
    private GameDriver playGames(boolean autoSignIn) throws Exception {
        // This is committed before the launcher exists, so the game reads it at start; the key is
        // PGS_AUTO_SIGN_IN in DataManagerTest's preferences file.
        RuntimeEnvironment.getApplication().getSharedPreferences(DataManagerTest.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean("PGS_AUTO_SIGN_IN", autoSignIn).commit();
        GameDriver driver = new GameDriver().toMenu();
        assertEquals("auto sign-in at start follows the stored flag", autoSignIn, driver.activity.isSignedIn());
        driver.tap(MenuTest.PLAY_GAMES_X, MenuTest.PLAY_GAMES_Y);
        assertTrue(driver.screen() instanceof PlayGamesScene);
        return driver;
    }

    @Test
    public void signInAndOutStoreAutoSignInAndSwapTheButtons() throws Exception {
        GameDriver driver = playGames(false);
        assertEquals("btn_pgs_sign_in", driver.buttonNameAt(90, SIGN_Y));

        // Signing in takes effect on the launcher at once. The stored flag and the button image
        // change only on the next frame.
        driver.tap(90, SIGN_Y);
        assertTrue(driver.activity.isSignedIn());
        assertEquals("the sign-in callback leaves the screen to the render thread",
                "btn_pgs_sign_in", driver.buttonNameAt(90, SIGN_Y));
        driver.frames(1);
        assertTrue(DataManager.getInstance().isAutoSignIn());
        assertEquals("btn_pgs_sign_out", driver.buttonNameAt(90, SIGN_Y));

        // Signing out reverses both after a frame: the flag is off and the sign-in image is back.
        driver.tap(90, SIGN_Y);
        assertFalse(driver.activity.isSignedIn());
        driver.frames(1);
        assertFalse(DataManager.getInstance().isAutoSignIn());
        assertEquals("btn_pgs_sign_in", driver.buttonNameAt(90, SIGN_Y));

        driver.tap(BACK_X, BACK_Y);
        assertTrue(driver.screen() instanceof MenuScene);
        // Back on the menu, the Play Games button is unchecked because the stored flag is now off.
        assertFalse(driver.buttonAt(MenuTest.PLAY_GAMES_X, MenuTest.PLAY_GAMES_Y).isChecked());
    }

    @Test
    public void achievementsAndLeaderboardOpenOnlyWhenSignedIn() throws Exception {
        GameDriver driver = playGames(false);
        ShadowActivity activity = shadowOf(driver.activity);
        // While signed out, neither tap starts an activity.
        driver.tap(90, ACHIEVEMENTS_Y);
        driver.tap(90, LEADERBOARD_Y);
        assertNull(activity.getNextStartedActivity());

        driver.tap(90, SIGN_Y);
        driver.tap(90, ACHIEVEMENTS_Y);
        // Once signed in, each button starts the Play Games intent with its own action.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", activity.getNextStartedActivity().getAction());
        driver.tap(90, LEADERBOARD_Y);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", activity.getNextStartedActivity().getAction());
    }

    @Test
    public void rateOpensTheStoreLinkElseItsWebPage() throws Exception {
        GameDriver driver = playGames(true);
        driver.tap(90, RATE_Y);
        // With nothing registered, the market link itself is what gets started.
        assertEquals(Uri.parse(MARKET), shadowOf(driver.activity).getNextStartedActivity().getData());

        // Only a browser installed: no app takes the market link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brilatra.the_best_ninja"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that nothing resolves fails. The market link
        // now fails, so the rate button must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        driver.tap(90, RATE_Y);
        assertEquals(web.getData(), shadowOf(driver.activity).getNextStartedActivity().getData());
    }

    @Test
    public void bridgeServesThePlayerOnlyWhenSignedInAndRestoresImmersiveMode() throws Exception {
        // The launcher is used without going to the menu. Signed out, it gives no player name and
        // sends neither the achievement nor the score.
        GameDriver driver = new GameDriver();
        AndroidLauncher bridge = driver.activity;
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.submitted.clear();
        bridge.signOut();
        assertNull(bridge.getPlayerName());
        bridge.unlockAchievements(Achievements.NOVICE);
        bridge.uploadScore(7);
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertTrue(Games.Leaderboards.submitted.isEmpty());

        // Signed in, the same calls go through: the achievement by its code, and the score as the
        // leaderboard id, a colon and the value.
        bridge.signIn();
        assertEquals(Games.PlayersApi.PLAYER_NAME, bridge.getPlayerName());
        bridge.unlockAchievements(Achievements.NOVICE);
        bridge.uploadScore(7);
        assertEquals(Achievements.NOVICE.code(), Games.Achievements.unlocked.get(0));
        assertEquals("YOUR_LEADERBOARD_ID:7", Games.Leaderboards.submitted.get(0));

        View decor = bridge.getWindow().getDecorView();
        // With every system UI flag cleared, regaining focus must set the three immersive flags
        // again; the mask ignores any other bits.
        decor.setSystemUiVisibility(0);
        bridge.onWindowFocusChanged(true);
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
    }
}
