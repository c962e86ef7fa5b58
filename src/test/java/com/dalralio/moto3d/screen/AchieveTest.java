package com.dalralio.moto3d.screen;

import static com.dalralio.moto3d.screen.AchieveScreen.*;
import static org.junit.Assert.*;

import com.dalralio.device.Device;
import com.dalralio.moto3d.assets.Settings;
import com.flurry.android.FlurryAgent;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchieveTest {
	@After
	public void reset() {
		Arrays.fill(Settings.roleTime, 0);
		Arrays.fill(Settings.levels, 0);
		Settings.resetPickUp();
		FlurryAgent.events.clear();
	}

	/** Job 10: a store purchase unlocks Spending and Mini Sweet with their coins and banner; Scores lists them; they stay saved. */
	@Test
	public void achieveJob() throws Exception {
		Device d = StoreTest.menu(false);
		StoreTest.openStore(d);
		Settings.coinsAmount = 1000;
		Settings.coinsSpending = 9000;
		d.tap(StoreTest.X, StoreTest.RELIVE);
		assertTrue(isActived[31] && isActived[27]);
		assertEquals(500 + 200, Settings.coinsAmount);
		assertTrue(StoreTest.shown(d).contains("Mini Sweet    +200"));
		d.seconds(3.5f);
		assertFalse(StoreTest.shown(d).contains("Mini Sweet    +200"));
		d.back();
		d.seconds(3);
		d.tap(153, 162); // Scores
		d.seconds(1);
		List<String> s = StoreTest.shown(d);
		assertTrue(s + "", s.contains("Gad") && !s.contains("Fledgling"));
		d.tap(375, 190); // the switch
		assertTrue(StoreTest.shown(d).contains("Fledgling"));
		for (int i = 0; i < 7; i++) { // drag the list up to its end
			d.down(240, 200);
			d.frames(2);
			d.move(240, 700);
			d.frames(2);
			d.up(240, 700);
			d.frames(2);
		}
		d.seconds(2);
		s = StoreTest.shown(d);
		assertTrue(s + "", s.contains("Spending") && s.contains("[10000/10000]") && !s.contains("Fledgling"));
		d.back();
		assertTrue(d.screen() instanceof MainMenuScreen);
		isActived[27] = false;
		d.launch();
		assertTrue(isActived[27]);
	}

	/** Counted tiers: reaching one unlocks it (and those below) and pays its award once. */
	@Test
	public void tiers() {
		new Device().launch();
		Arrays.fill(isActived, false);
		Settings.coinsAmount = 0;
		Settings.roleTime[0] = 19;
		assertEquals(50, checkTimes()); // Fledgling
		assertEquals(0, checkTimes());
		Settings.roleTime[1] = 1;
		assertEquals(200, checkTimes()); // Practice
		Settings.roleTime[3] = 80;
		assertEquals(400, checkTimes()); // Hundred Fights
		assertEquals(0, checkTimes());
		assertEquals(650, Settings.coinsAmount);
		Settings.coinsAmount = 999;
		assertEquals(0, checkCoins());
		Settings.coinsAmount = 1000;
		assertEquals(50, checkCoins()); // Saving
		Settings.coinsAmount = 20000;
		assertEquals(500, checkCoins()); // Monopoly Man
		assertEquals(20500, Settings.coinsAmount);
	}

	/** All-of conditions: every upgrade at its top level, all three item kinds in one game. */
	@Test
	public void allOf() {
		new Device().launch();
		Arrays.fill(isActived, false);
		Settings.levels[0] = Settings.levels[1] = 3;
		Settings.levels[2] = 2;
		assertEquals(0, checkUpgradeAll());
		Settings.levels[2] = 3;
		assertEquals(500, checkUpgradeAll()); // Perfect Field
		Settings.resetPickUp();
		assertEquals(0, checkProKinds_pickUp(0) + checkProKinds_pickUp(1) + checkProKinds_pickUp(1));
		assertEquals(200, checkProKinds_pickUp(2)); // Good Luck
	}
}
