/*
 * Saves each kind of progress through its own Settings call, overwrites the in-memory statics with
 * defaults, relaunches the activity and expects every value to be read back from storage.
 */
package com.dalralio.moto3dAndroid;

import static org.junit.Assert.*;

import com.dalralio.device.Device;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.screen.AchieveScreen;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	/** What was saved in one activity is read from storage by the next; the statics are wiped in between. */
	@Test
	public void progressSurvivesRestart() {
		Device d = new Device().launch();
		d.seconds(6);
		d.back(); // closes the start ad
		// ADfree is never set directly here, yet the relaunch must read it back true, so saving a
		// coin purchase is expected to store it as well.
		Settings.saveCoinsAmount_Buy(2000);
		Settings.saveCoinsSpending(700);
		// The three values land as the top entry of highScore rows 0, 1 and 2.
		Settings.sortHighScore(900, 40, 2);
		Settings.saveHigh();
		Settings.saveUnlock(2);
		Settings.saveMagnetLevel();
		Settings.saveBoundLevel();
		Settings.relive = 3;
		Settings.saveRelive();
		Settings.saveAchieve(4);
		Settings.saveCourse();
		Settings.saveIsRate();
		Parameters.moto_selected = 2;
		Settings.saveSelected();
		Settings.saveRoleTimes(3);
		int[] roleTimes = Settings.roleTime.clone();
		// The balance is read after the save rather than assumed to be 2000, because the starting
		// balance is not fixed here.
		int coins = Settings.coinsAmount;
		Settings.coinsAmount = Settings.coinsSpending = Settings.relive = Parameters.moto_selected = 0;
		Settings.highScore = new int[3][10];
		Settings.unlock[2] = Settings.ADfree = Settings.isRate = false;
		Settings.levels = new int[3];
		Settings.course = true;
		AchieveScreen.isActived[4] = false;
		Arrays.fill(Settings.roleTime, 0);
		d.launch();
		assertFalse(FullScreen.isShowing());
		assertEquals(coins, Settings.coinsAmount);
		assertEquals(700, Settings.coinsSpending);
		assertEquals(Arrays.asList(900, 40, 2), Arrays.asList(Settings.highScore[0][0], Settings.highScore[1][0], Settings.highScore[2][0]));
		assertTrue(Settings.unlock[2]);
		// The two level saves show up as 1 in slots 0 and 2, while slot 1 stays 0.
		assertArrayEquals(new int[] { 1, 0, 1 }, Settings.levels);
		assertEquals(3, Settings.relive);
		assertTrue(AchieveScreen.isActived[4]);
		assertFalse(Settings.course);
		assertTrue(Settings.isRate);
		assertTrue(Settings.ADfree);
		assertEquals(2, Parameters.moto_selected);
		assertArrayEquals(roleTimes, Settings.roleTime);
	}
}
