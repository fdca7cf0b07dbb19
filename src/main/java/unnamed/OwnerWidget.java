/*
 * Manages pooled effect instances for a single owner. It loads models into pools and maps, hands
 * out new or reused ChunkedResource instances up to a size limit, sets their level, rate, looping
 * and optional position scorer, and retires them in an update pass. init must succeed first,
 * because nearly every method returns early or yields null until ready is set. A spawn runs
 * spawnEffect, then loadModelEntry and findModel, then spawnFromPool, and attach lists the result
 * in activeEffects. Three pieces of shared state steer playback: currentEffect/currentId for the
 * one selected TYPE_Y effect, pendingSpecial for a preloaded candidate, and targetSet/specialId
 * for a TYPE_F overlay that pauses the selection while it plays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OwnerWidget {

	/**
	 * Effects passed to attach. findActive searches this list, and selectEffect, expireRange and
	 * the region methods fade its entries. Entries leave it only after release in the update pass,
	 * in the selectEffect family or in the releaseGroup family.
	 */
	List activeEffects;
	/**
	 * Pool of 10 built in init. findModel consults it first when reset is true, before falling
	 * back to altModelCache.
	 */
	ObjectPool secondaryCache;
	/**
	 * Stored multiplied by 666487089 and read back multiplied by -2032209967; any new access must
	 * use the same pair. The selectEffect family compares the read value with the requested slot
	 * to choose the SPRITE_H category over MODEL_I.
	 */
	int sceneId;
	/**
	 * Handed to ObjectFactory.create for every model that loadModelEntry or getOrLoadModel has to
	 * create.
	 */
	ObjectPool loaderSource;
	/**
	 * The selected TYPE_Y effect, or null when nothing is selected. It is paused while a TYPE_F
	 * overlay plays and resumed or released when the overlay or selection changes.
	 */
	ChunkedResource currentEffect;
	/**
	 * Set only as the last step of a successful init. Almost every method checks it first, so a
	 * throwing init leaves the widget inert and a later init call can retry.
	 */
	boolean ready;
	/**
	 * Models queued for removal from modelCache or altModelCache. Each update pass removes them
	 * from one of the maps and then clears this list. getDirtyModels, getDirtyAlt and getActiveAlt
	 * all return this same list.
	 */
	List dirtyModels;
	/**
	 * Pool built in init with the caller's modelCacheCapacity and 100, with a CacheListener
	 * attached. findModel checks it first when reset is false.
	 */
	ObjectPool primaryCache;
	static final int SMALL_CAPACITY = 4096;
	/**
	 * Maps slot to CachedModel for models loaded with reset true. Every update pass refreshes each
	 * value, and expired dirty models are removed from here.
	 */
	HashMap altModelCache;
	static final int LARGE_CAPACITY_ALT = 16384;
	/**
	 * Group id of the running TYPE_F overlay. It is stored as groupId * 983091447, read as
	 * specialId * 1496873159, and reset to -983091447 when the overlay ends. It only means
	 * something while targetSet is true.
	 */
	int specialId;
	/**
	 * Listener position. Each update pass copies the active NPC's x and z into it and sets y to 0.
	 * It stays null until an active NPC with a position has been seen, and spawnEffect passes it
	 * to isClear for every positional mode.
	 */
	Bounds origin;
	static final int SMALL_CAPACITY_ALT = 4096;
	/**
	 * True once the MENU_AO packet for the current pendingSpecial has been sent. It is cleared
	 * whenever pendingSpecial is replaced, adopted or retired, so each candidate is announced
	 * once.
	 */
	boolean menuSent;
	static final int MEDIUM_CAPACITY_ALT = 8192;
	/**
	 * Every instance created by spawnFromPool or findFreeModel, whether attached or not. Nothing
	 * in this class removes entries, so the pool only grows, up to maxCount. Instances in STATE_T
	 * are reset and reused before a new one is allocated.
	 */
	List pendingEffects;
	/**
	 * A preloaded TYPE_Y effect for a slot that may be selected next. The selectEffect family
	 * adopts it instead of spawning when its model key equals the requested slot and it is in
	 * STATE_H.
	 */
	ChunkedResource pendingSpecial;
	/**
	 * Maps an Integer group id to an EntityGroup, created on demand by trackGroupRef and
	 * addToGroup. The update pass removes finished effects other than TYPE_Y or TYPE_F from the
	 * first group that holds them.
	 */
	HashMap groups;
	/**
	 * Maps slot to CachedModel for models loaded with reset false. It is refreshed and pruned in
	 * the update pass just like altModelCache.
	 */
	HashMap modelCache;
	static final int LARGE_CAPACITY = 16384;
	/**
	 * Pool size limit, stored as the init argument * 942957053. spawnFromPool and findFreeModel
	 * compare against maxCount * 881034069, so any write must keep the same pair.
	 */
	int maxCount;
	static final int MEDIUM_CAPACITY = 8192;
	/**
	 * Slot id of currentEffect, stored as slot * -1638786207 and read everywhere as currentId *
	 * 1822017697. The constant 1638786207 is written to mark that nothing is selected. Every
	 * comparison uses the read form, so new writes must use the same multiplier.
	 */
	int currentId;
	static final int NONE = 0;
	/**
	 * True while a TYPE_F overlay started by releaseGroupB to releaseGroupE is playing. For that
	 * time currentEffect is paused, and the selectEffect family pauses any newly started selection
	 * at once.
	 */
	boolean targetSet;

	/**
	 * Scorer attached to positional effects spawned in MODE_X; spawnOnEvent uses that mode for
	 * actors other than the active NPC.
	 */
	OverlapScorer flickerHandler;

	/**
	 * Scorer attached to positional effects spawned in MODE_I.
	 */
	OverlapScorer slideHandler;

	/**
	 * Scorer attached to positional effects spawned in MODE_U, which the reset branch of the
	 * selectEffect family uses.
	 */
	OverlapScorer bounceHandler;

	/**
	 * Scorer attached to positional effects spawned in MODE_H.
	 */
	OverlapScorer scaleHandler;

    /**
     * Builds the empty lists and maps and the four scorers, each bound to this widget. Pools, the
     * loader and the registry are left for init, so the object is inert until init succeeds.
     */
    public OwnerWidget() {
        try {
            pendingEffects = new ArrayList();
            activeEffects = new ArrayList();
            modelCache = new HashMap();
            altModelCache = new HashMap();
            dirtyModels = new ArrayList();
            groups = new HashMap();
            pendingSpecial = null;
            menuSent = false;
            flickerHandler = new FlickerEffect(this);
            slideHandler = new SlideEffect(this);
            bounceHandler = new BounceEffect(this);
            scaleHandler = new ProximityScorer(this);
        } catch (RuntimeException exception) {
            // A RuntimeException is rethrown as whatever ErrorReporter.wrap returns, tagged with a
            // fixed label string. The same wrapper recurs in many methods below and changes no
            // state of its own.
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.<init>(").append(')').toString());
        }
    }

    /**
     * Builds the pools, installs the shared loader and registers the default entries, then sets
     * ready. If ready is already true it returns before touching anything, so repeated calls after
     * a success are no-ops.
     */
    public void init(int maxCount, int modelCacheCapacity, int renderCapacity) {
        try {
            if (ready)
                return;

            // Saves the pool limit in scaled form. For example, init(32, ...) lets spawnFromPool
            // grow pendingEffects until it holds 32 instances.
            this.maxCount = 942957053 * maxCount;
            primaryCache = new ObjectPool(modelCacheCapacity, 100);
            // The secondary pool is fixed at 10 entries whatever capacity the caller passes. Only
            // the primary pool receives the CacheListener.
            secondaryCache = new ObjectPool(10);
            primaryCache.setListener(new CacheListener(this), (byte) 87);

            LoaderInfo loaderInfo = new LoaderInfo(LoaderKind.LOADER_I);
            // The loader class is chosen from the kind held by LoaderInfo. A kind other than
            // LOADER_I or LOADER_X throws; the catch wraps it, and ready stays false.
            if (LoaderKind.LOADER_I == loaderInfo.kind) {
                // LoaderHolder.loader is static, so a successful init replaces the loader seen by
                // every instance, not only this one.
                LoaderHolder.loader = new SoundSystem(loaderInfo);
            } else if (loaderInfo.kind == LoaderKind.LOADER_X) {
                LoaderHolder.loader = new ArchiveLoaderB(loaderInfo);
            } else {
                throw new RuntimeException();
            }

            // Registration runs before ready is set, so an exception here also leaves the widget
            // not ready.
            registerEffectDefaults((byte) -49);
            // Starts with no selection, so the first selectEffect call never takes its early
            // return for a matching slot.
            currentId = 1638786207;
            ready = true;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.g(").append(')').toString());
        }
    }

    /**
     * Registers the same entries in the same order as registerEffectDefaults, but without the
     * exception wrapper. There are five sprite entries, each with its own effect object under
     * SPRITE_X: SPRITE_I weighted 0.2, SPRITE_E weighted 0.8, the rest 1.0. Then come ten model
     * entries hung beneath those sprites or beneath MODEL_J. Each parent is registered before any
     * child that names it.
     */
    void registerEffects() {
        FadeEffect fadeEffect = new FadeEffect(this);
        GameUtils utilEffect = new GameUtils(this);
        ContrastSource contrastEffect = new ContrastSource(this);
        GlowEffect glowEffect = new GlowEffect(this);
        GammaSource gammaEffect = new GammaSource(this);

        RegistryUtil.register(SpriteId.SPRITE_I.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                0.2F, fadeEffect, (byte) -11);
        RegistryUtil.register(SpriteId.SPRITE_U.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                1.0F, utilEffect, (byte) 85);
        RegistryUtil.register(SpriteId.SPRITE_H.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                1.0F, contrastEffect, (byte) 60);
        RegistryUtil.register(SpriteId.SPRITE_E.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                0.8F, glowEffect, (byte) 1);
        RegistryUtil.register(SpriteId.SPRITE_G.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                1.0F, gammaEffect, (byte) -56);

        RegistryUtil.register(ModelId.MODEL_I.getId(1750678503), SpriteId.SPRITE_U.getId((byte) -1),
                1.0F, null, (byte) -9);
        RegistryUtil.register(ModelId.MODEL_U.getId(2043771408), SpriteId.SPRITE_G.getId((byte) -1),
                1.0F, null, (byte) -73);
        RegistryUtil.register(ModelId.MODEL_X.getId(1814663591), SpriteId.SPRITE_I.getId((byte) -1),
                1.0F, null, (byte) -43);
        RegistryUtil.register(ModelId.MODEL_H.getId(1785313176), SpriteId.SPRITE_I.getId((byte) -1),
                1.0F, null, (byte) -88);
        RegistryUtil.register(ModelId.MODEL_E.getId(1727079587), SpriteId.SPRITE_I.getId((byte) -1),
                1.0F, null, (byte) -35);
        RegistryUtil.register(ModelId.MODEL_G.getId(1915847423), SpriteId.SPRITE_I.getId((byte) -1),
                1.0F, null, (byte) 4);
        RegistryUtil.register(ModelId.MODEL_S.getId(2105702670), SpriteId.SPRITE_I.getId((byte) -1),
                1.0F, null, (byte) 37);
        RegistryUtil.register(ModelId.MODEL_J.getId(2026143005), SpriteId.SPRITE_E.getId((byte) -1),
                1.0F, null, (byte) 41);
        RegistryUtil.register(ModelId.MODEL_T.getId(2108329783), ModelId.MODEL_J.getId(1803982593),
                1.0F, null, (byte) 2);
        RegistryUtil.register(ModelId.MODEL_Z.getId(1591841916), ModelId.MODEL_J.getId(2105752899),
                1.0F, null, (byte) 26);

        // Sets the MODEL_I entry registered above to 0.75, which getLight then multiplies into its
        // product. If findEntry returned null here the setValue call would throw, so the MODEL_I
        // registration must stay ahead of this line.
        LightNode light = ScriptCommands2.findEntry(ModelId.MODEL_I.getId(2101280124), (byte) -1);
        light.setValue(0.75F, -55856518);
    }

    /**
     * One full update pass. It flushes TrackPlayer, moves origin to the active NPC, refreshes and
     * prunes cached models, announces a ready pendingSpecial, then updates every pooled instance
     * and retires finished ones it owns. Nothing happens until init has succeeded. updateEffectsB,
     * updateEffectsC, updateEffectsD and settleAll run the same steps in the same order.
     */
    public void updateEffects() {
        if (!ready)
            return;

        TrackPlayer.flush(-2027633152);

        // The position is copied only when both the NPC and its position exist. Otherwise origin
        // keeps its previous value, or stays null before the first copy.
        if (PlayerData.activeNpc != null && PlayerData.activeNpc.getPosition() != null) {
            if (null == origin)
                origin = new Bounds();
            origin.x = PlayerData.activeNpc.getPosition().bounds.x;
            // y is always 0, so origin lies in the y = 0 plane. spawnOnEvent builds its effect
            // positions with y 0 as well.
            origin.y = 0.0F;
            origin.z = PlayerData.activeNpc.getPosition().bounds.z;
        }

        // Each model in both maps is refreshed before the dirty list is processed, so a model can
        // be refreshed in the same pass that removes it.
        Iterator modelIt = modelCache.values().iterator();
        CachedModel cachedModel;
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-839484604);
        }

        modelIt = altModelCache.values().iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-1247549446);
        }

        // Each queued model is removed from exactly one map, chosen by isExpired: true removes it
        // from altModelCache, false from modelCache, keyed by getKeyId. Removing a key that is
        // absent does nothing, so duplicates in the list are harmless.
        modelIt = dirtyModels.iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            if (cachedModel.isExpired(1856127528)) {
                altModelCache.remove(cachedModel.getKeyId((short) -25869));
            } else {
                modelCache.remove(cachedModel.getKeyId((short) -15145));
            }
        }
        // Cleared only after the loop, because clearing while iterating would break the iterator.
        dirtyModels.clear();

        Iterator effectIt;
        // A pendingSpecial that has reached STATE_H is announced with a single MENU_AO packet
        // carrying its model key. This needs an open stream and GameUtils.isEnabled to accept the
        // login key read through 2116740773. menuSent stops later passes from sending it again.
        if (pendingSpecial != null && pendingSpecial.getState(2063082285) == EntityState.STATE_H
                && false == menuSent && null != client.connection.stream
                && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -14)) {
            OutgoingPacket menu = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -699825151);
            menu.buffer.writeInt(pendingSpecial.getModel(142598706).getKeyId((short) -15103), 2059999821);
            client.connection.send(menu, -1428215382);
            menuSent = true;
        }

        // The loop walks pendingEffects rather than activeEffects, so every pooled instance is
        // updated, including unattached ones. Removals below only touch activeEffects and groups,
        // so this iterator stays valid.
        effectIt = pendingEffects.iterator();
        while (effectIt.hasNext()) {
            ChunkedResource effect = (ChunkedResource) effectIt.next();
            effect.update(-311530548);
            effect.applyVolume((byte) -90);
            EntityState effectState = effect.getState(394981853);

            // Only instances owned by this widget are retired. Instances owned by another object
            // are still updated and have their volume applied above.
            if (effect.getOwner((byte) 112) == this) {
                // Any state other than STATE_S or STATE_J counts as still live. A live effect with
                // the MODEL_I category that is not in STATE_G is faded over 150 once the MODEL_I
                // light product is at or below 1e-4. For example, chain values 0.75 and 0 give a
                // product of 0, which triggers the fade.
                if (EntityState.STATE_S != effectState && effectState != EntityState.STATE_J) {
                    if (effect.getState(1153475270) != EntityState.STATE_G && effect.getCategory(341835289)
                            == ModelId.MODEL_I.getId(2055960973)
                            && (getLight(ModelId.MODEL_I.getId(1608743350), (byte) -45) > 1.0E-4F)
                            == false) {
                        effect.fadeOut(150, (byte) -3);
                    }
                    continue;
                }

                // A finished effect of any type other than TYPE_Y or TYPE_F is taken out of the
                // first group listing it, released and dropped from activeEffects. TYPE_Y and
                // TYPE_F effects are tracked through the selection and overlay fields instead.
                if (effect.getType(-126674409) != EffectType.TYPE_Y && effect.getType(-1268738325) != EffectType.TYPE_F) {
                    Iterator groupIt = groups.keySet().iterator();
                    while (groupIt.hasNext()) {
                        Integer groupKey = (Integer) groupIt.next();
                        EntityGroup group = (EntityGroup) groups.get(groupKey);
                        if (group.getMembers(970161763).contains(effect)) {
                            group.remove(effect, -2139173037);
                            break;
                        }
                    }

                    effect.release(-1689692092);
                    activeEffects.remove(effect);
                    continue;
                }

                // A finished pendingSpecial empties that slot and clears menuSent, so the next
                // candidate set by setCurrentAlt is announced afresh.
                if (pendingSpecial == effect) {
                    menuSent = false;
                    pendingSpecial = null;
                    effect.release(-979721001);
                    activeEffects.remove(effect);
                    continue;
                }

                int effectId = effect.getModel(-528336230).getKeyId((short) -18608);
                // hasSprite is true when the product of the values along the MODEL_I chain is
                // above 0. With the 0.75 set at registration and no other factor, the product is
                // 0.75.
                boolean hasSprite = getLight(ModelId.MODEL_I.getId(2068370660), (byte) 44) > 0.0F;

                // With no overlay running and hasSprite true, a finished TYPE_Y or TYPE_F effect
                // is always released. If it was the selection, a MENU_BM packet with its id is
                // sent and currentId is reset, while currentEffect is left as it is.
                if (false == targetSet && hasSprite) {
                    if (effectId == currentId * 1822017697) {
                        detachTrack(effectId, (byte) -53);
                        currentId = 1638786207;
                    }

                    effect.release(-51961808);
                    activeEffects.remove(effect);
                    continue;
                }

                // A finished effect whose model key equals the overlay's group id ends the
                // overlay. targetSet is cleared, the effect is released, and one TYPE_Y instance
                // is brought back by the scan below.
                if (1496873159 * specialId == effectId) {
                    specialId = -983091447;
                    targetSet = false;
                    effect.release(-1026859359);
                    activeEffects.remove(effect);

                    Iterator pendingIt = pendingEffects.iterator();
                    while (pendingIt.hasNext()) {
                        ChunkedResource pending = (ChunkedResource) pendingIt.next();
                        if (pending.getType(-1356566999) == EffectType.TYPE_Y) {
                            // && binds tighter than ||, so the currentId match applies only to the
                            // STATE_S test. A TYPE_Y entry in STATE_I, STATE_U or STATE_H
                            // qualifies whatever its model key is.
                            if (pending.getModel(-125722484).getKeyId((short) -22669) == 1822017697 * currentId
                                    && pending.getState(871315375) == EntityState.STATE_S
                                    || pending.getState(1556046453) == EntityState.STATE_I
                                    || pending.getState(437281280) == EntityState.STATE_U
                                    || pending.getState(878684887) == EntityState.STATE_H) {
                                // An entry in STATE_S is resumed; any other qualifying entry is
                                // started instead.
                                if (pending.getState(1287534985) == EntityState.STATE_S) {
                                    pending.resume(1655852842);
                                } else {
                                    pending.start(1263470215);
                                }
                                // The scan stops at the first qualifying entry, so at most one
                                // TYPE_Y effect is restarted per finished overlay.
                                break;
                            }
                        }
                    }
                    continue;
                }

                // Earlier branches already handled hasSprite with no overlay, so reaching this
                // point with hasSprite true means targetSet is true. Every finished effect except
                // the current selection is then released. When hasSprite is false, finished TYPE_Y
                // and TYPE_F effects stay in activeEffects.
                if (hasSprite) {
                    if (false == targetSet || effectId != currentId * 1822017697) {
                        effect.release(-1185574089);
                        activeEffects.remove(effect);
                    }

                    if (!targetSet && 1822017697 * currentId == effectId) {
                        currentId = 1638786207;
                        currentEffect = null;
                    }
                }
            }
        }

    }

    /**
     * Runs the same update pass as updateEffects, with the same branch order. Any change to the
     * retirement rules has to be made in all five copies.
     */
    public void updateEffectsB() {
        if (!ready)
            return;

        TrackPlayer.flush(-1722508222);

        if (PlayerData.activeNpc != null && PlayerData.activeNpc.getPosition() != null) {
            if (null == origin)
                origin = new Bounds();
            origin.x = PlayerData.activeNpc.getPosition().bounds.x;
            origin.y = 0.0F;
            origin.z = PlayerData.activeNpc.getPosition().bounds.z;
        }

        Iterator modelIt = modelCache.values().iterator();
        CachedModel cachedModel;
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-937355472);
        }

        modelIt = altModelCache.values().iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-194596797);
        }

        modelIt = dirtyModels.iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            if (cachedModel.isExpired(669382538)) {
                altModelCache.remove(cachedModel.getKeyId((short) -30867));
            } else {
                modelCache.remove(cachedModel.getKeyId((short) -30651));
            }
        }
        dirtyModels.clear();

        Iterator effectIt;
        // The announcement condition matches updateEffects. The packet is built, filled with the
        // pending model key, sent, and only then does menuSent flip.
        if (pendingSpecial != null && pendingSpecial.getState(2116922070) == EntityState.STATE_H
                && false == menuSent && null != client.connection.stream
                && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -46)) {
            OutgoingPacket menu = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -1324062809);
            menu.buffer.writeInt(pendingSpecial.getModel(952983937).getKeyId((short) -11187), 2130671803);
            client.connection.send(menu, -108509236);
            menuSent = true;
        }

        effectIt = pendingEffects.iterator();
        while (effectIt.hasNext()) {
            ChunkedResource effect = (ChunkedResource) effectIt.next();
            effect.update(51230528);
            effect.applyVolume((byte) -98);
            EntityState effectState = effect.getState(1467390819);

            if (effect.getOwner((byte) 29) == this) {
                if (EntityState.STATE_S != effectState && effectState != EntityState.STATE_J) {
                    if (effect.getState(837641927) != EntityState.STATE_G && effect.getCategory(1574026212)
                            == ModelId.MODEL_I.getId(1919314957)
                            && (getLight(ModelId.MODEL_I.getId(2000525919), (byte) -122) > 1.0E-4F)
                            == false) {
                        effect.fadeOut(150, (byte) -53);
                    }
                    continue;
                }

                // TYPE_Y and TYPE_F instances skip group cleanup because their lifetime is
                // governed by the selection and overlay fields.
                if (effect.getType(511261321) != EffectType.TYPE_Y && effect.getType(-593449377) != EffectType.TYPE_F) {
                    Iterator groupIt = groups.keySet().iterator();
                    while (groupIt.hasNext()) {
                        Integer groupKey = (Integer) groupIt.next();
                        EntityGroup group = (EntityGroup) groups.get(groupKey);
                        if (group.getMembers(970161763).contains(effect)) {
                            group.remove(effect, 337351232);
                            break;
                        }
                    }

                    effect.release(-1819532417);
                    activeEffects.remove(effect);
                    continue;
                }

                if (pendingSpecial == effect) {
                    menuSent = false;
                    pendingSpecial = null;
                    effect.release(-370399625);
                    activeEffects.remove(effect);
                    continue;
                }

                // The model key is the same id that currentId, specialId and the MENU_AO and
                // MENU_BM payloads use, so the comparisons below all match on model keys.
                int effectId = effect.getModel(-1587294106).getKeyId((short) -17470);
                boolean hasSprite = getLight(ModelId.MODEL_I.getId(1707713847), (byte) 71) > 0.0F;

                if (false == targetSet && hasSprite) {
                    if (effectId == currentId * 1822017697) {
                        detachTrack(effectId, (byte) 1);
                        currentId = 1638786207;
                    }

                    effect.release(-513327186);
                    activeEffects.remove(effect);
                    continue;
                }

                // This check comes after the hasSprite branch. With no overlay and hasSprite true,
                // an instance matching the overlay id is released by that branch instead of
                // reaching this one.
                if (1496873159 * specialId == effectId) {
                    specialId = -983091447;
                    targetSet = false;
                    effect.release(-970710079);
                    activeEffects.remove(effect);

                    Iterator pendingIt = pendingEffects.iterator();
                    while (pendingIt.hasNext()) {
                        ChunkedResource pending = (ChunkedResource) pendingIt.next();
                        if (pending.getType(931192584) == EffectType.TYPE_Y) {
                            if (pending.getModel(-2070874014).getKeyId((short) -25820) == 1822017697 * currentId
                                    && pending.getState(631456537) == EntityState.STATE_S
                                    || pending.getState(1096994116) == EntityState.STATE_I
                                    || pending.getState(397401205) == EntityState.STATE_U
                                    || pending.getState(176029944) == EntityState.STATE_H) {
                                if (pending.getState(1581725563) == EntityState.STATE_S) {
                                    pending.resume(-1030535795);
                                } else {
                                    pending.start(1263470215);
                                }
                                break;
                            }
                        }
                    }
                    continue;
                }

                if (hasSprite) {
                    if (false == targetSet || effectId != currentId * 1822017697) {
                        effect.release(-1000246098);
                        activeEffects.remove(effect);
                    }

                    if (!targetSet && 1822017697 * currentId == effectId) {
                        currentId = 1638786207;
                        currentEffect = null;
                    }
                }
            }
        }

    }

    /**
     * Runs the same update pass as updateEffects.
     */
    public void updateEffectsC() {
        if (!ready)
            return;

        TrackPlayer.flush(-2096521418);

        if (PlayerData.activeNpc != null && PlayerData.activeNpc.getPosition() != null) {
            if (null == origin)
                origin = new Bounds();
            origin.x = PlayerData.activeNpc.getPosition().bounds.x;
            origin.y = 0.0F;
            origin.z = PlayerData.activeNpc.getPosition().bounds.z;
        }

        Iterator modelIt = modelCache.values().iterator();
        CachedModel cachedModel;
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-372402812);
        }

        modelIt = altModelCache.values().iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-304086407);
        }

        modelIt = dirtyModels.iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            if (cachedModel.isExpired(1115883099)) {
                altModelCache.remove(cachedModel.getKeyId((short) -25765));
            } else {
                modelCache.remove(cachedModel.getKeyId((short) -31399));
            }
        }
        // Keys are removed and the list is emptied in the same pass, so a model stays queued for
        // at most one pass.
        dirtyModels.clear();

        Iterator effectIt;
        if (pendingSpecial != null && pendingSpecial.getState(734427357) == EntityState.STATE_H
                && false == menuSent && null != client.connection.stream
                && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -115)) {
            OutgoingPacket menu = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -979127036);
            menu.buffer.writeInt(pendingSpecial.getModel(-122577816).getKeyId((short) -10380), 2101003642);
            client.connection.send(menu, 922617842);
            menuSent = true;
        }

        effectIt = pendingEffects.iterator();
        while (effectIt.hasNext()) {
            ChunkedResource effect = (ChunkedResource) effectIt.next();
            effect.update(2130691111);
            effect.applyVolume((byte) -116);
            EntityState effectState = effect.getState(1013610061);

            if (effect.getOwner((byte) 68) == this) {
                if (EntityState.STATE_S != effectState && effectState != EntityState.STATE_J) {
                    if (effect.getState(1270438535) != EntityState.STATE_G && effect.getCategory(102650991)
                            == ModelId.MODEL_I.getId(2118270505)
                            && (getLight(ModelId.MODEL_I.getId(1836219256), (byte) 36) > 1.0E-4F)
                            == false) {
                        effect.fadeOut(150, (byte) -47);
                    }
                    continue;
                }

                if (effect.getType(-1517131648) != EffectType.TYPE_Y && effect.getType(995847768) != EffectType.TYPE_F) {
                    Iterator groupIt = groups.keySet().iterator();
                    while (groupIt.hasNext()) {
                        Integer groupKey = (Integer) groupIt.next();
                        EntityGroup group = (EntityGroup) groups.get(groupKey);
                        if (group.getMembers(970161763).contains(effect)) {
                            group.remove(effect, -84132558);
                            break;
                        }
                    }

                    effect.release(-1103877492);
                    activeEffects.remove(effect);
                    continue;
                }

                if (pendingSpecial == effect) {
                    menuSent = false;
                    pendingSpecial = null;
                    effect.release(-153928097);
                    activeEffects.remove(effect);
                    continue;
                }

                int effectId = effect.getModel(844759497).getKeyId((short) -10559);
                boolean hasSprite = getLight(ModelId.MODEL_I.getId(1982346696), (byte) -28) > 0.0F;

                if (false == targetSet && hasSprite) {
                    if (effectId == currentId * 1822017697) {
                        detachTrack(effectId, (byte) -63);
                        currentId = 1638786207;
                    }

                    effect.release(-1950622776);
                    activeEffects.remove(effect);
                    continue;
                }

                if (1496873159 * specialId == effectId) {
                    specialId = -983091447;
                    targetSet = false;
                    effect.release(-1922117734);
                    activeEffects.remove(effect);

                    Iterator pendingIt = pendingEffects.iterator();
                    while (pendingIt.hasNext()) {
                        ChunkedResource pending = (ChunkedResource) pendingIt.next();
                        if (pending.getType(-776774970) == EffectType.TYPE_Y) {
                            if (pending.getModel(-1059553067).getKeyId((short) -25526) == 1822017697 * currentId
                                    && pending.getState(1097236676) == EntityState.STATE_S
                                    || pending.getState(581710290) == EntityState.STATE_I
                                    || pending.getState(841945964) == EntityState.STATE_U
                                    || pending.getState(1321296427) == EntityState.STATE_H) {
                                if (pending.getState(546008827) == EntityState.STATE_S) {
                                    pending.resume(1122415676);
                                } else {
                                    pending.start(1263470215);
                                }
                                break;
                            }
                        }
                    }
                    continue;
                }

                if (hasSprite) {
                    if (false == targetSet || effectId != currentId * 1822017697) {
                        effect.release(-1862625511);
                        activeEffects.remove(effect);
                    }

                    if (!targetSet && 1822017697 * currentId == effectId) {
                        currentId = 1638786207;
                        currentEffect = null;
                    }
                }
            }
        }

    }

    /**
     * Runs the same update pass as updateEffects, with the whole body inside the
     * ErrorReporter.wrap handler.
     */
    public void updateEffectsD(int mode) {
        try {
            if (!ready)
                return;

            TrackPlayer.flush(-1714465670);

            if (PlayerData.activeNpc != null && PlayerData.activeNpc.getPosition() != null) {
                if (null == origin)
                    origin = new Bounds();
                origin.x = PlayerData.activeNpc.getPosition().bounds.x;
                origin.y = 0.0F;
                origin.z = PlayerData.activeNpc.getPosition().bounds.z;
            }

            Iterator modelIt = modelCache.values().iterator();
            CachedModel cachedModel;
            while (modelIt.hasNext()) {
                cachedModel = (CachedModel) modelIt.next();
                cachedModel.refresh(-1265934701);
            }

            modelIt = altModelCache.values().iterator();
            while (modelIt.hasNext()) {
                cachedModel = (CachedModel) modelIt.next();
                cachedModel.refresh(-2079529250);
            }

            modelIt = dirtyModels.iterator();
            while (modelIt.hasNext()) {
                cachedModel = (CachedModel) modelIt.next();
                if (cachedModel.isExpired(1635235631)) {
                    altModelCache.remove(cachedModel.getKeyId((short) -23767));
                } else {
                    modelCache.remove(cachedModel.getKeyId((short) -11416));
                }
            }
            // As in updateEffects, the dirty list is emptied only after its iterator has finished.
            dirtyModels.clear();

            Iterator effectIt;
            if (pendingSpecial != null && pendingSpecial.getState(747445984) == EntityState.STATE_H
                    && false == menuSent && null != client.connection.stream
                    && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -42)) {
                OutgoingPacket menu = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -1794189158);
                menu.buffer.writeInt(pendingSpecial.getModel(-856333894).getKeyId((short) -27297), 2136457811);
                client.connection.send(menu, -71303894);
                menuSent = true;
            }

            effectIt = pendingEffects.iterator();
            while (effectIt.hasNext()) {
                ChunkedResource effect = (ChunkedResource) effectIt.next();
                effect.update(1685723614);
                effect.applyVolume((byte) -97);
                EntityState effectState = effect.getState(2077444638);

                if (effect.getOwner((byte) 69) == this) {
                    if (EntityState.STATE_S != effectState && effectState != EntityState.STATE_J) {
                        if (effect.getState(1123129774) != EntityState.STATE_G && effect.getCategory(397356548)
                                == ModelId.MODEL_I.getId(1705857265)
                                && (getLight(ModelId.MODEL_I.getId(1615040410), (byte) -54) > 1.0E-4F)
                                == false) {
                            effect.fadeOut(150, (byte) -125);
                        }
                        continue;
                    }

                    if (effect.getType(-1825981999) != EffectType.TYPE_Y && effect.getType(-512354657) != EffectType.TYPE_F) {
                        Iterator groupIt = groups.keySet().iterator();
                        while (groupIt.hasNext()) {
                            Integer groupKey = (Integer) groupIt.next();
                            EntityGroup group = (EntityGroup) groups.get(groupKey);
                            if (group.getMembers(970161763).contains(effect)) {
                                group.remove(effect, 1569462679);
                                break;
                            }
                        }

                        effect.release(-1300872717);
                        activeEffects.remove(effect);
                        continue;
                    }

                    if (pendingSpecial == effect) {
                        menuSent = false;
                        pendingSpecial = null;
                        effect.release(-403100696);
                        activeEffects.remove(effect);
                        continue;
                    }

                    int effectId = effect.getModel(-646879939).getKeyId((short) -6320);
                    boolean hasSprite = getLight(ModelId.MODEL_I.getId(1701807970), (byte) -61) > 0.0F;

                    if (false == targetSet && hasSprite) {
                        if (effectId == currentId * 1822017697) {
                            detachTrack(effectId, (byte) 12);
                            currentId = 1638786207;
                        }

                        effect.release(-1776785049);
                        activeEffects.remove(effect);
                        continue;
                    }

                    if (1496873159 * specialId == effectId) {
                        specialId = -983091447;
                        targetSet = false;
                        effect.release(-139809062);
                        activeEffects.remove(effect);

                        Iterator pendingIt = pendingEffects.iterator();
                        while (pendingIt.hasNext()) {
                            ChunkedResource pending = (ChunkedResource) pendingIt.next();
                            if (pending.getType(1304513151) == EffectType.TYPE_Y) {
                                if (pending.getModel(1751006403).getKeyId((short) -23868) == 1822017697 * currentId
                                        && pending.getState(1705949536) == EntityState.STATE_S
                                        || pending.getState(1763356294) == EntityState.STATE_I
                                        || pending.getState(983376795) == EntityState.STATE_U
                                        || pending.getState(415161358) == EntityState.STATE_H) {
                                    if (pending.getState(1597849658) == EntityState.STATE_S) {
                                        pending.resume(1299080608);
                                    } else {
                                        pending.start(1263470215);
                                    }
                                    break;
                                }
                            }
                        }
                        continue;
                    }

                    if (hasSprite) {
                        if (false == targetSet || effectId != currentId * 1822017697) {
                            effect.release(-306588121);
                            activeEffects.remove(effect);
                        }

                        if (!targetSet && 1822017697 * currentId == effectId) {
                            currentId = 1638786207;
                            currentEffect = null;
                        }
                    }
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.s(").append(')').toString());
        }
    }

    /**
     * Delegates entirely to AdState.clear and touches no field of this widget.
     */
    public void clearAll() {
        AdState.clear((byte) 99);
    }

    /**
     * Spawns a non-immediate effect through spawnEffect, then starts it. It starts at once when
     * direction is 0 and through startDelayed(direction, false) otherwise; for example, direction
     * 30 gives startDelayed(30, false). Only a successful spawn is attached. A null result, from
     * not being ready, a rejected position or a full pool, is dropped without notice.
     */
    public void spawnSimple(EffectType type, int spriteId, int count, int slot,
                            int modelId, EffectMode mode, float rotation, float radius, Bounds location,
                            int backgroundSpriteId, int extra, int direction, byte rotationTarget) {
        try {
            if (!ready)
                return;

            ChunkedResource effect = spawnEffect(type, this, spriteId, count, slot, modelId, mode,
                    rotation, radius, location, backgroundSpriteId, extra, false, (byte) 126);
            if (null != effect) {
                if (0 == direction)
                    effect.start(1263470215);
                else
                    effect.startDelayed(direction, false, 1904078741);
                // Attached after starting, so the instance is owned by this widget and visible to
                // the update pass's retirement rules from the next pass.
                attach(effect, -1486864780);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.d(").append(')').toString());
        }
    }

    /**
     * Same steps as spawnSimple without the exception wrapper: spawn, start or delayed start by
     * direction, then attach.
     */
    public void spawnEffectB(EffectType type, int spriteId, int count, int slot,
                             int modelId, EffectMode mode, float rotation, float radius, Bounds location,
                             int backgroundSpriteId, int extra, int direction) {
        if (!ready)
            return;

        ChunkedResource effect = spawnEffect(type, this, spriteId, count, slot, modelId, mode,
                rotation, radius, location, backgroundSpriteId, extra, false, (byte) 108);
        if (null != effect) {
            if (0 == direction)
                effect.start(1263470215);
            else
                effect.startDelayed(direction, false, 1738251264);
            attach(effect, -90407296);
        }
    }

    /**
     * Same steps as spawnSimple without the exception wrapper.
     */
    public void spawnEffectC(EffectType type, int spriteId, int count, int slot,
                             int modelId, EffectMode mode, float rotation, float radius, Bounds location,
                             int backgroundSpriteId, int extra, int direction) {
        if (!ready)
            return;

        ChunkedResource effect = spawnEffect(type, this, spriteId, count, slot, modelId, mode,
                rotation, radius, location, backgroundSpriteId, extra, false, (byte) 118);
        if (null != effect) {
            if (0 == direction)
                effect.start(1263470215);
            else
                effect.startDelayed(direction, false, 1761754060);
            attach(effect, -1106553426);
        }
    }

    /**
     * Same steps as spawnSimple without the exception wrapper.
     */
    public void spawnEffectE(EffectType type, int spriteId, int count, int slot,
                             int modelId, EffectMode mode, float rotation, float radius, Bounds location,
                             int backgroundSpriteId, int extra, int direction) {
        if (!ready)
            return;

        ChunkedResource effect = spawnEffect(type, this, spriteId, count, slot, modelId, mode,
                rotation, radius, location, backgroundSpriteId, extra, false, (byte) 89);
        if (null != effect) {
            if (0 == direction)
                effect.start(1263470215);
            else
                effect.startDelayed(direction, false, 589937741);
            attach(effect, 1620534928);
        }
    }

    /**
     * Same steps as spawnSimple without the exception wrapper.
     */
    public void spawnEffectF(EffectType type, int spriteId, int count, int slot,
                             int modelId, EffectMode mode, float rotation, float radius, Bounds location,
                             int backgroundSpriteId, int extra, int direction) {
        if (!ready)
            return;

        ChunkedResource effect = spawnEffect(type, this, spriteId, count, slot, modelId, mode,
                rotation, radius, location, backgroundSpriteId, extra, false, (byte) 95);
        if (null != effect) {
            if (0 == direction)
                effect.start(1263470215);
            else
                effect.startDelayed(direction, false, 1936500629);
            attach(effect, 1941789075);
        }
    }

    /**
     * Same steps as spawnSimple without the exception wrapper.
     */
    public void spawnEffectG(EffectType type, int spriteId, int count, int slot,
                             int modelId, EffectMode mode, float rotation, float radius, Bounds location,
                             int backgroundSpriteId, int extra, int direction) {
        if (!ready)
            return;

        ChunkedResource effect = spawnEffect(type, this, spriteId, count, slot, modelId, mode,
                rotation, radius, location, backgroundSpriteId, extra, false, (byte) 90);
        if (null != effect) {
            if (0 == direction)
                effect.start(1263470215);
            else
                effect.startDelayed(direction, false, 651701028);
            attach(effect, -896680338);
        }
    }

    /**
     * Stores slot as sceneId in scaled form. For example, setSlot(5, x) makes getSceneId return 5
     * and makes the selectEffect family pick the SPRITE_H category for slot 5.
     */
    public void setSlot(int slot, byte slotType) {
        try {
            sceneId = slot * 666487089;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ai(").append(')').toString());
        }
    }

    /**
     * Sets this widget as owner and appends the effect to activeEffects. There is no duplicate
     * check, so attaching one instance twice lists it twice, and a single List.remove drops only
     * the first copy.
     */
    public void attach(ChunkedResource effect, int slotType) {
        try {
            effect.setOwner(this, (byte) 33);
            activeEffects.add(effect);
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.o(").append(')').toString());
        }
    }

    /**
     * Same as attach, without the exception wrapper.
     */
    public void attachB(ChunkedResource effect) {
        effect.setOwner(this, (byte) 13);
        activeEffects.add(effect);
    }

    /**
     * Stores the scene id in scaled form, exactly like setSlot.
     */
    public void setSceneB(int sceneId) {
        this.sceneId = sceneId * 666487089;
    }

    /**
     * Stores the scene id in scaled form, exactly like setSlot.
     */
    public void setSceneC(int sceneId) {
        this.sceneId = sceneId * 666487089;
    }

    /**
     * Stores the scene id in scaled form, exactly like setSlot.
     */
    public void setSceneD(int sceneId) {
        this.sceneId = sceneId * 666487089;
    }

    /**
     * Stores the scene id in scaled form, exactly like setSlot.
     */
    public void setSceneE(int sceneId) {
        this.sceneId = sceneId * 666487089;
    }

    /**
     * Returns sceneId through its read multiplier, giving the plain id last set by setSlot or
     * setScene*.
     */
    public int getSceneIdB() {
        return -2032209967 * sceneId;
    }

    /**
     * Returns sceneId through its read multiplier, like getSceneIdB.
     */
    public int getSceneIdD() {
        return -2032209967 * sceneId;
    }

    /**
     * Returns sceneId through its read multiplier, inside the exception wrapper.
     */
    public int getSceneId(int selector) {
        try {
            return -2032209967 * sceneId;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.av(").append(')').toString());
        }
    }

    /**
     * Returns the current selection id through currentId's read multiplier, not sceneId, so it
     * matches getCurrentId.
     */
    public int getSceneIdC(byte slotType) {
        try {
            return 1822017697 * currentId;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ae(").append(')').toString());
        }
    }

    /**
     * Returns the selected slot id. After expireRange or a failed selection it returns the value
     * left by the reset constant, not a real slot.
     */
    public int getCurrentId() {
        return 1822017697 * currentId;
    }

    /**
     * Same value as getCurrentId.
     */
    public int getCurrentIdB() {
        return 1822017697 * currentId;
    }

    /**
     * Plays one non-positional TYPE_T effect described by opts.entries[index]. Nothing happens if
     * opts, its entries or that row is null, or if index is past the end. Bits 8 and up of the
     * first value give the sprite id and bits 5 to 7 give the loop count. For example, packed 1000
     * gives sprite 3 and count 7.
     */
    public void rotateEffectsSlice(LoadOptions opts, int index, byte mode) {
        try {
            if (opts != null && null != opts.entries && index < opts.entries.length && opts.entries[index] != null) {
                int packed = opts.entries[index][0];
                int spriteId = packed >> 8;
                int slot = packed >> 5 & 7;
                if (opts.entries[index].length > 1) {
                    // With more than one value in the row, a random index is drawn. Index 0 keeps
                    // the sprite unpacked above, while any other index uses that raw value as the
                    // sprite id. For a row of length 3 each index is drawn with equal chance.
                    int rnd = (int) (Math.random() * (double) opts.entries[index].length);
                    if (rnd > 0)
                        spriteId = opts.entries[index][rnd];
                }
                // Rate defaults to 256, about 1.004 after spawnEffect divides by 255. When both
                // range arrays exist it is drawn from rangeMin up to below rangeMax; for example,
                // min 200 and max 300 give 200 to 299.
                int alpha = 256;
                if (null != opts.rangeMin && null != opts.rangeMax)
                    alpha = (int) ((double) opts.rangeMin[index] + Math.random() * (double) (opts.rangeMax[index] - opts.rangeMin[index]));
                // Level defaults to 255, full, unless opts.alphas supplies one for this index.
                int distance = null == opts.alphas ? 255 : opts.alphas[index];
                // spawnEffect takes the fourth argument as the level and the eleventh as the rate,
                // so distance sets the volume and alpha the rate, with the packed count as the
                // loop count.
                spawnSimple(EffectType.TYPE_T, spriteId, slot, distance, ModelId.MODEL_E.getId(2048120892), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, alpha, 0, (byte) 95);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.az(").append(')').toString());
        }
    }

    /**
     * Prepares a new candidate for a slot other than the current selection. Any previous
     * pendingSpecial is faded out at once and attached, so the update pass can release it when it
     * finishes. A fresh TYPE_Y effect is spawned with direction as its level, preloaded and kept
     * as pendingSpecial. menuSent is cleared so the new candidate is announced when it reaches
     * STATE_H. A spawn failure leaves pendingSpecial null.
     */
    public void setCurrentAlt(int slotId, int direction, int count) {
        try {
            if (slotId != 1822017697 * currentId) {
                if (null != pendingSpecial) {
                    pendingSpecial.fadeOut(0, (byte) -88);
                    attach(pendingSpecial, 1471262484);
                    pendingSpecial = null;
                }

                // Spawned with addImmediately true, non-positional, with loop count 0 and rate
                // 1.0. It is not started; the selectEffect family starts it when it adopts the
                // candidate.
                ChunkedResource effect = spawnEffect(EffectType.TYPE_Y, this, slotId, 0, direction, ModelId.MODEL_I.getId(1944785402), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 78);
                if (null != effect) {
                    effect.preload((byte) 33);
                    pendingSpecial = effect;
                }

                menuSent = false;
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ao(").append(')').toString());
        }
    }

    /**
     * Same as setCurrentAlt without the exception wrapper or the unused third argument.
     */
    public void setCurrentAltB(int slotId, int direction) {
        if (slotId != 1822017697 * currentId) {
            if (null != pendingSpecial) {
                pendingSpecial.fadeOut(0, (byte) -64);
                attach(pendingSpecial, 1085161412);
                pendingSpecial = null;
            }

            ChunkedResource effect = spawnEffect(EffectType.TYPE_Y, this, slotId, 0, direction, ModelId.MODEL_I.getId(2028252210), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 40);
            if (null != effect) {
                effect.preload((byte) 66);
                pendingSpecial = effect;
            }

            menuSent = false;
        }
    }

    /**
     * Same as setCurrentAlt without the exception wrapper.
     */
    public void setCurrentAltC(int slotId, int direction) {
        if (slotId != 1822017697 * currentId) {
            if (null != pendingSpecial) {
                pendingSpecial.fadeOut(0, (byte) -61);
                attach(pendingSpecial, -1406280313);
                pendingSpecial = null;
            }

            ChunkedResource effect = spawnEffect(EffectType.TYPE_Y, this, slotId, 0, direction, ModelId.MODEL_I.getId(1927339956), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 29);
            if (null != effect) {
                effect.preload((byte) 43);
                pendingSpecial = effect;
            }

            menuSent = false;
        }
    }

    /**
     * Selects slot at level worldX through selectEffectAlt, with reset false, so the effect is
     * non-positional.
     */
    public void selectEffectC(int slot, int worldX) {
        selectEffectAlt(slot, worldX, false, 0, 0, 0, 0, 0, -561028987);
    }

    /**
     * Same delegation as selectEffectC, inside the exception wrapper; mode is not passed on.
     */
    public void addOrReplace(int slot, int worldX, short mode) {
        try {
            selectEffectAlt(slot, worldX, false, 0, 0, 0, 0, 0, -561028987);
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ad(").append(')').toString());
        }
    }

    /**
     * Switches the single TYPE_Y selection to slot. It keeps a playing instance of that slot,
     * adopts a matching ready pendingSpecial, or spawns a new one. When other TYPE_Y effects were
     * fading out, the new one starts at level 0 and ramps to worldX over 2000. The result is
     * announced with MENU_AO. Nothing happens if the widget is not ready or the slot is already
     * selected.
     */
    public void selectEffect(int slot, int worldX, boolean reset, int worldY, int radius,
                             int type, int count, int direction) {
        if (!ready)
            return;

        if (slot == currentId * 1822017697)
            return;

        // While an overlay plays, the paused selection is resumed and then released, so it is
        // dropped rather than left paused. targetSet itself is not changed.
        if (targetSet && null != currentEffect && slot != 1822017697 * currentId) {
            currentEffect.resume(1189188115);
            currentEffect.release(-555078518);
            activeEffects.remove(currentEffect);
        }

        // findActive returns the first TYPE_Y instance in STATE_E. If its model key is the
        // requested slot, it becomes the selection with no fade and no packet.
        ChunkedResource findEffect = findActive((byte) 0);
        if (null != findEffect && findEffect.getModel(-197026562).getKeyId((short) -17015) == slot) {
            currentEffect = findEffect;
            currentId = findEffect.getModel(1008385440).getKeyId((short) -16796) * -1638786207;
        } else {
            boolean spawned = false;
            Iterator iterator;
            ChunkedResource effect;

            // Older TYPE_Y effects are faded over 2000 only when the stored selection reads as a
            // non-negative id. spawned records that at least one fade began, which later forces a
            // start from level 0 followed by a fade-in.
            if (1822017697 * currentId >= 0) {
                iterator = activeEffects.iterator();
                while (iterator.hasNext()) {
                    effect = (ChunkedResource) iterator.next();
                    if (effect.getType(116372353) == EffectType.TYPE_Y) {
                        effect.fadeOut(2000, (byte) -93);
                        spawned = true;
                    }
                }
            }

            // The selection is cleared before anything new is attached. If no effect can be
            // produced below, the widget ends with nothing selected while the old effects fade
            // out.
            currentEffect = null;
            currentId = 1638786207;
            effect = null;

            // A pendingSpecial is taken over only if it has a model, its key equals slot, and it
            // is in STATE_H. Taking it clears pendingSpecial and menuSent.
            if (pendingSpecial != null && pendingSpecial.getModel(730618342) != null
                    && pendingSpecial.getModel(2051706313).getKeyId((short) -597) == slot
                    && pendingSpecial.getState(1426162518) == EntityState.STATE_H) {
                effect = pendingSpecial;
                pendingSpecial = null;
                menuSent = false;
            }

            if (null == effect) {
                if (reset) {
                    // The reset branch spawns a positional MODE_U effect with the bounce scorer at
                    // (radius, 0, type). Here count becomes the falloff and direction the radius
                    // given to setRadius and isClear, so the effect can be rejected if it lies too
                    // far from origin.
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(2072698222), EffectMode.MODE_U, count, direction, new Bounds(radius, 0.0F, type), worldY, 255, true, (byte) 78);
                } else {
                    // The plain branch spawns non-positional. In both branches the level is 0 when
                    // spawned is true, else worldX, the loop count is 0, and the category is
                    // SPRITE_H when slot equals the read sceneId, MODEL_I otherwise.
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1735271438), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 40);
                }
            }

            if (null != effect) {
                if (spawned) {
                    // Ramps from the spawn level to worldX / 255 over 2000. For example, worldX
                    // 200 targets about 0.78. An adopted pendingSpecial also receives this ramp
                    // from whatever level it had.
                    effect.fadeTo(worldX / 255.0F, 2000, -1774552378);
                }

                effect.start(1263470215);
                attach(effect, -783510179);
                currentEffect = effect;
                // Stored in scaled form, so getCurrentId now returns slot.
                currentId = slot * -1638786207;

                if (targetSet) {
                    // A running overlay keeps priority: the new selection starts and is paused at
                    // once. The update pass resumes or restarts a TYPE_Y instance when the overlay
                    // finishes.
                    currentEffect.pause(-785442923);
                }

                // The MENU_AO packet carries the new slot id, under the same stream and isEnabled
                // conditions as the update pass's announcement.
                if (client.connection.stream != null && GameUtils.isEnabled(client.loginKey * 2116740773, (byte) -80)) {
                    OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -1971739008);
                    menuAction.buffer.writeInt(currentId * 1822017697, 2068562264);
                    client.connection.send(menuAction, 463924562);
                }
            }
        }
    }

    /**
     * Same selection steps as selectEffect, without the exception wrapper.
     */
    public void selectEffectB(int slot, int worldX, boolean reset, int worldY, int radius,
                              int type, int count, int direction) {
        if (!ready)
            return;

        if (slot == currentId * 1822017697)
            return;

        if (targetSet && null != currentEffect && slot != 1822017697 * currentId) {
            currentEffect.resume(1290672798);
            currentEffect.release(-703863563);
            activeEffects.remove(currentEffect);
        }

        ChunkedResource findEffect = findActive((byte) 0);
        if (null != findEffect && findEffect.getModel(1529365998).getKeyId((short) -24235) == slot) {
            currentEffect = findEffect;
            currentId = findEffect.getModel(-2009141662).getKeyId((short) -12859) * -1638786207;
        } else {
            boolean spawned = false;
            Iterator iterator;
            ChunkedResource effect;

            // As in selectEffect, every TYPE_Y effect in activeEffects is faded, including ones
            // already fading; spawned only records that at least one was found.
            if (1822017697 * currentId >= 0) {
                iterator = activeEffects.iterator();
                while (iterator.hasNext()) {
                    effect = (ChunkedResource) iterator.next();
                    if (effect.getType(-2103554759) == EffectType.TYPE_Y) {
                        effect.fadeOut(2000, (byte) -66);
                        spawned = true;
                    }
                }
            }

            currentEffect = null;
            currentId = 1638786207;
            effect = null;

            if (pendingSpecial != null && pendingSpecial.getModel(-1042629756) != null
                    && pendingSpecial.getModel(-677326616).getKeyId((short) -20563) == slot
                    && pendingSpecial.getState(284458904) == EntityState.STATE_H) {
                effect = pendingSpecial;
                pendingSpecial = null;
                menuSent = false;
            }

            if (null == effect) {
                if (reset) {
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1572729421), EffectMode.MODE_U, count, direction, new Bounds(radius, 0.0F, type), worldY, 255, true, (byte) 55);
                } else {
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1685275321), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 94);
                }
            }

            if (null != effect) {
                if (spawned) {
                    effect.fadeTo(worldX / 255.0F, 2000, 2030101581);
                }

                effect.start(1263470215);
                attach(effect, -86980522);
                currentEffect = effect;
                currentId = slot * -1638786207;

                if (targetSet) {
                    currentEffect.pause(-1045047066);
                }

                if (client.connection.stream != null && GameUtils.isEnabled(client.loginKey * 2116740773, (byte) -95)) {
                    OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -779817632);
                    menuAction.buffer.writeInt(currentId * 1822017697, 2108635137);
                    client.connection.send(menuAction, 709490708);
                }
            }
        }
    }

    /**
     * Same selection steps as selectEffect.
     */
    public void selectEffectE(int slot, int worldX, boolean reset, int worldY, int radius,
                              int type, int count, int direction) {
        if (!ready)
            return;

        if (slot == currentId * 1822017697)
            return;

        if (targetSet && null != currentEffect && slot != 1822017697 * currentId) {
            currentEffect.resume(-1181953871);
            currentEffect.release(-915288357);
            activeEffects.remove(currentEffect);
        }

        ChunkedResource findEffect = findActive((byte) 0);
        if (null != findEffect && findEffect.getModel(522804725).getKeyId((short) -32719) == slot) {
            currentEffect = findEffect;
            currentId = findEffect.getModel(-1648323881).getKeyId((short) -1513) * -1638786207;
        } else {
            boolean spawned = false;
            Iterator iterator;
            ChunkedResource effect;

            if (1822017697 * currentId >= 0) {
                iterator = activeEffects.iterator();
                while (iterator.hasNext()) {
                    effect = (ChunkedResource) iterator.next();
                    if (effect.getType(1318732203) == EffectType.TYPE_Y) {
                        effect.fadeOut(2000, (byte) -67);
                        spawned = true;
                    }
                }
            }

            currentEffect = null;
            currentId = 1638786207;
            effect = null;

            if (pendingSpecial != null && pendingSpecial.getModel(2009900489) != null
                    && pendingSpecial.getModel(-1828007221).getKeyId((short) -26866) == slot
                    && pendingSpecial.getState(484244847) == EntityState.STATE_H) {
                effect = pendingSpecial;
                pendingSpecial = null;
                menuSent = false;
            }

            if (null == effect) {
                if (reset) {
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1938141698), EffectMode.MODE_U, count, direction, new Bounds(radius, 0.0F, type), worldY, 255, true, (byte) 63);
                } else {
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(2085322716), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 95);
                }
            }

            if (null != effect) {
                if (spawned) {
                    effect.fadeTo(worldX / 255.0F, 2000, 755249158);
                }

                effect.start(1263470215);
                attach(effect, -920069426);
                currentEffect = effect;
                currentId = slot * -1638786207;

                if (targetSet) {
                    currentEffect.pause(24346835);
                }

                if (client.connection.stream != null && GameUtils.isEnabled(client.loginKey * 2116740773, (byte) -93)) {
                    OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -603977791);
                    menuAction.buffer.writeInt(currentId * 1822017697, 2080643929);
                    client.connection.send(menuAction, 635375553);
                }
            }
        }
    }

    /**
     * Same selection steps as selectEffect.
     */
    public void selectEffectF(int slot, int worldX, boolean reset, int worldY, int radius,
                              int type, int count, int direction) {
        if (!ready)
            return;

        if (slot == currentId * 1822017697)
            return;

        if (targetSet && null != currentEffect && slot != 1822017697 * currentId) {
            currentEffect.resume(-1983466163);
            currentEffect.release(-822614199);
            activeEffects.remove(currentEffect);
        }

        ChunkedResource findEffect = findActive((byte) 0);
        if (null != findEffect && findEffect.getModel(292902633).getKeyId((short) -24570) == slot) {
            currentEffect = findEffect;
            currentId = findEffect.getModel(-699748448).getKeyId((short) -32072) * -1638786207;
        } else {
            boolean spawned = false;
            Iterator iterator;
            ChunkedResource effect;

            if (1822017697 * currentId >= 0) {
                iterator = activeEffects.iterator();
                while (iterator.hasNext()) {
                    effect = (ChunkedResource) iterator.next();
                    if (effect.getType(-558490389) == EffectType.TYPE_Y) {
                        effect.fadeOut(2000, (byte) -91);
                        spawned = true;
                    }
                }
            }

            currentEffect = null;
            currentId = 1638786207;
            effect = null;

            if (pendingSpecial != null && pendingSpecial.getModel(1408399204) != null
                    && pendingSpecial.getModel(-127608143).getKeyId((short) -19132) == slot
                    && pendingSpecial.getState(285731008) == EntityState.STATE_H) {
                effect = pendingSpecial;
                pendingSpecial = null;
                menuSent = false;
            }

            if (null == effect) {
                if (reset) {
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1955920139), EffectMode.MODE_U, count, direction, new Bounds(radius, 0.0F, type), worldY, 255, true, (byte) 84);
                } else {
                    effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX, slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1983900821), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 68);
                }
            }

            if (null != effect) {
                if (spawned) {
                    effect.fadeTo(worldX / 255.0F, 2000, -1547318261);
                }

                effect.start(1263470215);
                attach(effect, -1138046395);
                currentEffect = effect;
                // The selection is recorded before the overlay check, so a paused selection is
                // still the one the update pass compares against.
                currentId = slot * -1638786207;

                if (targetSet) {
                    currentEffect.pause(-607394959);
                }

                if (client.connection.stream != null && GameUtils.isEnabled(client.loginKey * 2116740773, (byte) -9)) {
                    OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -1988658661);
                    menuAction.buffer.writeInt(currentId * 1822017697, 2100183090);
                    client.connection.send(menuAction, -1106121597);
                }
            }
        }
    }

    /**
     * Selects slot at level worldX through selectEffectAlt, non-positional.
     */
    public void selectEffectG(int slot, int worldX) {
        selectEffectAlt(slot, worldX, false, 0, 0, 0, 0, 0, -561028987);
    }

    /**
     * Selects slot at level worldX through selectEffectAlt, non-positional.
     */
    public void selectEffectH(int slot, int worldX) {
        selectEffectAlt(slot, worldX, false, 0, 0, 0, 0, 0, -561028987);
    }

    /**
     * Selects slot at level worldX through selectEffectAlt, non-positional.
     */
    public void selectEffectI(int slot, int worldX) {
        selectEffectAlt(slot, worldX, false, 0, 0, 0, 0, 0, -561028987);
    }

    /**
     * Delegates to AdState.clear.
     */
    public void clearAdA() {
        AdState.clear((byte) 102);
    }

    /**
     * Delegates to AdState.clear.
     */
    public void clearAdB() {
        AdState.clear((byte) 25);
    }

    /**
     * Selects slot at full level 255 through addOrReplace, so no fade-in ramp is needed when
     * nothing else is fading.
     */
    public void clearAdC(int slot, byte slotType) {
        try {
            addOrReplace(slot, 255, (short) 247);
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.am(").append(')').toString());
        }
    }

    /**
     * Selects slot at full level 255 through addOrReplace.
     */
    public void clearAdD(int slot) {
        addOrReplace(slot, 255, (short) 247);
    }

    /**
     * Selects slot at full level 255 through addOrReplace.
     */
    public void clearAdE(int slot) {
        addOrReplace(slot, 255, (short) 247);
    }

    /**
     * Delegates to AdState.clear inside the exception wrapper; currentEffect is not touched.
     */
    public void clearCurrent(byte mode) {
        try {
            AdState.clear((byte) 108);
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.j(").append(')').toString());
        }
    }

    /**
     * Scales the volume by 1/65536 before storing it on the registry entry, so 65536 gives 1.0 and
     * 32768 gives 0.5. getLight multiplies these values along a chain. An unregistered categoryId
     * is ignored.
     */
    public void setCategoryVolume(int categoryId, int volume, int mode) {
        try {
            LightNode light = ScriptCommands2.findEntry(categoryId, (byte) 15);
            if (light != null) {
                light.setValue(volume * 1.5258789E-5F, -112618468);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.w(").append(')').toString());
        }
    }

    /**
     * Plays the sound entry opts.entries[index] for an actor on the active NPC's plane, and only
     * if the actor reports active. The low five bits of the first value give a radius in tiles.
     * Radius 0 plays a non-positional TYPE_G effect, and only for the active NPC itself. Any other
     * radius plays a positional TYPE_S effect centred on the actor's tile. For example, packed
     * 1000 gives sprite 3, count 7 and radius 8.
     */
    public void spawnOnEvent(LoadOptions opts, int index, Actor actor) {
        if (opts != null && null != opts.entries && index < opts.entries.length && null != opts.entries[index]) {
            if (PlayerData.activeNpc.plane != actor.plane)
                return;

            if (!actor.isActive(-1013424919))
                return;

            int packed = opts.entries[index][0];
            int spriteId = packed >> 8;
            int slot = packed >> 5 & 7;
            int radius = packed & 31;

            if (opts.entries[index].length > 1) {
                int rnd = (int) (Math.random() * (double) opts.entries[index].length);
                if (rnd > 0)
                    spriteId = opts.entries[index][rnd];
            }

            int alpha = 256;
            if (opts.rangeMin != null && null != opts.rangeMax)
                alpha = (int) (Math.random() * (double) (opts.rangeMax[index] - opts.rangeMin[index])) + opts.rangeMin[index];

            int distance = null == opts.alphas ? 255 : opts.alphas[index];
            if (radius == 0) {
                // A radius-0 entry for any actor other than the active NPC is skipped without
                // spawning.
                if (PlayerData.activeNpc == actor) {
                    spawnSimple(EffectType.TYPE_G, spriteId, slot, distance, ModelId.MODEL_H.getId(2021169097), EffectMode.MODE_E, 0.0F, 0.0F, null, actor.plane, alpha, 0, (byte) 124);
                }
            } else {
                if (PlayerData.activeNpc == actor) {
                    // A preference value of 0 mutes area sounds. The own setting applies when the
                    // actor is the active NPC, the other setting to everyone else.
                    if (Preferences.current.ownAreaSounds.getValue((byte) 10) == 0)
                        return;
                } else if (Preferences.current.otherAreaSounds.getValue((byte) 10) == 0)
                    return;

                // opts.distance, read through -45502775, is a percentage that scales the level for
                // sources that are not the active NPC or the local player. A read value of -1
                // turns the scaling off.
                if (-45502775 * opts.distance != -1) {
                    int ownerIndex = 0;

                    if (actor instanceof NpcActor) {
                        ownerIndex = ((NpcActor) actor).getIndex((byte) 102);
                    } else if (actor instanceof PlayerActor) {
                        ownerIndex = ((PlayerActor) actor).getIndex(-931565501);
                    } else if (actor instanceof ObjectActor) {
                        ownerIndex = ((ObjectActor) actor).getIndex(65535);
                    }

                    // An index of 0, from an actor type not listed above or a zero index, leaves
                    // the level unscaled, as do the active NPC and the client's own id.
                    if (0 != ownerIndex && ownerIndex != PlayerData.activeNpc.getIndex((byte) -97) &&
                            ownerIndex != client.selfId * -922329111) {
                        // For example, percentage 50 and level 200 give 100, and 300 percent of
                        // 200 gives 600, which is clamped to 255.
                        distance = opts.distance * -45502775 * distance / 100;
                        if (distance < 0) {
                            distance = 0;
                        } else if (distance > 255) {
                            distance = 255;
                        }
                    }
                }

                Bounds position = actor.getPosition().bounds;
                // Shifting x - 256 right by 9 floors it to a 512-unit tile index. For example, x
                // 1800 gives 1544 >> 9 = 3, which becomes 1536; x 100 gives -156 >> 9 = -1, which
                // becomes -512.
                int tileX = (int) position.x - 256 >> 9;
                int tileZ = (int) position.z - 256 >> 9;
                Bounds gridPosition = new Bounds(tileX << 9, 0.0F, tileZ << 9);
                int offsetValue = actor.plane << 24;

                // The radius is converted to world units with << 9, so 8 tiles become 4096. Other
                // actors use MODE_X, so isClear can reject the sound when the tile is that far or
                // farther from origin. The active NPC uses MODE_E, which skips the distance test.
                spawnSimple(EffectType.TYPE_S, spriteId, slot, distance, ModelId.MODEL_E.getId(1785639178), PlayerData.activeNpc != actor ? EffectMode.MODE_X : EffectMode.MODE_E, 0.0F, radius << 9, gridPosition, offsetValue, alpha, 0, (byte) 73);
            }
        }
    }

    /**
     * Same steps as spawnOnEvent inside the exception wrapper. The packed count lands in a local
     * called direction, but it still fills the loop-count argument of spawnSimple.
     */
    public void playAt(LoadOptions opts, int index, Actor actor, int rotation) {
        try {
            if (opts != null && null != opts.entries && index < opts.entries.length && null != opts.entries[index]) {
                if (PlayerData.activeNpc.plane != actor.plane)
                    return;

                if (!actor.isActive(353669799))
                    return;

                int packed = opts.entries[index][0];
                int spriteId = packed >> 8;
                int direction = packed >> 5 & 7;
                int radius = packed & 31;

                if (opts.entries[index].length > 1) {
                    int rnd = (int) (Math.random() * (double) opts.entries[index].length);
                    if (rnd > 0)
                        spriteId = opts.entries[index][rnd];
                }

                int alpha = 256;
                if (opts.rangeMin != null && null != opts.rangeMax)
                    alpha = (int) (Math.random() * (double) (opts.rangeMax[index] - opts.rangeMin[index])) + opts.rangeMin[index];

                int distance = null == opts.alphas ? 255 : opts.alphas[index];
                if (radius == 0) {
                    if (PlayerData.activeNpc == actor) {
                        spawnSimple(EffectType.TYPE_G, spriteId, direction, distance, ModelId.MODEL_H.getId(1891035322), EffectMode.MODE_E, 0.0F, 0.0F, null, actor.plane, alpha, 0, (byte) 110);
                    }
                } else {
                    if (PlayerData.activeNpc == actor) {
                        if (Preferences.current.ownAreaSounds.getValue((byte) 10) == 0)
                            return;
                    } else if (Preferences.current.otherAreaSounds.getValue((byte) 10) == 0)
                        return;

                    // The distance scaling runs whenever the read percentage is not -1. A
                    // percentage of 0 therefore silences other actors' sounds, since the level
                    // becomes 0.
                    if (-45502775 * opts.distance != -1) {
                        int ownerIndex = 0;

                        if (actor instanceof NpcActor) {
                            ownerIndex = ((NpcActor) actor).getIndex((byte) -13);
                        } else if (actor instanceof PlayerActor) {
                            ownerIndex = ((PlayerActor) actor).getIndex(-931565501);
                        } else if (actor instanceof ObjectActor) {
                            ownerIndex = ((ObjectActor) actor).getIndex(65535);
                        }

                        if (0 != ownerIndex && ownerIndex != PlayerData.activeNpc.getIndex((byte) 120) &&
                                ownerIndex != client.selfId * -922329111) {
                            distance = opts.distance * -45502775 * distance / 100;
                            if (distance < 0) {
                                distance = 0;
                            } else if (distance > 255) {
                                distance = 255;
                            }
                        }
                    }

                    Bounds position = actor.getPosition().bounds;
                    int tileX = (int) position.x - 256 >> 9;
                    int tileZ = (int) position.z - 256 >> 9;
                    Bounds gridPosition = new Bounds(tileX << 9, 0.0F, tileZ << 9);
                    int offsetValue = actor.plane << 24;

                    spawnSimple(EffectType.TYPE_S, spriteId, direction, distance, ModelId.MODEL_E.getId(1721659812), PlayerData.activeNpc != actor ? EffectMode.MODE_X : EffectMode.MODE_E, 0.0F, radius << 9, gridPosition, offsetValue, alpha, 0, (byte) 6);
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.al(").append(')').toString());
        }
    }

    /**
     * Same steps as spawnOnEvent.
     */
    public void playAtB(LoadOptions opts, int index, Actor actor) {
        if (opts != null && null != opts.entries && index < opts.entries.length && null != opts.entries[index]) {
            if (PlayerData.activeNpc.plane != actor.plane)
                return;

            if (!actor.isActive(-691938002))
                return;

            int packed = opts.entries[index][0];
            int spriteId = packed >> 8;
            int slot = packed >> 5 & 7;
            int radius = packed & 31;

            if (opts.entries[index].length > 1) {
                int rnd = (int) (Math.random() * (double) opts.entries[index].length);
                if (rnd > 0)
                    spriteId = opts.entries[index][rnd];
            }

            int alpha = 256;
            if (opts.rangeMin != null && null != opts.rangeMax)
                alpha = (int) (Math.random() * (double) (opts.rangeMax[index] - opts.rangeMin[index])) + opts.rangeMin[index];

            int distance = null == opts.alphas ? 255 : opts.alphas[index];
            if (radius == 0) {
                if (PlayerData.activeNpc == actor) {
                    spawnSimple(EffectType.TYPE_G, spriteId, slot, distance, ModelId.MODEL_H.getId(2047463125), EffectMode.MODE_E, 0.0F, 0.0F, null, actor.plane, alpha, 0, (byte) 117);
                }
            } else {
                if (PlayerData.activeNpc == actor) {
                    if (Preferences.current.ownAreaSounds.getValue((byte) 10) == 0)
                        return;
                } else if (Preferences.current.otherAreaSounds.getValue((byte) 10) == 0)
                    return;

                if (-45502775 * opts.distance != -1) {
                    int ownerIndex = 0;

                    if (actor instanceof NpcActor) {
                        ownerIndex = ((NpcActor) actor).getIndex((byte) 83);
                    } else if (actor instanceof PlayerActor) {
                        ownerIndex = ((PlayerActor) actor).getIndex(-931565501);
                    } else if (actor instanceof ObjectActor) {
                        ownerIndex = ((ObjectActor) actor).getIndex(65535);
                    }

                    // The index comparisons mirror spawnOnEvent. The local player's id is read
                    // through -922329111.
                    if (0 != ownerIndex && ownerIndex != PlayerData.activeNpc.getIndex((byte) 51) && ownerIndex != client.selfId * -922329111) {
                        distance = opts.distance * -45502775 * distance / 100;
                        if (distance < 0) {
                            distance = 0;
                        } else if (distance > 255) {
                            distance = 255;
                        }
                    }
                }

                Bounds position = actor.getPosition().bounds;
                int tileX = (int) position.x - 256 >> 9;
                int tileZ = (int) position.z - 256 >> 9;
                Bounds gridPosition = new Bounds(tileX << 9, 0.0F, tileZ << 9);
                int offsetValue = actor.plane << 24;

                spawnSimple(EffectType.TYPE_S, spriteId, slot, distance, ModelId.MODEL_E.getId(2057487640), PlayerData.activeNpc != actor ? EffectMode.MODE_X : EffectMode.MODE_E, 0.0F, radius << 9, gridPosition, offsetValue, alpha, 0, (byte) 25);
            }
        }
    }

    /**
     * Same unpack, random pick and spawn as rotateEffectsSlice, without the exception wrapper.
     */
    public void spawnPlain(LoadOptions opts, int index) {
        if (opts != null && null != opts.entries && index < opts.entries.length && opts.entries[index] != null) {
            int packed = opts.entries[index][0];
            int spriteId = packed >> 8;
            int slot = packed >> 5 & 7;

            if (opts.entries[index].length > 1) {
                int rnd = (int) (Math.random() * (double) opts.entries[index].length);
                if (rnd > 0)
                    spriteId = opts.entries[index][rnd];
            }

            int alpha = 256;
            if (null != opts.rangeMin && null != opts.rangeMax)
                alpha = (int) ((double) opts.rangeMin[index] + Math.random() * (double) (opts.rangeMax[index] - opts.rangeMin[index]));

            int distance = null == opts.alphas ? 255 : opts.alphas[index];
            spawnSimple(EffectType.TYPE_T, spriteId, slot, distance, ModelId.MODEL_E.getId(2122422207), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, alpha, 0, (byte) 13);
        }
    }

    /**
     * Configures a pooled instance but does not start or attach it; callers do that. Parameter
     * names differ from their use. slot, clamped to 0 to 255, sets the level, and count sets the
     * looping. extra sets the rate, with 0 or less meaning 255. rotation sets the falloff, and
     * radius is both the scorer radius and the isClear limit. addImmediately picks the reset-side
     * caches in loadModelEntry. It returns null when not ready, when owner is null, on a rejected
     * position, or when no instance can be had.
     */
    public ChunkedResource spawnEffect(EffectType effectType, Object owner, int spriteId, int count,
                                int slot, int modelId, EffectMode mode, float rotation, float radius,
                                Bounds location, int backgroundSpriteId, int extra,
                                boolean addImmediately, byte rotationTarget) {
        try {
            if (!ready) {
                return null;
            }

            if (owner == null) {
                return null;
            }

            // Clamping bounds the level. For example, slot 300 gives 255, which becomes 1.0; slot
            // -5 gives 0, which becomes 0.0; slot 128 gives about 0.502.
            int clampedCount = Math.max(0, Math.min(slot, 255));
            int clampedExtra = Math.max(0, extra);
            // Only positional modes are distance-tested. A location at or beyond radius from
            // origin fails. For example, an offset of (300, 0, 400) has length 500, which passes
            // with radius 512 and fails with radius 500.
            if (mode != EffectMode.MODE_E && !isClear(origin, location, radius, (byte) 0)) {
                return null;
            }

            // An extra of 0 or below becomes 255, so the rate falls back to 1.0. An extra of 510
            // gives rate 2.0.
            if (clampedExtra <= 0) {
                clampedExtra = 255;
            }

            float normalizedCount = clampedCount / 255.0F;
            float normalizedExtra = clampedExtra / 255.0F;
            // The model is loaded, or created and cached, before a pool slot is taken.
            // spawnFromPool reuses a STATE_T instance when it finds one and otherwise grows the
            // pool until maxCount.
            ChunkedResource effect = spawnFromPool(loadModelEntry(spriteId, addImmediately, 567089593), -1556939090);
            if (null == effect) {
                return null;
            }

            effect.setOwner(owner, (byte) 35);
            effect.setCategory(modelId, 941419172);
            // Position, falloff and radius are set before the scorer is chosen. A non-E mode not
            // listed below keeps those values but turns positional back off.
            if (mode != EffectMode.MODE_E) {
                effect.setPositional(true, (byte) 78);
                effect.setPosition(location, (byte) -47);
                effect.setFalloff(rotation, (byte) 72);
                effect.setRadius(radius, -2118363369);
                if (EffectMode.MODE_I == mode) {
                    effect.setScorer(slideHandler, (byte) 34);
                } else if (mode == EffectMode.MODE_H) {
                    effect.setScorer(scaleHandler, (byte) -15);
                } else if (mode == EffectMode.MODE_X) {
                    effect.setScorer(flickerHandler, (byte) 29);
                } else if (mode == EffectMode.MODE_U) {
                    effect.setScorer(bounceHandler, (byte) 82);
                } else {
                    effect.setPositional(false, (byte) 57);
                }
            }

            effect.fadeTo(normalizedCount, 0, 548377199);
            // Looping is set when count is above 1 or negative. For example, count 4 gives (true,
            // 3), count 1 gives (false, 0), count 0 gives (false, 0), and count -1 gives (true,
            // -1).
            effect.setLooping(count > 1 || count < 0, count > 0 ? count - 1 : count, -2039418232);
            effect.setRate(normalizedExtra, -1889606104);
            effect.setType(effectType, 1224186553);
            return effect;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.n(").append(')').toString());
        }
    }

    /**
     * Same configuration as spawnEffect, without the exception wrapper.
     */
    public ChunkedResource spawnEffectD(EffectType effectType, Object owner, int spriteId,
                                        int count, int slot, int modelId, EffectMode mode,
                                        float rotation, float radius, Bounds location,
                                        int backgroundSpriteId, int extra, boolean addImmediately) {
        if (!ready) {
            return null;
        }

        if (owner == null) {
            return null;
        }

        int clampedCount = Math.max(0, Math.min(slot, 255));
        int clampedExtra = Math.max(0, extra);
        if (mode != EffectMode.MODE_E && !isClear(origin, location, radius, (byte) 0)) {
            return null;
        }

        if (clampedExtra <= 0) {
            clampedExtra = 255;
        }

        float normalizedCount = clampedCount / 255.0F;
        float normalizedExtra = clampedExtra / 255.0F;
        ChunkedResource effect = spawnFromPool(loadModelEntry(spriteId, addImmediately, 567089593), -1556939090);
        if (null == effect) {
            return null;
        }

        effect.setOwner(owner, (byte) -107);
        effect.setCategory(modelId, 1743327262);
        if (mode != EffectMode.MODE_E) {
            effect.setPositional(true, (byte) 66);
            effect.setPosition(location, (byte) -61);
            effect.setFalloff(rotation, (byte) 37);
            effect.setRadius(radius, 508136621);
            if (EffectMode.MODE_I == mode) {
                effect.setScorer(slideHandler, (byte) -22);
            } else if (mode == EffectMode.MODE_H) {
                effect.setScorer(scaleHandler, (byte) -62);
            } else if (mode == EffectMode.MODE_X) {
                effect.setScorer(flickerHandler, (byte) 64);
            } else if (mode == EffectMode.MODE_U) {
                effect.setScorer(bounceHandler, (byte) -51);
            } else {
                effect.setPositional(false, (byte) 71);
            }
        }

        effect.fadeTo(normalizedCount, 0, 442529840);
        effect.setLooping(count > 1 || count < 0, count > 0 ? count - 1 : count, 1543950567);
        effect.setRate(normalizedExtra, -1111964062);
        effect.setType(effectType, 1224186553);
        return effect;
    }

    /**
     * Same configuration as spawnEffect, without the exception wrapper.
     */
    public ChunkedResource createEffectB(EffectType effectType, Object owner, int spriteId,
                                         int count, int slot, int modelId, EffectMode mode,
                                         float rotation, float radius, Bounds location,
                                         int backgroundSpriteId, int extra, boolean addImmediately) {
        if (!ready) {
            return null;
        }

        if (owner == null) {
            return null;
        }

        int clampedCount = Math.max(0, Math.min(slot, 255));
        int clampedExtra = Math.max(0, extra);
        if (mode != EffectMode.MODE_E && !isClear(origin, location, radius, (byte) 0)) {
            return null;
        }

        if (clampedExtra <= 0) {
            clampedExtra = 255;
        }

        float normalizedCount = clampedCount / 255.0F;
        float normalizedExtra = clampedExtra / 255.0F;
        ChunkedResource effect = spawnFromPool(loadModelEntry(spriteId, addImmediately, 567089593), -1556939090);
        if (null == effect) {
            return null;
        }

        effect.setOwner(owner, (byte) -16);
        effect.setCategory(modelId, 1935829520);
        if (mode != EffectMode.MODE_E) {
            effect.setPositional(true, (byte) 3);
            effect.setPosition(location, (byte) -105);
            effect.setFalloff(rotation, (byte) 18);
            effect.setRadius(radius, 1082799079);
            if (EffectMode.MODE_I == mode) {
                effect.setScorer(slideHandler, (byte) 17);
            } else if (mode == EffectMode.MODE_H) {
                effect.setScorer(scaleHandler, (byte) -3);
            } else if (mode == EffectMode.MODE_X) {
                effect.setScorer(flickerHandler, (byte) -46);
            } else if (mode == EffectMode.MODE_U) {
                effect.setScorer(bounceHandler, (byte) -40);
            } else {
                effect.setPositional(false, (byte) 60);
            }
        }

        effect.fadeTo(normalizedCount, 0, 34749992);
        effect.setLooping(count > 1 || count < 0, count > 0 ? count - 1 : count, -48949225);
        effect.setRate(normalizedExtra, -2014608373);
        effect.setType(effectType, 1224186553);
        return effect;
    }

    /**
     * Same configuration as spawnEffect, without the exception wrapper.
     */
    public ChunkedResource createEffectC(EffectType effectType, Object owner, int spriteId,
                                         int count, int slot, int modelId, EffectMode mode,
                                         float rotation, float radius, Bounds location,
                                         int backgroundSpriteId, int extra, boolean addImmediately) {
        if (!ready) {
            return null;
        }

        if (owner == null) {
            return null;
        }

        int clampedCount = Math.max(0, Math.min(slot, 255));
        int clampedExtra = Math.max(0, extra);
        if (mode != EffectMode.MODE_E && !isClear(origin, location, radius, (byte) 0)) {
            return null;
        }

        if (clampedExtra <= 0) {
            clampedExtra = 255;
        }

        float normalizedCount = clampedCount / 255.0F;
        float normalizedExtra = clampedExtra / 255.0F;
        ChunkedResource effect = spawnFromPool(loadModelEntry(spriteId, addImmediately, 567089593), -1556939090);
        if (null == effect) {
            return null;
        }

        effect.setOwner(owner, (byte) 14);
        effect.setCategory(modelId, 1864722640);
        if (mode != EffectMode.MODE_E) {
            effect.setPositional(true, (byte) 21);
            effect.setPosition(location, (byte) 74);
            effect.setFalloff(rotation, (byte) 75);
            effect.setRadius(radius, -867423627);
            if (EffectMode.MODE_I == mode) {
                effect.setScorer(slideHandler, (byte) -7);
            } else if (mode == EffectMode.MODE_H) {
                effect.setScorer(scaleHandler, (byte) 66);
            } else if (mode == EffectMode.MODE_X) {
                effect.setScorer(flickerHandler, (byte) 13);
            } else if (mode == EffectMode.MODE_U) {
                effect.setScorer(bounceHandler, (byte) 84);
            } else {
                effect.setPositional(false, (byte) 116);
            }
        }

        effect.fadeTo(normalizedCount, 0, 785635143);
        effect.setLooping(count > 1 || count < 0, count > 0 ? count - 1 : count, 498998845);
        effect.setRate(normalizedExtra, -1753555278);
        effect.setType(effectType, 1224186553);
        return effect;
    }

    /**
     * Returns true only when location lies strictly within radius of origin, measured as the
     * length of their difference. A distance equal to radius counts as outside.
     */
    boolean isClear(Bounds origin, Bounds location, float radius, byte mode) {
        try {
            if (Bounds.difference(location, origin).length() >= radius) {
                return false;
            }
            return true;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.q(").append(')').toString());
        }
    }

    /**
     * Same test as isClear: true when the distance is below radius, despite the name.
     */
    boolean isFarFrom(Bounds origin, Bounds location, float radius) {
        if (Bounds.difference(location, origin).length() >= radius) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isClear.
     */
    boolean isFarFromB(Bounds origin, Bounds location, float radius) {
        if (Bounds.difference(location, origin).length() >= radius) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isClear.
     */
    boolean isFarFromC(Bounds origin, Bounds location, float radius) {
        if (Bounds.difference(location, origin).length() >= radius) {
            return false;
        }
        return true;
    }

    /**
     * Sends a MENU_BM packet carrying count, only while a stream is open and GameUtils.isEnabled
     * accepts the login key.
     */
    void syncCount(int count) {
        if (client.connection.stream != null && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -64)) {
            OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_BM, client.connection.stream, -1415054829);
            menuAction.buffer.writeInt(count, 2048880329);
            client.connection.send(menuAction, -2018542289);
        }
    }

    /**
     * Same MENU_BM packet as syncCount, inside the exception wrapper. The update pass and
     * expireRange use it to report that the selected id has ended.
     */
    void detachTrack(int count, byte mode) {
        try {
            if (client.connection.stream != null && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -94)) {
                OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_BM, client.connection.stream, -1791733580);
                menuAction.buffer.writeInt(count, 2087611840);
                client.connection.send(menuAction, 373812572);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.au(").append(')').toString());
        }
    }

    /**
     * Multiplies the values along the registry chain starting at id and returns 1.0 when id is not
     * registered. For example, values 0.75, then 1.0, then 0.5 give 0.375. A single 0 anywhere
     * makes the result 0.
     */
    float getLight(int id, byte mode) {
        try {
            LightNode light = ScriptCommands2.findEntry(id, (byte) -13);
            float result = 1.0F;

            for (; null != light; light = light.next(1752369252)) {
                result *= light.getValue(-888768798);
            }

            return result;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.r(").append(')').toString());
        }
    }

    /**
     * Same selection steps as selectEffect inside the exception wrapper. The selectEffectC/G/H/I,
     * addOrReplace and clearAd delegations all end here. Example: moving from a playing slot 5 to
     * slot 7 with worldX 200 fades slot 5 over 2000, spawns slot 7 at level 0, and ramps it to
     * about 0.78 over 2000.
     */
    public void selectEffectAlt(int slot, int worldX, boolean reset, int worldY, int radius,
                                int type, int count, int direction, int transition) {
        try {
            if (!ready) {
                return;
            }

            if (slot == currentId * 1822017697) {
                return;
            }

            if (targetSet && null != currentEffect && slot != 1822017697 * currentId) {
                currentEffect.resume(1786766368);
                currentEffect.release(-482616826);
                activeEffects.remove(currentEffect);
            }

            ChunkedResource findEffect = findActive((byte) 0);
            if (null != findEffect && findEffect.getModel(-221861964).getKeyId((short) 137) == slot) {
                currentEffect = findEffect;
                currentId = findEffect.getModel(1984816532).getKeyId((short) -21098) * -1638786207;
            } else {
                boolean spawned = false;
                ChunkedResource effect;
                Iterator iterator;

                // If the read id is negative, older TYPE_Y effects are not faded, spawned stays
                // false, and the new effect starts straight at worldX.
                if (1822017697 * currentId >= 0) {
                    iterator = activeEffects.iterator();
                    while (iterator.hasNext()) {
                        effect = (ChunkedResource) iterator.next();
                        if (effect.getType(-1615137851) == EffectType.TYPE_Y) {
                            effect.fadeOut(2000, (byte) -50);
                            spawned = true;
                        }
                    }
                }

                currentEffect = null;
                currentId = 1638786207;
                effect = null;

                // The null check on getModel comes before getKeyId so that a candidate without a
                // model is skipped rather than dereferenced.
                if (pendingSpecial != null && pendingSpecial.getModel(-34408789) != null && pendingSpecial.getModel(1113361534).getKeyId((short) -18242) == slot
                        && pendingSpecial.getState(252010332) == EntityState.STATE_H) {
                    effect = pendingSpecial;
                    pendingSpecial = null;
                    menuSent = false;
                }

                if (null == effect) {
                    if (reset) {
                        effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX,
                                slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1858385257),
                                EffectMode.MODE_U, count, direction, new Bounds(radius, 0.0F, type), worldY, 255, true, (byte) 65);
                    } else {
                        effect = spawnEffect(EffectType.TYPE_Y, this, slot, 0, spawned ? 0 : worldX,
                                slot == sceneId * -2032209967 ? SpriteId.SPRITE_H.getId((byte) -1) : ModelId.MODEL_I.getId(1868122481),
                                EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 119);
                    }
                }

                if (null != effect) {
                    if (spawned) {
                        effect.fadeTo(worldX / 255.0F, 2000, -1621111602);
                    }

                    // Started before attach, like every other spawn path here.
                    effect.start(1263470215);
                    attach(effect, 122721738);
                    currentEffect = effect;
                    currentId = slot * -1638786207;

                    if (targetSet) {
                        currentEffect.pause(-1130073162);
                    }

                    if (client.connection.stream != null && GameUtils.isEnabled(client.loginKey * 2116740773, (byte) -68)) {
                        OutgoingPacket menuAction = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -1189706886);
                        menuAction.buffer.writeInt(currentId * 1822017697, 2055044453);
                        client.connection.send(menuAction, -309900420);
                    }
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.aj(").append(')').toString());
        }
    }

    /**
     * Adds baseSpriteId under targetSpriteId with weight / 65536 as its value, but only if base is
     * not registered yet and target is either the SPRITE_X default or already registered. A
     * default target is stored as -1. For example, weight 49152 gives 0.75. A second call for the
     * same base is ignored.
     */
    public void registerCategory(int baseSpriteId, int targetSpriteId, int weight) {
        int defaultSpriteId = SpriteId.SPRITE_X.getId((byte) -1);
        if (ScriptCommands2.findEntry(baseSpriteId, (byte) -9) == null
                && (defaultSpriteId == targetSpriteId
                || ScriptCommands2.findEntry(targetSpriteId, (byte) 61) != null)) {
            RegistryUtil.register(baseSpriteId, targetSpriteId == defaultSpriteId ? -1 : targetSpriteId,
                    1.5258789E-5F * weight, null, (byte) -48);
        }
    }

    /**
     * Same registration rule as registerCategory.
     */
    public void registerCategoryB(int baseSpriteId, int targetSpriteId, int weight) {
        int defaultSpriteId = SpriteId.SPRITE_X.getId((byte) -1);
        if (ScriptCommands2.findEntry(baseSpriteId, (byte) 2) == null
                && (defaultSpriteId == targetSpriteId
                || ScriptCommands2.findEntry(targetSpriteId, (byte) -102) != null)) {
            RegistryUtil.register(baseSpriteId, targetSpriteId == defaultSpriteId ? -1 : targetSpriteId,
                    1.5258789E-5F * weight, null, (byte) -40);
        }
    }

    /**
     * Same registration rule as registerCategory, inside the exception wrapper.
     */
    public void registerCategoryC(int baseSpriteId, int targetSpriteId, int weight, byte mode) {
        try {
            int defaultSpriteId = SpriteId.SPRITE_X.getId((byte) -1);
            if (ScriptCommands2.findEntry(baseSpriteId, (byte) 22) == null
                    && (defaultSpriteId == targetSpriteId
                    || ScriptCommands2.findEntry(targetSpriteId, (byte) -26) != null)) {
                RegistryUtil.register(baseSpriteId, targetSpriteId == defaultSpriteId ? -1 : targetSpriteId,
                        1.5258789E-5F * weight, null, (byte) -37);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.b(").append(')').toString());
        }
    }

    /**
     * Returns the primary pool built in init, or null before init.
     */
    ObjectPool getPrimaryCache() {
        return primaryCache;
    }

    /**
     * Returns the 10-entry secondary pool.
     */
    ObjectPool getSecondaryCache(short scope) {
        try {
            return secondaryCache;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.h(").append(')').toString());
        }
    }

    /**
     * Returns the listener position, which may be null before the first update pass sees an active
     * NPC.
     */
    Bounds getOrigin(int selector) {
        try {
            return origin;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.e(").append(')').toString());
        }
    }

    /**
     * Returns the live activeEffects list itself, so changes made through it affect this widget.
     */
    List getActiveList() {
        return activeEffects;
    }

    /**
     * Same chain product as getLight, without the exception wrapper.
     */
    float getLightProduct(int id) {
        LightNode light = ScriptCommands2.findEntry(id, (byte) 51);
        float result = 1.0F;

        for (; null != light; light = light.next(1884680122)) {
            result *= light.getValue(-1586383078);
        }

        return result;
    }

    /**
     * The registration init performs: the same five sprite entries with effect objects and ten
     * model entries as registerEffects, followed by setting the MODEL_I value to 0.75.
     */
    void registerEffectDefaults(byte mode) {
        try {
            FadeEffect fadeEffect = new FadeEffect(this);
            GameUtils utilEffect = new GameUtils(this);
            ContrastSource contrastEffect = new ContrastSource(this);
            GlowEffect glowEffect = new GlowEffect(this);
            GammaSource gammaEffect = new GammaSource(this);

            RegistryUtil.register(SpriteId.SPRITE_I.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                    0.2F, fadeEffect, (byte) 42);
            RegistryUtil.register(SpriteId.SPRITE_U.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                    1.0F, utilEffect, (byte) 78);
            RegistryUtil.register(SpriteId.SPRITE_H.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                    1.0F, contrastEffect, (byte) 22);
            RegistryUtil.register(SpriteId.SPRITE_E.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                    0.8F, glowEffect, (byte) -2);
            RegistryUtil.register(SpriteId.SPRITE_G.getId((byte) -1), SpriteId.SPRITE_X.getId((byte) -1),
                    1.0F, gammaEffect, (byte) -18);

            RegistryUtil.register(ModelId.MODEL_I.getId(2028686175), SpriteId.SPRITE_U.getId((byte) -1),
                    1.0F, null, (byte) -41);
            RegistryUtil.register(ModelId.MODEL_U.getId(2001761722), SpriteId.SPRITE_G.getId((byte) -1),
                    1.0F, null, (byte) 6);
            RegistryUtil.register(ModelId.MODEL_X.getId(2112415005), SpriteId.SPRITE_I.getId((byte) -1),
                    1.0F, null, (byte) 114);
            RegistryUtil.register(ModelId.MODEL_H.getId(2072623713), SpriteId.SPRITE_I.getId((byte) -1),
                    1.0F, null, (byte) -57);
            RegistryUtil.register(ModelId.MODEL_E.getId(1792704127), SpriteId.SPRITE_I.getId((byte) -1),
                    1.0F, null, (byte) 81);
            RegistryUtil.register(ModelId.MODEL_G.getId(1606472783), SpriteId.SPRITE_I.getId((byte) -1),
                    1.0F, null, (byte) 31);
            RegistryUtil.register(ModelId.MODEL_S.getId(2057665054), SpriteId.SPRITE_I.getId((byte) -1),
                    1.0F, null, (byte) -86);
            RegistryUtil.register(ModelId.MODEL_J.getId(2060967983), SpriteId.SPRITE_E.getId((byte) -1),
                    1.0F, null, (byte) 14);
            RegistryUtil.register(ModelId.MODEL_T.getId(1794599088), ModelId.MODEL_J.getId(1595556306),
                    1.0F, null, (byte) 70);
            RegistryUtil.register(ModelId.MODEL_Z.getId(1782452299), ModelId.MODEL_J.getId(1754597221),
                    1.0F, null, (byte) -11);

            // This lookup relies on the MODEL_I registration above, and a null result would throw
            // before ready is set.
            LightNode light = ScriptCommands2.findEntry(ModelId.MODEL_I.getId(1567481783), (byte) 6);
            light.setValue(0.75F, 825803597);
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.c(").append(')').toString());
        }
    }

    /**
     * Adds scene to group groupId, creating the group on first use. Only a scene not yet in the
     * group is started with startDelayed(slot, true) and added, so repeat calls neither restart
     * nor duplicate it. A null scene is ignored.
     */
    public void trackGroupRef(ChunkedResource scene, int groupId, int slot) {
        if (scene == null)
            return;

        EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
        if (null == entityGroup) {
            entityGroup = new EntityGroup(this);
            groups.put(groupId, entityGroup);
        }

        if (!entityGroup.contains(scene, -1343936937)) {
            scene.startDelayed(slot, true, 1522951447);
            entityGroup.add(scene, (byte) 98);
        }
    }

    /**
     * Preloads every member of the group; an unknown group id does nothing.
     */
    public void touchGroup(int groupId, int slot) {
        try {
            EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
            if (null == entityGroup)
                return;

            List members = entityGroup.getMembers(970161763);
            Iterator iterator = members.iterator();

            while (iterator.hasNext()) {
                ChunkedResource member = (ChunkedResource) iterator.next();
                member.preload((byte) 71);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.f(").append(')').toString());
        }
    }

    /**
     * Replaces or stops the TYPE_F overlay. Asking again for the overlay already running does
     * nothing. Any other request first stops a running overlay and resumes currentEffect. Then,
     * when slot is nonzero and groupId is not -1, a new overlay is spawned at level slot,
     * currentEffect is paused, and targetSet and specialId are set. So slot 0 or groupId -1 only
     * stops.
     */
    public void releaseGroupB(int groupId, int slot) {
        if (!ready)
            return;

        if (targetSet && specialId * 1496873159 == groupId)
            return;

        // Stops only the first special effect found in the pool
        pendingLabel:
        if (targetSet && specialId * 1496873159 != groupId) {
            // If no TYPE_F instance is found, the labelled break skips the release, so targetSet
            // stays true and the current selection stays paused.
            Iterator iterator = pendingEffects.iterator();
            ChunkedResource effect;
            do {
                if (!iterator.hasNext()) {
                    break pendingLabel;
                }

                effect = (ChunkedResource) iterator.next();
            } while (effect.getType(1366906874) != EffectType.TYPE_F);

            effect.release(-1802090106);
            activeEffects.remove(effect);
            targetSet = false;
            if (currentEffect != null) {
                currentEffect.resume(1189188115);
            }
        }

        if (0 != slot && -1 != groupId) {
            if (!targetSet && currentEffect != null) {
                // Pauses only when no overlay is still marked, which avoids pausing the selection
                // twice; after a successful stop above this always pauses.
                currentEffect.pause(-791915925);
            }

            ChunkedResource created = spawnEffect(EffectType.TYPE_F, this, groupId, 0, slot,
                    ModelId.MODEL_I.getId(1731904317), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 44);
            if (created != null) {
                created.start(1263470215);
                attach(created, 1944729503);
                targetSet = true;
                specialId = groupId * 983091447;
            } else if (!targetSet && currentEffect != null) {
                currentEffect.resume(1189188115);
            }
        }
    }

    /**
     * Same overlay switch as releaseGroupB, except currentEffect is not resumed after stopping the
     * old overlay or when the new spawn fails.
     */
    public void releaseGroupC(int groupId, int slot) {
        if (!ready)
            return;

        if (targetSet && specialId * 1496873159 == groupId)
            return;

        pendingLabel:
        if (targetSet && specialId * 1496873159 != groupId) {
            Iterator iterator = pendingEffects.iterator();
            ChunkedResource effect;
            do {
                if (!iterator.hasNext()) {
                    break pendingLabel;
                }

                effect = (ChunkedResource) iterator.next();
            } while (effect.getType(-1707564460) != EffectType.TYPE_F);

            effect.release(-475190189);
            activeEffects.remove(effect);
            targetSet = false;
        }

        if (0 != slot && -1 != groupId) {
            if (!targetSet && currentEffect != null) {
                currentEffect.pause(-1629452893);
            }

            ChunkedResource created = spawnEffect(EffectType.TYPE_F, this, groupId, 0, slot,
                    ModelId.MODEL_I.getId(2125465687), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 91);
            if (created != null) {
                created.start(1263470215);
                attach(created, -511446961);
                targetSet = true;
                specialId = groupId * 983091447;
            }
        }
    }

    /**
     * Same overlay switch as releaseGroupC, inside the exception wrapper.
     */
    public void releaseGroupD(int groupId, int slot, int mode) {
        try {
            if (!ready)
                return;

            if (targetSet && specialId * 1496873159 == groupId)
                return;

            pendingLabel:
            if (targetSet && specialId * 1496873159 != groupId) {
                Iterator iterator = pendingEffects.iterator();
                ChunkedResource effect;
                do {
                    if (!iterator.hasNext()) {
                        break pendingLabel;
                    }

                    effect = (ChunkedResource) iterator.next();
                } while (effect.getType(1561790011) != EffectType.TYPE_F);

                effect.release(-1334075773);
                activeEffects.remove(effect);
                targetSet = false;
            }

            if (0 != slot && -1 != groupId) {
                if (!targetSet && currentEffect != null) {
                    currentEffect.pause(-28542631);
                }

                ChunkedResource created = spawnEffect(EffectType.TYPE_F, this, groupId, 0, slot,
                        ModelId.MODEL_I.getId(2062472537), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 115);
                if (created != null) {
                    created.start(1263470215);
                    attach(created, -1341120819);
                    targetSet = true;
                    specialId = groupId * 983091447;
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ab(").append(')').toString());
        }
    }

    /**
     * Same overlay switch as releaseGroupC.
     */
    public void releaseGroupE(int groupId, int slot) {
        if (!ready)
            return;

        if (targetSet && specialId * 1496873159 == groupId)
            return;

        pendingLabel:
        if (targetSet && specialId * 1496873159 != groupId) {
            Iterator iterator = pendingEffects.iterator();
            ChunkedResource effect;
            do {
                if (!iterator.hasNext()) {
                    break pendingLabel;
                }

                effect = (ChunkedResource) iterator.next();
            } while (effect.getType(1935524156) != EffectType.TYPE_F);

            effect.release(-1650231412);
            activeEffects.remove(effect);
            targetSet = false;
        }

        if (0 != slot && -1 != groupId) {
            if (!targetSet && currentEffect != null) {
                currentEffect.pause(145770624);
            }

            ChunkedResource created = spawnEffect(EffectType.TYPE_F, this, groupId, 0, slot,
                    ModelId.MODEL_I.getId(1997314670), EffectMode.MODE_E, 0.0F, 0.0F, null, 0, 255, true, (byte) 29);
            if (created != null) {
                created.start(1263470215);
                attach(created, -1143438339);
                targetSet = true;
                specialId = groupId * 983091447;
            }
        }
    }

    /**
     * Starts every member of the group that reports it has not started; members already started
     * are left alone. An unknown id does nothing.
     */
    public void releaseGroup(int groupId) {
        EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
        if (entityGroup == null)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            if (!member.isStarted(1514402287)) {
                member.start(1263470215);
            }
        }
    }

    /**
     * Preloads every member of the group; an unknown id does nothing.
     */
    public void focusGroup(int groupId) {
        EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
        if (null == entityGroup)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            member.preload((byte) 38);
        }
    }

    /**
     * Preloads every member of the group, like focusGroup.
     */
    public void hoverGroup(int groupId) {
        EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
        if (null == entityGroup)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            member.preload((byte) 24);
        }
    }

    /**
     * Starts the group's unstarted members, like releaseGroup.
     */
    public void refreshGroup(int groupId) {
        EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
        if (entityGroup == null)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            if (!member.isStarted(1514402287)) {
                member.start(1263470215);
            }
        }
    }

    /**
     * Starts the group's unstarted members, inside the exception wrapper.
     */
    public void reapplyGroup(int groupId, int slot) {
        try {
            EntityGroup entityGroup = (EntityGroup) groups.get(groupId);
            if (entityGroup == null)
                return;

            List members = entityGroup.getMembers(970161763);
            Iterator iterator = members.iterator();

            while (iterator.hasNext()) {
                ChunkedResource member = (ChunkedResource) iterator.next();
                if (!member.isStarted(1514402287)) {
                    member.start(1263470215);
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.t(").append(')').toString());
        }
    }

    /**
     * Fades TYPE_Y effects in activeEffects over 500, in list order, until it reaches the current
     * selection. It sends MENU_BM for that selection and stops, so TYPE_Y effects listed after it
     * are not faded. The selection is cleared whether or not it was found. slot is not read.
     */
    public void expireRange(int slot) {
        try {
            Iterator iterator = activeEffects.iterator();

            while (iterator.hasNext()) {
                ChunkedResource effect = (ChunkedResource) iterator.next();
                EffectType type = effect.getType(1794401477);
                if (type != EffectType.TYPE_Y) {
                    continue;
                }

                effect.fadeOut(500, (byte) -36);
                if (effect.getModel(1200840762).getKeyId((short) -17974) == currentId * 1822017697) {
                    detachTrack(currentId * 1822017697, (byte) 51);
                    break;
                }
            }

            currentEffect = null;
            currentId = 1638786207;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ac(").append(')').toString());
        }
    }

    /**
     * Returns the cached model for slot, creating and mapping it when neither the pool nor the map
     * has it. reset true uses KIND_FY and altModelCache, false uses KIND_FE and modelCache. A new
     * model goes into the map only, not the pool. Returns null before init.
     */
    CachedModel getOrLoadModel(int slot, boolean reset) {
        if (!ready) {
            return null;
        }

        CachedModel loadedModel = findModel(slot, reset, -1199015935);
        if (loadedModel == null) {
            ObjectLoader jobId = new ObjectLoader(this);
            loadedModel = ObjectFactory.create(reset ? ModelKind.KIND_FY : CacheKind.KIND_FE,
                    slot, jobId, reset, loaderSource, 1029698913);
            if (reset) {
                altModelCache.put(slot, loadedModel);
            } else {
                modelCache.put(slot, loadedModel);
            }
        }

        return loadedModel;
    }

    /**
     * Same lookup-or-create as getOrLoadModel.
     */
    CachedModel getOrLoadModelB(int slot, boolean reset) {
        if (!ready) {
            return null;
        }

        CachedModel loadedModel = findModel(slot, reset, -1143749518);
        if (loadedModel == null) {
            ObjectLoader jobId = new ObjectLoader(this);
            loadedModel = ObjectFactory.create(reset ? ModelKind.KIND_FY : CacheKind.KIND_FE,
                    slot, jobId, reset, loaderSource, 692455449);
            if (reset) {
                altModelCache.put(slot, loadedModel);
            } else {
                modelCache.put(slot, loadedModel);
            }
        }

        return loadedModel;
    }

    /**
     * Same lookup-or-create as getOrLoadModel, inside the exception wrapper; spawnEffect and the
     * removeModel family call this one.
     */
    CachedModel loadModelEntry(int slot, boolean reset, int mode) {
        try {
            if (!ready) {
                return null;
            }

            CachedModel loadedModel = findModel(slot, reset, -1544001647);
            if (loadedModel == null) {
                ObjectLoader jobId = new ObjectLoader(this);
                loadedModel = ObjectFactory.create(reset ? ModelKind.KIND_FY : CacheKind.KIND_FE,
                        slot, jobId, reset, loaderSource, 1440153766);
                if (reset) {
                    altModelCache.put(slot, loadedModel);
                } else {
                    modelCache.put(slot, loadedModel);
                }
            }

            return loadedModel;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.l(").append(')').toString());
        }
    }

    /**
     * Looks in the pool first and then the map, on the side chosen by reset: secondaryCache and
     * altModelCache when true, primaryCache and modelCache when false. It returns null when
     * neither holds the slot or when not ready.
     */
    CachedModel findModel(int slot, boolean reset, int mode) {
        try {
            if (!ready) {
                return null;
            }

            CachedModel loadedModel = (CachedModel) (reset
                    ? secondaryCache.get(slot) : primaryCache.get(slot));
            if (loadedModel == null) {
                if (reset) {
                    loadedModel = (CachedModel) altModelCache.get(slot);
                } else {
                    loadedModel = (CachedModel) modelCache.get(slot);
                }
            }

            return loadedModel;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.m(").append(')').toString());
        }
    }

    /**
     * Same two-step lookup as findModel.
     */
    CachedModel findModelB(int slot, boolean reset) {
        if (!ready) {
            return null;
        }

        CachedModel loadedModel = (CachedModel) (reset
                ? secondaryCache.get(slot) : primaryCache.get(slot));
        if (loadedModel == null) {
            if (reset) {
                loadedModel = (CachedModel) altModelCache.get(slot);
            } else {
                loadedModel = (CachedModel) modelCache.get(slot);
            }
        }

        return loadedModel;
    }

    /**
     * Same two-step lookup as findModel.
     */
    CachedModel findModelC(int slot, boolean reset) {
        if (!ready) {
            return null;
        }

        CachedModel loadedModel = (CachedModel) (reset
                ? secondaryCache.get(slot) : primaryCache.get(slot));
        if (loadedModel == null) {
            if (reset) {
                loadedModel = (CachedModel) altModelCache.get(slot);
            } else {
                loadedModel = (CachedModel) modelCache.get(slot);
            }
        }

        return loadedModel;
    }

    /**
     * Runs removeModel for each id in order. A null array or a widget that is not ready does
     * nothing, and negative ids are skipped by removeModel.
     */
    void applyIds(int[] slots, byte mode) {
        try {
            if (!ready)
                return;

            if (null == slots)
                return;

            int entriesLen = slots.length;
            int index = 0;

            while (index < entriesLen) {
                int id = slots[index];
                removeModel(id, (byte) 84);
                ++index;
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.p(").append(')').toString());
        }
    }

    /**
     * Despite its name, this ensures a reset-false model exists for slot through loadModelEntry,
     * creating and mapping it when missing. Negative slots are ignored.
     */
    public void removeModel(int slot, byte mode) {
        try {
            if (!ready)
                return;

            if (slot < 0)
                return;

            loadModelEntry(slot, false, 567089593);
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.k(").append(')').toString());
        }
    }

    /**
     * Same as removeModel: loads or creates the reset-false model for a non-negative slot.
     */
    public void removeModelB(int slot) {
        if (!ready)
            return;

        if (slot < 0)
            return;

        loadModelEntry(slot, false, 567089593);
    }

    /**
     * Same as removeModel.
     */
    public void removeModelC(int slot) {
        if (!ready)
            return;

        if (slot < 0)
            return;

        loadModelEntry(slot, false, 567089593);
    }

    /**
     * Returns the first TYPE_Y effect in activeEffects whose state is STATE_E, or null. The
     * selectEffect family uses it to find an already playing instance of the requested slot.
     */
    ChunkedResource findActive(byte mode) {
        try {
            Iterator iterator = activeEffects.iterator();

            ChunkedResource effect;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                effect = (ChunkedResource) iterator.next();
            } while (effect.getType(-1021175575) != EffectType.TYPE_Y || effect.getState(2004053443) != EntityState.STATE_E);

            return effect;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.ap(").append(')').toString());
        }
    }

    /**
     * Same search as findActive.
     */
    ChunkedResource findPlaying() {
        Iterator iterator = activeEffects.iterator();

        ChunkedResource effect;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            effect = (ChunkedResource) iterator.next();
        } while (effect.getType(-1018945966) != EffectType.TYPE_Y || effect.getState(2068388118) != EntityState.STATE_E);

        return effect;
    }

    /**
     * Same search as findActive; the owner is not checked.
     */
    ChunkedResource findOwnedPlaying() {
        Iterator iterator = activeEffects.iterator();

        ChunkedResource effect;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            effect = (ChunkedResource) iterator.next();
        } while (effect.getType(1171697538) != EffectType.TYPE_Y || effect.getState(1999483631) != EntityState.STATE_E);

        return effect;
    }

    /**
     * Returns an instance for the model. The first pooled instance in STATE_T is reset to the
     * model and reused. Otherwise a new one is created from the model and appended, unless the
     * pool already holds maxCount instances, in which case it returns null. The parameter named
     * modelCache is the model, not the map field.
     */
    ChunkedResource spawnFromPool(CachedModel modelCache, int targetPolygonCount) {
        try {
            if (!ready)
                return null;

            int index = 0;
            Iterator iterator = pendingEffects.iterator();

            while (iterator.hasNext()) {
                ChunkedResource effect = (ChunkedResource) iterator.next();
                ++index;
                if (effect.getState(1155702077) == EntityState.STATE_T) {
                    effect.reset(modelCache, -1232229818);
                    return effect;
                }
            }

            // With no reusable instance, index equals the pool size. For example, with a limit of
            // 32 and 32 busy instances the result is null, while 31 allows one more.
            if (index >= maxCount * 881034069)
                return null;

            ChunkedResource effect = modelCache.createEffect((byte) 3);
            pendingEffects.add(effect);
            return effect;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.a(").append(')').toString());
        }
    }

    /**
     * Same reuse-or-grow logic as spawnFromPool, without the exception wrapper.
     */
    ChunkedResource findFreeModel(CachedModel modelCache) {
        if (!ready)
            return null;

        int index = 0;
        Iterator iterator = pendingEffects.iterator();

        while (iterator.hasNext()) {
            ChunkedResource effect = (ChunkedResource) iterator.next();
            ++index;
            if (effect.getState(1646754686) == EntityState.STATE_T) {
                effect.reset(modelCache, 491201021);
                return effect;
            }
        }

        if (index >= maxCount * 881034069)
            return null;

        ChunkedResource effect = modelCache.createEffect((byte) 3);
        pendingEffects.add(effect);
        return effect;
    }

    /**
     * Same reuse-or-grow logic as spawnFromPool.
     */
    ChunkedResource findFreeModelB(CachedModel modelCache) {
        if (!ready)
            return null;

        int index = 0;
        Iterator iterator = pendingEffects.iterator();

        while (iterator.hasNext()) {
            ChunkedResource effect = (ChunkedResource) iterator.next();
            ++index;
            if (effect.getState(1592345162) == EntityState.STATE_T) {
                effect.reset(modelCache, -1459647483);
                return effect;
            }
        }

        if (index >= maxCount * 881034069)
            return null;

        ChunkedResource effect = modelCache.createEffect((byte) 3);
        pendingEffects.add(effect);
        return effect;
    }

    /**
     * Returns primaryCache.
     */
    ObjectPool getPrimaryAltTwo() {
        return primaryCache;
    }

    /**
     * Returns primaryCache.
     */
    ObjectPool getPrimaryAlt() {
        return primaryCache;
    }

    /**
     * Returns the dirtyModels list itself; entries added through it are removed in the next update
     * pass.
     */
    List getDirtyAlt() {
        return dirtyModels;
    }

    /**
     * Returns the dirtyModels list, inside the exception wrapper.
     */
    List getDirtyModels(byte mode) {
        try {
            return dirtyModels;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.i(").append(')').toString());
        }
    }

    /**
     * Returns primaryCache, inside the exception wrapper.
     */
    ObjectPool getPrimary(byte mode) {
        try {
            return primaryCache;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.u(").append(')').toString());
        }
    }

    /**
     * Returns primaryCache.
     */
    ObjectPool getPrimaryB() {
        return primaryCache;
    }

    /**
     * Returns secondaryCache.
     */
    ObjectPool getSecondaryAlt() {
        return secondaryCache;
    }

    /**
     * Returns origin, which may be null.
     */
    Bounds getOriginAlt() {
        return origin;
    }

    /**
     * Returns dirtyModels, not activeEffects.
     */
    List getActiveAlt() {
        return dirtyModels;
    }

    /**
     * Returns the activeEffects list itself.
     */
    List getActiveListAlt() {
        return activeEffects;
    }

    /**
     * Returns the activeEffects list, inside the exception wrapper.
     */
    List getActiveX(int selector) {
        try {
            return activeEffects;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.x(").append(')').toString());
        }
    }

    /**
     * Same chain product as getLight.
     */
    float getLightProductAlt(int id) {
        LightNode light = ScriptCommands2.findEntry(id, (byte) -15);
        float result = 1.0F;

        for (; null != light; light = light.next(2118630713)) {
            result *= light.getValue(-895824827);
        }

        return result;
    }

    /**
     * Runs the same update pass as updateEffects, despite the name.
     */
    public void settleAll() {
        if (!ready)
            return;

        TrackPlayer.flush(-1860225016);

        if (PlayerData.activeNpc != null && PlayerData.activeNpc.getPosition() != null) {
            if (null == origin)
                origin = new Bounds();
            origin.x = PlayerData.activeNpc.getPosition().bounds.x;
            origin.y = 0.0F;
            origin.z = PlayerData.activeNpc.getPosition().bounds.z;
        }

        Iterator modelIt = modelCache.values().iterator();
        CachedModel cachedModel;
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-1774624107);
        }

        modelIt = altModelCache.values().iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            cachedModel.refresh(-1815316622);
        }

        modelIt = dirtyModels.iterator();
        while (modelIt.hasNext()) {
            cachedModel = (CachedModel) modelIt.next();
            if (cachedModel.isExpired(1612756701)) {
                altModelCache.remove(cachedModel.getKeyId((short) -7759));
            } else {
                modelCache.remove(cachedModel.getKeyId((short) -7998));
            }
        }
        dirtyModels.clear();

        Iterator effectIt;
        if (pendingSpecial != null && pendingSpecial.getState(1588977848) == EntityState.STATE_H
                && false == menuSent && null != client.connection.stream
                && GameUtils.isEnabled(2116740773 * client.loginKey, (byte) -101)) {
            OutgoingPacket menu = PacketFactory.create(MenuAction.MENU_AO, client.connection.stream, -844229877);
            menu.buffer.writeInt(pendingSpecial.getModel(-1885791321).getKeyId((short) -4199), 2083354957);
            client.connection.send(menu, 910300398);
            menuSent = true;
        }

        effectIt = pendingEffects.iterator();
        while (effectIt.hasNext()) {
            ChunkedResource effect = (ChunkedResource) effectIt.next();
            effect.update(1385589790);
            effect.applyVolume((byte) -7);
            EntityState effectState = effect.getState(1512750153);

            if (effect.getOwner((byte) 66) == this) {
                if (EntityState.STATE_S != effectState && effectState != EntityState.STATE_J) {
                    if (effect.getState(1528099586) != EntityState.STATE_G && effect.getCategory(226320445)
                            == ModelId.MODEL_I.getId(1933178059)
                            && (getLight(ModelId.MODEL_I.getId(2037533595), (byte) 64) > 1.0E-4F)
                            == false) {
                        effect.fadeOut(150, (byte) -108);
                    }
                    continue;
                }

                if (effect.getType(-856133853) != EffectType.TYPE_Y && effect.getType(-1210994118) != EffectType.TYPE_F) {
                    Iterator groupIt = groups.keySet().iterator();
                    while (groupIt.hasNext()) {
                        Integer groupKey = (Integer) groupIt.next();
                        EntityGroup group = (EntityGroup) groups.get(groupKey);
                        if (group.getMembers(970161763).contains(effect)) {
                            group.remove(effect, 1458935363);
                            break;
                        }
                    }

                    effect.release(-600504181);
                    activeEffects.remove(effect);
                    continue;
                }

                if (pendingSpecial == effect) {
                    menuSent = false;
                    pendingSpecial = null;
                    effect.release(-745739673);
                    activeEffects.remove(effect);
                    continue;
                }

                int effectId = effect.getModel(1435674716).getKeyId((short) -9829);
                boolean hasSprite = getLight(ModelId.MODEL_I.getId(1835473301), (byte) 31) > 0.0F;

                if (false == targetSet && hasSprite) {
                    if (effectId == currentId * 1822017697) {
                        detachTrack(effectId, (byte) 18);
                        currentId = 1638786207;
                    }

                    effect.release(-1629299424);
                    activeEffects.remove(effect);
                    continue;
                }

                if (1496873159 * specialId == effectId) {
                    specialId = -983091447;
                    targetSet = false;
                    effect.release(-1693751526);
                    activeEffects.remove(effect);

                    Iterator pendingIt = pendingEffects.iterator();
                    while (pendingIt.hasNext()) {
                        ChunkedResource pending = (ChunkedResource) pendingIt.next();
                        if (pending.getType(569696883) == EffectType.TYPE_Y) {
                            if (pending.getModel(-706563934).getKeyId((short) -22281) == 1822017697 * currentId
                                    && pending.getState(1494305458) == EntityState.STATE_S
                                    || pending.getState(1976898039) == EntityState.STATE_I
                                    || pending.getState(1217417556) == EntityState.STATE_U
                                    || pending.getState(1122739684) == EntityState.STATE_H) {
                                if (pending.getState(890787582) == EntityState.STATE_S) {
                                    pending.resume(-524680504);
                                } else {
                                    pending.start(1263470215);
                                }
                                break;
                            }
                        }
                    }
                    continue;
                }

                if (hasSprite) {
                    if (false == targetSet || effectId != currentId * 1822017697) {
                        effect.release(-465181358);
                        activeEffects.remove(effect);
                    }

                    if (!targetSet && 1822017697 * currentId == effectId) {
                        currentId = 1638786207;
                        currentEffect = null;
                    }
                }
            }
        }

    }

    /**
     * Fades out over 50 every attached effect whose category RegionUtil.contains reports as
     * matching id. The effects stay attached until the update pass retires them.
     */
    public void refreshRegion(int id) {
        Iterator effectIt = activeEffects.iterator();
        while (effectIt.hasNext()) {
            ChunkedResource effect = (ChunkedResource) effectIt.next();
            if (RegionUtil.contains(effect.getCategory(1388641216), id, (byte) -60)) {
                effect.fadeOut(50, (byte) -128);
            }
        }
    }

    /**
     * Same region fade as refreshRegion, inside the exception wrapper.
     */
    public void applyRegion(int id, byte mode) {
        try {
            Iterator effectIt = activeEffects.iterator();
            while (effectIt.hasNext()) {
                ChunkedResource effect = (ChunkedResource) effectIt.next();
                if (RegionUtil.contains(effect.getCategory(1886716852), id, (byte) -76)) {
                    effect.fadeOut(50, (byte) -48);
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.v(").append(')').toString());
        }
    }

    /**
     * Same add-and-start-once group logic as trackGroupRef, inside the exception wrapper.
     */
    public void addToGroup(ChunkedResource scene, int id, int slot, int mode) {
        try {
            if (scene == null)
                return;

            EntityGroup entityGroup = (EntityGroup) groups.get(id);
            if (null == entityGroup) {
                entityGroup = new EntityGroup(this);
                groups.put(id, entityGroup);
            }

            if (!entityGroup.contains(scene, -1881294980)) {
                scene.startDelayed(slot, true, 634715713);
                entityGroup.add(scene, (byte) 92);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.z(").append(')').toString());
        }
    }

    /**
     * Same region fade as refreshRegion.
     */
    public void markGroupRegion(int id) {
        Iterator effectIt = activeEffects.iterator();
        while (effectIt.hasNext()) {
            ChunkedResource effect = (ChunkedResource) effectIt.next();
            if (RegionUtil.contains(effect.getCategory(1970776203), id, (byte) -87)) {
                effect.fadeOut(50, (byte) -87);
            }
        }
    }

    /**
     * Fades every member of the group over 50. Members stay listed until the update pass sees them
     * finished and removes them from the group.
     */
    public void markGroupDone(int id) {
        EntityGroup entityGroup = (EntityGroup) groups.get(id);
        if (null == entityGroup)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            member.fadeOut(50, (byte) -21);
        }
    }

    /**
     * Same group fade as markGroupDone.
     */
    public void markGroupDoneB(int id) {
        EntityGroup entityGroup = (EntityGroup) groups.get(id);
        if (null == entityGroup)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            member.fadeOut(50, (byte) -111);
        }
    }

    /**
     * Same group fade as markGroupDone.
     */
    public void touchGroupB(int id) {
        EntityGroup entityGroup = (EntityGroup) groups.get(id);
        if (null == entityGroup)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            member.fadeOut(50, (byte) -3);
        }
    }

    /**
     * Starts the group's unstarted members, like releaseGroup.
     */
    public void touchGroupC(int id) {
        EntityGroup entityGroup = (EntityGroup) groups.get(id);
        if (entityGroup == null)
            return;

        List members = entityGroup.getMembers(970161763);
        Iterator iterator = members.iterator();

        while (iterator.hasNext()) {
            ChunkedResource member = (ChunkedResource) iterator.next();
            if (!member.isStarted(1514402287)) {
                member.start(1263470215);
            }
        }
    }

    /**
     * Same group fade as markGroupDone, inside the exception wrapper.
     */
    public void touchGroupFade(int id, int slot) {
        try {
            EntityGroup entityGroup = (EntityGroup) groups.get(id);
            if (null == entityGroup)
                return;

            List members = entityGroup.getMembers(970161763);
            Iterator iterator = members.iterator();

            while (iterator.hasNext()) {
                ChunkedResource member = (ChunkedResource) iterator.next();
                member.fadeOut(50, (byte) -101);
            }
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.y(").append(')').toString());
        }
    }

    // Pushes 1 onto the script's int stack
    static final void pushOne(ScriptState state, int mode) {
        try {
            // The size field is increased by a fixed step first. Then 1 is written at index
            // (updated field times -177921259) minus 1, so the index is always computed from the
            // already updated size.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.amc(").append(')').toString());
        }
    }

    /**
     * Returns the table entry for index, offset by the first id, when the table is loaded and
     * index lies between the first and last ids inclusive; otherwise it returns null. For example,
     * with first 100 and last 199, index 150 gives entries[50], and 200 or 99 gives null. Both
     * bounds are read through their own multipliers.
     */
    public static TableEntry lookupEntry(int index, int mode) {
        try {
            if (EntryTable.loaded && index >= TableRange.first * -927256447 && index <= TableLimit.last * 741647575) {
                return EntryTable.entries[index - TableRange.first * -927256447];
            }
            return null;
        } catch (RuntimeException exception) {
            throw ErrorReporter.wrap(exception, new StringBuilder().append("fe.x(").append(')').toString());
        }
    }
}
