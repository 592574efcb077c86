/*
 * One-shot hit effect image built from the "effect_beat" regions of the ui atlas. It is only sized
 * at construction and shows no frames until animateAndRemove is called; from then on each act
 * advances the animation and sets the current frame, and the actor removes itself from its parent
 * 0.20 s later.
 */
package com.brilatra.the_best_ninja.actor.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class EffectBeat extends Image {

  private Animation<TextureRegion> animation;

  private float animationElapsedTime = 0;

  private boolean animated = false;

  public EffectBeat() {
    init();
  }

  private void init() {
    TextureAtlas textures = ImageManager.getInstance().ui();
    // Each frame lasts 1/20 s, so the 0.20 s removal delay spans four frame durations; NORMAL mode
    // holds the last frame once the sequence ends.
    animation = new Animation<TextureRegion>(1/20f, textures.findRegions("effect_beat"), Animation.PlayMode.NORMAL);
    TextureRegion region = animation.getKeyFrames()[0];
    // Sizing from the first frame lets callers position the effect before any drawable is set.
    setSize(region.getRegionWidth(), region.getRegionHeight());

  }

  @Override
  public void act(float delta) {
    super.act(delta);
    if (animated) {
      animationElapsedTime += delta;
      TextureRegion region = animation.getKeyFrame(animationElapsedTime);
      // A new drawable is made on every act while animating.
      setDrawable(new TextureRegionDrawable(region));
    }
  }

  public void animateAndRemove() {
    animated = true;
    addAction(Actions.sequence(
        Actions.delay(0.20f),
        Actions.removeActor()
    ));
  }
}
