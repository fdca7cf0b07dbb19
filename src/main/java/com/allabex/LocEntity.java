/*
 * Manages an entity placed on a tile whose render model is built from a definition fetched by its
 * stored id and fitted to the terrain height maps of its plane. The constructor builds the model
 * once through buildModel and keeps the render buffer in model and any scene effect in
 * pendingEffect. getOrLoadModel and findModel reuse that buffer when its flags match the requested
 * level, and otherwise build a fresh one without storing it. The effect hooks hand out
 * pendingEffect once, or rebuild to get a new effect for dynamic entities, then attach or apply it
 * to the collision map at the entity's position. Hit and clip queries prefer the definition's
 * bounding box and fall back to the model.
 */
package com.allabex;

public class LocEntity extends TileEntity implements Drawable {
    /**
     * Definition table; every lookup passes locId times the same constant as the key and casts the
     * entry to ServerChecks.
     */
    Slots definitions;
    /**
     * Stored as a byte by the constructor's cast, so an int above 127 wraps, e.g. 200 becomes -56.
     */
    byte footprintY;
    /**
     * Effect produced by the constructor's build; the first effect hook to run takes it and sets
     * this back to null, so it is handed out at most once.
     */
    SceneEffect pendingEffect;
    /**
     * Built lazily by whichever of getModel, getModelA, getModelB or getModelC runs first, then
     * shared by all four; it captures the position at that first call.
     */
    CylindricalRegion cachedRegion;
    /**
     * Kept in scaled form; each reader multiplies by the same constant before use.
     */
    int locId;
    byte footprintX;
    /**
     * When true, buildModel reads the alternate height maps, and the constructor forces
     * castsShadow and dynamic to false.
     */
    boolean mirrored;
    /**
     * Null when the constructor's build returned null; every reader checks for null first.
     */
    RenderBuffer model;
    boolean castsShadow;
    /**
     * True only if the renderer, the definition and the settings store all allow it and the entity
     * is not mirrored; it lets effect hooks rebuild a model to obtain an effect.
     */
    boolean dynamic;

    @Override
    public boolean canStack(int flags) {
        return true;
    }

    @Override
    boolean isActive(int level) {
        // Counts as active when no model exists or the model is not lit.
        if (model != null) {
            return !model.isLit();
        }
        return true;
    }

    @Override
    boolean isReady(byte mode) {
        if (null != model) {
            return model.isIndexed();
        }
        return false;
    }

    @Override
    public int getExtent(int level) {
        // Falls back to 0 when no model was built.
        return model != null ? model.getModelId() : 0;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    /**
     * Looks up the definition, picks two height maps and the entity's world position, and asks the
     * definition for a model; the returned pair holds the RenderBuffer in first and the
     * SceneEffect in second.
     */
    ObjectPair buildModel(AbstractRenderer2 context, int level, boolean cached, byte mode) {
        ServerChecks def = (ServerChecks) definitions.getEntry(locId * -352324293, (byte) 47);
        HeightMap heightA;
        HeightMap heightB;
        // Mirrored entities use the alternate map for their plane plus base map 0; others use
        // their plane and the plane above, and plane 3 gets null instead of reading index 4.
        if (mirrored) {
            heightA = collisionMap.heightMapsAlt[plane];
            heightB = collisionMap.heightMaps[0];
        } else {
            heightA = collisionMap.heightMaps[plane];
            if (plane < 3)
                heightB = collisionMap.heightMaps[1 + plane];
            else
                heightB = null;
        }
        Vector3 position = getWorldTransform().translation;
        // Positions are truncated to int, so 12.9 becomes 12 and -0.5 becomes 0.
        return def.buildCachedModel(context, level, footprintX, footprintY, heightA, heightB, (int) position.x,
                (int) position.y, (int) position.z, cached, null, 703868539);
    }

    @Override
    public CylindricalRegion getModel(AbstractRenderer2 context, int level) {
        Vector3 position = getWorldTransform().translation;
        // Level 0 is passed to getOrLoadModel, so a stored model is reused only if compareFlags
        // reports it matches level 0.
        if (null == cachedRegion)
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, getOrLoadModel(context, 0, (byte) 2), (byte) -53);
        return cachedRegion;
    }

    @Override
    ConfigHelper getCollision(AbstractRenderer2 context, byte mode) {
        if (model == null)
            return null;
        // The renderer's shared matrix is overwritten by set before use, so values from an earlier
        // caller don't leak in.
        Matrix42 transform = context.getModelView();
        transform.set(getBoundsAlt());
        // Offsets by the inherited secondId and firstId on x and z with no vertical shift.
        transform.translate(secondId, 0.0F, firstId);
        // The shadow flag decides which ConfigHelper is obtained; it is returned even after the
        // slot is filled.
        ConfigHelper config = ChatCheck.obtain(castsShadow, (byte) 0);
        BoundingBox bounds = ((ServerChecks) definitions.getEntry(-352324293 * locId, (byte) 122)).bounds;
        // With a definition bounding box, the model is transformed without a slot and the box is
        // what lands in slots[0]. Without a box, the model writes into the slot itself.
        if (null != bounds) {
            model.applyPivotTransform(transform, null, 0);
            context.renderQueue(transform, slots[0], bounds);
        } else
            model.applyPivotTransform(transform, slots[0], 0);
        return config;
    }

    @Override
    public void addItem(AbstractRenderer2 context) {
        Object o = null;
        SceneEffect effect;
        // A pending effect always wins; a fresh build at level 262144 runs only when none is
        // pending and the entity is dynamic, and a null build result yields no effect.
        if (null == pendingEffect && dynamic) {
            ObjectPair pending = buildModel(context, 262144, true, (byte) 1);
            effect = (null != pending ? (SceneEffect)pending.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        // Nothing is attached when neither path produced an effect.
        if (effect != null)
            collisionMap.attachEffect(effect, plane, (int) position.x, (int) position.z, null, -1423844120);
    }

    @Override
    boolean canMoveTo(AbstractRenderer2 context, int x, int y, short flags) {
        // Answers with the definition's bounding box when it has one; otherwise tests the model at
        // level 131072, and returns false when no model can be built.
        BoundingBox bounds = ((ServerChecks) definitions.getEntry(locId * -352324293, (byte) 58)).bounds;
        if (null != bounds)
            return context.checkClippingChecked(x, y, getBoundsAlt(), bounds, -379019041);
        RenderBuffer buffer = getOrLoadModel(context, 131072, (byte) 2);
        if (buffer != null)
            return buffer.intersects(x, y, getBoundsAlt(), false, 0);
        return false;
    }

    RenderBuffer getOrLoadModel(AbstractRenderer2 context, int level, byte mode) {
        // The stored model is returned only when compareFlags yields 0 for its flags and the
        // level; otherwise a new uncached build runs on every call and its result is not kept in
        // model.
        if (null != model && context.compareFlags(model.getFlags(), level) == 0)
            return model;
        ObjectPair pending = buildModel(context, level, false, (byte) -97);
        if (pending != null)
            return (RenderBuffer)pending.first;
        return null;
    }

    @Override
    public int getSlotCount(short flags) {
        return footprintX;
    }

    @Override
    public int getItemAt(int level) {
        return footprintY;
    }

    @Override
    public void setMode(byte mode) {
        if (null != model)
            model.reset();
    }

    @Override
    void onSpawn(AbstractRenderer2 context) {
    }

    @Override
    public void clear() {
        if (null != model)
            model.reset();
    }

    @Override
    public CylindricalRegion getModelC(AbstractRenderer2 context) {
        Vector3 position = getWorldTransform().translation;
        if (null == cachedRegion)
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, getOrLoadModel(context, 0, (byte) 2), (byte) -118);
        return cachedRegion;
    }

    @Override
    public void putItem(AbstractRenderer2 context, int level) {
        Object o = null;
        SceneEffect effect;
        if (null == pendingEffect && dynamic) {
            ObjectPair pending = buildModel(context, 262144, true, (byte) -111);
            effect = (null != pending ? (SceneEffect) pending.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (effect != null)
            collisionMap.attachEffect(effect, plane, (int) position.x, (int) position.z, null, 1072627130);
    }

    @Override
    public int getFreeSlots() {
        // Returns the scaled-back id, the same value as getUsedSlots and getFlags.
        return locId * -352324293;
    }

    @Override
    public int getUsedSlots() {
        return locId * -352324293;
    }

    @Override
    boolean isLocked() {
        if (model != null)
            return !model.isLit();
        return true;
    }

    @Override
    public void removeItem(AbstractRenderer2 context, int level) {
        Object o = null;
        SceneEffect effect;
        // Same effect selection as addItem, but the effect goes through applyEffect instead of
        // attachEffect.
        if (null == pendingEffect && dynamic) {
            ObjectPair pending = buildModel(context, 262144, true, (byte) -21);
            effect = (pending != null ? (SceneEffect)pending.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (null != effect)
            collisionMap.applyEffect(effect, plane, (int) position.x, (int) position.z, null, (byte) 94);
    }

    @Override
    public int getMaxCount() {
        return footprintX;
    }

    @Override
    public void compact() {
        if (null != model)
            model.reset();
    }

    @Override
    public int getTotal() {
        return footprintX;
    }

    @Override
    public int getRemaining() {
        return footprintX;
    }

    @Override
    public int getCapacity() {
        return footprintY;
    }

    @Override
    boolean canStep(AbstractRenderer2 context, int x, int y) {
        BoundingBox bounds = ((ServerChecks) definitions.getEntry(locId * -352324293, (byte) 97)).bounds;
        if (null != bounds)
            return context.checkClippingChecked(x, y, getBoundsAlt(), bounds, 1617355621);
        RenderBuffer buffer = getOrLoadModel(context, 131072, (byte) 2);
        if (buffer != null)
            return buffer.intersects(x, y, getBoundsAlt(), false, 0);
        return false;
    }

    @Override
    public boolean hasSlot(int level) {
        return dynamic;
    }

    /**
     * The super call receives the world and tile coordinates, plane and padding; footprints and
     * flags are set before buildModel runs because the build reads them.
     */
    public LocEntity(CollisionMap collisionMap, AbstractRenderer2 context, Slots definitions, ServerChecks definition, int tileX, int tileY, int x, int y, int plane, boolean mirrored, int paddingX, int paddingY, int footprintX, int footprintY) {
        super(collisionMap, x, y, plane, tileX, tileY, paddingX, paddingY);
        this.definitions = definitions;
        // The definition key is stored scaled so that lookups can multiply it back.
        locId = definition.definitionKey * -1602240267;
        this.mirrored = mirrored;
        this.footprintY = (byte) footprintY;
        this.footprintX = (byte) footprintX;
        // Requires a nonzero scaled map icon id and an unmirrored entity.
        castsShadow = (0 != definition.mapIconId * -1296574305 && !mirrored);
        dynamic = (context.isDynamicEnabled() && definition.allowsDynamic && !this.mirrored && CacheManager.settingsStore.dynamicOption.getValue(1230496269) != 0);
        // Base build flags; a clipped definition also sets 0x80000, giving 0x80800 or 526336.
        int flags = 2048;
        if (definition.clipped)
            flags |= 0x80000;
        // Built with cached set to the dynamic flag, so only dynamic entities request a cached
        // build here.
        ObjectPair pending = buildModel(context, flags, dynamic, (byte) -61);
        if (pending != null) {
            // Both parts are taken from the one build; the effect waits in pendingEffect for the
            // first effect hook.
            model = (RenderBuffer) pending.first;
            pendingEffect = (SceneEffect) pending.second;
            if (definition.clipped) {
                // Clipped definitions replace the built model with a copy made from the same
                // flags, and the world's clip rectangle is then set on that copy.
                model = model.copyWithLod((byte) 0, flags, false);
                if (definition.clipped) {
                    MiscHelper region = client.world.getClipBounds(-355449117);
                    model.setBounds(region.startX * -2013853455, 1951978987 * region.startY, region.endX * -2014667801, 1237944745 * region.endY);
                }
            }
        }
        // Prepares slot storage; the collision methods write into slots[0].
        initSlotsAt(1, -1802819471);
    }

    @Override
    public int getFlags(byte mode) {
        return locId * -352324293;
    }

    @Override
    public boolean isFull() {
        return dynamic;
    }

    @Override
    public boolean isAnimatedLoc() {
        return dynamic;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getIndex() {
        return footprintX;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void swapItem(AbstractRenderer2 context) {
        Object o = null;
        SceneEffect effect;
        if (null == pendingEffect && dynamic) {
            // A null result from the rebuild is treated like no effect, so nothing is applied.
            ObjectPair pending = buildModel(context, 262144, true, (byte) -77);
            effect = (pending != null ? (SceneEffect)pending.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (null != effect)
            collisionMap.applyEffect(effect, plane, (int) position.x, (int) position.z, null, (byte) 123);
    }

    @Override
    public void dropItem(AbstractRenderer2 context) {
        Object o = null;
        SceneEffect effect;
        if (null == pendingEffect && dynamic) {
            ObjectPair pending = buildModel(context, 262144, true, (byte) -97);
            effect = (pending != null ? (SceneEffect)pending.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (null != effect)
            collisionMap.applyEffect(effect, plane, (int) position.x, (int) position.z, null, (byte) 94);
    }

    @Override
    public void moveItem(AbstractRenderer2 context) {
        Object o = null;
        SceneEffect effect;
        if (null == pendingEffect && dynamic) {
            // Identical flow to addItem with a different trailing argument to attachEffect.
            ObjectPair pending = buildModel(context, 262144, true, (byte) -35);
            effect = (null != pending ? (SceneEffect) pending.second : null);
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }
        Vector3 position = getWorldTransform().translation;
        if (effect != null)
            collisionMap.attachEffect(effect, plane, (int) position.x, (int) position.z, null, -2132369601);
    }

    @Override
    boolean isClearAt(AbstractRenderer2 context, int x, int y) {
        // Same box-then-model test as canMoveTo and canStep.
        BoundingBox bounds = ((ServerChecks) definitions.getEntry(locId * -352324293, (byte) 39)).bounds;
        if (null != bounds)
            return context.checkClippingChecked(x, y, getBoundsAlt(), bounds, 1244032241);
        RenderBuffer buffer = getOrLoadModel(context, 131072, (byte) 2);
        if (buffer != null)
            return buffer.intersects(x, y, getBoundsAlt(), false, 0);
        return false;
    }

    @Override
    public int getVersion() {
        return footprintX;
    }

    @Override
    boolean isAnimating() {
        if (null != model)
            return model.isIndexed();
        return false;
    }

    @Override
    public int getWidth() {
        return model != null ? model.getModelId() : 0;
    }

    @Override
    public int getHeight() {
        return model != null ? model.getModelId() : 0;
    }

    @Override
    public CylindricalRegion getModelA(AbstractRenderer2 context) {
        Vector3 position = getWorldTransform().translation;
        // Only the first getModel-family call builds the region; later calls return it even if the
        // model changed.
        if (null == cachedRegion)
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, getOrLoadModel(context, 0, (byte) 2), (byte) -23);
        return cachedRegion;
    }

    @Override
    public CylindricalRegion getModelB(AbstractRenderer2 context) {
        Vector3 position = getWorldTransform().translation;
        if (null == cachedRegion)
            cachedRegion = ResetMode.createPacketData((int) position.x, (int) position.y, (int) position.z, getOrLoadModel(context, 0, (byte) 2), (byte) -109);
        return cachedRegion;
    }

    @Override
    public void markClean() {
        if (null != model)
            model.reset();
    }

    @Override
    ConfigHelper getCollisionB(AbstractRenderer2 context) {
        if (model == null)
            return null;
        // Same steps as getCollision: reset the shared matrix, offset it, then fill slots[0] from
        // the box or the model.
        Matrix42 transform = context.getModelView();
        transform.set(getBoundsAlt());
        transform.translate(secondId, 0.0F, firstId);
        ConfigHelper config = ChatCheck.obtain(castsShadow, (byte) 0);
        BoundingBox bounds = ((ServerChecks) definitions.getEntry(-352324293 * locId, (byte) 65)).bounds;
        if (null != bounds) {
            model.applyPivotTransform(transform, null, 0);
            context.renderQueue(transform, slots[0], bounds);
        } else
            model.applyPivotTransform(transform, slots[0], 0);
        return config;
    }

    @Override
    ConfigHelper getCollisionAlt(AbstractRenderer2 context) {
        if (model == null)
            return null;
        // A third copy of the getCollision steps, using the same shadow flag and slot.
        Matrix42 transform = context.getModelView();
        transform.set(getBoundsAlt());
        transform.translate(secondId, 0.0F, firstId);
        ConfigHelper config = ChatCheck.obtain(castsShadow, (byte) 0);
        BoundingBox bounds = ((ServerChecks) definitions.getEntry(-352324293 * locId, (byte) 37)).bounds;
        if (null != bounds) {
            model.applyPivotTransform(transform, null, 0);
            context.renderQueue(transform, slots[0], bounds);
        } else
            model.applyPivotTransform(transform, slots[0], 0);
        return config;
    }

    @Override
    void tick(AbstractRenderer2 context, byte mode) {
    }

    @Override
    public int getCount() {
        return footprintY;
    }

    @Override
    public int getWeight() {
        return footprintX;
    }

    RenderBuffer findModel(AbstractRenderer2 context, int level) {
        // Same reuse rule as getOrLoadModel: a match returns the stored model and a mismatch
        // builds a fresh one that is not stored.
        if (null != model && context.compareFlags(model.getFlags(), level) == 0)
            return model;
        ObjectPair pending = buildModel(context, level, false, (byte) -18);
        if (pending != null)
            return (RenderBuffer) pending.first;
        return null;
    }

    /**
     * Same body as buildModel; cached is forwarded to buildCachedModel unchanged.
     */
    ObjectPair buildModelLit(AbstractRenderer2 context, int level, boolean cached) {
        ServerChecks def = (ServerChecks) definitions.getEntry(locId * -352324293, (byte) 67);
        HeightMap heightA;
        HeightMap heightB;
        if (mirrored) {
            heightA = collisionMap.heightMapsAlt[plane];
            heightB = collisionMap.heightMaps[0];
        } else {
            heightA = collisionMap.heightMaps[plane];
            if (plane < 3)
                heightB = collisionMap.heightMaps[1 + plane];
            else
                heightB = null;
        }
        Vector3 position = getWorldTransform().translation;
        return def.buildCachedModel(context, level, footprintX, footprintY, heightA, heightB, (int) position.x,
                (int) position.y, (int) position.z, cached, null, 703868539);
    }

    /**
     * Same body as buildModel, including the mirrored height-map choice and plane 3 giving null.
     */
    ObjectPair buildModelShadow(AbstractRenderer2 context, int level, boolean cached) {
        ServerChecks def = (ServerChecks) definitions.getEntry(locId * -352324293, (byte) 55);
        HeightMap heightA;
        HeightMap heightB;
        if (mirrored) {
            heightA = collisionMap.heightMapsAlt[plane];
            heightB = collisionMap.heightMaps[0];
        } else {
            heightA = collisionMap.heightMaps[plane];
            if (plane < 3)
                heightB = collisionMap.heightMaps[1 + plane];
            else
                heightB = null;
        }
        Vector3 position = getWorldTransform().translation;
        return def.buildCachedModel(context, level, footprintX, footprintY, heightA, heightB, (int) position.x,
                (int) position.y, (int) position.z, cached, null, 703868539);
    }

    /**
     * Same body as buildModel with a different lookup argument.
     */
    ObjectPair buildModelPlain(AbstractRenderer2 context, int level, boolean cached) {
        ServerChecks def = (ServerChecks) definitions.getEntry(locId * -352324293, (byte) 42);
        HeightMap heightA;
        HeightMap heightB;
        if (mirrored) {
            heightA = collisionMap.heightMapsAlt[plane];
            heightB = collisionMap.heightMaps[0];
        } else {
            heightA = collisionMap.heightMaps[plane];
            if (plane < 3)
                heightB = collisionMap.heightMaps[1 + plane];
            else
                heightB = null;
        }
        Vector3 position = getWorldTransform().translation;
        return def.buildCachedModel(context, level, footprintX, footprintY, heightA, heightB, (int) position.x,
                (int) position.y, (int) position.z, cached, null, 703868539);
    }

    /**
     * Transforms the unit vector (0,0,1) by the matrix and takes atan2(x, z) as the yaw; for x =
     * -1, z = 0 atan2 gives -PI/2, which the shift turns into 3PI/2.
     */
    public static float getYawAngle(Matrix4 matrix, byte variant) {
        Vector3 vector = Vector3.obtain(0.0F, 0.0F, 1.0F);
        vector.transform(matrix);
        double angle = Math.atan2(vector.x, vector.z);
        // The pooled vector is released before the angle is adjusted, since only the double is
        // still needed.
        vector.release();
        // shift negative angles into the range [0, 2*PI)
        if (angle < 0.0d)
            angle = Math.PI + (angle + Math.PI);
        return (float) angle;
    }

    /**
     * Matches the text and the stored names in both raw and normalized form; only the first match
     * is removed and reported, and a null text or failed normalization returns early.
     */
    public static final void removeIgnore(String text, byte variant) {
        if (text == null)
            return;
        String normalized = NameNormalizer.normalize(text, ActionDispatcherBase.serverRegion, (byte) -31);
        if (null == normalized)
            return;
        int index = 0;
        // The ignore count is stored scaled and multiplied back here and in the shift loop.
        while (index < -997966119 * client.playerCount) {
            String name = client.ignoreList[index].name;
            if (!LocationRenderer.namesMatch(text, normalized, name,
                    NameNormalizer.normalize(name, ActionDispatcherBase.serverRegion, (byte) -2), (byte) -27)) {
                index++;
            } else {
                // The count drops first, so the shift loop stops at the new length; with 3 entries
                // and a match at 0, entry 1 moves to 0 and entry 2 to 1.
                client.playerCount -= 105013609;
                for (int j = index; j < client.playerCount * -997966119; j++)
                    client.ignoreList[j] = client.ignoreList[1 + j];
                // Records the current cycle, scaled, as the moment the list changed.
                client.lastRefreshTick = 491394271 * client.gameCycle;
                StreamLoader stream = ChatManager.getActiveClientPanel(-2058552351);
                PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode88, stream.randomPublic);
                // The request carries an encoded-length byte followed by the original,
                // unnormalized text.
                packet.buffer.putByteRaw(StringUtils.getEncodedLength(text, 1755063142), -1631378857);
                packet.buffer.putString(text, 717562055);
                stream.queueRequest(packet, 648116053);
                break;
            }
        }
    }

    public static void openInterface(int id, int unused) {
        // Fetches the cached entry of kind 4 for the id and submits it.
        WidgetLoader.lookupCachedEntry(4, id).submit(261898360);
    }
}
