/*
 * Builds index and colour data for one texture on a terrain grid and hands the colours to the
 * render device. markFace records a bitmask per grid cell selecting some of that cell's triangles;
 * writeVertices later walks a list of cells and streams the selected triangles' 16-bit indices
 * into the device's shared scratch buffer, tracking their count and range. Colours go through
 * native memory: mapBuffer allocates four bytes per vertex, setColour fills three colour bytes,
 * clearAlpha sets the fourth, and uploadBuffer copies the memory into a new device buffer and
 * drops the mapping, so that order of calls must hold.
 */
package com.allabex;

import java.nio.ByteBuffer;

public class VertexBuffer extends ManagedNode {
	/**
	 * Counts markFace calls, including calls that set a bit that was already set.
	 */
	int setCount = 0;
	TerrainHeightMap terrain;
	int writtenCount = 0;
	RenderDevice renderDevice;
	ByteBuffer mappedBuffer;
	int textureId;
	/**
	 * Native address of mappedBuffer's memory; zero once uploadBuffer has handed it off.
	 */
	long address;
	/**
	 * Together with maxIndex, the smallest and largest unsigned index written by the last
	 * writeVertices call; both are reset at the start of each call.
	 */
	int minIndex = 0;
	/**
	 * One mask per grid cell; bit k selects the k-th triangle, entries 3k to 3k+2, of that cell's
	 * list in terrain.faceIndices.
	 */
	int[] faceMasks;
	DrawSurface buffer;
	Location location;
	float scale;
	int maxIndex = 0;

	/**
	 * For the first i cells listed in faces, appends each triangle whose bit is set in the cell's
	 * mask to renderDevice.scratchBuffer as three shorts, at the buffer's current position. A cell
	 * with a zero mask or no index list adds nothing; if nothing is selected, writtenCount stays 0
	 * and the range keeps its reset values.
	 */
	void writeVertices(int[] faces, int i) {
		writtenCount = 0;
		minIndex = 32767;
		maxIndex = -32768;
		ByteBuffer bytebuffer = renderDevice.scratchBuffer;
		for (int i_12_ = 0; i_12_ < i; i_12_++) {
			int i_13_ = faces[i_12_];
			short[] is = terrain.faceIndices[i_13_];
			int i_14_ = faceMasks[i_13_];
			if (i_14_ != 0 && is != null) {
				int i_15_ = 0;
				int i_16_ = 0;
				while (i_16_ < is.length) {
					// Bit i_15_ pairs with the triangle starting at i_16_: e.g. mask 0b101 over
					// nine indices writes entries 0-2 and 6-8 and skips 3-5.
					if ((i_14_ & 1 << i_15_++) != 0) {
						for (int i_17_ = 0; i_17_ < 3; i_17_++) {
							// Indices are read unsigned, so a stored short of -1 counts as 65535
							// in the range checks.
							int i_18_ = is[i_16_++] & 0xffff;
							if (i_18_ > maxIndex) {
								maxIndex = i_18_;
							}
							if (i_18_ < minIndex) {
								minIndex = i_18_;
							}
							bytebuffer.putShort((short) i_18_);
						}
						writtenCount += 3;
					} else {
						i_16_ += 3;
					}
				}
			}
		}
	}

	/**
	 * Allocates i four-byte vertex slots through the device and records their native address; the
	 * loop zeroes byte 3 of each slot (offsets 3, 7, 11, ...) so each fourth byte starts at 0
	 * until clearAlpha sets it.
	 */
	void mapBuffer(int i) {
		mappedBuffer = renderDevice.allocate(i * 4);
		address = renderDevice.addressOf(mappedBuffer);
		for (int i_19_ = 3; i_19_ < i * 4; i_19_ += 4) {
			renderDevice.unsafe.putByte(address + (long) i_19_, (byte) 0);
		}
	}

	/**
	 * Sets byte 3 of slot i to 0xFF through address, so it only works between mapBuffer and
	 * uploadBuffer.
	 */
	void clearAlpha(int i) {
		renderDevice.unsafe.putByte(address + i * 4 + 3L, (byte) -1);
	}

	/**
	 * The same write as clearAlpha.
	 */
	void clearAlphaCopy(int i) {
		renderDevice.unsafe.putByte(address + i * 4 + 3L, (byte) -1);
	}

	/**
	 * Sets bit i_21_ in the mask of the cell at column i, row i_20_ (row-major, with the row
	 * stride derived from terrain.countX as in the constructor), then counts the call.
	 */
	void markFace(int i, int i_20_, int i_21_) {
		faceMasks[i_20_ * (terrain.countX * 1347530465) + i] |= 1 << i_21_;
		setCount++;
	}

	/**
	 * Creates a device buffer, passes isSolid the byte size i*4 and 4, and gives replaceAt the
	 * mapped address and i*4 bytes; afterwards the mapping and address are dropped, so setColour
	 * and clearAlpha must not run again until mapBuffer does.
	 */
	void uploadBuffer(int i) {
		buffer = renderDevice.createBuffer(false);
		buffer.isSolid(i * 4, 4);
		buffer.replaceAt(0, i * 4, address);
		mappedBuffer.clear();
		mappedBuffer = null;
		address = 0L;
	}

	/**
	 * Writes the colour of slot i into the mapped memory and leaves its fourth byte alone. The
	 * colour goes through up to three stages in order: a blend toward a grey from the third
	 * argument, a brightening by the texture's tintStrength, and a scaling by f; the first two run
	 * only when textureId is not -1.
	 */
	void setColour(int i, int i_22_, int i_23_, float f) {
		if (textureId != -1) {
			EntityDefinition2 class128
					= renderDevice.definitionStore.definitionById(textureId,
																  (byte) 0);
			int i_24_ = class128.blend & 0xff;
			// The third argument is clamped: below 0 gives black, above 127 gives white, and a
			// value v in 0..127 becomes v*0x020202, so 100 gives 0xC8C8C8.
			if (i_24_ != 0 && class128.kind != 4) {
				if (i_23_ < 0) {
					i_23_ = 0;
				} else if (i_23_ > 127) {
					i_23_ = 16777215;
				} else {
					i_23_ = i_23_ * 131586;
				}
				if (i_24_ == 256) {
					i_22_ = i_23_;
				} else {
					int i_25_ = i_24_;
					int i_26_ = 256 - i_24_;
					// A linear mix with weight i_24_/256 toward the grey. Green is mixed alone and
					// red with blue in one multiply, because their 8-bit fields stay apart in the
					// product; e.g. weight 128 mixes red 0xFF with 0xC8 into (255*128 + 200*128)
					// >> 8 = 0xE3.
					i_22_ = ((((i_22_ & 0xff00) * i_26_ + (i_23_ & 0xff00) * i_25_)
							& 0xff0000)
							+ (((i_22_ & 0xff00ff) * i_26_
									+ (i_23_ & 0xff00ff) * i_25_)
									& ~0xff00ff))
							>> 8;
				}
			}
			// Each channel is multiplied by 256 + tintStrength, capped at 65535, and its high byte
			// kept, which scales it by 1 + tintStrength/256 and saturates at 255; e.g. strength 64
			// turns 100 into 32000 >> 8 = 125.
			int i_27_ = class128.tintStrength & 0xff;
			if (i_27_ != 0) {
				i_27_ += 256;
				int i_28_ = (i_22_ & 0xff0000) >> 16;
				i_28_ *= i_27_;
				if (i_28_ > 65535) {
					i_28_ = 65535;
				}
				int i_29_ = (i_22_ & 0xff00) >> 8;
				i_29_ *= i_27_;
				if (i_29_ > 65535) {
					i_29_ = 65535;
				}
				int i_30_ = i_22_ & 0xff;
				i_30_ *= i_27_;
				if (i_30_ > 65535) {
					i_30_ = 65535;
				}
				i_22_ = ((i_28_ << 8 & 0xff0000) + (i_29_ & 0xff00)
						+ (i_30_ >> 8));
			}
		}
		// Scales each channel by f, truncates it and clamps it to 0..255; e.g. f = 1.5 turns 200
		// into 255 and 100 into 150.
		if (f != 1.0F) {
			int i_31_ = i_22_ >> 16 & 0xff;
			int i_32_ = i_22_ >> 8 & 0xff;
			int i_33_ = i_22_ & 0xff;
			i_31_ = (int) ((float) i_31_ * f);
			if (i_31_ < 0) {
				i_31_ = 0;
			} else if (i_31_ > 255) {
				i_31_ = 255;
			}
			i_32_ = (int) ((float) i_32_ * f);
			if (i_32_ < 0) {
				i_32_ = 0;
			} else if (i_32_ > 255) {
				i_32_ = 255;
			}
			i_33_ = (int) ((float) i_33_ * f);
			if (i_33_ < 0) {
				i_33_ = 0;
			} else if (i_33_ > 255) {
				i_33_ = 255;
			}
			i_22_ = i_31_ << 16 | i_32_ << 8 | i_33_;
		}
		// colourOrder 0 stores red, green and blue in bytes 0-2; any other value stores blue,
		// green and red. Absolute puts leave the buffer position unchanged.
		if (renderDevice.colourOrder == 0) {
			mappedBuffer.put(i * 4 + 0, (byte) (i_22_ >> 16));
			mappedBuffer.put(i * 4 + 1, (byte) (i_22_ >> 8));
			mappedBuffer.put(i * 4 + 2, (byte) (i_22_ >> 0));
		} else {
			mappedBuffer.put(i * 4 + 0, (byte) (i_22_ >> 0));
			mappedBuffer.put(i * 4 + 1, (byte) (i_22_ >> 8));
			mappedBuffer.put(i * 4 + 2, (byte) (i_22_ >> 16));
		}
	}

	/**
	 * The same write as clearAlpha.
	 */
	void clearAlphaAlt(int i) {
		renderDevice.unsafe.putByte(address + i * 4 + 3L, (byte) -1);
	}

	/**
	 * The same write as clearAlpha.
	 */
	void clearAlphaAlt2(int i) {
		renderDevice.unsafe.putByte(address + i * 4 + 3L, (byte) -1);
	}

	/**
	 * Takes the device from the terrain and sizes faceMasks with one mask per grid cell, using the
	 * same row stride that markFace indexes with.
	 */
	VertexBuffer(TerrainHeightMap c, int i, int level, Location location) {
		terrain = c;
		renderDevice = terrain.renderDevice;
		textureId = i;
		scale = level;
		this.location = location;
		faceMasks = new int[(terrain.countX * 1347530465)
				* (terrain.countY * -192442045)];
	}

	/**
	 * The same write as clearAlpha.
	 */
	void clearAlphaAlt3(int i) {
		renderDevice.unsafe.putByte(address + i * 4 + 3L, (byte) -1);
	}

	/**
	 * The same marking and counting as markFace.
	 */
	void markFaceAlt(int i, int i_34_, int i_35_) {
		faceMasks[i_34_ * (terrain.countX * 1347530465) + i] |= 1 << i_35_;
		setCount++;
	}

	/**
	 * Repeats setColour step for step.
	 */
	void setColourAlt(int i, int i_36_, int i_37_, float f) {
		if (textureId != -1) {
			EntityDefinition2 class128
					= renderDevice.definitionStore.definitionById(textureId,
																  (byte) 0);
			int i_38_ = class128.blend & 0xff;
			if (i_38_ != 0 && class128.kind != 4) {
				if (i_37_ < 0) {
					i_37_ = 0;
				} else if (i_37_ > 127) {
					i_37_ = 16777215;
				} else {
					i_37_ = i_37_ * 131586;
				}
				if (i_38_ == 256) {
					i_36_ = i_37_;
				} else {
					int i_39_ = i_38_;
					int i_40_ = 256 - i_38_;
					i_36_ = ((((i_36_ & 0xff00) * i_40_ + (i_37_ & 0xff00) * i_39_)
							& 0xff0000)
							+ (((i_36_ & 0xff00ff) * i_40_
									+ (i_37_ & 0xff00ff) * i_39_)
									& ~0xff00ff))
							>> 8;
				}
			}
			int i_41_ = class128.tintStrength & 0xff;
			if (i_41_ != 0) {
				i_41_ += 256;
				int i_42_ = (i_36_ & 0xff0000) >> 16;
				i_42_ *= i_41_;
				if (i_42_ > 65535) {
					i_42_ = 65535;
				}
				int i_43_ = (i_36_ & 0xff00) >> 8;
				i_43_ *= i_41_;
				if (i_43_ > 65535) {
					i_43_ = 65535;
				}
				int i_44_ = i_36_ & 0xff;
				i_44_ *= i_41_;
				if (i_44_ > 65535) {
					i_44_ = 65535;
				}
				i_36_ = ((i_42_ << 8 & 0xff0000) + (i_43_ & 0xff00)
						+ (i_44_ >> 8));
			}
		}
		if (f != 1.0F) {
			int i_45_ = i_36_ >> 16 & 0xff;
			int i_46_ = i_36_ >> 8 & 0xff;
			int i_47_ = i_36_ & 0xff;
			i_45_ = (int) ((float) i_45_ * f);
			if (i_45_ < 0) {
				i_45_ = 0;
			} else if (i_45_ > 255) {
				i_45_ = 255;
			}
			i_46_ = (int) ((float) i_46_ * f);
			if (i_46_ < 0) {
				i_46_ = 0;
			} else if (i_46_ > 255) {
				i_46_ = 255;
			}
			i_47_ = (int) ((float) i_47_ * f);
			if (i_47_ < 0) {
				i_47_ = 0;
			} else if (i_47_ > 255) {
				i_47_ = 255;
			}
			i_36_ = i_45_ << 16 | i_46_ << 8 | i_47_;
		}
		if (renderDevice.colourOrder == 0) {
			mappedBuffer.put(i * 4 + 0, (byte) (i_36_ >> 16));
			mappedBuffer.put(i * 4 + 1, (byte) (i_36_ >> 8));
			mappedBuffer.put(i * 4 + 2, (byte) (i_36_ >> 0));
		} else {
			mappedBuffer.put(i * 4 + 0, (byte) (i_36_ >> 0));
			mappedBuffer.put(i * 4 + 1, (byte) (i_36_ >> 8));
			mappedBuffer.put(i * 4 + 2, (byte) (i_36_ >> 16));
		}
	}

	/**
	 * Repeats writeVertices, resetting and filling the same fields.
	 */
	void writeVerticesAlt(int[] faces, int i) {
		writtenCount = 0;
		minIndex = 32767;
		maxIndex = -32768;
		ByteBuffer bytebuffer = renderDevice.scratchBuffer;
		for (int i_48_ = 0; i_48_ < i; i_48_++) {
			int i_49_ = faces[i_48_];
			short[] is = terrain.faceIndices[i_49_];
			int i_50_ = faceMasks[i_49_];
			if (i_50_ != 0 && is != null) {
				int i_51_ = 0;
				int i_52_ = 0;
				while (i_52_ < is.length) {
					if ((i_50_ & 1 << i_51_++) != 0) {
						for (int i_53_ = 0; i_53_ < 3; i_53_++) {
							int i_54_ = is[i_52_++] & 0xffff;
							if (i_54_ > maxIndex) {
								maxIndex = i_54_;
							}
							if (i_54_ < minIndex) {
								minIndex = i_54_;
							}
							bytebuffer.putShort((short) i_54_);
						}
						writtenCount += 3;
					} else {
						i_52_ += 3;
					}
				}
			}
		}
	}

	/**
	 * The same hand-off as uploadBuffer.
	 */
	void uploadBufferAlt(int i) {
		buffer = renderDevice.createBuffer(false);
		buffer.isSolid(i * 4, 4);
		buffer.replaceAt(0, i * 4, address);
		mappedBuffer.clear();
		mappedBuffer = null;
		address = 0L;
	}

	/**
	 * The same hand-off as uploadBuffer.
	 */
	void uploadBufferAlt2(int i) {
		buffer = renderDevice.createBuffer(false);
		buffer.isSolid(i * 4, 4);
		buffer.replaceAt(0, i * 4, address);
		mappedBuffer.clear();
		mappedBuffer = null;
		address = 0L;
	}

	/**
	 * The same colour path as setColour.
	 */
	void setColourShaded(int i, int i_55_, int i_56_, float f) {
		if (textureId != -1) {
			EntityDefinition2 class128
					= renderDevice.definitionStore.definitionById(textureId,
																  (byte) 0);
			int i_57_ = class128.blend & 0xff;
			if (i_57_ != 0 && class128.kind != 4) {
				if (i_56_ < 0) {
					i_56_ = 0;
				} else if (i_56_ > 127) {
					i_56_ = 16777215;
				} else {
					i_56_ = i_56_ * 131586;
				}
				if (i_57_ == 256) {
					i_55_ = i_56_;
				} else {
					int i_58_ = i_57_;
					int i_59_ = 256 - i_57_;
					i_55_ = ((((i_55_ & 0xff00) * i_59_ + (i_56_ & 0xff00) * i_58_)
							& 0xff0000)
							+ (((i_55_ & 0xff00ff) * i_59_
									+ (i_56_ & 0xff00ff) * i_58_)
									& ~0xff00ff))
							>> 8;
				}
			}
			int i_60_ = class128.tintStrength & 0xff;
			if (i_60_ != 0) {
				i_60_ += 256;
				int i_61_ = (i_55_ & 0xff0000) >> 16;
				i_61_ *= i_60_;
				if (i_61_ > 65535) {
					i_61_ = 65535;
				}
				int i_62_ = (i_55_ & 0xff00) >> 8;
				i_62_ *= i_60_;
				if (i_62_ > 65535) {
					i_62_ = 65535;
				}
				int i_63_ = i_55_ & 0xff;
				i_63_ *= i_60_;
				if (i_63_ > 65535) {
					i_63_ = 65535;
				}
				i_55_ = ((i_61_ << 8 & 0xff0000) + (i_62_ & 0xff00)
						+ (i_63_ >> 8));
			}
		}
		if (f != 1.0F) {
			int i_64_ = i_55_ >> 16 & 0xff;
			int i_65_ = i_55_ >> 8 & 0xff;
			int i_66_ = i_55_ & 0xff;
			i_64_ = (int) ((float) i_64_ * f);
			if (i_64_ < 0) {
				i_64_ = 0;
			} else if (i_64_ > 255) {
				i_64_ = 255;
			}
			i_65_ = (int) ((float) i_65_ * f);
			if (i_65_ < 0) {
				i_65_ = 0;
			} else if (i_65_ > 255) {
				i_65_ = 255;
			}
			i_66_ = (int) ((float) i_66_ * f);
			if (i_66_ < 0) {
				i_66_ = 0;
			} else if (i_66_ > 255) {
				i_66_ = 255;
			}
			i_55_ = i_64_ << 16 | i_65_ << 8 | i_66_;
		}
		if (renderDevice.colourOrder == 0) {
			mappedBuffer.put(i * 4 + 0, (byte) (i_55_ >> 16));
			mappedBuffer.put(i * 4 + 1, (byte) (i_55_ >> 8));
			mappedBuffer.put(i * 4 + 2, (byte) (i_55_ >> 0));
		} else {
			mappedBuffer.put(i * 4 + 0, (byte) (i_55_ >> 0));
			mappedBuffer.put(i * 4 + 1, (byte) (i_55_ >> 8));
			mappedBuffer.put(i * 4 + 2, (byte) (i_55_ >> 16));
		}
	}
}
