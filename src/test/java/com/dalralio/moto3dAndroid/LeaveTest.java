/*
 * Checks what leaving the app and coming back does to the menu music and to a running game, and
 * what successive Back presses close.
 */
package com.dalralio.moto3dAndroid;

import static com.dalralio.moto3dAndroid.StartAndMenuTest.music;
import static org.junit.Assert.*;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dalralio.device.Device;
import com.dalralio.moto3d.screen.MainMenuScreen;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
	/**
	 * Both pause and loss of focus come before the check, so the music must be off once both have
	 * arrived; two frames after resuming let the change take effect before callers check.
	 */
	private static void away(Device d) {
		d.pause();
		d.focus(false);
		assertFalse(music());
		d.resume();
		d.focus(true);
		d.frames(2);
	}

	@Test
	public void leaveAndComeBack() {
		Device d = new Device().launch();
		d.seconds(6);
		away(d);
		assertTrue(music());
		d.tap(100, 480);
		d.seconds(2);
		d.tap(370, 237);
		d.seconds(6);
		// Six seconds after PLAY the game runs in state 1; after leaving and coming back it is in
		// state 2 with the music still off.
		assertEquals(1, (int) ReflectionHelpers.getField(d.screen(), "Game_state"));
		away(d);
		d.seconds(1);
		assertEquals(2, (int) ReflectionHelpers.getField(d.screen(), "Game_state"));
		assertFalse(music());
	}

	/** Back closes the full-screen ad, then the more-games screen, then leaves the game. */
	@Test
	public void back() {
		Device d = new Device().launch();
		d.seconds(6);
		d.back();
		assertFalse(FullScreen.isShowing());
		d.tap(59, 160);
		assertTrue(Moto3dAndroidActivity.moreGame_show);
		d.back();
		assertFalse(Moto3dAndroidActivity.moreGame_show);
		assertTrue(((AndroidGraphics) d.activity.getGraphics()).getView().hasFocus());
		assertTrue(d.screen() instanceof MainMenuScreen);
		assertFalse(d.activity.isFinishing());
		d.back();
		assertTrue(Moto3dAndroidActivity.exit_app);
		assertTrue(d.activity.isFinishing());
		// exit_app is static, so it is set back for later tests in the same run.
		Moto3dAndroidActivity.exit_app = false;
	}
}
