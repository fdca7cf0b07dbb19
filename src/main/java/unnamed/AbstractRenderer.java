/*
 * Defines the contract for a renderer whose many abstract primitives (pixels, lines, rectangles,
 * sprites and triangles) are left to subclasses in this package. The final methods are wrappers.
 * The point and box helpers forward to drawLine, drawQuad or drawGradient with fixed arguments.
 * The rotated helpers turn a position, pivot, fixed-point scale and angle into three screen
 * corners of a getStride() by getLineWidth() image and hand them to a triangle primitive. Sprite
 * variants end in drawTransformedTriangle through drawRotatedTriangleRaw, and alpha variants end
 * in drawRotatedTri through drawTriangle. Both size getters are queried inside each call, so the
 * geometry tracks whatever they currently return.
 */
package unnamed;

/**
 * Of the ValueSource members, nextByteValue and getStride are overridden here, and both stay
 * abstract.
 */
public abstract class AbstractRenderer implements ValueSource {

	abstract void drawTransformedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int flags, Sprite sprite, int color, int blendMode);

	@Override
	public abstract int nextByteValue();

	public abstract void drawIndexedPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	/**
	 * Bridges the sprite rotation helpers to drawTransformedTriangle, supplying the constant 1 in
	 * its seventh (flags) position so that callers never pass it.
	 */
	final void drawRotatedTriangleRaw(float x1, float y1, float x2, float y2, float x3, float y3, Sprite sprite, int color, int blendMode) {
		drawTransformedTriangle(x1, y1, x2, y2, x3, y3, 1, sprite, color, blendMode);
	}

	/**
	 * Pivots on the image centre. getStride() / 2.0F uses float division, so a width of 101 gives
	 * a pivot of 50.5 rather than 50.
	 */
	public final void drawRotatedSpriteAt(float x, float y, int scale, int angle, Sprite sprite, int color, int blendMode) {
		drawRotatedSpriteRaw(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, sprite, color, blendMode);
	}

	public abstract void fillPixels(int[] pixels);

	public abstract void drawIndexedPixelsAlt(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	abstract void drawWarpedQuad(float x1, float y1, float x2, float y2, float x3, float y3, int alpha, int color, int blendMode, int flags);

	/**
	 * Runs the corner computation of drawRotatedRegion, but passes a sprite, color and blend mode
	 * to drawRotatedTriangleRaw instead of an alpha.
	 */
	public final void drawRotatedSpriteCopy(float x, float y, float originX, float originY, int scale, int angle, Sprite sprite, int color, int blendMode) {
		if (scale == 0) {
			return;
		}
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		float sin = (float) Math.sin(radians) * scale;
		float cos = (float) Math.cos(radians) * scale;
		drawRotatedTriangleRaw((-originX * cos + -originY * sin) / 4096.0F + x, (-(-originX) * sin + -originY * cos) / 4096.0F + y,
				((getStride() - originX) * cos + -originY * sin) / 4096.0F + x, (-(getStride() - originX) * sin + -originY * cos) / 4096.0F + y,
				(-originX * cos + (getLineWidth() - originY) * sin) / 4096.0F + x, (-(-originX) * sin + (getLineWidth() - originY) * cos) / 4096.0F + y,
				sprite, color, blendMode);
	}

	/**
	 * Uses the centred pivot with the fixed arguments alpha 1, color -1 and blend mode 1.
	 * drawRotatedEdge, drawRotatedCorner and drawRotatedEdgeAlt make the identical call.
	 */
	public final void drawRotatedCentered(float x, float y, int scale, int angle) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, 1, -1, 1);
	}

	public abstract void drawSpriteScaled(int x, int y, Sprite sprite, int color, int blendMode);

	/**
	 * Takes a pivot from the caller but uses the same fixed 1, -1, 1 arguments as
	 * drawRotatedCentered. drawRotatedBlock is the same call.
	 */
	public final void drawScaledRegion(float x, float y, float originX, float originY, int scale, int angle) {
		drawRotatedRegion(x, y, originX, originY, scale, angle, 1, -1, 1);
	}

	/**
	 * Its computation matches drawRotatedSpriteCopy, and both end in drawRotatedTriangleRaw.
	 */
	public final void drawRotatedSpriteFull(float x, float y, float originX, float originY, int scale, int angle, Sprite sprite, int color, int blendMode) {
		if (scale == 0) {
			return;
		}
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		float sin = (float) Math.sin(radians) * scale;
		float cos = (float) Math.cos(radians) * scale;
		drawRotatedTriangleRaw((-originX * cos + -originY * sin) / 4096.0F + x, (-(-originX) * sin + -originY * cos) / 4096.0F + y,
				((getStride() - originX) * cos + -originY * sin) / 4096.0F + x, (-(getStride() - originX) * sin + -originY * cos) / 4096.0F + y,
				(-originX * cos + (getLineWidth() - originY) * sin) / 4096.0F + x, (-(-originX) * sin + (getLineWidth() - originY) * cos) / 4096.0F + y,
				sprite, color, blendMode);
	}

	/**
	 * Uses the centred pivot, passing the caller's alpha, color and blend mode through to
	 * drawRotatedRegion. drawRotatedAtFull, drawRotatedTextureFull and drawRotatedCenteredFull
	 * make the identical call.
	 */
	public final void drawRotatedAt(float x, float y, int scale, int angle, int alpha, int color, int blendMode) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, alpha, color, blendMode);
	}

	/**
	 * Serves as the target of drawRotatedSpriteAt and uses the same corner mapping as
	 * drawRotatedRegion.
	 */
	public final void drawRotatedSpriteRaw(float x, float y, float originX, float originY, int scale, int angle, Sprite sprite, int color, int blendMode) {
		if (scale == 0) {
			return;
		}
		// Masking with 0xFFFF wraps any int angle into 0..65535. For example, -16384 becomes
		// 49152, which is the same direction.
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		float sin = (float) Math.sin(radians) * scale;
		float cos = (float) Math.cos(radians) * scale;
		drawRotatedTriangleRaw((-originX * cos + -originY * sin) / 4096.0F + x, (-(-originX) * sin + -originY * cos) / 4096.0F + y,
				((getStride() - originX) * cos + -originY * sin) / 4096.0F + x, (-(getStride() - originX) * sin + -originY * cos) / 4096.0F + y,
				(-originX * cos + (getLineWidth() - originY) * sin) / 4096.0F + x, (-(-originX) * sin + (getLineWidth() - originY) * cos) / 4096.0F + y,
				sprite, color, blendMode);
	}

	public final void drawRotatedEdge(float x, float y, int scale, int angle) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, 1, -1, 1);
	}

	/**
	 * Scales the two image axes separately before rotating. Terms built from originX or
	 * getStride() use scaleX, and terms built from originY or getLineWidth() use scaleY.
	 */
	public final void drawScaledRotated(float x, float y, float originX, float originY, int scaleX, int scaleY, int angle, int alpha, int color, int blendMode) {
		// A zero on either axis flattens the image to a line or a point, so nothing is drawn.
		if (scaleX == 0 || scaleY == 0) {
			return;
		}
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		float sinY = (float) Math.sin(radians) * scaleY;
		float cosY = (float) Math.cos(radians) * scaleY;
		float sinX = (float) Math.sin(radians) * scaleX;
		float cosX = (float) Math.cos(radians) * scaleX;
		// For example, with angle 0, scaleX 8192, scaleY 4096, a 100 by 50 image, pivot (0, 0) and
		// position (10, 10), the corners are (10, 10), (210, 10) and (10, 60). The image is
		// stretched to double width only.
		drawTriangle((-originX * cosX + -originY * sinY) / 4096.0F + x, (-(-originX) * sinX + -originY * cosY) / 4096.0F + y,
				((getStride() - originX) * cosX + -originY * sinY) / 4096.0F + x, (-(getStride() - originX) * sinX + -originY * cosY) / 4096.0F + y,
				(-originX * cosX + (getLineWidth() - originY) * sinY) / 4096.0F + x, (-(-originX) * sinX + (getLineWidth() - originY) * cosY) / 4096.0F + y,
				alpha, color, blendMode);
	}

	public final void drawRotatedAtFull(float x, float y, int scale, int angle, int alpha, int color, int blendMode) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, alpha, color, blendMode);
	}

	/**
	 * This is the package-private hook behind the rectangle helpers, and every helper here passes
	 * 1 as its final flags argument.
	 */
	abstract void drawQuad(int x, int y, int width, int height, int alpha, int color, int blendMode, int flags);

	/**
	 * Repeats the rotation of drawRotatedSpriteRaw and draws through drawRotatedTriangleRaw.
	 */
	public final void drawRotatedSprite(float x, float y, float originX, float originY, int scale, int angle, Sprite sprite, int color, int blendMode) {
		if (scale == 0) {
			return;
		}
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		float sin = (float) Math.sin(radians) * scale;
		float cos = (float) Math.cos(radians) * scale;
		drawRotatedTriangleRaw((-originX * cos + -originY * sin) / 4096.0F + x, (-(-originX) * sin + -originY * cos) / 4096.0F + y,
				((getStride() - originX) * cos + -originY * sin) / 4096.0F + x, (-(getStride() - originX) * sin + -originY * cos) / 4096.0F + y,
				(-originX * cos + (getLineWidth() - originY) * sin) / 4096.0F + x, (-(-originX) * sin + (getLineWidth() - originY) * cos) / 4096.0F + y,
				sprite, color, blendMode);
	}

	/**
	 * Forwards to drawLine with width 1, height -1 and color 1. drawPixelAt, drawPointAlt, drawDot
	 * and drawPointAt make the same call.
	 */
	public final void drawPixel(int x, int y) {
		drawLine(x, y, 1, -1, 1);
	}

	/**
	 * The rotation helpers treat this as the image width: it places the top-right corner and is
	 * halved for the centred pivot.
	 */
	@Override
	public abstract int getStride();

	public abstract void drawIndexedPixelsRaw(int x, int y, int width, int height, int[] colors, int[] alphas, int offset, int scanline);

	/**
	 * Passes the fixed arguments alpha 1, color -1, blend mode 1 and flags 1. drawFlatRect,
	 * drawOutline and drawAlphaBox make the identical call.
	 */
	public final void drawTexturedRect(int x, int y, int width, int height) {
		drawQuad(x, y, width, height, 1, -1, 1, 1);
	}

	public final void drawFlatRect(int x, int y, int width, int height) {
		drawQuad(x, y, width, height, 1, -1, 1, 1);
	}

	/**
	 * Appends flags 1 and forwards to drawRotatedTri. Every alpha-based rotation helper reaches
	 * that primitive through this method.
	 */
	public final void drawTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int alpha, int color, int blendMode) {
		drawRotatedTri(x1, y1, x2, y2, x3, y3, alpha, color, blendMode, 1);
	}

	public abstract int getRowStride();

	public abstract int getTextureCount();

	/**
	 * Receives three corners that are already transformed into screen coordinates, not a rectangle
	 * and an angle.
	 */
	abstract void drawRotatedTri(float x1, float y1, float x2, float y2, float x3, float y3, int alpha, int color, int blendMode, int flags);

	public abstract int getSampleCount();

	/**
	 * Unlike the other box helpers, this one goes to drawGradient, with alpha 1, color -1 and
	 * blend mode 1.
	 */
	public final void drawBox(int x, int y, int width, int height) {
		drawGradient(x, y, width, height, 1, -1, 1);
	}

	public abstract int currentHash();

	/**
	 * Its computation is identical to drawScaledRotated, so both give the same corners for the
	 * same arguments.
	 */
	public final void drawRotatedScaled(float x, float y, float originX, float originY, int scaleX, int scaleY, int angle, int alpha, int color, int blendMode) {
		if (scaleX == 0 || scaleY == 0) {
			return;
		}
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		float sinY = (float) Math.sin(radians) * scaleY;
		float cosY = (float) Math.cos(radians) * scaleY;
		float sinX = (float) Math.sin(radians) * scaleX;
		float cosX = (float) Math.cos(radians) * scaleX;
		drawTriangle((-originX * cosX + -originY * sinY) / 4096.0F + x, (-(-originX) * sinX + -originY * cosY) / 4096.0F + y,
				((getStride() - originX) * cosX + -originY * sinY) / 4096.0F + x, (-(getStride() - originX) * sinX + -originY * cosY) / 4096.0F + y,
				(-originX * cosX + (getLineWidth() - originY) * sinY) / 4096.0F + x, (-(-originX) * sinX + (getLineWidth() - originY) * cosY) / 4096.0F + y,
				alpha, color, blendMode);
	}

	public abstract int getCapacity();

	public final void drawOutline(int x, int y, int width, int height) {
		drawQuad(x, y, width, height, 1, -1, 1, 1);
	}

	public final void drawRotatedBlock(float x, float y, float originX, float originY, int scale, int angle) {
		drawRotatedRegion(x, y, originX, originY, scale, angle, 1, -1, 1);
	}

	public abstract int getSampleRate();

	public final void drawPixelAt(int x, int y) {
		drawLine(x, y, 1, -1, 1);
	}

	public abstract int getAlphaBlend();

	public abstract void drawRectOutline(int x, int y, int width, int height);

	public final void drawRotatedTextureFull(float x, float y, int scale, int angle, int alpha, int color, int blendMode) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, alpha, color, blendMode);
	}

	public final void drawPointAlt(int x, int y) {
		drawLine(x, y, 1, -1, 1);
	}

	public abstract void drawTiled(int x, int y, int width, int height, int tileWidth, int tileHeight);

	public final void drawDot(int x, int y) {
		drawLine(x, y, 1, -1, 1);
	}

	public final void drawRotatedCorner(float x, float y, int scale, int angle) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, 1, -1, 1);
	}

	abstract void drawRotatedTextureC(float x1, float y1, float x2, float y2, float x3, float y3, int alpha, int color, int blendMode, int flags);

	public abstract int getTextureIndex();

	public final void drawAlphaBox(int x, int y, int width, int height) {
		drawQuad(x, y, width, height, 1, -1, 1, 1);
	}

	public abstract int getLineHeight();

	/**
	 * Passes the caller's alpha, color and blend mode with flags 1. drawShadedRegion makes the
	 * same call.
	 */
	public final void drawFilledBox(int x, int y, int width, int height, int alpha, int color, int blendMode) {
		drawQuad(x, y, width, height, alpha, color, blendMode, 1);
	}

	public abstract void drawIndexedPixelsAdditive(int x, int y, int width, int height, int[] colors, int[] alphaTable, int offset, int scanline);

	abstract void drawBlendedRegion(int x, int y, int width, int height, int color, int alpha, int blendMode, int flags);

	public final void drawRotatedEdgeAlt(float x, float y, int scale, int angle) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, 1, -1, 1);
	}

	public abstract void drawTextureAt(int x, int y, Sprite sprite, int color, int blendMode);

	abstract void drawRotatedTextureD(float x1, float y1, float x2, float y2, float x3, float y3, int flags, Sprite sprite, int color, int blendMode);

	public abstract void readPixelsAlt(int[] dst);

	public final void drawShadedRegion(int x, int y, int width, int height, int alpha, int color, int blendMode) {
		drawQuad(x, y, width, height, alpha, color, blendMode, 1);
	}

	public abstract PixelBuffer getSurface();

	public abstract int getBuffer();

	public abstract void copyPixels(int[] src);

	public abstract void drawLine(int x, int y, int width, int height, int color);

	public abstract void drawGradient(int x, int y, int width, int height, int alpha, int color, int blendMode);

	public abstract void writePixels(int[] src);

	public abstract int getBitDepth();

	public abstract void drawLineSegment(int x, int y, int length);

	public abstract void drawRect(int x, int y, int width, int height, int color);

	public abstract void drawTiledBlend(int x, int y, int width, int height, int srcColor, int destColor, int blendMode);

	public abstract int getClipX();

	public abstract int getAlpha();

	abstract void drawRotatedTextureE(float x1, float y1, float x2, float y2, float x3, float y3, int flags, Sprite sprite, int color, int blendMode);

	public abstract int getHeight();

	public abstract void drawVerticalLine(int x, int y, int height);

	abstract void drawRotatedTextureB(float x1, float y1, float x2, float y2, float x3, float y3, int alpha, int color, int blendMode, int flags);

	public final void drawPointAt(int x, int y) {
		drawLine(x, y, 1, -1, 1);
	}

	public abstract void drawShadedRect(int x, int y, int width, int height, int alpha, int color);

	public abstract int getClipY();

	public abstract void fillRegion(int x, int y, int width, int height);

	public abstract void readPixels(int[] dst);

	public abstract void setPixelColor(int x, int y, int color);

	/**
	 * The rotation helpers treat this as the image height: it places the bottom-left corner and is
	 * halved for the centred pivot.
	 */
	public abstract int getLineWidth();

	/**
	 * Rotates and scales the image about the pivot (originX, originY), which is placed at (x, y).
	 * It passes the top-left, top-right and bottom-left corners to drawTriangle. A corner offset
	 * (dx, dy) from the pivot maps to x + (dx*cos + dy*sin)/4096 and y + (-dx*sin + dy*cos)/4096,
	 * where sin and cos already include scale.
	 */
	public final void drawRotatedRegion(float x, float y, float originX, float originY, int scale, int angle, int alpha, int color, int blendMode) {
		// With scale 0, sin and cos are both zero, so every corner would land on (x, y). The
		// method returns before drawing that degenerate triangle.
		if (scale == 0) {
			return;
		}
		// angle is in 1/65536 turns; scale is fixed point with 4096 meaning 1.0
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		// A negative scale negates both sin and cos, which is the same as adding half a turn to
		// the angle.
		float sin = (float) Math.sin(radians) * scale;
		float cos = (float) Math.cos(radians) * scale;
		// For example, take a 100 by 50 image with pivot (50, 25) drawn at (200, 100) with angle 0
		// and scale 8192. The corners are (100, 50), (300, 50) and (100, 150), so the image is
		// doubled around its centre.
		drawTriangle((-originX * cos + -originY * sin) / 4096.0F + x, (-(-originX) * sin + -originY * cos) / 4096.0F + y,
				((getStride() - originX) * cos + -originY * sin) / 4096.0F + x, (-(getStride() - originX) * sin + -originY * cos) / 4096.0F + y,
				(-originX * cos + (getLineWidth() - originY) * sin) / 4096.0F + x, (-(-originX) * sin + (getLineWidth() - originY) * cos) / 4096.0F + y,
				alpha, color, blendMode);
	}

	/**
	 * Duplicates the computation of drawRotatedRegion and also ends in drawTriangle.
	 */
	public final void drawRotatedArea(float x, float y, float originX, float originY, int scale, int angle, int alpha, int color, int blendMode) {
		if (scale == 0) {
			return;
		}
		double radians = (angle & 0xFFFF) * 9.587379924285257E-5D;
		// With angle 16384 and scale 4096, sin is 4096 and cos is 0. A corner offset (dx, 0)
		// therefore lands at (x, y - dx).
		float sin = (float) Math.sin(radians) * scale;
		float cos = (float) Math.cos(radians) * scale;
		drawTriangle((-originX * cos + -originY * sin) / 4096.0F + x, (-(-originX) * sin + -originY * cos) / 4096.0F + y,
				((getStride() - originX) * cos + -originY * sin) / 4096.0F + x, (-(getStride() - originX) * sin + -originY * cos) / 4096.0F + y,
				(-originX * cos + (getLineWidth() - originY) * sin) / 4096.0F + x, (-(-originX) * sin + (getLineWidth() - originY) * cos) / 4096.0F + y,
				alpha, color, blendMode);
	}

	public final void drawRotatedCenteredFull(float x, float y, int scale, int angle, int alpha, int color, int blendMode) {
		drawRotatedRegion(x, y, getStride() / 2.0F, getLineWidth() / 2.0F, scale, angle, alpha, color, blendMode);
	}

	public abstract void drawHorizontalLine(int x, int y, int width);

	public abstract void blendPixel(int x, int y, int color);

	public abstract void fillRect(int x, int y, int width, int height, int color);

	public abstract void drawBlendedLine(int x1, int y1, int x2, int y2, int color, int alpha);

	abstract void drawTexturedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int flags, Sprite sprite, int color, int blendMode);

	public abstract void drawSprite(int x, int y, Sprite sprite, int color, int blendMode);

	public abstract void drawSpriteBlended(int x, int y, Sprite sprite, int color, int blendMode);

	public abstract void setClip(int left, int top, int right, int bottom);

	public abstract void clearRegion(int x, int y, int width, int height);

	public abstract PixelBuffer getTargetSurface();

	public abstract void drawIndexedPixelsBlended(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	/**
	 * The constructor is package-private, so only classes in package unnamed can extend this
	 * renderer. The package-private abstract methods also require subclasses to live there.
	 */
	AbstractRenderer() {}
}
