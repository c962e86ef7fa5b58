package com.dalralio.frame.g3d.loaders;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Mesh;

@RunWith(RobolectricTestRunner.class)
public class ObjLoaderTest {
	/** Two sections read in a row the way MeshAtlas.loadObjs does: name line, section, next name. */
	@Test
	public void readsSectionsInTurn() throws Exception {
		BufferedReader reader = new BufferedReader(new StringReader("Quad\nBegin\n"
				+ "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nvt 0 0\nvt 1 0\nvt 1 1\nvt 0 1\nf 1/1 2/2 3/3 4/4\nEnd\n"
				+ "Tri\nBegin\nv 5 5 5\nv 6 5 5\nv 6 6 5\nvt 0.5 0.25\nf 1/1 -2/1 -1/1\nEnd\nNext\n"));
		assertEquals("Quad", reader.readLine());
		Mesh quad = ObjLoader.loadObjFormBuffer(reader);
		assertEquals("Tri", reader.readLine());
		Mesh tri = ObjLoader.loadObjFormBuffer(reader);
		assertEquals("Next", reader.readLine());

		// x, y, z, u, 1-v per corner; the quad is fanned into (1,2,3) and (1,3,4).
		assertEquals(6, quad.getNumVertices());
		float[] q = new float[30];
		quad.getVertices(q);
		assertArrayEquals(new float[] {0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 0, 1, 0,
				0, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 1, 0, 0, 0}, q, 0);
		// Indices count from the section's own first vertex.
		float[] t = new float[15];
		tri.getVertices(t);
		assertArrayEquals(new float[] {5, 5, 5, .5f, .75f, 6, 5, 5, .5f, .75f, 6, 6, 5, .5f, .75f}, t, 0);
	}
}
