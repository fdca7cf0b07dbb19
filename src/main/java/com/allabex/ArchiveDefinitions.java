/*
 * Builds a definition record from one archive file: the constructor fetches the bytes through the
 * clock, wraps them in a Buffer and runs the opcode reader, which fills the public arrays and
 * counts. Each parseDefinition variant decodes the same opcode stream in the same way, so any of
 * them leaves the fields in the same state. executeLookupOp is a separate script operation that
 * reads three stack operands, looks a value up in a loaded table and writes the result back to the
 * stack.
 */
package com.allabex;

public class ArchiveDefinitions {
	public int[] keys;
	public static final int FLAG_ONE = 1;
	static final int FLAG_TWO = 2;
	public int defaultFlags;
	public static final int FLAG_NONE = 0;
	public int[] childIds;
	public int[] flags;
	public int defaultCount;
	static int instanceCounter;

	public ArchiveDefinitions(GameClock clock) {
		// These defaults stay in place when the stream carries no opcode 3 or 4.
		this.defaultFlags = 2135735041;
		this.defaultCount = 438402055;
		byte[] data = clock.getSingleFile(SourceType.ARCHIVE.typeId * 419074005, 1814242415);
		this.parseDefinition(new Buffer(data), 65280);
	}

	/**
	 * Reads unsigned-byte opcodes until a 0 byte. Opcodes other than 1 and 3 to 6 consume no
	 * payload, so the byte after them is read as the next opcode. A later opcode 1, 5 or 6
	 * replaces the array set by an earlier one. Reaching 0 before any opcode 1 throws, so a stream
	 * that parses always sets flags, possibly to an empty array.
	 */
	void parseDefinition(Buffer reader, int b) {
		for (;;) {
			int opcode = reader.getUByte(813859928);
			if (opcode == 0) {
				if (null == this.flags) {
					throw new RuntimeException("");
				}
				return;
			}
			if (1 == opcode) {
				// The count is one unsigned byte, so each array holds 0 to 255 entries, and each
				// entry is also 0 to 255.
				this.flags = new int[reader.getUByte(2085622640)];
				for (int i = 0; i < this.flags.length; i++) {
					this.flags[i] = reader.getUByte(1176299499);
					if (this.flags[i] == 0) {
						/* empty */
					} else if (2 == this.flags[i]) {
						/* empty */
					}
				}
			} else if (opcode == 3) {
				// The stored value is the read byte times a fixed multiplier, not the raw byte.
				this.defaultFlags = reader.getUByte(475335729) * -2135735041;
			} else if (4 == opcode) {
				this.defaultCount = reader.getUByte(942677390) * -438402055;
			} else if (5 == opcode) {
				this.childIds = new int[reader.getUByte(1485522392)];
				for (int i = 0; i < this.childIds.length; i++) {
					this.childIds[i] = reader.getUByte(547174646);
				}
			} else if (6 == opcode) {
				this.keys = new int[reader.getUByte(2002346968)];
				for (int i = 0; i < this.keys.length; i++) {
					this.keys[i] = reader.getUByte(1704315858);
				}
			}
		}
	}

	/**
	 * Same decoding as parseDefinition, including the throw on a terminator with no flags.
	 */
	void parseDefinitionV2(Buffer reader) {
		for (;;) {
			int opcode = reader.getUByte(1606319237);
			if (opcode == 0) {
				if (null == this.flags) {
					throw new RuntimeException("");
				}
				return;
			}
			if (1 == opcode) {
				this.flags = new int[reader.getUByte(1408753745)];
				for (int i = 0; i < this.flags.length; i++) {
					this.flags[i] = reader.getUByte(543849403);
					if (this.flags[i] == 0) {
						/* empty */
					} else if (2 == this.flags[i]) {
						/* empty */
					}
				}
			} else if (opcode == 3) {
				this.defaultFlags = reader.getUByte(1154746125) * -2135735041;
			} else if (4 == opcode) {
				this.defaultCount = reader.getUByte(831010258) * -438402055;
			} else if (5 == opcode) {
				this.childIds = new int[reader.getUByte(2022303658)];
				for (int i = 0; i < this.childIds.length; i++) {
					this.childIds[i] = reader.getUByte(1446633042);
				}
			} else if (6 == opcode) {
				this.keys = new int[reader.getUByte(1591013949)];
				for (int i = 0; i < this.keys.length; i++) {
					this.keys[i] = reader.getUByte(2054605347);
				}
			}
		}
	}

	/**
	 * Same opcode handling as parseDefinition.
	 */
	void parseDefinitionV3(Buffer reader) {
		for (;;) {
			int opcode = reader.getUByte(1300067040);
			if (opcode == 0) {
				if (null == this.flags) {
					throw new RuntimeException("");
				}
				return;
			}
			if (1 == opcode) {
				this.flags = new int[reader.getUByte(1920578794)];
				for (int i = 0; i < this.flags.length; i++) {
					this.flags[i] = reader.getUByte(545957901);
					if (this.flags[i] == 0) {
						/* empty */
					} else if (2 == this.flags[i]) {
						/* empty */
					}
				}
			} else if (opcode == 3) {
				this.defaultFlags = reader.getUByte(625081627) * -2135735041;
			} else if (4 == opcode) {
				this.defaultCount = reader.getUByte(1511933634) * -438402055;
			} else if (5 == opcode) {
				this.childIds = new int[reader.getUByte(436842419)];
				for (int i = 0; i < this.childIds.length; i++) {
					this.childIds[i] = reader.getUByte(1299283479);
				}
			} else if (6 == opcode) {
				this.keys = new int[reader.getUByte(1466779505)];
				for (int i = 0; i < this.keys.length; i++) {
					this.keys[i] = reader.getUByte(1472261756);
				}
			}
		}
	}

	/**
	 * Same opcode handling as parseDefinition.
	 */
	void parseDefinitionV4(Buffer reader) {
		for (;;) {
			int opcode = reader.getUByte(1142152973);
			if (opcode == 0) {
				if (null == this.flags) {
					throw new RuntimeException("");
				}
				return;
			}
			if (1 == opcode) {
				this.flags = new int[reader.getUByte(1325818256)];
				for (int i = 0; i < this.flags.length; i++) {
					this.flags[i] = reader.getUByte(719273375);
					if (this.flags[i] == 0) {
						/* empty */
					} else if (2 == this.flags[i]) {
						/* empty */
					}
				}
			} else if (opcode == 3) {
				this.defaultFlags = reader.getUByte(1587367146) * -2135735041;
			} else if (4 == opcode) {
				this.defaultCount = reader.getUByte(896324977) * -438402055;
			} else if (5 == opcode) {
				this.childIds = new int[reader.getUByte(1745440754)];
				for (int i = 0; i < this.childIds.length; i++) {
					this.childIds[i] = reader.getUByte(1670705011);
				}
			} else if (6 == opcode) {
				this.keys = new int[reader.getUByte(1466503408)];
				for (int i = 0; i < this.keys.length; i++) {
					this.keys[i] = reader.getUByte(1505262819);
				}
			}
		}
	}

	/**
	 * Lowers the int stack size, then reads three consecutive slots from the new position as table
	 * id, entry id and sub-key, and loads the table by id. It throws when the entry's field
	 * reports a nonzero opcode. Otherwise it writes table.getValue for the entry and sub-key into
	 * the slot just below the raised stack size.
	 */
	static final void executeLookupOp(ScriptState state, byte b) {
		state.intStackSize -= 424623287;
		int tableId = state.intStack[-177921259 * state.intStackSize];
		int entryId = state.intStack[state.intStackSize * -177921259 + 1];
		int subKey = state.intStack[-177921259 * state.intStackSize + 2];
		TextTemplate table = SceneUpdateTask.settings.loadSpriteWithFlags(tableId, 1715701624);
		if (table.getField(entryId, 2087915990).opcode * -2103117059 != 0) {
			throw new RuntimeException("");
		}
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = table.getValue(entryId, subKey, (byte) 0);
	}
}
