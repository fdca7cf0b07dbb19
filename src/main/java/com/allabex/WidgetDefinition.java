/*
 * Loads one record from the file of kind Config.kindSeven and decodes an opcode stream into model
 * sources, id lists, a hidden flag and two ints; decodeFields and decodeBody read the same format
 * into the same fields. The static members are separate helpers: a per-channel colour blend and
 * script handlers that pop arguments from a ScriptState's int or object stack, resolve components
 * or definitions, then push a result, queue a packet or add a menu entry.
 */
package com.allabex;

public class WidgetDefinition {
    public boolean hidden;
    public int opacity;
    public int rotation;
    public CollisionCheck modelOne;
    public CollisionCheck modelTwo;
    public CollisionCheck modelThree;
    public CollisionCheck modelFour;
    public IdListCondition animationOne;
    public IdListCondition animationTwo;
    public IdListCondition animationThree;
    public static ArchiveCache spriteLoader;

    /**
     * A RuntimeException while loading or decoding is rethrown wrapped with a tag naming the
     * constructor.
     */
    public WidgetDefinition(GameClock source) {
        try {
            byte[] data = source.getFile(419074005 * Config.kindSeven.value, -888064657);
            this.decodeFields(new Buffer(data), 883953547);
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.<init>(" + ')');
        }
    }

    /**
     * Reads one opcode byte at a time until 0. Opcodes 1 to 4 and 8 to 10 each read a source, but
     * only 1 to 4 keep it; 5 to 7 read id lists; 11 sets hidden; 12 and 13 read one int each.
     * Other opcodes read nothing past their byte, and a repeated opcode overwrites the earlier
     * value.
     */
    void decodeFields(Buffer buffer, int origin) {
        try {
            while (true) {
                int opcode = buffer.getUByte(970468292);
                if (0 == opcode) {
                    return;
                }
                if (1 == opcode) {
                    this.modelOne = RenderEngine.createSource(buffer, (short) 25732);
                } else if (opcode == 2) {
                    this.modelTwo = RenderEngine.createSource(buffer, (short) 28589);
                } else if (3 == opcode) {
                    this.modelThree = RenderEngine.createSource(buffer, (short) 28284);
                } else if (4 == opcode) {
                    this.modelFour = RenderEngine.createSource(buffer, (short) 9511);
                } else if (opcode == 5) {
                    this.animationOne = IdListCondition.decodeIdList(buffer);
                } else if (opcode == 6) {
                    this.animationTwo = IdListCondition.decodeIdList(buffer);
                } else if (7 == opcode) {
                    this.animationThree = IdListCondition.decodeIdList(buffer);
                } else if (opcode == 8) {
                    // read and discarded
                    RenderEngine.createSource(buffer, (short) 5462);
                } else if (opcode == 9) {
                    // Still consumed so the next opcode is read from the right position.
                    RenderEngine.createSource(buffer, (short) 10431);
                } else if (opcode == 10) {
                    RenderEngine.createSource(buffer, (short) 26919);
                } else if (11 == opcode) {
                    this.hidden = true;
                } else if (12 == opcode) {
                    this.rotation = buffer.getIntReversed((byte) -44) * -236372127;
                } else if (opcode == 13) {
                    this.opacity = buffer.getIntReversed((byte) -3) * 381264829;
                }
            }
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.x(" + ')');
        }
    }

    /**
     * Same parse as decodeFields, but with no catch, so a RuntimeException reaches the caller
     * unwrapped.
     */
    void decodeBody(Buffer buffer) {
        while (true) {
            int opcode = buffer.getUByte(1719506630);
            if (0 == opcode) {
                return;
            }
            if (1 == opcode) {
                this.modelOne = RenderEngine.createSource(buffer, (short) 19334);
            } else if (opcode == 2) {
                this.modelTwo = RenderEngine.createSource(buffer, (short) 27707);
            } else if (3 == opcode) {
                this.modelThree = RenderEngine.createSource(buffer, (short) 20870);
            } else if (4 == opcode) {
                this.modelFour = RenderEngine.createSource(buffer, (short) 15408);
            } else if (opcode == 5) {
                this.animationOne = IdListCondition.decodeIdList(buffer);
            } else if (opcode == 6) {
                this.animationTwo = IdListCondition.decodeIdList(buffer);
            } else if (7 == opcode) {
                this.animationThree = IdListCondition.decodeIdList(buffer);
            } else if (opcode == 8) {
                RenderEngine.createSource(buffer, (short) 4606);
            } else if (opcode == 9) {
                RenderEngine.createSource(buffer, (short) 17609);
            } else if (opcode == 10) {
                RenderEngine.createSource(buffer, (short) 14412);
            } else if (11 == opcode) {
                this.hidden = true;
            } else if (12 == opcode) {
                this.rotation = buffer.getIntReversed((byte) 20) * -236372127;
            } else if (opcode == 13) {
                this.opacity = buffer.getIntReversed((byte) 4) * 381264829;
            }
        }
    }

    /**
     * Weights blend by its top byte a and base by 255 - a, each channel ending as the sum of
     * (channel * weight) >> 8 for both colours. For a = 128, blend channel 100 and base channel
     * 200: 100 * 128 >> 8 = 50, 200 * 127 >> 8 = 99, giving 149.
     */
    public static int blendColor(int base, int blend, int origin) {
        try {
            int alpha = blend >>> 24;
            int invAlpha = 255 - alpha;
            // Red and blue are multiplied together; masking with 0xFF00FF00 keeps the high byte of
            // each 16-bit product, so the shift by 8 divides both without carry between them.
            // Green uses 0xFF0000 the same way.
            int redBlue = (blend & 16711935) * alpha & -16711936;
            int green = (blend & '\uff00') * alpha & 16711680;
            int blendPart = (redBlue | green) >>> 8;
            redBlue = invAlpha * (base & 16711935) & -16711936;
            green = invAlpha * (base & '\uff00') & 16711680;
            int basePart = (redBlue | green) >>> 8;
            // Each channel sum stays below 256 and the top byte is always 0, because both parts
            // were shifted down by 8.
            return blendPart + basePart;
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.s(" + ')');
        }
    }

    /**
     * Pops a packed component id and passes the component, the Lookup.params entry chosen by the
     * id's upper 16 bits, and the script to NodeRecord.setNameFromStack.
     */
    static final void pushIntConstant(ScriptState script, byte origin) {
        try {
            int packed = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            ComponentNode component = ComponentLookup.getComponent(packed, -460474413);

            NodeRecord.setNameFromStack(component, (Lookup.params[packed >> 16]), script, (byte) 2);
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.ma(" + ')');
        }
    }

    static final void setStringArgument(ComponentNode component, ParamSet table,
            ScriptState script, byte b) {
        try {
            // When ScriptOps5.readIntArray returns non-null for the popped string, its last
            // character is dropped before TileDrawer.buildScriptArgs turns it into the listener
            // arguments.
            String raw = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
            if (ScriptOps5.readIntArray(raw, script, -1814482766) != null) {
                raw = raw.substring(0, raw.length() - 1);
            }

            component.listenerArguments = TileDrawer.buildScriptArgs(raw, script, 1758938960);
            component.loadedFlag = true;
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.qb(" + ')');
        }
    }

    /**
     * Pops two ints, the object id below and the param id on top, and fetches the param's
     * EntityDefinition. If isTypeDefaultFirst holds, the object's string param, defaulting to the
     * profile label, goes on the object stack; otherwise its int param, defaulting to sizeValue,
     * goes on the int stack. Exactly one stack grows, chosen by the param's type.
     */
    static final void executeTypedLookup(ScriptState script, int key) {
        try {
            script.intStackSize -= -1148573574;
            int identifier = script.intStack[-177921259 * script.intStackSize];
            int property = script.intStack[script.intStackSize * -177921259 + 1];
            EntityDefinition profile = (EntityDefinition) SyncScheduler.currentSession.getEntry(property, (byte) 119);
            if (profile.isTypeDefaultFirst(619063836)) {
                script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(identifier, (byte) 88)).getParamStringOrDefault(property, profile.label, 319040875);
            } else {
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(identifier, (byte) 41)).getParamInt(property, -1545032261 * profile.sizeValue, (byte) -26);
            }
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.agk(" + ')');
        }
    }

    /**
     * Pops one int and sends it as the int payload of an opcode97 packet built with the
     * connection's randomPublic value, queued on client.connection.
     */
    static final void queueOutgoingPacket(ScriptState script, int origin) {
        try {
            int targetComponentHash = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            PooledNode extension = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode97, client.connection.randomPublic, -1651905789);
            extension.buffer.putInt(targetComponentHash, -1979547210);
            client.connection.queueRequest(extension, -180650887);
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.vx(" + ')');
        }
    }

    /**
     * Pops two ints and adds a menu entry of kind 4 with those values and empty text.
     */
    static final void showMessage(ScriptState script, byte origin) {
        try {
            script.intStackSize -= -1148573574;
            int first = script.intStack[script.intStackSize * -177921259];
            int second = script.intStack[-177921259 * script.intStackSize + 1];
            LocSceneLayer.addObjectMenuEntry(4, first, second, "", 1565597122);
        } catch (RuntimeException exception) {
            throw TypeCode.wrapRuntimeException(exception, "wf.avh(" + ')');
        }
    }
}
