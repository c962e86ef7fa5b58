/*
 * Runs a timed flight as a state machine stepped by update: setting the public static wing starts
 * a climb, then a hover, then a descent. Height is kept in the static y, and fly is true only
 * while y is above 1. flyFlash must be assigned before a climb ends or reset runs.
 */
package com.dalralio.moto3d.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalralio.frame.flash.FlashPlayer;
import com.dalralio.frame.improcess.StateListener;
import com.dalralio.frame.sound.SoundListener;

public class FlyState implements StateListener {
	public static FlashPlayer flyFlash;
	public static boolean fly = false;
	public static float fly_time = 5;
	public static boolean wing = false;
	public static float y = 0;
	private static float flyFlashScale = 1;
	private final float fly_hight = 4;
	private final int fly_nothing = 0;
	private final int fly_up = 1;
	private final int fly_ing = 2;
	private final int fly_down = 3;
	private int fly_state = fly_nothing;
	private final float fly_upTime = 1f;
	/**
	 * Climb and descent rate: 4 / 1 = 4 height units per second, so y passes 1 after about 0.25 s.
	 */
	private final float fly_up_v = fly_hight/fly_upTime;
	private float fly_count = 0;

	public FlyState() {
		y = 0;
		// Fixed here from fly_time, e.g. 0.4 / 5 = 0.08; later changes to fly_time don't alter it.
		flyFlashScale = 0.4f/fly_time; 
	}

	@Override
	public void update(float delta, boolean vibrating) {
		switch(fly_state){
		case fly_nothing:
			if(wing){
				fly_count = 0;
				fly_state = fly_up;
				SoundListener.stopSound();
			}
			break;
		case fly_up:
			fly = y>1;
			fly_count += delta;
			y += delta*fly_up_v;
			if(fly_count>fly_upTime){
				fly_count = 0;
				// Snaps to the exact height, since summed delta steps overshoot it.
				y=fly_hight;
				fly_state = fly_ing;
				fly = true;
				flyFlash.rePlay();
			}
			break;
		case fly_ing:
			fly_count += delta;
			if(fly_count>fly_time){
				fly_count = 0;
				fly_state = fly_down;
			}
			break;
		case fly_down:
			fly_count += delta;
			y -= delta*fly_up_v;
			fly = y>1;
			if(fly_count>fly_upTime){
				fly_count = 0;
				y=0;
				fly_state = fly_nothing;
				SoundListener.stopSound();
				fly = false;
				wing = false;
			}
			break;
		}
	}

	public static void flyWarning(SpriteBatch batch, float delta) {
		flyFlash.drawFlash(batch, delta, flyFlashScale);
	}

	@Override
	public void reset() {
		fly_count = 0;
		y = 0;
		wing = false;
		fly_state = fly_nothing;
		fly = false;
		flyFlash.stop();
	}
}
