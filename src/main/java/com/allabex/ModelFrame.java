/*
 * Builds per-object frame overrides from an ObjectDefinition and a Buffer. The constructor seeds
 * three translate slots, two pairs of step values and copies of the recolor and retexture arrays
 * from the definition. readFrameFormat1 and readFrameFormat2 then read a flag byte and overwrite
 * only the groups it selects, so fields the stream omits keep the definition's values. Which slots
 * are read also depends on the definition, so a stream parses correctly only against the
 * definition it was written for. The file also holds unrelated static helpers: a clock formatter,
 * a reset of the InteractionState queues and a script push.
 */
package com.allabex;

public class ModelFrame {
    public int[] translateX;
    static final int MASK_TRANSLATE = 1;
    public int[] translateY;
    static final int MASK_ROTATE = 4;
    static final int MASK_SCALE = 8;
    public int[] stepA;
    public int[] stepB;
    static final int MASK_RECOLOR = 2;
    static final int MASK_ALPHA = 2;
    public short[] recolors;
    public short[] retextures;
    public static byte sharedFlag;
    public static CacheEntry sharedModel;

    /**
     * Each value taken from def is multiplied by a fixed constant before storing. The same
     * products are tested in readFrameFormat1/2, so a skipped slot keeps exactly the value those
     * tests inspected.
     */
    ModelFrame(ObjectDefinition def) {
        this.translateX = new int[3];
        this.translateX[0] = def.animationIdB * -554131411;
        this.translateX[1] = def.animationIdC * -589166445;
        this.translateX[2] = def.animationIdD * -41066391;
        this.translateY = new int[3];
        this.translateY[0] = -1666441823 * def.animationIdA;
        this.translateY[1] = 1484285767 * def.animationIdE;
        this.translateY[2] = def.modelHeightOffset * -1119850307;
        this.stepA = new int[2];
        this.stepA[0] = def.animationIdF * 1180157329;
        this.stepA[1] = -111498681 * def.animationIdG;
        this.stepB = new int[2];
        this.stepB[0] = 341819451 * def.animationIdI;
        this.stepB[1] = def.animationIdH * 999165859;
        // recolors and retextures are new arrays filled by System.arraycopy, so writes during
        // frame decoding leave def's arrays untouched. When def has none, the field stays null.
        if (def.recolorTo != null) {
            this.recolors = new short[def.recolorTo.length];
            System.arraycopy(def.recolorTo, 0, this.recolors, 0, this.recolors.length);
        }

        if (null != def.textureTo) {
            this.retextures = new short[def.textureTo.length];
            System.arraycopy(def.textureTo, 0, this.retextures, 0, this.retextures.length);
        }

    }

    /**
     * All three public decoders call FrameDecoder.decodeFrameData with the same def, buffer and 2;
     * they differ only in the last argument.
     */
    public static ModelFrame decodeBaseFrame(ObjectDefinition def, Buffer sub) {
        return FrameDecoder.decodeFrameData(def, sub, 2, 2141429835);
    }

    public static ModelFrame decodeAltFrame(ObjectDefinition def, Buffer sub) {
        return FrameDecoder.decodeFrameData(def, sub, 2, 1394899844);
    }

    public static ModelFrame decodeLegacyFrame(ObjectDefinition def, Buffer sub) {
        return FrameDecoder.decodeFrameData(def, sub, 2, 1968355797);
    }

    static ModelFrame readFrameFormat1(ObjectDefinition def, Buffer sub, int version) {
        ModelFrame frame = new ModelFrame(def);
        int flags = sub.getUByte(1806216747);
        // Bits 1, 2, 4 and 8 of the flag byte select the translate, step, recolor and retexture
        // groups, read in that order; higher bits are ignored. For example, flags 5 reads the
        // translate and recolor groups only.
        int hasTranslate = (flags & 1) != 0 ? 1 : 0;
        int hasRotate = 0 != (flags & 2) ? 1 : 0;
        int hasRecolor = 0 != (flags & 4) ? 1 : 0;
        int hasRetexture = (flags & 8) != 0 ? 1 : 0;

        if (hasTranslate != 0) {
            // Version 0 or 1 reads each value with getShortLEF, and later versions use
            // getSmartOrMinusOne. The version therefore decides the encoding of every value that
            // follows and must match the data.
            if (version <= 1) {
                frame.translateX[0] = sub.getShortLEF((byte) 0);
                frame.translateY[0] = sub.getShortLEF((byte) 0);
            } else {
                frame.translateX[0] = sub.getSmartOrMinusOne(810866575);
                frame.translateY[0] = sub.getSmartOrMinusOne(-1924902540);
            }

            // Slot 1 appears in the stream only if def gives either coordinate of slot 1 a product
            // other than -1. When both are -1, nothing is read and both entries keep the -1 the
            // constructor stored.
            if (-1 != def.animationIdC * -589166445 || -1 != 1484285767 * def.animationIdE) {
                if (version <= 1) {
                    frame.translateX[1] = sub.getShortLEF((byte) 0);
                    frame.translateY[1] = sub.getShortLEF((byte) 0);
                } else {
                    frame.translateX[1] = sub.getSmartOrMinusOne(-1881385240);
                    frame.translateY[1] = sub.getSmartOrMinusOne(-907196582);
                }
            }

            // Slot 2 follows the same rule, using the animationIdD and modelHeightOffset products.
            if (-1 != def.animationIdD * -41066391 || -1 != -1119850307 * def.modelHeightOffset) {
                if (version <= 1) {
                    frame.translateX[2] = sub.getShortLEF((byte) 0);
                    frame.translateY[2] = sub.getShortLEF((byte) 0);
                } else {
                    frame.translateX[2] = sub.getSmartOrMinusOne(-992959236);
                    frame.translateY[2] = sub.getSmartOrMinusOne(-1530645263);
                }
            }
        }

        if (hasRotate != 0) {
            if (version <= 1) {
                frame.stepA[0] = sub.getShortLEF((byte) 0);
                frame.stepB[0] = sub.getShortLEF((byte) 0);
            } else {
                frame.stepA[0] = sub.getSmartOrMinusOne(-1521645049);
                frame.stepB[0] = sub.getSmartOrMinusOne(-122563983);
            }

            // The second step pair is read only when either of def's slot-1 step products is not
            // -1. Otherwise stepA[1] and stepB[1] keep their constructor values.
            if (-1 != -111498681 * def.animationIdG || 999165859 * def.animationIdH != -1) {
                if (version <= 1) {
                    frame.stepA[1] = sub.getShortLEF((byte) 0);
                    frame.stepB[1] = sub.getShortLEF((byte) 0);
                } else {
                    frame.stepA[1] = sub.getSmartOrMinusOne(90382506);
                    frame.stepB[1] = sub.getSmartOrMinusOne(1164818743);
                }
            }
        }

        if (hasRecolor != 0) {
            // One short packs four 4-bit recolor indices. For example, 0xF2F0 gives nibbles 0, 15,
            // 2, 15, so two more shorts are read, into recolors[0] and then recolors[2].
            int value = sub.getShortLEF((byte) 0);
            int[] nibbles = new int[4];
            nibbles[0] = value & 0xf;
            nibbles[1] = value >> 4 & 0xf;
            nibbles[2] = value >> 8 & 0xf;
            nibbles[3] = value >> 12 & 0xf;
            for (int index = 0; index < 4; index++) {
                // A nibble of 15 marks an unused position and consumes no short. Any other nibble
                // indexes recolors directly, so recolors must be non-null and longer than that
                // nibble, or the write throws.
                if (15 != nibbles[index]) frame.recolors[nibbles[index]] = (short) sub.getShortLEF((byte) 0);
            }
        }

        if (hasRetexture != 0) {
            // One byte packs two retexture indices, low nibble first. For example, 0x3F gives 15
            // and 3, so only retextures[3] is read.
            int flags2 = sub.getUByte(776704059);
            int[] nibbles = new int[2];
            nibbles[0] = flags2 & 0xf;
            nibbles[1] = flags2 >> 4 & 0xf;
            for (int index = 0; index < 2; index++) {
                if (15 != nibbles[index]) frame.retextures[nibbles[index]] = (short) sub.getShortLEF((byte) 0);
            }
        }

        return frame;
    }

    /**
     * Performs the same reads in the same order as readFrameFormat1; only the constant arguments
     * passed to the Buffer readers differ.
     */
    static ModelFrame readFrameFormat2(ObjectDefinition def, Buffer sub, int version) {
        ModelFrame frame = new ModelFrame(def);
        int flags = sub.getUByte(1994889857);
        int hasTranslate = (flags & 1) != 0 ? 1 : 0;
        int hasRotate = 0 != (flags & 2) ? 1 : 0;
        int hasRecolor = 0 != (flags & 4) ? 1 : 0;
        int hasRetexture = (flags & 8) != 0 ? 1 : 0;

        if (hasTranslate != 0) {
            if (version <= 1) {
                frame.translateX[0] = sub.getShortLEF((byte) 0);
                frame.translateY[0] = sub.getShortLEF((byte) 0);
            } else {
                frame.translateX[0] = sub.getSmartOrMinusOne(-376806109);
                frame.translateY[0] = sub.getSmartOrMinusOne(-1522976021);
            }

            if (-1 != def.animationIdC * -589166445 || -1 != 1484285767 * def.animationIdE) {
                if (version <= 1) {
                    frame.translateX[1] = sub.getShortLEF((byte) 0);
                    frame.translateY[1] = sub.getShortLEF((byte) 0);
                } else {
                    frame.translateX[1] = sub.getSmartOrMinusOne(-1399377227);
                    frame.translateY[1] = sub.getSmartOrMinusOne(555609758);
                }
            }

            if (-1 != def.animationIdD * -41066391 || -1 != -1119850307 * def.modelHeightOffset) {
                if (version <= 1) {
                    frame.translateX[2] = sub.getShortLEF((byte) 0);
                    frame.translateY[2] = sub.getShortLEF((byte) 0);
                } else {
                    frame.translateX[2] = sub.getSmartOrMinusOne(819051940);
                    frame.translateY[2] = sub.getSmartOrMinusOne(-607660002);
                }
            }
        }

        if (hasRotate != 0) {
            if (version <= 1) {
                frame.stepA[0] = sub.getShortLEF((byte) 0);
                frame.stepB[0] = sub.getShortLEF((byte) 0);
            } else {
                frame.stepA[0] = sub.getSmartOrMinusOne(-1195536280);
                frame.stepB[0] = sub.getSmartOrMinusOne(-14349441);
            }

            if (-1 != -111498681 * def.animationIdG || 999165859 * def.animationIdH != -1) {
                if (version <= 1) {
                    frame.stepA[1] = sub.getShortLEF((byte) 0);
                    frame.stepB[1] = sub.getShortLEF((byte) 0);
                } else {
                    frame.stepA[1] = sub.getSmartOrMinusOne(-1484997357);
                    frame.stepB[1] = sub.getSmartOrMinusOne(-1625563725);
                }
            }
        }

        if (hasRecolor != 0) {
            int value = sub.getShortLEF((byte) 0);
            int[] nibbles = new int[4];
            nibbles[0] = value & 0xf;
            nibbles[1] = value >> 4 & 0xf;
            nibbles[2] = value >> 8 & 0xf;
            nibbles[3] = value >> 12 & 0xf;
            for (int index = 0; index < 4; index++) {
                if (15 != nibbles[index]) frame.recolors[nibbles[index]] = (short) sub.getShortLEF((byte) 0);
            }
        }

        if (hasRetexture != 0) {
            int flags2 = sub.getUByte(952477824);
            int[] nibbles = new int[2];
            nibbles[0] = flags2 & 0xf;
            nibbles[1] = flags2 >> 4 & 0xf;
            for (int index = 0; index < 2; index++) {
                if (15 != nibbles[index]) frame.retextures[nibbles[index]] = (short) sub.getShortLEF((byte) 0);
            }
        }

        return frame;
    }

    /**
     * Loads time into the shared calendar through SessionManager.setCalendarTime, then reads
     * calendar fields 11, 12 and 13. Because it reads shared state, concurrent callers can
     * interfere.
     */
    public static String formatClockTime(long time, int i, byte b) {
        SessionManager.setCalendarTime(time);
        int hours = client.calendar.get(11);
        int minutes = client.calendar.get(12);
        int seconds = client.calendar.get(13);
        // Starting with Integer.toString makes every following + a string concatenation, so each
        // value becomes two digits. For example, 7, 5 and 42 give "07:05:42".
        return Integer.toString(hours / 10) + hours % 10 + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
    }

    /**
     * Walks entityList and empties every bucket whose scaled size exceeds 1, then clears all the
     * InteractionState queues and counters and registers clientNodeCache again.
     */
    static void resetPendingQueue(byte b) {
        for (NamedBucket sub = (NamedBucket) InteractionState.entityList.getFirst(-520956987); null != sub; sub = (NamedBucket) InteractionState.entityList.advanceCursor(1826612890)) {
            if (sub.size * -879766033 > 1) {
                sub.size = 0;
                // The pool key is the endTime of the event linked from entries.head.nextDual. It
                // must be read before clearList empties entries on the next line.
                InteractionState.bufferPool.put(sub, ((ScheduledEvent) sub.entries.head.nextDual).endTime * -9067704772717452935L);
                sub.entries.clearList(2011506683);
            }
        }

        // This cleanup comes after the loop because the loop walks entityList, which clearList
        // empties below.
        InteractionState.groupCount = 0;
        InteractionState.entryCount = 0;
        InteractionState.activeSession.unlinkAll(666275325);
        InteractionState.activeStream.clearAll(-878038031);
        InteractionState.entityList.clearList(1315208520);
        RegisteredEntry.registerEntry(ClientHelper.clientNodeCache, (short) -32768);
    }

    static final void pushHasSingleEntry(ScriptState state, int i) {
        // Pushes 1 when the counter's value is exactly 1, and 0 for any other value.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SettingsHolder.handle.counter.getValue((byte) -61) == 1 ? 1 : 0;
    }

}
