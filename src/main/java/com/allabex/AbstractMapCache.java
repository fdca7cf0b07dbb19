/*
 * Keeps a Map for EntryFactory subclasses and adds three static helpers. One reads an index from
 * the script int stack and stores the matching IndexedTable entry's count back into it. One draws
 * overlays for every local player and listed NPC. One passes a component to
 * NodeRing.clearSlotMarker with a fixed slot value of 10.
 */
package com.allabex;

import java.util.Map;

public abstract class AbstractMapCache implements EntryFactory {
	static ConnectionState3 connectionState;
	/**
	 * Backing map that the subclass constructor supplies through super(map).
	 */
	Map map;

	AbstractMapCache(Map map) {
		this.map = map;
	}

	static final void pushLookupSize(ScriptState state, byte flag) {
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		IndexedTable entry = (IndexedTable) LinkedCacheHolder.entryLoader.lookup(index, (byte) 91);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.getCount((short) 1161);
	}

	static final void drawSprites(int x1, int y1, int x2, int y2, int x3, int y3, int z, byte flag) {
		// Returns before either loop runs in any client state other than the one tested here, so
		// nothing is drawn.
		if (2 != -3727825 * client.clientState) {
			return;
		}
		int count = 2042671123 * SyncManager.localPlayerCount;
		int[] indices = SyncManager.localPlayerIndices;
		for (int i = 0; i < count; i++) {
			Player player = client.players[indices[i]];
			// Player slots and npcTable lookups can come back null, so missing entries are skipped
			// instead of drawn.
			if (null != player) {
				player.drawOverlay(x1, y1, x2, y2, x3, y3, z, (byte) 1);
			}
		}
		for (int j = 0; j < -1045952057 * client.localCount; j++) {
			int index = client.npcIndices[j];
			ObjectNode node = (ObjectNode) client.npcTable.lookup(index);
			if (node != null) {
				((Actor) node.value).drawOverlay(x1, y1, x2, y2, x3, y3, z, (byte) 1);
			}
		}
	}

	static final void dispatchScript(ComponentNode node, ScriptState state, byte flag) {
		NodeRing.clearSlotMarker(node, 10, state, (byte) 107);
	}
}
