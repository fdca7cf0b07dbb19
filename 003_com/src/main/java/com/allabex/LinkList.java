package com.allabex;

import java.util.Iterator;

/**
 * Circular list around the sentinel head; it is empty when head.next is head, so no link is ever
 * null inside it.
 */
public class LinkList implements Iterable {
    ListNode cursor;
    public ListNode head = new ListNode();

    static int nodeCounter;

    public ListNode getFirst(int i) {
        return getNextNode(null, 858578400);
    }

    public void clearAll() {
        // Each pass unlinks the first node until only the sentinel is left.
        while (head.next != head)
            head.next.unlinkWithCode(602240707);
    }

    /**
     * Despite the name, this links node directly after target.
     */
    public static void linkBefore(ListNode node, ListNode target) {
        // A node still in some list is unlinked first, so it moves rather than corrupting both
        // lists.
        if (null != node.prev)
            node.unlinkWithCode(602240707);
        node.prev = target;
        node.next = target.next;
        // The node's own links are set before its neighbours are repointed at it; reversing this
        // loses target.next.
        node.prev.next = node;
        node.next.prev = node;
    }

    public ListNode pollFirst(int i) {
        ListNode node = head.next;
        if (node == head)
            return null;
        else {
            node.unlinkWithCode(602240707);
            return node;
        }
    }

    public void addLast(ListNode node, int i) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    ListNode getNextNode(ListNode start, int i) {
        ListNode current;
        if (null == start)
            current = head.next;
        else
            current = start;
        if (current == head) {
            cursor = null;
            return null;
        }
        // The cursor holds the following node before returning, so the caller may unlink the
        // returned node and still continue.
        cursor = current.next;
        return current;
    }

    /**
     * Must follow getFirst or peekHead; once the end is reached the cursor is null, and calling
     * again reads through null.
     */
    public ListNode advanceCursor(int i) {
        ListNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }
    
    /**
     * Walks the whole list on every call.
     */
    public int size(int i) {
        int count = 0;
        ListNode node = head.next;
        while (node != head) {
            count++;
            node = node.next;
        }
        return count;
    }

    public void clearList(int i) {
        while (head.next != head)
            head.next.unlinkWithCode(602240707);
    }

    public Iterator createIterator() {
        return new CacheListIterator(this);
    }

    public int countNodes() {
        int count = 0;
        ListNode node = head.next;
        while (node != head) {
            count++;
            node = node.next;
        }
        return count;
    }

    public Iterator newIterator() {
        return new CacheListIterator(this);
    }

    public Iterator listIterator() {
        return new CacheListIterator(this);
    }

    public void removeAll() {
        while (head.next != head)
            head.next.unlinkWithCode(602240707);
    }

    public ListNode nextNode() {
        ListNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    /**
     * The sentinel must link to itself before any insert, because inserts dereference head.prev.
     */
    public LinkList() {
        head.next = head;
        head.prev = head;
    }

    public void addNode(ListNode node) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void appendNode(ListNode node) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void insertNode(ListNode node) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void pushNode(ListNode node) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public Iterator makeIterator() {
        return new CacheListIterator(this);
    }

    /**
     * Despite the name, this links node directly before target.
     */
    public static void insertAfter(ListNode node, ListNode target) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static void linkAfter(ListNode node, ListNode target) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    @Override
    public Iterator iterator() {
        return new CacheListIterator(this);
    }

    public void clearNodes() {
        while (head.next != head)
            head.next.unlinkWithCode(602240707);
    }

    public ListNode peekHead() {
        return getNextNode(null, 1322707767);
    }

    ListNode getNextNodeFrom(ListNode node) {
        ListNode current;
        if (null == node)
            current = head.next;
        else
            current = node;
        if (current == head) {
            cursor = null;
            return null;
        }
        cursor = current.next;
        return current;
    }

    public void attachNode(ListNode node) {
        if (node.prev != null)
            node.unlinkWithCode(602240707);
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public ListNode advanceCursorNoArg() {
        ListNode current = cursor;
        if (head == current) {
            cursor = null;
            return null;
        }
        cursor = current.next;
        return current;
    }

    public ListNode removeHead() {
        ListNode head_ = this.head.next;

        if (head_ == this.head)
            return null;
        else {
            head_.unlinkWithCode(602240707);
            return head_;
        }
    }

    public int getSize() {
        int count = 0;
        ListNode node = head.next;
        while (node != head) {
            count++;
            node = node.next;
        }
        return count;
    }

    public int nodeCount() {
        int count = 0;
        ListNode node = head.next;
        while (node != head) {
            count++;
            node = node.next;
        }
        return count;
    }

    // Elevation of the transformed unit z vector as a 14-bit angle (0..16383).
    public static int computeAngle(Matrix4 mainMatrix, int optSoundType) {
        Vector3 vector3 = Vector3.obtain(0.0F, 0.0F, 1.0F);
        vector3.transform(mainMatrix);
        // acos gives 0..π, so the angle is -π/2..π/2 before wrapping; z = 1 gives 4096, z = 0
        // gives 0, z = -1 gives 12288.
        double angle = (Math.PI / 2) - Math.acos((double) vector3.z);
        // The vector is released only after z has been read.
        vector3.release();
        if (angle < 0.0)
            angle = (Math.PI + angle) + Math.PI;
        // A z outside -1..1 makes acos NaN, which casts to 0; the mask turns 16384 into 0.
        return (int) (angle / (Math.PI * 2) * 16384.0) & 0x3fff;
    }

    static final void popAndDispatch(ScriptState state, byte i) {
        int packedOp = state.intStack[(state.stackPointer -= 1573196861) * -177921259];
        // The high 16 bits select the opTable entry, while the full value goes to
        // ScriptArgs.lookup.
        MovementPath.runStringOp(ScriptArgs.lookup(packedOp, 1981375489), Lookup.opTable[packedOp >> 16], state, 179509722);
    }
}
