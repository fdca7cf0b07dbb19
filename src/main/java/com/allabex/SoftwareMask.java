/*
 * Rasterizes triangles into a byte coverage mask with one byte per pixel, where 1 marks a covered
 * pixel and 0 a clear one. The constructor sizes the mask array. The area setters store the row
 * stride that triangle drawing uses, so one of them must run before any triangle is drawn. A
 * triangle call splits the shape at its middle vertex and walks the left and right edges row by
 * row in 16.16 fixed point, passing each row to a span filler that writes runs of 1. The zeroing
 * methods wipe the whole array between uses, and the capacity checks tell whether the array is
 * large enough for a requested area.
 */
package com.allabex;

public class SoftwareMask extends ShadowMask {
    /**
     * Number of rows in the area last set, computed by the setters as maxY minus y.
     */
    int height;
    /**
     * Row stride in bytes: the triangle methods start at top row times width and add width for
     * each row. It stays 0 until a setter runs, because the constructor's width parameter is not
     * stored here.
     */
    int width;
    /**
     * One byte per pixel in row-major order, 1 for covered and 0 for clear. Its length comes from
     * the constructor arguments and is not changed by the area setters.
     */
    byte[] mask;
    /**
     * Left edge of the area last set. width is measured from this value to maxX.
     */
    int x;
    int y;
    /**
     * Fractional bits of the fixed-point edge values. The triangle code shifts by the literal 16,
     * which matches this value.
     */
    static final int FRACTION_BITS = 16;

    /**
     * Records the area from (x, y) up to but not including (maxX, maxY). Width and height are
     * plain differences, so x 10 and maxX 74 give width 64, equal values give 0, and a smaller
     * maxX gives a negative width. The mask array is not resized.
     */
    void setBounds(int x, int y, int maxX, int maxY) {
        this.x = x;
        this.y = y;
        width = maxX - x;
        height = maxY - y;
    }

    /**
     * Same effect as setBounds. The new width becomes the stride for the next triangle drawn.
     */
    void setRegion(int x, int y, int maxX, int maxY) {
        this.x = x;
        this.y = y;
        width = maxX - x;
        height = maxY - y;
    }

    /**
     * Allocates width * height bytes, all 0 by Java array default, and a negative product throws
     * NegativeArraySizeException. Neither the renderer nor the sizes are stored in fields, so this
     * does not set the stride.
     */
    SoftwareMask(SoftwareRenderer renderer, int width, int height) {
        mask = new byte[width * height];
    }

    /**
     * Sets every byte to 0. index starts at -1 because every write pre-increments it.
     */
    void clear() {
        int index = -1;
        int limit = mask.length - 8;
        // Each pass writes the next 8 bytes. Stopping once index reaches length - 8 keeps the last
        // pass in bounds: with length 10 the limit is 2, one pass writes indexes 0 to 7, and index
        // ends at 7.
        while (index < limit) {
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
        }
        // Writes the 0 to 7 bytes that the unrolled loop could not cover, so length 10 gets 8 and
        // 9 here. An empty array skips both loops, because -1 is not below -8 or below -1.
        while (index < mask.length - 1)
            mask[++index] = (byte) 0;
    }

    /**
     * Sets to 1 every pixel of the triangle (x0,y0), (x1,y1), (x2,y2), using width as the stride.
     * Rows are half-open: each part covers rows from its top vertex up to but not including the
     * next vertex, so the bottom vertex's row is not filled. Each row covers columns from the
     * floor of the left edge up to but not including the floor of the right edge. Rows above 0 are
     * skipped by advancing the edges. Nothing clips at the bottom or sides, so coordinates must
     * stay within the mask area.
     */
    void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
        // Edge slopes in 16.16 fixed point
        int slope01 = 0;
        // A horizontal edge keeps slope 0 and spans 0 rows, so it is never stepped through a drawn
        // row. The shift applies after the subtraction: x0 2 to x1 0 over 2 rows gives -131072 / 2
        // = -65536, a step of -1.0 pixel per row.
        if (y1 != y0)
            slope01 = (x1 - x0 << 16) / (y1 - y0);
        int slope12 = 0;
        if (y2 != y1)
            slope12 = (x2 - x1 << 16) / (y2 - y1);
        int slope20 = 0;
        // The slope is measured from vertex 2 toward vertex 0, but dx over dy has the same value
        // in either direction.
        if (y2 != y0)
            slope20 = (x0 - x2 << 16) / (y0 - y2);
        // Branches on which vertex is topmost. Vertex 0 is topmost here, including ties; vertex 1
        // is in the next branch and vertex 2 in the last two. Inside each branch the vertex order
        // decides which edge is long, running top to bottom, and which two short edges meet at the
        // middle vertex.
        if (y0 <= y1 && y0 <= y2) {
            // Order y0, y1, y2. edgeA follows the long edge 0-2 and edgeB follows the short edge
            // 0-1. edgeC takes over at vertex 1 along edge 1-2 for the lower part. If y1 equals
            // y2, the else branch runs instead and its lower part has 0 rows.
            if (y1 < y2) {
                int edgeB;
                int edgeA = edgeB = x0 << 16;
                // Clips the rows above 0 by moving both edges down -y0 rows at once. With y0 = -3
                // and slope20 of 1.0, edgeA gains 3 pixels. Resetting y0 to 0 makes the row counts
                // start at the first visible row.
                if (y0 < 0) {
                    edgeA -= slope20 * y0;
                    edgeB -= slope01 * y0;
                    y0 = 0;
                }
                int edgeC = x1 << 16;
                // If vertex 1 is also above row 0, edgeC is advanced the same way. Then y0 and y1
                // are both 0, upperRows is 0, and edgeA has already been moved past every hidden
                // row.
                if (y1 < 0) {
                    edgeC -= slope12 * y1;
                    y1 = 0;
                }
                // Decides which edge is on the left. When the top rows differ, the long edge is
                // left if its slope is smaller, since both edges leave vertex 0 together. When the
                // top is flat, which can also happen through clipping, edges A and C converge
                // toward vertex 2, so the long edge is left if its slope is larger. For (2,0),
                // (0,2), (6,4), slope20 is 1.0 and slope01 is -1.0, so the else branch runs.
                if (y0 != y1 && slope20 < slope01
                    || y0 == y1 && slope20 > slope12) {
                    // Both counts use the clipped y values. When the whole triangle lies above row
                    // 0, lowerRows is negative and its loop runs zero times.
                    int lowerRows = y2 - y1;
                    int upperRows = y1 - y0;
                    int offset = y0 * width;
                    // The pre-decrement runs the body exactly upperRows times and skips it for 0
                    // or negative counts.
                    while (--upperRows >= 0) {
                        // Shifting right by 16 floors the 16.16 value to a whole column, including
                        // for negative values.
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeC >> 16);
                        edgeA += slope20;
                        edgeC += slope12;
                        offset += width;
                    }
                } else {
                    // Mirrors the branch above, with edge B and then edge C as the left boundary
                    // and the long edge on the right. Tracing (2,0), (0,2), (6,4): row 0 spans 2
                    // to 2 and is empty, and row 1 fills columns 1 to 2. In the lower part edgeC
                    // starts at 0, so row 2 fills columns 0 to 3 and row 3 fills columns 3 to 4.
                    int lowerRows = y2 - y1;
                    int upperRows = y1 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeA >> 16);
                        edgeA += slope20;
                        edgeC += slope12;
                        offset += width;
                    }
                }
            } else {
                // Order y0, y2, y1 with y2 <= y1, so vertex 2 is the middle vertex. edgeB follows
                // the long edge 0-1 and edgeA follows the short edge 0-2. edgeC starts at x2 and
                // follows edge 2-1.
                int edgeB;
                int edgeA = edgeB = x0 << 16;
                if (y0 < 0) {
                    edgeA -= slope20 * y0;
                    edgeB -= slope01 * y0;
                    y0 = 0;
                }
                int edgeC = x2 << 16;
                if (y2 < 0) {
                    edgeC -= slope12 * y2;
                    y2 = 0;
                }
                // When the top rows differ, edge 0-2 is left if slope20 is smaller. When the top
                // is flat, edge C and the long edge B converge at vertex 1, so C is left if
                // slope12 is larger.
                if (y0 != y2 && slope20 < slope01
                    || y0 == y2 && slope12 > slope01) {
                    int lowerRows = y1 - y2;
                    int upperRows = y2 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    // The lower part keeps stepping edgeB, the long edge, so it continues from the
                    // row where the upper part stopped.
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeB >> 16);
                        edgeC += slope12;
                        edgeB += slope01;
                        offset += width;
                    }
                } else {
                    int lowerRows = y1 - y2;
                    int upperRows = y2 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeC >> 16);
                        edgeC += slope12;
                        edgeB += slope01;
                        offset += width;
                    }
                }
            }
        } else if (y1 <= y2) {
            // Order y1, y2, y0. edgeA follows the long edge 1-0 and edgeB follows the short edge
            // 1-2. edgeC continues from x2 along edge 2-0. The left-edge test follows the same
            // rules as in the vertex 0 case, including the flat-top case when y1 equals y2.
            if (y2 < y0) {
                int edgeB;
                int edgeA = edgeB = x1 << 16;
                if (y1 < 0) {
                    edgeA -= slope01 * y1;
                    edgeB -= slope12 * y1;
                    y1 = 0;
                }
                int edgeC = x2 << 16;
                if (y2 < 0) {
                    edgeC -= slope20 * y2;
                    y2 = 0;
                }
                if (y1 != y2 && slope01 < slope12
                    || y1 == y2 && slope01 > slope20) {
                    int lowerRows = y0 - y2;
                    int upperRows = y2 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeC >> 16);
                        edgeA += slope01;
                        edgeC += slope20;
                        offset += width;
                    }
                } else {
                    int lowerRows = y0 - y2;
                    int upperRows = y2 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeA >> 16);
                        edgeA += slope01;
                        edgeC += slope20;
                        offset += width;
                    }
                }
            } else {
                // Order y1, y0, y2. edgeA follows the short edge 1-0 and edgeB follows the long
                // edge 1-2. edgeC starts at x0 and follows edge 0-2.
                int edgeB;
                int edgeA = edgeB = x1 << 16;
                if (y1 < 0) {
                    edgeA -= slope01 * y1;
                    edgeB -= slope12 * y1;
                    y1 = 0;
                }
                int edgeC = x0 << 16;
                if (y0 < 0) {
                    edgeC -= slope20 * y0;
                    y0 = 0;
                }
                // A slope test alone is enough here, because y1 is strictly above y0, so slope01
                // is a real slope. Edges A and B leave vertex 1 in the order their slopes give,
                // even when clipping makes upperRows 0.
                if (slope01 < slope12) {
                    int lowerRows = y2 - y0;
                    int upperRows = y0 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeB >> 16);
                        edgeC += slope20;
                        edgeB += slope12;
                        offset += width;
                    }
                } else {
                    int lowerRows = y2 - y0;
                    int upperRows = y0 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeC >> 16);
                        edgeC += slope20;
                        edgeB += slope12;
                        offset += width;
                    }
                }
            }
        } else if (y0 < y1) {
            int edgeB;
            int edgeA = edgeB = x2 << 16;
            if (y2 < 0) {
                edgeA -= slope12 * y2;
                edgeB -= slope20 * y2;
                y2 = 0;
            }
            int edgeC = x0 << 16;
            if (y0 < 0) {
                edgeC -= slope01 * y0;
                y0 = 0;
            }
            // As in the vertex 1 case, y2 is strictly above the middle vertex, so comparing the
            // slopes of the two edges leaving vertex 2 decides which edge is left.
            if (slope12 < slope20) {
                int lowerRows = y1 - y0;
                int upperRows = y0 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeA >> 16, edgeC >> 16);
                    edgeA += slope12;
                    edgeC += slope01;
                    offset += width;
                }
            } else {
                int lowerRows = y1 - y0;
                int upperRows = y0 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeC >> 16, edgeA >> 16);
                    edgeA += slope12;
                    edgeC += slope01;
                    offset += width;
                }
            }
        } else {
            // Order y2, y1, y0 with y1 <= y0. edgeB follows the long edge 2-0, and edgeC continues
            // from x1 along edge 1-0.
            int edgeB;
            int edgeA = edgeB = x2 << 16;
            if (y2 < 0) {
                edgeA -= slope12 * y2;
                edgeB -= slope20 * y2;
                y2 = 0;
            }
            int edgeC = x1 << 16;
            if (y1 < 0) {
                edgeC -= slope01 * y1;
                y1 = 0;
            }
            if (slope12 < slope20) {
                int lowerRows = y0 - y1;
                int upperRows = y1 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeC >> 16, edgeB >> 16);
                    edgeC += slope01;
                    edgeB += slope20;
                    offset += width;
                }
            } else {
                int lowerRows = y0 - y1;
                int upperRows = y1 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeB >> 16, edgeC >> 16);
                    edgeC += slope01;
                    edgeB += slope20;
                    offset += width;
                }
            }
        }
    }

    /**
     * Sets bytes from offset + start up to but not including offset + end to 1. An empty or
     * reversed span writes nothing. The count is split into blocks of four plus a remainder,
     * because the subtraction happens before the shift and the mask: start 3 and end 10 give 7
     * bytes, one block of 4 and a remainder of 3. No clipping is done, so start and end must lie
     * between 0 and the row width for the writes to stay within the row.
     */
    static final void fillSpan(byte[] is, int offset, int reserved, int start,
                               int end) {
        if (start < end) {
            int index = offset + start;
            int blocks = end - start >> 2;
            while (--blocks >= 0) {
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
            }
            int remainder = end - start & 0x3;
            while (--remainder >= 0)
                is[index++] = (byte) 1;
        }
    }

    /**
     * Works like the other area setters: afterward the triangle methods step rows by maxX - x
     * bytes.
     */
    void setArea(int x, int y, int maxX, int maxY) {
        this.x = x;
        this.y = y;
        width = maxX - x;
        height = maxY - y;
    }

    /**
     * True when the array has at least width * height bytes, so an area of that size fits without
     * reallocating. The product is computed in int, and a zero dimension always passes.
     */
    boolean fits(int width, int height) {
        return mask.length >= width * height;
    }

    /**
     * Uses the same branches, clipping and left-edge tests as fillTriangle, step for step, so the
     * same arguments give the same mask bytes through either method. The worked example (2,0),
     * (0,2), (6,4) traced there fills the same columns here.
     */
    void rasterizeTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
        // Edge slopes in 16.16 fixed point
        int slope01 = 0;
        // As in fillTriangle, a zero-height edge keeps slope 0 and is never stepped through a
        // drawn row.
        if (y1 != y0)
            slope01 = (x1 - x0 << 16) / (y1 - y0);
        int slope12 = 0;
        if (y2 != y1)
            slope12 = (x2 - x1 << 16) / (y2 - y1);
        int slope20 = 0;
        if (y2 != y0)
            slope20 = (x0 - x2 << 16) / (y0 - y2);
        // Vertex 0 is topmost, including ties, and the inner test chooses between middle vertex 1
        // and middle vertex 2.
        if (y0 <= y1 && y0 <= y2) {
            if (y1 < y2) {
                int edgeB;
                int edgeA = edgeB = x0 << 16;
                // Moves both edges past the hidden rows in a single multiply, so no loop
                // iterations are spent above row 0.
                if (y0 < 0) {
                    edgeA -= slope20 * y0;
                    edgeB -= slope01 * y0;
                    y0 = 0;
                }
                int edgeC = x1 << 16;
                if (y1 < 0) {
                    edgeC -= slope12 * y1;
                    y1 = 0;
                }
                // Uses the same left-edge rule as fillTriangle: compare slopes at the shared top
                // vertex, or at the converging bottom vertex when the top row is flat.
                if (y0 != y1 && slope20 < slope01
                    || y0 == y1 && slope20 > slope12) {
                    int lowerRows = y2 - y1;
                    int upperRows = y1 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeC >> 16);
                        edgeA += slope20;
                        edgeC += slope12;
                        offset += width;
                    }
                } else {
                    int lowerRows = y2 - y1;
                    int upperRows = y1 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeA >> 16);
                        edgeA += slope20;
                        edgeC += slope12;
                        offset += width;
                    }
                }
            } else {
                // Vertex 2 is the middle vertex. edgeB follows the long edge 0-1 for both parts,
                // and edgeC replaces edgeA at vertex 2.
                int edgeB;
                int edgeA = edgeB = x0 << 16;
                if (y0 < 0) {
                    edgeA -= slope20 * y0;
                    edgeB -= slope01 * y0;
                    y0 = 0;
                }
                int edgeC = x2 << 16;
                if (y2 < 0) {
                    edgeC -= slope12 * y2;
                    y2 = 0;
                }
                // The flat-top case compares slope12 with slope01 because edge C and edge B meet
                // at vertex 1.
                if (y0 != y2 && slope20 < slope01
                    || y0 == y2 && slope12 > slope01) {
                    int lowerRows = y1 - y2;
                    int upperRows = y2 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeB >> 16);
                        edgeC += slope12;
                        edgeB += slope01;
                        offset += width;
                    }
                } else {
                    int lowerRows = y1 - y2;
                    int upperRows = y2 - y0;
                    int offset = y0 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope20;
                        edgeB += slope01;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeC >> 16);
                        edgeC += slope12;
                        edgeB += slope01;
                        offset += width;
                    }
                }
            }
        } else if (y1 <= y2) {
            // Vertex 1 is topmost with y1 <= y2 < y0. edgeC starts at x2 and replaces the short
            // edge for the lower part.
            if (y2 < y0) {
                int edgeB;
                int edgeA = edgeB = x1 << 16;
                if (y1 < 0) {
                    edgeA -= slope01 * y1;
                    edgeB -= slope12 * y1;
                    y1 = 0;
                }
                int edgeC = x2 << 16;
                if (y2 < 0) {
                    edgeC -= slope20 * y2;
                    y2 = 0;
                }
                if (y1 != y2 && slope01 < slope12
                    || y1 == y2 && slope01 > slope20) {
                    int lowerRows = y0 - y2;
                    int upperRows = y2 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeC >> 16);
                        edgeA += slope01;
                        edgeC += slope20;
                        offset += width;
                    }
                } else {
                    int lowerRows = y0 - y2;
                    int upperRows = y2 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeA >> 16);
                        edgeA += slope01;
                        edgeC += slope20;
                        offset += width;
                    }
                }
            } else {
                int edgeB;
                int edgeA = edgeB = x1 << 16;
                if (y1 < 0) {
                    edgeA -= slope01 * y1;
                    edgeB -= slope12 * y1;
                    y1 = 0;
                }
                int edgeC = x0 << 16;
                if (y0 < 0) {
                    edgeC -= slope20 * y0;
                    y0 = 0;
                }
                // y1 is strictly above y0, so the slopes of the two edges leaving vertex 1 fix the
                // left edge without a flat-top case.
                if (slope01 < slope12) {
                    int lowerRows = y2 - y0;
                    int upperRows = y0 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeC >> 16, edgeB >> 16);
                        edgeC += slope20;
                        edgeB += slope12;
                        offset += width;
                    }
                } else {
                    int lowerRows = y2 - y0;
                    int upperRows = y0 - y1;
                    int offset = y1 * width;
                    while (--upperRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                        edgeA += slope01;
                        edgeB += slope12;
                        offset += width;
                    }
                    while (--lowerRows >= 0) {
                        fillSpan(mask, offset, 0, edgeB >> 16, edgeC >> 16);
                        edgeC += slope20;
                        edgeB += slope12;
                        offset += width;
                    }
                }
            }
        } else if (y0 < y1) {
            // Vertex 2 is strictly topmost with y0 below it and y1 at the bottom. Edge 2-1 is
            // long, and edgeC starts at x0.
            int edgeB;
            int edgeA = edgeB = x2 << 16;
            if (y2 < 0) {
                edgeA -= slope12 * y2;
                edgeB -= slope20 * y2;
                y2 = 0;
            }
            int edgeC = x0 << 16;
            if (y0 < 0) {
                edgeC -= slope01 * y0;
                y0 = 0;
            }
            if (slope12 < slope20) {
                int lowerRows = y1 - y0;
                int upperRows = y0 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeA >> 16, edgeC >> 16);
                    edgeA += slope12;
                    edgeC += slope01;
                    offset += width;
                }
            } else {
                int lowerRows = y1 - y0;
                int upperRows = y0 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeC >> 16, edgeA >> 16);
                    edgeA += slope12;
                    edgeC += slope01;
                    offset += width;
                }
            }
        } else {
            // Vertex 2 is strictly topmost, with y1 as the middle vertex and y0 at the bottom.
            // edgeB follows the long edge 2-0 through both parts.
            int edgeB;
            int edgeA = edgeB = x2 << 16;
            if (y2 < 0) {
                edgeA -= slope12 * y2;
                edgeB -= slope20 * y2;
                y2 = 0;
            }
            int edgeC = x1 << 16;
            if (y1 < 0) {
                edgeC -= slope01 * y1;
                y1 = 0;
            }
            if (slope12 < slope20) {
                int lowerRows = y0 - y1;
                int upperRows = y1 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeA >> 16, edgeB >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeC >> 16, edgeB >> 16);
                    edgeC += slope01;
                    edgeB += slope20;
                    offset += width;
                }
            } else {
                int lowerRows = y0 - y1;
                int upperRows = y1 - y2;
                int offset = y2 * width;
                while (--upperRows >= 0) {
                    fillSpan(mask, offset, 0, edgeB >> 16, edgeA >> 16);
                    edgeA += slope12;
                    edgeB += slope20;
                    offset += width;
                }
                while (--lowerRows >= 0) {
                    fillSpan(mask, offset, 0, edgeB >> 16, edgeC >> 16);
                    edgeC += slope01;
                    edgeB += slope20;
                    offset += width;
                }
            }
        }
    }

    /**
     * Same test as fits: true when the array has at least width * height bytes.
     */
    boolean canHold(int width, int height) {
        return mask.length >= width * height;
    }

    /**
     * Same capacity test as fits, with the product computed in int.
     */
    boolean hasCapacity(int width, int height) {
        return mask.length >= width * height;
    }

    /**
     * Sets every byte to 0 exactly as clear does, with the same 8-byte unrolling and tail loop.
     * The area fields and stride are left unchanged.
     */
    void reset() {
        int index = -1;
        int limit = mask.length - 8;
        while (index < limit) {
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
            mask[++index] = (byte) 0;
        }
        while (index < mask.length - 1)
            mask[++index] = (byte) 0;
    }

    /**
     * Same capacity test as fits. A zero width or height always returns true.
     */
    boolean isLargeEnough(int width, int height) {
        return mask.length >= width * height;
    }

    /**
     * Fills the same span as fillSpan: bytes from offset + start up to offset + end - 1 become 1,
     * and nothing is written when start >= end.
     */
    static final void fillRow(byte[] is, int offset, int reserved, int start,
                              int end) {
        if (start < end) {
            int index = offset + start;
            int blocks = end - start >> 2;
            while (--blocks >= 0) {
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
            }
            int remainder = end - start & 0x3;
            while (--remainder >= 0)
                is[index++] = (byte) 1;
        }
    }

    /**
     * Fills the same span as fillSpan. start 0 and end 2 give 0 blocks of four and a remainder of
     * 2, so only indexes offset and offset + 1 are written.
     */
    static final void fillRun(byte[] is, int offset, int reserved, int start,
                              int end) {
        if (start < end) {
            int index = offset + start;
            int blocks = end - start >> 2;
            while (--blocks >= 0) {
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
                is[index++] = (byte) 1;
            }
            int remainder = end - start & 0x3;
            while (--remainder >= 0)
                is[index++] = (byte) 1;
        }
    }
}
