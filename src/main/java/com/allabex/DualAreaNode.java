/*
 * Describes two rectangular areas and converts points between them. The first is bounded by
 * minX..maxX and minY..maxY on a plane, and the second by the second* fields. The constructor
 * stores each bound multiplied by a per-field constant, and every method reads a given bound back
 * through one fixed multiplier, so all checks and conversions agree on the same value. Containment
 * tests are inclusive rectangles. Conversions shift a point by the difference between the two
 * areas' minimum corners and write plane, x and y into a three-slot array.
 */
package com.allabex;

// Fields hold key-multiplied values; each read multiplies by the matching inverse key.
public class DualAreaNode extends ManagedNode {

    int secondMinX;
    int      plane;
    int      minX;
    int      maxX;
    int      maxY;
    int      minY;
    int      secondMinY;
    int      secondMaxX;
    int      secondMaxY;

    /**
     * Moves a point from the second area's frame into the first: out[1] = x + minX - secondMinX,
     * and out[2] is built the same way from the y bounds. With minX 100, secondMinX 20 and x 25,
     * out[1] is 105, so secondMinX itself lands on minX. out needs at least three slots, and
     * out[0] receives the plane.
     */
    void localToWorld(int x, int y, int[] out) {
        out[0] = plane * 1577388907;
        out[1] = x + minX * -1427170417 - secondMinX * -259058201;
        out[2] = y + minY * -1490767821 - secondMinY * -1749918755;
    }

    /**
     * Inclusive on all four edges, so a point lying exactly on minX or on maxY counts as inside.
     */
    boolean isInFirstArea(int x, int y, int level) {
        if (x >= -1427170417 * minX && x <= -128039 * maxX && y >= minY * -1490767821 && y <= maxY * 210283111) {
            return true;
        } else {
            return false;
        }
    }

    void localToWorldAlt(int x, int y, int[] out) {
        out[0] = plane * 1577388907;
        out[1] = x + minX * -1427170417 - secondMinX * -259058201;
        out[2] = y + minY * -1490767821 - secondMinY * -1749918755;
    }

    /**
     * The same inclusive test, made against the second area's four bounds.
     */
    boolean isInSecondArea(int x, int y, int level) {
        if (x >= secondMinX * -259058201 && x <= -1775084279 * secondMaxX && y >= secondMinY * -1749918755 && y <= secondMaxY * 327883437) {
            return true;
        } else {
            return false;
        }
    }

    void localToWorldWithFlag(int x, int y, int[] out, byte flag) {
        out[0] = plane * 1577388907;
        out[1] = x + minX * -1427170417 - secondMinX * -259058201;
        out[2] = y + minY * -1490767821 - secondMinY * -1749918755;
    }

    /**
     * Reverses localToWorld: out[1] = x + secondMinX - minX, so the earlier 105 maps back to 25.
     * out[0] is set to 0 rather than the plane, so a caller that needs the plane must read it
     * separately.
     */
    void worldToLocal(int x, int y, int[] out, byte flag) {
        out[0] = 0;
        out[1] = x + secondMinX * -259058201 - minX * -1427170417;
        out[2] = y + secondMinY * -1749918755 - minY * -1490767821;
    }

    boolean isInFirstAreaXY(int x, int y) {
        if (x >= -1427170417 * minX && x <= -128039 * maxX && y >= minY * -1490767821 && y <= maxY * 210283111) {
            return true;
        } else {
            return false;
        }
    }

    boolean isInSecondAreaXY(int x, int y) {
        if (x >= secondMinX * -259058201 && x <= -1775084279 * secondMaxX && y >= secondMinY * -1749918755 && y <= secondMaxY * 327883437) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a plane test ahead of the rectangle check: level must be at or above plane. With plane
     * 1, a level of 2 passes on to the x/y bounds and a level of 0 fails at once.
     */
    boolean isInFirstAreaPlane(int level, int x, int y) {
        if (level >= plane * 1577388907 && x >= minX * -1427170417 && x <= -128039 * maxX && y >= minY * -1490767821 && y <= maxY * 210283111) {
            return true;
        } else {
            return false;
        }
    }

    boolean isInSecondAreaYOnly(int x, int y) {
        if (x >= secondMinX * -259058201 && x <= -1775084279 * secondMaxX && y >= secondMinY * -1749918755 && y <= 327883437 * secondMaxY) {
            return true;
        } else {
            return false;
        }
    }

    boolean isInSecondAreaCopy(int x, int y) {
        if (x >= secondMinX * -259058201 && x <= -1775084279 * secondMaxX && y >= secondMinY * -1749918755 && y <= secondMaxY * 327883437) {
            return true;
        } else {
            return false;
        }
    }

    boolean isInFirstAreaPlaneCopy(int level, int x, int y) {
        if (level >= plane * 1577388907 && x >= minX * -1427170417 && x <= -128039 * maxX && y >= minY * -1490767821 && y <= maxY * 210283111) {
            return true;
        } else {
            return false;
        }
    }

    boolean isInSecondAreaFlat(int x, int y) {
        if (x >= secondMinX * -259058201 && x <= -1775084279 * secondMaxX && y >= secondMinY * -1749918755 && y <= 327883437 * secondMaxY) {
            return true;
        } else {
            return false;
        }
    }

    void localToWorldAlt2(int x, int y, int[] out) {
        out[0] = plane * 1577388907;
        out[1] = x + minX * -1427170417 - secondMinX * -259058201;
        out[2] = y + minY * -1490767821 - secondMinY * -1749918755;
    }

    boolean isInFirstAreaPlaneExtra(int level, int x, int y, int unused) {
        if (level >= plane * 1577388907 && x >= minX * -1427170417 && x <= -128039 * maxX && y >= minY * -1490767821 && y <= maxY * 210283111) {
            return true;
        } else {
            return false;
        }
    }

    boolean isInSecondAreaPlain(int x, int y) {
        if (x >= secondMinX * -259058201 && x <= -1775084279 * secondMaxX && y >= secondMinY * -1749918755 && y <= secondMaxY * 327883437) {
            return true;
        } else {
            return false;
        }
    }

    void worldToLocalAlt(int x, int y, int[] out) {
        out[0] = 0;
        out[1] = x + secondMinX * -259058201 - minX * -1427170417;
        out[2] = y + secondMinY * -1749918755 - minY * -1490767821;
    }

    /**
     * Uses secondaryBounds when state.useSecondary is set and primaryBounds otherwise. It then
     * hands that choice's component and paramSet, together with state, to
     * TileMaskData.popIntIntoField.
     */
    static final void applyPendingSelection(ScriptState state, byte flag) {
        Bounds selectedBounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        TileMaskData.popIntIntoField(selectedBounds.component, selectedBounds.paramSet, state, 2122231341);
    }

    /**
     * Each argument is stored multiplied by its own constant. Code that writes these fields
     * elsewhere must use the same constant, or the reads in this class will recover a different
     * number.
     */
    DualAreaNode(int plane, int minX, int minY, int maxX, int maxY, int secondMinX, int secondMinY, int secondMaxX, int secondMaxY) {
        this.plane = plane * -1461335741;
        this.minX = minX * -1203133585;
        this.minY = minY * 1493551867;
        this.maxX = maxX * -1884044183;
        this.maxY = maxY * -602877609;
        this.secondMinX = secondMinX * -1580388905;
        this.secondMinY = secondMinY * 117298293;
        this.secondMaxX = secondMaxX * -1873133255;
        this.secondMaxY = secondMaxY * 1845188901;
    }

}
