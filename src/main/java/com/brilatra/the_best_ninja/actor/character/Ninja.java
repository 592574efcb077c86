/*
 * The player character: a BaseCharacter named "ninja" whose frames come from the ninja atlas, plus
 * a Position that starts at CENTER and is only stored and returned here.
 */
package com.brilatra.the_best_ninja.actor.character;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.enums.Position;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class Ninja extends BaseCharacter {

  private Position position = Position.CENTER;

  public Ninja() {
    super("ninja");
    setAlign(Align.bottom);
  }

  @Override
  protected TextureAtlas getTextureAtlas() {
    return ImageManager.getInstance().ninja();
  }

  public Position position() {
    return position;
  }

  public void setPosition(Position position) {
    this.position = position;
  }
}
