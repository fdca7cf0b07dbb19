/*
 * Binds the definition cache to the world-state index with a 16-entry buffer, and provides a
 * static reset of world map state.
 */
package com.allabex;

public class WorldStateOperation extends DefinitionCache3 {
	public WorldStateOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.worldStateIndex, 16, new StringUtils(ComponentEvent.class));
	}

	static void resetWorldState(int i) {
		// Nulls the node lists and cached entries, sets load state and pending counter to 0, and
		// clears pending entries and both map buffers.
		LiveStreamSettings.nodeList = null;
		WorldMapRenderer.loadState = 0;
		WorldMapRenderer.pendingCounter = 0;
		InputState.focusedNode = null;
		SlotCache2.clearPending();
		WorldMapRenderer.entityList.unlinkAll(666275325);
		WorldMapRenderer.pairTable = null;
		WorldMapRenderer.mapBuffer1.clear(-1729871298);
		WorldMapRenderer.mapBuffer2.clear(-1688462774);
		ClientFlags2.cachedEntry = null;
		WorldMapRenderer.scrollOffsetX = -2113315273;
		WorldMapRenderer.scrollOffsetY = 1878517613;
		// The loader, model cache and sprite cache are touched only when present;
		// UiRefresher.cache is resized with no null check, so it must exist before this runs.
		if (null != GameRelease.loader4) {
			GameRelease.loader4.reset(2001572194);
			GameRelease.loader4.resetBufferAt(128, 64, 729117662);
		}
		if (null != ObjectLookupImpl.modelCache) {
			ObjectLookupImpl.modelCache.applyMask(64, 64, (short) 30079);
		}
		if (ObjectLookupImpl.spriteCache != null) {
			ObjectLookupImpl.spriteCache.resize(256, -628835231);
		}
		UiRefresher.cache.resize(64, -459138322);
	}
}
