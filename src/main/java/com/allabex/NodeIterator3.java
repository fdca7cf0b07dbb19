/*
 * Walks the slots of an ArchiveVarDefinitionProvider by position, handing back a cached entry when
 * there is one and otherwise building it from the owner's bytes. Removal always throws. The class
 * also holds script handlers that read from or write to a ScriptState's int stack, and a helper
 * that picks a line from chat history.
 */
package com.allabex;

import java.util.Iterator;

class NodeIterator3 implements Iterator {
	int index;

	ArchiveVarDefinitionProvider owner;

	@Override
	public boolean hasNext() {
		// The limit is asked of the owner on every call, so the iteration follows its current
		// count rather than a value captured at construction.
		return (index * -1169516715) < owner.getValueFor(-561895984);
	}

	@Override
	public Object next() {
		// The index is advanced first and the slot used is the advanced index minus one, which is
		// the slot just stepped over.
		int i = (index += 1140108797) * -1169516715 - 1;
		// The cache is checked first; only a miss falls through to owner.createSlotFromBytes.
		CacheManagerSub2 entry = (CacheManagerSub2) owner.cache.get(i);
		if (entry != null)
			return entry;
		return owner.createSlotFromBytes(i, -1999989434);
	}

	public boolean hasMoreCached() {
		return (index * -1169516715) < owner.getValueFor(1339989410);
	}

	public void unsupportedRemoveA() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public Object nextCached() {
		int i = (index += 1140108797) * -1169516715 - 1;
		CacheManagerSub2 entry = (CacheManagerSub2) owner.cache.get(i);
		if (entry != null)
			return entry;
		// nextCached and nextCachedB repeat next step for step, cache lookup first, so they
		// advance the same shared index.
		return owner.createSlotFromBytes(i, -267290830);
	}

	public Object nextCachedB() {
		int i = (index += 1140108797) * -1169516715 - 1;
		CacheManagerSub2 entry = (CacheManagerSub2) owner.cache.get(i);
		if (entry != null)
			return entry;
		return owner.createSlotFromBytes(i, -2026780868);
	}

	public void unsupportedRemoveB() {
		throw new UnsupportedOperationException();
	}

	NodeIterator3(ArchiveVarDefinitionProvider table) {
		owner = table;
	}

	static final void pushHasRegionMap(ScriptState state, int i) {
		// Pushes 1 only when the local player has a region map that reports itself loaded, and 0
		// when the map is missing or not yet loaded.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (CipherUtils.localPlayer.regionMap != null
				&& (CipherUtils.localPlayer.regionMap.loaded)) ? 1
						: 0;
	}

	static final void applyVectorTransform(ScriptState state, int i) throws GameException {
		// The stack size is lowered once for all four arguments, which are then read upward from
		// the new top in x, y, z, weight order.
		state.intStackSize -= 1997820148;
		float x = (float) state.intStack[-177921259 * state.intStackSize];
		float y = (float) state.intStack[1 + -177921259 * state.intStackSize];
		float z = (float) state.intStack[-177921259 * state.intStackSize + 2];
		// the fourth argument is passed in thousandths
		float weight = (float) state.intStack[-177921259 * state.intStackSize + 3] / 1000.0F;
		SceneEnvironment.light.applyTransform(Vector3.obtain(x, y, z), weight, 1739910135);
	}

	public static int countLines(CharSequence cs, byte b) {
		return ToggleEntry.parseRadixInt(cs, 10, true, -1051044683);
	}

	/**
	 * For a positive historySelection n, counts history lines containing "--> " and, on the n-th
	 * one, takes the text starting two characters after its first '>'. For example, "a --> cmd"
	 * has '>' at 4, so the result is "cmd". With fewer matching lines than n, selectedCommand
	 * keeps its old value. Zero or below clears it.
	 */
	static void updateChatHistory(int i) {
		if (ChatConsole.historySelection * -898723559 > 0) {
			int matches = 0;
			for (int line = 0; line < RenderState.historyLines.length; line++) {
				if (RenderState.historyLines[line].indexOf("--> ") != -1) {
					matches++;
					if (matches == ChatConsole.historySelection * -898723559) {
						ChatState.selectedCommand = RenderState.historyLines[line].substring(RenderState.historyLines[line].indexOf('>') + 2);
						break;
					}
				}
			}
		} else
			ChatState.selectedCommand = "";
	}

	static final void popComponentIndex(ComponentNode node, ParamSet paramSet, ScriptState state, int i) {
		// Pops one int by lowering the size first and reading the slot it uncovers, then stores it
		// scaled in spareCounterT.
		node.spareCounterT = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1164760283;
	}
}
