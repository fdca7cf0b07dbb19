/*
 * Defines three fixed FlagMode instances, built in the static initializer and handed out through
 * getAll; getId and getIndex both read back the same stored value. The other members are static
 * script-command handlers. Each takes its arguments off a ScriptState int or object stack and
 * passes them on to component lookup, the world-map view or a component field.
 */
package com.allabex;

public class FlagMode implements Identifiable {

    @Override
    public int getId() {
        return value * 457661125;
    }

    FlagMode(int value) {
        this.value = 968168461 * value;
    }

    int value;

    static FlagMode FLAG_ZERO;
    public static FlagMode FLAG_ONE;
    public static FlagMode FLAG_TWO;

    static {
        FLAG_ZERO = new FlagMode(0);
        FLAG_ONE = new FlagMode(1);
        FLAG_TWO = new FlagMode(2);
    }

    static LinkedEntry unusedNode;

    @Override
    public int getIndex() {
        return value * 457661125;
    }

    public static FlagMode[] getAll() {
        // The array runs from FLAG_TWO down to FLAG_ZERO rather than by value, so position 0 holds
        // FLAG_TWO.
        return new FlagMode[]{FLAG_TWO, FLAG_ONE, FLAG_ZERO};
    }

    static final void openWidgetFromStack(ScriptState state, int opcode) {
        // Pops the component id, whose upper bits (componentId >> 16) select the parameter set
        // from Lookup.params.
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        SettingsBase.stripTrailingChar(ComponentLookup.getComponent(componentId, -1164105277), Lookup.params[componentId >> 16], state, (byte) -2);
    }

    static final void pushPackedX(ScriptState state, int opcode) {
        int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // Pops one value and pushes bits 14 to 27 of it, so the stack size ends where it started;
        // for example, packed = (5 << 14) | 9 = 81929 pushes 5.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = packed >> 14 & 0x3fff;
    }

    static final void setDestinationTile(ScriptState state, int opcode) {
        int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // Splits the popped value into two 14-bit fields, passing the high field first and the low
        // field second.
        AbstractSyncQueue.setViewportOffset(packed >> 14 & 0x3fff, packed & 0x3fff, -985588255);
    }

    static final void openOverlayFromStack(ScriptState state, int opcode) {
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ScriptCommandDispatcher.assignLinkedComponent(ComponentLookup.getComponent(componentId, 1394875196), Lookup.params[componentId >> 16], state, -382381209);
    }

    public static void setViewOffset(int x, int y, int mods) {
        // Both offsets are taken relative to the renderer's origin, so they depend on originX and
        // originY being current when this runs.
        WorldMapRenderer.scrollOffsetX = (x - WorldMapRenderer.originX) * 2113315273;
        WorldMapRenderer.scrollOffsetY = (y - WorldMapRenderer.originY) * -1878517613;
    }

    static void pushLookupValue(ScriptState state, byte opcode) {
        // Replaces the top of the int stack in place, without popping, with the minLevel of the
        // cache entry keyed by that value; the cast fails if the cache holds another type there.
        state.intStack[-177921259 * state.intStackSize - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 123)).minLevel * 476586543);
    }

    static final void setStringField(ComponentNode component, ParamSet params, ScriptState state, short dummy) {
        // Pops one object from the object stack; any non-String object there fails the cast.
        component.label = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
    }
}
