/*
 * Holds a grid of packed ARGB pixels that can be box-blurred when built and shifted with
 * wrap-around by whole pixels. Each transform writes into one static scratch array shared by every
 * instance and then swaps it with this buffer's pixels, so the old array becomes the next scratch.
 * The shift methods wrap with bit masks, so for them width and the array length must be powers of
 * two.
 */
package unnamed;

public class PixelBuffer2 extends LinkNode2 {

    int[] pixels;
    boolean dirty;
    int offset;

    /**
     * Reallocated whenever its length differs from the array being processed, so alternating
     * between buffer sizes allocates every time.
     */
    static int[] scratch;

    final int width;
    final int height;

    void scroll(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            // Masking by length - 1 wraps the row start around the whole array; this equals a
            // modulo only when length is a power of two.
            int wrapMask = length - 1;
            int rowOffset = dy * width;

            // Output pixel (row, column) takes input (row + dy, column + dx) with both axes
            // wrapping; width 4, length 16, dx 1, dy 1 makes index 0 read index 5, and dx -1 maps
            // column 0 to column 3.
            for (int row = 0; row < length; row += width) {
                int source = row + rowOffset & wrapMask;

                for (int column = 0; column < width; ++column) {
                    int sourceColumn = column + shiftX & width - 1;
                    scratch[row + column] = this.pixels[source + sourceColumn];
                }
            }

            // Swapping instead of copying leaves the previous array as the shared scratch, where
            // the next transform of any buffer of the same length overwrites it.
            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    PixelBuffer2(int id, int height, int width, int[] pixels, boolean blur) {
        this.height = height;
        this.width = width;
        this.pixels = pixels;
        if (blur) {
            // 3x3 box blur with wrap-around edges
            int[] alphaSums = new int[this.width];
            int[] redSums = new int[this.width];
            int[] greenSums = new int[this.width];
            int[] blueSums = new int[this.width];
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int columns = this.width;
            // Rows are counted with height, so the pass covers width * height pixels.
            int rows = this.height;
            int lastColumn = columns - 1;
            int lastRow = rows - 1;
            int area = columns * rows;
            int leadIndex = 1 * columns;
            int trailIndex = leadIndex;

            // Reading backwards from row 1's start, these passes sum rows 0, last and last - 1
            // (leadIndex wraps to area after row 0), the window centred on the last row, which is
            // written first.
            for (int row = 2; row >= 0; --row) {
                for (int column = lastColumn; column >= 0; --column) {
                    int color = this.pixels[--leadIndex];
                    alphaSums[column] += color >> 24 & 255;
                    redSums[column] += color >> 16 & 255;
                    greenSums[column] += color >> 8 & 255;
                    blueSums[column] += color & 255;
                }

                if (leadIndex == 0) {
                    leadIndex = area;
                }
            }

            int outIndex = area;

            for (int row = lastRow; row >= 0; --row) {
                // Starting leadColumn at 1 makes the priming loop add columns 0, last and last -
                // 1, centring the horizontal window on the last column.
                int trailColumn = 1;
                int leadColumn = 1;
                int alpha = 0;
                int red = 0;
                int green = 0;
                int blue = 0;

                for (int column = 2; column >= 0; --column) {
                    --leadColumn;
                    alpha += alphaSums[leadColumn];
                    red += redSums[leadColumn];
                    green += greenSums[leadColumn];
                    blue += blueSums[leadColumn];
                    if (leadColumn == 0) {
                        leadColumn = columns;
                    }
                }

                for (int column = lastColumn; column >= 0; --column) {
                    --leadColumn;
                    --trailColumn;
                    // Each sum covers nine samples, at most 9 * 255, so the quotient is a 0 to 255
                    // mean that fits its byte when repacked.
                    int outAlpha = alpha / 9;
                    int outRed = red / 9;
                    int outGreen = green / 9;
                    int outBlue = blue / 9;
                    scratch[--outIndex] = outAlpha << 24 | outRed << 16 | outGreen << 8 | outBlue;
                    // Slide left: add the column one left of the new centre and drop the old
                    // window's rightmost; trailColumn starts at 1, so column 0 is dropped first.
                    alpha += alphaSums[leadColumn] - alphaSums[trailColumn];
                    red += redSums[leadColumn] - redSums[trailColumn];
                    blue += blueSums[leadColumn] - blueSums[trailColumn];
                    green += greenSums[leadColumn] - greenSums[trailColumn];
                    if (leadColumn == 0) {
                        leadColumn = columns;
                    }

                    if (trailColumn == 0) {
                        trailColumn = columns;
                    }
                }

                // Move the vertical window up a row: leadIndex continues into row last - 2 while
                // trailIndex, begun at row 1's start, removes row 0 first; both wrap at index 0.
                for (int column = lastColumn; column >= 0; --column) {
                    int added = this.pixels[--leadIndex];
                    int removed = this.pixels[--trailIndex];
                    alphaSums[column] += (added >> 24 & 255) - (removed >> 24 & 255);
                    redSums[column] += (added >> 16 & 255) - (removed >> 16 & 255);
                    greenSums[column] += (added >> 8 & 255) - (removed >> 8 & 255);
                    blueSums[column] += (added & 255) - (removed & 255);
                }

                if (leadIndex == 0) {
                    leadIndex = area;
                }

                if (trailIndex == 0) {
                    trailIndex = area;
                }
            }

            // The array passed in by the caller ends up as the shared scratch rather than staying
            // with this buffer.
            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    /**
     * Same wrapped shift as scroll: each position reads pixel (row + dy, column + dx).
     */
    void shift(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            int wrapMask = length - 1;
            int rowOffset = dy * width;

            for (int i = 0; i < length; i += width) {
                int source = i + rowOffset & wrapMask;

                for (int column = 0; column < width; ++column) {
                    int sourceColumn = column + shiftX & width - 1;
                    scratch[i + column] = this.pixels[source + sourceColumn];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    /**
     * Identical in effect to scroll and shift.
     */
    void wrap(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            int wrapMask = length - 1;
            int rowOffset = dy * width;

            for (int row = 0; row < length; row += width) {
                int source = row + rowOffset & wrapMask;

                for (int column = 0; column < width; ++column) {
                    int sourceColumn = column + shiftX & width - 1;
                    scratch[row + column] = this.pixels[source + sourceColumn];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    /**
     * Returns the live array, not a copy; a later transform swaps it out and may reuse it as
     * scratch.
     */
    int[] getPixels() {
        return this.pixels;
    }

    /**
     * Returns the same array as getPixels.
     */
    int[] getBuffer() {
        return this.pixels;
    }
}
