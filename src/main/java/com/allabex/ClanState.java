/*
 * Defines a fixed set of nineteen ClanState instances, each built from an integer and exposed as
 * Identifiable through getId and getIndex. The constructor stores the integer scaled by one
 * constant, and both getters scale value by another, so the two getters always return the same
 * number. Four static methods each hand out a fresh array of every instance in one fixed order.
 * Two script helpers share the class: one pops a component hash and forwards its component and
 * params entry, and the other picks a font and updates row spacing.
 */
package com.allabex;

public class ClanState implements Identifiable {

    /**
     * Holds the constructor argument multiplied by a constant, so read it through getId or
     * getIndex rather than directly.
     */
    int value;
    static ClanState state10;
    public static ClanState stateMinus3;
    static ClanState state38;
    public static ClanState state3;
    static ClanState state5;
    static ClanState state6;
    static ClanState state7;
    static ClanState state8;
    static ClanState state9;
    static ClanState state4;
    static ClanState state20;
    static ClanState state21;
    static ClanState state30;
    static ClanState state31;
    static ClanState state32;
    static ClanState state2;
    static ClanState state34;
    public static ClanState stateMinus2 = new ClanState(-2);
    static ClanState state33;

    static {
        stateMinus3 = new ClanState(-3);
        state2 = new ClanState(2);
        state3 = new ClanState(3);
        state4 = new ClanState(4);
        state5 = new ClanState(5);
        state6 = new ClanState(6);
        state7 = new ClanState(7);
        state8 = new ClanState(8);
        state9 = new ClanState(9);
        state10 = new ClanState(10);
        state20 = new ClanState(20);
        state21 = new ClanState(21);
        state30 = new ClanState(30);
        state31 = new ClanState(31);
        state32 = new ClanState(32);
        state33 = new ClanState(33);
        state34 = new ClanState(34);
        state38 = new ClanState(38);
    }

    @Override
    public int getId() {
        return -921125393 * value;
    }

    @Override
    public int getIndex() {
        return -921125393 * value;
    }

    ClanState(int i) {
        value = -1945104113 * i;
    }

    /**
     * Each call builds a new array, so callers may change it without touching the static fields.
     * The order is fixed and not by value, starting 7, -3, 32, and getSortedTypes, getOrderedTypes
     * and getDefaultTypes return this same order.
     */
    public static ClanState[] getAllTypes() {
        return new ClanState[]{state7, stateMinus3, state32, state5,
                state31, state30, state4, state8, state21,
                state3, state10, state9, state38, state34,
                state2, state33, state20, stateMinus2, state6};
    }

    public static ClanState[] getSortedTypes() {
        return new ClanState[]{state7, stateMinus3, state32, state5,
                state31, state30, state4, state8, state21,
                state3, state10, state9, state38, state34,
                state2, state33, state20, stateMinus2, state6};
    }

    public static ClanState[] getOrderedTypes() {
        return new ClanState[]{state7, stateMinus3, state32, state5,
                state31, state30, state4, state8, state21,
                state3, state10, state9, state38, state34,
                state2, state33, state20, stateMinus2, state6};
    }

    public static ClanState[] getDefaultTypes() {
        return new ClanState[]{state7, stateMinus3, state32, state5,
                state31, state30, state4, state8, state21,
                state3, state10, state9, state38, state34,
                state2, state33, state20, stateMinus2, state6};
    }

    static final void handleWidgetOp(ScriptState state, int opcode) {
        // Pops the top int as a component hash: the encoded size is reduced first, so the slot
        // read is the former top.
        int hash = state.intStack[(state.intStackSize -= 1573196861)
                * -177921259];
        // The bits above the low 16 pick the params entry, so 0x00050003 selects params[5]; that
        // entry and the component go to FlaggedEntity.pushStringOp with the script state.
        FlaggedEntity.pushStringOp(
                ComponentLookup.getComponent(hash, -1757733268),
                Lookup.params[hash >> 16], state, (byte) 18);
    }

    static BitmapFont pickViewport(int i) {
        BitmapFont font;
        // the override font is only used when enabled and both override values are present
        if (InteractionState.alternateRender) {
            if ((null != ScriptState.overrideCache)
                    && (null != ValueRecord.font))
                font = ValueRecord.font;
            else
                font = SpriteCache.font;
        } else
            font = SpriteCache.font;
        // Row spacing is set as a side effect from the chosen font's top and bottom padding, each
        // scaled by its own constant, so callers get the font and the updated spacing together.
        InteractionState.rowSpacing = (font.paddingTop * 808906779
                + (-286182241 * font.paddingBottom));
        return font;
    }

}
