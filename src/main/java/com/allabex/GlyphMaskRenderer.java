/*
 * Draws bitmap-font glyphs into a RasterTarget's int pixel array from one byte mask per glyph,
 * where any nonzero mask byte marks a covered pixel. Each draw method shifts the glyph by its
 * per-glyph offsets and clips the rectangle against the target's clip bounds, keeping matching
 * start indices and row skips for the mask and the pixel array. It then hands the clipped region
 * to a plain fill loop when the colour's alpha byte is 0xFF, or to an alpha-blending loop
 * otherwise. The variants that take a NameLookup also limit every row to a horizontal span read
 * from its offsets and lengths arrays. The file also holds a static login state machine that
 * returns early whenever bytes are missing, so it must be called again to make progress, and a
 * small reader that wraps a smart value in an IdHolder.
 */
package com.allabex;

import java.io.IOException;
import java.net.URL;

/**
 * Glyph geometry lives in parallel arrays indexed by the glyph char, so every array needs an entry
 * for each char a caller passes; a char past the end throws ArrayIndexOutOfBoundsException.
 */
public class GlyphMaskRenderer extends RichTextRenderer {
	/**
	 * Horizontal offset added to the caller's x before clipping, indexed like glyphMasks.
	 */
	int[] offsetX;
	/**
	 * Destination raster; its pixels, stride and clip bounds are read on every draw, and a null
	 * pixels array turns every draw into a no-op.
	 */
	RasterTarget target;
	/**
	 * Width of each glyph's mask in pixels, which is also the row length of that glyph's mask and
	 * the maskStride handed to the span routines.
	 */
	int[] glyphWidths;
	/**
	 * Number of mask rows for each glyph.
	 */
	int[] glyphHeights;
	/**
	 * Vertical offset added to the caller's y before clipping.
	 */
	int[] offsetY;
	/**
	 * One row-major byte array per glyph with glyphWidths[i] bytes per row; a zero byte leaves the
	 * destination pixel untouched and any other value marks it for drawing, with no partial
	 * coverage.
	 */
	byte[][] glyphMasks;

	/**
	 * Used by processLoginState to decode each key/value entry of one reply; it must be assigned
	 * before that reply is read or the call throws NullPointerException.
	 */
	public static ArchiveVarDefinitionProvider valueReader;

	/**
	 * Writes colour to each destination pixel whose mask byte is nonzero inside a width by height
	 * rectangle, with no blending. maskIndex and offset are the start positions; after each row
	 * destSkip and maskSkip are added, so callers pass the destination stride minus the drawn
	 * width and the mask row length minus the drawn width.
	 */
	void plotMaskPixels(byte[] source, int[] dest, int colour, int maskIndex, int offset, int width,
			int height, int destSkip, int maskSkip) {
		// The row is split into groups of four, unrolled below, plus a tail: for width 10, blocks
		// is -2 and remainder is -2, giving two unrolled passes and two single steps. Both
		// counters are negative so the loops count up to zero.
		int blocks = -(width >> 2);
		int remainder = -(width & 3);

		// Runs height times; a zero or negative height draws nothing.
		for (int y = -height; y < 0; y++) {
			for (int x = blocks; x < 0; x++) {
				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					// A transparent mask byte still advances offset so the mask and destination
					// stay in step.
					offset++;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					offset++;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					offset++;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					offset++;
				}
			}

			// Handles the width % 4 leftover pixels; for width 3 no unrolled pass runs and this
			// loop draws all three.
			for (int x = remainder; x < 0; x++) {
				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}
			}

			// The skips move both indices to the first drawn column of the next row.
			offset += destSkip;
			maskIndex += maskSkip;
		}
	}

	/**
	 * Uses the widths and heights arrays as given; the glyph count is glyphRasterizers.length and
	 * each mask is as long as the rasterizer's pixel array, which has to cover widths[i] *
	 * heights[i] bytes for the draw loops to stay inside it.
	 */
	GlyphMaskRenderer(RasterTarget rasterTarget, BitmapFont font, AbstractRasterizer[] glyphRasterizers, int[] widths, int[] heights) {
		super(rasterTarget, font);

		this.target = rasterTarget;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.glyphMasks = new byte[glyphRasterizers.length][];
		this.offsetY = new int[glyphRasterizers.length];
		this.offsetX = new int[glyphRasterizers.length];

		for (int i = 0; i < glyphRasterizers.length; i++) {
			AbstractRasterizer rasterizer = glyphRasterizers[i];

			int[] pixels = rasterizer.getPixels(false);

			byte[] glyphMask = this.glyphMasks[i] = new byte[pixels.length];

			for (int pixelIdx = 0; pixelIdx < pixels.length; pixelIdx++) {
				int colour = pixels[pixelIdx] >> 8 & 255;
				// Red, green and blue are weighted 3:4:1, so a white pixel gives 3*255 + 4*255 +
				// 255 = 2040 and a pixel of 0x000001 gives 1.
				int value = 3 * (pixels[pixelIdx] >> 16 & 255) + colour * 4 + (pixels[pixelIdx]
						& 255);

				// Shifting by 3 divides by 8, bringing the maximum 2040 back to 255; sums below 8
				// become 0 and are transparent, and results of 128 and up turn into negative
				// bytes, which still count as nonzero.
				glyphMask[pixelIdx] = (byte) (value >> 3);
			}

			this.offsetY[i] = rasterizer.getClipX();
			this.offsetX[i] = rasterizer.getStride();
		}
	}

	/**
	 * Clips the glyph rectangle against the target's clip box, then draws it opaquely when the
	 * alpha byte of color is 0xFF, blended when it is 1 to 254, and not at all when it is 0.
	 */
	@Override
	void drawGlyph(char glyphCode, int x, int y, int color, boolean flag) {
		// With no pixel buffer the call returns before any array is touched.
		if (null == target.pixels) {
			return;
		}

		int posX = x + this.offsetX[glyphCode];
		int posY = y + this.offsetY[glyphCode];
		int width = this.glyphWidths[glyphCode];
		int height = this.glyphHeights[glyphCode];
		// The target's stride and clip bounds are stored scaled and multiplied by a fixed factor
		// on every read in this file; use the same factor for the same field when adding code.
		// rowStride is the destination row length in ints.
		int rowStride = this.target.stride * 175209313;
		// Index of the glyph's top-left pixel in the flat row-major pixel array, before clipping.
		int offset = rowStride * posY + posX;
		// Ints to skip after drawing one row to land on the same column of the next row.
		int destSkip = rowStride - width;
		int maskSkip = 0;
		int maskIndex = 0;

		// Top clip drops the first clip rows: the mask index moves by clip whole rows using the
		// still unclipped width, and the destination moves by clip strides. A glyph at y 2 with
		// clip top 5 has clip 3, so drawing starts at mask row 3.
		if (posY < -722654979 * this.target.clipTop) {
			int clip = -722654979 * this.target.clipTop - posY;

			height -= clip;
			posY = target.clipTop * -722654979;
			maskIndex += width * clip;
			offset += clip * rowStride;
		}

		// Bottom clip cuts height to clipBottom - posY; a glyph at posY 95 with height 10 and
		// bottom 100 keeps 5 rows. The mask index is left alone because the dropped rows come
		// last.
		if (posY + height > target.clipBottom * 2143239655) {
			height -= height + posY - 2143239655 * target.clipBottom;
		}

		// Left clip skips clip columns at the start of every row: both start indices move by clip
		// and both skips grow by clip, so each row still advances a whole mask row and a whole
		// stride. For width 8 and clip 3, five pixels are drawn per row and the mask index moves 5
		// + 3 = 8.
		if (posX < target.clipLeft * -1810840439) {
			int clip = target.clipLeft * -1810840439 - posX;

			width -= clip;
			posX = target.clipLeft * -1810840439;
			maskIndex += clip;
			offset += clip;
			maskSkip += clip;
			destSkip += clip;
		}

		// Right clip removes columns at the end of each row, so only the skips grow and the start
		// indices stay put.
		if (posX + width > target.clipRight * 371254399) {
			int clip = posX + width - target.clipRight * 371254399;

			width -= clip;
			maskSkip += clip;
			destSkip += clip;
		}

		// A glyph wholly outside the clip box ends up with a non-positive width or height after
		// the subtractions above and is skipped.
		if (width > 0 && height > 0) {
			// -16777216 is 0xFF000000, so this tests for a fully opaque colour, which is written
			// directly without reading the destination.
			if ((color & 0xFF000000) == -16777216) {
				this.plotMaskPixelsFast(glyphMasks[glyphCode], target.pixels, color, maskIndex, offset, width, height, destSkip, maskSkip);
			} else if ((color & 0xFF000000) != 0) {
				this.blendMaskAlpha(glyphMasks[glyphCode], target.pixels, color, maskIndex, offset, width, height, destSkip, maskSkip);
			}
		}
	}

	/**
	 * Gives the same pixels as drawGlyph for the same arguments; its clip steps mirror drawGlyph's
	 * one for one, with an early return for the empty case.
	 */
	@Override
	void drawGlyphAlt(char glyphIndex, int screenX, int screenY, int color, boolean flag) {
		if (null != this.target.pixels) {
			int x = screenX + this.offsetX[glyphIndex];
			int y = screenY + this.offsetY[glyphIndex];
			int width = this.glyphWidths[glyphIndex];
			int height = this.glyphHeights[glyphIndex];
			int rowInt = this.target.stride * 175209313;
			int rowStart = y * rowInt + x;
			int destSkip = rowInt - width;
			int maskIndex = 0;
			int maskSkip = 0;
			if (y < -722654979 * this.target.clipTop) {
				int glyphClipY = this.target.clipTop * -722654979 - y;
				height -= glyphClipY;
				y = this.target.clipTop * -722654979;
				maskIndex += glyphClipY * width;
				rowStart += rowInt * glyphClipY;
			}

			if (y + height > 2143239655 * this.target.clipBottom) {
				height -= height + y - this.target.clipBottom * 2143239655;
			}

			if (x < this.target.clipLeft * -1810840439) {
				int glyphClipX = -1810840439 * this.target.clipLeft - x;
				width -= glyphClipX;
				x = this.target.clipLeft * -1810840439;
				maskIndex += glyphClipX;
				rowStart += glyphClipX;
				maskSkip += glyphClipX;
				destSkip += glyphClipX;
			}

			if (width + x > 371254399 * this.target.clipRight) {
				int clipOverflow = width + x - this.target.clipRight * 371254399;
				width -= clipOverflow;
				maskSkip += clipOverflow;
				destSkip += clipOverflow;
			}

			if (width <= 0 || height <= 0) {
				return;
			}

			// Only the top byte of color picks the path; the low 24 bits are the RGB that is
			// written or blended.
			int alphaBits = color & -16777216;
			if (-16777216 == alphaBits) {
				this.plotMaskPixelsFast(
						this.glyphMasks[glyphIndex],
						this.target.pixels,
						color,
						maskIndex,
						rowStart,
						width,
						height,
						destSkip,
						maskSkip);
			} else if (0 != alphaBits) {
				this.blendMaskAlpha(
						this.glyphMasks[glyphIndex],
						this.target.pixels,
						color,
						maskIndex,
						rowStart,
						width,
						height,
						destSkip,
						maskSkip);
			}

		}
	}

	/**
	 * Blends tintRgb over the destination at each pixel whose mask byte is nonzero, weighting the
	 * tint by its alpha byte and the destination by 255 - alpha; indices and skips follow
	 * plotMaskPixels. The mask byte's value does not scale the blend, only whether it is zero.
	 */
	void blendMaskAlpha(byte[] mask, int[] screenPixels, int tintRgb, int maskIndex, int screenIndex, int width, int height,
			int screenSkip, int maskSkip) {
		int alpha = tintRgb >>> 24;
		int invAlpha = 255 - alpha;

		for (int y = -height; y < 0; ++y) {
			for (int x = -width; x < 0; ++x) {
				if (mask[maskIndex++] != 0) {
					// Red and blue share one multiply through the 0xFF00FF mask and green gets its
					// own, so the 16-bit products never overlap; masking with 0xFF00FF00 and
					// 0xFF0000 keeps each product's high byte, which the shift by 8 moves back
					// into its channel. With alpha 128 and red 255: 0xFF0000 * 128 = 0x7F800000,
					// masked to 0x7F000000, shifted to 0x7F0000, red 127.
					int tintScaled = alpha * (tintRgb & 0xFF00FF);
					int tintHiLo = alpha * (tintRgb & 0xFF00);
					int blendedTint = ((tintHiLo & 0xFF0000) + (tintScaled & 0xFF00FF00)) >> 8;
					int screenRgb = screenPixels[screenIndex];
					int screenScaled = invAlpha * (screenRgb & 0xFF00FF);
					int screenHiLo = invAlpha * (screenRgb & 0xFF00);
					// The destination is split the same way with 255 - alpha and the two halves
					// are added; since the weights sum to 255, no channel's sum reaches 256.
					screenPixels[screenIndex++] = (((screenHiLo & 0xFF0000) + (screenScaled & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenIndex;
				}
			}

			screenIndex += screenSkip;
			maskIndex += maskSkip;
		}

	}

	/**
	 * With a null networkHelper this is plain drawGlyph. Otherwise the glyph is clipped as in
	 * drawGlyph and drawn only where each row also lies inside that row's span from the helper,
	 * with tileX and tileY as the origin of the span table. Unlike drawGlyph, any alpha other than
	 * 0xFF, zero included, goes to the blending routine.
	 */
	@Override
	void drawGlyphFiltered(char glyphIndex, int screenX, int screenY, int color, boolean flag, AbstractNetHelper networkHelper, int tileX, int tileY) {
		if (this.target.pixels != null) {
			if (null == networkHelper) {
				this.drawGlyph(glyphIndex, screenX, screenY, color, flag);
			} else {
				int x = screenX + this.offsetX[glyphIndex];
				int y = screenY + this.offsetY[glyphIndex];
				int width = this.glyphWidths[glyphIndex];
				int height = this.glyphHeights[glyphIndex];
				int rowStride = this.target.stride * 175209313;
				int pixelOffset = x + y * rowStride;
				int strideDiff = rowStride - width;
				int rowSkip = 0;
				int rowPos = 0;
				if (y < -722654979 * this.target.clipTop) {
					int clip = this.target.clipTop * -722654979 - y;
					height -= clip;
					y = this.target.clipTop * -722654979;
					rowPos += width * clip;
					pixelOffset += clip * rowStride;
				}

				if (y + height > this.target.clipBottom * 2143239655) {
					height -= height + y - this.target.clipBottom * 2143239655;
				}

				if (x < -1810840439 * this.target.clipLeft) {
					int clip = -1810840439 * this.target.clipLeft - x;
					width -= clip;
					x = this.target.clipLeft * -1810840439;
					rowPos += clip;
					pixelOffset += clip;
					rowSkip += clip;
					strideDiff += clip;
				}

				if (x + width > this.target.clipRight * 371254399) {
					int clip = x + width - this.target.clipRight * 371254399;
					width -= clip;
					rowSkip += clip;
					strideDiff += clip;
				}

				if (width <= 0 || height <= 0) {
					return;
				}

				// The unclipped glyph width is passed as maskStride so the span routine can step
				// over whole mask rows, while x and y are the clipped top-left position.
				if (-16777216 == (color & -16777216)) {
					this.copyGlyphRows(
							this.glyphMasks[glyphIndex],
							this.target.pixels,
							color,
							rowPos,
							pixelOffset,
							width,
							height,
							strideDiff,
							rowSkip,
							x,
							y,
							this.glyphWidths[glyphIndex],
							networkHelper,
							tileX,
							tileY);
				} else {
					this.blendGlyphRows(
							this.glyphMasks[glyphIndex],
							this.target.pixels,
							color,
							rowPos,
							pixelOffset,
							width,
							height,
							strideDiff,
							rowSkip,
							x,
							y,
							this.glyphWidths[glyphIndex],
							networkHelper,
							tileX,
							tileY);
				}

			}
		}
	}

	/**
	 * Same opaque mask fill as plotMaskPixels and plotMaskPixelsFast, with identical arguments and
	 * results.
	 */
	void plotMaskPixelsCopy(byte[] source, int[] dest, int colour, int maskIndex, int offset, int width, int height, int destSkip, int maskSkip) {
		int blocks = -(width >> 2);
		int remainder = -(width & 3);

		for (int y = -height; y < 0; ++y) {
			for (int x = blocks; x < 0; ++x) {
				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}
			}

			for (int x = remainder; x < 0; ++x) {
				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}
			}

			offset += destSkip;
			maskIndex += maskSkip;
		}

	}

	/**
	 * Blends tintRgb into the clipped glyph rectangle, limited per row to a span: row r covers
	 * screen columns from tileX + offsets[r - tileY] for lengths[r - tileY] pixels. networkHelper
	 * must be a NameLookup or the cast throws ClassCastException. Each row, drawn or skipped,
	 * consumes exactly width + maskSkip mask bytes and width + screenSkip ints, so the indices
	 * stay aligned row to row.
	 */
	void blendGlyphRows(byte[] mask, int[] screenPixels, int tintRgb, int maskIndex, int screenIndex, int width, int height,
			int screenSkip, int maskSkip, int glyphWorldX, int glyphWorldY, int maskStride, AbstractNetHelper networkHelper,
			int tileX, int tileY) {
		NameLookup spanHelper = (NameLookup) networkHelper;
		int[] startXArray = spanHelper.offsets;
		int[] rowWidthArray = spanHelper.lengths;
		// The glyph's x is made relative to the clip box's left edge before it is compared with
		// span starts.
		int clipRelativeX = glyphWorldX - -1810840439 * this.target.clipLeft;
		int startY = glyphWorldY;
		// If the span table starts below the glyph, the rows above it are skipped whole:
		// maskStride is the full glyph width, equal to width + maskSkip after horizontal clipping.
		// For a glyph at y 10 and tileY 13, three rows are skipped in both arrays.
		if (tileY > glyphWorldY) {
			startY = tileY;
			screenIndex += (tileY - glyphWorldY) * (175209313 * this.target.stride);
			maskIndex += maskStride * (tileY - glyphWorldY);
		}

		// Stops at whichever ends first, the span table or the glyph; for tileY 13 with 20 entries
		// and a glyph from 10 with height 8, endY is min(33, 18) = 18.
		int endY = tileY + startXArray.length < glyphWorldY + height ? tileY + startXArray.length : glyphWorldY + height;
		int tintAlpha = tintRgb >>> 24;
		int invAlpha = 255 - tintAlpha;

		for (int rowY = startY; rowY < endY; ++rowY) {
			int tileSpanStartX = tileX + startXArray[rowY - tileY];
			int tileSpanWidth = rowWidthArray[rowY - tileY];
			int pixelsToCopy = width;
			// Glyph starts right of the span start: the part of the span before the glyph is cut
			// off, or, if the glyph starts at or past the span's end, the whole row is skipped.
			if (clipRelativeX > tileSpanStartX) {
				int offsetFromSpanStart = clipRelativeX - tileSpanStartX;
				if (offsetFromSpanStart >= tileSpanWidth) {
					maskIndex += width + maskSkip;
					screenIndex += screenSkip + width;
					continue;
				}

				tileSpanWidth -= offsetFromSpanStart;
			} else {
				// Glyph starts at or left of the span start: the glyph columns before the span are
				// stepped over in both arrays, unless the span begins past the glyph's last
				// column.
				int offsetIntoGlyph = tileSpanStartX - clipRelativeX;
				if (offsetIntoGlyph >= width) {
					maskIndex += maskSkip + width;
					screenIndex += screenSkip + width;
					continue;
				}

				maskIndex += offsetIntoGlyph;
				pixelsToCopy -= offsetIntoGlyph;
				screenIndex += offsetIntoGlyph;
			}

			// Draws the overlap of span and glyph row; glyph columns after the span are counted in
			// remainingPixels and skipped after the loop. With a glyph at x 10, width 6, and a
			// span at 12 of length 2, two columns are stepped over, two drawn and two left over,
			// totalling 6.
			int remainingPixels = 0;
			if (pixelsToCopy < tileSpanWidth) {
				tileSpanWidth = pixelsToCopy;
			} else {
				remainingPixels = pixelsToCopy - tileSpanWidth;
			}

			// The per-pixel blend is the same as in blendMaskAlpha.
			for (int pixelIndex = -tileSpanWidth; pixelIndex < 0; ++pixelIndex) {
				if (mask[maskIndex++] != 0) {
					int tintScaled = tintAlpha * (tintRgb & 0xFF00FF);
					int tintHiLo = tintAlpha * (tintRgb & 0xFF00);
					int blendedTint = ((tintHiLo & 0xFF0000) + (tintScaled & 0xFF00FF00)) >> 8;
					int screenRgb = screenPixels[screenIndex];
					int screenScaled = invAlpha * (screenRgb & 0xFF00FF);
					int screenHiLo = invAlpha * (screenRgb & 0xFF00);
					screenPixels[screenIndex++] = (((screenHiLo & 0xFF0000) + (screenScaled & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenIndex;
				}
			}

			// Skipping the leftover columns plus the usual row skip lands both indices on the next
			// row's first clipped column.
			maskIndex += maskSkip + remainingPixels;
			screenIndex += remainingPixels + screenSkip;
		}

	}

	/**
	 * Same span-limited blend as blendGlyphRows, step for step, with the same arguments.
	 */
	void blendGlyphRowsCopy(byte[] source, int[] dest, int tint, int maskIndex, int screenIndex, int width, int height,
			int screenSkip, int maskSkip, int glyphWorldX, int glyphWorldY, int maskStride, AbstractNetHelper networkHelper,
			int tileX, int tileY) {
		NameLookup spanHelper = (NameLookup) networkHelper;
		int[] startXArray = spanHelper.offsets;
		int[] rowWidthArray = spanHelper.lengths;
		int clipRelativeX = glyphWorldX - -1810840439 * this.target.clipLeft;
		int startY = glyphWorldY;
		if (tileY > glyphWorldY) {
			startY = tileY;
			screenIndex += (tileY - glyphWorldY) * (175209313 * this.target.stride);
			maskIndex += maskStride * (tileY - glyphWorldY);
		}

		int endY = tileY + startXArray.length < glyphWorldY + height ? tileY + startXArray.length : glyphWorldY + height;
		int tintAlpha = tint >>> 24;
		int invAlpha = 255 - tintAlpha;

		for (int rowY = startY; rowY < endY; ++rowY) {
			int tileSpanStartX = tileX + startXArray[rowY - tileY];
			int tileSpanWidth = rowWidthArray[rowY - tileY];
			int pixelsToCopy = width;
			if (clipRelativeX > tileSpanStartX) {
				int offsetFromSpanStart = clipRelativeX - tileSpanStartX;
				if (offsetFromSpanStart >= tileSpanWidth) {
					maskIndex += width + maskSkip;
					screenIndex += screenSkip + width;
					continue;
				}

				tileSpanWidth -= offsetFromSpanStart;
			} else {
				int offsetIntoGlyph = tileSpanStartX - clipRelativeX;
				if (offsetIntoGlyph >= width) {
					maskIndex += maskSkip + width;
					screenIndex += screenSkip + width;
					continue;
				}

				maskIndex += offsetIntoGlyph;
				pixelsToCopy -= offsetIntoGlyph;
				screenIndex += offsetIntoGlyph;
			}

			int remainingPixels = 0;
			if (pixelsToCopy < tileSpanWidth) {
				tileSpanWidth = pixelsToCopy;
			} else {
				remainingPixels = pixelsToCopy - tileSpanWidth;
			}

			for (int pixelIndex = -tileSpanWidth; pixelIndex < 0; ++pixelIndex) {
				if (source[maskIndex++] != 0) {
					int tintScaled = tintAlpha * (tint & 0xFF00FF);
					int tintHiLo = tintAlpha * (tint & 0xFF00);
					int blendedTint = ((tintHiLo & 0xFF0000) + (tintScaled & 0xFF00FF00)) >> 8;
					int screenRgb = dest[screenIndex];
					int screenScaled = invAlpha * (screenRgb & 0xFF00FF);
					int tTintNeg = invAlpha * (screenRgb & 0xFF00);
					dest[screenIndex++] = (((tTintNeg & 0xFF0000) + (screenScaled & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenIndex;
				}
			}

			maskIndex += maskSkip + remainingPixels;
			screenIndex += remainingPixels + screenSkip;
		}
	}

	/**
	 * Opaque counterpart of blendGlyphRows: inside each row's span it writes tintRgb unchanged
	 * wherever the mask byte is nonzero. The row walk and index bookkeeping match, except that
	 * glyphWorldX is compared with span starts as given, without subtracting the clip box's left
	 * edge; glyphColumnOffset is the screen row skip and glyphRowOffset the mask row skip.
	 */
	void copyGlyphRows(byte[] mask, int[] screenPixels, int tintRgb, int glyphPixelIndex, int screenPixelIndex, int glyphWidth, int glyphHeight, int glyphColumnOffset, int glyphRowOffset, int glyphWorldX, int glyphWorldY, int maskStride, AbstractNetHelper networkHelper, int tileX, int tileY) {
		NameLookup spanHelper = (NameLookup) networkHelper;
		int[] glyphRowStarts = spanHelper.offsets;
		int[] glyphRowWidths = spanHelper.lengths;
		int startY = glyphWorldY;
		if (tileY > glyphWorldY) {
			startY = tileY;
			screenPixelIndex += (tileY - glyphWorldY) * (175209313 * this.target.stride);
			glyphPixelIndex += maskStride * (tileY - glyphWorldY);
		}

		int endY = glyphRowStarts.length + tileY < glyphHeight + glyphWorldY ? glyphRowStarts.length + tileY : glyphHeight + glyphWorldY;

		for (int worldY = startY; worldY < endY; ++worldY) {
			int tileSpanStartX = tileX + glyphRowStarts[worldY - tileY];
			int tileSpanWidth = glyphRowWidths[worldY - tileY];
			int pixelsToCopy = glyphWidth;
			if (glyphWorldX > tileSpanStartX) {
				int offsetFromSpanStart = glyphWorldX - tileSpanStartX;
				if (offsetFromSpanStart >= tileSpanWidth) {
					glyphPixelIndex += glyphWidth + glyphRowOffset;
					screenPixelIndex += glyphColumnOffset + glyphWidth;
					continue;
				}

				tileSpanWidth -= offsetFromSpanStart;
			} else {
				int offsetIntoGlyph = tileSpanStartX - glyphWorldX;
				if (offsetIntoGlyph >= glyphWidth) {
					glyphPixelIndex += glyphRowOffset + glyphWidth;
					screenPixelIndex += glyphColumnOffset + glyphWidth;
					continue;
				}

				glyphPixelIndex += offsetIntoGlyph;
				pixelsToCopy -= offsetIntoGlyph;
				screenPixelIndex += offsetIntoGlyph;
			}

			int remainingPixels = 0;
			if (pixelsToCopy < tileSpanWidth) {
				tileSpanWidth = pixelsToCopy;
			} else {
				remainingPixels = pixelsToCopy - tileSpanWidth;
			}

			// Counts up from 0 where the blending loops count up from a negative start; the pixel
			// count is the same.
			for (int pixelIndex = 0; pixelIndex < tileSpanWidth; ++pixelIndex) {
				if (mask[glyphPixelIndex++] != 0) {
					screenPixels[screenPixelIndex++] = tintRgb;
				} else {
					++screenPixelIndex;
				}
			}

			glyphPixelIndex += glyphRowOffset + remainingPixels;
			screenPixelIndex += glyphColumnOffset + remainingPixels;
		}

	}

	/**
	 * The opaque fill that drawGlyph and drawGlyphAlt call; it behaves the same as plotMaskPixels.
	 */
	void plotMaskPixelsFast(byte[] source, int[] dest, int colour, int maskIndex, int offset, int width, int height, int destSkip, int maskSkip) {
		int blocks = -(width >> 2);
		int remainder = -(width & 3);

		for (int y = -height; y < 0; ++y) {
			for (int x = blocks; x < 0; ++x) {
				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}

				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}
			}

			for (int x = remainder; x < 0; ++x) {
				if (source[maskIndex++] != 0) {
					dest[offset++] = colour;
				} else {
					++offset;
				}
			}

			offset += destSkip;
			maskIndex += maskSkip;
		}

	}

	/**
	 * Same per-pixel blend and row stepping as blendMaskAlpha.
	 */
	void blendMaskRows(byte[] mask, int[] screenPixels, int tintRgb, int maskIndex, int screenIndex, int width, int height, int screenSkip, int maskSkip) {
		int alpha = tintRgb >>> 24;
		int invAlpha = 255 - alpha;

		for (int y = -height; y < 0; ++y) {
			for (int x = -width; x < 0; ++x) {
				if (mask[maskIndex++] != 0) {
					int tintScaled = alpha * (tintRgb & 0xFF00FF);
					int tintHiLo = alpha * (tintRgb & 0xFF00);
					int blendedTint = ((tintHiLo & 0xFF0000) + (tintScaled & 0xFF00FF00)) >> 8;
					int screenRgb = screenPixels[screenIndex];
					int screenScaled = invAlpha * (screenRgb & 0xFF00FF);
					int screenHiLo = invAlpha * (screenRgb & 0xFF00);
					screenPixels[screenIndex++] = (((screenHiLo & 0xFF0000) + (screenScaled & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenIndex;
				}
			}

			screenIndex += screenSkip;
			maskIndex += maskSkip;
		}

	}

	/**
	 * Same span-limited blend as blendGlyphRows; rgbA is the tint's alpha byte and rgbB its
	 * complement.
	 */
	void blendGlyphRowsTinted(byte[] mask, int[] screenPixels, int tintRgb, int maskIndex, int screenIndex, int width, int height, int screenSkip, int maskSkip, int glyphWorldX, int glyphWorldY, int maskStride, AbstractNetHelper networkHelper, int tileX, int tileY) {
		NameLookup spanHelper = (NameLookup) networkHelper;
		int[] glyphRowStarts = spanHelper.offsets;
		int[] rowStartValues = spanHelper.lengths;
		int clipRelativeX = glyphWorldX - -1810840439 * this.target.clipLeft;
		int startY = glyphWorldY;
		if (tileY > glyphWorldY) {
			startY = tileY;
			screenIndex += this.target.stride * 175209313 * (tileY - glyphWorldY);
			maskIndex += maskStride * (tileY - glyphWorldY);
		}

		int endY = tileY + glyphRowStarts.length < glyphWorldY + height ? tileY + glyphRowStarts.length : glyphWorldY + height;
		int rgbA = tintRgb >>> 24;
		int rgbB = 255 - rgbA;

		for (int worldY = startY; worldY < endY; ++worldY) {
			int tileSpanStartX = tileX + glyphRowStarts[worldY - tileY];
			int tileSpanWidth = rowStartValues[worldY - tileY];
			int pixelsToCopy = width;
			if (clipRelativeX > tileSpanStartX) {
				int offsetFromSpanStart = clipRelativeX - tileSpanStartX;
				if (offsetFromSpanStart >= tileSpanWidth) {
					maskIndex += width + maskSkip;
					screenIndex += screenSkip + width;
					continue;
				}

				tileSpanWidth -= offsetFromSpanStart;
			} else {
				int offsetIntoGlyph = tileSpanStartX - clipRelativeX;
				if (offsetIntoGlyph >= width) {
					maskIndex += maskSkip + width;
					screenIndex += screenSkip + width;
					continue;
				}

				maskIndex += offsetIntoGlyph;
				pixelsToCopy -= offsetIntoGlyph;
				screenIndex += offsetIntoGlyph;
			}

			int remainingPixels = 0;
			if (pixelsToCopy < tileSpanWidth) {
				tileSpanWidth = pixelsToCopy;
			} else {
				remainingPixels = pixelsToCopy - tileSpanWidth;
			}

			for (int pixelIndex = -tileSpanWidth; pixelIndex < 0; ++pixelIndex) {
				if (mask[maskIndex++] != 0) {
					int tintScaled = rgbA * (tintRgb & 0xFF00FF);
					int tintHiLo = rgbA * (tintRgb & 0xFF00);
					int blendedTint = ((tintHiLo & 0xFF0000) + (tintScaled & 0xFF00FF00)) >> 8;
					int screenRgb = screenPixels[screenIndex];
					int screenScaled = rgbB * (screenRgb & 0xFF00FF);
					int screenHiLo = rgbB * (screenRgb & 0xFF00);
					screenPixels[screenIndex++] = (((screenHiLo & 0xFF0000) + (screenScaled & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenIndex;
				}
			}

			maskIndex += maskSkip + remainingPixels;
			screenIndex += remainingPixels + screenSkip;
		}

	}

	/**
	 * Same blend as blendMaskAlpha; strideDifference is the mask row skip and screenSkip the
	 * destination row skip.
	 */
	void blendMaskRowsCopy(byte[] maskData, int[] screenPixels, int tintRgb, int maskStartIndex, int screenWriteIndex, int regionWidth, int regionHeight, int screenSkip, int strideDifference) {
		int tintAlpha = tintRgb >>> 24;
		int invTintAlpha = 255 - tintAlpha;

		for (int rowIndex = -regionHeight; rowIndex < 0; ++rowIndex) {
			for (int columnIndex = -regionWidth; columnIndex < 0; ++columnIndex) {
				if (maskData[maskStartIndex++] != 0) {
					int tintB = tintAlpha * (tintRgb & 0xFF00FF);
					int tintG = tintAlpha * (tintRgb & 0xFF00);
					int blendedTint = ((tintG & 0xFF0000) + (tintB & 0xFF00FF00)) >> 8;
					int screenRgb = screenPixels[screenWriteIndex];
					int screenBlueB = invTintAlpha * (screenRgb & 0xFF00FF);
					int screenGreenG = invTintAlpha * (screenRgb & 0xFF00);
					screenPixels[screenWriteIndex++] = (((screenGreenG & 0xFF0000) + (screenBlueB & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenWriteIndex;
				}
			}

			screenWriteIndex += screenSkip;
			maskStartIndex += strideDifference;
		}

	}

	/**
	 * Another copy of the span-limited blend in blendGlyphRows, with the same argument order and
	 * results.
	 */
	void blendGlyphRowsShadow(byte[] mask, int[] screenPixels, int tintRgb, int maskIndex, int screenIndex, int width, int height, int screenSkip, int maskSkip, int glyphWorldX, int glyphWorldY, int maskStride, AbstractNetHelper networkHelper, int tileX, int tileY) {
		NameLookup spanHelper = (NameLookup) networkHelper;
		int[] glyphRowStarts = spanHelper.offsets;
		int[] rowStartValues = spanHelper.lengths;
		int clipRelativeX = glyphWorldX - -1810840439 * this.target.clipLeft;
		int startY = glyphWorldY;
		if (tileY > glyphWorldY) {
			startY = tileY;
			screenIndex += this.target.stride * 175209313 * (tileY - glyphWorldY);
			maskIndex += maskStride * (tileY - glyphWorldY);
		}

		int endY = tileY + glyphRowStarts.length < glyphWorldY + height ? tileY + glyphRowStarts.length : glyphWorldY + height;
		int rgbA = tintRgb >>> 24;
		int rgbB = 255 - rgbA;

		for (int worldY = startY; worldY < endY; ++worldY) {
			int tileSpanStartX = tileX + glyphRowStarts[worldY - tileY];
			int tileSpanWidth = rowStartValues[worldY - tileY];
			int pixelsToCopy = width;
			if (clipRelativeX > tileSpanStartX) {
				int offsetFromSpanStart = clipRelativeX - tileSpanStartX;
				if (offsetFromSpanStart >= tileSpanWidth) {
					maskIndex += width + maskSkip;
					screenIndex += screenSkip + width;
					continue;
				}

				tileSpanWidth -= offsetFromSpanStart;
			} else {
				int offsetIntoGlyph = tileSpanStartX - clipRelativeX;
				if (offsetIntoGlyph >= width) {
					maskIndex += maskSkip + width;
					screenIndex += screenSkip + width;
					continue;
				}

				maskIndex += offsetIntoGlyph;
				pixelsToCopy -= offsetIntoGlyph;
				screenIndex += offsetIntoGlyph;
			}

			int remainingPixels = 0;
			if (pixelsToCopy < tileSpanWidth) {
				tileSpanWidth = pixelsToCopy;
			} else {
				remainingPixels = pixelsToCopy - tileSpanWidth;
			}

			for (int pixelIndex = -tileSpanWidth; pixelIndex < 0; ++pixelIndex) {
				if (mask[maskIndex++] != 0) {
					int tintScaled = rgbA * (tintRgb & 0xFF00FF);
					int tintHiLo = rgbA * (tintRgb & 0xFF00);
					int blendedTint = ((tintHiLo & 0xFF0000) + (tintScaled & 0xFF00FF00)) >> 8;
					int screenRgb = screenPixels[screenIndex];
					int screenScaled = rgbB * (screenRgb & 0xFF00FF);
					int screenHiLo = rgbB * (screenRgb & 0xFF00);
					screenPixels[screenIndex++] = (((screenHiLo & 0xFF0000) + (screenScaled & 0xFF00FF00)) >> 8) + blendedTint;
				} else {
					++screenIndex;
				}
			}

			maskIndex += maskSkip + remainingPixels;
			screenIndex += remainingPixels + screenSkip;
		}

	}

	/**
	 * Same clipping and span dispatch as drawGlyphFiltered for the same arguments; a null
	 * networkHelper also falls back to drawGlyph.
	 */
	@Override
	void drawGlyphClipped(char glyphIndex, int screenX, int screenY, int color, boolean flag, AbstractNetHelper networkHelper,
			int tileX, int tileY) {
		if (this.target.pixels != null) {
			if (null == networkHelper) {
				this.drawGlyph(glyphIndex, screenX, screenY, color, flag);
			} else {
				int x = screenX + this.offsetX[glyphIndex];
				int y = screenY + this.offsetY[glyphIndex];
				int width = this.glyphWidths[glyphIndex];
				int height = this.glyphHeights[glyphIndex];
				int rowStride = this.target.stride * 175209313;
				int pixelOffset = x + y * rowStride;
				int strideDiff = rowStride - width;
				int rowSkip = 0;
				int rowPos = 0;
				if (y < -722654979 * this.target.clipTop) {
					int clip = this.target.clipTop * -722654979 - y;
					height -= clip;
					y = this.target.clipTop * -722654979;
					rowPos += width * clip;
					pixelOffset += clip * rowStride;
				}

				if (y + height > this.target.clipBottom * 2143239655) {
					height -= height + y - this.target.clipBottom * 2143239655;
				}

				if (x < -1810840439 * this.target.clipLeft) {
					int clip = -1810840439 * this.target.clipLeft - x;
					width -= clip;
					x = this.target.clipLeft * -1810840439;
					rowPos += clip;
					pixelOffset += clip;
					rowSkip += clip;
					strideDiff += clip;
				}

				if (x + width > this.target.clipRight * 371254399) {
					int clip = x + width - this.target.clipRight * 371254399;
					width -= clip;
					rowSkip += clip;
					strideDiff += clip;
				}

				if (width <= 0 || height <= 0) {
					return;
				}

				// Alpha 0xFF uses copyGlyphRows; any other alpha, zero included, blends.
				if (-16777216 == (color & -16777216)) {
					this.copyGlyphRows(this.glyphMasks[glyphIndex], this.target.pixels, color, rowPos, pixelOffset, width, height,
							strideDiff, rowSkip, x, y, this.glyphWidths[glyphIndex], networkHelper, tileX, tileY);
				} else {
					this.blendGlyphRows(this.glyphMasks[glyphIndex], this.target.pixels, color, rowPos, pixelOffset, width, height,
							strideDiff, rowSkip, x, y, this.glyphWidths[glyphIndex], networkHelper, tileX, tileY);
				}
			}
		}
	}

	/**
	 * Uses masks already built by each MaskRasterizer: the arrays are stored by reference, so
	 * later changes to a rasterizer's mask change what is drawn. Per-glyph offsets come straight
	 * from the rasterizer's offset fields.
	 */
	GlyphMaskRenderer(RasterTarget rasterTarget, BitmapFont font, MaskRasterizer[] glyphRasterizers, int[] widths, int[] heights) {
		super(rasterTarget, font);

		this.target = rasterTarget;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.glyphMasks = new byte[glyphRasterizers.length][];
		this.offsetY = new int[glyphRasterizers.length];
		this.offsetX = new int[glyphRasterizers.length];

		for (int i = 0; i < glyphRasterizers.length; i++) {
			MaskRasterizer maskRasterizer = glyphRasterizers[i];

			this.glyphMasks[i] = maskRasterizer.mask;
			this.offsetY[i] = maskRasterizer.offsetY;
			this.offsetX[i] = maskRasterizer.offsetX;
		}

	}

	/**
	 * A third copy of the span-limited draw path, matching drawGlyphFiltered and drawGlyphClipped
	 * step for step.
	 */
	@Override
	void drawGlyphOutlined(char glyphIndex, int screenX, int screenY, int color, boolean flag, AbstractNetHelper networkHelper, int tileX, int tileY) {
		if (this.target.pixels != null) {
			if (null == networkHelper) {
				this.drawGlyph(glyphIndex, screenX, screenY, color, flag);
			} else {
				int x = screenX + this.offsetX[glyphIndex];
				int y = screenY + this.offsetY[glyphIndex];
				int width = this.glyphWidths[glyphIndex];
				int height = this.glyphHeights[glyphIndex];
				int rowStride = this.target.stride * 175209313;
				int pixelOffset = x + rowStride * y;
				int strideDiff = rowStride - width;
				int rowSkip = 0;
				int rowPos = 0;
				if (y < -722654979 * this.target.clipTop) {
					int clip = this.target.clipTop * -722654979 - y;
					height -= clip;
					y = this.target.clipTop * -722654979;
					rowPos += width * clip;
					pixelOffset += clip * rowStride;
				}

				if (y + height > this.target.clipBottom * 2143239655) {
					height -= height + y - this.target.clipBottom * 2143239655;
				}

				if (x < -1810840439 * this.target.clipLeft) {
					int clip = -1810840439 * this.target.clipLeft - x;
					width -= clip;
					x = this.target.clipLeft * -1810840439;
					rowPos += clip;
					pixelOffset += clip;
					rowSkip += clip;
					strideDiff += clip;
				}

				if (x + width > 371254399 * this.target.clipRight) {
					int clip = x + width - this.target.clipRight * 371254399;
					width -= clip;
					rowSkip += clip;
					strideDiff += clip;
				}

				if (width > 0 && height > 0) {
					int alphaBits = color & -16777216;
					if (-16777216 == alphaBits) {
						this.copyGlyphRows(this.glyphMasks[glyphIndex], this.target.pixels, color, rowPos, pixelOffset, width, height, strideDiff, rowSkip,
								x, y, this.glyphWidths[glyphIndex], networkHelper, tileX, tileY);
					} else {
						this.blendGlyphRows(this.glyphMasks[glyphIndex], this.target.pixels, color, rowPos, pixelOffset, width, height, strideDiff, rowSkip,
								x, y, this.glyphWidths[glyphIndex], networkHelper, tileX, tileY);
					}

				}
			}
		}
	}

	/**
	 * Advances the login exchange as far as the bytes at hand allow and returns. State blocks are
	 * plain ifs in source order, so a block that sets a state handled further down lets that block
	 * run in the same call, while a jump to an earlier block waits for the next call. Each state
	 * is read as loginState * 70420353 and stored as a scaled literal; -1438868859 is stored on
	 * the paths that give up or finish, such as a nonzero reply code or an exhausted retry limit,
	 * and -1168406512 on each reconnect path.
	 */
	static final void processLoginState(byte ignored) {
		// States 5 and 100 leave the routine with nothing to do.
		if (5 != PendingRequest.loginState * 70420353 && PendingRequest.loginState * 70420353 != 100) {
			try {
				int timeout;
				// Before any retry and while the state is below 94 the allowed wait is 500; later
				// states or retries allow 2000, and the altBuild path from state 63 on allows
				// 6000, all in the units retryDelayCounter is measured in.
				if (56130661 * PendingRequest.retryCount == 0 && 70420353 * PendingRequest.loginState < 94) {
					timeout = 500;
				} else {
					timeout = 2000;
				}

				if (PendingRequest.altBuild && PendingRequest.loginState * 70420353 >= 63) {
					timeout = 6000;
				}

				// The counter grows when errorCount is 274, the state is not 218 and the last
				// reply was not 42; otherwise it grows only when errorCount is 166 and the last
				// error code is neither 49 nor 52.
				if (274 != -216697747 * ClientException.errorCount || 218 == 70420353 * PendingRequest.loginState || 42 == -555406035
						* PendingRequest.lastLoginReply) {
					if (166 == ClientException.errorCount * -216697747 && -1337918563 * PendingRequest.lastErrorCode != 49
							&& -1337918563 * PendingRequest.lastErrorCode != 52) {
						PendingRequest.retryDelayCounter += 714314709;
					}
				} else {
					PendingRequest.retryDelayCounter += 714314709;
				}

				// Past the timeout the connection is dropped; after three retries the attempt
				// fails reporting -5, otherwise the endpoint in use is cycled and the exchange
				// restarts with the retry count raised.
				if (PendingRequest.retryDelayCounter * 875761021 > timeout) {
					PendingRequest.streamLoader.disconnectQuietly((byte) 81);
					if (56130661 * PendingRequest.retryCount >= 3) {
						PendingRequest.loginState = -1438868859;
						SessionManager.setModeIntField(-5, -608028616);
						PartRequirement.handleLoginState(2075860529);
						return;
					}

					// errorCount 274 selects EntryListManager.cachedEntry as the endpoint
					// throughout this routine, any other value ConsoleOutput.endpoint.
					if (274 == ClientException.errorCount * -216697747) {
						EntryListManager.cachedEntry.cycleStateAgain((byte) -23);
					} else {
						ConsoleOutput.endpoint.cycleStateAgain((byte) -18);
					}

					PendingRequest.retryDelayCounter = 0;
					PendingRequest.retryCount += 1607980397;
					PendingRequest.loginState = -1168406512;
				}

				// Opens the socket with 40000 as the connection argument, drops requests left from
				// an earlier attempt, and sends a one-byte opening packet holding stateA's id.
				if (16 == 70420353 * PendingRequest.loginState) {
					if (ClientException.errorCount * -216697747 == 274) {
						PendingRequest.streamLoader
								.connectWithUrl(EntryNode.openConnection(EntryListManager.cachedEntry.openSocket(-2140526928), 40000, (byte) -1), EntryListManager.cachedEntry.host, 1186361516);
					} else {
						PendingRequest.streamLoader
								.connectWithUrl(EntryNode.openConnection(ConsoleOutput.endpoint.openSocket(-1937208868), 40000, (byte) -119), ConsoleOutput.endpoint.host, -32885371);
					}

					PendingRequest.streamLoader.clearPendingRequests(65280);
					// createPacketBuffer supplies the PooledNode whose buffer is queued as one
					// request.
					PooledNode packet = LoadingScreen.createPacketBuffer(-102944046);
					packet.buffer.putByteRaw(995695803 * StateApplier.stateA.id, -1194545944);
					PendingRequest.streamLoader.queueRequest(packet, -1064099885);
					PendingRequest.streamLoader.writePending(-839311657);
					PendingRequest.loginState = 519285413;
				}

				// Waits for a 9-byte reply: byte 0 is a status, and a nonzero value aborts with
				// that code as the mode; otherwise the long in bytes 1 to 8 becomes sessionKey.
				if (37 == PendingRequest.loginState * 70420353) {
					// isReady guards every read: with fewer bytes than needed the call returns and
					// the same state is tried again on the next call.
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(9, (byte) -44)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 9, 288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					int replyCode = PendingRequest.streamLoader.readBuffer.getUByte(1313259898);
					if (replyCode != 0) {
						PendingRequest.loginState = -1438868859;
						AnimationFrameLoader.noOp(replyCode, 1968066797);
						SessionManager.setModeIntField(replyCode, 565424103);
						PendingRequest.streamLoader.disconnectQuietly((byte) 46);
						PartRequirement.handleLoginState(-1621743059);
						return;
					}

					PendingRequest.sessionKey = PendingRequest.streamLoader.readBuffer.getLongMixed2(-1613675617) * 7464785351144927255L;
					PendingRequest.streamLoader.readBuffer.position = 0;
					if (PendingRequest.altBuild) {
						PendingRequest.loginState = 465158545;
					} else {
						PendingRequest.loginState = 162265942;
					}
				}

				// Builds the handshake packet. The zero short is written before startIdx is taken,
				// and the count of bytes written after it is handed to putShortAtEndC once the
				// body is complete, so that count covers the two fixed ints, the optional
				// game-state byte and the RSA-encrypted block.
				if (273 == 70420353 * PendingRequest.loginState) {
					PooledNode packet = LoadingScreen.createPacketBuffer(155660853);
					packet.buffer.putByteRaw(995695803 * StateApplier.stateB.id, -1534475787);
					packet.buffer.putShort(0, 2129733201);
					int startIdx = packet.buffer.position * 512274307;
					packet.buffer.putInt(895, 2048974748);
					packet.buffer.putInt(1, 2135739002);
					if (-216697747 * ClientException.errorCount == 274) {
						// This extra byte exists only for errorCount 274 and is 1 when the game
						// state reads as 3.
						packet.buffer.putByteRaw(client.gameState * 2116740773 == 3 ? 1 : 0, -1567364060);
					}

					// The inner block carries the login mode, world id, a seed byte, session id,
					// five random ints, the client key and release id, and is RSA-encrypted as a
					// whole before being copied into the outer packet.
					Buffer handshake = ClientHelper.createHandshakePacket((short) -23754);
					TwitchStreamHelper.writeLoginMode(handshake, PendingRequest.worldId * -1532020937);
					CalendarUtils.lastWorld = 9086917492938374007L * PendingRequest.worldId;
					handshake.putByteRaw(PendingRequest.worldId * -1532020937, -2010066017);
					handshake.putByteRaw(GlyphImageRenderer.seedSource.nextSeed(), -931921781);
					handshake.putInt(client.sessionId * -318514223, 2123343397);

					// Math.random() * 9.9999999E7 truncated to int gives values from 0 to
					// 99999998.
					for (int i = 0; i < 5; ++i) {
						handshake.putInt((int) (Math.random() * 9.9999999E7D), 2048458861);
					}

					handshake.putLong(2938442206597862059L * client.clientKey);
					handshake.putByteRaw(-1309409187 * client.release.id, -1621310289);
					handshake.putByteRaw((int) (Math.random() * 9.9999999E7D), -870684706);
					handshake.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
					// The copy length is handshake.position as it stands after encryptRsa.
					packet.buffer.putBytes(handshake.buffer, 0, 512274307 * handshake.position, -910680016);
					packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - startIdx, (byte) 74);
					PendingRequest.streamLoader.queueRequest(packet, -331389175);
					PendingRequest.streamLoader.writePending(-839311657);
					PendingRequest.loginState = 227183785;
				}

				// Reads a 2-byte length and parks it in readBuffer.position, which the next state
				// uses as its byte count before resetting position to 0.
				if (41 == 70420353 * PendingRequest.loginState) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(2, (byte) -49)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 2, 288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					// Positions are stored scaled: reads multiply by 512274307 and writes by
					// 1559713579 throughout this routine, so a raw length must be written with the
					// second factor to be read back with the first.
					PendingRequest.streamLoader.readBuffer.position = PendingRequest.streamLoader.readBuffer.getShortLEF((byte) 0) * 1559713579;
					PendingRequest.loginState = -1795888330;
				}

				// decryptXtea runs while position still holds that length and while seedKeys is
				// still set; position is cleared only before the string is read.
				if (70420353 * PendingRequest.loginState == 54) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(512274307 * PendingRequest.streamLoader.readBuffer.position, (byte) -93)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529)
							.readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 512274307 * PendingRequest.streamLoader.readBuffer.position, 288474572);
					PendingRequest.streamLoader.readBuffer.decryptXtea(PendingRequest.seedKeys, -1064503955);
					PendingRequest.streamLoader.readBuffer.position = 0;
					String url = PendingRequest.streamLoader.readBuffer.getString(-767904069);
					PendingRequest.streamLoader.readBuffer.position = 0;
					ParticleDefinition.openUrl(url, true, TwitchHolder.twitchA.getName(1870085755), client.secure, (short) -13098);
					PendingRequest.loginState = 768108479;
				}

				// A byte of 1 moves on; any other value leaves the state unchanged, so the next
				// call reads another byte.
				if (70420353 * PendingRequest.loginState == 63) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -120)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1, 288474572);
					if (1 == (PendingRequest.streamLoader.readBuffer.buffer[0] & 255)) {
						PendingRequest.loginState = 1330672454;
					}
				}

				// Reads a 16-byte block, decrypts it with seedKeys, takes accountId from the first
				// long and a new sessionKey from the second, then stores the same state that the
				// non-altBuild path sets after state 37.
				if (70 == PendingRequest.loginState * 70420353) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(16, (byte) -48)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 16, 288474572);
					PendingRequest.streamLoader.readBuffer.position = -814386512;
					PendingRequest.streamLoader.readBuffer.decryptXtea(PendingRequest.seedKeys, -493453332);
					PendingRequest.streamLoader.readBuffer.position = 0;
					PendingRequest.accountId = PendingRequest.streamLoader.readBuffer.getLongMixed2(-1613675617) * -4732659698363044193L;
					PendingRequest.sessionKey = PendingRequest.streamLoader.readBuffer.getLongMixed2(-1613675617) * 7896623423036083979L;
					PendingRequest.loginState = 162265942;
				}

				boolean flag;
				CipheredPacket out;
				// Builds and sends the main login packet. errorCount 274 selects the longer
				// layout, which adds game state, screen, window, frame rate and scene fields, an
				// optional extra name and endpoint version data; the other layout adds the release
				// id and a seed byte. In both, only bytes from encryptStart on are XTEA-encrypted,
				// and on altBuild encryptStart stays at the body's start because the fixed ints
				// and identity fields are not written.
				if (86 == PendingRequest.loginState * 70420353) {
					PendingRequest.streamLoader.readBuffer.position = 0;
					PendingRequest.streamLoader.clearPendingRequests(65280);

					PooledNode packet = LoadingScreen.createPacketBuffer(-1902817703);
					out = packet.buffer;
					StateApplier loginType;
					Buffer cacheBlock;
					Buffer loginModeBlock;

					if (274 == -216697747 * ClientException.errorCount) {
						if (PendingRequest.altBuild) {
							loginType = StateApplier.stateC;
						} else {
							loginType = StateApplier.stateD;
						}

						out.putByteRaw(995695803 * loginType.id, -1555166317);
						out.putShort(0, -734700962);
						int lengthStart = out.position * 512274307;
						int encryptStart = out.position * 512274307;
						if (!PendingRequest.altBuild) {
							out.putInt(895, 2126241958);
							out.putInt(1, 2087340777);
							out.putByteRaw(2116740773 * client.gameState == 3 ? 1 : 0, -1619248604);
							int modeEnd = 512274307 * out.position;
							loginModeBlock = LoginMode.buildLoginPacket(-925961278);
							out.putBytes(loginModeBlock.buffer, 0, 512274307 * loginModeBlock.position, -1276299381);
							encryptStart = out.position * 512274307;
							// accountId reading as -1 means no account id is known: the flag byte
							// is 1 and the username string takes the place of the long.
							flag = -4642286228803670689L * PendingRequest.accountId == -1L;
							out.putByteRaw(flag ? 1 : 0, -951463754);
							if (-1L == -4642286228803670689L * PendingRequest.accountId) {
								out.putString(PendingRequest.username, 1631007616);
							} else {
								out.putLong(-4642286228803670689L * PendingRequest.accountId);
							}
						}

						out.putByteRaw(RenderState.getDisplayFlags(1960423954), -1437811013);
						out.putShort(MarkupTags.count * -1657372973, 1829121831);
						out.putShort(-1106506047 * SharedLevelSetting.sharedLevel, -891687614);
						out.putByteRaw(CacheManager.settingsStore.keyHolder.getKey((byte) -6), -1306035871);
						CipherUtils.loadPlatformSeed(out, 1796099794);
						out.putString(client.accountName, 1401192598);
						out.putInt(-318514223 * client.sessionId, 2131940001);
						cacheBlock = CacheManager.settingsStore.encodeSave(-1447363013);
						out.putByteRaw(cacheBlock.position * 512274307, -1357539298);
						out.putBytes(cacheBlock.buffer, 0, 512274307 * cacheBlock.position, 148479465);
						client.sendPending = true;
						// The system-info block is sized by getEncodedLength and its whole backing
						// array is copied, not a position-limited slice.
						Buffer templateBlock = new Buffer(ObjectType.systemInfo.getEncodedLength((byte) -98));
						ObjectType.systemInfo.writeVersioned(templateBlock, -177921259);
						out.putBytes(templateBlock.buffer, 0, templateBlock.buffer.length, 1616053596);
						out.putInt(197141693 * client.screenWidth, 2134001469);
						out.putInt(134163287 * client.screenHeight, 2103830847);
						out.putInt(client.windowMode * 1413071943, 2114696377);
						out.putInt(633515869 * client.frameRate, 2108519250);
						out.putInt(1866426049 * client.sceneDetail, 2107696183);
						out.putString(BuildStrings.buildTag, 1301010247);
						flag = null == client.extraName;
						out.putByteRaw(flag ? 0 : 1, -1141379656);
						if (null != client.extraName) {
							out.putString(client.extraName, 1767046052);
						}

						out.putByteRaw(client.flagF ? 1 : 0, -1251781558);
						out.putByteRaw(client.flagG ? 1 : 0, -860145488);
						out.putByteRaw(StateResetOp.counter * 2136078337 & 1, -1286044734);
						out.putInt(client.accountType * -2039076271, 2093847390);
						out.putString(client.sessionName, 831507259);
						// The flag is 1 when there is no actionEntry or its version differs from
						// cachedEntry's.
						flag = null == EntryListManager.actionEntry || -463601807 * EntryListManager.actionEntry.version != EntryListManager.cachedEntry.version * -463601807;
						out.putByteRaw(flag ? 1 : 0, -1646475372);
						out.putShort(ConsoleOutput.endpoint.version * -463601807, -2088769959);
						SequenceDefinition.writeSettings(out, 135691175);
						// Encryption covers encryptStart to the current position; the length
						// passed next counts every byte from lengthStart, encrypted or not.
						out.encryptXteaRange(PendingRequest.seedKeys, encryptStart, out.position * 512274307, (short) -725);
						out.putShortAtEndC(out.position * 512274307 - lengthStart, (byte) -16);
					} else {
						if (PendingRequest.altBuild) {
							loginType = StateApplier.stateC;
						} else {
							loginType = StateApplier.stateE;
						}

						out.putByteRaw(loginType.id * 995695803, -1491326493);
						out.putShort(0, -1862468210);
						int lengthStart = out.position * 512274307;
						int encryptStart = out.position * 512274307;
						if (!PendingRequest.altBuild) {
							out.putInt(895, 2061829113);
							out.putInt(1, 2110471778);
							loginModeBlock = LoginMode.buildLoginPacket(-925961278);
							out.putBytes(loginModeBlock.buffer, 0, loginModeBlock.position * 512274307, 681898850);
							encryptStart = 512274307 * out.position;
							flag = -4642286228803670689L * PendingRequest.accountId == -1L;
							out.putByteRaw(flag ? 1 : 0, -1739453062);
							if (-4642286228803670689L * PendingRequest.accountId == -1L) {
								out.putString(PendingRequest.username, 1378974814);
							} else {
								out.putLong(-4642286228803670689L * PendingRequest.accountId);
							}
						}

						out.putByteRaw(-1309409187 * client.release.id, -1641694018);
						out.putByteRaw(GlyphImageRenderer.seedSource.nextSeed(), -1829728575);
						out.putByteRaw(RenderState.getDisplayFlags(557354520), -1994696445);
						out.putShort(-1657372973 * MarkupTags.count, 390295777);
						out.putShort(SharedLevelSetting.sharedLevel * -1106506047, 1122137405);
						out.putByteRaw(CacheManager.settingsStore.keyHolder.getKey((byte) 9), -2102063309);
						CipherUtils.loadPlatformSeed(out, 1650173524);
						out.putString(client.accountName, 1082036058);
						Buffer storeBlock = CacheManager.settingsStore.encodeSave(-1503105219);
						out.putByteRaw(storeBlock.position * 512274307, -1178565014);
						out.putBytes(storeBlock.buffer, 0, storeBlock.position * 512274307, 214341275);
						Buffer templateData = new Buffer(ObjectType.systemInfo.getEncodedLength((byte) 27));
						ObjectType.systemInfo.writeVersioned(templateData, -177921259);
						out.putBytes(templateData.buffer, 0, templateData.buffer.length, -234524833);
						out.putInt(client.screenWidth * 197141693, 2079219983);
						out.putString(BuildStrings.buildTag, 1236403940);
						out.putInt(-318514223 * client.sessionId, 2120431520);
						out.putInt(client.accountType * -2039076271, 2048880653);
						out.putString(client.sessionName, 61352407);
						out.putByteRaw(2136078337 * StateResetOp.counter & 1, -1862830201);
						SequenceDefinition.writeSettings(out, -159389939);
						out.encryptXteaRange(PendingRequest.seedKeys, encryptStart, 512274307 * out.position, (short) -13553);
						out.putShortAtEndC(out.position * 512274307 - lengthStart, (byte) 15);
					}

					// queueRequest then writePending pushes the packet out before the ciphers are
					// reseeded below.
					PendingRequest.streamLoader.queueRequest(packet, -1347146771);
					PendingRequest.streamLoader.writePending(-839311657);
					// The stream ciphers are seeded from seedKeys: randomPublic is built before
					// the keys change and randomPrivate after each of the four keys is raised by
					// 50, and the read buffer switches to randomPrivate. seedKeys is nulled
					// afterwards, so states that decrypt with it, 54 and 70, can only run before
					// this one.
					PendingRequest.streamLoader.randomPublic = new WordRandom(PendingRequest.seedKeys);
					for (int i = 0; i < 4; ++i) {
						PendingRequest.seedKeys[i] += 50;
					}

					PendingRequest.streamLoader.randomPrivate = new WordRandom(PendingRequest.seedKeys);
					new WordRandom(PendingRequest.seedKeys);
					PendingRequest.streamLoader.readBuffer.setCipher(PendingRequest.streamLoader.randomPrivate, (byte) 1);
					PendingRequest.seedKeys = null;
					PendingRequest.loginState = -421937314;
				}

				int statusIndex;
				// Reads the one-byte login status: 21, 52, 15 and 53 move to further read states,
				// 1 and 42 report their code and return, 2 completes or retries, 23 retries while
				// fewer than three retries have been made, and any code not handled below ends the
				// attempt.
				if (PendingRequest.loginState * 70420353 == 94) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -115)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1, 288474572);
					statusIndex = PendingRequest.streamLoader.readBuffer.getUByte(1531328647);
					PendingRequest.streamLoader.readBuffer.position = 0;
					if (statusIndex == 21) {
						PendingRequest.loginState = -757317504;
					} else {
						if (statusIndex == 1) {
							PendingRequest.loginState = 1287393892;
							SessionManager.setModeIntField(statusIndex, -795029109);
							return;
						}

						if (52 == statusIndex) {
							EventDispatcher.counter = statusIndex * -1053438921;
							PendingRequest.loginState = -32487587;
						} else if (statusIndex == 2) {
							// retryFlag grants one extra reconnect on status 2 and is cleared as
							// it is used.
							if (PendingRequest.retryFlag) {
								PendingRequest.retryFlag = false;
								PendingRequest.loginState = -1168406512;
								return;
							}

							if (274 == ClientException.errorCount * -216697747) {
								MovementQueue.serverQueue.flushQueue(-1311772149);
								PendingRequest.loginState = -75766149;
							} else {
								PendingRequest.loginState = -1071058413;
							}
						} else if (15 == statusIndex) {
							PendingRequest.streamLoader.idleTicks = -366379222;
							PendingRequest.loginState = 1135918925;
						} else {
							if (statusIndex == 23 && 56130661 * PendingRequest.retryCount < 3) {
								PendingRequest.retryDelayCounter = 0;
								PendingRequest.retryCount += 1607980397;
								PendingRequest.loginState = -1168406512;
								PendingRequest.streamLoader.disconnectQuietly((byte) 19);
								return;
							}

							if (42 == statusIndex) {
								PendingRequest.loginState = -887153190;
								SessionManager.setModeIntField(statusIndex, 1677150610);
								return;
							}

							// Status 49 with errorCount 166 outside game state 10 reports the code
							// unless the last error was already 52, and leaves the state as is, so
							// the next call reads another status byte.
							if (-216697747 * ClientException.errorCount == 166 && 49 == statusIndex
									&& 10 != client.gameState * 2116740773) {
								if (PendingRequest.lastErrorCode * -1337918563 != 52) {
									SessionManager.setModeIntField(statusIndex, -1551307321);
								}

								return;
							}

							// A guest login refused with 35 is retried once on the altBuild path;
							// since altBuild stays true, a second 35 ends the attempt.
							if (PendingRequest.guestLogin && !PendingRequest.altBuild && -1 != -1532020937 * PendingRequest.worldId
									&& statusIndex == 35) {
								PendingRequest.altBuild = true;
								PendingRequest.retryDelayCounter = 0;
								PendingRequest.loginState = -1168406512;
								PendingRequest.streamLoader.disconnectQuietly((byte) 15);
								return;
							}

							if (53 != statusIndex) {
								PendingRequest.loginState = -1438868859;
								SessionManager.setModeIntField(statusIndex, -886565958);
								PendingRequest.streamLoader.disconnectQuietly((byte) 101);
								PartRequirement.handleLoginState(-1351508979);
								return;
							}

							PendingRequest.loginState = -1492995727;
						}
					}
				}

				// Reads one detail byte into statusCode and ends the attempt reporting 21.
				if (128 == PendingRequest.loginState * 70420353) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -90)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1, 288474572);
					PendingRequest.statusCode = (PendingRequest.streamLoader.readBuffer.buffer[0] & 255) * -158145062;
					PendingRequest.loginState = -1438868859;
					SessionManager.setModeIntField(21, -812438676);
					PendingRequest.streamLoader.disconnectQuietly((byte) 111);
					PartRequirement.handleLoginState(-1250717843);
					return;
				}

				// Reads a big-endian 16-bit size, byte 0 high and byte 1 low, so bytes 0x01 0x2C
				// give 300, then stores the same state value written after the login packet was
				// sent.
				if (70420353 * PendingRequest.loginState == 218) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(2, (byte) -53)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 2, 288474572);
					PendingRequest.pendingPayloadSize = 1514380813
							* (((PendingRequest.streamLoader.readBuffer.buffer[0] & 255) << 8) + (PendingRequest.streamLoader.readBuffer.buffer[1] & 255));
					PendingRequest.loginState = -421937314;
					return;
				}

				// Reads a 4-byte revision and ends the attempt reporting 53.
				if (PendingRequest.loginState * 70420353 == 241) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(4, (byte) -102)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 4, 288474572);
					PendingRequest.serverRevision = PendingRequest.streamLoader.readBuffer.getIntReversed((byte) 17) * -1845262069;
					PendingRequest.streamLoader.readBuffer.position = 0;
					PendingRequest.loginState = -1438868859;
					SessionManager.setModeIntField(53, -1168506393);
					PendingRequest.streamLoader.disconnectQuietly((byte) 119);
					PartRequirement.handleLoginState(511783831);
					return;
				}

				// Counter 29 expects one detail byte; counter 45 expects a detail byte plus a
				// big-endian 16-bit value; any other counter throws IllegalStateException, which
				// the IOException handler below does not catch.
				if (195 == 70420353 * PendingRequest.loginState) {
					if (29 == EventDispatcher.counter * -1892177529) {
						if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -17)) {
							return;
						}

						PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1, 288474572);
						PendingRequest.statusDetail = (PendingRequest.streamLoader.readBuffer.buffer[0] & 255) * 2060001923;
					} else {
						if (45 != EventDispatcher.counter * -1892177529) {
							throw new IllegalStateException();
						}

						if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(3, (byte) -8)) {
							return;
						}

						PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 3, 288474572);
						PendingRequest.statusDetail = (PendingRequest.streamLoader.readBuffer.buffer[0] & 255) * 2060001923;
						PendingRequest.extraStatus = (((PendingRequest.streamLoader.readBuffer.buffer[1] & 255) << 8) + (PendingRequest.streamLoader.readBuffer.buffer[2] & 255)) * 537855285;
					}

					PendingRequest.loginState = -1438868859;
					SessionManager.setModeIntField(-1892177529 * EventDispatcher.counter, 1913899088);
					PendingRequest.streamLoader.disconnectQuietly((byte) 117);
					PartRequirement.handleLoginState(818520390);
					// In the game states isSpecialMode accepts, client state is reset and the
					// reply kept in lastLoginReply, which the delay check at the top compares with
					// 42.
					if (SpriteCache.isSpecialMode(client.gameState * 2116740773, (byte) -51)) {
						SceneObjectSlots.resetClientState(true, (byte) 0);
						PendingRequest.lastLoginReply = 1548872195 * EventDispatcher.counter;
					}

					return;
				}

				// Reads a 2-byte length into ScriptOps.stateB for the next state.
				if (PendingRequest.loginState * 70420353 == 221) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(2, (byte) -51)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 2, 288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					ScriptOps.stateB = PendingRequest.streamLoader.readBuffer.getShortLEF((byte) 0) * -1666857403;
					PendingRequest.streamLoader.readBuffer.position = 0;
					PendingRequest.loginState = -908792471;
					return;
				}

				if (233 == PendingRequest.loginState * 70420353) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(ScriptOps.stateB * 993877133, (byte) -120)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 993877133 * ScriptOps.stateB, 288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					// The array is one byte longer than the data and Java zeroes new arrays, so a
					// zero byte always follows the copied bytes when the string is read back.
					byte[] payload = new byte[993877133 * ScriptOps.stateB + 1];
					PendingRequest.streamLoader.readBuffer.readCipheredBytes(payload, 0, 993877133 * ScriptOps.stateB, -1457063820);
					PendingRequest.streamLoader.readBuffer.position = 0;
					SessionManager.openJsPage((new Buffer(payload)).getString(1624343099), true, client.secure, 1490053728);
					SessionManager.setModeIntField(EventDispatcher.counter * -1892177529, 1866390820);
					// With errorCount 166 outside game state 10 the routine returns to the
					// status-waiting state instead of ending.
					if (166 == -216697747 * ClientException.errorCount && 10 != 2116740773 * client.gameState) {
						PendingRequest.loginState = -421937314;
					} else {
						PendingRequest.loginState = -1438868859;
						PendingRequest.streamLoader.disconnectQuietly((byte) 79);
						PartRequirement.handleLoginState(755037890);
					}

					return;
				}

				// Reads a 2-byte length into streamLoader.idleTicks, which the next state uses as
				// a byte count.
				if (70420353 * PendingRequest.loginState == 251) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(2, (byte) -23)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 2, 288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					PendingRequest.streamLoader.idleTicks = PendingRequest.streamLoader.readBuffer.getShortLEF((byte) 0) * 183189611;
					PendingRequest.loginState = -97405430;
				}

				// The first payload byte is a flag; the rest are key/value entries decoded by
				// valueReader and passed to the server queue's sinkHandler until position reaches
				// the payload length. A flag of 1 sends a one-byte stateF request and waits again;
				// 0 moves on.
				if (PendingRequest.loginState * 70420353 == 266) {
					if (!PendingRequest.streamLoader.getConnection(2078482529)
							.isReady(PendingRequest.streamLoader.idleTicks * 1812163651, (byte) -55)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529)
							.readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, PendingRequest.streamLoader.idleTicks * 1812163651,
									288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					int requestMore = PendingRequest.streamLoader.readBuffer.getUByte(2147050506) == 1 ? 1 : 0;

					while (PendingRequest.streamLoader.readBuffer.position * 512274307 < 1812163651 * PendingRequest.streamLoader.idleTicks) {
						SlotChecker slot = valueReader.readValueStrict(PendingRequest.streamLoader.readBuffer, -1379528276);
						MovementQueue.serverQueue.sinkHandler.accept(-332256825 * slot.key, slot.value, 1744310660);
					}

					if (requestMore != 0) {
						PooledNode packet = LoadingScreen.createPacketBuffer(-1454143748);
						packet.buffer.putByteRaw(995695803 * StateApplier.stateF.id, -975481016);
						PendingRequest.streamLoader.queueRequest(packet, 870212379);
						PendingRequest.streamLoader.writePending(-839311657);
						PendingRequest.loginState = -1049419132;
					} else {
						PendingRequest.loginState = -75766149;
					}
				}

				int statsIndex;
				// Status 2 moves on, 29 or 45 is kept in EventDispatcher.counter for the block
				// that reads those details, and any other value ends the attempt with that code.
				if (132 == 70420353 * PendingRequest.loginState) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -58)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1, 288474572);
					statsIndex = PendingRequest.streamLoader.readBuffer.buffer[0] & 255;
					if (statsIndex != 2) {
						if (statsIndex == 29 || statsIndex == 45) {
							EventDispatcher.counter = statsIndex * -1053438921;
							PendingRequest.loginState = -281310653;
							return;
						}

						PendingRequest.loginState = -1438868859;
						SessionManager.setModeIntField(statsIndex, 1104584245);
						PendingRequest.streamLoader.disconnectQuietly((byte) 26);
						PartRequirement.handleLoginState(-1477952757);
						if (SpriteCache.isSpecialMode(2116740773 * client.gameState, (byte) -61)) {
							SceneObjectSlots.resetClientState(true, (byte) 0);
							PendingRequest.lastLoginReply = -776820059 * statsIndex;
						}

						return;
					}

					PendingRequest.loginState = -1071058413;
				}

				// Reads a one-byte length for the settings payload that follows.
				if (70420353 * PendingRequest.loginState == 147) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -13)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1, 288474572);
					ScriptTypes.listSize = 1050257213 * (PendingRequest.streamLoader.readBuffer.buffer[0] & 255);
					PendingRequest.loginState = 1785040024;
				}

				// Reads listSize bytes of settings. Each layout reads its fields in a fixed order,
				// so any change must match the byte order on the wire; both derive timeRange from
				// a server time minus SyncedClock's synced time.
				if (152 == PendingRequest.loginState * 70420353) {
					CipheredPacket buffer = PendingRequest.streamLoader.readBuffer;

					if (274 == -216697747 * ClientException.errorCount) {
						if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(ScriptTypes.listSize * -493950955, (byte) -2)) {
							return;
						}

						PendingRequest.streamLoader.getConnection(2078482529)
								.readBytes(buffer.buffer, 0, -493950955 * ScriptTypes.listSize, 288474572);
						buffer.position = 0;
						SetupLauncher.readSettings(buffer, 2033725704);
						client.levelA = buffer.getUByte(1582705192) * -1939478509;
						client.levelB = buffer.getUByte(924968255) * -1930496903;
						client.serverFlag = buffer.getUByte(850970538) == 1;
						client.optionFlag = buffer.getUByte(446378960) == 1;
						client.zapEnabled = buffer.getUByte(1813961422) == 1;
						client.extraFlag = buffer.getUByte(1888409888) == 1;
						client.localPlayerIndex = buffer.getShortLEF((byte) 0) * 1917716341;
						client.settingFlag = buffer.getUByte(767490482) == 1;
						SlotEffect.lastEffectId = buffer.readSignedMedium(-948324586) * 2056040895;
						client.queueFlag = buffer.getUByte(1976746724) == 1;
						ToneOscillator.toneLabel = buffer.getString(-283146238);
						TimeRangeHolder.timeRange = (buffer.getLongFromInts((short) 591) - SyncedClock.currentTimeMillisSyncedAlt(-2095226237))
								* -4405958514071100883L;
						client.eventQueue.getSlot(-2002448712).setFlag(client.queueFlag, 1155626806);
						SlotTable.slotTable.getQueue(1510629307).getSlot(-857003370).setFlag(client.queueFlag, -168635963);
						SettingsHolder.flagSettingA.applyFlag(client.queueFlag, -667527485);
						SyncedClock.flagSettingB.applyFlag(client.queueFlag, -2123015337);
					} else {
						if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(ScriptTypes.listSize * -493950955, (byte) -3)) {
							return;
						}

						PendingRequest.streamLoader.getConnection(2078482529)
								.readBytes(buffer.buffer, 0, -493950955 * ScriptTypes.listSize, 288474572);
						buffer.position = 0;
						SetupLauncher.readSettings(buffer, 1983726298);
						client.levelA = buffer.getUByte(698618010) * -1939478509;
						client.levelB = buffer.getUByte(1020319477) * -1930496903;
						client.serverFlag = buffer.getUByte(2047095335) == 1;
						SlotEffect.lastEffectId = buffer.readSignedMedium(-19041494) * 2056040895;
						CipherUtils.localPlayer.profileByte = (byte) buffer.getUByte(961813625);
						client.optionFlag = buffer.getUByte(1639207328) == 1;
						client.zapEnabled = buffer.getUByte(1300158262) == 1;
						ScriptHandlers.sharedLong = buffer.getLongMixed2(-1613675617) * 8638711101964310953L;
						TimeRangeHolder.timeRange = (ScriptHandlers.sharedLong * 7311216927933684377L - SyncedClock.currentTimeMillisSyncedAlt(-2123649966) - buffer
								.getLongMixed((byte) -48)) * -4405958514071100883L;
						statsIndex = buffer.getUByte(669988478);
						client.settingFlag = (statsIndex & 1) != 0;
						AbstractCache.cacheFlag = (statsIndex & 2) != 0;
						Base64.lastValue = buffer.getIntReversed((byte) -7) * -131773961;
						CameraPacketSender.stateCounterB = buffer.getIntReversed((byte) -1) * 1545478231;
						ToggleState.sharedCounter = buffer.getShortLEF((byte) 0) * -1771054551;
						ObjectRegistry.count = buffer.getShortLEF((byte) 0) * 745403021;
						LocSceneLayer.activeFlags = buffer.getShortLEF((byte) 0) * -2124942625;
						PlayerMapCache.sharedIndex = buffer.getIntReversed((byte) 65) * 776271021;
						// Starts a new thread running the cache entry built from sharedIndex.
						CipheredPacket.cacheEntry = new CacheEntry3(-934506715 * PlayerMapCache.sharedIndex);
						new Thread(CipheredPacket.cacheEntry).start();
						PlayerState.stateSlot = buffer.getUByte(1552054778) * 2019271097;
						ClientVersion.defaultId = buffer.getShortLEF((byte) 0) * -1707710121;
						ParticleDefinition.instanceCount = buffer.getShortLEF((byte) 0) * 677308323;
						ExpiringLruCache.flagH = buffer.getUByte(889006014) == 1;
						Player profile = CipherUtils.localPlayer;
						Player profileAlias = CipherUtils.localPlayer;
						String name = buffer.getString(-1066119197);
						ErrorState.lastError = name;
						profileAlias.name = name;
						profile.displayName = name;
						Coordinate3.nextId = buffer.getUByte(1839144398) * -1860214183;
						Lookup.nextIndex = buffer.getIntReversed((byte) -6) * 1364957287;
						EntryListManager.actionEntry = new ServerEndpoint();
						EntryListManager.actionEntry.version = buffer.getShortLEF((byte) 0) * 2101404049;
						// A version of 65535 is replaced by -1 written with the same scaling as
						// the line above.
						if (-463601807 * EntryListManager.actionEntry.version == 65535) {
							EntryListManager.actionEntry.version = -2101404049;
						}

						EntryListManager.actionEntry.host = buffer.getString(-1446552472);
						EntryListManager.actionEntry.fallbackPort = buffer.getShortLEF((byte) 0) * -164427957;
						EntryListManager.actionEntry.primaryPort = buffer.getShortLEF((byte) 0) * -1533509623;
						// Runs when the service is not serviceA, is not serviceB with levelA 2 or
						// more, and cachedEntry matches altEndpoint.
						if (ServiceType.serviceA != SetupLauncher.currentService && (SetupLauncher.currentService != ServiceType.serviceB
										|| client.levelA * 1603936795 < 2) && EntryListManager.cachedEntry
										.sameEndpoint(EntryListManager.altEndpoint, 1830053881)) {
							NodeRing2.flushPendingRequest(-186228552);
						}
					}

					// zapEnabled picks which window function is called through the browser bridge;
					// failures are swallowed, and a failed zap shows blank.ws in the tbi frame
					// when showBlankPage is set.
					if (client.zapEnabled) {
						try {
							BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "zap", 2018447796);
						} catch (Throwable e) {
							if (client.showBlankPage) {
								try {
									AppletHolder.applet.getAppletContext()
											.showDocument(new URL(AppletHolder.applet.getCodeBase(), "blank.ws"), "tbi");
								} catch (Exception e1) {
								}
							}
						}
					} else {
						try {
							BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "unzap", 1846760683);
						} catch (Throwable e) {
						}
					}

					if (SetupLauncher.currentService == ServiceType.serviceC) {
						TwitchHolder.twitchB.reset(179691944);
					}

					// Only errorCount 274 continues to the remaining reads; every other case
					// finishes here reporting 2 and switches client state to 2.
					if (ClientException.errorCount * -216697747 != 274) {
						PendingRequest.loginState = -1438868859;
						SessionManager.setModeIntField(2, -412452084);
						ScreenSizeSetting.flushPending((byte) 1);
						ClientScreenManager.setClientState(2, -902818874);
						PendingRequest.streamLoader.type = null;
						return;
					}

					PendingRequest.loginState = 32430256;
				}

				// Reads a 3-byte header for the next state.
				if (70420353 * PendingRequest.loginState == 176) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(3, (byte) -29)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 3, 288474572);
					PendingRequest.loginState = -551773000;
				}

				if (184 == PendingRequest.loginState * 70420353) {
					CipheredPacket buffer = PendingRequest.streamLoader.readBuffer;
					buffer.position = 0;
					// The header starts with a smart index; when it needs a second byte, a fourth
					// byte is read at offset 3 so the following 16-bit length lines up. The index
					// selects streamLoader.type from getDisplays and the length goes into
					// idleTicks.
					if (buffer.hasNextLargeSmart(-799677029)) {
						if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1, (byte) -14)) {
							return;
						}

						PendingRequest.streamLoader.getConnection(2078482529).readBytes(buffer.buffer, 3, 1, 288474572);
					}

					PendingRequest.streamLoader.type = IdentityValues.getDisplays(-177921259)[buffer.readUnsignedSmartB((byte) 48)];
					PendingRequest.streamLoader.idleTicks = buffer.getShortLEF((byte) 0) * 183189611;
					PendingRequest.loginState = 1763400743;
				}

				// Reads the payload of that length, lets initLocalPlayer consume its front, copies
				// the rest into a new CipheredPacket queued as a ScriptOps10 whose mode depends on
				// type, then checks that exactly the payload was consumed, throwing
				// RuntimeException with both counts otherwise.
				if (PendingRequest.loginState * 70420353 == 167) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(1812163651 * PendingRequest.streamLoader.idleTicks, (byte) -50)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529)
							.readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 1812163651 * PendingRequest.streamLoader.idleTicks,
									288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					int expectedLength = PendingRequest.streamLoader.idleTicks * 1812163651;
					PendingRequest.loginState = -1438868859;
					SessionManager.setModeIntField(2, 675043411);
					ArchiveVarDefinitionProvider.resetClientState(1752059951);
					NetworkStatus.initLocalPlayer(PendingRequest.streamLoader.readBuffer, -176122216);
					int remaining = expectedLength - PendingRequest.streamLoader.readBuffer.position * 512274307;
					CipheredPacket payloadBuffer = new CipheredPacket(remaining);
					System.arraycopy(PendingRequest.streamLoader.readBuffer.buffer, 512274307 * PendingRequest.streamLoader.readBuffer.position, payloadBuffer.buffer, 0, remaining);
					// Advancing position by the copied bytes is what lets the length check below
					// pass.
					PendingRequest.streamLoader.readBuffer.position += remaining * 1559713579;
					if (PendingRequest.streamLoader.type == IdentityEnum.identityA) {
						client.eventQueue.enqueue(new ScriptOps10(AccessMode.modeA, payloadBuffer), 395633158);
					} else {
						client.eventQueue.enqueue(new ScriptOps10(AccessMode.modeB, payloadBuffer), -634337513);
					}

					if (expectedLength != 512274307 * PendingRequest.streamLoader.readBuffer.position) {
						throw new RuntimeException(PendingRequest.streamLoader.readBuffer.position * 512274307 + " " + expectedLength);
					}

					PendingRequest.streamLoader.type = null;
					return;
				}

				// Any state not handled above returns here; only 205 goes on to read a final
				// payload.
				if (PendingRequest.loginState * 70420353 != 205) {
					return;
				}

				// When idleTicks reads as -2, a 2-byte length is read first and replaces it.
				if (-2 == 1812163651 * PendingRequest.streamLoader.idleTicks) {
					if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(2, (byte) -64)) {
						return;
					}

					PendingRequest.streamLoader.getConnection(2078482529).readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, 2, 288474572);
					PendingRequest.streamLoader.readBuffer.position = 0;
					PendingRequest.streamLoader.idleTicks = PendingRequest.streamLoader.readBuffer.getShortLEF((byte) 0) * 183189611;
				}

				if (!PendingRequest.streamLoader.getConnection(2078482529).isReady(PendingRequest.streamLoader.idleTicks * 1812163651, (byte) -51)) {
					return;
				}

				PendingRequest.streamLoader.getConnection(2078482529)
						.readBytes(PendingRequest.streamLoader.readBuffer.buffer, 0, PendingRequest.streamLoader.idleTicks * 1812163651, 288474572);
				PendingRequest.streamLoader.readBuffer.position = 0;
				int statsIndexLocal = PendingRequest.streamLoader.idleTicks * 1812163651;
				PendingRequest.loginState = -1438868859;
				SessionManager.setModeIntField(15, 1359566300);

				ObjectCache2.resetClientState(-874674054);
				NetworkStatus.initLocalPlayer(PendingRequest.streamLoader.readBuffer, 2067774512);
				// As in state 167, initLocalPlayer must consume the payload exactly or a
				// RuntimeException with both counts is thrown.
				if (statsIndexLocal != PendingRequest.streamLoader.readBuffer.position * 512274307) {
					throw new RuntimeException(512274307 * PendingRequest.streamLoader.readBuffer.position + " " + statsIndexLocal);
				}

				PendingRequest.streamLoader.type = null;
			} catch (IOException e) {
				PendingRequest.streamLoader.disconnectQuietly((byte) 18);
				if (PendingRequest.retryCount * 56130661 < 3) {
					if (274 == -216697747 * ClientException.errorCount) {
						EntryListManager.cachedEntry.cycleStateAgain((byte) -74);
					} else {
						ConsoleOutput.endpoint.cycleStateAgain((byte) -101);
					}

					PendingRequest.retryDelayCounter = 0;
					PendingRequest.retryCount += 1607980397;
					PendingRequest.loginState = -1168406512;
				} else {
					PendingRequest.loginState = -1438868859;
					SessionManager.setModeIntField(-4, -468749843);
					PartRequirement.handleLoginState(-765916767);
				}
			}

		}
	}

	/**
	 * Reads one value with getSmartOrMinusOne and wraps it in a new IdHolder.
	 */
	public static IdHolder readSessionKey(Buffer buf, byte flag) {
		int value = buf.getSmartOrMinusOne(1093513973);
		return new IdHolder(value);
	}

}
