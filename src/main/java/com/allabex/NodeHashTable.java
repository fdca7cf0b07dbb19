/*
 * Keeps ManagedNode entries in a fixed set of buckets, each a circular doubly linked list closed
 * by a sentinel head, and picks a bucket from a key's low bits. Two sets of fields carry state
 * between calls. One is a key search (lastKey, cursor) begun by getNode, findNode or lookup and
 * continued by nextWithKey and its twins. The other is a full walk (bucketIndex, pendingNode)
 * begun by getFirst, first or firstNode and continued by findNext, fetch or nextNode. Many methods
 * share identical bodies under different names, and the clearing methods reset both cursors.
 */
package com.allabex;

import java.util.Iterator;

public final class NodeHashTable implements Iterable {
    // Numeric fields are stored scaled by fixed multipliers and unscaled on each read.
    int capacity;
    /**
     * One sentinel head per bucket, made in the constructor; a bucket is empty when its head's
     * next is the head itself.
     */
    ManagedNode[] buckets;
    /**
     * Scaled key of the latest lookup, which the continuing search unscales and matches against.
     */
    long lastKey;
    /**
     * Scaled walk position, one past the bucket being walked; zero means the walk starts at bucket
     * 0.
     */
    int bucketIndex;
    /**
     * Node the walk hands out next within the current bucket; once it equals that bucket's head,
     * the walk moves on.
     */
    ManagedNode pendingNode;
    /**
     * Node the key search examines next, or null once the search reached its bucket's head.
     */
    ManagedNode cursor;
    static int counter;

    /**
     * Same walk step as findNext.
     */
    public ManagedNode fetch() {
        if (bucketIndex * 2103889515 > 0 && buckets[2103889515 * bucketIndex - 1] != pendingNode) {
            ManagedNode n = pendingNode;
            pendingNode = n.next;
            return n;
        }
        while (bucketIndex * 2103889515 < capacity * 1967710971) {
            bucketIndex += 833777219;
            ManagedNode head = buckets[bucketIndex * 2103889515 - 1];
            ManagedNode first = head.next;
            if (first != head) {
                pendingNode = first.next;
                return first;
            }
        }
        return null;
    }

    /**
     * Returns the first node in the key's bucket whose unscaled key equals key, and leaves cursor
     * just past it so nextWithKey can find more nodes stored under the same key; returns null and
     * clears cursor on a miss.
     */
    public ManagedNode getNode(long key) {
        lastKey = 6878351866796246003L * key;
        // key & (capacity - 1) picks the bucket: with capacity 16, key 37 gives 37 & 15 = 5; every
        // bucket is reachable only when capacity is a power of two.
        ManagedNode head = buckets[(int) (key & capacity * 1967710971 - 1)];
        cursor = head.next;
        while (head != cursor) {
            if (key == 8419215620318815229L * cursor.key) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    public Iterator iterate() {
        return new LinkedIterator(this);
    }

    /**
     * Each sentinel links to itself, so empty buckets need no null checks; the key masks reach
     * every bucket only when size is a power of two.
     */
    public NodeHashTable(int size) {
        capacity = 1597364275 * size;
        buckets = new ManagedNode[size];
        for (int index = 0; index < size; index++) {
            ManagedNode linknode = buckets[index] = new ManagedNode();
            linknode.next = linknode;
            linknode.previous = linknode;
        }
    }

    /**
     * Walks every bucket list, so the cost grows with bucket count plus node count; count and size
     * do the same.
     */
    public int countNodes(int i) {
        int total = 0;
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            for (ManagedNode node = head.next; node != head; node = node.next)
                total++;
        }
        return total;
    }

    /**
     * Keys may repeat: nothing is replaced, and because new nodes go to the tail, a lookup finds
     * the earliest inserted match first.
     */
    public void insert(ManagedNode linknode, long l) {
        // A node still linked elsewhere is detached first, so it does not end up in two lists.
        if (linknode.previous != null) 
            linknode.unlink(-2086692533);
        ManagedNode head = buckets[(int) (l & capacity * 1967710971 - 1)];
        // Splices the node just before the head, at the tail of the bucket's circular list.
        linknode.previous = head.previous;
        linknode.next = head;
        linknode.previous.next = linknode;
        linknode.next.previous = linknode;
        // Stores the key scaled; lookups multiply it back before comparing.
        linknode.key = l * -7114491880576020139L;
    }

    /**
     * Identical to getNode and lookup.
     */
    public ManagedNode findNode(long key) {
        lastKey = 6878351866796246003L * key;
        ManagedNode head = buckets[(int) (key & capacity * 1967710971 - 1)];
        cursor = head.next;
        while (head != cursor) {
            if (8419215620318815229L * cursor.key == key) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Restarts the walk at bucket 0 and returns the first node, or null for an empty table; first
     * and firstNode do the same.
     */
    public ManagedNode getFirst(int i) {
        bucketIndex = 0;
        return findNext(-1795128739);
    }

    /**
     * Returns the next node of the full walk, or null once every bucket has been passed.
     */
    public ManagedNode findNext(int i) {
        // bucketIndex minus one is the bucket in use; a pendingNode equal to its head means that
        // bucket is exhausted.
        if (bucketIndex * 2103889515 > 0 && buckets[2103889515 * bucketIndex - 1] != pendingNode) {
            ManagedNode n = pendingNode;
            pendingNode = n.next;
            return n;
        }
        while (bucketIndex * 2103889515 < capacity * 1967710971) {
            // Steps bucketIndex before reading, keeping it one past the bucket in use, and skips
            // buckets whose head links to itself.
            bucketIndex += 833777219;
            ManagedNode head = buckets[bucketIndex * 2103889515 - 1];
            ManagedNode first = head.next;
            if (first != head) {
                pendingNode = first.next;
                return first;
            }
        }
        return null;
    }

    /**
     * Unlinks every node but keeps the sentinels, so the table stays usable; clear and removeAll
     * do the same.
     */
    public void clearAll(int i) {
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            ManagedNode node = head.next;
            while (node != head) {
                node.unlink(-2087960623);
                // Rereads head.next after each unlink, because unlinking changes it.
                node = head.next;
            }
        }
        // Drops both cursors so a later search or walk step cannot resume at a removed node.
        cursor = null;
        pendingNode = null;
    }

    /**
     * Each iterator method returns a new LinkedIterator over this table.
     */
    public Iterator nodes() {
        return new LinkedIterator(this);
    }

    public Iterator values() {
        return new LinkedIterator(this);
    }

    /**
     * Fills nodes from index 0, bucket by bucket, and returns how many were written; an array
     * shorter than the node count throws ArrayIndexOutOfBoundsException partway.
     */
    public int copyNodes(ManagedNode[] nodes, byte b) {
        int total = 0;
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            for (ManagedNode node = head.next; head != node; node = node.next)
                nodes[total++] = node;
        }
        return total;
    }

    @Override
    public Iterator iterator() {
        return new LinkedIterator(this);
    }

    public ManagedNode lookup(long key) {
        lastKey = 6878351866796246003L * key;
        ManagedNode head = buckets[(int) (key & capacity * 1967710971 - 1)];
        cursor = head.next;
        while (head != cursor) {
            if (key == 8419215620318815229L * cursor.key) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Continues the search from cursor and returns the next node with the same key; before any
     * search, or after a miss, cursor is null and it returns null. nextMatching, nextForKey and
     * nextSameKey are identical.
     */
    public ManagedNode nextWithKey() {
        if (null == cursor) 
            return null;
        // Recomputes the bucket from the unscaled lastKey, so the scan stops at the same head the
        // original lookup used.
        ManagedNode head = buckets[(int) (lastKey * 3468957006941146427L & capacity * 1967710971 - 1)];
        while (cursor != head) {
            if (8419215620318815229L * cursor.key == lastKey * 3468957006941146427L) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    public ManagedNode nextMatching() {
        if (null == cursor) 
            return null;
        ManagedNode head = buckets[(int) (lastKey * 3468957006941146427L & capacity * 1967710971 - 1)];
        while (cursor != head) {
            if (8419215620318815229L * cursor.key == lastKey * 3468957006941146427L) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    public Iterator elements() {
        return new LinkedIterator(this);
    }

    public ManagedNode nextForKey() {
        if (null == cursor) 
            return null;
        ManagedNode head = buckets[(int) (lastKey * 3468957006941146427L & capacity * 1967710971 - 1)];
        while (cursor != head) {
            if (8419215620318815229L * cursor.key == lastKey * 3468957006941146427L) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    public ManagedNode nextSameKey(int i) {
        if (null == cursor) 
            return null;
        ManagedNode head = buckets[(int) (lastKey * 3468957006941146427L & capacity * 1967710971 - 1)];
        while (cursor != head) {
            if (8419215620318815229L * cursor.key == lastKey * 3468957006941146427L) {
                ManagedNode n = cursor;
                cursor = cursor.next;
                return n;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Same full count as countNodes.
     */
    public int count() {
        int total = 0;
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            for (ManagedNode node = head.next; node != head; node = node.next)
                total++;
        }
        return total;
    }

    public int size() {
        int total = 0;
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            for (ManagedNode node = head.next; node != head; node = node.next)
                total++;
        }
        return total;
    }

    public void clear() {
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            ManagedNode node = head.next;
            while (node != head) {
                node.unlink(-2074327321);
                node = head.next;
            }
        }
        cursor = null;
        pendingNode = null;
    }

    public void removeAll() {
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            ManagedNode node = head.next;
            while (node != head) {
                node.unlink(-2139058387);
                node = head.next;
            }
        }
        cursor = null;
        pendingNode = null;
    }

    public ManagedNode first() {
        bucketIndex = 0;
        return findNext(-1527966347);
    }

    public ManagedNode firstNode() {
        bucketIndex = 0;
        return findNext(-1083215951);
    }

    /**
     * Same as copyNodes.
     */
    public int copyTo(ManagedNode[] nodes) {
        int total = 0;
        for (int index = 0; index < capacity * 1967710971; index++) {
            ManagedNode head = buckets[index];
            for (ManagedNode node = head.next; head != node; node = node.next)
                nodes[total++] = node;
        }
        return total;
    }

    /**
     * Same walk step as findNext.
     */
    public ManagedNode nextNode() {
        if (bucketIndex * 2103889515 > 0 && buckets[2103889515 * bucketIndex - 1] != pendingNode) {
            ManagedNode n = pendingNode;
            pendingNode = n.next;
            return n;
        }
        while (bucketIndex * 2103889515 < capacity * 1967710971) {
            bucketIndex += 833777219;
            ManagedNode head = buckets[bucketIndex * 2103889515 - 1];
            ManagedNode first = head.next;
            if (first != head) {
                pendingNode = first.next;
                return first;
            }
        }
        return null;
    }

    // Pops two bounds and pushes round(2^((800 + r) / 100)) for a random r between
    // -low and high, or 256 when either bound is above 700.
    static final void pushRandomRate(ScriptState script_state, int i) {
        // Pops both ints in one step, with low sitting below high on the stack.
        script_state.intStackSize -= -1148573574;
        int low = script_state.intStack[script_state.intStackSize * -177921259];
        int high = script_state.intStack[-177921259 * script_state.intStackSize + 1];
        if (low <= 700 && high <= 700) {
            // With low 100 and high 100 the exponent runs from 7 to just under 9, giving 128 up to
            // just under 512; adding 0.5 before the cast rounds to the nearest int.
            double exponent = (Math.random() * (low + high) - low + 800.0) / 100.0;
            // Pushes by growing intStackSize first, then writing at the new scaled size minus one.
            script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1]
                = (int) (Math.pow(2.0, exponent) + 0.5);
            return;
        }
        script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = 256;
    }

    static void pushStringValue(ScriptState script_state, byte b) {
        // Pops one string and pushes the int that AudioDriver.sendChatMessage derives from it.
        String string = (String) script_state.objectStack[(script_state.objectStackSize -= 489510131) * 717743163];
        // The result goes into the new top slot of the int stack, using the same push pattern as
        // pushRandomRate.
        script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1]
            = AudioDriver.sendChatMessage(string, (byte) 18);
    }
}
