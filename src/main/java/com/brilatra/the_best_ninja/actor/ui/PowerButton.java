/*
 * Draws a power button: a disabled image under an enabled image, starting hidden at y=-50. show()
 * marks it active, makes the enabled image blink endlessly with 0.2 s fades, and slides the button
 * up to y=6 in 0.25 s. hide() stops the blinking and slides the button back down. bounds() builds
 * a new rectangle from the current position, so during a slide it reports an in-between position.
 */
package com.brilatra.the_best_ninja.actor.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class PowerButton extends WidgetGroup {

    private Image disabled, enabled;
    private boolean active;

    public PowerButton() {
        init();
    }

    private void init() {
        TextureAtlas gameAtlas = ImageManager.getInstance().ui();

        disabled = new Image(gameAtlas.findRegion("btn_power_disabled"));
        addActor(disabled);

        enabled = new Image(gameAtlas.findRegion("btn_power_enabled"));
        addActor(enabled);

        setSize(enabled.getWidth(), enabled.getHeight());
        // Touch is enabled on the group itself, so touches on either image land on the button.
        setTouchable(Touchable.enabled);

        setY(-50);
    }

    public void show() {
        active = true;

        enabled.addAction(Actions.forever(
            Actions.sequence(
                Actions.fadeIn(0.2f),
                Actions.fadeOut(0.2f)
            )
        ));

        addAction(Actions.moveTo(getX(), 6, 0.25f));
    }

    public void hide() {
        active = false;

        // Clearing the actions stops the blink but leaves the enabled image at whatever alpha it
        // had reached.
        enabled.clearActions();

        addAction(Actions.moveTo(getX(), -50, 0.25f));
    }

    public boolean isActive() {
        return active;
    }

    public Rectangle bounds() {
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }
}
