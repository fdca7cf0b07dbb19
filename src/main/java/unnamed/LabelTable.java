/*
 * Keeps LabelEntry objects reachable in two ways: by integer slot through the slots array, and by
 * label string through linkTable, which is keyed by hashes from the shared hasher. put and
 * putIndexed keep both views in step. They reject a label already held at another slot, detach
 * whatever occupies the target slot, grow both structures when the slot lies past the end, and
 * then record the entry in each. Lookups by label walk a hash chain and compare the strings. The
 * class also carries static helpers for drawing a framed list overlay, setting component text from
 * a script stack and wrapping an index into a range.
 */
package unnamed;

public class LabelTable {
    final StringHasher2 hasher;
    NodeMap linkTable;
    /**
     * Indexed by slot number, and each entry sits at the index its id maps back to; the
     * constructor and the growth step in put both keep the length a power of two.
     */
    LabelEntry[] slots;

    /**
     * Empties one slot: the entry found there is detached and its slot nulled. An empty slot, or
     * an index at or past the end (for which getSlot gives null), is left alone.
     */
    void clearSlot(int index, byte dummy) {
        try {
            LabelEntry entry = this.getSlot(index, 1615573241);
            if(null != entry) {
                entry.detach(-2101938957);
                // Nulls the slot recovered from entry.id rather than the argument, so the two must
                // agree; put writes the id from the same index it stores into.
                this.slots[entry.id * 97558975] = null;
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.u(" + ')');
        }
    }

    /**
     * Rounds size up to the next power of two, with 1 as the floor for a zero or negative size;
     * for example size 20 steps through 1, 2, 4, 8, 16 to 32, so linkTable and slots both start
     * with 32 places.
     */
    public LabelTable(int size, StringHasher2 hasher) {
        try {
            int capacity = 1;
            while(capacity < size) {
                capacity <<= 1;
            }

            this.linkTable = new NodeMap(capacity);
            this.slots = new LabelEntry[capacity];
            this.hasher = hasher;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.<init>(" + ')');
        }
    }

    /**
     * Hashes the label and then walks every node linkTable files under that hash, comparing the
     * full label because distinct labels can share a hash; returns null when none match.
     */
    public LabelEntry findByKey(String label, short dummy) {
        try {
            long hash = this.hasher.hashWithSeed(label, -1947267927);
            LabelEntry entry;
            // nextByHash takes no key, so the walk continues from the position getNodeByKey left
            // inside linkTable.
            for(entry = (LabelEntry)this.linkTable.getNodeByKey(hash); entry != null; entry = (LabelEntry)this.linkTable.nextByHash(1124334376)) {
                if(entry.label.equals(label)) {
                    return entry;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.i(" + ')');
        }
    }

    /**
     * Stores entry under both index and label. A label already owned by a different slot raises
     * IllegalArgumentException carrying the label, while putting a label again at its own slot is
     * allowed and replaces the old entry. Unlike putIndexed, it lets runtime failures through
     * unwrapped.
     */
    public void put(int index, String label, LabelEntry entry) {
        LabelEntry existing = this.findByKey(label, (short)-8537);
        if(existing != null && index != existing.id * 97558975) {
            throw new IllegalArgumentException(label);
        } else {
            // Clearing comes before growth, so a previous occupant of this slot is detached and
            // also left out of the rebuilt linkTable.
            this.clearSlot(index, (byte)-31);
            if(index >= this.slots.length) {
                // grow to the next power of two that holds the index and rehash the entries
                int capacity = this.slots.length;

                // Example: with 8 slots and index 20, capacity doubles from 8 to 16 to 32, the
                // first power of two above 20.
                while(index >= capacity) {
                    capacity <<= 1;
                }

                // The new map, sized to the new capacity, replaces the old one, so every surviving
                // entry has to be added again before the new entry goes in.
                this.linkTable = new NodeMap(capacity);

                int i;
                LabelEntry slot;
                for(i = 0; i < this.slots.length; ++i) {
                    slot = this.slots[i];
                    if(null != slot) {
                        // Re-adds the entry under a key taken from its stored hashKey instead of
                        // hashing its label again.
                        this.linkTable.putNode(slot, slot.hashKey * 8419215620318815229L);
                    }
                }

                // Slots past the old length stay null until they are filled.
                LabelEntry[] grown = new LabelEntry[capacity];

                for(i = 0; i < this.slots.length; ++i) {
                    grown[i] = this.slots[i];
                }

                this.slots = grown;
            }

            // The id is stored scaled; clearSlot, put and putIndexed read the slot back by
            // multiplying by 97558975, so the two factors must stay matched.
            entry.id = 1470123583 * index;
            entry.label = label;
            this.linkTable.putNode(entry, this.hasher.hashWithSeed(label, -2122747239));
            this.slots[index] = entry;
        }
    }

    /**
     * Follows the same steps as put, but any runtime failure is wrapped with a location tag by
     * ModeKind.wrapException; a change to either body should be mirrored in the other.
     */
    public void putIndexed(int index, String label, LabelEntry entry, int dummy) {
        try {
            LabelEntry existing = this.findByKey(label, (short)-17309);
            // Same ownership rule as put: a label may only be put again at the slot that already
            // holds it.
            if(existing != null && index != existing.id * 97558975) {
                throw new IllegalArgumentException(label);
            } else {
                this.clearSlot(index, (byte)-22);
                if(index >= this.slots.length) {
                    // grow to the next power of two that holds the index and rehash the entries
                    int capacity = this.slots.length;

                    while(index >= capacity) {
                        capacity <<= 1;
                    }

                    this.linkTable = new NodeMap(capacity);

                    int i;
                    LabelEntry slot;
                    for(i = 0; i < this.slots.length; ++i) {
                        slot = this.slots[i];
                        if(null != slot) {
                            this.linkTable.putNode(slot, slot.hashKey * 8419215620318815229L);
                        }
                    }

                    LabelEntry[] grown = new LabelEntry[capacity];

                    for(i = 0; i < this.slots.length; ++i) {
                        grown[i] = this.slots[i];
                    }

                    this.slots = grown;
                }

                entry.id = 1470123583 * index;
                entry.label = label;
                this.linkTable.putNode(entry, this.hasher.hashWithSeed(label, -2130579793));
                this.slots[index] = entry;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.h(" + ')');
        }
    }

    /**
     * Same chain walk as findByKey without the exception wrapping; getByLabel below repeats it,
     * each passing a different second argument to hashWithSeed.
     */
    public LabelEntry getByName(String label) {
        long hash = this.hasher.hashWithSeed(label, -1968653042);
        LabelEntry entry;
        for(entry = (LabelEntry)this.linkTable.getNodeByKey(hash); entry != null; entry = (LabelEntry)this.linkTable.nextByHash(1217478917)) {
            if(entry.label.equals(label)) {
                return entry;
            }
        }

        return null;
    }

    public LabelEntry getByLabel(String label) {
        long hash = this.hasher.hashWithSeed(label, -1969697646);
        LabelEntry entry;
        for(entry = (LabelEntry)this.linkTable.getNodeByKey(hash); entry != null; entry = (LabelEntry)this.linkTable.nextByHash(1196476180)) {
            if(entry.label.equals(label)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Returns null rather than failing for an index at or past the end, which lets put call
     * clearSlot before the array has grown.
     */
    public LabelEntry getSlot(int index, int dummy) {
        try {
            return index >= this.slots.length?null:this.slots[index];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.x(" + ')');
        }
    }

    /**
     * Resets both AppearanceDecoder counters to zero.
     */
    public static void clearCounters(int dummy) {
        try {
            AppearanceDecoder.stateB = 0;
            AppearanceDecoder.stateA = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.i(" + ')');
        }
    }

    /**
     * Draws a framed list: a titled frame at the position and size held in shared counters, then
     * one text row per item. Outside clan mode the rows come from activeSession. In clan mode they
     * come from entityList spans, followed by a second frame listing activeEntry's members when
     * one is set.
     */
    static void drawItemLayer(AbstractRenderer2 renderer, byte dummy) {
        try {
            int color = -10660793;
            ObjectDefinition5.drawFrame(renderer, -1660510563 * ProximityScorer.instanceCount, -1629727755 * Mode7.sharedCount, NodeMap.sharedCounter * 73642887, -1138689281 * GammaSource.instanceCount, color, -16777216, (byte)-51);
            // The title sits 3 units right of and 14 units below the frame's corner.
            ModelLoader2.mapRegion.draw(ClientConfig2.fontCache.get(Constants.fontIndex, 1362439997), 3 + -1660510563 * ProximityScorer.instanceCount, 14 + Mode7.sharedCount * -1629727755, color, -1, (byte)20);
            // padX and padY are read once and passed unchanged to every row draw.
            int padX = UpdateTask2.sharedUx.getPadX(-389335400);
            int padY = UpdateTask2.sharedUx.getPadY((byte)0);
            int row;
            Descriptor descriptor;
            if(!InteractionState.clanMode) {
                row = 0;

                for(descriptor = (Descriptor)InteractionState.activeSession.startIteration(647671430); null != descriptor; descriptor = (Descriptor)InteractionState.activeSession.nextSharingHashAlt(1227871624)) {
                    // rows are listed from the bottom up
                    int rowY = (InteractionState.entryCount * -1773906979 - 1 - row) * (InteractionState.rowSpacing * 216448449) + (31 + Mode7.sharedCount * -1629727755);
                    // Example for the rowY above: with an entry count of 3, row 0 lands 2 spacings
                    // plus 31 below the frame top and row 2 at just 31, so iteration order runs
                    // upward from the bottom.
                    ValueHelpers.drawText(padX, padY, -1660510563 * ProximityScorer.instanceCount, Mode7.sharedCount * -1629727755, NodeMap.sharedCounter * 73642887, GammaSource.instanceCount * -1138689281, rowY, descriptor, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, (byte)-8);
                    ++row;
                }
            } else {
                row = 0;

                for(SpanList span = (SpanList)InteractionState.entityList.first(-1537755759); span != null; span = (SpanList)InteractionState.entityList.next(1429855636)) {
                    // Clan rows run top-down: row n sits n spacings below the offset of 31, the
                    // opposite of the other branch.
                    int rowY = row * (InteractionState.rowSpacing * 216448449) + (31 + Mode7.sharedCount * -1629727755);
                    // A span holding one entry is drawn as its single descriptor; larger spans go
                    // through drawHoverRegion instead.
                    if(1 == span.count * -879766033) {
                        descriptor = (Descriptor)((LinkNode3)span.entries.key).prev2;
                        ValueHelpers.drawText(padX, padY, ProximityScorer.instanceCount * -1660510563, Mode7.sharedCount * -1629727755, NodeMap.sharedCounter * 73642887, GammaSource.instanceCount * -1138689281, rowY, descriptor, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, (byte)-15);
                    } else {
                        RequestList.drawHoverRegion(padX, padY, -1660510563 * ProximityScorer.instanceCount, -1629727755 * Mode7.sharedCount, NodeMap.sharedCounter * 73642887, GammaSource.instanceCount * -1138689281, rowY, span, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, -1275653569);
                    }

                    ++row;
                }

                // The member frame is drawn only while an entry is active, using its own position
                // and size fields rather than the list frame's.
                if(null != InteractionState.activeEntry) {
                    ObjectDefinition5.drawFrame(renderer, -512820433 * InteractionState.clanY, CompassState.sendCounter * -1953462967, MapRequestManager.sharedCounter * 1223180077, SceneConfig.scaleFactor * -2040421229, color, -16777216, (byte)-45);
                    ModelLoader2.mapRegion.draw(InteractionState.activeEntry.title, 3 + InteractionState.clanY * -512820433, CompassState.sendCounter * -1953462967 + 14, color, -1, (byte)102);
                    row = 0;

                    for(Descriptor member = (Descriptor)InteractionState.activeEntry.key5.first(892200496); member != null; member = (Descriptor)InteractionState.activeEntry.key5.next(1657930010)) {
                        // Same top-down spacing as the span rows, measured from this frame's top.
                        int rowY = CompassState.sendCounter * -1953462967 + 31 + row * (216448449 * InteractionState.rowSpacing);
                        ValueHelpers.drawText(padX, padY, InteractionState.clanY * -512820433, CompassState.sendCounter * -1953462967, MapRequestManager.sharedCounter * 1223180077, SceneConfig.scaleFactor * -2040421229, rowY, member, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, (byte)-42);
                        ++row;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.ag(" + ')');
        }
    }

    /**
     * Pops one string from the script string stack, trims its last character when readIntArray
     * returns non-null for it, and then lets popArguments build the final text, which is stored on
     * the component and marked as set.
     */
    static final void setNameFromStack(ComponentState component, InputState input, ScriptState state, int dummy) {
        try {
            // The pointer is lowered before indexing, so the value read is the top string.
            String text = (String)state.stringStack[717743163 * (state.stringSp -= 489510131)];
            if(ScriptOps5.readIntArray(text, state, 232009424) != null) {
                text = text.substring(0, text.length() - 1);
            }

            component.text = CameraPitch.popArguments(text, state, 1625872636);
            component.textSet = true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.nn(" + ')');
        }
    }

    /**
     * For a positive size, returns value modulo size in the range 0 to size - 1, even for a
     * negative value. For value >= 0 both added terms are zero and the result is value % size. For
     * a negative value it computes (value + 1) % size + size - 1; with size 8, value -3 gives -2 +
     * 7 = 5 and value -8 gives -7 + 7 = 0. Adding 1 instead of negating keeps Integer.MIN_VALUE
     * from overflowing.
     */
    static int wrapIndex(int value, int size, int dummy) {
        try {
            return (value + (value >>> 31)) % size + (value >> 31 & size - 1);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "if.y(" + ')');
        }
    }
}
