/*
 * Loads one indexed group of resources. It first obtains and verifies a header (MapRegion) that
 * describes the entries, then fetches single entries from local storage through ioQueue, from
 * serverSource, or from the archive queue, and checks each payload before handing it out. Requests
 * are kept in resourceCache by entry index, and most read methods return null while a request is
 * still active, so callers poll again. Per-entry outcomes go into entryStatus, which exists only
 * after the header loads with a secondaryKey. updateRequests/processRequests and refreshQueue
 * drive background loading, and the autoRefresh pass releases finished requests. Fields such as
 * id, cursor, pendingCount and nextRefreshTime are stored multiplied by one constant and read
 * through another, and most methods rethrow RuntimeExceptions through ErrorReporter.wrap with a
 * fixed label.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * Extends ByteStore and overrides its read, header and queue hooks. Several methods share
 * identical bodies, for example fetchResource and resolveResource, or getSection, loadHeader and
 * getHeader, so a behaviour change must be made in each copy.
 */
public class ResourceLoader2 extends ByteStore {
    /**
     * Expected key bytes for the header. They are passed to the MapRegion constructor and compared
     * element by element in the matchesKey methods.
     */
    byte[] keyPrefix;
    /**
     * Fallback source used when serverSource is null. Header and entry requests are enqueued here,
     * and its isReadyFull and isPendingFull answers decide whether a new request may be added at
     * all.
     */
    AbstractNodeQueue archive;
    /**
     * Optional remote source. When non-null it is tried before archive for entry fetches, mode 2
     * fetches do nothing, and startPrefetch refuses to start.
     */
    MapRequestManager serverSource;
    boolean prefetching;
    /**
     * Local storage worker. It reads entries under secondaryKey and the header under primaryKey,
     * and it receives verified payloads through writeIntAt.
     */
    IoWorker ioQueue;
    /**
     * Storage key for the header. When non-null, the constructor asks ioQueue for the header
     * first, and header bytes from a non-ByteSource request are written back under it after
     * parsing.
     */
    EntryCategory primaryKey;
    /**
     * Header request in flight. It is null once the header is parsed, and also when archive was
     * full, in which case the next header call must enqueue again.
     */
    ResourceLoader3 pendingResource;
    /**
     * Stored as crc times a constant (see resetKey and the constructor) and read back through a
     * different constant. Compare it only through the existing expressions.
     */
    int expectedCrc;
    boolean preloadMode;
    int expectedHash;
    /**
     * Storage key for entries. When null there is no entryStatus array, verified entries are not
     * stored locally, and the sendQueue methods return at once.
     */
    EntryCategory secondaryKey;

    /**
     * The literals 0, 1 and -1 that the code writes into entryStatus have the values of these
     * three constants. 0 marks a fresh entry, 1 marks an entry whose payload passed verification,
     * and -1 marks an entry that failed it.
     */
    static final byte STATE_UNLOADED = 0;
    static final byte STATE_LOADED = 1;
    static final byte STATE_FAILED = -1;

    /**
     * One byte per header entry, allocated when the header is parsed and secondaryKey is set. Only
     * refreshQueue checks an index against the entry count before using it here.
     */
    byte[] entryStatus;
    /**
     * Reset to 0 with each new entryStatus array. It is lowered by a fixed step each time an entry
     * first reaches status 1, and the public getters read it through another constant.
     */
    int pendingCount;
    /**
     * Requests keyed by entry index. A cached request is reused until it is released, so repeated
     * reads poll the same request instead of issuing a new one.
     */
    NodeMap resourceCache;
    /**
     * Enables the timed aging pass at the end of updateRequests and processRequests.
     */
    boolean autoRefresh;
    boolean ready;
    /**
     * Indices still waiting for a local read (preload) or an archive fetch (prefetch). It is set
     * to null once neither phase is active, and that stops both the phase work and refreshQueue.
     */
    CameraHeight requestQueue;
    /**
     * Scan position over region.present for the preload and prefetch walks, stored scaled. It is
     * reset to 0 when a phase finishes.
     */
    int cursor;
    static final int FLAG_SYNC = 1;
    /**
     * Indices requested through writeValue, seek, skip, clearAt and writeBlock, each at most once,
     * and consumed by refreshQueue.
     */
    CameraHeight sendQueue;
    int id;
    MapRegion region;

    static final int REFRESH_INTERVAL_MS = 1000;
    /**
     * Limit on the scaled ioQueue.pendingCount at which the preload walk stops for this call and
     * resumes on the next one.
     */
    static final int MAX_PENDING_PERCENT = 250;
    static final int FLAG_NONE = 0;
    /**
     * Shared by all instances and reset before each verification, so every CRC covers only the
     * current payload.
     */
    static CRC32 crc32 = new CRC32();
    /**
     * Time at or after which the next aging pass runs, stored scaled.
     */
    long nextRefreshTime;
    static final int FLAG_ASYNC = 2;

    /**
     * Switches to a new expected header key. If crc, hash and prefix match the current key it does
     * nothing. Otherwise it stores the new key, drops the parsed region and any header request,
     * and enqueues a fresh header fetch unless archive reports full, in which case getSection
     * enqueues it later. entryStatus stays as it is until the new header is parsed and replaces
     * it. extra and unused take no part.
     */
    void resetKey(int crc, byte[] prefix, int hash, int extra, int unused) {
        try {
            if (matchesKey(crc, prefix, hash, extra, 59461555)) {
                return;
            }

            expectedCrc = 1824906199 * crc;
            keyPrefix = prefix;
            expectedHash = -1379839909 * hash;
            region = null;
            pendingResource = null;

            if (!archive.isReadyFull(1124710298)) {
                pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) 20);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.p(").append(')').toString());
        }
    }

    /**
     * Returns true only when crc and hash equal the stored values and the first keyPrefix.length
     * bytes of bytes equal keyPrefix; extraA and extraB take no part. An empty keyPrefix leaves
     * the decision to crc and hash. bytes must hold at least keyPrefix.length elements, otherwise
     * the indexing throws and the catch rethrows it wrapped.
     */
    boolean matchesKey(int crc, byte[] bytes, int hash, int extraA, int extraB) {
        try {
            if (crc != expectedCrc * 313673703 || expectedHash * 500916179 != hash) {
                return false;
            }
            boolean same = true;
            for (int idx = 0; idx < keyPrefix.length; idx++) {
                if (bytes[idx] != keyPrefix[idx]) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.k(").append(')').toString());
        }
    }

    /**
     * Calls getSection first, which may start or advance the header request as a side effect.
     * Before the header is parsed it reports the pending request's getChunk value, or 0 when no
     * request exists because archive was full. Once the header is parsed it always reports 100.
     */
    public int getLoadPercent(int unused) {
        try {
            if (getSection(-1267647911) == null) {
                if (pendingResource == null) {
                    return 0;
                }
                return pendingResource.getChunk(-1406450756);
            }

            return 100;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.m(").append(')').toString());
        }
    }

    @Override
    byte[] readBytes(int idx, byte flag) {
        try {
            ResourceLoader3 resource = fetchResource(idx, 0, -1198535765);
            if (null == resource) {
                return null;
            }

            byte[] bs = resource.getBytes(813421258);
            resource.release(-2144449133);
            return bs;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.i(").append(')').toString());
        }
    }

    void setAllowPreload(boolean allow) {
        // Forwards to serverSource.setEnabled. serverSource must be non-null here, so this suits
        // only loaders built with one.
        serverSource.setEnabled(allow, 611553274);
    }

    /**
     * Returns a verified request for entry idx, or null while it is active, failed, or could not
     * be queued. Mode 0 reads from local storage unless the entry failed before, then tries
     * serverSource, then archive. Mode 1 queues a local read and needs secondaryKey. Mode 2
     * re-fetches a failed entry from archive when there is no serverSource. Any other mode throws.
     * Call it only after the header is loaded, because it reads region and entryStatus.
     */
    ResourceLoader3 fetchResource(int idx, int mode, int unused) {
        try {
            ResourceLoader3 resource = (ResourceLoader3) resourceCache.getNodeByKey(idx);
            // In mode 0, a cached request that is active and whose loaded flag is false is
            // released and replaced, so a normal read issues a fresh request in the source order
            // below.
            if (null != resource && mode == 0 && !resource.loaded && resource.active) {
                resource.release(-2102897817);
                resource = null;
            }

            if (null == resource) {
                if (mode == 0) {
                    // An entry marked -1 failed verification before, so it skips local storage and
                    // goes to serverSource or archive.
                    if (secondaryKey != null && -1 != entryStatus[idx]) {
                        resource = ioQueue.getOrQueueRead(idx, secondaryKey, (byte) 97);
                    } else if (null != serverSource) {
                        // When submitRequest returns null the method returns before anything is
                        // cached, so the next call submits again.
                        resource = serverSource.submitRequest(id * -139632269, idx, (byte) 2, true, region.crcs[idx], region.checks[idx], (byte) 61);
                        if (null == resource) {
                            return null;
                        }
                    } else {
                        // When archive reports full, no request is made and null is returned. The
                        // caller's next poll tries again.
                        if (archive.isReadyFull(548806059)) {
                            return null;
                        }

                        resource = archive.enqueueTask(-139632269 * id, idx, (byte) 2, true, (byte) 16);
                    }
                } else if (mode == 1) {
                    if (secondaryKey == null) {
                        throw new RuntimeException();
                    }
                    resource = ioQueue.queueReadAt(idx, secondaryKey, (byte) 1);
                } else {
                    // Mode 2 is valid only for an entry already marked -1 with storage configured.
                    // Each unmet precondition throws, and the outer catch wraps the exception.
                    if (mode != 2) {
                        throw new RuntimeException();
                    }
                    if (null == secondaryKey) {
                        throw new RuntimeException();
                    }
                    if (entryStatus[idx] != -1) {
                        throw new RuntimeException();
                    }
                    // With a serverSource, mode 2 does nothing. Failed entries are then requested
                    // from the server again by the failure handling below.
                    if (null != serverSource) {
                        return null;
                    }
                    // Mode 2 is gated by archive.isPendingFull, while mode 0 uses isReadyFull. The
                    // prefetch walk in updateRequests is throttled by the same isPendingFull
                    // check.
                    if (archive.isPendingFull(-686416755)) {
                        return null;
                    }

                    resource = archive.enqueueTask(id * -139632269, idx, (byte) 2, false, (byte) 11);
                }

                // Cached under idx, so later polls and the getChunk-based progress methods see
                // this request.
                resourceCache.putNode(resource, idx);
            }

            // Still in progress: the request stays cached and the caller polls again.
            if (resource.active) {
                return null;
            }

            byte[] bs = resource.getBytes(813421258);
            // There are two verification paths. ByteSource payloads must already end in a two-byte
            // check that matches region.checks. Other payloads get that trailer written after
            // checking and are then stored locally.
            if (resource instanceof ByteSource) {
                try {
                    // At least three bytes are needed, because the CRC covers everything except
                    // the last two bytes, which hold the check value.
                    if (bs == null || bs.length <= 2) {
                        throw new RuntimeException();
                    }

                    crc32.reset();
                    crc32.update(bs, 0, bs.length - 2);
                    // The CRC32 and the optional 64-byte digest from BucketTable.digest both cover
                    // bs[0 .. length-3]. A header without blockHashes, or with a null entry for
                    // idx, skips the digest comparison.
                    if ((int) crc32.getValue() != region.crcs[idx]) {
                        throw new RuntimeException();
                    }
                    if (null != region.blockHashes && region.blockHashes[idx] != null) {
                        byte[] expected = region.blockHashes[idx];
                        byte[] actual = BucketTable.digest(bs, 0, bs.length - 2, 1253953965);

                        for (int k = 0; k < 64; k++) {
                            if (actual[k] != expected[k]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // the trailing two bytes must match the expected check value
                    int checksum = (bs[bs.length - 1] & 0xff) + ((bs[bs.length - 2] & 0xff) << 8);
                    // Example: trailing bytes 0x12 and 0x34 give 0x1234 = 4660, so
                    // region.checks[idx] must have 4660 in its low 16 bits. Its higher bits are
                    // ignored.
                    if ((region.checks[idx] & 0xffff) != checksum) {
                        throw new RuntimeException();
                    }

                    // pendingCount changes only on the first move to 1, so verifying the same
                    // entry twice does not count it twice.
                    if (1 != entryStatus[idx]) {
                        if (entryStatus[idx] == 0) {
                        }

                        pendingCount -= 686072287;
                        entryStatus[idx] = 1;
                    }

                    // The request is released when its loaded flag is false, but it is still
                    // returned so the caller can read its bytes.
                    if (!resource.loaded) {
                        resource.release(-2138547443);
                    }
                    return resource;
                } catch (Exception e) {
                    entryStatus[idx] = -1;
                    resource.release(-2079537806);
                    if (resource.loaded) {
                        if (serverSource != null) {
                            if (!serverSource.isBusy(2110001562)) {
                                FutureLoader future = serverSource.submitRequest(-139632269 * id, idx, (byte) 2, true, region.crcs[idx], region.checks[idx], (byte) 44);
                                if (future != null) {
                                    resourceCache.putNode(future, idx);
                                }
                            }
                        } else if (!archive.isReadyFull(-293338283)) {
                            ByteStreamReader stream = archive.enqueueTask(-139632269 * id, idx, (byte) 2, true, (byte) 13);
                            resourceCache.putNode(stream, idx);
                        }
                    }
                    return null;
                }
            }

            try {
                // Without a ByteSource, a missing or too-short payload is only released and
                // treated as not ready when there is a server. Without a server it counts as a
                // failure.
                if (bs == null || bs.length <= 2) {
                    if (serverSource != null) {
                        resource.release(-2145127769);
                        return null;
                    }

                    throw new RuntimeException();
                }

                crc32.reset();
                crc32.update(bs, 0, bs.length - 2);
                if ((int) crc32.getValue() != region.crcs[idx]) {
                    throw new RuntimeException();
                }
                if (null != region.blockHashes && null != region.blockHashes[idx]) {
                    byte[] expected = region.blockHashes[idx];
                    byte[] actual = BucketTable.digest(bs, 0, bs.length - 2, 1549256444);

                    for (int k = 0; k < 64; k++) {
                        if (expected[k] != actual[k]) {
                            throw new RuntimeException();
                        }
                    }
                }

                // A verified payload on a server-backed loader resets archive.stopState and
                // archive.pauseState to 0.
                if (serverSource != null) {
                    archive.stopState = 0;
                    archive.pauseState = 0;
                }
            } catch (RuntimeException e) {
                archive.insertAt(id * -139632269, idx, (byte) -35);
                resource.release(-2090050857);
                if (resource.loaded) {
                    if (null != serverSource) {
                        if (!serverSource.isBusy(1837016230)) {
                            FutureLoader future = serverSource.submitRequest(id * -139632269, idx, (byte) 2, true, region.crcs[idx], region.checks[idx], (byte) 95);
                            if (null != future) {
                                resourceCache.putNode(future, idx);
                            }
                        }
                    } else if (!archive.isReadyFull(1581785023)) {
                        ByteStreamReader stream = archive.enqueueTask(id * -139632269, idx, (byte) 2, true, (byte) -35);
                        resourceCache.putNode(stream, idx);
                    }
                }
                return null;
            }

            // Overwrites the trailer with the high and low bytes of region.checks[idx], the layout
            // the ByteSource branch reads back. For example, checks 4660 (0x1234) writes 0x12 and
            // then 0x34.
            bs[bs.length - 2] = (byte) (region.checks[idx] >>> 8);
            bs[bs.length - 1] = (byte) region.checks[idx];
            // With a storage key, the verified bytes are written under secondaryKey and the entry
            // is counted as loaded only once.
            if (null != secondaryKey) {
                ioQueue.writeIntAt(idx, bs, secondaryKey, 370787431);
                if (1 != entryStatus[idx]) {
                    pendingCount -= 686072287;
                    entryStatus[idx] = 1;
                }
            }

            if (!resource.loaded) {
                resource.release(-2079474595);
            }
            return resource;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.l(").append(')').toString());
        }
    }

    /**
     * Returns the ready flag. Only startPrefetch and markPrefetch set it, and nothing in this
     * class clears it.
     */
    public boolean isComplete() {
        return ready;
    }

    /**
     * Advances background loading by one step per call and needs requestQueue and the header. In
     * preload mode it queues local reads (mode 1) for entries still at 0. In prefetch mode it
     * requests archive fetches (mode 2) for entries not at 1. When neither phase is active it
     * drops requestQueue. With autoRefresh it then ages cached requests at most once per interval.
     * flag is not used.
     */
    void updateRequests(byte flag) {
        try {
            if (requestQueue != null) {
                if (getSection(-1267647911) == null) {
                    return;
                }

                if (preloadMode) {
                    boolean allLoaded = true;

                    // First retries the indices left from earlier calls. A node leaves the queue
                    // once its entry is no longer 0, whether it loaded (1) or failed (-1).
                    for (LinkNode2 node = requestQueue.first(647671430); node != null; node = requestQueue.nextOf(1346484205)) {
                        int index = (int) (8419215620318815229L * node.key);
                        if (entryStatus[index] == 0) {
                            fetchResource(index, 1, -1172719037);
                        }

                        if (0 != entryStatus[index]) {
                            node.unlinkChecked(-2146351970);
                        } else {
                            allLoaded = false;
                        }
                    }

                    // Then continues the walk from cursor over entries present in the header. It
                    // stops for this call when the scaled ioQueue.pendingCount reaches
                    // MAX_PENDING_PERCENT. Entries still at 0 after the read request are queued
                    // for the retry loop above.
                    while (-310436683 * cursor < region.present.length) {
                        if (region.present[cursor * -310436683] == 0) {
                            cursor += 185725341;
                            continue;
                        }

                        if (1420067467 * ioQueue.pendingCount >= MAX_PENDING_PERCENT) {
                            allLoaded = false;
                            break;
                        }

                        if (0 == entryStatus[cursor * -310436683]) {
                            fetchResource(-310436683 * cursor, 1, -1082263375);
                        }

                        if (entryStatus[-310436683 * cursor] == 0) {
                            LinkNode2 node = new LinkNode2();
                            node.key = -3198739300666045159L * cursor;
                            requestQueue.add(node, (byte) -12);
                            allLoaded = false;
                        }

                        cursor += 185725341;
                    }

                    // Preload ends only when no entry was left waiting and the walk reached the
                    // end without stopping. The cursor then restarts from 0, ready for a later
                    // prefetch walk.
                    if (allLoaded) {
                        preloadMode = false;
                        cursor = 0;
                    }
                } else if (prefetching) {
                    boolean allLoaded = true;

                    // Prefetch retries queued indices until they reach 1. Failed entries (-1) stay
                    // queued, unlike in preload.
                    for (LinkNode2 node = requestQueue.first(647671430); null != node; node = requestQueue.nextOf(387409584)) {
                        int index = (int) (8419215620318815229L * node.key);
                        if (1 != entryStatus[index]) {
                            fetchResource(index, 2, -1828582960);
                        }

                        if (1 == entryStatus[index]) {
                            node.unlinkChecked(-2135199090);
                        } else {
                            allLoaded = false;
                        }
                    }

                    while (cursor * -310436683 < region.present.length) {
                        if (region.present[cursor * -310436683] == 0) {
                            cursor += 185725341;
                            continue;
                        }

                        // The prefetch walk is throttled by archive.isPendingFull rather than by
                        // the local queue size.
                        if (archive.isPendingFull(975370515)) {
                            allLoaded = false;
                            break;
                        }

                        if (entryStatus[-310436683 * cursor] != 1) {
                            fetchResource(-310436683 * cursor, 2, -1240049174);
                        }

                        if (entryStatus[-310436683 * cursor] != 1) {
                            LinkNode2 node = new LinkNode2();
                            node.key = -3198739300666045159L * cursor;
                            requestQueue.add(node, (byte) -93);
                            allLoaded = false;
                        }

                        cursor += 185725341;
                    }

                    if (allLoaded) {
                        prefetching = false;
                        cursor = 0;
                    }
                } else {
                    // With neither phase active, dropping requestQueue makes later calls go
                    // straight to the aging pass and makes refreshQueue return early.
                    requestQueue = null;
                }
            }

            // Aging pass: a cached request that is no longer active is first marked ready and is
            // released on the next pass. For example, a request that finished before a pass at
            // 5000 ms is marked then and released by the first pass at or after 6000 ms. A ready
            // request whose loaded flag is false throws.
            if (autoRefresh && TimeSource.currentTime(-2133285798) >= -6719950942538610201L * nextRefreshTime) {
                for (ResourceLoader3 resource = (ResourceLoader3) resourceCache.firstElement(-1994146062); null != resource; resource = (ResourceLoader3) resourceCache.advance(997345779)) {
                    if (!resource.active) {
                        if (resource.ready) {
                            if (!resource.loaded) {
                                throw new RuntimeException();
                            }

                            resource.release(-2077214555);
                        } else {
                            resource.ready = true;
                        }
                    }
                }

                // Schedules the next pass 1000 ms from now, in the scaled form that the comparison
                // above reads.
                nextRefreshTime = (TimeSource.currentTime(-2087431752) + 1000L) * -583242405852497449L;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.o(").append(')').toString());
        }
    }

    void setAllowRemote(boolean allow) {
        serverSource.setEnabled(allow, -843618929);
    }

    /**
     * Returns the scaled region.size of the parsed header, or 0 before the header is parsed.
     * Unlike getLoadPercent, it does not start header loading.
     */
    public int getEntryCount() {
        if (null == region) {
            return 0;
        }
        return -939409165 * region.size;
    }

    /**
     * Stores the sources and the expected header key. With a secondaryKey the loader starts in
     * preload mode with its own requestQueue. With a primaryKey the header request starts as a
     * local read; otherwise getSection enqueues it from archive later. The last int is not used.
     */
    ResourceLoader2(int id, EntryCategory secondaryKey, EntryCategory primaryKey, AbstractNodeQueue archiveQueue, MapRequestManager serverSource, IoWorker ioQueue, int expectedCrc, byte[] keyPrefix, int expectedHash, boolean autoRefresh, int unused) {
        try {
            pendingCount = 0;
            resourceCache = new NodeMap(16);
            cursor = 0;
            sendQueue = new CameraHeight();
            nextRefreshTime = 0L;
            this.id = id * -231298117;
            this.secondaryKey = secondaryKey;

            if (this.secondaryKey == null) {
                preloadMode = false;
            } else {
                preloadMode = true;
                requestQueue = new CameraHeight();
            }

            this.primaryKey = primaryKey;
            archive = archiveQueue;
            this.serverSource = serverSource;
            this.ioQueue = ioQueue;
            this.expectedCrc = expectedCrc * 1824906199;
            this.keyPrefix = keyPrefix;
            this.expectedHash = expectedHash * -1379839909;
            this.autoRefresh = autoRefresh;

            if (this.primaryKey != null) {
                pendingResource = this.ioQueue.getOrQueueRead(this.id * -139632269, this.primaryKey, (byte) -21);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.<init>(").append(')').toString());
        }
    }

    /**
     * Starts the prefetch phase only for loaders that have storage and no serverSource. It sets
     * ready and makes sure requestQueue exists. Because updateRequests checks preloadMode first,
     * prefetch work begins once preload has ended.
     */
    public void startPrefetch(int unused) {
        try {
            if (serverSource != null) {
                return;
            }

            if (null == secondaryKey) {
                return;
            }

            prefetching = true;
            ready = true;
            if (null == requestQueue) {
                requestQueue = new CameraHeight();
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.ao(").append(')').toString());
        }
    }

    @Override
    void writeValue(int key, int unused) {
        try {
            if (null == secondaryKey) {
                return;
            }

            for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(-1461965046)) {
                if (8419215620318815229L * node.key == key) {
                    return;
                }
            }

            LinkNode2 node = new LinkNode2();
            node.key = -7114491880576020139L * key;
            sendQueue.add(node, (byte) -110);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.u(").append(')').toString());
        }
    }

    @Override
    int writeIntAt(int idx, byte flag) {
        try {
            ResourceLoader3 resource = (ResourceLoader3) resourceCache.getNodeByKey(idx);
            if (null != resource) {
                return resource.getChunk(-996073973);
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.h(").append(')').toString());
        }
    }

    /**
     * Ignores idx and returns the same ready flag as isComplete.
     */
    public boolean isCompleteFor(int idx) {
        try {
            return ready;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.ae(").append(')').toString());
        }
    }

    /**
     * Forwards to serverSource.setEnabled, which needs a serverSource. The exception is wrapped
     * like the other methods'.
     */
    void setAllowDisk(boolean allow, int unused) {
        try {
            serverSource.setEnabled(allow, 1650851159);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.ai(").append(')').toString());
        }
    }

    /**
     * While preloading, returns the first index still waiting in requestQueue, or 0 when that
     * queue is empty. Otherwise it returns the scaled header size. Before the header is parsed it
     * returns 0. The constructor creates requestQueue together with preloadMode.
     */
    public int getCurrentId() {
        if (null == region) {
            return 0;
        }

        if (!preloadMode) {
            return -939409165 * region.size;
        }

        LinkNode2 node = requestQueue.first(647671430);
        if (null == node) {
            return 0;
        } else {
            return (int) (8419215620318815229L * node.key);
        }
    }

    /**
     * Ignores idx and returns pendingCount read through its scaling constant.
     */
    public int getPendingFor(int idx) {
        try {
            return pendingCount * -1368939039;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.n(").append(')').toString());
        }
    }

    @Override
    MapRegion loadHeader() {
        if (region != null) {
            return region;
        }

        // With no request in flight, a header request is enqueued from archive. If archive is
        // full, null is returned and the next call tries again.
        if (pendingResource == null) {
            if (archive.isReadyFull(1861569545)) {
                return null;
            }

            pendingResource = archive.enqueueTask(255, id * -139632269, (byte) 0, true, (byte) 27);
        }

        // An active request means the bytes are not ready yet. Callers poll until the result is
        // non-null.
        if (pendingResource.active) {
            return null;
        }

        byte[] bs = pendingResource.getBytes(813421258);
        // Headers from a ByteSource are parsed with the expected crc and keyPrefix and must also
        // carry the expected hash. A parse failure or hash mismatch discards the region and
        // enqueues the header request again. When archive is full, pendingResource is left null
        // instead.
        if (pendingResource instanceof ByteSource) {
            try {
                if (null == bs) {
                    throw new RuntimeException();
                }

                region = new MapRegion(bs, expectedCrc * 313673703, keyPrefix);
                if (-1281958717 * region.hash != expectedHash * 500916179) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                region = null;
                if (archive.isReadyFull(287675824)) {
                    pendingResource = null;
                } else {
                    pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) 53);
                }

                return null;
            }
        } else {
            // Other headers are parsed without the hash comparison. A failure is also reported
            // through archive.insertAt before the retry. A successful parse writes the raw bytes
            // to ioQueue under primaryKey.
            try {
                if (bs == null) {
                    throw new RuntimeException();
                }

                region = new MapRegion(bs, expectedCrc * 313673703, keyPrefix);
            } catch (RuntimeException e) {
                archive.insertAt(255, id * -139632269, (byte) -6);
                region = null;
                if (archive.isReadyFull(1848656551)) {
                    pendingResource = null;
                } else {
                    pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) -48);
                }

                return null;
            }

            if (primaryKey != null) {
                ioQueue.writeIntAt(-139632269 * id, bs, primaryKey, 617955425);
            }
        }

        // On success the request is dropped. With storage configured, a fresh entryStatus sized to
        // the scaled region.entryCount starts every entry at 0, and pendingCount is reset. Parsing
        // a new header after resetKey therefore discards the old entry states.
        pendingResource = null;
        if (null != secondaryKey) {
            entryStatus = new byte[region.entryCount * 1376312797];
            pendingCount = 0;
        }
        return region;
    }

    @Override
    MapRegion getHeader() {
        if (region != null) {
            return region;
        }

        if (pendingResource == null) {
            if (archive.isReadyFull(1681831175)) {
                return null;
            }

            pendingResource = archive.enqueueTask(255, id * -139632269, (byte) 0, true, (byte) -19);
        }

        if (pendingResource.active) {
            return null;
        }

        byte[] bs = pendingResource.getBytes(813421258);
        if (pendingResource instanceof ByteSource) {
            try {
                if (null == bs) {
                    throw new RuntimeException();
                }

                region = new MapRegion(bs, expectedCrc * 313673703, keyPrefix);
                if (-1281958717 * region.hash != expectedHash * 500916179) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                region = null;
                if (archive.isReadyFull(363409178)) {
                    pendingResource = null;
                } else {
                    pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) 7);
                }

                return null;
            }
        } else {
            try {
                if (bs == null) {
                    throw new RuntimeException();
                }

                region = new MapRegion(bs, expectedCrc * 313673703, keyPrefix);
            } catch (RuntimeException e) {
                archive.insertAt(255, id * -139632269, (byte) 9);
                region = null;
                if (archive.isReadyFull(1668708488)) {
                    pendingResource = null;
                } else {
                    pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) -10);
                }

                return null;
            }

            if (primaryKey != null) {
                ioQueue.writeIntAt(-139632269 * id, bs, primaryKey, -334900970);
            }
        }

        pendingResource = null;
        if (null != secondaryKey) {
            entryStatus = new byte[region.entryCount * 1376312797];
            pendingCount = 0;
        }
        return region;
    }

    @Override
    byte[] readTail(int idx) {
        ResourceLoader3 resource = fetchResource(idx, 0, -1948546646);
        if (null == resource) {
            return null;
        }

        byte[] bs = resource.getBytes(813421258);
        resource.release(-2111183254);
        return bs;
    }

    /**
     * Gives the same result as getCurrentId. idx is ignored, and exceptions are wrapped.
     */
    public int getCurrentIdFor(int idx) {
        try {
            if (null == region) {
                return 0;
            }

            if (!preloadMode) {
                return -939409165 * region.size;
            }

            LinkNode2 node = requestQueue.first(647671430);
            if (null == node) {
                return 0;
            } else {
                return (int) (8419215620318815229L * node.key);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.d(").append(')').toString());
        }
    }

    @Override
    byte[] readBlockAt(int idx) {
        ResourceLoader3 resource = fetchResource(idx, 0, -882303033);
        if (null == resource) {
            return null;
        }

        byte[] bs = resource.getBytes(813421258);
        resource.release(-2103570689);
        return bs;
    }

    @Override
    byte[] readChunk(int idx) {
        ResourceLoader3 resource = fetchResource(idx, 0, -675135010);
        if (null == resource) {
            return null;
        }

        byte[] bs = resource.getBytes(813421258);
        resource.release(-2131207503);
        return bs;
    }

    @Override
    void seek(int key) {
        if (null == secondaryKey) {
            return;
        }

        for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(-2115657767)) {
            if (8419215620318815229L * node.key == key) {
                return;
            }
        }

        LinkNode2 node = new LinkNode2();
        node.key = -7114491880576020139L * key;
        sendQueue.add(node, (byte) -5);
    }

    @Override
    void skip(int key) {
        if (null == secondaryKey) {
            return;
        }

        for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(769565917)) {
            if (8419215620318815229L * node.key == key) {
                return;
            }
        }

        LinkNode2 node = new LinkNode2();
        node.key = -7114491880576020139L * key;
        sendQueue.add(node, (byte) -118);
    }

    /**
     * Forwards to serverSource.setEnabled and needs a serverSource.
     */
    void setAllowLocal(boolean allow) {
        serverSource.setEnabled(allow, -1234836362);
    }

    @Override
    void clearAt(int key) {
        if (null == secondaryKey) {
            return;
        }

        for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(938110113)) {
            if (8419215620318815229L * node.key == key) {
                return;
            }
        }

        LinkNode2 node = new LinkNode2();
        node.key = -7114491880576020139L * key;
        sendQueue.add(node, (byte) -31);
    }

    @Override
    int readIntAt(int idx) {
        ResourceLoader3 resource = (ResourceLoader3) resourceCache.getNodeByKey(idx);
        if (null != resource) {
            return resource.getChunk(-1038077274);
        } else {
            return 0;
        }
    }

    @Override
    int readLength(int idx) {
        ResourceLoader3 resource = (ResourceLoader3) resourceCache.getNodeByKey(idx);
        if (null != resource) {
            return resource.getChunk(-1436388495);
        } else {
            return 0;
        }
    }

    @Override
    int readUnsignedAt(int idx) {
        ResourceLoader3 resource = (ResourceLoader3) resourceCache.getNodeByKey(idx);
        if (null != resource) {
            return resource.getChunk(-1309845100);
        } else {
            return 0;
        }
    }

    /**
     * Same as resetKey without the exception wrapping. It does nothing on a matching key;
     * otherwise it stores the key, drops the header and enqueues it again.
     */
    void reloadWithData(int crc, byte[] prefix, int hash, int extra) {
        if (matchesKey(crc, prefix, hash, extra, -1565044097)) {
            return;
        }

        expectedCrc = 1824906199 * crc;
        keyPrefix = prefix;
        expectedHash = -1379839909 * hash;
        region = null;
        pendingResource = null;

        if (!archive.isReadyFull(1465286364)) {
            pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) -40);
        }
    }

    /**
     * Same as resetKey without the exception wrapping.
     */
    void resetWithData(int crc, byte[] prefix, int hash, int extra) {
        if (matchesKey(crc, prefix, hash, extra, 582437488)) {
            return;
        }

        expectedCrc = 1824906199 * crc;
        keyPrefix = prefix;
        expectedHash = -1379839909 * hash;
        region = null;
        pendingResource = null;

        if (!archive.isReadyFull(1415778045)) {
            pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) -16);
        }
    }

    /**
     * Same comparison as matchesKey, without the exception wrapping. extra takes no part.
     */
    boolean matchesKeyB(int crc, byte[] bytes, int hash, int extra) {
        if (crc != expectedCrc * 313673703 || expectedHash * 500916179 != hash) {
            return false;
        }
        boolean same = true;
        for (int idx = 0; idx < keyPrefix.length; idx++) {
            if (bytes[idx] != keyPrefix[idx]) {
                same = false;
                break;
            }
        }
        if (same) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as getLoadPercent: header request progress until the header is parsed, then 100.
     */
    public int getLoadPercentA() {
        if (getSection(-1267647911) == null) {
            if (pendingResource == null) {
                return 0;
            }
            return pendingResource.getChunk(-2109923066);
        }

        return 100;
    }

    /**
     * Same as fetchResource without the outer wrapping, so precondition failures reach the caller
     * as plain RuntimeExceptions.
     */
    ResourceLoader3 resolveResource(int idx, int mode) {
        ResourceLoader3 resource = (ResourceLoader3) resourceCache.getNodeByKey(idx);
        if (null != resource && mode == 0 && !resource.loaded && resource.active) {
            resource.release(-2079914936);
            resource = null;
        }
        if (null == resource) {
            if (mode == 0) {
                if (secondaryKey != null && -1 != entryStatus[idx]) {
                    resource = ioQueue.getOrQueueRead(idx, secondaryKey, (byte) -118);
                } else if (null != serverSource) {
                    resource = serverSource.submitRequest(id * -139632269, idx, (byte) 2, true, region.crcs[idx], region.checks[idx], (byte) 41);
                    if (null == resource) {
                        return null;
                    }
                } else {
                    if (archive.isReadyFull(1945788853)) {
                        return null;
                    }
                    resource = archive.enqueueTask(-139632269 * id, idx, (byte) 2, true, (byte) -10);
                }
            } else if (mode == 1) {
                if (secondaryKey == null) {
                    throw new RuntimeException();
                }
                resource = ioQueue.queueReadAt(idx, secondaryKey, (byte) 1);
            } else {
                if (mode != 2) {
                    throw new RuntimeException();
                }
                if (null == secondaryKey) {
                    throw new RuntimeException();
                }
                if (entryStatus[idx] != -1) {
                    throw new RuntimeException();
                }
                if (null != serverSource) {
                    return null;
                }
                if (archive.isPendingFull(-753799642)) {
                    return null;
                }
                resource = archive.enqueueTask(id * -139632269, idx, (byte) 2, false, (byte) -57);
            }
            resourceCache.putNode(resource, idx);
        }
        if (resource.active) {
            return null;
        }
        byte[] bs = resource.getBytes(813421258);
        if (resource instanceof ByteSource) {
            try {
                if (bs == null || bs.length <= 2) {
                    throw new RuntimeException();
                }
                crc32.reset();
                crc32.update(bs, 0, bs.length - 2);
                if ((int) crc32.getValue() != region.crcs[idx]) {
                    throw new RuntimeException();
                }
                if (null != region.blockHashes && region.blockHashes[idx] != null) {
                    byte[] expected = region.blockHashes[idx];
                    byte[] actual = BucketTable.digest(bs, 0, bs.length - 2, 1570079899);
                    for (int k = 0; k < 64; k++) {
                        if (actual[k] != expected[k]) {
                            throw new RuntimeException();
                        }
                    }
                }
                int checksum = (bs[bs.length - 1] & 0xff) + ((bs[bs.length - 2] & 0xff) << 8);
                if ((region.checks[idx] & 0xffff) != checksum) {
                    throw new RuntimeException();
                }
                if (1 != entryStatus[idx]) {
                    if (entryStatus[idx] == 0) {
                    }
                    pendingCount -= 686072287;
                    entryStatus[idx] = 1;
                }
                if (!resource.loaded) {
                    resource.release(-2080095078);
                }
                return resource;
            } catch (Exception e) {
                entryStatus[idx] = -1;
                resource.release(-2080123260);
                if (resource.loaded) {
                    if (serverSource != null) {
                        if (!serverSource.isBusy(1887339429)) {
                            FutureLoader future = serverSource.submitRequest(-139632269 * id, idx, (byte) 2, true, region.crcs[idx], region.checks[idx], (byte) 63);
                            if (future != null) {
                                resourceCache.putNode(future, idx);
                            }
                        }
                    } else if (!archive.isReadyFull(1737417361)) {
                        ByteStreamReader stream = archive.enqueueTask(-139632269 * id, idx, (byte) 2, true, (byte) -80);
                        resourceCache.putNode(stream, idx);
                    }
                }
                return null;
            }
        } else {
            try {
                if (bs == null || bs.length <= 2) {
                    if (serverSource != null) {
                        resource.release(-2147274675);
                        return null;
                    }
                    throw new RuntimeException();
                }
                crc32.reset();
                crc32.update(bs, 0, bs.length - 2);
                if ((int) crc32.getValue() != region.crcs[idx]) {
                    throw new RuntimeException();
                }
                if (null != region.blockHashes && null != region.blockHashes[idx]) {
                    byte[] expected = region.blockHashes[idx];
                    byte[] actual = BucketTable.digest(bs, 0, bs.length - 2, 1193366716);
                    for (int k = 0; k < 64; k++) {
                        if (expected[k] != actual[k]) {
                            throw new RuntimeException();
                        }
                    }
                }
                if (serverSource != null) {
                    archive.stopState = 0;
                    archive.pauseState = 0;
                }
            } catch (RuntimeException e) {
                archive.insertAt(id * -139632269, idx, (byte) 11);
                resource.release(-2087908669);
                if (resource.loaded) {
                    if (null != serverSource) {
                        if (!serverSource.isBusy(1656083372)) {
                            FutureLoader future = serverSource.submitRequest(id * -139632269, idx, (byte) 2, true, region.crcs[idx], region.checks[idx], (byte) 26);
                            if (null != future) {
                                resourceCache.putNode(future, idx);
                            }
                        }
                    } else if (!archive.isReadyFull(717467012)) {
                        ByteStreamReader stream = archive.enqueueTask(id * -139632269, idx, (byte) 2, true, (byte) 28);
                        resourceCache.putNode(stream, idx);
                    }
                }
                return null;
            }
            bs[bs.length - 2] = (byte) (region.checks[idx] >>> 8);
            bs[bs.length - 1] = (byte) region.checks[idx];
            if (null != secondaryKey) {
                ioQueue.writeIntAt(idx, bs, secondaryKey, -1661073079);
                if (1 != entryStatus[idx]) {
                    pendingCount -= 686072287;
                    entryStatus[idx] = 1;
                }
            }
            if (!resource.loaded) {
                resource.release(-2139220668);
            }
            return resource;
        }
    }

    /**
     * Same as getLoadPercent. It reports header progress, not prefetch progress.
     */
    public int getPrefetchPercent() {
        if (getSection(-1267647911) == null) {
            if (pendingResource == null) {
                return 0;
            }
            return pendingResource.getChunk(-1029858647);
        }
        return 100;
    }

    @Override
    MapRegion getSection(int idx) {
        try {
            if (region != null) {
                return region;
            }
            if (pendingResource == null) {
                if (archive.isReadyFull(1838227434)) {
                    return null;
                }
                pendingResource = archive.enqueueTask(255, id * -139632269, (byte) 0, true, (byte) -17);
            }
            if (pendingResource.active) {
                return null;
            }
            byte[] bs = pendingResource.getBytes(813421258);
            if (pendingResource instanceof ByteSource) {
                try {
                    if (null == bs) {
                        throw new RuntimeException();
                    }
                    region = new MapRegion(bs, expectedCrc * 313673703, keyPrefix);
                    if (-1281958717 * region.hash != expectedHash * 500916179) {
                        throw new RuntimeException();
                    }
                } catch (RuntimeException e) {
                    region = null;
                    if (archive.isReadyFull(810384860)) {
                        pendingResource = null;
                    } else {
                        pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) -77);
                    }
                    return null;
                }
            } else {
                try {
                    if (bs == null) {
                        throw new RuntimeException();
                    }
                    region = new MapRegion(bs, expectedCrc * 313673703, keyPrefix);
                } catch (RuntimeException e) {
                    archive.insertAt(255, id * -139632269, (byte) 44);
                    region = null;
                    if (archive.isReadyFull(1561682436)) {
                        pendingResource = null;
                    } else {
                        pendingResource = archive.enqueueTask(255, -139632269 * id, (byte) 0, true, (byte) 14);
                    }
                    return null;
                }
                if (primaryKey != null) {
                    ioQueue.writeIntAt(-139632269 * id, bs, primaryKey, -205942519);
                }
            }
            pendingResource = null;
            if (null != secondaryKey) {
                entryStatus = new byte[region.entryCount * 1376312797];
                pendingCount = 0;
            }
            return region;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.x(").append(')').toString());
        }
    }

    /**
     * Works through sendQueue once per call. Indices outside the header or not present are
     * removed. Entries at 0 get a local read (mode 1) and entries at -1 an archive re-fetch (mode
     * 2). An index leaves the queue only when its entry reaches 1. It needs requestQueue, so it
     * does nothing after both phases have ended.
     */
    void refreshQueue() {
        if (requestQueue == null) {
            return;
        }

        if (getSection(-1267647911) == null) {
            return;
        }

        for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(478995756)) {
            int index = (int) (8419215620318815229L * node.key);
            // Example: with an entry count of 10, the index 12, the index -1, or any index whose
            // present flag is 0 is unlinked without a fetch.
            if (index >= 0 && index < region.entryCount * 1376312797 && region.present[index] != 0) {
                if (0 == entryStatus[index]) {
                    fetchResource(index, 1, -1869319125);
                }

                // Checked after the mode 1 call, so an entry that has just failed locally gets its
                // archive re-fetch in the same pass.
                if (-1 == entryStatus[index]) {
                    fetchResource(index, 2, -1792970074);
                }

                if (1 == entryStatus[index]) {
                    node.unlinkChecked(-2100745025);
                }
            } else {
                node.unlinkChecked(-2132606616);
            }
        }
    }

    /**
     * Same comparison as matchesKey, without the exception wrapping.
     */
    boolean matchesKeyA(int crc, byte[] bytes, int hash, int extra) {
        if (crc != expectedCrc * 313673703 || expectedHash * 500916179 != hash) {
            return false;
        }
        boolean same = true;
        for (int idx = 0; idx < keyPrefix.length; idx++) {
            if (bytes[idx] != keyPrefix[idx]) {
                same = false;
                break;
            }
        }
        if (same) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    byte[] readBlock(int idx) {
        ResourceLoader3 resource = fetchResource(idx, 0, -1573586070);
        if (null == resource) {
            return null;
        }

        byte[] bs = resource.getBytes(813421258);
        resource.release(-2105880376);
        return bs;
    }

    /**
     * Same as getEntryCount: the scaled header size, or 0 before the header is parsed.
     */
    public int getEntryTotal() {
        if (null == region) {
            return 0;
        }
        return -939409165 * region.size;
    }

    /**
     * Same as refreshQueue with the exception wrapping. idx is ignored.
     */
    void refreshQueueFor(int idx) {
        try {
            if (requestQueue == null) {
                return;
            }

            if (getSection(-1267647911) == null) {
                return;
            }

            for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(-1071865205)) {
                int index = (int) (8419215620318815229L * node.key);
                if (index >= 0 && index < region.entryCount * 1376312797 && region.present[index] != 0) {
                    if (0 == entryStatus[index]) {
                        fetchResource(index, 1, -1125461690);
                    }

                    if (-1 == entryStatus[index]) {
                        fetchResource(index, 2, -1035410209);
                    }

                    if (1 == entryStatus[index]) {
                        node.unlinkChecked(-2113791798);
                    }
                } else {
                    node.unlinkChecked(-2115889277);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.a(").append(')').toString());
        }
    }

    /**
     * This getter, getPendingTotal and getPendingSize all return the same scaled pendingCount.
     */
    public int getPendingCount() {
        return pendingCount * -1368939039;
    }

    public int getPendingTotal() {
        return pendingCount * -1368939039;
    }

    public int getPendingSize() {
        return pendingCount * -1368939039;
    }

    @Override
    void writeBlock(int key) {
        if (null == secondaryKey) {
            return;
        }

        for (LinkNode2 node = sendQueue.first(647671430); null != node; node = sendQueue.nextOf(1393839579)) {
            if (8419215620318815229L * node.key == key) {
                return;
            }
        }

        LinkNode2 node = new LinkNode2();
        node.key = -7114491880576020139L * key;
        sendQueue.add(node, (byte) -98);
    }

    /**
     * Same as getCurrentId.
     */
    public int getNextId() {
        if (null == region) {
            return 0;
        }

        if (!preloadMode) {
            return -939409165 * region.size;
        }

        LinkNode2 node = requestQueue.first(647671430);
        if (null == node) {
            return 0;
        } else {
            return (int) (8419215620318815229L * node.key);
        }
    }

    /**
     * Same as getCurrentId.
     */
    public int getNextIdAlt() {
        if (null == region) {
            return 0;
        }

        if (!preloadMode) {
            return -939409165 * region.size;
        }

        LinkNode2 node = requestQueue.first(647671430);
        if (null == node) {
            return 0;
        } else {
            return (int) (8419215620318815229L * node.key);
        }
    }

    /**
     * Same as startPrefetch: only without a serverSource and with storage. It sets prefetching and
     * ready and makes sure requestQueue exists.
     */
    public void markPrefetch() {
        if (serverSource != null) {
            return;
        }

        if (null == secondaryKey) {
            return;
        }

        prefetching = true;
        ready = true;
        if (null == requestQueue) {
            requestQueue = new CameraHeight();
        }
    }

    /**
     * Returns the same ready flag as isComplete.
     */
    public boolean isCompleteState() {
        return ready;
    }

    /**
     * Same as getEntryCount. idx is ignored, and exceptions are wrapped.
     */
    public int getEntryCountFor(int idx) {
        try {
            if (null == region) {
                return 0;
            }

            return -939409165 * region.size;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.q(").append(')').toString());
        }
    }

    /**
     * Forwards to serverSource.setEnabled and needs a serverSource.
     */
    void setAllowNetwork(boolean allow) {
        serverSource.setEnabled(allow, -2056115161);
    }

    /**
     * Same step as updateRequests without the exception wrapping. Each call resumes the walk at
     * cursor, so call it repeatedly until the phases have ended.
     */
    void processRequests() {
        if (requestQueue != null) {
            if (getSection(-1267647911) == null) {
                return;
            }

            if (preloadMode) {
                boolean allLoaded = true;
                for (LinkNode2 node = requestQueue.first(647671430); node != null; node = requestQueue.nextOf(-671428616)) {
                    int index = (int) (8419215620318815229L * node.key);
                    if (entryStatus[index] == 0) {
                        fetchResource(index, 1, -1623157653);
                    }
                    if (0 != entryStatus[index]) {
                        node.unlinkChecked(-2133659309);
                    } else {
                        allLoaded = false;
                    }
                }
                while (-310436683 * cursor < region.present.length) {
                    if (region.present[cursor * -310436683] == 0) {
                        cursor += 185725341;
                        continue;
                    }
                    if (1420067467 * ioQueue.pendingCount >= MAX_PENDING_PERCENT) {
                        allLoaded = false;
                        break;
                    }
                    if (0 == entryStatus[cursor * -310436683]) {
                        fetchResource(-310436683 * cursor, 1, -1040514479);
                    }
                    if (entryStatus[-310436683 * cursor] == 0) {
                        LinkNode2 node = new LinkNode2();
                        node.key = -3198739300666045159L * cursor;
                        requestQueue.add(node, (byte) -69);
                        allLoaded = false;
                    }
                    cursor += 185725341;
                }
                if (allLoaded) {
                    preloadMode = false;
                    cursor = 0;
                }
            } else if (prefetching) {
                boolean allLoaded = true;
                for (LinkNode2 node = requestQueue.first(647671430); null != node; node = requestQueue.nextOf(-90252373)) {
                    int index = (int) (node.key * 8419215620318815229L);
                    if (1 != entryStatus[index]) {
                        fetchResource(index, 2, -1533619504);
                    }
                    if (1 == entryStatus[index]) {
                        node.unlinkChecked(-2098257706);
                    } else {
                        allLoaded = false;
                    }
                }
                while (cursor * -310436683 < region.present.length) {
                    if (region.present[cursor * -310436683] == 0) {
                        cursor += 185725341;
                        continue;
                    }
                    if (archive.isPendingFull(365603988)) {
                        allLoaded = false;
                        break;
                    }
                    if (entryStatus[-310436683 * cursor] != 1) {
                        fetchResource(-310436683 * cursor, 2, -1212309809);
                    }
                    if (entryStatus[-310436683 * cursor] != 1) {
                        LinkNode2 node = new LinkNode2();
                        node.key = -3198739300666045159L * cursor;
                        requestQueue.add(node, (byte) -64);
                        allLoaded = false;
                    }
                    cursor += 185725341;
                }
                if (allLoaded) {
                    prefetching = false;
                    cursor = 0;
                }
            } else {
                requestQueue = null;
            }
        }
        if (autoRefresh && TimeSource.currentTime(-2114913705) >= -6719950942538610201L * nextRefreshTime) {
            for (ResourceLoader3 resource = (ResourceLoader3) resourceCache.firstElement(-1100282368); null != resource; resource = (ResourceLoader3) resourceCache.advance(-74214637)) {
                if (!resource.active) {
                    if (resource.ready) {
                        if (!resource.loaded) {
                            throw new RuntimeException();
                        }
                        resource.release(-2126118239);
                    } else {
                        resource.ready = true;
                    }
                }
            }
            nextRefreshTime = (TimeSource.currentTime(-2144525309) + 1000L) * -583242405852497449L;
        }
    }

    /**
     * Returns true when a serverSource was supplied. In that case fetches prefer the server and
     * prefetch is refused.
     */
    boolean hasLocalSource(int unused) {
        try {
            return null != serverSource;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.av(").append(')').toString());
        }
    }

    /**
     * Same as getLoadPercent.
     */
    public int getLoadPercentB() {
        if (getSection(-1267647911) == null) {
            if (pendingResource == null) {
                return 0;
            }
            return pendingResource.getChunk(-1039079291);
        }

        return 100;
    }

    /**
     * Forwards to serverSource.setEnabled and needs a serverSource.
     */
    void setAllowCache(boolean allow) {
        serverSource.setEnabled(allow, -1446646720);
    }

    /**
     * Forwards to serverSource.setEnabled and needs a serverSource.
     */
    void setAllowRetry(boolean allow) {
        serverSource.setEnabled(allow, -1371602936);
    }

    /**
     * Forwards to serverSource.setEnabled and needs a serverSource.
     */
    void setAllowOffline(boolean allow) {
        serverSource.setEnabled(allow, -1683622705);
    }

    /**
     * Loads the entry for idx once and records success in ToggleState.flags[idx]. If
     * ItemDefinition.loadModelGroup returns null, the flag stays false, so the next call tries
     * again and passes the previous PlaneTable.widgetTypes[idx] value back in. Returns true when
     * the entry is loaded now or was loaded before.
     */
    public static boolean ensureLoaded(int idx, int[] indices, int unused) {
        try {
            if (ToggleState.flags[idx]) {
                return true;
            } else {
                PlaneTable.widgetTypes[idx] = ItemDefinition.loadModelGroup(idx, indices, PlaneTable.widgetTypes[idx], false, (byte) 51);
                if (null == PlaneTable.widgetTypes[idx]) {
                    return false;
                } else {
                    ToggleState.flags[idx] = true;
                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.e(").append(')').toString());
        }
    }

    /**
     * Script handler: lowers state.stackPointer by its fixed step and reads the int at the new
     * position. It then submits a Bounds with that value in all three positions to
     * TileChecker.sharedCache and flushes that Bounds.
     */
    static final void scriptPushLocal(ScriptState state, int unused) throws ScriptHandler {
        try {
            state.stackPointer -= -1148573574;
            int x = state.intStack[-177921259 * state.stackPointer];
            Bounds bounds = Bounds.of(x, x, x);
            TileChecker.sharedCache.submit(bounds, (byte) 67);
            bounds.flush();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.amu(").append(')').toString());
        }
    }

    /**
     * Script handler: lowers stackPointer inside the subscript and then reads, stores that int
     * scaled in target.boundValue, and calls ScriptHelper.layoutComponent on target. table and
     * flag are not used.
     */
    static final void scriptSetBb(ComponentState target, HwTable table, ScriptState state, byte flag) {
        try {
            target.boundValue = state.intStack[(state.stackPointer -= 1573196861) * -177921259] * -375849589;
            ScriptHelper.layoutComponent(target, -369379927);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("aiq.ee(").append(')').toString());
        }
    }
}
