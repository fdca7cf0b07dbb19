/*
 * Places a configured model in the scene: the constructor looks up its config entry in locCache,
 * builds a render buffer and an optional scene effect through buildModel, and stores both. The
 * four effect-submitting methods (putItem, removeItem, swapItem, dropItem, moveItem, addItem) hand
 * over the stored effect once and then clear it. After that they rebuild the model with an
 * effect-only key when animated. Hit tests use the config's bounding box when it has one, and
 * otherwise fall back to intersecting a model fetched by getOrCreateModel. Many overrides simply
 * return type, rotation, locId, frozen, animated or castsShadow, or a value read from the render
 * buffer.
 */
package com.allabex;

public class ModelLoc extends AreaObject implements Drawable {
    /**
     * Stays null when the constructor's build returns null, so every method that reads it checks
     * for null first.
     */
    RenderBuffer renderBuffer;
    byte type;
    /**
     * Effect produced by the constructor's build; the first effect-submitting call takes it and
     * sets this back to null.
     */
    SceneEffect pendingEffect;
    /**
     * Built lazily by the getModel variants and never cleared in this class.
     */
    CylindricalRegion cachedRegion;
    /**
     * Every read in this class multiplies this by the same constant before using it as a cache key
     * or returning it.
     */
    int locId;
    boolean castsShadow;
    byte rotation;
    boolean animated;
    boolean showMapIcon;
    boolean frozen;
    Slots locCache;
    /**
     * When set, buildModel reads the alternate height map set, and the constructor turns off both
     * showMapIcon and animated.
     */
    boolean flipped;

    @Override
    boolean isActive(int index) {
        if (null != renderBuffer) {
            return !renderBuffer.isLit();
        }
        return true;
    }

    @Override
    void tick(AbstractRenderer2 c, byte ignored) {}

    @Override
    boolean isReady(byte ignored) {
        if (renderBuffer != null) {
            return renderBuffer.isIndexed();
        }
        return false;
    }

    @Override
    public int getExtent(int ignored) {
        return null != renderBuffer ? renderBuffer.getModelId() : 0;
    }

    /**
     * Reuses the stored buffer only when the renderer reports no flags in cacheKey missing from
     * it; otherwise builds with caching allowed. The new model is returned but not stored, so a
     * later call with the same key builds again.
     */
    RenderBuffer getOrCreateModel(AbstractRenderer2 c, int cacheKey, int ignored) {
        if (null != renderBuffer && c.missingFlags(renderBuffer.getFlags(), cacheKey) == 0) {
            return renderBuffer;
        } else {
            ObjectPair result = buildModel(c, cacheKey, false, (byte) 82);
            return null != result ? (RenderBuffer) result.first : null;
        }
    }

    /**
     * The byte argument is not read; buildModelAlt and buildModelB do the same work without it.
     */
    ObjectPair buildModel(AbstractRenderer2 c, int modelConfigId, boolean noCache, byte ignored) {
        ServerChecks config = (ServerChecks) locCache.getEntry(locId * -1183491427, (byte) 126);
        HeightMap heightMap = null;
        HeightMap sameSize = null;
        // A flipped loc uses the alternate map for its plane and always pairs it with the base map
        // of plane 0.
        if (flipped) {
            heightMap = collisionMap.heightMapsAlt[plane];
            sameSize = collisionMap.heightMaps[0];
        } else {
            heightMap = collisionMap.heightMaps[plane];
            // The second map is the plane above, so plane 1 gives heightMaps[1] and heightMaps[2];
            // on plane 3 there is none and it stays null.
            if (plane < 3) {
                sameSize = collisionMap.heightMaps[1 + plane];
            }
        }

        // Position components are truncated to int before they are passed to the config build.
        Vector3 position = this.getWorldTransform().translation;
        // A DIAGONAL type is built as a STRAIGHT shape, and its rotation
        // gets 4 added. Every other type and rotation is passed through unchanged.
        ObjectPair result = config.buildCachedModel(c, modelConfigId, (type != -278097007 * LocShapeType.SHAPE_11.shapeId ? type : LocShapeType.SHAPE_10.shapeId * -278097007), (type == LocShapeType.SHAPE_11.shapeId * -278097007 ? rotation + 4 : rotation), heightMap, sameSize, (int) position.x, (int) position.y, (int) position.z, noCache, null, 703868539);
        return result;
    }

    @Override
    boolean isFrozen() {
        return frozen;
    }

    @Override
    ConfigHelper getCollision(AbstractRenderer2 c, byte ignored) {
        if (renderBuffer == null) {
            return null;
        } else {
            Matrix42 outline = getBoundsAlt();
            ConfigHelper flags = ChatCheck.obtain(showMapIcon, (byte) 0);
            ServerChecks config = (ServerChecks) locCache.getEntry(-1183491427 * locId, (byte) 97);
            BoundingBox boundingBox = config.bounds;
            if (boundingBox != null) {
                renderBuffer.applyPivotTransform(outline, null, 0);
                c.renderQueue(outline, slots[0], boundingBox);
            } else {
                renderBuffer.applyPivotTransform(outline, slots[0], 0);
            }

            return flags;
        }
    }

    /**
     * Yields 0 for every type except SHAPE_9's id. For that type it yields 1 when byteType is even
     * and 2 when it is odd, so byteType 3 gives 2. The B, C and D variants are identical.
     */
    static byte resolveOrientation(int type, int byteType) {
        if (type != LocShapeType.SHAPE_9.shapeId * -278097007) {
            return 0;
        } else {
            return (byte) ((byteType & 1) == 0 ? 1 : 2);
        }
    }

    @Override
    boolean canMoveTo(AbstractRenderer2 c, int x, int y, short ignored) {
        ServerChecks config = (ServerChecks) locCache.getEntry(locId * -1183491427, (byte) 31);
        BoundingBox boundingBox = config.bounds;
        if (null != boundingBox) {
            return c.checkClippingChecked(x, y, getBoundsAlt(), boundingBox, 627505987);
        } else {
            RenderBuffer model = getOrCreateModel(c, 131072, 2111873767);
            return model != null ? model.intersects(x, y, getBoundsAlt(), false, 0) : false;
        }
    }

    @Override
    boolean isBlockedAt(int ignored) {
        return frozen;
    }

    /**
     * Quarter of the buffer width, so width 64 gives 16; with no buffer the value is 15.
     */
    public int getFrameCount() {
        return null != renderBuffer ? renderBuffer.getWidth() / 4 : 15;
    }

    @Override
    void setStage(int start) {
        frozen = false;
        if (null != renderBuffer) {
            renderBuffer.setAlpha(renderBuffer.getFlags() & ~0x10000);
        }
    }

    @Override
    public int getFlags(byte ignored) {
        return locId * -1183491427;
    }

    @Override
    public int getSlotCount(short ignored) {
        return this.type;
    }

    /**
     * Same as buildModel, including the DIAGONAL-to-STRAIGHT remapping, minus the unused byte
     * argument.
     */
    ObjectPair buildModelAlt(AbstractRenderer2 c, int modelConfigId, boolean noCache) {
        ServerChecks config = (ServerChecks) locCache.getEntry(locId * -1183491427, (byte) 42);
        HeightMap heightMap = null;
        HeightMap sameSize = null;
        if (flipped) {
            heightMap = collisionMap.heightMapsAlt[plane];
            sameSize = collisionMap.heightMaps[0];
        } else {
            heightMap = collisionMap.heightMaps[plane];
            if (plane < 3) {
                sameSize = collisionMap.heightMaps[1 + plane];
            }
        }

        Vector3 position = this.getWorldTransform().translation;
        ObjectPair result = config.buildCachedModel(c, modelConfigId, (type != -278097007 * LocShapeType.SHAPE_11.shapeId ? type : LocShapeType.SHAPE_10.shapeId * -278097007), (type == LocShapeType.SHAPE_11.shapeId * -278097007 ? rotation + 4 : rotation), heightMap, sameSize, (int) position.x, (int) position.y, (int) position.z, noCache, null, 703868539);
        return result;
    }

    @Override
    public void setMode(byte ignored) {
        if (null != renderBuffer) {
            renderBuffer.reset();
        }
    }

    @Override
    public CylindricalRegion getModelB(AbstractRenderer2 c) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == cachedRegion) {
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getOrCreateModel(c, 0, -959379184), (byte) -32);
        }

        return cachedRegion;
    }

    @Override
    public boolean hasSlot(int ignored) {
        return animated;
    }

    @Override
    public int getCapacity() {
        return this.rotation;
    }

    @Override
    public void putItem(AbstractRenderer2 c, int ignored) {
        ObjectPair pair = null;
        SceneEffect effect = null;
        if (pendingEffect == null && animated) {
            pair = buildModel(c, 262144, true, (byte) -71);
            effect = (SceneEffect) (pair != null ? pair.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (effect != null) {
            // The effect is placed by plane and the x and z components; the y component is not
            // passed.
            collisionMap.submitEffect(effect, plane, (int) position.x, (int) position.z, null, 1482444726);
        }

    }

    public int getFrameCountAlt(byte ignored) {
        return null != renderBuffer ? renderBuffer.getWidth() / 4 : 15;
    }

    @Override
    public int getFreeSlots() {
        return locId * -1183491427;
    }

    /**
     * Like putItem, but submits through submitEffectB; swapItem and dropItem are the same.
     */
    @Override
    public void removeItem(AbstractRenderer2 c, int ignored) {
        ObjectPair pair = null;
        SceneEffect effect = null;
        if (pendingEffect == null && animated) {
            pair = buildModel(c, 262144, true, (byte) -42);
            effect = (SceneEffect) (pair != null ? pair.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (null != effect) {
            collisionMap.submitEffectB(effect, plane, (int) position.x, (int) position.z, null, (byte) 95);
        }

    }

    @Override
    public int getTotal() {
        return this.type;
    }

    @Override
    public CylindricalRegion getModelA(AbstractRenderer2 c) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == cachedRegion) {
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getOrCreateModel(c, 0, -853549469), (byte) -111);
        }

        return cachedRegion;
    }

    @Override
    public int getRemaining() {
        return type;
    }

    @Override
    public int getWeight() {
        return type;
    }

    @Override
    void applyMoveWithDelay(AbstractRenderer2 c, ActorNode other, int deltaX, int deltaY, int deltaZ, boolean hasMoved, int effect) {
        if (other instanceof WallLocation) {
            WallLocation entity = (WallLocation) other;
            if (null != renderBuffer && entity.model != null) {
                renderBuffer.copyFrom(entity.model, deltaX, deltaY, deltaZ, hasMoved);
            }
        } else if (other instanceof ModelLoc) {
            ModelLoc loc = (ModelLoc) other;
            if (renderBuffer != null && null != loc.renderBuffer) {
                renderBuffer.copyFrom(loc.renderBuffer, deltaX, deltaY, deltaZ, hasMoved);
            }
        }

    }

    @Override
    public int getMaxCount() {
        return type;
    }

    @Override
    public int getCount() {
        return this.rotation;
    }

    /**
     * The superclass receives a flag that is true when the config's scaled maxModelHeight equals
     * 1, plus a state code derived from type and rotation.
     */
    public ModelLoc(CollisionMap map, AbstractRenderer2 c, Slots locCache, ServerChecks config, int x, int groundLevel, int offsetX, int offsetY, int offsetZ, boolean flipped, int startX, int startY, int endX, int endY, int type, int rotation, boolean frozen, boolean shadowed) {
        super(map, x, groundLevel, offsetX, offsetY, offsetZ, startX, startY, endX, endY, config.maxModelHeight * -438824209 == 1, UrlConnectTask.getStateCode(type, rotation, (byte) 14));
        this.locCache = locCache;
        this.locId = config.definitionKey * 1303733795;
        // type, rotation and plane are narrowed to byte, so values outside the byte range wrap
        // around.
        this.plane = (byte) groundLevel;
        this.flipped = flipped;
        this.type = (byte) type;
        this.rotation = (byte) rotation;
        this.showMapIcon = config.mapIconId * -1296574305 != 0 && !flipped;
        this.frozen = frozen;
        // Animation needs all four conditions: renderer effects enabled, a config effect, an
        // unflipped loc, and a nonzero effects setting.
        this.animated = c.effectsEnabled() && config.hasEffect && !this.flipped && CacheManager.settingsStore.effectsOption.getValue(989360629) != 0;
        this.castsShadow = shadowed;
        // Base key 2048; frozen adds 65536 and scene bounds add 524288, so a frozen loc with scene
        // bounds uses 591872.
        int cacheKey = 2048;
        if (this.frozen) {
            cacheKey |= 65536;
        }

        if (config.useSceneBounds) {
            cacheKey |= 524288;
        }

        // An animated loc is built with noCache set, which keeps its model out of the shared
        // cache.
        ObjectPair result = buildModel(c, cacheKey, this.animated, (byte) -16);
        if (result != null) {
            this.renderBuffer = (RenderBuffer) result.first;
            this.pendingEffect = (SceneEffect) result.second;
            if (this.frozen || config.useSceneBounds) {
                // Frozen or bounded locs get a separate copy at the same key, so the setAlpha and
                // setBounds calls below act on this loc's own copy and not on the model the build
                // returned.
                this.renderBuffer = this.renderBuffer.copyWithLod((byte) 0, cacheKey, false);
                if (config.useSceneBounds) {
                    MiscHelper bounds = client.sceneBoundsSource.getBounds(-1607917789);
                    this.renderBuffer.setBounds(bounds.startX * -2013853455, bounds.startY * 1951978987, bounds.endX * -2014667801, bounds.endY * 1237944745);
                }
            }
        }

        // Sets up the slot array before any getCollision variant reads slots[0].
        this.initSlotsAt(1, 1484875195);
    }

    @Override
    public void clear() {
        if (null != renderBuffer) {
            renderBuffer.reset();
        }
    }

    @Override
    public void markClean() {
        if (null != renderBuffer) {
            renderBuffer.reset();
        }
    }

    @Override
    public void compact() {
        if (null != renderBuffer) {
            renderBuffer.reset();
        }
    }

    @Override
    public boolean isFull() {
        return animated;
    }

    @Override
    public boolean isAnimatedLoc() {
        return this.animated;
    }

    @Override
    public int getIndex() {
        return this.type;
    }

    @Override
    public boolean isEmpty() {
        return this.castsShadow;
    }

    @Override
    public boolean isReady() {
        return this.castsShadow;
    }

    @Override
    public void swapItem(AbstractRenderer2 c) {
        ObjectPair pair = null;
        SceneEffect effect = null;
        if (pendingEffect == null && animated) {
            pair = buildModel(c, 262144, true, (byte) 14);
            effect = (SceneEffect) (pair != null ? pair.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (null != effect) {
            collisionMap.submitEffectB(effect, plane, (int) position.x, (int) position.z, null, (byte) 81);
        }

    }

    @Override
    public void dropItem(AbstractRenderer2 c) {
        ObjectPair pair = null;
        SceneEffect effect = null;
        if (pendingEffect == null && animated) {
            pair = buildModel(c, 262144, true, (byte) -14);
            effect = (SceneEffect) (pair != null ? pair.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (null != effect) {
            collisionMap.submitEffectB(effect, plane, (int) position.x, (int) position.z, null, (byte) 26);
        }

    }

    @Override
    boolean isLocked() {
        if (null != renderBuffer) {
            return !renderBuffer.isLit();
        }
        return true;
    }

    /**
     * Same flow as putItem, including the use of submitEffect rather than submitEffectB.
     */
    @Override
    public void moveItem(AbstractRenderer2 c) {
        ObjectPair pair = null;
        SceneEffect effect = null;
        if (pendingEffect == null && animated) {
            pair = buildModel(c, 262144, true, (byte) 8);
            effect = (SceneEffect) (pair != null ? pair.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (effect != null) {
            collisionMap.submitEffect(effect, plane, (int) position.x, (int) position.z, null, -797030586);
        }

    }

    @Override
    ConfigHelper getCollisionAlt(AbstractRenderer2 c) {
        if (renderBuffer == null) {
            return null;
        } else {
            Matrix42 outline = getBoundsAlt();
            ConfigHelper flags = ChatCheck.obtain(showMapIcon, (byte) 0);
            ServerChecks config = (ServerChecks) locCache.getEntry(-1183491427 * locId, (byte) 42);
            BoundingBox boundingBox = config.bounds;
            if (boundingBox != null) {
                renderBuffer.applyPivotTransform(outline, null, 0);
                c.renderQueue(outline, slots[0], boundingBox);
            } else {
                renderBuffer.applyPivotTransform(outline, slots[0], 0);
            }

            return flags;
        }
    }

    @Override
    boolean isAnimating() {
        if (renderBuffer != null) {
            return renderBuffer.isIndexed();
        }
        return false;
    }

    @Override
    public int getWidth() {
        return null != renderBuffer ? renderBuffer.getModelId() : 0;
    }

    @Override
    public int getHeight() {
        return null != renderBuffer ? renderBuffer.getModelId() : 0;
    }

    @Override
    void reset() {
        this.frozen = false;
        if (null != this.renderBuffer) {
            this.renderBuffer.setAlpha(renderBuffer.getFlags() & ~0x10000);
        }
    }

    public int getFrameCountB() {
        return null != renderBuffer ? renderBuffer.getWidth() / 4 : 15;
    }

    @Override
    public CylindricalRegion getModelC(AbstractRenderer2 c) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == cachedRegion) {
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getOrCreateModel(c, 0, 1462060195), (byte) -21);
        }

        return cachedRegion;
    }

    @Override
    ConfigHelper getCollisionB(AbstractRenderer2 c) {
        if (renderBuffer == null) {
            return null;
        } else {
            Matrix42 outline = getBoundsAlt();
            ConfigHelper flags = ChatCheck.obtain(showMapIcon, (byte) 0);
            ServerChecks config = (ServerChecks) locCache.getEntry(-1183491427 * locId, (byte) 48);
            BoundingBox boundingBox = config.bounds;
            if (boundingBox != null) {
                renderBuffer.applyPivotTransform(outline, null, 0);
                c.renderQueue(outline, slots[0], boundingBox);
            } else {
                renderBuffer.applyPivotTransform(outline, slots[0], 0);
            }

            return flags;
        }
    }

    @Override
    void applyMove(AbstractRenderer2 c, ActorNode other, int deltaX, int deltaY, int deltaZ, boolean hasMoved) {
        if (other instanceof WallLocation) {
            WallLocation entity = (WallLocation) other;
            if (null != renderBuffer && entity.model != null) {
                renderBuffer.copyFrom(entity.model, deltaX, deltaY, deltaZ, hasMoved);
            }
        } else if (other instanceof ModelLoc) {
            ModelLoc loc = (ModelLoc) other;
            if (renderBuffer != null && null != loc.renderBuffer) {
                renderBuffer.copyFrom(loc.renderBuffer, deltaX, deltaY, deltaZ, hasMoved);
            }
        }

    }

    @Override
    void onSpawn(AbstractRenderer2 c) {}

    @Override
    public int getVersion() {
        return type;
    }

    @Override
    boolean isClearAt(AbstractRenderer2 c, int x, int y) {
        ServerChecks config = (ServerChecks) locCache.getEntry(locId * -1183491427, (byte) 56);
        BoundingBox boundingBox = config.bounds;
        if (null != boundingBox) {
            return c.checkClippingChecked(x, y, getBoundsAlt(), boundingBox, -806077328);
        } else {
            RenderBuffer model = getOrCreateModel(c, 131072, 1622498288);
            return model != null ? model.intersects(x, y, getBoundsAlt(), false, 0) : false;
        }
    }

    @Override
    boolean isBusy() {
        return frozen;
    }

    @Override
    public boolean isDirty() {
        return castsShadow;
    }

    static byte resolveOrientationB(int type, int byteType) {
        if (type != LocShapeType.SHAPE_9.shapeId * -278097007) {
            return 0;
        } else {
            return (byte) ((byteType & 1) == 0 ? 1 : 2);
        }
    }

    @Override
    public void addItem(AbstractRenderer2 c) {
        ObjectPair pair = null;
        SceneEffect effect = null;
        if (pendingEffect == null && animated) {
            pair = buildModel(c, 262144, true, (byte) -5);
            effect = (SceneEffect) (pair != null ? pair.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (effect != null) {
            collisionMap.submitEffect(effect, plane, (int) position.x, (int) position.z, null, -1463762876);
        }

    }

    @Override
    boolean canStep(AbstractRenderer2 c, int x, int y) {
        ServerChecks config = (ServerChecks) locCache.getEntry(locId * -1183491427, (byte) 116);
        BoundingBox boundingBox = config.bounds;
        if (null != boundingBox) {
            return c.checkClippingChecked(x, y, getBoundsAlt(), boundingBox, 1275558948);
        } else {
            RenderBuffer model = getOrCreateModel(c, 131072, 853735682);
            return model != null ? model.intersects(x, y, getBoundsAlt(), false, 0) : false;
        }
    }

    static byte resolveOrientationC(int type, int byteType) {
        if (type != LocShapeType.SHAPE_9.shapeId * -278097007) {
            return 0;
        } else {
            return (byte) ((byteType & 1) == 0 ? 1 : 2);
        }
    }

    static byte resolveOrientationD(int type, int byteType) {
        if (type != LocShapeType.SHAPE_9.shapeId * -278097007) {
            return 0;
        } else {
            return (byte) ((byteType & 1) == 0 ? 1 : 2);
        }
    }

    @Override
    public boolean canStack(int ignored) {
        return castsShadow;
    }

    @Override
    public int getUsedSlots() {
        return locId * -1183491427;
    }

    /**
     * Shares cachedRegion with getModelA, getModelB and getModelC, so whichever of them runs first
     * decides the region that all of them return.
     */
    @Override
    public CylindricalRegion getModel(AbstractRenderer2 c, int ignored) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == cachedRegion) {
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getOrCreateModel(c, 0, -758961576), (byte) -24);
        }

        return cachedRegion;
    }

    ObjectPair buildModelB(AbstractRenderer2 c, int modelConfigId, boolean noCache) {
        ServerChecks config = (ServerChecks) locCache.getEntry(locId * -1183491427, (byte) 114);
        HeightMap heightMap = null;
        HeightMap sameSize = null;
        if (flipped) {
            heightMap = collisionMap.heightMapsAlt[plane];
            sameSize = collisionMap.heightMaps[0];
        } else {
            heightMap = collisionMap.heightMaps[plane];
            if (plane < 3) {
                sameSize = collisionMap.heightMaps[1 + plane];
            }
        }

        Vector3 position = this.getWorldTransform().translation;
        ObjectPair result = config.buildCachedModel(c, modelConfigId, (type != -278097007 * LocShapeType.SHAPE_11.shapeId ? type : LocShapeType.SHAPE_10.shapeId * -278097007), (type == LocShapeType.SHAPE_11.shapeId * -278097007 ? rotation + 4 : rotation), heightMap, sameSize, (int) position.x, (int) position.y, (int) position.z, noCache, null, 703868539);
        return result;
    }

    @Override
    public int getItemAt(int ignored) {
        return this.rotation;
    }

    /**
     * Same reuse-or-build rule as getOrCreateModel, without the unused int argument.
     */
    RenderBuffer getOrCreateModelB(AbstractRenderer2 c, int cacheKey) {
        if (null != renderBuffer && c.missingFlags(renderBuffer.getFlags(), cacheKey) == 0) {
            return renderBuffer;
        } else {
            ObjectPair result = buildModel(c, cacheKey, false, (byte) -23);
            return null != result ? (RenderBuffer) result.first : null;
        }
    }

    /**
     * Acts only when client.gameState, read through its constant, equals 19. It then switches the
     * client state to 16 when both isNotInGameState and isDisplayReady return false, and otherwise
     * leaves the state as it is.
     */
    public static void checkClientState(short ignored) {
        if (2116740773 * client.gameState == 19) {
            if (!LoginChecks.isNotInGameState((byte) -29) && !ServerChecks.isDisplayReady((byte) -83)) {
                ClientScreenManager.setClientState(16, -842077582);
            }
        }
    }
}
