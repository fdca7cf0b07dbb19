/*
 * Tests area objects for being Drawable with a passing canStack check, and holds script handlers
 * that forward to other classes. Each method with a try block rethrows any RuntimeException
 * wrapped with a short method tag.
 */
package com.allabex;

final class ComponentFilter implements ObjectFilter {

    static ResourceHolder resourceHolder;

    @Override
    public boolean isValid(AreaObject region) {
        // The instanceof test short-circuits, so a non-Drawable object yields false before the
        // cast runs.
        return region instanceof Drawable && ((Drawable) region).canStack(-1233714946);
    }

    @Override
    public boolean accepts(AreaObject region, int unused) {
        try {
            return region instanceof Drawable && ((Drawable) region).canStack(-921145006);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "w.x(" + ')');
        }
    }

    static final void dispatchUpdate(ScriptState state, byte unused) {
        try {
            ToggleState.pushKeyMatches(state, (byte) -111);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "w.us(" + ')');
        }
    }

    static final void drawLayer(ScriptState state, int unused) {
        try {
            // The state's useSecondary flag chooses which bounds frame supplies the source id and
            // index for the store.
            ScriptFrame2 frame = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
            ScriptOpHandler2.executeStoreField(frame.sourceId, frame.sourceIndex, state, 665245873);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "w.iy(" + ')');
        }
    }

    static final void throwUnsupported(ScriptState state, int unused) {
        try {
            // This always ends in an exception: the bare one is caught at once and leaves wrapped
            // with the method tag.
            throw new RuntimeException("");
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "w.ais(" + ')');
        }
    }
}
