package com.brilatra.the_best_ninja.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.util.GameConfig;

/**
 * Shown while the managers load. They are not loaded yet, so the splash loads its own image and
 * frees it when it is hidden.
 */
public class SplashScene extends BaseScene {

	private static final String SPLASH_IMAGE = "img/splash.png";

	private Texture splash;

	public SplashScene(BestNinjaGame game) {
		super(game);
	}

	@Override
	protected void buildScene() {
		splash = new Texture(Gdx.files.internal(SPLASH_IMAGE));
		Image image = new Image(splash);
		image.setPosition(GameConfig.VIEWPORT_W * 0.5f, GameConfig.VIEWPORT_H * 0.5f, Align.center);
		addActor(image);
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		splash.dispose();
	}
}
