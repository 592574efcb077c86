/*
 * Four game states; declaration order gives ordinals 0 to 3.
 */
package com.brilatra.the_best_ninja.enums;

public enum GameState {

    START,
    PLAYING,
    VIDEO,
    DEAD

}
