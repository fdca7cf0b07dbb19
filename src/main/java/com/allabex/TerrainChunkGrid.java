/*
 * Keeps a byte grid of mask values, with a one-cell border, over a terrain area, plus a grid of
 * TerrainChunk objects that cover it in 128-cell blocks. The add and subtract methods take a
 * SoftwareMask sprite and an offset. Each one clips the sprite to the grid interior, adds or
 * subtracts its bytes into maskData, then marks every chunk under the changed cells dirty. The
 * isMask queries clip the same way and sample the clipped area for zero cells. renderChunks draws
 * the chunks that have tiles inside a visibility square, either whole or as index lists built from
 * the height map's per-tile data.
 */
package com.allabex;

import prinevio.OpenGL;

public class TerrainChunkGrid {
	/**
	 * Source of the render state setters, coordShift, unitScale, the shared chunkBuffer and the
	 * bigEndian flag used when filling that buffer.
	 */
	OpenGlRenderer renderContext;
	/**
	 * Supplies countX, countY, tileSize, tileShift and the per-tile short arrays that the index
	 * path of renderChunks reads.
	 */
	GlHeightMap heightMap;
	/**
	 * Chunk edge length in tiles, as a power of two: renderChunks turns chunk index c into the
	 * tile range [c << chunkShift, (c + 1) << chunkShift).
	 */
	int chunkShift;
	int chunkCountX;
	int chunkCountY;
	/**
	 * Indexed [x][y] and null until createChunks runs; while it is null the invalidate methods do
	 * nothing.
	 */
	TerrainChunk[][] chunks;
	/**
	 * Row-major cells with stride paddedWidth. The mask methods write only columns 1 to
	 * paddedWidth - 2 and rows 1 to paddedHeight - 2, so they leave the outer ring untouched.
	 */
	byte[] maskData;
	/**
	 * Width of maskData including one border column on each side; also the destination row stride
	 * in every mask method.
	 */
	int paddedWidth;
	int paddedHeight;

	/**
	 * Moves the sprite's own x and y into padded coordinates (the + 1 skips the border), clips it
	 * to the interior, subtracts its bytes from maskData and marks the overlapping chunks dirty. A
	 * sprite clipped to zero width or height changes nothing. The cast requires mask to be a
	 * SoftwareMask.
	 */
	void subtractMask(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		// Destination index of the sprite's top-left cell, computed before clipping and then
		// advanced by the clip steps below.
		int offset = xOffset + yOffset * paddedWidth;
		int maskStart = 0;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		// Destination skip per row: after maxX bytes, adding paddedWidth - maxX lands on the same
		// column of the next row. Each horizontal clip adds its clipped count, so the stride stays
		// paddedWidth.
		int maskOffset = paddedWidth - maxX;
		// Source skip per row, zero while whole sprite rows are copied; each horizontal clip adds
		// to it so the source stride stays the sprite width.
		int maskStartX = 0;

		// Top clip drops rows above row 1. For yOffset = -2, deltaY = 3: three sprite rows are
		// skipped (maskStart moves by 3 * width) and the destination moves down to row 1. This
		// step runs before the horizontal clip, so maskStart still uses the unclipped width as the
		// sprite row stride.
		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			maskStart += deltaY * maxX;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		// Bottom clip keeps the last written row at paddedHeight - 2. With paddedHeight 130,
		// yOffset 120 and height 20, deltaY = 11, so rows 120 to 128 remain.
		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		// Left clip skips deltaX leading bytes of every sprite row in both buffers and widens both
		// row skips by the same amount.
		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			maskStart += deltaX;
			offset += deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		// Right clip keeps the last written column at paddedWidth - 2. With paddedWidth 130,
		// xOffset 120 and width 20, deltaX = 11 leaves 9 columns, 120 to 128. Only the skips
		// change, because the row start stays put.
		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
		}

		// The counts can drop to zero or below when the sprite lies wholly outside the interior;
		// then neither maskData nor the chunks are touched.
		if (maxX > 0 && maxY > 0) {
			subtractBytes(maskData, maskSprite.mask, maskStart, offset,
					maxX, maxY, maskOffset, maskStartX);
			// Uses the clipped origin and size, so only chunks under cells that were written get
			// marked.
			invalidateChunks(xOffset, yOffset, maxX, maxY);
		}
	}

	/**
	 * Fills chunks with one TerrainChunk per grid position. Each gets its indices, chunkShift and
	 * the maskData cell of its top-left corner, x * 128 + 1 and y * 128 + 1, where the + 1 skips
	 * the border. It replaces any earlier array and its chunk objects.
	 */
	void createChunks() {
		chunks = new TerrainChunk[chunkCountX][chunkCountY];

		for (int y = 0; y < chunkCountY; y++) {
			for (int x = 0; x < chunkCountX; x++) {
				chunks[x][y] = new TerrainChunk(renderContext, this, heightMap, x, y, chunkShift, x * 128 + 1, y * 128 + 1);
			}
		}
	}

	/**
	 * Performs the same clipping, subtraction and chunk marking as subtractMask.
	 */
	void subtractMaskAlt(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maskStart = 0;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;
		int maskStartX = 0;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			maskStart += deltaY * maxX;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			maskStart += deltaX;
			offset += deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			subtractBytes(maskData, maskSprite.mask, maskStart, offset,
					maxX, maxY, maskOffset, maskStartX);
			invalidateChunks(xOffset, yOffset, maxX, maxY);
		}
	}

	/**
	 * Does the same as subtractMask but adds the sprite bytes. Byte arithmetic wraps modulo 256,
	 * so addMask followed by subtractMask with the same sprite and offset restores every cell
	 * exactly.
	 */
	void addMask(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maskStart = 0;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;
		int maskStartX = 0;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			maskStart += deltaY * maxX;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			maskStart += deltaX;
			offset += deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
		}

		// The write and the dirty marking happen together, so every chunk whose cells change is
		// marked.
		if (maxX > 0 && maxY > 0) {
			addBytes(maskData, maskSprite.mask, maskStart, offset,
					maxX, maxY, maskOffset, maskStartX);
			invalidateChunks(xOffset, yOffset, maxX, maxY);
		}
	}

	/**
	 * Performs the same steps as invalidateChunks.
	 */
	void invalidateChunksAlt(int xOffset, int yOffset, int maxX, int maxY) {
		if (chunks == null) {
			return;
		}

		int chunkStartX = (xOffset - 1) >> 7;
		int chunkEndX = (xOffset - 1 + maxX - 1) >> 7;
		int chunkStartY = (yOffset - 1) >> 7;
		int chunkEndY = (yOffset - 1 + maxY - 1) >> 7;

		for (int chunkX = chunkStartX; chunkX <= chunkEndX; chunkX++) {
			TerrainChunk[] column = chunks[chunkX];
			for (int chunkY = chunkStartY; chunkY <= chunkEndY; chunkY++) {
				column[chunkY].dirty = true;
			}
		}
	}

	/**
	 * Clips the sprite area exactly as subtractMask does, without tracking a source index, then
	 * samples maskData inside it. Returns true when a sampled cell is zero, and false when none is
	 * or when the clipped area is empty.
	 */
	boolean isMaskVisible(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			offset += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			// Samples every eighth row. hasEmptyCell ends each row at its start + width, so
			// rowSkip = (paddedWidth - width) + 7 * paddedWidth brings the total step to 8 *
			// paddedWidth, the start of the row eight below.
			int step = 8;
			int rowSkip = maskOffset + (step - 1) * paddedWidth;
			return hasEmptyCell(maskData, offset, maxX, maxY, rowSkip, step);
		}
		return false;
	}

	/**
	 * Marks dirty every chunk that overlaps the padded rectangle at (xOffset, yOffset) of size
	 * maxX by maxY. Subtracting 1 undoes the border shift, and >> 7 divides by the 128-cell chunk
	 * size. Example: xOffset 120 with maxX 20 covers cells 119 to 138, so chunkStartX = 0 and
	 * chunkEndX = 1. Callers here pass only clipped areas with positive sizes.
	 */
	void invalidateChunks(int xOffset, int yOffset, int maxX, int maxY) {
		// Masks can be applied before createChunks; they then only change maskData.
		if (chunks == null) {
			return;
		}

		int chunkStartX = (xOffset - 1) >> 7;
		int chunkEndX = (xOffset - 1 + maxX - 1) >> 7;
		int chunkStartY = (yOffset - 1) >> 7;
		int chunkEndY = (yOffset - 1 + maxY - 1) >> 7;

		for (int chunkX = chunkStartX; chunkX <= chunkEndX; chunkX++) {
			TerrainChunk[] column = chunks[chunkX];
			for (int chunkY = chunkStartY; chunkY <= chunkEndY; chunkY++) {
				column[chunkY].dirty = true;
			}
		}
	}

	/**
	 * Subtracts maxY rows of maxX bytes of src from dest, adding srcSkip and destSkip between
	 * rows. Each row runs maxX >> 2 groups of four bytes, then maxX & 3 single bytes; maxX = 10
	 * gives two groups and two singles. Loop counters count up from a negative value to zero. A
	 * compound assignment on a byte narrows the result, so values wrap modulo 256 instead of
	 * saturating.
	 */
	static final void subtractBytes(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] -= src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Performs the same steps as addBytes.
	 */
	static final void addBytesAlt(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Sizes maskData and the chunk grid from the height map and render context. paddedWidth and
	 * paddedHeight multiply countX or countY and tileSize by constant multipliers, shift the
	 * result right by coordShift, and add 2 for a border on each side. chunkCountX and chunkCountY
	 * shift the same products that renderChunks uses as the tile row length right by chunkShift,
	 * so leftover tiles smaller than a chunk get no chunk. No chunks are created here;
	 * createChunks must be called separately.
	 */
	TerrainChunkGrid(OpenGlRenderer renderContext, GlHeightMap heightMap) {
		this.renderContext = renderContext;
		this.heightMap = heightMap;
		paddedWidth = 2 + ((this.heightMap.countX * 1347530465 * (880434465 * this.heightMap.tileSize)) >> this.renderContext.coordShift);
		paddedHeight = 2 + ((this.heightMap.countY * -192442045 * (880434465 * this.heightMap.tileSize)) >> this.renderContext.coordShift);
		// Java zero-fills the new array, so every cell, border included, starts at 0.
		maskData = new byte[paddedWidth * paddedHeight];
		chunkShift = 7 + this.renderContext.coordShift - 478099757 * this.heightMap.tileShift;
		chunkCountX = (this.heightMap.countX * 1347530465) >> chunkShift;
		chunkCountY = (this.heightMap.countY * -192442045) >> chunkShift;
	}

	/**
	 * Performs the same steps as createChunks.
	 */
	void createChunksAlt() {
		chunks = new TerrainChunk[chunkCountX][chunkCountY];

		for (int y = 0; y < chunkCountY; y++) {
			for (int x = 0; x < chunkCountX; x++) {
				chunks[x][y] = new TerrainChunk(renderContext, this, heightMap, x, y, chunkShift, x * 128 + 1, y * 128 + 1);
			}
		}
	}

	static final void addBytes(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Draws each chunk that holds at least one visible tile within the square of half-width radius
	 * around (centerX, centerY). visibleTiles is indexed [x - centerX + radius][y - centerY +
	 * radius], so it must be at least 2 * radius + 1 in both dimensions. With wholeChunks set,
	 * each such chunk is drawn in full; otherwise only the index data of its visible tiles is
	 * sent.
	 */
	void renderChunks(int centerX, int centerY, int radius, boolean[][] visibleTiles, boolean wholeChunks) {
		renderContext.setDepthTest(false);
		renderContext.setBlendEnabled(false);
		renderContext.setAlphaFunction(-2);
		renderContext.setTexture0Mode(1);
		renderContext.setTexture1Mode(1);
		// Makes one chunk span 0 to 1 in the transform below; with unitScale 4, scale is 1/512.
		float scale = 1.0F / (renderContext.unitScale * 128);

		if (wholeChunks) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				// Tile rows covered by this chunk: [chunkY << chunkShift, (chunkY + 1) <<
				// chunkShift).
				int tileStartY0 = chunkY << chunkShift;
				int tileStartY1 = (chunkY + 1) << chunkShift;

				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					int tileStartX0 = chunkX << chunkShift;
					int tileStartX1 = (chunkX + 1) << chunkShift;
					// Set by the first tile found that is inside the square and marked visible;
					// the breaks then stop scanning this chunk.
					boolean shouldRenderChunk = false;
					for (int tileX = tileStartX0; tileX < tileStartX1; tileX++) {
						// Tiles outside the radius are rejected before visibleTiles is indexed,
						// which keeps the index in range.
						if (tileX - centerX >= -radius && tileX - centerX <= radius) {
							for (int tileY = tileStartY0; tileY < tileStartY1; tileY++) {
								if (tileY - centerY >= -radius && tileY - centerY <= radius && visibleTiles[tileX - centerX + radius][tileY - centerY + radius]) {
									shouldRenderChunk = true;
									break;
								}
							}

							if (shouldRenderChunk) {
								break;
							}
						}
					}

					if (shouldRenderChunk) {
						// In matrix mode 5890, builds a transform that translates by -chunkX /
						// scale and -chunkY / scale, then scales by scale, so coordinate v becomes
						// v * scale - chunkX. With scale 1/512 and chunkX 1, v = 600 maps to about
						// 0.17. Mode 5888 is set again before drawing.
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						chunks[chunkX][chunkY].render();
					}
				}
			}
		} else {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileStartY0 = chunkY << chunkShift;
				int tileStartY1 = (chunkY + 1) << chunkShift;

				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					// Counts the short values written to the buffer, not tiles; renderIndices
					// takes it as the number of entries in buffer.data.
					int visibleTileCount = 0;
					int tileStartX0 = chunkX << chunkShift;
					int tileStartX1 = (chunkX + 1) << chunkShift;
					// One buffer from the render context is reused for every chunk; resetting
					// offset discards the previous chunk's values.
					ChunkByteBuffer buffer = renderContext.chunkBuffer;
					buffer.offset = 0;

					for (int y = tileStartY0; y < tileStartY1; y++) {
						if (y - centerY >= -radius && y - centerY <= radius) {
							// Row-major tile index of (tileStartX0, y); the product is the tile
							// row length.
							int tileIndex = y * (heightMap.countX * 1347530465) + tileStartX0;

							for (int x = tileStartX0; x < tileStartX1; x++) {
								if (x - centerX >= -radius && x - centerX <= radius && visibleTiles[x - centerX + radius][y - centerY + radius]) {
									short[] tileData = heightMap.tileData[tileIndex];
									// Tiles with no data add nothing.
									if (tileData != null) {
										// renderContext.bigEndian sets the byte order of each
										// 16-bit value; & 0xFFFF passes it as an unsigned value
										// from 0 to 65535.
										if (renderContext.bigEndian) {
											for (int i = 0; i < tileData.length; i++) {
												buffer.putShort(tileData[i] & 0xFFFF, 1737099268);
												visibleTileCount++;
											}
										} else {
											for (int i = 0; i < tileData.length; i++) {
												buffer.putShortLE(tileData[i] & 0xFFFF, 16777215);
												visibleTileCount++;
											}
										}
									}
								}
								// Advanced for every x, visible or not, so tileIndex stays in step
								// with x.
								tileIndex++;
							}
						}
					}

					// Chunks with no visible data issue no draw call.
					if (visibleTileCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						chunks[chunkX][chunkY].renderIndices(buffer.data, visibleTileCount);
					}
				}
			}
		}

		// Leaves the 5890 matrix as identity and mode 5888 active, so later drawing does not carry
		// the last chunk's transform.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Performs the same steps as addMask.
	 */
	void addMaskAlt(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maskStart = 0;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;
		int maskStartX = 0;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			maskStart += deltaY * maxX;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			maskStart += deltaX;
			offset += deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			addBytes(maskData, maskSprite.mask, maskStart, offset,
					maxX, maxY, maskOffset, maskStartX);
			invalidateChunks(xOffset, yOffset, maxX, maxY);
		}
	}

	/**
	 * Performs the same clipping, subtraction and chunk marking as subtractMask.
	 */
	void subtractMaskAlt2(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maskStart = 0;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;
		int maskStartX = 0;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			maskStart += deltaY * maxX;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			maskStart += deltaX;
			offset += deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskStartX += deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			subtractBytes(maskData, maskSprite.mask, maskStart, offset,
					maxX, maxY, maskOffset, maskStartX);
			invalidateChunks(xOffset, yOffset, maxX, maxY);
		}
	}

	/**
	 * Performs the same steps as subtractBytes.
	 */
	static final void subtractBytesAlt(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] -= src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Uses the same clipping and sampling as isMaskVisible and gives the same result for the same
	 * arguments.
	 */
	boolean isMaskExposed(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			offset += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			int step = 8;
			int rowSkip = maskOffset + (step - 1) * paddedWidth;
			return hasEmptyCell(maskData, offset, maxX, maxY, rowSkip, step);
		}
		return false;
	}

	/**
	 * Uses the same clipping and sampling as isMaskVisible and gives the same result for the same
	 * arguments.
	 */
	boolean isMaskVisibleAlt(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			offset += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			int step = 8;
			int rowSkip = maskOffset + (step - 1) * paddedWidth;
			return hasEmptyCell(maskData, offset, maxX, maxY, rowSkip, step);
		}
		return false;
	}

	/**
	 * Uses the same clipping and sampling as isMaskVisible and gives the same result for the same
	 * arguments.
	 */
	boolean isMaskExposedAlt(ShadowMask mask, int xOffset, int yOffset) {
		SoftwareMask maskSprite = (SoftwareMask) mask;
		xOffset += maskSprite.x + 1;
		yOffset += maskSprite.y + 1;
		int offset = xOffset + yOffset * paddedWidth;
		int maxY = maskSprite.height;
		int maxX = maskSprite.width;
		int maskOffset = paddedWidth - maxX;

		if (yOffset <= 0) {
			int deltaY = 1 - yOffset;
			maxY -= deltaY;
			offset += deltaY * paddedWidth;
			yOffset = 1;
		}

		if (yOffset + maxY >= paddedHeight) {
			int deltaY = yOffset + maxY + 1 - paddedHeight;
			maxY -= deltaY;
		}

		if (xOffset <= 0) {
			int deltaX = 1 - xOffset;
			maxX -= deltaX;
			offset += deltaX;
			maskOffset += deltaX;
			xOffset = 1;
		}

		if (xOffset + maxX >= paddedWidth) {
			int deltaX = xOffset + maxX + 1 - paddedWidth;
			maxX -= deltaX;
			maskOffset += deltaX;
		}

		if (maxX > 0 && maxY > 0) {
			int step = 8;
			int rowSkip = maskOffset + (step - 1) * paddedWidth;
			return hasEmptyCell(maskData, offset, maxX, maxY, rowSkip, step);
		}
		return false;
	}

	/**
	 * Performs the same steps as invalidateChunks.
	 */
	void invalidateChunksAlt2(int xOffset, int yOffset, int maxX, int maxY) {
		if (chunks == null) {
			return;
		}

		int chunkStartX = (xOffset - 1) >> 7;
		int chunkEndX = (xOffset - 1 + maxX - 1) >> 7;
		int chunkStartY = (yOffset - 1) >> 7;
		int chunkEndY = (yOffset - 1 + maxY - 1) >> 7;

		for (int chunkX = chunkStartX; chunkX <= chunkEndX; chunkX++) {
			TerrainChunk[] column = chunks[chunkX];
			for (int chunkY = chunkStartY; chunkY <= chunkEndY; chunkY++) {
				column[chunkY].dirty = true;
			}
		}
	}

	// Samples every step-th cell of the area (plus the last column of each row) and reports whether any is zero.
	static final boolean hasEmptyCell(byte[] data, int index, int width, int height, int rowSkip, int step) {
		// maskOffset is how far the last sample step overshoots the row end. With width 20 and
		// step 8, samples sit at 0, 8 and 16 and index ends at 24; subtracting 4 brings it to 20,
		// one past the last column.
		int maxX = width % step;
		int maskOffset;
		if (maxX != 0) {
			maskOffset = (step - maxX);
		} else {
			maskOffset = 0;
		}

		// Negative counts of sampled rows and columns, rounded up: height 20 with step 8 samples
		// rows 0, 8 and 16.
		int maxY = -((height + step - 1) / step);
		int maxX2 = -((width + step - 1) / step);

		for (int y = maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				if (data[index] == 0) {
					return true;
				}
				index += step;
			}

			// Whether width is a multiple of step or not, index is now the row start + width, so
			// data[index - 1] is the row's last column.
			index -= maskOffset;

			if (data[-1 + index] == 0) {
				return true;
			}
			// The caller's rowSkip must move from the row start + width to the start of the next
			// sampled row.
			index += rowSkip;
		}

		return false;
	}

	/**
	 * Performs the same steps as addBytes.
	 */
	static final void addBytesAlt2(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Performs the same steps as renderChunks; only the second argument passed to putShort in the
	 * big-endian branch differs.
	 */
	void renderChunksAlt(int centerX, int centerY, int radius, boolean[][] visibleTiles, boolean wholeChunks) {
		renderContext.setDepthTest(false);
		renderContext.setBlendEnabled(false);
		renderContext.setAlphaFunction(-2);
		renderContext.setTexture0Mode(1);
		renderContext.setTexture1Mode(1);
		float scale = 1.0F / (renderContext.unitScale * 128);

		if (wholeChunks) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileStartY0 = chunkY << chunkShift;
				int tileStartY1 = (chunkY + 1) << chunkShift;

				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					int tileStartX0 = chunkX << chunkShift;
					int tileStartX1 = (chunkX + 1) << chunkShift;
					boolean shouldRenderChunk = false;
					for (int tileX = tileStartX0; tileX < tileStartX1; tileX++) {
						if (tileX - centerX >= -radius && tileX - centerX <= radius) {
							for (int tileY = tileStartY0; tileY < tileStartY1; tileY++) {
								if (tileY - centerY >= -radius && tileY - centerY <= radius && visibleTiles[tileX - centerX + radius][tileY - centerY + radius]) {
									shouldRenderChunk = true;
									break;
								}
							}

							if (shouldRenderChunk) {
								break;
							}
						}
					}

					if (shouldRenderChunk) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						chunks[chunkX][chunkY].render();
					}
				}
			}
		} else {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileStartY0 = chunkY << chunkShift;
				int tileStartY1 = (chunkY + 1) << chunkShift;

				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					int visibleTileCount = 0;
					int tileStartX0 = chunkX << chunkShift;
					int tileStartX1 = (chunkX + 1) << chunkShift;
					ChunkByteBuffer buffer = renderContext.chunkBuffer;
					buffer.offset = 0;

					for (int y = tileStartY0; y < tileStartY1; y++) {
						if (y - centerY >= -radius && y - centerY <= radius) {
							int tileIndex = y * (heightMap.countX * 1347530465) + tileStartX0;

							for (int x = tileStartX0; x < tileStartX1; x++) {
								if (x - centerX >= -radius && x - centerX <= radius && visibleTiles[x - centerX + radius][y - centerY + radius]) {
									short[] tileData = heightMap.tileData[tileIndex];
									if (tileData != null) {
										if (renderContext.bigEndian) {
											for (int i = 0; i < tileData.length; i++) {
												buffer.putShort(tileData[i] & 0xFFFF, -2007505584);
												visibleTileCount++;
											}
										} else {
											for (int i = 0; i < tileData.length; i++) {
												buffer.putShortLE(tileData[i] & 0xFFFF, 16777215);
												visibleTileCount++;
											}
										}
									}
								}
								tileIndex++;
							}
						}
					}

					if (visibleTileCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						chunks[chunkX][chunkY].renderIndices(buffer.data, visibleTileCount);
					}
				}
			}
		}

		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Performs the same steps as subtractBytes.
	 */
	static final void subtractBytesAlt2(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
				dest[destIndex++] -= src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] -= src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Performs the same steps as renderChunks; only the second argument passed to putShort in the
	 * big-endian branch differs.
	 */
	void renderChunksAlt2(int centerX, int centerY, int radius, boolean[][] visibleTiles, boolean wholeChunks) {
		renderContext.setDepthTest(false);
		renderContext.setBlendEnabled(false);
		renderContext.setAlphaFunction(-2);
		renderContext.setTexture0Mode(1);
		renderContext.setTexture1Mode(1);
		float scale = 1.0F / (renderContext.unitScale * 128);

		if (wholeChunks) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileStartY0 = chunkY << chunkShift;
				int tileStartY1 = (chunkY + 1) << chunkShift;

				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					int tileStartX0 = chunkX << chunkShift;
					int tileStartX1 = (chunkX + 1) << chunkShift;
					boolean shouldRenderChunk = false;
					for (int tileX = tileStartX0; tileX < tileStartX1; tileX++) {
						if (tileX - centerX >= -radius && tileX - centerX <= radius) {
							for (int tileY = tileStartY0; tileY < tileStartY1; tileY++) {
								if (tileY - centerY >= -radius && tileY - centerY <= radius && visibleTiles[tileX - centerX + radius][tileY - centerY + radius]) {
									shouldRenderChunk = true;
									break;
								}
							}

							if (shouldRenderChunk) {
								break;
							}
						}
					}

					if (shouldRenderChunk) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						chunks[chunkX][chunkY].render();
					}
				}
			}
		} else {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileStartY0 = chunkY << chunkShift;
				int tileStartY1 = (chunkY + 1) << chunkShift;

				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					int visibleTileCount = 0;
					int tileStartX0 = chunkX << chunkShift;
					int tileStartX1 = (chunkX + 1) << chunkShift;
					ChunkByteBuffer buffer = renderContext.chunkBuffer;
					buffer.offset = 0;

					for (int y = tileStartY0; y < tileStartY1; y++) {
						if (y - centerY >= -radius && y - centerY <= radius) {
							int tileIndex = y * (heightMap.countX * 1347530465) + tileStartX0;

							for (int x = tileStartX0; x < tileStartX1; x++) {
								if (x - centerX >= -radius && x - centerX <= radius && visibleTiles[x - centerX + radius][y - centerY + radius]) {
									short[] tileData = heightMap.tileData[tileIndex];
									if (tileData != null) {
										if (renderContext.bigEndian) {
											for (int i = 0; i < tileData.length; i++) {
												buffer.putShort(tileData[i] & 0xFFFF, -558185184);
												visibleTileCount++;
											}
										} else {
											for (int i = 0; i < tileData.length; i++) {
												buffer.putShortLE(tileData[i] & 0xFFFF, 16777215);
												visibleTileCount++;
											}
										}
									}
								}
								tileIndex++;
							}
						}
					}

					if (visibleTileCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						chunks[chunkX][chunkY].renderIndices(buffer.data, visibleTileCount);
					}
				}
			}
		}

		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Performs the same steps as addBytes.
	 */
	static final void addBytesAlt3(byte[] dest, byte[] src, int srcIndex, int destIndex, int maxX, int maxY, int destSkip, int srcSkip) {
		int maxX2 = -(maxX >> 2);
		int maskOffset = -(maxX & 0x3);

		for (int y = -maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
				dest[destIndex++] += src[srcIndex++];
			}

			for (int x = maskOffset; x < 0; x++) {
				dest[destIndex++] += src[srcIndex++];
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Performs the same sampling as hasEmptyCell.
	 */
	static final boolean hasEmptyCellAlt(byte[] data, int index, int width, int height, int rowSkip, int step) {
		int maxX = width % step;
		int maskOffset;
		if (maxX != 0) {
			maskOffset = (step - maxX);
		} else {
			maskOffset = 0;
		}

		int maxY = -((height + step - 1) / step);
		int maxX2 = -((width + step - 1) / step);

		for (int y = maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				if (data[index] == 0) {
					return true;
				}
				index += step;
			}

			index -= maskOffset;

			if (data[-1 + index] == 0) {
				return true;
			}
			index += rowSkip;
		}

		return false;
	}

	/**
	 * Performs the same sampling as hasEmptyCell.
	 */
	static final boolean hasEmptyCellAlt2(byte[] data, int index, int width, int height, int rowSkip, int step) {
		int maxX = width % step;
		int maskOffset;
		if (maxX != 0) {
			maskOffset = (step - maxX);
		} else {
			maskOffset = 0;
		}

		int maxY = -((height + step - 1) / step);
		int maxX2 = -((width + step - 1) / step);

		for (int y = maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				if (data[index] == 0) {
					return true;
				}
				index += step;
			}

			index -= maskOffset;

			if (data[-1 + index] == 0) {
				return true;
			}
			index += rowSkip;
		}

		return false;
	}

	/**
	 * Performs the same sampling as hasEmptyCell.
	 */
	static final boolean hasEmptyCellAlt3(byte[] data, int index, int width, int height, int rowSkip, int step) {
		int maxX = width % step;
		int maskOffset;
		if (maxX != 0) {
			maskOffset = (step - maxX);
		} else {
			maskOffset = 0;
		}

		int maxY = -((height + step - 1) / step);
		int maxX2 = -((width + step - 1) / step);

		for (int y = maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				if (data[index] == 0) {
					return true;
				}
				index += step;
			}

			index -= maskOffset;

			if (data[-1 + index] == 0) {
				return true;
			}
			index += rowSkip;
		}

		return false;
	}

	/**
	 * Performs the same sampling as hasEmptyCell.
	 */
	static final boolean hasEmptyCellAlt4(byte[] data, int index, int width, int height, int rowSkip, int step) {
		int maxX = width % step;
		int maskOffset;
		if (maxX != 0) {
			maskOffset = (step - maxX);
		} else {
			maskOffset = 0;
		}

		int maxY = -((height + step - 1) / step);
		int maxX2 = -((width + step - 1) / step);

		for (int y = maxY; y < 0; y++) {
			for (int x = maxX2; x < 0; x++) {
				if (data[index] == 0) {
					return true;
				}
				index += step;
			}

			index -= maskOffset;

			if (data[-1 + index] == 0) {
				return true;
			}
			index += rowSkip;
		}

		return false;
	}
}
