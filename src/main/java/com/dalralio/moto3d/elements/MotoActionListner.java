/*
 * Callback that receives a Moto and the elapsed time for one step.
 */
package com.dalralio.moto3d.elements;

public interface MotoActionListner {
	public void motoAction(Moto moto, float deltaTime);
}
