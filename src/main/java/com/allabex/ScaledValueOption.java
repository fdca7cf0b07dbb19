/*
 * Holds a level setting in the inherited value field, using the same pair of store and read
 * multipliers as other mode settings. The reset checks put the level back to 1 when the read value
 * leaves 0..3. There are also two static helpers. One is a script stack step that turns a table
 * entry and an index into a character value on the int stack. The other finds the lowest cost
 * where the spans of two rows overlap.
 */
package com.allabex;

public class ScaledValueOption extends ModeSetting {
    static final int MIN_LEVEL = 0;
    static final int DEFAULT_LEVEL = 1;
    static final int MAX_LEVEL = 3;

    @Override
    int checkMode(int mode, byte flag) {
        return 3;
    }

    public ScaledValueOption(int i, SettingsStore settingsNode) {
        super(i, settingsNode);
    }

    public void resetIfOutOfRangeAt(int i) {
        // The range is inclusive, so 0 and 3 stay while -1 or 4 becomes DEFAULT_LEVEL; the other
        // three reset methods repeat this check.
        if (value * -799677029 < MIN_LEVEL || value * -799677029 > MAX_LEVEL) {
            value = getDefaultValue((byte) -61) * 606992531;
        }
    }

    public ScaledValueOption(SettingsStore settingsNode) {
        super(settingsNode);
    }

    public void resetIfOutOfRange() {
        if (value * -799677029 < MIN_LEVEL || value * -799677029 > MAX_LEVEL) {
            value = getDefaultValue((byte) -126) * 606992531;
        }
    }

    @Override
    void applyMode(int mode, short flag) {
        value = 606992531 * mode;
    }

    public int getValue() {
        return value * -799677029;
    }

    @Override
    int getMaxMode() {
        return DEFAULT_LEVEL;
    }

    @Override
    void setValueC(int newValue) {
        value = 606992531 * newValue;
    }

    @Override
    int getMaxValue() {
        return DEFAULT_LEVEL;
    }

    @Override
    int getStateFor(int param) {
        return 3;
    }

    @Override
    int getStateForB(int param) {
        return 3;
    }

    @Override
    int getStateForC(int param) {
        return 3;
    }

    @Override
    void setValue(int newValue) {
        value = 606992531 * newValue;
    }

    @Override
    void setValueB(int newValue) {
        value = 606992531 * newValue;
    }

    public void resetIfOutOfRangeNow() {
        if (value * -799677029 < MIN_LEVEL || value * -799677029 > MAX_LEVEL) {
            value = getDefaultValue((byte) -16) * 606992531;
        }
    }

    @Override
    int getDefaultValue(byte flag) {
        return DEFAULT_LEVEL;
    }

    @Override
    int getMinValue() {
        return DEFAULT_LEVEL;
    }

    public void resetIfOutOfRangeAlt() {
        if (value * -799677029 < MIN_LEVEL || value * -799677029 > MAX_LEVEL) {
            value = getDefaultValue((byte) -16) * 606992531;
        }
    }

    public int getValueFor(int mode) {
        return value * -799677029;
    }

    // Pops an entry id and a char index, pushes that char of the entry.
    static final void loadCharFromTable(ScriptState state, int i) {
        // After this shrink, the two operands are read from the slot at the new stack size and the
        // slot just above it.
        state.intStackSize -= -1148573574;
        int entryId = state.intStack[-177921259 * state.intStackSize];
        int charIndex = state.intStack[1 + -177921259 * state.intStackSize];
        // The result is written after intStackSize grows, into the slot just below the new size. A
        // charIndex outside the entry's chars throws ArrayIndexOutOfBoundsException.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = StringTableHolder.stringTable.getEntry(entryId, 2138270196).chars[charIndex];
    }

    // Smallest value over the overlapping span of two rows, negated.
    static int computeMinBlendCost(byte[][] xStrips, byte[][] yStrips,
                                    int[] xOffsets, byte[] blendCost, int[] xOff2, int yVertex, int yNext,
                                    int unused) {
        // Each row y covers columns from xOffsets[y] up to, but not including, xOffsets[y] +
        // xOff2[y].
        int xStart = xOffsets[yVertex];
        int xLen = xOff2[yVertex];
        int xEnd = xStart + xLen;
        int yStart = xOffsets[yNext];
        int yLen = xOff2[yNext];
        int yEnd = yStart + yLen;
        // The overlap runs from the later start to the earlier end. Example: row yVertex at 2 with
        // length 5 covers 2..6, and row yNext at 4 with length 6 covers 4..9, giving columns 4..6.
        int commonStart = xStart;
        if (yStart > xStart)
            commonStart = yStart;
        int commonEnd = xEnd;
        if (yEnd < xEnd)
            commonEnd = yEnd;
        // The floor starts as the smaller of the two blendCost entries, read unsigned so that 0xff
        // counts as 255.
        int minCost = blendCost[yVertex] & 0xff;
        if ((blendCost[yNext] & 0xff) < minCost)
            minCost = blendCost[yNext] & 0xff;
        // The strips are crossed: the yStrips row of yVertex pairs with the xStrips row of yNext.
        byte[] xDiag = yStrips[yVertex];
        byte[] yDiag = xStrips[yNext];
        // Each strip is indexed from its own row start, so in the example column 4 is index 2 in
        // the first strip and index 0 in the second.
        int xIdx = commonStart - xStart;
        int yIdx = commonStart - yStart;
        for (int k = commonStart; k < commonEnd; k++) {
            // Strip bytes stay signed, so each sum lies in -256..254 and can drop below the floor.
            // When the spans do not overlap, the loop never runs and the result is minus the
            // smaller blendCost.
            int sum = xDiag[xIdx++] + yDiag[yIdx++];
            if (sum < minCost)
                minCost = sum;
        }
        return -minCost;
    }
}
