/*
 * An entry holding one int. Each of the three subclass read hooks maps its value to an
 * ItemSlotType, and only for TARGET reads a short from the buffer into intValue. setMode and reset
 * do nothing. Static helpers drop shared cache references and combine two stack ints.
 */
package com.allabex;

public class CacheManagerSub1 extends CacheManager {
	public int intValue;

	@Override
	void readFieldOp(Buffer buffer, int fieldPrefixedValue, byte mode) {
		ItemSlotType c = (ItemSlotType) ClanUtils.findById(
				IdListCondition.getAllItemSlotTypes((byte) -64), fieldPrefixedValue,
				(byte) -42);
		// For any slot type other than TARGET nothing is read, so the caller's next byte is taken
		// as the next opcode.
		if (c == ItemSlotType.TARGET)
			intValue = buffer.getShortLEF((byte) 0) * 1140092579;
	}

	@Override
	public void setMode(int unused) {

	}

	@Override
	public void reset() {

	}

	@Override
	void readAltValue(Buffer buffer, int fieldPrefixedValue) {
		ItemSlotType c = (ItemSlotType) ClanUtils.findById(
				IdListCondition.getAllItemSlotTypes((byte) 22), fieldPrefixedValue,
				(byte) -65);
		if (c == ItemSlotType.TARGET)
			intValue = buffer.getShortLEF((byte) 0) * 1140092579;
	}

	CacheManagerSub1(SourceKind sourceKind, int i) {
		super(sourceKind, i);
	}

	@Override
	void readFlagValue(Buffer buffer, int fieldPrefixedValue) {
		ItemSlotType c = (ItemSlotType) ClanUtils.findById(
				IdListCondition.getAllItemSlotTypes((byte) -51), fieldPrefixedValue,
				(byte) 29);
		if (c == ItemSlotType.TARGET)
			intValue = buffer.getShortLEF((byte) 0) * 1140092579;
	}

	/**
	 * Sets ten static references to null. The objects themselves are only dropped here, not
	 * closed.
	 */
	public static void clearCaches(int unused) {
		SpriteCacheHolder.cache = null;
		SystemInfo.cacheEntry = null;
		EntryCache.cache = null;
		TextureCacheHolder.cache = null;
		IconCacheHolder.cache = null;
		RotatingModelStore.sharedModel = null;
		ModelFrame.sharedModel = null;
		SocketStream.defaultCodec = null;
		ScriptState.overrideCache = null;
		ValueRecord.font = null;
	}

	/**
	 * Lowers the stack size by two pushes' worth, reads a (lower) and b (above it), then pushes
	 * sumMatchingCounts(a, b, false). The stack ends one value shorter.
	 */
	static final void pushIntCompare(ScriptState state, int unused) {
		state.intStackSize -= -1148573574;
		int a = state.intStack[-177921259 * state.intStackSize];
		int b = state.intStack[1 + state.intStackSize * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptOpHandler
				.sumMatchingCounts(a, b, false, (byte) -1);
	}
}
