/*
 * Loads one group's index record, an AnimationFrameSet, on demand, and then loads and checks that
 * group's per-slot files. The index comes from the entry cache, or first from the writeOwner store
 * when one is given, and is parsed against groupData, version and expectedSize. Slot files come
 * from the loadOwner store, the AssetRequestManager or the cache through loadFileRequest. Each one
 * is checked by CRC32, an optional 64-byte hash and a two-byte trailer, and the result is kept in
 * slotStates. processRequests runs a validation pass and then a prefetch pass over pendingRing
 * from a saved scanIndex, and it expires idle entries. slotStates exists only once the index has
 * loaded with loadOwner set, and the methods that index it rely on that.
 */
package com.allabex;

import java.util.zip.CRC32;

/**
 * Overrides the slot accessors of TwitchStreamHelper. Several groups of methods here have
 * identical bodies that differ only in the literal arguments they pass, so a change to one copy
 * must be made to each.
 */
public class OnDemandRequester extends TwitchStreamHelper {
    /**
     * Bytes passed to each AnimationFrameSet parse and compared byte by byte by the
     * isSameGroupData methods to decide whether a replacement changes anything.
     */
    byte[] groupData;
    AbstractEntryCache cache;
    /**
     * When set, mode-0 slot loads go through this manager instead of the cache, mode-2 fetches
     * return null, and enablePrefetch does nothing.
     */
    AssetRequestManager requestManager;
    /**
     * Set by enablePrefetch; processRequests runs the prefetch pass only while this is true and
     * validating is false, and clears it when a pass finds nothing left.
     */
    boolean fetching;
    MessageQueue messageQueue;
    /**
     * When non-null, the constructor seeds pendingEntry from this store, and index bytes that
     * parse from a non-ReadyLoadTask load are queued for writing back to it.
     */
    CacheOwner writeOwner;
    /**
     * The index load currently in flight. It is null when nothing is loading, after a successful
     * parse, or when the persistent cache was full at the time of the last request.
     */
    LoadTask pendingEntry;
    /**
     * Stored scaled: writes multiply by 1824906199 and reads multiply by 313673703. Any new access
     * must use the same pair, or comparisons against a plain version will fail.
     */
    int version;
    /**
     * True from construction whenever loadOwner is set. While true, processRequests checks the
     * local copy of every non-empty slot before any prefetch begins.
     */
    boolean validating;
    /**
     * Stored scaled like version, and compared in scaled-back form against frameSet.groupOffset
     * for ReadyLoadTask index results.
     */
    int expectedSize;
    /**
     * Local store for slot files. When null, slotStates is never allocated, the pass logic is off,
     * and the slot request methods return at once.
     */
    CacheOwner loadOwner;
    /**
     * slotStates holds these same three values, written as literals: 0 means not yet checked, 1
     * means verified, and -1 means the local copy failed and must be fetched again.
     */
    static final byte STATE_NONE = 0;
    static final byte STATE_LOADED = 1;
    static final byte STATE_FAILED = -1;
    /**
     * One byte per slot, reallocated all-zero each time an index parses with loadOwner set. Every
     * slot then starts unchecked.
     */
    byte[] slotStates;
    /**
     * Scaled counter, read back through the getPendingCount methods. It is reset to 0 along with
     * slotStates and moved by one fixed step each time a slot first reaches state 1.
     */
    int pendingCount = 0;
    /**
     * Live load tasks keyed by slot index. Successful reads unlink their entry, so a later read of
     * the same slot starts a new request.
     */
    NodeHashTable entries = new NodeHashTable(16);
    boolean expiryEnabled;
    /**
     * Set by enablePrefetch. Nothing in this class clears it, so the isPrefetchActive methods
     * report only that prefetch was requested at some point.
     */
    boolean prefetchActive;
    /**
     * Work list of slot indices that a pass could not yet resolve. It is null when no pass is
     * running, and processRequests sets it back to null once both passes have finished.
     */
    NodeRing2 pendingRing;
    /**
     * Scaled cursor into frameSet.frameCounts, read as scanIndex * -310436683 and advanced by a
     * fixed scaled step. It persists across calls, so a throttled scan resumes where it stopped.
     */
    int scanIndex = 0;
    static final int DEFAULT_WEIGHT = 1;
    /**
     * Slot indices asked for explicitly through writeSlot and its copies. updateRequestedFiles
     * drains it as those slots verify.
     */
    NodeRing2 requestRing = new NodeRing2();
    /**
     * Stored scaled and read as groupId * -139632269. It is the file key inside archive 255 for
     * the index, and the archive key for this group's slot files.
     */
    int groupId;
    /**
     * Parsed index. Once set, the record getters return it without reloading until a group-data
     * replacement sets it to null.
     */
    AnimationFrameSet frameSet;
    static final int EXPIRY_DELAY = 1000;
    /**
     * processRequests uses the literal 250 with this meaning, stopping a validation scan while the
     * message queue holds that many pending requests.
     */
    static final int MAX_PENDING_DECODES = 250;
    static final int NO_FLAGS = 0;
    /**
     * One CRC32 shared by every instance. Each check resets it before updating, so no state
     * carries over from one check to the next.
     */
    static CRC32 crc32 = new CRC32();
    /**
     * Scaled deadline for the next expiry sweep. It starts at 0, so the first processRequests call
     * with expiry enabled sweeps at once.
     */
    long nextExpiry = 0L;
    static final int MODE_VERIFY = 2;

    /**
     * Returns the parsed index, starting or polling its load as needed; it returns null while
     * loading or after a failure, so callers poll. A ReadyLoadTask result must also match
     * expectedSize. Any other task type skips that check, but on failure it marks the cache
     * region, and on success it is written to writeOwner. Its logic is identical to getLastRecord
     * and getSlotRecord.
     */
    @Override
    AnimationFrameSet getFirstRecord() {
        if (frameSet != null)
            return frameSet;
        // If the persistent cache is full, no request is made and null is returned. The next call
        // tries again because pendingEntry stays null.
        if (pendingEntry == null) {
            if (cache.isPersistentFull(1681831175))
                return null;
            pendingEntry = cache.addEntry(255, groupId * -139632269, (byte) 0, true, (byte) -19);
        }
        if (pendingEntry.notReady)
            return null;
        byte[] data = pendingEntry.getDataFor(813421258);
        if (pendingEntry instanceof ReadyLoadTask) {
            try {
                // Null data is thrown rather than returned, so it takes the same discard-and-retry
                // path as a parse failure.
                if (null == data)
                    throw new RuntimeException();
                frameSet = new AnimationFrameSet(data, version * 313673703, groupData);
                // A parsed index whose groupOffset differs from the expected size is treated as
                // corrupt and requested again.
                if (-1281958717 * frameSet.groupOffset != expectedSize * 500916179)
                    throw new RuntimeException();
            } catch (RuntimeException e) {
                // On failure the partial frameSet is dropped and a fresh load is issued. If the
                // cache is full, pendingEntry becomes null, so the next call retries from the
                // start.
                frameSet = null;
                if (cache.isPersistentFull(363409178))
                    pendingEntry = null;
                else
                    pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) 7);
                return null;
            }
        } else {
            try {
                if (data == null)
                    throw new RuntimeException();
                frameSet = new AnimationFrameSet(data, version * 313673703, groupData);
            } catch (RuntimeException e) {
                cache.setRegion(255, groupId * -139632269, (byte) 9);
                frameSet = null;
                if (cache.isPersistentFull(1668708488))
                    pendingEntry = null;
                else
                    pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) -10);
                return null;
            }
            // Freshly obtained index bytes are queued into the writeOwner store so later
            // constructions can find them there.
            if (writeOwner != null)
                messageQueue.queueWriteRequest(-139632269 * groupId, data, writeOwner, -334900970);
        }
        pendingEntry = null;
        // A new all-zero slotStates marks every slot of the new index as unchecked. This restarts
        // validation bookkeeping whenever the index changes.
        if (null != loadOwner) {
            slotStates = new byte[frameSet.slotCount * 1376312797];
            pendingCount = 0;
        }
        return frameSet;
    }

    /**
     * Replaces the index inputs and forces a reload, but only if version, size or bytes differ.
     * slotStates is not touched here; it is replaced when the new index parses. The last two
     * arguments are only forwarded to the comparison.
     */
    void replaceGroupData(int i, byte[] bytes, int size, int unused, int dummy) {
        if (isSameGroupData(i, bytes, size, unused, 59461555))
            return;
        // Values are stored in scaled form so that isSameGroupData and the record getters read
        // back the same plain numbers.
        version = 1824906199 * i;
        groupData = bytes;
        expectedSize = -1379839909 * size;
        frameSet = null;
        pendingEntry = null;
        // The new index load starts at once unless the persistent cache is full. In that case the
        // next record getter call issues it.
        if (!cache.isPersistentFull(1124710298))
            pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) 20);
    }

    /**
     * True only when version and size match and the first groupData.length bytes match. bytes must
     * be at least that long, and any extra trailing bytes are ignored; for example, groupData
     * {1,2} against bytes {1,2,3} gives true. The last two arguments are not read.
     */
    boolean isSameGroupData(int i, byte[] bytes, int size, int unused, int dummy) {
        if (i == 313673703 * version && expectedSize * 500916179 == size) {
            int same = 1;
            for (int j = 0; j < groupData.length; j++) {
                if (bytes[j] != groupData[j]) {
                    same = 0;
                    break;
                }
            }
            if (same != 0)
                return true;
            return false;
        }
        return false;
    }

    /**
     * Gives 100 once the index has parsed, and otherwise the pending index task's progress, or 0
     * with none. Calling it can itself start the index load through getSlotRecord.
     */
    public int getLoadPercent(int i) {
        if (getSlotRecord(-1267647911) == null) {
            if (pendingEntry == null)
                return 0;
            return pendingEntry.getProgressFor(-1406450756);
        }
        return 100;
    }

    /**
     * Forwards to requestManager, which is dereferenced directly, so this needs a manager to be
     * set. The setRequesterActive variants differ only in the literal they pass.
     */
    void setRequesterActive(boolean active) {
        requestManager.setEnabled(active, 611553274);
    }

    @Override
    byte[] readSlotBytes(int i, byte dummy) {
        LoadTask entry = loadFileRequest(i, 0, -1198535765);
        if (null == entry)
            return null;
        byte[] bytes = entry.getDataFor(813421258);
        entry.unlink(-2144449133);
        return bytes;
    }

    /**
     * Requests slot i and verifies the result. Mode 0 reads normally, mode 1 loads from the
     * loadOwner store, and mode 2 refetches a slot marked -1 into a non-persistent cache entry. It
     * needs a parsed frameSet and a valid i. It returns null until data is ready and verified, and
     * it updates slotStates and pendingCount on the outcome.
     */
    LoadTask loadFileRequest(int i, int mode, int dummy) {
        LoadTask entry = (LoadTask) entries.getNode(i);
        // In mode 0, a non-persistent entry that is still loading is dropped so that a fresh
        // mode-0 request replaces it.
        if (null != entry && mode == 0 && !entry.persistent && entry.notReady) {
            entry.unlink(-2102897817);
            entry = null;
        }
        if (entry == null) {
            if (mode == 0) {
                // The local store is tried first unless the slot is already known bad (-1).
                // slotStates is read only when loadOwner is set, which is when it is allocated.
                if (loadOwner != null && -1 != slotStates[i])
                    entry = messageQueue.findPendingOrFetch(i, loadOwner, (byte) 97);
                else if (null != requestManager) {
                    // The expected CRC and extras for the slot go with the request. A null result
                    // means the manager did not take it, and nothing is recorded.
                    entry = requestManager.requestAsset(groupId * -139632269, i, (byte) 2, true, frameSet.groupValues[i], frameSet.groupExtras[i], (byte) 61);
                    if (entry == null)
                        return null;
                } else {
                    if (cache.isPersistentFull(548806059))
                        return null;
                    entry = cache.addEntry(-139632269 * groupId, i, (byte) 2, true, (byte) 16);
                }
            } else if (mode == 1) {
                // Modes 1 and 2 need loadOwner, and any mode other than 0, 1 or 2 throws.
                if (loadOwner == null)
                    throw new RuntimeException();
                entry = messageQueue.queueLoadRequest(i, loadOwner, (byte) 1);
            } else {
                if (mode != 2)
                    throw new RuntimeException();
                if (null == loadOwner)
                    throw new RuntimeException();
                // Mode 2 is only for slots already marked -1. A request for any other state throws
                // rather than overwriting a good copy.
                if (slotStates[i] != -1)
                    throw new RuntimeException();
                // Mode 2 never goes through requestManager. It gives null there, and also when the
                // transient cache is full.
                if (null != requestManager)
                    return null;
                if (cache.isTransientFull(-686416755))
                    return null;
                entry = cache.addEntry(groupId * -139632269, i, (byte) 2, false, (byte) 11);
            }
            entries.insert(entry, i);
        }
        // Entries are kept in the table before this check, so a later call with the same i finds
        // and polls the same task.
        if (entry.notReady)
            return null;
        byte[] data = entry.getDataFor(813421258);
        // ReadyLoadTask data is checked in three ways. The CRC32 of all but the last two bytes
        // must equal groupValues[i]. The optional 64-byte hash must match. The last two bytes,
        // read big-endian, must equal the low 16 bits of groupExtras[i]; for example, extras
        // 0x12345 needs the trailer bytes 0x23 and 0x45.
        if (entry instanceof ReadyLoadTask) {
            try {
                // At least three bytes are needed: some content plus the two-byte trailer that the
                // checks exclude.
                if (data == null || data.length <= 2)
                    throw new RuntimeException();
                crc32.reset();
                crc32.update(data, 0, data.length - 2);
                if ((int) crc32.getValue() != frameSet.groupValues[i])
                    throw new RuntimeException();
                if (null != frameSet.groupBytes && frameSet.groupBytes[i] != null) {
                    byte[] expected = frameSet.groupBytes[i];
                    byte[] hash = NodeTable.hashBytes(data, 0, data.length - 2, 1253953965);
                    for (int j = 0; j < 64; j++) {
                        if (hash[j] != expected[j])
                            throw new RuntimeException();
                    }
                }
                int trailer = (data[data.length - 1] & 0xff) + ((data[data.length - 2] & 0xff) << 8);
                if ((frameSet.groupExtras[i] & 0xffff) != trailer)
                    throw new RuntimeException();
                // Only the first verification of a slot moves pendingCount, so repeated reads of a
                // verified slot do not count twice.
                if (1 != slotStates[i]) {
                    if (slotStates[i] == 0)
                        ;
                    pendingCount -= 686072287;
                    slotStates[i] = (byte) 1;
                }
                // Persistent entries stay in the table for reuse, and non-persistent ones are
                // removed once verified.
                if (!entry.persistent)
                    entry.unlink(-2138547443);
                return entry;
            } catch (Exception e) {
                // A failed check marks the slot -1 so that the prefetch pass and
                // updateRequestedFiles fetch it again. A persistent entry is also re-requested at
                // once unless the manager is overloaded or the cache is full.
                slotStates[i] = (byte) -1;
                entry.unlink(-2079537806);
                if (entry.persistent) {
                    if (requestManager != null) {
                        if (!requestManager.isOverloaded(2110001562)) {
                            FutureLoadTask retry = requestManager.requestAsset(-139632269 * groupId, i, (byte) 2, true, frameSet.groupValues[i], frameSet.groupExtras[i], (byte) 44);
                            if (retry != null)
                                entries.insert(retry, i);
                        }
                    } else if (!cache.isPersistentFull(-293338283)) {
                        StreamLoadTask retry = cache.addEntry(-139632269 * groupId, i, (byte) 2, true, (byte) 13);
                        entries.insert(retry, i);
                    }
                }
                return null;
            }
        }
        try {
            // For other task types, short or null data with requestManager set just drops the
            // entry without marking the cache region. Without requestManager it takes the failure
            // path.
            if (data == null || data.length <= 2) {
                if (requestManager != null) {
                    entry.unlink(-2145127769);
                    return null;
                }
                throw new RuntimeException();
            }
            // This branch checks the CRC and hash but not the trailer, since the trailer bytes are
            // overwritten below before storing.
            crc32.reset();
            crc32.update(data, 0, data.length - 2);
            if ((int) crc32.getValue() != frameSet.groupValues[i])
                throw new RuntimeException();
            if (null != frameSet.groupBytes && null != frameSet.groupBytes[i]) {
                byte[] expected = frameSet.groupBytes[i];
                byte[] hash = NodeTable.hashBytes(data, 0, data.length - 2, 1549256444);
                for (int j = 0; j < 64; j++) {
                    if (expected[j] != hash[j])
                        throw new RuntimeException();
                }
            }
            if (requestManager != null) {
                cache.flags = 0;
                cache.mode = 0;
            }
        } catch (RuntimeException e) {
            // On failure the cache region is marked and the entry unlinked. Unlike the
            // ReadyLoadTask branch, slotStates is left unchanged here.
            cache.setRegion(groupId * -139632269, i, (byte) -35);
            entry.unlink(-2090050857);
            if (entry.persistent) {
                if (null != requestManager) {
                    if (!requestManager.isOverloaded(1837016230)) {
                        FutureLoadTask retry = requestManager.requestAsset(groupId * -139632269, i, (byte) 2, true, frameSet.groupValues[i], frameSet.groupExtras[i], (byte) 95);
                        if (null != retry)
                            entries.insert(retry, i);
                    }
                } else if (!cache.isPersistentFull(1581785023)) {
                    StreamLoadTask retry = cache.addEntry(groupId * -139632269, i, (byte) 2, true, (byte) -35);
                    entries.insert(retry, i);
                }
            }
            return null;
        }
        // The last two bytes are set to groupExtras[i] big-endian, so the copy written to
        // loadOwner carries the same trailer that the ReadyLoadTask branch checks.
        data[data.length - 2] = (byte) (frameSet.groupExtras[i] >>> 8);
        data[data.length - 1] = (byte) frameSet.groupExtras[i];
        // Verified data is stored locally and the slot marked 1, adjusting pendingCount only on
        // the first success.
        if (null != loadOwner) {
            messageQueue.queueWriteRequest(i, data, loadOwner, 370787431);
            if (1 != slotStates[i]) {
                pendingCount -= 686072287;
                slotStates[i] = (byte) 1;
            }
        }
        if (!entry.persistent)
            entry.unlink(-2079474595);
        return entry;
    }

    public boolean isPrefetchActive() {
        return prefetchActive;
    }

    /**
     * Advances the background passes by one step and then runs the expiry sweep. It does nothing
     * for the passes until the index has parsed. Validation loads each unchecked non-empty slot in
     * mode 1. Prefetch then fetches every slot not yet at 1 in mode 2. Each pass resets scanIndex
     * and clears its flag only after a call in which nothing stayed outstanding.
     */
    void processRequests(byte dummy) {
        if (pendingRing != null) {
            if (getSlotRecord(-1267647911) == null)
                return;
            if (validating) {
                boolean complete = true;
                // Revisits slots left over from earlier calls. A slot leaves the ring once its
                // state is no longer 0, whether it verified or failed.
                for (ManagedNode node = pendingRing.previousNode(647671430); node != null; node = pendingRing.cursorPrevious(1346484205)) {
                    int slot = (int) (8419215620318815229L * node.key);
                    if (slotStates[slot] == 0)
                        loadFileRequest(slot, 1, -1172719037);
                    if (0 != slotStates[slot])
                        node.unlink(-2146351970);
                    else
                        complete = false;
                }
                // Scans forward from the saved cursor and skips slots whose frameCount is 0. For
                // frameCounts {0,3,5}, slot 0 is skipped and slots 1 and 2 are requested.
                while (-310436683 * scanIndex < frameSet.frameCounts.length) {
                    if (frameSet.frameCounts[scanIndex * -310436683] == 0)
                        scanIndex += 185725341;
                    else {
                        // Throttle: with 250 or more messages pending, the scan stops for this
                        // call and the pass stays incomplete.
                        if (1420067467 * messageQueue.pendingCount >= 250) {
                            complete = false;
                            break;
                        }
                        if (0 == slotStates[scanIndex * -310436683])
                            loadFileRequest(-310436683 * scanIndex, 1, -1082263375);
                        // A slot still unchecked after its request is queued in pendingRing, to be
                        // revisited by the loop above on later calls.
                        if (slotStates[-310436683 * scanIndex] == 0) {
                            ManagedNode node = new ManagedNode();
                            node.key = -3198739300666045159L * scanIndex;
                            pendingRing.linkFirst(node, (byte) -12);
                            complete = false;
                        }
                        scanIndex += 185725341;
                    }
                }
                // Validation ends only when the ring drained and the scan reached the end in the
                // same call.
                if (complete) {
                    validating = false;
                    scanIndex = 0;
                }
            } else if (fetching) {
                boolean complete = true;
                // During prefetch a slot leaves the ring only when verified (state 1). Failed
                // slots remain and are retried.
                for (ManagedNode node = pendingRing.previousNode(647671430); null != node; node = pendingRing.cursorPrevious(387409584)) {
                    int slot = (int) (node.key * 8419215620318815229L);
                    if (1 != slotStates[slot])
                        loadFileRequest(slot, 2, -1828582960);
                    if (1 == slotStates[slot])
                        node.unlink(-2135199090);
                    else
                        complete = false;
                }
                while (scanIndex * -310436683 < frameSet.frameCounts.length) {
                    if (frameSet.frameCounts[scanIndex * -310436683] == 0)
                        scanIndex += 185725341;
                    else {
                        // The prefetch scan pauses while the transient cache is full, because
                        // mode-2 requests would return null there.
                        if (cache.isTransientFull(975370515)) {
                            complete = false;
                            break;
                        }
                        if (slotStates[-310436683 * scanIndex] != 1)
                            loadFileRequest(-310436683 * scanIndex, 2, -1240049174);
                        if (slotStates[-310436683 * scanIndex] != 1) {
                            ManagedNode node = new ManagedNode();
                            node.key = -3198739300666045159L * scanIndex;
                            pendingRing.linkFirst(node, (byte) -93);
                            complete = false;
                        }
                        scanIndex += 185725341;
                    }
                }
                if (complete) {
                    fetching = false;
                    scanIndex = 0;
                }
            } else
                pendingRing = null;
        }
        // Two-stage expiry: a ready entry is first marked stale and is unlinked at the next sweep
        // if still stale. Entries still loading are left untouched. A stale non-persistent entry
        // throws.
        if (expiryEnabled && SyncedClock.currentTimeMillisSyncedAlt(-2133285798) >= -6719950942538610201L * nextExpiry) {
            for (LoadTask entry = (LoadTask) entries.getFirst(-1994146062); null != entry; entry = (LoadTask) entries.findNext(997345779)) {
                if (!entry.notReady) {
                    if (entry.stale) {
                        if (!entry.persistent)
                            throw new RuntimeException();
                        entry.unlink(-2077214555);
                    } else
                        entry.stale = true;
                }
            }
            // The next sweep is scheduled 1000 ms later, the EXPIRY_DELAY value written as a
            // literal, and stored scaled.
            nextExpiry = (SyncedClock.currentTimeMillisSyncedAlt(-2087431752) + 1000L) * -583242405852497449L;
        }
    }

    void setRequesterActiveNow(boolean active) {
        requestManager.setEnabled(active, -843618929);
    }

    /**
     * Returns 0 until the index is parsed. Unlike getLoadPercent, it never starts a load. The
     * getGroupFileCount variants are identical.
     */
    public int getGroupFileCount() {
        if (null == frameSet)
            return 0;
        return -939409165 * frameSet.groupCount;
    }

    /**
     * Only a non-null loadOwner turns on validation and creates pendingRing, so the first
     * processRequests call starts checking local copies. With writeOwner set, the index is first
     * looked up in that store through pendingEntry. The last argument is not read.
     */
    OnDemandRequester(int i, CacheOwner loadCacheOwner, CacheOwner writeCacheOwner, AbstractEntryCache entryCache, AssetRequestManager assetRequestManager, MessageQueue queue, int initialVersion, byte[] initialGroupData, int initialSize, boolean expiry, int dummy) {
        groupId = i * -231298117;
        loadOwner = loadCacheOwner;
        if (loadOwner == null)
            validating = false;
        else {
            validating = true;
            pendingRing = new NodeRing2();
        }
        writeOwner = writeCacheOwner;
        cache = entryCache;
        requestManager = assetRequestManager;
        messageQueue = queue;
        version = initialVersion * 1824906199;
        groupData = initialGroupData;
        expectedSize = initialSize * -1379839909;
        expiryEnabled = expiry;
        if (writeOwner != null)
            pendingEntry = messageQueue.findPendingOrFetch(groupId * -139632269, writeOwner, (byte) -21);
    }

    /**
     * Does nothing when requestManager is set or loadOwner is absent. Since processRequests tests
     * validating first, prefetch starts only after validation completes. The ring is recreated if
     * a finished pass had dropped it. The argument is not read.
     */
    public void enablePrefetch(int i) {
        if (requestManager != null)
            return;
        if (null == loadOwner)
            return;
        fetching = true;
        prefetchActive = true;
        if (null == pendingRing)
            pendingRing = new NodeRing2();
    }

    @Override
    void writeSlot(int i, int dummy) {
        if (null == loadOwner)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(-1461965046)) {
            if (8419215620318815229L * node.key == i)
                return;
        }
        ManagedNode node = new ManagedNode();
        node.key = -7114491880576020139L * i;
        requestRing.linkFirst(node, (byte) -110);
    }

    @Override
    int getSlotValue(int i, byte dummy) {
        LoadTask entry = (LoadTask) entries.getNode(i);
        if (null != entry)
            return entry.getProgressFor(-996073973);
        return 0;
    }

    public boolean isPrefetchActiveFor(int i) {
        return prefetchActive;
    }

    void setRequesterActiveTimed(boolean active, int i) {
        requestManager.setEnabled(active, 1650851159);
    }

    /**
     * During validation this is the slot at the start of pendingRing, or 0 when the ring is empty.
     * After validation it is the index's groupCount. With no index it is 0. The other
     * getNextFileIndex variants match.
     */
    public int getNextFileIndex() {
        if (null == frameSet)
            return 0;
        if (!validating)
            return -939409165 * frameSet.groupCount;
        ManagedNode node = pendingRing.previousNode(647671430);
        if (null == node)
            return 0;
        return (int) (8419215620318815229L * node.key);
    }

    /**
     * Returns pendingCount in its plain form. The argument is not read, and the lettered variants
     * are identical.
     */
    public int getPendingCountFor(int i) {
        return pendingCount * -1368939039;
    }

    /**
     * Same logic as getFirstRecord and getSlotRecord, including the write-back to writeOwner and
     * the slotStates reset.
     */
    @Override
    AnimationFrameSet getLastRecord() {
        if (frameSet != null)
            return frameSet;
        if (pendingEntry == null) {
            if (cache.isPersistentFull(1861569545))
                return null;
            pendingEntry = cache.addEntry(255, groupId * -139632269, (byte) 0, true, (byte) 27);
        }
        if (pendingEntry.notReady)
            return null;
        byte[] data = pendingEntry.getDataFor(813421258);
        if (pendingEntry instanceof ReadyLoadTask) {
            try {
                if (null == data)
                    throw new RuntimeException();
                frameSet = new AnimationFrameSet(data, version * 313673703, groupData);
                if (-1281958717 * frameSet.groupOffset != expectedSize * 500916179)
                    throw new RuntimeException();
            } catch (RuntimeException e) {
                frameSet = null;
                if (cache.isPersistentFull(287675824))
                    pendingEntry = null;
                else
                    pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) 53);
                return null;
            }
        } else {
            try {
                if (data == null)
                    throw new RuntimeException();
                frameSet = new AnimationFrameSet(data, version * 313673703, groupData);
            } catch (RuntimeException e) {
                cache.setRegion(255, groupId * -139632269, (byte) -6);
                frameSet = null;
                if (cache.isPersistentFull(1848656551))
                    pendingEntry = null;
                else
                    pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) -48);
                return null;
            }
            if (writeOwner != null)
                messageQueue.queueWriteRequest(-139632269 * groupId, data, writeOwner, 617955425);
        }
        pendingEntry = null;
        if (null != loadOwner) {
            slotStates = new byte[frameSet.slotCount * 1376312797];
            pendingCount = 0;
        }
        return frameSet;
    }

    @Override
    byte[] getSlotCopy(int i) {
        LoadTask entry = loadFileRequest(i, 0, -1948546646);
        if (null == entry)
            return null;
        byte[] bytes = entry.getDataFor(813421258);
        entry.unlink(-2111183254);
        return bytes;
    }

    public int getNextFileIndexFor(int i) {
        if (null == frameSet)
            return 0;
        if (!validating)
            return -939409165 * frameSet.groupCount;
        ManagedNode node = pendingRing.previousNode(647671430);
        if (null == node)
            return 0;
        return (int) (8419215620318815229L * node.key);
    }

    @Override
    byte[] getSlotBytes(int i) {
        LoadTask entry = loadFileRequest(i, 0, -882303033);
        if (null == entry)
            return null;
        byte[] bytes = entry.getDataFor(813421258);
        entry.unlink(-2103570689);
        return bytes;
    }

    @Override
    byte[] getSlotPayload(int i) {
        LoadTask entry = loadFileRequest(i, 0, -675135010);
        if (null == entry)
            return null;
        byte[] bytes = entry.getDataFor(813421258);
        entry.unlink(-2131207503);
        return bytes;
    }

    @Override
    void resetSlot(int i) {
        if (null == loadOwner)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(-2115657767)) {
            if (8419215620318815229L * node.key == i)
                return;
        }
        ManagedNode node = new ManagedNode();
        node.key = -7114491880576020139L * i;
        requestRing.linkFirst(node, (byte) -5);
    }

    @Override
    void removeSlot(int i) {
        if (null == loadOwner)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(769565917)) {
            if (8419215620318815229L * node.key == i)
                return;
        }
        ManagedNode node = new ManagedNode();
        node.key = -7114491880576020139L * i;
        requestRing.linkFirst(node, (byte) -118);
    }

    void setRequesterActiveSoon(boolean active) {
        requestManager.setEnabled(active, -1234836362);
    }

    @Override
    void clearSlot(int i) {
        if (null == loadOwner)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(938110113)) {
            if (8419215620318815229L * node.key == i)
                return;
        }
        ManagedNode node = new ManagedNode();
        node.key = -7114491880576020139L * i;
        requestRing.linkFirst(node, (byte) -31);
    }

    @Override
    int getSlotCount(int i) {
        LoadTask entry = (LoadTask) entries.getNode(i);
        if (null != entry)
            return entry.getProgressFor(-1038077274);
        return 0;
    }

    @Override
    int getSlotFlags(int i) {
        LoadTask entry = (LoadTask) entries.getNode(i);
        if (null != entry)
            return entry.getProgressFor(-1436388495);
        return 0;
    }

    @Override
    int getSlotSize(int i) {
        LoadTask entry = (LoadTask) entries.getNode(i);
        if (null != entry)
            return entry.getProgressFor(-1309845100);
        return 0;
    }

    /**
     * Same as replaceGroupData apart from the literals passed, so the same no-op rule applies when
     * nothing differs.
     */
    void replaceGroupDataFast(int i, byte[] bytes, int size, int unused) {
        if (isSameGroupData(i, bytes, size, unused, -1565044097))
            return;
        version = 1824906199 * i;
        groupData = bytes;
        expectedSize = -1379839909 * size;
        frameSet = null;
        pendingEntry = null;
        if (!cache.isPersistentFull(1465286364))
            pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) -40);
    }

    void replaceGroupDataQuick(int i, byte[] bytes, int size, int unused) {
        if (isSameGroupData(i, bytes, size, unused, 582437488))
            return;
        version = 1824906199 * i;
        groupData = bytes;
        expectedSize = -1379839909 * size;
        frameSet = null;
        pendingEntry = null;
        if (!cache.isPersistentFull(1415778045))
            pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) -16);
    }

    /**
     * Same comparison as isSameGroupData: bytes must be at least groupData.length long, and its
     * extra trailing bytes are ignored.
     */
    boolean isSameGroupDataA(int i, byte[] bytes, int size, int unused) {
        if (i == 313673703 * version && expectedSize * 500916179 == size) {
            int same = 1;
            for (int j = 0; j < groupData.length; j++) {
                if (bytes[j] != groupData[j]) {
                    same = 0;
                    break;
                }
            }
            if (same != 0)
                return true;
            return false;
        }
        return false;
    }

    boolean isSameGroupDataB(int i, byte[] bytes, int size, int unused) {
        if (i == 313673703 * version && expectedSize * 500916179 == size) {
            int same = 1;
            for (int j = 0; j < groupData.length; j++) {
                if (bytes[j] != groupData[j]) {
                    same = 0;
                    break;
                }
            }
            if (same != 0)
                return true;
            return false;
        }
        return false;
    }

    public int getLoadPercentA() {
        if (getSlotRecord(-1267647911) == null) {
            if (pendingEntry == null)
                return 0;
            return pendingEntry.getProgressFor(-2109923066);
        }
        return 100;
    }

    /**
     * Same logic as loadFileRequest, line for line. Any change to the verification rules must be
     * mirrored here so both accept the same data.
     */
    LoadTask loadFileRequestAlt(int i, int mode) {
        LoadTask entry = (LoadTask) entries.getNode(i);
        if (null != entry && mode == 0 && !entry.persistent && entry.notReady) {
            entry.unlink(-2079914936);
            entry = null;
        }
        if (entry == null) {
            if (mode == 0) {
                if (loadOwner != null && -1 != slotStates[i])
                    entry = messageQueue.findPendingOrFetch(i, loadOwner, (byte) -118);
                else if (null != requestManager) {
                    entry = requestManager.requestAsset(groupId * -139632269, i, (byte) 2, true, frameSet.groupValues[i], frameSet.groupExtras[i], (byte) 41);
                    if (entry == null)
                        return null;
                } else {
                    if (cache.isPersistentFull(1945788853))
                        return null;
                    entry = cache.addEntry(-139632269 * groupId, i, (byte) 2, true, (byte) -10);
                }
            } else if (mode == 1) {
                if (loadOwner == null)
                    throw new RuntimeException();
                entry = messageQueue.queueLoadRequest(i, loadOwner, (byte) 1);
            } else {
                if (mode != 2)
                    throw new RuntimeException();
                if (null == loadOwner)
                    throw new RuntimeException();
                if (slotStates[i] != -1)
                    throw new RuntimeException();
                if (null != requestManager)
                    return null;
                if (cache.isTransientFull(-753799642))
                    return null;
                entry = cache.addEntry(groupId * -139632269, i, (byte) 2, false, (byte) -57);
            }
            entries.insert(entry, i);
        }
        if (entry.notReady)
            return null;
        byte[] data = entry.getDataFor(813421258);
        if (entry instanceof ReadyLoadTask) {
            try {
                if (data == null || data.length <= 2)
                    throw new RuntimeException();
                crc32.reset();
                crc32.update(data, 0, data.length - 2);
                if ((int) crc32.getValue() != frameSet.groupValues[i])
                    throw new RuntimeException();
                if (null != frameSet.groupBytes && frameSet.groupBytes[i] != null) {
                    byte[] expected = frameSet.groupBytes[i];
                    byte[] hash = NodeTable.hashBytes(data, 0, data.length - 2, 1570079899);
                    for (int j = 0; j < 64; j++) {
                        if (hash[j] != expected[j])
                            throw new RuntimeException();
                    }
                }
                int trailer = (data[data.length - 1] & 0xff) + ((data[data.length - 2] & 0xff) << 8);
                if ((frameSet.groupExtras[i] & 0xffff) != trailer)
                    throw new RuntimeException();
                if (1 != slotStates[i]) {
                    if (slotStates[i] == 0)
                        ;
                    pendingCount -= 686072287;
                    slotStates[i] = (byte) 1;
                }
                if (!entry.persistent)
                    entry.unlink(-2080095078);
                return entry;
            } catch (Exception e) {
                slotStates[i] = (byte) -1;
                entry.unlink(-2080123260);
                if (entry.persistent) {
                    if (requestManager != null) {
                        if (!requestManager.isOverloaded(1887339429)) {
                            FutureLoadTask retry = requestManager.requestAsset(-139632269 * groupId, i, (byte) 2, true, frameSet.groupValues[i], frameSet.groupExtras[i], (byte) 63);
                            if (retry != null)
                                entries.insert(retry, i);
                        }
                    } else if (!cache.isPersistentFull(1737417361)) {
                        StreamLoadTask retry = cache.addEntry(-139632269 * groupId, i, (byte) 2, true, (byte) -80);
                        entries.insert(retry, i);
                    }
                }
                return null;
            }
        }
        try {
            if (data == null || data.length <= 2) {
                if (requestManager != null) {
                    entry.unlink(-2147274675);
                    return null;
                }
                throw new RuntimeException();
            }
            crc32.reset();
            crc32.update(data, 0, data.length - 2);
            if ((int) crc32.getValue() != frameSet.groupValues[i])
                throw new RuntimeException();
            if (null != frameSet.groupBytes && null != frameSet.groupBytes[i]) {
                byte[] expected = frameSet.groupBytes[i];
                byte[] hash = NodeTable.hashBytes(data, 0, data.length - 2, 1193366716);
                for (int j = 0; j < 64; j++) {
                    if (expected[j] != hash[j])
                        throw new RuntimeException();
                }
            }
            if (requestManager != null) {
                cache.flags = 0;
                cache.mode = 0;
            }
        } catch (RuntimeException e) {
            cache.setRegion(groupId * -139632269, i, (byte) 11);
            entry.unlink(-2087908669);
            if (entry.persistent) {
                if (null != requestManager) {
                    if (!requestManager.isOverloaded(1656083372)) {
                        FutureLoadTask retry = requestManager.requestAsset(groupId * -139632269, i, (byte) 2, true, frameSet.groupValues[i], frameSet.groupExtras[i], (byte) 26);
                        if (null != retry)
                            entries.insert(retry, i);
                    }
                } else if (!cache.isPersistentFull(717467012)) {
                    StreamLoadTask retry = cache.addEntry(groupId * -139632269, i, (byte) 2, true, (byte) 28);
                    entries.insert(retry, i);
                }
            }
            return null;
        }
        data[data.length - 2] = (byte) (frameSet.groupExtras[i] >>> 8);
        data[data.length - 1] = (byte) frameSet.groupExtras[i];
        if (null != loadOwner) {
            messageQueue.queueWriteRequest(i, data, loadOwner, -1661073079);
            if (1 != slotStates[i]) {
                pendingCount -= 686072287;
                slotStates[i] = (byte) 1;
            }
        }
        if (!entry.persistent)
            entry.unlink(-2139220668);
        return entry;
    }

    public int getLoadPercentB() {
        if (getSlotRecord(-1267647911) == null) {
            if (pendingEntry == null)
                return 0;
            return pendingEntry.getProgressFor(-1029858647);
        }
        return 100;
    }

    /**
     * This is the index getter used by getLoadPercent, the request passes and
     * updateRequestedFiles. Calling any of those can start or poll the index load.
     */
    @Override
    AnimationFrameSet getSlotRecord(int i) {
        if (frameSet != null)
            return frameSet;
        if (pendingEntry == null) {
            if (cache.isPersistentFull(1838227434))
                return null;
            pendingEntry = cache.addEntry(255, groupId * -139632269, (byte) 0, true, (byte) -17);
        }
        if (pendingEntry.notReady)
            return null;
        byte[] data = pendingEntry.getDataFor(813421258);
        if (pendingEntry instanceof ReadyLoadTask) {
            try {
                if (null == data)
                    throw new RuntimeException();
                frameSet = new AnimationFrameSet(data, version * 313673703, groupData);
                if (-1281958717 * frameSet.groupOffset != expectedSize * 500916179)
                    throw new RuntimeException();
            } catch (RuntimeException e) {
                frameSet = null;
                if (cache.isPersistentFull(810384860))
                    pendingEntry = null;
                else
                    pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) -77);
                return null;
            }
        } else {
            try {
                if (data == null)
                    throw new RuntimeException();
                frameSet = new AnimationFrameSet(data, version * 313673703, groupData);
            } catch (RuntimeException e) {
                cache.setRegion(255, groupId * -139632269, (byte) 44);
                frameSet = null;
                if (cache.isPersistentFull(1561682436))
                    pendingEntry = null;
                else
                    pendingEntry = cache.addEntry(255, -139632269 * groupId, (byte) 0, true, (byte) 14);
                return null;
            }
            if (writeOwner != null)
                messageQueue.queueWriteRequest(-139632269 * groupId, data, writeOwner, -205942519);
        }
        pendingEntry = null;
        if (null != loadOwner) {
            slotStates = new byte[frameSet.slotCount * 1376312797];
            pendingCount = 0;
        }
        return frameSet;
    }

    /**
     * Drains requestRing. It drops indices that are out of range or name empty slots, loads
     * unchecked slots in mode 1, refetches -1 slots in mode 2, and removes a slot once it is 1.
     * Because the checks run in order, a mode-1 failure that sets -1 in this call goes straight on
     * to a mode-2 fetch.
     */
    void updateRequestedFiles() {
        if (loadOwner == null)
            return;
        if (getSlotRecord(-1267647911) == null)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(478995756)) {
            int i = (int) (8419215620318815229L * node.key);
            if (i < 0 || i >= frameSet.slotCount * 1376312797 || frameSet.frameCounts[i] == 0)
                node.unlink(-2132606616);
            else {
                if (0 == slotStates[i])
                    loadFileRequest(i, 1, -1869319125);
                if (-1 == slotStates[i])
                    loadFileRequest(i, 2, -1792970074);
                if (1 == slotStates[i])
                    node.unlink(-2100745025);
            }
        }
    }

    @Override
    byte[] getSlotData(int i) {
        LoadTask entry = loadFileRequest(i, 0, -1573586070);
        if (null == entry)
            return null;
        byte[] bytes = entry.getDataFor(813421258);
        entry.unlink(-2105880376);
        return bytes;
    }

    public int getGroupFileCountA() {
        if (null == frameSet)
            return 0;
        return -939409165 * frameSet.groupCount;
    }

    /**
     * Identical to updateRequestedFiles. The argument is not read.
     */
    void updateRequestedFilesFor(int i) {
        if (loadOwner == null)
            return;
        if (getSlotRecord(-1267647911) == null)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(-1071865205)) {
            int slot = (int) (8419215620318815229L * node.key);
            if (slot < 0 || slot >= frameSet.slotCount * 1376312797 || frameSet.frameCounts[slot] == 0)
                node.unlink(-2115889277);
            else {
                if (0 == slotStates[slot])
                    loadFileRequest(slot, 1, -1125461690);
                if (-1 == slotStates[slot])
                    loadFileRequest(slot, 2, -1035410209);
                if (1 == slotStates[slot])
                    node.unlink(-2113791798);
            }
        }
    }

    public int getPendingCountA() {
        return pendingCount * -1368939039;
    }

    public int getPendingCountB() {
        return pendingCount * -1368939039;
    }

    public int getPendingCountC() {
        return pendingCount * -1368939039;
    }

    @Override
    void flushSlot(int i) {
        if (null == loadOwner)
            return;
        for (ManagedNode node = requestRing.previousNode(647671430); null != node; node = requestRing.cursorPrevious(1393839579)) {
            if (8419215620318815229L * node.key == i)
                return;
        }
        ManagedNode node = new ManagedNode();
        node.key = -7114491880576020139L * i;
        requestRing.linkFirst(node, (byte) -98);
    }

    public int getNextFileIndexA() {
        if (null == frameSet)
            return 0;
        if (!validating)
            return -939409165 * frameSet.groupCount;
        ManagedNode node = pendingRing.previousNode(647671430);
        if (null == node)
            return 0;
        return (int) (8419215620318815229L * node.key);
    }

    public int getNextFileIndexB() {
        if (null == frameSet)
            return 0;
        if (!validating)
            return -939409165 * frameSet.groupCount;
        ManagedNode node = pendingRing.previousNode(647671430);
        if (null == node)
            return 0;
        return (int) (8419215620318815229L * node.key);
    }

    public void enablePrefetchNow() {
        if (requestManager != null)
            return;
        if (null == loadOwner)
            return;
        fetching = true;
        prefetchActive = true;
        if (null == pendingRing)
            pendingRing = new NodeRing2();
    }

    public boolean isPrefetchActiveNow() {
        return prefetchActive;
    }

    public int getGroupFileCountFor(int i) {
        if (null == frameSet)
            return 0;
        return -939409165 * frameSet.groupCount;
    }

    void setRequesterActiveLater(boolean active) {
        requestManager.setEnabled(active, -2056115161);
    }

    /**
     * Identical to processRequests, with the same pass order, throttles and two-stage expiry.
     */
    void processRequestsNow() {
        if (pendingRing != null) {
            if (getSlotRecord(-1267647911) == null)
                return;
            if (validating) {
                boolean complete = true;
                for (ManagedNode node = pendingRing.previousNode(647671430); node != null; node = pendingRing.cursorPrevious(-671428616)) {
                    int i = (int) (8419215620318815229L * node.key);
                    if (slotStates[i] == 0)
                        loadFileRequest(i, 1, -1623157653);
                    if (0 != slotStates[i])
                        node.unlink(-2133659309);
                    else
                        complete = false;
                }
                while (-310436683 * scanIndex < frameSet.frameCounts.length) {
                    if (frameSet.frameCounts[scanIndex * -310436683] == 0)
                        scanIndex += 185725341;
                    else {
                        if (1420067467 * messageQueue.pendingCount >= 250) {
                            complete = false;
                            break;
                        }
                        if (0 == slotStates[scanIndex * -310436683])
                            loadFileRequest(-310436683 * scanIndex, 1, -1040514479);
                        if (slotStates[-310436683 * scanIndex] == 0) {
                            ManagedNode node = new ManagedNode();
                            node.key = -3198739300666045159L * scanIndex;
                            pendingRing.linkFirst(node, (byte) -69);
                            complete = false;
                        }
                        scanIndex += 185725341;
                    }
                }
                if (complete) {
                    validating = false;
                    scanIndex = 0;
                }
            } else if (fetching) {
                boolean complete = true;
                for (ManagedNode node = pendingRing.previousNode(647671430); null != node; node = pendingRing.cursorPrevious(-90252373)) {
                    int i = (int) (node.key * 8419215620318815229L);
                    if (1 != slotStates[i])
                        loadFileRequest(i, 2, -1533619504);
                    if (1 == slotStates[i])
                        node.unlink(-2098257706);
                    else
                        complete = false;
                }
                while (scanIndex * -310436683 < frameSet.frameCounts.length) {
                    if (frameSet.frameCounts[scanIndex * -310436683] == 0)
                        scanIndex += 185725341;
                    else {
                        if (cache.isTransientFull(365603988)) {
                            complete = false;
                            break;
                        }
                        if (slotStates[-310436683 * scanIndex] != 1)
                            loadFileRequest(-310436683 * scanIndex, 2, -1212309809);
                        if (slotStates[-310436683 * scanIndex] != 1) {
                            ManagedNode node = new ManagedNode();
                            node.key = -3198739300666045159L * scanIndex;
                            pendingRing.linkFirst(node, (byte) -64);
                            complete = false;
                        }
                        scanIndex += 185725341;
                    }
                }
                if (complete) {
                    fetching = false;
                    scanIndex = 0;
                }
            } else
                pendingRing = null;
        }
        if (expiryEnabled && SyncedClock.currentTimeMillisSyncedAlt(-2114913705) >= -6719950942538610201L * nextExpiry) {
            for (LoadTask entry = (LoadTask) entries.getFirst(-1100282368); null != entry; entry = (LoadTask) entries.findNext(-74214637)) {
                if (!entry.notReady) {
                    if (entry.stale) {
                        if (!entry.persistent)
                            throw new RuntimeException();
                        entry.unlink(-2126118239);
                    } else
                        entry.stale = true;
                }
            }
            nextExpiry = (SyncedClock.currentTimeMillisSyncedAlt(-2144525309) + 1000L) * -583242405852497449L;
        }
    }

    /**
     * True when slot loads go through an AssetRequestManager. The argument is not read.
     */
    boolean hasOnDemandRequester(int i) {
        return null != requestManager;
    }

    public int getLoadPercentC() {
        if (getSlotRecord(-1267647911) == null) {
            if (pendingEntry == null)
                return 0;
            return pendingEntry.getProgressFor(-1039079291);
        }
        return 100;
    }

    void setRequesterActiveOnce(boolean active) {
        requestManager.setEnabled(active, -1446646720);
    }

    void setRequesterActiveAgain(boolean active) {
        requestManager.setEnabled(active, -1371602936);
    }

    void setRequesterActiveFinal(boolean active) {
        requestManager.setEnabled(active, -1683622705);
    }

    /**
     * Returns true at once when ToggleState.flags[i] is set, without loading. Otherwise it loads
     * into Lookup.params[i], passing the previous value in. It returns false when that load gives
     * null, and records success in ChangeCategory.loaded[i].
     */
    public static boolean loadStaticEntry(int i, int[] values, int dummy) {
        if (ToggleState.flags[i])
            return true;
        Lookup.params[i] = ScreenSize.loadSpriteGroup(i, values, Lookup.params[i], false, (byte) 51);
        if (null == Lookup.params[i])
            return false;
        ChangeCategory.loaded[i] = true;
        return true;
    }

    /**
     * Pops one int from the script int stack, whose size is kept scaled. It draws a vector with
     * that value in all three components, then calls release so the vector is not kept.
     */
    static final void executeIntOp(ScriptState scriptState, int dummy) throws ScriptHandler {
        scriptState.intStackSize -= -1148573574;
        int value = scriptState.intStack[-177921259 * scriptState.intStackSize];
        Vector3 vec = Vector3.obtain(value, value, value);
        ManagedNodeExt.renderTarget.drawVector(vec, (byte) 67);
        vec.release();
    }

    /**
     * Pops one int from the script stack and stores it scaled into node.lightCount, then marks the
     * node visible. paramSet is not read.
     */
    static final void applyStackValue(ComponentNode node, ParamSet paramSet, ScriptState scriptState, byte dummy) {
        node.lightCount = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] * -375849589;
        StringCipher.markWidgetVisible(node, -369379927);
    }
}
