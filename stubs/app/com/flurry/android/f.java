// Stand-in for Flurry's catalog event (obfuscated name f): a kind byte, the catalog's time and the offer.
package com.flurry.android;

final class f {
	final byte a;
	final long b;
	w c;

	f(byte a, long b) {
		this.a = a;
		this.b = b;
	}
}
