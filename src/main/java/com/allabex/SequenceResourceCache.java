/*
 * Specialises the resource cache so that every factory method builds a SequenceDefinition tied to
 * this cache, ignoring the Slots argument. applyRenderFlags derives one bit mask from two settings
 * and hands it to each rendering subsystem in turn.
 */
package com.allabex;

public class SequenceResourceCache extends ResourceCache {
    @Override
    public Persistable createEntry(int i, Slots factory) {
        return new SequenceDefinition(i, this);
    }

    @Override
    public Persistable create(int i, Slots factory, int dummy) {
        return new SequenceDefinition(i, this);
    }

    @Override
    public Class getEntryClass(int i) {
        return SequenceDefinition.class;
    }

    @Override
    public Persistable createEntryAlt(int i, Slots factory) {
        return new SequenceDefinition(i, this);
    }

    SequenceResourceCache(Slots factory, GameClock spriteStore, GameClock fontStore, GameClock otherStore) {
        super(factory, spriteStore, fontStore, otherStore);
    }

    @Override
    public Class getEntryType() {
        return SequenceDefinition.class;
    }

    @Override
    public Class getEntryTypeAlt() {
        return SequenceDefinition.class;
    }

    public static void applyRenderFlags(int i) {
        int flags = 0;
        if (CacheManager.settingsStore.optionA.getIntValue(-288312469) == 1)
            flags |= 1 | 16 | 32 | 2 | 4;
        if (CacheManager.settingsStore.optionB.getByteValue((byte) 30) == 0)
            flags |= 64;
        AbstractCamera.setViewCount(flags, (byte) -57);
        // Every subsystem receives the same mask.
        client.renderState.getLayer(-1159203052).applyFlags(flags, 1313390690);
        AppealHolder.appealState.getSubState(1978066289).getLayer(-91451650).applyFlags(flags, -1369466995);
        EntityPool.poolEntries.applyFlags(flags, 1948191858);
        TimeSource.timerA.applyFlags(flags, 1218101898);
        TimeSource.timerB.applyFlags(flags, 521979718);
        ObjectHelper.applyFlags2(flags, -1580378925);
        Script.setCurrentMode(flags, (short) -3362);
        PriorityLevel.resetState(flags, -1490234212);
        ActionEntryOffset.setTimeAndClearCaches(flags, 1555550455);
        PingQueue.processFlags(flags, 1272760383);
        // The render state is flushed last, after every subsystem has the mask.
        client.renderState.flush(612153775);
    }
}
