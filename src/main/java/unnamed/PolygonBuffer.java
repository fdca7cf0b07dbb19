/*
 * Builds the per-texture data for drawing terrain. Visibility bits set through setFaceBit or
 * addFaceBit pick triangles from the model's tileIndices, and the build methods append those
 * indices as unsigned shorts to the context's shared index buffer. A native buffer with four bytes
 * per entry receives colors from putColor and its copies. The mark methods set the fourth byte of
 * an entry. The upload methods then copy the native buffer into a new vertex buffer and release
 * it. allocateBuffer must come before any color or mark write, and an upload method ends that
 * phase.
 */
package unnamed;

import java.nio.ByteBuffer;

public class PolygonBuffer extends LinkNode2 {
	/**
	 * Incremented on every bit set, even when the bit was already set, so it counts calls rather
	 * than distinct faces.
	 */
	int updateCount;
	final TerrainRenderer model;
	DrawSurface vertexBuffer;
	final float scale;
	StatusRecord texture;
	/**
	 * Counts indices written by the last build, three per triangle, not triangles.
	 */
	int faceCount;
	final GraphicsContext context;
	/**
	 * One int per grid cell; bit k selects triangle k of that cell's tileIndices entry.
	 */
	int[] visibilityMask;
	final int textureId;
	/**
	 * minVertex and maxVertex stay at 32767 and -32768 after a build that writes nothing, so min
	 * greater than max marks an empty build.
	 */
	int minVertex;
	int maxVertex;
	/**
	 * Native address of pixelBuffer; 0 while no buffer is held.
	 */
	long address;
	ByteBuffer pixelBuffer;

	void buildFaceBuffer(int[] indices, int indexCount) {
		faceCount = 0;
		// Sentinels chosen so that the first index written replaces both bounds.
		minVertex = 32767;
		maxVertex = -32768;
		// Writes start at the buffer's current position, which this method does not reset.
		ByteBuffer bytebuffer = context.indexBuffer;

		for (int i = 0; i < indexCount; i++) {
			int vertexIndex = indices[i];
			short[] vertices = model.tileIndices[vertexIndex];
			int mask = visibilityMask[vertexIndex];
			// Cells with no selected triangles or no triangle list add nothing.
			if (mask != 0 && vertices != null) {
				int maskBit = 0;

				// each mask bit selects one triangle (three indices)
				for (int vertexPos = 0; vertexPos < vertices.length; maskBit++) {
					// The shift uses only the low five bits of maskBit, so a cell's 33rd triangle
					// would test bit 0 again.
					if ((mask & 1 << maskBit) != 0) {
						for (int j = 0; j < 3; j++) {
							// The mask reads the short as unsigned, so (short) -1 counts as 65535
							// for the bounds, while putShort writes the same 16 bits back.
							int vertex = vertices[vertexPos++] & 0xffff;
							if (vertex > maxVertex) {
								maxVertex = vertex;
							}

							if (vertex < minVertex) {
								minVertex = vertex;
							}

							bytebuffer.putShort((short) vertex);
						}

						// Example: mask 0b101 over nine shorts writes triangles 0 and 2, adding 6
						// to faceCount.
						faceCount += 3;
					} else {
						// A skipped triangle still moves past its three entries, which keeps mask
						// bits aligned with triangles.
						vertexPos += 3;
					}
				}
			}
		}
	}

	void allocateBuffer(int size) {
		// Allocates four bytes per entry; size 10 needs 40 bytes.
		pixelBuffer = context.allocateNativeBuffer(size * 4);
		address = context.getBufferAddress(pixelBuffer);

		// Starting at 3 and stepping by 4 clears only the fourth byte of each entry; size 2 clears
		// bytes 3 and 7, and the three color bytes are left for putColor.
		for (int i = 3; i < size * 4; i += 4) {
			context.unsafe.putByte(address + i, (byte) 0);
		}
	}

	void markOpaque(int offset) {
		// Sets the fourth byte of entry offset to 0xFF. markVisible, markSolid, markTransparent
		// and markFlag do the same, and all of them need a live address.
		context.unsafe.putByte(address + offset * 4 + 3L, (byte) -1);
	}

	void markVisible(int offset) {
		context.unsafe.putByte(address + offset * 4 + 3L, (byte) -1);
	}

	void setFaceBit(int row, int faceIdx, int bitNum) {
		// Cells are laid out with the model width per line, so faceIdx 2 and row 5 map to cell 2 ×
		// width + 5.
		this.visibilityMask[faceIdx * (model.width * 1347530465) + row] |= 1 << bitNum;
		updateCount++;
	}

	void freeAndReset(int size) {
		// Copies size × 4 bytes from native memory into a new vertex buffer, then drops the native
		// buffer. The upload must come before address is zeroed, and later writes need another
		// allocateBuffer.
		vertexBuffer = context.createVertexBuffer(false);
		vertexBuffer.allocate(size * 4, 4);
		vertexBuffer.upload(0, size * 4, address);
		pixelBuffer.clear();
		pixelBuffer = null;
		address = 0L;
	}

	/**
	 * Adjusts a packed 0xRRGGBB color by texture blend, glow and contrast, then writes three bytes
	 * of entry colorIndex and leaves the fourth byte alone.
	 */
	void putColor(int colorIndex, int brightness, int alpha, float contrast) {
		// With textureId -1 the texture lookup is skipped and only contrast applies.
		if (textureId != -1) {
			ActorDefinition texturedefinition = context.textureSource.get(textureId, (byte) 0);
			int opacity = texturedefinition.blendAmount & 0xff;
			int baseColor;
			// Blend mode 4 skips the blend, but glow still applies.
			if (opacity != 0 && texturedefinition.blendMode != 4) {
				// alpha is clamped to a grey; 131586 times 64 gives 8421504, which is 0x808080, so
				// each channel becomes 128.
				if (alpha < 0) {
					baseColor = 0;
				} else if (alpha > 127) {
					baseColor = 16777215;
				} else {
					baseColor = 131586 * alpha;
				}

				if (opacity == 256) {
					brightness = baseColor;
				} else {
					// Example: opacity 128, base 0xFFFFFF and brightness 0 give 0x7F7F7F00 before
					// the shift, which is 0x7F7F7F after it.
					int newWeight = opacity;
					int oldWeight = 256 - opacity;
					// blend red/blue and green channels separately, then scale back by 256
					brightness = ((baseColor & 0xff00ff) * newWeight + (brightness & 0xff00ff) * oldWeight & ~0xff00ff)
							+ ((baseColor & 0xff00) * newWeight + (brightness & 0xff00) * oldWeight & 0xff0000) >> 8;
				}
			}

			int glow = texturedefinition.glowAmount & 0xff;
			if (glow != 0) {
				// A factor of 256 + glow, followed by keeping the high byte, scales each channel
				// by (256 + glow) / 256 with a cap at 255. With glow 128 the factor is 384: red
				// 100 gives 38400, which becomes 150, and red 200 reaches the 65535 cap, which
				// becomes 255.
				glow += 256;
				int r = (brightness & 0xff0000) >> 16;
				r *= glow;
				if (r > 65535) {
					r = 65535;
				}

				int g = (brightness & 0xff00) >> 8;
				g *= glow;
				if (g > 65535) {
					g = 65535;
				}

				int b = brightness & 0xff;
				b *= glow;
				if (b > 65535) {
					b = 65535;
				}

				brightness = (r << 8 & 0xff0000) + (g & 0xff00) + (b >> 8);
			}
		}

		// Contrast scales each channel, truncates and clamps to 0–255; factor 1.5 turns 100 into
		// 150 and 200 into 255. A factor of exactly 1.0 skips this step.
		if (contrast != 1.0F) {
			int red = brightness >> 16 & 0xff;
			int g = brightness >> 8 & 0xff;
			int b = brightness & 0xff;
			red = (int) (red * contrast);
			if (red < 0) {
				red = 0;
			} else if (red > 255) {
				red = 255;
			}

			g = (int) (g * contrast);
			if (g < 0) {
				g = 0;
			} else if (g > 255) {
				g = 255;
			}

			b = (int) (b * contrast);
			if (b < 0) {
				b = 0;
			} else if (b > 255) {
				b = 255;
			}

			brightness = red << 16 | g << 8 | b;
		}

		// Format 0 stores red, green, blue in that order; any other format stores blue, green,
		// red. Absolute puts leave the buffer position unchanged.
		if (context.pixelFormat == 0) {
			pixelBuffer.put(colorIndex * 4 + 0, (byte) (brightness >> 16));
			pixelBuffer.put(colorIndex * 4 + 1, (byte) (brightness >> 8));
			pixelBuffer.put(colorIndex * 4 + 2, (byte) (brightness >> 0));
		} else {
			pixelBuffer.put(colorIndex * 4 + 0, (byte) (brightness >> 0));
			pixelBuffer.put(colorIndex * 4 + 1, (byte) (brightness >> 8));
			pixelBuffer.put(colorIndex * 4 + 2, (byte) (brightness >> 16));
		}
	}

	void markSolid(int offset) {
		context.unsafe.putByte(address + offset * 4 + 3L, (byte) -1);
	}

	void markTransparent(int offset) {
		context.unsafe.putByte(address + offset * 4 + 3L, (byte) -1);
	}

	/**
	 * The mask grid covers width × length cells, all zero, so builds write nothing until bits are
	 * set.
	 */
	PolygonBuffer(TerrainRenderer terrainRenderer, int texId, int someScale, StatusRecord textureDefinition) {
		this.updateCount = 0;
		this.faceCount = 0;
		this.minVertex = 0;
		this.maxVertex = 0;
		this.model = terrainRenderer;
		this.context = this.model.device;
		this.textureId = texId;
		this.scale = someScale;
		this.texture = textureDefinition;
		this.visibilityMask = new int[(this.model.width * 1347530465) * (this.model.length * -192442045)];
	}

	void markFlag(int offset) {
		context.unsafe.putByte(address + offset * 4 + 3L, (byte) -1);
	}

	void addFaceBit(int row, int faceIdx, int bitNum) {
		this.visibilityMask[faceIdx * (model.width * 1347530465) + row] |= 1 << bitNum;
		updateCount++;
	}

	/**
	 * Same steps and byte order as putColor.
	 */
	void putTintedColor(int colorIndex, int brightness, int alpha, float contrast) {
		if (textureId != -1) {
			ActorDefinition texturedefinition = context.textureSource.get(textureId, (byte) 0);
			int opacity = texturedefinition.blendAmount & 0xff;
			int baseColor;
			if (opacity != 0 && texturedefinition.blendMode != 4) {
				if (alpha < 0) {
					baseColor = 0;
				} else if (alpha > 127) {
					baseColor = 16777215;
				} else {
					baseColor = 131586 * alpha;
				}

				if (opacity == 256) {
					brightness = baseColor;
				} else {
					int newWeight = opacity;
					int oldWeight = 256 - opacity;
					// blend red/blue and green channels separately, then scale back by 256
					brightness = ((baseColor & 0xff00ff) * newWeight + (brightness & 0xff00ff) * oldWeight & ~0xff00ff)
							+ ((baseColor & 0xff00) * newWeight + (brightness & 0xff00) * oldWeight & 0xff0000) >> 8;
				}
			}

			int glow = texturedefinition.glowAmount & 0xff;
			if (glow != 0) {
				glow += 256;
				int r = (brightness & 0xff0000) >> 16;
				r *= glow;
				if (r > 65535) {
					r = 65535;
				}

				int g = (brightness & 0xff00) >> 8;
				g *= glow;
				if (g > 65535) {
					g = 65535;
				}

				int b = brightness & 0xff;
				b *= glow;
				if (b > 65535) {
					b = 65535;
				}

				brightness = (r << 8 & 0xff0000) + (g & 0xff00) + (b >> 8);
			}
		}

		if (contrast != 1.0F) {
			int red = brightness >> 16 & 0xff;
			int g = brightness >> 8 & 0xff;
			int b = brightness & 0xff;
			red = (int) (red * contrast);
			if (red < 0) {
				red = 0;
			} else if (red > 255) {
				red = 255;
			}

			g = (int) (g * contrast);
			if (g < 0) {
				g = 0;
			} else if (g > 255) {
				g = 255;
			}

			b = (int) (b * contrast);
			if (b < 0) {
				b = 0;
			} else if (b > 255) {
				b = 255;
			}

			brightness = red << 16 | g << 8 | b;
		}

		if (context.pixelFormat == 0) {
			pixelBuffer.put(colorIndex * 4 + 0, (byte) (brightness >> 16));
			pixelBuffer.put(colorIndex * 4 + 1, (byte) (brightness >> 8));
			pixelBuffer.put(colorIndex * 4 + 2, (byte) (brightness >> 0));
		} else {
			pixelBuffer.put(colorIndex * 4 + 0, (byte) (brightness >> 0));
			pixelBuffer.put(colorIndex * 4 + 1, (byte) (brightness >> 8));
			pixelBuffer.put(colorIndex * 4 + 2, (byte) (brightness >> 16));
		}
	}

	/**
	 * Same steps as buildFaceBuffer, including the sentinels and appending to the shared index
	 * buffer.
	 */
	void buildFaceBufferAlt(int[] indices, int indexCount) {
		faceCount = 0;
		minVertex = 32767;
		maxVertex = -32768;
		ByteBuffer bytebuffer = context.indexBuffer;

		for (int i = 0; i < indexCount; i++) {
			int vertexIndex = indices[i];
			short[] vertices = model.tileIndices[vertexIndex];
			int mask = visibilityMask[vertexIndex];
			if (mask != 0 && vertices != null) {
				int maskBit = 0;

				// each mask bit selects one triangle (three indices)
				for (int vertexPos = 0; vertexPos < vertices.length; maskBit++) {
					if ((mask & 1 << maskBit) != 0) {
						for (int j = 0; j < 3; j++) {
							int vertex = vertices[vertexPos++] & 0xffff;
							if (vertex > maxVertex) {
								maxVertex = vertex;
							}

							if (vertex < minVertex) {
								minVertex = vertex;
							}

							bytebuffer.putShort((short) vertex);
						}

						faceCount += 3;
					} else {
						vertexPos += 3;
					}
				}
			}
		}
	}

	/**
	 * Same as freeAndReset: upload first, then release.
	 */
	void releaseBuffer(int size) {
		vertexBuffer = context.createVertexBuffer(false);
		vertexBuffer.allocate(size * 4, 4);
		vertexBuffer.upload(0, size * 4, address);
		pixelBuffer.clear();
		pixelBuffer = null;
		address = 0L;
	}

	/**
	 * Same as freeAndReset.
	 */
	void freeBuffer(int size) {
		vertexBuffer = context.createVertexBuffer(false);
		vertexBuffer.allocate(size * 4, 4);
		vertexBuffer.upload(0, size * 4, address);
		pixelBuffer.clear();
		pixelBuffer = null;
		address = 0L;
	}

	/**
	 * Same steps and byte order as putColor.
	 */
	void putTintedColorAlt(int colorIndex, int brightness, int alpha, float contrast) {
		if (textureId != -1) {
			ActorDefinition texturedefinition = context.textureSource.get(textureId, (byte) 0);
			int opacity = texturedefinition.blendAmount & 0xff;
			int baseColor;
			if (opacity != 0 && texturedefinition.blendMode != 4) {
				if (alpha < 0) {
					baseColor = 0;
				} else if (alpha > 127) {
					baseColor = 16777215;
				} else {
					baseColor = 131586 * alpha;
				}

				if (opacity == 256) {
					brightness = baseColor;
				} else {
					int newWeight = opacity;
					int oldWeight = 256 - opacity;
					// blend red/blue and green channels separately, then scale back by 256
					brightness = ((baseColor & 0xff00ff) * newWeight + (brightness & 0xff00ff) * oldWeight & ~0xff00ff)
							+ ((baseColor & 0xff00) * newWeight + (brightness & 0xff00) * oldWeight & 0xff0000) >> 8;
				}
			}

			int glow = texturedefinition.glowAmount & 0xff;
			if (glow != 0) {
				glow += 256;
				int r = (brightness & 0xff0000) >> 16;
				r *= glow;
				if (r > 65535) {
					r = 65535;
				}

				int g = (brightness & 0xff00) >> 8;
				g *= glow;
				if (g > 65535) {
					g = 65535;
				}

				int b = brightness & 0xff;
				b *= glow;
				if (b > 65535) {
					b = 65535;
				}

				brightness = (r << 8 & 0xff0000) + (g & 0xff00) + (b >> 8);
			}
		}

		if (contrast != 1.0F) {
			int red = brightness >> 16 & 0xff;
			int g = brightness >> 8 & 0xff;
			int b = brightness & 0xff;
			red = (int) (red * contrast);
			if (red < 0) {
				red = 0;
			} else if (red > 255) {
				red = 255;
			}

			g = (int) (g * contrast);
			if (g < 0) {
				g = 0;
			} else if (g > 255) {
				g = 255;
			}

			b = (int) (b * contrast);
			if (b < 0) {
				b = 0;
			} else if (b > 255) {
				b = 255;
			}

			brightness = red << 16 | g << 8 | b;
		}

		if (context.pixelFormat == 0) {
			pixelBuffer.put(colorIndex * 4 + 0, (byte) (brightness >> 16));
			pixelBuffer.put(colorIndex * 4 + 1, (byte) (brightness >> 8));
			pixelBuffer.put(colorIndex * 4 + 2, (byte) (brightness >> 0));
		} else {
			pixelBuffer.put(colorIndex * 4 + 0, (byte) (brightness >> 0));
			pixelBuffer.put(colorIndex * 4 + 1, (byte) (brightness >> 8));
			pixelBuffer.put(colorIndex * 4 + 2, (byte) (brightness >> 16));
		}
	}
}
