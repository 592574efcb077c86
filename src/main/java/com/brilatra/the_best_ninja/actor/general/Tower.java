/*
 * Builds the tower as a base image with a linked chain of TowerBlocks stacked above it. Block 0
 * sits on the base. genBlock, given the camera, appends numbered blocks on top of the last one
 * until the stack reaches the top of the view, linking each to the one below so callers can walk
 * up from firstBlock through next. Nothing here removes blocks.
 */
package com.brilatra.the_best_ninja.actor.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.brilatra.the_best_ninja.manager.ImageManager;

public class Tower extends WidgetGroup {

  private static final String tag = "tower";

  private TowerBlock firstBlock;
  private TowerBlock lastBlock;
  private int numBlocks;

  private Image base;

  public Tower() {
    init();
  }

  private void init() {
    base = new Image(ImageManager.getInstance().tower().findRegion("base"));
    addActor(base);
    firstBlock = new TowerBlock(0, null);
    lastBlock = firstBlock;
    lastBlock.setY(base.getTop());
    addActor(lastBlock);
  }

  public void genBlock(Camera camera) {
    float topBorder = camera.position.y + camera.viewportHeight * 0.5f;
    // e.g. last top at 500, view top at 900 and block height 200 add blocks at 500 and 700, then
    // stop since 900 is not below 900.
    while( lastBlock.getTop() < topBorder) {
      // Pre-increment gives new blocks indices 1, 2, … after block 0, so numBlocks counts only the
      // blocks added above the first.
      TowerBlock newBlock = new TowerBlock(++numBlocks, lastBlock);
      newBlock.setY(lastBlock.getTop());
      addActor(newBlock);
      Gdx.app.debug(tag, "created block " + newBlock.index());
      lastBlock = newBlock;
    }
  }

  public TowerBlock lastBlock() {
    return lastBlock;
  }

  public TowerBlock firstBlock() {
    return firstBlock;
  }
}
