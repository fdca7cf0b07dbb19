/*
 * Holds one cached key and value with a lastUsed time and a priority, and defines identity and
 * ordering for those entries. equals and hashCode both depend only on the key, so entries with
 * equal keys collide in hash-based collections regardless of value. compareTo and its many twin
 * methods order entries by priority and return only -1, 0 or 1. The two static script handlers
 * read and write the ScriptState int stack using the shared step and scale.
 */
package unnamed;

/**
 * Both key and value are set only by the constructor; lastUsed and priority stay 0 until other
 * code writes them.
 */
public final class CacheEntry implements Comparable {

    long lastUsed;
    long priority;
    Object key;
    Object value;

    public int keyHash() {
        return this.key.hashCode();
    }

    /**
     * The value comes first in the argument list, then the key.
     */
    CacheEntry(final Object value, final Object key) {
        try {
            this.value = value;
            this.key = key;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.<init>(" + ')');
        }
    }

    @Override
    public boolean equals(final Object other) {
        try {
            // A null or non-CacheEntry argument throws IllegalArgumentException, which is wrapped
            // rather than returning false.
            if (other instanceof CacheEntry) {
                // A null key in this entry throws here, and that failure is wrapped as well.
                return this.key.equals(((CacheEntry) other).key);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.equals(" + ')');
        }
    }

    public int compareKeys(Object other) {
        return compareExpiryChecked((CacheEntry) other, -1647197082);
    }

    public boolean keyEquals(Object other) {
        if (other instanceof CacheEntry) {
            return key.equals(((CacheEntry) other).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean keyMatches(Object other) {
        if (other instanceof CacheEntry) {
            return key.equals(((CacheEntry) other).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean keysEqual(Object other) {
        if (other instanceof CacheEntry) {
            return key.equals(((CacheEntry) other).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    int compareExpiry(CacheEntry other) {
        // Both priorities are scaled by the same constant, and the order follows the products;
        // with equal products the entries compare as 0.
        if (this.priority * -5100135809855087907L < -5100135809855087907L * other.priority) {
            return -1;
        } else {
            return this.priority * -5100135809855087907L > -5100135809855087907L * other.priority ? 1 : 0;
        }
    }

    public boolean sameKeyAs(Object other) {
        if (other instanceof CacheEntry) {
            return key.equals(((CacheEntry) other).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int keyHashValue() {
        return key.hashCode();
    }

    @Override
    public int compareTo(final Object other) {
        try {
            // Any non-CacheEntry argument fails the cast, and the failure is wrapped with the
            // compareTo tag.
            return compareExpiryChecked((CacheEntry) other, -664016186);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.compareTo(" + ')');
        }
    }

    public int keyHashOf() {
        return key.hashCode();
    }

    public int keyHashFor() {
        return key.hashCode();
    }

    @Override
    public int hashCode() {
        try {
            // Uses only the key's hash, which matches equals comparing only keys.
            return this.key.hashCode();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.hashCode(" + ')');
        }
    }

    int compareExpiryOrder(CacheEntry other) {
        if (priority * -5100135809855087907L < -5100135809855087907L * other.priority) {
            return -1;
        } else {
            return priority * -5100135809855087907L > -5100135809855087907L * other.priority ? 1 : 0;
        }
    }

    int compareExpiryValue(CacheEntry other) {
        if (priority * -5100135809855087907L < -5100135809855087907L * other.priority) {
            return -1;
        } else {
            return priority * -5100135809855087907L > -5100135809855087907L * other.priority ? 1 : 0;
        }
    }

    int compareExpiryDelta(CacheEntry other) {
        if (priority * -5100135809855087907L < -5100135809855087907L * other.priority) {
            return -1;
        } else {
            return priority * -5100135809855087907L > -5100135809855087907L * other.priority ? 1 : 0;
        }
    }

    int compareExpiryRank(CacheEntry other) {
        if (priority * -5100135809855087907L < -5100135809855087907L * other.priority) {
            return -1;
        } else {
            return priority * -5100135809855087907L > -5100135809855087907L * other.priority ? 1 : 0;
        }
    }

    public int compareWith(Object other) {
        return compareExpiryChecked((CacheEntry) other, -1917243857);
    }

    int compareExpiryChecked(CacheEntry other, int ignored) {
        try {
            if (this.priority * -5100135809855087907L < -5100135809855087907L * other.priority) {
                return -1;
            } else {
                return this.priority * -5100135809855087907L > -5100135809855087907L * other.priority ? 1 : 0;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.x(" + ')');
        }
    }

    public int compareAgainst(Object other) {
        return compareExpiryChecked((CacheEntry) other, -907556605);
    }

    public int compareOther(Object other) {
        return compareExpiryChecked((CacheEntry) other, -890832399);
    }

    public int compareRanked(Object other) {
        return compareExpiryChecked((CacheEntry) other, -676474281);
    }

    static final void runAndDispatch(final ScriptState state, final int ignored) {
        try {
            int widgetId = state.intStack[((state.intStackSize -= 1573196861) * -177921259)];
            // The widget id's upper 16 bits pick the widget type, so 0x00020001 uses
            // widgetTypes[2].
            WidgetTextOps.setNameFromStack(ItemRegistry.lookup(widgetId, 1089758080), PlaneTable.widgetTypes[widgetId >> 16], state, -1822944471);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.ng(" + ')');
        }
    }

    static final void pushRandom(final ScriptState state, final byte ignored) {
        try {
            final int bound = state.intStack[((state.intStackSize -= 1573196861) * -177921259)];
            // Writes back into the slot just read, so the stack size ends where it started. A
            // bound of 4 gives 0 to 4 inclusive, and a bound of 0 always gives 0.
            state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = (int) (Math.random() * (1 + bound));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qt.adm(" + ')');
        }
    }

}
