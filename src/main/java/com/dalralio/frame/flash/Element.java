/*
 * One textured quad: the atlas region name and its four corners.
 */
package com.dalralio.frame.flash;

public class Element {
	public String textureName;
	public Vertex4 vertex4;
}
