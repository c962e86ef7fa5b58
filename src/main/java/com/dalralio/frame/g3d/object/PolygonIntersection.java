package com.dalralio.frame.g3d.object;

import com.badlogic.gdx.math.Vector2;

/**
 *
 * 多边形碰撞检测
 *
 */

public class PolygonIntersection {

	/**
	 * One instance for all calls: each call overwrites and returns it, so copy with set(r) before
	 * the next call. Not for use from several threads at once.
	 */
	private static PolygonCollisionResult result=new PolygonCollisionResult();
	private static Vector2 point=new Vector2();
	
	private static Vector2 axis = new Vector2();
	private static Vector2 proA= new Vector2();
	private static Vector2 proB= new Vector2();
	private static int edgeCountA;
	private static int edgeCountB;
	private static Vector2 edge;
	private static float distance;
	private static float intervalDistance;
/*
 * 分离轴检测，使用两个多边形的全部边
 */

	
    public static PolygonCollisionResult PolygonCollsion(Object2d polygonA, Object2d polygonB, Vector2 velocity){
        // Reset is needed because result still holds the previous call's values.
        result.set();
        
        edgeCountA = polygonA.shape.edges.length;
        edgeCountB = polygonB.shape.edges.length;
 
        // Loop through all the edges of both polygons
        for (int edgeIndex = 0; edgeIndex < edgeCountA + edgeCountB; edgeIndex++) {
            // A's edges come first, then B's; every edge normal is a candidate separating axis.
            if (edgeIndex < edgeCountA){
                edge = polygonA.shape.edges[edgeIndex];
            }else{
                edge = polygonB.shape.edges[edgeIndex - edgeCountA];
            }
 
            // ===== 1. Find if the polygons are currently intersecting =====
 
            // Find the axis perpendicular to the current edge
            axis.set(-edge.y,edge.x);axis.nor();
            // Find the projection of the polygon on the current axis
            proA.set(0,0);
            // A zero-length edge gives a zero axis, on which every projection is 0, so that axis
            // never separates.
            proB.set(0,0);
            // Projections use world points (position plus vertex) and come back as [min in x, max
            // in y].
            ProjectPolygon(axis, polygonA, proA);
            ProjectPolygon(axis, polygonB, proB);
 
            // Check if the polygon projections are currentlty intersecting
            distance = IntervalDistance(proA, proB);
            // A gap on any single axis proves they do not overlap now.
            if (distance > 0){
                result.intersect = false;
            }
 
            // ===== 2. Now find if the polygons *will* intersect =====
 
            // Project the velocity on the current axis
            float velocityProjection = axis.dot(velocity);
 
            // Without movement along this axis a separation here is final
            if (velocityProjection == 0){
                // With no motion along this axis the gap stays, so they can never meet.
                if (distance > 0){
                    result.willIntersect = false;
                    break;
                }
            }else{
                // Get the projection of polygon A during the movement
                if (velocityProjection < 0){
                    // Sweeps A's interval by the motion: a negative projection stretches the
                    // minimum, a positive one the maximum. Example: [0,2] with -1.5 becomes
                    // [-1.5,2].
                    proA.x += velocityProjection;
                }else{
                    proA.y += velocityProjection;
                }
 
                // Do the same test as above for the new projection
                intervalDistance = IntervalDistance(proA, proB);
                if (intervalDistance > 0){
                    result.willIntersect = false;
                }
 
                // If the polygons are not intersecting and wont intersect, exit the loop
                if (result.intersect == false && result.willIntersect == false) {
                	break;
                }
 
                // Check if the current interval distance is the minimum one. If so store
                // the interval distance as the current minimum distance.
                if (intervalDistance <= 0){
                    if (distance > 0){
                        // Measured in units of the velocity vector: a gap of 1 with projection 2
                        // gives 0.5.
                        float intersectTime = Math.abs(distance / velocityProjection);
                        if (intersectTime < result.intersectTime){
                            result.intersectTime = intersectTime;
                        }
                    }
                }
            }
        }
 
        // Already overlapping means contact at time 0.
        if (result.intersect){
            result.intersectTime = 0;
        }
 
        return result;
    }
/*
 * 多边形为矩形，减少轴数量
 */
    public static PolygonCollisionResult rectangleCollsion(Object2d polygonA, Object2d polygonB, Vector2 velocity){
        // Tests only A's edges from index 2 on; in a rectangle these are parallel to edges 0 and
        // 1. B's axes are not tested, so the result holds only when B's edges are parallel to A's.
        result.set();
        
        edgeCountA = polygonA.shape.edges.length;
 
        // Loop through the remaining edges of polygon A
        for (int edgeIndex = 2; edgeIndex < edgeCountA; edgeIndex++) {
                edge = polygonA.shape.edges[edgeIndex];
 
            // ===== 1. Find if the polygons are currently intersecting =====
 
            // Find the axis perpendicular to the current edge
            axis = new Vector2(-edge.y, edge.x);
            axis = axis.nor();
 
            // Find the projection of the polygon on the current axis
            proA = new Vector2(0, 0);
            proB = new Vector2(0, 0);
            ProjectPolygon(axis, polygonA, proA);
            ProjectPolygon(axis, polygonB, proB);
 
            // Check if the polygon projections are currentlty intersecting
            distance = IntervalDistance(proA, proB);
            if (distance > 0){
                result.intersect = false;
            }
 
            // ===== 2. Now find if the polygons *will* intersect =====
 
            // Project the velocity on the current axis
            float velocityProjection = axis.dot(velocity);
 
            // Without movement along this axis a separation here is final
            if (velocityProjection == 0){
                if (distance > 0){
                    result.willIntersect = false;
                    break;
                }
            }else{
                // Get the projection of polygon A during the movement
                if (velocityProjection < 0){
                    proA.x += velocityProjection;
                }else{
                    proA.y += velocityProjection;
                }
 
                // Do the same test as above for the new projection
                float intervalDistance = IntervalDistance(proA, proB);
                if (intervalDistance > 0){
                    result.willIntersect = false;
                }
 
                // If the polygons are not intersecting and wont intersect, exit the loop
                if (result.intersect == false && result.willIntersect == false) {
                	break;
                }
            }
        }
 
        return result;
    }    
 
    // Calculate the distance between [minA, maxA] and [minB, maxB]
    // The distance will be negative if the intervals overlap
    public static float IntervalDistance(Vector2 projA, Vector2 projB){
        // Example: A [0,2], B [3,5] gives 1 (gap); A [0,4], B [3,5] gives -1 (overlap).
        if (projA.x<projB.x){
            return projB.x - projA.y;
        }else{
            return projA.x - projB.y;
        }
    }
 
    // Calculate the projection of a polygon on an axis
    // and returns it as a [min, max] interval
    public static void ProjectPolygon(Vector2 axis, Object2d polygon, Vector2 proj){
        // To project a point on an axis use the dot product
    	point.set(polygon.position.x +polygon.shape.vertexs[0].x,polygon.position.y +polygon.shape.vertexs[0].y);
	// Starting min and max at the first vertex lets each later point move only one bound.
	float d = axis.dot(point);
        proj.x = d;
        proj.y = d;
        // Bounded by shape.number, not vertexs.length; at least one vertex must exist.
        for (int i = 1; i < polygon.shape.number; i++) {
            d =point.set(polygon.position.x +polygon.shape.vertexs[i].x,polygon.position.y +polygon.shape.vertexs[i].y).dot(axis);
            if (d < proj.x){
                proj.x = d;
            }else if (d > proj.y){
                proj.y = d;
            }
        }
    }
	
}
