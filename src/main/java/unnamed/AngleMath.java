/*
 * Integer angle math in which any int wraps into 0..16383 by masking. It offers fixed-point sine
 * and cosine lookups from tables filled at class load, float radian conversion, and atan2 rounded
 * into angle units. The same-bodied variants give identical results to the methods they copy.
 */
package unnamed;

// angles use 16384 units per full turn
public class AngleMath {

    /**
     * ANGLE_MASK is ANGLE_FULL minus one, so masking acts as modulo even for negatives: -1 & 16383
     * gives 16383. ANGLE_SHIFT is 14 because 2 to the 14th is 16384.
     */
    public static final int ANGLE_STEP_COUNT = 16384;
    public static final int ANGLE_MASK = 16383;
    public static final int ANGLE_FULL = 16384;
    public static final int HALF_TURN = 4096;
    public static final int QUARTER_SIZE = 1024;
    public static final int HALF_SIZE = 2048;
    public static final int THREE_QUARTER_TURN = 12288;
    public static final int SEVEN_EIGHTHS = 14336;
    public static final int TENTH_TURN = 10240;
    public static final int SIXTH_TURN = 6144;
    public static final int EIGHTH_TURN = 8192;
    public static final int ANGLE_SHIFT = 14;

    /**
     * Multiplying atan2's radians by this gives angle units: atan2(1, 0) is about 1.5708, and
     * times this it is about 4096.
     */
    public static final double RADIANS_SCALE = 2607.5945876176133;

    /**
     * Entries are sine and cosine times 16384, truncated toward zero, so they run from -16384 to
     * 16384; SIN_TABLE[4096] is 16384.
     */
    public static final int[] SIN_TABLE = new int[16384];
    public static final int[] COS_TABLE = new int[16384];

    public static final int ANGLE_MASK_ALT = 16383;
    public static final int ANGLE_FULL_ALT = 16384;
    public static final int ANGLE_SHIFT_ALT = 14;

    static {
        double step = Math.PI * 2 / 16384;

        for (int i = 0; i < 16384; i++) {
            SIN_TABLE[i] = (int) (16384 * Math.sin((double) i * step));
            COS_TABLE[i] = (int) (16384 * Math.cos((double) i * step));
        }

    }

    /**
     * Rounding and then masking wraps negative results: atan2(-1, 0) gives about -4096, which
     * masks to 12288, while atan2(0, -1) gives about 8192.
     */
    public static int atan2Angle(int dy, int dx) {
        return (int) Math.round(Math.atan2(dy, dx) * 2607.5945876176133) & 16383;
    }

    public static int cosAngle(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }

    public static int atan2AngleAlt(int dy, int dx) {
        return (int) Math.round(Math.atan2(dy, dx) * 2607.5945876176133) & ANGLE_MASK_ALT;
    }

    public static int sinAngle(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }

    /**
     * Divides the masked angle by 16384 and scales by 2π, so 8192 gives π and 16384 wraps to 0.
     */
    public static float radians(int angle) {
        return (float)((double)((float)(angle & ANGLE_MASK) / 16384.0F) * 6.283185307179586D);
    }

    /**
     * Throwing from the only constructor keeps the class static-only.
     */
    AngleMath() throws Throwable {
        throw new Error();
    }

    public static float radiansAlt(int angle) {
        return (float)((double)((float)(angle & ANGLE_MASK) / 16384.0F) * 6.283185307179586D);
    }

    public static float radiansAlt2(int angle) {
        return (float)((double)((float)(angle & ANGLE_MASK) / 16384.0F) * 6.283185307179586D);
    }

    public static int atan2AngleAlt2(int dy, int dx) {
        return (int) Math.round(Math.atan2(dy, dx) * 2607.5945876176133) & ANGLE_MASK;
    }

    public static int atan2AngleAlt3(int dy, int dx) {
        return (int) Math.round(Math.atan2(dy, dx) * 2607.5945876176133) & ANGLE_MASK;
    }

    public static int sinAngleAlt(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }

    public static int sinAngleAlt2(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }

    public static int sinAngleAlt3(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }

    public static int cosAngleAlt(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }

    public static int cosAngleAlt2(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }

    public static int cosAngleAlt3(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }

}
