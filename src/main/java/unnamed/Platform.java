/*
 * Defines seven fixed Platform instances, numbered 0 to 6, each storing its number multiplied by a
 * constant. A static helper reads one unsigned byte, maps it to a Sign and hands the reader to one
 * of three decoders.
 */
package unnamed;

public class Platform {

    static final Platform PLATFORM_ONE;
    static final Platform PLATFORM_ZERO;
    static final Platform PLATFORM_FIVE;
    static final Platform PLATFORM_TWO;
    static final Platform PLATFORM_THREE;
    static final Platform PLATFORM_SIX;
    /**
     * Built before the static block runs, because static initializers run in source order.
     */
    static final Platform PLATFORM_FOUR = new Platform(4);

    final int index;

    public static ResourceHandle sharedResource;
    public static ResourceGroup sharedGroup;

    static {
        PLATFORM_ZERO = new Platform(0);
        PLATFORM_FIVE = new Platform(5);
        PLATFORM_TWO = new Platform(2);
        PLATFORM_SIX = new Platform(6);
        PLATFORM_THREE = new Platform(3);
        PLATFORM_ONE = new Platform(1);
    }

    Platform(final int index) {
        try {
            this.index = index * -1041703531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qu.<init>(" + ')');
        }
    }

    public static CollisionCheck createFromType(final BufferReader reader, final short ignored) {
        try {
            final Sign sign = SyncLock.toSign(reader.readUnsignedByte(1927302294), -547607498);
            // Only the first three Sign values have decoders; any other Sign returns null, and the
            // reader has by then advanced past the byte.
            return sign == Sign.VALUE_ZERO ? Scheduler2.readMapping(reader, 332503844) : (Sign.VALUE_ONE == sign ? VarpSender.readPoint(reader, 1697483782) : (Sign.VALUE_TWO == sign ? UpdateFlags.decode(reader, -924017088) : null));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qu.x(" + ')');
        }
    }

}
