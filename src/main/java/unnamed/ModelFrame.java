/*
 * Builds a frame record holding three x/y position pairs, two x/y extent pairs and two short
 * arrays. The constructor seeds these from an ObjectDefinition2, and decodeFrame or decodeFrameAlt
 * then overwrite them from a BufferReader. The decoders read one flag byte and then only the
 * sections that byte enables, so the byte layout depends on both the flags and which of the
 * definition's secondary slots are -1. The class also holds two script-stack operations, a clock
 * formatter and a routine that empties several InteractionState collections.
 */
package unnamed;

public class ModelFrame {

    /**
     * Three x values, one per position slot. Slot 0 is read whenever the base flag is set; slots 1
     * and 2 are read only when the definition's matching slot is not -1.
     */
    public int[] xPositions;
    /**
     * Bits of the flag byte tested by the decoders: 1 enables positions, 2 enables extents, 4
     * enables the four-slot short group and 8 enables the two-slot group.
     */
    static final int FLAG_BASE = 1;
    public int[] yPositions;
    static final int FLAG_SHORTS = 4;
    static final int FLAG_ALPHA = 8;
    /**
     * Two x extent values. Slot 1 follows the same -1 rule as position slots 1 and 2.
     */
    public int[] xExtents;
    public int[] yExtents;
    static final int FLAG_EXTENTS = 2;
    /**
     * Holds the same bit as FLAG_EXTENTS, so decodeFrameAlt tests the flag byte exactly as
     * decodeFrame does.
     */
    static final int FLAG_EXTENTS_ALT = 2;
    /**
     * Fresh copies of the definition's shortsA and shortsB, or null when those are null. The
     * decoders write into these by slot index, so they must be non-null and long enough for any
     * slot the stream names.
     */
    public short[] extraShortsA;
    public short[] extraShortsB;
    public static byte sharedByte;
    public static AbstractRenderer sharedContext;

    /**
     * Seeds every slot from def, so any section the flag byte leaves out keeps the definition's
     * values. Each def field is read back through the same multiplier expression that decodeFrame
     * uses in its -1 tests.
     */
    ModelFrame(ObjectDefinition2 def) {
        try {
            xPositions = new int[3];
            yPositions = new int[3];
            xExtents = new int[2];
            yExtents = new int[2];
            xPositions[0] = -554131411 * def.baseX0;
            xPositions[1] = def.baseX1 * -589166445;
            xPositions[2] = def.baseX2 * -41066391;
            yPositions[0] = -1666441823 * def.baseY0;
            yPositions[1] = 1484285767 * def.baseY1;
            yPositions[2] = def.baseY2 * -1119850307;
            xExtents[0] = def.extentX0 * 1180157329;
            xExtents[1] = -111498681 * def.extentX1;
            yExtents[0] = 341819451 * def.extentY0;
            yExtents[1] = def.extentY1 * 999165859;
            // Copies the array rather than sharing it, so slot writes during decoding leave def's
            // arrays unchanged.
            if (def.shortsA != null) {
                extraShortsA = new short[def.shortsA.length];
                System.arraycopy(def.shortsA, 0, extraShortsA, 0, extraShortsA.length);
            }
            if (null != def.shortsB) {
                extraShortsB = new short[def.shortsB.length];
                System.arraycopy(def.shortsB, 0, extraShortsB, 0, extraShortsB.length);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown as whatever ErrorWrapper.wrapException returns,
            // tagged with a label for this method.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aaw.<init>(").append(')').toString());
        }
    }

    /**
     * Hands decoding to AppearanceDecoder.decodeAppearance with version 2. The three public entry
     * points differ only in the final int argument.
     */
    public static ModelFrame decodeBasic(ObjectDefinition2 def, BufferReader reader) {
        return AppearanceDecoder.decodeAppearance(def, reader, 2, 2141429835);
    }

    public static ModelFrame decodeMedium(ObjectDefinition2 def, BufferReader reader) {
        return AppearanceDecoder.decodeAppearance(def, reader, 2, 1394899844);
    }

    public static ModelFrame decodeFull(ObjectDefinition2 def, BufferReader reader) {
        return AppearanceDecoder.decodeAppearance(def, reader, 2, 1968355797);
    }

    /**
     * Reads one frame body from reader on top of a def-seeded frame. Version 1 or below reads each
     * coordinate as an unsigned short; higher versions use readUnsignedSmartNullable. Sections are
     * read in a fixed order: positions, extents, the short group, then the two-slot group. A
     * reader at the wrong offset, or one paired with a different def, misreads every field after
     * that point.
     */
    static ModelFrame decodeFrame(ObjectDefinition2 def, BufferReader reader, int version) {
        ModelFrame frame = new ModelFrame(def);
        // For example, flags 0x05 sets only hasBase and hasShorts, so the extents keep def's
        // values and no alpha byte is consumed.
        int flags = reader.readUnsignedByte(1806216747);
        int hasBase = (flags & FLAG_BASE) != 0 ? 1 : 0;
        int hasExtents = 0 != (flags & FLAG_EXTENTS) ? 1 : 0;
        int hasShorts = 0 != (flags & FLAG_SHORTS) ? 1 : 0;
        int hasAlpha = (flags & FLAG_ALPHA) != 0 ? 1 : 0;
        if (hasBase != 0) {
            if (version <= 1) {
                frame.xPositions[0] = reader.readUnsignedShort((byte) 0);
                frame.yPositions[0] = reader.readUnsignedShort((byte) 0);
            } else {
                frame.xPositions[0] = reader.readUnsignedSmartNullable(810866575);
                frame.yPositions[0] = reader.readUnsignedSmartNullable(-1924902540);
            }
            // Slot 1 is in the stream only if def's slot 1 is not -1 in x or in y. When both are
            // -1, nothing is read and the value copied by the constructor stays.
            if (-1 != def.baseX1 * -589166445 || -1 != 1484285767 * def.baseY1) {
                if (version <= 1) {
                    frame.xPositions[1] = reader.readUnsignedShort((byte) 0);
                    frame.yPositions[1] = reader.readUnsignedShort((byte) 0);
                } else {
                    frame.xPositions[1] = reader.readUnsignedSmartNullable(-1881385240);
                    frame.yPositions[1] = reader.readUnsignedSmartNullable(-907196582);
                }
            }
            if (-1 != def.baseX2 * -41066391 || -1 != -1119850307 * def.baseY2) {
                if (version <= 1) {
                    frame.xPositions[2] = reader.readUnsignedShort((byte) 0);
                    frame.yPositions[2] = reader.readUnsignedShort((byte) 0);
                } else {
                    frame.xPositions[2] = reader.readUnsignedSmartNullable(-992959236);
                    frame.yPositions[2] = reader.readUnsignedSmartNullable(-1530645263);
                }
            }
        }
        // The extents section comes after the whole positions section, so its offset in the stream
        // depends on how many position slots were read.
        if (hasExtents != 0) {
            if (version <= 1) {
                frame.xExtents[0] = reader.readUnsignedShort((byte) 0);
                frame.yExtents[0] = reader.readUnsignedShort((byte) 0);
            } else {
                frame.xExtents[0] = reader.readUnsignedSmartNullable(-1521645049);
                frame.yExtents[0] = reader.readUnsignedSmartNullable(-122563983);
            }
            if (-1 != -111498681 * def.extentX1 || 999165859 * def.extentY1 != -1) {
                if (version <= 1) {
                    frame.xExtents[1] = reader.readUnsignedShort((byte) 0);
                    frame.yExtents[1] = reader.readUnsignedShort((byte) 0);
                } else {
                    frame.xExtents[1] = reader.readUnsignedSmartNullable(90382506);
                    frame.yExtents[1] = reader.readUnsignedSmartNullable(1164818743);
                }
            }
        }
        if (hasShorts != 0) {
            // Four 4-bit slot numbers, lowest nibble first; a nibble of 15 means no value follows
            // for that slot. For example, 0xFF21 gives parts 1, 2, 15, 15, so two shorts are read,
            // into extraShortsA[1] and then extraShortsA[2].
            int packed = reader.readUnsignedShort((byte) 0);
            int[] parts = new int[4];
            parts[0] = packed & 0xf;
            parts[1] = packed >> 4 & 0xf;
            parts[2] = packed >> 8 & 0xf;
            parts[3] = packed >> 12 & 0xf;
            for (int k = 0; k < 4; k++) {
                if (15 != parts[k]) {
                    // The unsigned value is narrowed to short, so reads of 32768 and above wrap to
                    // negative values; for example, 65535 becomes -1.
                    frame.extraShortsA[parts[k]] = (short) reader.readUnsignedShort((byte) 0);
                }
            }
        }
        if (hasAlpha != 0) {
            // One byte holds two slot numbers, low nibble first. For example, 0xF3 gives parts 3
            // and 15, so a single short is read into extraShortsB[3].
            int alphaPacked = reader.readUnsignedByte(776704059);
            int[] parts = new int[2];
            parts[0] = alphaPacked & 0xf;
            parts[1] = alphaPacked >> 4 & 0xf;
            for (int k = 0; k < 2; k++) {
                if (15 != parts[k]) {
                    frame.extraShortsB[parts[k]] = (short) reader.readUnsignedShort((byte) 0);
                }
            }
        }
        return frame;
    }

    /**
     * Follows decodeFrame step for step, reading the same flag bits in the same order with the
     * same version split. For the same bytes and def, both methods yield the same frame.
     */
    static ModelFrame decodeFrameAlt(ObjectDefinition2 def, BufferReader reader, int version) {
        ModelFrame frame = new ModelFrame(def);
        int flags = reader.readUnsignedByte(1994889857);
        int hasBase = (flags & FLAG_BASE) != 0 ? 1 : 0;
        int hasExtents = 0 != (flags & FLAG_EXTENTS_ALT) ? 1 : 0;
        int hasShorts = 0 != (flags & FLAG_SHORTS) ? 1 : 0;
        int hasAlpha = (flags & FLAG_ALPHA) != 0 ? 1 : 0;
        if (hasBase != 0) {
            if (version <= 1) {
                frame.xPositions[0] = reader.readUnsignedShort((byte) 0);
                frame.yPositions[0] = reader.readUnsignedShort((byte) 0);
            } else {
                frame.xPositions[0] = reader.readUnsignedSmartNullable(-376806109);
                frame.yPositions[0] = reader.readUnsignedSmartNullable(-1522976021);
            }
            if (-1 != def.baseX1 * -589166445 || -1 != 1484285767 * def.baseY1) {
                if (version <= 1) {
                    frame.xPositions[1] = reader.readUnsignedShort((byte) 0);
                    frame.yPositions[1] = reader.readUnsignedShort((byte) 0);
                } else {
                    frame.xPositions[1] = reader.readUnsignedSmartNullable(-1399377227);
                    frame.yPositions[1] = reader.readUnsignedSmartNullable(555609758);
                }
            }
            if (-1 != def.baseX2 * -41066391 || -1 != -1119850307 * def.baseY2) {
                if (version <= 1) {
                    frame.xPositions[2] = reader.readUnsignedShort((byte) 0);
                    frame.yPositions[2] = reader.readUnsignedShort((byte) 0);
                } else {
                    frame.xPositions[2] = reader.readUnsignedSmartNullable(819051940);
                    frame.yPositions[2] = reader.readUnsignedSmartNullable(-607660002);
                }
            }
        }
        if (hasExtents != 0) {
            if (version <= 1) {
                frame.xExtents[0] = reader.readUnsignedShort((byte) 0);
                frame.yExtents[0] = reader.readUnsignedShort((byte) 0);
            } else {
                frame.xExtents[0] = reader.readUnsignedSmartNullable(-1195536280);
                frame.yExtents[0] = reader.readUnsignedSmartNullable(-14349441);
            }
            if (-1 != -111498681 * def.extentX1 || 999165859 * def.extentY1 != -1) {
                if (version <= 1) {
                    frame.xExtents[1] = reader.readUnsignedShort((byte) 0);
                    frame.yExtents[1] = reader.readUnsignedShort((byte) 0);
                } else {
                    frame.xExtents[1] = reader.readUnsignedSmartNullable(-1484997357);
                    frame.yExtents[1] = reader.readUnsignedSmartNullable(-1625563725);
                }
            }
        }
        if (hasShorts != 0) {
            int packed = reader.readUnsignedShort((byte) 0);
            int[] parts = new int[4];
            parts[0] = packed & 0xf;
            parts[1] = packed >> 4 & 0xf;
            parts[2] = packed >> 8 & 0xf;
            parts[3] = packed >> 12 & 0xf;
            for (int k = 0; k < 4; k++) {
                if (15 != parts[k]) {
                    frame.extraShortsA[parts[k]] = (short) reader.readUnsignedShort((byte) 0);
                }
            }
        }
        if (hasAlpha != 0) {
            int alphaPacked = reader.readUnsignedByte(952477824);
            int[] parts = new int[2];
            parts[0] = alphaPacked & 0xf;
            parts[1] = alphaPacked >> 4 & 0xf;
            for (int k = 0; k < 2; k++) {
                if (15 != parts[k]) {
                    frame.extraShortsB[parts[k]] = (short) reader.readUnsignedShort((byte) 0);
                }
            }
        }
        return frame;
    }

    /**
     * Formats the instant as zero-padded hour:minute:second text. RegionTiles.setDate receives the
     * timestamp before calendar fields 11, 12 and 13 are read as hour, minute and second. Each
     * value is printed as its tens digit followed by its units digit, so hour 9, minute 5 and
     * second 30 give "09:05:30".
     */
    public static String formatTime(long time, int unusedA, byte unusedB) {
        try {
            RegionTiles.setDate(time);
            int hour = CalendarHolder.calendar.get(11);
            int minute = CalendarHolder.calendar.get(12);
            int second = CalendarHolder.calendar.get(13);
            // Integer.toString starts a String, so the following + operators concatenate the
            // digits instead of adding them as ints.
            return Integer.toString(hour / 10) + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aaw.e(").append(')').toString());
        }
    }

    /**
     * Walks InteractionState.entityList. Each SpanList whose read-back count exceeds 1 has its
     * count zeroed, is put into bufferPool keyed by the expiry of the Descriptor reached through
     * its first entry's prev2, and has its entries cleared. Then the menu and entry counters are
     * zeroed, the session, stream and entity list are cleared, and ChatNameHandler.updateNameEntry
     * runs with the session seed.
     */
    static void resetState(byte mode) {
        try {
            for (SpanList span = (SpanList) InteractionState.entityList.first(-520956987); null != span; span = (SpanList) InteractionState.entityList.next(1826612890)) {
                if (span.count * -879766033 > 1) {
                    span.count = 0;
                    // The key is read through the first entry of span.entries, so this put must
                    // come before the clear on the next line.
                    InteractionState.bufferPool.putNode(span, ((Descriptor) ((LinkNode3) span.entries.first).prev2).expiry * -9067704772717452935L);
                    span.entries.clear(2011506683);
                }
            }
            InteractionState.menuEntryCount = 0;
            InteractionState.entryCount = 0;
            InteractionState.activeSession.clear(666275325);
            InteractionState.activeStream.clearNodes(-878038031);
            // entityList is cleared only after the loop above has finished walking it.
            InteractionState.entityList.clear(1315208520);
            ChatNameHandler.updateNameEntry(HandshakeCodec.sessionSeed, (short) -32768);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aaw.ae(").append(')').toString());
        }
    }

    /**
     * Pushes 1 onto the int stack when flagOption's value equals 1, and 0 otherwise. The compound
     * update of intStackSize followed by the -1 index writes into the new top slot.
     */
    static final void opFlagCheck(ScriptState state, int unused) {
        try {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = GameClient.Globals.flagOption.getValue((byte) -61) == 1 ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aaw.asm(").append(')').toString());
        }
    }
}
