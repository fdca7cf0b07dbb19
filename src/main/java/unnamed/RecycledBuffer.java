/*
 * Pairs a BitReader with an optional definition and keeps a static pool of up to 300 spare
 * instances. The create methods take an instance from ClientCanvas.obtainBuffer. They then either
 * give it a plain buffer of capacity 5000, or size the buffer from the definition's level, attach
 * a cipher and write the definition's index with writeByte. The acquire methods pop from the pool,
 * or build a new instance when it is empty. Release, recycle and returnToPool push back onto it,
 * dropping the instance once the pool is full.
 */
package unnamed;

public class RecycledBuffer extends LinkNode2 {
    /**
     * Spare instances kept for reuse; anything released while all 300 slots are taken is not kept.
     */
    static RecycledBuffer[] pool = new RecycledBuffer[300];
    /**
     * Kept scaled; createFrom stores the definition level here and reads it back through the
     * matching multiplier each time it compares it while choosing a buffer size.
     */
    int type;
    public BitReader buffer;
    ScriptOpcode2 definition;
    /**
     * Reset to 0 by the definition-based create methods; the plain create methods do not set it.
     */
    public int cursor;
    // Stored scaled; the real count is poolSize * 876879591.
    static int poolSize = 0;

    /**
     * Gives a definition-less instance with type 0 and a fresh buffer of capacity 5000;
     * createBlank and createEmptyBuffer do exactly the same.
     */
    public static RecycledBuffer createDefault() {
        RecycledBuffer result = ClientCanvas.obtainBuffer((byte) 0);
        result.definition = null;
        result.type = 0;
        result.buffer = new BitReader(5000);
        return result;
    }

    RecycledBuffer() {
    }

    /**
     * Pops the top pooled instance by lowering the count first and then indexing at the new count;
     * with an empty pool it builds a new one instead. The slot keeps its reference until a later
     * release overwrites it.
     */
    static RecycledBuffer acquire() {
        if (poolSize * 876879591 == 0) {
            return new RecycledBuffer();
        }
        return pool[(poolSize -= -929033001) * 876879591];
    }

    /**
     * Same pop-or-create steps as acquire.
     */
    static RecycledBuffer acquireFromPool() {
        if (poolSize * 876879591 == 0) {
            return new RecycledBuffer();
        }
        return pool[(poolSize -= -929033001) * 876879591];
    }

    /**
     * Same pop-or-create steps as acquire.
     */
    static RecycledBuffer acquireOrNew() {
        if (poolSize * 876879591 == 0) {
            return new RecycledBuffer();
        }
        return pool[(poolSize -= -929033001) * 876879591];
    }

    /**
     * Pushes this instance onto the pool: the count is raised first and the instance lands in the
     * slot just below the new count. When the count already reaches the array length of 300 the
     * call does nothing, so the count never passes the array. Releasing the same instance twice
     * stores it in two slots, so two later acquires would hand out one object.
     */
    public void release(int unused) {
        try {
            if (876879591 * poolSize >= pool.length) {
                return;
            }
            pool[(poolSize -= 929033001) * 876879591 - 1] = this;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akq.h(").append(')').toString());
        }
    }

    /**
     * Same pop-or-create steps as acquire.
     */
    static RecycledBuffer acquireNoCheck() {
        if (poolSize * 876879591 == 0) {
            return new RecycledBuffer();
        }
        return pool[(poolSize -= -929033001) * 876879591];
    }

    /**
     * Builds an instance for a definition, whose level becomes type and picks the capacity: -1
     * gives 260, -2 gives 10000, up to 18 gives 20, up to 98 gives 100, anything larger 260. A
     * level of 50 fails the first three tests and gets 100, while 18 still gets 20; any other
     * negative level lands in the up-to-18 branch. Cursor starts at 0.
     */
    public static RecycledBuffer createFrom(ScriptOpcode2 definition, PseudoRandomGenerator cipher) {
        RecycledBuffer result = ClientCanvas.obtainBuffer((byte) 0);
        result.definition = definition;
        result.type = definition.level * 1862475359;
        // The -1 and -2 tests come before the range checks because both values would otherwise
        // fall into the up-to-18 branch.
        if (-1 == result.type * -1975128697) {
            result.buffer = new BitReader(260);
        } else if (result.type * -1975128697 == -2) {
            result.buffer = new BitReader(10000);
        } else if ((-1975128697 * result.type) <= 18) {
            result.buffer = new BitReader(20);
        } else if ((-1975128697 * result.type) <= 98) {
            result.buffer = new BitReader(100);
        } else {
            result.buffer = new BitReader(260);
        }
        result.buffer.attachCipher(cipher, (byte) 1);
        result.buffer.writeByte(result.definition.index * -1762151111, (byte) 2);
        result.cursor = 0;
        return result;
    }

    /**
     * Identical to createFrom step for step.
     */
    public static RecycledBuffer createFromAlt(ScriptOpcode2 definition, PseudoRandomGenerator cipher) {
        RecycledBuffer result = ClientCanvas.obtainBuffer((byte) 0);
        result.definition = definition;
        result.type = definition.level * 1862475359;
        if (-1 == result.type * -1975128697) {
            result.buffer = new BitReader(260);
        } else if (result.type * -1975128697 == -2) {
            result.buffer = new BitReader(10000);
        } else if ((-1975128697 * result.type) <= 18) {
            result.buffer = new BitReader(20);
        } else if ((-1975128697 * result.type) <= 98) {
            result.buffer = new BitReader(100);
        } else {
            result.buffer = new BitReader(260);
        }
        result.buffer.attachCipher(cipher, (byte) 1);
        result.buffer.writeByte(result.definition.index * -1762151111, (byte) 2);
        result.cursor = 0;
        return result;
    }

    /**
     * Identical to createFrom step for step.
     */
    public static RecycledBuffer createFromOther(ScriptOpcode2 definition, PseudoRandomGenerator cipher) {
        RecycledBuffer result = ClientCanvas.obtainBuffer((byte) 0);
        result.definition = definition;
        result.type = definition.level * 1862475359;
        if (-1 == result.type * -1975128697) {
            result.buffer = new BitReader(260);
        } else if (result.type * -1975128697 == -2) {
            result.buffer = new BitReader(10000);
        } else if ((-1975128697 * result.type) <= 18) {
            result.buffer = new BitReader(20);
        } else if ((-1975128697 * result.type) <= 98) {
            result.buffer = new BitReader(100);
        } else {
            result.buffer = new BitReader(260);
        }
        result.buffer.attachCipher(cipher, (byte) 1);
        result.buffer.writeByte(result.definition.index * -1762151111, (byte) 2);
        result.cursor = 0;
        return result;
    }

    /**
     * Same as createDefault.
     */
    public static RecycledBuffer createBlank() {
        RecycledBuffer result = ClientCanvas.obtainBuffer((byte) 0);
        result.definition = null;
        result.type = 0;
        result.buffer = new BitReader(5000);
        return result;
    }

    /**
     * Same as createDefault.
     */
    public static RecycledBuffer createEmptyBuffer() {
        RecycledBuffer result = ClientCanvas.obtainBuffer((byte) 0);
        result.definition = null;
        result.type = 0;
        result.buffer = new BitReader(5000);
        return result;
    }

    /**
     * Same push as release, including doing nothing once the pool holds 300.
     */
    public void recycle() {
        if (876879591 * poolSize >= pool.length) {
            return;
        }
        pool[(poolSize -= 929033001) * 876879591 - 1] = this;
    }

    /**
     * Same push as release, including doing nothing once the pool holds 300.
     */
    public void returnToPool() {
        if (876879591 * poolSize >= pool.length) {
            return;
        }
        pool[(poolSize -= 929033001) * 876879591 - 1] = this;
    }

    /**
     * Pops an id, resolves it through ItemRegistry and hands the result, with the script state, to
     * ObjectKind.sendSlotMessage.
     */
    static final void executeSend(ScriptState state, int unused) {
        try {
            ObjectKind.sendSlotMessage(
                    ItemRegistry.lookupById(state.stack[(state.sp -= 1573196861) * -177921259], -1522404888),
                    state,
                    880509591);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akq.sk(").append(')').toString());
        }
    }

    /**
     * Consumes a block of script arguments and, if they name a valid slot pair, replaces two
     * adjacent entries of client.regions with new coordinate arrays.
     */
    static final void setCollisionRegion(ScriptState state, byte unused) {
        try {
            // Lowers the stack pointer by a whole block at once; the seven arguments are then read
            // upward from the new pointer, in the order they were pushed.
            state.sp -= -1872523861;
            int regionA = state.stack[state.sp * -177921259];
            // The index is doubled because each call fills a pair of entries, indexA and indexA +
            // 1.
            int indexA = state.stack[state.sp * -177921259 + 1] << 1;
            int packed1 = state.stack[state.sp * -177921259 + 2];
            int value1 = state.stack[-177921259 * state.sp + 3];
            int packed2 = state.stack[-177921259 * state.sp + 4];
            int value2 = state.stack[5 + state.sp * -177921259];
            int value3 = state.stack[6 + -177921259 * state.sp];
            // Only region tables 0 and 1 are accepted; a null table or an out-of-range index
            // leaves everything unchanged without any error.
            if (regionA >= 0 && regionA < 2 && null != client.regions[regionA] && indexA >= 0 && indexA < client.regions[regionA].length) {
                // Each packed value carries two 14-bit fields, bits 14-27 and bits 0-13, each
                // shifted left 9: packed1 = (3 << 14) | 5 gives first and third elements 1536 and
                // 2560, with value1 times 4 between them. Only the first array gets value3 as a
                // fourth element.
                client.regions[regionA][indexA] = new int[] {(packed1 >> 14 & 16383) << 9, value1 << 2, (packed1 & 16383) << 9, value3};
                client.regions[regionA][1 + indexA] = new int[] {(packed2 >> 14 & 16383) << 9, value2 << 2, (packed2 & 16383) << 9};
            }
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akq.ali(").append(')').toString());
        }
    }

    /**
     * Looks up a cached entry through TextAlignment.lookupCached with the fixed first argument 10
     * and the given value, then runs its process step.
     */
    public static void sendOpcode(int value, byte unused) {
        try {
            TextAlignment.lookupCached(10, value).process(-907640328);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akq.k(").append(')').toString());
        }
    }
}
