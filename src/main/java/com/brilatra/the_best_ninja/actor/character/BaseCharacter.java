/*
 * Declares the seven states a playable character can take, with STAND first so it becomes the
 * starting state; BaseActor loads one animation per listed state from the subclass atlas.
 */
package com.brilatra.the_best_ninja.actor.character;

import com.brilatra.the_best_ninja.actor.BaseActor;
import com.brilatra.the_best_ninja.enums.ActorState;

public abstract class BaseCharacter extends BaseActor {

  protected BaseCharacter(String name) {
    super(name);
  }

  @Override
  protected ActorState[] getPossibleStates() {
    return new ActorState[]{
        ActorState.STAND,
        ActorState.JUMP, ActorState.FALL, ActorState.DEAD,
        ActorState.WAIT, ActorState.ATTACK_JUMP, ActorState.ATTACK_LOOP,
    };
  }
}
