package com.allabex;

import java.util.Iterator;

/**
 * Walks every node of a NodeHashTable, bucket by bucket; the sentinel heads are never returned.
 * At the end next returns null instead of throwing NoSuchElementException.
 */
class LinkedIterator implements Iterator {
	NodeHashTable table;
	int bucket;
	ManagedNode nextNode;

	LinkedIterator(NodeHashTable table) {
		this.table = table;
		restart();
	}

	void restart() {
		bucket = 0;
		nextNode = null;
		seekBucket();
	}

	// Moves to the first node of the next non-empty bucket, or leaves nextNode null at the end.
	void seekBucket() {
		while (nextNode == null && bucket < table.capacity * 1967710971) {
			ManagedNode head = table.buckets[bucket++];
			if (head.next != head)
				nextNode = head.next;
		}
	}

	/**
	 * Goes back to the first node and returns it; null when the table is empty. The short is not
	 * read.
	 */
	public ManagedNode first(short unused) {
		restart();
		return (ManagedNode) next();
	}

	@Override
	public boolean hasNext() {
		return nextNode != null;
	}

	@Override
	public Object next() {
		ManagedNode node = nextNode;
		if (node == null)
			return null;
		nextNode = node.next;
		if (nextNode == table.buckets[bucket - 1]) {
			nextNode = null;
			seekBucket();
		}
		return node;
	}
}
