package com.brilatra.the_best_ninja.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.util.GameConfig;

/**
 * A stage shown as a screen of the game. The viewport is VIEWPORT_W x VIEWPORT_H UI units, and
 * the scene is built once, by buildScene, when it is created.
 */
public abstract class BaseScene extends Stage implements Screen {

	protected BestNinjaGame game;

	public BaseScene(BestNinjaGame game) {
		super(new StretchViewport(GameConfig.VIEWPORT_W, GameConfig.VIEWPORT_H));
		// Set before buildScene, whose buttons reach the game.
		this.game = game;
		buildScene();
	}

	protected abstract void buildScene();

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}
}
