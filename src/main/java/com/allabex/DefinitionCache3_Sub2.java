/*
 * Wraps a ResourceCache store, built in the constructor from a SequenceResourceCache, behind the
 * DefinitionCache3 reset and eviction calls. Each override runs the matching superclass step first
 * and then applies the same operation to the store, so both layers stay in step. The casts assume
 * the inherited store field holds a ResourceCache. The lookup methods differ only in the fixed
 * constant they hand on, and they return either AnimationSkeleton entries or EntryLoader label
 * entries.
 */
package com.allabex;

public class DefinitionCache3_Sub2 extends DefinitionCache3 {

    /**
     * Gets the skeleton for id from the store through acquireEntry. The second argument is a fixed
     * constant that is not derived from id.
     */
    public AnimationSkeleton getTrack(int id) {
        return ((ResourceCache) store).acquireEntry(id, -1162481350);
    }

    @Override
    public void softReset() {
        super.softClear((byte) 63);
        ((ResourceCache) store).flushQueue((short) 250);
    }

    @Override
    public void softClear(byte ignored) {
        super.softClear((byte) 67);
        ((ResourceCache) store).flushQueue((short) 250);
    }

    @Override
    public void reset(int stateCode) {
        super.reset(2051091588);
        ((ResourceCache) store).clearQueue(37493293);
    }

    @Override
    public void clear() {
        super.reset(1923224932);
        ((ResourceCache) store).clearQueue(37493293);
    }

    @Override
    public void evictAt(int slot) {
        super.trim(slot, (byte) -116);
        ((ResourceCache) store).removeQueued(slot, -173756984);
    }

    @Override
    public void evictTo(int slot) {
        super.trim(slot, (byte) -49);
        ((ResourceCache) store).removeQueued(slot, 461111395);
    }

    @Override
    public void evictBefore(int slot) {
        super.trim(slot, (byte) 98);
        ((ResourceCache) store).removeQueued(slot, 1178417646);
    }

    @Override
    public void evictAfter(int slot) {
        super.trim(slot, (byte) -92);
        ((ResourceCache) store).removeQueued(slot, -978903228);
    }

    @Override
    public void evictFrom(int slot) {
        super.trim(slot, (byte) -38);
        ((ResourceCache) store).removeQueued(slot, -820146284);
    }

    @Override
    public void evictUpTo(int slot) {
        super.trim(slot, (byte) -7);
        ((ResourceCache) store).removeQueued(slot, 18584033);
    }

    @Override
    public void trim(int slot, byte ignored) {
        super.trim(slot, (byte) -6);
        ((ResourceCache) store).removeQueued(slot, 1189114375);
    }

    /**
     * Label entries come from acquireLabelEntry rather than acquireEntry, so the result is an
     * EntryLoader and not a skeleton.
     */
    public EntryLoader getSlot(int id) {
        return ((ResourceCache) store).acquireLabelEntry(id, 1903434668);
    }

    public AnimationSkeleton getEntry(int id) {
        return ((ResourceCache) store).acquireEntry(id, 1586754730);
    }

    /**
     * Only coordPool goes to the superclass as a clock. pathPool, timeReference, locBuffer and
     * pool are used only to build the SequenceResourceCache that becomes the store.
     */
    public DefinitionCache3_Sub2(GameRelease gameRelease, Language language, GameClock coordPool, GameClock pathPool, GameClock timeReference, GameClock locBuffer, WidgetSizeOperation pool) {
        super(gameRelease, language, coordPool, PlayerState.STATE_8667, 64, new SequenceResourceCache(pool, pathPool, timeReference, locBuffer));
    }

    public AnimationSkeleton getTrackEntry(int id) {
        return ((ResourceCache) store).acquireEntry(id, -151486136);
    }

    public AnimationSkeleton getTrackSlot(int id) {
        return ((ResourceCache) store).acquireEntry(id, -1087259621);
    }

    /**
     * The second parameter is not read; only id reaches the store.
     */
    public EntryLoader getSlotOverlay(int id, int ignored) {
        return ((ResourceCache) store).acquireLabelEntry(id, 1238572617);
    }

    public AnimationSkeleton getTrackAlt(int id) {
        return ((ResourceCache) store).acquireEntry(id, 63015479);
    }

    public AnimationSkeleton getEntryByIndex(int index, int ignored) {
        return ((ResourceCache) store).acquireEntry(index, -1339957334);
    }

    public AnimationSkeleton getTrackBlock(int id) {
        return ((ResourceCache) store).acquireEntry(id, 1742830526);
    }
}
