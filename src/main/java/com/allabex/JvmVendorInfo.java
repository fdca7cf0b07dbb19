/*
 * Builds and serves a table of EntityDefinition2 records, one per file fetched through
 * GameClock.getFileData with 0 as the first argument. The constructor stores the file count and
 * builds the table, and each getter makes sure the table exists before indexing it. A slot stays
 * null when its file has no data or its decode throws. sortStrings is a separate quicksort that
 * keeps a parallel index array in step with the strings.
 */
package com.allabex;

public class JvmVendorInfo {
	EntityDefinition2[] definitions;
	/**
	 * Static, so it is shared by every instance. After the first load, an instance that has no
	 * table yet still builds its own.
	 */
	static boolean needsLoad = true;
	int entryCount;
	GameClock gameClock;

	public static String vendor;

	/**
	 * Returns early only when needsLoad is false and this instance already has a table; otherwise
	 * it clears the shared flag and rebuilds every slot.
	 */
	void loadEntries(byte bool) {
		if (!needsLoad && definitions != null) {
			return;
		}
		needsLoad = false;
		definitions = new EntityDefinition2[entryCount * 418398417];
		for (int index = 0; index < entryCount * 418398417; index++) {
			Buffer stream = new Buffer(gameClock.getFileData(0, index, -1824620566));
			// A null buffer leaves the slot null without decoding.
			if (null == stream.buffer) {
				definitions[index] = null;
			} else {
				try {
					EntityDefinition2 entry = new EntityDefinition2();
					entry.decodeAt(index, stream, (short) 9719);
					definitions[index] = entry;
				} catch (Exception ex) {
					definitions[index] = null;
				}
			}
		}
	}

	/**
	 * Checks only needsLoad, so once any instance has loaded, this returns even if this instance's
	 * definitions is still null.
	 */
	void loadEntriesA() {
		if (!needsLoad) {
			return;
		}
		needsLoad = false;
		definitions = new EntityDefinition2[entryCount * 418398417];
		for (int index = 0; index < entryCount * 418398417; index++) {
			Buffer stream = new Buffer(gameClock.getFileData(0, index, -1293631832));
			if (null == stream.buffer) {
				definitions[index] = null;
			} else {
				try {
					EntityDefinition2 entry = new EntityDefinition2();
					entry.decodeAt(index, stream, (short) 1635);
					definitions[index] = entry;
				} catch (Exception ex) {
					definitions[index] = null;
				}
			}
		}
	}

	/**
	 * entryCount must be set before loadEntries runs, because the table length is derived from it.
	 */
	public JvmVendorInfo(GameClock clock) {
		gameClock = clock;
		entryCount = (clock.getFileCount(0, -48145041) * -252700623);
		loadEntries((byte) 92);
	}

	/**
	 * An out-of-range entry throws ArrayIndexOutOfBoundsException, and a slot that failed to
	 * decode returns null.
	 */
	public EntityDefinition2 getDefinition(int entry) {
		loadEntries((byte) 112);
		return definitions[entry];
	}

	public EntityDefinition2 getDefinitionAlt(int entry) {
		loadEntries((byte) 13);
		return definitions[entry];
	}

	void loadEntriesB() {
		if (!needsLoad) {
			return;
		}
		needsLoad = false;
		definitions = new EntityDefinition2[entryCount * 418398417];
		for (int index = 0; index < entryCount * 418398417; index++) {
			Buffer stream = new Buffer(gameClock.getFileData(0, index, -1440098888));
			if (null == stream.buffer) {
				definitions[index] = null;
			} else {
				try {
					EntityDefinition2 entry = new EntityDefinition2();
					entry.decodeAt(index, stream, (short) 8351);
					definitions[index] = entry;
				} catch (Exception ex) {
					definitions[index] = null;
				}
			}
		}
	}

	public EntityDefinition2 getDefinitionAt(int entry, byte bool) {
		loadEntries((byte) 119);
		return definitions[entry];
	}

	/**
	 * Sorts strings[low..high] and applies every swap to indices as well; for example, [b,a,c]
	 * puts pivot a at the end, moves nothing before it, then places a at 0 and recurses on 1..2.
	 */
	static void sortStrings(String[] strings, int[] indices, int low, int high, int bool) {
		if (low >= high) {
			return;
		}
		int mid = (high + low) / 2;
		int store = low;
		String pivot = strings[mid];
		strings[mid] = strings[high];
		strings[high] = pivot;
		int pivotIndex = indices[mid];
		indices[mid] = indices[high];
		indices[high] = pivotIndex;
		for (int scan = low; scan < high; scan++) {
			// A null pivot moves every element left, and null strings otherwise stay right; at odd
			// scan positions, strings equal to the pivot also move left.
			if (pivot == null || strings[scan] != null && strings[scan].compareTo(pivot) < (scan & 0x1)) {
				String tmpString = strings[scan];
				strings[scan] = strings[store];
				strings[store] = tmpString;
				int tmpIndex = indices[scan];
				indices[scan] = indices[store];
				indices[store++] = tmpIndex;
			}
		}
		strings[high] = strings[store];
		strings[store] = pivot;
		indices[high] = indices[store];
		indices[store] = pivotIndex;
		sortStrings(strings, indices, low, store - 1, -849281472);
		sortStrings(strings, indices, 1 + store, high, -852384237);
	}

	static final void clearCache(ScriptState script, int bool) {
		FadeCalculator.clearCaches(-676435793);
	}

	public static void lookupAndUpdate(int key, int bool) {
		WidgetLoader.lookupCachedEntry(21, key).submit(-1815403027);
	}
}
