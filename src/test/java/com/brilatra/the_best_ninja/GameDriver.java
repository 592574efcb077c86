package com.brilatra.the_best_ninja;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brilatra.the_best_ninja.renderer.NoDrawGL20;
import com.brilatra.the_best_ninja.scenes.MenuScene;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the part of Android's GL thread, which Robolectric lacks: AndroidLauncher is built by
 * Robolectric, the GL stand-in is handed to libGDX, the surface-changed callback creates the game
 * and each frame advances the main looper's clock, then draws. Touches and keys go to the
 * activity's window as Android events.
 */
final class GameDriver {

    static final int FRAME_MS = 16;

    final AndroidLauncher activity;
    final AndroidGraphics graphics;
    final View view;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

    GameDriver() {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(NoDrawGL20.create());
        view = graphics.getView();
        graphics.onSurfaceChanged(gl10, view.getWidth(), view.getHeight());
    }

    BestNinjaGame game() {
        return (BestNinjaGame) activity.getApplicationListener();
    }

    Screen screen() {
        return game().getScreen();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            graphics.onDrawFrame(gl10);
        }
    }

    void seconds(float seconds) {
        frames(Math.round(seconds * 1000 / FRAME_MS));
    }

    /** The splash holds for 2 s of real time (libGDX's Timer), then the menu shows. */
    GameDriver toMenu() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!(screen() instanceof MenuScene) && System.currentTimeMillis() < end) {
            frames(1);
            Thread.sleep(10);
        }
        return this;
    }

    /** A tap at a point of the stage, in UI units, where the camera shows it now. */
    void tap(float x, float y) {
        Vector2 point = ((Stage) screen()).stageToScreenCoordinates(new Vector2(x, y));
        touch(point.x, point.y);
    }

    /** A tap at the centre of an actor of the stage shown. */
    void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    /** Frames until the condition holds, for at most this much game time; says if it held. */
    boolean until(BooleanSupplier condition, float seconds) {
        for (int i = 0; i * FRAME_MS < seconds * 1000 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        return condition.getAsBoolean();
    }

    /** A tap at a point of the surface, in pixels from its top left corner. */
    void touch(float px, float py) {
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, px, py, 0));
        frames(1);
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + FRAME_MS, MotionEvent.ACTION_UP, px, py, 0));
        frames(1);
    }

    void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    /** The button that a tap at this point of the stage would reach, or null. */
    ImageButton buttonAt(float x, float y) {
        Actor hit = ((Stage) screen()).hit(x, y, true);
        while (hit != null && !(hit instanceof ImageButton)) {
            hit = hit.getParent();
        }
        return (ImageButton) hit;
    }

    /** The atlas region of the button shown at this point of the stage, or null. */
    String buttonNameAt(float x, float y) {
        ImageButton button = buttonAt(x, y);
        return button == null ? null
                : ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) button.getStyle().imageUp).getRegion()).name;
    }

    /** The first actor of the stage shown, in drawing order, of this type that passes the test. */
    <T extends Actor> T find(Class<T> type, Predicate<T> test) {
        return find(((Stage) screen()).getRoot(), type, test);
    }

    private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            T found = child instanceof Group ? find((Group) child, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
