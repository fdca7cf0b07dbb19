/*
 * Holds one object definition decoded from an opcode stream and turns it into built models and
 * replacement definitions. readPayload and readState read opcode bytes until a zero and pass each
 * one to readField, which overwrites the defaults the constructor set. Four model ids are kept as
 * scaled ints. Each model accessor looks its id up in the world's shared buffer; on a miss it
 * calls loadAllModels, which builds every available model at once, and then reads the buffer
 * again. The findVariant methods use the keys and id list from opcodes 17 and 18 to pick another
 * definition from cache, and the format methods put a scaled cost into description.
 */
package unnamed;

public class ObjectDefinition4 implements Persistable
{

    public static final int MODE_DEFAULT = 0;

    static final int COLOR_MASK = 0x00ffffff;

    public static final int     MODE_ALT = 1;
    public static final int     NONE = -1;
    /**
     * Null until opcode 17 or 18 is read. After that it holds the listed ids followed by one
     * fallback slot, with a raw 65535 stored as -1 in every slot.
     */
    public                 int     variantIds[];
    /**
     * Source of variant definitions: findVariant passes it a chosen id and casts the getCached
     * result to ObjectDefinition4.
     */
    final CacheConfig     cache;
    /**
     * Shared by all the model methods: its buffer caches built renderers keyed by model id, and
     * its owner is the archive the model files are loaded from.
     */
    final WorldContext           world;
    /**
     * Model ids are stored scaled. For example, opcode 3 stores the read value times 414661599,
     * and every reader multiplies firstModelId by 673726495 and treats a negative product as no
     * model; the other three ids follow the same scheme with their own constants.
     */
    int          firstModelId;
    int          secondModelId;
    public int  offsetX;
    int          thirdModelId;
    public int   flags;

    int          fourthModelId;
    public int   tint;
    public      int width;
    public                 boolean hasSound;
    public                int clipOffset;

    /**
     * Returns null when the second id's product is negative, otherwise the buffered renderer. On a
     * miss, loadAllModels tries to build all four models and the buffer is read again, so null is
     * still returned if the archive does not yet accept that file. The renderer is used only on a
     * miss, the short is never read, and runtime failures are rewrapped.
     */
    public AbstractRenderer loadSecondModelChecked(final AbstractRenderer2 renderer, final short arg) {
        try {
            if ((this.secondModelId * -304326755) < 0) {
                return null;
            }
            AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
            if (cachedModel == null) {
                this.loadAllModels(renderer, -1006071999);
                cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
            }
            return cachedModel;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.t(" + ')');
        }
    }

    /**
     * Applies the payload of one opcode to this definition, reading values from reader in the
     * order shown; most are stored times a constant. Any opcode not handled here, such as 0, 15 or
     * anything above 20, reads no bytes and changes nothing.
     */
    void readField(final BufferReader reader, final int opcode, final byte arg) {
        try {
            if (opcode == 1) {
                this.offsetX = reader.readUnsignedSmartNullable(-330388540) * 1938592933;
            }
            else if (2 == opcode) {
                // Opcode 2 is the only one that sets hasSound, and it does so together with the
                // value read by readMediumBE.
                this.animationTag = 1221029565 * reader.readMediumBE((byte)(-40));
                this.hasSound = true;
            }
            else if (opcode == 3) {
                this.firstModelId = reader.readUnsignedSmartNullable(-1779223812) * 414661599;
            }
            else if (4 == opcode) {
                this.thirdModelId = reader.readUnsignedSmartNullable(-1207529081) * 1860784145;
            }
            else if (5 == opcode) {
                this.secondModelId = reader.readUnsignedSmartNullable(455173931) * -3414347;
            }
            else if (opcode == 6) {
                this.fourthModelId = reader.readUnsignedSmartNullable(-882802985) * -1829698417;
            }
            else if (opcode == 7) {
                this.tint = reader.readShortSigned(1218026290) * 90207929;
            }
            else if (8 == opcode) {
                this.description = reader.readTaggedString(-2062011530);
            }
            else if (opcode == 9) {
                this.rotation = reader.readUnsignedShort((byte)0) * 1941118353;
            }
            else if (10 == opcode) {
                this.flags = reader.readShortSigned(-133101633) * 2083076539;
            }
            else if (opcode == 11) {
                // Opcode 11 sets clipOffset to zero without reading any bytes, while opcode 14
                // reads a value into it.
                this.clipOffset = 0;
            }
            else if (12 == opcode) {
                this.brightness = reader.readUnsignedByte(757680921) * 636449193;
            }
            else if (13 == opcode) {
                this.contrast = reader.readShortSigned(1194579795) * 1040233817;
            }
            else if (14 == opcode) {
                this.clipOffset = reader.readUnsignedShort((byte)0) * 95952521;
            }
            else if (opcode == 16) {
                // Width and height arrive as two consecutive signed shorts, width first.
                this.width = reader.readShortSigned(2073499056) * -542461295;
                this.height = reader.readShortSigned(-549985327) * -1109037763;
            }
            else if (opcode != 17 && 18 != opcode) {
                if (opcode == 19) {
                    this.scaleFactor = reader.readUnsignedShort((byte)0) * -1314079611;
                }
                else if (opcode == 20) {
                    this.ambientShade = reader.readUnsignedShort((byte)0) * -708428581;
                }
            }
            else {
                // Opcodes 17 and 18 share the region key, the location key and the variant list. A
                // raw 65535 resets a key to the same value the constructor gives it.
                this.regionKey = reader.readUnsignedShort((byte)0) * -1017202011;
                if (65535 == this.regionKey * -457532115) {
                    this.regionKey = 1017202011;
                }
                this.locationKey = reader.readUnsignedShort((byte)0) * 1975566035;
                if (-2107225765 * this.locationKey == 65535) {
                    this.locationKey = -1975566035;
                }
                // the last slot holds the fallback variant, only present for opcode 18
                int fallbackVariant = -1;
                if (18 == opcode) {
                    fallbackVariant = reader.readUnsignedShort((byte)0);
                    if (fallbackVariant == 65535) {
                        fallbackVariant = -1;
                    }
                }
                // The loop reads cnt + 1 ids, so cnt = 2 reads three shorts into slots 0 to 2 of a
                // four-slot array, and slot 3 receives the fallback.
                final int cnt = reader.readUnsignedByte(1570514172);
                this.variantIds = new int[cnt + 2];
                for (int i = 0; i <= cnt; ++i) {
                    this.variantIds[i] = reader.readUnsignedShort((byte)0);
                    if (65535 == this.variantIds[i]) {
                        this.variantIds[i] = -1;
                    }
                }
                // For opcode 17 this slot stays -1, because no fallback short is read.
                this.variantIds[cnt + 1] = fallbackVariant;
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.g(" + ')');
        }
    }
    /**
     * Does the same lookup as the other accessors, for the third id: a negative product gives
     * null, and a buffer miss triggers loadAllModels followed by a second read.
     */
    public AbstractRenderer loadThirdModel(final AbstractRenderer2 renderer) {
        if ((this.thirdModelId * 1883349233) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        if (cachedModel == null) {
            this.loadAllModels(renderer, -1027993314);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        }
        return cachedModel;
    }

    /**
     * Identical to loadThirdModel except that runtime failures are rewrapped; the int argument is
     * not read.
     */
    public AbstractRenderer loadThirdModelChecked(final AbstractRenderer2 renderer, final int arg) {
        try {
            if ((this.thirdModelId * 1883349233) < 0) {
                return null;
            }
            AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
            if (cachedModel == null) {
                this.loadAllModels(renderer, 776493430);
                cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
            }
            return cachedModel;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.y(" + ')');
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Buffer lookup for the fourth id: null for a negative product, and loadAllModels then a
     * second read on a miss. Runtime failures are rewrapped, and the int argument is unused.
     */
    public AbstractRenderer loadFourthModelChecked(final AbstractRenderer2 renderer, final int arg) {
        try {
            if ((this.fourthModelId * 1638898287) < 0) {
                return null;
            }
            AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.fourthModelId * 1638898287);
            if (cachedModel == null) {
                this.loadAllModels(renderer, 959826976);
                cachedModel = (AbstractRenderer)this.world.buffer.get(this.fourthModelId * 1638898287);
            }
            return cachedModel;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.f(" + ')');
        }
    }

    /**
     * Same as loadFourthModelChecked, without the exception wrapper.
     */
    public AbstractRenderer loadFourthModel(final AbstractRenderer2 renderer) {
        if ((this.fourthModelId * 1638898287) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.fourthModelId * 1638898287);
        if (cachedModel == null) {
            this.loadAllModels(renderer, -1598865635);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.fourthModelId * 1638898287);
        }
        return cachedModel;
    }

    /**
     * Performs the same steps as loadThirdModel.
     */
    public AbstractRenderer loadThirdModelSafe(final AbstractRenderer2 renderer) {
        if ((this.thirdModelId * 1883349233) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        if (cachedModel == null) {
            this.loadAllModels(renderer, 36884019);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        }
        return cachedModel;
    }

    /**
     * Performs the same steps as loadSecondModel.
     */
    public AbstractRenderer loadSecondModelOrNull(final AbstractRenderer2 renderer) {
        if ((this.secondModelId * -304326755) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
        if (cachedModel == null) {
            this.loadAllModels(renderer, 320984013);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
        }
        return cachedModel;
    }

    @Override
    public void setMode(final int mode) {
    }

    /**
     * Scales cost and puts it, formatted by StateChecker.formatNumber, in place of every %1 in
     * description. The multiplication is done in int before the division, so large costs can
     * overflow, and a zero divisor throws ArithmeticException, which is rewrapped. For example, if
     * the scaleFactor product is 3 and the ambientShade product is 2, a cost of 10 becomes 30 / 2
     * = 15.
     */
    public String formatName(int cost, final byte arg) {
        try {
            String text = this.description;
            cost = 2008407117 * this.scaleFactor * cost / (this.ambientShade * 654270291);
            // Each pass searches from the start and replaces the first %1, so "a %1 b %1" takes
            // two passes. The loop ends once indexOf finds none.
            while (true) {
                final int index = text.indexOf("%1");
                if (index < 0) {
                    break;
                }
                text = text.substring(0, index) + StateChecker.formatNumber(cost, false, (byte)7) + text.substring(index + 2);
            }
            return text;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.j(" + ')');
        }
    }

    /**
     * Runs the same four checks as loadAllModels, without the exception wrapper. For each id whose
     * product is non-negative, which is not yet buffered and whose file isFileOk accepts, it
     * builds a renderer from the first sprite and stores it under that id. Ids already in the
     * buffer are skipped, so repeated calls build nothing new.
     */
    void preloadModels(final AbstractRenderer2 renderer) {
        final SpawnParams archive = this.world.owner;
        if (673726495 * this.firstModelId >= 0 && this.world.buffer.get(this.firstModelId * 673726495) == null && archive.isFileOk(this.firstModelId * 673726495, 635474179)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.firstModelId * 673726495);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.firstModelId * 673726495);
        }
        if (this.secondModelId * -304326755 >= 0 && this.world.buffer.get(this.secondModelId * -304326755) == null && archive.isFileOk(-304326755 * this.secondModelId, -1082759922)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.secondModelId * -304326755);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.secondModelId * -304326755);
        }
        if (this.thirdModelId * 1883349233 >= 0 && this.world.buffer.get(this.thirdModelId * 1883349233) == null && archive.isFileOk(this.thirdModelId * 1883349233, 728752285)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.thirdModelId * 1883349233);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.thirdModelId * 1883349233);
        }
        if (1638898287 * this.fourthModelId >= 0 && this.world.buffer.get(1638898287 * this.fourthModelId) == null && archive.isFileOk(this.fourthModelId * 1638898287, -1702130597)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.fourthModelId * 1638898287);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.fourthModelId * 1638898287);
        }
    }

    /**
     * Performs exactly the steps of preloadModels.
     */
    void cacheModels(final AbstractRenderer2 renderer) {
        final SpawnParams archive = this.world.owner;
        if (673726495 * this.firstModelId >= 0 && this.world.buffer.get(this.firstModelId * 673726495) == null && archive.isFileOk(this.firstModelId * 673726495, -1473119832)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.firstModelId * 673726495);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.firstModelId * 673726495);
        }
        if (this.secondModelId * -304326755 >= 0 && this.world.buffer.get(this.secondModelId * -304326755) == null && archive.isFileOk(-304326755 * this.secondModelId, 1629891254)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.secondModelId * -304326755);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.secondModelId * -304326755);
        }
        if (this.thirdModelId * 1883349233 >= 0 && this.world.buffer.get(this.thirdModelId * 1883349233) == null && archive.isFileOk(this.thirdModelId * 1883349233, 107072346)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.thirdModelId * 1883349233);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.thirdModelId * 1883349233);
        }
        if (1638898287 * this.fourthModelId >= 0 && this.world.buffer.get(1638898287 * this.fourthModelId) == null && archive.isFileOk(this.fourthModelId * 1638898287, 1099982104)) {
            final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.fourthModelId * 1638898287);
            this.world.buffer.put(renderer.buildRenderer(model, true), this.fourthModelId * 1638898287);
        }
    }

    /**
     * Buffer lookup for the first id: null for a negative product, and loadAllModels then a second
     * read on a miss.
     */
    public AbstractRenderer loadFirstModel(final AbstractRenderer2 renderer) {
        if ((this.firstModelId * 673726495) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.firstModelId * 673726495);
        if (cachedModel == null) {
            this.loadAllModels(renderer, -710429042);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.firstModelId * 673726495);
        }
        return cachedModel;
    }

    /**
     * Buffer lookup for the second id: null for a negative product, and loadAllModels then a
     * second read on a miss.
     */
    public AbstractRenderer loadSecondModel(final AbstractRenderer2 renderer) {
        if ((this.secondModelId * -304326755) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
        if (cachedModel == null) {
            this.loadAllModels(renderer, 1560926332);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
        }
        return cachedModel;
    }

    /**
     * Same as loadFirstModel, but runtime failures are rewrapped and the int argument is unused.
     */
    public AbstractRenderer loadFirstModelChecked(final AbstractRenderer2 renderer, final int arg) {
        try {
            if ((this.firstModelId * 673726495) < 0) {
                return null;
            }
            AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.firstModelId * 673726495);
            if (cachedModel == null) {
                this.loadAllModels(renderer, 1555803608);
                cachedModel = (AbstractRenderer)this.world.buffer.get(this.firstModelId * 673726495);
            }
            return cachedModel;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.z(" + ')');
        }
    }

    /**
     * Gives every decoded field its default before readPayload runs; the first int is unused. The
     * defaults are stored in the same scaled form that readField writes. The region and location
     * key defaults equal the values readField substitutes when it reads 65535.
     */
    ObjectDefinition4(final int ignored, final WorldContext world, final CacheConfig objectConfigLoader) {
        try {
            this.hasSound = false;
            this.offsetX = -1938592933;
            this.animationTag = 1949864259;
            this.rotation = -1560668762;
            this.firstModelId = -414661599;
            this.secondModelId = 3414347;
            this.thirdModelId = -1860784145;
            this.fourthModelId = 1829698417;
            this.tint = 0;
            this.flags = 0;
            this.clipOffset = -95952521;
            this.description = "";
            this.brightness = -636449193;
            this.contrast = 0;
            this.width = 0;
            this.height = 0;
            this.regionKey = 1017202011;
            this.locationKey = -1975566035;
            this.scaleFactor = -1314079611;
            this.ambientShade = -708428581;
            this.world = world;
            this.cache = objectConfigLoader;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.<init>(" + ')');
        }
    }

    /**
     * Performs the same steps as loadSecondModel.
     */
    public AbstractRenderer loadSecondModelAlt(final AbstractRenderer2 renderer) {
        if ((this.secondModelId * -304326755) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
        if (cachedModel == null) {
            this.loadAllModels(renderer, -1363796255);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.secondModelId * -304326755);
        }
        return cachedModel;
    }

    /**
     * Performs the same steps as loadFirstModel.
     */
    public AbstractRenderer loadFirstModelOrNull(final AbstractRenderer2 renderer) {
        if ((this.firstModelId * 673726495) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.firstModelId * 673726495);
        if (cachedModel == null) {
            this.loadAllModels(renderer, -993312927);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.firstModelId * 673726495);
        }
        return cachedModel;
    }

    /**
     * Reads opcode bytes and passes each nonzero one to readField, stopping at the first 0. That
     * zero is the loop's only exit, so the stream must end with one. Runtime failures are
     * rewrapped, and the byte argument is unused.
     */
    @Override
    public void readPayload(final BufferReader arg, final byte b) {
        try {
            while (true) {
                final int opcode = arg.readUnsignedByte(961317734);
                if (opcode == 0) {
                    break;
                }
                this.readField(arg, opcode, (byte)(-35));
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.x(" + ')');
        }
    }

    /**
     * Performs the same steps as loadThirdModel.
     */
    public AbstractRenderer loadThirdModelAlt(final AbstractRenderer2 renderer) {
        if ((this.thirdModelId * 1883349233) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        if (cachedModel == null) {
            this.loadAllModels(renderer, -1873061409);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        }
        return cachedModel;
    }

    public          int brightness;
    public int   animationTag;
    public int   contrast;

    /**
     * Returns ConnectionStream.encodeBase64 over the whole array, from offset 0 to bytes.length. A
     * null array fails on bytes.length, and that exception is rewrapped.
     */
    public static String decodeString(final byte[] bytes, final byte arg) {
        try {
            return ConnectionStream.encodeBase64(bytes, 0, bytes.length, -1611363583);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.x(" + ')');
        }
    }

    /**
     * Returns this when no variant list was decoded, and null when factory or scorer is null.
     * Otherwise it asks scorer for an index and maps that index to a cached definition, to null,
     * or to the fallback slot.
     */
    public final ObjectDefinition4 findVariant(final ComponentFactory4 factory, final ResultScorer scorer) {
        var variantIndex = -1;
        if (null == this.variantIds) {
            return this;
        }
        if (null != factory && scorer != null) {
            // The region key takes precedence: when it is set, the location key is not consulted,
            // even if the region lookup returns null.
            if (-1 != -457532115 * this.regionKey) {
                final ScriptVariable scriptVar = factory.getSpriteSized(this.regionKey * -457532115, 1982721120);
                if (scriptVar != null) {
                    variantIndex = scorer.computeBonus(scriptVar, -1083135470);
                }
            }
            else if (-2107225765 * this.locationKey != -1) {
                final ClientHub mapElement = factory.createEntity(ScriptKeys.CAT_ZERO,-2107225765 * this.locationKey, (byte)(-36));
                if (null != mapElement) {
                    variantIndex = scorer.computeScore(mapElement, (byte)89);
                }
            }
            // Valid indexes leave out the last slot, which holds the fallback. With variantIds
            // {10, -1, 12, 40}, index 0 gives definition 10, index 1 gives null, and index -1 or
            // any index of 3 or more falls through to 40.
            if (variantIndex >= 0 && variantIndex < this.variantIds.length - 1) {
                if (this.variantIds[variantIndex] == -1) {
                    return null;
                }
                return (ObjectDefinition4)this.cache.getCached(this.variantIds[variantIndex], (byte)92);
            }
            else {
                // Also reached when neither key is set, because variantIndex is then still -1.
                final int fallbackId = this.variantIds[this.variantIds.length - 1];
                if (fallbackId != -1) {
                    return (ObjectDefinition4)this.cache.getCached(fallbackId, (byte)41);
                }
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Tries to fill the buffer for all four model ids in one pass, so a miss in one accessor also
     * prepares the others. An id is built only when its product is non-negative, it is not yet
     * buffered and archive.isFileOk accepts it. Each renderer is built from the first sprite
     * loaded under that id.
     */
    void loadAllModels(final AbstractRenderer2 renderer, final int arg) {
        try {
            final SpawnParams archive = this.world.owner;
            if (673726495 * this.firstModelId >= 0 && this.world.buffer.get(this.firstModelId * 673726495) == null && archive.isFileOk(this.firstModelId * 673726495, -991914515)) {
                final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.firstModelId * 673726495);
                this.world.buffer.put(renderer.buildRenderer(model, true), this.firstModelId * 673726495);
            }
            if (this.secondModelId * -304326755 >= 0 && this.world.buffer.get(this.secondModelId * -304326755) == null && archive.isFileOk(-304326755 * this.secondModelId, 1720031950)) {
                final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.secondModelId * -304326755);
                this.world.buffer.put(renderer.buildRenderer(model, true), this.secondModelId * -304326755);
            }
            if (this.thirdModelId * 1883349233 >= 0 && this.world.buffer.get(this.thirdModelId * 1883349233) == null && archive.isFileOk(this.thirdModelId * 1883349233, 1121099722)) {
                final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.thirdModelId * 1883349233);
                this.world.buffer.put(renderer.buildRenderer(model, true), this.thirdModelId * 1883349233);
            }
            if (1638898287 * this.fourthModelId >= 0 && this.world.buffer.get(1638898287 * this.fourthModelId) == null && archive.isFileOk(this.fourthModelId * 1638898287, -1769141412)) {
                final SpriteData model = SpriteLoader.loadFirstSprite(archive, this.fourthModelId * 1638898287);
                this.world.buffer.put(renderer.buildRenderer(model, true), this.fourthModelId * 1638898287);
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.c(" + ')');
        }
    }

    /**
     * Set by opcode 8 through readTaggedString; any %1 placeholders in it are filled in by the
     * format methods.
     */
    String description;
    static final int  DEFAULT_HEIGHT = 70;

    /**
     * Performs the same steps as loadThirdModel.
     */
    public AbstractRenderer loadThirdModelOrNull(final AbstractRenderer2 renderer) {
        if ((this.thirdModelId * 1883349233) < 0) {
            return null;
        }
        AbstractRenderer cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        if (cachedModel == null) {
            this.loadAllModels(renderer, 289841878);
            cachedModel = (AbstractRenderer)this.world.buffer.get(this.thirdModelId * 1883349233);
        }
        return cachedModel;
    }

    public int   height;
    int          regionKey;
    int          locationKey;
    int          scaleFactor;
    int          ambientShade;
    public int   rotation;

    /**
     * Runs the same opcode loop as readPayload, without rewrapping exceptions.
     */
    @Override
    public void readState(final BufferReader setting) {
        while (true) {
            final int mode = setting.readUnsignedByte(481643372);
            if (mode == 0) {
                break;
            }
            this.readField(setting, mode, (byte)(-87));
        }
    }

    @Override
    public void writeState(final BufferReader setting) {
        while (true) {
            final int mode = setting.readUnsignedByte(1495652306);
            if (mode == 0) {
                break;
            }
            this.readField(setting, mode, (byte)(-124));
        }
    }

    /**
     * Makes the same selection as findVariant; only the constant arguments passed along differ.
     */
    public final ObjectDefinition4 findVariantAlt(final ComponentFactory4 factory, final ResultScorer scorer) {
        var variantIndex = -1;
        if (null == this.variantIds) {
            return this;
        }
        if (null != factory && scorer != null) {
            if (-1 != -457532115 * this.regionKey) {
                final ScriptVariable scriptVar = factory.getSpriteSized(this.regionKey * -457532115,840831332);
                if (scriptVar != null) {
                    variantIndex = scorer.computeBonus(scriptVar, -850698788);
                }
            }
            else if (-2107225765 * this.locationKey != -1) {
                final ClientHub mapElement = factory.createEntity(ScriptKeys.CAT_ZERO,-2107225765 * this.locationKey, (byte)(52));
                if (null != mapElement) {
                    variantIndex = scorer.computeScore(mapElement, (byte)40);
                }
            }
            if (variantIndex >= 0 && variantIndex < this.variantIds.length - 1) {
                if (this.variantIds[variantIndex] == -1) {
                    return null;
                }
                return (ObjectDefinition4)this.cache.getCached(this.variantIds[variantIndex], (byte)57);
            }
            else {
                final int fallbackId = this.variantIds[this.variantIds.length - 1];
                if (fallbackId != -1) {
                    return (ObjectDefinition4)this.cache.getCached(fallbackId, (byte)116);
                }
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Makes the same selection as findVariant, but runtime failures are rewrapped and the int
     * argument is unused.
     */
    public final ObjectDefinition4 findVariantChecked(final ComponentFactory4 factory, final ResultScorer scorer, final int arg) {
        try {
            var variantIndex = -1;
            if (null == this.variantIds) {
                return this;
            }
            if (null != factory && scorer != null) {
                if (-1 != -457532115 * this.regionKey) {
                    final ScriptVariable scriptVar = factory.getSpriteSized(this.regionKey * -457532115, 882669073);
                    if (scriptVar != null) {
                        variantIndex = scorer.computeBonus(scriptVar, -2134459655);
                    }
                }
                else if (-2107225765 * this.locationKey != -1) {
                    final ClientHub mapElement = factory.createEntity(ScriptKeys.CAT_ZERO,-2107225765 * this.locationKey, (byte)(-41));
                    if (null != mapElement) {
                        variantIndex = scorer.computeScore(mapElement, (byte)78);
                    }
                }
                if (variantIndex >= 0 && variantIndex < this.variantIds.length - 1) {
                    if (this.variantIds[variantIndex] == -1) {
                        return null;
                    }
                    return (ObjectDefinition4)this.cache.getCached(this.variantIds[variantIndex], (byte)82);
                }
                else {
                    final int fallbackId = this.variantIds[this.variantIds.length - 1];
                    if (fallbackId != -1) {
                        return (ObjectDefinition4)this.cache.getCached(fallbackId, (byte)47);
                    }
                    return null;
                }
            }
            else {
                return null;
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.s(" + ')');
        }
    }

    /**
     * Performs the same substitution as formatName, without the exception wrapper.
     */
    public String formatLabel(int cost) {
        String text = this.description;
        cost = 2008407117 * this.scaleFactor * cost / (this.ambientShade * 654270291);
        while (true) {
            final int index = text.indexOf("%1");
            if (index < 0) {
                break;
            }
            text = text.substring(0, index) + StateChecker.formatNumber(cost, false, (byte)7) + text.substring(index + 2);
        }
        return text;
    }

    /**
     * Performs the same substitution as formatName, without the exception wrapper.
     */
    public String formatTitle(int cost) {
        String text = this.description;
        cost = 2008407117 * this.scaleFactor * cost / (this.ambientShade * 654270291);
        while (true) {
            final int index = text.indexOf("%1");
            if (index < 0) {
                break;
            }
            text = text.substring(0, index) + StateChecker.formatNumber(cost, false, (byte)7) + text.substring(index + 2);
        }
        return text;
    }

    /**
     * Performs the same substitution as formatName, without the exception wrapper.
     */
    public String formatDescription(int cost) {
        String text = this.description;
        cost = 2008407117 * this.scaleFactor * cost / (this.ambientShade * 654270291);
        while (true) {
            final int index = text.indexOf("%1");
            if (index < 0) {
                break;
            }
            text = text.substring(0, index) + StateChecker.formatNumber(cost, false, (byte)7) + text.substring(index + 2);
        }
        return text;
    }

    /**
     * Pushes 1 or 0 for context.flag onto the int stack. The stack pointer is advanced first, and
     * the value is written one slot below the new top.
     */
    static final void pushFlag(final ScriptState arg, final int ignored) {
        try {
            arg.intStack[(arg.intStackPointer += 1573196861) * -177921259 - 1] = (arg.context.flag ? 1 : 0);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vd.abo(" + ')');
        }
    }
}
