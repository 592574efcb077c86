/*
 * Follows one launch from start to menu. The launcher's window must be fullscreen with the game
 * view shown and the splash as the first screen. toMenu then frames until the menu appears. At
 * least 1900 ms of real time must have passed by then, and every atlas and the score font must be
 * loaded.
 */
package com.brilatra.the_best_ninja;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.brilatra.the_best_ninja.manager.FontManager;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.scenes.MenuScene;
import com.brilatra.the_best_ninja.scenes.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android builds AndroidLauncher, the splash shows while the managers load, then the
 * menu. Also the README's start command, which prints the screen shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashThenMenuWithEveryAssetLoaded() throws Exception {
        GameDriver driver = new GameDriver();
        assertTrue("fullscreen", (driver.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue("the game view is shown", driver.view.isShown());
        // Straight after the surface callback, the game shows the splash.
        assertTrue(driver.screen() instanceof SplashScene);
        long start = System.currentTimeMillis();
        driver.toMenu();
        // Printed so that a command-line run reports which screen the start reached.
        System.out.println("Screen shown: " + driver.screen().getClass().getSimpleName());
        assertTrue(driver.screen() instanceof MenuScene);
        // The splash hold runs on real time, which the sleeps in toMenu let pass; 1900 ms leaves a
        // margin under the 2 s hold.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        ImageManager images = ImageManager.getInstance();
        // None of the managers' assets may be null once the menu shows.
        for (Object atlas : new Object[] {images.ninja(), images.enemy(), images.tower(), images.ui(), images.bg(),
                images.bgObjects(), images.bgPower(), images.ninjaHalo(), FontManager.getInstance().score()}) {
            assertNotNull(atlas);
        }
    }
}
