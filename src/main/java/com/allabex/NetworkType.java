/*
 * Defines nine fixed NetworkType instances, looked up by id through an external table, and hosts
 * static helpers for the script interpreter, socket setup and text encoding. executeScript resets
 * a ScriptState and seeds its source maps. It then fetches opcodes and hands each one to
 * ScriptCommandDispatcher until it reaches the end opcode at frame depth zero or passes the step
 * limit. encodeWindows1252 writes one byte per character into a caller-supplied array.
 * executeOpcode pops a packed component id off the int stack to apply a string operand.
 */
package com.allabex;

public class NetworkType implements Identifiable {
    /**
     * VALUE_0 is built by its own initializer, and the other eight are assigned in the static
     * block below. Fields and static block run in textual order during class initialization.
     */
    static NetworkType VALUE_3 = null;
    static NetworkType VALUE_4 = null;
    static NetworkType VALUE_2 = null;
    static NetworkType VALUE_1 = null;
    static NetworkType VALUE_0 = new NetworkType(0, 0);
    static NetworkType VALUE_5 = null;
    static NetworkType VALUE_6 = null;
    static NetworkType VALUE_7 = null;
    static NetworkType VALUE_8 = null;
    int code;
    int value;

    @Override
    public int getId() {
        // getId and getIndex multiply value by the same constant, so an instance's id and index
        // always match.
        return (value * 1936103769);
    }

    static {
        VALUE_1 = new NetworkType(1, 1);
        VALUE_2 = new NetworkType(2, 2);
        VALUE_3 = new NetworkType(3, 3);
        VALUE_4 = new NetworkType(4, 4);
        VALUE_5 = new NetworkType(5, 5);
        VALUE_6 = new NetworkType(6, 6);
        VALUE_7 = new NetworkType(7, 7);
        VALUE_8 = new NetworkType(8, 8);
    }

    /**
     * code and value are stored multiplied by constants; every built-in instance passes the same
     * number for both.
     */
    NetworkType(int i, int valueIn) {
        this.code = i * 890231335;
        value = valueIn * 1679171305;
    }

    @Override
    public int getIndex() {
        return (value * 1936103769);
    }

    public static int frameCounter;

    /**
     * Returns a new array on each call, ordered VALUE_0 through VALUE_8.
     */
    static NetworkType[] values() {
        return new NetworkType[]{VALUE_0, VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8};
    }

    /**
     * Falls back to VALUE_8 when the table has no match, so callers get an instance even for
     * unknown ids. forCode below performs the identical lookup.
     */
    static NetworkType getByCode(int i) {
        NetworkType networkType
                = (NetworkType) ClanUtils.findById(GameConstants.getNetworkTypes((byte) 0), i, (byte) -45);
        if (networkType == null)
            networkType = VALUE_8;
        return networkType;
    }

    static NetworkType forCode(int i) {
        NetworkType networkType
                = (NetworkType) ClanUtils.findById(GameConstants.getNetworkTypes((byte) 0), i, (byte) -91);
        if (networkType == null)
            networkType = VALUE_8;
        return networkType;
    }

    /**
     * Resets stacks, counters and source maps first, so one ScriptState can be reused across runs.
     * stepLimit bounds the number of loop iterations, and extra is not read.
     */
    static void executeScript(CompiledScript script, int stepLimit, ScriptState state, int extra) {
        state.intStackSize = 0;
        state.objectStackSize = 0;
        // Seeded with the same constant the loop subtracts, so the first fetch reads opcode index
        // 0.
        state.programCounter = 1906806753;
        state.script = script;
        state.opcodes = state.script.argTypes;
        state.intOperands = state.script.intArgs;
        VarType current = null;
        state.frameCount = 0;
        // Clearing before refilling keeps entries from an earlier run out of this one. KIND_7 is
        // added only when sourceRef is set.
        state.sourceMap.clear();
        state.sourceMap.put(SourceKind.KIND_0, RootSolver.stateSetter.solver);
        state.sourceMap.put(SourceKind.KIND_2, MovementQueue.storedValueAccessor);
        state.sourceMap.put(SourceKind.KIND_6, ObjectType.accessor);
        if (state.sourceRef != null) {
            state.sourceMap.put(SourceKind.KIND_7, SourceFactory.create(state.sourceRef, 1245023600));
        }
        // An NPC target fills KIND_1 of sourceMap, while a player target goes into secondaryVarMap
        // under KIND_0.
        if (state.activeEntity instanceof NpcNode)
            state.sourceMap.put(SourceKind.KIND_1, state.activeEntity.value);
        if (state.activeEntity instanceof Player)
            state.secondaryVarMap.put(SourceKind.KIND_0, state.activeEntity.value);
        if (null != SceneObjectSlots.resourceHandle)
            state.sourceMap.put(SourceKind.KIND_9, SceneObjectSlots.resourceHandle.resolve(1943475745));
        try {
            try {
                // The step counter is shared static state and is reset here for each run.
                CachedTableG.stepCount = 0;
                for (;;) {
                    // abort scripts that run past the step limit
                    CachedTableG.stepCount -= 68859511;
                    // Passing the limit throws. The exception is caught below and logged like any
                    // other script error.
                    if (CachedTableG.stepCount * -1345061703 > stepLimit)
                        throw new RuntimeException("");
                    // The counter is advanced before the read, so from here on programCounter
                    // refers to the current instruction, and intOperands is indexed with the same
                    // position.
                    current = state.opcodes[((state.programCounter -= 1906806753) * 54201311)];
                    if (SequenceDefinition.debugEnabled
                            && (CachedTableG.debugFilter == null
                            || null != state.script.name && state.script.name
                            .indexOf(CachedTableG.debugFilter) != -1))
                        System.out.println(state.script.name + ": " + current);
                    // An operand of 1 makes handlers such as runRoutine use the secondary bounds;
                    // any other value selects the primary ones.
                    if (1 == state.intOperands[(state.programCounter * 54201311)])
                        state.useSecondary = true;
                    else
                        state.useSecondary = false;
                    // END stops the loop only at frame depth zero; in nested frames it is
                    // dispatched like any other opcode.
                    if (current == VarType.END
                            && (-1159898991 * state.frameCount == 0)) {
                        break;
                    }
                    ScriptCommandDispatcher.dispatchCommand(current, state, -300535439);
                }
            } catch (Exception exception) {
                // Errors, including the step-limit abort, are logged with the current opcode and
                // end the run without being rethrown.
                ScriptArgs.logScriptError(state, current, exception, "S", (byte) 49);
            }
        } finally {
            // Runs whether the script ended normally or through an error.
            LongArraySorter.decrementCounter(1431341624);
        }
    }

    /**
     * The port is stored multiplied by a constant rather than as passed; extra is not read.
     */
    public static SocketFactory createEntry(String host, int port, int extra) {
        SocketFactory cacheWrapper = new BasicSocketFactory();
        cacheWrapper.host = host;
        cacheWrapper.port = -1939735697 * port;
        return cacheWrapper;
    }

    /**
     * Writes end - start bytes starting at dstOffset, one per char, so bytes must have room for
     * that many entries after dstOffset.
     */
    public static int encodeWindows1252(CharSequence sequence, int start, int end, byte[] bytes, int dstOffset,
                                        int unused) {
        int count = end - start;
        for (int i = 0; i < count; i++) {
            char c = sequence.charAt(start + i);
            // Chars 1..127 and 160..255 are copied directly as their low byte. Char 0 and every
            // other char go through the lookup chain.
            if ((c <= 0 || c >= '\u0080') && (c < '\u00a0' || c > '\u00ff')) {
                // Each listed code point maps to a fixed negative byte between -128 and -97, and
                // any char not listed is written as byte 63.
                if (c == '\u20ac')
                    bytes[i + dstOffset] = (byte) -128;
                else if (c == '\u201a')
                    bytes[i + dstOffset] = (byte) -126;
                else if (c == '\u0192')
                    bytes[i + dstOffset] = (byte) -125;
                else if (c == '\u201e')
                    bytes[i + dstOffset] = (byte) -124;
                else if (c == '\u2026')
                    bytes[i + dstOffset] = (byte) -123;
                else if (c == '\u2020')
                    bytes[i + dstOffset] = (byte) -122;
                else if ('\u2021' == c)
                    bytes[i + dstOffset] = (byte) -121;
                else if ('\u02c6' == c)
                    bytes[i + dstOffset] = (byte) -120;
                else if (c == '\u2030')
                    bytes[i + dstOffset] = (byte) -119;
                else if (c == '\u0160')
                    bytes[i + dstOffset] = (byte) -118;
                else if (c == '\u2039')
                    bytes[i + dstOffset] = (byte) -117;
                else if ('\u0152' == c)
                    bytes[i + dstOffset] = (byte) -116;
                else if ('\u017d' == c)
                    bytes[i + dstOffset] = (byte) -114;
                else if (c == '\u2018')
                    bytes[i + dstOffset] = (byte) -111;
                else if (c == '\u2019')
                    bytes[i + dstOffset] = (byte) -110;
                else if (c == '\u201c')
                    bytes[i + dstOffset] = (byte) -109;
                else if ('\u201d' == c)
                    bytes[i + dstOffset] = (byte) -108;
                else if ('\u2022' == c)
                    bytes[i + dstOffset] = (byte) -107;
                else if ('\u2013' == c)
                    bytes[i + dstOffset] = (byte) -106;
                else if (c == '\u2014')
                    bytes[i + dstOffset] = (byte) -105;
                else if (c == '\u02dc')
                    bytes[i + dstOffset] = (byte) -104;
                else if ('\u2122' == c)
                    bytes[i + dstOffset] = (byte) -103;
                else if ('\u0161' == c)
                    bytes[i + dstOffset] = (byte) -102;
                else if ('\u203a' == c)
                    bytes[i + dstOffset] = (byte) -101;
                else if ('\u0153' == c)
                    bytes[i + dstOffset] = (byte) -100;
                else if ('\u017e' == c)
                    bytes[i + dstOffset] = (byte) -98;
                else if ('\u0178' == c)
                    bytes[i + dstOffset] = (byte) -97;
                else
                    bytes[i + dstOffset] = (byte) 63;
            } else
                bytes[i + dstOffset] = (byte) c;
        }
        // The count is returned even when fallback bytes were written.
        return count;
    }

    /**
     * Pops one int. Its upper 16 bits index Lookup.params, while the whole value is passed to the
     * component lookup.
     */
    static final void executeOpcode(ScriptState state, int unused) {
        int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentNode component = ComponentLookup.getComponent(packed, -1300044634);
        ParamSet value = Lookup.params[packed >> 16];
        EntityDefinition.setStringOperand(component, value, state,
                1182574397);
    }
}
