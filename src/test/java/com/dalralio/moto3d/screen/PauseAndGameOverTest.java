package com.dalralio.moto3d.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.dalralio.device.Device;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.Moto;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 (pause) and 7 (game over), played through the activity; buttons tapped at their centres in the play atlas. */
@RunWith(RobolectricTestRunner.class)
public class PauseAndGameOverTest {
	private static final int READY = 0, RUNNING = 1, PAUSED = 2, OVER = 3, DISPLAY = 4, RELIVE = 6;
	private Device d;

	/** Launch, menu PLAY, select PLAY, then the ready animation. */
	private void run() {
		d = new Device().launch();
		d.seconds(6.5f);
		d.tap(115, 480);
		d.seconds(1);
		d.tap(370, 237);
		await(RUNNING);
	}

	private Object get(String name) {
		return SelectTest.get(d.screen(), name);
	}

	private int state() {
		return (Integer) get("Game_state");
	}

	private void await(int s) {
		for (int i = 0; i < 900 && !(d.screen() instanceof PlayScreen && state() == s); i++)
			d.frame();
		assertEquals(s, state());
	}

	/** Tilts hard so the bike leaves the road and waits out the crash scene, until the game-over screen shows. */
	private void over() {
		d.tilt(2);
		await(DISPLAY);
		d.tilt(0);
		await(OVER);
	}

	/** As over(), then waits out the count-up of the run's coins. */
	private void crash() {
		over();
		d.seconds(2);
	}

	/** The pause button freezes the run and resume goes on from there; Back pauses too, and MENU leaves. */
	@Test
	public void pause() {
		run();
		d.seconds(1);
		d.tap(22, 777);
		float point = PlayScreen.point, lenth = (Float) get("lenth");
		d.seconds(1);
		assertEquals(PAUSED, state());
		assertEquals(point, PlayScreen.point, 0);
		d.tap(340, 560);
		await(RUNNING);
		d.seconds(0.5f);
		assertTrue((Float) get("lenth") > lenth && PlayScreen.point > point);
		d.back();
		d.seconds(1);
		assertEquals(PAUSED, state());
		d.tap(260, 322);
		assertTrue(d.screen() instanceof MainMenuScreen);
	}

	/** RESTART from the pause overlay starts afresh and keeps the coins of an achievement won before it. */
	@Test
	public void restartFromPause() {
		run();
		// One metre short of 50 km in total: "Unstoppable" is won in this run and its coins saved at once.
		Settings.totalLenth = 49999;
		d.frames(30);
		int balance = Settings.coinsAmount;
		assertTrue(PlayScreen.add_Achieve > 0);
		d.back();
		d.seconds(1);
		d.tap(125, 450);
		assertEquals(0, PlayScreen.point, 0);
		assertEquals(0, (Float) get("lenth"), 0);
		await(READY);
		await(RUNNING);
		crash();
		assertTrue(Settings.coinsAmount >= balance);
	}

	/** RESTART, SAVE ME with IM BACK, Les Go short of coins and with exactly 1000, NO THANKS, the shop, MENU. */
	@Test
	public void gameOver() {
		run();
		over();
		// Leaving as the run's coins count up: pause credits them and storage holds the same balance.
		assertTrue(((Moto) get("moto")).coin_count > 0);
		d.pause();
		assertEquals(Settings.coinsAmount, d.activity.getSharedPreferences(Settings.file, 0).getInt("coinsAmount", -1));
		d.resume();
		d.seconds(2);
		d.tap(340, 262);
		assertEquals(0, PlayScreen.point, 0);
		await(READY);
		await(RUNNING);
		crash();
		// SAVE ME with a relive owned: IM BACK spends it and the run goes on from where it crashed.
		Settings.relive = 1;
		float point = PlayScreen.point;
		d.tap(211, 340);
		d.tap(340, 257);
		assertEquals(RELIVE, state());
		assertEquals(0, Settings.relive);
		await(RUNNING);
		assertTrue(PlayScreen.point > point);
		crash();
		// None owned: Les Go short of 1000 coins opens the coin store; Back returns to the box.
		d.tap(211, 340);
		Settings.coinsAmount = 999;
		d.tap(335, 257);
		assertTrue((Boolean) get("inStore") && StoreScreen.is_cois);
		assertEquals(999, Settings.coinsAmount);
		d.back();
		assertFalse((Boolean) get("inStore"));
		assertTrue((Boolean) get("box_display"));
		d.tap(240, 164);
		assertFalse((Boolean) get("box_display"));
		// The shop button opens the store over the game-over screen.
		d.tap(330, 695);
		assertTrue((Boolean) get("inStore"));
		d.back();
		// With exactly 1000 coins Les Go buys the relive ("Saving", own 1000 coins, won before, so no award adds to them).
		AchieveScreen.isActived[29] = true;
		d.tap(211, 340);
		Settings.coinsAmount = 1000;
		int spent = Settings.coinsSpending;
		d.tap(335, 257);
		assertEquals(RELIVE, state());
		assertEquals(spent + 1000, Settings.coinsSpending);
		assertTrue(Settings.coinsAmount < 1000);
		await(RUNNING);
		crash();
		d.tap(235, 167);
		assertTrue(d.screen() instanceof MainMenuScreen);
	}

	/** The rate prompt shows on the fifth game over of a session, is saved as asked, and never shows again. */
	@Test
	public void ratePrompt() {
		run();
		for (int n = 1; n <= 6; n++) {
			crash();
			assertEquals(n == 5, get("isRate"));
			if (n == 5) {
				assertTrue(Settings.isRate);
				d.tap(360, 252);
				assertEquals("market://details?id=" + d.activity.getPackageName(),
						shadowOf(d.activity).getNextStartedActivity().getDataString());
				assertFalse((Boolean) get("isRate"));
			}
			d.tap(340, 262);
			await(RUNNING);
		}
	}
}
