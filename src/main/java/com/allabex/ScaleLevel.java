/*
 * Defines five fixed scale levels with byte values -1 to 3, whose size accessors all return value
 * + 1. Alongside them are a parallel-array quicksort and a few script and colour-table helpers
 * that act on shared static counters.
 */
package com.allabex;

public class ScaleLevel implements Identifiable {

    public static ScaleLevel TWO;
    public static final int COUNT = 4;
    public static ScaleLevel ONE;
    public byte value;
    public static ScaleLevel THREE;
    public static ScaleLevel MINUS_ONE = new ScaleLevel(0, (byte) -1);
    public int ordinal;
    public static ScaleLevel ZERO = new ScaleLevel(1, (byte) 0);
    static short pendingScale;

    static {
        ONE = new ScaleLevel(2, (byte) 1);
        TWO = new ScaleLevel(3, (byte) 2);
        THREE = new ScaleLevel(4, (byte) 3);
    }

    /**
     * Like getExtent, getReach, getReachFor and getBulk, this returns value + 1: 0 for MINUS_ONE
     * and 4 for THREE.
     */
    public int getSpan() {
        return 1 + value;
    } 

    ScaleLevel(int i, byte value) {
        ordinal = 1_344_514_387 * i;
        this.value = value;
    }

    /**
     * getIndex and getId return the raw value, so MINUS_ONE yields -1.
     */
    @Override
    public int getIndex() {
        return value;
    }

    public static ScaleLevel[] values(byte i) {
        return new ScaleLevel[] {MINUS_ONE, ZERO, ONE, TWO, THREE};
    }

    public int getExtent() {
        return 1 + value;
    }

    public static ScaleLevel[] valuesCopy() {
        return new ScaleLevel[] {MINUS_ONE, ZERO, ONE, TWO, THREE};
    }

    @Override
    public int getId() {
        return value;
    }

    public int getReach() {
        return 1 + value;
    }

    public int getReachFor(int i) {
        return 1 + value;
    }

    /**
     * Sorts lngs[low..high] inclusive in place and moves each object with its key. The middle
     * element is swapped to high as the pivot, and smaller keys are packed from low; a key equal
     * to the pivot joins the left side only at odd indexes. Example: [5,3,5] takes 3 as the pivot,
     * ends as [3,5,5] and recurses on (0,-1) and (1,2).
     */
    static void sortLongsWithObjects(long[] lngs, Object[] objects, int low, int high, int i) {
        if(low < high) {
            int mid = (high + low) / 2;
            int store = low;
            long pivot = lngs[mid];
            lngs[mid] = lngs[high];
            lngs[high] = pivot;
            Object pivotObject = objects[mid];
            objects[mid] = objects[high];
            objects[high] = pivotObject;
            // Alternate tie handling so equal keys are spread across both halves
            int tieBreak = (Long.MAX_VALUE == pivot) ? 0 : 1;
            for(int index = low; index < high; index++) {
                if(lngs[index] < pivot + (long) (index & tieBreak)) {
                    long swapLong = lngs[index];
                    lngs[index] = lngs[store];
                    lngs[store] = swapLong;
                    Object swapObject = objects[index];
                    objects[index] = objects[store];
                    objects[store++] = swapObject;
                }
            }
            lngs[high] = lngs[store];
            lngs[store] = pivot;
            objects[high] = objects[store];
            objects[store] = pivotObject;
            sortLongsWithObjects(lngs, objects, low, store - 1, -2_102_049_806);
            sortLongsWithObjects(lngs, objects, 1 + store, high, -1_341_051_378);
        }
    }

    /**
     * When both flags are set, the fog counter and palette step runs before the light counter and
     * colour-table step.
     */
    public static void applyFlags(boolean doFlush, boolean doCheck, int i) {
        if(doFlush) {
            CounterSource.activeFogCount += 350_752_667;
            FlushHelper.buildHsvPalette(35_632);
        }
        if(doCheck) {
            CounterSource.activeLightCount -= 1_962_808_115;
            UpdateChecker.buildColorTables(2_142_392_425);
        }
    }

    public int getBulk() {
        return 1 + value;
    }

    static final void pushSessionCount(ScriptState arg, int i) {
        arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = CacheManager.settingsStore.sessionCounter.count((byte) 0);
    }

    /**
     * Clears the same drag and drop fields that a mouse release clears in updateDragCamera.
     */
    static final void clearSelection(ScriptState arg, int i) {
        client.dragComponent = null;
        client.dropComponent = null;
    }
}
