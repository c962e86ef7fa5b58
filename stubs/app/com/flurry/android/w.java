// Stand-in for Flurry's catalog offer (obfuscated name w): its id and the last event logged on it.
package com.flurry.android;

final class w {
	long a;
	f b;

	void a(f event) {
		b = event;
	}
}
