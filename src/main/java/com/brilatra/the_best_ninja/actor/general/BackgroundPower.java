/*
 * Power-mode backdrop: a vertical stack of "bg_power_bg" tiles tall enough to cover the viewport,
 * in a group that starts transparent. show and hide only fade the group (0.1 s in, 0.25 s out).
 * After animate, each act points every tile at the current frame of the looping 20 fps
 * "bg_power_bg_animated" sequence; reset stops that and restores the static tile. reset leaves the
 * elapsed time unchanged, so the next animate resumes mid-loop.
 */
package com.brilatra.the_best_ninja.actor.general;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.util.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPower extends WidgetGroup {

  private Animation<TextureRegion> powerAnimation;

  private TextureRegionDrawable bgRegion;

  private List<Image> sprites = new ArrayList<>();

  private boolean animated = false;

  private float elapsedAnimationTime = 0;

  public BackgroundPower() {
    init();
  }

  private void init() {
    TextureAtlas textures = ImageManager.getInstance().bgPower();

    powerAnimation = new Animation(1/20f, textures.findRegions("bg_power_bg_animated"), Animation.PlayMode.LOOP);

    bgRegion = new TextureRegionDrawable(textures.findRegion("bg_power_bg"));

    float y = 0;

    // The do-while adds at least one tile; e.g. tile height 300 and viewport 800 give tiles at 0,
    // 300 and 600, stopping once y reaches 900.
    do {
      Image img = new Image(bgRegion);
      img.setY(y);
      addActor(img);
      sprites.add(img);
      y += img.getHeight();
    } while ( y < GameConfig.VIEWPORT_H);

    // Alpha on the group applies to every tile, hiding the whole stack until show.
    setColor(1, 1, 1, 0);
  }

  @Override
  public void act(float delta) {
    super.act(delta);

    if (!animated) {
      return;
    }

    elapsedAnimationTime += delta;

    TextureRegion newTexture = powerAnimation.getKeyFrame(elapsedAnimationTime);
    // One drawable is shared by all tiles, so they stay on the same frame.
    TextureRegionDrawable newDrawable = new TextureRegionDrawable(newTexture);
    for (Image sprite : sprites) {
      sprite.setDrawable(newDrawable);
    }
  }

  public void animate() {
    animated = true;
  }

  public void show() {
    addAction(Actions.fadeIn(0.1f));
  }

  public void hide() {
    addAction(Actions.fadeOut(0.25f));
  }

  public void reset() {
    this.animated = false;
    for (Image sprite : sprites) {
      sprite.setDrawable(bgRegion);
    }
  }
}
