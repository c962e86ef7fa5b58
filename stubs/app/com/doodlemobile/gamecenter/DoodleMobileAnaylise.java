// Stand-in for the DoodleMobile analytics: the game only notifies it, so it does nothing.
package com.doodlemobile.gamecenter;

import android.app.Activity;

public class DoodleMobileAnaylise {
	public static void onCreate(Activity activity) {}

	public static void onStop(Activity activity) {}
}
