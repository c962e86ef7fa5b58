package com.dalralio.frame.g3d.loaders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;

/**
 * Reads one mesh section of Wavefront OBJ lines (v, vt, vn, f) up to its "End" line into a mesh
 * of unindexed triangles: position, texture coordinates and, when every corner has one, normal.
 * Face indices are 1-based (negative ones count back) and local to the section.
 */
public class ObjLoader {
	/** Stops right after "End", so the reader is left at the next name line. v is flipped. */
	public static Mesh loadObjFormBuffer(BufferedReader reader) throws IOException {
		return load(reader, true);
	}

	public static Mesh loadObjFromString(String objText, boolean flipV) {
		try {
			return load(new BufferedReader(new StringReader(objText)), flipV);
		} catch (IOException e) {
			return null;
		}
	}

	/** Null when the section has no faces. */
	private static Mesh load(BufferedReader reader, boolean flipV) throws IOException {
		FloatArray v = new FloatArray(), vt = new FloatArray(), vn = new FloatArray();
		// Three entries per triangle corner: position, uv and normal index, -1 when absent.
		IntArray corners = new IntArray();
		boolean normals = true;
		String line;
		while ((line = reader.readLine()) != null) {
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("End"))
				break;
			if (t[0].equals("v") || t[0].equals("vn")) {
				FloatArray to = t[0].equals("v") ? v : vn;
				for (int i = 1; i < 4; i++)
					to.add(Float.parseFloat(t[i]));
			} else if (t[0].equals("vt")) {
				float y = t.length > 2 ? Float.parseFloat(t[2]) : 0;
				vt.add(Float.parseFloat(t[1]));
				vt.add(flipV ? 1 - y : y);
			} else if (t[0].equals("f")) {
				// A polygon 1..n becomes the fan (1,2,3), (1,3,4), ...
				for (int k = 2; k + 1 < t.length; k++) {
					int[] fan = {1, k, k + 1};
					for (int c : fan) {
						String[] p = t[c].split("/");
						corners.add(index(p, 0, v.size / 3));
						corners.add(index(p, 1, vt.size / 2));
						int n = index(p, 2, vn.size / 3);
						corners.add(n);
						normals &= n >= 0;
					}
				}
			}
		}
		int count = corners.size / 3;
		if (count == 0)
			return null;
		int stride = normals ? 8 : 5;
		float[] verts = new float[count * stride];
		for (int i = 0, o = 0; i < corners.size; i += 3, o += stride) {
			int p = corners.get(i) * 3, uv = corners.get(i + 1) * 2, n = corners.get(i + 2) * 3;
			verts[o] = v.get(p);
			verts[o + 1] = v.get(p + 1);
			verts[o + 2] = v.get(p + 2);
			if (uv >= 0) {
				verts[o + 3] = vt.get(uv);
				verts[o + 4] = vt.get(uv + 1);
			}
			if (normals) {
				verts[o + 5] = vn.get(n);
				verts[o + 6] = vn.get(n + 1);
				verts[o + 7] = vn.get(n + 2);
			}
		}
		Mesh mesh = normals
				? new Mesh(true, count, 0, VertexAttribute.Position(), VertexAttribute.TexCoords(0), VertexAttribute.Normal())
				: new Mesh(true, count, 0, VertexAttribute.Position(), VertexAttribute.TexCoords(0));
		mesh.setVertices(verts);
		return mesh;
	}

	/** Zero-based index from part i of a face corner ("v/vt/vn"), or -1 when that part is empty. */
	private static int index(String[] p, int i, int size) {
		if (i >= p.length || p[i].length() == 0)
			return -1;
		int k = Integer.parseInt(p[i]);
		return k < 0 ? size + k : k - 1;
	}
}
