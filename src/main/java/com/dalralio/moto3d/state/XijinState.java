/*
 * Switches the coin shape in Parameters on for a limited time when the public static xijin flag is
 * set, then switches it off again and clears the flag. The state is static, so it is shared across
 * instances.
 */
package com.dalralio.moto3d.state;

import com.dalralio.frame.improcess.StateListener;
import com.dalralio.moto3d.assets.Parameters;

public class XijinState implements StateListener {
	private static final int xijin_disable = 0;
	private static final int xijin_enable = 1;
	public static int xijin_state = xijin_disable;
	public static float xijin_time = 3f;
	public static boolean xijin = false;
	private float xinjin_count = xijin_time;
	@Override
	public void update(float delta, boolean vibrating) {
		switch(xijin_state){
		case xijin_disable:
			if(xijin){
				Parameters.setCoinShape(true);
				// Reloaded on each start, so changes to xijin_time apply at the next activation.
				xinjin_count = xijin_time;
				xijin_state = xijin_enable;
			}
			break;
		case xijin_enable:
			xinjin_count-=delta;
			if(xinjin_count<0){
				Parameters.setCoinShape(false);
				xijin_state = xijin_disable;
				xijin = false;
			}
			break;
		}
	}
	@Override
	public void reset() {
		Parameters.setCoinShape(false);
		xijin_state = xijin_disable;
		xijin = false;
	}
}
