/*
 * Caches rendered object icon sprites by render context, object id, width, height, spacing,
 * variant and whether a holder was given, and also holds a static routine that steps an actor
 * along its path. The build methods all work the same way: look the key up, resolve the object
 * definition (switching to a width-selected alternative), render pixels, turn them into a 36 by 36
 * texture, and store it under a new key unless bypassCache is set. The enable, version, clear and
 * expire methods reset or age the two caches, taking a lock on each cache in turn.
 * moveTowardDestination turns an actor toward its next waypoint, moves it there and writes shared
 * static animation and direction state.
 */
package com.allabex;

public abstract class SpriteCacheBase implements EntryFactory {

	/**
	 * Built sprites, created with capacity 250; filled only by the build methods when bypassCache
	 * is false.
	 */
	CacheTable cacheTable;
	/**
	 * Scratch key rewritten on every lookup instead of being allocated per call, so it must never
	 * be stored in the table.
	 */
	CacheKey lookupKey;
	Slots definitionLoader;
	/**
	 * Changing this through setEnabled or setEnabledFlag empties both caches; setting it to its
	 * current value does nothing.
	 */
	boolean enabled;
	/**
	 * Stored multiplied by a fixed constant; the version setters also empty objectCache but leave
	 * cacheTable as it is.
	 */
	int version;
	ObjectCache objectCache;
	Language language;
	GameClock clock;
	/**
	 * Six slots, of which only index 2 and, for the target release, index 5 are filled; the rest
	 * stay null.
	 */
	String[] headerLabels;
	/**
	 * Five slots with only index 4 filled.
	 */
	String[] footerLabels;

	SpriteCacheBase(GameRelease releaseTarget, Language language, boolean enabled, GameClock clock, Slots definitionLoader) {
		this.objectCache = new ObjectCache(50);
		this.cacheTable = new CacheTable(250);
		this.lookupKey = new CacheKey();
		this.language = language;
		this.enabled = enabled;
		this.clock = clock;
		this.definitionLoader = definitionLoader;

		// Only the target release gets the second header label at index 5, and index 2 is resolved
		// with a different id.
		if (releaseTarget == GameRelease.targetRelease) {
			this.headerLabels = new String[] { null, null, CacheSource.primarySource.resolve(this.language, 1577918573), null, null, CacheSource.secondarySource.resolve(this.language, 2129368700) };
		} else {
			this.headerLabels = new String[] { null, null, CacheSource.primarySource.resolve(this.language, 1509677945), null, null, null };
		}

		this.footerLabels = new String[] { null, null, null, null, CacheSource.tertiarySource.resolve(this.language, 1320811803) };
	}

	/**
	 * Fills the shared lookupKey from the seven inputs, multiplying each by the same constant the
	 * build methods use when storing. If a constant or a field changes here but not in the stores,
	 * every lookup misses. Callers treat a null result as a miss; the last argument is not read.
	 */
	CacheEntry findCachedSprite(AbstractRenderer2 context, int spriteId, int width, int height, int spacing, int variant, CacheHolder holder, int unused) {
		this.lookupKey.hashPartB = context.contextId * -1266051239;
		this.lookupKey.hashPartF = -1084376231 * spriteId;
		this.lookupKey.hashPartA = -440239727 * width;
		this.lookupKey.hashPartD = height * 607305057;
		this.lookupKey.hashPartC = 991322373 * spacing;
		this.lookupKey.hashPartE = variant * -407253813;
		this.lookupKey.hashFlag = holder != null;
		return (CacheEntry)this.cacheTable.get(this.lookupKey);
	}

	CacheEntry createIconSprite(AbstractRenderer2 sourceContext, AbstractRenderer2 targetContext, int spriteId, int width, int height, int spacing, boolean iconFlag, boolean bypassCache, int variant, RichTextRenderer textRenderer, CacheHolder holder, ObjectDefinition3 objectDefinition3, Slots loader, int unused) {
		// With bypassCache set, both the lookup and the final store are skipped, and the texture
		// is made on sourceContext instead of targetContext.
		if (!bypassCache) {
			CacheEntry cached = this.findCachedSprite(targetContext, spriteId, width, height, spacing, variant, holder, -110458338);
			if (cached != null) {
				return cached;
			}
		}

		ObjectDefinition definition = (ObjectDefinition)loader.getEntry(spriteId, (byte)54);
		// The scan keeps the last of the 10 slots whose threshold is nonzero and not above width,
		// so both arrays must hold at least 10 entries. Example: thresholds {2, 5, 0, ...} with
		// width 6 match slots 0 and 1, so multiLocIndices[1] is used; with width 3 only slot 0
		// matches.
		if (width > 1 && null != definition.multiLocIndices) {
			int morphId = -1;

			for (int index = 0; index < 10; index++) {
				if (width >= definition.multiLocThresholds[index] && 0 != definition.multiLocThresholds[index]) {
					morphId = definition.multiLocIndices[index];
				}
			}

			// When no slot matched, morphId stays -1 and the definition loaded first is used.
			if (-1 != morphId) {
				definition = (ObjectDefinition)loader.getEntry(morphId, (byte)43);
			}
		}

		int[] pixels = definition.buildIconPixelsAlt(sourceContext, targetContext, width, height, spacing, iconFlag, variant, textRenderer, holder, objectDefinition3, 1634403631);
		// Nothing is cached on a null result, so a later call for the same key tries to build
		// again.
		if (null == pixels) {
			return null;
		} else {
			CacheEntry sprite;
			if (bypassCache) {
				// Both branches build from offset 0 at 36 by 36; only the context that makes the
				// texture differs.
				sprite = sourceContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1764048132);
			} else {
				sprite = targetContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1982009580);
			}

			if (!bypassCache) {
				// A fresh key is needed because the table keeps it, while lookupKey is overwritten
				// by the next lookup. Its fields must match findCachedSprite exactly, including
				// targetContext as the context.
				CacheKey key = new CacheKey();
				key.hashPartB = targetContext.contextId * -1266051239;
				key.hashPartF = spriteId * -1084376231;
				key.hashPartA = -440239727 * width;
				key.hashPartD = height * 607305057;
				key.hashPartC = 991322373 * spacing;
				key.hashPartE = -407253813 * variant;
				key.hashFlag = null != holder;
				this.cacheTable.addEntry(sprite, key);
			}

			return sprite;
		}
	}

	/**
	 * Returns early when the flag is unchanged, so the caches are emptied only on a real change;
	 * the int argument is not read.
	 */
	void setEnabled(boolean enabled, int unused) {
		if (this.enabled == enabled) {
			return;
		}

		this.enabled = enabled;
		this.clearCaches((byte)83);
	}

	/**
	 * Empties objectCache only; sprites already in cacheTable stay.
	 */
	void setVersion(int version) {
		this.version = 342286645 * version;

		synchronized (this.objectCache) {
			this.objectCache.clear(-1450541642);
		}
	}

	/**
	 * Locks objectCache, releases it, then locks cacheTable, so the two locks are never held
	 * together.
	 */
	void clearCaches(byte unused) {
		synchronized (this.objectCache) {
			this.objectCache.clear(-993889131);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	void clearSpriteCache(int unused) {
		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	/**
	 * The same threshold goes to both caches, and each one applies its own expiry rule.
	 */
	void evictSprite(int threshold, int unused) {
		synchronized (this.objectCache) {
			this.objectCache.expireOlderThan(threshold, 890877505);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.expireEntries(threshold);
		}
	}

	/**
	 * Calls releaseReferenced and releaseMarked rather than the full clears that clearCaches uses.
	 */
	void clearAllCaches(byte unused) {
		synchronized (this.objectCache) {
			this.objectCache.releaseReferenced(-1140228700);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.releaseMarked();
		}
	}

	/**
	 * Builds the same key as findCachedSprite without the extra int argument; the build methods
	 * call findCachedSprite, not this.
	 */
	CacheEntry findCachedSpriteByKey(AbstractRenderer2 context, int spriteId, int width, int height, int spacing, int variant, CacheHolder holder) {
		this.lookupKey.hashPartB = context.contextId * -1266051239;
		this.lookupKey.hashPartF = -1084376231 * spriteId;
		this.lookupKey.hashPartA = -440239727 * width;
		this.lookupKey.hashPartD = height * 607305057;
		this.lookupKey.hashPartC = 991322373 * spacing;
		this.lookupKey.hashPartE = variant * -407253813;
		this.lookupKey.hashFlag = holder != null;
		return (CacheEntry)this.cacheTable.get(this.lookupKey);
	}

	/**
	 * This follows the same steps as createIconSprite, and its key fields must stay in step with
	 * findCachedSprite.
	 */
	CacheEntry buildSprite(AbstractRenderer2 sourceContext, AbstractRenderer2 targetContext, int spriteId, int width, int height, int spacing, boolean iconFlag, boolean bypassCache, int variant, RichTextRenderer textRenderer, CacheHolder holder, ObjectDefinition3 objectDefinition3, Slots loader) {
		if (!bypassCache) {
			CacheEntry cached = this.findCachedSprite(targetContext, spriteId, width, height, spacing, variant, holder, -110458338);
			if (cached != null) {
				return cached;
			}
		}

		ObjectDefinition definition = (ObjectDefinition)loader.getEntry(spriteId, (byte)109);
		if (width > 1 && null != definition.multiLocIndices) {
			int morphId = -1;

			for (int index = 0; index < 10; index++) {
				if (width >= definition.multiLocThresholds[index] && 0 != definition.multiLocThresholds[index]) {
					morphId = definition.multiLocIndices[index];
				}
			}

			if (-1 != morphId) {
				definition = (ObjectDefinition)loader.getEntry(morphId, (byte)83);
			}
		}

		int[] pixels = definition.buildIconPixelsAlt(sourceContext, targetContext, width, height, spacing, iconFlag, variant, textRenderer, holder, objectDefinition3, 2009920332);
		if (null == pixels) {
			return null;
		} else {
			CacheEntry sprite;
			if (bypassCache) {
				sprite = sourceContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1828771225);
			} else {
				sprite = targetContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1937260468);
			}

			if (!bypassCache) {
				CacheKey key = new CacheKey();
				key.hashPartB = targetContext.contextId * -1266051239;
				key.hashPartF = spriteId * -1084376231;
				key.hashPartA = -440239727 * width;
				key.hashPartD = height * 607305057;
				key.hashPartC = 991322373 * spacing;
				key.hashPartE = -407253813 * variant;
				key.hashFlag = null != holder;
				this.cacheTable.addEntry(sprite, key);
			}

			return sprite;
		}
	}

	/**
	 * Apart from the fixed argument values given to the loader and renderer calls, this runs the
	 * same steps as buildSprite, and its stored key must match findCachedSprite in the same way.
	 */
	CacheEntry buildSpriteTinted(AbstractRenderer2 sourceContext, AbstractRenderer2 targetContext, int spriteId, int width, int height, int spacing, boolean iconFlag, boolean bypassCache, int variant, RichTextRenderer textRenderer, CacheHolder holder, ObjectDefinition3 objectDefinition3, Slots loader) {
		if (!bypassCache) {
			CacheEntry cached = this.findCachedSprite(targetContext, spriteId, width, height, spacing, variant, holder, -110458338);
			if (cached != null) {
				return cached;
			}
		}

		ObjectDefinition definition = (ObjectDefinition)loader.getEntry(spriteId, (byte)49);
		if (width > 1 && null != definition.multiLocIndices) {
			int morphId = -1;

			for (int index = 0; index < 10; index++) {
				if (width >= definition.multiLocThresholds[index] && 0 != definition.multiLocThresholds[index]) {
					morphId = definition.multiLocIndices[index];
				}
			}

			if (-1 != morphId) {
				definition = (ObjectDefinition)loader.getEntry(morphId, (byte)45);
			}
		}

		int[] pixels = definition.buildIconPixelsAlt(sourceContext, targetContext, width, height, spacing, iconFlag, variant, textRenderer, holder, objectDefinition3, 1624921937);
		if (null == pixels) {
			return null;
		} else {
			CacheEntry sprite;
			if (bypassCache) {
				sprite = sourceContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1407108803);
			} else {
				sprite = targetContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1679325699);
			}

			if (!bypassCache) {
				CacheKey key = new CacheKey();
				key.hashPartB = targetContext.contextId * -1266051239;
				key.hashPartF = spriteId * -1084376231;
				key.hashPartA = -440239727 * width;
				key.hashPartD = height * 607305057;
				key.hashPartC = 991322373 * spacing;
				key.hashPartE = -407253813 * variant;
				key.hashFlag = null != holder;
				this.cacheTable.addEntry(sprite, key);
			}

			return sprite;
		}
	}

	/**
	 * Apart from the fixed argument values given to the loader and renderer calls, this runs the
	 * same steps as buildSprite.
	 */
	CacheEntry buildSpriteShaded(AbstractRenderer2 sourceContext, AbstractRenderer2 targetContext, int spriteId, int width, int height, int spacing, boolean iconFlag, boolean bypassCache, int variant, RichTextRenderer textRenderer, CacheHolder holder, ObjectDefinition3 objectDefinition3, Slots loader) {
		if (!bypassCache) {
			CacheEntry cached = this.findCachedSprite(targetContext, spriteId, width, height, spacing, variant, holder, -110458338);
			if (cached != null) {
				return cached;
			}
		}

		ObjectDefinition definition = (ObjectDefinition)loader.getEntry(spriteId, (byte)86);
		if (width > 1 && null != definition.multiLocIndices) {
			int morphId = -1;

			for (int index = 0; index < 10; index++) {
				if (width >= definition.multiLocThresholds[index] && 0 != definition.multiLocThresholds[index]) {
					morphId = definition.multiLocIndices[index];
				}
			}

			if (-1 != morphId) {
				definition = (ObjectDefinition)loader.getEntry(morphId, (byte)119);
			}
		}

		int[] pixels = definition.buildIconPixelsAlt(sourceContext, targetContext, width, height, spacing, iconFlag, variant, textRenderer, holder, objectDefinition3, 2003451996);
		if (null == pixels) {
			return null;
		} else {
			CacheEntry sprite;
			if (bypassCache) {
				sprite = sourceContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1877439429);
			} else {
				sprite = targetContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 2097791109);
			}

			if (!bypassCache) {
				CacheKey key = new CacheKey();
				key.hashPartB = targetContext.contextId * -1266051239;
				key.hashPartF = spriteId * -1084376231;
				key.hashPartA = -440239727 * width;
				key.hashPartD = height * 607305057;
				key.hashPartC = 991322373 * spacing;
				key.hashPartE = -407253813 * variant;
				key.hashFlag = null != holder;
				this.cacheTable.addEntry(sprite, key);
			}

			return sprite;
		}
	}

	/**
	 * Empties both caches in the same order and with the same separate locks as clearCaches.
	 */
	void flushCaches() {
		synchronized (this.objectCache) {
			this.objectCache.clear(-1159261615);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	/**
	 * Behaves like setEnabled: returns early if unchanged, otherwise empties both caches.
	 */
	void setEnabledFlag(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}

		this.enabled = enabled;
		this.clearCaches((byte)83);
	}

	/**
	 * Behaves like setVersion: it stores the scaled version and empties only objectCache.
	 */
	void resetVersion(int version) {
		this.version = 342286645 * version;

		synchronized (this.objectCache) {
			this.objectCache.clear(-1048938143);
		}
	}

	/**
	 * Releases entries in both caches in the same way as clearAllCaches.
	 */
	void clearAllCachesNow() {
		synchronized (this.objectCache) {
			this.objectCache.releaseReferenced(-1140228700);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.releaseMarked();
		}
	}

	void clearAllCachesSync() {
		synchronized (this.objectCache) {
			this.objectCache.releaseReferenced(-1140228700);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.releaseMarked();
		}
	}

	/**
	 * Empties both caches, one lock at a time.
	 */
	void clearCachesSoft() {
		synchronized (this.objectCache) {
			this.objectCache.clear(-1775521557);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	/**
	 * Behaves like setVersion; the second argument is not read.
	 */
	void setVersionAndClear(int version, int unused) {
		this.version = 342286645 * version;

		synchronized (this.objectCache) {
			this.objectCache.clear(-1106867277);
		}
	}

	/**
	 * Empties only cacheTable; objectCache is left as it is.
	 */
	void clearSpriteCacheOnly() {
		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	void clearSpriteCacheNow() {
		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	/**
	 * Expires both caches with the same threshold, as evictSprite does.
	 */
	void evictSpriteFromCaches(int threshold) {
		synchronized (this.objectCache) {
			this.objectCache.expireOlderThan(threshold, 2034096394);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.expireEntries(threshold);
		}
	}

	/**
	 * Apart from the fixed argument values given to the loader and renderer calls, this runs the
	 * same steps as buildSprite, and its stored key must match findCachedSprite.
	 */
	CacheEntry buildSpriteScaled(AbstractRenderer2 sourceContext, AbstractRenderer2 targetContext, int spriteId, int width, int height, int spacing, boolean iconFlag, boolean bypassCache, int variant, RichTextRenderer textRenderer, CacheHolder holder, ObjectDefinition3 objectDefinition3, Slots loader) {
		if (!bypassCache) {
			CacheEntry cached = this.findCachedSprite(targetContext, spriteId, width, height, spacing, variant, holder, -110458338);
			if (cached != null) {
				return cached;
			}
		}

		ObjectDefinition definition = (ObjectDefinition)loader.getEntry(spriteId, (byte)117);
		if (width > 1 && null != definition.multiLocIndices) {
			int morphId = -1;

			for (int index = 0; index < 10; index++) {
				if (width >= definition.multiLocThresholds[index] && 0 != definition.multiLocThresholds[index]) {
					morphId = definition.multiLocIndices[index];
				}
			}

			if (-1 != morphId) {
				definition = (ObjectDefinition)loader.getEntry(morphId, (byte)112);
			}
		}

		int[] pixels = definition.buildIconPixelsAlt(sourceContext, targetContext, width, height, spacing, iconFlag, variant, textRenderer, holder, objectDefinition3, 1593224968);
		if (null == pixels) {
			return null;
		} else {
			CacheEntry sprite;
			if (bypassCache) {
				sprite = sourceContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 2137019731);
			} else {
				sprite = targetContext.createTextureFromPixelsChecked(pixels, 0, 36, 36, 32, 1664197258);
			}

			if (!bypassCache) {
				CacheKey key = new CacheKey();
				key.hashPartB = targetContext.contextId * -1266051239;
				key.hashPartF = spriteId * -1084376231;
				key.hashPartA = -440239727 * width;
				key.hashPartD = height * 607305057;
				key.hashPartC = 991322373 * spacing;
				key.hashPartE = -407253813 * variant;
				key.hashFlag = null != holder;
				this.cacheTable.addEntry(sprite, key);
			}

			return sprite;
		}
	}

	void evictSpriteByKey(int threshold) {
		synchronized (this.objectCache) {
			this.objectCache.expireOlderThan(threshold, 1259667240);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.expireEntries(threshold);
		}
	}

	void evictSpriteByIndex(int threshold) {
		synchronized (this.objectCache) {
			this.objectCache.expireOlderThan(threshold, -77434626);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.expireEntries(threshold);
		}
	}

	/**
	 * Empties both caches, as clearCaches does.
	 */
	void clearPendingQueue() {
		synchronized (this.objectCache) {
			this.objectCache.clear(-1131112300);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.clearStore();
		}
	}

	void evictSpriteById(int threshold) {
		synchronized (this.objectCache) {
			this.objectCache.expireOlderThan(threshold, 416176079);
		}

		synchronized (this.cacheTable) {
			this.cacheTable.expireEntries(threshold);
		}
	}

	/**
	 * The scaled cooldown counts the waypoints left, and the next target is at index count - 1 of
	 * pathX, pathY and pathTypes. When the count is zero the actor is set idle and the direction
	 * bits are reset. skipCatchUp turns off both the snap to a distant waypoint and the
	 * queue-length speed-ups.
	 */
	static final void moveTowardDestination(Actor entity, boolean skipCatchUp, int unused) {
		ObjectDefinition5 inputHandler = entity.getNpcDefinition(-1434220171);
		if (-1085159769 * entity.cooldown == 0) {
			entity.idleTicks = 0;
			ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
			SceneLayerSub1.pendingCount = 0;
		} else {
			// While an active, unlocked path sequence has a zero idle anim (with hits pending) or
			// a zero walk anim (without), the actor holds: state goes idle, idleTicks changes, and
			// it returns without moving or turning.
			if (entity.path.isActive((byte)-51) && !entity.path.isLocked(335931107)) {
				SequenceDefinition sequence = entity.path.currentSequence((byte)105);
				if (-1629589951 * entity.hitCount > 0 && 0 == sequence.idleAnim * -1949831541) {
					entity.idleTicks -= 29220181;
					ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
					SceneLayerSub1.pendingCount = 0;
					return;
				}

				if (-1629589951 * entity.hitCount <= 0 && 0 == sequence.walkAnim * -166260711) {
					entity.idleTicks -= 29220181;
					ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
					SceneLayerSub1.pendingCount = 0;
					return;
				}
			}

			// The same hold applies to any animation slot whose sequence is delayed and whose
			// loaded holder is ready with a content id.
			for (int index = 0; index < entity.animSlots.length; index++) {
				if (entity.animSlots[index].sequenceId * -1780016203 != -1 && entity.animSlots[index].sequencePlayer.isDelayed(-17197181)) {
					// The holder is looked up by the slot's sequence id, and its contentId picks
					// the sequence whose idle and walk anims are tested below.
					GameCanvasHolder holder = (GameCanvasHolder)SyncedClock.hostTable.load(entity.animSlots[index].sequenceId * -1780016203, (byte)119);
					if (holder.flagged && -1 != -926636923 * holder.contentId) {
						SequenceDefinition sequence = (SequenceDefinition)client.configTable.load(-926636923 * holder.contentId, (byte)109);
						if (entity.hitCount * -1629589951 > 0 && sequence.idleAnim * -1949831541 == 0) {
							entity.idleTicks -= 29220181;
							ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
							SceneLayerSub1.pendingCount = 0;
							return;
						}

						if (-1629589951 * entity.hitCount <= 0 && sequence.walkAnim * -166260711 == 0) {
							entity.idleTicks -= 29220181;
							ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
							SceneLayerSub1.pendingCount = 0;
							return;
						}
					}
				}
			}

			// Works on a copy of the translation, which is applied later through setTranslation;
			// the copy is released on both exits below.
			Vector3 position = Vector3.copy(entity.getWorldTransform().translation);
			int currentX = (int)position.x;
			int currentY = (int)position.y;
			// A waypoint coordinate is scaled by 512 and offset by getLevel times 256. For
			// example, pathX 10 with getLevel 1 gives 5376.
			int targetX = entity.pathX[-1085159769 * entity.cooldown - 1] * 512 + entity.getLevel((byte)42) * 256;
			int targetY = entity.pathY[-1085159769 * entity.cooldown - 1] * 512 + entity.getLevel((byte)65) * 256;
			// Picks one of eight headings in steps of 2048 from the signs of the two differences.
			// For example, target up and to the right on both axes gives 10240, and target
			// straight down in Y gives 0. When the actor is already at the target, no turn is
			// made.
			if (currentX < targetX) {
				if (currentY < targetY) {
					entity.turnTowards(10240, 2145681747);
				} else if (currentY > targetY) {
					entity.turnTowards(14336, 2116256421);
				} else {
					entity.turnTowards(12288, 2096736992);
				}
			} else if (currentX > targetX) {
				if (currentY < targetY) {
					entity.turnTowards(6144, 1991937791);
				} else if (currentY > targetY) {
					entity.turnTowards(2048, 2147345254);
				} else {
					entity.turnTowards(4096, 1965245602);
				}
			} else if (currentY < targetY) {
				entity.turnTowards(8192, 2005754054);
			} else if (currentY > targetY) {
				entity.turnTowards(0, 2131115411);
			}

			byte stepSpeed = entity.pathTypes[-1085159769 * entity.cooldown - 1];
			// too far from the next waypoint: snap straight to it
			if (!skipCatchUp && (targetX - currentX > 1024 || targetX - currentX < -1024 || targetY - currentY > 1024 || targetY - currentY < -1024)) {
				entity.setTranslationXYZ(targetX, position.z, targetY);
				entity.faceDirection(-97523047 * entity.targetYaw, false, 1105102899);
				entity.cooldown -= -273972969;
				if (entity.hitCount * -1629589951 > 0) {
					entity.hitCount -= -1996971583;
				}

				ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
				SceneLayerSub1.pendingCount = 0;
				position.release();
				return;
			}

			// Base step of 16 units per call, which the rules below may replace.
			int speed = 16;
			boolean canRun = true;
			if (entity instanceof Player) {
				canRun = ((Player)entity).runFlags.canRun;
			}

			// a longer queue of waypoints speeds the entity up
			if (canRun) {
				// Later rules override earlier ones. A runnable actor that is still turning, has
				// no target index and has a nonzero runSpeed slows to 8, but more than 2 waypoints
				// left gives 24 and more than 3 gives 32. For example, 4 waypoints left gives 32
				// whether or not it is turning.
				if (0 != -97523047 * entity.targetYaw - entity.turnState.position * -1337239629 && -1 == -1226618715 * entity.targetIndex && 0 != entity.runSpeed * 2144214307) {
					speed = 8;
				}

				if (!skipCatchUp && -1085159769 * entity.cooldown > 2) {
					speed = 24;
				}

				if (!skipCatchUp && -1085159769 * entity.cooldown > 3) {
					speed = 32;
				}
			} else {
				// An actor that cannot run reaches each speed one waypoint sooner: more than 1
				// left gives 24, and more than 2 gives 32.
				if (!skipCatchUp && -1085159769 * entity.cooldown > 1) {
					speed = 24;
				}

				if (!skipCatchUp && -1085159769 * entity.cooldown > 2) {
					speed = 32;
				}
			}

			// Positive idleTicks with more than one waypoint left forces 32, overriding the rules
			// above, and adjusts idleTicks.
			if (entity.idleTicks * 778881027 > 0 && -1085159769 * entity.cooldown > 1) {
				speed = 32;
				entity.idleTicks -= -29220181;
			}

			// The waypoint's step type can double or halve the speed, so 24 becomes 48 or 12.
			if (ScaleLevel.levelDouble.code == stepSpeed) {
				speed <<= 1;
			} else if (stepSpeed == ScaleLevel.levelHalf.code) {
				speed >>= 1;
			}

			// gradual acceleration and deceleration through momentum
			if (-1 != 941698179 * inputHandler.ambientSoundId) {
				// Momentum is kept in units of speed shifted left by 9, so speed 16 allows at most
				// 8192. On the last waypoint, the squared momentum is compared with the scaled
				// remaining distance, so the actor halves or sheds momentum as it gets near and
				// gains it while still far away.
				int maxMomentum = speed << 9;
				if (1 == -1085159769 * entity.cooldown) {
					int momentumSquared = 933053431 * entity.momentum * (933053431 * entity.momentum);
					int deltaX = (int)position.x > targetX ? (int)position.x - targetX << 9 : targetX - (int)position.x << 9;
					int deltaY = (int)position.y > targetY ? (int)position.y - targetY << 9 : targetY - (int)position.y << 9;
					int distance = deltaX > deltaY ? deltaX : deltaY;
					if (momentumSquared > 1883396358 * inputHandler.ambientSoundId * distance) {
						entity.momentum = entity.momentum * 933053431 / 2 * 1404071367;
					} else if (momentumSquared / 2 > distance) {
						entity.momentum -= -724737835 * inputHandler.ambientSoundId;
						if (933053431 * entity.momentum < 0) {
							entity.momentum = 0;
						}
					} else if (933053431 * entity.momentum < maxMomentum) {
						entity.momentum += -724737835 * inputHandler.ambientSoundId;
						if (933053431 * entity.momentum > maxMomentum) {
							entity.momentum = maxMomentum * 1404071367;
						}
					}
				} else if (entity.momentum * 933053431 < maxMomentum) {
					entity.momentum += -724737835 * inputHandler.ambientSoundId;
					if (933053431 * entity.momentum > maxMomentum) {
						entity.momentum = maxMomentum * 1404071367;
					}
				} else if (entity.momentum * 933053431 > 0) {
					entity.momentum -= -724737835 * inputHandler.ambientSoundId;
					if (entity.momentum * 933053431 < 0) {
						entity.momentum = 0;
					}
				}

				// The final speed comes from momentum and is kept at 1 or more, so the actor never
				// stalls short of the target.
				speed = entity.momentum * 933053431 >> 9;
				if (speed < 1) {
					speed = 1;
				}
			}

			// Direction bits are rebuilt each call: 4 for +X, 8 for -X, 1 for +Y, 2 for -Y, and
			// two bits combine for a diagonal step.
			SceneLayerSub1.pendingCount = 0;
			if (currentX == targetX && targetY == currentY) {
				ScriptUtils.animState = -424728483 * ScaleLevel.levelIdle.code;
			} else {
				if (currentX < targetX) {
					position.x += (float)speed;
					SceneLayerSub1.pendingCount = (-650528067 * SceneLayerSub1.pendingCount | 4) * -309555051;
					// Clamping to the target stops an overshoot, so the reached check below can
					// match exactly.
					if (position.x > targetX) {
						position.x = targetX;
					}
				} else if (currentX > targetX) {
					position.x -= (float)speed;
					SceneLayerSub1.pendingCount = -309555051 * (-650528067 * SceneLayerSub1.pendingCount | 8);
					if (position.x < targetX) {
						position.x = targetX;
					}
				}

				if (currentY < targetY) {
					position.y += (float)speed;
					SceneLayerSub1.pendingCount = (-650528067 * SceneLayerSub1.pendingCount | 1) * -309555051;
					if (position.y > targetY) {
						position.y = targetY;
					}
				} else if (currentY > targetY) {
					position.y -= (float)speed;
					SceneLayerSub1.pendingCount = (-650528067 * SceneLayerSub1.pendingCount | 2) * -309555051;
					if (position.y < targetY) {
						position.y = targetY;
					}
				}

				entity.setTranslation(position);
				// A speed of 32 or more reports the double state whatever the step type, so a
				// doubled 16 also counts.
				if (speed >= 32) {
					ScriptUtils.animState = -424728483 * ScaleLevel.levelDouble.code;
				} else {
					ScriptUtils.animState = -424728483 * stepSpeed;
				}
			}

			// Reaching the waypoint lowers the cooldown count, so the next call targets the array
			// index one lower; one pending hit is also used up.
			if ((int)position.x == targetX && (int)position.y == targetY) {
				entity.cooldown -= -273972969;
				if (-1629589951 * entity.hitCount > 0) {
					entity.hitCount -= -1996971583;
				}
			}

			position.release();
		}
	}

}
