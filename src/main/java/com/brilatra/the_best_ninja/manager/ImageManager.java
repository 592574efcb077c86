/*
 * Loads eight texture atlases for the game's sprites, UI and backgrounds, and hands them out
 * through one lazily created shared instance. init queues every atlas on a private AssetManager,
 * waits until all are loaded, then caches each one in a field. The accessors only return those
 * fields, so they give null before init. dispose frees the manager with all its atlases and clears
 * the singleton, so a later getInstance starts uninitialised. UIFactory.init copies the UI atlas,
 * so this init must come first.
 */
package com.brilatra.the_best_ninja.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ImageManager {
	private static final String tag = "ImageManager";
	
	private final static String NINJA_ATLAS = "img/ninja.atlas";
	private final static String ENEMY_ATLAS = "img/enemy.atlas";
	private final static String TOWER_ATLAS = "img/tower.atlas";
	private final static String UI_ATLAS = "img/textures.atlas";
	private final static String BG_ATLAS = "img/bg.atlas";
	private final static String BG_OBJECT_ATLAS = "img/bg_object.atlas";
	private final static String BG_POWER_ATLAS = "img/bg_power.atlas";
	private final static String NINJA_HALO_ATLAS = "img/ninja_halo.atlas";
	
	private static ImageManager instance;
	
	private AssetManager assets;
	
	private TextureAtlas ninjaAtlas;
	private TextureAtlas enemyAtlas;
	private TextureAtlas towerAtlas;
	private TextureAtlas uiAtlas;
	private TextureAtlas bgAtlas;
	private TextureAtlas bgObjectAtlas;
	private TextureAtlas bgPowerAtlas;
	private TextureAtlas ninjaHaloAtlas;
	
	private ImageManager() {}
	
	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}
	
	public void init() {
		assets = new AssetManager();
		
		assets.load(NINJA_ATLAS, TextureAtlas.class);
		assets.load(ENEMY_ATLAS, TextureAtlas.class);
		assets.load(TOWER_ATLAS, TextureAtlas.class);
		assets.load(UI_ATLAS, TextureAtlas.class);
		assets.load(BG_ATLAS, TextureAtlas.class);
		assets.load(BG_OBJECT_ATLAS, TextureAtlas.class);
		assets.load(BG_POWER_ATLAS, TextureAtlas.class);
		assets.load(NINJA_HALO_ATLAS, TextureAtlas.class);
		
		// finishLoading blocks the calling thread until every queued atlas and its page textures
		// are loaded, so the get calls below find each asset ready.
		assets.finishLoading();
		
		ninjaAtlas = assets.get(NINJA_ATLAS);
		enemyAtlas = assets.get(ENEMY_ATLAS);
		towerAtlas = assets.get(TOWER_ATLAS);
		uiAtlas = assets.get(UI_ATLAS);
		bgAtlas = assets.get(BG_ATLAS);
		bgObjectAtlas = assets.get(BG_OBJECT_ATLAS);
		bgPowerAtlas = assets.get(BG_POWER_ATLAS);
		ninjaHaloAtlas = assets.get(NINJA_HALO_ATLAS);
	}
	
	public TextureAtlas ninja() {
		return ninjaAtlas;
	}
	
	public TextureAtlas enemy() {
		return enemyAtlas;
	}
	
	public TextureAtlas tower() {
		return towerAtlas;
	}
	
	public TextureAtlas ui() {
		return uiAtlas;
	}
	
	public TextureAtlas bg() {
		return bgAtlas;
	}
	
	public TextureAtlas bgObjects() {
		return bgObjectAtlas;
	}
	
	public TextureAtlas bgPower() {
		return bgPowerAtlas;
	}
	
	public TextureAtlas ninjaHalo() {
		return ninjaHaloAtlas;
	}
	
	public void dispose() {
		Gdx.app.log(tag, "Disposing images...");
		if (assets != null) {
			assets.dispose();
		}
		// Atlas references handed out earlier now point at disposed textures; a new instance must
		// be initialised before anything is drawn again.
		instance = null;
	}
}
