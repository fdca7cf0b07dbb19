/*
 * Serves as a CachedModel for one archive resource, reading its files from a GameClock archive and
 * returning GameObjectHandle objects bound to itself. The constructor moves blendMode to
 * BlendMode3.second. Each startLoad variant acts only in that state: it calls onLoadStart,
 * switches to BlendMode3.third and notifies the listener, so whichever variant runs first is the
 * only one that fires. The getData variants use the task's own id when asked for entry 0. Most
 * other members return fixed answers such as null, 0, false or FlagState.state1.
 */
package com.allabex;

public class CacheLoadTask implements CachedModel {
    /**
     * Passed to every GameObjectHandle this task creates.
     */
    AudioDriver engine;
    GameClock archive;
    /**
     * The constructor always overwrites this initializer with BlendMode3.second, so a constructed
     * task never starts in BlendMode3.first.
     */
    BlendMode3 blendMode = BlendMode3.first;
    /**
     * Written once by the constructor through one multiplier and read back through another in
     * getSize, getData and the listener call; changing one side without the other changes every
     * value they produce.
     */
    int resourceId;
    /**
     * May be null; the startLoad variants check it before notifying.
     */
    StateListener listener;
    static long timestamp;

    @Override
    public Buffer getEntry(int i) {
        // Always null, so callers must handle a missing buffer.
        return null;
    }

    @Override
    public void setActive(boolean bool, int i) {
    }

    @Override
    public boolean isReady(int i) {
        return true;
    }

    @Override
    public BlendMode3 getBlendMode(byte b) {
        return blendMode;
    }

    @Override
    public void setPaused(boolean bool) {
    }

    @Override
    public GameObjectHandle createHandle() {
        // A new handle is built on every call; nothing here caches or tracks the handles it gives
        // out.
        GameObjectHandle entityHandle = new GameObjectHandle(engine);
        entityHandle.attachSource(this, -102875529);
        return entityHandle;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public FlagState getFlagState(int i) {
        return FlagState.state1;
    }

    @Override
    public int getSize(short s) {
        // Returns the same derived id that getData uses for entry 0 and that the listener
        // receives.
        return resourceId * 1307858783;
    }

    @Override
    public byte[] getData(int i, int dummy) {
        // Entry 0 means the task's own resource; any other value is passed to the archive as is.
        if (i == 0)
            i = 1307858783 * resourceId;
        return archive.getSingleFile(i, -1673245165);
    }

    @Override
    public void putEntry(Buffer entry, int i) {
    }

    @Override
    public GameObjectHandle createHandleB() {
        GameObjectHandle entityHandle = new GameObjectHandle(engine);
        entityHandle.attachSource(this, -9959804);
        return entityHandle;
    }

    @Override
    public boolean hasBlock(int i, int dummy) {
        return false;
    }

    @Override
    public boolean isPending(int i) {
        return false;
    }

    @Override
    public int getCount(byte b) {
        return 0;
    }

    @Override
    public void removeEntry(Buffer entry) {
    }

    @Override
    public boolean isValid(int i) {
        return false;
    }

    @Override
    public void startLoad() {
        // Guarding on BlendMode3.second makes repeat calls no-ops, and since startLoadB,
        // startLoadC and startLoadD share this guard, only the first call among all four acts.
        if (blendMode == BlendMode3.second) {
            // The hook runs before the state changes, so an override still sees BlendMode3.second.
            onLoadStart(1576850570);
            // The state is set before notifying, so a listener that calls startLoad again finds
            // BlendMode3.third and does not recurse.
            blendMode = BlendMode3.third;
            // With no listener the state still changes; only the notification is skipped.
            if (null != listener)
                listener.onAction(this, 0, resourceId * 1307858783,
                        true, (byte) 0);
        }
    }

    @Override
    public Buffer getEntryB(int i) {
        return null;
    }

    @Override
    public void startLoadD() {
        if (blendMode == BlendMode3.second) {
            onLoadStart(758111132);
            blendMode = BlendMode3.third;
            if (null != listener)
                listener.onAction(this, 0, resourceId * 1307858783,
                        true, (byte) 0);
        }
    }

    @Override
    public GameObjectHandle openHandle() {
        GameObjectHandle entityHandle = new GameObjectHandle(engine);
        entityHandle.attachSource(this, 839112709);
        return entityHandle;
    }

    @Override
    public GameObjectHandle openHandleB() {
        GameObjectHandle entityHandle = new GameObjectHandle(engine);
        entityHandle.attachSource(this, 376375728);
        return entityHandle;
    }

    void reset() {
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public BlendMode3 getBlendModeB() {
        return blendMode;
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    @Override
    public boolean isStarted() {
        return true;
    }

    @Override
    public byte[] getDataB(int i) {
        if (i == 0)
            i = 1307858783 * resourceId;
        return archive.getSingleFile(i, 372007804);
    }

    @Override
    public void setSilent(boolean bool) {
    }

    @Override
    public byte[] getDataC(int i) {
        if (i == 0)
            i = 1307858783 * resourceId;
        return archive.getSingleFile(i, -1598950916);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public FlagState getFlagStateB() {
        return FlagState.state1;
    }

    @Override
    public void replaceEntry(Buffer entry) {
    }

    @Override
    public int getSizeB() {
        return resourceId * 1307858783;
    }

    @Override
    public int getSizeC() {
        return resourceId * 1307858783;
    }

    @Override
    public GameObjectHandle openHandleC(byte b) {
        GameObjectHandle entityHandle = new GameObjectHandle(engine);
        entityHandle.attachSource(this, 211426091);
        return entityHandle;
    }

    @Override
    public void startLoadB() {
        if (blendMode == BlendMode3.second) {
            onLoadStart(-630498182);
            blendMode = BlendMode3.third;
            if (null != listener)
                listener.onAction(this, 0, resourceId * 1307858783,
                        true, (byte) 0);
        }
    }

    /**
     * Empty here; package-private and non-final, so a subclass in this package can override it to
     * act when loading starts.
     */
    void onLoadStart(int i) {
    }

    public CacheLoadTask(GameClock archive, int i,
            AudioDriver engine, StateListener listener) {
        this.archive = archive;
        // The raw argument is never kept, only this product.
        resourceId = i * 424133791;
        this.engine = engine;
        this.listener = listener;
        // Puts the task in the only state from which a startLoad variant will act.
        blendMode = BlendMode3.second;
    }

    @Override
    public void startLoadC(int i) {
        if (blendMode == BlendMode3.second) {
            onLoadStart(1059660205);
            blendMode = BlendMode3.third;
            if (null != listener)
                listener.onAction(this, 0, resourceId * 1307858783,
                        true, (byte) 0);
        }
    }

    @Override
    public boolean isLoadedA(int i) {
        return false;
    }

    @Override
    public boolean isLoadedB(int i) {
        return false;
    }

    @Override
    public boolean isLoadedC(int i) {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public FlagState getFlagStateC() {
        return FlagState.state1;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setTracked(boolean bool) {
    }

    @Override
    public int getFlagValue(byte b) {
        return 0;
    }

    @Override
    public void setFlagged(boolean bool) {
    }

    @Override
    public void setStale(boolean bool) {
    }

    @Override
    public byte[] getDataD(int i) {
        if (i == 0)
            i = 1307858783 * resourceId;
        return archive.getSingleFile(i, -493133126);
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public Buffer getEntryC(int i, int dummy) {
        return null;
    }

    @Override
    public void attachEntry(Buffer entry) {
    }

    public static void flushLoadedIndex(int i, int[] is, int dummy) {
        // -1 means no entry, so nothing is loaded or queued.
        if (i == -1)
            return;
        if (!OnDemandRequester.loadStaticEntry(i, is, 1675306926))
            return;
        // Reached only when loadStaticEntry returned true; i indexes Lookup.params directly, so it
        // must be within that array.
        WindowMode.queueAnimations(Lookup.params[i].frames, 760205632);
    }

    static final void pushScriptEntryCount(ScriptState script, int dummy) {
        // useSecondary decides which bounds supply the component.
        ComponentNode component
            = (script.useSecondary ? script.secondaryBounds : script.primaryBounds).component;
        // Pushes one int derived from spareCounterF without popping.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1]
            = component.spareCounterF * -1061965141;
    }

    static final void pushScriptLookupString(ScriptState script, int i) {
        // Pops one int as the id and pushes the result of mapWithShift in its place.
        int lookupId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1]
            = RootSolver.stateSetter.mapWithShift(lookupId, (short) 13118);
    }
}
