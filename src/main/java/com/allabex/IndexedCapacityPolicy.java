/*
 * Reports loading progress for one clock group through the EntrySource interface and also holds
 * several static handlers that read and write a ScriptState int stack. Both progress methods
 * return 100 once the clock says the group is loaded, and otherwise return the clock's own
 * progress figure for that group. Every state query returns the same fixed RootSolver.
 */
package com.allabex;

public class IndexedCapacityPolicy implements EntrySource {
    /**
     * Holds the constructor argument multiplied by a constant, and each reader multiplies it by
     * another constant before passing it to the clock, so set it only through the constructor's
     * formula.
     */
    int index;
    GameClock clock;

    @Override
    public int getProgressAt(int i) {
        // The loaded check comes first so that a finished group reports exactly 100, whatever
        // getGroupProgress would return for it.
        if (this.clock.isGroupLoaded(this.index * 586092833, (byte) 0))
            return 100;
        else
            return this.clock.getGroupProgress(this.index * 586092833, 384206652);
    }

    IndexedCapacityPolicy(GameClock gameClock, int i) {
        this.clock = gameClock;
        // Readers depend on this scaling, because getProgress and getProgressAt multiply the field
        // again before using it as a group id.
        this.index = -304499999 * i;
    }

    @Override
    public int getProgress() {
        if (this.clock.isGroupLoaded(this.index * 586092833, (byte) 0))
            return 100;
        return this.clock.getGroupProgress(this.index * 586092833, -2098907934);
    }

    @Override
    public RootSolver getStateForIndex(int i) {
        return RootSolver.solverB;
    }

    @Override
    public RootSolver getDefaultState() {
        return RootSolver.solverB;
    }

    @Override
    public RootSolver getState() {
        return RootSolver.solverB;
    }

    static void pushArrayElement(ScriptState state, int dummy) {
        // Takes the slot two below the stack position as a table id and the slot one below as a
        // row index. Element 1 of that row replaces the table id, and then the stack size is
        // reduced, so the row must have at least two elements.
        TableDefinition table = (TableDefinition) DefinitionCache.tableLoader.lookup(state.intStack[-177921259 * state.intStackSize - 2], (byte) 72);
        state.intStack[state.intStackSize * -177921259 - 2] = table.intArrays[state.intStack[state.intStackSize * -177921259 - 1]][1];
        state.intStackSize -= 1573196861;
    }

    static final void invokeMovement(ScriptState state, byte dummy) {
        // Chooses the secondary or the primary bounds by the state's flag, then hands that
        // component and its param set to applyStackValue together with the state.
        Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        OnDemandRequester.applyStackValue(target.component, target.paramSet, state, (byte) -111);
    }

    static final void skipStackSlots(ScriptState state, int dummy) {
        state.intStackSize -= -1148573574;
    }

    static final void pushIntField(ScriptState state, short dummy) {
        // Reads a component id from the stack, looks the component up, and writes its textureRatio
        // (scaled by a constant) back onto the stack.
        int k = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentNode iface = ComponentLookup.getComponent(k, 1979954384);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (-616533103 * iface.textureRatio);
    }

    static void sendPacketWithValue(int id, int value, int unused) {
        PendingChange queuedPacket = WidgetLoader.lookupCachedEntry(12, id);
        // The entry is requeued before value1 is written, so the new value is stored on an entry
        // that is already queued.
        queuedPacket.refreshQueued((short) 256);
        queuedPacket.value1 = value * 1884626057;
    }

    static final void pushIsLoaded(ScriptState state, int dummy) {
        int timerId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentNode component = ComponentLookup.getComponent(timerId, 717672109);
        // Pushes 1 when the component is active and 0 otherwise.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.isComponentActive(component) ? 1 : 0;
    }

}
