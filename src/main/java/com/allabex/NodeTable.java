/*
 * Keeps a table of BitModelDecoder entries whose size is a power of two, addressed by combining
 * the low bits of an int key with the high bits of a byte key. A resize method must run first to
 * allocate it; it rebuilds the table only when the two key widths change. The clearAll methods
 * reset every entry's bit models in place. The class also holds static helpers that push values
 * onto a ScriptState int stack, compute a 64-byte digest of a byte range, and keep the minimap's
 * selected plane in step with the local player's plane.
 */
package com.allabex;

public class NodeTable {

    NodeOwner owner;

    /**
     * Length is 1 << (first width + second width), and each slot holds a decoder created with this
     * table.
     */
    BitModelDecoder[] nodes;

    /**
     * Has the low firstKeyBits bits set, so getNode keeps only that many bits of the int key.
     */
    int firstKeyMask;

    int firstKeyBits;

    int secondKeyBits;

    // The table is rebuilt only when it is missing or the key widths change.
    void resize(int firstKeyBits, int secondKeyBits) {
        if (null == this.nodes || secondKeyBits != -195757885 * this.secondKeyBits || firstKeyBits != 1386586331 * this.firstKeyBits) {
            this.firstKeyBits = firstKeyBits * 1259166547;
            this.firstKeyMask = -1211069145 * ((1 << firstKeyBits) - 1);
            this.secondKeyBits = secondKeyBits * 576681963;
            // Addition binds tighter than the shift, so this is 1 << (first width + second width);
            // widths 2 and 3 give 32 slots.
            int size = 1 << 1386586331 * this.firstKeyBits + this.secondKeyBits * -195757885;
            // Replaces the whole array, so decoders from the previous size and their state are
            // dropped.
            this.nodes = new BitModelDecoder[size];
            for (int i = 0; i < size; i++) {
                this.nodes[i] = new BitModelDecoder(this);
            }
        }
    }

    void resize(int firstKeyBits, int secondKeyBits, byte unused) {
        if(null == nodes || secondKeyBits != -195757885 * this.secondKeyBits || firstKeyBits != 1386586331 * this.firstKeyBits) {
            this.firstKeyBits = firstKeyBits * 1259166547;
            this.firstKeyMask = ((1 << firstKeyBits) - 1) * -1211069145;
            this.secondKeyBits = secondKeyBits * 576681963;
            int size = 1 << (this.firstKeyBits * 1386586331) + this.secondKeyBits * -195757885;
            this.nodes = new BitModelDecoder[size];

            for(int i = 0; i < size; ++i) {
                this.nodes[i] = new BitModelDecoder(this);
            }

        }
    }

    void clearAll(byte unused) {
        // nodes must already be allocated by a resize call, since this indexes it without a null
        // check.
        int count = 1 << (this.firstKeyBits * 1386586331) + this.secondKeyBits * -195757885;
        for (int i = 0; i < count; ++i) {
            this.nodes[i].resetBitModels((byte) 102);
        }

    }

    NodeTable(NodeOwner owner) {
        this.owner = owner;
    }

    void clearAll() {
        int count = 1 << (this.firstKeyBits * 1386586331) + this.secondKeyBits * -195757885;

        for(int i = 0; i < count; ++i) {
            this.nodes[i].resetBitModels((byte) 126);
        }

    }

    // The masked first key selects the high index bits, the top bits of the second key the low ones.
    BitModelDecoder getNode(int firstKey, byte secondKey) {
        // With widths 2 and 3, getNode(6, (byte) 0xA0) takes 6 & 3 = 2 and shifts it to 16, then
        // 160 >>> 5 = 5, giving slot 21. The second width must be at most 8; at 0 the byte
        // contributes nothing, because a value below 256 shifted right by 8 is 0.
        return this.nodes[((firstKey & this.firstKeyMask * 795873943) << this.secondKeyBits * -195757885) + ((secondKey & 255) >>> 8 - this.secondKeyBits * -195757885)];
    }

    void clearAll2() {
        int count = 1 << (this.firstKeyBits * 1386586331) + this.secondKeyBits * -195757885;
        for (int i = 0; i < count; ++i) {
            this.nodes[i].resetBitModels((byte) 43);
        }

    }

    BitModelDecoder getNode(int firstKey, byte secondKey, int unused) {
        return this.nodes[((firstKey & this.firstKeyMask * 795873943) << this.secondKeyBits * -195757885) + ((secondKey & 255) >>> 8 - this.secondKeyBits * -195757885)];
    }

    void clearAll3() {
        int count = 1 << (this.firstKeyBits * 1386586331) + this.secondKeyBits * -195757885;
        for (int i = 0; i < count; ++i) {
            this.nodes[i].resetBitModels((byte) 100);
        }

    }

    void clearAll4() {
        int count = 1 << (this.firstKeyBits * 1386586331) + this.secondKeyBits * -195757885;
        for (int i = 0; i < count; ++i) {
            this.nodes[i].resetBitModels((byte) 23);
        }

    }

    BitModelDecoder getNode2(int firstKey, byte secondKey) {
        return this.nodes[((firstKey & this.firstKeyMask * 795873943) << this.secondKeyBits * -195757885) + ((secondKey & 255) >>> 8 - this.secondKeyBits * -195757885)];
    }

    static void updateSelection(AbstractRenderer2 context, byte unused) {
        // Nothing to do when the plane already matches the player's plane.
        if (MinimapRenderer.selectedPlane * -662318807 == CipherUtils.localPlayer.plane) {
            return;
        }
        if (client.world.getCurrentArea(-1772509768) == null) {
            return;
        }
        PlaneSwitch.prepare(-2125305139);
        // The selected plane is recorded only when rendering succeeds, so a failed render is
        // retried on the next call.
        if (TaskQueueWorker.renderMapTexture(context, CipherUtils.localPlayer.plane, 1737675053)) {
            MinimapRenderer.selectedPlane = CipherUtils.localPlayer.plane * 646798105;
        }
    }

    void resize2(int firstKeyBits, int secondKeyBits) {
        if (null == this.nodes || secondKeyBits != -195757885 * this.secondKeyBits || firstKeyBits != 1386586331 * this.firstKeyBits) {
            this.firstKeyBits = firstKeyBits * 1259166547;
            this.firstKeyMask = -1211069145 * ((1 << firstKeyBits) - 1);
            this.secondKeyBits = secondKeyBits * 576681963;
            int size = 1 << 1386586331 * this.firstKeyBits + this.secondKeyBits * -195757885;
            this.nodes = new BitModelDecoder[size];
            for (int i = 0; i < size; i++) {
                this.nodes[i] = new BitModelDecoder(this);
            }
        }
    }

    static final void pushScriptByte(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.byteValue;
    }

    static final void pushLookupResult(ScriptState state, int unused) {
        state.intStackSize -= -1148573574;
        // After the pop the record id sits at the new stack size and the key in the slot above it.
        int recordId = state.intStack[-177921259 * state.intStackSize];
        int key = state.intStack[1 + -177921259 * state.intStackSize];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.recordTable.getRecord(recordId, (byte) 32).getInt(key, (byte) -127);
    }

    static final void pushStringArrayLength(ScriptState state, int unused) {
        int entryId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        String name = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        // An entry id of -1, or an entry that is not string keyed, fails the script with an
        // exception.
        if (-1 == entryId) {
            throw new RuntimeException();
        }
        IndexedTable entry = (IndexedTable) ScriptHelper.entryCache.get(entryId, (byte) 104);
        if (EntryType.STRING_KEYED != entry.primaryDef) {
            throw new RuntimeException();
        }
        int[] values = entry.getIndicesFlagged(name, 1734337995);
        int length = 0;
        // A name with no indices pushes 0 instead of failing.
        if (null != values) {
            length = values.length;
        }
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = length;
    }

    // Returns a 64-byte digest of length bytes starting at offset.
    public static byte[] hashBytes(byte[] bytes, int offset, int length, int unused) {
        byte[] hashedBytes;
        // A positive offset copies the range into a new array; otherwise the array is used as is
        // and only its first length bytes are hashed.
        if (offset > 0) {
            hashedBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                hashedBytes[i] = bytes[i + offset];
            }
        } else {
            hashedBytes = bytes;
        }
        Digest512 digest = new Digest512();
        digest.reset(-1206745259);
        // The digest takes the input size in bits, so the byte length is multiplied by 8.
        digest.update(hashedBytes, length * 8);
        byte[] hashBytes = new byte[64];
        digest.finish(hashBytes, 0, -272272787);
        return hashBytes;
    }

    static final void dispatchAction(ScriptState state, byte unused) {
        // The secondary bounds are used when the state's useSecondary flag is set.
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ScriptDispatcher.setViewportEntry(bounds.component, bounds.paramSet, state, -485513657);
    }

    static final void pushClientFlag(ScriptState state, int unused) {
        // The boolean flag is pushed as 1 or 0.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.featureEnabled ? 1 : 0;
    }
}
