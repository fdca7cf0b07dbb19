package com.allabex;

/**
 * Base for images drawn as sprites, as tiles or as transformed quads. width and height are the
 * unpadded image size, and the pad fields add margins on each side. The static fields hold
 * per-draw setup shared by every instance, so a setup call and the span draw that reads it must
 * run back to back.
 */
public abstract class SoftwareSprite extends CacheEntry {
	int width;

	int height;

	int padLeft;

	int padTop;

	int padRight;

	int padBottom;

	static int originX;

	static int originY;

	static int extentX;

	static int extentY;

	static int bufferOffset;

	static int rowStride;

	static int texDuDx;

	static int texDvDx;

	static int texDuDy;

	static int texDvDy;

	static int texDuOrigin;

	static int texDvOrigin;

	static int texStartU;

	static int texStartV;

	static int colour;

	static int alpha = 0;

	static int inverseAlpha = 0;

	static int red = 0;

	static int green = 0;

	static int blue = 0;

	static int secondAlpha = 0;

	static int inverseSecondAlpha = 0;

	static int blendedColour = 0;

	static final int PRECISION_4 = 4;

	static final int PRECISION_8 = 8;

	static final int PRECISION_12 = 12;

	static int biasX;

	static int biasY;

	SoftwareRenderer target;

	int[] savedClip;

	@Override
	abstract void drawRegionRaw(int sourceX, int sourceY, int width, int height, int destX, int destY, int plane, int mode);

	@Override
	public int getTextureHeight() {
		return height;
	}

	@Override
	public void setTextureBuffer(int[] padding) {
		// Writes left, top, right, bottom into the first four slots; an array shorter than four
		// throws ArrayIndexOutOfBoundsException.
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	abstract void drawTexturedSpans(int[] offsets, int[] widths, int x, int y);

	@Override
	public int getHeight() {
		// Padded height. getWidth below is the padded width, and those two are the tile step in
		// drawLineRaw and drawArcRaw.
		return padTop + height + padBottom;
	}

	@Override
	public int getWidth() {
		return padLeft + width + padRight;
	}

	@Override
	void drawTexturedModelD(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, AbstractNetHelper mask, int offsetX, int offsetY) {
		// A locked renderer throws before any static setup is touched.
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		// The mask must be a NameLookup, or the cast throws ClassCastException. Because extentY
		// is stored negative, the y argument works out to originY plus the clipped box height
		// minus offsetY.
		drawSpanTextured(((NameLookup) mask).offsets, ((NameLookup) mask).lengths, originX - offsetX,
				-offsetY - (extentY - originY));
	}

	@Override
	public abstract void blitPixels(int x, int y, int w, int h, int[] pixels, int offset, int stride);

	@Override
	public int getClipLeft() {
		return width;
	}

	@Override
	public abstract void drawModelA(int x, int y, AbstractNetHelper mask, int maskX, int maskY);

	@Override
	public void drawFrameB(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	abstract void drawSpanBlended(boolean flipX, boolean flipY, boolean tiled, int x, int y, float scale, int startU, int startV, int stepU, int stepV, int colourValue, int blendMode,
			boolean masked);

	@Override
	public void setBufferB(int[] padding) {
		// Same slot order as setTextureBuffer: left, top, right, bottom.
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	// Fits the quad (x0,y0)-(x1,y1)-(x2,y2) to the unpadded image, clips its bounds and sets up the
	// 4.12 fixed-point texture steps; returns false when nothing is left to draw.
	boolean setupTriangle(float x0, float y0, float x1, float y1, float x2, float y2) {
		// The three points are corners of the padded image: x0,y0 is its origin, x1,y1 the far end
		// of its top edge and x2,y2 the far end of its left edge.
		int paddedWidth = padLeft + width + padRight;
		int paddedHeight = padTop + height + padBottom;
		// Moves each corner inward by its share of padding along the two edges. Example: padLeft
		// 2, width 10 and padRight 2 with x0 0 and x1 14 give acrossX 1, so x0 becomes 2 and x1
		// becomes 12.
		if (paddedWidth != width || paddedHeight != height) {
			float acrossX = (x1 - x0) / paddedWidth;
			float acrossY = (y1 - y0) / paddedWidth;
			float downX = (x2 - x0) / paddedHeight;
			float downY = (y2 - y0) / paddedHeight;
			float topX = padTop * downX;
			float topY = padTop * downY;
			float leftX = padLeft * acrossX;
			float leftY = padLeft * acrossY;
			float rightX = -padRight * acrossX;
			float rightY = -padRight * acrossY;
			float bottomX = -padBottom * downX;
			float bottomY = -padBottom * downY;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}
		// Fourth corner of the parallelogram, opposite x0,y0.
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX) {
			minX = x2;
		}
		if (x3 < minX) {
			minX = x3;
		}
		if (x2 > maxX) {
			maxX = x2;
		}
		if (x3 > maxX) {
			maxX = x3;
		}
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY) {
			minY = y2;
		}
		if (y3 < minY) {
			minY = y3;
		}
		if (y2 > maxY) {
			maxY = y2;
		}
		if (y3 > maxY) {
			maxY = y3;
		}
		// Clamps the bounding box to the renderer's current clip bounds.
		if (minX < target.clipLeft * -1810840439) {
			minX = target.clipLeft * -1810840439;
		}
		if (maxX > target.clipRight * 371254399) {
			maxX = target.clipRight * 371254399;
		}
		if (minY < target.clipTop * -722654979) {
			minY = target.clipTop * -722654979;
		}
		if (maxY > target.clipBottom * 2143239655) {
			maxY = target.clipBottom * 2143239655;
		}
		// spanX and spanY are minus the box size, so they are negative whenever something is left.
		// Zero or positive means the quad misses the clip, and all static fields keep their
		// previous values.
		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		}
		float spanY = minY - maxY;
		if (spanY >= 0.0F) {
			return false;
		}
		// bufferOffset is the pixel index of the box's top-left corner: row times stride plus
		// column, with minY truncated first.
		rowStride = target.scanlineWidth * 175209313;
		bufferOffset = (int) ((int) minY * rowStride + minX);
		// negatedDeterminant is always -determinant. Corners on one line make both zero; the float
		// divisions then give infinity or NaN, which the int casts turn into Integer.MAX_VALUE,
		// Integer.MIN_VALUE or 0.
		float determinant = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
		float negatedDeterminant = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
		// Texture steps per screen pixel, scaled by 4096. For an axis-aligned quad of exactly
		// width by height pixels with corners at (0,0), (width,0) and (0,height), texDuDx and
		// texDvDx come out at 4096 and the other two at 0.
		texDuDx = (int) (4096.0F * (y2 - y0) * width / determinant);
		texDvDy = (int) (4096.0F * (y1 - y0) * height / negatedDeterminant);
		texDuDy = (int) (4096.0F * (x2 - x0) * width / negatedDeterminant);
		texDvDx = (int) (4096.0F * (x1 - x0) * height / determinant);
		// Offsets in 1/16 pixel from the quad's centre to the centre of the box's first pixel; the
		// +8 is half a pixel. Example: minX 10 with a centre x of 20 gives biasX 160 + 8 - 320 =
		// -152.
		biasX = (int) (16.0F * minX + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
		biasY = (int) (16.0F * minY + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
		// Starting texture coordinates in 12-bit fixed point, centred on the image's middle (width
		// 64 gives 32 << 12 = 131072) and moved by the bias. The >> 4 removes the bias's 1/16
		// scale.
		texStartU = (width >> 1 << 12) + (biasY * texDuDy >> 4);
		texStartV = (height >> 1 << 12) + (biasY * texDvDx >> 4);
		texDuOrigin = biasX * texDuDx >> 4;
		texDvOrigin = biasX * texDvDy >> 4;
		// Integer box origin and negative extents for the span drawers; the casts truncate toward
		// zero.
		originX = (int) minX;
		extentX = (int) spanX;
		originY = (int) minY;
		extentY = (int) spanY;
		return true;
	}

	@Override
	public int getClipTop() {
		return height;
	}

	abstract void applySpanShade(int blendMode, int spanParam);

	@Override
	void drawRotatedModelRaw(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, AbstractNetHelper mask, int offsetX, int offsetY) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		drawSpanTextured(((NameLookup) mask).offsets, ((NameLookup) mask).lengths, originX - offsetX,
				-offsetY - (extentY - originY));
	}

	abstract void drawSpanTextured(int[] offsets, int[] widths, int x, int y);

	@Override
	public abstract void drawPixelBlockA(int x, int y, int w, int h, int[] pixels, int offset, int stride);

	@Override
	public void drawFrameA(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	@Override
	public abstract void drawEllipseA(int x, int y, int flags, int colourValue, int blendMode);

	@Override
	public abstract void drawEllipseB(int x, int y, int flags, int colourValue, int blendMode);

	abstract void drawSpanBlendedA(boolean flipX, boolean flipY, boolean tiled, int x, int y, float scale, int startU, int startV, int stepU, int stepV, int colourValue,
			int blendMode, boolean masked);

	abstract void drawSpanBlendedB(boolean flipX, boolean flipY, boolean tiled, int x, int y, float scale, int startU, int startV, int stepU, int stepV, int colourValue,
			int blendMode, boolean masked);

	abstract void drawSpanFlatAlt(int blendMode, int spanParam);

	abstract void drawSpanTexturedB(int[] offsets, int[] widths, int x, int y);

	@Override
	void drawTexturedRaw(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int rgba, int spanParam, int unusedParam) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		colour = rgba;
		// Mode 1 uses the colour as is; 0 splits it into channels, 2 premultiplies it by the inverse alpha
		if (blendMode != 1) {
			// Every mode other than 1 refreshes alpha and inverseAlpha. The channel fields change
			// only for mode 0 and the second-alpha fields only for mode 2, so other modes leave
			// values from earlier draws. Example: a top byte of 0x80 gives alpha 128 and
			// inverseAlpha 128.
			alpha = rgba >>> 24;
			inverseAlpha = 256 - alpha;
			if (blendMode == 0) {
				red = (rgba & 0xff0000) >> 16;
				green = (rgba & 0xff00) >> 8;
				blue = rgba & 0xff;
			} else if (blendMode == 2) {
				secondAlpha = rgba >>> 24;
				inverseSecondAlpha = 256 - secondAlpha;
				// Scales red and blue in one multiply and green in another, then shifts back by 8,
				// dropping the alpha byte. Example: rgba 0x80FF0000 gives inverseSecondAlpha 128
				// and blendedColour 0x7F0000.
				blendedColour
						= (((rgba & 0xff00ff) * inverseSecondAlpha & ~0xff00ff | ((rgba & 0xff00) * inverseSecondAlpha & 0xff0000)) >>> 8);
			}
		}
		applySpanShade(blendMode, spanParam);
	}

	abstract void drawSpanTexturedC(int[] offsets, int[] widths, int x, int y);

	@Override
	public abstract void drawModelRaw(int x, int y, AbstractNetHelper mask, int maskX, int maskY);

	@Override
	public abstract void drawTexture(int x, int y, AbstractNetHelper mask, int maskX, int maskY);

	@Override
	public abstract void drawModelRawB(int x, int y, AbstractNetHelper mask, int maskX, int maskY);

	@Override
	abstract void drawGridRaw(int sourceX, int sourceY, int width, int height, int destX, int destY, int plane, int mode);

	@Override
	public void setPixelBuffer(int[] padding) {
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	/**
	 * Same computation and static side effects as setupTriangle.
	 */
	boolean setupTriangleB(float x0, float y0, float x1, float y1, float x2, float y2) {
		int paddedWidth = padLeft + width + padRight;
		int paddedHeight = padTop + height + padBottom;
		if (paddedWidth != width || paddedHeight != height) {
			float acrossX = (x1 - x0) / paddedWidth;
			float acrossY = (y1 - y0) / paddedWidth;
			float downX = (x2 - x0) / paddedHeight;
			float downY = (y2 - y0) / paddedHeight;
			float topX = padTop * downX;
			float topY = padTop * downY;
			float leftX = padLeft * acrossX;
			float leftY = padLeft * acrossY;
			float rightX = -padRight * acrossX;
			float rightY = -padRight * acrossY;
			float bottomX = -padBottom * downX;
			float bottomY = -padBottom * downY;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX) {
			minX = x2;
		}
		if (x3 < minX) {
			minX = x3;
		}
		if (x2 > maxX) {
			maxX = x2;
		}
		if (x3 > maxX) {
			maxX = x3;
		}
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY) {
			minY = y2;
		}
		if (y3 < minY) {
			minY = y3;
		}
		if (y2 > maxY) {
			maxY = y2;
		}
		if (y3 > maxY) {
			maxY = y3;
		}
		if (minX < target.clipLeft * -1810840439) {
			minX = target.clipLeft * -1810840439;
		}
		if (maxX > target.clipRight * 371254399) {
			maxX = target.clipRight * 371254399;
		}
		if (minY < target.clipTop * -722654979) {
			minY = target.clipTop * -722654979;
		}
		if (maxY > target.clipBottom * 2143239655) {
			maxY = target.clipBottom * 2143239655;
		}
		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		}
		float spanY = minY - maxY;
		if (spanY >= 0.0F) {
			return false;
		}
		rowStride = target.scanlineWidth * 175209313;
		bufferOffset = (int) ((int) minY * rowStride + minX);
		float determinant = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
		float negatedDeterminant = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
		texDuDx = (int) (4096.0F * (y2 - y0) * width / determinant);
		texDvDy = (int) (4096.0F * (y1 - y0) * height / negatedDeterminant);
		texDuDy = (int) (4096.0F * (x2 - x0) * width / negatedDeterminant);
		texDvDx = (int) (4096.0F * (x1 - x0) * height / determinant);
		biasX = (int) (16.0F * minX + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
		biasY = (int) (16.0F * minY + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
		texStartU = (width >> 1 << 12) + (biasY * texDuDy >> 4);
		texStartV = (height >> 1 << 12) + (biasY * texDvDx >> 4);
		texDuOrigin = biasX * texDuDx >> 4;
		texDvOrigin = biasX * texDvDy >> 4;
		originX = (int) minX;
		extentX = (int) spanX;
		originY = (int) minY;
		extentY = (int) spanY;
		return true;
	}

	@Override
	public void setRegion(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	@Override
	public void setBufferA(int[] padding) {
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	@Override
	public int getClipRight() {
		return padTop + height + padBottom;
	}

	SoftwareSprite(SoftwareRenderer renderer, int imageWidth, int imageHeight) {
		target = renderer;
		width = imageWidth;
		height = imageHeight;
	}

	@Override
	public void setBufferC(int[] padding) {
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	@Override
	public int getPixelCount() {
		return width;
	}

	@Override
	public int getClipBottom() {
		return width;
	}

	@Override
	public int getTextureWidth() {
		return width;
	}

	@Override
	public int getViewHeight() {
		return height;
	}

	@Override
	public int getTextureCount() {
		return height;
	}

	@Override
	public int getAlpha() {
		return padTop + height + padBottom;
	}

	@Override
	public int getOpacity() {
		return height;
	}

	@Override
	public abstract void drawPixelBlockB(int x, int y, int w, int h, int[] pixels, int offset, int stride);

	@Override
	public int getSize() {
		return padLeft + width + padRight;
	}

	@Override
	public void fillRect(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	@Override
	public int getScanline() {
		return width;
	}

	@Override
	public int getRedMask() {
		return padTop + height + padBottom;
	}

	@Override
	public int getGreenMask() {
		return padTop + height + padBottom;
	}

	@Override
	public int getBlueMask() {
		return padTop + height + padBottom;
	}

	@Override
	public void drawLineRaw(int x, int y, int areaWidth, int areaHeight, int flags, int colourValue, int blendMode) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		// Allocated once per instance and reused by every tiling call.
		if (null == savedClip) {
			savedClip = new int[4];
		}
		target.getClip(savedClip);
		// Right and bottom of the clip become the far edge of the area, so the last row and column
		// of tiles are cut there. Left and top keep the current clip.
		target.setClip(-1810840439 * target.clipLeft, -722654979 * target.clipTop, x + areaWidth, y + areaHeight);
		// Tile the sprite over the area, then restore the previous clip
		int tileWidth = getWidth();
		int tileHeight = getHeight();
		// Ceiling division: areaWidth 100 with tileWidth 32 gives 4 columns. A padded size of zero
		// throws ArithmeticException, and a zero or negative area draws no tiles.
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int rowOffset = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSpriteRaw(x + column * tileWidth, y + rowOffset, flags, colourValue, blendMode);
		}
		// Puts back the clip saved before tiling.
		target.restoreClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}

	/**
	 * Same computation and static side effects as setupTriangle.
	 */
	boolean setupTriangleC(float x0, float y0, float x1, float y1, float x2, float y2) {
		int paddedWidth = padLeft + width + padRight;
		int paddedHeight = padTop + height + padBottom;
		if (paddedWidth != width || paddedHeight != height) {
			float acrossX = (x1 - x0) / paddedWidth;
			float acrossY = (y1 - y0) / paddedWidth;
			float downX = (x2 - x0) / paddedHeight;
			float downY = (y2 - y0) / paddedHeight;
			float topX = padTop * downX;
			float topY = padTop * downY;
			float leftX = padLeft * acrossX;
			float leftY = padLeft * acrossY;
			float rightX = -padRight * acrossX;
			float rightY = -padRight * acrossY;
			float bottomX = -padBottom * downX;
			float bottomY = -padBottom * downY;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX) {
			minX = x2;
		}
		if (x3 < minX) {
			minX = x3;
		}
		if (x2 > maxX) {
			maxX = x2;
		}
		if (x3 > maxX) {
			maxX = x3;
		}
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY) {
			minY = y2;
		}
		if (y3 < minY) {
			minY = y3;
		}
		if (y2 > maxY) {
			maxY = y2;
		}
		if (y3 > maxY) {
			maxY = y3;
		}
		if (minX < target.clipLeft * -1810840439) {
			minX = target.clipLeft * -1810840439;
		}
		if (maxX > target.clipRight * 371254399) {
			maxX = target.clipRight * 371254399;
		}
		if (minY < target.clipTop * -722654979) {
			minY = target.clipTop * -722654979;
		}
		if (maxY > target.clipBottom * 2143239655) {
			maxY = target.clipBottom * 2143239655;
		}
		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		}
		float spanY = minY - maxY;
		if (spanY >= 0.0F) {
			return false;
		}
		rowStride = target.scanlineWidth * 175209313;
		bufferOffset = (int) ((int) minY * rowStride + minX);
		float determinant = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
		float negatedDeterminant = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
		texDuDx = (int) (4096.0F * (y2 - y0) * width / determinant);
		texDvDy = (int) (4096.0F * (y1 - y0) * height / negatedDeterminant);
		texDuDy = (int) (4096.0F * (x2 - x0) * width / negatedDeterminant);
		texDvDx = (int) (4096.0F * (x1 - x0) * height / determinant);
		biasX = (int) (16.0F * minX + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
		biasY = (int) (16.0F * minY + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
		texStartU = (width >> 1 << 12) + (biasY * texDuDy >> 4);
		texStartV = (height >> 1 << 12) + (biasY * texDvDx >> 4);
		texDuOrigin = biasX * texDuDx >> 4;
		texDvOrigin = biasX * texDvDy >> 4;
		originX = (int) minX;
		extentX = (int) spanX;
		originY = (int) minY;
		extentY = (int) spanY;
		return true;
	}

	/**
	 * Same computation and static side effects as setupTriangle.
	 */
	boolean setupTriangleD(float x0, float y0, float x1, float y1, float x2, float y2) {
		int paddedWidth = padLeft + width + padRight;
		int paddedHeight = padTop + height + padBottom;
		if (paddedWidth != width || paddedHeight != height) {
			float acrossX = (x1 - x0) / paddedWidth;
			float acrossY = (y1 - y0) / paddedWidth;
			float downX = (x2 - x0) / paddedHeight;
			float downY = (y2 - y0) / paddedHeight;
			float topX = padTop * downX;
			float topY = padTop * downY;
			float leftX = padLeft * acrossX;
			float leftY = padLeft * acrossY;
			float rightX = -padRight * acrossX;
			float rightY = -padRight * acrossY;
			float bottomX = -padBottom * downX;
			float bottomY = -padBottom * downY;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX) {
			minX = x2;
		}
		if (x3 < minX) {
			minX = x3;
		}
		if (x2 > maxX) {
			maxX = x2;
		}
		if (x3 > maxX) {
			maxX = x3;
		}
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY) {
			minY = y2;
		}
		if (y3 < minY) {
			minY = y3;
		}
		if (y2 > maxY) {
			maxY = y2;
		}
		if (y3 > maxY) {
			maxY = y3;
		}
		if (minX < target.clipLeft * -1810840439) {
			minX = target.clipLeft * -1810840439;
		}
		if (maxX > target.clipRight * 371254399) {
			maxX = target.clipRight * 371254399;
		}
		if (minY < target.clipTop * -722654979) {
			minY = target.clipTop * -722654979;
		}
		if (maxY > target.clipBottom * 2143239655) {
			maxY = target.clipBottom * 2143239655;
		}
		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		}
		float spanY = minY - maxY;
		if (spanY >= 0.0F) {
			return false;
		}
		rowStride = target.scanlineWidth * 175209313;
		bufferOffset = (int) ((int) minY * rowStride + minX);
		float determinant = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
		float negatedDeterminant = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
		texDuDx = (int) (4096.0F * (y2 - y0) * width / determinant);
		texDvDy = (int) (4096.0F * (y1 - y0) * height / negatedDeterminant);
		texDuDy = (int) (4096.0F * (x2 - x0) * width / negatedDeterminant);
		texDvDx = (int) (4096.0F * (x1 - x0) * height / determinant);
		biasX = (int) (16.0F * minX + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
		biasY = (int) (16.0F * minY + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
		texStartU = (width >> 1 << 12) + (biasY * texDuDy >> 4);
		texStartV = (height >> 1 << 12) + (biasY * texDvDx >> 4);
		texDuOrigin = biasX * texDuDx >> 4;
		texDvOrigin = biasX * texDvDy >> 4;
		originX = (int) minX;
		extentX = (int) spanX;
		originY = (int) minY;
		extentY = (int) spanY;
		return true;
	}

	@Override
	public abstract void drawSpriteRaw(int x, int y, int flags, int colourValue, int blendMode);

	@Override
	public void drawArcRaw(int x, int y, int areaWidth, int areaHeight, int flags, int colourValue, int blendMode) {
		// Same tiling and clip handling as drawLineRaw.
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (null == savedClip) {
			savedClip = new int[4];
		}
		target.getClip(savedClip);
		target.setClip(-1810840439 * target.clipLeft, -722654979 * target.clipTop, x + areaWidth, y + areaHeight);
		int tileWidth = getWidth();
		int tileHeight = getHeight();
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int rowOffset = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSpriteRaw(x + column * tileWidth, y + rowOffset, flags, colourValue, blendMode);
		}
		target.restoreClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}

	@Override
	void drawTexturedModelB(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int rgba, int spanParam, int unusedParam) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		// Same colour setup as drawTexturedRaw, leaving the same fields stale for modes other than
		// 0 and 2.
		colour = rgba;
		if (blendMode != 1) {
			alpha = rgba >>> 24;
			inverseAlpha = 256 - alpha;
			if (blendMode == 0) {
				red = (rgba & 0xff0000) >> 16;
				green = (rgba & 0xff00) >> 8;
				blue = rgba & 0xff;
			} else if (blendMode == 2) {
				secondAlpha = rgba >>> 24;
				inverseSecondAlpha = 256 - secondAlpha;
				blendedColour
						= (((rgba & 0xff00ff) * inverseSecondAlpha & ~0xff00ff | ((rgba & 0xff00) * inverseSecondAlpha & 0xff0000)) >>> 8);
			}
		}
		applySpanShade(blendMode, spanParam);
	}

	@Override
	void drawRotatedRaw(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int rgba, int spanParam, int unusedParam) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		// Same colour setup as drawTexturedRaw.
		colour = rgba;
		if (blendMode != 1) {
			alpha = rgba >>> 24;
			inverseAlpha = 256 - alpha;
			if (blendMode == 0) {
				red = (rgba & 0xff0000) >> 16;
				green = (rgba & 0xff00) >> 8;
				blue = rgba & 0xff;
			} else if (blendMode == 2) {
				secondAlpha = rgba >>> 24;
				inverseSecondAlpha = 256 - secondAlpha;
				blendedColour
						= (((rgba & 0xff00ff) * inverseSecondAlpha & ~0xff00ff | ((rgba & 0xff00) * inverseSecondAlpha & 0xff0000)) >>> 8);
			}
		}
		applySpanShade(blendMode, spanParam);
	}

	@Override
	void drawTexturedModelC(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, int rgba, int spanParam, int unusedParam) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		// Same colour setup as drawTexturedRaw.
		colour = rgba;
		if (blendMode != 1) {
			alpha = rgba >>> 24;
			inverseAlpha = 256 - alpha;
			if (blendMode == 0) {
				red = (rgba & 0xff0000) >> 16;
				green = (rgba & 0xff00) >> 8;
				blue = rgba & 0xff;
			} else if (blendMode == 2) {
				secondAlpha = rgba >>> 24;
				inverseSecondAlpha = 256 - secondAlpha;
				blendedColour
						= (((rgba & 0xff00ff) * inverseSecondAlpha & ~0xff00ff | ((rgba & 0xff00) * inverseSecondAlpha & 0xff0000)) >>> 8);
			}
		}
		applySpanShade(blendMode, spanParam);
	}

	@Override
	void drawTexturedModelA(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, AbstractNetHelper mask, int offsetX, int offsetY) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		// Same mask cast and y arithmetic as drawTexturedModelD.
		drawSpanTextured(((NameLookup) mask).offsets, ((NameLookup) mask).lengths, originX - offsetX,
				-offsetY - (extentY - originY));
	}

	@Override
	void drawTexturedModelE(float x0, float y0, float x1, float y1, float x2, float y2, int blendMode, AbstractNetHelper mask, int offsetX, int offsetY) {
		if (target.isLocked()) {
			throw new IllegalStateException();
		}
		if (!setupTriangle(x0, y0, x1, y1, x2, y2)) {
			return;
		}
		// Same mask cast and y arithmetic as drawTexturedModelD.
		drawSpanTextured(((NameLookup) mask).offsets, ((NameLookup) mask).lengths, originX - offsetX,
				-offsetY - (extentY - originY));
	}
}
