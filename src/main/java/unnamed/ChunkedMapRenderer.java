/*
 * Keeps a one-byte-per-pixel map buffer with a one-pixel border on every side, divided into
 * 128-pixel chunks, and draws it through OpenGL. Sprite methods clip a sprite's rectangle to the
 * buffer interior, then add or subtract its bytes into the buffer and flag every chunk the clipped
 * rectangle touches as dirty. Probe methods clip the same way but only sample the buffer under the
 * rectangle for a zero byte. The render methods find chunks holding a visible tile near a center
 * point, point the texture matrix at that chunk, and either rebuild the chunk or hand it freshly
 * packed tile data. Dirty marking does nothing until createChunks or createChunkGrid has built the
 * grid, while the render methods index the grid directly.
 */
package unnamed;

import prinevio.OpenGL;

public class ChunkedMapRenderer {
	/**
	 * Number of chunk columns, the scaled tile count along x shifted right by chunkShift and so
	 * rounded down; a scaled count of 512 with chunkShift 6 gives 8.
	 */
	final int chunkCountX;
	final SceneData sceneData;
	/**
	 * Buffer width in pixels, including one border column on each side that the sprite methods
	 * never write.
	 */
	final int width;
	final int height;
	/**
	 * Row-major with width bytes per row, so pixel (px, py) sits at py * width + px.
	 */
	final byte[] pixelBuffer;
	final GlContext context;
	final int chunkCountY;
	/**
	 * Base-2 logarithm of the tiles per chunk side: chunk cx covers tile columns from cx <<
	 * chunkShift up to, but not including, (cx + 1) << chunkShift.
	 */
	final int chunkShift;
	/**
	 * Indexed [cx][cy], and null until a grid-building method runs, which is why the dirty-marking
	 * methods check it first.
	 */
	Chunk[][] chunks;

	/**
	 * Subtracts the sprite's bytes from the buffer at (x, y) after clipping to the interior; the
	 * sprite must be a TriangleRasterizer, or the cast throws ClassCastException.
	 */
	void drawSubtractedSprite(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		// The +1 moves caller coordinates past the left and top border, and originX and originY
		// shift the rectangle away from the anchor point.
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		// This start index can be outside the buffer at this point; the clipping below moves it
		// back inside before any access.
		int offset = rasterY * this.width + rasterX;
		int srcOffset = 0;
		int height = rasterizer.height;
		int width = rasterizer.width;
		// After each row the destination skips to the next row's first column, while source rows
		// are packed back to back, so their skip starts at 0.
		int dstSkip = this.width - width;
		int srcSkip = 0;
		// Top clipping runs before horizontal clipping, so srcOffset skips whole rows at the
		// sprite's full width, which is the source row stride. Example: rasterY -2 gives clip 3,
		// dropping three rows and starting at buffer row 1.
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			srcOffset += clip * width;
			offset += clip * this.width;
			rasterY = 1;
		}
		// Trims rows so the last one written is height - 2, leaving the bottom border intact.
		// Example: buffer height 130, rasterY 120, sprite height 20: 140 >= 130, so height drops
		// by 11 to 9, covering rows 120 to 128.
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		// Left clipping moves both start offsets right and widens both skips by the same amount,
		// so each clipped row still ends where the unclipped row would.
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			srcOffset += clip;
			offset += clip;
			srcSkip += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		// Right clipping only shortens rows; srcSkip grows so the next source row still starts one
		// full sprite width after the previous one.
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		// A sprite lying wholly in or beyond the border leaves nothing to draw, so no bytes change
		// and no chunk is flagged.
		if (width <= 0 || height <= 0)
			return;
		// Chunks are flagged from the clipped rectangle, so only chunks covering changed pixels
		// are marked.
		subtractBlit(this.pixelBuffer, rasterizer.pixels, srcOffset, offset, width, height, dstSkip, srcSkip);
		markRegionDirty(rasterX, rasterY, width, height);
	}

	/**
	 * Builds one Chunk per grid cell and replaces any earlier grid. Each chunk gets its grid
	 * position, the tile shift and the buffer pixel where its 128-pixel square starts, offset by 1
	 * to skip the border; chunk (2, 1) starts at pixel (257, 129).
	 */
	void createChunks() {
		this.chunks = new Chunk[this.chunkCountX][this.chunkCountY];
		for (int cy = 0; cy < this.chunkCountY; cy++) {
			for (int cx = 0; cx < this.chunkCountX; cx++) {
				this.chunks[cx][cy] = new Chunk(this.context, this, this.sceneData, cx, cy, this.chunkShift,
						cx * 128 + 1, cy * 128 + 1);
			}
		}
	}

	/**
	 * Performs the same clipping, subtraction and chunk flagging as drawSubtractedSprite.
	 */
	void drawSubtractedSpriteAt(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int srcOffset = 0;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		int srcSkip = 0;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			srcOffset += clip * width;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			srcOffset += clip;
			offset += clip;
			srcSkip += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return;
		subtractBlit(this.pixelBuffer, rasterizer.pixels, srcOffset, offset, width, height, dstSkip, srcSkip);
		markRegionDirty(rasterX, rasterY, width, height);
	}

	/**
	 * Mirrors the subtract path but adds the sprite's bytes through addBlitRows. Because byte
	 * arithmetic wraps exactly, adding and then subtracting one sprite at one spot restores the
	 * original bytes.
	 */
	void drawAddedSprite(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int srcOffset = 0;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		int srcSkip = 0;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			srcOffset += clip * width;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			srcOffset += clip;
			offset += clip;
			srcSkip += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return;
		addBlitRows(this.pixelBuffer, rasterizer.pixels, srcOffset, offset, width, height, dstSkip, srcSkip);
		markRegionDirty(rasterX, rasterY, width, height);
	}

	/**
	 * Turns buffer pixel bounds into inclusive chunk index ranges by removing the border pixel and
	 * dividing by 128 with >> 7. Example: x 130, width 10 covers border-adjusted pixels 129 to
	 * 138, so only chunk column 1 is flagged. The rectangle must lie inside the gridded area, or
	 * the array index goes out of range.
	 */
	void markChunksDirty(int x, int y, int width, int height) {
		if (this.chunks == null)
			return;
		int cx0 = x - 1 >> 7;
		int cx1 = (x - 1 + width - 1) >> 7;
		int cy0 = y - 1 >> 7;
		int cy1 = (y - 1 + height - 1) >> 7;
		for (int cx = cx0; cx <= cx1; cx++) {
			Chunk[] col = this.chunks[cx];
			for (int cy = cy0; cy <= cy1; cy++) {
				col[cy].dirty = true;
			}
		}
	}

	/**
	 * Returns true as soon as a sampled buffer byte under the clipped sprite rectangle is zero,
	 * and false when none is or when clipping leaves nothing. The clipping matches the draw
	 * methods but never writes to the buffer.
	 */
	boolean spriteOverlaps(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			offset += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return false;
		// Passing dstSkip plus seven rows as the stride, with block size 8, moves the probe from
		// the end of one sampled row to the first column eight rows down, so only every eighth row
		// is checked.
		return hasClearPixel(this.pixelBuffer, offset, width, height, dstSkip + 7 * this.width, 8);
	}

	/**
	 * Flags chunks for the draw methods, using the same border-adjusted >> 7 mapping as
	 * markChunksDirty.
	 */
	void markRegionDirty(int x, int y, int width, int height) {
		if (this.chunks == null)
			return;
		int cx0 = x - 1 >> 7;
		int cx1 = (x - 1 + width - 1) >> 7;
		int cy0 = y - 1 >> 7;
		int cy1 = (y - 1 + height - 1) >> 7;
		for (int cx = cx0; cx <= cx1; cx++) {
			Chunk[] col = this.chunks[cx];
			for (int cy = cy0; cy <= cy1; cy++) {
				col[cy].dirty = true;
			}
		}
	}

	/**
	 * Subtracts src bytes from dst over a height-by-width rectangle, and Java's narrowing back to
	 * byte wraps each result modulo 256. Counters run from negative values up to 0. Each row
	 * handles width / 4 groups of four bytes, then width % 4 single bytes, so width 10 gives two
	 * groups and two singles. Both skips are added after every row, so each must equal its array's
	 * row stride minus width.
	 */
	static final void subtractBlit(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height, int dstSkip,
			int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] -= src[srcOff++];

			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Uses the same unrolled traversal as subtractBlit but adds each source byte, wrapping modulo
	 * 256.
	 */
	static final void addBlit(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height, int dstSkip,
			int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];

			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Sizes the buffer as the tile count times the tile size, each multiplied by a fixed factor,
	 * shifted right by the context's baseShift, plus 2 for a border pixel on each side. The chunk
	 * counts shift the same scaled tile counts right by chunkShift. No chunks are created here.
	 */
	ChunkedMapRenderer(GlContext context, SceneData sceneData) {
		this.context = context;
		this.sceneData = sceneData;
		this.width = 2 + ((this.sceneData.tilesX * 1347530465) * (this.sceneData.tileSize * 880434465)
				>> this.context.baseShift);
		this.height = 2 + ((this.sceneData.tilesY * -192442045) * (this.sceneData.tileSize * 880434465)
				>> this.context.baseShift);
		this.pixelBuffer = new byte[this.width * this.height];
		// chunkShift rises with baseShift and falls as the scaled level rises.
		this.chunkShift = 7 + this.context.baseShift - this.sceneData.level * 478099757;
		this.chunkCountX = (this.sceneData.tilesX * 1347530465) >> this.chunkShift;
		this.chunkCountY = (this.sceneData.tilesY * -192442045) >> this.chunkShift;
	}

	/**
	 * Builds the same grid as createChunks, and either method must run before dirty marking has
	 * any effect.
	 */
	void createChunkGrid() {
		this.chunks = new Chunk[this.chunkCountX][this.chunkCountY];
		for (int cy = 0; cy < this.chunkCountY; cy++) {
			for (int cx = 0; cx < this.chunkCountX; cx++) {
				this.chunks[cx][cy] = new Chunk(this.context, this, this.sceneData, cx, cy, this.chunkShift,
						cx * 128 + 1, cy * 128 + 1);
			}
		}
	}

	/**
	 * This is the add blit used by drawAddedSprite and drawAddedSpriteAt, with the same
	 * four-at-a-time traversal and skip rules as subtractBlit.
	 */
	static final void addBlitRows(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height, int dstSkip,
			int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];

			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Draws the chunks that hold at least one visible tile within radius of (centerX, centerY).
	 * needsRebuild chooses between asking those chunks to rebuild and giving them new tile data.
	 */
	void renderMasked(int centerX, int centerY, int radius, boolean[][] visible, boolean needsRebuild) {
		// Fixes the state for the whole pass: depth test and blending off, plus alpha,
		// texture-environment and color modes set through the context.
		this.context.setDepthTest(false);
		this.context.setBlend(false);
		this.context.setAlphaFunc(-2);
		this.context.setTexEnv(1);
		this.context.setColorMode(1);
		// One chunk spans scale * 128 units, and texScale maps that span to 1.0; scale 2 gives
		// 1/256.
		float texScale = 1.0f / (this.context.scale * 128);
		if (needsRebuild) {
			for (int cy = 0; cy < this.chunkCountY; cy++) {
				int minTileY = cy << this.chunkShift;
				int maxTileY = (cy + 1) << this.chunkShift;
				for (int cx = 0; cx < this.chunkCountX; cx++) {
					boolean anyTileInRange = false;
					int minTileX = cx << this.chunkShift;
					int maxTileX = (cx + 1) << this.chunkShift;
					// Scans the chunk column by column and stops at the first tile within radius
					// on both axes whose visible flag is set. visible is indexed [dx + radius][dy
					// + radius], so it needs at least 2 * radius + 1 entries per axis.
					for (int tx = minTileX; tx < maxTileX; tx++) {
						if (tx - centerX < -radius || tx - centerX > radius)
							continue;
						for (int ty = minTileY; ty < maxTileY; ty++) {
							if (ty - centerY < -radius || ty - centerY > radius)
								continue;
							if (visible[tx - centerX + radius][ty - centerY + radius]) {
								anyTileInRange = true;
								break;
							}
						}
						// This second break also leaves the column loop once a hit is found.
						if (anyTileInRange)
							break;
					}
					if (anyTileInRange) {
						// Selects the texture matrix (5890) and applies scale then translate, so a
						// coordinate v becomes v * texScale - cx. Example: scale 1, cx 2: v 256
						// maps to 0 and v 384 maps to 1, so the chunk's own span covers 0 to 1.
						// Mode 5888 then returns to the model-view matrix.
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0f);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0f);
						OpenGL.glMatrixMode(5888);
						// The texture matrix set just above is left in place for this call.
						this.chunks[cx][cy].rebuild();
					}
				}
			}
		} else {
			for (int cy = 0; cy < this.chunkCountY; cy++) {
				int minTileY = cy << this.chunkShift;
				int maxTileY = (cy + 1) << this.chunkShift;
				for (int cx = 0; cx < this.chunkCountX; cx++) {
					int quadCount = 0;
					int minTileX = cx << this.chunkShift;
					int maxTileX = (cx + 1) << this.chunkShift;
					// The context's shared buffer is rewound for every chunk, so each chunk's
					// packed data overwrites the previous chunk's.
					BufferReader buf = this.context.buffer;
					buf.position = 0;
					for (int ty = minTileY; ty < maxTileY; ty++) {
						if (ty - centerY < -radius || ty - centerY > radius)
							continue;
						// Row-major index into sceneData.tiles, with rows as wide as the scaled
						// tilesX, starting at the chunk's first column in row ty. Example: scaled
						// tilesX 256, ty 3, minTileX 64 gives 832.
						int tileIdx = ty * (this.sceneData.tilesX * 1347530465) + minTileX;
						for (int tx = minTileX; tx < maxTileX; tx++) {
							if (tx - centerX < -radius || tx - centerX > radius
									|| !visible[tx - centerX + radius][ty - centerY + radius]) {
								// Skipped tiles still advance tileIdx, keeping it in step with tx.
								tileIdx++;
							} else {
								// A null entry adds nothing. Otherwise every short in the entry is
								// masked to 0..65535, written and counted, so quadCount equals the
								// number of shorts written.
								short[] uvs = this.sceneData.tiles[tileIdx++];
								if (uvs != null) {
									// useAltColor chooses writeShort with this method's own second
									// argument; otherwise writeShortLE is used.
									if (this.context.useAltColor) {
										for (int i = 0; i < uvs.length; i++) {
											buf.writeShort(uvs[i] & 0xFFFF, 1737099268);
											quadCount++;
										}
									} else {
										for (int i = 0; i < uvs.length; i++) {
											buf.writeShortLE(uvs[i] & 0xFFFF, 16777215);
											quadCount++;
										}
									}
								}
							}
						}
					}
					// Only chunks that received at least one short get setOverlay during this
					// pass.
					if (quadCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0f);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0f);
						OpenGL.glMatrixMode(5888);
						this.chunks[cx][cy].setOverlay(buf.data, quadCount);
					}
				}
			}
		}
		// Restores an identity texture matrix and returns to model-view mode, so later drawing
		// sees no chunk offset.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Performs the same clipping, add blit and chunk flagging as drawAddedSprite.
	 */
	void drawAddedSpriteAt(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int srcOffset = 0;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		int srcSkip = 0;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			srcOffset += clip * width;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			srcOffset += clip;
			offset += clip;
			srcSkip += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return;
		addBlitRows(this.pixelBuffer, rasterizer.pixels, srcOffset, offset, width, height, dstSkip, srcSkip);
		markRegionDirty(rasterX, rasterY, width, height);
	}

	/**
	 * Performs the same clipping, subtraction and chunk flagging as drawSubtractedSprite.
	 */
	void drawSubtractedSpriteClipped(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int srcOffset = 0;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		int srcSkip = 0;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			srcOffset += clip * width;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			srcOffset += clip;
			offset += clip;
			srcSkip += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return;
		subtractBlit(this.pixelBuffer, rasterizer.pixels, srcOffset, offset, width, height, dstSkip, srcSkip);
		markRegionDirty(rasterX, rasterY, width, height);
	}

	/**
	 * Subtracts byte by byte with wrap-around over the same traversal as subtractBlit.
	 */
	static final void subtractBlitCopy(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height,
			int dstSkip, int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] -= src[srcOff++];

			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Runs the same clipped zero-byte probe as spriteOverlaps and returns the same result for the
	 * same inputs.
	 */
	boolean spriteTouches(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			offset += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return false;
		return hasClearPixel(this.pixelBuffer, offset, width, height, dstSkip + 7 * this.width, 8);
	}

	// Probes the buffer every blockSize pixels (plus each row's last pixel) for a zero byte.
	static final boolean hasClearPixel(byte[] data, int offset, int width, int height, int rowStride, int blockSize) {
		// colPadding is how far the last block steps past the row end. Example: width 10, block 8:
		// columns 0 and 8 are probed, offset ends at 16, and padding 6 brings colEnd back to 10,
		// so column 9 is checked as well.
		int rem = width % blockSize;
		int colPadding;
		if (rem != 0)
			colPadding = blockSize - rem;
		else
			colPadding = 0;
		// Both counts round up, so height 9 with block 8 makes two row passes.
		int rowCount = -((height + blockSize - 1) / blockSize);
		int colCount = -((width + blockSize - 1) / blockSize);
		for (int y = rowCount; y < 0; y++) {
			for (int x = colCount; x < 0; x++) {
				if (data[offset] == '\0')
					return true;
				offset += blockSize;
			}
			int colEnd = offset - colPadding;
			if (data[colEnd - 1] == '\0')
				return true;
			// rowStride must carry offset from the end of this row to the start of the next row to
			// probe.
			offset = colEnd + rowStride;
		}
		return false;
	}

	/**
	 * Adds byte by byte with wrap-around over the same traversal as addBlit.
	 */
	static final void addBlitCopy(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height, int dstSkip,
			int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];

			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Runs the same pass as renderMasked, including the texture-matrix setup and restore. The only
	 * difference is the second argument passed to writeShort on the useAltColor path.
	 */
	void renderMaskedTinted(int centerX, int centerY, int radius, boolean[][] visible, boolean needsRebuild) {
		this.context.setDepthTest(false);
		this.context.setBlend(false);
		this.context.setAlphaFunc(-2);
		this.context.setTexEnv(1);
		this.context.setColorMode(1);
		float texScale = 1.0f / (this.context.scale * 128);
		if (needsRebuild) {
			for (int cy = 0; cy < this.chunkCountY; cy++) {
				int minTileY = cy << this.chunkShift;
				int maxTileY = (cy + 1) << this.chunkShift;
				for (int cx = 0; cx < this.chunkCountX; cx++) {
					boolean anyTileInRange = false;
					int minTileX = cx << this.chunkShift;
					int maxTileX = (cx + 1) << this.chunkShift;
					for (int tx = minTileX; tx < maxTileX; tx++) {
						if (tx - centerX < -radius || tx - centerX > radius)
							continue;
						for (int ty = minTileY; ty < maxTileY; ty++) {
							if (ty - centerY < -radius || ty - centerY > radius)
								continue;
							if (visible[tx - centerX + radius][ty - centerY + radius]) {
								anyTileInRange = true;
								break;
							}
						}
						if (anyTileInRange)
							break;
					}
					if (anyTileInRange) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0f);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0f);
						OpenGL.glMatrixMode(5888);
						this.chunks[cx][cy].rebuild();
					}
				}
			}
		} else {
			for (int cy = 0; cy < this.chunkCountY; cy++) {
				int minTileY = cy << this.chunkShift;
				int maxTileY = (cy + 1) << this.chunkShift;
				for (int cx = 0; cx < this.chunkCountX; cx++) {
					int quadCount = 0;
					int minTileX = cx << this.chunkShift;
					int maxTileX = (cx + 1) << this.chunkShift;
					BufferReader buf = this.context.buffer;
					// Rewinding here lets each chunk's data start at offset 0 of the shared buffer
					// passed to setOverlay.
					buf.position = 0;
					for (int ty = minTileY; ty < maxTileY; ty++) {
						if (ty - centerY < -radius || ty - centerY > radius)
							continue;
						// Uses the same row-major tile indexing as renderMasked; skipped tiles
						// still advance the index.
						int tileIdx = ty * (this.sceneData.tilesX * 1347530465) + minTileX;
						for (int tx = minTileX; tx < maxTileX; tx++) {
							if (tx - centerX < -radius || tx - centerX > radius
									|| !visible[tx - centerX + radius][ty - centerY + radius]) {
								tileIdx++;
							} else {
								short[] uvs = this.sceneData.tiles[tileIdx++];
								if (uvs != null) {
									if (this.context.useAltColor) {
										for (int i = 0; i < uvs.length; i++) {
											buf.writeShort(uvs[i] & 0xFFFF, -2007505584);
											quadCount++;
										}
									} else {
										for (int i = 0; i < uvs.length; i++) {
											buf.writeShortLE(uvs[i] & 0xFFFF, 16777215);
											quadCount++;
										}
									}
								}
							}
						}
					}
					if (quadCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0f);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0f);
						OpenGL.glMatrixMode(5888);
						this.chunks[cx][cy].setOverlay(buf.data, quadCount);
					}
				}
			}
		}
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Subtracts with wrap-around, using the same four-at-a-time rows and per-row skips as
	 * subtractBlit.
	 */
	static final void subtractBlitSpan(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height,
			int dstSkip, int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
				dst[dstOff++] -= src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] -= src[srcOff++];
			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Runs the same pass as renderMasked, differing only in the writeShort second argument on the
	 * useAltColor path.
	 */
	void renderMaskedShaded(int centerX, int centerY, int radius, boolean[][] visible, boolean needsRebuild) {
		this.context.setDepthTest(false);
		this.context.setBlend(false);
		this.context.setAlphaFunc(-2);
		this.context.setTexEnv(1);
		this.context.setColorMode(1);
		float texScale = 1.0f / (this.context.scale * 128);
		if (needsRebuild) {
			for (int cy = 0; cy < this.chunkCountY; cy++) {
				int minTileY = cy << this.chunkShift;
				int maxTileY = (cy + 1) << this.chunkShift;
				for (int cx = 0; cx < this.chunkCountX; cx++) {
					boolean anyTileInRange = false;
					int minTileX = cx << this.chunkShift;
					int maxTileX = (cx + 1) << this.chunkShift;
					for (int tx = minTileX; tx < maxTileX; tx++) {
						if (tx - centerX < -radius || tx - centerX > radius)
							continue;
						for (int ty = minTileY; ty < maxTileY; ty++) {
							if (ty - centerY < -radius || ty - centerY > radius)
								continue;
							if (visible[tx - centerX + radius][ty - centerY + radius]) {
								anyTileInRange = true;
								break;
							}
						}
						if (anyTileInRange)
							break;
					}
					if (anyTileInRange) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0f);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0f);
						OpenGL.glMatrixMode(5888);
						// Rebuilds a chunk only after its texture matrix is set, with the same
						// mapping v * texScale - cx as in renderMasked.
						this.chunks[cx][cy].rebuild();
					}
				}
			}
		} else {
			for (int cy = 0; cy < this.chunkCountY; cy++) {
				int minTileY = cy << this.chunkShift;
				int maxTileY = (cy + 1) << this.chunkShift;
				for (int cx = 0; cx < this.chunkCountX; cx++) {
					int quadCount = 0;
					int minTileX = cx << this.chunkShift;
					int maxTileX = (cx + 1) << this.chunkShift;
					BufferReader buf = this.context.buffer;
					buf.position = 0;
					for (int ty = minTileY; ty < maxTileY; ty++) {
						if (ty - centerY < -radius || ty - centerY > radius)
							continue;
						int tileIdx = ty * (this.sceneData.tilesX * 1347530465) + minTileX;
						for (int tx = minTileX; tx < maxTileX; tx++) {
							if (tx - centerX < -radius || tx - centerX > radius
									|| !visible[tx - centerX + radius][ty - centerY + radius]) {
								tileIdx++;
							} else {
								short[] uvs = this.sceneData.tiles[tileIdx++];
								if (uvs != null) {
									if (this.context.useAltColor) {
										for (int i = 0; i < uvs.length; i++) {
											buf.writeShort(uvs[i] & 0xFFFF, -558185184);
											quadCount++;
										}
									} else {
										for (int i = 0; i < uvs.length; i++) {
											buf.writeShortLE(uvs[i] & 0xFFFF, 16777215);
											quadCount++;
										}
									}
								}
							}
						}
					}
					if (quadCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0f);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0f);
						OpenGL.glMatrixMode(5888);
						this.chunks[cx][cy].setOverlay(buf.data, quadCount);
					}
				}
			}
		}
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Adds with wrap-around, using the same unrolled traversal and skip rules as addBlit.
	 */
	static final void addBlitSpan(byte[] dst, byte[] src, int srcOff, int dstOff, int width, int height, int dstSkip,
			int srcSkip) {
		int wUnrolled = -(width >> 2);
		int wRem = -(width & 3);
		for (int y = -height; y < 0; y++) {
			for (int x = wUnrolled; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
				dst[dstOff++] += src[srcOff++];
			}
			for (int x = wRem; x < 0; x++) {
				dst[dstOff++] += src[srcOff++];
			}
			dstOff += dstSkip;
			srcOff += srcSkip;
		}
	}

	/**
	 * Flags chunks with the same border-adjusted >> 7 mapping as markChunksDirty and does nothing
	 * while the grid is null.
	 */
	void markAreaDirty(int x, int y, int width, int height) {
		if (this.chunks == null)
			return;
		int cx0 = x - 1 >> 7;
		int cx1 = (x - 1 + width - 1) >> 7;
		int cy0 = y - 1 >> 7;
		int cy1 = (y - 1 + height - 1) >> 7;
		for (int cx = cx0; cx <= cx1; cx++) {
			Chunk[] col = this.chunks[cx];
			for (int cy = cy0; cy <= cy1; cy++) {
				col[cy].dirty = true;
			}
		}
	}

	/**
	 * Samples exactly as hasClearPixel does: every blockSize-th column plus each sampled row's
	 * last pixel, with the caller's rowStride choosing which rows are sampled.
	 */
	static final boolean hasClearPixelRow(byte[] data, int offset, int width, int height, int rowStride,
			int blockSize) {
		int rem = width % blockSize;
		int colPadding;
		if (rem != 0)
			colPadding = blockSize - rem;
		else
			colPadding = 0;
		int rowCount = -((height + blockSize - 1) / blockSize);
		int colCount = -((width + blockSize - 1) / blockSize);
		for (int y = rowCount; y < 0; y++) {
			for (int x = colCount; x < 0; x++) {
				if (data[offset] == '\0')
					return true;
				offset += blockSize;
			}
			int colEnd = offset - colPadding;
			if (data[colEnd - 1] == '\0')
				return true;
			offset = colEnd + rowStride;
		}
		return false;
	}

	/**
	 * Clips and probes exactly like spriteOverlaps, returning true on a sampled zero byte.
	 */
	boolean spriteIntersects(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			offset += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return false;
		return hasClearPixel(this.pixelBuffer, offset, width, height, dstSkip + 7 * this.width, 8);
	}

	/**
	 * Clips and probes exactly like spriteOverlaps; a fully clipped sprite returns false without
	 * reading the buffer.
	 */
	boolean spriteCollides(Sprite sprite, int x, int y) {
		TriangleRasterizer rasterizer = (TriangleRasterizer) sprite;
		int rasterX = x + rasterizer.originX + 1;
		int rasterY = y + rasterizer.originY + 1;
		int offset = rasterY * this.width + rasterX;
		int height = rasterizer.height;
		int width = rasterizer.width;
		int dstSkip = this.width - width;
		if (rasterY <= 0) {
			int clip = 1 - rasterY;
			height -= clip;
			offset += clip * this.width;
			rasterY = 1;
		}
		if (rasterY + height >= this.height) {
			height -= (rasterY + height + 1) - this.height;
		}
		if (rasterX <= 0) {
			int clip = 1 - rasterX;
			width -= clip;
			offset += clip;
			dstSkip += clip;
			rasterX = 1;
		}
		if (rasterX + width >= this.width) {
			int clip = rasterX + width + 1 - this.width;
			width -= clip;
			dstSkip += clip;
		}
		if (width <= 0 || height <= 0)
			return false;
		return hasClearPixel(this.pixelBuffer, offset, width, height, dstSkip + 7 * this.width, 8);
	}

	/**
	 * Uses the same sampling as hasClearPixel, including the last-pixel check that covers widths
	 * not divisible by blockSize.
	 */
	static final boolean hasClearPixelStrip(byte[] data, int offset, int width, int height, int rowStride,
			int blockSize) {
		int rem = width % blockSize;
		int colPadding;
		if (rem != 0)
			colPadding = blockSize - rem;
		else
			colPadding = 0;
		int rowCount = -((height + blockSize - 1) / blockSize);
		int colCount = -((width + blockSize - 1) / blockSize);
		for (int y = rowCount; y < 0; y++) {
			for (int x = colCount; x < 0; x++) {
				if (data[offset] == '\0')
					return true;
				offset += blockSize;
			}
			int colEnd = offset - colPadding;
			if (data[colEnd - 1] == '\0')
				return true;
			offset = colEnd + rowStride;
		}
		return false;
	}

	/**
	 * Uses the same sampling as hasClearPixel, and the rounded-up counts make height 1 or width 1
	 * still probe one pixel.
	 */
	static final boolean hasClearPixelBlock(byte[] data, int offset, int width, int height, int rowStride,
			int blockSize) {
		int rem = width % blockSize;
		int colPadding;
		if (rem != 0)
			colPadding = blockSize - rem;
		else
			colPadding = 0;
		int rowCount = -((height + blockSize - 1) / blockSize);
		int colCount = -((width + blockSize - 1) / blockSize);
		for (int y = rowCount; y < 0; y++) {
			for (int x = colCount; x < 0; x++) {
				if (data[offset] == '\0')
					return true;
				offset += blockSize;
			}
			int colEnd = offset - colPadding;
			if (data[colEnd - 1] == '\0')
				return true;
			offset = colEnd + rowStride;
		}
		return false;
	}

	/**
	 * Uses the same sampling as hasClearPixel, returning at the first zero byte found and false
	 * after the last sampled row.
	 */
	static final boolean hasClearPixelGrid(byte[] data, int offset, int width, int height, int rowStride,
			int blockSize) {
		int rem = width % blockSize;
		int colPadding;
		if (rem != 0)
			colPadding = blockSize - rem;
		else
			colPadding = 0;
		int rowCount = -((height + blockSize - 1) / blockSize);
		int colCount = -((width + blockSize - 1) / blockSize);
		for (int y = rowCount; y < 0; y++) {
			for (int x = colCount; x < 0; x++) {
				if (data[offset] == '\0')
					return true;
				offset += blockSize;
			}
			int colEnd = offset - colPadding;
			if (data[colEnd - 1] == '\0')
				return true;
			offset = colEnd + rowStride;
		}
		return false;
	}
}
