package com.dalralio.moto3dAndroid;

import static org.junit.Assert.*;

import com.dalralio.device.Device;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.screen.AchieveScreen;
import com.dalralio.moto3d.screen.StoreScreen;
import com.dalralio.moto3dAndroid.util.IabHelper;
import com.dalralio.moto3dAndroid.util.IabResult;
import com.dalralio.moto3dAndroid.util.Inventory;
import com.dalralio.moto3dAndroid.util.Purchase;
import com.flurry.android.FlurryAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	static final String INTERRUPTED = "Purchase interrupted. If money charged, reopen the game.";
	/** The six coin packs on the coin panel, as the screen places them. */
	static final float[][] PACK = { { 140, 545 }, { 350, 545 }, { 140, 375 }, { 350, 375 }, { 140, 205 }, { 350, 205 } };
	final List<String> consumed = new ArrayList<String>();

	/** A store that is paid: every purchase succeeds, every consume too, and it holds the given SKU. */
	class Paid extends IabHelper.Store {
		final String held;

		Paid(String held) {
			this.held = held;
		}

		public void buy(String sku, IabHelper.OnIabPurchaseFinishedListener l) {
			l.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(sku));
		}

		public Inventory inventory() {
			return new Inventory() {
				public Purchase getPurchase(String sku) {
					return sku.equals(held) ? new Purchase(sku) : null;
				}
			};
		}

		public void consume(Purchase p, IabHelper.OnConsumeFinishedListener l) {
			consumed.add(p.getSku());
			l.onConsumeFinished(p, new IabResult(0, "OK"));
		}
	}

	@After
	public void reset() {
		IabHelper.store = new IabHelper.Store();
		FlurryAgent.events.clear();
	}

	/** Saves no coins, no ad-free and every achievement won (so none adds coins). */
	private static void clean() {
		Settings.saveCoinsAmount(-Settings.coinsAmount);
		Settings.ADfree = false;
		Settings.prefs.putBoolean("ADfree", false);
		for (int i = 0; i < AchieveScreen.count; i++) {
			AchieveScreen.isActived[i] = true;
			Settings.saveAchieve(i);
		}
		StoreScreen.is_cois = false;
	}

	/** From launch, cleaned, to the store's coin panel. */
	private static Device coinPanel(Device d) {
		d.seconds(6);
		clean();
		d.tap(100, 326);
		d.seconds(1);
		d.tap(340, 700);
		assertTrue(StoreScreen.is_cois);
		return d;
	}

	/** Job 9: unpaid, a pack shows the interruption and adds nothing; paid, each pack is consumed and credits its coins and ad-free. */
	@Test
	public void buyCoinsJob() {
		Device d = coinPanel(new Device().launch());
		d.tap(PACK[0][0], PACK[0][1]);
		assertEquals(INTERRUPTED, ShadowToast.getTextOfLatestToast());
		assertEquals(0, Settings.coinsAmount);
		assertFalse(Settings.ADfree);
		IabHelper.store = new Paid(null);
		int[] coins = { 2000, 5000, 10000, 20000, 50000, 100000 };
		for (int i = 0; i < 6; i++) {
			int before = Settings.coinsAmount;
			d.tap(PACK[i][0], PACK[i][1]);
			assertEquals(coins[i], Settings.coinsAmount - before);
		}
		assertEquals("Purchase successful.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("moto3d_199", "moto3d_499", "moto3d_999", "moto3d_1999", "moto3d_4999", "moto3d_9999"), consumed);
		assertTrue(Settings.ADfree);
	}

	/** A pack the store still holds at start is consumed and credited; a paid pack whose consume fails credits nothing. */
	@Test
	public void heldAtStartAndFailedConsume() {
		Device d = new Device().launch();
		clean();
		IabHelper.store = new Paid("moto3d_499");
		d.launch().frame();
		assertEquals(Arrays.asList("moto3d_499"), consumed);
		assertEquals(5000, Settings.coinsAmount);
		assertTrue(Settings.ADfree);
		IabHelper.store = new IabHelper.Store() {
			public void buy(String sku, IabHelper.OnIabPurchaseFinishedListener l) {
				l.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(sku));
			}
		};
		coinPanel(d).tap(PACK[1][0], PACK[1][1]);
		assertEquals(INTERRUPTED, ShadowToast.getTextOfLatestToast());
		assertEquals(0, Settings.coinsAmount);
		assertFalse(Settings.ADfree);
	}
}
