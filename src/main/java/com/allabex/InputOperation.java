package com.allabex;

public class InputOperation extends DefinitionCache3 {
	public static ObjectDefinition5 dependencyList = new ObjectDefinition5(-1);

	/**
	 * Uses inputIndex with buffer size 64, resolving entries as ObjectDefinition5.
	 */
	public InputOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.inputIndex, 64, new StringUtils(ObjectDefinition5.class));
	}

}
