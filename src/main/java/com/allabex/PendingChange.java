/*
 * Keeps one pending change record per type and id in a shared hash table, and moves records onto
 * two lists. The refresh list takes flagged records whose time bits are still zero. The submit
 * list takes records stamped 500 ms past the synced clock. Every static helper goes through
 * findOrCreate, which puts the type in the top byte above the id, returns the cached record or
 * creates and caches a new one, and sets the shared cacheMiss flag. Setter helpers flag the record
 * and then write value1, value2, value3 or text, while queueAction helpers stamp and submit it.
 * The clearAllCaches methods empty the table and both lists together.
 */
package com.allabex;

/**
 * Each record uses DualNode's key for the packed type and id, and its dualKey for a flag in bit 63
 * plus a time in the low 63 bits.
 */
public class PendingChange extends DualNode {
    /**
     * Receives records that were flagged while their time bits were zero; refreshQueued and its
     * copies add to it, and the clearAllCaches methods empty it.
     */
    static LinkList refreshQueue;
    /**
     * Second payload word, written scaled by 245887923 by the two- and three-value setters.
     */
    int value2;
    /**
     * Third payload word, written scaled by 1477211343 only by setValues4, setValues8 and
     * setValues10.
     */
    int value3;
    /**
     * Payload for the type-2 and type-3 text setters; the number setters leave it as it is.
     */
    String text;
    /**
     * The typeX constants have the same values as the literal type numbers the helpers pass to
     * findOrCreate, for example typeFourteen and the single type-14 record.
     */
    static final int typeOne = 1;
    static final int typeFifteen = 15;
    static final int typeThree = 3;
    static final int typeFour = 4;
    static final int typeEight = 8;
    static final int typeSix = 6;
    static final int typeTwo = 2;
    static final int typeFourteen = 14;
    static final int typeNine = 9;
    static final int typeTen = 10;
    static final int typeEleven = 11;
    static final int typeTwelve = 12;
    static final int typeThirteen = 13;
    /**
     * First payload word, stored as the caller's value times 1884626057; applyTemplate1 multiplies
     * it by 567089593 when it reads it back, and the flag setters store 0 or 1 scaled the same
     * way.
     */
    int value1;
    static final int typeFive = 5;
    static final int typeSeventeen = 17;
    static final int typeTwenty = 20;
    static final int typeTwentyOne = 21;
    static final int typeTwentyThree = 23;
    /**
     * Table of all live records, created in the static block with 16 as its size argument.
     */
    static NodeHashTable cache;
    /**
     * Same value as the mask getTimestamp uses to drop the flag bit.
     */
    static final long longMaxValue = 9223372036854775807L;
    /**
     * Receives a record each time submit, refreshTimestamp2 or refreshTimestamp3 runs on it.
     */
    static LinkList submitQueue;
    static final int typeSeven = 7;
    static final int typeTwentyTwo = 22;
    static final long longMinValue = -9223372036854775808L;
    /**
     * Same 500 ms that submit adds to the synced clock.
     */
    static final long timeoutOffset = 500L;
    /**
     * Shared result flag: each findOrCreate, lookupOrCreate or findOrCreate2 call clears it and
     * sets it only when it had to create a record, so it must be read before any other lookup
     * runs.
     */
    static boolean cacheMiss = false;

    public static void queueAction21(int id) {
        // Submits the type-21 record for id, creating an empty one first if none is cached.
        findOrCreate(21, id).submit(1039315890);
    }

    static void clearAllCaches() {
        // After this, a lookup for any type and id builds a new record and sets cacheMiss.
        PendingChange.cache.clearAll(-878038031);
        PendingChange.submitQueue.clearList(1923677606);
        PendingChange.refreshQueue.clearList(889091034);
    }

    static void queueAction14() {
        findOrCreate(14, 0L).submit(-1408003696);
    }

    // The type is kept in the top 8 bits of the key.
    int getType(int unused) {
        // Keeps only bits 56 to 63 of the unscaled key, so the unsigned shift and the mask keep
        // the result between 0 and 255.
        return (int)(this.key * 8419215620318815229L >>> 56 & 255L);
    }

    // Sets the high flag bit and queues the change for a refresh if no time is set yet.
    void refreshQueued(short unused) {
        // Reads dualKey through one factor, sets bit 63 and writes it back through the other
        // factor; the time in the low 63 bits is unchanged.
        this.dualKey = (this.dualKey * -467286834357662347L | Long.MIN_VALUE) * -8175785186242356515L;
        // A zero time means no submit-style stamp is present, so the record goes to the refresh
        // list; a stamped record is only flagged.
        if (this.getTimestamp((byte) 111) == 0L) {
            PendingChange.refreshQueue.addLast(this, 51717504);
        }
    }

    public static void queueAction10(int id) {
        findOrCreate(10, id).submit(-86898725);
    }

    // Looks the change up by type and key; a new one is cached and cacheMiss is set when none exists.
    static PendingChange findOrCreate(int type, long id) {
        // Cleared first, so a hit leaves it false even if the previous call was a miss.
        PendingChange.cacheMiss = false;
        // The lookup key is the type in bits 56 to 63 OR the id; for example type 9 and id 300
        // give 0x090000000000012C. An int id is sign-extended, so a negative id also fills the top
        // byte.
        PendingChange change = (PendingChange)PendingChange.cache.getNode(((long)type) << 56 | id);
        if (null == change) {
            change = new PendingChange(type, id);
            // Inserted under the key scaled by the factor that getType and getKeyBits also use to
            // read it.
            PendingChange.cache.insert(change, 8419215620318815229L * change.key);
            PendingChange.cacheMiss = true;
        }

        return change;
    }

    /**
     * Performs the same steps as findOrCreate on the same table, so either one returns the same
     * record for a given type and id.
     */
    static PendingChange lookupOrCreate(int type, long id) {
        PendingChange.cacheMiss = false;
        PendingChange change = (PendingChange)PendingChange.cache.getNode(((long)type) << 56 | id);
        if (null == change) {
            change = new PendingChange(type, id);
            PendingChange.cache.insert(change, 8419215620318815229L * change.key);
            PendingChange.cacheMiss = true;
        }

        return change;
    }

    public static void queueAction5(int id) {
        findOrCreate(5, id).submit(-1311060963);
    }

    /**
     * Returns the id part: the unscaled key with the top 8 type bits masked off, for example 300
     * for the type-9 record above.
     */
    long getKeyBits() {
        return this.key * 8419215620318815229L & 72057594037927935L;
    }

    public static void queueAction23(int id) {
        findOrCreate(23, id).submit(909368089);
    }

    static void setFlag22(int id, boolean enabled) {
        // Flags the record before writing; the boolean becomes 0 or 1 in value1, scaled like every
        // value1 write.
        PendingChange change = findOrCreate(22, id);
        change.refreshQueued(((short)256));
        change.value1 = (enabled ? 1 : 0) * 1884626057;
    }

    static void clearAllCaches2() {
        PendingChange.cache.clearAll(-878038031);
        PendingChange.submitQueue.clearList(-1224511625);
        PendingChange.refreshQueue.clearList(-1537319521);
    }

    /**
     * Same steps as refreshQueued: set the flag bit, and add the record to the refresh list only
     * while its time is zero.
     */
    void refreshTimestamp() {
        this.dualKey = (this.dualKey * -467286834357662347L | Long.MIN_VALUE) * -8175785186242356515L;
        if (this.getTimestamp(((byte)36)) == 0L) {
            PendingChange.refreshQueue.addLast(this, -544875714);
        }
    }

    public static void queueAction2(CacheManager manager) {
        // The record id is the manager id scaled by -654499441, the same id form that queueAction1
        // and applyTemplate1 use with type 1.
        findOrCreate(2, manager.id * -654499441).submit(-2139551819);
    }

    static void setText2(int id, String text) {
        PendingChange change = findOrCreate(2, id);
        change.refreshQueued(((short)256));
        // The text is stored as given, and this method does not check it for null.
        change.text = text;
    }

    public static void queueAction3(int id) {
        findOrCreate(3, id).submit(510906296);
    }

    public static void queueAction3b(int id) {
        findOrCreate(3, id).submit(238906771);
    }

    public static void queueAction23b(int id) {
        findOrCreate(23, id).submit(-764479642);
    }

    static void setValues17(int low, int high, int first, int second) {
        // high goes into bits 32 to 63 and low into bits 0 to 31; for example high 3 and low 7
        // give 0x0000000300000007, and with type 17 the lookup key is 0x1100000300000007. A
        // negative low is sign-extended and overwrites the high half.
        PendingChange change = findOrCreate(17, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        // value2 has its own scale factor, 245887923, which differs from value1's.
        change.value2 = second * 245887923;
    }

    static void setValue12(int id, int value) {
        PendingChange change = findOrCreate(12, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    public static void queueAction11(int id) {
        findOrCreate(11, id).submit(-1311925284);
    }

    /**
     * Same steps as findOrCreate, on the same table and with the same cacheMiss flag.
     */
    static PendingChange findOrCreate2(int type, long id) {
        PendingChange.cacheMiss = false;
        PendingChange change = (PendingChange)PendingChange.cache.getNode(((long)type) << 56 | id);
        if (null == change) {
            change = new PendingChange(type, id);
            PendingChange.cache.insert(change, 8419215620318815229L * change.key);
            PendingChange.cacheMiss = true;
        }

        return change;
    }

    public static void queueAction7(int id) {
        findOrCreate(7, id).submit(-379370348);
    }

    static void clearAllCaches3() {
        PendingChange.cache.clearAll(-878038031);
        PendingChange.submitQueue.clearList(-291642981);
        PendingChange.refreshQueue.clearList(-306574154);
    }

    public static void queueAction15(int id) {
        findOrCreate(15, id).submit(-1301635377);
    }

    public static void queueAction9(int id) {
        findOrCreate(9, id).submit(-381471519);
    }

    public static void queueAction9b(int id) {
        findOrCreate(9, id).submit(-613944402);
    }

    public static void queueAction9c(int id) {
        findOrCreate(9, id).submit(-523215615);
    }

    public static void queueAction9d(int id) {
        findOrCreate(9, id).submit(-480501394);
    }

    public static void queueAction20(int low, int high) {
        // Submits the record for this high/low pair, which is the same record setValues20 fills.
        findOrCreate(20, ((long)high) << 32 | ((long)low)).submit(-82666845);
    }

    public static void queueAction10b(int id) {
        findOrCreate(10, id).submit(685149178);
    }

    public static void queueAction10c(int id) {
        findOrCreate(10, id).submit(1563623661);
    }

    // Writes the value into the bit field's bits; the stored value is read first on a cache miss.
    static void applyTemplate1(int id, int value) {
        BitField bitField = ((BitField)(UiRefresher.cache.getEntry(id, ((byte)87))));
        // The record is keyed by the bit field's manager id in the scaled form that queueAction1
        // also uses, so bit fields that share a manager write into one type-1 record.
        PendingChange change = findOrCreate(1, -654499441 * bitField.cacheManager.id);
        try {
            // Must be read right after findOrCreate; a fresh record is seeded from computeScore,
            // so the new bits are set on that word and not on an empty value1.
            if(PendingChange.cacheMiss) {
                change.value1 = MovementQueue.storedValueAccessor.computeScore(bitField.cacheManager, ((byte)29)) * 1884626057;
            }

            // value1 is unscaled by 567089593 and passed with the new value to setBitsChecked; the
            // returned word is scaled back for storage.
            change.value1 = bitField.setBitsChecked(change.value1 * 567089593, value, -402150) * 1884626057;
            // Runs only after a successful write, so a failed write does not flag the record or
            // put it on the refresh list.
            change.refreshQueued(((short)256));
        }
        catch(DecodeException e) {
            // On DecodeException the id is reported as text and nothing is queued. findOrCreate
            // has already left the record in the table, with any value1 seeded before the throw.
            AdaptiveLevelSetting.reportClientError("" + id, e, -1520681757);
        }
    }

    public static void queueAction11b(int id) {
        findOrCreate(11, id).submit(-1396735217);
    }

    public static void queueAction12(int id) {
        findOrCreate(12, id).submit(-1301815522);
    }

    public static void queueAction13(int id) {
        findOrCreate(13, id).submit(635057407);
    }

    static void setValue1(int id, int value) {
        PendingChange change = findOrCreate(1, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    public static void queueAction15b(int id) {
        findOrCreate(15, id).submit(-1023779077);
    }

    static void setValues9(int id, int first, int second) {
        PendingChange change = findOrCreate(9, id);
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    public static void queueAction15c(int id) {
        findOrCreate(15, id).submit(-978458301);
    }

    public static void queueAction21b(int id) {
        findOrCreate(21, id).submit(-119220376);
    }

    // The time without the high flag bit.
    long getTimestamp(byte unused) {
        // Masking with Long.MAX_VALUE clears bit 63, so the result is never negative and zero
        // means no time is stored.
        return this.dualKey * -467286834357662347L & 9223372036854775807L;
    }

    public static void queueAction5b(int id) {
        findOrCreate(5, id).submit(-2134727602);
    }

    public static void queueAction22(int id) {
        findOrCreate(22, id).submit(727963213);
    }

    PendingChange(int type, long id) {
        super();
        // Stores the packed type and id scaled by a constant, which the other methods read through
        // 8419215620318815229L; for example type 14 with id 0 packs to 0x0E00000000000000 before
        // scaling.
        this.key = -7114491880576020139L * (((long)type) << 56 | id);
    }

    static void queueAction14b() {
        // Every type-14 helper uses id 0, so they all share one record.
        findOrCreate(14, 0L).submit(-2064622893);
    }

    static void queueAction14c() {
        findOrCreate(14, 0L).submit(1144813304);
    }

    static void setValues20(int low, int high, int first, int second) {
        PendingChange change = findOrCreate(20, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    static void queueAction14d() {
        findOrCreate(14, 0L).submit(-284770202);
    }

    public static void queueAction22b(int id) {
        findOrCreate(22, id).submit(1475956433);
    }

    public static void queueAction17(int low, int high) {
        findOrCreate(17, ((long)high) << 32 | ((long)low)).submit(117511464);
    }

    public static void queueAction20b(int low, int high) {
        findOrCreate(20, ((long)high) << 32 | ((long)low)).submit(1056928752);
    }

    static void setFlag23(int id, boolean enabled) {
        PendingChange change = findOrCreate(23, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * (enabled ? 1 : 0);
    }

    public static void queueAction8(int id) {
        findOrCreate(8, id).submit(-907486814);
    }

    static void setValue1b(int id, int value) {
        PendingChange change = findOrCreate(1, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    static void setValue1c(int id, int value) {
        PendingChange change = findOrCreate(1, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    static void setValue1d(int id, int value) {
        PendingChange change = findOrCreate(1, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    static void setValue1e(int id, int value) {
        PendingChange change = findOrCreate(1, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    static void applyTemplate1b(int id, int value) {
        BitField bitField = ((BitField)(UiRefresher.cache.getEntry(id, ((byte)123))));
        // Same steps as applyTemplate1, so the cacheMiss check here must also follow its own
        // findOrCreate directly.
        PendingChange change = findOrCreate(1, -654499441 * bitField.cacheManager.id);
        try {
            if(PendingChange.cacheMiss) {
                change.value1 = MovementQueue.storedValueAccessor.computeScore(bitField.cacheManager, ((byte)38)) * 1884626057;
            }

            change.value1 = bitField.setBitsChecked(change.value1 * 567089593, value, -1514503423) * 1884626057;
            change.refreshQueued(((short)256));
        }
        catch(DecodeException e) {
            AdaptiveLevelSetting.reportClientError("" + id, e, -1495737468);
        }
    }

    long getKeyBits2(int unused) {
        return this.key * 8419215620318815229L & 72057594037927935L;
    }

    static void applyTemplate1c(int id, int value) {
        BitField bitField = ((BitField)(UiRefresher.cache.getEntry(id, ((byte)113))));
        // Same lookup as applyTemplate1; the byte passed to getEntry is the only input that
        // differs.
        PendingChange change = findOrCreate(1, -654499441 * bitField.cacheManager.id);
        try {
            if(PendingChange.cacheMiss) {
                change.value1 = MovementQueue.storedValueAccessor.computeScore(bitField.cacheManager, ((byte)12)) * 1884626057;
            }

            change.value1 = bitField.setBitsChecked(change.value1 * 567089593, value, 959878110) * 1884626057;
            change.refreshQueued(((short)256));
        }
        catch(DecodeException e) {
            AdaptiveLevelSetting.reportClientError("" + id, e, -2090382982);
        }
    }

    static void setValue12b(int id, int value) {
        PendingChange change = findOrCreate(12, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void setText2b(int id, String text) {
        PendingChange change = findOrCreate(2, id);
        change.refreshQueued(((short)256));
        change.text = text;
    }

    static void setText2c(int id, String text) {
        PendingChange change = findOrCreate(2, id);
        change.refreshQueued(((short)256));
        change.text = text;
    }

    static void setValues17b(int low, int high, int first, int second) {
        PendingChange change = findOrCreate(17, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    static void clearAllCaches4() {
        PendingChange.cache.clearAll(-878038031);
        PendingChange.submitQueue.clearList(-940568549);
        PendingChange.refreshQueue.clearList(1444702970);
    }

    static void setValues10(int id, int first, int second, int third) {
        // Writes all three payload words, each with its own scale factor.
        PendingChange change = findOrCreate(10, id);
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
        change.value3 = third * 1477211343;
    }

    static void setText3(int id, String text) {
        PendingChange change = findOrCreate(3, id);
        change.refreshQueued(((short)256));
        change.text = text;
    }

    static void setFlag23b(int id, boolean enabled) {
        PendingChange change = findOrCreate(23, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * (enabled ? 1 : 0);
    }

    public static void queueAction6(int id) {
        findOrCreate(6, id).submit(-1477341393);
    }

    static void setFlag23c(int id, boolean enabled) {
        PendingChange change = findOrCreate(23, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * (enabled ? 1 : 0);
    }

    static void setFlag23d(int id, boolean enabled) {
        PendingChange change = findOrCreate(23, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * (enabled ? 1 : 0);
    }

    // Keeps the high flag bit, stores the current time plus 500 ms and queues the change.
    void submit(int unused) {
        // Example: with the synced clock at 1000, a flagged record ends with bit 63 set and time
        // 1500, and an unflagged one gets only 1500. Any older time is replaced.
        this.dualKey = -8175785186242356515L * (this.dualKey * -467286834357662347L & Long.MIN_VALUE | SyncedClock.currentTimeMillisSyncedAlt(-2126906448) + 500L);
        // Once stamped, the time is non-zero, so later refreshQueued calls on this record set the
        // flag but skip the refresh list.
        PendingChange.submitQueue.addLast(this, -1744873726);
    }

    public static void queueAction15d(int id) {
        findOrCreate(15, id).submit(-1223344036);
    }

    static void setValue7(int id, int value) {
        PendingChange change = findOrCreate(7, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void setValue7b(int id, int value) {
        PendingChange change = findOrCreate(7, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void setValue7c(int id, int value) {
        PendingChange change = findOrCreate(7, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void setValues8(int id, int first, int second, int third) {
        PendingChange change = findOrCreate(8, id);
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
        change.value3 = third * 1477211343;
    }

    static void setValue5(int id, int value) {
        PendingChange change = findOrCreate(5, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void setValues10b(int id, int first, int second, int third) {
        PendingChange change = findOrCreate(10, id);
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
        change.value3 = third * 1477211343;
    }

    public static void queueAction3c(int id) {
        findOrCreate(3, id).submit(1485146182);
    }

    static void setValues11(int id, int first, int second) {
        PendingChange change = findOrCreate(11, id);
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    static void setValue12c(int id, int value) {
        PendingChange change = findOrCreate(12, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void queueAction14e() {
        findOrCreate(14, 0L).submit(1603927882);
    }

    public static void queueAction22c(int id) {
        findOrCreate(22, id).submit(-332723060);
    }

    static void setValue13(int id, int value) {
        PendingChange change = findOrCreate(13, id);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * value;
    }

    static void setValue15(int id, int value) {
        PendingChange change = findOrCreate(15, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    static void setValue15b(int id, int value) {
        PendingChange change = findOrCreate(15, id);
        change.refreshQueued(((short)256));
        change.value1 = value * 1884626057;
    }

    static void setFlag22b(int id, boolean enabled) {
        PendingChange change = findOrCreate(22, id);
        change.refreshQueued(((short)256));
        change.value1 = (enabled ? 1 : 0) * 1884626057;
    }

    static void setFlag22c(int id, boolean enabled) {
        PendingChange change = findOrCreate(22, id);
        change.refreshQueued(((short)256));
        change.value1 = (enabled ? 1 : 0) * 1884626057;
    }

    static void setText3b(int id, String text) {
        PendingChange change = findOrCreate(3, id);
        change.refreshQueued(((short)256));
        change.text = text;
    }

    static void setValues14(int first, int second) {
        // Writes into the single type-14 record that queueAction14 and its copies submit.
        PendingChange change = findOrCreate(14, 0L);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * first;
        change.value2 = second * 245887923;
    }

    static void setValues14b(int first, int second) {
        PendingChange change = findOrCreate(14, 0L);
        change.refreshQueued(((short)256));
        change.value1 = 1884626057 * first;
        change.value2 = second * 245887923;
    }

    public static void queueAction8b(int id) {
        findOrCreate(8, id).submit(84139973);
    }

    static void setText3c(int id, String text) {
        PendingChange change = findOrCreate(3, id);
        change.refreshQueued(((short)256));
        change.text = text;
    }

    static void setValues17c(int low, int high, int first, int second) {
        PendingChange change = findOrCreate(17, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    static void setValues20b(int low, int high, int first, int second) {
        PendingChange change = findOrCreate(20, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    static void setValues20c(int low, int high, int first, int second) {
        PendingChange change = findOrCreate(20, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    static void setValues4(int id, int first, int second, int third) {
        PendingChange change = findOrCreate(4, id);
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
        change.value3 = third * 1477211343;
    }

    static void setValues20d(int low, int high, int first, int second) {
        PendingChange change = findOrCreate(20, ((long)high) << 32 | ((long)low));
        change.refreshQueued(((short)256));
        change.value1 = first * 1884626057;
        change.value2 = second * 245887923;
    }

    void refreshTimestamp2() {
        // Same stamping as submit: keep bit 63, store the synced time plus 500 and append to the
        // submit list.
        this.dualKey = -8175785186242356515L * (this.dualKey * -467286834357662347L & Long.MIN_VALUE | SyncedClock.currentTimeMillisSyncedAlt(-2074699408) + 500L);
        PendingChange.submitQueue.addLast(this, 1943312584);
    }

    void refreshTimestamp3() {
        this.dualKey = -8175785186242356515L * (this.dualKey * -467286834357662347L & Long.MIN_VALUE | SyncedClock.currentTimeMillisSyncedAlt(-2140369244) + 500L);
        PendingChange.submitQueue.addLast(this, -1260419012);
    }

    int getType2() {
        // Same bit extraction as getType, without the ignored argument.
        return (int)(this.key * 8419215620318815229L >>> 56 & 255L);
    }

    void refreshTimestamp4() {
        // Same as refreshQueued; getTimestamp ignores the byte passed to it, so the result does
        // not depend on that byte.
        this.dualKey = (this.dualKey * -467286834357662347L | Long.MIN_VALUE) * -8175785186242356515L;
        if(this.getTimestamp(((byte)18)) == 0L) {
            PendingChange.refreshQueue.addLast(this, -1802898843);
        }
    }

    void refreshTimestamp5() {
        this.dualKey = (this.dualKey * -467286834357662347L | Long.MIN_VALUE) * -8175785186242356515L;
        if(this.getTimestamp(((byte)60)) == 0L) {
            PendingChange.refreshQueue.addLast(this, -243519915);
        }
    }

    static void setText3d(int id, String text) {
        PendingChange change = findOrCreate(3, id);
        change.refreshQueued(((short)256));
        change.text = text;
    }

    public static void queueAction1(CacheManager manager) {
        // Submits the type-1 record that applyTemplate1 fills for this manager.
        findOrCreate(1, -654499441 * manager.id).submit(-933343801);
    }

    long getKeyBits3() {
        return this.key * 8419215620318815229L & 72057594037927935L;
    }

    long getKeyBits4() {
        return this.key * 8419215620318815229L & 72057594037927935L;
    }

    long getTimestamp2() {
        // Same read as getTimestamp, without the ignored byte argument.
        return this.dualKey * -467286834357662347L & 9223372036854775807L;
    }

    // Pushes the option's value onto the script's int stack.
    static final void pushScriptValue(ScriptState state, byte unused) {
        // The stored stack size is advanced by one constant step and then scaled to an index; the
        // value goes into the slot one below that index, the new top. The value comes from the
        // settings store's current option.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.option.getOptionValue(((byte)10));
    }

    static {
        // The three shared structures are created once when the class loads, before any helper
        // runs; the clearAllCaches methods empty them rather than replace them.
        PendingChange.refreshQueue = new LinkList();
        PendingChange.cache = new NodeHashTable(16);
        PendingChange.submitQueue = new LinkList();
    }
}
