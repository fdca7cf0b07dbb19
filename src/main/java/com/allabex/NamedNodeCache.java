/*
 * Keeps NamedSlotNode entries reachable two ways: by integer slot index through a growable array,
 * and by label through a hash table keyed on the label hashed with the supplied hasher. Insertion
 * rejects a label already bound to another index. It then clears the target slot, grows the array
 * and rebuilds the table when the index is past capacity, and registers the entry in both
 * structures. Name lookups walk the table chain for the hash and compare full text, so collisions
 * are settled by string equality. The class also holds static drawing and script helpers that read
 * shared client state.
 */
package com.allabex;

public class NamedNodeCache {
    StringHasher2 hasher;
    NodeHashTable nodeTable;
    NamedSlotNode[] slots;

    /**
     * Unlinking drops the occupant from the hash table chain, and the array slot is nulled through
     * the entry's own stored index; an index past the array or an empty slot does nothing.
     */
    void clearSlot(int index, byte unused) {
        NamedSlotNode entry = getSlot(index, 1615573241);
        if (null != entry) {
            entry.unlink(-2101938957);
            slots[entry.slotIndex * 97558975] = null;
        }

    }

    public NamedNodeCache(int minCapacity, StringHasher2 hasher) {
        int capacity;
        // round up to the next power of two
        for (capacity = 1; capacity < minCapacity; capacity += capacity) {
        }

        // The table and the array share the rounded capacity: minCapacity 5 steps 1, 2, 4, 8 and
        // stops at 8, while 0 or 1 gives 1.
        this.nodeTable = new NodeHashTable(capacity);
        this.slots = new NamedSlotNode[capacity];
        this.hasher = hasher;
    }

    public NamedSlotNode findByName(String label, short unused) {
        // The hash only narrows the search: the loop follows nextSameKey through nodes with the
        // same key and returns the first whose text equals label exactly, or null.
        long hash = this.hasher.hashWithSeed(label, -1947267927);
        for (NamedSlotNode entry = (NamedSlotNode) this.nodeTable.getNode(hash); null != entry; entry = (NamedSlotNode) this.nodeTable
                .nextSameKey(1124334376)) {
            if (entry.text.equals(label)) {
                return entry;
            }
        }

        return null;
    }

    public void putAt(int index, String label, NamedSlotNode entry) {
        NamedSlotNode entry0 = this.findByName(label, (short) -8537);
        // Rebinding a label to the slot it already holds is allowed; the same label at a different
        // index throws with the label as message, before anything changes.
        if (null != entry0 && index != entry0.slotIndex * 97558975) {
            throw new IllegalArgumentException(label);
        }
        else {
            // Clearing first unlinks any previous occupant of this index, so it is no longer found
            // by name once the new entry takes the slot.
            this.clearSlot(index, (byte) -31);
            if (index >= this.slots.length) {
                int capacity;
                // Capacity doubles from the current length until it exceeds index; length 8 with
                // index 20 grows through 16 to 32.
                for (capacity = this.slots.length; index >= capacity; capacity += capacity) {
                }

                // The new table is sized to the grown capacity, and each existing entry is
                // reinserted under a key derived from its stored key field rather than from its
                // text.
                this.nodeTable = new NodeHashTable(capacity);

                int idx;
                for (idx = 0; idx < this.slots.length; ++idx) {
                    NamedSlotNode node = this.slots[idx];
                    if (null != node) {
                        this.nodeTable.insert(node, node.key * 8419215620318815229L);
                    }
                }

                // Existing entries keep their positions in the larger array; positions from the
                // old length onward start empty.
                NamedSlotNode[] entries = new NamedSlotNode[capacity];

                for (idx = 0; idx < this.slots.length; ++idx) {
                    entries[idx] = this.slots[idx];
                }

                this.slots = entries;
            }

            // Slot index and label are written onto the entry before insertion, because clearSlot
            // and the duplicate check later read them back from the entry.
            entry.slotIndex = index * 1470123583;
            entry.text = label;
            this.nodeTable.insert(entry, this.hasher.hashWithSeed(label, -2122747239));
            this.slots[index] = entry;
        }
    }

    /**
     * Runs the same checks, growth and insertion as putAt; the trailing int parameter is not read.
     */
    public void putAtWithFlag(int index, String label, NamedSlotNode entry, int unused) {
        NamedSlotNode entry0 = this.findByName(label, (short) -17309);
        if (null != entry0 && index != entry0.slotIndex * 97558975) {
            throw new IllegalArgumentException(label);
        }
        else {
            this.clearSlot(index, (byte) -22);
            if (index >= this.slots.length) {
                int capacity;
                for (capacity = this.slots.length; index >= capacity; capacity += capacity) {
                }

                this.nodeTable = new NodeHashTable(capacity);

                int idx;
                for (idx = 0; idx < this.slots.length; ++idx) {
                    NamedSlotNode node = this.slots[idx];
                    if (null != node) {
                        this.nodeTable.insert(node, node.key * 8419215620318815229L);
                    }
                }

                NamedSlotNode[] entries = new NamedSlotNode[capacity];

                for (idx = 0; idx < this.slots.length; ++idx) {
                    entries[idx] = this.slots[idx];
                }

                this.slots = entries;
            }

            entry.slotIndex = index * 1470123583;
            entry.text = label;
            this.nodeTable.insert(entry, this.hasher.hashWithSeed(label, -2130579793));
            this.slots[index] = entry;
        }
    }

    /**
     * Same chain walk and text comparison as findByName, without the extra parameter; findEntry
     * below does the same.
     */
    public NamedSlotNode lookupEntry(String label) {
        long hash = this.hasher.hashWithSeed(label, -1968653042);
        for (NamedSlotNode entry = (NamedSlotNode) this.nodeTable.getNode(hash); null != entry; entry = (NamedSlotNode) this.nodeTable
                .nextSameKey(1217478917)) {
            if (entry.text.equals(label)) {
                return entry;
            }
        }

        return null;
    }

    public NamedSlotNode findEntry(String label) {
        long hash = this.hasher.hashWithSeed(label, -1969697646);
        for (NamedSlotNode entry = (NamedSlotNode) this.nodeTable.getNode(hash); null != entry; entry = (NamedSlotNode) this.nodeTable
                .nextSameKey(1196476180)) {
            if (entry.text.equals(label)) {
                return entry;
            }
        }

        return null;
    }

    public NamedSlotNode getSlot(int index, int unused) {
        // An index at or past the array length returns null instead of throwing.
        return index >= this.slots.length ? null : this.slots[index];
    }

    /**
     * Zeros two shared FrameDecoder counters; the parameter is not read.
     */
    public static void resetCounters(int unused) {
        FrameDecoder.activeCount = 0;
        FrameDecoder.pendingCount = 0;
    }

    static void drawInventory(AbstractRenderer2 context, byte unused) {
        // This one colour is used for the outer frame, its title text, and the submenu frame and
        // title drawn later.
        int colour = -10660793;
        ObjectDefinition5.drawFrame(context, -1660510563 * RectFalloffFunction.counter, -1629727755 * EnumOption.counter, 73642887 * NodeHashTable.counter,
                -1138689281 * AlphaSource.sequenceCounter, colour, -16777216, (byte) -51);
        CameraController.textRenderer.drawColouredText(CacheSource.cacheSource.format(FontRenderer.textSource, 1362439997), -1660510563
                * RectFalloffFunction.counter + 3, -1629727755
                * EnumOption.counter + 14, colour, -1, (byte) 20);
        // Mouse coordinates are read once and passed to every row draw below.
        int cursorA = InputState.mouseInput.getMouseXAt(-389335400);
        int cursorB = InputState.mouseInput.getMouseY((byte) 0);
        int idx;
        int y;
        // Outside clan mode the session list is walked backward from previousNode, and the row is
        // inverted against entryCount so the first entry visited lands on the bottom row; with
        // entryCount 3, idx 0 gets row 2.
        if (!InteractionState.clanMode) {
            idx = 0;
            for (ScheduledEvent entry = (ScheduledEvent) InteractionState.activeSession.previousNode(647671430); null != entry; entry = (ScheduledEvent) InteractionState.activeSession
                    .cursorPrevious(1227871624)) {
                // Rows start 31 units below the frame's top and step down by rowSpacing.
                y = (-1773906979 * InteractionState.entryCount - 1 - idx) * (216448449
                        * InteractionState.rowSpacing) + (31 + EnumOption.counter * -1629727755);
                ByteDecoder.drawTextLabel(cursorA, cursorB, -1660510563 * RectFalloffFunction.counter, -1629727755
                        * EnumOption.counter, 73642887 * NodeHashTable.counter, -1138689281 * AlphaSource.sequenceCounter, y,
                        entry, CameraController.textRenderer, SpriteCache.font, -1, -256, (byte) -8);
                ++idx;
            }
        }
        else {
            idx = 0;
            for (NamedBucket group = (NamedBucket) InteractionState.entityList
                    .getFirst(-1537755759); group != null; group = (NamedBucket) InteractionState.entityList.advanceCursor(1429855636)) {
                y = (EnumOption.counter * -1629727755 + 31 + (idx)
                        * (216448449 * (InteractionState.rowSpacing)));

                // A group with one entry is drawn as that entry's label; larger groups go to
                // drawTooltipText with the whole group.
                if (1 == -879766033 * group.size) {
                    ByteDecoder.drawTextLabel(cursorA, cursorB, RectFalloffFunction.counter
                            * -1660510563, EnumOption.counter * -1629727755, 73642887 * NodeHashTable.counter,
                            AlphaSource.sequenceCounter * -1138689281, y,
                            (ScheduledEvent) group.entries.head.nextDual, CameraController.textRenderer, SpriteCache.font,
                            -1, -256, (byte) -15);
                }
                else {
                    EntityList.drawTooltipText(cursorA, cursorB, -1660510563 * RectFalloffFunction.counter, -1629727755
                            * EnumOption.counter, 73642887 * NodeHashTable.counter, -1138689281
                            * AlphaSource.sequenceCounter, y, group, CameraController.textRenderer, SpriteCache.font, -1,
                            -256, -1275653569);
                }

                ++idx;
            }

            // When an entry is active, a second frame is drawn at its own position, and its
            // entries are listed top-down from row 0 beneath its name.
            if (null != InteractionState.activeEntry) {
                ObjectDefinition5.drawFrame(context, -512820433 * InteractionState.clanY, -1953462967
                        * CameraPacketSender.pendingCount, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra
                        * -2040421229, colour, -16777216, (byte) -45);
                CameraController.textRenderer.drawColouredText(InteractionState.activeEntry.name, InteractionState.clanY
                        * -512820433 + 3, -1953462967 * CameraPacketSender.pendingCount + 14, colour, -1, (byte) 102);
                int index = 0;
                for (ScheduledEvent entry = (ScheduledEvent) InteractionState.activeEntry.entries.getFirst(892200496); null != entry; entry = (ScheduledEvent) InteractionState.activeEntry.entries
                        .advanceCursor(1657930010)) {
                    y = 31 + -1953462967 * CameraPacketSender.pendingCount + index * (216448449)
                            * (InteractionState.rowSpacing);
                    ByteDecoder.drawTextLabel(cursorA, cursorB, InteractionState.clanY * -512820433, -1953462967
                            * CameraPacketSender.pendingCount, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra
                            * -2040421229, y, entry, CameraController.textRenderer, SpriteCache.font, -1, -256, (byte) -42);
                    ++index;
                }
            }
        }

    }

    static final void handleStringOp(ComponentNode component, ParamSet params, ScriptState state, int unused) {
        // Pops one string from the object stack.
        String text = (String) state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
        // When popStringArgs returns non-null, the last character is dropped before the arguments
        // are built, so "abc" becomes "ab".
        if (ScriptOpcodes3.popStringArgs(text, state, 232009424) != null) {
            text = text.substring(0, text.length() - 1);
        }

        component.objectValue = TileDrawer.buildScriptArgs(text, state, 1625872636);
        // loadedFlag is set after objectValue is assigned, whatever buildScriptArgs returned.
        component.loadedFlag = true;
    }

    /**
     * Gives a result in 0..range-1 even for negative i with positive range: i = -1, range 4 gives
     * (0 % 4) + (-1 & 3) = 3, while i = 5 gives 5 % 4 + 0 = 1 because both shifts are 0 for
     * non-negative i.
     */
    static int wrapIndex(int i, int range, int unused) {
        return (i + (i >>> 31)) % range + (i >> 31 & range - 1);
    }
}
