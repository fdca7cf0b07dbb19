/*
 * Abstract drawing contract for textured triangles and quads, each taking a rectangle, two UV
 * corners, coordinates and colour.
 */
package unnamed;

public abstract class Rasterizer {

	abstract void drawTexturedTriangle(int x, int y, int width, int height, float u0, float v0, float u1, float v1, float[] coords, int colour);

	Rasterizer() {
		try {
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tn.<init>(" + ')');
		}
	}

	abstract void drawTexturedQuad(int x, int y, int width, int height, float u0, float v0, float u1, float v1, float[] coords, int colour);
}
