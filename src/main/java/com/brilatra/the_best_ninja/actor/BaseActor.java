/*
 * Abstract scene2d group that shows a frame-animated sprite picked by the actor's current state.
 * The constructor asks the subclass for its state list and atlas, builds one animation per state,
 * adds an Image showing the first frame of the first state, then enters that first state. Each act
 * call advances the elapsed time and refreshes the frame, while setState swaps the animation and
 * restarts its clock. Every frame refresh also resizes the group to that frame's region, and
 * collider reports that box.
 */
package com.brilatra.the_best_ninja.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.brilatra.the_best_ninja.enums.ActorState;

public abstract class BaseActor extends WidgetGroup {

  /**
   * Shared by all subclasses, so ids count across every actor created, the first one getting 1.
   */
  private static int _counter_ = 0;

  protected final int _id_ = ++_counter_;

  protected final String name;

  protected ActorState state;

  protected float animationElapsedTime;

  protected Animation<TextureRegionDrawable> animation;

  /**
   * animations[i] belongs to states[i]; getAnimation depends on this parallel order.
   */
  protected Animation<TextureRegionDrawable>[] animations;

  protected ActorState[] states;

  protected Image sprite;

  protected BaseActor(String name) {
    this.name = name;
    // States must exist before genAnimations, which sizes its array from them; this runs during
    // super-construction, so subclass fields are not yet initialised when getPossibleStates and
    // getTextureAtlas are called.
    this.states = getPossibleStates();
    genAnimations();
    // the key frame array is backed by Object[], so each frame is cast on its own
    Object[] regions = animations[0].getKeyFrames();
    TextureRegionDrawable region = (TextureRegionDrawable) regions[0];
    sprite = new Image(region);
    addActor(sprite);
    // Must come after the sprite is created, because updateAnimationFrame writes to it.
    init();
  }

  public int id() {
    return _id_;
  }

  public ActorState state() {
    return state;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    animationElapsedTime += delta;
    updateAnimationFrame();
  }

  protected void init() {
    // The first listed state is the starting state, e.g. STAND for both characters and enemies.
    state = states[0];
    animation = getAnimation(state);
    updateAnimationFrame();
  }

  protected void genAnimations() {
    TextureAtlas textures = getTextureAtlas();
    animations = new Animation[states.length];
    for (int i = 0; i < states.length; i++) {
      ActorState state = states[i];
      // For name "ninja" and state ATTACK_JUMP this looks up regions named "ninja_attack_jump".
      Array<TextureAtlas.AtlasRegion> regions = textures.findRegions(name + "_" + state.name().toLowerCase());
      Array<TextureRegionDrawable> frames = new Array(regions.size);
      for (TextureAtlas.AtlasRegion region : regions) {
        frames.add(new TextureRegionDrawable(region));
      }
      // Frame duration and play mode come from the state, so each state can animate at its own
      // pace.
      animations[i] = new Animation(state.animationTime(), frames, state.playMode());
    }
  }

  protected ActorState getCurrentState() {
    return state;
  }

  protected Animation<TextureRegionDrawable> getAnimation(ActorState state) {
    for (int i = 0; i < states.length; i++) {
      if (states[i] == state) {
        return animations[i];
      }
    }
    // Reached when the state is not in the subclass list, e.g. ATTACK on a BaseCharacter, whose
    // list lacks it.
    throw new IllegalArgumentException("There is not animation for character " + name + " and state " + state);
  }

  public void setState(ActorState state) {
    this.state = state;
    this.animation = getAnimation(state);
    // Restarting the clock makes the new animation play from its first frame.
    this.animationElapsedTime = 0;
    updateAnimationFrame();
  }

  protected void updateAnimationFrame() {
    final TextureRegionDrawable drawable = animation.getKeyFrame(animationElapsedTime);
    sprite.setDrawable(drawable);
    // The group takes the current frame's size, so collider changes with each frame.
    setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
  }

  public Rectangle collider() {
    // A new Rectangle each call, with the bottom-left at the actor's position in parent
    // coordinates.
    return new Rectangle(getX(), getY(), getWidth(), getHeight());
  }

  public void setAlign(int align) {
  }

  protected abstract TextureAtlas getTextureAtlas();

  protected abstract ActorState[] getPossibleStates();
}
