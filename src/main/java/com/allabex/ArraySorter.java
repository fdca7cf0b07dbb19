/*
 * Sorts one key array by quicksort and applies every swap to one or two paired arrays at the same
 * indices, so each row of key and values stays together. Public methods that take only arrays pass
 * the whole range 0..length-1 to a range sorter in another class. The range methods here do one
 * partition and hand each side to such a sorter with the same arrays. Each partition parks the
 * middle element at hi as pivot, sweeps lo..hi-1, then swaps the pivot into its final slot; int,
 * long and string keys are partitioned ascending, float keys descending.
 */
package com.allabex;

/**
 * Quicksort entry points and partition steps that sort a key array and move
 * the paired value arrays along with it.
 */
public class ArraySorter {
    /**
     * Sorts the whole of keys with values and values2 moved in step, so both value arrays must be
     * at least as long as keys. For an empty keys array the range passed is 0..-1.
     */
    public static void sortIntKeysFloats(int[] keys, float[] values, float[] values2) {
        SignedIndex.sortParallelByKey(keys, values, values2, 0, keys.length - 1, 175406901);
    }

    /**
     * Whole-array string sort with values carried along; values needs at least strings.length
     * entries.
     */
    public static void sortStrings(String[] strings, int[] values) {
        JvmVendorInfo.sortStrings(strings, values, 0, strings.length - 1, -1551424816);
    }

    /**
     * Partitions strings[lo..hi] around the middle element, then hands each side to
     * JvmVendorInfo.sortStrings; a range of one or zero elements returns at once.
     */
    static void sortStringsRange(String[] strings, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            // Moving the pivot to hi keeps it out of the sweep, which scans only lo..hi-1;
            // values[mid] is swapped the same way so the pair stays aligned.
            String pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            // Odd indices also take entries equal to the pivot, which spreads runs of equal keys.
            for (int j = lo; j < hi; j++) {
                // A null pivot sends every element left, and a null element never goes left of a
                // non-null pivot, so nulls end after non-null strings. Example: {"b", null, "a"},
                // lo 0, hi 2: the null pivot is parked at 2, both other entries move left, store
                // ends at 2 and null stays last.
                if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
                    String tmp = strings[j];
                    strings[j] = strings[store];
                    strings[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    // values[store++] writes before advancing store, so the value lands at the
                    // same index the key just took.
                    values[store++] = tmpValue;
                }
            }

            // Everything before store is now below the pivot, or equal to it at odd indices, so
            // swapping the pivot into store puts it at its final position.
            strings[hi] = strings[store];
            strings[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            // The pivot slot store is left out of both halves, so each call shrinks the range by
            // at least one.
            JvmVendorInfo.sortStrings(strings, values, lo, store - 1, -533613552);
            JvmVendorInfo.sortStrings(strings, values, 1 + store, hi, -564991066);
        }
    }

    /**
     * Whole-array string sort shaped like sortStrings; only the trailing int passed to
     * JvmVendorInfo.sortStrings differs.
     */
    public static void sortStringsTwo(String[] strings, int[] values) {
        JvmVendorInfo.sortStrings(strings, values, 0, strings.length - 1, 93341272);
    }

    /**
     * Partitions keys[lo..hi] ascending and swaps values and values2 with every key move; both
     * halves then go to SignedIndex.sortParallelByKey.
     */
    static void sortIntFloatFloatRange(int[] keys, float[] values, float[] values2, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            float pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            float pivotValue2 = values2[mid];
            values2[mid] = values2[hi];
            values2[hi] = pivotValue2;
            // The bias lets odd indices also take keys equal to the pivot, as keys[j] < pivotKey +
            // 1. When pivotKey is Integer.MAX_VALUE, pivotKey + 1 would wrap to Integer.MIN_VALUE
            // and no key would pass, so the bias drops to 0 and only strictly smaller keys move.
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                // Equal keys split between sides: for keys {2,2,2,2}, lo 0, hi 3, only j = 1
                // passes (2 < 2 + 1), so store ends at 1 and the halves are 0..0 and 2..3 instead
                // of one side of three.
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    float tmpValue = values[j];
                    values[j] = values[store];
                    values[store] = tmpValue;
                    float tmpValue2 = values2[j];
                    values2[j] = values2[store];
                    values2[store] = tmpValue2;
                    // store advances only after all three arrays have been swapped, so the row
                    // stays intact.
                    store++;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            values[hi] = values[store];
            values[store] = pivotValue;
            values2[hi] = values2[store];
            values2[store] = pivotValue2;
            // Both halves pass the same trailing argument to SignedIndex.sortParallelByKey, and
            // the pivot index store is in neither.
            SignedIndex.sortParallelByKey(keys, values, values2, lo, store - 1, 175406901);
            SignedIndex.sortParallelByKey(keys, values, values2, 1 + store, hi, 175406901);
        }
    }

    /**
     * Same partition as sortStringsRange, including the null and odd-index rules; only the
     * trailing arguments to JvmVendorInfo.sortStrings differ.
     */
    static void sortStringsRangeTwo(String[] strings, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            String pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            for (int j = lo; j < hi; j++) {
                if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
                    String tmp = strings[j];
                    strings[j] = strings[store];
                    strings[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            strings[hi] = strings[store];
            strings[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            JvmVendorInfo.sortStrings(strings, values, lo, store - 1, -1702632210);
            JvmVendorInfo.sortStrings(strings, values, 1 + store, hi, -633061302);
        }
    }

    /**
     * Ascending partition of int keys with an int value array swapped alongside; the halves go to
     * ModelCache.sortParallel, and values must reach index hi.
     */
    public static void sortIntPairsRange(int[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            // The Integer.MAX_VALUE check keeps pivotKey + 1 from overflowing, as in
            // sortIntFloatFloatRange.
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            // The element displaced from store goes to hi, the slot the pivot held during the
            // sweep, so no entry is lost.
            keys[hi] = keys[store];
            keys[store] = pivotKey;
            values[hi] = values[store];
            values[store] = pivotValue;
            ModelCache.sortParallel(keys, values, lo, store - 1, -1036422687);
            ModelCache.sortParallel(keys, values, 1 + store, hi, -1105435844);
        }
    }

    /**
     * Whole-array string sort; strings and values are handed over with range 0..strings.length-1.
     */
    public static void sortStringsThree(String[] strings, int[] values) {
        JvmVendorInfo.sortStrings(strings, values, 0, strings.length - 1, -874136258);
    }

    /**
     * Same int/int partition as sortIntPairsRange; only the trailing arguments to
     * ModelCache.sortParallel differ.
     */
    public static void sortIntPairsRangeTwo(int[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            values[hi] = values[store];
            values[store] = pivotValue;
            ModelCache.sortParallel(keys, values, lo, store - 1, -919343604);
            ModelCache.sortParallel(keys, values, 1 + store, hi, -521786755);
        }
    }

    /**
     * Whole-array sort of long keys with values carried along through LongArraySorter.sortLongs.
     */
    public static void sortLongs(long[] longs, int[] values) {
        LongArraySorter.sortLongs(longs, values, 0, longs.length - 1, 857287163);
    }

    /**
     * Ascending partition of long keys with int values swapped in step; the halves go to
     * LongArraySorter.sortLongs.
     */
    static void sortLongsRange(long[] longs, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            long pivot = longs[mid];
            longs[mid] = longs[hi];
            longs[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            // Keeps pivot + 1 from wrapping past Long.MAX_VALUE; a pivot of Long.MAX_VALUE gives
            // bias 0, so the test becomes longs[j] < Long.MAX_VALUE at every index.
            int bias = Long.MAX_VALUE == pivot ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                // At odd j the test reads longs[j] <= pivot and at even j longs[j] < pivot, which
                // splits runs of equal keys across both sides.
                if (longs[j] < (j & bias) + pivot) {
                    long tmp = longs[j];
                    longs[j] = longs[store];
                    longs[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            longs[hi] = longs[store];
            longs[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            LongArraySorter.sortLongs(longs, values, lo, store - 1, -1225439323);
            LongArraySorter.sortLongs(longs, values, store + 1, hi, -1142415849);
        }
    }

    /**
     * Same three-array partition as sortIntFloatFloatRange, with the same bias rule and the same
     * SignedIndex.sortParallelByKey calls.
     */
    static void sortIntFloatFloatRangeTwo(int[] keys, float[] values, float[] values2, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            float pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            float pivotValue2 = values2[mid];
            values2[mid] = values2[hi];
            values2[hi] = pivotValue2;
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    float tmpValue = values[j];
                    values[j] = values[store];
                    values[store] = tmpValue;
                    float tmpValue2 = values2[j];
                    values2[j] = values2[store];
                    values2[store] = tmpValue2;
                    store++;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            values[hi] = values[store];
            values[store] = pivotValue;
            values2[hi] = values2[store];
            values2[store] = pivotValue2;
            SignedIndex.sortParallelByKey(keys, values, values2, lo, store - 1, 175406901);
            SignedIndex.sortParallelByKey(keys, values, values2, 1 + store, hi, 175406901);
        }
    }

    /**
     * Partitions floats[lo..hi] so larger keys come first, swapping values in step; the halves go
     * to ScaleStateOption.sortByFloatKeys.
     */
    public static void sortFloatsRange(float[] floats, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            float pivot = floats[mid];
            floats[mid] = floats[hi];
            floats[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            // Descending order: larger keys move to the front.
            for (int j = lo; j < hi; j++) {
                // Keys equal to the pivot do not move, so they stay right of it; there is no
                // odd-index split here. Example: floats {1, 3, 2}, lo 0, hi 2: pivot 3 is parked
                // at 2, nothing exceeds it, store stays 0 and 3 lands at index 0, giving {3, 2,
                // 1}.
                if (floats[j] > pivot) {
                    float tmp = floats[j];
                    floats[j] = floats[store];
                    floats[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            floats[hi] = floats[store];
            floats[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            // The left half lo..store-1 holds the larger keys, the right half the smaller or equal
            // ones.
            ScaleStateOption.sortByFloatKeys(floats, values, lo, store - 1, 384680568);
            ScaleStateOption.sortByFloatKeys(floats, values, 1 + store, hi, -1387370577);
        }
    }

    /**
     * Whole-array sort of long keys with an Object array moved along, via
     * ScaleLevel.sortLongsWithObjects; objects needs at least longs.length entries.
     */
    public static void sortLongObjects(long[] longs, Object[] objects) {
        ScaleLevel.sortLongsWithObjects(longs, objects, 0, longs.length - 1, -1143627148);
    }

    /**
     * Same call as sortLongObjects apart from the trailing argument.
     */
    public static void sortLongObjectsTwo(long[] longs, Object[] objects) {
        ScaleLevel.sortLongsWithObjects(longs, objects, 0, longs.length - 1, -1834428230);
    }

    /**
     * Same call as sortLongObjects apart from the trailing argument.
     */
    public static void sortLongObjectsThree(long[] longs, Object[] objects) {
        ScaleLevel.sortLongsWithObjects(longs, objects, 0, longs.length - 1, -786768052);
    }

    /**
     * Third copy of the three-array int partition; its behaviour matches sortIntFloatFloatRange
     * step for step.
     */
    static void sortIntFloatFloatRangeThree(int[] keys, float[] values, float[] values2, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            float pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            float pivotValue2 = values2[mid];
            values2[mid] = values2[hi];
            values2[hi] = pivotValue2;
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    float tmpValue = values[j];
                    values[j] = values[store];
                    values[store] = tmpValue;
                    float tmpValue2 = values2[j];
                    values2[j] = values2[store];
                    values2[store] = tmpValue2;
                    store++;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            values[hi] = values[store];
            values[store] = pivotValue;
            values2[hi] = values2[store];
            values2[store] = pivotValue2;
            SignedIndex.sortParallelByKey(keys, values, values2, lo, store - 1, 175406901);
            SignedIndex.sortParallelByKey(keys, values, values2, 1 + store, hi, 175406901);
        }
    }

    /**
     * Whole-array sort of int keys with objects carried along via PointScript.sortByKey.
     */
    public static void sortIntObjects(int[] keys, Object[] objects) {
        PointScript.sortByKey(keys, objects, 0, keys.length - 1, -903658890);
    }

    /**
     * Same call as sortIntObjects, trailing argument included.
     */
    public static void sortIntObjectsTwo(int[] keys, Object[] objects) {
        PointScript.sortByKey(keys, objects, 0, keys.length - 1, -903658890);
    }

    /**
     * Same int/int partition as sortIntPairsRange, with its own trailing arguments to
     * ModelCache.sortParallel.
     */
    public static void sortIntPairsRangeThree(int[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            values[hi] = values[store];
            values[store] = pivotValue;
            ModelCache.sortParallel(keys, values, lo, store - 1, -1029624439);
            ModelCache.sortParallel(keys, values, 1 + store, hi, -1759901642);
        }
    }

    /**
     * Ascending partition of int keys with the Object array swapped alongside; the halves go to
     * PointScript.sortByKey, and objects must hold at least hi + 1 entries.
     */
    public static void sortIntObjectsRange(int[] keys, Object[] objects, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            Object pivot = objects[mid];
            objects[mid] = objects[hi];
            objects[hi] = pivot;
            // Same overflow guard as the other int partitions: a pivot of Integer.MAX_VALUE
            // compares strictly at every index.
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    Object tmp = objects[j];
                    objects[j] = objects[store];
                    // Only references move, so each object stays paired with its key.
                    objects[store++] = tmp;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            objects[hi] = objects[store];
            objects[store] = pivot;
            PointScript.sortByKey(keys, objects, lo, store - 1, -903658890);
            PointScript.sortByKey(keys, objects, 1 + store, hi, -903658890);
        }
    }

    /**
     * Same as sortIntObjectsRange, down to the trailing argument.
     */
    public static void sortIntObjectsRangeTwo(int[] keys, Object[] objects, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            Object pivot = objects[mid];
            objects[mid] = objects[hi];
            objects[hi] = pivot;
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    Object tmp = objects[j];
                    objects[j] = objects[store];
                    objects[store++] = tmp;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            objects[hi] = objects[store];
            objects[store] = pivot;
            PointScript.sortByKey(keys, objects, lo, store - 1, -903658890);
            PointScript.sortByKey(keys, objects, 1 + store, hi, -903658890);
        }
    }

    /**
     * Same as sortIntObjectsRange, down to the trailing argument.
     */
    public static void sortIntObjectsRangeThree(int[] keys, Object[] objects, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            Object pivot = objects[mid];
            objects[mid] = objects[hi];
            objects[hi] = pivot;
            int bias = pivotKey == Integer.MAX_VALUE ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivotKey + (j & bias)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    Object tmp = objects[j];
                    objects[j] = objects[store];
                    objects[store++] = tmp;
                }
            }

            keys[hi] = keys[store];
            keys[store] = pivotKey;
            objects[hi] = objects[store];
            objects[store] = pivot;
            PointScript.sortByKey(keys, objects, lo, store - 1, -903658890);
            PointScript.sortByKey(keys, objects, 1 + store, hi, -903658890);
        }
    }

    /**
     * Whole-array long/object sort like sortLongObjects, differing only in the trailing argument.
     */
    public static void sortLongObjectsFour(long[] longs, Object[] objects) {
        ScaleLevel.sortLongsWithObjects(longs, objects, 0, longs.length - 1, -653696085);
    }

    /**
     * Whole-array long/object sort like sortLongObjects, differing only in the trailing argument.
     */
    public static void sortLongObjectsFive(long[] longs, Object[] objects) {
        ScaleLevel.sortLongsWithObjects(longs, objects, 0, longs.length - 1, -1607935348);
    }

    /**
     * Any construction throws Error; every method here is static.
     */
    ArraySorter() throws Throwable {
        throw new Error();
    }

    /**
     * Same call as sortIntObjects, trailing argument included.
     */
    public static void sortIntObjectsThree(int[] keys, Object[] objects) {
        PointScript.sortByKey(keys, objects, 0, keys.length - 1, -903658890);
    }

    /**
     * Same long partition as sortLongsRange; only the trailing arguments to
     * LongArraySorter.sortLongs differ.
     */
    static void sortLongsRangeTwo(long[] longs, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            long pivot = longs[mid];
            longs[mid] = longs[hi];
            longs[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int bias = Long.MAX_VALUE == pivot ? 0 : 1;

            for (int j = lo; j < hi; j++) {
                if (longs[j] < (j & bias) + pivot) {
                    long tmp = longs[j];
                    longs[j] = longs[store];
                    longs[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }

            longs[hi] = longs[store];
            longs[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            LongArraySorter.sortLongs(longs, values, lo, store - 1, 714883410);
            LongArraySorter.sortLongs(longs, values, store + 1, hi, 320753019);
        }
    }

    /**
     * Chooses secondaryBounds when state.useSecondary is true and primaryBounds otherwise, then
     * passes that object's component and paramSet together with state to StateApplier.applyBounds.
     * The chosen Bounds must be non-null; the byte argument is not read.
     */
    static final void applyTarget(ScriptState state, byte unused) {
        Bounds b = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        StateApplier.applyBounds(b.component, b.paramSet, state, 1638041382);
    }

    /**
     * Pops one int from state.intStack and uses it twice: ComponentLookup.getComponent receives
     * the whole value, and Lookup.params is indexed by its upper 16 bits. The compound assignment
     * changes intStackSize before the index is computed, so the slot read is the one just popped.
     * Example: a value of 0x00030005 selects params[3].
     */
    static final void popStoreInt(ScriptState state, byte unused) {
        // The stack size is stored encoded; the multipliers decode it.
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // A negative popped value makes value >> 16 negative, and the params access then throws
        // ArrayIndexOutOfBoundsException before storeStackInt runs.
        MapIconDef.storeStackInt(ComponentLookup.getComponent(value, -249571737), Lookup.params[value >> 16], state, 715415025);
    }
}
