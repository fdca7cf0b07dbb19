/*
 * Fills a polygon given as a flat x,y vertex list: each non-horizontal side becomes a top-down
 * edge, the edges are sorted by start row, and rows are walked from the top of the renderer's
 * area. All state is in static fields that every call shares: edges and edgeCount hold the table,
 * activeStart to activeEnd is the window of edges crossing the current row, and queueIndex marks
 * the next edge pair to emit. A fill runs resetEdges, addEdges and initScan, then calls
 * advanceScan until it returns false. Each true result leaves one span in currentX, currentXRight
 * and currentRow, taken between the first and second, third and fourth active edges in x order.
 * renderRange drives this sequence, can clip each span to a window per row, and draws it one row
 * high; because the state is static, two fills must not interleave.
 */
package unnamed;

// Static scanline polygon rasterizer that fills edge-list polygons one row at a time.
public class SpanRasterizer {

    // Edge buffer. Each edge is 4 ints: x, yStart, xEnd, yEnd.
    // Once an edge is active, x holds a 16.16 fixed position and xEnd holds the per-row x step.
    static int[] edges;
    
    // Number of ints used in 'edges' currently.
    static int edgeCount;

    // Scan window of active edge indices [activeStart, activeEnd).
    static int activeStart;
    static int activeEnd;

    // Index of the next left/right edge pair to emit on the current row.
    static int queueIndex;

    // Current scanline row and x-run bounds produced by the advance methods.
    static int currentRow;
    static int currentX;
    static int currentXRight;

    /**
     * Same as rasterize.
     */
    public static void rasterizeAlt(AbstractRenderer2 renderer, int[] edgePairs, int flags, int[] offsets, int[] widths) {
        renderRange(renderer, edgePairs, 0, edgePairs.length, flags, offsets, widths);
    }

    /**
     * Rasterizes the polygon given by edge pairs.
     * If offsets are provided, each scanline run is clipped to the given offsets and widths.
     */
    public static void rasterize(AbstractRenderer2 renderer, int[] edgePairs, int flags, int[] offsets, int[] widths) {
        // The whole array is used and length counts ints, so a polygon of n vertices passes 2n.
        renderRange(renderer, edgePairs, 0, edgePairs.length, flags, offsets, widths);
    }

    /**
     * Same as rasterize but without offset/width clipping.
     */
    public static void rasterizeSimple(AbstractRenderer2 renderer, int[] edgePairs, int flags) {
        // Null offsets also skip the length check in renderRange, so spans are drawn without
        // clipping.
        renderRange(renderer, edgePairs, 0, edgePairs.length, flags, null, null);
    }

    static void renderRange(AbstractRenderer2 renderer, int[] edgePairs, int start, int length, int flags,
                                    int[] offsets, int[] widths) {
        // The code then reads area[0] as the x base added to offsets, area[1] as the first row and
        // area[3] as the row bound, which is never drawn.
        int[] area = new int[4];
        renderer.setBuffer(area);

        // offsets needs one entry per row of the area, indexed by y - area[1]; with area[1] 20 and
        // area[3] 70 it must hold 50 entries.
        if (offsets != null && area[3] - area[1] != offsets.length) throw new IllegalStateException();

        // Resetting first matters because addEdges appends after edgeCount, and a scan stopped at
        // the area bottom leaves the previous table's count in place.
        resetEdges();
        addEdges(edgePairs, start, length);
        // Scanning begins at the area's first row or the polygon's top row, whichever is greater.
        initScan(area[1]);

        while (advanceScan(area[3])) {
            int x = currentX;
            int xRight = currentXRight;
            int y = currentRow;

            if (offsets != null) {
                int idx = y - area[1];
                // With area[0] 10, offsets[idx] 5 and widths[idx] 20 the allowed run is 15 to 35,
                // so a span from 12 to 40 is drawn from 15 with width 20; a span wholly outside it
                // comes out empty and is skipped.
                if (x < offsets[idx] + area[0]) x = offsets[idx] + area[0];
                if (xRight > offsets[idx] + widths[idx] + area[0]) xRight = offsets[idx] + widths[idx] + area[0];
                if (xRight - x <= 0) continue;
            }

            // The width is xRight - x, drawn at row y with height 1.
            renderer.drawQuadStrip(x, y, xRight - x, flags, 1);
        }
    }

    static void resetEdges() {
        // Only the count is reset; the buffer is kept for reuse, and entries past edgeCount are
        // ignored.
        edgeCount = 0;
    }

    /**
     * Appends edges from int[] pairs into the internal edge buffer, orienting each edge top-down.
     */
    static void addEdges(int[] edgePairs, int offset, int length) {
        // Each vertex of two ints adds at most one edge of four ints, so length ints need at most
        // 2 * length more slots; 6 vertices in 12 ints need up to 24.
        int newSize = edgeCount + (length << 1);
        if (edges == null || edges.length < newSize) {
            int[] newEdges = new int[newSize];
            // Only the edgeCount live entries are copied, and the new buffer has exactly the size
            // needed.
            for (int i = 0; i < edgeCount; i++) newEdges[i] = edges[i];
            edges = newEdges;
        }

        int end = offset + length;
        // prevIdx starts at the last vertex, so the first edge joins the last vertex back to the
        // first and closes the polygon.
        int prevIdx = end - 2;
        int currIdx = offset;
        // Add one edge per pair of consecutive points; horizontal edges are skipped.
        while (currIdx < end) {
            // Read y values of edge.
            int edgeStartY = edgePairs[prevIdx + 1];
            int edgeEndY = edgePairs[currIdx + 1];
            // Store the upper point first
            if (edgeStartY < edgeEndY) {
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
            } else if (edgeEndY < edgeStartY) {
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
            }
            prevIdx = currIdx;
            currIdx += 2;
        }
    }

    /**
     * Sorts all edges, initializes scanline traversal at buffer top.
     */
    static void initScan(int bufferTop) {
        // With no edges, currentRow is set so that the first increment in advanceScan reaches
        // Integer.MAX_VALUE, which is at or past any bottom, so it returns false without
        // overflowing.
        if (edgeCount <= 0) {
            activeStart = 0;
            activeEnd = 0;
            queueIndex = 0;
            currentRow = Integer.MAX_VALUE - 1;
            return;
        }
        quickSortEdges(0, edgeCount);
        // After the sort, edges[1] is the smallest yStart, the polygon's top row.
        int scanY = edges[1];
        if (scanY < bufferTop) scanY = bufferTop;
        int edgeIdx = 0;
        // Activates each edge starting at or above scanY; because edges are sorted by yStart, the
        // first edge starting lower ends the loop.
        while (edgeIdx < edgeCount) {
            int edgeYStart = edges[edgeIdx + 1];
            if (scanY < edgeYStart) break;
            // Edge x
            int x = edges[edgeIdx];
            // Edge step value, (xEnd - x) * 2^16 / (yEnd - yStart), in sub-pixel units per row
            int span = ((edges[edgeIdx + 2] - x) << 16) / (edges[edgeIdx + 3] - edgeYStart);
            // Convert x to 16.16 at +0.5 pixel (32768 units) and advance it to scanY
            edges[edgeIdx] = x * 65536 + 32768 + span * (scanY - edgeYStart);
            edges[edgeIdx + 2] = span;
            edgeIdx += 4;
        }
        activeStart = 0;
        activeEnd = edgeIdx;
        // queueIndex equal to activeEnd leaves no pair to emit, which forces the first advanceScan
        // into its row loop; currentRow one above scanY makes that loop land on scanY.
        queueIndex = edgeIdx;
        currentRow = scanY - 1;
    }

    /**
     * Produces the next span into currentX, currentXRight and currentRow, moving to a new scanline
     * when the current one is exhausted. Returns false at bufferBottom or when no edges remain.
     */
    static boolean advanceScan(int bufferBottom) {
        int winEnd = activeEnd;
        int qIdx = queueIndex;
        int y = currentRow;
        int newStart;
        // The loop repeats for rows where the window is empty, so gaps between parts of the
        // polygon are passed over without emitting spans.
        while (qIdx >= winEnd) {
            // Advance to next scanline.
            y++;
            currentRow = y;
            // currentRow is stored before this test, so after a false return it holds the row that
            // stopped the scan.
            if (y >= bufferBottom) {
                return false;
            }

            newStart = activeStart;
            // Add new edges to end of window when the edge hits their start y.
            while (winEnd < edgeCount) {
                int edgeYStart = edges[winEnd + 1];
                if (y < edgeYStart) {
                    break;
                }
                int xPos = edges[winEnd];
                // The row before activated every edge starting at or above it, so any edge
                // reaching this point starts exactly at y, which is why no row offset is added.
                int span = ((edges[winEnd + 2] - xPos) << 16) / (edges[winEnd + 3] - edgeYStart);
                // Adjust initial x for y, at +0.5 pixel offset.
                // Assumes y is the edge's start y value.
                edges[winEnd] = xPos * 65536 + 32768;
                edges[winEnd + 2] = span;
                winEnd += 4;
            }
            // Remove ended edges from start of window.
            for (int i = newStart; i < winEnd; i += 4) {
                // An edge is finished once y reaches yEnd; its entry is overwritten by the
                // window's first entry and the start moves past that entry, so the live edges stay
                // together from newStart to winEnd.
                if (y >= edges[i + 3]) {
                    edges[i] = edges[newStart];
                    edges[i + 1] = edges[newStart + 1];
                    edges[i + 2] = edges[newStart + 2];
                    edges[i + 3] = edges[newStart + 3];
                    newStart += 4;
                }
            }
            // Fail and reset when no edges to process
            if (newStart == edgeCount) {
                // newStart reaches edgeCount only when every edge has been activated and retired,
                // and clearing the count leaves the table empty for the next fill.
                edgeCount = 0;
                return false;
            }
            // Sort by current x-value
            bubbleSortEdges(newStart, winEnd);
            activeStart = newStart;
            activeEnd = winEnd;
            // Starting qIdx at the window start fails the loop test whenever the window holds
            // edges, so this row yields a span.
            qIdx = newStart;
        }

        // Set span values for queue entry
        // Left and right x of this queue span
        currentX = edges[qIdx] >> 16;
        // The shift floors the 16.16 value, so 819200, which is 12.5, gives pixel 12.
        currentXRight = edges[qIdx + 4] >> 16;
        // Advance the left and right x for next scanline
        // xPos += xStep
        edges[qIdx] += edges[qIdx + 2];
        edges[qIdx + 4] += edges[qIdx + 6];
        // queueIndex moves past both edges; once it reaches activeEnd, the next call moves to a
        // new row.
        queueIndex = qIdx + 8;
        return true;
    }

    /**
     * Same as initScan: sorts all edges and activates those starting at or above the first visible scanline.
     */
    static void initScanFrom(int bufferTop) {
        if (edgeCount < 0) {
            queueIndex = 0;
            activeEnd = 0;
            activeStart = 0;
            currentRow = Integer.MAX_VALUE - 1;
        } else {
            quickSortEdges(0, edgeCount);
            int currentYScan = edges[1];
            if (currentYScan < bufferTop) {
                currentYScan = bufferTop;
            }
            int index;
            // The index bound is tested before edges[index + 1] is read, so a table whose edges
            // all start at or above the scan row is fully activated.
            for (index = 0; index < edgeCount && currentYScan >= edges[index + 1]; index += 4) {
                int xPos = edges[index];
                int fixedDelta = ((edges[index + 2] - xPos) << 16) / (edges[index + 3] - edges[index + 1]);
                edges[index] = xPos * 65536 + 32768 + fixedDelta * (currentYScan - edges[index + 1]);
                edges[index + 2] = fixedDelta;
            }
            activeStart = 0;
            activeEnd = index;
            queueIndex = index;
            currentRow = currentYScan - 1;
        }
    }

    /**
     * Same as advanceScan.
     * Returns false when reached bufferBottom or there are no more edges.
     * Modifies currentRow, currentX and currentXRight accordingly.
     */
    static boolean advanceStep(int bufferBottom) {
        // Works on local copies of the window fields and stores them back after each row is
        // prepared and after each span.
        int activeEnd_local = activeEnd;
        int queueIndex_local = queueIndex;
        int currentRow_local = currentRow;
        while (queueIndex_local >= activeEnd_local) {
            currentRow_local++;
            currentRow = currentRow_local;
            if (currentRow_local >= bufferBottom) {
                return false;
            }

            int activeStart_local = activeStart;
            // The && tests the bound first, so edges[activeEnd_local + 1] is read only for an edge
            // that is still pending.
            while ((activeEnd_local < edgeCount) &&
                    (currentRow_local >= edges[activeEnd_local + 1])) {
                int currentXMajor_local = edges[activeEnd_local];
                int fixedDelta = ((edges[activeEnd_local + 2] -
                        currentXMajor_local) << 16) / (edges[activeEnd_local + 3] -
                        edges[activeEnd_local + 1]);
                edges[activeEnd_local] = currentXMajor_local * 65536 + 32768;
                edges[activeEnd_local + 2] = fixedDelta;
                activeEnd_local += 4;
            }

            int i = activeStart_local;
            while (i < activeEnd_local) {
                if (currentRow_local >= edges[i + 3]) {
                    edges[i] = edges[activeStart_local];
                    edges[i + 1] = edges[activeStart_local + 1];
                    edges[i + 2] = edges[activeStart_local + 2];
                    edges[i + 3] = edges[activeStart_local + 3];
                    activeStart_local += 4;
                }
                i += 4;
            }

            if (activeStart_local == edgeCount) {
                edgeCount = 0;
                return false;
            }

            bubbleSortEdges(activeStart_local, activeEnd_local);
            activeStart = activeStart_local;
            activeEnd = activeEnd_local;
            queueIndex_local = activeStart_local;
        }

        currentX = edges[queueIndex_local] >> 16;
        currentXRight = edges[queueIndex_local + 4] >> 16;
        edges[queueIndex_local] += edges[queueIndex_local + 2];
        edges[queueIndex_local + 4] += edges[queueIndex_local + 6];
        queueIndex = queueIndex_local + 8;
        return true;
    }

    // Sort by yStart from lowest to highest.
    static void quickSortEdges(int start, int end) {
        // Bounds are int indices stepping by 4, so end <= start + 4 means zero or one edge,
        // already in order.
        if (end <= start + 4) {
            return;
        }

        int pivotX = edges[start];
        int pivotY = edges[start + 1];
        int pivotXSpan = edges[start + 2];
        int pivotIndex = start + 4;
        int pivotYSpan = edges[start + 3];

        // start serves as the hole index: an edge with a smaller yStart moves into the hole, the
        // hole moves on one edge, and the entry it moves onto goes back to index; yStarts 5, 2, 7,
        // 1 end as 2, 1, 5, 7 with the pivot 5 third.
        for (int index = pivotIndex; index < end; index += 4) {
            int currentY = edges[index + 1];
            if (currentY < pivotY) {
                edges[start] = edges[index];
                edges[start + 1] = currentY;
                edges[start + 2] = edges[index + 2];
                edges[start + 3] = edges[index + 3];
                start += 4;
                edges[index] = edges[start];
                edges[index + 1] = edges[start + 1];
                edges[index + 2] = edges[start + 2];
                edges[index + 3] = edges[start + 3];
            }
        }

        edges[start] = pivotX;
        edges[start + 1] = pivotY;
        edges[start + 2] = pivotXSpan;
        edges[start + 3] = pivotYSpan;
        // pivotIndex - 4 is the original start, because start itself moved during the partition;
        // the pivot's slot is left out of both recursive calls.
        quickSortEdges(pivotIndex - 4, start);
        quickSortEdges(start + 4, end);
    }

    // Sorts the active edges by their current x.
    static void bubbleSortEdges(int start, int end) {
        // At least two edges are needed; each pass carries the largest x to the end, so end
        // shrinks by one edge per pass.
        while (end >= start + 8) {
            boolean sorted = true;
            for (int index = start + 4; index < end; index += 4) {
                // Despite the names, both values are current x positions.
                int previousY = edges[index - 4];
                int currentY = edges[index];
                if (previousY > currentY) {
                    sorted = false;
                    edges[index - 4] = currentY;
                    edges[index] = previousY;

                    // Only x, step and yEnd are swapped; no code reads an active edge's yStart
                    // again, so it stays in place.
                    int xSpan = edges[index - 2];
                    edges[index - 2] = edges[index + 2];
                    edges[index + 2] = xSpan;

                    int currentDelta = edges[index - 1];
                    edges[index - 1] = edges[index + 3];
                    edges[index + 3] = currentDelta;
                }
            }
            // A pass with no swaps ends the sort early.
            if (sorted) {
                return;
            }
            end -= 4;
        }
    }

    /**
     * The constructor always throws, so the class is used only through its static members.
     */
    SpanRasterizer() throws Throwable {
        throw new Error();
    }

    // Same as renderRange.
    static void fillRange(AbstractRenderer2 renderer, int[] edgePairs, int start, int length, int flags,
                          int[] offsets, int[] widths) {
        int[] area = new int[4];
        renderer.setBuffer(area);

        if (offsets != null && area[3] - area[1] != offsets.length) throw new IllegalStateException();

        resetEdges();
        addEdges(edgePairs, start, length);
        // This drives initScan and advanceScan, not beginScan and nextSpan.
        initScan(area[1]);

        while (advanceScan(area[3])) {
            int x = currentX;
            int xRight = currentXRight;
            int y = currentRow;

            if (offsets != null) {
                int idx = y - area[1];
                if (x < offsets[idx] + area[0]) x = offsets[idx] + area[0];
                if (xRight > offsets[idx] + widths[idx] + area[0]) xRight = offsets[idx] + widths[idx] + area[0];
                if (xRight - x <= 0) continue;
            }

            renderer.drawQuadStrip(x, y, xRight - x, flags, 1);
        }
    }

    // Same as resetEdges.
    static void clearEdges() {
        edgeCount = 0;
    }

    // Same as addEdges.
    static void appendEdges(int[] edgePairs, int offset, int length) {
        int newSize = edgeCount + (length << 1);
        if (edges == null || edges.length < newSize) {
            int[] newEdges = new int[newSize];
            for (int i = 0; i < edgeCount; i++) newEdges[i] = edges[i];
            edges = newEdges;
        }

        int end = offset + length;
        int prevIdx = end - 2;
        // The for form moves currIdx by 2 after prevIdx takes its value, the same order as the
        // while loop in addEdges.
        for (int currIdx = offset; currIdx < end; currIdx += 2) {
            int edgeStartY = edgePairs[prevIdx + 1];
            int edgeEndY = edgePairs[currIdx + 1];
            if (edgeStartY < edgeEndY) {
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
            } else if (edgeEndY < edgeStartY) {
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
            }
            prevIdx = currIdx;
        }
    }

    // Same as addEdges.
    static void addEdgePairs(int[] edgePairs, int offset, int length) {
        int newSize = edgeCount + (length << 1);
        // No copy is made when the buffer already holds edgeCount + 2 * length ints.
        if (edges == null || edges.length < newSize) {
            int[] newEdges = new int[newSize];
            for (int i = 0; i < edgeCount; i++) newEdges[i] = edges[i];
            edges = newEdges;
        }

        int end = offset + length;
        int prevIdx = end - 2;
        for (int currIdx = offset; currIdx < end; currIdx += 2) {
            int edgeStartY = edgePairs[prevIdx + 1];
            int edgeEndY = edgePairs[currIdx + 1];
            if (edgeStartY < edgeEndY) {
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
            } else if (edgeEndY < edgeStartY) {
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
            }
            prevIdx = currIdx;
        }
    }

    // Same as addEdges.
    static void pushEdges(int[] edgePairs, int offset, int length) {
        int newSize = edgeCount + (length << 1);
        if (edges == null || edges.length < newSize) {
            int[] newEdges = new int[newSize];
            for (int i = 0; i < edgeCount; i++) newEdges[i] = edges[i];
            edges = newEdges;
        }

        int end = offset + length;
        int prevIdx = end - 2;
        for (int currIdx = offset; currIdx < end; currIdx += 2) {
            int edgeStartY = edgePairs[prevIdx + 1];
            int edgeEndY = edgePairs[currIdx + 1];
            if (edgeStartY < edgeEndY) {
                // Edges stay in raw x, yStart, xEnd, yEnd form until they are activated and
                // converted to 16.16.
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
            } else if (edgeEndY < edgeStartY) {
                edges[edgeCount++] = edgePairs[currIdx];
                edges[edgeCount++] = edgeEndY;
                edges[edgeCount++] = edgePairs[prevIdx];
                edges[edgeCount++] = edgeStartY;
            }
            prevIdx = currIdx;
        }
    }

    // Same as initScan.
    static void beginScan(int bufferTop) {
        if (edgeCount < 0) {
            activeStart = 0;
            activeEnd = 0;
            queueIndex = 0;
            currentRow = Integer.MAX_VALUE - 1;
            return;
        }
        quickSortEdges(0, edgeCount);
        int scanY = edges[1];
        if (scanY < bufferTop) scanY = bufferTop;
        int edgeIdx;
        // The loop stops at the first edge starting below scanY, and edgeIdx then marks where
        // pending edges begin.
        for (edgeIdx = 0; edgeIdx < edgeCount; edgeIdx += 4) {
            int edgeYStart = edges[edgeIdx + 1];
            if (scanY < edgeYStart) break;
            int x = edges[edgeIdx];
            int span = ((edges[edgeIdx + 2] - x) << 16) / (edges[edgeIdx + 3] - edgeYStart);
            // An edge that began above the first visible row is moved forward by its step times
            // the rows it has already spanned, so its x matches scanY.
            edges[edgeIdx] = x * 65536 + 32768 + span * (scanY - edgeYStart);
            edges[edgeIdx + 2] = span;
        }
        activeStart = 0;
        activeEnd = edgeIdx;
        queueIndex = edgeIdx;
        currentRow = scanY - 1;
    }

    // Same as advanceScan.
    static boolean nextSpan(int bufferBottom) {
        int winEnd = activeEnd;
        int qIdx = queueIndex;
        int y = currentRow;
        int newStart;
        // Each pass of this loop prepares one row and exits once the window holds a pair to emit.
        while (qIdx >= winEnd) {
            y++;
            currentRow = y;
            if (y >= bufferBottom) {
                return false;
            }

            newStart = activeStart;
            while (winEnd < edgeCount) {
                int edgeYStart = edges[winEnd + 1];
                if (y < edgeYStart) {
                    break;
                }
                int xPos = edges[winEnd];
                int span = ((edges[winEnd + 2] - xPos) << 16) / (edges[winEnd + 3] - edgeYStart);
                edges[winEnd] = xPos * 65536 + 32768;
                edges[winEnd + 2] = span;
                winEnd += 4;
            }
            for (int i = newStart; i < winEnd; i += 4) {
                if (y >= edges[i + 3]) {
                    edges[i] = edges[newStart];
                    edges[i + 1] = edges[newStart + 1];
                    edges[i + 2] = edges[newStart + 2];
                    edges[i + 3] = edges[newStart + 3];
                    newStart += 4;
                }
            }
            if (newStart == edgeCount) {
                edgeCount = 0;
                return false;
            }
            bubbleSortEdges(newStart, winEnd);
            activeStart = newStart;
            activeEnd = winEnd;
            qIdx = newStart;
        }

        currentX = edges[qIdx] >> 16;
        currentXRight = edges[qIdx + 4] >> 16;
        edges[qIdx] += edges[qIdx + 2];
        edges[qIdx + 4] += edges[qIdx + 6];
        queueIndex = qIdx + 8;
        return true;
    }

    // Same as advanceScan.
    static boolean stepScan(int bufferBottom) {
        int winEnd = activeEnd;
        int qIdx = queueIndex;
        int y = currentRow;
        int newStart;
        while (qIdx >= winEnd) {
            y++;
            currentRow = y;
            // A false return here leaves edgeCount as it is; only the exhausted-table branch below
            // clears it.
            if (y >= bufferBottom) {
                return false;
            }

            newStart = activeStart;
            while (winEnd < edgeCount) {
                int edgeYStart = edges[winEnd + 1];
                if (y < edgeYStart) {
                    break;
                }
                int xPos = edges[winEnd];
                int span = ((edges[winEnd + 2] - xPos) << 16) / (edges[winEnd + 3] - edgeYStart);
                edges[winEnd] = xPos * 65536 + 32768;
                edges[winEnd + 2] = span;
                winEnd += 4;
            }
            for (int i = newStart; i < winEnd; i += 4) {
                if (y >= edges[i + 3]) {
                    edges[i] = edges[newStart];
                    edges[i + 1] = edges[newStart + 1];
                    edges[i + 2] = edges[newStart + 2];
                    edges[i + 3] = edges[newStart + 3];
                    newStart += 4;
                }
            }
            if (newStart == edgeCount) {
                edgeCount = 0;
                return false;
            }
            bubbleSortEdges(newStart, winEnd);
            activeStart = newStart;
            activeEnd = winEnd;
            qIdx = newStart;
        }

        currentX = edges[qIdx] >> 16;
        currentXRight = edges[qIdx + 4] >> 16;
        edges[qIdx] += edges[qIdx + 2];
        edges[qIdx + 4] += edges[qIdx + 6];
        queueIndex = qIdx + 8;
        return true;
    }

    // Same as quickSortEdges; recurses through quickSortEdges.
    static void sortEdgesByY(int start, int end) {
        if (end <= start + 4) {
            return;
        }

        // pivotIndex serves as the hole index, so start keeps its value and goes straight to the
        // left recursion.
        int pivotIndex = start;
        int pivotX = edges[pivotIndex];
        int pivotY = edges[pivotIndex + 1];
        int pivotXSpan = edges[pivotIndex + 2];
        int pivotYSpan = edges[pivotIndex + 3];

        for (int index = start + 4; index < end; index += 4) {
            int currentY = edges[index + 1];
            if (currentY < pivotY) {
                edges[pivotIndex] = edges[index];
                edges[pivotIndex + 1] = currentY;
                edges[pivotIndex + 2] = edges[index + 2];
                edges[pivotIndex + 3] = edges[index + 3];
                pivotIndex += 4;
                edges[index] = edges[pivotIndex];
                edges[index + 1] = edges[pivotIndex + 1];
                edges[index + 2] = edges[pivotIndex + 2];
                edges[index + 3] = edges[pivotIndex + 3];
            }
        }

        edges[pivotIndex] = pivotX;
        edges[pivotIndex + 1] = pivotY;
        edges[pivotIndex + 2] = pivotXSpan;
        edges[pivotIndex + 3] = pivotYSpan;
        quickSortEdges(start, pivotIndex);
        quickSortEdges(pivotIndex + 4, end);
    }

    // Same as bubbleSortEdges.
    static void sortActiveByX(int start, int end) {
        // end drops by one edge per pass, because each pass leaves the largest x last in the
        // range.
        for (; end >= start + 8; end -= 4) {
            boolean sorted = true;
            for (int index = start + 4; index < end; index += 4) {
                int previousX = edges[index - 4];
                int nextX = edges[index];
                if (previousX > nextX) {
                    sorted = false;
                    edges[index - 4] = nextX;
                    edges[index] = previousX;

                    int step = edges[index - 2];
                    edges[index - 2] = edges[index + 2];
                    edges[index + 2] = step;

                    int yEnd = edges[index - 1];
                    edges[index - 1] = edges[index + 3];
                    edges[index + 3] = yEnd;
                }
            }
            if (sorted) {
                break;
            }
        }
    }

    // Same as bubbleSortEdges.
    static void orderActiveEdges(int start, int end) {
        for (; end >= start + 8; end -= 4) {
            boolean sorted = true;
            for (int index = start + 4; index < end; index += 4) {
                int previousX = edges[index - 4];
                int nextX = edges[index];
                if (previousX > nextX) {
                    sorted = false;
                    edges[index - 4] = nextX;
                    edges[index] = previousX;

                    // The step at offset 2 and the yEnd at offset 3 move with each x so every edge
                    // stays whole.
                    int step = edges[index - 2];
                    edges[index - 2] = edges[index + 2];
                    edges[index + 2] = step;

                    int yEnd = edges[index - 1];
                    edges[index - 1] = edges[index + 3];
                    edges[index + 3] = yEnd;
                }
            }
            if (sorted) {
                break;
            }
        }
    }

}
