/*
 * Reports load progress for one slot of a SpawnParams owner as an EntrySource that answers
 * ScriptOps3.TERTIARY from every lookup. It also holds static script operations that read and
 * write a ScriptState's int stack. The stack operations index intStack through the scaled
 * stackPointer: they write one below the scaled value after a push step and read at it after a pop
 * step. Most methods rethrow RuntimeException through ErrorWrapper.wrapException with a short tag.
 */
package unnamed;

public class ScriptHandlerB implements EntrySource {

    /**
     * The constructor stores this multiplied by -304499999, and every read multiplies it by
     * 586092833, so changing either factor changes the slot that every query passes to owner.
     */
    final int slot;
    final SpawnParams owner;

    @Override
    public int getIndexOf(int dummy) {
        try {
            if(this.owner.isEntryLoaded(this.slot * 586092833, (byte) 0)) {
                return 100;
            } else {
                return this.owner.getFileCompletion(586092833 * this.slot, 384206652);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.x(" + ')');
        }
    }

    ScriptHandlerB(SpawnParams owner, int slot) {
        try {
            this.owner = owner;
            this.slot = slot * -304499999;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.<init>(" + ')');
        }
    }

    @Override
    public int size() {
        if(this.owner.isEntryLoaded(586092833 * this.slot, (byte) 0)) {
            return 100;
        } else {
            return this.owner.getFileCompletion(586092833 * this.slot, -2098907934);
        }
    }

    @Override
    public ScriptOps3 getEntry(int dummy) {
        try {
            return ScriptOps3.TERTIARY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.i(" + ')');
        }
    }

    @Override
    public ScriptOps3 getFirst() {
        return ScriptOps3.TERTIARY;
    }

    @Override
    public ScriptOps3 getCurrent() {
        return ScriptOps3.TERTIARY;
    }

    /**
     * Uses the two topmost slots. The lower one holds an id passed to createComponent, whose
     * result must be a RequirementSet, and the upper one indexes its statConditions. Element 1 of
     * that row replaces the lower operand, and the pointer then steps back so the result sits on
     * top.
     */
    static void pushTableEntry(ScriptState state, int dummy) {
        try {
            state.intStack[state.stackPointer * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.createComponent(state.intStack[state.stackPointer * -177921259 - 2], (byte) 72)).statConditions[state.intStack[state.stackPointer * -177921259 - 1]][1];
            state.stackPointer -= 1573196861;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.b(" + ')');
        }
    }

    static final void executeTopScript(ScriptState state, byte dummy) {
        try {
            ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
            ResourceLoader2.scriptSetBb(frame.component, frame.componentSlot, state, (byte) -111);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.ep(" + ')');
        }
    }

    static final void popFrameSlots(ScriptState state, int dummy) {
        try {
            state.stackPointer -= -1148573574;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.ic(" + ')');
        }
    }

    /**
     * Looks up the component whose id was popped and pushes its intValue multiplied by -616533103.
     */
    static final void pushIntField(ScriptState state, short dummy) {
        try {
            state.stackPointer -= 1573196861;
            int componentId = state.intStack[state.stackPointer * -177921259];
            ComponentState component = ItemRegistry.lookupComponent(componentId, 1979954384);
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = -616533103 * component.intValue;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.up(" + ')');
        }
    }

    /**
     * Fetches the cached entry for id from group 12, marks it dirty first and only then stores the
     * scaled value.
     */
    static void resetWidget(int id, int value, int dummy) {
        try {
            Command command = TextAlignment.lookupCached(12, id);
            command.markDirty((short) 256);
            command.value = 1884626057 * value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.ay(" + ')');
        }
    }

    /**
     * Pushes 1 when client.isMemberComponent accepts the popped component and 0 otherwise.
     */
    static final void pushIsMember(ScriptState state, int dummy) {
        try {
            state.stackPointer -= 1573196861;
            int componentId = state.intStack[state.stackPointer * -177921259];
            ComponentState component = ItemRegistry.lookupComponent(componentId, 717672109);
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = client.isMemberComponent(component) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pe.ty(" + ')');
        }
    }
}
