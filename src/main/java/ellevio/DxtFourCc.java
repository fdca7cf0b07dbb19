/*
 * Defines int codes: plain numeric constants plus DXT1 and DXT5. The static initializer computes
 * those two by packing four characters into an int and multiplying by a fixed constant. The
 * constructor always throws, because the Error escapes its RuntimeException handler.
 */
package ellevio;

import com.allabex.TypeCode;

public class DxtFourCc {
    public static final int NONE = 0;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_28 = 28;
    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_77 = 77;
    public static final int CODE_80 = 80;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_113 = 113;
    public static final int CODE_116 = 116;
    public static final int DXT1;
    public static final int DXT5;
    
    private DxtFourCc() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("jagdx/u.<init>(").append(')').toString());
        }
    }
    
    // Packs four characters into an int, first character in the lowest byte.
    private static int packCode(final char first, final char second, final char third, final char fourth) {
        try {
            // Each char is masked to its low byte, so characters above 255 lose their high bits;
            // 'D','X','T','1' packs to 0x31545844.
            return ((first & 0xff) << 0 | (second & 0xff) << 8 | (third & 0xff) << 16 | (fourth & 0xff) << 24);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("ellevio/u.x(").append(')').toString());
        }
    }
    
    /**
     * A public copy of the packing with no exception wrapping; it returns the raw packed value,
     * without the multipliers used for DXT1 and DXT5.
     */
    public static int fourCC(final char first, final char second, final char third, final char fourth) {
        return ((first & 0xff) << 0 | (second & 0xff) << 8 | (third & 0xff) << 16 | (fourth & 0xff) << 24);
    }
    
    private static int packCodeB(final char first, final char second, final char third, final char fourth) {
        return ((first & 0xff) << 0 | (second & 0xff) << 8 | (third & 0xff) << 16 | (fourth & 0xff) << 24);
    }
    
    private static int packCodeC(final char first, final char second, final char third, final char fourth) {
        return ((first & 0xff) << 0 | (second & 0xff) << 8 | (third & 0xff) << 16 | (fourth & 0xff) << 24);
    }
    
    static {
        // DXT1 and DXT5 are blank finals set here at class initialization, so unlike the literal
        // constants they are not copied into readers; each uses its own multiplier.
        DXT1 = packCode('D', 'X', 'T', '1') * 113074665;
        DXT5 = packCode('D', 'X', 'T', '5') * 559976747;
    }
}
