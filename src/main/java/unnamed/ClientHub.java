/*
 * Abstract base that decodes an opcode stream from a BufferReader into a running flag, a ViewMode2
 * state and a FieldType script, then resolves values through its ScriptKeys context. readPayload,
 * readState and writeState each read unsigned-byte opcodes until a zero byte, look each one up as
 * an ObjectKind and switch on its kindIndex. Opcodes with no kind go to the subclass's
 * readUnknown. The evaluate methods pass this object to context.resolve with differing int
 * arguments, and the readiness checks report whether both context and script are set. The static
 * helpers work on a ScriptState's slots and int stack.
 */
package unnamed;

public abstract class ClientHub implements Marker {
    /**
     * True only once the context is non-null and a kind-4 opcode has assigned a script; isLoaded
     * and checkReady apply the same test.
     */
    boolean isComplete() {
        return this.context != null && this.script != null;
    }

    boolean isLoaded() {
        return this.context != null && this.script != null;
    }

    /**
     * Hands this object to the context with a fixed int argument. A null context, which the
     * constructor accepts without a check, makes this throw NullPointerException.
     */
    public Object evaluateCached() {
        return this.context.resolve((ClientHub) this, (int) 730643897);
    }

    public Object evaluateFinal() {
        return this.context.resolve((ClientHub) this, (int) 912584671);
    }

    /**
     * The int parameter is not used. Only a RuntimeException from resolve is caught, and it is
     * rethrown wrapped with a tag naming this method.
     */
    public Object evaluateWithSeed(int i) {
        try {
            return this.context.resolve((ClientHub) this, (int) 1564348050);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "es.j(" + ')');
        }
    }

    public Object evaluate() {
        return this.context.resolve((ClientHub) this, (int) 1209852998);
    }

    /**
     * Picks the alternate slot when useAlternate is set and the default slot otherwise, then
     * passes that slot's component and index to NullListener.handleSlot along with the script
     * state.
     */
    static final void renderLayer(ScriptState scriptState, int i) {
        try {
            InterfaceSlot slot = scriptState.useAlternate ? scriptState.alternateSlot : scriptState.defaultSlot;
            NullListener.handleSlot(slot.component, slot.index, scriptState, (byte) -40);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "es.ft(" + ')');
        }
    }

    /**
     * Pops one int, passes it with the source (cast to Renderable) to ScriptStack.dispatchCommand,
     * then pushes the three camera position components cast to int. They are pushed in the order
     * 0, 1, 2, so component 2 ends up on top.
     */
    static final void pushPosition(ScriptState scriptState, int i) {
        try {
            ScriptStack.dispatchCommand((Renderable) scriptState.source, scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], true,
                    (byte) -123);
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraPosition[0];
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraPosition[1];
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraPosition[2];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "es.bau(" + ')');
        }
    }

    @Override
    public void readPayload(BufferReader decoder, byte b) {
        try {
            while (true) {
                int opcode = decoder.readUnsignedByte(1547151727);
                if (opcode == 0) {
                    break;
                }
                ObjectKind opcodeReader = (ObjectKind) RenderBenchmark.findById(ScriptBlock.defaultModes((byte) 39), opcode,
                        (byte) -19);
                // Opcodes with no kind go to the subclass, which must consume any operand bytes
                // itself or the next opcode will be read from the wrong position.
                if (opcodeReader == null) {
                    readUnknown(decoder, opcode, (byte) 0);
                } else {
                    switch (-899337639 * opcodeReader.kindIndex) {
                    case 0:
                        // The looked-up mode is not kept, but its operand byte is still consumed,
                        // which keeps the stream aligned.
                        RenderBenchmark.findById(SceneRenderer2.getModes((short) 10497), decoder.readUnsignedByte(2066337475),
                                (byte) -4);
                        break;
                    case 1:
                        this.running = false;
                        break;
                    case 2:
                    // Case 2 and any kind not listed abort decoding with IllegalStateException,
                    // which the catch below wraps.
                    default:
                        throw new IllegalStateException("");
                    case 3:
                        // A failed lookup stores null here without complaint, unlike the script
                        // case below.
                        state = (ViewMode2) RenderBenchmark.findById(ClientConfig.getModeTypes(1962679703),
                                decoder.readUnsignedByte(996212144), (byte) 34);
                        break;
                    case 4:
                        int scriptId = decoder.readUnsignedByte(925552705);
                        script = (FieldType) RenderBenchmark.findById(FieldType.getAll(1888698906), scriptId, (byte) 43);
                        // An id with no FieldType match is rejected, so this opcode never leaves
                        // script null on success.
                        if (script == null)
                            throw new IllegalStateException("");
                        break;
                    case 5:
                        break;
                    case 6:
                        // The string is read and discarded so the next opcode starts at the right
                        // byte.
                        decoder.readTaggedString(-763778629);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "es.x(" + ')');
        }
    }

    /**
     * Hook for opcodes with no ObjectKind. All three decode loops call it with the raw opcode and
     * a byte argument of 0.
     */
    abstract void readUnknown(BufferReader decoder, int i, byte b);

    /**
     * Set by kind-3 opcodes and starts at ViewMode2.MEDIUM.
     */
    public ViewMode2 state;
    public int offset;
    /**
     * Set by kind-4 opcodes. It stays null until then, which keeps the readiness checks false.
     */
    public FieldType script;
    /**
     * Fixed at construction and used by every evaluate method.
     */
    public final ScriptKeys context;
    public boolean running;
    public static ComponentRegistry pendingBuffer;

    ClientHub(ScriptKeys args, int i) {
        try {
            this.state = ViewMode2.MEDIUM;
            this.running = true;
            this.context = args;
            // The argument is stored multiplied by a constant rather than as passed.
            this.offset = i * -396698257;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "es.<init>(" + ')');
        }
    }

    boolean checkReady(int i) {
        try {
            return this.context != null && this.script != null;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "es.s(" + ')');
        }
    }

    @Override
    public void readState(BufferReader buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(768484705);
            if (opcode == 0) {
                break;
            }
            ObjectKind opcodeReader = (ObjectKind) RenderBenchmark.findById(ScriptBlock.defaultModes((byte) 52), opcode, (byte) -36);
            if (opcodeReader == null) {
                readUnknown(buf, opcode, (byte) 0);
            } else {
                switch (-899337639 * opcodeReader.kindIndex) {
                case 0:
                    RenderBenchmark.findById(SceneRenderer2.getModes((short) 10497), buf.readUnsignedByte(2134987598), (byte) -43);
                    break;
                case 1:
                    this.running = false;
                    break;
                case 2:
                default:
                    throw new IllegalStateException("");
                case 3:
                    this.state = (ViewMode2) RenderBenchmark.findById(ClientConfig.getModeTypes(577896496),
                            buf.readUnsignedByte(2138335927), (byte) -25);
                    break;
                case 4:
                    int scriptId = buf.readUnsignedByte(1840688970);
                    this.script = (FieldType) RenderBenchmark.findById(FieldType.getAll(-1306951604), scriptId, (byte) -9);
                    if (this.script == null)
                        throw new IllegalStateException("");
                    break;
                case 5:
                    break;
                case 6:
                    buf.readTaggedString(11149727);
                }
            }
        }
    }

    @Override
    public void writeState(BufferReader arg) {
        while (true) {
            int i = arg.readUnsignedByte(1180243200);
            if (i == 0) {
                break;
            }
            ObjectKind kindProvider = (ObjectKind) RenderBenchmark.findById(ScriptBlock.defaultModes((byte) 108), i, (byte) 27);
            if (kindProvider == null) {
                readUnknown(arg, i, (byte) 0);
            } else {
                switch (-899337639 * kindProvider.kindIndex) {
                case 0:
                    RenderBenchmark.findById(SceneRenderer2.getModes((short) 10497), arg.readUnsignedByte(1641807058), (byte) 17);
                    break;
                case 1:
                    this.running = false;
                    break;
                case 2:
                default:
                    throw new IllegalStateException("");
                case 3:
                    this.state = (ViewMode2) RenderBenchmark.findById(ClientConfig.getModeTypes(1849208404),
                            arg.readUnsignedByte(1431059020), (byte) -67);
                    break;
                case 4:
                    int scriptId = arg.readUnsignedByte(455078214);
                    this.script = (FieldType) RenderBenchmark.findById(FieldType.getAll(-940486457), scriptId, (byte) -4);
                    if (this.script == null)
                        throw new IllegalStateException("");
                    break;
                case 5:
                    break;
                case 6:
                    arg.readTaggedString(-2012394811);
                }
            }
        }
    }

    abstract void readOther(BufferReader buf, int i);

    abstract void readRemaining(BufferReader buf, int i);
}
