/*
 * Tracks one current component together with its param set, plus static helpers for string
 * replacement, script stack operations and variant creation. The enter methods resolve a child
 * component from a packed key and a sub key. On success they store it and take the param set from
 * Lookup.params at the key's upper 16 bits; on failure they clear both fields. The find methods
 * then ask that param set for a frame by the component's definition id, so they need a successful
 * enter first, because both fields are null after any clear.
 */
package com.allabex;

/**
 * Holds a component and its param set, found by packed key.
 */
public class Bounds {

    ParamSet paramSet;
    ComponentNode component;

    Bounds() {
    }

    ComponentNode findLinkedLocation() {
        return paramSet.getFrameByKey(component.definitionId * -1411824739, 1312789600);
    }

    ComponentNode findLinkedLocationByFlag(byte flag) {
        return paramSet.getFrameByKey(component.definitionId * -1411824739, 909963170);
    }

    boolean enterLocation(int packedKey, int subKey, int flags) {
        ComponentNode landing = LocationRenderer.getChildComponent(packedKey, subKey, -1308905109);
        if (null != landing) {
            // The upper 16 bits of the packed key pick the param set, so 0x00050003 selects
            // Lookup.params[5]; the sub key only affects the child lookup.
            this.paramSet = Lookup.params[packedKey >> 16];
            this.component = landing;
            return true;
        }
        // A failed lookup drops the previous pair too, so no stale location outlives a failed
        // enter.
        clearCurrent(2002885526);
        return false;
    }

    /**
     * Same effect as clearLocationState, clearCurrent and resetLocationState: both fields become
     * null.
     */
    void clearLocation() {
        this.paramSet = null;
        this.component = null;
    }

    ComponentNode findLinkedLocationRelative() {
        return paramSet.getFrameByKey(component.definitionId * -1411824739, 1549667403);
    }

    ComponentNode findLinkedLocationSecondary() {
        return paramSet.getFrameByKey(component.definitionId * -1411824739, -556733925);
    }

    boolean enterLocationAt(int packedKey, int subKey) {
        ComponentNode landing = LocationRenderer.getChildComponent(packedKey, subKey, -1460002035);
        if (null != landing) {
            this.paramSet = Lookup.params[packedKey >> 16];
            this.component = landing;
            return true;
        }
        clearCurrent(92193040);
        return false;
    }

    void clearLocationState() {
        this.paramSet = null;
        this.component = null;
    }

    void clearCurrent(int ignored) {
        this.paramSet = null;
        this.component = null;
    }

    void resetLocationState() {
        this.paramSet = null;
        this.component = null;
    }

    /**
     * Replace every occurrence of {@code target} in {@code text} with
     * {@code replaceWith}.
     */
    public static String replaceChar(String text, char target, String replaceWith, byte ignored) {
        int origLen = text.length();
        int replaceLen = replaceWith.length();
        // Count occurrences to size the buffer upfront
        int extra = replaceLen - 1;
        // Each match grows the result by replaceLen - 1 chars. For text "a.b.c", target '.' and
        // replaceWith "--", two matches give 5 + 2 = 7, the exact length of "a--b--c". A one-char
        // replacement skips the counting, and an empty one shrinks the estimate.
        int newLen = origLen;
        if (0 != extra) {
            int idx = 0;
            while ((idx = text.indexOf(target, idx)) >= 0) {
                ++idx;
                newLen += extra;
            }
        }
        StringBuilder out = new StringBuilder(newLen);
        int cursor = 0;
        while (true) {
            int idx = text.indexOf(target, cursor);
            if (idx < 0) {
                out.append(text.substring(cursor));
                return out.toString();
            }
            out.append(text.substring(cursor, idx));
            out.append(replaceWith);
            // Skips exactly the one matched char, and the search runs over text rather than out,
            // so a replaceWith that contains target is not replaced again.
            cursor = idx + 1;
        }
    }

    /** Pops eleven ints and passes them to ComponentFactory.initConfig. */
    static final void applyModelSlotOp(ScriptState state, int _dummy) {
        // Reads eleven consecutive slots from the base index derived from the reduced stack size.
        // The first two index into the widget and span-mode arrays, and the other nine pass
        // through unchanged.
        state.intStackSize -= 125296287;
        WidgetLoader[] widgets = Pinger.getAllTypes(1452602500);
        SpanMode[] scriptModes = PackedTile.scriptSideValues(1573196861);
        ComponentFactory.initConfig(
                widgets[state.intStack[state.intStackSize * -177921259]],
                scriptModes[state.intStack[state.intStackSize * -177921259 + 1]],
                state.intStack[state.intStackSize * -177921259 + 2],
                state.intStack[state.intStackSize * -177921259 + 3],
                state.intStack[state.intStackSize * -177921259 + 4],
                state.intStack[state.intStackSize * -177921259 + 5],
                state.intStack[state.intStackSize * -177921259 + 6],
                state.intStack[state.intStackSize * -177921259 + 7],
                state.intStack[state.intStackSize * -177921259 + 8],
                state.intStack[state.intStackSize * -177921259 + 9],
                state.intStack[state.intStackSize * -177921259 + 10],
                -2135052068);
    }

    /**
     * Pops a packed component key and opens that component with its param set.
     */
    static final void openWidgetSlotOp(ScriptState state, byte ignored) {
        int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentNode frame = ComponentLookup.getComponent(packed, -260717261);
        // The upper 16 bits of the popped key select the param set, the same split the enter
        // methods use.
        ParamSet ps = Lookup.params[packed >> 16];
        Display.openWidget(frame, ps, state, (short) 162);
    }

    /** Factory: VariantNode of right subtype for the given LookupEnum, or null. */
    public static VariantNode createVariant(int id, LookupEnum kind,
                                            VariantData data, int uid) {
        // TYPE_A yields VariantNodeB and TYPE_B yields VariantNodeA; any other kind, including
        // null, yields null, since the checks compare references.
        if (LookupEnum.TYPE_A == kind) return new VariantNodeB(id, data);
        if (LookupEnum.TYPE_B == kind) return new VariantNodeA(id, data);
        return null;
    }
}
