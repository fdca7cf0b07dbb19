/*
 * Holds a widget slot record with two extra tile values, built by reading a base slot from a
 * buffer followed by two ints. read and decode parse the same layout, and every kind accessor
 * reports WidgetKind.DEFAULT. logout flushes and detaches each sender, resets a series of client
 * subsystems, sets sessionState, and switches the client to state 10 or 19, calling the page's
 * "loggedout" function in the second case.
 */
package unnamed;

import java.io.IOException;

public class Tags extends WidgetSlot {
    public final int tileX;
    public final int tileY;
    public static WidgetData sharedLoader;

    @Override
    public WidgetKind getKind(byte b0) {
        try {
            return WidgetKind.DEFAULT;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ahl.i(" + ')');
        }
    }

    @Override
    public WidgetKind getKind() {
        return WidgetKind.DEFAULT;
    }

    /**
     * Both tile values are stored multiplied by fixed int constants, wrapping on overflow, so
     * tileX and tileY do not hold the values passed in.
     */
    Tags(TextAlignment alignment, LayoutMode layoutMode, int posX, int posY, int width, int height, int padding, int borderWidth, int depth, int tileX, int tileY) {
        super(alignment, layoutMode, posX, posY, width, height, padding, borderWidth, depth);

        try {
            this.tileX = -1894274367 * tileX;
            this.tileY = tileY * -814483983;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ahl.<init>(" + ')');
        }
    }

    @Override
    public WidgetKind resolveKind() {
        return WidgetKind.DEFAULT;
    }

    /**
     * Reads a base slot record, then tileX and tileY as two ints in that order. The buffer is read
     * sequentially, so this order must match how the data was written. The base fields are
     * multiplied by constants before being passed to the constructor.
     */
    public static WidgetSlot read(BufferReader reader) {
        WidgetSlot base = IndexStateLocked.readRecord(reader, (byte)1);
        int tileX = reader.readIntMixedB((byte)57);
        int tileY = reader.readIntMixedB((byte)44);
        return new Tags(base.type, base.style, base.posX * -559500343, base.posY * 380110119, base.width * -330100001, base.height * 2025305795, base.padding * 2039009337, base.borderWidth * -2002492243, base.depth * 57605741, tileX, tileY);
    }

    /**
     * Parses the same layout as read; only the byte arguments to readIntMixedB differ.
     */
    public static WidgetSlot decode(BufferReader reader) {
        WidgetSlot base = IndexStateLocked.readRecord(reader, (byte)1);
        int tileX = reader.readIntMixedB((byte)-21);
        int tileY = reader.readIntMixedB((byte)-33);
        return new Tags(base.type, base.style, base.posX * -559500343, base.posY * 380110119, base.width * -330100001, base.height * 2025305795, base.padding * 2039009337, base.borderWidth * -2002492243, base.depth * 57605741, tileX, tileY);
    }

    /**
     * Flushes each sender and clears its target, then resets client subsystems in a fixed sequence
     * and sets sessionState before choosing the next client state.
     */
    public static final void logout(boolean silent, byte b) {
        try {
            BufferedSender[] senders = client.senders;

            for(int i = 0; i < senders.length; ++i) {
                BufferedSender sender = senders[i];

                try {
                    sender.flushPending(-839311657);
                } catch (IOException e) {
                    ;
                }

                sender.clearTarget((byte)43);
            }

            AbstractCache.resetDefaults((byte)-10);
            UrlEncoder.resetCounters(-1249183681);
            ClientStateUpdater.resetGameState(false, 528638479);
            client.GameState.clear(-1514868574);
            client.GameState.reset(1965949220);
            client.GameState.release(-266647255);
            ArchiveLoader2.reset(1999363042);
            PacketReader.resetState(1457540097);
            Priority2.clearPendingQueues(true, -917571963);
            ScriptOps3.clearCaches((byte)-96);
            Actor.resetClientState(570896810);
            client.sessionState = -1917716341;
            // A silent logout switches to state 10 with no page call. Otherwise state 19 is set
            // and the page's "loggedout" function is called, with any Throwable from that call
            // ignored so logout still completes.
            if (silent) {
                ScriptHandlers2.setClientState(10, -1413425126);
            } else {
                ScriptHandlers2.setClientState(19, -178669741);

                try {
                    BrowserScriptBridge.callWindowFunction(ClientHost.appletHost, "loggedout", 1858752268);
                } catch (Throwable e) {
                    ;
                }
            }

        } catch (RuntimeException e) {
            // Runtime failures are rethrown wrapped with a tag naming this method.
            throw ModeKind.wrapException(e, "ahl.gs(" + ')');
        }
    }
}
