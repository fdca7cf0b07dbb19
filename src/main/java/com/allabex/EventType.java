/*
 * Defines a fixed set of fourteen event types, each built from an opcode and an id. ScriptOpSet
 * looks one up by id through ClanUtils.findById and switches on its opcode to choose which handler
 * to construct. All four values methods return a fresh array of the same fourteen, ordered by
 * opcode argument 0 through 13, whatever their names or parameters say. The class also carries
 * script helpers: a tile-grid walk that sets modes on drawables, a long-stack compare-and-branch,
 * an opacity setter and a null-safe label getter.
 */
package com.allabex;

public class EventType implements Identifiable {
	int opcode;
	int id;
	static EventType EVENT_9 = new EventType(0, 9);
	static EventType EVENT_1 = new EventType(8, 1);
	static EventType EVENT_5;
	static EventType EVENT_12;
	static EventType EVENT_4;
	static EventType EVENT_2 = new EventType(5, 2);
	static EventType EVENT_11 = new EventType(1, 11);
	static EventType EVENT_10;
	static EventType EVENT_7;
	static EventType EVENT_13;
	static EventType EVENT_14;
	static EventType EVENT_3;
	static EventType EVENT_6;
	static EventType EVENT_8;
	static ConnectionStream connection;

	static {
		EVENT_3 = new EventType(11, 3);
		EVENT_4 = new EventType(4, 4);
		EVENT_5 = new EventType(13, 5);
		EVENT_6 = new EventType(10, 6);
		EVENT_7 = new EventType(2, 7);
		EVENT_8 = new EventType(9, 8);
		EVENT_10 = new EventType(7, 10);
		EVENT_12 = new EventType(12, 12);
		EVENT_13 = new EventType(3, 13);
		EVENT_14 = new EventType(6, 14);
	}

	EventType(int _opcode, int _id) {
		opcode = _opcode * -1021726445;
		id = _id * 222147325;
	}

	/**
	 * getId and getIndex compute the same value, so either one can be used for lookup.
	 */
	@Override
	public int getId() {
		return id * 927169109;
	}

	/**
	 * Arrays are rebuilt on each call, so callers may modify the result without touching the
	 * others.
	 */
	static EventType[] valuesOrdered() {
		return (new EventType[] { EVENT_9, EVENT_11, EVENT_7, EVENT_13, EVENT_4, EVENT_2, EVENT_14, EVENT_10, EVENT_1, EVENT_8, EVENT_6, EVENT_3, EVENT_12, EVENT_5 });
	}

	@Override
	public int getIndex() {
		return id * 927169109;
	}

	static EventType[] valuesCopy() {
		return (new EventType[] { EVENT_9, EVENT_11, EVENT_7, EVENT_13, EVENT_4, EVENT_2, EVENT_14, EVENT_10, EVENT_1, EVENT_8, EVENT_6, EVENT_3, EVENT_12, EVENT_5 });
	}

	static EventType[] valuesForId(int id) {
		return (new EventType[] { EVENT_9, EVENT_11, EVENT_7, EVENT_13, EVENT_4, EVENT_2, EVENT_14, EVENT_10, EVENT_1, EVENT_8, EVENT_6, EVENT_3, EVENT_12, EVENT_5 });
	}

	static EventType[] valuesReversed() {
		return (new EventType[] { EVENT_9, EVENT_11, EVENT_7, EVENT_13, EVENT_4, EVENT_2, EVENT_14, EVENT_10, EVENT_1, EVENT_8, EVENT_6, EVENT_3, EVENT_12, EVENT_5 });
	}

	/**
	 * Visits every plane, column and row and skips empty tiles. On each remaining tile it calls
	 * setMode on whichever of the three walls, the two decorations and the nodes in the linked
	 * chain are Drawable. Slots holding non-drawable objects are left unchanged.
	 */
	static void disposeTiles(SpriteNode[][][] tiles, int i) {
		for (int z = 0; z < tiles.length; z++) {
			SpriteNode[][] plane = tiles[z];
			for (int x = 0; x < plane.length; x++) {
				for (int y = 0; y < plane[x].length; y++) {
					SpriteNode tile = plane[x][y];
					if (null != tile) {
						SceneNode linked;
						if (tile.wallA instanceof Drawable) ((Drawable) tile.wallA).setMode((byte) 33);
						if (tile.wallB instanceof Drawable) ((Drawable) tile.wallB).setMode((byte) 26);
						if (tile.wallC instanceof Drawable) ((Drawable) tile.wallC).setMode((byte) 13);
						if (tile.decorA instanceof Drawable) ((Drawable) tile.decorA).setMode((byte) 8);
						if (tile.decorB instanceof Drawable) ((Drawable) tile.decorB).setMode((byte) 121);
						for (NodePool2 linkNode = tile.linkHead; null != linkNode; linkNode = linkNode.next) {
							linked = linkNode.node;
							if (linked instanceof Drawable) ((Drawable) linked).setMode((byte) 116);
						}
					}
				}
			}
		}
	}

	/**
	 * After lowering the long stack size, compares the entry at the new size with the one just
	 * above it. If the lower one is not greater, it adds the current int operand to the program
	 * counter. For example, with 3 under 7 the branch is taken, and with 9 under 7 it is not.
	 */
	static final void branchIfLongLe(ScriptState script, int i) {
		script.longStackSize -= -1994754042;
		if (script.longStack[-1893708117 * script.longStackSize] <= script.longStack[script.longStackSize * -1893708117 + 1]) script.programCounter += script.intOperands[54201311 * script.programCounter] * -1906806753;
	}

	static final void invokeMethodAction(ComponentNode component, ScriptState script, int i) {
		EntryTable2.updateChannelLevel(component, 10, script.intStack[(script.intStackSize -= 1573196861) * -177921259], script, 883588569);
	}

	/**
	 * Pops an opacity and treats anything outside 0..255 as 0, so 300 becomes 0, not 255. Only
	 * when the value differs from the stored level does it write the value, reload sprite data and
	 * clear the client's pending-settings flag.
	 */
	static final void setOpacity(ScriptState script, int i) {
		int opacity = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
		if (opacity > 255 || opacity < 0) opacity = 0;
		if (opacity != CacheManager.settingsStore.levelNoop.getLevelC(575934795)) {
			CacheManager.settingsStore.applyStoreValue((CacheManager.settingsStore.levelNoop), opacity, -1014594668);
			SpriteBatchShader.preloadSpriteData((byte) 32);
			client.settingsPending = false;
		}
	}

	/**
	 * Returns an empty string instead of the label when interaction is disabled or the entry is
	 * null.
	 */
	public static String getNameOrEmpty(ScheduledEvent listEntry, int i) {
		if (!InteractionState.disabled && listEntry != null) return listEntry.label;
		return "";
	}
}
