/*
 * Opens a URL connection with a 10-second connect timeout and a 60-second read timeout, then wraps
 * the outcome in a StreamBuffer along with the owning MapRequestManager, the loader and the URL. A
 * failed connect does not throw: it records the current time in the manager's lastRequestTime and
 * passes a null stream, so the null stream marks the failure. The remaining statics are script
 * handlers that push to or pop from the ScriptState int stack, plus helpers that reset drawing
 * flags, classify a plane and run a logout sequence.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class UrlFetchTask implements Callable {
    final MapRequestManager manager;
    URL url;
    FutureLoader loader;
    static int timeoutCount;

    /**
     * Same steps as call() but without wrapping RuntimeExceptions. An IOException from
     * getInputStream after a successful connect is not caught and reaches the caller.
     */
    public Object fetch() throws Exception {
        final URLConnection openConnection = this.url.openConnection();
        openConnection.setConnectTimeout(10000);
        openConnection.setReadTimeout(60000);
        boolean b = true;
        try {
            openConnection.connect();
        }
        catch (final IOException ex) {
            this.manager.lastRequestTime = TimeSourceB.currentTime(-2131837042) * 1944058825981666073L;
            b = false;
        }
        return new StreamBuffer(this.manager, b ? openConnection.getInputStream() : null, this.loader, this.url);
    }

    @Override
    public Object call() throws Exception {
        try {
        final URLConnection openConnection = this.url.openConnection();
        openConnection.setConnectTimeout(10000);
        openConnection.setReadTimeout(60000);
        boolean b = true;
        try {
            openConnection.connect();
        }
        catch (final IOException ex) {
            this.manager.lastRequestTime = TimeSourceB.currentTime(-2121938925) * 1944058825981666073L;
            b = false;
        }
        return new StreamBuffer(this.manager, b ? openConnection.getInputStream() : null, this.loader, this.url);
        }
        catch (final RuntimeException ex2) {
            throw ErrorWrapper.wrapException(ex2, "pp.call(" + ')');
        }
    }

    UrlFetchTask(final MapRequestManager manager, final URL url, final FutureLoader loader) {
        try {
            this.manager = manager;
            this.url = url;
            this.loader = loader;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.<init>(" + ')');
        }
    }

    /**
     * Raises the pointer first and then writes at pointer - 1, so the zero lands in the newly
     * added top slot; pushConstant below follows the same order.
     */
    static final void pushZero(final ScriptState scriptState, final byte b) {
        try {
            int[] intStack = scriptState.intStack;
            scriptState.stackPointer += 1573196861;
            intStack[scriptState.stackPointer * -177921259 - 1] = 0;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.atn(" + ')');
        }
    }

    static final void resetState(final ScriptState scriptState, final int n) {
        try {
            BufferReader.resetState((byte) -95);
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.awc(" + ')');
        }
    }

    static final void pushConstant(final ScriptState scriptState, final byte b) {
        try {
            int[] intStack = scriptState.intStack;
            scriptState.stackPointer += 1573196861;
            intStack[scriptState.stackPointer * -177921259 - 1] = -348381115 * Mixer.count;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.awo(" + ')');
        }
    }

    /**
     * Advances frameIndex by the scaled offset stored at the current frameIndex, so the new
     * position is relative to the current one.
     */
    static final void addStackTop(final ScriptState scriptState, final int n) {
        try {
            scriptState.frameIndex += -1906806753 * scriptState.frameOffsets[scriptState.frameIndex * 54201311];
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.d(" + ')');
        }
    }

    /**
     * Drawing is finished before both flag maps are cleared, and lastFlushTime is recomputed from
     * the given time and the current flushCounter.
     */
    public static void resetCaches(final Canvas2 canvas2, final long time) {
        try {
            canvas2.finishDrawing();
            ClientFlags2.flagMapPrimary.clear();
            ClientFlags2.flagMapSecondary.clear();
            ClientFlags2.lastFlushTime = 3770239016871349427L * (time + -787453395 * ClientFlags2.flushCounter);
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.ai(" + ')');
        }
    }

    /**
     * Returns 0 for any type other than the root entry's id. For that type, even orientations give
     * 1 and odd ones give 2; orientation 3, for example, gives 2.
     */
    static byte classifyPlane(final int type, final int orientation, final int n) {
        try {
            if (type != -278097007 * Config2.rootEntry.id) {
                return 0;
            }
            if (0 == (orientation & 0x1)) {
                return 1;
            }
            return 2;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.bj(" + ')');
        }
    }

    /**
     * Pops two values and pushes their sum. int addition wraps on overflow, so 2147483647 + 1
     * pushes -2147483648.
     */
    static final void addStackValues(final ScriptState scriptState, final int n) {
        try {
            scriptState.stackPointer -= -1148573574;
            final int left = scriptState.intStack[-177921259 * scriptState.stackPointer];
            final int right = scriptState.intStack[1 + scriptState.stackPointer * -177921259];
            int[] intStack = scriptState.intStack;
            scriptState.stackPointer += 1573196861;
            intStack[scriptState.stackPointer * -177921259 - 1] = right + left;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.adn(" + ')');
        }
    }

    static final void resetSession(final ScriptState scriptState, final int n) {
        try {
            // Pops one value and stores 1 for the option only when it equals 1, so any other
            // value, including 2, stores 0. The option is set and queued session data flushed
            // before performLogout runs, and renderPending is cleared last.
            GameClient.Globals.setOption(GameClient.Globals.stateId, (scriptState.intStack[(scriptState.stackPointer -= 1573196861) * -177921259] == 1) ? 1 : 0, -1492450784);
            Renderer4.refresh(643480001);
            client.GameState.getSessionHandle((byte) 5).flushQueued(-498165804);
            Logout.performLogout((byte)-22);
            client.renderPending = false;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pp.aqy(" + ')');
        }
    }
}
