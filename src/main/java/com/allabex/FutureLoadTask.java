/*
 * Wraps a Future whose result is a StreamLoader2, so progress is all or nothing: 0 until the
 * future is done, then 100. The progress methods treat a missing future as 0, but the data getters
 * do not check for null, so setFuture must run before them.
 */
package com.allabex;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureLoadTask extends LoadTask {
	int priority;
	Future future;

	@Override
	int getProgressFor(int i) {
		if (null == future)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	void setFuture(Future future, int i) {
		this.future = future;
	}

	FutureLoadTask(int i) {
		priority = i * -1755678191;
	}

	@Override
	byte[] getData() {
		// Never blocks: returns null while the future is pending, and also after interruption or a
		// failed computation, so a null result does not tell pending from failed.
		if (future.isDone()) {
			try {
				return ((StreamLoader2) future.get()).getData(-157342056);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
				return null;
			} catch (ExecutionException executionexception) {
				executionexception.printStackTrace();
				return null;
			}
		}
		return null;
	}

	@Override
	byte[] getDataFor(int i) {
		if (future.isDone()) {
			try {
				return ((StreamLoader2) future.get()).getData(-157342056);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
				return null;
			} catch (ExecutionException executionexception) {
				executionexception.printStackTrace();
				return null;
			}
		}
		return null;
	}

	@Override
	int getProgress() {
		if (null == future)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	@Override
	int getDecodeProgress() {
		if (null == future)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	@Override
	int getLoadProgress() {
		if (null == future)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	void setFuture(Future future) {
		this.future = future;
	}
}
