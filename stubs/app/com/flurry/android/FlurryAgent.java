// Stand-in for the Flurry analytics agent: records and logs what it is told.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
	/** Every call in order, e.g. "onStartSession KEY", "onEndSession", "onEvent NAME", "logEvent NAME". */
	public static final List<String> events = new ArrayList<String>();

	private static void record(String s) {
		events.add(s);
		Log.d("FlurryAgent", s);
	}

	public static void onStartSession(Context context, String apiKey) {
		record("onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		record("onEndSession");
	}

	public static void onEvent(String name) {
		record("onEvent " + name);
	}

	public static void logEvent(String name) {
		record("logEvent " + name);
	}
}
