/*
 * One pooled cloud, linked through pre/next into CloudList's lists and drawn with the shared cloud
 * mesh and one of its textures.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector3;
import com.dalralio.frame.g3d.object.Object3d;

public class Cloud{

	private int textureIndex = 0;
	public Vector3 position = new Vector3();
	
	public Cloud pre = null;
	public Cloud next = null;
	
	
	public void render(GL10 gl){
		Object3d.render(gl, CloudList.cloudMesh, CloudList.cloudTexture[textureIndex], position);	
	}
	/**
	 * 激活
	 * @param z
	 */
	public void reset(float z){
		position.z = z;
		// y falls in 3.5..4.5 and x in -2.5..2.5.
		position.y = 4 + (float)(Math.random() - 0.5);
		position.x = (float)(Math.random() - 0.5) * 5;
		textureIndex = (int)(Math.random() * CloudList.cloudTexture.length);
	}
	
}
