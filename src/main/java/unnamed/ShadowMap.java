/*
 * Holds one square block of map tiles as an index buffer plus a 128 by 128 alpha texture, and
 * draws them through a TriangleBatch. The constructor gathers each tile's short indices into the
 * buffer while tracking their minimum and maximum. Each render call first rebuilds the texture if
 * it is marked dirty. It then binds the buffer and fills the batch's texture, index range, offset
 * and count before drawing. The texture comes from a window of the byte grid: occupied cells get
 * the highest alpha, and empty cells are shaded by their occupied neighbours.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ShadowMap {

	/**
	 * Side of the source window and of the texture; 128 * 128 = 16384 sizes both pixel arrays.
	 */
	static final int SIZE = 128;
	static final int DEFAULT_LEVEL = 7;
	final GraphicsContext renderer;
	final ByteGrid source;
	final int baseOffset;
	final int rowIndex;
	Resource buffer;
	/**
	 * Triangle count at three indices each; zero when the block holds no indices.
	 */
	final int pixelCount;
	PixelSurface surface;
	int[] intPixels;
	int lastHash;
	byte[] bytePixels;
	int minValue;
	boolean dirty;
	int maxValue;

	void renderAlpha(TriangleBatch trianglesMain) {
		this.renderTo(trianglesMain, this.buffer, 0, this.pixelCount);
	}

	void renderToSmall(TriangleBatch trianglesMain, Resource buffer, int offset, int pixelCount) {
		if (pixelCount > 0) {
			this.rebuildIfDirty();
			this.renderer.bindIndexBuffer(buffer);
			trianglesMain.texture = this.surface;
			trianglesMain.minIndex = this.minValue;
			trianglesMain.indexRange = this.maxValue - this.minValue + 1;
			trianglesMain.offset = offset;
			trianglesMain.count = pixelCount;
			trianglesMain.draw(false);
		}
	}

	void renderToLarge(TriangleBatch trianglesMain, Resource buffer, int offset, int pixelCount) {
		if (pixelCount > 0) {
			this.rebuildIfDirty();
			this.renderer.bindIndexBuffer(buffer);
			trianglesMain.texture = this.surface;
			trianglesMain.minIndex = this.minValue;
			trianglesMain.indexRange = this.maxValue - this.minValue + 1;
			trianglesMain.offset = offset;
			trianglesMain.count = pixelCount;
			trianglesMain.draw(false);
		}
	}

	void rebuildIfDirty() {
		if (this.dirty) {
			this.dirty = false;
			byte[] vertexData = this.source.data;
			int hash = 0;
			int stride = this.source.width;
			// The window starts rowIndex rows and baseOffset cells into the grid data.
			int index = this.baseOffset + this.rowIndex * this.source.width;

			// hash of the occupied cells, so an unchanged area is not rebuilt
			for (int row = -SIZE; row < 0; ++row) {
				// Multiplying by 255 before adding the row's occupied count makes the hash depend
				// on which rows hold cells, not only on how many.
				hash = (hash << 8) - hash;

				for (int column = -SIZE; column < 0; ++column) {
					if (vertexData[index++] != 0) {
						++hash;
					}
				}

				// Skips the rest of the source row; with a width of 512 that is 384 cells.
				index += stride - SIZE;
			}

			// A matching hash keeps the existing texture; without a surface the build always runs.
			if (this.surface != null && this.lastHash == hash) {
				this.dirty = false;
			} else {
				this.lastHash = hash;
				int pixel = 0;
				int dest = this.baseOffset + this.rowIndex * stride;
				int neighbors;
				// Uses one alpha byte per texel when the context supports it, otherwise ints with
				// the alpha in the top byte.
				if (this.renderer.supportsFormat(Format.ALPHA, PrimitiveMode.BYTE)) {
					if (this.bytePixels == null) {
						this.bytePixels = new byte[16384];
					}

					byte[] pixels = this.bytePixels;

					for (int y = -SIZE; y < 0; ++y) {
						for (int x = -SIZE; x < 0; ++x) {
							// Occupied cells get alpha 68; empty cells get 17 per occupied
							// neighbour, giving 0 to 68.
							if (vertexData[dest] != 0) {
								pixels[pixel++] = 68;
							} else {
								neighbors = 0;
								// Neighbour reads reach one cell and one row outside the window,
								// so the grid must hold that margin around it.
								if (vertexData[dest - 1] != 0) {
									++neighbors;
								}

								if (vertexData[dest + 1] != 0) {
									++neighbors;
								}

								if (vertexData[dest - stride] != 0) {
									++neighbors;
								}

								if (vertexData[dest + stride] != 0) {
									++neighbors;
								}

								pixels[pixel++] = (byte) (17 * neighbors);
							}

							++dest;
						}

						dest += this.source.width - SIZE;
					}

					// The first build creates the surface from the array; later builds overwrite
					// it in place.
					if (this.surface == null) {
						this.surface = this.renderer.createByteSurface(Format.ALPHA, SIZE, SIZE, false, this.bytePixels);
						this.surface.setFlip(false, false);
					} else {
						this.surface.drawMaskTiled(0, 0, SIZE, SIZE, this.bytePixels, Format.ALPHA, 0, SIZE);
					}
				} else {
					if (this.intPixels == null) {
						this.intPixels = new int[16384];
					}

					int[] pixels = this.intPixels;

					for (int y = -SIZE; y < 0; ++y) {
						for (int x = -SIZE; x < 0; ++x) {
							if (vertexData[dest] != 0) {
								pixels[pixel++] = 1140850688;
							} else {
								neighbors = 0;
								if (vertexData[dest - 1] != 0) {
									++neighbors;
								}

								if (vertexData[dest + 1] != 0) {
									++neighbors;
								}

								if (vertexData[dest - stride] != 0) {
									++neighbors;
								}

								if (vertexData[dest + stride] != 0) {
									++neighbors;
								}

								pixels[pixel++] = 17 * neighbors << 24;
							}

							++dest;
						}

						dest += this.source.width - SIZE;
					}

					if (this.surface == null) {
						this.surface = this.renderer.createSurface(SIZE, SIZE, false, this.intPixels);
						this.surface.setFlip(false, false);
					} else {
						this.surface.drawPixels(0, 0, SIZE, SIZE, this.intPixels, 0, SIZE);
					}
				}

			}
		}
	}

	/**
	 * Covers a square of 1 << size cells per side, starting at column tileX << size and row tileY
	 * << size of the index grid; for example, size 3 and tileX 2 start at column 16 and span 8
	 * columns.
	 */
	ShadowMap(GraphicsContext renderer, ByteGrid source, IndexGrid grid, int tileX, int tileY, int size, int baseOffset,
			  int rowIndex) {
		this.surface = null;
		this.intPixels = null;
		this.bytePixels = null;
		this.lastHash = -1;
		this.dirty = true;
		this.renderer = renderer;
		this.source = source;
		this.baseOffset = baseOffset;
		this.rowIndex = rowIndex;
		int levelSize = 1 << size;
		int vertexCount = 0;
		int baseX = tileX << size;
		int baseY = tileY << size;

		int i;
		for (int y = 0; y < levelSize; ++y) {
			i = (baseY + y) * (grid.width * 1347530465) + baseX;

			for (int x = 0; x < levelSize; ++x) {
				short[] cell = grid.cells[i++];
				if (cell != null) {
					vertexCount += cell.length;
				}
			}
		}

		// The first pass only counted indices, so the buffer could be allocated at its final
		// length.
		if (vertexCount > 0) {
			this.maxValue = Integer.MIN_VALUE;
			this.minValue = Integer.MAX_VALUE;
			this.buffer = renderer.createIndexBuffer(false);
			this.buffer.allocate(vertexCount);
			ByteBuffer byteBuffer = renderer.scratchBuffer;
			byteBuffer.clear();

			for (int y = 0; y < levelSize; ++y) {
				i = (baseY + y) * (grid.width * 1347530465) + baseX;

				for (int x = 0; x < levelSize; ++x) {
					short[] vertexArray = grid.cells[i++];
					if (vertexArray != null) {
						for (int index = 0; index < vertexArray.length; ++index) {
							// Reads indices as unsigned, so a stored -1 becomes 65535.
							int vertexValue = vertexArray[index] & 0xffff;
							if (vertexValue < this.minValue) {
								this.minValue = vertexValue;
							}

							if (vertexValue > this.maxValue) {
								this.maxValue = vertexValue;
							}

							byteBuffer.putShort((short) vertexValue);
						}
					}
				}
			}

			this.buffer.upload(0, byteBuffer.position(), renderer.scratchBytes);
			this.pixelCount = vertexCount / 3;
		} else {
			// With no indices the buffer stays unset, and the count check in renderTo skips
			// drawing.
			this.pixelCount = 0;
			this.surface = null;
		}
	}

	void renderOpaque(TriangleBatch trianglesMain) {
		this.renderTo(trianglesMain, this.buffer, 0, this.pixelCount);
	}

	/**
	 * Does nothing when pixelCount is zero or less. indexRange spans the used indices inclusively,
	 * so a minimum of 10 and a maximum of 40 give 31.
	 */
	void renderTo(TriangleBatch trianglesMain, Resource buffer, int offset, int pixelCount) {
		if (pixelCount > 0) {
			this.rebuildIfDirty();
			this.renderer.bindIndexBuffer(buffer);
			trianglesMain.texture = this.surface;
			trianglesMain.minIndex = this.minValue;
			trianglesMain.indexRange = this.maxValue - this.minValue + 1;
			trianglesMain.offset = offset;
			trianglesMain.count = pixelCount;
			trianglesMain.draw(false);
		}
	}

}
