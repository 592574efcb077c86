/*
 * One tower segment: a block image, its index, a link to the block above and a slot for one
 * anchored object. Its two anchors sit 42 units above its bottom at fixed x 0 and 100, whatever
 * the block's own x. Each of the crack, break and crash methods swaps the image for a damage
 * picture chosen by position and plays its sound. Each skips only a repeat of its own state and
 * enforces no order, so a broken block can still be cracked.
 */
package com.brilatra.the_best_ninja.actor.general;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brilatra.the_best_ninja.enums.ActorState;
import com.brilatra.the_best_ninja.enums.Position;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.manager.SoundManager;

public class TowerBlock extends WidgetGroup {

  private static final float anchorLeftPos = 0f;
  private static final float anchorRightPos = 100f;

  private static final float anchorTallness = 42f;

  private int index;

  private ActorState state;

  private TowerBlock next;

  private Image image;

  private Object anchored;

  public TowerBlock(int index, TowerBlock prev) {
    this.image = new Image(ImageManager.getInstance().tower().findRegion("block"));
    addActor(image);
    setSize(image.getWidth(), image.getHeight());
    this.index = index;

    if (prev != null) {
      // Building a block with a prev links it into the chain; a second block built with the same
      // prev replaces the first link.
      prev.next = this;
    }

    state = ActorState.STAND;
  }

  public int index() {
    return index;
  }

  public TowerBlock next() {
    return next;
  }

  public boolean hasNext() {
    return null != next;
  }

  public Vector2 leftAnchor() {
    // A new vector each call, in parent coordinates; e.g. a block at y 300 gives (0, 342).
    return new Vector2(anchorLeftPos, getY() + anchorTallness);
  }

  public Vector2 rightAnchor() {
    return new Vector2(anchorRightPos, getY() + anchorTallness);
  }

  public void anchor(Object object) {
    // Holds one reference; anchoring again replaces it.
    anchored = object;
  }

  public Object anchored() {
    return anchored;
  }

  public ActorState state() {
    return state;
  }

  public void crackBlock(Position position) {
    // The guard makes the image swap and sound happen once per move into this state.
    if (state == ActorState.CRACK) {
      return;
    }
    TextureAtlas textures = ImageManager.getInstance().tower();
    // e.g. Position.CENTER selects the region "crack_center".
    image.setDrawable(new TextureRegionDrawable(textures.findRegion("crack_"+position.name().toLowerCase())));
    state = ActorState.CRACK;
    SoundManager.getInstance().playCrack();
  }

  public void breakBlock(Position position) {
    if (state == ActorState.BREAK) {
      return;
    }
    TextureAtlas textures = ImageManager.getInstance().tower();
    image.setDrawable(new TextureRegionDrawable(textures.findRegion("break_"+position.name().toLowerCase())));
    state = ActorState.BREAK;
    SoundManager.getInstance().playBreak();
  }

  public void crashBlock(Position position) {
    if (state == ActorState.CRASH) {
      return;
    }
    TextureAtlas textures = ImageManager.getInstance().tower();
    image.setDrawable(new TextureRegionDrawable(textures.findRegion("crash_"+position.name().toLowerCase())));
    state = ActorState.CRASH;
    SoundManager.getInstance().playCrash();
  }

}
