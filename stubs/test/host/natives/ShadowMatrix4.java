// Stand-in for the native half of libGDX's Matrix4: column-major 4x4 maths in Java.
package host.natives;

import com.badlogic.gdx.math.Matrix4;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {
	/** The element at row r, column c. */
	private static float at(float[] m, int r, int c) {
		return m[c * 4 + r];
	}

	/** mata = mata * matb. */
	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] out = new float[16];
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += at(mata, r, k) * at(matb, k, c);
				}
				out[c * 4 + r] = sum;
			}
		}
		System.arraycopy(out, 0, mata, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		mulVec(mat, vec, 0, 1, 3);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0, v = offset; i < numVecs; i++, v += stride) {
			transform(mat, vecs, v, true, false);
		}
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		prj(mat, vec, 0, 1, 3);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0, v = offset; i < numVecs; i++, v += stride) {
			transform(mat, vecs, v, true, true);
		}
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		rot(mat, vec, 0, 1, 3);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0, v = offset; i < numVecs; i++, v += stride) {
			transform(mat, vecs, v, false, false);
		}
	}

	/** The 3-vector at vecs[v] times the matrix, with or without translation, divided by w or not. */
	private static void transform(float[] m, float[] vecs, int v, boolean translate, boolean project) {
		float x = vecs[v], y = vecs[v + 1], z = vecs[v + 2];
		float t = translate ? 1 : 0;
		float[] out = new float[4];
		for (int r = 0; r < 4; r++) {
			out[r] = at(m, r, 0) * x + at(m, r, 1) * y + at(m, r, 2) * z + at(m, r, 3) * t;
		}
		float w = project ? out[3] : 1;
		vecs[v] = out[0] / w;
		vecs[v + 1] = out[1] / w;
		vecs[v + 2] = out[2] / w;
	}

	@Implementation
	protected static float det(float[] m) {
		float det = 0;
		for (int c = 0; c < 4; c++) {
			det += at(m, 0, c) * cofactor(m, 0, c);
		}
		return det;
	}

	/** Inverts in place through the adjugate; false, and unchanged, when singular. */
	@Implementation
	protected static boolean inv(float[] m) {
		float det = det(m);
		if (det == 0) {
			return false;
		}
		float[] out = new float[16];
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				// inverse(r, c) = cofactor(c, r) / det
				out[c * 4 + r] = cofactor(m, c, r) / det;
			}
		}
		System.arraycopy(out, 0, m, 0, 16);
		return true;
	}

	private static float cofactor(float[] m, int row, int col) {
		float[] minor = new float[9];
		int i = 0;
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				if (r != row && c != col) {
					minor[i++] = at(m, r, c);
				}
			}
		}
		float d = minor[0] * (minor[4] * minor[8] - minor[5] * minor[7])
				- minor[1] * (minor[3] * minor[8] - minor[5] * minor[6])
				+ minor[2] * (minor[3] * minor[7] - minor[4] * minor[6]);
		return (row + col) % 2 == 0 ? d : -d;
	}
}
