/*
 * Fixed set of ServerRegion constants built once in the static initializer, each holding a code, a
 * level and display text. getId and getIndex return the level through the same multiplier, and
 * toString and the three name getters all return the text. Two static script helpers also live
 * here: one adds a curve segment to the renderer and marks the scene dirty, and one replaces two
 * stack ints with a looked-up array entry.
 */
package com.allabex;

public class ServerRegion implements Identifiable {
    public static ServerRegion CODE_6_LEVEL_0;

    public static ServerRegion CODE_5_LEVEL_5;

    int code;

    int level;

    String text;

    public static ServerRegion CODE_8_LEVEL_6;

    static ServerRegion CODE_4_LEVEL_1;

    static ServerRegion CODE_0_LEVEL_7;

    static ServerRegion CODE_2_LEVEL_4;

    static ServerRegion CODE_7_LEVEL_2;

    public static ServerRegion CODE_1_LEVEL_NEG1;

    public static ServerRegion CODE_3_LEVEL_3;

    static {
        // Each constant name gives its code and level; levels 0 to 7 are each used once, and the
        // last constant has level -1.
        CODE_6_LEVEL_0 = new ServerRegion(6, 0, "", "");
        CODE_4_LEVEL_1 = new ServerRegion(4, 1, "", "");
        CODE_7_LEVEL_2 = new ServerRegion(7, 2, "", "");
        CODE_3_LEVEL_3 = new ServerRegion(3, 3, "", "");
        CODE_2_LEVEL_4 = new ServerRegion(2, 4, "", "");
        CODE_5_LEVEL_5 = new ServerRegion(5, 5, "", "");
        CODE_8_LEVEL_6 = new ServerRegion(8, 6, "", "");
        CODE_0_LEVEL_7 = new ServerRegion(0, 7, "", "");
        // Its array lists five constants built above, which must exist first or the array would
        // hold nulls; the six-argument constructor stores neither the array nor the flag.
        CODE_1_LEVEL_NEG1 =
            new ServerRegion(1, -1, "", "", true,
                new ServerRegion[] { CODE_6_LEVEL_0, CODE_4_LEVEL_1,
                                     CODE_7_LEVEL_2, CODE_2_LEVEL_4,
                                     CODE_3_LEVEL_3 });
    }

    /**
     * Returns the stored level through a multiplier; getIndex returns the same value.
     */
    @Override
    public int getId() {
        return -101815859 * this.level;
    }

    /**
     * Code and level are stored times constants; the third argument is not stored.
     */
    ServerRegion(int code, int level, String ignored1,
                 String text) {
        this.code = -777863387 * code;
        this.level = 945597189 * level;
        this.text = text;
    }

    @Override
    public int getIndex() {
        return -101815859 * this.level;
    }

    @Override
    public String toString() {
        return this.text;
    }

    ServerRegion(int code, int level, String ignored1,
                 String text, boolean ignored2,
                 ServerRegion[] ignored3) {
        this.code = code * -777863387;
        this.level = level * 945597189;
        this.text = text;
    }

    public String getLabel() {
        return this.text;
    }

    public String getName() {
        return this.text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Throws RuntimeException unless the toolkit's feature check passes; otherwise adds a segment
     * for the shared curve to the segment renderer and sets sceneDirty.
     */
    static final void openScene(ScriptState state, short flags) {
        if (!(
            client.toolkit.getFeatures(
                (short) 6351
            ).isEnabled((byte) 98)
        )) {
            throw new RuntimeException();
        }
        ((SegmentRenderer ) client.toolkit
            .getRenderer(
                (byte) -126
            ))
            .addSegment(
                BoundedEntryList.curve, -1, 0.0F,
                -12606847
            );
        client.sceneDirty = true;
    }

    /**
     * Lowers the stack size, reads value and count from the slot at the new size and the one after
     * it, then raises the size and stores the getArrayEntry result in the new top slot.
     */
    static final void pushBinaryResult(
        ScriptState state, int flags
    ) {
        state.intStackSize
            -= -1148573574;
        int value
            = (
                state.intStack[
                    state.intStackSize * -177921259
                ]
            );
        int count
            = (
                state.intStack[
                    1 + state.intStackSize * -177921259
                ]
            );
        state.intStack[
            (state.intStackSize += 1573196861) * -177921259
            - 1
        ]
            = (
                ComponentKind.getArrayEntry(
                    value, count, true, 361772509
                )
            );
    }
}
