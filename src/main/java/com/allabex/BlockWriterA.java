/*
 * Reads an optional inventory-slot record from a buffer and hands it to a config group, plus three
 * script-stack handlers. The constructor peeks one byte: 255 means no slot data follows, and any
 * other value is rewound so that InventorySlot reads it as its own first byte. apply, prepare and
 * finish each append that same reader to the target group. The static handlers read their inputs
 * from ScriptState's int stack or bounds and pass them to helpers in other classes.
 */
package com.allabex;

public class BlockWriterA implements ActionHandler {

    final ScriptOpSet owner;
    final InventorySlot reader;

    BlockWriterA(ScriptOpSet owner, Buffer buffer) {
        try {
            this.owner = owner;
            // A peeked byte of 255 marks the slot as absent; the flag is passed on to
            // InventorySlot either way.
            boolean present = buffer.getUByte(2091299110) != 255;
            if (present) {
                // step back so the byte just peeked is read again by the slot
                buffer.position -= 1559713579;
            }

            this.reader = new InventorySlot(buffer, present, true, owner.handlers);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gh.<init>(" + ')');
        }
    }

    /**
     * apply, prepare and finish all append the same reader, so the target gets it whichever
     * lifecycle call runs.
     */
    @Override
    public void apply(ConfigGroup target, int flag) {
        try {
            target.appendItem(reader, 1921946782);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gh.x(" + ')');
        }
    }

    @Override
    public void prepare(ConfigGroup target) {
        target.appendItem(reader, 1463835903);
    }

    @Override
    public void finish(ConfigGroup target) {
        target.appendItem(reader, 1861680078);
    }

    /**
     * Chooses the secondary bounds when state.useSecondary is set and the primary bounds
     * otherwise, then passes that slot's component and param set to the string assignment.
     */
    static final void runWidgetSound(ScriptState state, byte arg) {
        try {
            Bounds slot;
            if (state.useSecondary) {
                slot = state.secondaryBounds;
            } else {
                slot = state.primaryBounds;
            }

            ModelFlags.assignFieldFromString(slot.component, slot.paramSet, state, (byte) 64);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gh.pm(" + ')');
        }
    }

    static final void pushLookupResult(ScriptState state, byte arg) {
        try {
            // Reads the key with the same shrinking index expression the other handlers use, then
            // grows the size again and writes the resolved value through the push expression.
            int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.lookupTable.resolve(key, (byte) -92);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gh.ayq(" + ')');
        }
    }

    static final void runCachedQuery(ScriptState state, int depth) {
        try {
            int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            ComponentNode component = ComponentLookup.getComponent(id, 1514686854);
            // The params entry is chosen by the id's upper 16 bits, so id 0x00050003 selects
            // params[5].
            WidgetDefinition.setStringArgument(component, Lookup.params[id >> 16], state, (byte) -21);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gh.qi(" + ')');
        }
    }
}
