/*
 * Scan-converts screen triangles into the SceneOccluder's int depth buffer in one of two modes
 * chosen by the mode field. MODE_FILL keeps the smaller of the stored and the triangle depth at
 * each covered pixel. Any other mode only compares, and stops at the first pixel whose biased
 * depth is below the stored one. drawTriangle checks the coordinates, finds the topmost vertex and
 * computes edge slopes in 12-bit and depth gradients in 8-bit fixed point. It then walks the rows
 * downward and hands each one to fillSpan; a false span result ends the triangle, and blockCount
 * only ever grows here.
 */
package com.allabex;

public class TriangleRasterizer {

	/*
	* All filling is done on the scene occlusion buffer.
	*/
	SceneOccluder occluder;

	/**
	* The test mode allows to check to occlusion of the triangle.
	*/
	static final int MODE_DEPTH_TEST = 2;
	/**
	 * Subtracted from tested depths only, never from filled ones, so a test stops whenever the
	 * tested depth is below the stored depth plus DEPTH_BIAS; a point slightly behind the stored
	 * surface still stops it.
	 */
	static final int DEPTH_BIAS = 0x9700;
	/**
	* The fill mode allows to update the depth buffer.
	*/
	static final int MODE_FILL = 1;

	/**
	 * Fraction bits of depth values: vertex depths are shifted left by this before they are
	 * compared or interpolated.
	 */
	static final int SHIFT_8 = 8;

	/**
	 * Fraction bits of edge x positions and slopes; the row loops turn them back into columns with
	 * >> 12.
	 */
	static final int SHIFT_12 = 12;

	/**
	* The current mode for this rasterizer.
	*/
	int mode;

	/**
	* The number of four-pixel groups filled. Only updated in mode
	* {@link #MODE_FILL}
	*/
	int blockCount = 0;

	/**
	 * A vertex outside MIN_COORD..MAX_COORD on either axis makes drawTriangle return false before
	 * any pixel is touched.
	 */
	static final int MAX_COORD = 2000;
	static final int MIN_COORD = -2000;

	/**
	* <p>
	* Scans the given span four pixels at a time. In {@link #MODE_FILL} the
	* depth buffer keeps the smaller of its depth and the span's depth; in any
	* other mode the span, moved by {@link #DEPTH_BIAS}, is tested against the
	* depth buffer.
	* </p>
	*
	* @param occlusionBuffer The scene depth buffer.
	* @param startVertexOffset The offset of the row in the buffer.
	* @param y unused
	* @param startVertexX The column from which to begin.
	* @param startVertexY The column after the last one of the span.
	* @param startVertexZ The depth at column zero of the row.
	* @param startVertexQ The horizontal rate of change of the depth.
	* @param endVertexQ The buffer width to which the span is clipped.
	* @return <code>false</code> if a tested pixel is hidden, else <code>true</code>.
	*/
	final boolean fillSpanDepthUpdate(int[] occlusionBuffer, int startVertexOffset, int y, int startVertexX, int startVertexY, int startVertexZ, int startVertexQ, int endVertexQ) {
		int depth;
		// Clip the exclusive end to the buffer width and the start to column zero; an empty or
		// inverted span touches nothing and reports true.
		if (startVertexY > endVertexQ)
			startVertexY = endVertexQ;
		if (startVertexX < 0)
			startVertexX = 0;
		if (startVertexX >= startVertexY)
			return true;
		// Point one before the first pixel, since each step increments the offset before using it.
		startVertexOffset += startVertexX - 1;
		// Whole four-pixel groups; the remaining (end - start) & 3 pixels follow one at a time.
		// Example: start 3 and end 10 give one group and three leftover pixels.
		int count = startVertexY - startVertexX >> 2;
		// Carry the column-zero depth over to the start column, so each pixel gets that depth plus
		// startVertexQ per column.
		startVertexZ += startVertexQ * startVertexX;
		if (mode == MODE_FILL) {
			// Only whole groups are counted, so leftover pixels never reach blockCount.
			blockCount += count;
			while (--count >= 0) {
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
			}
			for (count = startVertexY - startVertexX & 3; --count >= 0; startVertexZ += startVertexQ) {
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
			}
		} else {
			// The bias is applied once here and carried along as depth advances, so every
			// comparison is shifted by the same amount.
			depth = startVertexZ - DEPTH_BIAS;
			while (--count >= 0) {
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
			}
			// Leftover pixels are tested with the same rule as the unrolled loop.
			for (count = startVertexY - startVertexX & 3; --count >= 0; depth += startVertexQ) {
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset])
					return false;
			}
		}
		return true;
	}

	/**
	 * The occluder supplies the depthBuffer, bufferWidth and bufferHeight that drawTriangle reads.
	 */
	TriangleRasterizer(SceneOccluder occluder) {
		this.occluder = occluder;
	}

	/**
	* Same as {@link #fillSpanDepthUpdate(int[], int, int, int, int, int, int, int)}.
	*/
	final boolean fillSpan(int[] occlusionBuffer, int startVertexOffset, int y, int startVertexX, int startVertexY, int startVertexZ, int startVertexQ, int endVertexQ) {
		// The body matches fillSpanDepthUpdate line for line, so a change to the clipping,
		// counting or bias in one belongs in the other too.
		int depth;
		if (startVertexY > endVertexQ)
			startVertexY = endVertexQ;
		if (startVertexX < 0)
			startVertexX = 0;
		if (startVertexX >= startVertexY)
			return true;
		startVertexOffset += startVertexX - 1;
		int count = startVertexY - startVertexX >> 2;
		startVertexZ += startVertexQ * startVertexX;
		if (mode == MODE_FILL) {
			blockCount += count;
			while (--count >= 0) {
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
				startVertexZ += startVertexQ;
			}
			for (count = startVertexY - startVertexX & 3; --count >= 0; startVertexZ += startVertexQ) {
				startVertexOffset++;
				if (startVertexZ < occlusionBuffer[startVertexOffset])
					occlusionBuffer[startVertexOffset] = startVertexZ;
			}
		} else {
			depth = startVertexZ - DEPTH_BIAS;
			while (--count >= 0) {
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset]) {
					return false;
				}
				depth += startVertexQ;
			}
			for (count = startVertexY - startVertexX & 3; --count >= 0; depth += startVertexQ) {
				startVertexOffset++;
				if (depth < occlusionBuffer[startVertexOffset])
					return false;
			}
		}
		return true;
	}

	/**
	* <p>
	* Scans the given triangle into the occluder's depth buffer with a constant
	* depth increment for every pixel, filling or testing it depending on
	* {@link #mode}.
	* </p>
	*
	* @param y1
	* The first row of the triangle.
	* @param y2
	* The second row of the triangle.
	* @param y3
	* The third row of the triangle.
	* @param x1
	* The first column of the triangle.
	* @param x2
	* The second column of the triangle.
	* @param x3
	* The third column of the triangle.
	* @param z1
	* The depth of the first vertex.
	* @param z2
	* The depth of the second vertex.
	* @param z3
	* The depth of the third vertex.
	*
	* @return <code>false</code> if the triangle is out of range, degenerate or
	* occluded, else <code>true</code>.
	*/
	final boolean drawTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int z1, int z2, int z3) {
		// Rejection returns false, the same value as an occluded triangle, so callers cannot tell
		// the two apart.
		if (y1 > MAX_COORD || y2 > MAX_COORD || y3 > MAX_COORD)
			return false;
		if (x1 > MAX_COORD || x2 > MAX_COORD || x3 > MAX_COORD)
			return false;
		if (x1 < MIN_COORD || x2 < MIN_COORD || x3 < MIN_COORD)
			return false;
		if (y1 < MIN_COORD || y2 < MIN_COORD || y3 < MIN_COORD)
			return false;
		// In test mode each vertex is checked first: a vertex whose flat index lies inside the
		// buffer and whose biased depth is below the stored one ends the call before any scanning.
		if (this.mode == MODE_DEPTH_TEST) {
			int idx = x1 + y1 * occluder.bufferWidth;
			if (idx >= 0 && idx < occluder.depthBuffer.length && (z1 << SHIFT_8) - DEPTH_BIAS < occluder.depthBuffer[idx])
				return false;
			idx = x2 + y2 * occluder.bufferWidth;
			if (idx >= 0 && idx < occluder.depthBuffer.length && (z2 << SHIFT_8) - DEPTH_BIAS < occluder.depthBuffer[idx])
				return false;
			idx = x3 + y3 * occluder.bufferWidth;
			if (idx >= 0 && idx < occluder.depthBuffer.length && (z3 << SHIFT_8) - DEPTH_BIAS < occluder.depthBuffer[idx])
				return false;
		}
		// Edge vectors from vertex 1 and the depth differences along them are taken before the
		// rows are adjusted below, so the depth plane uses the given coordinates.
		int deltaZY2X1 = x2 - x1;
		int deltaZY2Y1 = y2 - y1;
		int deltaZY3X1 = x3 - x1;
		int deltaZY3Y1 = y3 - y1;
		int delta21 = z2 - z1;
		int delta31 = z3 - z1;
		int bx = 0;
		int ax = 0;
		int cx = 0;
		// The topmost vertex moves up one row and the lowest of the other two moves down one,
		// growing the scanned area by a row at each end; ties go to the later vertex. Example:
		// rows 10, 20, 15 become 9, 21, 15.
		if (y1 < y2 && y1 < y3) {
			y1--;
			if (y2 > y3) {
				y2++;
			} else {
				y3++;
			}
		} else if (y2 < y3) {
			y2--;
			if (y1 > y3) {
				y1++;
			} else {
				y3++;
			}
		} else {
			y3--;
			if (y1 > y2) {
				y1++;
			} else {
				y2++;
			}
		}

		// Per-row x steps in 12-bit fixed point: bx along edge 1–2, ax along 2–3 and cx along 3–1,
		// each left at zero for a flat edge. Example: x1 0, x2 40 and rows 9 and 21 give bx = (40
		// << 12) / 12 = 13653, about 3.33 columns per row.
		if (y2 != y1)
			bx = (x2 - x1 << SHIFT_12) / (y2 - y1);
		if (y3 != y2)
			ax = (x3 - x2 << SHIFT_12) / (y3 - y2);
		if (y3 != y1)
			cx = (x1 - x3 << SHIFT_12) / (y1 - y3);
		// Twice the signed area, from the unadjusted coordinates; zero means the vertices are
		// collinear and nothing is scanned.
		int deterY1 = deltaZY2X1 * deltaZY3Y1 - deltaZY3X1 * deltaZY2Y1;
		if (deterY1 == 0)
			return false;
		// Depth change per column and per row in 8-bit fixed point, solved from the plane through
		// the three vertices. Example: vertices (0,0), (10,0), (0,10) with depths 0, 10, 0 give a
		// determinant of 100, deltaX = (100 << 8) / 100 = 256, one depth unit per column, and
		// deltaY = 0.
		int deltaX = (delta21 * deltaZY3Y1 - deltaZY2Y1 * delta31 << 8) / deterY1;
		int deltaY = (deltaZY2X1 * delta31 - deltaZY3X1 * delta21 << 8) / deterY1;
		// Vertex 1 is topmost; a top at or below bufferHeight leaves nothing to scan and counts as
		// success, and the lower rows are clamped to the buffer.
		if (y1 <= y2 && y1 <= y3) {
			if (y1 >= occluder.bufferHeight)
				return true;
			if (y2 > occluder.bufferHeight)
				y2 = occluder.bufferHeight;
			if (y3 > occluder.bufferHeight)
				y3 = occluder.bufferHeight;
			// Vertex 1's depth carried back along its row by x1 columns, plus one deltaX step,
			// serves as the row base that fillSpan advances by deltaX per column.
			int z = (z1 << 8) - deltaX * x1 + deltaX;
			// Vertex 2 comes before vertex 3, so edge 1–3 (cx) runs the whole height while edge
			// 1–2 (bx) gives way to edge 2–3 (ax) at vertex 2.
			if (y2 < y3) {
				int left = x1 <<= 12;
				int right = x1;
				// A top above row zero is stepped forward -y1 rows along both edges and in depth,
				// so scanning starts at row zero. Example: y1 = -5 adds 5 * cx to left.
				if (y1 < 0) {
					left -= cx * y1;
					right -= bx * y1;
					z -= deltaY * y1;
					y1 = 0;
				}
				// The lower edge starts at vertex 2 and is clipped to row zero the same way.
				x2 <<= 12;
				if (y2 < 0) {
					x2 -= ax * y2;
					y2 = 0;
				}
				// Picks which edge is passed as the span start; fillSpan draws nothing when start
				// >= end, so the wrong order would skip every row. A flat top compares cx with ax
				// instead of bx.
				if (y1 != y2 && cx < bx || y1 == y2 && cx > ax) {
					// Turn absolute rows into counts: rows down to the middle vertex, then rows
					// from it to the bottom. y3 is reduced first because it needs the absolute y2.
					y3 -= y2;
					y2 -= y1;
					int rowOffset = y1 * occluder.bufferWidth;
					for (; --y2 >= 0; rowOffset += occluder.bufferWidth) {
						// Each span is widened by one column on both sides, and a false result
						// stops the whole triangle.
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += cx;
						right += bx;
						z += deltaY;
					}
					// Below vertex 2 the x2 edge, stepped by ax, replaces the bx edge.
					while (--y3 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (x2 >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += cx;
						x2 += ax;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				} else {
					y3 -= y2;
					y2 -= y1;
					int rowOffset = y1 * occluder.bufferWidth;
					for (; --y2 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += cx;
						right += bx;
						z += deltaY;
					}
					while (--y3 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (x2 >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += cx;
						x2 += ax;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				}
			} else {
				int left = x1 <<= 12;
				int right = x1;
				if (y1 < 0) {
					left -= cx * y1;
					right -= bx * y1;
					z -= deltaY * y1;
					y1 = 0;
				}
				x3 <<= 12;
				if (y3 < 0) {
					x3 -= ax * y3;
					y3 = 0;
				}
				if (y1 != y3 && cx < bx || y1 == y3 && ax > bx) {
					y2 -= y3;
					y3 -= y1;
					int rowOffset = y1 * occluder.bufferWidth;
					for (; --y3 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += cx;
						right += bx;
						z += deltaY;
					}
					while (--y2 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (x3 >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x3 += ax;
						right += bx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				} else {
					y2 -= y3;
					y3 -= y1;
					int rowOffset = y1 * occluder.bufferWidth;
					for (; --y3 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += cx;
						right += bx;
						z += deltaY;
					}
					while (--y2 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (x3 >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x3 += ax;
						right += bx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				}
			}
		} else if (y2 <= y3) {
			if (y2 >= occluder.bufferHeight)
				return true;
			if (y3 > occluder.bufferHeight)
				y3 = occluder.bufferHeight;
			if (y1 > occluder.bufferHeight)
				y1 = occluder.bufferHeight;
			int z = (z2 << 8) - deltaX * x2 + deltaX;
			if (y3 < y1) {
				int left = x2 <<= 12;
				int right = x2;
				if (y2 < 0) {
					left -= ax * y2;
					right -= bx * y2;
					z -= deltaY * y2;
					y2 = 0;
				}
				x3 <<= 12;
				if (y3 < 0) {
					x3 -= cx * y3;
					y3 = 0;
				}
				// Spans start on the bx edge when bx steps less per row than ax, or, for a flat
				// top, when bx exceeds cx.
				if (y2 != y3 && bx < ax || y2 == y3 && bx > cx) {
					y1 -= y3;
					y3 -= y2;
					int rowOffset = y2 * occluder.bufferWidth;
					for (; --y3 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += bx;
						z += deltaY;
					}
					while (--y1 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (x3 >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x3 += cx;
						right += bx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				} else {
					y1 -= y3;
					y3 -= y2;
					int rowOffset = y2 * occluder.bufferWidth;
					for (; --y3 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += bx;
						z += deltaY;
					}
					while (--y1 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (x3 >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x3 += cx;
						right += bx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				}
			} else {
				int left = x2 <<= 12;
				int right = x2;
				if (y2 < 0) {
					left -= ax * y2;
					right -= bx * y2;
					z -= deltaY * y2;
					y2 = 0;
				}
				x1 <<= 12;
				if (y1 < 0) {
					x1 -= cx * y1;
					y1 = 0;
				}
				// Only the slopes of the two top edges are compared here; no flat-top case is
				// tested.
				if (bx < ax) {
					y3 -= y1;
					y1 -= y2;
					int rowOffset = y2 * occluder.bufferWidth;
					for (; --y1 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += bx;
						z += deltaY;
					}
					while (--y3 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (x1 >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x1 += cx;
						left += ax;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				} else {
					y3 -= y1;
					y1 -= y2;
					int rowOffset = y2 * occluder.bufferWidth;
					for (; --y1 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += bx;
						z += deltaY;
					}
					while (--y3 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (x1 >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x1 += cx;
						left += ax;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				}
			}
		} else {
			if (y3 >= occluder.bufferHeight)
				return true;
			if (y1 > occluder.bufferHeight)
				y1 = occluder.bufferHeight;
			if (y2 > occluder.bufferHeight)
				y2 = occluder.bufferHeight;
			int z = (z3 << 8) - deltaX * x3 + deltaX;
			if (y1 < y2) {
				int left = x3 <<= 12;
				int right = x3;
				if (y3 < 0) {
					left -= ax * y3;
					right -= cx * y3;
					z -= deltaY * y3;
					y3 = 0;
				}
				x1 <<= 12;
				if (y1 < 0) {
					x1 -= bx * y1;
					y1 = 0;
				}
				// In this branch the span order depends only on ax against cx.
				if (ax < cx) {
					y2 -= y1;
					y1 -= y3;
					int rowOffset = y3 * occluder.bufferWidth;
					for (; --y1 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += cx;
						z += deltaY;
					}
					while (--y2 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (x1 >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						x1 += bx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				} else {
					y2 -= y1;
					y1 -= y3;
					int rowOffset = y3 * occluder.bufferWidth;
					for (; --y1 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += cx;
						z += deltaY;
					}
					while (--y2 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (x1 >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						x1 += bx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				}
			} else {
				int left = x3 <<= 12;
				int right = x3;
				if (y3 < 0) {
					left -= ax * y3;
					right -= cx * y3;
					z -= deltaY * y3;
					y3 = 0;
				}
				x2 <<= 12;
				if (y2 < 0) {
					x2 -= bx * y2;
					y2 = 0;
				}
				if (ax < cx) {
					y1 -= y2;
					y2 -= y3;
					int rowOffset = y3 * occluder.bufferWidth;
					for (; --y2 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (left >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += cx;
						z += deltaY;
					}
					while (--y1 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (x2 >> 12) - 1, (right >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x2 += bx;
						right += cx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				} else {
					y1 -= y2;
					y2 -= y3;
					int rowOffset = y3 * occluder.bufferWidth;
					for (; --y2 >= 0; rowOffset += occluder.bufferWidth) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (left >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						left += ax;
						right += cx;
						z += deltaY;
					}
					while (--y1 >= 0) {
						if (!fillSpan(occluder.depthBuffer, rowOffset, 0, (right >> 12) - 1, (x2 >> 12) + 1, z, deltaX, occluder.bufferWidth))
							return false;
						x2 += bx;
						right += cx;
						z += deltaY;
						rowOffset += occluder.bufferWidth;
					}
				}
			}
		}
		// Every row was scanned without a span returning false.
		return true;
	}
}
