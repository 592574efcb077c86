package com.brilatra.the_best_ninja.enums;

/**
 * Keys for values kept between sessions.
 */
public enum DataManagerKeys {

    // max score reached in the game
    MAX_SCORE,

    // if true, automatically sign in google play games
    PGS_AUTO_SIGN_IN;

}
