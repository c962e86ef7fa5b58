/*
 * A movable game entity: ground-plane position and velocity, a polygon Shape, an integer type code
 * and a rotation vector. Constructors copy the given vectors, setters overwrite them in place, and
 * updatePosition advances position by velocity. The render overloads pass position and rotation to
 * Object3d, which draws position.x on the GL x axis and position.y on the GL z axis.
 */
package com.dalralio.frame.g3d.object;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 *
 * 普通物体信息
 *
 */

public class Object2d {
    public Vector2 position;
    public Vector2 velocity;
    public Shape shape;
    
    //0摩托,1车,2金币,3金币吸引器
    public int type;
    public static int motoType=0,car=1,coinType=2,magnetType=3;
    
    public Vector3 rotateAngle;
    
    public Object2d(){
		
	}
	
	public Object2d(Vector2 pos,Shape s,int t){
		// Starts at rest: velocity is a fresh zero vector.
		this(pos,new Vector2(0,0),s,t);
	}
	
	public Object2d(Vector2 pos,Vector2 vel,int t){
		// Copies, so later changes to the caller's vector do not move this object; shape stays
		// null with this constructor.
		this.position=new Vector2(pos);
		this.velocity=new Vector2(vel);
		rotateAngle=new Vector3(0,0,0);
		type=t;
	}
	
	public Object2d(Vector2 pos,Vector2 vel,Shape s,int t){
		this.position = new Vector2(pos);
		this.velocity = new Vector2(vel);
		this.shape = s;
		rotateAngle=new Vector3(0,0,0);
		type=t;
	}
	
	public void reset(Vector2 pos,Vector2 vel,Shape s){
		setPosition(pos);
		setVelocity(vel);
		resetShape(s);
	}
	
	public void resetShape(Shape s){
		shape = s;
	}
	
	/** Moves the position by velocity. delta in seconds. */
	public void updatePosition (float delta) {
		// Adds in place, e.g. velocity (2,-4) with delta 0.5 moves position by (1,-2).
		position.add(velocity.x * delta, velocity.y * delta);
	}

	public void setPosition(Vector2 pos){
		// Copies into the existing vector, so position must not be null, as it is after the
		// no-argument constructor or destroy().
		position.set(pos);
	}
	
	public void setPosition(float x,float y) {
		position.set(x,y);
	}

	public void setVelocity(Vector2 vel){
		velocity.set(vel);
	}
	
	public void setVelocity(float x, float y) {
		velocity.set(x, y);
	}

	public void render(GL10 gl) {}

	public void render(GL10 gl,Mesh mesh,Texture texture,Vector3 ref_pos,float y_height) {
		Object3d.render(gl, mesh, texture, position, ref_pos, rotateAngle, y_height);
	}

	public void render(GL10 gl,Mesh mesh,Texture texture,float y_height) {
		Object3d.render(gl, mesh, texture, position, rotateAngle, y_height);
	}

	public void render(GL10 gl,Mesh mesh,Texture texture) {
		Object3d.render(gl, mesh, texture, position, rotateAngle);
	}

	public void setroRateAngle(float x, float y, float z) {
		rotateAngle.set(x, y, z);
	}
	
	public void setroRateAngle(Vector3 vec) {
		rotateAngle.set(vec);
	}
	
	public void destroy() {
		if (position != null)
			position = null;
		if (velocity != null)
			velocity = null;
		if (shape != null)
			shape = null;
		if (rotateAngle != null)
			rotateAngle = null;
	}
}
