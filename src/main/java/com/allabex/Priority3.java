/*
 * Defines three fixed priority constants that expose an id through the Identifiable interface.
 * Each constant stores its two constructor arguments scaled by fixed multipliers. getIndex and
 * getId compute the same expression from value, and each constant passes equal index and value
 * arguments. The three array methods each build a new array in LOW, MEDIUM, HIGH order. The
 * remaining static methods are script handlers that read ScriptState and delegate to other
 * classes.
 */
package com.allabex;

public class Priority3 implements Identifiable {

    public static final Priority3 LOW = new Priority3(0, 0);
    public static final Priority3 MEDIUM = new Priority3(1, 1);
    public static final Priority3 HIGH = new Priority3(2, 2);
    final int index;
    final int value;
    public static String label;

    /**
     * A new array is built on each call, so a caller can reorder or overwrite it without affecting
     * other callers.
     */
    public static Priority3[] values() {
        return new Priority3[]{LOW, MEDIUM, HIGH};
    }

    Priority3(int index, int value) {
        try {
            this.index = index * -1366826929;
            this.value = 1844246993 * value;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gk.<init>(" + ')');
        }
    }

    /**
     * Computes its result from value, not index; for LOW, MEDIUM and HIGH both were given the same
     * argument.
     */
    @Override
    public int getIndex() {
        try {
            return -1036124367 * this.value;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gk.i(" + ')');
        }
    }

    @Override
    public int getId() {
        return -1036124367 * this.value;
    }

    public static Priority3[] valuesCopy() {
        return new Priority3[]{LOW, MEDIUM, HIGH};
    }

    public static Priority3[] valuesSubset(int unused) {
        try {
            return new Priority3[]{LOW, Priority3.MEDIUM, HIGH};
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gk.x(" + ')');
        }
    }

    /**
     * Uses the secondary bounds when state.useSecondary is set, otherwise the primary ones, and
     * passes that component and param set to the name setter.
     */
    static final void runSceneNodeCommand(ScriptState state, int param) {
        try {
            Bounds slot;
            if (state.useSecondary) {
                slot = state.secondaryBounds;
            } else {
                slot = state.primaryBounds;
            }

            NodeRecord.setNameFromStack(slot.component, slot.paramSet, state, (byte) 2);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gk.no(" + ')');
        }
    }

    static final void runUiCommand(ScriptState state, short param) {
        try {
            ToggleState.pushKeyMatches(state, (byte) -98);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gk.ui(" + ')');
        }
    }

    /**
     * Only an input of exactly 1 sets the active option to 1; any other value, such as 2 or -1,
     * stores 0. After storing it, the world state is set, sprite data is preloaded and the dirty
     * flag is cleared.
     */
    static final void resetConnection(ScriptState state, int param) {
        try {
            int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            CacheManager.settingsStore.setOption(CacheManager.settingsStore.activeOption, value == 1 ? 1 : 0, -589951048);
            client.world.setState(-1758289561);
            SpriteBatchShader.preloadSpriteData((byte) 59);
            client.dirtyFlag = false;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gk.aqv(" + ')');
        }
    }
}
