/*
 * Wraps a NativeHeap built with a size hint; each of its three methods makes the same single call
 * on that heap.
 */
package com.allabex;

import jaclib.memory.heap.NativeHeap;

public class HeapEntryA extends RegisteredEntry {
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

	HeapEntryA(int expectedSize) {
		this.heap = new NativeHeap(expectedSize);
	}
}
