/*
 * Defines three PhaseEnum instances with ids 0 to 2, together with script and utility handlers.
 * The script handlers take their arguments from the ScriptState int stack, query the client's
 * query table or replace a cached entry, and write any result back to that stack. writeBitmask
 * serializes Identifiable values as a length prefix followed by a bitfield. The other helpers open
 * the login page and release referenced entries in the two model caches, locking each cache in
 * turn.
 */
package com.allabex;

import java.util.Iterator;

public class PhaseEnum implements Identifiable {
    public static PhaseEnum PHASE_2;
    public static PhaseEnum PHASE_1;
    public static PhaseEnum PHASE_0;
    int value;
    static Iterator iterator;
    static ComponentNode[] componentArray;
    
    static {
        PHASE_0 = new PhaseEnum(0);
        PHASE_1 = new PhaseEnum(1);
        PHASE_2 = new PhaseEnum(2);
    }

    PhaseEnum(int value) {
        this.value = value * 614430883;
    }
    
    @Override
    public int getId() {
    	return value * 1854601995;
    }
    
    @Override
    public int getIndex() {
    	return value * 1854601995;
    }
    
    public static PhaseEnum[] values() {
        return new PhaseEnum[]{PHASE_0, PHASE_2, PHASE_1};
    }

    public static PhaseEnum[] valuesCopy() {
        return new PhaseEnum[]{PHASE_0, PHASE_2, PHASE_1};
    }
    
    static final void clearCacheOp(ScriptState consumer, int dummy) {
        ChatPollTask.sendReturnToLogin(-1057729339);
    }   
    
    static final void pushQueryResult(ScriptState consumer, byte dummy) {
        consumer.intStackSize -= -1148573574;
        // The bucket id and the key come from two adjacent slots; the query result is then written
        // to one slot.
        int bucketId = consumer.intStack[-177921259 * consumer.intStackSize];
        int key = consumer.intStack[-177921259 * consumer.intStackSize + 1];
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = client.queryTable.getBucket(bucketId, (byte)15).query(key, -1865164549);
    }

    static final void pushHasResult(ScriptState consumer, byte dummy) {
        consumer.intStackSize -= 424623287;
        int bucketId = consumer.intStack[consumer.intStackSize * -177921259];
        int first = consumer.intStack[1 + consumer.intStackSize * -177921259];
        int second = consumer.intStack[2 + consumer.intStackSize * -177921259];
        // Writes 1 when findEntry finds an entry for both values, and 0 when it returns null.
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = client.queryTable.getBucket(bucketId, (byte) 28).findEntry(first, second, (byte) 20) == null ? 0 : 1;
    }

    public static void writeBitmask(Iterable iterable, Buffer buffer, int dummy) {
        // The byte count from bytesForBits is written first, so a reader knows how many bitfield
        // bytes follow; when it is 0, only the prefix is written.
        int length = ArchiveCache.bytesForBits(iterable, (byte)-55);
        buffer.putSmartB(length, -465500327);
        if(0 == length) {
            return;
        }
        // The bitfield bytes are zeroed in place first, because the bits below are ORed into
        // whatever the buffer already holds.
        for(int i = 0; i < length; ++i) {
            buffer.buffer[i + 512274307 * buffer.position] = 0;
        }
        for(Identifiable valued: (Iterable<Identifiable>) iterable) {
            int id = valued.getId();
            int byteIndex = id / 8;
            // For example, id 11 sets bit 3 (mask 0x08) of byte 1. An id at or above length*8
            // would write past the bitfield, so bytesForBits must cover the largest id.
            buffer.buffer[buffer.position * 512274307 + byteIndex] |= 1 << (id & 7);
        }
        // The position moves only after every bit is set, because the loops above index from the
        // unchanged position.
        buffer.position += length * 1559713579;
    }

    static final void openInterface(ScriptState consumer, int dummy) {
        consumer.intStackSize -= -1148573574;
        int first = consumer.intStack[consumer.intStackSize * -177921259];
        int second = consumer.intStack[consumer.intStackSize * -177921259 + 1];
        SegmentWriterB.replaceCachedEntry(first, new RangeInfo(second, 3), null, true, (byte)-80);
    }

    public static final void showLoginScreen(int dummy) {
        // An override URL, when one is set, replaces the default www host.
        SessionManager.openJsPage(null != MouseInput.overrideUrl ? MouseInput.overrideUrl : SettingRangeHigh.getWwwHost(-177921259), false, client.useSecure, 657135537);
    }

    public static void noOp(boolean flag, int dummy) {
    }

    public static void clearCachesLocked(int dummy) {
        synchronized (CacheHolder.modelCache) {
            CacheHolder.modelCache.releaseReferenced(-1140228700);
        }
        synchronized (CacheHolder.composedCache) {
            CacheHolder.composedCache.releaseReferenced(-1140228700);
        }
    }

}
