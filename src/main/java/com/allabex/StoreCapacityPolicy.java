/*
 * Reports the overall loading progress of a GameClock through EntrySource: 100 once every group is
 * loaded, and otherwise the clock's load percent. Every state query returns the same fixed
 * RootSolver. The class also holds a few static helpers that act on a ScriptState, view state or
 * the shared cache.
 */
package com.allabex;

public class StoreCapacityPolicy implements EntrySource {
    GameClock clock;

    public static int instanceCount = 0;

    @Override
    public RootSolver getState() {
        return RootSolver.solverC;
    }

    StoreCapacityPolicy(GameClock gameClock) {
        this.clock = gameClock;
    }

    @Override
    public RootSolver getStateForIndex(int i) {
        return RootSolver.solverC;
    }

    @Override
    public int getProgress() {
        // Checking for all groups loaded first means a complete clock reports exactly 100,
        // whatever getLoadPercent returns.
        if (this.clock.areAllGroupsLoaded((byte) 15))
            return 100;
        else
            return this.clock.getLoadPercent((byte) 8);
    }

    @Override
    public RootSolver getDefaultState() {
        return RootSolver.solverC;
    }

    @Override
    public int getProgressAt(int i) {
        if (this.clock.areAllGroupsLoaded((byte) -113))
            return 100;
        else
            return this.clock.getLoadPercent((byte) 8);
    }

    static final void runIfWidgetOpen(ScriptState state, byte dummy) {
        // Acts only when the frame flag is set and a frame exists; otherwise it does nothing and
        // leaves the stack alone.
        if (GameSettings2.useFrame && ActorInfo.frame != null) {
            OpacityProvider.updateViewState(WidgetHost.settings.hostField.getTargetId(-1452912033), -1, -1, false, 661950368);
        }
    }

    static final void pushClientFloatPosition(ScriptState state, byte dummy) {
        // The value read from the stack is applied to the active entity before anything is pushed.
        HuffmanCodec.applyToSub(state.activeEntity,
                state.intStack[(state.intStackSize -= 1573196861) * -177921259], true, (byte) -16);
        // The three camera floats are pushed in index order 0, 1, 2, so index 2 ends on top. Each
        // is truncated toward zero, so -1.7 becomes -1.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraFloats[0];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraFloats[1];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraFloats[2];
    }

    static final void invokeSceneLayout(ScriptState state, byte dummy) {
        // Chooses the secondary or the primary bounds by the state's flag, then lets
        // popIntIntoField update that component's param set from the stack.
        Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ActionDispatcherBase.popIntIntoField(target.component, target.paramSet, state, (byte) 39);
    }

    static void clearSharedCache(byte dummy) {
        SharedCacheNode.sharedCache.clearAll(-1765567204);
    }
}
