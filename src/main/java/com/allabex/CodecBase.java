/*
 * Abstract node base that holds constants for 12-bit fixed-point values and a script helper that
 * writes 0 to an int stack slot, with each runtime exception rethrown through TypeCode under a
 * label.
 */
package com.allabex;

public abstract class CodecBase extends ManagedNode {

    protected static final int BIT13 = 8192;
    protected static final int BIT12 = 4096;
    protected static final int BIT11 = 2048;
    /**
     * 4095 is 2^12 - 1, so masking with it keeps the low 12 bits that a 12-bit shift drops, and
     * 4096.0F equals 1 << 12.
     */
    protected static final int SHIFT_BITS = 12;
    protected static final int MASK_12 = 4095;
    public static final float FLOAT_4096 = 4096.0F;

    CodecBase(int n, boolean b) {
        try {
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akh.<init>(" + ')');
        }
    }

    static final void clearSlot(ScriptState state, int i) {
        try {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akh.azy(" + ')');
        }
    }
}
