/*
 * Builds and draws one material's share of a height map's triangles. Per-tile bit masks pick which
 * triangles of heightMap.faceIndices belong to it, and a per-vertex four-byte colour buffer
 * supplies their vertex colours. Faces are switched on through the x, y, face setters, which OR
 * one bit into faceMasks and never clear one. Colours need a fixed order: allocateColours opens a
 * native heap and Stream, the colour and opaque-vertex methods write into it, and a finish method
 * uploads it as a GPU buffer, stores it in binding and drops the heap and stream. Each draw call
 * then packs the selected indices of the given tiles into the renderer's shared index writer,
 * uploads them and draws with the texture matrix scaled by 1/scale.
 */
package com.allabex;

import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

public class FaceMaskBuffer extends ManagedNode {
	/**
	 * Index buffer that render and draw refill on every call from the shared index writer; it is
	 * created with no initial data.
	 */
	SimpleNativeBuffer buffer;
	HeightMapSub2 heightMap;
	/**
	 * Colour stream descriptor; it stays null until a finish method builds it, and it is passed
	 * along with the height map's bindings on every draw.
	 */
	BindingEntry binding;
	/**
	 * Divisor for texture coordinates, held as a float so 1.0F / scale is float division; scale
	 * 128 gives a factor of 0.0078125.
	 */
	float scale;
	/**
	 * A value of -1 makes the colour methods skip the definition lookup, so only the brightness
	 * step applies.
	 */
	int materialId;
	OpenGlRenderer glContext;
	/**
	 * Passed to bindLocation before drawing, and only when the renderer's usesLocation flag is
	 * set.
	 */
	Location location;
	// one bit per face, indexed by tile (y * countX + x)
	int[] faceMasks;
	/**
	 * These two hold values only between allocateColours, which sets them, and a finish method,
	 * which nulls them; any colour write outside that window dereferences a null stream.
	 */
	NativeHeapBuffer nativeHeap;
	Stream stream;

	/**
	 * Writes -1 (all bits set) at offset vertex * 4 + 3, the fourth byte of the vertex's four-byte
	 * slot, which the colour methods never touch; markVertexOpaque and setFullAlpha do the same.
	 */
	void setVertexOpaque(int vertex) {
		stream.method2062(vertex * 4 + 3);
		stream.method2063(-1);
	}

	void markVertexOpaque(int vertex) {
		stream.method2062(vertex * 4 + 3);
		stream.method2063(-1);
	}

	/**
	 * glContext is read from the height map, so the map must already carry its renderer; the mask
	 * array is sized from the map's countX and countY fields and starts all zero, so nothing draws
	 * until a face setter runs.
	 */
	FaceMaskBuffer(GlHeightMap heightMap, int materialId, int scale, Location location) {
		this.heightMap = heightMap;
		glContext = this.heightMap.glContext;
		this.materialId = materialId;
		this.scale = scale;
		this.location = location;
		faceMasks = new int[this.heightMap.countX * 1347530465 * (this.heightMap.countY * -192442045)];
		buffer = new SimpleNativeBuffer(glContext, 5123, null, 1);
	}

	/**
	 * OR-only, so repeating a call is harmless and bits can't be cleared; Java masks the shift to
	 * five bits, so face must be below 32 to set a distinct bit.
	 */
	void enableFace(int x, int y, int face) {
		faceMasks[y * (heightMap.countX * 1347530465) + x] |= 1 << face;
	}

	/**
	 * Identical to enableFace, as are flagFace, setFaceBit and addFace.
	 */
	void markFace(int x, int y, int face) {
		faceMasks[y * (heightMap.countX * 1347530465) + x] |= 1 << face;
	}

	/**
	 * Closes the stream and hands vertexCount * 4 bytes of the heap to the renderer as a GPU
	 * buffer. If the result is a GlArrayBuffer, it calls method2043 on the heap, then wraps the
	 * buffer in binding with four components per vertex. vertexCount must not exceed the count
	 * given to allocateColours. commitColours, uploadColours and flushColours are identical.
	 */
	void finishColours(int vertexCount) {
		stream.method2066();
		GpuBuffer colourBuffer = glContext.createBuffer(4, nativeHeap, vertexCount * 4, false);
		if (colourBuffer instanceof GlArrayBuffer) {
			nativeHeap.method2043();
		}
		binding = new BindingEntry(colourBuffer, 5121, 4, 0);
		// Dropping both references closes the writing window; a second finish call then fails on
		// the null stream.
		nativeHeap = null;
		stream = null;
	}

	/**
	 * Draws the selected faces of tiles[0..count-1]; tiles with a zero mask or a null index array
	 * add nothing. If no index is written, nothing is uploaded or drawn and GL state is left
	 * untouched.
	 */
	void render(int[] tiles, int count) {
		int indexCount = 0;
		Buffer writer = glContext.indexBuffer;
		writer.position = 0;
		int i;
		// Both branches emit the same indices; only the byte order of each 16-bit value differs,
		// chosen by the renderer's bigEndian flag.
		if (glContext.bigEndian) {
			for (i = 0; i < count; i++) {
				int tile = tiles[i];
				short[] indices = heightMap.faceIndices[tile];
				int mask = faceMasks[tile];
				if (mask != 0 && indices != null) {
					int face = 0;
					// each face is three indices; only faces whose bit is set are emitted
					for (int index = 0; index < indices.length; face++) {
						if ((mask & 1 << face) != 0) {
							// Masking with 0xFFFF yields the unsigned value, so index 40000,
							// stored in the short as -25536, is written as 40000.
							writer.putShort(indices[index++] & '\uffff', -1570020377);
							indexCount++;
							writer.putShort(indices[index++] & '\uffff', -1288093047);
							indexCount++;
							writer.putShort(indices[index++] & '\uffff', 2033567775);
							indexCount++;
						} else {
							// A skipped face still advances index by three, which keeps face and
							// index aligned: with mask 0b101, faces 0 and 2 are written and the
							// three indices of face 1 are passed over.
							index += 3;
						}
					}
				}
			}
		} else {
			for (i = 0; i < count; i++) {
				int tile = tiles[i];
				short[] indices = heightMap.faceIndices[tile];
				int mask = faceMasks[tile];
				if (mask != 0 && indices != null) {
					int face = 0;
					for (int index = 0; index < indices.length; face++) {
						if ((mask & 1 << face) != 0) {
							writer.putShortLE(indices[index++] & '\uffff', 16777215);
							indexCount++;
							writer.putShortLE(indices[index++] & '\uffff', 16777215);
							indexCount++;
							writer.putShortLE(indices[index++] & '\uffff', 16777215);
							indexCount++;
						} else {
							index += 3;
						}
					}
				}
			}
		}
		if (indexCount > 0) {
			// The byte length comes from the writer's position after packing; the type code is the
			// same one given when the buffer was created.
			buffer.uploadIndexed(5123, writer.buffer, writer.position * 512274307);
			glContext.bindStreams(heightMap.bindingA, heightMap.bindingB, binding, heightMap.bindingC);
			// Any of bits 0-2 of renderFlags sets the first flag, and bit 3 sets the second.
			glContext.applyState(materialId, (heightMap.renderFlags & 7) != 0, (heightMap.renderFlags & 8) != 0);
			if (glContext.usesLocation) {
				glContext.bindLocation(Integer.MAX_VALUE, location);
			}
			// scale texture coordinates while drawing
			OpenGL.glMatrixMode(5890);
			// The texture matrix is pushed before scaling and popped after the draw, so the
			// 1/scale factor (applied to x and y only) affects just this draw; both times the mode
			// is then set back to modelview (5888).
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			glContext.bindStreams(heightMap.bindingA, heightMap.bindingB, binding, heightMap.bindingC);
			glContext.drawIndexed(buffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Computes the final 0xRRGGBB colour in three steps (blend toward a grey level, tint from the
	 * material definition, then brightness) and writes red, green and blue to bytes 0-2 of the
	 * vertex's slot. writeColour and putColour are identical.
	 */
	void setColour(int vertex, int colour, int lightness, float brightness) {
		if (materialId != -1) {
			EntityDefinition2 definition = glContext.device.getDefinitionAt(materialId, (byte) 0);
			// blend is a byte, 0-255; a blend of 0, or a definition whose valueA is 4, leaves
			// colour unblended.
			int blend = definition.valueC & 255;
			if (blend != 0 && definition.valueA != 4) {
				int grey;
				if (lightness < 0) {
					grey = 0;
				} else if (lightness > 127) {
					grey = 16777215;
				} else {
					// 131586 is 0x020202, so each channel becomes 2 * lightness: 64 gives
					// 0x808080, 127 gives 0xFEFEFE, and anything above 127 clamps to white.
					grey = 131586 * lightness;
				}
				if (blend == 256) {
					colour = grey;
				} else {
					int weight = blend;
					int inverse = 256 - blend;
					// Red and blue are weighted together under mask 0xFF00FF and green on its own,
					// with weights summing to 256, and the combined sum is shifted down by 8;
					// blend 128 with grey 0x808080 and colour 0x000000 gives 0x404040.
					colour = ((grey & 16711935) * weight + (colour & 16711935) * inverse & -16711936) + ((grey & '\uff00') * weight + (colour & '\uff00') * inverse & 16711680) >> 8;
				}
			}
			int tint = definition.flagByteA & 255;
			if (tint != 0) {
				// The tint byte becomes a factor of (256 + tint) / 256, with each channel capped
				// at 65535 before shifting back: tint 128 gives ×1.5, so 100 becomes 150 and 200
				// caps at 255.
				tint += 256;
				int red = ((colour & 16711680) >> 16) * tint;
				if (red > 65535) {
					red = 65535;
				}
				int green = ((colour & '\uff00') >> 8) * tint;
				if (green > 65535) {
					green = 65535;
				}
				int blue = (colour & 255) * tint;
				if (blue > 65535) {
					blue = 65535;
				}
				colour = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
			}
		}
		if (brightness != 1.0F) {
			int red = colour >> 16 & 255;
			int green = colour >> 8 & 255;
			int blue = colour & 255;
			// Each channel is multiplied, truncated toward zero and clamped to 0-255; brightness
			// 0.5 turns 0xC86432 into 0x643219.
			int scaledRed = (int) (red * brightness);
			if (scaledRed < 0) {
				scaledRed = 0;
			} else if (scaledRed > 255) {
				scaledRed = 255;
			}
			int scaledGreen = (int) (green * brightness);
			if (scaledGreen < 0) {
				scaledGreen = 0;
			} else if (scaledGreen > 255) {
				scaledGreen = 255;
			}
			int scaledBlue = (int) (blue * brightness);
			if (scaledBlue < 0) {
				scaledBlue = 0;
			} else if (scaledBlue > 255) {
				scaledBlue = 255;
			}
			colour = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
		}
		// These writes need the stream opened by allocateColours; after a finish method the stream
		// is null.
		stream.method2062(vertex * 4);
		stream.method2063((byte) (colour >> 16));
		stream.method2063((byte) (colour >> 8));
		stream.method2063((byte) colour);
	}

	/**
	 * Must run before any colour or opaque write; it sizes the heap at four bytes per vertex and
	 * wraps it in a new Stream, replacing any earlier one.
	 */
	void allocateColours(int vertexCount) {
		nativeHeap = glContext.heap.method2292(vertexCount * 4, true);
		stream = new Stream(nativeHeap);
	}

	void flagFace(int x, int y, int face) {
		faceMasks[y * (heightMap.countX * 1347530465) + x] |= 1 << face;
	}

	void setFaceBit(int x, int y, int face) {
		faceMasks[y * (heightMap.countX * 1347530465) + x] |= 1 << face;
	}

	void addFace(int x, int y, int face) {
		faceMasks[y * (heightMap.countX * 1347530465) + x] |= 1 << face;
	}

	void commitColours(int vertexCount) {
		stream.method2066();
		GpuBuffer colourBuffer = glContext.createBuffer(4, nativeHeap, vertexCount * 4, false);
		if (colourBuffer instanceof GlArrayBuffer) {
			nativeHeap.method2043();
		}
		binding = new BindingEntry(colourBuffer, 5121, 4, 0);
		nativeHeap = null;
		stream = null;
	}

	void writeColour(int vertex, int colour, int lightness, float brightness) {
		if (materialId != -1) {
			EntityDefinition2 definition = glContext.device.getDefinitionAt(materialId, (byte) 0);
			int blend = definition.valueC & 255;
			if (blend != 0 && definition.valueA != 4) {
				int grey;
				if (lightness < 0) {
					grey = 0;
				} else if (lightness > 127) {
					grey = 16777215;
				} else {
					grey = 131586 * lightness;
				}
				if (blend == 256) {
					colour = grey;
				} else {
					int weight = blend;
					int inverse = 256 - blend;
					colour = ((grey & 16711935) * weight + (colour & 16711935) * inverse & -16711936) + ((grey & '\uff00') * weight + (colour & '\uff00') * inverse & 16711680) >> 8;
				}
			}
			int tint = definition.flagByteA & 255;
			if (tint != 0) {
				tint += 256;
				int red = ((colour & 16711680) >> 16) * tint;
				if (red > 65535) {
					red = 65535;
				}
				int green = ((colour & '\uff00') >> 8) * tint;
				if (green > 65535) {
					green = 65535;
				}
				int blue = (colour & 255) * tint;
				if (blue > 65535) {
					blue = 65535;
				}
				colour = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
			}
		}
		if (brightness != 1.0F) {
			int red = colour >> 16 & 255;
			int green = colour >> 8 & 255;
			int blue = colour & 255;
			int scaledRed = (int) (red * brightness);
			if (scaledRed < 0) {
				scaledRed = 0;
			} else if (scaledRed > 255) {
				scaledRed = 255;
			}
			int scaledGreen = (int) (green * brightness);
			if (scaledGreen < 0) {
				scaledGreen = 0;
			} else if (scaledGreen > 255) {
				scaledGreen = 255;
			}
			int scaledBlue = (int) (blue * brightness);
			if (scaledBlue < 0) {
				scaledBlue = 0;
			} else if (scaledBlue > 255) {
				scaledBlue = 255;
			}
			colour = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
		}
		stream.method2062(vertex * 4);
		stream.method2063((byte) (colour >> 16));
		stream.method2063((byte) (colour >> 8));
		stream.method2063((byte) colour);
	}

	void putColour(int vertex, int colour, int lightness, float brightness) {
		if (materialId != -1) {
			EntityDefinition2 definition = glContext.device.getDefinitionAt(materialId, (byte) 0);
			int blend = definition.valueC & 255;
			if (blend != 0 && definition.valueA != 4) {
				int grey;
				if (lightness < 0) {
					grey = 0;
				} else if (lightness > 127) {
					grey = 16777215;
				} else {
					grey = 131586 * lightness;
				}
				if (blend == 256) {
					colour = grey;
				} else {
					int weight = blend;
					int inverse = 256 - blend;
					colour = ((grey & 16711935) * weight + (colour & 16711935) * inverse & -16711936) + ((grey & '\uff00') * weight + (colour & '\uff00') * inverse & 16711680) >> 8;
				}
			}
			int tint = definition.flagByteA & 255;
			if (tint != 0) {
				tint += 256;
				int red = ((colour & 16711680) >> 16) * tint;
				if (red > 65535) {
					red = 65535;
				}
				int green = ((colour & '\uff00') >> 8) * tint;
				if (green > 65535) {
					green = 65535;
				}
				int blue = (colour & 255) * tint;
				if (blue > 65535) {
					blue = 65535;
				}
				colour = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
			}
		}
		if (brightness != 1.0F) {
			int red = colour >> 16 & 255;
			int green = colour >> 8 & 255;
			int blue = colour & 255;
			int scaledRed = (int) (red * brightness);
			if (scaledRed < 0) {
				scaledRed = 0;
			} else if (scaledRed > 255) {
				scaledRed = 255;
			}
			int scaledGreen = (int) (green * brightness);
			if (scaledGreen < 0) {
				scaledGreen = 0;
			} else if (scaledGreen > 255) {
				scaledGreen = 255;
			}
			int scaledBlue = (int) (blue * brightness);
			if (scaledBlue < 0) {
				scaledBlue = 0;
			} else if (scaledBlue > 255) {
				scaledBlue = 255;
			}
			colour = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
		}
		stream.method2062(vertex * 4);
		stream.method2063((byte) (colour >> 16));
		stream.method2063((byte) (colour >> 8));
		stream.method2063((byte) colour);
	}

	/**
	 * Same write as setVertexOpaque.
	 */
	void setFullAlpha(int vertex) {
		stream.method2062(vertex * 4 + 3);
		stream.method2063(-1);
	}

	void uploadColours(int vertexCount) {
		stream.method2066();
		GpuBuffer colourBuffer = glContext.createBuffer(4, nativeHeap, vertexCount * 4, false);
		if (colourBuffer instanceof GlArrayBuffer) {
			nativeHeap.method2043();
		}
		binding = new BindingEntry(colourBuffer, 5121, 4, 0);
		nativeHeap = null;
		stream = null;
	}

	void flushColours(int vertexCount) {
		stream.method2066();
		GpuBuffer colourBuffer = glContext.createBuffer(4, nativeHeap, vertexCount * 4, false);
		if (colourBuffer instanceof GlArrayBuffer) {
			nativeHeap.method2043();
		}
		binding = new BindingEntry(colourBuffer, 5121, 4, 0);
		nativeHeap = null;
		stream = null;
	}

	/**
	 * Same as render, including the upload, the state setup and the paired texture matrix push and
	 * pop.
	 */
	void draw(int[] tiles, int count) {
		int indexCount = 0;
		Buffer writer = glContext.indexBuffer;
		writer.position = 0;
		int i;
		if (glContext.bigEndian) {
			for (i = 0; i < count; i++) {
				int tile = tiles[i];
				short[] indices = heightMap.faceIndices[tile];
				int mask = faceMasks[tile];
				if (mask != 0 && indices != null) {
					int face = 0;
					for (int index = 0; index < indices.length; face++) {
						if ((mask & 1 << face) != 0) {
							writer.putShort(indices[index++] & '\uffff', -854399153);
							indexCount++;
							writer.putShort(indices[index++] & '\uffff', 1211457366);
							indexCount++;
							writer.putShort(indices[index++] & '\uffff', -747911877);
							indexCount++;
						} else {
							index += 3;
						}
					}
				}
			}
		} else {
			for (i = 0; i < count; i++) {
				int tile = tiles[i];
				short[] indices = heightMap.faceIndices[tile];
				int mask = faceMasks[tile];
				if (mask != 0 && indices != null) {
					int face = 0;
					for (int index = 0; index < indices.length; face++) {
						if ((mask & 1 << face) != 0) {
							writer.putShortLE(indices[index++] & '\uffff', 16777215);
							indexCount++;
							writer.putShortLE(indices[index++] & '\uffff', 16777215);
							indexCount++;
							writer.putShortLE(indices[index++] & '\uffff', 16777215);
							indexCount++;
						} else {
							index += 3;
						}
					}
				}
			}
		}
		if (indexCount > 0) {
			buffer.uploadIndexed(5123, writer.buffer, writer.position * 512274307);
			glContext.bindStreams(heightMap.bindingA, heightMap.bindingB, binding, heightMap.bindingC);
			glContext.applyState(materialId, (heightMap.renderFlags & 7) != 0, (heightMap.renderFlags & 8) != 0);
			if (glContext.usesLocation) {
				glContext.bindLocation(Integer.MAX_VALUE, location);
			}
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(5888);
			glContext.bindStreams(heightMap.bindingA, heightMap.bindingB, binding, heightMap.bindingC);
			glContext.drawIndexed(buffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}
}
