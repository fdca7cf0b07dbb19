/*
 * Holds an option in currentState whose valid range is 0 to 3 and whose default is 1, stored times
 * 606992531 and read times -799677029. normalize, clampValid, clampRange and clampBounds run the
 * same out-of-range reset. The state resolvers return 3, and the priority, minimum and weight
 * return 1. Two static helpers do unrelated work: opLookup pops a table id and an index from a
 * script stack and pushes the entry it finds, and minOverlapCost scores how two rows meet where
 * their spans overlap.
 */
package unnamed;

public class RangeSetting3 extends BaseOption {

    static final int STATE_OFF = 0;
    static final int STATE_ON = 1;
    static final int STATE_MAX = 3;

    @Override
    int nextState(int input, byte mode) {
        try {
            return STATE_MAX;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.i(" + ')');
        }
    }

    public RangeSetting3(int defaultVal, ComponentRegistry registry) {
        super(defaultVal, registry);
    }

    public void normalize(int mode) {
        try {
            // currentState is kept scrambled; multiplying by -799677029 gives the real value
            if (this.currentState * -799677029 < 0 || this.currentState * -799677029 > STATE_MAX) {
                // A read of 4 or -1 is reset to the default 1, which is stored as 606992531; reads
                // of 0 through 3 are kept.
                this.currentState = this.defaultMode((byte) -61) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.r(" + ')');
        }
    }

    public RangeSetting3(ComponentRegistry registry) {
        super(registry);
    }

    public void clampValid() {
        if (this.currentState * -799677029 < 0 || this.currentState * -799677029 > STATE_MAX) {
            this.currentState = this.defaultMode((byte) -126) * 606992531;
        }
    }

    @Override
    void setMode(int a, short b) {
        try {
            this.currentState = 606992531 * a;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.h(" + ')');
        }
    }

    public int getValue() {
        return currentState * -799677029;
    }

    @Override
    int getPriority() {
        return STATE_ON;
    }

    @Override
    void setLevel(int a) {
        currentState = 606992531 * a;
    }

    @Override
    int getMinimum() {
        return STATE_ON;
    }

    @Override
    int resolveState(int input) {
        return STATE_MAX;
    }

    @Override
    int resolveStateAlt(int input) {
        return STATE_MAX;
    }

    @Override
    int stateFor(int input) {
        return STATE_MAX;
    }

    @Override
    void setCurrent(int a) {
        currentState = 606992531 * a;
    }

    @Override
    void setBase(int a) {
        currentState = 606992531 * a;
    }

    public void clampRange() {
        if (this.currentState * -799677029 < 0 || this.currentState * -799677029 > STATE_MAX) {
            this.currentState = this.defaultMode((byte) -16) * 606992531;
        }
    }

    @Override
    int defaultMode(byte mode) {
        try {
            return STATE_ON;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.x(" + ')');
        }
    }

    @Override
    int getWeight() {
        return 1;
    }

    public void clampBounds() {
        if (this.currentState * -799677029 < 0 || this.currentState * -799677029 > STATE_MAX) {
            this.currentState = this.defaultMode((byte) -16) * 606992531;
        }
    }

    public int getValueFor(int input) {
        try {
            return currentState * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.v(" + ')');
        }
    }

    // Pops a table id and an index, pushes the table entry at that index.
    static final void opLookup(ScriptState context, int dummy) {
        try {
            // -1148573574 is twice 1573196861 wrapped to 32 bits, so this one step pops two
            // entries.
            context.intStackSize -= -1148573574;
            // After the pop the table id sits at the new size and the index sits one slot above
            // it, so the table id is the value that was pushed first.
            int table = context.intStack[-177921259 * context.intStackSize];
            int idx = context.intStack[1 + -177921259 * context.intStackSize];
            // Pushes one result, so the net effect is two popped and one pushed; an index outside
            // values throws and is rethrown wrapped.
            context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = DataTables.definitions.lookup(table, 2138270196).values[idx];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.aig(" + ')');
        }
    }

    // Smallest of both limits and the pairwise sums over the overlapping span of two rows, negated.
    static int minOverlapCost(byte[][] terrain, byte[][] normals, int[] heights, byte[] heightRanges,
                               int[] tileOffsets, int aIdx, int bIdx, int unused) {
        try {
            int startA = heights[aIdx];
            // Each row starts at heights[i] and runs for tileOffsets[i] columns, so its end is
            // exclusive.
            int endA = tileOffsets[aIdx] + startA;
            int startB = heights[bIdx];
            int endB = startB + tileOffsets[bIdx];
            // If A spans 2..7 (start 2, length 5) and B spans 4..10, the overlap is 4..7, i starts
            // at 2, j starts at 0, and three sums are compared.
            int overlapStart = startA > startB ? startA : startB;
            int overlapEnd = endA < endB ? endA : endB;
            // The limits are read as unsigned bytes in 0..255, while the row entries are added as
            // signed bytes, so a sum can fall below 0.
            int minCost = heightRanges[aIdx] & 255;
            if ((heightRanges[bIdx] & 255) < minCost) {
                minCost = heightRanges[bIdx] & 255;
            }
            byte[] rowA = normals[aIdx];
            byte[] rowB = terrain[bIdx];
            int i = overlapStart - startA;
            int j = overlapStart - startB;
            // When the rows do not overlap, overlapStart is not below overlapEnd, the loop is
            // skipped, and only the two limits decide the result.
            for (int x = overlapStart; x < overlapEnd; x++) {
                int h = rowA[i++] + rowB[j++];
                if (h < minCost) {
                    minCost = h;
                }
            }
            // Negating turns the smallest cost into the largest returned value.
            return -minCost;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amc.h(" + ')');
        }
    }
}
