/*
 * Defines eleven shared ActionKind instances, each built from code 1 or 2, and three accessors
 * that return all of them in declaration order. It also holds two script helpers:
 * openInterfaceFromStack pops a packed component id from the script int stack and passes the
 * resolved component and a route to StateResetOp.updateMovement, and flushSlot submits one cached
 * entry.
 */
package com.allabex;

public class ActionKind {

	/**
	 * Several constants share a code, so kinds must be told apart by identity, not by code.
	 */
	public static ActionKind KIND_1 = new ActionKind(1);

	public int code;

	public static ActionKind KIND_2 = new ActionKind(2);

	public static ActionKind KIND_3 = new ActionKind(2);

	public static ActionKind KIND_4 = new ActionKind(2);

	public static ActionKind KIND_5 = new ActionKind(1);

	public static ActionKind KIND_6 = new ActionKind(1);

	public static ActionKind KIND_7 = new ActionKind(1);

	public static ActionKind KIND_8 = new ActionKind(2);

	public static ActionKind KIND_9 = new ActionKind(1);

	public static ActionKind KIND_10 = new ActionKind(2);

	public static ActionKind KIND_11 = new ActionKind(1);

	public static ActionKind[] getAllKindsA() {
		return new ActionKind[] { KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11 };
	}

	public static ActionKind[] getAllKindsB() {
		return new ActionKind[] { KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11 };
	}

	ActionKind(int code) {
		// The stored code is the argument times this constant, not the raw 1 or 2, so compare it
		// only with other stored codes.
		this.code = code * -1072114553;
	}

	public static ActionKind[] getAllKindsC() {
		return new ActionKind[] { KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11 };
	}

	public static GameClock clock;

	static final void openInterfaceFromStack(ScriptState state, int unused) {
		// Shrinks intStackSize by the same step popStackSlot uses, then reads the entry at the new
		// size, which pops the top int.
		int packedSource = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ComponentNode resolvedSource = ComponentLookup.getComponent(packedSource, -357076074);
		// The high 16 bits of the packed value pick the route, so 0x00050003 selects routes[5].
		int categoryId = packedSource >> 16;
		Route route = Lookup.routes[categoryId];
		StateResetOp.updateMovement(resolvedSource, route, true, 2, state, 1637062918);
	}

	public static void flushSlot(int slotId, int unused) {
		// Group 5 and slotId select the cached entry, and submit is called on it right away.
		WidgetLoader.lookupCachedEntry(5, slotId).submit(343659585);
	}
}
