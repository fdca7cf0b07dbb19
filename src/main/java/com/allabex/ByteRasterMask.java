/*
 * Rasterizes triangles into a byte-per-pixel coverage mask: each covered pixel of a row-major
 * buffer is set to 1, and row y starts at index y * stride. A bounds setter fixes stride (right
 * edge minus originX) before drawing, clearMask zeroes the buffer between uses, and the capacity
 * checks tell whether the buffer holds a given width and height. The two triangle methods sort the
 * three vertices by row and skip rows with negative y. They walk the left and right edges downward
 * in 16.16 fixed point and hand each row's column range to fillSpan, which writes the 1s.
 */
package com.allabex;

public class ByteRasterMask extends ShadowMask {

  /**
   * Left edge in caller coordinates; the draw methods index columns from 0 and do not subtract it.
   */
  int originX;
  /**
   * Bytes per mask row, set by the setters to right edge minus originX; it is 0 until one of them
   * runs, which puts every drawn row at offset 0.
   */
  int stride;
  /**
   * Matches the 16-bit shift the draw methods use for fixed-point x, where 1 << 16 is one pixel.
   */
  static final int FRACTION_BITS = 16;
  /**
   * Coverage buffer with one byte per pixel in row-major order; filled pixels hold 1 and cleared
   * ones 0.
   */
  byte[] mask;
  int originY;
  /**
   * Row count, bottom edge minus originY.
   */
  int extentY;

  /**
   * Example: setBounds(10, 20, 110, 70) gives stride 100 and extentY 50.
   */
  void setBounds(int originX, int originY, int boundsRight, int boundsBottom) {
    this.originX = originX;
    this.originY = originY;
    stride = boundsRight - originX;
    extentY = boundsBottom - originY;
  }

  /**
   * Same arithmetic as setBounds, with originZ and extent taken as the right and bottom edges.
   */
  void setExtent(int originX, int originY, int originZ, int extent) {
    this.originX = originX;
    this.originY = originY;
    stride = originZ - originX;
    extentY = extent - originY;
  }

  // Sets mask[offset + from] up to mask[offset + to - 1] to 1.
  static final void fillRow(byte[] mask, int offset, int length, int from, int to) {
    // An empty or reversed range (from >= to) writes nothing.
    if (from >= to) {
      return;
    }
    offset += from;
    // Writes four bytes per pass, then the (to - from) & 3 remainder; from 3 to 10 gives one pass
    // and 3 leftover bytes, 7 in all.
    int numQuads = ((to - from) >> 2);

    while (--numQuads >= 0) {
      mask[offset++] = 1;
      mask[offset++] = 1;
      mask[offset++] = 1;
      mask[offset++] = 1;
    }

    int leftover = ((to - from) & 3);

    while (--leftover >= 0) {
      mask[offset++] = 1;
    }
  }

  /**
   * Zeroes every byte of the mask, eight per pass, then the rest one at a time.
   */
  void clearMask() {
    // i starts at -1 because each write pre-increments it.
    int i = -1;
    // The unrolled loop runs only while eight more bytes fit: with length 10, topLim is 2, one
    // pass clears indices 0 to 7 and leaves i at 7.
    int topLim = mask.length - 8;

    while (i < topLim) {
      mask[++i] = 0;
      mask[++i] = 0;
      mask[++i] = 0;
      mask[++i] = 0;
      mask[++i] = 0;
      mask[++i] = 0;
      mask[++i] = 0;
      mask[++i] = 0;
    }

    // The tail clears what remains, bytes 8 and 9 in that example; for length 0 neither loop runs.
    while (i < mask.length - 1) {
      mask[++i] = 0;
    }

  }

  /**
   * The vertices are (topX, top), (middleX, middle) and (bottomX, bottom) in any row order; the
   * branches below work out which is highest and which edge spans the full height, and row r
   * starts at r * stride.
   */
  void drawTriangle(int top, int middle, int bottom, int topX, int middleX, int bottomX) {

    // Slope of the top-to-middle edge in 16.16 fixed point per row, left 0 when both share a row
    // so there is no division by zero; topX 10, middleX 20, top 0, middle 5 gives (10 << 16) / 5 =
    // 131072, two pixels per row. The shift needs |dx| below 32768 to stay inside int.
    int topLeftXInc = 0;
    if (middle != top) {
      topLeftXInc = (((middleX - topX) << 16) / (middle - top));
    }

    // Middle-to-bottom slope; the same value results whichever end is higher, so each branch can
    // step it downward from either vertex.
    int leftXInc = 0;
    if (bottom != middle) {
      leftXInc = (((bottomX - middleX) << 16) / (bottom - middle));
    }

    // Top-to-bottom slope, computed as (topX - bottomX) / (top - bottom), which equals the slope
    // taken the other way.
    int topRightXInc = 0;
    if (bottom != top) {
      topRightXInc = (((topX - bottomX) << 16) / (top - bottom));
    }

    // The top vertex is highest (smallest row); the nested test picks middle or bottom as the next
    // row.
    if (top <= middle && top <= bottom) {
      int topLeftX;
      int topRightX;
      int leftX;

      // Order top, middle, bottom: the top-to-bottom edge runs the whole height, while the
      // top-to-middle edge hands over to middle-to-bottom at the middle row.
      if (middle < bottom) {
        topRightX = topLeftX = (topX << 16);
        leftX = middleX << 16;
        // Rows above 0 are skipped by advancing both edges by -top rows; top -3 with a slope of 1
        // << 16 moves x right by 3 pixels, and drawing then starts at row 0.
        if (top < 0) {
          topRightX -= topRightXInc * top;
          topLeftX -= topLeftXInc * top;
          top = 0;
        }

        // A middle vertex above row 0 likewise moves the second short edge's start down to row 0;
        // the first loop then runs 0 rows.
        if (middle < 0) {
          leftX -= leftXInc * middle;
          middle = 0;
        }

        // The long edge is on the left when its slope is smaller. With a flat top (top == middle)
        // both edges start on one row and meet at the bottom vertex, so the long edge is left when
        // it moves right faster than the middle-to-bottom edge.
        if ((top != middle && topRightXInc < topLeftXInc) || (top == middle && topRightXInc > leftXInc)) {
          // Turn rows into counts, bottom first, before middle is reduced: top 0, middle 4, bottom
          // 10 yields 4 rows for the upper part and 6 for the lower.
          bottom -= middle;
          middle -= top;

          // Start of the first drawn row; each iteration moves one stride down.
          int offset = top * stride;
          while (--middle >= 0) {
            // Columns are x >> 16, an arithmetic shift that rounds toward negative infinity; the
            // right column itself is not filled.
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);
            topRightX += topRightXInc;
            topLeftX += topLeftXInc;

            offset += stride;
          }

          // Lower part: the long edge continues from where it stopped, while leftX takes over from
          // the middle vertex.
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, leftX >> 16);
            topRightX += topRightXInc;
            leftX += leftXInc;

            offset += stride;
          }
        } else {
          bottom -= middle;
          middle -= top;

          int offset = top * stride;
          while (--middle >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topRightXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topRightX >> 16);

            topRightX += topRightXInc;
            leftX += leftXInc;
            offset += stride;
          }
        }
      } else {
        // Order top, bottom, middle: the top-to-middle edge is the long one here, and leftX starts
        // at the bottom vertex to follow bottom-to-middle.
        topRightX = topLeftX = topX << 16;
        leftX = bottomX << 16;

        if (top < 0) {
          topRightX -= topRightXInc * top;
          topLeftX -= topLeftXInc * top;
          top = 0;
        }

        if (bottom < 0) {
          leftX -= leftXInc * bottom;
          bottom = 0;
        }

        // Here a flat top means top == bottom. In that case the short bottom-to-middle edge is on
        // the left when it moves right faster than the long edge, since both end at the middle
        // vertex.
        if ((top != bottom && topRightXInc < topLeftXInc) || (top == bottom && leftXInc > topLeftXInc)) {
          middle -= bottom;
          bottom -= top;

          int offset = top * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

            topRightX += topRightXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }

          while (--middle >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topLeftX >> 16);

            leftX += leftXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }
        } else {
          middle -= bottom;
          bottom -= top;

          int offset = top * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topRightXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }

          while (--middle >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, leftX >> 16);

            leftX += leftXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }
        }
      }
    } else if (middle <= bottom) {
      // The middle vertex is highest; the variable names no longer match the edges, as topRightX
      // and topLeftX both start at middleX and step by topLeftXInc (middle-to-top) and leftXInc
      // (middle-to-bottom).
      int leftX;
      int topLeftX;
      int topRightX;

      // Order middle, bottom, top: leftX starts at bottomX and follows bottom-to-top with
      // topRightXInc.
      if (bottom < top) {
        topRightX = topLeftX = middleX << 16;
        leftX = bottomX << 16;

        // Only the two edges leaving the middle vertex are advanced here; the edge from the bottom
        // vertex is advanced in the next step.
        if (middle < 0) {
          topRightX -= topLeftXInc * middle;
          topLeftX -= leftXInc * middle;
          middle = 0;
        }

        if (bottom < 0) {
          leftX -= topRightXInc * bottom;
          bottom = 0;
        }

        // The middle-to-top edge, carried by topRightX, is the long one and sits on the left when
        // its slope is smaller.
        if ((middle != bottom && topLeftXInc < leftXInc) || (middle == bottom && topLeftXInc > topRightXInc)) {
          top -= bottom;
          bottom -= middle;

          int offset = middle * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--top >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, leftX >> 16);

            topRightX += topLeftXInc;
            leftX += topRightXInc;

            offset += stride;
          }
        } else {
          top -= bottom;
          bottom -= middle;

          int offset = middle * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--top >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topRightX >> 16);

            topRightX += topLeftXInc;
            leftX += topRightXInc;
            offset += stride;
          }
        }
      } else {
        // Order middle, top, bottom: here middle-to-bottom is the long edge, and leftX starts at
        // topX to follow top-to-bottom.
        topRightX = topLeftX = middleX << 16;
        leftX = topX << 16;

        if (middle < 0) {
          topRightX -= topLeftXInc * middle;
          topLeftX -= leftXInc * middle;
          middle = 0;
        }

        if (top < 0) {
          leftX -= topRightXInc * top;
          top = 0;
        }

        // topRightX follows the short middle-to-top edge; it lies left of topLeftX when its slope
        // is smaller.
        if (topLeftXInc < leftXInc) {
          bottom -= top;
          top -= middle;

          int offset = middle * stride;
          while (--top >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topLeftX >> 16);

            leftX += topRightXInc;
            topLeftX += leftXInc;

            offset += stride;
          }
        } else {
          bottom -= top;
          top -= middle;

          int offset = middle * stride;
          while (--top >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, leftX >> 16);

            leftX += topRightXInc;
            topLeftX += leftXInc;

            offset += stride;
          }
        }
      }
    } else if (top < middle) {
      // The bottom vertex is highest and top is next, giving order bottom, top, middle; topRightX
      // follows the long bottom-to-middle edge via leftXInc, and topLeftX follows bottom-to-top
      // via topRightXInc.
      int topRightX;
      int topLeftX;
      int leftX;

      topRightX = topLeftX = bottomX << 16;
      // leftX takes over at the top vertex along top-to-middle.
      leftX = topX << 16;

      if (bottom < 0) {
        topRightX -= leftXInc * bottom;
        topLeftX -= topRightXInc * bottom;
        bottom = 0;
      }

      if (top < 0) {
        leftX -= topLeftXInc * top;
        top = 0;
      }

      if (leftXInc < topRightXInc) {
        middle -= top;
        // middle is reduced while top still holds its row, so bottom 0, top 3, middle 8 gives 3
        // upper rows and 5 lower rows.
        top -= bottom;

        int offset = bottom * stride;
        while (--top >= 0) {
          fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--middle >= 0) {
          fillSpan(mask, offset, 0, topRightX >> 16, leftX >> 16);

          topRightX += leftXInc;
          leftX += topLeftXInc;

          offset += stride;
        }
      } else {
        middle -= top;
        top -= bottom;

        int offset = bottom * stride;
        while (--top >= 0) {
          fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--middle >= 0) {
          fillSpan(mask, offset, 0, leftX >> 16, topRightX >> 16);

          topRightX += leftXInc;
          leftX += topLeftXInc;

          offset += stride;
        }
      }
    } else {
      // Remaining order is bottom, middle, top, with middle <= top; bottom-to-top is the long
      // edge, on topLeftX, and leftX starts at middleX along middle-to-top.
      int topRightX;
      int leftX;
      int topLeftX;

      topRightX = topLeftX = bottomX << 16;
      leftX = middleX << 16;

      if (bottom < 0) {
        topRightX -= leftXInc * bottom;
        topLeftX -= topRightXInc * bottom;
        bottom = 0;
      }

      if (middle < 0) {
        leftX -= topLeftXInc * middle;
        middle = 0;
      }

      // The bottom-to-middle edge, on topRightX, is on the left when its slope is smaller.
      if (leftXInc < topRightXInc) {
        top -= middle;
        middle -= bottom;

        int offset = bottom * stride;
        while (--middle >= 0) {
          fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--top >= 0) {
          fillSpan(mask, offset, 0, leftX >> 16, topLeftX >> 16);

          leftX += topLeftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }
      } else {
        top -= middle;
        middle -= bottom;

        int offset = bottom * stride;
        while (--middle >= 0) {
          fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--top >= 0) {
          fillSpan(mask, offset, 0, topLeftX >> 16, leftX >> 16);

          leftX += topLeftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }
      }
    }
  }

  /**
   * True when width * height bytes fit in the mask; 100 by 50 needs 5000.
   */
  boolean hasCapacity(int width, int height) {
    return mask.length >= width * height;
  }

  /**
   * Same arithmetic as setBounds; origiZ acts as the right edge.
   */
  void setRect(int originX, int originY, int origiZ, int extentY) {
    this.originX = originX;
    this.originY = originY;
    stride = origiZ - originX;
    this.extentY = extentY - originY;
  }

  // Sets mask[offset + from] up to mask[offset + to - 1] to 1.
  static final void fillSpan(byte[] mask, int offset, int length, int from, int to) {
    if (from >= to) {
      return;
    }
    // The first written index is row offset plus start column; the end column is never written, so
    // spans are half-open.
    offset += from;
    // from 0 to 5 gives one four-byte pass and one leftover byte.
    int numQuads = ((to - from) >> 2);

    while (--numQuads >= 0) {
      mask[offset++] = 1;
      mask[offset++] = 1;
      mask[offset++] = 1;
      mask[offset++] = 1;
    }

    int leftover = ((to - from) & 3);

    while (--leftover >= 0) {
      mask[offset++] = 1;
    }
  }

  /**
   * Same test as hasCapacity.
   */
  boolean canHoldSize(int width, int height) {
    return mask.length >= width * height;
  }

  /**
   * Java zero-fills the new array, so a fresh mask covers nothing; stride stays 0 until a bounds
   * setter runs.
   */
  ByteRasterMask(RenderToolkit toolkit, int width, int height) {
    mask = new byte[width * height];
  }

  // Sets mask[offset + from] up to mask[offset + to - 1] to 1.
  static final void fillRun(byte[] mask, int offset, int length, int from, int to) {
    // Same half-open fill as fillSpan; from equal to to writes nothing.
    if (from >= to) {
      return;
    }
    offset += from;
    int numQuads = ((to - from) >> 2);

    while (--numQuads >= 0) {
      mask[offset++] = 1;
      mask[offset++] = 1;
      mask[offset++] = 1;
      mask[offset++] = 1;
    }

    int leftover = ((to - from) & 3);

    while (--leftover >= 0) {
      mask[offset++] = 1;
    }
  }

  /**
   * Performs the same steps as drawTriangle: the same vertex sort, the same skipping of rows above
   * 0, and the same half-open spans through fillSpan.
   */
  void drawTriangleFlat(int top, int middle, int bottom, int topX, int middleX, int bottomX) {

    int topLeftXInc = 0;
    if (middle != top) {
      topLeftXInc = (((middleX - topX) << 16) / (middle - top));
    }

    int leftXInc = 0;
    if (bottom != middle) {
      leftXInc = (((bottomX - middleX) << 16) / (bottom - middle));
    }

    int topRightXInc = 0;
    if (bottom != top) {
      topRightXInc = (((topX - bottomX) << 16) / (top - bottom));
    }

    if (top <= middle && top <= bottom) {
      int topLeftX;
      int topRightX;
      int leftX;

      if (middle < bottom) {
        topRightX = topLeftX = (topX << 16);
        leftX = middleX << 16;
        if (top < 0) {
          topRightX -= topRightXInc * top;
          topLeftX -= topLeftXInc * top;
          top = 0;
        }

        if (middle < 0) {
          leftX -= leftXInc * middle;
          middle = 0;
        }

        // Same side test as drawTriangle: a smaller long-edge slope, or on a flat top a larger
        // one, puts the long edge on the left.
        if ((top != middle && topRightXInc < topLeftXInc) || (top == middle && topRightXInc > leftXInc)) {
          bottom -= middle;
          middle -= top;

          int offset = top * stride;
          while (--middle >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);
            topRightX += topRightXInc;
            topLeftX += topLeftXInc;

            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, leftX >> 16);
            topRightX += topRightXInc;
            leftX += leftXInc;

            offset += stride;
          }
        } else {
          bottom -= middle;
          middle -= top;

          int offset = top * stride;
          while (--middle >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topRightXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topRightX >> 16);

            topRightX += topRightXInc;
            leftX += leftXInc;
            offset += stride;
          }
        }
      } else {
        // Bottom lies above middle, so the top-to-middle edge spans the full height.
        topRightX = topLeftX = topX << 16;
        leftX = bottomX << 16;

        if (top < 0) {
          topRightX -= topRightXInc * top;
          topLeftX -= topLeftXInc * top;
          top = 0;
        }

        if (bottom < 0) {
          leftX -= leftXInc * bottom;
          bottom = 0;
        }

        if ((top != bottom && topRightXInc < topLeftXInc) || (top == bottom && leftXInc > topLeftXInc)) {
          middle -= bottom;
          bottom -= top;

          int offset = top * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

            topRightX += topRightXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }

          while (--middle >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topLeftX >> 16);

            leftX += leftXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }
        } else {
          middle -= bottom;
          bottom -= top;

          int offset = top * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topRightXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }

          while (--middle >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, leftX >> 16);

            leftX += leftXInc;
            topLeftX += topLeftXInc;
            offset += stride;
          }
        }
      }
    } else if (middle <= bottom) {
      int leftX;
      int topLeftX;
      int topRightX;

      if (bottom < top) {
        // Middle vertex highest; topRightX and topLeftX both start there.
        topRightX = topLeftX = middleX << 16;
        leftX = bottomX << 16;

        if (middle < 0) {
          topRightX -= topLeftXInc * middle;
          topLeftX -= leftXInc * middle;
          middle = 0;
        }

        if (bottom < 0) {
          leftX -= topRightXInc * bottom;
          bottom = 0;
        }

        if ((middle != bottom && topLeftXInc < leftXInc) || (middle == bottom && topLeftXInc > topRightXInc)) {
          top -= bottom;
          bottom -= middle;

          int offset = middle * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--top >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, leftX >> 16);

            topRightX += topLeftXInc;
            leftX += topRightXInc;

            offset += stride;
          }
        } else {
          top -= bottom;
          bottom -= middle;

          int offset = middle * stride;
          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--top >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topRightX >> 16);

            topRightX += topLeftXInc;
            leftX += topRightXInc;
            offset += stride;
          }
        }
      } else {
        topRightX = topLeftX = middleX << 16;
        leftX = topX << 16;

        if (middle < 0) {
          topRightX -= topLeftXInc * middle;
          topLeftX -= leftXInc * middle;
          middle = 0;
        }

        if (top < 0) {
          leftX -= topRightXInc * top;
          top = 0;
        }

        if (topLeftXInc < leftXInc) {
          bottom -= top;
          top -= middle;

          int offset = middle * stride;
          while (--top >= 0) {
            fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, leftX >> 16, topLeftX >> 16);

            leftX += topRightXInc;
            topLeftX += leftXInc;

            offset += stride;
          }
        } else {
          bottom -= top;
          top -= middle;

          int offset = middle * stride;
          while (--top >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

            topRightX += topLeftXInc;
            topLeftX += leftXInc;

            offset += stride;
          }

          while (--bottom >= 0) {
            fillSpan(mask, offset, 0, topLeftX >> 16, leftX >> 16);

            leftX += topRightXInc;
            topLeftX += leftXInc;

            offset += stride;
          }
        }
      }
    } else if (top < middle) {
      int topRightX;
      int topLeftX;
      int leftX;

      // Bottom vertex highest; the long bottom-to-middle edge is carried by topRightX.
      topRightX = topLeftX = bottomX << 16;
      leftX = topX << 16;

      if (bottom < 0) {
        topRightX -= leftXInc * bottom;
        topLeftX -= topRightXInc * bottom;
        bottom = 0;
      }

      if (top < 0) {
        leftX -= topLeftXInc * top;
        top = 0;
      }

      if (leftXInc < topRightXInc) {
        middle -= top;
        top -= bottom;

        int offset = bottom * stride;
        while (--top >= 0) {
          fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--middle >= 0) {
          fillSpan(mask, offset, 0, topRightX >> 16, leftX >> 16);

          topRightX += leftXInc;
          leftX += topLeftXInc;

          offset += stride;
        }
      } else {
        middle -= top;
        top -= bottom;

        int offset = bottom * stride;
        while (--top >= 0) {
          fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--middle >= 0) {
          fillSpan(mask, offset, 0, leftX >> 16, topRightX >> 16);

          topRightX += leftXInc;
          leftX += topLeftXInc;

          offset += stride;
        }
      }
    } else {
      int topRightX;
      int leftX;
      int topLeftX;

      topRightX = topLeftX = bottomX << 16;
      leftX = middleX << 16;

      if (bottom < 0) {
        topRightX -= leftXInc * bottom;
        topLeftX -= topRightXInc * bottom;
        bottom = 0;
      }

      if (middle < 0) {
        leftX -= topLeftXInc * middle;
        middle = 0;
      }

      // Rows from the bottom vertex to the middle one are drawn first, then rows from middle to
      // top; top is reduced before middle so it still subtracts the middle row.
      if (leftXInc < topRightXInc) {
        top -= middle;
        middle -= bottom;

        int offset = bottom * stride;
        while (--middle >= 0) {
          fillSpan(mask, offset, 0, topRightX >> 16, topLeftX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--top >= 0) {
          fillSpan(mask, offset, 0, leftX >> 16, topLeftX >> 16);

          leftX += topLeftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }
      } else {
        top -= middle;
        middle -= bottom;

        int offset = bottom * stride;
        while (--middle >= 0) {
          fillSpan(mask, offset, 0, topLeftX >> 16, topRightX >> 16);

          topRightX += leftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }

        while (--top >= 0) {
          fillSpan(mask, offset, 0, topLeftX >> 16, leftX >> 16);

          leftX += topLeftXInc;
          topLeftX += topRightXInc;

          offset += stride;
        }
      }
    }
  }

}
