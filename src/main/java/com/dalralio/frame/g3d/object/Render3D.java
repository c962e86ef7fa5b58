/*
 * Declares four no-argument render calls for 3D objects.
 */
package com.dalralio.frame.g3d.object;

public interface Render3D {
	public void renderImmediately();
	public void renderTransparent();
	public void renderChanged();
	public void renderChangedT();
}
