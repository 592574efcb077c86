/*
 * Draws a life bar that drains on its own: a dark-grey back strip, a coloured life strip at most
 * MAX wide, and a border on top that sets the group's size. While running, act() shrinks the life
 * strip each frame and recolours it from its remaining fraction. When the width would drop below
 * zero, the strip is removed and every listener gets lifeEmpty(). incLife() and incSpeed() adjust
 * the bar during play, play()/stop() switch draining on and off, and empty() detects the removed
 * strip.
 */
package com.brilatra.the_best_ninja.actor.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.brilatra.the_best_ninja.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class Lifebar extends WidgetGroup {

    public static interface LifeListener {
        void lifeEmpty();
    }

    /**
     * Full width of both strips; percent() and the colour bands are fractions of this value.
     */
    private static final float MAX = 126;

    private Image bg, life, border;

    /**
     * The drain per second is speed × 0.75, so the starting 20 drains 15 units per second and
     * empties a full bar in 126 / 15 = 8.4 s.
     */
    private float speed = 20;
    private boolean running = true;

    private List<LifeListener> listeners = new ArrayList<LifeListener>();

    public Lifebar() {
        init();
    }

    private void init() {
        bg = new Image(
            ImageManager.getInstance().ui().findRegion("life_bar")
        );

        bg.setWidth(MAX);
        bg.setColor(Color.DARK_GRAY);
        // Both strips are shifted 25 units right so they sit inside the border image.
        bg.setX(25);

        addActor(bg);

        life = new Image(
            ImageManager.getInstance().ui().findRegion("life_bar")
        );

        life.setWidth(MAX);
        life.setX(25);

        addActor(life);

        border = new Image(
            ImageManager.getInstance().ui().findRegion("life_border")
        );

        addActor(border);

        // The group takes the border's size, since the border encloses both strips.
        setSize(border.getWidth(), border.getHeight());
    }

    /**
     * Picks a colour band from the remaining fraction f and blends linearly within it: above 0.5
     * yellow→green, above 0.3 orange→yellow, above 0.15 red→orange, otherwise purple→red. For
     * example, width 94.5 gives f = 0.75, so (0.75 − 0.5) / 0.5 = 0.5, a colour halfway from
     * yellow to green: r = 0.5, g = 1, b = 0.
     */
    private void updateColor() {
        Color left, right, finalColor;
        float cur_length, max_length;

        left = Color.YELLOW;
        right = Color.GREEN;

        cur_length = life.getWidth() / MAX;

        if(cur_length > 0.50f) {
            cur_length -= 0.50f;
            max_length = 0.50f;
        }
        else if(cur_length > 0.30f) {
            left = Color.ORANGE;
            right = Color.YELLOW;

            cur_length -= 0.30f;
            max_length = 0.20f;
        }
        else if(cur_length > 0.15f) {
            left = Color.RED;
            right = Color.ORANGE;

            cur_length -= 0.15f;
            max_length = 0.15f;
        }
        else {
            left = Color.PURPLE;
            right = Color.RED;

            // In the lowest band f is not shifted, so the blend runs from purple at 0 to red at
            // 0.15.
            max_length = 0.15f;
        }

        // When f is exactly 0 the ratio would be 0; the strip keeps its previous colour instead.
        if (cur_length > 0) {
            // A copy is taken so the shared Color.WHITE constant is not modified, and it keeps
            // alpha at 1.
            finalColor = Color.WHITE.cpy();

            finalColor.r = left.r + ((right.r - left.r) * (cur_length / max_length));
            finalColor.g = left.g + ((right.g - left.g) * (cur_length / max_length));
            finalColor.b = left.b + ((right.b - left.b) * (cur_length / max_length));

            life.setColor(finalColor);
        }
    }

    @Override
    public void act(float delta) {
        // super.act runs the children's actions before the width is changed.
        super.act(delta);

        if (running) {
            float newWidth = life.getWidth() - (speed * delta * 0.75f);

            // The width is not updated in this branch, so while the bar is still running every
            // later frame comes back here and calls lifeEmpty() again until stop() is called.
            if (newWidth < 0) {
                life.remove();

                for (LifeListener listener : listeners) {
                    listener.lifeEmpty();
                }

            } else {
                life.setWidth(newWidth);
            }

            updateColor();
        }
    }

    public void incSpeed() {
        speed += 1;
    }

    public void incLife() {
        // Adds 20 units, capped at MAX; for example, 120 becomes 126, not 140.
        float newLife = life.getWidth() + 20;

        if(newLife > MAX)
            newLife = MAX;

        life.setWidth(newLife);
    }

    public void play() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void addListener(LifeListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the remaining fraction, from 0 to 1.
     */
    public float percent() {
        return life.getWidth() / MAX;
    }

    /**
     * The bar counts as empty once act() has removed the life strip from the group.
     */
    public boolean empty() {
        return life.getParent() == null;
    }

    /**
     * Returns the remaining width truncated to an int.
     */
    public int get() {
        return (int) life.getWidth();
    }
}
