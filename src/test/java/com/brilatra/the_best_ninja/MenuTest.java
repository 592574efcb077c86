/*
 * Checks the menu shown after the splash. Each test builds a fresh launcher through GameDriver and
 * taps the stage points of the buttons or presses keys. It then checks the current screen, the
 * Play Games button's checked state, the quit panel's visibility, the interstitial show count and
 * what yes tears down.
 */
package com.brilatra.the_best_ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.scenes.GameScene;
import com.brilatra.the_best_ninja.scenes.MenuScene;
import com.brilatra.the_best_ninja.scenes.PlayGamesScene;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu and its quit panel, tapped where UIFactory and MenuScene put their buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Stage points in viewport units; GameSceneTest and PlayGamesTest reuse them to reach the same
     * buttons.
     */
    static final float PLAY_X = 90, PLAY_Y = 64, PLAY_GAMES_X = 22, PLAY_GAMES_Y = 22;
    static final float QUIT_X = 158, QUIT_Y = 22, YES_X = 60, NO_X = 120, YES_NO_Y = 151;

    private GameDriver driver;

    @Before
    public void startAtMenu() throws Exception {
        driver = new GameDriver().toMenu();
    }

    @Test
    public void playOpensANewGame() {
        driver.tap(PLAY_X, PLAY_Y);
        assertTrue(driver.screen() instanceof GameScene);
    }

    @Test
    public void dpadCenterOpensANewGame() {
        driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(driver.screen() instanceof GameScene);
    }

    @Test
    public void playGamesButtonShowsTheStoredAutoSignInAndOpensThatScreen() {
        // The checked state follows the stored auto sign-in flag, and updateUI refreshes it after
        // the flag changes.
        assertTrue(driver.buttonAt(PLAY_GAMES_X, PLAY_GAMES_Y).isChecked());
        driver.game().setAutoSignIn(false);
        driver.game().updateUI();
        assertFalse(driver.buttonAt(PLAY_GAMES_X, PLAY_GAMES_Y).isChecked());

        driver.tap(PLAY_GAMES_X, PLAY_GAMES_Y);
        assertTrue(driver.screen() instanceof PlayGamesScene);
    }

    @Test
    public void quitShowsTheLoadedInterstitialAndThePanelWhoseNoHidesIt() {
        // The quit panel is found by its label's text. ascendantsVisible is false while any parent
        // is hidden, so it tells whether the panel shows.
        Label sure = driver.find(Label.class, label -> label.getText().toString().equals("Sure to exit?"));
        assertFalse(sure.ascendantsVisible());
        int shows = InterstitialAd.shows;

        driver.tap(QUIT_X, QUIT_Y);
        assertTrue(sure.ascendantsVisible());
        assertEquals("nothing loaded, nothing shown", shows, InterstitialAd.shows);
        driver.tap(NO_X, YES_NO_Y);
        assertFalse(sure.ascendantsVisible());

        // Once an interstitial is prepared, quit shows it and still opens the panel, and the menu
        // stays the current screen.
        driver.activity.prepareInterstitial();
        driver.tap(QUIT_X, QUIT_Y);
        assertEquals(shows + 1, InterstitialAd.shows);
        assertTrue(sure.ascendantsVisible());
        assertTrue(driver.screen() instanceof MenuScene);
    }

    @Test
    public void yesDisposesTheGameAndTheActivityFinishes() {
        driver.tap(QUIT_X, QUIT_Y);
        driver.tap(YES_X, YES_NO_Y);
        // One frame lets the exit run. After it the image manager's ui atlas is gone and the
        // activity is finishing.
        driver.frames(1);
        assertNull("images disposed", ImageManager.getInstance().ui());
        assertTrue(driver.activity.isFinishing());
    }
}
