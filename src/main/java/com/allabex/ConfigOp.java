/*
 * Parses one operation kind from a ScriptOpSet stream. The constructor reads a little-endian short
 * slot and then a WidgetData from the buffer, and each of prepare, apply and finish writes that
 * same data into the group's entry for the slot. The static helpers push four values describing a
 * list entry, and feed argument strings into the chat console with an optional pause.
 */
package com.allabex;

public class ConfigOp implements Operation {
	ScriptOpSet owner;
	WidgetData data;
	int opSlot;
	public static JvmVendorInfo vendorInfo;

	@Override
	public void prepare(ConfigGroup g) {
		g.replaceEntry(394363855 * opSlot, data, (byte) 90);
	}

	@Override
	public void apply(ConfigGroup g, int i) {
		g.replaceEntry(394363855 * opSlot, data, (byte) 34);
	}

	@Override
	public void finish(ConfigGroup g) {
		g.replaceEntry(394363855 * opSlot, data, (byte) 65);
	}

	/**
	 * The slot must be read before the widget data because that is the buffer's layout; swapping
	 * the two reads would misparse both.
	 */
	ConfigOp(ScriptOpSet _owner, Buffer buf) {
		owner = _owner;
		opSlot = buf.getShortLEF((byte) 0) * -1175149777;
		data = new WidgetData(buf, false, false, _owner.services);
	}

	/**
	 * Pushes one int, then three objects in the order label, status, sub text, so a caller popping
	 * the object stack gets the sub text first.
	 */
	static final void pushInfo(ScheduledEvent nameListEntry, ScriptState script, int i) {
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = VarDefinitionProvider.classifyItem(nameListEntry, -323306944);
		script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = EventType.getNameOrEmpty(nameListEntry, 1754467054);
		script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = NodeDefinition.getStatusText(nameListEntry, -1037266790);
		script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = ScriptStackOps.getSubText(nameListEntry, 1423194893);
	}

	/**
	 * With a single argument, appends it to the current input and moves the cursor by its length
	 * without submitting. With more, submits each argument in turn until one starts with "pause".
	 * That argument stores the whole array, the index after it and a resume time, then returns so
	 * the rest can run later. "pause 10" waits 10 seconds; a bare "pause" makes substring(6)
	 * throw, which is caught and leaves the 5-second default.
	 */
	static void runArgs(String[] args, int i) {
		if (args.length > 1) {
			for (int index = 0; index < args.length; index++) {
				if (args[index].startsWith("pause")) {
					int seconds = 5;
					try {
						seconds = Integer.parseInt(args[index].substring(6));
					} catch (Exception e) {
						/* empty */
					}
					BackgroundCache.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 83);
					CommandScript.pendingCommands = args;
					// Stores index + 1 so that resuming starts after the pause argument instead of
					// pausing again.
					ChatConsole.pendingCommandIndex = -222360355 * (1 + index);
					ChatConsole.pauseUntil = (((SyncedClock.currentTimeMillisSyncedAlt(-2140533467)) + seconds * 1000) * -4676746513610280227L);
					return;
				}
				ChatConsole.inputText = args[index];
				SlotTable.submitChatInput(false, (byte) 2);
			}
		} else {
			ChatConsole.inputText = ChatConsole.inputText + args[0];
			ChatConsole.cursorPosition += -313998243 * args[0].length();
		}
	}

	static final void noOp(ScriptState script, byte i) {
		/* empty */
	}
}
