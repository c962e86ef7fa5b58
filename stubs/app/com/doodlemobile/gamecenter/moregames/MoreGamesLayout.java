// Stand-in for the DoodleMobile more-games screen: only its showing state, no screen.
package com.doodlemobile.gamecenter.moregames;

import android.app.Activity;
import android.view.KeyEvent;

public class MoreGamesLayout {
	private static boolean showing;

	public static void showMoreGames(Activity activity) {
		showing = true;
	}

	/** True when the screen was showing and Back closed it. */
	public static boolean onMoreGamesKeyDown(int keyCode, KeyEvent event) {
		if (!showing || keyCode != KeyEvent.KEYCODE_BACK) return false;
		showing = false;
		return true;
	}
}
