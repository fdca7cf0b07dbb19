/*
 * Script instruction handlers: each static method takes a ScriptState, reads operands from its int
 * or object stack and passes them to another class, and two of them push an int result. Each
 * changes the stack size field before indexing with it, so every read and write uses the updated
 * size.
 */
package com.allabex;

public class ScriptOpHandlers {
	int primaryIndex;
	int secondaryIndex;
	static String cachedString;
	static int[] cachedInts;

	ScriptOpHandlers() {
	}

	static final void executeOp(ScriptState scriptState, int i) {
		int id = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		// The full id selects the component, and its upper 16 bits select the Lookup.params entry.
		ModelStore.popIntoField(ComponentLookup.getComponent(id, -1681142813), Lookup.params[id >> 16], scriptState, -336868773);
	}

	static final void releaseHandleOp(ScriptState scriptState, byte i) {
		scriptState.intStackSize -= 1573196861;
		int handle = scriptState.intStack[-177921259 * scriptState.intStackSize];
		RenderEngine.effectManager.release(handle, 623139539);
	}

	static final void invokeStringPairOp(ScriptState scriptState, byte i) {
		scriptState.objectStackSize -= 979020262;
		// Both strings come from adjacent object stack slots, and the lower slot is passed first.
		ErrorReport.sendNameMessage((String) scriptState.objectStack[scriptState.objectStackSize * 717743163], (String) scriptState.objectStack[717743163 * scriptState.objectStackSize + 1], 309251623);
	}

	static final void stripPrefixAndParseOp(ScriptState scriptState, int i) {
		String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
		if (string.startsWith(WebcamManager.imageTag(0, (short) 1000)) || string.startsWith(WebcamManager.imageTag(1, (short) 1000))) {
			// Either tag prefix is cut by dropping the first seven characters.
			string = string.substring(7);
		}
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = DefinitionCache3_Sub8.indexOfPlayerName(string, (byte) 3);
	}

	static final void lookupValueOp(ScriptState scriptState, int i) {
		int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.valueTable.lookupValue(key, (byte) -110);
	}
}
