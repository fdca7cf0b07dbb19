/*
 * Holds an axis-aligned box and tests whether its projection onto the screen overlaps a given
 * rectangle. Each test first writes the box's eight corners into static scratch arrays shared by
 * every instance. It then multiplies each corner by a 4x4 matrix, keeps only the corners on the
 * near side, and maps those to screen coordinates with the given origin and scale. The test passes
 * when the bounding rectangle of those points strictly overlaps the given one. All four test
 * methods run identical code.
 */
package unnamed;

public class OverlayModel {
	/**
	 * Box extents. The eight corners cover every min/max combination per axis, so the result does
	 * not depend on each min being below its max.
	 */
	public float minX;
	public float minY;
	public float minZ;
	public float maxX;
	/**
	 * Scratch arrays shared by every instance and all four tests, so two tests running at once on
	 * different threads would overwrite each other's corners.
	 */
	static final float[] cornerX = new float[8];
	static final float[] cornerY = new float[8];
	static final float[] cornerZ = new float[8];
	public float maxY;
	public float maxZ;
	// projects the eight box corners in front of the near plane and tests the screen bounds against the rectangle
	public boolean overlapsProjectedBox(int x, int y, int width, int height, VectorBuffer matrix
			, float originX, float originY, float scaleX, float scaleY) {
		boolean visible = false;
		float minScreenX = Float.MAX_VALUE;
		// -3.4028235E38F is -Float.MAX_VALUE, so the first accepted corner sets both the minimum
		// and the maximum.
		float maxScreenX = -3.4028235E38F;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -3.4028235E38F;
		// Corner index bits pick the extremes: bit 0 selects maxX, bit 1 maxY and bit 2 maxZ.
		// Corner 5 (0b101), for example, is (maxX, minY, maxZ).
		cornerX[0] = minX;
		cornerY[0] = minY;
		cornerZ[0] = minZ;
		cornerX[1] = maxX;
		cornerY[1] = minY;
		cornerZ[1] = minZ;
		cornerX[2] = minX;
		cornerY[2] = maxY;
		cornerZ[2] = minZ;
		cornerX[3] = maxX;
		cornerY[3] = maxY;
		cornerZ[3] = minZ;
		cornerX[4] = minX;
		cornerY[4] = minY;
		cornerZ[4] = maxZ;
		cornerX[5] = maxX;
		cornerY[5] = minY;
		cornerZ[5] = maxZ;
		cornerX[6] = minX;
		cornerY[6] = maxY;
		cornerZ[6] = maxZ;
		cornerX[7] = maxX;
		cornerY[7] = maxY;
		cornerZ[7] = maxZ;
		for (int corner = 0; corner < 8; corner++) {
			float px = cornerX[corner];
			float py = cornerY[corner];
			float pz = cornerZ[corner];
			// matrix.values is read column-major. Output row i uses values[i], [i+4], [i+8] and
			// [i+12], and the last column adds the translation.
			float clipZ
					= matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values
							[14];
			float clipW
					= matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values
							[15];
			// A corner that fails this test is skipped rather than clipped, so the screen bounds
			// come only from corners that pass.
			if (clipZ >= -clipW) {
				float clipX
						= matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix
							.values[12];
				float clipY
						= matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix
							.values[13];
				// Divides by clipW, then scales and offsets into screen space. For example, clipX
				// 0.5, clipW 2, scaleX 400 and originX 400 give screenX 500.
				float screenX = originX + scaleX * clipX / clipW;
				float screenY = originY + scaleY * clipY / clipW;
				if (screenX < minScreenX)
					minScreenX = screenX;
				if (screenX > maxScreenX)
					maxScreenX = screenX;
				if (screenY < minScreenY)
					minScreenY = screenY;
				if (screenY > maxScreenY)
					maxScreenY = screenY;
				// Set as soon as a single corner passes the near-side test.
				visible = true;
			}
		}
		// No passing corner means false. The comparisons are strict, so bounds that only touch an
		// edge do not count: x 0, width 10 and minScreenX 10 return false.
		if (!visible || (x + width <= minScreenX || x >= maxScreenX) || y + height <= minScreenY || y >= maxScreenY)
			return false;
		return true;
	}
	/**
	 * Same corner setup, projection and overlap test as overlapsProjectedBox, using the same
	 * shared corner arrays.
	 */
	public boolean overlapsProjectedBoxAlt(
			int x, int y, int width, int height, VectorBuffer matrix, float originX, float originY
			, float scaleX, float scaleY) {
		boolean visible = false;
		float minScreenX = Float.MAX_VALUE;
		float maxScreenX = -3.4028235E38F;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -3.4028235E38F;
		cornerX[0] = minX;
		cornerY[0] = minY;
		cornerZ[0] = minZ;
		cornerX[1] = maxX;
		cornerY[1] = minY;
		cornerZ[1] = minZ;
		cornerX[2] = minX;
		cornerY[2] = maxY;
		cornerZ[2] = minZ;
		cornerX[3] = maxX;
		cornerY[3] = maxY;
		cornerZ[3] = minZ;
		cornerX[4] = minX;
		cornerY[4] = minY;
		cornerZ[4] = maxZ;
		cornerX[5] = maxX;
		cornerY[5] = minY;
		cornerZ[5] = maxZ;
		cornerX[6] = minX;
		cornerY[6] = maxY;
		cornerZ[6] = maxZ;
		cornerX[7] = maxX;
		cornerY[7] = maxY;
		cornerZ[7] = maxZ;
		for (int corner = 0; corner < 8; corner++) {
			float px = cornerX[corner];
			float py = cornerY[corner];
			float pz = cornerZ[corner];
			float clipZ
					= matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values
							[14];
			float clipW
					= matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values
							[15];
			// Same near-side rule as overlapsProjectedBox: a corner counts only when clipZ ≥
			// −clipW.
			if (clipZ >= -clipW) {
				float clipX
						= matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix
							.values[12];
				float clipY
						= matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix
							.values[13];
				float screenX = originX + scaleX * clipX / clipW;
				float screenY = originY + scaleY * clipY / clipW;
				if (screenX < minScreenX)
					minScreenX = screenX;
				if (screenX > maxScreenX)
					maxScreenX = screenX;
				if (screenY < minScreenY)
					minScreenY = screenY;
				if (screenY > maxScreenY)
					maxScreenY = screenY;
				visible = true;
			}
		}
		if (!visible || x + width <= minScreenX || x >= maxScreenX || (y + height <= minScreenY)
				|| y >= maxScreenY)
			return false;
		return true;
	}
	/**
	 * Matches overlapsProjectedBox step for step and returns the same result for the same box and
	 * arguments.
	 */
	public boolean overlapsProjectedBoxClip(
			int x, int y, int width, int height, VectorBuffer matrix, float originX, float originY
			, float scaleX, float scaleY) {
		boolean visible = false;
		float minScreenX = Float.MAX_VALUE;
		float maxScreenX = -3.4028235E38F;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -3.4028235E38F;
		cornerX[0] = minX;
		cornerY[0] = minY;
		cornerZ[0] = minZ;
		cornerX[1] = maxX;
		cornerY[1] = minY;
		cornerZ[1] = minZ;
		cornerX[2] = minX;
		cornerY[2] = maxY;
		cornerZ[2] = minZ;
		cornerX[3] = maxX;
		cornerY[3] = maxY;
		cornerZ[3] = minZ;
		cornerX[4] = minX;
		cornerY[4] = minY;
		cornerZ[4] = maxZ;
		cornerX[5] = maxX;
		cornerY[5] = minY;
		cornerZ[5] = maxZ;
		cornerX[6] = minX;
		cornerY[6] = maxY;
		cornerZ[6] = maxZ;
		cornerX[7] = maxX;
		cornerY[7] = maxY;
		cornerZ[7] = maxZ;
		for (int corner = 0; corner < 8; corner++) {
			float px = cornerX[corner];
			float py = cornerY[corner];
			float pz = cornerZ[corner];
			float clipZ
					= matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values
							[14];
			float clipW
					= matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values
							[15];
			if (clipZ >= -clipW) {
				float clipX
						= matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix
							.values[12];
				float clipY
						= matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix
							.values[13];
				float screenX = originX + scaleX * clipX / clipW;
				float screenY = originY + scaleY * clipY / clipW;
				if (screenX < minScreenX)
					minScreenX = screenX;
				if (screenX > maxScreenX)
					maxScreenX = screenX;
				if (screenY < minScreenY)
					minScreenY = screenY;
				if (screenY > maxScreenY)
					maxScreenY = screenY;
				visible = true;
			}
		}
		// Returns false when no corner passed or when the projected bounds miss the rectangle on
		// any side.
		if (!visible || x + width <= minScreenX || x >= maxScreenX || (y + height <= minScreenY)
				|| y >= maxScreenY)
			return false;
		return true;
	}
	/**
	 * Another copy of overlapsProjectedBox. Like the others, it overwrites the shared static
	 * corner arrays on every call.
	 */
	public boolean overlapsProjectedBoxFrustum(
			int x, int y, int width, int height, VectorBuffer matrix, float originX, float originY
			, float scaleX, float scaleY) {
		boolean visible = false;
		float minScreenX = Float.MAX_VALUE;
		float maxScreenX = -3.4028235E38F;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -3.4028235E38F;
		cornerX[0] = minX;
		cornerY[0] = minY;
		cornerZ[0] = minZ;
		cornerX[1] = maxX;
		cornerY[1] = minY;
		cornerZ[1] = minZ;
		cornerX[2] = minX;
		cornerY[2] = maxY;
		cornerZ[2] = minZ;
		cornerX[3] = maxX;
		cornerY[3] = maxY;
		cornerZ[3] = minZ;
		cornerX[4] = minX;
		cornerY[4] = minY;
		cornerZ[4] = maxZ;
		cornerX[5] = maxX;
		cornerY[5] = minY;
		cornerZ[5] = maxZ;
		cornerX[6] = minX;
		cornerY[6] = maxY;
		cornerZ[6] = maxZ;
		cornerX[7] = maxX;
		cornerY[7] = maxY;
		cornerZ[7] = maxZ;
		for (int corner = 0; corner < 8; corner++) {
			float px = cornerX[corner];
			float py = cornerY[corner];
			float pz = cornerZ[corner];
			float clipZ
					= matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values
							[14];
			float clipW
					= matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values
							[15];
			if (clipZ >= -clipW) {
				float clipX
						= matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix
							.values[12];
				float clipY
						= matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix
							.values[13];
				float screenX = originX + scaleX * clipX / clipW;
				float screenY = originY + scaleY * clipY / clipW;
				if (screenX < minScreenX)
					minScreenX = screenX;
				if (screenX > maxScreenX)
					maxScreenX = screenX;
				if (screenY < minScreenY)
					minScreenY = screenY;
				if (screenY > maxScreenY)
					maxScreenY = screenY;
				visible = true;
			}
		}
		// Passes only when the bounds strictly overlap the span x..x+width horizontally and
		// y..y+height vertically.
		if (!visible || x + width <= minScreenX || x >= maxScreenX || (y + height <= minScreenY)
				|| y >= maxScreenY)
			return false;
		return true;
	}
}
