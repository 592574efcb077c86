/*
 * Root libGDX game: it shows a splash screen, loads shared resources, and then switches to the
 * menu no sooner than two seconds after start. It keeps the two platform interfaces passed in by
 * the launcher for screens to fetch. It stores the auto sign-in setting through DataManager and
 * refreshes the menu-type screens after sign-in changes. dispose releases the image, font and
 * sound managers loaded in create.
 */
package com.brilatra.the_best_ninja;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Timer;
import com.brilatra.the_best_ninja.ext.IActivityRequestHandler;
import com.brilatra.the_best_ninja.ext.IGdxGameServices;
import com.brilatra.the_best_ninja.ext.IGoogleServicesApi;
import com.brilatra.the_best_ninja.manager.DataManager;
import com.brilatra.the_best_ninja.manager.FontManager;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.manager.SoundManager;
import com.brilatra.the_best_ninja.manager.UIFactory;
import com.brilatra.the_best_ninja.scenes.MenuScene;
import com.brilatra.the_best_ninja.scenes.PlayGamesScene;
import com.brilatra.the_best_ninja.scenes.SplashScene;
import com.brilatra.the_best_ninja.util.GameConfig;

public class BestNinjaGame extends Game implements IGdxGameServices {

	private static String TAG = BestNinjaGame.class.getSimpleName();

	private IActivityRequestHandler requestHandler;
	private IGoogleServicesApi googleApi;
	
	/**
	 * Minimum time the splash screen stays up, in milliseconds.
	 */
	private static long SPLASH_MINIMUM_MILLIS = 2000L;

	public BestNinjaGame() {

	}

	public BestNinjaGame(IGoogleServicesApi googleApi, IActivityRequestHandler requestHandler) {
		this();
		this.googleApi = googleApi;
		this.requestHandler = requestHandler;
	}

	@Override
	public void create () {
		/* Set Catch Keys */
		Gdx.input.setCatchBackKey(true);
		// Back and menu keys are caught so the game handles them instead of the system.
		Gdx.input.setCatchMenuKey(true);
		
		final BestNinjaGame game = this;

		// When the game starts, show the splash scene while loading.
		setScreen(new SplashScene(this));
		
		final long splash_start_time = System.currentTimeMillis();
		
		// Loading runs on the render thread after create returns, with the splash screen already
		// set as the current screen.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				
				/* Initialization Game Start */
				long tStart = System.currentTimeMillis();
				
				GameConfig.configure();
				ImageManager.getInstance().init();
				FontManager.getInstance().init();
				UIFactory.getInstance().init(game);
				SoundManager.getInstance().initialize();
				
				/* Initialization Game End */
				long tEnd = System.currentTimeMillis();
				Gdx.app.debug(TAG, "Initialization " + (tEnd-tStart)/1000.0 + " seconds");
				
				long splash_elapsed_time = System.currentTimeMillis() - splash_start_time;
				
				// Example: if loading took 500 ms, the menu is scheduled (2000 - 500) / 1000 = 1.5
				// s later; at 2000 ms or more it is shown at once.
				if(splash_elapsed_time < SPLASH_MINIMUM_MILLIS){
					Timer.schedule(new Timer.Task() {
						
						@Override
						public void run() {
							game.setScreen(new MenuScene(game));
						}
					}, (SPLASH_MINIMUM_MILLIS - splash_elapsed_time) / 1000.0f);
				} else{
					game.setScreen(new MenuScene(game));
				}
			}
		});
	}

	@Override
	public void dispose() {
		ImageManager.getInstance().dispose();
		FontManager.getInstance().dispose();
		SoundManager.getInstance().dispose();
	}
	
	public IActivityRequestHandler getActivityRequestHandler() {
		return requestHandler;
	}

	public IGoogleServicesApi getGoogleServices() {
		return googleApi;
	}

	@Override
	public boolean isAutoSignIn() {
		return DataManager.getInstance().isAutoSignIn();
	}

	@Override
	public void setAutoSignIn(boolean autoSignIn) {
		DataManager.getInstance().setAutoSignIn(autoSignIn);
	}

	@Override
	public void updateUI() {
		// Only MenuScene and PlayGamesScene are refreshed; any other screen, or no screen at all,
		// is left unchanged.
		Screen scr = getScreen();
		if(scr!=null){
			if(scr instanceof MenuScene)
				((MenuScene)scr).updateUI();
			else if (scr instanceof PlayGamesScene){
				((PlayGamesScene)scr).updateUI();
			}
		}
	}
}
