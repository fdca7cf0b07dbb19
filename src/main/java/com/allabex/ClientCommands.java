/*
 * Gathers command helpers that act on script state and client globals: storing a string local,
 * refreshing an NPC-head widget, and building outgoing packets. Each packet helper writes its
 * fields in a fixed order into a pooled buffer and then queues it on a sender. The order and
 * encodings of those writes must stay as they are for the receiver to parse them.
 */
package com.allabex;

public class ClientCommands {

    public static final int CMD_THREE = 3;
    public static final int CMD_ONE = 1;
    public static final int CMD_TWO = 2;
    public static final int CMD_17 = 17;
    public static final int CMD_FOUR = 4;
    public static final int CMD_FIVE = 5;
    public static final int CMD_SIX = 6;
    public static final int CMD_42 = 42;
    public static final int CMD_NINE = 9;
    public static final int CMD_SEVEN = 7;
    public static final int CMD_44 = 44;
    public static final int CMD_19 = 19;
    public static final int CMD_20 = 20;
    public static final int CMD_22 = 22;
    public static final int CMD_23 = 23;
    public static final int CMD_18 = 18;
    public static final int CMD_25 = 25;
    public static final int CMD_24 = 24;
    public static final int CMD_43 = 43;
    public static final int CMD_ZERO = 0;
    public static final int CMD_41 = 41;
    public static final int CMD_45 = 45;
    public static final int CMD_46 = 46;
    public static final int CMD_98 = 98;
    public static final int CMD_99 = 99;

    /**
     * The constructor always throws Error. Error is not a RuntimeException, so it escapes the
     * catch unwrapped and the class cannot be instantiated.
     */
    ClientCommands() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ni.<init>(" + ')');
        }
    }

    static final void storeStringLocal(ScriptState scriptState, int dummy) {
        try {
            // The target index comes from the operand at the current program counter. The popped
            // object is stored without a cast.
            scriptState.stringLocals[scriptState.intOperands[54201311 * scriptState.programCounter]] = scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ni.az(" + ')');
        }
    }

    static final void updateWidgetCamera(ComponentNode widget, byte dummy) {
        try {
            // Acts only when the widget's type field matches the NPC type. Other widgets are left
            // untouched.
            if(1844510235 * widget.minimapWidth == 402676931 * ComponentNode.TYPE_NPC) {
                if(null == PlayerData.activeNpc.model) {
                    // With no NPC model, slotIndex and modelHeight are zeroed so nothing stale is
                    // drawn.
                    widget.slotIndex = 0;
                    widget.modelHeight = 0;
                } else {
                    widget.morphA = -1959260198;
                    // A sine of the camera tick over 40, scaled by 256 and masked to 0..2047,
                    // gives a swaying angle. For example, sin = -0.5 gives -128 & 2047 = 1920.
                    widget.morphE = ((int)(Math.sin((double)client.cameraTick / 40.0D) * 256.0D) & 2047) * 530000471;
                    widget.shapeType = -410559875;
                    widget.slotIndex = client.gameCycle * 1515589065;
                    widget.modelType = TooltipRenderer.getModelHeight(PlayerData.activeNpc.model, -516113649) * 2090280515;
                    SequencePlayer animation = PlayerData.activeNpc.animation;
                    if(null != animation) {
                        // The sequence player is created lazily and then reused, so copyFrom
                        // overwrites its state on each update.
                        if(widget.sequencePlayer == null) {
                            widget.sequencePlayer = new GlobalSequencePlayer();
                        }

                        widget.rotationB = animation.getSequenceId(1375160100) * -2146916169;
                        widget.sequencePlayer.copyFrom(animation, -1872399624);
                    } else {
                        // Without an animation, the player is dropped so the widget shows no
                        // sequence.
                        widget.sequencePlayer = null;
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ni.lb(" + ')');
        }
    }

    static final void sendStringPacket(ScriptState scriptState, byte dummy) {
        try {
            String text = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
            StreamLoader sender = Login.getCurrent(-403324008);
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode37, sender.randomPublic);
            // This zero byte comes before the payload start is recorded, so it is not counted in
            // the length.
            packet.buffer.putByteRaw(0, -2085841161);
            // start of the payload, used to write its length at the end
            int start = 512274307 * packet.buffer.position;
            packet.buffer.putString(text, 768335923);
            packet.buffer.putShort(1928259927 * scriptState.cacheEntry.cacheId, 1230960341);
            scriptState.cacheEntry.requestSource.writeTo(packet.buffer, scriptState.cacheEntry.requestFlags, -177921259);
            // The size is computed only after every field is written. Adding a field after this
            // line would leave it out of the length.
            packet.buffer.putByteAt(packet.buffer.position * 512274307 - start, 1876602505);
            sender.queueRequest(packet, -996572352);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ni.aiw(" + ')');
        }
    }

    static void sendWidgetAction(ComponentNode widget, int dummy) {
        try {
            // Nothing is sent, not even the action packet, while targeting is disabled.
            if(!client.targetingEnabled) {
                return;
            }

            ComponentNode target;
            if(widget.scriptValues != null) {
                // A script event is queued only if the widget carries script values and a target
                // is found for the shared count and the current tick.
                target = LocationRenderer.getDefinition(1546641873 * Plane.sharedCount, -727231665 * client.clientTick, -1878058836);
                if(null != target) {
                    ScriptFrameNode event = new ScriptFrameNode();
                    event.source = widget;
                    event.target = target;
                    event.args = widget.scriptValues;
                    PacketQueue.waitForResponse(event, (byte)-50);
                }
            }

            // The action packet is sent whether or not a script event was queued. It uses the
            // buffered sender's target count, but it is queued on client.connection.
            PooledNode packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode98, client.bufferedSender.targetCount, -2018378455);
            packet.buffer.putByteAddShort(client.clientTick * -727231665, -177921259);
            packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte)1);
            packet.buffer.putShortLEC(widget.spareCounterZ * 334718433, (byte)1);
            packet.buffer.putIntMixed4(Plane.sharedCount * 1546641873, 168257124);
            packet.buffer.putByteAddShort(widget.lastKeyHash * -981381797, -177921259);
            packet.buffer.putIntLEB(widget.definitionId * -1411824739, (byte)75);
            client.connection.queueRequest(packet, 664778751);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ni.kv(" + ')');
        }
    }

    static void showWindow(int dummy) {
        try {
            // Looks up the cached entry for key 14 with id 0 and submits it.
            WidgetLoader.lookupCachedEntry(14, 0L).submit(-1610894885);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ni.av(" + ')');
        }
    }
}
