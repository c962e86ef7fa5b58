package com.dalralio.frame.flash;

/** Quad corners: bottom-left, top-left, top-right, bottom-right (y up). */
public class Vertex4 {
	public float x0, y0, x1, y1, x2, y2, x3, y3;
}
