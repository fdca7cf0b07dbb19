/*
 * Loads paired int keys and values from a named group in a GameClock archive, optionally dropping
 * records marked as archived, and offers small script helpers that write ticks or time to a
 * ScriptState int stack and clear scene caches. Missing groups or data give an empty table rather
 * than null.
 */
package com.allabex;

public class PairTable {

    public int keys[];
    public int size;

    public int values[];

    public static PairTable loadTable(
        GameClock clock, String tableName, boolean includeArchived
    ) {

        int id = clock.findGroupByName(tableName, -892144780);
        if (id == -1) return new PairTable(0);

        byte buf[] = clock.getFileData(id, 1, -1543139694);
        if (null == buf) return new PairTable(0);

        Buffer buffer = new Buffer(buf);
        // The record count comes first; each record is then an int key, a short value and one
        // archived byte.
        int size = buffer.getShortLEF((byte)0);

        PairTable out = new PairTable(size);

        int i = 0;
        while (i < out.size * -1581531259) {

            int key = buffer.getIntReversed((byte)-26);
            int value = buffer.getShortLEF((byte)0);
            int archived = buffer.getUByte(1557951557);

            // Skipping adjusts the stored size without advancing i, so the next kept record fills
            // the same slot and unused trailing array slots stay zero.
            if (!includeArchived && 1 == archived) {
                out.size -= -1107402419;
                continue;
            }

            out.keys[i] = key;
            out.values[i] = value;
            i++;
        }

        return out;
    }

    /**
     * Both arrays are sized from the same product of the size field that loadTable uses as its
     * loop bound.
     */
    public PairTable(int size) {
        this.size = -1107402419 * size;
        keys = new int[this.size * -1581531259];
        values = new int[this.size * -1581531259];
    }


    static final void pushScaledCount(ScriptState state, int i) {

        // Shifting right by 3 divides the tick count by 8 and rounds down, so 100 ticks gives 12.
        int val = CipherUtils.clockHolder.timer.getTicks(-1588109495) >> 3;

        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = val;
    }

    /**
     * Clears the three scene caches in a fixed order; i is never read.
     */
    static void releaseCaches(int i) {
        SceneCaches.cacheA.clear(-878038031);
        SceneCaches.cacheB.clear(-797626044);
        SceneCaches.cacheC.clear(1272199543);
    }

    static final void pushSomeStatus(ScriptState state, int i) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClockSource.source.getTime();
    }
}
