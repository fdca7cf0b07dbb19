/*
 * Defines fifteen FlagEnum constants with ids 0 to 14, each stored multiplied by a fixed constant
 * in id. Two script handlers also work on the ScriptState int stack. One replaces the top value
 * with AngleTables.sinOf of that value. The other pops a value and pushes either 3 or a
 * settings-store check result, depending on the render context.
 */
package com.allabex;

public class FlagEnum {
	static FlagEnum FLAG_6;
	static FlagEnum FLAG_1;
	static FlagEnum FLAG_0 = new FlagEnum(0);
	static FlagEnum FLAG_3;
	static FlagEnum FLAG_4;
	static FlagEnum FLAG_5;
	static FlagEnum FLAG_7;
	static FlagEnum FLAG_8;
	static FlagEnum FLAG_9;
	static FlagEnum FLAG_10;
	static FlagEnum FLAG_11;
	static FlagEnum FLAG_12;
	static FlagEnum FLAG_13;
	static FlagEnum FLAG_14;
	static FlagEnum FLAG_2;
	int id;

	FlagEnum(int i) {
		id = i * 924479129;
	}

	static final void pushLookupResult(ScriptState state, int i) {
		// Reads and overwrites the top slot in place without touching intStackSize, so the stack
		// depth stays the same.
		int value = (state.intStack
				[-177921259 * state.intStackSize - 1]);
		state.intStack[-177921259 * state.intStackSize - 1] = AngleTables
				.sinOf(value);
	}

	static final void pushPlatformValue(ScriptState state, int i) {
		int value = state.intStack[-177921259
				* (state.intStackSize -= 1573196861)];
		// Without the renderer feature the pushed result is fixed at 3 and the popped value is
		// ignored.
		if (!Renderer.renderContext.hasFeature())
			state.intStack[-177921259 * (state.intStackSize += 1573196861)
					- 1] = 3;
		else
			state.intStack[-177921259 * (state.intStackSize += 1573196861)
					- 1] = (CacheManager.settingsStore.platformOption
					.checkValue(value, (byte) -64));
	}

	static {
		// FLAG_0 is built by its field initializer, which runs before this block in textual order;
		// FLAG_1 to FLAG_14 are built here in id order.
		FLAG_1 = new FlagEnum(1);
		FLAG_2 = new FlagEnum(2);
		FLAG_3 = new FlagEnum(3);
		FLAG_4 = new FlagEnum(4);
		FLAG_5 = new FlagEnum(5);
		FLAG_6 = new FlagEnum(6);
		FLAG_7 = new FlagEnum(7);
		FLAG_8 = new FlagEnum(8);
		FLAG_9 = new FlagEnum(9);
		FLAG_10 = new FlagEnum(10);
		FLAG_11 = new FlagEnum(11);
		FLAG_12 = new FlagEnum(12);
		FLAG_13 = new FlagEnum(13);
		FLAG_14 = new FlagEnum(14);
	}
}
