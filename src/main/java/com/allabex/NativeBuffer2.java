/*
 * Keeps a native memory buffer taken from the context's native heap and copies Java byte arrays
 * into it. A buffer is reused while method1() reports at least the requested length; otherwise a
 * new one is taken from the heap and the previous reference is dropped. All three upload methods
 * share identical logic.
 */
package com.allabex;

import jaclib.memory.Buffer;

public class NativeBuffer2 {

	NativeRenderContext context;

	Buffer buffer;

	NativeBuffer2(NativeRenderContext context, Buffer buffer) {
		this.context = context;
		this.buffer = buffer;
	}

	void uploadBytes(byte[] data, int length) {
		// A smaller upload keeps the larger existing buffer, so the buffer's size can only grow
		// across calls.
		if (this.buffer == null || this.buffer.method1() < length) {
			this.buffer = this.context.nativeHeap.method2292(length, false);
		}
		// Copies length bytes from the start of data to the start of the buffer; data must hold at
		// least length bytes.
		this.buffer.method3(data, 0, 0, length);
	}

	void uploadBytesChecked(byte[] data, int length) {
		if (this.buffer == null || this.buffer.method1() < length) {
			this.buffer = this.context.nativeHeap.method2292(length, false);
		}
		this.buffer.method3(data, 0, 0, length);
	}

	void uploadBytesSafe(byte[] data, int length) {
		if (this.buffer == null || this.buffer.method1() < length) {
			this.buffer = this.context.nativeHeap.method2292(length, false);
		}
		this.buffer.method3(data, 0, 0, length);
	}

	/**
	 * With null data the buffer is allocated but left unfilled.
	 */
	NativeBuffer2(NativeRenderContext context, byte[] data, int length) {
		this.context = context;
		this.buffer = this.context.nativeHeap.method2292(length, false);
		if (data != null) {
			this.buffer.method3(data, 0, 0, length);
		}
	}
}
