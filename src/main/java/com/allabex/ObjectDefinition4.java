/*
 * Holds a definition decoded from a byte stream of opcodes. readState, readPayload and writeState
 * each read unsigned bytes until a zero opcode and hand every other opcode to decodeOpcode, which
 * sets the matching field from the operand that follows. The listener callbacks store their
 * argument in sampleIndex, and setMode and reset fold that value into rotationAngle. The static
 * helpers convert RGB colours, push values onto a ScriptState's int or object stack, and copy the
 * camera entity's position and angles into shared static fields.
 */
package com.allabex;

public class ObjectDefinition4 implements Persistable, NodeListener
{
	public boolean walkable;
	public boolean interactable;
	int sampleIndex;
	public int modelId = 1913417131;
	public int heightOffset;
	public int widthOffset;
	public int animationId;
	public int offsetY;
	public int ambientLight;
	public int scaleFactor;
	public boolean clipped = true;
	public int shadowStrength = 1506617856;
	public int colour = 0;
	public int secondaryColour = -416713043;
	public int rotationAngle;
	static final int seed = 1190717;

	@Override
	public void setMode(int i) {
		// moves the angle up a byte and merges the sample index into the low bits
		rotationAngle = 2045275645 * (2005194581 * rotationAngle << 8 | sampleIndex * 22629247);
	}

	@Override
	public void reset() {
		// Same folding as setMode, so each call shifts the previous scaled angle left by 8 bits
		// before merging; after four calls the oldest merged bits have left the 32-bit int.
		rotationAngle = 2045275645 * (2005194581 * rotationAngle << 8 | sampleIndex * 22629247);
	}

	void decodeOpcode(Buffer buffer, int opcode, short dummy) {
		// Opcode 8 and any opcode not listed read no operand and change nothing. Opcodes 5, 10 and
		// 12 are flags with no operand; the rest read a byte, a 16-bit value or a 3-byte medium.
		if (1 == opcode) {
			colour = ArchiveCache.toPaletteIndex(buffer.getMedium((byte) -77), (byte) -128) * -1653455633;
		} else if (opcode == 2) {
			modelId = buffer.getUByte(1998187014) * -1913417131;
		} else if (opcode == 3) {
			modelId = buffer.getShortLEF((byte) 0) * -1913417131;
			// A 16-bit value of 65535 means no model, so modelId returns to the 1913417131 it is
			// initialised with.
			if (65535 == modelId * 1090312957) {
				modelId = 1913417131;
			}
		} else if (5 == opcode) {
			clipped = false;
		} else if (7 == opcode) {
			secondaryColour = ArchiveCache.toPaletteIndex(buffer.getMedium((byte) -39), (byte) -30) * 416713043;
		} else if (8 != opcode) {
			if (9 == opcode) {
				// The operand is multiplied by 4 before scaling, so a read of 3 stores 12.
				shadowStrength = buffer.getShortLEF((byte) 0) * 4 * -290658667;
			} else if (opcode == 10) {
				walkable = false;
			} else if (opcode == 11) {
				rotationAngle = 2045275645 * buffer.getUByte(808506912);
			} else if (opcode == 12) {
				interactable = true;
			} else if (opcode == 13) {
				offsetY = -2010274747 * buffer.getMedium((byte) -32);
			} else if (14 == opcode) {
				// Shifting left by 2 also multiplies by 4, so a byte of 5 stores 20.
				animationId = -1232226835 * (buffer.getUByte(777912852) << 2);
			} else if (16 == opcode) {
				widthOffset = -2093465087 * buffer.getUByte(1756570957);
			} else if (20 == opcode) {
				ambientLight = -1809933307 * buffer.getShortLEF((byte) 0);
			} else if (21 == opcode) {
				heightOffset = -1104586769 * buffer.getUByte(1174740908);
			} else if (opcode == 22) {
				scaleFactor = 87188517 * buffer.getShortLEF((byte) 0);
			}

		}
	}

	@Override
	public void onUpdate(int i, int ignored) {
		// The second argument is not used; only i is kept.
		sampleIndex = 2021815423 * i;
	}

	static int decodeColour(int rgb) {
		// This one RGB value maps to -1 instead of a packed HSL colour; every other value goes
		// through rgbToPackedHsl.
		if (rgb == 16711935) {
			return -1;
		}
		return CompressionType.rgbToPackedHsl(rgb, -1263765913);
	}

	@Override
	public void readState(Buffer buffer) {
		// The loop ends only when a zero opcode is read, so the stream must carry a zero after the
		// last entry.
		for (;;) {
			int opcode = buffer.getUByte(645347759);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (short) -8106);
		}
	}

	@Override
	public void readPayload(Buffer buffer, byte dummy) {
		for (;;) {
			int opcode = buffer.getUByte(506489983);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (short) -11675);
		}
	}

	@Override
	public void writeState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(1221043956);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (short) -21727);
		}
	}

	@Override
	public void onRemove(int depth) {
		sampleIndex = 2021815423 * depth;
	}

	@Override
	public void onAdd(int i) {
		sampleIndex = 2021815423 * i;
	}

	/**
	 * These defaults stand until an opcode overrides them; walkable starts true and interactable
	 * false, which opcodes 10 and 12 invert.
	 */
	ObjectDefinition4() {
		rotationAngle = -817664024;
		walkable = true;
		interactable = false;
		offsetY = -1437484175;
		animationId = -1553106112;
		widthOffset = -1257652481;
		ambientLight = 1938318651;
		heightOffset = 0;
		scaleFactor = 1285097792;
	}

	/**
	 * Same as decodeColour except for the second argument passed to rgbToPackedHsl.
	 */
	static int decodeColourAlt1(int rgb) {
		if (rgb == 16711935) {
			return -1;
		}
		return CompressionType.rgbToPackedHsl(rgb, -1323279015);
	}

	static int decodeColourAlt2(int rgb) {
		if (rgb == 16711935) {
			return -1;
		}
		return CompressionType.rgbToPackedHsl(rgb, -1422656734);
	}

	static int decodeColourAlt3(int rgb) {
		if (rgb == 16711935) {
			return -1;
		}
		return CompressionType.rgbToPackedHsl(rgb, -1180456335);
	}

	static int decodeColourAlt4(int rgb) {
		if (rgb == 16711935) {
			return -1;
		}
		return CompressionType.rgbToPackedHsl(rgb, -1695907572);
	}

	/**
	 * Same opcode table as decodeOpcode, including opcode 8 and unknown opcodes consuming no
	 * operand.
	 */
	void decodeOpcodeAlt2(Buffer buffer, int opcode) {
		if (1 == opcode) {
			colour = ArchiveCache.toPaletteIndex(buffer.getMedium((byte) -21), (byte) 1) * -1653455633;
		} else if (opcode == 2) {
			modelId = buffer.getUByte(1469886689) * -1913417131;
		} else if (opcode == 3) {
			modelId = buffer.getShortLEF((byte) 0) * -1913417131;
			if (65535 == modelId * 1090312957) {
				modelId = 1913417131;
			}
		} else if (5 == opcode) {
			clipped = false;
		} else if (7 == opcode) {
			secondaryColour = ArchiveCache.toPaletteIndex(buffer.getMedium((byte) 8), (byte) -38) * 416713043;
		} else if (8 != opcode) {
			if (9 == opcode) {
				shadowStrength = buffer.getShortLEF((byte) 0) * 4 * -290658667;
			} else if (opcode == 10) {
				walkable = false;
			} else if (opcode == 11) {
				rotationAngle = 2045275645 * buffer.getUByte(1627379025);
			} else if (opcode == 12) {
				interactable = true;
			} else if (opcode == 13) {
				offsetY = -2010274747 * buffer.getMedium((byte) 40);
			} else if (14 == opcode) {
				animationId = -1232226835 * (buffer.getUByte(1179591765) << 2);
			} else if (16 == opcode) {
				widthOffset = -2093465087 * buffer.getUByte(747714049);
			} else if (20 == opcode) {
				ambientLight = -1809933307 * buffer.getShortLEF((byte) 0);
			} else if (21 == opcode) {
				heightOffset = -1104586769 * buffer.getUByte(464911828);
			} else if (opcode == 22) {
				scaleFactor = 87188517 * buffer.getShortLEF((byte) 0);
			}

		}
	}

	/**
	 * Same opcode table as decodeOpcode and decodeOpcodeAlt2, differing only in the extra
	 * arguments to the buffer reads.
	 */
	void decodeOpcodeAlt(Buffer buffer, int opcode) {
		if (1 == opcode) {
			colour = ArchiveCache.toPaletteIndex(buffer.getMedium((byte) 51), (byte) -89) * -1653455633;
		} else if (opcode == 2) {
			modelId = buffer.getUByte(429985601) * -1913417131;
		} else if (opcode == 3) {
			modelId = buffer.getShortLEF((byte) 0) * -1913417131;
			if (65535 == modelId * 1090312957) {
				modelId = 1913417131;
			}
		} else if (5 == opcode) {
			clipped = false;
		} else if (7 == opcode) {
			secondaryColour = ArchiveCache.toPaletteIndex(buffer.getMedium((byte) 18), (byte) -53) * 416713043;
		} else if (8 != opcode) {
			if (9 == opcode) {
				shadowStrength = buffer.getShortLEF((byte) 0) * 4 * -290658667;
			} else if (opcode == 10) {
				walkable = false;
			} else if (opcode == 11) {
				rotationAngle = 2045275645 * buffer.getUByte(1600807479);
			} else if (opcode == 12) {
				interactable = true;
			} else if (opcode == 13) {
				offsetY = -2010274747 * buffer.getMedium((byte) -27);
			} else if (14 == opcode) {
				animationId = -1232226835 * (buffer.getUByte(1591562404) << 2);
			} else if (16 == opcode) {
				widthOffset = -2093465087 * buffer.getUByte(1242202475);
			} else if (20 == opcode) {
				ambientLight = -1809933307 * buffer.getShortLEF((byte) 0);
			} else if (21 == opcode) {
				heightOffset = -1104586769 * buffer.getUByte(741467291);
			} else if (opcode == 22) {
				scaleFactor = 87188517 * buffer.getShortLEF((byte) 0);
			}

		}
	}

	static final void pushLoggedInPlayerId(ScriptState scriptState, byte dummy) {
		// Pops one index, then pushes that entry's scaled priority only when listState is 2 and
		// the index is below entryCount; otherwise it pushes 0, so the stack size is unchanged
		// overall.
		int i = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		if (client.listState * 1268953807 == 2 && i < -1159569307 * client.entryCount) {
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 64503623
					* client.entries[i].priority;
		} else {
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
	}

	static final void pushToLowerCase(ScriptState scriptState, byte dummy) {
		// Pops a string and pushes its lower-case form in the same slot; a null entry throws
		// NullPointerException.
		String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
		scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = string.toLowerCase();
	}

	static final void pushIsPrintableChar(ScriptState scriptState, byte dummy) {
		// The cast keeps only the low 16 bits of the popped value, and the pushed result is 1 for
		// a letter and 0 otherwise.
		int i = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (RichTextRenderer
				.isAsciiLetter((char) i, (byte) -28)) ? 1 : 0;
	}

	static final void pushAllowedState(ScriptState scriptState, byte dummy) {
		// Pushes 1 when the stateNode count is below 512 or the client is loading or busy, else 0;
		// nothing is popped.
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ((1013780397
				* ObjectType.stateNode.count) < 512 || client.isLoading || client.isBusy) ? 1 : 0;
	}

	static final void pushCount(ScriptState scriptState, byte dummy) {
		// Pushes without popping, so the int stack grows by one.
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -655865569
				* LocSceneLayer.activeFlags;
	}

	static final void pushZero(ScriptState scriptState, byte dummy) {
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	public static int getGreen(int rgb, byte dummy) {
		// No mask is applied, so bits above the green byte remain: 0x123456 gives 0x1234, not
		// 0x34.
		return rgb >>> 8;
	}

	static final void updateCameraFromPlayer(int i) {
		// Positions are made relative to the base tile by subtracting its tile coordinates times
		// 512.
		PackedTile localTile = client.world.getBaseTile(-26208388);
		Vector3 position = ManagedNode_Camera.cameraEntity.getPosition(-1331043087);
		Bounds3.defaultPadding = -149149925
				* ((int) position.x - localTile.tileX * -860475229 * 512);
		// The vertical coordinate is stored negated.
		ScriptOps.stateC = -(int) position.y * -1737656231;
		TileDrawer.sharedValue = -1531522879
				* (((int) position.z) - localTile.tileY * 1516865581 * 512);
		// radians scaled to 14-bit angle units
		DeviceInfo.sequenceCounter = (((int) (ManagedNode_Camera.cameraEntity.getYaw(1392321774) * 2607.5945876176133) & 0x3fff) * -767116453);
		// The mask wraps negative angles into 0..16383: a pitch of -1.0 gives -2607, which masks
		// to 13777.
		CameraPacketSender.stateCounterA = (((int) (ManagedNode_Camera.cameraEntity.getPitch(-1985115490) * 2607.5945876176133) & 0x3fff) * -464664769);
		// Cleared on every camera update.
		NodeRing2.unusedCounter = 0;
	}
}
