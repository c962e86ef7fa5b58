/*
 * Follows a cold start from the start ad and loading screen to the main menu, then checks where
 * each menu button leads. Device.launch() is called again before each button, so every tap starts
 * from a fresh menu after six seconds of frames.
 */
package com.dalralio.moto3dAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import com.dalralio.device.Device;
import com.dalralio.frame.flash.Animation;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.screen.*;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import com.flurry.android.FlurryAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {
	/**
	 * Compares by reference, so music from any other track, or the menu track stopped, counts as
	 * off.
	 */
	static boolean music() {
		return Screen.musicName == SoundListener.menu && Screen.musicName.isPlaying();
	}

	static boolean screenOn(Device d) {
		return (d.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void start() {
		Device d = new Device().launch();
		assertTrue(FlurryAgent.events.contains("onStartSession YOUR_FLURRY_API_KEY"));
		assertTrue(FullScreen.isShowing());
		assertTrue(screenOn(d));
		// At 4.5 s loading is still shown, but sounds, the shared atlas and the title animation
		// already exist; by 5.5 s the menu has replaced it.
		d.seconds(4.5f);
		assertEquals(true, ReflectionHelpers.getField(d.activity, "supportBilling"));
		assertTrue(d.screen() instanceof LoadingScreen);
		assertNotNull(SoundListener.dj);
		assertNotNull(SoundListener.menu);
		assertNotNull(Assets.commAtlas);
		assertNotNull(Animation.getFanimation(R.drawable.title));
		assertEquals(View.VISIBLE, Moto3dAndroidActivity.loading_view.getVisibility());
		assertFalse(music());
		d.seconds(1);
		assertTrue(d.screen() instanceof MainMenuScreen);
		d.frames(2);
		// The loading view and the keep-screen-on flag are expected to be cleared once the menu
		// has drawn two frames, with the menu music then playing.
		assertEquals(View.GONE, Moto3dAndroidActivity.loading_view.getVisibility());
		assertFalse(screenOn(d));
		assertTrue(music());
		float t = Assets.titleFlash.getTimePosition();
		d.frames(5);
		assertTrue(Assets.titleFlash.getTimePosition() > t);
	}

	@Test
	public void menu() {
		// Entries of at and to pair by index: a menu button's position and the screen it must
		// open.
		float[][] at = { { 100, 480 }, { 100, 400 }, { 100, 325 }, { 153, 162 } };
		Class<?>[] to = { SelectScreen.class, OptionsScreen.class, StoreScreen.class, AchieveScreen.class };
		Device d = new Device();
		for (int i = 0; i < at.length; i++) {
			d.launch().seconds(6);
			d.tap(at[i][0], at[i][1]);
			d.seconds(1);
			assertEquals(to[i], d.screen().getClass());
		}
		d.launch().seconds(6);
		// Rate starts a market intent and records isRate; the button at (59, 160) opens more games
		// and stops the music.
		d.tap(247, 162);
		Intent rate = shadowOf(d.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.dalralio.moto3dAndroid", rate.getDataString());
		assertTrue(Settings.isRate);
		d.tap(59, 160);
		assertFalse(music());
		assertTrue(Moto3dAndroidActivity.moreGame_show);
	}
}
