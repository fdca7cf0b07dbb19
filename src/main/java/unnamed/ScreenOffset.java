/*
 * Builds a settings record from one group file. The constructor sets default seeds, reads the file
 * whose id comes from Config.configCache.size, and parses it with readSettings. The data is a
 * stream of one-byte opcodes ended by 0. Opcodes 1, 5 and 6 each carry a count byte followed by
 * that many unsigned-byte ids for mainIds, secondaryIds and extraIds, and opcodes 3 and 4 each
 * carry one byte for seedA and seedB. readSettingsV2, V3 and V4 parse the same format without the
 * exception wrapping.
 */
package unnamed;

public class ScreenOffset {

	public static final int TYPE_NONE = 0;

	public static final int TYPE_A = 1;

	static final int TYPE_B = 2;

	/**
	 * Non-null after construction succeeds, because parsing throws if opcode 1 never appeared.
	 */
	public int[] mainIds;

	/**
	 * Left null unless opcode 5 appears in the data.
	 */
	public int[] secondaryIds;

	/**
	 * Left null unless opcode 6 appears in the data.
	 */
	public int[] extraIds;

	/**
	 * Keeps the constructor default unless opcode 3 overwrites it with the byte read times
	 * -2135735041.
	 */
	public int seedA;

	/**
	 * Keeps the constructor default unless opcode 4 overwrites it with the byte read times
	 * -438402055.
	 */
	public int seedB;

	static int counter;

	/**
	 * Loads the settings from the configured group file.
	 *
	 * @param group The group to load data from.
	 */
	public ScreenOffset(SpawnParams group) {
		try {
			// Defaults are set before parsing, so a file without opcode 3 or 4 keeps these values.
			this.seedA = 2135735041;
			this.seedB = 438402055;
			// The file id is Config.configCache.size scaled by 419074005.
			byte[] data = group.readGroupFile(Config.configCache.size * 419074005, 1814242415);
			this.readSettings(new BufferReader(data), 65280);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wx.<init>(").append(')').toString());
		}
	}

	/**
	 * Reads opcodes until a zero opcode; opcode 1 must have been read by then.
	 */
	void readSettings(BufferReader buf, int check) {
		try {
			// Any opcode other than 0, 1, 3, 4, 5 and 6 reads nothing more, so the next byte is
			// taken as the next opcode.
			while (true) {
				// Example: the bytes 1, 2, 7, 9, 0 give mainIds [7, 9] and end the loop, while a
				// stream that starts with 0 throws because mainIds is still null.
				int opcode = buf.readUnsignedByte(813859928);
				if (opcode == 0) {
					// Opcode 1 is required. A count of 0 still passes this check, because it
					// yields an empty array rather than null.
					if (null == this.mainIds) {
						throw new RuntimeException("");
					}
					break;
				}

				if (1 == opcode) {
					int count = buf.readUnsignedByte(2085622640);
					// A repeated opcode 1 replaces the earlier array instead of appending to it.
					this.mainIds = new int[count];

					for (int i = 0; i < this.mainIds.length; i++) {
						this.mainIds[i] = buf.readUnsignedByte(1176299499);
						if (this.mainIds[i] == 0) {
						} else if (2 == this.mainIds[i]) {
						}
					}
				} else if (opcode == 3) {
					// For a byte of 2 the stored value is 2 * -2135735041, wrapped to int.
					this.seedA = buf.readUnsignedByte(475335729) * -2135735041;
				} else if (4 == opcode) {
					this.seedB = buf.readUnsignedByte(942677390) * -438402055;
				} else if (5 == opcode) {
					int count = buf.readUnsignedByte(1485522392);
					this.secondaryIds = new int[count];

					for (int i = 0; i < this.secondaryIds.length; i++) {
						this.secondaryIds[i] = buf.readUnsignedByte(547174646);
					}
				} else if (6 == opcode) {
					int count = buf.readUnsignedByte(2002346968);
					this.extraIds = new int[count];

					for (int i = 0; i < this.extraIds.length; i++) {
						this.extraIds[i] = buf.readUnsignedByte(1704315858);
					}
				}
			}
		} catch (RuntimeException e) {
			// Wraps any failure, including the exception for a missing opcode 1, with this
			// method's tag.
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wx.x(").append(')').toString());
		}

	}

	/**
	 * Parses the same way as readSettings, but exceptions propagate unwrapped.
	 */
	void readSettingsV2(BufferReader buf) {
		while (true) {
			int opcode = buf.readUnsignedByte(1606319237);
			if (opcode == 0) {
				if (null == this.mainIds) {
					throw new RuntimeException("");
				}
				break;
			}

			if (1 == opcode) {
				int count = buf.readUnsignedByte(1408753745);
				this.mainIds = new int[count];

				for (int i = 0; i < this.mainIds.length; i++) {
					this.mainIds[i] = buf.readUnsignedByte(543849403);
					if (this.mainIds[i] == 0) {
					} else if (2 == this.mainIds[i]) {
					}
				}
			} else if (opcode == 3) {
				this.seedA = buf.readUnsignedByte(1154746125) * -2135735041;
			} else if (4 == opcode) {
				this.seedB = buf.readUnsignedByte(831010258) * -438402055;
			} else if (5 == opcode) {
				int count = buf.readUnsignedByte(2022303658);
				this.secondaryIds = new int[count];

				for (int i = 0; i < this.secondaryIds.length; i++) {
					this.secondaryIds[i] = buf.readUnsignedByte(1446633042);
				}
			} else if (6 == opcode) {
				int count = buf.readUnsignedByte(1591013949);
				this.extraIds = new int[count];

				for (int i = 0; i < this.extraIds.length; i++) {
					this.extraIds[i] = buf.readUnsignedByte(2054605347);
				}
			}
		}

	}

	void readSettingsV3(BufferReader buf) {
		while (true) {
			int opcode = buf.readUnsignedByte(1300067040);
			if (opcode == 0) {
				if (null == this.mainIds) {
					throw new RuntimeException("");
				}
				break;
			}

			if (1 == opcode) {
				int count = buf.readUnsignedByte(1920578794);
				this.mainIds = new int[count];

				for (int i = 0; i < this.mainIds.length; i++) {
					this.mainIds[i] = buf.readUnsignedByte(545957901);
					if (this.mainIds[i] == 0) {
					} else if (2 == this.mainIds[i]) {
					}
				}
			} else if (opcode == 3) {
				this.seedA = buf.readUnsignedByte(625081627) * -2135735041;
			} else if (4 == opcode) {
				this.seedB = buf.readUnsignedByte(1511933634) * -438402055;
			} else if (5 == opcode) {
				int count = buf.readUnsignedByte(436842419);
				this.secondaryIds = new int[count];

				for (int i = 0; i < this.secondaryIds.length; i++) {
					this.secondaryIds[i] = buf.readUnsignedByte(1299283479);
				}
			} else if (6 == opcode) {
				int count = buf.readUnsignedByte(1466779505);
				this.extraIds = new int[count];

				for (int i = 0; i < this.extraIds.length; i++) {
					this.extraIds[i] = buf.readUnsignedByte(1472261756);
				}
			}
		}

	}

	void readSettingsV4(BufferReader buf) {
		while (true) {
			int opcode = buf.readUnsignedByte(1142152973);
			if (opcode == 0) {
				if (null == this.mainIds) {
					throw new RuntimeException("");
				}
				break;
			}

			if (1 == opcode) {
				int count = buf.readUnsignedByte(1325818256);
				this.mainIds = new int[count];

				for (int i = 0; i < this.mainIds.length; i++) {
					this.mainIds[i] = buf.readUnsignedByte(719273375);
					if (this.mainIds[i] == 0) {
					} else if (2 == this.mainIds[i]) {
					}
				}
			} else if (opcode == 3) {
				this.seedA = buf.readUnsignedByte(1587367146) * -2135735041;
			} else if (4 == opcode) {
				this.seedB = buf.readUnsignedByte(896324977) * -438402055;
			} else if (5 == opcode) {
				int count = buf.readUnsignedByte(1745440754);
				this.secondaryIds = new int[count];

				for (int i = 0; i < this.secondaryIds.length; i++) {
					this.secondaryIds[i] = buf.readUnsignedByte(1670705011);
				}
			} else if (6 == opcode) {
				int count = buf.readUnsignedByte(1466503408);
				this.extraIds = new int[count];

				for (int i = 0; i < this.extraIds.length; i++) {
					this.extraIds[i] = buf.readUnsignedByte(1505262819);
				}
			}
		}

	}

	/**
	 * Pops three ints at once by lowering intSp by 424623287 and reading three consecutive slots
	 * as arg, num and slot. It then pushes the template's value at num and slot.
	 */
	static final void executeOp(ScriptState state, byte check) {
		try {
			state.intSp -= 424623287;
			int arg = state.intStack[-177921259 * state.intSp];
			int num = state.intStack[state.intSp * -177921259 + 1];
			int slot = state.intStack[-177921259 * state.intSp + 2];
			ValueTemplate lookup = UpdateTask.cacheInstance.lookup(arg, 1715701624);
			// Rejects a definition whose count, scaled by -2103117059, is nonzero. This happens
			// before anything is pushed, so on failure the three inputs stay popped.
			if (lookup.getDefinition(num, 2087915990).count * -2103117059 != 0) {
				throw new RuntimeException("");
			}
			state.intSp += 1573196861;
			state.intStack[-177921259 * state.intSp - 1] = lookup.valueAt(num, slot, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wx.ain(").append(')').toString());
		}
	}
}
