/*
 * Builds HTTP requests for archive groups and runs each one on a two-thread executor, returning a
 * FutureLoadTask that holds the submitted Future. requestAsset and requestVersionedAsset run the
 * same checks. Negative ids throw, and a null result comes back in three cases: the counter is
 * overloaded, the manager is disabled and the request is not the 255/255 master index, or the call
 * falls within 10000 ms of lastRequestTime. The manager itself is handed to each UrlConnectTask,
 * and pendingCount moves one way on submission and back again in the onRequest methods. The static
 * methods are script handlers that pop and push values on a ScriptState's int and object stacks.
 */
package com.allabex;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AssetRequestManager {

    /**
     * Volatile so a write from one thread is visible to others. requestAsset subtracts 781546189
     * per submission, and the three onRequest methods add the same amount back.
     */
    volatile int pendingCount = 0;
    int port;
    static final int connectTimeoutMs = 10000;
    int mode;
    static final int readTimeoutMs = 10000;
    static final int threadCount = 2;
    ExecutorService executor;
    long lastRequestTime;
    boolean enabled = false;
    static final int maxPending = 10;
    static final int retryDelayMs = 60000;
    String host;
    static int instanceCount;

    /**
     * Requests the master index (archive 255, group 255) at priority 0, marked urgent. The
     * trailing byte differs between these wrappers, but requestAsset ignores it.
     */
    FutureLoadTask requestGlobalAsset() {
        return this.requestAsset(255, 255, (byte) 0, true, 0, 0, (byte) 99);
    }

    /**
     * True once pendingCount times the fixed multiplier reaches 10; the argument is ignored. While
     * this holds, both request methods return null, so nothing more is submitted until the
     * callbacks move the counter back.
     */
    boolean isOverloaded(int unused) {
        return this.pendingCount * -175884805 >= 10;
    }

    FutureLoadTask requestGlobalAssetRetry(int unused) {
        return this.requestAsset(255, 255, (byte) 0, true, 0, 0, (byte) 89);
    }

    /**
     * The two-thread pool is created here, so each instance owns its threads until shutdown. port
     * and mode are stored multiplied by constants, and the URL builder reads them back through its
     * own multipliers, so both sides must change together.
     */
    public AssetRequestManager(String host, int port, int mode) {
        this.executor = Executors.newFixedThreadPool(2);
        this.host = host;
        this.port = 1343422141 * port;
        this.mode = mode * 887166167;
    }

    /**
     * Adds 781546189 to pendingCount, the reverse of the step taken on submission;
     * onRequestStarted and onRequestSubmitted do the same.
     */
    void onRequestQueued(int unused) {
        this.pendingCount -= -781546189;
    }

    /**
     * Stops the pool from taking new tasks, while tasks already submitted still run. Any later
     * request would have its submit rejected by the executor.
     */
    public void shutdown(int unused) {
        this.executor.shutdown();
    }

    void setEnabled(boolean enabled, int unused) {
        this.enabled = enabled;
    }

    /**
     * Checks run in this order: negative ids throw with both ids in the message, then come the
     * overload test, the enabled flag and the rate gate, each of which returns null. priority and
     * urgent are set on the FutureLoadTask, and the last byte is ignored.
     */
    FutureLoadTask requestAsset(int archiveId, int groupId, byte priority, boolean urgent, int crc, int version, byte unused) {
        if (archiveId >= 0 && groupId >= 0) {
            if (this.isOverloaded(1588223461)) {
                return null;
            }
            // The 255/255 pair is the only request allowed while disabled, and the only one whose
            // query carries a time value instead of crc and version.
            boolean isMasterIndex = 255 == archiveId && 255 == groupId;
            if (!this.enabled && !isMasterIndex) {
                return null;
            }
            // Rate gate: the call gives null while lastRequestTime, read through its multiplier,
            // plus 10000 ms is at or past the synced clock. Example: a read-back time of 50000
            // blocks every call until the clock passes 60000.
            if (-7686730210421438167L * this.lastRequestTime + 10000L >= SyncedClock.currentTimeMillisSyncedAlt(-2141908670)) {
                return null;
            }
            String suffix = null;
            if (isMasterIndex) {
                // Appending the current synced time makes the master index URL differ from one
                // millisecond to the next.
                suffix = "&cb=" + SyncedClock.currentTimeMillisSyncedAlt(-2105144100);
            } else {
                // Other groups send crc and version, so the URL for a given group changes only
                // when one of those changes.
                suffix = "&c=" + crc + "&v=" + version;
            }
            URL url;
            try {
                // The query is m, a and g followed by the suffix; a MalformedURLException yields
                // null.
                url = new URL("http", this.host, this.port * 872574101, "/ms?m=" + 2006130407 * this.mode + "&a=" + archiveId + "&g=" + groupId + suffix);
            } catch (MalformedURLException e) {
                return null;
            }
            FutureLoadTask request = new FutureLoadTask(priority);
            request.persistent = urgent;
            // The counter moves only after the URL is built, so no early null return changes it.
            this.pendingCount -= 781546189;
            // The task receives this manager, the URL and the request; the returned Future is
            // stored on the request.
            request.setFuture(this.executor.submit(new UrlConnectTask(this, url, request)), -1727851341);
            return request;
        } else {
            throw new RuntimeException(archiveId + "," + groupId);
        }
    }

    FutureLoadTask requestSpriteAsset() {
        return this.requestAsset(255, 255, (byte) 0, true, 0, 0, (byte) 57);
    }

    FutureLoadTask requestMapAsset() {
        return this.requestAsset(255, 255, (byte) 0, true, 0, 0, (byte) 59);
    }

    void onRequestStarted() {
        this.pendingCount -= -781546189;
    }

    void onRequestSubmitted() {
        this.pendingCount -= -781546189;
    }

    /**
     * Same checks, URL and submission as requestAsset, minus the ignored trailing byte, so a
     * change to one must be mirrored in the other.
     */
    FutureLoadTask requestVersionedAsset(int archiveId, int groupId, byte priority, boolean urgent, int crc, int version) {
        if (archiveId >= 0 && groupId >= 0) {
            if (this.isOverloaded(2069645506)) {
                return null;
            }
            boolean isMasterIndex = 255 == archiveId && 255 == groupId;
            if (!this.enabled && !isMasterIndex) {
                return null;
            }
            if (-7686730210421438167L * this.lastRequestTime + 10000L >= SyncedClock.currentTimeMillisSyncedAlt(-2084403526)) {
                return null;
            }
            String suffix = null;
            if (isMasterIndex) {
                suffix = "&cb=" + SyncedClock.currentTimeMillisSyncedAlt(-2087934421);
            } else {
                suffix = "&c=" + crc + "&v=" + version;
            }
            URL url;
            try {
                url = new URL("http", this.host, this.port * 872574101, "/ms?m=" + 2006130407 * this.mode + "&a=" + archiveId + "&g=" + groupId + suffix);
            } catch (MalformedURLException e) {
                return null;
            }
            FutureLoadTask request = new FutureLoadTask(priority);
            request.persistent = urgent;
            this.pendingCount -= 781546189;
            request.setFuture(this.executor.submit(new UrlConnectTask(this, url, request)), -1727851341);
            return request;
        } else {
            throw new RuntimeException(archiveId + "," + groupId);
        }
    }

    /**
     * setSkipCache, setAllowCache and setForceReload all write the same enabled flag that
     * setEnabled writes, the one that gates non-master requests.
     */
    void setSkipCache(boolean enabled) {
        this.enabled = enabled;
    }

    void setAllowCache(boolean enabled) {
        this.enabled = enabled;
    }

    void setForceReload(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Pops a flag index and pushes 1 or 0 for the matching ChannelFlags field: 0 is primary, 1
     * secondary, 2 tertiary. Any other index throws after the pop, leaving the stack one value
     * shorter.
     */
    static final void pushFlagValue(ScriptState state, int unused) {
        // A pop shrinks intStackSize first and reads at the new size, while a push grows it and
        // writes at size minus one. Both go through the same pair of multipliers, which every
        // handler here shares.
        int flagIndex = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
        if (0 == flagIndex) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ChannelFlags.primaryFlag ? 1 : 0;
        } else if (flagIndex == 1) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ChannelFlags.secondaryFlag ? 1 : 0;
        } else if (flagIndex == 2) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ChannelFlags.tertiaryFlag ? 1 : 0;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Pops a slot id and acts only if it differs from the active slot: it switches the settings
     * store, preloads sprite data, clears sessionActive and flushes the world. The same id does
     * nothing.
     */
    static final void resetClientState(ScriptState state, byte unused) {
        int slotId = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
        if (slotId != CacheManager.settingsStore.activeSlot.getSlotId(-996498594)) {
            CacheManager.settingsStore.switchSlot(CacheManager.settingsStore.activeSlot, slotId, -1534961564);
            SpriteBatchShader.preloadSpriteData((byte) -31);
            client.sessionActive = false;
            client.world.flush(268233091);
        }
    }

    /**
     * Pushes PlayerState.stateSlot read through its multiplier, without popping anything.
     */
    static final void pushWorldId(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = PlayerState.stateSlot * -1695279991;
    }

    /**
     * Moves intStackSize by a different constant than the single-value step, then reads two
     * adjacent slots: locId at the new index and paramId just after it. The definition for paramId
     * picks the result type. When isTypeDefaultFirst holds, the loc's string param, given the
     * definition's label, goes to the object stack; otherwise its int param, given sizeValue, goes
     * to the int stack.
     */
    static final void pushVarcValue(ScriptState state, byte unused) {
        state.intStackSize -= -1148573574;
        int locId = state.intStack[-177921259 * state.intStackSize];
        int paramId = state.intStack[-177921259 * state.intStackSize + 1];
        EntityDefinition definition = (EntityDefinition) SyncScheduler.currentSession.getEntry(paramId, (byte) 74);
        if (definition.isTypeDefaultFirst(214063268)) {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((LocType) SyncedClock.locTypes.getEntry(locId, (byte) 48)).getStringParam(paramId, definition.label, -1215380428);
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((LocType) SyncedClock.locTypes.getEntry(locId, (byte) 126)).getIntParam(paramId, definition.sizeValue * -1545032261, -782282214);
        }
    }

    /**
     * Pushes the name of the component under the secondary bounds when useSecondary is set,
     * otherwise under the primary bounds; nothing is popped.
     */
    static final void pushAccountName(ScriptState state, byte unused) {
        ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = component.name;
    }
}
