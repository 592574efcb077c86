package com.brilatra.the_best_ninja.util;

import com.badlogic.gdx.Gdx;

public class GameConfig {

	// Width in UI units.
	public static final float VIEWPORT_W = 180f;
	
	// Height in UI units of target device
	public static float VIEWPORT_H = 320f; 

	private static final String tag = "GameConfig";
	
	/**
	 * Needs Gdx.graphics ready and must run before scenes read VIEWPORT_H. A 1080x1920 screen
	 * gives 1920/1080*180 = 320.
	 */
	public static final void configure() {
		
		// Calculate target device UI dimmensions based in the fact that X dimension will alway be of 180 UI units.
		VIEWPORT_H = ((float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth()) * VIEWPORT_W;
		Gdx.app.log(tag, "Viewport res setted at "+VIEWPORT_W+"x"+VIEWPORT_H);
	}
}
