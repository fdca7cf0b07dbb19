/*
 * Holds a definition whose attributes arrive as a byte stream of opcode-tagged records, plus
 * per-tick change steps derived from them. Each loop method reads an unsigned byte opcode, stops
 * at zero, and passes every other opcode to decodeAttribute, which reads that opcode's payload and
 * stores it in fields, with the last record for a field winning. computeShading reads colours,
 * lifetimes, targets, sizes, speeds, spin and rotation set by decoding, so it only gives
 * meaningful steps after a full block has been read. The static helpers use no instance state: a
 * character filter, a script stack push, a table lookup, a list comparator, a per-tick actor
 * update and a message queue helper.
 */
package unnamed;

/*
 * Numeric fields are stored multiplied by fixed constants; every read multiplies
 * by the matching inverse constant to get the real value back.
 */
public class ObjectDefinition {

    /**
     * Filled only by computeShading from maxLifetime and colourFadePercent, and used there as the
     * divisor for the red, green and blue steps.
     */
    public int colourFadeTicks;
    public static final int NEGATIVE_ONE = -1;
    /**
     * Compared against the opcode in both decode switches to pick the record that carries one
     * ignored byte.
     */
    public static final int TWO = 2;
    public boolean limitsEnabled;
    public short maxAngleX;
    int maxBlue;
    public int textureId;
    public int minSpeed;
    public int maxSpeed;
    public int emitterType;
    public int emitterRange;
    public int targetSpeed;
    int speedChangePercent;
    public int minSize;
    public int maxSize;
    public int targetSize;
    int sizeChangePercent;
    int minColour;
    public short minAngleX;
    public boolean fadeColour;
    public int targetColour;
    int colourFadePercent;
    int alphaFadePercent;
    public int drawMode;
    public int minLifetime;
    public int redRange;
    public int minEmitCount;
    public int maxEmitCount;
    public int speedChangeTicks;
    public int[] globalIds;
    public int sizeStep;
    public int rotationRange;
    public int fadeTicks;
    public int minLevel;
    int maxColour;
    public int lowerLimit;
    public int maxLifetime;
    public boolean periodic;
    public static final int ONE = 1;
    public int upperLimit;
    public boolean ignoreGravity;
    /**
     * Opcode value that ends every attribute block in the read loops.
     */
    static final int ZERO = 0;
    public short maxAngleY;
    public int[] generalIds;
    int maxSpin;
    public int spinMode;
    public int minRotation;
    public int blueRange;
    public boolean alphaBlend;
    public boolean depthTest;
    public int spinRange;
    public boolean visibleInWater;
    public boolean hasShadow;
    public int alphaStep;
    public int minRed;
    int maxRed;
    public int maxLevel;
    public int minGreen;
    int maxGreen;
    public int greenRange;
    public int minBlue;
    public boolean levelLimited;
    public int alphaRange;
    public int minAlpha;
    int maxAlpha;
    public int spreadMode;
    int maxRotation;
    public int alphaFadeTicks;
    public int redStep;
    public int greenStep;
    public int blueStep;
    public int[] extraIds;
    public int minSpin;
    public int speedStep;
    public int sizeChangeTicks;
    public boolean lit;
    public int[] localIds;
    public short minAngleY;
    public static int sharedCounter;

    /**
     * Defaults are written directly in stored form, so they must be read back through the same
     * multipliers as values set by decoding. Flags such as fadeColour, lit, depthTest and
     * visibleInWater start true and are only ever cleared by their opcodes.
     */
    ObjectDefinition() {
        try {
            this.emitterType = 0;
            this.targetSpeed = 1378948069;
            this.speedChangePercent = -1343768012;
            this.targetSize = 1482154985;
            this.sizeChangePercent = 1497834500;
            this.fadeColour = true;
            this.colourFadePercent = -1364915484;
            this.alphaFadePercent = 2137893940;
            this.drawMode = 1384697281;
            this.minLevel = -54317010;
            this.maxLevel = -1177904778;
            this.textureId = 0;
            this.limitsEnabled = true;
            this.periodic = true;
            this.lowerLimit = -325434069;
            this.upperLimit = -401797539;
            this.spreadMode = 0;
            this.lit = true;
            this.fadeTicks = -542805505;
            this.minSpin = 0;
            this.maxSpin = 0;
            this.spinMode = 0;
            this.minRotation = 0;
            this.maxRotation = 0;
            this.alphaBlend = false;
            this.depthTest = true;
            this.ignoreGravity = false;
            this.visibleInWater = true;
            this.hasShadow = false;
            this.levelLimited = false;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException is rethrown through ModeKind.wrapException with a short method
            // tag. The throw statement needs the helper to return the throwable it builds.
            throw ModeKind.wrapException(runtimeexception, "nf.<init>(" + ')');
        }
    }

    /**
     * The int parameter is never read. The loop has no exit other than a zero opcode or an
     * exception from the reader.
     */
    void decodeAll(BufferReader buffer, int unused) {
        try {
            for (; ; ) {
                int opcode = buffer.readUnsignedByte(622171790);
                // Zero has no payload, so the reader is left on the byte just after the
                // terminator.
                if (ZERO == opcode) {
                    break;
                }

                this.decodeAttribute(buffer, opcode, 190606635);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.x(" + ')');
        }
    }

    /**
     * Same loop as decodeAll, but without the wrapper, so reader exceptions propagate unchanged.
     */
    void decodeUntilEnd(BufferReader buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(733476447);
            if (ZERO == opcode) {
                break;
            }

            this.decodeAttribute(buffer, opcode, 529505713);
        }
    }

    // Derives the colour channel ranges and the per-tick colour, speed and size steps.
    void computeShading(int i) {
        try {
            // Either decoded level above -2 sets levelLimited. Nothing here clears it, so a true
            // value from an earlier call stays.
            if (this.minLevel * 1303568473 > -2 || 1827202957 * this.maxLevel > -2) {
                this.levelLimited = true;
            }

            // Each channel comes from one byte of the decoded colour word: red from bits 16 to 23,
            // green from 8 to 15, blue from 0 to 7 and alpha from 24 to 31. For 0x80FF4020 this
            // gives alpha 128, red 255, green 64, blue 32. Each range is max minus min.
            this.minRed = (1800334091 * this.minColour >> 16 & 0xff) * -760558887;
            this.maxRed = -190232535 * (-762429523 * this.maxColour >> 16 & 0xff);
            this.redRange = this.maxRed * 1438581395 - this.minRed * -294663933;
            this.minGreen = -1164801779 * (1800334091 * this.minColour >> 8 & 0xff);
            this.maxGreen = (-762429523 * this.maxColour >> 8 & 0xff) * -358550749;
            this.greenRange = 1555217381 * this.maxGreen - 618162891 * this.minGreen;
            this.minBlue = 1241138505 * (this.minColour * 1800334091 & 0xff);
            this.maxBlue = (-762429523 * this.maxColour & 0xff) * -398906377;
            this.blueRange = 960536625 * this.maxBlue - -477961457 * this.minBlue;
            this.minAlpha = (this.minColour * 1800334091 >> 24 & 0xff) * -420094075;
            this.maxAlpha = -1075830781 * (-762429523 * this.maxColour >> 24 & 0xff);
            this.alphaRange = -1650547029 * this.maxAlpha - -698776243 * this.minAlpha;
            // Colour and alpha fading is worked out only when the decoded target colour is
            // nonzero; otherwise every step field keeps its previous value.
            if (this.targetColour * -1179928625 != 0) {
                // Fade length is maxLifetime times percent over 100, using integer division, so
                // lifetime 200 at 25 percent gives 50 ticks.
                this.colourFadeTicks = -1164096979 * (this.maxLifetime * 2018971033 * (986675297 * this.colourFadePercent) / 100);
                this.alphaFadeTicks = 2018971033 * this.maxLifetime * (352187965 * this.alphaFadePercent) / 100 * 61563981;
                if (this.colourFadeTicks * -1793092187 == 0) {
                    this.colourFadeTicks = -1164096979;
                }

                // Each step is the target channel minus the channel midpoint (min plus half the
                // range), shifted left 8 for fixed point and divided by the fade ticks. With
                // target red 255, min 100 and range 50, the midpoint is 125, and (130 << 8) / 50
                // ticks gives 665.
                this.redStep = ((-1179928625 * this.targetColour >> 16 & 0xff) - (-1201203863 * this.minRed + -1046815197 * this.redRange / 2) << 8)
                        / (-1793092187 * this.colourFadeTicks) * -2131723341;
                this.greenStep = 384222397 * (((this.targetColour * -1179928625 >> 8 & 0xff) - (302884783 * this.greenRange / 2 + 267021765 * this.minGreen) << 8)
                        / (this.colourFadeTicks * -1793092187));
                this.blueStep = ((-1179928625 * this.targetColour & 0xff) - (-399917831 * this.minBlue + -898187401 * this.blueRange / 2) << 8) / (this.colourFadeTicks * -1793092187)
                        * 1275626357;
                // Alpha has its own tick count from alphaFadePercent, so it gets the same zero
                // guard before its division.
                if (this.alphaFadeTicks * 1368028293 == 0) {
                    this.alphaFadeTicks = 61563981;
                }

                this.alphaStep = ((-1179928625 * this.targetColour >> 24 & 0xff) - (-348214271 * this.alphaRange / 2 + this.minAlpha * -208715443) << 8) / (this.alphaFadeTicks * 1368028293)
                        * 1635688689;
                // A positive step loses 4 and a zero or negative step gains 4: 665 becomes 661,
                // -300 becomes -296 and 0 becomes 4.
                this.redStep += (this.redStep * 1960618875 > 0 ? -4 : 4) * -2131723341;
                this.greenStep += 384222397 * (this.greenStep * -243771755 > 0 ? -4 : 4);
                this.blueStep += 1275626357 * (1838150877 * this.blueStep > 0 ? -4 : 4);
                this.alphaStep += (this.alphaStep * -116633583 > 0 ? -4 : 4) * 1635688689;
            }

            // A decoded target speed of -1 skips the speed step entirely.
            if (-1 != 534842899 * this.targetSpeed) {
                // Uses the same percent-of-maxLifetime rule as the colour fade. A result of zero
                // is replaced by one tick below.
                this.speedChangeTicks = 2018971033 * this.maxLifetime * (this.speedChangePercent * 967240381) / 100 * -63057857;
                if (0 == -2083119169 * this.speedChangeTicks) {
                    this.speedChangeTicks = -63057857;
                }

                // Step is the target minus the midpoint of min and max speed, divided by the
                // ticks. For min 10, max 30, target 60 and 25 ticks, this is (60 - 20) / 25, which
                // is 1 after truncation.
                this.speedStep = (this.targetSpeed * 534842899 - (-1589815237 * this.minSpeed + (2024351181 * this.maxSpeed - this.minSpeed * -1589815237) / 2)) / (-2083119169 * this.speedChangeTicks)
                        * -1292385575;
            }

            // Mirrors the speed block for size. Sizes were shifted left 14 when decoded, so
            // targets and steps are on that same scale.
            if (-1 != 1138940839 * this.targetSize) {
                this.sizeChangeTicks = -1199423503 * (2018971033 * this.maxLifetime * (this.sizeChangePercent * -328442087) / 100);
                if (0 == 25612561 * this.sizeChangeTicks) {
                    this.sizeChangeTicks = -1199423503;
                }

                this.sizeStep = (this.targetSize * 1138940839 - (1670963407 * this.minSize + (this.maxSize * -472047167 - this.minSize * 1670963407) / 2)) / (this.sizeChangeTicks * 25612561)
                        * -1588291817;
            }

            // Both ranges are max minus min, read from the values set by opcodes 35 and 29.
            this.spinRange = -870054931 * this.maxSpin - this.minSpin * -1574339043;
            this.rotationRange = -1990388815 * this.maxRotation - this.minRotation * -1279923637;
            return;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.u(" + ')');
        }
    }

    void readAttributes(BufferReader buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(1092666573);
            if (ZERO == opcode) {
                break;
            }

            this.decodeAttribute(buffer, opcode, 940427307);
        }
    }

    /**
     * Fills fields for one opcode. The third parameter is never read. Later records overwrite
     * earlier ones, so opcode 31 after opcode 5 replaces both sizes.
     */
    void decodeAttribute(BufferReader buffer, int opcode, int unused) {
        try {
            if (opcode == 1) {
                // Each unsigned short is narrowed to short and then shifted left 3 in short
                // arithmetic, dropping high bits. An input of 4096 becomes 32768 after the shift
                // and is stored as -32768.
                this.minAngleX = (short) buffer.readUnsignedShort((byte) 0);
                this.maxAngleX = (short) buffer.readUnsignedShort((byte) 0);
                this.minAngleY = (short) buffer.readUnsignedShort((byte) 0);
                this.maxAngleY = (short) buffer.readUnsignedShort((byte) 0);
                int shift = 3;
                this.minAngleX <<= shift;
                this.maxAngleX <<= shift;
                this.minAngleY <<= shift;
                this.maxAngleY <<= shift;
            } else if (opcode == TWO) {
                // The byte is read only to keep the stream aligned for the next opcode.
                buffer.readUnsignedByte(1371475518);
            } else if (opcode == 3) {
                this.minSpeed = buffer.readInt((byte) 67) * 557564147;
                this.maxSpeed = buffer.readInt((byte) 38) * -1305981179;
            } else if (opcode == 4) {
                this.emitterType = buffer.readUnsignedByte(1692064314) * -876448413;
                this.emitterRange = buffer.readUnsignedMedium((byte) -79) * 116278173;
            } else if (opcode == 5) {
                // One value sets both sizes after a left shift of 14, so an input of 3 stores
                // 49152 as both minimum and maximum.
                this.minSize = (this.maxSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * -340136383) * -1844717457;
            } else if (opcode == 6) {
                this.minColour = buffer.readInt((byte) -90) * 1094191267;
                this.maxColour = buffer.readInt((byte) 116) * -1004700635;
            } else if (opcode == 7) {
                this.minLifetime = buffer.readUnsignedShort((byte) 0) * -945535387;
                this.maxLifetime = buffer.readUnsignedShort((byte) 0) * 663746217;
            } else if (opcode == 8) {
                this.minEmitCount = buffer.readUnsignedShort((byte) 0) * -1853919791;
                this.maxEmitCount = buffer.readUnsignedShort((byte) 0) * -2086493541;
            } else if (opcode == 9) {
                // A count byte of up to 255 is followed by that many unsigned shorts. The new
                // array replaces any earlier one, and a count of zero leaves an empty array rather
                // than null.
                int count = buffer.readUnsignedByte(1310274824);
                this.generalIds = new int[count];
                for (int index = 0; index < count; index++)
                    this.generalIds[index] = buffer.readUnsignedShort((byte) 0);
            } else if (opcode == 10) {
                int count = buffer.readUnsignedByte(1111007077);
                this.localIds = new int[count];
                for (int index = 0; index < count; index++)
                    this.localIds[index] = buffer.readUnsignedShort((byte) 0);
            } else if (opcode == 12) {
                this.minLevel = buffer.readUnsignedMedium((byte) -29) * -2120325143;
            } else if (opcode == 13) {
                this.maxLevel = buffer.readUnsignedMedium((byte) 68) * 588952389;
            } else if (opcode == 14) {
                this.textureId = buffer.readUnsignedShort((byte) 0) * 269144463;
            } else if (opcode == 15) {
                this.drawMode = buffer.readUnsignedShort((byte) 0) * -1384697281;
            } else if (opcode == 16) {
                // Only a byte of exactly 1 means true; any other value gives false. The same rule
                // applies to periodic.
                this.limitsEnabled = buffer.readUnsignedByte(2081378948) == 1;
                this.lowerLimit = buffer.readUnsignedShort((byte) 0) * 325434069;
                this.upperLimit = buffer.readUnsignedShort((byte) 0) * 401797539;
                this.periodic = buffer.readUnsignedByte(1279240249) == 1;
            } else if (opcode == 17) {
                this.fadeTicks = buffer.readUnsignedShort((byte) 0) * 542805505;
            } else if (opcode == 18) {
                this.targetColour = buffer.readInt((byte) -33) * 1106374447;
            } else if (opcode == 19) {
                this.spreadMode = buffer.readUnsignedByte(892872275) * -2066274481;
            } else if (opcode == 20) {
                this.colourFadePercent = buffer.readUnsignedByte(917297068) * -1989334111;
            } else if (opcode == 21) {
                this.alphaFadePercent = buffer.readUnsignedByte(819476490) * 1524617493;
            } else if (opcode == 22) {
                this.targetSpeed = buffer.readInt((byte) 105) * -1378948069;
            } else if (opcode == 23) {
                this.speedChangePercent = buffer.readUnsignedByte(2057492672) * -142286699;
            } else if (opcode == 24) {
                // Opcodes 24, 26, 30, 32, 33, 34 and 36 carry no payload and only flip a flag.
                this.fadeColour = false;
            } else if (opcode == 25) {
                int count = buffer.readUnsignedByte(995731126);
                this.globalIds = new int[count];
                for (int index = 0; index < count; index++)
                    this.globalIds[index] = buffer.readUnsignedShort((byte) 0);
            } else if (opcode == 26) {
                this.lit = false;
            } else if (opcode == 27) {
                this.targetSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * -1482154985;
            } else if (opcode == 28) {
                this.sizeChangePercent = buffer.readUnsignedByte(655663421) * -1058763479;
            } else if (opcode == 29) {
                // A mode byte of 0 reads one smart value used for both rotation bounds; any other
                // mode reads separate min and max values.
                if (buffer.readUnsignedByte(1717262902) == 0) {
                    this.minRotation = (this.maxRotation = buffer.readSmart(-271418362) * 1072648696) * -500564877;
                } else {
                    this.minRotation = buffer.readSmart(-278724795) * 1575613032;
                    this.maxRotation = buffer.readSmart(2060594708) * 1072648696;
                }
            } else if (opcode == 30) {
                this.alphaBlend = true;
            } else if (opcode == 31) {
                this.minSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * 1701848623;
                this.maxSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * -340136383;
            } else if (opcode == 32) {
                this.depthTest = false;
            } else if (opcode == 33) {
                this.ignoreGravity = true;
            } else if (opcode == 34) {
                this.visibleInWater = false;
            } else if (opcode == 35) {
                // Same two forms as opcode 29, but only the two-value form also reads spinMode.
                // The single-value form leaves spinMode at its previous value.
                if (buffer.readUnsignedByte(922756790) == 0) {
                    this.minSpin = (this.maxSpin = buffer.readSmart(335946909) * -1501766280) * 213644305;
                } else {
                    this.minSpin = buffer.readSmart(-694165087) * 2013861112;
                    this.maxSpin = buffer.readSmart(-314198645) * -1501766280;
                    this.spinMode = buffer.readUnsignedByte(1923096696) * 1160962033;
                }
            } else if (opcode == 36) {
                this.hasShadow = true;
            }
            // Opcode 11, and any value above 36, matches no branch and reads no payload, so the
            // bytes that follow are taken as the next opcode.
            return;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.i(" + ')');
        }
    }

    /**
     * Same terminator loop as decodeUntilEnd, feeding decodeAttribute.
     */
    void readEntries(BufferReader buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(1151792433);
            if (ZERO == opcode) {
                break;
            }

            this.decodeAttribute(buffer, opcode, 1926468533);
        }
    }

    /**
     * Another copy of the zero-terminated loop. Reader exceptions pass through unwrapped.
     */
    void readBlocks(BufferReader buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(1440985527);
            if (ZERO == opcode) {
                break;
            }

            this.decodeAttribute(buffer, opcode, -35717967);
        }
    }

    /**
     * Repeats decodeAttribute's opcode table case for case, with the same payload layouts and
     * multipliers, but without the exception wrapper. An edit to one table leaves the other
     * reading a different layout.
     */
    void decodeOpcode(BufferReader buffer, int opcode) {
        if (opcode == 1) {
            this.minAngleX = (short) buffer.readUnsignedShort((byte) 0);
            this.maxAngleX = (short) buffer.readUnsignedShort((byte) 0);
            this.minAngleY = (short) buffer.readUnsignedShort((byte) 0);
            this.maxAngleY = (short) buffer.readUnsignedShort((byte) 0);
            // The shift is applied after the narrowing cast, so the same short overflow as in
            // decodeAttribute applies.
            int shift = 3;
            this.minAngleX <<= shift;
            this.maxAngleX <<= shift;
            this.minAngleY <<= shift;
            this.maxAngleY <<= shift;
        } else if (opcode == TWO) {
            buffer.readUnsignedByte(1030294646);
        } else if (opcode == 3) {
            this.minSpeed = buffer.readInt((byte) -58) * 557564147;
            this.maxSpeed = buffer.readInt((byte) 55) * -1305981179;
        } else if (opcode == 4) {
            this.emitterType = buffer.readUnsignedByte(2077621189) * -876448413;
            this.emitterRange = buffer.readUnsignedMedium((byte) 30) * 116278173;
        } else if (opcode == 5) {
            this.minSize = (this.maxSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * -340136383) * -1844717457;
        } else if (opcode == 6) {
            this.minColour = buffer.readInt((byte) 72) * 1094191267;
            this.maxColour = buffer.readInt((byte) -22) * -1004700635;
        } else if (opcode == 7) {
            this.minLifetime = buffer.readUnsignedShort((byte) 0) * -945535387;
            this.maxLifetime = buffer.readUnsignedShort((byte) 0) * 663746217;
        } else if (opcode == 8) {
            this.minEmitCount = buffer.readUnsignedShort((byte) 0) * -1853919791;
            this.maxEmitCount = buffer.readUnsignedShort((byte) 0) * -2086493541;
        } else if (opcode == 9) {
            int count = buffer.readUnsignedByte(1245891142);
            this.generalIds = new int[count];
            for (int index = 0; index < count; index++)
                this.generalIds[index] = buffer.readUnsignedShort((byte) 0);
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte(1183679470);
            this.localIds = new int[count];
            for (int index = 0; index < count; index++)
                this.localIds[index] = buffer.readUnsignedShort((byte) 0);
        } else if (opcode == 12) {
            this.minLevel = buffer.readUnsignedMedium((byte) -12) * -2120325143;
        } else if (opcode == 13) {
            this.maxLevel = buffer.readUnsignedMedium((byte) -12) * 588952389;
        } else if (opcode == 14) {
            this.textureId = buffer.readUnsignedShort((byte) 0) * 269144463;
        } else if (opcode == 15) {
            this.drawMode = buffer.readUnsignedShort((byte) 0) * -1384697281;
        } else if (opcode == 16) {
            this.limitsEnabled = buffer.readUnsignedByte(2013239973) == 1;
            this.lowerLimit = buffer.readUnsignedShort((byte) 0) * 325434069;
            this.upperLimit = buffer.readUnsignedShort((byte) 0) * 401797539;
            this.periodic = buffer.readUnsignedByte(1356095210) == 1;
        } else if (opcode == 17) {
            this.fadeTicks = buffer.readUnsignedShort((byte) 0) * 542805505;
        } else if (opcode == 18) {
            this.targetColour = buffer.readInt((byte) -19) * 1106374447;
        } else if (opcode == 19) {
            this.spreadMode = buffer.readUnsignedByte(1272350280) * -2066274481;
        } else if (opcode == 20) {
            this.colourFadePercent = buffer.readUnsignedByte(2145067376) * -1989334111;
        } else if (opcode == 21) {
            this.alphaFadePercent = buffer.readUnsignedByte(684877356) * 1524617493;
        } else if (opcode == 22) {
            this.targetSpeed = buffer.readInt((byte) -32) * -1378948069;
        } else if (opcode == 23) {
            this.speedChangePercent = buffer.readUnsignedByte(1579928762) * -142286699;
        } else if (opcode == 24) {
            this.fadeColour = false;
        } else if (opcode == 25) {
            int count = buffer.readUnsignedByte(1364174274);
            this.globalIds = new int[count];
            for (int index = 0; index < count; index++)
                this.globalIds[index] = buffer.readUnsignedShort((byte) 0);
        } else if (opcode == 26) {
            this.lit = false;
        } else if (opcode == 27) {
            this.targetSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * -1482154985;
        } else if (opcode == 28) {
            this.sizeChangePercent = buffer.readUnsignedByte(1640987754) * -1058763479;
        } else if (opcode == 29) {
            // Mode 0 shares one smart value between both bounds; other modes read two.
            if (buffer.readUnsignedByte(743709143) == 0) {
                this.minRotation = (this.maxRotation = buffer.readSmart(1602076674) * 1072648696) * -500564877;
            } else {
                this.minRotation = buffer.readSmart(1498011508) * 1575613032;
                this.maxRotation = buffer.readSmart(71624800) * 1072648696;
            }
        } else if (opcode == 30) {
            this.alphaBlend = true;
        } else if (opcode == 31) {
            this.minSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * 1701848623;
            this.maxSize = (buffer.readUnsignedShort((byte) 0) << 12 << 2) * -340136383;
        } else if (opcode == 32) {
            this.depthTest = false;
        } else if (opcode == 33) {
            this.ignoreGravity = true;
        } else if (opcode == 34) {
            this.visibleInWater = false;
        } else if (opcode == 35) {
            if (buffer.readUnsignedByte(1763676842) == 0) {
                this.minSpin = (this.maxSpin = buffer.readSmart(1351011085) * -1501766280) * 213644305;
            } else {
                this.minSpin = buffer.readSmart(1697765319) * 2013861112;
                this.maxSpin = buffer.readSmart(-275442555) * -1501766280;
                this.spinMode = buffer.readUnsignedByte(536427108) * 1160962033;
            }
        } else if (opcode == 36)
            this.hasShadow = true;
    }

    /**
     * Returns true for '!' through '/', ':' through '@' except '<', '[' through '_', and every
     * char from '{' up, including all non-ASCII ones. Space, digits and letters give false: '='
     * passes, '<' and 'A' do not, and 'é' passes. The int parameter is unused.
     */
    public static final boolean isAllowedChar(char c, int i) {
        try {
            return c >= '!' && c < '0' || c >= ':' && c <= '@' && '<' != c || c >= '[' && c <= '_' || c >= '{';
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.h(" + ')');
        }
    }

    static final void writeClientState(ScriptState scriptstate, byte unused) {
        try {
            // Each compound add followed by the decode and minus one yields the index of the slot
            // just claimed. From a decoded size of 0, stateValueX goes to index 0 and stateValueY
            // to index 1, leaving Y on top.
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = client.stateValueX;
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = client.stateValueY;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.aub(" + ')');
        }
    }

    public static HwTable getCachedEntry(int key, int unused) {
        try {
            // Only the high bits select the table: key 0x00030005 selects index 3. A negative key
            // shifts to a negative index, and the resulting exception is wrapped.
            return HwTableRegistry.tables[key >> 16];
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.u(" + ')');
        }
    }

    /**
     * The value of i picks the sort key and descending changes only how sentinel values are
     * placed. Any unmatched i falls back to the index difference.
     */
    static int compareByField(ListEntry entry, ListEntry other, int i, boolean descending, short unused) {
        try {
            if (i == 1) {
                int firstValue = 655786711 * entry.world;
                int secondValue = other.world * 655786711;
                if (!descending) {
                    // In ascending order, a world of -1 becomes 2001 so it sorts after real
                    // worlds. In descending order -1 is kept, so those entries give the smallest
                    // difference.
                    if (firstValue == -1)
                        firstValue = 2001;
                    if (-1 == secondValue)
                        secondValue = 2001;
                }
                return firstValue - secondValue;
            }
            if (i == 2)
                return TextComparator.compare(entry.getName((byte) 100), other.getName((byte) 5), GameContext.language, -519310264);
            if (i == 3) {
                // A note of "-" makes entry sort after other in ascending order and before it in
                // descending order. Two "-" notes compare equal.
                if (entry.note.equals("-")) {
                    if (other.note.equals("-"))
                        return 0;
                    return descending ? -1 : 1;
                }
                if (other.note.equals("-"))
                    return descending ? 1 : -1;
                return TextComparator.compare(entry.note, other.note, GameContext.language, -1000407312);
            }
            if (i == 4) {
                // Cases 4 to 7 return 1 when only entry has the property, -1 when only other has
                // it, and 0 otherwise. A true value therefore sorts after a false one.
                return entry.isOnline(286058537) ? other.isOnline(906461740) ? 0 : 1 : other.isOnline(439871127) ? -1 : 0;
            }
            if (i == 5) {
                return entry.isInClan((byte) -25) ? other.isInClan((byte) -64) ? 0 : 1 : other.isInClan((byte) -70) ? -1 : 0;
            }
            if (i == 6) {
                return entry.isInChat((byte) -97) ? other.isInChat((byte) -2) ? 0 : 1 : other.isInChat((byte) 22) ? -1 : 0;
            }
            if (i == 7) {
                return entry.isFriend((byte) -67) ? other.isFriend((byte) 15) ? 0 : 1 : other.isFriend((byte) -12) ? -1 : 0;
            }
            if (i == 8) {
                int firstRank = -91846861 * entry.rank;
                int secondRank = other.rank * -91846861;
                // Descending maps rank 1000 to -1 and ascending maps -1 to 1000, placing those
                // ranks at the far end in both directions.
                if (descending) {
                    if (1000 == firstRank)
                        firstRank = -1;
                    if (1000 == secondRank)
                        secondRank = -1;
                } else {
                    if (firstRank == -1)
                        firstRank = 1000;
                    if (secondRank == -1)
                        secondRank = 1000;
                }
                return firstRank - secondRank;
            }
            return -1513259639 * entry.index - -1513259639 * other.index;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.f(" + ')');
        }
    }

    /**
     * Runs one tick for an actor: movement, then bounds correction, then offset, animation,
     * turning and refresh, and finally a rotation matrix built from pitch, yaw and roll. The byte
     * parameter is unused.
     */
    static final void updateAndRender(Actor actor, boolean immediate, byte unused) {
        try {
            int speed = MovementDefaults.instance.speed;
            int steps = 0;
            // Before the forced move's start cycle the actor moves toward its destination. Until
            // the end cycle, its position is interpolated. Only ordinary movement replaces speed
            // and steps with tracked values.
            if (actor.forceMoveStartCycle * 1373904291 > client.loopCycle) {
                PackedHeader.moveTowardDestination(actor, 1055890306);
            } else if (-327885755 * actor.forceMoveEndCycle >= client.loopCycle) {
                BufferPool.interpolatePosition(actor, (byte) 112);
            } else {
                MovementProcessor.process(actor, immediate, -893891402);
                speed = -662311947 * SpeedTracker.currentSpeed;
                steps = -650528067 * StepTracker.stepCount;
            }
            Bounds hitbox = actor.getTransform().position;
            // A position within 512 of either low edge, or at or beyond (size - 1) * 512 on either
            // axis, triggers a reset. For a width of 104, worldX of 52736 or more is out.
            if ((int) hitbox.worldX < 512 || (int) hitbox.worldZ < 512 || (int) hitbox.worldX >= (client.scene.getWidth((byte) 7) - 1) * 512
                    || (int) hitbox.worldZ >= (client.scene.getLength(-769891835) - 1) * 512) {
                actor.animation.setAnimation(-1, (byte) 0);
                for (int index = 0; index < actor.spotAnimations.length; index++) {
                    actor.spotAnimations[index].id = -1361656477;
                    actor.spotAnimations[index].animation.setAnimation(-1, (byte) 0);
                }
                actor.forceMovement = null;
                actor.forceMoveStartCycle = 0;
                actor.forceMoveEndCycle = 0;
                speed = MovementDefaults.instance.speed;
                steps = 0;
                // Path coordinates are multiplied by 512 and half of 512 is added per unit of
                // size, so pathX 10 with size 1 gives 5376. Height is kept from the current
                // position.
                actor.teleport(actor.pathX[0] * 512 + actor.getSize((byte) 9) * 256, hitbox.x, 512 * actor.pathY[0] + actor.getSize((byte) 1) * 256);
                actor.resetPath(-1436679939);
            }
            // Applies only to ClientState.activeNpc and uses a wider margin: below 6144, or at or
            // beyond (size - 12) * 512. It resets the actor the same way as the block above.
            if (ClientState.activeNpc == actor && ((int) hitbox.worldX < 6144 || (int) hitbox.worldZ < 6144
                    || (int) hitbox.worldX >= (client.scene.getWidth((byte) 7) - 12) * 512
                    || (int) hitbox.worldZ >= (client.scene.getLength(-6544022) - 12) * 512)) {
                actor.animation.setAnimation(-1, (byte) 0);
                for (int index = 0; index < actor.spotAnimations.length; index++) {
                    actor.spotAnimations[index].id = -1361656477;
                    actor.spotAnimations[index].animation.setAnimation(-1, (byte) 0);
                }
                // With both cycles zeroed, the forced-move branch tests at the top read zero on
                // later ticks until new cycles are set.
                actor.forceMovement = null;
                actor.forceMoveStartCycle = 0;
                actor.forceMoveEndCycle = 0;
                speed = MovementDefaults.instance.speed;
                steps = 0;
                actor.teleport(512 * actor.pathX[0] + actor.getSize((byte) 112) * 256, hitbox.x, 512 * actor.pathY[0] + actor.getSize((byte) 75) * 256);
                actor.resetPath(-1436679939);
            }
            // The offset is computed before GameContext.updateActor runs. It is passed to the
            // animator together with the speed and steps chosen above, or the defaults after a
            // reset.
            int offset = ActorOffsets.computeOffset(actor, -1483700652);
            GameContext.updateActor(actor, -481559202);
            ActorAnimator.animate(actor, speed, steps, offset, (byte) -74);
            ActorTurner.turn(actor, speed, 717743163);
            ClientUtils.refreshActor(actor, (byte) -81);
            // The matrix comes from Matrix4.obtain and goes back through release once setRotation
            // has been given it. Each angle is converted with AngleMath.radians first.
            Matrix4 matrix = Matrix4.obtain();
            matrix.rotate(AngleMath.radians(actor.pitch.getAngle(-1588109495)), AngleMath.radians(actor.yaw.getAngle(-1588109495)), AngleMath.radians(actor.roll.getAngle(-1588109495)));
            actor.setRotation(matrix);
            matrix.release();
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.hs(" + ')');
        }
    }

    /**
     * The third parameter is unused. Message type 1 is requested with the given id, flags are set
     * to 256, and the argument is stored through its multiplier.
     */
    static void queueMessage(int messageId, int argument, int unused) {
        try {
            QueuedMessage message = MessageQueue.obtain(1, messageId);
            message.setFlags((short) 256);
            message.argument = argument * 1884626057;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "nf.ad(" + ')');
        }
    }
}
