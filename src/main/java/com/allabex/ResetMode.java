/*
 * Declares three Identifiable reset modes whose getId and getIndex give the same scaled code,
 * together with static helpers for session and scene state. The session and scene reset clears
 * SceneSequence caches and tables and, when a sequence is active, restores saved camera values.
 * Other helpers replace or push results on a ScriptState int stack, build a cylindrical region
 * from a render buffer, and choose between two draw paths based on chat state.
 */
package com.allabex;

public class ResetMode implements Identifiable {
	static ResetMode RESET_0 = new ResetMode(0);

	static ResetMode RESET_1 = new ResetMode(1);

	static ResetMode RESET_2 = new ResetMode(2);

	int code;

	static int reserved;

	@Override
	public int getId() {
		// getIndex returns this same value.
		return code * 2048458681;
	}

	ResetMode(int id) {
		code = 770659977 * id;
	}

	@Override
	public int getIndex() {
		return code * 2048458681;
	}

	public static void resetClientState(int dummy) {
		SceneSequence.nodeTable.clearAll(-878038031);
		SceneSequence.cacheB.clear(666275325);
		SceneSequence.sessionManagers = null;
		SceneSequence.effects = null;
		ScriptHelper.entryCache = null;
		SceneSequence.switchTables = null;
		SceneSequence.animationStates = null;
		SceneSequence.sequenceIndex = -803705655;
		SceneSequence.baseX = 0;
		SceneSequence.baseY = 0;
		ComponentFactory.modelLoader = null;
		SceneSequence.groupId = 1612166293;
		SceneSequence.trackId = -800384489;
		// The saved zoom and camera values are restored only while a sequence is active, and
		// clearing the flag makes the restore happen once.
		if (SceneSequence.active) {
			client.zoom = SceneHelper.savedViewZoom;
			client.viewMinZoom = VarDefinitionProvider.savedViewMinZoom;
			client.viewMaxZoom = ScaleLevel.savedViewMaxZoom;
			client.cameraTarget = SocketFactory.shortValue;
			SceneSequence.active = false;
		}
	}

	static void checkInteractionFlag(ScriptState state, int dummy) {
		// Replaces the top stack entry, read as a cache key, with 1 or 0 for the fetched
		// Platform's interactive flag. The stack size is left unchanged.
		state.intStack[-177921259 * state.intStackSize - 1] = ((Platform) ComponentFactory.sharedCache.fetch(state.intStack[-177921259 * state.intStackSize - 1], (byte) 34)).interactive ? 1 : 0;
	}

	static final void getSceneValue(ScriptState scriptstate, int dummy) {
		// Lowers the stack size and reads x, then y, from consecutive slots, so x was pushed
		// before y. It then raises the size again and writes the grid value into the top slot.
		scriptstate.intStackSize -= -1148573574;
		int x = scriptstate.intStack[scriptstate.intStackSize * -177921259];
		int y = scriptstate.intStack[1 + scriptstate.intStackSize * -177921259];
		scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = client.sceneGrid[y][x].value * 730051721;
	}

	static final void resetSession(byte dummy) {
		// Session fields are reset before resetClientState clears the scene data.
		client.sessionState = -365474195;
		client.sessionCounter = 356110750;
		GroupSizeEffect.sharedSub = null;
		resetClientState(1495624749);
	}

	static CylindricalRegion createPacketData(int x, int y, int z, RenderBuffer buffer, byte dummy) {
		// A null buffer gives null instead of a region.
		if (null == buffer)
			return null;
		return (new CylindricalRegion(x, y, z, buffer.getWidth(), buffer.getMinX(), buffer.getMaxX(), buffer.getModelId(), buffer.getMaxBones(), buffer.getHeight(), buffer.getTangentCount()));
	}

	static void dispatchWidget(AbstractRenderer2 renderContext, byte dummy) {
		// While chat is active the scene is drawn; otherwise hover info is drawn.
		if (ChatState.active)
			OverlayPanel.drawScene(renderContext, 2050312891);
		else
			ReleaseRegistry.drawHoverInfo(renderContext, 16711935);
	}
}
