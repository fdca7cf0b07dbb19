/*
 * Keeps a packed ARGB image as a row-major int array of innerWidth by innerHeight pixels, placed
 * on a larger full canvas by four margins. Mirrors and quarter turns move the pixels and also swap
 * or rotate the margins so the image keeps its place on that canvas. Padding grows the stored area
 * into the margins. Colour offsets, outline passes and shadow passes change pixel values only. The
 * hasAlpha flag records whether any pixel lacks full opacity; the constructor, padding and outline
 * passes recompute it, and several boolean getters return it.
 */
package com.allabex;

public class ArgbRasterizer extends AbstractRasterizer {
    /**
     * True when at least one pixel's top (alpha) byte is below 0xff; it stays false for an empty
     * array.
     */
    boolean hasAlpha = false;
    /**
     * Width of the stored area and the row stride of pixels, so pixels.length must equal
     * innerWidth times innerHeight.
     */
    int innerWidth;
    /**
     * Empty columns to the right of the stored area on the full canvas; full width is innerWidth +
     * cropLeft + cropRight.
     */
    int cropRight;
    /**
     * Height of the stored area in rows.
     */
    int innerHeight;
    /**
     * Empty rows above the stored area; with cropLeft it gives the offset where the stored area
     * lands when expanded to the full canvas.
     */
    int cropTop;
    /**
     * Empty rows below the stored area.
     */
    int cropBottom;
    /**
     * Row-major ARGB values at index x + y * innerWidth, with alpha in the top byte.
     */
    int[] pixels;
    /**
     * Empty columns to the left of the stored area.
     */
    int cropLeft;

    /**
     * Drops all four margins, so the full canvas shrinks to the stored area and later padding or
     * expanding calls have nothing to add.
     */
    @Override
    public void rotateX() {
        cropBottom = 0;
        cropTop = 0;
        cropRight = 0;
        cropLeft = 0;
    }

    /**
     * Keeps the given array itself rather than a copy, so in-place edits such as mirrors and
     * colour offsets show in the caller's array until a method replaces it. All margins start at
     * zero, so the full canvas equals the stored area.
     */
    ArgbRasterizer(int innerWidth, int innerHeight, int[] pixels) {
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        this.pixels = pixels;
        // any pixel that is not fully opaque marks the image as having alpha
        for (int i = 0; i < this.pixels.length; i++) {
            // Masking with ~0xffffff keeps only the alpha byte, and -16777216 is 0xff000000, so
            // the test holds for any alpha below 255; for 0x80ffffff the masked value is
            // 0x80000000, which differs, so hasAlpha becomes true.
            if ((this.pixels[i] & ~0xffffff) != -16777216) {
                this.hasAlpha = true;
                break;
            }
        }
    }

    // grows the stored area by up to padding pixels on each side, limited by the crop margins
    @Override
    public void setShadowLevel(int padding) {
        // Full canvas size from the current margins; when both match the stored size every margin
        // is zero and there is nothing to pad into.
        int fullW = getCapacity();
        int fullH = getMinZ();
        if (innerWidth == fullW && innerHeight == fullH)
            return;
        // Each side's padding is cut to that side's margin; the right test reduces to padding >
        // cropRight because fullW - cropLeft - innerWidth equals cropRight, and the bottom test
        // likewise uses cropBottom.
        int padLeft = padding;
        if (padLeft > cropLeft)
            padLeft = cropLeft;
        int padRight = padding;
        if (padRight + cropLeft + innerWidth > fullW)
            padRight = fullW - cropLeft - innerWidth;
        int padTop = padding;
        if (padTop > cropTop)
            padTop = cropTop;
        int padBottom = padding;
        if (padBottom + cropTop + innerHeight > fullH)
            padBottom = fullH - cropTop - innerHeight;
        // Example: stored 10x10 with margins left 3, right 1, top 0, bottom 5 and padding 2 gives
        // pads 2, 1, 0, 2 and a new 13x12 area.
        int newInnerW = innerWidth + padLeft + padRight;
        int newInnerH = innerHeight + padTop + padBottom;
        // A new int array starts all zero, so the added border is fully transparent black.
        int[] padded = new int[newInnerW * newInnerH];
        // hasAlpha is rebuilt from the pixels as they are copied across.
        hasAlpha = false;
        for (int y = 0; y < innerHeight; y++) {
            int sIdx = y * innerWidth;
            // Each source row lands padTop rows down and padLeft columns in, using the new width
            // as stride.
            int dIdx = (y + padTop) * newInnerW + padLeft;
            for (int x = 0; x < innerWidth; x++) {
                if ((pixels[sIdx] & ~0xffffff) != -16777216)
                    hasAlpha = true;
                padded[dIdx++] = pixels[sIdx++];
            }
        }
        // Margins shrink by what was consumed so the full canvas keeps its size: in the example
        // full width is 10+3+1 = 14 before and 13+1+0 = 14 after, and full height 15 before and
        // 12+0+3 = 15 after.
        cropLeft -= padLeft;
        cropTop -= padTop;
        cropRight -= padRight;
        cropBottom -= padBottom;
        innerWidth = newInnerW;
        innerHeight = newInnerH;
        pixels = padded;
    }

    /**
     * Stored width, the same value returned by getFlags, getLineCount, getVisibleCount and
     * getRegionId.
     */
    @Override
    public int getDepth() {
        return innerWidth;
    }

    /**
     * Stored height, also returned by getVertexCount.
     */
    @Override
    public int getHeight() {
        return innerHeight;
    }

    /**
     * Full canvas width, which the padding and expanding methods rely on; getTextureId,
     * getIndexCount, getCursor and getFaceCount return the same sum.
     */
    @Override
    public int getCapacity() {
        return innerWidth + cropLeft + cropRight;
    }

    /**
     * Full canvas height, also returned by getSurfaceOffset.
     */
    @Override
    public int getMinZ() {
        return innerHeight + cropTop + cropBottom;
    }

    /**
     * Right margin, as also returned by getOffsetY, getWidth and getMaxZ.
     */
    @Override
    public int getMode() {
        return cropRight;
    }

    @Override
    public int getOffsetY() {
        return cropRight;
    }

    /**
     * Top margin, also returned by getSampleCount.
     */
    @Override
    public int getClipX() {
        return cropTop;
    }

    @Override
    public int getTextureId() {
        return innerWidth + cropLeft + cropRight;
    }

    /**
     * Left margin, as also returned by getMaxX, getMinX, getMinY and getStride.
     */
    @Override
    public int getMaxY() {
        return cropLeft;
    }

    /**
     * Same padding steps as setShadowLevel: each side grows by padding cut to its margin, old
     * pixels are copied in at the new left and top offsets, hasAlpha is rebuilt and the margins
     * shrink by the same amounts.
     */
    @Override
    public void setColor(int padding) {
        int fullW = getCapacity();
        int fullH = getMinZ();
        if (innerWidth == fullW && innerHeight == fullH)
            return;
        int padLeft = padding;
        if (padLeft > cropLeft)
            padLeft = cropLeft;
        int padRight = padding;
        if (padRight + cropLeft + innerWidth > fullW)
            padRight = fullW - cropLeft - innerWidth;
        int padTop = padding;
        if (padTop > cropTop)
            padTop = cropTop;
        int padBottom = padding;
        if (padBottom + cropTop + innerHeight > fullH)
            padBottom = fullH - cropTop - innerHeight;
        int newInnerW = innerWidth + padLeft + padRight;
        int newInnerH = innerHeight + padTop + padBottom;
        int[] padded = new int[newInnerW * newInnerH];
        hasAlpha = false;
        for (int y = 0; y < innerHeight; y++) {
            int sIdx = y * innerWidth;
            int dIdx = (y + padTop) * newInnerW + padLeft;
            for (int x = 0; x < innerWidth; x++) {
                if ((pixels[sIdx] & ~0xffffff) != -16777216)
                    hasAlpha = true;
                padded[dIdx++] = pixels[sIdx++];
            }
        }
        cropLeft -= padLeft;
        cropTop -= padTop;
        cropRight -= padRight;
        cropBottom -= padBottom;
        innerWidth = newInnerW;
        innerHeight = newInnerH;
        pixels = padded;
    }

    /**
     * Constant false, like isClipped and isEnabled.
     */
    @Override
    public boolean isDirty() {
        return false;
    }

    /**
     * Clears all four margins the same way as rotateX.
     */
    @Override
    public void flush() {
        cropBottom = 0;
        cropTop = 0;
        cropRight = 0;
        cropLeft = 0;
    }

    // mirrors the image horizontally
    @Override
    public void reset() {
        // Each row is reversed in place by swapping from both ends; z starts one past the row end
        // and is decremented before use, and the loop stops when the indices meet, so an odd-width
        // row keeps its middle pixel.
        int[] src = pixels;
        int end = innerHeight - 1;
        while (end >= 0) {
            int y = end * innerWidth;
            int z = (end + 1) * innerWidth;
            while (y < z) {
                z--;
                int val = src[y];
                src[y] = src[z];
                src[z] = val;
                y++;
            }
            end--;
        }
        // Left and right margins trade places so the mirrored image still sits at the matching
        // spot on the full canvas.
        int swap = cropLeft;
        cropLeft = cropRight;
        cropRight = swap;
    }

    // mirrors the image vertically
    @Override
    public void enableBlend() {
        int[] src = pixels;
        // Row pairs (r, innerHeight-1-r) are swapped for r from innerHeight/2 - 1 down to 0; with
        // height 5, rows 1 and 3 swap, then 0 and 4, and row 2 stays.
        int contradiction = (innerHeight >> 1) - 1;
        while (contradiction >= 0) {
            int i = contradiction * innerWidth;
            int j = (innerHeight - contradiction - 1) * innerWidth;
            // k only counts one full row from -innerWidth up to 0; i and j carry the actual
            // indices.
            for (int k = -innerWidth; k < 0; k++) {
                int tmp = src[i];
                src[i] = src[j];
                src[j] = tmp;
                i++;
                j++;
            }
            contradiction--;
        }
        // Top and bottom margins trade places to follow the flip.
        int swap = cropTop;
        cropTop = cropBottom;
        cropBottom = swap;
    }

    // rotates the image by a quarter turn
    @Override
    public void disableBlend() {
        // Output row x is column x read from the bottom row upward, so the bottom-left pixel
        // becomes the top-left one and the turn is clockwise; a 2-wide, 3-high image becomes 3
        // wide and 2 high.
        int[] data1 = new int[innerWidth * innerHeight];
        int i = 0;
        for (int x = 0; x < innerWidth; x++) {
            for (int y = innerHeight - 1; y >= 0; y--)
                data1[i++] = pixels[x + y * innerWidth];
        }
        pixels = data1;
        // Margins rotate with the image: old left becomes top, bottom becomes left, right becomes
        // bottom and top becomes right, then width and height swap; arrayStride is only the
        // temporary for both swaps.
        int arrayStride = cropTop;
        cropTop = cropLeft;
        cropLeft = cropBottom;
        cropBottom = cropRight;
        cropRight = arrayStride;
        arrayStride = innerHeight;
        innerHeight = innerWidth;
        innerWidth = arrayStride;
    }

    /**
     * With crop true and any nonzero margin, returns a new full-canvas array with the stored area
     * copied at (cropLeft, cropTop) and zero elsewhere; otherwise returns the internal array
     * itself, so writes to it change this image.
     */
    @Override
    public int[] getPixels(boolean crop) {
        if (crop && (getCapacity() != innerWidth || getMinZ() != innerHeight)) {
            int fullWidth = getCapacity();
            int[] full = new int[fullWidth * getMinZ()];
            for (int y = 0; y < innerHeight; y++) {
                int src = y * innerWidth;
                // Example: left margin 2, top margin 1 and full width 8 put stored row 0 at index
                // 2 + 1*8 = 10.
                int dst = cropLeft + (y + cropTop) * fullWidth;
                for (int x = 0; x < innerWidth; x++)
                    full[dst++] = pixels[src++];
            }
            return full;
        }
        return pixels;
    }

    // adds the given offsets to each colour channel, clamped to 0..255
    @Override
    public void shear(int red, int green, int blue) {
        for (int i = 0; i < pixels.length; i++) {
            // Each channel is pulled out, shifted by its offset and clamped; red 240 with +30
            // gives 270, stored as 255, and green 10 with -20 gives 0.
            int r = (pixels[i] >> 16 & 0xff) + red;
            if (r < 0)
                r = 0;
            else if (r > 255)
                r = 255;
            int g = (pixels[i] >> 8 & 0xff) + green;
            if (g < 0)
                g = 0;
            else if (g > 255)
                g = 255;
            int b = (pixels[i] >> 0 & 0xff) + blue;
            if (b < 0)
                b = 0;
            else if (b > 255)
                b = 255;
            // Only the low 24 bits are replaced and the alpha byte is kept as it was.
            pixels[i] = (pixels[i] & ~0xffffff | (r << 16 | g << 8 | b));
        }
    }

    /**
     * Reads the pixel at column id and row channel of the stored area, not counting margins; there
     * is no range check, so an id at or past innerWidth reads from the next row and an index
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int mapCoord(int id, int channel) {
        return pixels[id + channel * innerWidth];
    }

    @Override
    public boolean isClipped() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Same vertical mirror as enableBlend, swapping the top and bottom margins too.
     */
    @Override
    public void sortFaces() {
        int[] src = pixels;
        int end = (innerHeight >> 1) - 1;
        while (end >= 0) {
            int y = end * innerWidth;
            int z = (innerHeight - end - 1) * innerWidth;
            for (int x = -innerWidth; x < 0; x++) {
                int i = src[y];
                src[y] = src[z];
                src[z] = i;
                y++;
                z++;
            }
            end--;
        }
        int swap = cropTop;
        cropTop = cropBottom;
        cropBottom = swap;
    }

    /**
     * Returns hasAlpha, as do isLocked, isFull, hasTexture and isTransparent.
     */
    @Override
    public boolean isReady() {
        return hasAlpha;
    }

    @Override
    public boolean isLocked() {
        return hasAlpha;
    }

    @Override
    public boolean isFull() {
        return hasAlpha;
    }

    @Override
    public int getFlags() {
        return innerWidth;
    }

    /**
     * Bottom margin, as also returned by getLayerCount, getTileCount and getOffsetX.
     */
    @Override
    public int getClipY() {
        return cropBottom;
    }

    @Override
    public int getLineCount() {
        return innerWidth;
    }

    /**
     * Same horizontal mirror as reset, including the swap of the left and right margins.
     */
    @Override
    public void pushMatrix() {
        int[] src = pixels;
        int end = innerHeight - 1;
        while (end >= 0) {
            int y = end * innerWidth;
            int z = (end + 1) * innerWidth;
            while (y < z) {
                z--;
                int val = src[y];
                src[y] = src[z];
                src[z] = val;
                y++;
            }
            end--;
        }
        int swap = cropLeft;
        cropLeft = cropRight;
        cropRight = swap;
    }

    // fills transparent pixels next to a non-transparent one with the edge colour
    @Override
    public void setOpacity(int edgeColor) {
        // Neighbours are read from the unchanged pixels array while results go to out, so a pixel
        // filled in this pass never causes its own neighbours to be filled and the outline is one
        // pixel thick.
        int k = 0;
        hasAlpha = false;
        int[] out = new int[innerWidth * innerHeight];
        for (int partID = 0; partID < innerHeight; partID++) {
            for (int y = 0; y < innerWidth; y++) {
                int color = pixels[k];
                // Only pixels with alpha exactly 0 are candidates, and a neighbour counts when its
                // alpha is above 0; left, up, right and down are tried in turn, and the bounds
                // checks keep edge pixels from reading across a row end or outside the array.
                if ((color & ~0xffffff) == 0) {
                    if (y > 0 && (pixels[k - 1] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (partID > 0 && (pixels[k - innerWidth] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (y < innerWidth - 1 && (pixels[k + 1] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (partID < innerHeight - 1 && (pixels[k + innerWidth] & ~0xffffff) != 0)
                        color = edgeColor;
                }
                // hasAlpha is rebuilt from the finished pixels, so it also reflects the alpha of
                // edgeColor wherever that was written.
                if ((color & ~0xffffff) != -16777216)
                    hasAlpha = true;
                out[k++] = color;
            }
        }
        pixels = out;
    }

    @Override
    public int getIndexCount() {
        return innerWidth + cropLeft + cropRight;
    }

    @Override
    public int getCursor() {
        return innerWidth + cropLeft + cropRight;
    }

    @Override
    public int getMaxX() {
        return cropLeft;
    }

    @Override
    public int getFaceCount() {
        return innerWidth + cropLeft + cropRight;
    }

    @Override
    public int getMinX() {
        return cropLeft;
    }

    @Override
    public int getMinY() {
        return cropLeft;
    }

    /**
     * Same vertical mirror as enableBlend, with top and bottom margins swapped.
     */
    @Override
    public void resetMatrix() {
        int[] src = pixels;
        int end = (innerHeight >> 1) - 1;
        while (end >= 0) {
            int y = end * innerWidth;
            int z = (innerHeight - end - 1) * innerWidth;
            for (int x = -innerWidth; x < 0; x++) {
                int i = src[y];
                src[y] = src[z];
                src[z] = i;
                y++;
                z++;
            }
            end--;
        }
        int swap = cropTop;
        cropTop = cropBottom;
        cropBottom = swap;
    }

    /**
     * Same column and row lookup as mapCoord.
     */
    @Override
    public int getAbsolute(int id, int channel) {
        return pixels[id + channel * innerWidth];
    }

    @Override
    public boolean hasTexture() {
        return hasAlpha;
    }

    @Override
    public int getLayerCount() {
        return cropBottom;
    }

    // paints transparent pixels whose upper-left neighbour is non-transparent with the shadow colour
    @Override
    public void setAlpha(int shadow) {
        // Runs from the bottom-right corner toward the top-left and skips row 0 and column 0,
        // which have no upper-left neighbour; each pixel's upper-left neighbour is visited later,
        // so every test sees the original value and the shadow is exactly one pixel deep, offset
        // one down and one right.
        for (int i = innerHeight - 1; i > 0; i--) {
            int q = i * innerWidth;
            for (int id = innerWidth - 1; id > 0; id--) {
                if ((pixels[id + q] & ~0xffffff) == 0 && (pixels[id + q - 1 - innerWidth] & ~0xffffff) != 0)
                    pixels[id + q] = shadow;
            }
        }
    }

    /**
     * Same clamped per-channel offset as shear, leaving alpha unchanged.
     */
    @Override
    public void scale(int red, int green, int blue) {
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16 & 0xff) + red;
            if (r < 0)
                r = 0;
            else if (r > 255)
                r = 255;
            int g = (pixels[i] >> 8 & 0xff) + green;
            if (g < 0)
                g = 0;
            else if (g > 255)
                g = 255;
            int b = (pixels[i] >> 0 & 0xff) + blue;
            if (b < 0)
                b = 0;
            else if (b > 255)
                b = 255;
            pixels[i] = (pixels[i] & ~0xffffff | (r << 16 | g << 8 | b));
        }
    }

    @Override
    public int getVisibleCount() {
        return innerWidth;
    }

    @Override
    public int getStride() {
        return cropLeft;
    }

    /**
     * Same diagonal shadow pass as setAlpha, working backward so each test sees original pixels.
     */
    @Override
    public void setLightLevel(int shadow) {
        for (int y = innerHeight - 1; y > 0; y--) {
            int q = y * innerWidth;
            for (int x = innerWidth - 1; x > 0; x--) {
                if ((pixels[x + q] & ~0xffffff) == 0 && (pixels[x + q - 1 - innerWidth] & ~0xffffff) != 0)
                    pixels[x + q] = shadow;
            }
        }
    }

    /**
     * Clears all four margins, as rotateX and flush do.
     */
    @Override
    public void invalidate() {
        cropBottom = 0;
        cropTop = 0;
        cropRight = 0;
        cropLeft = 0;
    }

    @Override
    public int getSampleCount() {
        return cropTop;
    }

    /**
     * Same padding steps as setShadowLevel, growing into the margins and shrinking them by the
     * amount used.
     */
    @Override
    public void setPriority(int padding) {
        int fullW = getCapacity();
        int fullH = getMinZ();
        if (innerWidth == fullW && innerHeight == fullH)
            return;
        int padLeft = padding;
        if (padLeft > cropLeft)
            padLeft = cropLeft;
        int padRight = padding;
        if (padRight + cropLeft + innerWidth > fullW)
            padRight = fullW - cropLeft - innerWidth;
        int padTop = padding;
        if (padTop > cropTop)
            padTop = cropTop;
        int padBottom = padding;
        if (padBottom + cropTop + innerHeight > fullH)
            padBottom = fullH - cropTop - innerHeight;
        int newInnerW = innerWidth + padLeft + padRight;
        int newInnerH = innerHeight + padTop + padBottom;
        int[] padded = new int[newInnerW * newInnerH];
        hasAlpha = false;
        for (int y = 0; y < innerHeight; y++) {
            int sIdx = y * innerWidth;
            int dIdx = (y + padTop) * newInnerW + padLeft;
            for (int x = 0; x < innerWidth; x++) {
                if ((pixels[sIdx] & ~0xffffff) != -16777216)
                    hasAlpha = true;
                padded[dIdx++] = pixels[sIdx++];
            }
        }
        cropLeft -= padLeft;
        cropTop -= padTop;
        cropRight -= padRight;
        cropBottom -= padBottom;
        innerWidth = newInnerW;
        innerHeight = newInnerH;
        pixels = padded;
    }

    /**
     * Same padding steps as setShadowLevel, growing into the margins and shrinking them by the
     * amount used.
     */
    @Override
    public void setRenderMode(int padding) {
        int fullW = getCapacity();
        int fullH = getMinZ();
        if (innerWidth == fullW && innerHeight == fullH)
            return;
        int padLeft = padding;
        if (padLeft > cropLeft)
            padLeft = cropLeft;
        int padRight = padding;
        if (padRight + cropLeft + innerWidth > fullW)
            padRight = fullW - cropLeft - innerWidth;
        int padTop = padding;
        if (padTop > cropTop)
            padTop = cropTop;
        int padBottom = padding;
        if (padBottom + cropTop + innerHeight > fullH)
            padBottom = fullH - cropTop - innerHeight;
        int newInnerW = innerWidth + padLeft + padRight;
        int newInnerH = innerHeight + padTop + padBottom;
        int[] padded = new int[newInnerW * newInnerH];
        hasAlpha = false;
        for (int y = 0; y < innerHeight; y++) {
            int sIdx = y * innerWidth;
            int dIdx = (y + padTop) * newInnerW + padLeft;
            for (int x = 0; x < innerWidth; x++) {
                if ((pixels[sIdx] & ~0xffffff) != -16777216)
                    hasAlpha = true;
                padded[dIdx++] = pixels[sIdx++];
            }
        }
        cropLeft -= padLeft;
        cropTop -= padTop;
        cropRight -= padRight;
        cropBottom -= padBottom;
        innerWidth = newInnerW;
        innerHeight = newInnerH;
        pixels = padded;
    }

    @Override
    public int getTileCount() {
        return cropBottom;
    }

    /**
     * Same diagonal shadow pass as setAlpha.
     */
    @Override
    public void setDepthBias(int shadow) {
        for (int y = innerHeight - 1; y > 0; y--) {
            int q = y * innerWidth;
            for (int x = innerWidth - 1; x > 0; x--) {
                if ((pixels[x + q] & ~0xffffff) == 0 && (pixels[x + q - 1 - innerWidth] & ~0xffffff) != 0)
                    pixels[x + q] = shadow;
            }
        }
    }

    @Override
    public int getOffsetX() {
        return cropBottom;
    }

    /**
     * Same diagonal shadow pass as setAlpha.
     */
    @Override
    public void setFogDepth(int shadow) {
        for (int y = innerHeight - 1; y > 0; y--) {
            int q = y * innerWidth;
            for (int x = innerWidth - 1; x > 0; x--) {
                if ((pixels[x + q] & ~0xffffff) == 0 && (pixels[x + q - 1 - innerWidth] & ~0xffffff) != 0)
                    pixels[x + q] = shadow;
            }
        }
    }

    @Override
    public int getVertexCount() {
        return innerHeight;
    }

    /**
     * Same column and row lookup as mapCoord.
     */
    @Override
    public int getRelativeX(int id, int channel) {
        return pixels[id + channel * innerWidth];
    }

    @Override
    public int getRegionId() {
        return innerWidth;
    }

    /**
     * Same vertical mirror as enableBlend, with top and bottom margins swapped.
     */
    @Override
    public void clearBuffer() {
        int[] data = pixels;
        int i = (innerHeight >> 1) - 1;
        while (i >= 0) {
            int k = i * innerWidth;
            int mirror = (innerHeight - i - 1) * innerWidth;
            for (int x = -innerWidth; x < 0; x++) {
                int tmp = data[k];
                data[k] = data[mirror];
                data[mirror] = tmp;
                k++;
                mirror++;
            }
            i--;
        }
        int swap = cropTop;
        cropTop = cropBottom;
        cropBottom = swap;
    }

    @Override
    public boolean isTransparent() {
        return hasAlpha;
    }

    /**
     * Same vertical mirror as enableBlend, with top and bottom margins swapped.
     */
    @Override
    public void popMatrix() {
        int[] src = pixels;
        int end = (innerHeight >> 1) - 1;
        while (end >= 0) {
            int y = end * innerWidth;
            int z = (innerHeight - end - 1) * innerWidth;
            for (int x = -innerWidth; x < 0; x++) {
                int i = src[y];
                src[y] = src[z];
                src[z] = i;
                y++;
                z++;
            }
            end--;
        }
        int swap = cropTop;
        cropTop = cropBottom;
        cropBottom = swap;
    }

    /**
     * Same vertical mirror as enableBlend, with top and bottom margins swapped.
     */
    @Override
    public void rotateY() {
        int[] data = pixels;
        int i = (innerHeight >> 1) - 1;
        while (i >= 0) {
            int k = i * innerWidth;
            int mirror = (innerHeight - i - 1) * innerWidth;
            for (int x = -innerWidth; x < 0; x++) {
                int tmp = data[k];
                data[k] = data[mirror];
                data[mirror] = tmp;
                k++;
                mirror++;
            }
            i--;
        }
        int swap = cropTop;
        cropTop = cropBottom;
        cropBottom = swap;
    }

    /**
     * Same clockwise quarter turn as disableBlend, building a new array and rotating the margins
     * and dimensions.
     */
    @Override
    public void compact() {
        int[] data1 = new int[innerWidth * innerHeight];
        int i = 0;
        for (int x = 0; x < innerWidth; x++) {
            for (int y = innerHeight - 1; y >= 0; y--)
                data1[i++] = pixels[x + y * innerWidth];
        }
        pixels = data1;
        int arrayStride = cropTop;
        cropTop = cropLeft;
        cropLeft = cropBottom;
        cropBottom = cropRight;
        cropRight = arrayStride;
        arrayStride = innerHeight;
        innerHeight = innerWidth;
        innerWidth = arrayStride;
    }

    /**
     * Same clockwise quarter turn as disableBlend, building a new array and rotating the margins
     * and dimensions.
     */
    @Override
    public void rewind() {
        int[] data1 = new int[innerWidth * innerHeight];
        int i = 0;
        for (int x = 0; x < innerWidth; x++) {
            for (int y = innerHeight - 1; y >= 0; y--)
                data1[i++] = pixels[x + y * innerWidth];
        }
        pixels = data1;
        int arrayStride = cropTop;
        cropTop = cropLeft;
        cropLeft = cropBottom;
        cropBottom = cropRight;
        cropRight = arrayStride;
        arrayStride = innerHeight;
        innerHeight = innerWidth;
        innerWidth = arrayStride;
    }

    /**
     * Same result as getPixels: a new full-canvas copy when crop is true and margins exist, else
     * the internal array.
     */
    @Override
    public int[] getNormals(boolean crop) {
        if (crop && (getCapacity() != innerWidth || getMinZ() != innerHeight)) {
            int fullWidth = getCapacity();
            int[] full = new int[fullWidth * getMinZ()];
            for (int y = 0; y < innerHeight; y++) {
                int src = y * innerWidth;
                int dst = cropLeft + (y + cropTop) * fullWidth;
                for (int x = 0; x < innerWidth; x++)
                    full[dst++] = pixels[src++];
            }
            return full;
        }
        return pixels;
    }

    /**
     * Same result as getPixels: a new full-canvas copy when crop is true and margins exist, else
     * the internal array.
     */
    @Override
    public int[] getColors(boolean crop) {
        if (crop && (getCapacity() != innerWidth || getMinZ() != innerHeight)) {
            int fullWidth = getCapacity();
            int[] full = new int[fullWidth * getMinZ()];
            for (int y = 0; y < innerHeight; y++) {
                int src = y * innerWidth;
                int dst = cropLeft + (y + cropTop) * fullWidth;
                for (int x = 0; x < innerWidth; x++)
                    full[dst++] = pixels[src++];
            }
            return full;
        }
        return pixels;
    }

    /**
     * Same clamped per-channel offset as shear, leaving alpha unchanged.
     */
    @Override
    public void setBounds(int red, int green, int blue) {
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16 & 0xff) + red;
            if (r < 0)
                r = 0;
            else if (r > 255)
                r = 255;
            int g = (pixels[i] >> 8 & 0xff) + green;
            if (g < 0)
                g = 0;
            else if (g > 255)
                g = 255;
            int b = (pixels[i] >> 0 & 0xff) + blue;
            if (b < 0)
                b = 0;
            else if (b > 255)
                b = 255;
            pixels[i] = (pixels[i] & ~0xffffff | (r << 16 | g << 8 | b));
        }
    }

    /**
     * Same clamped per-channel offset as shear, leaving alpha unchanged.
     */
    @Override
    public void translate(int red, int green, int blue) {
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16 & 0xff) + red;
            if (r < 0)
                r = 0;
            else if (r > 255)
                r = 255;
            int g = (pixels[i] >> 8 & 0xff) + green;
            if (g < 0)
                g = 0;
            else if (g > 255)
                g = 255;
            int b = (pixels[i] >> 0 & 0xff) + blue;
            if (b < 0)
                b = 0;
            else if (b > 255)
                b = 255;
            pixels[i] = (pixels[i] & ~0xffffff | (r << 16 | g << 8 | b));
        }
    }

    /**
     * Same horizontal mirror as reset, including the swap of the left and right margins.
     */
    @Override
    public void bindTexture() {
        int[] src = pixels;
        int end = innerHeight - 1;
        while (end >= 0) {
            int y = end * innerWidth;
            int z = (end + 1) * innerWidth;
            while (y < z) {
                z--;
                int val = src[y];
                src[y] = src[z];
                src[z] = val;
                y++;
            }
            end--;
        }
        int swap = cropLeft;
        cropLeft = cropRight;
        cropRight = swap;
    }

    @Override
    public int getSurfaceOffset() {
        return innerHeight + cropTop + cropBottom;
    }

    @Override
    public int getWidth() {
        return cropRight;
    }

    /**
     * Same column and row lookup as mapCoord.
     */
    @Override
    public int getRelativeY(int id, int channel) {
        return pixels[id + channel * innerWidth];
    }

    /**
     * Same column and row lookup as mapCoord.
     */
    @Override
    public int getRelativeZ(int id, int channel) {
        return pixels[id + channel * innerWidth];
    }

    @Override
    public int getMaxZ() {
        return cropRight;
    }

    /**
     * Same one-pixel outline pass as setOpacity, writing to a new array and rebuilding hasAlpha.
     */
    @Override
    public void setFlags(int edgeColor) {
        int k = 0;
        hasAlpha = false;
        int[] out = new int[innerWidth * innerHeight];
        for (int partID = 0; partID < innerHeight; partID++) {
            for (int y = 0; y < innerWidth; y++) {
                int color = pixels[k];
                if ((color & ~0xffffff) == 0) {
                    if (y > 0 && (pixels[k - 1] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (partID > 0 && (pixels[k - innerWidth] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (y < innerWidth - 1 && (pixels[k + 1] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (partID < innerHeight - 1 && (pixels[k + innerWidth] & ~0xffffff) != 0)
                        color = edgeColor;
                }
                if ((color & ~0xffffff) != -16777216)
                    hasAlpha = true;
                out[k++] = color;
            }
        }
        pixels = out;
    }

    /**
     * Same one-pixel outline pass as setOpacity, writing to a new array and rebuilding hasAlpha.
     */
    @Override
    public void setLineWidth(int edgeColor) {
        int k = 0;
        hasAlpha = false;
        int[] out = new int[innerWidth * innerHeight];
        for (int partID = 0; partID < innerHeight; partID++) {
            for (int y = 0; y < innerWidth; y++) {
                int color = pixels[k];
                if ((color & ~0xffffff) == 0) {
                    if (y > 0 && (pixels[k - 1] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (partID > 0 && (pixels[k - innerWidth] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (y < innerWidth - 1 && (pixels[k + 1] & ~0xffffff) != 0)
                        color = edgeColor;
                    else if (partID < innerHeight - 1 && (pixels[k + innerWidth] & ~0xffffff) != 0)
                        color = edgeColor;
                }
                if ((color & ~0xffffff) != -16777216)
                    hasAlpha = true;
                out[k++] = color;
            }
        }
        pixels = out;
    }
}
