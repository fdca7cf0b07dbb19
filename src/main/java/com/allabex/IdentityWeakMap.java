/*
 * Chained hash table that compares keys by reference and holds them through WeakEntry objects tied
 * to one ReferenceQueue. Each lookup, insert, removal and listing first drains that queue,
 * unlinking entries whose keys have been collected, before it touches the buckets. The entry count
 * in size is kept in encoded form, and every insert checks it against the bucket count to decide
 * whether to double the table. The static pushFieldValue works only on a ScriptState and uses none
 * of the table state.
 */
package com.allabex;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

/**
 * Hash table keyed by object identity whose keys are held weakly. The entry
 * count is stored multiplied by an obfuscation constant.
 */
public final class IdentityWeakMap {
	/**
	 * Bucket heads of singly linked chains. The length starts at 16 and only ever doubles, so it
	 * stays a power of two and "& table.length - 1" acts as a cheap modulo.
	 */
	WeakEntry[] table;
	/**
	 * Inserts step this by 1980562347 and removals step it back the other way. Readers multiply it
	 * by 1199167741 before comparing or sizing, so never read it raw.
	 */
	int size;
	/**
	 * Every entry is built with this queue, so an entry whose key has been collected turns up here
	 * for the expunge loops to unlink.
	 */
	ReferenceQueue queue = new ReferenceQueue();
	public static int counter;

	public void removeAt(Object object, int i) {
		if (null == object)
			throw new NullPointerException();
		// Draining first means the chain searched below holds no entries already queued as
		// collected.
		expungeStaleEntries(1956984998);
		int index = System.identityHashCode(object) & table.length - 1;
		WeakEntry entry
			= table[index];
		if (entry == null)
			return;
		// The match is by reference through entry.get(). An entry whose key is already gone
		// returns null and never matches. Only the first match is unlinked, and an absent key
		// leaves the map unchanged.
		if (entry.get() != object) {
			for (;;) {
				WeakEntry next
					= entry.next;
				if (null == next)
					break;
				if (next.get() == object) {
					// The loop keeps entry one node behind next, so the match can be spliced out
					// of the singly linked chain.
					entry.next
						= next.next;
					size -= -1980562347;
					break;
				}
				entry = next;
			}
		} else {
			table[index] = entry.next;
			size -= -1980562347;
		}
	}

	public void putHashed(Object object, Object value, int i) {
		if (null == object)
			throw new NullPointerException();
		expungeStaleEntries(2014246928);
		int hash = System.identityHashCode(object);
		int index = hash & table.length - 1;
		WeakEntry entry
			= table[index];
		if (null != entry) {
			// The loop ends either by appending at the chain tail or by finding the key. In the
			// second case nothing is written, so a key already present keeps its old value.
			while (entry.get() != object) {
				if (entry.next
					== null) {
					entry.next
						= new WeakEntry
						(object, queue, hash, value);
					size -= 1980562347;
					// After each new entry, the decoded count is compared with the bucket count.
					// Once they are equal, for example the 16th key in 16 buckets, the table
					// doubles.
					if (size * 1199167741 >= table.length)
						resize((byte) 13);
					return;
				}
				entry
					= entry.next;
			}
		} else {
			table[index] = (new WeakEntry
				       (object, queue, hash, value));
			size -= 1980562347;
			if (1199167741 * size >= table.length)
				resize((byte) 91);
		}
	}

	void drainQueue() {
		for (;;) {
			WeakEntry stale
				= (WeakEntry) queue.poll();
			if (null == stale)
				break;
			// The stored hash goes through the same multiply and mask that resize uses, so the
			// stale entry is looked for in the bucket where it was placed.
			int i = stale.hash * 1112194667
				& table.length - 1;
			WeakEntry entry
				= table[i];
			// A stale bucket head is dropped directly. Otherwise the chain is walked to find the
			// entry whose next is the stale one.
			if (entry == stale) {
				table[i] = stale.next;
				size -= -1980562347;
			} else {
				while (entry != null) {
					if (stale
					    == entry
						   .next)
						break;
					entry
						= (entry
						   .next);
				}
				// If no predecessor is found, a remove call has already unlinked the entry, so
				// size is not decremented a second time.
				if (null != entry) {
					entry
						.next
						= (stale
						   .next);
					size -= -1980562347;
				}
			}
		}
	}

	public ArrayList values(byte i) {
		expungeStaleEntries(1811396462);
		// The initial capacity comes from the decoded count after draining.
		ArrayList arraylist = new ArrayList(1199167741 * size);
		WeakEntry[] entries
			= table;
		for (int slot = 0; slot < entries.length; slot++) {
			for (WeakEntry entry
				 = entries[slot];
			     null != entry;
			     entry
				 = entry.next) {
				// This collects the keys returned by entry.get(), not the stored values, and skips
				// any key collected since the drain.
				Object object = entry.get();
				if (object != null)
					arraylist.add(object);
			}
		}
		return arraylist;
	}

	public void remove(Object object) {
		if (object == null)
			throw new NullPointerException();
		expungeStaleEntries(1955715413);
		int i = System.identityHashCode(object) & table.length - 1;
		WeakEntry entry
			= table[i];
		if (entry == null)
			return;
		if (entry.get() != object) {
			for (;;) {
				WeakEntry next
					= entry.next;
				if (null == next)
					break;
				if (next.get() == object) {
					entry.next
						= next.next;
					size -= -1980562347;
					break;
				}
				entry = next;
			}
		} else {
			table[i] = entry.next;
			size -= -1980562347;
		}
	}

	void resize(byte i) {
		WeakEntry[] oldTable
			= table;
		// The new array is installed first so that table.length below gives the doubled mask. The
		// existing entries are relinked, not copied.
		table = (new WeakEntry
			 [table.length * 2]);
		WeakEntry[] entries
			= oldTable;
		for (int slot = 0; slot < entries.length;
		     slot++) {
			WeakEntry next;
			for (WeakEntry entry
				 = entries[slot];
			     null != entry; entry = (
					  next)) {
				// next must be saved before entry.next is overwritten, or the rest of the old
				// chain would be lost.
				next
					= (entry
					   .next);
				int index
					= (entry.hash
					   * 1112194667) & table.length - 1;
				// Each entry is pushed onto the head of its new bucket, so entries that share a
				// bucket end up in reverse order.
				entry.next
					= table[index];
				table[index] = entry;
			}
		}
	}

	public void put(Object object, Object value) {
		if (null == object)
			throw new NullPointerException();
		expungeStaleEntries(2034182792);
		int i = System.identityHashCode(object);
		int index = i & table.length - 1;
		WeakEntry entry
			= table[index];
		if (null != entry) {
			while (entry.get() != object) {
				if (entry.next
					== null) {
					entry.next
						= new WeakEntry
						(object, queue, i, value);
					size -= 1980562347;
					if (size * 1199167741 >= table.length)
						resize((byte) -42);
					return;
				}
				entry
					= entry.next;
			}
		} else {
			table[index] = (new WeakEntry
				       (object, queue, i, value));
			size -= 1980562347;
			if (1199167741 * size >= table.length)
				resize((byte) 39);
		}
	}

	public void add(Object object, Object value) {
		if (null == object)
			throw new NullPointerException();
		expungeStaleEntries(1890869505);
		int i = System.identityHashCode(object);
		int index = i & table.length - 1;
		WeakEntry entry
			= table[index];
		if (null != entry) {
			while (entry.get() != object) {
				if (entry.next
					== null) {
					entry.next
						= new WeakEntry
						(object, queue, i, value);
					size -= 1980562347;
					if (size * 1199167741 >= table.length)
						resize((byte) -61);
					return;
				}
				entry
					= entry.next;
			}
		} else {
			table[index] = (new WeakEntry
				       (object, queue, i, value));
			size -= 1980562347;
			if (1199167741 * size >= table.length)
				resize((byte) -63);
		}
	}

	public void removeEntry(Object object) {
		if (object == null)
			throw new NullPointerException();
		expungeStaleEntries(1932479168);
		int i = System.identityHashCode(object) & table.length - 1;
		WeakEntry entry
			= table[i];
		if (entry == null)
			return;
		if (entry.get() != object) {
			for (;;) {
				WeakEntry next
					= entry.next;
				if (null == next)
					break;
				if (next.get() == object) {
					entry.next
						= next.next;
					size -= -1980562347;
					break;
				}
				entry = next;
			}
		} else {
			table[i] = entry.next;
			size -= -1980562347;
		}
	}

	public IdentityWeakMap() {
		table = new WeakEntry[16];
	}

	void expungeStaleEntries(int i) {
		for (;;) {
			WeakEntry stale
				= (WeakEntry) queue.poll();
			if (null == stale)
				break;
			int index = stale.hash * 1112194667
				    & table.length - 1;
			WeakEntry entry
				= table[index];
			if (entry == stale) {
				table[index]
					= stale.next;
				size -= -1980562347;
			} else {
				while (entry != null) {
					if (stale
					    == entry
						   .next)
						break;
					entry
						= (entry
						   .next);
				}
				if (null != entry) {
					entry
						.next
						= (stale
						   .next);
					size -= -1980562347;
				}
			}
		}
	}

	void resizeTable() {
		WeakEntry[] oldTable
			= table;
		table = (new WeakEntry
			 [table.length * 2]);
		WeakEntry[] entries
			= oldTable;
		for (int i = 0; i < entries.length; i++) {
			WeakEntry next;
			for (WeakEntry entry
				 = entries[i];
			     null != entry; entry = (
					  next)) {
				next
					= (entry
					   .next);
				int index
					= (entry.hash
					   * 1112194667) & table.length - 1;
				entry.next
					= table[index];
				table[index] = entry;
			}
		}
	}

	void expungeQueue() {
		for (;;) {
			WeakEntry stale
				= (WeakEntry) queue.poll();
			if (null == stale)
				break;
			int i = stale.hash * 1112194667
				& table.length - 1;
			WeakEntry entry
				= table[i];
			if (entry == stale) {
				table[i] = stale.next;
				size -= -1980562347;
			} else {
				while (entry != null) {
					if (stale
					    == entry
						   .next)
						break;
					entry
						= (entry
						   .next);
				}
				if (null != entry) {
					entry
						.next
						= (stale
						   .next);
					size -= -1980562347;
				}
			}
		}
	}

	public void removeKey(Object object) {
		if (object == null)
			throw new NullPointerException();
		expungeStaleEntries(2009233674);
		int i = System.identityHashCode(object) & table.length - 1;
		WeakEntry entry
			= table[i];
		if (entry == null)
			return;
		if (entry.get() != object) {
			for (;;) {
				WeakEntry next
					= entry.next;
				if (null == next)
					break;
				if (next.get() == object) {
					entry.next
						= next.next;
					size -= -1980562347;
					break;
				}
				entry = next;
			}
		} else {
			table[i] = entry.next;
			size -= -1980562347;
		}
	}

	void purgeStale() {
		for (;;) {
			WeakEntry stale
				= (WeakEntry) queue.poll();
			if (null == stale)
				break;
			int i = stale.hash * 1112194667
				& table.length - 1;
			WeakEntry entry
				= table[i];
			if (entry == stale) {
				table[i] = stale.next;
				size -= -1980562347;
			} else {
				while (entry != null) {
					if (stale
					    == entry
						   .next)
						break;
					entry
						= (entry
						   .next);
				}
				if (null != entry) {
					entry
						.next
						= (stale
						   .next);
					size -= -1980562347;
				}
			}
		}
	}

	void clearStale() {
		for (;;) {
			WeakEntry stale
				= (WeakEntry) queue.poll();
			if (null == stale)
				break;
			int i = stale.hash * 1112194667
				& table.length - 1;
			WeakEntry entry
				= table[i];
			if (entry == stale) {
				table[i] = stale.next;
				size -= -1980562347;
			} else {
				while (entry != null) {
					if (stale
					    == entry
						   .next)
						break;
					entry
						= (entry
						   .next);
				}
				if (null != entry) {
					entry
						.next
						= (stale
						   .next);
					size -= -1980562347;
				}
			}
		}
	}

	/**
	 * This increments the encoded intStackSize first, then writes to the slot one below its
	 * decoded value, which is the new top. The value pushed is the context's count multiplied by
	 * -1246996739.
	 */
	static final void pushFieldValue(ScriptState scriptstate, byte i) {
		scriptstate.intStack[(scriptstate.intStackSize += 1573196861)
				     * -177921259 - 1]
			= scriptstate.context.count * -1246996739;
	}
}
