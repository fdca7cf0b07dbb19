/*
 * Holds a resource URL together with a byte buffer and a ready flag. Both are volatile, so a value
 * written by another thread is visible to code polling these getters, and no method in this class
 * sets them. It also carries two static script handlers: one pops an int into the current
 * preferences slot and clears settingsPending, and one pushes whether a trade session is active.
 */
package unnamed;

import java.net.URL;

public class ResourceLoader {
    /**
     * Stays null until something outside this class assigns it; each getter returns it as is.
     */
    volatile byte[] data;
    final URL sourceUrl;
    /**
     * Polling code should check this before reading data.
     */
    volatile boolean ready;

    byte[] getBuffer() {
        return this.data;
    }

    ResourceLoader(URL url) {
        try {
            this.sourceUrl = url;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ap.<init>(" + ')');
        }
    }

    byte[] getBufferedData(int unused) {
        try {
            return this.data;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ap.i(" + ')');
        }
    }

    boolean isReadyFlag(byte unused) {
        try {
            return this.ready;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ap.x(" + ')');
        }
    }

    boolean isFinished() {
        return this.ready;
    }

    byte[] getPayload() {
        return this.data;
    }

    static final void logoutPlayer(ScriptState state, short unused) {
        try {
            // Pops one int and stores it under the preferences' current key, then preloads sprite
            // data and clears the pending flag in that order.
            ClientHub.preferences.set(ClientHub.preferences.current, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1096289766);
            SpriteBatchShader.preloadSpriteData((byte) 49);
            client.settingsPending = false;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ap.aql(" + ')');
        }
    }

    byte[] getBytes() {
        return this.data;
    }

    boolean isAvailable() {
        return this.ready;
    }

    /**
     * Pushes 1 and stores the active session as the script result when one exists, otherwise pushes 0.
     */
    static final void pushTradeStatus(ScriptState state, int unused) {
        try {
            if (null != TradeSession.active) {
                // The size is raised first and the write goes to the new size minus one, which is
                // the slot just claimed.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
                state.resultObject = TradeSession.active;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ap.aca(" + ')');
        }
    }
}
