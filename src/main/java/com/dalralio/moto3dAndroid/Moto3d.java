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
		return new LoadingScreen(this);
	}

	@Override
	public void pause() {
		// Music is stopped before the framework pause runs; progress is written to storage after it,
		// so what the screen saves as it pauses is kept.
		SoundListener.stopMusic(Screen.musicName);
		super.pause();
		Settings.prefs.flush();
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
