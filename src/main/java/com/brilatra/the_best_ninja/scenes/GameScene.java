package com.brilatra.the_best_ninja.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.brilatra.the_best_ninja.BestNinjaGame;
import com.brilatra.the_best_ninja.actor.character.Ninja;
import com.brilatra.the_best_ninja.actor.effect.EffectBeat;
import com.brilatra.the_best_ninja.actor.effect.NinjaHalo;
import com.brilatra.the_best_ninja.actor.enemy.BaseEnemy;
import com.brilatra.the_best_ninja.actor.enemy.Enemy;
import com.brilatra.the_best_ninja.actor.general.Background;
import com.brilatra.the_best_ninja.actor.general.BackgroundPower;
import com.brilatra.the_best_ninja.actor.general.Tower;
import com.brilatra.the_best_ninja.actor.general.TowerBlock;
import com.brilatra.the_best_ninja.actor.layer.GameOverLayer;
import com.brilatra.the_best_ninja.actor.ui.Lifebar;
import com.brilatra.the_best_ninja.actor.ui.PowerButton;
import com.brilatra.the_best_ninja.actor.ui.Score;
import com.brilatra.the_best_ninja.enums.Achievements;
import com.brilatra.the_best_ninja.enums.ActorState;
import com.brilatra.the_best_ninja.enums.GameState;
import com.brilatra.the_best_ninja.enums.Position;
import com.brilatra.the_best_ninja.ext.IActivityRequestHandler;
import com.brilatra.the_best_ninja.ext.IGoogleServicesApi;
import com.brilatra.the_best_ninja.manager.DataManager;
import com.brilatra.the_best_ninja.manager.SoundManager;
import com.brilatra.the_best_ninja.util.GameConfig;

import java.util.ArrayList;
import java.util.List;

/* 
 * This is the main game scene
 * */

public class GameScene extends BaseScene implements Lifebar.LifeListener {
	
	//Game pools
	private static final int POOL_SIZE_ENEMY = 5;
	
	//this value is incremented every 'game over' to display the interstitial ad every 2 game over
	private static int GAME_OVER_COUNT = 0;
	
	private int remains_to_power = POWER_UP_COINS;
	private int power_units = 0;
	private final static int POWER_INC = 10;
	private final static int POWER_UP_COINS = 100;
	
	private int power_block_from = 0;
	private int power_block_to = 0;
	
	private float ninja_deadPoint_y = 0f;

	//Ninja
	private Ninja ninja;
	
	//Ninja halo for power attack
	private NinjaHalo ninjaHalo;
	
	//Ingame Background
	private Background bg;
	private BackgroundPower bgPower;
	private Tower tower;
	
	//UI Items
	private Lifebar lifebar;
	private Score score;
	private WidgetGroup hudLayer;
	private WidgetGroup enemiesLayer;
	private PowerButton powerButton;
	
	//Enemies pool
	private List<BaseEnemy> enemiesPool;
	
	//Tower blocks linker
	private TowerBlock currentBlock, lastBlock;
	
	//Game over layer
	private GameOverLayer gameOverLayer;
	
	private GameState gameState = GameState.PLAYING;
	
	//Store app achievements already unlocked by the user
	boolean[] achievements;
	
	public GameScene(BestNinjaGame game) {
		super(game);
	}
	
	@Override
	protected void buildScene() {
		
		bg = new Background();
		addActor(bg);
		
		//Background when power attack is active
		bgPower = new BackgroundPower();
		addActor(bgPower);
		
		//Generate the tower
		tower = new Tower();
		addActor(tower);
		lastBlock = tower.firstBlock();
		
		//Instantiate the enemy pool
		enemiesPool= new ArrayList<BaseEnemy>(POOL_SIZE_ENEMY);
		
		//Manages enemy in the game
		enemiesLayer = new WidgetGroup();
		addActor(enemiesLayer);
		
		//A Ninja halo to show in power attack
		ninjaHalo = new NinjaHalo();
		addActor(ninjaHalo);
		
		ninja = new Ninja();
		ninja.setOrigin(Align.center);
		ninja.setY(30f);
		addActor(ninja);
	
		//The HUD layer
		hudLayer = new WidgetGroup();

		lifebar = new Lifebar();
		// Centred in the 180-unit-wide viewport.
		lifebar.setX((GameConfig.VIEWPORT_W-lifebar.getWidth()) * 0.5f);
		lifebar.setY(GameConfig.VIEWPORT_H-lifebar.getHeight());
		lifebar.addListener(this);
		hudLayer.addActor(lifebar);
		
		score = new Score();
		score.setX((GameConfig.VIEWPORT_W-score.getWidth()) * 0.5f);
		score.setY(GameConfig.VIEWPORT_H-lifebar.getHeight()-score.getHeight());
		hudLayer.addActor(score);
		
		hudLayer.setSize(GameConfig.VIEWPORT_W, GameConfig.VIEWPORT_H);
		addActor(hudLayer);
		
		//Power attack button
		powerButton = new PowerButton();
		powerButton.setX(90f, Align.center);
		hudLayer.addActor(powerButton);
		//We check every time if the achievement is unlocked, so don't check every
		//frame our data.
		achievements = DataManager.getInstance().loadAchievements();
	}
	
	@Override
	public void act(float delta) {
		
		//Compute a delta to show the animation: the first kill and last kills must be slow
		if(ninja.state() == ActorState.FALL && (score.get() < 2 || ninja.getY() < 150f ||
				(ninja.getY() < ninja_deadPoint_y && ninja.getY() > (ninja_deadPoint_y - (160*0.5f) ) ) ) ){
			// Slow motion while falling: the first fall (score under 2), the last 150 units above
			// the ground, and the 80-unit band just under the dead point all run at 5% speed. At
			// 60 fps a 0.0167 s frame becomes about 0.00083 s.
			delta = delta * 0.05f;
		} 
		
		super.act(delta);
		
		updateCamera();
		
		//Generate tower blocks
		tower.genBlock(getCamera());
		//Generate enemies
		genEnemy();
		
		updateBackground();
		updateHudPosition();
		
		checkCurrentBlock();
		
		//Manage the halo in power attack
		if(ninja.state() == ActorState.ATTACK_JUMP || ninja.state() == ActorState.ATTACK_LOOP) {
			updateHalo();
			checkPowerAdvance();
		}
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		//Check if user press power attack
		Vector2 coordinates = hudLayer.screenToLocalCoordinates(new Vector2(screenX, screenY));
		// The touch is converted into HUD coordinates because the HUD moves with the camera. A
		// touch on an active power button never also triggers a jump.
		if(powerButton.isActive() && powerButton.bounds().contains(coordinates)){
			doPowerAttack();
		}else if(gameState == GameState.PLAYING && (ninja.state() == ActorState.STAND || ninja.state() == ActorState.WAIT)){
			// Left or right is decided by half of the physical screen width, not the viewport.
			if(screenX < Gdx.graphics.getWidth()/2){
				touchLeft();
			} else{
				touchRight();
			}
		}
	
		return super.touchDown(screenX, screenY, pointer, button);
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		
		if(gameState == GameState.PLAYING && (ninja.state() == ActorState.STAND || ninja.state() == ActorState.WAIT)){
			if(keyCode == Keys.LEFT){
				touchLeft();
			}else if(keyCode == Keys.RIGHT){
				touchRight();
			}
		}
		
		return super.keyDown(keyCode);
	}
	
	private final void touchLeft(){
		ninja.setScaleX(-1);
		advance(Position.LEFT);
	}
	
	private final void touchRight(){
		ninja.setScaleX(1);
		advance(Position.RIGHT);
	}
	
	private final void advance(Position position){
		//Move to the next block
		if(currentBlock != null){
			currentBlock = currentBlock.next();
		}else{
			currentBlock = tower.firstBlock();
		}
	
		//Compute destination and rotation for the ninja
		Vector2 desPosition; 
		float rotation;
		
		if(Position.LEFT == position){
			desPosition = currentBlock.leftAnchor();
			// One full turn during the 0.15 s jump. The sign follows the side jumped to.
			rotation = 360;
		}else{
			desPosition = currentBlock.rightAnchor();
			rotation = -360;
		}
		
		//Set enemy attack animation
		final BaseEnemy enemy = (BaseEnemy) currentBlock.anchored();
		enemy.setState(ActorState.ATTACK);
		
		//Remember the side the ninja jumps to
		ninja.setPosition(position);
		ninja.setState(ActorState.JUMP);
		
		//Add the action to jump
		ninja.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(desPosition.x, desPosition.y, .15f),
				Actions.rotateBy(rotation, .15f)), 
				Actions.run(new Runnable() {
					@Override
					public void run() {
						
						//Check if the ninja jump on a dangers place
						boolean ninjaDead = false;
						// The ninja dies only if the colliders overlap, that is, when the enemy
						// sits on the side the ninja jumped to.
						if(enemy != null){
							ninjaDead = ninja.collider().overlaps(enemy.collider());
						}
						
						if(ninjaDead){
							deadNinja();
							SoundManager.getInstance().playBeat();
						}else{
							ninja.setState(ActorState.STAND);
							score.inc();
							lifebar.incLife();
							
							// Every 5 points the life bar drains faster.
							if(score.get()%5 == 0){
								lifebar.incSpeed();
							}
							
							remains_to_power--;
							
							//Check if the user can perform a power attack
							if(remains_to_power == 0){
								// power_units only grows in this class, so each new power attack
								// climbs 10 blocks more than the last one.
								power_units += POWER_INC;
								powerButton.show();
								
							}
							
							checkAchievements();
						}
					}
				})));
		//Play sound
		SoundManager.getInstance().playJump();
	}
	
	private final void updateBackground(){
		bg.update(getCamera());
		
		//High the power background when performing power attack
		if(ActorState.ATTACK_LOOP == ninja.state() || ActorState.ATTACK_JUMP == ninja.state()){
			bgPower.setY(getCamera().position.y - (getCamera().viewportHeight * 0.5f), Align.bottom);
		}
	}
	
	/* Set the camera viewport positioning*/
	private final void updateCamera(){
		Camera camera = getViewport().getCamera();
		// The camera stays 12 units above the ninja's head. It is clamped to half the viewport
		// height so the view never goes below the ground.
		camera.position.y = ninja.getY() + ninja.getHeight() + 12f;
		if(camera.position.y < (GameConfig.VIEWPORT_H * 0.5f)){
			camera.position.y = (GameConfig.VIEWPORT_H * 0.5f);
		}
		camera.update();
	}
	
	/**
	 * Generate the enemy and add it to the stage
	 */
	private void genEnemy(){
		// Each block gets one enemy, only if it has none yet. lastBlock moves on by at most one
		// block per frame.
		if(lastBlock.anchored() == null){
			
			Vector2 anchor;
			// random(1) returns 0 or 1, so each side has an even chance.
			if(MathUtils.random(1) == 0){
				anchor = lastBlock.leftAnchor();
			}else{
				anchor = lastBlock.rightAnchor();
			}
			
			//Power records: create enemy always at the side opposite to the 'ninja' side
			//in the power block records
			if(lastBlock.index() == power_block_to){
				if(ninja.position() == Position.LEFT){
					anchor = lastBlock.rightAnchor();
				} else{
					anchor = lastBlock.leftAnchor();
				}
			}
			
			Enemy e = getBelowEnemyFromPool();
			e.setPosition(anchor.x, anchor.y);
			lastBlock.anchor(e);
			enemiesLayer.addActor(e);
		}
		
		if(lastBlock.hasNext()){
			lastBlock = lastBlock.next();
		}
	}
	
	@Override
	public void lifeEmpty() {}
	
	//The ninja jump on a harmful place. It also appear when life bar is empty.
	private void deadNinja(){
		// Leaving the PLAYING state blocks touch and key jumps.
		gameState = GameState.DEAD;
		lifebar.stop();
		ninja.clearActions();
		
		ninja.setRotation(0);
		// This sets the top of the slow-motion band in act(). The band starts 50 units below where
		// the ninja died and ends 80 units further down.
		ninja_deadPoint_y = ninja.getY() - 50f;
		
		//If the ninja is above a block
		if(currentBlock != null){
			ninja.setState(ActorState.FALL);
			// The fall takes 0.1 s for each generated block, so a tower whose last block has index
			// 40 gives a 4 s fall to the ground at y = 30.
			float duration = tower.lastBlock().index() * 0.1f;
			ninja.addAction(Actions.sequence(Actions.moveTo(ninja.getX(), 30f, duration), 
					Actions.run(new Runnable() {
						@Override
						public void run() {
							ninja.setState(ActorState.DEAD);
							ninja.addAction(
									Actions.sequence(Actions.moveBy(0, 24f, 1f),
													 Actions.moveBy(0, -24f, 1f),
													 Actions.run(new Runnable() {
														
														@Override
														public void run() {
															SoundManager.getInstance().playGround();
														}
													}))
									);
							// The game-over layer appears as soon as the ninja reaches the ground,
							// while the bounce is still playing.
							gameOver();
						}
					})));
		}else{
			// On the ground the ninja dies where it stands, which also ends the checks on it.
			ninja.setState(ActorState.DEAD);
			gameOver();
		}
		
	}
	
	/**
	 * Update the UI keeping it always visible to the player
	 */
	private void updateHudPosition(){
		Camera c = this.getCamera();
		// Keeps the top of the HUD level with the top of the camera.
		hudLayer.setY(c.position.y + (c.viewportHeight * 0.5f) - hudLayer.getHeight());
	}
	
	/* Check if an achievement can be unlocked for the current score */
	private void checkAchievements(){
		IGoogleServicesApi gsa = game.getGoogleServices();
		if(gsa != null){
			// These are exact matches, checked after each point: on jump landings and for each
			// block and enemy of a power attack.
			if(score.get() == 10){
				gsa.unlockAchievements(Achievements.NOVICE);
			}else if(score.get() == 50){
				gsa.unlockAchievements(Achievements.APPRENTICE);
			}else if(score.get() == 100){
				gsa.unlockAchievements(Achievements.MASTER);
			}else if(score.get() == 200){
				gsa.unlockAchievements(Achievements.EXPERT);
			}else if(score.get() == 300){
				gsa.unlockAchievements(Achievements.GOD);
			}
		}
	}
	
	private void gameOver(){
		SoundManager.getInstance().playGround();
		// The layer check makes the scores and the ad logic run only once per scene.
		if(gameOverLayer == null){
			int collectedCoins = score.get();
			
			// A zero score is not uploaded, but it is still passed to setMaxScore.
			if(collectedCoins > 0){
				//Send the coins earned in a leaderboard
				IGoogleServicesApi gsa = game.getGoogleServices();
				if(gsa != null){
					gsa.uploadScore(collectedCoins);
				}
			}
			//Store the max score on the device
			boolean newRecordAchieved = DataManager.getInstance().setMaxScore(collectedCoins);
			
			gameOverLayer = new GameOverLayer(game);
			gameOverLayer.set(collectedCoins, newRecordAchieved);
			addActor(gameOverLayer);
			
			//Show Interstitial add every 2 game over
			IActivityRequestHandler irh = game.getActivityRequestHandler();
			if(irh != null){
				if(irh.isInterstitialReady()){
					irh.showInterstitialAd();
					GAME_OVER_COUNT = 0;
				}else{
					// The count is static, so it carries over across new GameScene instances. A
					// preload is requested when the count is odd (1, 3, 5…).
					GAME_OVER_COUNT++;
					if((GAME_OVER_COUNT + 1) % 2 == 0){
						
						irh.prepareInterstitial();
					}
				}
			}
		}
	}
	
	/* Check if the ninja above the current block with: 
	 * - no current life (break the block and gameover)
	 * - < 30% of life (crack the block) 
	 * */
	public void checkCurrentBlock(){
		// Only a STAND or WAIT ninja is checked. An empty bar breaks the block and kills the
		// ninja. Under 30% life the block cracks once (only while it is STAND), or on the ground
		// the ninja switches to WAIT.
		if(ninja.state() == ActorState.STAND || ninja.state() == ActorState.WAIT){
			
			if(lifebar.empty()){
				
				if(currentBlock != null ){
					currentBlock.breakBlock(ninja.position());
				}
				
				deadNinja();
				
			}else if(lifebar.percent() < 0.3f){
				
				//Break the block only if is stand
				if(currentBlock != null ){
					
					if(currentBlock.state() == ActorState.STAND){
						currentBlock.crackBlock(ninja.position());
					}
				}else{
					//The ninja is on the ground
					if(ninja.state() == ActorState.STAND){
						ninja.setState(ActorState.WAIT);
					}
				}
			}
		}
	}
	
	/**
	 * Always return the enemy the the lower Y coordinates from the pool
	 * @return
	 */
	private Enemy getBelowEnemyFromPool(){
		Enemy enemy = null;
		// The first five calls create enemies. After that the lowest enemy is reused, since it is
		// the one farthest below the climbing ninja.
		if(enemiesPool.size() < POOL_SIZE_ENEMY ){	
			enemy = new Enemy();
			enemiesPool.add(enemy);
		}else{
			for (BaseEnemy e : enemiesPool) {
				if(enemy == null || enemy.getY() > e.getY()){
					enemy = (Enemy)e;
				}
			}
		}
		
		//Anyway reset the enemy position and state
		enemy.setState(ActorState.STAND);
		return enemy;
	}
	
	private void doPowerAttack(){
		//Can activate power only if ninja is standing
		if(ActorState.STAND == ninja.state()){
			lifebar.stop();
			powerButton.hide();
			
			//Power records
			power_block_from = currentBlock.index();
			// Example: starting on block 37 with 20 units, the attack ends on block 47 + 10 = 57.
			power_block_to = power_block_from + power_units;
			
			// VIDEO blocks jump input, since touchDown and keyDown require PLAYING.
			gameState = GameState.VIDEO;	
			ninja.setState(ActorState.ATTACK_JUMP);
			bgPower.show();
			
			//Here wait until the end of the 'jump' animation and start the 'loop' attack animation
			float attackJumpAnimTime = 6f * ActorState.ATTACK_JUMP.animationTime();
			
			ninja.addAction(Actions.sequence(Actions.delay(attackJumpAnimTime),
					Actions.run(new Runnable() {	
						@Override
						public void run() {
							doPowerAttackUp();
							
						}
					})));
			
			//Show the ninja halo
			ninjaHalo.show();
		}
	}
	
	private void doPowerAttackUp(){
		ninja.setState(ActorState.ATTACK_LOOP);
		bgPower.animate();
		
		//Here compute the position record in time 0-10 (units and seconds)
		final float time_per_unit = .35f;
		// The climb covers one block height per unit, at 0.35 s per unit. With 10 units it climbs
		// 10 block heights in 3.5 s.
		float to_y_pos = power_units * currentBlock.getHeight();
		
		
		Action actionUp = Actions.sequence(Actions.moveBy(0, to_y_pos,power_units * time_per_unit), 
				Actions.run(new Runnable() {

					@Override
					public void run() {
						endPowerAttack();
					}
				}));
		
		ninja.addAction(actionUp);
	}
	
	private void endPowerAttack(){
		gameState = GameState.PLAYING;
		ninja.setState(ActorState.STAND);
		ninjaHalo.hide();
		bgPower.hide();
		bgPower.reset();
		remains_to_power = POWER_UP_COINS;
		
		lifebar.play();
	}
	
	private void updateHalo(){
		if(ninja.state() == ActorState.ATTACK_LOOP || ninja.state() == ActorState.ATTACK_JUMP ) {
			ninjaHalo.setPosition(ninja.getX(), ninja.getY() - 88f);
		}
	}
	
	void checkPowerAdvance(){
		
		//If the ninja has reached the current block
		if((currentBlock.getY() - ninja.getY()) < 30){
			
			//Check if current block destroy or not
			if(currentBlock.index() != power_block_from && currentBlock.index() != power_block_to){
				currentBlock.crashBlock(ninja.position());
				score.inc();
				checkAchievements();
			}
			
			//Enemies
			Enemy enemy = (Enemy) currentBlock.anchored();
			if(enemy != null){
				if(enemy.state() == ActorState.STAND){	
					boolean enemyDead = enemy.collider().overlaps(ninja.collider());
					if(enemyDead){
						enemy.setState(ActorState.DEAD);
						// Killing an enemy adds one point on top of the point for crashing its
						// block.
						score.inc();
						checkAchievements();
						
						EffectBeat beat = new EffectBeat();
						// Centres the effect over the enemy horizontally, 50 units above it.
						beat.setX(enemy.getX() + ((enemy.getWidth() - beat.getWidth()) * 0.5f));
						beat.setY(enemy.getY() + 50f);

						enemiesLayer.addActor(beat);
						beat.animateAndRemove();
						
						SoundManager.getInstance().playEnemyDead();
					}
				}
			}
			
			// currentBlock stops on the end block, so normal jumping resumes from it.
			if(currentBlock.index() != power_block_to){
				currentBlock = currentBlock.next();
			}
		}
	}
}
