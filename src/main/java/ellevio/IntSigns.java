/*
 * Offers static sign tests on ints: every isNegative variant returns value < 0 and every
 * isNonNegative variant returns value >= 0, so zero counts as non-negative. Only isNegative and
 * isNonNegative rewrap a RuntimeException through TypeCode with a label. The constructor always
 * throws, as in the other constant classes.
 */
package ellevio;

import com.allabex.TypeCode;

public class IntSigns {
    public static final int POSITIVE = 0;
    public static final int MASK = -2005530519;
    public static final int NEGATIVE = 1;
    private static final int BASE = 2166;
    
    private IntSigns() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("jagdx/x.<init>(").append(')').toString());
        }
    }
    
    public static final boolean isNegative(int value) {
        try {
            return value < 0;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("ellevio/x.x(").append(')').toString());
        }
    }
    
    /**
     * Integer.MIN_VALUE returns false here and true from isNegative; nothing is negated, so no
     * overflow can occur.
     */
    public static final boolean isNonNegative(final int value) {
        try {
            return value >= 0;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("ellevio/x.i(").append(')').toString());
        }
    }
    
    public static final boolean isNegativeB(final int value) {
        return value < 0;
    }
    
    public static final boolean isNegativeC(final int value) {
        return value < 0;
    }
    
    public static final boolean isNonNegativeB(int value) {
        return value >= 0;
    }
}
