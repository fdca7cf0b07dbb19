/*
 * Defines eleven shared SourceKind instances, each pairing a PlayerState with an index, where some
 * are subclasses that override the read hooks. readValue and its variants use readPacked when the
 * CacheManager is enabled and otherwise return the entry type's default, so a subclass's
 * readPacked decides the value for enabled managers. The static helpers read process, camera,
 * sound and definition state for scripts.
 */
package com.allabex;

public class SourceKind implements Identifiable {
    static SourceKind KIND_4;
    public static SourceKind KIND_7;
    public static SourceKind KIND_5;
    public static SourceKind KIND_6;
    public static SourceKind KIND_9;
    public static SourceKind KIND_0
            = new PlainSourceKind(PlayerState.SOURCE_0, 0, true, true);
    static SourceKind KIND_3;
    public static SourceKind KIND_1;
    static SourceKind KIND_8;
    static SourceKind KIND_10;
    public static SourceKind KIND_2;

    int index;

    @Override
    public int getIndex() {
        // getIndex and getId return the same unscaled index.
        return -1760932933 * index;
    }

    PlayerState source;

    public final PlayerState getSource(int dummy) {
        return source;
    }

    @Override
    public int getId() {
        return -1760932933 * index;
    }

    SourceKind(PlayerState source, int index, boolean primaryFlag, boolean secondaryFlag) {
        this.source = source;
        // Only source and index are stored; the two boolean flags do not reach any field.
        this.index = -514277005 * index;
    }

    static {
        KIND_1 = new IndexedSourceKind(PlayerState.SOURCE_1, 1, false, true);
        KIND_2 = new PackedSourceKind(PlayerState.SOURCE_2, 2, true, true);
        KIND_3 = new TaggedSourceKind(PlayerState.SOURCE_3, 3, false, false);
        KIND_4 = new SourceKind(PlayerState.SOURCE_4, 4, false, false);
        KIND_5 = new SourceKind(PlayerState.SOURCE_5, 5, true, true);
        KIND_6 = new SourceKind(PlayerState.SOURCE_6, 6, true, true);
        KIND_7 = new SourceKind(PlayerState.SOURCE_7, 7, true, false);
        KIND_8 = new SentinelSourceKind(PlayerState.SOURCE_8, 8, false, false);
        KIND_9 = new SourceKind(PlayerState.SOURCE_9, 9, false, true);
        KIND_10 = new SourceKind(PlayerState.SOURCE_10, 10, false, false);
    }

    Object readPacked(CacheManager cacheManager, int dummy) {
        return cacheManager.entryType.getDefault(-1244960212);
    }

    Object readPlain(CacheManager cacheManager) {
        return cacheManager.entryType.getDefault(-1196173722);
    }

    public static SourceKind[] allKinds(byte dummy) {
        // The array is in a fixed order that is not by index, with KIND_4 first and KIND_0 ninth,
        // so positions in it do not equal getIndex values.
        return (new SourceKind[]{KIND_4, KIND_7, KIND_5, KIND_6, KIND_9,
                KIND_3, KIND_8, KIND_10, KIND_0, KIND_1,
                KIND_2});
    }

    Object readTagged(CacheManager cacheManager) {
        return cacheManager.entryType.getDefault(-988934144);
    }

    Object readIndexed(CacheManager cacheManager) {
        return cacheManager.entryType.getDefault(-54150787);
    }

    public Object readValue(CacheManager cacheManager) {
        // When enabled, the result comes from the readPacked hook, so subclasses such as
        // SentinelSourceKind can replace it.
        if (cacheManager.enabled)
            return readPacked(cacheManager, 1250427678);
        return cacheManager.entryType.getDefault(12089778);
    }

    Object readRaw(CacheManager cacheManager) {
        return cacheManager.entryType.getDefault(-170943295);
    }

    public static SourceKind[] allKindsB() {
        return (new SourceKind[]{KIND_4, KIND_7, KIND_5, KIND_6, KIND_9,
                KIND_3, KIND_8, KIND_10, KIND_0, KIND_1,
                KIND_2});
    }

    public static SourceKind[] allKindsC() {
        return (new SourceKind[]{KIND_4, KIND_7, KIND_5, KIND_6, KIND_9,
                KIND_3, KIND_8, KIND_10, KIND_0, KIND_1,
                KIND_2});
    }

    public static SourceKind[] allKindsD() {
        return (new SourceKind[]{KIND_4, KIND_7, KIND_5, KIND_6, KIND_9,
                KIND_3, KIND_8, KIND_10, KIND_0, KIND_1,
                KIND_2});
    }

    public static SourceKind[] allKindsE() {
        return (new SourceKind[]{KIND_4, KIND_7, KIND_5, KIND_6, KIND_9,
                KIND_3, KIND_8, KIND_10, KIND_0, KIND_1,
                KIND_2});
    }

    public final PlayerState getSourceType() {
        return source;
    }

    public Object readValueIndexed(CacheManager cacheManager, int dummy) {
        if (cacheManager.enabled)
            return readPacked(cacheManager, -642397411);
        return cacheManager.entryType.getDefault(962811088);
    }

    public Object readValueChecked(CacheManager cacheManager) {
        if (cacheManager.enabled)
            return readPacked(cacheManager, 728978850);
        return cacheManager.entryType.getDefault(1790262250);
    }

    static boolean isProcessAlive(byte dummy) {
        // Returns true only when exitValue returns, that is, once the process has ended; a missing
        // process or one still running gives false.
        if (null == SetupLauncher.setupProcess)
            return false;
        try {
            // exitValue throws while the process is still running
            SetupLauncher.setupProcess.exitValue();
            return true;
        } catch (IllegalThreadStateException exception) {
            return false;
        }
    }

    static final void pushLoaderCount(ScriptState state, byte dummy) {
        state.intStack[((state.intStackSize += 1573196861) * -177921259)
                             - 1]
                = EntryListManager.cachedEntry.version * -463601807;
    }

    static final void pushTypeId(ScriptState state, int dummy) {
        state.intStack[((state.intStackSize += 1573196861) * -177921259)
                             - 1]
                = (TypeContext.typeSource
                .currentType(1564649103).getId());
    }

    public static float wrappedAngle(float zDiff, float xDiff, int dummy) {
        double angle = Math.atan2(zDiff, xDiff);
        // map negative angles into [0, 2 * PI)
        if (angle < 0.0)
            angle = Math.PI + angle + Math.PI;
        return (float) angle;
    }

    static final void pushSoundState(ScriptState state, int dummy) {
        int flag
                = (state.intStack
                   [(state.intStackSize -= 1573196861) * -177921259]);
        // While the render context is disabled the stored result is always 3 and the sound setting
        // is not consulted.
        if (!Renderer.renderContext.isEnabled())
            state.intStack
                    [((state.intStackSize += 1573196861) * -177921259) - 1]
                    = 3;
        else
            state.intStack
                    [((state.intStackSize += 1573196861) * -177921259) - 1]
                    = (CacheManager.settingsStore.soundSetting
                    .evaluate(flag, (byte) -105));
    }

    static final void setCameraAngles(ScriptState state, int dummy)
            throws ScriptHandler {
        // A single size adjustment makes room for both arguments, which are then read from two
        // adjacent slots.
        state.intStackSize -= -1148573574;
        int xAngle
                = state.intStack[state.intStackSize * -177921259];
        int yAngle
                = state.intStack[state.intStackSize * -177921259 + 1];
        // 16384 units make a full turn
        CameraNode.camera.setAngles
                ((float) ((Math.PI * (double) xAngle * 2.0) / 16384.0),
                 (float) ((Math.PI * (double) yAngle * 2.0) / 16384.0),
                 1224755019);
    }

    public static void flushDirtyNodes(int dummy) {
        // Both lists are walked from peekFirst through peekNext until null, activeList first and
        // then pendingList, refreshing only nodes marked dirty.
        for (CachedDefinition node
                = ((CachedDefinition) CachedDefinition.activeList
                .peekFirst(647671430));
             null != node;
             node = ((CachedDefinition)
                     CachedDefinition.activeList
                     .peekNext(1501315465))) {
            if (node.dirty)
                node.refreshDefinition(-850706059);
        }
        for (CachedDefinition node
                = ((CachedDefinition) CachedDefinition.pendingList
                .peekFirst(647671430));
             null != node;
             node = ((CachedDefinition)
                     CachedDefinition.pendingList
                     .peekNext(-471861152))) {
            if (node.dirty)
                node.refreshDefinition(-888456818);
        }
    }
}
