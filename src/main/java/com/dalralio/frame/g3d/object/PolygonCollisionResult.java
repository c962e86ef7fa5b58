package com.dalralio.frame.g3d.object;

import com.badlogic.gdx.math.Vector2;

public class PolygonCollisionResult {
	   //Are the polygons going to intersect forward in time?
	   public boolean willIntersect;
	 
	   //Are the polygons currently intersecting?
	   public boolean intersect;
	 
	   //The translation to apply to the first polygon to push the polygons apart.
	   public Vector2 minimumTranslationVector;
	   public float intersectTime;
	   /**
	    * Starts as intersecting with no time found; the tests only clear the flags or lower the
	    * time, so these starting values are required.
	    */
	   public PolygonCollisionResult() {
		   willIntersect = true;
		   intersect = true;
		   minimumTranslationVector = new Vector2(0, 0);
		   
		   intersectTime = Float.MAX_VALUE;
	   }
	   
	   public PolygonCollisionResult( boolean f) {
		   willIntersect = f;
		   intersect = f;
		   minimumTranslationVector = new Vector2(0, 0);
		   intersectTime = Float.MAX_VALUE;
	   }
	   
	   /**
	    * Copies into this object's own vector, so a kept result survives reuse of the shared one.
	    */
	   public void set(PolygonCollisionResult r) {
		   willIntersect = r.willIntersect;
		   intersect = r.intersect;
		   minimumTranslationVector.set(r.minimumTranslationVector);
		   intersectTime = r.intersectTime;
	   }
	   
	   /**
	    * Allocates a new vector, leaving any previously handed-out vector untouched.
	    */
	   public void set() {
		   willIntersect = true;
		   intersect = true;
		   minimumTranslationVector = new Vector2(0, 0);
		   intersectTime = Float.MAX_VALUE;
	   }
 
}
