/*
 * Keeps a newest-first list of at most MAX_ENTRIES TimestampedEntry objects. Each add shifts the
 * older entries one slot toward the end and places the new entry at index 0. Once the array is
 * full, the entry pushed off the end is unlinked and reinitialized instead of replaced. The
 * getters use the stored count to bound index lookups. Two static routines write a fixed set of
 * settings values and clear the active interaction entry.
 */
package com.allabex;

public class Registry {

    /**
     * Slot 0 holds the newest entry. The getters hand out only indexes below the decoded
     * entryCount.
     */
    TimestampedEntry[] entries;

    static final int MAX_ENTRIES = 100;

    /**
     * Stored in scaled form; every read multiplies it by the same constant before comparing or
     * returning it.
     */
    int entryCount;

    static DefinitionCache3_Sub2 cache;

    Registry() {
        this.entries = new TimestampedEntry[MAX_ENTRIES];
    }

    // Shifts existing entries down one slot and reuses the last slot's object when present.
    TimestampedEntry addEntry(int id, int group, String name, String value, String key, String label, String tag, int flags, SceneFlag options) {
        // Captured before the shift, because the shift overwrites the last slot when the array is
        // full. This object is then reused as the new entry.
        TimestampedEntry sub = this.entries[MAX_ENTRIES - 1];
        for (int index = this.entryCount * -1533139191; index > 0; index--) {
            // With a full array the count equals MAX_ENTRIES, and writing at index MAX_ENTRIES
            // would run past the array, so that step is skipped. With a count of 3, slots 3, 2 and
            // 1 take the values of slots 2, 1 and 0.
            if (index != MAX_ENTRIES) {
                this.entries[index] = this.entries[index - 1];
            }
        }
        if (null == sub) {
            // The constructor takes tag and flags before label, unlike this method's parameter
            // order.
            sub = new TimestampedEntry(id, group, name, value, key, tag, flags, label, options);
        } else {
            // Both unlink calls run before reinitialize refills the reused object with the new
            // values.
            sub.unlink(-2097202814);
            sub.unlinkWithCode(602240707);
            sub.reinitialize(id, group, name, value, key, tag, flags, label, options, (byte) 68);
        }
        this.entries[0] = sub;
        // The count changes only while it is below MAX_ENTRIES. At the cap it stays put, and the
        // recycled entry takes the place of the oldest one.
        if (-1533139191 * this.entryCount < MAX_ENTRIES) {
            this.entryCount -= 2022992071;
        }
        return sub;
    }

    TimestampedEntry getEntryAt(int index, int unused) {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        if (index >= 0 && index < this.entryCount * -1533139191) {
            return this.entries[index];
        }
        return null;
    }

    int getEntryCount(int unused) {
        return this.entryCount * -1533139191;
    }

    TimestampedEntry getEntryAtIndex(int index) {
        if (index >= 0 && index < this.entryCount * -1533139191) {
            return this.entries[index];
        }
        return null;
    }

    /**
     * Same steps as addEntry; the trailing byte is not read.
     */
    TimestampedEntry addEntryWithFlag(int id, int group, String name, String value, String key, String label, String tag, int flags, SceneFlag options, byte unused) {
        TimestampedEntry sub = this.entries[MAX_ENTRIES - 1];
        for (int index = this.entryCount * -1533139191; index > 0; index--) {
            if (index != MAX_ENTRIES) {
                this.entries[index] = this.entries[index - 1];
            }
        }
        if (null == sub) {
            sub = new TimestampedEntry(id, group, name, value, key, tag, flags, label, options);
        } else {
            sub.unlink(-2116093811);
            sub.unlinkWithCode(602240707);
            sub.reinitialize(id, group, name, value, key, tag, flags, label, options, (byte) 44);
        }
        this.entries[0] = sub;
        if (-1533139191 * this.entryCount < MAX_ENTRIES) {
            this.entryCount -= 2022992071;
        }
        return sub;
    }

    int getEntryCountAlt() {
        return this.entryCount * -1533139191;
    }

    /**
     * Writes fixed values to a list of settings options, then applies the CPU mode and render
     * flags, marks the scene renderer for reset and sets client.uiReset. The render context is
     * released only when one exists with depth enabled and is active, and this happens before the
     * toolkit option is written.
     */
    public static void resetUiState(int unused) {
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.textureQualityOption, 2, -593441434);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.lightingDetailOption, 2, -681622187);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.waterDetailOption, 1, -1344414226);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.fogOption, 1, -978888168);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.antiAliasingOption, 1, -1300428611);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.particlesOption, 1, -1833895225);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.groundDecorationOption, 1, -721447329);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.groundBlendingOption, 1, -862650417);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.removeRoofsOption, 1, -1392270176);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.texturesOption, 1, -1903735030);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.bloomOption, 0, -1838979264);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.buildAreaOption, 1, -1635664576);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.characterShadowsOption, 0, -1780707483);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.sceneryShadowsOption, 0, -1873638324);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flickeringOption, 1, -1329808312);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, -1198122555 * ScreenSize.screen0.id, -759725744);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.backgroundAnimationOption, 0, -1779764799);
        if (null != Renderer.renderContext && Renderer.renderContext.isDepthEnabled() && Renderer.renderContext.isActive()) {
            Renderer.renderContext.release();
        }
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.toolkitOption, 1, -1574954719);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.cpuUsageOption, 1, -2047674087);
        ParamStore.applyCpuMode(-177921259);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.graphicsPresetOption, 1, -582751873);
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.displayModeOption, 3, -1319659669);
        SequenceResourceCache.applyRenderFlags(133093085);
        client.world.getSceneRenderer((byte) -48).markReset(-498165804);
        client.uiReset = true;
    }

    /**
     * Does nothing when no entry is active. Otherwise it clears the entry and passes the rectangle
     * built from the four scaled values to markDirtyRects.
     */
    static void clearPendingDialog(int unused) {
        if (null == InteractionState.activeEntry) {
            return;
        }
        InteractionState.activeEntry = null;
        ByteReader.markDirtyRects(-512820433 * InteractionState.clanY, -1953462967 * CameraPacketSender.pendingCount, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, 1521518452);
    }
}
