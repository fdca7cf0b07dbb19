/*
 * Load task that fills a buffer step by step: progress comes from buffer.position against the
 * buffer length less tailSize, and is 0 while there is no buffer. The data getters return the
 * whole backing array only after notReady is cleared and the position has reached that length;
 * otherwise they throw.
 */
package com.allabex;

public class StreamLoadTask extends LoadTask {
	byte tailSize;
	Buffer buffer;

	@Override
	int getProgressFor(int i) {
		if (buffer == null)
			return 0;
		return -312176852 * buffer.position
				/ (buffer.buffer.length - tailSize);
	}

	@Override
	byte[] getDataFor(int i) {
		if (!notReady && 512274307 * buffer.position >= buffer.buffer.length
				- tailSize)
			return buffer.buffer;
		throw new RuntimeException();
	}

	@Override
	byte[] getData() {
		if (!notReady && 512274307 * buffer.position >= buffer.buffer.length
				- tailSize)
			return buffer.buffer;
		throw new RuntimeException();
	}

	StreamLoadTask() {
	}

	@Override
	int getProgress() {
		if (buffer == null)
			return 0;
		return -312176852 * buffer.position
				/ (buffer.buffer.length - tailSize);
	}

	@Override
	int getDecodeProgress() {
		if (buffer == null)
			return 0;
		return -312176852 * buffer.position
				/ (buffer.buffer.length - tailSize);
	}

	@Override
	int getLoadProgress() {
		if (buffer == null)
			return 0;
		return -312176852 * buffer.position
				/ (buffer.buffer.length - tailSize);
	}
}
