/*
 * Keeps a static table of item entries decoded from a byte stream and answers id lookups against
 * it, alongside several script-stack handlers and an edit-distance helper. readItemTable fills the
 * handler pool, reads the id bounds and entry count, sizes items to span those bounds and sets
 * loaded last. getItem and getItemAt only index the array once loaded is set. The override readers
 * loop over the same count and index into items, so they must run after a table read. Script
 * handlers take operands from ScriptState stacks and wrap any RuntimeException with a method tag.
 */
package unnamed;

public class EntityTable {

    static final int FIRST_STATE = 1;
    /**
     * Set only at the end of a table read, so lookups return null until a full table has been
     * decoded.
     */
    static boolean loaded = false;
    static final int NONE = -1;
    /**
     * Slot i holds the entry for id lower bound plus i, and ids missing from the stream leave
     * their slot null.
     */
    static ItemEntry[] items;
    static final int SECOND_STATE = 2;
    public static int count;

    EntityTable() throws Throwable {
        try {
            // An Error is not a RuntimeException, so the catch does not match it and it propagates
            // unwrapped; construction never completes.
            throw new Error();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "wa.<init>(" + ')');
        }
    }

    public static ItemEntry getItem(int id) {
        // Ids outside the inclusive bounds give null instead of an array exception; with lower
        // bound 100 and upper 105, id 103 reads items[3] and id 106 returns null.
        if (loaded && id >= ArtLoader.loadCount * -927256447 && id <= LabelEntry2.streamVersion * 741647575) {
            return items[id - ArtLoader.loadCount * -927256447];
        } else {
            return null;
        }
    }

    static void readItemOverrides(BufferReader reader) {
        for (int i = 0; i < count * 1075663035; ++i) {
            // The stream index is the array slot itself, not an id, so no lower-bound subtraction
            // is made here.
            int index = reader.readBigSmartNullable((short) 595);
            int override = reader.readUnsignedShort((byte) 0);
            // The all-ones 16-bit value is turned into -1, so it cannot be stored as 65535.
            if (65535 == override) {
                override = -1;
            }

            // The pair is read before this check, so a record for an empty slot is skipped without
            // putting later records out of step.
            if (items[index] != null) {
                items[index].overrideValue = override * 1539412199;
            }
        }

    }

    public static boolean decodeItemPack(byte[] data) {
        BufferReader reader = new BufferReader(data);
        // A first byte other than 2 rejects the pack and nothing more is read.
        if (2 != reader.readUnsignedByte(1717723410)) {
            return false;
        } else {
            // Only a second byte of exactly 1 means a definitions block follows; any other value
            // skips straight to the entry states.
            boolean hasDefinitions = reader.readUnsignedByte(1062965851) == 1;
            if (hasDefinitions) {
                SampleBuffer.readDefinitions(reader, (byte) -82);
            }

            ModelSlotWidget.readEntryStates(reader, (byte) 98);
            return true;
        }
    }

    public static boolean decodeItemPackAlt(byte[] data) {
        BufferReader reader = new BufferReader(data);
        if (2 != reader.readUnsignedByte(1068028877)) {
            return false;
        } else {
            boolean hasDefinitions = reader.readUnsignedByte(1965746378) == 1;
            if (hasDefinitions) {
                SampleBuffer.readDefinitions(reader, (byte) -82);
            }

            ModelSlotWidget.readEntryStates(reader, (byte) 120);
            return true;
        }
    }

    static void readItemTable(BufferReader reader) {
        // The handler pool is replaced outright, so any earlier pool is discarded even if the rest
        // of the read fails.
        int handlerCount = reader.readBigSmartNullable((short) 595);
        ScriptHandlerPool.pool = new ScriptHandlers2[handlerCount];

        int i;
        for (i = 0; i < handlerCount; ++i) {
            ScriptHandlerPool.pool[i] = new ScriptHandlers2();
            ScriptHandlerPool.pool[i].index = reader.readBigSmartNullable((short) 595) * 1934920487;
            ScriptHandlerPool.pool[i].text = reader.readTaggedString(-1564072363);
        }

        ArtLoader.loadCount = reader.readBigSmartNullable((short) 595) * 1196756865;
        LabelEntry2.streamVersion = reader.readBigSmartNullable((short) 595) * 762351335;
        count = reader.readBigSmartNullable((short) 595) * 985691251;
        // The array spans both bounds inclusively: with lower bound 100 and upper 105 it gets 105
        // - 100 + 1 = 6 slots.
        items = new ItemEntry[LabelEntry2.streamVersion * 741647575 - -927256447 * ArtLoader.loadCount + 1];

        for (i = 0; i < count * 1075663035; ++i) {
            int index = reader.readBigSmartNullable((short) 595);
            // An index at or beyond the array length throws an out-of-bounds exception; a repeated
            // index replaces the earlier entry.
            ItemEntry entry = items[index] = new ItemEntry();
            entry.kind = reader.readUnsignedByte(626680233) * -1824537923;
            entry.group = reader.readIntMixedB((byte) -35) * -1219445231;
            entry.extraCount = reader.readBigSmartNullable((short) 595) * -793000489;
            // The extra string is present in the stream only when the count is non-zero, so this
            // test decides where the next field begins.
            if (entry.extraCount * -185729561 != 0) {
                entry.extra = reader.readTaggedString(-694389714);
            }

            // slot ids are stored relative to the first loaded id
            entry.slotId = 1022625977 * (index + -927256447 * ArtLoader.loadCount);
            entry.nameRef = reader.readTaggedString(-96671581);
            entry.descRef = reader.readTaggedString(-1340943923);
        }

        BoundedCounter.instanceCount = reader.readIntMixedB((byte) 10) * 1886468691;
        // Set after every field has been read, so a read that throws partway through never sets
        // it.
        loaded = true;
    }

    static void readItemTableAlt(BufferReader reader) {
        int handlerCount = reader.readBigSmartNullable((short) 595);
        ScriptHandlerPool.pool = new ScriptHandlers2[handlerCount];

        int i;
        for (i = 0; i < handlerCount; ++i) {
            ScriptHandlerPool.pool[i] = new ScriptHandlers2();
            ScriptHandlerPool.pool[i].index = reader.readBigSmartNullable((short) 595) * 1934920487;
            ScriptHandlerPool.pool[i].text = reader.readTaggedString(-899585731);
        }

        ArtLoader.loadCount = reader.readBigSmartNullable((short) 595) * 1196756865;
        LabelEntry2.streamVersion = reader.readBigSmartNullable((short) 595) * 762351335;
        count = reader.readBigSmartNullable((short) 595) * 985691251;
        items = new ItemEntry[LabelEntry2.streamVersion * 741647575 - -927256447 * ArtLoader.loadCount + 1];

        for (i = 0; i < count * 1075663035; ++i) {
            int index = reader.readBigSmartNullable((short) 595);
            ItemEntry entry = items[index] = new ItemEntry();
            entry.kind = reader.readUnsignedByte(2133062681) * -1824537923;
            entry.group = reader.readIntMixedB((byte) 34) * -1219445231;
            entry.extraCount = reader.readBigSmartNullable((short) 595) * -793000489;
            if (entry.extraCount * -185729561 != 0) {
                entry.extra = reader.readTaggedString(-1622463635);
            }

            entry.slotId = 1022625977 * (index + -927256447 * ArtLoader.loadCount);
            entry.nameRef = reader.readTaggedString(-1232491066);
            entry.descRef = reader.readTaggedString(-638210018);
        }

        BoundedCounter.instanceCount = reader.readIntMixedB((byte) 61) * 1886468691;
        loaded = true;
    }

    public static ItemEntry getItemAt(int id) {
        if (loaded && id >= ArtLoader.loadCount * -927256447 && id <= LabelEntry2.streamVersion * 741647575) {
            return items[id - ArtLoader.loadCount * -927256447];
        } else {
            return null;
        }
    }

    static void readItemStates(BufferReader reader) {
        // Uses the same record layout and empty-slot handling as readItemOverrides.
        for (int i = 0; i < count * 1075663035; ++i) {
            int index = reader.readBigSmartNullable((short) 595);
            int override = reader.readUnsignedShort((byte) 0);
            if (65535 == override) {
                override = -1;
            }

            if (items[index] != null) {
                items[index].overrideValue = override * 1539412199;
            }
        }

    }

    static void readItemFlags(BufferReader reader) {
        // Also identical to readItemOverrides, so the same ordering requirement on the table read
        // applies.
        for (int i = 0; i < count * 1075663035; ++i) {
            int index = reader.readBigSmartNullable((short) 595);
            int override = reader.readUnsignedShort((byte) 0);
            if (65535 == override) {
                override = -1;
            }

            if (items[index] != null) {
                items[index].overrideValue = override * 1539412199;
            }
        }

    }

    static final void runMenuAction(ScriptState state, int unused) {
        try {
            int packed = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)];
            // The high 16 bits of the packed value select the widget type, while the whole value
            // goes to ItemRegistry.resolve; a negative value gives a negative array index and
            // throws.
            CachedEntryStore.setStringOperand(ItemRegistry.resolve(packed, -1042513839), PlaneTable.widgetTypes[packed >> 16], state, 511830601);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "wa.qp(" + ')');
        }
    }

    static final void assertFlag(ScriptState state, int unused) {
        try {
            // Only a value of exactly 1 counts as true; 0, 2 or -1 all set the flag false.
            Animation.setFlag(state.intStack[((state.intStackPointer -= 1573196861) * -177921259)] == 1, 1672471110);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "wa.bbx(" + ')');
        }
    }

    // Levenshtein distance computed with two rolling rows
    public static int editDistance(CharSequence first, CharSequence second, int unused) {
        try {
            int firstLength = first.length();
            int secondLength = second.length();
            // When either input is empty the distance is the other input's length, with no arrays
            // allocated.
            if (0 == firstLength) {
                return secondLength;
            } else if (secondLength == 0) {
                return firstLength;
            } else {
                int[] previous = new int[firstLength + 1];
                // Rows are sized by the first input, so memory grows with its length only.
                int[] current = new int[firstLength + 1];

                int row;
                for (row = 0; row <= firstLength; ++row) {
                    previous[row] = row;
                }

                for (row = 1; row <= secondLength; ++row) {
                    current[0] = row;
                    char ch = second.charAt(row - 1);

                    for (int column = 1; column <= firstLength; ++column) {
                        // The three candidates are insertion, deletion and substitution, where
                        // substitution costs nothing on matching chars; for "ab" against "b" the
                        // row becomes [1, 1, 1], giving distance 1.
                        int cost = Math.min(Math.min(current[column - 1] + 1, previous[column] + 1), previous[column - 1] + (ch == first.charAt(column - 1) ? 0 : 1));
                        current[column] = cost;
                    }

                    // After the swap previous holds the row just finished, which is why the result
                    // is read from previous.
                    int[] swap = previous;
                    previous = current;
                    current = swap;
                }

                return previous[firstLength];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "wa.c(" + ')');
        }
    }

    static final void setScriptShort(ComponentState component, ScriptState state, int unused) {
        try {
            int newValue = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)];
            // The second read value is taken as a 1-based slot, so 1 selects slot 0.
            int slot = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)] - 1;
            int target = slot;
            // Only component type codes 6 and 2 are accepted; any other type throws before any
            // state is touched.
            if (1065495081 * component.typeCode != 6 && 2 != component.typeCode * 1065495081) {
                throw new RuntimeException("");
            } else {
                ObjectDefinition3 definition = (ObjectDefinition3) Clock.objectCache.lookup(1842930805 * component.objectId, (byte) 65);
                if (null == component.scriptState) {
                    // The script state is created on first use and kept; the second argument
                    // records whether the component is of type 6.
                    component.scriptState = new ScriptState2(definition, 1065495081 * component.typeCode == 6);
                }

                // The seed is refreshed on every call, not only when the state is first created.
                component.scriptState.seed = GameRunner.getSeed((byte) 103) * -3092131591134023121L;
                // map the slot through the alternate table when the definition has one
                if (null != definition.modelTypesAlt) {
                    if (slot < 0 || slot >= definition.modelTypesAlt.length) {
                        throw new RuntimeException("");
                    }

                    target = definition.modelTypesAlt[slot];
                }

                // The final slot must lie inside recolorTo, even when it came from the alternate
                // table.
                if (definition.recolorTo == null || target < 0 || target >= definition.recolorTo.length) {
                    throw new RuntimeException("");
                }

                // The value is cut to 16 bits, so 70000 is stored as 4464.
                component.scriptState.shortValues[target] = (short) newValue;
                ScriptHelper.refreshComponent(component, 777959338);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "wa.ta(" + ')');
        }
    }

    public static void decodeStreamed(UpdateSource source, int unused) {
        try {
            // No decoding happens here: the source is wrapped in a task and handed to the
            // scheduler's update queue.
            TaskScheduler.enqueueUpdate(new SignalSenderTask(source), (byte) -5);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "wa.u(" + ')');
        }
    }
}
