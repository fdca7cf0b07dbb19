/*
 * Runs cache reads and writes on a single low-priority daemon thread, fed by a FIFO of
 * ReadyLoadTask requests. Enqueue methods append under the queue's monitor, raise pendingCount and
 * wake the worker. The worker loop polls a request, runs it against its CacheOwner outside the
 * lock, then clears notReady so callers can see it finished. Lookup methods serve reads
 * synchronously, preferring data from a still-queued write for the same key and owner over the
 * cache. The queue object is the only lock, guarding both the list and pendingCount.
 */
package com.allabex;

public class MessageQueue implements Runnable {
	/**
	 * volatile so the worker sees a stop set by another thread without taking the lock.
	 */
	volatile boolean stopRequested;
	/**
	 * Stored scaled: each enqueue adds and each poll subtracts the same constant, and the getters
	 * scale it before returning, so read it only through them.
	 */
	int pendingCount;
	LinkList queue;
	Thread worker;

	/**
	 * Same poll-and-execute cycle as run, on whichever thread calls it; unlike run, it waits
	 * without rechecking stopRequested.
	 */
	public void processQueue() {
		while (!stopRequested) {
			ReadyLoadTask request;
			synchronized (queue) {
				request = (ReadyLoadTask) queue.pollFirst(357842518);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				} else {
					pendingCount -= 566121763;
				}
			}
			if (request != null) {
				try {
					if (-74181301 * request.length == 2) {
						request.owner.write(
								(int) (-467286834357662347L * request.dualKey), request.data,
								request.data.length, -471146068);
					} else if (-74181301 * request.length == 3) {
						request.data = request.owner.read(
								(int) (-467286834357662347L * request.dualKey), 965307868);
					}
				} catch (Exception e) {
					AdaptiveLevelSetting.reportClientError(null, e, -1726452923);
				}
				request.notReady = false;
			}
		}
	}

	/**
	 * Scans the queue oldest first, under the lock, for a request of kind 2 (the kind the worker
	 * writes) with the same key and owner, and returns the first match's data array. Example:
	 * while a write of key 5 to cache A is queued, asking for 5 on A returns those bytes, not the
	 * cache's contents.
	 */
	ReadyLoadTask findPendingOrFetch(int i, CacheOwner cache, byte b) {
		ReadyLoadTask result = new ReadyLoadTask();
		result.length = 399297635;
		synchronized (queue) {
			ReadyLoadTask pending = (ReadyLoadTask) queue
					.getFirst(1340118240);
			for (; null != pending; pending = (ReadyLoadTask) queue
					.advanceCursor(1690348472)) {
				if (i == pending.dualKey * -467286834357662347L
						&& cache == pending.owner
						&& -74181301 * pending.length == 2) {
					result.data = pending.data;
					result.notReady = false;
					return result;
				}
			}
		}
		// With no pending write, it reads straight from the cache outside the lock, so the worker
		// is not blocked, and marks the result immediate.
		result.data = cache.read(i, 1429391327);
		result.notReady = false;
		result.immediate = true;
		return result;
	}

	/**
	 * Builds a request carrying data and owner and hands it to the worker; the caller keeps the
	 * returned task and can watch notReady.
	 */
	ReadyLoadTask queueWriteRequest(int i, byte[] data, CacheOwner cache, int arg) {
		ReadyLoadTask request = new ReadyLoadTask();
		request.length = 798595270;
		// The key is stored scaled and is scaled with the other multiplier wherever it is compared
		// or passed to the owner.
		request.dualKey = -8175785186242356515L * i;
		request.data = data;
		request.owner = cache;
		request.immediate = false;
		enqueueRequest(request, (short) -20251);
		return request;
	}

	/**
	 * Builds a request without data; when the worker runs a kind-3 request, it stores owner.read's
	 * result in request.data.
	 */
	ReadyLoadTask queueLoadRequest(int i, CacheOwner cache, byte b) {
		ReadyLoadTask request = new ReadyLoadTask();
		request.length = 1197892905;
		request.dualKey = i * -8175785186242356515L;
		request.owner = cache;
		request.immediate = false;
		enqueueRequest(request, (short) -25791);
		return request;
	}

	/**
	 * notifyAll under the same lock as addLast wakes a worker waiting on an empty queue.
	 * pendingCount changes in the same critical section, so the getters never see it out of step
	 * with the list.
	 */
	void enqueueRequest(ReadyLoadTask request, short arg) {
		synchronized (queue) {
			queue.addLast(request, -312650020);
			pendingCount += 566121763;
			queue.notifyAll();
		}
	}

	/**
	 * The worker loop started by the constructor. Checking stopRequested before wait keeps the
	 * thread from sleeping after a stop whose notifyAll came earlier; the owner call runs outside
	 * the lock, so enqueuers are not blocked during I/O.
	 */
	@Override
	public void run() {
		while (!stopRequested) {
			ReadyLoadTask request;
			synchronized (queue) {
				request = (ReadyLoadTask) queue.pollFirst(-23127745);
				if (request == null) {
					try {
						if (!stopRequested) {
							queue.wait();
						}
					} catch (InterruptedException e) {
					}
				} else {
					pendingCount -= 566121763;
				}
			}
			if (request != null) {
				try {
					// Kind 2 writes request.data to the owner, and kind 3 replaces it with
					// owner.read's result; any other kind only gets notReady cleared.
					if (-74181301 * request.length == 2) {
						request.owner.write(
								(int) (-467286834357662347L * request.dualKey), request.data,
								request.data.length, 1813538812);
					} else if (-74181301 * request.length == 3) {
						request.data = request.owner.read(
								(int) (-467286834357662347L * request.dualKey), -553368676);
					}
				} catch (Exception e) {
					// Failures are reported and swallowed, so the worker keeps running; notReady
					// is still cleared below, so a waiting caller is released even though data may
					// be missing.
					AdaptiveLevelSetting.reportClientError(null, e, -1707016023);
				}
				request.notReady = false;
			}
		}
	}

	/**
	 * Sets the flag, wakes a waiting worker and blocks until the worker thread exits. worker is
	 * null afterwards, so call one stop method at most once; the other five do the same.
	 */
	public void shutdown() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	/**
	 * Returns the scaled pendingCount under the lock and ignores the argument; getRequestCount and
	 * getQueueSize return the same value.
	 */
	public int getPendingCount(int i) {
		synchronized (queue) {
			return pendingCount * 1420067467;
		}
	}

	/**
	 * Identical to findPendingOrFetch: it returns the oldest matching queued write first, or else
	 * does a direct cache read.
	 */
	ReadyLoadTask peekPendingOrFetch(int i, CacheOwner cache) {
		ReadyLoadTask result = new ReadyLoadTask();
		result.length = 399297635;
		synchronized (queue) {
			ReadyLoadTask pending = (ReadyLoadTask) queue
					.getFirst(-1447044288);
			for (; null != pending; pending = (ReadyLoadTask) queue
					.advanceCursor(2071178960)) {
				if (i == pending.dualKey * -467286834357662347L
						&& cache == pending.owner
						&& -74181301 * pending.length == 2) {
					result.data = pending.data;
					result.notReady = false;
					return result;
				}
			}
		}
		result.data = cache.read(i, 600761831);
		result.notReady = false;
		result.immediate = true;
		return result;
	}

	public void shutdownWorker(int i) {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	/**
	 * Another copy of the worker cycle, without the check before waiting; processRequests and
	 * runRequests are the same.
	 */
	public void drainQueue() {
		while (!stopRequested) {
			ReadyLoadTask request;
			synchronized (queue) {
				request = (ReadyLoadTask) queue.pollFirst(-1888968150);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				} else {
					pendingCount -= 566121763;
				}
			}
			if (request != null) {
				try {
					if (-74181301 * request.length == 2) {
						request.owner.write(
								(int) (-467286834357662347L * request.dualKey), request.data,
								request.data.length, 537384609);
					} else if (-74181301 * request.length == 3) {
						request.data = request.owner.read(
								(int) (-467286834357662347L * request.dualKey), -488836888);
					}
				} catch (Exception e) {
					AdaptiveLevelSetting.reportClientError(null, e, -1592081528);
				}
				request.notReady = false;
			}
		}
	}

	public void processRequests() {
		while (!stopRequested) {
			ReadyLoadTask request;
			synchronized (queue) {
				request = (ReadyLoadTask) queue.pollFirst(316994374);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				} else {
					pendingCount -= 566121763;
				}
			}
			if (request != null) {
				try {
					if (-74181301 * request.length == 2) {
						request.owner.write(
								(int) (-467286834357662347L * request.dualKey), request.data,
								request.data.length, 964443469);
					} else if (-74181301 * request.length == 3) {
						request.data = request.owner.read(
								(int) (-467286834357662347L * request.dualKey), -1255266506);
					}
				} catch (Exception e) {
					AdaptiveLevelSetting.reportClientError(null, e, -1521150512);
				}
				request.notReady = false;
			}
		}
	}

	ReadyLoadTask checkPendingOrFetch(int i, CacheOwner cache) {
		ReadyLoadTask result = new ReadyLoadTask();
		result.length = 399297635;
		synchronized (queue) {
			ReadyLoadTask pending = (ReadyLoadTask) queue
					.getFirst(-1587272803);
			for (; null != pending; pending = (ReadyLoadTask) queue
					.advanceCursor(1908220208)) {
				if (i == pending.dualKey * -467286834357662347L
						&& cache == pending.owner
						&& -74181301 * pending.length == 2) {
					result.data = pending.data;
					result.notReady = false;
					return result;
				}
			}
		}
		result.data = cache.read(i, -1372753329);
		result.notReady = false;
		result.immediate = true;
		return result;
	}

	public void runRequests() {
		while (!stopRequested) {
			ReadyLoadTask request;
			synchronized (queue) {
				request = (ReadyLoadTask) queue.pollFirst(221238388);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				} else {
					pendingCount -= 566121763;
				}
			}
			if (request != null) {
				try {
					if (-74181301 * request.length == 2) {
						request.owner.write(
								(int) (-467286834357662347L * request.dualKey), request.data,
								request.data.length, 762608678);
					} else if (-74181301 * request.length == 3) {
						request.data = request.owner.read(
								(int) (-467286834357662347L * request.dualKey), 397969111);
					}
				} catch (Exception e) {
					AdaptiveLevelSetting.reportClientError(null, e, -2091527254);
				}
				request.notReady = false;
			}
		}
	}

	/**
	 * Same as enqueueRequest (append, count, wake); pushRequest and submitRequest are identical.
	 */
	void addRequest(ReadyLoadTask request) {
		synchronized (queue) {
			queue.addLast(request, 464092012);
			pendingCount += 566121763;
			queue.notifyAll();
		}
	}

	ReadyLoadTask queueLoadRequestAlt(int i, CacheOwner cache) {
		ReadyLoadTask request = new ReadyLoadTask();
		request.length = 1197892905;
		request.dualKey = i * -8175785186242356515L;
		request.owner = cache;
		request.immediate = false;
		enqueueRequest(request, (short) -22812);
		return request;
	}

	void pushRequest(ReadyLoadTask request) {
		synchronized (queue) {
			queue.addLast(request, 552342055);
			pendingCount += 566121763;
			queue.notifyAll();
		}
	}

	/**
	 * setDaemon must come before start, since it throws IllegalThreadStateException on a live
	 * thread, and daemon status keeps this thread from holding the JVM open. The priority is
	 * lowered only after start.
	 */
	public MessageQueue() {
		queue = new LinkList();
		pendingCount = 0;
		stopRequested = false;
		worker = new Thread(this);
		worker.setDaemon(true);
		worker.start();
		worker.setPriority(1);
	}

	ReadyLoadTask getPendingOrFetch(int i, CacheOwner cache) {
		ReadyLoadTask result = new ReadyLoadTask();
		result.length = 399297635;
		synchronized (queue) {
			ReadyLoadTask pending = (ReadyLoadTask) queue
					.getFirst(1191331410);
			for (; null != pending; pending = (ReadyLoadTask) queue
					.advanceCursor(1796882688)) {
				if (i == pending.dualKey * -467286834357662347L
						&& cache == pending.owner
						&& -74181301 * pending.length == 2) {
					result.data = pending.data;
					result.notReady = false;
					return result;
				}
			}
		}
		result.data = cache.read(i, 2123637379);
		result.notReady = false;
		result.immediate = true;
		return result;
	}

	public int getRequestCount() {
		synchronized (queue) {
			return pendingCount * 1420067467;
		}
	}

	void submitRequest(ReadyLoadTask request) {
		synchronized (queue) {
			queue.addLast(request, 1331705141);
			pendingCount += 566121763;
			queue.notifyAll();
		}
	}

	public void halt() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	public void terminate() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	public void stopLoader() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	public void closeLoader() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	public int getQueueSize() {
		synchronized (queue) {
			return pendingCount * 1420067467;
		}
	}
}
