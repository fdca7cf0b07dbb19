package com.allabex;

import java.util.BitSet;

/**
 * Holds a named list of ClientRoutines entries. count is kept encoded (see readFields), and a
 * lazily built name-sorted index array is cached and dropped on every add or remove.
 */
public class RoutineTable extends ManagedNode {

    int[] sortedIndices;
    public byte flags;
    public int count;
    public String name;
    public DataDecoder[] entries;
    boolean hasNames;
    boolean hasExtra;
    public byte type;
    long key3;

    /**
     * hasNames is forced true before decoding, and the flag byte can only set it, never clear it,
     * so labels are always read here.
     */
    public RoutineTable(Buffer buffer) {
        super();
        try {
            hasNames = true;
            count = 0;
            name = null;
            // The int argument of decodeFields is not used by it.
            decodeFields(buffer, -2047664194);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.<init>(" + ')');
        }
    }

    void readFields(Buffer buffer) {
        // Bit 1 means each entry carries an extra long, which is skipped. Bit 2 sets hasNames. Bit
        // 4 means an explicit version byte follows; without it the version is 2.
        int flag = buffer.getUByte(921841092);
        if (0 != (flag & 1)) {
            hasExtra = true;
        }
        if ((flag & 2) != 0) {
            hasNames = true;
        }
        int version = 2;
        if ((flag & 4) != 0) {
            version = buffer.getUByte(531752021);
        }

        key = -7114491880576020139L * buffer.getLongMixed2(-1613675617);
        key3 = buffer.getLongMixed2(-1613675617) * 7305335138252485141L;
        name = buffer.getString(887236956);
        buffer.getUByte(1418763174);
        flags = buffer.getRawByte((byte) 28);
        type = buffer.getRawByte((byte) 67);

        // count is kept multiplied by a key; multiplying by 183323201 decodes it
        count = buffer.getShortLEF(((byte) 0)) * -180894271;
        // When the count is zero, entries is left as it was, which is null for a fresh table.
        if (count * 183323201 > 0) {
            entries = new DataDecoder[count * 183323201];
            for (int i = 0; i < count * 183323201; ++i) {
                DataDecoder entry = new DataDecoder();
                if (hasExtra) {
                    // The value is read only to advance the buffer; it is not stored.
                    buffer.getLongMixed2(-1613675617);
                }

                if (hasNames) {
                    entry.label = buffer.getString(1239969005);
                }

                entry.kind = buffer.getRawByte((byte) -44);
                entry.count = 2000104013 * buffer.getShortLEF((byte) 0);
                // Version 3 and later add one byte per entry, which is read and discarded to stay
                // aligned.
                if (version >= 3)
                    buffer.getUByte(1452144605);

                entries[i] = entry;
            }
        }

    }

    void reserveEntries(int capacity) {
        if (entries != null) {
            // Copies only the first count live entries, so a capacity below count throws.
            System.arraycopy(entries, 0, entries = new DataDecoder[capacity], 0, 183323201 * count);
        } else {
            entries = new DataDecoder[capacity];
        }
    }

    void removeAt(int index) {
        // Subtracting -180894271 lowers the decoded count by one. index must be below the old
        // count; it is not checked.
        count -= -180894271;
        if (count * 183323201 == 0) {
            // An empty table drops its array, so the next add allocates a new one of capacity 5.
            entries = null;
        } else {
            // Shifts the tail left over index. Example: old count 3, removeAt(1) copies entries[2]
            // into entries[1], one element.
            System.arraycopy(entries, 1 + index, entries, index, count * 183323201 - index);
        }
        sortedIndices = null;
    }
    void addEntry(DataDecoder entry) {
        // When full, capacity grows by 5. Example: count 10 in a length-10 array gives length 15.
        if (null == entries || 183323201 * count >= entries.length) {
            resizeEntries(183323201 * count + 5, 173546263);
        }
        // Subtracting 180894271 raises the decoded count by one, and the new entry goes into the
        // last slot, old count.
        entries[183323201 * (count -= 180894271) - 1] = entry;
        sortedIndices = null;
    }

    void growEntries(int capacity) {
        if (entries != null) {
            System.arraycopy(entries, 0, entries = new DataDecoder[capacity], 0, 183323201 * count);
        } else {
            entries = new DataDecoder[capacity];
        }
    }
    void addEntryChecked(DataDecoder entry, int i) {
        try {
            if (null == entries || 183323201 * count >= entries.length) {
                resizeEntries((183323201) * count + 5, 496546416);
            }

            entries[183323201 * (count -= 180894271) - 1] = entry;
            sortedIndices = null;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.u(" + ')');
        }
    }
    void resizeEntries(int capacity, int i) {
        try {
            if (entries != null) {
                System.arraycopy(entries, 0, entries = new DataDecoder[capacity], 0, (183323201) * count);
            } else {
                entries = new DataDecoder[capacity];
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.x(" + ')');
        }
    }

    /**
     * Built once and then returned as the same cached array until an add or remove clears it.
     * Editing a label directly on an entry does not reset it.
     */
    public int[] getNameSortedIndices() {
        if (null == sortedIndices) {
            String[] names = new String[(183323201) * count];
            sortedIndices = new int[(183323201) * count];
            for (int i = 0; i < (183323201) * count; ++i) {
                names[i] = entries[i].label;
                sortedIndices[i] = i;
            }

            SceneUpdateTask.sortByKeys(names, sortedIndices, 2130658154);
        }

        return sortedIndices;
    }


    public int[] getNameSortedIndicesFull() {
        if (null == sortedIndices) {
            String[] names = new String[(183323201) * count];
            sortedIndices = new int[(183323201) * count];

            for (int index = 0; index < (183323201) * count; ++index) {
                names[index] = entries[index].label;
                sortedIndices[index] = index;
            }

            SceneUpdateTask.sortByKeys(names, sortedIndices, 1777748330);
        }
        return sortedIndices;
    }

    public int[] getNameSortedIndicesLower() {
        if (null == sortedIndices) {
            String[] names = new String[(183323201 * count)];
            sortedIndices = new int[(183323201) * count];

            for (int i = 0; i < (183323201) * count; ++i) {
                names[i] = entries[i].label;
                sortedIndices[i] = i;
            }

            SceneUpdateTask.sortByKeys(names, sortedIndices, 1932738132);
        }

        return sortedIndices;
    }

    public int[] getNameSortedIndicesUpper() {
        if (null == sortedIndices) {
            String[] names = new String[count * 183323201];
            sortedIndices = new int[(183323201) * count];

            for (int i = 0; i < 183323201 * count; ++i) {
                names[i] = entries[i].label;
                sortedIndices[i] = i;
            }

            SceneUpdateTask.sortByKeys(names, sortedIndices, 2087604538);
        }

        return sortedIndices;
    }

    public int[] getNameSortedIndicesReverse() {
        if (null == sortedIndices) {
            String[] names = new String[(183323201) * count];
            sortedIndices = new int[(183323201) * count];

            for (int i = 0; i < 183323201 * count; ++i) {
                names[i] = entries[i].label;
                sortedIndices[i] = i;
            }

            SceneUpdateTask.sortByKeys(names, sortedIndices, 2069865676);
        }

        return sortedIndices;
    }
    public int[] getNameSortedIndicesSized(int size) {
        try {
            if (null == sortedIndices) {
                String[] names = new String[count * 183323201];
                sortedIndices = new int[(183323201) * count];

                for (int i = 0; i < (183323201) * count; ++i) {
                    names[i] = entries[i].label;
                    sortedIndices[i] = i;
                }

                SceneUpdateTask.sortByKeys(names, sortedIndices, 1927382716);
            }

            return sortedIndices;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.i(" + ')');
        }
    }
    /**
     * Case-insensitive match that returns the first hit, or -1 when none matches. An entry with a
     * null label makes this throw NullPointerException.
     */
    public int indexOfName(String name) {
        for (int i = 0; i < (183323201) * count; ++i) {
            if (entries[i].label.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public int findIndexOfName(String name, int i) {
        try {
            for (int index = 0; index < 183323201 * count; ++index) {
                if (entries[index].label.equalsIgnoreCase(name)) {
                    return index;
                }
            }
            return -1;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.e(" + ')');
        }
    }

    void removeAtChecked(int index, int i) {
        try {
            count -= -180894271;
            if (count * 183323201 == 0) {
                entries = null;
            } else {
                System.arraycopy(entries, 1 + index, entries, index, count * 183323201 - index);
            }

            sortedIndices = null;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.h(" + ')');
        }
    }

    /**
     * Reads the same layout as readFields. Any runtime failure is rethrown through wrapException,
     * tagged with this method.
     */
    void decodeFields(Buffer buffer, int i) {
        try {
            int flag = buffer.getUByte(1537766890);
            if (0 != (flag & 1)) {
                hasExtra = true;
            }

            if ((flag & 2) != 0) {
                hasNames = true;
            }

            int fmtVersion = 2;
            if ((flag & 4) != 0) {
                fmtVersion = buffer.getUByte(1155906081);
            }

            key = -7114491880576020139L * buffer.getLongMixed2(-1613675617);
            key3 = buffer.getLongMixed2(-1613675617) * 7305335138252485141L;
            name = buffer.getString(-2081163996);
            buffer.getUByte(1192614092);
            flags = buffer.getRawByte((byte) 77);
            type = buffer.getRawByte((byte) -34);
            count = buffer.getShortLEF((byte) 0) * -180894271;
            if (count * 183323201 > 0) {
                entries = new DataDecoder[(183323201) * count];

                for (int index = 0; index < 183323201 * count; ++index) {
                    DataDecoder entry = new DataDecoder();
                    if (hasExtra) {
                        buffer.getLongMixed2(-1613675617);

                    }

                    if (hasNames) {
                        entry.label = buffer.getString(-19013548);

                    }

                    entry.kind = buffer.getRawByte((byte) 45);
                    entry.count = buffer.getShortLEF((byte) 0) * 2000104013;
                    if (fmtVersion >= 3) {
                        buffer.getUByte(1671104736);
                    }

                    entries[index] = entry;
                }
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akg.g(" + ')');
        }
    }

    static {
        new BitSet(65536);
    }
}
