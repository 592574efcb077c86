/*
 * Builds the Google Play Games menu screen: a menu background, a bottom bar, a titled top bar, and
 * buttons from UIFactory for back, sign-in, sign-out, achievements, leaderboard and rating.
 * buildScene lays out the actors once. show then hands input to the scene and calls updateUI,
 * which shows exactly one of the sign-in and sign-out buttons according to the Google services
 * state.
 */
package com.brilatra.the_best_ninja.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.actor.general.BackgroundMenu;
import com.brilatra.the_best_ninja.ext.IGoogleServicesApi;
import com.brilatra.the_best_ninja.manager.FontManager;
import com.brilatra.the_best_ninja.manager.ImageManager;
import com.brilatra.the_best_ninja.manager.UIFactory;
import com.brilatra.the_best_ninja.util.GameConfig;

public class PlayGamesScene extends BaseScene {

	private Image over_bg;
	private ImageButton btnSignIn, btnSignOut;
	private BitmapFont font;

	public PlayGamesScene( BestNinjaGame game ) {
		super(game);
	}

	@Override
	protected void buildScene() {
		final TextureAtlas textures = ImageManager.getInstance().ui();

		addActor( new BackgroundMenu() );

		over_bg = new Image( textures.findRegion( "play_games_bg" ) );
		// Left at the default origin, this bar forms a 32-unit strip along the bottom edge.
		over_bg.setSize( GameConfig.VIEWPORT_W, 32 );
		addActor( over_bg );

		addActor(UIFactory.getInstance().btnPgsBack());

		font = FontManager.getInstance().score();
		Label.LabelStyle style = new Label.LabelStyle( font, Color.WHITE );
		Label title = new Label("Google Play Games", style);
		title.setAlignment(Align.center);
		// The title's bottom sits three label heights below the top: with a height of 320 and a
		// title 10 high, it lands at 290.
		title.setPosition( GameConfig.VIEWPORT_W*0.5f, GameConfig.VIEWPORT_H - 3*title.getHeight(), Align.bottom );

		over_bg = new Image( textures.findRegion( "play_games_bg" ) );
		// The bar is four title heights tall and anchored at the top, so with those numbers it
		// spans 280 to 320 and frames the title; adding the title afterwards draws it on top.
		over_bg.setSize( GameConfig.VIEWPORT_W, 4f*title.getHeight() );
		over_bg.setPosition( 0, GameConfig.VIEWPORT_H, Align.topLeft );
		addActor( over_bg );

		addActor( title );

		addActor( btnSignIn    = UIFactory.getInstance().btnPgsSignIn() );
		addActor( btnSignOut    = UIFactory.getInstance().btnPgsSignOut() );

		addActor( UIFactory.getInstance().btnPgsAchievements() );
		addActor( UIFactory.getInstance().btnPgsLeaderboard() );
		addActor( UIFactory.getInstance().btnPgsRate());

		Image msg = new Image( textures.findRegion( "play_games_message" ) );
		msg.setPosition( GameConfig.VIEWPORT_W*0.5f, GameConfig.VIEWPORT_H*0.5f+32, Align.bottom );
		addActor( msg );
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor( this );
		updateUI();
	}

	public void updateUI() {
		IGoogleServicesApi gsa = game.getGoogleServices();
		// Missing services count as signed out, so only the sign-in button is shown.
		if (gsa != null && gsa.isSignedIn()) {
			btnSignIn.setVisible(false);
			btnSignOut.setVisible(true);
		}
		else {
			btnSignIn.setVisible(true);
			btnSignOut.setVisible(false);
		}
	}
}
