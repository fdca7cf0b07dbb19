/*
 * Holds a definition record whose fields are filled from an opcode stream. Each read loop takes
 * unsigned-byte opcodes until a zero byte and hands each one to a per-opcode decoder that sets one
 * field or flag. Most int fields are kept multiplied by fixed constants, so writes scale the raw
 * value and reads multiply it back. seqState, set by the listener callbacks, is folded into
 * seqFrame by setMode and reset. The static members are separate helpers: color-key mappers,
 * script operations that pop from and push onto a ScriptState stack, and a routine that copies
 * audio-listener position and rotation into shared camera fields.
 */
package unnamed;

public class EntityDefinition implements Persistable, NodeListener {

	public boolean solid = true;

	/**
	 * Set from opcode 11 and rewritten by setMode and reset, which shift its scaled value left by
	 * 8 and OR in seqState.
	 */
	public int seqFrame = -817664024;

	static final int SIGNATURE = 1190717;

	public int ambientSound = 1285097792;

	public int groupId = 0;

	/**
	 * Holds the last argument of onUpdate, onAdd or onRemove in scaled form, and is read only when
	 * seqFrame is recomputed.
	 */
	int seqState;

	public int headIcon = -416713043;

	public int lightLevel = -1257652481;

	public int modelId = 0;

	public int recolorFrom = -1553106112;

	public int animId = 1913417131;

	public int turnSpeed = -1437484175;

	public int minimapIcon = 1938318651;

	public int contrast = 1506617856;

	public boolean hasAlpha = false;
	public boolean ambient = true;


	EntityDefinition() {
		try {
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ExceptionReporter.wrap with a short location
			// tag, and the other methods repeat this pattern with their own tags.
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.<init>(").append(')').toString());
		}
	}

	@Override
	public void setMode(int i) {
		try {
			// The result depends on whichever listener callback last set seqState, because its
			// value is ORed under the current seqFrame shifted left 8.
			seqFrame = 2045275645 * (2005194581 * seqFrame << 8 | seqState * 22629247);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.i(").append(')').toString());
		}
	}

	@Override
	public void readPayload(BufferReader buffer, byte b) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(506489983);
				// A zero opcode ends the record, so a stream that starts with 0 leaves every field
				// at its default.
				if (0 == opcode) {
					break;
				}
				decodeOpcode(buffer, opcode, (short) -11675);
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.x(").append(')').toString());
		}
	}

	void decodeOpcode(BufferReader buffer, int opcode, short s) {
		try {
			// Each branch reads only its own payload width: a byte, a short or a 3-byte medium.
			// Opcodes with no branch, such as 4, 6 or 15, set nothing and consume no bytes.
			if (1 == opcode) {
				// The 3-byte big-endian value goes through Hashing.toPaletteIndex before it is
				// scaled and stored.
				modelId = Hashing.toPaletteIndex(buffer.readMediumBE((byte) -77), (byte) -128) * -1653455633;
			} else if (opcode == 2) {
				animId = buffer.readUnsignedByte(1998187014) * -1913417131;
			} else if (opcode == 3) {
				animId = buffer.readUnsignedShort((byte) 0) * -1913417131;
				// The stored value times 1090312957 is compared with 65535, and a match resets
				// animId to the same constant it starts with.
				if (65535 == animId * 1090312957) {
					animId = 1913417131;
				}
			} else if (5 == opcode) {
				// Opcodes 5, 10 and 12 carry no payload and only flip a boolean away from its
				// default.
				solid = false;
			} else if (7 == opcode) {
				headIcon = Hashing.toPaletteIndex(buffer.readMediumBE((byte) -39), (byte) -30) * 416713043;
			} else if (8 == opcode) {
				// opcode 8 carries no payload
			} else if (9 == opcode) {
				// The short is shifted left 2 before scaling, so a raw 100 becomes 400.
				contrast = (buffer.readUnsignedShort((byte) 0) << 2) * -290658667;
			} else if (opcode == 10) {
				ambient = false;
			} else if (opcode == 11) {
				seqFrame = buffer.readUnsignedByte(808506912) * 2045275645;
			} else if (opcode == 12) {
				hasAlpha = true;
			} else if (opcode == 13) {
				turnSpeed = buffer.readMediumBE((byte) -32) * -2010274747;
			} else if (14 == opcode) {
				// The byte is shifted left 2 before scaling, so a raw 255 becomes 1020.
				recolorFrom = (buffer.readUnsignedByte(777912852) << 2) * -1232226835;
			} else if (16 == opcode) {
				lightLevel = buffer.readUnsignedByte(1756570957) * -2093465087;
			} else if (20 == opcode) {
				minimapIcon = buffer.readUnsignedShort((byte) 0) * -1809933307;
			} else if (21 == opcode) {
				groupId = buffer.readUnsignedByte(1174740908) * -1104586769;
			} else if (opcode == 22) {
				ambientSound = buffer.readUnsignedShort((byte) 0) * 87188517;
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.g(").append(')').toString());
		}

	}

	/**
	 * Decodes branch for branch like decodeOpcode, reading the same payload widths into the same
	 * fields, but without the exception wrapping.
	 */
	void readOpcode(BufferReader buffer, int opcode) {
		if (1 == opcode) {
			modelId = Hashing.toPaletteIndex(buffer.readMediumBE((byte) 51), (byte) -89) * -1653455633;
		} else if (opcode == 2) {
			animId = buffer.readUnsignedByte(429985601) * -1913417131;
		} else if (opcode == 3) {
			animId = buffer.readUnsignedShort((byte) 0) * -1913417131;
			if (65535 == animId * 1090312957) {
				animId = 1913417131;
			}
		} else if (5 == opcode) {
			solid = false;
		} else if (7 == opcode) {
			headIcon = Hashing.toPaletteIndex(buffer.readMediumBE((byte) 18), (byte) -53) * 416713043;
		} else if (8 == opcode) {
			// opcode 8 carries no payload
		} else if (9 == opcode) {
			contrast = (buffer.readUnsignedShort((byte) 0) << 2) * -290658667;
		} else if (opcode == 10) {
			ambient = false;
		} else if (opcode == 11) {
			seqFrame = buffer.readUnsignedByte(1600807479) * 2045275645;
		} else if (opcode == 12) {
			hasAlpha = true;
		} else if (opcode == 13) {
			turnSpeed = buffer.readMediumBE((byte) -27) * -2010274747;
		} else if (14 == opcode) {
			recolorFrom = (buffer.readUnsignedByte(1591562404) << 2) * -1232226835;
		} else if (16 == opcode) {
			lightLevel = buffer.readUnsignedByte(1242202475) * -2093465087;
		} else if (20 == opcode) {
			minimapIcon = buffer.readUnsignedShort((byte) 0) * -1809933307;
		} else if (21 == opcode) {
			groupId = buffer.readUnsignedByte(741467291) * -1104586769;
		} else if (opcode == 22) {
			ambientSound = buffer.readUnsignedShort((byte) 0) * 87188517;
		}

	}

	@Override
	public void onUpdate(int i, int unused) {
		try {
			// Only the first argument is stored; the second plays no part.
			seqState = i * 2021815423;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.s(").append(')').toString());
		}
	}

	static int mapColorKeyA(int color) {
		// The single key value 16711935 maps to -1, and every other color goes through
		// ColorUtil2.packHsl with this method's own constant.
		if (color == 16711935) {
			return -1;
		}
		return ColorUtil2.packHsl(color, -1263765913);
	}

	@Override
	public void readState(BufferReader buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(645347759);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (short) -8106);
		}
	}

	@Override
	public void writeState(BufferReader buffer) {
		while (true) {
			// Reads opcodes from the buffer with the same zero-terminated loop as readState and
			// decodes them into this object's fields.
			int opcode = buffer.readUnsignedByte(1221043956);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (short) -21727);
		}
	}

	@Override
	public void onRemove(int i) {
		seqState = i * 2021815423;
	}

	@Override
	public void onAdd(int i) {
		seqState = i * 2021815423;
	}

	@Override
	public void reset() {
		// Performs the same recomputation as setMode, so calling it again after seqState changes
		// gives a different seqFrame.
		seqFrame = 2045275645 * (2005194581 * seqFrame << 8 | seqState * 22629247);
	}

	static int mapColorKeyB(int color) {
		// This mapper and the three after it match mapColorKeyA except for the constant passed to
		// packHsl.
		if (color == 16711935) {
			return -1;
		}
		return ColorUtil2.packHsl(color, -1323279015);
	}

	static int mapColorKeyC(int color) {
		if (color == 16711935) {
			return -1;
		}
		return ColorUtil2.packHsl(color, -1422656734);
	}

	static int mapColorKeyD(int color) {
		if (color == 16711935) {
			return -1;
		}
		return ColorUtil2.packHsl(color, -1180456335);
	}

	static int mapColorKeyE(int color) {
		if (color == 16711935) {
			return -1;
		}
		return ColorUtil2.packHsl(color, -1695907572);
	}

	/**
	 * Repeats readOpcode's decoding exactly, with different constant arguments only.
	 */
	void readOpcodeTwo(BufferReader buffer, int opcode) {
		if (1 == opcode) {
			modelId = Hashing.toPaletteIndex(buffer.readMediumBE((byte) -21), (byte) 1) * -1653455633;
		} else if (opcode == 2) {
			animId = buffer.readUnsignedByte(1469886689) * -1913417131;
		} else if (opcode == 3) {
			animId = buffer.readUnsignedShort((byte) 0) * -1913417131;
			if (65535 == animId * 1090312957) {
				animId = 1913417131;
			}
		} else if (5 == opcode) {
			solid = false;
		} else if (7 == opcode) {
			headIcon = Hashing.toPaletteIndex(buffer.readMediumBE((byte) 8), (byte) -38) * 416713043;
		} else if (8 == opcode) {
			// opcode 8 carries no payload
		} else if (9 == opcode) {
			contrast = (buffer.readUnsignedShort((byte) 0) << 2) * -290658667;
		} else if (opcode == 10) {
			ambient = false;
		} else if (opcode == 11) {
			seqFrame = buffer.readUnsignedByte(1627379025) * 2045275645;
		} else if (opcode == 12) {
			hasAlpha = true;
		} else if (opcode == 13) {
			turnSpeed = buffer.readMediumBE((byte) 40) * -2010274747;
		} else if (14 == opcode) {
			recolorFrom = (buffer.readUnsignedByte(1179591765) << 2) * -1232226835;
		} else if (16 == opcode) {
			lightLevel = buffer.readUnsignedByte(747714049) * -2093465087;
		} else if (20 == opcode) {
			minimapIcon = buffer.readUnsignedShort((byte) 0) * -1809933307;
		} else if (21 == opcode) {
			groupId = buffer.readUnsignedByte(464911828) * -1104586769;
		} else if (opcode == 22) {
			ambientSound = buffer.readUnsignedShort((byte) 0) * 87188517;
		}
	}

	static final void opPushNpcVarp(ScriptState vmc, byte i) {
		try {
			// Pops the index from the int stack by shrinking the scaled size before indexing.
			int index = vmc.intStack[(vmc.intStackSize -= 1573196861) * -177921259];
			// The entry's value is pushed only when entryListState is 2 and the index is below the
			// entry count; otherwise 0 is pushed. Either way one value is pushed for the one
			// popped, so the depth is unchanged.
			if (client.entryListState * 1268953807 == 2 && index < client.entryListCount * -1159569307) {
				vmc.intStack[(vmc.intStackSize += 1573196861) * -177921259 - 1] = 64503623 * client.entryList[index].value;
			} else {
				vmc.intStack[(vmc.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.zd(").append(')').toString());
		}
	}

	static final void opPushLowerCase(ScriptState vmc, byte i) {
		try {
			// Pops the top string and pushes it back in lower case, which String.toLowerCase
			// converts using the default locale.
			String string = (String) vmc.stringStack[(vmc.stringStackSize -= 489510131) * 717743163];
			vmc.stringStack[(vmc.stringStackSize += 489510131) * 717743163 - 1] = string.toLowerCase();
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.aeq(").append(')').toString());
		}
	}

	static final void opPushIsValidChar(ScriptState vmc, byte i) {
		try {
			// The popped int is truncated to a 16-bit char, so 65601 becomes 65. Then 1 is pushed
			// if ConstantsTable.isValidChar accepts the char, else 0.
			char c = (char) (vmc.intStack[(vmc.intStackSize -= 1573196861) * -177921259]);
			vmc.intStack[(vmc.intStackSize += 1573196861) * -177921259 - 1] = (ConstantsTable.isValidChar(c, (byte) -28) ? 1 : 0);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.afq(").append(')').toString());
		}
	}

	public static int shiftRight8(int value, byte unused) {
		try {
			// The unsigned shift fills with zeros, so negatives turn positive: -1 yields 16777215.
			return value >>> 8;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.x(").append(')').toString());
		}
	}

	static final void opPushHighDetail(ScriptState vmc, byte i) {
		try {
			// Pushes 0 only when the scaled loader width is at least 512 and neither
			// detailOverride nor displayOverride is set, otherwise 1.
			vmc.intStack[(vmc.intStackSize += 1573196861) * -177921259 - 1] = (AbstractModelLoader.loaderHandle.width * 1013780397 >= 512 && !client.detailOverride && !client.displayOverride ? 0 : 1);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.ata(").append(')').toString());
		}
	}

	static final void opPushDirtyCount(ScriptState vmc, byte i) {
		try {
			// Pushes ChatManager.dirtyCount after multiplying it back from its stored scale.
			vmc.intStack[(vmc.intStackSize += 1573196861) * -177921259 - 1] = -655865569 * ChatManager.dirtyCount;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.awz(").append(')').toString());
		}
	}

	static final void opPushZero(ScriptState vmc, byte i) {
		try {
			vmc.intStack[(vmc.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.azx(").append(')').toString());
		}
	}

	static final void updateMapCoords(int i) {
		try {
			Coordinates coordinates = client.GameState.currentCoordinates(-26208388);
			Vector3 vector3d = (ClientContext.audioHandler.getPosition(-1331043087));
			// The listener's offsetX is made relative to the local area by subtracting localX
			// shifted left 9: with an unscaled localX of 3 and offsetX 2000, the value is 2000 -
			// 1536 = 464 before scaling.
			CameraState.nextId = -149149925 * ((int) vector3d.offsetX - (coordinates.localX * -860475229 << 9));
			// The height is the listener's x component negated, then scaled.
			CameraOffset.height = -(int) vector3d.x * -1737656231;
			// Uses the same relative-offset step as the x axis, with offsetZ and localY.
			StringCodec.lastHash = (-1531522879 * ((int) vector3d.offsetZ - (coordinates.localY * 1516865581 << 9)));
			// radians scaled to 14-bit angle units
			Camera.loadedCount = ((int) (ClientContext.audioHandler.getRotationX(1392321774) * 2607.5945876176133) & 0x3fff) * -767116453;
			// The & 0x3fff mask keeps the angle in 0..16383 and also wraps negative rotations into
			// that range.
			DisplayConfig.pendingCount = ((int) (ClientContext.audioHandler.getRotationY(-1985115490) * 2607.5945876176133) & 0x3fff) * -464664769;
			// The counter is cleared after every coordinate and angle has been written.
			ClientFlags.counter = 0;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("yn.hf(").append(')').toString());
		}
	}

}
