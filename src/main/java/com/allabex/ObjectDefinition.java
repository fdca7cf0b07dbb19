/*
 * Decodes one object definition from an opcode stream into its fields, then uses those fields to
 * check and load models, build cached render buffers and paint 36 by 32 icon pixel arrays. All
 * three stream readers funnel into decodeOpcode. reset or setMode may then overwrite many fields
 * by copying from two other definitions fetched through definitionLoader, with the copy mode
 * chosen by which link id is set. Most int fields are stored multiplied by one constant and read
 * back through another, so any new read or write must use the same pair as the existing code.
 * Count variants are resolved through multiLocThresholds and multiLocIndices before model
 * building, and built buffers are shared through context.objectCache.
 */
package com.allabex;

import java.util.Arrays;

public class ObjectDefinition implements Persistable {
    public int ambientStrength;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    static final int SLOT_COUNT = 6;
    public int mapColor = 1327434017;
    int shadowZ;
    public int interactionFlags;
    /**
     * Shared client context that supplies the file clock, object cache, language, label arrays,
     * param loader and enabled flag used throughout this class.
     */
    SpriteCacheBase context;
    public int rotationY;
    public int offsetX;
    public int stackCount;
    int translateX;
    /**
     * Shared by every instance and indexed by a palette byte masked with 0xff, so its 256 entries
     * cover every possible byte value. The model and icon builders take replacement colours from
     * here for recolour entries that have a palette index.
     */
    public static short[] paletteMap = new short[256];
    int scaleFactor;
    int modelHeightOffset;
    /**
     * Hands out related ObjectDefinitions by id, both for count variants and for the two
     * definitions the link copies read.
     */
    Slots definitionLoader;
    /**
     * Parallel to recolorTo: model colour recolorFrom[i] is replaced by recolorTo[i]. Opcode 40
     * allocates both arrays together with the same length.
     */
    short[] recolorFrom;
    /**
     * Built by opcode 44 from a bit mask: slot b holds the rank of bit b among the set bits, or -1
     * when bit b is clear.
     */
    byte[] bitMapA;
    byte[] bitMapB;
    public int sizeX;
    public int rotationX;
    public boolean isFlat;
    public int rotationZ;
    /**
     * Closing tag that formatPrice appends after its coloured number.
     */
    static String colorEndTag = "</col>";
    public int mapIconColour;
    public int contourIndex;
    int modelId;
    public int price;
    public boolean resetOnUpdate;
    /**
     * Opcodes 30 to 34 write slots 0 to 4, and opcodes 35 to 39 do the same for secondaryActions.
     * Both arrays start as clones of the context's label arrays in the constructor.
     */
    public String[] actions;
    public String[] secondaryActions;
    /**
     * Six slots, prefilled with -1 when first created by opcodes 142 to 146. Read back by
     * getMultiLocId and the getAnimationIdAt methods.
     */
    int[] multiLocIds;
    int animationIdA;
    public int ambientSoundId;
    /**
     * Derived from the constructor's local id and combined with the renderer's contextId to form
     * the objectCache key.
     */
    int cacheKey;
    public int mapIconId;
    int animationIdB;
    int animationIdC;
    int animationIdD;
    int animationIdE;
    public static final int DEFAULT_VALUE = 0;
    int animationIdH;
    int translateY;
    int secondaryModelId;
    int translateZ;
    short[] textureTo;
    int translateYaw;
    int translateRoll;
    int animationIdF;
    int animationIdG;
    int animationIdI;
    public int ambientSoundRange;
    /**
     * Parallel to multiLocThresholds, ten slots each, filled by opcodes 100 to 109. A threshold of
     * 0 marks a slot the resolvers skip.
     */
    int[] multiLocIndices;
    int[] multiLocThresholds;
    public int mapSceneId;
    public int mapSceneAlt;
    public String name = "null";
    public int secondaryAnimationId;
    public int headModelId;
    public int headModelAltId;
    String nameAlt;
    /**
     * When present, entry i replaces recolorTo[i] with a paletteMap colour. Recolour entries past
     * its length fall back to recolorTo.
     */
    byte[] paletteIndices;
    int resizeX;
    int resizeY;
    int resizeZ;
    int offsetY;
    short[] textureFrom;
    int[] multiVarIds;
    boolean resetFlag;
    public boolean animationReady;
    static final int SLOT_LIMIT = 5;
    public int varBitId;
    /**
     * Keyed parameters from opcode 249, holding an ObjectNode for string values and an IntNode for
     * int values.
     */
    NodeHashTable params;
    public int[] modelIdsExtra;
    public int clipType;
    int headSecondaryId;
    public int secondaryModelAltId;
    public boolean hasMapIcon;
    short[] recolorTo;
    public boolean clipped;
    public int offsetZ;

    /**
     * Reports whether every model file for one of two three-part configurations is available,
     * requesting any that are not. The alternate flag picks the set, and an override frame that
     * carries the matching array supplies the ids instead of this definition's fields. getModelAlt
     * selects its ids the same way, so this check covers the files that method loads.
     */
    public final boolean areModelsLoaded(boolean alternate, ModelFrame override) {
        int define_0 = -1;
        int define_1 = -1;
        int define_2 = -1;
        // Alternate reads override.translateY, or else animationIdA, animationIdE and
        // modelHeightOffset. Non-alternate reads override.translateX, or else animationIdB, C and
        // D. Override arrays are read at indices 0 to 2, so they need at least three entries.
        if (alternate) {
            if (null != override && null != override.translateY) {
                define_0 = override.translateY[0];
                define_1 = override.translateY[1];
                define_2 = override.translateY[2];
            } else {
                define_0 = -1666441823 * animationIdA;
                define_1 = 1484285767 * animationIdE;
                define_2 = modelHeightOffset * -1119850307;
            }
        } else if (override != null && null != override.translateX) {
            define_0 = override.translateX[0];
            define_1 = override.translateX[1];
            define_2 = override.translateX[2];
        } else {
            define_0 = -554131411 * animationIdB;
            define_1 = animationIdC * -589166445;
            define_2 = -41066391 * animationIdD;
        }
        // A first id of -1 means this configuration has no model, which counts as loaded; the
        // second and third ids are then not checked at all.
        if (-1 == define_0) {
            return true;
        }
        // loaded is cleared instead of returning early, so every present id gets its requestFile
        // call in the same pass; an id of -1 in slot two or three is skipped. Example: ids 10, -1,
        // 12 with file 10 missing requests 10 and 12 and returns false.
        boolean loaded = true;
        if (!context.clock.requestFile(define_0, 0, 554902542)) {
            loaded = false;
        }
        if (define_1 != -1 && !context.clock.requestFile(define_1, 0, -1555974820)) {
            loaded = false;
        }
        if (-1 != define_2 && !context.clock.requestFile(define_2, 0, 546835510)) {
            loaded = false;
        }
        return loaded;
    }

    // Fills empty pixels whose upper-left neighbour is set, giving a drop shadow.
    void outlineTiles(int[] is, int colour) {
        // Walks the 36-wide grid from row 31 up to row 1 and from column 35 left to column 1. Row
        // 0 and column 0 are never painted, and the neighbour index l + i1 - 1 - 36, one row up
        // and one column left, stays in range. Because the walk runs backwards, a pixel painted
        // here is only read as the neighbour of a pixel already visited, so the shadow stays one
        // pixel deep. Example: (5,3) at index 113 takes the colour when index 76, pixel (4,2), is
        // non-zero.
        int i = 31;
        while (i > 0) {
            int l = 36 * i;
            int i1 = 35;

            while (true) {
                if (i1 > 0) {
                    if (is[i1 + l] == 0 && 0 != is[l + i1 - 1 - 36]) {
                        is[i1 + l] = colour;
                    }
                    i1--;
                    continue;
                }

                i--;
                break;
            }
        }

        return;
    }

    @Override
    public void readPayload(Buffer stream, byte dummy) {
        // animationReady starts true and only opcode 15 turns it off, so it must be set before the
        // loop. Opcode 0 ends the definition, and every other opcode is handed to decodeOpcode,
        // which reads that opcode's payload.
        animationReady = true;
        while (true) {
            int opcode = stream.getUByte(538376295);
            if (0 == opcode) {
                break;
            }
            decodeOpcode(stream, opcode, (byte) 0);
        }
        return;
    }

    /**
     * Each branch reads exactly its opcode's payload, in order, because the next opcode byte
     * follows directly. A branch that reads the wrong number of bytes shifts every later opcode.
     * Opcodes without a branch consume nothing beyond the opcode byte.
     */
    void decodeOpcode(Buffer stream, int opcode, byte dummy) {
        if (opcode == 1) {
            modelId = stream.getSmartOrMinusOne(-2101052260) * -920634847;
        } else if (opcode == 2) {
            name = stream.getString(-616498888);
        } else if (opcode == 4) {
            sizeX = stream.getShortLEF((byte) 0) * -784904977;
        } else if (opcode == 5) {
            rotationX = stream.getShortLEF((byte) 0) * -1815758709;
        } else if (opcode == 6) {
            rotationY = stream.getShortLEF((byte) 0) * 1275191289;
        } else if (opcode == 7) {
            // When the value read back through the other multiplier exceeds 32767, the stored
            // field is lowered by a fixed constant. Opcode 8 does the same for offsetZ with its
            // own pair of constants.
            offsetX = stream.getShortLEF((byte) 0) * 1388985773;
            if (offsetX * 1315974693 > 32767) {
                offsetX -= 1034747904;
            }
        } else if (opcode == 8) {
            offsetZ = stream.getShortLEF((byte) 0) * -401913205;
            if (offsetZ * 2033929507 > 32767) {
                offsetZ -= 1250623488;
            }
        } else if (opcode == 11) {
            // Opcode 11 has no payload and sets contourIndex to a fixed stored value; opcode 165
            // sets a different one. The icon builders compare contourIndex, read through its
            // multiplier, against 1 when deciding whether to draw a quantity of 1.
            contourIndex = -891906523;
        } else if (12 == opcode) {
            price = stream.getIntReversed((byte) -52) * -54432381;
        } else if (13 == opcode) {
            ambientSoundId = stream.getUByte(1444573784) * 1862116445;
        } else if (14 == opcode) {
            ambientSoundRange = stream.getUByte(1437980743) * -639479111;
        } else if (opcode == 15) {
            // Opcodes 15 and 16 are bare flags with no payload, as are 65, 157 and 167.
            animationReady = false;
        } else if (opcode == 16) {
            resetOnUpdate = true;
        } else if (18 == opcode) {
            ambientStrength = stream.getShortLEF((byte) 0) * -2072953487;
        } else if (23 == opcode) {
            animationIdB = stream.getSmartOrMinusOne(644479178) * 1821028261;
        } else if (opcode == 24) {
            animationIdC = stream.getSmartOrMinusOne(-715956378) * 470046107;
        } else if (25 == opcode) {
            animationIdA = stream.getSmartOrMinusOne(171739559) * -323549599;
        } else if (opcode == 26) {
            animationIdE = stream.getSmartOrMinusOne(832018214) * -1919741321;
        } else if (27 == opcode) {
            mapIconId = stream.getUByte(1756145223) * -1666242663;
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = stream.getString(-753193144);
        } else if (opcode >= 35 && opcode < 40) {
            secondaryActions[opcode - 35] = stream.getString(1608635616);
        } else if (opcode == 40) {
            // Reads a count byte, then count pairs of source and target colours. The arrays are
            // replaced rather than extended, so a repeated opcode 40 keeps only the last list. A
            // count of 0 leaves two empty arrays, and the recolour loops then do nothing.
            int count = stream.getUByte(1853178720);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int j = 0; j < count; j++) {
                recolorFrom[j] = (short) stream.getShortLEF((byte) 0);
                recolorTo[j] = (short) stream.getShortLEF((byte) 0);
            }
        } else if (41 == opcode) {
            // Same count-then-pairs layout as opcode 40, for texture replacement.
            int count = stream.getUByte(2089822460);
            textureFrom = new short[count];
            textureTo = new short[count];
            for (int j = 0; j < count; j++) {
                textureFrom[j] = (short) stream.getShortLEF((byte) 0);
                textureTo[j] = (short) stream.getShortLEF((byte) 0);
            }
        } else if (42 == opcode) {
            // One raw palette byte per recolour entry. The builders mask it with 0xff before
            // indexing paletteMap, so negative bytes map to entries 128 to 255.
            int count = stream.getUByte(1147069339);
            paletteIndices = new byte[count];
            for (int j = 0; j < count; j++) {
                paletteIndices[j] = stream.getRawByte((byte) -82);
            }
        } else if (opcode == 43) {
            // Opcode 43 stores the colour and also sets hasMapIcon, which is otherwise false.
            mapIconColour = stream.getIntReversed((byte) 9) * 1036230225;
            hasMapIcon = true;
        } else if (opcode == 44) {
            // bitCount ends as the position of the highest set bit plus one, so the table covers
            // every bit up to the top one. Example: mask 11 (binary 1011) gives bitCount 4 and
            // bitMapA = {0, 1, -1, 2}; each set bit receives the next rank and each clear bit gets
            // -1. A mask of 0 or less yields an empty array.
            int mask = stream.getShortLEF((byte) 0);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1) {
                bitCount++;
            }
            bitMapA = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    bitMapA[bit] = next;
                    next++;
                } else {
                    bitMapA[bit] = -1;
                }
            }
        } else if (45 == opcode) {
            // Builds bitMapB with the same ranking as opcode 44 builds bitMapA.
            int mask = stream.getShortLEF((byte) 0);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1) {
                bitCount++;
            }
            bitMapB = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    bitMapB[bit] = next;
                    next++;
                } else {
                    bitMapB[bit] = -1;
                }
            }
        } else if (opcode == 65) {
            isFlat = true;
        } else if (78 == opcode) {
            animationIdD = stream.getSmartOrMinusOne(-157685081) * 2080780249;
        } else if (opcode == 79) {
            modelHeightOffset = stream.getSmartOrMinusOne(-1521526616) * 1818430101;
        } else if (opcode == 90) {
            animationIdF = stream.getSmartOrMinusOne(8376805) * -420242575;
        } else if (91 == opcode) {
            animationIdI = stream.getSmartOrMinusOne(469947611) * 1523914995;
        } else if (opcode == 92) {
            animationIdG = stream.getSmartOrMinusOne(929652925) * -608051337;
        } else if (93 == opcode) {
            animationIdH = stream.getSmartOrMinusOne(804669994) * -519398389;
        } else if (94 == opcode) {
            mapColor = stream.getShortLEF((byte) 0) * -1327434017;
        } else if (95 == opcode) {
            rotationZ = stream.getShortLEF((byte) 0) * 1035659609;
        } else if (96 == opcode) {
            varBitId = stream.getUByte(627375979) * 151584401;
        } else if (97 == opcode) {
            mapSceneAlt = stream.getShortLEF((byte) 0) * -1833472509;
        } else if (98 == opcode) {
            mapSceneId = stream.getShortLEF((byte) 0) * -599974973;
        } else if (opcode >= 100 && opcode < 110) {
            // Both ten-slot arrays are created together on the first opcode in 100 to 109, so a
            // non-null multiLocIndices means multiLocThresholds exists. Each opcode writes one
            // index and its threshold. Slots never written keep threshold 0, which the resolvers
            // skip.
            if (multiLocIndices == null) {
                multiLocIndices = new int[10];
                multiLocThresholds = new int[10];
            }
            multiLocIndices[opcode - 100] = stream.getShortLEF((byte) 0);
            multiLocThresholds[opcode - 100] = stream.getShortLEF((byte) 0);
        } else if (opcode == 110) {
            resizeX = stream.getShortLEF((byte) 0) * 2028701861;
        } else if (opcode == 111) {
            resizeY = stream.getShortLEF((byte) 0) * 385551201;
        } else if (112 == opcode) {
            resizeZ = stream.getShortLEF((byte) 0) * 2054155873;
        } else if (113 == opcode) {
            offsetY = stream.getRawByte((byte) 2) * -763746337;
        } else if (114 == opcode) {
            scaleFactor = stream.getRawByte((byte) -35) * 1607201699;
        } else if (opcode == 115) {
            interactionFlags = stream.getUByte(1779499069) * 1416731283;
        } else if (opcode == 121) {
            secondaryModelId = stream.getShortLEF((byte) 0) * -1942288975;
        } else if (122 == opcode) {
            secondaryAnimationId = stream.getShortLEF((byte) 0) * -1801895749;
        } else if (125 == opcode) {
            // Opcodes 125 and 126 each read three signed bytes and multiply each by 4 through the
            // shift. Opcode 125 feeds the non-alternate translation in getModelAlt, and opcode 126
            // feeds the alternate one.
            translateY = (stream.getRawByte((byte) -7) << 2) * -288526435;
            translateZ = (stream.getRawByte((byte) -45) << 2) * -1908838151;
            translateYaw = (stream.getRawByte((byte) 33) << 2) * 98140481;
        } else if (126 == opcode) {
            translateX = (stream.getRawByte((byte) 24) << 2) * -814736221;
            shadowZ = (stream.getRawByte((byte) -46) << 2) * 1251274445;
            translateRoll = (stream.getRawByte((byte) 23) << 2) * -1133698263;
        } else if (127 == opcode || 128 == opcode || opcode == 129 || 130 == opcode) {
            // Opcodes 127 to 130 read a byte and a short and discard both, which keeps the stream
            // positioned on the next opcode.
            stream.getUByte(1521290786);
            stream.getShortLEF((byte) 0);
        } else if (opcode == 132) {
            // Replaces modelIdsExtra with count plain shorts, stored without a multiplier.
            int count = stream.getUByte(1894022883);
            modelIdsExtra = new int[count];
            for (int j = 0; j < count; j++) {
                modelIdsExtra[j] = stream.getShortLEF((byte) 0);
            }
        } else if (opcode == 134) {
            clipType = stream.getUByte(972702745) * -473084823;
        } else if (opcode == 139) {
            headSecondaryId = stream.getShortLEF((byte) 0) * -1677581177;
        } else if (140 == opcode) {
            secondaryModelAltId = stream.getShortLEF((byte) 0) * 688532591;
        } else if (opcode >= 142 && opcode < 147) {
            // Six slots are prefilled with -1, but opcodes 142 to 146 only reach slots 0 to 4, so
            // decoding never writes slot 5.
            if (multiLocIds == null) {
                multiLocIds = new int[6];
                Arrays.fill(multiLocIds, -1);
            }
            multiLocIds[opcode - 142] = stream.getShortLEF((byte) 0);
        } else if (opcode >= 150 && opcode < 155) {
            // Five slots prefilled with -1 for opcodes 150 to 154. getVarBitIdAt and
            // getMultiVarValue return these values as stored, with -1 meaning unset.
            if (multiVarIds == null) {
                multiVarIds = new int[5];
                Arrays.fill(multiVarIds, -1);
            }
            multiVarIds[opcode - 150] = stream.getShortLEF((byte) 0);
        } else if (opcode == 156) {
            // opcode 156 carries no data
        } else if (157 == opcode) {
            clipped = true;
        } else if (opcode == 161) {
            headModelId = stream.getShortLEF((byte) 0) * -240348923;
        } else if (162 == opcode) {
            headModelAltId = stream.getShortLEF((byte) 0) * 655340169;
        } else if (opcode == 163) {
            stackCount = stream.getShortLEF((byte) 0) * -2127798711;
        } else if (opcode == 164) {
            nameAlt = stream.getString(-1050486183);
        } else if (opcode == 165) {
            contourIndex = -1783813046;
        } else if (opcode == 167) {
            resetFlag = true;
        } else if (249 == opcode) {
            // Each entry is a type byte (1 for a string, anything else for an int), a key from
            // getMedium, and then the value. The table is sized from the first opcode 249's count,
            // rounded by SlotChecker.nextPowerOfTwo, and reused if the opcode appears again.
            int paramCount = stream.getUByte(1269837980);
            if (null == params) {
                int hashSize = SlotChecker.nextPowerOfTwo(paramCount, -566872615);
                params = new NodeHashTable(hashSize);
            }
            for (int j = 0; j < paramCount; j++) {
                boolean isText = stream.getUByte(1941962906) == 1;
                int key = stream.getMedium((byte) -70);
                ManagedNode value;
                if (isText) {
                    value = new ObjectNode(stream.getString(-2062216241));
                } else {
                    value = new IntNode(stream.getIntReversed((byte) -93));
                }
                params.insert(value, key);
            }
        }
    }

    /**
     * Rebuilds this definition from two others. other supplies model, size, rotation and offsets,
     * and base supplies name and behaviour, with settingsHash deciding how much of base is taken.
     * dummy is not read. Arrays and params are assigned by reference, so this definition then
     * shares those objects with its sources.
     */
    void copyFrom(ConnectionState settingsHash, ObjectDefinition other, ObjectDefinition base, LocalizedText optionText, Language clientValues, int dummy) {
        modelId = other.modelId * 1;
        sizeX = 1 * other.sizeX;
        rotationX = other.rotationX * 1;
        rotationY = other.rotationY * 1;
        rotationZ = 1 * other.rotationZ;
        offsetX = other.offsetX * 1;
        offsetZ = 1 * other.offsetZ;
        // z picks the colour and texture source: other for STATE_1, base for every other state.
        ObjectDefinition z = settingsHash == ConnectionState.STATE_1 ? other : base;
        recolorFrom = z.recolorFrom;
        recolorTo = z.recolorTo;
        paletteIndices = z.paletteIndices;
        textureFrom = z.textureFrom;
        textureTo = z.textureTo;
        name = base.name;
        resetOnUpdate = base.resetOnUpdate;
        // STATE_1 keeps base's price and base's animationReady, except that base.resetFlag forces
        // animationReady false. optionText is not read on this branch, which is why copyFromBase
        // can pass null.
        if (settingsHash == ConnectionState.STATE_1) {
            price = base.price * 1;
            contourIndex = -891906523;
            if (base.resetFlag) {
                animationReady = false;
            } else {
                animationReady = base.animationReady;
            }
        } else if (ConnectionState.SPLIT == settingsHash) {
            // SPLIT takes nameAlt as the name and divides base's price by base's stack count. The
            // int division truncates before Math.floor sees it, and a stack count reading 0 makes
            // it throw ArithmeticException. Example: price 1000 over 3 gives 333. Only slots 0 and
            // 4 of the new secondaryActions are filled; slots 1 to 3 stay null.
            name = base.nameAlt;
            price = (int) Math.floor(-144504533 * base.price / (base.stackCount * 529658873)) * -54432381;
            contourIndex = -891906523;
            isFlat = base.isFlat;
            animationReady = base.animationReady;
            mapColor = other.mapColor * 1;
            multiLocIds = other.multiLocIds;
            multiVarIds = other.multiVarIds;
            secondaryActions = new String[5];
            secondaryActions[0] = LocalizedText.SPLIT_FIRST_OPTION.get(clientValues, 2118541162);
            secondaryActions[4] = optionText.get(clientValues, 1820196074);
        } else {
            // Remaining states, such as BOUND and LINKED, zero the price, clear animationReady,
            // and copy base's sounds, map icon, model ids, translations, map colour and
            // interaction flags. Only slots 0 to 3 of a present base.secondaryActions are copied,
            // so that array needs at least four entries. Slot 4 always comes from optionText.
            price = 0;
            contourIndex = 1 * base.contourIndex;
            animationReady = false;
            ambientSoundId = 1 * base.ambientSoundId;
            ambientSoundRange = base.ambientSoundRange * 1;
            mapIconId = base.mapIconId * 1;
            animationIdB = base.animationIdB * 1;
            animationIdC = 1 * base.animationIdC;
            animationIdD = base.animationIdD * 1;
            animationIdA = 1 * base.animationIdA;
            animationIdE = base.animationIdE * 1;
            modelHeightOffset = base.modelHeightOffset * 1;
            translateY = 1 * base.translateY;
            translateX = 1 * base.translateX;
            translateZ = base.translateZ * 1;
            shadowZ = 1 * base.shadowZ;
            translateYaw = 1 * base.translateYaw;
            translateRoll = base.translateRoll * 1;
            animationIdF = base.animationIdF * 1;
            animationIdG = 1 * base.animationIdG;
            animationIdI = 1 * base.animationIdI;
            animationIdH = 1 * base.animationIdH;
            mapColor = base.mapColor * 1;
            interactionFlags = 1 * base.interactionFlags;
            actions = base.actions;
            params = base.params;
            secondaryActions = new String[5];
            if (base.secondaryActions != null) {
                for (int j = 0; j < 4; j++) {
                    secondaryActions[j] = base.secondaryActions[j];
                }
            }

            secondaryActions[4] = optionText.get(clientValues, 1795717252);
        }
    }

    /**
     * STATE_1 copy with a null option text; dummy is ignored.
     */
    void copyFromBase(ObjectDefinition other, ObjectDefinition base, Language clientValues, int dummy) {
        copyFrom(ConnectionState.STATE_1, other, base, null, clientValues, -1927183675);
    }

    /**
     * Returns _default when there is no table or the id is absent. The entry must be a string
     * param: an IntNode under that id fails the ObjectNode cast with ClassCastException.
     */
    public String getParamString(int id, String _default) {
        if (null == params) {
            return _default;
        }
        ObjectNode value = (ObjectNode) params.getNode(id);
        if (null == value) {
            return _default;
        }
        return (String) value.value;
    }

    /**
     * BOUND copy that puts BOUND_LAST_OPTION into secondaryActions slot 4.
     */
    void copyFromBound(ObjectDefinition other, ObjectDefinition base, Language clientValues, int dummy) {
        copyFrom(ConnectionState.BOUND, other, base, LocalizedText.BOUND_LAST_OPTION, clientValues, -966956621);
    }

    /**
     * SPLIT copy: SPLIT_LAST_OPTION goes to slot 4, and copyFrom itself puts SPLIT_FIRST_OPTION in
     * slot 0.
     */
    void copyFromSplit(ObjectDefinition other, ObjectDefinition base, Language clientValues, byte dummy) {
        copyFrom(ConnectionState.SPLIT, other, base, LocalizedText.SPLIT_LAST_OPTION, clientValues, -1221986123);
    }

    /**
     * Returns a render buffer for this definition at a given count. It reuses the objectCache
     * entry when the flags match and builds and stores a new one otherwise. Returns null when the
     * base model cannot be loaded, either here or in the resolved variant.
     */
    public final RenderBuffer buildModelForCount(AbstractRenderer2 host, int flags, int count, CacheHolder colours, SequencePlayer seq_player, int colour, int brightness, int contrast, int scale, int dummy) {
        // Each of the ten slots whose non-zero threshold is at most count overrides index, so the
        // last qualifying slot wins even when thresholds are out of order. Example: thresholds {2,
        // 5, 10} with count 7 match slots 0 and 1, giving multiLocIndices[1]. The variant is asked
        // for count 1, so it cannot resolve again.
        if (multiLocIndices != null && count > 1) {
            int index = -1;
            for (int i = 0; i < 10; i++) {
                if (count >= multiLocThresholds[i] && multiLocThresholds[i] != 0) {
                    index = multiLocIndices[i];
                }
            }
            if (index != -1) {
                return ((ObjectDefinition) definitionLoader.getEntry(index, (byte) 80)).buildModelForCount(host, flags, 1, colours, seq_player, colour, brightness, contrast, scale, 2117419098);
            }
        }
        // pushed_flags adds the sequence player's flags to the caller's; only the caller's own
        // flags are applied at the end.
        int pushed_flags = flags;
        if (seq_player != null) {
            pushed_flags |= seq_player.getFlags((short) 979);
        }
        RenderBuffer m;
        // The key ORs cacheKey in the low bits with the renderer's contextId shifted left by 29,
        // so one definition gets a separate entry per renderer context. Every get and put is
        // synchronized on objectCache because the cache lives in the shared context.
        synchronized (this.context.objectCache) {
            m = (RenderBuffer) this.context.objectCache.get(cacheKey * -381582499 | 1892764597 * host.contextId << 29);
        }
        // A cache hit is rebuilt when compareFlags reports a difference. The rebuild then uses
        // mergeFlags of the requested and cached flags, not just the requested ones.
        if (null == m || host.compareFlags(m.getFlags(), pushed_flags) != 0) {
            if (null != m) {
                pushed_flags = host.mergeFlags(pushed_flags, m.getFlags());
            }
            // Build-time bits: 32768 when textures are replaced, 16384 when colours are replaced
            // or a colour set is given, and 1, 2 or 4 for each axis whose resize differs from 128.
            // Example: resizeX 128, resizeY 256 and resizeZ 128 add only 2.
            int base_flags = pushed_flags;
            if (textureFrom != null) {
                base_flags |= 32768;
            }
            if (null != recolorFrom || colours != null) {
                base_flags |= 16384;
            }
            if (128 != -1706483923 * resizeX) {
                base_flags |= 1;
            }
            if (128 != resizeY * -1392191327) {
                base_flags |= 2;
            }
            if (resizeZ * 1356936609 != 128) {
                base_flags |= 4;
            }
            // createModel receives context.version and the lighting terms offsetY + 64 and
            // scaleFactor + 850, each field read through its multiplier. A resize is applied after
            // creation only when some axis differs from 128, matching the flag bits.
            Model shape = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
            if (shape == null) {
                return null;
            }
            // Every model loader in this class passes models below version 13 through
            // shiftCoordinates(2) before using them.
            if (shape.modelVersion < 13) {
                shape.shiftCoordinates(2);
            }
            m = host.createModel(shape, base_flags, this.context.version * -2062866147, -706718689 * offsetY + 64, scaleFactor * 324655115 + 850);
            if (128 != resizeX * -1706483923 || 128 != -1392191327 * resizeY || 1356936609 * resizeZ != 128) {
                m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
            }
            // Recolour entry i takes paletteMap[paletteIndices[i] & 0xff] when a palette byte
            // exists for i, and recolorTo[i] otherwise. Example: three recolours with two palette
            // bytes use paletteMap for entries 0 and 1 and recolorTo[2] for entry 2.
            if (recolorFrom != null) {
                for (int i = 0; i < recolorFrom.length; i++) {
                    if (null != paletteIndices && i < paletteIndices.length) {
                        m.setScale(recolorFrom[i], paletteMap[paletteIndices[i] & 0xff]);
                    } else {
                        m.setScale(recolorFrom[i], recolorTo[i]);
                    }
                }
            }
            if (null != textureFrom) {
                for (int i = 0; i < textureFrom.length; i++) {
                    m.setOffset(textureFrom[i], textureTo[i]);
                }
            }
            // For each of ten slots, every listed colour is swapped for the variant the colour set
            // selects. A slot is skipped when the selected variant index is beyond that list.
            // Textures follow the same rule with the offset tables.
            if (colours != null) {
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < CacheHolder.scaleIndices[i].length; j++) {
                        if (colours.scaleValues[i] < ResponseValidator.tileData[i][j].length) {
                            m.setScale(CacheHolder.scaleIndices[i][j], ResponseValidator.tileData[i][j][colours.scaleValues[i]]);
                        }
                    }
                }
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
                        if (colours.offsetValues[i] < CacheHolder.offsetIndices[i][j].length) {
                            m.setOffset(SyncManager.shortArrays[i][j], CacheHolder.offsetIndices[i][j][colours.offsetValues[i]]);
                        }
                    }
                }
            }

            // The stored entry is tagged with pushed_flags before it is cached, so later
            // compareFlags checks see the flags it was built for.
            m.setAlpha(pushed_flags);
            synchronized (this.context.objectCache) {
                this.context.objectCache.put(m, cacheKey * -381582499 | 1892764597 * host.contextId << 29);
            }
        }
        // Animation and bounds apply only when a sequence player or a non-zero scale is given.
        // They act on the buffer returned by copyWithLod, which replaces the reference m that was
        // stored in the cache.
        if (seq_player != null || scale != 0) {
            m = m.copyWithLod((byte) 1, pushed_flags, true);
            if (null != seq_player) {
                seq_player.renderModel(m, 0, 949819247);
            }
            if (scale != 0) {
                m.setBounds(colour, brightness, contrast, scale);
            }
        }
        // The returned buffer carries the caller's flags, without the sequence player's additions.
        m.setAlpha(flags);
        return m;
    }

    /**
     * Same check as areModelsLoaded; dummy is not read.
     */
    public final boolean areModelsLoadedAlt(boolean alternate, ModelFrame override, int dummy) {
        int define_0 = -1;
        int define_1 = -1;
        int define_2 = -1;
        if (alternate) {
            if (null != override && null != override.translateY) {
                define_0 = override.translateY[0];
                define_1 = override.translateY[1];
                define_2 = override.translateY[2];
            } else {
                define_0 = -1666441823 * animationIdA;
                define_1 = 1484285767 * animationIdE;
                define_2 = modelHeightOffset * -1119850307;
            }
        } else if (override != null && null != override.translateX) {
            define_0 = override.translateX[0];
            define_1 = override.translateX[1];
            define_2 = override.translateX[2];
        } else {
            define_0 = -554131411 * animationIdB;
            define_1 = animationIdC * -589166445;
            define_2 = -41066391 * animationIdD;
        }
        if (-1 == define_0) {
            return true;
        }
        boolean loaded = true;
        if (!context.clock.requestFile(define_0, 0, -320816897)) {
            loaded = false;
        }
        if (define_1 != -1 && !context.clock.requestFile(define_1, 0, -336434457)) {
            loaded = false;
        }
        if (-1 != define_2 && !context.clock.requestFile(define_2, 0, -710653683)) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Renders this definition into a 36 by 32 ARGB pixel array, or returns null when the model or
     * a needed overlay icon is not ready. The model is recoloured before conversion and drawn with
     * a temporary projection that is restored afterwards. It is then optionally ringed and
     * shadowed, combined with an overlay sprite and a quantity label, and read back. The parameter
     * named colour is the shadow colour passed to outlineTilesAlt.
     */
    int[] buildIconPixelsAlt(AbstractRenderer2 host, AbstractRenderer2 host2, int secondary_anim_id, int mode, int colour, boolean rotated, int view_type, RichTextRenderer font, CacheHolder colours, ObjectDefinition3 lang_strings, int dummy) {
        Model base = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
        if (base == null) {
            return null;
        }
        if (base.modelVersion < 13) {
            base.shiftCoordinates(2);
        }
        if (null != recolorFrom) {
            for (int ix = 0; ix < recolorFrom.length; ix++) {
                if (paletteIndices != null && ix < paletteIndices.length) {
                    base.replaceColor2(recolorFrom[ix], paletteMap[paletteIndices[ix] & 0xff]);
                } else {
                    base.replaceColor2(recolorFrom[ix], recolorTo[ix]);
                }
            }
        }
        if (textureFrom != null) {
            for (int ix = 0; ix < textureFrom.length; ix++) {
                base.replaceTexture3(textureFrom[ix], textureTo[ix]);
            }
        }
        if (colours != null) {
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < CacheHolder.scaleIndices[ix].length; j++) {
                    if (colours.scaleValues[ix] < ResponseValidator.tileData[ix][j].length) {
                        base.replaceColor2(CacheHolder.scaleIndices[ix][j], ResponseValidator.tileData[ix][j][colours.scaleValues[ix]]);
                    }
                }
            }
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < SyncManager.shortArrays[ix].length; j++) {
                    if (colours.offsetValues[ix] < CacheHolder.offsetIndices[ix][j].length) {
                        base.replaceTexture3(SyncManager.shortArrays[ix][j], CacheHolder.offsetIndices[ix][j][colours.offsetValues[ix]]);
                    }
                }
            }
        }
        // Icon builds always set 2048 and add all three axis bits together when any axis differs
        // from 128, while buildModelForCount adds them per axis. They also pass 64 where world
        // builds pass context.version, and 768 where those pass 850.
        int base_flags = 2048;
        boolean had_size_change = false;
        if (-1706483923 * resizeX != 128 || resizeY * -1392191327 != 128 || 1356936609 * resizeZ != 128) {
            had_size_change = true;
            base_flags |= 7;
        }
        RenderBuffer m = host.createModel(base, base_flags, 64, offsetY * -706718689 + 64, scaleFactor * 324655115 + 768);
        // A buffer that is not ready makes the icon return null before the projection or any other
        // renderer state is touched.
        if (!m.isReady()) {
            return null;
        }
        if (had_size_change) {
            m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
        }
        // The overlay is chosen in the same link order as reset: mapSceneId, secondaryAnimationId,
        // secondaryModelAltId, then headModelAltId, and the first that is not -1 wins. Each
        // builds, through createIconSprite, the icon of the definition reset uses as base for that
        // link. A null overlay makes the whole icon null.
        CacheEntry e = null;
        if (mapSceneId * 674639083 != -1) {
            e = this.context.createIconSprite(host, host2, mapSceneAlt * 1960520875, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 1035196636);
            if (e == null) {
                return null;
            }
        } else if (-1 != secondaryAnimationId * -1835072397) {
            e = this.context.createIconSprite(host, host2, secondaryModelId * -1890835631, secondary_anim_id, mode, colour, false, true, 0, font, colours, lang_strings, definitionLoader, 1133974583);
            if (e == null) {
                return null;
            }
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e = this.context.createIconSprite(host, host2, -1233821385 * headSecondaryId, secondary_anim_id, mode, colour, false, true, 0, font, colours, lang_strings, definitionLoader, 1490741691);
            if (null == e) {
                return null;
            }
        } else if (-1 != headModelAltId * -2089458759) {
            e = this.context.createIconSprite(host, host2, 1501729741 * headModelId, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 2046428212);
            if (e == null) {
                return null;
            }
        }
        // scale feeds the SIN and COS terms of the translate. It is 1.5 times sizeX when rotated,
        // 1.04 times in mode 2, and sizeX otherwise, then times 4 through the shift. Example:
        // sizeX reading 1000 gives 6000, 4160 or 4000.
        int scale;
        if (rotated) {
            scale = (int) (sizeX * -794729969 * 1.5) << 2;
        } else if (2 == mode) {
            scale = (int) (1.04 * (-794729969 * sizeX)) << 2;
        } else {
            scale = sizeX * -794729969 << 2;
        }
        // The renderer's projection is saved here and put back right after the model is drawn, so
        // the icon's viewport applies only to this draw.
        BlendMode savedProjection = host.getProjection();
        BlendMode projection = host.createProjection();
        projection.setViewport(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, host.getCurrentTarget((byte) 109).getWidth(), host.getCurrentTarget((byte) 106).getHeight());
        host.setProjection(projection);
        host.blitRegion(0, 0, host.getCurrentTarget((byte) 125).getWidth(), host.getCurrentTarget((byte) 103).getHeight());
        host.setCamera(new Transform());
        // Brightness and the two light intensities each get a random value in [0.95, 1.05), so
        // repeated builds of the same icon can differ slightly in shade.
        host.setBrightness(0.95F + (float) (Math.random() / 10.0));
        host.setLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
        Matrix42 transform = host.getModelView();
        // Angles are shifted left by 3 before AngleTables.angleToRadians. The model is rotated
        // about Z by the negated rotationZ, then about Y, then translated, then rotated about X.
        // The translate's Y and Z use the SIN and COS tables times scale shifted right by 14, and
        // Y also subtracts half the buffer height.
        transform.setRotation(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-(rotationZ * 847040233) << 3));
        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(rotationY * 1520218697 << 3));
        transform.translate(1315974693 * offsetX << 2, (AngleTables.SIN_TABLE[rotationX * -1513427165 << 3] * scale >> 14) - m.getHeight() / 2 + (offsetZ * 2033929507 << 2), (AngleTables.COS_TABLE[rotationX * -1513427165 << 3] * scale >> 14) + (offsetZ * 2033929507 << 2));
        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(rotationX * -1513427165 << 3));
        // The 36 by 32 icon area is clipped and cleared to 0 before drawing, so any non-zero pixel
        // read back comes from the model.
        host.setClip(0, 0, 36, 32);
        host.setDepthRange(2, 0);
        host.fillRectangle(0, 0, 36, 32, 0, 0);
        host.configureFog(0, -1, 0);
        m.applyPivotTransform(transform, null, 1);
        host.setProjection(savedProjection);
        // This first read happens before any sprite or text is drawn, so the ring and shadow steps
        // see the model alone.
        int[] pixels = host.readPixels(0, 0, 36, 32);
        // Mode 1 adds one dilation ring in the first colour, and mode 2 or higher adds a second
        // ring in -1 around it.
        if (mode >= 1) {
            pixels = expandIconMask(pixels, -16777214, -2139869190);
            if (mode >= 2) {
                pixels = expandIconMask(pixels, -1, -2139869190);
            }
        }
        // A non-zero colour adds the one-pixel shadow from outlineTilesAlt below and to the right
        // of filled pixels, after the rings.
        if (colour != 0) {
            outlineTilesAlt(pixels, colour, -1369187847);
        }
        // The sprite is drawn under the model texture when secondaryAnimationId or
        // secondaryModelAltId is set, and over it when mapSceneId or headModelAltId is set; if
        // both groups are set, it is drawn in both places. e is non-null here because the
        // selection returned null for every missing overlay.
        if (secondaryAnimationId * -1835072397 != -1) {
            e.drawSprite(0, 0);
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e.drawSprite(0, 0);
        }
        host.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1492507384).drawSprite(0, 0);
        if (-1 != 674639083 * mapSceneId) {
            e.drawSprite(0, 0);
        }
        if (headModelAltId * -2089458759 != -1) {
            e.drawSprite(0, 0);
        }
        // && binds tighter than ||, so view_type 1 always draws, even for -1. View_type 2 draws
        // only for a count other than -1, and then only when the count is not 1 or contourIndex
        // reads 1.
        if (view_type == 1 || 2 == view_type && (1 == contourIndex * 795186605 || secondary_anim_id != 1) && -1 != secondary_anim_id) {
            font.drawColouredText(GameClock.formatQuantity(secondary_anim_id, this.context.language, lang_strings, 143739530), 0, 9, -256, -16777215, (byte) 102);
        }
        // The second read captures the composite. Pixels whose RGB is 0 become fully transparent 0
        // and all others are forced to alpha 0xFF, so a drawn pure-black pixel is dropped as well.
        int[] result = host.readPixels(0, 0, 36, 32);
        for (int i = 0; i < result.length; i++) {
            if (0 == (result[i] & 0xffffff)) {
                result[i] = 0;
            } else {
                result[i] |= 0xff000000;
            }
        }
        return result;
    }

    // Paints empty pixels that touch a filled one with the given colour.
    int[] expandIconMask(int[] is, int i, int dummy) {
        // Writes to a new 1152-entry array (36 by 32) and reads only the input, so pixels painted
        // in this call never spread further and the ring is exactly one pixel wide. Neighbours are
        // tested left, up, right and down with guards on x and y. All four paint the same colour,
        // so the order does not change the result. dummy is ignored.
        int[] result = new int[1152];
        int index = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 36; x++) {
                int pixel = is[index];
                if (0 == pixel) {
                    if (x > 0 && is[index - 1] != 0) {
                        pixel = i;
                    } else if (y > 0 && is[index - 36] != 0) {
                        pixel = i;
                    } else if (x < 35 && 0 != is[1 + index]) {
                        pixel = i;
                    } else if (y < 31 && is[36 + index] != 0) {
                        pixel = i;
                    }
                }
                result[index++] = pixel;
            }
        }
        return result;
    }

    /**
     * Same one-pixel up-left-neighbour shadow as outlineTiles, painted in place; dummy is ignored.
     */
    void outlineTilesAlt(int[] is, int i, int dummy) {
        int y = 31;
        while (y > 0) {
            int row = 36 * y;
            int x = 35;

            while (true) {
                if (x > 0) {
                    if (is[x + row] == 0 && 0 != is[row + x - 1 - 36]) {
                        is[x + row] = i;
                    }
                    x--;
                    continue;
                }
                y--;
                break;
            }
        }

        return;
    }

    /**
     * Same lookup and cast rule as getParamString; dummy is ignored.
     */
    public String getParamStringOrDefault(int id, String _default, int dummy) {
        if (null == params) {
            return _default;
        }
        ObjectNode value = (ObjectNode) params.getNode(id);
        if (null == value) {
            return _default;
        }
        return (String) value.value;
    }

    /**
     * Builds the merged model for one configuration, choosing up to three ids exactly as
     * areModelsLoaded does. Returns null when the first id is -1 or the first model fails to load.
     * Translation and recolours are applied to the result, and an override frame can replace the
     * recolour and retexture targets.
     */
    public final Model getModelAlt(boolean alternate, ModelFrame override, int dummy) {
        int define_0 = -1;
        int define_1 = -1;
        int define_2 = -1;
        if (alternate) {
            if (override != null && null != override.translateY) {
                define_0 = override.translateY[0];
                define_1 = override.translateY[1];
                define_2 = override.translateY[2];
            } else {
                define_0 = animationIdA * -1666441823;
                define_1 = 1484285767 * animationIdE;
                define_2 = modelHeightOffset * -1119850307;
            }
        } else if (override != null && override.translateX != null) {
            define_0 = override.translateX[0];
            define_1 = override.translateX[1];
            define_2 = override.translateX[2];
        } else {
            define_0 = -554131411 * animationIdB;
            define_1 = -589166445 * animationIdC;
            define_2 = animationIdD * -41066391;
        }
        if (-1 == define_0) {
            return null;
        }
        Model model = Model.loadModel(context.clock, define_0, 0);
        if (null == model) {
            return null;
        }
        if (model.modelVersion < 13) {
            model.shiftCoordinates(2);
        }
        // A second part is merged only when present, and a third only together with a second. With
        // ids a, -1, c the third id is never read, and model a is returned alone.
        if (define_1 != -1) {
            Model second = Model.loadModel(context.clock, define_1, 0);
            if (second.modelVersion < 13) {
                second.shiftCoordinates(2);
            }
            if (-1 != define_2) {
                Model third = Model.loadModel(context.clock, define_2, 0);
                if (third.modelVersion < 13) {
                    third.shiftCoordinates(2);
                }
                Model[] parts = {
                        model, second, third
                };
                // The parts are merged into one new Model, so the translation and recolours that
                // follow act on the merged result.
                model = new Model(parts, 3);
            } else {
                Model[] parts = {
                        model, second
                };
                model = new Model(parts, 2);
            }
        }
        // Non-alternate models move by translateY, translateZ and translateYaw from opcode 125,
        // and alternate ones by translateX, shadowZ and translateRoll from opcode 126. Each move
        // is skipped when all three values read 0.
        if (!alternate && (0 != -1643934027 * translateY || -2082451127 * translateZ != 0 || 0 != translateYaw * -2131489087)) {
            model.translate(-1643934027 * translateY, -2082451127 * translateZ, -2131489087 * translateYaw);
        }
        if (alternate && (1519744779 * translateX != 0 || shadowZ * -2081903099 != 0 || 0 != 633743641 * translateRoll)) {
            model.translate(translateX * 1519744779, shadowZ * -2081903099, translateRoll * 633743641);
        }
        // Override arrays replace only the targets, indexed by recolorFrom position, so an
        // override must be at least as long as recolorFrom; the same holds for retextures.
        if (recolorFrom != null) {
            short[] to;
            if (override != null && null != override.recolors) {
                to = override.recolors;
            } else {
                to = recolorTo;
            }
            for (int i = 0; i < recolorFrom.length; i++) {
                model.replaceColor2(recolorFrom[i], to[i]);
            }
        }
        if (null != textureFrom) {
            short[] to;
            if (null != override && null != override.retextures) {
                to = override.retextures;
            } else {
                to = textureTo;
            }
            for (int i = 0; i < textureFrom.length; i++) {
                model.replaceTexture3(textureFrom[i], to[i]);
            }
        }
        return model;
    }

    /**
     * Returns the variant for a count using the last-matching-threshold rule of
     * buildModelForCount. Returns this when value is 1 or less, no slots exist, or no threshold
     * matches. bit is ignored.
     */
    public ObjectDefinition resolveMultiLoc(int value, byte bit) {
        if (multiLocIndices != null && value > 1) {
            int new_definition = -1;
            for (int i = 0; i < 10; i++) {
                if (value >= multiLocThresholds[i] && 0 != multiLocThresholds[i]) {
                    new_definition = multiLocIndices[i];
                }
            }
            if (new_definition != -1) {
                return (ObjectDefinition) definitionLoader.getEntry(new_definition, (byte) 121);
            }
        }
        return this;
    }

    /**
     * Two-part counterpart of getModelAlt. Ids come from override stepB or animationIdI and H when
     * alternate, and from stepA or animationIdF and G otherwise. No translation is applied, and
     * recolours and retextures follow the same override rule.
     */
    public final Model getModelVariant(boolean alternate, ModelFrame override, int dummy) {
        int define_0 = -1;
        int define_1 = -1;
        if (alternate) {
            if (null != override && null != override.stepB) {
                define_0 = override.stepB[0];
                define_1 = override.stepB[1];
            } else {
                define_0 = 341819451 * animationIdI;
                define_1 = 999165859 * animationIdH;
            }
        } else if (null != override && null != override.stepA) {
            define_0 = override.stepA[0];
            define_1 = override.stepA[1];
        } else {
            define_0 = animationIdF * 1180157329;
            define_1 = -111498681 * animationIdG;
        }
        if (-1 == define_0) {
            return null;
        }
        Model model = Model.loadModel(context.clock, define_0, 0);
        if (model.modelVersion < 13) {
            model.shiftCoordinates(2);
        }
        if (-1 != define_1) {
            Model second = Model.loadModel(context.clock, define_1, 0);
            if (second.modelVersion < 13) {
                second.shiftCoordinates(2);
            }
            Model[] parts = {
                    model, second
            };
            model = new Model(parts, 2);
        }
        if (null != recolorFrom) {
            short[] to;
            if (override != null && null != override.recolors) {
                to = override.recolors;
            } else {
                to = recolorTo;
            }
            for (int i = 0; i < recolorFrom.length; i++) {
                model.replaceColor2(recolorFrom[i], to[i]);
            }
        }
        if (null != textureFrom) {
            short[] to;
            if (override != null && override.retextures != null) {
                to = override.retextures;
            } else {
                to = textureTo;
            }
            for (int i = 0; i < textureFrom.length; i++) {
                model.replaceTexture3(textureFrom[i], to[i]);
            }
        }
        return model;
    }

    /**
     * Returns _default when the table or entry is missing; a string entry under id fails the
     * IntNode cast. The stored int is multiplied by a constant before it is returned.
     */
    public int getParamInt(int id, int _default, byte bit) {
        if (params == null) {
            return _default;
        }
        IntNode value = (IntNode) params.getNode(id);
        if (value == null) {
            return _default;
        }
        return value.value * -135840671;
    }

    /**
     * Same pipeline as buildIconPixelsAlt, with outline as the shadow colour and overlay_host as
     * the second renderer for the overlay icon.
     */
    int[] buildIcon(AbstractRenderer2 host, AbstractRenderer2 overlay_host, int secondary_anim_id, int mode, int outline, boolean rotated, int view_type, RichTextRenderer font, CacheHolder colours, ObjectDefinition3 lang_strings) {
        Model base = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
        if (base == null) {
            return null;
        }
        if (base.modelVersion < 13) {
            base.shiftCoordinates(2);
        }
        if (null != recolorFrom) {
            for (int ix = 0; ix < recolorFrom.length; ix++) {
                if (paletteIndices != null && ix < paletteIndices.length) {
                    base.replaceColor2(recolorFrom[ix], paletteMap[paletteIndices[ix] & 0xff]);
                } else {
                    base.replaceColor2(recolorFrom[ix], recolorTo[ix]);
                }
            }
        }
        if (textureFrom != null) {
            for (int ix = 0; ix < textureFrom.length; ix++) {
                base.replaceTexture3(textureFrom[ix], textureTo[ix]);
            }
        }
        if (colours != null) {
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < CacheHolder.scaleIndices[ix].length; j++) {
                    if (colours.scaleValues[ix] < ResponseValidator.tileData[ix][j].length) {
                        base.replaceColor2(CacheHolder.scaleIndices[ix][j], ResponseValidator.tileData[ix][j][colours.scaleValues[ix]]);
                    }
                }
            }
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < SyncManager.shortArrays[ix].length; j++) {
                    if (colours.offsetValues[ix] < CacheHolder.offsetIndices[ix][j].length) {
                        base.replaceTexture3(SyncManager.shortArrays[ix][j], CacheHolder.offsetIndices[ix][j][colours.offsetValues[ix]]);
                    }
                }
            }
        }
        int base_flags = 2048;
        boolean had_size_change = false;
        if (-1706483923 * resizeX != 128 || resizeY * -1392191327 != 128 || 1356936609 * resizeZ != 128) {
            had_size_change = true;
            base_flags |= 7;
        }
        RenderBuffer m = host.createModel(base, base_flags, 64, offsetY * -706718689 + 64, scaleFactor * 324655115 + 768);
        if (!m.isReady()) {
            return null;
        }
        if (had_size_change) {
            m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
        }
        CacheEntry e = null;
        if (mapSceneId * 674639083 != -1) {
            e = this.context.createIconSprite(host, overlay_host, mapSceneAlt * 1960520875, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 1971766270);
            if (e == null) {
                return null;
            }
        } else if (-1 != secondaryAnimationId * -1835072397) {
            e = this.context.createIconSprite(host, overlay_host, secondaryModelId * -1890835631, secondary_anim_id, mode, outline, false, true, 0, font, colours, lang_strings, definitionLoader, 1451837151);
            if (e == null) {
                return null;
            }
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e = this.context.createIconSprite(host, overlay_host, -1233821385 * headSecondaryId, secondary_anim_id, mode, outline, false, true, 0, font, colours, lang_strings, definitionLoader, 1074029028);
            if (null == e) {
                return null;
            }
        } else if (-1 != headModelAltId * -2089458759) {
            e = this.context.createIconSprite(host, overlay_host, 1501729741 * headModelId, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 1432129253);
            if (e == null) {
                return null;
            }
        }
        int scale;
        if (rotated) {
            scale = (int) (sizeX * -794729969 * 1.5) << 2;
        } else if (2 == mode) {
            scale = (int) (1.04 * (-794729969 * sizeX)) << 2;
        } else {
            scale = sizeX * -794729969 << 2;
        }
        BlendMode savedProjection = host.getProjection();
        BlendMode projection = host.createProjection();
        projection.setViewport(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, host.getCurrentTarget((byte) 89).getWidth(), host.getCurrentTarget((byte) 105).getHeight());
        host.setProjection(projection);
        host.blitRegion(0, 0, host.getCurrentTarget((byte) 83).getWidth(), host.getCurrentTarget((byte) 82).getHeight());
        host.setCamera(new Transform());
        host.setBrightness(0.95F + (float) (Math.random() / 10.0));
        host.setLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
        Matrix42 transform = host.getModelView();
        transform.setRotation(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-(rotationZ * 847040233) << 3));
        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(rotationY * 1520218697 << 3));
        transform.translate(1315974693 * offsetX << 2, (AngleTables.SIN_TABLE[rotationX * -1513427165 << 3] * scale >> 14) - m.getHeight() / 2 + (offsetZ * 2033929507 << 2), (AngleTables.COS_TABLE[rotationX * -1513427165 << 3] * scale >> 14) + (offsetZ * 2033929507 << 2));
        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(rotationX * -1513427165 << 3));
        host.setClip(0, 0, 36, 32);
        host.setDepthRange(2, 0);
        host.fillRectangle(0, 0, 36, 32, 0, 0);
        host.configureFog(0, -1, 0);
        m.applyPivotTransform(transform, null, 1);
        host.setProjection(savedProjection);
        int[] is = host.readPixels(0, 0, 36, 32);
        // Example: mode 0 skips both rings, mode 1 adds one, and mode 2 or more adds two; mode 2
        // also enlarges scale by 1.04.
        if (mode >= 1) {
            is = expandIconMask(is, -16777214, -2139869190);
            if (mode >= 2) {
                is = expandIconMask(is, -1, -2139869190);
            }
        }
        if (outline != 0) {
            outlineTilesAlt(is, outline, -1369187847);
        }
        if (secondaryAnimationId * -1835072397 != -1) {
            e.drawSprite(0, 0);
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e.drawSprite(0, 0);
        }
        host.createTextureFromPixelsChecked(is, 0, 36, 36, 32, 1460392359).drawSprite(0, 0);
        if (-1 != 674639083 * mapSceneId) {
            e.drawSprite(0, 0);
        }
        if (headModelAltId * -2089458759 != -1) {
            e.drawSprite(0, 0);
        }
        // Example: view_type 2 with a count of 1 and contourIndex not reading 1 draws no text,
        // while a count of 5 draws the text from GameClock.formatQuantity at x 0, y 9.
        if (view_type == 1 || 2 == view_type && (1 == contourIndex * 795186605 || secondary_anim_id != 1) && -1 != secondary_anim_id) {
            font.drawColouredText(GameClock.formatQuantity(secondary_anim_id, this.context.language, lang_strings, 1946507182), 0, 9, -256, -16777215, (byte) 91);
        }
        int[] result = host.readPixels(0, 0, 36, 32);
        for (int i = 0; i < result.length; i++) {
            if (0 == (result[i] & 0xffffff)) {
                result[i] = 0;
            } else {
                result[i] |= 0xff000000;
            }
        }
        return result;
    }

    /**
     * Returns -1 when no opcode 142 to 146 was read. Otherwise index must lie in 0 to 5, and slots
     * that were never written give -1.
     */
    public int getMultiLocId(int index, byte bit) {
        if (multiLocIds == null) {
            return -1;
        }
        return multiLocIds[index];
    }

    /**
     * Same three-id check as areModelsLoaded.
     */
    public final boolean areModelsLoadedB(boolean alternate, ModelFrame override) {
        int define_0 = -1;
        int define_1 = -1;
        int define_2 = -1;
        if (alternate) {
            if (null != override && null != override.translateY) {
                define_0 = override.translateY[0];
                define_1 = override.translateY[1];
                define_2 = override.translateY[2];
            } else {
                define_0 = -1666441823 * animationIdA;
                define_1 = 1484285767 * animationIdE;
                define_2 = modelHeightOffset * -1119850307;
            }
        } else if (override != null && null != override.translateX) {
            define_0 = override.translateX[0];
            define_1 = override.translateX[1];
            define_2 = override.translateX[2];
        } else {
            define_0 = -554131411 * animationIdB;
            define_1 = animationIdC * -589166445;
            define_2 = -41066391 * animationIdD;
        }
        if (-1 == define_0) {
            return true;
        }
        boolean loaded = true;
        if (!context.clock.requestFile(define_0, 0, 404717449)) {
            loaded = false;
        }
        if (define_1 != -1 && !context.clock.requestFile(define_1, 0, -951189450)) {
            loaded = false;
        }
        if (-1 != define_2 && !context.clock.requestFile(define_2, 0, 371529774)) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Same variant resolution as resolveMultiLoc, without the unused parameter.
     */
    public ObjectDefinition resolveMultiLocAlt(int value) {
        if (multiLocIndices != null && value > 1) {
            int new_definition = -1;
            for (int i = 0; i < 10; i++) {
                if (value >= multiLocThresholds[i] && 0 != multiLocThresholds[i]) {
                    new_definition = multiLocIndices[i];
                }
            }
            if (new_definition != -1) {
                return (ObjectDefinition) definitionLoader.getEntry(new_definition, (byte) 38);
            }
        }
        return this;
    }

    /**
     * Finishes a definition after decoding by copying from linked definitions and then applying
     * overrides. The first link id that is not -1 picks the copy: mapSceneId with copyFromBase,
     * secondaryAnimationId with LINKED, secondaryModelAltId with BOUND, headModelAltId with SPLIT.
     * In each, the link id's definition is other and the paired id's definition is base. setMode
     * repeats these steps.
     */
    @Override
    public void reset() {
        if (-1 != mapSceneId * 674639083) {
            copyFromBase((ObjectDefinition) definitionLoader.getEntry(mapSceneId * 674639083, (byte) 122), (ObjectDefinition) definitionLoader.getEntry(1960520875 * mapSceneAlt, (byte) 41), context.language, 1013673653);
        } else if (-1 != -1835072397 * secondaryAnimationId) {
            copyFromLinkedB((ObjectDefinition) definitionLoader.getEntry(-1835072397 * secondaryAnimationId, (byte) 56), (ObjectDefinition) definitionLoader.getEntry(secondaryModelId * -1890835631, (byte) 106), context.language, -119381742);
        } else if (-1 != secondaryModelAltId * 1414836879) {
            copyFromBound((ObjectDefinition) definitionLoader.getEntry(secondaryModelAltId * 1414836879, (byte) 73), (ObjectDefinition) definitionLoader.getEntry(headSecondaryId * -1233821385, (byte) 74), context.language, 1783032838);
        } else if (-1 != headModelAltId * -2089458759) {
            copyFromSplit((ObjectDefinition) definitionLoader.getEntry(-2089458759 * headModelAltId, (byte) 51), (ObjectDefinition) definitionLoader.getEntry(1501729741 * headModelId, (byte) 95), context.language, (byte) -94);
        }
        // A non-zero varBitId clears animationReady after the copy, whatever value the copy set.
        if (-1163754895 * varBitId != 0) {
            animationReady = false;
        }
        // With context.enabled false, a definition with resetOnUpdate set (by opcode 16 or copied
        // from base) loses interactions, actions, the flat flag and extra model ids. actions and
        // secondaryActions get the context's own arrays here, not the clones the constructor
        // makes.
        if (!context.enabled && resetOnUpdate) {
            interactionFlags = 0;
            actions = context.headerLabels;
            secondaryActions = context.footerLabels;
            isFlat = false;
            modelIdsExtra = null;
            animationReady = false;
            // Params whose definition from context.paramLoader is visible are unlinked during the
            // walk. If any param remains, the table keeps only those; if every param was removed,
            // params becomes null.
            if (params != null) {
                boolean has_non_field_param = false;
                for (ManagedNode param_href = params.getFirst(-897705351); param_href != null; param_href = params.findNext(925662051)) {
                    if (((EntityDefinition) context.paramLoader.get((int) (8419215620318815229L * param_href.key), (byte) 126)).visible) {
                        param_href.unlink(-2088027789);
                    } else {
                        has_non_field_param = true;
                    }
                }
                if (!has_non_field_param) {
                    params = null;
                }
            }
        }
    }

    /**
     * SPLIT copy with SPLIT_LAST_OPTION, like copyFromSplit.
     */
    void copyFromSplitB(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.SPLIT, other, base, LocalizedText.SPLIT_LAST_OPTION, clientValues, -1374785989);
    }

    /**
     * Consumes the opcode stream exactly as readPayload does: animationReady is set true, then
     * opcodes are decoded until 0.
     */
    @Override
    public void writeState(Buffer stream) {
        animationReady = true;
        while (true) {
            int opcode = stream.getUByte(556429487);
            if (0 == opcode) {
                break;
            }
            decodeOpcode(stream, opcode, (byte) 0);
        }
        return;
    }

    /**
     * Same field mapping as copyFrom, for every state, without the unread trailing parameter.
     */
    void copyFromAlt(ConnectionState settingsHash, ObjectDefinition other, ObjectDefinition base, LocalizedText optionText, Language clientValues) {
        modelId = other.modelId * 1;
        sizeX = 1 * other.sizeX;
        rotationX = other.rotationX * 1;
        rotationY = other.rotationY * 1;
        rotationZ = 1 * other.rotationZ;
        offsetX = other.offsetX * 1;
        offsetZ = 1 * other.offsetZ;
        ObjectDefinition z = settingsHash == ConnectionState.STATE_1 ? other : base;
        recolorFrom = z.recolorFrom;
        recolorTo = z.recolorTo;
        paletteIndices = z.paletteIndices;
        textureFrom = z.textureFrom;
        textureTo = z.textureTo;
        name = base.name;
        resetOnUpdate = base.resetOnUpdate;
        if (settingsHash == ConnectionState.STATE_1) {
            price = base.price * 1;
            contourIndex = -891906523;
            if (base.resetFlag) {
                animationReady = false;
            } else {
                animationReady = base.animationReady;
            }
        } else if (ConnectionState.SPLIT == settingsHash) {
            name = base.nameAlt;
            price = (int) Math.floor(-144504533 * base.price / (base.stackCount * 529658873)) * -54432381;
            contourIndex = -891906523;
            isFlat = base.isFlat;
            animationReady = base.animationReady;
            mapColor = other.mapColor * 1;
            multiLocIds = other.multiLocIds;
            multiVarIds = other.multiVarIds;
            secondaryActions = new String[5];
            secondaryActions[0] = LocalizedText.SPLIT_FIRST_OPTION.get(clientValues, 1114365936);
            secondaryActions[4] = optionText.get(clientValues, 1732570838);
        } else {
            price = 0;
            contourIndex = 1 * base.contourIndex;
            animationReady = false;
            ambientSoundId = 1 * base.ambientSoundId;
            ambientSoundRange = base.ambientSoundRange * 1;
            mapIconId = base.mapIconId * 1;
            animationIdB = base.animationIdB * 1;
            animationIdC = 1 * base.animationIdC;
            animationIdD = base.animationIdD * 1;
            animationIdA = 1 * base.animationIdA;
            animationIdE = base.animationIdE * 1;
            modelHeightOffset = base.modelHeightOffset * 1;
            translateY = 1 * base.translateY;
            translateX = 1 * base.translateX;
            translateZ = base.translateZ * 1;
            shadowZ = 1 * base.shadowZ;
            translateYaw = 1 * base.translateYaw;
            translateRoll = base.translateRoll * 1;
            animationIdF = base.animationIdF * 1;
            animationIdG = 1 * base.animationIdG;
            animationIdI = 1 * base.animationIdI;
            animationIdH = 1 * base.animationIdH;
            mapColor = base.mapColor * 1;
            interactionFlags = 1 * base.interactionFlags;
            actions = base.actions;
            params = base.params;
            secondaryActions = new String[5];
            if (base.secondaryActions != null) {
                for (int j = 0; j < 4; j++) {
                    secondaryActions[j] = base.secondaryActions[j];
                }
            }

            secondaryActions[4] = optionText.get(clientValues, 1835724246);
        }
    }

    /**
     * Same lookup and cast rule as getParamString.
     */
    public String getParamStringLegacy(int id, String _default) {
        if (null == params) {
            return _default;
        }
        ObjectNode value = (ObjectNode) params.getNode(id);
        if (null == value) {
            return _default;
        }
        return (String) value.value;
    }

    /**
     * LINKED copy: secondaryActions slots 0 to 3 come from base and slot 4 is LINKED_LAST_OPTION.
     */
    void copyFromLinked(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.LINKED, other, base, LocalizedText.LINKED_LAST_OPTION, clientValues, -1677516913);
    }

    /**
     * Sets defaults in their stored form, so most non-zero literals are defaults after the field's
     * storage multiplier; a default of 0 is 0 under any multiplier. local becomes cacheKey, loader
     * becomes definitionLoader, and both action arrays start as clones of the context labels, so
     * decoding writes into per-definition copies.
     */
    ObjectDefinition(int local, Slots loader, SpriteCacheBase context) {
        sizeX = -2146890960;
        rotationX = 0;
        rotationY = 0;
        rotationZ = 0;
        offsetX = 0;
        offsetZ = 0;
        contourIndex = 0;
        ambientStrength = 2072953487;
        price = -54432381;
        resetOnUpdate = false;
        ambientSoundId = -1862116445;
        ambientSoundRange = 639479111;
        mapIconId = 1666242663;
        animationIdB = -1821028261;
        animationIdC = -470046107;
        animationIdA = 323549599;
        animationIdE = 1919741321;
        animationIdD = -2080780249;
        modelHeightOffset = -1818430101;
        translateY = 0;
        translateX = 0;
        translateZ = 0;
        shadowZ = 0;
        translateYaw = 0;
        translateRoll = 0;
        animationIdF = 420242575;
        animationIdG = 608051337;
        animationIdI = -1523914995;
        animationIdH = 519398389;
        mapSceneId = 599974973;
        mapSceneAlt = 1833472509;
        secondaryModelId = 1942288975;
        secondaryAnimationId = 1801895749;
        headModelId = 240348923;
        headModelAltId = -655340169;
        nameAlt = "null";
        stackCount = 0;
        resizeX = 1975800448;
        resizeY = 2105913472;
        resizeZ = 938946688;
        offsetY = 0;
        scaleFactor = 0;
        interactionFlags = 0;
        isFlat = false;
        animationReady = false;
        resetFlag = false;
        varBitId = 0;
        clipType = 0;
        headSecondaryId = 1677581177;
        secondaryModelAltId = -688532591;
        hasMapIcon = false;
        clipped = false;
        cacheKey = local * -818550539;
        definitionLoader = loader;
        this.context = context;
        actions = (String[]) (String[]) this.context.headerLabels.clone();
        secondaryActions = (String[]) (String[]) this.context.footerLabels.clone();
    }

    /**
     * LINKED copy used by reset and setMode; dummy is ignored.
     */
    void copyFromLinkedB(ObjectDefinition other, ObjectDefinition base, Language clientValues, int dummy) {
        copyFrom(ConnectionState.LINKED, other, base, LocalizedText.LINKED_LAST_OPTION, clientValues, -1351053279);
    }

    void copyFromSplitC(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.SPLIT, other, base, LocalizedText.SPLIT_LAST_OPTION, clientValues, -1809011420);
    }

    void copyFromSplitD(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.SPLIT, other, base, LocalizedText.SPLIT_LAST_OPTION, clientValues, -1535563955);
    }

    /**
     * Same as buildModelForCount without the trailing parameter. A resolved variant is built
     * through buildModelForCount.
     */
    public final RenderBuffer buildModelB(AbstractRenderer2 host, int flags, int count, CacheHolder colours, SequencePlayer seq_player, int colour, int brightness, int contrast, int scale) {
        if (multiLocIndices != null && count > 1) {
            int index = -1;
            for (int i = 0; i < 10; i++) {
                if (count >= multiLocThresholds[i] && multiLocThresholds[i] != 0) {
                    index = multiLocIndices[i];
                }
            }
            if (index != -1) {
                return ((ObjectDefinition) definitionLoader.getEntry(index, (byte) 39)).buildModelForCount(host, flags, 1, colours, seq_player, colour, brightness, contrast, scale, 2117419098);
            }
        }
        int pushed_flags = flags;
        if (seq_player != null) {
            pushed_flags |= seq_player.getFlags((short) 979);
        }
        RenderBuffer m;
        synchronized (this.context.objectCache) {
            m = (RenderBuffer) this.context.objectCache.get(cacheKey * -381582499 | 1892764597 * host.contextId << 29);
        }
        if (null == m || host.compareFlags(m.getFlags(), pushed_flags) != 0) {
            if (null != m) {
                pushed_flags = host.mergeFlags(pushed_flags, m.getFlags());
            }
            int base_flags = pushed_flags;
            if (textureFrom != null) {
                base_flags |= 32768;
            }
            if (null != recolorFrom || colours != null) {
                base_flags |= 16384;
            }
            if (128 != -1706483923 * resizeX) {
                base_flags |= 1;
            }
            if (128 != resizeY * -1392191327) {
                base_flags |= 2;
            }
            if (resizeZ * 1356936609 != 128) {
                base_flags |= 4;
            }
            Model shape = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
            if (shape == null) {
                return null;
            }
            if (shape.modelVersion < 13) {
                shape.shiftCoordinates(2);
            }
            m = host.createModel(shape, base_flags, this.context.version * -2062866147, -706718689 * offsetY + 64, scaleFactor * 324655115 + 850);
            if (128 != resizeX * -1706483923 || 128 != -1392191327 * resizeY || 1356936609 * resizeZ != 128) {
                m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
            }
            if (recolorFrom != null) {
                for (int i = 0; i < recolorFrom.length; i++) {
                    if (null != paletteIndices && i < paletteIndices.length) {
                        m.setScale(recolorFrom[i], paletteMap[paletteIndices[i] & 0xff]);
                    } else {
                        m.setScale(recolorFrom[i], recolorTo[i]);
                    }
                }
            }
            if (null != textureFrom) {
                for (int i = 0; i < textureFrom.length; i++) {
                    m.setOffset(textureFrom[i], textureTo[i]);
                }
            }
            if (colours != null) {
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < CacheHolder.scaleIndices[i].length; j++) {
                        if (colours.scaleValues[i] < ResponseValidator.tileData[i][j].length) {
                            m.setScale(CacheHolder.scaleIndices[i][j], ResponseValidator.tileData[i][j][colours.scaleValues[i]]);
                        }
                    }
                }
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
                        if (colours.offsetValues[i] < CacheHolder.offsetIndices[i][j].length) {
                            m.setOffset(SyncManager.shortArrays[i][j], CacheHolder.offsetIndices[i][j][colours.offsetValues[i]]);
                        }
                    }
                }
            }

            m.setAlpha(pushed_flags);
            synchronized (this.context.objectCache) {
                this.context.objectCache.put(m, cacheKey * -381582499 | 1892764597 * host.contextId << 29);
            }
        }
        if (seq_player != null || scale != 0) {
            m = m.copyWithLod((byte) 1, pushed_flags, true);
            if (null != seq_player) {
                seq_player.renderModel(m, 0, -200566066);
            }
            if (scale != 0) {
                m.setBounds(colour, brightness, contrast, scale);
            }
        }
        m.setAlpha(flags);
        return m;
    }

    void copyFromSplitE(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.SPLIT, other, base, LocalizedText.SPLIT_LAST_OPTION, clientValues, -1052507175);
    }

    /**
     * Two-id check matching getModelVariant. Ids come from stepB or animationIdI and H when
     * alternate, and from stepA or animationIdF and G otherwise. A first id of -1 counts as
     * loaded, and both requests are issued in one pass.
     */
    public final boolean areModelsLoadedC(boolean alternate, ModelFrame override) {
        int define_0 = -1;
        int define_1 = -1;
        if (alternate) {
            if (null != override && null != override.stepB) {
                define_0 = override.stepB[0];
                define_1 = override.stepB[1];
            } else {
                define_0 = 341819451 * animationIdI;
                define_1 = 999165859 * animationIdH;
            }
        } else if (null != override && override.stepA != null) {
            define_0 = override.stepA[0];
            define_1 = override.stepA[1];
        } else {
            define_0 = animationIdF * 1180157329;
            define_1 = -111498681 * animationIdG;
        }
        if (-1 == define_0) {
            return true;
        }
        boolean loaded = true;
        if (!context.clock.requestFile(define_0, 0, 405426887)) {
            loaded = false;
        }
        if (define_1 != -1 && !context.clock.requestFile(define_1, 0, 858405187)) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Same icon pipeline as buildIcon.
     */
    int[] buildIconC(AbstractRenderer2 host, AbstractRenderer2 overlay_host, int secondary_anim_id, int mode, int outline, boolean rotated, int view_type, RichTextRenderer font, CacheHolder colours, ObjectDefinition3 lang_strings) {
        Model base = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
        if (base == null) {
            return null;
        }
        if (base.modelVersion < 13) {
            base.shiftCoordinates(2);
        }
        if (null != recolorFrom) {
            for (int ix = 0; ix < recolorFrom.length; ix++) {
                if (paletteIndices != null && ix < paletteIndices.length) {
                    base.replaceColor2(recolorFrom[ix], paletteMap[paletteIndices[ix] & 0xff]);
                } else {
                    base.replaceColor2(recolorFrom[ix], recolorTo[ix]);
                }
            }
        }
        if (textureFrom != null) {
            for (int ix = 0; ix < textureFrom.length; ix++) {
                base.replaceTexture3(textureFrom[ix], textureTo[ix]);
            }
        }
        if (colours != null) {
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < CacheHolder.scaleIndices[ix].length; j++) {
                    if (colours.scaleValues[ix] < ResponseValidator.tileData[ix][j].length) {
                        base.replaceColor2(CacheHolder.scaleIndices[ix][j], ResponseValidator.tileData[ix][j][colours.scaleValues[ix]]);
                    }
                }
            }
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < SyncManager.shortArrays[ix].length; j++) {
                    if (colours.offsetValues[ix] < CacheHolder.offsetIndices[ix][j].length) {
                        base.replaceTexture3(SyncManager.shortArrays[ix][j], CacheHolder.offsetIndices[ix][j][colours.offsetValues[ix]]);
                    }
                }
            }
        }
        int base_flags = 2048;
        boolean had_size_change = false;
        if (-1706483923 * resizeX != 128 || resizeY * -1392191327 != 128 || 1356936609 * resizeZ != 128) {
            had_size_change = true;
            base_flags |= 7;
        }
        RenderBuffer m = host.createModel(base, base_flags, 64, offsetY * -706718689 + 64, scaleFactor * 324655115 + 768);
        if (!m.isReady()) {
            return null;
        }
        if (had_size_change) {
            m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
        }
        CacheEntry e = null;
        if (mapSceneId * 674639083 != -1) {
            e = this.context.createIconSprite(host, overlay_host, mapSceneAlt * 1960520875, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 1881895871);
            if (e == null) {
                return null;
            }
        } else if (-1 != secondaryAnimationId * -1835072397) {
            e = this.context.createIconSprite(host, overlay_host, secondaryModelId * -1890835631, secondary_anim_id, mode, outline, false, true, 0, font, colours, lang_strings, definitionLoader, 1837770770);
            if (e == null) {
                return null;
            }
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e = this.context.createIconSprite(host, overlay_host, -1233821385 * headSecondaryId, secondary_anim_id, mode, outline, false, true, 0, font, colours, lang_strings, definitionLoader, 1437034382);
            if (null == e) {
                return null;
            }
        } else if (-1 != headModelAltId * -2089458759) {
            e = this.context.createIconSprite(host, overlay_host, 1501729741 * headModelId, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 2114265590);
            if (e == null) {
                return null;
            }
        }
        int scale;
        if (rotated) {
            scale = (int) (sizeX * -794729969 * 1.5) << 2;
        } else if (2 == mode) {
            scale = (int) (1.04 * (-794729969 * sizeX)) << 2;
        } else {
            scale = sizeX * -794729969 << 2;
        }
        BlendMode savedProjection = host.getProjection();
        BlendMode projection = host.createProjection();
        projection.setViewport(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, host.getCurrentTarget((byte) 78).getWidth(), host.getCurrentTarget((byte) 72).getHeight());
        host.setProjection(projection);
        host.blitRegion(0, 0, host.getCurrentTarget((byte) 81).getWidth(), host.getCurrentTarget((byte) 101).getHeight());
        host.setCamera(new Transform());
        host.setBrightness(0.95F + (float) (Math.random() / 10.0));
        host.setLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
        Matrix42 transform = host.getModelView();
        transform.setRotation(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-(rotationZ * 847040233) << 3));
        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(rotationY * 1520218697 << 3));
        transform.translate(1315974693 * offsetX << 2, (AngleTables.SIN_TABLE[rotationX * -1513427165 << 3] * scale >> 14) - m.getHeight() / 2 + (offsetZ * 2033929507 << 2), (AngleTables.COS_TABLE[rotationX * -1513427165 << 3] * scale >> 14) + (offsetZ * 2033929507 << 2));
        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(rotationX * -1513427165 << 3));
        host.setClip(0, 0, 36, 32);
        host.setDepthRange(2, 0);
        host.fillRectangle(0, 0, 36, 32, 0, 0);
        host.configureFog(0, -1, 0);
        m.applyPivotTransform(transform, null, 1);
        host.setProjection(savedProjection);
        int[] is = host.readPixels(0, 0, 36, 32);
        if (mode >= 1) {
            is = expandIconMask(is, -16777214, -2139869190);
            if (mode >= 2) {
                is = expandIconMask(is, -1, -2139869190);
            }
        }
        if (outline != 0) {
            outlineTilesAlt(is, outline, -1369187847);
        }
        if (secondaryAnimationId * -1835072397 != -1) {
            e.drawSprite(0, 0);
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e.drawSprite(0, 0);
        }
        host.createTextureFromPixelsChecked(is, 0, 36, 36, 32, 1397545626).drawSprite(0, 0);
        if (-1 != 674639083 * mapSceneId) {
            e.drawSprite(0, 0);
        }
        if (headModelAltId * -2089458759 != -1) {
            e.drawSprite(0, 0);
        }
        if (view_type == 1 || 2 == view_type && (1 == contourIndex * 795186605 || secondary_anim_id != 1) && -1 != secondary_anim_id) {
            font.drawColouredText(GameClock.formatQuantity(secondary_anim_id, this.context.language, lang_strings, 1859750276), 0, 9, -256, -16777215, (byte) 96);
        }
        int[] result = host.readPixels(0, 0, 36, 32);
        for (int i = 0; i < result.length; i++) {
            if (0 == (result[i] & 0xffffff)) {
                result[i] = 0;
            } else {
                result[i] |= 0xff000000;
            }
        }
        return result;
    }

    /**
     * Returns -1 without multiVarIds; otherwise index must be 0 to 4, the slots opcodes 150 to 154
     * fill.
     */
    public int getMultiVarValue(int index, int dummy) {
        if (null == multiVarIds) {
            return -1;
        }
        return multiVarIds[index];
    }

    /**
     * Same icon pipeline as buildIcon.
     */
    int[] buildIconB(AbstractRenderer2 host, AbstractRenderer2 overlay_host, int secondary_anim_id, int mode, int outline, boolean rotated, int view_type, RichTextRenderer font, CacheHolder colours, ObjectDefinition3 lang_strings) {
        Model base = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
        if (base == null) {
            return null;
        }
        if (base.modelVersion < 13) {
            base.shiftCoordinates(2);
        }
        if (null != recolorFrom) {
            for (int ix = 0; ix < recolorFrom.length; ix++) {
                if (paletteIndices != null && ix < paletteIndices.length) {
                    base.replaceColor2(recolorFrom[ix], paletteMap[paletteIndices[ix] & 0xff]);
                } else {
                    base.replaceColor2(recolorFrom[ix], recolorTo[ix]);
                }
            }
        }
        if (textureFrom != null) {
            for (int ix = 0; ix < textureFrom.length; ix++) {
                base.replaceTexture3(textureFrom[ix], textureTo[ix]);
            }
        }
        if (colours != null) {
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < CacheHolder.scaleIndices[ix].length; j++) {
                    if (colours.scaleValues[ix] < ResponseValidator.tileData[ix][j].length) {
                        base.replaceColor2(CacheHolder.scaleIndices[ix][j], ResponseValidator.tileData[ix][j][colours.scaleValues[ix]]);
                    }
                }
            }
            for (int ix = 0; ix < 10; ix++) {
                for (int j = 0; j < SyncManager.shortArrays[ix].length; j++) {
                    if (colours.offsetValues[ix] < CacheHolder.offsetIndices[ix][j].length) {
                        base.replaceTexture3(SyncManager.shortArrays[ix][j], CacheHolder.offsetIndices[ix][j][colours.offsetValues[ix]]);
                    }
                }
            }
        }
        int base_flags = 2048;
        boolean had_size_change = false;
        if (-1706483923 * resizeX != 128 || resizeY * -1392191327 != 128 || 1356936609 * resizeZ != 128) {
            had_size_change = true;
            base_flags |= 7;
        }
        RenderBuffer m = host.createModel(base, base_flags, 64, offsetY * -706718689 + 64, scaleFactor * 324655115 + 768);
        if (!m.isReady()) {
            return null;
        }
        if (had_size_change) {
            m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
        }
        CacheEntry e = null;
        if (mapSceneId * 674639083 != -1) {
            e = this.context.createIconSprite(host, overlay_host, mapSceneAlt * 1960520875, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 2119508433);
            if (e == null) {
                return null;
            }
        } else if (-1 != secondaryAnimationId * -1835072397) {
            e = this.context.createIconSprite(host, overlay_host, secondaryModelId * -1890835631, secondary_anim_id, mode, outline, false, true, 0, font, colours, lang_strings, definitionLoader, 1011867902);
            if (e == null) {
                return null;
            }
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e = this.context.createIconSprite(host, overlay_host, -1233821385 * headSecondaryId, secondary_anim_id, mode, outline, false, true, 0, font, colours, lang_strings, definitionLoader, 2055678392);
            if (null == e) {
                return null;
            }
        } else if (-1 != headModelAltId * -2089458759) {
            e = this.context.createIconSprite(host, overlay_host, 1501729741 * headModelId, 10, 1, 0, true, true, 0, font, colours, lang_strings, definitionLoader, 1134110482);
            if (e == null) {
                return null;
            }
        }
        int scale;
        if (rotated) {
            scale = (int) (sizeX * -794729969 * 1.5) << 2;
        } else if (2 == mode) {
            scale = (int) (1.04 * (-794729969 * sizeX)) << 2;
        } else {
            scale = sizeX * -794729969 << 2;
        }
        BlendMode savedProjection = host.getProjection();
        BlendMode projection = host.createProjection();
        projection.setViewport(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, host.getCurrentTarget((byte) 109).getWidth(), host.getCurrentTarget((byte) 127).getHeight());
        host.setProjection(projection);
        host.blitRegion(0, 0, host.getCurrentTarget((byte) 84).getWidth(), host.getCurrentTarget((byte) 86).getHeight());
        host.setCamera(new Transform());
        host.setBrightness(0.95F + (float) (Math.random() / 10.0));
        host.setLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
        Matrix42 transform = host.getModelView();
        transform.setRotation(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-(rotationZ * 847040233) << 3));
        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(rotationY * 1520218697 << 3));
        transform.translate(1315974693 * offsetX << 2, (AngleTables.SIN_TABLE[rotationX * -1513427165 << 3] * scale >> 14) - m.getHeight() / 2 + (offsetZ * 2033929507 << 2), (AngleTables.COS_TABLE[rotationX * -1513427165 << 3] * scale >> 14) + (offsetZ * 2033929507 << 2));
        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(rotationX * -1513427165 << 3));
        host.setClip(0, 0, 36, 32);
        host.setDepthRange(2, 0);
        host.fillRectangle(0, 0, 36, 32, 0, 0);
        host.configureFog(0, -1, 0);
        m.applyPivotTransform(transform, null, 1);
        host.setProjection(savedProjection);
        int[] is = host.readPixels(0, 0, 36, 32);
        if (mode >= 1) {
            is = expandIconMask(is, -16777214, -2139869190);
            if (mode >= 2) {
                is = expandIconMask(is, -1, -2139869190);
            }
        }
        if (outline != 0) {
            outlineTilesAlt(is, outline, -1369187847);
        }
        if (secondaryAnimationId * -1835072397 != -1) {
            e.drawSprite(0, 0);
        } else if (secondaryModelAltId * 1414836879 != -1) {
            e.drawSprite(0, 0);
        }
        host.createTextureFromPixelsChecked(is, 0, 36, 36, 32, 1436469412).drawSprite(0, 0);
        if (-1 != 674639083 * mapSceneId) {
            e.drawSprite(0, 0);
        }
        if (headModelAltId * -2089458759 != -1) {
            e.drawSprite(0, 0);
        }
        if (view_type == 1 || 2 == view_type && (1 == contourIndex * 795186605 || secondary_anim_id != 1) && -1 != secondary_anim_id) {
            font.drawColouredText(GameClock.formatQuantity(secondary_anim_id, this.context.language, lang_strings, 800571070), 0, 9, -256, -16777215, (byte) 108);
        }
        int[] result = host.readPixels(0, 0, 36, 32);
        for (int i = 0; i < result.length; i++) {
            if (0 == (result[i] & 0xffffff)) {
                result[i] = 0;
            } else {
                result[i] |= 0xff000000;
            }
        }
        return result;
    }

    /**
     * Same one-pixel dilation as expandIconMask, without the unused parameter.
     */
    int[] expandIconMaskB(int[] is, int i) {
        int[] result = new int[1152];
        int index = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 36; x++) {
                int pixel = is[index];
                if (0 == pixel) {
                    if (x > 0 && is[index - 1] != 0) {
                        pixel = i;
                    } else if (y > 0 && is[index - 36] != 0) {
                        pixel = i;
                    } else if (x < 35 && 0 != is[1 + index]) {
                        pixel = i;
                    } else if (y < 31 && is[36 + index] != 0) {
                        pixel = i;
                    }
                }
                result[index++] = pixel;
            }
        }
        return result;
    }

    /**
     * Same two-id check as areModelsLoadedC; dummy is ignored.
     */
    public final boolean areModelsLoadedD(boolean alternate, ModelFrame override, byte dummy) {
        int define_0 = -1;
        int define_1 = -1;
        if (alternate) {
            if (null != override && null != override.stepB) {
                define_0 = override.stepB[0];
                define_1 = override.stepB[1];
            } else {
                define_0 = 341819451 * animationIdI;
                define_1 = 999165859 * animationIdH;
            }
        } else if (null != override && override.stepA != null) {
            define_0 = override.stepA[0];
            define_1 = override.stepA[1];
        } else {
            define_0 = animationIdF * 1180157329;
            define_1 = -111498681 * animationIdG;
        }
        if (-1 == define_0) {
            return true;
        }
        boolean loaded = true;
        if (!context.clock.requestFile(define_0, 0, 282034096)) {
            loaded = false;
        }
        if (define_1 != -1 && !context.clock.requestFile(define_1, 0, -1473493162)) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Same as buildModelForCount, delegating variants to it.
     */
    public final RenderBuffer buildModelC(AbstractRenderer2 host, int flags, int count, CacheHolder colours, SequencePlayer seq_player, int colour, int brightness, int contrast, int scale) {
        if (multiLocIndices != null && count > 1) {
            int index = -1;
            for (int i = 0; i < 10; i++) {
                if (count >= multiLocThresholds[i] && multiLocThresholds[i] != 0) {
                    index = multiLocIndices[i];
                }
            }
            if (index != -1) {
                return ((ObjectDefinition) definitionLoader.getEntry(index, (byte) 82)).buildModelForCount(host, flags, 1, colours, seq_player, colour, brightness, contrast, scale, 2117419098);
            }
        }
        int pushed_flags = flags;
        if (seq_player != null) {
            pushed_flags |= seq_player.getFlags((short) 979);
        }
        RenderBuffer m;
        synchronized (this.context.objectCache) {
            m = (RenderBuffer) this.context.objectCache.get(cacheKey * -381582499 | 1892764597 * host.contextId << 29);
        }
        if (null == m || host.compareFlags(m.getFlags(), pushed_flags) != 0) {
            if (null != m) {
                pushed_flags = host.mergeFlags(pushed_flags, m.getFlags());
            }
            int base_flags = pushed_flags;
            if (textureFrom != null) {
                base_flags |= 32768;
            }
            if (null != recolorFrom || colours != null) {
                base_flags |= 16384;
            }
            if (128 != -1706483923 * resizeX) {
                base_flags |= 1;
            }
            if (128 != resizeY * -1392191327) {
                base_flags |= 2;
            }
            if (resizeZ * 1356936609 != 128) {
                base_flags |= 4;
            }
            Model shape = Model.loadModel(this.context.clock, 1709820385 * modelId, 0);
            if (shape == null) {
                return null;
            }
            if (shape.modelVersion < 13) {
                shape.shiftCoordinates(2);
            }
            m = host.createModel(shape, base_flags, this.context.version * -2062866147, -706718689 * offsetY + 64, scaleFactor * 324655115 + 850);
            if (128 != resizeX * -1706483923 || 128 != -1392191327 * resizeY || 1356936609 * resizeZ != 128) {
                m.scale(-1706483923 * resizeX, resizeY * -1392191327, resizeZ * 1356936609);
            }
            if (recolorFrom != null) {
                for (int i = 0; i < recolorFrom.length; i++) {
                    if (null != paletteIndices && i < paletteIndices.length) {
                        m.setScale(recolorFrom[i], paletteMap[paletteIndices[i] & 0xff]);
                    } else {
                        m.setScale(recolorFrom[i], recolorTo[i]);
                    }
                }
            }
            if (null != textureFrom) {
                for (int i = 0; i < textureFrom.length; i++) {
                    m.setOffset(textureFrom[i], textureTo[i]);
                }
            }
            if (colours != null) {
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < CacheHolder.scaleIndices[i].length; j++) {
                        if (colours.scaleValues[i] < ResponseValidator.tileData[i][j].length) {
                            m.setScale(CacheHolder.scaleIndices[i][j], ResponseValidator.tileData[i][j][colours.scaleValues[i]]);
                        }
                    }
                }
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
                        if (colours.offsetValues[i] < CacheHolder.offsetIndices[i][j].length) {
                            m.setOffset(SyncManager.shortArrays[i][j], CacheHolder.offsetIndices[i][j][colours.offsetValues[i]]);
                        }
                    }
                }
            }

            m.setAlpha(pushed_flags);
            synchronized (this.context.objectCache) {
                this.context.objectCache.put(m, cacheKey * -381582499 | 1892764597 * host.contextId << 29);
            }
        }
        if (seq_player != null || scale != 0) {
            m = m.copyWithLod((byte) 1, pushed_flags, true);
            if (null != seq_player) {
                seq_player.renderModel(m, 0, -175162913);
            }
            if (scale != 0) {
                m.setBounds(colour, brightness, contrast, scale);
            }
        }
        m.setAlpha(flags);
        return m;
    }

    /**
     * Picks unit and colour by size. Below 100000 it prints the full number; below 10000000, whole
     * thousands with THOUSAND_SUFFIX; otherwise whole millions with MILLION_SUFFIX. Each unit
     * takes its colour from a different lang_strings field, and the text is closed with
     * colorEndTag. Example: 2500000 prints 2500 and the thousand suffix, and 15000000 prints 15
     * and the million suffix. Negative values take the first branch.
     */
    static String formatPrice(int i, Language clientValues, ObjectDefinition3 lang_strings) {
        if (i < 100000) {
            return MiscHelper.wrapColourTag(19356141 * lang_strings.minX, -1035526845) + i + colorEndTag;
        }
        if (i < 10000000) {
            return MiscHelper.wrapColourTag(lang_strings.maxX * -420737465, -1874161415) + i / 1000 + LocalizedText.THOUSAND_SUFFIX.get(clientValues, 1430953315) + colorEndTag;
        }
        return MiscHelper.wrapColourTag(-899826013 * lang_strings.minY, -785258862) + i / 1000000 + LocalizedText.MILLION_SUFFIX.get(clientValues, 1621138592) + colorEndTag;
    }

    /**
     * Integer.toHexString drops leading zeros, so 0x00FF00 gives <col=ff00> and 0 gives <col=0>,
     * while negative inputs print all eight hex digits.
     */
    static String colorTagHex(int rgb) {
        return "<col=" + Integer.toHexString(rgb) + ">";
    }

    /**
     * Same tag as colorTagHex.
     */
    static String colorTagHexB(int rgb) {
        return "<col=" + Integer.toHexString(rgb) + ">";
    }

    /**
     * Same tag as colorTagHex.
     */
    static String colorTagHexC(int rgb) {
        return "<col=" + Integer.toHexString(rgb) + ">";
    }

    void copyFromBaseB(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.STATE_1, other, base, null, clientValues, -1247277582);
    }

    void copyFromSplitF(ObjectDefinition other, ObjectDefinition base, Language clientValues) {
        copyFrom(ConnectionState.SPLIT, other, base, LocalizedText.SPLIT_LAST_OPTION, clientValues, -1807525525);
    }

    /**
     * Same two-id check as areModelsLoadedC.
     */
    public final boolean areModelsLoadedE(boolean alternate, ModelFrame override) {
        int define_0 = -1;
        int define_1 = -1;
        if (alternate) {
            if (null != override && null != override.stepB) {
                define_0 = override.stepB[0];
                define_1 = override.stepB[1];
            } else {
                define_0 = 341819451 * animationIdI;
                define_1 = 999165859 * animationIdH;
            }
        } else if (null != override && override.stepA != null) {
            define_0 = override.stepA[0];
            define_1 = override.stepA[1];
        } else {
            define_0 = animationIdF * 1180157329;
            define_1 = -111498681 * animationIdG;
        }
        if (-1 == define_0) {
            return true;
        }
        boolean loaded = true;
        if (!context.clock.requestFile(define_0, 0, 14590277)) {
            loaded = false;
        }
        if (define_1 != -1 && !context.clock.requestFile(define_1, 0, 558704121)) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Same opcode loop as readPayload.
     */
    @Override
    public void readState(Buffer stream) {
        animationReady = true;
        while (true) {
            int opcode = stream.getUByte(1539556751);
            if (0 == opcode) {
                break;
            }
            decodeOpcode(stream, opcode, (byte) 0);
        }
        return;
    }

    /**
     * Runs the same link copy, varBit and disabled-context steps as reset; dummy is ignored.
     */
    @Override
    public void setMode(int dummy) {
        if (-1 != mapSceneId * 674639083) {
            copyFromBase((ObjectDefinition) definitionLoader.getEntry(mapSceneId * 674639083, (byte) 100), (ObjectDefinition) definitionLoader.getEntry(1960520875 * mapSceneAlt, (byte) 78), context.language, 1504935560);
        } else if (-1 != -1835072397 * secondaryAnimationId) {
            copyFromLinkedB((ObjectDefinition) definitionLoader.getEntry(-1835072397 * secondaryAnimationId, (byte) 123), (ObjectDefinition) definitionLoader.getEntry(secondaryModelId * -1890835631, (byte) 42), context.language, 971880017);
        } else if (-1 != secondaryModelAltId * 1414836879) {
            copyFromBound((ObjectDefinition) definitionLoader.getEntry(secondaryModelAltId * 1414836879, (byte) 98), (ObjectDefinition) definitionLoader.getEntry(headSecondaryId * -1233821385, (byte) 88), context.language, 283626684);
        } else if (-1 != headModelAltId * -2089458759) {
            copyFromSplit((ObjectDefinition) definitionLoader.getEntry(-2089458759 * headModelAltId, (byte) 112), (ObjectDefinition) definitionLoader.getEntry(1501729741 * headModelId, (byte) 80), context.language, (byte) -104);
        }
        if (-1163754895 * varBitId != 0) {
            animationReady = false;
        }
        if (!context.enabled && resetOnUpdate) {
            interactionFlags = 0;
            actions = context.headerLabels;
            secondaryActions = context.footerLabels;
            isFlat = false;
            modelIdsExtra = null;
            animationReady = false;
            if (params != null) {
                boolean has_non_field_param = false;
                for (ManagedNode namedParam = params.getFirst(-318754676); namedParam != null; namedParam = params.findNext(1706815877)) {
                    if (((EntityDefinition) context.paramLoader.get((int) (8419215620318815229L * namedParam.key), (byte) 127)).visible) {
                        namedParam.unlink(-2107361786);
                    } else {
                        has_non_field_param = true;
                    }
                }
                if (!has_non_field_param) {
                    params = null;
                }
            }
        }
    }

    /**
     * Same lookup and cast rule as getParamString.
     */
    public String getParamStringB(int id, String _default) {
        if (null == params) {
            return _default;
        }
        ObjectNode value = (ObjectNode) params.getNode(id);
        if (null == value) {
            return _default;
        }
        return (String) value.value;
    }

    /**
     * Same one-pixel dilation as expandIconMask.
     */
    int[] expandIconMaskC(int[] is, int i) {
        int[] result = new int[1152];
        int index = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 36; x++) {
                int pixel = is[index];
                if (0 == pixel) {
                    if (x > 0 && is[index - 1] != 0) {
                        pixel = i;
                    } else if (y > 0 && is[index - 36] != 0) {
                        pixel = i;
                    } else if (x < 35 && 0 != is[1 + index]) {
                        pixel = i;
                    } else if (y < 31 && is[36 + index] != 0) {
                        pixel = i;
                    }
                }
                result[index++] = pixel;
            }
        }
        return result;
    }

    /**
     * Reads multiLocIds like getMultiLocId: -1 when the array is absent, otherwise value must be 0
     * to 5.
     */
    public int getAnimationIdAt(int value) {
        if (multiLocIds == null) {
            return -1;
        }
        return multiLocIds[value];
    }

    /**
     * Same read as getAnimationIdAt.
     */
    public int getAnimationIdAtB(int value) {
        if (multiLocIds == null) {
            return -1;
        }
        return multiLocIds[value];
    }

    /**
     * Same read as getAnimationIdAt.
     */
    public int getAnimationIdAtC(int value) {
        if (multiLocIds == null) {
            return -1;
        }
        return multiLocIds[value];
    }

    /**
     * Same lookup as getMultiVarValue: -1 without the array, otherwise value must be 0 to 4.
     */
    public int getVarBitIdAt(int value) {
        if (null == multiVarIds) {
            return -1;
        }
        return multiVarIds[value];
    }

    /**
     * Replaces the global Caches.cacheState with a new instance; dummy is ignored.
     */
    public static void initCache(int dummy) {
        Caches.cacheState = new CacheState();
    }

    /**
     * Pops one int and splits it into two 14-bit fields, bits 14 to 27 and bits 0 to 13, for
     * ObjectLookup.find. It then pushes -1 or the found area's plane. The pop and push move the
     * stack size by the same step, so the size ends where it started. Example: entry 49157 is (3
     * << 14) | 5 and looks up 3 and 5.
     */
    static final void pushMapSceneId(ScriptState state, int dummy) {
        int entry = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        MapArea sub_entry = ObjectLookup.find(entry >> 14 & 0x3fff, entry & 0x3fff);
        if (null == sub_entry) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1442856337 * sub_entry.plane;
        }
    }

    /**
     * Divides one second in nanoseconds by the interval, giving how many intervals fit in one
     * second. Example: an interval reading 20000000 ns returns 50. An interval reading 0 throws
     * ArithmeticException.
     */
    public final static int getTickDuration(byte dummy) {
        return (int) (1000000000L / (ClientConstants.cycleIntervalNanos * -4940291266606104319L));
    }

    /**
     * Runs the script op against the secondary bounds' component and parameters when useSecondary
     * is set, and against the primary ones otherwise.
     */
    static final void dispatchScriptOp(ScriptState state, byte dummy) {
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ScriptOps.run(bounds.component, bounds.paramSet, state, (byte) -68);
    }
}
