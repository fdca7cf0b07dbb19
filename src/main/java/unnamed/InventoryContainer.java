/*
 * Keeps per-container slot data as parallel arrays of slot ids and counts plus optional per-slot
 * value caches, stored in a static map keyed by container id with the sign bit set for the secure
 * variant. setSlot creates and grows a container on first write, and most static queries fetch a
 * container through DisplaySettings.findByIndex and fall back to -1 or 0 when none exists. The
 * queries scan slots to read ids, sum counts, sum per-item values or parameters, or count empty
 * capacity. buildModel turns the slot ids into one merged mesh, keyed by a table-driven CRC hash
 * of its inputs and kept in a shared pool that every seed change clears.
 */
package unnamed;

public class InventoryContainer extends LinkNode2 {

    /**
     * Stack size per slot, indexed in step with slotIds; every write path keeps both arrays the
     * same length.
     */
    int[] counts;
    /**
     * Item id per slot, with -1 marking an empty slot; the constructor guarantees at least one
     * entry.
     */
    int[] slotIds;
    /**
     * Stored already multiplied by a constant and passed to mesh creation in buildModel, but not
     * part of the model cache key.
     */
    static int seed;
    /**
     * Containers by key: the container id OR'd with Integer.MIN_VALUE when secure, so the secure
     * and plain variants of one id never collide.
     */
    static final NodeMap instanceCache = new NodeMap(32);
    /**
     * Per-slot value caches read by resolveValue; stays null until a slot receives one, and when
     * allocated it matches slotIds in length.
     */
    ValueCache[] models;
    /**
     * Built models keyed by the hash from hashLookupKey, shared by all containers.
     */
    static final ObjectPool modelCache = new ObjectPool(10);

    /**
     * Does nothing when no container is found; otherwise calls clearAll on it.
     */
    static void releaseEntry(int index, boolean secure) {
        InventoryContainer ent = DisplaySettings.findByIndex(index, secure, (byte) 68);
        if (null == ent) {
            return;
        }
        ent.clearAll(-2136328556);
    }

    /**
     * Feeds each input byte through hash = table[(hash ^ b) & 255] ^ (hash >>> 8), starting from
     * all ones. physicalIndex contributes only bits 8-15 then 0-7, so 300 (0x12C) adds bytes 0x01
     * and 0x2C, and -1 adds 0xFF twice. Each virtual index adds four bytes, high first. When
     * parameterValues is non-null exactly its first five entries are read, one low byte each, so a
     * shorter array throws and is wrapped below. The secure flag is the last byte.
     */
    long hashLookupKey(int[] virtualIndices, int physicalIndex, int[] parameterValues, boolean secure, int code) {
        try {
            long[] table = BufferReader.crc64Table;
            long hash = -1L;
            hash = table[(int) ((hash ^ physicalIndex >> 8) & 255L)] ^ hash >>> 8;
            hash = hash >>> 8 ^ table[(int) ((hash ^ physicalIndex) & 255L)];
            for (int i = 0; i < virtualIndices.length; i++) {
                hash = table[(int) ((hash ^ virtualIndices[i] >> 24) & 255L)] ^ hash >>> 8;
                hash = table[(int) ((hash ^ virtualIndices[i] >> 16) & 255L)] ^ hash >>> 8;
                hash = table[(int) ((hash ^ virtualIndices[i] >> 8) & 255L)] ^ hash >>> 8;
                hash = hash >>> 8 ^ table[(int) ((hash ^ virtualIndices[i]) & 255L)];
            }
            if (parameterValues != null) {
                for (int i = 0; i < 5; i++) {
                    hash = hash >>> 8 ^ table[(int) ((hash ^ parameterValues[i]) & 255L)];
                }
            }
            hash = table[(int) ((hash ^ (secure ? 1 : 0)) & 255L)] ^ hash >>> 8;
            return hash;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("ajb.p(").append(')').toString());
        }
    }

    /**
     * Returns null when any referenced item model is not ready; otherwise returns the cached or
     * freshly built mesh, or a copy of it with the animation applied.
     */
    final Model buildModel(AbstractRenderer2 renderFactory, int modeFlags, SequencePlayer animation, int modelIndex, boolean secure, ModelBuilder2 colorSpec, int pass) {
        try {
            Model compiledModel = null;
            int appliedFlags = modeFlags;
            ObjectDefinition5 modelDef = null;
            // An index of -1 skips the definition, so the container's own slot ids are rendered
            // unchanged.
            if (-1 != modelIndex) {
                modelDef = (ObjectDefinition5) StaticOps.loadingTask.lookup(modelIndex, (byte) 69);
            }
            int[] renderIndices = this.slotIds;
            // Remaps through recolorTo: renderIndices[i] = slotIds[recolorTo[i]], and any
            // out-of-range source becomes -1. With slotIds {5,7} and recolorTo {1,3} the result is
            // {7,-1}.
            if (modelDef != null && null != modelDef.recolorTo) {
                renderIndices = new int[modelDef.recolorTo.length];
                for (int i = 0; i < modelDef.recolorTo.length; i++) {
                    int remappedIndex = modelDef.recolorTo[i];
                    if (remappedIndex >= 0 && remappedIndex < this.slotIds.length) {
                        renderIndices[i] = this.slotIds[remappedIndex];
                    } else {
                        renderIndices[i] = -1;
                    }
                }
            }
            // Animation flags are OR'd in so that the flag check below rejects a cached model
            // built without them.
            if (null != animation) {
                appliedFlags |= animation.getFlags((short) 979);
            }
            // The key hashes the remapped indices rather than the raw slots, together with the
            // primary colour indices when a colorSpec is given.
            long cacheKey = hashLookupKey(renderIndices, modelIndex, null != colorSpec ? colorSpec.primaryIndices : null, secure, 563205002);
            if (InventoryContainer.modelCache != null) {
                compiledModel = (Model) InventoryContainer.modelCache.get(cacheKey);
            }
            // Rebuilds when nothing is cached or when compareFlags reports a difference; on a
            // stale hit the cached model's flags are merged in through mergeFlags before
            // rebuilding.
            if (null == compiledModel || renderFactory.compareFlags(compiledModel.getFlags(), appliedFlags) != 0) {
                if (compiledModel != null) {
                    appliedFlags = renderFactory.mergeFlags(appliedFlags, compiledModel.getFlags());
                }
                // A separate copy lets the 16384 bit added for colorSpec reach mesh creation,
                // while setFlags below stores only appliedFlags.
                int mergedFlags = appliedFlags;
                boolean hasMissing = false;
                // A first pass checks readiness of every non-empty slot; if any is missing the
                // method returns null before caching anything, so a later call with the same
                // inputs tries again.
                for (int i = 0; i < renderIndices.length; i++) {
                    if (-1 != renderIndices[i]) {
                        ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(renderIndices[i], (byte) 63);
                        if (!itemDef.isModelReady(secure, null, 16711935)) {
                            hasMissing = true;
                        }
                    }
                }
                if (hasMissing) {
                    return null;
                } else {
                    // Parts line up with renderIndices, and empty slots leave null entries in the
                    // array handed to the ModelData constructor.
                    ModelData[] modelParts = new ModelData[renderIndices.length];
                    for (int i = 0; i < renderIndices.length; i++) {
                        if (renderIndices[i] != -1) {
                            ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(renderIndices[i], (byte) 32);
                            modelParts[i] = itemDef.getModel(secure, null, -795989799);
                        }
                    }
                    // Each transforms row holds tx, ty, tz, rotX, rotY, rotZ for the part with the
                    // same index; all-zero triples are skipped, and rotation runs before
                    // translation.
                    if (null != modelDef && modelDef.transforms != null) {
                        for (int i = 0; i < modelDef.transforms.length; i++) {
                            if (null != modelDef.transforms[i] && null != modelParts[i]) {
                                int tx = modelDef.transforms[i][0];
                                int ty = modelDef.transforms[i][1];
                                int tz = modelDef.transforms[i][2];
                                int rotX = modelDef.transforms[i][3];
                                int rotY = modelDef.transforms[i][4];
                                int rotZ = modelDef.transforms[i][5];
                                if (0 != rotX || rotY != 0 || 0 != rotZ) {
                                    modelParts[i].rotate(rotX, rotY, rotZ);
                                }
                                if (tx != 0 || 0 != ty || 0 != tz) {
                                    modelParts[i].translate(tx, ty, tz);
                                }
                            }
                        }
                    }
                    ModelData merged = new ModelData(modelParts, modelParts.length);
                    if (null != colorSpec) {
                        mergedFlags |= 16384;
                    }
                    // The current seed, scaled, is one of the mesh inputs, which is why the seed
                    // setters clear modelCache.
                    compiledModel = renderFactory.createMesh3(merged, mergedFlags, 560642733 * seed, 64, 856);
                    // For each of the ten groups, every slot in primarySlots[i] gets the value
                    // chosen by primaryIndices[i]; an index not below that value table's length
                    // leaves the slot untouched. For example, index 3 against a table of length 3
                    // is skipped.
                    if (colorSpec != null) {
                        for (int i = 0; i < 10; i++) {
                            for (int j = 0; j < ModelBuilder2.primarySlots[i].length; j++) {
                                if (colorSpec.primaryIndices[i] < PlayerSync2.primaryValues[i][j].length) {
                                    compiledModel.setPosition(ModelBuilder2.primarySlots[i][j], PlayerSync2.primaryValues[i][j][colorSpec.primaryIndices[i]]);
                                }
                            }
                        }
                        // The same pattern for the secondary groups, applied through setScale with
                        // secondaryIndices.
                        for (int i = 0; i < 10; i++) {
                            for (int j = 0; j < PlayerSync.secondarySlots[i].length; j++) {
                                if (colorSpec.secondaryIndices[i] < ModelBuilder2.secondaryValues[i][j].length) {
                                    compiledModel.setScale(PlayerSync.secondarySlots[i][j], ModelBuilder2.secondaryValues[i][j][colorSpec.secondaryIndices[i]]);
                                }
                            }
                        }
                    }
                    // The stored flags are appliedFlags, so later calls compare against what the
                    // model was asked to support.
                    if (null != InventoryContainer.modelCache) {
                        compiledModel.setFlags(appliedFlags);
                        InventoryContainer.modelCache.put(compiledModel, cacheKey);
                    }
                }
            }
            // Without an animation the pooled instance itself is returned; with one, the animation
            // is applied to the result of copy rather than to the pooled model.
            if (null == animation) {
                return compiledModel;
            } else {
                Model result = compiledModel.copy((byte) 1, appliedFlags, true);
                animation.apply(result, 0, 355180421);
                return result;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("ajb.k(").append(')').toString());
        }
    }

    /**
     * Returns -1 both for an absent container or out-of-range index and for an empty slot, so
     * callers cannot tell these cases apart.
     */
    public static int getSlotId(int containerId, int slotIndex, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 35);
        if (container == null) {
            return -1;
        } else {
            return slotIndex >= 0 && slotIndex < container.slotIds.length ? container.slotIds[slotIndex] : -1;
        }
    }

    /**
     * Same bounds check and -1 fallback as getSlotId.
     */
    public static int peekSlotId(int containerId, int slotIndex, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 51);
        if (container == null) {
            return -1;
        } else {
            return slotIndex >= 0 && slotIndex < container.slotIds.length ? container.slotIds[slotIndex] : -1;
        }
    }

    /**
     * Adds ValueKind.getValue for every occupied slot whose item definition's groupId, after its
     * multiplier, equals typeId. Empty slots (-1) are skipped before any definition lookup.
     */
    public static int sumForType(int containerId, int typeId, boolean secure) {
        int total = 0;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 45);
        if (null == container) {
            return 0;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            if (container.slotIds[i] >= 0) {
                ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(container.slotIds[i], (byte) 85);
                if (itemDef.groupId * 1825064223 == typeId) {
                    total += ValueKind.getValue(containerId, i, secure, -1470454367);
                }
            }
        }
        return total;
    }

    /**
     * Same lookup and -1 fallback as getSlotId.
     */
    public static int findSlotId(int containerId, int slotIndex, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 93);
        if (container == null) {
            return -1;
        } else {
            return slotIndex >= 0 && slotIndex < container.slotIds.length ? container.slotIds[slotIndex] : -1;
        }
    }

    /**
     * Bounds are checked against counts, and 0 is returned for a missing container or index.
     */
    public static int getSlotCount(int containerId, int slotIndex, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 106);
        if (container == null) {
            return 0;
        } else {
            return slotIndex >= 0 && slotIndex < container.counts.length ? container.counts[slotIndex] : 0;
        }
    }

    /**
     * Same as getSlotCount.
     */
    public static int peekSlotCount(int containerId, int slotIndex, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 25);
        if (container == null) {
            return 0;
        } else {
            return slotIndex >= 0 && slotIndex < container.counts.length ? container.counts[slotIndex] : 0;
        }
    }

    /**
     * The variable definition is looked up and dereferenced before the container check, so its
     * lookup runs even when no container exists.
     */
    public static int resolveValue(int containerId, int slotIndex, int variableId, boolean secure) {
        ScriptVariable varbit = (ScriptVariable) ItemRegistry.sharedBuffer.lookup(variableId, (byte) 49);
        ClientHub ds = varbit.source;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 113);
        int rawValue;
        // Checking against counts.length also bounds models, since setSlot keeps models the same
        // length as the slot arrays; any missing container, slot or cache falls back to the
        // source's default.
        if (null != container && slotIndex >= 0 && slotIndex < container.counts.length && container.models != null && null != container.models[slotIndex]) {
            rawValue = container.models[slotIndex].get(-654499441 * ds.key, 767252292);
        } else {
            rawValue = (Integer) ds.getDefault(1059227071);
        }
        // extract is applied to both the per-slot value and the default.
        int peeked = varbit.extract(rawValue, -1393851904);
        return peeked;
    }

    /**
     * Same lookup and -1 fallback as getSlotId.
     */
    public static int lookupSlotId(int containerId, int slotIndex, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 57);
        if (container == null) {
            return -1;
        } else {
            return slotIndex >= 0 && slotIndex < container.slotIds.length ? container.slotIds[slotIndex] : -1;
        }
    }

    /**
     * Compares targetSlot against slot ids, not positions. With slotIds {4,-1,4}, counts {2,0,5}
     * and target 4, the result is 7.
     */
    public static int sumCountForSlot(int containerId, int targetSlot, boolean secure) {
        InventoryContainer entry = DisplaySettings.findByIndex(containerId, secure, (byte) 111);
        if (null == entry) {
            return 0;
        } else if (-1 == targetSlot) {
            return 0;
        } else {
            int total = 0;
            for (int i = 0; i < entry.counts.length; i++) {
                if (targetSlot == entry.slotIds[i]) {
                    total += entry.counts[i];
                }
            }
            return total;
        }
    }

    /**
     * The seed is not in the cache key, so models built with the old seed are dropped from
     * modelCache.
     */
    static void setSeed(int newSeed) {
        seed = -690177755 * newSeed;
        modelCache.clear(-924558599);
    }

    static void setSlot(int containerId, int slotIndex, int slotId, int count, ValueCache model, boolean secure) {
        // Secure containers are keyed with the sign bit set
        long key = containerId | (secure ? Integer.MIN_VALUE : 0);
        // A container is created on first write; a negative slotIndex throws at the store below.
        InventoryContainer container = (InventoryContainer) instanceCache.get(key);
        if (null == container) {
            container = new InventoryContainer();
            instanceCache.put(container, key);
        }
        // Grows the arrays to slotIndex + 1. Starting at length 1 with slotIndex 3, index 0 is
        // copied, indices 1-2 become -1/0, and index 3 is written after the block. models is grown
        // only if it already exists.
        if (container.slotIds.length <= slotIndex) {
            int[] newSlots = new int[1 + slotIndex];
            int[] newCounts = new int[slotIndex + 1];
            ValueCache[] newModels = null;
            if (null != container.models) {
                newModels = new ValueCache[1 + slotIndex];
            }
            for (int i = 0; i < container.slotIds.length; i++) {
                newSlots[i] = container.slotIds[i];
                newCounts[i] = container.counts[i];
                if (null != container.models) {
                    newModels[i] = container.models[i];
                }
            }
            // Stops before slotIndex because that entry is written right after the resize.
            for (int i = container.slotIds.length; i < slotIndex; i++) {
                newSlots[i] = -1;
                newCounts[i] = 0;
            }
            container.slotIds = newSlots;
            container.counts = newCounts;
            container.models = newModels;
        }
        container.slotIds[slotIndex] = slotId;
        container.counts[slotIndex] = count;
        if (model != null) {
            // Allocated lazily at the current slot length, which keeps it in step with slotIds.
            if (container.models == null) {
                container.models = new ValueCache[container.slotIds.length];
            }
            container.models[slotIndex] = model;
        } else if (container.models != null) {
            container.models[slotIndex] = null;
        }
    }

    /**
     * Same scan as sumForType: occupied slots whose scaled groupId matches kindId add their
     * ValueKind value.
     */
    public static int sumForKind(int containerId, int kindId, boolean secure) {
        int total = 0;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 41);
        if (null == container) {
            return 0;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            if (container.slotIds[i] >= 0) {
                ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(container.slotIds[i], (byte) 116);
                if (itemDef.groupId * 1825064223 == kindId) {
                    total += ValueKind.getValue(containerId, i, secure, -1723053485);
                }
            }
        }
        return total;
    }

    /**
     * Same scan as sumForType, matching on classId.
     */
    public static int sumForClass(int containerId, int classId, boolean secure) {
        int total = 0;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 49);
        if (null == container) {
            return 0;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            if (container.slotIds[i] >= 0) {
                ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(container.slotIds[i], (byte) 32);
                if (itemDef.groupId * 1825064223 == classId) {
                    total += ValueKind.getValue(containerId, i, secure, 348600149);
                }
            }
        }
        return total;
    }

    /**
     * Starts with one empty slot, so slotIds.length is at least 1 and setSlot always has arrays to
     * copy.
     */
    InventoryContainer() {
        try {
            this.slotIds = new int[]{-1};
            this.counts = new int[]{0};
            this.models = null;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("ajb.<init>(").append(')').toString());
        }
    }

    /**
     * Same scan as sumForType, matching on groupId.
     */
    public static int sumForGroup(int containerId, int groupId, boolean secure) {
        int total = 0;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 87);
        if (null == container) {
            return 0;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            if (container.slotIds[i] >= 0) {
                ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(container.slotIds[i], (byte) 120);
                if (itemDef.groupId * 1825064223 == groupId) {
                    total += ValueKind.getValue(containerId, i, secure, -2103396658);
                }
            }
        }
        return total;
    }

    /**
     * Same as releaseEntry: clearAll on the found container, with no effect when none is found.
     */
    static void releaseSlot(int containerId, boolean secure) {
        InventoryContainer entry = DisplaySettings.findByIndex(containerId, secure, (byte) 54);
        if (null == entry) {
            return;
        }
        entry.clearAll(-2133367782);
    }

    /**
     * Secure containers always report 0. Otherwise the count is the empty (-1) slots plus the
     * palette size minus the allocated slot count. With size 28 and five slots, two of them empty,
     * the result is 2 + 23 = 25.
     */
    public static int countFreeSlots(int containerId, boolean secure) {
        if (secure) {
            return 0;
        } else {
            InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 43);
            // With no container, the whole palette size counts as free.
            if (null == container) {
                PaletteData def = (PaletteData) ScriptVariable.paletteLoader.lookup(containerId, (byte) 88);
                return def.size * 765528517;
            } else {
                int available = 0;
                for (int i = 0; i < container.slotIds.length; i++) {
                    if (container.slotIds[i] == -1) {
                        available++;
                    }
                }
                PaletteData def = (PaletteData) ScriptVariable.paletteLoader.lookup(containerId, (byte) 54);
                available += def.size * 765528517 - container.slotIds.length;
                return available;
            }
        }
    }

    /**
     * Same arithmetic as countFreeSlots.
     */
    public static int countEmptySlots(int containerId, boolean secure) {
        if (secure) {
            return 0;
        } else {
            InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 46);
            if (null == container) {
                PaletteData def = (PaletteData) ScriptVariable.paletteLoader.lookup(containerId, (byte) 54);
                return def.size * 765528517;
            } else {
                int available = 0;
                for (int i = 0; i < container.slotIds.length; i++) {
                    if (container.slotIds[i] == -1) {
                        available++;
                    }
                }
                PaletteData def = (PaletteData) ScriptVariable.paletteLoader.lookup(containerId, (byte) 90);
                available += def.size * 765528517 - container.slotIds.length;
                return available;
            }
        }
    }

    /**
     * Sums an item parameter over slots whose id lies in [0, entryCount), using the parameter's
     * default when an item lacks it. When weighted is true each value is multiplied by the stack
     * count, so count 3 with value 10 gives 30 instead of 10.
     */
    public static int sumWeighted(int containerId, int attrId, boolean weighted, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 87);
        if (container == null) {
            return 0;
        } else {
            int total = 0;
            for (int i = 0; i < container.slotIds.length; i++) {
                if (container.slotIds[i] >= 0 && container.slotIds[i] < 467309013 * ItemTables.definitions.entryCount) {
                    ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(container.slotIds[i], (byte) 68);
                    // The parameter definition is looked up again for each qualifying slot to get
                    // the default value.
                    ConfigEntry2 param = (ConfigEntry2) ClientUtil.sharedBuffer.lookup(attrId, (byte) 83);
                    int defaultValue = param.defaultValue * -1545032261;
                    int paramValue = itemDef.getParam(attrId, defaultValue, (byte) 58);
                    if (weighted) {
                        total += container.counts[i] * paramValue;
                    } else {
                        total += paramValue;
                    }
                }
            }
            return total;
        }
    }

    /**
     * Same arithmetic as countFreeSlots.
     */
    public static int countOpenSlots(int containerId, boolean secure) {
        if (secure) {
            return 0;
        } else {
            InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 105);
            if (null == container) {
                PaletteData def = (PaletteData) ScriptVariable.paletteLoader.lookup(containerId, (byte) 33);
                return def.size * 765528517;
            } else {
                int available = 0;
                for (int i = 0; i < container.slotIds.length; i++) {
                    if (container.slotIds[i] == -1) {
                        available++;
                    }
                }
                PaletteData def = (PaletteData) ScriptVariable.paletteLoader.lookup(containerId, (byte) 79);
                available += def.size * 765528517 - container.slotIds.length;
                return available;
            }
        }
    }

    /**
     * Same scan as sumForType, matching on categoryId.
     */
    public static int sumForCategory(int containerId, int categoryId, boolean secure) {
        int total = 0;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 80);
        if (null == container) {
            return 0;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            if (container.slotIds[i] >= 0) {
                ObjectDefinition2 itemDef = (ObjectDefinition2) ItemTables.definitions.lookup(container.slotIds[i], (byte) 55);
                if (itemDef.groupId * 1825064223 == categoryId) {
                    total += ValueKind.getValue(containerId, i, secure, -1109341243);
                }
            }
        }
        return total;
    }

    /**
     * Keeps the array length and marks every slot empty, and it drops all per-slot caches by
     * nulling models.
     */
    static void resetSlots(int containerId, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 97);
        if (null == container) {
            return;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            container.slotIds[i] = -1;
            container.counts[i] = 0;
        }
        container.models = null;
    }

    /**
     * Same logic as resolveValue.
     */
    public static int resolveValueAlt(int containerId, int slotIndex, int variableId, boolean secure) {
        ScriptVariable varbit = (ScriptVariable) ItemRegistry.sharedBuffer.lookup(variableId, (byte) 96);
        ClientHub ds = varbit.source;
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 84);
        int rawValue;
        if (null != container && slotIndex >= 0 && slotIndex < container.counts.length && container.models != null && null != container.models[slotIndex]) {
            rawValue = container.models[slotIndex].get(-654499441 * ds.key, -929775006);
        } else {
            rawValue = (Integer) ds.getDefault(575863374);
        }
        int peeked = varbit.extract(rawValue, 1251425378);
        return peeked;
    }

    /**
     * Reads the map directly with the same key rule as setSlot and creates nothing, returning null
     * for a container that was never written.
     */
    static InventoryContainer getInstance(int containerId, boolean secure) {
        return (InventoryContainer) instanceCache.get(containerId | (secure ? Integer.MIN_VALUE : 0));
    }

    /**
     * Same as resetSlots.
     */
    static void clearSlots(int containerId, boolean secure) {
        InventoryContainer container = DisplaySettings.findByIndex(containerId, secure, (byte) 112);
        if (null == container) {
            return;
        }
        for (int i = 0; i < container.slotIds.length; i++) {
            container.slotIds[i] = -1;
            container.counts[i] = 0;
        }
        container.models = null;
    }

    /**
     * Same hash as hashLookupKey without the exception wrapping, so all three variants give equal
     * keys for equal inputs.
     */
    long hashKeyStatic(int[] virtualIndices, int physicalIndex, int[] parameterValues, boolean secure) {
        long[] table = BufferReader.crc64Table;
        long hash = -1L;
        hash = table[(int) ((hash ^ physicalIndex >> 8) & 255L)] ^ hash >>> 8;
        hash = hash >>> 8 ^ table[(int) ((hash ^ physicalIndex) & 255L)];
        for (int i = 0; i < virtualIndices.length; i++) {
            hash = table[(int) ((hash ^ virtualIndices[i] >> 24) & 255L)] ^ hash >>> 8;
            hash = table[(int) ((hash ^ virtualIndices[i] >> 16) & 255L)] ^ hash >>> 8;
            hash = table[(int) ((hash ^ virtualIndices[i] >> 8) & 255L)] ^ hash >>> 8;
            hash = hash >>> 8 ^ table[(int) ((hash ^ virtualIndices[i]) & 255L)];
        }
        if (parameterValues != null) {
            for (int i = 0; i < 5; i++) {
                hash = hash >>> 8 ^ table[(int) ((hash ^ parameterValues[i]) & 255L)];
            }
        }
        hash = table[(int) ((hash ^ (secure ? 1 : 0)) & 255L)] ^ hash >>> 8;
        return hash;
    }

    /**
     * Same hash as hashKeyStatic.
     */
    long hashKeyInstance(int[] virtualIndices, int physicalIndex, int[] parameterValues, boolean secure) {
        long[] table = BufferReader.crc64Table;
        long hash = -1L;
        hash = table[(int) ((hash ^ physicalIndex >> 8) & 255L)] ^ hash >>> 8;
        hash = hash >>> 8 ^ table[(int) ((hash ^ physicalIndex) & 255L)];
        for (int i = 0; i < virtualIndices.length; i++) {
            hash = table[(int) ((hash ^ virtualIndices[i] >> 24) & 255L)] ^ hash >>> 8;
            hash = table[(int) ((hash ^ virtualIndices[i] >> 16) & 255L)] ^ hash >>> 8;
            hash = table[(int) ((hash ^ virtualIndices[i] >> 8) & 255L)] ^ hash >>> 8;
            hash = hash >>> 8 ^ table[(int) ((hash ^ virtualIndices[i]) & 255L)];
        }
        if (parameterValues != null) {
            for (int i = 0; i < 5; i++) {
                hash = hash >>> 8 ^ table[(int) ((hash ^ parameterValues[i]) & 255L)];
            }
        }
        hash = table[(int) ((hash ^ (secure ? 1 : 0)) & 255L)] ^ hash >>> 8;
        return hash;
    }

    /**
     * Same hash as hashKeyStatic.
     */
    long hashKeyOnly(int[] virtualIndices, int physicalIndex, int[] parameterValues, boolean secure) {
        long[] table = BufferReader.crc64Table;
        long hash = -1L;
        hash = table[(int) ((hash ^ physicalIndex >> 8) & 255L)] ^ hash >>> 8;
        hash = hash >>> 8 ^ table[(int) ((hash ^ physicalIndex) & 255L)];
        for (int i = 0; i < virtualIndices.length; i++) {
            hash = table[(int) ((hash ^ virtualIndices[i] >> 24) & 255L)] ^ hash >>> 8;
            hash = table[(int) ((hash ^ virtualIndices[i] >> 16) & 255L)] ^ hash >>> 8;
            hash = table[(int) ((hash ^ virtualIndices[i] >> 8) & 255L)] ^ hash >>> 8;
            hash = hash >>> 8 ^ table[(int) ((hash ^ virtualIndices[i]) & 255L)];
        }
        if (parameterValues != null) {
            for (int i = 0; i < 5; i++) {
                hash = hash >>> 8 ^ table[(int) ((hash ^ parameterValues[i]) & 255L)];
            }
        }
        hash = table[(int) ((hash ^ (secure ? 1 : 0)) & 255L)] ^ hash >>> 8;
        return hash;
    }

    /**
     * Same keyed lookup as getInstance.
     */
    static InventoryContainer findInstance(int containerId, boolean secure) {
        return (InventoryContainer) instanceCache.get(containerId | (secure ? Integer.MIN_VALUE : 0));
    }

    /**
     * Same as setSeed: stores the scaled seed and empties modelCache.
     */
    static void clearSeed(int newSeed) {
        seed = -690177755 * newSeed;
        modelCache.clear(-1231920289);
    }

    /**
     * Same as setSeed.
     */
    static void setSeedAlt(int newSeed) {
        seed = -690177755 * newSeed;
        modelCache.clear(-1011571185);
    }

    /**
     * Empties modelCache but leaves the seed unchanged.
     */
    static void clearCache() {
        modelCache.clear(-2139999458);
    }

    /**
     * Pops one int from the script stack; its bits above 16 choose the widget group, so 0x00050003
     * selects group 5, and the full value is passed to HashOps.resolve.
     */
    static final void executeOp(ScriptState state, int opIndex) {
        try {
            int stateIndex = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            ScriptOps11.readState(HashOps.resolve(stateIndex, 1113190153), widgetTypes.groups[stateIndex >> 16], state, -1978464676);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("ajb.eu(").append(')').toString());
        }
    }
}
