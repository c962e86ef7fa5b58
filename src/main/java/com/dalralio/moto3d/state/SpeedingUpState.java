/*
 * Plays a zoom of a texture each time update sees vibrating: scale grows from 0 toward 1 over
 * time_ref seconds, while draw shows it centred on (240, 520).
 */
package com.dalralio.moto3d.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.frame.improcess.StateListener;

public class SpeedingUpState implements StateListener {
	private final int action_nothing = 0;
	private final int action_ing = 1;
	private final int action_end = 2;
	private int action_state = action_nothing;
	private final float time_ref = 3;
	private float time = 0;
	private float scale = 0;
	TextureRegion tex;

	public SpeedingUpState(TextureRegion speedingUp) {
		tex = speedingUp;
	}

	@Override
	public void update(float delta, boolean vibrating) {
		switch (action_state) {
		case action_nothing:
			if (vibrating) {
				scale = 0;
				action_state = action_ing;
				time = 0;
			}
			break;
		case action_ing:
			scale += delta / time_ref;
			time += delta;
			// Ends after just over 3 s, by which time scale has reached about 1.
			if (time > time_ref) {
				action_state = action_end;
			}
			break;
		case action_end:
			// Returns to idle on the next update, so a later vibrating frame replays the zoom;
			// draw hides it meanwhile.
			action_state = action_nothing;
			break;
		}
	}

	@Override
	public void reset() {
		action_state = action_nothing;
	}

	public void draw(SpriteBatch batch) {
		if (action_state == action_ing)
			batch.draw(tex, 240 - (tex.getRegionWidth()*scale)/2, 520 - (tex.getRegionHeight()*scale)/2,
					tex.getRegionWidth() * scale, tex.getRegionHeight() * scale);
	}
}
