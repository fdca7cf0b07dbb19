/*
 * Connects a ComponentFactory3 store to the DefinitionCache3 reset and eviction calls, running the
 * superclass step before the store step each time. Hard resets clear the store's buffer, soft
 * resets reset its state, and evictions enqueue the slot index on the store. A script helper also
 * forwards the active bounds to a movement update.
 */
package com.allabex;

public class DefinitionCache3_Sub3 extends DefinitionCache3 {

    public static int sharedCounter;

    @Override
    public void softReset() {
        super.softClear((byte) 109);
        ((ActionDispatcherBase) store).resetState(-60714942);
    }

    @Override
    public void clear() {
        super.reset(1870098828);
        ((ActionDispatcherBase) store).clearBuffer(16711680);
    }

    @Override
    public void reset(int stateCode) {
        super.reset(1904296694);
        ((ActionDispatcherBase) store).clearBuffer(16711680);
    }

    @Override
    public void softClear(byte ignored) {
        super.softClear((byte) 117);
        ((ActionDispatcherBase) store).resetState(-60714942);
    }

    @Override
    public void evictAt(int slotIndex) {
        super.trim(slotIndex, (byte) -20);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, 5149627);
    }

    @Override
    public void evictTo(int slotIndex) {
        super.trim(slotIndex, (byte) 56);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, -171786082);
    }

    @Override
    public void evictBefore(int slotIndex) {
        super.trim(slotIndex, (byte) -10);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, 56123493);
    }

    @Override
    public void evictAfter(int slotIndex) {
        super.trim(slotIndex, (byte) -79);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, -1613149305);
    }

    @Override
    public void evictFrom(int slotIndex) {
        super.trim(slotIndex, (byte) -82);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, 1589292791);
    }

    @Override
    public void evictUpTo(int slotIndex) {
        super.trim(slotIndex, (byte) -78);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, 1086462596);
    }

    @Override
    public void trim(int slotIndex, byte ignored) {
        super.trim(slotIndex, (byte) 27);
        ((ActionDispatcherBase) store).enqueueValue(slotIndex, -1986263892);
    }

    /**
     * Uses secondaryBounds when useSecondary is set, otherwise primaryBounds. Only that one bounds
     * object's component and paramSet reach updateMovement.
     */
    static final void flushDrawState(ScriptState context, int ignored) {
        Bounds bounds = context.useSecondary ? context.secondaryBounds : context.primaryBounds;
        StateResetOp.updateMovement(bounds.component, bounds.paramSet, true, 2, context, 1967937842);
    }

    public DefinitionCache3_Sub3(GameRelease gameRelease, Language language, GameClock coordPool, GameClock timeReference) {
        super(gameRelease, language, coordPool, PlayerState.STATE_8669, 64, new ComponentFactory3(timeReference));
    }
}
