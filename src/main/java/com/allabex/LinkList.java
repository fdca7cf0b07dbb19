/*
 * Keeps nodes in a circular doubly linked ring that is closed by the sentinel head. When the ring
 * is empty, head links to itself, so no link is null while a node is in the ring. Nodes join at
 * the tail or next to a given node, and every linking method first unlinks a node whose
 * previousDual is set, so a node that is already linked is taken out before it is placed again.
 * Reading walks the ring through cursor: getNextNode and its wrappers return a starting node and
 * park cursor on its successor. advanceCursor, nextNode and advanceCursorNoArg then hand out
 * cursor and step it on until they reach head. The file also holds a matrix-based angle helper and
 * a script stack operation.
 */
package com.allabex;

import java.util.Iterator;

public class LinkList implements Iterable {
    /**
     * Next node the cursor methods will return; it is null before any walk starts and again once a
     * walk has reached head.
     */
    DualNode cursor;
    /**
     * Sentinel that is never handed out: head.nextDual is the first node and head.previousDual the
     * last, and both are head itself when the ring is empty.
     */
    public DualNode head = new DualNode();

    static int nodeCounter;

    public DualNode getFirst(int i) {
        return getNextNode(null, 858578400);
    }

    /**
     * Repeatedly unlinks the first node; the loop ends only when unlinkWithCode has taken that
     * node out of the ring, so that head links back to itself.
     */
    public void clearAll() {
        while (head.nextDual != head)
            head.nextDual.unlinkWithCode(602240707);
    }

    /**
     * Splices node in directly after target in ring order (target, node, then target's old
     * successor), so with target = head the node becomes the first node.
     */
    public static void linkBefore(DualNode node, DualNode target) {
        // A node that is still linked elsewhere is detached first, or its old neighbours would
        // keep pointing at it.
        if (null != node.previousDual)
            node.unlinkWithCode(602240707);
        node.previousDual = target;
        node.nextDual = target.nextDual;
        // These two writes must follow the two above, because they use node's new links to reach
        // its neighbours.
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    /**
     * Removes and returns the first node, or returns null when only the sentinel is left.
     */
    public DualNode pollFirst(int i) {
        DualNode node = head.nextDual;
        if (node == head)
            return null;
        else {
            node.unlinkWithCode(602240707);
            return node;
        }
    }

    /**
     * Appends at the tail by placing node between head.previousDual and head; addNode, appendNode,
     * insertNode, pushNode and attachNode take the same steps.
     */
    public void addLast(DualNode node, int i) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = head.previousDual;
        node.nextDual = head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    /**
     * Starts a walk at start, or at the first node when start is null, and parks cursor on the
     * returned node's successor; reaching head returns null and clears cursor. Example: in the
     * ring head, A, B, a null start returns A and leaves cursor on B.
     */
    DualNode getNextNode(DualNode start, int i) {
        DualNode current;
        if (null == start)
            current = head.nextDual;
        else
            current = start;
        if (current == head) {
            cursor = null;
            return null;
        }
        cursor = current.nextDual;
        return current;
    }

    /**
     * Returns the node parked in cursor and moves cursor one step on. Continuing the example, this
     * returns B, and the next call sees head, returns null and clears cursor. A walk must be
     * started first, because a null cursor has no nextDual to read and the read throws
     * NullPointerException.
     */
    public DualNode advanceCursor(int i) {
        DualNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        }
        cursor = node.nextDual;
        return node;
    }
    
    /**
     * Counts by walking from head.nextDual round to head, so it costs one step per node and
     * returns 0 for an empty ring; countNodes, getSize and nodeCount walk the same way.
     */
    public int size(int i) {
        int count = 0;
        DualNode node = head.nextDual;
        while (node != head) {
            count++;
            node = node.nextDual;
        }
        return count;
    }

    public void clearList(int i) {
        while (head.nextDual != head)
            head.nextDual.unlinkWithCode(602240707);
    }

    /**
     * Each call returns a new CacheListIterator over this list, as newIterator, listIterator,
     * makeIterator and iterator also do.
     */
    public Iterator createIterator() {
        return new CacheListIterator(this);
    }

    public int countNodes() {
        int count = 0;
        DualNode node = head.nextDual;
        while (node != head) {
            count++;
            node = node.nextDual;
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
        while (head.nextDual != head)
            head.nextDual.unlinkWithCode(602240707);
    }

    public DualNode nextNode() {
        DualNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        }
        cursor = node.nextDual;
        return node;
    }

    /**
     * Closes the sentinel on itself so the ring starts empty and every walk stops at head.
     */
    public LinkList() {
        head.nextDual = head;
        head.previousDual = head;
    }

    public void addNode(DualNode node) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = head.previousDual;
        node.nextDual = head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public void appendNode(DualNode node) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = head.previousDual;
        node.nextDual = head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public void insertNode(DualNode node) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = head.previousDual;
        node.nextDual = head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public void pushNode(DualNode node) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = head.previousDual;
        node.nextDual = head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public Iterator makeIterator() {
        return new CacheListIterator(this);
    }

    /**
     * Splices node in directly before target, between target.previousDual and target; linkAfter
     * does the same, and with target = head the node becomes the last node.
     */
    public static void insertAfter(DualNode node, DualNode target) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = target.previousDual;
        node.nextDual = target;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public static void linkAfter(DualNode node, DualNode target) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = target.previousDual;
        node.nextDual = target;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    @Override
    public Iterator iterator() {
        return new CacheListIterator(this);
    }

    public void clearNodes() {
        while (head.nextDual != head)
            head.nextDual.unlinkWithCode(602240707);
    }

    public DualNode peekHead() {
        return getNextNode(null, 1322707767);
    }

    DualNode getNextNodeFrom(DualNode node) {
        DualNode current;
        if (null == node)
            current = head.nextDual;
        else
            current = node;
        if (current == head) {
            cursor = null;
            return null;
        }
        cursor = current.nextDual;
        return current;
    }

    public void attachNode(DualNode node) {
        if (node.previousDual != null)
            node.unlinkWithCode(602240707);
        node.previousDual = head.previousDual;
        node.nextDual = head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public DualNode advanceCursorNoArg() {
        DualNode current = cursor;
        if (head == current) {
            cursor = null;
            return null;
        }
        cursor = current.nextDual;
        return current;
    }

    /**
     * Like pollFirst, this removes the first real node and returns null on an empty ring.
     */
    public DualNode removeHead() {
        DualNode head_ = this.head.nextDual;

        if (head_ == this.head)
            return null;
        else {
            head_.unlinkWithCode(602240707);
            return head_;
        }
    }

    public int getSize() {
        int count = 0;
        DualNode node = head.nextDual;
        while (node != head) {
            count++;
            node = node.nextDual;
        }
        return count;
    }

    public int nodeCount() {
        int count = 0;
        DualNode node = head.nextDual;
        while (node != head) {
            count++;
            node = node.nextDual;
        }
        return count;
    }

    // Elevation of the transformed unit z vector as a 14-bit angle (0..16383).
    public static int computeAngle(Matrix4 mainMatrix, int optSoundType) {
        Vector3 vector3 = Vector3.obtain(0.0F, 0.0F, 1.0F);
        vector3.transform(mainMatrix);
        // pi/2 - acos(z) equals asin(z), which lies in -pi/2..pi/2, so z = 1 gives pi/2 and z = 0
        // gives 0. If rounding pushes z past ±1, acos yields NaN and the final cast turns it into
        // 0.
        double angle = (Math.PI / 2) - Math.acos((double) vector3.z);
        vector3.release();
        // Negative elevations move up a full turn, so z = -1 gives -pi/2 + 2pi = 3pi/2.
        if (angle < 0.0)
            angle = (Math.PI + angle) + Math.PI;
        // Scales a full turn to 16384 units, so pi/2 becomes 4096 and 3pi/2 becomes 12288; the
        // mask keeps the result in 0..16383.
        return (int) (angle / (Math.PI * 2) * 16384.0) & 0x3fff;
    }

    static final void popAndDispatch(ScriptState state, byte i) {
        // intStackSize shrinks before the read, so the slot read is the one just given up. Since
        // >> keeps the sign, a negative packedOp gives a negative index into Lookup.params.
        int packedOp = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // The high 16 bits select the opTable entry, while the full value goes to
        // ComponentLookup.getComponent.
        MovementPath.runStringOp(ComponentLookup.getComponent(packedOp, 1981375489), Lookup.params[packedOp >> 16], state, 179509722);
    }
}
