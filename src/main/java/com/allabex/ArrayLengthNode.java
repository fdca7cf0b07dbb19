/*
 * Script handler that pops an array id, loads that array's definition and pushes how many values
 * it holds.
 */
package com.allabex;

public class ArrayLengthNode extends ManagedNode {
	public short id;

	public ArrayLengthNode(short id) {
		this.id = id;
	}

	static final void getScriptArrayLength(ScriptState state, byte b) {
		int i = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ArrayDefinition definition = (GameDefinitions.arrayLoader.get(i, 2138270196));
		// A definition with null values counts as empty, so the script gets 0 instead of a
		// failure.
		if (definition.values == null) {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} else {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (definition.values.length);
		}
	}
}
