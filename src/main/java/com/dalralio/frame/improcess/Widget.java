/*
 * Base for touch widgets, polled each frame against the shared Screen touch point and flags.
 * update drives a press state machine that calls down when a press starts inside the box and up
 * when it is released there. It returns true on the frame a click completes, so the Screen values
 * must be refreshed before update runs.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dalralio.frame.screen.Screen;

public abstract class Widget {
	private static final int justTouch = 0;
	private static final int isTouch = 1;
	private static final int justUp = 2;
	private static final int isUp = 3;
	private static final int isAway = 4;
	private boolean isPressed = false;
	private boolean inBox = false;
	protected int state = isUp;
	public Rectangle region = new Rectangle();

	public Widget() {
		state = isUp;
		isPressed = false;
	}

	public Widget(Rectangle r) {
		this();
		region.set(r);
	}

	public boolean update() {

		inBox = inBox(Screen.touchPoint.x, Screen.touchPoint.y);
		isPressed = (inBox && (Screen.justTouched || Screen.isTouched));

		switch (state) {
		case justTouch:
			down();
			if (Screen.isTouched) {
				if (inBox)
					state = isTouch;
				else
					state = isAway;
			} else
				state = justUp;
			break;
		case isTouch:
			if (isPressed)
				break;
			if (Screen.isTouched) {
				state = isAway;
			} else
				state = justUp;
			break;
		case justUp:
			up();
			state = isUp;
			return true;
		case isUp:
			if (isPressed)
				state = justTouch;
			break;
		case isAway:
			// Releasing after leaving the box cancels the press without calling up. Sliding back
			// in starts a new press and calls down again.
			if (!Screen.isTouched) {
				state = isUp;
				break;
			}
			if (inBox)
				state = justTouch;
			break;
		default:
			break;
		}
		return false;
	}

	public void resetPosition(float x, float y) {
		this.region.x = x;
		this.region.y = y;
	}

	public void setRegion(float x, float y, float w, float h) {
		// Replaces the Rectangle instead of copying into it, so earlier references to region keep
		// the old bounds.
		region = new Rectangle(x, y, w, h);
	}

	public void setRegion(Rectangle r) {
		region.set(r);
	}

	public void resetRegion(float x, float y, TextureRegion textureRegion) {
		region.set(makeRect(x, y, textureRegion));
	}

	public abstract void up();

	public abstract void down();

	public abstract void draw(SpriteBatch batcher);

	public boolean wasPressed() {
		return (state == justTouch || state == isTouch);
	}

	private boolean inBox(float x, float y) {
		return OverlapTester.pointInRectangle(region, x, y);
	}

	public static Rectangle makeRect(float x, float y, TextureRegion textureR) {
		return new Rectangle(x, y, textureR.getRegionWidth(), textureR.getRegionHeight());
	}
}
