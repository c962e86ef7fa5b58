// Stand-in for Google Play in-app billing's Purchase: only its SKU.
package com.dalralio.moto3dAndroid.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
