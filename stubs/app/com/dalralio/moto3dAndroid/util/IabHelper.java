// Stand-in for Google Play in-app billing's IabHelper: answers through IabHelper.store, unpaid by default.
package com.dalralio.moto3dAndroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	/** The store that answers; only a test may put another one here. */
	public static Store store = new Store();

	/** The unpaid store: no purchase is paid, nothing is owned, nothing can be consumed. */
	public static class Store {
		public void buy(String sku, OnIabPurchaseFinishedListener listener) {
			listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
		}

		public Inventory inventory() {
			return new Inventory();
		}

		public void consume(Purchase purchase, OnConsumeFinishedListener listener) {
			listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned."));
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public IabHelper(Context context, String base64PublicKey) {}

	public void enableDebugLogging(boolean enable) {}

	/** Succeeds on the main looper, as the service connection would, after the caller has finished. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), store.inventory());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		store.buy(sku, listener);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		store.consume(purchase, listener);
	}

	/** Purchases finish without an activity result, so none is ours. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {}
}
