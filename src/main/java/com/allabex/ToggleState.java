/*
 * Pairs a two-valued Identifiable type, ON built from 1 and OFF from 0, with static script
 * operations that pop int operands from a ScriptState's intStack and push one int result. The
 * constructor stores its argument scaled by a fixed multiplier, and getId and getIndex both return
 * the stored field scaled by another, so they always agree. values and valuesCopy each build a
 * fresh two-element array in ON, OFF order. The stack operations look up items, key/value tables
 * or component definitions in shared registries and push 1 or 0, a found value, or -1.
 */
package com.allabex;

public class ToggleState implements Identifiable {
	public static final ToggleState ON = new ToggleState(1);
	static final ToggleState OFF = new ToggleState(0);
	int state;
	public static int sharedCounter;
	static boolean[] flags;

	static ToggleState[] values() {
		return new ToggleState[]{ON, OFF};
	}

	@Override
	public int getId() {
		try {
			return state * 546493375;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.i(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return this.state * 546493375;
	}

	ToggleState(int state) {
		try {
			this.state = state * 210443327;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.<init>(" + ')');
		}
	}

	static ToggleState[] valuesCopy() {
		return new ToggleState[]{ON, OFF};
	}

	static final void pushKeyMatches(ScriptState script, byte dummy) {
		try {
			// Pops two operands at once: the entry at the new stack position is the key and the
			// next one up is the expected value.
			script.intStackSize -= -1148573574;
			int key = script.intStack[-177921259 * script.intStackSize];
			int expected = script.intStack[-177921259 * script.intStackSize + 1];
			// A missing node pushes 0, the same as a node whose range start differs from the
			// expected value.
			RangeInfo node = (RangeInfo)client.itemNodes.find(key);
			if(null != node && expected == node.rangeStart * -47499879) {
				script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 1;
			} else {
				script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.un(" + ')');
		}
	}

	static final void pushIndexOf(ScriptState state, int unused) {
		try {
			state.intStackSize -= -1148573574;
			int targetWidthV = state.intStack[-177921259 * state.intStackSize];
			int indexVal = state.intStack[-177921259 * state.intStackSize + 1];
			// The first popped value picks the table and the second is the key searched for in it.
			KeyValueTable routine = (KeyValueTable) StackEntry.tables.get(targetWidthV, (byte) 35);
			int i = indexVal;
			// Stays -1 when no key matches, so callers see -1 for an absent key.
			int locali = -1;
			for (int j = 0; j < -175780515 * routine.size; j++) {
				// The search is linear and stops at the first match, so with duplicate keys the
				// earliest entry's value wins.
				if(i == routine.keys[j]) {
					locali = routine.values[j];
					break;
				}
			}
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = locali;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.wt(" + ')');
		}
	}

	static final void pushIsFlagged(ScriptState script, int dummy) {
		try {
			// Pops one definition id and pushes 1 if that component definition is flagged, else 0.
			int defId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
			ComponentNode def = (ComponentNode) Registry.componentDefs.get(defId, (byte) 111);
			script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = def.flagged ? 1 : 0;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.agc(" + ')');
		}
	}

	static final void pushStateValue(ScriptState script, int dummy) {
		try {
			ItemInfo info = ItemTable.lookup(script.intStack[(script.intStackSize -= 1573196861) * -177921259]);
			// An unknown item pushes 0, which a script cannot tell apart from an item whose value
			// is 0.
			if(null == info) {
				script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
			} else {
				script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = info.value * -783154083;
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.ajb(" + ')');
		}
	}

	static final void pushZero(ScriptState script, int dummy) {
		try {
			// Pushes without popping anything, so the stack grows by one entry.
			script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ub.ath(" + ')');
		}
	}
}
