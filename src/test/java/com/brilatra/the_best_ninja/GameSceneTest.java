/*
 * Plays whole games started from the menu through GameDriver. It finds the ninja, tower, score and
 * life bar as actors of the shown stage and steers the ninja with arrow keys or taps on either
 * half of the surface. The helpers track current, the block last jumped onto, so next and jump can
 * aim toward or away from the following block's enemy. The tests cover scoring and climbing, the
 * draining life bar on the ground and on a block, the power attack, the game over panel with its
 * ads and upload, and achievement unlocking.
 */
package com.brilatra.the_best_ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brilatra.the_best_ninja.actor.character.Ninja;
import com.brilatra.the_best_ninja.actor.enemy.BaseEnemy;
import com.brilatra.the_best_ninja.actor.general.Tower;
import com.brilatra.the_best_ninja.actor.general.TowerBlock;
import com.brilatra.the_best_ninja.actor.layer.GameOverLayer;
import com.brilatra.the_best_ninja.actor.ui.Lifebar;
import com.brilatra.the_best_ninja.actor.ui.PowerButton;
import com.brilatra.the_best_ninja.actor.ui.Score;
import com.brilatra.the_best_ninja.enums.Achievements;
import com.brilatra.the_best_ninja.enums.ActorState;
import com.brilatra.the_best_ninja.manager.DataManager;
import com.brilatra.the_best_ninja.scenes.GameScene;
import com.brilatra.the_best_ninja.scenes.MenuScene;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** The game, reached through the menu's Play button and played with taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

    private GameDriver driver;
    /**
     * Looked up again by newGame for each game, since a new scene holds new actors.
     */
    private Ninja ninja;
    private Tower tower;
    private Score score;
    private Lifebar lifebar;
    /**
     * Null before the first jump of a game, so next falls back to the tower's first block.
     */
    private TowerBlock current;

    @Before
    public void play() throws Exception {
        driver = new GameDriver().toMenu();
        newGame();
    }

    /**
     * Taps Play at MenuTest's stage point, then waits ten frames so the scene's actors are in
     * place. Each find returns the first actor of that type in drawing order.
     */
    private void newGame() {
        driver.tap(MenuTest.PLAY_X, MenuTest.PLAY_Y);
        assertTrue(driver.screen() instanceof GameScene);
        driver.frames(10);
        ninja = driver.find(Ninja.class, actor -> true);
        tower = driver.find(Tower.class, actor -> true);
        score = driver.find(Score.class, actor -> true);
        lifebar = driver.find(Lifebar.class, actor -> true);
        current = null;
    }

    private TowerBlock next() {
        return current == null ? tower.firstBlock() : current.next();
    }

    private static boolean onLeft(Actor actor) {
        // Side is judged by x in stage units: any x under 50 counts as left.
        return actor.getX() < 50;
    }

    /** Jumps onto the next block, to its enemy's side or the other, by a key or a tap on that half. */
    private void jump(boolean ontoEnemy, boolean byKey) {
        TowerBlock next = next();
        // Example: an enemy at x 20 is on the left, so ontoEnemy true gives left true, and
        // ontoEnemy false gives a jump to the right.
        boolean left = onLeft((Actor) next.anchored()) == ontoEnemy;
        if (byKey) {
            driver.key(left ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        } else {
            // A tap on the left or right quarter of the surface, halfway down, chooses the side
            // just as the arrow keys do.
            driver.touch(driver.view.getWidth() * (left ? 0.25f : 0.75f), driver.view.getHeight() * 0.5f);
        }
        // Ten frames let the jump finish before the target becomes current.
        driver.frames(10);
        current = next;
    }

    private void safeJumps(int count) {
        for (int i = 0; i < count; i++) {
            // Each jump lands away from the enemy and must leave the ninja in STAND.
            jump(false, true);
            assertEquals(ActorState.STAND, ninja.state());
        }
    }

    @Test
    public void safeJumpsScoreAndClimbAJumpOntoTheEnemyKills() {
        int life = lifebar.get();
        driver.seconds(2);
        // Two seconds of idling must cost more than 25 life points.
        assertTrue("waiting drains the life bar", lifebar.get() < life - 25);
        life = lifebar.get();
        jump(false, false);
        assertEquals(ActorState.STAND, ninja.state());
        assertEquals(1, score.get());
        // After the first jump, current is the first block, and the block after it carries index
        // 1.
        assertEquals("blocks are numbered by their place", 1, current.next().index());
        assertTrue("a landing adds life", lifebar.get() > life + 15);
        // The ninja stands 42 units above the bottom of the block it is on.
        assertEquals(current.getY() + 42, ninja.getY(), 0.01f);

        safeJumps(3);
        // Three more jumps bring the score to 4. The drain over four seconds is measured there and
        // again at 5, where it must be at least 2 points larger.
        int drainAt4 = drainIn4Seconds();
        safeJumps(1);
        assertTrue("the drain speeds up at 5 points", drainIn4Seconds() >= drainAt4 + 2);

        // Four more jumps must make the tower add blocks above its old last one, and every block
        // from current up to the last must hold an enemy.
        int blocks = tower.lastBlock().index();
        safeJumps(4);
        assertTrue(tower.lastBlock().index() > blocks);
        for (TowerBlock block = current; block != tower.lastBlock(); block = block.next()) {
            assertNotNull("every block gets its enemy", block.anchored());
        }
        Camera camera = ((Stage) driver.screen()).getCamera();
        // The life bar's top edge must meet the top of the camera's view within half a unit, so it
        // moves with the camera as the game climbs.
        assertEquals(camera.position.y + camera.viewportHeight / 2,
                lifebar.localToStageCoordinates(new Vector2(0, lifebar.getHeight())).y, 0.5f);

        // Landing on the enemy's side makes the ninja fall and then die within 30 seconds of game
        // time, at y 30.
        jump(true, true);
        assertEquals(ActorState.FALL, ninja.state());
        assertTrue(driver.until(() -> ninja.state() == ActorState.DEAD, 30));
        assertEquals("on the ground", 30, ninja.getY(), 1);
    }

    private int drainIn4Seconds() {
        int life = lifebar.get();
        driver.seconds(4);
        return life - lifebar.get();
    }

    @Test
    public void onTheGroundLowLifeMakesTheNinjaWaitAndEmptyKillsIt() {
        // Before any jump, life under 30% switches the ninja to WAIT on the next frame. An empty
        // bar then kills it and brings up the game over layer.
        assertTrue(driver.until(() -> lifebar.percent() < 0.3f, 10));
        driver.frames(1);
        assertEquals(ActorState.WAIT, ninja.state());
        assertTrue(driver.until(lifebar::empty, 10));
        driver.frames(1);
        assertEquals(ActorState.DEAD, ninja.state());
        assertNotNull(gameOverLayer());
    }

    @Test
    public void onABlockLowLifeCracksItAndEmptyBreaksItAndTheNinjaDies() {
        // Standing on a block, life under 30% cracks that block. An empty bar breaks it, and the
        // ninja falls to its death.
        jump(false, true);
        assertEquals(ActorState.STAND, current.state());
        assertTrue(driver.until(() -> lifebar.percent() < 0.3f, 10));
        driver.frames(1);
        assertEquals(ActorState.CRACK, current.state());

        assertTrue(driver.until(lifebar::empty, 10));
        driver.frames(1);
        assertEquals(ActorState.BREAK, current.state());
        assertEquals(ActorState.FALL, ninja.state());
        assertTrue(driver.until(() -> ninja.state() == ActorState.DEAD, 30));
    }

    private GameOverLayer gameOverLayer() {
        return driver.find(GameOverLayer.class, actor -> true);
    }

    /** The panel's labels, score then record, and whether an image of it blinks (the new record badge). */
    private String panel() {
        StringBuilder shown = new StringBuilder();
        for (Actor actor : gameOverLayer().getChildren()) {
            if (actor instanceof Label) {
                shown.append(((Label) actor).getText()).append(' ');
            } else if (actor instanceof Image && actor.getActions().size > 0) {
                shown.append("new record");
            }
        }
        return shown.toString().trim();
    }

    @Test
    public void powerAttackClimbsTenBlocksCrashingThemAndKillingTheEnemiesOnItsSide() {
        PowerButton power = driver.find(PowerButton.class, actor -> true);
        // Ninety-nine points leave the power button inactive. The hundredth activates it, and half
        // a second later it has slid to y 6.
        safeJumps(99);
        assertFalse(power.isActive());
        safeJumps(1);
        driver.seconds(0.5f);
        assertTrue(power.isActive());
        assertEquals("slid in", 6, power.getY(), 0.01f);

        TowerBlock from = current;
        // Tapping the button starts an attack jump. For at most 600 frames, each frame scans the
        // nine blocks after from and records each block the first time it shows CRASH.
        driver.tap(power);
        assertEquals(ActorState.ATTACK_JUMP, ninja.state());
        int kills = 0;
        Set<TowerBlock> seen = new HashSet<>();
        for (int i = 0; i < 600 && ninja.state() != ActorState.STAND; i++) {
            driver.frames(1);
            // Each block the ninja crashes through: its enemy dies only on the ninja's side.
            for (TowerBlock block = from.next(); block != null && block.index() < from.index() + 10; block = block.next()) {
                if (block.state() == ActorState.CRASH && seen.add(block)) {
                    BaseEnemy enemy = (BaseEnemy) block.anchored();
                    boolean sameSide = onLeft(enemy) == onLeft(ninja);
                    assertEquals(sameSide, enemy.state() == ActorState.DEAD);
                    kills += sameSide ? 1 : 0;
                }
            }
        }
        // Nine blocks are crashed. The score is 100 from the jumps plus one per crashed block plus
        // one per kill; for example, 4 kills give 113.
        assertEquals(9, seen.size());
        assertEquals(ActorState.STAND, ninja.state());
        assertEquals(100 + 9 + kills, score.get());
        TowerBlock end = from;
        // The attack ends on the tenth block after from, with the ninja 42 units above it.
        for (int i = 0; i < 10; i++) {
            end = end.next();
        }
        assertEquals(end.getY() + 42, ninja.getY(), 0.5f);
        assertTrue("the end block's enemy is on the other side", onLeft((Actor) end.anchored()) != onLeft(ninja));

        current = end;
        jump(false, true);
        // One ordinary jump afterwards adds a single point, giving 110 plus kills.
        assertEquals(110 + kills, score.get());
    }

    @Test
    public void gameOverKeepsTheRecordUploadsItShowsOrPreloadsAnAdAndItsButtonsWork() throws Exception {
        // The game over count carries over from other tests' games: start it as a new run does.
        Field count = GameScene.class.getDeclaredField("GAME_OVER_COUNT");
        count.setAccessible(true);
        count.setInt(null, 0);
        // Uploads are cleared and the ad counters saved, so only this test's changes are counted.
        Games.Leaderboards.submitted.clear();
        int requests = InterstitialAd.requests;
        int shows = InterstitialAd.shows;

        safeJumps(3);
        // Three points, then a jump onto the enemy. The record becomes 3 and is uploaded as the
        // leaderboard id followed by :3. The panel shows score, record and the badge. With no ad
        // loaded, one request is made and none is shown.
        jump(true, true);
        assertTrue(driver.until(() -> gameOverLayer() != null, 30));
        assertEquals(3, DataManager.getInstance().getMaxScore());
        assertEquals("YOUR_LEADERBOARD_ID:3", Games.Leaderboards.submitted.get(0));
        assertEquals("3 3 new record", panel());
        assertEquals("no ad loaded: one is preloaded", requests + 1, InterstitialAd.requests);
        assertEquals(shows, InterstitialAd.shows);

        // A tap at 45,100 on the panel leads back to the menu.
        driver.tap(45, 100);
        assertTrue(driver.screen() instanceof MenuScene);
        newGame();
        // The second game ends at 0, so the record stays 3 with no badge. The preloaded ad shows,
        // and nothing more is uploaded.
        jump(true, false);
        assertTrue(driver.until(() -> gameOverLayer() != null, 60));
        assertEquals("0 3", panel());
        assertEquals("the loaded ad shows", shows + 1, InterstitialAd.shows);
        assertEquals(3, DataManager.getInstance().getMaxScore());
        assertEquals(1, Games.Leaderboards.submitted.size());

        // On the panel, 90,100 starts the leaderboard intent and 135,100 starts the store link.
        driver.tap(90, 100);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD",
                shadowOf(driver.activity).getNextStartedActivity().getAction());
        driver.tap(135, 100);
        assertEquals(PlayGamesTest.MARKET,
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tenPointsUnlockNoviceWhenSignedInAndNothingWhenSignedOut() {
        Games.Achievements.unlocked.clear();
        // Nine points unlock nothing and the tenth unlocks NOVICE; once signed out, forty more
        // points unlock nothing further.
        safeJumps(9);
        assertTrue(Games.Achievements.unlocked.isEmpty());
        safeJumps(1);
        assertEquals(Achievements.NOVICE.code(), Games.Achievements.unlocked.get(0));

        driver.activity.signOut();
        safeJumps(40);
        assertEquals(1, Games.Achievements.unlocked.size());
    }
}
