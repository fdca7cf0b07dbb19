/*
 * Defines the contract shared by the table entry writers: six readModeN methods that load fields
 * from a Buffer, and three apply methods that push those fields into a NamedPriorityTable.
 * readMode4 and applyToTarget also take an int. The class also holds two static script handlers
 * that pop a value from a ScriptState's int stack.
 */
package com.allabex;

public abstract class TableEntryWriter extends ManagedNode {
    abstract void readMode0(Buffer buffer);

    abstract void readMode1(Buffer buffer);

    TableEntryWriter() {}

    abstract void readMode2(Buffer buffer);

    abstract void readMode3(Buffer buffer);

    abstract void applyToTarget(NamedPriorityTable target, int container);

    abstract void readMode4(Buffer buffer, int container);

    abstract void readMode5(Buffer buffer);

    abstract void applyToTargetAlt(NamedPriorityTable target);

    abstract void applyToTargetAlt2(NamedPriorityTable target);

    /**
     * Pops a component id, resolves the component, and pushes its rescaled animationId into the
     * slot the id occupied.
     */
    static final void pushEntryValue(ScriptState scriptState, int dummy) {
        ComponentNode componentNode = ComponentLookup.getComponent(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], -2071898983);
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = componentNode.animationId * 837675511;
    }

    /**
     * Pops one int, stores it rescaled as the node's ambientLevel, then passes the node to
     * StringCipher.markWidgetVisible.
     */
    static final void applyFieldFromStack(ComponentNode componentNode, ParamSet paramSet, ScriptState state, int dummy) {
        componentNode.ambientLevel = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1074746855;
        StringCipher.markWidgetVisible(componentNode, -1739447137);
    }

}
