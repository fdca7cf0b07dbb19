/*
 * Serves decoded objects, fonts and sprite frame arrays by numeric id, reading raw bytes from
 * dataArchive and fonts from entryArchive through ComponentFactory.loadDataEntry. A buildEntryMap
 * variant preloads the ids in entryIds into entryMap as object and font pairs, keyed by their
 * index in entryIds. The object and font lookups check that list first, so a build must run before
 * a listed id is requested. Other ids go through three ObjectCache instances, and the count
 * methods report progress against two files per listed id.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Map;

public class EntryTable implements SpriteSource {
    /**
     * Holds decoded objects for ids outside entryIds, keyed by the id shifted left one bit with
     * flag2 in the low bit.
     */
    ObjectCache objectCache = new ObjectCache(20);
    /**
     * loadDataEntry reads fonts from this archive, and countEntries polls it too.
     */
    GameClock entryArchive;
    /**
     * Null until a build runs and again after clearEntryMap; when built, it maps an index into
     * entryIds, boxed as an Integer, to an ObjectPair of the decoded object and its font.
     */
    Map entryMap;
    ObjectCache arrayCache;
    /**
     * May be null, in which case counts and capacities are zero and every id goes through the
     * caches.
     */
    int[] entryIds;
    /**
     * Holds fonts keyed by the plain id, and only when the caller asks for caching.
     */
    ObjectCache fontCache = new ObjectCache(20);
    /**
     * The context whose createSprite built the arrays now in arrayCache.
     */
    AbstractRenderer2 renderContext = null;
    /**
     * Supplies the raw entry bytes and the sprite data that getSpriteFrames reads.
     */
    GameClock dataArchive;
    public static int instanceCount;

    public EntryTable(AbstractRenderer2 renderContext, GameClock dataArchive, GameClock entryArchive,
                      int[] entryIds) {
        // The map starts empty, so listed ids cannot be looked up until a buildEntryMap variant
        // has run.
        entryMap = null;
        this.renderContext = renderContext;
        this.dataArchive = dataArchive;
        this.entryArchive = entryArchive;
        this.entryIds = entryIds;
        arrayCache = new ObjectCache(20);
    }

    /**
     * Returns null when id is -1, when its bytes are missing or when its font cannot be loaded. A
     * listed id returns the preloaded object at once and ignores both flags. flag1 decides whether
     * the font is kept in fontCache, and flag2 is handed to decode and forms part of the cache
     * key.
     */
    public Object getObject(ResourceDecoder loader, int id, boolean flag1, boolean flag2, int i) {
        Object object = null;
        if (id == -1) {
            return null;
        }

        if (null != entryIds) {
            for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
                if (id == entryIds[idIndex]) {
                    // The first matching index wins if an id repeats, and entryMap must already be
                    // built because the result of get is dereferenced.
                    object = (((ObjectPair) entryMap.get(idIndex))).first;
                    return object;
                }
            }
        }

        // the cache key packs the id together with flag2 in the lowest bit
        object = objectCache.get(id << 1 | (flag2 ? 1 : 0));
        if (object != null) {
            return object;
        }

        byte[] data = dataArchive.getSingleFile(id, -111787281);
        // A missing file ends the call before any font is loaded, and nothing is cached, so a
        // later call tries again.
        if (null == data) {
            return null;
        }

        // flag2 is passed as false, so loadEntryC makes no requestGroupFileD call on dataArchive
        // for this id.
        BitmapFont font = loadEntryC(loader, id, flag1, false, -7299389);
        if (null == font) {
            return null;
        }

        object = loader.decode(data, font, flag2, (byte) -20);
        // Stored under the same key as the lookup, so id 5 is key 11 with flag2 true and key 10
        // with flag2 false, and the two decodings of one id are kept apart.
        objectCache.put(object, id << 1 | (flag2 ? 1 : 0));
        return object;
    }

    /**
     * Returns the sprite frames for index, made by the render context and cached per index; null
     * when there is no context or no sprite data.
     */
    @Override
    public AbstractNetHelper[] getSpriteFrames(AbstractRenderer2 ctx, int index) {
        if (arrayCache == null) {
            return null;
        }

        if (ctx != null) {
            // The cached arrays came from the previous context's createSprite, so they are dropped
            // before the new context is remembered.
            if (ctx != renderContext) {
                arrayCache.clear(-1658650527);
            }

            renderContext = ctx;
        } else {
            // A null argument reuses the last context; if none was ever set, the method returns
            // null.
            ctx = renderContext;
        }

        if (ctx != null) {
            AbstractNetHelper[] textures = ((AbstractNetHelper[]) arrayCache.get(index));
            if (null == textures) {
                SpriteData[] subsprites = AreaReader.readSprites(dataArchive, index, 0);
                // Null or empty sprite data caches nothing and returns null, so the read happens
                // again on the next call; every cached array therefore has at least one frame.
                if (null != subsprites && subsprites.length > 0) {
                    textures = new AbstractNetHelper[subsprites.length];
                    for (int i = 0; i < subsprites.length; i++) {
                        textures[i] = ctx.createSprite(subsprites[i], true);
                    }

                    arrayCache.put(textures, index);
                }
            }

            return textures;
        } else {
            return null;
        }
    }

    /**
     * For each listed id, adds one when dataArchive.requestGroupFileD returns true and one when
     * entryArchive's does. With flag1 false and entryMap built, it skips the polling and reports
     * the full capacity. For example, three ids with data true for all of them and fonts true for
     * one give 4 of 6.
     */
    public int countEntries(boolean flag1, byte flag2) {
        if (null == entryIds) {
            return 0;
        }

        int count = 0;
        if (!flag1 && entryMap != null) {
            return entryIds.length * 2;
        }

        for (int i = 0; i < entryIds.length; i++) {
            int id = entryIds[i];
            if (dataArchive.requestGroupFileD(id, -1278110575)) {
                count++;
            }

            if (entryArchive.requestGroupFileD(id, -1562101809)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Passes flag1 as false, so a built map makes the result the full capacity.
     */
    public int countAll() {
        return countEntries(false, (byte) 11);
    }

    /**
     * Two files per listed id, the most countEntries can return, so 5 ids give 10.
     */
    public int getEntryCapacityC() {
        if (null == entryIds) {
            return 0;
        }

        return entryIds.length * 2;
    }

    /**
     * Same value as getEntryCapacityC.
     */
    public int getEntryCapacityB() {
        if (null == entryIds) {
            return 0;
        }

        return entryIds.length * 2;
    }

    /**
     * After this, listed ids must not be looked up until a rebuild, and countEntries polls the
     * archives again.
     */
    public void clearEntryMapB() {
        entryMap = null;
    }

    public void clearEntryMap(int dummy) {
        entryMap = null;
    }

    /**
     * Loads the font and bytes of every listed id, decodes each with flag2 true and stores the
     * pair under the id's index. entryIds must not be null. A fresh map replaces the old one, so a
     * rebuild discards all earlier pairs.
     */
    public void buildEntryMapB(ResourceDecoder loader) {
        entryMap = new HashMap(entryIds.length);

        for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
            int id = entryIds[idIndex];
            BitmapFont font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
            byte[] data = dataArchive.getSingleFile(id, -1776048889);
            Object object = loader.decode(data, font, true, (byte) -57);
            entryMap.put(idIndex, new ObjectPair(object, font));
        }
    }

    /**
     * Same build as buildEntryMapB; only the constants passed through to getSingleFile and decode
     * differ.
     */
    public void buildEntryMapC(ResourceDecoder loader) {
        entryMap = new HashMap(entryIds.length);

        for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
            int id = entryIds[idIndex];
            BitmapFont font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
            byte[] data = dataArchive.getSingleFile(id, 477274845);
            Object object = loader.decode(data, font, true, (byte) 116);
            entryMap.put(idIndex, new ObjectPair(object, font));
        }
    }

    /**
     * Same build as buildEntryMapB, with its own pass-through constants.
     */
    public void buildEntryMap(ResourceDecoder loader, byte dummy) {
        entryMap = new HashMap(entryIds.length);

        for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
            int id = entryIds[idIndex];
            BitmapFont font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
            byte[] data = dataArchive.getSingleFile(id, -2008805080);
            Object object = loader.decode(data, font, true, (byte) -42);
            entryMap.put(idIndex, new ObjectPair(object, font));
        }
    }

    /**
     * Loads a font with caching on, after a request on dataArchive; a listed id returns its
     * preloaded font instead.
     */
    public BitmapFont loadSlotB(ResourceDecoder loader, int slotIndex) {
        return loadEntryC(loader, slotIndex, true, true, -846606841);
    }

    /**
     * Same call as loadSlotB.
     */
    public BitmapFont loadSlotPlain(ResourceDecoder loader, int slotIndex, int dummy) {
        return loadEntryC(loader, slotIndex, true, true, 673499876);
    }

    /**
     * Same call as loadSlotB.
     */
    public BitmapFont loadSlot(ResourceDecoder loader, int slotIndex) {
        return loadEntryC(loader, slotIndex, true, true, 1941994101);
    }

    /**
     * Empties the font, object and sprite-array caches, the last only when present; entryMap is
     * left alone, so preloaded entries survive.
     */
    public void softClearCachesC() {
        fontCache.clear(-827632740);
        objectCache.clear(-1855184480);
        if (arrayCache != null) {
            arrayCache.clear(-1340989152);
        }
    }

    /**
     * Same clearing as softClearCachesC.
     */
    public void softClearCachesB() {
        fontCache.clear(-2088156330);
        objectCache.clear(-1289355424);
        if (arrayCache != null) {
            arrayCache.clear(-1086622541);
        }
    }

    /**
     * Same clearing as softClearCachesC; i is not passed on.
     */
    public void softClearCaches(int i) {
        fontCache.clear(-1914541939);
        objectCache.clear(-2091705610);
        if (arrayCache != null) {
            arrayCache.clear(-2001602358);
        }
    }

    /**
     * Passes the same i to expireOlderThan on each cache, and leaves entryMap untouched.
     */
    public void removeFromCachesB(int i) {
        fontCache.expireOlderThan(i, -216558304);
        objectCache.expireOlderThan(i, 2033450407);
        if (arrayCache != null) {
            arrayCache.expireOlderThan(i, -1319999304);
        }
    }

    /**
     * Same as removeFromCachesB.
     */
    public void removeFromCaches(int i, byte dummy) {
        fontCache.expireOlderThan(i, 1359587567);
        objectCache.expireOlderThan(i, -648394566);
        if (arrayCache != null) {
            arrayCache.expireOlderThan(i, 1097356694);
        }
    }

    /**
     * Calls releaseReferenced on each cache; clearCachesB through clearCachesF and clearCaches all
     * do exactly this.
     */
    public void clearCachesF() {
        fontCache.releaseReferenced(-1140228700);
        objectCache.releaseReferenced(-1140228700);
        if (arrayCache != null) {
            arrayCache.releaseReferenced(-1140228700);
        }
    }

    public void clearCachesE() {
        fontCache.releaseReferenced(-1140228700);
        objectCache.releaseReferenced(-1140228700);
        if (arrayCache != null) {
            arrayCache.releaseReferenced(-1140228700);
        }
    }

    public void clearCachesD() {
        fontCache.releaseReferenced(-1140228700);
        objectCache.releaseReferenced(-1140228700);
        if (arrayCache != null) {
            arrayCache.releaseReferenced(-1140228700);
        }
    }

    public void clearCachesC() {
        fontCache.releaseReferenced(-1140228700);
        objectCache.releaseReferenced(-1140228700);
        if (arrayCache != null) {
            arrayCache.releaseReferenced(-1140228700);
        }
    }

    public void clearCachesB() {
        fontCache.releaseReferenced(-1140228700);
        objectCache.releaseReferenced(-1140228700);
        if (arrayCache != null) {
            arrayCache.releaseReferenced(-1140228700);
        }
    }

    public void clearCaches(int dummy) {
        fontCache.releaseReferenced(-1140228700);
        objectCache.releaseReferenced(-1140228700);
        if (arrayCache != null) {
            arrayCache.releaseReferenced(-1140228700);
        }
    }

    /**
     * Same capacity as getEntryCapacityC.
     */
    public int getEntryCapacity(int dummy) {
        if (null == entryIds) {
            return 0;
        }

        return entryIds.length * 2;
    }

    /**
     * Passes flag1 as false, like countAll.
     */
    public int countSlots(byte dummy) {
        return countEntries(false, (byte) 49);
    }

    /**
     * Passes flag1 as false, like countAll.
     */
    public int countAllB() {
        return countEntries(false, (byte) 46);
    }

    /**
     * Uses the same lookup order as getObject: listed ids first, then objectCache, then the
     * archive bytes, the font and decode. An else chain takes the place of early returns.
     */
    public Object getObjectB(ResourceDecoder loader, int id, boolean flag1, boolean flag2) {
        Object object = null;
        if (id == -1) {
            return null;
        }

        if (null != entryIds) {
            for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
                if (id == entryIds[idIndex]) {
                    object = (((ObjectPair) entryMap.get(idIndex))).first;
                    return object;
                }
            }
        }

        // the cache key packs the id together with flag2 in the lowest bit
        object = objectCache.get(id << 1 | (flag2 ? 1 : 0));
        if (object != null) {
            return object;
        } else {
            byte[] data = dataArchive.getSingleFile(id, -57622427);
            if (null == data) {
                return null;
            } else {
                BitmapFont font = loadEntryC(loader, id, flag1, false, 906515119);
                if (null == font) {
                    return null;
                } else {
                    object = loader.decode(data, font, flag2, (byte) -8);
                    objectCache.put(object, id << 1 | (flag2 ? 1 : 0));
                    return object;
                }
            }
        }
    }

    /**
     * Drops the shared StaticSprites.cachedSprite reference and touches no instance state.
     */
    public static void clearStaticTexture(int dummy) {
        StaticSprites.cachedSprite = null;
    }

    /**
     * Counts the same way as countEntries, with flag1 deciding whether a built map reports the
     * full capacity at once.
     */
    public int countStaticLoadEntries(boolean flag1) {
        if (null == entryIds) {
            return 0;
        }

        int count = 0;
        if (!flag1 && entryMap != null) {
            return entryIds.length * 2;
        }

        for (int i = 0; i < entryIds.length; i++) {
            int id = entryIds[i];
            if (dataArchive.requestGroupFileD(id, 1625148691)) {
                count++;
            }

            if (entryArchive.requestGroupFileD(id, -690563551)) {
                count++;
            }
        }

        return count;
    }

    public void rebuildEntryMap(ResourceDecoder loader) {
        entryMap = new HashMap(entryIds.length);

        for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
            int id = entryIds[idIndex];
            BitmapFont font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
            byte[] data = dataArchive.getSingleFile(id, 1574655981);
            Object object = loader.decode(data, font, true, (byte) 30);
            entryMap.put(idIndex, new ObjectPair(object, font));
        }
    }

    /**
     * Returns null for id -1, and for a listed id it returns the font from entryMap whatever the
     * flags.
     */
    BitmapFont loadEntryC(ResourceDecoder loader, int id, boolean flag1, boolean flag2, int dummy) {
        if (-1 == id) {
            return null;
        }

        if (null != entryIds) {
            for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
                if (entryIds[idIndex] == id) {
                    return (BitmapFont) ((ObjectPair) entryMap.get(idIndex)).second;
                }
            }
        }

        // flag2 makes a requestGroupFileD call on dataArchive for this id, and it does so even
        // when the font is already cached; the result is ignored.
        if (flag2) {
            dataArchive.requestGroupFileD(id, 854694599);
        }

        BitmapFont font = (BitmapFont) fontCache.get(id);
        if (font != null) {
            return font;
        }

        font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
        if (font == null) {
            return null;
        }

        // With flag1 false the font is returned but not kept, so the next call loads it again.
        if (flag1) {
            fontCache.put(font, id);
        }

        return font;
    }

    /**
     * Takes the same steps as loadEntryC.
     */
    BitmapFont loadEntry(ResourceDecoder loader, int id, boolean flag1, boolean flag2) {
        if (-1 == id) {
            return null;
        }

        if (null != entryIds) {
            for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
                if (entryIds[idIndex] == id) {
                    return (BitmapFont) ((ObjectPair) entryMap.get(idIndex)).second;
                }
            }
        }

        if (flag2) {
            dataArchive.requestGroupFileD(id, -2030708936);
        }

        BitmapFont font = (BitmapFont) fontCache.get(id);
        if (font != null) {
            return font;
        }

        font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
        if (font == null) {
            return null;
        }

        if (flag1) {
            fontCache.put(font, id);
        }

        return font;
    }

    /**
     * Takes the same steps as loadEntryC.
     */
    BitmapFont loadEntryB(ResourceDecoder loader, int id, boolean flag1, boolean flag2) {
        if (-1 == id) {
            return null;
        }

        if (null != entryIds) {
            for (int idIndex = 0; idIndex < entryIds.length; idIndex++) {
                if (entryIds[idIndex] == id) {
                    return (BitmapFont) ((ObjectPair) entryMap.get(idIndex)).second;
                }
            }
        }

        if (flag2) {
            dataArchive.requestGroupFileD(id, -961159161);
        }

        BitmapFont font = (BitmapFont) fontCache.get(id);
        if (font != null) {
            return font;
        }

        font = ComponentFactory.loadDataEntry(entryArchive, id, this, -16777216);
        if (font == null) {
            return null;
        }

        if (flag1) {
            fontCache.put(font, id);
        }

        return font;
    }

    /**
     * Scales WorldMapRenderer.defaultZoomLevel by a constant and passes it to
     * ScriptOps10.setStartTime.
     */
    static final void applyDefaultZoom(ScriptState state, int dummy) {
        ScriptOps10.setStartTime(WorldMapRenderer.defaultZoomLevel * -2113980631, (short) 896);
    }

    @Override
    public int getTextureWidth(int i, byte b) {
        // Passes the stored context, so this call never clears arrayCache. It returns 0 when there
        // are no frames, and a non-null array always has a first frame.
        AbstractNetHelper[] textures = (getSpriteFramesB(renderContext, i, (short) 238));
        if (null != textures) {
            return textures[0].getWidth();
        }
        return 0;
    }

    @Override
    public int getTextureWidthB(int i) {
        AbstractNetHelper[] textures = (getSpriteFramesB(renderContext, i, (short) 238));
        if (null != textures) {
            return textures[0].getWidth();
        }
        return 0;
    }

    @Override
    public int getTextureWidthC(int i) {
        AbstractNetHelper[] textures = (getSpriteFramesB(renderContext, i, (short) 238));
        if (null != textures) {
            return textures[0].getWidth();
        }
        return 0;
    }

    /**
     * Same as getSpriteFrames: a different non-null context clears the cache, a null one reuses
     * the last, and only non-empty arrays are cached.
     */
    @Override
    public AbstractNetHelper[] getSpriteFramesB(AbstractRenderer2 ctx, int index, short dummy) {
        if (arrayCache == null) {
            return null;
        }

        if (ctx != null) {
            if (ctx != renderContext) {
                arrayCache.clear(-1817569248);
            }

            renderContext = ctx;
        } else {
            ctx = renderContext;
        }

        if (ctx != null) {
            AbstractNetHelper[] textures = ((AbstractNetHelper[]) arrayCache.get(index));
            if (null == textures) {
                SpriteData[] subsprites = AreaReader.readSprites(dataArchive, index, 0);
                if (null != subsprites && subsprites.length > 0) {
                    textures = new AbstractNetHelper[subsprites.length];
                    for (int i = 0; i < subsprites.length; i++) {
                        textures[i] = ctx.createSprite(subsprites[i], true);
                    }

                    arrayCache.put(textures, index);
                }
            }

            return textures;
        } else {
            return null;
        }
    }
}
