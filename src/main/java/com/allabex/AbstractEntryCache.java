/*
 * Holds entries in two pairs of linked queues, one pair for persistent entries and one for
 * transient entries, and leaves the cache operations themselves to subclasses. Each add method
 * packs two ints into a 64-bit key and sets the entry's priority and persistence. It then appends
 * the entry to the A queue of its kind. An add throws a RuntimeException once that kind already
 * holds 500 entries across both of its queues, and the count and full checks read the same sums.
 * Two static helpers take an int from a ScriptState stack and act on the component or lookup value
 * it names.
 */
package com.allabex;

public abstract class AbstractEntryCache {
	/**
	 * The add methods here never append to the B queues, but their sizes still count toward each
	 * kind's limit.
	 */
	LinkedQueue persistentQueueB;
	/**
	 * Only one transient check compares against this constant; the other checks and add paths use
	 * the literal 500, so changing the constants alone leaves most limits where they are.
	 */
	static final int TRANSIENT_LIMIT = 500;
	static final int PERSISTENT_LIMIT = 500;
	static final int MAX_BYTES = 102400;
	LinkedQueue transientQueueB;
	static final int MIN_REGION = 5;
	/**
	 * Created by its field initializer, which runs before the constructor body creates the other
	 * three queues.
	 */
	LinkedQueue persistentQueueA = new LinkedQueue();
	public volatile int hashSeed;
	LinkedQueue transientQueueA;
	Buffer indexBuffer;
	int sizeEstimate;
	long timestamp;
	public volatile int sequenceA;
	byte state;
	static final int MIN_CAPACITY = 5;
	public volatile int mode;
	Buffer valueBuffer;
	static final int DEFAULT_DEPTH = 4;
	Buffer keyBuffer;
	public volatile int flags;
	int modCount;
	StreamLoadTask cachedEntry;

	/**
	 * Sum of both transient queues; the add methods compare it before appending, so entries held
	 * in the B queue also block new transient entries.
	 */
	int getTransientCount(int i) {
		return transientQueueA.size(-1666235403)
				+ transientQueueB.size(806742004);
	}

	public abstract void evictAll();

	public boolean isTransientFull(int i) {
		return getTransientCount(1553202988) >= 500;
	}

	public boolean isPersistentFull(int i) {
		return getPersistentCount((byte) 36) >= 500;
	}

	abstract void setTransientRegion(int i, int j);

	/**
	 * Persistent counterpart of getTransientCount, summing both persistent queues.
	 */
	public int getPersistentCount(byte i) {
		return persistentQueueA.size(-1904128359)
				+ persistentQueueB.size(-160161629);
	}

	abstract void setRegion(int i, int j, byte b);

	public abstract boolean containsKey(int i);

	public abstract void reset();

	/**
	 * Throws RuntimeException instead of evicting when the chosen kind already holds 500 entries,
	 * and changes no queue in that case.
	 */
	StreamLoadTask addEntry(int high, int low, byte priority, boolean persistent, byte b) {
		// low is sign-extended before the add, so a negative low borrows from the high half: high
		// 1 and low -1 give 4294967295, not 0x1FFFFFFFF.
		long l = low + ((long) high << 32);
		StreamLoadTask entry
			= new StreamLoadTask();
		// The product wraps in 64 bits; because the multiplier is odd, distinct packed values
		// still give distinct keys.
		entry.key = l * -8175785186242356515L;
		entry.tailSize = priority;
		entry.persistent = persistent;
		if (persistent) {
			if (getPersistentCount((byte) 44) >= 500)
				throw new RuntimeException();
			persistentQueueA.add(entry, -938667663);
		} else {
			if (getTransientCount(2091283823) >= 500)
				throw new RuntimeException();
			transientQueueA.add(entry, -933607491);
		}
		return entry;
	}

	public abstract void setPersistent(boolean persistent);

	public abstract void setMaxSize(int i);

	public abstract void setLimit(int i);

	/**
	 * Same key packing, limit checks and queue choice as addEntry, without its trailing byte
	 * parameter.
	 */
	StreamLoadTask addEntryBySize
		(int high, int low, byte priority, boolean persistent) {
		long l = low + ((long) high << 32);
		StreamLoadTask entry
			= new StreamLoadTask();
		entry.key = l * -8175785186242356515L;
		entry.tailSize = priority;
		entry.persistent = persistent;
		if (persistent) {
			if (getPersistentCount((byte) 95) >= 500)
				throw new RuntimeException();
			persistentQueueA.add(entry, 494374434);
		} else {
			if (getTransientCount(2013147965) >= 500)
				throw new RuntimeException();
			transientQueueA.add(entry, -1000105118);
		}
		return entry;
	}

	abstract void setViewport(int i, int j);

	public abstract void setFlag(boolean flag, int i);

	public boolean isTransientSaturated() {
		return getTransientCount(1604741761) >= 500;
	}

	public boolean isPersistentSaturated() {
		return getPersistentCount((byte) 48) >= 500;
	}

	public abstract void put(Object object, boolean flag);

	/**
	 * Same steps as addEntryBySize, except that the transient check uses TRANSIENT_LIMIT.
	 */
	StreamLoadTask addEntryDefault(int high, int low, byte priority, boolean persistent) {
		long l = low + ((long) high << 32);
		StreamLoadTask entry = new StreamLoadTask();
		entry.key = l * -8175785186242356515L;
		entry.tailSize = priority;
		entry.persistent = persistent;
		if (persistent) {
			if (getPersistentCount((byte) 20) >= 500)
				throw new RuntimeException();
			persistentQueueA.add(entry, 207208191);
		} else {
			if (getTransientCount(1458008173) >= TRANSIENT_LIMIT)
				throw new RuntimeException();
			transientQueueA.add(entry, 694511635);
		}
		return entry;
	}

	public abstract boolean isEmpty();

	public abstract void insert(Object object, boolean flag);

	public abstract void update(Object object, boolean flag);

	public abstract void remove(Object object, boolean flag);

	public abstract void clear();

	public abstract void setEnabled(boolean enabled);

	public abstract void setLocked(boolean locked);

	public abstract void setPinned(boolean pinned);

	public abstract void setReadOnly(boolean readOnly);

	public boolean isTransientCapped() {
		return getTransientCount(1553741328) >= 500;
	}

	public abstract void flush();

	public abstract void sync();

	public abstract void compact();

	public abstract void store(Object object, boolean flag, byte i);

	public abstract void open();

	public abstract void close();

	public abstract void setMode(byte i);

	/**
	 * Starts with all four queues empty, new key, value and index buffers, zeroed state, flags,
	 * mode and modCount, and no cached entry; sequenceA and hashSeed start at fixed values.
	 */
	AbstractEntryCache() {
		persistentQueueB = new LinkedQueue();
		transientQueueA = new LinkedQueue();
		transientQueueB = new LinkedQueue();
		keyBuffer = new Buffer(6);
		state = (byte) 0;
		flags = 0;
		mode = 0;
		sequenceA = 615107451;
		hashSeed = -100787089;
		valueBuffer = new Buffer(5);
		indexBuffer = new Buffer(5);
		modCount = 0;
		cachedEntry = null;
	}

	/**
	 * Pops a component id from the int stack; its upper 16 bits index Lookup.params, so id
	 * 0x00030005 uses params[3], and bool picks which layer operation is applied to that pair.
	 */
	static final void executeInterfaceOp(boolean bool, ScriptState script, int arg) {
		int i = (script.intStack
		[(script.intStackSize -= 1573196861) * -177921259]);
		ComponentNode component = ComponentLookup.getComponent(i, -849239905);
		ParamSet paramSet = Lookup.params[i >> 16];
		if (bool)
			LayerOps.bringToFront(paramSet, component, -1687949236);
		else
			LayerOpsAlt.apply(paramSet, component, -292930721);
	}

	/**
	 * Replaces the top int with the result of CacheManager.lookup on it, leaving intStackSize
	 * where it started.
	 */
	static final void executeLookupOp(ScriptState script, int arg) {
		script.intStackSize -= 1573196861;
		int i = (script.intStack[-177921259 * script.intStackSize]);
		script.intStack[(script.intStackSize += 1573196861) * -177921259
				- 1]
			= CacheManager.lookup(i, (short) -13831);
	}
}
