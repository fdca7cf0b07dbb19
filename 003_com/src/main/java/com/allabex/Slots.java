package com.allabex;

/**
 * Slot-keyed collection that can also be iterated.
 */
public interface Slots extends Iterable {

	Persistable slotAt(int slot);

	int countOf(int slot);

	int size();

	int capacity();

	Persistable put(int slot, byte unused);

	Persistable remove(int slot);

	int free();
}
