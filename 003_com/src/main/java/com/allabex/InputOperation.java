package com.allabex;

public class InputOperation extends DefinitionCache3 {
	public static DependencyList dependencyList = new DependencyList(-1);

	/**
	 * Uses inputIndex with buffer size 64, resolving entries as DependencyList.
	 */
	public InputOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.inputIndex, 64, new TypeLookup(DependencyList.class));
	}

}
