/*
 * Runs the main menu as a four-stage state machine driven by the inherited state field. Loading
 * waits for the asset manager and then builds the buttons and animations. Start slides and grows
 * the buttons into place. Normal handles input and keeps polling the asset manager. Remove plays
 * the motion in reverse and opens the screen chosen by screen_index. update advances the stage,
 * and present draws what that stage shows; both read the shared offset and scale.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.flash.Animation;
import com.dalralio.frame.flash.FlashPlayer;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.Button;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.improcess.OnClickListener;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;
import com.dalralio.moto3dAndroid.R;

public class MainMenuScreen extends Screen {
	private Button playButton;
	private Button optionsButton;
	private Button storeButton;
	private Button achieveButton;
	private Button rateButton; 
	private Button moreButton;
	/**
	 * Extra amount added to the value passed to the three main buttons' draw calls during the
	 * slide animations; it is 0 in the resting layout, and offse_a is its per-frame step.
	 */
	private float offset=267;
	private float offse_a=10;
	private FlashPlayer roleFlash,lightFlash;
	private int screen_index=0;
	private float time=0;
	/**
	 * updata_loading requests one asset-manager poll on the next idle frame; updata_isover stays
	 * true once a poll reports that loading is complete.
	 */
	private boolean updata_loading=false;
	private boolean updata_isover=false;
	/**
	 * Draw scale of the three lower buttons during the animations, also used as alpha while
	 * leaving; scale_a is its step, grown by 50% each frame.
	 */
	float scale=0.1f;
	float scale_a=0.01f;
	TextureAtlas atlasMenu;
	public MainMenuScreen(Game game) {
		super(game);
		adsVisible=true;
		initCamera();
		loadTexture();	
		SoundListener.stopMusic(musicName);
		musicName=SoundListener.menu;
		(Assets.titleFlash).rePlay();	
		Assets.loadMeshCJ();
	}

	private void loadTexture() {
		Assets.loadMenus();	
	}
	private void initTexture(){
		atlasMenu=Assets.getTextureAtlas("menu");
	}
	private void initButton(){
		playButton = new Button(-10f, 445f, atlasMenu,"Main Interface_Button_PLAY");
		optionsButton = new Button(-10f, 368f, atlasMenu,"Main Interface_Button_OPTION");
		storeButton = new Button(-5f,291f, atlasMenu,"Main Interface_Button_STORE");
		achieveButton = new Button(113f, 122f, atlasMenu,"GTA_Button_Scores");
		rateButton = new Button(207f, 122f, atlasMenu,"GTA_Button_Rate");
		moreButton= new Button(19f, 120f, atlasMenu,"GTA_Button_More");				
		roleFlash=new FlashPlayer(Animation.getFanimation(R.drawable.actions_role),atlasMenu,new Vector2(245,99),true);
		roleFlash.play();
		lightFlash=new FlashPlayer(Animation.getFanimation(R.drawable.light),atlasMenu,new Vector2(-350,30),true);
		lightFlash.play();
		playButton.action=new OnClickListener() {

			@Override
			public void up() {
				screen_index=0;
				state=state_remove;
			}
		};
		optionsButton.action=new OnClickListener() {

			@Override
			public void up() {
				screen_index=1;
				state=state_remove;			}
		};
		storeButton.action=new OnClickListener() {

			@Override
			public void up() {
				screen_index=2;
				state=state_remove;		
				// The store elements are set up here, before the exit animation runs.
				StoreScreen.initElements();
			}

			};
			achieveButton.action=new OnClickListener() {

				@Override
				public void up() {
					screen_index=3;
					state=state_remove;		
				}
			};
				moreButton.action=new OnClickListener() {

					@Override
					public void up() {
						SoundListener.stopMusic(musicName);
						Moto3dAndroidActivity.current_activity.send_moreGame();						
					}
				};	
				rateButton.action=new OnClickListener() {

					@Override
					public void up() {
						Moto3dAndroidActivity.current_activity.send_Rate();;
							}
						};
	}
	@Override
	public void update(float deltaTime){
		switch(state){
		case state_loading:	
			time += (Gdx.graphics.getDeltaTime());
			// The buttons and flashes need the menu atlas, so they are built only after the
			// manager reports that loading is done.
			if (Assets.manager.update()) {
				initTexture();
				initButton();
				state = state_start;
				SoundListener.playMusic(musicName);
				updata_loading=true;
				time = 0;
			}
			break;
		case state_start:

			// Trace: offse_a goes 11, 12.1, 13.31, so offset goes 256, 243.9, 230.59 until clamped
			// at 0; scale goes 0.115, 0.1375 until clamped at 1.
			offse_a+=offse_a*0.1f;
			offset-=offse_a;
			if(offset<0){
				offset=0;
			}
			scale_a+= scale_a*0.5f;
			scale+=scale_a;
				if (scale>=1) {
					scale=1;
				}
			// Waits here until the title animation ends; resetting the steps stops them from
			// growing while offset and scale stay clamped.
			if(scale==1&&offset==0){
				if(Assets.titleFlash.getIsEnd()){
				state=state_normal;
				updata_loading=true;
				break;
				}
				else {
					offse_a=10;
					scale_a=0.01f;								
				}
			}			
			break;
		case state_normal:
			
			// Input comes first: a handled press skips polling for that frame, and no more polls
			// happen once loading is over.
			if(improcessListener()||updata_isover) {
			}
			else{
				if(updata_loading){
						updata_isover=Assets.manager.update();	
						updata_loading=false;
						time=0;
				}else{
						// Here time counts frames, not seconds, so the manager is polled every 75
						// idle frames; whole-number float sums stay exact, so the equality test
						// does fire.
						time+=1;	
						if(time==75){
							updata_loading=true;	
						}
				}
			}
			break;
		case state_remove:	
			offse_a+=offse_a*0.1f;
			offset+=offse_a;
			// The exit check below needs offset exactly 270 and scale exactly 0.01 in the same
			// frame, and only these snaps produce those values.
			if(offset>279){
				offset=270;
			}
			scale_a+= scale_a*0.5f;
			scale-=scale_a;
			if (scale<0.01f) {
				scale=0.01f;
			}
			if(offset==270&&scale==0.01f){
					// Index values come from the button listeners: 0 play, 1 options, 2 store, 3
					// achievements.
					switch(screen_index){
					case 1:
						game.setScreen(new OptionsScreen(game));
						break;
					case 0:
						game.setScreen(new SelectScreen(game));						
						break;
					case 2:
						game.setScreen(new StoreScreen(game));
						break;
					case 3:
						game.setScreen(new AchieveScreen(game));
						break;
					}
			}
			break;	
		}
	}
	private boolean improcessListener() {
		if (KeyBack.isUP) {
			// The back key closes the whole app from this screen, after setting exit_app.
			Moto3dAndroidActivity.exit_app=true;
			Gdx.app.exit();
			return true;
		} 
		return buttonListener();
	}
	private boolean buttonListener() {
			// Buttons are checked in a fixed order and the check stops at the first one that
			// reports handling, so at most one press is acted on per frame.
			if (playButton.update())
				return true;
			if (storeButton.update())
				return true;			
			if (optionsButton.update())
				return true;
			if (achieveButton.update())
				return true;
			if (rateButton.update())
				return true;
			if (moreButton.update())
				return true;
 			return false;
	}

	@Override
	public void present(float deltatime) {
		gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(Assets.background, 0, 0);
		switch(state){
		case state_start:
			Assets.titleFlash.drawFlash(spriteBatch, deltatime);
			start_render(deltatime);
			roleFlash.drawFlash(spriteBatch, deltatime);
			break;
		case state_normal:
			// The light animation appears only after the background polling has finished loading.
			if(updata_isover)
			lightFlash.drawFlash(spriteBatch, deltatime);			
			Assets.titleFlash.drawFlash(spriteBatch, deltatime);
			normal_render();
			roleFlash.drawFlash(spriteBatch, deltatime);			
			break;
		case state_remove:		
			remove_render();
			break;
		}
		spriteBatch.end();
	}	
	private void start_render(float deltatime){
			playButton.draw(spriteBatch,10+offset);
			optionsButton.draw(spriteBatch,40+offset);
			storeButton.draw(spriteBatch,55+offset);
		achieveButton.drawScale(spriteBatch,scale);
		rateButton.drawScale(spriteBatch,scale);
		moreButton.drawScale(spriteBatch,scale);				
	}
	private void normal_render(){
		button_prenset();
	}
	
	private void remove_render(){
		// scale doubles as alpha, so the buttons fade while they shrink; the colour is reset to
		// opaque afterwards so later draws in the batch are not faded.
		spriteBatch.setColor(1, 1, 1, scale);
		playButton.draw(spriteBatch,10+offset);
		optionsButton.draw(spriteBatch,40+offset);
		storeButton.draw(spriteBatch,55+offset);
		achieveButton.drawScale(spriteBatch,scale);
		rateButton.drawScale(spriteBatch,scale);
		moreButton.drawScale(spriteBatch,scale);	
		spriteBatch.setColor(1, 1, 1, 1);
	}

	private void button_prenset() {
		playButton.draw(spriteBatch,10f);
		optionsButton.draw(spriteBatch,40f);
		storeButton.draw(spriteBatch,55f);
		achieveButton.draw(spriteBatch);
		rateButton.draw(spriteBatch);
		moreButton.draw(spriteBatch);			
	}

	@Override
	public void initCamera() {}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		state=state_loading;
		Assets.unLoad("menu");
	}

}
