// Stand-in for the DoodleMobile full-screen ad: a plain focusable view over the game while it shows, no ad.
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FullScreen {
	private static boolean inactive;
	private static View view;

	/** Shows the ad unless setInactiveThisTime was called since the last show; it takes the key focus. */
	public static void showFullScreen(Activity activity) {
		closeFullScreen();
		if (!inactive) {
			view = new View(activity);
			view.setFocusableInTouchMode(true);
			activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
			view.requestFocus();
		}
		inactive = false;
	}

	public static boolean isShowing() {
		return view != null;
	}

	public static void closeFullScreen() {
		if (view != null)
			((ViewGroup) view.getParent()).removeView(view);
		view = null;
	}

	public static void setInactiveThisTime() {
		inactive = true;
	}
}
