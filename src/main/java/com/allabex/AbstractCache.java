/*
 * Keeps an ObjectCache built with the argument 20 together with a GameClock, and offers instance
 * methods that expire cache entries by a given value, clear the cache, or release referenced
 * entries. Each instance method holds the cache's monitor for its one call, so calls from
 * different threads on the same cache never interleave. Alongside sit static script handlers that
 * take operands from a ScriptState's int stack and write a result back to its int or object stack.
 */
package com.allabex;

public abstract class AbstractCache {

    ObjectCache cache;
    GameClock clock;
    public static boolean enabled = false;

    /**
     * Passes value to expireOlderThan while holding the cache lock; putKeyValue and putIndex make
     * the same call, so the three differ only in name and parameters.
     */
    void pushKey(int value) {
        synchronized (cache) {
            cache.expireOlderThan(value, -59064021);
        }
    }

    /**
     * Empties the whole cache under its lock and does not use its argument; removeLast and
     * removeNext make the same clear call.
     */
    void removeFirst(int ignored) {
        synchronized (cache) {
            cache.clear(-1184157500);
        }
    }

    /**
     * The cache is built here and never reassigned in this class, so the monitor used by every
     * synchronized block stays the same object.
     */
    AbstractCache(GameClock clock) {
        this.cache = new ObjectCache(20);
        this.clock = clock;
    }

    /**
     * Releases referenced entries under the lock; flushEntries, flushBuffer and flushCache make
     * the identical call.
     */
    void flushAll(int ignored) {
        synchronized (cache) {
            cache.releaseReferenced(-1140228700);
        }
    }

    void putKeyValue(int value, int ignored) {
        synchronized (cache) {
            cache.expireOlderThan(value, -1804134225);
        }
    }

    void removeLast() {
        synchronized (cache) {
            cache.clear(-873015545);
        }
    }

    void removeNext() {
        synchronized (cache) {
            cache.clear(-1537501079);
        }
    }

    void putIndex(int value) {
        synchronized (cache) {
            cache.expireOlderThan(value, -7286815);
        }
    }

    void flushEntries() {
        synchronized (cache) {
            cache.releaseReferenced(-1140228700);
        }
    }

    void flushBuffer() {
        synchronized (cache) {
            cache.releaseReferenced(-1140228700);
        }
    }

    void flushCache() {
        synchronized (cache) {
            cache.releaseReferenced(-1140228700);
        }
    }

    /**
     * Reads a loc id and a param id from consecutive int stack slots after lowering the stack
     * size. The param definition picks the result type: a string param lands on the object stack,
     * with the param's label passed along, and any other param lands on the int stack, with a
     * value derived from sizeValue passed along.
     */
    static final void pushStatParam(ScriptState state, short ignored) {
        state.intStackSize -= -1148573574;
        int locId = state.intStack[-177921259 * state.intStackSize];
        int paramId = state.intStack[-177921259 * state.intStackSize + 1];
        EntityDefinition param = (EntityDefinition)SyncScheduler.currentSession.getEntry(paramId, (byte)63);
        if (param.isTypeDefaultFirst(2006299434)) {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((LocDefinition)GameRelease.loader4.getEntry(locId, (byte)56)).getParamString(paramId, param.label, (byte)92);
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((LocDefinition)GameRelease.loader4.getEntry(locId, (byte)36)).getParamInt(paramId, param.sizeValue * -1545032261, -402075163);
        }

    }

    /**
     * The bits above the low 16 of the component hash index Lookup.params; a hash of 0x00030005
     * selects params[3] and names the component found from the full hash.
     */
    static final void openInterfaceAt(ScriptState state, byte ignored) {
        int componentHash = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        NullComponent.opSetFrameName(ComponentLookup.getComponent(componentHash, -911983905), Lookup.params[componentHash >> 16], state, -1021436678);
    }

    /**
     * Replaces the value read from the int stack with the result of countMissingEntries for it.
     */
    static final void pushInvLookup(ScriptState state, int ignored) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = BitTreeDecoder.countMissingEntries(value, false, -1784120582);
    }

    /**
     * Always writes the constant 0 at the new top of the int stack and reads nothing.
     */
    static final void pushZero(ScriptState state, byte ignored) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }
}
