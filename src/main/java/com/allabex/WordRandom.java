/*
 * Generates a stream of 32-bit words from a 256-word state array and a 256-word output buffer. The
 * constructor copies the seed words into buffer and calls scramble, which mixes eight registers,
 * folds buffer and then state into state, and runs stirState to fill buffer with the first 256
 * outputs. The nextWord variants hand out buffer words from the top downward by decrementing
 * position, and the peek variants return the word the next call would give without moving. When
 * position decodes to zero, any of them runs stirState to refill and resets position. accumulator,
 * carry, counterB, state, buffer and position are shared by every method, so calls must follow
 * construction.
 */
package com.allabex;

// Integer fields are stored multiplied by fixed constants and decoded on every read.
public final class WordRandom {
    /**
     * Running mix register carried from slot to slot and from one refill to the next; it starts at
     * zero.
     */
    int      accumulator;
    int      counterB;
    static final int outputSize = 1020;
    /**
     * Encoded count of unread words in buffer; each next call lowers it by one before reading, and
     * zero triggers a refill.
     */
    int      position;
    /**
     * Holds the seed words until scramble has run, then the output words of the latest refill.
     */
    int[]    buffer;
    /**
     * Created by the field initializer before the constructor body runs, so scramble can write
     * into it.
     */
    int[]    state      = new int[256];
    static final int stateSize = 256;
    /**
     * Feeds each slot's output into the next slot's state word and holds on to the last output
     * across refills.
     */
    int      carry;
    static final int blockShift = 8;
    public static int instanceCount;

    /**
     * Returns the word at index position minus one, the word nextWord would return next; when
     * nothing is left it refills first, so even a peek can change the state.
     */
    public final int peekWord() {
        if (1397061481 * position == 0) {
            stirState((byte) -70);
            position = 2122897664;
        }
        return buffer[1397061481 * position - 1];
    }

    /**
     * Lowers position and then reads that index, so after a refill the top buffer word is returned
     * first and index 0 last, after which the next call refills.
     */
    public final int nextWord(byte flag) {
        if (0 == 1397061481 * position) {
            stirState((byte) -31);
            position = 2122897664;
        }
        return buffer[(position -= 897485017) * 1397061481];
    }

    public final int peekWordFast(int flag) {
        if (1397061481 * position == 0) {
            stirState((byte) -118);
            position = 2122897664;
        }
        return buffer[1397061481 * position - 1];
    }

    /**
     * Refills all 256 buffer words and updates every state word in place; it does not touch
     * position, so each caller resets it afterward.
     */
    final void stirState(byte flag) {
        // counterB advances once per refill and its new value is added into carry, so refills
        // differ even from identical states.
        carry += (counterB -= 500199895) * 1647476051;
        for (int i = 0; i < 256; i++) {
            int old = state[i];
            // The shift applied to accumulator follows i mod 4: left 13 for 0, right 6 for 1, left
            // 2 for 2 and right 16 for 3.
            if (0 == (i & 2)) {
                if (0 == (i & 1))
                    accumulator = (accumulator * 1246569785 ^ accumulator * 1246569785 << 13) * -436193015;
                else
                    accumulator = -436193015 * (accumulator * 1246569785 ^ 1246569785 * accumulator >>> 6);
            } else if ((i & 1) == 0)
                accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator << 2) * -436193015;
            else
                accumulator = -436193015 * (1246569785 * accumulator ^ 1246569785 * accumulator >>> 16);
            // Mixes in the state word half the array away; the sum is masked, so i = 200 reads
            // index 328 & 255 = 72.
            accumulator += state[128 + i & 0xff] * -436193015;
            int mixed;
            // Bits 2-9 of the old word pick a state index from 0 to 255 for the new word.
            state[i] = mixed = state[(old & 0x3fc) >> 2] + 1246569785 * accumulator + carry * -1653027485;
            // Bits 10-17 of the new word pick another state index, and that word plus the old word
            // becomes both the output and the next carry.
            buffer[i] = (carry = 64429131 * (state[(mixed >> 8 & 0x3fc) >> 2] + old)) * -1653027485;
        }
    }

    /**
     * Builds state from the seed words in buffer, then runs a first refill and resets position.
     */
    final void scramble(int key) {
        int h1 = -1640531527;
        int h2 = -1640531527;
        int h3 = -1640531527;
        int h4 = -1640531527;
        int h5 = -1640531527;
        int h6 = -1640531527;
        int h7 = -1640531527;
        int h8 = -1640531527;
        // All eight registers start equal, so four rounds of shift-add-xor are run first to spread
        // them apart before any seed word enters.
        for (int index = 0; index < 4; index++) {
            int t10 = h8 ^ h7 << 11;
            int t11 = h5 + t10;
            int t12 = h7 + h6 ^ h6 >>> 2;
            int t13 = h4 + t12;
            int t14 = h6 + t11 ^ t11 << 8;
            int t15 = h3 + t14;
            h5 = t11 + t13 ^ t13 >>> 16;
            int t16 = h2 + h5;
            h4 = t13 + t15 ^ t15 << 10;
            int t17 = h1 + h4;
            h3 = t15 + t16 ^ t16 >>> 4;
            int t18 = t10 + h3;
            h2 = t16 + t17 ^ t17 << 8;
            h7 = t12 + h2;
            h1 = t17 + t18 ^ t18 >>> 9;
            h6 = t14 + h1;
            h8 = t18 + h7;
        }
        // Adds each group of eight seed words into the registers, mixes once and writes the
        // registers into the same eight state slots.
        for (int index = 0; index < 256; index += 8) {
            int t10 = h8 + buffer[index];
            int t11 = h7 + buffer[1 + index];
            int t12 = h6 + buffer[index + 2];
            int t13 = h5 + buffer[index + 3];
            int t14 = h4 + buffer[4 + index];
            int t15 = h3 + buffer[5 + index];
            int t16 = h2 + buffer[6 + index];
            int t17 = h1 + buffer[index + 7];
            int t18 = t10 ^ t11 << 11;
            int t19 = t13 + t18;
            int t20 = t11 + t12 ^ t12 >>> 2;
            int t21 = t14 + t20;
            int t22 = t12 + t19 ^ t19 << 8;
            int t23 = t15 + t22;
            h5 = t19 + t21 ^ t21 >>> 16;
            int t24 = t16 + h5;
            h4 = t21 + t23 ^ t23 << 10;
            int t25 = t17 + h4;
            h3 = t23 + t24 ^ t24 >>> 4;
            int t26 = t18 + h3;
            h2 = t24 + t25 ^ t25 << 8;
            h7 = t20 + h2;
            h1 = t25 + t26 ^ t26 >>> 9;
            h6 = t22 + h1;
            h8 = t26 + h7;
            state[index] = h8;
            state[index + 1] = h7;
            state[2 + index] = h6;
            state[index + 3] = h5;
            state[4 + index] = h4;
            state[index + 5] = h3;
            state[index + 6] = h2;
            state[7 + index] = h1;
        }
        // Repeats the pass over state itself, so each slot also depends on seed words from later
        // groups.
        for (int index = 0; index < 256; index += 8) {
            int t10 = h8 + state[index];
            int t11 = h7 + state[index + 1];
            int t12 = h6 + state[index + 2];
            int t13 = h5 + state[3 + index];
            int t14 = h4 + state[index + 4];
            int t15 = h3 + state[index + 5];
            int t16 = h2 + state[index + 6];
            int t17 = h1 + state[index + 7];
            int t18 = t10 ^ t11 << 11;
            int t19 = t13 + t18;
            int t20 = t11 + t12 ^ t12 >>> 2;
            int t21 = t14 + t20;
            int t22 = t12 + t19 ^ t19 << 8;
            int t23 = t15 + t22;
            h5 = t19 + t21 ^ t21 >>> 16;
            int t24 = t16 + h5;
            h4 = t21 + t23 ^ t23 << 10;
            int t25 = t17 + h4;
            h3 = t23 + t24 ^ t24 >>> 4;
            int t26 = t18 + h3;
            h2 = t24 + t25 ^ t25 << 8;
            h7 = t20 + h2;
            h1 = t25 + t26 ^ t26 >>> 9;
            h6 = t22 + h1;
            h8 = t26 + h7;
            state[index] = h8;
            state[1 + index] = h7;
            state[2 + index] = h6;
            state[3 + index] = h5;
            state[4 + index] = h4;
            state[index + 5] = h3;
            state[index + 6] = h2;
            state[7 + index] = h1;
        }
        // Buffer still holds seed words here; the refill overwrites them with the first outputs.
        stirState((byte) -104);
        position = 2122897664;
    }

    public final int nextWordFast() {
        if (0 == 1397061481 * position) {
            stirState((byte) -3);
            position = 2122897664;
        }
        return buffer[(position -= 897485017) * 1397061481];
    }

    public final int nextWordSafe() {
        if (0 == 1397061481 * position) {
            stirState((byte) -42);
            position = 2122897664;
        }
        return buffer[(position -= 897485017) * 1397061481];
    }

    public final int peekWordSafe() {
        if (1397061481 * position == 0) {
            stirState((byte) -31);
            position = 2122897664;
        }
        return buffer[1397061481 * position - 1];
    }

    /**
     * Performs the same 256-slot refill as stirState; position is left as it was.
     */
    final void stepState() {
        carry += (counterB -= 500199895) * 1647476051;
        for (int i = 0; i < 256; i++) {
            int old = state[i];
            if (0 == (i & 2)) {
                if (0 == (i & 1))
                    accumulator = (accumulator * 1246569785 ^ accumulator * 1246569785 << 13) * -436193015;
                else
                    accumulator = -436193015 * (accumulator * 1246569785 ^ 1246569785 * accumulator >>> 6);
            } else if ((i & 1) == 0)
                accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator << 2) * -436193015;
            else
                accumulator = -436193015 * (1246569785 * accumulator ^ 1246569785 * accumulator >>> 16);
            accumulator += state[128 + i & 0xff] * -436193015;
            int mixed;
            state[i] = mixed = state[(old & 0x3fc) >> 2] + 1246569785 * accumulator + carry * -1653027485;
            buffer[i] = (carry = 64429131 * (state[(mixed >> 8 & 0x3fc) >> 2] + old)) * -1653027485;
        }
    }

    /**
     * Performs the same 256-slot refill as stirState; position is left as it was.
     */
    final void stepStateAlt() {
        carry += (counterB -= 500199895) * 1647476051;
        for (int i = 0; i < 256; i++) {
            int old = state[i];
            if (0 == (i & 2)) {
                if (0 == (i & 1))
                    accumulator = (accumulator * 1246569785 ^ accumulator * 1246569785 << 13) * -436193015;
                else
                    accumulator = -436193015 * (accumulator * 1246569785 ^ 1246569785 * accumulator >>> 6);
            } else if ((i & 1) == 0)
                accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator << 2) * -436193015;
            else
                accumulator = -436193015 * (1246569785 * accumulator ^ 1246569785 * accumulator >>> 16);
            accumulator += state[128 + i & 0xff] * -436193015;
            int mixed;
            state[i] = mixed = state[(old & 0x3fc) >> 2] + 1246569785 * accumulator + carry * -1653027485;
            buffer[i] = (carry = 64429131 * (state[(mixed >> 8 & 0x3fc) >> 2] + old)) * -1653027485;
        }
    }

    /**
     * A null array throws at words.length, more than 256 words throws
     * ArrayIndexOutOfBoundsException, and fewer leave the remaining seed slots zero.
     */
    public WordRandom(int[] words) {
        buffer = new int[256];
        for (int i = 0; i < words.length; i++)
            buffer[i] = words[i];
        // Must run before any word is requested, since it fills state and buffer and sets
        // position.
        scramble(934407241);
    }

    /**
     * Runs the same register warm-up, two folding passes and first refill as scramble, with the
     * registers numbered from 0, and resets position.
     */
    final void scrambleKey() {
        int h0 = -1640531527;
        int h1 = -1640531527;
        int h2 = -1640531527;
        int h3 = -1640531527;
        int h4 = -1640531527;
        int h5 = -1640531527;
        int h6 = -1640531527;
        int h7 = -1640531527;
        for (int index = 0; index < 4; index++) {
            int t9 = h7 ^ h6 << 11;
            int t10 = h4 + t9;
            int t11 = h6 + h5 ^ h5 >>> 2;
            int t12 = h3 + t11;
            int t13 = h5 + t10 ^ t10 << 8;
            int t14 = h2 + t13;
            h4 = t10 + t12 ^ t12 >>> 16;
            int t15 = h1 + h4;
            h3 = t12 + t14 ^ t14 << 10;
            int t16 = h0 + h3;
            h2 = t14 + t15 ^ t15 >>> 4;
            int t17 = t9 + h2;
            h1 = t15 + t16 ^ t16 << 8;
            h6 = t11 + h1;
            h0 = t16 + t17 ^ t17 >>> 9;
            h5 = t13 + h0;
            h7 = t17 + h6;
        }
        for (int index = 0; index < 256; index += 8) {
            int t9 = h7 + buffer[index];
            int t10 = h6 + buffer[1 + index];
            int t11 = h5 + buffer[index + 2];
            int t12 = h4 + buffer[index + 3];
            int t13 = h3 + buffer[4 + index];
            int t14 = h2 + buffer[5 + index];
            int t15 = h1 + buffer[6 + index];
            int t16 = h0 + buffer[index + 7];
            int t17 = t9 ^ t10 << 11;
            int t18 = t12 + t17;
            int t19 = t10 + t11 ^ t11 >>> 2;
            int t20 = t13 + t19;
            int t21 = t11 + t18 ^ t18 << 8;
            int t22 = t14 + t21;
            h4 = t18 + t20 ^ t20 >>> 16;
            int t23 = t15 + h4;
            h3 = t20 + t22 ^ t22 << 10;
            int t24 = t16 + h3;
            h2 = t22 + t23 ^ t23 >>> 4;
            int t25 = t17 + h2;
            h1 = t23 + t24 ^ t24 << 8;
            h6 = t19 + h1;
            h0 = t24 + t25 ^ t25 >>> 9;
            h5 = t21 + h0;
            h7 = t25 + h6;
            state[index] = h7;
            state[index + 1] = h6;
            state[2 + index] = h5;
            state[index + 3] = h4;
            state[4 + index] = h3;
            state[index + 5] = h2;
            state[index + 6] = h1;
            state[7 + index] = h0;
        }
        for (int index = 0; index < 256; index += 8) {
            int t9 = h7 + state[index];
            int t10 = h6 + state[index + 1];
            int t11 = h5 + state[index + 2];
            int t12 = h4 + state[3 + index];
            int t13 = h3 + state[index + 4];
            int t14 = h2 + state[index + 5];
            int t15 = h1 + state[index + 6];
            int t16 = h0 + state[index + 7];
            int t17 = t9 ^ t10 << 11;
            int t18 = t12 + t17;
            int t19 = t10 + t11 ^ t11 >>> 2;
            int t20 = t13 + t19;
            int t21 = t11 + t18 ^ t18 << 8;
            int t22 = t14 + t21;
            h4 = t18 + t20 ^ t20 >>> 16;
            int t23 = t15 + h4;
            h3 = t20 + t22 ^ t22 << 10;
            int t24 = t16 + h3;
            h2 = t22 + t23 ^ t23 >>> 4;
            int t25 = t17 + h2;
            h1 = t23 + t24 ^ t24 << 8;
            h6 = t19 + h1;
            h0 = t24 + t25 ^ t25 >>> 9;
            h5 = t21 + h0;
            h7 = t25 + h6;
            state[index] = h7;
            state[1 + index] = h6;
            state[2 + index] = h5;
            state[3 + index] = h4;
            state[4 + index] = h3;
            state[index + 5] = h2;
            state[index + 6] = h1;
            state[7 + index] = h0;
        }
        stirState((byte) -79);
        position = 2122897664;
    }

    /**
     * Lowers the encoded intStackSize of the given ScriptState by one fixed step; it reads and
     * writes no WordRandom state.
     */
    static final void decrementTicks(ScriptState script, byte flag) {
        script.intStackSize -= 1573196861;
    }
}
