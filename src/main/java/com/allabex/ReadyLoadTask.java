/*
 * Load task whose bytes arrive in one step: while the inherited notReady flag is true, every
 * progress method returns 0 and both data getters throw RuntimeException; once it is cleared they
 * report 100 and return data.
 */
package com.allabex;

public class ReadyLoadTask extends LoadTask {
	byte[] data;
	int length;
	boolean immediate;
	static final int STATE_LOADING = 2;
	CacheOwner owner;
	static final int STATE_FAILED = 3;
	static final int STATE_READY = 1;

	@Override
	byte[] getDataFor(int i) {
		if (notReady)
			throw new RuntimeException();
		return data;
	}

	ReadyLoadTask() {
	}

	@Override
	int getProgressFor(int i) {
		if (notReady)
			return 0;
		return 100;
	}

	@Override
	byte[] getData() {
		if (notReady)
			throw new RuntimeException();
		return data;
	}

	@Override
	int getProgress() {
		if (notReady)
			return 0;
		return 100;
	}

	@Override
	int getLoadProgress() {
		if (notReady)
			return 0;
		return 100;
	}

	@Override
	int getDecodeProgress() {
		if (notReady)
			return 0;
		return 100;
	}
}
