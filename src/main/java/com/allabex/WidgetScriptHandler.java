/*
 * An operation that, at each of its three lifecycle callbacks, removes the ConfigGroup child entry
 * at a slot read from a buffer and resets it. The class also has static helpers that free slots,
 * dispatch script chat commands, push the active widget id and start a loader thread.
 */
package com.allabex;

public class WidgetScriptHandler implements Operation {
	int slotIndex;
	ScriptOpSet owner;

	WidgetScriptHandler(ScriptOpSet scriptOpSet, Buffer cacheNodeseg) {
		owner = scriptOpSet;
		slotIndex = (cacheNodeseg.getShortLEF((byte) 0) * -1289214633);
	}

	@Override
	public void apply(ConfigGroup group, int widgetIndex) {
		// The entry is fetched from a copy before removeChildEntry, so it can still be reset after
		// the group drops it.
		EnumEntry entry = (EnumEntry) group.getChildrenCopy((short) 2058).get(slotIndex * -272066969);
		group.removeChildEntry(slotIndex * -272066969, (byte) -119);
		entry.reset((byte) 0);
	}

	@Override
	public void finish(ConfigGroup group) {
		EnumEntry entry = (EnumEntry) group.getChildrenCopy((short) 14576).get(slotIndex * -272066969);
		group.removeChildEntry(slotIndex * -272066969, (byte) -6);
		entry.reset((byte) 0);
	}

	@Override
	public void prepare(ConfigGroup group) {
		EnumEntry entry = (EnumEntry) group.getChildrenCopy((short) 22322).get(slotIndex * -272066969);
		group.removeChildEntry(slotIndex * -272066969, (byte) -46);
		entry.reset((byte) 0);
	}

	static void releaseSlot(int slot, int i) {
		if (slot == -1) {
			return;
		}
		// Slot -1 means none, and flagged slots are kept; only other slots are freed and their
		// params cleared.
		if (ToggleState.flags[slot])
			return;
		RichTextRenderer.slots.free(slot, (byte) 103);
		Lookup.params[slot] = null;
	}

	static final void dispatchChatCommand(ScriptState state, int i) {
		// A single decrement covers both int arguments: type is read at the new base and arg just
		// above it. Type 99 goes to appendTimestampedLog and 98 to setCurrentString; only other
		// types open a dialog with arg.
		state.intStackSize -= -1148573574;
		int type = state.intStack[-177921259 * state.intStackSize];
		int arg = state.intStack[-177921259 * state.intStackSize + 1];
		String target = (String) ((state.objectStack[
				(state.objectStackSize -= 489510131) * 717743163]));

		if (99 == type)
			BackgroundCache.appendTimestampedLog(target, (byte) 37);
		else if (98 == type)
			ThrowableFormatter.setCurrentString(target, 987569446);
		else
			AppletHolder.showDialog(type, arg, "", "", "",
					target, null,
					-489833124);
	}

	static final void pushActiveWidgetId(ScriptState state, byte b) {
		state.intStack[((state.intStackSize += 1573196861) * -177921259 - 1)] = (client.activeComponent == null
				? -1
				: (-1411824739 * client.activeComponent.definitionId));
	}

	static void startRequestThread(int i) {
		// With no config nothing starts. Otherwise the fader is fully configured before
		// Thread.start, which makes that setup visible to the new thread.
		if (null == ConfigHolder.config)
			return;
		GameLoader.trackFader = new TrackFader();
		GameLoader.trackFader.configure(8874084147489524733L * CacheListIterator.cursorId,
				ConfigHolder.config.source.getText(TextRendererSub5.textTable, 1842221843),
				ConfigHolder.config.source.getText(TextRendererSub5.textTable, 1540486868),
				-232084265 * ConfigHolder.config.port, ConfigHolder.config, -1308774160);
		NodeLink.loadThread = new Thread(GameLoader.trackFader, "");
		NodeLink.loadThread.start();
	}
}
