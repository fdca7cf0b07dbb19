/*
 * Static script operations that work on a ScriptState's int stack. intStackSize is stored scaled:
 * pops subtract the step 1573196861 and read at the decoded size, and pushes add the step and
 * write one below the decoded size. The operations read and write widget data and client viewport
 * fields. The constructor always throws.
 */
package unnamed;

public class ScriptOps2 {
    static EntryCategory runtime;
    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 2;
    public static final int KIND_TEXT = 3;
    public static final int KIND_INT = 4;

    /**
     * Pushes intArray at the decoded arrayIndex without popping anything.
     */
    static final void pushArrayElement(ScriptState state, byte pad) {
        try {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.intArray[state.arrayIndex * 54201311];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("abf.a(").append(')').toString());
        }
    }

    /**
     * Pops a widget id and pushes the component count of PlaneTable.widgetTypes at that id, or 0
     * when the slot is null. An id outside the table throws and is rethrown wrapped.
     */
    static final void pushArrayLength(ScriptState state, byte pad) {
        try {
            int arrayIndex = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            if (null == PlaneTable.widgetTypes[arrayIndex]) {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = PlaneTable.widgetTypes[arrayIndex].components.length;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("abf.avq(").append(')').toString());
        }
    }

    static final void setViewportSize(ScriptState state, byte pad) {
        try {
            // Pops two values at once: 2 × 1573196861 wraps to -1148573574 in 32-bit int
            // arithmetic. The width sits in the lower slot and the height in the slot above it.
            state.intStackSize -= -1148573574;
            client.viewportWidth = (short) state.intStack[state.intStackSize * -177921259];
            // The short cast can wrap large values, so 70000 becomes 4464. Zero or negative
            // results fall back to 256.
            if (client.viewportWidth <= 0) {
                client.viewportWidth = 256;
            }

            client.viewportHeight = (short) state.intStack[1 + -177921259 * state.intStackSize];
            // A zero or negative height falls back to 205, so popping 0 and 0 yields a 256 × 205
            // viewport.
            if (client.viewportHeight <= 0) {
                client.viewportHeight = 205;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("abf.aul(").append(')').toString());
        }

    }

    static final void invokeDispatch(ScriptState state, byte pad) {
        try {
            // The popped value is passed whole to ItemRegistry.forId, and its upper 16 bits select
            // the PlaneTable.widgetTypes entry. For example, 0x00050003 selects entry 5.
            int inputParam = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            FlagType.applyWidgetStyle(ItemRegistry.forId(inputParam, -590032522), PlaneTable.widgetTypes[inputParam >> 16], state, (byte) 19);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("abf.ds(").append(')').toString());
        }
    }

    /**
     * Error bypasses the RuntimeException catch, so construction always fails.
     */
    ScriptOps2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("abf.<init>(").append(')').toString());
        }
    }
}
