/*
 * Bounded cache of LinkNode3 entries keyed by long id, pairing a NodeMap for lookup with a
 * NodeList for recency order. Every lookup re-appends a found node to the list. Every insertion
 * first checks the remaining counter: while it reads non-zero the counter is decremented, and at
 * zero the node returned by pollOldest is detached before the new node is stored in the map and
 * appended. The clear methods empty both structures, replace head and recompute remaining from
 * size. Static helpers act on script stacks and on the client's connection state.
 */
package unnamed;

public final class NodeCache2 {
    /**
     * Capacity from the constructor, stored scaled; each clear derives remaining from it.
     */
    int size;
    NodeList nodeList;
    /**
     * Free-slot counter. Once it reads zero, insertions evict instead of decrementing it.
     */
    int remaining;
    NodeMap table;
    /**
     * Compared against each evicted node and replaced by a fresh LinkNode3 on every clear.
     */
    LinkNode3 head;
    static SlotCache sharedCache;

    /**
     * Despite the name, a hit is re-appended to nodeList like every other lookup, so it counts as
     * recently used. A miss returns null and changes nothing.
     */
    public LinkNode3 getNodeQuiet(long id) {
        LinkNode3 node = (LinkNode3) this.table.get(id);
        if (null != node)
            nodeList.addLast(node, (int) 1599169567);
        return node;
    }

    public LinkNode3 peekNode(long id) {
        LinkNode3 node = (LinkNode3) this.table.get(id);
        if (null != node)
            nodeList.addLast(node, (int) 1683220117);
        return node;
    }

    /**
     * Detaches the polled node from both structures through remove and removeFromQueue before
     * storing the new node, so the entry count stays bounded.
     */
    public void putNodeSimple(LinkNode3 node, long id) {
        if (0 == -1615480211 * this.remaining) {
            LinkNode3 evicted = this.nodeList.pollOldest((int) -698087631);
            evicted.remove(-2127554039);
            evicted.removeFromQueue((int) 602240707);
            // When the evicted node is head, a second node is polled and detached too. This
            // insertion then frees two entries while adding one, and remaining is left as it was.
            if (evicted == this.head) {
                LinkNode3 evictedNext = this.nodeList.pollOldest((int) 451247781);
                evictedNext.remove(-2116488350);
                evictedNext.removeFromQueue((int) 602240707);
            }
        } else
            this.remaining -= 775642981;
        // The node goes into the map before it is appended to the list. A repeated id is passed to
        // NodeMap.put as is, with no check here.
        this.table.put(node, id);
        this.nodeList.addLast(node, (int) 179760129);
    }

    /**
     * Restores an empty cache with full capacity. clearAll, clearQueue and initCache perform the
     * same four steps.
     */
    public void clear() {
        nodeList.clear((int) -1533914533);
        table.clear((int) -878038031);
        head = new LinkNode3();
        remaining = 1605595915 * this.size;
    }

    public LinkNode3 getAndTouch(long id) {
        LinkNode3 node = (LinkNode3) this.table.get(id);
        if (null != node)
            this.nodeList.addLast(node, (int) -1509487839);
        return node;
    }

    public void initCache(int i) {
        try {
            this.nodeList.clear((int) 1025513072);
            this.table.clear((int) -878038031);
            this.head = new LinkNode3();
            this.remaining = this.size * 1605595915;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.u(" + ')');
        }
    }

    /**
     * Same evict-then-insert sequence as putNodeSimple.
     */
    public void putNodeReplace(LinkNode3 entry, long id) {
        if (0 == -1615480211 * this.remaining) {
            LinkNode3 evicted = (LinkNode3) this.nodeList.pollOldest((int) -1127489212);
            evicted.remove(-2082172201);
            evicted.removeFromQueue((int) 602240707);
            if (evicted == this.head) {
                LinkNode3 evictedNext = this.nodeList.pollOldest((int) 382189451);
                evictedNext.remove(-2097216007);
                evictedNext.removeFromQueue((int) 602240707);
            }
        } else
            this.remaining -= 775642981;
        this.table.put(entry, id);
        nodeList.addLast(entry, (int) 1115196841);
    }

    public void clearAll() {
        nodeList.clear((int) -1018252707);
        table.clear((int) -878038031);
        head = new LinkNode3();
        remaining = 1605595915 * this.size;
    }

    public LinkNode3 getNodeWithTouch(long id) {
        try {
            LinkNode3 node = (LinkNode3) this.table.get(id);
            if (null != node)
                this.nodeList.addLast(node, (int) -1539231109);
            return node;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.x(" + ')');
        }
    }

    /**
     * Same sequence again, but with failures wrapped under this method's tag.
     */
    public void putNodeEvicting(LinkNode3 node, long id) {
        try {
            if (0 == -1615480211 * this.remaining) {
                LinkNode3 evicted = (LinkNode3) this.nodeList.pollOldest((int) -840995748);
                evicted.remove(-2125154503);
                evicted.removeFromQueue((int) 602240707);
                if (evicted == this.head) {
                    LinkNode3 evictedNext = (LinkNode3) this.nodeList.pollOldest((int) -534930690);
                    evictedNext.remove(-2145900134);
                    evictedNext.removeFromQueue((int) 602240707);
                }
            } else
                this.remaining -= 775642981;
            this.table.put(node, id);
            this.nodeList.addLast(node, (int) -1117385562);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.i(" + ')');
        }
    }

    public void clearQueue() {
        nodeList.clear((int) -949789857);
        table.clear((int) -878038031);
        head = new LinkNode3();
        remaining = 1605595915 * this.size;
    }

    public NodeCache2(int size) {
        try {
            // head exists before any insertion, so the eviction comparison never sees a null head.
            this.head = new LinkNode3();
            this.nodeList = new NodeList();
            this.size = 1629224271 * size;
            this.remaining = size * 775642981;
            // smallest power of two whose double reaches the size
            int capacity;
            // For a size of 100 the loop goes 1, 2, 4, ... 64 and stops because 64+64 is not below
            // 100, giving 64 buckets. A size of 0, 1 or 2 leaves capacity 1.
            for (capacity = 1; capacity + capacity < size; capacity += capacity) {
            }
            this.table = new NodeMap(capacity);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.<init>(" + ')');
        }
    }

    static final void openInterface(ScriptState scriptState, int i) {
        try {
            // Pops a packed widget id. Its upper 16 bits index widgetTypes: for 327683, 327683 >>
            // 16 gives 5. A negative id gives a negative index and fails inside the try.
            int widgetPacked = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            ModelDrawer.setStringField(ItemRegistry.getComponent(widgetPacked, 708600186),
                    PlaneTable.widgetTypes[widgetPacked >> 16], scriptState, (int) -358369954);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.oi(" + ')');
        }
    }

    static final void pushClientFlag(ScriptState scriptState, int i) {
        try {
            // Pushes 1 when client.toggleState is set and 0 otherwise.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = client.toggleState ? 1 : 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.apw(" + ')');
        }
    }

    /**
     * Resets the connection's buffer offset, packet history, length and idle ticks. It then
     * empties all 2048 cached player slots, clears activeNpc and retargets the listed npcs, sets
     * all 112 redraw flags, sends through sendLoginPacket and clears the shared state and timers.
     * The int parameter is not used.
     */
    static void resetClientState(int i) {
        try {
            ClientConfig.connection.reset((int) 65280);
            ClientConfig.connection.inBuffer.offset = 0;
            ClientConfig.connection.currentPacket = null;
            ClientConfig.connection.lastPacket = null;
            ClientConfig.connection.secondLastPacket = null;
            ClientConfig.connection.thirdLastPacket = null;
            ClientConfig.connection.packetLength = 0;
            ClientConfig.connection.idleTicks = 0;
            client.stateTimer = 0;
            OperationList.reset(285198549);
            PollTask.resetAdState(-687800608);
            for (int index = 0; index < 2048; index++)
                client.cachedPlayers[index] = null;
            PlayerData.activeNpc = null;
            // Only slots below the scaled npcCount are visited, and empty slots are skipped. Each
            // present actor's targetIndex gets the same fixed value.
            for (int index = 0; index < -787037 * client.npcCount; index++) {
                Actor actor = (Actor) client.npcSlots[index].actor;
                if (actor != null)
                    actor.targetIndex = -1728798509;
            }
            ConfigBlock.flushPending((byte) 3);
            ScriptOps11.resetClientState(ObjectDefinition6.getPlayerSlots((int) -318790853), (byte) 0);
            ScriptHandlers2.setClientState(13, -521525509);
            for (int index = 0; index < 112; index++)
                client.redrawFlags[index] = true;
            // Sent only after the player, npc and redraw state above has been reset.
            ModelSource.sendLoginPacket(ClientConfig.connection, (byte) -95);
            IndexStateBusy.queueManager = null;
            MaskRenderer.lastTickTime = 0L;
            ModelFactory.resetClientState((byte) 36);
            ComponentQueue.sharedState.clear((int) -1172961987);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ev.au(" + ')');
        }
    }
}
