/*
 * Root of a parsed animation: its size, end time and layers.
 */
package com.dalralio.frame.flash;

public class FlashElements {
	public int layersNumer;
	public Layer[] layers;
	/** Seconds. */
	public float endTime;
	public float width, height;
}
