/*
 * Defines three fixed direction constants plus some static helpers: a sound reset gated on a
 * client flag, an angle derived from a matrix, and a byte-array copy. Each constant stores its id
 * multiplied by a constant, and getId and getIdHash multiply that stored value by a second
 * constant to produce the id they report. Most methods rethrow any RuntimeException through
 * ModeKind.wrapException with a short tag.
 */
package unnamed;

public class Direction2 implements Measurable {
    static final Direction2 NORTH;
    static final Direction2 EAST;
    public static final Direction2 SOUTH;
    /**
     * Holds the constructor id times 1528819475's partner constant as written below, so read the
     * id through getId or getIdHash rather than this field.
     */
    final int value;

    /**
     * values, getAll and list all build a fresh array in the order EAST, SOUTH, NORTH, which is
     * not the order of the ids 1, 2, 0.
     */
    static Direction2[] values() {
        return new Direction2[]{EAST, SOUTH, NORTH};
    }

    static Direction2[] getAll() {
        return new Direction2[]{EAST, SOUTH, NORTH};
    }

    static {
        NORTH = new Direction2(0);
        EAST = new Direction2(1);
        SOUTH = new Direction2(2);
    }

    Direction2(int id) {
        try {
            this.value = 1528818475 * id;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vs.<init>(" + ')');
        }
    }

    static Direction2[] list() {
        return new Direction2[]{EAST, SOUTH, NORTH};
    }

    @Override
    public int getIdHash() {
        return this.value * -1886946429;
    }

    @Override
    public int getId() {
        try {
            return -1886946429 * this.value;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vs.i(" + ')');
        }
    }

    /**
     * Both parameters are ignored; the reset runs only while client.soundEnabled is set, and
     * otherwise the call does nothing.
     */
    static final void flushAudio(ScriptState ns, int i) {
        try {
            if (client.soundEnabled) {
                ScriptOpcode.OP_FOUR.reset(-760680561);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vs.axp(" + ')');
        }
    }

    static final void noop(ScriptState state, int unused) {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vs.azz(" + ')');
        }
    }

    /**
     * Takes the unit vector (0, 0, 1) through the matrix and measures its heading in the x/z
     * plane, returning it on a scale of 0 to 16383 for a full turn.
     */
    public static int getAngle(Matrix mat, byte bl) {
        try {
            Bounds direction = Bounds.create(0.0F, 0.0F, 1.0F);
            direction.transform(mat);
            double angle = Math.atan2(direction.x, direction.z);
            // The components are read by atan2 before release, because the vector is no longer
            // used after this call.
            direction.release();
            // atan2 returns -pi to pi, so negative angles are shifted up by 2 pi into 0 to 2 pi;
            // for example, a transformed vector (-1, 0, 0) gives -pi/2, which becomes 3 pi/2 and
            // then 12288.
            if (angle < 0.0D) {
                angle = 3.141592653589793D + (3.141592653589793D + angle);
            }

            // The fraction of a full turn is scaled by 16384, so (1, 0, 0) gives 4096 and (0, 0,
            // -1) gives 8192; the mask folds a result of exactly 16384 back to 0.
            return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vs.e(" + ')');
        }
    }

    /**
     * Returns null for null input and an empty array for empty input; otherwise it fills a new
     * array of the same length, so writes to the result do not touch the argument.
     */
    public static byte[] copyBytes(byte[] array, int unused) {
        try {
            if (null == array) {
                return null;
            } else {
                byte[] copy = new byte[array.length];
                System.arraycopy(array, 0, copy, 0, array.length);
                return copy;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vs.x(" + ')');
        }
    }
}
