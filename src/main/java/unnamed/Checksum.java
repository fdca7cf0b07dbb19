/*
 * Reports whether one named file is ready in a SpawnParams cache through the EntrySource
 * interface, and also holds static helpers used by script execution and data checks. getIndexOf
 * and size return 100 once cache.isNamedReady(fileKey, ...) is true and 0 before that, while the
 * three entry getters always return SECONDARY. The static helpers pop from or push to a
 * ScriptState's int stack, pick a color tag from the difference of two ints, and compute a CRC-32
 * over a byte range. Most methods catch a RuntimeException and rethrow it through
 * ModeKind.wrapException with a short tag.
 */
package unnamed;

public class Checksum implements EntrySource {

	/**
	 * Name of the file whose readiness is polled; it is fixed at construction and passed unchanged
	 * on every check.
	 */
	final String fileKey;

	final SpawnParams cache;

	static EntityGroup[] cacheSlots;

	@Override
	public int getIndexOf(int i) {
		try {
			if (cache.isNamedReady(fileKey, -691819672)) {
				return 100;
			}
			return 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.x(" + ')');
		}
	}

	Checksum(SpawnParams cache, String fileKey) {
		try {
			this.cache = cache;
			this.fileKey = fileKey;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.<init>(" + ')');
		}
	}

	@Override
	public ScriptOps3 getFirst() {
		return ScriptOps3.SECONDARY;
	}

	@Override
	public int size() {
		if (cache.isNamedReady(fileKey, -810577389)) {
			return 100;
		}
		return 0;
	}

	@Override
	public ScriptOps3 getEntry(int i) {
		try {
			return ScriptOps3.SECONDARY;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.i(" + ')');
		}
	}

	@Override
	public ScriptOps3 getCurrent() {
		return ScriptOps3.SECONDARY;
	}

	static final void executeTextOp(ScriptState state, int unused) {
		try {
			// Pops the top int and reads it from the slot that intSp points to after the
			// decrement.
			int code = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// The popped code serves two purposes: it is the lookup key, and its upper bits (code
			// >> 16) index widgetTypes. For example, code 327683 selects widgetTypes[5]. A
			// negative code gives a negative index, which fails and is then wrapped.
			ScriptStack.callStringOp(ItemRegistry.lookup(code, 1064766242), PlaneTable.widgetTypes[code >> 16], state, (byte) -99);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.ot(" + ')');
		}
	}

	static String getDeltaColorTag(int from, int to, int unused) {
		try {
			// Both the sign and the size of to - from decide the bucket. Negative thresholds are
			// tested from the most negative upward, and positive ones from the largest downward.
			int delta = to - from;
			if (delta < -9) {
				return ColorFormat.formatColor(16711680, 1989619661);
			}
			// Example: from=10, to=3 gives delta -7, which is not < -9 but is < -6, so this second
			// tag is returned.
			if (delta < -6) {
				return ColorFormat.formatColor(16723968, 237115076);
			}
			if (delta < -3) {
				return ColorFormat.formatColor(16740352, -266396070);
			}
			if (delta < 0) {
				return ColorFormat.formatColor(16756736, 699311385);
			}
			if (delta > 9) {
				return ColorFormat.formatColor(65280, -1656902704);
			}
			if (delta > 6) {
				return ColorFormat.formatColor(4259584, -957590933);
			}
			// Example: from=3, to=7 gives delta 4, which passes > 3 here after failing > 9 and >
			// 6.
			if (delta > 3) {
				return ColorFormat.formatColor(8453888, 673688420);
			}
			if (delta > 0) {
				return ColorFormat.formatColor(12648192, -801908245);
			}
			// Only reached when delta is exactly 0.
			return ColorFormat.formatColor(16776960, -1179657255);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.bk(" + ')');
		}
	}

	static void pushCachedValue(ScriptState state, byte unused) {
		try {
			// The int stack grows by advancing intSp before the write, and the - 1 puts the value
			// in the newly claimed top slot.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ParamType.getCachedCount(230812098);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.v(" + ')');
		}
	}

	static final void runLoginStateCheck(ScriptState state, int unused) {
		try {
			SceneObject.checkLoginState((short) 128);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.apj(" + ')');
		}
	}

	static final int getBlockSize(int size, int unused) {
		try {
			// Two-way choice: any size below 7 gives 7, and everything else gives 10. So 3 maps to
			// 7, and 7 and 12 both map to 10.
			return size < 7 ? 7 : 10;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.u(" + ')');
		}
	}

	// table-driven CRC-32 over data[start, end)
	static int computeCrc32(byte[] data, int start, int end, int unused) {
		try {
			// The register starts with all bits set and is complemented at return, so an empty
			// range (start >= end) returns ~(-1) = 0.
			int crc = -1;
			for (int k = start; k < end; k++) {
				// data[k] is sign-extended before the XOR, but & 0xff keeps only the low eight
				// bits for the table index, so negative bytes still map into 0..255. The >>> shift
				// fills with zeros.
				crc = crc >>> 8 ^ BufferReader.crcTable[(crc ^ data[k]) & 0xff];
			}
			return ~crc;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.x(" + ')');
		}
	}

	static final void pushZero(ScriptState state, int unused) {
		try {
			// Same push pattern as pushCachedValue, but the value written is a constant 0.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pt.aix(" + ')');
		}
	}

}
