/*
 * Defines three fixed queue instances, each with an id and an index, and linear lookups by id over
 * the array that DefinitionCache3_Sub22.defaultLayers supplies, along with script handlers working
 * on ScriptState stacks. Both fields are stored multiplied by constants, and the lookups compare
 * after a second multiplication.
 */
package com.allabex;

public class PacketQueue {
	static PacketQueue queue0;

	static PacketQueue queue2;

	static PacketQueue queue1;

	int id;
	public int index;

	static {
		queue0 = new PacketQueue(0, 4);
		queue2 = new PacketQueue(2, 6);
		queue1 = new PacketQueue(1, 5);
	}

	static PacketQueue[] getAllValues() {
		// Builds a new array on each call, in the order queue1, queue2, queue0.
		return (new PacketQueue[]{queue1, queue2, queue0});
	}

	/**
	 * Finds a PacketQueue by its id.
	 * 
	 * @param index the id of the queue
	 * @return the PacketQueue with the given id, or null if not found
	 */
	public static PacketQueue findById(int index) {
		// defaultLayers is called on every lookup and scanned in its own order, so with duplicate
		// ids the first entry wins.
		PacketQueue[] queueValues = DefinitionCache3_Sub22.defaultLayers((byte) -78);
		for (int i = 0; i < queueValues.length; ++i) {
			PacketQueue queue = queueValues[i];
			if (index == queue.id * 1431664725) {
				return queue;
			}
		}
		return null;
	}

	public static PacketQueue findByIdFallback(int index) {
		PacketQueue[] queueValues = DefinitionCache3_Sub22.defaultLayers((byte) 8);
		for (int i = 0; i < queueValues.length; ++i) {
			PacketQueue queue = queueValues[i];
			if (index == queue.id * 1431664725) {
				return queue;
			}
		}
		return null;
	}

	PacketQueue(int id, int infoId) {
		this.id = -1815362307 * id;
		this.index = infoId * -1129812147;
	}

	static final void pushStringLookupOp(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (state.activeEntry
				.findIndexOfName((String) (state.objectStack[(state.objectStackSize -= 489510131) * 717743163]), 2061822365));
	}

	public static void waitForResponse(ScriptFrameNode event, byte dummy) {
		ClientFlags2.runClientScript(event, 500000, (short) 417);
	}

	static final void pushLogoutOp(ScriptState state, int dummy) {
		// The value taken from intStack is written to the scriptOption setting before the sprite
		// preload runs and before settingsDirty is cleared.
		CacheManager.settingsStore.setValue(CacheManager.settingsStore.scriptOption,
				state.intStack[(state.intStackSize -= 1573196861) * -177921259], -765060884);
		SpriteBatchShader.preloadSpriteData((byte) 33);
		client.settingsDirty = false;
	}

	static final void popIntOp(ScriptState state, int dummy) {
		// Only steps longStackSize down; nothing is read from the long stack.
		state.longStackSize -= 1150106627;
	}

	static final void pushTextWidthOp(ComponentNode widget, ScriptState state, byte dummy) {
		BitmapFont font = widget.loadModelB(ClampedSetting.entries, client.toolkit, 1903231640);
		// y is taken first and x second, so a script must push x before y.
		int y = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		int x = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		int textWidth = font.getOffsetAt(widget.label, 973396559 * widget.spareCounterD, -610963035 * widget.ambientSoundId, x, y,
				SceneObject.resourceEntries, 1219000360);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = textWidth;
	}
}
