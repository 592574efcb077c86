/*
 * Holds the game's eight sound effects behind one lazily created, synchronized singleton.
 * initialize loads them all through a private AssetManager, waits until loading is done, and
 * caches each Sound. Each play method fires its cached sound, so none of them can be called before
 * initialize, when the fields are null, or after dispose, when the sounds are freed. dispose
 * releases the manager and clears the singleton.
 */
package com.brilatra.the_best_ninja.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
	private final static String SND_JUMP = "sound/jump.ogg";
	private final static String SND_BEAT = "sound/beat.ogg";
	private final static String SND_CLICK = "sound/click.ogg";
	private final static String SND_CRACK = "sound/crack.ogg";
	private final static String SND_CRASH = "sound/crash.ogg";
	private final static String SND_BREAK = "sound/break.ogg";
	private final static String SND_GROUND = "sound/ground.ogg";
	private final static String SND_ENEMY_DEAD = "sound/enemy_dead.ogg";
	
	private static SoundManager instance;
	
	private AssetManager assets;

	private Sound sndJump;
	private Sound sndBeat;
	private Sound sndClick;
	private Sound sndCrack;
	private Sound sndCrash;
	private Sound sndBreak;
	private Sound sndGround;
	private Sound sndEnemyDead;
	
	private SoundManager() {
	}
	
	public static synchronized SoundManager getInstance() {
		if ( instance == null ) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	public void initialize() {
		// Disposing the earlier manager first means a second call to initialize frees the previous
		// sounds instead of keeping two loaded copies.
		if ( assets != null ) {
			assets.dispose();
		}
	
		assets = new AssetManager();
		
		assets.load( SND_JUMP, Sound.class );
		assets.load( SND_BEAT, Sound.class );
		assets.load( SND_CLICK, Sound.class );
		assets.load( SND_CRACK, Sound.class );
		assets.load( SND_CRASH, Sound.class );
		assets.load( SND_BREAK, Sound.class );
		assets.load( SND_GROUND, Sound.class );
		assets.load( SND_ENEMY_DEAD, Sound.class );
		
		assets.finishLoading();
		
		sndJump = assets.get( SND_JUMP, Sound.class );
		sndBeat = assets.get( SND_BEAT, Sound.class );
		sndClick = assets.get( SND_CLICK, Sound.class );
		sndCrack = assets.get( SND_CRACK, Sound.class );
		sndCrash = assets.get( SND_CRASH, Sound.class );
		sndBreak = assets.get( SND_BREAK, Sound.class );
		sndGround = assets.get( SND_GROUND, Sound.class );
		sndEnemyDead = assets.get( SND_ENEMY_DEAD, Sound.class );
	}
	
	/**
	 * Jump and click play at volume 0.1; the other effects call play() with no argument, which
	 * uses full volume.
	 */
	public void playJump() {
		sndJump.play( 0.1f );
	}
	
	public void playBeat() {
		sndBeat.play();
	}
	
	public void playClick() {
		sndClick.play( 0.1f );
	}
	
	public void playCrack() {
		sndCrack.play();
	}
	
	public void playCrash() {
		sndCrash.play( );
	}
	
	public void playBreak() {
		sndBreak.play();
	}
	
	public void playGround () {
		sndGround.play();
	}
	
	public void playEnemyDead () {
		sndEnemyDead.play();
	}
	
	public void dispose() {
		if ( assets != null ) {
			assets.dispose();
		}
		// After this, the next getInstance returns a new object whose Sound fields stay null until
		// initialize runs.
		instance = null;
	}
}
