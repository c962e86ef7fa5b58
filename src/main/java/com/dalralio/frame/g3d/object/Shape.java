/*
 * Polygon of vertex offsets relative to the owning object's position, with closing edge vectors
 * and bounding-box half extents.
 */
package com.dalralio.frame.g3d.object;

import com.badlogic.gdx.math.Vector2;

/**
 *
 * 形状
 *
 */

public class Shape {
	public Vector2 vertexs[];
	public int number;//多边形的点数
	public Vector2 edges[];//边向量
	public float width_h,height_h;//宽高的一半
	
	public Shape(Vector2[] v_a) {
		number = v_a.length;
		// Stored by reference, not copied.
		vertexs = v_a;
		edges = new Vector2[number];
		
		float max_h=-Float.MAX_VALUE,min_h=Float.MAX_VALUE;
		float min_w=Float.MAX_VALUE,max_w=-Float.MAX_VALUE;
		int j;
		for(int i=0;i<number;i++){
			 // Wraps so the last edge closes the loop: for four vertices edges[3] = v0 - v3.
			 j = i+1;if(j==number) j=0;
			 edges[i]=new Vector2(vertexs[j].x-vertexs[i].x,vertexs[j].y-vertexs[i].y);
			 
			 if(vertexs[i].x<min_w) min_w = vertexs[i].x;
			 if(vertexs[i].x>max_w) max_w = vertexs[i].x;
			 if(vertexs[i].y<min_h) min_h = vertexs[i].y;
			 if(vertexs[i].y>max_h) max_h = vertexs[i].y;
		}
		height_h=(max_h-min_h)/2f;
		width_h=(max_w-min_w)/2f;
	}

}
