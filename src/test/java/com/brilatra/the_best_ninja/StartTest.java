package com.brilatra.the_best_ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        assertTrue(driver.screen() instanceof SplashScene);
        long start = System.currentTimeMillis();
        driver.toMenu();
        System.out.println("Screen shown: " + driver.screen().getClass().getSimpleName());
        assertTrue(driver.screen() instanceof MenuScene);
        assertTrue(System.currentTimeMillis() - start >= 1900);
        ImageManager images = ImageManager.getInstance();
        for (Object atlas : new Object[] {images.ninja(), images.enemy(), images.tower(), images.ui(), images.bg(),
                images.bgObjects(), images.bgPower(), images.ninjaHalo(), FontManager.getInstance().score()}) {
            assertNotNull(atlas);
        }
        assertEquals(320f, com.brilatra.the_best_ninja.util.GameConfig.VIEWPORT_H, 0.01f);
    }
}
