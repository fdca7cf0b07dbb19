/*
 * Holds fixed integer constants, a shared GameClock reference and small pure index-mapping
 * functions, several of which compute the same results as one another. It also has script and
 * render helpers that read or clear static state held on other classes. The constructor always
 * throws, so only the static members are usable.
 */
package com.allabex;

public class TableConstants {
    static final int tableEntry1 = 4;

    static final int tableEntry2 = 6;

    static final int tableEntry3 = 2;

    static final int tableEntry4 = 16;

    static final int tableEntry5 = 2;

    static final int tableEntry6 = 4;

    static final int tableEntry7 = 4;

    static final int tableEntry8 = 14;

    static final int tableEntry9 = 128;

    static final int tableEntry10 = 8;

    static final int tableEntry11 = 3;

    static final int tableEntry12 = 16;

    static final int tableEntry13 = 4;

    static final int tableEntry14 = 8;

    static final int tableEntry15 = 12;

    static final int tableEntry16 = 3;

    static final int tableEntry17 = 8;

    static final int tableEntry18 = 8;

    static final int tableEntry19 = 4;

    public static GameClock gameClock;

    /**
     * Returns 9 below index 7 and 11 from 7 up; pickWideStepB and pickWideStepC give the same
     * results.
     */
    static final int pickWideStep(int index) {
        return index < 7 ? 9 : 11;
    }

    /**
     * Maps 0–3 to 0, 4–9 to 1–6, and 10 upward to index minus 6; the ranges overlap, so 7 and 10
     * both give 4.
     */
    static final int offsetSlot(int index) {
        if (index < 4) {
            return 0;
        }
        if (index < 10) {
            return index - 3;
        }
        return index - 6;
    }

    /**
     * Returns 7 below index 7 and 10 from 7 up; pickNarrowStepB, pickNarrowStepC and
     * pickNarrowStepD give the same results.
     */
    static final int pickNarrowStep(int index) {
        return index < 7 ? 7 : 10;
    }

    /**
     * Same mapping as offsetSlot.
     */
    static final int offsetSlotChecked(int index) {
        if (index < 4) {
            return 0;
        }
        if (index < 10) {
            return index - 3;
        }
        return index - 6;
    }

    /**
     * Returns 8 below index 7 and 11 from 7 up.
     */
    static final int pickMidStep(int index) {
        return index < 7 ? 8 : 11;
    }

    /**
     * Always throws, so no instance can be created.
     */
    TableConstants() throws Throwable {
        throw new Error();
    }

    /**
     * Same mapping as offsetSlot.
     */
    static final int offsetSlotBase(int index) {
        if (index < 4) {
            return 0;
        }
        if (index < 10) {
            return index - 3;
        }
        return index - 6;
    }

    static final int pickNarrowStepB(int index) {
        return index < 7 ? 7 : 10;
    }

    static final int pickNarrowStepC(int index) {
        return index < 7 ? 7 : 10;
    }

    static final int pickNarrowStepD(int index) {
        return index < 7 ? 7 : 10;
    }

    /**
     * Same mapping as offsetSlot.
     */
    static final int offsetSlotC(int index) {
        if (index < 4) {
            return 0;
        }
        if (index < 10) {
            return index - 3;
        }
        return index - 6;
    }

    static final int zeroIndex() {
        return 0;
    }

    static final int pickWideStepB(int index) {
        return index < 7 ? 9 : 11;
    }

    static final int pickWideStepC(int index) {
        return index < 7 ? 9 : 11;
    }

    /**
     * Subtracts 2 and caps the result at 3, with no lower bound: 1 gives -1, 4 gives 2 and 7 gives
     * 3.
     */
    static final int clampShiftedIndex(int index) {
        index -= 2;
        if (index < 4) {
            return index;
        }
        return 3;
    }

    /**
     * Uses the same cut-off at 7 as the pick methods.
     */
    static final boolean isLowRange(int index) {
        return index < 7;
    }

    static final boolean isLowRangeB(int index) {
        return index < 7;
    }

    static final boolean isLowRangeC(int index) {
        return index < 7;
    }

    /**
     * Same as clampShiftedIndex.
     */
    static final int clampShiftedIndexB(int index) {
        index -= 2;
        if (index < 4) {
            return index;
        }
        return 3;
    }

    static final int zeroIndexB() {
        return 0;
    }

    static final int clampShiftedIndexC(int index) {
        index -= 2;
        if (index < 4) {
            return index;
        }
        return 3;
    }

    static final int clampShiftedIndexD(int index) {
        index -= 2;
        if (index < 4) {
            return index;
        }
        return 3;
    }

    /**
     * Returns AreaReader.webcamImage whatever the id.
     */
    public static CacheEntry getDefaultStyle(int id) {
        return AreaReader.webcamImage;
    }

    /**
     * Releases the render context, then clears it and the rich text renderer, so a second call
     * finds null and does nothing.
     */
    static void releaseActiveHandle(int id) {
        if (null != BufferTable.renderContext) {
            BufferTable.renderContext.release((byte) 2);
            BufferTable.renderContext = null;
            BufferTable.richTextRenderer = null;
        }
    }

    /**
     * Pushes 1 when the toggle option's value is exactly 1, otherwise 0.
     */
    static final void pushIsEnabled(ScriptState state, byte unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.toggleOption.getValue(-151753897) == 1 ? 1 : 0;
    }

    /**
     * Always returns five entries, "0 " through "4 ", each followed by options[i] when that entry
     * exists; a non-null options array needs at least five slots.
     */
    static final String[] prefixOptions(String[] options, int mode) {
        String[] prefixed = new String[5];
        for (int i = 0; i < 5; i++) {
            prefixed[i] = i + " ";
            if (null != options && null != options[i]) {
                prefixed[i] += options[i];
            }
        }

        return prefixed;
    }

    /**
     * Uses the secondary bounds when state.useSecondary is set, otherwise the primary ones, and
     * dispatches their component and param set.
     */
    static final void dispatchComponentOp(ScriptState state, int arg) {
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ComponentDispatcher.dispatch(bounds.component, bounds.paramSet, state, -633285982);
    }
}
