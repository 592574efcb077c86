/*
 * Fixed backdrop for the menu: sky, moon, two temple images and a bamboo layer, positioned once in
 * the constructor and drawn in the order they are added, with bamboo on top. Unlike the gameplay
 * backdrop, the light temple keeps its default full opacity.
 */
package com.brilatra.the_best_ninja.actor.general;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.util.GameConfig;

public class BackgroundMenu extends WidgetGroup {

  private Image sky;
  private Image bamboo;
  private Image moon;
  private Image templeDark;
  private Image templeLight;

  public BackgroundMenu() {
    init();
  }

  private void init() {

    TextureAtlas textures = ImageManager.getInstance().bg();
    sky = new Image(textures.findRegion("bg_0"));
    // The sky's top edge sits 48 units above the top of the viewport, and the bamboo's 12 units
    // above it.
    sky.setY(GameConfig.VIEWPORT_H + 48, Align.top);
    bamboo = new Image(textures.findRegion("bg_2"));
    bamboo.setY(GameConfig.VIEWPORT_H + 12, Align.top);

    textures = ImageManager.getInstance().bgObjects();

    moon = new Image(textures.findRegion("moon"));
    // The moon's top-right corner is placed at the sky's right edge, 12 units above the sky's top.
    moon.setPosition(sky.getWidth(), sky.getTop()+12, Align.topRight);

    templeDark = new Image(textures.findRegion("temple_dark"));
    templeDark.setX(-6);

    templeLight = new Image(textures.findRegion("temple_light"));
    // Sharing the x keeps the light temple overlaid on the dark one.
    templeLight.setX(templeDark.getX());

    addActor(sky);
    addActor(moon);
    addActor(templeDark);
    addActor(templeLight);
    addActor(bamboo);
  }

  private void updateMoon() {
    moon.setY(sky.getTop()+60, Align.top);
  }

  private void updateTemple(Camera camera) {
    final float new_y = getY() * -0.001f;
    if (new_y > -20) {
      templeDark.setY(getY() * -0.001f);
    }
    else {
      // e.g. getY -... equivalent: getY 30000 gives new_y -30 and alpha 0.5, capped at 1 from getY
      // 40000.
      float alpha = (-1*new_y -20) / 20;
      if (alpha > 1f) {
        alpha = 1f;
      }
      templeLight.setColor(1,1,1,alpha);

    }
    templeLight.setY(templeDark.getY());
  }

}
