/*
 * Keeps ManagedNode objects in a circular doubly linked ring closed by a sentinel, and exposes the
 * ring as a Collection. The instance insert methods put nodes just after the sentinel, the newest
 * end. Counts, array copies and removals walk from sentinel.previous back through previous links,
 * so they see nodes oldest-first. A shared cursor lets the seek methods start a walk in either
 * direction, and the cursor methods then continue it one node per call. Splicing moves whole runs
 * of nodes between rings without copying them, while lookups and the bulk Collection operations
 * throw.
 */
package com.allabex;

import java.util.Collection;
import java.util.Iterator;

public class NodeRing2 implements Iterable, Collection {
    /**
     * Next position for a cursor step. The seek methods set it to the neighbour of the node they
     * return, and it becomes null when a walk reaches the sentinel.
     */
    ManagedNode cursor;

    /**
     * Never returned as a node. An empty ring is a sentinel whose next and previous both point to
     * itself.
     */
    public ManagedNode sentinel = new ManagedNode();

    static int unusedCounter;

    @Override
    public boolean contains(Object obj) {
        throw new RuntimeException();
    }

    public void unlinkAll(int salt) {
        // Detaches nodes oldest-first until the sentinel is alone. The loop relies on unlink
        // taking each node out of the ring so that sentinel.previous moves on.
        while (sentinel != sentinel.previous)
            sentinel.previous.unlink(-2082579907);
    }

    public void linkFirst(ManagedNode node, byte salt) {
        // A node whose next is set is treated as sitting in some ring, so it is unlinked before
        // being relinked here.
        if (null != node.next)
            node.unlink(-2089904576);
        // Inserts at the newest end. Linking A and then B leaves sentinel.next as B, B.next as A,
        // and sentinel.previous as A.
        node.next = sentinel.next;
        node.previous = sentinel;
        // Both neighbours are patched through the node's own fields, so those fields must be
        // assigned first.
        node.next.previous = node;
        node.previous.next = node;
    }

    public ManagedNode nextFromCursor() {
        // Continues a walk toward older nodes; cursor must already have been set by a seek,
        // because a null cursor fails on the field read.
        ManagedNode managedNode = cursor;
        if (sentinel == managedNode) {
            cursor = null;
            return null;
        }
        cursor = managedNode.next;
        return managedNode;
    }

    void spliceInto(NodeRing2 other, ManagedNode node, byte salt) {
        // Moves the run from the newest node down to node onto the front of other, in place. For
        // example, this ring holds A then B and node is A: sentinel.next becomes A.next, which is
        // the sentinel, so this ring empties. Read oldest-first, another ring holding C then ends
        // as C, A, B.
        ManagedNode next = sentinel.next;
        sentinel.next = node.next;
        node.next.previous = sentinel;
        // When node is the sentinel both rings stay unchanged, because the first two steps only
        // rewrite links to the values they already hold.
        if (sentinel != node) {
            node.next = other.sentinel.next;
            node.next.previous = node;
            next.previous = other.sentinel;
            other.sentinel.next = next;
        }
    }

    public void spliceAllInto(NodeRing2 other, int salt) {
        // Passing sentinel.previous moves every node, and an empty ring skips the call; moveAllTo,
        // spliceTailInto and moveLastTo do the same.
        if (sentinel != sentinel.previous)
            spliceInto(other, sentinel.previous, (byte) -34);
    }

    public ManagedNode previousNode(int salt) {
        // Seeks from the oldest node; cursorPrevious then steps toward newer nodes.
        return previousFrom(null, (byte) -120);
    }

    ManagedNode previousFrom(ManagedNode current, byte salt) {
        // A null current starts at the oldest node. On an empty ring that node is the sentinel, so
        // the method clears cursor and returns null.
        current = null != current ? current : sentinel.previous;
        if (sentinel == current) {
            cursor = null;
            return null;
        }
        cursor = current.previous;
        return current;
    }

    public ManagedNode nextNode(int salt) {
        // Seeks from the newest node; cursorNext then steps toward older nodes.
        return nextFrom(null, 859140949);
    }

    ManagedNode nextFrom(ManagedNode node, int salt) {
        // A null node starts at sentinel.next, and the returned node's next becomes the cursor;
        // nextAfter, findNextAfter, seekNextNode and seekNodeAfter repeat this seek.
        node = node != null ? node : sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public ManagedNode cursorPrevious(int salt) {
        // Returns the cursor node and steps toward newer nodes. Reaching the sentinel yields null
        // once and leaves cursor null, so a seek must come before the next call.
        ManagedNode managedNode = cursor;
        if (managedNode == sentinel) {
            cursor = null;
            return null;
        }
        cursor = managedNode.previous;
        return managedNode;
    }

    public ManagedNode cursorNext(int salt) {
        // Returns the cursor node and steps toward older nodes, ending with null at the sentinel
        // just as cursorPrevious does.
        ManagedNode current = cursor;
        if (sentinel == current) {
            cursor = null;
            return null;
        }
        cursor = current.next;
        return current;
    }

    public int countNodes(byte salt) {
        // Walks the whole ring, so the cost grows with the number of nodes; size, sizeOf,
        // sizeCount, countForward and countBackward all use or repeat this walk.
        int count = 0;
        for (ManagedNode current = sentinel.previous; current != sentinel; current = current.previous)
            count++;
        return count;
    }

    public boolean isSentinelOnly(int salt) {
        // The emptiness test is the sentinel pointing back to itself, since no count is stored.
        return sentinel == sentinel.previous;
    }

    public Iterator createIterator() {
        return new NodeIterator(this);
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator(this);
    }

    public void moveAllTo(NodeRing2 target) {
        if (sentinel != sentinel.previous)
            spliceInto(target, sentinel.previous, (byte) -95);
    }

    ManagedNode nextAfter(ManagedNode node) {
        node = null != node ? node : sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public static void linkAfter(ManagedNode node1, ManagedNode node2) {
        // Inserts node1 right after node2 in whatever ring holds node2, detaching node1 first if
        // its next is set; node2 must itself be linked.
        if (null != node1.next)
            node1.unlink(-2119415035);
        node1.next = node2.next;
        node1.previous = node2;
        node1.next.previous = node1;
        node1.previous.next = node1;
    }

    @Override
    public Object[] toArray() {
        // Returns a new array sized by one count walk and filled by a second walk.
        return toNodeArray((byte) -39);
    }

    public boolean containsEntry(Object obj) {
        throw new RuntimeException();
    }

    boolean appendNode(ManagedNode node, byte salt) {
        // Always reports true, since linkFirst places the node at the newest end after detaching
        // it from any ring.
        linkFirst(node, (byte) -74);
        return true;
    }

    @Override
    public int hashCode() {
        // An identity hash matches the identity equals, so two rings with the same nodes still act
        // as distinct keys.
        return System.identityHashCode(this);
    }

    public boolean containsAllEntries(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException();
    }

    ManagedNode[] toNodeArray(byte salt) {
        // Both walks run oldest-first, so index 0 holds the oldest node.
        ManagedNode[] result = new ManagedNode[countNodes((byte) 110)];
        int index = 0;
        for (ManagedNode current = sentinel.previous; sentinel != current; current = current.previous)
            result[index++] = current;
        return result;
    }

    @Override
    public void clear() {
        // Empties the ring through unlinkAll, so each node gets its own unlink call.
        unlinkAll(666275325);
    }

    public boolean equalsIdentity(Object obj) {
        return this == obj;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public boolean add(Object obj) {
        // The cast means that an object which is not a ManagedNode throws ClassCastException.
        return appendNode((ManagedNode) obj, (byte) 107);
    }

    public boolean equalsReference(Object obj) {
        return this == obj;
    }

    public boolean isSameObject(Object obj) {
        return obj == this;
    }

    public boolean referenceEquals(Object obj) {
        return obj == this;
    }

    public void unlinkEach() {
        while (sentinel != sentinel.previous)
            sentinel.previous.unlink(-2126479041);
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray(Object[] result) {
        // Fills the given array oldest-first and returns that same array. The array needs at least
        // as many slots as there are nodes, and slots past the last node keep their old contents.
        int index = 0;
        for (ManagedNode current = sentinel.previous; current != sentinel; current = current.previous)
            result[index++] = current;
        return result;
    }

    public int rawHash() {
        return System.identityHashCode(this);
    }

    public int rawHashCode() {
        return System.identityHashCode(this);
    }

    public Iterator newIterator() {
        return new NodeIterator(this);
    }

    public Iterator openIterator() {
        return new NodeIterator(this);
    }

    public Iterator startIterator() {
        return new NodeIterator(this);
    }

    public void spliceTailInto(NodeRing2 other) {
        if (sentinel != sentinel.previous)
            spliceInto(other, sentinel.previous, (byte) -107);
    }

    public boolean removeAllEntries(Collection collection) {
        throw new RuntimeException();
    }

    public int sizeOf() {
        return countNodes((byte) 37);
    }

    public boolean offerObject(Object obj) {
        throw new RuntimeException();
    }

    public boolean pushObject(Object obj) {
        throw new RuntimeException();
    }

    public boolean insertObject(Object obj) {
        throw new RuntimeException();
    }

    public boolean setObject(Object obj) {
        throw new RuntimeException();
    }

    public boolean retainEntries(Collection collection) {
        throw new RuntimeException();
    }

    public boolean appendObject(Object obj) {
        return appendNode((ManagedNode) obj, (byte) 27);
    }

    public void unlinkAllNodes() {
        while (sentinel != sentinel.previous)
            sentinel.previous.unlink(-2102323569);
    }

    /**
     * Inserts at the newest end exactly as linkFirst does; linkTail repeats it.
     */
    public void linkLast(ManagedNode node) {
        if (null != node.next)
            node.unlink(-2115875917);
        node.next = sentinel.next;
        node.previous = sentinel;
        node.next.previous = node;
        node.previous.next = node;
    }

    public void linkTail(ManagedNode node) {
        if (null != node.next)
            node.unlink(-2077275542);
        node.next = sentinel.next;
        node.previous = sentinel;
        node.next.previous = node;
        node.previous.next = node;
    }

    @Override
    public boolean remove(Object obj) {
        throw new RuntimeException();
    }

    public ManagedNode pollLast() {
        // Removes and returns the oldest node, sentinel.previous, or returns null when the ring is
        // empty.
        ManagedNode last = sentinel.previous;
        if (sentinel == last)
            return null;
        last.unlink(-2113700784);
        return last;
    }

    public boolean removeEntries(Collection collection) {
        throw new RuntimeException();
    }

    public ManagedNode pollFirst() {
        // Also takes sentinel.previous, the oldest node, just as pollLast, removeLastNode and
        // removeLastNodeAt do.
        ManagedNode first = sentinel.previous;
        if (sentinel == first)
            return null;
        first.unlink(-2145613989);
        return first;
    }

    void spliceNode(NodeRing2 other, ManagedNode node) {
        // Performs the same link rewrite as spliceInto.
        ManagedNode next = sentinel.next;
        sentinel.next = node.next;
        node.next.previous = sentinel;
        if (sentinel != node) {
            node.next = other.sentinel.next;
            node.next.previous = node;
            next.previous = other.sentinel;
            other.sentinel.next = next;
        }
    }

    public void moveLastTo(NodeRing2 other) {
        if (sentinel != sentinel.previous)
            spliceInto(other, sentinel.previous, (byte) -7);
    }

    public ManagedNode removeLastNode() {
        ManagedNode node = sentinel.previous;
        if (sentinel == node)
            return null;
        node.unlink(-2124859261);
        return node;
    }

    public ManagedNode removeLastNodeAt(int salt) {
        ManagedNode node = sentinel.previous;
        if (sentinel == node)
            return null;
        node.unlink(-2133076706);
        return node;
    }

    public ManagedNode previousNodeDefault() {
        return previousFrom(null, (byte) -107);
    }

    ManagedNode findNextAfter(ManagedNode node) {
        node = node != null ? node : sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    ManagedNode seekNextNode(ManagedNode node) {
        node = null != node ? node : sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    ManagedNode seekNodeAfter(ManagedNode node) {
        node = node != null ? node : sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public boolean rejectCollection(Collection collection) {
        throw new RuntimeException();
    }

    public ManagedNode takeCursorPrevious() {
        ManagedNode managedNode = cursor;
        if (managedNode == sentinel) {
            cursor = null;
            return null;
        }
        cursor = managedNode.previous;
        return managedNode;
    }

    public ManagedNode takeCursorNext() {
        ManagedNode current = cursor;
        if (sentinel == current) {
            cursor = null;
            return null;
        }
        cursor = current.next;
        return current;
    }

    public NodeRing2() {
        // The self links make the sentinel a valid empty ring, so insertions can patch
        // sentinel.next.previous without a null check.
        sentinel.previous = sentinel;
        sentinel.next = sentinel;
    }

    public int countForward() {
        int i = 0;
        for (ManagedNode managedNode = sentinel.previous; managedNode != sentinel; managedNode = managedNode.previous)
            i++;
        return i;
    }

    public int countBackward() {
        int i = 0;
        for (ManagedNode managedNode = sentinel.previous; managedNode != sentinel; managedNode = managedNode.previous)
            i++;
        return i;
    }

    public boolean addEntries(Collection collection) {
        throw new RuntimeException();
    }

    ManagedNode[] collectNodes() {
        ManagedNode[] result = new ManagedNode[countNodes((byte) 58)];
        int index = 0;
        for (ManagedNode current = sentinel.previous; sentinel != current; current = current.previous)
            result[index++] = current;
        return result;
    }

    public boolean isEmptyRing() {
        return isSentinelOnly(-1214492508);
    }

    public boolean isEmptyFlag() {
        return isSentinelOnly(44880572);
    }

    /**
     * Performs the same fill as toArray(Object[]), as does copyInto.
     */
    public Object[] fillArray(Object[] result) {
        int index = 0;
        for (ManagedNode current = sentinel.previous; current != sentinel; current = current.previous)
            result[index++] = current;
        return result;
    }

    public Object[] copyInto(Object[] result) {
        int index = 0;
        for (ManagedNode current = sentinel.previous; current != sentinel; current = current.previous)
            result[index++] = current;
        return result;
    }

    boolean insertLinked(ManagedNode node) {
        // Works like appendNode: it links the node at the newest end and returns true, and so does
        // insertChecked.
        linkFirst(node, (byte) -52);
        return true;
    }

    boolean insertChecked(ManagedNode node) {
        linkFirst(node, (byte) -93);
        return true;
    }

    public boolean retainAllEntries(Collection collection) {
        throw new RuntimeException();
    }

    public int baseHash() {
        return System.identityHashCode(this);
    }

    @Override
    public boolean isEmpty() {
        return isSentinelOnly(-1335556205);
    }

    public boolean hasNoNodes() {
        return sentinel == sentinel.previous;
    }

    public boolean subtractEntries(Collection collection) {
        throw new RuntimeException();
    }

    public void clearAll() {
        unlinkAll(666275325);
    }

    public int sizeCount() {
        return countNodes((byte) 78);
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new RuntimeException();
    }

    public int objectHash() {
        return System.identityHashCode(this);
    }

    @Override
    public int size() {
        // Counts again on every call instead of reading a stored size.
        return countNodes((byte) 33);
    }

    public void resetRing() {
        unlinkAll(666275325);
    }

    public void flushAll() {
        unlinkAll(666275325);
    }

    public boolean addAllEntries(Collection collection) {
        throw new RuntimeException();
    }

    public boolean addObjectFlag(Object obj) {
        return appendNode((ManagedNode) obj, (byte) 84);
    }

    static final void processScriptOp(ScriptState state, int i) {
        // Pops one int from the script state's stack; the size field is stepped and scaled by
        // fixed factors to give the slot.
        int value = state.intStack[(state.intStackSize -= 1573196861)
                * -177921259];
        // Only a value that differs from the stored option causes an update, so repeating the
        // current value does nothing.
        if (CacheManager.settingsStore.option
                .getValue((byte) 10) != value) {
            CacheManager.settingsStore
                    .setOption(CacheManager.settingsStore
                            .option, value, -1649293802);
            // After the new value is stored, sprite data is preloaded and the client's
            // preferencesChanged flag is cleared.
            SpriteBatchShader.preloadSpriteData((byte) -18);
            client.preferencesChanged = false;
        }
    }

    public static void flushPendingRequest(int salt) {
        // Does nothing while the action entry's scaled version equals -1. Otherwise it passes that
        // version, the host and both scaled ports to setServerInfo.
        if (EntryListManager.actionEntry.version * -463601807 != -1)
            ConstantValues.setServerInfo(
                    EntryListManager.actionEntry.version * -463601807,
                    EntryListManager.actionEntry.host,
                    1655294563 * EntryListManager.actionEntry.fallbackPort,
                    1198722617 * EntryListManager.actionEntry.primaryPort,
                    (short) 19584);
    }
}
