/*
 * Defines four fixed option constants, each pairing a type with an index, and static script
 * handlers that push data onto a ScriptState's int and object stacks. Each push first grows the
 * matching stack size and then writes at the new top slot. This keeps values in the order the
 * script will read them.
 */
package com.allabex;

public class EnumOption implements Identifiable {
	static EnumOption OPTION_C
		= new EnumOption(2, 0);

	public static EnumOption OPTION_D
		= new EnumOption(3, 1);

	public static EnumOption OPTION_A
		= new EnumOption(0, 2);

	public static EnumOption OPTION_B
		= new EnumOption(1, 3);

	public int type;

	int index;

	@Override
	public int getId() {
		// getId and getIndex return the same scaled index, so a constant's identifier and its
		// index always agree.
		return 1315440285 * index;
	}

	EnumOption(int i, int position) {
		type = -747394315 * i;
		index = position * -1454985291;
	}

	@Override
	public int getIndex() {
		return 1315440285 * index;
	}

	/**
	 * Each of these builds a new array on every call, in A, B, C, D order, so a caller can reorder
	 * or overwrite the result without changing the constants.
	 */
	public static EnumOption[] values() {
		return (new EnumOption[]
			{OPTION_A, OPTION_B, OPTION_C, OPTION_D});
	}

	public static EnumOption[] valuesCopy() {
		return (new EnumOption[] {
			OPTION_A, OPTION_B, OPTION_C, OPTION_D
		});
	}

	public static EnumOption[] valuesCopyB() {
		return (new EnumOption[] {
			OPTION_A, OPTION_B, OPTION_C, OPTION_D
		});
	}

	public static EnumOption[] valuesCopyC(int i) {
		return (new EnumOption[] {
			OPTION_A, OPTION_B, OPTION_C, OPTION_D
		});
	}

	public static EnumOption[] valuesCopyD() {
		return (new EnumOption[] {
			OPTION_A, OPTION_B, OPTION_C, OPTION_D
		});
	}

	static int counter;

	/**
	 * Pushes five ints and three objects, interleaved as rank, flags, name, level, label, type,
	 * sortKey, description. The else branch pushes the same kinds in the same order: -1, 0, "", 0,
	 * "", 0, 0, "".
	 */
	static final void pushPlayerInfo(final ScriptState state, int i) {
		NamedFlaggedEntity entry = SceneObjectCache.getActiveSession(959446289);
		if (null != entry) {
			// Growing the size before writing means each value goes to the slot just claimed.
			// Swapping any two lines would change which slot the script reads for that field.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1513259639 * entry.rank;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1732375281 * entry.flags;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry.name;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.getLevelValue((byte) -109);
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry.getLabel((byte) 75);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.type * 655786711;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.sortKey * -91846861;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry.description;
		} else {
			// push placeholders so the script sees the same stack layout
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		}
	}

	static final void pushSessionValue(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.sessionOption.getValue((byte) 10);
	}

	/**
	 * Pushes -1 when there is no lookup table or the read position has reached its length.
	 * Otherwise it reads the entry at the current position, moves the position past it, and keeps
	 * only the low 16 bits. For example, an entry of 0x12345 pushes 0x2345.
	 */
	static final void pushLookupValue(ScriptState state, int i) {
		if (IntNode.lookupTable == null
				|| 1417293743 * WorldSize.lastPacketId >= IntNode.lookupTable.length)
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
		else
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = IntNode.lookupTable[(WorldSize.lastPacketId += 1186629455)
					* 1417293743 - 1] & 0xffff;
	}
}
