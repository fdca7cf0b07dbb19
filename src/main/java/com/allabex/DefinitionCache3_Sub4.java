/*
 * Keeps an ObjectCache inside an AbstractCacheBase store in step with the DefinitionCache3 reset,
 * resize and eviction calls, running the superclass step before the store step. Resets clear the
 * object cache, soft resets release its referenced entries, and evictions expire entries by the
 * given value. The resize methods replace the object cache with a new one of the requested
 * capacity. A script helper derives a row count from client region tiles.
 */
package com.allabex;

public class DefinitionCache3_Sub4 extends DefinitionCache3 {

    public static GameClock clock;

    /**
     * Same number as the literal 64 passed to AbstractCacheBaseSub1 in the constructor; the
     * constructor uses the literal, not this field.
     */
    public static final int ROW_SIZE = 64;
    /**
     * Same number as the literal 128 passed to the superclass in the constructor.
     */
    public static final int TABLE_SIZE = 128;

    @Override
    public void reset(int stateCode) {
        super.reset(2058357368);
        ((AbstractCacheBase) store).objectCache.clear(-2081558797);
    }

    @Override
    public void softClear(byte stateCode) {
        super.softClear((byte) 105);
        ((AbstractCacheBase) store).objectCache.releaseReferenced(-1140228700);
    }

    @Override
    public void clear() {
        super.reset(1935927091);
        ((AbstractCacheBase) store).objectCache.clear(-799907907);
    }

    @Override
    public void evictAt(int capacity) {
        super.trim(capacity, (byte) 56);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, 2074892819);
    }

    @Override
    public void softReset() {
        super.softClear((byte) 118);
        ((AbstractCacheBase) store).objectCache.releaseReferenced(-1140228700);
    }

    /**
     * Resizes the base cache to slot, then gives the store a new ObjectCache of the given
     * capacity. The store no longer refers to the old cache, so its entries are not carried over.
     * The third parameter is not read.
     */
    public void resetBufferAt(int slot, int capacity, int ignored) {
        super.resize(slot, 1290569270);
        ((AbstractCacheBase) store).objectCache = new ObjectCache(capacity);
    }

    public void resetBufferFrom(int slot, int capacity) {
        super.resize(slot, 875114357);
        ((AbstractCacheBase) store).objectCache = new ObjectCache(capacity);
    }

    public void resetBufferTo(int slot, int capacity) {
        super.resize(slot, 449765839);
        ((AbstractCacheBase) store).objectCache = new ObjectCache(capacity);
    }

    public void resetBufferAlt(int slot, int capacity) {
        super.resize(slot, -740969227);
        ((AbstractCacheBase) store).objectCache = new ObjectCache(capacity);
    }

    @Override
    public void evictTo(int capacity) {
        super.trim(capacity, (byte) 15);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, -1176390508);
    }

    @Override
    public void evictUpTo(int capacity) {
        super.trim(capacity, (byte) 70);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, 733010961);
    }

    @Override
    public void evictBefore(int capacity) {
        super.trim(capacity, (byte) -65);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, 1425166661);
    }

    @Override
    public void evictFrom(int capacity) {
        super.trim(capacity, (byte) -73);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, 937466387);
    }

    @Override
    public void trim(int capacity, byte stateCode) {
        super.trim(capacity, (byte) 82);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, -590353668);
    }

    @Override
    public void evictAfter(int capacity) {
        super.trim(capacity, (byte) 16);
        ((AbstractCacheBase) store).objectCache.expireOlderThan(capacity, 1483035991);
    }

    /**
     * The superclass gets 128 and the store gets 64 as its size argument.
     */
    public DefinitionCache3_Sub4(GameRelease gameRelease, Language language, GameClock coordPool, GameClock timeReference) {
        super(gameRelease, language, coordPool, PlayerState.STATE_8674, 128, new AbstractCacheBaseSub1(timeReference, 64));
    }

    /**
     * The index is taken from the top of the int stack, and the result is written back to the same
     * slot, because the size goes down and then up by the same step. Halving uses a shift, so a
     * tile array of length 10 gives 5 and a length of 7 gives 3.
     */
    static final void pushRowCount(ScriptState context, int ignored) {
        int rowCount = client.regionTiles[context.intStack[(context.intStackSize -= 1573196861) * -177921259]].length >> 1;
        context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = rowCount;
    }
}
