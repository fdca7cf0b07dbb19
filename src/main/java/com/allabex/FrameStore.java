/*
 * Abstract entry factory holding an archive and an ObjectCache. Its maintenance methods lock on
 * the cache object and then either expire entries against a key, release referenced entries, or
 * clear the cache. Capacity changes replace the cache with a new, empty ObjectCache and take no
 * lock. Two static script helpers also live here.
 */
package com.allabex;

public abstract class FrameStore implements EntryFactory {
    GameClock archive;

    ObjectCache cache;

    void removeKey(int keyHash) {
        // The lock is the cache instance itself; since capacity changes replace that instance, a
        // thread already inside a block keeps working on the old cache.
        synchronized (this.cache) {
            this.cache.expireOlderThan(keyHash, -1700256544);
        }
    }

    /**
     * Drops every cached entry by building a new cache sized by cacheCapacity alone.
     */
    void resizeCache(int cacheCapacity, int defaultCapacity) {
        this.cache = new ObjectCache(cacheCapacity);
    }

    FrameStore(GameClock archive, int cacheCapacity) {
        this.archive = archive;
        this.cache = new ObjectCache(cacheCapacity);
    }

    void putKey(int keyHash, int value) {
        synchronized (this.cache) {
            this.cache.expireOlderThan(keyHash, 1537092446);
        }
    }

    /**
     * Same operation as clearAll.
     */
    void clear(int retainReferenced) {
        synchronized (this.cache) {
            this.cache.releaseReferenced(-1140228700);
        }
    }

    /**
     * Like resizeCache and reallocate, this empties the cache by replacing it.
     */
    void setCapacity(int cacheCapacity) {
        this.cache = new ObjectCache(cacheCapacity);
    }

    void reallocate(int cacheCapacity) {
        this.cache = new ObjectCache(cacheCapacity);
    }

    void flushPending(int timeoutMs) {
        synchronized (this.cache) {
            this.cache.clear(-1721742814);
        }
    }

    void flush() {
        synchronized (this.cache) {
            this.cache.clear(-1915917767);
        }
    }

    void evict(int keyHash) {
        synchronized (this.cache) {
            this.cache.expireOlderThan(keyHash, 1293659514);
        }
    }

    void discard(int keyHash) {
        synchronized (this.cache) {
            this.cache.expireOlderThan(keyHash, 1353297976);
        }
    }

    void flushAll() {
        synchronized (this.cache) {
            this.cache.clear(-1136290309);
        }
    }

    void release(int retainReferenced) {
        synchronized (this.cache) {
            this.cache.expireOlderThan(retainReferenced, -1221904544);
        }
    }

    void invalidate(int keyHash) {
        synchronized (this.cache) {
            this.cache.expireOlderThan(keyHash, 436224207);
        }
    }

    void clearAll() {
        synchronized (this.cache) {
            this.cache.releaseReferenced(-1140228700);
        }
    }

    /**
     * Runs an event for the node only when formatVersion, after its multiplier, equals 5 and
     * spareCounterZ, after its multiplier, is not -1.
     */
    static void dispatchStateChange(ComponentNode node, int count) {
        if (
            5 == node.formatVersion * 657656837
            && node.spareCounterZ * 334718433 != -1
        ) {
            NodeRing.runEvent(Renderer.renderContext, node, -1801437460);
        }
    }

    /**
     * Lowers the stack size and passes the int at the new size to sendEntryAction.
     */
    static final void invokeStackOp(ScriptState state, int flags) {
        LoginScriptUtils.sendEntryAction(
            state.intStack[
                (state.intStackSize -= 1573196861) * -177921259
            ],
            1313732235
        );
    }
}
