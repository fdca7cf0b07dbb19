/*
 * Defines fifteen shared StringUtil constants, each pairing an opcode with a type id. Each
 * constant reports its type id through Identifiable, and four accessors return all of them in one
 * fixed order. The remaining static helpers act on a ScriptState int stack: they discard the top
 * entry, replace two entries by the first with one bit cleared, or push a setting flag as 1 or 0.
 */
package com.allabex;

public class StringUtil implements Identifiable {

	int opcode;

	static StringUtil TYPE_1 = new StringUtil(12, 1);

	static StringUtil TYPE_2 = new StringUtil(8, 2);

	static StringUtil TYPE_3 = new StringUtil(1, 3);

	static StringUtil TYPE_4 = new StringUtil(2, 4);

	static StringUtil TYPE_5 = new StringUtil(14, 5);

	static StringUtil TYPE_6 = new StringUtil(9, 6);

	static StringUtil TYPE_7 = new StringUtil(10, 7);

	static StringUtil TYPE_8 = new StringUtil(3, 8);

	static StringUtil TYPE_9 = new StringUtil(5, 9);

	static StringUtil TYPE_10 = new StringUtil(4, 10);

	static StringUtil TYPE_11 = new StringUtil(7, 11);

	static StringUtil TYPE_12 = new StringUtil(13, 12);

	static StringUtil TYPE_13 = new StringUtil(11, 13);

	static StringUtil TYPE_14 = new StringUtil(0, 14);

	static StringUtil TYPE_15 = new StringUtil(6, 15);

	int typeId;

	static StringUtil[] getAllTypesA() {
		// The order matches neither declaration order nor opcode order. Callers indexing the array
		// rely on it, and B, C and D return the same order.
		return new StringUtil[] { TYPE_11, TYPE_14, TYPE_8, TYPE_3, TYPE_10, TYPE_9, TYPE_1, TYPE_12, TYPE_5, TYPE_4, TYPE_15, TYPE_13, TYPE_2, TYPE_6, TYPE_7 };
	}

	@Override
	public int getId() {
		// getId and getIndex compute the same product, so they agree for every instance.
		return -1431378635 * typeId;
	}

	@Override
	public int getIndex() {
		return -1431378635 * typeId;
	}

	static StringUtil[] getAllTypesB() {
		return new StringUtil[] { TYPE_11, TYPE_14, TYPE_8, TYPE_3, TYPE_10, TYPE_9, TYPE_1, TYPE_12, TYPE_5, TYPE_4, TYPE_15, TYPE_13, TYPE_2, TYPE_6, TYPE_7 };
	}

	static StringUtil[] getAllTypesC() {
		return new StringUtil[] { TYPE_11, TYPE_14, TYPE_8, TYPE_3, TYPE_10, TYPE_9, TYPE_1, TYPE_12, TYPE_5, TYPE_4, TYPE_15, TYPE_13, TYPE_2, TYPE_6, TYPE_7 };
	}

	static StringUtil[] getAllTypesD() {
		return new StringUtil[] { TYPE_11, TYPE_14, TYPE_8, TYPE_3, TYPE_10, TYPE_9, TYPE_1, TYPE_12, TYPE_5, TYPE_4, TYPE_15, TYPE_13, TYPE_2, TYPE_6, TYPE_7 };
	}

	StringUtil(int opcode, int typeId) {
		// Both fields hold the argument times a constant, not the raw numbers passed in.
		this.opcode = opcode * -1989695951;
		this.typeId = typeId * -979499747;
	}

	static final void popStackSlot(ScriptState state, byte unused) {
		// Discards the top int without reading it.
		state.intStackSize -= 1573196861;
	}

	static final void clearBitsFromStack(ScriptState state, int unused) {
		// Subtracts twice the popStackSlot step, removing two entries. The value at the new size
		// is the base, and the one after it is the bit index.
		state.intStackSize -= -1148573574;
		int baseValue = state.intStack[-177921259 * state.intStackSize];
		int bitIndex = state.intStack[-177921259 * state.intStackSize + 1];
		// Clears the single bit at bitIndex
		int mask = 1 << bitIndex;
		// Java uses only the low five bits of the shift count, so bitIndex 33 clears bit 1. A base
		// of 13 with bitIndex 2 gives 9.
		int cleared = baseValue & ~ mask;
		// The result is written where the base was, so the stack ends one entry shorter.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = cleared;
	}

	public static int getEncodedLength(String value, int unused) {
		// A null value throws NullPointerException, and otherwise the result is always two more
		// than the character count.
		return value.length() + 2;
	}

	static final void pushFeatureFlag(ScriptState state, int unused) {
		// Pushes 1 when the mode setting reports enabled and 0 otherwise.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.modeSetting.isEnabled(-359349747) ? 1 : 0;
	}
}
