// Stand-in for the DoodleMobile full-screen ad: only its showing state, no ad.
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;

public class FullScreen {
	private static boolean showing, inactive;

	/** Shows the ad unless setInactiveThisTime was called since the last show. */
	public static void showFullScreen(Activity activity) {
		showing = !inactive;
		inactive = false;
	}

	public static boolean isShowing() {
		return showing;
	}

	public static void closeFullScreen() {
		showing = false;
	}

	public static void setInactiveThisTime() {
		inactive = true;
	}
}
