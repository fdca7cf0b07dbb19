package com.allabex;

public class AnimationPlayer {

    public int sequenceId;

    public int frameIndex;

    public int frameCount;

    public SequencePlayer sequencePlayer;

    public int playTimer;

    AnimationPlayer(Actor sub) {
        this.sequenceId = -1361656477;
        this.sequencePlayer = new ActorSequencePlayer(sub, false);
    }

    static void applyDisplayFlags(final ScriptState state, final byte dummy) {
        state.intStackSize -= 424623287;

        if (TwitchScriptOps.enabled) {
            final boolean squareTile = state.intStack[state.intStackSize * -177921259] != 0;
            PhaseEnum.noOp(squareTile, -1394970759);
            final boolean frameAspectRatio = state.intStack[state.intStackSize * -177921259 + 1] != 0;
            MouseInput.noop(frameAspectRatio, -2023992823);
            final boolean enable = state.intStack[state.intStackSize * -177921259 + 2] != 0;
            CameraController.doNothing(enable, (byte) -47);
        }
    }

    static final void invokeLinkedScript(final ScriptState state, final byte dummy) {
        final ComponentNode linkedNode = state.useSecondary ? state.secondaryBounds.component : state.primaryBounds.component;
        AbstractMapCache.dispatchScript(linkedNode, state, (byte) 8);
    }

    static final void pushFieldValue(final ScriptState state, final int dummy) {
        state.intStackSize -= -1148573574;
        final int categoryId = state.intStack[state.intStackSize * -177921259];
        final int objectId = state.intStack[-177921259 * state.intStackSize + 1];
        final IndexedTable namedEntry = (IndexedTable) LinkedCacheHolder.entryLoader.get(categoryId, (byte) 80);

        // the type check has no effect; the value is pushed either way
        if (namedEntry.type != EntryType.TYPE_36) {
        }

        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = namedEntry.getStringOrDefault(objectId, 157466342);
    }

    static final void setArrayPair(final ComponentNode node, final int arrayIndex, final int key, final int value, final ScriptState state, final byte dummy) {
        if (node.keys == null)
            throw new RuntimeException();

        node.keys[arrayIndex] = key;
        node.values[arrayIndex] = value;
    }

    static NodePool2 obtainNode(final ActorNode owner, final byte dummy) {
        final NodePool2 node;

        if (null == NodePool2.freeHead)
            node = new NodePool2();
        else {
            node = NodePool2.freeHead;
            NodePool2.freeHead = NodePool2.freeHead.next;
            node.next = null;
            NodePool2.freeCount -= 1416367423;
        }

        node.entity = owner;
        return node;
    }

    public static String decodeWindows1252(final byte[] bytes, final int offset, final int length, final int dummy) {
        final char[] chars = new char[length];
        int usedChars = 0;

        for (int position = 0; position < length; ++position) {
            int code = bytes[position + offset] & 255;

            if (code != 0) {
                if (code >= 128 && code < 160) {
                    char converted = Cp1252Codec.extendedChars[code - 128];

                    if ('\u0000' == converted)
                        converted = '?';

                    code = converted;
                }

                chars[usedChars++] = (char) code;
            }
        }

        return new String(chars, 0, usedChars);
    }
}
