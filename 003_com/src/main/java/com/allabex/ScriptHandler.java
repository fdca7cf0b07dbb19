package com.allabex;

public class ScriptHandler extends Exception {
    static ScriptList pendingScripts;

    /**
     * Uses the secondary slot while secondaryActive is set, and the primary slot otherwise.
     */
    static final void dispatchEvent(ScriptState state, int unused) {
        try {
            InterfaceSlot slot = state.secondaryActive ? state.secondarySlot : state.primarySlot;
            NetworkUtils.popFlagAndApply(slot.target, slot.index, state, (byte) 1);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "apb.dg(" + ')');
        }
    }

    ScriptHandler() {
    }
}
