/*
 * Decodes one definition from a data file. The constructor sets most fields to defaults, fetches
 * the bytes through GameClock.getSingleFile, and runs an opcode loop that overwrites fields until
 * it reads a zero opcode. Most scalar fields hold the decoded number multiplied by a fixed
 * constant, with int wrap-around, so readers see that product and not the raw value. The
 * structured data is two 10 by 4 grids of model indices, each cell with its own variable-length
 * list, plus a pair of parallel group arrays. Static helpers report a render priority from a
 * shared definition and push values onto a ScriptState's stacks.
 */
package com.allabex;

import java.util.List;

public class ObjectDefinition3 {
	public int brightness;
	public int tintRed;
	public int bottomOffset;
	public int contrast;
	/**
	 * Filled by opcode 7 as [10][4][count], where each count comes from the stream and entries
	 * read as 65535 become -1. It stays null until opcode 7 is seen.
	 */
	public short[][][] modelIndexLists;
	public int soundRadius;
	public int scaleX;
	/**
	 * Starts true in the constructor and is cleared only by opcode 4.
	 */
	public boolean castsShadow;

	/**
	 * Reads a one-byte opcode and then that opcode's payload, in stream order, until opcode 0. An
	 * opcode with no branch consumes only its own byte, so any payload it carried would be read as
	 * further opcodes. Each branch overwrites the fields it owns, so when an opcode repeats, its
	 * last occurrence wins.
	 */
	void parseOpcodes(Buffer buffer, int dummy) {
		// Records whether opcode 1 supplied group data. If it did not, the terminator fills in
		// defaults.
		boolean found = false;

		while (true) {
			int opcode = buffer.getUByte(1310985011);
			if (opcode == 0) {
				if (!found) {
					// Neither opcode 1 nor opcode 3 may have appeared, so the arrays can still be
					// null here. The four-slot default resets optionCount to the same stored value
					// the constructor uses.
					if (null == this.groupValues) {
						this.optionCount = 1947872700;
						this.groupValues = new int[4];
						this.groupOffsets = new int[4];
					}

					// The defaults follow the array's current length, so after opcode 3 they cover
					// that many slots. Values become 0 and offsets step by 20, giving 0, 20, 40,
					// 60 for four slots.
					for (int i = 0; i < this.groupValues.length; ++i) {
						this.groupValues[i] = 0;
						this.groupOffsets[i] = i * 20;
					}
				}

				return;
			}

			// Reads groupValues.length pairs, each a value then an offset, both as signed shorts.
			// The length is 4 unless an earlier opcode 3 resized the arrays, so a different count
			// needs opcode 3 to come before opcode 1 in the stream.
			if (opcode == 1) {
				if (null == this.groupValues) {
					this.optionCount = 1947872700;
					this.groupValues = new int[4];
					this.groupOffsets = new int[4];
				}

				for (int i = 0; i < this.groupValues.length; ++i) {
					this.groupValues[i] = buffer.getSignedShort(1428326010);
					this.groupOffsets[i] = buffer.getSignedShort(1274045323);
				}

				// Marks the group data as explicit. If opcode 3 appears later, it replaces both
				// arrays with zeroed ones, and because this flag is set the terminator leaves them
				// at zero.
				found = true;
			} else if (opcode == 2) {
				this.heightScale = buffer.getSmartOrMinusOne(-2008267143)
						* -1670815693;
			} else if (opcode == 3) {
				// Stores the count byte scaled by a constant and sizes both arrays from that
				// stored count. Both new arrays start zeroed, and any earlier group data is
				// dropped.
				this.optionCount = buffer.getUByte(1361315151) * -1660515473;
				this.groupValues = new int[this.optionCount * 1761555343];
				this.groupOffsets = new int[this.optionCount * 1761555343];
			} else if (4 == opcode) {
				this.castsShadow = false;
			} else if (5 == opcode) {
				this.translateX = buffer.getMedium((byte) -37) * 2013850865;
			} else if (opcode == 6) {
				this.translateY = buffer.getMedium((byte) -39) * -147478601;
			} else if (7 == opcode) {
				// Allocates a fresh 10 by 4 grid each time opcode 7 appears. For every cell the
				// stream holds an index, then a count, then that many indices, visited with i as
				// the outer loop and j as the inner loop.
				this.modelIndices = new short[10][4];
				this.modelIndexLists = new short[10][4][];

				for (int i = 0; i < 10; ++i) {
					for (int j = 0; j < 4; ++j) {
						int value = buffer.getShortLEF((byte) 0);
						// 65535 marks "no index" and is stored as -1.
						if (value == 65535) {
							value = -1;
						}

						this.modelIndices[i][j] = (short) value;
						int count = buffer.getShortLEF((byte) 0);
						// A count of 0 gives an empty array, not null.
						this.modelIndexLists[i][j] = new short[count];

						for (int z = 0; z < count; ++z) {
							value = buffer.getShortLEF((byte) 0);
							if (65535 == value) {
								value = -1;
							}

							this.modelIndexLists[i][j][z] = (short) value;
						}
					}
				}
			} else if (8 == opcode) {
				this.solid = false;
			} else if (9 == opcode) {
				this.rotation = buffer.getUByte(1575410834) * 1013071233;
			} else if (opcode == 10) {
				this.walkable = false;
			} else if (11 == opcode) {
				this.animationDelay = buffer.getUByte(1371888114)
						* 476470419;
			} else if (opcode == 12) {
				this.spawnX = buffer.getShortLEF((byte) 0) * 1639298445;
				this.originY = buffer.getShortLEF((byte) 0) * 890732103;
			} else if (13 == opcode) {
				this.scaleX = buffer.getUByte(1016121124) * -627255289;
			} else if (14 == opcode) {
				this.defaultValue = buffer.getUByte(1430012496) * 367676383;
			} else if (15 == opcode) {
				this.offsetX = buffer.getUByte(776724693) * -1247069791;
			} else if (16 == opcode) {
				this.hasSpecialInteraction = true;
			} else if (17 == opcode) {
				this.minX = buffer.getIntReversed((byte) 26) * 826338277;
			} else if (18 == opcode) {
				this.maxX = buffer.getIntReversed((byte) -82) * 229456759;
			} else if (opcode == 19) {
				this.minY = buffer.getIntReversed((byte) -65) * -2366197;
			} else if (20 == opcode) {
				// The value is narrowed to short, so 65535 becomes -1, which is the constructor's
				// default. fillMode is narrowed to byte, so byte values 128 to 255 become
				// negative.
				this.fillTexture = (short) buffer.getShortLEF((byte) 0);
				this.fillMode = (byte) buffer.getUByte(1972989317);
			} else if (21 == opcode) {
				this.bottomOffset = buffer.getUByte(510180297) * -436243721;
			} else if (opcode == 22) {
				// Reads fifteen values in a fixed order: six through getSmartOrMinusOne, two raw
				// bytes for soundRadius and ambientSound, then seven more through
				// getSmartOrMinusOne. Changing this order would misalign every later read.
				this.tintBlue = buffer.getSmartOrMinusOne(-1621007532)
						* 821940433;
				this.brightness = buffer.getSmartOrMinusOne(177013847)
						* -1121984645;
				this.hueShift = buffer.getSmartOrMinusOne(-493606651)
						* -790867449;
				this.saturation = buffer.getSmartOrMinusOne(1171709307)
						* -1594332535;
				this.tintRed = buffer.getSmartOrMinusOne(-1987717655)
						* 1090473667;
				this.tintGreen = buffer.getSmartOrMinusOne(-1626214090)
						* 36607605;
				this.soundRadius = buffer.getRawByte((byte) 28)
						* 2105037529;
				this.ambientSound = buffer.getRawByte((byte) 34) * -873557579;
				this.contrast = buffer.getSmartOrMinusOne(-1581893238)
						* -1507412543;
				this.tintAlpha = buffer.getSmartOrMinusOne(-1866534861)
						* -143046761;
				this.lightIntensity = buffer.getSmartOrMinusOne(477610536)
						* 1615031617;
				this.reflectance = buffer.getSmartOrMinusOne(-208726120)
						* -1741106165;
				this.fogDistance = buffer.getSmartOrMinusOne(456786389)
						* 382392165;
				this.wetness = buffer.getSmartOrMinusOne(219368967)
						* -1266163523;
				this.lightLevel = buffer.getSmartOrMinusOne(-407999782)
						* -1520128067;
			} else if (23 == opcode) {
				// Uses the same layout as opcode 7 but fills the alternate grid, so both grids can
				// exist at once.
				this.altModelIndices = new short[10][4];
				this.altModelIndexLists = new short[10][4][];

				for (int i = 0; i < 10; ++i) {
					for (int j = 0; j < 4; ++j) {
						int value = buffer.getShortLEF((byte) 0);
						if (65535 == value) {
							value = -1;
						}

						this.altModelIndices[i][j] = (short) value;
						int count = buffer.getShortLEF((byte) 0);
						this.altModelIndexLists[i][j] = new short[count];

						for (int z = 0; z < count; ++z) {
							value = buffer.getShortLEF((byte) 0);
							if (value == 65535) {
								value = -1;
							}

							this.altModelIndexLists[i][j][z] = (short) value;
						}
					}
				}
			}
		}
	}

	/**
	 * Same opcode decoding as parseOpcodes, without the extra argument.
	 */
	void parseOpcodesAlt(Buffer buffer) {
		boolean found = false;

		while (true) {
			// Decodes branch for branch like parseOpcodes, so any change to the stream format must
			// be made in both loops.
			int opcode = buffer.getUByte(1251560468);
			if (opcode == 0) {
				if (!found) {
					if (null == this.groupValues) {
						this.optionCount = 1947872700;
						this.groupValues = new int[4];
						this.groupOffsets = new int[4];
					}

					for (int i = 0; i < this.groupValues.length; ++i) {
						this.groupValues[i] = 0;
						this.groupOffsets[i] = i * 20;
					}
				}

				return;
			}

			if (opcode == 1) {
				if (null == this.groupValues) {
					this.optionCount = 1947872700;
					this.groupValues = new int[4];
					this.groupOffsets = new int[4];
				}

				for (int i = 0; i < this.groupValues.length; ++i) {
					this.groupValues[i] = buffer.getSignedShort(1242349073);
					this.groupOffsets[i] = buffer.getSignedShort(88041468);
				}

				found = true;
			} else if (opcode == 2) {
				this.heightScale = buffer.getSmartOrMinusOne(-1922031466)
						* -1670815693;
			} else if (opcode == 3) {
				this.optionCount = buffer.getUByte(401449961) * -1660515473;
				this.groupValues = new int[this.optionCount * 1761555343];
				this.groupOffsets = new int[this.optionCount * 1761555343];
			} else if (4 == opcode) {
				this.castsShadow = false;
			} else if (5 == opcode) {
				this.translateX = buffer.getMedium((byte) -83) * 2013850865;
			} else if (opcode == 6) {
				this.translateY = buffer.getMedium((byte) 8) * -147478601;
			} else if (7 == opcode) {
				this.modelIndices = new short[10][4];
				this.modelIndexLists = new short[10][4][];

				for (int i = 0; i < 10; ++i) {
					for (int j = 0; j < 4; ++j) {
						int value = buffer.getShortLEF((byte) 0);
						if (value == 65535) {
							value = -1;
						}

						this.modelIndices[i][j] = (short) value;
						int count = buffer.getShortLEF((byte) 0);
						this.modelIndexLists[i][j] = new short[count];

						for (int z = 0; z < count; ++z) {
							value = buffer.getShortLEF((byte) 0);
							if (65535 == value) {
								value = -1;
							}

							this.modelIndexLists[i][j][z] = (short) value;
						}
					}
				}
			} else if (8 == opcode) {
				this.solid = false;
			} else if (9 == opcode) {
				this.rotation = buffer.getUByte(2060549742) * 1013071233;
			} else if (opcode == 10) {
				this.walkable = false;
			} else if (11 == opcode) {
				this.animationDelay = buffer.getUByte(588709571)
						* 476470419;
			} else if (opcode == 12) {
				this.spawnX = buffer.getShortLEF((byte) 0) * 1639298445;
				this.originY = buffer.getShortLEF((byte) 0) * 890732103;
			} else if (13 == opcode) {
				this.scaleX = buffer.getUByte(1576345834) * -627255289;
			} else if (14 == opcode) {
				this.defaultValue = buffer.getUByte(1860234264)
						* 367676383;
			} else if (15 == opcode) {
				this.offsetX = buffer.getUByte(1330983754)
						* -1247069791;
			} else if (16 == opcode) {
				this.hasSpecialInteraction = true;
			} else if (17 == opcode) {
				this.minX = buffer.getIntReversed((byte) -65) * 826338277;
			} else if (18 == opcode) {
				this.maxX = buffer.getIntReversed((byte) -14) * 229456759;
			} else if (opcode == 19) {
				this.minY = buffer.getIntReversed((byte) 20) * -2366197;
			} else if (20 == opcode) {
				this.fillTexture = (short) buffer.getShortLEF((byte) 0);
				this.fillMode = (byte) buffer.getUByte(1752146899);
			} else if (21 == opcode) {
				this.bottomOffset = buffer.getUByte(1842352188)
						* -436243721;
			} else if (opcode == 22) {
				this.tintBlue = buffer.getSmartOrMinusOne(11827616)
						* 821940433;
				this.brightness = buffer.getSmartOrMinusOne(-2099603539)
						* -1121984645;
				this.hueShift = buffer.getSmartOrMinusOne(1036699665)
						* -790867449;
				this.saturation = buffer.getSmartOrMinusOne(631453666)
						* -1594332535;
				this.tintRed = buffer.getSmartOrMinusOne(-557386901)
						* 1090473667;
				this.tintGreen = buffer.getSmartOrMinusOne(-1185706495)
						* 36607605;
				this.soundRadius = buffer.getRawByte((byte) -8)
						* 2105037529;
				this.ambientSound = buffer.getRawByte((byte) -34)
						* -873557579;
				this.contrast = buffer.getSmartOrMinusOne(-1204660579)
						* -1507412543;
				this.tintAlpha = buffer.getSmartOrMinusOne(-1445085635)
						* -143046761;
				this.lightIntensity = buffer.getSmartOrMinusOne(602286186)
						* 1615031617;
				this.reflectance = buffer.getSmartOrMinusOne(-1506779188)
						* -1741106165;
				this.fogDistance = buffer.getSmartOrMinusOne(-218468812)
						* 382392165;
				this.wetness = buffer.getSmartOrMinusOne(-1697900336)
						* -1266163523;
				this.lightLevel = buffer.getSmartOrMinusOne(-219655336)
						* -1520128067;
			} else if (23 == opcode) {
				this.altModelIndices = new short[10][4];
				this.altModelIndexLists = new short[10][4][];

				for (int i = 0; i < 10; ++i) {
					for (int j = 0; j < 4; ++j) {
						int value = buffer.getShortLEF((byte) 0);
						if (65535 == value) {
							value = -1;
						}

						this.altModelIndices[i][j] = (short) value;
						int count = buffer.getShortLEF((byte) 0);
						this.altModelIndexLists[i][j] = new short[count];

						for (int z = 0; z < count; ++z) {
							value = buffer.getShortLEF((byte) 0);
							if (value == 65535) {
								value = -1;
							}

							this.altModelIndexLists[i][j][z] = (short) value;
						}
					}
				}
			}
		}
	}


	public int rotation;
	public int translateX;
	public int heightScale;
	public int optionCount;
	public boolean solid;
	public int ambientSound;
	public int offsetX;
	public int hueShift;
	public int fogDistance;
	public int animationDelay;
	public int minX;
	/**
	 * Parallel to groupValues and always the same length; slot i of one belongs with slot i of the
	 * other.
	 */
	public int[] groupOffsets;
	public int defaultValue;
	public int originY;
	public int wetness;
	public boolean walkable;
	public int maxX;
	public int lightIntensity;
	public int translateY;
	/**
	 * Defaults to -1 in the constructor and is replaced only by opcode 20.
	 */
	public short fillTexture;
	public short[][] altModelIndices;
	public short[][][] altModelIndexLists;
	public int minY;
	public int tintBlue;
	/**
	 * Cell [i][j] holds the single index that opcode 7 read for that cell, or -1 for none. It
	 * stays null until opcode 7 is seen.
	 */
	public short[][] modelIndices;
	public int saturation;
	public boolean hasSpecialInteraction;
	/**
	 * Null before parsing. Once parseOpcodes returns it is non-null, because either opcode 1 or
	 * the terminator allocates it.
	 */
	public int[] groupValues;
	public int spawnX;
	public byte fillMode;
	public int tintGreen;
	public int tintAlpha;
	public int lightLevel;
	public int reflectance;

	/**
	 * Sets defaults in their stored, scaled form, then decodes the file selected by
	 * SourceType.sourceType.typeId, so values from the stream replace these defaults. groupValues
	 * and groupOffsets start null so the parser can tell whether it must allocate them.
	 */
	public ObjectDefinition3(GameClock clock) {
		this.groupValues = null;
		this.groupOffsets = null;
		this.optionCount = 1947872700;
		this.defaultValue = 1470705532;
		this.scaleX = 1785946140;
		this.offsetX = -139553945;
		this.heightScale = 1670815693;
		this.translateX = -2013850865;
		this.translateY = 147478601;
		this.castsShadow = true;
		this.fillTexture = -1;
		this.fillMode = 0;
		this.bottomOffset = -674699140;
		this.solid = true;
		this.rotation = 2026142466;
		this.walkable = true;
		this.animationDelay = 1429411257;
		this.spawnX = -1639298445;
		this.originY = -890732103;
		this.minX = -1542186240;
		this.maxX = 1767031945;
		this.minY = -149390720;
		this.tintBlue = -821940433;
		this.brightness = 1121984645;
		this.hueShift = 790867449;
		this.saturation = 1594332535;
		this.tintRed = -1090473667;
		this.tintGreen = -36607605;
		this.contrast = 1507412543;
		this.tintAlpha = 143046761;
		this.lightIntensity = -1615031617;
		this.reflectance = 1741106165;
		this.fogDistance = -382392165;
		this.wetness = 1266163523;
		this.lightLevel = 1520128067;
		// The file key is the current SourceType's typeId multiplied by a constant.
		byte[] data = clock.getSingleFile(419074005 * SourceType.sourceType.typeId, 1969949775);
		this.parseOpcodes(new Buffer(data), -1522066047);
	}

	public static List entries;
	static final int MAX_SHAPES = 4;
	static final int MAX_ROTATIONS = 4;
	static final int MAX_COLOR_CHANNELS = 4;
	static final int MAX_MODEL_PARTS = 7;

	/**
	 * Returns 6 when the shared CameraPacketSender.objectDefinition has hasSpecialInteraction set,
	 * which the parsers do on opcode 16. Otherwise it returns 1.
	 */
	public static int getRenderPriority(int dummy) {
		return CameraPacketSender.objectDefinition.hasSpecialInteraction ? 6 : 1;
	}

	/**
	 * Pops the top object and pushes its z field, scaled by a constant, onto the int stack; the
	 * object must be a WorldCoord or the cast throws ClassCastException. Stack sizes are kept as
	 * scaled counters: each counter is updated first and then multiplied by a paired constant to
	 * get the slot. The push subtracts 1 so that it addresses the newly grown top.
	 */
	static final void pushSubField(ScriptState state, int dummy) {
		WorldCoord node = (WorldCoord) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = node.z
				* -1094580853;
	}

	/**
	 * Pushes 1 if WorldMapRenderer.entityLayerHidden is set and 0 otherwise, using the same
	 * counter update as pushSubField.
	 */
	static final void pushFlagValue(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = WorldMapRenderer.entityLayerHidden ? 1
				: 0;
	}
}
