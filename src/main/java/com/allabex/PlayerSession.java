/*
 * Holds login fields and static helpers that update shared client state. applyRenderState switches
 * the render target and clears the world state cache when the current render state node changes.
 * pushGlobals pushes two counts onto a script's int stack. addOrUpdateEntry finds or creates a
 * LocationChange for a level, position and kind, then marks it for refresh.
 */
package com.allabex;

public class PlayerSession {

	public boolean flag;
	public String username;
	public String password;
	public String name;

	public static void applyRenderState(int renderTargetIndex, int pendingTargetX, int pendingTargetY, boolean forceRebuild, int flags) {
		// Remember the current render state to detect a change after switching targets
		RenderStateNode previousRenderState = ObjectLookupImpl.renderState;
		
		// Switch to the new render target
		ObjectLookupImpl.applyTarget(renderTargetIndex);
		
		ObjectLookupImpl.pendingFlag = false;

		// If the render state has changed, reset the world state cache
		if (ObjectLookupImpl.renderState != previousRenderState) {
			// The check compares references, so only a different node object triggers the reset.
			WorldStateOperation.resetWorldState(1399340555);
		}

		WorldMapRenderer.pendingTargetX = pendingTargetX * -1051186289;
		WorldMapRenderer.pendingTargetY = pendingTargetY * -522515915;
		
		WorldMapRenderer.flagA = forceRebuild;
	}

	PlayerSession() {
	}

	static final void pushGlobals(ScriptState state, byte dummy) {
		// entryCount is pushed first, so groupCount ends up on top.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InteractionState.entryCount * -1773906979;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InteractionState.groupCount * 1268012887;
	}

	static void setItemCount(int itemId, int count, byte spriteId) {
		PendingChange entry = WidgetLoader.lookupCachedEntry(13, itemId);
		entry.refreshQueued((short) 256);
		entry.value1 = 1884626057 * count;
	}
	
	static void addOrUpdateEntry(int level, int x, int y, int kind, int endX, int endY, MapRegionData mapRegionData, int valueLocalPlayerIndex) {
		LocationChange pathNode = null;

		// Walks the location list from its previous end; the first node matching all four keys
		// wins. The stored fields are read through multipliers.
		for (LocationChange key = (LocationChange) LocationChange.locations.previousNode(647671430); null != key; key = (LocationChange) LocationChange.locations.cursorPrevious(-2140114969)) {
			if (level == key.level * 1499098839 && key.x * -45732511 == x && key.y * -1434171695 == y && key.kind * -999712601 == kind) {
				pathNode = key;
				break;
			}
		}

		// A new node is linked at the front with only its keys set; both paths then fill the end
		// fields.
		if (null == pathNode) {
			pathNode = new LocationChange();
			pathNode.level = level * 326526183;
			pathNode.kind = kind * 429035287;
			pathNode.x = x * -1976879455;
			pathNode.y = y * -1259875791;
			LocationChange.locations.linkFirst(pathNode, (byte) -121);
		}

		pathNode.endX = -1307726953 * endX;
		pathNode.endY = -283110943 * endY;
		pathNode.regionData = mapRegionData;
		pathNode.needsRefresh = true;
		// Re-adding an entry cancels any pending removal.
		pathNode.pendingRemoval = false;
	}
}
