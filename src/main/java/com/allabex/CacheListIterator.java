/*
 * Walks a LinkList whose head is a sentinel DualNode, following nextDual from head.nextDual until
 * the cursor comes round to the head again. nextEntry holds the node the next advance returns, and
 * lastReturned holds the node a remove call may unlink; lastReturned is cleared after unlinking,
 * so a second remove throws. Several methods with identical bodies serve as aliases for reset,
 * advance and remove. Two static helpers also live here: one answers a script stack query with the
 * length of a definition's codes, the other lays out a widget and, for the viewport widget, queues
 * moves on players and entities.
 */
package com.allabex;

import java.util.Iterator;

public class CacheListIterator
        implements Iterator {
    /**
     * Set to null once the cursor reaches the sentinel head.
     */
    DualNode nextEntry;
    static long cursorId;
    LinkList list;
    DualNode lastReturned = null;

    /**
     * Unlinks the node the last advance returned; nextEntry was already taken from that node, so
     * iteration carries on past it, and clearing lastReturned makes a repeated remove throw
     * IllegalStateException.
     */
    @Override
    public void remove() {
        if (null == this.lastReturned) {
            throw new IllegalStateException();
        }
        this.lastReturned.unlinkWithCode(602240707);
        this.lastReturned = null;
    }

    /**
     * Puts the cursor back on the first real node and forgets the last returned one; the int
     * argument is not read. rewind, resetIterator and restartIteration have the same body.
     */
    void resetCursor(int i) {
        this.nextEntry = this.list.head.nextDual;
        this.lastReturned = null;
    }

    public CacheListIterator(LinkList list) {
        this.list = list;
        this.nextEntry = this.list.head.nextDual;
        this.lastReturned = null;
    }

    /**
     * Returns null instead of throwing when the sentinel head is reached, and sets nextEntry to
     * null then; on an empty list head.nextDual is the head itself, so the first call returns
     * null. advanceNode and advanceCursor share this body.
     */
    @Override
    public Object next() {
        DualNode entry = this.nextEntry;
        if (this.list.head == entry) {
            entry = null;
            this.nextEntry = null;
        } else {
            this.nextEntry = entry.nextDual;
        }
        this.lastReturned = entry;
        return entry;
    }

    @Override
    public boolean hasNext() {
        return this.nextEntry != this.list.head;
    }

    /**
     * Restarts the cursor and returns the first node, or null for an empty list; nextNode,
     * startNode and headNode do the same, nextNode ignoring its argument.
     */
    public DualNode firstNode() {
        this.resetCursor(424623287);
        return (DualNode) this.next();
    }

    public boolean hasNextNode() {
        return this.nextEntry != this.list.head;
    }

    void rewind() {
        this.nextEntry = this.list.head.nextDual;
        this.lastReturned = null;
    }

    public DualNode nextNode(int i) {
        this.resetCursor(424623287);
        return (DualNode) this.next();
    }

    /**
     * Same body as remove, so the same rule holds: this works only once after each successful
     * advance.
     */
    public void removeCurrent() {
        if (null == this.lastReturned) {
            throw new IllegalStateException();
        }
        this.lastReturned.unlinkWithCode(602240707);
        this.lastReturned = null;
    }

    public void removeLastReturned() {
        if (null == this.lastReturned) {
            throw new IllegalStateException();
        }
        this.lastReturned.unlinkWithCode(602240707);
        this.lastReturned = null;
    }

    public Object advanceNode() {
        DualNode entry = this.nextEntry;
        if (this.list.head == entry) {
            entry = null;
            this.nextEntry = null;
        } else {
            this.nextEntry = entry.nextDual;
        }
        this.lastReturned = entry;
        return entry;
    }

    public DualNode startNode() {
        this.resetCursor(424623287);
        return (DualNode) this.next();
    }

    void resetIterator() {
        this.nextEntry = this.list.head.nextDual;
        this.lastReturned = null;
    }

    public DualNode headNode() {
        this.resetCursor(424623287);
        return (DualNode) this.next();
    }

    public Object advanceCursor() {
        DualNode entry = this.nextEntry;
        if (this.list.head == entry) {
            entry = null;
            this.nextEntry = null;
        } else {
            this.nextEntry = entry.nextDual;
        }
        this.lastReturned = entry;
        return entry;
    }

    void restartIteration() {
        this.nextEntry = this.list.head.nextDual;
        this.lastReturned = null;
    }

    // pops an array id and pushes the length of its values, or 0 when it has none
    static final void getArrayLength(ScriptState state, byte i) {
        int arrayId = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
        CharCodeMapping definition
                = CachedSourceKind.cache.loadModelVariant(arrayId, 2138270196);
        // A definition whose codes array is null reports length 0 rather than failing.
        if (null == definition.codes)
            state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1]
                    = 0;
        else
            state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1]
                    = definition.codes.length;
    }

    static void refreshWidgetTree(ComponentNode[] widgets, ComponentNode widget,
                                  boolean redraw, byte i) {
        // Width uses the modelOffsetX product when it is nonzero and otherwise falls back to the
        // spareCounterD product; height follows the same rule with modelOffsetY and spareCounterS.
        int width = (0 != widget.modelOffsetX * 1436016231 ? (1436016231 * widget.modelOffsetX) : 973396559 * widget.spareCounterD);
        int height = ((-223068091 * widget.modelOffsetY != 0) ? (-223068091 * widget.modelOffsetY) : (1012315125 * widget.spareCounterS));
        // Lays out the given widget list, then the widget's own childDefs when present, both under
        // the widget's definitionId and with the chosen size.
        CircularOutputBuffer.layoutComponents
                (widgets, -1411824739 * widget.definitionId, width,
                        height, redraw, 1731881054);
        if (null != widget.childDefs)
            CircularOutputBuffer.layoutComponents
                    (widget.childDefs, (-1411824739
                            * widget.definitionId), width, height,
                            redraw, 1060727429);
        // A group cached under the same id in client.componentCache is opened with the same width,
        // height and redraw flag; no cached entry means nothing extra is opened.
        RangeInfo groupNode
                = ((RangeInfo)
                client.componentCache.get((-1411824739
                        * widget.definitionId)));
        if (null != groupNode)
            WebcamManager.openWidgetGroup(-47499879 * groupNode.rangeStart,
                    width, height, redraw, -889893495);
        // Only the viewport widget passes its size to actors: each local player slot with a
        // non-null player and each entity id found in client.npcTable gets queueMove with the new
        // width, height and redraw flag.
        if (client.viewportWidget == widget) {
            int playerCount = 2042671123 * SyncManager.localPlayerCount;
            int[] playerIndices = SyncManager.localPlayerIndices;
            for (int index = 0; index < playerCount; index++) {
                Player player
                        = client.players[playerIndices[index]];
                if (null != player)
                    player.queueMove
                            (width, height, redraw, (byte) -35);
            }
            for (int index = 0; index < -1045952057 * client.localCount; index++) {
                int entityId = client.entityIndices[index];
                ObjectNode node
                        = ((ObjectNode)
                        client.npcTable.lookup(entityId));
                // Ids with no entry in client.npcTable are skipped.
                if (node != null)
                    ((Actor)
                            node.value).queueMove
                            (width, height, redraw, (byte) -99);
            }
        }
    }
}
