/*
 * Builds an array of ActorDefinition objects, one per file index of a SpawnParams source, and
 * serves them by index. The constructor reads a file count, scales it by a constant into slotCount
 * and calls loadSlots at once, so every definition is decoded before the first lookup. The getters
 * call loadSlots again, which returns at once once this instance holds slots and the static
 * initialized flag is false. A file with no data, or one whose decode throws, leaves a null entry.
 * The class also carries static helpers: a quicksort of string keys with a paired int array, and
 * two wrappers that forward to static calls on other classes.
 */
package unnamed;

// Slot-based actor definition cache with lazy loading.
public class SlotCache {

    // Cached slot definitions indexed by id.
    ActorDefinition[] slots;

    // Archive the definitions are read from.
    SpawnParams source;

    // Slot count read from source metadata.
    int slotCount;

    /**
     * Decodes all slot definitions on first call.
     */
    void loadSlotsNoArg() {
        // Only the static flag guards this, so once any instance has loaded, this returns without
        // touching this instance's slots.
        if (!initialized) {
            return;
        }
        // The flag is cleared before decoding, so a read that throws partway still leaves later
        // calls returning early.
        initialized = false;
        // Array length and loop bound are slotCount times the same constant, so every index the
        // loop writes is in range.
        slots = new ActorDefinition[slotCount * 418398417];
        for (int index = 0; index < slotCount * 418398417; index++) {
            BufferReader packet = new BufferReader(source.getFile(0, index, -1293631832));
            // A file with no data leaves a null entry, and callers get null for that index.
            if (null == packet.data) {
                slots[index] = null;
                continue;
            }
            try {
                ActorDefinition slot = new ActorDefinition();
                slot.decodeIndexed(index, packet, (short) 1635);
                slots[index] = slot;
            } catch (Exception exception) {
                slots[index] = null;
            }
        }
    }

    /**
     * Constructs the cache and reads packed slot count metadata.
     */
    public SlotCache(SpawnParams source) {
        try {
            this.source = source;
            // slotCount holds the count times a constant, and loadSlots multiplies it by another
            // constant before using it as the array length.
            slotCount = source.getFileCount(0, -48145041) * -252700623;
            // slots is still null here, so the early return in loadSlots cannot fire and loading
            // is eager.
            loadSlots((byte) 92);
        } catch (RuntimeException runtimeexception) {
            // Runtime failures from reading the count or loading are rethrown through
            // ModeKind.wrapException with a label naming this constructor.
            throw ModeKind.wrapException(runtimeexception, "dw.<init>(" + ')');
        }
    }

    /**
     * Returns the requested slot after ensuring lazy loading finished.
     */
    public ActorDefinition getSlot(int slot) {
        // After construction this call returns at once, and an out-of-range slot throws
        // ArrayIndexOutOfBoundsException without wrapping.
        loadSlots((byte) 112);
        return slots[slot];
    }

    /**
     * Returns the requested slot after ensuring lazy loading finished.
     */
    public ActorDefinition getSlotAt(int slot) {
        loadSlots((byte) 13);
        return slots[slot];
    }

    /**
     * Decodes all slot definitions on first access.
     */
    void loadAllSlots() {
        if (!initialized) {
            return;
        }
        initialized = false;
        // Like loadSlotsNoArg, this replaces the array and decodes every index afresh.
        slots = new ActorDefinition[slotCount * 418398417];
        for (int index = 0; index < slotCount * 418398417; index++) {
            BufferReader packet = new BufferReader(source.getFile(0, index, -1440098888));
            if (null == packet.data) {
                slots[index] = null;
                continue;
            }
            try {
                ActorDefinition slot = new ActorDefinition();
                slot.decodeIndexed(index, packet, (short) 8351);
                slots[index] = slot;
            } catch (Exception exception) {
                slots[index] = null;
            }
        }
    }

    /**
     * Loads slot definitions once from the source archive.
     */
    void loadSlots(byte b) {
        try {
            // initialized is static and therefore shared by every SlotCache: once any instance has
            // loaded, this returns at once in every one that already has slots.
            if (!initialized && slots != null) {
                return;
            }
            initialized = false;
            // Any earlier array is replaced, so a reload drops definitions decoded before.
            slots = new ActorDefinition[slotCount * 418398417];
            for (int index = 0; index < slotCount * 418398417; index++) {
                BufferReader packet = new BufferReader(source.getFile(0, index, -1824620566));
                if (null == packet.data) {
                    slots[index] = null;
                    continue;
                }
                try {
                    ActorDefinition slot = new ActorDefinition();
                    slot.decodeIndexed(index, packet, (short) 9719);
                    slots[index] = slot;
                } catch (Exception exception) {
                    slots[index] = null;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "dw.i(" + ')');
        }
    }

    /**
     * Returns the requested slot, wrapping runtime failures.
     */
    public ActorDefinition getSlotChecked(int slot, byte b) {
        try {
            loadSlots((byte) 119);
            return slots[slot];
        } catch (RuntimeException runtimeexception) {
            // Unlike getSlot, an out-of-range index here surfaces as the wrapped exception.
            throw ModeKind.wrapException(runtimeexception, "dw.x(" + ')');
        }
    }

    /**
     * True until the slot definitions have been loaded.
     */
    static boolean initialized = true;

    /**
     * Sorts keys from low to high inclusive by quicksort, repeating every swap in values so each
     * value stays paired with its key.
     */
    static void sortByKey(String[] keys, int[] values, int low, int high, int n) {
        try {
            if (low < high) {
                // The middle element is the pivot and is parked at high during partitioning; for
                // low 0 and high 4 it is index 2.
                int mid = (high + low) / 2;
                int store = low;
                String pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[high];
                values[high] = pivotValue;
                for (int index = low; index < high; index++) {
                    // A null pivot moves every element to the low side; with a non-null pivot,
                    // null keys stay on the high side.
                    if (pivot == null || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
                        String swapKey = keys[index];
                        keys[index] = keys[store];
                        keys[store] = swapKey;
                        int swapValue = values[index];
                        values[index] = values[store];
                        values[store++] = swapValue;
                    }
                }
                // The pivot lands at store above every moved element, and both recursive calls
                // leave it out, so each range shrinks until low is no longer below high.
                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                sortByKey(keys, values, low, store - 1, -849281472);
                sortByKey(keys, values, 1 + store, high, -852384237);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "dw.i(" + ')');
        }
    }

    static final void flushContext(ScriptState gameContext, int n) {
        try {
            FadeCalculator.clearCaches(-676435793);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "dw.ahh(" + ')');
        }
    }

    public static void dispatchTicker(int interval, int n) {
        try {
            // Looks up an object for 21 and the given interval and dispatches it; failures from
            // the lookup or the dispatch are rethrown wrapped.
            TextAlignment.lookupCached(21, interval).dispatch(-1815403027);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "dw.ae(" + ')');
        }
    }

    public static String description;
}
