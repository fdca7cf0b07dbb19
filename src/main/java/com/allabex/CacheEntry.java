/*
 * Declares an abstract drawable image surface: subclasses supply the raw drawing, pixel-upload,
 * clip and size methods, while the final methods here reduce rotated and scaled draws to three
 * transformed corner points. Each rotating helper masks the angle, takes its sine and cosine times
 * a fixed-point scale, rotates the image corners about an anchor, divides by 4096 and adds the
 * target position. Sprite-style results go through drawTexturedQuad to drawTexturedRaw.
 * Model-style results go through drawQuadModel to drawRotatedModelRaw, together with an
 * AbstractNetHelper and two offsets. The many fixed-argument wrappers fill in mode 1, color -1,
 * blend 1 and repeat 1.
 */
package com.allabex;

/**
 * getWidth and getHeight feed every corner calculation below, so a subclass that reports a wrong
 * size shifts or skews each rotated draw.
 */
public abstract class CacheEntry implements Measurable {

	public abstract void setPixelBuffer(int[] pixels);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void setTextureBuffer(int[] texels);

	public abstract int getClipLeft();

	@Override
	public abstract int getWidth();

	public abstract void drawTexture(int x, int y, AbstractNetHelper helper, int offsetX, int offsetY);

	public abstract int getHeight();

	public abstract PixelBuffer getDrawSurface();

	public abstract void blitPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	public abstract void blitPixelsMasked(int x, int y, int width, int height, int[] pixels, int[] mask, int offset, int scanline);

	public abstract int getClipTop();

	public abstract void setPixel(int x, int y, int color);

	/**
	 * Shorthand for drawSpriteRaw with mode 1, color -1 and blend 1; drawSpriteAt,
	 * drawSpriteFlipped, drawSpriteAlt and drawSpriteBase make exactly the same call.
	 */
	public final void drawSprite(int x, int y) {
		this.drawSpriteRaw(x, y, 1, -1, 1);
	}

	public abstract void drawSpriteRaw(int x, int y, int mode, int color, int blend);

	/**
	 * drawTileAlt, drawTileSimple and drawTileBasic forward identically to drawRegionRaw, each
	 * fixing mode 1, color -1, blend 1 and repeat 1.
	 */
	public final void drawTile(int x, int y, int width, int height) {
		this.drawRegionRaw(x, y, width, height, 1, -1, 1, 1);
	}

	public final void drawTileAlt(int x, int y, int width, int height) {
		this.drawRegionRaw(x, y, width, height, 1, -1, 1, 1);
	}

	/**
	 * The three points given here are where the image's top-left, top-right and bottom-left
	 * corners land, which is how the rotating helpers fill them; repeat is fixed at 1.
	 */
	public final void drawTexturedQuad(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend) {
		this.drawTexturedRaw(x1, y1, x2, y2, x3, y3, mode, color, blend, 1);
	}

	public abstract int getClipRight();

	/**
	 * Fills in mode 1, color -1 and blend 1 for drawArcRaw.
	 */
	public final void drawArc(int x, int y, int width, int height) {
		this.drawArcRaw(x, y, width, height, 1, -1, 1);
	}

	/**
	 * Uses the same corner math as drawRotatedSprite, but sends the points through drawQuadModel
	 * with helper and offsets instead of mode, color and blend; drawRotatedModelAlt,
	 * drawRotatedModelB and drawRotatedModelC are identical copies.
	 */
	public final void drawRotatedModel(float x, float y, float anchorX, float anchorY, int scale, int angle, AbstractNetHelper helper, int offsetX, int offsetY) {
		// A zero scale would collapse all three corners onto (x, y), so the call returns without
		// drawing anything.
		if (0 == scale) {
			return;
		}
		// The mask keeps only the low 16 bits, so angle 65536 acts like 0 and -1 acts like 65535.
		double radians = ((angle & 65535) * 9.587379924285257E-5D);
		float sin = ((float) Math.sin(radians) * (float) scale);
		float cos = ((float) Math.cos(radians) * (float) scale);

		// Each corner is first taken relative to the anchor as (dx, dy), then mapped to (cos·dx +
		// sin·dy, cos·dy − sin·dx), divided by 4096 to undo the fixed-point scale, and shifted by
		// (x, y); the anchor point itself therefore lands exactly on (x, y).
		this.drawQuadModel((cos * -anchorX + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * -anchorX) / 4096.0F + y, (cos * (this.getWidth() - anchorX) + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * (this.getWidth() - anchorX)) / 4096.0F + y, (cos * -anchorX + sin * (this.getHeight() - anchorY)) / 4096.0F + x, (cos * (this.getHeight() - anchorY) - sin * -anchorX) / 4096.0F + y, helper, offsetX, offsetY);
	}

	public abstract int getClipBottom();

	/**
	 * Anchors at the image centre so the image spins in place around (x, y);
	 * drawRotatedSpriteAtCenterA, B and C do the same, and drawRotatedScaled,
	 * drawRotatedSpriteAlt, drawRotatedScaledA and drawRotatedScaledB also centre but pass the
	 * caller's mode, color and blend.
	 */
	public final void drawRotatedAtCenter(float x, float y, int scale, int angle) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
	}

	public final void drawRotatedScaled(float x, float y, int scale, int angle, int mode, int color, int blend) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, mode, color, blend);
	}

	public final void drawTileSimple(int x, int y, int width, int height) {
		this.drawRegionRaw(x, y, width, height, 1, -1, 1, 1);
	}

	/**
	 * This is the sprite rotation every centred and anchored sprite wrapper ends in;
	 * drawRotatedRegion repeats this body exactly.
	 */
	public final void drawRotatedSprite(float x, float y, float anchorX, float anchorY, int scale, int angle, int mode, int color, int blend) {
		if (0 == scale) {
			return;
		}
		// angle is in 1/65536ths of a full turn, scale in 1/4096ths
		double radians = ((angle & 65535) * 9.587379924285257E-5D);
		float sin = ((float) Math.sin(radians) * (float) scale);
		float cos = ((float) Math.cos(radians) * (float) scale);

		// Worked example: angle 0, scale 4096, anchor (0, 0) and a 10×5 image drawn at (100, 50)
		// give sin 0 and cos 4096, so the corners are (100, 50), (110, 50) and (100, 55), the
		// image unrotated at its natural size; scale 2048 would halve both edges.
		this.drawTexturedQuad((cos * -anchorX + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * -anchorX) / 4096.0F + y, (cos * (this.getWidth() - anchorX) + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * (this.getWidth() - anchorX)) / 4096.0F + y, (cos * -anchorX + sin * (this.getHeight() - anchorY)) / 4096.0F + x, (cos * (this.getHeight() - anchorY) - sin * -anchorX) / 4096.0F + y, mode, color, blend);
	}

	/**
	 * All tile and region wrappers end here; drawRegion and drawRegionFlipped pass their own mode,
	 * color and blend, while the others pass 1, -1 and 1, and all of them pass repeat 1.
	 */
	abstract void drawRegionRaw(int x, int y, int width, int height, int mode, int color, int blend, int repeat);

	public final void drawRotatedModelAlt(float x, float y, float anchorX, float anchorY, int scale, int angle, AbstractNetHelper helper, int offsetX, int offsetY) {
		if (0 == scale) {
			return;
		}
		double radians = ((angle & 65535) * 9.587379924285257E-5D);
		float sin = ((float) Math.sin(radians) * (float) scale);
		float cos = ((float) Math.cos(radians) * (float) scale);

		this.drawQuadModel((cos * -anchorX + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * -anchorX) / 4096.0F + y, (cos * (this.getWidth() - anchorX) + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * (this.getWidth() - anchorX)) / 4096.0F + y, (cos * -anchorX + sin * (this.getHeight() - anchorY)) / 4096.0F + x, (cos * (this.getHeight() - anchorY) - sin * -anchorX) / 4096.0F + y, helper, offsetX, offsetY);
	}

	public abstract void drawModelRaw(int x, int y, AbstractNetHelper helper, int offsetX, int offsetY);

	public abstract int getViewHeight();

	public final void drawRotatedSpriteAlt(float x, float y, int scale, int angle, int mode, int color, int blend) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, mode, color, blend);
	}

	/**
	 * drawQuadModel calls this with mode 1 and the three corners computed by the rotating model
	 * helpers.
	 */
	abstract void drawRotatedModelRaw(float x1, float y1, float x2, float y2, float x3, float y3, int mode, AbstractNetHelper helper, int offsetX, int offsetY);

	public abstract void drawPixelBlockA(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	public abstract void drawPixelBlockB(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	abstract void drawRotatedRaw(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int repeat);

	public abstract void drawBoxA(int x, int y, int width, int height, int color, int blend);

	public abstract void drawBoxB(int x, int y, int width, int height, int color, int blend);

	public abstract void drawLineA(int x, int y, int length);

	public abstract void drawLineB(int x, int y, int length);

	public abstract void drawArcRaw(int x, int y, int width, int height, int mode, int color, int blend);

	public abstract void drawDot(int x, int y, int color);

	public abstract void drawEllipseA(int x, int y, int width, int height, int color);

	public abstract void drawEllipseB(int x, int y, int width, int height, int color);

	public abstract void drawModelA(int x, int y, AbstractNetHelper helper, int offsetX, int offsetY);

	/**
	 * Like drawRotatedSprite with a caller-chosen anchor but fixed mode 1, color -1 and blend 1;
	 * drawRotatedSpriteAtPos makes the same call.
	 */
	public final void drawRotatedSpriteSimple(float x, float y, float anchorX, float anchorY, int scale, int angle) {
		this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
	}

	public final void drawSpriteAt(int x, int y) {
		this.drawSpriteRaw(x, y, 1, -1, 1);
	}

	/**
	 * Despite the name, this makes the same call as drawRegion; it does not mirror any coordinate.
	 */
	public final void drawRegionFlipped(int x, int y, int width, int height, int mode, int color, int blend) {
		this.drawRegionRaw(x, y, width, height, mode, color, blend, 1);
	}

	public abstract void drawFrameA(int x, int y, int width, int height);

	public abstract void drawFrameB(int x, int y, int width, int height);

	/**
	 * Non-uniform variant: terms multiplied by the horizontal offset dx use scaleX and those
	 * multiplied by dy use scaleY, giving x' = cosX·dx + sinY·dy and y' = cosY·dy − sinX·dx before
	 * the divide by 4096; drawTexturedRotatedB is an identical copy.
	 */
	public final void drawTexturedRotated(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int color, int blend) {
		// Either scale being zero skips the draw entirely, since one edge of the image would have
		// no length.
		if (0 != scaleX && 0 != scaleY) {
			double radians = ((angle & 65535) * 9.587379924285257E-5D);
			float sinY = ((float) Math.sin(radians) * (float) scaleY);
			float cosY = ((float) Math.cos(radians) * (float) scaleY);
			float sinX = ((float) Math.sin(radians) * (float) scaleX);
			float cosX = ((float) Math.cos(radians) * (float) scaleX);

			// Worked example: angle 0, scaleX 8192, scaleY 4096, anchor (0, 0), a 10×5 image at
			// (0, 0) gives corners (0, 0), (20, 0) and (0, 5), so only the width doubles.
			this.drawTexturedQuad((cosX * -anchorX + -anchorY * sinY) / 4096.0F + x, (-anchorY * cosY - sinX * -anchorX) / 4096.0F + y, (cosX * (this.getWidth() - anchorX) + sinY * -anchorY) / 4096.0F + x, (cosY * -anchorY - sinX * (this.getWidth() - anchorX)) / 4096.0F + y, (cosX * -anchorX + sinY * (this.getHeight() - anchorY)) / 4096.0F + x, (cosY * (this.getHeight() - anchorY) - sinX * -anchorX) / 4096.0F + y, mode, color, blend);
		}
	}

	public abstract void setBufferA(int[] buffer);

	abstract void drawGridRaw(int x, int y, int width, int height, int mode, int color, int blend, int repeat);

	public abstract void setBufferB(int[] buffer);

	public abstract void setBufferC(int[] buffer);

	public abstract int getPixelCount();

	public final void drawSpriteFlipped(int x, int y) {
		this.drawSpriteRaw(x, y, 1, -1, 1);
	}

	public abstract int getTextureWidth();

	public abstract int getTextureHeight();

	public abstract int getTextureCount();

	public abstract void setRegion(int x, int y, int width, int height);

	public abstract int getOpacity();

	public abstract void drawPolygonRaw(int x, int y, int width, int height, int color, int blend);

	abstract void drawTexturedRaw(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int repeat);

	public abstract int getAlpha();

	public abstract void drawMaskedRaw(int x, int y, int width, int height, int[] pixels, int[] mask, int offset, int scanline);

	public abstract int getRedMask();

	public abstract int getGreenMask();

	public abstract int getBlueMask();

	public abstract void drawLineRaw(int x, int y, int width, int height, int mode, int color, int blend);

	abstract void drawTexturedModelA(float x1, float y1, float x2, float y2, float x3, float y3, int mode, AbstractNetHelper helper, int offsetX, int offsetY);

	abstract void drawTexturedModelB(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int repeat);

	abstract void drawTexturedModelC(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int repeat);

	abstract void drawTexturedModelD(float x1, float y1, float x2, float y2, float x3, float y3, int mode, AbstractNetHelper helper, int offsetX, int offsetY);

	abstract void drawTexturedModelE(float x1, float y1, float x2, float y2, float x3, float y3, int mode, AbstractNetHelper helper, int offsetX, int offsetY);

	/**
	 * Centres the anchor like drawRotatedAtCenter but routes through drawRotatedModelAlt, so the
	 * helper and offsets reach drawRotatedModelRaw.
	 */
	public final void drawModelCentered(float x, float y, int scale, int angle, AbstractNetHelper helper, int offsetX, int offsetY) {
		this.drawRotatedModelAlt(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, helper, offsetX, offsetY);
	}

	public abstract PixelBuffer getDrawContext();

	public abstract int getScanline();

	public final void drawSpriteAlt(int x, int y) {
		this.drawSpriteRaw(x, y, 1, -1, 1);
	}

	public final void drawSpriteBase(int x, int y) {
		this.drawSpriteRaw(x, y, 1, -1, 1);
	}

	public final void drawRotatedSpriteAtCenterA(float x, float y, int scale, int angle) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
	}

	public final void drawTileBasic(int x, int y, int width, int height) {
		this.drawRegionRaw(x, y, width, height, 1, -1, 1, 1);
	}

	public final void drawRegion(int x, int y, int width, int height, int mode, int color, int blend) {
		this.drawRegionRaw(x, y, width, height, mode, color, blend, 1);
	}

	public final void drawRotatedSpriteAtCenterB(float x, float y, int scale, int angle) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
	}

	@Override
	public abstract int getSize();

	public final void drawRotatedSpriteAtPos(float x, float y, float anchorX, float anchorY, int scale, int angle) {
		this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
	}

	/**
	 * This bridge fixes mode 1 for drawRotatedModelRaw; every rotating model helper above calls it
	 * rather than the raw method.
	 */
	final void drawQuadModel(float x1, float y1, float x2, float y2, float x3, float y3, AbstractNetHelper helper, int offsetX, int offsetY) {
		this.drawRotatedModelRaw(x1, y1, x2, y2, x3, y3, 1, helper, offsetX, offsetY);
	}

	public final void drawRotatedSpriteAtCenterC(float x, float y, int scale, int angle) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
	}

	public abstract void drawPixelRaw(int x, int y, int color);

	/**
	 * Package-private, so only classes in com.allabex can extend this type.
	 */
	CacheEntry() {
	}

	public final void drawRotatedScaledA(float x, float y, int scale, int angle, int mode, int color, int blend) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, mode, color, blend);
	}

	public final void drawRotatedScaledB(float x, float y, int scale, int angle, int mode, int color, int blend) {
		this.drawRotatedSprite(x, y, this.getWidth() / 2.0F, this.getHeight() / 2.0F, scale, angle, mode, color, blend);
	}

	public final void drawTexturedRotatedB(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int color, int blend) {
		if (0 != scaleX && 0 != scaleY) {
			double radians = ((angle & 65535) * 9.587379924285257E-5D);
			float sinY = ((float) Math.sin(radians) * (float) scaleY);
			float cosY = ((float) Math.cos(radians) * (float) scaleY);
			float sinX = ((float) Math.sin(radians) * (float) scaleX);
			float cosX = ((float) Math.cos(radians) * (float) scaleX);

			this.drawTexturedQuad((cosX * -anchorX + -anchorY * sinY) / 4096.0F + x, (-anchorY * cosY - sinX * -anchorX) / 4096.0F + y, (cosX * (this.getWidth() - anchorX) + sinY * -anchorY) / 4096.0F + x, (cosY * -anchorY - sinX * (this.getWidth() - anchorX)) / 4096.0F + y, (cosX * -anchorX + sinY * (this.getHeight() - anchorY)) / 4096.0F + x, (cosY * (this.getHeight() - anchorY) - sinX * -anchorX) / 4096.0F + y, mode, color, blend);
		}
	}

	public final void drawRotatedRegion(float x, float y, float anchorX, float anchorY, int scale, int angle, int mode, int color, int blend) {
		if (0 == scale) {
			return;
		}
		double radians = ((angle & 65535) * 9.587379924285257E-5D);
		float sin = ((float) Math.sin(radians) * (float) scale);
		float cos = ((float) Math.cos(radians) * (float) scale);

		this.drawTexturedQuad((cos * -anchorX + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * -anchorX) / 4096.0F + y, (cos * (this.getWidth() - anchorX) + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * (this.getWidth() - anchorX)) / 4096.0F + y, (cos * -anchorX + sin * (this.getHeight() - anchorY)) / 4096.0F + x, (cos * (this.getHeight() - anchorY) - sin * -anchorX) / 4096.0F + y, mode, color, blend);
	}

	public abstract void drawModelRawB(int x, int y, AbstractNetHelper helper, int offsetX, int offsetY);

	public final void drawRotatedModelB(float x, float y, float anchorX, float anchorY, int scale, int angle, AbstractNetHelper helper, int offsetX, int offsetY) {
		if (0 == scale) {
			return;
		}
		double radians = ((angle & 65535) * 9.587379924285257E-5D);
		float sin = ((float) Math.sin(radians) * (float) scale);
		float cos = ((float) Math.cos(radians) * (float) scale);

		this.drawQuadModel((cos * -anchorX + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * -anchorX) / 4096.0F + y, (cos * (this.getWidth() - anchorX) + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * (this.getWidth() - anchorX)) / 4096.0F + y, (cos * -anchorX + sin * (this.getHeight() - anchorY)) / 4096.0F + x, (cos * (this.getHeight() - anchorY) - sin * -anchorX) / 4096.0F + y, helper, offsetX, offsetY);
	}

	public final void drawRotatedModelC(float x, float y, float anchorX, float anchorY, int scale, int angle, AbstractNetHelper helper, int offsetX, int offsetY) {
		if (0 == scale) {
			return;
		}
		double radians = ((angle & 65535) * 9.587379924285257E-5D);
		float sin = ((float) Math.sin(radians) * (float) scale);
		float cos = ((float) Math.cos(radians) * (float) scale);

		this.drawQuadModel((cos * -anchorX + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * -anchorX) / 4096.0F + y, (cos * (this.getWidth() - anchorX) + sin * -anchorY) / 4096.0F + x, (cos * -anchorY - sin * (this.getWidth() - anchorX)) / 4096.0F + y, (cos * -anchorX + sin * (this.getHeight() - anchorY)) / 4096.0F + x, (cos * (this.getHeight() - anchorY) - sin * -anchorX) / 4096.0F + y, helper, offsetX, offsetY);
	}
}
