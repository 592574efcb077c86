package com.brilatra.the_best_ninja;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
