/*
 * Defines six shared rank constants, each storing an index and a value in scaled form, plus script
 * handlers that work on a ScriptState's stacks. The constant names follow the value argument, not
 * the index: RANK_2 has index 5 and RANK_5 has index 2.
 */
package com.allabex;

public class RankType implements Identifiable {
	public int rankIndex;

	int rankValue;

	public static RankType RANK_0 = new RankType(0, 0);

	public static RankType RANK_1 = new RankType(1, 1);

	public static RankType RANK_2 = new RankType(5, 2);

	public static RankType RANK_3 = new RankType(3, 3);

	public static RankType RANK_4 = new RankType(4, 4);

	public static RankType RANK_5 = new RankType(2, 5);


	/**
	 * Uses the secondary bounds when state.useSecondary is set, otherwise the primary bounds, and
	 * hands that component and param set to SyncScheduler.popWidgetState.
	 */
	static final void handleSelection(ScriptState state, byte dummy) {
		Bounds bounds;
		if (state.useSecondary) {
			bounds = state.secondaryBounds;
		} else {
			bounds = state.primaryBounds;
		}
		SyncScheduler.popWidgetState(bounds.component, bounds.paramSet, state, (byte) -76);
	}

	/**
	 * Grows intStackSize and writes the context's byteValue into the new top slot.
	 */
	static final void pushPlayerByte(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.byteValue;
	}

	/**
	 * Pops two ints and one string; the int pushed last becomes hasSubject, true only when it
	 * equals 1, and the one below it is passed to openPanel.
	 */
	static final void openDialog(ScriptState state, int unused) {
		state.intStackSize -= -1148573574;
		boolean hasSubject = state.intStack[1 + -177921259 * state.intStackSize] == 1;
		String promptText = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		FloatTexture.openPanel(state.intStack[state.intStackSize * -177921259], promptText, hasSubject, (short) -22659);
	}

	/**
	 * Returns the scaled rank value, so it matches getIndex.
	 */
	@Override
	public int getId() {
		return 1093069593 * rankValue;
	}

	@Override
	public int getIndex() {
		return 1093069593 * rankValue;
	}

	/**
	 * Both arguments are stored multiplied by constants, and getId and getIndex multiply rankValue
	 * back by another constant when reading it.
	 */
	RankType(int rankIndex, int rankValue) {
		this.rankIndex = rankIndex * -1943846589;
		this.rankValue = -586464983 * rankValue;
	}
}
