/*
 * Decodes a record of three strings and two lists of StreamEventData from a ByteReader, and also
 * holds static script handlers and a sync pass over SyncManager state. The four decode methods
 * read the same layout and differ only in the constant arguments they pass. readPlayerUpdates
 * reads four bit-packed passes over SyncManager's two index lists and marks entries in
 * SyncManager.syncFlags. It then shifts those flags and rebuilds both lists, so what one call
 * leaves behind is the input of the next call.
 */
package com.allabex;

public class ConfigDefinition {
    public String name;
    public String category;
    public String label;
    /**
     * Null, not an empty array, when the stream gives a count of zero, and extraEntries follows
     * the same rule, so callers must null-check both before iterating.
     */
    public StreamEventData[] entries;
    public StreamEventData[] extraEntries;

    /**
     * The stream order is fixed: three prefixed strings, both counts as little-endian shorts, then
     * every entry, then every extra entry. Reading out of this order misaligns everything after
     * it. The byte parameter is not read.
     */
    void decodeFromStream(final ByteReader reader, final byte unused) {
        this.name = reader.readPrefixedString((byte) 0);
        this.category = reader.readPrefixedString((byte) 0);
        this.label = reader.readPrefixedString((byte) 0);
        final int entryCount = reader.readShortLE(-1277999004);
        final int extraCount = reader.readShortLE(-227863097);
        // Both arrays are sized before any entry is read, because both counts come before the
        // entry data. For example, counts 2 and 0 give a two-slot entries array and a null
        // extraEntries.
        this.entries = ((0 == entryCount) ? null : new StreamEventData[entryCount]);
        this.extraEntries = ((extraCount == 0) ? null : new StreamEventData[extraCount]);
        // Each element is a fresh object filled by readStringPairWithFlag from the same reader, so
        // the entries are consumed back to back.
        for (int i = 0; i < entryCount; ++i) {
            this.entries[i] = new StreamEventData();
            this.entries[i].readStringPairWithFlag(reader, 456217197);
        }
        for (int i = 0; i < extraCount; ++i) {
            this.extraEntries[i] = new StreamEventData();
            this.extraEntries[i].readStringPairWithFlag(reader, 456217197);
        }
    }

    ConfigDefinition() {
    }

    /**
     * Reads the same layout with the same null-on-zero rule as decodeFromStream, as do
     * decodeFromStreamC and decodeFromStreamD.
     */
    void decodeFromStreamB(final ByteReader reader) {
        this.name = reader.readPrefixedString((byte) 0);
        this.category = reader.readPrefixedString((byte) 0);
        this.label = reader.readPrefixedString((byte) 0);
        final int entryCount = reader.readShortLE(-235071574);
        final int extraCount = reader.readShortLE(-886462312);
        this.entries = ((0 == entryCount) ? null : new StreamEventData[entryCount]);
        this.extraEntries = ((extraCount == 0) ? null : new StreamEventData[extraCount]);
        for (int i = 0; i < entryCount; ++i) {
            this.entries[i] = new StreamEventData();
            this.entries[i].readStringPairWithFlag(reader, 456217197);
        }
        for (int i = 0; i < extraCount; ++i) {
            this.extraEntries[i] = new StreamEventData();
            this.extraEntries[i].readStringPairWithFlag(reader, 456217197);
        }
    }

    void decodeFromStreamC(final ByteReader reader) {
        this.name = reader.readPrefixedString((byte) 0);
        this.category = reader.readPrefixedString((byte) 0);
        this.label = reader.readPrefixedString((byte) 0);
        final int entryCount = reader.readShortLE(738742818);
        final int extraCount = reader.readShortLE(1082985236);
        this.entries = ((0 == entryCount) ? null : new StreamEventData[entryCount]);
        this.extraEntries = ((extraCount == 0) ? null : new StreamEventData[extraCount]);
        for (int i = 0; i < entryCount; ++i) {
            this.entries[i] = new StreamEventData();
            this.entries[i].readStringPairWithFlag(reader, 456217197);
        }
        for (int i = 0; i < extraCount; ++i) {
            this.extraEntries[i] = new StreamEventData();
            this.extraEntries[i].readStringPairWithFlag(reader, 456217197);
        }
    }

    void decodeFromStreamD(final ByteReader reader) {
        this.name = reader.readPrefixedString((byte) 0);
        this.category = reader.readPrefixedString((byte) 0);
        this.label = reader.readPrefixedString((byte) 0);
        final int entryCount = reader.readShortLE(-1134818123);
        final int extraCount = reader.readShortLE(-765707252);
        this.entries = ((0 == entryCount) ? null : new StreamEventData[entryCount]);
        this.extraEntries = ((extraCount == 0) ? null : new StreamEventData[extraCount]);
        for (int i = 0; i < entryCount; ++i) {
            this.entries[i] = new StreamEventData();
            this.entries[i].readStringPairWithFlag(reader, 456217197);
        }
        for (int i = 0; i < extraCount; ++i) {
            this.extraEntries[i] = new StreamEventData();
            this.extraEntries[i].readStringPairWithFlag(reader, 456217197);
        }
    }

    /**
     * Pops one packed component id from the int stack. It looks up that component and the params
     * entry for its interface, and passes both with the script to setStringFromScript.
     */
    static final void openWidgetFromStack(ScriptState script, int unused) {
        final int componentId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // the high 16 bits of the packed id select the interface
        GameStateManager.setStringFromScript(ComponentLookup.getComponent(componentId, 946994002), Lookup.params[componentId >> 16], script, -438044223);
    }

    /**
     * Grows the int stack by one slot and stores a value computed from client.counter at the new
     * top.
     */
    static final void pushClientCounter(ScriptState script, int unused) {
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 1146267227 * client.counter;
    }

    /**
     * Each pass reads one bit per matching entry. A 1 bit means the entry carries an update. A 0
     * bit is followed by a variable-length count of further entries to skip, and the current entry
     * and every skipped one get bit 1 set. For example, a count of 2 read at entry A marks A and
     * the next two matching entries, and the following bit belongs to the fourth.
     */
    static final void readPlayerUpdates(final CipheredPacket buffer, final int unused) {
        int skipCount = 0;
        // Switches the buffer to bit reads for this pass. The restoreBytePosition after the loop
        // returns to byte reads, so each pass must keep this pairing.
        buffer.markBitPosition(-1332028094);
        for (int i = 0; i < 2042671123 * SyncManager.localPlayerCount; ++i) {
            final int index = SyncManager.localPlayerIndices[i];
            if ((SyncManager.syncFlags[index] & 0x1) == 0x0) {
                if (skipCount > 0) {
                    --skipCount;
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else if (buffer.readBits(1, 1573196861) == 0) {
                    skipCount = NodePool2.readVarLength(buffer, 177670946);
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else {
                    MoveState.applyUpdate(buffer, index, 243401310);
                }
            }
        }
        buffer.restoreBytePosition(852525784);
        // A skip run longer than the entries left in the pass stops decoding with an exception, so
        // a count is never carried into the next pass.
        if (skipCount != 0) {
            throw new RuntimeException();
        }
        buffer.markBitPosition(484406260);
        for (int i = 0; i < 2042671123 * SyncManager.localPlayerCount; ++i) {
            final int index = SyncManager.localPlayerIndices[i];
            if (0 != (SyncManager.syncFlags[index] & 0x1)) {
                if (skipCount > 0) {
                    --skipCount;
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else if (0 == buffer.readBits(1, 1573196861)) {
                    skipCount = NodePool2.readVarLength(buffer, 615982067);
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else {
                    MoveState.applyUpdate(buffer, index, 869168474);
                }
            }
        }
        buffer.restoreBytePosition(588817929);
        if (0 != skipCount) {
            throw new RuntimeException();
        }
        buffer.markBitPosition(-886557617);
        for (int i = 0; i < SyncManager.npcCount * 1620693293; ++i) {
            final int index = SyncManager.npcIndices[i];
            if (0 != (SyncManager.syncFlags[index] & 0x1)) {
                if (skipCount > 0) {
                    --skipCount;
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else if (0 == buffer.readBits(1, 1573196861)) {
                    skipCount = NodePool2.readVarLength(buffer, 523363023);
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else if (SettingsBase.decodeLocalEntity(buffer, index, (byte) 1)) {
                    SyncManager.syncFlags[index] |= 0x2;
                }
            }
        }
        buffer.restoreBytePosition(808481318);
        if (0 != skipCount) {
            throw new RuntimeException();
        }
        buffer.markBitPosition(527842124);
        for (int i = 0; i < SyncManager.npcCount * 1620693293; ++i) {
            final int index = SyncManager.npcIndices[i];
            if (0 == (SyncManager.syncFlags[index] & 0x1)) {
                if (skipCount > 0) {
                    --skipCount;
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else if (0 == buffer.readBits(1, 1573196861)) {
                    skipCount = NodePool2.readVarLength(buffer, 905493018);
                    SyncManager.syncFlags[index] |= 0x2;
                }
                else if (SettingsBase.decodeLocalEntity(buffer, index, (byte) 1)) {
                    SyncManager.syncFlags[index] |= 0x2;
                }
            }
        }
        buffer.restoreBytePosition(323748434);
        if (0 != skipCount) {
            throw new RuntimeException();
        }
        // Rebuilds both lists from scratch. Each index from 1 to 2047 goes into exactly one list:
        // localPlayerIndices when client.players holds an entry there, npcIndices otherwise. Index
        // 0 is never listed.
        SyncManager.localPlayerCount = 0;
        SyncManager.npcCount = 0;
        for (int i = 1; i < 2048; ++i) {
            // Shifting drops the old bit 0 and moves this call's bit 1 into bit 0. An entry
            // skipped now is therefore handled in the with-bit-0 pass of the next call; for
            // example, flags 2 become 1 and flags 1 become 0.
            SyncManager.syncFlags[i] >>= 1;
            if (client.players[i] != null) {
                SyncManager.localPlayerIndices[(SyncManager.localPlayerCount += 1383504411) * 2042671123 - 1] = i;
            }
            else {
                SyncManager.npcIndices[(SyncManager.npcCount += 1975363237) * 1620693293 - 1] = i;
            }
        }
    }
}
