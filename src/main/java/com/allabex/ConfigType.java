/*
 * Defines a fixed set of five ConfigType instances, each storing an ordinal, an index and a size
 * multiplied by constants; the getters multiply the stored value by a second factor. Static script
 * handlers share one stack convention: a pop shrinks the stack size by one step and then reads,
 * while a push grows it and writes at size minus one. Other helpers reset the widget component
 * caches, reset a spawned component, reset UI state, or decompress embedded data.
 */
package com.allabex;

public class ConfigType implements Identifiable {

	int ordinalValue;
	int indexValue;
	int sizeValue;

	static ConfigType FIRST = new ConfigType(0, 0, null, 0);
	static ConfigType SECOND = new ConfigType(1, 1, null, 3);
	static ConfigType THIRD = new ConfigType(2, 2, null, 3);
	static ConfigType FOURTH = new ConfigType(3, 3, null, 6);
	static ConfigType FIFTH = new ConfigType(4, 4, null, 1);

	@Override
	public int getId() {
		// The constructor's factor and this one cancel, so getId returns the index passed in, e.g.
		// 1 for SECOND; getIndex computes the same value.
		return indexValue * 747177273;
	}

	/**
	 * getTypeSize and getSize1 to getSize4 all compute the same value from sizeValue.
	 */
	int getTypeSize(byte dummy) {
		return sizeValue * -818612629;
	}

	@Override
	public int getIndex() {
		return indexValue * 747177273;
	}

	ConfigType(int ordinal, int index, String label, int size) {
		ordinalValue = ordinal * 2004162077;
		indexValue = index * -582067959;
		sizeValue = size * -1688795581;
	}

	/**
	 * Each call builds a new array in the same fixed order, so a caller can change the result
	 * without affecting other callers.
	 */
	static ConfigType[] values() {
		return new ConfigType[]{FIRST, SECOND, THIRD, FOURTH, FIFTH};
	}

	static ConfigType[] getValues() {
		return new ConfigType[]{FIRST, SECOND, THIRD, FOURTH, FIFTH};
	}

	static ConfigType[] allValues() {
		return new ConfigType[]{FIRST, SECOND, THIRD, FOURTH, FIFTH};
	}

	static ConfigType[] listValues() {
		return new ConfigType[]{FIRST, SECOND, THIRD, FOURTH, FIFTH};
	}

	int getSize1() {
		return sizeValue * -818612629;
	}

	int getSize2() {
		return sizeValue * -818612629;
	}

	int getSize3() {
		return sizeValue * -818612629;
	}

	int getSize4() {
		return sizeValue * -818612629;
	}

	public static void resetCaches(byte dummy) {
		Widget.componentCache1.reset(-1140228700);
		Widget.componentCache2.reset(-1140228700);
		Widget.componentCache3.reset(-1140228700);
		Widget.componentCache4.reset(-1140228700);
	}

	static final void initSpawnedComponent(ComponentNode widget, ParamSet group, ScriptState state, int dummy) {
		// Sets shape, slot (taken from the game cycle) and model type, and opens the interface for
		// definitionId only when the scaled lastKeyHash is -1 and the group is not shared.
		widget.shapeType = -246335925;
		widget.slotIndex = client.gameCycle * 1515589065;
		widget.modelType = 0;
		if (-1 == widget.lastKeyHash * -981381797 && !group.shared)
			LocEntity.openInterface(-1411824739 * widget.definitionId, -1056185970);
	}

	static final void runBoolCheck(ScriptState state, int dummy) {
		// Pops a key, finds its entry in the comparator and pushes 1 when the entry matches, else
		// 0, so the stack size is unchanged overall.
		int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (LookupRegistry.comparator.find(key, -965053952).matches((byte) -25)) ? 1 : 0;
	}

	static final void resetUiAndState(ScriptState state, int dummy) {
		// Runs the four resets and the sprite preload in this order, then clears the pending flag
		// last.
		Registry.resetUiState(1500151909);
		ModelCache4.clearCacheOnDemand((byte) 0);
		client.stateHolder.resetState(707274441);
		SpriteBatchShader.preloadSpriteData((byte) -62);
		client.pendingFlag = false;
	}

	// Converts milliseconds to a day count offset by 11745 days.
	public static int toDays(long millis) {
		// Integer division truncates toward zero; e.g. 11746 full days of milliseconds gives 1,
		// and times before day 11745 give negative counts.
		return (int) (millis / 86400000L) - 11745;
	}

	static final void pushTargetComponentId(ScriptState state, int dummy) {
		// Uses the secondary bounds when useSecondary is set, otherwise the primary ones.
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		ScriptDispatcher.dispatch(bounds.component, bounds.paramSet, state, 1121180581);
	}

	static final void pushObjectName(ScriptState state, int dummy) {
		// Pops an id and always pushes exactly one object: the area's name, or an empty string
		// when there is no definition or no name.
		MapArea definition = DefinitionLookup.lookup(state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
		if (null != definition && null != definition.name)
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = definition.name;
		else
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
	}

	static final void appendFormattedNumber(ScriptState state, int dummy) {
		// Pops the text first, then the number, and pushes the text followed by the formatted
		// number.
		String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		int number = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = text + ScriptFlagHolder.formatNumber(number, true, (byte) 7);
	}

	/**
	 * Any exception during decompression or sprite creation yields false; otherwise true.
	 */
	static boolean tryDecompressNames(int dummy) {
		try {
			byte[] decompressed = new Decompressor().decompress(EmbeddedData.bytes, 1676616197);
			ClientSetup.createSpriteFromBytes(decompressed, -727867959);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	static final void setSlotFromStack(ComponentNode widget, ScriptState state, int dummy) {
		state.intStackSize -= 1573196861;
		// The popped value is 1-based: 1 through 10 map to slots 0 to 9, and any other value, such
		// as 0 or 11, throws RuntimeException.
		int slotIndex = state.intStack[-177921259 * state.intStackSize] - 1;
		if (slotIndex >= 0 && slotIndex <= 9)
			NodeRing.clearSlotMarker(widget, slotIndex, state, (byte) 65);
		else
			throw new RuntimeException();
	}
}
