package com.allabex;

public abstract class LoadTask extends DualNode {
	boolean failed;
	boolean persistent;
	/**
	 * Volatile so a change made on one thread is seen by threads polling it.
	 */
	volatile boolean notReady = true;
	boolean cancelled;

	abstract int getProgress();

	abstract byte[] getDataFor(int i);

	LoadTask() {
	}

	abstract int getLoadProgress();

	abstract byte[] getData();

	abstract int getDecodeProgress();

	abstract int getProgressFor(int i);
}
