/*
 * Builds the main menu: background art, title, a game-services button, play and quit buttons, and
 * a hidden quit-confirmation layer. The quit button shows an interstitial ad when one is ready and
 * then reveals that layer. Its yes button disposes the game and exits, and its no button hides the
 * layer again. Each time the scene is shown it takes input and sets the game-services button's
 * checked state from the stored auto sign-in flag. A DPAD_CENTER key press opens a new GameScene.
 */
package com.brilatra.the_best_ninja.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.actor.general.BackgroundMenu;
import com.brilatra.the_best_ninja.ext.IActivityRequestHandler;
import com.brilatra.the_best_ninja.manager.DataManager;
import com.brilatra.the_best_ninja.manager.FontManager;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.manager.UIFactory;
import com.brilatra.the_best_ninja.util.GameConfig;

public class MenuScene extends BaseScene {
	
	/**
	 * Kept as a field so updateUI can set its checked state again on every show, not only at build
	 * time.
	 */
	private ImageButton btnPlayGames;
	private Image title;
	
	private Image quitBg;
	/**
	 * Holds the dim background, panel, label and yes/no buttons so a single setVisible call shows
	 * or hides the whole confirmation.
	 */
	private WidgetGroup quitLayer;
	
	public MenuScene(BestNinjaGame game) {
		super(game);
		this.game = game;
	}
	
	/*Build the entire scene according the position logic*/
	@Override
	public void buildScene(){
		
		TextureAtlas textures = ImageManager.getInstance().ui();
		
		/*Background*/
		BackgroundMenu bg = new BackgroundMenu();
		addActor(bg);
		
		/*Big ninja*/
		Image ninja = new Image(ImageManager.getInstance().bgObjects().findRegion("big_ninja"));
		ninja.setX(GameConfig.VIEWPORT_W,Align.bottomRight);
		addActor(ninja);
		
		/*Game title*/
		title = new Image(textures.findRegion("game_title"));
		title.setPosition(90f, GameConfig.VIEWPORT_H * 0.7f, Align.center);
		addActor(title);
		
		btnPlayGames = UIFactory.getInstance().btnPlayGameServices();
		addActor(btnPlayGames);
		
		ImageButton btnQuit = UIFactory.getInstance().btnQuit();
		btnQuit.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				// Returning true is what makes scene2d deliver the matching touchUp, where the
				// action is done, so the press completes on release.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				IActivityRequestHandler irh = game.getActivityRequestHandler();
				// The handler can be null, and then no ad is shown, but the quit layer still opens
				// below.
				if(irh != null && irh.isInterstitialReady()){
					irh.showInterstitialAd();
				}
				
				quitLayer.setVisible(true);
			}
		});
		addActor(btnQuit);
		
		ImageButton btnPlay = UIFactory.getInstance().btnPlay();
		addActor(btnPlay);
		
		quitLayer = new WidgetGroup();
		// Added after every other menu actor, so it draws on top of them.
		addActor(quitLayer);
		
		quitBg = new Image(textures.findRegion("red"));
		// Sized to the whole viewport so it covers the menu behind the panel.
		quitBg.setSize(GameConfig.VIEWPORT_W, GameConfig.VIEWPORT_H);
		quitLayer.addActor(quitBg);
		
		Image quitPanel = new Image(textures.findRegion("quit_panel"));
		quitPanel.setPosition(90f, GameConfig.VIEWPORT_H * 0.5f, Align.center);
		quitLayer.addActor(quitPanel);
		
		BitmapFont font = FontManager.getInstance().score();
		
		Label quitLbl = new Label("Sure to exit?", new Label.LabelStyle(font, null));
		quitLbl.setAlignment(Align.center);
		// Centred at x 90, the same centre as the panel, with its bottom 40 units above the
		// panel's bottom.
		quitLbl.setPosition(90f, quitPanel.getY() + 40f, Align.bottom);
		quitLayer.addActor(quitLbl);
		
		ImageButton btnYes = UIFactory.getInstance().btnYes();
		btnYes.setPosition(quitPanel.getX() + 18f, quitPanel.getY() + 22f);
		quitLayer.addActor(btnYes);
		
		ImageButton btnNo = UIFactory.getInstance().btnNo();
		// Aligned by its bottom-right corner 18 units in from the panel's right edge, which
		// mirrors btnYes at 18 units from the left, both 22 units up.
		btnNo.setPosition(quitPanel.getX(Align.right) - 18f, quitPanel.getY() + 22f, Align.bottomRight);
		quitLayer.addActor(btnNo);
		
		btnYes.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				disposeAndExit();
			}
		});
		
		btnNo.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				quitLayer.setVisible(false);
			}
		});
		
		// Starts hidden; only the quit button's touchUp makes it visible.
		quitLayer.setVisible(false);
	}

	@Override
	public void show() {
		// Without this the menu gets no key or touch events after another screen had input.
		Gdx.input.setInputProcessor(this);
		updateUI();
	}
	
	public void updateUI(){
		btnPlayGames.setChecked(DataManager.getInstance().isAutoSignIn());
	}
	
	public void disposeAndExit(){
		game.dispose();
		Gdx.app.exit();
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		switch (keyCode) {
			// Each press builds a fresh GameScene; only its static game-over count carries over
			// between games.
			case Keys.DPAD_CENTER: game.setScreen(new GameScene(game)); break;
			default: break;
		}
		return super.keyDown(keyCode);
	}
}
