/*
 * Maintains a circular doubly linked list of LinkNode built around a sentinel head that links to
 * itself when the list is empty. Every insert first unlinks a node that is already linked
 * elsewhere (a non-null previous), so a node never sits in two lists at once. Removal takes from
 * the front, at head.next. Iteration is two-step: stepForward or popTailWithCursor returns the
 * first node and parks cursor on the next one, then nextFromCursor or nextCursor keeps advancing
 * until it reaches head. Many methods share identical bodies and differ only in an unused
 * argument.
 */
package com.allabex;

public class NodeRing {
    /**
     * The sentinel is never returned as an element, and its next and previous links are the front
     * and back of the list.
     */
    LinkNode head = new LinkNode();
    /**
     * Points at the node the next cursor call will return; it is set by the step methods and
     * cleared on reaching the end or on clear.
     */
    LinkNode cursor;
    static long lastStamp;

    public boolean isEmpty() {
        return this.head.next == this.head;
    }

    /**
     * Appends before head, which is the tail position. In an empty ring this gives head.next ==
     * node and head.previous == node.
     */
    public void addLast(LinkNode node) {
        if (null != node.previous) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        // The node's own links must be set first, because these two lines patch its neighbours
        // through those new links.
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Removes and returns head.next, the front node, or returns null when empty.
     */
    public LinkNode pollLast() {
        LinkNode last = this.head.next;
        if (this.head == last) {
            return null;
        }
        last.unlinkWithArg(489510131);
        return last;
    }

    /**
     * Self-linking the sentinel is what makes the empty checks and the neighbour patching in the
     * inserts work without null tests.
     */
    public NodeRing() {
        this.head.next = this.head;
        this.head.previous = this.head;
    }

    public LinkNode popTail(int dummy) {
        LinkNode last = this.head.next;
        if (this.head == last) {
            return null;
        }
        last.unlinkWithArg(489510131);
        return last;
    }

    /**
     * Returns the front node without removing it, and starts cursor iteration from that node's
     * successor.
     */
    public LinkNode popTailWithCursor(byte dummy) {
        LinkNode last = this.head.next;
        if (this.head == last) {
            this.cursor = null;
            return null;
        }
        this.cursor = last.next;
        return last;
    }

    /**
     * Only valid once a step method has set cursor. The cursor moves on before the node is
     * returned, so the caller can unlink that node without losing its place.
     */
    public LinkNode nextCursor(short dummy) {
        LinkNode current = this.cursor;
        if (this.head == current) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    public boolean hasNoEntries(int dummy) {
        return this.head.next == this.head;
    }

    /**
     * Unlinks the nodes one at a time through unlinkWithArg instead of just resetting head, so
     * every removed node takes the same unlink path as a single removal.
     */
    public void clearAll() {
        while (true) {
            LinkNode first = this.head.next;
            if (this.head == first) {
                break;
            }
            first.unlinkWithArg(489510131);
        }
        this.cursor = null;
    }

    /**
     * Inserts directly after head, so the node becomes the next one removed or stepped to.
     */
    public void insertFirst(LinkNode node) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head;
        node.next = this.head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void appendNode(LinkNode node) {
        if (null != node.previous) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Despite the method's name, this appends at the tail, exactly like addLast.
     */
    public void linkBefore(LinkNode node) {
        if (null != node.previous) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void linkTail(LinkNode node) {
        if (null != node.previous) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void linkHead(LinkNode node) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head;
        node.next = this.head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void linkHeadWithFlag(LinkNode node, int dummy) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head;
        node.next = this.head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Static: places node immediately after anchor. This needs no ring object, but anchor must
     * already be linked so that anchor.next is non-null.
     */
    public static void insertAfter(LinkNode node, LinkNode anchor) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void insertAfterAlt(LinkNode node, LinkNode anchor) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void appendWithFlag(LinkNode node, int dummy) {
        if (null != node.previous) {
            node.unlinkWithArg(489510131);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Identical to insertAfter: node ends up after anchor, not before it.
     */
    public static void insertBefore(LinkNode node, LinkNode anchor) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkNode pollHead() {
        LinkNode last = this.head.next;
        if (this.head == last) {
            return null;
        }
        last.unlinkWithArg(489510131);
        return last;
    }

    public void clearAndReset(int dummy) {
        while (true) {
            LinkNode first = this.head.next;
            if (this.head == first) {
                break;
            }
            first.unlinkWithArg(489510131);
        }
        this.cursor = null;
    }

    public LinkNode stepForward() {
        LinkNode first = this.head.next;
        if (this.head == first) {
            this.cursor = null;
            return null;
        }
        this.cursor = first.next;
        return first;
    }

    public LinkNode stepForwardAlt() {
        LinkNode first = this.head.next;
        if (this.head == first) {
            this.cursor = null;
            return null;
        }
        this.cursor = first.next;
        return first;
    }

    public LinkNode nextFromCursor() {
        LinkNode current = this.cursor;
        if (this.head == current) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    public boolean isListEmpty() {
        return this.head.next == this.head;
    }

    public static void linkBetween(LinkNode node, LinkNode anchor) {
        if (node.previous != null) {
            node.unlinkWithArg(489510131);
        }
        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean hasNoNodes() {
        return this.head.next == this.head;
    }

    /**
     * Allocates slotMarkers lazily at the length byteRows has on the first call, and does not
     * resize it afterwards. slot must be within that length. The state and byte arguments are
     * unused.
     */
    static final void clearSlotMarker(ComponentNode node, int slot, ScriptState state, byte dummy) {
        if (null == node.byteRows) {
            throw new RuntimeException();
        }
        if (node.slotMarkers == null) {
            node.slotMarkers = new int[node.byteRows.length];
        }
        node.slotMarkers[slot] = Integer.MAX_VALUE;
    }

    static void runEvent(AbstractRenderer2 context, ComponentNode node, int dummy) {
        // The lookup arguments and the queued request below are built from the same node values,
        // so the two must be changed together. modelRef is passed only when visibleFlag is set.
        if (HitTestRegistry.hitTester.lookup(context, 334718433 * node.spareCounterZ, node.spareCounterAA * -952090173, node.lightCount * -1038695901, (int) 4278190080L | 1214178843 * node.colorTint, 196880773 * node.spareCounterW, node.visibleFlag ? CipherUtils.seedEntity.modelRef : null, (byte) 63) == null) {
            BufferTable.queue.enqueue(new PendingLookup(334718433 * node.spareCounterZ, node.spareCounterAA * -952090173, node.lightCount * -1038695901, (int) 4278190080L | 1214178843 * node.colorTint, node.spareCounterW * 196880773, node.visibleFlag), (byte) 1);
            // Reached only when the lookup finds nothing: the request is queued and the widget is
            // marked.
            StringCipher.markWidgetVisible(node, 1033377830);
        }
    }

    /**
     * Collects data chunks into one shared buffer across calls and processes them only when
     * complete is true.
     */
    public static void loadEntryData(boolean complete, byte[] data, byte dummy) {
        if (null == ServerUrls.sharedNode) {
            // Created on the first chunk after the previous batch finished, because the buffer is
            // set back to null at the end.
            ServerUrls.sharedNode = new Buffer(20000);
        }
        ServerUrls.sharedNode.putBytes(data, 0, data.length, 45204855);
        if (complete) {
            LoginMode.parseLoginBlock(ServerUrls.sharedNode.buffer, -724150809);
            EntryListManager.entries = new NamedFlaggedEntity[LocationTable.groupCount * 1075663035];
            int count = 0;
            // The id range is inclusive at both ends. Null lookups are skipped, so the non-null
            // entries are packed at the front and any tail slots stay null. For example, five ids
            // with two misses fill slots 0 to 2.
            for (int id = ModelCache3.sharedCounter * -927256447; id <= StreamEventData.sequenceNumber * 741647575; id++) {
                NamedFlaggedEntity entry = EffectManager.getStaticFromCache(id, -116805803);
                if (entry != null) {
                    EntryListManager.entries[count++] = entry;
                }
            }
            EntryListManager.dirty = false;
            ServerEndpoint.timestamp = -7805404328973154227L * SyncedClock.currentTimeMillisSyncedAlt(-2102978861);
            // Dropping the buffer makes the next call begin a new accumulation.
            ServerUrls.sharedNode = null;
        }
    }
}
