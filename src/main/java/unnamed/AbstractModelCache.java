/*
 * Caches rendered item sprites keyed by their drawing parameters, and steps a moving actor towards
 * its next path waypoint. The sprite builders look in cacheB first. On a miss they resolve the
 * item definition, swapping in a stack-size variant where one applies, and have it build a pixel
 * buffer. That buffer is wrapped as a surface and stored back in cacheB under a fresh key. The
 * remaining instance methods toggle caching, set the frame value, or clear, age and trim cacheA
 * and cacheB, each under that cache's own monitor. The static movement routine shares no state
 * with the caches and publishes its result through MovementStatus.speedType and
 * MovementDirection.flags.
 */
package unnamed;

/**
 * Abstract base holding the two caches, the label arrays and the construction parameters;
 * subclasses supply the InstanceFactory behaviour.
 */
public abstract class AbstractModelCache implements InstanceFactory {
    /**
     * Five-slot label array whose only filled entry is index 4, read from trailingLabel for the
     * current mode.
     */
    final String[] pseudonyms;
    /**
     * Caching switch; changing it through setCacheEnabled or updateCacheEnabled empties both
     * caches.
     */
    boolean cacheEnabled;
    /**
     * Frame value written, scaled by a constant, by resetCycle, setCycle and startCycle; each of
     * those also empties cacheA.
     */
    int currentFrame;
    /**
     * Six-slot label array: index 2 is filled in every context, index 5 only in the EXTENDED
     * context, and the rest stay null.
     */
    final String[] archiveIds;
    /**
     * Pool created with capacity 50; cleared, aged and trimmed alongside cacheB, and also cleared
     * alone whenever the frame value is set.
     */
    final ObjectPool cacheA;
    /**
     * Sprite cache with capacity 250, holding the surfaces built by the sprite methods under
     * HashKey keys.
     */
    final ObjectCache2 cacheB;
    /**
     * Single reusable key that lookups overwrite field by field before each query, so a lookup
     * allocates no key object.
     */
    final HashKey hashKeyHolder;
    final Slots slots;
    final SpawnParams spawnParams;
    final NodeDescriptor mode;

    /**
     * Stores the descriptor, flags and sources, and creates both caches before the label arrays
     * are built, because the labels are read using this.mode.
     */
    AbstractModelCache(NodeContext context, NodeDescriptor descriptor, boolean enabled, SpawnParams params, Slots slotSource) {
        try {
            this.cacheA = new ObjectPool(50);
            this.cacheB = new ObjectCache2(250);
            this.hashKeyHolder = new HashKey();
            this.mode = descriptor;
            this.cacheEnabled = enabled;
            this.spawnParams = params;
            this.slots = slotSource;
            // The context decides whether index 5 receives the extended label; index 2 gets the
            // default label in both branches.
            if(context == NodeContext.EXTENDED) {
                this.archiveIds = new String[]{null, null, WorldMapCacheLoader.defaultLabel.getText(this.mode, 1577918573), null, null, WorldMapCacheLoader.extendedLabel.getText(this.mode, 2129368700)};
            } else {
                this.archiveIds = new String[]{null, null, WorldMapCacheLoader.defaultLabel.getText(this.mode, 1509677945), null, null, null};
            }

            this.pseudonyms = new String[]{null, null, null, null, WorldMapCacheLoader.trailingLabel.getText(this.mode, 1320811803)};
        } catch (RuntimeException ex) {
            // Any runtime failure during construction is rethrown through ModeKind.wrapException
            // with a tag naming the constructor.
            throw ModeKind.wrapException(ex, "aau.<init>(" + ')');
        }
    }

    /**
     * Fills hashKeyHolder from the renderer's contextId, the item id, amount, outline, shadow
     * colour and quantity mode, and returns whatever cacheB holds for it, or null.
     */
    AbstractRenderer getCachedSprite(AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, int quantityMode, ModelBuilder2 builder, int unused) {
        try {
            this.hashKeyHolder.keyA = -1266051239 * renderer.contextId;
            this.hashKeyHolder.keyB = itemId * -1084376231;
            this.hashKeyHolder.keyC = amount * -440239727;
            this.hashKeyHolder.keyD = outline * 607305057;
            this.hashKeyHolder.keyE = shadowColor * 991322373;
            this.hashKeyHolder.keyF = quantityMode * -407253813;
            // Only whether a builder was passed enters the key, not which builder, so two
            // different non-null builders share one cache entry.
            this.hashKeyHolder.flag = builder != null;
            AbstractRenderer cached = (AbstractRenderer)this.cacheB.get(this.hashKeyHolder);
            return cached;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.x(" + ')');
        }
    }

    /**
     * Returns a sprite for the item, first trying cacheB unless bypassCache is set, then building
     * one from the item definition and caching it if it was not bypassed.
     */
    AbstractRenderer getSprite(AbstractRenderer2 ownRenderer, AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, boolean selected, boolean bypassCache, int quantityMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 overrides, Slots itemDefinitions, int unused) {
        try {
            // With bypassCache set, the cache is neither read here nor written below, so every
            // call builds a new surface.
            if(!bypassCache) {
                AbstractRenderer cached = this.getCachedSprite(renderer, itemId, amount, outline, shadowColor, quantityMode, builder, -110458338);
                if(cached != null) {
                    return cached;
                }
            }

            // The base definition is looked up first; its stack variant fields decide whether a
            // different definition draws the icon.
            ObjectDefinition2 definition = (ObjectDefinition2)itemDefinitions.lookup(itemId, (byte)54);
            // larger stacks may use a separate variant definition
            if(amount > 1 && null != definition.stackVariantIds) {
                int variantId = -1;

                // Scans all 10 thresholds and keeps the last one that the amount reaches, skipping
                // zero thresholds. For example, with thresholds {2, 5, 10, 0, …} and amount 7,
                // indices 0 and 1 match, so variant index 1 wins. This assumes stackVariantAmounts
                // has at least 10 entries whenever stackVariantIds is present.
                for(int index = 0; index < 10; ++index) {
                    if(amount >= definition.stackVariantAmounts[index] && 0 != definition.stackVariantAmounts[index]) {
                        variantId = definition.stackVariantIds[index];
                    }
                }

                // When no threshold matched, variantId stays -1 and the base definition is kept.
                if(-1 != variantId) {
                    definition = (ObjectDefinition2)itemDefinitions.lookup(variantId, (byte)43);
                }
            }

            int[] pixels = definition.buildMinimapIcon(ownRenderer, renderer, amount, outline, shadowColor, selected, quantityMode, font, builder, overrides, 1634403631);
            // A null buffer from the definition makes the method return null and store nothing, so
            // the next call tries to build it again.
            if(null == pixels) {
                return null;
            } else {
                AbstractRenderer sprite;
                // Bypassed sprites are created on ownRenderer; cached ones on renderer, whose
                // contextId is part of the key.
                if(bypassCache) {
                    sprite = ownRenderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1764048132);
                } else {
                    sprite = renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1982009580);
                }

                if(!bypassCache) {
                    // The stored key is a new HashKey filled with the same fields as the lookup,
                    // rather than the shared hashKeyHolder that later lookups overwrite.
                    HashKey key = new HashKey();
                    key.keyA = renderer.contextId * -1266051239;
                    key.keyB = itemId * -1084376231;
                    key.keyC = amount * -440239727;
                    key.keyD = outline * 607305057;
                    key.keyE = shadowColor * 991322373;
                    key.keyF = quantityMode * -407253813;
                    key.flag = null != builder;
                    this.cacheB.set(sprite, key);
                }

                return sprite;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.i(" + ')');
        }
    }

    /**
     * Does nothing when the flag already has the requested value; otherwise it stores the flag and
     * empties both caches via clearCaches.
     */
    void setCacheEnabled(boolean enabled, int unused) {
        try {
            if(this.cacheEnabled == enabled) {
                return;
            }

            this.cacheEnabled = enabled;
            this.clearCaches((byte)83);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.u(" + ')');
        }
    }

    /**
     * Scales and stores the frame value, then clears cacheA under its lock; cacheB keeps its
     * sprites.
     */
    void resetCycle(int value) {
        this.currentFrame = 342286645 * value;
        synchronized(this.cacheA) {
            this.cacheA.clear(-1450541642);
        }
    }

    /**
     * Empties cacheA, then cacheB, taking each cache's monitor separately, so the two are never
     * locked at the same time.
     */
    void clearCaches(byte unused) {
        try {
            synchronized(this.cacheA) {
                this.cacheA.clear(-993889131);
            }

            synchronized(this.cacheB) {
                this.cacheB.wipe();
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.e(" + ')');
        }
    }

    /**
     * Wipes only the sprite cache; cacheA is untouched.
     */
    void clearSpriteCache(int unused) {
        try {
            synchronized(this.cacheB) {
                this.cacheB.wipe();
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.g(" + ')');
        }
    }

    /**
     * Ages out entries in both caches against the given cycle, locking each cache in turn.
     */
    void expireCaches(int cycle, int unused) {
        try {
            synchronized(this.cacheA) {
                this.cacheA.expireOlderThan(cycle, 890877505);
            }

            synchronized(this.cacheB) {
                this.cacheB.expire(cycle);
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.s(" + ')');
        }
    }

    /**
     * Removes flagged entries from cacheA, then clears the soft entries of cacheB, each under its
     * own lock.
     */
    void trimCaches(byte unused) {
        try {
            synchronized(this.cacheA) {
                this.cacheA.removeFlagged(-1140228700);
            }

            synchronized(this.cacheB) {
                this.cacheB.clearSoft();
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.j(" + ')');
        }
    }

    /**
     * Same lookup as getCachedSprite without the exception wrapper: it overwrites hashKeyHolder
     * and returns cacheB's entry or null.
     */
    AbstractRenderer lookupCachedSprite(AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, int quantityMode, ModelBuilder2 builder) {
        this.hashKeyHolder.keyA = -1266051239 * renderer.contextId;
        this.hashKeyHolder.keyB = itemId * -1084376231;
        this.hashKeyHolder.keyC = amount * -440239727;
        this.hashKeyHolder.keyD = outline * 607305057;
        this.hashKeyHolder.keyE = shadowColor * 991322373;
        this.hashKeyHolder.keyF = quantityMode * -407253813;
        this.hashKeyHolder.flag = builder != null;
        AbstractRenderer cached = (AbstractRenderer)this.cacheB.get(this.hashKeyHolder);
        return cached;
    }

    /**
     * Unwrapped duplicate of getSprite: cache probe, stack variant selection, buffer build, and a
     * cache store only when not bypassed.
     */
    AbstractRenderer loadSprite(AbstractRenderer2 ownRenderer, AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, boolean selected, boolean bypassCache, int quantityMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 overrides, Slots itemDefinitions) {
        if(!bypassCache) {
            AbstractRenderer cached = this.getCachedSprite(renderer, itemId, amount, outline, shadowColor, quantityMode, builder, -110458338);
            if(cached != null) {
                return cached;
            }
        }

        ObjectDefinition2 definition = (ObjectDefinition2)itemDefinitions.lookup(itemId, (byte)109);
        if(amount > 1 && null != definition.stackVariantIds) {
            int variantId = -1;

            for(int index = 0; index < 10; ++index) {
                if(amount >= definition.stackVariantAmounts[index] && 0 != definition.stackVariantAmounts[index]) {
                    variantId = definition.stackVariantIds[index];
                }
            }

            if(-1 != variantId) {
                definition = (ObjectDefinition2)itemDefinitions.lookup(variantId, (byte)83);
            }
        }

        int[] pixels = definition.buildMinimapIcon(ownRenderer, renderer, amount, outline, shadowColor, selected, quantityMode, font, builder, overrides, 2009920332);
        if(null == pixels) {
            return null;
        } else {
            AbstractRenderer sprite;
            if(bypassCache) {
                sprite = ownRenderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1828771225);
            } else {
                sprite = renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1937260468);
            }

            if(!bypassCache) {
                HashKey key = new HashKey();
                key.keyA = renderer.contextId * -1266051239;
                key.keyB = itemId * -1084376231;
                key.keyC = amount * -440239727;
                key.keyD = outline * 607305057;
                key.keyE = shadowColor * 991322373;
                key.keyF = quantityMode * -407253813;
                key.flag = null != builder;
                this.cacheB.set(sprite, key);
            }

            return sprite;
        }
    }

    /**
     * Follows the same steps as loadSprite; a null buffer returns null and nothing is stored.
     */
    AbstractRenderer fetchSprite(AbstractRenderer2 ownRenderer, AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, boolean selected, boolean bypassCache, int quantityMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 overrides, Slots itemDefinitions) {
        if(!bypassCache) {
            AbstractRenderer cached = this.getCachedSprite(renderer, itemId, amount, outline, shadowColor, quantityMode, builder, -110458338);
            if(cached != null) {
                return cached;
            }
        }

        ObjectDefinition2 definition = (ObjectDefinition2)itemDefinitions.lookup(itemId, (byte)49);
        if(amount > 1 && null != definition.stackVariantIds) {
            int variantId = -1;

            for(int index = 0; index < 10; ++index) {
                if(amount >= definition.stackVariantAmounts[index] && 0 != definition.stackVariantAmounts[index]) {
                    variantId = definition.stackVariantIds[index];
                }
            }

            if(-1 != variantId) {
                definition = (ObjectDefinition2)itemDefinitions.lookup(variantId, (byte)45);
            }
        }

        int[] pixels = definition.buildMinimapIcon(ownRenderer, renderer, amount, outline, shadowColor, selected, quantityMode, font, builder, overrides, 1624921937);
        if(null == pixels) {
            return null;
        } else {
            AbstractRenderer sprite;
            if(bypassCache) {
                sprite = ownRenderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1407108803);
            } else {
                sprite = renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1679325699);
            }

            if(!bypassCache) {
                HashKey key = new HashKey();
                key.keyA = renderer.contextId * -1266051239;
                key.keyB = itemId * -1084376231;
                key.keyC = amount * -440239727;
                key.keyD = outline * 607305057;
                key.keyE = shadowColor * 991322373;
                key.keyF = quantityMode * -407253813;
                key.flag = null != builder;
                this.cacheB.set(sprite, key);
            }

            return sprite;
        }
    }

    /**
     * Same build path again; the definition lookups differ only in their constant byte arguments.
     */
    AbstractRenderer createSprite(AbstractRenderer2 ownRenderer, AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, boolean selected, boolean bypassCache, int quantityMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 overrides, Slots itemDefinitions) {
        if(!bypassCache) {
            AbstractRenderer cached = this.getCachedSprite(renderer, itemId, amount, outline, shadowColor, quantityMode, builder, -110458338);
            if(cached != null) {
                return cached;
            }
        }

        ObjectDefinition2 definition = (ObjectDefinition2)itemDefinitions.lookup(itemId, (byte)86);
        if(amount > 1 && null != definition.stackVariantIds) {
            int variantId = -1;

            for(int index = 0; index < 10; ++index) {
                if(amount >= definition.stackVariantAmounts[index] && 0 != definition.stackVariantAmounts[index]) {
                    variantId = definition.stackVariantIds[index];
                }
            }

            if(-1 != variantId) {
                definition = (ObjectDefinition2)itemDefinitions.lookup(variantId, (byte)119);
            }
        }

        int[] pixels = definition.buildMinimapIcon(ownRenderer, renderer, amount, outline, shadowColor, selected, quantityMode, font, builder, overrides, 2003451996);
        if(null == pixels) {
            return null;
        } else {
            AbstractRenderer sprite;
            if(bypassCache) {
                sprite = ownRenderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1877439429);
            } else {
                sprite = renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 2097791109);
            }

            if(!bypassCache) {
                HashKey key = new HashKey();
                key.keyA = renderer.contextId * -1266051239;
                key.keyB = itemId * -1084376231;
                key.keyC = amount * -440239727;
                key.keyD = outline * 607305057;
                key.keyE = shadowColor * 991322373;
                key.keyF = quantityMode * -407253813;
                key.flag = null != builder;
                this.cacheB.set(sprite, key);
            }

            return sprite;
        }
    }

    /**
     * Empties cacheB only.
     */
    void clearSprites() {
        synchronized(this.cacheB) {
            this.cacheB.wipe();
        }
    }

    /**
     * Empties cacheB only, exactly like clearSprites.
     */
    void resetSprites() {
        synchronized(this.cacheB) {
            this.cacheB.wipe();
        }
    }

    /**
     * Ages cacheA and then cacheB against the same cycle value.
     */
    void expireEntries(int cycle) {
        synchronized(this.cacheA) {
            this.cacheA.expireOlderThan(cycle, 2034096394);
        }

        synchronized(this.cacheB) {
            this.cacheB.expire(cycle);
        }
    }

    /**
     * Another copy of the sprite path; as in the others, the surface is made on ownRenderer when
     * bypassing and on renderer otherwise.
     */
    AbstractRenderer resolveSprite(AbstractRenderer2 ownRenderer, AbstractRenderer2 renderer, int itemId, int amount, int outline, int shadowColor, boolean selected, boolean bypassCache, int quantityMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 overrides, Slots itemDefinitions) {
        if(!bypassCache) {
            AbstractRenderer cached = this.getCachedSprite(renderer, itemId, amount, outline, shadowColor, quantityMode, builder, -110458338);
            if(cached != null) {
                return cached;
            }
        }

        ObjectDefinition2 definition = (ObjectDefinition2)itemDefinitions.lookup(itemId, (byte)117);
        if(amount > 1 && null != definition.stackVariantIds) {
            int variantId = -1;

            for(int index = 0; index < 10; ++index) {
                if(amount >= definition.stackVariantAmounts[index] && 0 != definition.stackVariantAmounts[index]) {
                    variantId = definition.stackVariantIds[index];
                }
            }

            if(-1 != variantId) {
                definition = (ObjectDefinition2)itemDefinitions.lookup(variantId, (byte)112);
            }
        }

        int[] pixels = definition.buildMinimapIcon(ownRenderer, renderer, amount, outline, shadowColor, selected, quantityMode, font, builder, overrides, 1593224968);
        if(null == pixels) {
            return null;
        } else {
            AbstractRenderer sprite;
            if(bypassCache) {
                sprite = ownRenderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 2137019731);
            } else {
                sprite = renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1664197258);
            }

            if(!bypassCache) {
                HashKey key = new HashKey();
                key.keyA = renderer.contextId * -1266051239;
                key.keyB = itemId * -1084376231;
                key.keyC = amount * -440239727;
                key.keyD = outline * 607305057;
                key.keyE = shadowColor * 991322373;
                key.keyF = quantityMode * -407253813;
                key.flag = null != builder;
                this.cacheB.set(sprite, key);
            }

            return sprite;
        }
    }

    /**
     * Expires old entries in both caches for the given cycle.
     */
    void expireOld(int cycle) {
        synchronized(this.cacheA) {
            this.cacheA.expireOlderThan(cycle, 1259667240);
        }

        synchronized(this.cacheB) {
            this.cacheB.expire(cycle);
        }
    }

    /**
     * Same two-step aging as expireOld.
     */
    void pruneCaches(int cycle) {
        synchronized(this.cacheA) {
            this.cacheA.expireOlderThan(cycle, -77434626);
        }

        synchronized(this.cacheB) {
            this.cacheB.expire(cycle);
        }
    }

    /**
     * Fully clears both caches, cacheA first.
     */
    void flushCaches() {
        synchronized(this.cacheA) {
            this.cacheA.clear(-1131112300);
        }

        synchronized(this.cacheB) {
            this.cacheB.wipe();
        }
    }

    /**
     * Ages both caches by the cycle, with the same effect as pruneCaches.
     */
    void pruneEntries(int cycle) {
        synchronized(this.cacheA) {
            this.cacheA.expireOlderThan(cycle, 416176079);
        }

        synchronized(this.cacheB) {
            this.cacheB.expire(cycle);
        }
    }

    /**
     * Clears both caches, matching flushCaches.
     */
    void clearAllCaches() {
        synchronized(this.cacheA) {
            this.cacheA.clear(-1159261615);
        }

        synchronized(this.cacheB) {
            this.cacheB.wipe();
        }
    }

    /**
     * Unwrapped form of setCacheEnabled: clears both caches only when the flag actually changes.
     */
    void updateCacheEnabled(boolean enabled) {
        if(this.cacheEnabled != enabled) {
            this.cacheEnabled = enabled;
            this.clearCaches((byte)83);
        }
    }

    /**
     * Stores the scaled frame value and clears cacheA, leaving cacheB intact.
     */
    void setCycle(int value) {
        this.currentFrame = 342286645 * value;
        synchronized(this.cacheA) {
            this.cacheA.clear(-1048938143);
        }
    }

    /**
     * Removes flagged pool entries and clears soft sprite entries.
     */
    void trimAllCaches() {
        synchronized(this.cacheA) {
            this.cacheA.removeFlagged(-1140228700);
        }

        synchronized(this.cacheB) {
            this.cacheB.clearSoft();
        }
    }

    /**
     * Identical to trimAllCaches.
     */
    void compactCaches() {
        synchronized(this.cacheA) {
            this.cacheA.removeFlagged(-1140228700);
        }

        synchronized(this.cacheB) {
            this.cacheB.clearSoft();
        }
    }

    /**
     * Clears both caches fully.
     */
    void resetAllCaches() {
        synchronized(this.cacheA) {
            this.cacheA.clear(-1775521557);
        }

        synchronized(this.cacheB) {
            this.cacheB.wipe();
        }
    }

    /**
     * Wrapped form of setCycle: sets the frame value and clears cacheA, rethrowing failures with a
     * method tag.
     */
    void startCycle(int value, int unused) {
        try {
            this.currentFrame = value * 342286645;
            synchronized(this.cacheA) {
                this.cacheA.clear(-1106867277);
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aau.h(" + ')');
        }
    }

    // Moves the actor one step towards the last waypoint of its path.
    static final void updateMovement(Actor actor, boolean skipCatchUp, int unused) {
        try {
            // The next waypoint is the highest used path index, pathLength minus one, and it is
            // popped by lowering pathLength once reached. So the path is consumed from the end,
            // and the movement profile read here supplies the acceleration used further down.
            MovementProfile profile = actor.getMovementProfile(-1434220171);
            // With no waypoints left, the actor is marked stationary, its direction flags are
            // cleared and stalledSteps is reset before returning.
            if(actor.pathLength * -1085159769 == 0) {
                actor.stalledSteps = 0;
                MovementStatus.speedType = MoveSpeed.STATIONARY.id * -424728483;
                MovementDirection.flags = 0;
                return;
            }

            // A running, non-delayed animation can hold the actor in place. With pending steps it
            // does so when forcedMovePriority is zero; without pending steps it does so when
            // movePriority is zero.
            if(actor.animation.hasSequence((byte)-51) && !actor.animation.isDelayed(335931107)) {
                AnimationSequence sequence = actor.animation.getSequence((byte)105);
                // Each hold branch updates stalledSteps, reports STATIONARY with no direction
                // flags, and returns without moving.
                if(-1629589951 * actor.pendingSteps > 0 && 0 == sequence.forcedMovePriority * -1949831541) {
                    actor.stalledSteps -= 29220181;
                    MovementStatus.speedType = MoveSpeed.STATIONARY.id * -424728483;
                    MovementDirection.flags = 0;
                    return;
                }

                if(-1629589951 * actor.pendingSteps <= 0 && 0 == sequence.movePriority * -166260711) {
                    actor.stalledSteps -= 29220181;
                    MovementStatus.speedType = MoveSpeed.STATIONARY.id * -424728483;
                    MovementDirection.flags = 0;
                    return;
                }
            }

            // Each active effect whose animation reports isDelayed, and whose definition affects
            // movement and has a sequence, applies the same two priority checks through that
            // sequence.
            for(int index = 0; index < actor.effects.length; index++) {
                if(actor.effects[index].effectId * -1780016203 != -1 && actor.effects[index].animation.isDelayed(-17197181)) {
                    EffectDefinition effect = (EffectDefinition)EffectRegistry.effects.lookup(actor.effects[index].effectId * -1780016203, (byte)119);
                    if(effect.affectsMovement && -1 != -926636923 * effect.sequenceId) {
                        AnimationSequence effectSequence = (AnimationSequence)SequenceRegistry.sequences.lookup(-926636923 * effect.sequenceId, (byte)109);
                        if(actor.pendingSteps * -1629589951 > 0 && effectSequence.forcedMovePriority * -1949831541 == 0) {
                            actor.stalledSteps -= 29220181;
                            MovementStatus.speedType = MoveSpeed.STATIONARY.id * -424728483;
                            MovementDirection.flags = 0;
                            return;
                        }

                        if(-1629589951 * actor.pendingSteps <= 0 && effectSequence.movePriority * -166260711 == 0) {
                            actor.stalledSteps -= 29220181;
                            MovementStatus.speedType = MoveSpeed.STATIONARY.id * -424728483;
                            MovementDirection.flags = 0;
                            return;
                        }
                    }
                }
            }

            // Works on a copy of the transform translation; the copy is moved, handed to moveTo,
            // and released on every exit after this point.
            Vector3 position = Vector3.copy(actor.getTransform().translation);
            int currentX = (int)position.posX;
            int currentZ = (int)position.posZ;
            // The target is the waypoint times 512 plus size times 256. For example, waypoint X 3
            // with size 1 gives 3 × 512 + 256 = 1792.
            int targetX = actor.pathX[actor.pathLength * -1085159769 - 1] * 512 + actor.getSize((byte)42) * 256;
            int targetZ = 512 * actor.pathZ[-1085159769 * actor.pathLength - 1] + actor.getSize((byte)65) * 256;
            // Picks one of eight facing values from the signs of the X and Z differences; when
            // both differences are zero, the facing is left unchanged.
            if(currentX < targetX) {
                if(currentZ < targetZ) {
                    actor.faceDirection(10240, 2145681747);
                } else if(currentZ > targetZ) {
                    actor.faceDirection(14336, 2116256421);
                } else {
                    actor.faceDirection(12288, 2096736992);
                }
            } else if(currentX > targetX) {
                if(currentZ < targetZ) {
                    actor.faceDirection(6144, 1991937791);
                } else if(currentZ > targetZ) {
                    actor.faceDirection(2048, 2147345254);
                } else {
                    actor.faceDirection(4096, 1965245602);
                }
            } else if(currentZ < targetZ) {
                actor.faceDirection(8192, 2005754054);
            } else if(currentZ > targetZ) {
                actor.faceDirection(0, 2131115411);
            }

            // The move type is read from the same waypoint index as the target.
            byte moveType = actor.pathMoveTypes[actor.pathLength * -1085159769 - 1];
            // too far away: jump straight to the waypoint
            if(!skipCatchUp && (targetX - currentX > 1024 || targetX - currentX < -1024 || targetZ - currentZ > 1024 || targetZ - currentZ < -1024)) {
                // Snaps to the target, applies targetOrientation, pops the waypoint and reports
                // STATIONARY. This happens when either axis is more than 1024 away and skipCatchUp
                // is false.
                actor.setPosition(targetX, position.posY, targetZ);
                actor.setOrientation(-97523047 * actor.targetOrientation, false, 1105102899);
                actor.pathLength -= -273972969;
                if(actor.pendingSteps * -1629589951 > 0) {
                    actor.pendingSteps -= -1996971583;
                }

                MovementStatus.speedType = MoveSpeed.STATIONARY.id * -424728483;
                MovementDirection.flags = 0;
                position.release();
                return;
            }

            // Base step is 16. It is raised with a longer remaining path, doubled for RUN and
            // halved for CRAWL. For example, with smooth movement and 4 waypoints it becomes 32,
            // and a RUN waypoint makes it 64.
            int speed = 16;
            boolean smoothMovement = true;
            // Only player entities read the option; every other actor uses the smooth branch.
            if(actor instanceof PlayerEntity) {
                smoothMovement = ((PlayerEntity)actor).options.smoothMovement;
            }

            if(smoothMovement) {
                // While still turning towards targetOrientation with no targetIndex and a nonzero
                // turn speed, the base step drops to 8. The path-length checks that follow can
                // still raise it.
                if(0 != -97523047 * actor.targetOrientation - actor.rotation.angle * -1337239629 && -1 == -1226618715 * actor.targetIndex
                        && 0 != actor.turnSpeed * 2144214307) {
                    speed = 8;
                }

                // The smooth branch raises speed at more than 2 and more than 3 waypoints; the
                // other branch does so one waypoint earlier.
                if(!skipCatchUp && actor.pathLength * -1085159769 > 2) {
                    speed = 24;
                }

                if(!skipCatchUp && actor.pathLength * -1085159769 > 3) {
                    speed = 32;
                }
            } else {
                if(!skipCatchUp && actor.pathLength * -1085159769 > 1) {
                    speed = 24;
                }

                if(!skipCatchUp && actor.pathLength * -1085159769 > 2) {
                    speed = 32;
                }
            }

            // A positive stalledSteps with more than one waypoint forces speed 32 and moves the
            // counter back, so speed lost while held can be made up afterwards.
            if(actor.stalledSteps * 778881027 > 0 && actor.pathLength * -1085159769 > 1) {
                speed = 32;
                actor.stalledSteps -= -29220181;
            }

            if(MoveSpeed.RUN.id == moveType) {
                speed <<= 1;
            } else if(moveType == MoveSpeed.CRAWL.id) {
                speed >>= 1;
            }

            // accelerate and brake towards the waypoint
            if(-1 != 941698179 * profile.acceleration) {
                // With an acceleration set, speed is rebuilt from currentSpeed, which is kept 512
                // times finer. The cap is the chosen step shifted left by 9; for example, a step
                // of 24 gives a cap of 12288.
                int maxSpeed = speed << 9;
                // Braking is only considered on the final waypoint; earlier waypoints only
                // accelerate towards the cap.
                if(1 == actor.pathLength * -1085159769) {
                    int speedSquared = actor.currentSpeed * 933053431 * (actor.currentSpeed * 933053431);
                    // Distance is the larger of the absolute X and Z gaps, shifted left by 9 to
                    // match currentSpeed's scale.
                    int distanceX = ((int)position.posX > targetX ? (int)position.posX - targetX : targetX - (int)position.posX) << 9;
                    int distanceZ = ((int)position.posZ > targetZ ? (int)position.posZ - targetZ : targetZ - (int)position.posZ) << 9;
                    int distance = distanceX > distanceZ ? distanceX : distanceZ;
                    // When the squared speed is too high for the remaining distance, the speed is
                    // halved at once.
                    if(speedSquared > profile.acceleration * 1883396358 * distance) {
                        actor.currentSpeed = actor.currentSpeed * 933053431 / 2 * 1404071367;
                    } else if(speedSquared / 2 > distance) {
                        actor.currentSpeed -= -724737835 * profile.acceleration;
                        if(actor.currentSpeed * 933053431 < 0) {
                            actor.currentSpeed = 0;
                        }
                    } else if(933053431 * actor.currentSpeed < maxSpeed) {
                        actor.currentSpeed += -724737835 * profile.acceleration;
                        if(933053431 * actor.currentSpeed > maxSpeed) {
                            actor.currentSpeed = maxSpeed * 1404071367;
                        }
                    }
                } else if(actor.currentSpeed * 933053431 < maxSpeed) {
                    actor.currentSpeed += -724737835 * profile.acceleration;
                    if(933053431 * actor.currentSpeed > maxSpeed) {
                        actor.currentSpeed = maxSpeed * 1404071367;
                    }
                } else if(actor.currentSpeed * 933053431 > 0) {
                    actor.currentSpeed -= -724737835 * profile.acceleration;
                    if(actor.currentSpeed * 933053431 < 0) {
                        actor.currentSpeed = 0;
                    }
                }

                // Converts back to position units; the floor of 1 keeps the actor from stalling
                // when currentSpeed is under 512.
                speed = actor.currentSpeed * 933053431 >> 9;
                if(speed < 1) {
                    speed = 1;
                }
            }

            // Flags are rebuilt each call: 4 for +X, 8 for -X, 1 for +Z and 2 for -Z, combined
            // when both axes move.
            MovementDirection.flags = 0;
            // Already on the target, the actor stays put and is reported STATIONARY; the waypoint
            // is still popped below.
            if(currentX == targetX && targetZ == currentZ) {
                MovementStatus.speedType = -424728483 * MoveSpeed.STATIONARY.id;
            } else {
                // Each axis moves by speed and is clamped at the target so it never overshoots.
                // For example, 1700 moving +32 towards 1710 ends at 1710.
                if(currentX < targetX) {
                    position.posX += (float)speed;
                    MovementDirection.flags = (-650528067 * MovementDirection.flags | 4) * -309555051;
                    if(position.posX > targetX) {
                        position.posX = targetX;
                    }
                } else if(currentX > targetX) {
                    position.posX -= (float)speed;
                    MovementDirection.flags = -309555051 * (-650528067 * MovementDirection.flags | 8);
                    if(position.posX < targetX) {
                        position.posX = targetX;
                    }
                }

                // Z moves independently of X, so a diagonal step covers speed on both axes.
                if(currentZ < targetZ) {
                    position.posZ += (float)speed;
                    MovementDirection.flags = (-650528067 * MovementDirection.flags | 1) * -309555051;
                    if(position.posZ > targetZ) {
                        position.posZ = targetZ;
                    }
                } else if(currentZ > targetZ) {
                    position.posZ -= (float)speed;
                    MovementDirection.flags = (MovementDirection.flags * -650528067 | 2) * -309555051;
                    if(position.posZ < targetZ) {
                        position.posZ = targetZ;
                    }
                }

                // The moved copy is applied to the actor before the speed type is reported.
                actor.moveTo(position);
                // A step of 32 or more is reported as RUN whatever the waypoint's own type;
                // smaller steps report the waypoint's move type.
                if(speed >= 32) {
                    MovementStatus.speedType = MoveSpeed.RUN.id * -424728483;
                } else {
                    MovementStatus.speedType = -424728483 * moveType;
                }
            }

            // Arrival pops the waypoint and consumes one pending step if any remain, so the next
            // call aims at the following waypoint.
            if((int)position.posX == targetX && (int)position.posZ == targetZ) {
                actor.pathLength -= -273972969;
                if(-1629589951 * actor.pendingSteps > 0) {
                    actor.pendingSteps -= -1996971583;
                }
            }

            // Releases the copied vector on the normal exit, matching the release in the catch-up
            // exit.
            position.release();
        } catch (RuntimeException ex) {
            // Runtime failures are rethrown through ModeKind.wrapException with a method tag.
            throw ModeKind.wrapException(ex, "aau.hv(" + ')');
        }
    }
}
