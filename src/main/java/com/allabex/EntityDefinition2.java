/*
 * Decodes one definition record from a Buffer into public fields, and also holds static script
 * handlers that work on a ScriptState's stacks. decodeAt consumes a leading selector byte and uses
 * decodeBasic when it is zero, otherwise decodeFlaggedA. decodeFlaggedB repeats decodeFlaggedA
 * read for read, and decodeExtended repeats decodeBasic. Every decoder reads fields strictly in
 * stream order and gates optional parts on bits of packed flag values, so adding or dropping one
 * read shifts every later field. Fields that a record does not carry keep the defaults set by the
 * constructor.
 */
package com.allabex;

public class EntityDefinition2 {
	static final int FLAG_8B = 8;
	static final int FLAG_16 = 16;
	static final int VALUE_TWO_C = 2;
	public static final int TYPE_TWO = 2;
	static final int VALUE_TWO_B = 2;
	static final int TYPE_ZERO = 0;
	static final int TYPE_ONE = 1;
	public byte flagByteA;
	static final int TYPE_THREE = 3;
	/**
	 * Set from bit 0x1 of the first packed int in the basic layout, or forced true when bit 32 is
	 * set in the flagged layout.
	 */
	public boolean hasClipOffset;
	static final int FLAG_32768 = 32768;
	public int configId;
	public PhaseEnum phase;
	static final int VALUE_TWO = 2;
	static final int FLAG_16B = 16;
	/**
	 * Set from bit 16 of the basic layout's first packed int; either this or hasClipOffset makes
	 * clipOffset follow in the stream.
	 */
	public boolean hasClipOffsetB;
	static final int VALUE_ONE = 1;
	public static final int TYPE_THREE_B = 3;
	static final int FLAG_64 = 64;
	static final int FLAG_16384 = 16384;
	static final int FLAG_1 = 1;
	public static final int VALUE_ZERO = 0;
	public byte valueB;
	static final int FLAG_128 = 128;
	static final int FLAG_2048 = 2048;
	static final int FLAG_8192 = 8192;
	static final int FLAG_32 = 32;
	/**
	 * Read only when hasClipSize or hasClipSizeB is set, and stored as the read int times
	 * -80545495.
	 */
	public int clipSize;
	public static final int SIZE_16B = 16;
	public short shortValue;
	/**
	 * Bit 8 of the basic layout's first packed int; hasClipSizeB is bit 2 and also gates one extra
	 * float after the second flag int.
	 */
	boolean hasClipSize;
	boolean hasClipSizeB;
	public boolean boolC;
	static final int FLAG_4096 = 4096;
	static final int FLAG_512 = 512;
	static final int FLAG_4 = 4;
	public byte typeB;
	public boolean modeSecond;
	public byte layerB;
	public static final int TYPE_NINE = 9;
	public static final int TYPE_THIRTEEN = 13;
	public byte heightCode;
	public static final int TYPE_SEVEN = 7;
	public byte widthCode;
	public int animationId;
	public static final int TYPE_FOUR = 4;
	static final int FLAG_256 = 256;
	/**
	 * Read only when phase resolves to PHASE_1; otherwise it keeps the constructor's -1.
	 */
	public byte phaseValue;
	public static final byte BYTE_ZERO = 0;
	public boolean modeFirst;
	public static final int TYPE_ELEVEN = 11;
	public static final int TYPE_SIX = 6;
	public int index;
	public static final int TYPE_FIVE = 5;
	/**
	 * Stored as the read int times 663658049.
	 */
	public int clipOffset;
	public static final byte BYTE_ONE = 1;
	public static final int VALUE_ONE_B = 1;
	public byte typeA;
	public byte layerA;
	public byte valueA;
	public byte valueC;
	public static final int TYPE_EIGHT = 8;
	static final byte BYTE_ZERO_B = 0;
	
	/**
	 * Flagged layout: one packed int gates most optional reads, then the size byte, three
	 * looked-up ids, a short and the animation index always follow.
	 */
	void decodeFlaggedA(Buffer packet, byte bool) {
		// Bits 32, 64 and 128 each add an unsigned byte plus an int, bits 0x1000 to 0x4000 add one
		// float each, and bit 0x8000 adds an int.
		int packedFlags = packet.getIntReversed((byte) -64);
		// Bit 0x800 is captured here, but its three floats are read only after the second bit-64
		// float, which fixes their place in the stream.
		int flag512 = ((packedFlags & 0x800) != 0) ? 1 : 0;
		if ((packedFlags & FLAG_32) != 0) {
			hasClipOffset = true;
			// The byte before the offset is consumed and discarded; without this read the int
			// would be misaligned.
			packet.getUByte(1343608780);
			clipOffset = (packet.getIntReversed((byte) 10) * 663658049);
		}
		if ((packedFlags & FLAG_64) != 0) {
			packet.getUByte(1531014774);
			packet.getIntReversed((byte) -42);
		}
		if ((packedFlags & FLAG_128) != 0) {
			packet.getUByte(1145498925);
			packet.getIntReversed((byte) -47);
		}
		if (0 != (packedFlags & 0x1000)) {
			packet.getFloatB(1923179381);
		}
		if (0 != (packedFlags & 0x2000)) {
			packet.getFloatB(933540466);
		}
		if ((packedFlags & 0x4000) != 0) {
			packet.getFloatB(874304807);
		}
		if (0 != (packedFlags & 0x8000)) {
			packet.getIntReversed((byte) -7);
		}
		// Bit 64 is tested a second time, so a record with it set carries a byte and an int above
		// and this float here, in that order.
		if ((packedFlags & FLAG_64) != 0) {
			packet.getFloatB(404053416);
		}
		if (flag512 != 0) {
			packet.getFloatB(-51238885);
			packet.getFloatB(11359317);
			packet.getFloatB(179327079);
		}
		if (0 != (packedFlags & FLAG_256)) {
			typeA = (byte) packet.getUByte(1703534445);
		}
		if (0 != (packedFlags & FLAG_512)) {
			typeB = (byte) packet.getUByte(1822263962);
		}
		// Width comes from bits 0 to 2 and height from bits 3 to 5; for example, a byte of 29
		// gives width 29 & 7 = 5 and height (29 >> 3) & 7 = 3.
		byte packedSize = (byte) packet.getUByte(2098423213);
		widthCode = (byte) (packedSize & 0x7);
		heightCode = (byte) (packedSize >> 3 & 0x7);
        // The lookup result is discarded, but the id byte must still be consumed to keep later
        // reads aligned.
        ClanUtils.findById(WindowMode.getLayouts(2035722650), packet.getUByte(1605520388), (byte) 20);
		ModeFlag mode = (ModeFlag) ClanUtils.findById(BasicCamera.getModes(604775477), packet.getUByte(1531124568), (byte) 35);
		// At most one of the two mode flags is set here; an id that matches neither leaves both at
		// their earlier values.
		if (ModeFlag.FIRST == mode) {
			modeFirst = true;
		} else if (ModeFlag.SECOND == mode) {
			modeSecond = true;
		}
		phase = (PhaseEnum) ClanUtils.findById(UiRefresher.getDefaultValues(-736736208), packet.getUByte(494999070),
		        (byte) 19);
		if (PhaseEnum.PHASE_1 == phase) {
			phaseValue = (byte) packet.getUByte(1706712971);
		}
		shortValue = (short) packet.getShortLEF((byte) 0);
		// The unsigned byte goes through ConfigHelper.getSizeFromIndex, and the result is stored
		// times -1018363137.
		animationId = (ConfigHelper.getSizeFromIndex(packet.getUByte(1719394908), (byte) 102) * -1018363137);
		if (-1 == animationId * 1403649279) {
			
		}
		
	}
	
	/**
	 * Stores index times 1316480891, then consumes the selector byte and hands the rest of the
	 * stream to the chosen decoder.
	 */
	void decodeAt(int index, Buffer packet, short noClip) {
		this.index = index * 1316480891;
		// a leading zero byte selects the basic layout
		if (BYTE_ZERO == (byte) packet.getUByte(1418478661)) {
			decodeBasic(packet, 1286816491);
		} else {
			decodeFlaggedA(packet, (byte) -44);
		}
	}
	
	/**
	 * Basic layout: a discarded byte and the animation index come first, then a packed int whose
	 * bits decide whether clipOffset and clipSize follow, then the size byte and a second flag
	 * int.
	 */
	void decodeBasic(Buffer packet, int skip) {
		// This leading byte is skipped but must be read.
		packet.getUByte(1654906891);
		animationId = (ConfigHelper.getSizeFromIndex(packet.getUByte(1299351647), (byte) 63) * -1018363137);
		if (-1 == animationId * 1403649279) {
			
		}
		int locPackedFlags = packet.getIntReversed((byte) -37);
		hasClipOffset = 0 != (locPackedFlags & FLAG_1);
		hasClipSizeB = (locPackedFlags & VALUE_TWO_B) != 0;
		hasClipSize = 0 != (locPackedFlags & FLAG_8B);
		hasClipOffsetB = (locPackedFlags & FLAG_16) != 0;
		if (hasClipOffset || hasClipOffsetB) {
			clipOffset = (packet.getIntReversed((byte) -72) * 663658049);
		}
		if (hasClipSize || hasClipSizeB) {
			clipSize = (packet.getIntReversed((byte) -18) * -80545495);
		}
		byte packedSize = (byte) packet.getUByte(1916546916);
		widthCode = (byte) (packedSize & 0x7);
		heightCode = (byte) (packedSize >> 3 & 0x7);
		// In the second flag int, bit 16 adds two floats, and bit 0x800 adds three floats that are
		// read only after the phase block.
		int locExtFlags = packet.getIntReversed((byte) -4);
		int flag512 = ((locExtFlags & 0x800) != 0) ? 1 : 0;
		if (0 != (locExtFlags & SIZE_16B)) {
			packet.getFloatB(316149741);
			packet.getFloatB(1601224044);
		}
		// hasClipSizeB gates this float as well as the clipSize int above.
		if (hasClipSizeB) {
			packet.getFloatB(821391416);
		}
		boolC = packet.getUByte(2092815172) == BYTE_ONE;
        ClanUtils.findById(WindowMode.getLayouts(1770116584), packet.getUByte(1975130875),
		        (byte) -38);
		phase = (PhaseEnum) ClanUtils.findById(UiRefresher.getDefaultValues(-198335619),
                packet.getUByte(1473800712), (byte) -43);
		if (PhaseEnum.PHASE_1 == phase) {
			phaseValue = (byte) packet.getUByte(1853039457);
		}
		if (flag512 != 0) {
			packet.getFloatB(2021891701);
			packet.getFloatB(1545854944);
			packet.getFloatB(727408942);
		}
		// The low two bits of this byte gate typeA and typeB, in that order.
		int locExtFlags2 = packet.getUByte(1820593192);
		if ((locExtFlags2 & 0x1) != 0) {
			typeA = (byte) packet.getUByte(583796955);
		}
		if ((locExtFlags2 & 0x2) != 0) {
			typeB = (byte) packet.getUByte(646426077);
		}
		// A value of 1 means the full trailing block follows; any other value ends decoding and
		// leaves those fields at their defaults.
		if (packet.getUByte(498163164) == 1) {
			valueA = (byte) packet.getUByte(836840262);
			valueB = (byte) packet.getUByte(1255198077);
			configId = packet.getIntReversed((byte) 29) * 338093849;
			layerB = (byte) packet.getUByte(2083250283);
			// This byte, between layerB and layerA, is consumed and discarded.
			packet.getUByte(1042742966);
			layerA = (byte) packet.getUByte(1437649636);
			modeSecond = packet.getUByte(1713749220) == BYTE_ONE;
			modeFirst = packet.getUByte(1802112767) == BYTE_ONE;
			flagByteA = (byte) packet.getUByte(1490698803);
			valueC = (byte) packet.getUByte(2022854729);
			shortValue = (short) packet.getShortLEF((byte) 0);
		}
	}

	/**
	 * Makes the same reads in the same order as decodeFlaggedA; an edit to one layout does not
	 * carry over to the other.
	 */
	void decodeFlaggedB(Buffer packet) {
		int locPackedFlags = packet.getIntReversed((byte) 10);
		int flag512 = ((locPackedFlags & 0x800) != 0) ? 1 : 0;
		if ((locPackedFlags & FLAG_32) != 0) {
			hasClipOffset = true;
			packet.getUByte(1383598136);
			clipOffset = (packet.getIntReversed((byte) -86) * 663658049);
		}
		if ((locPackedFlags & FLAG_64) != 0) {
			packet.getUByte(1136136533);
			packet.getIntReversed((byte) 7);
		}
		if ((locPackedFlags & FLAG_128) != 0) {
			packet.getUByte(702255293);
			packet.getIntReversed((byte) 27);
		}
		if (0 != (locPackedFlags & 0x1000)) {
			packet.getFloatB(1491272633);
		}
		if (0 != (locPackedFlags & 0x2000)) {
			packet.getFloatB(1669872172);
		}
		if ((locPackedFlags & 0x4000) != 0) {
			packet.getFloatB(2106112092);
		}
		if (0 != (locPackedFlags & 0x8000)) {
			packet.getIntReversed((byte) 53);
		}
		if ((locPackedFlags & FLAG_64) != 0) {
			packet.getFloatB(664811993);
		}
		if (flag512 != 0) {
			packet.getFloatB(1714090363);
			packet.getFloatB(1120960382);
			packet.getFloatB(175235707);
		}
		if (0 != (locPackedFlags & FLAG_256)) {
			typeA = (byte) packet.getUByte(1191797063);
		}
		if (0 != (locPackedFlags & FLAG_512)) {
			typeB = (byte) packet.getUByte(832772603);
		}
		byte packedSize = (byte) packet.getUByte(567650837);
		widthCode = (byte) (packedSize & 0x7);
		heightCode = (byte) (packedSize >> 3 & 0x7);
		ClanUtils.findById(WindowMode.getLayouts(2073948897), packet.getUByte(1607106281), (byte) 35);
		ModeFlag mode = (ModeFlag) ClanUtils.findById(BasicCamera.getModes(-1598893949), packet.getUByte(608289343),
		        (byte) 18);
		if (ModeFlag.FIRST == mode) {
			modeFirst = true;
		} else if (ModeFlag.SECOND == mode) {
			modeSecond = true;
		}
		phase = (PhaseEnum) ClanUtils.findById(UiRefresher.getDefaultValues(-1724811258), packet.getUByte(1208255643),
		        (byte) 20);
		if (PhaseEnum.PHASE_1 == phase) {
			phaseValue = (byte) packet.getUByte(1063574663);
		}
		shortValue = (short) packet.getShortLEF((byte) 0);
		animationId = (ConfigHelper.getSizeFromIndex(packet.getUByte(619689554), (byte) 69) * -1018363137);
		if (-1 == animationId * 1403649279) {
			
		}
	}
	
	/**
	 * Returns false only for 1 and 7; every other value, negatives included, gives true.
	 */
	public static boolean isTypeIncluded(int type) {
		if (type == 1 || type == 7)
			return false;
		return true;
	}
	
	/**
	 * Repeats decodeBasic field for field; the trailing block test against BYTE_ONE checks the
	 * same value 1 that decodeBasic tests.
	 */
	void decodeExtended(Buffer packet) {
		packet.getUByte(1107373320);
		animationId = (ConfigHelper.getSizeFromIndex(packet.getUByte(1963980207), (byte) 115) * -1018363137);
		if (-1 == animationId * 1403649279) {
			
		}
		int locPackedFlags = packet.getIntReversed((byte) -65);
		hasClipOffset = 0 != (locPackedFlags & FLAG_1);
		hasClipSizeB = (locPackedFlags & VALUE_TWO_B) != 0;
		hasClipSize = 0 != (locPackedFlags & FLAG_8B);
		hasClipOffsetB = (locPackedFlags & FLAG_16) != 0;
		if (hasClipOffset || hasClipOffsetB) {
			clipOffset = (packet.getIntReversed((byte) -40) * 663658049);
		}
		if (hasClipSize || hasClipSizeB) {
			clipSize = (packet.getIntReversed((byte) 86) * -80545495);
		}
		byte packedSize = (byte) packet.getUByte(408868575);
		widthCode = (byte) (packedSize & 0x7);
		heightCode = (byte) (packedSize >> 3 & 0x7);
		int locExtFlags = packet.getIntReversed((byte) -57);
		int flag512 = ((locExtFlags & 0x800) != 0) ? 1 : 0;
		if (0 != (locExtFlags & SIZE_16B)) {
			packet.getFloatB(811682241);
			packet.getFloatB(177561308);
		}
		if (hasClipSizeB) {
			packet.getFloatB(1096379399);
		}
		boolC = packet.getUByte(560335569) == BYTE_ONE;
		ClanUtils.findById(WindowMode.getLayouts(1943687499), packet.getUByte(995007713), (byte) -29);
		phase = (PhaseEnum) ClanUtils.findById(UiRefresher.getDefaultValues(-1485484947),
                packet.getUByte(1912841582), (byte) -65);
		if (PhaseEnum.PHASE_1 == phase) {
			phaseValue = (byte) packet.getUByte(1095652789);
		}
		if (flag512 != 0) {
			packet.getFloatB(507992257);
			packet.getFloatB(1161562708);
			packet.getFloatB(1192199615);
		}
		int packedFlags2 = packet.getUByte(512588577);
		if ((packedFlags2 & 0x1) != 0) {
			typeA = (byte) packet.getUByte(2138498264);
		}
		if ((packedFlags2 & 0x2) != 0) {
			typeB = (byte) packet.getUByte(598001957);
		}
		if (packet.getUByte(1915010426) == BYTE_ONE) {
			valueA = (byte) packet.getUByte(1927429938);
			valueB = (byte) packet.getUByte(1326610910);
			configId = packet.getIntReversed((byte) 37) * 338093849;
			layerB = (byte) packet.getUByte(949481188);
			packet.getUByte(551497020);
			layerA = (byte) packet.getUByte(1500535250);
			modeSecond = packet.getUByte(791553955) == BYTE_ONE;
			modeFirst = packet.getUByte(1052080927) == BYTE_ONE;
			flagByteA = (byte) packet.getUByte(1740475130);
			valueC = (byte) packet.getUByte(1171167517);
			shortValue = (short) packet.getShortLEF((byte) 0);
		}
	}
	
	/**
	 * The defaults apply to any field a record omits: phase is PHASE_2, phaseValue and valueC are
	 * -1, and clipOffset and clipSize equal -1 times the multipliers the decoders apply to them.
	 */
	EntityDefinition2() {
		hasClipOffset = false;
		hasClipSize = false;
		hasClipOffsetB = false;
		clipOffset = -663658049;
		clipSize = 80545495;
		typeA = 0;
		typeB = 0;
		boolC = false;
		phase = PhaseEnum.PHASE_2;
		phaseValue = (byte) -1;
		widthCode = 0;
		heightCode = 0;
		valueA = 0;
		valueB = 0;
		configId = 0;
		layerA = 0;
		modeSecond = false;
		modeFirst = false;
		flagByteA = 0;
		valueC = (byte) -1;
		layerB = 0;
		shortValue = (short) 0;
	}
	
	/**
	 * Shrinks objectStackSize, reads the object at the slot computed from the new size, casts it
	 * to String (a non-String there throws ClassCastException) and passes it to
	 * WidgetSlotEffect.removeFriend.
	 */
	static final void popStringOperation(ScriptState script, byte bool) {
		String value = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
		WidgetSlotEffect.removeFriend(value, 2070780680);
	}
	
	/**
	 * Always throws, whatever the script state.
	 */
	static final void unsupportedOperation(ScriptState script, int bool) {
		throw new RuntimeException("");
	}
	
	/**
	 * Grows intStackSize, then writes the clock value at the slot computed from the new size minus
	 * one.
	 */
	static final void pushSessionValue(ScriptState script, int bool) {
		int hourId = CacheManager.settingsStore.clock.getValue(875156315);
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = hourId;
	}
	
	/**
	 * Shrinks intStackSize and passes the int read there to setEntry for the current activeOption,
	 * then preloads sprite data and clears client.saving, in that order.
	 */
	static final void resetAndClose(ScriptState script, int bool) {
		CacheManager.settingsStore.setEntry(CacheManager.settingsStore.activeOption,
				script.intStack[(script.intStackSize -= 1573196861) * -177921259], -878764982);
		SpriteBatchShader.preloadSpriteData((byte) 73);
		client.saving = false;
	}
	
	public static void clearCaches(int i) {
		ComponentNode.modelCache.clear(-1630897645);
		ComponentNode.renderBufferCache.clear(-920206786);
		ComponentNode.shapeCache.clear(-1125820913);
		ComponentNode.compiledModelCache.clear(-1346751509);
	}
	
	/**
	 * Writes client.ready as 1 or 0, using the same slot arithmetic as pushSessionValue.
	 */
	static final void pushFlag(ScriptState script, byte bool) {
		int flag = (client.ready ? 1 : 0);
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = flag;
	}
}
