/*
 * Static script handlers that each take a ScriptState, read ints from its intStack, and either
 * write results back or pass them to other subsystems. They read a frame count from Lookup.params,
 * set the two client zoom values, and resolve a component hash for PoolState. The constructor
 * always throws, so the class is used only through its static members.
 */
package com.allabex;

public class ClientScriptOps {

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	static CacheOwner cacheOwner;

	ClientScriptOps() throws Throwable {
		throw new Error();
	}

	static final void pushCurrentInt(ScriptState state, byte i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.intOperands[state.programCounter * 54201311];
	}

	static final void pushArrayLength(ScriptState state, byte i) {
		int groupId = state.intStack[-177921259
				* (state.intStackSize -= 1573196861)];
		// A missing params entry pushes 0 instead of failing with a NullPointerException.
		if (null == Lookup.params[groupId])
			state.intStack[-177921259 * (state.intStackSize += 1573196861)
					- 1] = 0;
		else
			state.intStack[-177921259 * (state.intStackSize += 1573196861)
					- 1] = (Lookup.params[groupId].frames.length);
	}

	static final void setClientDimensions(ScriptState state, byte b) {
		// The stack size field is reduced once, and both zoom values are then read from that base
		// index and the slot after it.
		state.intStackSize -= -1148573574;
		client.primaryZoom = (short) state.intStack[-177921259
				* state.intStackSize];
		// Zero or negative values fall back to defaults: primaryZoom becomes 256, and below it
		// secondaryZoom becomes 205.
		if (client.primaryZoom <= 0)
			client.primaryZoom = (short) 256;
		client.secondaryZoom = (short) (state.intStack[-177921259
				* state.intStackSize + 1]);
		if (client.secondaryZoom <= 0)
			client.secondaryZoom = (short) 205;
	}

	static final void openInterface(ScriptState state, byte i) {
		int componentHash = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		// The high 16 bits of the hash select the Lookup.params entry, so hash 0x00050003 uses
		// params[5].
		PoolState.setCameraParams(ComponentLookup.getComponent(componentHash, -590032522),
				Lookup.params[componentHash >> 16], state, (byte) 19);
	}
}
