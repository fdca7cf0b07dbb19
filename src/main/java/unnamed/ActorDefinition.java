/*
 * Decodes an actor's appearance record from a BufferReader into public fields, and also hosts
 * several static script-stack operations and a cache reset. A record is read either in full or in
 * compact layout, and decodeIndexed chooses between them from a leading byte. Each decoder reads
 * fields in a fixed order, and some fields are gated by flag bits read earlier, so a read can only
 * be removed or reordered if the writer changes to match. Values the stream omits keep the
 * constructor defaults. decodeLegacy and decodeBase read the same layouts as decodeFull and
 * decodeCompact, but do not wrap RuntimeExceptions.
 */
package unnamed;

public class ActorDefinition {
	/**
	 * These hold the same values as the literal masks tested in decodeFull and decodeLegacy (32,
	 * 64, 128, 256, 512, 2048, 4096, 8192, 16384, 32768), but the decoders test the literals
	 * directly.
	 */
	static final int FLAG_1 = 1;
	static final int FLAG_2 = 2;
	static final int FLAG_4 = 4;
	static final int FLAG_8 = 8;
	static final int FLAG_16 = 16;
	static final int FLAG_32 = 32;
	static final int FLAG_64 = 64;
	static final int FLAG_128 = 128;
	static final int FLAG_256 = 256;
	static final int FLAG_512 = 512;
	static final int FLAG_2048 = 2048;
	static final int FLAG_4096 = 4096;
	static final int FLAG_8192 = 8192;
	static final int FLAG_16384 = 16384;
	static final int FLAG_32768 = 32768;
	static final int MODE_NONE = 0;
	static final int MODE_SIMPLE = 1;
	static final int MODE_EXTENDED = 3;
	static final int KIND_ONE = 1;

	public static final int SLOT_ONE = 1;

	public static final int SLOT_TWO = 2;

	public static final int SLOT_THREE = 3;

	public static final int SLOT_FOUR = 4;

	public static final int SLOT_FIVE = 5;

	public static final int SLOT_SIX = 6;

	public static final int SLOT_SEVEN = 7;

	public static final int SLOT_EIGHT = 8;

	public static final int SLOT_NINE = 9;

	public static final int SLOT_ZERO = 0;

	public static final int SLOT_THIRTEEN = 13;

	public static final int SLOT_SIXTEEN = 16;

	public static final byte TYPE_ONE = 1;

	static final int KIND_TWO_ALT = 2;

	static final byte TYPE_ZERO = 0;

	static final int FLAG_16_ALT = 16;

	public static final byte TYPE_ZERO_ALT = 0;

	public static final int SLOT_ELEVEN = 11;

	static final int FLAG_2_ALT = 2;

	public int positionIndex;

	public short modelIndex;

	public int configId;

	public boolean hasSize;

	boolean hasOffsetZ;

	boolean hasOffsetX;

	public boolean hasOffsetY;

	public int sizeX;

	public int sizeY;

	public byte colorA;

	public byte colorB;

	public int scale;

	public boolean visibleFlag;

	public Mode5 renderType;

	public byte overlayId;

	public byte headModel;

	public byte hatModel;

	public byte bodyShape;

	public byte bodyColor;

	public byte runeCount;

	public boolean underwater;

	public boolean hidden;

	public byte headIcon;

	public byte priority;

	public byte tintIndex;

	/**
	 * Sets the defaults that any field the stream omits keeps. overlayId and priority start at -1
	 * and stay there unless a decoder reaches their read. For example, overlayId is only read when
	 * renderType is Mode5.ONE.
	 */
	ActorDefinition() {
		try {
			this.hasSize = false;
			this.hasOffsetZ = false;
			this.hasOffsetX = false;
			this.hasOffsetY = false;
			this.sizeX = -663658049;
			this.sizeY = 80545495;
			this.colorA = 0;
			this.colorB = 0;
			this.visibleFlag = false;
			this.renderType = Mode5.ZERO;
			this.overlayId = -1;
			this.bodyShape = this.bodyColor = 0;
			this.headModel = this.hatModel = 0;
			this.scale = 0;
			this.tintIndex = this.runeCount = 0;
			this.modelIndex = 0;
			this.priority = -1;
			this.headIcon = 0;
			this.hidden = this.underwater = false;
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.<init>(").append(')').toString());
		}
	}

	void decodeIndexed(int index, BufferReader buffer, short dummy) {
		try {
			this.positionIndex = index * 1316480891;
			// A leading zero byte selects the compact layout.
			if (0 == (byte) buffer.readUnsignedByte(1418478661)) {
				// The marker byte has already been consumed by the test above. decodeCompact then
				// reads and discards one more byte, so the compact layout spends two bytes before
				// its size index.
				this.decodeCompact(buffer, 1286816491);
			} else {
				this.decodeFull(buffer, (byte) -44);
			}
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.u(").append(')').toString());
		}
	}

	/**
	 * Clears all four ComponentState caches in one call, so callers need no separate reset for
	 * each cache.
	 */
	public static void resetCaches(int dummy) {
		try {
			ComponentState.firstCache.clear(-1630897645);
			ComponentState.secondCache.clear(-920206786);
			ComponentState.thirdCache.clear(-1125820913);
			ComponentState.fourthCache.clear(-1346751509);
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.k(").append(')').toString());
		}
	}

	static final void executeStringOp(ScriptState state, byte dummy) {
		try {
			// Pops the top entry of the object stack: the size is decremented first, and the new
			// value indexes the popped slot. The entry is cast to String, so a non-string entry
			// throws ClassCastException, which is then wrapped.
			VarpSender.removeFriend((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], 2070780680);
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.zv(").append(')').toString());
		}
	}

	/**
	 * Always throws: the RuntimeException created here is caught at once and rethrown wrapped with
	 * this operation's tag.
	 */
	static final void throwError(ScriptState state, int dummy) {
		try {
			throw new RuntimeException("");
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.aiu(").append(')').toString());
		}
	}

	static final void pushDefault(ScriptState state, int dummy) {
		try {
			// Pushes onto the int stack: the size is incremented first, and the slot one below the
			// new size receives the value.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.defaults.getValue(875156315);
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.ask(").append(')').toString());
		}
	}

	/**
	 * Pops one int from the script stack and stores it in the pending buffer under that buffer's
	 * own targetKey. It then calls preloadSpriteData and clears client.pendingSend, in that order,
	 * so the flag only drops after the value is stored.
	 */
	static final void popAndSend(ScriptState state, int dummy) {
		try {
			ClientHub.pendingBuffer.setValue(ClientHub.pendingBuffer.targetKey, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -878764982);
			SpriteBatchShader.preloadSpriteData((byte) 73);
			client.pendingSend = false;
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.aqb(").append(')').toString());
		}
	}

	/**
	 * Reads the full layout. A 32-bit flag word decides which optional fields follow, then a fixed
	 * tail carries body, format, action, render type, model index and size index.
	 */
	void decodeFull(BufferReader buffer, byte dummy) {
		try {
			int flags = buffer.readIntMixedB((byte) -64);
			int hasVector = 0 != (flags & 2048) ? 1 : 0;
			// Bit 32 costs one discarded byte, then an int kept as sizeX.
			if ((flags & 32) != 0) {
				this.hasSize = true;
				buffer.readUnsignedByte(1343608780);
				this.sizeX = buffer.readIntMixedB((byte) 10) * 663658049;
			}
			// The following fields are read and discarded.
			if ((flags & 64) != 0) {
				buffer.readUnsignedByte(1531014774);
				buffer.readIntMixedB((byte) -42);
			}
			if ((flags & 128) != 0) {
				buffer.readUnsignedByte(1145498925);
				buffer.readIntMixedB((byte) -47);
			}
			if (0 != (flags & 4096)) {
				buffer.readFloatB(1923179381);
			}
			if (0 != (flags & 8192)) {
				buffer.readFloatB(933540466);
			}
			if ((flags & 16384) != 0) {
				buffer.readFloatB(874304807);
			}
			if (0 != (flags & 32768)) {
				buffer.readIntMixedB((byte) -7);
			}
			// Bit 64 is tested twice. It costs a byte and an int above, and a float here after the
			// bit 4096 to 32768 fields, so the float must stay at this position.
			if ((flags & 64) != 0) {
				buffer.readFloatB(404053416);
			}
			// Bit 2048 of the flag word adds three floats, all discarded.
			if (hasVector != 0) {
				buffer.readFloatB(-51238885);
				buffer.readFloatB(11359317);
				buffer.readFloatB(179327079);
			}
			if (0 != (flags & 256)) {
				this.colorA = (byte) buffer.readUnsignedByte(1703534445);
			}
			if (0 != (flags & 512)) {
				this.colorB = (byte) buffer.readUnsignedByte(1822263962);
			}
			// Low three bits hold the shape, the next three the color.
			int packedBody = (byte) buffer.readUnsignedByte(2098423213);
			this.bodyShape = (byte) (packedBody & 7);
			// Worked example: a byte of 200 casts to -56. Then -56 & 7 gives shape 0, and -56 >> 3
			// is -7, which masks with 7 to color 1. That matches 200's bits 11001000, so the sign
			// extension from the cast is harmless.
			this.bodyColor = (byte) (7 & packedBody >> 3);
			int formatId = buffer.readUnsignedByte(1605520388);
			// The format byte must be consumed to keep alignment. The lookup result is not stored.
			RenderBenchmark.findById(AudioFormat.values(2035722650), formatId, (byte) 20);
			int actionId = buffer.readUnsignedByte(1531124568);
			PendingAction action = (PendingAction) RenderBenchmark.findById(EntityUpdate.allKinds(604775477), actionId, (byte) 35);
			// Only the two named actions set a flag. Any other action leaves hidden and underwater
			// at false.
			if (PendingAction.ONE == action) {
				this.hidden = true;
			} else if (PendingAction.TWO == action) {
				this.underwater = true;
			}
			int renderTypeId = buffer.readUnsignedByte(494999070);
			this.renderType = (Mode5) RenderBenchmark.findById(ClientUtil.getDefaults(-736736208), renderTypeId, (byte) 19);
			// The overlay byte is present in the stream only for this render type. For every other
			// type it is absent and overlayId stays -1.
			if (Mode5.ONE == this.renderType) {
				this.overlayId = (byte) buffer.readUnsignedByte(1706712971);
			}
			this.modelIndex = (short) buffer.readUnsignedShort((byte) 0);
			int sizeIndex = buffer.readUnsignedByte(1719394908);
			// The stored size comes from mapping the one-byte index through
			// RenderTask.mapIndexToSize, and is kept in the encoded form shared with
			// decodeCompact.
			this.configId = -1018363137 * RenderTask.mapIndexToSize(sizeIndex, (byte) 102);
			if (-1 == this.configId * 1403649279) {

			}
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.e(").append(')').toString());
		}
	}

	/**
	 * Reads the compact layout: a discarded byte, a size index, a flag word that gates size and
	 * offset ints, packed body, extra flags, a visibility byte, format, render type, optional
	 * floats, colors, and an optional appearance block.
	 */
	void decodeCompact(BufferReader buffer, int dummy) {
		try {
			buffer.readUnsignedByte(1654906891);
			this.configId = -1018363137 * RenderTask.mapIndexToSize(buffer.readUnsignedByte(1299351647), (byte) 63);
			if (-1 == 1403649279 * this.configId) {

			}
			int flags = buffer.readIntMixedB((byte) -37);
			// Worked example: flags 18 sets bits 2 and 16. That gives hasOffsetZ and hasOffsetY,
			// so both sizeX and sizeY are read, and later one extra float is read for hasOffsetZ.
			this.hasSize = (boolean) (1 == (flags & 1));
			this.hasOffsetZ = (boolean) (0 != (flags & 2));
			this.hasOffsetX = (boolean) (0 != (flags & 8));
			this.hasOffsetY = (boolean) (0 != (flags & 16));
			// sizeX is read when either bit 1 or bit 16 is set. A single int serves both.
			if (this.hasSize || this.hasOffsetY) {
				this.sizeX = buffer.readIntMixedB((byte) -72) * 663658049;
			}
			// sizeY is likewise shared by bits 2 and 8.
			if (this.hasOffsetX || this.hasOffsetZ) {
				this.sizeY = -80545495 * buffer.readIntMixedB((byte) -18);
			}
			int packedBody = (byte) buffer.readUnsignedByte(1916546916);
			this.bodyShape = (byte) (packedBody & 7);
			this.bodyColor = (byte) (packedBody >> 3 & 7);
			int extraFlags = buffer.readIntMixedB((byte) -4);
			int hasVector = (boolean) (0 != (extraFlags & 2048)) ? 1 : 0;
			// Bit 16 of the second flag word adds two discarded floats here. Its bit 2048 is only
			// acted on after the render type is read.
			if (0 != (extraFlags & 16)) {
				buffer.readFloatB(316149741);
				buffer.readFloatB(1601224044);
			}
			if (this.hasOffsetZ) {
				buffer.readFloatB(821391416);
			}
			// Only a byte equal to 1 sets visibleFlag. Any other value, such as 2, leaves it
			// false.
			this.visibleFlag = (boolean) (1 == buffer.readUnsignedByte(2092815172));
			int formatId = buffer.readUnsignedByte(1975130875);
			RenderBenchmark.findById(AudioFormat.values(1770116584), formatId, (byte) -38);
			int renderTypeId = buffer.readUnsignedByte(1473800712);
			this.renderType = (Mode5) RenderBenchmark.findById(ClientUtil.getDefaults(-198335619), renderTypeId, (byte) -43);
			if (Mode5.ONE == this.renderType) {
				this.overlayId = (byte) buffer.readUnsignedByte(1853039457);
			}
			// These three floats come after the overlay byte here, whereas the full layout places
			// them before the colors and body.
			if (hasVector != 0) {
				buffer.readFloatB(2021891701);
				buffer.readFloatB(1545854944);
				buffer.readFloatB(727408942);
			}
			// A separate byte gates the colors here: bit 1 for colorA and bit 2 for colorB, unlike
			// the 256 and 512 flag bits in the full layout.
			int colorFlags = buffer.readUnsignedByte(1820593192);
			if ((colorFlags & 1) != 0) {
				this.colorA = (byte) buffer.readUnsignedByte(583796955);
			}
			if ((colorFlags & 2) != 0) {
				this.colorB = (byte) buffer.readUnsignedByte(646426077);
			}
			// Only a marker of exactly 1 introduces the appearance block. Otherwise head, hat,
			// scale, tint, runeCount, headIcon, priority and modelIndex keep the constructor
			// defaults.
			int appearanceMarker = buffer.readUnsignedByte(498163164);
			if (1 == appearanceMarker) {
				this.headModel = (byte) buffer.readUnsignedByte(836840262);
				this.hatModel = (byte) buffer.readUnsignedByte(1255198077);
				this.scale = 338093849 * buffer.readIntMixedB((byte) 29);
				this.tintIndex = (byte) buffer.readUnsignedByte(2083250283);
				// This byte is skipped between tintIndex and runeCount. It must still be read to
				// keep the following fields aligned.
				buffer.readUnsignedByte(1042742966);
				this.runeCount = (byte) buffer.readUnsignedByte(1437649636);
				// underwater and hidden are each true only when their byte equals 1. This differs
				// from the full layout, where they come from the action lookup.
				this.underwater = (boolean) (1 == buffer.readUnsignedByte(1713749220));
				this.hidden = (boolean) (1 == buffer.readUnsignedByte(1802112767));
				this.headIcon = (byte) buffer.readUnsignedByte(1490698803);
				this.priority = (byte) buffer.readUnsignedByte(2022854729);
				this.modelIndex = (short) buffer.readUnsignedShort((byte) 0);
			}
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.h(").append(')').toString());
		}
	}

	/**
	 * Reads the same field order and flag gating as decodeFull, but a RuntimeException from the
	 * reader propagates unwrapped.
	 */
	void decodeLegacy(BufferReader buffer) {
		int flags = buffer.readIntMixedB((byte) 10);
		int hasVector = 0 != (flags & 2048) ? 1 : 0;
		if ((flags & 32) != 0) {
			this.hasSize = true;
			buffer.readUnsignedByte(1383598136);
			this.sizeX = buffer.readIntMixedB((byte) -86) * 663658049;
		}
		if ((flags & 64) != 0) {
			buffer.readUnsignedByte(1136136533);
			buffer.readIntMixedB((byte) 7);
		}
		if ((flags & 128) != 0) {
			buffer.readUnsignedByte(702255293);
			buffer.readIntMixedB((byte) 27);
		}
		if (0 != (flags & 4096)) {
			buffer.readFloatB(1491272633);
		}
		if (0 != (flags & 8192)) {
			buffer.readFloatB(1669872172);
		}
		if ((flags & 16384) != 0) {
			buffer.readFloatB(2106112092);
		}
		if (0 != (flags & 32768)) {
			buffer.readIntMixedB((byte) 53);
		}
		if ((flags & 64) != 0) {
			buffer.readFloatB(664811993);
		}
		if (hasVector != 0) {
			buffer.readFloatB(1714090363);
			buffer.readFloatB(1120960382);
			buffer.readFloatB(175235707);
		}
		if (0 != (flags & 256)) {
			this.colorA = (byte) buffer.readUnsignedByte(1191797063);
		}
		if (0 != (flags & 512)) {
			this.colorB = (byte) buffer.readUnsignedByte(832772603);
		}
		int packedBody = (byte) buffer.readUnsignedByte(567650837);
		this.bodyShape = (byte) (packedBody & 7);
		this.bodyColor = (byte) (7 & packedBody >> 3);
		int formatId = buffer.readUnsignedByte(1607106281);
		RenderBenchmark.findById(AudioFormat.values(2073948897), formatId, (byte) 35);
		int actionId = buffer.readUnsignedByte(608289343);
		PendingAction action = (PendingAction) RenderBenchmark.findById(EntityUpdate.allKinds(-1598893949), actionId, (byte) 18);
		if (PendingAction.ONE == action) {
			this.hidden = true;
		} else if (PendingAction.TWO == action) {
			this.underwater = true;
		}
		int renderTypeId = buffer.readUnsignedByte(1208255643);
		this.renderType = (Mode5) RenderBenchmark.findById(ClientUtil.getDefaults(-1724811258), renderTypeId, (byte) 20);
		if (Mode5.ONE == this.renderType) {
			this.overlayId = (byte) buffer.readUnsignedByte(1063574663);
		}
		this.modelIndex = (short) buffer.readUnsignedShort((byte) 0);
		int sizeIndex = buffer.readUnsignedByte(619689554);
		this.configId = -1018363137 * RenderTask.mapIndexToSize(sizeIndex, (byte) 69);
		if (-1 == 1403649279 * this.configId) {

		}
	}

	/**
	 * Rejects exactly kinds 1 and 7. Every other int, including negatives and zero, is reported
	 * valid.
	 */
	public static boolean isValidKind(int kind) {
		if (kind == 1) {
			return false;
		} else if (kind == 7) {
			return false;
		}
		return true;
	}

	/**
	 * Mirrors decodeCompact field for field, without wrapping exceptions. A buffer that starts at
	 * the compact marker would need that marker consumed first, as decodeIndexed does.
	 */
	void decodeBase(BufferReader buffer) {
		buffer.readUnsignedByte(1107373320);
		this.configId = -1018363137 * RenderTask.mapIndexToSize(buffer.readUnsignedByte(1963980207), (byte) 115);
		if (-1 == 1403649279 * this.configId) {

		}
		int flags = buffer.readIntMixedB((byte) -65);
		this.hasSize = (boolean) (1 == (flags & 1));
		this.hasOffsetZ = (boolean) (0 != (flags & 2));
		this.hasOffsetX = (boolean) (0 != (flags & 8));
		this.hasOffsetY = (boolean) (0 != (flags & 16));
		if (this.hasSize || this.hasOffsetY) {
			this.sizeX = buffer.readIntMixedB((byte) -40) * 663658049;
		}
		if (this.hasOffsetX || this.hasOffsetZ) {
			this.sizeY = -80545495 * buffer.readIntMixedB((byte) 86);
		}
		int packedBody = (byte) buffer.readUnsignedByte(408868575);
		this.bodyShape = (byte) (packedBody & 7);
		this.bodyColor = (byte) (packedBody >> 3 & 7);
		int extraFlags = buffer.readIntMixedB((byte) -57);
		int hasVector = (boolean) (0 != (extraFlags & 2048)) ? 1 : 0;
		if (0 != (extraFlags & 16)) {
			buffer.readFloatB(811682241);
			buffer.readFloatB(177561308);
		}
		if (this.hasOffsetZ) {
			buffer.readFloatB(1096379399);
		}
		this.visibleFlag = (boolean) (1 == buffer.readUnsignedByte(560335569));
		int formatId = buffer.readUnsignedByte(995007713);
		RenderBenchmark.findById(AudioFormat.values(1943687499), formatId, (byte) -29);
		int renderTypeId = buffer.readUnsignedByte(1912841582);
		this.renderType = (Mode5) RenderBenchmark.findById(ClientUtil.getDefaults(-1485484947), renderTypeId, (byte) -65);
		if (Mode5.ONE == this.renderType) {
			this.overlayId = (byte) buffer.readUnsignedByte(1095652789);
		}
		if (hasVector != 0) {
			buffer.readFloatB(507992257);
			buffer.readFloatB(1161562708);
			buffer.readFloatB(1192199615);
		}
		int colorFlags = buffer.readUnsignedByte(512588577);
		if ((colorFlags & 1) != 0) {
			this.colorA = (byte) buffer.readUnsignedByte(2138498264);
		}
		if ((colorFlags & 2) != 0) {
			this.colorB = (byte) buffer.readUnsignedByte(598001957);
		}
		int appearanceMarker = buffer.readUnsignedByte(1915010426);
		if (1 == appearanceMarker) {
			this.headModel = (byte) buffer.readUnsignedByte(1927429938);
			this.hatModel = (byte) buffer.readUnsignedByte(1326610910);
			this.scale = 338093849 * buffer.readIntMixedB((byte) 37);
			this.tintIndex = (byte) buffer.readUnsignedByte(949481188);
			buffer.readUnsignedByte(551497020);
			this.runeCount = (byte) buffer.readUnsignedByte(1500535250);
			this.underwater = (boolean) (1 == buffer.readUnsignedByte(791553955));
			this.hidden = (boolean) (1 == buffer.readUnsignedByte(1052080927));
			this.headIcon = (byte) buffer.readUnsignedByte(1740475130);
			this.priority = (byte) buffer.readUnsignedByte(1171167517);
			this.modelIndex = (short) buffer.readUnsignedShort((byte) 0);
		}
	}

	/**
	 * Pushes 1 or 0 for client.networkFlag, using the same increment-then-write push as
	 * pushDefault.
	 */
	static final void pushNetworkFlag(ScriptState state, byte dummy) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.networkFlag ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ExceptionReporter.wrap(ex, new StringBuilder().append("du.xv(").append(')').toString());
		}
	}
}
