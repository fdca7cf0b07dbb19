/*
 * A SourceKind whose read hooks each give the integer -1 for an EMPTY entry type and otherwise the
 * entry type's default. Because readValue in SourceKind calls readPacked when the cache manager is
 * enabled, KIND_8 yields -1 there for EMPTY entries.
 */
package com.allabex;

final class SentinelSourceKind extends SourceKind {
    @Override
    Object readPlain(CacheManager cacheManager) {
        // The -1 is autoboxed to an Integer, so callers receive an Object like the other hooks
        // return.
        if (cacheManager.entryType == EntryType.EMPTY)
            return -1;
        return cacheManager.entryType.getDefault(-1841245661);
    }

    @Override
    Object readPacked(CacheManager cacheManager, int dummy) {
        if (cacheManager.entryType == EntryType.EMPTY)
            return -1;
        return cacheManager.entryType.getDefault(-98388993);
    }

    @Override
    Object readTagged(CacheManager cacheManager) {
        if (cacheManager.entryType == EntryType.EMPTY)
            return -1;
        return cacheManager.entryType.getDefault(-989600322);
    }

    SentinelSourceKind(PlayerState source, int index, boolean primaryFlag, boolean secondaryFlag) {
        super(source, index, primaryFlag, secondaryFlag);
    }

    @Override
    Object readRaw(CacheManager cacheManager) {
        if (cacheManager.entryType == EntryType.EMPTY)
            return -1;
        return cacheManager.entryType.getDefault(-913685440);
    }

    @Override
    Object readIndexed(CacheManager cacheManager) {
        if (cacheManager.entryType == EntryType.EMPTY)
            return -1;
        return cacheManager.entryType.getDefault(151186824);
    }
}
