/*
 * Walks a circular list of ManagedNode held by a NodeRing2, starting at the node after the
 * sentinel and stopping when the sentinel comes round again. nextNode is the cursor, and
 * lastReturned is the node a remove call may unlink; the constructor and both reset methods point
 * the cursor back at the first node. next, nextDup and nextCopy share one body, as do the three
 * remove methods and the two hasNext checks. Two static helpers exchange ints with ScriptState's
 * stack.
 */
package com.allabex;

import java.util.Iterator;

public class NodeIterator implements Iterator {
	ManagedNode lastReturned = null;
	NodeRing2 ring;
	ManagedNode nextNode;
	public static SharedCache sharedCache;

	/**
	 * Restarts from the first node and returns it, or null when the ring is empty.
	 */
	public ManagedNode restartNext() {
		resetCursor(1920037586);
		return (ManagedNode) next();
	}

	public ManagedNode restartNextAlt() {
		resetCursor(1765587523);
		return (ManagedNode) next();
	}

	void resetCursor(int dummy) {
		nextNode = ring.sentinel.next;
		lastReturned = null;
	}

	public ManagedNode restartNextThird(int dummy) {
		resetCursor(1939989575);
		return (ManagedNode) next();
	}

	/**
	 * On reaching the sentinel it returns null and clears the cursor rather than throwing
	 * NoSuchElementException.
	 */
	public Object next() {
		ManagedNode next = nextNode;
		if (next == ring.sentinel) {
			next = null;
			nextNode = null;
		} else
			nextNode = next.next;
		lastReturned = next;
		return next;
	}

	public boolean hasNext() {
		return ring.sentinel != nextNode;
	}

	/**
	 * Throws IllegalStateException unless a node has been returned since the last remove or reset.
	 * The cursor already points past that node, so unlinking it does not disturb the walk.
	 */
	public void remove() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.unlink(-2084723778);
		lastReturned = null;
	}

	public NodeIterator(NodeRing2 ring) {
		this.ring = ring;
		nextNode = this.ring.sentinel.next;
		lastReturned = null;
	}

	public Object nextDup() {
		ManagedNode next = nextNode;
		if (next == ring.sentinel) {
			next = null;
			nextNode = null;
		} else
			nextNode = next.next;
		lastReturned = next;
		return next;
	}

	public Object nextCopy() {
		ManagedNode next = nextNode;
		if (next == ring.sentinel) {
			next = null;
			nextNode = null;
		} else
			nextNode = next.next;
		lastReturned = next;
		return next;
	}

	public void reset(NodeRing2 ring, byte dummy) {
		this.ring = ring;
		nextNode = this.ring.sentinel.next;
		lastReturned = null;
	}

	public void removeLast() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.unlink(-2138271875);
		lastReturned = null;
	}

	public void removeCurrent() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.unlink(-2129370311);
		lastReturned = null;
	}

	public boolean hasMore() {
		return ring.sentinel != nextNode;
	}

	static final void pushListSize(ScriptState ctx, int dummy) {
		// Reads an id at the adjusted stack position and writes back the settings value stored
		// under that id.
		int listId = ctx.intStack[(ctx.intStackSize -= 1573196861) * -177921259];
		ctx.intStack[(ctx.intStackSize += 1573196861)
				* -177921259 - 1] = CacheManager.settingsStore.option.getValue(
				listId, (byte) -20);
	}

	static final void pushCharAt(ScriptState ctx, byte dummy) {
		// Reads two neighbouring ints: the first picks the loader entry and the second indexes
		// that entry's chars array.
		ctx.intStackSize -= -1148573574;
		int charIndex = ctx.intStack[-177921259 * ctx.intStackSize];
		int arrayIndex = ctx.intStack[1 + -177921259 * ctx.intStackSize];
		ctx.intStack[(ctx.intStackSize += 1573196861)
				* -177921259 - 1] = LookupTables.loader
						.get(charIndex, 2138270196).chars[arrayIndex];
	}

}
