package com.dalralio.moto3d.screen;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalralio.device.Device;
import com.dalralio.frame.screen.Screen;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.Bound;
import com.dalralio.moto3d.elements.Magnet;
import com.dalralio.moto3d.elements.Wing;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3d.state.XijinState;
import com.flurry.android.FlurryAgent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/** Buy buttons of the rows: relive, then magnets, wings, bonuses. */
	static final float X = 371, RELIVE = 502, UPGRADE[] = { 342, 212, 82 };
	private static final List<String> text = new ArrayList<String>();

	/** Launches to the main menu with no upgrades, every achievement won or not, the store built afresh and the font read. */
	static Device menu(boolean achieved) throws Exception {
		Device d = new Device().launch();
		d.seconds(6);
		Arrays.fill(Settings.levels, 0);
		Arrays.fill(AchieveScreen.isActived, achieved);
		StoreScreen.isInit = false;
		StoreScreen.is_cois = false;
		// The game's font, swapped for one that keeps each text it draws: what the player reads.
		Field f = Screen.class.getDeclaredField("font");
		f.setAccessible(true);
		f.set(null, new BitmapFont(Gdx.files.internal("black.fnt"), Gdx.files.internal("black.png"), false) {
			public TextBounds draw(SpriteBatch b, CharSequence s, float x, float y) {
				text.add(s.toString());
				return super.draw(b, s, x, y);
			}

			public TextBounds draw(SpriteBatch b, CharSequence s, float x, float y, int i, int j) {
				text.add(s.subSequence(i, j).toString());
				return super.draw(b, s, x, y, i, j);
			}
		});
		return d;
	}

	/** The texts drawn in the next frame. */
	static List<String> shown(Device d) {
		text.clear();
		d.frame();
		return new ArrayList<String>(text);
	}

	static void openStore(Device d) {
		d.tap(100, 326);
		d.seconds(1);
		assertTrue(d.screen() instanceof StoreScreen);
	}

	@After
	public void reset() {
		Arrays.fill(Settings.levels, 0);
		StoreScreen.is_cois = false;
		FlurryAgent.events.clear();
	}

	/** Job 8: buy a relive and a bonus tier, fall short, CANCEL, GET COIN, the STORE button, Back twice. */
	@Test
	public void storeJob() throws Exception {
		Device d = menu(true);
		openStore(d);
		int relive = Settings.relive;
		Settings.coinsAmount = 1300;
		d.tap(X, RELIVE);
		assertEquals(300, Settings.coinsAmount);
		assertEquals(relive + 1, Settings.relive);
		d.tap(X, UPGRADE[2]);
		assertEquals(0, Settings.coinsAmount);
		assertEquals(1, Settings.levels[2]);
		List<String> s = shown(d);
		assertTrue(s + "", s.contains("3000") && !s.contains("300"));
		d.tap(X, UPGRADE[2]);
		assertTrue(shown(d).contains("It is not enough!!!"));
		assertEquals(1, Settings.levels[2]);
		d.tap(140, 237); // CANCEL
		assertFalse(shown(d).contains("It is not enough!!!"));
		d.tap(340, 700); // STORE: the coin panel
		assertTrue(StoreScreen.is_cois);
		d.back();
		assertFalse(StoreScreen.is_cois);
		d.tap(X, UPGRADE[2]);
		d.tap(330, 347); // GET COIN
		assertTrue(StoreScreen.is_cois);
		assertFalse(shown(d).contains("It is not enough!!!"));
		d.back();
		assertTrue(d.screen() instanceof StoreScreen);
		d.back();
		assertTrue(d.screen() instanceof MainMenuScreen);
	}

	/** Each upgrade's tiers: one coin short buys nothing, the price buys one level and its effect, then FULL sells nothing. */
	@Test
	public void upgradeTiers() throws Exception {
		Device d = menu(true);
		openStore(d);
		int[][] price = { { 500, 5000, 20000 }, { 1000, 10000, 50000 }, { 300, 3000, 15000 } };
		float[] probability = { .3f, .6f, .6f };
		float[][] effect = { { 10, 10, 15 }, { 10, 10, 15 }, { 1000, 1000, 5000 } };
		for (int u = 0; u < 3; u++) {
			for (int t = 0; t < 3; t++) {
				int spent = Settings.coinsSpending;
				Settings.coinsAmount = price[u][t] - 1;
				d.tap(X, UPGRADE[u]);
				assertEquals(t, Settings.levels[u]);
				assertEquals(price[u][t] - 1, Settings.coinsAmount);
				d.tap(140, 237);
				Settings.coinsAmount = price[u][t];
				d.tap(X, UPGRADE[u]);
				assertEquals(t + 1, Settings.levels[u]);
				assertEquals(0, Settings.coinsAmount);
				assertEquals(spent + price[u][t], Settings.coinsSpending);
				float[] odds = { Magnet.probability, Wing.probability, Bound.probability };
				float[] power = { XijinState.xijin_time, FlyState.fly_time, Bound.grade };
				assertEquals(probability[t], odds[u], 0);
				assertEquals(effect[u][t], power[u], 0);
			}
			Settings.coinsAmount = 100000;
			d.tap(X, UPGRADE[u]);
			assertEquals(3, Settings.levels[u]);
			assertEquals(100000, Settings.coinsAmount);
		}
		assertTrue(shown(d).contains("FULL"));
	}
}
