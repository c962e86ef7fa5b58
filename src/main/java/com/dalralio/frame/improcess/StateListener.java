/*
 * Per-step update with elapsed time and a vibration flag, plus reset.
 */
package com.dalralio.frame.improcess;

public interface StateListener {
	public void update(float delta, boolean vibrating);
	public void reset();
}
