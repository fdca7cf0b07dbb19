/*
 * Holds a table of NamedFlaggedEntity records decoded from a Buffer and addressed by index within
 * an inclusive range whose bounds live in ModelCache3.sharedCounter and
 * StreamEventData.sequenceNumber. parseHeader checks a format byte, optionally reads configuration
 * tables, then updates slot states. readEntries fills the screen managers, the range bounds and
 * the entries, then sets initialized; from then on getEntry can answer, and the readEntryFlags
 * methods can attach a type to each record. The remaining helpers compute edit distance, handle
 * script commands that pop arguments from a ScriptState, override a texture on a component's
 * model, and queue a packet task.
 */
package com.allabex;

public class LocationTable {

    public static int groupCount;

    /**
     * Always throws, so instances cannot be built and the class is used only through its static
     * members.
     */
    LocationTable() throws Throwable {
        throw new Error();
    }

    static NamedFlaggedEntity[] entries;
    static boolean initialized = false;

    static final int STATE_NEG = -1;
    static final int STATE_ONE = 1;
    static final int STATE_TWO = 2;

    public static NamedFlaggedEntity getEntry(int index) {
        // Returns null before readEntries has run and for any index outside the inclusive bounds;
        // inside them, subtracting the lower bound gives the array slot, for example bounds
        // 100..104 map index 102 to slot 2.
        if (initialized && (index >= ModelCache3.sharedCounter * -927256447) && (index <= (StreamEventData.sequenceNumber * 741647575))) {
            return entries[index - ModelCache3.sharedCounter * -927256447];
        } else {
            return null;
        }
    }

    // Levenshtein distance, keeping only two rows of the table.
    public static int editDistance(CharSequence left, CharSequence right, int ignored) {
        int leftLen = left.length();
        int rightLen = right.length();
        // An empty input gives the other's length as the distance, for example "" against "abc"
        // gives 3.
        if (0 == leftLen) return rightLen;
        if (rightLen == 0) return leftLen;
        // Rows are sized by left, so memory grows with left's length only, whatever right's length
        // is.
        int[] prevRow = new int[leftLen + 1];
        int[] currRow = new int[leftLen + 1];
        for (int i = 0; i <= leftLen; i++)
            prevRow[i] = i;
        for (int row = 1; row <= rightLen; row++) {
            currRow[0] = row;
            char rightChar = right.charAt(row - 1);
            for (int col = 1; col <= leftLen; col++) {
                // Each cell takes the cheapest of insertion, deletion or substitution, and
                // substitution is free when the characters match; "kitten" against "sitting" ends
                // at 3.
                currRow[col] = Math.min(Math.min(currRow[col - 1] + 1, prevRow[col] + 1), prevRow[col - 1] + (left.charAt(col - 1) == rightChar ? 0 : 1));
            }
            // Swapping the arrays instead of copying reuses both; after the last row prevRow holds
            // the finished row, which is why the result is read from prevRow.
            int[] tmp = prevRow;
            prevRow = currRow;
            currRow = tmp;
        }
        return prevRow[leftLen];
    }

    public static boolean parseHeader(byte[] data) {
        Buffer container = new Buffer(data);
        // Only format 2 is accepted; any other first byte returns false and nothing more is read.
        if (2 != container.getUByte(1717723410)) return false;
        // A second byte of 1 means configuration tables come before the slot states in the stream.
        boolean hasConfig = (container.getUByte(1062965851) == 1);

        if (hasConfig) AudioStreamBuffer.readConfigTables(container, (byte) -82);
        DefinitionCache3_Sub22.updateSlotStates(container, (byte) 98);
        return true;
    }

    /**
     * Same decoding as parseHeader; only the argument values passed along differ.
     */
    public static boolean parseHeaderAlt(byte[] data) {
        Buffer container = new Buffer(data);
        if (2 != container.getUByte(1068028877)) return false;
        boolean hasConfig = (container.getUByte(1965746378) == 1);

        if (hasConfig) AudioStreamBuffer.readConfigTables(container, (byte) -82);
        DefinitionCache3_Sub22.updateSlotStates(container, (byte) 120);
        return true;
    }

    static void readEntries(Buffer container) {
        // The stream begins with the screen-manager count, then a value and a label for each
        // manager.
        int bufWidth = container.getSmartOffset((short) 595);
        ScreenRegistry.screenManagers = new ClientScreenManager[bufWidth];
        for (int i = 0; i < bufWidth; i++) {
            ScreenRegistry.screenManagers[i] = new ClientScreenManager();
            ScreenRegistry.screenManagers[i].value = 1934920487 * container.getSmartOffset((short) 595);
            ScreenRegistry.screenManagers[i].label = container.getStringTagged(-1564072363);
        }
        ModelCache3.sharedCounter = 1196756865 * container.getSmartOffset((short) 595);
        StreamEventData.sequenceNumber = 762351335 * container.getSmartOffset((short) 595);
        groupCount = container.getSmartOffset((short) 595) * 985691251;
        // The size is upper minus lower plus one because both bounds are inclusive, for example
        // 100..104 gives 5 slots.
        entries = new NamedFlaggedEntity[StreamEventData.sequenceNumber * 741647575 - (ModelCache3.sharedCounter * -927256447) + 1];
        // groupCount records follow, each prefixed by its array slot; slots that no record names
        // stay null, and a slot at or past the array length throws.
        for (int i = 0; i < groupCount * 1075663035; i++) {
            int slot = container.getSmartOffset((short) 595);
            NamedFlaggedEntity entry = entries[slot] = new NamedFlaggedEntity();
            entry.index = container.getUByte(626680233) * -1824537923;
            entry.flags = container.getIntReversed((byte) -35) * -1219445231;
            entry.cachedLevel = container.getSmartOffset((short) 595) * -793000489;
            // displayName is present in the stream only when the level just read is nonzero, so it
            // is skipped otherwise.
            if ((entry.cachedLevel * -185729561) != 0)
                entry.displayName = container.getStringTagged(-694389714);
            // rank stores the absolute index, slot plus lower bound, which is the inverse of the
            // mapping in getEntry.
            entry.rank = 1022625977 * (slot + (-927256447 * ModelCache3.sharedCounter));
            entry.primaryText = container.getStringTagged(-96671581);
            entry.secondaryText = container.getStringTagged(-1340943923);
        }
        ModeSetting3.sharedCounter = 1886468691 * container.getIntReversed((byte) 10);
        // Set after every field above has been read; getEntry and getEntryChecked return null
        // until the first call reaches this line.
        initialized = true;
    }

    /**
     * Same stream layout and effects as readEntries.
     */
    static void readEntriesAlt(Buffer container) {
        int bufWidth = container.getSmartOffset((short) 595);
        ScreenRegistry.screenManagers = new ClientScreenManager[bufWidth];
        for (int i = 0; i < bufWidth; i++) {
            ScreenRegistry.screenManagers[i] = new ClientScreenManager();
            ScreenRegistry.screenManagers[i].value = 1934920487 * container.getSmartOffset((short) 595);
            ScreenRegistry.screenManagers[i].label = container.getStringTagged(-899585731);
        }
        ModelCache3.sharedCounter = 1196756865 * container.getSmartOffset((short) 595);
        StreamEventData.sequenceNumber = 762351335 * container.getSmartOffset((short) 595);
        groupCount = container.getSmartOffset((short) 595) * 985691251;
        entries = new NamedFlaggedEntity[StreamEventData.sequenceNumber * 741647575 - (ModelCache3.sharedCounter * -927256447) + 1];
        for (int i = 0; i < groupCount * 1075663035; i++) {
            int slot = container.getSmartOffset((short) 595);
            NamedFlaggedEntity entry = entries[slot] = new NamedFlaggedEntity();
            entry.index = container.getUByte(2133062681) * -1824537923;
            entry.flags = container.getIntReversed((byte) 34) * -1219445231;
            entry.cachedLevel = container.getSmartOffset((short) 595) * -793000489;
            if ((entry.cachedLevel * -185729561) != 0)
                entry.displayName = container.getStringTagged(-1622463635);
            entry.rank = 1022625977 * (slot + (-927256447 * ModelCache3.sharedCounter));
            entry.primaryText = container.getStringTagged(-1232491066);
            entry.secondaryText = container.getStringTagged(-638210018);
        }
        ModeSetting3.sharedCounter = 1886468691 * container.getIntReversed((byte) 61);
        initialized = true;
    }

    /**
     * Same bounds check and slot mapping as getEntry.
     */
    public static NamedFlaggedEntity getEntryChecked(int index) {
        if (initialized && (index >= ModelCache3.sharedCounter * -927256447) && (index <= (StreamEventData.sequenceNumber * 741647575))) {
            return entries[index - ModelCache3.sharedCounter * -927256447];
        } else {
            return null;
        }
    }

    static void readEntryFlags(Buffer container) {
        for (int i = 0; i < 1075663035 * groupCount; i++) {
            int slot = container.getSmartOffset((short) 595);
            int typeFlags = container.getShortLEF((byte) 0);
            // 65535 is the unsigned form of an all-ones short, so that field is stored as -1.
            if (65535 == typeFlags) typeFlags = -1;
            // The slot is array-relative; records for slots that readEntries left empty are
            // skipped, so this relies on readEntries having run first.
            if (entries[slot] != null) entries[slot].type = typeFlags * 1539412199;
        }
    }

    /**
     * Identical decoding to readEntryFlags.
     */
    static void readEntryFlagsSecond(Buffer container) {
        for (int i = 0; i < 1075663035 * groupCount; i++) {
            int slot = container.getSmartOffset((short) 595);
            int typeFlags = container.getShortLEF((byte) 0);
            if (65535 == typeFlags) typeFlags = -1;
            if (entries[slot] != null) entries[slot].type = typeFlags * 1539412199;
        }
    }

    /**
     * Identical decoding to readEntryFlags.
     */
    static void readEntryFlagsThird(Buffer container) {
        for (int i = 0; i < 1075663035 * groupCount; i++) {
            int slot = container.getSmartOffset((short) 595);
            int typeFlags = container.getShortLEF((byte) 0);
            if (65535 == typeFlags) typeFlags = -1;
            if (entries[slot] != null) entries[slot].type = typeFlags * 1539412199;
        }
    }

    static final void openInterfaceFromStack(ScriptState state, int ignored) {
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        DefinitionLoader.pushStringResult(ComponentLookup.getComponent(componentId, -1042513839), Lookup.params[componentId >> 16], state, 511830601);
    }

    static final void setFlagFromStack(ScriptState state, int ignored) {
        // Pops one int; only 1 turns the flag on, and any other value turns it off.
        HeightMap.setDebugFlag(state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1, 1672471110);
    }

    static final void setWidgetSlot(ComponentNode component, ScriptState state, int dummy) {
        int itemId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // The slot is popped after the item id, so it was pushed before it, and subtracting 1
        // makes a script value of 1 address index 0.
        int slotId = state.intStack[(state.intStackSize -= 1573196861) * -177921259] - 1;

        int decodedSlot = slotId;
        // Only shape types 6 and 2 are accepted; any other type throws before the model is
        // touched.
        if (1065495081 * component.shapeType != 6 && 2 != component.shapeType * 1065495081) throw new RuntimeException("");
        LocType def = (LocType) SyncedClock.locTypes.getEntry(1842930805 * component.modelId, (byte) 65);
        if (null == component.modelData) {
            // ModelData is created on first use, with the boolean recording whether the shape type
            // is 6.
            component.modelData = new ModelData(def, (1065495081 * component.shapeType == 6));
        }
        component.modelData.cacheKey = ClientFlags2.nextUniqueKey((byte) 103) * -3092131591134023121L;
        // When the definition has a maskIndexB table, the slot is remapped through it; for
        // example, maskIndexB = {3, 1} turns slot 0 into 3.
        if (null != def.maskIndexB) {
            if (slotId < 0 || slotId >= def.maskIndexB.length) throw new RuntimeException("");
            decodedSlot = def.maskIndexB[slotId];
        }
        // The final slot must fall inside texturesTo, otherwise a RuntimeException is thrown
        // before the texture is written.
        if (def.texturesTo == null || decodedSlot < 0 || decodedSlot >= def.texturesTo.length) throw new RuntimeException("");
        // Only the low 16 bits of itemId are kept by the short cast.
        component.modelData.texturesOverride[decodedSlot] = (short) itemId;
        StringCipher.markWidgetVisible(component, 777959338);
    }

    public static void submitRequest(ModeType2 mode, int lockDepth) {
        // lockDepth is not used; the mode is wrapped in a PacketSenderTask and queued.
        ModelCache.queueCallback(new PacketSenderTask(mode), (byte) -5);
    }
}
