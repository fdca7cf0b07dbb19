/*
 * Holds one object definition decoded from an opcode stream and turns it into renderable models.
 * decode, readValues and load read opcode bytes until a zero and pass each to decodeOpcode to fill
 * fields; finishDecode or postDecode then supply defaults for the model list and the clip type.
 * When varpIds is set, the model builders first pick another definition from the current varbit or
 * varp value through varpHolder and delegate to it. The static builders assemble modelIdsAlt and
 * the animated builders assemble modelIds with per-part transforms. Both kinds cache the mesh in
 * the loader's shared caches under a key built from seed, renderer and instance state, then apply
 * recolors, retextures and animation. A few static helpers at the end update widget frame data and
 * the script stacks.
 */
package unnamed;

import java.util.Arrays;

/**
 * Implements Decodable, so decode, readValues, load, finishDecode and postDecode are the entry
 * points a loader drives; instances come only from the package-private constructor, which needs a
 * loader and a varpHolder.
 */
public class ObjectDefinition3 implements Decodable {
    public static final int MODE_DEFAULT = 1;
    public static final int MAX_OPTIONS = 8;
    public static final int MODE_ALT = 2;
    /**
     * Equals the six config slots that opcodes 170 to 175 fill, although that allocation writes
     * the literal 6.
     */
    static final int CONFIG_SLOTS = 6;
    /**
     * Shared by every instance. A recolor slot that has a textureIndices byte takes its
     * replacement from here, indexed by that byte masked to 0..255, so the 256 entries cover every
     * possible index.
     */
    public static short[]      palette;
    /**
     * Opcode 155 fills these four signed bytes. A nonzero ambientSoundCount adds mesh flag 0x80000
     * and sends all four to setViewport, with the count masked to 0..255.
     */
    byte                       ambientSoundId;
    byte                       ambientSoundRange;
    byte                       ambientSoundExtra;
    byte                       ambientSoundCount;
    /**
     * Model ids from opcode 1, read as big smarts. The animated builders and the readiness checks
     * use this list, and finishDecode replaces null with an empty array.
     */
    public  int[]                   modelIds;
    /**
     * Model ids from opcode 60. The static builders assemble this list unless the instance state
     * supplies its own, and they return null when both are absent.
     */
    public  int[]                   modelIdsAlt;
    /**
     * Opcode 44 bitmask expanded to one byte per bit: set bits get consecutive ordinals from 0 and
     * clear bits get -1.
     */
    public  byte[]                  modelTypes;
    /**
     * Opcode 42 bytes. Entry i, when present, makes recolor slot i use palette[entry & 0xff]
     * instead of the paired color.
     */
    byte[]                     textureIndices;
    /**
     * Built the same way as modelTypes, but from opcode 45.
     */
    public  byte[]                  modelTypesAlt;
    /**
     * Opcode 102 arrays indexed by mask bit. Positions whose bit was clear hold -1 in both this
     * array and morphTargets.
     */
    public  int[]                   morphIds;
    public  short[]                   morphTargets;
    /**
     * Replacement values from opcode 40, paired by index with recolorFrom. When an instance state
     * carries recolors, that whole array is used instead.
     */
    public  short[]                   textureColors;
    /**
     * Values from opcode 41, paired by index with textureFrom and passed to setScale. Instance
     * retextures replace the whole array when present.
     */
    public  short[]                   recolorTo;
    /**
     * Keys from opcode 40. When non-null, the builders add mesh flag 0x4000 and call setPosition
     * once per index.
     */
    short[]                   recolorFrom;
    /**
     * Keys from opcode 41. When non-null, the builders add mesh flag 0x8000 and call setScale once
     * per index.
     */
    short[]                   textureFrom;
    /**
     * Opcode 2 text. The constructor starts it as the four-letter string "null", not a null
     * reference.
     */
    public  String                  name;
    /**
     * Starts as a copy of loader.defaultActions. Opcodes 30 to 34 and 150 to 154 write slots 0 to
     * 4; the second group clears the slot again when members content is disabled.
     */
    public  String[]                  actions;
    public  int                     mapIconId;
    public  int                     nameHash;
    public  int                     width;
    public  int                     height;
    public  int                     scale;
    public  int                     offsetX;
    /**
     * Opcode 98 value, stored scaled. The animated builders skip vertical resizing when its scaled
     * form is 128 and otherwise pass that form as the second resize argument.
     */
    int                     offsetY;
    public  int                     offsetZ;
    /**
     * Opcode 97 value, stored scaled. The animated builders pass its scaled form as both the first
     * and third resize argument, and skip resizing only when it and offsetY are both 128.
     */
    int                     ambient;
    public  int                     contouredGround;
    public  int                     rotation;
    public  int                     ambientShade;
    public  int                     minimapShade;
    /**
     * Varbit that picks the varpIds slot, set by opcodes 106 and 118. It takes precedence over
     * varpIndexAlt, and a read of 65535 restores the constructor value.
     */
    int                     varbitIndex;
    public  int                     hasAnim;
    public  int                     brightness;
    /**
     * Opcode 127 value. The animated builders use its scaled form as the default animation id for
     * screen.lookup and skip the lookup when that form equals -1.
     */
    public  int                     resizeFlag;
    public  boolean                 hasPriority;
    public  int                     mapIconFlag;
    /**
     * Last byte of opcode 134, stored scaled.
     */
    public  int                     textureCount;
    public  boolean                 lowPriority;
    public  boolean                 interactive;
    public  boolean                 clipFlag;
    public  boolean                 castsShadow;
    public  boolean                 castsShadowAlt;
    public  boolean                 contouredFlag;
    /**
     * Varp that is consulted only when varbitIndex is unset. Opcodes 106 and 118 read it, and
     * 65535 restores the constructor value.
     */
    int                        varpIndexAlt;
    /**
     * Opcode 160 list of unsigned shorts.
     */
    public  int[]                   ambientSounds;
    /**
     * Filled by opcodes 106 and 118. Slots 0 to count hold candidate definition ids, with -1
     * meaning none, and the final slot holds the fallback used when the state index is out of
     * range. A non-null array makes every model builder delegate to the chosen definition.
     */
    public  int[]                   varpIds;
    /**
     * Opcode 134 fills A to D, and a read of 65535 restores each constructor value.
     * hasRecolorOrTexture compares the scaled A, C and D with -1.
     */
    public  int                     recolorCountA;
    public  int                     recolorCountB;
    public  int                     recolorCountC;
    public  int                     recolorCountD;
    /**
     * Opcode 121 table with one optional triple of signed bytes per modelIds entry. The animated
     * builders pass the triple to translate on the matching loaded part.
     */
    int[][]                 modelColors;
    public  boolean                 flagAlt;
    public  short                     sizeA;
    public  short                     sizeB;
    public  byte                      lightAmbientA;
    public  byte                      lightAmbientB;
    /**
     * Opcode 125 looks this up among VidWidgetOp.allValues by a signed byte id; it defaults to
     * PortKind.DIRECT.
     */
    public  PortKind               animation;
    /**
     * Created by the first opcode 249 block with a power-of-two capacity. It maps three-byte keys
     * to StringNode or IntNode values.
     */
    NodeMap                 paramMap;
    /**
     * Opcodes 100 and 101 store signed bytes here, scaled. The animated builders add the scaled
     * forms to the 64 and 850 arguments of createMesh3.
     */
    int                        translateX;
    int                        translateZ;
    public  short                     mapMinX;
    public  byte                     mapMinY;
    public  byte                     clipMask;
    /**
     * Starts at -1. Opcodes 158 and 159 set it to 1 and 0, and finishDecode or postDecode resolve
     * a remaining -1 from the loader's context.
     */
    public  byte                     clipType;
    public  boolean                 obstruct;
    /**
     * The definition id times a constant, set once in the constructor. It forms the low part of
     * every model cache key built here.
     */
    public  int                     seed;
    /**
     * Shared factory that supplies the model archive, both model caches, the ambient level, the
     * members switch, the context and the default actions. The builders lock on the archive and
     * caches around each use.
     */
    InstanceFactory2 loader;
    /**
     * Opcode 179 bounds: six signed shorts for min and max x, y and z.
     */
    public  OverlayModel                 morphData;
    /**
     * Turns the definition ids stored in varpIds into other ObjectDefinition3 instances.
     */
    CacheConfig             varpHolder;
    /**
     * Six slots for opcodes 170 to 175. The array is created on first use and pre-filled with -1,
     * so unset slots and 65535 reads both report -1.
     */
    int[]                      configValues;
    static {
        palette = new short[256];
    }

    /**
     * Returns a static mesh for this definition. It returns null when the varp choice yields no
     * definition, when no model ids exist, or while any listed model file is not ready in the
     * archive.
     */
    public final Model buildStaticModel(final AbstractRenderer2 renderer, final int flags, final ComponentFactory4 componentFactory, final ResultScorer resultScorer, final SequencePlayer seq1, final ScriptState2 state) {
        Model model;
        // Check for variable-dependent model swap
        if (varpIds != null) {
            // getVarpTarget indexes varpIds directly, which is why the non-null test comes first.
            // The chosen definition builds through getStaticModel with the same arguments.
            final ObjectDefinition3 def = getVarpTarget(componentFactory, resultScorer, -1311992313);
            if (null == def) {
                return null;
            }
            return def.getStaticModel(renderer, flags, componentFactory, resultScorer, seq1, state, 977763175);
        }

        // Early-out if no base models and no instance model override
        if (null == modelIdsAlt && (null == state || null == state.modelIds)) {
            return null;
        }

        // modelFlags grows to include what the sequence asks for, while flags keeps the caller's
        // request for the final setMode.
        int modelFlags = flags;
        if (seq1 != null) {
            modelFlags |= seq1.getRequiredFlags((short) 979);
        }

        // Build cache key
        long key = this.seed * 2147366335 | renderer.rendererId * 1892764597 << 16;
        if (null != state) {
            // The instance state's cacheKey is multiplied as a long and shifted 24 bits, so a mesh
            // built with instance overrides gets a different key from the plain one.
            key |= state.cacheKey * 6573120914353231055L << 24;
        }

        // The cache is shared through loader, so both the lookup and the later put lock on it; the
        // build in between runs without that lock.
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.get(key);
        }

        // A cached mesh is reused only when its level already holds every requested bit. For
        // example, a cached level 0b0101 with a request of 0b0011 gives 0b0001, which differs from
        // 0b0011, so the mesh is rebuilt.
        if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
            if (null != model) {
                // The rebuild keeps the old level's bits too; with the numbers above it is built
                // for 0b0111.
                modelFlags |= model.getLevel();
            }

            // meshFlags adds 0x4000, 0x8000 and 0x80000 when recolor keys, retexture keys or
            // opcode 155 data exist. These bits go only to createMesh3, while setMode later
            // receives modelFlags.
            int meshFlags = modelFlags;
            if (recolorFrom != null) {
                meshFlags |= 16384;
            }
            if (textureFrom != null) {
                meshFlags |= 32768;
            }
            if (0 != ambientSoundCount) {
                meshFlags |= 524288;
            }

            // An instance state's model list replaces modelIdsAlt entirely. The early return above
            // ensures at least one of them is present.
            int[] ids = null != state && null != state.modelIds ? state.modelIds : modelIdsAlt;
            // Every id is checked before anything loads, and the loop keeps going after a miss, so
            // each listed file gets its isFileReady call.
            boolean missing = false;
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    if (!loader.modelArchive.isFileReady(ids[index], 0, -96715664)) {
                        missing = true;
                    }
                }
            }

            if (missing) {
                return null;
            }
            // Loading starts only after all files report ready. A null from loadModel leaves its
            // slot null, and the version step below skips it.
            ModelData[] modelDatas = new ModelData[ids.length];
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    modelDatas[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                }
            }

            // Only data whose modelVersion is below 13 goes through shiftLeft(2); newer data is
            // used as loaded.
            for (int index = 0; index < ids.length; index++) {
                if (null != modelDatas[index] && modelDatas[index].modelVersion < 13) {
                    modelDatas[index].shiftLeft(2);
                }
            }

            ModelData modelData;
            // A single part is used directly. Several parts are merged by the ModelData
            // constructor, which receives the array and its length.
            if (modelDatas.length == 1) {
                modelData = modelDatas[0];
            } else {
                modelData = new ModelData(modelDatas, modelDatas.length);
            }

            // The static mesh always gets 64 and 768 as its last two arguments, while the animated
            // builders offset theirs by translateX and translateZ.
            model = renderer.createMesh3(modelData, meshFlags, loader.ambientLevel * 1547760163, 64, 768);
            if (recolorFrom != null) {
                short[] colors;
                // Instance recolors replace textureColors as a whole, so that array needs at least
                // recolorFrom.length entries.
                if (state != null && state.recolors != null) {
                    colors = state.recolors;
                } else {
                    colors = textureColors;
                }

                // A textureIndices entry at the same index overrides the color. With one
                // textureIndices byte and three recolor keys, slot 0 takes its palette entry and
                // slots 1 and 2 take colors[1] and colors[2].
                for (int index = 0; index < recolorFrom.length; index++) {
                    if (textureIndices != null && index < textureIndices.length) {
                        model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                    } else {
                        model.setPosition(recolorFrom[index], colors[index]);
                    }
                }
            }

            if (textureFrom != null) {
                short[] textures;
                if (null != state && null != state.retextures) {
                    textures = state.retextures;
                } else {
                    textures = recolorTo;
                }

                // The chosen textures array is indexed up to textureFrom.length - 1, so an
                // instance retexture array must be at least that long.
                for (int index = 0; index < textureFrom.length; index++) {
                    model.setScale(textureFrom[index], textures[index]);
                }
            }

            if (0 != ambientSoundCount) {
                // ambientSoundCount is a signed byte, so & 0xff turns, for example, -1 into 255
                // before the call.
                model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
            }

            // The mesh receives the widened modelFlags before it goes into the cache.
            model.setMode(modelFlags);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, key);
            }
        }

        // With a sequence, the frame is drawn onto the result of createClone, not onto the cached
        // instance itself.
        if (seq1 != null) {
            model = model.createClone((byte) 1, modelFlags, true);
            seq1.drawSecondary(model, 0, -1439869612);
        }

        // Whatever mesh is returned, cached or cloned, is set back to the caller's own flags.
        model.setMode(flags);
        return model;
    }

    /**
     * Reads opcode bytes until the zero terminator and passes each to decodeOpcode. An opcode
     * decodeOpcode does not handle reads no payload, so the byte after it is taken as the next
     * opcode.
     */
    @Override
    public void decode(final BufferReader buffer, final byte unused) {
        try {
            for (; ; ) {
                int opcode = buffer.readUnsignedByte(516046712);
                if (0 == opcode) {
                    break;
                }
                decodeOpcode(buffer, opcode, 1448265912);
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the loop, such as reading past the buffer, is rethrown
            // through ErrorReporter.wrap with a tag naming this method.
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.x(").append(')').toString());
        }
    }

    /**
     * Reports whether the varp-driven choice currently yields a definition, without loading it. It
     * returns true when this definition has no varpIds at all.
     */
    public boolean hasVarpCondition(final ComponentFactory4 componentFactory, final ResultScorer scorer, final int unused) {
        try {
            if (null == varpIds) {
                return true;
            }
            // -1 means no state was read. It stays -1 when the variable lookup returns null, and
            // that sends the choice to the fallback slot.
            int stateIndex = -1;
            // A varbit takes precedence; the varp is consulted only when the scaled varbit index
            // equals -1.
            if (-1 != varbitIndex * -2086425209) {
                final ScriptVariable var = componentFactory.getVarbit(varbitIndex * -2086425209, 1010131812);
                if (null != var) {
                    stateIndex = scorer.getVarbitValue(var, -1419491827);
                }
            } else if (-1 != varpIndexAlt * -1206347575) {
                final ClientHub config = componentFactory.getVar(ScriptKeys.CAT_ZERO, -1206347575 * varpIndexAlt, (byte) 44);
                if (config != null) {
                    stateIndex = scorer.getVarValue(config, (byte) 56);
                }
            }
            // Valid states run from 0 to length - 2, leaving out the final fallback slot. With
            // varpIds [10, -1, 12, 99], state 1 gives false and state 2 gives true.
            if (stateIndex >= 0 && stateIndex < varpIds.length - 1) {
                if (varpIds[stateIndex] == -1) {
                    return false;
                }
                return true;
            }
            // Out-of-range states, including -1, fall back to the last slot. With the example
            // array, state 7 gives true because the fallback is 99.
            if (varpIds[varpIds.length - 1] != -1) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.b(").append(')').toString());
        }
    }

    /**
     * Builds the static mesh by the same steps as buildStaticModel and returns null in the same
     * cases. The varp redirect also lands in getStaticModel on the chosen definition.
     */
    public final Model loadStaticModel(final AbstractRenderer2 renderer, final int flags, final ComponentFactory4 componentFactory, final ResultScorer resultScorer, final SequencePlayer seq1, final ScriptState2 state) {
        Model model;
        if (varpIds != null) {
            final ObjectDefinition3 def = getVarpTarget(componentFactory, resultScorer, 565616650);
            if (null == def) {
                return null;
            }
            return def.getStaticModel(renderer, flags, componentFactory, resultScorer, seq1, state, -95559894);
        }
        // Without modelIdsAlt or instance model ids there is nothing to assemble, so nothing is
        // cached for this key.
        if (null == modelIdsAlt && (null == state || null == state.modelIds)) {
            return null;
        }
        int modelFlags = flags;
        if (seq1 != null) {
            modelFlags |= seq1.getRequiredFlags((short) 979);
        }

        // The key layout matches the other static builders, so all of them read and fill the same
        // modelCache entries.
        long key = this.seed * 2147366335 | renderer.rendererId * 1892764597 << 16;
        if (null != state) {
            key |= state.cacheKey * 6573120914353231055L << 24;
        }

        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.get(key);
        }
        // A missing mesh, or one lacking any requested bit, triggers a rebuild for the union of
        // both bit sets.
        if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
            if (null != model) {
                modelFlags |= model.getLevel();
            }

            int meshFlags = modelFlags;
            if (recolorFrom != null) {
                meshFlags |= 16384;
            }
            if (textureFrom != null) {
                meshFlags |= 32768;
            }
            if (0 != ambientSoundCount) {
                meshFlags |= 524288;
            }

            // Instance model ids win over the definition's opcode 60 list whenever the state
            // carries them.
            int[] ids = null != state && null != state.modelIds ? state.modelIds : modelIdsAlt;
            boolean missing = false;
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    if (!loader.modelArchive.isFileReady(ids[index], 0, -1245566484)) {
                        missing = true;
                    }
                }
            }
            // Returning here caches nothing, so a later call repeats the readiness check until
            // every file reports ready.
            if (missing) {
                return null;
            }
            ModelData[] modelDatas = new ModelData[ids.length];
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    modelDatas[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                }
            }
            // Parts that failed to load stay null and are left out of the version adjustment.
            for (int index = 0; index < ids.length; index++) {
                if (null != modelDatas[index] && modelDatas[index].modelVersion < 13) {
                    modelDatas[index].shiftLeft(2);
                }
            }
            ModelData modelData;
            if (modelDatas.length == 1) {
                modelData = modelDatas[0];
            } else {
                modelData = new ModelData(modelDatas, modelDatas.length);
            }
            // ambientLevel comes from the shared loader, so every definition built through that
            // loader uses the same level.
            model = renderer.createMesh3(modelData, meshFlags, loader.ambientLevel * 1547760163, 64, 768);
            if (recolorFrom != null) {
                short[] colors;
                if (state != null && state.recolors != null) {
                    colors = state.recolors;
                } else {
                    colors = textureColors;
                }
                // Each recolor key is written once, either with its palette value or with the
                // paired color.
                for (int index = 0; index < recolorFrom.length; index++) {
                    if (textureIndices != null && index < textureIndices.length) {
                        model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                    } else {
                        model.setPosition(recolorFrom[index], colors[index]);
                    }
                }
            }
            if (textureFrom != null) {
                short[] textures;
                if (null != state && null != state.retextures) {
                    textures = state.retextures;
                } else {
                    textures = recolorTo;
                }
                for (int index = 0; index < textureFrom.length; index++) {
                    model.setScale(textureFrom[index], textures[index]);
                }
            }
            if (0 != ambientSoundCount) {
                model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
            }
            // Stamping the widened flags before the put lets a later caller asking for a subset
            // reuse this mesh.
            model.setMode(modelFlags);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, key);
            }
        }
        // The per-call sequence frame goes onto the clone, keeping the cached mesh as it was
        // built.
        if (seq1 != null) {
            model = model.createClone((byte) 1, modelFlags, true);
            seq1.drawSecondary(model, 0, -1610626624);
        }
        model.setMode(flags);
        return model;
    }

    // Reads the value of one definition property identified by its opcode.
    void decodeOpcode(final BufferReader buffer, final int opcode, final int unused) {
        try {
            // Opcode 1 is an unsigned byte count followed by that many big smarts, and it replaces
            // any earlier list.
            if (opcode == 1) {
                final int count = buffer.readUnsignedByte(1113807795);
                modelIds = new int[count];
                for (int index = 0; index < count; index++) {
                    modelIds[index] = buffer.readBigSmart(-1417564362);
                }
            } else if (2 == opcode) {
                name = buffer.readString(1964184079);
            } else if (opcode == 12) {
                // Opcode 12 stores its byte scaled by a constant, as the other scaled int fields
                // are stored.
                mapIconId = buffer.readUnsignedByte(1558023151) * -300649071;
            } else if (opcode >= 30 && opcode < 35) {
                // Opcodes 30 to 34 fill action slots 0 to 4; for example, opcode 32 writes
                // actions[2].
                actions[opcode - 30] = buffer.readString(2049773637);
            } else if (opcode == 40) {
                // Opcode 40 is a count, then count pairs of unsigned shorts, key first and
                // replacement second. Values above 32767 wrap negative in the short cast.
                final int count = buffer.readUnsignedByte(1148173748);
                recolorFrom = new short[count];
                textureColors = new short[count];
                for (int index = 0; index < count; index++) {
                    recolorFrom[index] = (short) buffer.readUnsignedShort((byte) 0);
                    textureColors[index] = (short) buffer.readUnsignedShort((byte) 0);
                }
            } else if (opcode == 41) {
                // Opcode 41 has the same pair layout as opcode 40, filling textureFrom and
                // recolorTo.
                final int count = buffer.readUnsignedByte(399975063);
                textureFrom = new short[count];
                recolorTo = new short[count];
                for (int index = 0; index < count; index++) {
                    textureFrom[index] = (short) buffer.readUnsignedShort((byte) 0);
                    recolorTo[index] = (short) buffer.readUnsignedShort((byte) 0);
                }
            } else if (42 == opcode) {
                // Opcode 42 is a count and that many signed bytes. They are masked with 0xff when
                // used as palette indexes.
                final int count = buffer.readUnsignedByte(1264388658);
                textureIndices = new byte[count];
                for (int index = 0; index < count; index++) {
                    textureIndices[index] = buffer.readByte((byte) -14);
                }
            } else if (44 == opcode) {
                int mask = buffer.readUnsignedShort((byte) 0);
                // length becomes the bit length of the mask. For mask 11 (binary 1011) the loop
                // counts 4 bits and the array becomes [0, 1, -1, 2], numbering set bits in order.
                int length = 0;
                int bit = mask;
                while (bit > 0) {
                    length++;
                    bit >>= 1;
                }
                modelTypes = new byte[length];
                byte b = 0;
                for (bit = 0; bit < length; bit++) {
                    // The mask has at most 16 bits, so the AND never reaches the sign bit, and > 0
                    // works the same as != 0 here.
                    if ((mask & 1 << bit) > 0) {
                        modelTypes[bit] = b;
                        b++;
                    } else {
                        modelTypes[bit] = (byte) -1;
                    }
                }
            } else if (45 == opcode) {
                // Opcode 45 expands its mask the same way, into modelTypesAlt.
                int mask = buffer.readUnsignedShort((byte) 0);
                int length = 0;
                int bit = mask;
                while (bit > 0) {
                    length++;
                    bit >>= 1;
                }
                modelTypesAlt = new byte[length];
                byte b = 0;
                for (bit = 0; bit < length; bit++) {
                    if ((mask & 1 << bit) > 0) {
                        modelTypesAlt[bit] = b;
                        b++;
                    } else {
                        modelTypesAlt[bit] = (byte) -1;
                    }
                }
            } else if (opcode == 60) {
                // Opcode 60 fills the list that the static builders assemble.
                final int count = buffer.readUnsignedByte(1308295682);
                modelIdsAlt = new int[count];
                for (int index = 0; index < count; index++) {
                    modelIdsAlt[index] = buffer.readBigSmart(-722765588);
                }
            } else if (93 == opcode) {
                // Flag opcodes such as 93 carry no payload and only change a field from its
                // constructor default.
                castsShadow = false;
            } else if (opcode == 95) {
                offsetX = buffer.readUnsignedShort((byte) 0) * -950374203;
            } else if (opcode == 97) {
                ambient = buffer.readUnsignedShort((byte) 0) * -993001629;
            } else if (98 == opcode) {
                offsetY = buffer.readUnsignedShort((byte) 0) * 1935097037;
            } else if (99 == opcode) {
                hasPriority = true;
            } else if (opcode == 100) {
                // Opcodes 100 and 101 read signed bytes, so the mesh arguments they shift can move
                // down as well as up.
                translateX = buffer.readByte((byte) -54) * -677547103;
            } else if (opcode == 101) {
                translateZ = buffer.readByte((byte) 36) * 625765443;
            } else if (102 == opcode) {
                // Opcode 102 reads an unsigned byte mask. For mask 5 (binary 101) length is 3;
                // slots 0 and 2 read a big smart then a smart, and slot 1 gets -1 in both arrays.
                int mask = buffer.readUnsignedByte(664245919);
                int length = 0;
                int bit = mask;
                while (0 != bit) {
                    length++;
                    bit >>= 1;
                }
                morphIds = new int[length];
                morphTargets = new short[length];
                for (bit = 0; bit < length; bit++) {
                    if (0 == (mask & 1 << bit)) {
                        morphIds[bit] = -1;
                        morphTargets[bit] = -1;
                    } else {
                        morphIds[bit] = buffer.readBigSmart(270141077);
                        morphTargets[bit] = (short) buffer.readSmart(-39102618);
                    }
                }
            } else if (103 == opcode) {
                offsetZ = buffer.readUnsignedShort((byte) 0) * -1871362989;
            } else if (106 == opcode || 118 == opcode) {
                // Opcodes 106 and 118 share a layout: varbit, varp, a fallback id only for 118, a
                // count byte, then count + 1 ids.
                varbitIndex = buffer.readUnsignedShort((byte) 0) * 950700087;
                if (65535 == varbitIndex * -2086425209) {
                    varbitIndex = -950700087;
                }
                varpIndexAlt = buffer.readUnsignedShort((byte) 0) * 1880031609;
                if (-1206347575 * varpIndexAlt == 65535) {
                    varpIndexAlt = -1880031609;
                }
                // Opcode 106 carries no fallback, so its last slot holds -1 and an out-of-range
                // state selects no definition.
                int fallback = -1;
                if (opcode == 118) {
                    fallback = buffer.readUnsignedShort((byte) 0);
                    if (fallback == 65535) {
                        fallback = -1;
                    }
                }
                final int count = buffer.readUnsignedByte(1327128619);
                // The array is two slots longer than count: slots 0 to count are read and slot
                // count + 1 holds the fallback. With count 2, three ids fill slots 0 to 2 and slot
                // 3 gets the fallback.
                varpIds = new int[count + 2];
                for (int index = 0; index <= count; index++) {
                    varpIds[index] = buffer.readUnsignedShort((byte) 0);
                    // 65535 marks an empty slot and becomes -1, which the lookups read as no
                    // definition.
                    if (varpIds[index] == 65535) {
                        varpIds[index] = -1;
                    }
                }
                varpIds[count + 1] = fallback;
            } else if (opcode == 107) {
                clipFlag = false;
            } else if (109 == opcode) {
                castsShadowAlt = false;
            } else if (opcode == 111) {
                flagAlt = false;
            } else if (opcode == 113) {
                sizeA = (short) buffer.readUnsignedShort((byte) 0);
                sizeB = (short) buffer.readUnsignedShort((byte) 0);
            } else if (114 == opcode) {
                lightAmbientA = buffer.readByte((byte) -58);
                lightAmbientB = buffer.readByte((byte) -73);
            } else if (119 == opcode) {
                clipMask = buffer.readByte((byte) -31);
            } else if (121 == opcode) {
                // Opcode 121 sizes its table from modelIds, so opcode 1 has to appear earlier in
                // the stream. Each entry names a model index, which must be below that size,
                // followed by three signed bytes.
                modelColors = new int[modelIds.length][];
                int count = buffer.readUnsignedByte(701370206);
                for (int index = 0; index < count; index++) {
                    int modelIndex = buffer.readUnsignedByte(1124092037);
                    int[] values = modelColors[modelIndex] = new int[3];
                    values[0] = buffer.readByte((byte) -46);
                    values[1] = buffer.readByte((byte) -48);
                    values[2] = buffer.readByte((byte) -17);
                }
            } else if (opcode == 123) {
                rotation = buffer.readUnsignedShort((byte) 0) * 344901011;
            } else if (125 == opcode) {
                // Opcode 125 reads one signed byte and finds the matching entry in
                // VidWidgetOp.allValues.
                animation = (PortKind) Lookup.findById(VidWidgetOp.allValues(-1395436095), buffer.readByte((byte) 3), (byte) 13);
            } else if (127 == opcode) {
                resizeFlag = buffer.readUnsignedShort((byte) 0) * 1029225507;
            } else if (128 == opcode) {
                Lookup.findById(ConfigTable.entries((byte) 1), buffer.readUnsignedByte(1034701193), (byte) 15);
            } else if (134 == opcode) {
                // Opcode 134 reads four unsigned shorts and a byte. Each short equal to 65535
                // resets its field to the constructor value instead of storing 65535.
                recolorCountA = buffer.readUnsignedShort((byte) 0) * -304156697;
                if (65535 == recolorCountA * 520795095) {
                    recolorCountA = 304156697;
                }
                recolorCountB = buffer.readUnsignedShort((byte) 0) * 1253785279;
                if (65535 == 240595263 * recolorCountB) {
                    recolorCountB = -1253785279;
                }
                recolorCountC = buffer.readUnsignedShort((byte) 0) * -615963379;
                if (65535 == recolorCountC * 693842373) {
                    recolorCountC = 615963379;
                }
                recolorCountD = buffer.readUnsignedShort((byte) 0) * -570805921;
                if (recolorCountD * -1793693025 == 65535) {
                    recolorCountD = 570805921;
                }
                textureCount = buffer.readUnsignedByte(844189639) * 1165666113;
            } else if (135 == opcode || 136 == opcode) {
                // Opcodes 135 and 136 consume a byte and a short so the stream stays aligned; the
                // values are not stored.
                buffer.readUnsignedByte(1497752616);
                buffer.readUnsignedShort((byte) 0);
            } else if (opcode == 137) {
                width = buffer.readUnsignedShort((byte) 0) * 161030727;
            } else if (138 == opcode) {
                // Opcode 138 reads a big smart, unlike the neighbouring opcodes, which read
                // shorts.
                height = buffer.readBigSmart(-1712071628) * -2123378303;
            } else if (140 == opcode) {
                ambientShade = buffer.readUnsignedByte(1042280352) * -1971081443;
            } else if (141 == opcode) {
                interactive = true;
            } else if (142 == opcode) {
                minimapShade = buffer.readUnsignedShort((byte) 0) * -1400410251;
            } else if (143 == opcode) {
                lowPriority = true;
            } else if (opcode >= 150 && opcode < 155) {
                // Opcodes 150 to 154 write the same slots as 30 to 34. The string is read even
                // when loader.membersEnabled is false and the slot is then cleared, so the stream
                // position stays correct.
                actions[opcode - 150] = buffer.readString(162190503);
                if (!loader.membersEnabled) {
                    actions[opcode - 150] = null;
                }
            } else if (opcode == 155) {
                // Opcode 155 is four signed bytes, stored in this order for the later setViewport
                // call.
                ambientSoundId = buffer.readByte((byte) -62);
                ambientSoundRange = buffer.readByte((byte) 12);
                ambientSoundExtra = buffer.readByte((byte) 84);
                ambientSoundCount = buffer.readByte((byte) -26);
            } else if (opcode == 158) {
                // Opcodes 158 and 159 fix clipType, so the loader-context default in finishDecode
                // no longer applies.
                clipType = (byte) 1;
            } else if (opcode == 159) {
                clipType = (byte) 0;
            } else if (opcode == 160) {
                // Opcode 160 is a count and that many unsigned shorts.
                final int count = buffer.readUnsignedByte(1920265156);
                ambientSounds = new int[count];
                for (int index = 0; index < count; index++) {
                    ambientSounds[index] = buffer.readUnsignedShort((byte) 0);
                }
            } else if (opcode == 162) {
            } else if (opcode == 163) {
                scale = buffer.readUnsignedByte(622746328) * 163374113;
            } else if (164 == opcode) {
                hasAnim = buffer.readUnsignedShort((byte) 0) * -357124655;
                brightness = buffer.readUnsignedShort((byte) 0) * 1150930915;
            } else if (opcode == 165) {
                nameHash = buffer.readUnsignedByte(1024191061) * 1802477081;
            } else if (opcode == 168) {
                contouredGround = buffer.readUnsignedByte(1455511613) * 711487987;
            } else if (169 == opcode) {
                contouredFlag = false;
            } else if (opcode >= 170 && opcode < 176) {
                // configValues is created by the first of opcodes 170 to 175. A stream with only
                // opcode 172 carrying 9 yields [-1, -1, 9, -1, -1, -1].
                if (null == configValues) {
                    configValues = new int[6];
                    Arrays.fill(configValues, -1);
                }
                int value = buffer.readUnsignedShort((byte) 0);
                // 65535 is stored as -1, the same as the fill value, so a cleared slot looks
                // unset.
                if (65535 == value) {
                    value = -1;
                }
                configValues[opcode - 170] = value;
            } else if (178 == opcode) {
            } else if (179 == opcode) {
                // Opcode 179 is six signed shorts, min x, y and z followed by max x, y and z.
                morphData = new OverlayModel();
                morphData.minX = buffer.readSignedShort(869195330);
                morphData.minY = buffer.readSignedShort(2049100135);
                morphData.minZ = buffer.readSignedShort(1741399822);
                morphData.maxX = buffer.readSignedShort(1116233903);
                morphData.maxY = buffer.readSignedShort(193395362);
                morphData.maxZ = buffer.readSignedShort(-925563958);
            } else if (opcode == 180) {
                mapIconFlag = (buffer.readUnsignedByte(1592458040) & 0xff) * -995519919;
            } else if (opcode == 181) {
                // Opcode 181 is an unsigned short followed by an unsigned byte, narrowed to short
                // and byte.
                mapMinX = (short) buffer.readUnsignedShort((byte) 0);
                mapMinY = (byte) buffer.readUnsignedByte(1369969925);
            } else if (opcode == 182) {
                obstruct = true;
            } else if (249 == opcode) {
                // Opcode 249 is a count byte, then for each entry a type byte (1 for a string,
                // anything else for an int), a three-byte key and the value.
                final int count = buffer.readUnsignedByte(1993904098);
                // The map is created once, sized by the first block's count rounded up to a power
                // of two. A later 249 block adds to the existing map.
                if (paramMap == null) {
                    final int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
                    paramMap = new NodeMap(capacity);
                }
                for (int index = 0; index < count; index++) {
                    final boolean isString = buffer.readUnsignedByte(1781702060) == 1;
                    final int key = buffer.readMedium((byte) -72);
                    LinkNode2 linkNode2;
                    if (isString) {
                        linkNode2 = new StringNode(buffer.readString(-148953884));
                    } else {
                        linkNode2 = new IntNode(buffer.readInt((byte) 2));
                    }
                    // putNode takes the node first and the key second; a repeated key goes to
                    // whatever NodeMap does with it.
                    paramMap.putNode(linkNode2, key);
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.g(").append(')').toString());
        }
    }

    /**
     * Runs after the opcode loop. A definition without opcode 1 gets an empty model list. A
     * clipType still at -1 becomes 0 when the loader's context is not NodeContext.DEFAULT, and 1
     * otherwise, including when loader is null.
     */
    @Override
    public void finishDecode(int unused) {
        try {
            if (null == modelIds) {
                modelIds = new int[0];
            }
            if (clipType == -1) {
                if (null != loader && loader.context != NodeContext.DEFAULT) {
                    clipType = (byte) 0;
                } else {
                    clipType = (byte) 1;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.i(").append(')').toString());
        }
    }

    /**
     * Runs the same zero-terminated loop as decode, but any exception propagates without being
     * wrapped.
     */
    @Override
    public void readValues(final BufferReader buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(1555907571);
            if (0 == opcode) {
                break;
            }
            decodeOpcode(buffer, opcode, 514683378);
        }
    }

    /**
     * Returns defaultValue when no 249 block was decoded or the key is absent. A key holding an
     * int node makes the cast fail, and that ClassCastException is rethrown wrapped.
     */
    public String getParamString(final int key, final String defaultValue, final int unused) {
        try {
            if (null == paramMap) {
                return defaultValue;
            }
            final StringNode stringNode = (StringNode) paramMap.getNodeByKey(key);
            if (stringNode == null) {
                return defaultValue;
            }
            return (String) stringNode.value;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.f(").append(')').toString());
        }
    }

    /**
     * Chooses the definition the current variable state maps to. Callers in this class test
     * varpIds for null first, since this method indexes it directly.
     */
    public final ObjectDefinition3 getVarpTarget(ComponentFactory4 componentFactory, ResultScorer scorer, int unused) {
        try {
            int stateIndex = -1;
            // The varbit path runs whenever a varbit was decoded; the varp path is reached only
            // without one.
            if (-2086425209 * varbitIndex != -1) {
                ScriptVariable var = componentFactory.getVarbit(varbitIndex * -2086425209, 1710304775);
                if (var != null) {
                    stateIndex = scorer.getVarbitValue(var, -1652844409);
                }
            } else if (-1 != varpIndexAlt * -1206347575) {
                ClientHub config = componentFactory.getVar(ScriptKeys.CAT_ZERO, -1206347575 * varpIndexAlt, (byte) 2);
                if (config != null) {
                    stateIndex = scorer.getVarValue(config, (byte) 20);
                }
            }

            // With varpIds [10, -1, 12, 99]: state 0 gives definition 10, state 2 gives 12, and
            // state -1 or 5 gives the fallback 99. If the fallback were -1, those states would
            // give null.
            if (stateIndex < 0 || stateIndex >= varpIds.length - 1) {
                if (varpIds[varpIds.length - 1] != -1) {
                    return (ObjectDefinition3) varpHolder.getDefinition(varpIds[varpIds.length - 1], (byte) 49);
                }
                return null;
            }

            // A -1 in the selected slot yields null, which makes the builders return null.
            if (varpIds[stateIndex] == -1) {
                return null;
            }
            return (ObjectDefinition3) varpHolder.getDefinition(varpIds[stateIndex], (byte) 98);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.c(").append(')').toString());
        }
    }

    /**
     * Returns -1 when none of opcodes 170 to 175 appeared. Otherwise index must be 0 to 5, or the
     * array access throws.
     */
    public int getConfigValueAt(final int index) {
        if (configValues == null) {
            return -1;
        }
        return configValues[index];
    }

    /**
     * Applies the same defaults as finishDecode, without the exception wrapping.
     */
    @Override
    public void postDecode() {
        if (null == modelIds) {
            modelIds = new int[0];
        }
        if (clipType == -1) {
            if (null != loader && loader.context != NodeContext.DEFAULT) {
                clipType = (byte) 0;
            } else {
                clipType = (byte) 1;
            }
        }
    }

    /**
     * True when every id in modelIds reports ready, or when modelIds is null. Every id is checked
     * rather than stopping at the first miss, and -1 entries are checked like any other.
     */
    public final boolean modelsLoaded() {
        if (null == modelIds) {
            return true;
        }
        boolean ready = true;
        int[] ids = modelIds;
        for (int i = 0; i < ids.length; i++) {
            int modelId = ids[i];
            if (!loader.modelArchive.isFileReady(modelId, 0, 1082197576)) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Gives the same answer as modelsLoaded, with failures rethrown wrapped.
     */
    public final boolean modelsReady(byte unused) {
        try {
            if (null == modelIds) {
                return true;
            }
            boolean ready = true;
            int[] ids = modelIds;
            for (int i = 0; i < ids.length; i++) {
                int modelId = ids[i];
                if (!loader.modelArchive.isFileReady(modelId, 0, 1780805748)) {
                    ready = false;
                }
            }
            return ready;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.t(").append(')').toString());
        }
    }

    /**
     * Without varpIds, answers for this definition from fields A, C and D of opcode 134. With
     * varpIds, it loads each non -1 candidate, including the fallback slot, and returns true at
     * the first candidate that has any of those set.
     */
    public boolean hasRecolorOrTexture(final byte unused) {
        try {
            if (varpIds == null) {
                return recolorCountA * 520795095 != -1 || recolorCountC * 693842373 != -1 || -1 != -1793693025 * recolorCountD;
            }
            for (int i = 0; i < varpIds.length; i++) {
                if (-1 != varpIds[i]) {
                    ObjectDefinition3 objectType = (ObjectDefinition3) varpHolder.getDefinition(varpIds[i], (byte) 95);
                    if (-1 != objectType.recolorCountA * 520795095 || -1 != 693842373 * objectType.recolorCountC || objectType.recolorCountD * -1793693025 != -1) {
                        return true;
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.w(").append(')').toString());
        }
    }

    /**
     * Same lookup as getConfigValueAt, but an out-of-range index is rethrown wrapped.
     */
    public int getConfigValue(int index, int unused) {
        try {
            if (configValues == null) {
                return -1;
            }
            return configValues[index];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.r(").append(')').toString());
        }
    }

    /**
     * Delegates with useDefault true, so the passed animation id is ignored and the sequence comes
     * from resizeFlag alone.
     */
    public final Model getAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer scorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state) {
        return buildAnimatedModel(renderer, flags, screen, componentFactory, scorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 77);
    }

    /**
     * Another pass-through to buildAnimatedModel with useDefault true; all argument lists match
     * getAnimatedModel.
     */
    public final Model fetchAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer scorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state) {
        return buildAnimatedModel(renderer, flags, screen, componentFactory, scorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 92);
    }

    /**
     * Delegates with the default-sequence choice, like the other single-line animated wrappers.
     */
    public final Model loadAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer scorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state) {
        return buildAnimatedModel(renderer, flags, screen, componentFactory, scorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 120);
    }

    /**
     * Static build with failures rethrown wrapped. It is also where every static builder's varp
     * redirect lands, so the chosen definition may redirect again through its own varpIds.
     */
    public final Model getStaticModel(AbstractRenderer2 renderer, int flags, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, ScriptState2 state, int unused) {
        try {
            Model model;
            if (varpIds != null) {
                ObjectDefinition3 objectType = getVarpTarget(componentFactory, resultScorer, 1246511787);
                if (null == objectType) {
                    return null;
                }
                return objectType.getStaticModel(renderer, flags, componentFactory, resultScorer, seq1, state, -1703650625);
            }
            if (null == modelIdsAlt && (null == state || null == state.modelIds)) {
                return null;
            }
            int modelFlags = flags;
            if (seq1 != null) {
                modelFlags |= seq1.getRequiredFlags((short) 979);
            }
            // Same key layout as the other static builders; a later change to it has to reach all
            // of them or they stop sharing entries.
            long key = this.seed * 2147366335 | renderer.rendererId * 1892764597 << 16;
            if (null != state) {
                key |= state.cacheKey * 6573120914353231055L << 24;
            }
            synchronized (loader.modelCache) {
                model = (Model) loader.modelCache.get(key);
            }
            if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
                if (null != model) {
                    modelFlags |= model.getLevel();
                }
                int meshFlags = modelFlags;
                if (recolorFrom != null) {
                    meshFlags |= 16384;
                }
                if (textureFrom != null) {
                    meshFlags |= 32768;
                }
                if (0 != ambientSoundCount) {
                    meshFlags |= 524288;
                }
                // The ids array is only read, so an instance's model list is never changed here.
                int[] ids = null != state && null != state.modelIds ? state.modelIds : modelIdsAlt;
                boolean missing = false;
                synchronized (loader.modelArchive) {
                    for (int index = 0; index < ids.length; index++) {
                        if (!loader.modelArchive.isFileReady(ids[index], 0, 459904380)) {
                            missing = true;
                        }
                    }
                }
                if (missing) {
                    return null;
                }
                ModelData[] modelDatas = new ModelData[ids.length];
                synchronized (loader.modelArchive) {
                    for (int index = 0; index < ids.length; index++) {
                        modelDatas[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                    }
                }
                for (int index = 0; index < ids.length; index++) {
                    if (null != modelDatas[index] && modelDatas[index].modelVersion < 13) {
                        modelDatas[index].shiftLeft(2);
                    }
                }
                ModelData modelData;
                if (modelDatas.length == 1) {
                    modelData = modelDatas[0];
                } else {
                    modelData = new ModelData(modelDatas, modelDatas.length);
                }
                // Recolor, retexture and viewport steps below act on this freshly created mesh
                // before it is cached.
                model = renderer.createMesh3(modelData, meshFlags, loader.ambientLevel * 1547760163, 64, 768);
                if (recolorFrom != null) {
                    short[] arr;
                    if (state != null && state.recolors != null) {
                        arr = state.recolors;
                    } else {
                        arr = textureColors;
                    }
                    for (int index = 0; index < recolorFrom.length; index++) {
                        if (textureIndices != null && index < textureIndices.length) {
                            model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                        } else {
                            model.setPosition(recolorFrom[index], arr[index]);
                        }
                    }
                }
                if (textureFrom != null) {
                    short[] arr;
                    if (null != state && null != state.retextures) {
                        arr = state.retextures;
                    } else {
                        arr = recolorTo;
                    }
                    for (int index = 0; index < textureFrom.length; index++) {
                        model.setScale(textureFrom[index], arr[index]);
                    }
                }
                if (0 != ambientSoundCount) {
                    model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
                }
                model.setMode(modelFlags);
                synchronized (loader.modelCache) {
                    loader.modelCache.put(model, key);
                }
            }
            // The clone keeps the cached mesh free of the per-call sequence frame.
            if (seq1 != null) {
                model = model.createClone((byte) 1, modelFlags, true);
                seq1.drawSecondary(model, 0, -873778886);
            }
            model.setMode(flags);
            return model;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.z(").append(')').toString());
        }
    }

    /**
     * Returns defaultValue when there is no map or no entry; otherwise it returns the stored int
     * times the constant that every int param getter here applies. A string entry fails the cast
     * with a ClassCastException.
     */
    public int getParamIntD(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntNode integerNode = (IntNode) paramMap.getNodeByKey(key);
        if (integerNode == null) {
            return defaultValue;
        }
        return integerNode.value * -135840671;
    }

    /**
     * Behaves exactly like getParamIntD.
     */
    public int getParamIntC(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntNode integerNode = (IntNode) paramMap.getNodeByKey(key);
        if (integerNode == null) {
            return defaultValue;
        }
        return integerNode.value * -135840671;
    }

    /**
     * Delegates with the default-sequence choice and rethrows any runtime failure wrapped.
     */
    public final Model requestAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state, byte unused) {
        try {
            return buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 26);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.s(").append(')').toString());
        }
    }

    /**
     * Int param lookup whose failures, such as a string entry under the key, are rethrown wrapped.
     */
    public int getParamInt(int key, int defaultValue, int unused) {
        try {
            if (null == paramMap) {
                return defaultValue;
            }
            IntNode integerNode = (IntNode) paramMap.getNodeByKey(key);
            if (integerNode == null) {
                return defaultValue;
            }
            return integerNode.value * -135840671;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.y(").append(')').toString());
        }
    }

    /**
     * Another default-sequence wrapper around buildAnimatedModel.
     */
    public final Model createAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state) {
        return buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 43);
    }

    /**
     * Same lookup and scaling as the other int param getters, without wrapping.
     */
    public int getParamIntB(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntNode integerNode = (IntNode) paramMap.getNodeByKey(key);
        if (integerNode == null) {
            return defaultValue;
        }
        return integerNode.value * -135840671;
    }

    /**
     * Selects the definition exactly as getVarpTarget does, without wrapping failures; varpIds
     * must be non-null.
     */
    public final ObjectDefinition3 resolveVarpTarget(ComponentFactory4 componentFactory, ResultScorer resultScorer) {
        int stateIndex = -1;
        if (-2086425209 * varbitIndex != -1) {
            ScriptVariable variable = componentFactory.getVarbit(varbitIndex * -2086425209, 1671316493);
            if (variable != null) {
                stateIndex = resultScorer.getVarbitValue(variable, -1004752107);
            }
        } else if (-1 != varpIndexAlt * -1206347575) {
            ClientHub config = componentFactory.getVar(ScriptKeys.CAT_ZERO, -1206347575 * varpIndexAlt, (byte) -61);
            if (config != null) {
                stateIndex = resultScorer.getVarValue(config, (byte) 27);
            }
        }
        // Out-of-range states use the fallback slot, which returns null when it holds -1.
        if (stateIndex < 0 || stateIndex >= varpIds.length - 1) {
            if (varpIds[varpIds.length - 1] != -1) {
                return (ObjectDefinition3) varpHolder.getDefinition(varpIds[varpIds.length - 1], (byte) 118);
            }
            return null;
        }
        if (varpIds[stateIndex] == -1) {
            return null;
        }
        return (ObjectDefinition3) varpHolder.getDefinition(varpIds[stateIndex], (byte) 50);
    }

    /**
     * Returns the same answer as hasVarpCondition for the same state.
     */
    public boolean hasVarpTarget(ComponentFactory4 componentFactory, ResultScorer resultScorer) {
        if (null == varpIds) {
            return true;
        }
        int stateIndex = -1;
        if (-1 != varbitIndex * -2086425209) {
            ScriptVariable variable = componentFactory.getVarbit(varbitIndex * -2086425209, 2092323578);
            if (null != variable) {
                stateIndex = resultScorer.getVarbitValue(variable, -940298471);
            }
        } else if (-1 != varpIndexAlt * -1206347575) {
            ClientHub config = componentFactory.getVar(ScriptKeys.CAT_ZERO, -1206347575 * varpIndexAlt, (byte) -36);
            if (config != null) {
                stateIndex = resultScorer.getVarValue(config, (byte) 119);
            }
        }
        if (stateIndex >= 0 && stateIndex < varpIds.length - 1) {
            if (varpIds[stateIndex] == -1) {
                return false;
            }
            return true;
        }
        if (varpIds[varpIds.length - 1] != -1) {
            return true;
        }
        return false;
    }

    /**
     * Same lookup and scaling as getParamInt, without wrapping.
     */
    public int getParamIntAlt(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntNode integerNode = (IntNode) paramMap.getNodeByKey(key);
        if (integerNode == null) {
            return defaultValue;
        }
        return integerNode.value * -135840671;
    }

    /**
     * Visibility follows the varp choice: true when a definition would be chosen, and true when
     * there are no varpIds.
     */
    public boolean isVarpVisible(ComponentFactory4 componentFactory, ResultScorer resultScorer) {
        if (null == varpIds) {
            return true;
        }
        int stateIndex = -1;
        if (-1 != varbitIndex * -2086425209) {
            ScriptVariable variable = componentFactory.getVarbit(varbitIndex * -2086425209, 1831537847);
            if (null != variable) {
                stateIndex = resultScorer.getVarbitValue(variable, -2056246674);
            }
        } else if (-1 != varpIndexAlt * -1206347575) {
            ClientHub config = componentFactory.getVar(ScriptKeys.CAT_ZERO, -1206347575 * varpIndexAlt, (byte) 30);
            if (config != null) {
                stateIndex = resultScorer.getVarValue(config, (byte) 116);
            }
        }
        if (stateIndex >= 0 && stateIndex < varpIds.length - 1) {
            if (varpIds[stateIndex] == -1) {
                return false;
            }
            return true;
        }
        if (varpIds[varpIds.length - 1] != -1) {
            return true;
        }
        return false;
    }

    /**
     * Default-sequence wrapper; the animation id argument is irrelevant because useDefault is
     * true.
     */
    public final Model makeAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state) {
        return buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 17);
    }

    /**
     * Sets every default before any decoding, so opcodes only override them. Scaled fields receive
     * pre-scaled constants, and ambientSoundCount 0 keeps the viewport step off.
     */
    ObjectDefinition3(int id, InstanceFactory2 loader, CacheConfig varpHolder) {
        try {
            name = "null";
            mapIconId = -300649071;
            resizeFlag = -1029225507;
            ambientSoundCount = 0;
            width = -161030727;
            castsShadow = true;
            offsetX = 950374203;
            ambient = 1744810368;
            offsetY = -1415682432;
            hasPriority = false;
            lowPriority = false;
            interactive = false;
            translateX = 0;
            translateZ = 0;
            morphIds = null;
            morphTargets = null;
            height = 2123378303;
            offsetZ = 245926496;
            varbitIndex = -950700087;
            varpIndexAlt = -1880031609;
            clipFlag = true;
            castsShadowAlt = true;
            flagAlt = true;
            sizeA = (short) 0;
            sizeB = (short) 0;
            lightAmbientA = (byte) -96;
            lightAmbientB = (byte) -16;
            mapMinX = (short) -1;
            mapMinY = (byte) 0;
            clipMask = (byte) 0;
            recolorCountA = 304156697;
            recolorCountB = -1253785279;
            recolorCountC = 615963379;
            recolorCountD = 570805921;
            textureCount = 0;
            contouredGround = 0;
            ambientShade = -114594333;
            rotation = -344901011;
            animation = PortKind.DIRECT;
            minimapShade = 1400410251;
            // -1 marks the clip type as undecided until finishDecode or postDecode runs.
            clipType = (byte) -1;
            scale = -163374113;
            hasAnim = -1229598464;
            brightness = -1714429184;
            nameHash = 0;
            contouredFlag = true;
            mapIconFlag = 0;
            obstruct = false;
            // seed depends only on the id, so two definitions built with the same id produce the
            // same cache keys.
            seed = 865909311 * id;
            this.loader = loader;
            this.varpHolder = varpHolder;
            // Array clone gives this definition its own actions array, so opcode writes do not
            // change loader.defaultActions; the strings themselves are shared.
            actions = (String[]) this.loader.defaultActions.clone();
            return;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, new StringBuilder().append("im.<init>(").append(')').toString());
        }
    }

    /**
     * Same state selection and answer as hasVarpTarget.
     */
    public boolean checkVarpTarget(ComponentFactory4 componentFactory, ResultScorer resultScorer) {
        if (null == varpIds) {
            return true;
        }
        int stateIndex = -1;
        if (-1 != varbitIndex * -2086425209) {
            ScriptVariable variable = componentFactory.getVarbit(varbitIndex * -2086425209, 979240990);
            if (null != variable) {
                stateIndex = resultScorer.getVarbitValue(variable, -905111178);
            }
        } else if (-1 != varpIndexAlt * -1206347575) {
            ClientHub config = componentFactory.getVar(ScriptKeys.CAT_ZERO, -1206347575 * varpIndexAlt, (byte) -41);
            if (config != null) {
                stateIndex = resultScorer.getVarValue(config, (byte) 39);
            }
        }
        if (stateIndex >= 0 && stateIndex < varpIds.length - 1) {
            if (varpIds[stateIndex] == -1) {
                return false;
            }
            return true;
        }
        if (varpIds[varpIds.length - 1] != -1) {
            return true;
        }
        return false;
    }

    /**
     * Another static builder with the same cache, readiness and recolor steps as buildStaticModel.
     */
    public final Model createStaticModel(AbstractRenderer2 renderer, int flags, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, ScriptState2 state) {
        Model model;
        if (varpIds != null) {
            ObjectDefinition3 objectType = getVarpTarget(componentFactory, resultScorer, 899138856);
            if (null == objectType) {
                return null;
            }
            return objectType.getStaticModel(renderer, flags, componentFactory, resultScorer, seq1, state, -2099037453);
        }
        if (null == modelIdsAlt && (null == state || null == state.modelIds)) {
            return null;
        }
        int modelFlags = flags;
        if (seq1 != null) {
            modelFlags |= seq1.getRequiredFlags((short) 979);
        }
        long key = this.seed * 2147366335 | renderer.rendererId * 1892764597 << 16;
        if (null != state) {
            key |= state.cacheKey * 6573120914353231055L << 24;
        }
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.get(key);
        }
        if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
            if (null != model) {
                modelFlags |= model.getLevel();
            }
            int meshFlags = modelFlags;
            if (recolorFrom != null) {
                meshFlags |= 16384;
            }
            if (textureFrom != null) {
                meshFlags |= 32768;
            }
            if (0 != ambientSoundCount) {
                meshFlags |= 524288;
            }
            // Like the other static builders, this uses no -1 skipping; every listed id is checked
            // and loaded.
            int[] ids = null != state && null != state.modelIds ? state.modelIds : modelIdsAlt;
            boolean missing = false;
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    if (!loader.modelArchive.isFileReady(ids[index], 0, 1703586633)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            ModelData[] modelDatas = new ModelData[ids.length];
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    modelDatas[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                }
            }
            for (int index = 0; index < ids.length; index++) {
                if (null != modelDatas[index] && modelDatas[index].modelVersion < 13) {
                    modelDatas[index].shiftLeft(2);
                }
            }
            ModelData modelData;
            if (modelDatas.length == 1) {
                modelData = modelDatas[0];
            } else {
                modelData = new ModelData(modelDatas, modelDatas.length);
            }
            model = renderer.createMesh3(modelData, meshFlags, loader.ambientLevel * 1547760163, 64, 768);
            if (recolorFrom != null) {
                short[] arr;
                if (state != null && state.recolors != null) {
                    arr = state.recolors;
                } else {
                    arr = textureColors;
                }
                // The palette and colors arrays are read only, so cached meshes share no state
                // with them afterwards.
                for (int index = 0; index < recolorFrom.length; index++) {
                    if (textureIndices != null && index < textureIndices.length) {
                        model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                    } else {
                        model.setPosition(recolorFrom[index], arr[index]);
                    }
                }
            }
            if (textureFrom != null) {
                short[] arr;
                if (null != state && null != state.retextures) {
                    arr = state.retextures;
                } else {
                    arr = recolorTo;
                }
                for (int index = 0; index < textureFrom.length; index++) {
                    model.setScale(textureFrom[index], arr[index]);
                }
            }
            if (0 != ambientSoundCount) {
                model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
            }
            model.setMode(modelFlags);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, key);
            }
        }
        if (seq1 != null) {
            model = model.createClone((byte) 1, modelFlags, true);
            seq1.drawSecondary(model, 0, -1331924405);
        }
        model.setMode(flags);
        return model;
    }

    /**
     * Default-sequence wrapper around buildAnimatedModel.
     */
    public final Model obtainAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state) {
        return buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, resizeFlag * 181130123, true, (byte) 64);
    }

    /**
     * Builds an animated mesh: the base mesh is cached, each call works on a clone, and bone
     * turns, masked sequences and resizing are applied in a fixed order. Failures propagate
     * without wrapping.
     */
    public final Model composeAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state, int animationId, boolean useDefault) {
        if (null != varpIds) {
            ObjectDefinition3 target = getVarpTarget(componentFactory, resultScorer, 875919026);
            if (target == null) {
                return null;
            }
            // The chosen definition builds through buildAnimatedModel, passing on animationId and
            // useDefault unchanged.
            return target.buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, animationId, useDefault, (byte) 77);
        }
        int modelFlags = flags;
        // A scaled offsetY other than 128 adds 2, and a scaled ambient other than 128 adds 5
        // (binary 101). The same two tests decide the resize at the end.
        if (1769672709 * offsetY != 128) {
            modelFlags |= 2;
        }
        if (-1784055221 * ambient != 128) {
            modelFlags |= 5;
        }
        boolean animated = false;
        // seqArr may be null, which counts as zero sequences, and null entries add nothing.
        int seqCount = null != seqArr ? seqArr.length : 0;
        for (int index = 0; index < seqCount; index++) {
            if (seqArr[index] != null) {
                modelFlags |= seqArr[index].getRequiredFlags((short) 979);
                animated = true;
            }
        }
        if (seq1 != null) {
            modelFlags |= seq1.getRequiredFlags((short) 979);
            animated = true;
        }
        if (seq2 != null) {
            modelFlags |= seq2.getRequiredFlags((short) 979);
            animated = true;
        }
        // Same key form as the static builders, but it goes into animatedModelCache, so static and
        // animated meshes never meet in one cache.
        long key = 2147366335 * this.seed | renderer.rendererId * 1892764597 << 16;
        if (null != state) {
            key |= 6573120914353231055L * state.cacheKey << 24;
        }
        Model model;
        synchronized (loader.animatedModelCache) {
            model = (Model) loader.animatedModelCache.get(key);
        }
        AnimationDefinition sequence = null;
        // useDefault false with animation id 5 looks up 5. useDefault false with -1, or useDefault
        // true, falls to the resizeFlag lookup, which is skipped when that is -1.
        if (!useDefault && -1 != animationId) {
            sequence = (AnimationDefinition) screen.lookup(animationId, (byte) 61);
        } else if (181130123 * resizeFlag != -1) {
            sequence = (AnimationDefinition) screen.lookup(181130123 * resizeFlag, (byte) 52);
        }
        if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
            if (null != model) {
                modelFlags |= model.getLevel();
            }
            int meshFlags = modelFlags;
            if (recolorFrom != null) {
                meshFlags |= 0x4000;
            }
            if (textureFrom != null) {
                meshFlags |= 0x8000;
            }
            if (ambientSoundCount != 0) {
                meshFlags |= 0x80000;
            }
            // Unlike the static path, this assembles modelIds (opcode 1) or the instance ids, and
            // entries equal to -1 are skipped.
            int[] ids = null != state && state.modelIds != null ? state.modelIds : this.modelIds;
            boolean missing = false;
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    // A -1 id counts as ready, and its part slot stays null.
                    if (-1 != ids[index] && !loader.modelArchive.isFileReady(ids[index], 0, 2115504971)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            ModelData[] parts = new ModelData[ids.length];
            // Each load takes the archive lock on its own, so other threads can use the archive
            // between parts.
            for (int index = 0; index < ids.length; index++) {
                if (-1 != ids[index]) {
                    synchronized (loader.modelArchive) {
                        parts[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                    }
                    if (parts[index] != null) {
                        if (parts[index].modelVersion < 13) {
                            parts[index].shiftLeft(2);
                        }
                        // modelColors is indexed by part position, so instance ids longer than the
                        // opcode 121 table would index past it.
                        if (modelColors != null && modelColors[index] != null) {
                            parts[index].translate(modelColors[index][0], modelColors[index][1], modelColors[index][2]);
                        }
                    }
                }
            }
            // Per part, instance scale runs first (a scale of 0 is skipped), then rotation, then
            // translation; the arrays must cover every part index.
            if (state != null) {
                for (int index = 0; index < parts.length; index++) {
                    if (null != parts[index]) {
                        if (state.scales != null && 0.0F != state.scales[index]) {
                            parts[index].scale(state.scales[index]);
                        }
                        if (state.rotations != null) {
                            parts[index].rotate(state.rotations[index][0], state.rotations[index][1], state.rotations[index][2]);
                        }
                        if (null != state.translations) {
                            parts[index].translate(state.translations[index][0], state.translations[index][1], state.translations[index][2]);
                        }
                    }
                }
            }
            // Sequence transforms apply to parts by position, and entries beyond the part count
            // are ignored.
            if (null != sequence && sequence.transforms != null) {
                for (int index = 0; index < sequence.transforms.length; index++) {
                    if (index < parts.length && parts[index] != null) {
                        int moveX = 0;
                        int moveY = 0;
                        int moveZ = 0;
                        int turnX = 0;
                        int turnY = 0;
                        int turnZ = 0;
                        if (sequence.transforms[index] != null) {
                            moveX = sequence.transforms[index][0];
                            moveY = sequence.transforms[index][1];
                            moveZ = sequence.transforms[index][2];
                            // The three rotation values are shifted left 3; a stored 16 becomes
                            // 128 before rotate.
                            turnX = sequence.transforms[index][3] << 3;
                            turnY = sequence.transforms[index][4] << 3;
                            turnZ = sequence.transforms[index][5] << 3;
                        }
                        // Rotation precedes translation, so the move is applied in the rotated
                        // frame of the part.
                        if (0 != turnX || turnY != 0 || turnZ != 0) {
                            parts[index].rotate(turnX, turnY, turnZ);
                        }
                        if (moveX != 0 || 0 != moveY || 0 != moveZ) {
                            parts[index].translate(moveX, moveY, moveZ);
                        }
                    }
                }
            }
            ModelData modelData;
            if (parts.length == 1) {
                modelData = parts[0];
            } else {
                modelData = new ModelData(parts, parts.length);
            }
            // The last two arguments are 64 and 850, shifted by the scaled translateX and
            // translateZ from opcodes 100 and 101.
            model = renderer.createMesh3(modelData, meshFlags, 1547760163 * loader.ambientLevel, 64 + 1460220001 * translateX, 850 + translateZ * 2110997015);
            if (null != recolorFrom) {
                short[] colors;
                if (null != state && null != state.recolors) {
                    colors = state.recolors;
                } else {
                    colors = textureColors;
                }
                for (int index = 0; index < recolorFrom.length; index++) {
                    if (textureIndices != null && index < textureIndices.length) {
                        model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                    } else {
                        model.setPosition(recolorFrom[index], colors[index]);
                    }
                }
            }
            if (null != textureFrom) {
                short[] textures;
                if (state != null && null != state.retextures) {
                    textures = state.retextures;
                } else {
                    textures = recolorTo;
                }
                for (int index = 0; index < textureFrom.length; index++) {
                    model.setScale(textureFrom[index], textures[index]);
                }
            }
            if (ambientSoundCount != 0) {
                model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
            }
            // finishBuild runs only on this animated path, after the recolor, retexture and
            // viewport steps.
            model.finishBuild();
            model.setMode(modelFlags);
            synchronized (loader.animatedModelCache) {
                loader.animatedModelCache.put(model, key);
            }
        }
        // Each call gets its own clone, so the transforms below never touch the cached base.
        Model animatedModel = model.createClone((byte) 4, modelFlags, true);
        boolean rotated = false;
        if (null != boneAngles) {
            // boneAngles is read for bones 0 to 11, so a non-null array needs at least 12 entries;
            // -1 means no turn for that bone.
            for (int bone = 0; bone < 12; bone++) {
                if (-1 != boneAngles[bone]) {
                    rotated = true;
                }
            }
        }
        // With no sequences and no bone turns, the plain clone is returned with the widened flags,
        // not the caller's flags.
        if (!animated && !rotated) {
            return animatedModel;
        }
        Quaternion[] boneTransforms = null;
        if (sequence != null) {
            boneTransforms = sequence.getBoneTransforms(1970153420);
        }
        // Bone transforms from the sequence are applied with true before the masked sequences and
        // again with false after the turns, bracketing them bone by bone.
        if (rotated && boneTransforms != null) {
            for (int bone = 0; bone < 12; bone++) {
                if (boneTransforms[bone] != null) {
                    animatedModel.applyTransform(boneTransforms[bone], 1 << bone, true);
                }
            }
        }
        int index = 0;
        int mask = 1;
        // Sequence i is masked with 1 << i, so seqArr[0] gets mask 1 and seqArr[2] gets mask 4.
        while (index < seqCount) {
            if (null != seqArr[index]) {
                seqArr[index].applyMasked(animatedModel, 0, mask, (byte) 121);
            }
            index++;
            mask <<= 1;
        }
        if (rotated) {
            for (int bone = 0; bone < 12; bone++) {
                if (boneAngles[bone] != -1) {
                    // Subtraction binds tighter than &, so the angle wraps into 0..16383; for
                    // example, 100 - 200 gives -100, which masks to 16284.
                    int angle = boneAngles[bone] - baseRotation & 0x3fff;
                    Quaternion turn = new Quaternion();
                    turn.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.unitsToRadians(angle));
                    animatedModel.applyTransform(turn, 1 << bone, false);
                }
            }
        }
        if (rotated && null != boneTransforms) {
            for (int bone = 0; bone < 12; bone++) {
                if (null != boneTransforms[bone]) {
                    animatedModel.applyTransform(boneTransforms[bone], 1 << bone, false);
                }
            }
        }
        // Two sequences are blended together; a single one is drawn on its own.
        if (seq1 != null && seq2 != null) {
            AnimationBlender.applyBoth(animatedModel, seq1, seq2, (byte) 0);
        } else if (null != seq1) {
            seq1.drawSecondary(animatedModel, 0, -1228187615);
        } else if (seq2 != null) {
            seq2.drawSecondary(animatedModel, 0, -2032657266);
        }
        // The resize scales by ambient on the first and third axes and by offsetY on the second,
        // and runs only when either differs from 128.
        if (128 != -1784055221 * ambient || 128 != offsetY * 1769672709) {
            animatedModel.resize(ambient * -1784055221, 1769672709 * offsetY, ambient * -1784055221);
        }
        animatedModel.setMode(flags);
        return animatedModel;
    }

    /**
     * Core animated builder that the short wrappers call. It matches composeAnimatedModel step for
     * step, but rethrows failures wrapped and its varp redirect calls back into itself on the
     * chosen definition.
     */
    public final Model buildAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state, int animationId, boolean useDefault, byte unused) {
        try {
            if (null != varpIds) {
                ObjectDefinition3 target = getVarpTarget(componentFactory, resultScorer, 1234465256);
                if (target == null) {
                    return null;
                }
                return target.buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, animationId, useDefault, (byte) 72);
            }
            int modelFlags = flags;
            if (1769672709 * offsetY != 128) {
                modelFlags |= 2;
            }
            if (-1784055221 * ambient != 128) {
                modelFlags |= 5;
            }
            boolean animated = false;
            // A null seqArr means no array sequences; seq1 and seq2 still count.
            int seqCount = null != seqArr ? seqArr.length : 0;
            for (int index = 0; index < seqCount; index++) {
                if (seqArr[index] != null) {
                    modelFlags |= seqArr[index].getRequiredFlags((short) 979);
                    animated = true;
                }
            }
            if (seq1 != null) {
                modelFlags |= seq1.getRequiredFlags((short) 979);
                animated = true;
            }
            if (seq2 != null) {
                modelFlags |= seq2.getRequiredFlags((short) 979);
                animated = true;
            }
            // Cache key for the animated base mesh; the sequence is not part of it.
            long key = 2147366335 * this.seed | renderer.rendererId * 1892764597 << 16;
            if (null != state) {
                key |= 6573120914353231055L * state.cacheKey << 24;
            }
            Model model;
            synchronized (loader.animatedModelCache) {
                model = (Model) loader.animatedModelCache.get(key);
            }
            // An explicit animation id wins unless the default one is requested
            AnimationDefinition sequence = null;
            if (!useDefault && -1 != animationId) {
                sequence = (AnimationDefinition) screen.lookup(animationId, (byte) 65);
            } else if (181130123 * resizeFlag != -1) {
                sequence = (AnimationDefinition) screen.lookup(181130123 * resizeFlag, (byte) 82);
            }
            // Only a missing mesh or one lacking requested bits goes through the load and
            // transform steps below.
            if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
                if (null != model) {
                    modelFlags |= model.getLevel();
                }
                int meshFlags = modelFlags;
                if (recolorFrom != null) {
                    meshFlags |= 0x4000;
                }
                if (textureFrom != null) {
                    meshFlags |= 0x8000;
                }
                if (ambientSoundCount != 0) {
                    meshFlags |= 0x80000;
                }
                // Instance ids replace modelIds as a whole when the state carries them.
                int[] ids = null != state && state.modelIds != null ? state.modelIds : this.modelIds;
                boolean missing = false;
                synchronized (loader.modelArchive) {
                    for (int index = 0; index < ids.length; index++) {
                        if (-1 != ids[index] && !loader.modelArchive.isFileReady(ids[index], 0, 568772758)) {
                            missing = true;
                        }
                    }
                }
                if (missing) {
                    return null;
                }
                // parts keeps the same length and order as ids, so part i lines up with
                // modelColors[i] and the instance arrays.
                ModelData[] parts = new ModelData[ids.length];
                for (int index = 0; index < ids.length; index++) {
                    if (-1 != ids[index]) {
                        synchronized (loader.modelArchive) {
                            parts[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                        }
                        if (parts[index] != null) {
                            if (parts[index].modelVersion < 13) {
                                parts[index].shiftLeft(2);
                            }
                            if (modelColors != null && modelColors[index] != null) {
                                parts[index].translate(modelColors[index][0], modelColors[index][1], modelColors[index][2]);
                            }
                        }
                    }
                }
                if (state != null) {
                    for (int index = 0; index < parts.length; index++) {
                        if (null != parts[index]) {
                            // A scale entry of exactly 0.0 is skipped instead of flattening the
                            // part.
                            if (state.scales != null && 0.0F != state.scales[index]) {
                                parts[index].scale(state.scales[index]);
                            }
                            if (state.rotations != null) {
                                parts[index].rotate(state.rotations[index][0], state.rotations[index][1], state.rotations[index][2]);
                            }
                            if (null != state.translations) {
                                parts[index].translate(state.translations[index][0], state.translations[index][1], state.translations[index][2]);
                            }
                        }
                    }
                }
                if (null != sequence && sequence.transforms != null) {
                    for (int index = 0; index < sequence.transforms.length; index++) {
                        // The sequence transform for position i applies only when part i exists.
                        if (index < parts.length && parts[index] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int turnX = 0;
                            int turnY = 0;
                            int turnZ = 0;
                            if (sequence.transforms[index] != null) {
                                moveX = sequence.transforms[index][0];
                                moveY = sequence.transforms[index][1];
                                moveZ = sequence.transforms[index][2];
                                // Shifted rotation values: 3 becomes 24.
                                turnX = sequence.transforms[index][3] << 3;
                                turnY = sequence.transforms[index][4] << 3;
                                turnZ = sequence.transforms[index][5] << 3;
                            }
                            if (0 != turnX || turnY != 0 || turnZ != 0) {
                                parts[index].rotate(turnX, turnY, turnZ);
                            }
                            if (moveX != 0 || 0 != moveY || 0 != moveZ) {
                                parts[index].translate(moveX, moveY, moveZ);
                            }
                        }
                    }
                }
                ModelData modelData;
                if (parts.length == 1) {
                    modelData = parts[0];
                } else {
                    modelData = new ModelData(parts, parts.length);
                }
                // With translateX and translateZ both 0, the last two arguments are exactly 64 and
                // 850.
                model = renderer.createMesh3(modelData, meshFlags, 1547760163 * loader.ambientLevel, 64 + 1460220001 * translateX, 850 + translateZ * 2110997015);
                if (null != recolorFrom) {
                    short[] colors;
                    if (null != state && null != state.recolors) {
                        colors = state.recolors;
                    } else {
                        colors = this.textureColors;
                    }
                    // Palette overrides apply only to indexes covered by textureIndices; the rest
                    // use colors.
                    for (int index = 0; index < recolorFrom.length; index++) {
                        if (textureIndices != null && index < textureIndices.length) {
                            model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                        } else {
                            model.setPosition(recolorFrom[index], colors[index]);
                        }
                    }
                }
                if (null != textureFrom) {
                    short[] textures;
                    if (state != null && null != state.retextures) {
                        textures = state.retextures;
                    } else {
                        textures = recolorTo;
                    }
                    for (int index = 0; index < textureFrom.length; index++) {
                        model.setScale(textureFrom[index], textures[index]);
                    }
                }
                if (ambientSoundCount != 0) {
                    model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
                }
                model.finishBuild();
                model.setMode(modelFlags);
                synchronized (loader.animatedModelCache) {
                    loader.animatedModelCache.put(model, key);
                }
            }
            // The clone receives modelFlags, which may exceed the caller's flags; setMode at the
            // end narrows it back.
            Model animatedModel = model.createClone((byte) 4, modelFlags, true);
            boolean rotated = false;
            if (null != boneAngles) {
                for (int bone = 0; bone < 12; bone++) {
                    if (-1 != boneAngles[bone]) {
                        rotated = true;
                    }
                }
            }
            // Returned untouched when there is nothing to animate or turn.
            if (!animated && !rotated) {
                return animatedModel;
            }
            Quaternion[] boneTransforms = null;
            if (sequence != null) {
                // Bone transforms are fetched only when a sequence was found; with none, only the
                // Y-axis turns below apply.
                boneTransforms = sequence.getBoneTransforms(1911379294);
            }
            if (rotated && boneTransforms != null) {
                for (int bone = 0; bone < 12; bone++) {
                    if (boneTransforms[bone] != null) {
                        animatedModel.applyTransform(boneTransforms[bone], 1 << bone, true);
                    }
                }
            }
            int index = 0;
            int mask = 1;
            while (index < seqCount) {
                if (null != seqArr[index]) {
                    seqArr[index].applyMasked(animatedModel, 0, mask, (byte) 122);
                }
                index++;
                mask <<= 1;
            }
            if (rotated) {
                for (int bone = 0; bone < 12; bone++) {
                    if (boneAngles[bone] != -1) {
                        // Each bone's turn is its angle relative to baseRotation; equal values
                        // give angle 0.
                        int angle = boneAngles[bone] - baseRotation & 0x3fff;
                        Quaternion turn = new Quaternion();
                        // The turn is about the Y axis, built from the wrapped angle converted by
                        // AngleMath.unitsToRadians.
                        turn.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.unitsToRadians(angle));
                        animatedModel.applyTransform(turn, 1 << bone, false);
                    }
                }
            }
            if (rotated && null != boneTransforms) {
                for (int bone = 0; bone < 12; bone++) {
                    if (null != boneTransforms[bone]) {
                        animatedModel.applyTransform(boneTransforms[bone], 1 << bone, false);
                    }
                }
            }
            // When both single sequences are present, AnimationBlender combines them instead of
            // drawing one over the other.
            if (seq1 != null && seq2 != null) {
                AnimationBlender.applyBoth(animatedModel, seq1, seq2, (byte) 0);
            } else if (null != seq1) {
                seq1.drawSecondary(animatedModel, 0, -2147360799);
            } else if (seq2 != null) {
                seq2.drawSecondary(animatedModel, 0, 1197236276);
            }
            // ambient and offsetY equal to 128 leave the size unchanged and skip resize.
            if (128 != -1784055221 * ambient || 128 != offsetY * 1769672709) {
                animatedModel.resize(ambient * -1784055221, 1769672709 * offsetY, ambient * -1784055221);
            }
            // The caller's flags are restored only on this path, not on the early return above.
            animatedModel.setMode(flags);
            return animatedModel;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.j(").append(')').toString());
        }
    }

    /**
     * Animated builder with the same stages as composeAnimatedModel and no wrapping of failures;
     * its varp redirect also goes through buildAnimatedModel.
     */
    public final Model assembleAnimatedModel(AbstractRenderer2 renderer, int flags, LoadingScreen screen, ComponentFactory4 componentFactory, ResultScorer resultScorer, SequencePlayer seq1, SequencePlayer seq2, SequencePlayer[] seqArr, int[] boneAngles, int baseRotation, ScriptState2 state, int animationId, boolean useDefault) {
        if (null != varpIds) {
            ObjectDefinition3 target = getVarpTarget(componentFactory, resultScorer, 416616402);
            if (target == null) {
                return null;
            }
            return target.buildAnimatedModel(renderer, flags, screen, componentFactory, resultScorer, seq1, seq2, seqArr, boneAngles, baseRotation, state, animationId, useDefault, (byte) 41);
        }
        int modelFlags = flags;
        if (1769672709 * offsetY != 128) {
            modelFlags |= 2;
        }
        if (-1784055221 * ambient != 128) {
            modelFlags |= 5;
        }
        boolean animated = false;
        // seqCount fixes how many masks are handed out below, one bit per array slot.
        int seqCount = null != seqArr ? seqArr.length : 0;
        for (int index = 0; index < seqCount; index++) {
            if (seqArr[index] != null) {
                modelFlags |= seqArr[index].getRequiredFlags((short) 979);
                animated = true;
            }
        }
        if (seq1 != null) {
            modelFlags |= seq1.getRequiredFlags((short) 979);
            animated = true;
        }
        if (seq2 != null) {
            modelFlags |= seq2.getRequiredFlags((short) 979);
            animated = true;
        }
        // Built the same way as the other animated keys, so all animated builders share cached
        // meshes.
        long key = 2147366335 * this.seed | renderer.rendererId * 1892764597 << 16;
        if (null != state) {
            key |= 6573120914353231055L * state.cacheKey << 24;
        }
        Model model;
        synchronized (loader.animatedModelCache) {
            model = (Model) loader.animatedModelCache.get(key);
        }
        // The sequence is looked up even when the mesh is cached, because its bone transforms are
        // needed later.
        AnimationDefinition sequence = null;
        if (!useDefault && -1 != animationId) {
            sequence = (AnimationDefinition) screen.lookup(animationId, (byte) 33);
        } else if (181130123 * resizeFlag != -1) {
            sequence = (AnimationDefinition) screen.lookup(181130123 * resizeFlag, (byte) 124);
        }
        if (model == null || (model.getLevel() & modelFlags) != modelFlags) {
            if (null != model) {
                modelFlags |= model.getLevel();
            }
            int meshFlags = modelFlags;
            if (recolorFrom != null) {
                meshFlags |= 0x4000;
            }
            if (textureFrom != null) {
                meshFlags |= 0x8000;
            }
            if (ambientSoundCount != 0) {
                meshFlags |= 0x80000;
            }
            // modelIds cannot be null here once finishDecode or postDecode has run.
            int[] ids = null != state && state.modelIds != null ? state.modelIds : this.modelIds;
            boolean missing = false;
            synchronized (loader.modelArchive) {
                for (int index = 0; index < ids.length; index++) {
                    if (-1 != ids[index] && !loader.modelArchive.isFileReady(ids[index], 0, 2002516775)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            // A failed load leaves a null part, which the offset, state and sequence steps all
            // skip.
            ModelData[] parts = new ModelData[ids.length];
            for (int index = 0; index < ids.length; index++) {
                if (-1 != ids[index]) {
                    synchronized (loader.modelArchive) {
                        parts[index] = ModelData.loadModel(loader.modelArchive, ids[index], 0);
                    }
                    if (parts[index] != null) {
                        if (parts[index].modelVersion < 13) {
                            parts[index].shiftLeft(2);
                        }
                        if (modelColors != null && modelColors[index] != null) {
                            parts[index].translate(modelColors[index][0], modelColors[index][1], modelColors[index][2]);
                        }
                    }
                }
            }
            // Instance transforms apply only with a state, and each array is used only when
            // non-null.
            if (state != null) {
                for (int index = 0; index < parts.length; index++) {
                    if (null != parts[index]) {
                        if (state.scales != null && 0.0F != state.scales[index]) {
                            parts[index].scale(state.scales[index]);
                        }
                        if (state.rotations != null) {
                            parts[index].rotate(state.rotations[index][0], state.rotations[index][1], state.rotations[index][2]);
                        }
                        if (null != state.translations) {
                            parts[index].translate(state.translations[index][0], state.translations[index][1], state.translations[index][2]);
                        }
                    }
                }
            }
            // A null transforms row yields zero moves and turns, so that part is left as it is.
            if (null != sequence && sequence.transforms != null) {
                for (int index = 0; index < sequence.transforms.length; index++) {
                    if (index < parts.length && parts[index] != null) {
                        int moveX = 0;
                        int moveY = 0;
                        int moveZ = 0;
                        int turnX = 0;
                        int turnY = 0;
                        int turnZ = 0;
                        if (sequence.transforms[index] != null) {
                            moveX = sequence.transforms[index][0];
                            moveY = sequence.transforms[index][1];
                            moveZ = sequence.transforms[index][2];
                            turnX = sequence.transforms[index][3] << 3;
                            turnY = sequence.transforms[index][4] << 3;
                            turnZ = sequence.transforms[index][5] << 3;
                        }
                        if (0 != turnX || turnY != 0 || turnZ != 0) {
                            parts[index].rotate(turnX, turnY, turnZ);
                        }
                        if (moveX != 0 || 0 != moveY || 0 != moveZ) {
                            parts[index].translate(moveX, moveY, moveZ);
                        }
                    }
                }
            }
            ModelData modelData;
            if (parts.length == 1) {
                modelData = parts[0];
            } else {
                modelData = new ModelData(parts, parts.length);
            }
            // The extra terms shift the mesh arguments by the signed opcode 100 and 101 values.
            model = renderer.createMesh3(modelData, meshFlags, 1547760163 * loader.ambientLevel, 64 + 1460220001 * translateX, 850 + translateZ * 2110997015);
            if (null != recolorFrom) {
                short[] colors;
                if (null != state && null != state.recolors) {
                    colors = state.recolors;
                } else {
                    colors = textureColors;
                }
                for (int index = 0; index < recolorFrom.length; index++) {
                    if (textureIndices != null && index < textureIndices.length) {
                        model.setPosition(recolorFrom[index], palette[textureIndices[index] & 0xff]);
                    } else {
                        model.setPosition(recolorFrom[index], colors[index]);
                    }
                }
            }
            if (null != textureFrom) {
                short[] textures;
                if (state != null && null != state.retextures) {
                    textures = state.retextures;
                } else {
                    textures = recolorTo;
                }
                for (int index = 0; index < textureFrom.length; index++) {
                    model.setScale(textureFrom[index], textures[index]);
                }
            }
            if (ambientSoundCount != 0) {
                model.setViewport(ambientSoundId, ambientSoundRange, ambientSoundExtra, ambientSoundCount & 0xff);
            }
            model.finishBuild();
            model.setMode(modelFlags);
            synchronized (loader.animatedModelCache) {
                loader.animatedModelCache.put(model, key);
            }
        }
        // Work continues on the clone; the cached model stays as built.
        Model animatedModel = model.createClone((byte) 4, modelFlags, true);
        boolean rotated = false;
        if (null != boneAngles) {
            for (int bone = 0; bone < 12; bone++) {
                if (-1 != boneAngles[bone]) {
                    rotated = true;
                }
            }
        }
        if (!animated && !rotated) {
            return animatedModel;
        }
        Quaternion[] boneTransforms = null;
        if (sequence != null) {
            boneTransforms = sequence.getBoneTransforms(2138543986);
        }
        // The first bracketing pass runs only with bone turns, so sequences alone never apply
        // these transforms.
        if (rotated && boneTransforms != null) {
            for (int bone = 0; bone < 12; bone++) {
                if (boneTransforms[bone] != null) {
                    animatedModel.applyTransform(boneTransforms[bone], 1 << bone, true);
                }
            }
        }
        int index = 0;
        int mask = 1;
        // Null array entries are skipped but still consume their mask bit.
        while (index < seqCount) {
            if (null != seqArr[index]) {
                seqArr[index].applyMasked(animatedModel, 0, mask, (byte) 5);
            }
            index++;
            mask <<= 1;
        }
        if (rotated) {
            for (int bone = 0; bone < 12; bone++) {
                // Only bones whose angle is not -1 get a turn.
                if (boneAngles[bone] != -1) {
                    int angle = boneAngles[bone] - baseRotation & 0x3fff;
                    Quaternion turn = new Quaternion();
                    turn.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.unitsToRadians(angle));
                    animatedModel.applyTransform(turn, 1 << bone, false);
                }
            }
        }
        if (rotated && null != boneTransforms) {
            for (int bone = 0; bone < 12; bone++) {
                if (null != boneTransforms[bone]) {
                    animatedModel.applyTransform(boneTransforms[bone], 1 << bone, false);
                }
            }
        }
        // Exactly one of the three branches runs, or none when both sequences are null.
        if (seq1 != null && seq2 != null) {
            AnimationBlender.applyBoth(animatedModel, seq1, seq2, (byte) 0);
        } else if (null != seq1) {
            seq1.drawSecondary(animatedModel, 0, -365207140);
        } else if (seq2 != null) {
            seq2.drawSecondary(animatedModel, 0, -1742709200);
        }
        // Resize comes last, after every rotation and sequence.
        if (128 != -1784055221 * ambient || 128 != offsetY * 1769672709) {
            animatedModel.resize(ambient * -1784055221, 1769672709 * offsetY, ambient * -1784055221);
        }
        animatedModel.setMode(flags);
        return animatedModel;
    }

    /**
     * Same opcode loop as decode, without exception wrapping.
     */
    @Override
    public void load(BufferReader buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(1689060407);
            if (0 == opcode) {
                break;
            }
            decodeOpcode(buffer, opcode, 409613283);
        }
    }

    /**
     * Handles the same opcodes with the same reads as decodeOpcode, without wrapping failures.
     * Changing one opcode's layout in only one of the two methods would make them consume
     * different byte counts.
     */
    void state0(BufferReader buffer, int opcode) {
        if (opcode == 1) {
            // Opcode 1: count byte, then big smart model ids.
            int count = buffer.readUnsignedByte(1357878625);
            modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                modelIds[index] = buffer.readBigSmart(-1571357641);
            }
        } else if (2 == opcode) {
            name = buffer.readString(1787018684);
        } else if (opcode == 12) {
            mapIconId = buffer.readUnsignedByte(1985467659) * -300649071;
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = buffer.readString(-959820557);
        } else if (opcode == 40) {
            // Opcode 40 pairs are read key first, then replacement.
            int count = buffer.readUnsignedByte(1648093721);
            recolorFrom = new short[count];
            textureColors = new short[count];
            for (int index = 0; index < count; index++) {
                recolorFrom[index] = (short) buffer.readUnsignedShort((byte) 0);
                textureColors[index] = (short) buffer.readUnsignedShort((byte) 0);
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte(505467157);
            textureFrom = new short[count];
            recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                textureFrom[index] = (short) buffer.readUnsignedShort((byte) 0);
                recolorTo[index] = (short) buffer.readUnsignedShort((byte) 0);
            }
        } else if (42 == opcode) {
            int count = buffer.readUnsignedByte(1543676166);
            textureIndices = new byte[count];
            for (int index = 0; index < count; index++) {
                textureIndices[index] = buffer.readByte((byte) 10);
            }
        } else if (44 == opcode) {
            // Mask bits become ordinals; mask 6 (binary 110) gives [-1, 0, 1].
            int mask = buffer.readUnsignedShort((byte) 0);
            int length = 0;
            int bit = mask;
            while (bit > 0) {
                length++;
                bit >>= 1;
            }
            modelTypes = new byte[length];
            byte b = 0;
            for (bit = 0; bit < length; bit++) {
                if ((mask & 1 << bit) > 0) {
                    modelTypes[bit] = b;
                    b++;
                } else {
                    modelTypes[bit] = (byte) -1;
                }
            }
        } else if (45 == opcode) {
            int mask = buffer.readUnsignedShort((byte) 0);
            int length = 0;
            int bit = mask;
            while (bit > 0) {
                length++;
                bit >>= 1;
            }
            modelTypesAlt = new byte[length];
            byte b = 0;
            for (bit = 0; bit < length; bit++) {
                if ((mask & 1 << bit) > 0) {
                    modelTypesAlt[bit] = b;
                    b++;
                } else {
                    modelTypesAlt[bit] = (byte) -1;
                }
            }
        } else if (opcode == 60) {
            int count = buffer.readUnsignedByte(1780748124);
            modelIdsAlt = new int[count];
            for (int index = 0; index < count; index++) {
                modelIdsAlt[index] = buffer.readBigSmart(-1684063575);
            }
        } else if (93 == opcode) {
            castsShadow = false;
        } else if (opcode == 95) {
            offsetX = buffer.readUnsignedShort((byte) 0) * -950374203;
        } else if (opcode == 97) {
            ambient = buffer.readUnsignedShort((byte) 0) * -993001629;
        } else if (98 == opcode) {
            offsetY = buffer.readUnsignedShort((byte) 0) * 1935097037;
        } else if (99 == opcode) {
            hasPriority = true;
        } else if (opcode == 100) {
            translateX = buffer.readByte((byte) -105) * -677547103;
        } else if (opcode == 101) {
            translateZ = buffer.readByte((byte) -49) * 625765443;
        } else if (102 == opcode) {
            // The opcode 102 mask is a single byte here too, so at most 8 slots.
            int mask = buffer.readUnsignedByte(696790670);
            int length = 0;
            int bit = mask;
            while (0 != bit) {
                length++;
                bit >>= 1;
            }
            morphIds = new int[length];
            morphTargets = new short[length];
            for (bit = 0; bit < length; bit++) {
                if (0 == (mask & 1 << bit)) {
                    morphIds[bit] = -1;
                    morphTargets[bit] = -1;
                } else {
                    morphIds[bit] = buffer.readBigSmart(-1822995114);
                    morphTargets[bit] = (short) buffer.readSmart(1610259684);
                }
            }
        } else if (103 == opcode) {
            offsetZ = buffer.readUnsignedShort((byte) 0) * -1871362989;
        } else if (106 == opcode || 118 == opcode) {
            // The varbit and varp are read before the optional fallback, matching decodeOpcode.
            varbitIndex = buffer.readUnsignedShort((byte) 0) * 950700087;
            if (65535 == varbitIndex * -2086425209) {
                varbitIndex = -950700087;
            }
            varpIndexAlt = buffer.readUnsignedShort((byte) 0) * 1880031609;
            if (-1206347575 * varpIndexAlt == 65535) {
                varpIndexAlt = -1880031609;
            }
            int fallback = -1;
            if (opcode == 118) {
                fallback = buffer.readUnsignedShort((byte) 0);
                if (fallback == 65535) {
                    fallback = -1;
                }
            }
            int count = buffer.readUnsignedByte(1394878394);
            // count + 2 slots: count + 1 read ids plus the fallback.
            varpIds = new int[count + 2];
            for (int index = 0; index <= count; index++) {
                varpIds[index] = buffer.readUnsignedShort((byte) 0);
                if (varpIds[index] == 65535) {
                    varpIds[index] = -1;
                }
            }
            varpIds[count + 1] = fallback;
        } else if (opcode == 107) {
            clipFlag = false;
        } else if (109 == opcode) {
            castsShadowAlt = false;
        } else if (opcode == 111) {
            flagAlt = false;
        } else if (opcode == 113) {
            sizeA = (short) buffer.readUnsignedShort((byte) 0);
            sizeB = (short) buffer.readUnsignedShort((byte) 0);
        } else if (114 == opcode) {
            lightAmbientA = buffer.readByte((byte) -42);
            lightAmbientB = buffer.readByte((byte) 30);
        } else if (119 == opcode) {
            clipMask = buffer.readByte((byte) -31);
        } else if (121 == opcode) {
            // Requires modelIds from opcode 1 earlier in the stream.
            modelColors = new int[modelIds.length][];
            int count = buffer.readUnsignedByte(1382991752);
            for (int index = 0; index < count; index++) {
                int modelIndex = buffer.readUnsignedByte(1728906945);
                int[] values = modelColors[modelIndex] = new int[3];
                values[0] = buffer.readByte((byte) 18);
                values[1] = buffer.readByte((byte) 85);
                values[2] = buffer.readByte((byte) -54);
            }
        } else if (opcode == 123) {
            rotation = buffer.readUnsignedShort((byte) 0) * 344901011;
        } else if (125 == opcode) {
            animation = (PortKind) Lookup.findById(VidWidgetOp.allValues(-1590693079), buffer.readByte((byte) 48), (byte) 63);
        } else if (127 == opcode) {
            resizeFlag = buffer.readUnsignedShort((byte) 0) * 1029225507;
        } else if (128 == opcode) {
            Lookup.findById(ConfigTable.entries((byte) 1), buffer.readUnsignedByte(455610183), (byte) 96);
        } else if (134 == opcode) {
            // Each 65535 read restores the constructor value.
            recolorCountA = buffer.readUnsignedShort((byte) 0) * -304156697;
            if (65535 == recolorCountA * 520795095) {
                recolorCountA = 304156697;
            }
            recolorCountB = buffer.readUnsignedShort((byte) 0) * 1253785279;
            if (65535 == 240595263 * recolorCountB) {
                recolorCountB = -1253785279;
            }
            recolorCountC = buffer.readUnsignedShort((byte) 0) * -615963379;
            if (65535 == recolorCountC * 693842373) {
                recolorCountC = 615963379;
            }
            recolorCountD = buffer.readUnsignedShort((byte) 0) * -570805921;
            if (recolorCountD * -1793693025 == 65535) {
                recolorCountD = 570805921;
            }
            textureCount = buffer.readUnsignedByte(789818771) * 1165666113;
        } else if (135 == opcode || 136 == opcode) {
            // Read and dropped only to keep the position in step.
            buffer.readUnsignedByte(505505970);
            buffer.readUnsignedShort((byte) 0);
        } else if (opcode == 137) {
            width = buffer.readUnsignedShort((byte) 0) * 161030727;
        } else if (138 == opcode) {
            height = buffer.readBigSmart(-1050092695) * -2123378303;
        } else if (140 == opcode) {
            ambientShade = buffer.readUnsignedByte(2120512070) * -1971081443;
        } else if (141 == opcode) {
            interactive = true;
        } else if (142 == opcode) {
            minimapShade = buffer.readUnsignedShort((byte) 0) * -1400410251;
        } else if (143 == opcode) {
            lowPriority = true;
        } else if (opcode >= 150 && opcode < 155) {
            // Read first, then cleared without members, so the bytes are always consumed.
            actions[opcode - 150] = buffer.readString(570846915);
            if (!loader.membersEnabled) {
                actions[opcode - 150] = null;
            }
        } else if (opcode == 155) {
            ambientSoundId = buffer.readByte((byte) -19);
            ambientSoundRange = buffer.readByte((byte) 24);
            ambientSoundExtra = buffer.readByte((byte) 43);
            ambientSoundCount = buffer.readByte((byte) 24);
        } else if (opcode == 158) {
            clipType = (byte) 1;
        } else if (opcode == 159) {
            clipType = (byte) 0;
        } else if (opcode == 160) {
            int count = buffer.readUnsignedByte(471011490);
            ambientSounds = new int[count];
            for (int index = 0; index < count; index++) {
                ambientSounds[index] = buffer.readUnsignedShort((byte) 0);
            }
        } else if (opcode == 162) {
        } else if (opcode == 163) {
            scale = buffer.readUnsignedByte(1845907855) * 163374113;
        } else if (164 == opcode) {
            hasAnim = buffer.readUnsignedShort((byte) 0) * -357124655;
            brightness = buffer.readUnsignedShort((byte) 0) * 1150930915;
        } else if (opcode == 165) {
            nameHash = buffer.readUnsignedByte(470020736) * 1802477081;
        } else if (opcode == 168) {
            contouredGround = buffer.readUnsignedByte(1075723950) * 711487987;
        } else if (169 == opcode) {
            contouredFlag = false;
        } else if (opcode >= 170 && opcode < 176) {
            // Lazily created and filled with -1, as in decodeOpcode.
            if (null == configValues) {
                configValues = new int[6];
                Arrays.fill(configValues, -1);
            }
            int value = buffer.readUnsignedShort((byte) 0);
            if (65535 == value) {
                value = -1;
            }
            configValues[opcode - 170] = value;
        } else if (178 == opcode) {
        } else if (179 == opcode) {
            morphData = new OverlayModel();
            morphData.minX = buffer.readSignedShort(-773238404);
            morphData.minY = buffer.readSignedShort(167599860);
            morphData.minZ = buffer.readSignedShort(-941558515);
            morphData.maxX = buffer.readSignedShort(2116662990);
            morphData.maxY = buffer.readSignedShort(-88320558);
            morphData.maxZ = buffer.readSignedShort(834868246);
        } else if (opcode == 180) {
            mapIconFlag = (buffer.readUnsignedByte(2098531459) & 0xff) * -995519919;
        } else if (opcode == 181) {
            mapMinX = (short) buffer.readUnsignedShort((byte) 0);
            mapMinY = (byte) buffer.readUnsignedByte(1855480784);
        } else if (opcode == 182) {
            obstruct = true;
        } else if (249 == opcode) {
            // Adds to an existing map, or creates one sized from this count.
            int count = buffer.readUnsignedByte(1471367177);
            if (paramMap == null) {
                int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
                paramMap = new NodeMap(capacity);
            }
            for (int index = 0; index < count; index++) {
                boolean isString = buffer.readUnsignedByte(435108188) == 1;
                int key = buffer.readMedium((byte) -28);
                LinkNode2 linkNode2;
                if (isString) {
                    linkNode2 = new StringNode(buffer.readString(-1862450054));
                } else {
                    linkNode2 = new IntNode(buffer.readInt((byte) 43));
                }
                paramMap.putNode(linkNode2, key);
            }
        }
    }

    /**
     * Stores one frame slot's data and masks on the widget. With no arrays yet and null data it
     * returns without allocating; otherwise it allocates all five 11-slot arrays together, so
     * index must be 0 to 10.
     */
    static final void setFrameData(WidgetState widget, int index, byte[] data, byte[] masks, ScriptState script, int unused) {
        try {
            if (null == widget.frameData) {
                if (null == data) {
                    return;
                }
                widget.frameData = new byte[11][];
                widget.frameMasks = new byte[11][];
                widget.frameIndices = new int[11];
                widget.frameDelays = new int[11];
                widget.frameCounts = new int[11];
            }
            widget.frameData[index] = data;
            // Clearing a slot recomputes hasFrameData by scanning for any other slot with data or
            // a positive frame count; setting data just marks it true.
            if (null == data) {
                widget.hasFrameData = false;
                for (int slot = 0; slot < widget.frameData.length; slot++) {
                    if (widget.frameData[slot] != null || widget.frameCounts[slot] > 0) {
                        widget.hasFrameData = true;
                        break;
                    }
                }
            } else {
                widget.hasFrameData = true;
            }
            // Masks are stored for the slot even when data is null.
            widget.frameMasks[index] = masks;
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.kk(").append(')').toString());
        }
    }

    /**
     * The compound assignment changes objectStackSize before the read, so the slot printed is the
     * one given by the updated, scaled size; the entry must be a String.
     */
    static final void stackPrintString(ScriptState script, byte unused) {
        try {
            ConsoleOutput.printMessage((String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163], -1113903115);
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.aaf(").append(')').toString());
        }
    }

    /**
     * intStackSize is updated first, and 0 goes into the slot one below its new scaled value.
     */
    static final void stackPushNull(ScriptState script, int unused) {
        try {
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.aym(").append(')').toString());
        }
    }

    /**
     * The widget comes from the secondary frame when script.secondary is set and from the primary
     * frame otherwise; its scaled shading is stored like any int stack value.
     */
    static final void stackPushShading(ScriptState script, int unused) {
        try {
            WidgetState component = (script.secondary ? script.secondaryFrame : script.primaryFrame).widget;
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 334718433 * component.shading;
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.ss(").append(')').toString());
        }
    }

    /**
     * Looks up the cached entry for category 6 and this id, then resets it; a failed lookup is
     * rethrown wrapped.
     */
    public static void resetCachedEntry(int id, byte unused) {
        try {
            TextAlignment.lookupCached(6, id).reset(-1517355246);
            return;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("im.t(").append(')').toString());
        }
    }
}
