/*
 * Represents a fixed scenery object on a ground tile. It builds its model, and optionally a scene
 * effect, from a definition looked up in the definitions cache, fitted to the height maps of its
 * plane. The constructor builds the model once, keeps it in renderBuffer and keeps any effect in
 * pendingEffect for the first effect-registration call. The many overrides fall into groups:
 * getters returning the definition key, the type or a shape constant; resets forwarded to the
 * render buffer; hit tests that prefer the definition's bounds and fall back to a model
 * intersection; and methods that hand an effect to the collision map. The lazily built region is
 * shared by every getModel variant.
 */
package com.allabex;

public class StaticLocation extends GroundEntity implements Drawable {
    /**
     * Built on the first getModel, getModelA, getModelB or getModelC call and reused afterwards;
     * nothing shown clears it, so it keeps the model and position from that first call.
     */
    CylindricalRegion region;
    CacheManagerDefinitions definitions;
    /**
     * Effect returned by the constructor's model build; the first effect-registration call takes
     * it and sets this to null.
     */
    SceneEffect pendingEffect;
    /**
     * Model from the constructor's build, possibly replaced by an LOD copy; stays null if the
     * build returned null, which is why almost every method checks it first.
     */
    RenderBuffer renderBuffer;
    /**
     * Stored form of the definition key; every lookup and getter multiplies it by 161787631 before
     * use.
     */
    int definitionId;
    byte type;
    /**
     * When set, the model is fitted to the alternate height maps, and both the map icon and
     * effects are turned off.
     */
    boolean flipped;
    boolean showMapIcon;
    boolean blocked;
    /**
     * Chooses between reusing pendingEffect and rebuilding an effect when an effect is registered;
     * fixed in the constructor.
     */
    boolean effectPending;

    @Override
    boolean isBlockedAt(int i) {
        return this.blocked;
    }

    @Override
    boolean isActive(int i) {
        if (null != this.renderBuffer) {
            // The object counts as active until its render buffer reports lit; with no buffer it
            // is always active.
            return !this.renderBuffer.isLit();
        }

        return true;
    }

    @Override
    public boolean isFull() {
        return this.effectPending;
    }

    @Override
    public void clear() {
        if (null != this.renderBuffer) {
            this.renderBuffer.resetState();
        }
    }

    RenderBuffer getOrCreateModel(AbstractRenderer2 renderContext, int i, int dummy) {
        // Reuse the current model if it already has every requested flag
        if (null != this.renderBuffer && renderContext.compareFlags(this.renderBuffer.getFlags(), i) == 0) {
            return this.renderBuffer;
        }
        // On a flag mismatch a fresh model is built without an effect; it is returned but not
        // stored in renderBuffer, so each mismatching call builds again.
        ObjectPair objectPair = this.createModelPair(renderContext, i, false, 1020962842);
        return objectPair != null ? (RenderBuffer) objectPair.first : null;

    }

    ObjectPair createModelPair(AbstractRenderer2 renderContext, int i, boolean withEffect, int dummy) {
        // The definition is fetched again on every build rather than kept, so only the key is
        // stored on the object.
        ServerChecks siteflags = (ServerChecks) this.definitions.getDefinition(161787631 * this.definitionId, (byte) 94);
        HeightMap[] heightMaps;
        if (this.flipped) {
            // Flipped objects pair the alternate map for this plane with the ground-level map 0;
            // for example plane 2 gives heightMapsAlt[2] and heightMaps[0].
            heightMaps = new HeightMap[]{this.collisionMap.heightMapsAlt[this.plane], this.collisionMap.heightMaps[0]};
        } else {
            HeightMap upper;
            // Otherwise the pair is this plane's map and the one above it; for example plane 1
            // gives heightMaps[1] and heightMaps[2], while plane 3 has no plane above and gets
            // null.
            if (this.plane < 3) {
                upper = this.collisionMap.heightMaps[1 + this.plane];
            } else {
                upper = null;
            }
            heightMaps = new HeightMap[]{this.collisionMap.heightMaps[this.plane], upper};
        }
        // Coordinates are truncated to int and passed in x, z, y order to match buildCachedModel's
        // parameters.
        Vector3 position = this.getWorldTransform().translation;
        return siteflags.buildCachedModel(renderContext, i, LocShapeType.SHAPE_22.shapeId * -278097007, this.type, heightMaps[0], heightMaps[1], (int) position.x, (int) position.z, (int) position.y, withEffect, null, 703868539);

    }

    @Override
    public CylindricalRegion getModel(AbstractRenderer2 renderContext, int i) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == this.region) {
            // The model is requested with flags 0, so the current buffer is reused whenever
            // compareFlags reports no missing flags.
            this.region = ResetMode.createPacketData((int) position.x, (int) position.z, (int) position.y, this.getOrCreateModel(renderContext, 0, 703651991), (byte) -122);
        }

        return this.region;
    }

    @Override
    ConfigHelper getCollision(AbstractRenderer2 renderContext, byte i) {
        if (this.renderBuffer == null) {
            // Returning null before anything else means slots[0] is untouched when there is no
            // model.
            return null;
        }

        Matrix42 matrix42 = this.getBoundsAlt();
        ConfigHelper simpleCollision = ChatCheck.obtain(this.showMapIcon, (byte) 0);
        BoundingBox polyCollisionVolume = ((ServerChecks) this.definitions.getDefinition(this.definitionId * 161787631, (byte) 100)).bounds;

        // With definition bounds, the pivot transform is applied without a slot and the bounds are
        // queued against slot 0; without them the buffer writes straight into slot 0.
        if (null != polyCollisionVolume) {
            this.renderBuffer.applyPivotTransform(matrix42, null, 0);
            renderContext.renderQueue(matrix42, this.slots[0], polyCollisionVolume);
        } else {
            this.renderBuffer.applyPivotTransform(matrix42, this.slots[0], 0);
        }

        return simpleCollision;
    }

    @Override
    void tick(AbstractRenderer2 renderContext, byte i) {
    }

    @Override
    boolean canMoveTo(AbstractRenderer2 renderContext, int i, int j, short s) {
        BoundingBox polyCollisionVolume = ((ServerChecks) this.definitions.getDefinition(this.definitionId * 161787631, (byte) 69)).bounds;

        // Definition bounds take priority; only when they are absent is a model built with flag
        // 131072 and tested with intersects, and a failed build yields false.
        if (null != polyCollisionVolume) {
            return renderContext.checkClippingChecked(i, j, this.getBoundsAlt(), polyCollisionVolume, -546833408);
        } else {
            RenderBuffer object = this.getOrCreateModel(renderContext, 131072, 703651991);

            if (null != object) {
                return object.intersects(i, j, this.getBoundsAlt(), false, 0);
            }
        }

        return false;
    }

    @Override
    boolean isReady(byte i) {
        // Reports whether the model is indexed; false when there is no model.
        return this.renderBuffer != null ? this.renderBuffer.isIndexed() : false;
    }

    @Override
    void applyMoveWithDelay(AbstractRenderer2 renderContext, ActorNode entity, int i, int j, int k, boolean bool, int l) {
        if (entity instanceof StaticLocation) {
            StaticLocation other = (StaticLocation) entity;

            if (null != this.renderBuffer && other.renderBuffer != null) {
                // Models are merged only when both objects are StaticLocations with models; any
                // other entity, or a missing model, leaves this one unchanged.
                this.renderBuffer.combineWith(other.renderBuffer, i, j, k, bool);
            }
        }
    }

    @Override
    void setStage(int i) {
        // Clears the blocked state and drops flag 0x10000, the one the constructor adds for
        // blocked objects, before passing the flags to setAlpha; for example flags 0x10800 become
        // 0x800.
        this.blocked = false;
        if (null != this.renderBuffer) {
            this.renderBuffer.setAlpha(this.renderBuffer.getFlags() & ~0x10000);
        }

    }

    @Override
    public int getFlags(byte i) {
        // Returns the full definition key, the same value used for every getDefinition call.
        return 161787631 * this.definitionId;
    }

    @Override
    public int getSlotCount(short i) {
        // Shape constant, the same value passed to buildCachedModel as the shape argument.
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public int getItemAt(int i) {
        // The placement type stored as a byte in the constructor, widened back to int.
        return this.type;
    }

    @Override
    boolean isClearAt(AbstractRenderer2 renderContext, int i, int j) {
        BoundingBox polyCollisionVolume = ((ServerChecks) this.definitions.getDefinition(this.definitionId * 161787631, (byte) 106)).bounds;

        if (null != polyCollisionVolume) {
            return renderContext.checkClippingChecked(i, j, this.getBoundsAlt(), polyCollisionVolume, 1229975515);
        } else {
            RenderBuffer object = this.getOrCreateModel(renderContext, 131072, 703651991);

            if (null != object) {
                return object.intersects(i, j, this.getBoundsAlt(), false, 0);
            }
        }

        return false;
    }

    @Override
    public boolean canStack(int i) {
        return true;
    }

    @Override
    public int getHeight() {
        // Model id of the current buffer, or 0 when there is no model.
        return this.renderBuffer != null ? this.renderBuffer.getModelId() : 0;
    }

    @Override
    public void removeItem(AbstractRenderer2 renderContext, int i) {
        SceneEffect effect = (SceneEffect) null;
        // The first call uses the constructor's effect and clears it. Later calls rebuild an
        // effect with flag 262144 only if effects are enabled; when they are not, pendingEffect is
        // null and nothing is registered.
        if (this.pendingEffect == null && this.effectPending) {
            ObjectPair objectPair = this.createModelPair(renderContext, 262144, true, 1807540027);
            SceneEffect created = null != objectPair ? (SceneEffect) objectPair.second : null;
            effect = created;
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (effect != null) {
            // Registered with addEffect at the truncated x and y position on this plane;
            // removeItem, swapItem and dropItem use addEffect, while putItem, addItem and moveItem
            // use addEffectOverlay.
            this.collisionMap.addEffect(effect, this.plane, (int) position.x, (int) position.y, null, (byte) 99);
        }
    }

    @Override
    public void putItem(AbstractRenderer2 renderContext, int i) {
        SceneEffect effect = (SceneEffect) null;

        // Same take-or-rebuild choice as removeItem, but the effect goes through addEffectOverlay
        // instead.
        if (null == this.pendingEffect && this.effectPending) {
            ObjectPair objectPair = this.createModelPair(renderContext, 262144, true, -1434996333);
            SceneEffect created = objectPair != null ? (SceneEffect) objectPair.second : null;
            effect = created;
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (null != effect) {
            this.collisionMap.addEffectOverlay(effect, this.plane, (int) position.x, (int) position.y, null, 300627735);
        }
    }

    @Override
    public int getFreeSlots() {
        return 161787631 * this.definitionId;
    }

    @Override
    void applyMove(AbstractRenderer2 renderContext, ActorNode entity, int i, int j, int k, boolean bool) {
        if (entity instanceof StaticLocation) {
            StaticLocation other = (StaticLocation) entity;

            if (null != this.renderBuffer && other.renderBuffer != null) {
                // Same merge as applyMoveWithDelay, without the extra trailing argument.
                this.renderBuffer.combineWith(other.renderBuffer, i, j, k, bool);
            }
        }
    }

    RenderBuffer getOrCreateModelAlt(AbstractRenderer2 renderContext, int i) {
        // Same reuse-or-rebuild rule as getOrCreateModel; a rebuilt model is returned without
        // being stored.
        if (null != this.renderBuffer && renderContext.compareFlags(this.renderBuffer.getFlags(), i) == 0) {
            return this.renderBuffer;
        }
        ObjectPair objectPair = this.createModelPair(renderContext, i, false, -1263333248);
        return objectPair != null ? (RenderBuffer) objectPair.first : null;

    }

    @Override
    public int getWeight() {
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    boolean isBusy() {
        return this.blocked;
    }

    @Override
    public int getMaxCount() {
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public int getVersion() {
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public void compact() {
        if (null != this.renderBuffer) {
            // Resets the render buffer's state; clear, setMode and markClean do the same, and none
            // of them touch region or pendingEffect.
            this.renderBuffer.resetState();
        }
    }

    @Override
    public int getCapacity() {
        // Capacity and count both report the placement type.
        return this.type;
    }

    @Override
    public int getCount() {
        return this.type;
    }

    @Override
    public int getExtent(int i) {
        return this.renderBuffer != null ? this.renderBuffer.getModelId() : 0;
    }

    @Override
    public void setMode(byte i) {
        if (null != this.renderBuffer) {
            this.renderBuffer.resetState();
        }
    }

    @Override
    public int getTotal() {
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public boolean isAnimatedLoc() {
        return this.effectPending;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void markClean() {
        if (null != this.renderBuffer) {
            this.renderBuffer.resetState();
        }
    }

    @Override
    public int getRemaining() {
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public void swapItem(AbstractRenderer2 renderContext) {
        SceneEffect effect = (SceneEffect) null;
        if (this.pendingEffect == null && this.effectPending) {
            ObjectPair objectPair = this.createModelPair(renderContext, 262144, true, 745877203);
            SceneEffect created = (null != objectPair ? (SceneEffect) objectPair.second : null);
            effect = created;
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (effect != null) {
            this.collisionMap.addEffect(effect, this.plane, (int) position.x, (int) position.y, null, (byte) 95);
        }
    }

    public StaticLocation(CollisionMap collisionMap, AbstractRenderer2 renderContext, CacheManagerDefinitions definitions, ServerChecks siteflags, int i, int j, int k, int l, int m, boolean flipped, int type, boolean blocked) {
        // The definition's resizeZ, scaled by a constant, is passed to the superclass together
        // with the position and plane arguments.
        super(collisionMap, k, l, m, i, j, -1880151077 * siteflags.resizeZ);
        this.definitions = definitions;
        // Stores the definition key in the form that 161787631 * definitionId turns back into the
        // lookup key.
        this.definitionId = -497818119 * siteflags.definitionKey;
        this.flipped = flipped;
        this.type = (byte) type;
        // A map icon is shown only when the definition's scaled icon id is non-zero and the object
        // is not flipped.
        this.showMapIcon = 0 != siteflags.mapIconId * -1296574305 && !flipped;
        this.blocked = blocked;
        // Effects need all four conditions: renderer support, definition support, not flipped, and
        // a non-zero value for the named setting.
        this.effectPending = renderContext.supportsEffects() && siteflags.effectsEnabled && !this.flipped && CacheManager.settingsStore.stateSub.getSetting(1295673564) != 0;
        // Model flags requested from the definition
        int flags = 2048;
        // Flag 0x10000 is added for blocked objects and 0x80000 for clipped bounds; an object with
        // both gets 2048 | 0x10000 | 0x80000 = 0x90800.
        if (this.blocked) {
            flags |= 0x10000;
        }

        if (siteflags.boundsClipped) {
            flags |= 0x80000;
        }

        // Passing effectPending means an effect is only requested, and so only stored in
        // pendingEffect, when effects are enabled.
        ObjectPair objectPair = this.createModelPair(renderContext, flags, this.effectPending, -171888145);
        if (objectPair != null) {
            this.renderBuffer = (RenderBuffer) objectPair.first;
            this.pendingEffect = (SceneEffect) objectPair.second;
            if (this.blocked || siteflags.boundsClipped) {
                // Blocked or clipped objects replace the built model with an LOD copy that uses
                // the same flags, so the copy carries the extra bits.
                this.renderBuffer = this.renderBuffer.copyWithLod((byte) 0, flags, false);
                if (siteflags.boundsClipped) {
                    // Clipped copies get bounds taken from the client's bounds provider, each
                    // coordinate scaled by its own constant.
                    MiscHelper bounds = client.boundsProvider.getBounds(-1069841375);
                    this.renderBuffer.setBounds(-2013853455 * bounds.startX, bounds.startY * 1951978987, -2014667801 * bounds.endX, 1237944745 * bounds.endY);
                }
            }
        }

        // Slot setup runs last, after the model exists; the collision methods later write to
        // slots[0].
        this.initSlotsAt(1, -213200231);
    }

    @Override
    public void addItem(AbstractRenderer2 renderContext) {
        SceneEffect effect = (SceneEffect) null;

        // Identical in effect to putItem: reuse the constructor's effect once, otherwise rebuild
        // if enabled, then overlay it.
        if (null == this.pendingEffect && this.effectPending) {
            ObjectPair objectPair = this.createModelPair(renderContext, 262144, true, 1285336609);
            SceneEffect created = objectPair != null ? (SceneEffect) objectPair.second : null;
            effect = created;
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (null != effect) {
            this.collisionMap.addEffectOverlay(effect, this.plane, (int) position.x, (int) position.y, null, 699363876);
        }
    }

    @Override
    public void moveItem(AbstractRenderer2 renderContext) {
        SceneEffect effect = (SceneEffect) null;
        // Same take-or-rebuild and overlay sequence as addItem and putItem.
        if (null == this.pendingEffect && this.effectPending) {
            ObjectPair objectPair = this.createModelPair(renderContext, 262144, true, 801829680);
            SceneEffect created = objectPair != null ? (SceneEffect) objectPair.second : null;
            effect = created;
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (null != effect) {
            this.collisionMap.addEffectOverlay(effect, this.plane, (int) position.x, (int) position.y, null, 1660893094);
        }
    }

    @Override
    boolean isLocked() {
        if (null != this.renderBuffer) {
            // Same test as isActive: locked until the buffer is lit, and locked when there is no
            // buffer.
            return !this.renderBuffer.isLit();
        }

        return true;
    }

    @Override
    boolean isAnimating() {
        return this.renderBuffer != null ? this.renderBuffer.isIndexed() : false;
    }

    @Override
    public int getIndex() {
        return -278097007 * LocShapeType.SHAPE_22.shapeId;
    }

    @Override
    public boolean hasSlot(int i) {
        // Reports whether effects are enabled, like isFull and isAnimatedLoc.
        return this.effectPending;
    }

    @Override
    public CylindricalRegion getModelA(AbstractRenderer2 renderContext) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == this.region) {
            // Shares the region cache with getModel, so whichever variant runs first decides the
            // region.
            this.region = ResetMode.createPacketData((int) position.x, (int) position.z, (int) position.y, this.getOrCreateModel(renderContext, 0, 703651991), (byte) -77);
        }

        return this.region;
    }

    @Override
    public CylindricalRegion getModelB(AbstractRenderer2 renderContext) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == this.region) {
            this.region = ResetMode.createPacketData((int) position.x, (int) position.z, (int) position.y, this.getOrCreateModel(renderContext, 0, 703651991), (byte) -48);
        }

        return this.region;
    }

    @Override
    public CylindricalRegion getModelC(AbstractRenderer2 renderContext) {
        Vector3 position = this.getWorldTransform().translation;
        if (null == this.region) {
            this.region = ResetMode.createPacketData((int) position.x, (int) position.z, (int) position.y, this.getOrCreateModel(renderContext, 0, 703651991), (byte) -104);
        }

        return this.region;
    }

    @Override
    ConfigHelper getCollisionB(AbstractRenderer2 renderContext) {
        if (this.renderBuffer == null) {
            return null;
        }

        Matrix42 matrix42 = this.getBoundsAlt();
        ConfigHelper simpleCollision = ChatCheck.obtain(this.showMapIcon, (byte) 0);
        BoundingBox polyCollisionVolume = ((ServerChecks) this.definitions.getDefinition(this.definitionId * 161787631, (byte) 82)).bounds;

        if (null != polyCollisionVolume) {
            this.renderBuffer.applyPivotTransform(matrix42, null, 0);
            renderContext.renderQueue(matrix42, this.slots[0], polyCollisionVolume);
        } else {
            this.renderBuffer.applyPivotTransform(matrix42, this.slots[0], 0);
        }

        return simpleCollision;
    }

    @Override
    ConfigHelper getCollisionAlt(AbstractRenderer2 renderContext) {
        if (this.renderBuffer == null) {
            return null;
        }

        Matrix42 matrix42 = this.getBoundsAlt();
        ConfigHelper simpleCollision = ChatCheck.obtain(this.showMapIcon, (byte) 0);
        BoundingBox polyCollisionVolume = ((ServerChecks) this.definitions.getDefinition(this.definitionId * 161787631, (byte) 44)).bounds;

        if (null != polyCollisionVolume) {
            this.renderBuffer.applyPivotTransform(matrix42, null, 0);
            renderContext.renderQueue(matrix42, this.slots[0], polyCollisionVolume);
        } else {
            this.renderBuffer.applyPivotTransform(matrix42, this.slots[0], 0);
        }

        return simpleCollision;
    }

    @Override
    void onSpawn(AbstractRenderer2 renderContext) {
    }

    @Override
    public int getWidth() {
        return this.renderBuffer != null ? this.renderBuffer.getModelId() : 0;
    }

    @Override
    boolean canStep(AbstractRenderer2 renderContext, int i, int j) {
        BoundingBox polyCollisionVolume = ((ServerChecks) this.definitions.getDefinition(this.definitionId * 161787631, (byte) 115)).bounds;

        if (null != polyCollisionVolume) {
            return renderContext.checkClippingChecked(i, j, this.getBoundsAlt(), polyCollisionVolume, -362041259);
        } else {
            RenderBuffer object = this.getOrCreateModel(renderContext, 131072, 703651991);
            if (null != object) {
                return object.intersects(i, j, this.getBoundsAlt(), false, 0);
            }
        }

        return false;
    }

    @Override
    public int getUsedSlots() {
        return 161787631 * this.definitionId;
    }

    @Override
    boolean isFrozen() {
        return this.blocked;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    void reset() {
        // Same as setStage: clears blocked and removes flag 0x10000 from the model's flags.
        this.blocked = false;
        if (null != this.renderBuffer) {
            this.renderBuffer.setAlpha(this.renderBuffer.getFlags() & ~0x10000);
        }
    }

    @Override
    public void dropItem(AbstractRenderer2 renderContext) {
        SceneEffect effect = (SceneEffect) null;
        // Same take-or-rebuild choice as removeItem, registered with addEffect.
        if (this.pendingEffect == null && this.effectPending) {
            ObjectPair objectPair = this.createModelPair(renderContext, 262144, true, 647861736);
            SceneEffect created = null != objectPair ? (SceneEffect) objectPair.second : null;
            effect = created;
        } else {
            effect = this.pendingEffect;
            this.pendingEffect = null;
        }

        Vector3 position = this.getWorldTransform().translation;
        if (effect != null) {
            this.collisionMap.addEffect(effect, this.plane, (int) position.x, (int) position.y, null, (byte) 44);
        }
    }

    RenderBuffer getOrCreateModelB(AbstractRenderer2 renderContext, int i) {
        // Third copy of the reuse-or-rebuild rule; it differs from getOrCreateModel only in its
        // signature.
        if (null != this.renderBuffer && renderContext.compareFlags(this.renderBuffer.getFlags(), i) == 0) {
            return this.renderBuffer;
        }
        ObjectPair objectPair = this.createModelPair(renderContext, i, false, 663268361);
        return objectPair != null ? (RenderBuffer) objectPair.first : null;

    }

    ObjectPair createModelPairAlt(AbstractRenderer2 renderContext, int i, boolean withEffect) {
        // Builds the model exactly as createModelPair does, with the same height-map choice and
        // arguments.
        ServerChecks siteflags = (ServerChecks) this.definitions.getDefinition(161787631 * this.definitionId, (byte) 95);
        HeightMap[] heightMaps;
        if (this.flipped) {
            heightMaps = new HeightMap[]{this.collisionMap.heightMapsAlt[this.plane], this.collisionMap.heightMaps[0]};
        } else {
            HeightMap upper;
            if (this.plane < 3) {
                upper = this.collisionMap.heightMaps[1 + this.plane];
            } else {
                upper = null;
            }
            heightMaps = new HeightMap[]{this.collisionMap.heightMaps[this.plane], upper};
        }
        Vector3 position = this.getWorldTransform().translation;
        return siteflags.buildCachedModel(renderContext, i, LocShapeType.SHAPE_22.shapeId * -278097007, this.type, heightMaps[0], heightMaps[1], (int) position.x, (int) position.z, (int) position.y, withEffect, null, 703868539);

    }

    public static BitmapFont findPath(GameClock clock, int x, int y, int z) {
        // Delegates to ObjectSourceImpl.loadArchiveFile with the clock, x, y and a null argument.
        return ObjectSourceImpl.loadArchiveFile(clock, x, y, null, 1383524992);
    }

    static final void pushStatValue(ScriptState script, byte dummy) {
        // Pushes the current stat value onto the script's int stack: the stored size is advanced
        // first, and the top index is derived from the new stored value minus one, so the value
        // lands in the slot just claimed.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = StatSource.current.getStatValue(1980445015);
    }
}
