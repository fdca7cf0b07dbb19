/*
 * Keeps SmoothedFloat entries in a HashMap keyed by integer id and creates them through the
 * AudioDriver given at construction. The three add methods work the same way: they refuse an id
 * already present, look up an optional parent, ask the engine for a handle from that parent, then
 * store the new entry. The find, lookup, fetch and get methods are plain map reads that return
 * null for unknown ids.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectRegistry {

    /**
     * Entries are put here only after a check that the id is absent, so an add never overwrites an
     * existing entry.
     */
    Map<Integer, SmoothedFloat> entries = new HashMap<Integer, SmoothedFloat>();
    public static int count;
    AudioDriver engine;

    public SmoothedFloat findEntry(int id) {
        return (SmoothedFloat) this.entries.get(id);
    }

    public SmoothedFloat addChildEntry(int id, int parentId, float value, GainSource source, int dummy) {
        // A duplicate id yields null, and the existing entry stays as it was.
        if (null != this.getEntry(id, (byte)81)) {
            return null;
        } else {
            SmoothedFloat parent = null;
            // A parentId of -1 means no parent. A parentId that is missing from the map also
            // yields a null parent.
            if (parentId != -1) {
                parent = (SmoothedFloat) this.getEntry(parentId, (byte)18);
            }

            // The handle is resolved before the entry exists, and the parent passed in may be
            // null.
            Object handle = this.engine.resolve(parent, (byte)16);
            SmoothedFloat entry = new SmoothedFloat(id, value, handle, this, source, parent);
            this.entries.put(id, entry);
            return entry;
        }
    }

    public ObjectRegistry(AudioDriver engine) {
        this.engine = engine;
    }

    public SmoothedFloat lookupEntry(int id) {
        return (SmoothedFloat) this.entries.get(id);
    }

    public void disposeAll() {
        // Calls update on every stored entry but removes none, so the map keeps all its ids
        // afterwards.
        Iterator iterator = this.entries.values().iterator();

        while (iterator.hasNext()) {
            SmoothedFloat entry = (SmoothedFloat) iterator.next();
            entry.update((byte)-11);
        }

    }

    public SmoothedFloat getEntry(int id, byte dummy) {
        return (SmoothedFloat) this.entries.get(id);
    }

    public SmoothedFloat addEntry(int id, int parentId, float value, GainSource source) {
        if (null != this.getEntry(id, (byte)14)) {
            return null;
        } else {
            SmoothedFloat parent = null;
            if (parentId != -1) {
                parent = (SmoothedFloat) this.getEntry(parentId, (byte)50);
            }

            Object handle = this.engine.resolve(parent, (byte)-15);
            SmoothedFloat entry = new SmoothedFloat(id, value, handle, this, source, parent);
            this.entries.put(id, entry);
            return entry;
        }
    }

    public SmoothedFloat fetchEntry(int id) {
        return (SmoothedFloat) this.entries.get(id);
    }

    public void disposeAllEntries(int dummy) {
        Iterator iterator = this.entries.values().iterator();

        while (iterator.hasNext()) {
            SmoothedFloat entry = (SmoothedFloat) iterator.next();
            entry.update((byte)-13);
        }

    }

    public SmoothedFloat addEntryChecked(int id, int parentId, float value, GainSource source) {
        if (null != this.getEntry(id, (byte)121)) {
            return null;
        } else {
            SmoothedFloat parent = null;
            if (parentId != -1) {
                parent = (SmoothedFloat) this.getEntry(parentId, (byte)43);
            }

            Object handle = this.engine.resolve(parent, (byte)-23);
            SmoothedFloat entry = new SmoothedFloat(id, value, handle, this, source, parent);
            this.entries.put(id, entry);
            return entry;
        }
    }

    final static void scriptMin(ScriptState c, byte dummy) {
        // The stack shrinks first, so the two operands are read at the new top and at the slot
        // above it. The smaller one is pushed back; for 7 and 3 the result is 3.
        c.intStackSize -= -1148573574;
        int first = c.intStack[c.intStackSize * -177921259];
        int second = c.intStack[-177921259 * c.intStackSize + 1];
        c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = first < second ? first : second;
    }

    final static void scriptDispatch(ScriptState c, int dummy) {
        // The value taken from the int stack is passed straight to ScriptCommands.execute.
        ScriptCommands.execute(c.intStack[(c.intStackSize -= 1573196861) * -177921259], -1941237226);
    }

    static void setActiveSource(ConnectionState3 state, byte dummy) {
        // Replaces the shared connection state held in AbstractMapCache for all later readers.
        AbstractMapCache.connectionState = state;
    }
}
