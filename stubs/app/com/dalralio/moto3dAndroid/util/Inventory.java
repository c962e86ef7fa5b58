// Stand-in for Google Play in-app billing's Inventory: owns nothing unless a store's subclass says so.
package com.dalralio.moto3dAndroid.util;

public class Inventory {
	public boolean hasPurchase(String sku) {
		return getPurchase(sku) != null;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
