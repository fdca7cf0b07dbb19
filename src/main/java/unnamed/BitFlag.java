/*
 * Defines twenty-five flag constants, one per power of two from 1 to 16777216, and a set of static
 * handlers that work on a ScriptState's int and object stacks. Each constant stores its bit
 * multiplied by a fixed constant. Each handler pops its operands by first moving the stack size
 * and then reading the freed slots, and pushes a result by growing the size and writing the
 * topmost slot. Every method rethrows any RuntimeException through ModeKind.wrapException with a
 * short tag.
 */
package unnamed;

public class BitFlag {

	public static final BitFlag BIT_0 = new BitFlag(1);
	public static final BitFlag BIT_1 = new BitFlag(2);
	public static final BitFlag BIT_2 = new BitFlag(4);
	public static final BitFlag BIT_3 = new BitFlag(8);
	public static final BitFlag BIT_4 = new BitFlag(16);
	public static final BitFlag BIT_5 = new BitFlag(32);
	public static final BitFlag BIT_6 = new BitFlag(64);
	public static final BitFlag BIT_7 = new BitFlag(128);
	/**
	 * From BIT_8 on, the constants are package-private, so only code in this package can reach
	 * bits 8 to 24.
	 */
	static final BitFlag BIT_8 = new BitFlag(256);
	static final BitFlag BIT_9 = new BitFlag(512);
	static final BitFlag BIT_10 = new BitFlag(1024);
	static final BitFlag BIT_11 = new BitFlag(2048);
	static final BitFlag BIT_12 = new BitFlag(4096);
	static final BitFlag BIT_13 = new BitFlag(8192);
	static final BitFlag BIT_14 = new BitFlag(16384);
	static final BitFlag BIT_15 = new BitFlag(32768);
	static final BitFlag BIT_16 = new BitFlag(65536);
	static final BitFlag BIT_17 = new BitFlag(131072);
	static final BitFlag BIT_18 = new BitFlag(262144);
	static final BitFlag BIT_19 = new BitFlag(524288);
	static final BitFlag BIT_20 = new BitFlag(1048576);
	static final BitFlag BIT_21 = new BitFlag(2097152);
	static final BitFlag BIT_22 = new BitFlag(4194304);
	static final BitFlag BIT_23 = new BitFlag(8388608);
	static final BitFlag BIT_24 = new BitFlag(16777216);

	public static int updateCount;

	public final int value;

	BitFlag(int bit) {
		try {
			// The stored value is the bit times a fixed multiplier, wrapping on int overflow, so
			// it does not equal the raw power of two.
			value = (-1476084625 * bit);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xa.<init>(" + ')');
		}
	}

	static final void stringIndexOf(ScriptState state, int dummy) {
		try {
			// Shrinking the object stack first puts the two operands at the new top and the slot
			// above it, haystack below needle.
			state.objectStackSize -= 979020262;
			String haystack = (String) state.objectStack[717743163 * state.objectStackSize];
			String needle = (String) state.objectStack[717743163 * state.objectStackSize + 1];
			// The start index is popped from the int stack after both strings, so scripts push it
			// in the matching order.
			int fromIndex = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Pushes the result into the slot just freed, so the int stack ends at its starting
			// size. String.indexOf treats a negative start as 0 and returns -1 when the needle is
			// not found at or after it.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = haystack.indexOf(needle, fromIndex);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xa.afo(" + ')');
		}
	}

	static final void selectSendMode(ScriptState state, int dummy) {
		try {
			int mode = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Only a popped 1 selects reset mode 6; any other value, including 0 or a negative,
			// falls through to mode 1.
			if (mode == 1) {
				BuildType.resetClientState(6, (byte)0);
			} else {
				BuildType.resetClientState(1, (byte)0);
			}
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xa.aoy(" + ')');
		}
	}

	static final void pushZero(ScriptState state, byte dummy) {
		try {
			// Pushes 0 without popping anything first, so the int stack grows by one slot.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xa.atv(" + ')');
		}
	}

	static final void pushConverted(ScriptState state, int dummy) {
		try {
			int input = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Writes the converted value back into the slot the input came from, so the stack size
			// is unchanged.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Globals.current.mapping.convert(input, (byte)-52);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xa.azq(" + ')');
		}
	}

}
