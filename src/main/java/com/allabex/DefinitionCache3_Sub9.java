/*
 * Couples a SpriteFrameStore to the DefinitionCache3 calls, running the superclass step before the
 * store step. Soft resets clear the store, hard resets flush its pending work, evictions pass the
 * slot index to putKey, and the two timer setters resize the base cache and then the store's
 * cache.
 */
package com.allabex;

public class DefinitionCache3_Sub9 extends DefinitionCache3 {

    /**
     * Equals the literal 64 the constructor passes to the superclass; the constructor does not use
     * this field.
     */
    public static final int DEFAULT_CAPACITY = 64;
    /**
     * Equals the literal 64 the constructor passes to SpriteFrameStore.
     */
    public static final int DEFAULT_LIMIT = 64;

    @Override
    public void softClear(byte ignored) {
        super.softClear((byte) 61);
        ((FrameStore) store).clear(-642964490);
    }

    /**
     * slot sizes the base cache and value sizes the store's cache, so the two can be set to
     * different sizes. setTimerSlot does the same, and its third parameter is not read.
     */
    public void setTimerValue(int slot, int value) {
        super.resize(slot, 966289139);
        ((FrameStore) store).resizeCache(value, 2132511033);
    }

    @Override
    public void reset(int stateCode) {
        super.reset(1860187386);
        ((FrameStore) store).flushPending(-1170657541);
    }

    @Override
    public void trim(int slotIndex, byte ignored) {
        super.trim(slotIndex, (byte) 4);
        ((FrameStore) store).putKey(slotIndex, 2096507342);
    }

    @Override
    public void evictUpTo(int slotIndex) {
        super.trim(slotIndex, (byte) 106);
        ((FrameStore) store).putKey(slotIndex, 2118680820);
    }

    @Override
    public void clear() {
        super.reset(2089393184);
        ((FrameStore) store).flushPending(1121392156);
    }

    @Override
    public void evictAt(int slotIndex) {
        super.trim(slotIndex, (byte) 113);
        ((FrameStore) store).putKey(slotIndex, 2090203098);
    }

    @Override
    public void evictTo(int slotIndex) {
        super.trim(slotIndex, (byte) -85);
        ((FrameStore) store).putKey(slotIndex, 2065177852);
    }

    @Override
    public void evictAfter(int slotIndex) {
        super.trim(slotIndex, (byte) -91);
        ((FrameStore) store).putKey(slotIndex, 1955949143);
    }

    @Override
    public void evictFrom(int slotIndex) {
        super.trim(slotIndex, (byte) 13);
        ((FrameStore) store).putKey(slotIndex, 2107949279);
    }

    @Override
    public void softReset() {
        super.softClear((byte) 93);
        ((FrameStore) store).clear(2114421785);
    }

    public void setTimerSlot(int slotIndex, int timer, short ignored) {
        super.resize(slotIndex, -1813089130);
        ((FrameStore) store).resizeCache(timer, 2116078146);
    }

    @Override
    public void evictBefore(int slotIndex) {
        super.trim(slotIndex, (byte) 99);
        ((FrameStore) store).putKey(slotIndex, 1923485690);
    }

    public DefinitionCache3_Sub9(GameRelease gameRelease, Language language, GameClock coordPool, GameClock timeReference) {
        super(gameRelease, language, coordPool, PlayerState.STATE_8672, 64, new SpriteFrameStore(timeReference, 64));
    }
}
