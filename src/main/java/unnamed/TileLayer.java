/*
 * Draws the content of one pixel surface, the source, onto its owning GraphicsContext as an image
 * wrapped in an optional margin, with left, top, right and bottom insets around the
 * width-by-height content. The unmasked draw methods either hand a quad to the owner's
 * fixed-function renderer or, when the owner reports RenderMode.SHADER, fill the shared
 * layoutHandler's texture, position and texture matrices and fire it with reset(); the masked
 * draws always take the layoutHandler route, add a mask matrix and fire with begin(). The four
 * inset setters store the insets and refresh hasInsets, which later draws read to shift, shrink or
 * space the content, so insets must be set before drawing. The pixel-level methods write straight
 * into the source in surface coordinates and ignore insets. The channel methods read pixels back
 * from the owner and use one channel of them as the layer's new alpha.
 */
package unnamed;

public class TileLayer extends AbstractRenderer {
    /**
     * True only when the source's height equals height and source.isDirty() is true. In shader
     * mode, drawGradient and drawDoubleLine then draw each column as one tall quad instead of a
     * stack of tiles, but only while top and bottom are both zero.
     */
    final boolean tileY;
    /**
     * Surface that every draw and pixel call reads from or writes to. It is fixed at construction,
     * either passed in by the caller or created through the owner.
     */
    final PixelSurface source;
    /**
     * Context that supplies the renderer, the layoutHandler, the screen size factors, the pixel
     * offset, the current mode and level, and the background matrix that the masked rotated draws
     * overwrite.
     */
    final GraphicsContext owner;
    /**
     * Content size in pixels, excluding insets. The padded width is width + left + right and the
     * padded height is height + top + bottom; the tiling loops step by those sums.
     */
    final int width;
    final int height;
    /**
     * The four inset fields hold pixels. Every constructor sets them to zero, and only fillArea,
     * fillRectangle, setInsets and drawRectOutline change them, each of which also recomputes
     * hasInsets so the flag never lags the values.
     */
    int bottom;
    int top;
    int left;
    /**
     * Non-null only when the five-argument constructor runs with withBuffer true, where it holds
     * provider.getSpriteA(0). getBuffer and getSurface return it as stored, so callers of the
     * other constructors get null.
     */
    final PixelBuffer frame;
    int right;
    /**
     * True when the source's getOriginX() differs from width, the value the two-argument
     * constructor takes as the surface's width. A layer with this flag never gets tileX.
     */
    final boolean partialWidth;
    /**
     * Same comparison against the source's getHeight(). When it is true, tileY stays false.
     */
    final boolean partialHeight;
    /**
     * Horizontal counterpart of tileY: it needs the source width to equal width and
     * source.isDirty() to be true, and it lets the shader tiling draw each row as one wide strip.
     */
    final boolean tileX;
    /**
     * Cached result of "any inset is nonzero". Negative values count too. The draw paths test this
     * flag rather than the four fields.
     */
    boolean hasInsets = false;

    /**
     * Stores the four insets and recomputes hasInsets; fillRectangle, setInsets and
     * drawRectOutline do exactly the same. Example: (0, 2, 0, 0) sets hasInsets true, and a later
     * (0, 0, 0, 0) sets it back to false, so later draws again place the content at the raw x and
     * y.
     */
    @Override
    public void fillArea(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.hasInsets = this.left != 0 || this.top != 0 || this.right != 0 || this.bottom != 0;
    }

    /**
     * Returns the padded height, height + top + bottom. For height 32 with top 4 and bottom 4 it
     * gives 40. getHeight, getLineHeight, getCapacity, getRowStride and getLineHeightAlt return
     * the same sum.
     */
    @Override
    public int getTextureCount() {
        return this.height + this.top + this.bottom;
    }

    /**
     * Takes the content size from the surface itself, getOriginX() as width and getHeight() as
     * height. As a result partialWidth and partialHeight are always false here and both tile flags
     * equal source.isDirty().
     */
    TileLayer(GraphicsContext owner, PixelSurface source) {
        this(owner, source, source.getOriginX(), source.getHeight());
    }

    /**
     * Wraps an existing surface with a content size chosen by the caller and keeps no buffer.
     * Unlike the two constructors that create their own surface, it does not call setFlip on the
     * source.
     */
    TileLayer(GraphicsContext owner, PixelSurface source, int width, int height) {
        // Insets start at zero, so hasInsets, which is initialised to false, agrees with them from
        // the start.
        this.top = 0;
        this.left = 0;
        this.bottom = 0;
        this.right = 0;
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.source = source;
        this.frame = null;
        // The tile flags are derived from these two comparisons, so source must be assigned before
        // this point or the calls would fail on a null field.
        this.partialWidth = this.source.getOriginX() != width;
        this.partialHeight = this.source.getHeight() != height;
        this.tileX = !this.partialWidth && this.source.isDirty();
        this.tileY = !this.partialHeight && this.source.isDirty();
    }

    /**
     * Forwards unchanged to source.fillRect in surface coordinates, with no inset offset added.
     * drawShadedSpan and drawShadedRect do the same.
     */
    @Override
    public void drawTiled(int x, int y, int rectWidth, int rectHeight, int color, int mode) {
        this.source.fillRect(x, y, rectWidth, rectHeight, color, mode);
    }

    /**
     * Reads a width-by-height block from the owner at (x, y) and maps it pixel for pixel onto the
     * layer's content, so the area read always matches the content size. drawVerticalLine,
     * drawLineSegment, drawHorizontalLine and setPixelColorAlt repeat this logic exactly.
     */
    @Override
    public void drawPixelLine(int x, int y, int channel) {
        // replaces the alpha of this layer with a channel of the pixels read from the owner
        int[] screen = this.owner.readPixels(x, y, this.width, this.height);
        // Both arrays are row-major with a row length of width, so offset + col names the same
        // pixel in the screen block and in the layer.
        int[] pixels = new int[this.width * this.height];
        // Loads the source's current content first, so that its low 24 bits survive when only the
        // top byte is replaced below.
        this.source.drawRowsFull(0, 0, this.width, this.height, pixels, 0);
        int row;
        int offset;
        int col;
        // Channel 0 moves bits 16 to 23 of the screen pixel into the alpha byte. For 0x00123456,
        // shifting left by 8 gives 0x12345600, and masking with -16777216 (0xFF000000) leaves an
        // alpha of 0x12.
        if (channel == 0) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    // 16777215 is 0x00FFFFFF, so the layer keeps its own low three bytes and only
                    // the top byte comes from the screen.
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 8 & -16777216;
                }
            }
        } else if (channel == 1) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 16 & -16777216;
                }
            }
        } else if (channel == 2) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 24 & -16777216;
                }
            }
        } else if (channel == 3) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | (screen[offset + col] != 0 ? -16777216 : 0);
                }
            }
        }

        // Writes the rebuilt block over the whole content of the source. The scan size of width
        // matches the array layout built above.
        this.drawPixelRegion(0, 0, this.width, this.height, pixels, 0, this.width);
    }

    /**
     * Inset setter with the same effect as fillArea.
     */
    @Override
    public void fillRectangle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.hasInsets = this.left != 0 || this.top != 0 || this.right != 0 || this.bottom != 0;
    }

    /**
     * Copies the insets into insets[0..3] in the order left, top, right, bottom. The array needs
     * at least four slots, or an ArrayIndexOutOfBoundsException is thrown. writePixels,
     * copyPixelsAlt, readPixelsAlt and getInsets fill it the same way.
     */
    @Override
    public void copyPixels(int[] insets) {
        insets[0] = this.left;
        insets[1] = this.top;
        insets[2] = this.right;
        insets[3] = this.bottom;
    }

    /**
     * Returns the content width alone, without insets, as do getAlpha, getPaletteSize,
     * getLineWidth and getTint.
     */
    @Override
    public int getClipX() {
        return this.width;
    }

    /**
     * Returns the padded width, width + left + right; for example 100 + 10 + 10 = 120. The tiling
     * loops step by this value and the inset arithmetic divides by it. nextByteValue returns the
     * same value.
     */
    @Override
    public int currentHash() {
        return this.width + this.left + this.right;
    }

    /**
     * Returns the content height without insets. getAlphaBlend, getStride, getSampleCount and
     * getBitDepth return the same value.
     */
    @Override
    public int getClipY() {
        return this.height;
    }

    /**
     * Padded height, used as the vertical step between tiles and as the divisor when insets shrink
     * a stretched or rotated drawing.
     */
    @Override
    public int getHeight() {
        return this.height + this.top + this.bottom;
    }

    /**
     * Returns frame, which is null for every construction path except the buffered one.
     */
    @Override
    public PixelBuffer getBuffer() {
        return this.frame;
    }

    /**
     * Content width, the same value as getClipX.
     */
    @Override
    public int getAlpha() {
        return this.width;
    }

    /**
     * Passes the index array, palette and offset to source.blitPalette at surface coordinates,
     * with no inset offset. drawIndexedTiles does the same.
     */
    @Override
    public void drawIndexedRegion(int x, int y, int regionWidth, int regionHeight, int[] indices, int[] palette, int offset, int unused) {
        this.source.blitPalette(x, y, regionWidth, regionHeight, indices, palette, offset);
    }

    /**
     * Draws one copy of the content at (x + left, y + top), so x and y name the top-left corner of
     * the padded box. drawAlphaLine and drawAlphaRect behave the same way; only their
     * getSizeFactor arguments differ.
     */
    @Override
    public void drawLine(int x, int y, int blendMode, int blendColor, int state) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            // Fixed-function path: one quad of width by height whose texture coordinates run from
            // 0 to the source's getScale() and getAlpha(). Of the blend arguments, only blendColor
            // is passed to the renderer on this path.
            int drawX = x + this.left;
            int drawY = y + this.top;
            this.owner.renderer.drawTexturedQuad(drawX, drawY, drawX + this.width, drawY + this.height, 0.0F, 0.0F, this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            // The order is beginFrame, then setState, then binding the texture and calling
            // process. Every matrix and mode field below is filled before reset() is called at the
            // end.
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            int drawX = x + this.left;
            int drawY = y + this.top;
            // The two size factors give the pixel extent of the screen, which the clip-space
            // mapping below divides by. The byte argument is passed through as given.
            float sizeFactor3 = this.owner.getSizeFactor((byte) 85).getWidth();
            float height3 = this.owner.getSizeFactor((byte) 86).getHeight();
            // Maps pixels to the -1..1 range. The scale is width * 2 / screenWidth and the
            // translation is (drawX + offset) * 2 / screenWidth - 1. With screenWidth 800, width
            // 100, drawX 200 and offset 0, the scale is 0.25 and the translation -0.5, so the
            // range 0..1 lands on -0.5..-0.25.
            this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / sizeFactor3, this.height * 2.0F / height3, 1.0F, 1.0F);
            this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / sizeFactor3 - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / height3 - 1.0F;
            // Slot 14, beside the x and y translation slots, fixes the z translation at -1 for
            // this quad.
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            // The texture scale uses the content size rather than the padded size, so insets move
            // the image but never stretch what is sampled.
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            // mode and level are copied from the owner and flags is cleared on every call, so
            // values left by an earlier draw through the shared layoutHandler do not leak into
            // this one.
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }
    }

    /**
     * Draws one copy at (x + left, y + top) through the layoutHandler whatever the render mode,
     * combined with a mask taken from sprite. sprite must be a MaskedSprite, or the cast throws
     * ClassCastException. drawTexturedTriangle, drawSpriteScaled and drawSprite do the same with
     * different getSizeFactor arguments.
     */
    @Override
    public void drawTextureAt(int x, int y, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        // Blend arguments are fixed at 1 and -1, and no setState call is made, unlike the unmasked
        // draws.
        this.owner.layoutHandler.process(1, -1);
        int drawX = x + this.left;
        int drawY = y + this.top;
        float screenWidth = this.owner.getSizeFactor((byte) 95).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 112).getHeight();
        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
        this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        // The mask surface is bound as outputA and gets its own matrix, so its placement is
        // independent of the layer's texture matrix.
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        // The mask matrix spans the same width by height as the content. Its translation is the
        // draw position relative to the mask origin: drawX 50 and maskX 30 give mask.scaleY(20),
        // so sampling starts 20 pixels into the mask.
        this.owner.layoutHandler.maskMatrix.setScale(mask.scaleY(this.width), mask.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = mask.scaleY(drawX - maskX);
        this.owner.layoutHandler.maskMatrix.values[13] = mask.scaleAlt(drawY - maskY);
        // This path fires with begin(), while the unmasked shader paths use reset().
        this.owner.layoutHandler.begin();
    }

    /**
     * Padded height, the same value as getTextureCount.
     */
    @Override
    public int getLineHeight() {
        return this.height + this.top + this.bottom;
    }

    /**
     * Fills the rectangle from (x, y) to (x + areaWidth, y + areaHeight) with repeated copies of
     * the content. Each tile sits at its inset offset, tiles are spaced by the padded size, and a
     * tile that would cross the far edge is cut with its texture range scaled to match.
     * drawDoubleLine repeats this logic with other getSizeFactor arguments.
     */
    @Override
    public void drawGradient(int x, int y, int areaWidth, int areaHeight, int blendMode, int blendColor, int state) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            int endX = x + areaWidth;
            int endY = y + areaHeight;
            // The steps are the padded sizes, so nonzero insets appear as gaps between
            // neighbouring tiles.
            int stepX = this.currentHash();
            int stepY = this.getHeight();
            int rowY;
            int colX;

            // Rows start at y + top and continue while a full content height still fits. The loop
            // exits with rowY at the first row that does not fit, which the bottom strip below
            // reuses.
            for (rowY = y + this.top; rowY + this.height <= endY; rowY += stepY) {
                // Draws full tiles only. With x 0, areaWidth 250, width 100 and no insets, tiles
                // go at 0 and 100, and colX ends at 200 because 200 + 100 > 250.
                for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + this.width, rowY + this.height, 0.0F, 0.0F, this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
                }

                // The cut tile. Continuing that example, restWidth is 50 and the u range becomes
                // 50 / 100 * getScale(), half the texture, so the tile is cropped rather than
                // squashed. With left and right of 10, tiles go at 10 and 130 and colX ends at
                // 250, so no cut tile is drawn.
                if (colX < endX) {
                    int restWidth = endX - colX;
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + restWidth, rowY + this.height, 0.0F, 0.0F, (float) restWidth / this.width * this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
                }
            }

            // Bottom strip, reached only when the remaining height is less than one content
            // height. Its v range is scaled by restHeight / height in the same way, and its own
            // cut tile at the right gets both scales.
            if (rowY < endY) {
                int restHeight = endY - rowY;
                // Computed once because every tile in this strip shares the same cut height. For
                // restHeight 8 and height 32 it is a quarter of getAlpha().
                float rowScale = (float) restHeight / this.height * this.source.getAlpha();

                // colX restarts at x + left, because the row loop left it at the right edge of the
                // last full row.
                for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + this.width, rowY + restHeight, 0.0F, 0.0F, this.source.getScale(), rowScale, this.source, blendColor);
                }

                if (colX < endX) {
                    int restWidth = endX - colX;
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + restWidth, rowY + restHeight, 0.0F, 0.0F, (float) restWidth / this.width * this.source.getScale(), rowScale, this.source, blendColor);
                }
            }
        } else {
            // Shader path. It picks one of four layouts from wrapX and wrapY and draws each piece
            // by writing the matrices and then calling reset().
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            float screenWidth = this.owner.getSizeFactor((byte) 127).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 106).getHeight();
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            // wrapY requires tileY with zero top and bottom insets, and wrapX requires tileX with
            // zero left and right insets. The fixed-function branch above never consults either
            // flag.
            int wrapY = this.tileY && this.top == 0 && this.bottom == 0 ? 1 : 0;
            int wrapX = this.tileX && this.left == 0 && this.right == 0 ? 1 : 0;
            // Both flags set: a single quad covers the whole area, and the texture scale is sized
            // to areaWidth by areaHeight instead of one tile, so one draw spans what would
            // otherwise be many tiles.
            if ((wrapX & wrapY) != 0) {
                this.owner.layoutHandler.positionMatrix.setScale(areaWidth * 2.0F / screenWidth, areaHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                // x and y are used without insets because wrapX and wrapY can only be set when all
                // four insets are zero.
                this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(areaWidth), this.source.scaleAlt(areaHeight), 1.0F, 1.0F);
                this.owner.layoutHandler.reset();
            } else if (wrapX != 0) {
                int endY = y + areaHeight;
                int stepY = this.getHeight();
                // Set once for all full rows, since every full strip has the same size. Only the
                // remainder strip changes it.
                this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(areaWidth), this.source.scaleAlt(this.height), 1.0F, 1.0F);

                int rowY;
                for (rowY = y + this.top; rowY + this.height <= endY; rowY += stepY) {
                    this.owner.layoutHandler.positionMatrix.setScale(areaWidth * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }

                // Remainder row. For y 0, areaHeight 70, height 32 and no insets, full strips go
                // at 0 and 32 and a 6-pixel strip goes at 64, with the texture height cut to 6 to
                // match.
                if (rowY < endY) {
                    int restHeight = endY - rowY;
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(areaWidth), this.source.scaleAlt(restHeight), 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.setScale(areaWidth * 2.0F / screenWidth, restHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }
            } else if (wrapY != 0) {
                int endX = x + areaWidth;
                int stepX = this.currentHash();
                // Set once for all full columns, because each column has the same content width
                // and the full area height.
                this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(areaHeight), 1.0F, 1.0F);

                int colX;
                for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                    this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, areaHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }

                // restWidth is always below width here, because the loop stopped at the first
                // column where a full tile no longer fit.
                if (colX < endX) {
                    int restWidth = endX - colX;
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(restWidth), this.source.scaleAlt(areaHeight), 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.setScale(restWidth * 2.0F / screenWidth, areaHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }
            } else {
                int endY = y + areaHeight;
                int endX = x + areaWidth;
                int stepX = this.currentHash();
                int stepY = this.getHeight();

                int rowY;
                for (rowY = y + this.top; rowY + this.height <= endY; rowY += stepY) {
                    // Reset at the start of every row, because the cut-tile step at the end of the
                    // previous row left the texture scale at that row's restWidth.
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);

                    int colX;
                    for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }

                    // Cut tile at the right end of a full row. Both its texture scale and its
                    // position scale use restWidth, so the crop matches the quad size.
                    if (colX < endX) {
                        int restWidth = endX - colX;
                        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(restWidth), this.source.scaleAlt(this.height), 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.setScale(restWidth * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }
                }

                // Bottom strip for the leftover height. Its texture height is restHeight for every
                // tile, and the final corner tile changes both dimensions.
                if (rowY < endY) {
                    int restHeight = endY - rowY;
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(restHeight), 1.0F, 1.0F);

                    int colX;
                    for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, restHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }

                    if (colX < endX) {
                        int restWidth = endX - colX;
                        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(restWidth), this.source.scaleAlt(restHeight), 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.setScale(restWidth * 2.0F / screenWidth, restHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }
                }
            }
        }

    }

    /**
     * The same masked single-copy draw as drawTextureAt; only the getSizeFactor arguments differ.
     */
    @Override
    public void drawTexturedTriangle(int x, int y, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        int drawX = x + this.left;
        int drawY = y + this.top;
        float screenWidth = this.owner.getSizeFactor((byte) 105).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 113).getHeight();
        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
        this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        this.owner.layoutHandler.maskMatrix.setScale(mask.scaleY(this.width), mask.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = mask.scaleY(drawX - maskX);
        this.owner.layoutHandler.maskMatrix.values[13] = mask.scaleAlt(drawY - maskY);
        this.owner.layoutHandler.begin();
    }

    /**
     * Copies a block of ints into the source at surface coordinates, reading scanSize ints per row
     * starting at offset; insets are not added. The channel methods use it to write their result
     * back. drawIndexedPixels and drawIndexedPixelsAlt forward to the same source.drawPixels call.
     */
    @Override
    public void drawPixelRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanSize) {
        this.source.drawPixels(x, y, regionWidth, regionHeight, pixels, offset, scanSize);
    }

    /**
     * Same forwarding as drawPixelRegion.
     */
    @Override
    public void drawIndexedPixels(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanSize) {
        this.source.drawPixels(x, y, regionWidth, regionHeight, pixels, offset, scanSize);
    }

    /**
     * Same forwarding as drawPixelRegion.
     */
    @Override
    public void drawIndexedPixelsAlt(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanSize) {
        this.source.drawPixels(x, y, regionWidth, regionHeight, pixels, offset, scanSize);
    }

    /**
     * Same palette forwarding as drawIndexedRegion.
     */
    @Override
    public void drawIndexedTiles(int x, int y, int regionWidth, int regionHeight, int[] indices, int[] palette, int offset, int unused) {
        this.source.blitPalette(x, y, regionWidth, regionHeight, indices, palette, offset);
    }

    /**
     * Same fill forwarding as drawTiled.
     */
    @Override
    public void drawShadedSpan(int x, int y, int rectWidth, int rectHeight, int color, int mode) {
        this.source.fillRect(x, y, rectWidth, rectHeight, color, mode);
    }

    /**
     * Same fill forwarding as drawTiled.
     */
    @Override
    public void drawShadedRect(int x, int y, int rectWidth, int rectHeight, int color, int mode) {
        this.source.fillRect(x, y, rectWidth, rectHeight, color, mode);
    }

    /**
     * Inset reader with the same order and array-length requirement as copyPixels.
     */
    @Override
    public void writePixels(int[] insets) {
        insets[0] = this.left;
        insets[1] = this.top;
        insets[2] = this.right;
        insets[3] = this.bottom;
    }

    /**
     * The same channel-to-alpha rebuild as drawPixelLine: it reads the owner at (x, y), keeps the
     * layer's low 24 bits, and writes the whole content back through drawPixelRegion.
     */
    @Override
    public void drawVerticalLine(int x, int y, int channel) {
        // replaces the alpha of this layer with a channel of the pixels read from the owner
        int[] screen = this.owner.readPixels(x, y, this.width, this.height);
        int[] pixels = new int[this.width * this.height];
        this.source.drawRowsFull(0, 0, this.width, this.height, pixels, 0);
        int row;
        int offset;
        int col;
        if (channel == 0) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 8 & -16777216;
                }
            }
        } else if (channel == 1) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 16 & -16777216;
                }
            }
        } else if (channel == 2) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 24 & -16777216;
                }
            }
        } else if (channel == 3) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | (screen[offset + col] != 0 ? -16777216 : 0);
                }
            }
        }

        // The write-back happens even when channel is outside 0..3, so the source is rewritten
        // with its own unchanged content.
        this.drawPixelRegion(0, 0, this.width, this.height, pixels, 0, this.width);
    }

    /**
     * The same channel-to-alpha rebuild as drawPixelLine.
     */
    @Override
    public void drawLineSegment(int x, int y, int channel) {
        // replaces the alpha of this layer with a channel of the pixels read from the owner
        int[] screen = this.owner.readPixels(x, y, this.width, this.height);
        int[] pixels = new int[this.width * this.height];
        this.source.drawRowsFull(0, 0, this.width, this.height, pixels, 0);
        int row;
        int offset;
        int col;
        if (channel == 0) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 8 & -16777216;
                }
            }
        } else if (channel == 1) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 16 & -16777216;
                }
            }
        } else if (channel == 2) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 24 & -16777216;
                }
            }
        } else if (channel == 3) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | (screen[offset + col] != 0 ? -16777216 : 0);
                }
            }
        }

        this.drawPixelRegion(0, 0, this.width, this.height, pixels, 0, this.width);
    }

    /**
     * Returns frame, the same value as getBuffer.
     */
    @Override
    public PixelBuffer getSurface() {
        return this.frame;
    }

    /**
     * The same single-copy draw as drawLine, including the fixed-function fallback; only the
     * getSizeFactor arguments differ.
     */
    @Override
    public void drawAlphaLine(int x, int y, int blendMode, int blendColor, int state) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            int drawX = x + this.left;
            int drawY = y + this.top;
            this.owner.renderer.drawTexturedQuad(drawX, drawY, drawX + this.width, drawY + this.height, 0.0F, 0.0F, this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            int drawX = x + this.left;
            int drawY = y + this.top;
            float screenWidth = this.owner.getSizeFactor((byte) 79).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 115).getHeight();
            this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
            this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }
    }

    /**
     * The same single-copy draw as drawLine; only the getSizeFactor arguments differ.
     */
    @Override
    public void drawAlphaRect(int x, int y, int blendMode, int blendColor, int state) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            int drawX = x + this.left;
            int drawY = y + this.top;
            this.owner.renderer.drawTexturedQuad(drawX, drawY, drawX + this.width, drawY + this.height, 0.0F, 0.0F, this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            int drawX = x + this.left;
            int drawY = y + this.top;
            float screenWidth = this.owner.getSizeFactor((byte) 99).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 123).getHeight();
            this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
            this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }
    }

    /**
     * The same masked single-copy draw as drawTextureAt; only the getSizeFactor arguments differ.
     */
    @Override
    public void drawSpriteScaled(int x, int y, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        int drawX = x + this.left;
        int drawY = y + this.top;
        float screenWidth = this.owner.getSizeFactor((byte) 95).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 78).getHeight();
        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
        this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        this.owner.layoutHandler.maskMatrix.setScale(mask.scaleY(this.width), mask.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = mask.scaleY(drawX - maskX);
        this.owner.layoutHandler.maskMatrix.values[13] = mask.scaleAlt(drawY - maskY);
        this.owner.layoutHandler.begin();
    }

    /**
     * The same masked single-copy draw as drawTextureAt; only the getSizeFactor arguments differ.
     */
    @Override
    public void drawSprite(int x, int y, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        int drawX = x + this.left;
        int drawY = y + this.top;
        float screenWidth = this.owner.getSizeFactor((byte) 104).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 109).getHeight();
        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
        this.owner.layoutHandler.positionMatrix.values[12] = (drawX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[13] = (drawY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        this.owner.layoutHandler.maskMatrix.setScale(mask.scaleY(this.width), mask.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = mask.scaleY(drawX - maskX);
        this.owner.layoutHandler.maskMatrix.values[13] = mask.scaleAlt(drawY - maskY);
        this.owner.layoutHandler.begin();
    }

    /**
     * Content height, the same value as getClipY.
     */
    @Override
    public int getAlphaBlend() {
        return this.height;
    }

    /**
     * Maps the content onto the parallelogram with corner (x0, y0) and edge vectors to (x1, y1)
     * and (x2, y2), always through the layoutHandler, and combines it with the mask from a
     * MaskedSprite. Unlike the unmasked rotated draws, it builds the position matrix in pixels and
     * then multiplies it by a projection. drawRotatedTextureD, drawTransformedTriangle and
     * drawRotatedTextureA repeat this with other getSizeFactor arguments.
     */
    @Override
    void drawRotatedTextureE(float x0, float y0, float x1, float y1, float x2, float y2, int unused, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        float screenWidth = this.owner.getSizeFactor((byte) 70).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 100).getHeight();
        // Cleared first because only the edge and translation slots are written below, so every
        // other slot starts from the cleared state.
        this.owner.layoutHandler.positionMatrix.clear();
        // With insets, the edge vectors are scaled by content size over padded size. For width 100
        // with left and right of 10, insetScaleX is 100 / 120, about 0.833, so a 120-pixel edge
        // becomes 100 pixels. The origin becomes (x0 + left) * insetScaleX plus the owner's
        // offset.
        if (this.hasInsets) {
            float insetScaleX = (float) this.width / this.currentHash();
            float insetScaleY = (float) this.height / this.getHeight();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.left) * insetScaleX + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.top) * insetScaleY + this.owner.getOffset();
        } else {
            this.owner.layoutHandler.positionMatrix.values[0] = x1 - x0;
            this.owner.layoutHandler.positionMatrix.values[1] = y1 - y0;
            this.owner.layoutHandler.positionMatrix.values[4] = x2 - x0;
            this.owner.layoutHandler.positionMatrix.values[5] = y2 - y0;
            this.owner.layoutHandler.positionMatrix.values[12] = x0 + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = y0 + this.owner.getOffset();
        }

        // The projection is written into owner.background, an object reached through the owner, so
        // whatever it held before is overwritten on every call here.
        Background projection = this.owner.background;
        projection.clear();
        // A scale of 2 / screen size and a translation of -1 turn pixel coordinates into the -1..1
        // range. On an 800-wide screen, x 400 becomes 0 and x 800 becomes 1.
        projection.values[0] = 2.0F / screenWidth;
        projection.values[5] = 2.0F / screenHeight;
        projection.values[12] = -1.0F;
        projection.values[13] = -1.0F;
        projection.values[14] = -1.0F;
        this.owner.layoutHandler.positionMatrix.multiply(projection);
        // Texture scale at content size, as in the other draws, so the whole content is sampled
        // across the parallelogram.
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        // The mask matrix uses the original corners, not the inset-adjusted ones. Its edges are
        // scaled per pixel by mask.scaleY(1.0F) and mask.scaleAlt(1.0F), and its origin is shifted
        // by maskX and maskY.
        this.owner.layoutHandler.maskMatrix.clear();
        this.owner.layoutHandler.maskMatrix.values[0] = (x1 - x0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[1] = (y1 - y0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[4] = (x2 - x0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[5] = (y2 - y0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = (x0 - maskX) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[13] = (y0 - maskY) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.begin();
    }

    /**
     * Inset setter with the same effect as fillArea. Values are stored as given with no range
     * check, so negative insets also set hasInsets.
     */
    @Override
    public void setInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.hasInsets = this.left != 0 || this.top != 0 || this.right != 0 || this.bottom != 0;
    }

    /**
     * Creates its own surface from a pixel array: width by height ints starting at offset,
     * scanSize ints per row, with false passed as the third argument of createPixelSurface.
     */
    TileLayer(GraphicsContext owner, int width, int height, int[] pixels, int offset, int scanSize) {
        this.top = 0;
        this.left = 0;
        this.bottom = 0;
        this.right = 0;
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.frame = null;
        this.source = owner.createPixelSurface(width, height, false, pixels, offset, scanSize);
        // The two constructors that create a surface set both flip flags on it, while the wrapping
        // constructors leave the passed surface as it is.
        this.source.setFlip(true, true);
        this.partialWidth = this.source.getOriginX() != width;
        this.partialHeight = this.source.getHeight() != height;
        this.tileX = !this.partialWidth && this.source.isDirty();
        this.tileY = !this.partialHeight && this.source.isDirty();
    }

    /**
     * Creates an empty surface of width by height. alternateFormat chooses between
     * Dimensions.SIZE_6_4 and Dimensions.SIZE_9_3, both at Priority2.TIER_255.
     */
    TileLayer(GraphicsContext owner, int width, int height, boolean alternateFormat, boolean withBuffer) {
        this.left = 0;
        this.top = 0;
        this.bottom = 0;
        this.right = 0;
        this.owner = owner;
        this.width = width;
        this.height = height;
        // With withBuffer, the surface is a SpriteProvider and frame is its getSpriteA(0), so
        // getBuffer and getSurface return it. Otherwise frame stays null.
        if (withBuffer) {
            SpriteProvider provider = owner.createSpriteProvider(alternateFormat ? Dimensions.SIZE_6_4 : Dimensions.SIZE_9_3, Priority2.TIER_255, width, height);
            this.frame = provider.getSpriteA(0);
            this.source = provider;
        } else {
            this.source = owner.createSurfaceFor(alternateFormat ? Dimensions.SIZE_6_4 : Dimensions.SIZE_9_3, Priority2.TIER_255, width, height);
            this.frame = null;
        }

        // Flipping happens after either branch, so buffered and unbuffered surfaces are flipped
        // alike before the size checks run.
        this.source.setFlip(true, true);
        this.partialWidth = this.source.getOriginX() != width;
        this.partialHeight = this.source.getHeight() != height;
        this.tileX = !this.partialWidth && this.source.isDirty();
        this.tileY = !this.partialHeight && this.source.isDirty();
    }

    /**
     * Draws the content across the parallelogram spanned from (x0, y0) by the edges to (x1, y1)
     * and (x2, y2). drawRotatedTextureB, drawRotatedTextureC and drawWarpedQuad do the same apart
     * from their getSizeFactor arguments.
     */
    @Override
    void drawRotatedTri(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int blendColor, int state, int unused) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            // The fourth corner completes the parallelogram: (0, 0), (10, 0) and (0, 5) give (10 +
            // 0 - 0, 0 + 5 - 0) = (10, 5). Texture corners run from (0, 0) to (getScale(),
            // getAlpha()), and insets are not applied on this path.
            this.owner.renderer.drawTransformedQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.source.getScale(), 0.0F, 0.0F, this.source.getAlpha(), this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            if (this.hasInsets) {
                // move the corners inward by the insets
                float totalWidth = this.currentHash();
                float totalHeight = this.getHeight();
                // Per-pixel steps along each edge of the padded box. With x0 0, x1 120 and a
                // padded width of 120, stepXx is 1, so a left inset of 10 moves x0 to 10 and a
                // right inset of 10 moves x1 to 110.
                float stepXx = (x1 - x0) / totalWidth;
                float stepXy = (y1 - y0) / totalWidth;
                float stepYx = (x2 - x0) / totalHeight;
                float stepYy = (y2 - y0) / totalHeight;
                float topX = stepYx * this.top;
                float topY = stepYy * this.top;
                float leftX = stepXx * this.left;
                float leftY = stepXy * this.left;
                float rightX = -stepXx * this.right;
                float rightY = -stepXy * this.right;
                float bottomX = -stepYx * this.bottom;
                float bottomY = -stepYy * this.bottom;
                // The top-left corner takes the left and top shifts, the top-right corner takes
                // right and top, and the bottom-left corner takes left and bottom. The fourth
                // corner follows from the matrix built from these three.
                x0 = x0 + leftX + topX;
                y0 = y0 + leftY + topY;
                x1 = x1 + rightX + topX;
                y1 = y1 + rightY + topY;
                x2 = x2 + leftX + bottomX;
                y2 = y2 + leftY + bottomY;
            }

            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            float screenWidth = this.owner.getSizeFactor((byte) 94).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 100).getHeight();
            this.owner.layoutHandler.positionMatrix.clear();
            // Edge vectors go straight into clip space: (x1 - x0) * 2 / screenWidth, so a
            // 100-pixel edge on an 800-wide screen spans 0.25.
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * 2.0F / screenHeight;
            // The origin uses the same mapping as the single-copy draws: (x0 + offset) * 2 /
            // screenWidth - 1.
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }

    }

    /**
     * Inset reader with the same order and array-length requirement as copyPixels.
     */
    @Override
    public void copyPixelsAlt(int[] insets) {
        insets[0] = this.left;
        insets[1] = this.top;
        insets[2] = this.right;
        insets[3] = this.bottom;
    }

    /**
     * Inset reader with the same order and array-length requirement as copyPixels.
     */
    @Override
    public void readPixelsAlt(int[] insets) {
        insets[0] = this.left;
        insets[1] = this.top;
        insets[2] = this.right;
        insets[3] = this.bottom;
    }

    /**
     * Inset reader; fills left, top, right, bottom into the first four slots of insets.
     */
    @Override
    public void getInsets(int[] insets) {
        insets[0] = this.left;
        insets[1] = this.top;
        insets[2] = this.right;
        insets[3] = this.bottom;
    }

    /**
     * Content width, the same value as getClipX.
     */
    @Override
    public int getPaletteSize() {
        return this.width;
    }

    /**
     * The same parallelogram draw as drawRotatedTri, with the fixed-function fallback and the
     * inset adjustment; only the getSizeFactor arguments differ.
     */
    @Override
    void drawRotatedTextureB(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int blendColor, int state, int unused) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            this.owner.renderer.drawTransformedQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.source.getScale(), 0.0F, 0.0F, this.source.getAlpha(), this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            if (this.hasInsets) {
                // move the corners inward by the insets
                float totalWidth = this.currentHash();
                float totalHeight = this.getHeight();
                float stepXx = (x1 - x0) / totalWidth;
                float stepXy = (y1 - y0) / totalWidth;
                float stepYx = (x2 - x0) / totalHeight;
                float stepYy = (y2 - y0) / totalHeight;
                float topX = stepYx * this.top;
                float topY = stepYy * this.top;
                float leftX = stepXx * this.left;
                float leftY = stepXy * this.left;
                float rightX = -stepXx * this.right;
                float rightY = -stepXy * this.right;
                float bottomX = -stepYx * this.bottom;
                float bottomY = -stepYy * this.bottom;
                x0 = x0 + leftX + topX;
                y0 = y0 + leftY + topY;
                x1 = x1 + rightX + topX;
                y1 = y1 + rightY + topY;
                x2 = x2 + leftX + bottomX;
                y2 = y2 + leftY + bottomY;
            }

            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            float screenWidth = this.owner.getSizeFactor((byte) 111).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 123).getHeight();
            this.owner.layoutHandler.positionMatrix.clear();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }

    }

    /**
     * Draws the content stretched to drawWidth by drawHeight at (x, y), where that rectangle
     * stands for the whole padded box. drawBlendedRegion repeats this with other getSizeFactor
     * arguments.
     */
    @Override
    void drawQuad(int x, int y, int drawWidth, int drawHeight, int blendMode, int blendColor, int state, int unused) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            if (this.hasInsets) {
                // With insets, the box is shrunk to the content's share and shifted using integer
                // arithmetic. With drawWidth 240, width 100 and left and right of 10: 240 * 100 /
                // 120 = 200, then x moves by 10 * 200 / 100 = 20. Multiplying before dividing
                // keeps the ratio from truncating to zero.
                drawWidth = drawWidth * this.width / this.currentHash();
                drawHeight = drawHeight * this.height / this.getHeight();
                x += this.left * drawWidth / this.width;
                y += this.top * drawHeight / this.height;
            }

            // Texture coordinates come from source.scaleY and source.scaleAlt at 0 and at the
            // content size, so the whole content is stretched over the adjusted rectangle.
            this.owner.renderer.drawTexturedQuad(x, y, x + drawWidth, y + drawHeight, this.source.scaleY(0.0F), this.source.scaleAlt(0.0F), this.source.scaleY(this.width), this.source.scaleAlt(this.height), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            // The inset adjustment runs after process and before the matrices, which are then
            // built from the adjusted rectangle.
            if (this.hasInsets) {
                drawWidth = drawWidth * this.width / this.currentHash();
                drawHeight = drawHeight * this.height / this.getHeight();
                x += this.left * drawWidth / this.width;
                y += this.top * drawHeight / this.height;
            }

            float screenWidth = this.owner.getSizeFactor((byte) 97).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 89).getHeight();
            // The position scale uses the stretched drawWidth and drawHeight instead of the
            // content size, which is what makes this draw resize the image.
            this.owner.layoutHandler.positionMatrix.setScale(drawWidth * 2.0F / screenWidth, drawHeight * 2.0F / screenHeight, 1.0F, 1.0F);
            this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }

    }

    /**
     * Content width, the same value as getClipX.
     */
    @Override
    public int getLineWidth() {
        return this.width;
    }

    /**
     * Content height, the same value as getClipY.
     */
    @Override
    public int getStride() {
        return this.height;
    }

    /**
     * The same stretched draw as drawQuad, inset shrink included; only the getSizeFactor arguments
     * differ.
     */
    @Override
    void drawBlendedRegion(int x, int y, int drawWidth, int drawHeight, int blendMode, int blendColor, int state, int unused) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            if (this.hasInsets) {
                drawWidth = drawWidth * this.width / this.currentHash();
                drawHeight = drawHeight * this.height / this.getHeight();
                x += this.left * drawWidth / this.width;
                y += this.top * drawHeight / this.height;
            }

            this.owner.renderer.drawTexturedQuad(x, y, x + drawWidth, y + drawHeight, this.source.scaleY(0.0F), this.source.scaleAlt(0.0F), this.source.scaleY(this.width), this.source.scaleAlt(this.height), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            if (this.hasInsets) {
                drawWidth = drawWidth * this.width / this.currentHash();
                drawHeight = drawHeight * this.height / this.getHeight();
                x += this.left * drawWidth / this.width;
                y += this.top * drawHeight / this.height;
            }

            float screenWidth = this.owner.getSizeFactor((byte) 68).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 80).getHeight();
            this.owner.layoutHandler.positionMatrix.setScale(drawWidth * 2.0F / screenWidth, drawHeight * 2.0F / screenHeight, 1.0F, 1.0F);
            this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }

    }

    /**
     * Content height, the same value as getClipY.
     */
    @Override
    public int getSampleCount() {
        return this.height;
    }

    /**
     * Content height, the same value as getClipY.
     */
    @Override
    public int getBitDepth() {
        return this.height;
    }

    /**
     * Padded width, the same value as currentHash.
     */
    @Override
    public int nextByteValue() {
        return this.width + this.left + this.right;
    }

    /**
     * Content width, the same value as getClipX.
     */
    @Override
    public int getTint() {
        return this.width;
    }

    /**
     * Padded height, the same value as getTextureCount.
     */
    @Override
    public int getCapacity() {
        return this.height + this.top + this.bottom;
    }

    /**
     * The same masked parallelogram draw as drawRotatedTextureE; it also overwrites
     * owner.background, and only the getSizeFactor arguments differ.
     */
    @Override
    void drawRotatedTextureD(float x0, float y0, float x1, float y1, float x2, float y2, int unused, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        float screenWidth = this.owner.getSizeFactor((byte) 94).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 93).getHeight();
        this.owner.layoutHandler.positionMatrix.clear();
        if (this.hasInsets) {
            float insetScaleX = (float) this.width / this.currentHash();
            float insetScaleY = (float) this.height / this.getHeight();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.left) * insetScaleX + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.top) * insetScaleY + this.owner.getOffset();
        } else {
            this.owner.layoutHandler.positionMatrix.values[0] = x1 - x0;
            this.owner.layoutHandler.positionMatrix.values[1] = y1 - y0;
            this.owner.layoutHandler.positionMatrix.values[4] = x2 - x0;
            this.owner.layoutHandler.positionMatrix.values[5] = y2 - y0;
            this.owner.layoutHandler.positionMatrix.values[12] = x0 + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = y0 + this.owner.getOffset();
        }

        Background projection = this.owner.background;
        projection.clear();
        projection.values[0] = 2.0F / screenWidth;
        projection.values[5] = 2.0F / screenHeight;
        projection.values[12] = -1.0F;
        projection.values[13] = -1.0F;
        projection.values[14] = -1.0F;
        this.owner.layoutHandler.positionMatrix.multiply(projection);
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        this.owner.layoutHandler.maskMatrix.clear();
        this.owner.layoutHandler.maskMatrix.values[0] = (x1 - x0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[1] = (y1 - y0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[4] = (x2 - x0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[5] = (y2 - y0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = (x0 - maskX) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[13] = (y0 - maskY) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.begin();
    }

    /**
     * Padded height, the same value as getTextureCount.
     */
    @Override
    public int getLineHeightAlt() {
        return this.height + this.top + this.bottom;
    }

    /**
     * Inset setter with the same effect as fillArea.
     */
    @Override
    public void drawRectOutline(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.hasInsets = this.left != 0 || this.top != 0 || this.right != 0 || this.bottom != 0;
    }

    /**
     * The same tiled fill as drawGradient, with both the fixed-function loops and the four shader
     * layouts; only the getSizeFactor arguments differ.
     */
    @Override
    public void drawDoubleLine(int x, int y, int areaWidth, int areaHeight, int blendMode, int blendColor, int state) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            int endX = x + areaWidth;
            int endY = y + areaHeight;
            int stepX = this.currentHash();
            int stepY = this.getHeight();
            int rowY;
            int colX;

            for (rowY = y + this.top; rowY + this.height <= endY; rowY += stepY) {
                for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + this.width, rowY + this.height, 0.0F, 0.0F, this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
                }

                if (colX < endX) {
                    int restWidth = endX - colX;
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + restWidth, rowY + this.height, 0.0F, 0.0F, (float) restWidth / this.width * this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
                }
            }

            if (rowY < endY) {
                int restHeight = endY - rowY;
                float rowScale = (float) restHeight / this.height * this.source.getAlpha();

                for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + this.width, rowY + restHeight, 0.0F, 0.0F, this.source.getScale(), rowScale, this.source, blendColor);
                }

                if (colX < endX) {
                    int restWidth = endX - colX;
                    this.owner.renderer.drawTexturedQuad(colX, rowY, colX + restWidth, rowY + restHeight, 0.0F, 0.0F, (float) restWidth / this.width * this.source.getScale(), rowScale, this.source, blendColor);
                }
            }
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            float screenWidth = this.owner.getSizeFactor((byte) 88).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 85).getHeight();
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            // As in drawGradient, the single-quad layouts are chosen only when the matching tile
            // flag is set and the insets on that axis are zero.
            int wrapY = this.tileY && this.top == 0 && this.bottom == 0 ? 1 : 0;
            int wrapX = this.tileX && this.left == 0 && this.right == 0 ? 1 : 0;
            if ((wrapX & wrapY) != 0) {
                this.owner.layoutHandler.positionMatrix.setScale(areaWidth * 2.0F / screenWidth, areaHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(areaWidth), this.source.scaleAlt(areaHeight), 1.0F, 1.0F);
                this.owner.layoutHandler.reset();
            } else if (wrapX != 0) {
                int endY = y + areaHeight;
                int stepY = this.getHeight();
                this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(areaWidth), this.source.scaleAlt(this.height), 1.0F, 1.0F);

                int rowY;
                for (rowY = y + this.top; rowY + this.height <= endY; rowY += stepY) {
                    this.owner.layoutHandler.positionMatrix.setScale(areaWidth * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }

                if (rowY < endY) {
                    int restHeight = endY - rowY;
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(areaWidth), this.source.scaleAlt(restHeight), 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.setScale(areaWidth * 2.0F / screenWidth, restHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (x + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }
            } else if (wrapY != 0) {
                int endX = x + areaWidth;
                int stepX = this.currentHash();
                this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(areaHeight), 1.0F, 1.0F);

                int colX;
                for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                    this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, areaHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }

                if (colX < endX) {
                    int restWidth = endX - colX;
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(restWidth), this.source.scaleAlt(areaHeight), 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.setScale(restWidth * 2.0F / screenWidth, areaHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                    this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[13] = (y + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                    this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                    this.owner.layoutHandler.reset();
                }
            } else {
                int endY = y + areaHeight;
                int endX = x + areaWidth;
                int stepX = this.currentHash();
                int stepY = this.getHeight();

                int rowY;
                // The texture scale is restored to full content size at the start of each row,
                // because the previous row's cut tile changed it.
                for (rowY = y + this.top; rowY + this.height <= endY; rowY += stepY) {
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);

                    int colX;
                    for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }

                    if (colX < endX) {
                        int restWidth = endX - colX;
                        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(restWidth), this.source.scaleAlt(this.height), 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.setScale(restWidth * 2.0F / screenWidth, this.height * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }
                }

                if (rowY < endY) {
                    int restHeight = endY - rowY;
                    this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(restHeight), 1.0F, 1.0F);

                    int colX;
                    for (colX = x + this.left; colX + this.width <= endX; colX += stepX) {
                        this.owner.layoutHandler.positionMatrix.setScale(this.width * 2.0F / screenWidth, restHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }

                    if (colX < endX) {
                        int restWidth = endX - colX;
                        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(restWidth), this.source.scaleAlt(restHeight), 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.setScale(restWidth * 2.0F / screenWidth, restHeight * 2.0F / screenHeight, 1.0F, 1.0F);
                        this.owner.layoutHandler.positionMatrix.values[12] = (colX + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[13] = (rowY + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
                        this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
                        this.owner.layoutHandler.reset();
                    }
                }
            }
        }

    }

    /**
     * Padded height, the same value as getTextureCount.
     */
    @Override
    public int getRowStride() {
        return this.height + this.top + this.bottom;
    }

    /**
     * The same masked parallelogram draw as drawRotatedTextureE; only the getSizeFactor arguments
     * differ.
     */
    @Override
    void drawTransformedTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int unused, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        float screenWidth = this.owner.getSizeFactor((byte) 69).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 92).getHeight();
        this.owner.layoutHandler.positionMatrix.clear();
        if (this.hasInsets) {
            float insetScaleX = (float) this.width / this.currentHash();
            float insetScaleY = (float) this.height / this.getHeight();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.left) * insetScaleX + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.top) * insetScaleY + this.owner.getOffset();
        } else {
            this.owner.layoutHandler.positionMatrix.values[0] = x1 - x0;
            this.owner.layoutHandler.positionMatrix.values[1] = y1 - y0;
            this.owner.layoutHandler.positionMatrix.values[4] = x2 - x0;
            this.owner.layoutHandler.positionMatrix.values[5] = y2 - y0;
            this.owner.layoutHandler.positionMatrix.values[12] = x0 + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = y0 + this.owner.getOffset();
        }

        Background projection = this.owner.background;
        projection.clear();
        projection.values[0] = 2.0F / screenWidth;
        projection.values[5] = 2.0F / screenHeight;
        projection.values[12] = -1.0F;
        projection.values[13] = -1.0F;
        projection.values[14] = -1.0F;
        this.owner.layoutHandler.positionMatrix.multiply(projection);
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        this.owner.layoutHandler.maskMatrix.clear();
        this.owner.layoutHandler.maskMatrix.values[0] = (x1 - x0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[1] = (y1 - y0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[4] = (x2 - x0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[5] = (y2 - y0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = (x0 - maskX) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[13] = (y0 - maskY) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.begin();
    }

    /**
     * The same parallelogram draw as drawRotatedTri; only the getSizeFactor arguments differ.
     */
    @Override
    void drawRotatedTextureC(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int blendColor, int state, int unused) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            this.owner.renderer.drawTransformedQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.source.getScale(), 0.0F, 0.0F, this.source.getAlpha(), this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            if (this.hasInsets) {
                // move the corners inward by the insets
                float totalWidth = this.currentHash();
                float totalHeight = this.getHeight();
                float stepXx = (x1 - x0) / totalWidth;
                float stepXy = (y1 - y0) / totalWidth;
                float stepYx = (x2 - x0) / totalHeight;
                float stepYy = (y2 - y0) / totalHeight;
                float topX = stepYx * this.top;
                float topY = stepYy * this.top;
                float leftX = stepXx * this.left;
                float leftY = stepXy * this.left;
                float rightX = -stepXx * this.right;
                float rightY = -stepXy * this.right;
                float bottomX = -stepYx * this.bottom;
                float bottomY = -stepYy * this.bottom;
                x0 = x0 + leftX + topX;
                y0 = y0 + leftY + topY;
                x1 = x1 + rightX + topX;
                y1 = y1 + rightY + topY;
                x2 = x2 + leftX + bottomX;
                y2 = y2 + leftY + bottomY;
            }

            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            float screenWidth = this.owner.getSizeFactor((byte) 67).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 122).getHeight();
            this.owner.layoutHandler.positionMatrix.clear();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }

    }

    /**
     * The same channel-to-alpha rebuild as drawPixelLine.
     */
    @Override
    public void drawHorizontalLine(int x, int y, int channel) {
        // replaces the alpha of this layer with a channel of the pixels read from the owner
        int[] screen = this.owner.readPixels(x, y, this.width, this.height);
        int[] pixels = new int[this.width * this.height];
        this.source.drawRowsFull(0, 0, this.width, this.height, pixels, 0);
        int row;
        int offset;
        int col;
        if (channel == 0) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 8 & -16777216;
                }
            }
        } else if (channel == 1) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 16 & -16777216;
                }
            }
        } else if (channel == 2) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 24 & -16777216;
                }
            }
        } else if (channel == 3) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | (screen[offset + col] != 0 ? -16777216 : 0);
                }
            }
        }

        this.drawPixelRegion(0, 0, this.width, this.height, pixels, 0, this.width);
    }

    /**
     * The same masked parallelogram draw as drawRotatedTextureE; only the getSizeFactor arguments
     * differ.
     */
    @Override
    void drawRotatedTextureA(float x0, float y0, float x1, float y1, float x2, float y2, int unused, Sprite sprite, int maskX, int maskY) {
        this.owner.beginFrame();
        this.owner.layoutHandler.texture = this.source;
        this.owner.layoutHandler.process(1, -1);
        float screenWidth = this.owner.getSizeFactor((byte) 118).getWidth();
        float screenHeight = this.owner.getSizeFactor((byte) 121).getHeight();
        this.owner.layoutHandler.positionMatrix.clear();
        if (this.hasInsets) {
            float insetScaleX = (float) this.width / this.currentHash();
            float insetScaleY = (float) this.height / this.getHeight();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * insetScaleX;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * insetScaleY;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.left) * insetScaleX + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.top) * insetScaleY + this.owner.getOffset();
        } else {
            this.owner.layoutHandler.positionMatrix.values[0] = x1 - x0;
            this.owner.layoutHandler.positionMatrix.values[1] = y1 - y0;
            this.owner.layoutHandler.positionMatrix.values[4] = x2 - x0;
            this.owner.layoutHandler.positionMatrix.values[5] = y2 - y0;
            this.owner.layoutHandler.positionMatrix.values[12] = x0 + this.owner.getOffset();
            this.owner.layoutHandler.positionMatrix.values[13] = y0 + this.owner.getOffset();
        }

        Background projection = this.owner.background;
        projection.clear();
        projection.values[0] = 2.0F / screenWidth;
        projection.values[5] = 2.0F / screenHeight;
        projection.values[12] = -1.0F;
        projection.values[13] = -1.0F;
        projection.values[14] = -1.0F;
        this.owner.layoutHandler.positionMatrix.multiply(projection);
        this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
        this.owner.layoutHandler.mode = this.owner.currentMode;
        this.owner.layoutHandler.flags = 0;
        this.owner.layoutHandler.level = this.owner.currentLevel;
        PixelSurface mask = ((MaskedSprite) sprite).createSprite;
        this.owner.layoutHandler.outputA = mask;
        this.owner.layoutHandler.maskMatrix.clear();
        this.owner.layoutHandler.maskMatrix.values[0] = (x1 - x0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[1] = (y1 - y0) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[4] = (x2 - x0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[5] = (y2 - y0) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.maskMatrix.values[12] = (x0 - maskX) * mask.scaleY(1.0F);
        this.owner.layoutHandler.maskMatrix.values[13] = (y0 - maskY) * mask.scaleAlt(1.0F);
        this.owner.layoutHandler.begin();
    }

    /**
     * The same channel-to-alpha rebuild as drawPixelLine.
     */
    @Override
    public void setPixelColorAlt(int x, int y, int channel) {
        // replaces the alpha of this layer with a channel of the pixels read from the owner
        int[] screen = this.owner.readPixels(x, y, this.width, this.height);
        int[] pixels = new int[this.width * this.height];
        this.source.drawRowsFull(0, 0, this.width, this.height, pixels, 0);
        int row;
        int offset;
        int col;
        if (channel == 0) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 8 & -16777216;
                }
            }
        } else if (channel == 1) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 16 & -16777216;
                }
            }
        } else if (channel == 2) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | screen[offset + col] << 24 & -16777216;
                }
            }
        } else if (channel == 3) {
            for (row = 0; row < this.height; ++row) {
                offset = row * this.width;

                for (col = 0; col < this.width; ++col) {
                    pixels[offset + col] = pixels[offset + col] & 16777215 | (screen[offset + col] != 0 ? -16777216 : 0);
                }
            }
        }

        this.drawPixelRegion(0, 0, this.width, this.height, pixels, 0, this.width);
    }

    /**
     * The same parallelogram draw as drawRotatedTri; only the getSizeFactor arguments differ.
     */
    @Override
    void drawWarpedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int blendColor, int state, int unused) {
        if (this.owner.getRenderMode() != RenderMode.SHADER) {
            this.owner.renderer.drawTransformedQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.source.getScale(), 0.0F, 0.0F, this.source.getAlpha(), this.source.getScale(), this.source.getAlpha(), this.source, blendColor);
        } else {
            this.owner.beginFrame();
            this.owner.setState(state);
            if (this.hasInsets) {
                // move the corners inward by the insets
                float totalWidth = this.currentHash();
                float totalHeight = this.getHeight();
                float stepXx = (x1 - x0) / totalWidth;
                float stepXy = (y1 - y0) / totalWidth;
                float stepYx = (x2 - x0) / totalHeight;
                float stepYy = (y2 - y0) / totalHeight;
                float topX = stepYx * this.top;
                float topY = stepYy * this.top;
                float leftX = stepXx * this.left;
                float leftY = stepXy * this.left;
                float rightX = -stepXx * this.right;
                float rightY = -stepXy * this.right;
                float bottomX = -stepYx * this.bottom;
                float bottomY = -stepYy * this.bottom;
                x0 = x0 + leftX + topX;
                y0 = y0 + leftY + topY;
                x1 = x1 + rightX + topX;
                y1 = y1 + rightY + topY;
                x2 = x2 + leftX + bottomX;
                y2 = y2 + leftY + bottomY;
            }

            this.owner.layoutHandler.texture = this.source;
            this.owner.layoutHandler.process(blendMode, blendColor);
            float screenWidth = this.owner.getSizeFactor((byte) 121).getWidth();
            float screenHeight = this.owner.getSizeFactor((byte) 76).getHeight();
            this.owner.layoutHandler.positionMatrix.clear();
            this.owner.layoutHandler.positionMatrix.values[0] = (x1 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[1] = (y1 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[4] = (x2 - x0) * 2.0F / screenWidth;
            this.owner.layoutHandler.positionMatrix.values[5] = (y2 - y0) * 2.0F / screenHeight;
            this.owner.layoutHandler.positionMatrix.values[12] = (x0 + this.owner.getOffset()) * 2.0F / screenWidth - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[13] = (y0 + this.owner.getOffset()) * 2.0F / screenHeight - 1.0F;
            this.owner.layoutHandler.positionMatrix.values[14] = -1.0F;
            this.owner.layoutHandler.textureMatrix.setScale(this.source.scaleY(this.width), this.source.scaleAlt(this.height), 1.0F, 1.0F);
            this.owner.layoutHandler.mode = this.owner.currentMode;
            this.owner.layoutHandler.flags = 0;
            this.owner.layoutHandler.level = this.owner.currentLevel;
            this.owner.layoutHandler.reset();
        }

    }
}
