/*
 * Holds per-script arrays and a context node, plus two script handlers: one always throws a
 * RuntimeException, the other forwards the active bounds.
 */
package com.allabex;

public class ScriptContext {

    int pendingId = -1771137409;
    long[] longValues;
    int[] intValues;
    Object[] objects;
    ContextNode extra;

    ScriptContext() {}

    static final void throwUnsupported(ScriptState scriptState, int i) {
        throw (new RuntimeException(""));
    }

    static final void dispatchConfigOp(ScriptState scriptState, byte i) {
        // useSecondary picks which Bounds supplies the component and param set.
        Bounds bounds = (((scriptState.useSecondary) ? scriptState.secondaryBounds : scriptState.primaryBounds));
        StereoPanner.setPendingText(bounds.component, bounds.paramSet, scriptState, (byte) -35);
    }
}
