/*
 * Converts between a 14-bit integer angle and radians, where 16384 units make a full turn, and
 * looks up sine and cosine in tables built once when the class loads. Every method masks its angle
 * with ANGLE_MASK first, so any int wraps into 0..16383, even a negative one or one larger than a
 * turn. The atan2-based methods mask their result the same way. Table entries use 16384 for 1.0,
 * so multiplying by an entry and then shifting right by ANGLE_SHIFT (14) brings the product back
 * to scale.
 */
package com.allabex;

public class AngleTables
{
    public static final int FULL_ANGLE = 16384;
    public static final int THREE_QUARTER_ANGLE = 12288;
    public static final int ANGLE_MASK = 16383;
    /**
     * This is 16384 divided by 2π, so multiplying radians by it gives angle units: for example,
     * π/2 × 2607.59 is about 4096.
     */
    public static final double ANGLE_PER_RADIAN = 2607.5945876176133;
    public static final int ANGLE_RANGE = 16384;
    public static final int ANGLE_INDEX_MASK = 16383;
    public static final int ANGLE_BITS = 14;
    public static final int SIXTEENTH_ANGLE = 1024;
    public static final int EIGHTH_ANGLE = 2048;
    public static final int ANGLE_COUNT = 16384;
    public static final int THREE_EIGHTHS_ANGLE = 6144;
    public static final int HALF_ANGLE = 8192;
    public static final int FIVE_EIGHTHS_ANGLE = 10240;
    public static int[] SIN_TABLE = new int[ANGLE_COUNT];
    public static final int SEVEN_EIGHTHS_ANGLE = 14336;
    public static final int ANGLE_SHIFT = 14;
    public static final int QUARTER_ANGLE = 4096;
    public static int[] COS_TABLE = new int[ANGLE_COUNT];
    
    public static float angleToRadians(int angle) {
        // The mask runs before the scaling, so -4096 becomes 12288 and gives about 4.712 rather
        // than a negative result; every result lies in [0, 2π).
        return (float) (6.283185307179586 * ((angle & ANGLE_MASK)
                                             / 16384.0F));
    }
    
    public static float angleToRadiansFloat(int angle) {
        return (float) (6.283185307179586 * ((angle & ANGLE_MASK)
                                             / 16384.0F));
    }
    
    public static float angleToRadiansExact(int angle) {
        return (float) (6.283185307179586 * ((angle & ANGLE_MASK)
                                             / 16384.0F));
    }
    
    public static int angleBetween(int y, int x) {
        // atan2 returns a value in -π..π, so the product lies in -8192..8192. The mask wraps
        // negative results into the upper half: atan2(-1, 0) gives -4096, which is returned as
        // 12288, and π gives 8192.
        return ((int)
                Math.round(Math.atan2(y, x) * ANGLE_PER_RADIAN))
               & ANGLE_MASK;
    }
    
    public static int angleFromOffset(int y, int x) {
        return ((int)
                Math.round(Math.atan2(y, x) * ANGLE_PER_RADIAN))
               & ANGLE_MASK;
    }
    
    public static int sinLookup(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }
    
    public static int sinFast(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }
    
    public static int sinIndexed(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }
    
    public static int cosLookup(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }
    
    public static int cosFast(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }
    
    public static int cosIndexed(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }
    
    /**
     * Always throws, so the class is used only through its static members.
     */
    AngleTables() throws Throwable {
        throw new Error();
    }
    
    public static int cosOf(int angle) {
        return COS_TABLE[angle & ANGLE_MASK];
    }
    
    public static int angleOfDelta(int y, int x) {
        return ((int)
                Math.round(Math.atan2(y, x) * ANGLE_PER_RADIAN))
               & ANGLE_MASK;
    }
    
    public static int angleOf(int y, int x) {
        return ((int)
                Math.round(Math.atan2(y, x) * ANGLE_PER_RADIAN))
               & ANGLE_MASK;
    }
    
    public static int sinOf(int angle) {
        return SIN_TABLE[angle & ANGLE_MASK];
    }
    
    /* Sine and cosine scaled by 16384, one entry per angle step. */
    static {
        for (int i = 0; i < ANGLE_COUNT; i++) {
            // The step is 2π/16384, one angle unit in radians. The cast truncates toward zero, so
            // entries lie in -16384..16384: COS_TABLE[0] is 16384 and SIN_TABLE[0] is 0, and a
            // product of -0.4 would be stored as 0 rather than -1.
            SIN_TABLE[i] = (int) (16384.0 * Math.sin(.0003834951969714103 * i));
            COS_TABLE[i] = (int) (16384.0 * Math.cos(.0003834951969714103 * i));
        }
    }
}
