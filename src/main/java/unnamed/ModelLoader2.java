/*
 * Holds shared loader state as statics: position values and sprite-group indices copied from an
 * ObjectDefinition6, plus the fonts, handles and renderer arrays built from them. setPosition or
 * loadPosition must run before the loadModels methods, which fetch one font and one handle from
 * client.resourceArchive for each stored position value. loadConfig or loadSettings must run
 * before buildModels, which turns each indexed sprite group into AbstractRenderer objects and
 * publishes them in static fields of this and other classes. clearRefs and resetRefs drop those
 * results. Small script-stack helpers, a coordinate rotation and a character test share the class
 * but not its state.
 */
package unnamed;

public class ModelLoader2 {

    /**
     * Font fetched for the posZ value by the loadModels methods; clearRefs and resetRefs set it
     * back to null.
     */
    public static FontBase mapRegion;
    /**
     * Handle fetched for the posY value by the loadModels methods; neither clear method resets it.
     */
    public static AnimationHandle regionMap;
    /**
     * Handle fetched for the posX value by the loadModels methods; it survives clearRefs and
     * resetRefs.
     */
    public static AnimationHandle regionMapAlt;

    // Arrays
    static AbstractRenderer[] randomModels;

    // Config indices
    static int headIndex;
    static int stateCounter;
    /**
     * Like headIndex, bodyIndex, tailIndex, lastIndex, legIndex and extraIndex hold definition
     * values multiplied by a fixed constant. buildModels multiplies each by a second constant to
     * get the id passed to SpriteLoader, so they read as zero until loadConfig or loadSettings has
     * run.
     */
    static int bodyIndex;
    static int tailIndex;
    static int lastIndex;
    static int legIndex;
    static int extraIndex;

    // Position fields
    static int posX;
    /**
     * posX, posY and posZ are written only by setPosition and loadPosition, and every reader
     * multiplies them by the same per-axis constant before use.
     */
    static int posY;
    static int posZ;

    /**
     * Builds a fresh three-element array on each call, so a caller may change it without touching
     * the stored fields; before any position is loaded it returns {0, 0, 0}.
     */
    public static int[] getPosition() {
        return new int[]{-1634989039 * posX, 276085343 * posY, 1878056779 * posZ};
    }

    /**
     * Reads offsetX, length and lightLevel from def, so a null def throws NullPointerException
     * before any field changes.
     */
    public static void setPosition(ObjectDefinition6 def) {
        posX = -245278175 * def.offsetX;
        posY = def.length * -1179141331;
        posZ = 398628293 * def.lightLevel;
    }

    /**
     * Makes the same three stores as setPosition, so either one prepares the values that the
     * loadModels methods read.
     */
    public static void loadPosition(ObjectDefinition6 def) {
        posX = -245278175 * def.offsetX;
        posY = def.length * -1179141331;
        posZ = 398628293 * def.lightLevel;
    }

    /**
     * Construction never completes. The thrown Error is not a RuntimeException, so the catch
     * clause does not apply and the Error reaches the caller unwrapped. All other members are
     * static.
     */
    ModelLoader2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("g.<init>(").append(')').toString());
        }
    }

    /**
     * Copies twelve definition values. Six go into this class's index fields and six into statics
     * of other classes; buildModels later reads instanceCount, yOffset and loadDepth from those
     * classes. Each store replaces the old value, so a second call fully overwrites the first.
     */
    public static void loadConfig(ObjectDefinition6 def) {
        headIndex = 1171235947 * def.ambientColor;
        ComponentFactory3.instanceCount = -21021361 * def.yawShift;
        bodyIndex = def.pitchShift * -1840470463;
        Display.widthExtra = def.widthExtra * -392666731;
        AssertTrue.sizeExtra = def.sizeExtra * 1275363961;
        tailIndex = def.lightAlpha * -790002061;
        legIndex = def.textureHigh * -1191624967;
        ModelOffsets.yOffset = def.yOffset * 1077849161;
        ModeControl.counter = def.lightMask * 1512160935;
        ArtLoader.loadDepth = def.loadDepth * 705109711;
        extraIndex = def.translucency * 891315825;
        lastIndex = def.seedValue * 1244991043;
    }

    /**
     * Returns the constant 10 and reads no state; getLimitB through getLimitE behave the same way.
     */
    public static int getLimitA() {
        return 10;
    }

    /**
     * Returns the same scaled triple as getPosition.
     */
    public static int[] getOrigin() {
        return new int[]{-1634989039 * posX, 276085343 * posY, 1878056779 * posZ};
    }

    public static int getLimitB() {
        return 10;
    }

    /**
     * Fetches one font and one handle for each axis, in order X, Y, Z, all from
     * client.resourceArchive. An exception from a later fetch leaves the earlier assignments in
     * place.
     */
    public static void loadModels(AbstractRenderer2 renderer) {
        // The result is cast to FontBase, so an archive entry of another type fails with
        // ClassCastException.
        AnimationHandle.cache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posX * -1634989039, true, true, -2117912428);
        regionMapAlt = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posX * -1634989039, 1412067266);
        StaticOps.resourceCache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posY * 276085343, true, true, -2117912428);
        regionMap = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posY * 276085343, -1357269651);
        mapRegion = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posZ * 1878056779, true, true, -2117912428);
        ChatOverlay.archiveIndex = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posZ * 1878056779, -593898676);
    }

    /**
     * Makes the same twelve stores as loadConfig in the same order.
     */
    public static void loadSettings(ObjectDefinition6 def) {
        headIndex = def.ambientColor * 1171235947;
        ComponentFactory3.instanceCount = def.yawShift * -21021361;
        bodyIndex = def.pitchShift * -1840470463;
        Display.widthExtra = def.widthExtra * -392666731;
        AssertTrue.sizeExtra = def.sizeExtra * 1275363961;
        tailIndex = def.lightAlpha * -790002061;
        legIndex = def.textureHigh * -1191624967;
        ModelOffsets.yOffset = def.yOffset * 1077849161;
        ModeControl.counter = def.lightMask * 1512160935;
        ArtLoader.loadDepth = def.loadDepth * 705109711;
        extraIndex = def.translucency * 891315825;
        lastIndex = def.seedValue * 1244991043;
    }

    /**
     * Same fetch sequence as loadModels; only the last argument passed to fetchHandle differs.
     */
    public static void loadModelsAlt(AbstractRenderer2 renderer) {
        AnimationHandle.cache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posX * -1634989039, true, true, -2117912428);
        regionMapAlt = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posX * -1634989039, 176617183);
        StaticOps.resourceCache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posY * 276085343, true, true, -2117912428);
        regionMap = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posY * 276085343, 1399181602);
        mapRegion = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posZ * 1878056779, true, true, -2117912428);
        ChatOverlay.archiveIndex = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posZ * 1878056779, -484281771);
    }

    /**
     * Same fetch sequence again, with its own last arguments to fetchHandle.
     */
    public static void loadModelsSecond(AbstractRenderer2 renderer) {
        AnimationHandle.cache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posX * -1634989039, true, true, -2117912428);
        regionMapAlt = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posX * -1634989039, 167228164);
        StaticOps.resourceCache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posY * 276085343, true, true, -2117912428);
        regionMap = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posY * 276085343, 559463905);
        mapRegion = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posZ * 1878056779, true, true, -2117912428);
        ChatOverlay.archiveIndex = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posZ * 1878056779, 40218620);
    }

    /**
     * Same fetch sequence, again with its own last arguments to fetchHandle.
     */
    public static void loadModelsThird(AbstractRenderer2 renderer) {
        AnimationHandle.cache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posX * -1634989039, true, true, -2117912428);
        regionMapAlt = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posX * -1634989039, 426176731);
        StaticOps.resourceCache = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posY * 276085343, true, true, -2117912428);
        regionMap = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posY * 276085343, -187782033);
        mapRegion = (FontBase) BoundedCounter2.loader.fetch(client.resourceArchive, posZ * 1878056779, true, true, -2117912428);
        ChatOverlay.archiveIndex = BoundedCounter2.loader.fetchHandle(client.resourceArchive, posZ * 1878056779, -1960102931);
    }

    public static int getLimitC() {
        return 10;
    }

    public static int getLimitD() {
        return 10;
    }

    /**
     * Returns the same scaled triple as getPosition and getOrigin.
     */
    public static int[] getCoords() {
        return new int[]{-1634989039 * posX, 276085343 * posY, 1878056779 * posZ};
    }

    public static int getLimitE() {
        return 10;
    }

    /**
     * For each index loaded by loadConfig, loads a sprite group and replaces a static renderer
     * array with a new array of the same length, one toRenderer result per sprite. Two ids load a
     * single sprite instead. Each array is reassigned before it is filled, so a failure partway
     * through leaves that array holding nulls from the failing slot onward.
     */
    public static void buildModels(AbstractRenderer2 renderer, SpawnParams spawnParams) {
        // The group id comes from headIndex times a second constant; an empty group yields a
        // zero-length slotCache.
        SpriteData[] slotDefs = SpriteLoader.loadSpriteArray(spawnParams, headIndex * -1238754965, 0);
        TriState.slotCache = new AbstractRenderer[slotDefs.length];
        for (int i = 0; i < slotDefs.length; i++) {
            TriState.slotCache[i] = renderer.toRenderer(slotDefs[i], true);
        }

        SpriteData[] nodeDefs = SpriteLoader.loadSpriteArray(spawnParams, ComponentFactory3.instanceCount * -1869557083, 0);
        NodeDescriptor.models = new AbstractRenderer[nodeDefs.length];
        for (int i = 0; i < nodeDefs.length; i++) {
            NodeDescriptor.models[i] = renderer.toRenderer(nodeDefs[i], true);
        }

        // These sprites are moved before conversion, so each renderer keeps its offset. With
        // spreadA at 25, Math.random() * 50 truncates to 0..49, giving per-axis offsets from -25
        // to 24, drawn independently for each sprite and each run.
        SpriteData[] randomDefs = SpriteLoader.loadSpriteArray(spawnParams, bodyIndex * 721884317, 0);
        randomModels = new AbstractRenderer[randomDefs.length];
        int spreadA = 25;
        for (int i = 0; i < randomDefs.length; i++) {
            // shift each axis by a random amount in [-spread, spread)
            randomDefs[i].translate(-spreadA + (int) (Math.random() * spreadA * 2), -spreadA + (int) (Math.random() * spreadA * 2), -spreadA + (int) (Math.random() * spreadA * 2));
            randomModels[i] = renderer.toRenderer(randomDefs[i], true);
        }

        SpriteData[] cacheDefs = SpriteLoader.loadSpriteArray(spawnParams, tailIndex * -633275525, 0);
        SegmentWriterC.cache = new AbstractRenderer[cacheDefs.length];
        for (int i = 0; i < cacheDefs.length; i++) {
            SegmentWriterC.cache[i] = renderer.toRenderer(cacheDefs[i], true);
        }

        SpriteData[] portDefs = SpriteLoader.loadSpriteArray(spawnParams, legIndex * 1875986463, 0);
        PortSelector.portTables = new AbstractRenderer[portDefs.length];
        // With spreadB at 12, the truncated product lies in 0..23, so each axis moves by -12 to
        // 11.
        int spreadB = 12;
        for (int i = 0; i < portDefs.length; i++) {
            portDefs[i].translate(-spreadB + (int) (Math.random() * spreadB * 2), -spreadB + (int) (Math.random() * spreadB * 2), -spreadB + (int) (Math.random() * spreadB * 2));
            PortSelector.portTables[i] = renderer.toRenderer(portDefs[i], true);
        }

        // Reads the yOffset that loadConfig stored in ModelOffsets, scaled here by its own
        // multiplier; the jitter matches the port group's.
        SpriteData[] entryDefs = SpriteLoader.loadSpriteArray(spawnParams, -365129031 * ModelOffsets.yOffset, 0);
        WidgetSlot.entries = new AbstractRenderer[entryDefs.length];
        int spreadC = 12;
        for (int i = 0; i < entryDefs.length; i++) {
            entryDefs[i].translate(-spreadC + (int) (Math.random() * spreadC * 2), -spreadC + (int) (Math.random() * spreadC * 2), -spreadC + (int) (Math.random() * spreadC * 2));
            WidgetSlot.entries[i] = renderer.toRenderer(entryDefs[i], true);
        }

        // These two ids name single sprites, so each gives one renderer rather than an array.
        ActionKind.cachedTask = renderer.toRenderer(SpriteLoader.loadSingleSprite(spawnParams, ArtLoader.loadDepth * -1428227581, 0), true);
        HwTable.drawTarget = renderer.toRenderer(SpriteLoader.loadSingleSprite(spawnParams, extraIndex * -495079323, 0), true);
        SpriteData[] categoryDefs = SpriteLoader.loadSpriteArray(spawnParams, lastIndex * 297321799, 0);
        EntryCategory.renderers = new AbstractRenderer[categoryDefs.length];
        for (int i = 0; i < categoryDefs.length; i++) {
            EntryCategory.renderers[i] = renderer.toRenderer(categoryDefs[i], true);
        }
    }

    /**
     * Repeats every step of buildModels, including the random offsets, so calling either one
     * rebuilds all the same static arrays.
     */
    public static void buildModelsCopy(AbstractRenderer2 renderer, SpawnParams spawnParams) {
        SpriteData[] slotDefs = SpriteLoader.loadSpriteArray(spawnParams, headIndex * -1238754965, 0);
        TriState.slotCache = new AbstractRenderer[slotDefs.length];
        for (int i = 0; i < slotDefs.length; i++) {
            TriState.slotCache[i] = renderer.toRenderer(slotDefs[i], true);
        }

        SpriteData[] nodeDefs = SpriteLoader.loadSpriteArray(spawnParams, ComponentFactory3.instanceCount * -1869557083, 0);
        NodeDescriptor.models = new AbstractRenderer[nodeDefs.length];
        for (int i = 0; i < nodeDefs.length; i++) {
            NodeDescriptor.models[i] = renderer.toRenderer(nodeDefs[i], true);
        }

        SpriteData[] randomDefs = SpriteLoader.loadSpriteArray(spawnParams, bodyIndex * 721884317, 0);
        randomModels = new AbstractRenderer[randomDefs.length];
        int spreadA = 25;
        for (int i = 0; i < randomDefs.length; i++) {
            randomDefs[i].translate(-spreadA + (int) (Math.random() * spreadA * 2), -spreadA + (int) (Math.random() * spreadA * 2), -spreadA + (int) (Math.random() * spreadA * 2));
            randomModels[i] = renderer.toRenderer(randomDefs[i], true);
        }

        SpriteData[] cacheDefs = SpriteLoader.loadSpriteArray(spawnParams, tailIndex * -633275525, 0);
        SegmentWriterC.cache = new AbstractRenderer[cacheDefs.length];
        for (int i = 0; i < cacheDefs.length; i++) {
            SegmentWriterC.cache[i] = renderer.toRenderer(cacheDefs[i], true);
        }

        SpriteData[] portDefs = SpriteLoader.loadSpriteArray(spawnParams, legIndex * 1875986463, 0);
        PortSelector.portTables = new AbstractRenderer[portDefs.length];
        int spreadB = 12;
        for (int i = 0; i < portDefs.length; i++) {
            portDefs[i].translate(-spreadB + (int) (Math.random() * spreadB * 2), -spreadB + (int) (Math.random() * spreadB * 2), -spreadB + (int) (Math.random() * spreadB * 2));
            PortSelector.portTables[i] = renderer.toRenderer(portDefs[i], true);
        }

        SpriteData[] entryDefs = SpriteLoader.loadSpriteArray(spawnParams, -365129031 * ModelOffsets.yOffset, 0);
        WidgetSlot.entries = new AbstractRenderer[entryDefs.length];
        int spreadC = 12;
        for (int i = 0; i < entryDefs.length; i++) {
            entryDefs[i].translate(-spreadC + (int) (Math.random() * spreadC * 2), -spreadC + (int) (Math.random() * spreadC * 2), -spreadC + (int) (Math.random() * spreadC * 2));
            WidgetSlot.entries[i] = renderer.toRenderer(entryDefs[i], true);
        }

        ActionKind.cachedTask = renderer.toRenderer(SpriteLoader.loadSingleSprite(spawnParams, ArtLoader.loadDepth * -1428227581, 0), true);
        HwTable.drawTarget = renderer.toRenderer(SpriteLoader.loadSingleSprite(spawnParams, extraIndex * -495079323, 0), true);
        SpriteData[] categoryDefs = SpriteLoader.loadSpriteArray(spawnParams, lastIndex * 297321799, 0);
        EntryCategory.renderers = new AbstractRenderer[categoryDefs.length];
        for (int i = 0; i < categoryDefs.length; i++) {
            EntryCategory.renderers[i] = renderer.toRenderer(categoryDefs[i], true);
        }
    }

    /**
     * Sets the fonts and every renderer result from buildModels to null, so those objects can be
     * collected unless something else holds them. The handles regionMap, regionMapAlt and
     * ChatOverlay.archiveIndex are left as they are.
     */
    static void clearRefs() {
        AnimationHandle.cache = null;
        StaticOps.resourceCache = null;
        mapRegion = null;
        TriState.slotCache = null;
        NodeDescriptor.models = null;
        randomModels = null;
        SegmentWriterC.cache = null;
        PortSelector.portTables = null;
        WidgetSlot.entries = null;
        ActionKind.cachedTask = null;
        HwTable.drawTarget = null;
        EntryCategory.renderers = null;
    }

    /**
     * Sets the same fields to null as clearRefs.
     */
    static void resetRefs() {
        AnimationHandle.cache = null;
        StaticOps.resourceCache = null;
        mapRegion = null;
        TriState.slotCache = null;
        NodeDescriptor.models = null;
        randomModels = null;
        SegmentWriterC.cache = null;
        PortSelector.portTables = null;
        WidgetSlot.entries = null;
        ActionKind.cachedTask = null;
        HwTable.drawTarget = null;
        EntryCategory.renderers = null;
    }

    // Picks or mirrors one of the two coordinates (range 0..4095) by the low two bits of rotation
    public static int rotateIndex(int a, int b, int rotation, byte dummy) {
        try {
            // Only the low two bits select the case. For example, rotation 6 becomes 2 and a = 100
            // returns 3995, while rotation -1 becomes 3 and returns 4095 - b.
            rotation &= 3;
            if (0 == rotation) {
                return a;
            } else if (1 == rotation) {
                return b;
            } else if (2 == rotation) {
                return 4095 - a;
            } else {
                return 4095 - b;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("g.u(").append(')').toString());
        }
    }

    static final void pushPrimaryValue(ScriptState state, int dummy) {
        try {
            // The size field is advanced before the index is computed from its new value, so the
            // write lands in the slot that the increment opens. An index past intStack's end
            // throws ArrayIndexOutOfBoundsException, which is rewrapped with the tag g.yl.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 607342813 * client.primaryScriptValue;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("g.yl(").append(')').toString());
        }
    }

    static final void pushSecondaryValue(ScriptState state, int dummy) {
        try {
            // Same push as pushPrimaryValue, but it stores the scaled client.secondaryScriptValue.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 231931473 * client.secondaryScriptValue;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("g.ahx(").append(')').toString());
        }
    }

    static final void popState(ComponentState component, HwTable table, ScriptState state, int dummy) {
        try {
            component.mode = -82111975;
            // The size field is reduced before the read, so the value taken sits at the index
            // derived from the new, smaller size. It is multiplied by a constant before being
            // stored in component.value.
            component.value = 1492306909 * state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // The update runs after mode and value are set, so it sees the new value.
            ScriptHelper.update(component, -693704684);
            // Only a component whose scaled parentId is -1 sends its scaled id through
            // ActorEntity.sendOpcode, and only when the table is not readOnly.
            if (-981381797 * component.parentId == -1 && !table.readOnly) {
                ActorEntity.sendOpcode(-1411824739 * component.id, -1056185970);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("g.dm(").append(')').toString());
        }
    }

    public static boolean isAlphanumeric(char ch, int dummy) {
        try {
            // Accepts only the ASCII ranges 0-9, A-Z and a-z, so '_', ' ' and letters such as 'é'
            // return false.
            return ch >= '0' && ch <= '9' || (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z');
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("g.r(").append(')').toString());
        }
    }
}
