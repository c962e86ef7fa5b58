package com.dalralio.frame.improcess;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.dalralio.device.Device;
import com.dalralio.frame.screen.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's frames are not run here: each step sets the input and updates the state machine once. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
	private int ups;

	/** Steps the widget through touches: 'o' off, 'i' touching inside, 'x' touching outside; returns the fired steps. */
	private String touch(Widget w, String steps) {
		String fired = "";
		for (char c : steps.toCharArray()) {
			Screen.isTouched = Screen.justTouched = c != 'o';
			Screen.touchPoint.set(c == 'x' ? 300 : 110, 110, 0);
			fired += w.update() ? "!" : ".";
		}
		return fired;
	}

	@Test
	public void widgetFiresOnceOnReleaseInside() {
		new Device().launch();
		Widget w = new Widget(new Rectangle(100, 100, 50, 50)) {
			public void up() {
				ups++;
			}

			public void down() {
			}

			public void draw(SpriteBatch batcher) {
			}
		};
		assertEquals("....!...", touch(w, "iiiooooo"));
		assertEquals(1, ups);
		assertEquals("........", touch(w, "iixxoooo"));
		assertEquals("......!...", touch(w, "ixxiiooooo"));
		assertEquals(2, ups);
	}

	/** 'd' Back held, 'u' released: isUP is true on exactly one update after the release, also when held for one update only. */
	@Test
	public void backKeyUpOnce() {
		Device d = new Device().launch();
		View gl = ((AndroidGraphics) d.activity.getGraphics()).getView();
		KeyBack.KeyBackIni();
		String seen = "";
		for (char c : "dddduuudduudu".toCharArray()) {
			gl.dispatchKeyEvent(new KeyEvent(c == 'd' ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			KeyBack.update();
			seen += KeyBack.isUP ? "U" : KeyBack.isDown ? "D" : ".";
		}
		assertEquals("D...U..D.U.DU", seen);
	}
}
