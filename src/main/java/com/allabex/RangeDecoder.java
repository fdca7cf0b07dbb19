/*
 * Decodes bits from an InputStream with an LZMA-style adaptive binary range coder. The stream must
 * be attached with setInput or setInputStream and primed with initRange or initRangeWithByte
 * before any decode call. After that, each decode narrows range, updates code, and pulls in one
 * more byte whenever the top byte of range becomes zero. Probabilities live in caller-owned short
 * arrays of 11-bit values, set to the midpoint by initProbs and moved toward each decoded bit. The
 * decodeBit variants differ only in name and unused arguments, and the methods that set
 * inputStream to null all detach the stream the same way.
 */
package com.allabex;

import java.io.IOException;
import java.io.InputStream;

public class RangeDecoder {
    /**
     * Probabilities are counted out of 2048, the 11-bit scale of NUM_BIT_MODEL_BITS, so 1024 means
     * both bits are equally likely.
     */
    static final int BIT_MODEL_TOTAL = 2048;
    // Stored multiplied by an encoding constant; every read multiplies by -962789393.
    int range;
    static final int NUM_BIT_MODEL_BITS = 11;
    InputStream inputStream;
    static final int TOP_MASK = -16777216;
    /**
     * Adaptation shift: each decode moves a probability by 1/32 of its distance to the bound, the
     * same shift as the literal >>> 5 in the decode methods.
     */
    static final int NUM_MOVE_BITS = 5;
    // Stored multiplied by an encoding constant; every read multiplies by 1646868585.
    int code;
    /**
     * Reads i bits at a fixed probability of one half, most significant first. Each step halves
     * range; when code is at least the new range, that amount is subtracted and a 1 is appended,
     * otherwise a 0. An i of 0 returns 0 without reading.
     */
    public final int decodeDirectBits(int i, int dummy) throws IOException {
        int result = 0;
        for (int remaining = i; 0 != remaining; remaining--) {
            range = -2062414065 * (range * -962789393 >>> 1);
            // bit is 1 when code minus range is negative as a signed int, that is when code is
            // below range, so bit - 1 is an all-ones mask only when code is at least range.
            int bit = code * 1646868585 - range * -962789393 >>> 31;
            code -= (range * -962789393 & bit - 1) * -648554535;
            result = result << 1 | 1 - bit;
            // Normalization: once range drops below 2^24, one byte is shifted into code and range
            // grows by 8 bits, keeping at least 24 bits of precision.
            if (0 == (range * -962789393 & ~0xffffff)) {
                code = (inputStream.read() | code * 1646868585 << 8) * -648554535;
                range = -2062414065 * (range * -962789393 << 8);
            }
        }
        return result;
    }
    public final void setInput(InputStream inputstream, int i) {
        inputStream = inputstream;
    }
    public final void detachInput(int i) {
        inputStream = null;
    }
    /**
     * Sets every entry to 1024, half of 2048, so the first decode of each model treats 0 and 1 as
     * equally likely. Call it before decoding with a new array.
     */
    public static void initProbs(short[] probs) {
        for (int i = 0; i < probs.length; i++)
            probs[i] = (short) 1024;
    }
    /**
     * Splits range at bound = (range >>> 11) * prob. A code below bound decodes 0 and keeps the
     * lower part; otherwise the result is 1, and bound is removed from both range and code.
     */
    public int decodeBit(short[] probs, int i) throws IOException {
        short prob = probs[i];
        int bound = ((range * -962789393 >>> 11) * prob);
        // Unsigned comparison of code against bound.
        if ((1646868585 * code ^ ~0x7fffffff) < (bound ^ ~0x7fffffff)) {
            range = bound * -2062414065;
            // After a 0 the probability rises by (2048 - prob) >>> 5, so 1024 becomes 1056. After
            // a 1 it falls by prob >>> 5, so 1024 becomes 992.
            probs[i] = ((short) (prob + ((2048 - prob >>> 5) << 0)));
            if (0 == (range * -962789393 & ~0xffffff)) {
                code = (inputStream.read() | code * 1646868585 << 8) * -648554535;
                range = (-962789393 * range << 8) * -2062414065;
            }
            return 0;
        }
        range -= bound * -2062414065;
        code -= bound * -648554535;
        probs[i] = ((short) (prob - (prob >>> 5 << 0)));
        if (0 == (-962789393 * range & ~0xffffff)) {
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
            range = -2062414065 * (-962789393 * range << 8);
        }
        return 1;
    }
    /**
     * Same algorithm as decodeBit; the extra argument is not read.
     */
    public int decodeBitAt(short[] probs, int i, int dummy) throws IOException {
        short prob = probs[i];
        int bound = ((range * -962789393 >>> 11) * prob);
        if ((1646868585 * code ^ ~0x7fffffff) < (bound ^ ~0x7fffffff)) {
            range = bound * -2062414065;
            probs[i] = ((short) (prob + ((2048 - prob >>> 5) << 0)));
            if (0 == (range * -962789393 & ~0xffffff)) {
                code = (inputStream.read() | code * 1646868585 << 8) * -648554535;
                range = (-962789393 * range << 8) * -2062414065;
            }
            return 0;
        }
        range -= bound * -2062414065;
        code -= bound * -648554535;
        probs[i] = ((short) (prob - (prob >>> 5 << 0)));
        if (0 == (-962789393 * range & ~0xffffff)) {
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
            range = -2062414065 * (-962789393 * range << 8);
        }
        return 1;
    }
    public final void setInputStream(InputStream inputstream) {
        inputStream = inputstream;
    }
    public final void closeInput() {
        inputStream = null;
    }
    public final void releaseInput() {
        inputStream = null;
    }
    public final void clearInput() {
        inputStream = null;
    }
    /**
     * Identical in effect to decodeBit.
     */
    public int decodeBitChecked(short[] probs, int i) throws IOException {
        short prob = probs[i];
        int bound = ((range * -962789393 >>> 11) * prob);
        if ((1646868585 * code ^ ~0x7fffffff) < (bound ^ ~0x7fffffff)) {
            range = bound * -2062414065;
            probs[i] = ((short) (prob + ((2048 - prob >>> 5) << 0)));
            if (0 == (range * -962789393 & ~0xffffff)) {
                code = (inputStream.read() | code * 1646868585 << 8) * -648554535;
                range = (-962789393 * range << 8) * -2062414065;
            }
            return 0;
        }
        range -= bound * -2062414065;
        code -= bound * -648554535;
        probs[i] = ((short) (prob - (prob >>> 5 << 0)));
        if (0 == (-962789393 * range & ~0xffffff)) {
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
            range = -2062414065 * (-962789393 * range << 8);
        }
        return 1;
    }
    /**
     * range starts with all 32 bits set. Five bytes are shifted into code, and because a 32-bit
     * int holds four, the first byte read is pushed out entirely.
     */
    public final void initRange() throws IOException {
        code = 0;
        range = -1 * -2062414065;
        for (int i = 0; i < 5; i++)
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
    }
    /**
     * Same as initRange; the byte argument is not read.
     */
    public final void initRangeWithByte(byte dummy) throws IOException {
        code = 0;
        range = -1 * -2062414065;
        for (int i = 0; i < 5; i++)
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
    }
    /**
     * Identical in effect to decodeBit.
     */
    public int decodeBitFast(short[] probs, int i) throws IOException {
        short prob = probs[i];
        int bound = ((range * -962789393 >>> 11) * prob);
        if ((1646868585 * code ^ ~0x7fffffff) < (bound ^ ~0x7fffffff)) {
            range = bound * -2062414065;
            probs[i] = ((short) (prob + ((2048 - prob >>> 5) << 0)));
            if (0 == (range * -962789393 & ~0xffffff)) {
                code = (inputStream.read() | code * 1646868585 << 8) * -648554535;
                range = (-962789393 * range << 8) * -2062414065;
            }
            return 0;
        }
        range -= bound * -2062414065;
        code -= bound * -648554535;
        probs[i] = ((short) (prob - (prob >>> 5 << 0)));
        if (0 == (-962789393 * range & ~0xffffff)) {
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
            range = -2062414065 * (-962789393 * range << 8);
        }
        return 1;
    }
    /**
     * Identical in effect to decodeBit.
     */
    public int decodeBitSlow(short[] probs, int i) throws IOException {
        short prob = probs[i];
        int bound = ((range * -962789393 >>> 11) * prob);
        if ((1646868585 * code ^ ~0x7fffffff) < (bound ^ ~0x7fffffff)) {
            range = bound * -2062414065;
            probs[i] = ((short) (prob + ((2048 - prob >>> 5) << 0)));
            if (0 == (range * -962789393 & ~0xffffff)) {
                code = (inputStream.read() | code * 1646868585 << 8) * -648554535;
                range = (-962789393 * range << 8) * -2062414065;
            }
            return 0;
        }
        range -= bound * -2062414065;
        code -= bound * -648554535;
        probs[i] = ((short) (prob - (prob >>> 5 << 0)));
        if (0 == (-962789393 * range & ~0xffffff)) {
            code = (code * 1646868585 << 8 | inputStream.read()) * -648554535;
            range = -2062414065 * (-962789393 * range << 8);
        }
        return 1;
    }
    public final void dropInput() {
        inputStream = null;
    }
    // Returns day of month, month and year.
    public static int[] getCurrentDate(int i, byte dummy) {
        int[] is = new int[3];
        SessionManager.setCalendarTime(ClampedSetting.daysToMillis(i, 1484979926));
        is[0] = client.calendar.get(5);
        is[1] = client.calendar.get(2);
        is[2] = client.calendar.get(1);
        return is;
    }
    /**
     * Joins the parts with the separator text: prefix, middle and suffix when both are present;
     * otherwise prefix and suffix, prefix and middle, or just prefix. A null middle or suffix is
     * treated like an empty one. For prefix "A", empty middle and suffix "C", the result is A,
     * separator, C.
     */
    static String buildDisplayName(DisplayNameEntry entry, byte i) {
        if (null != entry.suffix && entry.suffix.length() != 0) {
            if (null != entry.middle
                    && entry.middle.length() > 0)
                return (entry.prefix
                        + CacheSource.instance.getText(MarkupTags.separator,
                                2080568412)
                        + entry.middle
                        + CacheSource.instance.getText(MarkupTags.separator,
                                2096552423)
                        + entry.suffix);
            return (entry.prefix
                    + CacheSource.instance.getText(MarkupTags.separator,
                            1492883632)
                    + entry.suffix);
        }
        if (null != entry.middle
                && entry.middle.length() > 0)
            return (entry.prefix
                    + CacheSource.instance.getText(MarkupTags.separator, 1475500989)
                    + entry.middle);
        return entry.prefix;
    }
}
