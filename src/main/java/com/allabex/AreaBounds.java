/*
 * Holds two rectangles tied to an owning map element and reports whether a point lies in either
 * one. It also has a static helper that pushes a zero onto a script state's integer stack.
 */
package com.allabex;

public class AreaBounds extends ManagedNode {
    int minX1 = 1808309771;
    int maxX1 = Integer.MIN_VALUE;
    int minY1 = -1896638523;
    int maxY1 = Integer.MIN_VALUE;
    int minX2 = -1286098699;
    int maxX2 = Integer.MIN_VALUE;
    int minY2 = 179011453;
    int maxY2 = Integer.MIN_VALUE;
    MapElement owner;

    /**
     * Tests the first rectangle and then the second, returning true on the first hit. Bounds are
     * inclusive on all four sides, and each stored bound is multiplied by its own constant before
     * it is compared.
     */
    boolean containsPoint(int x, int y) {
        if (x >= minX1 * 985104989 && x <= -1698095681 * maxX1 && y >= minY1 * 204091635 && y <= maxY1 * 1723647323) return true;
        if (x >= minX2 * 347899043 && x <= -516733901 * maxX2 && y >= minY2 * -268972501 && y <= maxY2 * 1450838099) return true;
        return false;
    }

    boolean containsPointAlt(int x, int y, int unused) {
        if (x >= minX1 * 985104989 && x <= -1698095681 * maxX1 && y >= minY1 * 204091635 && y <= maxY1 * 1723647323) return true;
        if (x >= minX2 * 347899043 && x <= -516733901 * maxX2 && y >= minY2 * -268972501 && y <= maxY2 * 1450838099) return true;
        return false;
    }

    AreaBounds(MapElement owner) {
        this.owner = owner;
    }

    static final void pushIntZero(ScriptState state, byte unused) {
        // Grows intStackSize through its scaled form, then writes 0 into the slot just below the
        // new size.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }
}
