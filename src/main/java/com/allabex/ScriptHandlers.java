/*
 * Holds static script-opcode handlers that pop operands from a ScriptState int stack and push
 * results onto it. storeScriptValue pops a value and a 1-based index, checks them against a
 * component's shape type and its LocType, and writes the value as a colour override on the
 * component's model data. pushEntryField pops an id and pushes a field of the LocDefinition that
 * id names. The class also declares a set of numeric and float constants.
 */
package com.allabex;

public class ScriptHandlers {
    public static final int MASK_1024 = 1024;
    public static final int MASK_2 = 2;
    public static final int MASK_4 = 4;
    public static final int MASK_16 = 16;
    public static final int MASK_32 = 32;
    public static final int MASK_64 = 64;
    public static final int MASK_1 = 1;
    public static final int MASK_32768 = 32768;
    public static final int MODE_4 = 4;
    public static final int MODE_7 = 7;
    public static final int MODE_16 = 16;
    public static final int MODE_1 = 1;
    public static final int MODE_32 = 32;
    public static final int MASK_128 = 128;
    public static final int MASK_256 = 256;
    public static final int MASK_512 = 512;
    public static final int MASK_2048 = 2048;
    public static final int ZERO_MODE = 0;
    public static final int MASK_4096 = 4096;
    public static final int MASK_8192 = 8192;
    public static final int MASK_16384 = 16384;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final float ZERO_VALUE_A = 0.0F;
    public static final int MASK_262144 = 262144;
    public static final int MASK_524288 = 524288;
    public static final int TYPE_2 = 2;
    public static final int TYPE_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_4 = 4;
    public static final int MASK_65536 = 65536;
    public static final int SIZE_4 = 4;
    public static final int SIZE_2 = 2;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_8 = 8;
    public static final int LEVEL_16 = 16;
    public static final int COUNT_8 = 8;
    public static final int COUNT_2 = 2;
    public static final int COUNT_8B = 8;
    public static final int INDEX_1 = 1;
    public static final int INDEX_1B = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_8 = 8;
    public static final int INDEX_4 = 4;
    public static final int AXIS_0 = 0;
    public static final int AXIS_1 = 1;
    public static final int AXIS_2 = 2;
    public static final int AXIS_3 = 3;
    public static final int FACE_0 = 0;
    public static final int FACE_1 = 1;
    public static final int FACE_2 = 2;
    public static final int FACE_3 = 3;
    public static final int SIDE_0 = 0;
    public static final int SIDE_1 = 1;
    public static final int SIDE_2 = 2;
    public static final int SIDE_3 = 3;
    public static final int EDGE_0 = 0;
    public static final int EDGE_1 = 1;
    public static final int EDGE_2 = 2;
    public static final int EDGE_3 = 3;
    public static final int EDGE_4 = 4;
    public static final int EDGE_5 = 5;
    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 1;
    public static final int PHASE_3 = 3;
    public static final int PHASE_3B = 3;
    public static final int BITS_32 = 32;
    public static final int BITS_5 = 5;
    public static final int ORDER_0 = 0;
    public static final int ORDER_1 = 1;
    public static final int ORDER_2 = 2;
    public static final float ONE_VALUE_A = 1.0F;
    public static final int CHANNELS_3 = 3;
    public static final float ONE_VALUE_B = 1.0F;
    static final float ZERO_VALUE_B = 0.0F;
    static final float ONE_VALUE_C = 1.0F;
    public static final float ONE_VALUE_D = 1.0F;
    public static final float ONE_VALUE_E = 1.0F;
    public static final int MASK_1048576 = 1048576;
    public static final int COUNT_2B = 2;
    public static final float QUARTER_VALUE = 0.25F;
    public static final float ONE_VALUE_F = 1.0F;
    public static final int FLAG_A1 = 1;
    public static final int FLAG_A2 = 2;
    public static final int FLAG_B1 = 1;
    public static final int FLAG_C1 = 1;
    public static final int FLAG_C2 = 2;
    public static final int FLAG_C4 = 4;
    public static final int FLAG_D4 = 4;
    public static final int MASK_15 = 15;
    public static final int MASK_131072 = 131072;
    public static final int FLAG_E1 = 1;
    public static final float ZERO_VALUE_C = 0.0F;
    public static final float ONE_VALUE_G = 1.0F;
    public static long sharedLong;

    /**
     * Any attempt to instantiate throws Error, so the class serves only through its static
     * members.
     */
    ScriptHandlers() throws Throwable {
        throw new Error();
    }

    static final void storeScriptValue(ComponentNode node, ScriptState state, short i) {
        // Pops the value first and the index second, so a script must push the index before the
        // value. The index is 1-based, and the next line makes it 0-based.
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259] - 1;
        int slot = index;
        // Only components whose scaled shapeType is 6 or 2 are accepted. Any other type throws a
        // RuntimeException before anything is changed.
        if (node.shapeType * 1065495081 != 6 && 2 != 1065495081 * node.shapeType)
            throw new RuntimeException("");

        LocType locType = (LocType) SyncedClock.locTypes.getEntry(node.modelId * 1842930805, (byte) 37);
        // ModelData is created once per node, on first use, with its flag true only for shape type
        // 6; later calls reuse it.
        if (null == node.modelData)
            node.modelData = new ModelData(locType, node.shapeType * 1065495081 == 6);
        // A fresh key is assigned on every call, including calls that later throw, because the
        // slot checks come after this line.
        node.modelData.cacheKey = ClientFlags2.nextUniqueKey((byte) 102) * -3092131591134023121L;

        // an optional map translates the script index into a slot
        if (locType.maskIndexA != null) {
            // When a map exists, the 0-based index must fall inside it. For example, script index
            // 3 becomes 2, and maskIndexA {4, 7, 9} maps it to slot 9.
            if (index < 0 || index >= locType.maskIndexA.length) throw new RuntimeException("");
            slot = locType.maskIndexA[index];
        }
        // colorTo must exist and contain the slot, or a RuntimeException is thrown after modelData
        // has already been created and given a new key. The value is narrowed to a short, so 70000
        // is stored as 4464.
        if (locType.colorTo != null && slot >= 0 && slot < locType.colorTo.length) {
            node.modelData.colorsOverride[slot] = (short) value;
            // Runs only after a successful write.
            StringCipher.markWidgetVisible(node, -1491951207);
        } else
            throw new RuntimeException("");
    }

    static final void pushEntryField(ScriptState state, byte b) {
        // One pop followed by one push of the same step leaves intStackSize where it started. The
        // id is looked up in GameRelease.loader4, and the entry's scaled rotation is pushed.
        int entryId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        LocDefinition entry = ((LocDefinition) GameRelease.loader4.getEntry(entryId, (byte) 86));
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -725355823 * entry.rotation;
    }
}
