/*
 * Elements shown together from startTime to endTime within one layer.
 */
package com.dalralio.frame.flash;

public class Frame {
	/** Seconds. */
	public float startTime, endTime;
	public Element[] elements;
}
