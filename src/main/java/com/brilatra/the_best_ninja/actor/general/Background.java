/*
 * Parallax backdrop for gameplay built from sky, middle and front layers plus a moon and two
 * temple images, drawn in the order they are added. update, given the camera, pins the group's
 * bottom to the bottom of the view and shifts each layer down by a fraction of that offset, so on
 * screen the front layer scrolls fastest and the sky slowest. It also keeps the sky's top from
 * dropping below the top of the view, tracks the moon to the sky and fades the light temple in
 * once the group has risen far enough.
 */
package com.brilatra.the_best_ninja.actor.general;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.util.GameConfig;

public class Background extends WidgetGroup {

  private Image bg;
  private Image fg;
  private Image sky;
  private Image moon;
  private Image templeDark;
  private Image templeLight;

  public Background() {
    init();
  }

  private void init() {

    TextureAtlas textures = ImageManager.getInstance().bg();
    sky = new Image(textures.findRegion("bg_0"));
    bg = new Image(textures.findRegion("bg_1"));
    fg = new Image(textures.findRegion("bg_2"));

    textures = ImageManager.getInstance().bgObjects();

    moon = new Image(textures.findRegion("moon"));
    // The top-right corner is placed 12 units past the sky's right edge; updateMoon later replaces
    // the y.
    moon.setPosition(sky.getWidth() + 12, sky.getTop(), Align.topRight);

    templeDark = new Image(textures.findRegion("temple_dark"));
    templeDark.setX(-6);

    templeLight = new Image(textures.findRegion("temple_light"));
    templeLight.setX(templeDark.getX());
    // The light temple starts invisible and is faded in by updateTemple.
    templeLight.setColor(1, 1, 1, 0);

    addActor(sky);
    addActor(moon);
    addActor(templeDark);
    addActor(templeLight);
    addActor(bg);
    addActor(fg);
  }

  public void update(Camera camera) {

    // Camera centre minus half the configured viewport height is the bottom edge of the view.
    setY(camera.position.y - GameConfig.VIEWPORT_H *0.5f);

    sky.setY(getY() * -0.0075f);
    bg.setY(getY() * -0.025f);
    fg.setY(getY() * -0.05f);

    // If the sky's top falls below the top of the view, it is pinned so its top edge meets it;
    // e.g. group at 1000, sky top at 700 and view top at 1800 puts the sky's top at 800 in group
    // space, i.e. 1800 in the world.
    float skyTop = getY() + sky.getTop();
    float maxTop = camera.position.y + camera.viewportHeight * 0.5f;
    if (skyTop < maxTop) {
      sky.setY(maxTop - getY(), Align.topLeft);
    }
    updateMoon();
    updateTemple(camera);
  }

  private void updateMoon() {
    moon.setY(sky.getTop()+60, Align.top);
  }

  private void updateTemple(Camera camera) {
    // The temple drifts down until getY reaches 20000; beyond that the dark temple keeps its last
    // y and the light one fades in, e.g. getY 30000 gives new_y -30 and alpha (30 - 20) / 20 =
    // 0.5, reaching 1 at 40000.
    final float new_y = getY() * -0.001f;
    if (new_y > -20) {
      templeDark.setY(getY() * -0.001f);
    }
    else {
      float alpha = (-1*new_y -20) / 20;
      if (alpha > 1f) {
        alpha = 1f;
      }
      templeLight.setColor(1,1,1,alpha);

    }
    // Copying the dark temple's y keeps the light one overlaid on it.
    templeLight.setY(templeDark.getY());
  }
}
