/*
 * Ordered frames of one layer; parsing sets framesNumber to the array length.
 */
package com.dalralio.frame.flash;

public class Layer {
	public int framesNumber;
	public Frame[] frames;
}
