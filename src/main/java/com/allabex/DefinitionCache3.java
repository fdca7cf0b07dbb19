/*
 * Serves entries by integer key from an in-memory ObjectCache, loading and decoding them from an
 * archive on a miss. A lookup checks the cache, calls fetchEntry when nothing is there, and stores
 * the result, so later calls for that key return the same object until it is cleared or expired.
 * The entry count is computed once in the constructor and reported through getSize, getCount,
 * getLength and getTotal. Two script helpers at the end push a bounds value and a platform check
 * result.
 */
package com.allabex;

import java.util.Iterator;

/**
 * Loads entries through store and keeps them in an ObjectCache. Every cache access locks on
 * the cache object, and archive reads lock on gameClock.
 */
public class DefinitionCache3 implements Slots {

    /**
     * Reassigned by resize, replaceCache and rebuildCache; every method reads the field afresh, so
     * later calls use the new cache.
     */
    ObjectCache cache;
    GameClock gameClock;
    public int size;
    protected EntryFactory store;
    PlayerState playerState;

    /**
     * An entry is created and setMode runs even when the read returns null. A missing file
     * therefore gives an undecoded entry, never null.
     */
    Persistable loadEntry(int stream) {
        byte[] data;
        synchronized (gameClock) {
            data = FileLoader.loadFileBytes(gameClock, playerState, stream);
        }
        Persistable entry = store.create(stream, this, 24245430);
        if (null != data) {
            // Decoding runs outside both locks, on an entry that no other caller can see yet.
            entry.readPayload(new Buffer(data), (byte) 10);
        }
        entry.setMode(-403490912);
        return entry;
    }

    @Override
    public Persistable getEntry(int i, byte b) {
        Persistable entry;
        synchronized (cache) {
            entry = (Persistable) cache.get(i);
        }
        if (null != entry)
            return entry;
        // The cache lock is released during the load so other lookups are not blocked; two callers
        // that miss the same key at once can each load it before either put runs.
        entry = fetchEntry(i, (byte) -75);
        synchronized (cache) {
            cache.put(entry, i);
        }
        return entry;
    }

    /**
     * This follows the same loading rule as loadEntry: absent data still yields an entry after
     * setMode.
     */
    Persistable fetchEntry(int i, byte b) {
        byte[] data;
        synchronized (gameClock) {
            data = FileLoader.loadFileBytes(gameClock, playerState, i);
        }
        Persistable entry = store.create(i, this, 1310673353);
        if (null != data) {
            entry.readPayload(new Buffer(data), (byte) 10);
        }
        entry.setMode(-403490912);
        return entry;
    }

    public void clear() {
        synchronized (cache) {
            cache.clear(-1417136203);
        }
    }

    public void reset(int i) {
        synchronized (cache) {
            cache.clear(-1845818588);
        }
    }

    public void resize(int i, int j) {
        synchronized (cache) {
            cache.clear(-975827450);
            // Old entries are cleared first, then a fresh cache built from i takes over, as in the
            // constructor.
            cache = new ObjectCache(i);
        }
    }

    public void trim(int i, byte b) {
        synchronized (cache) {
            // Passes i to expireOlderThan under the cache lock; the evict methods below make the
            // same call and differ only in the extra constant.
            cache.expireOlderThan(i, 524281980);
        }
    }

    public void softClear(byte i) {
        synchronized (cache) {
            // releaseReferenced runs under the cache lock, and softReset makes the same call.
            cache.releaseReferenced(-1140228700);
        }
    }

    @Override
    public Iterator iterator() {
        // Each call makes a new CacheIterator over this object, as do newEntryIterator,
        // newKeyIterator, newValueIterator and newNodeIterator.
        return new CacheIterator(this);
    }

    @Override
    public int getSize() {
        // Decodes the count the constructor stored; getCount, getLength and getTotal use the same
        // multiplier, so all four agree.
        return size * 467309013;
    }

    public DefinitionCache3(GameRelease variant, Language language,
                            GameClock gameClock, PlayerState archiveType, int i,
                            EntryFactory factory) {
        this.gameClock = gameClock;
        this.playerState = archiveType;
        store = factory;
        // the entry count is kept in encoded form
        size = ModelCache.getItemHeightOffset(this.gameClock, this.playerState,
                50566958) * -1524228227;
        cache = new ObjectCache(i);
    }

    @Override
    public int getCount() {
        return size * 467309013;
    }

    @Override
    public Persistable getEntryByKey(int i) {
        Persistable entry;
        synchronized (cache) {
            entry = (Persistable) cache.get(i);
        }
        if (entry != null)
            return entry;
        entry = fetchEntry(i, (byte) -42);
        synchronized (cache) {
            cache.put(entry, i);
        }
        return entry;
    }

    @Override
    public Persistable getEntryCached(int i) {
        Persistable entry;
        synchronized (cache) {
            entry = (Persistable) cache.get(i);
        }
        if (entry != null)
            return entry;
        entry = fetchEntry(i, (byte) -106);
        synchronized (cache) {
            cache.put(entry, i);
        }
        return entry;
    }

    @Override
    public int getLength(int i) {
        return size * 467309013;
    }

    public void evictAt(int i) {
        synchronized (cache) {
            cache.expireOlderThan(i, -9432701);
        }
    }

    public void evictTo(int i) {
        synchronized (cache) {
            cache.expireOlderThan(i, 1344407883);
        }
    }

    public void evictBefore(int i) {
        synchronized (cache) {
            cache.expireOlderThan(i, -137189701);
        }
    }

    public void evictAfter(int i) {
        synchronized (cache) {
            cache.expireOlderThan(i, 66509358);
        }
    }

    @Override
    public int getTotal() {
        return size * 467309013;
    }

    public void evictUpTo(int i) {
        synchronized (cache) {
            cache.expireOlderThan(i, 2027432986);
        }
    }

    public void evictFrom(int i) {
        synchronized (cache) {
            cache.expireOlderThan(i, 1435143481);
        }
    }

    public Iterator newEntryIterator() {
        return new CacheIterator(this);
    }

    public Iterator newKeyIterator() {
        return new CacheIterator(this);
    }

    public void softReset() {
        synchronized (cache) {
            cache.releaseReferenced(-1140228700);
        }
    }

    public Iterator newValueIterator() {
        return new CacheIterator(this);
    }

    public void replaceCache(int i) {
        synchronized (cache) {
            cache.clear(-1116780109);
            cache = new ObjectCache(i);
        }
    }

    public void rebuildCache(int i) {
        synchronized (cache) {
            cache.clear(-899723449);
            cache = new ObjectCache(i);
        }
    }

    public Iterator newNodeIterator() {
        return new CacheIterator(this);
    }

    static final void runDialogOp(ScriptState state, int opcode) {
        Bounds bounds;
        // useSecondary chooses which bounds supply the component and param set that
        // MapIconDef.storeStackInt receives along with the state.
        if (state.useSecondary)
            bounds = state.secondaryBounds;
        else
            bounds = state.primaryBounds;
        MapIconDef.storeStackInt(bounds.component, bounds.paramSet,
                state, 1886594036);
    }

    static void testOpcode(ScriptState state, int i) {
        // replaces the top of the int stack with 1 if the platform meets the requirements, else 0
        state.intStack[(state.intStackSize * -177921259 - 1)] = ((Platform) ComponentFactory.sharedCache
                .fetch(
                        state.intStack[(state.intStackSize * -177921259 - 1)],
                        (byte) 59))
                .meetsRequirementsChecked(RootSolver.stateSetter, -1167377702) ? 1 : 0;
    }
}
