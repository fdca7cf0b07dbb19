/*
 * Decodes one group of files into ModelFaceData2 entries, each bound to a SkinDefinition base
 * whose id is read from the file's own bytes. Group files come from the static
 * RenderBenchmark.clock and base data from the static entryStore, so a setStores method must run
 * before loading. loadEntries is meant to be polled: it returns false while the group or any base
 * is unavailable, and decodes once all are present. The flag queries need a prior true return.
 */
package com.allabex;

public class EntryLoader extends DualNode {
	/**
	 * Null until loading finishes; sized by the group's file count and indexed by file id, so ids
	 * missing from the group's id list leave null slots.
	 */
	ModelFaceData2[] entries;
	/**
	 * Fetched bytes, in the order of getFileIdsByGroup, held across polls while bases are still
	 * pending and set to null once decoding is done.
	 */
	byte[][] rawEntries;
	int groupId;
	static GameClock entryStore;

	/**
	 * Like the other flag queries, this throws NullPointerException until loadEntries has returned
	 * true, because entries is still null.
	 */
	public boolean isEntryReady(int i) {
		return entries[i].hasType8to10;
	}

	public boolean isEntryReadyFor(int i, byte b) {
		return entries[i].hasType8to10;
	}

	/**
	 * Each setStores variant replaces both stores for every loader at once; loading synchronizes
	 * on both, so neither may be null.
	 */
	public static void setStores(GameClock store, GameClock newEntryStore,
			int i) {
		RenderBenchmark.clock = store;
		entryStore = newEntryStore;
	}

	public boolean isEntryLoaded(int i, int extra) {
		return entries[i].hasType7;
	}

	public boolean isEntryVisible(int i, int extra) {
		return entries[i].hasType5;
	}

	public static void setStores2(GameClock store,
			GameClock newEntryStore, int i) {
		RenderBenchmark.clock = store;
		entryStore = newEntryStore;
	}

	public boolean loadEntries() {
		if (entries != null)
			return true;
		// The group's bytes are fetched only once; if the group is not loaded yet the call returns
		// false and the next poll retries.
		if (null == rawEntries) {
			synchronized (RenderBenchmark.clock) {
				if (!RenderBenchmark.clock.isGroupLoaded(groupId
						* -1904286689, (byte) 0))
					return false;
				int[] fileIds = (RenderBenchmark.clock.getFileIdsByGroup(
						-1904286689 * groupId, -1785267805));
				rawEntries = new byte[fileIds.length][];
				for (int i = 0; i < fileIds.length; i++)
					rawEntries[i] = (RenderBenchmark.clock.getFileData(
							groupId * -1904286689, fileIds[i], -1924200767));
			}
		}
		// Using &= instead of returning early asks entryStore for every file's base on each pass,
		// not just up to the first missing one.
		boolean allLoaded = true;
		for (int i = 0; i < rawEntries.length; i++) {
			byte[] entryData = rawEntries[i];
			Buffer buffer = new Buffer(entryData);
			buffer.position = 1559713579;
			int baseId = buffer.getShortLEF((byte) 0);
			synchronized (entryStore) {
				allLoaded &= entryStore.requestGroupFileD(baseId, 1371772669);
			}
		}
		if (!allLoaded)
			return false;
		// Holds the bases built during this call, so files naming the same base id share one
		// SkinDefinition; four files with base ids 12, 12, 40, 12 build only two.
		NodeRing2 bases = new NodeRing2();
		int[] fileIds;
		synchronized (RenderBenchmark.clock) {
			entries = (new ModelFaceData2[RenderBenchmark.clock
					.getFileCount(-1904286689 * groupId, -1447690869)]);
			fileIds = (RenderBenchmark.clock.getFileIdsByGroup(
					groupId * -1904286689, -1785267805));
		}
		for (int i = 0; i < fileIds.length; i++) {
			byte[] entryData = rawEntries[i];
			Buffer buffer = new Buffer(entryData);
			buffer.position = 1559713579;
			int baseId = buffer.getShortLEF((byte) 0);
			SkinDefinition base = null;
			for (SkinDefinition candidate = (SkinDefinition) bases
					.previousNode(647671430); candidate != null; candidate = ((SkinDefinition) bases
					.cursorPrevious(-327739722))) {
				if (candidate.version * 1087868899 == baseId) {
					base = candidate;
					break;
				}
			}
			// On a miss the base is built under the entryStore lock and linked into the ring, so
			// later files with that id reuse it.
			if (null == base) {
				synchronized (entryStore) {
					base = new SkinDefinition(baseId,
							entryStore.getSingleFile(baseId, -225973761));
				}
				bases.linkFirst(base, (byte) -66);
			}
			entries[fileIds[i]] = new ModelFaceData2(entryData,
					base);
		}
		rawEntries = null;
		return true;
	}

	public static void setStores3(GameClock store,
			GameClock newEntryStore, int i) {
		RenderBenchmark.clock = store;
		entryStore = newEntryStore;
	}

	public static void setStores4(GameClock store,
			GameClock newEntryStore, int i) {
		RenderBenchmark.clock = store;
		entryStore = newEntryStore;
	}

	/**
	 * Repeats the two phases of loadEntries step for step and does not read its int argument, so a
	 * change to one method belongs in both.
	 */
	public boolean loadEntriesFor(int i) {
		if (entries != null)
			return true;
		if (null == rawEntries) {
			synchronized (RenderBenchmark.clock) {
				if (!RenderBenchmark.clock.isGroupLoaded(groupId
						* -1904286689, (byte) 0))
					return false;
				int[] fileIds = (RenderBenchmark.clock.getFileIdsByGroup(
						-1904286689 * groupId, -1785267805));
				rawEntries = new byte[fileIds.length][];
				for (int r = 0; r < fileIds.length; r++)
					rawEntries[r] = (RenderBenchmark.clock.getFileData(
							groupId * -1904286689, fileIds[r], -1399199730));
			}
		}
		boolean allLoaded = true;
		for (int j = 0; j < rawEntries.length; j++) {
			byte[] entryData = rawEntries[j];
			Buffer buffer = new Buffer(entryData);
			buffer.position = 1559713579;
			int baseId = buffer.getShortLEF((byte) 0);
			synchronized (entryStore) {
				allLoaded &= entryStore.requestGroupFileD(baseId, -964431194);
			}
		}
		if (!allLoaded)
			return false;
		NodeRing2 bases = new NodeRing2();
		int[] fileIds;
		synchronized (RenderBenchmark.clock) {
			entries = (new ModelFaceData2[RenderBenchmark.clock
					.getFileCount(-1904286689 * groupId, -1677868094)]);
			fileIds = (RenderBenchmark.clock.getFileIdsByGroup(
					groupId * -1904286689, -1785267805));
		}
		for (int index = 0; index < fileIds.length; index++) {
			byte[] entryData = rawEntries[index];
			Buffer buffer = new Buffer(entryData);
			buffer.position = 1559713579;
			int baseId = buffer.getShortLEF((byte) 0);
			SkinDefinition base = null;
			for (SkinDefinition candidate = (SkinDefinition) bases
					.previousNode(647671430); candidate != null; candidate = ((SkinDefinition) bases
					.cursorPrevious(235881496))) {
				if (candidate.version * 1087868899 == baseId) {
					base = candidate;
					break;
				}
			}
			if (null == base) {
				synchronized (entryStore) {
					base = new SkinDefinition(baseId,
							entryStore.getSingleFile(baseId, 9045600));
				}
				bases.linkFirst(base, (byte) -43);
			}
			entries[fileIds[index]] = new ModelFaceData2(entryData,
					base);
		}
		rawEntries = null;
		return true;
	}

	public boolean isEntryActive(int i) {
		return entries[i].hasType5;
	}

	public boolean isEntryPlayable(int i) {
		return entries[i].hasType5;
	}

	public boolean isEntryLoadedAt(int i) {
		return entries[i].hasType7;
	}

	public EntryLoader(int i) {
		groupId = i * 1945606111;
	}

	public boolean isEntryReadyAt(int i) {
		return entries[i].hasType8to10;
	}

	public boolean isEntryReadyNow(int i) {
		return entries[i].hasType8to10;
	}

	/**
	 * Pops the top string from the script object stack, drops its last character when
	 * popStringArgs returns non-null, then hands it to buildScriptArgs.
	 */
	static final void runStringOp(ComponentNode component,
			ParamSet paramSet, ScriptState state, byte b) {
		String string = ((String) state.objectStack[((state.objectStackSize -= 489510131)
				* 717743163)]);
		if (ScriptOpcodes3.popStringArgs(string, state, 1425306024) != null)
			string = string.substring(0, string.length() - 1);
		TileDrawer.buildScriptArgs(string, state, 1907690831);
	}
}
