/*
 * Implements Listener2 by ignoring the focus, status and visibility callbacks and turning three
 * event callbacks into SceneLayer.createEvent objects appended to the shared
 * RenderQueueHolder.queue under that queue's lock. Static script operations read from and write to
 * a ScriptState's int and object stacks: they push values, convert or concatenate strings, and run
 * widget or logout steps. loadDefinition caches decoded entries in NameNormalizer.cache by id, and
 * packBits combines a lookup value with a bit position.
 */
package com.allabex;

final class QueuedInputSink implements Listener2 {
    @Override
    public void onFocusChanged(boolean focused) {
    }

    @Override
    public void onStatusChange(boolean focused, int arg1) {
    }

    @Override
    public void queueEventA(int packed, int arg1, int arg2) {
        // Split the packed value into its upper and lower 16 bits
        int hi = (packed << -225379264) >> 16;
        int lo = packed & 0xffff;

        // All three producers lock the queue object itself, so any code that drains it must lock
        // the same object.
        synchronized (RenderQueueHolder.queue) {
            RenderQueueHolder.queue.add(SceneLayer.createEvent(hi, lo, arg1, arg2, -182132305));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onPingResult(int packed, int arg1, int arg2, int arg3) {
        // Same split as queueEventA; arg3 is not passed on.
        int hi = (packed << -1790039296) >> 16;
        int lo = packed & 0xffff;

        synchronized (RenderQueueHolder.queue) {
            RenderQueueHolder.queue.add(SceneLayer.createEvent(hi, lo, arg1, arg2, -1299766709));
        }
    }

    @Override
    public void queueEventC(int packed, int arg1, int arg2) {
        int hi = (packed << -539853568) >> 16;
        int lo = packed & 0xffff;

        synchronized (RenderQueueHolder.queue) {
            RenderQueueHolder.queue.add(SceneLayer.createEvent(hi, lo, arg1, arg2, -988576256));
        }
    }

    static final void executeWidgetOpA(ScriptState state, short unused) {
        // useSecondary decides which Bounds supplies the component and paramSet.
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;

        UiStateHelper.updateWidgetState(bounds.component, bounds.paramSet, state, -843964119);
    }

    static final void opReadSkillLevel(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CipherUtils.cipherState.cipher.nextValue(-1588109495);
    }

    static final void opConcatStrings(ScriptState state, int unused) {
        // Pops two strings and pushes their concatenation
        state.objectStackSize -= 979020262;
        // The subtracted constant is twice the one added back, matching two values taken and one
        // stored; a comes from the lower slot, so the result is a followed by b.
        String a = (String) state.objectStack[717743163 * state.objectStackSize];
        String b = (String) state.objectStack[1 + 717743163 * state.objectStackSize];

        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = a + b;
    }

    static final void opIntToString(ScriptState state, int unused) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];

        // Integer.toString gives decimal digits with a leading minus sign for negatives, for
        // example -42 becomes "-42".
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = Integer.toString(value);
    }

    static final void opReadPlayerRank(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.stats.getCount(2114535302);
    }

    static final void opLogoutCleanup(ScriptState state, byte unused) {
        // Runs the logout steps in order: reset widget state, clear the cache, flush the pending
        // queue, preload sprite data, and finally clear busy.
        NetworkStatus.resetWidgetState(true, -329302461);
        ModelCache4.clearCacheOnDemand((byte) 0);
        client.pendingQueue.flush(-759460095);
        SpriteBatchShader.preloadSpriteData((byte) -61);
        client.busy = false;
    }

    public static int packBits(int value, int start, int end, byte unused) {
        // Shift binds tighter than |, so only the lookup result is moved up by start before the
        // OR. With start 3 and end 5 the lookup receives width 3 and its result is shifted left by
        // 3.
        return value | ConnectionState3.lookupTableValue(end - start + 1, (short) 22175) << start;
    }

    public static CacheEntry loadDefinition(GameClock archive, int id, int unused) {
        // On a cache hit nothing is loaded; on a miss the entry is built either by the sprite
        // loader or from the archive's raw file bytes, then stored under id for later calls.
        CacheEntry entry = (CacheEntry) NameNormalizer.cache.get(id);

        if (entry == null) {
            if (ChatCheck.useSpriteLoader) {
                entry = WidgetDefinition.spriteLoader.loadSprite(SpriteDecoder.loadFirstSprite(archive, id), true);
            } else {
                entry = ClientSetup.createSpriteFromBytes(archive.getSingleFile(id, 1002681613), 1165777265);
            }

            NameNormalizer.cache.put(entry, id);
        }

        return entry;
    }

    static final void executeWidgetOpB(ScriptState state, int unused) {
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;

        // Chooses the Bounds the same way as executeWidgetOpA but applies the string operation.
        ExperienceTable.applyStringScriptOp(bounds.component, bounds.paramSet, state, (short) 10240);
    }
}
