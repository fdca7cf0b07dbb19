/*
 * Draws bitmap-font glyphs into the int pixel array of a RasterSurface and holds a few unrelated
 * static helpers. The constructor unpacks each glyph image into parallel arrays indexed by
 * character code. Each draw override shifts the glyph by its offsets, clips its rectangle against
 * the surface clip bounds, and reduces that clipping to a source start index, a per-row source
 * skip and a per-row destination skip. It then hands these to a row loop that either paints every
 * nonzero mask byte in one colour or looks each byte up in the shared palette. The shape-clipped
 * variants further limit each row to the span given by a NameLookup's per-row offsets and lengths.
 */
package com.allabex;

public class RichTextRenderer_Sub2 extends RichTextRenderer {
	/**
	 * Palette taken from the first glyph image and used by every non-dynamic draw; a mask byte,
	 * read unsigned, is an index into it.
	 */
	int[] defaultPalette;
	/**
	 * One mask per character code, stored row by row. Each row is glyphWidths[c] bytes wide, and
	 * zero bytes are not drawn.
	 */
	byte[][] glyphPixels;
	int[] glyphWidths;
	/**
	 * Horizontal offset added to the pen x before drawing; indexed by character code, like the
	 * other per-glyph arrays.
	 */
	int[] glyphOffsetX;
	int[] glyphHeights;
	/**
	 * Vertical offset added to the pen y before drawing.
	 */
	int[] glyphOffsetY;
	/**
	 * Destination whose pixels, row step and clip bounds are read on every draw. A null pixel
	 * array makes every draw method return without drawing.
	 */
	RasterSurface surface;

	/**
	 * Draws one glyph clipped only to the surface's rectangular clip bounds; dynamic selects
	 * single-colour fill, otherwise the default palette is used.
	 */
	@Override
	void drawGlyphAlt(char c, int x, int y, int color, boolean dynamic) {
		// Returns before any array is read when the surface has no pixel buffer.
		if (surface.pixels == null) return;
		int dx = x + glyphOffsetX[c];
		int dy = y + glyphOffsetY[c];
		int w = glyphWidths[c];
		int h = glyphHeights[c];
		// This product is used as the number of int pixels between vertically adjacent destination
		// pixels.
		int stride = surface.stride * 175209313;
		// Index of the glyph's unclipped top-left pixel in the destination array.
		int offset = dy * stride + dx;
		// Destination step from the end of one drawn row to the start of the next. Drawing w
		// pixels and then adding it moves exactly one full row down.
		int modulus = stride - w;
		int xAdjust = 0;
		int yAdjust = 0;
		// Top clip. For example, with dy = -2 and a top bound of 0, two rows are dropped: h
		// shrinks by 2, the source start moves 2 full glyph rows (2 * w, with w still unclipped),
		// and the destination start moves 2 * stride.
		if (dy < surface.clipTop * -722654979) {
			int offsetY = surface.clipTop * -722654979 - dy;
			h -= offsetY;
			dy = surface.clipTop * -722654979;
			yAdjust += offsetY * w;
			offset += offsetY * stride;
		}
		// Bottom clip only shortens h. For example, dy = 95, h = 10 and a bottom bound of 100
		// leave h = 5.
		if (h + dy > surface.clipBottom * 2143239655)
			h -= dy + h - 2143239655 * surface.clipBottom;
		// Left clip. For example, with dx = -3, w = 10 and a left bound of 0: w becomes 7, the
		// source start and destination start each move 3 pixels, and both skips grow by 3. Each
		// row then advances 7 + 3 = 10 source bytes and 7 + (stride - 7) = stride destination
		// pixels.
		if (dx < surface.clipLeft * -1810840439) {
			int offsetX = surface.clipLeft * -1810840439 - dx;
			w -= offsetX;
			dx = -1810840439 * surface.clipLeft;
			yAdjust += offsetX;
			offset += offsetX;
			xAdjust += offsetX;
			modulus += offsetX;
		}
		// Right clip narrows w. The clipped-off pixels are added to both skips so each row still
		// advances one full glyph row and one full destination row.
		if (dx + w > surface.clipRight * 371254399) {
			int rightClip = dx + w - surface.clipRight * 371254399;
			w -= rightClip;
			xAdjust += rightClip;
			modulus += rightClip;
		}
		// A glyph wholly outside the clip bounds ends with a zero or negative width or height, and
		// nothing is drawn.
		if (w > 0 && h > 0) {
			// yAdjust is passed as the source start index and xAdjust as the per-row source skip.
			if (dynamic) fillMaskAlt(glyphPixels[c], surface.pixels, color, yAdjust, offset, w, h, modulus, xAdjust);
			else blitPalette(glyphPixels[c], surface.pixels, defaultPalette, yAdjust, offset, w, h, modulus, xAdjust);
		}
	}

	/**
	 * The width and height arrays are stored as given, not copied. glyphs must not be empty, since
	 * its first entry supplies the palette. Every array is indexed by character code, so each must
	 * cover every char that is drawn.
	 */
	RichTextRenderer_Sub2(RasterSurface surface, BitmapFont font, IndexedImageData[] glyphs, int[] glyphWidths, int[] glyphHeights) {
		super(surface, font);
		this.surface = surface;
		this.surface = surface;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		// Pixels and offsets are split into parallel arrays so the draw methods can index them
		// directly by char.
		glyphPixels = new byte[glyphs.length][];
		glyphOffsetY = new int[glyphs.length];
		glyphOffsetX = new int[glyphs.length];
		for (int idx = 0; idx < glyphs.length; idx++) {
			glyphPixels[idx] = glyphs[idx].pixels;
			glyphOffsetY[idx] = glyphs[idx].offsetY;
			glyphOffsetX[idx] = glyphs[idx].offsetX;
		}
		// A single palette serves every glyph, so the glyph images are expected to share the
		// palette of entry 0.
		defaultPalette = glyphs[0].palette;
	}

	/**
	 * Paints color wherever the mask byte is nonzero, over width by height pixels. Each row is
	 * followed by destSkip destination pixels and srcSkip mask bytes.
	 */
	void fillMask(byte[] mask, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
		// Counters run from negative values up to zero. Width is split into groups of four plus a
		// remainder: width 10 gives 2 groups and 2 leftover pixels.
		int blocks = -(width >> 2);
		int remainder = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int block = blocks; block < 0; block++) {
				// A zero mask byte leaves the destination pixel unchanged; only the index
				// advances.
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			for (int col = remainder; col < 0; col++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			// Moves both indices from the end of this drawn row to the start of the next.
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same unrolled single-colour loop as fillMask; the dynamic path of drawGlyph and drawGlyphAlt
	 * calls this one.
	 */
	void fillMaskAlt(byte[] mask, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
		int blocks = -(width >> 2);
		int remainder = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int block = blocks; block < 0; block++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			for (int col = remainder; col < 0; col++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	// Only the span of each row covered by the clip shape is drawn.
	void fillMaskClippedRows(byte[] mask, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int fullWidth, AbstractNetHelper shape, int shapeX, int shapeY) {
		// The clip shape must be a NameLookup, or this cast throws ClassCastException. Its offsets
		// and lengths give, for each shape row, where the allowed span starts (relative to shapeX)
		// and how many pixels it covers.
		NameLookup rows = (NameLookup) shape;
		int[] rowOffsets = rows.offsets;
		int[] rowLengths = rows.lengths;
		// Glyph x measured from the left clip bound. The shape spans are compared in this frame.
		int relX = x - surface.clipLeft * -1810840439;
		int startY = y;
		// When the shape starts below the glyph, the glyph rows above it are skipped. The source
		// moves by fullWidth per row because mask rows are the glyph's unclipped width.
		if (shapeY > startY) {
			startY = shapeY;
			destIndex += (shapeY - y) * (surface.stride * 175209313);
			srcIndex += fullWidth * (shapeY - y);
		}
		// Drawing stops at whichever ends first, the glyph or the shape's last row. For example,
		// shapeY = 10 with 5 shape rows and y + height = 20 give a limit of 15.
		int limit = rowOffsets.length + shapeY < y + height ? shapeY + rowOffsets.length : y + height;
		for (int j = startY; j < limit; j++) {
			int rowX = shapeX + rowOffsets[j - shapeY];
			int rowLength = rowLengths[j - shapeY];
			int visible = width;
			int overflow;
			// The glyph starts right of the span start, so the span is shortened by the overlap.
			// For example, relX = 5, rowX = 2 and rowLength = 6 leave 3 pixels to draw from glyph
			// column 0.
			if (relX > rowX) {
				overflow = relX - rowX;
				// The span ends before the glyph begins, so the whole row is skipped. Adding width
				// plus each skip moves exactly one row on both sides.
				if (overflow >= rowLength) {
					srcIndex += width + srcSkip;
					destIndex += destSkip + width;
					continue;
				}
				rowLength -= overflow;
			} else {
				// The span starts right of the glyph, so the leading glyph pixels are stepped
				// over. For example, relX = 5 and rowX = 8 skip 3 pixels and leave 7 visible.
				overflow = rowX - relX;
				if (overflow >= width) {
					srcIndex += width + srcSkip;
					destIndex += destSkip + width;
					continue;
				}
				srcIndex += overflow;
				visible -= overflow;
				destIndex += overflow;
			}
			// Draws the smaller of the visible width and the span length; rest is what remains to
			// step past. For example, with 7 visible and a span of 4: 4 pixels are drawn, rest =
			// 3, and 3 + 4 + 3 = 10 covers the row.
			int rest = 0;
			if (visible < rowLength) {
				rowLength = visible;
			} else {
				rest = visible - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			// rest plus the normal skip brings both indices to the start of the next row, as the
			// unclipped loops do.
			srcIndex += srcSkip + rest;
			destIndex += rest + destSkip;
		}
	}

	/**
	 * Palette form of the shape-clipped row loop: each visible nonzero mask byte is looked up in
	 * palette. color is accepted but not read here.
	 */
	void blitPaletteClipped(byte[] mask, int[] pixels, int[] palette, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int fullWidth, AbstractNetHelper shape, int shapeX, int shapeY) {
		NameLookup rows = (NameLookup) shape;
		int[] rowOffsets = rows.offsets;
		int[] rowLengths = rows.lengths;
		int relX = x - surface.clipLeft * -1810840439;
		int startY = y;
		if (shapeY > startY) {
			startY = shapeY;
			destIndex += surface.stride * 175209313 * (shapeY - y);
			srcIndex += fullWidth * (shapeY - y);
		}
		int limit = (rowOffsets.length + shapeY < y + height ? shapeY + rowOffsets.length : y + height);
		int rest = 0;
		for (int j = startY; j < limit; j++) {
			int rowX = rowOffsets[j - shapeY] + shapeX;
			int rowLength = rowLengths[j - shapeY];
			int visible = width;
			int overflow;
			if (relX > rowX) {
				overflow = relX - rowX;
				if (overflow >= rowLength) {
					srcIndex += srcSkip + width;
					destIndex += width + destSkip;
					continue;
				}
				rowLength -= overflow;
			} else {
				overflow = rowX - relX;
				if (overflow >= width) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				srcIndex += overflow;
				visible -= overflow;
				destIndex += overflow;
			}
			rest = 0;
			if (visible < rowLength) {
				rowLength = visible;
			} else {
				rest = visible - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				byte value;
				// A mask byte is signed, so masking with 0xff gives an index of 0 to 255; for
				// example, byte -1 selects entry 255.
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			srcIndex += srcSkip + rest;
			destIndex += rest + destSkip;
		}
	}

	/**
	 * Single-colour shape-clipped loop, with the same span arithmetic as fillMaskClippedRows; the
	 * dynamic branch of each shape-clipped draw uses it.
	 */
	void fillMaskClippedRowsAlt(byte[] mask, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int fullWidth, AbstractNetHelper shape, int shapeX, int shapeY) {
		NameLookup rows = (NameLookup) shape;
		int[] rowOffsets = rows.offsets;
		int[] rowLengths = rows.lengths;
		int relX = x - surface.clipLeft * -1810840439;
		int startY = y;
		if (shapeY > startY) {
			startY = shapeY;
			destIndex += (shapeY - y) * (surface.stride * 175209313);
			srcIndex += fullWidth * (shapeY - y);
		}
		int limit = rowOffsets.length + shapeY < y + height ? shapeY + rowOffsets.length : y + height;
		for (int j = startY; j < limit; j++) {
			int rowX = shapeX + rowOffsets[j - shapeY];
			int rowLength = rowLengths[j - shapeY];
			int visible = width;
			int overflow;
			if (relX > rowX) {
				overflow = relX - rowX;
				if (overflow >= rowLength) {
					srcIndex += width + srcSkip;
					destIndex += destSkip + width;
					continue;
				}
				rowLength -= overflow;
			} else {
				overflow = rowX - relX;
				if (overflow >= width) {
					srcIndex += width + srcSkip;
					destIndex += destSkip + width;
					continue;
				}
				srcIndex += overflow;
				visible -= overflow;
				destIndex += overflow;
			}
			int rest = 0;
			if (visible < rowLength) {
				rowLength = visible;
			} else {
				rest = visible - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			srcIndex += srcSkip + rest;
			destIndex += rest + destSkip;
		}
	}

	/**
	 * Unrolled palette copy for a rectangle. The non-dynamic branch of drawGlyph and drawGlyphAlt
	 * uses it, and it skips pixels exactly as fillMask does.
	 */
	void blitPalette(byte[] mask, int[] pixels, int[] palette, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
		int blocks = -(width >> 2);
		int remainder = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int block = blocks; block < 0; block++) {
				byte value;
				// The unsigned mask value indexes the palette, so the palette must have an entry
				// for the largest value present in the glyph mask.
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			for (int col = remainder; col < 0; col++) {
				byte value;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Draws one glyph clipped to both the surface bounds and a row-span shape placed at clipX,
	 * clipY.
	 */
	@Override
	void drawGlyphClipped(char c, int x, int y, int color, boolean dynamic, AbstractNetHelper clipNet, int clipX, int clipY) {
		if (surface.pixels == null) return;
		// Without a shape, only the rectangular clip applies, so the plain draw handles it.
		if (clipNet == null) {
			drawGlyph(c, x, y, color, dynamic);
		} else {
			int dx = x + glyphOffsetX[c];
			int dy = y + glyphOffsetY[c];
			int w = glyphWidths[c];
			int h = glyphHeights[c];
			int stride = 175209313 * surface.stride;
			int pixelOffset = dy * stride + dx;
			int modulus = stride - w;
			int xAdjust = 0;
			int yAdjust = 0;
			// Same rectangular clipping as drawGlyph. The clipped dx and dy become the x and y
			// that the span loop compares against the shape rows.
			if (dy < -722654979 * surface.clipTop) {
				int offsetY = surface.clipTop * -722654979 - dy;
				h -= offsetY;
				dy = surface.clipTop * -722654979;
				yAdjust += w * offsetY;
				pixelOffset += offsetY * stride;
			}
			if (dy + h > 2143239655 * surface.clipBottom)
				h -= dy + h - 2143239655 * surface.clipBottom;
			if (dx < surface.clipLeft * -1810840439) {
				int offsetX = surface.clipLeft * -1810840439 - dx;
				w -= offsetX;
				dx = -1810840439 * surface.clipLeft;
				yAdjust += offsetX;
				pixelOffset += offsetX;
				xAdjust += offsetX;
				modulus += offsetX;
			}
			if (dx + w > surface.clipRight * 371254399) {
				int rightClip = dx + w - surface.clipRight * 371254399;
				w -= rightClip;
				xAdjust += rightClip;
				modulus += rightClip;
			}
			// glyphWidths[c] is passed as the full source row width, used when rows above the
			// shape are skipped.
			if (w > 0 && h > 0) {
				if (dynamic) fillMaskClippedRowsAlt(glyphPixels[c], surface.pixels, color, yAdjust, pixelOffset, w, h, modulus, xAdjust, dx, dy, glyphWidths[c], clipNet, clipX, clipY);
				else blitPaletteClipped(glyphPixels[c], surface.pixels, defaultPalette, color, yAdjust, pixelOffset, w, h, modulus, xAdjust, dx, dy, glyphWidths[c], clipNet, clipX, clipY);
			}
		}
	}

	/**
	 * Clips to the surface bounds and then, when clipNet is not null, to the shape's row spans. It
	 * dispatches to the same two span loops as drawGlyphClipped.
	 */
	@Override
	void drawGlyphOutlined(char c, int x, int y, int color, boolean dynamic, AbstractNetHelper clipNet, int clipX, int clipY) {
		if (surface.pixels == null) return;
		if (clipNet == null) {
			drawGlyph(c, x, y, color, dynamic);
		} else {
			int dx = x + glyphOffsetX[c];
			int dy = y + glyphOffsetY[c];
			int w = glyphWidths[c];
			int h = glyphHeights[c];
			int stride = 175209313 * surface.stride;
			int pixelOffset = dy * stride + dx;
			int modulus = stride - w;
			int xAdjust = 0;
			int yAdjust = 0;
			// The top, bottom, left and right clipping steps match drawGlyph, producing the start
			// indices, skips and clipped origin that the span loop needs.
			if (dy < -722654979 * surface.clipTop) {
				int offsetY = surface.clipTop * -722654979 - dy;
				h -= offsetY;
				dy = surface.clipTop * -722654979;
				yAdjust += w * offsetY;
				pixelOffset += offsetY * stride;
			}
			if (dy + h > 2143239655 * surface.clipBottom)
				h -= dy + h - 2143239655 * surface.clipBottom;
			if (dx < surface.clipLeft * -1810840439) {
				int offsetX = surface.clipLeft * -1810840439 - dx;
				w -= offsetX;
				dx = -1810840439 * surface.clipLeft;
				yAdjust += offsetX;
				pixelOffset += offsetX;
				xAdjust += offsetX;
				modulus += offsetX;
			}
			if (dx + w > surface.clipRight * 371254399) {
				int rightClip = dx + w - surface.clipRight * 371254399;
				w -= rightClip;
				xAdjust += rightClip;
				modulus += rightClip;
			}
			if (w > 0 && h > 0) {
				if (dynamic) fillMaskClippedRowsAlt(glyphPixels[c], surface.pixels, color, yAdjust, pixelOffset, w, h, modulus, xAdjust, dx, dy, glyphWidths[c], clipNet, clipX, clipY);
				else blitPaletteClipped(glyphPixels[c], surface.pixels, defaultPalette, color, yAdjust, pixelOffset, w, h, modulus, xAdjust, dx, dy, glyphWidths[c], clipNet, clipX, clipY);
			}
		}
	}

	/**
	 * Unrolled palette copy over a rectangle, skipping pixels exactly as blitPalette does.
	 */
	void blitPaletteAlt(byte[] mask, int[] pixels, int[] palette, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
		int blocks = -(width >> 2);
		int remainder = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int block = blocks; block < 0; block++) {
				byte value;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			for (int col = remainder; col < 0; col++) {
				byte value;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Palette shape-clipped loop with the same span logic as blitPaletteClipped. color is not
	 * read.
	 */
	void blitPaletteClippedRows(byte[] mask, int[] pixels, int[] palette, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int fullWidth, AbstractNetHelper shape, int shapeX, int shapeY) {
		NameLookup rows = (NameLookup) shape;
		int[] rowOffsets = rows.offsets;
		int[] rowLengths = rows.lengths;
		int relX = x - surface.clipLeft * -1810840439;
		int startY = y;
		if (shapeY > startY) {
			startY = shapeY;
			destIndex += surface.stride * 175209313 * (shapeY - y);
			srcIndex += fullWidth * (shapeY - y);
		}
		int limit = (rowOffsets.length + shapeY < y + height ? shapeY + rowOffsets.length : y + height);
		int rest = 0;
		for (int j = startY; j < limit; j++) {
			int rowX = rowOffsets[j - shapeY] + shapeX;
			int rowLength = rowLengths[j - shapeY];
			int visible = width;
			int overflow;
			if (relX > rowX) {
				overflow = relX - rowX;
				if (overflow >= rowLength) {
					srcIndex += srcSkip + width;
					destIndex += width + destSkip;
					continue;
				}
				rowLength -= overflow;
			} else {
				overflow = rowX - relX;
				if (overflow >= width) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				srcIndex += overflow;
				visible -= overflow;
				destIndex += overflow;
			}
			rest = 0;
			if (visible < rowLength) {
				rowLength = visible;
			} else {
				rest = visible - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				byte value;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			srcIndex += srcSkip + rest;
			destIndex += rest + destSkip;
		}
	}

	/**
	 * Unrolled single-colour mask fill over a rectangle, with the same stepping as fillMask.
	 */
	void fillMaskAlt2(byte[] mask, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
		int blocks = -(width >> 2);
		int remainder = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int block = blocks; block < 0; block++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			for (int col = remainder; col < 0; col++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Palette shape-clipped row loop, computed the same way as blitPaletteClipped.
	 */
	void blitPaletteClippedRowsAlt(byte[] mask, int[] pixels, int[] palette, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int fullWidth, AbstractNetHelper shape, int shapeX, int shapeY) {
		NameLookup rows = (NameLookup) shape;
		int[] rowOffsets = rows.offsets;
		int[] rowLengths = rows.lengths;
		int relX = x - surface.clipLeft * -1810840439;
		int startY = y;
		if (shapeY > startY) {
			startY = shapeY;
			destIndex += surface.stride * 175209313 * (shapeY - y);
			srcIndex += fullWidth * (shapeY - y);
		}
		int limit = (rowOffsets.length + shapeY < y + height ? shapeY + rowOffsets.length : y + height);
		int rest = 0;
		for (int j = startY; j < limit; j++) {
			int rowX = rowOffsets[j - shapeY] + shapeX;
			int rowLength = rowLengths[j - shapeY];
			int visible = width;
			int overflow;
			if (relX > rowX) {
				overflow = relX - rowX;
				if (overflow >= rowLength) {
					srcIndex += srcSkip + width;
					destIndex += width + destSkip;
					continue;
				}
				rowLength -= overflow;
			} else {
				overflow = rowX - relX;
				if (overflow >= width) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				srcIndex += overflow;
				visible -= overflow;
				destIndex += overflow;
			}
			rest = 0;
			if (visible < rowLength) {
				rowLength = visible;
			} else {
				rest = visible - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				byte value;
				if ((value = mask[srcIndex++]) != 0) pixels[destIndex++] = palette[value & 0xff];
				else destIndex++;
			}
			srcIndex += srcSkip + rest;
			destIndex += rest + destSkip;
		}
	}

	/**
	 * Single-colour shape-clipped row loop, with the same span arithmetic as fillMaskClippedRows.
	 */
	void fillMaskClippedRowsAlt2(byte[] mask, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int fullWidth, AbstractNetHelper shape, int shapeX, int shapeY) {
		NameLookup rows = (NameLookup) shape;
		int[] rowOffsets = rows.offsets;
		int[] rowLengths = rows.lengths;
		int relX = x - surface.clipLeft * -1810840439;
		int startY = y;
		if (shapeY > startY) {
			startY = shapeY;
			destIndex += (shapeY - y) * (surface.stride * 175209313);
			srcIndex += fullWidth * (shapeY - y);
		}
		int limit = rowOffsets.length + shapeY < y + height ? shapeY + rowOffsets.length : y + height;
		for (int j = startY; j < limit; j++) {
			int rowX = shapeX + rowOffsets[j - shapeY];
			int rowLength = rowLengths[j - shapeY];
			int visible = width;
			int overflow;
			if (relX > rowX) {
				overflow = relX - rowX;
				if (overflow >= rowLength) {
					srcIndex += width + srcSkip;
					destIndex += destSkip + width;
					continue;
				}
				rowLength -= overflow;
			} else {
				overflow = rowX - relX;
				if (overflow >= width) {
					srcIndex += width + srcSkip;
					destIndex += destSkip + width;
					continue;
				}
				srcIndex += overflow;
				visible -= overflow;
				destIndex += overflow;
			}
			int rest = 0;
			if (visible < rowLength) {
				rowLength = visible;
			} else {
				rest = visible - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[srcIndex++] != 0) {
					pixels[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			srcIndex += srcSkip + rest;
			destIndex += rest + destSkip;
		}
	}

	/**
	 * Main rectangular-clip glyph draw, also used as the fallback by the shape-clipped overrides
	 * when no shape is given.
	 */
	@Override
	void drawGlyph(char c, int x, int y, int color, boolean dynamic) {
		if (surface.pixels == null) return;
		int dx = x + glyphOffsetX[c];
		int dy = y + glyphOffsetY[c];
		int w = glyphWidths[c];
		int h = glyphHeights[c];
		int stride = surface.stride * 175209313;
		int pixelOffset = dy * stride + dx;
		int modulus = stride - w;
		int xAdjust = 0;
		int yAdjust = 0;
		// Clipping order matters: top clipping adjusts dy before the bottom test. The source moves
		// by whole rows of the still-unclipped width before left clipping changes w.
		if (dy < surface.clipTop * -722654979) {
			int offsetY = surface.clipTop * -722654979 - dy;
			h -= offsetY;
			dy = -722654979 * surface.clipTop;
			yAdjust += offsetY * w;
			pixelOffset += offsetY * stride;
		}
		if (h + dy > surface.clipBottom * 2143239655)
			h -= dy + h - 2143239655 * surface.clipBottom;
		if (dx < surface.clipLeft * -1810840439) {
			int offsetX = surface.clipLeft * -1810840439 - dx;
			w -= offsetX;
			dx = -1810840439 * surface.clipLeft;
			yAdjust += offsetX;
			pixelOffset += offsetX;
			xAdjust += offsetX;
			modulus += offsetX;
		}
		if (dx + w > surface.clipRight * 371254399) {
			int rightClip = dx + w - surface.clipRight * 371254399;
			w -= rightClip;
			xAdjust += rightClip;
			modulus += rightClip;
		}
		// Skipped when clipping leaves no visible pixel; otherwise either one colour or the
		// default palette is applied.
		if (w > 0 && h > 0) {
			if (dynamic) fillMaskAlt(glyphPixels[c], surface.pixels, color, yAdjust, pixelOffset, w, h, modulus, xAdjust);
			else blitPalette(glyphPixels[c], surface.pixels, defaultPalette, yAdjust, pixelOffset, w, h, modulus, xAdjust);
		}
	}

	/**
	 * Rectangular clipping, then row-span clipping through clipNet when it is not null, using the
	 * same dispatch as drawGlyphClipped.
	 */
	@Override
	void drawGlyphFiltered(char c, int x, int y, int color, boolean dynamic, AbstractNetHelper clipNet, int clipX, int clipY) {
		if (surface.pixels == null) return;
		if (clipNet == null) {
			drawGlyph(c, x, y, color, dynamic);
		} else {
			int dx = x + glyphOffsetX[c];
			int dy = y + glyphOffsetY[c];
			int w = glyphWidths[c];
			int h = glyphHeights[c];
			int stride = 175209313 * surface.stride;
			int pixelOffset = dy * stride + dx;
			int modulus = stride - w;
			int xAdjust = 0;
			int yAdjust = 0;
			if (dy < -722654979 * surface.clipTop) {
				int offsetY = surface.clipTop * -722654979 - dy;
				h -= offsetY;
				dy = surface.clipTop * -722654979;
				yAdjust += w * offsetY;
				pixelOffset += offsetY * stride;
			}
			if (dy + h > 2143239655 * surface.clipBottom)
				h -= dy + h - 2143239655 * surface.clipBottom;
			if (dx < surface.clipLeft * -1810840439) {
				int offsetX = surface.clipLeft * -1810840439 - dx;
				w -= offsetX;
				dx = -1810840439 * surface.clipLeft;
				yAdjust += offsetX;
				pixelOffset += offsetX;
				xAdjust += offsetX;
				modulus += offsetX;
			}
			if (dx + w > surface.clipRight * 371254399) {
				int rightClip = dx + w - surface.clipRight * 371254399;
				w -= rightClip;
				xAdjust += rightClip;
				modulus += rightClip;
			}
			if (w > 0 && h > 0) {
				if (dynamic) fillMaskClippedRowsAlt(glyphPixels[c], surface.pixels, color, yAdjust, pixelOffset, w, h, modulus, xAdjust, dx, dy, glyphWidths[c], clipNet, clipX, clipY);
				else blitPaletteClipped(glyphPixels[c], surface.pixels, defaultPalette, color, yAdjust, pixelOffset, w, h, modulus, xAdjust, dx, dy, glyphWidths[c], clipNet, clipX, clipY);
			}
		}
	}

	/**
	 * Evaluates coefficients[0] + coefficients[1]*x + ... + coefficients[index]*x^index by
	 * Horner's rule. For example, {1, 2, 3} with index 2 and x = 2: 3, then 2 + 3*2 = 8, then 1 +
	 * 8*2 = 17. index must be a valid array position.
	 */
	static float evaluatePolynomial(float[] coefficients, int index, float x, int unused) {
		float result = coefficients[index];
		while (--index >= 0) {
			result = coefficients[index] + result * x;
		}
		return result;
	}

	/**
	 * For each non-null entry in client.modelCaches whose scaled heightOffset equals 2, it calls
	 * ModelCache3.projectToScreen and may then draw a sprite relative to centerX and centerY.
	 */
	static final void drawActiveMarkers(int centerX, int centerY, int p1, int p2, int p3, int p4, byte dummy) {
		ModelCache[] modelCaches = client.modelCaches;
		for (int index = 0; index < modelCaches.length; index++) {
			ModelCache cache = modelCaches[index];
			if (cache != null && 487570105 * cache.heightOffset == 2) {
				ModelCache3.projectToScreen(445384653 * cache.offsetY, cache.tileX * 2128633817, 1919776603 * cache.offsetZ, 0, -1230258630 * cache.scaleX, false, false, -177921259);
				// The sprite is drawn only when markerOffsets[0] is above -1, and only during 10
				// of every 20 game cycles, so it switches on and off.
				if (client.markerOffsets[0] > -1.0F && client.gameCycle % 20 < 10) {
					// The sprite is chosen by the entry's scaled tileY. It is drawn 12 pixels left
					// of and 28 pixels above the marker point.
					ModeSetting_Sub11.sprites[1887702547 * cache.tileY].draw((int) (client.markerOffsets[0] + centerX - 12.0F), (int) (centerY + client.markerOffsets[1] - 28.0F));
				}
			}
		}
	}

	/**
	 * Chooses one coordinate by a quarter-turn count: rotation & 3 picks x, y, 7 - x or 7 - y. For
	 * example, rotation 6 gives 2, so x = 3 returns 4. Negative rotations also work: -1 & 3 = 3
	 * selects 7 - y.
	 */
	public static int rotateIndex(int x, int y, int rotation, byte dummy) {
		// Only the low two bits count, so every rotation value maps to one of the four cases. The
		// 7 - v cases mirror values 0 to 7 onto 7 to 0.
		int r = rotation & 0x3;
		if (0 == r) {
			return x;
		} else if (r == 1) {
			return y;
		} else if (r == 2) {
			return 7 - x;
		} else {
			return 7 - y;
		}
	}
}
