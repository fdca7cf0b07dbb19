/*
 * Decodes a colour definition from a Buffer as a stream of one-byte opcodes ended by a zero byte,
 * each opcode filling one group of fields. Opcode 1 reads a 24-bit RGB colour and passes it to
 * rgbToHsl, which derives saturation, lightness, chroma and hueShift from it. Opcodes 2 and 3 read
 * shorts into cutoff and delay, and opcodes 4 and 5 only clear their flags. readPayload, readState
 * and writeState each run the same read loop over decodeOpcode. The listener callbacks have empty
 * bodies, so only the constructor defaults and the decoded opcodes shape the fields.
 */
package com.allabex;

// Integer fields are stored multiplied by fixed constants and decoded on every read.
public class HslColour implements Persistable, NodeListener {
    /**
     * Encoded cutoff from opcode 2; the constructor default and the value substituted when the
     * read short decodes to 65535 are the same constant.
     */
    public int     cutoff;
    /**
     * Encoded colour from opcode 1; it stays zero, and the four HSL fields stay zero, until that
     * opcode has been read.
     */
    int            colour    = 0;
    /**
     * Encoded delay; opcode 3 shifts the encoded product left by 2, which multiplies the decoded
     * value by 4 as well, so the stored delay is four times the read short.
     */
    public int     delay;
    public boolean flagFour;
    public boolean flagFive;
    /**
     * hueShift, saturation, lightness and chroma are written only by rgbToHsl and rgbToHslAlt,
     * always in encoded form.
     */
    public int     hueShift;
    public int     saturation;
    public int     lightness;
    public int     chroma;

    /**
     * Converts the low 24 bits of rgb to HSL on a 0-255 scale; worked example: 0x00FF00 gives
     * saturation 255, lightness 127, chroma 255 and hueShift 85.
     */
    void rgbToHsl(int rgb, int flag) {
        // Dividing by 256 rather than 255 caps each channel at 255/256, so max, min and light stay
        // below 1.0.
        double r = (rgb >> 16 & 0xff) / 256.0;
        double g = (rgb >> 8 & 0xff) / 256.0;
        double b = (rgb & 0xff) / 256.0;
        double min;
        min = r;
        if (g < min)
            min = g;
        if (b < min)
            min = b;
        double max;
        max = r;
        if (g > max)
            max = g;
        if (b > max)
            max = b;
        double hue = 0.0;
        double sat = 0.0;
        double light = (min + max) / 2.0;
        // Equal max and min means a grey colour, so hue and sat keep their zero values.
        if (max != min) {
            // The divisor switches at light 0.5 so that sat reaches 1.0 for any fully saturated
            // colour; pure red gives (255/256)/(255/256) = 1.0.
            if (light < 0.5)
                sat = (max - min) / (min + max);
            if (light >= 0.5)
                sat = (max - min) / (2.0 - max - min);
            // Hue is counted in sixths of the colour circle; with red as max it lies in -1..1, so
            // hueNorm can be negative, down to -1/6, when blue exceeds green.
            if (r == max)
                hue = (g - b) / (max - min);
            else if (max == g)
                hue = 2.0 + (b - r) / (max - min);
            else if (max == b)
                hue = (r - g) / (max - min) + 4.0;
        }
        double hueNorm = hue / 6.0;
        // A sat of exactly 1.0 scales to 256, one past the top of the range, which the clamp below
        // catches.
        saturation = (int) (256.0 * sat) * -536337631;
        lightness = (int) (256.0 * light) * -2126729311;
        // Decoded values are bounded: negatives become 0, and values above 255 are replaced by a
        // fixed encoded constant.
        if (-1697308447 * saturation < 0) {
            saturation = 0;
        } else if (saturation * -1697308447 > 255) {
            saturation = 672857567;
        }
        if (454882401 * lightness < 0) {
            lightness = 0;
        } else if (454882401 * lightness > 255) {
            lightness = -1150095009;
        }
        // In both branches 512 * sat * min(light, 1 - light) equals 256 * (max - min), so chroma
        // is the channel spread on a 0-255 scale; pure red gives 255.
        if (light > 0.5) {
            chroma = -1836439529 * (int) (512.0 * ((1.0 - light) * sat));
        } else {
            chroma = -1836439529 * (int) (512.0 * (sat * light));
        }
        // A chroma that decodes below 1, as for any grey, is replaced by a fixed encoded value
        // before hueShift uses it.
        if (chroma * -2109894745 < 1) {
            chroma = -1836439529;
        }
        // hueShift is hueNorm times the decoded chroma, truncated toward zero; for 0x00FF00,
        // hueNorm 1/3 times 255 gives 85.
        hueShift = -1222296051 * (int) (hueNorm * (-2109894745 * chroma));
    }

    @Override
    public void readPayload(Buffer stream, byte flag) {
        while (true) {
            int op = stream.getUByte(1771985578);
            if (0 == op)
                break;
            decodeOpcode(stream, op, -2125198740);
        }
    }
    
    void decodeOpcode(Buffer stream, int opcode, int flag) {
        if (1 == opcode) {
            // Only the low 24 bits of the decoded colour reach the channel shifts and masks, so
            // the sign of the medium does not affect the HSL values.
            colour = stream.readSignedMedium((byte) 71) * -1156978455;
            rgbToHsl(912879449 * colour, -726448260);
        } else if (2 == opcode) {
            cutoff = stream.getShortLEF((byte) 0) * -1988400775;
            // A read of 65535 resets cutoff to the same encoded value the constructor sets.
            if (65535 == cutoff * -477122359)
                cutoff = 1988400775;
        } else if (3 == opcode)
            delay = stream.getShortLEF((byte) 0) * -119502081 << 2;
        else if (4 == opcode)
            flagFour = false;
        else if (5 == opcode)
            flagFive = false;
    }

    @Override
    public void setMode(int flag) {
    }

    @Override
    public void onAdd(int flag) {
    }

    @Override
    public void onUpdate(int c, int flag) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void readState(Buffer stream) {
        while (true) {
            int op = stream.getUByte(1250206269);
            if (0 == op)
                break;
            decodeOpcode(stream, op, -161677786);
        }
    }

    @Override
    public void writeState(Buffer stream) {
        while (true) {
            int op = stream.getUByte(514397924);
            if (0 == op)
                break;
            decodeOpcode(stream, op, -1058494136);
        }
    }

    @Override
    public void onRemove(int flag) {
    }

    /**
     * Sets defaults so that fields whose opcodes never appear keep usable values; both flags start
     * true because opcodes 4 and 5 can only clear them.
     */
    HslColour() {
        cutoff = 1988400775;
        delay = -1055523328;
        flagFour = true;
        flagFive = true;
    }

    /**
     * Applies opcodes 1 to 5 exactly as decodeOpcode does, with the same cutoff and delay
     * handling.
     */
    void decodeField(Buffer stream, int op) {
        if (1 == op) {
            colour = stream.readSignedMedium((byte) 58) * -1156978455;
            rgbToHsl(912879449 * colour, -726448260);
        } else if (2 == op) {
            cutoff = stream.getShortLEF((byte) 0) * -1988400775;
            if (65535 == cutoff * -477122359)
                cutoff = 1988400775;
        } else if (3 == op)
            delay = stream.getShortLEF((byte) 0) * -119502081 << 2;
        else if (4 == op)
            flagFour = false;
        else if (5 == op)
            flagFive = false;
    }

    void decodeFieldAlt(Buffer stream, int op) {
        if (1 == op) {
            colour = stream.readSignedMedium((byte) -88) * -1156978455;
            rgbToHsl(912879449 * colour, -726448260);
        } else if (2 == op) {
            cutoff = stream.getShortLEF((byte) 0) * -1988400775;
            if (65535 == cutoff * -477122359)
                cutoff = 1988400775;
        } else if (3 == op)
            delay = stream.getShortLEF((byte) 0) * -119502081 << 2;
        else if (4 == op)
            flagFour = false;
        else if (5 == op)
            flagFive = false;
    }

    void decodeFieldAlt2(Buffer stream, int op) {
        if (1 == op) {
            colour = stream.readSignedMedium((byte) -49) * -1156978455;
            rgbToHsl(912879449 * colour, -726448260);
        } else if (2 == op) {
            cutoff = stream.getShortLEF((byte) 0) * -1988400775;
            if (65535 == cutoff * -477122359)
                cutoff = 1988400775;
        } else if (3 == op)
            delay = stream.getShortLEF((byte) 0) * -119502081 << 2;
        else if (4 == op)
            flagFour = false;
        else if (5 == op)
            flagFive = false;
    }

    void decodeFieldAlt3(Buffer stream, int op) {
        if (1 == op) {
            colour = stream.readSignedMedium((byte) 15) * -1156978455;
            rgbToHsl(912879449 * colour, -726448260);
        } else if (2 == op) {
            cutoff = stream.getShortLEF((byte) 0) * -1988400775;
            if (65535 == cutoff * -477122359)
                cutoff = 1988400775;
        } else if (3 == op)
            delay = stream.getShortLEF((byte) 0) * -119502081 << 2;
        else if (4 == op)
            flagFour = false;
        else if (5 == op)
            flagFive = false;
    }

    /**
     * Runs the same conversion as rgbToHsl and writes the same four encoded fields.
     */
    void rgbToHslAlt(int rgb) {
        double r = (rgb >> 16 & 0xff) / 256.0;
        double g = (rgb >> 8 & 0xff) / 256.0;
        double b = (rgb & 0xff) / 256.0;
        double min;
        min = r;
        if (g < min)
            min = g;
        if (b < min)
            min = b;
        double max;
        max = r;
        if (g > max)
            max = g;
        if (b > max)
            max = b;
        double hue = 0.0;
        double sat = 0.0;
        double light = (min + max) / 2.0;
        if (max != min) {
            if (light < 0.5)
                sat = (max - min) / (min + max);
            if (light >= 0.5)
                sat = (max - min) / (2.0 - max - min);
            if (r == max)
                hue = (g - b) / (max - min);
            else if (max == g)
                hue = 2.0 + (b - r) / (max - min);
            else if (max == b)
                hue = (r - g) / (max - min) + 4.0;
        }
        double hueNorm = hue / 6.0;
        saturation = (int) (256.0 * sat) * -536337631;
        lightness = (int) (256.0 * light) * -2126729311;
        if (-1697308447 * saturation < 0) {
            saturation = 0;
        } else if (saturation * -1697308447 > 255) {
            saturation = 672857567;
        }
        if (454882401 * lightness < 0) {
            lightness = 0;
        } else if (454882401 * lightness > 255) {
            lightness = -1150095009;
        }
        if (light > 0.5) {
            chroma = -1836439529 * (int) (512.0 * ((1.0 - light) * sat));
        } else {
            chroma = -1836439529 * (int) (512.0 * (sat * light));
        }
        if (chroma * -2109894745 < 1) {
            chroma = -1836439529;
        }
        hueShift = -1222296051 * (int) (hueNorm * (-2109894745 * chroma));
    }
}
