/*
 * Static OpenGL ES 1.x fixed-function drawing helpers. Most render overloads bind the texture,
 * push the modelview matrix, translate and rotate, draw the mesh as triangles and pop, so each
 * draw leaves the matrix as it found it. Overloads taking a Vector2 put its x on GL x and its y on
 * GL z, with an optional height on GL y. The rotatef* and render_ref_* methods only change the
 * current matrix and draw nothing, so the caller must push before and pop after.
 */
package com.dalralio.frame.g3d.object;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 *
 * 物体渲染
 *
 */

public class Object3d {



	public static void render(GL10 gl,Mesh mesh,Texture texture,Vector3 pos) {
		texture.bind();	
		gl.glPushMatrix();
		gl.glTranslatef(pos.x,pos.y,pos.z);
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}

	
	public static void render(GL10 gl,Mesh mesh,Texture texture,Vector3 pos,Vector3 rotateAngle) {
		texture.bind();	
		
		gl.glPushMatrix();
		gl.glTranslatef(pos.x,pos.y,pos.z);
		
		// Angles are in degrees; each glRotatef multiplies onto the current matrix, so the mesh is
		// effectively turned about z first, then y, then x.
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}

	public static void render(GL10 gl,Mesh mesh,Texture texture,Vector2 pos,Vector3 rotateAngle) {
		// Draws at height 0.
		render(gl, mesh, texture, pos, rotateAngle, 0);
	}

	public static void render(GL10 gl,Mesh mesh,Texture texture,Vector2 pos,Vector3 rotateAngle,float y_height) {
		texture.bind();	
	
		gl.glPushMatrix();
		// Maps ground-plane position (x,y) to GL (x, y_height, y).
		gl.glTranslatef(pos.x,y_height,pos.y);
		
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}

	public static void render(GL10 gl,Mesh mesh,Texture texture,Vector2 pos,
			Vector3 position_ref,Vector3 rotateAngle,float y_height) {
		texture.bind();
		
		gl.glPushMatrix();
		
		// Example: pos (5,10), ref (1,2,3), height 4 translates by (4,2,7) and later by (1,2,3),
		// netting (5,4,10) like the plain overload when angles are zero; with nonzero angles the
		// mesh turns about its local point -ref rather than its origin.
		gl.glTranslatef(pos.x-position_ref.x,y_height-position_ref.y,pos.y-position_ref.z);//to device center		
		
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		
		gl.glTranslatef(position_ref.x,position_ref.y,position_ref.z);//back
		
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}
	
	public static void render(GL10 gl,Mesh mesh,Texture texture,Vector2 pos,
			Vector3 position_ref,Vector3 rotateAngle) {
		texture.bind();
		
		gl.glPushMatrix();
		
		// No height here, so with zero angles the mesh lands at (pos.x, 0, pos.y).
		gl.glTranslatef(pos.x-position_ref.x,-position_ref.y,pos.y-position_ref.z);//to device center		
		
		// Only the z rotation sits between the two translations and pivots about the reference;
		// the y and x rotations after the second translation turn the mesh about its own origin.
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		gl.glTranslatef(position_ref.x,position_ref.y,position_ref.z);//back
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}
	
	public static  void rotatef(GL10 gl,Vector2 pos,
			Vector3 position_ref,Vector3 rotateAngle,float y_height) {
		// Same pivot math as the render overload with y_height, applied to the current matrix with
		// no push, pop or draw.
		gl.glTranslatef(pos.x-position_ref.x,y_height-position_ref.y,pos.y-position_ref.z);//to device center		
		
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		
		gl.glTranslatef(position_ref.x,position_ref.y,position_ref.z);//back
	}	
	
	public static  void rotatef_x(GL10 gl,Vector2 pos,
			Vector3 position_ref,float rotateAngle,float y_height) {
		gl.glTranslatef(pos.x-position_ref.x,y_height-position_ref.y,pos.y-position_ref.z);//to device center		
		
		gl.glRotatef(rotateAngle, 1, 0, 0);
		gl.glTranslatef(position_ref.x,position_ref.y,position_ref.z);//back
	}
	
	public static  void rotatef_y(GL10 gl,Vector2 pos,
			Vector3 position_ref,float rotateAngle,float y_height) {
		gl.glTranslatef(pos.x-position_ref.x,y_height-position_ref.y,pos.y-position_ref.z);//to device center		
		
		gl.glRotatef(rotateAngle, 0, 1, 0);
		gl.glTranslatef(position_ref.x,position_ref.y,position_ref.z);//back
	}
	
	public static  void rotatef_z(GL10 gl,Vector2 pos,
			Vector3 position_ref,float rotateAngle,float y_height) {
		gl.glTranslatef(pos.x-position_ref.x,y_height-position_ref.y,pos.y-position_ref.z);//to device center		
		
		gl.glRotatef(rotateAngle, 0, 0, 1);
		gl.glTranslatef(position_ref.x,position_ref.y,position_ref.z);//back
	}
	
	public static void render_ref_x(GL10 gl,Vector2 pos,
			Vector3 position_ref,Vector3 rotateAngle,float y_height) {
		// The x rotation pivots about the reference point; the y and z rotations that follow turn
		// the mesh about its own origin.
		rotatef_x(gl, pos, position_ref, rotateAngle.x, y_height);		
	
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
	}

	public static void render_ref_y(GL10 gl,Vector2 pos,
			Vector3 position_ref,Vector3 rotateAngle,float y_height) {
		rotatef_y(gl, pos, position_ref, rotateAngle.y, y_height);		
		
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
	}
	
	public static void render_ref_z(GL10 gl,Vector2 pos,
			Vector3 position_ref,Vector3 rotateAngle,float y_height) {
		rotatef_z(gl, pos, position_ref, rotateAngle.z, y_height);		
		
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
	}
	
	public static void render(GL10 gl,Mesh mesh,Texture texture,float x,float z,Vector3 rotateAngle) {
		texture.bind();	
		
		gl.glPushMatrix();
		gl.glTranslatef(x,0,z);
		
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}
	
	public static void render(GL10 gl,Mesh mesh,Texture texture,float z) {
		// Draws at (0, 0, z).
		render(gl, mesh, texture, 0, z);
	}
	
	public static void render(GL10 gl,Mesh mesh,Texture texture,float x,float z) {
		texture.bind();	
		
		gl.glPushMatrix();
		gl.glTranslatef(x,0,z);
		
		mesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
	}
	
	/**
	 * Uses whatever matrix is current; nothing is pushed or popped.
	 */
	public static void render(Mesh mesh,Texture texture) {
		texture.bind();
		mesh.render(GL10.GL_TRIANGLES);
	}
	
	public static void glSet_satrt(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);
		// Alpha blending: result = src*alpha + dst*(1-alpha), e.g. alpha 0.25 keeps 75% of what is
		// already drawn.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DITHER);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
	
	/**
	 * Undoes glSet_satrt except dithering, which stays disabled.
	 */
	public static void glSet_end(GL10 gl) {
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	public static void setLighting(GL10 gl){
	     gl.glEnable(GL10.GL_LIGHTING);    
	     gl.glEnable(GL10.GL_LIGHT0);
	     gl.glEnable(GL10.GL_COLOR_MATERIAL);
	}
	
	public static void setLightingfv(GL10 gl,float[] para){
		// para is read from offset 0 as the four-value GL_POSITION of light 0; with w 0 it is a
		// direction, otherwise a point, transformed by the modelview matrix current at this call.
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, para,0);
	}
}
