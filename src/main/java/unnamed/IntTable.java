/*
 * Loads parallel key and value int arrays from a named archive entry, and also hosts static script
 * handlers that push clock or config values onto the script int stack or reset the caches.
 * loadTable reads a record count, sizes a table through the constructor, then fills slots in
 * order, optionally dropping flagged records.
 */
package unnamed;

public class IntTable {

	public int[] keys;

	public int[] values;

	public int count;

	/**
	 * Returns an empty table when the name lookup gives -1 or the read gives null, so callers get
	 * a table rather than null on a missing entry.
	 */
	public static IntTable loadTable(SpawnParams archive, String name, boolean includeFlagged) {
		int fileId = archive.indexOf(name, -892144780);

		if (fileId == -1) {

			return new IntTable(0);
		} else {
			byte[] bytes = archive.read(fileId, 1, -1543139694);

			if (null == bytes) {

				return new IntTable(0);
			} else {
				BufferReader buffer = new BufferReader(bytes);
				int size = buffer.readShort((byte) 0);
				IntTable table = new IntTable(size);
				int index = 0;

				// Each record is an int key, a short value and a one-byte flag. A record flagged 1
				// is still read but, unless includeFlagged, only shrinks count; index stays put,
				// so the next kept record fills that slot. The arrays keep their constructed
				// length, so slots past the final count stay zero.
				while (index < table.count * -1581531259) {
					int key = buffer.readInt((byte) -26);
					int value = buffer.readShort((byte) 0);
					int flag = buffer.readUByte(1557951557);

					if (!includeFlagged && 1 == flag) {
						table.count -= -1107402419;
					} else {
						table.keys[index] = key;
						table.values[index] = value;
						++index;
					}
				}

				return table;
			}
		}
	}

	public IntTable(int size) {
		try {
			this.count = size * -1107402419;
			this.keys = new int[this.count * -1581531259];
			this.values = new int[this.count * -1581531259];
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tt.<init>(" + ')');
		}
	}

	/**
	 * Pushes the current player's elapsed clock time, shifted right by three bits.
	 */
	static final void getFrameTicks(ScriptState scriptState, int unused) {
		try {
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = PlayerData.current.clock.elapsed(-1588109495) >> 3;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tt.yb(" + ')');
		}
	}

	/**
	 * Resets the primary cache, then clears the secondary and tertiary caches, in that order.
	 */
	static void resetCaches(int unused) {
		try {

			Caches.primaryCache.reset(-878038031);

			Caches.secondaryCache.clear(-797626044);

			Caches.tertiaryCache.clear(1272199543);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tt.i(" + ')');
		}
	}

	/**
	 * Pushes the id of the active config section.
	 */
	static final void pushStateId(ScriptState scriptState, int unused) {
		try {

			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ConfigSection.active.getId();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tt.ys(" + ')');
		}
	}
}
