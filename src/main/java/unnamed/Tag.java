/*
 * Defines nine fixed Tag instances, numbered 0 to 8, each keeping its number multiplied by a
 * constant in code. The static helper advances a shared counter in ObjectRegistry and returns a
 * value derived from it.
 */
package unnamed;

public class Tag {
    static final Tag TAG_SIX;
    public final int code;
    public static final Tag TAG_ONE;
    public static final Tag TAG_FOUR;
    public static final Tag TAG_TWO;
    public static final Tag TAG_ZERO;
    public static final Tag TAG_THREE;
    static final Tag TAG_FIVE;
    static final Tag TAG_EIGHT;
    static final Tag TAG_SEVEN;

    static {
        TAG_ZERO = new Tag(0);
        TAG_ONE = new Tag(1);
        TAG_TWO = new Tag(2);
        TAG_THREE = new Tag(3);
        TAG_FOUR = new Tag(4);
        TAG_FIVE = new Tag(5);
        TAG_SIX = new Tag(6);
        TAG_SEVEN = new Tag(7);
        TAG_EIGHT = new Tag(8);
    }

    Tag(int code) {
        try {
            // The public code field holds the scaled product, not the plain number passed in.
            this.code = -745196917 * code;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qw.<init>(" + ')');
        }
    }

    static int nextCounter(final int ignored) {
        try {
            // Advances the shared uidCounter by a fixed step and returns its scaled value minus
            // one; every call changes that static field.
            return (ObjectRegistry.uidCounter += 1805295569) * -804513487 - 1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qw.x(" + ')');
        }
    }
}
