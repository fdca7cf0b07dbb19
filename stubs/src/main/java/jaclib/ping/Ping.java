package jaclib.ping;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for the native ping library: measures a round trip with InetAddress.isReachable.
 */
public class Ping {

    /** Nothing native to set up. */
    public static void init() {
    }

    /**
     * Round trip in milliseconds to the IPv4 address a.b.c.d, waiting at most timeout ms. Throws
     * when no answer comes in that time.
     */
    public static int method762(byte a, byte b, byte c, byte d, long timeout) throws IOException {
        InetAddress address = InetAddress.getByAddress(new byte[] {a, b, c, d});
        long start = System.nanoTime();
        if (!address.isReachable((int) timeout)) {
            throw new IOException("unreachable");
        }
        return (int) ((System.nanoTime() - start) / 1000000L);
    }
}
