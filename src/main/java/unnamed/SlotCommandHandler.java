/*
 * Removes and cancels the task at a slot index that is read from a BufferReader when the handler
 * is built. apply, finish and prepare all do this same work, and only apply wraps runtime
 * failures. Static script helpers release a slot's loaded data unless it is flagged active, and
 * route a command with a string to a log, the input text or a dialog. They also push the local
 * player's index and start a background worker thread from the pending script settings.
 */
package unnamed;

public class SlotCommandHandler implements Operation {
	final OperationList owner;
	final int index;

	@Override
	public void apply(WidgetData data, int unused) {
		try {
			// The task is fetched before removeTask, so a reference is still held for cancel after
			// the task leaves the data.
			Task q = data.getTaskView((short) 2058).get(index * -272066969);
			data.removeTask(-272066969 * index, (byte) -119);
			q.cancel((byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ff.x(" + ')');
		}
	}

	@Override
	public void finish(WidgetData data) {
		Task q = data.getTaskView((short) 14576).get(index * -272066969);
		data.removeTask(-272066969 * index, (byte) -6);
		q.cancel((byte) 0);
	}

	@Override
	public void prepare(WidgetData data) {
		Task q = data.getTaskView((short) 22322).get(index * -272066969);
		data.removeTask(-272066969 * index, (byte) -46);
		q.cancel((byte) 0);
	}

	SlotCommandHandler(OperationList ownerRef, BufferReader reader) {
		try {
			owner = ownerRef;
			int value = reader.readUnsignedShort((byte) 0);
			index = -1289214633 * value;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ff.<init>(" + ')');
		}
	}

	static void releaseEntry(int slot, int unused) {
		try {
			// A slot of -1 or an active flag returns early, so only an inactive slot is unloaded
			// and has its widget type cleared.
			if (slot == -1) return;
			boolean active = ToggleState.flags[slot];
			if (active) return;
			FontBase.slotLoader.unload(slot, (byte) 103);
			PlaneTable.widgetTypes[slot] = null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ff.s(" + ')');
		}
	}

	static final void executeCommand(ScriptState state, int unused) {
		try {
			// pops two ints and one string
			state.intStackSize -= -1148573574;
			int command = state.intStack[-177921259 * state.intStackSize];
			// command sits one slot below secondaryId, so it was pushed first.
			int secondaryId = state.intStack[1 + state.intStackSize * -177921259];
			state.stringStackSize -= 489510131;
			String title = (String) state.stringStack[717743163 * state.stringStackSize];
			// Commands 99 and 98 use only the title; any other command opens a dialog carrying the
			// command, secondaryId and title.
			if (99 == command) ObjectCache.appendTimestampedLog(title, (byte) 37);
			else if (98 == command) ClientConstants.setInputText(title, 987569446);
			else ClientHost.openDialog(command, secondaryId, "", "", "", title, null, -489833124);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ff.vk(" + ')');
		}
	}

	static final void pushPlayerIndex(ScriptState state, byte unused) {
		try {
			state.intStackSize += 1573196861;
			// Pushes -1 when there is no local player.
			state.intStack[state.intStackSize * -177921259 - 1] = null == client.localPlayer ? -1 : client.localPlayer.index * -1411824739;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ff.ban(" + ')');
		}
	}

	static void startWorker(int unused) {
		try {
			// Without pending scripts no worker is created and no thread is started.
			if (null == ScriptHandler.pendingScripts) return;
			ClientLoader.worker = new TrackPlayer2();
			// Both config lookups use the same key, and the worker is fully initialized before its
			// thread starts running it.
			ClientLoader.worker.initialize(8874084147489524733L * LinkedNodeIterator.serialNumber, ScriptHandler.pendingScripts.config.lookup(Constants.workerKey, 1842221843), ScriptHandler.pendingScripts.config.lookup(Constants.workerKey, 1540486868), -232084265 * ScriptHandler.pendingScripts.slot, ScriptHandler.pendingScripts, -1308774160);
			FaceGroup.workerThread = new Thread(ClientLoader.worker, "");
			FaceGroup.workerThread.start();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ff.h(" + ')');
		}
	}
}
