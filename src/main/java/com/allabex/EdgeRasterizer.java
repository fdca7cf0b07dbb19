/*
 * Fills polygons on a renderer by scanline rasterization, with the edge table kept in static
 * fields. The public fill methods pass the flat x,y coordinate array to fillPolygonImpl. That
 * method clears and rebuilds the edge table with addEdges, sorts it and positions it at the first
 * visible row with beginScanAlt, then calls stepEdgesSecond until it returns false. Each true
 * return leaves one span in spanStartX, spanEndX and scanY; the span may be clamped to a per-row x
 * range and is drawn with fillHorizontalLine. Edges become active when the scan reaches their top,
 * drop out at their bottom and are kept sorted by x, so consecutive pairs bound the interior;
 * because all state is static, one fill must finish before another starts.
 */
package com.allabex;

public class EdgeRasterizer {

	// Static state
	static int edgeCount;
	/**
	 * Flat table of 4-int edge records, with edgeCount counting ints (not records) in use. Before
	 * activation a record holds xTop, yTop, xBottom, yBottom with yTop < yBottom; once activated,
	 * slot 0 holds the current x in 16.16 fixed point and slot 2 the per-row x step in 16.16.
	 */
	static int[] edges;
	/**
	 * Pixel x of the left and right ends of the span last produced by a step method;
	 * fillPolygonImpl treats the right end as exclusive (width x1 - x0).
	 */
	static int spanStartX;
	static int spanEndX;
	/**
	 * Current scanline; the step methods increment it before use, so the beginScan variants store
	 * one less than the first row.
	 */
	static int scanY;
	/**
	 * Index of the next active record to pair into a span on the current row; once it reaches
	 * pendingIndex, the row is exhausted.
	 */
	static int spanIndex;
	/**
	 * Index of the first record whose top has not been reached yet; records from here to edgeCount
	 * are still raw and sorted by yTop.
	 */
	static int pendingIndex;
	/**
	 * Start of the active records; slots below it hold records that have already ended.
	 */
	static int activeEnd;

	/**
	 * Instantiation always throws, so the class is used only through its static members.
	 */
	EdgeRasterizer() throws Throwable {
		throw new Error();
	}

	/**
	 * Fill a polygon using edge-based scanline rasterization.
	 */
	public static void fillPolygon(AbstractRenderer2 canvas, int[] coords,
			int color, int[] xRanges, int[] xLengths) {
		// Passes 0 and the whole array length, which reach addEdges as its offset and count, so
		// every x,y pair in coords is a vertex.
		fillPolygonImpl(canvas, coords, 0, coords.length, color,
				xRanges, xLengths);
	}

	/**
	 * Fill a polygon without per-scanline masking.
	 * Wrapper that delegates to the span-based rasterizer.
	 */
	public static void fillPolygonSimple(AbstractRenderer2 canvas,
			int[] coords, int color) {
		// Null ranges turn off per-row clamping, so each span is drawn as found.
		fillPolygonImpl(canvas, coords, 0, coords.length, color, null, null);
	}

	/**
	 * Step to next span and advance edges. Variant A with
	 * direct field access in inner loops.
	 */
	static boolean stepEdgesFirst(int clipMaxY) {
		// Same statements as stepEdgesSecond; the comments there apply.
		int nl = pendingIndex;
		int lr = spanIndex;
		int sy = scanY;
		int nd;

		while (lr >= nl) {
			sy++;
			scanY = sy;
			if (sy >= clipMaxY) {
				return false;
			}

			nd = activeEnd;

			for (; nl < edgeCount; nl += 4) {
				if (sy < edges[nl + 1]) {
					break;
				}

				int step = ((edges[nl + 2] - edges[nl])
						<< 16)
						/ (edges[nl + 3] - edges[nl
								+ 1]);
				edges[nl] = (edges[nl] << 16)
						+ 0x8000;
				edges[nl + 2] = step;
			}

			for (int i = nd; i < nl; i += 4) {
				if (sy >= edges[i + 3]) {
					edges[i] = edges[nd];
					edges[i + 1] = edges[nd + 1];
					edges[i + 2] = edges[nd + 2];
					edges[i + 3] = edges[nd + 3];
					nd += 4;
				}
			}

			if (nd == edgeCount) {
				edgeCount = 0;
				return false;
			}

			bubbleSortEdges(nd, nl);
			activeEnd = nd;
			pendingIndex = nl;
			lr = nd;
		}

		spanStartX = edges[lr] >> 16;
		spanEndX = edges[lr + 4] >> 16;
		edges[lr] += edges[lr + 2];
		edges[lr + 4] += edges[lr + 6];
		spanIndex = lr + 8;
		return true;
	}

	// --- Helpers ---

	/**
	 * Main fill routine. Adds edges, sorts, and scans lines
	 * within output bounds, clipping to optional per-scanline
	 * spans.
	 */
	static void fillPolygonRange(AbstractRenderer2 canvas,
			int[] coords, int count, int vertCount, int color,
			int[] xRanges, int[] xLengths) {
		// Same statements as fillPolygonImpl; the comments there apply.
		int[] bounds = new int[4];
		canvas.getClipBounds(bounds);

		int startY = bounds[1];
		int endY = bounds[3];
		int destX = bounds[0];

		if (xRanges != null && endY - startY != xRanges.length) {
			throw new IllegalStateException();
		}

		clearEdges();
		addEdges(coords, count, vertCount);
		beginScanAlt(startY);

		while (stepEdgesSecond(endY)) {
			int x0 = spanStartX;
			int x1 = spanEndX;
			int y = scanY;

			if (xRanges != null) {
				int rangeIndex = y - startY;

				if (x0 < destX + xRanges[rangeIndex]) {
					x0 = destX + xRanges[rangeIndex];
				}

				if (x1 > destX + xLengths[rangeIndex]
						+ xRanges[rangeIndex]) {
					x1 = destX + xLengths[rangeIndex]
							+ xRanges[rangeIndex];
				}

				if (x1 - x0 <= 0) {
					continue;
				}
			}

			canvas.fillHorizontalLine(x0, y, x1 - x0, color, 1);
		}
	}

	/**
	 * Initialize scanning: sort edges, find initial intersections.
	 * Variant A.
	 */
	static void beginScan(int startY) {
		// Same steps as beginScanAlt, except that the early return is taken only for a negative
		// edgeCount.
		if (edgeCount < 0) {
			spanIndex = 0;
			pendingIndex = 0;
			activeEnd = 0;
			scanY = Integer.MAX_VALUE - 1;
			return;
		}

		sortEdgesByY(0, edgeCount);

		int yLevel = edges[1];
		if (yLevel < startY) {
			yLevel = startY;
		}

		int nd = 0;
		int i;

		for (i = 0; i < edgeCount; i += 4) {
			if (yLevel < edges[i + 1]) {
				break;
			}

			int step = ((edges[i + 2] - edges[i])
					<< 16)
					/ (edges[i + 3] - edges[i
							+ 1]);

			edges[i] = (edges[i] << 16) + 0x8000
					+ (yLevel - edges[i + 1])
					* step;
			edges[i + 2] = step;
		}

		activeEnd = nd;
		pendingIndex = i;
		spanIndex = i;
		scanY = yLevel - 1;
	}

	/**
	 * Append polygon edges to edge buffer.
	 */
	static void addEdges(int[] coords, int offset, int count) {
		// Each vertex (2 ints) yields at most one 4-int record, so count << 1 bounds the growth; a
		// triangle's 6 ints reserve 12 slots. The array only grows, and existing records are
		// copied into the larger one.
		int newSize = edgeCount + (count << 1);

		if (edges == null || edges.length < newSize) {
			int[] grown = new int[newSize];
			for (int j = 0; j < edgeCount; j++) {
				grown[j] = edges[j];
			}
			edges = grown;
		}

		int end = count + offset;
		// Starting prevOff at the last vertex makes the first edge run from the last vertex back
		// to the first, which closes the polygon.
		int prevOff = end - 2;

		for (int cur = offset; cur < end; cur += 2) {
			int y1 = coords[prevOff + 1];
			int y2 = coords[cur + 1];

			// Records are stored top-first so that yTop < yBottom. Edges with equal y are skipped
			// because they cover no scanline and would divide by zero in the slope.
			if (y1 < y2) {
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
			} else if (y2 < y1) {
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
			}

			prevOff = cur;
		}
	}

	/**
	 * Initialize scanning state: sort all edges by y, advance
	 * edges that start above startY, compute initial intersections.
	 */
	static void beginScanAlt(int startY) {
		// With an empty table, scanY is set so that the first step's increment reaches
		// Integer.MAX_VALUE, which is at or above any clip bottom, so that step returns false at
		// once.
		if (edgeCount <= 0) {
			spanIndex = 0;
			pendingIndex = 0;
			activeEnd = 0;
			scanY = Integer.MAX_VALUE - 1;
			return;
		}

		sortEdgesByY(0, edgeCount);

		// After sorting, index 1 holds the smallest yTop; scanning starts at that row or at the
		// clip top, whichever is lower on screen.
		int yLevel = edges[1];
		if (yLevel < startY) {
			yLevel = startY;
		}

		int nd = 0;
		int i;

		// Activates each record whose top is at or above yLevel, including ones that already ended
		// (the first step drops those). step = (dx << 16) / dy, and x is advanced by (yLevel -
		// yTop) rows; the 0x8000 adds one half so a later >> 16 rounds to nearest. For example,
		// (10,0)-(13,2) at yLevel 1 gives step 98304 (1.5) and x 655360 + 32768 + 98304 = 786432,
		// which is 12 px.
		for (i = 0; i < edgeCount; i += 4) {
			if (yLevel < edges[i + 1]) {
				break;
			}

			int step = ((edges[i + 2] - edges[i])
					<< 16)
					/ (edges[i + 3] - edges[i
							+ 1]);

			edges[i] = (edges[i] << 16) + 0x8000
					+ (yLevel - edges[i + 1])
					* step;
			edges[i + 2] = step;
		}

		// No record has ended yet, so activeEnd is 0. Setting spanIndex equal to pendingIndex
		// makes the first step advance a row before it emits anything.
		activeEnd = nd;
		pendingIndex = i;
		spanIndex = i;
		scanY = yLevel - 1;
	}

	/**
	 * Step to next scanline, update edge intersections.
	 * Variant B with direct field access in inner loops.
	 */
	static boolean stepEdgesSecond(int clipMaxY) {
		int nl = pendingIndex;
		int lr = spanIndex;
		int sy = scanY;

		// Once every pair on the current row is used, this moves to the next row and rebuilds the
		// active range. Rows with no active edges loop here without returning.
		while (lr >= nl) {
			sy++;
			scanY = sy;

			// The clip bottom is exclusive; reaching it ends the scan and leaves the edge state as
			// it is.
			if (sy >= clipMaxY) {
				return false;
			}

			int nd = activeEnd;

			// Pending records have yTop greater than the previous row, so any that activate here
			// have yTop equal to sy and need no row offset, unlike in beginScanAlt.
			for (; nl < edgeCount; nl += 4) {
				if (sy < edges[nl + 1]) {
					break;
				}

				int step = ((edges[nl + 2] - edges[nl])
						<< 16)
						/ (edges[nl + 3] - edges[nl
								+ 1]);
				edges[nl] = (edges[nl] << 16)
						+ 0x8000;
				edges[nl + 2] = step;
			}

			// An edge with yBottom <= sy has ended. The record at nd is copied over it and nd
			// advances, so ended slots collect below nd. For example, active [A,B,C] with B ended
			// becomes [A,C] starting one record later.
			for (int i = nd; i < nl; i += 4) {
				if (sy >= edges[i + 3]) {
					edges[i] = edges[nd];
					edges[i + 1] = edges[nd + 1];
					edges[i + 2] = edges[nd + 2];
					edges[i + 3] = edges[nd + 3];
					nd += 4;
				}
			}

			// nd reaching edgeCount means no edge is active or pending, so the table is emptied
			// and the scan ends.
			if (nd == edgeCount) {
				edgeCount = 0;
				return false;
			}

			// New edges arrive unsorted, and edges can cross between rows, so the active records
			// are re-sorted by current x before pairing.
			bubbleSortEdges(nd, nl);
			activeEnd = nd;
			pendingIndex = nl;
			lr = nd;
		}

		// Pairs records lr and lr+4 as one span (even-odd filling) and converts their x values to
		// pixels, then steps each x by its slope for the next row.
		spanStartX = edges[lr] >> 16;
		spanEndX = edges[lr + 4] >> 16;
		edges[lr] += edges[lr + 2];
		edges[lr + 4] += edges[lr + 6];
		spanIndex = lr + 8;
		return true;
	}

	/**
	 * Quicksort edges by their upper y.
	 */
	static void sortEdgesByY(int start, int end) {
		// Quicksorts 4-int records by yTop with the first record as pivot. Each smaller record
		// moves into the hole left by the pivot, the hole shifts one record right, and the saved
		// pivot fills the final hole. Equal yTop values go right and their order is not kept;
		// ranges of one record or fewer return.
		if (end <= start + 4) {
			return;
		}

		int pivot = start;
		int px = edges[pivot];
		int py = edges[pivot + 1];
		int ps = edges[pivot + 2];
		int pe = edges[pivot + 3];

		for (int i = start + 4; i < end; i += 4) {
			int iy = edges[i + 1];
			if (iy < py) {
				edges[pivot] = edges[i];
				edges[pivot + 1] = iy;
				edges[pivot + 2] = edges[i + 2];
				edges[pivot + 3] = edges[i + 3];
				pivot += 4;
				edges[i] = edges[pivot];
				edges[i + 1] = edges[pivot + 1];
				edges[i + 2] = edges[pivot + 2];
				edges[i + 3] = edges[pivot + 3];
			}
		}

		edges[pivot] = px;
		edges[pivot + 1] = py;
		edges[pivot + 2] = ps;
		edges[pivot + 3] = pe;

		sortEdgesByY(start, pivot);
		sortEdgesByY(pivot + 4, end);
	}

	/**
	 * Bubble sort active edges by current x.
	 */
	static void bubbleSortEdges(int start, int end) {
		// Sorts active records in [start, end) by current x, with each pass sinking the largest x
		// to the end and then shrinking end by one record. A pass with no swap stops the loop, and
		// fewer than two records does nothing.
		while (end >= start + 8) {
			boolean sorted = true;
			for (int i = start + 4; i < end; i += 4) {
				int a = edges[i - 4];
				int b = edges[i];
				if (a > b) {
					sorted = false;
					edges[i - 4] = b;
					edges[i] = a;
					// Swaps step and yBottom along with x; yTop stays in place because active
					// edges no longer read it.
					int tmp = edges[i - 2];
					edges[i - 2] = edges[i + 2];
					edges[i + 2] = tmp;
					tmp = edges[i - 1];
					edges[i - 1] = edges[i + 3];
					edges[i + 3] = tmp;
				}
			}
			if (sorted) {
				break;
			}
			end -= 4;
		}
	}

	/**
	 * Fill polygon, delegates to fillPolygonImpl.
	 */
	public static void fillPolygonAlt(AbstractRenderer2 canvas,
			int[] coords, int color, int[] xRanges, int[] xLengths) {
		// Same call as fillPolygon.
		fillPolygonImpl(canvas, coords, 0, coords.length, color,
				xRanges, xLengths);
	}

	/**
	 * Quicksort edges by their upper y.
	 */
	static void sortEdgesByYAlt(int start, int end) {
		// Same partition as sortEdgesByY, with its recursion going into sortEdgesByY.
		if (end <= start + 4) {
			return;
		}

		int pivot = start;
		int px = edges[pivot];
		int py = edges[pivot + 1];
		int ps = edges[pivot + 2];
		int pe = edges[pivot + 3];

		for (int i = start + 4; i < end; i += 4) {
			int iy = edges[i + 1];
			if (iy < py) {
				edges[pivot] = edges[i];
				edges[pivot + 1] = iy;
				edges[pivot + 2] = edges[i + 2];
				edges[pivot + 3] = edges[i + 3];
				pivot += 4;
				edges[i] = edges[pivot];
				edges[i + 1] = edges[pivot + 1];
				edges[i + 2] = edges[pivot + 2];
				edges[i + 3] = edges[pivot + 3];
			}
		}

		edges[pivot] = px;
		edges[pivot + 1] = py;
		edges[pivot + 2] = ps;
		edges[pivot + 3] = pe;

		sortEdgesByY(start, pivot);
		sortEdgesByY(pivot + 4, end);
	}

	/**
	 * Append polygon edges. Duplicate variant (same logic).
	 */
	static void addEdgesCopy(int[] coords, int offset, int count) {
		// Same statements as addEdges.
		int newSize = edgeCount + (count << 1);

		if (edges == null || edges.length < newSize) {
			int[] grown = new int[newSize];
			for (int j = 0; j < edgeCount; j++) {
				grown[j] = edges[j];
			}
			edges = grown;
		}

		int end = count + offset;
		int prevOff = end - 2;

		for (int cur = offset; cur < end; cur += 2) {
			int y1 = coords[prevOff + 1];
			int y2 = coords[cur + 1];

			if (y1 < y2) {
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
			} else if (y2 < y1) {
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
			}

			prevOff = cur;
		}
	}

	/**
	 * Reset edge buffer.
	 */
	static void clearEdges() {
		// Only the count is reset; the array is kept for reuse, with stale ints beyond edgeCount.
		edgeCount = 0;
	}

	// --- Alternate helpers (exact duplicates) ---

	static void addEdgesAlt(int[] coords, int offset, int count) {
		// Same statements as addEdges.
		int newSize = edgeCount + (count << 1);

		if (edges == null || edges.length < newSize) {
			int[] grown = new int[newSize];
			for (int j = 0; j < edgeCount; j++) {
				grown[j] = edges[j];
			}
			edges = grown;
		}

		int end = count + offset;
		int prevOff = end - 2;

		for (int cur = offset; cur < end; cur += 2) {
			int y1 = coords[prevOff + 1];
			int y2 = coords[cur + 1];

			if (y1 < y2) {
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
			} else if (y2 < y1) {
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
			}

			prevOff = cur;
		}
	}

	static void bubbleSortEdgesB(int start, int end) {
		// Same statements as bubbleSortEdges.
		while (end >= start + 8) {
			boolean sorted = true;
			for (int i = start + 4; i < end; i += 4) {
				int a = edges[i - 4];
				int b = edges[i];
				if (a > b) {
					sorted = false;
					edges[i - 4] = b;
					edges[i] = a;
					int tmp = edges[i - 2];
					edges[i - 2] = edges[i + 2];
					edges[i + 2] = tmp;
					tmp = edges[i - 1];
					edges[i - 1] = edges[i + 3];
					edges[i + 3] = tmp;
				}
			}
			if (sorted) {
				break;
			}
			end -= 4;
		}
	}

	// --- Alternate static methods (exact duplicates) ---

	/**
	 * Initialize scanning. Variant B with identical logic.
	 */
	static void beginScanB(int startY) {
		// Same statements as beginScan.
		if (edgeCount < 0) {
			spanIndex = 0;
			pendingIndex = 0;
			activeEnd = 0;
			scanY = Integer.MAX_VALUE - 1;
			return;
		}

		sortEdgesByY(0, edgeCount);

		int yLevel = edges[1];
		if (yLevel < startY) {
			yLevel = startY;
		}

		int nd = 0;
		int i;

		for (i = 0; i < edgeCount; i += 4) {
			if (yLevel < edges[i + 1]) {
				break;
			}

			int step = ((edges[i + 2] - edges[i])
					<< 16)
					/ (edges[i + 3] - edges[i
							+ 1]);

			edges[i] = (edges[i] << 16) + 0x8000
					+ (yLevel - edges[i + 1])
					* step;
			edges[i + 2] = step;
		}

		activeEnd = nd;
		pendingIndex = i;
		spanIndex = i;
		scanY = yLevel - 1;
	}

	/**
	 * Step to next span. Variant C with identical logic.
	 */
	static boolean stepEdgesThird(int clipMaxY) {
		// Same statements as stepEdgesSecond.
		int nl = pendingIndex;
		int lr = spanIndex;
		int sy = scanY;

		while (lr >= nl) {
			sy++;
			scanY = sy;

			if (sy >= clipMaxY) {
				return false;
			}

			int nd = activeEnd;

			for (; nl < edgeCount; nl += 4) {
				if (sy < edges[nl + 1]) {
					break;
				}

				int step = ((edges[nl + 2] - edges[nl])
						<< 16)
						/ (edges[nl + 3] - edges[nl
								+ 1]);
				edges[nl] = (edges[nl] << 16)
						+ 0x8000;
				edges[nl + 2] = step;
			}

			for (int i = nd; i < nl; i += 4) {
				if (sy >= edges[i + 3]) {
					edges[i] = edges[nd];
					edges[i + 1] = edges[nd + 1];
					edges[i + 2] = edges[nd + 2];
					edges[i + 3] = edges[nd + 3];
					nd += 4;
				}
			}

			if (nd == edgeCount) {
				edgeCount = 0;
				return false;
			}

			bubbleSortEdges(nd, nl);
			activeEnd = nd;
			pendingIndex = nl;
			lr = nd;
		}

		spanStartX = edges[lr] >> 16;
		spanEndX = edges[lr + 4] >> 16;
		edges[lr] += edges[lr + 2];
		edges[lr + 4] += edges[lr + 6];
		spanIndex = lr + 8;
		return true;
	}

	/**
	 * Step to next span. Variant D with identical logic.
	 */
	static boolean stepEdgesFourth(int clipMaxY) {
		// Same statements as stepEdgesSecond.
		int nl = pendingIndex;
		int lr = spanIndex;
		int sy = scanY;

		while (lr >= nl) {
			sy++;
			scanY = sy;

			if (sy >= clipMaxY) {
				return false;
			}

			int nd = activeEnd;

			for (; nl < edgeCount; nl += 4) {
				if (sy < edges[nl + 1]) {
					break;
				}

				int step = ((edges[nl + 2] - edges[nl])
						<< 16)
						/ (edges[nl + 3] - edges[nl
								+ 1]);
				edges[nl] = (edges[nl] << 16)
						+ 0x8000;
				edges[nl + 2] = step;
			}

			for (int i = nd; i < nl; i += 4) {
				if (sy >= edges[i + 3]) {
					edges[i] = edges[nd];
					edges[i + 1] = edges[nd + 1];
					edges[i + 2] = edges[nd + 2];
					edges[i + 3] = edges[nd + 3];
					nd += 4;
				}
			}

			if (nd == edgeCount) {
				edgeCount = 0;
				return false;
			}

			bubbleSortEdges(nd, nl);
			activeEnd = nd;
			pendingIndex = nl;
			lr = nd;
		}

		spanStartX = edges[lr] >> 16;
		spanEndX = edges[lr + 4] >> 16;
		edges[lr] += edges[lr + 2];
		edges[lr + 4] += edges[lr + 6];
		spanIndex = lr + 8;
		return true;
	}

	/**
	 * Append polygon edges. Variant B.
	 */
	static void addEdgesB(int[] coords, int offset, int count) {
		// Same statements as addEdges.
		int newSize = edgeCount + (count << 1);

		if (edges == null || edges.length < newSize) {
			int[] grown = new int[newSize];
			for (int j = 0; j < edgeCount; j++) {
				grown[j] = edges[j];
			}
			edges = grown;
		}

		int end = count + offset;
		int prevOff = end - 2;

		for (int cur = offset; cur < end; cur += 2) {
			int y1 = coords[prevOff + 1];
			int y2 = coords[cur + 1];

			if (y1 < y2) {
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
			} else if (y2 < y1) {
				edges[edgeCount++] = coords[cur];
				edges[edgeCount++] = y2;
				edges[edgeCount++] = coords[prevOff];
				edges[edgeCount++] = y1;
			}

			prevOff = cur;
		}
	}

	/**
	 * Main fill routine (duplicate of fillPolygonRange).
	 */
	static void fillPolygonImpl(AbstractRenderer2 canvas,
			int[] coords, int count, int vertCount, int color,
			int[] xRanges, int[] xLengths) {
		int[] bounds = new int[4];
		// After this call, bounds[0] is used as the x origin and bounds[1] and bounds[3] as the
		// top row and the exclusive bottom row.
		canvas.getClipBounds(bounds);

		int startY = bounds[1];
		int endY = bounds[3];
		int destX = bounds[0];

		// xRanges needs one entry per clip row; a length mismatch throws before any edge state
		// changes.
		if (xRanges != null && endY - startY != xRanges.length) {
			throw new IllegalStateException();
		}

		// The edge table must be cleared, filled, sorted and positioned in this order before
		// stepping.
		clearEdges();
		addEdges(coords, count, vertCount);
		beginScanAlt(startY);

		while (stepEdgesSecond(endY)) {
			int x0 = spanStartX;
			int x1 = spanEndX;
			int y = scanY;

			if (xRanges != null) {
				// scanY is never below startY nor at or past endY, so the index stays inside
				// xRanges. With destX 5, xRanges 10 and xLengths 20, the span is clamped to [15,
				// 35).
				int rangeIndex = y - startY;

				if (x0 < destX + xRanges[rangeIndex]) {
					x0 = destX + xRanges[rangeIndex];
				}

				if (x1 > destX + xLengths[rangeIndex]
						+ xRanges[rangeIndex]) {
					x1 = destX + xLengths[rangeIndex]
							+ xRanges[rangeIndex];
				}

				// Clamping can leave no pixels, and such rows are skipped.
				if (x1 - x0 <= 0) {
					continue;
				}
			}

			canvas.fillHorizontalLine(x0, y, x1 - x0, color, 1);
		}
	}

	/**
	 * Bubble sort active edges by current x. Variant C.
	 */
	static void bubbleSortEdgesC(int start, int end) {
		// Same statements as bubbleSortEdges.
		while (end >= start + 8) {
			boolean sorted = true;
			for (int i = start + 4; i < end; i += 4) {
				int a = edges[i - 4];
				int b = edges[i];
				if (a > b) {
					sorted = false;
					edges[i - 4] = b;
					edges[i] = a;
					int tmp = edges[i - 2];
					edges[i - 2] = edges[i + 2];
					edges[i + 2] = tmp;
					tmp = edges[i - 1];
					edges[i - 1] = edges[i + 3];
					edges[i + 3] = tmp;
				}
			}
			if (sorted) {
				break;
			}
			end -= 4;
		}
	}

	/**
	 * Reset edge buffer (duplicate of clearEdges).
	 */
	static void clearEdgesAlt() {
		// Same as clearEdges.
		edgeCount = 0;
	}
}
