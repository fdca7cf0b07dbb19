/*
 * Tracks one named file fetch through ModelAnimationState.loader and reports its progress as an
 * int. Each progress call asks the loader until a CodedException is caught; the error is then
 * reported at TIER_0, failed is set, and every later call returns 100 without asking the loader
 * again. Static script and event helpers that work on ScriptState, InteractionState and other
 * shared state sit beside it.
 */
package com.allabex;

public class RemoteFileRequest implements EntrySource {

    String fileName;
    boolean forceReload;
    /**
     * Once true it stays true, since no method here clears it, and both progress methods then
     * return 100 at once.
     */
    boolean failed;

    @Override
    public RootSolver getStateForIndex(int index) {
        return RootSolver.solverD;
    }

    RemoteFileRequest(String fileName) {
        this(fileName, false);
    }

    @Override
    public RootSolver getDefaultState() {
        return RootSolver.solverD;
    }

    @Override
    public int getProgressAt(int dummy) {
        if (failed) {
            return 100;
        }
        try {
            return ModelAnimationState.loader.getProgress(fileName, forceReload, (byte)-60);
        } catch (CodedException exception) {
            LzmaCodec.reportError(Tier.TIER_0, exception.detail, exception.code * -935651471, exception.getCause(), (byte)53);
            failed = true;
            return 100;
        }
    }

    /**
     * This and the other mark methods only set failed; none of them reports an error.
     */
    void markFailedAt(int dummy) {
        failed = true;
    }

    RemoteFileRequest(String fileName, boolean forceReload) {
        this.fileName = fileName;
        this.forceReload = forceReload;
    }

    @Override
    public int getProgress() {
        if (failed) {
            return 100;
        }
        try {
            return ModelAnimationState.loader.getProgress(fileName, forceReload, (byte)-111);
        } catch (CodedException exception) {
            LzmaCodec.reportError(Tier.TIER_0, exception.detail, exception.code * -935651471, exception.getCause(), (byte)95);
            failed = true;
            return 100;
        }
    }

    void markFailed() {
        failed = true;
    }

    boolean isFailedAt(short dummy) {
        return failed;
    }

    boolean isFailed() {
        return failed;
    }

    boolean isFailedAlt() {
        return failed;
    }

    static int pendingCount = 0;

    void markFailedB() {
        failed = true;
    }

    void markFailedC() {
        failed = true;
    }

    void markFailedD() {
        failed = true;
    }

    @Override
    public RootSolver getState() {
        return RootSolver.solverD;
    }

    static 
    void removeEntry(ScheduledEvent removed, int dummy) {
        if (InteractionState.disabled)
            return;

        removed.unlink(-2133460621);
        InteractionState.entryCount -= 2099747957;

        if (!removed.isHidden) {
            // Groups are keyed by this value derived from endTime; several may share a key, so the
            // walk below follows same-key nodes until the names match.
            long key = -9067704772717452935L * removed.endTime;
            NamedBucket group = (NamedBucket) InteractionState.activeStream.findNode(key);
            while (null != group) {
                if (group.name.equals(removed.name))
                    break;

                group = (NamedBucket) InteractionState.activeStream.nextSameKey(1917131120);
            }

            if (group != null && group
                    .removeEntry(removed, 300724130))
                StrictSourceKind.addOrMergeEntry(group, (byte) 64);

        } else {
            // Hidden events have no key lookup, so every group is scanned; within a group of the
            // same name the children are checked by identity, and the outer loop stops only once
            // the event was found there.
            NamedBucket group = (NamedBucket) InteractionState.entityList.getFirst(-458236299);
            while (null != group) {
                if (group.name.equals(removed.name)) {
                    boolean found = false;
                    ScheduledEvent child = (ScheduledEvent) group.entries.getFirst(692827724);
                    while (null != child) {
                        if (child == removed) {
                            if (group.removeEntry(removed, -1310751798))
                                StrictSourceKind.addOrMergeEntry(group, (byte) 64);
                            found = true;
                            break;
                        }

                        child = (ScheduledEvent) group.entries.advanceCursor(1506628567);
                    }
                    if (found)
                        break;
                }
                group = (NamedBucket) InteractionState.entityList.advanceCursor(1938640764);
            }
        }
    }

    static final 
    void discardInt(ScriptState state, int dummy) {
        // Moves the int stack size without reading the value.
        state.intStackSize -= 1573196861;
    }

    static final 
    void scriptShowMessage(ScriptState state, byte dummy) {
        // The object stack entry must be a String, or the cast throws ClassCastException.
        ShaderProgram.showMessage((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], -1049717104);
    }

    public static int stopStreaming(AbstractRenderer2 context, int dummy) {
        ChangeNotifier.clear((byte)0);
        return ScriptOpcode.twitchApi.StopStreaming();
    }

    static 
    boolean isSupportedType(int type, byte dummy) {
        // Accepts 2 through 6, 1001 and 1002; for example 7 or 1000 gives false.
        if (type == 3 || 4 == type || 5 == type || 6 == type || type == 1001 || type == 1002) {
            return true;
        }
        if (type == 2) {
            return true;
        }
        return false;
    }

    static final 
    void runComponentOp(ScriptState state, int dummy) {
        // The same value picks the component and, shifted right by 16, the params entry; for
        // 0x00050003 the shift gives 5, so params[5] is used.
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        LoadingScreen.executeStringOp(ComponentLookup.getComponent(value, -995172705), Lookup.params[value >> 16], state, 134555707);
    }

    static 
    void resetOptions(byte dummy) {
        ChatConsole.open = false;
        ToggleEntry.enableAllOptions(453506377);
    }

    static final 
    void pushComponentType(ScriptState state, byte dummy) {
        // Reads the secondary bounds when useSecondary is set, otherwise the primary ones, and
        // pushes their component's scaled wallDecorType.
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                = bounds.component.wallDecorType * 518371527;
    }
}
