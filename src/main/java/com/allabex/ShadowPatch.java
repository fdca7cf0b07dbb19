/*
 * Turns one square block of terrain tiles into a drawable patch. The constructor gathers the
 * tiles' face indices into an index buffer, and updateShading builds a 128 by 128 shade texture
 * from the byte occupancy map of a TerrainGrid. drawRange ties them together: it rebuilds shading
 * when needed, binds the index buffer and writes the texture and index range into the supplied
 * graphics state.
 */
package com.allabex;

import java.nio.ByteBuffer;

public class ShadowPatch {
	int originY;
	/**
	 * Must match the literal 128s and the 16384-entry byte array in updateShading, which assume
	 * the same square size.
	 */
	static final int REGION_SIZE = 128;
	HardwareRenderer renderer;
	boolean needsUpdate = true;
	int originX;
	PixelSurface shadeTexture;
	static final int SHIFT_MASK = 7;
	int lastShadeHash = -1;
	int vertexCount;
	TerrainGrid decalRenderer;
	AnimationSource indexBuffer;
	int minIndex;
	int maxIndex;
	int[] shadeColors;
	byte[] shadeBytes;

	void drawAll(AbstractGraphicsState state) {
		drawRange(state, indexBuffer, 0, vertexCount);
	}

	void drawAllAlt(AbstractGraphicsState state) {
		drawRange(state, indexBuffer, 0, vertexCount);
	}

	ShadowPatch(HardwareRenderer renderer, TerrainGrid decalRenderer, BatchedHeightMap sub, int tileX, int tileY, int shift, int originX, int originY) {
		this.renderer = renderer;
		this.decalRenderer = decalRenderer;
		this.originX = originX;
		this.originY = originY;

		int side = 1 << shift;
		int total = 0;
		int baseX = tileX << shift;
		int baseY = tileY << shift;

		for (int dy = 0; dy < side; dy++) {
			// The first pass only sums index counts, so the buffer end can be set before any data
			// is written; tiles with no face array are null and skipped.
			int index = (baseY + dy) * (sub.countX * 1347530465) + baseX;
			for (int dx = 0; dx < side; dx++) {
				short[] indices = sub.tileFaces[index++];
				if (indices != null) total += indices.length;
			}
		}

		if (total > 0) {
			maxIndex = Integer.MIN_VALUE;
			minIndex = Integer.MAX_VALUE;
			indexBuffer = this.renderer.createIndexBuffer(false);
			indexBuffer.setEnd(total);

			ByteBuffer buffer = this.renderer.scratchBuffer;
			// Clearing resets the position, so position() after the loop is the byte count
			// uploaded, two bytes per index.
			buffer.clear();
			for (int dy = 0; dy < side; dy++) {
				int index = (baseY + dy) * (sub.countX * 1347530465) + baseX;
				for (int dx = 0; dx < side; dx++) {
					short[] indices = sub.tileFaces[index++];
					if (indices != null) {
						for (int k = 0; k < indices.length; k++) {
							// Indices are read as unsigned, so a stored short of -1 becomes 65535;
							// minIndex and maxIndex track the range for drawRange.
							int value = indices[k] & 0xFFFF;
							if (value < minIndex) minIndex = value;
							if (value > maxIndex) {
								maxIndex = value;
							}
							buffer.putShort((short) value);
						}
					}
				}
			}
			indexBuffer.replaceAt(0, buffer.position(), this.renderer.scratchBufferAddress);
			// One count per three indices, e.g. 36 indices give 12.
			vertexCount = total / 3;
		} else {
			// With no faces, no index buffer is made, and the zero count makes drawRange do
			// nothing.
			vertexCount = 0;
			shadeTexture = null;
		}
	}

	void updateShading() {
		// Check if the shading needs to be updated
		if (!needsUpdate) return;
		needsUpdate = false;

		byte[] shadeMap = decalRenderer.buffer;
		int hash = 0;
		int stride = decalRenderer.width;
		int index = originX + originY * decalRenderer.width;

		// Hash the occupancy of the region to skip rebuilding an unchanged texture
		for (int row = -128; row < 0; row++) {
			// Each row multiplies the hash by 255 and adds one per occupied cell, so a row with 3
			// occupied cells turns h into 255h + 3.
			hash = (hash << 8) - hash;
			for (int col = -128; col < 0; col++) {
				if (shadeMap[index++] != 0) hash++;
			}
			index += (stride - 128);
		}

		if (shadeTexture != null && lastShadeHash == hash) {
			needsUpdate = false;
			return;
		}

		lastShadeHash = hash;
		int n = 0;
		int idx = originX + originY * stride;

		if (renderer.supportsTexture(Renderer.TYPE_5_1, PixelType.UNSIGNED_BYTE)) {
			if (this.shadeBytes == null) this.shadeBytes = new byte[16384];
			byte[] shadeBytes = this.shadeBytes;

			// Neighbour reads step one cell past the region, so edge cells count neighbours from
			// map cells just outside it, and the rows above and below the region must exist in the
			// map array.
			for (int row = -128; row < 0; row++) {
				for (int col = -128; col < 0; col++) {
					if (shadeMap[idx] != 0) {
						shadeBytes[n++] = 0x44;
					} else {
						// Empty cells are shaded by the number of occupied neighbours
						int count = 0;
						if (shadeMap[idx - 1] != 0) count++;
						if (shadeMap[idx + 1] != 0) count++;
						if (shadeMap[idx - stride] != 0) count++;
						if (shadeMap[idx + stride] != 0) count++;
						// Empty cells get 0x11 per occupied neighbour, from 0x00 to 0x44; two
						// neighbours give 0x22, and four match an occupied cell's 0x44.
						shadeBytes[n++] = (byte) (0x11 * count);
					}
					idx++;
				}
				idx += (decalRenderer.width - 128);
			}

			// The texture is created on the first build and updated in place afterwards from the
			// same reused array.
			if (shadeTexture == null) {
				shadeTexture = renderer.createAlphaTexture(Renderer.TYPE_5_1, REGION_SIZE, REGION_SIZE, false, shadeBytes);
				shadeTexture.setFlip(false, false);
			} else {
				shadeTexture.drawAlphaMask(0, 0, REGION_SIZE, REGION_SIZE, shadeBytes, Renderer.TYPE_5_1, 0, REGION_SIZE);
			}
		} else {
			if (this.shadeColors == null) this.shadeColors = new int[REGION_SIZE * REGION_SIZE];
			int[] shadeColors = this.shadeColors;

			for (int row = -REGION_SIZE; row < 0; row++) {
				for (int col = -REGION_SIZE; col < 0; col++) {
					if (shadeMap[idx] != 0) {
						shadeColors[n++] = 0x44000000;
					} else {
						int count = 0;
						if (shadeMap[idx - 1] != 0) count++;
						if (shadeMap[idx + 1] != 0) count++;
						if (shadeMap[idx - stride] != 0) count++;
						if (shadeMap[idx + stride] != 0) count++;
						// Same shade values as the byte path, placed in the alpha byte with zero
						// colour, e.g. two neighbours give 0x22000000.
						shadeColors[n++] = (0x11 * count) << 24;
					}
					idx++;
				}
				idx += (decalRenderer.width - REGION_SIZE);
			}

			if (shadeTexture == null) {
				shadeTexture = renderer.createArgbTexture(REGION_SIZE, REGION_SIZE, false, shadeColors);
				shadeTexture.setFlip(false, false);
			} else {
				shadeTexture.drawPixels(0, 0, REGION_SIZE, REGION_SIZE, shadeColors, 0, REGION_SIZE);
			}
		}
	}

	void drawRange(AbstractGraphicsState state, AnimationSource buffer, int bufferId, int count) {
		if (count > 0) {
			updateShading();
			renderer.bindIndexBuffer(buffer);
			state.texture = shadeTexture;
			// Stores minIndex and the span of indices used, e.g. indices 10 through 40 give 10 and
			// 31.
			state.width = minIndex;
			state.height = maxIndex - minIndex + 1;
			state.bufferId = bufferId;
			state.handle = count;
			state.setDepthTest(false);
		}
	}

	void drawRangeAlt(AbstractGraphicsState state, AnimationSource buffer, int bufferId, int count) {
		if (count > 0) {
			updateShading();
			renderer.bindIndexBuffer(buffer);
			state.texture = shadeTexture;
			state.width = minIndex;
			state.height = maxIndex - minIndex + 1;
			state.bufferId = bufferId;
			state.handle = count;
			state.setDepthTest(false);
		}
	}

	void drawRangeAltTwo(AbstractGraphicsState state, AnimationSource buffer, int bufferId, int count) {
		if (count > 0) {
			updateShading();
			renderer.bindIndexBuffer(buffer);
			state.texture = shadeTexture;
			state.width = minIndex;
			state.height = maxIndex - minIndex + 1;
			state.bufferId = bufferId;
			state.handle = count;
			state.setDepthTest(false);
		}
	}
}
