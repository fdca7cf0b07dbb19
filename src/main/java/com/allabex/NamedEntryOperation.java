/*
 * Binds the definition cache to the named-entry index with a 128-entry buffer, resolving entries
 * as MapRegion.
 */
package com.allabex;

public class NamedEntryOperation extends DefinitionCache3 {

	public NamedEntryOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.namedEntryIndex, 128, new StringUtils(MapRegion.class));
	}

}
