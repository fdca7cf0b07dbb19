/*
 * Reads one layout effect from a buffer stream, and each of draw, start, stop and reset applies
 * the same rectangle to the channel it selects in ChannelTable.channels. Fields are stored scaled
 * by constants and rescaled at each use, so the decoded values appear only inside the setBounds
 * call. The class also holds static script handlers that take operands from a ScriptState's object
 * and int stacks and write results back, plus a revision accessor.
 */
package unnamed;

public class AnimationEffect extends BaseEffect {
   public static BufferReader sharedContext;
    final int layerIndex;
    final int originX;
    final int originY;
    final int sizeX;
    final int sizeY;

    /**
     * Fields must be read in this order because each read advances the stream. The 32-bit int
     * carries originX in its upper 16 bits and originY in its lower 16, so 0x00640032 yields 100
     * and 50 before scaling.
     */
    AnimationEffect(final BufferReader stream) {
        super(stream);
        try {
            this.layerIndex = stream.readUnsignedByte((byte) 0) * -739314015;
            int packed = stream.readInt((byte) 64);
            this.originX = (packed >>> 16) * 1094314209;
            this.originY = -742439029 * (packed & '\uffff');
            this.sizeX = stream.readUnsignedShort(1281374213) * 878084677;
            this.sizeY = stream.readShort(406266958) * 1602803597;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afy.<init>(").append(')').toString());
        }
    }

    /**
     * All four lifecycle methods make the identical setBounds call, so the channel holds the same
     * rectangle whichever of them runs last.
     */
    @Override
    public void draw(int guard) {
        try {
            ChannelTable.channels[this.layerIndex * -936219295].setBounds(this.originX * -723428575, this.originY * 1047701539, this.sizeX * 1035288717, this.sizeY * 931414853, 849246574);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afy.i(").append(')').toString());
        }
    }

    @Override
    public void start() {
        ChannelTable.channels[this.layerIndex * -936219295].setBounds(this.originX * -723428575, this.originY * 1047701539, this.sizeX * 1035288717, this.sizeY * 931414853, 849246574);
    }

    @Override
    public void stop() {
        ChannelTable.channels[this.layerIndex * -936219295].setBounds(this.originX * -723428575, this.originY * 1047701539, this.sizeX * 1035288717, this.sizeY * 931414853, 849246574);
    }

    @Override
    public void reset() {
        ChannelTable.channels[this.layerIndex * -936219295].setBounds(this.originX * -723428575, this.originY * 1047701539, this.sizeX * 1035288717, this.sizeY * 931414853, 849246574);
    }

    static final void lookupText(ScriptState script, byte guard) {
        try {
            String text = (String)script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
            // Two int operands come from adjacent slots at the adjusted stack size: the lower slot
            // is passed to lookup, and the next is the id of the animation to load.
            int first = script.intStack[(script.intStackSize -= -1148573574) * -177921259];
            int second = script.intStack[1 + -177921259 * script.intStackSize];
            AnimationHandle handle = ResourceLoaders.animations.load(client.currentContext, second, -2034693248);
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = handle.lookup(text, first, StyleDefaults.current, -720618517);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afy.aft(").append(')').toString());
        }
    }

    static final void appendChar(ScriptState script, int guard) {
        try {
            String text = (String)script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
            int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            // A value of -1 is rejected with an exception that the catch below wraps. Any other
            // int is cast to char, which keeps its low 16 bits, so 65 appended to "ab" gives
            // "abA".
            if (-1 == value) {
                throw new RuntimeException("");
            } else {
                script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = text + (char)value;
            }
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afy.afj(").append(')').toString());
        }
    }

    public static int getRevision(int guard) {
        try {
            return BuildInfo.revision * -512325987;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afy.s(").append(')').toString());
        }
    }
}
