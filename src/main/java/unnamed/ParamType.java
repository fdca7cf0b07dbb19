/*
 * Maps five Java value classes to a numeric code, an index and the ValueDecoder that reads values
 * of that class from a BufferReader. findType searches the fixed list from getAllTypes by exact
 * class identity. The codec lookups build on findType and throw IllegalArgumentException for a
 * class that is not listed. The instance read methods all forward to the entry's decoder's
 * readTyped. Static script handlers that push or drop ScriptState stack values are kept here as
 * well.
 */
package unnamed;

public class ParamType implements Measurable {
	public final int code;
	final int index;
	/**
	 * Codes and indexes differ: INTEGER has code 3 and index 0, LONG 4 and 1, STRING 0 and 2,
	 * BUFFER 2 and 3, ITEM 1 and 4.
	 */
	public static final ParamType INTEGER = new ParamType(3, 0, Integer.class, new StackOps());
	static final ParamType BUFFER;
	static final ParamType ITEM;
	public static final ParamType STRING;
	public static final ParamType LONG = new ParamType(4, 1, Long.class, new ValueReader2());
	public final Class type;
	final ValueDecoder codec;

	static {
		STRING = new ParamType(0, 2, String.class, new ArrayOps());
		BUFFER = new ParamType(2, 3, SoundCache.class, new BufferCodec());
		ITEM = new ParamType(1, 4, ScriptArgs.class, new HandshakeCodec());
	}

	public static ValueDecoder getCodec(Class type) {
		// e.g. String.class finds STRING and returns its ArrayOps decoder, while an unlisted class
		// such as Double.class throws.
		ParamType paramType = findType(type, (short) 16383);
		if(paramType == null) {
			throw new IllegalArgumentException();
		} else {
			return paramType.codec;
		}
	}

	ParamType(int code, int index, Class type, ValueDecoder codec) {
		try {
			this.code = 1287390359 * code;
			this.index = index * 1152581901;
			this.type = type;
			this.codec = codec;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.<init>(" + ')');
		}
	}

	public static ParamType[] getAllTypes(byte dummy) {
		try {
			// A fresh array is built on every call, so a caller can change it without affecting
			// the constants; its order is not index order.
			return new ParamType[]{BUFFER, LONG, ITEM, INTEGER, STRING};
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.x(" + ')');
		}
	}

	public static ValueDecoder getCodecIndexed(Class type, int dummy) {
		try {
			ParamType paramType = findType(type, (short) 16383);
			if(paramType == null) {
				throw new IllegalArgumentException();
			} else {
				return paramType.codec;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.e(" + ')');
		}
	}

	@Override
	public int getIndex() {
		try {
			// Returns the index given at construction, not the code.
			return -1475693115 * this.index;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.i(" + ')');
		}
	}

	public static ParamType[] getTypeArray() {
		return new ParamType[]{BUFFER, LONG, ITEM, INTEGER, STRING};
	}

	static ParamType findType(Class type, short dummy) {
		try {
			ParamType[] types = getAllTypes((byte) 90);

			for(int position = 0; position < types.length; ++position) {
				ParamType candidate = types[position];
				// Class objects are compared with ==, so only the exact listed class matches.
				if(type == candidate.type) {
					return candidate;
				}
			}

			// null signals that no entry exists; the public lookups turn it into
			// IllegalArgumentException.
			return null;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.u(" + ')');
		}
	}

	@Override
	public int getOrdinal() {
		return -1475693115 * this.index;
	}

	public Object decodeWithFlag(BufferReader reader, int dummy) {
		try {
			return this.codec.readTyped(reader, (short) 32042);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.g(" + ')');
		}
	}

	public static ValueDecoder findCodecByType(Class type) {
		ParamType paramType = findType(type, (short) 16383);
		if(paramType == null) {
			throw new IllegalArgumentException();
		} else {
			return paramType.codec;
		}
	}

	public Object readValue(BufferReader reader) {
		return this.codec.readTyped(reader, (short) 9282);
	}

	public Object readRaw(BufferReader reader) {
		return this.codec.readTyped(reader, (short) 25150);
	}

	public Object readFallback(BufferReader reader) {
		return this.codec.readTyped(reader, (short) 18395);
	}

	static final void runByteOp(ComponentState component, HwTable table, ScriptState state, int dummy) {
		try {
			// The two ints at the adjusted stack pointer are read in order, and each cast keeps
			// only the low 8 bits (e.g. 300 becomes 44); both then go to setFrameData with 10.
			state.intSp -= -1148573574;
			ObjectDefinition3.setFrameData(component, 10, new byte[]{(byte) state.intStack[-177921259 * state.intSp]}, new byte[]{(byte) state.intStack[state.intSp * -177921259 + 1]}, state, 1534948418);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.ku(" + ')');
		}
	}

	static final void pushCurrentString(ScriptState state, byte dummy) {
		try {
			String value = null;
			if(null != BitReader.context) {
				value = BitReader.context.getString((byte) 92);
			}

			// "" is pushed when there is no context or it has no string, so exactly one entry is
			// always pushed.
			if(value == null) {
				value = "";
			}

			state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = value;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.aln(" + ')');
		}
	}

	static final void pushBooleanCheck(ScriptState state, byte dummy) {
		try {
			// Only a check result of exactly 1 pushes 1; any other result pushes 0.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = GameClient.Globals.tracker.check((byte) 32) == 1?1:0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.atj(" + ')');
		}
	}

	public static int getCachedCount(int dummy) {
		try {
			// A null cachedItems array counts as 0 entries.
			return null == RenderFlags2.cachedItems ? 0 : RenderFlags2.cachedItems.length;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.ab(" + ')');
		}
	}

	static final void dropStackTop(ScriptState state, int dummy) {
		try {
			// Discards the top int without reading it.
			state.intSp -= 1573196861;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qh.arc(" + ')');
		}
	}
}
