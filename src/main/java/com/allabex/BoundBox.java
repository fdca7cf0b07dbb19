/*
 * Holds floating-point bounds fields, a frame index and a link to a child BoundBox, filled from a
 * Buffer by six decode methods. Every decode method reads the same sequence: a signed short,
 * multiplied by a constant into frameIndex, then five floats via getFloatB assigned to minY, minX,
 * maxX, maxY and minZ in that order. The file also carries a script helper that pushes zero onto
 * an int stack.
 */
package com.allabex;

public class BoundBox {
    float minX;
    float minY;
    float minZ;
    float maxX;
    float maxY;
    BoundBox child;
    int frameIndex;

    /**
     * The assignment order is the read order: swapping two lines swaps which stream value each
     * field receives. All six variants must keep this order to read the same record layout.
     */
    void decodeVariant1(Buffer sub, int version, int extra) {
        this.frameIndex = sub.getSignedShort(1850796923) * -2066564077;
        this.minY = sub.getFloatB(580405292);
        this.minX = sub.getFloatB(1262077221);
        this.maxX = sub.getFloatB(1059682983);
        this.maxY = sub.getFloatB(640462983);
        this.minZ = sub.getFloatB(1516605508);
    }

    void decodeVariant2(Buffer sub, int version) {
        this.frameIndex = sub.getSignedShort(1142192402) * -2066564077;
        this.minY = sub.getFloatB(1475762786);
        this.minX = sub.getFloatB(361741375);
        this.maxX = sub.getFloatB(474971855);
        this.maxY = sub.getFloatB(1045871208);
        this.minZ = sub.getFloatB(399051439);
    }

    void decodeVariant3(Buffer sub, int version) {
        this.frameIndex = sub.getSignedShort(689924380) * -2066564077;
        this.minY = sub.getFloatB(1534236496);
        this.minX = sub.getFloatB(880849011);
        this.maxX = sub.getFloatB(518184307);
        this.maxY = sub.getFloatB(688086145);
        this.minZ = sub.getFloatB(2098915032);
    }

    /**
     * Starts minX, maxX, maxY and minZ at Float.MAX_VALUE; any decode call overwrites them.
     */
    BoundBox() {
        this.minX = Float.MAX_VALUE;
        this.maxX = Float.MAX_VALUE;
        this.maxY = Float.MAX_VALUE;
        this.minZ = Float.MAX_VALUE;
    }

    void decodeVariant4(Buffer sub, int version) {
        this.frameIndex = sub.getSignedShort(-671753658) * -2066564077;
        this.minY = sub.getFloatB(1612474327);
        this.minX = sub.getFloatB(1813728305);
        this.maxX = sub.getFloatB(1422550199);
        this.maxY = sub.getFloatB(16367114);
        this.minZ = sub.getFloatB(1360471408);
    }

    void decodeVariant5(Buffer sub, int version) {
        this.frameIndex = sub.getSignedShort(-500007935) * -2066564077;
        this.minY = sub.getFloatB(1494409593);
        this.minX = sub.getFloatB(758669752);
        this.maxX = sub.getFloatB(513092746);
        this.maxY = sub.getFloatB(499066085);
        this.minZ = sub.getFloatB(494082444);
    }

    void decodeVariant6(Buffer sub, int version) {
        this.frameIndex = sub.getSignedShort(1568617440) * -2066564077;
        this.minY = sub.getFloatB(1269235846);
        this.minX = sub.getFloatB(531340931);
        this.maxX = sub.getFloatB(397258293);
        this.maxY = sub.getFloatB(461542097);
        this.minZ = sub.getFloatB(1135951989);
    }

    /**
     * Writes 0 into intStack at the index derived from the increased intStackSize. It grows the
     * stack by the same step the other push handlers use.
     */
    static final void pushZero(ScriptState state, int i) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }
}
