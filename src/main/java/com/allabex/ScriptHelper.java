/*
 * Holds cache capacity constants and a shared entry cache, with helpers over pending events and
 * the script stack. One helper queues requests for pending events of a given group, and another
 * pushes the id with the greatest weight for a key.
 */
package com.allabex;

public class ScriptHelper {

	static final int smallCacheCapacity = 2048;
	public static final int largeCacheCapacity = 16384;
	static final int defaultCacheCapacity = 2048;
	public static final int maxCacheCapacity = 16384;
	public static AbstractEntryCache entryCache;

	ScriptHelper() throws Throwable {
		throw new Error();
	}

	static void removeEntriesInGroup(int packed, byte pad) {
		// Walks the pending ring from the tail backward, queuing entries that pass the item-id
		// check and whose version has upper 16 bits equal to packed.
		for (ScheduledEvent entry = (ScheduledEvent) ChatState.pendingRing
				.previousNode(647671430); null != entry; entry = (ScheduledEvent) ChatState.pendingRing
				.cursorPrevious(-1855162029)) {
			if (ObjectSourceImpl.isSpecialItemId(1662330863 * entry.offset, (byte) -95)
					&& (1907403531 * entry.version) >> 16 == packed)
				RemoteFileRequest.enqueueRequest(entry, 1879411029);
		}
	}

	static final void pushMaxWeightValue(ScriptState state, int bool) {
		// stack pointers are kept scaled by an encoding constant
		int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		InputHandler mapData = (InputHandler) ProjectileData.dependencyTable.get(key, (byte) 119);
		// Ties keep the earlier index, so weights 3, 7, 7 give index 1; with no ids, defaultId is
		// pushed.
		if (null != mapData.ids && mapData.ids.length > 0) {
			int x = 0;
			int y = mapData.weights[0];
			for (int i = 1; i < mapData.ids.length; i++) {
				if (mapData.weights[i] > y) {
					x = i;
					y = mapData.weights[i];
				}
			}
			// The size grows first, so the value is written one below the new top.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = mapData.ids[x];
		} else
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = mapData.defaultId * 1390405747;
	}
}
