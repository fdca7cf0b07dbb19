/*
 * Keeps a static list of pending scripts and a dispatcher that takes the script state's secondary
 * bounds when useSecondary is set, else its primary ones, and sets a component flag from that
 * slot's component and parameter set.
 */
package com.allabex;

public class ScriptHandler extends Exception {
    static ScriptList pendingScripts;

    static final void dispatchEvent(ScriptState state, int unused) {
        try {
            Bounds slot = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
            EntryNode.setComponentFlag(slot.component, slot.paramSet, state, (byte) 1);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "apb.dg(" + ')');
        }
    }

    ScriptHandler() {
    }
}
