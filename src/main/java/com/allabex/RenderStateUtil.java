/*
 * Static helpers for a script and render system: one resets both render queues and marks the state
 * dirty, two push values onto a script state's int stack, one matches a name case-insensitively
 * against stored entries and the local player, and one draws a map region through a fixed series
 * of drawing calls.
 */
package com.allabex;

public class RenderStateUtil {
	public static final int VALUE_1 = 1;
	public static final int VALUE_895 = 895;

	/**
	 * Always throws, so no instance can be created.
	 */
	RenderStateUtil() throws Throwable {
		throw new Error();
	}

	public static void resetRenderState(int dummy) {
		RenderQueueHolder.secondaryQueue.reset((byte) -14);
		RenderQueueHolder.primaryQueue.reset((byte) -9);
		RenderQueueHolder.lastEventTime = -3107731204445622871L;
		RenderQueueHolder.dirty = true;
	}

	static final void pushEntryValue(ScriptState state, byte dummy) {
		// Chooses secondary or primary bounds by the state's flag, then pushes a scaled value from
		// that bounds' component.
		ComponentNode node = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -616533103 * node.textureRatio;
	}

	static final void pushClientFlag(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.clientFlag ? 1 : 0;
	}

	public static boolean isKnownPlayerName(String string, int dummy) {
		if (string == null) {
			return false;
		}
		for (int index = 0; index < client.entryCount * -1159569307; index++) {
			if (string.equalsIgnoreCase((client.playerNameEntries[index].name))) {
				return true;
			}
		}
		// Checked only after no stored entry matched.
		if (string.equalsIgnoreCase(CipherUtils.localPlayer.displayName)) {
			return true;
		}
		return false;
	}

	static final void drawMapRegion(int x, int y, int width, int height, int dummy) {
		// Drawing calls run in this fixed order for the same region.
		ConnectionRemover.drawMinimapMarker(Renderer.renderContext, (byte) 93);
		SignedIndex.drawAreaLabels(x, y, width, height, 256, 256, (byte) 14);
		ChunkedFileResource.drawEntityOverlays(x, y, width, height, 256, 256, -1731141360);
		MapOverlayLayer.drawLayer(x, y, width, height, 256, 256, (byte) -71);
		KeyedListMap.drawMarker(x, y, width, height, (byte) 1);
	}

}
