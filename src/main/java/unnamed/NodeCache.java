/*
 * Caches Persistable entries by int key in an ObjectPool and builds a missing entry on demand. A
 * lookup first checks the pool under the pool's lock. On a miss it reads the key's bytes from the
 * store under the store's lock, has nodeFactory create the entry, applies the payload when bytes
 * exist, calls setMode, and puts the entry into the pool. The reported size is counted once from
 * the store at construction, and the expire, clear and rebuild methods touch only the pool.
 * Iterators walk the cache through LazyElementIterator.
 */
package unnamed;

import java.util.Iterator;

public class NodeCache implements Slots {

    /**
     * Cache of entries keyed by an int id.
     * Implements Slots, providing slot-indexed access to the entries.
     * Lazily creates entries from the SpawnParams store on cache miss.
     */

    final SpawnParams store;
    /**
     * Set once in the constructor from MapEffect.countEntries and stored multiplied by a constant.
     * No method in this class changes it afterwards, and every size accessor multiplies it by
     * another constant.
     */
    public int size;
    protected final InstanceFactory nodeFactory;
    /**
     * Every get, put, expire and clear holds this pool's monitor. The field is not final because
     * rebuild, resizeCache and replaceCache swap in a new pool.
     */
    ObjectPool entries;
    final ArchiveKey keySource;

    public NodeCache(NodeContext context, NodeDescriptor descriptor, SpawnParams store, ArchiveKey keySource, int capacity, InstanceFactory nodeFactory) {
        try {
            this.store = store;
            this.keySource = keySource;
            this.nodeFactory = nodeFactory;
            // The count comes from the store and keySource before the pool exists, so it reflects
            // stored entries rather than cached ones.
            this.size = MapEffect.countEntries(this.store, this.keySource, 50566958) * -1524228227;
            entries = new ObjectPool(capacity);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.<init>(" + ')');
        }
    }

    /**
     * Hands cacheKey to the pool's expireOlderThan under the pool lock. removeKey, expire,
     * dropKey, evictKey, purgeKey and invalidateKey do the same and differ only in the constant
     * second argument.
     */
    public void pruneKey(int cacheKey) {
        synchronized (entries) {
            entries.expireOlderThan(cacheKey, -137189701);
        }
    }

    @Override
    public int count() {
        return size * 467309013;
    }

    public void removeKey(int cacheKey) {
        synchronized (entries) {
            entries.expireOlderThan(cacheKey, 1344407883);
        }
    }

    public Iterator nodeIterator() {
        return new LazyElementIterator(this);
    }

    public void reset(int cacheKey) {
        try {
            synchronized (entries) {
                entries.clear(-1845818588);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.t(" + ')');
        }
    }

    /**
     * Calls clear on the current pool and then replaces it with a new pool of the given capacity,
     * as resizeCache and replaceCache also do.
     */
    public void rebuild(int capacity, int unused) {
        try {
            synchronized (entries) {
                entries.clear(-975827450);
                entries = new ObjectPool(capacity);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.z(" + ')');
        }
    }

    public void expire(int cacheKey, byte unused) {
        try {
            synchronized (entries) {
                entries.expireOlderThan(cacheKey, 524281980);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.w(" + ')');
        }
    }

    public void resizeCache(int capacity) {
        synchronized (entries) {
            entries.clear(-899723449);
            entries = new ObjectPool(capacity);
        }
    }

    @Override
    public int sizeOf(int cacheKey) {
        try {
            // Returns the same whole-cache count as count, getSize and length.
            return size * 467309013;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.i(" + ')');
        }
    }

    public void dropKey(int cacheKey) {
        synchronized (entries) {
            entries.expireOlderThan(cacheKey, 66509358);
        }
    }

    public void evictKey(int cacheKey) {
        synchronized (entries) {
            entries.expireOlderThan(cacheKey, -9432701);
        }
    }

    public void purgeKey(int cacheKey) {
        synchronized (entries) {
            entries.expireOlderThan(cacheKey, 2027432986);
        }
    }

    public Iterator entryIterator() {
        return new LazyElementIterator(this);
    }

    public void replaceCache(int capacity) {
        synchronized (entries) {
            entries.clear(-1116780109);
            entries = new ObjectPool(capacity);
        }
    }

    @Override
    public int getSize() {
        return size * 467309013;
    }

    @Override
    public int length() {
        return size * 467309013;
    }

    public Iterator valueIterator() {
        return new LazyElementIterator(this);
    }

    public void clearAll() {
        synchronized (entries) {
            // Calls removeFlagged on the pool, as clearAll does, rather than clear.
            entries.removeFlagged(-1140228700);
        }
    }

    static final void dispatchEvent(ScriptState state, int unused) {
        try {
            // Uses alternateFrame when useAlternate is set and frame otherwise, then passes that
            // frame's target and index, with the state, to ScriptEvents.dispatch.
            ScriptFrame2 frame = state.useAlternate ? state.alternateFrame : state.frame;
            ScriptEvents.dispatch(frame.target, frame.index, state, 1886594036);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.dj(" + ')');
        }
    }

    Persistable createEntry(int key) {
        // Takes the same steps as createEntryChecked but does not wrap failures, and it never
        // touches the pool.
        byte[] data;
        synchronized (store) {
            data = TypeRegistry.readData(store, this.keySource, key, 1056920974);
        }
        Persistable entry = nodeFactory.create(key, this, 24245430);

        // A null read leaves the entry as the factory made it, and setMode below still runs in
        // both cases.
        if (null != data) {
            entry.readPayload(new BufferReader(data), (byte) 10);
        }

        entry.setMode(-403490912);
        return entry;
    }

    public void invalidateKey(int cacheKey) {
        synchronized (entries) {
            entries.expireOlderThan(cacheKey, 1435143481);
        }
    }

    public void clear() {
        synchronized (entries) {
            entries.clear(-1417136203);
        }
    }

    public void clearEntries(byte unused) {
        try {
            synchronized (entries) {
                entries.removeFlagged(-1140228700);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.r(" + ')');
        }
    }

    @Override
    public Persistable getEntry(int key, byte unused) {
        try {
            Persistable entry;
            // The pool lock is released before a missing entry is built, so the store read and the
            // factory call do not hold up other pool access.
            synchronized (entries) {
                entry = (Persistable) entries.get(key);
            }

            if (null != entry) {
                return entry;
            }
            // The new entry is put under the key even when the store had no bytes for it, so a
            // later lookup returns the cached entry instead of reading the store again.
            Persistable created = createEntryChecked(key, (byte) -75);
            synchronized (entries) {
                entries.put(created, key);
            }
            return created;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.x(" + ')');
        }
    }

    @Override
    public Persistable get(int key) {
        // Handles a miss the same way getEntry does but without wrapping exceptions, and lookup
        // below is identical apart from its constant.
        Persistable entry;
        synchronized (entries) {
            entry = (Persistable) entries.get(key);
        }

        if (null != entry) {
            return entry;
        } else {
            entry = createEntryChecked(key, (byte) -42);
            synchronized (entries) {
                entries.put(entry, key);
                return entry;
            }
        }
    }

    @Override
    public Persistable lookup(int key) {
        Persistable entry;
        synchronized (entries) {
            entry = (Persistable) entries.get(key);
        }

        if (null != entry) {
            return entry;
        } else {
            entry = createEntryChecked(key, (byte) -106);
            synchronized (entries) {
                entries.put(entry, key);
                return entry;
            }
        }
    }

    public Iterator keyIterator() {
        return new LazyElementIterator(this);
    }

    static void checkInstance(ScriptState state, int unused) {
        // Replaces the top stack value with 1 if its requirement set is satisfied, else 0.
        try {
            // The same top slot is read and then written, so the stack depth does not change. A
            // null result or a result that is not a RequirementSet raises a RuntimeException,
            // which is wrapped below.
            state.intStack[state.intStackSize * -177921259 - 1] =
                    ((RequirementSet) ComponentFactory5.defaultHandler.get(state.intStack[state.intStackSize * -177921259 - 1], (byte) 59))
                            .checkAllRequirements(ScriptOps3.mapScene, -1167377702)
                            ? 1 : 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.a(" + ')');
        }
    }

    Persistable createEntryChecked(int key, byte unused) {
        try {
            byte[] data;
            // Each lookup calls this on a miss. The store lock covers only the read, so the
            // factory call and payload decoding run without it.
            synchronized (store) {
                data = TypeRegistry.readData(store, this.keySource, key, 523020550);
            }
            Persistable entry = nodeFactory.create(key, this, 1310673353);

            if (null != data) {
                entry.readPayload(new BufferReader(data), (byte) 10);
            }

            entry.setMode(-403490912);
            return entry;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.j(" + ')');
        }
    }

    @Override
    public Iterator iterator() {
        try {
            // Each call returns a new LazyElementIterator over this cache, as nodeIterator,
            // entryIterator, valueIterator and keyIterator also do.
            return new LazyElementIterator(this);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aby.iterator(" + ')');
        }
    }

}
