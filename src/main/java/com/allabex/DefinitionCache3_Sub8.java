/*
 * Ties a ByteEncoderCache store to the DefinitionCache3 reset and eviction calls, running the
 * superclass step before the store step. Soft resets flush the store, hard resets remove its first
 * entry, and evictions hand the value to putKeyValue. A static helper also searches the client's
 * player entries by name.
 */
package com.allabex;

public class DefinitionCache3_Sub8 extends DefinitionCache3 {

    @Override
    public void softReset() {
        super.softClear((byte) 7);
        ((AbstractCache) store).flushAll(-637269967);
    }

    @Override
    public void softClear(byte stateCode) {
        super.softClear((byte) 43);
        ((AbstractCache) store).flushAll(-637269967);
    }

    /**
     * Scans the entries in order and returns the first index whose name matches, ignoring case, so
     * "abc" matches "ABC". It returns -1 for a null name or when nothing matches.
     */
    public static final int indexOfPlayerName(String name, byte ignored) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < -1159569307 * client.entryCount; ++i) {
            if (name.equalsIgnoreCase((client.playerEntries[i]).name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void clear() {
        super.reset(1973171858);
        ((AbstractCache) store).removeFirst(1432066492);
    }

    @Override
    public void evictAt(int capacity) {
        super.trim(capacity, (byte) 23);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }

    @Override
    public void reset(int stateCode) {
        super.reset(2073293175);
        ((AbstractCache) store).removeFirst(1584168890);
    }

    @Override
    public void trim(int capacity, byte ignored) {
        super.trim(capacity, (byte) -33);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }

    public DefinitionCache3_Sub8(GameRelease gameRelease, Language language, GameClock coordPool, GameClock timeReference) {
        super(gameRelease, language, coordPool, PlayerState.STATE_8684, 64, new ByteEncoderCache(timeReference));
    }

    @Override
    public void evictTo(int capacity) {
        super.trim(capacity, (byte) -103);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }

    @Override
    public void evictBefore(int capacity) {
        super.trim(capacity, (byte) 6);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }

    @Override
    public void evictAfter(int capacity) {
        super.trim(capacity, (byte) 33);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }

    @Override
    public void evictFrom(int capacity) {
        super.trim(capacity, (byte) -94);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }

    @Override
    public void evictUpTo(int capacity) {
        super.trim(capacity, (byte) 92);
        ((AbstractCache) store).putKeyValue(capacity, -1419097331);
    }
}
