/*
 * Holds numeric script opcode constants, each equal to the number in its name, together with three
 * handlers that act on a ScriptState. Each handler changes intStackSize and reads or writes
 * intStack at the index it computes, so it relies on the state the script interpreter passes in.
 * One handler resolves a component and hands it, with its group parameters, to Lookup; another
 * replaces a component id on the stack with a value from that component; the third writes a 1 or 0
 * taken from a settings mode.
 */
package com.allabex;

public class ScriptOpcodes {
    static final short OPCODE_1008 = 1008;

    ScriptOpcodes() throws Throwable {
        throw new Error();
    }

    /**
     * The component id read from the stack serves twice: it finds the component, and its upper
     * bits select the Lookup.params entry, so an id of 0x00030005 uses params[3].
     */
    static final void openInterface(ScriptState scriptState, int i) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        ComponentNode component = ComponentLookup.getComponent(componentId, 1866221360);
        // scriptState is passed on so setFlagFromStack can work with the same stacks.
        Lookup.setFlagFromStack(component, Lookup.params[componentId >> 16], scriptState, -1968798921);
    }

    static final void pushInterfaceId(ScriptState scriptState, int i) {
        // intStackSize is moved by the same amount in opposite directions around the read and the
        // write, so the slot that held the component id receives the result.
        ComponentNode component = ComponentLookup.getComponent(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], -1416639360);
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = component.ambientColor * -1729260059;
    }

    static final void pushMembershipFlag(ScriptState scriptState, int dummy) {
        // Writes 1 when the settings mode value equals 1 and 0 for any other value.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (CacheManager.settingsStore.modeA.getModeValue((short) 320) == 1 ? 1 : 0);
    }

    /**
     * These constants and OPCODE_1008 above are plain compile-time shorts with no behaviour of
     * their own.
     */
    static final short OPCODE_3 = 3;
    static final short OPCODE_4 = 4;
    static final short OPCODE_5 = 5;
    static final short OPCODE_1004 = 1004;
    static final short OPCODE_8 = 8;
    static final short OPCODE_53 = 53;
    static final short OPCODE_10 = 10;
    static final short OPCODE_11 = 11;
    static final short OPCODE_58 = 58;
    static final short OPCODE_13 = 13;
    static final short OPCODE_1010 = 1010;
    static final short OPCODE_16 = 16;
    static final short OPCODE_17 = 17;
    static final short OPCODE_18 = 18;
    static final short OPCODE_19 = 19;
    static final short OPCODE_12 = 12;
    static final short OPCODE_21 = 21;
    static final short OPCODE_22 = 22;
    static final short OPCODE_23 = 23;
    static final short OPCODE_25 = 25;
    static final short OPCODE_1011 = 1011;
    static final short OPCODE_44 = 44;
    static final short OPCODE_15 = 15;
    static final short OPCODE_46 = 46;
    static final short OPCODE_47 = 47;
    static final short OPCODE_48 = 48;
    static final short OPCODE_49 = 49;
    static final short OPCODE_50 = 50;
    static final short OPCODE_51 = 51;
    static final short OPCODE_52 = 52;
    static final short OPCODE_20 = 20;
    static final short OPCODE_1009 = 1009;
    static final short OPCODE_1003 = 1003;
    static final short OPCODE_59 = 59;
    static final short OPCODE_60 = 60;
    static final short OPCODE_1001 = 1001;
    static final short OPCODE_1002 = 1002;
    static final short OPCODE_45 = 45;
    static final short OPCODE_1012 = 1012;
    static final short OPCODE_1006 = 1006;
    static final short OPCODE_1007 = 1007;
    static final short OPCODE_6 = 6;
    static final short OPCODE_57 = 57;
    static final short OPCODE_30 = 30;
    static final short OPCODE_2 = 2;
    static final short OPCODE_9 = 9;
}
