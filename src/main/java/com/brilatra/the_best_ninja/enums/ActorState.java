/*
 * Each actor state pairs an animation play mode, either looping or played once, with a float
 * animation time, read through playMode() and animationTime().
 */
package com.brilatra.the_best_ninja.enums;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP;
import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

public enum ActorState {

    STAND(LOOP, 0.25f),
    WALK(LOOP, 1.0f),
    RUN(LOOP, 1.0f),
    JUMP(NORMAL, 1.0f),
    FALL(LOOP, 0.1f),
    ATTACK(NORMAL, 0.1f),
    WIN(NORMAL, 1.0f),
    DEAD(NORMAL, 1.0f),
    CRACK(NORMAL, 1.0f),
    CRASH(NORMAL, 1.0f),
    BREAK(NORMAL, 1.0f),
    WAIT(LOOP, 0.3f),
    /**
     * ATTACK_LOOP and ATTACK_JUMP have the smallest time values of all the states.
     */
    ATTACK_LOOP(LOOP, 0.075f),
    ATTACK_JUMP(NORMAL, 0.05f);

    private PlayMode playMode;
    private float animTime;

    ActorState(PlayMode playMode, float animTime) {
        this.playMode = playMode;
        this.animTime = animTime;
    }

    public PlayMode playMode() {
        return playMode;
    }

    public float animationTime() {
        return animTime;
    }
}
