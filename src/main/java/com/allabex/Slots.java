/*
 * Slot-indexed lookup of persistable entries, plain or cached, with size and count queries.
 */
package com.allabex;

public interface Slots extends Iterable {

	Persistable getEntryByKey(int slot);

	int getLength(int slot);

	int getSize();

	int getCount();

	Persistable getEntry(int slot, byte unused);

	Persistable getEntryCached(int slot);

	int getTotal();
}
