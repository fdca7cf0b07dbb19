/*
 * Runs a manager for effect handles that carry a level, a gain, loop settings and optional
 * distance falloff. It draws them from a pool capped by maxPending and keeps a list of the ones it
 * has started. initialize must run first: it builds the two model caches, picks the engine,
 * registers the group-scale entries and only then sets initialized, which createEffect and the
 * update passes check before doing anything. Requests from spawnEffect, trigger, triggerForEntity,
 * setTargetEffect, setWalkTarget and setHoverEffect all go through createEffect, which loads or
 * reuses a CachedModel for the bank id, acquires a pooled handle and configures it. A per-frame
 * update pass then ticks every pooled handle, releases finished ones and keeps the single target
 * effect, the hover effect and the walk hold in step, queuing packets when the target or hover
 * changes. Several methods repeat the same steps under other names, and the scaled int fields are
 * always read back through fixed products.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EffectManager {
   /**
    * True while a walk-mode (MODE_2433) effect started by setWalkTarget is registered. While it is
    * set, a new target effect is paused with stopChannels right after it starts, and the update
    * pass does not release a finished current target. It is cleared when the walk effect finishes
    * or is dropped for another id.
    */
   boolean targetHoldActive;
   /**
    * Models created with the three flag false, keyed by renderer id. findCachedInterface falls
    * back to this map after cacheB misses, every update pass calls startLoadC on each value, and
    * pendingRemovals decides which entries are dropped.
    */
   HashMap interfaceMap;
   static final int LAYER_FLAG_A = 16384;
   static final int LAYER_FLAG_B = 8192;
   static final int LAYER_NONE = 0;
   /**
    * Set once the hover effect's id has been queued for the server, so each hover handle is
    * reported at most once. It is reset whenever hoverEffect is replaced, adopted as the target or
    * finishes.
    */
   boolean hoverNotified;
   static final int LAYER_FLAG_C = 4096;
   /**
    * Cache of capacity 10 built by initialize and searched first for lookups with the three flag
    * true; getScheduler and getSceneCacheAlt return it.
    */
   ObjectCache cacheA;
   /**
    * Pool of every handle acquireEffect has opened. Nothing in this class removes from it; a
    * handle is reused once its state reads DEFAULT, and the pool's size is capped by maxPending.
    */
   List pendingEffects = new ArrayList<>();
   /**
    * Handles started through registerActive. findReadyEffect, stopTargetEffect and the group fade
    * methods scan this list, and the update pass removes a handle from it when it releases that
    * handle.
    */
   List activeEffects = new ArrayList<>();
   /**
    * Bank id of the current target, held in scaled form. Reads multiply by 1822017697, writes
    * multiply the plain id by -1638786207, and clearing writes 1638786207 directly. Compare it
    * only through the read product, as every method here does.
    */
   int targetId;
   static final int LAYER_FLAG_D = 4096;
   /**
    * Models queued to leave interfaceMap or interfaceMapB. The update pass drains and clears it;
    * getStreams and the getPendingRemovals accessors hand out this same list, so callers add to it
    * directly.
    */
   List pendingRemovals;
   /**
    * Cache sized by initialize's cacheBSize and searched first when the three flag is false.
    * Evicted entries go to a ConnectionRemover bound to this manager.
    */
   ObjectCache cacheB;
   boolean initialized;
   ObjectCache cacheC;
   /**
    * Pool limit stored scaled by initialize (multiplied by 942957053) and read back through
    * 881034069 in acquireEffect.
    */
   int maxPending;
   /**
    * Same role as interfaceMap for models created with the three flag true, which createRenderer
    * loads from Mode2.archive.
    */
   HashMap interfaceMapB;
   /**
    * Group type to the EntityList of handles added by addToGroup. A list is created on the first
    * add for its type and never removed from the map; the update pass takes a finished handle out
    * of the first list that holds it.
    */
   HashMap groupMap;
   static final int LAYER_FLAG_E = 16384;
   /**
    * Handle now playing as the target, paired with targetId. It is cleared when a new target is
    * requested, when stopTargetEffect runs, and when it finishes with no walk hold active.
    */
   GameObjectHandle targetEffect;
   /**
    * Handle made by setHoverEffect. It is created without registerActive, so it is not added to
    * activeEffects while it serves as hover. setTargetEffect adopts it instead of creating a new
    * handle when its source matches and its state is GIANT.
    */
   GameObjectHandle hoverEffect;
   /**
    * Listener point for the range checks in createEffect. It is null until an update pass finds a
    * local player with a world transform, its y is always 0, and the same object is updated in
    * place each pass.
    */
   Vector3 playerPosition;
   /**
    * Scaled id written by addEntry and the setAnimationId methods and read through -2032209967. A
    * target whose source id equals it is created with the MODEL_2414 group instead of the
    * TYPE_2436 group.
    */
   int animationId;
   /**
    * Scaled bank id of the walk-mode effect: reads use 1496873159, writes multiply by 983091447,
    * and the update pass writes -983091447 directly when that effect finishes.
    */
   int walkTargetId;
   static final int LAYER_FLAG_F = 8192;
   /**
    * Falloff objects handed to positional handles by createEffect: THIRD gets envelopeB, SECOND
    * envelopeD, FIFTH envelopeA and FOURTH envelopeC. All four are built once in the constructor,
    * so every handle using the same filter shares one instance.
    */
   OverlapScorer envelopeA;
   OverlapScorer envelopeB;
   OverlapScorer envelopeC;
   OverlapScorer envelopeD;

   /**
    * Makes sourceId the single target effect. It returns early when uninitialized or when the id
    * is already the target, and it drops a target that was held under a walk effect. A ready
    * handle for the same source is adopted without a packet. Otherwise every MODE_2432 handle is
    * faded over 2000, the hover handle is reused or a new one is created (positional with the
    * FOURTH filter when pitchPrep is true), and the result is registered and reported. radius and
    * lifetime become the min and max distance.
    */
   public void replaceTargetEffect(int sourceId, int loopCount, boolean pitchPrep, int priority, int originX, int originZ,
                                   int radius, int lifetime) {
      if (!this.initialized)
         return;

      // Asking again for the current target changes nothing and queues no packet; this check runs
      // before any handle is touched.
      if (sourceId == this.targetId * 1822017697)
         return;

      // Only under a walk hold: the old target was paused while the hold was on, so it is resumed,
      // released and removed from activeEffects here. Without this step it would stay allocated,
      // because the update pass keeps the current target while the hold is active.
      if (this.targetHoldActive && null != this.targetEffect && sourceId != 1822017697 * this.targetId) {
         this.targetEffect.startChannels(1189188115);
         this.targetEffect.release(-555078518);
         this.activeEffects.remove(this.targetEffect);
      }

      // findReadyEffect returns only the first MODE_2432 handle in the LARGE state. If that
      // handle's source is already sourceId, it becomes the target at once with no fade, no packet
      // and no change to the hover handle; it is already in activeEffects, so it is not registered
      // again.
      GameObjectHandle readyEffect = this.findReadyEffect((byte) 0);
      if (null != readyEffect && readyEffect.getSource(-197026562).getSize((short) -17015) == sourceId) {
         this.targetEffect = readyEffect;
         // Stores the adopted source's id with the write product -1638786207, the same form used
         // by every other targetId write.
         this.targetId = readyEffect.getSource(1008385440).getSize((short) -16796) * -1638786207;
         return;
      }

      // Records whether any older target-mode handle was faded; that decides whether the new
      // handle starts at level 0 and then ramps up.
      boolean WAS_REPLACED_TARGET = false;
      // When the stored target reads negative the fade pass is skipped, WAS_REPLACED_TARGET stays
      // false, and the new handle starts directly at loopCount/255.
      if (1822017697 * this.targetId >= 0) {
         Iterator iterator = this.activeEffects.iterator();

         while (iterator.hasNext()) {
            GameObjectHandle activeEffect = (GameObjectHandle) iterator.next();
            // Every MODE_2432 handle in activeEffects is faded over 2000, not only the current
            // target, so a former hover handle registered by setHoverEffect fades as well.
            if (activeEffect.getTag(116372353) == ModeConstant.MODE_2432) {
               activeEffect.stopOrFade(2000, (byte) -93);
               WAS_REPLACED_TARGET = true;
            }
         }
      }

      // The target is cleared before a replacement exists. If createEffect fails below, the
      // manager is left with no target while the faded handles keep fading.
      this.targetEffect = null;
      this.targetId = 1638786207;
      GameObjectHandle effectToStart = null;
      // The hover handle is reused only if it has a source, that source is sourceId and its state
      // is GIANT. It then leaves hover duty, and hoverNotified resets so the next hover handle is
      // reported again.
      if (this.hoverEffect != null && this.hoverEffect.getSource(730618342) != null
            && this.hoverEffect.getSource(2051706313).getSize((short) -597) == sourceId
            && this.hoverEffect.getState(1426162518) == WorldSize.GIANT) {
         effectToStart = this.hoverEffect;
         this.hoverEffect = null;
         this.hoverNotified = false;
      }

      if (null == effectToStart) {
         if (pitchPrep) {
            // radius and lifetime become the min and max distance, and the origin is placed at y 0
            // to match playerPosition. A lifetime of 0 fails the strict range test in createEffect
            // for any real distance, so no handle is created.
            float minDistance = radius;
            float maxDistance = lifetime;
            Vector3 pos = new Vector3(originX, 0.0F, originZ);
            // The level argument is 0 after a fade, so the new handle starts silent. The group is
            // MODEL_2414 when sourceId equals the id read from animationId, and TYPE_2436
            // otherwise; the update pass checks only the TYPE_2436 group for its scale-based fade.
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  WAS_REPLACED_TARGET ? 0 : loopCount, sourceId == this.animationId * -2032209967 ? ModelCache2.MODEL_2414
                        .getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(2072698222),
                  ConstantTag.FOURTH, minDistance, maxDistance, pos, priority, 255, true, (byte) 78);
         } else {
            // Non-positional branch: the FIRST filter skips the range test, so creation fails only
            // when the pool is full or the model lookup fails.
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  WAS_REPLACED_TARGET ? 0 : loopCount,
                  sourceId == this.animationId * -2032209967
                        ? ModelCache2.MODEL_2414.getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1735271438),
                  ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 255, true, (byte) 40);
         }
      }

      if (null != effectToStart) {
         // Older tracks were faded out, so the new one takes its volume over 2000.
         if (WAS_REPLACED_TARGET) {
            effectToStart.setPanAndApplyNow(loopCount / 255.0F, 2000, -1774552378);
         }

         // Every start path calls fadeOutAndStop before registerActive. registerActive also sets
         // the payload to this manager, which the update pass checks before acting on the handle's
         // state.
         effectToStart.fadeOutAndStop(1263470215);
         this.registerActive(effectToStart, -783510179);
         this.targetEffect = effectToStart;
         this.targetId = sourceId * -1638786207;
         // Under a walk hold the new target is paused at once; setWalkTarget calls startChannels
         // on it when it drops the walk effect for a different id.
         if (this.targetHoldActive) {
            this.targetEffect.stopChannels(-785442923);
         }

         // The new id goes out as a TYPE_4347 packet only when a connection object exists and
         // isActionKey accepts the game state. Otherwise nothing is queued, and no later step
         // resends it.
         if (client.connection.randomPublic != null && ScriptOpHandler
               .isActionKey(client.gameState * 2116740773, (byte) -80)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer.putInt(this.targetId * 1822017697, 2068562264);
            client.connection.queueRequest(packet, 463924562);
         }
      }
   }

   /**
    * Returns the live pendingRemovals list, not a copy; anything added to it is dropped from its
    * map on the next update pass.
    */
   List getStreams(byte ignored) {
      return this.pendingRemovals;
   }

   /**
    * Builds group-scale entries through WebcamManager.addWaypoint. Each call passes a group id, a
    * second group id, a starting value and, for the first five, a provider bound to this manager.
    * Every second id other than MODEL_2417 is registered by an earlier call, matching the check
    * setGroupScaleAlt makes before it adds an entry.
    */
   void registerEffectTypes() {
      ProgressSource effectTypeFactoryProgressSource = new ProgressSource(this);
      ScriptOpHandler effectTypeFactoryScriptOpHandler = new ScriptOpHandler(this);
      ScriptOpHandler2 effectTypeFactoryScriptOpHandler2 = new ScriptOpHandler2(this);
      OpacityProvider opacityProvider = new OpacityProvider(this);
      AlphaSource alphaSource = new AlphaSource(this);
      // MODEL_2415 starts at 0.2 and MODEL_2418 at 0.8; the other three entries with providers
      // start at 1.0.
      WebcamManager.addWaypoint(ModelCache2.MODEL_2415.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 0.2F, effectTypeFactoryProgressSource);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2416.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 1.0F, effectTypeFactoryScriptOpHandler);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2414.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 1.0F, effectTypeFactoryScriptOpHandler2);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2418.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 0.8F, opacityProvider);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2420.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 1.0F, alphaSource);
      // The remaining ten entries have no provider and start at 1.0; each names one of the earlier
      // entries or TYPE_2441 as its second id.
      WebcamManager.addWaypoint(ObjectType.TYPE_2436.getGroupId(1750678503),
            ModelCache2.MODEL_2416.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2438.getGroupId(2043771408),
            ModelCache2.MODEL_2420.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2442.getGroupId(1814663591),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2435.getGroupId(1785313176),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2439.getGroupId(1727079587),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2440.getGroupId(1915847423),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2437.getGroupId(2105702670),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2441.getGroupId(2026143005),
            ModelCache2.MODEL_2418.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2444.getGroupId(2108329783),
            ObjectType.TYPE_2441.getGroupId(1803982593), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2443.getGroupId(1591841916),
            ObjectType.TYPE_2441.getGroupId(2105752899), 1.0F, null);
      // After the entries exist, the TYPE_2436 entry's SmoothedFloat is given a target of 0.75.
      // The update pass compares this group's scale product with 0 and 0.0001 to decide whether
      // target handles are released or faded.
      ScriptCommandDispatcher.lookupEntry(ObjectType.TYPE_2436.getGroupId(2101280124), (byte) -1)
            .setTarget(0.75F, -55856518);
   }

   /**
    * Returns cacheA, the capacity-10 cache used for the three flag; it is null before initialize.
    */
   ObjectCache getScheduler(short ignored) {
      return this.cacheA;
   }

   /**
    * Returns the shared playerPosition object itself. It is null before the first update pass that
    * finds the local player, and later passes overwrite its fields in place.
    */
   Vector3 getPlayerPosition(int ignored) {
      return this.playerPosition;
   }

   /**
    * Builds the maps, the removal list and the four envelopes, each bound to this manager. Caches,
    * engine and scale entries wait for initialize, so createEffect and the update passes do
    * nothing until then.
    */
   public EffectManager() {
      this.interfaceMap = new HashMap<>();
      this.interfaceMapB = new HashMap<>();
      this.pendingRemovals = new ArrayList<>();
      this.groupMap = new HashMap<>();
      this.hoverEffect = null;
      this.hoverNotified = false;
      this.envelopeA = new StereoPanner(this);
      this.envelopeB = new SteeringSolver(this);
      this.envelopeC = new FadeCalculator(this);
      this.envelopeD = new RectFalloffFunction(this);
   }

   /**
    * Runs once: later calls do nothing while initialized is true. The flag is set only after the
    * engine and scale entries exist, so if the settings check throws, the manager stays
    * uninitialized and a later call rebuilds both caches.
    */
   public void initialize(int maxPending, int cacheBSize, int ignored) {
      if (!this.initialized) {
         this.maxPending = 942957053 * maxPending;
         // cacheB takes its size from the caller and a second argument of 100, while cacheA gets a
         // fixed size of 10.
         this.cacheB = new ObjectCache(cacheBSize, 100);
         this.cacheA = new ObjectCache(10);
         // Entries evicted from cacheB go to a ConnectionRemover for this manager; cacheA gets no
         // such listener.
         this.cacheB.setEvictionListenerQuiet(new ConnectionRemover(this), (byte) 87);
         // The settings read back from the WeightTable pick the engine: FLAG_4132 selects
         // SoundEngine, FLAG_4133 selects ResourceManager, and any other value throws a
         // RuntimeException before initialized is set.
         WeightTable weightTable = new WeightTable(ScriptFlagHolder.FLAG_4132);
         if (ScriptFlagHolder.FLAG_4132 == weightTable.settings) {
            WebcamManager.engine = new SoundEngine(weightTable);
         } else {
            if (weightTable.settings != ScriptFlagHolder.FLAG_4133) {
               throw new RuntimeException();
            }

            WebcamManager.engine = new ResourceManager(weightTable);
         }

         // Scale entries are registered here, so the TYPE_2436 lookup in the update pass finds its
         // entry from the first pass on.
         this.registerSoundTypes((byte) -49);
         // The target starts at the same value that every clear path writes.
         this.targetId = 1638786207;
         this.initialized = true;
      }
   }

   /**
    * For each handle in the group's list, clearHoldAndCheckCountdown runs first, and
    * fadeOutAndStop is called only when it returns false. Handles stay in the list; the update
    * pass removes them once they finish. An unknown group type does nothing.
    */
   public void resetGroup(int groupType) {
      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (entityList == null)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (!gameObjectHandle.clearHoldAndCheckCountdown(1514402287)) {
            gameObjectHandle.fadeOutAndStop(1263470215);
         }
      }
   }

   /**
    * Plays a frame's effect with no position, plane or visibility check. A null definition, null
    * frame groups, a frame past the end or a null frame entry play nothing.
    */
   public void trigger(SequenceDefinition sequenceDefinition, int frame, byte ignored) {
      if (sequenceDefinition != null && null != sequenceDefinition.frameGroups
            && frame < sequenceDefinition.frameGroups.length
            && sequenceDefinition.frameGroups[frame] != null) {
         // The first entry packs the effect id above bit 8 and a loop value in bits 5 to 7.
         // Example: 5000 gives 5000 >> 8 = 19 and (5000 >> 5) & 7 = 4; the low five bits, 8 here,
         // are not read on this path.
         int soundPack = sequenceDefinition.frameGroups[frame][0];
         int soundEffect = soundPack >> 8;
         int loopCount = soundPack >> 5 & 7;
         // With several entries a random index is drawn. Index 0 keeps the unpacked id, while any
         // other index uses that entry whole as the id, unshifted. With three entries each is
         // picked about a third of the time, and the loop value always comes from entry 0.
         if (sequenceDefinition.frameGroups[frame].length > 1) {
            int soundEffectIndex = (int) (Math.random() * sequenceDefinition.frameGroups[frame].length);
            if (soundEffectIndex > 0) {
               soundEffect = sequenceDefinition.frameGroups[frame][soundEffectIndex];
            }
         }

         // Without both scale arrays the value stays 256. With them it is drawn between
         // frameScaleX and frameScaleY and truncated; for example 100 and 200 with a draw of 0.5
         // give 150. Both arrays must reach index frame.
         int volume = 256;
         if (null != sequenceDefinition.frameScaleX && null != sequenceDefinition.frameScaleY) {
            volume = (int) (sequenceDefinition.frameScaleX[frame] + Math.random()
                  * (sequenceDefinition.frameScaleY[frame] - sequenceDefinition.frameScaleX[frame]));
         }

         // pan is frameAlphas[frame] or 255. It is passed in spawnEffect's loopCount slot, so
         // createEffect clamps it to 0..255 as the handle's level, while volume goes in the pan
         // slot and becomes the gain; 256 gives 256/255, about 1.004.
         int pan = null == sequenceDefinition.frameAlphas ? 255 : sequenceDefinition.frameAlphas[frame];
         // MODE_2422 effect with a hold countdown of 0, so spawnEffect calls fadeOutAndStop and
         // registers it at once. The loop value 0 to 7 turns looping on for values above 1, with
         // loops - 1 stored: 4 gives looping with 3.
         this.spawnEffect(ModeConstant.MODE_2422, soundEffect, loopCount, pan,
               ObjectType.TYPE_2439.getGroupId(2048120892), ConstantTag.FIRST, 0.0F, 0.0F, null, 0,
               volume, 0, (byte) 95);
      }
   }

   /**
    * Adds a handle to a group once. A handle already in the list keeps its hold and countdown,
    * because setHoldAndCountdown runs only for a new member. The list for a new group type is
    * created and stored first, and a null handle is ignored.
    */
   public void addToGroup(GameObjectHandle gameObjectHandle, int groupType, int depth, int ignored) {
      if (gameObjectHandle == null)
         return;

      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (null == entityList) {
         entityList = new EntityList(this);
         this.groupMap.put(groupType, entityList);
      }

      if (!entityList.hasEntityWithFlag(gameObjectHandle, -1881294980)) {
         gameObjectHandle.setHoldAndCountdown(depth, true, 634715713);
         entityList.addEntityWithFlag(gameObjectHandle, (byte) 92);
      }
   }

   /**
    * Same steps as resetGroup. The group list itself is not changed, so a second call reaches the
    * same handles again.
    */
   public void resetGroupAlt(int groupType, int ignored) {
      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (entityList == null)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (!gameObjectHandle.clearHoldAndCheckCountdown(1514402287)) {
            gameObjectHandle.fadeOutAndStop(1263470215);
         }
      }
   }

   /**
    * Returns the model for rendererId, loading it when neither the cache for the three flag nor
    * its map holds it. New models go only into the map, never into cacheA or cacheB, so later
    * lookups find them through the map fallback. Before initialize it returns null.
    */
   CachedModel getOrLoadInterface(int rendererId, boolean three) {
      if (!this.initialized)
         return null;

      CachedModel source = this.findCachedInterface(rendererId, three, -1199015935);
      if (source == null) {
         RecordListener modelLoader2 = new RecordListener(this);
         // The three flag picks the loading source (Mode2.archive or ChatPollTask.gameClock) and,
         // below, the map the new model is stored in; each load gets its own RecordListener bound
         // to this manager.
         source = ServerChecks.createRenderer(three ? Mode2.archive : ChatPollTask.gameClock, rendererId,
               modelLoader2, three, this.cacheC, 1029698913);
         if (three)
            this.interfaceMapB.put(rendererId, source);
         else
            this.interfaceMap.put(rendererId, source);
      }

      return source;
   }

   /**
    * Calls fadeOutIfRunning on every member of the group; members stay in the list until the
    * update pass sees them finish.
    */
   public void tickGroup(int groupType, int ignored) {
      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.fadeOutIfRunning((byte) 71);
      }
   }

   /**
    * Called by initialize before the initialized flag is set. Registers the same entries with the
    * same starting values as registerEffectTypes: five entries with providers under MODEL_2417
    * (0.2, 1.0, 1.0, 0.8 and 1.0), then ten without providers.
    */
   void registerSoundTypes(byte ignored) {
      ProgressSource soundTypeFactoryProgressSource = new ProgressSource(this);
      ScriptOpHandler soundTypeFactoryScriptOpHandler = new ScriptOpHandler(this);
      ScriptOpHandler2 soundTypeFactoryScriptOpHandler2 = new ScriptOpHandler2(this);
      OpacityProvider opacityProvider = new OpacityProvider(this);
      AlphaSource alphaSource = new AlphaSource(this);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2415.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 0.2F, soundTypeFactoryProgressSource);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2416.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 1.0F, soundTypeFactoryScriptOpHandler);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2414.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 1.0F, soundTypeFactoryScriptOpHandler2);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2418.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 0.8F, opacityProvider);
      WebcamManager.addWaypoint(ModelCache2.MODEL_2420.getGroupId((byte) -1),
            ModelCache2.MODEL_2417.getGroupId((byte) -1), 1.0F, alphaSource);
      WebcamManager.addWaypoint(ObjectType.TYPE_2436.getGroupId(2028686175),
            ModelCache2.MODEL_2416.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2438.getGroupId(2001761722),
            ModelCache2.MODEL_2420.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2442.getGroupId(2112415005),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2435.getGroupId(2072623713),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2439.getGroupId(1792704127),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2440.getGroupId(1606472783),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager.addWaypoint(ObjectType.TYPE_2437.getGroupId(2057665054),
            ModelCache2.MODEL_2415.getGroupId((byte) -1), 1.0F, null);
      WebcamManager
            .addWaypoint(ObjectType.TYPE_2441.getGroupId(2060967983), ModelCache2.MODEL_2418.getGroupId((byte) -1), 1.0F,
                  null);
      // TYPE_2444 and TYPE_2443 name TYPE_2441 as their second id, which is registered by the call
      // just before them; keep that order if entries move.
      WebcamManager
            .addWaypoint(ObjectType.TYPE_2444.getGroupId(1794599088), ObjectType.TYPE_2441.getGroupId(1595556306), 1.0F,
                  null);
      WebcamManager
            .addWaypoint(ObjectType.TYPE_2443.getGroupId(1782452299), ObjectType.TYPE_2441.getGroupId(1754597221), 1.0F,
                  null);
      // TYPE_2436, the group the update pass checks before releasing or fading target handles, is
      // moved toward 0.75.
      ScriptCommandDispatcher.lookupEntry(ObjectType.TYPE_2436.getGroupId(1567481783), (byte) 6)
            .setTarget(0.75F, 825803597);
   }

   /**
    * Per-frame pass, in this order: release the shared bank, refresh playerPosition, call
    * startLoadC on every mapped model, drain pendingRemovals, report a GIANT hover once, then tick
    * every pooled handle and settle the ones owned by this manager. It does nothing before
    * initialize.
    */
   public void updateEffects() {
      if (this.initialized) {
         SoundTrack.releaseSharedBank(-2027633152);
         // playerPosition keeps its last value when the local player or its transform is missing.
         // y is forced to 0, so the range checks in createEffect measure only horizontal distance,
         // matching the y 0 positions the callers build.
         if (CipherUtils.localPlayer != null
               && CipherUtils.localPlayer.getWorldTransform() != null) {
            if (null == this.playerPosition)
               this.playerPosition = new Vector3();

            this.playerPosition.x = CipherUtils.localPlayer.getWorldTransform().translation.x;
            this.playerPosition.y = 0.0F;
            this.playerPosition.z = CipherUtils.localPlayer.getWorldTransform().translation.z;
         }

         // Every model in both maps gets startLoadC each pass, including models queued in
         // pendingRemovals, because the removal step runs after this loop.
         Iterator iterator2 = this.interfaceMap.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-839484604);
         }

         iterator2 = this.interfaceMapB.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-1247549446);
         }

         // Each queued model is dropped from one map only: interfaceMapB when isReady is true,
         // interfaceMap otherwise, with getSize as the key. Copies held in cacheA or cacheB are
         // not touched, so findCachedInterface can still return the model.
         iterator2 = this.pendingRemovals.iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            if (source.isReady(1856127528))
               this.interfaceMapB.remove(source.getSize((short) -25869));
            else
               this.interfaceMap.remove(source.getSize((short) -15145));
         }

         // Cleared only after the loop; removing entries while iterating with this iterator would
         // break the iteration.
         this.pendingRemovals.clear();
         // Reported once per hover handle. If the connection or game-state check fails,
         // hoverNotified stays false and the report is tried again on later passes.
         if (this.hoverEffect != null && this.hoverEffect.getState(2063082285) == WorldSize.GIANT
               && false == this.hoverNotified && null != client.connection.randomPublic && ScriptOpHandler
               .isActionKey(2116740773 * client.gameState, (byte) -14)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer
                  .putInt(this.hoverEffect.getSource(142598706).getSize((short) -15103), 2059999821);
            client.connection.queueRequest(packet, -1428215382);
            this.hoverNotified = true;
         }

         iterator2 = this.pendingEffects.iterator();

         while (iterator2.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator2.next();
            int targetGroupType;
            // Every pooled handle is ticked and has its channels updated, including handles whose
            // payload is some other object; only the state handling below is limited to handles
            // owned by this manager.
            gameObjectHandle.tickCountdown(-311530548);
            gameObjectHandle.updateChannelsNow((byte) -90);
            WorldSize channelState = gameObjectHandle.getState(394981853);
            if (gameObjectHandle.getPayload((byte) 112) == this) {
               // ENORMOUS and TINY are the two states that lead to release here; any other state
               // only reaches the scale-based fade check at the end.
               if (WorldSize.ENORMOUS == channelState || channelState == WorldSize.TINY) {
                  if (gameObjectHandle.getTag(-126674409) == ModeConstant.MODE_2432
                        || gameObjectHandle.getTag(-1268738325) == ModeConstant.MODE_2433) {
                     // A finished hover handle clears the hover state and is released; no packet
                     // is queued for it.
                     if (this.hoverEffect == gameObjectHandle) {
                        this.hoverNotified = false;
                        this.hoverEffect = null;
                        gameObjectHandle.release(-979721001);
                        this.activeEffects.remove(gameObjectHandle);
                     } else {
                        int bankId = gameObjectHandle.getSource(-528336230).getSize((short) -18608);
                        // targetGroupType is 1 when the TYPE_2436 group's scale product is above
                        // 0. At 0 or below, a finished target handle that is not the walk effect
                        // is neither released nor removed.
                        targetGroupType = getGroupScaleB(ObjectType.TYPE_2436.getGroupId(2068370660), (byte) 44)
                              > 0.0F ? 1 : 0;
                        // With no walk hold and a positive scale, a finished target-mode handle is
                        // released. If it was the current target, sendClearTarget queues a
                        // TYPE_4397 packet and targetId is reset.
                        if (false == this.targetHoldActive && targetGroupType != 0) {
                           if (bankId == this.targetId * 1822017697) {
                              this.sendClearTarget(bankId, (byte) -53);
                              this.targetId = 1638786207;
                           }

                           gameObjectHandle.release(-51961808);
                           this.activeEffects.remove(gameObjectHandle);
                        } else if (1496873159 * this.walkTargetId == bankId) {
                           this.walkTargetId = -983091447;
                           this.targetHoldActive = false;
                           gameObjectHandle.release(-1026859359);
                           this.activeEffects.remove(gameObjectHandle);
                           Iterator iterator3 = this.pendingEffects.iterator();

                           while (iterator3.hasNext()) {
                              GameObjectHandle gameObjectHandle1 = (GameObjectHandle) iterator3.next();
                              // && binds tighter than ||, so inside the parentheses the target-id
                              // test applies only to the ENORMOUS case; any MODE_2432 handle in
                              // state SMALL, MEDIUM or GIANT matches whatever its source.
                              if (gameObjectHandle1
                                    .getTag(-1356566999) == ModeConstant.MODE_2432 && (gameObjectHandle1
                                    .getSource(-125722484).getSize(
                                          (short) -22669) == 1822017697 * this.targetId
                                    && gameObjectHandle1.getState(871315375) == WorldSize.ENORMOUS
                                    || gameObjectHandle1.getState(1556046453) == WorldSize.SMALL
                                    || gameObjectHandle1.getState(437281280) == WorldSize.MEDIUM
                                    || gameObjectHandle1
                                    .getState(878684887) == WorldSize.GIANT)) {
                                 if (gameObjectHandle1.getState(1287534985) == WorldSize.ENORMOUS)
                                    gameObjectHandle1.startChannels(1655852842);
                                 else
                                    gameObjectHandle1.fadeOutAndStop(1263470215);
                                 break;
                              }
                           }
                        } else {
                           // Reached with a positive scale only while the hold is on, because the
                           // first branch covered the no-hold case. A finished handle is released
                           // unless it is the current target, which stays allocated under the walk
                           // effect.
                           if (targetGroupType != 0) {
                              if (false == this.targetHoldActive || bankId != this.targetId * 1822017697) {
                                 gameObjectHandle.release(-1185574089);
                                 this.activeEffects.remove(gameObjectHandle);
                              }

                              if (!this.targetHoldActive && 1822017697 * this.targetId == bankId) {
                                 this.targetId = 1638786207;
                                 this.targetEffect = null;
                              }
                           }
                        }
                     }
                  } else {
                     // Handles of other modes leave at most one group list, the first whose
                     // members contain them, and are then released and removed from activeEffects
                     // whether or not any group held them.
                     Iterator iterator3 = this.groupMap.keySet().iterator();

                     while (iterator3.hasNext()) {
                        targetGroupType = (Integer) iterator3.next();
                        EntityList entityList = (EntityList) this.groupMap.get(targetGroupType);
                        if (entityList.getEntityListWithFlag(970161763).contains(gameObjectHandle)) {
                           entityList.removeEntityWithFlag(gameObjectHandle, -2139173037);
                           break;
                        }
                     }

                     gameObjectHandle.release(-1689692092);
                     this.activeEffects.remove(gameObjectHandle);
                  }
               } else {
                  // Still-running handles whose getPositionLater equals the TYPE_2436 group id,
                  // the objectType the target, walk and hover paths usually pass, are faded over
                  // 150 when that group's scale product is at or below 0.0001, unless their state
                  // is HUGE.
                  if (gameObjectHandle.getState(1153475270) != WorldSize.HUGE
                        && gameObjectHandle
                        .getPositionLater(341835289) == ObjectType.TYPE_2436.getGroupId(2055960973)
                        && (getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1608743350),
                        (byte) -45) > 0.0001F ? 1 : 0) == 0)
                     gameObjectHandle.stopOrFade(150, (byte) -3);
               }
            }
         }
      }
   }

   /**
    * Changes only an existing entry; an unknown target does nothing.
    */
   public void setGroupScale(int target, int scale, int ignored) {
      SmoothedFloat smoothedFloat = ScriptCommandDispatcher.lookupEntry(target, (byte) 15);
      // The scale is fixed point with 16 fractional bits.
      if (smoothedFloat != null)
         smoothedFloat.setTarget(scale * 1.5258789E-5F, -112618468);
   }

   /**
    * Delegates to MinimapRenderer.closeActiveConnection; none of this manager's caches, maps or
    * lists change.
    */
   public void clearCache() {
      MinimapRenderer.closeActiveConnection((byte) 99);
   }

   /**
    * Fades over 50 every active handle whose getPositionLater value GroupOutputStream.isInGroup
    * places in group i. The handles stay in activeEffects until the update pass sees them finish.
    */
   public void fadeMatchingEffects(int i, byte ignored) {
      Iterator iterator = this.activeEffects.iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (GroupOutputStream.isInGroup(gameObjectHandle.getPositionLater(1886716852), i, (byte) -76)) {
            gameObjectHandle.stopOrFade(50, (byte) -48);
         }
      }
   }

   /**
    * Preloads each id through requestInterface, which skips negative ids. A null array or an
    * uninitialized manager does nothing.
    */
   void requestAll(int[] ids, byte ignored) {
      if (this.initialized) {
         if (null != ids) {
            int[] idArray = ids;

            for (int i = 0; i < idArray.length; ++i) {
               int j = idArray[i];
               this.requestInterface(j, (byte) 84);
            }
         }
      }
   }

   /**
    * Loads the model into interfaceMap (three flag false) ahead of use and discards the result. A
    * later createEffect for the same id with pitchPrep false then finds it without building a
    * renderer.
    */
   public void requestInterface(int i, byte ignored) {
      if (this.initialized) {
         if (i >= 0)
            this.getOrCreateInterface(i, false, 567089593);
      }
   }

   /**
    * Calls stopOrFade(50) on each member; members stay in the list.
    */
   public void pulseGroup(int groupType, int ignored) {
      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.stopOrFade(50, (byte) -101);
      }
   }

   /**
    * Lookup used by createEffect, with the same cache-then-map-then-load steps as
    * getOrLoadInterface. A second call for the same id and flag returns the mapped instance
    * instead of building another renderer.
    */
   CachedModel getOrCreateInterface(int rendererId, boolean three, int ignored) {
      if (!this.initialized)
         return null;

      CachedModel source = this.findCachedInterface(rendererId, three, -1544001647);
      if (source == null) {
         RecordListener modelLoader2 = new RecordListener(this);
         source = ServerChecks.createRenderer(three ? Mode2.archive : ChatPollTask.gameClock, rendererId,
               modelLoader2, three, this.cacheC, 1440153766);
         if (three)
            this.interfaceMapB.put(rendererId, source);
         else
            this.interfaceMap.put(rendererId, source);
      }

      return source;
   }

   /**
    * Multiplies the value of the entry for target with the value of each entry getParentChained
    * reaches, stopping at null. Example: values 0.75 and 0.2 give 0.15. An unknown target gives
    * 1.0, so a missing entry never scales anything down.
    */
   float getGroupScale(int target) {
      SmoothedFloat smoothedFloat = ScriptCommandDispatcher.lookupEntry(target, (byte) 51);

      float multiplier = 1.0F;
      for (; null != smoothedFloat; smoothedFloat = smoothedFloat.getParentChained(1884680122)) {
         multiplier *= smoothedFloat.getValue(-1586383078);
      }

      return multiplier;
   }

   /**
    * Reuses the first pooled handle whose state reads DEFAULT and attaches the new source to it.
    * Otherwise the counter equals the pool size: with a limit of 8 and eight busy handles the
    * result is null and the request is dropped. Below the limit, the source opens a new handle,
    * which stays in the pool from then on.
    */
   GameObjectHandle acquireEffect(CachedModel source, int ignored) {
      if (!this.initialized)
         return null;

      int gameObjectHandleCount = 0;

      Iterator iterator = this.pendingEffects.iterator();
      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         ++gameObjectHandleCount;
         if (gameObjectHandle.getState(1155702077) == WorldSize.DEFAULT) {
            gameObjectHandle.attachSource(source, -1232229818);
            return gameObjectHandle;
         }
      }

      if (gameObjectHandleCount >= this.maxPending * 881034069)
         return null;
      else {
         GameObjectHandle gameObjectHandle = source.openHandleC((byte) 3);
         this.pendingEffects.add(gameObjectHandle);
         return gameObjectHandle;
      }
   }

   /**
    * Starts a walk-mode effect for targetId at level walkTarget, pausing the current target while
    * it plays. A repeat call for the running walk id does nothing. A different id first drops the
    * old walk effect and resumes the target; a walkTarget of 0 or an id of -1 then stops there,
    * which ends the walk effect without starting a new one.
    */
   public void setWalkTarget(int targetId, int walkTarget) {
      if (this.initialized) {
         if (!this.targetHoldActive || this.walkTargetId * 1496873159 != targetId) {
            if (this.targetHoldActive && this.walkTargetId * 1496873159 != targetId) {
               Iterator iterator = this.pendingEffects.iterator();

               while (iterator.hasNext()) {
                  GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
                  // Only the first MODE_2433 handle in pendingEffects is released; it is looked up
                  // in the pool, not in activeEffects.
                  if (gameObjectHandle.getTag(1366906874) == ModeConstant.MODE_2433) {
                     gameObjectHandle.release(-1802090106);
                     this.activeEffects.remove(gameObjectHandle);
                     this.targetHoldActive = false;
                     if (this.targetEffect != null)
                        this.targetEffect.startChannels(1189188115);
                     break;
                  }
               }
            }

            if (0 != walkTarget && -1 != targetId) {
               // Pauses the target only when no hold remains at this point. If no old walk handle
               // was found above, the hold is still on and the target was already paused when the
               // hold began.
               if (!this.targetHoldActive && this.targetEffect != null)
                  this.targetEffect.stopChannels(-791915925);

               GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2433, this, targetId, 0,
                     walkTarget, ObjectType.TYPE_2436.getGroupId(1731904317), ConstantTag.FIRST, 0.0F, 0.0F,
                     null, 0, 255, true, (byte) 44);
               // On success the hold is set and the id is stored in scaled form. If creation fails
               // and no hold remains, the target is resumed, so a full pool does not leave it
               // paused.
               if (gameObjectHandle != null) {
                  gameObjectHandle.fadeOutAndStop(1263470215);
                  this.registerActive(gameObjectHandle, 1944729503);
                  this.targetHoldActive = true;
                  this.walkTargetId = targetId * 983091447;
               } else if (!this.targetHoldActive && this.targetEffect != null)
                  this.targetEffect.startChannels(1189188115);
            }

         }
      }
   }

   /**
    * Builds and configures a pooled handle but does not register it; callers add it to
    * activeEffects through registerActive. It returns null when uninitialized, when payload is
    * null, when a positional request is out of range, or when no handle can be acquired.
    */
   public GameObjectHandle createEffect(ModeConstant modeConstant, Object payload, int bankId, int loops, int loopCount,
                                        int objectType, ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position,
                                        int priority, int pan, boolean pitchPrep, byte ignoredByte) {
      if (!this.initialized)
         return null;
      else if (payload == null)
         return null;
      else {
         // loopCount is clamped to 0..255 and becomes the handle's level: 300 gives 1.0, 128 about
         // 0.502, and -5 gives 0.
         int panLocal = Math.max(0, Math.min(loopCount, 255));
         // pan becomes the gain. Zero or negative is raised to 255, so pan 0 plays at gain 1.0
         // rather than silently, and values above 255 pass through: 510 gives 2.0.
         int panClamped = Math.max(0, pan);
         // FIRST skips the range test. Every other filter needs position and plays only when its
         // distance from playerPosition is strictly below maxDistance.
         if (audioFilter == ConstantTag.FIRST
               || this.isInRangeThree(this.playerPosition, position, maxDistance, (byte) 0)) {
            if (panClamped <= 0)
               panClamped = 255;

            float panPercent = panLocal / 255.0F;
            float gain = panClamped / 255.0F;
            // pitchPrep is passed as the three flag, so it picks which map and loading source
            // serve bankId.
            GameObjectHandle gameObjectHandle = this.acquireEffect(this.getOrCreateInterface(bankId, pitchPrep, 567089593),
                  -1556939090);
            if (null == gameObjectHandle)
               return null;
            else {
               gameObjectHandle.setPayload(payload, (byte) 35);
               gameObjectHandle.setPositionAndIndex(objectType, 941419172);
               // Positional setup: minDistance and maxDistance go to setFadeVolume and setVolume,
               // and the filter picks the shared envelope. Any other filter leaves no envelope and
               // turns the reserved hook back off.
               if (audioFilter != ConstantTag.FIRST) {
                  gameObjectHandle.setReservedHook(true, (byte) 78);
                  gameObjectHandle.setTrack(position, (byte) -47);
                  gameObjectHandle.setFadeVolume(minDistance, (byte) 72);
                  gameObjectHandle.setVolume(maxDistance, -2118363369);
                  if (ConstantTag.THIRD == audioFilter)
                     gameObjectHandle.setEnvelope(this.envelopeB, (byte) 34);
                  else if (audioFilter == ConstantTag.SECOND)
                     gameObjectHandle.setEnvelope(this.envelopeD, (byte) -15);
                  else if (audioFilter == ConstantTag.FIFTH)
                     gameObjectHandle.setEnvelope(this.envelopeA, (byte) 29);
                  else if (audioFilter == ConstantTag.FOURTH)
                     gameObjectHandle.setEnvelope(this.envelopeC, (byte) 82);
                  else
                     gameObjectHandle.setReservedHook(false, (byte) 57);
               }

               // The level is applied with a time of 0, so it takes effect at once; callers that
               // want a ramp call setPanAndApplyNow again with a duration.
               gameObjectHandle.setPanAndApplyNow(panPercent, 0, 548377199);
               // loops > 1 or < 0 means looping, and positive counts are stored minus one.
               // Examples: 3 gives looping with 2, 1 gives no looping and 0, 0 stays 0, and -1
               // gives looping with -1.
               gameObjectHandle.setLoopingAndPriority(loops > 1 || loops < 0, loops > 0 ? loops - 1 : loops,
                     -2039418232);
               gameObjectHandle.setGain(gain, -1889606104);
               // The tag is set last; the update pass, findReadyEffect and the target and walk
               // methods test it to tell target, walk and other handles apart.
               gameObjectHandle.setTag(modeConstant, 1224186553);
               return gameObjectHandle;
            }
         } else
            return null;
      }
   }

   /**
    * Same delegation as clearCache; no field of this manager changes.
    */
   public void clearCacheAlt(byte ignored) {
      MinimapRenderer.closeActiveConnection((byte) 108);
   }

   /**
    * Sets the payload to this manager, replacing whatever createEffect stored, and appends to
    * activeEffects with no duplicate check. A handle registered twice is listed twice, and one
    * remove in the update pass drops only the first copy.
    */
   public void registerActive(GameObjectHandle gameObjectHandle, int ignored) {
      gameObjectHandle.setPayload(this, (byte) 33);
      this.activeEffects.add(gameObjectHandle);
   }

   /**
    * Same steps as createEffect: same clamping, range rule and filter-to-envelope mapping, pooled
    * through acquireEffect, with registration left to the caller.
    */
   public GameObjectHandle createEffectUnsized(ModeConstant modeConstant, Object payload, int bankId, int loops,
                                               int loopCount, int objectType, ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position,
                                               int priority, int pan, boolean pitchPrep) {
      if (!this.initialized)
         return null;
      else if (payload == null)
         return null;
      else {
         int panLocal = Math.max(0, Math.min(loopCount, 255));
         int panClamped = Math.max(0, pan);
         if (audioFilter == ConstantTag.FIRST
               || this.isInRangeThree(this.playerPosition, position, maxDistance, (byte) 0)) {
            if (panClamped <= 0)
               panClamped = 255;

            float panPercent = panLocal / 255.0F;
            float gain = panClamped / 255.0F;
            GameObjectHandle gameObjectHandle = this.acquireEffect(this.getOrCreateInterface(bankId, pitchPrep, 567089593),
                  -1556939090);
            if (null == gameObjectHandle)
               return null;
            else {
               gameObjectHandle.setPayload(payload, (byte) -107);
               gameObjectHandle.setPositionAndIndex(objectType, 1743327262);
               if (audioFilter != ConstantTag.FIRST) {
                  gameObjectHandle.setReservedHook(true, (byte) 66);
                  gameObjectHandle.setTrack(position, (byte) -61);
                  gameObjectHandle.setFadeVolume(minDistance, (byte) 37);
                  gameObjectHandle.setVolume(maxDistance, 508136621);
                  if (ConstantTag.THIRD == audioFilter)
                     gameObjectHandle.setEnvelope(this.envelopeB, (byte) -22);
                  else if (audioFilter == ConstantTag.SECOND)
                     gameObjectHandle.setEnvelope(this.envelopeD, (byte) -62);
                  else if (audioFilter == ConstantTag.FIFTH)
                     gameObjectHandle.setEnvelope(this.envelopeA, (byte) 64);
                  else if (audioFilter == ConstantTag.FOURTH)
                     gameObjectHandle.setEnvelope(this.envelopeC, (byte) -51);
                  else
                     gameObjectHandle.setReservedHook(false, (byte) 71);
               }

               gameObjectHandle.setPanAndApplyNow(panPercent, 0, 442529840);
               gameObjectHandle.setLoopingAndPriority(loops > 1 || loops < 0, loops > 0 ? loops - 1 : loops,
                     1543950567);
               gameObjectHandle.setGain(gain, -1111964062);
               gameObjectHandle.setTag(modeConstant, 1224186553);
               return gameObjectHandle;
            }
         } else
            return null;
      }
   }

   /**
    * Stores i in scaled form; the target methods read it through -2032209967 to choose the
    * MODEL_2414 group for a matching source.
    */
   public void addEntry(int i, byte ignored) {
      this.animationId = i * 666487089;
   }

   /**
    * Same filter and 50 fade as fadeMatchingEffects; the handles are not removed here.
    */
   public void fadeGroupEffects(int i) {
      Iterator iterator = this.activeEffects.iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (GroupOutputStream.isInGroup(gameObjectHandle.getPositionLater(1388641216), i, (byte) -60)) {
            gameObjectHandle.stopOrFade(50, (byte) -128);
         }
      }
   }

   /**
    * Returns the live activeEffects list; changes made by callers are seen by the update pass and
    * the target lookups.
    */
   List getActiveList(int ignored) {
      return this.activeEffects;
   }

   /**
    * Same steps as resetGroup.
    */
   public void resetGroupThree(int groupType) {
      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (entityList == null)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (!gameObjectHandle.clearHoldAndCheckCountdown(1514402287)) {
            gameObjectHandle.fadeOutAndStop(1263470215);
         }
      }
   }

   /**
    * Plays i as a non-positional target at full level through setTargetWithPriority, which passes
    * 255.
    */
   public void setTarget(int i, byte ignored) {
      this.setTargetWithPriority(i, 255, (short) 247);
   }

   /**
    * Same steps as replaceTargetEffect. setTargetWithPriority and the setTargetQuiet helpers route
    * here with pitchPrep false, so they always create a non-positional target.
    */
   public void setTargetEffect(int sourceId, int loopCount, boolean pitchPrep, int priority, int originX, int originZ,
                               int radius, int lifetime, int ignored) {
      if (!this.initialized)
         return;

      if (sourceId == this.targetId * 1822017697)
         return;

      if (this.targetHoldActive && null != this.targetEffect && sourceId != 1822017697 * this.targetId) {
         this.targetEffect.startChannels(1786766368);
         this.targetEffect.release(-482616826);
         this.activeEffects.remove(this.targetEffect);
      }

      GameObjectHandle readyEffect = this.findReadyEffect((byte) 0);
      // If the adopted handle is the first LARGE target-mode handle in the list, its source id is
      // stored as the target; it is already registered, so registerActive is not called again.
      if (null != readyEffect && readyEffect.getSource(-221861964).getSize((short) 137) == sourceId) {
         this.targetEffect = readyEffect;
         this.targetId = readyEffect.getSource(1984816532).getSize((short) -21098) * -1638786207;
         return;
      }

      // When this is set, the new handle is created at level 0 and then ramped to loopCount/255
      // over 2000, overlapping the handles faded below. Example: loopCount 255 starts at 0 and
      // reaches 1.0 at the end of the 2000 fade.
      boolean fadedExisting = false;
      if (1822017697 * this.targetId >= 0) {
         Iterator iterator = this.activeEffects.iterator();

         while (iterator.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
            if (gameObjectHandle.getTag(-1615137851) == ModeConstant.MODE_2432) {
               gameObjectHandle.stopOrFade(2000, (byte) -50);
               fadedExisting = true;
            }
         }
      }

      this.targetEffect = null;
      // The target stays cleared from here until a handle is obtained; the packet below is queued
      // only in that case.
      this.targetId = 1638786207;
      GameObjectHandle effectToStart = null;
      if (this.hoverEffect != null && this.hoverEffect.getSource(-34408789) != null
            && this.hoverEffect.getSource(1113361534).getSize((short) -18242) == sourceId
            && this.hoverEffect.getState(252010332) == WorldSize.GIANT) {
         effectToStart = this.hoverEffect;
         this.hoverEffect = null;
         this.hoverNotified = false;
      }

      if (null == effectToStart) {
         if (pitchPrep) {
            float minDistance = radius;
            float maxDistance = lifetime;
            Vector3 pos = new Vector3(originX, 0.0F, originZ);
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount, sourceId == this.animationId * -2032209967 ? ModelCache2.MODEL_2414
                        .getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1858385257),
                  ConstantTag.FOURTH, minDistance, maxDistance, pos, priority, 255, true, (byte) 65);
         } else {
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount,
                  sourceId == this.animationId * -2032209967
                        ? ModelCache2.MODEL_2414.getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1868122481),
                  ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 255, true, (byte) 119);
         }
      }

      if (null != effectToStart) {
         if (fadedExisting)
            effectToStart.setPanAndApplyNow(loopCount / 255.0F, 2000, -1621111602);

         // Both the adopted hover handle and a newly created one go through the same start and
         // registration steps.
         effectToStart.fadeOutAndStop(1263470215);
         this.registerActive(effectToStart, 122721738);
         this.targetEffect = effectToStart;
         this.targetId = sourceId * -1638786207;
         // Paused at once under a walk hold; the hold keeps the update pass from releasing it when
         // it finishes.
         if (this.targetHoldActive)
            this.targetEffect.stopChannels(-1130073162);

         if (client.connection.randomPublic != null && ScriptOpHandler
               .isActionKey(client.gameState * 2116740773, (byte) -68)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer.putInt(this.targetId * 1822017697, 2055044453);
            client.connection.queueRequest(packet, -309900420);
         }
      }
   }

   /**
    * Returns the first handle in activeEffects with the MODE_2432 tag and the LARGE state, or
    * null. Later matches are never returned, so the target methods only ever compare that one
    * handle's source.
    */
   GameObjectHandle findReadyEffect(byte ignored) {
      Iterator iterator = this.activeEffects.iterator();

      GameObjectHandle gameObjectHandle;
      do {
         if (!iterator.hasNext())
            return null;

         gameObjectHandle = (GameObjectHandle) iterator.next();
      } while (gameObjectHandle.getTag(-1021175575) != ModeConstant.MODE_2432
            || gameObjectHandle.getState(2004053443) != WorldSize.LARGE);

      return gameObjectHandle;
   }

   /**
    * Same as setTarget: routes i through setTargetWithPriority at level 255.
    */
   public void setTargetSimple(int i) {
      this.setTargetWithPriority(i, 255, (short) 247);
   }

   /**
    * Returns cacheB, the cache searched for the three flag false; it is null before initialize.
    */
   ObjectCache getQueue(byte ignored) {
      return this.cacheB;
   }

   /**
    * Plays a frame's effect for an actor, positioned at that actor unless it is the local player.
    * The actor must be on the local player's plane and visible, and the low five bits of the
    * packed entry set the range in units of 512.
    */
   public void triggerForEntity(SequenceDefinition sequenceDefinition, int frame,
                                 ActorNode positioned, int ignored) {
      if (sequenceDefinition != null && null != sequenceDefinition.frameGroups
            && frame < sequenceDefinition.frameGroups.length
            && null != sequenceDefinition.frameGroups[frame]) {
         if (CipherUtils.localPlayer.plane != positioned
               .plane)
            return;

         if (!positioned.isVisible(353669799))
            return;

         int soundPack = sequenceDefinition.frameGroups[frame][0];
         int soundEffect = soundPack >> 8;
         int loopCount = soundPack >> 5 & 7;
         // Example: 5000 & 31 = 8, giving a max distance of 8 << 9 = 4096 passed to spawnEffect.
         int playerBanked = soundPack & 31;
         if (sequenceDefinition.frameGroups[frame].length > 1) {
            int soundEffectIndex = (int) (Math.random() * sequenceDefinition.frameGroups[frame].length);
            if (soundEffectIndex > 0)
               soundEffect = sequenceDefinition.frameGroups[frame][soundEffectIndex];
         }

         int volume = 256;
         if (sequenceDefinition.frameScaleX != null && null != sequenceDefinition.frameScaleY)
            volume = (int) (Math.random()
                  * (sequenceDefinition.frameScaleY[frame] - sequenceDefinition.frameScaleX[frame]))
                  + sequenceDefinition.frameScaleX[frame];

         int pan = null == sequenceDefinition.frameAlphas ? 255 : sequenceDefinition.frameAlphas[frame];
         // Range 0: only the local player's own effect plays, as a non-positional MODE_2430 effect
         // in the TYPE_2435 group. Other actors' range-0 effects are skipped, and the settings
         // checks below do not apply to this case.
         if (playerBanked == 0) {
            if (CipherUtils.localPlayer == positioned)
               this.spawnEffect(ModeConstant.MODE_2430, soundEffect, loopCount, pan, ObjectType.TYPE_2435.getGroupId(
                     1891035322), ConstantTag.FIRST, 0.0F, 0.0F, null,
                     positioned.plane, volume, 0, (byte) 110);
            return;
         }

         // The local player's effects need localPlayerSounds to read non-zero, and every other
         // actor's need otherPlayerSounds.
         if (CipherUtils.localPlayer == positioned) {
            if (CacheManager.settingsStore.localPlayerSounds
                  .getValue((byte) 10) == 0)
               return;
         } else if (CacheManager.settingsStore.otherPlayerSounds
               .getValue((byte) 10) == 0)
            return;

         // brightness is read through -45502775, and -1 leaves pan unchanged. Otherwise, for an
         // actor whose index is non-zero and is neither the local player's nor the focused
         // entity's, pan is scaled as a percentage and clamped: brightness 50 with pan 255 gives
         // 127, and 300 with pan 200 gives 600, clamped to 255.
         if (-45502775 * sequenceDefinition.brightness != -1) {
            int alpha = 0;
            // The index comes from a different method per actor type; an actor of none of these
            // three types keeps 0 and is never scaled.
            if (positioned instanceof NpcNode)
               alpha = ((NpcNode) positioned).getIndex((byte) -13);
            else if (positioned instanceof Player)
               alpha = ((Player) positioned).getRenderPriority(-931565501);
            else if (positioned instanceof Projectile)
               alpha = ((Projectile) positioned).getSpawnOffset(65535);

            if (0 != alpha && alpha != CipherUtils.localPlayer
                  .getIndex((byte) 120) && alpha != client.focusedEntityIndex * -922329111) {
               pan = sequenceDefinition.brightness * -45502775 * pan / 100;
               if (pan < 0)
                  pan = 0;
               else if (pan > 255)
                  pan = 255;
            }
         }

         // The actor position is snapped to a 512 grid after an offset of 256: x 1000 gives (1000
         // - 256) >> 9 = 1 and a track x of 512, and x 200 gives -1 and -512, since >> rounds
         // toward negative infinity.
         Vector3 position = positioned.getWorldTransform().translation;
         int x = ((int) position.x - 256) >> 9;
         int z = ((int) position.z - 256) >> 9;
         Vector3 playerTrack = new Vector3(x << 9, 0.0F, z << 9);
         // plane << 24 is passed in the priority slot; plane 2 gives 33554432.
         int payload = positioned.plane << 24;
         // Other actors use FIFTH, positional with envelopeA and range-checked against
         // playerPosition. The local player uses FIRST, so the track and range passed here are
         // skipped by createEffect.
         this.spawnEffect(ModeConstant.MODE_2426, soundEffect, loopCount, pan, ObjectType.TYPE_2439.getGroupId(1721659812),
               CipherUtils.localPlayer != positioned ? ConstantTag.FIFTH
                     : ConstantTag.FIRST, 0.0F, playerBanked << 9, playerTrack, payload, volume, 0, (byte) 6);
      }
   }

   /**
    * The cache for the flag is searched first (cacheA when three is true, cacheB otherwise), then
    * the matching map. The result is null when neither holds the id, or before initialize.
    */
   CachedModel findCachedInterface(int rendererId, boolean three, int ignored) {
      if (!this.initialized)
         return null;
      else {
         CachedModel source = (CachedModel) (three ? this.cacheA.get(rendererId) : this.cacheB.get(rendererId));
         if (source == null)
            if (three)
               source = (CachedModel) this.interfaceMapB.get(rendererId);
            else
               source = (CachedModel) this.interfaceMap.get(rendererId);

         return source;
      }
   }

   /**
    * Returns the live activeEffects list, the same object as getActiveList.
    */
   List getActiveListA() {
      return this.activeEffects;
   }

   /**
    * Returns the live activeEffects list, the same object as getActiveList.
    */
   List getActiveListB() {
      return this.activeEffects;
   }

   /**
    * Returns the live pendingRemovals list; entries added here are handled on the next update
    * pass.
    */
   List getPendingRemovalsAlt() {
      return this.pendingRemovals;
   }

   /**
    * Fades target-mode handles over 500 and clears the target. The scan stops at the first handle
    * whose source is the current target, after fading it and queuing a TYPE_4397 clear, so
    * MODE_2432 handles listed after it keep playing. If none matches, no clear is queued but the
    * target is still reset.
    */
   public void stopTargetEffect(int ignored) {
      Iterator iterator = this.activeEffects.iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (gameObjectHandle.getTag(1794401477) == ModeConstant.MODE_2432) {
            gameObjectHandle.stopOrFade(500, (byte) -36);
            if (gameObjectHandle.getSource(1200840762).getSize(
                  (short) -17974) == this.targetId * 1822017697) {
               this.sendClearTarget(this.targetId * 1822017697, (byte) 51);
               break;
            }
         }
      }

      this.targetEffect = null;
      this.targetId = 1638786207;
   }

   /**
    * Same steps as replaceTargetEffect, with its own fadedExisting flag controlling the level-0
    * start and the 2000 ramp.
    */
   public void setTargetEffectAlt(int sourceId, int loopCount, boolean pitchPrep, int priority, int originX, int originZ,
                                  int radius, int lifetime) {
      if (!this.initialized)
         return;

      if (sourceId == this.targetId * 1822017697)
         return;

      // Resuming before release restores the channels that were paused when the walk hold began or
      // when this target started under the hold.
      if (this.targetHoldActive && null != this.targetEffect && sourceId != 1822017697 * this.targetId) {
         this.targetEffect.startChannels(1290672798);
         this.targetEffect.release(-703863563);
         this.activeEffects.remove(this.targetEffect);
      }

      GameObjectHandle readyEffect = this.findReadyEffect((byte) 0);
      if (null != readyEffect && readyEffect.getSource(1529365998).getSize((short) -24235) == sourceId) {
         this.targetEffect = readyEffect;
         this.targetId = readyEffect.getSource(-2009141662).getSize((short) -12859) * -1638786207;
         return;
      }

      boolean fadedExisting = false;
      if (1822017697 * this.targetId >= 0) {
         Iterator iterator = this.activeEffects.iterator();

         while (iterator.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
            if (gameObjectHandle.getTag(-2103554759) == ModeConstant.MODE_2432) {
               gameObjectHandle.stopOrFade(2000, (byte) -66);
               fadedExisting = true;
            }
         }
      }

      this.targetEffect = null;
      this.targetId = 1638786207;
      GameObjectHandle effectToStart = null;
      // The adopted hover handle was created without registerActive, so the registerActive call
      // below is what first puts it in activeEffects.
      if (this.hoverEffect != null && this.hoverEffect.getSource(-1042629756) != null
            && this.hoverEffect.getSource(-677326616).getSize((short) -20563) == sourceId
            && this.hoverEffect.getState(284458904) == WorldSize.GIANT) {
         effectToStart = this.hoverEffect;
         this.hoverEffect = null;
         this.hoverNotified = false;
      }

      if (null == effectToStart) {
         if (pitchPrep) {
            float minDistance = radius;
            float maxDistance = lifetime;
            // Origin x and z become the track position at y 0; radius and lifetime go to
            // createEffect as min and max distance for the FOURTH filter's envelopeC.
            Vector3 pos = new Vector3(originX, 0.0F, originZ);
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount, sourceId == this.animationId * -2032209967 ? ModelCache2.MODEL_2414
                        .getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1572729421),
                  ConstantTag.FOURTH, minDistance, maxDistance, pos, priority, 255, true, (byte) 55);
         } else {
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount,
                  sourceId == this.animationId * -2032209967
                        ? ModelCache2.MODEL_2414.getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1685275321),
                  ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 255, true, (byte) 94);
         }
      }

      if (null != effectToStart) {
         if (fadedExisting)
            effectToStart.setPanAndApplyNow(loopCount / 255.0F, 2000, 2030101581);

         effectToStart.fadeOutAndStop(1263470215);
         this.registerActive(effectToStart, -86980522);
         this.targetEffect = effectToStart;
         // Written after registerActive so that a handle is already listed when the id is
         // reported; the packet below reads the id back through the same product.
         this.targetId = sourceId * -1638786207;
         if (this.targetHoldActive)
            this.targetEffect.stopChannels(-1045047066);

         if (client.connection.randomPublic != null && ScriptOpHandler
               .isActionKey(client.gameState * 2116740773, (byte) -95)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer.putInt(this.targetId * 1822017697, 2108635137);
            client.connection.queueRequest(packet, 709490708);
         }
      }
   }

   /**
    * Returns cacheB; getModelCacheB, getModelCacheC, getModelCacheD and getQueue return the same
    * object.
    */
   ObjectCache getModelCacheA() {
      return this.cacheB;
   }

   /**
    * Returns cacheB.
    */
   ObjectCache getModelCacheB() {
      return this.cacheB;
   }

   /**
    * Returns cacheB.
    */
   ObjectCache getModelCacheC() {
      return this.cacheB;
   }

   /**
    * Returns cacheA, the same object as getScheduler.
    */
   ObjectCache getSceneCacheAlt() {
      return this.cacheA;
   }

   /**
    * Returns the shared playerPosition object; null before an update pass finds the local player.
    */
   Vector3 getPlayerPositionAlt() {
      return this.playerPosition;
   }

   /**
    * Creates an effect owned by this manager with pitchPrep false, so the model comes from
    * interfaceMap's source, and registers it. A holdCountdown of 0 calls fadeOutAndStop; any other
    * value goes to setHoldAndCountdown with false instead. When no handle is created, nothing is
    * registered and nothing is reported.
    */
   public void spawnEffect(ModeConstant modeConstant, int bankId, int loops, int loopCount, int objectType,
                           ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position, int priority, int pan, int holdCountdown,
                           byte ignoredByte) {
      if (this.initialized) {
         GameObjectHandle gameObjectHandle = this.createEffect(modeConstant, this, bankId, loops, loopCount,
               objectType, audioFilter, minDistance, maxDistance, position, priority, pan, false, (byte) 126);
         if (null != gameObjectHandle) {
            if (0 == holdCountdown)
               gameObjectHandle.fadeOutAndStop(1263470215);
            else
               gameObjectHandle.setHoldAndCountdown(holdCountdown, false, 1904078741);

            this.registerActive(gameObjectHandle, -1486864780);
         }
      }
   }

   /**
    * Same order of steps as updateEffects; nothing happens before initialize.
    */
   public void updateEffectsAlt() {
      if (this.initialized) {
         // Runs before any handle is ticked, so the bank release always precedes this pass's
         // channel updates.
         SoundTrack.releaseSharedBank(-1722508222);
         if (CipherUtils.localPlayer != null
               && CipherUtils.localPlayer.getWorldTransform() != null) {
            if (null == this.playerPosition)
               this.playerPosition = new Vector3();

            this.playerPosition.x = CipherUtils.localPlayer.getWorldTransform().translation.x;
            this.playerPosition.y = 0.0F;
            this.playerPosition.z = CipherUtils.localPlayer.getWorldTransform().translation.z;
         }

         Iterator iterator2 = this.interfaceMap.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-937355472);
         }

         iterator2 = this.interfaceMapB.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-194596797);
         }

         // Keys come from each model's getSize, not from the id the model was stored under; the
         // entry removed is the one keyed by that value.
         iterator2 = this.pendingRemovals.iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            if (source.isReady(669382538))
               this.interfaceMapB.remove(source.getSize((short) -30867));
            else
               this.interfaceMap.remove(source.getSize((short) -30651));
         }

         this.pendingRemovals.clear();
         if (this.hoverEffect != null && this.hoverEffect.getState(2116922070) == WorldSize.GIANT
               && false == this.hoverNotified && null != client.connection.randomPublic && ScriptOpHandler
               .isActionKey(2116740773 * client.gameState, (byte) -46)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer
                  .putInt(this.hoverEffect.getSource(952983937).getSize((short) -11187), 2130671803);
            client.connection.queueRequest(packet, -108509236);
            this.hoverNotified = true;
         }

         iterator2 = this.pendingEffects.iterator();

         while (iterator2.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator2.next();
            int targetGroupType;
            gameObjectHandle.tickCountdown(51230528);
            gameObjectHandle.updateChannelsNow((byte) -98);
            WorldSize channelState = gameObjectHandle.getState(1467390819);
            // Handles whose payload is another object are ticked above but never released here;
            // registerActive gives a handle this manager as payload.
            if (gameObjectHandle.getPayload((byte) 29) == this) {
               if (WorldSize.ENORMOUS == channelState || channelState == WorldSize.TINY) {
                  if (gameObjectHandle.getTag(511261321) == ModeConstant.MODE_2432
                        || gameObjectHandle.getTag(-593449377) == ModeConstant.MODE_2433) {
                     if (this.hoverEffect == gameObjectHandle) {
                        this.hoverNotified = false;
                        this.hoverEffect = null;
                        gameObjectHandle.release(-370399625);
                        this.activeEffects.remove(gameObjectHandle);
                     } else {
                        int bankId = gameObjectHandle.getSource(-1587294106).getSize((short) -17470);
                        targetGroupType = getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1707713847),
                              (byte) 71) > 0.0F ? 1 : 0;
                        if (false == this.targetHoldActive && targetGroupType != 0) {
                           if (bankId == this.targetId * 1822017697) {
                              this.sendClearTarget(bankId, (byte) 1);
                              this.targetId = 1638786207;
                           }

                           gameObjectHandle.release(-513327186);
                           this.activeEffects.remove(gameObjectHandle);
                        } else if (1496873159 * this.walkTargetId == bankId) {
                           this.walkTargetId = -983091447;
                           this.targetHoldActive = false;
                           gameObjectHandle.release(-970710079);
                           this.activeEffects.remove(gameObjectHandle);
                           Iterator iterator3 = this.pendingEffects.iterator();

                           while (iterator3.hasNext()) {
                              GameObjectHandle gameObjectHandle1 = (GameObjectHandle) iterator3.next();
                              if (gameObjectHandle1
                                    .getTag(931192584) == ModeConstant.MODE_2432 && (gameObjectHandle1
                                    .getSource(-2070874014).getSize(
                                          (short) -25820) == 1822017697 * this.targetId
                                    && gameObjectHandle1.getState(631456537) == WorldSize.ENORMOUS
                                    || gameObjectHandle1.getState(1096994116) == WorldSize.SMALL
                                    || gameObjectHandle1.getState(397401205) == WorldSize.MEDIUM
                                    || gameObjectHandle1
                                    .getState(176029944) == WorldSize.GIANT)) {
                                 if (gameObjectHandle1.getState(1581725563) == WorldSize.ENORMOUS)
                                    gameObjectHandle1.startChannels(-1030535795);
                                 else
                                    gameObjectHandle1.fadeOutAndStop(1263470215);
                                 break;
                              }
                           }
                        } else {
                           if (targetGroupType != 0) {
                              if (false == this.targetHoldActive || bankId != this.targetId * 1822017697) {
                                 gameObjectHandle.release(-1000246098);
                                 this.activeEffects.remove(gameObjectHandle);
                              }

                              if (!this.targetHoldActive && 1822017697 * this.targetId == bankId) {
                                 this.targetId = 1638786207;
                                 this.targetEffect = null;
                              }
                           }
                        }
                     }
                  } else {
                     // Only the group list is changed, not groupMap, so the keySet iterator stays
                     // valid through the break.
                     Iterator iterator3 = this.groupMap.keySet().iterator();

                     while (iterator3.hasNext()) {
                        targetGroupType = (Integer) iterator3.next();
                        EntityList entityList = (EntityList) this.groupMap.get(targetGroupType);
                        if (entityList.getEntityListWithFlag(970161763).contains(gameObjectHandle)) {
                           entityList.removeEntityWithFlag(gameObjectHandle, 337351232);
                           break;
                        }
                     }

                     gameObjectHandle.release(-1819532417);
                     this.activeEffects.remove(gameObjectHandle);
                  }
               } else {
                  // The 0.0001 threshold is stricter than the 0 test used for releasing: a scale
                  // product of 0.00005 still leaves finished target handles unreleased and also
                  // fades running ones.
                  if (gameObjectHandle.getState(837641927) != WorldSize.HUGE
                        && gameObjectHandle
                        .getPositionLater(1574026212) == ObjectType.TYPE_2436.getGroupId(1919314957)
                        && (getGroupScaleB(ObjectType.TYPE_2436.getGroupId(2000525919),
                        (byte) -122) > 0.0001F ? 1 : 0) == 0)
                     gameObjectHandle.stopOrFade(150, (byte) -53);
               }
            }
         }
      }
   }

   /**
    * Same order of steps as updateEffects.
    */
   public void updateEffectsTwo() {
      if (this.initialized) {
         SoundTrack.releaseSharedBank(-2096521418);
         if (CipherUtils.localPlayer != null
               && CipherUtils.localPlayer.getWorldTransform() != null) {
            if (null == this.playerPosition)
               this.playerPosition = new Vector3();

            this.playerPosition.x = CipherUtils.localPlayer.getWorldTransform().translation.x;
            this.playerPosition.y = 0.0F;
            this.playerPosition.z = CipherUtils.localPlayer.getWorldTransform().translation.z;
         }

         // Models are loaded in map iteration order; HashMap gives no fixed order, so no model may
         // depend on another being loaded first in the same pass.
         Iterator iterator2 = this.interfaceMap.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-372402812);
         }

         iterator2 = this.interfaceMapB.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-304086407);
         }

         iterator2 = this.pendingRemovals.iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            if (source.isReady(1115883099))
               this.interfaceMapB.remove(source.getSize((short) -25765));
            else
               this.interfaceMap.remove(source.getSize((short) -31399));
         }

         this.pendingRemovals.clear();
         // The reported id is the hover source's getSize, the same value setTargetEffect compares
         // with sourceId when it adopts the hover handle.
         if (this.hoverEffect != null && this.hoverEffect.getState(734427357) == WorldSize.GIANT
               && false == this.hoverNotified && null != client.connection.randomPublic && ScriptOpHandler
               .isActionKey(2116740773 * client.gameState, (byte) -115)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer
                  .putInt(this.hoverEffect.getSource(-122577816).getSize((short) -10380), 2101003642);
            client.connection.queueRequest(packet, 922617842);
            this.hoverNotified = true;
         }

         iterator2 = this.pendingEffects.iterator();

         while (iterator2.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator2.next();
            int targetGroupType;
            gameObjectHandle.tickCountdown(2130691111);
            gameObjectHandle.updateChannelsNow((byte) -116);
            WorldSize channelState = gameObjectHandle.getState(1013610061);
            if (gameObjectHandle.getPayload((byte) 68) == this) {
               if (WorldSize.ENORMOUS == channelState || channelState == WorldSize.TINY) {
                  if (gameObjectHandle.getTag(-1517131648) == ModeConstant.MODE_2432
                        || gameObjectHandle.getTag(995847768) == ModeConstant.MODE_2433) {
                     if (this.hoverEffect == gameObjectHandle) {
                        this.hoverNotified = false;
                        this.hoverEffect = null;
                        gameObjectHandle.release(-153928097);
                        this.activeEffects.remove(gameObjectHandle);
                     } else {
                        // The finished handle's bank id is read once here and used for all the
                        // target and walk comparisons below.
                        int bankId = gameObjectHandle.getSource(844759497).getSize((short) -10559);
                        targetGroupType = getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1982346696),
                              (byte) -28) > 0.0F ? 1 : 0;
                        if (false == this.targetHoldActive && targetGroupType != 0) {
                           if (bankId == this.targetId * 1822017697) {
                              this.sendClearTarget(bankId, (byte) -63);
                              this.targetId = 1638786207;
                           }

                           gameObjectHandle.release(-1950622776);
                           this.activeEffects.remove(gameObjectHandle);
                        } else if (1496873159 * this.walkTargetId == bankId) {
                           // Writes the walk id's cleared value directly in stored form, without
                           // the write product.
                           this.walkTargetId = -983091447;
                           this.targetHoldActive = false;
                           gameObjectHandle.release(-1922117734);
                           this.activeEffects.remove(gameObjectHandle);
                           Iterator iterator3 = this.pendingEffects.iterator();

                           while (iterator3.hasNext()) {
                              GameObjectHandle gameObjectHandle1 = (GameObjectHandle) iterator3.next();
                              if (gameObjectHandle1
                                    .getTag(-776774970) == ModeConstant.MODE_2432 && (gameObjectHandle1
                                    .getSource(-1059553067).getSize(
                                          (short) -25526) == 1822017697 * this.targetId
                                    && gameObjectHandle1.getState(1097236676) == WorldSize.ENORMOUS
                                    || gameObjectHandle1.getState(581710290) == WorldSize.SMALL
                                    || gameObjectHandle1.getState(841945964) == WorldSize.MEDIUM
                                    || gameObjectHandle1
                                    .getState(1321296427) == WorldSize.GIANT)) {
                                 if (gameObjectHandle1.getState(546008827) == WorldSize.ENORMOUS)
                                    gameObjectHandle1.startChannels(1122415676);
                                 else
                                    gameObjectHandle1.fadeOutAndStop(1263470215);
                                 break;
                              }
                           }
                        } else {
                           if (targetGroupType != 0) {
                              if (false == this.targetHoldActive || bankId != this.targetId * 1822017697) {
                                 gameObjectHandle.release(-1862625511);
                                 this.activeEffects.remove(gameObjectHandle);
                              }

                              if (!this.targetHoldActive && 1822017697 * this.targetId == bankId) {
                                 this.targetId = 1638786207;
                                 this.targetEffect = null;
                              }
                           }
                        }
                     }
                  } else {
                     // Reached for handles tagged neither MODE_2432 nor MODE_2433, such as effects
                     // started by trigger or spawnEffect.
                     Iterator iterator3 = this.groupMap.keySet().iterator();

                     while (iterator3.hasNext()) {
                        targetGroupType = (Integer) iterator3.next();
                        EntityList entityList = (EntityList) this.groupMap.get(targetGroupType);
                        if (entityList.getEntityListWithFlag(970161763).contains(gameObjectHandle)) {
                           entityList.removeEntityWithFlag(gameObjectHandle, -84132558);
                           break;
                        }
                     }

                     gameObjectHandle.release(-1103877492);
                     this.activeEffects.remove(gameObjectHandle);
                  }
               } else {
                  if (gameObjectHandle.getState(1270438535) != WorldSize.HUGE
                        && gameObjectHandle
                        .getPositionLater(102650991) == ObjectType.TYPE_2436.getGroupId(2118270505)
                        && (getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1836219256),
                        (byte) 36) > 0.0001F ? 1 : 0) == 0)
                     gameObjectHandle.stopOrFade(150, (byte) -47);
               }
            }
         }
      }
   }

   /**
    * Same order of steps as updateEffects.
    */
   public void updateEffectsThree() {
      if (this.initialized) {
         SoundTrack.releaseSharedBank(-1860225016);
         if (CipherUtils.localPlayer != null
               && CipherUtils.localPlayer.getWorldTransform() != null) {
            if (null == this.playerPosition)
               this.playerPosition = new Vector3();

            this.playerPosition.x = CipherUtils.localPlayer.getWorldTransform().translation.x;
            // Only x and z are copied from the transform; the listener's y stays 0 even if the
            // player moves vertically.
            this.playerPosition.y = 0.0F;
            this.playerPosition.z = CipherUtils.localPlayer.getWorldTransform().translation.z;
         }

         Iterator iterator2 = this.interfaceMap.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-1774624107);
         }

         iterator2 = this.interfaceMapB.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-1815316622);
         }

         iterator2 = this.pendingRemovals.iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            if (source.isReady(1612756701))
               this.interfaceMapB.remove(source.getSize((short) -7759));
            else
               this.interfaceMap.remove(source.getSize((short) -7998));
         }

         this.pendingRemovals.clear();
         if (this.hoverEffect != null && this.hoverEffect.getState(1588977848) == WorldSize.GIANT
               && false == this.hoverNotified && null != client.connection.randomPublic && ScriptOpHandler
               .isActionKey(2116740773 * client.gameState, (byte) -101)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer
                  .putInt(this.hoverEffect.getSource(-1885791321).getSize((short) -4199), 2083354957);
            client.connection.queueRequest(packet, 910300398);
            this.hoverNotified = true;
         }

         // Removing handles from activeEffects inside this loop is allowed because the loop
         // iterates pendingEffects, a different list.
         iterator2 = this.pendingEffects.iterator();

         while (iterator2.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator2.next();
            int targetGroupType;
            gameObjectHandle.tickCountdown(1385589790);
            gameObjectHandle.updateChannelsNow((byte) -7);
            WorldSize channelState = gameObjectHandle.getState(1512750153);
            if (gameObjectHandle.getPayload((byte) 66) == this) {
               if (WorldSize.ENORMOUS == channelState || channelState == WorldSize.TINY) {
                  // Target and walk handles share this branch; hover, walk and plain target cases
                  // are told apart below by identity and bank id.
                  if (gameObjectHandle.getTag(-856133853) == ModeConstant.MODE_2432
                        || gameObjectHandle.getTag(-1210994118) == ModeConstant.MODE_2433) {
                     if (this.hoverEffect == gameObjectHandle) {
                        this.hoverNotified = false;
                        this.hoverEffect = null;
                        gameObjectHandle.release(-745739673);
                        this.activeEffects.remove(gameObjectHandle);
                     } else {
                        int bankId = gameObjectHandle.getSource(1435674716).getSize((short) -9829);
                        targetGroupType = getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1835473301),
                              (byte) 31) > 0.0F ? 1 : 0;
                        if (false == this.targetHoldActive && targetGroupType != 0) {
                           if (bankId == this.targetId * 1822017697) {
                              this.sendClearTarget(bankId, (byte) 18);
                              this.targetId = 1638786207;
                           }

                           gameObjectHandle.release(-1629299424);
                           this.activeEffects.remove(gameObjectHandle);
                        } else if (1496873159 * this.walkTargetId == bankId) {
                           this.walkTargetId = -983091447;
                           this.targetHoldActive = false;
                           gameObjectHandle.release(-1693751526);
                           this.activeEffects.remove(gameObjectHandle);
                           Iterator iterator3 = this.pendingEffects.iterator();

                           while (iterator3.hasNext()) {
                              GameObjectHandle gameObjectHandle1 = (GameObjectHandle) iterator3.next();
                              if (gameObjectHandle1
                                    .getTag(569696883) == ModeConstant.MODE_2432 && (gameObjectHandle1
                                    .getSource(-706563934).getSize(
                                          (short) -22281) == 1822017697 * this.targetId
                                    && gameObjectHandle1.getState(1494305458) == WorldSize.ENORMOUS
                                    || gameObjectHandle1.getState(1976898039) == WorldSize.SMALL
                                    || gameObjectHandle1.getState(1217417556) == WorldSize.MEDIUM
                                    || gameObjectHandle1
                                    .getState(1122739684) == WorldSize.GIANT)) {
                                 if (gameObjectHandle1.getState(890787582) == WorldSize.ENORMOUS)
                                    gameObjectHandle1.startChannels(-524680504);
                                 else
                                    gameObjectHandle1.fadeOutAndStop(1263470215);
                                 break;
                              }
                           }
                        } else {
                           if (targetGroupType != 0) {
                              if (false == this.targetHoldActive || bankId != this.targetId * 1822017697) {
                                 gameObjectHandle.release(-465181358);
                                 this.activeEffects.remove(gameObjectHandle);
                              }

                              if (!this.targetHoldActive && 1822017697 * this.targetId == bankId) {
                                 this.targetId = 1638786207;
                                 this.targetEffect = null;
                              }
                           }
                        }
                     }
                  } else {
                     Iterator iterator3 = this.groupMap.keySet().iterator();

                     while (iterator3.hasNext()) {
                        targetGroupType = (Integer) iterator3.next();
                        EntityList entityList = (EntityList) this.groupMap.get(targetGroupType);
                        if (entityList.getEntityListWithFlag(970161763).contains(gameObjectHandle)) {
                           entityList.removeEntityWithFlag(gameObjectHandle, 1458935363);
                           break;
                        }
                     }

                     gameObjectHandle.release(-600504181);
                     this.activeEffects.remove(gameObjectHandle);
                  }
               } else {
                  // HUGE is the one state that keeps a target-group handle from this fade even
                  // when the scale product is at or below 0.0001.
                  if (gameObjectHandle.getState(1528099586) != WorldSize.HUGE
                        && gameObjectHandle
                        .getPositionLater(226320445) == ObjectType.TYPE_2436.getGroupId(1933178059)
                        && (getGroupScaleB(ObjectType.TYPE_2436.getGroupId(2037533595),
                        (byte) 64) > 0.0001F ? 1 : 0) == 0)
                     gameObjectHandle.stopOrFade(150, (byte) -108);
               }
            }
         }
      }
   }

   /**
    * Same search as findReadyEffect: the first MODE_2432 handle in the LARGE state, or null.
    */
   GameObjectHandle findReadyEffectAlt() {
      Iterator iterator = this.activeEffects.iterator();

      GameObjectHandle gameObjectHandle;
      do {
         if (!iterator.hasNext())
            return null;

         gameObjectHandle = (GameObjectHandle) iterator.next();
      } while (gameObjectHandle.getTag(1171697538) != ModeConstant.MODE_2432
            || gameObjectHandle.getState(1999483631) != WorldSize.LARGE);

      return gameObjectHandle;
   }

   /**
    * Same delegation as clearCache.
    */
   public void clearCacheTwo() {
      MinimapRenderer.closeActiveConnection((byte) 102);
   }

   /**
    * Same delegation as clearCache.
    */
   public void clearCacheThree() {
      MinimapRenderer.closeActiveConnection((byte) 25);
   }

   /**
    * Same steps as addToGroup: a null handle is ignored, the list is created on first use, and an
    * existing member keeps its countdown.
    */
   public void addToGroupAlt(GameObjectHandle gameObjectHandle, int groupType, int depth) {
      if (gameObjectHandle == null)
         return;

      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (null == entityList) {
         entityList = new EntityList(this);
         this.groupMap.put(groupType, entityList);
      }

      if (!entityList.hasEntityWithFlag(gameObjectHandle, -1343936937)) {
         gameObjectHandle.setHoldAndCountdown(depth, true, 1522951447);
         entityList.addEntityWithFlag(gameObjectHandle, (byte) 98);
      }
   }

   /**
    * Same steps as resetGroup.
    */
   public void resetGroupFour(int groupType) {
      EntityList entityList = (EntityList) this.groupMap.get(groupType);
      if (entityList == null)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (!gameObjectHandle.clearHoldAndCheckCountdown(1514402287)) {
            gameObjectHandle.fadeOutAndStop(1263470215);
         }
      }
   }

   /**
    * Same steps as acquireEffect: reuse the first DEFAULT handle, else open a new one while the
    * pool is below its limit.
    */
   GameObjectHandle acquireEffectAlt(CachedModel source) {
      if (!this.initialized)
         return null;

      int gameObjectHandleCount = 0;

      Iterator iterator = this.pendingEffects.iterator();
      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         ++gameObjectHandleCount;
         if (gameObjectHandle.getState(1646754686) == WorldSize.DEFAULT) {
            gameObjectHandle.attachSource(source, 491201021);
            return gameObjectHandle;
         }
      }

      if (gameObjectHandleCount >= this.maxPending * 881034069)
         return null;
      else {
         GameObjectHandle gameObjectHandle = source.openHandleC((byte) 3);
         this.pendingEffects.add(gameObjectHandle);
         return gameObjectHandle;
      }
   }

   /**
    * Same order of steps as updateEffects.
    */
   public void updateEffectsFour(int ignored) {
      if (this.initialized) {
         SoundTrack.releaseSharedBank(-1714465670);
         if (CipherUtils.localPlayer != null
               && CipherUtils.localPlayer.getWorldTransform() != null) {
            if (null == this.playerPosition)
               this.playerPosition = new Vector3();

            this.playerPosition.x = CipherUtils.localPlayer.getWorldTransform().translation.x;
            this.playerPosition.y = 0.0F;
            this.playerPosition.z = CipherUtils.localPlayer.getWorldTransform().translation.z;
         }

         Iterator iterator2 = this.interfaceMap.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-1265934701);
         }

         iterator2 = this.interfaceMapB.values().iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            source.startLoadC(-2079529250);
         }

         iterator2 = this.pendingRemovals.iterator();

         while (iterator2.hasNext()) {
            CachedModel source = (CachedModel) iterator2.next();
            if (source.isReady(1635235631))
               this.interfaceMapB.remove(source.getSize((short) -23767));
            else
               this.interfaceMap.remove(source.getSize((short) -11416));
         }

         this.pendingRemovals.clear();
         // The connection test runs after the hover checks; when there is no connection object the
         // packet is not built and hoverNotified stays false.
         if (this.hoverEffect != null && this.hoverEffect.getState(747445984) == WorldSize.GIANT
               && false == this.hoverNotified && null != client.connection.randomPublic && ScriptOpHandler
               .isActionKey(2116740773 * client.gameState, (byte) -42)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer
                  .putInt(this.hoverEffect.getSource(-856333894).getSize((short) -27297), 2136457811);
            client.connection.queueRequest(packet, -71303894);
            this.hoverNotified = true;
         }

         iterator2 = this.pendingEffects.iterator();

         while (iterator2.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator2.next();
            int targetGroupType;
            gameObjectHandle.tickCountdown(1685723614);
            gameObjectHandle.updateChannelsNow((byte) -97);
            WorldSize channelState = gameObjectHandle.getState(2077444638);
            if (gameObjectHandle.getPayload((byte) 69) == this) {
               if (WorldSize.ENORMOUS == channelState || channelState == WorldSize.TINY) {
                  if (gameObjectHandle.getTag(-1825981999) == ModeConstant.MODE_2432
                        || gameObjectHandle.getTag(-512354657) == ModeConstant.MODE_2433) {
                     if (this.hoverEffect == gameObjectHandle) {
                        this.hoverNotified = false;
                        this.hoverEffect = null;
                        gameObjectHandle.release(-403100696);
                        this.activeEffects.remove(gameObjectHandle);
                     } else {
                        int bankId = gameObjectHandle.getSource(-646879939).getSize((short) -6320);
                        targetGroupType = getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1701807970),
                              (byte) -61) > 0.0F ? 1 : 0;
                        // sendClearTarget queues its packet only when the connection checks pass,
                        // but targetId is reset either way.
                        if (false == this.targetHoldActive && targetGroupType != 0) {
                           if (bankId == this.targetId * 1822017697) {
                              this.sendClearTarget(bankId, (byte) 12);
                              this.targetId = 1638786207;
                           }

                           gameObjectHandle.release(-1776785049);
                           this.activeEffects.remove(gameObjectHandle);
                        } else if (1496873159 * this.walkTargetId == bankId) {
                           this.walkTargetId = -983091447;
                           this.targetHoldActive = false;
                           gameObjectHandle.release(-139809062);
                           this.activeEffects.remove(gameObjectHandle);
                           Iterator iterator3 = this.pendingEffects.iterator();

                           while (iterator3.hasNext()) {
                              GameObjectHandle gameObjectHandle1 = (GameObjectHandle) iterator3.next();
                              if (gameObjectHandle1
                                    .getTag(1304513151) == ModeConstant.MODE_2432 && (gameObjectHandle1
                                    .getSource(1751006403).getSize(
                                          (short) -23868) == 1822017697 * this.targetId
                                    && gameObjectHandle1.getState(1705949536) == WorldSize.ENORMOUS
                                    || gameObjectHandle1.getState(1763356294) == WorldSize.SMALL
                                    || gameObjectHandle1.getState(983376795) == WorldSize.MEDIUM
                                    || gameObjectHandle1
                                    .getState(415161358) == WorldSize.GIANT)) {
                                 if (gameObjectHandle1.getState(1597849658) == WorldSize.ENORMOUS)
                                    gameObjectHandle1.startChannels(1299080608);
                                 else
                                    gameObjectHandle1.fadeOutAndStop(1263470215);
                                 break;
                              }
                           }
                        } else {
                           // While the hold is on, a finished handle that is not the current
                           // target is still released, so only the held target stays allocated.
                           if (targetGroupType != 0) {
                              if (false == this.targetHoldActive || bankId != this.targetId * 1822017697) {
                                 gameObjectHandle.release(-306588121);
                                 this.activeEffects.remove(gameObjectHandle);
                              }

                              if (!this.targetHoldActive && 1822017697 * this.targetId == bankId) {
                                 this.targetId = 1638786207;
                                 this.targetEffect = null;
                              }
                           }
                        }
                     }
                  } else {
                     Iterator iterator3 = this.groupMap.keySet().iterator();

                     while (iterator3.hasNext()) {
                        targetGroupType = (Integer) iterator3.next();
                        EntityList entityList = (EntityList) this.groupMap.get(targetGroupType);
                        if (entityList.getEntityListWithFlag(970161763).contains(gameObjectHandle)) {
                           entityList.removeEntityWithFlag(gameObjectHandle, 1569462679);
                           break;
                        }
                     }

                     gameObjectHandle.release(-1300872717);
                     this.activeEffects.remove(gameObjectHandle);
                  }
               } else {
                  // A faded handle reaches ENORMOUS or TINY on a later pass and is then released
                  // by the branches above.
                  if (gameObjectHandle.getState(1123129774) != WorldSize.HUGE
                        && gameObjectHandle
                        .getPositionLater(397356548) == ObjectType.TYPE_2436.getGroupId(1705857265)
                        && (getGroupScaleB(ObjectType.TYPE_2436.getGroupId(1615040410),
                        (byte) -54) > 0.0001F ? 1 : 0) == 0)
                     gameObjectHandle.stopOrFade(150, (byte) -125);
               }
            }
         }
      }
   }

   /**
    * Routes to setTargetEffect with pitchPrep false: a non-positional target for i at level i1,
    * clamped to 0..255 in createEffect.
    */
   public void setTargetQuiet(int i, int i1) {
      this.setTargetEffect(i, i1, false, 0, 0, 0, 0, 0, -561028987);
   }

   /**
    * Calls stopOrFade(50) on each member of group i; members stay in the list.
    */
   public void pulseGroupAlt(int i) {
      EntityList entityList = (EntityList) this.groupMap.get(i);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.stopOrFade(50, (byte) -21);
      }
   }

   /**
    * Calls stopOrFade(50) on each member of group i; members stay in the list.
    */
   public void pulseGroupTwo(int i) {
      EntityList entityList = (EntityList) this.groupMap.get(i);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.stopOrFade(50, (byte) -3);
      }
   }

   /**
    * Calls fadeOutIfRunning on each member of group i, like tickGroup.
    */
   public void tickGroupAlt(int i) {
      EntityList entityList = (EntityList) this.groupMap.get(i);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.fadeOutIfRunning((byte) 24);
      }
   }

   /**
    * Calls fadeOutIfRunning on each member of group i, like tickGroup.
    */
   public void tickGroupTwo(int i) {
      EntityList entityList = (EntityList) this.groupMap.get(i);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.fadeOutIfRunning((byte) 38);
      }
   }

   /**
    * True when the distance is strictly below f: a distance of 5 with f 5 gives false. A NaN
    * distance compares false with >=, so the negation returns true.
    */
   boolean isInRange(Vector3 vector3, Vector3 vector31, float f) {
      return !(Vector3.difference(vector31, vector3).magnitude() >= f);
   }

   /**
    * Adds an entry for target only if it has none and scale names either the MODEL_2417 group or
    * an existing entry; the MODEL_2417 group is passed on as -1. i1 is divided by 65536, so 49152
    * gives 0.75. Existing entries are left unchanged; setGroupScale is the method that changes
    * those.
    */
   public void setGroupScaleAlt(int target, int scale, int i1) {
      int master = ModelCache2.MODEL_2417.getGroupId((byte) -1);
      if (
            ScriptCommandDispatcher.lookupEntry(target, (byte) -9) == null
                  && (
                  master == scale || ScriptCommandDispatcher.lookupEntry(scale, (byte) 61) != null
            )
      ) {
         WebcamManager.addWaypoint(target, scale == master ? -1 : scale, i1 * 1.5258789E-5F, null);
      }
   }

   /**
    * Same rules as setGroupScaleAlt: an entry is added only when target is new and scale is the
    * MODEL_2417 group or already registered.
    */
   public void setGroupScaleTwo(int target, int scale, int i1) {
      int master = ModelCache2.MODEL_2417.getGroupId((byte) -1);
      if (
            ScriptCommandDispatcher.lookupEntry(target, (byte) 2) == null
                  && (
                  master == scale || ScriptCommandDispatcher.lookupEntry(scale, (byte) -102) != null
            )
      ) {
         WebcamManager.addWaypoint(target, scale == master ? -1 : scale, i1 * 1.5258789E-5F, null);
      }
   }

   /**
    * Same product as getGroupScale: 1.0 for an unknown target, otherwise the values along the
    * getParentChained chain multiplied together.
    */
   float getGroupScaleAlt(int target) {
      SmoothedFloat scaleEntry = ScriptCommandDispatcher.lookupEntry(target, (byte) -15);

      float product = 1.0F;
      for (; null != scaleEntry; scaleEntry = scaleEntry.getParentChained(2118630713)) {
         product *= scaleEntry.getValue(-895824827);
      }

      return product;
   }

   /**
    * Returns the live pendingRemovals list.
    */
   List getPendingRemovalsTwo() {
      return this.pendingRemovals;
   }

   /**
    * Same steps as spawnEffect: created with pitchPrep false and payload this manager, then either
    * fadeOutAndStop or setHoldAndCountdown, then registered.
    */
   public void spawnEffectUnsized(ModeConstant modeConstant, int bankId, int loops, int loopCount, int objectType,
                                  ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position, int priority, int pan,
                                  int holdCountdown) {
      if (this.initialized) {
         GameObjectHandle gameObjectHandle = this.createEffect(modeConstant, this, bankId, loops, loopCount, objectType,
               audioFilter, minDistance, maxDistance, position, priority, pan, false, (byte) 108);
         if (null != gameObjectHandle) {
            if (0 == holdCountdown)
               gameObjectHandle.fadeOutAndStop(1263470215);
            else
               gameObjectHandle.setHoldAndCountdown(holdCountdown, false, 1738251264);

            this.registerActive(gameObjectHandle, -90407296);
         }
      }
   }

   /**
    * Same steps as setWalkTarget except that it never calls startChannels on targetEffect, neither
    * after dropping the old walk effect nor when the new one cannot be created.
    */
   public void setWalkTargetAlt(int targetId, int walkTarget) {
      if (this.initialized) {
         if (!this.targetHoldActive || this.walkTargetId * 1496873159 != targetId) {
            if (this.targetHoldActive && this.walkTargetId * 1496873159 != targetId) {
               Iterator iterator = this.pendingEffects.iterator();

               while (iterator.hasNext()) {
                  GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
                  if (gameObjectHandle.getTag(1935524156) == ModeConstant.MODE_2433) {
                     gameObjectHandle.release(-1650231412);
                     this.activeEffects.remove(gameObjectHandle);
                     this.targetHoldActive = false;
                     break;
                  }
               }
            }

            if (0 != walkTarget && -1 != targetId) {
               if (!this.targetHoldActive && this.targetEffect != null)
                  this.targetEffect.stopChannels(145770624);

               GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2433, this, targetId, 0,
                     walkTarget, ObjectType.TYPE_2436.getGroupId(1997314670), ConstantTag.FIRST, 0.0F, 0.0F,
                     null, 0, 255, true, (byte) 29);
               if (gameObjectHandle != null) {
                  gameObjectHandle.fadeOutAndStop(1263470215);
                  this.registerActive(gameObjectHandle, -1143438339);
                  this.targetHoldActive = true;
                  this.walkTargetId = targetId * 983091447;
               }
            }

         }
      }
   }

   /**
    * Same as requestInterface: preloads non-negative ids into interfaceMap once initialized.
    */
   public void requestInterfaceAlt(int i) {
      if (this.initialized) {
         if (i >= 0)
            this.getOrCreateInterface(i, false, 567089593);
      }
   }

   /**
    * Same as requestInterface: preloads non-negative ids into interfaceMap once initialized.
    */
   public void requestInterfaceTwo(int i) {
      if (this.initialized) {
         if (i >= 0)
            this.getOrCreateInterface(i, false, 567089593);
      }
   }

   /**
    * Same lookup as findCachedInterface: the cache for the flag, then its map, null before
    * initialize.
    */
   CachedModel findCachedInterfaceAlt(int rendererId, boolean three) {
      if (!this.initialized)
         return null;
      else {
         CachedModel source = (CachedModel) (three ? this.cacheA.get(rendererId) : this.cacheB.get(rendererId));
         if (source == null)
            if (three)
               source = (CachedModel) this.interfaceMapB.get(rendererId);
            else
               source = (CachedModel) this.interfaceMap.get(rendererId);

         return source;
      }
   }

   /**
    * Same lookup as findCachedInterface.
    */
   CachedModel findCachedInterfaceTwo(int rendererId, boolean three) {
      if (!this.initialized)
         return null;
      else {
         CachedModel source = (CachedModel) (three ? this.cacheA.get(rendererId) : this.cacheB.get(rendererId));
         if (source == null)
            if (three)
               source = (CachedModel) this.interfaceMapB.get(rendererId);
            else
               source = (CachedModel) this.interfaceMap.get(rendererId);

         return source;
      }
   }

   /**
    * Returns the target's bank id read through 1822017697, the value every comparison in this
    * class uses.
    */
   public int getTargetId() {
      return 1822017697 * this.targetId;
   }

   /**
    * Same steps as getOrLoadInterface: look up, else load with a new RecordListener and store in
    * the map for the flag.
    */
   CachedModel getOrLoadInterfaceAlt(int rendererId, boolean three) {
      if (!this.initialized)
         return null;

      CachedModel source = this.findCachedInterface(rendererId, three, -1143749518);
      if (source == null) {
         RecordListener modelLoader2 = new RecordListener(this);
         source = ServerChecks.createRenderer(three ? Mode2.archive : ChatPollTask.gameClock, rendererId,
               modelLoader2, three, this.cacheC, 692455449);
         if (three)
            this.interfaceMapB.put(rendererId, source);
         else
            this.interfaceMap.put(rendererId, source);
      }

      return source;
   }

   /**
    * Calls stopOrFade(50) on each member of group i; members stay in the list.
    */
   public void fadeGroupAlt(int i) {
      EntityList entityList = (EntityList) this.groupMap.get(i);
      if (null == entityList)
         return;

      Iterator iterator = entityList.getEntityListWithFlag(970161763).iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         gameObjectHandle.stopOrFade(50, (byte) -111);
      }
   }

   /**
    * Same steps as acquireEffect; a null result means the pool is at its limit with no DEFAULT
    * handle.
    */
   GameObjectHandle acquireEffectTwo(CachedModel source) {
      if (!this.initialized)
         return null;

      int gameObjectHandleCount = 0;

      Iterator iterator = this.pendingEffects.iterator();
      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         ++gameObjectHandleCount;
         if (gameObjectHandle.getState(1592345162) == WorldSize.DEFAULT) {
            gameObjectHandle.attachSource(source, -1459647483);
            return gameObjectHandle;
         }
      }

      if (gameObjectHandleCount >= this.maxPending * 881034069)
         return null;
      else {
         GameObjectHandle gameObjectHandle = source.openHandleC((byte) 3);
         this.pendingEffects.add(gameObjectHandle);
         return gameObjectHandle;
      }
   }

   /**
    * Queues bankId in a TYPE_4397 packet when a connection object exists and isActionKey accepts
    * the game state; otherwise nothing is sent and nothing is kept for later.
    */
   void sendClearTarget(int bankId, byte ignored) {
      if (client.connection.randomPublic != null && ScriptOpHandler
            .isActionKey(2116740773 * client.gameState, (byte) -94)) {
         PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4397,
               client.connection.randomPublic);
         packet.buffer.putInt(bankId, 2087611840);
         client.connection.queueRequest(packet, 373812572);
      }
   }

   /**
    * Same strict test as isInRange: true only when the distance is below f, and true for a NaN
    * distance.
    */
   boolean isInRangeAlt(Vector3 vector3, Vector3 vector31, float f) {
      return !(Vector3.difference(vector31, vector3).magnitude() >= f);
   }

   /**
    * Same strict test as isInRange.
    */
   boolean isInRangeTwo(Vector3 vector3, Vector3 vector31, float f) {
      return !(Vector3.difference(vector31, vector3).magnitude() >= f);
   }

   /**
    * Same as registerActive: payload becomes this manager and the handle is appended with no
    * duplicate check.
    */
   public void registerActiveAlt(GameObjectHandle gameObjectHandle) {
      gameObjectHandle.setPayload(this, (byte) 13);
      this.activeEffects.add(gameObjectHandle);
   }

   /**
    * Same steps as createEffect, including the pan-0-means-255 rule and the filter-to-envelope
    * mapping.
    */
   public GameObjectHandle createEffectAlt(ModeConstant modeConstant, Object payload, int bankId, int loops,
                                           int loopCount, int objectType, ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position,
                                           int priority, int pan, boolean pitchPrep) {
      if (!this.initialized)
         return null;
      else if (payload == null)
         return null;
      else {
         int panLocal = Math.max(0, Math.min(loopCount, 255));
         int panClamped = Math.max(0, pan);
         if (audioFilter == ConstantTag.FIRST
               || this.isInRangeThree(this.playerPosition, position, maxDistance, (byte) 0)) {
            if (panClamped <= 0)
               panClamped = 255;

            float panPercent = panLocal / 255.0F;
            float gain = panClamped / 255.0F;
            GameObjectHandle gameObjectHandle = this.acquireEffect(this.getOrCreateInterface(bankId, pitchPrep, 567089593),
                  -1556939090);
            if (null == gameObjectHandle)
               return null;
            else {
               gameObjectHandle.setPayload(payload, (byte) -16);
               gameObjectHandle.setPositionAndIndex(objectType, 1935829520);
               if (audioFilter != ConstantTag.FIRST) {
                  gameObjectHandle.setReservedHook(true, (byte) 3);
                  gameObjectHandle.setTrack(position, (byte) -105);
                  gameObjectHandle.setFadeVolume(minDistance, (byte) 18);
                  gameObjectHandle.setVolume(maxDistance, 1082799079);
                  if (ConstantTag.THIRD == audioFilter)
                     gameObjectHandle.setEnvelope(this.envelopeB, (byte) 17);
                  else if (audioFilter == ConstantTag.SECOND)
                     gameObjectHandle.setEnvelope(this.envelopeD, (byte) -3);
                  else if (audioFilter == ConstantTag.FIFTH)
                     gameObjectHandle.setEnvelope(this.envelopeA, (byte) -46);
                  else if (audioFilter == ConstantTag.FOURTH)
                     gameObjectHandle.setEnvelope(this.envelopeC, (byte) -40);
                  else
                     gameObjectHandle.setReservedHook(false, (byte) 60);
               }

               gameObjectHandle.setPanAndApplyNow(panPercent, 0, 34749992);
               gameObjectHandle.setLoopingAndPriority(loops > 1 || loops < 0, loops > 0 ? loops - 1 : loops,
                     -48949225);
               gameObjectHandle.setGain(gain, -2014608373);
               gameObjectHandle.setTag(modeConstant, 1224186553);
               return gameObjectHandle;
            }
         } else
            return null;
      }
   }

   /**
    * Same rules as setGroupScaleAlt, with i1 divided by 65536 as the starting value.
    */
   public void setGroupScaleThree(int target, int scale, int i1, byte ignored) {
      int master = ModelCache2.MODEL_2417.getGroupId((byte) -1);
      if (
            ScriptCommandDispatcher.lookupEntry(target, (byte) 22) == null && (
                  master == scale || ScriptCommandDispatcher.lookupEntry(scale, (byte) -26) != null
            )
      ) {
         WebcamManager.addWaypoint(target, scale == master ? -1 : scale, i1 * 1.5258789E-5F, null);
      }
   }

   /**
    * Same steps as createEffect; registration is left to the caller.
    */
   public GameObjectHandle createEffectBeta(ModeConstant modeConstant, Object payload, int bankId, int loops,
                                            int loopCount, int objectType, ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position,
                                            int priority, int pan, boolean pitchPrep) {
      if (!this.initialized)
         return null;
      else if (payload == null)
         return null;
      else {
         int panLocal = Math.max(0, Math.min(loopCount, 255));
         int panClamped = Math.max(0, pan);
         if (audioFilter == ConstantTag.FIRST
               || this.isInRangeThree(this.playerPosition, position, maxDistance, (byte) 0)) {
            if (panClamped <= 0)
               panClamped = 255;

            float panPercent = panLocal / 255.0F;
            float gain = panClamped / 255.0F;
            GameObjectHandle gameObjectHandle = this.acquireEffect(this.getOrCreateInterface(bankId, pitchPrep, 567089593),
                  -1556939090);
            if (null == gameObjectHandle)
               return null;
            else {
               gameObjectHandle.setPayload(payload, (byte) 14);
               gameObjectHandle.setPositionAndIndex(objectType, 1864722640);
               if (audioFilter != ConstantTag.FIRST) {
                  gameObjectHandle.setReservedHook(true, (byte) 21);
                  gameObjectHandle.setTrack(position, (byte) 74);
                  gameObjectHandle.setFadeVolume(minDistance, (byte) 75);
                  gameObjectHandle.setVolume(maxDistance, -867423627);
                  if (ConstantTag.THIRD == audioFilter)
                     gameObjectHandle.setEnvelope(this.envelopeB, (byte) -7);
                  else if (audioFilter == ConstantTag.SECOND)
                     gameObjectHandle.setEnvelope(this.envelopeD, (byte) 66);
                  else if (audioFilter == ConstantTag.FIFTH)
                     gameObjectHandle.setEnvelope(this.envelopeA, (byte) 13);
                  else if (audioFilter == ConstantTag.FOURTH)
                     gameObjectHandle.setEnvelope(this.envelopeC, (byte) 84);
                  else
                     gameObjectHandle.setReservedHook(false, (byte) 116);
               }

               gameObjectHandle.setPanAndApplyNow(panPercent, 0, 785635143);
               gameObjectHandle.setLoopingAndPriority(loops > 1 || loops < 0, loops > 0 ? loops - 1 : loops,
                     498998845);
               gameObjectHandle.setGain(gain, -1753555278);
               gameObjectHandle.setTag(modeConstant, 1224186553);
               return gameObjectHandle;
            }
         } else
            return null;
      }
   }

   /**
    * Same steps as spawnEffect.
    */
   public void spawnEffectA(ModeConstant modeConstant, int bankId, int loops, int loopCount, int objectType,
                            ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position, int priority, int pan, int holdCountdown) {
      if (this.initialized) {
         GameObjectHandle gameObjectHandle = this.createEffect(modeConstant, this, bankId, loops, loopCount, objectType,
               audioFilter, minDistance, maxDistance, position, priority, pan, false, (byte) 118);
         if (null != gameObjectHandle) {
            if (0 == holdCountdown)
               gameObjectHandle.fadeOutAndStop(1263470215);
            else
               gameObjectHandle.setHoldAndCountdown(holdCountdown, false, 1761754060);

            this.registerActive(gameObjectHandle, -1106553426);
         }
      }
   }

   /**
    * Same steps as spawnEffect.
    */
   public void spawnEffectB(ModeConstant modeConstant, int bankId, int loops, int loopCount, int objectType,
                            ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position, int priority, int pan, int holdCountdown) {
      if (this.initialized) {
         GameObjectHandle gameObjectHandle = this.createEffect(modeConstant, this, bankId, loops, loopCount, objectType,
               audioFilter, minDistance, maxDistance, position, priority, pan, false, (byte) 89);
         if (null != gameObjectHandle) {
            if (0 == holdCountdown)
               gameObjectHandle.fadeOutAndStop(1263470215);
            else
               gameObjectHandle.setHoldAndCountdown(holdCountdown, false, 589937741);

            this.registerActive(gameObjectHandle, 1620534928);
         }
      }
   }

   /**
    * Returns animationId read through -2032209967, the form the target methods compare with
    * sourceId.
    */
   public int getAnimationId() {
      return -2032209967 * this.animationId;
   }

   /**
    * Same steps as spawnEffect.
    */
   public void spawnEffectC(ModeConstant modeConstant, int bankId, int loops, int loopCount, int objectType,
                            ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position, int priority, int pan, int holdCountdown) {
      if (this.initialized) {
         GameObjectHandle gameObjectHandle = this.createEffect(modeConstant, this, bankId, loops, loopCount, objectType,
               audioFilter, minDistance, maxDistance, position, priority, pan, false, (byte) 95);
         if (null != gameObjectHandle) {
            if (0 == holdCountdown)
               gameObjectHandle.fadeOutAndStop(1263470215);
            else
               gameObjectHandle.setHoldAndCountdown(holdCountdown, false, 1936500629);

            this.registerActive(gameObjectHandle, 1941789075);
         }
      }
   }

   /**
    * Same steps as spawnEffect.
    */
   public void spawnEffectD(ModeConstant modeConstant, int bankId, int loops, int loopCount, int objectType,
                            ConstantTag audioFilter, float minDistance, float maxDistance, Vector3 position, int priority, int pan, int holdCountdown) {
      if (this.initialized) {
         GameObjectHandle gameObjectHandle = this.createEffect(modeConstant, this, bankId, loops, loopCount, objectType,
               audioFilter, minDistance, maxDistance, position, priority, pan, false, (byte) 90);
         if (null != gameObjectHandle) {
            if (0 == holdCountdown)
               gameObjectHandle.fadeOutAndStop(1263470215);
            else
               gameObjectHandle.setHoldAndCountdown(holdCountdown, false, 651701028);

            this.registerActive(gameObjectHandle, -896680338);
         }
      }
   }

   /**
    * Replaces the hover preview unless i is the current target. The old hover is faded with a time
    * of 0 and registered, so the update pass later releases it as an ordinary target-mode handle.
    * The new handle is not registered and becomes hoverEffect only if creation succeeds;
    * hoverNotified resets either way, so a failed creation leaves no hover.
    */
   public void setHoverEffect(int i, int i1) {
      if (i != 1822017697 * this.targetId) {
         if (null != this.hoverEffect) {
            this.hoverEffect.stopOrFade(0, (byte) -64);
            this.registerActive(this.hoverEffect, 1085161412);
            this.hoverEffect = null;
         }

         GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2432, this, i, 0, i1,
               ObjectType.TYPE_2436.getGroupId(2028252210), ConstantTag.FIRST, 0.0F, 0.0F, null,
               0, 255, true, (byte) 40);
         if (null != gameObjectHandle) {
            gameObjectHandle.fadeOutIfRunning((byte) 66);
            this.hoverEffect = gameObjectHandle;
         }

         this.hoverNotified = false;
      }
   }

   /**
    * Same steps as setHoverEffect.
    */
   public void setHoverEffectAlt(int i, int i1) {
      if (i != 1822017697 * this.targetId) {
         if (null != this.hoverEffect) {
            this.hoverEffect.stopOrFade(0, (byte) -61);
            this.registerActive(this.hoverEffect, -1406280313);
            this.hoverEffect = null;
         }

         GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2432, this, i, 0, i1,
               ObjectType.TYPE_2436.getGroupId(1927339956), ConstantTag.FIRST, 0.0F, 0.0F, null,
               0, 255, true, (byte) 29);
         if (null != gameObjectHandle) {
            gameObjectHandle.fadeOutIfRunning((byte) 43);
            this.hoverEffect = gameObjectHandle;
         }

         this.hoverNotified = false;
      }
   }

   /**
    * Same product as getGroupScale; the update pass uses it for the TYPE_2436 group, comparing the
    * result with 0 and 0.0001.
    */
   float getGroupScaleB(int target, byte ignored) {
      SmoothedFloat scaleEntry = ScriptCommandDispatcher.lookupEntry(target, (byte) -13);

      float product = 1.0F;
      for (; null != scaleEntry; scaleEntry = scaleEntry.getParentChained(1752369252)) {
         product *= scaleEntry.getValue(-888768798);
      }

      return product;
   }

   /**
    * Same read as getTargetId.
    */
   public int getTargetIdAlt() {
      return 1822017697 * this.targetId;
   }

   /**
    * Stores i in scaled form, like addEntry.
    */
   public void setAnimationIdA(int i) {
      this.animationId = i * 666487089;
   }

   /**
    * Stores i in scaled form, like addEntry.
    */
   public void setAnimationIdB(int i) {
      this.animationId = i * 666487089;
   }

   /**
    * Stores i in scaled form, like addEntry.
    */
   public void setAnimationIdC(int i) {
      this.animationId = i * 666487089;
   }

   /**
    * Stores i in scaled form, like addEntry.
    */
   public void setAnimationIdD(int i) {
      this.animationId = i * 666487089;
   }

   /**
    * Same steps as triggerForEntity.
    */
   public void spawnPlayerEffectAlt(SequenceDefinition sequenceDefinition, int frame,
                                    ActorNode positioned) {
      if (sequenceDefinition != null && null != sequenceDefinition.frameGroups
            && frame < sequenceDefinition.frameGroups.length
            && null != sequenceDefinition.frameGroups[frame]) {
         // Both the plane test and the visibility test run before the entry is unpacked, so an
         // effect on another plane never draws a random id.
         if (CipherUtils.localPlayer.plane != positioned
               .plane)
            return;

         if (!positioned.isVisible(-1013424919))
            return;

         int soundPack = sequenceDefinition.frameGroups[frame][0];
         int soundEffect = soundPack >> 8;
         int loopCount = soundPack >> 5 & 7;
         // The low five bits set the range: 0 limits playback to the local player, and any other
         // value n gives a max distance of n << 9.
         int playerBanked = soundPack & 31;
         if (sequenceDefinition.frameGroups[frame].length > 1) {
            int soundEffectIndex = (int) (Math.random() * sequenceDefinition.frameGroups[frame].length);
            if (soundEffectIndex > 0)
               soundEffect = sequenceDefinition.frameGroups[frame][soundEffectIndex];
         }

         int volume = 256;
         if (sequenceDefinition.frameScaleX != null && null != sequenceDefinition.frameScaleY)
            volume = (int) (Math.random()
                  * (sequenceDefinition.frameScaleY[frame] - sequenceDefinition.frameScaleX[frame]))
                  + sequenceDefinition.frameScaleX[frame];

         int pan = null == sequenceDefinition.frameAlphas ? 255 : sequenceDefinition.frameAlphas[frame];
         if (playerBanked == 0) {
            if (CipherUtils.localPlayer == positioned)
               this.spawnEffect(ModeConstant.MODE_2430, soundEffect, loopCount, pan, ObjectType.TYPE_2435.getGroupId(
                     2021169097), ConstantTag.FIRST, 0.0F, 0.0F, null,
                     positioned.plane, volume, 0, (byte) 124);
            return;
         }

         if (CipherUtils.localPlayer == positioned) {
            if (CacheManager.settingsStore.localPlayerSounds
                  .getValue((byte) 10) == 0)
               return;
         } else if (CacheManager.settingsStore.otherPlayerSounds
               .getValue((byte) 10) == 0)
            return;

         // Scaling is skipped for the local player and the focused entity, so their effects keep
         // their full level.
         if (-45502775 * sequenceDefinition.brightness != -1) {
            int alpha = 0;
            if (positioned instanceof NpcNode)
               alpha = ((NpcNode) positioned).getIndex((byte) 102);
            else if (positioned instanceof Player)
               alpha = ((Player) positioned).getRenderPriority(-931565501);
            else if (positioned instanceof Projectile)
               alpha = ((Projectile) positioned).getSpawnOffset(65535);

            if (0 != alpha && alpha != CipherUtils.localPlayer
                  .getIndex((byte) -97) && alpha != client.focusedEntityIndex * -922329111) {
               pan = sequenceDefinition.brightness * -45502775 * pan / 100;
               if (pan < 0)
                  pan = 0;
               else if (pan > 255)
                  pan = 255;
            }
         }

         // The snapped track position, not the actor's exact position, is what createEffect
         // compares with playerPosition.
         Vector3 position = positioned.getWorldTransform().translation;
         int x = ((int) position.x - 256) >> 9;
         int z = ((int) position.z - 256) >> 9;
         Vector3 playerTrack = new Vector3(x << 9, 0.0F, z << 9);
         int payload = positioned.plane << 24;
         this.spawnEffect(ModeConstant.MODE_2426, soundEffect, loopCount, pan, ObjectType.TYPE_2439.getGroupId(1785639178),
               CipherUtils.localPlayer != positioned ? ConstantTag.FIFTH
                     : ConstantTag.FIRST, 0.0F, playerBanked << 9, playerTrack, payload, volume, 0, (byte) 73);
      }
   }

   /**
    * Same read as getTargetId.
    */
   public int getCurrentTargetId(byte ignored) {
      return 1822017697 * this.targetId;
   }

   /**
    * Same packet rule as sendClearTarget: queued only when the connection checks pass.
    */
   void sendClearTargetAlt(int bankId) {
      if (client.connection.randomPublic != null && ScriptOpHandler
            .isActionKey(2116740773 * client.gameState, (byte) -64)) {
         PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4397,
               client.connection.randomPublic);
         packet.buffer.putInt(bankId, 2048880329);
         client.connection.queueRequest(packet, -2018542289);
      }
   }

   /**
    * volume is passed as setTargetEffect's level argument; the origin, radius and lifetime of 0
    * are not used because pitchPrep is false.
    */
   public void setTargetWithPriority(int sourceId, int volume, short ignored) {
      this.setTargetEffect(sourceId, volume, false, 0, 0, 0, 0, 0, -561028987);
   }

   /**
    * Same as setTarget: level 255, non-positional.
    */
   public void setTargetSimpleAlt(int i) {
      this.setTargetWithPriority(i, 255, (short) 247);
   }

   /**
    * Same as setTargetQuiet.
    */
   public void setTargetQuietAlt(int i, int i1) {
      this.setTargetEffect(i, i1, false, 0, 0, 0, 0, 0, -561028987);
   }

   /**
    * Same as setTargetQuiet.
    */
   public void setTargetQuietTwo(int i, int i1) {
      this.setTargetEffect(i, i1, false, 0, 0, 0, 0, 0, -561028987);
   }

   /**
    * Same steps as setWalkTargetAlt: the old walk effect is dropped and the new one started,
    * without calling startChannels on the target.
    */
   public void setWalkTargetTwo(int targetId, int walkTarget, int ignored) {
      if (this.initialized) {
         if (!this.targetHoldActive || this.walkTargetId * 1496873159 != targetId) {
            if (this.targetHoldActive && this.walkTargetId * 1496873159 != targetId) {
               Iterator iterator = this.pendingEffects.iterator();

               while (iterator.hasNext()) {
                  GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
                  if (gameObjectHandle.getTag(1561790011) == ModeConstant.MODE_2433) {
                     gameObjectHandle.release(-1334075773);
                     this.activeEffects.remove(gameObjectHandle);
                     this.targetHoldActive = false;
                     break;
                  }
               }
            }

            if (0 != walkTarget && -1 != targetId) {
               if (!this.targetHoldActive && this.targetEffect != null)
                  this.targetEffect.stopChannels(-28542631);

               GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2433, this, targetId, 0,
                     walkTarget, ObjectType.TYPE_2436.getGroupId(2062472537), ConstantTag.FIRST, 0.0F, 0.0F,
                     null, 0, 255, true, (byte) 115);
               if (gameObjectHandle != null) {
                  gameObjectHandle.fadeOutAndStop(1263470215);
                  this.registerActive(gameObjectHandle, -1341120819);
                  this.targetHoldActive = true;
                  this.walkTargetId = targetId * 983091447;
               }
            }

         }
      }
   }

   /**
    * Same as setTargetQuiet.
    */
   public void setTargetQuietThree(int i, int i1) {
      this.setTargetEffect(i, i1, false, 0, 0, 0, 0, 0, -561028987);
   }

   /**
    * Used by every createEffect variant: true only when the distance from the listener is strictly
    * below f.
    */
   boolean isInRangeThree(Vector3 vector3, Vector3 vector31, float f, byte ignored) {
      return !(Vector3.difference(vector31, vector3).magnitude() >= f);
   }

   /**
    * Same steps as replaceTargetEffect, with its own fadedExisting flag.
    */
   public void setTargetEffectTwo(int sourceId, int loopCount, boolean pitchPrep, int priority, int originX, int originZ,
                                  int radius, int lifetime) {
      if (!this.initialized)
         return;

      if (sourceId == this.targetId * 1822017697)
         return;

      // The check against the current target here repeats the early return above, so under a hold
      // this block runs for every new sourceId.
      if (this.targetHoldActive && null != this.targetEffect && sourceId != 1822017697 * this.targetId) {
         this.targetEffect.startChannels(-1181953871);
         this.targetEffect.release(-915288357);
         this.activeEffects.remove(this.targetEffect);
      }

      GameObjectHandle readyEffect = this.findReadyEffect((byte) 0);
      if (null != readyEffect && readyEffect.getSource(522804725).getSize((short) -32719) == sourceId) {
         this.targetEffect = readyEffect;
         this.targetId = readyEffect.getSource(-1648323881).getSize((short) -1513) * -1638786207;
         return;
      }

      boolean fadedExisting = false;
      if (1822017697 * this.targetId >= 0) {
         Iterator iterator = this.activeEffects.iterator();

         while (iterator.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
            if (gameObjectHandle.getTag(1318732203) == ModeConstant.MODE_2432) {
               gameObjectHandle.stopOrFade(2000, (byte) -67);
               fadedExisting = true;
            }
         }
      }

      this.targetEffect = null;
      this.targetId = 1638786207;
      GameObjectHandle effectToStart = null;
      if (this.hoverEffect != null && this.hoverEffect.getSource(2009900489) != null
            && this.hoverEffect.getSource(-1828007221).getSize((short) -26866) == sourceId
            && this.hoverEffect.getState(484244847) == WorldSize.GIANT) {
         effectToStart = this.hoverEffect;
         this.hoverEffect = null;
         this.hoverNotified = false;
      }

      if (null == effectToStart) {
         if (pitchPrep) {
            float minDistance = radius;
            float maxDistance = lifetime;
            // The origin becomes the track at y 0 and the positional FOURTH filter applies
            // envelopeC with radius and lifetime as distances.
            Vector3 pos = new Vector3(originX, 0.0F, originZ);
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount, sourceId == this.animationId * -2032209967 ? ModelCache2.MODEL_2414
                        .getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1938141698),
                  ConstantTag.FOURTH, minDistance, maxDistance, pos, priority, 255, true, (byte) 63);
         } else {
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount,
                  sourceId == this.animationId * -2032209967
                        ? ModelCache2.MODEL_2414.getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(2085322716),
                  ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 255, true, (byte) 95);
         }
      }

      if (null != effectToStart) {
         if (fadedExisting)
            effectToStart.setPanAndApplyNow(loopCount / 255.0F, 2000, 755249158);

         effectToStart.fadeOutAndStop(1263470215);
         this.registerActive(effectToStart, -920069426);
         this.targetEffect = effectToStart;
         // The id stored is the requested sourceId; for an adopted hover handle it matched that
         // handle's source in the test above.
         this.targetId = sourceId * -1638786207;
         if (this.targetHoldActive)
            this.targetEffect.stopChannels(24346835);

         if (client.connection.randomPublic != null && ScriptOpHandler
               .isActionKey(client.gameState * 2116740773, (byte) -93)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer.putInt(this.targetId * 1822017697, 2080643929);
            client.connection.queueRequest(packet, 635375553);
         }
      }
   }

   /**
    * Same read as getAnimationId.
    */
   public int getAnimationIdAlt(int ignored) {
      return -2032209967 * this.animationId;
   }

   /**
    * Same steps as replaceTargetEffect.
    */
   public void setTargetEffectThree(int sourceId, int loopCount, boolean pitchPrep, int priority, int originX,
                                    int originZ, int radius, int lifetime) {
      if (!this.initialized)
         return;

      if (sourceId == this.targetId * 1822017697)
         return;

      if (this.targetHoldActive && null != this.targetEffect && sourceId != 1822017697 * this.targetId) {
         this.targetEffect.startChannels(-1983466163);
         this.targetEffect.release(-822614199);
         this.activeEffects.remove(this.targetEffect);
      }

      GameObjectHandle readyEffect = this.findReadyEffect((byte) 0);
      if (null != readyEffect && readyEffect.getSource(292902633).getSize((short) -24570) == sourceId) {
         this.targetEffect = readyEffect;
         this.targetId = readyEffect.getSource(-699748448).getSize((short) -32072) * -1638786207;
         return;
      }

      boolean fadedExisting = false;
      // Only the stored target's sign gates the fade pass, not whether any MODE_2432 handle
      // exists.
      if (1822017697 * this.targetId >= 0) {
         Iterator iterator = this.activeEffects.iterator();

         while (iterator.hasNext()) {
            GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
            if (gameObjectHandle.getTag(-558490389) == ModeConstant.MODE_2432) {
               gameObjectHandle.stopOrFade(2000, (byte) -91);
               fadedExisting = true;
            }
         }
      }

      this.targetEffect = null;
      this.targetId = 1638786207;
      GameObjectHandle effectToStart = null;
      if (this.hoverEffect != null && this.hoverEffect.getSource(1408399204) != null
            && this.hoverEffect.getSource(-127608143).getSize((short) -19132) == sourceId
            && this.hoverEffect.getState(285731008) == WorldSize.GIANT) {
         effectToStart = this.hoverEffect;
         this.hoverEffect = null;
         this.hoverNotified = false;
      }

      if (null == effectToStart) {
         if (pitchPrep) {
            float minDistance = radius;
            float maxDistance = lifetime;
            Vector3 pos = new Vector3(originX, 0.0F, originZ);
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount, sourceId == this.animationId * -2032209967 ? ModelCache2.MODEL_2414
                        .getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1955920139),
                  ConstantTag.FOURTH, minDistance, maxDistance, pos, priority, 255, true, (byte) 84);
         } else {
            effectToStart = this.createEffect(ModeConstant.MODE_2432, this, sourceId, 0,
                  fadedExisting ? 0 : loopCount,
                  sourceId == this.animationId * -2032209967
                        ? ModelCache2.MODEL_2414.getGroupId((byte) -1)
                        : ObjectType.TYPE_2436.getGroupId(1983900821),
                  ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 255, true, (byte) 68);
         }
      }

      if (null != effectToStart) {
         // The ramp runs only after a fade; without one the level set in createEffect is already
         // final.
         if (fadedExisting)
            effectToStart.setPanAndApplyNow(loopCount / 255.0F, 2000, -1547318261);

         effectToStart.fadeOutAndStop(1263470215);
         this.registerActive(effectToStart, -1138046395);
         this.targetEffect = effectToStart;
         this.targetId = sourceId * -1638786207;
         if (this.targetHoldActive)
            this.targetEffect.stopChannels(-607394959);

         if (client.connection.randomPublic != null && ScriptOpHandler
               .isActionKey(client.gameState * 2116740773, (byte) -9)) {
            PooledNode packet = PooledNode.createForDefinition(NodeDefinition.TYPE_4347,
                  client.connection.randomPublic);
            packet.buffer.putInt(this.targetId * 1822017697, 2100183090);
            client.connection.queueRequest(packet, -1106121597);
         }
      }
   }

   /**
    * Returns cacheB.
    */
   ObjectCache getModelCacheD() {
      return this.cacheB;
   }

   /**
    * Same search as findReadyEffect.
    */
   GameObjectHandle findReadyEffectTwo() {
      Iterator iterator = this.activeEffects.iterator();

      GameObjectHandle gameObjectHandle;
      do {
         if (!iterator.hasNext())
            return null;

         gameObjectHandle = (GameObjectHandle) iterator.next();
      } while (gameObjectHandle.getTag(-1018945966) != ModeConstant.MODE_2432
            || gameObjectHandle.getState(2068388118) != WorldSize.LARGE);

      return gameObjectHandle;
   }

   /**
    * Same steps as setWalkTargetAlt: no startChannels on the target when the walk changes or
    * creation fails.
    */
   public void setWalkTargetThree(int targetId, int walkTarget) {
      if (this.initialized) {
         if (!this.targetHoldActive || this.walkTargetId * 1496873159 != targetId) {
            if (this.targetHoldActive && this.walkTargetId * 1496873159 != targetId) {
               Iterator iterator = this.pendingEffects.iterator();

               while (iterator.hasNext()) {
                  GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
                  if (gameObjectHandle.getTag(-1707564460) == ModeConstant.MODE_2433) {
                     gameObjectHandle.release(-475190189);
                     this.activeEffects.remove(gameObjectHandle);
                     this.targetHoldActive = false;
                     break;
                  }
               }
            }

            if (0 != walkTarget && -1 != targetId) {
               if (!this.targetHoldActive && this.targetEffect != null)
                  this.targetEffect.stopChannels(-1629452893);

               GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2433, this, targetId, 0,
                     walkTarget, ObjectType.TYPE_2436.getGroupId(2125465687), ConstantTag.FIRST, 0.0F, 0.0F,
                     null, 0, 255, true, (byte) 91);
               if (gameObjectHandle != null) {
                  gameObjectHandle.fadeOutAndStop(1263470215);
                  this.registerActive(gameObjectHandle, -511446961);
                  this.targetHoldActive = true;
                  this.walkTargetId = targetId * 983091447;
               }
            }

         }
      }
   }

   /**
    * Same filter and 50 fade as fadeMatchingEffects.
    */
   public void fadeGroupEffectsAlt(int i) {
      Iterator iterator = this.activeEffects.iterator();

      while (iterator.hasNext()) {
         GameObjectHandle gameObjectHandle = (GameObjectHandle) iterator.next();
         if (GroupOutputStream.isInGroup(gameObjectHandle.getPositionLater(1970776203), i, (byte) -87)) {
            gameObjectHandle.stopOrFade(50, (byte) -87);
         }
      }
   }

   /**
    * Same read as getAnimationId.
    */
   public int getAnimationIdTwo() {
      return -2032209967 * this.animationId;
   }

   /**
    * Same steps as setHoverEffect.
    */
   public void setHoverEffectTwo(int i, int i1, int ignored) {
      if (i != 1822017697 * this.targetId) {
         if (null != this.hoverEffect) {
            this.hoverEffect.stopOrFade(0, (byte) -88);
            this.registerActive(this.hoverEffect, 1471262484);
            this.hoverEffect = null;
         }

         GameObjectHandle gameObjectHandle = this.createEffect(ModeConstant.MODE_2432, this, i, 0, i1,
               ObjectType.TYPE_2436.getGroupId(1944785402), ConstantTag.FIRST, 0.0F, 0.0F, null,
               0, 255, true, (byte) 78);
         if (null != gameObjectHandle) {
            gameObjectHandle.fadeOutIfRunning((byte) 33);
            this.hoverEffect = gameObjectHandle;
         }

         this.hoverNotified = false;
      }
   }

   /**
    * Same steps as triggerForEntity.
    */
   public void spawnPlayerEffectTwo(SequenceDefinition sequenceDefinition, int frame,
                                    ActorNode positioned) {
      if (sequenceDefinition != null && null != sequenceDefinition.frameGroups
            && frame < sequenceDefinition.frameGroups.length
            && null != sequenceDefinition.frameGroups[frame]) {
         // The actor is compared with the local player's plane before anything else, so the local
         // player must be set when this runs.
         if (CipherUtils.localPlayer.plane != positioned
               .plane)
            return;

         if (!positioned.isVisible(-691938002))
            return;

         int soundPack = sequenceDefinition.frameGroups[frame][0];
         int soundEffect = soundPack >> 8;
         int loopCount = soundPack >> 5 & 7;
         // Example: a packed entry of 5000 gives id 19, loop value 4 and range 8, that is a max
         // distance of 4096.
         int playerBanked = soundPack & 31;
         if (sequenceDefinition.frameGroups[frame].length > 1) {
            int soundEffectIndex = (int) (Math.random() * sequenceDefinition.frameGroups[frame].length);
            if (soundEffectIndex > 0)
               soundEffect = sequenceDefinition.frameGroups[frame][soundEffectIndex];
         }

         int volume = 256;
         if (sequenceDefinition.frameScaleX != null && null != sequenceDefinition.frameScaleY)
            volume = (int) (Math.random()
                  * (sequenceDefinition.frameScaleY[frame] - sequenceDefinition.frameScaleX[frame]))
                  + sequenceDefinition.frameScaleX[frame];

         int pan = null == sequenceDefinition.frameAlphas ? 255 : sequenceDefinition.frameAlphas[frame];
         if (playerBanked == 0) {
            if (CipherUtils.localPlayer == positioned)
               this.spawnEffect(ModeConstant.MODE_2430, soundEffect, loopCount, pan, ObjectType.TYPE_2435.getGroupId(
                     2047463125), ConstantTag.FIRST, 0.0F, 0.0F, null,
                     positioned.plane, volume, 0, (byte) 117);
            return;
         }

         if (CipherUtils.localPlayer == positioned) {
            if (CacheManager.settingsStore.localPlayerSounds
                  .getValue((byte) 10) == 0)
               return;
         } else if (CacheManager.settingsStore.otherPlayerSounds
               .getValue((byte) 10) == 0)
            return;

         if (-45502775 * sequenceDefinition.brightness != -1) {
            int alpha = 0;
            if (positioned instanceof NpcNode)
               alpha = ((NpcNode) positioned).getIndex((byte) 83);
            else if (positioned instanceof Player)
               alpha = ((Player) positioned).getRenderPriority(-931565501);
            else if (positioned instanceof Projectile)
               alpha = ((Projectile) positioned).getSpawnOffset(65535);

            if (0 != alpha && alpha != CipherUtils.localPlayer
                  .getIndex((byte) 51) && alpha != client.focusedEntityIndex * -922329111) {
               pan = sequenceDefinition.brightness * -45502775 * pan / 100;
               if (pan < 0)
                  pan = 0;
               else if (pan > 255)
                  pan = 255;
            }
         }

         Vector3 position = positioned.getWorldTransform().translation;
         int x = ((int) position.x - 256) >> 9;
         int z = ((int) position.z - 256) >> 9;
         Vector3 playerTrack = new Vector3(x << 9, 0.0F, z << 9);
         // plane << 24 goes in the priority slot, as in triggerForEntity.
         int payload = positioned.plane << 24;
         this.spawnEffect(ModeConstant.MODE_2426, soundEffect, loopCount, pan, ObjectType.TYPE_2439.getGroupId(2057487640),
               CipherUtils.localPlayer != positioned ? ConstantTag.FIFTH
                     : ConstantTag.FIRST, 0.0F, playerBanked << 9, playerTrack, payload, volume, 0, (byte) 25);
      }
   }

   /**
    * Same unpacking, random pick and spawn as trigger: no plane or visibility check, and the range
    * bits are not read.
    */
   public void spawnSoundEffectAlt(SequenceDefinition sequenceDefinition, int frame) {
      if (sequenceDefinition != null && null != sequenceDefinition.frameGroups
            && frame < sequenceDefinition.frameGroups.length
            && sequenceDefinition.frameGroups[frame] != null) {
         int soundPack = sequenceDefinition.frameGroups[frame][0];
         int soundEffect = soundPack >> 8;
         int loopCount = soundPack >> 5 & 7;
         if (sequenceDefinition.frameGroups[frame].length > 1) {
            int soundEffectIndex = (int) (Math.random() * sequenceDefinition.frameGroups[frame].length);
            if (soundEffectIndex > 0)
               soundEffect = sequenceDefinition.frameGroups[frame][soundEffectIndex];
         }

         int volume = 256;
         if (null != sequenceDefinition.frameScaleX && null != sequenceDefinition.frameScaleY)
            volume = (int) (sequenceDefinition.frameScaleX[frame] + Math.random()
                  * (sequenceDefinition.frameScaleY[frame] - sequenceDefinition.frameScaleX[frame]));

         int pan = null == sequenceDefinition.frameAlphas ? 255 : sequenceDefinition.frameAlphas[frame];
         this.spawnEffect(ModeConstant.MODE_2422, soundEffect, loopCount, pan,
               ObjectType.TYPE_2439.getGroupId(2122422207), ConstantTag.FIRST, 0.0F, 0.0F, null, 0,
               volume, 0, (byte) 13);
      }
   }

   /**
    * Advances intStackSize by adding 1573196861 to its stored form, then writes 1 at the index one
    * below the size read back through -177921259, so the 1 sits at the new top. intStack is not
    * grown here, so it must already have room for that index.
    */
   static final void pushTrueResult(ScriptState scriptState, int i) {
      scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 1;
   }

   /**
    * Returns the LocationTable entry for i, counted from the base read through
    * ModelCache3.sharedCounter's product. i must lie between that base and the bound read from
    * StreamEventData.sequenceNumber, both inclusive. Example: base 100, bound 150 and i 105 give
    * entries[5]; i 99 or 151 gives null, as does any i before LocationTable is initialized.
    */
   public static NamedFlaggedEntity getStaticFromCache(int i, int i1) {
      return LocationTable.initialized
            && i >= ModelCache3.sharedCounter * -927256447
            && i <= StreamEventData.sequenceNumber * 741647575
            ? LocationTable.entries[i - ModelCache3.sharedCounter * -927256447]
            : null;
   }


}
