/*
 * A CameraEffect read from a Buffer that stores its value in SceneSequence.nodeTable under its
 * key. onStart, apply, onTick and onStop all perform the same upsert: an existing IntNode is
 * overwritten, and a missing one is inserted. The file also holds two static helpers. One opens a
 * preferences file through a chain of fallbacks. The other writes a value into a cached bit-field
 * variable and queues a refresh.
 */
package com.allabex;

import java.io.File;
import java.io.IOException;

public class TimedEntryTask extends CameraEffect {

	final long key;
	final int value;

	@Override
	public void onStart() {
		// Lookup and insert use the same key expression, so whichever hook runs later finds the
		// node made by an earlier one and overwrites it instead of adding another.
		IntNode node = (IntNode)SceneSequence.nodeTable.getNode(this.key * 1438374433877423983L);
		if(node != null) {
			node.value = -708109421 * this.value;
		} else {
			SceneSequence.nodeTable.insert(new IntNode(1393616563 * this.value), this.key * 1438374433877423983L);
		}

	}

	@Override
	public void apply(int dummy) {
		try {
			IntNode node = (IntNode)SceneSequence.nodeTable.getNode(this.key * 1438374433877423983L);
			if(node != null) {
				node.value = -708109421 * this.value;
			} else {
				SceneSequence.nodeTable.insert(new IntNode(1393616563 * this.value), this.key * 1438374433877423983L);
			}

		} catch (RuntimeException e) {
			// Wraps any runtime failure with this method's tag before rethrowing.
			throw TypeCode.wrapRuntimeException(e, "afa.i(" + ')');
		}
	}

	@Override
	public void onStop() {
		IntNode node = (IntNode)SceneSequence.nodeTable.getNode(this.key * 1438374433877423983L);
		if(node != null) {
			node.value = -708109421 * this.value;
		} else {
			SceneSequence.nodeTable.insert(new IntNode(1393616563 * this.value), this.key * 1438374433877423983L);
		}

	}

	TimedEntryTask(Buffer reader, boolean extended) {
		super(reader);
		// The id is read as a 16-bit value. When extended is true, bit 32 is set (4294967296 =
		// 2^32), so id 5 becomes 0x100000005 and cannot collide with the plain id 5.
		int id = reader.getShortLEF((byte) 0);
		if(extended) {
			this.key = (4294967296L | (long)id) * -7232797242309556337L;
		} else {
			this.key = (long)id * -7232797242309556337L;
		}

		this.value = reader.getIntReversed((byte) 56) * 1861105787;
	}

	@Override
	public void onTick() {
		IntNode node = (IntNode)SceneSequence.nodeTable.getNode(this.key * 1438374433877423983L);
		if(node != null) {
			node.value = -708109421 * this.value;
		} else {
			SceneSequence.nodeTable.insert(new IntNode(1393616563 * this.value), this.key * 1438374433877423983L);
		}

	}

	/**
	 * Tries three files in order. First, preferences<suffix>.dat in the cache directory if it
	 * exists. Second, the shared file in the user home, if ignoreShared is false and it exists.
	 * Third, it opens the cache-directory file whether or not it exists. An IOException on the
	 * first two attempts falls through silently. On the last attempt it becomes a
	 * RuntimeException, which the outer catch wraps.
	 */
	public static FileOutput openPreferencesFile(String suffix, String gameName, boolean ignoreShared, int dummy) {
		try {
			File file = new File(AnimationEngine.cacheDirectory, "preferences" + suffix + ".dat");
			if(file.exists()) {
				try {
					FileOutput dataFile = new FileOutput(file, "rw", 10000L);
					return dataFile;
				} catch (IOException ignored) {
				}
			}

			String modeSuffix = "";
			// The mode suffix is chosen from LinkList.nodeCounter times a constant: 33 gives
			// "_rc", 34 gives "_wip", and any other value gives no suffix.
			if(33 == -1247140355 * LinkList.nodeCounter) {
				modeSuffix = "_rc";
			} else if(-1247140355 * LinkList.nodeCounter == 34) {
				modeSuffix = "_wip";
			}

			// The shared file name joins gameName, suffix and the mode suffix, so each combination
			// gets its own file in the user's home directory.
			File sharedFile = new File(CacheEntry2.userHome, "examplesoft_" + gameName + "_preferences" + suffix + modeSuffix + ".dat");
			if(!ignoreShared && sharedFile.exists()) {
				try {
					FileOutput sharedDataFile = new FileOutput(sharedFile, "rw", 10000L);
					return sharedDataFile;
				} catch (IOException ignored) {
				}
			}

			try {
				FileOutput fallback = new FileOutput(file, "rw", 10000L);
				return fallback;
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "afa.s(" + ')');
		}
	}

	/**
	 * Looks up the BitField for id and the PendingChange for that variable's cache manager. On a
	 * cache miss, value1 is first loaded from the stored-value accessor. The variable's bits are
	 * then set inside value1 and a refresh is queued. A DecodeException is reported with the id as
	 * text and not rethrown.
	 */
	static void loadCacheEntry(int id, int value, short dummy) {
		try {
			BitField variable = (BitField)UiRefresher.cache.getEntry(id, (byte) 71);
			PendingChange command = WidgetLoader.lookupCachedEntry(1, variable.cacheManager.id * -654499441);

			try {
				if(PendingChange.cacheMiss) {
					command.value1 = 1884626057 * MovementQueue.storedValueAccessor.computeScore(variable.cacheManager, (byte) 94);
				}

				command.value1 = 1884626057 * variable.setBitsChecked(command.value1 * 567089593, value, -1553268268);
				command.refreshQueued((short) 256);
			} catch (DecodeException e) {
				AdaptiveLevelSetting.reportClientError("" + id, e, -1566192700);
			}

		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "afa.aj(" + ')');
		}
	}
}
