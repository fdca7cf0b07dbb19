/*
 * Holds one decoded record. The constructor reads, in a fixed order, a version byte, a flags byte,
 * counters, a label, a width, a list of PacketWriter items, a list of Definition tasks and entries
 * for a ConfigState lookup table. bestIndex marks the item with the highest priority: calls that
 * add or remove items or change a priority recompute it, while edits to state, index, active flag,
 * value or replacement leave it alone. computeCombinedState and resolveState fold all item states
 * into one WindowController value. The static methods alongside compute noise-based region levels,
 * run widget opcodes, update an actor's path parts and reset client state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WidgetData {

   /**
    * Taken from bit 4 of the flags byte and passed, together with locked, to every item and task
    * the constructor builds.
    */
   boolean hasSecondaryFlag;
   /**
    * The values 1, 2 and 4 equal the masks the constructor applies for hidden, locked and
    * hasSecondaryFlag, though the constructor tests the literals directly.
    */
   static final int FLAG_PRIMARY = 1;
   static final int FLAG_SECONDARY = 2;
   final long sequenceId;
   final long hashSeed;
   /**
    * Position of the top-priority item, or the no-item marker, stored multiplied by a constant;
    * the getSelected getters multiply it by another constant when returning it.
    */
   int bestIndex;
   final String label;
   final boolean hidden;
   final int width;
   /**
    * Built from source.getSourceAt during construction and filled with as many entries as the
    * record's third count gives; createProvider and its variants hand it to each new Listener.
    */
   final ConfigState lookupTable;
   /**
    * Ordered list of PacketWriter items; every index taken by the item methods is a position in
    * this list, and removals shift later items down.
    */
   final ArrayList items;
   static final int MODE_DEFAULT = 1;
   boolean locked;
   static final int FLAG_TERTIARY = 4;
   /**
    * Ordered list of Definition tasks; unlike changes to items, changes here never touch
    * bestIndex.
    */
   final ArrayList tasks;
   /**
    * Advanced by bumpCounter and read through the getCounter methods, each of which returns it
    * times the same constant.
    */
   int counter;
   public static MapRegion defaultRenderer;


    /**
     * A read-only view backed by tasks: later addTask or removeTask calls show through it, and
     * writes through the view throw UnsupportedOperationException.
     */
    public List getTasks() {
        return Collections.unmodifiableList(tasks);
    }

    /**
     * The same kind of backed, read-only view as getTasks, over items instead.
     */
    public List getItems(byte ignored) {
        try {
            return Collections.unmodifiableList(items);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.x(" + ')');
        }
    }

    public List getTaskView(short ignored) {
        try {
            return Collections.unmodifiableList(tasks);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.i(" + ')');
        }
    }

    /**
     * Appends and then rescans, so the new item becomes selected only if its priority is strictly
     * above the current best.
     */
    void addItemA(PacketWriter item) {
        this.items.add(item);
        this.updateBestIndex(-1777416593);
    }

    /**
     * Adds a fixed step to the stored counter; repeated calls wrap around in int arithmetic.
     */
    void bumpCounter(int ignored) {
        try {
            this.counter += 344246661;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.h(" + ')');
        }
    }

    public boolean isHidden(byte ignored) {
        try {
            return this.hidden;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.e(" + ')');
        }
    }

    /**
     * Returns width through a multiplier; getWidthScaled and getWidthAlt compute the same value.
     */
    public int getWidth(int ignored) {
        try {
            return this.width * 4614449;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.g(" + ')');
        }
    }

    /**
     * getSequenceIdAlt, getSequenceIdAlt2 and getSequenceIdAlt3 return the same product.
     */
    public long getSequenceId(int ignored) {
        try {
            return this.sequenceId * -8740444291821493205L;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.s(" + ')');
        }
    }

    /**
     * Depends only on hashSeed, which the constructor derives from its seed argument, so two
     * records built from the same seed hash alike.
     */
    @Override
    public int hashCode() {
        try {
            return (int)(this.hashSeed * 8069790443228676869L);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.hashCode(" + ')');
        }
    }

    public int getHashSeedInt() {
        return (int)(this.hashSeed * 8069790443228676869L);
    }

    public int getSelectedScaled(int ignored) {
        try {
            return -1063233041 * this.bestIndex;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.z(" + ')');
        }
    }

    // States 0 and 2 of the first item win outright; otherwise any negative item makes the whole set negative
    public WindowController computeCombinedState(int ignored) {
        try {
            // An empty item list counts as NEGATIVE.
            if(this.items.isEmpty()) {
                return WindowController.NEGATIVE;
            } else {
                WindowController state = ((PacketWriter)this.items.get(0)).getState((byte)0);
                switch(-395656551 * state.id) {
                case 0:
                case 2:
                    return state;
                default:
                    // The scan restarts at the first item, so that item is also checked for
                    // NEGATIVE.
                    Iterator it = this.items.iterator();

                    PacketWriter item;
                    do {
                        if(!it.hasNext()) {
                            // Reached only when no item is NEGATIVE; for example, when the first
                            // item's state is not one returned outright, a NEGATIVE second item
                            // yields NEGATIVE, while without it the result is POSITIVE.
                            return WindowController.POSITIVE;
                        }

                        item = (PacketWriter)it.next();
                    } while(item.getState((byte)0) != WindowController.NEGATIVE);

                    return WindowController.NEGATIVE;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.t(" + ')');
        }
    }

    /**
     * An index of -1, the value updateBestIndex uses when no item qualifies, yields null instead
     * of an IndexOutOfBoundsException; other out-of-range indexes still throw.
     */
    public PacketWriter getItem(int index, int ignored) {
        try {
            return index == -1?null:(PacketWriter)this.items.get(index);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.y(" + ')');
        }
    }

    public boolean isConcealed() {
        return this.hidden;
    }

    // Remembers the index of the item with the highest priority, or -1 when there is none
    void updateBestIndex(int ignored) {
        try {
            // Starting at -1 with a strict comparison means ties keep the earliest item and a
            // priority of -1 or lower is never chosen; priorities {3, 5, 5} select index 1.
            int bestScore = -1;
            int bestIdx = -1;

            for(int i = 0; i < this.items.size(); ++i) {
                int score = ((PacketWriter)this.items.get(i)).getPriority(-841870077);
                if(score > bestScore) {
                    bestIdx = i;
                    bestScore = score;
                }
            }

            this.bestIndex = -452463345 * bestIdx;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.j(" + ')');
        }
    }

    int getCounterScaled() {
        return 1570096973 * this.counter;
    }

    /**
     * Removing an item shifts later items down, so the rescan is needed to keep bestIndex pointing
     * at the right item.
     */
    void removeItem(int index, byte ignored) {
        try {
            this.items.remove(index);
            this.updateBestIndex(-1694516263);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.w(" + ')');
        }
    }

    public String getLabel(int ignored) {
        try {
            return this.label;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.f(" + ')');
        }
    }

    /**
     * Removes by position through ArrayList.remove(int) and discards the removed task; bestIndex
     * is unaffected.
     */
    void removeTask(int index, byte ignored) {
        try {
            this.tasks.remove(index);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.v(" + ')');
        }
    }



    /**
     * Applies the same rule as computeCombinedState, without the exception wrapping.
     */
    public WindowController resolveState() {
        if(this.items.isEmpty()) {
            return WindowController.NEGATIVE;
        } else {
            WindowController state = ((PacketWriter)this.items.get(0)).getState((byte)0);
            switch(-395656551 * state.id) {
            case 0:
            case 2:
                return state;
            default:
                Iterator it = this.items.iterator();

                PacketWriter item;
                do {
                    if(!it.hasNext()) {
                        return WindowController.POSITIVE;
                    }

                    item = (PacketWriter)it.next();
                } while(item.getState((byte)0) != WindowController.NEGATIVE);

                return WindowController.NEGATIVE;
            }
        }
    }

    /**
     * Sets the item's index and marks it active; the priority scan is not rerun.
     */
    void updateItemAt(int index, int value, int ignored) {
        try {
            PacketWriter item = (PacketWriter)this.items.get(index);
            item.setIndex(value, -279664785);
            item.setActive(true, (byte)124);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.k(" + ')');
        }
    }

    /**
     * Marks the item inactive without removing it, so it still takes part in computeCombinedState
     * and in the priority scan.
     */
    void deactivateItem(int index, int ignored) {
        try {
            PacketWriter item = (PacketWriter)this.items.get(index);
            item.setActive(false, (byte)21);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.m(" + ')');
        }
    }

    void setItemFlag(int index, boolean flag, int ignored) {
        try {
            PacketWriter item = (PacketWriter)this.items.get(index);
            // true maps to POSITIVE and false to NEGATIVE, so passing false here can turn
            // computeCombinedState NEGATIVE.
            item.setState(flag?WindowController.POSITIVE:WindowController.NEGATIVE, (byte)-119);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.l(" + ')');
        }
    }

    /**
     * Goes through setValue, not setPriority, so bestIndex is left as it was.
     */
    void setItemValue(int index, int value, byte ignored) {
        try {
            PacketWriter item = (PacketWriter)this.items.get(index);
            item.setValue(value, -2045802466);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.a(" + ')');
        }
    }

    /**
     * Sets every item to LOCKED, and does nothing on an empty list; resetAllItems and
     * lockAllItemsB do the same.
     */
    void lockAllItems(short ignored) {
        try {
            Iterator it = this.items.iterator();

            while(it.hasNext()) {
                PacketWriter item = (PacketWriter)it.next();
                item.setState(WindowController.LOCKED, (byte)-82);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.o(" + ')');
        }
    }

    /**
     * Same as addItemA, with the exception wrapping.
     */
    void appendItem(PacketWriter item, int ignored) {
        try {
            this.items.add(item);
            this.updateBestIndex(-2052932981);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.b(" + ')');
        }
    }

    /**
     * Changes the existing item in place through replaceWith rather than swapping the list slot,
     * and does not rescan priorities.
     */
    void replaceItem(int index, PacketWriter replacement, byte ignored) {
        try {
            PacketWriter item = (PacketWriter)this.items.get(index);
            item.replaceWith(replacement, -711097646);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.n(" + ')');
        }
    }

    public int getWidthScaled() {
        return this.width * 4614449;
    }

    void resetAllItems() {
        Iterator it = this.items.iterator();

        while(it.hasNext()) {
            PacketWriter item = (PacketWriter)it.next();
            item.setState(WindowController.LOCKED, (byte)-83);
        }

    }

    public List getTaskCopy() {
        return Collections.unmodifiableList(tasks);
    }

    int getCounterValue() {
        return 1570096973 * this.counter;
    }

    /**
     * Sets the priority and then rescans; raising item 0 from 3 to 9 in {3, 5, 5} moves the
     * selection from index 1 to index 0.
     */
    void updateItemValue(int index, int value, int ignored) {
        try {
            PacketWriter item = (PacketWriter)this.items.get(index);
            item.setPriority(value, -2017569695);
            this.updateBestIndex(-1910720519);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.p(" + ')');
        }
    }

    int getCounterAlt() {
        return 1570096973 * this.counter;
    }

    int getCounterAlt2() {
        return 1570096973 * this.counter;
    }



    public boolean isShown() {
        return !this.hidden;
    }

    /**
     * addTaskB does the same without the exception wrapping.
     */
    void addTask(Definition task, byte ignored) {
        try {
            this.tasks.add(task);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.r(" + ')');
        }
    }

    void removeTaskAt(int index) {
        this.tasks.remove(index);
    }

    public int getWidthAlt() {
        return this.width * 4614449;
    }

    public long getSequenceIdAlt() {
        return this.sequenceId * -8740444291821493205L;
    }

    public long getSequenceIdAlt2() {
        return this.sequenceId * -8740444291821493205L;
    }

    public long getSequenceIdAlt3() {
        return this.sequenceId * -8740444291821493205L;
    }

    /**
     * Sets every item to HIDDEN; resetItemsB, resetItemsC, resetAllItemsB and hideAllItemsB do the
     * same.
     */
    void hideAllItems() {
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            PacketWriter item = (PacketWriter)it.next();
            item.setState(WindowController.HIDDEN, (byte)-8);
        }
    }

    public int getHashSeedA() {
        return (int)(this.hashSeed * 8069790443228676869L);
    }

    public int getSelectedA() {
        return -1063233041 * this.bestIndex;
    }

    public int getHashSeedB() {
        return (int)(this.hashSeed * 8069790443228676869L);
    }

    /**
     * Runs the same scan as updateBestIndex without the wrapping; the two assignments in the
     * branch are swapped, which does not change the outcome.
     */
    void updateBestIndexA() {
        int bestScore = -1;
        int bestIdx = -1;
        for(int i = 0; i < this.items.size(); ++i) {
            int score = ((PacketWriter)this.items.get(i)).getPriority(-1335487459);
            if(score > bestScore) {
                bestScore = score;
                bestIdx = i;
            }
        }
        this.bestIndex = -452463345 * bestIdx;
    }

    void updateBestIndexB() {
        int bestScore = -1;
        int bestIdx = -1;
        for(int i = 0; i < this.items.size(); ++i) {
            int score = ((PacketWriter)this.items.get(i)).getPriority(-1557680144);
            if(score > bestScore) {
                bestScore = score;
                bestIdx = i;
            }
        }
        this.bestIndex = -452463345 * bestIdx;
    }

    int getCounterB(int ignored) {
        try {
            return 1570096973 * this.counter;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.u(" + ')');
        }
    }

    public int getSelectedB() {
        return -1063233041 * this.bestIndex;
    }

    public List getTaskSnapshot() {
        return Collections.unmodifiableList(tasks);
    }

    public String getLabelA() {
        return this.label;
    }

    void resetItemsB() {
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            PacketWriter item = (PacketWriter)it.next();
            item.setState(WindowController.HIDDEN, (byte)-81);
        }
    }

    /**
     * Builds a new Listener on every call, with LocationType.DEFAULT and this record's
     * lookupTable; createProviderB and createProviderC do the same.
     */
    public StoreBaseAlias createProvider() {
        return new Listener(LocationType.DEFAULT, this.lookupTable);
    }

    public StoreBaseAlias createProviderB() {
        return new Listener(LocationType.DEFAULT, this.lookupTable);
    }

    public String getLabelB() {
        return this.label;
    }

    void resetItemsC() {
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            PacketWriter item = (PacketWriter)it.next();
            item.setState(WindowController.HIDDEN, (byte)-73);
        }
    }

    /**
     * removeItemAtB does the same; both rescan after the removal.
     */
    void removeItemAt(int index) {
        this.items.remove(index);
        this.updateBestIndex(-1371285099);
    }

    void removeItemAtB(int index) {
        this.items.remove(index);
        this.updateBestIndex(-1701002233);
    }

    void addTaskB(Definition entry) {
        this.tasks.add(entry);
    }

    void removeTaskAtB(int index) {
        this.tasks.remove(index);
    }

    public int getHashSeedC() {
        return (int)(this.hashSeed * 8069790443228676869L);
    }

    public StoreBaseAlias createProviderC(int ignored) {
        try {
            return new Listener(LocationType.DEFAULT, this.lookupTable);
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrapException(exc, "fs.c(" + ')');
        }
    }

    /**
     * Same as updateItemValue without the wrapping, as is setItemValueC.
     */
    void setItemValueB(int index, int value) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setPriority(value, -1618252622);
        this.updateBestIndex(-920822451);
    }

    void setItemValueC(int index, int value) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setPriority(value, -1784413106);
        this.updateBestIndex(-1933861305);
    }

    /**
     * Edits the item in place like replaceItem, with no rescan.
     */
    void replaceItemB(int index, PacketWriter item) {
        PacketWriter current = (PacketWriter)this.items.get(index);
        current.replaceWith(item, -1077375434);
    }

    /**
     * updateItemAtC and updateItemAtD do the same.
     */
    void updateItemAtB(int index, int value) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setIndex(value, -1836303214);
        item.setActive(true, (byte)83);
    }

    void updateItemAtC(int index, int value) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setIndex(value, 105545888);
        item.setActive(true, (byte)79);
    }

    void deactivateItemB(int index) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setActive(false, (byte)82);
    }

    void setItemFlagB(int index, boolean flag) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setState(flag?WindowController.POSITIVE:WindowController.NEGATIVE, (byte)-106);
    }

    void hideAllItemsB(int ignored) {
        try {
            Iterator it = this.items.iterator();
            while(it.hasNext()) {
                PacketWriter item = (PacketWriter)it.next();
                item.setState(WindowController.HIDDEN, (byte)-7);
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrapException(exc, "fs.q(" + ')');
        }
    }

    void lockAllItemsB() {
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            PacketWriter item = (PacketWriter)it.next();
            item.setState(WindowController.LOCKED, (byte)-27);
        }
    }

    public WidgetData(long seedValue, PacketReader reader, boolean flag, IndexedSource source) {
        try {
            this.bestIndex = 452463345;
            this.hashSeed = seedValue * 3394242428440056269L;
            int version = reader.readUnsignedByte(1468962329);
            // Only version 1 passes; 0 or any higher byte reaches the IllegalStateException below,
            // which the outer catch wraps.
            if(version > 0 && version <= 1) {
                int flags = reader.readUnsignedByte(1130986608);
                // Each bit sets one flag; a flags byte of 5 gives hidden true, locked false and
                // hasSecondaryFlag true.
                this.hidden = 0 != (flags & 1);
                this.locked = (flags & 2) != 0;
                this.hasSecondaryFlag = 0 != (flags & 4);
                this.counter = 344246661 * reader.readIntMixedB((byte)43);
                this.sequenceId = -1642229099372742013L * reader.readLongMixed2(-1613675617);
                this.label = reader.readCString(1192096574);
                this.width = 695095249 * reader.readShortSigned(288501338);
                // One int and one long are read and dropped so the reader moves on to the item
                // count.
                reader.readIntMixedB((byte)16);
                reader.readLongMixed2(-1613675617);
                // The unsigned short count, 0 to 65535, also sets the list's initial capacity.
                int count1 = reader.readUnsignedShort((byte)0);
                this.items = new ArrayList(count1);

                for(int i = 0; i < count1; ++i) {
                    // Each item reads its own bytes from the same reader, so all items must be
                    // consumed before the task count is read.
                    this.items.add(new PacketWriter(reader, this.locked, this.hasSecondaryFlag, source));
                }

                int count2 = reader.readUnsignedShort((byte)0);
                this.tasks = new ArrayList(count2);

                for(int i = 0; i < count2; ++i) {
                    this.tasks.add(new Definition(reader, this.locked, this.hasSecondaryFlag));
                }

                // The table must exist before its entries are decoded.
                this.lookupTable = new ConfigState(source.getSourceAt(-2127546385));
                int count3 = reader.readUnsignedShort((byte)0);

                for(int i = 0; i < count3; ++i) {
                    // Every entry is decoded from the reader by the source's readEntry and stored
                    // under its hash field, read through a multiplier.
                    HashUtil entry = source.getSourceAt(-1643225056).readEntry(reader, -1379528276);
                    this.lookupTable.put(-332256825 * entry.hash, entry.value, 1310558431);
                }

                // Older data without these values is read only when the flag is off
                if(!flag) {
                    reader.readUnsignedShort((byte)0);
                    reader.readUnsignedShort((byte)0);
                    reader.readUnsignedShort((byte)0);
                    reader.readUnsignedShort((byte)0);
                    reader.readUnsignedShort((byte)0);
                }

                // Runs after all items are read, so bestIndex reflects the full list.
                this.updateBestIndex(-1252338274);
            } else {
                throw new IllegalStateException("");
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "fs.<init>(" + ')');
        }
    }

    void resetAllItemsB() {
        Iterator it = this.items.iterator();
        while(it.hasNext()) {
            PacketWriter item = (PacketWriter)it.next();
            item.setState(WindowController.HIDDEN, (byte)-118);
        }
    }

    void removeTaskAtC(int index) {
        this.tasks.remove(index);
    }

    void updateItemAtD(int index, int value) {
        PacketWriter item = (PacketWriter)this.items.get(index);
        item.setIndex(value, 876874034);
        item.setActive(true, (byte)56);
    }

    void addItemB(PacketWriter item) {
        this.items.add(item);
        this.updateBestIndex(-1496194527);
    }

   // Sums three noise octaves and clamps the result to 10..60
   static final int computeRegionLevel(int x, int y, byte ignored) {
      try {
         // Three samples taken at offset coordinates are centred by subtracting 128, then weighted
         // 1, 1/2 and 1/4 by arithmetic shifts (the subtraction binds first), summed and scaled by
         // 0.3; if all three samples are 128 the noise is 0.
         double noise = 0.3D * (double)((ValueNoise.sample(45365 + x, 91923 + y, 4, -795445746) - 128 + (ValueNoise.sample(10294 + x, 37821 + y, 2, -1379602448) - 128 >> 1) + (ValueNoise.sample(x, y, 1, -1160484003) - 128 >> 2)));
         // The cast truncates toward zero around a base of 35: noise of -2.7 gives 33, and a first
         // sample of 228 with the others at 128 gives 30 + 35 = 65, clamped to 60.
         int level = 35 + (int)noise;
         if (level < 10) {
            level = 10;
         } else if (level > 60) {
            level = 60;
         }

         return level;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.a(" + ')');
      }
   }

   static final int noiseHash(int x, int y, int ignored) {
      try {
         // Each unit of y moves the seed by 57, so (0, 1) and (57, 0) hash the same seed.
         int n = x + y * 57;
         n ^= n << 13;
         // Products wrap in 32-bit arithmetic, and masking with 2147483647 clears the sign bit, so
         // the shift by 19 gives 0 to 4095 and the final mask keeps 0 to 255. For x = 0, y = 0 the
         // masked sum is 1376312589, which shifts to 2625 and is returned as 65.
         int hashed = (n * (n * n * 15731 + 789221) + 1376312589 & 2147483647) >> 19;
         return hashed & 255;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.d(" + ')');
      }
   }

   static final void executeOpcodeA(ScriptState script, int rng) {
      try {
         // Pops one widget id; its high 16 bits pick the group in Constants.widgetGroups, and the
         // whole id is looked up through Node.lookup. executeOpcodeB, executeOpcodeC and
         // WebcamScripts.closeWebcamOverlay follow the same pattern with different handlers.
         int widgetId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
         ParamType.executeWidgetOp(Node.lookup(widgetId, -1591124904), Constants.widgetGroups[widgetId >> 16], script, -387858743);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.kj(" + ')');
      }
   }

   static final void executeOpcodeB(ScriptState script, byte ignored) {
      try {
         int widgetId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
         LoginState.executeWidgetOp(Node.lookup(widgetId, 717190166), Constants.widgetGroups[widgetId >> 16], script, 1657289075);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.qs(" + ')');
      }
   }

   public static void resetClientState(short ignored) {
      try {
         // The session reset comes first, then dimensions are reapplied from four shared counters,
         // and only then are the cached region and the current active widget dropped.
         GameContext.resetPendingSession(1206503012);
         ClientGlobals.disabled = false;
         ByteReader.applyDimensions(-1660510563 * ScaleEffect.instanceCount, Camera2.sharedCount * -1629727755, HashTable.sharedCounter * 73642887, SwayEffect.instanceCount * -1138689281, -2018359204);
         WidgetRoot.regionCache = null;
         ActiveWidget.current = null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.c(" + ')');
      }
   }

   static final void executeOpcodeC(ScriptState script, int idx) {
      try {
         int widgetId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
         ScriptStateFactory.executeWidgetOp(Node.lookup(widgetId, 1360742475), Constants.widgetGroups[widgetId >> 16], script, -1201567499);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.il(" + ')');
      }
   }

   public static void setPathTarget(NpcActor actor, int[] path, int direction, boolean flag, int idx) {
      try {
         // A non-null current set is first compared with the new path; the loop reads path at
         // every index of partOffsets, so path must be at least as long.
         if(null != actor.partOffsets) {
            boolean identical = true;

            for(int pathIndex = 0; pathIndex < actor.partOffsets.length; ++pathIndex) {
               if(actor.partOffsets[pathIndex] != path[pathIndex]) {
                  identical = false;
                  break;
               }
            }

            ModelModifier modifier = actor.movementCallback;
            // When the parts match and the modifier has a sequence, that sequence's replay mode
            // decides: mode 1 restarts at direction, mode 2 clears repeats, and any other mode
            // does nothing. In every case the method returns without replacing partOffsets.
            if(identical && modifier.hasSequence((byte)-105)) {
               int action = actor.movementCallback.getSequenceAlt((byte)-57).replayMode * -855701239;
               if(action == 1) {
                  modifier.restartAt(direction, 190413148);
               }

               if(action == 2) {
                  modifier.clearRepeats((byte)0);
               }
               return;
            }
         }

         // Tracks whether every entry of path is -1.
         boolean empty = true;

         for(int partIndex = 0; partIndex < path.length; ++partIndex) {
            if(path[partIndex] != -1) {
               empty = false;
            }

            // A part triggers replacement when there is no current set, when the current part is
            // -1, or when the new part's definition has an offsetY at least as large as the
            // current part's, both read through the same multiplier.
            if(null == actor.partOffsets || -1 == actor.partOffsets[partIndex] || 1951556159 * ((SceneObjectDef) Registry2.definitions.get(path[partIndex], (byte) 126)).offsetY >= 1951556159 * ((SceneObjectDef) Registry2.definitions.get(actor.partOffsets[partIndex], (byte) 83)).offsetY) {
               // After the first replacement partOffsets refers to path, so later parts are
               // compared against their own definitions.
               actor.partOffsets = path;
               actor.movementCallback.setDelay(direction, (byte)-74);
               if(flag) {
                  // When flag is set, hitCount is also reset from the actor's cooldown on each
                  // replacement.
                  actor.hitCount = actor.cooldown * -732050713;
               }
            }
         }

         // A path made only of -1 entries is always taken, even when no part won the comparison.
         if(empty) {
            actor.partOffsets = path;
            actor.movementCallback.setDelay(direction, (byte)-39);
            if(flag) {
               actor.hitCount = -732050713 * actor.cooldown;
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.jy(" + ')');
      }
   }

   /**
    * Reports whether the font store's archive has loaded, as TextAlignment.isLoaded decides.
    */
   static boolean checkAssetsLoaded(byte ignored) {
      try {
         return TextAlignment.isLoaded(StringOption.fontStore.archive, 585676033);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "fs.u(" + ')');
      }
   }
}
