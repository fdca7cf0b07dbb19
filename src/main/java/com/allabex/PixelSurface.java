/*
 * Declares a drawable texture surface: per-level buffer factories, float scale and offset
 * transforms, opacity and state queries, flip, mirror and invert flags, and many rectangle
 * operations that copy int pixels, byte data in a given format, or masked or palette data, or fill
 * with a colour and alpha. Callers in this code create a surface through the graphics context and
 * set its flip once. Later they overwrite the whole image in place rather than creating a new
 * surface.
 */
package com.allabex;

public interface PixelSurface extends InputListener {

	PixelBuffer createSurface(int level);

	PixelBuffer createSurfaceB(int level);

	float adjustGamma(float value);

	float offsetValue(float value);

	float getTint();

	float invertScale(float value);

	void setMirror(boolean horizontal, boolean vertical);

	int getWidth();

	float mixValue(float value);

	boolean isVisible();

	float biasValue(float value);

	/**
	 * Set from a sprite's flipX and flipY flags when the sprite is built, or to false, false for
	 * shadow textures.
	 */
	void setFlip(boolean horizontal, boolean vertical);

	float scaleAlt(float value);

	int getOffsetX();

	void setInvert(boolean horizontal, boolean vertical);

	float getWidthFactor();

	int getStride();

	boolean isTransparent();

	float clampValue(float value);

	float scaleX(float value);

	float getAlpha();

	int getOffsetY();

	int getPixelCount();

	float getOpacity();

	float getScale();

	int getOriginX();

	int getHeight();

	float getSkew();

	float getRotation();

	boolean isSelected();

	float scaleY(float value);

	boolean isLocked();

	boolean isOpaque();

	boolean isDirty();

	/**
	 * Shadow textures are refreshed with offset 0 and a stride equal to the width, 128, which
	 * covers the full image.
	 */
	void drawPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void drawRowsMasked(int x, int y, int width, int height, int[] pixels, int[] mask, int offset);

	/**
	 * Byte counterpart of drawPixels, used with the alpha format to refresh a byte shadow texture.
	 */
	void drawMaskTiled(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int stride);

	void drawBlitClip(int x, int y, int width, int height, int[] pixels, int[] mask, int offset);

	void fillRectAlpha(int x, int y, int width, int height, int color, int alpha);

	void drawTiled(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void drawBlitRotated(int x, int y, int width, int height, int[] pixels, int[] mask, int offset);

	void drawRowsClip(int x, int y, int width, int height, int[] pixels, int offset);

	void drawRowsFull(int x, int y, int width, int height, int[] pixels, int offset);

	void blitPalette(int x, int y, int width, int height, int[] pixels, int[] palette, int offset);

	void drawTiledAlt(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void drawMaskRepeat(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int stride);

	void fillRectClip(int x, int y, int width, int height, int color, int alpha);

	void drawRowsRotated(int x, int y, int width, int height, int[] pixels, int offset);

	void fillRect(int x, int y, int width, int height, int color, int alpha);

	void drawAlphaMask(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int stride);

	void drawMaskClip(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int stride);
}
