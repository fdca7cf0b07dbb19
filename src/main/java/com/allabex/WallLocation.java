/*
 * Represents a wall-type scene location. It fetches its definition from a cache and builds a
 * render model from that definition, using the height map of its own plane and the height map
 * above it. It then answers renderer queries about readiness, picking, collision transforms and
 * bounds from that model. The constructor builds the model once and keeps it together with any
 * effect returned with it; it may swap the model for a copy with adjusted detail when the location
 * is blocked or clipped. The effect-playing methods use the stored effect once and later rebuild
 * one only when animated. Static helpers map a shape and rotation to an edge bit mask, read a
 * spawn entry from a buffer, and toggle a bit on a script int stack.
 */
package com.allabex;

public class WallLocation extends DirectionalEntity implements Drawable {
    /**
     * Set in the constructor when the definition's map icon value, times its constant, is nonzero
     * and the location is not mirrored. The collision methods pass it to ChatCheck.obtain.
     */
    boolean hasMapIcon;
    /**
     * Shape type taken from the constructor's type argument and narrowed to a byte. It is passed
     * to buildCachedModel and returned by several count-style getters.
     */
    byte shape;
    /**
     * Holds the ServerChecks definitions. Each lookup is repeated per call, keyed by definitionId
     * times -400918829, rather than keeping the definition in a field.
     */
    Slots definitionCache;
    /**
     * Model built in the constructor. It stays null when the build returned no pair; in that case
     * the readiness checks return false and the collision methods return null.
     */
    RenderBuffer model;
    /**
     * Single-bit masks indexed by rotation & 3, used for every shape except SHAPE_0 and SHAPE_3.
     */
    static int[] edgeMasks = new int[]{1, 2, 4, 8};
    /**
     * Created lazily on the first call to getModel, getModelA, getModelB or getModelC, then
     * reused. All four share this field, so the first caller fixes the region from the position at
     * that moment.
     */
    CylindricalRegion cachedRegion;
    /**
     * Stored as definitionKey times -739148723. Every cache lookup and getFlags, getFreeSlots and
     * getUsedSlots multiply it by -400918829.
     */
    int definitionId;
    /**
     * Rotation argument narrowed to a byte. It is passed to buildCachedModel and returned by
     * getItemAt, getCapacity and getCount.
     */
    byte rotation;
    /**
     * Effect returned alongside the constructor's model. The first effect-playing call takes it
     * and sets this field back to null.
     */
    SceneEffect pendingEffect;
    /**
     * When set, the model is built against heightMapsAlt for its own plane and heightMaps[0] as
     * the next map. It also forces hasMapIcon and animated to false.
     */
    boolean mirrored;
    /**
     * Masks for the upper four bits, chosen instead of edgeMasks when the shape is SHAPE_0 or
     * SHAPE_3.
     */
    static int[] edgeMasksAlt = new int[]{16, 32, 64, 128};
    /**
     * When true at construction, 0x10000 is added to the build flags. setStage and reset clear
     * this field and remove that bit from the model's format.
     */
    boolean blocked;
    /**
     * True only when the context is loaded, the definition has an animation, the location is not
     * mirrored and the settings state value is nonzero. It forces the first build and lets the
     * effect methods rebuild an effect.
     */
    boolean animated;

    @Override
    public int getFlags(byte unused) {
        // Returns the same product that is used as the definition cache key; the argument is
        // ignored.
        return this.definitionId * -400918829;
    }

    @Override
    void tick(AbstractRenderer2 context, byte unused) {
    }

    @Override
    boolean isReady(byte unused) {
        // Ready only when a model exists and reports itself indexed. Without a model the result is
        // false.
        if (null != this.model) {
            return this.model.isIndexed();
        }
        return false;
    }

    /**
     * Chooses the mask table by comparing edge with each shape's shapeId times -278097007, then
     * indexes by the low two bits of rotation. For example, rotation 5 gives 5 & 3 = 1, so the
     * result is 2 for most shapes and 32 for SHAPE_0 or SHAPE_3.
     */
    static int getEdgeMask(int edge, int rotation) {
        if (edge != -278097007 * LocShapeType.SHAPE_0.shapeId && -278097007 * LocShapeType.SHAPE_3.shapeId != edge) {
            return edgeMasks[rotation & 3];
        }
        return edgeMasksAlt[rotation & 3];
    }

    @Override
    public int getIndex() {
        return shape;
    }

    /**
     * Builds a fresh renderable from the cached definition. The callers read the pair's first
     * element as a RenderBuffer and its second as a SceneEffect; the pair may be null.
     */
    ObjectPair buildRenderable(AbstractRenderer2 context, int flags, boolean force) {
        ServerChecks definition = (ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 49);
        HeightMap heightMap = null;
        HeightMap heightMapNext = null;
        if (mirrored) {
            // A mirrored location uses the alternate map for its plane and always takes the
            // plane-0 base map as the map above it.
            heightMap = collisionMap.heightMapsAlt[plane];
            heightMapNext = collisionMap.heightMaps[0];
        } else {
            heightMap = collisionMap.heightMaps[plane];
            // The map above is read only for planes below 3, so plane 3 gets a null heightMapNext.
            if (plane < 3) {
                heightMapNext = collisionMap.heightMaps[1 + plane];
            }
        }
        // The casts to int below truncate the translation toward zero before it reaches the model
        // builder.
        Vector3 position = getWorldTransform().translation;
        return definition.buildCachedModel(context, flags, shape, rotation, heightMap, heightMapNext, (int) position.x, (int) position.y, (int) position.z, force, null, 703868539);
    }

    @Override
    public CylindricalRegion getModel(AbstractRenderer2 context, int flags) {
        Vector3 position = getWorldTransform().translation;
        if (this.cachedRegion == null) {
            // Flags 0 lets getModelOrRenderable reuse the stored model when the context accepts
            // its format; otherwise a new model is built and is not kept.
            this.cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getModelOrRenderable(context, 0, -255037023), (byte) -14);
        }
        return this.cachedRegion;
    }

    @Override
    ConfigHelper getCollision(AbstractRenderer2 context, byte unused) {
        if (null == this.model) {
            return null;
        }
        Matrix42 matrix = this.getBoundsAlt();
        ConfigHelper helper = ChatCheck.obtain(this.hasMapIcon, (byte) 0);
        BoundingBox bounds = ((ServerChecks) this.definitionCache.getEntry(this.definitionId * -400918829, (byte) 49)).bounds;
        if (null != bounds) {
            this.model.applyPivotTransform(matrix, null, 0);
            context.clipToBox(matrix, this.pivots[0], bounds);
        } else {
            this.model.applyPivotTransform(matrix, this.pivots[0], 0);
        }
        return helper;
    }

    @Override
    public int getMaxCount() {
        return shape;
    }

    @Override
    boolean canMoveTo(AbstractRenderer2 context, int x, int y, short unused) {
        BoundingBox bounds = ((ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 38)).bounds;
        if (null != bounds) {
            return context.checkClippingChecked(x, y, this.getBoundsAlt(), bounds, -1159244487);
        }
        // This model may be newly built for this call and is not stored in the model field.
        RenderBuffer buffer = this.getModelOrRenderable(context, 131072, -1416154226);
        if (buffer != null) {
            return buffer.intersects(x, y, this.getBoundsAlt(), false, 0);
        }
        return false;
    }

    @Override
    public void setMode(byte unused) {
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    void setStage(int stage) {
        this.blocked = false;
        if (null != this.model) {
            this.model.setAlpha(this.model.getFormat() & ~0x10000);
        }
    }

    @Override
    void onSpawn(AbstractRenderer2 context) {
    }

    @Override
    public int getSlotCount(short unused) {
        return shape;
    }

    @Override
    public int getItemAt(int unused) {
        return rotation;
    }

    @Override
    public void addItem(AbstractRenderer2 context) {
        Object obj = null;
        SceneEffect effect;
        if (null == this.pendingEffect && this.animated) {
            ObjectPair effectPair = this.buildRenderableA(context, 262144, true, 177921442);
            effect = (SceneEffect) (effectPair != null ? effectPair.second : null);
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (null != effect) {
            // Plays the effect on this plane at the truncated x and z of the translation; the y
            // coordinate is not used.
            collisionMap.playEffect(effect, plane, (int) position.x, (int) position.z, null, -270135982);
        }
    }

    @Override
    public int getFreeSlots() {
        return -400918829 * definitionId;
    }

    @Override
    public boolean hasSlot(int unused) {
        return animated;
    }

    @Override
    public void removeItem(AbstractRenderer2 context, int unused) {
        Object obj = null;
        SceneEffect effect;
        if (null == this.pendingEffect && this.animated) {
            ObjectPair effectPair = this.buildRenderableA(context, 262144, true, 177921442);
            effect = (SceneEffect) (null != effectPair ? effectPair.second : null);
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (effect != null) {
            collisionMap.playEffectAlt(effect, plane, (int) position.x, (int) position.z, null, (byte) 20);
        }
    }

    @Override
    public void putItem(AbstractRenderer2 context, int unused) {
        Object obj = null;
        SceneEffect effect;
        if (null == this.pendingEffect && this.animated) {
            ObjectPair effectPair = this.buildRenderableA(context, 262144, true, 177921442);
            effect = (SceneEffect) (effectPair != null ? effectPair.second : null);
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (null != effect) {
            collisionMap.playEffect(effect, plane, (int) position.x, (int) position.z, null, 891677463);
        }
    }

    @Override
    public void dropItem(AbstractRenderer2 context) {
        Object obj = null;
        SceneEffect effect;
        if (null == this.pendingEffect && this.animated) {
            ObjectPair effectPair = this.buildRenderableA(context, 262144, true, 177921442);
            effect = (SceneEffect) (null != effectPair ? effectPair.second : null);
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (effect != null) {
            collisionMap.playEffectAlt(effect, plane, (int) position.x, (int) position.z, null, (byte) 58);
        }
    }

    @Override
    public void markClean() {
        if (null != this.model) {
            this.model.reset();
        }
    }

    @Override
    public int getUsedSlots() {
        return -400918829 * definitionId;
    }

    @Override
    public CylindricalRegion getModelC(AbstractRenderer2 context) {
        Vector3 position = getWorldTransform().translation;
        if (this.cachedRegion == null) {
            this.cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getModelOrRenderable(context, 0, 748056188), (byte) -44);
        }
        return this.cachedRegion;
    }

    @Override
    boolean isActive(int unused) {
        if (null != this.model) {
            return !this.model.isLit();
        }
        return true;
    }

    @Override
    public int getVersion() {
        return shape;
    }

    @Override
    public int getWeight() {
        return shape;
    }

    /**
     * The seed argument is not read; the steps match buildRenderable. The constructor and every
     * effect method build through this method.
     */
    ObjectPair buildRenderableA(AbstractRenderer2 context, int flags, boolean force, int seed) {
        ServerChecks definition = (ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 88);
        HeightMap heightMap = null;
        HeightMap heightMapNext = null;
        if (this.mirrored) {
            heightMap = this.collisionMap.heightMapsAlt[this.plane];
            heightMapNext = this.collisionMap.heightMaps[0];
        } else {
            heightMap = this.collisionMap.heightMaps[this.plane];
            if (this.plane < 3) {
                heightMapNext = this.collisionMap.heightMaps[this.plane + 1];
            }
        }
        Vector3 position = this.getWorldTransform().translation;
        return definition.buildCachedModel(context, flags, this.shape, this.rotation, heightMap, heightMapNext, (int) position.x, (int) position.y, (int) position.z, force, null, 703868539);
    }

    @Override
    public int getRemaining() {
        return shape;
    }

    @Override
    public int getCapacity() {
        return rotation;
    }

    @Override
    public int getCount() {
        return rotation;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void compact() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    public void clear() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    /**
     * Returns the stored model when the context's getFlagsAt result for the model's format and the
     * requested flags is zero. Otherwise it builds a non-forced renderable on every call without
     * storing it, and returns null when the build yields no pair. The seed2 argument is unused.
     */
    RenderBuffer getModelOrRenderable(AbstractRenderer2 context, int flags, int seed2) {
        if (model != null && context.getFlagsAt(model.getFormat(), flags) == 0) {
            return this.model;
        }
        ObjectPair effectPair = this.buildRenderableA(context, flags, false, 177921442);
        if (null != effectPair) {
            return (RenderBuffer) effectPair.first;
        }
        return null;
    }

    @Override
    public boolean isFull() {
        return animated;
    }

    @Override
    public void swapItem(AbstractRenderer2 context) {
        Object obj = null;
        SceneEffect effect;
        if (null == this.pendingEffect && this.animated) {
            ObjectPair effectPair = this.buildRenderableA(context, 262144, true, 177921442);
            effect = (SceneEffect) (null != effectPair ? effectPair.second : null);
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (effect != null) {
            collisionMap.playEffectAlt(effect, plane, (int) position.x, (int) position.z, null, (byte) 96);
        }
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public int getExtent(int unused) {
        // Returns the model's id, or 0 when there is no model.
        return model != null ? this.model.getModelId() : 0;
    }

    public WallLocation(CollisionMap collisionMap, AbstractRenderer2 context, Slots definitions, ServerChecks definition, int x, int y, int level, int worldX, int worldY, boolean mirrored, int type, int rotation, boolean blocked) {
        // The superclass receives an offset derived from the shape type and rotation.
        super(collisionMap, level, worldX, worldY, x, y, ParamDefinition.getRotatedOffset(type, rotation, 2010794022));
        this.definitionCache = definitions;
        this.definitionId = definition.definitionKey * -739148723;
        this.mirrored = mirrored;
        this.shape = (byte) type;
        this.rotation = (byte) rotation;
        this.hasMapIcon = definition.mapIconId * -1296574305 != 0 && !this.mirrored;
        this.blocked = blocked;
        // The settings value is read once here, so a later change to it does not alter this
        // location's animated flag.
        this.animated = context.isLoaded() && definition.hasAnimation && !this.mirrored && 0 != CacheManager.settingsStore.stateValue.getValue(2125379360);
        // Build flags start at 2048. For example, a location that is both blocked and clipped ends
        // with 2048 | 0x10000 | 0x80000 = 591872.
        int flags = 2048;
        if (this.blocked) {
            flags |= 0x10000;
        }
        if (definition.clipped) {
            flags |= 0x80000;
        }
        // An animated location forces the build. If no pair comes back, model and pendingEffect
        // stay null, and every model-dependent query falls back to its no-model result.
        ObjectPair pair = this.buildRenderableA(context, flags, this.animated, 177921442);
        if (null != pair) {
            this.model = (RenderBuffer) pair.first;
            this.pendingEffect = (SceneEffect) pair.second;
            if (this.blocked || definition.clipped) {
                // The built model is replaced by a copy made with the same flags; the effect taken
                // from the pair is kept unchanged.
                this.model = this.model.copyWithLod((byte) 0, flags, false);
                if (definition.clipped) {
                    MiscHelper helper = client.clientState.getMiscHelper(-1416770526);
                    // A clipped model is given rectangle bounds taken from the client's MiscHelper
                    // start and end values, each multiplied by its constant.
                    this.model.setBounds(-2013853455 * helper.startX, helper.startY * 1951978987, -2014667801 * helper.endX, helper.endY * 1237944745);
                }
            }
        }
        this.initSlotsAt(1, 1555536782);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    void applyMoveWithDelay(AbstractRenderer2 context, ActorNode sub, int x, int y, int z, boolean enabled, int delay) {
        if (sub instanceof WallLocation) {
            WallLocation other = (WallLocation) sub;
            if (model != null && other.model != null) {
                model.copyFrom(other.model, x, y, z, enabled);
            }
        } else if (sub instanceof ModelLoc) {
            ModelLoc other = (ModelLoc) sub;
            if (null != model && null != other.renderBuffer) {
                model.copyFrom(other.renderBuffer, x, y, z, enabled);
            }
        }
    }

    @Override
    public void moveItem(AbstractRenderer2 context) {
        Object obj = null;
        SceneEffect effect;
        if (null == this.pendingEffect && this.animated) {
            ObjectPair effectPair = this.buildRenderableA(context, 262144, true, 177921442);
            effect = (SceneEffect) (effectPair != null ? effectPair.second : null);
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (null != effect) {
            collisionMap.playEffect(effect, plane, (int) position.x, (int) position.z, null, -801749207);
        }
    }

    @Override
    boolean isLocked() {
        if (null != this.model) {
            return !this.model.isLit();
        }
        return true;
    }

    @Override
    boolean isAnimating() {
        if (null != this.model) {
            return this.model.isIndexed();
        }
        return false;
    }

    @Override
    public int getWidth() {
        return model != null ? this.model.getModelId() : 0;
    }

    @Override
    public int getTotal() {
        return shape;
    }

    @Override
    public CylindricalRegion getModelB(AbstractRenderer2 context) {
        Vector3 position = getWorldTransform().translation;
        if (this.cachedRegion == null) {
            this.cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getModelOrRenderable(context, 0, -369393533), (byte) -58);
        }
        return this.cachedRegion;
    }

    @Override
    public CylindricalRegion getModelA(AbstractRenderer2 context) {
        Vector3 position = getWorldTransform().translation;
        if (this.cachedRegion == null) {
            this.cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, this.getModelOrRenderable(context, 0, 421334295), (byte) -82);
        }
        return this.cachedRegion;
    }

    @Override
    public boolean canStack(int unused) {
        return true;
    }

    @Override
    ConfigHelper getCollisionB(AbstractRenderer2 context) {
        if (null == this.model) {
            return null;
        }
        Matrix42 matrix = this.getBoundsAlt();
        ConfigHelper helper = ChatCheck.obtain(this.hasMapIcon, (byte) 0);
        BoundingBox bounds = ((ServerChecks) this.definitionCache.getEntry(definitionId * -400918829, (byte) 98)).bounds;
        if (null != bounds) {
            this.model.applyPivotTransform(matrix, null, 0);
            context.clipToBox(matrix, this.pivots[0], bounds);
        } else {
            this.model.applyPivotTransform(matrix, this.pivots[0], 0);
        }
        return helper;
    }

    @Override
    ConfigHelper getCollisionAlt(AbstractRenderer2 context) {
        if (null == this.model) {
            return null;
        }
        Matrix42 matrix = this.getBoundsAlt();
        ConfigHelper helper = ChatCheck.obtain(this.hasMapIcon, (byte) 0);
        BoundingBox bounds = ((ServerChecks) this.definitionCache.getEntry(this.definitionId * -400918829, (byte) 115)).bounds;
        if (null != bounds) {
            this.model.applyPivotTransform(matrix, null, 0);
            context.clipToBox(matrix, this.pivots[0], bounds);
        } else {
            this.model.applyPivotTransform(matrix, this.pivots[0], 0);
        }
        return helper;
    }

    @Override
    boolean isBlockedAt(int unused) {
        return blocked;
    }

    @Override
    boolean isClearAt(AbstractRenderer2 context, int x, int y) {
        BoundingBox bounds = ((ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 91)).bounds;
        if (null != bounds) {
            return context.checkClippingChecked(x, y, this.getBoundsAlt(), bounds, -466905411);
        }
        RenderBuffer buffer = this.getModelOrRenderable(context, 131072, 1597023896);
        if (buffer != null) {
            return buffer.intersects(x, y, this.getBoundsAlt(), false, 0);
        }
        return false;
    }

    @Override
    boolean canStep(AbstractRenderer2 context, int x, int y) {
        BoundingBox bounds = ((ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 71)).bounds;
        if (null != bounds) {
            return context.checkClippingChecked(x, y, this.getBoundsAlt(), bounds, -79470901);
        }
        RenderBuffer buffer = this.getModelOrRenderable(context, 131072, 554968817);
        if (buffer != null) {
            return buffer.intersects(x, y, this.getBoundsAlt(), false, 0);
        }
        return false;
    }

    @Override
    boolean isBusy() {
        return blocked;
    }

    @Override
    boolean isFrozen() {
        return blocked;
    }

    @Override
    void applyMove(AbstractRenderer2 context, ActorNode sub, int x, int y, int z, boolean enabled) {
        if (sub instanceof WallLocation) {
            WallLocation other = (WallLocation) sub;
            if (model != null && other.model != null) {
                model.copyFrom(other.model, x, y, z, enabled);
            }
        } else if (sub instanceof ModelLoc) {
            ModelLoc other = (ModelLoc) sub;
            if (null != model && null != other.renderBuffer) {
                model.copyFrom(other.renderBuffer, x, y, z, enabled);
            }
        }
    }

    @Override
    void reset() {
        this.blocked = false;
        if (null != this.model) {
            model.setAlpha(model.getFormat() & ~0x10000);
        }
    }

    /**
     * Same mapping as getEdgeMask.
     */
    static int getEdgeMaskAlt(int edge, int rotation) {
        if (edge != -278097007 * LocShapeType.SHAPE_0.shapeId && -278097007 * LocShapeType.SHAPE_3.shapeId != edge) {
            return edgeMasks[rotation & 3];
        }
        return edgeMasksAlt[rotation & 3];
    }

    @Override
    public boolean isAnimatedLoc() {
        return animated;
    }

    /**
     * Same steps as getModelOrRenderable.
     */
    RenderBuffer getModelCached(AbstractRenderer2 context, int flags) {
        if (model != null && context.getFlagsAt(model.getFormat(), flags) == 0) {
            return model;
        }
        ObjectPair effectPair = this.buildRenderableA(context, flags, false, 177921442);
        if (null != effectPair) {
            return (RenderBuffer) effectPair.first;
        }
        return null;
    }

    /**
     * Same steps as buildRenderable.
     */
    ObjectPair createRenderable(AbstractRenderer2 context, int flags, boolean force) {
        ServerChecks definition = (ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 34);
        HeightMap heightMap = null;
        HeightMap heightMapNext = null;
        if (this.mirrored) {
            heightMap = this.collisionMap.heightMapsAlt[this.plane];
            heightMapNext = this.collisionMap.heightMaps[0];
        } else {
            heightMap = this.collisionMap.heightMaps[this.plane];
            if (this.plane < 3) {
                heightMapNext = this.collisionMap.heightMaps[this.plane + 1];
            }
        }
        Vector3 position = this.getWorldTransform().translation;
        return definition.buildCachedModel(context, flags, this.shape, this.rotation, heightMap, heightMapNext, (int) position.x, (int) position.y, (int) position.z, force, null, 703868539);
    }

    /**
     * Same steps as buildRenderable.
     */
    ObjectPair buildRenderableB(AbstractRenderer2 context, int flags, boolean force) {
        ServerChecks definition = (ServerChecks) this.definitionCache.getEntry(-400918829 * this.definitionId, (byte) 112);
        HeightMap heightMap = null;
        HeightMap heightMapNext = null;
        if (this.mirrored) {
            heightMap = this.collisionMap.heightMapsAlt[this.plane];
            heightMapNext = this.collisionMap.heightMaps[0];
        } else {
            heightMap = this.collisionMap.heightMaps[this.plane];
            if (this.plane < 3) {
                heightMapNext = this.collisionMap.heightMaps[this.plane + 1];
            }
        }
        Vector3 position = this.getWorldTransform().translation;
        return definition.buildCachedModel(context, flags, this.shape, this.rotation, heightMap, heightMapNext, (int) position.x, (int) position.y, (int) position.z, force, null, 703868539);
    }

    @Override
    public int getHeight() {
        return model != null ? this.model.getModelId() : 0;
    }

    /**
     * Reads fields in a fixed order that must match the writer: an unsigned byte index, two
     * unsigned bytes used as indexes into the type tables, two signed shorts, two shorts read by
     * getShortLEF, three ints read by getIntReversed, and a flag byte. A table index outside its
     * array throws ArrayIndexOutOfBoundsException. The flag is true only when that byte equals 1.
     */
    public static ItemSpawnDef decodeEntry(Buffer buffer, int unused) {
        int index = buffer.getUByte(1772282588);
        WidgetLoader kind = Pinger.getAllTypes(1452602500)[buffer.getUByte(2105048247)];
        SpanMode style = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(792132275)];
        int firstShort = buffer.getSignedShort(100776866);
        int secondShort = buffer.getSignedShort(1984809129);
        int firstSigned = buffer.getShortLEF((byte) 0);
        int secondSigned = buffer.getShortLEF((byte) 0);
        int firstInt = buffer.getIntReversed((byte) 57);
        int secondInt = buffer.getIntReversed((byte) -73);
        int thirdInt = buffer.getIntReversed((byte) 0);
        boolean flag = buffer.getUByte(957348204) == 1;
        return new ItemSpawnDef(index, kind, style, firstShort, secondShort, firstSigned, secondSigned, firstInt,
                secondInt, thirdInt, flag);
    }

    // Pops a value and a bit index from the int stack and pushes the value with that bit toggled.
    static final void toggleBit(ScriptState context, int unused) {
        context.intStackSize -= -1148573574;
        int value = context.intStack[-177921259 * context.intStackSize];
        int bit = context.intStack[1 + context.intStackSize * -177921259];
        // Shift binds tighter than XOR, so this is value ^ (1 << bit). Java uses only the low five
        // bits of the shift count, so a bit value of 33 toggles bit 1.
        context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = value ^ 1 << bit;
    }
}
