/*
 * Maps int keys to their positions in the constructor's array using linear probing over a single
 * int array that interleaves keys and indices. find, get, indexOf and lookup run the same probe
 * and return the stored index, or -1 when the key is absent. pushConnectedFlag and
 * setPendingTarget are separate script and widget helpers that do not use the table.
 */
package com.allabex;

public class IntHashTable {
	int[] slots;
	static String label;

	// Open-addressed table of (key, index) pairs; capacity is a power of two above 1.5x the key count.
	public IntHashTable(int[] is) {
		int i;

		// Example: 4 keys give a bound of 6, so i doubles through 1, 2 and 4 and stops at 8,
		// leaving empty slots so that every probe terminates.
		for (i = 1; i <= (is.length >> 1) + is.length; i <<= 1) {
			/* empty */
		}

		// Two ints per slot: the key sits at even positions and its index at the following odd
		// position, so the array holds 2*i entries.
		slots = new int[i + i];

		for (int index = 0; index < i + i; index++) {
			// A -1 in the index half marks an empty slot; the key half of an empty slot is never
			// compared.
			slots[index] = -1;
		}

		for (int keyIndex = 0; keyIndex < is.length; keyIndex++) {
			int slot;

			// Probing starts at the key's low bits and steps forward by one, wrapping with the
			// mask. A duplicate key takes a later slot, so lookups return the earliest array
			// position holding it.
			for (slot = is[keyIndex] & i - 1; slots[1 + (slot + slot)] != -1; slot = 1 + slot & i - 1) {
				/* empty */
			}

			slots[slot + slot] = is[keyIndex];
			slots[1 + (slot + slot)] = keyIndex;
		}

	}

	public int find(int i, int ignored) {
		// Half the array length is the slot count, a power of two, so the mask keeps every probe
		// in range and also clears the sign bits of negative keys.
		int mask = (slots.length >> 1) - 1;
		int slot = i & mask;

		for (;;) {
			int value = slots[slot + slot + 1];
			// An empty slot ends the probe chain, so a missing key returns -1 after scanning at
			// most one cluster.
			if (-1 == value)
				break;

			if (slots[slot + slot] == i)
				return value;

			slot = slot + 1 & mask;
		}

		return -1;
	}

	public int get(int i) {
		int mask = (slots.length >> 1) - 1;
		int slot = i & mask;

		for (;;) {
			int value = slots[slot + slot + 1];
			if (-1 == value)
				break;

			if (slots[slot + slot] == i)
				return value;

			slot = slot + 1 & mask;
		}

		return -1;
	}

	public int indexOf(int i) {
		int mask = (slots.length >> 1) - 1;
		int slot = i & mask;

		for (;;) {
			int value = slots[slot + slot + 1];
			if (-1 == value)
				break;

			if (slots[slot + slot] == i)
				return value;

			slot = slot + 1 & mask;
		}

		return -1;
	}

	public int lookup(int i) {
		int mask = (slots.length >> 1) - 1;
		int slot = i & mask;

		for (;;) {
			int value = slots[slot + slot + 1];
			if (-1 == value)
				break;

			if (slots[slot + slot] == i)
				return value;

			slot = slot + 1 & mask;
		}

		return -1;
	}

	static final void pushConnectedFlag(ScriptState state, int i) {
		state.intStack[-177921259
				* (state.intStackSize += 1573196861)
				- 1] = (CacheManager.settingsStore.modeFlags
				.getRawCounterE(-326357788) == 1 ? 1 : 0);
	}

	static final void setPendingTarget(ComponentNode component, ScriptState state, short i) {
		// Acts only when the component's settings flag is set and no target is pending, so an
		// existing pendingTarget is never replaced here.
		if ((client.getComponentSettings(component).isFlagSet((byte) -77))
				&& client.pendingTarget == null) {
			// The widget action is sent first; pendingTarget is then resolved from the same
			// definition id and key hash, and the result is marked visible.
			RecordListener.sendWidgetAction(-1411824739 * component.definitionId,
					(component.lastKeyHash * -981381797), -2142058227);
			client.pendingTarget = LocationRenderer.getChildComponent(
					(-1411824739 * component.definitionId),
					(-981381797 * component.lastKeyHash), -1587430890);
			StringCipher.markWidgetVisible(client.pendingTarget,
					-1412704999);
		}
	}
}
