/*
 * Stores an image as one byte per pixel that indexes an RGB palette, with an optional per-pixel
 * alpha array, inside a larger padded frame set by four margins around the stored area. The export
 * methods expand the indices into ARGB ints, either at the stored size or placed at the margin
 * offsets within the full frame. The flip, rotate, grow and margin-reset methods rewrite pixels
 * and alpha together and move the margins, so the frame stays consistent with the pixel area. The
 * recolour methods reuse, append or approximate a palette entry and paint it next to opaque
 * pixels, while the tint methods shift palette entries after index zero. The constructor sets
 * nothing, so same-package code must assign the arrays, sizes and margins before any other call.
 */
package com.allabex;

/**
 * Every method reads or rewrites the same shared fields. pixels.length must equal width * height,
 * and alpha, when present, must have the same length and layout, because each loop indexes both
 * arrays with one offset.
 */
public class IndexedImageData extends AbstractRasterizer {
    /**
     * Columns in the stored pixel area, not counting margins. It is also the row stride for pixels
     * and alpha.
     */
    int width;
    /**
     * Rows in the stored pixel area, not counting margins.
     */
    int height;
    /**
     * Palette indices in row-major order. Each byte is read with & 0xff, so values 128 to 255
     * still index the palette correctly.
     */
    public byte[] pixels;
    /**
     * RGB colours looked up by the pixel bytes. An entry value of 0 counts as transparent in the
     * outline and shadow tests, and also in the exports when alpha is null. The recolour methods
     * may replace this array with a longer copy, so an old reference does not see appended
     * entries.
     */
    public int[] palette;
    /**
     * Optional per-pixel alpha in the same layout as pixels. When it is null, opacity comes only
     * from whether the palette colour is 0.
     */
    public byte[] alpha;
    /**
     * Empty columns to the left of the stored area within the padded frame.
     */
    public int   offsetX;
    /**
     * Empty rows above the stored area within the padded frame.
     */
    public int   offsetY;
    /**
     * Empty rows below the stored area.
     */
    int   padBottom;
    /**
     * Empty columns to the right of the stored area.
     */
    int   padRight;

    /**
     * Returns the raw palette colour at stored coordinates, ignoring margins and alpha. It expects
     * 0 <= x < width and 0 <= y < height. The index is x + y * width, so (2, 1) in a 5-wide image
     * reads byte 7.
     */
    @Override
    public int getAbsolute(int x, int y) {
        return palette[pixels[x + (y * width)] & 0xff];
    }

    /**
     * Constant result; no field affects it.
     */
    @Override
    public boolean isDirty() {
        return true;
    }

    /**
     * Full padded width, offsetX + width + padRight. For width 10, offsetX 2 and padRight 3 it is
     * 15.
     */
    @Override
    public int getFaceCount() {
        return width + offsetX + padRight;
    }

    /**
     * Width of the stored area only, without margins.
     */
    @Override
    public int getDepth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Full padded width. The padded exports and the grow methods both use it as the frame width,
     * so every transform must keep offsetX + width + padRight meaningful.
     */
    @Override
    public int getCapacity() {
        return width + offsetX + padRight;
    }

    /**
     * Full padded height, offsetY + height + padBottom. It serves as the frame height for the
     * padded exports and the grow methods.
     */
    @Override
    public int getMinZ() {
        return height + offsetY + padBottom;
    }

    /**
     * Left margin.
     */
    @Override
    public int getStride() {
        return offsetX;
    }

    // Expands the indexed pixels to ARGB, optionally placed within the padded bounds.
    @Override
    public int[] getNormals(boolean padded) {
        // Both paths fill a newly allocated array, so the caller owns the result. Unpadded output
        // has width * height entries in stored order. Padded output has getCapacity() * getMinZ()
        // entries, and its margin cells stay 0, which is transparent black in ARGB.
        int[] argb;
        if (padded) {
            // Row length of the padded output. Each stored row is written at an offset inside it.
            int fullWidth = getCapacity();
            argb = new int[fullWidth * getMinZ()];
            // When alpha is present, the alpha byte alone sets opacity, even for palette colour 0.
            if (alpha != null) {
                for (int y = 0; y < height; y++) {
                    // p starts at the stored row and q at the matching frame row, shifted by the
                    // margins. For example, with width 2, offsetX 1, offsetY 1 and fullWidth 4,
                    // row 0 starts writing at q = 1 + 1 * 4 = 5.
                    int p = y * width;
                    int q = offsetX + ((y + offsetY) * fullWidth);
                    for (int x = 0; x < width; x++) {
                        // The byte is sign-extended to int, but the shift by 24 drops the extended
                        // bits. So alpha 0x80 becomes 0x80000000, and the palette colour fills the
                        // low 24 bits.
                        argb[q++] = (alpha[p] << 24) | palette[pixels[p] & 0xff];
                        p++;
                    }
                }
            } else {
                // Without alpha, colour 0 becomes fully transparent and every other colour is
                // forced opaque with alpha 0xff.
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = offsetX + ((y + offsetY) * fullWidth);
                    for (int x = 0; x < width; x++) {
                        int color = palette[pixels[p++] & 0xff];
                        if (color != 0) {
                            argb[q++] = (0xff << 24) | color;
                        } else {
                            argb[q++] = 0;
                        }
                    }
                }
            }
        } else {
            // Stored order maps one to one, so p and q advance together over width * height cells.
            argb = new int[width * height];
            int p = 0;
            int q = 0;
            if (alpha != null) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        argb[q++] = (alpha[p] << 24) | palette[pixels[p] & 0xff];
                        p++;
                    }
                }
            } else {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int color = palette[pixels[p++] & 0xff];
                        argb[q++] = color != 0 ? (0xff << 24) | color : 0;
                    }
                }
            }
        }
        return argb;
    }

    // Rotates the image a quarter turn clockwise, padding included.
    @Override
    public void disableBlend() {
        // A new array is needed because a quarter turn moves almost every cell and swaps the
        // dimensions, so copying in place would overwrite cells not yet read.
        byte[] pixels = new byte[width * height];
        int p = 0;
        if (alpha == null) {
            // Reads the source column by column from the bottom row up. Source column x becomes
            // destination row x, and source row y lands at column height - 1 - y, so the old
            // top-left pixel ends at the top-right. A 3-wide, 2-high image becomes 2 wide and 3
            // high, and source (0, 1) becomes (0, 0).
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    pixels[p++] = this.pixels[x + (y * width)];
                }
            }
            this.pixels = pixels;
        } else {
            // Alpha is rotated in the same loop with the same p, so both arrays stay aligned.
            byte[] rotatedAlpha = new byte[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    pixels[p] = this.pixels[x + (y * width)];
                    rotatedAlpha[p++] = alpha[x + (y * width)];
                }
            }
            this.pixels = pixels;
            alpha = rotatedAlpha;
        }
        // The margins turn with the image: left becomes top, bottom becomes left, right becomes
        // bottom and top becomes right. The padded frame therefore rotates too. Four calls in a
        // row restore the original pixels, sizes and margins.
        int temp = offsetY;
        offsetY = offsetX;
        offsetX = padBottom;
        padBottom = padRight;
        padRight = temp;
        // width and height are swapped last because the loops above still needed the old width as
        // the source stride.
        temp = height;
        height = width;
        width = temp;
    }

    /**
     * Leaves every field at its default, so the arrays are null and the sizes are 0 until
     * same-package code assigns them.
     */
    IndexedImageData() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    // Expands the indexed pixels to ARGB, optionally placed within the padded bounds.
    @Override
    public int[] getColors(boolean padded) {
        // Same conversion as getNormals. In padded mode the margin cells stay 0, and when alpha is
        // null, palette colour 0 turns transparent while other colours become opaque.
        int[] argb;
        if (padded) {
            int fullWidth = getCapacity();
            // Requires non-negative margins. The last cell written is (offsetY + height - 1) *
            // fullWidth + offsetX + width - 1, which lies inside fullWidth * fullHeight only under
            // that rule.
            argb = new int[fullWidth * getMinZ()];
            if (alpha != null) {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    // Places stored pixel (x, y) at frame cell (offsetX + x, offsetY + y).
                    int q = offsetX + ((y + offsetY) * fullWidth);
                    for (int x = 0; x < width; x++) {
                        argb[q++] = (alpha[p] << 24) | palette[pixels[p] & 0xff];
                        p++;
                    }
                }
            } else {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = offsetX + ((y + offsetY) * fullWidth);
                    for (int x = 0; x < width; x++) {
                        // Post-increment of p moves to the next stored cell whichever branch
                        // writes q.
                        int color = palette[pixels[p++] & 0xff];
                        if (color != 0) {
                            argb[q++] = (0xff << 24) | color;
                        } else {
                            argb[q++] = 0;
                        }
                    }
                }
            }
        } else {
            argb = new int[width * height];
            int p = 0;
            int q = 0;
            if (alpha != null) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Alpha only shifts into the top byte; a palette colour of 0 keeps alpha
                        // from the array, not 0.
                        argb[q++] = (alpha[p] << 24) | palette[pixels[p] & 0xff];
                        p++;
                    }
                }
            } else {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int color = palette[pixels[p++] & 0xff];
                        argb[q++] = color != 0 ? (0xff << 24) | color : 0;
                    }
                }
            }
        }
        return argb;
    }

    // Outlines opaque pixels with the given color; once the palette is full the nearest entry is used.
    @Override
    public void setOpacity(int color) {
        // Every branch below leaves this at a valid index. The search-and-append branch sets it
        // directly. The nearest-colour branch takes at least the first entry, since every distance
        // is below Integer.MAX_VALUE.
        int colorIndex = -1;
        // Below 255 entries the palette can grow by one. The new index is at most 254, which
        // survives the later byte cast and reads back correctly through & 0xff.
        if (palette.length < 255) {
            // An exact match, including any high byte, reuses the existing entry instead of adding
            // a duplicate.
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                // The new colour goes at the old length, the first slot of the longer copy.
                // palette now refers to that copy, so the outline lookups below see it.
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            // With a full palette, it picks the entry with the smallest sum of absolute red, green
            // and blue differences, ignoring the high byte. For example, target 0x102030 against
            // entry 0x182818 gives 8 + 8 + 24 = 40.
            int bestDistance = Integer.MAX_VALUE;
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int entry = palette[index];
                int entryRed = (entry >> 16) & 0xff;
                int entryGreen = (entry >> 8) & 0xff;
                int entryBlue = entry & 0xff;
                int dr = red - entryRed;
                if (dr < 0) {
                    dr = -dr;
                }
                int dg = green - entryGreen;
                if (dg < 0) {
                    dg = -dg;
                }
                int db = blue - entryBlue;
                if (db < 0) {
                    db = -db;
                }
                int distance = dr + dg + db;
                // Strict less-than keeps the lowest index when distances tie.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    colorIndex = index;
                }
            }
        }
        // Results go into a separate array, so newly painted outline pixels are never seen as
        // opaque neighbours. This keeps the outline exactly one pixel wide.
        int p = 0;
        byte[] outlined = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = pixels[p] & 0xff;
                // Only pixels whose palette colour is 0 can change; opaque pixels keep their
                // index.
                if (palette[value] == 0) {
                    // Neighbours are tested left, up, right, then down, and the first opaque one
                    // decides. The bounds checks keep p - 1, p - width, p + 1 and p + width within
                    // the image, so edge pixels are compared only with neighbours that exist.
                    // Diagonal neighbours are ignored.
                    if (x > 0 && palette[pixels[p - 1] & 0xff] != 0) {
                        value = colorIndex;
                    } else if (y > 0 && palette[pixels[p - width] & 0xff] != 0) {
                        value = colorIndex;
                    } else if (x < width - 1 && palette[pixels[p + 1] & 0xff] != 0) {
                        value = colorIndex;
                    } else if (y < height - 1 && palette[pixels[p + width] & 0xff] != 0) {
                        value = colorIndex;
                    }
                }
                outlined[p++] = (byte) value;
            }
        }
        // Only the pixel array is replaced; alpha keeps its old values, and the transparency test
        // above never consulted it.
        pixels = outlined;
    }

    // Draws a shadow below and to the right of opaque pixels in the given color.
    @Override
    public void setAlpha(int color) {
        // Palette selection works as in the outline methods: reuse an exact match, append while
        // under 255 entries, otherwise take the nearest entry by summed channel difference.
        int colorIndex = -1;
        if (palette.length < 255) {
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            int bestDistance = Integer.MAX_VALUE;
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int entry = palette[index];
                int entryRed = (entry >> 16) & 0xff;
                int entryGreen = (entry >> 8) & 0xff;
                int entryBlue = entry & 0xff;
                int dr = red - entryRed;
                if (dr < 0) {
                    dr = -dr;
                }
                int dg = green - entryGreen;
                if (dg < 0) {
                    dg = -dg;
                }
                int db = blue - entryBlue;
                if (db < 0) {
                    db = -db;
                }
                int distance = dr + dg + db;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    colorIndex = index;
                }
            }
        }
        // Walks from the bottom-right towards the top-left and paints a transparent pixel when the
        // pixel one up and one left is opaque. That source pixel lies in a row not yet visited, so
        // it still holds its original value and the shadow does not smear down the diagonal. Row 0
        // and column 0 are skipped because they have no up-left neighbour.
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                // In a 4-wide image, pixel (2, 3) is index 14, and its source is 14 - 1 - 4 = 9,
                // which is (1, 2).
                if (palette[pixels[x + row] & 0xff] == 0 &&
                    palette[pixels[x + row - 1 - width] & 0xff] != 0) {
                    // Edits happen in place and stay inside the stored area, so the shadow of a
                    // pixel on the last row or column is not drawn unless the area was grown
                    // first.
                    pixels[x + row] = (byte) colorIndex;
                }
            }
        }
    }

    /**
     * Returns the right margin.
     */
    @Override
    public int getOffsetY() {
        return padRight;
    }

    // Flips the image vertically.
    @Override
    public void enableBlend() {
        // Works in place by swapping row y with row height - 1 - y, for the top half only. With
        // height 5, rows 0 and 1 swap with rows 4 and 3, and the middle row 2 stays put. Calling
        // it twice restores the image.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                // x only counts width iterations; p and q do the indexing.
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    p++;
                    q++;
                }
            }
        } else {
            // Alpha rows are swapped in the same pass, so each alpha byte stays with its pixel.
            byte[] alphaBytes = alpha;
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                    p++;
                    q++;
                }
            }
        }
        // Top and bottom margins trade places, so the image keeps its mirrored position in the
        // frame; left and right are untouched.
        int temp = offsetY;
        offsetY = padBottom;
        padBottom = temp;
    }

    /**
     * Left margin.
     */
    @Override
    public int getMinX() {
        return offsetX;
    }

    /**
     * Right margin.
     */
    @Override
    public int getMaxZ() {
        return padRight;
    }

    // Adds the given amounts to the channels of each palette color, clamped to 0..255.
    @Override
    public void shear(int redDelta, int greenDelta, int blueDelta) {
        // Starts at index 1, so palette entry 0 never changes. Entries equal to 1 or 0xff00ff are
        // also left as they are.
        for (int index = 1; index < palette.length; index++) {
            if (palette[index] != 1 && palette[index] != 0xff00ff) {
                // Each channel is shifted and clamped on its own. For example, 0x10F020 with
                // deltas 20, 20 and -40 gives red 36, green 260 clamped to 255 and blue -8 clamped
                // to 0, which is 0x24FF00.
                int r = ((palette[index] >> 16) & 0xff) + redDelta;
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }
                int g = ((palette[index] >> 8) & 0xff) + greenDelta;
                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }
                int b = ((palette[index] >> 0) & 0xff) + blueDelta;
                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }
                // The rebuilt value has nothing above the red byte, so any high byte the entry had
                // is dropped. An entry that comes out as 0 will then read as transparent in the
                // exports and the recolour tests.
                palette[index] = (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * True exactly when a per-pixel alpha array exists, which is also the condition that selects
     * the alpha branch in every export and transform.
     */
    @Override
    public boolean isTransparent() {
        return alpha != null;
    }

    @Override
    public boolean isClipped() {
        return true;
    }

    /**
     * Same test as isTransparent.
     */
    @Override
    public boolean isReady() {
        return alpha != null;
    }

    /**
     * Same test as isTransparent.
     */
    @Override
    public boolean hasTexture() {
        return alpha != null;
    }

    /**
     * Stored height.
     */
    @Override
    public int getVertexCount() {
        return height;
    }

    /**
     * Bottom margin.
     */
    @Override
    public int getClipY() {
        return padBottom;
    }

    /**
     * Reports whether an alpha array is present.
     */
    @Override
    public boolean isFull() {
        return alpha != null;
    }

    /**
     * Stored width.
     */
    @Override
    public int getFlags() {
        return width;
    }

    @Override
    public int getRegionId() {
        return width;
    }

    @Override
    public int getLineCount() {
        return width;
    }

    @Override
    public int getVisibleCount() {
        return width;
    }

    /**
     * Returns the right margin; the stored width comes from getDepth and the other width getters.
     */
    @Override
    public int getWidth() {
        return padRight;
    }

    /**
     * Full padded width, the same sum as getCapacity.
     */
    @Override
    public int getIndexCount() {
        return width + offsetX + padRight;
    }

    /**
     * Full padded width, the same sum as getCapacity.
     */
    @Override
    public int getCursor() {
        return width + offsetX + padRight;
    }

    // Flips the image horizontally.
    @Override
    public void clearBuffer() {
        // Mirrors each row in place. p walks forward from the row start while q, started one past
        // the row end, steps back before each swap, and they stop when they meet. Width 4 swaps
        // cells (0, 3) and (1, 2); width 3 swaps (0, 2) and then swaps the middle cell with
        // itself.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = height - 1; y >= 0; y--) {
                int p = y * width;
                int q = (y + 1) * width;
                for (; p < q; p++) {
                    q--;
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                }
            }
        } else {
            // Alpha bytes are swapped at the same p and q, so they follow their pixels.
            byte[] alphaBytes = alpha;
            for (int y = height - 1; y >= 0; y--) {
                int p = y * width;
                int q = (y + 1) * width;
                for (; p < q; p++) {
                    q--;
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                }
            }
        }
        // Left and right margins trade places to match the mirror; top and bottom stay as they
        // were.
        int i = offsetX;
        offsetX = padRight;
        padRight = i;
    }

    // Draws a shadow below and to the right of opaque pixels in the given color.
    @Override
    public void setLightLevel(int color) {
        // Uses the same shadow algorithm as setAlpha. It paints one pixel down and right of each
        // opaque pixel, only where the palette colour is 0.
        int colorIndex = -1;
        // Appending is allowed only while the palette has fewer than 255 entries, so indices stay
        // within one unsigned byte.
        if (palette.length < 255) {
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            // Nearest colour by Manhattan distance over the three low bytes.
            int bestDistance = Integer.MAX_VALUE;
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int entry = palette[index];
                int entryRed = (entry >> 16) & 0xff;
                int entryGreen = (entry >> 8) & 0xff;
                int entryBlue = entry & 0xff;
                int dr = red - entryRed;
                if (dr < 0) {
                    dr = -dr;
                }
                int dg = green - entryGreen;
                if (dg < 0) {
                    dg = -dg;
                }
                int db = blue - entryBlue;
                if (db < 0) {
                    db = -db;
                }
                int distance = dr + dg + db;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    colorIndex = index;
                }
            }
        }
        // Bottom-up order makes every source read see unmodified data, so each opaque pixel casts
        // exactly one shadow cell.
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                if (palette[pixels[x + row] & 0xff] == 0 &&
                    palette[pixels[x + row - 1 - width] & 0xff] != 0) {
                    pixels[x + row] = (byte) colorIndex;
                }
            }
        }
    }

    /**
     * Right margin.
     */
    @Override
    public int getMode() {
        return padRight;
    }

    /**
     * Top margin.
     */
    @Override
    public int getSampleCount() {
        return offsetY;
    }

    /**
     * Bottom margin.
     */
    @Override
    public int getLayerCount() {
        return padBottom;
    }

    /**
     * Left margin.
     */
    @Override
    public int getMaxY() {
        return offsetX;
    }

    /**
     * Returns the bottom margin.
     */
    @Override
    public int getOffsetX() {
        return padBottom;
    }

    /**
     * Drops all four margins, so the padded frame shrinks to the stored area. Padded and unpadded
     * exports then match, and the grow methods do nothing. Pixel data is untouched.
     */
    @Override
    public void invalidate() {
        padBottom = 0;
        offsetY = 0;
        padRight = 0;
        offsetX = 0;
    }

    /**
     * Only zeroes the four margins; pixels, alpha and sizes are unchanged, as in invalidate.
     */
    @Override
    public void rotateX() {
        padBottom = 0;
        offsetY = 0;
        padRight = 0;
        offsetX = 0;
    }

    // Grows the pixel area by up to the given amount on each side, within the padded bounds.
    @Override
    public void setPriority(int amount) {
        // Each side grows by amount but never past its margin, so the frame size from getCapacity
        // and getMinZ is the same before and after.
        int fullWidth = getCapacity();
        int fullHeight = getMinZ();
        // With every margin zero, the area already fills the frame and nothing changes.
        if (width != fullWidth || height != fullHeight) {
            int left = amount;
            // left becomes min(amount, offsetX); top below follows the same rule with offsetY.
            if (left > offsetX) {
                left = offsetX;
            }
            int right = amount;
            // Clamping right to fullWidth - offsetX - width is the same as capping it at padRight.
            // For example, width 4, offsetX 1, padRight 3 and amount 2 give left 1 and right 2, so
            // the new width is 7, offsetX becomes 0 and padRight becomes 1, and the frame stays 8
            // wide.
            if (right + offsetX + width > fullWidth) {
                right = fullWidth - offsetX - width;
            }
            int top = amount;
            if (top > offsetY) {
                top = offsetY;
            }
            int bottom = amount;
            if (bottom + offsetY + height > fullHeight) {
                bottom = fullHeight - offsetY - height;
            }
            int newWidth = width + left + right;
            int newHeight = height + top + bottom;
            // New cells start as byte 0, which is palette index 0, and new alpha cells start at 0.
            // The old rows are copied shifted down by top and right by left.
            byte[] pixels = new byte[newWidth * newHeight];
            if (alpha == null) {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        pixels[q++] = this.pixels[p++];
                    }
                }
            } else {
                byte[] newAlpha = new byte[newWidth * newHeight];
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        newAlpha[q] = alpha[p];
                        pixels[q++] = this.pixels[p++];
                    }
                }
                alpha = newAlpha;
            }
            // Margins shrink by exactly what the area gained, which keeps the frame size
            // unchanged.
            offsetX -= left;
            offsetY -= top;
            padRight -= right;
            padBottom -= bottom;
            width = newWidth;
            height = newHeight;
            this.pixels = pixels;
        }
    }

    // Expands the indexed pixels to ARGB, optionally placed within the padded bounds.
    @Override
    public int[] getPixels(boolean padded) {
        // Same conversion as getNormals and getColors, with margin cells left at 0 in padded mode.
        int[] argb;
        if (padded) {
            int fullWidth = getCapacity();
            // The frame size is offsetX + width + padRight by offsetY + height + padBottom.
            argb = new int[fullWidth * getMinZ()];
            if (alpha != null) {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = offsetX + ((y + offsetY) * fullWidth);
                    for (int x = 0; x < width; x++) {
                        argb[q++] = (alpha[p] << 24) | palette[pixels[p] & 0xff];
                        p++;
                    }
                }
            } else {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = offsetX + ((y + offsetY) * fullWidth);
                    for (int x = 0; x < width; x++) {
                        int color = palette[pixels[p++] & 0xff];
                        if (color != 0) {
                            argb[q++] = (0xff << 24) | color;
                        } else {
                            argb[q++] = 0;
                        }
                    }
                }
            }
        } else {
            // Unpadded output keeps stored order, so its length is width * height.
            argb = new int[width * height];
            int p = 0;
            int q = 0;
            if (alpha != null) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        argb[q++] = (alpha[p] << 24) | palette[pixels[p] & 0xff];
                        p++;
                    }
                }
            } else {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int color = palette[pixels[p++] & 0xff];
                        argb[q++] = color != 0 ? (0xff << 24) | color : 0;
                    }
                }
            }
        }
        return argb;
    }

    // Grows the pixel area by up to the given amount on each side, within the padded bounds.
    @Override
    public void setShadowLevel(int amount) {
        // Uses the same growth as setPriority. An amount of 10 with margins of 2 on every side
        // uses them all up, so the area becomes the size of the frame and every margin becomes 0.
        int fullWidth = getCapacity();
        int fullHeight = getMinZ();
        if (width != fullWidth || height != fullHeight) {
            int left = amount;
            if (left > offsetX) {
                left = offsetX;
            }
            int right = amount;
            // Keeps offsetX + width + right at most the frame width.
            if (right + offsetX + width > fullWidth) {
                right = fullWidth - offsetX - width;
            }
            int top = amount;
            if (top > offsetY) {
                top = offsetY;
            }
            int bottom = amount;
            if (bottom + offsetY + height > fullHeight) {
                bottom = fullHeight - offsetY - height;
            }
            // Both new sizes are at most the frame sizes, so a second call with all margins
            // consumed skips the copy.
            int newWidth = width + left + right;
            int newHeight = height + top + bottom;
            byte[] pixels = new byte[newWidth * newHeight];
            if (alpha == null) {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        pixels[q++] = this.pixels[p++];
                    }
                }
            } else {
                // Alpha grows alongside pixels, with its new cells left at 0.
                byte[] newAlpha = new byte[newWidth * newHeight];
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        newAlpha[q] = alpha[p];
                        pixels[q++] = this.pixels[p++];
                    }
                }
                alpha = newAlpha;
            }
            offsetX -= left;
            offsetY -= top;
            padRight -= right;
            padBottom -= bottom;
            width = newWidth;
            height = newHeight;
            this.pixels = pixels;
        }
    }

    // Draws a shadow below and to the right of opaque pixels in the given color.
    @Override
    public void setDepthBias(int color) {
        // Shadow painting again, one cell down and to the right of each opaque pixel, into cells
        // whose palette colour is 0.
        int colorIndex = -1;
        // The palette array may be replaced here, so the loops below read the field after any
        // append.
        if (palette.length < 255) {
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            int bestDistance = Integer.MAX_VALUE;
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int entry = palette[index];
                int entryRed = (entry >> 16) & 0xff;
                int entryGreen = (entry >> 8) & 0xff;
                int entryBlue = entry & 0xff;
                int dr = red - entryRed;
                if (dr < 0) {
                    dr = -dr;
                }
                int dg = green - entryGreen;
                if (dg < 0) {
                    dg = -dg;
                }
                int db = blue - entryBlue;
                if (db < 0) {
                    db = -db;
                }
                int distance = dr + dg + db;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    colorIndex = index;
                }
            }
        }
        // The order runs from the last row to row 1 and from the last column to column 1, so every
        // read of the up-left cell sees original data.
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                if (palette[pixels[x + row] & 0xff] == 0 &&
                    palette[pixels[x + row - 1 - width] & 0xff] != 0) {
                    pixels[x + row] = (byte) colorIndex;
                }
            }
        }
    }

    // Adds the given amounts to the channels of each palette color, clamped to 0..255.
    @Override
    public void setBounds(int redDelta, int greenDelta, int blueDelta) {
        // Same clamped channel shift as shear, skipping index 0 and the entries equal to 1 or
        // 0xff00ff.
        for (int index = 1; index < palette.length; index++) {
            if (palette[index] != 1 && palette[index] != 0xff00ff) {
                int r = ((palette[index] >> 16) & 0xff) + redDelta;
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }
                int g = ((palette[index] >> 8) & 0xff) + greenDelta;
                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }
                int b = ((palette[index] >> 0) & 0xff) + blueDelta;
                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }
                // Drops any high byte of the entry while packing the three clamped channels.
                palette[index] = (r << 16) | (g << 8) | b;
            }
        }
    }

    // Draws a shadow below and to the right of opaque pixels in the given color.
    @Override
    public void setFogDepth(int color) {
        // Same shadow algorithm as setAlpha and setDepthBias, with the same palette selection.
        int colorIndex = -1;
        if (palette.length < 255) {
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            int bestDistance = Integer.MAX_VALUE;
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int entry = palette[index];
                int entryRed = (entry >> 16) & 0xff;
                int entryGreen = (entry >> 8) & 0xff;
                int entryBlue = entry & 0xff;
                int dr = red - entryRed;
                if (dr < 0) {
                    dr = -dr;
                }
                int dg = green - entryGreen;
                if (dg < 0) {
                    dg = -dg;
                }
                int db = blue - entryBlue;
                if (db < 0) {
                    db = -db;
                }
                int distance = dr + dg + db;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    colorIndex = index;
                }
            }
        }
        // Skipping y = 0 and x = 0 keeps the up-left index x + row - 1 - width non-negative.
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                if (palette[pixels[x + row] & 0xff] == 0 &&
                    palette[pixels[x + row - 1 - width] & 0xff] != 0) {
                    pixels[x + row] = (byte) colorIndex;
                }
            }
        }
    }

    // Flips the image vertically.
    @Override
    public void popMatrix() {
        // Vertical flip in place, swapping the top half of the rows with the bottom half and then
        // swapping the top and bottom margins.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    p++;
                    q++;
                }
            }
        } else {
            // Alpha swaps alongside pixels so the two arrays stay in step.
            byte[] alphaBytes = alpha;
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                    p++;
                    q++;
                }
            }
        }
        int temp = offsetY;
        offsetY = padBottom;
        padBottom = temp;
    }

    // Rotates the image a quarter turn clockwise, padding included.
    @Override
    public void compact() {
        // Quarter turn clockwise into new arrays. Source column x becomes destination row x, read
        // from the bottom row up.
        byte[] pixels = new byte[width * height];
        int p = 0;
        if (alpha == null) {
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    pixels[p++] = this.pixels[x + (y * width)];
                }
            }
            this.pixels = pixels;
        } else {
            byte[] rotatedAlpha = new byte[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    pixels[p] = this.pixels[x + (y * width)];
                    rotatedAlpha[p++] = alpha[x + (y * width)];
                }
            }
            this.pixels = pixels;
            alpha = rotatedAlpha;
        }
        // The margins rotate in the same direction as the pixels, so the padded frame keeps
        // surrounding the image.
        int temp = offsetY;
        offsetY = offsetX;
        offsetX = padBottom;
        padBottom = padRight;
        padRight = temp;
        temp = height;
        height = width;
        width = temp;
    }

    // Rotates the image a quarter turn clockwise, padding included.
    @Override
    public void rewind() {
        // The same clockwise quarter turn as disableBlend and compact. Four calls in a row return
        // every field to its start.
        byte[] pixels = new byte[width * height];
        int p = 0;
        if (alpha == null) {
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    pixels[p++] = this.pixels[x + (y * width)];
                }
            }
            this.pixels = pixels;
        } else {
            byte[] rotatedAlpha = new byte[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    pixels[p] = this.pixels[x + (y * width)];
                    rotatedAlpha[p++] = alpha[x + (y * width)];
                }
            }
            this.pixels = pixels;
            alpha = rotatedAlpha;
        }
        // The margin order moves left to top, bottom to left, right to bottom and top to right.
        int temp = offsetY;
        offsetY = offsetX;
        offsetX = padBottom;
        padBottom = padRight;
        padRight = temp;
        temp = height;
        height = width;
        width = temp;
    }

    // Grows the pixel area by up to the given amount on each side, within the padded bounds.
    @Override
    public void setRenderMode(int amount) {
        // Margin-limited growth, as in setPriority. The frame size stays fixed, while width,
        // height and the margins trade amounts.
        int fullWidth = getCapacity();
        int fullHeight = getMinZ();
        if (width != fullWidth || height != fullHeight) {
            int left = amount;
            if (left > offsetX) {
                left = offsetX;
            }
            int right = amount;
            if (right + offsetX + width > fullWidth) {
                right = fullWidth - offsetX - width;
            }
            int top = amount;
            if (top > offsetY) {
                top = offsetY;
            }
            int bottom = amount;
            if (bottom + offsetY + height > fullHeight) {
                // Caps bottom at padBottom, so offsetY + newHeight never exceeds the frame height.
                bottom = fullHeight - offsetY - height;
            }
            int newWidth = width + left + right;
            int newHeight = height + top + bottom;
            byte[] pixels = new byte[newWidth * newHeight];
            if (alpha == null) {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        pixels[q++] = this.pixels[p++];
                    }
                }
            } else {
                byte[] newAlpha = new byte[newWidth * newHeight];
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        newAlpha[q] = alpha[p];
                        pixels[q++] = this.pixels[p++];
                    }
                }
                alpha = newAlpha;
            }
            // Subtracting the amounts each side gained keeps offsetX + width + padRight and
            // offsetY + height + padBottom constant.
            offsetX -= left;
            offsetY -= top;
            padRight -= right;
            padBottom -= bottom;
            width = newWidth;
            height = newHeight;
            this.pixels = pixels;
        }
    }

    // Flips the image vertically.
    @Override
    public void rotateY() {
        // In-place vertical flip. Height 4 swaps rows 0 and 3 and rows 1 and 2; height 1 does
        // nothing to the pixels but still swaps the top and bottom margins.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    p++;
                    q++;
                }
            }
        } else {
            byte[] alphaBytes = alpha;
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                    p++;
                    q++;
                }
            }
        }
        int temp = offsetY;
        offsetY = padBottom;
        padBottom = temp;
    }

    // Flips the image vertically.
    @Override
    public void resetMatrix() {
        // In-place vertical flip with the matching swap of the top and bottom margins.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    p++;
                    q++;
                }
            }
        } else {
            byte[] alphaBytes = alpha;
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                    p++;
                    q++;
                }
            }
        }
        // Only the vertical margins change; the horizontal ones stay put.
        int temp = offsetY;
        offsetY = padBottom;
        padBottom = temp;
    }

    // Outlines opaque pixels with the given color; once the palette is full the nearest entry is used.
    @Override
    public void setFlags(int color) {
        // Here the local pixels holds the output and this.pixels the source. The outline logic and
        // the palette choice match setOpacity.
        int colorIndex = -1;
        if (palette.length < 255) {
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            // Full palette: nearest entry by summed absolute differences in the red, green and
            // blue bytes, keeping the first on a tie.
            int distance = Integer.MAX_VALUE;
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int p = palette[index];
                int r2 = (p >> 16) & 0xff;
                int g2 = (p >> 8) & 0xff;
                int b2 = p & 0xff;

                int dr = r - r2;
                if (dr < 0) {
                    dr = -dr;
                }

                int dg = g - g2;
                if (dg < 0) {
                    dg = -dg;
                }

                int db = b - b2;
                if (db < 0) {
                    db = -db;
                }

                int d = dr + dg + db;
                if (d < distance) {
                    distance = d;
                    colorIndex = index;
                }
            }
        }
        int p = 0;
        // The output is separate from the source, so newly painted outline cells do not count as
        // opaque neighbours.
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index1 = this.pixels[p] & 0xff;
                // Only cells whose palette colour is 0 are candidates for the outline.
                if (palette[index1] == 0) {
                    if (x > 0 && palette[this.pixels[p - 1] & 0xff] != 0) {
                        index1 = colorIndex;
                    } else if (y > 0 && palette[this.pixels[p - width] & 0xff] != 0) {
                        index1 = colorIndex;
                    } else if (x < width - 1 && palette[this.pixels[p + 1] & 0xff] != 0) {
                        index1 = colorIndex;
                    } else if (y < height - 1 && palette[this.pixels[p + width] & 0xff] != 0) {
                        index1 = colorIndex;
                    }
                }
                pixels[p++] = (byte) index1;
            }
        }
        this.pixels = pixels;
    }

    // Grows the pixel area by up to the given amount on each side, within the padded bounds.
    @Override
    public void setColor(int amount) {
        // Margin-limited growth, as in setPriority. It does nothing when every margin is already
        // zero.
        int fullWidth = getCapacity();
        int fullHeight = getMinZ();
        if (width != fullWidth || height != fullHeight) {
            int left = amount;
            if (left > offsetX) {
                left = offsetX;
            }
            int right = amount;
            if (right + offsetX + width > fullWidth) {
                right = fullWidth - offsetX - width;
            }
            int top = amount;
            if (top > offsetY) {
                top = offsetY;
            }
            int bottom = amount;
            if (bottom + offsetY + height > fullHeight) {
                bottom = fullHeight - offsetY - height;
            }
            int newWidth = width + left + right;
            int newHeight = height + top + bottom;
            // The new row stride is newWidth, so each copied row starts at (y + top) * newWidth +
            // left.
            byte[] pixels = new byte[newWidth * newHeight];
            if (alpha == null) {
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        pixels[q++] = this.pixels[p++];
                    }
                }
            } else {
                byte[] newAlpha = new byte[newWidth * newHeight];
                for (int y = 0; y < height; y++) {
                    int p = y * width;
                    int q = (y + top) * newWidth + left;
                    for (int x = 0; x < width; x++) {
                        newAlpha[q] = alpha[p];
                        pixels[q++] = this.pixels[p++];
                    }
                }
                alpha = newAlpha;
            }
            offsetX -= left;
            offsetY -= top;
            padRight -= right;
            padBottom -= bottom;
            width = newWidth;
            height = newHeight;
            this.pixels = pixels;
        }
    }

    // Flips the image vertically.
    @Override
    public void popMatrixAlt() {
        // In-place vertical flip, identical in effect to enableBlend.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    p++;
                    q++;
                }
            }
        } else {
            byte[] alphaBytes = alpha;
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                    p++;
                    q++;
                }
            }
        }
        // Swaps the top and bottom margins so the flipped image sits mirrored in the frame.
        int temp = offsetY;
        offsetY = padBottom;
        padBottom = temp;
    }

    // Flips the image horizontally.
    @Override
    public void bindTexture() {
        // In-place horizontal mirror of each row, with alpha mirrored alongside. The left and
        // right margins swap afterwards.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = height - 1; y >= 0; y--) {
                int p = y * width;
                int q = (y + 1) * width;
                for (; p < q; p++) {
                    q--;
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                }
            }
        } else {
            byte[] alphaBytes = alpha;
            for (int y = height - 1; y >= 0; y--) {
                int p = y * width;
                int q = (y + 1) * width;
                for (; p < q; p++) {
                    q--;
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                }
            }
        }
        // Calling it twice restores both the pixels and the margins.
        int i = offsetX;
        offsetX = padRight;
        padRight = i;
    }

    // Adds the given amounts to the channels of each palette color, clamped to 0..255.
    @Override
    public void translate(int redDelta, int greenDelta, int blueDelta) {
        // Clamped channel shift on palette entries from index 1 on, leaving entries equal to 1 or
        // 0xff00ff untouched. Pixels are not touched, so every pixel sharing an entry changes
        // together.
        for (int index = 1; index < palette.length; index++) {
            if (palette[index] != 1 && palette[index] != 0xff00ff) {
                int r = ((palette[index] >> 16) & 0xff) + redDelta;
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }
                int g = ((palette[index] >> 8) & 0xff) + greenDelta;
                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }
                int b = ((palette[index] >> 0) & 0xff) + blueDelta;
                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }
                palette[index] = (r << 16) | (g << 8) | b;
            }
        }
    }

    // Adds the given amounts to the channels of each palette color, clamped to 0..255.
    @Override
    public void scale(int redDelta, int greenDelta, int blueDelta) {
        // Adds the deltas rather than multiplying by them; each channel is clamped to 0..255 as in
        // shear.
        for (int index = 1; index < palette.length; index++) {
            if (palette[index] != 1 && palette[index] != 0xff00ff) {
                // A delta of -300 sends any channel to 0, and +300 sends it to 255.
                int r = ((palette[index] >> 16) & 0xff) + redDelta;
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }
                int g = ((palette[index] >> 8) & 0xff) + greenDelta;
                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }
                int b = ((palette[index] >> 0) & 0xff) + blueDelta;
                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }
                palette[index] = (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * Reports whether per-pixel alpha is present.
     */
    @Override
    public boolean isLocked() {
        return alpha != null;
    }

    /**
     * Same lookup as getAbsolute: the raw palette colour at stored (x, y), without alpha.
     */
    @Override
    public int getRelativeX(int x, int y) {
        return palette[pixels[x + (y * width)] & 0xff];
    }

    /**
     * Same lookup as getAbsolute.
     */
    @Override
    public int getRelativeY(int x, int y) {
        return palette[pixels[x + (y * width)] & 0xff];
    }

    /**
     * Same lookup as getAbsolute.
     */
    @Override
    public int getRelativeZ(int x, int y) {
        return palette[pixels[x + (y * width)] & 0xff];
    }

    /**
     * Top margin.
     */
    @Override
    public int getClipX() {
        return offsetY;
    }

    /**
     * Full padded height, the same sum as getMinZ.
     */
    @Override
    public int getSurfaceOffset() {
        return height + offsetY + padBottom;
    }

    // Outlines opaque pixels with the given color; once the palette is full the nearest entry is used.
    @Override
    public void setLineWidth(int color) {
        // Outline with palette selection, as in setOpacity. The field pixels is read as the source
        // throughout, and it is replaced only after the whole output is built.
        int colorIndex = -1;
        if (palette.length < 255) {
            for (int index = 0; index < palette.length; index++) {
                if (palette[index] == color) {
                    colorIndex = index;
                    break;
                }
            }
            if (colorIndex == -1) {
                colorIndex = palette.length;
                int[] newPalette = new int[palette.length + 1];
                System.arraycopy(palette, 0, newPalette, 0, palette.length);
                palette = newPalette;
                newPalette[colorIndex] = color;
            }
        } else {
            // A full palette gains no entry; the closest existing colour stands in for the
            // requested one.
            int bestDistance = Integer.MAX_VALUE;
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            for (int index = 0; index < palette.length; index++) {
                int entry = palette[index];
                int entryRed = (entry >> 16) & 0xff;
                int entryGreen = (entry >> 8) & 0xff;
                int entryBlue = entry & 0xff;
                int dr = red - entryRed;
                if (dr < 0) {
                    dr = -dr;
                }
                int dg = green - entryGreen;
                if (dg < 0) {
                    dg = -dg;
                }
                int db = blue - entryBlue;
                if (db < 0) {
                    db = -db;
                }
                int distance = dr + dg + db;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    colorIndex = index;
                }
            }
        }
        int p = 0;
        byte[] outlined = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = pixels[p] & 0xff;
                // Pixels that are already opaque keep their index, so only transparent cells
                // bordering opaque ones change.
                if (palette[value] == 0) {
                    if (x > 0 && palette[pixels[p - 1] & 0xff] != 0) {
                        value = colorIndex;
                    } else if (y > 0 && palette[pixels[p - width] & 0xff] != 0) {
                        value = colorIndex;
                    } else if (x < width - 1 && palette[pixels[p + 1] & 0xff] != 0) {
                        value = colorIndex;
                    } else if (y < height - 1 && palette[pixels[p + width] & 0xff] != 0) {
                        value = colorIndex;
                    }
                }
                outlined[p++] = (byte) value;
            }
        }
        // Assigning the field last keeps every neighbour test above reading the unmodified source.
        pixels = outlined;
    }

    // Flips the image vertically.
    @Override
    public void sortFaces() {
        // In-place vertical flip with the top and bottom margins swapped, as in enableBlend.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    p++;
                    q++;
                }
            }
        } else {
            byte[] alphaBytes = alpha;
            for (int y = (height >> 1) - 1; y >= 0; y--) {
                int p = y * width;
                int q = (height - y - 1) * width;
                for (int x = -width; x < 0; x++) {
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                    p++;
                    q++;
                }
            }
        }
        int temp = offsetY;
        offsetY = padBottom;
        padBottom = temp;
    }

    // Flips the image horizontally.
    @Override
    public void pushMatrix() {
        // In-place horizontal mirror, as in clearBuffer, followed by a swap of the left and right
        // margins.
        byte[] pixels = this.pixels;
        if (alpha == null) {
            for (int y = height - 1; y >= 0; y--) {
                int p = y * width;
                int q = (y + 1) * width;
                for (; p < q; p++) {
                    q--;
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                }
            }
        } else {
            byte[] alphaBytes = alpha;
            for (int y = height - 1; y >= 0; y--) {
                int p = y * width;
                int q = (y + 1) * width;
                // q is decremented before each swap because it starts one past the last cell of
                // the row.
                for (; p < q; p++) {
                    q--;
                    byte b = pixels[p];
                    pixels[p] = pixels[q];
                    pixels[q] = b;
                    byte swapAlpha = alphaBytes[p];
                    alphaBytes[p] = alphaBytes[q];
                    alphaBytes[q] = swapAlpha;
                }
            }
        }
        int i = offsetX;
        offsetX = padRight;
        padRight = i;
    }

    /**
     * Bottom margin.
     */
    @Override
    public int getTileCount() {
        return padBottom;
    }

    /**
     * Left margin.
     */
    @Override
    public int getMinY() {
        return offsetX;
    }

    /**
     * Left margin.
     */
    @Override
    public int getMaxX() {
        return offsetX;
    }

    /**
     * Same lookup as getAbsolute; the & 0xff keeps byte values above 127 as indices 128 to 255.
     */
    @Override
    public int mapCoord(int x, int y) {
        return palette[pixels[x + (y * width)] & 0xff];
    }

    /**
     * Zeroes all four margins, as in invalidate, so the frame collapses to the stored area.
     */
    @Override
    public void flush() {
        padBottom = 0;
        offsetY = 0;
        padRight = 0;
        offsetX = 0;
    }

    /**
     * Full padded width, the same sum as getCapacity.
     */
    @Override
    public int getTextureId() {
        return width + offsetX + padRight;
    }
}
