package com.allabex;

/**
 * Provides two locked caches for an EntryFactory subclass: entryCache maps indices to
 * AnimationSkeleton entries, and queueCache maps ids to EntryLoader entries. Every acquire method
 * looks up an entry under that cache's own lock, creates and stores one when it is absent, then
 * asks it to load, returning null until loading succeeds. The other instance methods lock
 * queueCache to expire, clear or release its contents. The constructor hands the archive stores to
 * two other holders, and static script operations push hit coordinates, a camera payload, a
 * feature flag and a login state value.
 */
public abstract class ResourceCache implements EntryFactory {
    ObjectCache entryCache;
    /**
     * Each cache object is also the monitor for all access to it, so any code touching a cache
     * must synchronize on that same object.
     */
    ObjectCache queueCache = new ObjectCache(100);
    Slots factory;

    void dequeue(int maxSize) {
        synchronized (queueCache) {
            // The argument is passed straight through as the age threshold.
            queueCache.expireOlderThan(maxSize, -577438306);
        }
    }

    AnimationSkeleton acquireEntry(int index, int dummy) {
        AnimationSkeleton entry;
        synchronized (entryCache) {
            entry = (AnimationSkeleton) entryCache.get(index);
            if (null == entry) {
                // The new entry is stored before loading, so an entry whose tryLoadC fails stays
                // cached and is retried by the next call.
                entry = new AnimationSkeleton(index);
                entryCache.put(entry, index);
            }
            // Returns null while loading is incomplete, so callers must check for null.
            if (!entry.tryLoadC(-1967976215))
                return null;
        }
        return entry;
    }

    /**
     * Behaves like acquireEntry; only the constant passed to tryLoadC differs.
     */
    AnimationSkeleton acquireEntryChecked(int index) {
        AnimationSkeleton entry;
        synchronized (entryCache) {
            entry = (AnimationSkeleton) entryCache.get(index);
            if (null == entry) {
                entry = new AnimationSkeleton(index);
                entryCache.put(entry, index);
            }
            if (!entry.tryLoadC(126349310))
                return null;
        }
        return entry;
    }

    void clearQueue(int maxSize) {
        synchronized (queueCache) {
            queueCache.clear(-1812654488);
        }
    }

    void removeQueued(int maxSize, int index) {
        synchronized (queueCache) {
            queueCache.expireOlderThan(maxSize, 1979211002);
        }
    }

    ResourceCache(Slots factory, GameClock spriteStore, GameClock fontStore, GameClock otherStore) {
        entryCache = new ObjectCache(100);
        this.factory = factory;
        // spriteStore and otherStore go to EntryTable2, and fontStore and otherStore go to
        // SceneFlags, so both holders share otherStore.
        EntryTable2.setArchives(spriteStore, otherStore, 2, (byte) 83);
        SceneFlags.setArchiveStores(fontStore, otherStore, -145402655);
    }

    /**
     * Follows the same get, create, store and load steps as acquireEntry, but on queueCache, with
     * EntryLoader and loadEntriesFor.
     */
    EntryLoader acquireFontEntry(int fontId) {
        EntryLoader entry;
        synchronized (queueCache) {
            entry = (EntryLoader) queueCache.get(fontId);
            if (entry == null) {
                entry = new EntryLoader(fontId);
                queueCache.put(entry, fontId);
            }
            if (!entry.loadEntriesFor(-1415065758))
                return null;
        }
        return entry;
    }

    EntryLoader acquireFontEntryChecked(int fontId) {
        EntryLoader entry;
        synchronized (queueCache) {
            entry = (EntryLoader) queueCache.get(fontId);
            if (entry == null) {
                entry = new EntryLoader(fontId);
                queueCache.put(entry, fontId);
            }
            if (!entry.loadEntriesFor(-498490237))
                return null;
        }
        return entry;
    }

    AnimationSkeleton acquireSpriteEntry(int index) {
        AnimationSkeleton entry;
        synchronized (entryCache) {
            entry = (AnimationSkeleton) entryCache.get(index);
            if (null == entry) {
                entry = new AnimationSkeleton(index);
                entryCache.put(entry, index);
            }
            if (!entry.tryLoadC(-824791151))
                return null;
        }
        return entry;
    }

    AnimationSkeleton acquireSpriteEntryChecked(int index) {
        AnimationSkeleton entry;
        synchronized (entryCache) {
            entry = (AnimationSkeleton) entryCache.get(index);
            if (null == entry) {
                entry = new AnimationSkeleton(index);
                entryCache.put(entry, index);
            }
            if (!entry.tryLoadC(-734082397))
                return null;
        }
        return entry;
    }

    void flushQueue(short sentinel) {
        synchronized (queueCache) {
            // releaseReferenced runs under the queue lock, so it cannot interleave with an acquire
            // on the same cache.
            queueCache.releaseReferenced(-1140228700);
        }
    }

    void clearAllQueued() {
        synchronized (queueCache) {
            // Empties queueCache; later acquires recreate their entries and load them again.
            queueCache.clear(-1675373943);
        }
    }

    void clearAllQueuedAlt() {
        synchronized (queueCache) {
            queueCache.clear(-1253453468);
        }
    }

    EntryLoader acquireLabelEntry(int labelId, int dummy) {
        EntryLoader entry;
        synchronized (queueCache) {
            entry = (EntryLoader) queueCache.get(labelId);
            if (entry == null) {
                entry = new EntryLoader(labelId);
                queueCache.put(entry, labelId);
            }
            if (!entry.loadEntriesFor(1172624985))
                return null;
        }
        return entry;
    }

    void removeQueuedAt(int labelId) {
        synchronized (queueCache) {
            // labelId is used as the expiry threshold.
            queueCache.expireOlderThan(labelId, 245127459);
        }
    }

    void flushQueueAll() {
        synchronized (queueCache) {
            queueCache.releaseReferenced(-1140228700);
        }
    }

    static final void pushSpriteHit(ScriptState scriptstate, int i) {
        // With no active node, or a failed lookup, the method still pushes -1 twice, so the stack
        // always grows by exactly two.
        MapArea flagentry = (BufferPool2.getActiveNode(286194513));
        if (null != flagentry) {
            // The query point is each shared value plus its offset; on success results[1] is
            // pushed, then results[2], and results[0] is not pushed.
            if (flagentry.fillFlagsAt((-2041190665 * NewsLoader.sharedValue
                    + ActiveSpellHolder.offsetX), (ModeEnum.count * 1537852585 + ActiveSpellHolder.offsetY),
                    CachedTableG.results, -951261168)) {
                scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = CachedTableG.results[1];
                scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = CachedTableG.results[2];
            } else {
                scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = -1;
                scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = -1;
            }
        } else {
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = -1;
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = -1;
        }
    }

    static final void pushSceneState(ScriptState scriptstate, byte dummy) {
        // Throws unless the camera is in SCRIPTED mode, before anything is pushed.
        if (TileScanner.camera.getMode((short) 6111) != DragController.SCRIPTED)
            throw new RuntimeException();
        scriptstate.objectStack[(scriptstate.objectStackSize += 489510131) * 717743163 - 1] = (TileScanner.camera
                .getPayload((short) -24837));
    }

    static final void pushFlag(ScriptState scriptstate, int i) {
        // Pushes 1 only when the option is on and the render context reports support, otherwise 0.
        scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = ((CacheManager.settingsStore.toggleOption
                .isEnabled(-1144137868)) && Renderer.renderContext.isSupported()) ? 1 : 0;
    }

    static final void pushVersion(ScriptState scriptstate, int i) {
        // Pushes the value of the resolved login state.
        scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = (ExperienceTable
                .resolveLoginStateOrDefault(-138669766).getValue());
    }
}
