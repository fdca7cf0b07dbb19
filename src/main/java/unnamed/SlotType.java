/*
 * Defines fifteen fixed slot types, each holding an id and a value, plus static script handlers
 * that edit the int stack of a ScriptState. The constants are built once in the static
 * initializer; the valuesAlt methods return them in one fixed order that differs from both
 * declaration and value order.
 */
package unnamed;

public class SlotType implements Measurable {

	final int id;
	static final SlotType SLOT_TYPE_2;
	static final SlotType SLOT_TYPE_12;
	static final SlotType SLOT_TYPE_6;
	static final SlotType SLOT_TYPE_8;
	static final SlotType SLOT_TYPE_4;
	static final SlotType SLOT_TYPE_7;
	final int value;
	static final SlotType SLOT_TYPE_9;
	static final SlotType SLOT_TYPE_10;
	static final SlotType SLOT_TYPE_11;
	static final SlotType SLOT_TYPE_5;
	static final SlotType SLOT_TYPE_13;
	static final SlotType SLOT_TYPE_14;
	static final SlotType SLOT_TYPE_15;
	static final SlotType SLOT_TYPE_3;
	static final SlotType SLOT_TYPE_1;

	/**
	 * Each call builds a new array, so callers may change it without touching the constants;
	 * valuesAlt2, 3 and 4 return the same order.
	 */
	static SlotType[] valuesAlt5() {
		return new SlotType[] { SLOT_TYPE_11, SLOT_TYPE_14, SLOT_TYPE_8,
				SLOT_TYPE_3, SLOT_TYPE_10, SLOT_TYPE_9, SLOT_TYPE_1,
				SLOT_TYPE_12, SLOT_TYPE_5, SLOT_TYPE_4, SLOT_TYPE_15,
				SLOT_TYPE_13, SLOT_TYPE_2, SLOT_TYPE_6, SLOT_TYPE_7 };
	}

	/**
	 * The ordinal comes from value, not id; ordinal returns the same number without the exception
	 * wrapping.
	 */
	@Override
	public int getOrdinal() {
		try {
			return -1431378635 * this.value;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kt.i(").append(')').toString());
		}
	}

	@Override
	public int ordinal() {
		return -1431378635 * this.value;
	}

	static SlotType[] valuesAlt2() {
		return new SlotType[] { SLOT_TYPE_11, SLOT_TYPE_14, SLOT_TYPE_8,
				SLOT_TYPE_3, SLOT_TYPE_10, SLOT_TYPE_9, SLOT_TYPE_1,
				SLOT_TYPE_12, SLOT_TYPE_5, SLOT_TYPE_4, SLOT_TYPE_15,
				SLOT_TYPE_13, SLOT_TYPE_2, SLOT_TYPE_6, SLOT_TYPE_7 };
	}

	static SlotType[] valuesAlt3() {
		return new SlotType[] { SLOT_TYPE_11, SLOT_TYPE_14, SLOT_TYPE_8,
				SLOT_TYPE_3, SLOT_TYPE_10, SLOT_TYPE_9, SLOT_TYPE_1,
				SLOT_TYPE_12, SLOT_TYPE_5, SLOT_TYPE_4, SLOT_TYPE_15,
				SLOT_TYPE_13, SLOT_TYPE_2, SLOT_TYPE_6, SLOT_TYPE_7 };
	}

	static SlotType[] valuesAlt4() {
		return new SlotType[] { SLOT_TYPE_11, SLOT_TYPE_14, SLOT_TYPE_8,
				SLOT_TYPE_3, SLOT_TYPE_10, SLOT_TYPE_9, SLOT_TYPE_1,
				SLOT_TYPE_12, SLOT_TYPE_5, SLOT_TYPE_4, SLOT_TYPE_15,
				SLOT_TYPE_13, SLOT_TYPE_2, SLOT_TYPE_6, SLOT_TYPE_7 };
	}

	/**
	 * Both fields are stored scaled by fixed constants; code that reads them multiplies again, as
	 * getOrdinal does for value, rather than using the raw field.
	 */
	SlotType(int id, int value) {
		try {
			this.id = id * -1989695951;
			this.value = value * -979499747;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kt.<init>(").append(')').toString());
		}
	}

	/**
	 * Discards the top int-stack entry without reading it, moving intStackSize by the same step
	 * other handlers use for one pop.
	 */
	static final void popStack(ScriptState state, byte unused) {
		try {
			state.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kt.ju(").append(')').toString());
		}
	}

	static final void andStack(ScriptState state, int unused) {
		try {
			// Pops a value and a bit index, pushes the value with that bit cleared
			state.intStackSize -= -1148573574;
			int flags = state.intStack[state.intStackSize * -177921259];
			int bit = state.intStack[-177921259 * state.intStackSize + 1];
			// The mask -1 - (1 << bit) equals ~(1 << bit); with flags 13 and bit 2 the result is
			// 9, and because Java masks the shift count, bit 34 also clears bit 2.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = flags
					& -1 - (1 << bit);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kt.adq(").append(')').toString());
		}
	}

	/**
	 * Returns the string length plus two, so "abc" gives 5; a null text throws and is wrapped.
	 */
	public static int getLength(String text, int unused) {
		try {
			return text.length() + 2;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kt.l(").append(')').toString());
		}
	}

	/**
	 * Writes 1 when ClientHub.globals.options reports the flag set, else 0.
	 */
	static final void isFlagSet(ScriptState state, int unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.globals.options.isSet(-359349747) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kt.axm(").append(')').toString());
		}
	}

	static {
		// Ids run 0 to 14 and values 1 to 15 with no repeats, so both are unique per constant.
		SLOT_TYPE_1 = new SlotType(12, 1);
		SLOT_TYPE_2 = new SlotType(8, 2);
		SLOT_TYPE_3 = new SlotType(1, 3);
		SLOT_TYPE_4 = new SlotType(2, 4);
		SLOT_TYPE_5 = new SlotType(14, 5);
		SLOT_TYPE_6 = new SlotType(9, 6);
		SLOT_TYPE_7 = new SlotType(10, 7);
		SLOT_TYPE_8 = new SlotType(3, 8);
		SLOT_TYPE_9 = new SlotType(5, 9);
		SLOT_TYPE_10 = new SlotType(4, 10);
		SLOT_TYPE_11 = new SlotType(7, 11);
		SLOT_TYPE_12 = new SlotType(13, 12);
		SLOT_TYPE_13 = new SlotType(11, 13);
		SLOT_TYPE_14 = new SlotType(0, 14);
		SLOT_TYPE_15 = new SlotType(6, 15);
	}
}
