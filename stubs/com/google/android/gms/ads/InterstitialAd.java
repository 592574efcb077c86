package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's interstitial, which can't be had here. loadAd loads an ad and tells the
 * listener; show opens the loaded ad, which the player closes at once. The counts, over every
 * interstitial, are kept for a run to read.
 */
public class InterstitialAd {

    public static int requests;
    public static int shows;

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        requests++;
        loaded = true;
        listener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shows++;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
