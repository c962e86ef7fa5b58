/*
 * Opens Options from the main menu, flips the music and sound switches by tapping, checks that
 * music playback follows them, and checks that a relaunch brings back the saved states.
 */
package com.dalralio.moto3d.screen;

import static org.junit.Assert.*;

import com.dalralio.device.Device;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	@Test
	public void switches() {
		Device d = new Device().launch();
		d.seconds(6);
		d.back(); // closes the start ad
		d.tap(100, 400);
		d.seconds(1);
		assertTrue(d.screen() instanceof OptionsScreen);
		// The switch at y 520 controls music: off stops the track, on restarts it.
		d.tap(362, 520);
		assertFalse(SoundListener.getMusicEnable());
		assertFalse(Screen.musicName.isPlaying());
		d.tap(362, 520);
		assertTrue(Screen.musicName.isPlaying());
		d.tap(362, 320);
		assertFalse(SoundListener.getSoundEnable());
		d.tap(362, 520);
		assertFalse(Screen.musicName.isPlaying());
		d.back();
		assertTrue(d.screen() instanceof MainMenuScreen);
		SoundListener.setSoundEnable(true);
		SoundListener.setMusicEnable(true);
		// The relaunch must load both off states again, overriding the true values set just above.
		d.launch();
		assertFalse(SoundListener.getSoundEnable());
		assertFalse(SoundListener.getMusicEnable());
	}
}
