/*
 * Supplies five script-backed values for a ScriptKeys entry, returning -1 unless the client's
 * script is neither the invalid sentinel nor the none sentinel. Three static helpers sit alongside
 * them. resetEntries clears the cache-holder tables and then reshows the entry that was current.
 * insertSorted puts a node into the global entry list by sort key. runFrame executes the script
 * state's active frame.
 */
package unnamed;

final class ScriptKeyFilterB extends ScriptKeys {

	@Override
	Object get(GameClient gameClient, int dummy) {
		try {
			// Both sentinels are checked by identity before getValue is called. The five getters
			// differ only in the constant they pass.
			return ObjectModel.invalid != gameClient.script && gameClient.script != ObjectModel.none ? gameClient.script.getValue(-1041264407) : -1;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aii.g(").append(')').toString());
		}
	}

	@Override
	Object evaluate(GameClient gameClient) {
		return ObjectModel.invalid != gameClient.script && gameClient.script != ObjectModel.none ? gameClient.script.getValue(1872617365) : -1;
	}

	@Override
	Object resolve(GameClient gameClient) {
		return ObjectModel.invalid != gameClient.script && gameClient.script != ObjectModel.none ? gameClient.script.getValue(1014359057) : -1;
	}

	@Override
	Object lookup(GameClient gameClient) {
		return ObjectModel.invalid != gameClient.script && gameClient.script != ObjectModel.none ? gameClient.script.getValue(-1612970782) : -1;
	}

	@Override
	Object fetch(GameClient gameClient) {
		return ObjectModel.invalid != gameClient.script && gameClient.script != ObjectModel.none ? gameClient.script.getValue(-35883702) : -1;
	}

	ScriptKeyFilterB(KeyCategory category, int index, boolean readable, boolean writable) {
		super(category, index, readable, writable, null);
	}

	/**
	 * The current entry's id is read before anything is cleared, because the clearing loop and the
	 * null assignment erase it. -1 means no entry was current, and then nothing is reshown.
	 */
	static void resetEntries(short dummy) {
		try {
			int previousId = -1;
			if (null != CacheHolder.currentEntry) {
				previousId = -1442856337 * CacheHolder.currentEntry.id;
			}

			ArchiveLoader2.clearAll(1549149188);

			// Covers exactly the 3 by 5 block of both tables; any cells outside that block are
			// left as they were.
			for (int row = 0; row < 3; ++row) {
				for (int column = 0; column < 5; ++column) {
					CacheHolder.firstEntries[row][column] = null;
					CacheHolder.secondEntries[row][column] = null;
				}
			}

			CacheHolder.currentEntry = null;
			if (-1 != previousId) {
				Options.showEntry(previousId, -1, -1, false, 1900973289);
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aii.dx(").append(')').toString());
		}
	}

	// Inserts the node before the first entry it should precede, or appends it
	static void insertSorted(ChildNode node, byte dummy) {
		try {
			node.resetNode(602240707);

			boolean inserted = false;

			// The scan stops at the first entry the new node should precede, so the node goes in
			// front of it. If the list is empty or no entry qualifies, the node is appended at the
			// end.
			for (ChildNode current = (ChildNode) ClientGlobals.entryList.first(1409258543); null != current; current = (ChildNode) ClientGlobals.entryList.next(1914152851)) {
				if (TextAlignment.isPreferredOrder(node.getSortKey((byte) 0), current.getSortKey((byte) 0), 1335999949)) {
					Expirer.insertNode(node, current, -1510949151);
					inserted = true;
					break;
				}
			}

			if (!inserted) {
				ClientGlobals.entryList.add(node, -1136424599);
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aii.v(").append(')').toString());
		}
	}

	static final void runFrame(ScriptState state, byte dummy) {
		try {
			// useSecondary selects which of the two frames runs; its id and slot are passed to
			// ScriptRunner.executeFrame together with the state.
			ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
			ScriptRunner.executeFrame(frame.id, frame.slot, state, (byte) 100);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aii.mx(").append(')').toString());
		}
	}
}
