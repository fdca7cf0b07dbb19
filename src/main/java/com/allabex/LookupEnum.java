/*
 * Two LookupEnum constants, found by id through byId or the identical byIdFallback, both of which
 * return null for an id matching neither. openWidgetScript pops a component hash and passes the
 * component and its params entry to ActionDispatcherBase.
 */
package com.allabex;

public class LookupEnum {
	static LookupEnum LOOKUP_1;
	static LookupEnum LOOKUP_0 = new LookupEnum(0);
	int code;

	LookupEnum(int i) {
		code = -1604684379 * i;
	}

	public static LookupEnum byId(int id) {
		// LOOKUP_0 is built with 0, so its code is 0 and id 0 returns it; LOOKUP_1 is checked
		// next, using the same scaling of its stored code.
		if (id == LOOKUP_0.code * 241658413) {
			return LOOKUP_0;
		}
		if (id == 241658413 * LOOKUP_1.code) {
			return LOOKUP_1;
		}
		return null;
	}

	public static LookupEnum byIdFallback(int id) {
		if (id == (LOOKUP_0.code * 241658413)) {
			return LOOKUP_0;
		}
		if (id == 241658413 * LOOKUP_1.code) {
			return LOOKUP_1;
		}
		return null;
	}

	static final void openWidgetScript(ScriptState state, int i) {
		int componentHash = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		ActionDispatcherBase.popIntIntoField(
				ComponentLookup.getComponent(componentHash, 416720747),
				Lookup.params[componentHash >> 16], state, (byte) 39);
	}

	static {
		// LOOKUP_1 is assigned here after LOOKUP_0's field initializer, so both constants exist
		// before byId can run.
		LOOKUP_1 = new LookupEnum(1);
	}
}
