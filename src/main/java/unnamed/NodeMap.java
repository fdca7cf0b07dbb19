/*
 * Hashes LinkNode2 nodes by a long key into a fixed array of buckets, each a circular doubly
 * linked chain around a sentinel head. putNode splices a node in next to a bucket's sentinel. The
 * lookup methods scan that chain along prev and record where they stopped in nodeCursor and
 * hashKey, and the nextSharingHash family resumes from there to return further nodes with the same
 * key. A second cursor pair, bucketIndex and chainCursor, drives whole-table walks:
 * startIteration, firstNode or firstElement start a walk, and advance, nextNode or nextElement
 * continue it. Both cursor pairs are per-map, so only one lookup and one walk can be in progress
 * at a time.
 */
package unnamed;

import java.util.Iterator;

public final class NodeMap implements Iterable {

    /**
     * Stored scaled, and every use reads it back through the same multiplier. The read-back value
     * bounds the bucket loops and, minus one, forms the key mask.
     */
    int bucketCount;
    /**
     * One sentinel per bucket, created in the constructor. An empty chain is a sentinel whose prev
     * and next both point to itself.
     */
    LinkNode2[] buckets;
    /**
     * Key of the latest lookup, kept scaled so the nextSharingHash methods can find the bucket
     * again and compare keys against it.
     */
    long hashKey;
    /**
     * Walk position. Read back, it is one past the index of the bucket being walked, so 0 means no
     * bucket has been entered yet.
     */
    int bucketIndex;
    /**
     * Next node to return from the current bucket during a walk. Reaching the bucket's sentinel
     * means that bucket is finished.
     */
    LinkNode2 chainCursor;
    /**
     * Next candidate for the nextSharingHash methods. It becomes null once a lookup or
     * continuation has run off the end of its chain.
     */
    LinkNode2 nodeCursor;
    static int sharedInt;

    /**
     * Same steps as advance, without the exception wrapping; nextElement is identical.
     */
    public LinkNode2 nextNode() {
        // Stays in the current bucket while chainCursor has not wrapped back to its sentinel.
        // Stepping along prev keeps insertion order.
        if (bucketIndex * 2103889515 > 0 && this.buckets[2103889515 * bucketIndex - 1] != this.chainCursor) {
            LinkNode2 chain = this.chainCursor;
            this.chainCursor = chain.prev;
            return chain;
        }
        while (bucketIndex * 2103889515 < bucketCount * 1967710971) {
            // Moves to the next bucket and takes its oldest node, looping past empty buckets.
            // Returns null once the last bucket is exhausted.
            LinkNode2 head = this.buckets[(bucketIndex += 833777219) * 2103889515 - 1].prev;
            if (head != this.buckets[2103889515 * bucketIndex - 1]) {
                this.chainCursor = head.prev;
                return head;
            }
        }
        return null;
    }

    /**
     * Finds the first node, in insertion order, whose read-back key equals key. It leaves
     * nodeCursor on the node after it, so nextByHash or a sibling method can return later
     * duplicates. For example, with 16 buckets, key 0x2A is masked to bucket 10. lookupNode and
     * findNode do the same work without wrapping exceptions.
     */
    public LinkNode2 getNodeByKey(long key) {
        try {
            hashKey = key * 6878351866796246003L;
            LinkNode2 head = buckets[(int) (key & bucketCount * 1967710971 - 1)];
            this.nodeCursor = head.prev;
            // Scanning stops at the sentinel, so an empty bucket returns null without comparing
            // any key.
            while (head != this.nodeCursor) {
                if (key == this.nodeCursor.key * 8419215620318815229L) {
                    LinkNode2 found = this.nodeCursor;
                    this.nodeCursor = this.nodeCursor.prev;
                    return found;
                }
                this.nodeCursor = this.nodeCursor.prev;
            }
            // Clearing nodeCursor on a miss makes any following nextSharingHash call return null
            // at once.
            this.nodeCursor = null;
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.x(").append(')').toString());
        }
    }

    public Iterator bucketIterator() {
        return new HashIterator(this);
    }

    /**
     * capacity sets the bucket array length. The key mask is the bucket count minus one, so keys
     * spread over every bucket only when capacity is a power of two; for example, 16 uses the low
     * four bits of the key.
     */
    public NodeMap(int capacity) {
        try {
            bucketIndex = 0;
            bucketCount = 1597364275 * capacity;
            this.buckets = new LinkNode2[capacity];
            for (int i = 0; i < capacity; i++) {
                LinkNode2 head = this.buckets[i] = new LinkNode2();
                // Self-linking the sentinel marks the bucket empty, which is the stop condition
                // for every chain loop in this class.
                head.prev = head;
                head.next = head;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.<init>(").append(')').toString());
        }
    }

    /**
     * Counts nodes by walking every chain, so its cost grows with both the bucket count and the
     * node count. countNodes and nodeCount do the same.
     */
    public int countAll(int unused) {
        try {
            int count = 0;
            for (int index = 0; index < bucketCount * 1967710971; index++) {
                LinkNode2 head = this.buckets[index];
                for (LinkNode2 cursor = head.prev; cursor != head; cursor = cursor.prev) {
                    count++;
                }
            }
            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.h(").append(')').toString());
        }
    }

    /**
     * Links node into the bucket chosen by the low bits of key, between the sentinel and its
     * current next. Walking along prev from the sentinel therefore meets older nodes first:
     * putting A and then B into one empty bucket leaves sentinel.prev = A and A.prev = B.
     * Duplicate keys are not rejected, so each put adds another node.
     */
    public void putNode(LinkNode2 node, long key) {
        try {
            // A node that is still linked is first passed to unlinkChecked, because the splice
            // below overwrites its next and prev.
            if (null != node.next) {
                node.unlinkChecked(-2086692533);
            }
            LinkNode2 head = this.buckets[(int) (key & bucketCount * 1967710971 - 1)];
            node.next = head.next;
            node.prev = head;
            node.next.prev = node;
            node.prev.next = node;
            // The key is stored scaled, and lookups compare its read-back value with the raw key.
            node.key = key * -7114491880576020139L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.e(").append(')').toString());
        }
    }

    public LinkNode2 lookupNode(long key) {
        hashKey = key * 6878351866796246003L;
        LinkNode2 head = buckets[(int) (key & bucketCount * 1967710971 - 1)];
        this.nodeCursor = head.prev;
        while (head != this.nodeCursor) {
            if (key == this.nodeCursor.key * 8419215620318815229L) {
                LinkNode2 found = this.nodeCursor;
                this.nodeCursor = this.nodeCursor.prev;
                return found;
            }
            this.nodeCursor = this.nodeCursor.prev;
        }
        this.nodeCursor = null;
        return null;
    }

    /**
     * Restarts the table walk from the first bucket and returns that walk's first node, or null if
     * the map is empty.
     */
    public LinkNode2 startIteration(int unused) {
        try {
            bucketIndex = 0;
            return advance(-1795128739);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.s(").append(')').toString());
        }
    }

    public LinkNode2 advance(int unused) {
        try {
            if (bucketIndex * 2103889515 > 0 && this.buckets[2103889515 * bucketIndex - 1] != this.chainCursor) {
                LinkNode2 chain = this.chainCursor;
                this.chainCursor = chain.prev;
                return chain;
            }
            while (bucketIndex * 2103889515 < bucketCount * 1967710971) {
                LinkNode2 head = this.buckets[(bucketIndex += 833777219) * 2103889515 - 1].prev;
                if (head != this.buckets[2103889515 * bucketIndex - 1]) {
                    this.chainCursor = head.prev;
                    return head;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.j(").append(')').toString());
        }
    }

    /**
     * Empties every bucket by unlinking the sentinel's prev until the sentinel points to itself.
     * The inner loop only ends once unlinkChecked has taken that node out of the chain. Both
     * cursors are then cleared, so no continuation resumes from a removed node. clearAll and
     * clearEntries do the same.
     */
    public void clearNodes(int unused) {
        try {
            int index = 0;
            while (index < bucketCount * 1967710971) {
                LinkNode2 head = this.buckets[index];
                while (true) {
                    LinkNode2 next = head.prev;
                    if (next == head) {
                        index++;
                        break;
                    } else {
                        next.unlinkChecked(-2087960623);
                    }
                }
            }
            nodeCursor = null;
            this.chainCursor = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.g(").append(')').toString());
        }
    }

    /**
     * Each iterator method returns a new HashIterator over this map.
     */
    public Iterator nodeIterator() {
        return new HashIterator(this);
    }

    public Iterator elementIterator() {
        return new HashIterator(this);
    }

    /**
     * Writes every node into nodes, in bucket order and in insertion order within a bucket, and
     * returns how many were written. The array must hold at least that many nodes, or the store
     * throws ArrayIndexOutOfBoundsException. copyToArray does the same.
     */
    public int copyNodesTo(LinkNode2[] nodes, byte b) {
        try {
            int count = 0;
            for (int index = 0; index < bucketCount * 1967710971; index++) {
                LinkNode2 head = this.buckets[index];
                for (LinkNode2 cursor = head.prev; head != cursor; cursor = cursor.prev) {
                    nodes[count++] = cursor;
                }
            }
            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.u(").append(')').toString());
        }
    }

    @Override
    public Iterator iterator() {
        try {
            return new HashIterator(this);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.iterator(").append(')').toString());
        }
    }

    public LinkNode2 findNode(long key) {
        hashKey = key * 6878351866796246003L;
        LinkNode2 head = buckets[(int) (key & bucketCount * 1967710971 - 1)];
        this.nodeCursor = head.prev;
        while (head != this.nodeCursor) {
            if (key == this.nodeCursor.key * 8419215620318815229L) {
                LinkNode2 found = this.nodeCursor;
                this.nodeCursor = this.nodeCursor.prev;
                return found;
            }
            this.nodeCursor = this.nodeCursor.prev;
        }
        this.nodeCursor = null;
        return null;
    }

    /**
     * Continues the last lookup: starting from nodeCursor, it returns the next node in that bucket
     * whose key matches hashKey, or null. It must follow a lookup on this map, because it relies
     * on that call's hashKey and nodeCursor. The Alt and C forms and nextByHash behave the same
     * way.
     */
    public LinkNode2 nextSharingHash() {
        if (null == this.nodeCursor) {
            return null;
        }
        // The bucket is recomputed from hashKey rather than stored, which gives back the same
        // sentinel the lookup scanned.
        LinkNode2 head = buckets[(int) (hashKey * 3468957006941146427L & 1967710971 * bucketCount - 1)];
        while (this.nodeCursor != head) {
            if (8419215620318815229L * this.nodeCursor.key == 3468957006941146427L * hashKey) {
                LinkNode2 found = this.nodeCursor;
                this.nodeCursor = this.nodeCursor.prev;
                return found;
            }
            this.nodeCursor = this.nodeCursor.prev;
        }
        this.nodeCursor = null;
        return null;
    }

    public LinkNode2 nextSharingHashAlt() {
        if (null == this.nodeCursor) {
            return null;
        }
        LinkNode2 head = buckets[(int) (hashKey * 3468957006941146427L & 1967710971 * bucketCount - 1)];
        while (this.nodeCursor != head) {
            if (8419215620318815229L * this.nodeCursor.key == 3468957006941146427L * hashKey) {
                LinkNode2 found = this.nodeCursor;
                this.nodeCursor = this.nodeCursor.prev;
                return found;
            }
            this.nodeCursor = this.nodeCursor.prev;
        }
        this.nodeCursor = null;
        return null;
    }

    public Iterator chainIterator() {
        return new HashIterator(this);
    }

    public LinkNode2 nextSharingHashC() {
        if (null == this.nodeCursor) {
            return null;
        }
        LinkNode2 head = buckets[(int) (hashKey * 3468957006941146427L & 1967710971 * bucketCount - 1)];
        while (this.nodeCursor != head) {
            if (8419215620318815229L * this.nodeCursor.key == 3468957006941146427L * hashKey) {
                LinkNode2 found = this.nodeCursor;
                this.nodeCursor = this.nodeCursor.prev;
                return found;
            }
            this.nodeCursor = this.nodeCursor.prev;
        }
        this.nodeCursor = null;
        return null;
    }

    public LinkNode2 nextByHash(int unused) {
        try {
            if (null == this.nodeCursor) {
                return null;
            }
            LinkNode2 head = this.buckets[(int) (hashKey * 3468957006941146427L & 1967710971 * bucketCount - 1)];
            while (this.nodeCursor != head) {
                if (8419215620318815229L * this.nodeCursor.key == 3468957006941146427L * hashKey) {
                    LinkNode2 found = this.nodeCursor;
                    this.nodeCursor = this.nodeCursor.prev;
                    return found;
                }
                this.nodeCursor = this.nodeCursor.prev;
            }
            this.nodeCursor = null;
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.i(").append(')').toString());
        }
    }

    public int countNodes() {
        int count = 0;
        for (int index = 0; index < bucketCount * 1967710971; index++) {
            LinkNode2 head = this.buckets[index];
            for (LinkNode2 cursor = head.prev; cursor != head; cursor = cursor.prev) {
                count++;
            }
        }
        return count;
    }

    public int nodeCount() {
        int count = 0;
        for (int index = 0; index < bucketCount * 1967710971; index++) {
            LinkNode2 head = this.buckets[index];
            for (LinkNode2 cursor = head.prev; cursor != head; cursor = cursor.prev) {
                count++;
            }
        }
        return count;
    }

    public void clearAll() {
        int index = 0;
        while (index < bucketCount * 1967710971) {
            LinkNode2 head = this.buckets[index];
            while (true) {
                LinkNode2 next = head.prev;
                if (next == head) {
                    index++;
                    break;
                } else {
                    next.unlinkChecked(-2074327321);
                }
            }
        }
        nodeCursor = null;
        chainCursor = null;
    }

    public void clearEntries() {
        int index = 0;
        while (index < bucketCount * 1967710971) {
            LinkNode2 head = this.buckets[index];
            while (true) {
                LinkNode2 next = head.prev;
                if (next == head) {
                    index++;
                    break;
                } else {
                    next.unlinkChecked(-2139058387);
                }
            }
        }
        nodeCursor = null;
        chainCursor = null;
    }

    /**
     * Resets the walk the same way as startIteration, without the exception wrapping; firstElement
     * is identical.
     */
    public LinkNode2 firstNode() {
        bucketIndex = 0;
        return advance(-1527966347);
    }

    public LinkNode2 firstElement() {
        bucketIndex = 0;
        return advance(-1083215951);
    }

    public int copyToArray(LinkNode2[] nodes) {
        int count = 0;
        for (int index = 0; index < bucketCount * 1967710971; index++) {
            LinkNode2 head = this.buckets[index];
            for (LinkNode2 cursor = head.prev; head != cursor; cursor = cursor.prev) {
                nodes[count++] = cursor;
            }
        }
        return count;
    }

    public LinkNode2 nextElement() {
        if (bucketIndex * 2103889515 > 0 && this.buckets[2103889515 * bucketIndex - 1] != this.chainCursor) {
            LinkNode2 chain = this.chainCursor;
            this.chainCursor = chain.prev;
            return chain;
        }
        while (bucketIndex * 2103889515 < bucketCount * 1967710971) {
            LinkNode2 head = this.buckets[(bucketIndex += 833777219) * 2103889515 - 1].prev;
            if (head != this.buckets[2103889515 * bucketIndex - 1]) {
                this.chainCursor = head.prev;
                return head;
            }
        }
        return null;
    }

    /**
     * Pops two ints and pushes round(2^v), where v = (r*(left+right) - left + 800)/100 and r comes
     * from Math.random in [0,1). With left = right = 100, v falls in [7, 9), so the result lies
     * between 128 and 512. With left = right = 0, v is exactly 8 and the result is 256. If either
     * input exceeds 700, 256 is pushed without drawing a random number.
     */
    static final void randomPow2(ScriptState state, int unused) {
        try {
            state.intStackSize -= -1148573574;
            // The two operands sit at the new size and the slot after it, so left is the operand
            // that was pushed first.
            int left = state.intStack[state.intStackSize * -177921259];
            int right = state.intStack[-177921259 * state.intStackSize + 1];
            if (left <= 700 && right <= 700) {
                double value = (Math.random() * (left + right) - left + 800.0) / 100.0;
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (Math.pow(2.0, value) + 0.5);
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 256;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.abs(").append(')').toString());
        }
    }

    /**
     * Pops a String from the object stack, passes it to AudioDriver.sendChatMessage, and pushes
     * the int that call returns onto the int stack.
     */
    static void pushStringHash(ScriptState state, byte b) {
        try {
            String message = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = AudioDriver.sendChatMessage(message, (byte) 18);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aav.b(").append(')').toString());
        }
    }
}
