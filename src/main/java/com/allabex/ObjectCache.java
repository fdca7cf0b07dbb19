/*
 * A size-bounded cache of objects keyed by long, where nodeTable finds entries by key and linkList
 * keeps them in use order, with the head polled first when space runs out. Reads re-queue an entry
 * at the tail. Inserts first drop any old entry for the key, charge the new size against
 * freeSpace, and evict from the head until the budget is met, passing each evicted value to
 * evictionListener. Expiry passes age strong entries through dualKey and swap long-idle ones for
 * SoftCacheEntry copies; discardable entries whose value is gone are released and their space
 * credited. The static helpers load a LongIntCache from a file, push values onto a ScriptState int
 * stack and decode a SceneObjectCounted from a Buffer.
 */
package com.allabex;

import java.io.EOFException;

public final class ObjectCache {
    /**
     * Key lookup for entries; every entry queued in linkList is also inserted here, and both
     * unlink calls are made together when one is released.
     */
    NodeHashTable nodeTable;
    /**
     * Budget left; putSized lowers it by the new size and every release adds the entry's key field
     * back, and eviction runs while the read-back value is negative.
     */
    int freeSpace;
    /**
     * Use order: the head is the first entry evicted and the next one visited by expiry passes,
     * and accessed or newly put entries are appended at the tail.
     */
    LinkList     linkList = new LinkList();
    /**
     * Receives the value of each entry evicted by putSized or putSizedChecked, but not of entries
     * dropped by removeEntry, expiry or clear.
     */
    ObjectCallback evictionListener;
    /**
     * Upper bound on a single put's size; clear also rebuilds freeSpace from it.
     */
    int          capacity;
    
    public void setEvictionListener(ObjectCallback listener) {
        this.evictionListener = listener;
    }

    public void setEvictionListenerQuiet(ObjectCallback listener, byte ignored) {
        this.evictionListener = listener;
    }

    /**
     * The bucket count doubles from 1 while twice it is still below capacity and the current count
     * is below maxBuckets. For capacity 100 and maxBuckets 100 it goes 1, 2, …, 64 and stops,
     * since 128 is not below 100. For maxBuckets 20 it reaches 32, because 16 is still below 20
     * when the last doubling is tested. Capacity 1 gives 1 bucket.
     */
    public ObjectCache(int capacity, int maxBuckets) {
        this.capacity = capacity * 1708544359;
        this.freeSpace = -955409411 * capacity;
        int buckets = 1;
        while (buckets + buckets < capacity && buckets < maxBuckets) {
            buckets += buckets;
        }
        this.nodeTable = new NodeHashTable(buckets);
    }

    public ObjectCache(int capacity) {
        this(capacity, capacity);
    }

    /**
     * getMaxSize, getCapacity and getCapacityAlt all read capacity back the same way and return
     * the same value.
     */
    public int getMaxSize() {
        return this.capacity * -1948304809;
    }

    public int getCapacity(int ignored) {
        return this.capacity * -1948304809;
    }

    public int getCapacityAlt() {
        return -1948304809 * this.capacity;
    }

    public int getFreeSpace(int ignored) {
        return this.freeSpace * -1399482027;
    }

    /**
     * Looks up the entry, returns its value and marks it as most recently used. It returns null
     * both when the key is absent and when the entry's value is gone.
     */
    public Object get(long key) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.nodeTable.getNode(key);
        if (null == node) {
            return null;
        }
        Object value = node.getValueFor(-1475602380);
        // A null value means the entry can no longer supply anything, so it is released and its
        // space credited before the miss is reported.
        if (value == null) {
            node.unlink(-2113338767);
            node.unlinkWithCode(602240707);
            this.freeSpace += node.key * 1730191621;
            return null;
        }
        // A discardable entry is swapped for a StrongCacheEntry holding the same value. The copy
        // is inserted and queued at the tail with its idle counter zeroed before the old entry is
        // detached, so the key keeps an entry throughout.
        if (node.isDiscardable((byte) 27)) {
            KeyedCacheEntry copy = new StrongCacheEntry(value, node.key * -772115543);
            this.nodeTable.insert(copy, node.key * 8419215620318815229L);
            this.linkList.addLast(copy, 1453629751);
            copy.dualKey = 0L;
            node.unlink(-2078446204);
            node.unlinkWithCode(602240707);
        } else {
            // A strong entry is appended to the tail and its idle counter reset, so expiry passes
            // start counting it from zero again.
            this.linkList.addLast(node, 1820900076);
            node.dualKey = 0L;
        }
        return value;
    }

    /**
     * Same steps as get, with only the call arguments differing.
     */
    public Object getAndPromote(long key) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.nodeTable.getNode(key);
        if (null == node) {
            return null;
        }
        Object value = node.getValueFor(573070002);
        if (value == null) {
            node.unlink(-2093188296);
            node.unlinkWithCode(602240707);
            this.freeSpace += node.key * 1730191621;
            return null;
        }
        if (node.isDiscardable((byte) 29)) {
            KeyedCacheEntry copy = new StrongCacheEntry(value, node.key * -772115543);
            this.nodeTable.insert(copy, node.key * 8419215620318815229L);
            this.linkList.addLast(copy, 527917804);
            copy.dualKey = 0L;
            node.unlink(-2103236354);
            node.unlinkWithCode(602240707);
        } else {
            this.linkList.addLast(node, 1083378342);
            node.dualKey = 0L;
        }
        return value;
    }

    /**
     * put, putOne, putUnit and putSingle all insert with size 1 through putSized.
     */
    public void put(Object value, long key) {
        putSized(value, key, 1, (byte) 107);
    }

    public void putOne(Object value, long key) {
        putSized(value, key, 1, (byte) 88);
    }

    public void putUnit(Object value, long key) {
        putSized(value, key, 1, (byte) 13);
    }

    public void putSingle(Object value, long key) {
        putSized(value, key, 1, (byte) 78);
    }

    /**
     * Inserts value under key with the given size, evicting from the head of linkList as needed. A
     * size above getMaxSize throws before anything changes, so an existing entry for the key
     * survives.
     */
    public void putSized(Object value, long key, int size, byte ignored) {
        if (size > this.capacity * -1948304809) {
            throw new IllegalStateException();
        }
        // Removing the old entry first credits its space back, so replacing a value does not
        // charge both sizes or evict the entry being replaced.
        removeEntry(key);
        this.freeSpace -= -955409411 * size;
        // Evict the oldest entries until the new value fits.
        while (this.freeSpace * -1399482027 < 0) {
            KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                    .pollFirst(-1429285588);
            // An empty list while the budget is still negative means nothing more can be freed;
            // this is raised as an error with the size already deducted from freeSpace.
            if (null == node) {
                throw new RuntimeException("");
            }
            if (!node.isDiscardable((byte) 60)) {
            }
            // The evicted entry is released before the listener runs, so the listener sees a value
            // that is no longer reachable by key.
            releaseNodeChecked(node, -1709150132);
            if (null != this.evictionListener) {
                this.evictionListener.onClose(node.getValueFor(-1795279577), (byte) -90);
            }
        }
        // The new entry enters at the tail with its idle counter at zero, making it the last
        // candidate for eviction.
        KeyedCacheEntry node = new StrongCacheEntry(value, size);
        this.nodeTable.insert(node, key);
        this.linkList.addLast(node, -1909687551);
        node.dualKey = 0L;
    }

    /**
     * Same steps as putSized, without the unused byte argument.
     */
    public void putSizedChecked(Object value, long key, int size) {
        if (size > this.capacity * -1948304809) {
            throw new IllegalStateException();
        }
        removeEntry(key);
        this.freeSpace -= -955409411 * size;
        while (this.freeSpace * -1399482027 < 0) {
            KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                    .pollFirst(-2064276553);
            if (null == node) {
                throw new RuntimeException("");
            }
            if (!node.isDiscardable((byte) 32)) {
            }
            releaseNodeChecked(node, -1596625318);
            if (null != this.evictionListener) {
                this.evictionListener.onClose(node.getValueFor(1841783481), (byte) -84);
            }
        }
        KeyedCacheEntry node = new StrongCacheEntry(value, size);
        this.nodeTable.insert(node, key);
        this.linkList.addLast(node, 1759717548);
        node.dualKey = 0L;
    }

    /**
     * One aging pass over linkList from head to tail. Discardable entries are left in place unless
     * their value is gone, in which case they are released. Strong entries have their idle counter
     * in dualKey advanced and are compared against minutes.
     */
    public void expireIdle(int minutes) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(-1388992545);
        while (null != node) {
            if (node.isDiscardable((byte) 57)) {
                if (node.getValueFor(1127722517) == null) {
                    node.unlink(-2093887493);
                    node.unlinkWithCode(602240707);
                    this.freeSpace += node.key * 1730191621;
                }
            } else {
                // Each pass advances the counter once, and get, getAndPromote and put reset it to
                // zero, so it tracks passes since last use.
                node.dualKey += -8175785186242356515L;
                // Entries idle for too long are replaced by discardable copies.
                if (node.dualKey * -467286834357662347L > minutes) {
                    // The soft copy is inserted into the table under a key derived from the old
                    // entry's key field and is placed just after the old entry in linkList, so its
                    // eviction position is kept when the old entry is detached.
                    SoftCacheEntry copy = new SoftCacheEntry(
                            node.getValueFor(1396496178), node.key * -772115543);
                    this.nodeTable.insert(copy,
                            node.key * 8419215620318815229L);
                    SortOrder3.insertAfter(copy, node, 122133095);
                    node.unlink(-2080301463);
                    node.unlinkWithCode(602240707);
                }
            }
	    // The cursor is advanced after any unlinking, and the loop ends when advanceCursor returns
	    // null.
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(2134831079);
        }
    }

    /**
     * Same aging pass as expireIdle.
     */
    public void expireIdleItems(int minutes) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(1737377481);
        while (null != node) {
            if (node.isDiscardable((byte) 97)) {
                if (node.getValueFor(-201211912) == null) {
                    node.unlink(-2101956818);
                    node.unlinkWithCode(602240707);
                    this.freeSpace += node.key * 1730191621;
                }
            } else {
                node.dualKey += -8175785186242356515L;
                if (node.dualKey * -467286834357662347L > minutes) {
                    SoftCacheEntry copy = new SoftCacheEntry(
                            node.getValueFor(1670018089), node.key * -772115543);
                    this.nodeTable.insert(copy,
                            node.key * 8419215620318815229L);
                    SortOrder3.insertAfter(copy, node, 570540268);
                    node.unlink(-2090786884);
                    node.unlinkWithCode(602240707);
                }
            }
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(2005909280);
        }
    }

    /**
     * Same aging pass as expireIdle; the second argument is not used.
     */
    public void expireOlderThan(int minutes, int ignored) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList.getFirst(552546612);
	while (null != node) {
            if (node.isDiscardable((byte) 111)) {
                if (node.getValueFor(-1665332440) == null) {
                    node.unlink(-2116534662);
                    node.unlinkWithCode(602240707);
                    this.freeSpace += node.key * 1730191621;
                }
            } else {
                node.dualKey += -8175785186242356515L;
                if (node.dualKey * -467286834357662347L > minutes) {
                    SoftCacheEntry copy = new SoftCacheEntry(
                            node.getValueFor(-1264799645), node.key * -772115543);
                    this.nodeTable.insert(copy,
                            node.key * 8419215620318815229L);
                    SortOrder3.insertAfter(copy, node, -2046374430);
                    node.unlink(-2144182672);
                    node.unlinkWithCode(602240707);
                }
            }
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(1922808715);
        }
    }

    /**
     * Same aging pass as expireIdle.
     */
    public void expireIdleNodes(int minutes) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(-1981135563);
        while (null != node) {
            if (node.isDiscardable((byte) 42)) {
                if (node.getValueFor(-619639082) == null) {
                    node.unlink(-2116661448);
                    node.unlinkWithCode(602240707);
                    this.freeSpace += node.key * 1730191621;
                }
            } else {
                node.dualKey += -8175785186242356515L;
                if (node.dualKey * -467286834357662347L > minutes) {
                    SoftCacheEntry copy = new SoftCacheEntry(
                            node.getValueFor(681038994), node.key * -772115543);
                    this.nodeTable.insert(copy,
                            node.key * 8419215620318815229L);
                    SortOrder3.insertAfter(copy, node, 471795538);
                    node.unlink(-2137644002);
                    node.unlinkWithCode(602240707);
                }
            }
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(1518719172);
        }
    }

    /**
     * Same aging pass as expireIdle.
     */
    public void expireIdleEntries(int minutes) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(1459265907);
        while (null != node) {
            if (node.isDiscardable((byte) 99)) {
                if (node.getValueFor(-1445991146) == null) {
                    node.unlink(-2083179149);
                    node.unlinkWithCode(602240707);
                    this.freeSpace += node.key * 1730191621;
                }
            } else {
                node.dualKey += -8175785186242356515L;
                if (node.dualKey * -467286834357662347L > minutes) {
                    SoftCacheEntry copy = new SoftCacheEntry(
                            node.getValueFor(388014855), node.key * -772115543);
                    this.nodeTable.insert(copy,
                            node.key * 8419215620318815229L);
                    SortOrder3.insertAfter(copy, node, 1076180863);
                    node.unlink(-2137132236);
                    node.unlinkWithCode(602240707);
                }
            }
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(1419495364);
        }
    }

    /**
     * Empties both structures and rebuilds freeSpace from capacity directly instead of crediting
     * entries one by one. The eviction listener is not called.
     */
    public void clear(int ignored) {
        this.linkList.clearList(1659452847);
        this.nodeTable.clearAll(-878038031);
        this.freeSpace = this.capacity * -77966085;
    }

    /**
     * Walks the whole list and counts entries for which isDiscardable is false, the ones expiry
     * passes age. An empty cache gives 0.
     */
    public int countUnreferenced(int ignored) {
        int count = 0;
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList.getFirst(-1603870184);
	while (node != null) {
            if (!node.isDiscardable((byte) 98)) {
                count++;
            }
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(1369574463);
        }
        return count;
    }

    /**
     * Same count as countUnreferenced.
     */
    public int countUnreferencedEntries() {
        int count = 0;
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(114648054);
        while (node != null) {
            if (!node.isDiscardable((byte) 21)) {
                count++;
            }
	    node = (KeyedCacheEntry) this.linkList
		    .advanceCursor(1815065409);
        }
        return count;
    }

    /**
     * Same count as countUnreferenced.
     */
    public int countUnreferencedNodes() {
        int count = 0;
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(-1897239915);
        while (node != null) {
            if (!node.isDiscardable((byte) 97)) {
                count++;
            }
	    node = (KeyedCacheEntry) this.linkList
		    .advanceCursor(1648209940);
        }
        return count;
    }

    /**
     * Releases every discardable entry, including ones whose value is still present, and credits
     * their space; strong entries stay.
     */
    public void releaseReferenced(int ignored) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList.getFirst(746181422);
	while (node != null) {
            if (node.isDiscardable((byte) 26)) {
                node.unlink(-2139463436);
                node.unlinkWithCode(602240707);
                this.freeSpace += node.key * 1730191621;
            }
	    node = (KeyedCacheEntry) this.linkList.advanceCursor(1505741121);
        }
    }

    /**
     * Same release pass as releaseReferenced.
     */
    public void releaseReferencedNodes() {
        KeyedCacheEntry node = (KeyedCacheEntry) this.linkList
                .getFirst(2020859196);
        while (node != null) {
            if (node.isDiscardable((byte) 39)) {
                node.unlink(-2093600721);
                node.unlinkWithCode(602240707);
                this.freeSpace += node.key * 1730191621;
            }
	    node = (KeyedCacheEntry) this.linkList
		    .advanceCursor(2039155171);
        }
    }

    /**
     * Returns the first non-null value found in table order, releasing each entry met on the way
     * whose value is null. Unlike findFirstValueAlt it starts with findNext rather than getFirst.
     */
    public Object findFirstValue(int ignored) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.nodeTable.findNext(-1101530390);
	while (null != node) {
            Object value = node.getValueFor(708854733);
            if (value != null) {
                return value;
            }
            KeyedCacheEntry prev = node;
	    // The next node is fetched before prev is unlinked, so the walk continues from a node
	    // still in the table.
	    node = (KeyedCacheEntry) this.nodeTable.findNext(170897943);
            prev.unlink(-2079519581);
            prev.unlinkWithCode(602240707);
            this.freeSpace += prev.key * 1730191621;
        }
        return null;
    }

    /**
     * Starts from the table's first node, then skips and releases entries with null values as
     * findFirstValue does.
     */
    public Object findFirstValueAlt(byte ignored) {
        KeyedCacheEntry node = (KeyedCacheEntry) this.nodeTable.getFirst(-1529977311);
	while (node != null) {
	    Object value = node.getValueFor(-985944707);
            if (null != value) {
                return value;
            }
            KeyedCacheEntry prev = node;
	    node = (KeyedCacheEntry) this.nodeTable.findNext(-1010724768);
            prev.unlink(-2080915204);
            prev.unlinkWithCode(602240707);
            this.freeSpace += prev.key * 1730191621;
        }
        return null;
    }

    /**
     * Same walk as findFirstValueAlt.
     */
    public Object findFirstValueChecked() {
        KeyedCacheEntry node = (KeyedCacheEntry) this.nodeTable
                .getFirst(-1075893801);
        while (node != null) {
            Object value = node.getValueFor(-980691795);
            if (null != value) {
                return value;
            }
            KeyedCacheEntry prev = node;
	    node = (KeyedCacheEntry) this.nodeTable
		    .findNext(1403307644);
            prev.unlink(-2085127430);
            prev.unlinkWithCode(602240707);
	    this.freeSpace += prev.key * 1730191621;
        }
        return null;
    }

    /**
     * Same walk as findFirstValue, starting from findNext.
     */
    public Object findNextValue() {
        KeyedCacheEntry node = (KeyedCacheEntry) this.nodeTable.findNext(-29514757);
	while (null != node) {
            Object value = node.getValueFor(-1102319478);
            if (value != null) {
                return value;
            }
            KeyedCacheEntry prev = node;
	    node = (KeyedCacheEntry) this.nodeTable.findNext(-1828250604);
            prev.unlink(-2118992175);
            prev.unlinkWithCode(602240707);
            this.freeSpace += prev.key * 1730191621;
        }
        return null;
    }

    /**
     * Null is ignored, so a lookup that missed can be passed straight in.
     */
    void releaseNode(KeyedCacheEntry node) {
        if (node != null) {
            node.unlink(-2141834118);
            node.unlinkWithCode(602240707);
            this.freeSpace += node.key * 1730191621;
        }
    }

    void releaseNodeChecked(KeyedCacheEntry node, int ignored) {
        if (node != null) {
            node.unlink(-2097683268);
            node.unlinkWithCode(602240707);
            this.freeSpace += node.key * 1730191621;
        }
    }

    /**
     * A missing key does nothing, and the eviction listener is never called here.
     */
    public void removeByKey(long key) {
        releaseNodeChecked(
                (KeyedCacheEntry) this.nodeTable.getNode(key),
                -2138640113);
    }
    
    public void removeKey(long key) {
        releaseNodeChecked(
                (KeyedCacheEntry) this.nodeTable.getNode(key),
                -1543739382);
    }

    public void removeEntry(long key) {
        releaseNodeChecked(
                (KeyedCacheEntry) this.nodeTable.getNode(key),
                -1950651372);
    }

    final static int getZero(byte ignored) {
        return 0;
    }

    /**
     * Reads a whole file into a buffer and parses it as a LongIntCache. Any failure in opening,
     * reading or parsing yields an empty LongIntCache instead of an exception.
     */
    public static LongIntCache loadArchiveFromFile(byte ignored) {
        FileOutput file = null;
        LongIntCache archive;
        try {
            file = FileOpener.openFile(
                    "3", client.release.name,
                    false, -1487520864);
            byte[] payload = new byte[(int) file.getLengthAt(-786131109)];
            // readBytes may return fewer bytes than asked, so reading repeats until the array is
            // full. A -1 before that raises EOFException, which the catch turns into the empty
            // result.
            for (int offset = 0; offset < payload.length;) {
                int read = file.readBytes(payload, offset, payload.length - offset,
                        301260046);
                if (-1 == read) {
                    throw new EOFException();
                }
                offset += read;
            }
            archive = new LongIntCache(new Buffer(payload));
        } catch (Exception ex) {
            LongIntCache empty = new LongIntCache();
            return empty;
        } finally {
	    // The finally block also runs on the early return from the catch. Errors while closing are
	    // swallowed so they cannot replace the result.
	    try {
		if (null != file) {
		    file.closeFile((short) 512);
		}
	    } catch (Exception ignore) {
	    }
        }
        return archive;
    }

    /**
     * Pops an id from the int stack, looks up a MapArea with it and pushes -1 if none is found,
     * otherwise a value derived from its rotation. The pop and push use the same step, so the
     * result lands in the slot the id occupied.
     */
    static final void pushObjectId(ScriptState state, int unused) {
        MapArea object = ObjectLookup
                .find(state.intStack[(state.intStackSize -= 1573196861)
                        * -177921259]);
        if (object == null) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -259203537
                    * object.rotation;
        }
    }

    /**
     * Pops one int, passes it to RangeDecoder.getCurrentDate and copies three ints from the
     * returned array onto the stack, starting at the slot the popped argument held, before
     * intStackSize is raised.
     */
    static final void pushArrayElements(ScriptState state, byte unused) {
        ArrayUtil2.copyInts(
                RangeDecoder.getCurrentDate(
                        state.intStack[(state.intStackSize -= 1573196861)
                                * -177921259],
                        (byte) -72),
                0, state.intStack, -177921259 * state.intStackSize, 3);
        state.intStackSize += 424623287;
    }

    /**
     * Pushes the next iterator element, or -1 when there is no iterator or it is exhausted. The
     * cast means a non-Integer element throws ClassCastException.
     */
    static final void pushNextIteratorValue(ScriptState state, int unused) {
        if (PhaseEnum.iterator != null
                && PhaseEnum.iterator.hasNext()) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((Integer) PhaseEnum.iterator
                    .next()).intValue();
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
        }
    }

    /**
     * Decodes a base SceneObject, then reads two reversed ints and a value through
     * getSmartOrMinusOne in that order, so the buffer must hold them right after the object. The
     * result is a SceneObjectCounted built from the base object's fields read back and the three
     * extra values.
     */
    public static SceneObject readDefinition(Buffer stream, byte unused) {
        SceneObject object = ModeSetting27.decodeSceneObject(stream, (byte) 1);
        int int1 = stream.getIntReversed((byte) -77);
        int int2 = stream.getIntReversed((byte) -36);
        int slope = stream.getSmartOrMinusOne(-1455873272);
        return new SceneObjectCounted(object.category, object.spanMode,
                object.width * -559500343, object.height * 380110119,
                object.rotation * -330100001, object.depth * 2025305795,
                object.offsetX * 2039009337, object.offsetY * -2002492243,
                object.flags * 57605741, int1, int2, slope);
    }
}
