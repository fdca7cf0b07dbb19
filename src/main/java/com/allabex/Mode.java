/*
 * Holds three fixed Mode instances built once in the static block, each storing its constructor
 * argument multiplied by a constant. The lookup methods scan the array that
 * ScriptStackOps.getModeValues returns and match on the stored value times a second constant,
 * returning null on no match. scriptIndexOfChar is a script handler that reads two entries from
 * the ScriptState int stack and pushes one search result.
 */
package com.allabex;

public class Mode {

    public int value;
    static Mode first;
    static Mode second;
    public static Mode third;

    static {
        first = new Mode(0);
        second = new Mode(2);
        third = new Mode(1);
    }

    static Mode[] values() {
        return (new Mode[]{first, second, third});
    }

    Mode(int value) {
        this.value = value * -681184329;
    }

    static Mode[] valuesCopy() {
        return new Mode[]{first, second, third};
    }

    static Mode[] valuesClone() {
        return new Mode[]{first, second, third};
    }

    public static Mode forValue(int value) {
        Mode[] modes = ScriptStackOps.getModeValues(-1323382578);

        // This is a linear scan that returns the first match in array order, so if two modes ever
        // yielded the same product, the earlier one would win.
        for (int i = 0; i < modes.length; ++i) {
            Mode mode = modes[i];
            if (mode.value * -1346872825 == value) {
                return mode;
            }
        }

        return null;
    }

    public static Mode forValueAlt(int value) {
        Mode[] modes = ScriptStackOps.getModeValues(-1093757478);

        for (int i = 0; i < modes.length; ++i) {
            Mode mode = modes[i];
            if (mode.value * -1346872825 == value) {
                return mode;
            }
        }

        return null;
    }

    static final void scriptIndexOfChar(ScriptState state, byte unused) {
        // This lowers intStackSize first so that the two operands, the table id and then the
        // character, can be read from the adjacent slots at the new top.
        state.intStackSize -= -1148573574;
        int tableId = state.intStack[state.intStackSize * -177921259];
        int character = state.intStack[1 + -177921259 * state.intStackSize];
        // A character of -1 short-circuits to a pushed -1 without touching the lookup table.
        if (character == -1) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CharLookupHolder.charTable.lookup(tableId, 2138270196).indexOf((char) character, (byte) 79);
        }

    }
}
