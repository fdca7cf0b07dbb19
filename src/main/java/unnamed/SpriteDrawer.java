/*
 * Renders text glyphs from per-character byte masks into a shared int pixel buffer, and also holds
 * a static step function for a network login state machine plus a small revision decoder. Each
 * constructor turns per-frame data into one mask per character, with x and y offsets, all indexed
 * by the char being drawn. The overriding draw methods add those offsets and clip the glyph
 * rectangle against the target's four clip edges. They pass the surviving size, start indices and
 * per-row skips to a row writer: a plain fill when the colour's alpha byte is 255, or a blend
 * otherwise. The filtered writers also limit each row to a span read from a ClientIndexTable
 * shape. pumpLoginState reads and updates ClientConfig's shared login fields on each call and
 * returns early whenever the socket lacks the bytes a state needs, so it has to be called
 * repeatedly to make progress.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

/**
 * Glyph renderer built on FontBase; all drawing goes into target.buffer, and every per-character
 * array is indexed directly by the char value, so each array must be long enough for any char
 * passed in.
 */
public class SpriteDrawer extends FontBase {

	/**
	 * Horizontal offset added to the pen x for each character index, filled by the constructors
	 * from the frame data.
	 */
	int[] offsetX;
	/**
	 * Pixel target whose buffer, stride and clip edges every draw method reads; when its buffer is
	 * null the draw methods return without doing anything.
	 */
	PixelTarget target;
	/**
	 * Unclipped glyph width per character, used both as the starting draw width and as the length
	 * of one mask row; the constructor stores the caller's array reference, so later changes to
	 * that array are seen here.
	 */
	int[] spriteWidth;
	/**
	 * Unclipped glyph height per character, the starting row count before top and bottom clipping.
	 */
	int[] spriteHeight;
	/**
	 * Vertical offset added to the pen y for each character index, filled by the constructors.
	 */
	int[] offsetY;
	/**
	 * One mask per character, laid out row by row with spriteWidth entries per row; a zero byte
	 * leaves the destination pixel as it is and any other value paints it.
	 */
	byte[][] pixelMasks;
	/**
	 * Static cache that pumpLoginState uses to read key/value entries out of the login buffer.
	 */
	static public ResourceCache sharedCache;

	/**
	 * Writes color at each destination index whose mask byte is non-zero, over height rows of
	 * width pixels, starting at mask index skip and buffer index drawPos. The inner loop handles
	 * four pixels per pass with a tail loop for the rest, so each row consumes exactly width mask
	 * bytes and width buffer slots whether or not they are painted.
	 */
	void drawOpaqueMask(byte[] src, int[] dst, int color, int skip, int drawPos, int width, int height, int rowSkip, int colSkip) {
		// Both counters run from a negative count up to zero: width 10 gives batchN -2 (two passes
		// of four) and remainder -2 (two single pixels).
		int batchN = -(width >> 2);
		int remainder = -(width & 3);

		for (int yOffset = -height; yOffset < 0; ++yOffset) {
			int batchIndex;
			byte x;
			for (int xOffset = batchN; xOffset < 0; ++xOffset) {
				batchIndex = skip++;
				x = src[batchIndex];
				// A zero mask byte only advances drawPos, so the pixel keeps whatever was already
				// in the buffer.
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}
			}

			for (int xOffset = remainder; xOffset < 0; ++xOffset) {
				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}
			}

			// rowSkip is the buffer stride minus the drawn width plus any clipped columns, so
			// drawPos lands on the first pixel of the next row; colSkip likewise steps over the
			// mask columns cut by clipping.
			drawPos += rowSkip;
			skip += colSkip;
		}

	}

	/**
	 * Builds one mask per frame from the frame's int pixels, reducing each pixel to a single
	 * brightness byte, and copies each frame's x and y offsets; widths and heights are kept as
	 * passed and must have an entry for every char index drawn.
	 */
	SpriteDrawer(PixelTarget target, AnimationHandle handle, SpriteFrameSource[] frames, int[] widths, int[] heights) {
		super(target, handle);
		this.target = target;
		this.spriteWidth = widths;
		this.spriteHeight = heights;
		this.pixelMasks = new byte[frames.length][];
		this.offsetY = new int[frames.length];
		this.offsetX = new int[frames.length];
		for (int frame = 0; frame < frames.length; ++frame) {
			// The shifts below treat each int as packed 0xRRGGBB; the mask gets the same length so
			// mask and pixel indices match.
			int[] pixels = frames[frame].getPixels(false);
			byte[] mask = this.pixelMasks[frame] = new byte[pixels.length];

			for (int i = 0; i < pixels.length; ++i) {
				int pixel = pixels[i];
				// weighted brightness of the pixel, used as the glyph mask value
				byte brightness = (byte) (((pixel >> 8 & 255) * 4 + 3 * (pixel >> 16 & 255) + (pixel & 255)) >> 3);
				// Weights are 3 for red, 4 for green and 1 for blue, summed and shifted right by
				// 3: white gives 2040 >> 3 = 255, stored as byte -1; any pixel whose weighted sum
				// is below 8, such as pure black, gives 0 and is skipped when drawing.
				mask[i] = brightness;
			}

			// Offsets come from the frame and are added to the pen position at draw time.
			this.offsetY[frame] = frames[frame].getOffsetY();
			this.offsetX[frame] = frames[frame].getOffsetX();
		}

	}

	@Override
	void draw(char chr, int x, int y, int colour, boolean isWhiteSpace) {
		// Without a buffer there is nowhere to write, so the call ends before any array is read.
		if (null == target.buffer) {
			return;
		}

		// renderX and renderY are the glyph's top-left corner in buffer coordinates after applying
		// the per-character offsets.
		int renderX = x + this.offsetX[chr];
		int renderY = y + this.offsetY[chr];
		int drawWidth = this.spriteWidth[chr];
		int drawHeight = this.spriteHeight[chr];
		// stride is the buffer's row length in ints, so bufferIndex is the row-major index of the
		// glyph's top-left pixel.
		int stride = this.target.stride * 175209313;
		int bufferIndex = renderX + stride * renderY;
		// stridePadding is what drawPos needs after writing drawWidth pixels to reach the same
		// column on the next row.
		int stridePadding = stride - drawWidth;
		// maskStart ends up as the number of mask columns to skip at the end of each row and
		// pixelClip as the first mask index; both stay zero for a glyph that needs no clipping.
		int maskStart = 0;
		int pixelClip = 0;
		// Top clip: drop the overlapping rows and move both the mask start and the buffer index
		// down by that many rows. Example: width 8 with renderY two rows above the top edge gives
		// overlap 2, drawHeight reduced by 2, pixelClip 16 and bufferIndex advanced by 2 strides.
		if (renderY < -722654979 * this.target.clipTop) {
			int overlap = -722654979 * this.target.clipTop - renderY;
			drawHeight -= overlap;
			renderY = this.target.clipTop * -722654979;
			pixelClip += drawWidth * overlap;
			bufferIndex += overlap * stride;
		}

		// Bottom clip only shortens drawHeight; no start index moves because the cut rows come
		// last.
		if (renderY + drawHeight > 2143239655 * this.target.clipBottom) {
			drawHeight -= renderY + drawHeight - 2143239655 * this.target.clipBottom;
		}

		// Left clip: the first overlap columns are skipped in both mask and buffer, and since each
		// row is now shorter, overlap is added to both per-row skips so every following row still
		// starts in the right column.
		if (renderX < this.target.clipLeft * -1810840439) {
			int overlap = -1810840439 * this.target.clipLeft - renderX;
			drawWidth -= overlap;
			renderX = this.target.clipLeft * -1810840439;
			pixelClip += overlap;
			bufferIndex += overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		// Right clip trims the end of each row; the trimmed columns must still be stepped over, so
		// overlap goes into the mask skip and the buffer padding but not the start indices.
		if (renderX + drawWidth > 371254399 * this.target.clipRight) {
			int overlap = renderX + drawWidth - 371254399 * this.target.clipRight;
			drawWidth -= overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		// A glyph lying wholly outside the clip area ends up with zero or negative width or
		// height, and then nothing is written.
		if (drawWidth > 0 && drawHeight > 0) {
			// -16777216 is the 0xFF000000 alpha mask: alpha 255 takes the plain overwrite, any
			// other non-zero alpha the blend, and alpha 0 matches neither branch so no pixel
			// changes.
			if ((colour & -16777216) == -16777216) {
				this.drawOpaqueRows(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart);
			} else if ((colour & -16777216) != 0) {
				this.blendAlphaRows(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart);
			}

		}
	}

	/**
	 * Performs the same offset, clipping and alpha dispatch as draw, writing through
	 * drawOpaqueRows or blendAlphaRows with the same arguments.
	 */
	@Override
	void drawPlain(char chr, int x, int y, int colour, boolean isWhiteSpace) {
		if (null == target.buffer) {
			return;
		}

		int renderX = x + this.offsetX[chr];
		int renderY = y + this.offsetY[chr];
		int drawWidth = this.spriteWidth[chr];
		int drawHeight = this.spriteHeight[chr];
		int stride = this.target.stride * 175209313;
		int bufferIndex = renderX + stride * renderY;
		int stridePadding = stride - drawWidth;
		int maskStart = 0;
		int pixelClip = 0;
		if (renderY < -722654979 * this.target.clipTop) {
			int overlap = -722654979 * this.target.clipTop - renderY;
			drawHeight -= overlap;
			renderY = this.target.clipTop * -722654979;
			pixelClip += drawWidth * overlap;
			bufferIndex += overlap * stride;
		}

		if (renderY + drawHeight > 2143239655 * this.target.clipBottom) {
			drawHeight -= renderY + drawHeight - 2143239655 * this.target.clipBottom;
		}

		if (renderX < this.target.clipLeft * -1810840439) {
			int overlap = -1810840439 * this.target.clipLeft - renderX;
			drawWidth -= overlap;
			renderX = this.target.clipLeft * -1810840439;
			pixelClip += overlap;
			bufferIndex += overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (renderX + drawWidth > 371254399 * this.target.clipRight) {
			int overlap = renderX + drawWidth - 371254399 * this.target.clipRight;
			drawWidth -= overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (drawWidth > 0 && drawHeight > 0) {
			if ((colour & -16777216) == -16777216) {
				this.drawOpaqueRows(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart);
			} else if ((colour & -16777216) != 0) {
				this.blendAlphaRows(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart);
			}

		}
	}

	/**
	 * Blends colour over dst at each non-zero mask position using the colour's top byte as alpha
	 * a, aiming at a*src + (255-a)*dst per channel, divided by 256. Red and blue are multiplied
	 * together in one int through the 0x00FF00FF mask and green separately through 0x0000FF00, so
	 * each product has room in its own lane before the high byte is kept.
	 */
	void blendAlphaRows(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int maskOffset, int maskSkip) {
		// The unsigned shift gives alpha as 0 to 255; on the path from draw it is between 1 and
		// 254.
		int srcAlpha = colour >>> 24;
		int invDstAlpha = 255 - srcAlpha;

		for (int y = -height; y < 0; ++y) {
			for (int x = -width; x < 0; ++x) {
				if (src[skip++] != 0) {
					int srcColor = srcAlpha * (colour & 16711935);
					int maskedSrc = srcAlpha * (colour & '\uff00');
					// Example: alpha 128 with red 255 puts 255*128 = 0x7F80 in the red lane;
					// keeping that lane's high byte and shifting right by 8 leaves red 127.
					int blended = (srcColor & -16711936) + (maskedSrc & 16711680) >> 8;
					int dstPixel = dst[drawPos];
					int dstColor = dstPixel & 16711935;
					int dstGreen = dstPixel & '\uff00';
					// The destination part uses 255 minus alpha in the same two lanes, and the
					// source part is added to it to form the written pixel.
					int newColor = ((int) ((long) invDstAlpha * (long) dstColor) & -16711936) + ((int) ((long) invDstAlpha * (long) dstGreen) & 16711680) >> 8;
					newColor += blended;
					dst[drawPos++] = newColor;
				} else {
					++drawPos;
				}
			}

			// maskOffset and maskSkip receive draw's stridePadding and maskStart, moving both
			// indices to the next row after clipping.
			drawPos += maskOffset;
			skip += maskSkip;
		}

	}

	/**
	 * Like draw, but the glyph is also limited to the shape passed as src, whose position is
	 * drawX, drawY. A null shape falls back to plain draw. Otherwise, after the same rectangle
	 * clipping, alpha 255 goes to drawFilteredOpaque and every other alpha, including 0, goes to
	 * drawFilteredBlend.
	 */
	@Override
	void drawFiltered(char chr, int x, int y, int colour, boolean isScaled, Sprite src, int drawX, int drawY) {
		if (target.buffer == null) {
			return;
		}

		if (src == null) {
			this.draw(chr, x, y, colour, isScaled);
			return;
		}

		int renderX = x + this.offsetX[chr];
		int renderY = y + this.offsetY[chr];
		int drawWidth = this.spriteWidth[chr];
		int drawHeight = this.spriteHeight[chr];
		int stride = this.target.stride * 175209313;
		int bufferIndex = renderX + stride * renderY;
		int stridePadding = stride - drawWidth;
		int maskStart = 0;
		int pixelClip = 0;
		if (renderY < -722654979 * this.target.clipTop) {
			int overlap = this.target.clipTop * -722654979 - renderY;
			drawHeight -= overlap;
			renderY = this.target.clipTop * -722654979;
			pixelClip += drawWidth * overlap;
			bufferIndex += overlap * stride;
		}

		if (renderY + drawHeight > this.target.clipBottom * 2143239655) {
			drawHeight -= renderY + drawHeight - this.target.clipBottom * 2143239655;
		}

		if (renderX < -1810840439 * this.target.clipLeft) {
			int overlap = -1810840439 * this.target.clipLeft - renderX;
			drawWidth -= overlap;
			renderX = this.target.clipLeft * -1810840439;
			pixelClip += overlap;
			bufferIndex += overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (renderX + drawWidth > 371254399 * this.target.clipRight) {
			int overlap = renderX + drawWidth - this.target.clipRight * 371254399;
			drawWidth -= overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (drawWidth > 0 && drawHeight > 0) {
			if (-16777216 == (colour & -16777216)) {
				// spriteWidth[chr] is passed unclipped because the filtered writers use it as the
				// mask row length when skipping whole rows above the shape.
				this.drawFilteredOpaque(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart, renderX, renderY, this.spriteWidth[chr], src, drawX, drawY);
			} else {
				this.drawFilteredBlend(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart, renderX, renderY, this.spriteWidth[chr], src, drawX, drawY);
			}

		}
	}

	/**
	 * Same unrolled mask fill as drawOpaqueMask and drawOpaqueRows, with the same parameters and
	 * the same writes.
	 */
	void drawOpaqueMaskCopy(byte[] src, int[] dst, int color, int skip, int drawPos, int width, int height, int rowSkip, int colSkip) {
		int batchN = -(width >> 2);
		int remainder = -(width & 3);

		for (int yOffset = -height; yOffset < 0; ++yOffset) {
			int batchIndex;
			byte x;
			for (int xOffset = batchN; xOffset < 0; ++xOffset) {
				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}
			}

			for (int xOffset = remainder; xOffset < 0; ++xOffset) {
				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}
			}

			drawPos += rowSkip;
			skip += colSkip;
		}

	}

	/**
	 * Blending glyph writer that confines each row to one horizontal span. The shape is cast to
	 * ClientIndexTable, so any other Sprite throws ClassCastException. For each shape row its ids
	 * entry gives the span start relative to shapeX and its offsets entry gives the span width.
	 * Only the part of the glyph row inside the span is blended, and the rest of the row is
	 * stepped over so the indices stay aligned.
	 */
	void drawFilteredBlend(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int rowSkip, int maskSkip, int renderX, int renderY, int glyphWidth, Sprite shape, int shapeX, int shapeY) {
		ClientIndexTable table = (ClientIndexTable) shape;
		int[] rowStarts = table.ids;
		int[] rowWidths = table.offsets;
		// clipX is renderX measured from the left clip edge, and span starts are compared against
		// it.
		int clipX = renderX - -1810840439 * this.target.clipLeft;
		int firstRow = renderY;
		// If the shape starts below the glyph, the rows in between are skipped in both buffer and
		// mask; the mask skip uses glyphWidth, so a gap of 3 rows with width 10 advances skip by
		// 30.
		if (shapeY > firstRow) {
			firstRow = shapeY;
			drawPos += this.target.stride * 175209313 * (shapeY - renderY);
			skip += (shapeY - renderY) * glyphWidth;
		}

		// lastRow is exclusive and is the smaller of the shape bottom and the glyph bottom.
		// Example: glyph rows from 20 with height 12 and a 5-row shape at 24 give rows 24 to 28.
		int lastRow = rowStarts.length + shapeY < renderY + height ? shapeY + rowStarts.length : renderY + height;

		for (int row = firstRow; row < lastRow; ++row) {
			int spanStart = shapeX + rowStarts[row - shapeY];
			int spanWidth = rowWidths[row - shapeY];
			int remaining = width;
			int offset;
			// The span begins left of the glyph, so its left part is cut off; if the span ends
			// before the glyph begins, the whole row is skipped by advancing both indices by width
			// plus the per-row skip.
			if (clipX > spanStart) {
				offset = clipX - spanStart;
				if (offset >= spanWidth) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				spanWidth -= offset;
			} else {
				offset = spanStart - clipX;
				if (offset >= width) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				skip += offset;
				remaining -= offset;
				drawPos += offset;
			}

			// offset is reused for the glyph pixels left after the span. Example: 10 remaining
			// with a 6-wide span draws 6 and sets offset to 4; a span wider than remaining is cut
			// to remaining with offset 0.
			offset = 0;
			if (remaining < spanWidth) {
				spanWidth = remaining;
			} else {
				offset = remaining - spanWidth;
			}

			// Alpha and its complement are recomputed for every row from the same colour, so they
			// do not vary between rows.
			int srcAlpha = colour >>> 24;
			int invAlpha = 255 - srcAlpha;

			for (int i = 0; i < spanWidth; ++i) {
				byte mask = src[skip++];
				if (mask != 0) {
					int srcRedBlue = (colour & 16711935) * srcAlpha;
					int srcGreen = (colour & '\uff00') * srcAlpha;
					// Source channels are scaled by alpha and destination channels by 255 minus
					// alpha using the red/blue and green lane masks, then combined into the
					// written pixel.
					int pixel = ((srcRedBlue & -16711936) + (srcGreen & 16711680) >> 8) + ((int) ((long) (invAlpha * (dst[drawPos] & '\uff00')) & 16711680L) + ((int) ((long) (invAlpha * (dst[drawPos] & 16711935)) & -16711936L) >> 8));
					dst[drawPos++] = pixel;
				} else {
					++drawPos;
				}
			}

			// The trailing offset pixels are added to both per-row skips so skip and drawPos
			// finish on the start of the next row.
			skip += maskSkip + offset;
			drawPos += rowSkip + offset;
		}

	}

	/**
	 * Same parameters, row range, span trimming and blend arithmetic as drawFilteredBlend.
	 */
	void drawFilteredBlendCopy(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int rowSkip, int maskSkip, int renderX, int renderY, int glyphWidth, Sprite shape, int shapeX, int shapeY) {
		ClientIndexTable table = (ClientIndexTable) shape;
		int[] rowStarts = table.ids;
		int[] rowWidths = table.offsets;
		int clipX = renderX - -1810840439 * this.target.clipLeft;
		int firstRow = renderY;
		if (shapeY > firstRow) {
			firstRow = shapeY;
			drawPos += this.target.stride * 175209313 * (shapeY - renderY);
			skip += (shapeY - renderY) * glyphWidth;
		}

		int lastRow = rowStarts.length + shapeY < renderY + height ? shapeY + rowStarts.length : renderY + height;

		for (int row = firstRow; row < lastRow; ++row) {
			int spanStart = shapeX + rowStarts[row - shapeY];
			int spanWidth = rowWidths[row - shapeY];
			int remaining = width;
			int offset;
			if (clipX > spanStart) {
				offset = clipX - spanStart;
				if (offset >= spanWidth) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				spanWidth -= offset;
			} else {
				offset = spanStart - clipX;
				if (offset >= width) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				skip += offset;
				remaining -= offset;
				drawPos += offset;
			}

			offset = 0;
			if (remaining < spanWidth) {
				spanWidth = remaining;
			} else {
				offset = remaining - spanWidth;
			}

			int srcAlpha = colour >>> 24;
			int invAlpha = 255 - srcAlpha;

			for (int i = 0; i < spanWidth; ++i) {
				byte mask = src[skip++];
				if (mask != 0) {
					int srcRedBlue = (colour & 16711935) * srcAlpha;
					int srcGreen = (colour & '\uff00') * srcAlpha;
					int pixel = ((srcRedBlue & -16711936) + (srcGreen & 16711680) >> 8) + ((int) ((long) (invAlpha * (dst[drawPos] & '\uff00')) & 16711680L) + ((int) ((long) (invAlpha * (dst[drawPos] & 16711935)) & -16711936L) >> 8));
					dst[drawPos++] = pixel;
				} else {
					++drawPos;
				}
			}

			skip += maskSkip + offset;
			drawPos += rowSkip + offset;
		}

	}

	/**
	 * Same null checks, rectangle clipping and opaque/blend dispatch to drawFilteredOpaque and
	 * drawFilteredBlend as drawFiltered.
	 */
	@Override
	void drawFilteredAlt(char chr, int x, int y, int colour, boolean isScaled, Sprite src, int drawX, int drawY) {
		if (this.target.buffer == null) {
			return;
		}

		if (src == null) {
			this.draw(chr, x, y, colour, isScaled);
			return;
		}

		int renderX = x + this.offsetX[chr];
		int renderY = y + this.offsetY[chr];
		int drawWidth = this.spriteWidth[chr];
		int drawHeight = this.spriteHeight[chr];
		int stride = this.target.stride * 175209313;
		int bufferIndex = renderX + stride * renderY;
		int stridePadding = stride - drawWidth;
		int maskStart = 0;
		int pixelClip = 0;
		if (renderY < -722654979 * this.target.clipTop) {
			int overlap = this.target.clipTop * -722654979 - renderY;
			drawHeight -= overlap;
			renderY = this.target.clipTop * -722654979;
			pixelClip += drawWidth * overlap;
			bufferIndex += overlap * stride;
		}

		if (renderY + drawHeight > this.target.clipBottom * 2143239655) {
			drawHeight -= renderY + drawHeight - this.target.clipBottom * 2143239655;
		}

		if (renderX < -1810840439 * this.target.clipLeft) {
			int overlap = -1810840439 * this.target.clipLeft - renderX;
			drawWidth -= overlap;
			renderX = this.target.clipLeft * -1810840439;
			pixelClip += overlap;
			bufferIndex += overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (renderX + drawWidth > 371254399 * this.target.clipRight) {
			int overlap = renderX + drawWidth - this.target.clipRight * 371254399;
			drawWidth -= overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (drawWidth > 0 && drawHeight > 0) {
			if (-16777216 == (colour & -16777216)) {
				this.drawFilteredOpaque(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart, renderX, renderY, this.spriteWidth[chr], src, drawX, drawY);
			} else {
				this.drawFilteredBlend(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart, renderX, renderY, this.spriteWidth[chr], src, drawX, drawY);
			}

		}
	}

	/**
	 * Builds the drawer from frames that already hold byte masks; each frame's pixels array is
	 * stored by reference as the character mask, together with its x and y offsets, so no
	 * brightness conversion is done.
	 */
	SpriteDrawer(PixelTarget target, AnimationHandle handle, SpriteFrameData[] frames, int[] widths, int[] heights) {
		super(target, handle);
		this.target = target;
		this.spriteWidth = widths;
		this.spriteHeight = heights;
		this.pixelMasks = new byte[frames.length][];
		this.offsetY = new int[frames.length];
		this.offsetX = new int[frames.length];
		for (int frame = 0; frame < frames.length; ++frame) {
			this.pixelMasks[frame] = frames[frame].pixels;
			this.offsetY[frame] = frames[frame].offsetY;
			this.offsetX[frame] = frames[frame].offsetX;
		}

	}

	/**
	 * Opaque writer with the same row range and per-row span trimming as drawFilteredBlend, but
	 * each non-zero mask byte overwrites the destination with colour. Unlike the blending writers,
	 * span starts are compared with renderX itself rather than a clip-relative x.
	 */
	void drawFilteredOpaque(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int rowSkip, int maskSkip, int renderX, int renderY, int glyphWidth, Sprite shape, int shapeX, int shapeY) {
		ClientIndexTable table = (ClientIndexTable) shape;
		int[] rowStarts = table.ids;
		int[] rowWidths = table.offsets;
		int firstRow = renderY;
		if (shapeY > firstRow) {
			firstRow = shapeY;
			drawPos += (shapeY - renderY) * (this.target.stride * 175209313);
			skip += (shapeY - renderY) * glyphWidth;
		}

		// Exclusive end row: the earlier of the shape's last row plus one and the glyph's bottom
		// after clipping.
		int lastRow = rowStarts.length + shapeY < height + renderY ? rowStarts.length + shapeY : height + renderY;

		// each row only draws inside the span that the shape allows
		for (int row = firstRow; row < lastRow; ++row) {
			int spanStart = shapeX + rowStarts[row - shapeY];
			int spanWidth = rowWidths[row - shapeY];
			int remaining = width;
			int offset;
			// Span starting left of the glyph: trim its left part, or skip the whole row when the
			// span ends before the glyph starts.
			if (renderX > spanStart) {
				offset = renderX - spanStart;
				if (offset >= spanWidth) {
					skip += width + maskSkip;
					drawPos += rowSkip + width;
					continue;
				}

				spanWidth -= offset;
			} else {
				// Span starting inside the glyph: step over the pixels before it, or skip the row
				// when it starts past the glyph's width.
				offset = spanStart - renderX;
				if (offset >= width) {
					skip += maskSkip + width;
					drawPos += rowSkip + width;
					continue;
				}

				skip += offset;
				remaining -= offset;
				drawPos += offset;
			}

			// offset now counts the glyph pixels after the span, which are skipped at the end of
			// the row.
			offset = 0;
			if (remaining < spanWidth) {
				spanWidth = remaining;
			} else {
				offset = remaining - spanWidth;
			}

			for (int i = 0; i < spanWidth; ++i) {
				byte mask = src[skip++];
				if (mask != 0) {
					dst[drawPos++] = colour;
				} else {
					++drawPos;
				}
			}

			skip += maskSkip + offset;
			drawPos += rowSkip + offset;
		}

	}

	/**
	 * Unrolled opaque mask fill used by draw and drawPlain, with the same behaviour as
	 * drawOpaqueMask. Width 7 gives one pass of four and a tail of three per row. The mask must
	 * hold at least skip plus height*(width+colSkip) entries, or the read throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void drawOpaqueRows(byte[] src, int[] dst, int color, int skip, int drawPos, int width, int height, int rowSkip, int colSkip) {
		int batchN = -(width >> 2);
		int remainder = -(width & 3);

		for (int yOffset = -height; yOffset < 0; ++yOffset) {
			int batchIndex;
			byte x;
			for (int xOffset = batchN; xOffset < 0; ++xOffset) {
				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}

				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}
			}

			for (int xOffset = remainder; xOffset < 0; ++xOffset) {
				batchIndex = skip++;
				x = src[batchIndex];
				if (x != 0) {
					dst[drawPos++] = color;
				} else {
					++drawPos;
				}
			}

			// Per-row skips move both indices past the clipped columns and onto the next row.
			drawPos += rowSkip;
			skip += colSkip;
		}

	}

	/**
	 * Same alpha blend as blendAlphaRows with the same parameters and writes.
	 */
	void blendAlphaRowsCopy(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int maskOffset, int maskSkip) {
		int srcAlpha = colour >>> 24;
		int invDstAlpha = 255 - srcAlpha;

		for (int y = -height; y < 0; ++y) {
			for (int x = -width; x < 0; ++x) {
				if (src[skip++] != 0) {
					int srcColor = srcAlpha * (colour & 16711935);
					int maskedSrc = srcAlpha * (colour & '\uff00');
					int blended = (srcColor & -16711936) + (maskedSrc & 16711680) >> 8;
					int dstPixel = dst[drawPos];
					int dstColor = dstPixel & 16711935;
					int dstGreen = dstPixel & '\uff00';
					int newColor = ((int) ((long) invDstAlpha * (long) dstColor) & -16711936) + ((int) ((long) invDstAlpha * (long) dstGreen) & 16711680) >> 8;
					newColor += blended;
					dst[drawPos++] = newColor;
				} else {
					++drawPos;
				}
			}

			drawPos += maskOffset;
			skip += maskSkip;
		}

	}

	/**
	 * Same row range, span trimming and blend arithmetic as drawFilteredBlend.
	 */
	void drawFilteredBlendTint(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int rowSkip, int maskSkip, int renderX, int renderY, int glyphWidth, Sprite shape, int shapeX, int shapeY) {
		ClientIndexTable table = (ClientIndexTable) shape;
		int[] rowStarts = table.ids;
		int[] rowWidths = table.offsets;
		int clipX = renderX - -1810840439 * this.target.clipLeft;
		int firstRow = renderY;
		if (shapeY > firstRow) {
			firstRow = shapeY;
			drawPos += this.target.stride * 175209313 * (shapeY - renderY);
			skip += (shapeY - renderY) * glyphWidth;
		}

		int lastRow = rowStarts.length + shapeY < renderY + height ? shapeY + rowStarts.length : renderY + height;

		for (int row = firstRow; row < lastRow; ++row) {
			int spanStart = shapeX + rowStarts[row - shapeY];
			int spanWidth = rowWidths[row - shapeY];
			int remaining = width;
			int offset;
			if (clipX > spanStart) {
				offset = clipX - spanStart;
				if (offset >= spanWidth) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				spanWidth -= offset;
			} else {
				offset = spanStart - clipX;
				if (offset >= width) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				skip += offset;
				remaining -= offset;
				drawPos += offset;
			}

			offset = 0;
			if (remaining < spanWidth) {
				spanWidth = remaining;
			} else {
				offset = remaining - spanWidth;
			}

			int srcAlpha = colour >>> 24;
			int invAlpha = 255 - srcAlpha;

			for (int i = 0; i < spanWidth; ++i) {
				byte mask = src[skip++];
				if (mask != 0) {
					int srcRedBlue = (colour & 16711935) * srcAlpha;
					int srcGreen = (colour & '\uff00') * srcAlpha;
					int pixel = ((srcRedBlue & -16711936) + (srcGreen & 16711680) >> 8) + ((int) ((long) (invAlpha * (dst[drawPos] & '\uff00')) & 16711680L) + ((int) ((long) (invAlpha * (dst[drawPos] & 16711935)) & -16711936L) >> 8));
					dst[drawPos++] = pixel;
				} else {
					++drawPos;
				}
			}

			skip += maskSkip + offset;
			drawPos += rowSkip + offset;
		}

	}

	/**
	 * Same alpha blend as blendAlphaRows with the same parameters and writes.
	 */
	void blendAlphaRowsTail(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int maskOffset, int maskSkip) {
		int srcAlpha = colour >>> 24;
		int invDstAlpha = 255 - srcAlpha;

		for (int y = -height; y < 0; ++y) {
			for (int x = -width; x < 0; ++x) {
				if (src[skip++] != 0) {
					int srcColor = srcAlpha * (colour & 16711935);
					int maskedSrc = srcAlpha * (colour & '\uff00');
					int blended = (srcColor & -16711936) + (maskedSrc & 16711680) >> 8;
					int dstPixel = dst[drawPos];
					int dstColor = dstPixel & 16711935;
					int dstGreen = dstPixel & '\uff00';
					int newColor = ((int) ((long) invDstAlpha * (long) dstColor) & -16711936) + ((int) ((long) invDstAlpha * (long) dstGreen) & 16711680) >> 8;
					newColor += blended;
					dst[drawPos++] = newColor;
				} else {
					++drawPos;
				}
			}

			drawPos += maskOffset;
			skip += maskSkip;
		}

	}

	/**
	 * Same row range, span trimming and blend arithmetic as drawFilteredBlend.
	 */
	void drawFilteredBlendTrim(byte[] src, int[] dst, int colour, int skip, int drawPos, int width, int height, int rowSkip, int maskSkip, int renderX, int renderY, int glyphWidth, Sprite shape, int shapeX, int shapeY) {
		ClientIndexTable table = (ClientIndexTable) shape;
		int[] rowStarts = table.ids;
		int[] rowWidths = table.offsets;
		int clipX = renderX - -1810840439 * this.target.clipLeft;
		int firstRow = renderY;
		if (shapeY > firstRow) {
			firstRow = shapeY;
			drawPos += this.target.stride * 175209313 * (shapeY - renderY);
			skip += (shapeY - renderY) * glyphWidth;
		}

		int lastRow = rowStarts.length + shapeY < renderY + height ? shapeY + rowStarts.length : renderY + height;

		for (int row = firstRow; row < lastRow; ++row) {
			int spanStart = shapeX + rowStarts[row - shapeY];
			int spanWidth = rowWidths[row - shapeY];
			int remaining = width;
			int offset;
			if (clipX > spanStart) {
				offset = clipX - spanStart;
				if (offset >= spanWidth) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				spanWidth -= offset;
			} else {
				offset = spanStart - clipX;
				if (offset >= width) {
					skip += width + maskSkip;
					drawPos += width + rowSkip;
					continue;
				}

				skip += offset;
				remaining -= offset;
				drawPos += offset;
			}

			offset = 0;
			if (remaining < spanWidth) {
				spanWidth = remaining;
			} else {
				offset = remaining - spanWidth;
			}

			int srcAlpha = colour >>> 24;
			int invAlpha = 255 - srcAlpha;

			for (int i = 0; i < spanWidth; ++i) {
				byte mask = src[skip++];
				if (mask != 0) {
					int srcRedBlue = (colour & 16711935) * srcAlpha;
					int srcGreen = (colour & '\uff00') * srcAlpha;
					int pixel = ((srcRedBlue & -16711936) + (srcGreen & 16711680) >> 8) + ((int) ((long) (invAlpha * (dst[drawPos] & '\uff00')) & 16711680L) + ((int) ((long) (invAlpha * (dst[drawPos] & 16711935)) & -16711936L) >> 8));
					dst[drawPos++] = pixel;
				} else {
					++drawPos;
				}
			}

			skip += maskSkip + offset;
			drawPos += rowSkip + offset;
		}

	}

	/**
	 * Same null checks, clipping and opaque/blend dispatch as drawFiltered.
	 */
	@Override
	void drawFilteredTinted(char chr, int x, int y, int colour, boolean isScaled, Sprite src, int drawX, int drawY) {
		if (this.target.buffer == null) {
			return;
		}

		if (src == null) {
			this.draw(chr, x, y, colour, isScaled);
			return;
		}

		int renderX = x + this.offsetX[chr];
		int renderY = y + this.offsetY[chr];
		int drawWidth = this.spriteWidth[chr];
		int drawHeight = this.spriteHeight[chr];
		int stride = this.target.stride * 175209313;
		int bufferIndex = renderX + stride * renderY;
		int stridePadding = stride - drawWidth;
		int maskStart = 0;
		int pixelClip = 0;
		if (renderY < -722654979 * this.target.clipTop) {
			int overlap = this.target.clipTop * -722654979 - renderY;
			drawHeight -= overlap;
			renderY = this.target.clipTop * -722654979;
			pixelClip += drawWidth * overlap;
			bufferIndex += overlap * stride;
		}

		if (renderY + drawHeight > this.target.clipBottom * 2143239655) {
			drawHeight -= renderY + drawHeight - this.target.clipBottom * 2143239655;
		}

		if (renderX < -1810840439 * this.target.clipLeft) {
			int overlap = -1810840439 * this.target.clipLeft - renderX;
			drawWidth -= overlap;
			renderX = this.target.clipLeft * -1810840439;
			pixelClip += overlap;
			bufferIndex += overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (renderX + drawWidth > 371254399 * this.target.clipRight) {
			int overlap = renderX + drawWidth - this.target.clipRight * 371254399;
			drawWidth -= overlap;
			maskStart += overlap;
			stridePadding += overlap;
		}

		if (drawWidth > 0 && drawHeight > 0) {
			if (-16777216 == (colour & -16777216)) {
				this.drawFilteredOpaque(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart, renderX, renderY, this.spriteWidth[chr], src, drawX, drawY);
			} else {
				this.drawFilteredBlend(this.pixelMasks[chr], this.target.buffer, colour, pixelClip, bufferIndex, drawWidth, drawHeight, stridePadding, maskStart, renderX, renderY, this.spriteWidth[chr], src, drawX, drawY);
			}

		}
	}

	// advances the login handshake by one step, depending on the current login state
	static final void pumpLoginState(byte dummy) {
		// Any RuntimeException from the steps below is rethrown through ErrorWrapper.wrap with a
		// fixed tag; IOExceptions are handled by the inner catch instead.
		try {
			// In states 5 and 100 the call does nothing. Every other state runs the chain of
			// checks below, and since they are separate ifs, a step that changes the state can
			// fall through into the next matching step in the same call.
			if (5 != ClientConfig.loginState * 70420353 && ClientConfig.loginState * 70420353 != 100) {
				try {
					// timeout is the limit for failureCounter: 500 on the first attempt before
					// state 94, 2000 otherwise, and 6000 once memberWorld is set and the state is
					// 63 or later.
					int timeout = 0;
					if (ClientConfig.attemptCount * 56130661 == 0 && ClientConfig.loginState * 70420353 < 94) {
						timeout = 500;
					} else {
						timeout = 2000;
					}

					if (ClientConfig.memberWorld && ClientConfig.loginState * 70420353 >= 63) {
						timeout = 6000;
					}

					// failureCounter grows only under these two error-count conditions; in any
					// other case this call leaves it unchanged.
					if (274 == ClientException.errorCount * -216697747 && 218 != ClientConfig.loginState * 70420353 && 42 != ClientConfig.lastWorldCode * -555406035 || 166 == ClientException.errorCount * -216697747 && ClientConfig.lastErrorCode * -1337918563 != 49 && ClientConfig.lastErrorCode * -1337918563 != 52) {
						ClientConfig.failureCounter += 714314709;
					}

					// Past the timeout, flushOutgoing is called; after three attempts the login
					// ends with view mode -5, otherwise the endpoint chosen by error count is
					// reset, the counter cleared, attemptCount raised and the state set to the
					// same retry state used by responses 23 and 35.
					if (ClientConfig.failureCounter * 875761021 > timeout) {
						ClientConfig.session.flushOutgoing((byte) 81);
						if (ClientConfig.attemptCount * 56130661 >= 3) {
							ClientConfig.loginState = -1438868859;
							RegionTiles.setViewMode(-5, -608028616);
							RequirementFilter.updateLoginIcon(2075860529);
							return;
						}

						if (274 == ClientException.errorCount * -216697747) {
							ObjectListLoader.session.available((byte) -23);
						} else {
							GameEndpoint.session.available((byte) -18);
						}

						ClientConfig.failureCounter = 0;
						ClientConfig.attemptCount += 1607980397;
						ClientConfig.loginState = -1168406512;
					}

					// State 16 opens a socket on the endpoint the error count selects
					// (ObjectListLoader's session at 274, GameEndpoint's otherwise), wraps it with
					// createStream using the value 40000, and sends a packet made of one handshake
					// type byte.
					if (16 == ClientConfig.loginState * 70420353) {
						if (ClientException.errorCount * -216697747 == 274) {
							ClientConfig.session.writeHeader(ClientUtils.createStream(ObjectListLoader.session.openSocket(-2140526928), 40000, (byte) -1), ObjectListLoader.session.host, 1186361516);
						} else {
							ClientConfig.session.writeHeader(ClientUtils.createStream(GameEndpoint.session.openSocket(-1937208868), 40000, (byte) -119), GameEndpoint.session.host, -32885371);
						}

						ClientConfig.session.resetBuffers(65280);
						RecycledBuffer packet = GameUtil.allocatePacket(-102944046);
						packet.buffer.writeByte(995695803 * LoginPacketType.handshake.id, -1194545944);
						ClientConfig.session.queuePacket(packet, -1064099885);
						ClientConfig.session.flush(-839311657);
						ClientConfig.loginState = 519285413;
					}

					// State 37 waits for 9 bytes: a non-zero first byte is a failure code passed
					// to recordFailure and setViewMode before the attempt ends; otherwise the
					// following 8 bytes are read as seedTime.
					if (37 == ClientConfig.loginState * 70420353) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(9, (byte) -44)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 9, 288474572);
						ClientConfig.session.buffer.position = 0;
						int response = ClientConfig.session.buffer.readUnsignedByte(1313259898);
						if (response != 0) {
							ClientConfig.loginState = -1438868859;
							SpriteDrawer2.recordFailure(response, 1968066797);
							RegionTiles.setViewMode(response, 565424103);
							ClientConfig.session.flushOutgoing((byte) 46);
							RequirementFilter.updateLoginIcon(-1621743059);
							return;
						}

						ClientConfig.seedTime = ClientConfig.session.buffer.readLong(-1613675617) * 7464785351144927255L;
						ClientConfig.session.buffer.position = 0;
						// memberWorld decides which state follows the handshake reply.
						if (ClientConfig.memberWorld) {
							ClientConfig.loginState = 465158545;
						} else {
							ClientConfig.loginState = 162265942;
						}
					}

					// State 273 builds the session request: a type byte, a 2-byte size
					// placeholder, two fixed ints, a mode byte at error count 274, then a block
					// passed through encryptRsa that holds session data, options, login parameter,
					// random padding, client uid and locale.
					if (273 == ClientConfig.loginState * 70420353) {
						RecycledBuffer packet = GameUtil.allocatePacket(155660853);
						packet.buffer.writeByte(995695803 * LoginPacketType.sessionRequest.id, -1534475787);
						packet.buffer.writeShort(0, 2129733201);
						// sizeStart marks where the size field starts counting; writeSizeShort
						// later stores position minus sizeStart in the placeholder.
						int sizeStart = packet.buffer.position * 512274307;
						packet.buffer.writeInt(895, 2048974748);
						packet.buffer.writeInt(1, 2135739002);
						if (-216697747 * ClientException.errorCount == 274) {
							packet.buffer.writeByte(client.clientMode * 2116740773 == 3 ? 1 : 0, -1567364060);
						}

						BufferReader block = PacketReader.createBuffer((short) -23754);
						BufferReader2.writeSessionPrefix(block, ClientConfig.sessionId * -1532020937);
						// cachedSessionId keeps a copy of the session id sent in this request.
						CalendarHolder.cachedSessionId = 9086917492938374007L * ClientConfig.sessionId;
						block.writeByte(ClientConfig.sessionId * -1532020937, -2010066017);
						block.writeByte(ClientOptions.current.getValue(), -931921781);
						block.writeInt(client.loginParameter * -318514223, 2123343397);

						// Five random ints in the range 0 to 99999998 are added as padding to the
						// block before encryption.
						for (int i = 0; i < 5; ++i) {
							block.writeInt((int) (Math.random() * 9.9999999E7D), 2048458861);
						}

						block.writeLong(2938442206597862059L * client.clientUid);
						block.writeByte(-1309409187 * client.localeInfo.index, -1621310289);
						block.writeByte((int) (Math.random() * 9.9999999E7D), -870684706);
						// encryptRsa runs on the finished block, so any field added to block must
						// be written before this call.
						block.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
						packet.buffer.writeBytes(block.data, 0, 512274307 * block.position, -910680016);
						packet.buffer.writeSizeShort(512274307 * packet.buffer.position - sizeStart, (byte) 74);
						ClientConfig.session.queuePacket(packet, -331389175);
						ClientConfig.session.flush(-839311657);
						ClientConfig.loginState = 227183785;
					}

					// State 41 reads a 2-byte length and keeps it in buffer.position; state 54
					// uses buffer.position as its byte count.
					if (41 == 70420353 * ClientConfig.loginState) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(2, (byte) -49)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 2, 288474572);
						ClientConfig.session.buffer.position = 0;
						ClientConfig.session.buffer.position = ClientConfig.session.buffer.readUnsignedShort((byte) 0) * 1559713579;
						ClientConfig.loginState = -1795888330;
					}

					// State 54 reads that many bytes, decrypts them with decryptXtea using
					// seedKeys, and shows the string they hold as login text.
					if (70420353 * ClientConfig.loginState == 54) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(512274307 * ClientConfig.session.buffer.position, (byte) -93)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, ClientConfig.session.buffer.position * 512274307, 288474572);
						ClientConfig.session.buffer.decryptXtea(ClientConfig.seedKeys, -1064503955);
						ClientConfig.session.buffer.position = 0;
						String message = ClientConfig.session.buffer.readString(-767904069);
						ClientConfig.session.buffer.position = 0;
						ObjectDefinition.display(message, true, ScriptOpcode.loginText.getValue(1870085755), client.messageTarget, (short) -13098);
						ClientConfig.loginState = 768108479;
					}

					// State 63 consumes one byte and only moves on when it is 1; any other byte
					// leaves the state unchanged, so the same check runs again on the next call.
					if (70420353 * ClientConfig.loginState == 63) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -120)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1, 288474572);
						if (1 == (ClientConfig.session.buffer.data[0] & 255)) {
							ClientConfig.loginState = 1330672454;
						}
					}

					// State 70 reads 16 bytes, decrypts them with seedKeys, and reads two longs
					// from them as loginUid and sessionSalt.
					if (70 == ClientConfig.loginState * 70420353) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(16, (byte) -48)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 16, 288474572);
						ClientConfig.session.buffer.position = -814386512;
						ClientConfig.session.buffer.decryptXtea(ClientConfig.seedKeys, -493453332);
						ClientConfig.session.buffer.position = 0;
						ClientConfig.loginUid = ClientConfig.session.buffer.readLong(-1613675617) * -4732659698363044193L;
						ClientConfig.sessionSalt = ClientConfig.session.buffer.readLong(-1613675617) * 7896623423036083979L;
						ClientConfig.loginState = 162265942;
					}

					// State 86 writes the main login packet. The error count chooses between two
					// field layouts (274 selects the first). memberWorld switches the packet type
					// to reconnect and leaves out the fixed ints, identity block and account part.
					if (86 == ClientConfig.loginState * 70420353) {
						ClientConfig.session.buffer.position = 0;
						ClientConfig.session.resetBuffers(65280);
						RecycledBuffer packet = GameUtil.allocatePacket(-1902817703);
						BitReader out = packet.buffer;
						if (274 == -216697747 * ClientException.errorCount) {
							LoginPacketType packetType;
							if (ClientConfig.memberWorld) {
								packetType = LoginPacketType.reconnect;
							} else {
								packetType = LoginPacketType.loginPrimary;
							}

							out.writeByte(995695803 * packetType.id, -1555166317);
							out.writeShort(0, -734700962);
							int sizeStart = out.position * 512274307;
							// cipherStart begins right after the size field and moves past the
							// identity block when one is written, so encryptXtea covers only the
							// fields written after that point.
							int cipherStart = out.position * 512274307;
							if (!ClientConfig.memberWorld) {
								out.writeInt(895, 2126241958);
								out.writeInt(1, 2087340777);
								out.writeByte(2116740773 * client.clientMode == 3 ? 1 : 0, -1619248604);
								int blockStart = 512274307 * out.position;
								BufferReader identityBlock = ModeFlag.buildIdentityBlock(-925961278);
								out.writeBytes(identityBlock.data, 0, 512274307 * identityBlock.position, -1276299381);
								cipherStart = out.position * 512274307;
								// A flag byte of 1 means loginUid is -1 and the account name
								// follows as a string; 0 means the stored loginUid is sent as a
								// long.
								out.writeByte(-4642286228803670689L * ClientConfig.loginUid == -1L ? 1 : 0, -951463754);
								if (-1L == -4642286228803670689L * ClientConfig.loginUid) {
									out.writeString(ClientConfig.accountName, 1631007616);
								} else {
									out.writeLong(-4642286228803670689L * ClientConfig.loginUid);
								}
							}

							out.writeByte(Platform2.getDisplayMode(1960423954), -1437811013);
							out.writeShort(ClientOptions2.canvasWidth * -1657372973, 1829121831);
							out.writeShort(-1106506047 * ClientUtils2.canvasHeight, -891687614);
							out.writeByte(Globals.settings.displayOption.getValue((byte) -6), -1306035871);
							PlayerData.writeMachineInfo(out, 1796099794);
							out.writeString(client.clientToken, 1401192598);
							out.writeInt(-318514223 * client.loginParameter, 2131940001);
							// The settings block is written with a one-byte length before its
							// bytes, so it must stay under 256 bytes.
							BufferReader settingsBlock = Globals.settings.encode(-1447363013);
							out.writeByte(settingsBlock.position * 512274307, -1357539298);
							out.writeBytes(settingsBlock.data, 0, 512274307 * settingsBlock.position, 148479465);
							// loginSent is set only in this first layout.
							client.loginSent = true;
							BufferReader systemBlock = new BufferReader(ClientFlags2.systemInfo.getEncodedSize((byte) -98));
							ClientFlags2.systemInfo.encode(systemBlock, -177921259);
							out.writeBytes(systemBlock.data, 0, systemBlock.data.length, 1616053596);
							out.writeInt(197141693 * client.buildNumber, 2134001469);
							out.writeInt(134163287 * client.subBuild, 2103830847);
							out.writeInt(client.archiveChecksum * 1413071943, 2114696377);
							out.writeInt(633515869 * client.worldNumber, 2108519250);
							out.writeInt(1866426049 * client.worldFlags, 2107696183);
							out.writeString(ClientFlags3.sessionTag, 1301010247);
							// A presence byte precedes optionalToken, which is written only when
							// it is non-null.
							out.writeByte(null == client.optionalToken ? 0 : 1, -1141379656);
							if (null != client.optionalToken) {
								out.writeString(client.optionalToken, 1767046052);
							}

							out.writeByte(client.lowDetail ? 1 : 0, -1251781558);
							out.writeByte(client.soundEnabled ? 1 : 0, -860145488);
							out.writeByte(SpriteDrawer3.clientFlags * 2136078337 & 1, -1286044734);
							out.writeInt(client.referrerId * -2039076271, 2093847390);
							out.writeString(client.referrerToken, 831507259);
							// Writes 0 when currentWorld exists and its world id equals the
							// ObjectListLoader session's world id, otherwise 1.
							out.writeByte(null != ObjectListLoader.currentWorld && -463601807 * ObjectListLoader.currentWorld.worldId == ObjectListLoader.session.worldId * -463601807 ? 0 : 1, -1646475372);
							out.writeShort(GameEndpoint.session.worldId * -463601807, -2088769959);
							ClientUtils3.appendFooter(out, 135691175);
							// Encryption covers everything from cipherStart up to and including
							// the footer and runs before writeSizeShort, so the size field counts
							// the encrypted bytes.
							out.encryptXtea(ClientConfig.seedKeys, cipherStart, out.position * 512274307, (short) -725);
							out.writeSizeShort(out.position * 512274307 - sizeStart, (byte) -16);
						} else {
							LoginPacketType packetType;
							if (ClientConfig.memberWorld) {
								packetType = LoginPacketType.reconnect;
							} else {
								packetType = LoginPacketType.loginSecondary;
							}

							out.writeByte(packetType.id * 995695803, -1491326493);
							out.writeShort(0, -1862468210);
							int sizeStart = out.position * 512274307;
							int cipherStart = out.position * 512274307;
							if (!ClientConfig.memberWorld) {
								out.writeInt(895, 2061829113);
								out.writeInt(1, 2110471778);
								BufferReader identityBlock = ModeFlag.buildIdentityBlock(-925961278);
								out.writeBytes(identityBlock.data, 0, identityBlock.position * 512274307, 681898850);
								cipherStart = 512274307 * out.position;
								out.writeByte(-4642286228803670689L * ClientConfig.loginUid == -1L ? 1 : 0, -1739453062);
								if (-4642286228803670689L * ClientConfig.loginUid == -1L) {
									out.writeString(ClientConfig.accountName, 1378974814);
								} else {
									out.writeLong(-4642286228803670689L * ClientConfig.loginUid);
								}
							}

							out.writeByte(-1309409187 * client.localeInfo.index, -1641694018);
							out.writeByte(ClientOptions.current.getValue(), -1829728575);
							out.writeByte(Platform2.getDisplayMode(557354520), -1994696445);
							out.writeShort(-1657372973 * ClientOptions2.canvasWidth, 390295777);
							out.writeShort(ClientUtils2.canvasHeight * -1106506047, 1122137405);
							out.writeByte(Globals.settings.displayOption.getValue((byte) 9), -2102063309);
							PlayerData.writeMachineInfo(out, 1650173524);
							out.writeString(client.clientToken, 1082036058);
							BufferReader settingsBlock = Globals.settings.encode(-1503105219);
							out.writeByte(settingsBlock.position * 512274307, -1178565014);
							out.writeBytes(settingsBlock.data, 0, settingsBlock.position * 512274307, 214341275);
							BufferReader systemBlock = new BufferReader(ClientFlags2.systemInfo.getEncodedSize((byte) 27));
							ClientFlags2.systemInfo.encode(systemBlock, -177921259);
							out.writeBytes(systemBlock.data, 0, systemBlock.data.length, -234524833);
							out.writeInt(client.buildNumber * 197141693, 2079219983);
							out.writeString(ClientFlags3.sessionTag, 1236403940);
							out.writeInt(-318514223 * client.loginParameter, 2120431520);
							out.writeInt(client.referrerId * -2039076271, 2048880653);
							out.writeString(client.referrerToken, 61352407);
							out.writeByte(2136078337 * SpriteDrawer3.clientFlags & 1, -1862830201);
							ClientUtils3.appendFooter(out, -159389939);
							out.encryptXtea(ClientConfig.seedKeys, cipherStart, 512274307 * out.position, (short) -13553);
							out.writeSizeShort(out.position * 512274307 - sizeStart, (byte) 15);
						}

						// After sending, encryptCipher is seeded from seedKeys, then each of the
						// four keys is raised by 50 in place and decryptCipher is seeded from the
						// result, so the two directions start from different seeds.
						ClientConfig.session.queuePacket(packet, -1347146771);
						ClientConfig.session.flush(-839311657);
						ClientConfig.session.encryptCipher = new PseudoRandomGenerator(ClientConfig.seedKeys);
						int[] keys = ClientConfig.seedKeys;

						for (int i = 0; i < 4; ++i) {
							keys[i] += 50;
						}

						ClientConfig.session.decryptCipher = new PseudoRandomGenerator(ClientConfig.seedKeys);
						new PseudoRandomGenerator(ClientConfig.seedKeys);
						// The incoming buffer uses decryptCipher from here on, and seedKeys is
						// cleared once the ciphers exist.
						ClientConfig.session.buffer.setCipher(ClientConfig.session.decryptCipher, (byte) 1);
						ClientConfig.seedKeys = null;
						ClientConfig.loginState = -421937314;
					}

					// State 94 reads one response byte: 21, 52, 2, 15 and 53 lead to later states;
					// 1 and 42 set a view mode and stop; 23 retries while under three attempts; 35
					// may switch to reconnect; most other codes end the attempt with that code as
					// view mode.
					if (ClientConfig.loginState * 70420353 == 94) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -115)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1, 288474572);
						int response = ClientConfig.session.buffer.readUnsignedByte(1531328647);
						ClientConfig.session.buffer.position = 0;
						if (response == 21) {
							ClientConfig.loginState = -757317504;
						} else if (response == 1) {
							ClientConfig.loginState = 1287393892;
							RegionTiles.setViewMode(response, -795029109);
							return;
						} else if (52 == response) {
							// Response 52 is kept in SpriteDrawer4.pendingResponse before the
							// state changes.
							SpriteDrawer4.pendingResponse = response * -1053438921;
							ClientConfig.loginState = -32487587;
						} else if (response == 2) {
							// With logoutRequested set, response 2 clears the flag and returns to
							// the retry state instead of continuing.
							if (ClientConfig.logoutRequested) {
								ClientConfig.logoutRequested = false;
								ClientConfig.loginState = -1168406512;
								return;
							}

							// At error count 274 activeFilter is reset before moving on, and its
							// table is filled again in state 266.
							if (274 == ClientException.errorCount * -216697747) {
								ObjectFilter2.activeFilter.reset(-1311772149);
								ClientConfig.loginState = -75766149;
							} else {
								ClientConfig.loginState = -1071058413;
							}
						} else if (15 == response) {
							ClientConfig.session.packetLength = -366379222;
							ClientConfig.loginState = 1135918925;
						} else if (response == 23 && ClientConfig.attemptCount * 56130661 < 3) {
							ClientConfig.failureCounter = 0;
							ClientConfig.attemptCount += 1607980397;
							ClientConfig.loginState = -1168406512;
							ClientConfig.session.flushOutgoing((byte) 19);
							return;
						} else if (42 == response) {
							ClientConfig.loginState = -887153190;
							RegionTiles.setViewMode(response, 1677150610);
							return;
						} else {
							// For error count 166 outside client mode 10, response 49 keeps the
							// current state and only reports the code when lastErrorCode is not
							// 52.
							if (-216697747 * ClientException.errorCount == 166 && 49 == response && 10 != client.clientMode * 2116740773) {
								if (ClientConfig.lastErrorCode * -1337918563 != 52) {
									RegionTiles.setViewMode(response, -1551307321);
								}

								return;
							}

							// Response 35 with canReconnect, a known sessionId and memberWorld not
							// yet set turns memberWorld on and retries, so the next login packet
							// uses the reconnect type.
							if (ClientConfig.canReconnect && !ClientConfig.memberWorld && -1 != -1532020937 * ClientConfig.sessionId && response == 35) {
								ClientConfig.memberWorld = true;
								ClientConfig.failureCounter = 0;
								ClientConfig.loginState = -1168406512;
								ClientConfig.session.flushOutgoing((byte) 15);
								return;
							}

							// Of the remaining codes only 53 continues; every other code ends the
							// attempt with that code as view mode, a flush and a login icon
							// update.
							if (53 != response) {
								ClientConfig.loginState = -1438868859;
								RegionTiles.setViewMode(response, -886565958);
								ClientConfig.session.flushOutgoing((byte) 101);
								RequirementFilter.updateLoginIcon(-1351508979);
								return;
							}

							ClientConfig.loginState = -1492995727;
						}
					}

					// State 128 reads one byte into zoneSelection and ends the attempt with view
					// mode 21.
					if (128 == ClientConfig.loginState * 70420353) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -90)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1, 288474572);
						ClientConfig.zoneSelection = (ClientConfig.session.buffer.data[0] & 255) * -158145062;
						ClientConfig.loginState = -1438868859;
						RegionTiles.setViewMode(21, -812438676);
						ClientConfig.session.flushOutgoing((byte) 111);
						RequirementFilter.updateLoginIcon(-1250717843);
						return;
					}

					// State 218 reads a big-endian 16-bit profileCode: bytes 0x01 and 0x2C give
					// 300.
					if (70420353 * ClientConfig.loginState == 218) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(2, (byte) -53)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 2, 288474572);
						ClientConfig.profileCode = 1514380813 * (((ClientConfig.session.buffer.data[0] & 255) << 8) + (ClientConfig.session.buffer.data[1] & 255));
						ClientConfig.loginState = -421937314;
						return;
					}

					// State 241 reads a 4-byte dataLength and ends the attempt with view mode 53.
					if (ClientConfig.loginState * 70420353 == 241) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(4, (byte) -102)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 4, 288474572);
						ClientConfig.dataLength = ClientConfig.session.buffer.readInt((byte) 17) * -1845262069;
						ClientConfig.session.buffer.position = 0;
						ClientConfig.loginState = -1438868859;
						RegionTiles.setViewMode(53, -1168506393);
						ClientConfig.session.flushOutgoing((byte) 119);
						RequirementFilter.updateLoginIcon(511783831);
						return;
					}

					// State 195 reads the extra bytes of a pending response: one byte for 29, or
					// one byte plus a big-endian 16-bit value for 45; any other pending value
					// throws IllegalStateException, which the outer catch wraps.
					if (195 == 70420353 * ClientConfig.loginState) {
						if (29 == SpriteDrawer4.pendingResponse * -1892177529) {
							if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -17)) {
								return;
							}

							ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1, 288474572);
							ClientConfig.primaryCode = (ClientConfig.session.buffer.data[0] & 255) * 2060001923;
						} else {
							if (45 != SpriteDrawer4.pendingResponse * -1892177529) {
								throw new IllegalStateException();
							}

							if (!ClientConfig.session.getStream(2078482529).isAvailable(3, (byte) -8)) {
								return;
							}

							ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 3, 288474572);
							ClientConfig.primaryCode = (ClientConfig.session.buffer.data[0] & 255) * 2060001923;
							ClientConfig.secondaryCode = (((ClientConfig.session.buffer.data[1] & 255) << 8) + (ClientConfig.session.buffer.data[2] & 255)) * 537855285;
						}

						ClientConfig.loginState = -1438868859;
						RegionTiles.setViewMode(-1892177529 * SpriteDrawer4.pendingResponse, 1913899088);
						ClientConfig.session.flushOutgoing((byte) 117);
						RequirementFilter.updateLoginIcon(818520390);
						// When the client mode allows relogin, the client returns to the lobby and
						// the pending response is kept as lastWorldCode.
						if (ClientFlags4.allowsRelogin(client.clientMode * 2116740773, (byte) -51)) {
							SpriteDrawer5.returnToLobby(true, (byte) 0);
							ClientConfig.lastWorldCode = 1548872195 * SpriteDrawer4.pendingResponse;
						}

						return;
					}

					// State 221 reads a 2-byte message length into ClientOptions3.messageLength
					// for state 233.
					if (ClientConfig.loginState * 70420353 == 221) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(2, (byte) -51)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 2, 288474572);
						ClientConfig.session.buffer.position = 0;
						ClientOptions3.messageLength = ClientConfig.session.buffer.readUnsignedShort((byte) 0) * -1666857403;
						ClientConfig.session.buffer.position = 0;
						ClientConfig.loginState = -908792471;
						return;
					}

					// State 233 reads the message into an array one byte longer than the message,
					// leaving one zero byte at the end, and displays it as a versioned string.
					if (233 == ClientConfig.loginState * 70420353) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(ClientOptions3.messageLength * 993877133, (byte) -120)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 993877133 * ClientOptions3.messageLength, 288474572);
						ClientConfig.session.buffer.position = 0;
						byte[] messageBytes = new byte[993877133 * ClientOptions3.messageLength + 1];
						ClientConfig.session.buffer.readBytes(messageBytes, 0, 993877133 * ClientOptions3.messageLength, -1457063820);
						ClientConfig.session.buffer.position = 0;
						RegionTiles.displayMessage(new BufferReader(messageBytes).readVersionedString(1624343099), true, client.messageTarget, 1490053728);
						RegionTiles.setViewMode(SpriteDrawer4.pendingResponse * -1892177529, 1866390820);
						// For error count 166 outside client mode 10 the connection stays open and
						// the state becomes the one also set after the login packet is sent;
						// otherwise the attempt ends.
						if (166 == -216697747 * ClientException.errorCount && 10 != 2116740773 * client.clientMode) {
							ClientConfig.loginState = -421937314;
							return;
						}

						ClientConfig.loginState = -1438868859;
						ClientConfig.session.flushOutgoing((byte) 79);
						RequirementFilter.updateLoginIcon(755037890);
						return;
					}

					// State 251 reads a 2-byte payload length into packetLength for state 266.
					if (70420353 * ClientConfig.loginState == 251) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(2, (byte) -23)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 2, 288474572);
						ClientConfig.session.buffer.position = 0;
						ClientConfig.session.packetLength = ClientConfig.session.buffer.readUnsignedShort((byte) 0) * 183189611;
						ClientConfig.loginState = -97405430;
					}

					// State 266 reads the payload; a first byte of 1 asks for an acknowledgement.
					// Entries are then read through sharedCache.readEntry into activeFilter's
					// table until the payload is used up, which relies on each readEntry advancing
					// the buffer position.
					if (ClientConfig.loginState * 70420353 == 266) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(ClientConfig.session.packetLength * 1812163651, (byte) -55)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, ClientConfig.session.packetLength * 1812163651, 288474572);
						ClientConfig.session.buffer.position = 0;
						boolean sendAck = ClientConfig.session.buffer.readUnsignedByte(2147050506) == 1;

						while (ClientConfig.session.buffer.position * 512274307 < 1812163651 * ClientConfig.session.packetLength) {
							Operation entry = sharedCache.readEntry(ClientConfig.session.buffer, -1379528276);
							ObjectFilter2.activeFilter.table.put(-332256825 * entry.key, entry.value, 1744310660);
						}

						// With an acknowledgement, a one-byte acknowledge packet is sent before
						// moving on; the two branches lead to different states.
						if (sendAck) {
							RecycledBuffer ack = GameUtil.allocatePacket(-1454143748);
							ack.buffer.writeByte(995695803 * LoginPacketType.acknowledge.id, -975481016);
							ClientConfig.session.queuePacket(ack, 870212379);
							ClientConfig.session.flush(-839311657);
							ClientConfig.loginState = -1049419132;
						} else {
							ClientConfig.loginState = -75766149;
						}
					}

					// State 132 reads one byte: 2 continues, 29 and 45 are kept in pendingResponse
					// for the state that reads their extra bytes, and any other code ends the
					// attempt and may return to the lobby.
					if (132 == 70420353 * ClientConfig.loginState) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -58)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1, 288474572);
						int response = ClientConfig.session.buffer.data[0] & 255;
						if (response != 2) {
							if (response == 29 || response == 45) {
								SpriteDrawer4.pendingResponse = response * -1053438921;
								ClientConfig.loginState = -281310653;
								return;
							}

							ClientConfig.loginState = -1438868859;
							RegionTiles.setViewMode(response, 1104584245);
							ClientConfig.session.flushOutgoing((byte) 26);
							RequirementFilter.updateLoginIcon(-1477952757);
							if (ClientFlags4.allowsRelogin(2116740773 * client.clientMode, (byte) -61)) {
								SpriteDrawer5.returnToLobby(true, (byte) 0);
								ClientConfig.lastWorldCode = -776820059 * response;
							}

							return;
						}

						ClientConfig.loginState = -1071058413;
					}

					// State 147 reads the one-byte length of the account block for state 152.
					if (70420353 * ClientConfig.loginState == 147) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -13)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1, 288474572);
						SyncState.responseLength = 1050257213 * (ClientConfig.session.buffer.data[0] & 255);
						ClientConfig.loginState = 1785040024;
					}

					// State 152 reads the account block. Its field order differs between the two
					// error-count layouts, and fields must be read in exactly this order because
					// each read advances inBuffer.
					if (152 == ClientConfig.loginState * 70420353) {
						BitReader inBuffer = ClientConfig.session.buffer;
						if (274 == -216697747 * ClientException.errorCount) {
							if (!ClientConfig.session.getStream(2078482529).isAvailable(SyncState.responseLength * -493950955, (byte) -2)) {
								return;
							}

							ClientConfig.session.getStream(2078482529).read(inBuffer.data, 0, -493950955 * SyncState.responseLength, 288474572);
							inBuffer.position = 0;
							SetupLauncher.readAccountInfo(inBuffer, 2033725704);
							client.staffLevel = inBuffer.readUnsignedByte(1582705192) * -1939478509;
							client.accountFlags = inBuffer.readUnsignedByte(924968255) * -1930496903;
							client.accountLocked = inBuffer.readUnsignedByte(850970538) == 1;
							client.accountRestricted = inBuffer.readUnsignedByte(446378960) == 1;
							client.zapEnabled = inBuffer.readUnsignedByte(1813961422) == 1;
							client.accountVerified = inBuffer.readUnsignedByte(1888409888) == 1;
							client.accountIndex = inBuffer.readUnsignedShort((byte) 0) * 1917716341;
							client.accountMember = inBuffer.readUnsignedByte(767490482) == 1;
							// readMedium reads a 3-byte value.
							SetSessionTask.sessionValue = inBuffer.readMedium(-948324586) * 2056040895;
							client.membersMode = inBuffer.readUnsignedByte(1976746724) == 1;
							ObjectFilter3.displayName = inBuffer.readVersionedString(-283146238);
							// serverTimeOffset is the server timestamp minus CompassState.now at
							// the moment of reading.
							SceneFlags2.serverTimeOffset = (inBuffer.readTimestamp((short) 591) - CompassState.now(-2095226237)) * -4405958514071100883L;
							// membersMode is passed to the event queue's settings, the scene
							// settings, Registry2.handler and the minimap, so each of them
							// receives the same value.
							client.eventQueue.getSettings(-2002448712).setMembersMode(client.membersMode, 1155626806);
							Cursor.instance.getScene(1510629307).getSettings(-857003370).setMembersMode(client.membersMode, -168635963);
							Registry2.handler.setMembersMode(client.membersMode, -667527485);
							CompassState.minimap.setMembersMode(client.membersMode, -2123015337);
						} else {
							if (!ClientConfig.session.getStream(2078482529).isAvailable(SyncState.responseLength * -493950955, (byte) -3)) {
								return;
							}

							ClientConfig.session.getStream(2078482529).read(inBuffer.data, 0, -493950955 * SyncState.responseLength, 288474572);
							inBuffer.position = 0;
							SetupLauncher.readAccountInfo(inBuffer, 1983726298);
							client.staffLevel = inBuffer.readUnsignedByte(698618010) * -1939478509;
							client.accountFlags = inBuffer.readUnsignedByte(1020319477) * -1930496903;
							client.accountLocked = inBuffer.readUnsignedByte(2047095335) == 1;
							SetSessionTask.sessionValue = inBuffer.readMedium(-19041494) * 2056040895;
							// titleId is cast to byte, so values above 127 become negative.
							PlayerData.localPlayer.titleId = (byte) inBuffer.readUnsignedByte(961813625);
							client.accountRestricted = inBuffer.readUnsignedByte(1639207328) == 1;
							client.zapEnabled = inBuffer.readUnsignedByte(1300158262) == 1;
							SceneFlags3.serverTime = inBuffer.readLong(-1613675617) * 8638711101964310953L;
							// This layout reads serverTime as a long first, then subtracts both
							// now and a readTimeOffset value to form the offset.
							SceneFlags2.serverTimeOffset = (SceneFlags3.serverTime * 7311216927933684377L - CompassState.now(-2123649966) - inBuffer.readTimeOffset((byte) -48)) * -4405958514071100883L;
							// Bit 0 of accountBits sets accountMember and bit 1 sets
							// secondaryFlag: 3 sets both, 2 only the second.
							int accountBits = inBuffer.readUnsignedByte(669988478);
							client.accountMember = (accountBits & 1) != 0;
							SlotFlags.secondaryFlag = (accountBits & 2) != 0;
							ZoneInfo.membershipExpiry = inBuffer.readInt((byte) -7) * -131773961;
							SlotInfo.subscriptionDays = inBuffer.readInt((byte) -1) * 1545478231;
							SlotFlags2.recoveryDays = inBuffer.readUnsignedShort((byte) 0) * -1771054551;
							MathUtil.unreadMessages = inBuffer.readUnsignedShort((byte) 0) * 745403021;
							SceneRegion.lastLoginDays = inBuffer.readUnsignedShort((byte) 0) * -2124942625;
							InstanceFactory.lastLoginIp = inBuffer.readInt((byte) 65) * 776271021;
							// A separate thread is started with the last login address, and this
							// method continues without waiting for it.
							BitReader.hostLookup = new Runnable2(-934506715 * InstanceFactory.lastLoginIp);
							(new Thread(BitReader.hostLookup)).start();
							ClientFlags6.emailStatus = inBuffer.readUnsignedByte(1552054778) * 2019271097;
							ZipFlags.creditDays = inBuffer.readUnsignedShort((byte) 0) * -1707710121;
							NameTable.graceDays = inBuffer.readUnsignedShort((byte) 0) * 677308323;
							QueryGate.hasPin = inBuffer.readUnsignedByte(889006014) == 1;
							// player and playerAlias are the same object, so the name string ends
							// up in StringCache.playerName and in both name fields of the local
							// player.
							PlayerEntity player = PlayerData.localPlayer;
							PlayerEntity playerAlias = PlayerData.localPlayer;
							String name = inBuffer.readString(-1066119197);
							StringCache.playerName = name;
							playerAlias.displayName = name;
							player.name = name;
							WorldLoader.worldType = inBuffer.readUnsignedByte(1839144398) * -1860214183;
							Constants.accountId = inBuffer.readInt((byte) -6) * 1364957287;
							ObjectListLoader.currentWorld = new ServerEndpoint();
							ObjectListLoader.currentWorld.worldId = inBuffer.readUnsignedShort((byte) 0) * 2101404049;
							// A world id of 65535 read from the buffer is replaced by a different
							// stored value.
							if (-463601807 * ObjectListLoader.currentWorld.worldId == 65535) {
								ObjectListLoader.currentWorld.worldId = -2101404049;
							}

							ObjectListLoader.currentWorld.host = inBuffer.readString(-1446552472);
							ObjectListLoader.currentWorld.port = inBuffer.readUnsignedShort((byte) 0) * -164427957;
							ObjectListLoader.currentWorld.securePort = inBuffer.readUnsignedShort((byte) 0) * -1533509623;
							// reconnectWorld runs only outside production, in staging only below
							// staff level 2, and only when the ObjectListLoader session supports
							// loginType.
							if (Flagged.production != Launcher2.environment && (Launcher2.environment != Flagged.staging || client.staffLevel * 1603936795 < 2) && ObjectListLoader.session.supports(ObjectListLoader.loginType, 1830053881)) {
								Platform3.reconnectWorld(-186228552);
							}
						}

						// When zapEnabled is set, the browser script function "zap" is called. If
						// that throws and scriptFallback is set, the applet opens blank.ws in the
						// "tbi" frame instead. Every exception here is caught, so login continues
						// either way.
						if (client.zapEnabled) {
							try {
								BrowserScriptBridge.call(ClientHost.applet, "zap", 2018447796);
							} catch (Throwable e) {
								if (client.scriptFallback) {
									try {
										ClientHost.applet.getAppletContext().showDocument(new URL(ClientHost.applet.getCodeBase(), "blank.ws"), "tbi");
									} catch (Exception e2) {
									}
								}
							}
						} else {
							try {
								BrowserScriptBridge.call(ClientHost.applet, "unzap", 1846760683);
							} catch (Throwable e) {
							}
						}

						// In the development environment the main interface is refreshed after
						// login data arrives.
						if (Launcher2.environment == Flagged.development) {
							ScriptOpcode.mainInterface.refresh(179691944);
						}

						// Outside error count 274 login completes here with view mode 2, the login
						// screen cleared, game state 2 and no current packet; at 274 a further
						// packet is read first.
						if (ClientException.errorCount * -216697747 != 274) {
							ClientConfig.loginState = -1438868859;
							RegionTiles.setViewMode(2, -412452084);
							Display.clearLoginScreen((byte) 1);
							SessionUtil.setGameState(2, -902818874);
							ClientConfig.session.currentPacket = null;
							return;
						}

						ClientConfig.loginState = 32430256;
					}

					// State 176 reads three bytes without parsing them; they stay in the buffer
					// for the opcode step.
					if (70420353 * ClientConfig.loginState == 176) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(3, (byte) -29)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 3, 288474572);
						ClientConfig.loginState = -551773000;
					}

					// State 184: when hasLargeOpcode reports it, one more byte is read into index
					// 3 after the three already there; currentPacket is then looked up by opcode
					// and packetLength is read.
					if (184 == ClientConfig.loginState * 70420353) {
						BitReader inBuffer = ClientConfig.session.buffer;
						inBuffer.position = 0;
						if (inBuffer.hasLargeOpcode(-799677029)) {
							if (!ClientConfig.session.getStream(2078482529).isAvailable(1, (byte) -14)) {
								return;
							}

							ClientConfig.session.getStream(2078482529).read(inBuffer.data, 3, 1, 288474572);
						}

						ClientConfig.session.currentPacket = ObjectListLoader2.values(-177921259)[inBuffer.readOpcode((byte) 48)];
						ClientConfig.session.packetLength = inBuffer.readUnsignedShort((byte) 0) * 183189611;
						ClientConfig.loginState = 1763400743;
					}

					// State 167 reads packetLength bytes, clears ResourceCache and parses the
					// login payload. The unread rest goes to the event queue as a ScriptOps10
					// marked primary for staticRegionPacket and secondary otherwise.
					if (ClientConfig.loginState * 70420353 == 167) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(1812163651 * ClientConfig.session.packetLength, (byte) -50)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 1812163651 * ClientConfig.session.packetLength, 288474572);
						ClientConfig.session.buffer.position = 0;
						int length = 1812163651 * ClientConfig.session.packetLength;
						ClientConfig.loginState = -1438868859;
						RegionTiles.setViewMode(2, 675043411);
						ResourceCache.clear(1752059951);
						SceneFlags4.readLoginPayload(ClientConfig.session.buffer, -176122216);
						int remaining = length - ClientConfig.session.buffer.position * 512274307;
						BitReader payload = new BitReader(remaining);
						// The remainder is copied into a new BitReader and the position is
						// advanced past it, so the length check below only fails when
						// readLoginPayload itself read past the payload.
						System.arraycopy(ClientConfig.session.buffer.data, 512274307 * ClientConfig.session.buffer.position, payload.data, 0, remaining);
						ClientConfig.session.buffer.position += 1559713579 * remaining;
						if (ClientConfig.session.currentPacket == NameTable2.staticRegionPacket) {
							client.eventQueue.enqueue(new ScriptOps10(AccessMode.primary, payload), 395633158);
						} else {
							client.eventQueue.enqueue(new ScriptOps10(AccessMode.secondary, payload), -634337513);
						}

						// Consumed bytes must equal the payload length exactly; a mismatch throws
						// with position and length in the message.
						if (length != 512274307 * ClientConfig.session.buffer.position) {
							throw new RuntimeException(ClientConfig.session.buffer.position * 512274307 + " " + length);
						}

						ClientConfig.session.currentPacket = null;
						return;
					}

					// Only state 205 remains, and any other state ends the call here.
					if (ClientConfig.loginState * 70420353 != 205) {
						return;
					}

					// A packetLength of -2 means the real length has not been read yet and comes
					// as a 2-byte prefix.
					if (-2 == 1812163651 * ClientConfig.session.packetLength) {
						if (!ClientConfig.session.getStream(2078482529).isAvailable(2, (byte) -64)) {
							return;
						}

						ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, 2, 288474572);
						ClientConfig.session.buffer.position = 0;
						ClientConfig.session.packetLength = ClientConfig.session.buffer.readUnsignedShort((byte) 0) * 183189611;
					}

					if (!ClientConfig.session.getStream(2078482529).isAvailable(ClientConfig.session.packetLength * 1812163651, (byte) -51)) {
						return;
					}

					// The final state reads the payload, resets the lobby, parses it with
					// readLoginPayload and requires the parse to consume exactly length bytes.
					ClientConfig.session.getStream(2078482529).read(ClientConfig.session.buffer.data, 0, ClientConfig.session.packetLength * 1812163651, 288474572);
					ClientConfig.session.buffer.position = 0;
					int length = 1812163651 * ClientConfig.session.packetLength;
					ClientConfig.loginState = -1438868859;
					RegionTiles.setViewMode(15, 1359566300);
					SyncEntry.resetLobby(-874674054);
					SceneFlags4.readLoginPayload(ClientConfig.session.buffer, 2067774512);
					if (length != ClientConfig.session.buffer.position * 512274307) {
						throw new RuntimeException(512274307 * ClientConfig.session.buffer.position + " " + length);
					}

					ClientConfig.session.currentPacket = null;
					return;
				} catch (IOException ioException) {
					ClientConfig.session.flushOutgoing((byte) 18);
					if (ClientConfig.attemptCount * 56130661 < 3) {
						if (274 == -216697747 * ClientException.errorCount) {
							ObjectListLoader.session.available((byte) -74);
						} else {
							GameEndpoint.session.available((byte) -101);
						}

						ClientConfig.failureCounter = 0;
						ClientConfig.attemptCount += 1607980397;
						ClientConfig.loginState = -1168406512;
					} else {
						ClientConfig.loginState = -1438868859;
						RegionTiles.setViewMode(-4, -468749843);
						RequirementFilter.updateLoginIcon(-765916767);
					}

					return;
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "afn.k(" + ')');
		}
	}

	/**
	 * Reads one value with readUnsignedSmartSub1 and wraps it in a new Revision; a runtime failure
	 * while reading is rethrown through ErrorWrapper.wrap with a fixed tag.
	 */
	public static Revision decodeRevision(BufferReader buffer, byte dummy) {
		try {
			int value = buffer.readUnsignedSmartSub1(1093513973);
			Revision revision = new Revision(value);
			return revision;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "afn.x(" + ')');
		}
	}

}
