// Stands in for the native methods of libGDX's Matrix4 (column-major float[16], M00=0, M01=4, M10=1).
package com.dalralio.device.natives;

import com.badlogic.gdx.math.Matrix4;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {
	/** mata = mata * matb */
	@Implementation
	protected static void mul(float[] a, float[] b) {
		float[] t = new float[16];
		for (int i = 0; i < 16; i++)
			for (int k = 0; k < 4; k++) t[i] += a[k * 4 + (i & 3)] * b[(i & ~3) + k];
		System.arraycopy(t, 0, a, 0, 16);
	}

	/** Inverts in place by the adjugate; false and unchanged when the determinant is 0. */
	@Implementation
	protected static boolean inv(float[] m) {
		double det = 0;
		for (int c = 0; c < 4; c++) det += m[c * 4] * cof(m, 0, c);
		if (det == 0) return false;
		float[] t = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++) t[c * 4 + r] = (float)(cof(m, c, r) / det);
		System.arraycopy(t, 0, m, 0, 16);
		return true;
	}

	/** Projects numVecs (x,y,z) triples, stride floats apart from offset, dividing by w. */
	@Implementation
	protected static void prj(float[] m, float[] v, int offset, int numVecs, int stride) {
		for (int i = offset; i < offset + numVecs * stride; i += stride) {
			float x = v[i], y = v[i + 1], z = v[i + 2], w = 1f / (x * m[3] + y * m[7] + z * m[11] + m[15]);
			v[i] = (x * m[0] + y * m[4] + z * m[8] + m[12]) * w;
			v[i + 1] = (x * m[1] + y * m[5] + z * m[9] + m[13]) * w;
			v[i + 2] = (x * m[2] + y * m[6] + z * m[10] + m[14]) * w;
		}
	}

	// Signed 3x3 minor of m without row r and column c.
	private static double cof(float[] m, int r, int c) {
		int r0 = r == 0 ? 1 : 0, r1 = r < 2 ? 2 : 1, r2 = r < 3 ? 3 : 2;
		int c0 = c == 0 ? 4 : 0, c1 = c < 2 ? 8 : 4, c2 = c < 3 ? 12 : 8;
		double d = m[c0 + r0] * ((double)m[c1 + r1] * m[c2 + r2] - (double)m[c2 + r1] * m[c1 + r2])
			- m[c1 + r0] * ((double)m[c0 + r1] * m[c2 + r2] - (double)m[c2 + r1] * m[c0 + r2])
			+ m[c2 + r0] * ((double)m[c0 + r1] * m[c1 + r2] - (double)m[c1 + r1] * m[c0 + r2]);
		return ((r + c) & 1) == 0 ? d : -d;
	}
}
