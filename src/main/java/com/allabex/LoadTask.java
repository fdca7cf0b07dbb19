package com.allabex;

public abstract class LoadTask extends DualNode {
	boolean failed;
	boolean persistent;
	/**
	 * Volatile so a change made on one thread is seen by threads polling it.
	 */
	volatile boolean notReady = true;
	boolean cancelled;
	/**
	 * Set by OnDemandRequester's expiry pass on a ready entry; a second pass finds it set and drops
	 * the entry, which must be persistent.
	 */
	boolean stale;

	abstract int getProgress();

	abstract byte[] getDataFor(int i);

	LoadTask() {
	}

	abstract int getLoadProgress();

	abstract byte[] getData();

	abstract int getDecodeProgress();

	abstract int getProgressFor(int i);
}
