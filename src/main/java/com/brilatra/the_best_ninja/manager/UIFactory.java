/*
 * Builds the scene2d image buttons for the menus and the play-games screen, each from a normal and
 * a pressed region of the UI atlas. init must run after ImageManager.init, because it copies the
 * UI atlas, and before any btn method, which would otherwise call findRegion on a null atlas. init
 * also stores the game, which the listeners use to switch screens and to reach the game services.
 * Every button gets an InputListener whose touchDown plays the click sound (except btnYes) and
 * returns true, so scene2d sends it the matching touchUp, where the action runs. Service actions
 * are skipped when the game has no services object.
 */
package com.brilatra.the_best_ninja.manager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.ext.IGoogleServicesApi;
import com.brilatra.the_best_ninja.scenes.GameScene;
import com.brilatra.the_best_ninja.scenes.MenuScene;
import com.brilatra.the_best_ninja.scenes.PlayGamesScene;
import com.brilatra.the_best_ninja.util.GameConfig;

/**
 * This class provides methods to construct certain scene elements from assets
 * providing ease of initialization and usage
 * It's a singleton class
 * 
 */
public class UIFactory {

    /**
     * Each listener reads this field when the button is released, not when the button is built, so
     * a later init with another game redirects buttons that already exist.
     */
    private BestNinjaGame game;
	/**
	 * Atlas containing the UI textures
	 */
	private TextureAtlas textures;

	/**
	 * Instance of the singleton class
	 */
	private static UIFactory instance;

	/**
	 * private constructor due to singleton design pattern
	 */
	private UIFactory() {
	}

	/**
	 * This static method returns the singleton instance of UIFactory
	 * @return the singleton instance
	 */
	public static UIFactory getInstance() {
		// No dispose exists here, so once created the instance and its atlas reference stay for
		// the rest of the process.
		if ( instance == null ) {
			instance = new UIFactory();
		}
		return instance;
	}

	/**
	 * Stores the game and the UI atlas so all the other methods work
	 */
	public void init( BestNinjaGame game ) {
		this.game = game;
		// If ImageManager is disposed and initialised again, this init must be called again to
		// pick up the new atlas.
		this.textures = ImageManager.getInstance().ui();
	}
	
	public ImageButton btnPlayGameServices () {
		// The three drawables are up, down and checked: the button looks the same idle and
		// pressed, and shows the on image only while checked.
		ImageButton btnPlayGames = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("play_game_button_off")),
				new TextureRegionDrawable(textures.findRegion("play_game_button_off")),
				new TextureRegionDrawable(textures.findRegion("play_game_button_on")));
		// Without an alignment argument, setPosition places the bottom-left corner, so this sits 6
		// units in from the parent's bottom-left.
		btnPlayGames.setPosition(6.0f, 6.0f);
		btnPlayGames.addListener(new InputListener() {
			// Returning true claims the touch; without it scene2d would not deliver touchUp to
			// this listener and the release action would never run.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			// touchUp arrives for any release of a touch that began on the button; x and y are not
			// checked, so lifting the finger elsewhere still opens the screen.
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A new PlayGamesScene is built on every release; Game.setScreen calls hide on the
				// current screen and show on the new one.
				game.setScreen(new PlayGamesScene(game));
			}
		});
		
		return btnPlayGames;
	}
	
	public ImageButton btnQuit () {
		ImageButton btnQuit = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("quit_button")),
				new TextureRegionDrawable(textures.findRegion("quit_button_pressed")));
		
		// Align.bottomRight makes (174, 6) the bottom-right corner, so the right edge stays at x
		// 174 whatever the image width, matching the 6-unit bottom margin of the left-side
		// buttons.
		btnQuit.setPosition(
				174.0f,
				6.0f,
				Align.bottomRight);

		btnQuit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			// This touchUp is empty, so a tap only produces the click sound from touchDown.
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		return btnQuit;
	}
	
	public ImageButton btnYes () {
		ImageButton btnYes = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("button_yes")),
				new TextureRegionDrawable(textures.findRegion("button_yes_pressed")));
		
		// btnYes, btnNo and btnQuit share the same bottom-right anchor, so they overlap if added
		// to one parent without being moved.
		btnYes.setPosition(
				174.0f,
				6.0f,
				Align.bottomRight);

		btnYes.addListener(new InputListener() {
			// This touchDown plays no click but still returns true; the only reaction is the
			// pressed image that the ImageButton draws by itself.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		return btnYes;
	}
	
	public ImageButton btnNo () {
		ImageButton btnNo = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("button_no")),
				new TextureRegionDrawable(textures.findRegion("button_no_pressed")));
		
		btnNo.setPosition(
				174.0f,
				6.0f,
				Align.bottomRight);

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		return btnNo;
	}
	
	public ImageButton btnPlay () {
		ImageButton btnPlay = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_play")),
				new TextureRegionDrawable(textures.findRegion("btn_play_pressed")));
		// Align.bottom anchors the bottom-centre, so the button's horizontal middle is at x 90 and
		// its lower edge at y 48.
		btnPlay.setPosition(90.0f, 48.0f, Align.bottom);
		btnPlay.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Each release starts a fresh GameScene instead of reusing an earlier one.
				game.setScreen(new GameScene(game));
			}
		});
		
		return btnPlay;
	}
	
	public ImageButton btnMenu () {
		// There is no setPosition here, so btnMenu, btnRanking and btnRate stay at (0, 0) until
		// the caller places them.
		ImageButton btnMenu = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_menu")),
				new TextureRegionDrawable(textures.findRegion("btn_menu_pressed")));
		btnMenu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(new MenuScene(game));
			}
		});
		
		return btnMenu;
	}
	
	public ImageButton btnRanking () {
		ImageButton btnRanking = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_ranking")),
				new TextureRegionDrawable(textures.findRegion("btn_ranking_pressed")));
		btnRanking.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				// The services object is fetched on each release; when it is null, the tap only
				// plays the click sound.
				if ( googleServices != null ) {
					googleServices.showLeaderboard();
				}
			}
		});
		
		return btnRanking;
	}
	
	public ImageButton btnRate () {
		ImageButton btnRate = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_rate")),
				new TextureRegionDrawable(textures.findRegion("btn_rate_pressed")));
		btnRate.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
		
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				if ( googleServices != null ) {
					googleServices.rateGame();
				}
			}
		});
		
		return btnRate;
	}

	public ImageButton btnPgsSignIn() {
		ImageButton btnSignIn = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_pgs_sign_in")),
				new TextureRegionDrawable(textures.findRegion("btn_pgs_sign_in_pressed")));
		// Align.center makes this point the button's centre: x 90, and y 12 units above
		// mid-height; for example, a VIEWPORT_H of 320 puts the centre at y 172.
		btnSignIn.setPosition(90.0f, (GameConfig.VIEWPORT_H * 0.5f) + 12, Align.center);
		btnSignIn.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				if ( googleServices != null ) {
					googleServices.signIn();
				}
			}

		});
		return btnSignIn;
	}

	public ImageButton btnPgsSignOut() {
		ImageButton btnSignOut = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_pgs_sign_out")),
				new TextureRegionDrawable(textures.findRegion("btn_pgs_sign_out_pressed")));
		// Sign-out uses exactly the same centre as sign-in, so if both are added they overlap in
		// one spot.
		btnSignOut.setPosition(90.0f, (GameConfig.VIEWPORT_H * 0.5f) + 12, Align.center);
		// It starts hidden, so with both added, the sign-in image shows until someone changes
		// visibility.
		btnSignOut.setVisible(false);
		btnSignOut.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				if ( googleServices != null ) {
					googleServices.signOut();
				}
			}
		});
		return btnSignOut;
	}

	public ImageButton btnPgsBack() {
		ImageButton back = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("play_games_back")),
				new TextureRegionDrawable(textures.findRegion("play_games_back_pressed")));
		// Same bottom-left 6-unit spot as btnPlayGameServices; release builds a new MenuScene.
		back.setPosition(6.0f, 6.0f);
		back.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				game.setScreen(new MenuScene(game));
			}
		});
		return back;
	}
	
	public ImageButton btnPgsAchievements() {
		ImageButton btnAchievements = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_pgs_achievements")),
				new TextureRegionDrawable(textures.findRegion("btn_pgs_achievements_pressed")));
		// The centres step down from sign-in: +12, then -24, -56 and -88 from mid-height, so
		// achievements sits 36 units below sign-in and each later button 32 below the one before.
		btnAchievements.setPosition(90.0f, (GameConfig.VIEWPORT_H * 0.5f) - 24, Align.center);
		btnAchievements.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				if ( googleServices != null ) {
					googleServices.showAchievements();
				}
			}
		});
		return btnAchievements;
	}
	
	public ImageButton btnPgsLeaderboard() {
		ImageButton btnLeaderboard = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_pgs_leaderboard")),
				new TextureRegionDrawable(textures.findRegion("btn_pgs_leaderboard_pressed")));
		btnLeaderboard.setPosition(90.0f, (GameConfig.VIEWPORT_H * 0.5f) - 56, Align.center);
		btnLeaderboard.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				if ( googleServices != null ) {
					googleServices.showLeaderboard();
				}
			}
		});
		return btnLeaderboard;
	}
	
	public ImageButton btnPgsRate() {
		ImageButton btnRate = new ImageButton(
				new TextureRegionDrawable(textures.findRegion("btn_pgs_rate")),
				new TextureRegionDrawable(textures.findRegion("btn_pgs_rate_pressed")));
		// Unlike btnRate, this has a fixed position and its own atlas regions, but release makes
		// the same rateGame call.
		btnRate.setPosition(90.0f, (GameConfig.VIEWPORT_H * 0.5f) - 88, Align.center);
		btnRate.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundManager.getInstance().playClick();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				IGoogleServicesApi googleServices = game.getGoogleServices();
				if ( googleServices != null ) {
					googleServices.rateGame();
				}
			}
		});
		return btnRate;
	}
}
