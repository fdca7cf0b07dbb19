/*
 * Manages a table of per-archive OnDemandRequester objects built from a SignedIndex fetched from
 * the entry cache with the pair (255, 255). The constructor starts that fetch; tryLoadIndex or
 * loadIndex polls it and, once the data arrives, parses the index and sizes or updates the table.
 * Requesters are created lazily on first request and reused afterwards. Refresh passes drive every
 * requester and, once per index load, fetch a second index through assetRequests and mark each
 * on-demand requester by whether its group data matches that second index.
 */
package com.allabex;

import java.math.BigInteger;

public class ResourceCache2 {

    AbstractEntryCache entryCache;
    /**
     * Indexed by archive id and sized to the index length on the first index load; slots stay null
     * until a requester is created.
     */
    OnDemandRequester[] entries;
    /**
     * True once the second index has been fetched and applied; each index load resets it so the
     * refresh runs again.
     */
    boolean refreshed = false;
    AssetRequestManager assetRequests;
    /**
     * Null until the index loads; the requester lookups throw RuntimeException while it is null.
     */
    SignedIndex index;
    MessageQueue messageQueue;
    /**
     * Second index built from pendingRefreshEntry data; stays null if parsing it throws.
     */
    SignedIndex pendingIndex;
    StreamFileRequest pendingRefreshEntry;
    CacheFileRequest pendingIndexEntry;
    /**
     * Both big integers are handed to every SignedIndex this class builds.
     */
    BigInteger publicExponent;
    BigInteger modulus;

    /**
     * Throws RuntimeException when no index is loaded or archive is out of range. A filled slot is
     * returned as is, so the other arguments have no effect for it; otherwise a requester is built
     * from the index entry, given assetRequests only when isOnDemand is set, and stored.
     */
    OnDemandRequester getOrCreateEntry(int archive, CacheOwner cacheOwner, CacheOwner loadingPriority, boolean flag, boolean isOnDemand) {
        if (index == null) {
            throw new RuntimeException();
        }
        if (archive < 0 || archive >= entries.length) {
            throw new RuntimeException();
        }
        if (null != entries[archive]) {
            return entries[archive];
        }
        PackedEntry entry = index.entries[archive];
        OnDemandRequester created = new OnDemandRequester(archive, cacheOwner, loadingPriority, entryCache, isOnDemand ? assetRequests : null, messageQueue, entry.slot * 1951618481, entry.digest, -2041250139 * entry.extra, flag, entry.flags * 1750379667);
        entries[archive] = created;
        // If a second index is present, a new on-demand requester is marked by whether its data
        // matches it; with isOnDemand false no match is done and the requester gets no
        // assetRequests.
        if (null != pendingIndex && isOnDemand) {
            PackedEntry entry2 = pendingIndex.entries[archive];
            entries[archive].setRequesterActiveTimed(entries[archive].isSameGroupData(entry2.slot * 1951618481, entry2.hash, entry2.extra * -2041250139, 1750379667 * entry2.flags, 871465345), -936616636);
        }
        return created;
    }

    /**
     * Hands the caller's flag on as isOnDemand, while the requester's own flag is fixed to true.
     */
    public OnDemandRequester getEntry(int archive, CacheOwner cacheOwner, CacheOwner loadingPriority, boolean flag) {
        return getOrCreateEntryWithSeed(archive, cacheOwner, loadingPriority, true, flag, 1756836045);
    }

    /**
     * Same delegation as getEntry; the short argument is not passed on.
     */
    public OnDemandRequester getEntryChecked(int archive, CacheOwner cacheOwner, CacheOwner loadingPriority, boolean flag, short dummy) {
        return getOrCreateEntryWithSeed(archive, cacheOwner, loadingPriority, true, flag, 1164260055);
    }

    /**
     * Starts the index fetch at once unless the persistent cache is full, in which case
     * tryLoadIndex or loadIndex starts it later; the second index fetch starts only when
     * assetRequests is not null.
     */
    public ResourceCache2(AbstractEntryCache entryCache, AssetRequestManager assetRequests, MessageQueue messageQueue, BigInteger publicExponent, BigInteger modulus) {
        this.entryCache = entryCache;
        this.assetRequests = assetRequests;
        this.messageQueue = messageQueue;
        this.publicExponent = publicExponent;
        this.modulus = modulus;
        if (!this.entryCache.isPersistentFull(-102198072)) {
            pendingIndexEntry = this.entryCache.addEntry(255, 255, (byte)0, true, (byte)29);
        }
        if (null != this.assetRequests) {
            pendingRefreshEntry = this.assetRequests.requestGlobalAssetRetry(-595040601);
        }
    }

    /**
     * Every requester first updates its requested files, then every one processes requests, so
     * none processes before all have updated. Without an index the pass only polls loadIndex.
     * Otherwise, with assetRequests present, the second index is requested on one pass and applied
     * on the first later pass that finds it no longer pending.
     */
    public void refreshEntries(int dummy) {
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            if (null != entries[i]) {
                entries[i].updateRequestedFilesFor(-1811662951);
            }
        }
        for (int i = 0; i < entries.length; i++) {
            if (null != entries[i]) {
                entries[i].processRequests((byte)10);
            }
        }
        if (null == index) {
            loadIndex(-825519739);
        } else if (assetRequests != null && !refreshed) {
            if (pendingRefreshEntry == null) {
                pendingRefreshEntry = assetRequests.requestGlobalAssetRetry(-713076858);
            } else if (!pendingRefreshEntry.pending) {
                byte[] indexData = pendingRefreshEntry.getData(813421258);
                try {
                    // Any exception while parsing or matching lands in the catch, including an
                    // index shorter than entries, which overflows pendingIndex.entries[i]; every
                    // on-demand requester then gets false, even one set true before the throw.
                    pendingIndex = new SignedIndex(new Buffer(indexData), publicExponent, modulus);
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i] && entries[i].hasOnDemandRequester(-455017658)) {
                            PackedEntry entry = pendingIndex.entries[i];
                            entries[i].setRequesterActiveTimed(entries[i].isSameGroupData(1951618481 * entry.slot, entry.hash, -2041250139 * entry.extra, 1750379667 * entry.flags, 1231073112), -1803851960);
                        }
                    }
                } catch (Exception e) {
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i] && entries[i].hasOnDemandRequester(-1535833743)) {
                            entries[i].setRequesterActiveTimed(false, 659486858);
                        }
                    }
                }
                // Clearing the request and setting refreshed makes this a one-time step until the
                // next index load resets refreshed.
                pendingRefreshEntry = null;
                refreshed = true;
            }
        }
    }

    /**
     * Returns false while the fetch cannot start because the persistent cache is full, or while it
     * is pending. On arrival the index is parsed, and parse exceptions reach the caller here,
     * unlike in the refresh pass. A first load allocates the table; a later one replaces each
     * existing requester's group data and sets false on the on-demand ones.
     */
    public boolean tryLoadIndex() {
        if (index != null) {
            return true;
        } else {
            if (pendingIndexEntry == null) {
                if (entryCache.isPersistentFull(1736817870)) {
                    return false;
                }
                pendingIndexEntry = entryCache.addEntry(255, 255, (byte)0, true, (byte)20);
            }
            if (pendingIndexEntry.pending) {
                return false;
            } else {
                byte[] indexData = pendingIndexEntry.getData(813421258);
                Buffer buffer = new Buffer(indexData);
                index = new SignedIndex(buffer, publicExponent, modulus);
                if (null == entries) {
                    entries = new OnDemandRequester[index.entries.length];
                } else {
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i]) {
                            PackedEntry entry = index.entries[i];
                            entries[i].replaceGroupData(entry.slot * 1951618481, entry.hash, entry.extra * -2041250139, 1750379667 * entry.flags, 1598054888);
                            if (entries[i].hasOnDemandRequester(-286707402)) {
                                entries[i].setRequesterActiveTimed(false, 1142404528);
                            }
                        }
                    }
                }
                // Lets the next refresh pass fetch the second index again and compare against the
                // new index.
                refreshed = false;
                return true;
            }
        }
    }

    /**
     * Same steps as tryLoadIndex; the refresh passes call this one while no index is loaded.
     */
    public boolean loadIndex(int dummy) {
        if (index != null) {
            return true;
        } else {
            if (pendingIndexEntry == null) {
                if (entryCache.isPersistentFull(-264583575)) {
                    return false;
                }
                pendingIndexEntry = entryCache.addEntry(255, 255, (byte)0, true, (byte)-14);
            }
            if (pendingIndexEntry.pending) {
                return false;
            } else {
                byte[] indexData = pendingIndexEntry.getData(813421258);
                Buffer buffer = new Buffer(indexData);
                index = new SignedIndex(buffer, publicExponent, modulus);
                if (null == entries) {
                    entries = new OnDemandRequester[index.entries.length];
                } else {
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i]) {
                            PackedEntry entry = index.entries[i];
                            entries[i].replaceGroupData(entry.slot * 1951618481, entry.hash, entry.extra * -2041250139, 1750379667 * entry.flags, 1180245210);
                            if (entries[i].hasOnDemandRequester(2076000069)) {
                                entries[i].setRequesterActiveTimed(false, 2049920377);
                            }
                        }
                    }
                }
                refreshed = false;
                return true;
            }
        }
    }

    /**
     * Same lookup and creation as getOrCreateEntry.
     */
    OnDemandRequester createEntry(int archive, CacheOwner cacheOwner, CacheOwner loadingPriority, boolean flag, boolean isOnDemand) {
        if (index == null) {
            throw new RuntimeException();
        }
        if (archive < 0 || archive >= entries.length) {
            throw new RuntimeException();
        }
        if (null != entries[archive]) {
            return entries[archive];
        }
        PackedEntry entry = index.entries[archive];
        OnDemandRequester created = new OnDemandRequester(archive, cacheOwner, loadingPriority, entryCache, isOnDemand ? assetRequests : null, messageQueue, entry.slot * 1951618481, entry.digest, -2041250139 * entry.extra, flag, entry.flags * 1750379667);
        entries[archive] = created;
        if (null != pendingIndex && isOnDemand) {
            PackedEntry entry2 = pendingIndex.entries[archive];
            entries[archive].setRequesterActiveTimed(entries[archive].isSameGroupData(entry2.slot * 1951618481, entry2.hash, entry2.extra * -2041250139, 1750379667 * entry2.flags, 356500973), 609534837);
        }
        return created;
    }

    /**
     * Same pass as refreshEntries.
     */
    public void refreshEntriesB() {
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            if (null != entries[i]) {
                entries[i].updateRequestedFilesFor(-1097723828);
            }
        }
        for (int i = 0; i < entries.length; i++) {
            if (null != entries[i]) {
                entries[i].processRequests((byte)59);
            }
        }
        if (null == index) {
            loadIndex(-1642730037);
        } else if (assetRequests != null && !refreshed) {
            if (pendingRefreshEntry == null) {
                pendingRefreshEntry = assetRequests.requestGlobalAssetRetry(1989597585);
            } else if (!pendingRefreshEntry.pending) {
                byte[] indexData = pendingRefreshEntry.getData(813421258);
                try {
                    pendingIndex = new SignedIndex(new Buffer(indexData), publicExponent, modulus);
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i] && entries[i].hasOnDemandRequester(-1860476528)) {
                            PackedEntry entry = pendingIndex.entries[i];
                            entries[i].setRequesterActiveTimed(entries[i].isSameGroupData(1951618481 * entry.slot, entry.hash, -2041250139 * entry.extra, 1750379667 * entry.flags, -755730809), -880953677);
                        }
                    }
                } catch (Exception e) {
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i] && entries[i].hasOnDemandRequester(-704572545)) {
                            entries[i].setRequesterActiveTimed(false, 951429091);
                        }
                    }
                }
                pendingRefreshEntry = null;
                refreshed = true;
            }
        }
    }

    /**
     * Same lookup and creation as getOrCreateEntry; getEntry and getEntryChecked both reach the
     * table through here.
     */
    OnDemandRequester getOrCreateEntryWithSeed(int archive, CacheOwner cacheOwner, CacheOwner loadingPriority, boolean flag, boolean isOnDemand, int seed) {
        if (index == null) {
            throw new RuntimeException();
        }
        if (archive < 0 || archive >= entries.length) {
            throw new RuntimeException();
        }
        if (null != entries[archive]) {
            return entries[archive];
        }
        PackedEntry entry = index.entries[archive];
        OnDemandRequester created = new OnDemandRequester(archive, cacheOwner, loadingPriority, entryCache, isOnDemand ? assetRequests : null, messageQueue, entry.slot * 1951618481, entry.digest, -2041250139 * entry.extra, flag, entry.flags * 1750379667);
        entries[archive] = created;
        if (null != pendingIndex && isOnDemand) {
            PackedEntry entry2 = pendingIndex.entries[archive];
            entries[archive].setRequesterActiveTimed(entries[archive].isSameGroupData(entry2.slot * 1951618481, entry2.hash, entry2.extra * -2041250139, 1750379667 * entry2.flags, -1129600841), 513385475);
        }
        return created;
    }

    /**
     * Same pass as refreshEntries.
     */
    public void refreshEntriesC() {
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            if (null != entries[i]) {
                entries[i].updateRequestedFilesFor(-1551108669);
            }
        }
        for (int i = 0; i < entries.length; i++) {
            if (null != entries[i]) {
                entries[i].processRequests((byte)72);
            }
        }
        if (null == index) {
            loadIndex(558904118);
        } else if (assetRequests != null && !refreshed) {
            if (pendingRefreshEntry == null) {
                pendingRefreshEntry = assetRequests.requestGlobalAssetRetry(736361131);
            } else if (!pendingRefreshEntry.pending) {
                byte[] indexData = pendingRefreshEntry.getData(813421258);
                try {
                    pendingIndex = new SignedIndex(new Buffer(indexData), publicExponent, modulus);
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i] && entries[i].hasOnDemandRequester(-1591102014)) {
                            PackedEntry entry = pendingIndex.entries[i];
                            entries[i].setRequesterActiveTimed(entries[i].isSameGroupData(1951618481 * entry.slot, entry.hash, -2041250139 * entry.extra, 1750379667 * entry.flags, -142802305), 737465030);
                        }
                    }
                } catch (Exception e) {
                    for (int i = 0; i < entries.length; i++) {
                        if (null != entries[i] && entries[i].hasOnDemandRequester(-1272846628)) {
                            entries[i].setRequesterActiveTimed(false, 31059080);
                        }
                    }
                }
                pendingRefreshEntry = null;
                refreshed = true;
            }
        }
    }

    static int instanceCount = 0;

    static final void scriptPopInt(ScriptState state, short dummy) {
        // Passes the int stack value to ScriptOps10.setStartTime.
        ScriptOps10.setStartTime(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (short) 896);
    }

    static final void scriptInvokeComponent(ScriptState c, int dummy) {
        // Picks the secondary or primary bounds by useSecondary and runs the string op on that
        // component with its paramSet.
        Bounds bounds = c.useSecondary ? c.secondaryBounds : c.primaryBounds;
        HuffmanCodec.executeStringOp(bounds.component, bounds.paramSet, c, (byte) -100);
    }
}
