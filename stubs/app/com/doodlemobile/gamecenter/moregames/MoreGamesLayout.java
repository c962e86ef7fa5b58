// Stand-in for the DoodleMobile more-games screen: a plain focusable view over the game while it shows, no games.
package com.doodlemobile.gamecenter.moregames;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class MoreGamesLayout {
	private static View view;

	/** Covers the game with a view that takes the key focus. */
	public static void showMoreGames(Activity activity) {
		view = new View(activity);
		view.setFocusableInTouchMode(true);
		activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
		view.requestFocus();
	}

	/** True when the screen was showing and Back closed it. */
	public static boolean onMoreGamesKeyDown(int keyCode, KeyEvent event) {
		if (view == null || keyCode != KeyEvent.KEYCODE_BACK) return false;
		((ViewGroup) view.getParent()).removeView(view);
		view = null;
		return true;
	}
}
