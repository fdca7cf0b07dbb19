/*
 * Holds six values, five of them stored as products with fixed constants rather than as passed. It
 * also offers two static helpers. One pops an integer from a script's int stack into a component's
 * enabled state and then refreshes the component. The other wraps a socket and length in a
 * SocketStream, returned as a ConnectionStream.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class NetworkUtils extends LinkNode2 {

    int typeId;
    int packedX;
    int count;
    boolean isReady;
    int extra;
    int offset;

    NetworkUtils(int typeId, int packedX, int count, int extra, int offset, boolean ready) {
        try {
            // Each numeric field holds the product of its argument and a fixed constant. Code that
            // reads these fields gets that product, not the raw argument.
            this.typeId = -240293317 * typeId;
            this.packedX = -1277717631 * packedX;
            this.count = -2031555335 * count;
            this.extra = 1529670359 * extra;
            this.offset = 524793509 * offset;
            this.isReady = ready;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception,
                    "ajk.<init>(" + ')');
        }
    }

    static final void popFlagAndApply(ComponentState component, ComponentTable table, ScriptState script, byte dummy) {
        try {
            // The size update runs before indexing, so this pops one entry and reads it. Only the
            // exact value 1 enables the component; 0, 2 or -1 all disable it.
            component.enabled = 1 == script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            ScriptHelper.refresh(component, 839357293);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajk.df(" + ')');
        }
    }

    public static ConnectionStream wrapSocket(Socket socket, int sockLength, byte dummyByte) throws IOException {
        try {
            return new SocketStream(socket, sockLength);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajk.x(" + ')');
        }
    }
}
