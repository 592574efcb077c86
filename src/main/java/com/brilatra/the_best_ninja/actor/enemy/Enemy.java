/*
 * The enemy actor, drawn from the enemy atlas, with a transparent "enemy_dead_over" image layered
 * over its sprite. Entering DEAD switches to the dead animation and flashes that overlay: 0.1 s
 * fade in, then 0.4 s fade out.
 */
package com.brilatra.the_best_ninja.actor.enemy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.enums.ActorState;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class Enemy extends BaseEnemy {

  private Image deadOver;

  public Enemy() {
    super("enemy");
    setAlign(Align.bottom);
    deadOver = new Image(getTextureAtlas().findRegion("enemy_dead_over"));
    deadOver.setColor(1, 1, 1, 0);
    // Added after the sprite, so it draws on top of it.
    addActor(deadOver);
  }

  @Override
  protected TextureAtlas getTextureAtlas() {
    return ImageManager.getInstance().enemy();
  }

  @Override
  public void setState(ActorState state) {
    // The base call swaps the animation first; the overlay flash only adds to it.
    super.setState(state);
    if (ActorState.DEAD == state) {
      deadOver.addAction(Actions.sequence(
          Actions.fadeIn(0.1f),
          Actions.fadeOut(0.4f)
      ));
    }
  }
}
