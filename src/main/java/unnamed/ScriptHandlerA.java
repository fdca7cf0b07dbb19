/*
 * Reports progress for the whole of the host SpawnParams as an EntrySource that answers
 * ScriptOps3.QUATERNARY from every lookup. It also holds static script helpers that act on a
 * ScriptState's stacks and on client-wide state. size and getIndexOf return 100 once host reports
 * that everything is loaded, and otherwise return host's own completion figure. Most methods pass
 * any RuntimeException through ErrorWrapper.wrapException with a short tag.
 */
package unnamed;

public class ScriptHandlerA implements EntrySource {

    final SpawnParams host;

    @Override
    public ScriptOps3 getCurrent() {
        return ScriptOps3.QUATERNARY;
    }

    ScriptHandlerA(SpawnParams host) {
        try {
            this.host = host;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.<init>(" + ')');
        }
    }

    @Override
    public ScriptOps3 getEntry(int dummy) {
        try {
            return ScriptOps3.QUATERNARY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.i(" + ')');
        }
    }

    /**
     * When loading is done, 100 is returned directly, so host is not asked for a completion
     * figure.
     */
    @Override
    public int size() {
        if(host.areAllLoaded((byte) 15)) {
            return 100;
        } else {
            return host.getCompletion((byte) 8);
        }
    }

    @Override
    public ScriptOps3 getFirst() {
        return ScriptOps3.QUATERNARY;
    }

    @Override
    public int getIndexOf(int dummy) {
        try {
            if(host.areAllLoaded((byte) -113)) {
                return 100;
            } else {
                return host.getCompletion((byte) 8);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.x(" + ')');
        }
    }

    /**
     * Acts only when fullscreenEnabled is set and AnimationRegistry.defaultEntry exists; it reads
     * a key from the pending buffer's input and passes it to RenderSource.requestLoad.
     */
    static final void updateDebugOverlay(ScriptState state, byte dummy) {
        try {
            if (ScreenUtil.fullscreenEnabled && null != AnimationRegistry.defaultEntry) {
                RenderSource.requestLoad(ClientHub.pendingBuffer.input.readKey(-1452912033), -1, -1, false, 661950368);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.akt(" + ')');
        }
    }

    /**
     * Reads the value at the slot the pointer moves back to and hands it to
     * ScriptStack.dispatchCommand before anything is pushed. It then pushes the three mousePos
     * components in order, so mousePos[2] ends on top. The (int) casts truncate each component
     * toward zero.
     */
    static final void pushMousePos(ScriptState state, byte dummy) {
        try {
            state.stackPointer -= 1573196861;
            int value = state.intStack[state.stackPointer * -177921259];
            ScriptStack.dispatchCommand(state.command, value, true, (byte) -16);
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (int) client.mousePos[0];
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (int) client.mousePos[1];
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (int) client.mousePos[2];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.bac(" + ')');
        }
    }

    static final void runScriptCallback(ScriptState state, byte dummy) {
        try {
            // useSecondary decides whose component and slot the value is popped into.
            ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
            ActionHandler2.popIntoWidget(frame.component, frame.componentSlot, state, (byte) 39);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.fz(" + ')');
        }
    }

    static void resetCache(byte dummy) {
        try {
            InventoryContainer.modelCache.clearEntries(-1765567204);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pb.l(" + ')');
        }
    }

    public static int sharedCounter;
}
