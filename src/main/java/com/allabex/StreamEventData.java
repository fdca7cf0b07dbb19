/*
 * Holds a key and value string pair read from a ByteReader, and hosts static script handlers that
 * pop and push on a ScriptState. dispatchTwitchEvent looks up the script bound to an event type,
 * sizes a fresh frame's local arrays from that script's counts, has the event fill them, and then
 * runs the script. The other handlers pop component references or strings and pass them to
 * component and dialog helpers.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchEvent;

public class StreamEventData {

    public String key;
    public String value;
    public static int sequenceNumber;

    /**
     * Reads the key first and the value second, each as a prefixed string; all three read methods
     * use this same order.
     */
    void readStringPairWithFlag(ByteReader reader, int unused) {
        key = reader.readPrefixedString((byte) 0);
        value = reader.readPrefixedString((byte) 0);
    }

    void readStringPair(ByteReader reader) {
        key = reader.readPrefixedString((byte) 0);
        value = reader.readPrefixedString((byte) 0);
    }


    StreamEventData() {}

    void readStringPairAlt(ByteReader reader) {
        key = reader.readPrefixedString((byte) 0);
        value = reader.readPrefixedString((byte) 0);
    }

    /**
     * Does nothing when no script is found for eventTypeId.
     */
    public static void dispatchTwitchEvent(int eventTypeId, TwitchEvent twitchEvent, byte unused) {
        CompiledScript eventDef = LoginChecks.loadCachedSprite(ValueType.eventType, eventTypeId, -1, (byte) 49);
        if (null == eventDef) {
            return;
        } else {
            ScriptState state = OriginCommand.obtainScriptFrame(1940251263);
            // Each local array is allocated only when the script declares a nonzero count, and
            // always before fillBuffers writes into them.
            if (eventDef.objectArgCount * -1521248833 != 0) {
                state.longLocals = new long[eventDef.objectArgCount * -1521248833];
            }

            if (eventDef.opcodeCount * 277085231 != 0) {
                state.intLocals = new int[eventDef.opcodeCount * 277085231];
            }

            if (eventDef.localIntCount * 225832755 != 0) {
                state.stringLocals = new String[eventDef.localIntCount * 225832755];
            }

            twitchEvent.fillBuffers(state.intLocals, state.longLocals, state.stringLocals);
            // Runs the script with the frame just filled, passing 500000 as the second argument.
            NetworkType.executeScript(eventDef, 500000, state, -1497646018);
        }
    }

    static final void openTabFromStack(ScriptState state, int unused) {
        // The popped reference is used whole to find the component, and its upper 16 bits select
        // the ParamSet from Lookup.params.
        int openedComponentRef = state.intStack[((state.intStackSize -= 1573196861) * -177921259)];
        int paramId = openedComponentRef >> 16;
        ComponentNode openedComponent = ComponentLookup.getComponent(openedComponentRef, 270929339);
        ParamSet paramSet = Lookup.params[paramId];
        ConfigValueResolver.popBoolToComponent(openedComponent, paramSet, state, (byte) 0);
    }

    static final void setStringFromStack(ComponentNode component, ParamSet paramSet, ScriptState state, int unused) {
        String rawValue = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        // When popStringArgs returns non-null, the last character is dropped before the args are
        // built; a five-character string keeps its first four.
        if (ScriptOpcodes3.popStringArgs(rawValue, state, -1890955505) != null) {
            rawValue = rawValue.substring(0, rawValue.length() - 1);
        }
        component.scriptArgs = TileDrawer.buildScriptArgs(rawValue, state, 1654783536);
        // Set only after scriptArgs is assigned.
        component.loadedFlag = true;
    }

    static final void pushChannelState(ScriptState state, byte unused) {
        int joinState = CacheManager.settingsStore.statusNode.getStatus(-474945378);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = joinState;
    }

    /**
     * Chooses between the secondary and primary bounds the same way handleSelection does, then
     * applies the component op.
     */
    static final void processInputAction(ScriptState state, int dummy) {
        Bounds bounds;
        if (state.useSecondary) {
            bounds = state.secondaryBounds;
        } else {
            bounds = state.primaryBounds;
        }
        CurveMath.applyComponentOp(bounds.component, bounds.paramSet, state, -1994225821);
    }

    static final void showSharedDialog(ScriptState state, int unused) {
        // Pop dialog type and slot value from the stack
        state.intStackSize -= -1148573574;

        // The value pushed last is read one slot above the new top, so dialogType must be pushed
        // after slot.
        int dialogType = state.intStack[1 + -177921259 * state.intStackSize];
        int slot = state.intStack[-177921259 * state.intStackSize];

        // Resolve UI subobject
        ComponentNode node = LocationRenderer.getChildComponent(slot, dialogType, -1137636624);
        // Runs before the component's settings are read.
        Buffer.flushPendingResource((byte) -87);

        RenderFlags info = client.getComponentSettings(node);
        // Component state is set from the node's settings.
        PlayerState.applyLoginState(node, info.computeHashedFlags(1259181629), info.slot * 919246949, (byte) 30);
    }
}
