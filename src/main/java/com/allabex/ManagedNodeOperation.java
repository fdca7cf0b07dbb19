/*
 * Binds the definition cache to the managed-node index with a 64-entry buffer, resolving entries
 * as ManagedNodeEntry.
 */
package com.allabex;

public class ManagedNodeOperation extends DefinitionCache3 {

	public ManagedNodeOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.managedNodeIndex, 64, new StringUtils(ManagedNodeEntry.class));
	}
}
