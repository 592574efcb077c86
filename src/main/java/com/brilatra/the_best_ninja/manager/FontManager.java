/*
 * Lazily creates one shared holder for the score BitmapFont. init must run before score(), which
 * otherwise returns null. init loads the .fnt file synchronously through its own AssetManager.
 * dispose releases that manager, which frees the font, and clears the singleton so the next
 * getInstance builds a fresh, uninitialised object.
 */
package com.brilatra.the_best_ninja.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FontManager {
	private static final String SCORE_FONT = "font/font-score.fnt";
	
	private static FontManager instance;
	
	private AssetManager assets;
	
	private BitmapFont scoreFont;
	
	private FontManager () {}
	
	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}
	
	public final void init() {
		assets = new AssetManager();
		
		assets.load(SCORE_FONT, BitmapFont.class);
		
		assets.finishLoading();
		
		scoreFont = assets.get(SCORE_FONT);
	}

	public BitmapFont score() {
		return scoreFont;
	}

	public void dispose() {
		if (assets != null) {
			assets.dispose();
		}
		instance = null;
	}

}
