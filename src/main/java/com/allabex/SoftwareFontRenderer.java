/*
 * Draws bitmap-font glyphs into a software pixel buffer by blending each glyph's 8-bit coverage
 * mask with a text colour. Both constructors turn the glyph sources into one alpha byte array per
 * glyph plus per-glyph x and y offsets. Each draw method adds the offsets to the pen position and
 * clips the glyph rectangle to the target's clip bounds, adjusting the source and destination
 * offsets and the per-row steps. It then hands the result to a row blender, or, when a scanline
 * mask is given, to a span blender that limits each row to the mask's span. The file also holds a
 * static helper that turns an entity's pending facing targets into angles.
 */
package com.allabex;

public class SoftwareFontRenderer extends RichTextRenderer {
	/**
	 * Per-glyph x offset added to the pen x, indexed by the char value; offsetsY does the same for
	 * y.
	 */
	int[] offsetsX;
	/**
	 * One coverage byte per glyph pixel, stored row by row with glyphWidths[c] bytes per row; 0
	 * leaves the pixel untouched.
	 */
	byte[][] glyphAlpha;
	int[] glyphWidths;
	int[] glyphHeights;
	int[] offsetsY;
	/**
	 * The draw methods read pixels, width and the clip bounds from this target on every call.
	 */
	SoftwareToolkit target;
	public static Language language;
	public static int sharedCount;

	/**
	 * glyphs, glyphWidths and glyphHeights are indexed in parallel, and every per-glyph array is
	 * sized by glyphs.length, so any char passed to a draw method must be below that length.
	 */
	SoftwareFontRenderer(SoftwareToolkit renderTarget, BitmapFont font, ArgbRasterizer[] glyphs, int[] glyphWidths, int[] glyphHeights) {
		super(renderTarget, font);
		target = renderTarget;
		this.target = renderTarget;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		glyphAlpha = new byte[glyphs.length][];
		offsetsY = new int[glyphs.length];
		offsetsX = new int[glyphs.length];
		for (int index = 0; index < glyphs.length; index++) {
			ArgbRasterizer glyph = glyphs[index];
			int[] argb = glyph.getPixels(false);
			byte[] alpha = glyphAlpha[index] = new byte[argb.length];
			// Keeps only the top byte of each ARGB pixel as coverage; for example, 0x80FFFFFF
			// becomes 0x80.
			for (int p = 0; p < argb.length; p++) {
				alpha[p] = (byte) (argb[p] >> 24 & 0xff);
			}
			offsetsY[index] = glyph.getClipX();
			offsetsX[index] = glyph.getStride();
		}
	}

	@Override
	void drawGlyphOutlined(char c, int x, int y, int color, boolean flag, AbstractNetHelper mask, int maskX, int maskY) {
		// With no pixel buffer there is nothing to draw into, so the call does nothing.
		if (null == target.pixels) {
			return;
		}
		// Without a mask this falls back to the unmasked path.
		if (null == mask) {
			drawGlyph(c, x, y, color, flag);
			return;
		}
		int drawX = x + offsetsX[c];
		int drawY = y + offsetsY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		// The clipping below matches drawGlyph step for step; only the final blend, which also
		// honours the mask, differs.
		int stride = 175209313 * target.width;
		int destOffset = drawY * stride + drawX;
		int destStep = stride - width;
		int srcStep = 0;
		int srcOffset = 0;
		if (drawY < target.clipTop * -722654979) {
			int cut = -722654979 * target.clipTop - drawY;
			height -= cut;
			drawY = -722654979 * target.clipTop;
			srcOffset += width * cut;
			destOffset += stride * cut;
		}
		if (height + drawY > target.clipBottom * 2143239655) {
			height -= drawY + height - 2143239655 * target.clipBottom;
		}
		if (drawX < -1810840439 * target.clipLeft) {
			int cut = -1810840439 * target.clipLeft - drawX;
			width -= cut;
			drawX = -1810840439 * target.clipLeft;
			srcOffset += cut;
			destOffset += cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width + drawX > target.clipRight * 371254399) {
			int cut = width + drawX - target.clipRight * 371254399;
			width -= cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width > 0 && height > 0) {
			// glyphWidths[c] is passed as the full, unclipped row length so the span blender can
			// skip whole glyph rows when the mask starts lower down.
			blendSpriteClipped(glyphAlpha[c], target.pixels, color, srcOffset, destOffset, width, height, destStep, srcStep, drawX, drawY, glyphWidths[c], mask, maskX, maskY);
			return;
		}
	}

	@Override
	void drawGlyph(char c, int x, int y, int color, boolean flag) {
		if (target.pixels == null) {
			return;
		}
		int drawX = x + offsetsX[c];
		int drawY = y + offsetsY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		// The row stride comes from target.width through the same multiplier that every width read
		// in this file uses, so each of those reads must change together.
		int stride = target.width * 175209313;
		int destOffset = drawY * stride + drawX;
		// destStep is what to add after writing width pixels to reach the same column on the next
		// row.
		int destStep = stride - width;
		int srcStep = 0;
		int srcOffset = 0;
		// Top clip: with drawY at -3 and a top bound of 0, cut is 3, so three rows are dropped and
		// both offsets skip three whole rows.
		if (drawY < target.clipTop * -722654979) {
			int cut = target.clipTop * -722654979 - drawY;
			height -= cut;
			drawY = -722654979 * target.clipTop;
			srcOffset += cut * width;
			destOffset += cut * stride;
		}
		// Bottom clip only shortens height; rows past the bound are never visited, so no offset
		// needs to move.
		if (drawY + height > target.clipBottom * 2143239655) {
			height -= drawY + height - target.clipBottom * 2143239655;
		}
		// Left clip: an 8-wide glyph at drawX -2 with a left bound of 0 gets cut 2 and width 6.
		// srcStep becomes 2 so each later row also skips its two hidden source bytes. destStep
		// grows by 2 because it was computed from the original width.
		if (drawX < target.clipLeft * -1810840439) {
			int cut = target.clipLeft * -1810840439 - drawX;
			width -= cut;
			drawX = -1810840439 * target.clipLeft;
			srcOffset += cut;
			destOffset += cut;
			srcStep += cut;
			destStep += cut;
		}
		// Right clip trims the row's tail, so it only grows the per-row steps; the start offsets
		// stay where they are.
		if (drawX + width > 371254399 * target.clipRight) {
			int cut = drawX + width - 371254399 * target.clipRight;
			width -= cut;
			srcStep += cut;
			destStep += cut;
		}
		// A glyph wholly outside the clip ends with width or height at zero or below and draws
		// nothing.
		if (width > 0 && height > 0) {
			blendSpriteRows(glyphAlpha[c], target.pixels, color, srcOffset, destOffset, width, height, destStep, srcStep);
			return;
		}
	}

	// Tints each covered pixel with the colour, weighted by the glyph's alpha value.
	void blendSpriteRows(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep) {
		// Counting up from a negative bound to zero gives exactly height rows of width pixels.
		// Each row consumes width source bytes, so width plus srcStep must equal the glyph's row
		// length.
		for (int row = -height; row < 0; row++) {
			for (int column = -width; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (alpha != 0) {
					// Red and blue are scaled in one multiply and green in another, so no
					// channel's product spills into its neighbour. The masks then keep each
					// channel's high byte, and the shift by 8 divides by 256.
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					// With alpha 255 the background keeps a weight of 1/256; with alpha 128 each
					// side gets half.
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					// The background's top byte is dropped by the masks before mixing.
					pixels[destOffset++] = (((background & 0xff00) * inverse & 0xff0000) + (inverse * (background & 0xff00ff) & ~0xff00ff) >> 8) + tinted;
				} else {
					destOffset++;
				}
			}
			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	@Override
	void drawGlyphClipped(char c, int x, int y, int color, boolean flag, AbstractNetHelper mask, int maskX, int maskY) {
		if (null == target.pixels) {
			return;
		}
		if (null == mask) {
			drawGlyph(c, x, y, color, flag);
			return;
		}
		int drawX = x + offsetsX[c];
		int drawY = y + offsetsY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int stride = 175209313 * target.width;
		int destOffset = drawY * stride + drawX;
		int destStep = stride - width;
		int srcStep = 0;
		int srcOffset = 0;
		if (drawY < target.clipTop * -722654979) {
			int cut = -722654979 * target.clipTop - drawY;
			height -= cut;
			drawY = -722654979 * target.clipTop;
			srcOffset += width * cut;
			destOffset += stride * cut;
		}
		if (height + drawY > target.clipBottom * 2143239655) {
			height -= drawY + height - 2143239655 * target.clipBottom;
		}
		if (drawX < -1810840439 * target.clipLeft) {
			int cut = -1810840439 * target.clipLeft - drawX;
			width -= cut;
			drawX = -1810840439 * target.clipLeft;
			srcOffset += cut;
			destOffset += cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width + drawX > target.clipRight * 371254399) {
			int cut = width + drawX - target.clipRight * 371254399;
			width -= cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width > 0 && height > 0) {
			blendSpriteClipped(glyphAlpha[c], target.pixels, color, srcOffset, destOffset, width, height, destStep, srcStep, drawX, drawY, glyphWidths[c], mask, maskX, maskY);
			return;
		}
	}

	// Like blendSpriteRows, but only the span of each row that lies inside the mask is drawn.
	void blendSpriteClipped(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep, int drawX, int drawY, int glyphStride, AbstractNetHelper mask, int maskX, int maskY) {
		// The mask is cast to NameLookup, so any other AbstractNetHelper subtype throws
		// ClassCastException. Its offsets and lengths hold one span start and width per mask row,
		// with the first row at maskY.
		NameLookup scanlineMask = (NameLookup) mask;
		int[] rowStarts = scanlineMask.offsets;
		int[] rowWidths = scanlineMask.lengths;
		// Glyph x measured from the left clip bound; mask span starts are compared in this frame
		// after maskX is added.
		int relativeX = drawX - target.clipLeft * -1810840439;
		int startRow = drawY;
		// When the mask starts below the glyph, whole glyph rows are skipped using the full glyph
		// width as the source stride. For example, drawY 10 and maskY 12 skip two rows of each
		// buffer.
		if (maskY > startRow) {
			startRow = maskY;
			destOffset += (maskY - drawY) * (target.width * 175209313);
			srcOffset += glyphStride * (maskY - drawY);
		}
		// Stops at whichever ends first, the mask rows or the clipped glyph. If the mask ends
		// above drawY, the loop never runs.
		int endRow = maskY + rowStarts.length < height + drawY ? rowStarts.length + maskY : drawY + height;
		for (int row = startRow; row < endRow; row++) {
			int rowStart = rowStarts[row - maskY] + maskX;
			int rowWidth = rowWidths[row - maskY];
			int remaining = width;
			// The span starts left of the glyph: if it ends before the glyph begins, the whole row
			// is passed over; otherwise the span loses the part left of the glyph.
			if (relativeX > rowStart) {
				int skip = relativeX - rowStart;
				if (skip >= rowWidth) {
					srcOffset += srcStep + width;
					destOffset += destStep + width;
					continue;
				}
				rowWidth -= skip;
			} else {
				// The span starts inside the glyph, so the leading pixels are skipped in both
				// buffers.
				int skip = rowStart - relativeX;
				if (skip >= width) {
					srcOffset += width + srcStep;
					destOffset += destStep + width;
					continue;
				}
				srcOffset += skip;
				remaining -= skip;
				destOffset += skip;
			}
			// Example: width 10, relativeX 5, span start 8 and span width 4. The skip is 3 and
			// remaining is 7, so 4 pixels are drawn and trailing is 3, covering all 10 columns.
			int trailing = 0;
			if (remaining < rowWidth) {
				rowWidth = remaining;
			} else {
				trailing = remaining - rowWidth;
			}
			for (int column = -rowWidth; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (0 != alpha) {
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					pixels[destOffset++] = tinted + ((inverse * (background & 0xff00ff) & ~0xff00ff) + (inverse * (background & 0xff00) & 0xff0000) >> 8);
				} else {
					destOffset++;
				}
			}
			// Adding the undrawn tail plus the step keeps both offsets aligned to the next row's
			// start.
			srcOffset += srcStep + trailing;
			destOffset += trailing + destStep;
		}
	}

	/**
	 * Same span-limited blend as blendSpriteClipped, line for line.
	 */
	void blendSpriteMasked(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep, int drawX, int drawY, int glyphStride, AbstractNetHelper mask, int maskX, int maskY) {
		NameLookup scanlineMask = (NameLookup) mask;
		int[] rowStarts = scanlineMask.offsets;
		int[] rowWidths = scanlineMask.lengths;
		int relativeX = drawX - target.clipLeft * -1810840439;
		int startRow = drawY;
		if (maskY > startRow) {
			startRow = maskY;
			destOffset += (maskY - drawY) * (target.width * 175209313);
			srcOffset += glyphStride * (maskY - drawY);
		}
		int endRow = maskY + rowStarts.length < height + drawY ? rowStarts.length + maskY : drawY + height;
		for (int row = startRow; row < endRow; row++) {
			int rowStart = rowStarts[row - maskY] + maskX;
			int rowWidth = rowWidths[row - maskY];
			int remaining = width;
			if (relativeX > rowStart) {
				int skip = relativeX - rowStart;
				if (skip >= rowWidth) {
					srcOffset += srcStep + width;
					destOffset += destStep + width;
					continue;
				}
				rowWidth -= skip;
			} else {
				int skip = rowStart - relativeX;
				if (skip >= width) {
					srcOffset += width + srcStep;
					destOffset += destStep + width;
					continue;
				}
				srcOffset += skip;
				remaining -= skip;
				destOffset += skip;
			}
			int trailing = 0;
			if (remaining < rowWidth) {
				rowWidth = remaining;
			} else {
				trailing = remaining - rowWidth;
			}
			for (int column = -rowWidth; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (0 != alpha) {
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					pixels[destOffset++] = tinted + ((inverse * (background & 0xff00ff) & ~0xff00ff) + (inverse * (background & 0xff00) & 0xff0000) >> 8);
				} else {
					destOffset++;
				}
			}
			srcOffset += srcStep + trailing;
			destOffset += trailing + destStep;
		}
	}

	/**
	 * Builds coverage from palette sprites instead of ARGB rasterizers; the offsets come straight
	 * from each sprite's offsetX and offsetY.
	 */
	SoftwareFontRenderer(SoftwareToolkit renderTarget, BitmapFont font, IndexedSprite[] glyphs, int[] widths, int[] heights) {
		super(renderTarget, font);
		target = renderTarget;
		this.target = renderTarget;
		glyphWidths = widths;
		this.glyphHeights = heights;
		glyphAlpha = new byte[glyphs.length][];
		offsetsY = new int[glyphs.length];
		offsetsX = new int[glyphs.length];
		for (int index = 0; index < glyphs.length; index++) {
			IndexedSprite glyph = glyphs[index];
			// The sprite's own alpha array is stored, not copied, so later writes to it change
			// what is drawn.
			if (glyph.alpha != null) {
				glyphAlpha[index] = glyph.alpha;
			} else {
				// Without an alpha channel every non-zero palette index is fully opaque.
				byte[] paletteIndices = glyph.paletteIndices;
				byte[] alpha = glyphAlpha[index] = new byte[paletteIndices.length];
				for (int p = 0; p < paletteIndices.length; p++) {
					alpha[p] = (byte) (paletteIndices[p] == 0 ? 0 : -1);
				}
			}
			offsetsY[index] = glyph.offsetY;
			offsetsX[index] = glyph.offsetX;
		}
	}

	@Override
	void drawGlyphFiltered(char c, int x, int y, int color, boolean flag, AbstractNetHelper mask, int maskX, int maskY) {
		if (null == target.pixels) {
			return;
		}
		if (null == mask) {
			drawGlyph(c, x, y, color, flag);
			return;
		}
		int drawX = x + offsetsX[c];
		int drawY = y + offsetsY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int stride = 175209313 * target.width;
		int destOffset = drawY * stride + drawX;
		int destStep = stride - width;
		int srcStep = 0;
		int srcOffset = 0;
		if (drawY < target.clipTop * -722654979) {
			int cut = -722654979 * target.clipTop - drawY;
			height -= cut;
			drawY = -722654979 * target.clipTop;
			srcOffset += width * cut;
			destOffset += stride * cut;
		}
		if (height + drawY > target.clipBottom * 2143239655) {
			height -= drawY + height - 2143239655 * target.clipBottom;
		}
		if (drawX < -1810840439 * target.clipLeft) {
			int cut = -1810840439 * target.clipLeft - drawX;
			width -= cut;
			drawX = -1810840439 * target.clipLeft;
			srcOffset += cut;
			destOffset += cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width + drawX > target.clipRight * 371254399) {
			int cut = width + drawX - target.clipRight * 371254399;
			width -= cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width > 0 && height > 0) {
			blendSpriteClipped(glyphAlpha[c], target.pixels, color, srcOffset, destOffset, width, height, destStep, srcStep, drawX, drawY, glyphWidths[c], mask, maskX, maskY);
			return;
		}
	}

	/**
	 * Same unmasked row blend as blendSpriteRows.
	 */
	void blendGlyphRows(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep) {
		for (int row = -height; row < 0; row++) {
			for (int column = -width; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (alpha != 0) {
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					pixels[destOffset++] = (((background & 0xff00) * inverse & 0xff0000) + (inverse * (background & 0xff00ff) & ~0xff00ff) >> 8) + tinted;
				} else {
					destOffset++;
				}
			}
			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	/**
	 * Same unmasked row blend as blendSpriteRows.
	 */
	void blendAlphaRows(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep) {
		for (int row = -height; row < 0; row++) {
			for (int column = -width; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (alpha != 0) {
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					pixels[destOffset++] = (((background & 0xff00) * inverse & 0xff0000) + (inverse * (background & 0xff00ff) & ~0xff00ff) >> 8) + tinted;
				} else {
					destOffset++;
				}
			}
			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	/**
	 * Same span-limited blend as blendSpriteClipped.
	 */
	void blendGlyphMasked(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep, int drawX, int drawY, int glyphStride, AbstractNetHelper mask, int maskX, int maskY) {
		NameLookup scanlineMask = (NameLookup) mask;
		int[] rowStarts = scanlineMask.offsets;
		int[] rowWidths = scanlineMask.lengths;
		int relativeX = drawX - target.clipLeft * -1810840439;
		int startRow = drawY;
		if (maskY > startRow) {
			startRow = maskY;
			destOffset += (maskY - drawY) * (target.width * 175209313);
			srcOffset += glyphStride * (maskY - drawY);
		}
		int endRow = maskY + rowStarts.length < height + drawY ? rowStarts.length + maskY : drawY + height;
		for (int row = startRow; row < endRow; row++) {
			int rowStart = rowStarts[row - maskY] + maskX;
			int rowWidth = rowWidths[row - maskY];
			int remaining = width;
			if (relativeX > rowStart) {
				int skip = relativeX - rowStart;
				if (skip >= rowWidth) {
					srcOffset += srcStep + width;
					destOffset += destStep + width;
					continue;
				}
				rowWidth -= skip;
			} else {
				int skip = rowStart - relativeX;
				if (skip >= width) {
					srcOffset += width + srcStep;
					destOffset += destStep + width;
					continue;
				}
				srcOffset += skip;
				remaining -= skip;
				destOffset += skip;
			}
			int trailing = 0;
			if (remaining < rowWidth) {
				rowWidth = remaining;
			} else {
				trailing = remaining - rowWidth;
			}
			for (int column = -rowWidth; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (0 != alpha) {
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					pixels[destOffset++] = tinted + ((inverse * (background & 0xff00ff) & ~0xff00ff) + (inverse * (background & 0xff00) & 0xff0000) >> 8);
				} else {
					destOffset++;
				}
			}
			srcOffset += srcStep + trailing;
			destOffset += trailing + destStep;
		}
	}

	@Override
	void drawGlyphAlt(char c, int x, int y, int color, boolean flag) {
		if (target.pixels == null) {
			return;
		}
		int drawX = x + offsetsX[c];
		int drawY = y + offsetsY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int stride = target.width * 175209313;
		int destOffset = drawY * stride + drawX;
		int destStep = stride - width;
		int srcStep = 0;
		int srcOffset = 0;
		if (drawY < target.clipTop * -722654979) {
			int cut = target.clipTop * -722654979 - drawY;
			height -= cut;
			drawY = -722654979 * target.clipTop;
			srcOffset += cut * width;
			destOffset += cut * stride;
		}
		if (drawY + height > target.clipBottom * 2143239655) {
			height -= drawY + height - target.clipBottom * 2143239655;
		}
		if (drawX < target.clipLeft * -1810840439) {
			int cut = target.clipLeft * -1810840439 - drawX;
			width -= cut;
			drawX = -1810840439 * target.clipLeft;
			srcOffset += cut;
			destOffset += cut;
			srcStep += cut;
			destStep += cut;
		}
		if (drawX + width > 371254399 * target.clipRight) {
			int cut = drawX + width - 371254399 * target.clipRight;
			width -= cut;
			srcStep += cut;
			destStep += cut;
		}
		if (width > 0 && height > 0) {
			blendSpriteRows(glyphAlpha[c], target.pixels, color, srcOffset, destOffset, width, height, destStep, srcStep);
			return;
		}
	}

	/**
	 * Same span-limited blend as blendSpriteClipped.
	 */
	void blendAlphaMasked(byte[] glyphAlpha, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep, int drawX, int drawY, int glyphStride, AbstractNetHelper mask, int maskX, int maskY) {
		NameLookup scanlineMask = (NameLookup) mask;
		int[] rowStarts = scanlineMask.offsets;
		int[] rowWidths = scanlineMask.lengths;
		int relativeX = drawX - target.clipLeft * -1810840439;
		int startRow = drawY;
		if (maskY > startRow) {
			startRow = maskY;
			destOffset += (maskY - drawY) * (target.width * 175209313);
			srcOffset += glyphStride * (maskY - drawY);
		}
		int endRow = maskY + rowStarts.length < height + drawY ? rowStarts.length + maskY : drawY + height;
		for (int row = startRow; row < endRow; row++) {
			int rowStart = rowStarts[row - maskY] + maskX;
			int rowWidth = rowWidths[row - maskY];
			int remaining = width;
			if (relativeX > rowStart) {
				int skip = relativeX - rowStart;
				if (skip >= rowWidth) {
					srcOffset += srcStep + width;
					destOffset += destStep + width;
					continue;
				}
				rowWidth -= skip;
			} else {
				int skip = rowStart - relativeX;
				if (skip >= width) {
					srcOffset += width + srcStep;
					destOffset += destStep + width;
					continue;
				}
				srcOffset += skip;
				remaining -= skip;
				destOffset += skip;
			}
			int trailing = 0;
			if (remaining < rowWidth) {
				rowWidth = remaining;
			} else {
				trailing = remaining - rowWidth;
			}
			for (int column = -rowWidth; column < 0; column++) {
				int alpha = glyphAlpha[srcOffset++] & 0xff;
				if (0 != alpha) {
					int tinted = (alpha * (color & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff) >> 8;
					int inverse = 256 - alpha;
					int background = pixels[destOffset];
					pixels[destOffset++] = tinted + ((inverse * (background & 0xff00ff) & ~0xff00ff) + (inverse * (background & 0xff00) & 0xff0000) >> 8);
				} else {
					destOffset++;
				}
			}
			srcOffset += srcStep + trailing;
			destOffset += trailing + destStep;
		}
	}

	/**
	 * For each part of the entity, resolves its packed facing target to a position and sets the
	 * part's facing angle from the offset between the entity and that target. The targets are
	 * cleared only when every part is already -1 and its setFacingAngle call returns true.
	 */
	static final void updateFacing(PathingEntity entity, int guard) {
		if (null == entity.facingTargets && entity.facingTargetData == null) {
			return;
		}
		// Cleared by any part that still has a target, and by any -1 part whose setFacingAngle
		// returns false.
		int done = 1;
		PackedTile baseTile = client.world.getBaseTile(1633690459);
		for (int part = 0; part < entity.facingTargets.length; part++) {
			int facing = -1;
			if (entity.facingTargets != null) {
				facing = entity.facingTargets[part];
			}
			if (-1 == facing) {
				if (!entity.setFacingAngle(part, -1, -278097007)) {
					done = 0;
				}
			} else {
				// A live target keeps the arrays for the next call, even when the angle is set
				// below.
				done = 0;
				int deltaX = 0;
				int deltaY = 0;
				Vector3 position = entity.getTransform().translation;
				// The packed target is either tile coordinates, a player index or an NPC key.
				if (-1073741824 == (facing & -1073741824)) {
					int packed = facing & 0xfffffff;
					int tileX = packed >> 14;
					int tileY = packed & 0x3fff;
					// Each tile spans 512 units measured from the base tile, and adding 256 aims
					// at the tile's centre.
					deltaX = (int) position.x - ((tileX - -860475229 * baseTile.tileX) * 512 + 256);
					deltaY = (int) position.y - ((tileY - 1516865581 * baseTile.tileY) * 512 + 256);
				} else if ((facing & 0x8000) != 0) {
					Player player = client.players[facing & 0x7fff];
					// A vanished player or NPC resets this part to -1 and moves on; done is
					// already 0, so the targets stay.
					if (null == player) {
						entity.setFacingAngle(part, -1, -278097007);
						continue;
					}
					Vector3 targetPosition = player.getWorldTransform().translation;
					deltaX = (int) position.x - (int) targetPosition.x;
					deltaY = (int) position.y - (int) targetPosition.y;
				} else {
					ObjectNode node = (ObjectNode) client.npcTable.lookup(facing);
					if (node == null) {
						entity.setFacingAngle(part, -1, -278097007);
						continue;
					}
					Vector3 targetPosition = ((NpcNode) node.value).getWorldTransform().translation;
					deltaX = (int) position.x - (int) targetPosition.x;
					deltaY = (int) position.y - (int) targetPosition.y;
				}
				// When both deltas are zero there is no direction, so the previous angle is kept.
				if (0 != deltaX || 0 != deltaY) {
					// 2607.59... is 16384 divided by 2π, so radians map onto a 16384-step circle.
					// The mask wraps negative results; for example, -π/2 gives -4096, which
					// becomes 12288.
					entity.setFacingAngle(part, ((int) (Math.atan2(deltaX, deltaY) * 2607.5945876176133) & 0x3fff), -278097007);
				}
			}
		}
		if (done != 0) {
			entity.facingTargets = null;
			entity.facingTargetData = null;
		}
	}
}
