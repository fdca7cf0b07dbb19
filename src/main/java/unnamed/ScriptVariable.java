/*
 * Describes a bit field inside a packed int, plus an optional link to an object looked up through
 * an owner, both decoded from opcode records. readEntries reads opcode bytes until a zero and
 * hands each one to readField. One record kind sets the shift and width, and another reads a key
 * and offset and resolves result from the owner's slots for that key. The get and set methods read
 * or replace the field using the mask picked by width minus shift. readState, writeState and
 * readPayload all decode with lenient off.
 */
package unnamed;

public class ScriptVariable implements Marker {

	/**
	 * Set only when the owner holds slots for the decoded key; otherwise it stays unset.
	 */
	public ClientHub result;
	AbstractLookupHolder owner;
	String label;
	/**
	 * The lowest bit of the field. The mask index is width minus shift, so the field covers bits
	 * shift through width inclusive.
	 */
	int shift;
	/**
	 * The highest bit of the field, inclusive. For example, shift 3 and width 5 select masks[2] =
	 * 7, which covers bits 3 to 5.
	 */
	int width;
	public int index;
	ScriptKeys key;
	static int[] masks;
	int offset;
	public static SharedCache sharedCache;

	static {
		// masks[n] has the low n + 1 bits set.
		masks = new int[32];
		// Starting at 2 gives masks[0] = 1. At bit 30 the doubling wraps power to 0, so masks[31]
		// becomes -1, with all 32 bits set.
		int power = 2;

		for (int bit = 0; bit < 32; ++bit) {
			masks[bit] = power - 1;
			power += power;
		}

	}

	/**
	 * Shifts right, then masks. For example, value 40 with shift 3 and width 5 gives (40 >> 3) & 7
	 * = 5.
	 */
	public int extractBits(int value, int guard) {
		try {
			int mask = masks[-1852652325 * this.width - this.shift * -661771425];
			return value >> this.shift * -661771425 & mask;
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex, new StringBuilder().append("kp.j(").append(')').toString());
		}
	}

	@Override
	public void setMode(int guard) {
		try {
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex, new StringBuilder().append("kp.i(").append(')').toString());
		}
	}

	/**
	 * A zero opcode ends the record list; lenient is passed on to every field read.
	 */
	void readEntries(BufferReader reader, boolean lenient, byte guard) {
		try {
			while (true) {
				int opcode = reader.readUnsignedByte(602234292);
				if (opcode == 0) {
					return;
				}

				this.readField(reader, opcode, lenient, 870480330);
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kp.g(").append(')').toString());
		}
	}

	ScriptVariable(int index, AbstractLookupHolder owner) {
		try {
			this.offset = -177194225;
			this.index = index * 771787359;
			this.owner = owner;
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex, new StringBuilder().append("kp.<init>(").append(')').toString());
		}
	}

	/**
	 * The opcode is mapped to a SlotType. Id 8 reads the shift byte and then the width byte, id 12
	 * reads a key, and any other id reads nothing more.
	 */
	void readField(BufferReader reader, int opcode, boolean lenient, int guard) {
		try {
			switch (-554175791 * ((SlotType) RenderBenchmark.findById(SlotTypeList.values((byte) 1), opcode, (byte) -12)).id) {
				case 8:
					this.shift = reader.readUnsignedByte(615252660) * -1892224865;
					this.width = reader.readUnsignedByte(2103447909) * -1527277741;
					break;
				case 12:
					int keyId = reader.readUnsignedByte(1264838347);
					// A key id with no matching ScriptKeys fails at once.
					this.key = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -42), keyId, (byte) -7);
					if (null == this.key) {
						throw new IllegalStateException("");
					}

					this.offset = reader.readUnsignedSmartNullable(-2071429327) * 177194225;
					if (null != this.owner) {
						Slots slots = (Slots) this.owner.entries.get(this.key);
						if (null != slots) {
							// Resolves result from the owner's slots at the decoded offset and
							// ends the record.
							this.result = (ClientHub) slots.get(-834491375 * this.offset, (byte) 88);
							return;
						}

						// If the owner lacks slots for the key, strict decoding throws, while
						// lenient decoding leaves result unset; with no owner at all, nothing is
						// resolved.
						if (!lenient) {
							throw new IllegalStateException("");
						}
					}
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kp.s(").append(')').toString());
		}
	}

	/**
	 * bits must lie between 0 and the unshifted mask. The field's old bits are cleared and the new
	 * ones ORed in. For example, value 255, shift 3, width 5 and bits 2 give mask 56, then 255 &
	 * ~56 = 199, then 199 | 16 = 215. Out-of-range bits throw DecodeException, which names the
	 * label or else the index.
	 */
	public int setBits(int value, int bits) throws DecodeException {
		int mask = masks[this.width * -1852652325 - this.shift * -661771425];
		if (bits >= 0 && bits <= mask) {
			mask <<= this.shift * -661771425;
			return value & ~mask | bits << -661771425 * this.shift & mask;
		} else {
			throw new DecodeException(this.label != null ? this.label : Integer.toString(this.index * 1834897823), bits,
					mask);
		}
	}

	/**
	 * The same as setBits, with RuntimeExceptions tagged.
	 */
	public int setBitsChecked(int value, int bits, int guard) throws DecodeException {
		try {
			int mask = masks[this.width * -1852652325 - this.shift * -661771425];
			if (bits >= 0 && bits <= mask) {
				mask <<= this.shift * -661771425;
				return value & ~mask | bits << -661771425 * this.shift & mask;
			} else {
				throw new DecodeException(this.label != null ? this.label : Integer.toString(this.index * 1834897823),
						bits, mask);
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kp.z(").append(')').toString());
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void readState(BufferReader reader) {
		this.readEntries(reader, false, (byte) 70);
	}

	@Override
	public void writeState(BufferReader reader) {
		this.readEntries(reader, false, (byte) 9);
	}

	/**
	 * An untagged copy of readField.
	 */
	void readKeyedField(BufferReader reader, int opcode, boolean lenient) {
		switch (-554175791 * ((SlotType) RenderBenchmark.findById(SlotTypeList.values((byte) 1), opcode, (byte) 31)).id) {
			case 8:
				this.shift = reader.readUnsignedByte(1199700965) * -1892224865;
				this.width = reader.readUnsignedByte(395257034) * -1527277741;
				break;
			case 12:
				int keyId = reader.readUnsignedByte(1485536373);
				this.key = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -121), keyId, (byte) 12);
				if (null == this.key) {
					throw new IllegalStateException("");
				}

				this.offset = reader.readUnsignedSmartNullable(-1347423849) * 177194225;
				if (null != this.owner) {
					Slots slots = (Slots) this.owner.entries.get(this.key);
					if (null != slots) {
						this.result = (ClientHub) slots.get(-834491375 * this.offset, (byte) 84);
						return;
					}

					if (!lenient) {
						throw new IllegalStateException("");
					}
				}
		}

	}

	/**
	 * An untagged copy of readField.
	 */
	void readTypedField(BufferReader reader, int opcode, boolean lenient) {
		switch (-554175791 * ((SlotType) RenderBenchmark.findById(SlotTypeList.values((byte) 1), opcode, (byte) 69)).id) {
			case 8:
				this.shift = reader.readUnsignedByte(1457295198) * -1892224865;
				this.width = reader.readUnsignedByte(1397682913) * -1527277741;
				break;
			case 12:
				int keyId = reader.readUnsignedByte(850401219);
				this.key = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -22), keyId, (byte) -11);
				if (null == this.key) {
					throw new IllegalStateException("");
				}

				this.offset = reader.readUnsignedSmartNullable(-1886994835) * 177194225;
				if (null != this.owner) {
					Slots slots = (Slots) this.owner.entries.get(this.key);
					if (null != slots) {
						this.result = (ClientHub) slots.get(-834491375 * this.offset, (byte) 45);
						return;
					}

					if (!lenient) {
						throw new IllegalStateException("");
					}
				}
		}

	}

	/**
	 * The same as extractBits, untagged.
	 */
	public int getBits(int value) {
		int mask = masks[-1852652325 * this.width - this.shift * -661771425];
		return value >> this.shift * -661771425 & mask;
	}

	@Override
	public void readPayload(BufferReader reader, byte guard) {
		try {
			this.readEntries(reader, false, (byte) 8);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kp.x(").append(')').toString());
		}
	}

	static final void readFormatB(ScriptState state, byte guard) {
		try {
			// Pops one int and passes it to ScriptArgs.setZoomLevel.
			ScriptArgs.setZoomLevel(state.intStack[(state.intSp -= 1573196861) * -177921259], 1972340120);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kp.aji(").append(')').toString());
		}
	}

	static final void sendPacket(ScriptState state, byte guard) throws ScriptHandler {
		try {
			// Pops one int, maps it to a WorldSize, selects that in the shared cache, then sets
			// client.sceneDirty.
			int value = state.intStack[(state.intSp -= 1573196861) * -177921259];

			TileChecker.sharedCache.select(WorldSize.forId(value, 1037624549), true, (byte) 2);
			client.sceneDirty = true;
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex, new StringBuilder().append("kp.ama(").append(')').toString());
		}
	}

	static final void getDynamicValue(ScriptState state, int guard) {
		try {
			// Drops two ints, then reads them in place: the entity id at the new top index and the
			// param id just above it.
			state.intSp -= -1148573574;
			int entityId = state.intStack[-177921259 * state.intSp];
			int paramId = state.intStack[state.intSp * -177921259 + 1];
			ConfigEntry2 param = (ConfigEntry2) SyncScheduler.currentSession
					.get(paramId, (byte) 53);
			// The param kind decides which stack receives the result: a string for the default
			// kind, an int otherwise, so the calling script must expect that type.
			if (param.isDefaultKind(-1441853385)) {
				EntityDef definition = (EntityDef) client.gameState.getDefinitions(1913207488)
						.get(entityId, (byte) 50);
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = definition.getStringParam(paramId,
						param.label, -1093013882);
			} else {
				EntityDef definition = (EntityDef) client.gameState.getDefinitions(-1509437220)
						.get(entityId, (byte) 74);
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = definition.getIntParam(paramId,
						param.level * -1545032261, 2112760167);
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kp.agz(").append(')').toString());
		}
	}

}
