/*
 * Declares the calls the game uses to prepare, check and show an interstitial ad.
 */
package com.brilatra.the_best_ninja.ext;

public interface IActivityRequestHandler {
	public void prepareInterstitial();
	
	public void showInterstitialAd();
	
	public boolean isInterstitialReady();
	
}
