/*
 * A coin on the 2D track plane that spins by the angle passed to updata and, after resetVelocity,
 * flies toward the moto; actived reuses an instance by clearing its motion and flags.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.g3d.object.Object2d;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.g3d.object.Shape;
import com.dalralio.moto3d.assets.Parameters;

public class Coin extends Object2d{
	public static Shape coin_shape = new Shape(Parameters.coin_shape);
	
	public boolean checked = false;
	public boolean actived = false;
	
	private final float y_ref = 0;
	/**
	 * y is separate from position.y; it is passed to render and moved by y_v.
	 */
	private float y = y_ref;
	private float y_v = 0;
	
	
	public Coin(){
		super();
	}
	
	public Coin(Vector2 position){
		super(position, new Vector2(), coin_shape, Object2d.coinType);
		rotateAngle.y = (float)(Math.random() * 360);
		checked = false;
		actived = false;
	}
	public void actived(Vector2 position){
		setPosition(position);
		velocity.set(0, 0);
		y = y_ref;
		y_v = 0;
		rotateAngle.y = 0;
		actived = true;
		checked = false;
	}
	public void actived(float x, float y){
		setPosition(x, y);
		velocity.set(0, 0);
		this.y = y_ref;
		y_v = 0;
		rotateAngle.y = 0;
		actived = true;
		checked = false;
	}
	
	public void render(GL10 gl) {
		Object3d.render(gl, CoinList.mesh, CoinList.texture, position, rotateAngle, y);
	}
	
	public void updata(float deltaTime, float angleY) {
		// Subtracting 2 * position.y offsets each coin's spin by its place along the track.
		rotateAngle.y = (angleY - 2 * position.y) % 360;
		updatePosition(deltaTime);
		y += y_v * deltaTime;
	}
	
	
	public void resetVelocity(Vector2 moto_position, float p_y){
		// The x gap is weighted by 8 before normalising, so the heading leans sideways. For
		// example, moto (1,10) and coin (0,0) give (8,10), which is normalised and then scaled to
		// speed 5.
		velocity.set((moto_position.x - position.x) * 8, moto_position.y - position.y).nor();
		// y_v starts at five times the y gap per second, so at that rate the gap would close in
		// 0.2 seconds.
		y_v = (p_y - y) * 5;
		velocity.mul(5);
	}
	
}
