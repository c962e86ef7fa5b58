/*
 * Polls the back key on each call and turns it into one-frame flags: isDown is true only on the
 * first pressed frame, and isUP only on the frame after release. The click sound plays on the call
 * after that. The state is static and shared, so update should run once per frame.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.dalralio.frame.sound.SoundListener;

public class KeyBack {
	private static final int NOTHING = 0;
	private static final int DOWN = 1;
	private static final int PRESSED = 2;
	private static final int UP = 3;
	private static int state = NOTHING;
	public static boolean isDown = false;
	public static boolean isUP = false;

	public static void KeyBackIni() {
		state = NOTHING;
		isDown = false;
		isUP = false;
	}

	public static void update() {
		boolean backPressed = Gdx.input.isKeyPressed(Keys.BACK);

		switch (state) {
		case NOTHING:
			if (backPressed)
				state = DOWN;
			break;
		case DOWN:
			if (backPressed)
				state = PRESSED;
			else
				state = UP;
			break;
		case PRESSED:
			if (!backPressed)
				state = UP;
			break;
		case UP:
			state = NOTHING;
			SoundListener.playSound(SoundListener.dj);
			break;
		}
		isDown = state == DOWN ? true : false;
		isUP = state == UP ? true : false;
	}
}
