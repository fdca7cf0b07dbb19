/*
 * Defines five fixed state constants, each holding a numeric code and a flag, plus a lookup from a
 * code back to its constant. Only WAITING, BUSY and CLOSED have the flag set. Static helpers clear
 * a toggle slot, blend two values, and read or adjust a ScriptState's stacks to set up a
 * component.
 */
package com.allabex;

public class PoolState {
	
	public static PoolState IDLE = new PoolState(0, false);
	public static PoolState READY = new PoolState(1, false);
	static PoolState WAITING = new PoolState(2, true);
	static PoolState BUSY = new PoolState(3, true);
	static PoolState CLOSED = new PoolState(4, true);
	public int code;
	/**
	 * isFlagged, isAvailable and isActive all return this same flag.
	 */
	boolean flagged;
	
	public boolean isFlagged(byte b) {
		return this.flagged;
	}
	
	PoolState(int code, boolean flagged) {
		// The field holds the product, not the raw code. fromCode multiplies each constant's field
		// by -1846478987, compares the result with its argument, and returns null when none match.
		this.code = code * 639951069;
		this.flagged = flagged;
	}
	
	public boolean isAvailable() {
		return this.flagged;
	}
	
	public boolean isActive() {
		return this.flagged;
	}
	
	public static PoolState fromCode(int code) {
		if (IDLE.code * -1846478987 == code)
			return IDLE;
		else if (-1846478987 * READY.code == code)
			return READY;
		else if (WAITING.code * -1846478987 == code)
			return WAITING;
		else if (code == -1846478987 * BUSY.code)
			return BUSY;
		else
			return -1846478987 * CLOSED.code == code ? CLOSED : null;
	}

	public static void clearSlot(int slot, byte jsr) {
		// The flag is cleared before the slot is released.
		ToggleState.flags[slot] = false;
		WidgetScriptHandler.releaseSlot(slot, -1331238312);
	}

	public static int scaleValue(int c1, int c2, float alpha, int sign) {
		// The cast drops alpha's fraction, so 2.9f is passed as 2; sign is not read.
		return ExpiringLruCache.alphaBlend(c1, c2, (int) alpha, (byte) 1);
	}

	static final void discardStackEntry(ScriptState state, int sign) {
		// Only changes the int stack size; no slot is read or cleared.
		state.intStackSize -= -1148573574;
	}

	static final void loadNamedResource(ComponentNode component,
			ParamSet paramSet, ScriptState state, int unused) {
		state.objectStackSize -= 489510131;
		String stringArg = (String) state.objectStack[717743163 * state.objectStackSize];
		int[] commands = ScriptOpcodes3.popStringArgs(stringArg, state, 2077248020);
		if (commands != null) {
			stringArg = stringArg.substring(0, stringArg.length() - 1);
		}
		// The built arguments and the int array are both stored, even when the array is null, and
		// the component is then marked loaded.
		component.scriptArgs = TileDrawer.buildScriptArgs(stringArg,
				state, 1289216309);
		component.scriptInts = commands;
		component.loadedFlag = true;
	}
	
	static final void resetClientState(ScriptState state, int unused) {
		// Runs the four reset routines in this order, then clears redrawPending.
		ThrowableFormatter.refreshDisplayState((byte) 41);
		ModelCache4.clearCacheOnDemand((byte) 0);
		client.world.reset(303639598);
		SpriteBatchShader.preloadSpriteData((byte) 25);
		client.redrawPending = false;
	}
	
	static final void setCameraParams(ComponentNode componentNode,
			ParamSet paramSet, ScriptState state, byte unused) {
		state.intStackSize -= -1447900574;
		componentNode.customCamera = true;
		// Reads ten ints upward from the adjusted index. The first three are clamped to 0..2816,
		// and the next three are clamped to 0..255 and packed high to low, so 300, -5, 70 give 255
		// << 16 | 70 = 16711750. The last four are stored unclamped, and each field is multiplied
		// by its own constant.
		componentNode.spareCounterP = Math.max(
				Math.min(state.intStack[-177921259 * state.intStackSize], 2816), 0) * 1645033341;
		componentNode.spareCounterN = Math.max(
				Math.min(state.intStack[1 + -177921259 * state.intStackSize], 2816),
				0) * -2083019643;
		componentNode.spareCounterO = Math.max(
				Math.min(state.intStack[state.intStackSize * -177921259 + 2], 2816), 0) * 1034838545;
		componentNode.spareCounterQ = -1442690253 * (Math.max(
				Math.min(state.intStack[state.intStackSize * -177921259 + 3], 255),
				0) << 16
				| Math.max(
						Math.min(
								state.intStack[4 + -177921259 * state.intStackSize],
								255), 0) << 8
				| Math.max(
						Math.min(
								state.intStack[5 + -177921259 * state.intStackSize],
								255), 0));
		componentNode.spareCounterK = -1206862763 * state.intStack[6 + -177921259
				* state.intStackSize];
		componentNode.spareCounterL = state.intStack[state.intStackSize * -177921259 + 7] * 723303405;
		componentNode.spareCounterM = state.intStack[8 + -177921259 * state.intStackSize] * 2043767177;
		componentNode.spareCounterJ = 2026864121 * state.intStack[9 + state.intStackSize * -177921259];
		// Called only after all fields have been set.
		StringCipher.markWidgetVisible(componentNode, -1946547236);
	}
}
