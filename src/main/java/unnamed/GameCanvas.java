package unnamed;

import java.awt.Canvas;

/**
 * Model definition decoded from an opcode stream; builds renderer models from it and caches them.
 * Numeric fields are stored multiplied by a constant and read back multiplied by its inverse.
 */
public class GameCanvas implements Persistable {

    static final int DEFAULT_FLAGS = 8224;
    /**
     * Supplies the archive that models and readiness checks come from, the cache that built models
     * are stored in, and the render option passed to createModel. Every cache get and put in this
     * class synchronizes on loader.cache itself.
     */
    final ModelStore loader;
    /**
     * False from the constructor and set to true only by opcode 10, which carries no payload
     * bytes.
     */
    public boolean interactive;
    /**
     * Null until opcode 44 builds it; after that it holds one entry per bit up to the highest set
     * bit of the mask that was read.
     */
    byte[] maportionA;
    /**
     * The constructor sets it to 0. Opcodes 9, 15 and 16 set it to 3. getModelInternal allows
     * texturing only when it is nonzero, while the rotated wrappers test for exactly 3.
     */
    byte shapeType;
    /**
     * Set by opcode 2 from a smart-encoded integer and stored in the same multiplied form as the
     * other numeric fields.
     */
    public int sizeY;
    /**
     * Final, so it is fixed at construction. Its decoded value forms the low bits of the model
     * cache key.
     */
    final int locId;
    /**
     * Set by opcodes 9, 15 and 16, and decoded with -1062543709 only when it is passed to deform.
     */
    int shapeParam;
    /**
     * Null until opcode 45 builds it, using the same set-bit numbering as maportionA.
     */
    byte[] maportionB;
    /**
     * Archive id of the model. When it decodes to -1, the readiness checks report ready without
     * asking the archive.
     */
    int modelId;

    /**
     * Puts every numeric field into its encoded default before any stream is read. locId is
     * multiplied on entry, and loader is kept as given. The recolour arrays and index maps stay
     * null until their opcodes appear.
     */
    GameCanvas(int locId, ModelStore loader) {
        try {
            this.sizeY = -1988736077;
            flatShadowHeight = -1551126912;
            scaleY = -923395456;
            worldRotation = 0;
            ambientLight = 0;
            shadowRadius = 0;
            interactive = false;
            shapeType = 0;
            shapeParam = 173554421;
            this.locId = locId * -2074901307;
            this.loader = loader;
        } catch (RuntimeException e) {
            // Any runtime exception is rethrown as the result of ErrorReporter.wrap, tagged with a
            // short method label; the other wrapped methods below follow the same pattern.
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.<init>(").append(')').toString());
        }
    }

    /**
     * Plain request for the model: texturing is off and the extra Y rotation is 0, so only the
     * decoded scale and worldRotation change the result. rPad is forwarded, while rPadi is not
     * passed on.
     */
    public final Model getModel(AbstractRenderer2 softwareRenderer, int flags, WorldDefinition sessionData1, byte rPad, byte rPadi) {
        try {
            // Every Animation and offset argument is 0 or null, so getModelInternal skips both the
            // deform branch and the dynamic-offset branch.
            return this.getModelInternal(softwareRenderer, flags, false, (Animation)null, (Animation)null, 0, 0, 0, 0, 0, 0, 0, sessionData1, rPad, 1170028131);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.s(").append(')').toString());
        }
    }

    @Override
    public void release() {
    }

    /**
     * Colours to replace. Each entry recolourFrom[i] pairs with recolourTo[i]; opcode 40 creates
     * both arrays together with the same length.
     */
    short[] recolourFrom;
    /**
     * Source values that getModelInternal passes to retexture, paired by index with
     * samePlaneRecolourTo; opcode 41 creates both arrays.
     */
    short[] samePlaneRecolourFrom;
    short[] recolourTo;
    short[] samePlaneRecolourTo;
    /**
     * Scale used for both the X and Z axes in getModelInternal. A decoded value other than 128
     * triggers scaling.
     */
    int flatShadowHeight;
    /**
     * Scale for the Y axis. A decoded value other than 128 adds flag bit 1 and triggers scaling.
     */
    int scaleY;
    /**
     * Only the decoded values 90, 180 and 270 add to the Y rotation. Any other nonzero value still
     * sets flag bits 0 and 2 but adds no rotation.
     */
    int worldRotation;
    /**
     * Passed to createModel after its decoded value is offset by 64.
     */
    int ambientLight;
    /**
     * Passed to createModel after its decoded value is offset by 850.
     */
    int shadowRadius;
    public static Canvas canvas;

    /**
     * Builds the returned model in three stages. First it derives modelFlags from the caller's
     * flags, the session flags and this definition's transforms. Next it fetches, or rebuilds and
     * caches, a base model for this locId and renderer type. Last it derives retval from that base
     * and applies scale, Y rotation and either a deform or dynamic rotations and a translation. It
     * returns null only when the archive has no model data yet; rPadi is not read.
     */
    final Model getModelInternal(AbstractRenderer2 softwareRenderer, int flags, boolean isTextured, Animation textureAnimation1, Animation textureAnimation2, int lightX, int lightY, int lightZ, int m1xsm, int dynamicZ, int dynamicX, int dynamicY, WorldDefinition sessionData1, byte rPad, int rPadi) {
        try {
            int modelFlags = flags;
            // Texturing is turned off for any definition whose shapeType is still 0, whatever the
            // caller asked for.
            isTextured &= shapeType != 0;
            if (null != sessionData1) {
                // Session flags are ORed in before the cache check, so a session that needs more
                // flags can force a rebuild.
                modelFlags |= sessionData1.getFlags((short)979);
            }
            // Sets bit 1. Example: a decoded scaleY of 256 sets this bit and later scales Y by
            // 256, with X and Z taken from flatShadowHeight.
            if (128 != scaleY * 655558173)
                modelFlags |= 2;
            // Sets bits 0 and 2 when X/Z scaling, a definition rotation or a caller rotation will
            // be applied to retval.
            if (128 != flatShadowHeight * -1873087243 || -1390118395 * worldRotation != 0 || m1xsm != 0)
                modelFlags |= 5;
            // Sets bits 0, 1 and 2 for texturing, which covers both the deform path and the
            // dynamic-offset path.
            if (isTextured)
                modelFlags |= 7;

            Model cached;
            // The lock covers only the lookup. The build below runs outside it, so two callers
            // asking for the same key can each build a model, and the later put is the one that
            // stays.
            synchronized (loader.cache) {
                // The key ORs the decoded locId with the decoded renderer type shifted left by 29.
                // The same definition therefore gets separate entries per renderer type,
                // distinguished in bits 29 and up.
                cached = (Model) loader.cache.get(locId * 1376868877 | 1892764597 * softwareRenderer.rendererType << 29);
            }

            // The model is rebuilt when there is no cached model, or when checkFlags reports a
            // nonzero result for the cached model's flags against the ones needed now.
            if (null == cached || softwareRenderer.checkFlags(cached.getFlags(), modelFlags) != 0) {
                if (cached != null)
                    modelFlags = softwareRenderer.combineFlags(modelFlags, cached.getFlags());

                // Bits 14 and 15 go only into the flags passed to createModel. They are not kept
                // in modelFlags, which is what updateFlags and tryCloneEOC receive.
                int loadFlags = modelFlags;
                if (recolourFrom != null)
                    loadFlags |= 16384;
                if (samePlaneRecolourFrom != null)
                    loadFlags |= 32768;

                // If the archive cannot supply the data yet, the method returns null and caches
                // nothing; isModelReady answers the same question ahead of time.
                ModelData loadedCache = ModelData.load(loader.archive, 1235708845 * modelId, 0);
                if (null == loadedCache) {
                    return null;
                }
                // Data whose visibleInEOC field is below 13 is upgraded before it reaches the
                // renderer.
                if (loadedCache.visibleInEOC < 13) {
                    loadedCache.upgrade(2);
                }
                // Builds the base model with the decoded lighting values. Example: a decoded
                // ambientLight of 10 and shadowRadius of 20 pass 74 and 870.
                cached = softwareRenderer.createModel(loadedCache, loadFlags, loader.renderOption * 1585879461, 64 + ambientLight * -1236188383, 1787770099 * shadowRadius + 850);
                // Indexes recolourTo with the same i, which relies on opcode 40 having created
                // both arrays with one length.
                if (recolourFrom != null) {
                    for (int i = 0; i < this.recolourFrom.length; ++i) {
                        cached.recolour(recolourFrom[i], recolourTo[i]);
                    }
                }
                if (samePlaneRecolourFrom != null) {
                    for (int i = 0; i < samePlaneRecolourFrom.length; ++i) {
                        cached.retexture(samePlaneRecolourFrom[i], samePlaneRecolourTo[i]);
                    }
                }
                // Stores the merged modelFlags on the base model so that later checkFlags calls
                // compare against them.
                cached.updateFlags(modelFlags);
                synchronized (loader.cache) {
                    // Uses the same key expression as the lookup; changing one side without the
                    // other makes every request miss the cache.
                    loader.cache.put(cached, 1376868877 * locId | softwareRenderer.rendererType * 1892764597 << 29);
                }
            }

            // Every transform below is applied to retval, the model returned by tryCloneEOC for
            // rPad and modelFlags.
            Model retval = cached.tryCloneEOC(rPad, modelFlags, true);
            if (null != sessionData1) {
                // The session receives the returned model before any scale or rotation is applied.
                sessionData1.submitLC(retval, 0, -985177081);
            }
            // X and Z share flatShadowHeight, and Y uses scaleY.
            if (128 != -1873087243 * flatShadowHeight || 655558173 * scaleY != 128) {
                retval.scale(-1873087243 * flatShadowHeight, scaleY * 655558173, -1873087243 * flatShadowHeight);
            }
            // Rotation is in quarter turns of 4096 units
            if (-1390118395 * worldRotation != 0) {
                // Definition rotation is added to the caller's m1xsm before masking. Example: 270
                // with m1xsm 14000 gives 26288, and 26288 & 16383 is 9904.
                if (90 == worldRotation * -1390118395) {
                    m1xsm += 4096;
                }
                if (worldRotation * -1390118395 == 180) {
                    m1xsm += 8192;
                }
                if (270 == -1390118395 * worldRotation) {
                    m1xsm += 12288;
                }
            }
            if (m1xsm != 0) {
                // The mask keeps the angle in 0 to 16383, so values past a full turn wrap and
                // negative inputs become positive.
                retval.rotateY(m1xsm & 16383);
            }

            // A deform, when textureAnimation1 is given, replaces the dynamic rotations and
            // translation; the two paths never both run.
            if (isTextured) {
                if (textureAnimation1 != null) {
                    // shapeType and the decoded shapeParam set by opcodes 9, 15 or 16 go to deform
                    // together with both animations and the three light values.
                    retval.deform(shapeType, shapeParam * -1062543709, textureAnimation1, textureAnimation2, lightX, lightY, lightZ);
                } else {
                    // Applied in a fixed order: rotateX by dynamicZ, then rotateZ by dynamicX,
                    // then a Y translation by dynamicY. Each step is skipped when its value is 0.
                    if (0 != dynamicZ) {
                        retval.rotateX(dynamicZ);
                    }
                    if (dynamicX != 0) {
                        retval.rotateZ(dynamicX);
                    }
                    if (dynamicY != 0) {
                        retval.translate(0, dynamicY, 0);
                    }
                }
            }
            // The returned model ends with the caller's original flags, not the merged modelFlags
            // kept on the cached base.
            retval.updateFlags(flags);
            return retval;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.t(").append(')').toString());
        }
    }

    @Override
    public void readValues(BufferReader stream) {
        // Reads until an opcode of 0. A stream that ends without that terminator makes the loop
        // read past its data, with whatever BufferReader does there.
        for (;;) {
            int opcode = stream.readUnsignedByte(529312636);
            if (0 == opcode)
                return;
            // The third argument is not read by readOpcodeWithArg.
            this.readOpcodeWithArg(stream, opcode, 370125854);
        }
    }

    @Override
    public void decode(BufferReader stream) {
        // Same loop as readValues, with only a different argument to readUnsignedByte.
        for (;;) {
            int opcode = stream.readUnsignedByte(1480933821);
            if (0 == opcode)
                return;
            this.readOpcodeWithArg(stream, opcode, 370125854);
        }
    }

    /**
     * Maps each opcode to the field it sets, exactly as readOpcodeWithArg does but without the
     * exception wrapper. Opcode values that are not listed change nothing and consume no bytes.
     */
    void readOpcodeB(BufferReader stream, int opcode) {
        if (1 == opcode) {
            // Opcodes 1 and 2 read smart-encoded integers; every other numeric opcode reads a
            // fixed-width unsigned byte, unsigned short or int.
            this.modelId = stream.smartReadInt(857226560) * 347156517;
        } else if (opcode == 2) {
            this.sizeY = stream.smartReadInt(296198202) * 1988736077;
        } else if (4 == opcode) {
            this.flatShadowHeight = stream.readUnsignedShort((byte) 0) * -951642275;
        } else if (opcode == 5) {
            this.scaleY = stream.readUnsignedShort((byte) 0) * 1032973365;
        } else if (6 == opcode) {
            this.worldRotation = stream.readUnsignedShort((byte) 0) * -133086515;
        } else if (7 == opcode) {
            this.ambientLight = stream.readUnsignedByte(1123296188) * 68419809;
        } else if (8 == opcode) {
            this.shadowRadius = stream.readUnsignedByte(1269035026) * -1310129093;
        } else if (10 == opcode) {
            // Opcode 10 is a flag with no payload.
            interactive = true;
        } else if (9 == opcode) {
            // Opcode 9 selects shape type 3 with a fixed parameter, while 15 and 16 read the
            // parameter from the stream.
            this.shapeType = 3;
            this.shapeParam = -1382416032;
        } else if (15 == opcode) {
            this.shapeType = 3;
            this.shapeParam = stream.readUnsignedShort((byte) 0) * -173554421;
        } else if (16 == opcode) {
            this.shapeType = 3;
            // Opcode 16 reads a full int, whereas opcode 15 reads only an unsigned short.
            this.shapeParam = stream.readInt((byte) 7) * -173554421;
        } else if (opcode == 40) {
            // The count is an unsigned byte, so 0 to 255 pairs. A count of 0 leaves empty arrays
            // rather than null, so the build path still sets load bit 14 and runs an empty loop.
            int count = stream.readUnsignedByte(814562484);
            this.recolourFrom = new short[count];
            this.recolourTo = new short[count];
            for (int index = 0; index < count; ++index) {
                // The casts to short turn values above 32767 into negatives. A repeated opcode 40
                // replaces both arrays.
                this.recolourFrom[index] = (short) stream.readUnsignedShort((byte) 0);
                this.recolourTo[index] = (short) stream.readUnsignedShort((byte) 0);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte(1091958617);
            this.samePlaneRecolourFrom = new short[count];
            this.samePlaneRecolourTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.samePlaneRecolourFrom[index] = (short) stream.readUnsignedShort((byte) 0);
                this.samePlaneRecolourTo[index] = (short) stream.readUnsignedShort((byte) 0);
            }
        } else if (44 == opcode) {
            // Opcode 44 reads a 16-bit mask and turns it into an index map.
            int mask = stream.readUnsignedShort((byte) 0);
            int length = 0;
            // length becomes the position of the highest set bit plus one. Example: mask 11
            // (binary 1011) gives length 4, and mask 0 gives an empty array.
            for (int bits = mask; bits > 0; bits >>= 1) {
                ++length;
            }

            // Each set bit maps to its index among the set bits, clear bits map to -1
            this.maportionA = new byte[length];
            byte next = 0;

            for (int bit = 0; bit < length; ++bit) {
                // Continuing the example, bits 0, 1 and 3 are set, so the map becomes 0, 1, -1, 2.
                if ((mask & 1 << bit) > 0) {
                    this.maportionA[bit] = next;
                    ++next;
                } else {
                    this.maportionA[bit] = -1;
                }
            }
        } else if (opcode == 45) {
            // Opcode 45 does the same as 44 but fills maportionB.
            int mask = stream.readUnsignedShort((byte) 0);
            int length = 0;
            for (int bits = mask; bits > 0; bits >>= 1) {
                ++length;
            }

            this.maportionB = new byte[length];
            byte next = 0;

            for (int bit = 0; bit < length; ++bit) {
                if ((mask & 1 << bit) > 0) {
                    this.maportionB[bit] = next;
                    ++next;
                } else {
                    this.maportionB[bit] = -1;
                }
            }
        }

    }

    /**
     * Same opcode mapping and payload widths as readOpcodeB, also without the exception wrapper.
     */
    void readOpcodeA(BufferReader stream, int opcode) {
        if (1 == opcode) {
            this.modelId = stream.smartReadInt(-2075038266) * 347156517;
        } else if (opcode == 2) {
            this.sizeY = stream.smartReadInt(-172909201) * 1988736077;
        } else if (4 == opcode) {
            this.flatShadowHeight = stream.readUnsignedShort((byte) 0) * -951642275;
        } else if (opcode == 5) {
            this.scaleY = stream.readUnsignedShort((byte) 0) * 1032973365;
        } else if (6 == opcode) {
            this.worldRotation = stream.readUnsignedShort((byte) 0) * -133086515;
        } else if (7 == opcode) {
            this.ambientLight = stream.readUnsignedByte(745736808) * 68419809;
        } else if (8 == opcode) {
            this.shadowRadius = stream.readUnsignedByte(589743584) * -1310129093;
        } else if (10 == opcode) {
            interactive = true;
        } else if (9 == opcode) {
            this.shapeType = 3;
            this.shapeParam = -1382416032;
        } else if (15 == opcode) {
            this.shapeType = 3;
            this.shapeParam = stream.readUnsignedShort((byte) 0) * -173554421;
        } else if (16 == opcode) {
            this.shapeType = 3;
            this.shapeParam = stream.readInt((byte) 20) * -173554421;
        } else if (opcode == 40) {
            int count = stream.readUnsignedByte(900159834);
            this.recolourFrom = new short[count];
            this.recolourTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.recolourFrom[index] = (short) stream.readUnsignedShort((byte) 0);
                this.recolourTo[index] = (short) stream.readUnsignedShort((byte) 0);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte(406257362);
            this.samePlaneRecolourFrom = new short[count];
            this.samePlaneRecolourTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.samePlaneRecolourFrom[index] = (short) stream.readUnsignedShort((byte) 0);
                this.samePlaneRecolourTo[index] = (short) stream.readUnsignedShort((byte) 0);
            }
        } else if (44 == opcode) {
            int mask = stream.readUnsignedShort((byte) 0);
            int length = 0;
            for (int bits = mask; bits > 0; bits >>= 1) {
                ++length;
            }

            this.maportionA = new byte[length];
            byte next = 0;

            for (int bit = 0; bit < length; ++bit) {
                if ((mask & 1 << bit) > 0) {
                    this.maportionA[bit] = next;
                    ++next;
                } else {
                    this.maportionA[bit] = -1;
                }
            }
        } else if (opcode == 45) {
            int mask = stream.readUnsignedShort((byte) 0);
            int length = 0;
            for (int bits = mask; bits > 0; bits >>= 1) {
                ++length;
            }

            this.maportionB = new byte[length];
            byte next = 0;

            for (int bit = 0; bit < length; ++bit) {
                if ((mask & 1 << bit) > 0) {
                    this.maportionB[bit] = next;
                    ++next;
                } else {
                    this.maportionB[bit] = -1;
                }
            }
        }

    }

    /**
     * Handles the opcodes called from the three read loops: 1, 2 and 4 to 10 set single fields, 15
     * and 16 set shape settings, 40 and 41 fill recolour pairs, and 44 and 45 build index maps.
     * Any other value leaves the stream position unchanged.
     */
    void readOpcodeWithArg(BufferReader stream, int opcode, int unused) {
        try {
            if (1 == opcode) {
                this.modelId = stream.smartReadInt(-105072515) * 347156517;
            } else if (opcode == 2) {
                this.sizeY = stream.smartReadInt(177693008) * 1988736077;
            } else if (4 == opcode) {
                this.flatShadowHeight = stream.readUnsignedShort((byte) 0) * -951642275;
            } else if (opcode == 5) {
                this.scaleY = stream.readUnsignedShort((byte) 0) * 1032973365;
            } else if (6 == opcode) {
                this.worldRotation = stream.readUnsignedShort((byte) 0) * -133086515;
            } else if (7 == opcode) {
                this.ambientLight = stream.readUnsignedByte(1383025547) * 68419809;
            } else if (8 == opcode) {
                this.shadowRadius = stream.readUnsignedByte(1149758992) * -1310129093;
            } else if (10 == opcode) {
                interactive = true;
            } else if (9 == opcode) {
                this.shapeType = 3;
                this.shapeParam = -1382416032;
            } else if (15 == opcode) {
                this.shapeType = 3;
                this.shapeParam = stream.readUnsignedShort((byte) 0) * -173554421;
            } else if (16 == opcode) {
                this.shapeType = 3;
                // Here the shape parameter is a four-byte int, multiplied into its stored form.
                this.shapeParam = stream.readInt((byte) 29) * -173554421;
            } else if (opcode == 40) {
                int count = stream.readUnsignedByte(1623245020);
                this.recolourFrom = new short[count];
                this.recolourTo = new short[count];
                for (int index = 0; index < count; ++index) {
                    this.recolourFrom[index] = (short) stream.readUnsignedShort((byte) 0);
                    this.recolourTo[index] = (short) stream.readUnsignedShort((byte) 0);
                }
            } else if (41 == opcode) {
                int count = stream.readUnsignedByte(2049036268);
                this.samePlaneRecolourFrom = new short[count];
                this.samePlaneRecolourTo = new short[count];
                for (int index = 0; index < count; ++index) {
                    this.samePlaneRecolourFrom[index] = (short) stream.readUnsignedShort((byte) 0);
                    this.samePlaneRecolourTo[index] = (short) stream.readUnsignedShort((byte) 0);
                }
            } else if (44 == opcode) {
                // The mask is an unsigned short, so length is at most 16 and next never goes above
                // 16.
                int mask = stream.readUnsignedShort((byte) 0);
                int length = 0;
                for (int bits = mask; bits > 0; bits >>= 1) {
                    ++length;
                }

                this.maportionA = new byte[length];
                byte next = 0;

                for (int bit = 0; bit < length; ++bit) {
                    // 1 << bit stays within the mask's 16 bits because bit stays below length.
                    if ((mask & 1 << bit) > 0) {
                        this.maportionA[bit] = next;
                        ++next;
                    } else {
                        this.maportionA[bit] = -1;
                    }
                }
            } else if (opcode == 45) {
                int mask = stream.readUnsignedShort((byte) 0);
                int length = 0;
                for (int bits = mask; bits > 0; bits >>= 1) {
                    ++length;
                }

                this.maportionB = new byte[length];
                byte next = 0;

                for (int bit = 0; bit < length; ++bit) {
                    if ((mask & 1 << bit) > 0) {
                        this.maportionB[bit] = next;
                        ++next;
                    } else {
                        this.maportionB[bit] = -1;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.g(").append(')').toString());
        }

    }

    @Override
    public void postDecode(int rPad) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.i(").append(')').toString());
        }
    }

    @Override
    public void readFrom(BufferReader stream, byte rawRenderState) {
        try {
            for (;;) {
                int opcode = stream.readUnsignedByte(610190249);

                if (0 == opcode)
                    return;
                this.readOpcodeWithArg(stream, opcode, 370125854);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.x(").append(')').toString());
        }

    }

    /**
     * True when there is no model to load. Otherwise it asks the archive about entry modelId with
     * second argument 0, the same pair that ModelData.load uses in the build path.
     */
    public final boolean isModelReady() {
        if (this.modelId * 1235708845 == -1)
            return true;
        return this.loader.archive.isFileReady(this.modelId * 1235708845, 0, 1475104166);
    }

    /**
     * Same readiness check as isModelReady, with exceptions wrapped.
     */
    public final boolean isModelCachedWithArg(int unused) {
        try {
            if (this.modelId * 1235708845 == -1)
                return true;
            return this.loader.archive.isFileReady(this.modelId * 1235708845, 0, 1967694191);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.y(").append(')').toString());
        }
    }

    /**
     * Same readiness check as isModelReady.
     */
    public final boolean isModelReadyFlag() {
        if (this.modelId * 1235708845 == -1)
            return true;
        return this.loader.archive.isFileReady(this.modelId * 1235708845, 0, 1118442181);
    }

    /**
     * Same readiness check as isModelReady.
     */
    public final boolean isModelReadyAlt() {
        if (this.modelId * 1235708845 == -1)
            return true;
        return this.loader.archive.isFileReady(this.modelId * 1235708845, 0, 2010746990);
    }

    /**
     * For shape type 3, forwards the dynamic values with texturing on. Because the animations are
     * null, getModelInternal applies the rotations and translation. For any other shape type, the
     * dynamic values are dropped.
     */
    public final Model getModelRotated(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, int dynamicZ, int dynamicX, int dynamicY, WorldDefinition sessionData1, byte rPad, byte rPadi) {
        try {
            if (this.shapeType != 3) {
                // Texturing is off, so dynamicZ, dynamicX and dynamicY would be ignored anyway;
                // they are passed as 0.
                return this.getModelInternal(softwareRenderer, flags, false,
                        (Animation) null, (Animation) null, 0,
                        0, 0, m1xsm,
                        0, 0,
                        0, sessionData1,
                        rPad, -2076720095);
            } else {
                return this.getModelInternal(softwareRenderer, flags, true,
                        (Animation) null, (Animation) null, 0,
                        0, 0, m1xsm,
                        dynamicZ, dynamicX,
                        dynamicY, sessionData1,
                        rPad, 706353558);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.j(").append(')').toString());
        }
    }

    /**
     * Same shape-type split as getModelRotated, without exception wrapping.
     */
    public final Model getModelVariant(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, int dynamicZ, int dynamicX, int dynamicY, WorldDefinition sessionData1, byte rPad) {
        if (this.shapeType != 3) {
            return this.getModelInternal(softwareRenderer, flags, false, (Animation)null, (Animation)null, 0, 0, 0, m1xsm, 0, 0, 0, sessionData1, rPad, -2031444764);
        } else {
            return this.getModelInternal(softwareRenderer, flags, true, (Animation)null, (Animation)null, 0, 0, 0, m1xsm, dynamicZ, dynamicX, dynamicY, sessionData1, rPad, -571851520);
        }
    }

    /**
     * Same shape-type split as getModelRotated, without exception wrapping.
     */
    public final Model getModelAlt(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, int dynamicZ, int dynamicX, int dynamicY, WorldDefinition sessionData1, byte rPad) {
        if (this.shapeType != 3) {
            return this.getModelInternal(softwareRenderer, flags, false, (Animation)null, (Animation)null, 0, 0, 0, m1xsm, 0, 0, 0, sessionData1, rPad, 1167546353);
        } else {
            return this.getModelInternal(softwareRenderer, flags, true, (Animation)null, (Animation)null, 0, 0, 0, m1xsm, dynamicZ, dynamicX, dynamicY, sessionData1, rPad, 1474752051);
        }
    }

    /**
     * Asks for texturing with both animations. getModelInternal still turns texturing off when
     * shapeType is 0, and the deform runs only if textureAnimation1 is non-null.
     */
    public final Model getAnimatedModel(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, Animation textureAnimation1, Animation textureAnimation2, int lightX, int lightY, int lightZ, WorldDefinition sessionData1, byte rPad, int rPadi) {
        try {
            // The dynamic values are 0, so with a null textureAnimation1 the result differs from a
            // plain request only in its flags.
            return this.getModelInternal(softwareRenderer, flags, true,
                    textureAnimation1, textureAnimation2, lightX,
                    lightY, lightZ, m1xsm,
                    0, 0,
                    0, sessionData1,
                    rPad, 529619654);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.z(").append(')').toString());
        }
    }

    /**
     * Same call as getAnimatedModel, without exception wrapping.
     */
    public final Model getModelAnimatedAlt(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, Animation textureAnimation1, Animation textureAnimation2, int lightX, int lightY, int lightZ, WorldDefinition sessionData1, byte rPad) {
        return this.getModelInternal(softwareRenderer, flags, true,
                textureAnimation1, textureAnimation2, lightX,
                lightY, lightZ, m1xsm,
                0, 0,
                0, sessionData1,
                rPad, -1205652299);
    }

    /**
     * Same call as getAnimatedModel, without exception wrapping.
     */
    public final Model getModelAnimated(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, Animation textureAnimation1, Animation textureAnimation2, int lightX, int lightY, int lightZ, WorldDefinition sessionData1, byte rPad) {
        return this.getModelInternal(softwareRenderer, flags, true,
                textureAnimation1, textureAnimation2, lightX,
                lightY, lightZ, m1xsm,
                0, 0,
                0, sessionData1,
                rPad, -684459915);
    }

    /**
     * Same shape-type split as getModelRotated.
     */
    public final Model getModelWithOffset(AbstractRenderer2 softwareRenderer, int flags, int m1xsm, int dynamicZ, int dynamicX, int dynamicY, WorldDefinition sessionData1, byte rPad) {
        if (this.shapeType != 3) {
            return this.getModelInternal(softwareRenderer, flags, false, null, null, 0, 0, 0,
                    m1xsm, 0, 0, 0, sessionData1, rPad, -1532136124);
        } else {
            return this.getModelInternal(softwareRenderer, flags, true, null, null, 0, 0, 0,
                    m1xsm, dynamicZ, dynamicX, dynamicY, sessionData1, rPad, 1640412874);
        }
    }

    /**
     * Runs the same flag, cache, build and transform steps as getModelInternal, line for line, but
     * without the exception wrapper. A change to the cache key or flag bits has to be made in each
     * copy.
     */
    final Model getModelOther(AbstractRenderer2 softwareRenderer, int flags, boolean isTextured, Animation textureAnimation1, Animation textureAnimation2, int lightX, int lightY, int lightZ, int m1xsm, int dynamicZ, int dynamicX, int dynamicY, WorldDefinition sessionData1, byte rPad) {
        int modelFlags = flags;
        isTextured &= shapeType != 0;
        if (null != sessionData1) {
            modelFlags |= sessionData1.getFlags((short)979);
        }
        if (128 != scaleY * 655558173)
            modelFlags |= 2;
        if (128 != flatShadowHeight * -1873087243 || -1390118395 * worldRotation != 0 || m1xsm != 0)
            modelFlags |= 5;
        if (isTextured)
            modelFlags |= 7;

        Model cached;
        synchronized (loader.cache) {
            cached = (Model) loader.cache.get(locId * 1376868877 | 1892764597 * softwareRenderer.rendererType << 29);
        }

        if (null == cached || softwareRenderer.checkFlags(cached.getFlags(), modelFlags) != 0) {
            if (cached != null)
                modelFlags = softwareRenderer.combineFlags(modelFlags, cached.getFlags());

            int loadFlags = modelFlags;
            if (recolourFrom != null)
                loadFlags |= 16384;
            if (samePlaneRecolourFrom != null)
                loadFlags |= 32768;

            ModelData loadedCache = ModelData.load(loader.archive, 1235708845 * modelId, 0);
            if (null == loadedCache) {
                // As in getModelInternal, null means the archive data is not ready, and nothing is
                // cached.
                return null;
            }
            if (loadedCache.visibleInEOC < 13) {
                loadedCache.upgrade(2);
            }
            cached = softwareRenderer.createModel(loadedCache, loadFlags, loader.renderOption * 1585879461, 64 + ambientLight * -1236188383, 1787770099 * shadowRadius + 850);
            if (recolourFrom != null) {
                for (int i = 0; i < this.recolourFrom.length; ++i) {
                    cached.recolour(recolourFrom[i], recolourTo[i]);
                }
            }
            if (samePlaneRecolourFrom != null) {
                for (int i = 0; i < samePlaneRecolourFrom.length; ++i) {
                    cached.retexture(samePlaneRecolourFrom[i], samePlaneRecolourTo[i]);
                }
            }
            cached.updateFlags(modelFlags);
            synchronized (loader.cache) {
                loader.cache.put(cached, 1376868877 * locId | softwareRenderer.rendererType * 1892764597 << 29);
            }
        }

        Model retval = cached.tryCloneEOC(rPad, modelFlags, true);
        if (null != sessionData1) {
            sessionData1.submitLC(retval, 0, 803901488);
        }
        if (128 != -1873087243 * flatShadowHeight || 655558173 * scaleY != 128) {
            retval.scale(-1873087243 * flatShadowHeight, scaleY * 655558173, -1873087243 * flatShadowHeight);
        }
        if (-1390118395 * worldRotation != 0) {
            if (90 == worldRotation * -1390118395) {
                m1xsm += 4096;
            }
            if (worldRotation * -1390118395 == 180) {
                m1xsm += 8192;
            }
            if (270 == -1390118395 * worldRotation) {
                m1xsm += 12288;
            }
        }
        if (m1xsm != 0) {
            retval.rotateY(m1xsm & 16383);
        }

        if (isTextured) {
            if (textureAnimation1 != null) {
                retval.deform(shapeType, shapeParam * -1062543709, textureAnimation1, textureAnimation2, lightX, lightY, lightZ);
            } else {
                if (0 != dynamicZ) {
                    retval.rotateX(dynamicZ);
                }
                if (dynamicX != 0) {
                    retval.rotateZ(dynamicX);
                }
                if (dynamicY != 0) {
                    retval.translate(0, dynamicY, 0);
                }
            }
        }
        retval.updateFlags(flags);
        return retval;
    }


    /**
     * Another copy of the getModelInternal steps without exception wrapping; only the argument
     * given to submitLC differs.
     */
    final Model getModelBase(AbstractRenderer2 softwareRenderer, int flags, boolean isTextured, Animation textureAnimation1,
                                    Animation textureAnimation2, int lightX, int lightY, int lightZ, int m1xsm, int dynamicZ, int dynamicX,
                                    int dynamicY, WorldDefinition sessionData1, byte rPad) {
        int modelFlags = flags;
        isTextured &= shapeType != 0;
        if (null != sessionData1) {
            modelFlags |= sessionData1.getFlags((short)979);
        }
        if (128 != scaleY * 655558173)
            modelFlags |= 2;
        if (128 != flatShadowHeight * -1873087243 || -1390118395 * worldRotation != 0 || m1xsm != 0)
            modelFlags |= 5;
        if (isTextured)
            modelFlags |= 7;

        Model cached;
        synchronized (loader.cache) {
            cached = (Model) loader.cache.get(locId * 1376868877 | 1892764597 * softwareRenderer.rendererType << 29);
        }

        if (null == cached || softwareRenderer.checkFlags(cached.getFlags(), modelFlags) != 0) {
            if (cached != null)
                modelFlags = softwareRenderer.combineFlags(modelFlags, cached.getFlags());

            int loadFlags = modelFlags;
            if (recolourFrom != null)
                loadFlags |= 16384;
            if (samePlaneRecolourFrom != null)
                loadFlags |= 32768;

            ModelData loadedCache = ModelData.load(loader.archive, 1235708845 * modelId, 0);
            if (null == loadedCache) {
                return null;
            }
            if (loadedCache.visibleInEOC < 13) {
                loadedCache.upgrade(2);
            }
            cached = softwareRenderer.createModel(loadedCache, loadFlags, loader.renderOption * 1585879461, 64 + ambientLight * -1236188383, 1787770099 * shadowRadius + 850);
            if (recolourFrom != null) {
                for (int i = 0; i < this.recolourFrom.length; ++i) {
                    cached.recolour(recolourFrom[i], recolourTo[i]);
                }
            }
            if (samePlaneRecolourFrom != null) {
                for (int i = 0; i < samePlaneRecolourFrom.length; ++i) {
                    cached.retexture(samePlaneRecolourFrom[i], samePlaneRecolourTo[i]);
                }
            }
            cached.updateFlags(modelFlags);
            synchronized (loader.cache) {
                // Must stay in step with the lookup key above.
                loader.cache.put(cached, 1376868877 * locId | softwareRenderer.rendererType * 1892764597 << 29);
            }
        }

        Model retval = cached.tryCloneEOC(rPad, modelFlags, true);
        if (null != sessionData1) {
            sessionData1.submitLC(retval, 0, -167624357);
        }
        if (128 != -1873087243 * flatShadowHeight || 655558173 * scaleY != 128) {
            retval.scale(-1873087243 * flatShadowHeight, scaleY * 655558173, -1873087243 * flatShadowHeight);
        }
        if (-1390118395 * worldRotation != 0) {
            if (90 == worldRotation * -1390118395) {
                m1xsm += 4096;
            }
            if (worldRotation * -1390118395 == 180) {
                m1xsm += 8192;
            }
            if (270 == -1390118395 * worldRotation) {
                m1xsm += 12288;
            }
        }
        if (m1xsm != 0) {
            retval.rotateY(m1xsm & 16383);
        }

        if (isTextured) {
            if (textureAnimation1 != null) {
                retval.deform(shapeType, shapeParam * -1062543709, textureAnimation1, textureAnimation2, lightX, lightY, lightZ);
            } else {
                if (0 != dynamicZ) {
                    retval.rotateX(dynamicZ);
                }
                if (dynamicX != 0) {
                    retval.rotateZ(dynamicX);
                }
                if (dynamicY != 0) {
                    retval.translate(0, dynamicY, 0);
                }
            }
        }
        retval.updateFlags(flags);
        return retval;
    }

    /**
     * Another copy of the getModelInternal steps without exception wrapping.
     */
    final Model buildModel(AbstractRenderer2 softwareRenderer, int flags, boolean isTextured, Animation textureAnimation1,
                                    Animation textureAnimation2, int lightX, int lightY, int lightZ, int m1xsm, int dynamicZ, int dynamicX,
                                    int dynamicY, WorldDefinition sessionData1, byte rPad) {
        int modelFlags = flags;
        isTextured &= shapeType != 0;
        if (null != sessionData1) {
            modelFlags |= sessionData1.getFlags((short)979);
        }
        if (128 != scaleY * 655558173)
            modelFlags |= 2;
        if (128 != flatShadowHeight * -1873087243 || -1390118395 * worldRotation != 0 || m1xsm != 0)
            modelFlags |= 5;
        if (isTextured)
            modelFlags |= 7;

        Model cached;
        synchronized (loader.cache) {
            cached = (Model) loader.cache.get(locId * 1376868877 | 1892764597 * softwareRenderer.rendererType << 29);
        }

        if (null == cached || softwareRenderer.checkFlags(cached.getFlags(), modelFlags) != 0) {
            if (cached != null)
                modelFlags = softwareRenderer.combineFlags(modelFlags, cached.getFlags());

            int loadFlags = modelFlags;
            if (recolourFrom != null)
                loadFlags |= 16384;
            if (samePlaneRecolourFrom != null)
                loadFlags |= 32768;

            ModelData loadedCache = ModelData.load(loader.archive, 1235708845 * modelId, 0);
            if (null == loadedCache) {
                return null;
            }
            if (loadedCache.visibleInEOC < 13) {
                loadedCache.upgrade(2);
            }
            cached = softwareRenderer.createModel(loadedCache, loadFlags, loader.renderOption * 1585879461, 64 + ambientLight * -1236188383, 1787770099 * shadowRadius + 850);
            if (recolourFrom != null) {
                for (int i = 0; i < this.recolourFrom.length; ++i) {
                    cached.recolour(recolourFrom[i], recolourTo[i]);
                }
            }
            if (samePlaneRecolourFrom != null) {
                for (int i = 0; i < samePlaneRecolourFrom.length; ++i) {
                    cached.retexture(samePlaneRecolourFrom[i], samePlaneRecolourTo[i]);
                }
            }
            cached.updateFlags(modelFlags);
            synchronized (loader.cache) {
                // Must stay in step with the lookup key above.
                loader.cache.put(cached, 1376868877 * locId | softwareRenderer.rendererType * 1892764597 << 29);
            }
        }

        Model retval = cached.tryCloneEOC(rPad, modelFlags, true);
        if (null != sessionData1) {
            sessionData1.submitLC(retval, 0, -772870267);
        }
        if (128 != -1873087243 * flatShadowHeight || 655558173 * scaleY != 128) {
            retval.scale(-1873087243 * flatShadowHeight, scaleY * 655558173, -1873087243 * flatShadowHeight);
        }
        if (-1390118395 * worldRotation != 0) {
            if (90 == worldRotation * -1390118395) {
                m1xsm += 4096;
            }
            if (worldRotation * -1390118395 == 180) {
                m1xsm += 8192;
            }
            if (270 == -1390118395 * worldRotation) {
                m1xsm += 12288;
            }
        }
        if (m1xsm != 0) {
            retval.rotateY(m1xsm & 16383);
        }

        if (isTextured) {
            if (textureAnimation1 != null) {
                retval.deform(shapeType, shapeParam * -1062543709, textureAnimation1, textureAnimation2, lightX, lightY, lightZ);
            } else {
                if (0 != dynamicZ) {
                    retval.rotateX(dynamicZ);
                }
                if (dynamicX != 0) {
                    retval.rotateZ(dynamicX);
                }
                if (dynamicY != 0) {
                    retval.translate(0, dynamicY, 0);
                }
            }
        }
        retval.updateFlags(flags);
        return retval;
    }

    /**
     * Another copy of the getModelInternal steps without exception wrapping.
     */
    final Model loadModel(AbstractRenderer2 softwareRenderer, int flags, boolean isTextured, Animation textureAnimation1,
                                    Animation textureAnimation2, int lightX, int lightY, int lightZ, int m1xsm, int dynamicZ, int dynamicX,
                                    int dynamicY, WorldDefinition sessionData1, byte rPad) {
        int modelFlags = flags;
        isTextured &= shapeType != 0;
        if (null != sessionData1) {
            modelFlags |= sessionData1.getFlags((short)979);
        }
        if (128 != scaleY * 655558173)
            modelFlags |= 2;
        if (128 != flatShadowHeight * -1873087243 || -1390118395 * worldRotation != 0 || m1xsm != 0)
            modelFlags |= 5;
        if (isTextured)
            modelFlags |= 7;

        Model cached;
        synchronized (loader.cache) {
            cached = (Model) loader.cache.get(locId * 1376868877 | 1892764597 * softwareRenderer.rendererType << 29);
        }

        if (null == cached || softwareRenderer.checkFlags(cached.getFlags(), modelFlags) != 0) {
            if (cached != null)
                modelFlags = softwareRenderer.combineFlags(modelFlags, cached.getFlags());

            int loadFlags = modelFlags;
            if (recolourFrom != null)
                loadFlags |= 16384;
            if (samePlaneRecolourFrom != null)
                loadFlags |= 32768;

            ModelData loadedCache = ModelData.load(loader.archive, 1235708845 * modelId, 0);
            if (null == loadedCache) {
                return null;
            }
            if (loadedCache.visibleInEOC < 13) {
                loadedCache.upgrade(2);
            }
            cached = softwareRenderer.createModel(loadedCache, loadFlags, loader.renderOption * 1585879461, 64 + ambientLight * -1236188383, 1787770099 * shadowRadius + 850);
            if (recolourFrom != null) {
                for (int i = 0; i < this.recolourFrom.length; ++i) {
                    cached.recolour(recolourFrom[i], recolourTo[i]);
                }
            }
            if (samePlaneRecolourFrom != null) {
                for (int i = 0; i < samePlaneRecolourFrom.length; ++i) {
                    cached.retexture(samePlaneRecolourFrom[i], samePlaneRecolourTo[i]);
                }
            }
            cached.updateFlags(modelFlags);
            synchronized (loader.cache) {
                loader.cache.put(cached, 1376868877 * locId | softwareRenderer.rendererType * 1892764597 << 29);
            }
        }

        Model retval = cached.tryCloneEOC(rPad, modelFlags, true);
        if (null != sessionData1) {
            sessionData1.submitLC(retval, 0, -1251315112);
        }
        if (128 != -1873087243 * flatShadowHeight || 655558173 * scaleY != 128) {
            retval.scale(-1873087243 * flatShadowHeight, scaleY * 655558173, -1873087243 * flatShadowHeight);
        }
        if (-1390118395 * worldRotation != 0) {
            if (90 == worldRotation * -1390118395) {
                m1xsm += 4096;
            }
            if (worldRotation * -1390118395 == 180) {
                m1xsm += 8192;
            }
            if (270 == -1390118395 * worldRotation) {
                m1xsm += 12288;
            }
        }
        if (m1xsm != 0) {
            // The same 16383 mask keeps the combined angle within one turn.
            retval.rotateY(m1xsm & 16383);
        }

        if (isTextured) {
            if (textureAnimation1 != null) {
                retval.deform(shapeType, shapeParam * -1062543709, textureAnimation1, textureAnimation2, lightX, lightY, lightZ);
            } else {
                if (0 != dynamicZ) {
                    retval.rotateX(dynamicZ);
                }
                if (dynamicX != 0) {
                    retval.rotateZ(dynamicX);
                }
                if (dynamicY != 0) {
                    retval.translate(0, dynamicY, 0);
                }
            }
        }
        retval.updateFlags(flags);
        return retval;
    }



    /**
     * Script handler that takes three integers off the script stack, wraps them in a Vector3, adds
     * it to TileChecker.sharedCache and then releases the vector.
     */
    static final void addPlacedObject(ScriptState state, int unused) throws ScriptHandler {
        try {
            // Pops three values from the integer stack
            state.intStackSize -= 424623287;
            // The three values are read upward from the new stack top, so the value pushed first
            // becomes the first coordinate.
            Vector3 coords = Vector3.create(state.intStack[-177921259 * state.intStackSize],
                    state.intStack[1 + state.intStackSize * -177921259],
                    state.intStack[state.intStackSize * -177921259 + 2]);
            // The add happens before release, so the cache gets the coordinates while the vector
            // is still valid.
            TileChecker.sharedCache.add(coords, (byte) -1);
            coords.release();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.ano(").append(')').toString());
        }
    }
    /**
     * Checksum of data from index 0 up to length, delegated to Checksum.calculate.
     */
    public static int computeHash(byte[] data, int length, byte unused) {
        try {
            return Checksum.calculate(data, 0, length, 1418875598);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.i(").append(')').toString());
        }
    }
    /**
     * Processes every queued render command and then draws planes 0 to 3. Draw mode 4 takes a
     * shorter path without the begin, reset, prepare and end calls.
     */
    static final void flushRenderQueue(byte unused) {
        try {
            // Polls until the queue returns null, so commands queued while this loop runs are
            // processed in the same pass.
            for (RenderCommand command = (RenderCommand) client.renderQueue.poll(1302132271);
                 command != null;
                 command = (RenderCommand) client.renderQueue.poll(1302132271)) {
                NodeQueue.process(command, 1862210516);
            }

            int firstPlane = 0;
            // Both bounds are inclusive, so four planes are drawn.
            int lastPlane = 3;
            // In mode 4, each plane is drawn directly and finishDraw follows.
            if (client.drawMode * -3727825 == 4) {
                for (int plane = firstPlane; plane <= lastPlane; ++plane) {
                    client.drawPlane(plane);
                }

                client.finishDraw();
            } else {
                // Every other mode brackets the plane loop with beginDraw and endDraw and resets
                // and prepares before drawing each plane.
                client.beginDraw();

                for (int plane = firstPlane; plane <= lastPlane; ++plane) {
                    client.resetDraw();
                    client.preparePlane(plane);
                    client.drawPlane(plane);
                }

                // endDraw runs before finishDraw, matching the mode-4 path, which also ends with
                // finishDraw.
                client.endDraw();
                client.finishDraw();
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yp.ib(").append(')').toString());
        }
    }




}
