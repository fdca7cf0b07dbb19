/*
 * Holds a set of lookup tables, plus a mode byte, a count and an index, as package-visible fields;
 * the constructor sets none of them, so each starts at its Java default.
 */
package com.allabex;

public class WaveTables {

    short[] pitchTable;
    int[] volumeTable;
    byte mode;
    short[] filterTable;
    short[] envelopeTable;
    short[] gainTable;
    short[] delayTable;
    short[] lfoTable;
    short[] phaseTable;
    short count;
    short index;
    short[] stepTable;
    int[] offsetTable;
    short[] levelTable;

    WaveTables() {
        try {
            return;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("ag.<init>(").append(')').toString());
        }
    }
}
