/*
 * Binds the definition cache to the name index with a map-backed store. A static helper sets the
 * text of a pending change of kind 2, after marking that change queued.
 */
package com.allabex;

import java.util.Map;

public class NameOperation extends DefinitionCache3 {
	public static final int BUFFER_SIZE = 64;

	public NameOperation(GameRelease clientContext, Language keyLayout, GameClock clock, Map backing) {
		super(clientContext, keyLayout, clock, FileIndex.nameIndex, BUFFER_SIZE, new MapCacheImpl(backing));
	}

	static void sendName(int key, String value, int i) {
		PendingChange node = (WidgetLoader.lookupCachedEntry(2, key));
		node.refreshQueued((short) 256);
		node.text = value;
	}
}
