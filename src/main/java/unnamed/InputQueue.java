/*
 * Base class that owns one ObjectPool, created with 20, together with the SpawnParams given at
 * construction. Each instance method locks the pool and makes a single call on it, whether
 * expiring older entries, clearing it or removing flagged entries, so several differently named
 * methods do the same work. Its static handlers pop ints from a ScriptState, look up config or
 * widget data, and push the result back.
 */
package unnamed;

public abstract class InputQueue {
    public static boolean enabled;
    /**
     * Serves as both the store and the lock, since every shown access synchronizes on it, so any
     * other code touching it should hold the same monitor.
     */
    final ObjectPool buffer;
    final SpawnParams owner;

    /**
     * removeNode, putNode and pushNode all expire pool entries older than the given value and
     * differ only in the constant passed.
     */
    void removeNode(int value) {
        synchronized (this.buffer) {
            this.buffer.expireOlderThan(value, -59064021);
        }
    }

    /**
     * clearBuffer, lockTail and unlockTail all clear the whole pool, whatever their names suggest.
     */
    void clearBuffer(int i) {
        try {
            synchronized (this.buffer) {
                this.buffer.clear(-1184157500);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.x(" + ')');
        }
    }

    InputQueue(SpawnParams sm) {
        try {
            this.buffer = new ObjectPool(20);
            this.owner = sm;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.<init>(" + ')');
        }
    }

    /**
     * resetBuffer, flushHead, flushTail and flushAll each make the same removeFlagged call.
     */
    void resetBuffer(int by) {
        try {
            synchronized (this.buffer) {
                this.buffer.removeFlagged(-1140228700);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.u(" + ')');
        }
    }

    void putNode(int value, int lo) {
        try {
            synchronized (this.buffer) {
                this.buffer.expireOlderThan(value, -1804134225);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.i(" + ')');
        }
    }

    void lockTail() {
        synchronized (buffer) {
            buffer.clear(-873015545);
        }
    }

    void unlockTail() {
        synchronized (buffer) {
            buffer.clear(-1537501079);
        }
    }

    void pushNode(int TAG) {
        synchronized (this.buffer) {
            this.buffer.expireOlderThan(TAG, -7286815);
        }
    }

    void flushHead() {
        synchronized (buffer) {
            buffer.removeFlagged(-1140228700);
        }
    }

    void flushTail() {
        synchronized (buffer) {
            buffer.removeFlagged(-1140228700);
        }
    }

    void flushAll() {
        synchronized (buffer) {
            buffer.removeFlagged(-1140228700);
        }
    }

    /**
     * Pops a node id and then a key, and looks up the config entry for the key. Entries of the
     * default kind push a string onto the object stack, and all others push an int, so the caller
     * must know which stack receives the result.
     */
    static final void pushLookupValue(ScriptState ka, short vw) {
        try {
            ka.intStackSize -= -1148573574;
            int idx = ka.intStack[ka.intStackSize * -177921259];
            int i = ka.intStack[-177921259 * ka.intStackSize + 1];
            ConfigEntry2 ac = (ConfigEntry2) SyncScheduler.currentSession.lookup(i, (byte) 63);
            if (ac.isDefaultKind(2006299434)) {
                ka.objectStack[(ka.objectStackSize += 489510131) * 717743163 - 1] = ((WidgetNode) NodeContext.widgetNodes.lookup(idx, (byte) 56)).getStringValue(i, ac.label, (byte) 92);
            } else {
                ka.intStack[(ka.intStackSize += 1573196861) * -177921259 - 1] = ((WidgetNode) NodeContext.widgetNodes.lookup(idx, (byte) 36)).getIntValue(i, ac.level * -1545032261, -402075163);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.awn(" + ')');
        }
    }

    static final void runHrCall(ScriptState ka, byte bl) {
        try {
            // The popped value packs a group in its high 16 bits, which select the widget type;
            // for example, 0x00030005 uses widgetTypes[3].
            int packed = ka.intStack[(ka.intStackSize -= 1573196861) * -177921259];
            DataFile.setTextFromStackAlt(ItemRegistry.getComponent(packed, -911983905), PlaneTable.widgetTypes[packed >> 16], ka, -1021436678);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.pf(" + ')');
        }
    }

    /**
     * Replaces the top int with NodeQueue.countUnusedSlots of it, leaving the stack height
     * unchanged.
     */
    static final void pushLongValue(ScriptState ns, int i) {
        try {
            int arg = ns.intStack[(ns.intStackSize -= 1573196861) * -177921259];
            ns.intStack[(ns.intStackSize += 1573196861) * -177921259 - 1] = NodeQueue.countUnusedSlots(arg, false, -1784120582);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.xi(" + ')');
        }
    }

    static final void pushZero(ScriptState ns, byte idx) {
        try {
            ns.intStack[(ns.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vo.ayw(" + ')');
        }
    }
}
