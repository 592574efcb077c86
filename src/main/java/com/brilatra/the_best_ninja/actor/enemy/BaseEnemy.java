/*
 * Declares the four states an enemy can take, with STAND first as its starting state; each needs
 * matching frames in the subclass atlas.
 */
package com.brilatra.the_best_ninja.actor.enemy;

import com.brilatra.the_best_ninja.actor.BaseActor;
import com.brilatra.the_best_ninja.enums.ActorState;

public abstract class BaseEnemy extends BaseActor {

  protected BaseEnemy(String name) {
    super(name);
  }

  @Override
  protected ActorState[] getPossibleStates() {
    return new ActorState[]{
        ActorState.STAND, ActorState.ATTACK, ActorState.WIN, ActorState.DEAD
    };
  }
}
