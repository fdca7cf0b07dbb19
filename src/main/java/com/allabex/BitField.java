/*
 * Describes one bit field inside a packed int, and reads and writes that field. readState,
 * writeState and readPayload all run readOpcodes, which hands each nonzero byte to readField until
 * a zero byte ends the list. Opcode type 8 sets bitStart and bitEnd. Type 12 binds sourceKind and
 * extraId and, through abstractMapCache, a cacheManager. getBits, getBitsAt, setBits and
 * setBitsChecked rely on the bounds having been read first. Static helpers at the end work on a
 * ScriptState's stacks.
 */
package com.allabex;

public class BitField implements Marker {
	public CacheManager cacheManager;
	AbstractMapCache abstractMapCache;
	String name;
	int bitStart;
	int bitEnd;
	public int index;
	SourceKind sourceKind;
	static int[] masks = new int[32];
	int extraId = -177194225;
	public static BitFieldCache sharedCache;

	// masks[i] has the lowest i + 1 bits set
	static {
		// j doubles each pass, so masks[i] is 2^(i+1) - 1; for example masks[2] = 7. At i = 30, j
		// is Integer.MIN_VALUE, which gives masks[30] = 0x7fffffff. At i = 31, j wraps to 0, which
		// gives masks[31] = -1, that is, all 32 bits.
		for (int i = 0, j = 2; i < 32; i++, j += j) {
			masks[i] = j - 1;
		}
	}

	public int getBitsAt(int bitfield, int i) {
		// Let S be the shift computed from bitStart and E the value computed from bitEnd. The mask
		// then covers E - S + 1 bits, so E must not be below S and E - S must stay under 32, or
		// the array index fails. Example: S = 4 and E = 7 give masks[3] = 15, and 0xABCD yields
		// 0xC.
		int mask = masks[-1852652325 * bitEnd - bitStart * -661771425];
		return bitfield >> -661771425 * bitStart & mask;
	}

	@Override
	public void setMode(int i) {

	}

	/**
	 * Each opcode is one unsigned byte, and 0 ends the list. Opcode types that readField does not
	 * handle consume no further bytes, so the following byte is read as the next opcode.
	 */
	void readOpcodes(Buffer buffer, boolean bool, byte i) {
		for (;;) {
			int opcode = buffer.getUByte(602234292);
			if (opcode == 0) {
				break;
			}
			readField(buffer, opcode, bool, 870480330);
		}
	}

	/**
	 * mapCache may be null. In that case type 12 still sets sourceKind and extraId, but it skips
	 * the provider lookup and never throws for a missing provider.
	 */
	BitField(int i, AbstractMapCache mapCache) {
		index = i * 771787359;
		abstractMapCache = mapCache;
	}

	void readField(Buffer buffer, int opcode, boolean bool, int i) {
		StringUtil opcodeType = (StringUtil) ClanUtils.findById(MoveMode.getTypes((byte) 1), opcode, (byte) -12);
		// Type 8 reads the start byte and then the end byte. Type 12 reads a kind byte and then a
		// smart value. Every other type reads nothing.
		switch (opcodeType.opcode * -554175791) {
		case 8:
			bitStart = buffer.getUByte(615252660) * -1892224865;
			bitEnd = buffer.getUByte(2103447909) * -1527277741;
			break;
		case 12:
			int id = buffer.getUByte(1264838347);
			sourceKind = (SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -42), id, (byte) -7);
			// An unknown kind id aborts the whole read with an exception.
			if (null == sourceKind) {
				throw new IllegalStateException("");
			}
			extraId = buffer.getSmartOrMinusOne(-2071429327) * 177194225;
			if (null != abstractMapCache) {
				Slots provider = (Slots) abstractMapCache.map.get(sourceKind);
				// A missing provider is tolerated only when bool is true. readState, writeState
				// and readPayload all pass false, so for them it throws.
				if (null != provider) {
					cacheManager = (CacheManager) provider.getEntry(extraId * -834491375, (byte) 88);
				} else if (!bool) {
					throw new IllegalStateException("");
				}
			}
			break;
		}
	}

	public int setBits(int _old, int _new) throws DecodeException {
		int mask = masks[bitEnd * -1852652325 - bitStart * -661771425];
		// _new must fit in the field, from 0 through mask, and anything else, negatives included,
		// throws. The exception carries the field's name or, if it has none, its index as text.
		if (_new < 0 || _new > mask) {
			throw new DecodeException(name != null ? name : Integer.toString(index * 1834897823), _new, mask);
		}
		// base marks the field's bits: the old bits there are cleared and replaced by _new.
		// Example: S = 4, mask 15, _old 0xFFFF and _new 3 give (0xFFFF & ~0xF0) | 0x30 = 0xFF3F.
		int base = mask << bitStart * -661771425;
		return _old & ~base | _new << -661771425 * bitStart & base;
	}

	/**
	 * Performs the same range check and returns the same result as setBits.
	 */
	public int setBitsChecked(int _old, int _new, int i) throws DecodeException {
		int mask = masks[bitEnd * -1852652325 - bitStart * -661771425];
		if (_new < 0 || _new > mask) {
			throw new DecodeException(name != null ? name : Integer.toString(index * 1834897823), _new, mask);
		}
		int base = mask << bitStart * -661771425;
		return _old & ~base | _new << -661771425 * bitStart & base;
	}

	@Override
	public void reset() {

	}

	@Override
	public void readState(Buffer buffer) {
		readOpcodes(buffer, false, (byte) 70);
	}

	@Override
	public void writeState(Buffer buffer) {
		readOpcodes(buffer, false, (byte) 9);
	}

	/**
	 * Repeats readField's handling of types 8 and 12 step for step, including the same exceptions.
	 */
	void readFieldAlt(Buffer buffer, int opcode, boolean bool) {
		StringUtil opcodeType = (StringUtil) ClanUtils.findById(MoveMode.getTypes((byte) 1), opcode, (byte) 31);
		switch (opcodeType.opcode * -554175791) {
		case 8:
			bitStart = buffer.getUByte(1199700965) * -1892224865;
			bitEnd = buffer.getUByte(395257034) * -1527277741;
			break;
		case 12:
			int kindId = buffer.getUByte(1485536373);
			sourceKind = (SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -121), kindId, (byte) 12);
			if (null == sourceKind) {
				throw new IllegalStateException("");
			}
			extraId = buffer.getSmartOrMinusOne(-1347423849) * 177194225;
			if (null != abstractMapCache) {
				Slots provider = (Slots) abstractMapCache.map.get(sourceKind);
				if (null != provider) {
					cacheManager = (CacheManager) provider.getEntry(extraId * -834491375, (byte) 84);
				} else if (!bool) {
					throw new IllegalStateException("");
				}
			}
			break;
		}
	}

	/**
	 * Another step-for-step copy of readField's type 8 and type 12 handling.
	 */
	void readFieldAlt2(Buffer buffer, int opcode, boolean bool) {
		StringUtil opcodeType = (StringUtil) ClanUtils.findById(MoveMode.getTypes((byte) 1), opcode, (byte) 69);
		switch (opcodeType.opcode * -554175791) {
		case 8:
			bitStart = buffer.getUByte(1457295198) * -1892224865;
			bitEnd = buffer.getUByte(1397682913) * -1527277741;
			break;
		case 12:
			int kindId = buffer.getUByte(850401219);
			sourceKind = (SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -22), kindId, (byte) -11);
			if (null == sourceKind) {
				throw new IllegalStateException("");
			}
			extraId = buffer.getSmartOrMinusOne(-1886994835) * 177194225;
			if (null != abstractMapCache) {
				Slots provider = (Slots) abstractMapCache.map.get(sourceKind);
				if (null != provider) {
					cacheManager = (CacheManager) provider.getEntry(extraId * -834491375, (byte) 45);
				} else if (!bool) {
					throw new IllegalStateException("");
				}
			}
			break;
		}
	}

	/**
	 * Same extraction as getBitsAt: shift right by S, then keep E - S + 1 bits. The mask also
	 * removes the sign bits that >> copies in, unless the field is 32 bits wide.
	 */
	public int getBits(int bitfield) {
		int mask = masks[-1852652325 * bitEnd - bitStart * -661771425];
		return bitfield >> -661771425 * bitStart & mask;
	}

	@Override
	public void readPayload(Buffer buffer, byte i) {
		readOpcodes(buffer, false, (byte) 8);
	}

	static final void disposeValue(ScriptState state, byte i) {
		// Pops one int from the script stack and passes it to ScriptArgs2.setCameraZoom.
		ScriptArgs2.setCameraZoom(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1972340120);
	}

	static final void openInterface(ScriptState scriptState, byte i) throws ScriptHandler {
		// Pops one int, maps it through WorldSize.forId and makes the result the camera's tracker,
		// then sets client.cameraChanged.
		int j = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		PoolState.camera.setTrackerA(WorldSize.forId(j, 1037624549), true, (byte) 2);
		client.cameraChanged = true;
	}

	static final void pushProperty(ScriptState state, int i) {
		// Pops two ints at once: namehash sits at the new top and propId in the slot above it.
		state.intStackSize -= -1148573574;
		int namehash = state.intStack[-177921259 * state.intStackSize];
		int propId = state.intStack[state.intStackSize * -177921259 + 1];
		EntityDefinition propertyDef = (EntityDefinition) SyncScheduler.currentSession.getEntry(propId, (byte) 53);
		// The property definition decides the result type. If the check passes, a string param is
		// pushed to the object stack; otherwise an int param is pushed to the int stack. Either
		// value is read from the loc entry for namehash.
		if (propertyDef.isTypeDefaultFirst(-1441853385)) {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((ServerChecks) client.world.getLocCache(1913207488).getEntry(namehash, (byte) 50)).getParamString(propId, propertyDef.label, -1093013882);
		} else {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((ServerChecks) client.world.getLocCache(-1509437220).getEntry(namehash, (byte) 74)).getParamValue(propId, propertyDef.sizeValue * -1545032261, 2112760167);
		}
	}

}
