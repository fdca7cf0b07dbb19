/*
 * Resolves a tile's sprite references from an int array against an IndexedStore, once per load
 * cycle. Each loading method unpacks a primary entry into an archive set, taken from the high 16
 * bits, and an entry, taken from the low 16. When options allow, it does the same for a secondary
 * entry, then ORs in flag bits from options and from what each set reports. The loaded field makes
 * repeat calls return true without work until a clearing method resets flags and both references.
 * Static helpers push an entry label or an OS check onto a script's stacks, or run an operation
 * for the chosen target.
 */
package unnamed;

public class TileState {

	/**
	 * Entry within primarySprite, the low 16 bits of the packed value, stored encoded.
	 */
	int spriteId;
	ArchiveSet primarySprite;
	/**
	 * Entry within secondarySprite, unpacked the same way.
	 */
	int secondaryIndex;
	boolean loaded;
	ArchiveSet secondarySprite;
	/**
	 * Bits set by loading: 0x20 on every success, 0x200 from options, and 0x80, 0x100 and 0x400
	 * when either set reports them.
	 */
	int flags;

	TileState() {
		try {
			loaded = false;
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aae.<init>(" + ')');
		}
	}

	final boolean load(IndexedStore store, LoadOptions options, int index,
			int secondaryPos, int[] is) {
		// A loaded tile returns true at once; its flags and references stay as they are.
		if (!loaded) {
			// An index past the array's end reports failure without touching any field.
			if (index >= is.length)
				return false;
			spriteId = -1717677755 * is[index];
			// The decoded packed value's high 16 bits pick the set, so 0x00030005 selects set 3
			// and keeps entry 5.
			primarySprite = store
					.getSet(-461399667 * spriteId >> 16, 1002812496);
			spriteId = (-461399667 * spriteId & 0xffff) * -1717677755;
			// A missing primary set leaves loaded false so a later call retries, though spriteId
			// has already been rewritten.
			if (primarySprite == null)
				return false;
			// The secondary is read only when options ask for it and the position is neither -1
			// nor past the end; otherwise secondarySprite keeps its previous value.
			if (options.loadSecondary && -1 != secondaryPos && secondaryPos < is.length) {
				secondaryIndex = -1118939173 * is[secondaryPos];
				secondarySprite = store.getSet(secondaryIndex * 1744161875
						>> 16, 1833339310);
				secondaryIndex = -1118939173
						* (1744161875 * secondaryIndex & 0xffff);
			}
			// Bits are ORed onto whatever flags already hold, so earlier bits persist until a
			// clearing method zeroes them.
			if (options.markExtended)
				flags = (-703003469 * flags | 0x200) * -999994757;
			if (primarySprite.hasFlag80(-461399667 * spriteId, -92442783))
				flags = -999994757 * (-703003469 * flags | 0x80);
			if (primarySprite.hasFlag100(-461399667 * spriteId, 1428400894))
				flags = -999994757 * (-703003469 * flags | 0x100);
			if (primarySprite.hasFlag400(-461399667 * spriteId, (byte) -33))
				flags = (-703003469 * flags | 0x400) * -999994757;
			if (null != secondarySprite) {
				if (secondarySprite
						.hasFlag80(1744161875 * secondaryIndex, -93988314))
					flags = -999994757 * (-703003469 * flags | 0x80);
				if (secondarySprite.hasFlag100(secondaryIndex * 1744161875,
						326309537))
					flags = -999994757 * (-703003469 * flags | 0x100);
				if (secondarySprite.hasFlag400(secondaryIndex * 1744161875,
						(byte) -32))
					flags = (-703003469 * flags | 0x400) * -999994757;
			}
			// 0x20 is added on every successful load, whatever the sets report.
			flags = -999994757 * (-703003469 * flags | 0x20);
			loaded = true;
			return true;
		}
		return true;
	}

	/**
	 * Returns the tile to its unloaded state so the next load call resolves sprites again;
	 * spriteId and secondaryIndex keep their values.
	 */
	final void clearState() {
		loaded = false;
		flags = 0;
		secondarySprite = null;
		primarySprite = null;
	}

	/**
	 * Same reset as clearState, with runtime failures wrapped.
	 */
	final void reset(int i) {
		try {
			loaded = false;
			flags = 0;
			secondarySprite = null;
			primarySprite = null;
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aae.i(" + ')');
		}
	}

	/**
	 * Same loading steps as load, including the early return and the flag rules.
	 */
	final boolean loadSprites(IndexedStore store, LoadOptions options, int index,
			int secondaryPos, int[] is) {
		if (!loaded) {
			if (index >= is.length)
				return false;
			spriteId = -1717677755 * is[index];
			primarySprite = store
					.getSet(-461399667 * spriteId >> 16, -228492780);
			spriteId = (-461399667 * spriteId & 0xffff) * -1717677755;
			if (primarySprite == null)
				return false;
			if (options.loadSecondary && -1 != secondaryPos && secondaryPos < is.length) {
				secondaryIndex = -1118939173 * is[secondaryPos];
				secondarySprite = store.getSet(secondaryIndex * 1744161875
						>> 16, 1089802503);
				secondaryIndex = -1118939173
						* (1744161875 * secondaryIndex & 0xffff);
			}
			if (options.markExtended)
				flags = (-703003469 * flags | 0x200) * -999994757;
			if (primarySprite.hasFlag80(-461399667 * spriteId, -288874877))
				flags = -999994757 * (-703003469 * flags | 0x80);
			if (primarySprite.hasFlag100(-461399667 * spriteId, -1092373944))
				flags = -999994757 * (-703003469 * flags | 0x100);
			if (primarySprite.hasFlag400(-461399667 * spriteId, (byte) -105))
				flags = (-703003469 * flags | 0x400) * -999994757;
			if (null != secondarySprite) {
				if (secondarySprite.hasFlag80(1744161875 * secondaryIndex, 1308122560))
					flags = -999994757 * (-703003469 * flags | 0x80);
				if (secondarySprite.hasFlag100(secondaryIndex * 1744161875, -929945537))
					flags = -999994757 * (-703003469 * flags | 0x100);
				if (secondarySprite
						.hasFlag400(secondaryIndex * 1744161875, (byte) -93))
					flags = (-703003469 * flags | 0x400) * -999994757;
			}
			flags = -999994757 * (-703003469 * flags | 0x20);
			loaded = true;
			return true;
		}
		return true;
	}

	/**
	 * Same reset as clearState.
	 */
	final void clear() {
		loaded = false;
		flags = 0;
		secondarySprite = null;
		primarySprite = null;
	}

	/**
	 * Same loading steps as load, with runtime failures wrapped.
	 */
	final boolean ensureLoaded(IndexedStore store, LoadOptions options,
			int index, int secondaryPos, int[] is, byte b) {
		try {
			if (!loaded) {
				if (index >= is.length)
					return false;
				spriteId = -1717677755 * is[index];
				primarySprite = store
						.getSet(-461399667 * spriteId >> 16, 567034428);
				spriteId = (-461399667 * spriteId & 0xffff) * -1717677755;
				if (primarySprite == null)
					return false;
				if (options.loadSecondary && -1 != secondaryPos && secondaryPos < is.length) {
					secondaryIndex = -1118939173 * is[secondaryPos];
					secondarySprite = store
							.getSet(secondaryIndex * 1744161875 >> 16, 1138825799);
					secondaryIndex = -1118939173
							* (1744161875 * secondaryIndex & 0xffff);
				}
				if (options.markExtended)
					flags = (-703003469 * flags | 0x200) * -999994757;
				if (primarySprite.hasFlag80(-461399667 * spriteId, 1054407379))
					flags = -999994757 * (-703003469 * flags | 0x80);
				if (primarySprite.hasFlag100(-461399667 * spriteId, 275815485))
					flags = -999994757 * (-703003469 * flags | 0x100);
				if (primarySprite.hasFlag400(-461399667 * spriteId, (byte) -65))
					flags = (-703003469 * flags | 0x400) * -999994757;
				if (null != secondarySprite) {
					if (secondarySprite
							.hasFlag80(1744161875 * secondaryIndex, 622039390))
						flags = -999994757 * (-703003469 * flags | 0x80);
					if (secondarySprite.hasFlag100(secondaryIndex * 1744161875,
							554839494))
						flags = -999994757 * (-703003469 * flags | 0x100);
					if (secondarySprite.hasFlag400(secondaryIndex * 1744161875,
							(byte) -3))
						flags = (-703003469 * flags | 0x400) * -999994757;
				}
				flags = -999994757 * (-703003469 * flags | 0x20);
				loaded = true;
				return true;
			}
			return true;
		} catch (RuntimeException runtime_exception) {
			throw (ModeKind.wrapException(runtime_exception,
					"aae.x(" + ')'));
		}
	}

	/**
	 * Same reset as clearState.
	 */
	final void unload() {
		loaded = false;
		flags = 0;
		secondarySprite = null;
		primarySprite = null;
	}

	/**
	 * Pops an entry index and pushes a label. The label is empty when the entry or its first
	 * part's text is null; otherwise it is the text before the first colon, so "Open:3" yields
	 * "Open".
	 */
	static final void pushEntryLabel(ScriptState state, int i) {
		try {
			int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			if (PlaneTable.entries[index] == null)
				state.stringStack[(state.stringStackSize += 489510131)
						* 717743163 - 1] = "";
			else {
				String text = (PlaneTable.entries[index].parts[0]).text;
				if (text == null)
					state.stringStack[(state.stringStackSize += 489510131)
							* 717743163 - 1] = "";
				else
					state.stringStack[(state.stringStackSize += 489510131)
							* 717743163
							- 1] = text.substring(0, text.indexOf(':'));
			}
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aae.avn(" + ')');
		}
	}

	/**
	 * Pushes 1 when Platform.osName starts with lowercase "linux", else 0; the comparison is
	 * case-sensitive.
	 */
	static final void isLinux(ScriptState state, int i) {
		try {
			state.intStack[(state.intStackSize += 1573196861)
					* -177921259 - 1] = Platform.osName.startsWith("linux") ? 1 : 0;
		} catch (RuntimeException runtime_exception) {
			throw (ModeKind.wrapException(runtime_exception,
					"aae.bbt(" + ')'));
		}
	}

	/**
	 * Runs NetState.runOp on the secondary target's id when useSecondary is set, otherwise on the
	 * primary target's id.
	 */
	static final void runLoadOp(ScriptState state, int i) {
		try {
			NetState
					.runOp((state.useSecondary ? (state.secondaryTarget.id)
							: state.primaryTarget.id), state, (short) -204);
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aae.lu(" + ')');
		}
	}
}
