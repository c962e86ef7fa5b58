/*
 * Single callback, up(), with no arguments and no result.
 */
package com.dalralio.frame.improcess;

public interface OnClickListener {
	public void up();
}
