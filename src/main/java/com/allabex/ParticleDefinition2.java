/*
 * Holds a particle-style definition that is decoded from a byte stream of opcodes and then turned
 * into derived values. Each read loop pulls unsigned bytes until a zero terminator and hands every
 * other byte to decodeOpcode, which fills the sprite, origin, fade, scale, lifetime and flag
 * fields. updateDerivedValues or recomputeDerivedValues must run after decoding, because they read
 * those fields to set angleSample, distance, a fallback scale and derivedValue. The static helpers
 * pop or push values on a ScriptState's int and object stacks and pass them on to component,
 * dialog and session handlers.
 */
package com.allabex;

public class ParticleDefinition2 {

    public int variantIndex = 0;
    public static final int CURVE_LINEAR = 2;
    static final int FLAG_NONE = 0;
    public static final int CURVE_SQUARE = 1;
    public static final int SPREAD_ONE = 1;
    public static final int SPREAD_NONE = 0;
    /**
     * Picks the derivedValue formula: its scaled value is compared with 0, 1 and 2, and any other
     * value leaves derivedValue as it was.
     */
    public int fadeMode;
    public static final int FADE_NONE = 0;
    public int originZ;
    public int extraA;
    public int lifetime;

    public int originX;


    public static final int FADE_CURVED = 2;
    public int originY;


    static final int FLAG_SET = 1;

    public int distance;
    public int scale;

    static final int FLAG_ENABLED = 1;
    public int loopCount = 0;
    /**
     * Set only by opcode 10. It flips the sign of distance as the last step of each derived-value
     * pass.
     */
    boolean negateDistance = false;
    public int spriteIndex;
    public long derivedValue;
    public int angleSample;

    /**
     * distance is rebuilt from the origin on each call, so the negation at the end applies once
     * per call and does not pile up across calls.
     */
    void updateDerivedValues() {
        // Multiplication binds tighter than the shift, so the scaled spriteIndex is multiplied by
        // 8 to form the table index.
        angleSample = 79021531 * AngleTables.COS_TABLE[-476270467
                * spriteIndex << 3];
        // Each component is widened to long before it is squared, so the sum of squares is added
        // in 64-bit arithmetic.
        long squareX = 119125375 * originX;
        long squareY = 1679617969 * originY;
        long squareZ = 1701645127 * originZ;
        // Euclidean length of the origin, cut to int by the cast. If squareX, squareY and squareZ
        // are 3, 4 and 0, sqrt(25) gives 5 before the final multiply.
        distance = (int) Math.sqrt(squareX * squareX + squareY * squareY + squareZ * squareZ)
                * -600338699;
        // The factor is odd, so the product is zero only when scale is zero. The replacement is
        // also odd, so the divisor used below can never be zero.
        if (2136737215 * scale == 0)
            scale = -10032577;
        // Fade mode 0 ignores distance and uses a fixed derivedValue.
        if (0 == fadeMode * 862722383)
            derivedValue = -1941644796274049379L;
        else if (862722383 * fadeMode == 1) {
            // The distance-to-scale ratio uses int division, which truncates toward zero: a ratio
            // of 7/2 becomes 3 before it is widened to long.
            derivedValue = (-5772105809380605597L * (-142513432
                    * distance / (2136737215 * scale)));
            // Mode 1 then multiplies the value by a scaled copy of itself, so it grows with the
            // square of the ratio. Mode 2 keeps the linear form.
            derivedValue *= -5764425483010766773L * derivedValue;
        } else if (fadeMode * 862722383 == 2)
            derivedValue = -5772105809380605597L
                    * (-142513432 * distance / (scale * 2136737215));
        // Negation comes after derivedValue, so the fade formulas always see the unnegated length.
        if (negateDistance)
            distance *= -1;
    }

    /**
     * Consumes opcodes until a zero byte, and decodeOpcode reads each opcode's payload so the next
     * opcode byte lines up. The byte argument is not read.
     */
    void readUntilEnd(Buffer reader, byte b) {
        for (; ; ) {
            int opcode = reader.getUByte(682799406);
            if (0 == opcode)
                break;
            decodeOpcode(reader, opcode, 1880009670);
        }
    }

    /**
     * Opcode 2 reads one byte and discards it, which keeps the stream aligned. Opcodes 8, 9 and 10
     * carry no payload and only set fixed values.
     */
    void decodeOpcode(Buffer reader, int opcode, int b) {
        if (1 == opcode) {
            // The field is first set to a constant and then multiplied by the short that was read,
            // so the stored value is their product.
            spriteIndex = -1084864299;

            spriteIndex *= reader.getShortLEF((byte) 0);
        } else if (2 == opcode)
            reader.getUByte(1517285979);
        else if (3 == opcode) {
            // Three ints are read in X, Y, Z order, and each is scaled on its way into its field.
            originX = -1428682113 * reader.getIntReversed((byte) -22);
            originY = -2092566191 * reader.getIntReversed((byte) -22);
            originZ = reader.getIntReversed((byte) -20) * -303092105;
        } else if (4 == opcode) {
            // One opcode carries both the fade mode byte and the scale int, in that order.
            fadeMode = reader.getUByte(2009311729) * -1052287569;

            scale = -10032577;

            scale *= reader.getIntReversed((byte) -29);
        } else if (6 == opcode)
            lifetime = -1121386095 * reader.getUByte(1779191482);
        else if (8 == opcode)
            variantIndex = 1173413545;
        else if (9 == opcode)
            loopCount = -1870730105;
        else if (10 == opcode)
            negateDistance = true;
    }

    /**
     * Same zero-terminated loop as readUntilEnd.
     */
    void readTrailer(Buffer reader) {
        for (; ; ) {
            int opcode = reader.getUByte(1675075223);
            if (0 == opcode)
                break;
            decodeOpcode(reader, opcode, 1627699649);
        }
    }

    /**
     * Same zero-terminated loop as readUntilEnd.
     */
    void readHeader(Buffer reader) {
        for (; ; ) {
            int opcode = reader.getUByte(772028475);
            if (0 == opcode)
                break;
            decodeOpcode(reader, opcode, 2132535035);
        }
    }

    /**
     * Computes the same fields in the same order as updateDerivedValues. The int argument is not
     * read.
     */
    void recomputeDerivedValues(int v) {
        angleSample = 79021531 * AngleTables.COS_TABLE[-476270467
                * spriteIndex << 3];
        long squareX = 119125375 * originX;
        long squareY = 1679617969 * originY;
        long squareZ = 1701645127 * originZ;
        distance = (int) Math.sqrt(squareX * squareX + squareY * squareY + squareZ * squareZ)
                * -600338699;
        if (2136737215 * scale == 0)
            scale = -10032577;
        if (0 == fadeMode * 862722383)
            derivedValue = -1941644796274049379L;
        else if (862722383 * fadeMode == 1) {
            derivedValue = (-5772105809380605597L * (-142513432
                    * distance / (2136737215 * scale)));
            derivedValue *= -5764425483010766773L * derivedValue;
        } else if (fadeMode * 862722383 == 2)
            derivedValue = -5772105809380605597L
                    * (-142513432 * distance / (scale * 2136737215));
        if (negateDistance)
            distance *= -1;

    }

    /**
     * Same zero-terminated loop as readUntilEnd.
     */
    void readBody(Buffer reader) {
        for (; ; ) {
            int opcode = reader.getUByte(1889063233);
            if (0 == opcode)
                break;
            decodeOpcode(reader, opcode, 1396340441);
        }
    }

    /**
     * Handles the same opcodes with the same payload reads and field effects as decodeOpcode.
     */
    void decodeField(Buffer reader, int opcode) {
        if (1 == opcode) {
            spriteIndex = -1084864299;

            spriteIndex *= reader.getShortLEF((byte) 0);
        } else if (2 == opcode)
            reader.getUByte(2020164260);
        else if (3 == opcode) {
            originX = -1428682113 * reader.getIntReversed((byte) 35);
            originY = -2092566191 * reader.getIntReversed((byte) 20);
            originZ = reader.getIntReversed((byte) 15) * -303092105;
        } else if (4 == opcode) {
            fadeMode = reader.getUByte(444284378) * -1052287569;

            scale = -10032577;

            scale *= reader.getIntReversed((byte) 4);
        } else if (6 == opcode)
            lifetime = -1121386095 * reader.getUByte(1516624567);
        else if (8 == opcode)
            variantIndex = 1173413545;
        else if (9 == opcode)
            loopCount = -1870730105;
        else if (10 == opcode)
            negateDistance = true;
    }

    /**
     * Also matches decodeOpcode opcode for opcode. Only the extra arguments passed to the reader
     * differ.
     */
    void decodeFieldAlt(Buffer reader, int opcode) {
        if (1 == opcode) {
            spriteIndex = -1084864299;

            spriteIndex *= reader.getShortLEF((byte) 0);
        } else if (2 == opcode)
            reader.getUByte(835249294);
        else if (3 == opcode) {
            originX = -1428682113 * reader.getIntReversed((byte) -18);
            originY = -2092566191 * reader.getIntReversed((byte) 50);
            originZ = reader.getIntReversed((byte) -18) * -303092105;
        } else if (4 == opcode) {
            fadeMode = reader.getUByte(1803677706) * -1052287569;

            scale = -10032577;

            scale *= reader.getIntReversed((byte) 23);
        } else if (6 == opcode)
            lifetime = -1121386095 * reader.getUByte(1460541040);
        else if (8 == opcode)
            variantIndex = 1173413545;
        else if (9 == opcode)
            loopCount = -1870730105;
        else if (10 == opcode)
            negateDistance = true;
    }


    /**
     * Fields keep their initializers: variantIndex and loopCount start at 0 and negateDistance
     * starts false.
     */
    ParticleDefinition2() {
    }


    /**
     * Throws IllegalStateException while CallbackRegistry.handler is unset, so callers get either
     * the handler or an exception, never null.
     */
    public static StringChecker getSharedInterface(byte b) {
        if (null == CallbackRegistry.handler)
            throw new IllegalStateException("");
        return CallbackRegistry.handler;
    }

    /**
     * Pops one int: the size drops first and the element at the new size is read.
     */
    final static void dispatchOpenOp(ScriptState state, int unused) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];

        // The full value selects the component, and its upper 16 bits index Lookup.params.
        TooltipRenderer.scriptSetFlag(
                ComponentLookup.getComponent(value, -1420245445),
                Lookup.params[value >> 16], state, -708082606
        );
    }

    final static void dispatchShowOp(ScriptState state, byte unused) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];

        NodeIterator3.popComponentIndex(
                ComponentLookup.getComponent(value, -943815174),
                Lookup.params[value >> 16], state, -1657372973
        );
    }

    /**
     * Pops the top of the object stack and casts it to String. A non-String there throws
     * ClassCastException.
     */
    final static void openStringDialog(ScriptState state, int arg) {
        String dialog = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];

        ArchiveVarDefinitionProvider.addFriendName(dialog, false, -1810572787);
    }

    /**
     * Pushes 1 when an active source exists and 0 otherwise. Only the present case also stores the
     * source and its converted value in sourceMap under KIND_1.
     */
    final static void pushSessionState(ScriptState state, byte arg) {
        if (ArchiveReader.activeSource != null) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;

            state.sourceRef = ArchiveReader.activeSource;
            state.sourceMap.put(
                    SourceKind.KIND_1, SourceConverter.toValue(state.sourceRef, -793238346)
            );
        } else
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

}
