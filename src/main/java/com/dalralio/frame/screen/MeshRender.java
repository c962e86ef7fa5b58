/*
 * Builds a black rectangle covering width by height at the given alpha as a four-vertex mesh, and
 * draws it over whatever the sprite batch has queued. It is used to dim the screen behind a pause
 * overlay.
 */
package com.dalralio.frame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MeshRender {
	private Mesh mesh;
	public MeshRender(int width, int height, float pausealpha) {
		createPauseMesh(width, height, pausealpha);
	}
	private void createPauseMesh(int width, int height, float pausealpha) {
		mesh = new Mesh( true, 4, 4,
				new VertexAttribute( Usage.Position, 2, "a_position" ),
				new VertexAttribute( Usage.ColorPacked, 4, "a_color" ));
		float color1 = Color.toFloatBits( 0, 0, 0, pausealpha );
		mesh.setVertices(new float[] { 
				0, 0, color1, 
				0, height, color1, 
				width, height, color1, 
				width, 0, color1 });
		// The index order 0,1,3,2 makes the triangle strip form two triangles, (0,1,3) and
		// (1,3,2), which together cover the whole rectangle.
		mesh.setIndices(new short[] { 0, 1, 3, 2 });
	}
	public void drawMesh(SpriteBatch spriteBatch){
		// Flushing first draws the queued sprites beneath the overlay. Texturing is turned off so
		// only the vertex colour shows, then turned back on for later sprite drawing.
		spriteBatch.flush();
		Gdx.gl.glDisable(GL10.GL_TEXTURE_2D); 
		mesh.render(GL10.GL_TRIANGLE_STRIP, 0, 4);
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D); 
	}
}
