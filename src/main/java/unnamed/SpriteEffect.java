/*
 * Reads a sprite effect from a buffer stream, and each lifecycle method hands its spriteName,
 * offsetY and width to the handler of the channel it selects. As in the other effects, fields are
 * held scaled by constants and rescaled at each use. Two static script handlers read operands from
 * a ScriptState int stack and push results: a packed-coordinate lookup and a character validity
 * test.
 */
package unnamed;

public class SpriteEffect extends BaseEffect {
    int instanceCount2;
    final int offsetY;
    final String spriteName;
    final int width;
    static int sharedValue;

    /**
     * Reads an unsigned short, a string, an int and an unsigned short, in that order; a change to
     * that order would misread every field after it.
     */
    SpriteEffect(final BufferReader stream) {
        super(stream);
        try {
            this.instanceCount2 = stream.readUnsignedShort((byte) 0) * -1872517351;
            this.spriteName = stream.readString(-460503884);
            this.offsetY = stream.readInt((byte) -3) * -469267835;
            this.width = stream.readUnsignedShort((byte) 0) * -1784124973;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afx.<init>(").append(')').toString());
        }
    }

    /**
     * The third argument to apply is always 0, and the four overrides differ only in the byte
     * passed to getHandler and the final int.
     */
    @Override
    public void draw(int guard) {
        try {
            ChannelTable.channels[110413097 * this.instanceCount2].getHandler((byte) 122).apply(this.spriteName, -1980965299 * this.offsetY, 0, 1898239579 * this.width, -748796121);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afx.i(").append(')').toString());
        }
    }

    @Override
    public void start() {
        ChannelTable.channels[110413097 * this.instanceCount2].getHandler((byte) 121).apply(this.spriteName, -1980965299 * this.offsetY, 0, 1898239579 * this.width, -1117268796);
    }

    @Override
    public void stop() {
        ChannelTable.channels[110413097 * this.instanceCount2].getHandler((byte) 21).apply(this.spriteName, -1980965299 * this.offsetY, 0, 1898239579 * this.width, -1623361588);
    }

    @Override
    public void reset() {
        ChannelTable.channels[110413097 * this.instanceCount2].getHandler((byte) 24).apply(this.spriteName, -1980965299 * this.offsetY, 0, 1898239579 * this.width, -2014131834);
    }

    static final void testCollision(ScriptState script, byte guard) {
        try {
            int packed = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            ItemInfo renderer = BufferPool.getRenderer(346363876);
            // The missing-renderer branch and the failed-locate branch each push -1 twice, so
            // callers always find exactly two results. For packed 0x13200C81, locate receives
            // level 1, x 3200 and y 3201.
            if (renderer != null) {
                // packed value: level in bits 28-29, x in bits 14-27, y in bits 0-13
                if (renderer.locate(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, ScriptGlobals.coordinates, (byte) 25)) {
                    // On success, the second and third entries of the shared coordinates array are
                    // pushed, in that order.
                    script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = ScriptGlobals.coordinates[1];
                    script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = ScriptGlobals.coordinates[2];
                } else {
                    script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                    script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                }
            } else {
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
            }
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afx.ajy(").append(')').toString());
        }
    }

    static final void isValidChar(ScriptState script, int guard) {
        try {
            // The int is narrowed to char, so only its low 16 bits are tested; the result is
            // pushed as 1 for valid and 0 otherwise.
            char value = (char)script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = CharUtil.isValid(value, (byte) 23) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afx.afl(").append(')').toString());
        }
    }
}
