/*
 * Defines six fixed SortOrder3 instances, built in the static initializer, each returning its
 * stored value from both getId and getIndex; getAll and getAllInOrder list them. The remaining
 * static members are script handlers that read a ScriptState, plus a helper that relinks a
 * DualNode into a doubly linked list.
 */
package com.allabex;

public class SortOrder3 implements Identifiable {

    @Override
    public int getId() {
        return 747459709 * value;
    }

    public static SortOrder3[] getAll() {
        // The order is 5, 3, 1, 0, 2, 4, not ascending, and getAllInOrder returns the same
        // sequence.
        return new SortOrder3[]{order5, order3, order1, order0, order2, order4};
    }

    @Override
    public int getIndex() {
        return 747459709 * value;
    }

    SortOrder3(int value) {
        this.value = 720225493 * value;
    }

    int value;

    static SortOrder3 order0;
    static SortOrder3 order1;
    static SortOrder3 order2;
    static SortOrder3 order3;
    static SortOrder3 order4;
    static SortOrder3 order5;

    static {
        order0 = new SortOrder3(0);
        order1 = new SortOrder3(1);
        order2 = new SortOrder3(2);
        order3 = new SortOrder3(3);
        order4 = new SortOrder3(4);
        order5 = new SortOrder3(5);
    }

    static int instanceCount;

    public static SortOrder3[] getAllInOrder() {
        return new SortOrder3[]{order5, order3, order1, order0, order2, order4};
    }

    static final void runPanelOp(ScriptState state, int opcode) {
        // useSecondary decides which Bounds supplies the component and the parameter set.
        Bounds panel = (state.useSecondary ? state.secondaryBounds : state.primaryBounds);
        NodeIterator3.popComponentIndex(panel.component, panel.paramSet, state, -1657372973);
    }

    static final void pushConfigValue(ScriptState state, int opcode) {
        int configId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ObjectDefinition def = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(configId, (byte) 105));
        int visible;
        // hasMapIcon takes priority over useAlternateIcon; when neither is set, the runner's
        // opacity is pushed.
        if (def.hasMapIcon)
            visible = def.mapIconId * 1653762737;
        else if (def.useAlternateIcon)
            visible = 886416545 * TextWriter.scriptRunner.rotation;
        else
            visible = -793497707 * TextWriter.scriptRunner.opacity;
        // One id was popped and one value is pushed, so the stack size ends where it started.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = visible;
    }

    // Unlinks newNode if it is linked, then links it in just before anchor.
    public static void insertAfter(DualNode newNode, DualNode anchor, int lockDepth) {
        // A node whose nextDual is null is treated as unlinked and is not unlinked again.
        if (null != newNode.nextDual)
            newNode.unlinkWithCode(602240707);

        newNode.nextDual = anchor;
        newNode.previousDual = anchor.previousDual;
        // Both neighbour links are set after newNode's own fields, so these two lines go through
        // the values just stored.
        newNode.nextDual.previousDual = newNode;
        newNode.previousDual.nextDual = newNode;
    }
}
