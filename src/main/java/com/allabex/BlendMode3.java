/*
 * Holds three shared instances built at class load with ids 0, 1 and 2, and the constructor does
 * not keep the id. It also provides static script handlers that work on a ScriptState. Two of them
 * take values off its int and object stacks and pass them to a widget pair setter, the toggle host
 * or an outgoing request packet. Another pushes the client status text. Each handler changes the
 * scaled stack-size field and multiplies it by a fixed constant to get the slot index.
 */
package com.allabex;

public class BlendMode3 {
    public static BlendMode3 third;
    static BlendMode3 second;
    /**
     * Java runs static initializers in source order, so this field initializer runs before the
     * static block below; first is built before second and third.
     */
    static BlendMode3 first = new BlendMode3(0);
    static CacheEntry cacheEntry;

    static {
        second = new BlendMode3(1);
        third = new BlendMode3(2);
    }

    BlendMode3(int id) {
    }

    static final void runWithStackArgs(ComponentNode widget, ScriptState state, short pad2) {
        // The value on top of the stack is read first, so firstValue is the later of the two
        // pushed values.
        int firstValue = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        int secondValue = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        AnimationPlayer.setArrayPair(widget, 10, firstValue, secondValue, state, (byte) -62);
    }

    static final void applyToggles(ScriptState state, int pad1) throws ScriptHandler {
        state.intStackSize -= -1148573574;
        boolean firstToggle = 1 == state.intStack[-177921259 * state.intStackSize];
        boolean secondToggle = state.intStack[1 + state.intStackSize * -177921259] == 1;
        ToggleHost.toggles.setToggles(firstToggle, secondToggle, -1641834460);
    }

    static final void pushClientString(ScriptState state, int pad1) {
        // A null status text is pushed as an empty string, so this handler never places null on
        // the object stack.
        if (null != client.statusText) {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = client.statusText;
        } else {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
        }
    }

    static final void sendNamedRequest(ScriptState state, int pad1) {
        state.objectStackSize -= 979020262;
        String name = (String) state.objectStack[717743163 * state.objectStackSize];
        String text = (String) state.objectStack[state.objectStackSize * 717743163 + 1];
        state.intStackSize -= -1148573574;
        int firstValue = state.intStack[-177921259 * state.intStackSize];
        int secondValue = state.intStack[-177921259 * state.intStackSize + 1];
        // A missing text is sent as an empty string rather than failing in the length calculation
        // below.
        if (null == text) {
            text = "";
        }

        // Long text is cut to its first 80 characters; a 100-character text keeps indexes 0 to 79.
        if (text.length() > 80) {
            text = text.substring(0, 80);
        }

        StreamLoader stream = ChatManager.getActiveClientPanel(757465365);
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode3, stream.randomPublic);
        // The leading length byte is the encoded name, plus 2 for the two single-byte values, plus
        // the encoded text. The caller must keep this total within one byte.
        packet.buffer.putByteRaw(StringUtils.getEncodedLength(name, 660862845) + 2 + StringUtils.getEncodedLength(text, 1409917050), -1103228675);
        packet.buffer.putString(name, 1957592868);
        // The first value is sent one lower than popped, so a script value of 1 goes out as 0.
        packet.buffer.putByteRaw(firstValue - 1, -1146837026);
        packet.buffer.putByteRaw(secondValue, -2065047820);
        packet.buffer.putString(text, 1178386762);
        stream.queueRequest(packet, -951011386);
    }
}
