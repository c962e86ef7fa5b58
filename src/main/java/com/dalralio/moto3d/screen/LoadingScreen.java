/*
 * Shows a timed splash while doing one-time game setup. The constructor clears the asset manager
 * and keeps the screen awake. The first update runs every blocking setup call. Later updates add
 * frame time until about five seconds have passed since construction, and then the main menu
 * replaces this screen.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.CarList;
import com.dalralio.moto3d.elements.ChangjingS;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;

public class LoadingScreen extends Screen {
	private boolean isLoaded = false;
	private float time=0;
	long startTime=System.currentTimeMillis();

	public LoadingScreen(Game game) {
		super(game);
		startTime=System.currentTimeMillis();
		Moto3dAndroidActivity.current_activity.send_keep_screen_add();
		load();
		adsVisible=false;
		isLoaded=false;
		time=0;
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void initCamera() {

	}

	@Override
	public void update(float deltaTime) {
		if (isLoaded) {
			time+=deltaTime;
		}else{
			SoundListener.initSounds();
			CarList.isLoad=false;
			CarList.loadTexture();
			CarList.init();
			Assets.initCommon();
			ChangjingS.isLoad=false;
			ChangjingS.loadTexture();			
			AchieveScreen.initAchieves1();
			StoreScreen.isInit=false;
			isLoaded = true;
			// Seeds the timer with the wall-clock seconds already spent since construction, so
			// slow setup counts toward the five seconds; for example, 2.3 s of setup leaves about
			// 2.7 s of frames before the switch.
			time = (System.currentTimeMillis()-startTime)/1000f;	
		}
		// Also checked on the setup frame itself, so setup that lasts over five seconds switches
		// straight away.
		if (time > 5) {
			if(!Settings.ADfree&&!FullScreen.isShowing()){
				FullScreen.setInactiveThisTime();
			}
			FlyState.wing=false;
			FlyState.fly=false;		
			game.setScreen(new MainMenuScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {

	}

	private void load() {
		Assets.manager.clear();
		Screen.initScreen();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
		state = state_loading;
	}

}
