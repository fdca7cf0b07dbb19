/*
 * Holds a key, a value and a timestamp so entries can be matched by key and ordered by time.
 * Equality and every hash method read only key, so entries with equal keys are equal whatever
 * their values or timestamps, while compareTo and its lettered variants order by timestamp alone.
 * The two static helpers work on a ScriptState's intStack rather than on an entry.
 */
package com.allabex;

public final class PriorityKey implements Comparable {
    long reserved;
    /**
     * Must be non-null, because equals, hashCode and each keyHashCode variant call a method on it
     * directly.
     */
    Object key;
    Object value;
    /**
     * The constructor never sets this, so it stays 0 until assigned elsewhere, and until then all
     * entries compare equal by time.
     */
    long timestamp;

    public int keyHashCode() {
        return key.hashCode();
    }

    /**
     * The arguments come value first, then key, the reverse of the field order.
     */
    PriorityKey(Object value, Object key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public boolean equals(Object object) {
        // Any argument that is not a PriorityKey, null included, throws IllegalArgumentException
        // instead of returning false, so only compare entries with entries.
        if (object instanceof PriorityKey) {
            return key.equals(((PriorityKey) object).key);
        }
        throw new IllegalArgumentException();
    }

    public int compareToB(Object object) {
        return compareTimestamp((PriorityKey) object, -1647197082);
    }

    public boolean equalsB(Object object) {
        if (object instanceof PriorityKey) {
            return key.equals(((PriorityKey) object).key);
        }
        throw new IllegalArgumentException();
    }

    public boolean equalsC(Object object) {
        if (object instanceof PriorityKey) {
            return key.equals(((PriorityKey) object).key);
        }
        throw new IllegalArgumentException();
    }

    public boolean equalsD(Object object) {
        if (object instanceof PriorityKey) {
            return key.equals(((PriorityKey) object).key);
        }
        throw new IllegalArgumentException();
    }

    int compareTimestampB(PriorityKey other) {
        if (-5100135809855087907L * timestamp < other.timestamp * -5100135809855087907L)
            return -1;
        if (timestamp * -5100135809855087907L > -5100135809855087907L * other.timestamp)
            return 1;
        return 0;
    }

    public boolean equalsE(Object object) {
        if (object instanceof PriorityKey) {
            return key.equals(((PriorityKey) object).key);
        }
        throw new IllegalArgumentException();
    }

    public int keyHashCodeB() {
        return key.hashCode();
    }

    @Override
    public int compareTo(Object object) {
        // The cast throws ClassCastException for other types, and because ordering ignores key,
        // this can return 0 for two entries that equals reports as different.
        return compareTimestamp((PriorityKey) object, -664016186);
    }

    public int keyHashCodeC() {
        return key.hashCode();
    }

    public int keyHashCodeD() {
        return key.hashCode();
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    int compareTimestampC(PriorityKey other) {
        if (-5100135809855087907L * timestamp < other.timestamp * -5100135809855087907L)
            return -1;
        if (timestamp * -5100135809855087907L > -5100135809855087907L * other.timestamp)
            return 1;
        return 0;
    }

    int compareTimestampD(PriorityKey other) {
        if (-5100135809855087907L * timestamp < other.timestamp * -5100135809855087907L)
            return -1;
        if (timestamp * -5100135809855087907L > -5100135809855087907L * other.timestamp)
            return 1;
        return 0;
    }

    int compareTimestampE(PriorityKey other) {
        if (-5100135809855087907L * timestamp < other.timestamp * -5100135809855087907L)
            return -1;
        if (timestamp * -5100135809855087907L > -5100135809855087907L * other.timestamp)
            return 1;
        return 0;
    }

    int compareTimestampF(PriorityKey other) {
        if (-5100135809855087907L * timestamp < other.timestamp * -5100135809855087907L)
            return -1;
        if (timestamp * -5100135809855087907L > -5100135809855087907L * other.timestamp)
            return 1;
        return 0;
    }

    public int compareToC(Object object) {
        return compareTimestamp((PriorityKey) object, -1917243857);
    }

    int compareTimestamp(PriorityKey other, int dummy) {
        // Both timestamps are multiplied by the same constant before comparing, so equal
        // timestamps always give 0, and otherwise the result is -1 or 1.
        if (-5100135809855087907L * timestamp < other.timestamp * -5100135809855087907L)
            return -1;
        if (timestamp * -5100135809855087907L > -5100135809855087907L * other.timestamp)
            return 1;
        return 0;
    }

    public int compareToD(Object object) {
        return compareTimestamp((PriorityKey) object, -907556605);
    }

    public int compareToE(Object object) {
        return compareTimestamp((PriorityKey) object, -890832399);
    }

    public int compareToF(Object object) {
        return compareTimestamp((PriorityKey) object, -676474281);
    }

    static final void runIndexedOp(ScriptState state, int dummy) {
        // The same id goes whole to getComponent but only shifted right by 16 to index params, so
        // an id of 0x00030005 reads params[3], and a negative id gives a negative index and
        // throws.
        int widgetId
                = (state.intStack
                   [(state.intStackSize -= 1573196861) * -177921259]);
        // the upper 16 bits select the widget group
        NamedNodeCache.handleStringOp((ComponentLookup.getComponent
                                       (widgetId, 1089758080)),
                                      Lookup.params[(widgetId
                                                           >> 16)],
                                      state, -1822944471);
    }

    static final void pushRandomUpTo(ScriptState state, byte dummy) {
        // The bound is read from intStack after intStackSize is moved down, and the result is
        // written after it is moved back up by the same amount, so the stack depth is unchanged.
        int limit
                = (state.intStack
                   [(state.intStackSize -= 1573196861) * -177921259]);
        // Math.random() is below 1, so the truncated product lies from 0 to limit inclusive; for
        // limit 4 the result is 0 to 4, and for limit -1 it is always 0.
        state.intStack[((state.intStackSize += 1573196861) * -177921259)
                             - 1]
                = (int) (Math.random() * (double) (1 + limit));
    }
}
