/*
 * Wraps a NativeHeap built with a size hint; each of its four methods makes the same single call
 * on that heap, so they behave alike.
 */
package com.allabex;

import jaclib.memory.heap.NativeHeap;

public class HeapEntryB extends RegisteredEntry {
	NativeHeap heap;

	void clearHeap() {
		this.heap.method2293();
	}

	void resetHeap() {
		this.heap.method2293();
	}

	void releaseHeap() {
		this.heap.method2293();
	}

	void freeHeap() {
		this.heap.method2293();
	}

	HeapEntryB(int expectedSize) {
		this.heap = new NativeHeap(expectedSize);
	}
}
