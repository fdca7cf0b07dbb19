/*
 * Pairs two arbitrary objects with null-aware equality, hashing and formatting. The fields are
 * public and mutable, so changing one after the pair is used as a HashMap key breaks lookups of
 * that key. The extra comparison, hash and describe methods repeat the logic of equals, hashCode
 * and toString respectively.
 */
package unnamed;

public class ModelResult {

    public Object first;
    public Object second;

    public ModelResult(Object paramObj1, Object paramObj2) {
        this.first = paramObj1;
        this.second = paramObj2;
    }

    /**
     * Same comparison as equals: both fields must be null together or equal by the first pair's
     * equals.
     */
    public boolean matchesPair(Object obj) {
        if (obj != null && obj instanceof ModelResult) {
            ModelResult other = (ModelResult) obj;


            // A null field matches only a null field; otherwise first.equals decides, so the
            // non-null side's equals is what runs.
            if (this.first == null) {
                if (other.first != null) {
                    return false;
                }
            } else if (!this.first.equals(other.first)) {
                return false;
            }

            if (this.second == null) {
                if (other.second != null) {
                    return false;
                }
            } else if (!this.second.equals(other.second)) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Joins both fields with ", ", printing null fields as "null". For example, ("a", null)
        // gives "a, null".
        return this.first + ", " + this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ModelResult) {
            ModelResult other = (ModelResult) obj;

            if (this.first == null) {
                if (other.first != null) {
                    return false;
                }
            } else if (!this.first.equals(other.first)) {
                return false;
            }

            if (this.second == null) {
                if (other.second != null) {
                    return false;
                }
            } else if (!this.second.equals(other.second)) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Same comparison as equals.
     */
    public boolean sameAs(Object o) {

        if (o != null && o instanceof ModelResult) {
            ModelResult other = (ModelResult)o;

            if (this.first == null) {
                if (other.first != null) {
                    return false;
                }
            } else if (!this.first.equals(other.first)) {
                return false;
            }

            if (this.second == null) {
                if (other.second != null) {
                    return false;
                }
            } else if (!this.second.equals(other.second)) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (this.first != null) {
            hash += this.first.hashCode();
        }

        if (this.second != null) {
            hash += (31 * this.second.hashCode());
        }

        return hash;
    }

    /**
     * Same hash as hashCode.
     */
    public int computeHash() {
        int hash = 0;
        if (this.first != null) {
            hash += this.first.hashCode();
        }

        if (this.second != null) {
            hash += (31 * this.second.hashCode());
        }

        return hash;
    }

    /**
     * Same hash as hashCode.
     */
    public int computeHashAlt() {
        int hash = 0;
        if (this.first != null) {
            hash += this.first.hashCode();
        }

        if (this.second != null) {
            hash += (31 * this.second.hashCode());
        }

        return hash;
    }

    /**
     * Same hash as hashCode.
     */
    public int computeHashB() {
        int hash = 0;
        if (this.first != null) {
            hash += this.first.hashCode();
        }

        if (this.second != null) {
            hash += (31 * this.second.hashCode());
        }

        return hash;
    }

    /**
     * Same hash as hashCode.
     */
    public int computeHashC() {
        int hash = 0;
        if (this.first != null) {
            hash += this.first.hashCode();
        }

        if (this.second != null) {
            hash += (31 * this.second.hashCode());
        }

        return hash;
    }

    /**
     * Same comparison as equals.
     */
    public boolean fieldsEqual(Object obj) {
        if (obj != null && obj instanceof ModelResult) {
            ModelResult other = (ModelResult) obj;


            if (this.first == null) {
                if (other.first != null) {
                    return false;
                }
            } else if (!this.first.equals(other.first)) {
                return false;
            }

            if (this.second == null) {
                if (other.second != null) {
                    return false;
                }
            } else if (!this.second.equals(other.second)) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Same comparison as equals.
     */
    public boolean matchesFields(Object obj) {
        if (obj != null && obj instanceof ModelResult) {
            ModelResult other = (ModelResult) obj;


            if (this.first == null) {
                if (other.first != null) {
                    return false;
                }
            } else if (!this.first.equals(other.first)) {
                return false;
            }

            if (this.second == null) {
                if (other.second != null) {
                    return false;
                }
            } else if (!this.second.equals(other.second)) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Same text as toString.
     */
    public String describe() {
        return this.first + ", " + this.second;
    }

    /**
     * Same text as toString.
     */
    public String describeAlt() {
        return this.first + ", " + this.second;
    }

    /**
     * Same text as toString.
     */
    public String describeB() {
        return this.first + ", " + this.second;
    }
}
