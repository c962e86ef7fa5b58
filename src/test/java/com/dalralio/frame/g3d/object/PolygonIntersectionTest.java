package com.dalralio.frame.g3d.object;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class PolygonIntersectionTest {
	/** A 2x2 square centred at (x, y). */
	static Object2d square(float x, float y) {
		Vector2[] v = { new Vector2(-1, -1), new Vector2(1, -1), new Vector2(1, 1), new Vector2(-1, 1) };
		return new Object2d(new Vector2(x, y), new Shape(v), Object2d.car);
	}

	static PolygonCollisionResult hit(Object2d a, Object2d b, float vx, float vy) {
		PolygonCollisionResult r = new PolygonCollisionResult();
		r.set(PolygonIntersection.PolygonCollsion(a, b, new Vector2(vx, vy)));
		return r;
	}

	@Test
	public void sweptSeparatingAxes() {
		Object2d a = square(0, 0);
		// A gap of 3 closed by a move of 4: contact at 3/4 of the move.
		PolygonCollisionResult r = hit(a, square(5, 0), 4, 0);
		assertFalse(r.intersect);
		assertTrue(r.willIntersect);
		assertEquals(0.75f, r.intersectTime, 1e-5f);
		// Too short a move, a move away, or sliding past beside it: no contact.
		assertFalse(hit(a, square(5, 0), 2, 0).willIntersect);
		assertFalse(hit(a, square(5, 0), -4, 0).willIntersect);
		assertFalse(hit(a, square(3, 0), 0, 10).willIntersect);
		// Already overlapping: contact now.
		r = hit(a, square(1.5f, 1.5f), 0, 0);
		assertTrue(r.intersect);
		assertEquals(0, r.intersectTime, 0);
	}
}
