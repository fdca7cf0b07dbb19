/*
 * Holds a two-valued state, 0 or 1, in the inherited position field, written multiplied by
 * 606992531 and read multiplied by -799677029. The clamp methods replace anything else with
 * defaultMode, which is STATE_MAX, 1. Every state lookup, and priority, weight and minimum,
 * answers 1. sortByKey is an independent static helper for parallel float and int arrays.
 */
package unnamed;

public class SortedState extends BaseOption {
    static final int STATE_MAX = 1;
    public static final int STATE_MIN = 0;

    @Override
    int defaultMode(byte guard) {
        try {
            return STATE_MAX;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anl.x(" + ')');
        }
    }

    public SortedState(int value, ComponentRegistry repository) {
        super(value, repository);
    }

    public void clampRecord(byte guard) {
        try {
            // Example: 0 and 1 pass, while 2 or -1 fail both comparisons and are replaced by 1;
            // clampValue applies the same test without wrapping.
            if (this.position * -799677029 != 0 && STATE_MAX != -799677029 * this.position)
                this.position = defaultMode((byte) -46) * 606992531;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anl.r(" + ')');
        }
    }

    @Override
    int getPriority() {
        return STATE_MAX;
    }

    @Override
    int nextState(int value, byte guard) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anl.i(" + ')');
        }
    }

    public int getIndex(int guard) {
        try {
            return this.position * -799677029;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anl.v(" + ')');
        }
    }

    @Override
    void setCurrent(int value) {
        this.position = 606992531 * value;
    }

    public void clampValue() {
        if (this.position * -799677029 != 0 && STATE_MAX != -799677029 * this.position)
            this.position = defaultMode((byte) -45) * 606992531;
    }

    @Override
    int getWeight() {
        return 1;
    }

    @Override
    int getMinimum() {
        return 1;
    }

    @Override
    int resolveState(int value) {
        return 1;
    }

    @Override
    int resolveStateAlt(int value) {
        return 1;
    }

    @Override
    int stateFor(int value) {
        return 1;
    }

    @Override
    void setLevel(int value) {
        this.position = 606992531 * value;
    }

    @Override
    void setMode(int mode, short guard) {
        try {
            this.position = 606992531 * mode;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anl.h(" + ')');
        }
    }

    public SortedState(ComponentRegistry repository) {
        super(repository);
    }

    public int getPhase() {
        return this.position * -799677029;
    }

    public int getMode() {
        return this.position * -799677029;
    }

    public int getCount() {
        return this.position * -799677029;
    }

    @Override
    void setBase(int value) {
        this.position = 606992531 * value;
    }

    // Quicksorts keys in descending order, moving values along with them.
    public static void sortByKey(float[] keys, int[] values, int left, int right, int guard) {
        try {
            // Bounds are inclusive indices; a range of one element, or an empty one left after a
            // pivot lands at an edge, stops here.
            if (left < right) {
                int store = left;
                // The middle element is the pivot and is swapped to right, with its value moved in
                // step so each key and value stay paired.
                int mid = (left + right) / 2;
                float pivot = keys[mid];
                keys[mid] = keys[right];
                keys[right] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[right];
                values[right] = pivotValue;

                for (int index = left; index < right; ++index) {
                    // Only keys strictly greater than the pivot move left of store, so keys equal
                    // to it end up after the pivot.
                    if (keys[index] > pivot) {
                        float tmpKey = keys[index];
                        keys[index] = keys[store];
                        keys[store] = tmpKey;
                        int tmpValue = values[index];
                        values[index] = values[store];
                        values[store++] = tmpValue;
                    }
                }

                // Puts the pivot at store, its final place, then sorts each side. Example: keys
                // [1, 3, 2] with values [a, b, c] pivot on 3, no key beats it, store stays 0,
                // giving [3, 2, 1] and [b, c, a], after which the right part [2, 1] is sorted the
                // same way.
                keys[right] = keys[store];
                keys[store] = pivot;
                values[right] = values[store];
                values[store] = pivotValue;
                sortByKey(keys, values, left, store - 1, 392453820);
                sortByKey(keys, values, store + 1, right, 901053965);
            }
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anl.g(" + ')');
        }
    }
}
