package com.dalralio.moto3dAndroid;

import com.dalralio.frame.game.Game;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.screen.LoadingScreen;
import com.dalralio.moto3d.screen.PlayScreen;

public class Moto3d extends Game {
	@Override
	public Screen getStartScreen() {
		return new com.dalralio.moto3d.screen.LoadingScreen(this);
	}

	@Override
	public void pause() {
		// Music is stopped and progress written to storage before the framework pause runs.
		SoundListener.stopMusic(Screen.musicName);
		Settings.prefs.flush();
		super.pause();
	}

	@Override
	public void render() {
		Moto3dAndroidActivity.current_activity.render(!(screen instanceof LoadingScreen));
		// Music is resumed only outside the loading and play screens.
		Moto3dAndroidActivity.current_activity.musicResume(!(screen instanceof LoadingScreen)
				&& !(screen instanceof PlayScreen));
		super.render();
	}
}
