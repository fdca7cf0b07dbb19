/*
 * Defines the four compression kinds a block header can name. Each is a fixed instance holding a
 * name and a scaled id, which getSequence and getSerial return. BlockHeader resolves its type byte
 * against the array that valuesOf builds. The class also carries separate statics: an
 * RGB-to-packed-HSL converter and two script handlers that pick a ScriptState's active frame and
 * pass its script id and index on.
 */
package unnamed;

public class CompressionType implements ObjectDatum {
    final String name;
    final int id;

    @Override
    public int getSequence() {
        try
        {
            return this.id * 890633185;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "po.i(" + ')');
        }
    }

    @Override
    public int getSerial() {
        return this.id * 890633185;
    }

    /**
     * The id is stored multiplied by a fixed factor, and getSequence and getSerial multiply it
     * again before returning, so ids should be read through them rather than the field.
     */
    CompressionType(final String name, final int n) {
        try {
            this.name = name;
            this.id = n * 498829345;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "po.<init>(" + ')');
        }
    }

    public static int sequence;
    final static CompressionType UNCOMPRESSED = new CompressionType("UNCOMPRESSED", 0);
    final static CompressionType BZIP2 = new CompressionType("BZIP2", 1);
    final static CompressionType GZIP = new CompressionType("GZIP", 2);
    final static CompressionType LZMA = new CompressionType("LZMA", 3);
    public static Handle defaultSink;

    /**
     * Both methods build a new array on each call, so changes to a returned array do not affect
     * later calls. The order is LZMA, BZIP2, GZIP, UNCOMPRESSED, not the order of the ids 0-3
     * passed to the constructors.
     */
    static CompressionType[] values() {
        return new CompressionType[] { LZMA, BZIP2, GZIP, UNCOMPRESSED };
    }

    static CompressionType[] valuesOf(final byte b) {
        try {
            return new CompressionType[] { LZMA, BZIP2, GZIP, UNCOMPRESSED }
;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "po.x(" + ')');
        }
    }

    // Converts a 24-bit RGB colour into a packed 16-bit HSL value (6 bits hue, 3 bits saturation, 7 bits lightness)
    public static int packHsl(final int rgb, final int n) {
        try {
            final double red = (rgb >> 16 & 0xFF) / 256.0;
            final double green = (rgb >> 8 & 0xFF) / 256.0;
            final double blue = (rgb & 0xFF) / 256.0;
            double min = red;
            if (green < min) {
                min = green;
            }
            if (blue < min) {
                min = blue;
            }
            double max = red;
            if (green > max) {
                max = green;
            }
            if (blue > max) {
                max = blue;
            }
            double hue = 0.0;
            double saturation = 0.0;
            final double lightness = (max + min) / 2.0;
            // When all three channels are equal the colour is grey: hue and saturation stay 0 and
            // only lightness is encoded, which also avoids dividing by max - min = 0.
            if (min != max) {
                if (lightness < 0.5) {
                    saturation = (max - min) / (max + min);
                }
                if (lightness >= 0.5) {
                    saturation = (max - min) / (2.0 - max - min);
                }
                if (max == red) {
                    hue = (green - blue) / (max - min);
                }
                else if (max == green) {
                    hue = 2.0 + (blue - red) / (max - min);
                }
                else if (blue == max) {
                    hue = 4.0 + (red - green) / (max - min);
                }
            }
            // Hue is measured in sixths of a turn and is negative when red is largest and blue
            // exceeds green; the & 0xFF below wraps it. For example, hue -1 gives -42, then 214,
            // then 53 after the shift.
            int hueBits = (int)(256.0 * (hue / 6.0));
            int saturationBits = (int)(saturation * 256.0);
            int lightnessBits = (int)(lightness * 256.0);
            if (saturationBits < 0) {
                saturationBits = 0;
            }
            else if (saturationBits > 255) {
                saturationBits = 255;
            }
            if (lightnessBits < 0) {
                lightnessBits = 0;
            }
            else if (lightnessBits > 255) {
                lightnessBits = 255;
            }
            // Very light colours get less saturation
            if (lightnessBits > 243) {
                saturationBits >>= 4;
            }
            else if (lightnessBits > 217) {
                saturationBits >>= 3;
            }
            else if (lightnessBits > 192) {
                saturationBits >>= 2;
            }
            else if (lightnessBits > 179) {
                saturationBits >>= 1;
            }
            // Final widths are hue 0-63 in bits 10-15, saturation 0-7 in bits 7-9 and lightness
            // 0-127 in bits 0-6. Example: 0xFF0000 gives hue 0, saturation clamped to 255 and
            // lightness 127, so the result is (7 << 7) + 63 = 959.
            hueBits = (hueBits & 0xFF) >> 2;
            saturationBits = saturationBits >> 5;
            lightnessBits >>= 1;
            return (hueBits << 10) + (saturationBits << 7) + lightnessBits;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "po.t(" + ')');
        }
    }

    /**
     * Uses secondFrame when useSecondFrame is set and primaryFrame otherwise, then hands that
     * frame's scriptId and index to GameTime.handleFrame; dispatchAction below makes the same
     * choice but calls MenuAction2.setTextFromStack.
     */
    static final void dispatchEvent(final ScriptState scriptState, final int n) {
        try {
            InventoryItem frame;
            if (scriptState.useSecondFrame) {
                frame = scriptState.secondFrame;
            }
            else {
                frame = scriptState.primaryFrame;
            }
            GameTime.handleFrame(frame.scriptId, frame.index, scriptState, -1402874367);
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "po.gm(" + ')');
        }
    }

    static final void dispatchAction(final ScriptState scriptState, final byte b) {
        try {
            InventoryItem frame;
            if (scriptState.useSecondFrame) {
                frame = scriptState.secondFrame;
            }
            else {
                frame = scriptState.primaryFrame;
            }
            MenuAction2.setTextFromStack(frame.scriptId, frame.index, scriptState, (byte)16);
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "po.pp(" + ')');
        }
    }
}
