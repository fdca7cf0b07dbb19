/*
 * Holds two public, nullable object references and gives the pair value semantics. Equality
 * compares both fields with equals, hashing combines their hash codes, and the text forms join
 * them with a comma. The equality, hashing and text methods come under several names, and each
 * computes the same result as equals, hashCode or toString. Because the fields are public and
 * mutable, the hash follows their current values, so a pair changed while it is a hash-set element
 * or map key hashes differently than when it was added.
 */
package com.allabex;

public class ObjectPair {
    public Object first;
    public Object second;

    /**
     * Compares field by field, null-safe: a null field matches only a null field, and otherwise
     * the field's own equals decides. Anything that is not an ObjectPair, including null, gives
     * false.
     */
    public boolean sameAs(Object object) {
        if (object != null && object instanceof ObjectPair) {
            ObjectPair other = (ObjectPair) object;
            if (first == null) {
                if (other.first != null)
                    return false;
            } else if (!first.equals(other.first))
                return false;
            if (second == null) {
                if (other.second != null)
                    return false;
            } else if (!second.equals(other.second))
                return false;
            return true;
        }
        return false;
    }

    /**
     * Adds the first hash to 31 times the second, counting a null field as 0. For example, hashes
     * 2 and 3 give 2 + 93 = 95, and int overflow simply wraps. Because of the weighting, swapping
     * the two fields usually changes the result.
     */
    public int hashCodeWeighted() {
        int i = 0;
        if (first != null)
            i += first.hashCode();
        if (second != null)
            i += 31 * second.hashCode();
        return i;
    }

    public int hashCodeSum() {
        int i = 0;
        if (first != null)
            i += first.hashCode();
        if (second != null)
            i += 31 * second.hashCode();
        return i;
    }

    public boolean matches(Object object) {
        if (object != null && object instanceof ObjectPair) {
            ObjectPair other = (ObjectPair) object;
            if (first == null) {
                if (other.first != null)
                    return false;
            } else if (!first.equals(other.first))
                return false;
            if (second == null) {
                if (other.second != null)
                    return false;
            } else if (!second.equals(other.second))
                return false;
            return true;
        }
        return false;
    }

    public boolean matchesPair(Object object) {
        if (object != null && object instanceof ObjectPair) {
            ObjectPair other = (ObjectPair) object;
            if (first == null) {
                if (other.first != null)
                    return false;
            } else if (!first.equals(other.first))
                return false;
            if (second == null) {
                if (other.second != null)
                    return false;
            } else if (!second.equals(other.second))
                return false;
            return true;
        }
        return false;
    }

    public int hashCodeMixed() {
        int i = 0;
        if (first != null)
            i += first.hashCode();
        if (second != null)
            i += 31 * second.hashCode();
        return i;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null", so a pair of 1 and null reads "1,
        // null".
        return first + ", " + second;
    }

    public String toLabel() {
        return first + ", " + second;
    }

    public boolean equalsOther(Object object) {
        if (object != null && object instanceof ObjectPair) {
            ObjectPair other = (ObjectPair) object;
            if (first == null) {
                if (other.first != null)
                    return false;
            } else if (!first.equals(other.first))
                return false;
            if (second == null) {
                if (other.second != null)
                    return false;
            } else if (!second.equals(other.second))
                return false;
            return true;
        }
        return false;
    }

    public String toSummary() {
        return first + ", " + second;
    }

    /**
     * Stays consistent with equals: pairs whose fields are equal give equal sums, provided the
     * field types keep their own equals and hashCode in step.
     */
    @Override
    public int hashCode() {
        int i = 0;
        if (first != null)
            i += first.hashCode();
        if (second != null)
            i += 31 * second.hashCode();
        return i;
    }

    /**
     * Stores both references as given, with no null check.
     */
    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public String toText() {
        return first + ", " + second;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also admits subclasses of ObjectPair, which are compared on the same two
        // fields.
        if (object != null && object instanceof ObjectPair) {
            ObjectPair other = (ObjectPair) object;
            if (first == null) {
                if (other.first != null)
                    return false;
            } else if (!first.equals(other.first))
                return false;
            if (second == null) {
                if (other.second != null)
                    return false;
            } else if (!second.equals(other.second))
                return false;
            return true;
        }
        return false;
    }

    public int pairHash() {
        int i = 0;
        if (first != null)
            i += first.hashCode();
        if (second != null)
            i += 31 * second.hashCode();
        return i;
    }
}
