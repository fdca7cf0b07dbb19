/*
 * Manages three ObjectCaches of capacities 500, 30 and 50, along with a four-slot model array and
 * an ObjectPair, and leaves byte loading to subclasses through the abstract methods. Each instance
 * method repeats one pattern across the three caches, locking each cache in turn. The patterns
 * are: clear the caches, possibly after storing a new version; clear them and also replace models
 * and pair; expire entries older than a threshold; and release referenced entries. The setEnabled
 * variants act only when the flag actually changes. The static handlers move values between the
 * ScriptState stacks and client state.
 */
package com.allabex;

public abstract class StateReset {
    /**
     * Replaced with a pair of two nulls whenever a full reset runs.
     */
    ObjectPair pair;
    boolean enabled;
    String[] names;
    ObjectCache secondaryCache;
    int version;
    /**
     * Created in the field initializer, so it exists before the constructor builds the other two
     * caches.
     */
    ObjectCache primaryCache = new ObjectCache(500);
    /**
     * Each full reset installs a fresh four-slot array, so any reference held to the old array
     * keeps its old contents.
     */
    Model[] models;
    ObjectCache tertiaryCache;

    /**
     * Stores the version and clears all three caches but keeps models and pair, unlike
     * clearAllAndReset. setVersionAndReset and resetVersion behave the same way.
     */
    void setVersion(int version) {
        this.version = version * 1503703751;
        synchronized (primaryCache) {
            primaryCache.clear(-1010835683);
        }
        // Each lock is released before the next is taken, so two caches are never locked together.
        synchronized (secondaryCache) {
            secondaryCache.clear(-1631251909);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-1638080935);
        }
    }

    StateReset(boolean enabled, Language language, GameRelease release) {
        secondaryCache = new ObjectCache(30);
        tertiaryCache = new ObjectCache(50);
        models = new Model[4];
        pair = new ObjectPair(null, null);
        this.enabled = enabled;
        // Only the target release gets a name, resolved for the given language, in the sixth slot;
        // otherwise all six names are null.
        names = release == GameRelease.targetRelease ? new String[]{null, null, null, null, null, CacheSource.defaultSource.resolveName(language, 1090741504)} : new String[]{null, null, null, null, null, null};
    }
    void setVersionAndReset(int version, byte dummy) {
    this.version = version * 1503703751;
    synchronized (primaryCache) {
        primaryCache.clear(-1114686390);
    }
    synchronized (secondaryCache) {
        secondaryCache.clear(-1726305317);
    }
    synchronized (tertiaryCache) {
        tertiaryCache.clear(-1502989474);
    }
    }
    /**
     * The setEnabled variants call this on every real change. It clears every cache and also drops
     * models and pair; clearAllCaches, resetAll, clearSlots and resetCaches do exactly the same.
     */
    void clearAllAndReset(int dummy) {
        synchronized (primaryCache) {
            primaryCache.clear(-1648699151);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(-1767897854);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-1746854071);
        }
        models = new Model[4];
        pair = new ObjectPair(null, null);
    }
    /**
     * Expires entries older than threshold in each cache; removeEntryAlt, removeKey and
     * removeEntryB do the same.
     */
    void removeEntry(int threshold, int dummy) {
        synchronized (primaryCache) {
            primaryCache.expireOlderThan(threshold, -1998867388);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlderThan(threshold, 152260617);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.expireOlderThan(threshold, -330824135);
        }
    }
    /**
     * Releases referenced entries instead of clearing each cache; clearCachesByte, clearCachesB
     * and clearCachesC repeat this.
     */
    void clearCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseReferenced(-1140228700);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseReferenced(-1140228700);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.releaseReferenced(-1140228700);
        }
    }
    abstract byte[] loadBytes(int id, int extra);
    void removeEntryAlt(int threshold) {
        synchronized (primaryCache) {
            primaryCache.expireOlderThan(threshold, -1364193876);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlderThan(threshold, -2102945561);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.expireOlderThan(threshold, -173575519);
        }
    }
    abstract byte[] loadBytesById(int id);
    abstract boolean isLoaded(int id);
    abstract boolean isReady(int id);
    /**
     * Passing the current value returns early, so redundant calls keep the caches; only a real
     * change triggers the full reset.
     */
    void setEnabled(boolean value) {
        if (enabled == value) {
            return;
        }
        enabled = value;
        clearAllAndReset(691024264);
    }
    void setEnabledFlag(boolean value) {
        if (enabled == value) {
            return;
        }
        enabled = value;
        clearAllAndReset(1917289258);
    }
    void clearAllCaches() {
        synchronized (primaryCache) {
            primaryCache.clear(-1743714521);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(-1825589173);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-1739167538);
        }
        models = new Model[4];
        pair = new ObjectPair(null, null);
    }
    void resetVersion(int newVersion) {
        version = newVersion * 1503703751;
        synchronized (primaryCache) {
            primaryCache.clear(-811189628);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(-1177051599);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-1956576145);
        }
    }
    void resetAll() {
        synchronized (primaryCache) {
            primaryCache.clear(-2023233759);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(-1114139217);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-1386521157);
        }
        models = new Model[4];
        pair = new ObjectPair(null, null);
    }
    void setEnabledWithPad(boolean value, byte dummy) {
        if (enabled == value) {
            return;
        }
        enabled = value;
        clearAllAndReset(-844214384);
    }
    void clearSlots() {
        synchronized (primaryCache) {
            primaryCache.clear(-952401482);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(-1084015845);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-788776330);
        }
        models = new Model[4];
        pair = new ObjectPair(null, null);
    }
    void setEnabledOnly(boolean value) {
        if (enabled == value) {
            return;
        }
        enabled = value;
        clearAllAndReset(-788588605);
    }
    void clearCachesByte(byte dummy) {
        synchronized (primaryCache) {
            primaryCache.releaseReferenced(-1140228700);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseReferenced(-1140228700);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.releaseReferenced(-1140228700);
        }
    }
    void removeKey(int threshold) {
        synchronized (primaryCache) {
            primaryCache.expireOlderThan(threshold, 778740429);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlderThan(threshold, 1082538082);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.expireOlderThan(threshold, -1743430978);
        }
    }
    abstract boolean hasEntry(int id, int extra);
    void removeEntryB(int threshold) {
        synchronized (primaryCache) {
            primaryCache.expireOlderThan(threshold, 1003412312);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlderThan(threshold, 213374591);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.expireOlderThan(threshold, -906353474);
        }
    }
    void resetCaches() {
        synchronized (primaryCache) {
            primaryCache.clear(-1853408078);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(-1441531765);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.clear(-847633036);
        }
        models = new Model[4];
        pair = new ObjectPair(null, null);
    }
    void clearCachesB() {
        synchronized (primaryCache) {
            primaryCache.releaseReferenced(-1140228700);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseReferenced(-1140228700);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.releaseReferenced(-1140228700);
        }
    }
    void clearCachesC() {
        synchronized (primaryCache) {
            primaryCache.releaseReferenced(-1140228700);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseReferenced(-1140228700);
        }
        synchronized (tertiaryCache) {
            tertiaryCache.releaseReferenced(-1140228700);
        }
    }
    public static final void resetCounters(byte dummy) {
        // Assigns fixed constants to three static PendingRequest fields and touches no instance
        // state.
        PendingRequest.loginState = -1438868859;
        PendingRequest.lastLoginReply = 1553640118;
        PendingRequest.lastErrorCode = -1675150698;
    }
    static final void pushNameOf(ScriptState consumer, int dummy) {
        int index = consumer.intStack[(consumer.intStackSize -= 1573196861) * -177921259];
        // The index comes from the int stack and the looked-up name goes to the object stack, so
        // the two stack sizes change independently.
        consumer.objectStack[(consumer.objectStackSize += 489510131) * 717743163 - 1] = SceneObjectSub2.nameTable.lookup(index, -1142087997).getName((byte) 95);
    }
    static final void pushGridValue(ScriptState consumer, byte dummy) {
        // Column comes from the lower slot and row from the next one, and gridCells is indexed row
        // first; values out of range throw ArrayIndexOutOfBoundsException.
        consumer.intStackSize -= -1148573574;
        int column = consumer.intStack[consumer.intStackSize * -177921259];
        int row = consumer.intStack[consumer.intStackSize * -177921259 + 1];
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = client.gridCells[row][column].value * -1232995583;
    }
    static final void pushRandom(ScriptState consumer, int dummy) {
        int bound = consumer.intStack[(consumer.intStackSize -= 1573196861) * -177921259];
        // Math.random lies in [0,1), so a positive bound gives 0..bound-1; for example, bound 10
        // gives 0..9, and bound 0 always gives 0.
        int result = (int) (Math.random() * bound);
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = result;
    }
    static final void printString(ScriptState consumer, byte dummy) {
        // Anything other than a String on the object stack fails the cast.
        String text = (String) consumer.objectStack[(consumer.objectStackSize -= 489510131) * 717743163];
        ComparatorByLong.printer.print(text, (byte)22);
    }
    static final void openDialog(ScriptState consumer, int dummy) {
        int value = consumer.intStack[(consumer.intStackSize -= 1573196861) * -177921259];
        // The popped value is passed with -1, -1 and false as the fixed remaining arguments.
        PlayerSession.applyRenderState(value, -1, -1, false, 1360274071);
    }

}
