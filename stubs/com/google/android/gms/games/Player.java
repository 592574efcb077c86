package com.google.android.gms.games;

/**
 * Stand-in for Google Play Games' player, which can't be had here.
 */
public interface Player {
    String getDisplayName();
}
