/*
 * Looping halo image over the "ninja_halo" regions at 0.1 s per frame, starting fully transparent.
 * show starts advancing frames and fades in over 0.5 s; hide stops advancing, keeping the current
 * frame, and fades out over 0.125 s. The elapsed time is never reset, so a later show resumes the
 * loop where it stopped.
 */
package com.brilatra.the_best_ninja.actor.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class NinjaHalo extends Image {

  private Animation<TextureRegion> animation;

  private boolean animated;

  private float animationElapsedTime;

  public NinjaHalo() {
    init();
    // Alpha 0 keeps it invisible until show fades it in.
    setColor(1, 1, 1, 0);
  }

  private void init() {
    TextureAtlas textures = ImageManager.getInstance().ninjaHalo();
    animation = new Animation(0.1f, textures.findRegions("ninja_halo"), Animation.PlayMode.LOOP);
    TextureRegion region = animation.getKeyFrames()[0];
    setSize(region.getRegionWidth(), region.getRegionHeight());
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    if (animated) {
      animationElapsedTime += delta;
      TextureRegion region = animation.getKeyFrame(animationElapsedTime);
      setDrawable(new TextureRegionDrawable(region));
    }
  }

  public void show() {
    animated = true;
    addAction(Actions.fadeIn(0.5f));
  }

  public void hide() {
    animated = false;
    addAction(Actions.fadeOut(0.125f));
  }
}
