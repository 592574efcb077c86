/*
 * Three horizontal positions; ordinals are LEFT 0, CENTER 1, RIGHT 2.
 */
package com.brilatra.the_best_ninja.enums;

public enum Position {

    LEFT,
    CENTER,
    RIGHT

}
