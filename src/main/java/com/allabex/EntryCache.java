/*
 * Builds a 2048-entry static byte lookup table once when the class loads. Each instance creates
 * 4096 MiscUtil objects, each given this cache, and four ScriptOps of size 6. The static helpers
 * are script operations that push values onto the stacks or replace the top of the int stack.
 */
package com.allabex;

public class EntryCache {

    MiscUtil[] miscUtils;

    ScriptOps[] scriptOps;

    static byte[] byteTable = new byte[2048];

    static final int TABLE_SIZE = 4096;

    static {
        int v = 2;
        int base = 1;
        byteTable[0] = 0;
        byteTable[1] = 1;

        // each value n fills 2^((n >> 1) - 1) consecutive slots
        for (int bits = 2; bits < 22; bits++) {
            // The counts run 1, 1, 2, 2, 4, 4 up to 512, 512 and sum to 2046, which together with
            // the two seeded slots fills all 2048 exactly; raising the bit limit would run past
            // the array.
            int count = base << (bits >> 1) - 1;

            for (int i = 0; i < count; i++)
                byteTable[v++] = (byte) bits;
        }

    }

    EntryCache() {
        ObjectCache.getZero((byte) 1);
        this.miscUtils = new MiscUtil[TABLE_SIZE];
        new ClientFlags();
        this.scriptOps = new ScriptOps[4];
        new ScriptOps(4);
        new SceneResponseValidator(this);
        new SceneResponseValidator(this);
        new CameraPacketSender(this);

        for (int index = 0; index < TABLE_SIZE; index++)
            miscUtils[index] = new MiscUtil(this);

        for (int level = 0; level < 4; level++)
            scriptOps[level] = new ScriptOps(6);

    }

    static final void pushZero(final ScriptState state, final int dummy) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

    static final void pushStringConst(final ScriptState state, final byte dummy) {
        // Pops the constant index and pushes the matching string from the current script's
        // operands.
        final int constIndex = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = state.script.stringOperands[constIndex];
    }

    static void evalComponentCheck(final ScriptState state, final int dummy) {
        // Reads the top int without popping it and overwrites it with 1 or 0, so the stack size
        // does not change.
        final int nodeId = state.intStack[state.intStackSize * -177921259 - 1];
        final Platform node = (Platform) ComponentFactory.sharedCache.fetch(nodeId, (byte) 31);
        state.intStack[state.intStackSize * -177921259 - 1] = node.hasAnyStatAboveMinIndexed(RootSolver.stateSetter, -868244106) ? 1 : 0;
    }

    static final void invokeScriptEvent(final ScriptState state, final byte dummy) {
        final ComponentNode linkedNode = state.useSecondary ? state.secondaryBounds.component : state.primaryBounds.component;
        ConfigType.runComponentScript(linkedNode, state, 2126147377);
    }
}
