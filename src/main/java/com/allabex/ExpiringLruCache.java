/*
 * A synchronized cache that maps keys to PriorityKey entries, held in a HashMap together with an
 * access-ordered PriorityPool and, when a capacity is set, a second pool ordered according to a
 * Mode2. Every public read or write first purges stale entries when a time window is set. It then
 * looks the key up and re-queues the entry through touch, which stamps it with the current time.
 * When the map is full, a write first removes the head of the second pool. The class also carries
 * static helpers: colour blending, a script bit-extraction op, 3D scene rendering, stacking
 * ground-item models on a clicked tile, model archive setup and drawing item slots with click
 * rectangles.
 */
package com.allabex;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ExpiringLruCache {
	/**
	 * Chooses how touch updates an entry's timestamp before it goes back into frequencyQueue. It
	 * is only read when the cache is capacity bounded, which is why the unbounded constructor path
	 * accepts null.
	 */
	Mode2 mode;
	/**
	 * Holds every live entry. evictExpired stops at the first head that is not stale, so it relies
	 * on the head being the entry with the oldest reserved time under comparator.
	 */
	PriorityPool accessQueue;
	/**
	 * Null when the cache is unbounded, so every access is guarded by isCapacityBounded. When
	 * bounded, its head is the entry a full put evicts.
	 */
	PriorityPool frequencyQueue;
	/**
	 * Key to PriorityKey. It must always hold the same entries as accessQueue, and as
	 * frequencyQueue when bounded, because the eviction paths remove from all of them together.
	 */
	Map map;
	/**
	 * Kept in a multiplied form. Readers multiply it by 6830886212975432659L before comparing it
	 * with -1 or subtracting it from the clock.
	 */
	long timeBase;
	/**
	 * Kept in a multiplied form and read back through the 2071613587 product. A read-back of -1
	 * selects the unbounded layout.
	 */
	int capacity;
	public static OnDemandRequester[] sharedArray;
	Comparator comparator = new ComparatorByLong(this);
	static int count;
	public static boolean flagH;

	/**
	 * Returns null both for an absent key and for a key whose stored value is null. A hit counts
	 * as an access: the entry's time is renewed and it moves in both queues.
	 */
	public Object get(Object key) {
		synchronized (this) {
			// Purging only runs when the read-back time base is not -1, because evictExpired
			// throws in that case.
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(-1466002110);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (null == entry)
				return null;
			// With add set to false, touch first pulls the entry out of both queues. The entry is
			// already queued here, so that removal must succeed.
			touch(entry, false, -1052546832);
			return entry.value;
		}
	}

	/**
	 * The time base and capacity are multiplied on entry, and every later reader multiplies them
	 * back before use.
	 */
	ExpiringLruCache(long timeBase, int capacity, Mode2 mode) {
		this.timeBase = timeBase * -2334097947807499173L;
		this.capacity = capacity * -459846245;
		this.mode = mode;
		// An unbounded cache starts its map and access pool at 64 slots and has no frequency pool.
		if (-1 == 2071613587 * this.capacity) {
			map = new HashMap(64);
			accessQueue = new PriorityPool(64, comparator);
			frequencyQueue = null;
		} else {
			// A bounded cache needs a mode because touch reads mode.index on every access.
			if (this.mode == null)
				throw new IllegalArgumentException("");
			// The map and both pools are sized to the read-back capacity, which is the most
			// entries put will ever hold.
			map = new HashMap(2071613587 * this.capacity);
			accessQueue = new PriorityPool(2071613587 * this.capacity,
					comparator);
			frequencyQueue = (new PriorityPool(2071613587 * this.capacity));
		}
	}

	/**
	 * The same steps as get: purge when timed, look up, renew the entry and return its value or
	 * null.
	 */
	public Object find(Object key) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(-873916782);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (null == entry)
				return null;
			touch(entry, false, 853141320);
			return entry.value;
		}
	}

	/**
	 * The same steps as get. The byte parameter is not read.
	 */
	public Object fetch(Object key, byte dummy) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(226398190);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (null == entry)
				return null;
			touch(entry, false, 617762210);
			return entry.value;
		}
	}

	/**
	 * When the key already exists, the value is replaced, the entry is renewed and the previous
	 * value is returned. A new key returns null.
	 */
	public Object put(Object key, Object value, int dummy) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(-543537257);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (entry != null) {
				Object object = entry.value;
				entry.value = value;
				touch(entry, false, 1473175489);
				return object;
			}
			// The check runs before insertion, so size never passes capacity. For example, with
			// capacity 2 holding A and B, putting C removes the frequencyQueue head from the map
			// and from accessQueue, then adds C, and the size stays 2.
			if (isCapacityBounded(1612366708)
					&& map.size() == capacity * 2071613587) {
				PriorityKey evicted = (PriorityKey) frequencyQueue.remove();
				map.remove(evicted.key);
				accessQueue.remove(evicted);
			}
			entry = new PriorityKey(value, key);
			map.put(key, entry);
			// add is true because the new entry is in neither queue yet, so touch skips the
			// removals that would otherwise throw.
			touch(entry, true, -1485168269);
			return null;
		}
	}

	boolean isLimited() {
		return -1 != capacity * 2071613587;
	}

	/**
	 * Removes entries from the head of accessQueue while their read-back reserved time is older
	 * than the clock minus the window. For example, with a window of 1000 and a clock of 5000, the
	 * cutoff is 4000: a head reading 3500 is dropped, and one reading 4200 ends the loop.
	 */
	void evictExpired(int dummy) {
		if (-1 == timeBase * 6830886212975432659L)
			throw new IllegalStateException("");
		long minimumTime = (System.currentTimeMillis()
				- 6830886212975432659L * timeBase);
		while (!accessQueue.isEmpty()) {
			PriorityKey key = (PriorityKey) accessQueue.peek();
			if (key.reserved * 2316987605550672687L >= minimumTime)
				break;
			// The entry is removed from the map and from each queue so that all of them keep
			// holding the same set of entries.
			map.remove(key.key);
			accessQueue.remove(key);
			if (isCapacityBounded(852152791))
				frequencyQueue.remove(key);
		}
	}

	boolean isSized() {
		return -1 != capacity * 2071613587;
	}

	boolean isCapped() {
		return -1 != capacity * 2071613587;
	}

	/**
	 * Passes -1L as the time base, the same value the expiry checks compare the read-back base
	 * against.
	 */
	public ExpiringLruCache(int i, Mode2 mode) {
		this(-1L, i, mode);
	}

	/**
	 * Re-queues an entry after it changes. The removals come before reserved and timestamp are
	 * rewritten because both pools order by these fields, and changing them while the entry is
	 * queued could break the pool order. A failed removal from frequencyQueue means the queues no
	 * longer match, so it throws.
	 */
	void touch(PriorityKey key, boolean add, int dummy) {
		if (!add) {
			accessQueue.remove(key);
			if (isCapacityBounded(1384139188) && !frequencyQueue.remove(key))
				throw new IllegalStateException("");
		}
		key.reserved = System.currentTimeMillis() * 5489593249592409039L;
		if (isCapacityBounded(758972227)) {
			// Case 0 adds a fixed step to timestamp, so repeated touches build up. Case 1 derives
			// timestamp from the new reserved value, so it follows the latest touch. Any other
			// index leaves timestamp unchanged.
			switch (mode.index * -477049543) {
			case 0:
				key.timestamp += 2792797067161242997L;
				break;
			case 1:
				key.timestamp = (key.reserved * -5651241280192274565L);
				break;
			}
			frequencyQueue.add(key);
		}
		// accessQueue always receives the entry, whether or not the cache is bounded.
		accessQueue.add(key);
	}

	/**
	 * Has the same body as touch. append plays the role of add.
	 */
	void relink(PriorityKey key, boolean append) {
		if (!append) {
			accessQueue.remove(key);
			if (isCapacityBounded(1343382057) && !frequencyQueue.remove(key))
				throw new IllegalStateException("");
		}
		key.reserved = System.currentTimeMillis() * 5489593249592409039L;
		if (isCapacityBounded(1373781046)) {
			switch (mode.index * -477049543) {
			case 0:
				key.timestamp += 2792797067161242997L;
				break;
			case 1:
				key.timestamp = (key.reserved * -5651241280192274565L);
				break;
			}
			frequencyQueue.add(key);
		}
		accessQueue.add(key);
	}

	/**
	 * The same read path as get.
	 */
	public Object getEntry(Object key) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(2060816008);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (null == entry)
				return null;
			touch(entry, false, -1310181515);
			return entry.value;
		}
	}

	/**
	 * The same read path as get.
	 */
	public Object read(Object key) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(-2037854213);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (null == entry)
				return null;
			touch(entry, false, 2026397137);
			return entry.value;
		}
	}

	/**
	 * The same read path as get.
	 */
	public Object lookup(Object key) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(-968663162);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (null == entry)
				return null;
			touch(entry, false, -1392349397);
			return entry.value;
		}
	}

	/**
	 * The same write path as put, including the eviction when the map is at capacity.
	 */
	public Object store(Object key, Object value) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(1477018282);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (entry != null) {
				Object object = entry.value;
				entry.value = value;
				touch(entry, false, -1678394491);
				return object;
			}
			if (isCapacityBounded(1509753704)
					&& map.size() == capacity * 2071613587) {
				PriorityKey evicted = (PriorityKey) frequencyQueue.remove();
				map.remove(evicted.key);
				accessQueue.remove(evicted);
			}
			entry = new PriorityKey(value, key);
			map.put(key, entry);
			touch(entry, true, 1805059511);
			return null;
		}
	}

	/**
	 * The same write path as put. It inserts a new entry when the key is absent instead of
	 * refusing.
	 */
	public Object replace(Object key, Object value) {
		synchronized (this) {
			if (-1L != 6830886212975432659L * timeBase)
				evictExpired(35158694);
			PriorityKey entry = (PriorityKey) map.get(key);
			if (entry != null) {
				Object object = entry.value;
				entry.value = value;
				touch(entry, false, 433145328);
				return object;
			}
			if (isCapacityBounded(1043914684)
					&& map.size() == capacity * 2071613587) {
				PriorityKey evicted = (PriorityKey) frequencyQueue.remove();
				map.remove(evicted.key);
				accessQueue.remove(evicted);
			}
			entry = new PriorityKey(value, key);
			map.put(key, entry);
			touch(entry, true, -1048645026);
			return null;
		}
	}

	/**
	 * Has the same body as touch.
	 */
	void refresh(PriorityKey key, boolean add) {
		if (!add) {
			accessQueue.remove(key);
			if (isCapacityBounded(1804144336) && !frequencyQueue.remove(key))
				throw new IllegalStateException("");
		}
		key.reserved = System.currentTimeMillis() * 5489593249592409039L;
		if (isCapacityBounded(1162895518)) {
			switch (mode.index * -477049543) {
			case 0:
				key.timestamp += 2792797067161242997L;
				break;
			case 1:
				key.timestamp = (key.reserved * -5651241280192274565L);
				break;
			}
			frequencyQueue.add(key);
		}
		accessQueue.add(key);
	}

	/**
	 * Has the same body as touch.
	 */
	void renew(PriorityKey key, boolean add) {
		if (!add) {
			accessQueue.remove(key);
			if (isCapacityBounded(1316698539) && !frequencyQueue.remove(key))
				throw new IllegalStateException("");
		}
		key.reserved = System.currentTimeMillis() * 5489593249592409039L;
		if (isCapacityBounded(1784227386)) {
			switch (mode.index * -477049543) {
			case 0:
				key.timestamp += 2792797067161242997L;
				break;
			case 1:
				key.timestamp = (key.reserved * -5651241280192274565L);
				break;
			}
			frequencyQueue.add(key);
		}
		accessQueue.add(key);
	}

	boolean isCapacityBounded(int dummy) {
		return -1 != capacity * 2071613587;
	}

	// Blends the red/blue and green channels of both colours separately, then adds them.
	public static int alphaBlend(int dst, int src, int alpha, byte dummy) {
		// The red and blue bytes are multiplied together in one int, and green is multiplied on
		// its own. Each product keeps only its high byte. With alpha in 0..255 the largest product
		// is 255*255 = 65025, which fits in 16 bits, so channels never spill into each other. For
		// example, blending src 0xFF0000 over dst 0 at alpha 128: 255*128 = 0x7F80, the high byte
		// 0x7F is kept, and the result is 0x7F0000.
		int dalpha = 255 - alpha;
		return ((alpha * (src & 0xff00ff) & ~0xff00ff | (src & 0xff00) * alpha
				& 0xff0000) >>> 8)
				+ (((dst & 0xff00ff) * dalpha & ~0xff00ff | dalpha
						* (dst & 0xff00) & 0xff0000) >>> 8);
	}

	/**
	 * Picks the secondary or primary bounds according to useSecondary, then passes that bounds'
	 * component and paramSet, along with the script, to Lookup.setFlagFromStack.
	 */
	static final void pushSceneLoc(ScriptState script, int dummy) {
		Bounds bounds = (script.useSecondary ? script.secondaryBounds
				: script.primaryBounds);
		Lookup.setFlagFromStack(bounds.component,
				bounds.paramSet, script, (byte) 4);
	}

	// Pops value, start bit and end bit and pushes the extracted bit range.
	static final void executeShiftRight(ScriptState script, byte dummy) {
		// Lowers the stack index, then reads three consecutive slots starting at it: value, start
		// bit and end bit.
		script.intStackSize -= 424623287;
		int value = script.intStack[script.intStackSize * -177921259];
		int shift = script.intStack[-177921259 * script.intStackSize + 1];
		// Shifting left by 31 minus the end bit discards every bit above it, and the unsigned
		// shift right by that amount plus the start bit discards every bit below the start. For
		// example, with value 0xD6, start 2 and end 5: 0xD6 << 26 >>> 28 gives bits 2..5, which
		// equal 5.
		int leftShift = 31 - script.intStack[2 + script.intStackSize
				* -177921259];
		// The index is raised again, and the result overwrites the slot just below the new top.
		script.intStack[(script.intStackSize += 1573196861)
				* -177921259 - 1] = value << leftShift >>> leftShift + shift;
	}

	static final void renderScene(int x, int y, int width, int height,
			boolean hasProcessPendingCalled, int dummy) {
		// Without a loaded scene, the whole area is filled with a plain rectangle and nothing else
		// is drawn.
		if (client.world.getScene(-1479157734) == null) {
			Renderer.renderContext.drawRectangleDefault(x, y, width, height, -16777216,
					407399093);
		} else {
			Vector3 mainPlayerPosition = (CipherUtils.localPlayer
					.getWorldTransform().translation);
			boolean hasFailed = false;
			// Outside client state 2, only sceneReady decides whether drawing goes ahead. In state
			// 2, the player must stand inside the world, which spans 512 units per tile on each
			// axis, and mode 6 also needs an active tile-scanner camera.
			if (2 != client.clientState * -3727825) {
				if (!client.sceneReady)
					hasFailed = true;
			} else {
				if ((int) mainPlayerPosition.x < 0
						|| ((int) mainPlayerPosition.x >= 512 * client.world
								.getSizeX((byte) 7))
						|| (((int) mainPlayerPosition.z) < 0)
						|| ((int) mainPlayerPosition.z >= (512 * client.world
								.getSizeY(-1783216413))))
					hasFailed = true;
				if (6 == (-2137120201 * DynamicWallDecor.instanceCount)
						&& !TileScanner.camera
								.isActive(-433930959))
					hasFailed = true;
			}
			if (hasFailed)
				Renderer.renderContext.drawRectangleDefault(x, y, width, height,
						-16777216, 1199266058);
			else {
				client.tick += 1564023219;
				// Converts the player's position to a tile with >> 9, after subtracting (level -
				// 1) * 256. When that tile matches the stored arrow offsets, the offsets are reset
				// and a window is shown.
				if (null != CipherUtils.localPlayer
						&& ((((int) mainPlayerPosition.x - (CipherUtils.localPlayer
								.getLevel((byte) 64) - 1)
								* 256) >> 9) == (-300279827 * MinimapRenderer.arrowOffsetX))
						&& ((((int) mainPlayerPosition.z - (CipherUtils.localPlayer
								.getLevel((byte) 23) - 1)
								* 256) >> 9) == (-454389265 * MinimapRenderer.arrowOffsetY))) {
					MinimapRenderer.arrowOffsetX = 907682331;
					MinimapRenderer.arrowOffsetY = 1816347377;
					ClientCommands.showWindow(559147165);
				}
				GameCanvasHolder.flushClientQueues((byte) 5);
				// Pending moves are only processed here when the caller has not already processed
				// them.
				if (!hasProcessPendingCalled)
					ExperienceTable.updatePendingMoves(-1417647868);
				DataDecoder.refreshSceneBlocks((byte) 17);
				// A layer is applied to the scene only if it exists, is not yet complete and its
				// prepare call succeeds for this render context.
				for (int i = 0; (i < client.sceneLayers.length); i++) {
					if (null != client.sceneLayers[i]
							&& (!(client.sceneLayers[i]
									.isComplete(-2045513800)))
							&& (client.sceneLayers[i]
									.prepare(Renderer.renderContext,
											-1871730325)))
						client.sceneLayers[i].apply(
								client.world
										.getScene(-1810787462),
								(byte) 117);
				}
				// The viewport is laid out first, because the four viewport values read next come
				// from the fields this call sets.
				PortResolver
						.layoutViewport(x, y, width, height, true, (byte) -59);
				int viewportX = client.viewportX * 1182244653;
				int viewportY = (client.viewportY * 392527071);
				int viewportWidth = (-1786113987 * client.viewportWidth);
				int viewportHeight = (-2006359681 * client.viewportHeight);
				BoundedEntryList.setViewport(viewportX, viewportY, 1357038141);
				if (1 == (-2137120201 * DynamicWallDecor.instanceCount)) {
					// The orbit distance is the larger of the raw camera distance and its scaled
					// form shifted right by 8. When shake channel 4 is enabled, it is raised to at
					// least 128 plus that channel's amplitude.
					int targetCameraOrbitDistance = (int) client.cameraDistance;
					if (((-197620727 * client.cameraDistance) >> 8) > targetCameraOrbitDistance)
						targetCameraOrbitDistance = ((-197620727
								* client.cameraDistance) >> 8);
					if (((client.cameraShakeEnabled[4])) && (((client.cameraShakeAmplitude[4]) + 128)
							> targetCameraOrbitDistance))
						targetCameraOrbitDistance = 128
								+ client.cameraShakeAmplitude[4];
					// Yaw plus wobble, masked to the 0..16383 angle range.
					int cameraPitch = ((int) client.cameraYaw
							+ client.wobbleZ * 394946887)
							& 0x3fff;
					// The target height is the terrain value under the player minus the camera
					// height offset. The zoom argument grows with distance: for a distance of 1024
					// it is 4 * (600 + 3 * 128) = 3936.
					CharacterFont
							.setCameraFromAngles(
									-1510944257 * PendingValueStore.counter,

									(EventDispatcher.getTileValue(
											(int) mainPlayerPosition.x,

											((int) mainPlayerPosition.z),
											(-1910964083
													* WordRandom.instanceCount),
											1692426889))
											- (-1526346053
													* client.cameraHeightOffset),
									(-1636977275 * ParallelIndexList.loadedCount),
									targetCameraOrbitDistance, cameraPitch,
									4 * (600 + 3
											* (targetCameraOrbitDistance >> 3)),
									viewportHeight,
									-584379452);
				}

				else if ((DynamicWallDecor.instanceCount * -2137120201 == 5)) {
					// Mode 5 repeats the orbit-distance rule of mode 1, but it aims at the stored
					// camera X/Z instead of the player and adds no wobble.
					int targetCameraOrbitDistance = (int) client.cameraDistance;
					if (((-197620727 * client.cameraDistance) >> 8) > targetCameraOrbitDistance)
						targetCameraOrbitDistance = ((-197620727
								* client.cameraDistance) >> 8);
					if (((client.cameraShakeEnabled[4])) && ((128
							+ (client.cameraShakeAmplitude[4]))
							> targetCameraOrbitDistance))
						targetCameraOrbitDistance = 128
								+ client.cameraShakeAmplitude[4];
					int cameraPitch = (int) client.cameraYaw & 0x3fff;
					CharacterFont
							.setCameraFromAngles(
									-1510944257 * PendingValueStore.counter,

									(EventDispatcher.getTileValue(
											((-816060043
													* client.cameraX)),
											((672536511
													* client.cameraZ)),
											(-1910964083
													* WordRandom.instanceCount),
											334763316))
											- (-1526346053
													* client.cameraHeightOffset),
									(-1636977275 * ParallelIndexList.loadedCount),
									targetCameraOrbitDistance, cameraPitch,
									4 * (600 + (3 * (targetCameraOrbitDistance >> 3))),
									viewportHeight,
									-1150476773);
				}

				else if ((-2137120201
						* DynamicWallDecor.instanceCount == 4))
					ArrayUtils.updateCameraTransition(viewportHeight,
							-1587385889);
				// Saves the five camera values before shake is applied, so that they can be
				// restored after the scene is drawn.
				int last_defaultPadding = (145742611
						* Bounds3.defaultPadding);
				int last_stateC = -154513431 * ScriptOps.stateC;
				int last_sharedValue = (-1474969791
						* TileDrawer.sharedValue);
				int last_sequenceCounter = (2125659347
						* DeviceInfo.sequenceCounter);
				int last_stateCounterA = (-502683457
						* CameraPacketSender.stateCounterA);
				for (int i = 0; i < 5; i++) {
					if (client.cameraShakeEnabled[i]) {
						// Each enabled channel adds a random offset in -jitter..+jitter plus a
						// sine of cycle times speed divided by 100, scaled by the amplitude.
						int wiggle = ((int) (Math.random()
								* (2 * (client.cameraShakeJitter[i])
										+ 1) - (client.cameraShakeJitter[i])
								+ Math.sin((client.cameraShakeCycle[i])
										* ((client.cameraShakeSpeed[i])
												/ 100.0))
										* (client.cameraShakeAmplitude[i])));
						// Channels 0 to 2 move the camera position by four times the wiggle.
						// Channel 3 turns yaw, wrapped to 0..16383. Channel 4 changes pitch and is
						// replaced by fixed values when its read-back falls below 1024 or rises
						// above 3072.
						if (0 == i)
							Bounds3.defaultPadding -= (149149925 * (wiggle << 2));
						if (i == 1)
							ScriptOps.stateC += -1737656231 * (wiggle << 2);
						if (2 == i)
							TileDrawer.sharedValue += (-1531522879
									* (wiggle << 2));
						if (i == 3)
							CameraPacketSender.stateCounterA = (-464664769
									* (((-502683457
											* (CameraPacketSender.stateCounterA)
											+ wiggle)) & 0x3fff));
						if (i == 4) {
							DeviceInfo.sequenceCounter += -767116453 * wiggle;
							if (2125659347 * DeviceInfo.sequenceCounter < 1024)
								DeviceInfo.sequenceCounter = 451767296;
							else if ((2125659347
									* DeviceInfo.sequenceCounter > 3072))
								DeviceInfo.sequenceCounter = 1355301888;
						}
					}
				}
				// Clamps the shaken X to 0 .. width*512 - 1. For a scene 104 tiles wide, that is
				// 0..53247.
				if ((Bounds3.defaultPadding * 145742611) < 0)
					Bounds3.defaultPadding = 0;
				if ((Bounds3.defaultPadding * 145742611) > ((((client.world
						.getScene(-1738708503).sizeX * -885956627) << 9)
						- 1)))
					Bounds3.defaultPadding = (((((client.world
							.getScene(-2015926953).sizeX)) * -885956627)
							<< 9) - 1) * -149149925;
				// Clamps Z the same way, using the scene height.
				if ((TileDrawer.sharedValue * -1474969791) < 0)
					TileDrawer.sharedValue = 0;
				if ((-1474969791 * TileDrawer.sharedValue) > ((((client.world.getScene(-2053393614).sizeY
						* 2067141819) << 9)
						- 1)))
					TileDrawer.sharedValue = (((((client.world
							.getScene(-2043096369).sizeY)) * 2067141819)
							<< 9) - 1) * -1531522879;
				// Visibility mode 2 recomputes route flags and mode 3 recomputes line of sight.
				// Other modes do neither.
				if (CacheManager.settingsStore.visibilityMode
						.getValue(-896890001) == 2)
					ModelCache4.updateRouteFlags((byte) 34);
				else if (CacheManager.settingsStore.visibilityMode
						.getValue(-1919883969) == 3)
					FrameClock.updateLineOfSight(-1259987536);
				Renderer.renderContext.setViewport(viewportX, viewportY,
						viewportWidth, viewportHeight);
				Renderer.renderContext.setDepthTest(true);
				// The clip takes right and bottom edges, so the width and height are added to the
				// origin.
				Renderer.renderContext.setClip(viewportX, viewportY,
						(viewportWidth + viewportX),
						(viewportHeight + viewportY));
				ParticleState particles = (client.world
						.getEnvironments((byte) 4)
						.getCurrent(1254480040));
				int fogColour = particles.getBrightness(-1896589296);
				UiStateHelper stateHelper = (new UiStateHelper());
				PackedTile sceneOrigin = (client.world
						.getBaseTile(1570319498));
				// A debug flag or mode 6 lets a camera object fill the matrices. Otherwise the
				// matrix is built by translating by the negated camera position and then rotating
				// by the negated yaw, pitch and roll, each masked to 0..16383.
				if (SettingType.isDebugFlag((byte) 116))
					CameraController.camera
							.apply(
									(stateHelper),
									(client.cameraMatrix),
									(client.projection),
									(-860475229 * sceneOrigin.tileX) << 9,

									((1516865581 * sceneOrigin.tileY) << 9),
									-502505458);
				else if ((-2137120201
						* DynamicWallDecor.instanceCount == 6))
					TileScanner.camera
							.apply(
									(stateHelper),
									(client.cameraMatrix),
									(client.projection),
									(-860475229 * sceneOrigin.tileX) << 9,

									((1516865581 * sceneOrigin.tileY) << 9),
									-1493562259);
				else {
					client.cameraMatrix.translate((-(145742611
							* Bounds3.defaultPadding))
							, (-(-154513431 * ScriptOps.stateC))
							, (-(-1474969791 * TileDrawer.sharedValue)));
					client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F,
							(AngleTables
									.angleToRadians(((-(-502683457
											* CameraPacketSender.stateCounterA))
											& 0x3fff))));
					client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F,
							AngleTables
									.angleToRadians(((-(2125659347
											* DeviceInfo.sequenceCounter))
											& 0x3fff)));
					client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F,
							AngleTables.angleToRadians((-(-1102406297
									* NodeRing2.unusedCounter)) & 0x3fff));
					// The perspective is centred on the viewport's middle, relative to the
					// viewport origin.
					RenderQueueHolder
							.setPerspective(
									client.projection,
									true,
									viewportWidth / 2,
									viewportHeight / 2,
									client.cameraTarget * 1183078339 << 1,

									(1183078339
											* client.cameraTarget << 1),
									viewportWidth, viewportHeight, 2000658569);
				}
				Renderer.renderContext.setCamera(client.cameraMatrix);
				Renderer.renderContext.setProjection(client.projection);
				// With an environment material, the sky is drawn with a fixed light and only depth
				// is cleared afterwards. Without one, the target is cleared to the fog colour.
				if (particles.getMaterial(1800065748) != null) {
					Renderer.renderContext.setBrightness(1.0F);
					Renderer.renderContext.setLight((16777215), 0.0F, 0.0F,
							1.0F, 0.0F, 0.0F);
					if (-2137120201
							* DynamicWallDecor.instanceCount == 6) {
						int projectileX = (int) (TileScanner.camera
								.getPitch(-1606071119) * 2607.5945876176133);
						int projectileY = (int) (TileScanner.camera
								.getYaw(-1344400250) * 2607.5945876176133);
						particles
								.getMaterial(1800065748)
								.drawPair(
										(Renderer.renderContext),

										((2027819699 * ProjectileEffect.projectileCounter) << 3),
										viewportX, viewportY, viewportWidth,
										viewportHeight, projectileX,
										projectileY, 0, fogColour, true, false,
										-1102950525);
					} else
						particles
								.getMaterial(1800065748)
								.drawPair(
										(Renderer.renderContext),

										((2027819699 * ProjectileEffect.projectileCounter) << 3),
										viewportX, viewportY, viewportWidth,
										viewportHeight,
										(2125659347
												* DeviceInfo.sequenceCounter),
										-502683457 * CameraPacketSender.stateCounterA,
										-1102406297 * NodeRing2.unusedCounter,
										fogColour, true, false, 85544558);
					Renderer.renderContext.clearDepth();
				} else
					Renderer.renderContext.clear(3, fogColour);
				Renderer.renderContext.setDepthTest(false);
				NewsLoader
						.setActiveScene(client.cameraMatrix,
								client.projection, viewportWidth,
								viewportHeight, -489689421);
				client.world.getEnvironments((byte) -15)
						.update(client.world, -1620038583);
				int state = 0;
				state = (CacheManager.settingsStore.visibilityMode
						.getValue(-1281064257));
				byte state_translated = 0;
				// The byte passed to the scene draw depends on the visibility mode: the tick
				// counter in mode 2, plus or minus 1 from the line-of-sight toggle in mode 3, and
				// 1 in any other mode.
				if (state == 2)
					state_translated = (byte) (client.tick * 558579067);
				else if (state == 3)
					state_translated = (byte) ((client.lineOfSightToggle ? 1 : -1));
				else
					state_translated = (byte) 1;
				// Debug and mode 6 draw from the camera helper's coordinates. The normal path
				// draws from the shaken camera position. Both pass the player's tile (>> 9) and
				// plane + 1.
				if (((SettingType.isDebugFlag((byte) 62)))
						|| (-2137120201
								* DynamicWallDecor.instanceCount == 6))
					client.world.getScene(-1477587342)
							.draw(
									client.gameCycle,

									((-1184248195 * stateHelper.coordY)),

									((-1558151735 * stateHelper.coordZ)),

									((1960512547 * stateHelper.coordX)),

									((client.world
											.getTileFlags(-187184502))),
									(client.lightColours),
									(client.lightX),
									(client.lightY),
									(client.lightZ),
									(client.lightRadius),
									((CipherUtils.localPlayer.plane) + 1),

									(state_translated),
									(int) (mainPlayerPosition.x) >> 9,
									((int) (mainPlayerPosition.z) >> 9),
									((CacheManager.settingsStore.modeA
											.getModeValue((short) 320) == 0)),
									true, 0, true);
				else
					client.world.getScene(-1894765820)
							.draw(
									client.gameCycle,

									((145742611 * Bounds3.defaultPadding)),

									((-154513431 * ScriptOps.stateC)),

									((-1474969791 * TileDrawer.sharedValue)),

									((client.world
											.getTileFlags(-1594696957))),
									(client.lightColours),

									((client.lightX)),

									((client.lightY)),

									((client.lightZ)),

									((client.lightRadius)),

									((CipherUtils.localPlayer.plane) + 1),
									state_translated,
									(int) (mainPlayerPosition.x) >> 9,

									((int) (mainPlayerPosition.z)
											>> 9),

									((CacheManager.settingsStore.modeA
											.getModeValue((short) 320) == 0)),
									true, 0, true);
				client.drawCounter -= 563298871;
				// The map region overlay is drawn only on a non-software renderer in game state
				// 13.
				if ((!Renderer.renderContext.isSoftware())
						&& (2116740773 * client.gameState == 13))
					RenderStateUtil.drawMapRegion(viewportX, viewportY,
							viewportWidth, viewportHeight, 1140453713);
				client.world.getScene(-1727528511)
						.finishDraw(1500634079);
				// Restores the saved values so that shake offsets do not build up from frame to
				// frame.
				Bounds3.defaultPadding = (-149149925
						* last_defaultPadding);
				ScriptOps.stateC = -1737656231 * last_stateC;
				TileDrawer.sharedValue = (-1531522879
						* last_sharedValue);
				DeviceInfo.sequenceCounter = (-767116453
						* last_sequenceCounter);
				CameraPacketSender.stateCounterA = (-464664769
						* last_stateCounterA);
				// The loading overlay is turned off once the entry cache reports no persistent
				// entries.
				if (client.showLoading
						&& ScriptHelper.entryCache
								.getPersistentCount((byte) 89) == 0)
					client.showLoading = false;
				if (client.showLoading) {
					Renderer.renderContext.drawRectangleDefault(viewportX, viewportY,
							viewportWidth, viewportHeight, -16777216,
							358427632);
					TileDrawer
							.drawTextBox(
									(CacheSource.loadingMessage
											.translate(
													SoftwareFontRenderer.language,
													1939731901)),
									false, Renderer.renderContext,
									ProjectileData.richText,
									(SceneSettings.fontB),
									(byte) 1);
				}
				// Resets the projection, now centred in absolute screen coordinates with the
				// viewport origin added, for drawing that comes after the scene.
				RenderQueueHolder.setPerspective(
						client.projection, false,
						(viewportWidth / 2) + viewportX, (viewportHeight / 2) + viewportY,
						(1183078339 * client.cameraTarget) << 1,
						(1183078339
								* client.cameraTarget) << 1,
						viewportWidth, viewportHeight, 2108783529);
				Renderer.renderContext.setProjection(client.projection);
				ValueType
						.enqueueMessage(
								client.projection,

								(-292574095));
			}
		}
	}

	/**
	 * Rebuilds the stacked ground-item object on one local tile from the ground item list stored
	 * for that tile.
	 */
	public static void processTileClick(int opType, int dx, int dy, int dummy) {
		PackedTile sceneCenter = (client.world
				.getBaseTile(1505198194));
		int tileX = sceneCenter.tileX * -860475229 + dx;
		int tileY = dy + sceneCenter.tileY * 1516865581;
		// Requires a scene, a load mode other than OPEN, and local coordinates inside the world
		// size.
		if ((client.world.getScene(-1358927962) != null)
				&& ((AccessMode.OPEN) != (client.world
						.getLoadMode(-526830267)))
				&& (dx >= 0 && dy >= 0
						&& dx < (client.world
								.getSizeX((byte) 7))
						&& dy < (client.world
								.getSizeY(-82780501)))) {
			// The key packs plane, absolute Y and absolute X as (plane << 28) | (y << 14) | x. For
			// example, plane 1 with tile (3100, 3200) gives 268435456 + 52428800 + 3100 =
			// 320867356. Coordinates must stay below 16384 so that the fields do not overlap.
			TileScanner entityNode = (TileScanner) (client.groundItems
					.get((opType << 28) | (tileY << 14) | tileX));
			// With no node or no items, any object already on the tile is removed and nothing
			// replaces it.
			if (null == entityNode)
				client.world.getScene(-1336882664)
						.removeObject(opType, dx, dy, (byte) 35);
			else {
				IntPairNode modelNode = (IntPairNode) entityNode.items
						.previousNode(647671430);
				if (null == modelNode)
					client.world.getScene(-2114867753)
							.removeObject(opType, dx, dy, (byte) 1);
				else {
					int oldBodyModel = -1;
					int oldLegsModel = -1;
					int oldHeadModel = -1;
					Matrix42 bodyOrientation = null;
					Matrix42 legsOrientation = null;
					Matrix42 headOrientation = null;
					// The existing object is taken off the tile first. If one was there, its model
					// ids and transforms are remembered so that they can be carried over.
					StackedModelEntity existingEntity = ((StackedModelEntity) (client.world
							.getScene(-1370523125)
							.removeObject(opType, dx, dy, (byte) -82)));
					if (existingEntity == null)
						existingEntity = new StackedModelEntity(
								(client.world.getScene(-2024703978)),
								dx << 9,
								((client.world
										.getScene(-2034179250).heightMaps[opType]
										.getHeightAt(dx, dy, 65280))),
								dy << 9, opType, opType);
					else {
						oldBodyModel = ((existingEntity.bodyModelId * 720775923));
						oldLegsModel = ((existingEntity.legsModelId * -114731349));
						oldHeadModel = ((existingEntity.headModelId * -1968798921));
						bodyOrientation = existingEntity.bodyTransform;
						legsOrientation = existingEntity.legsTransform;
						headOrientation = existingEntity.headTransform;
						existingEntity.headModelId = -2048434823;
						existingEntity.legsModelId = -498856963;
						existingEntity.scene = (client.world
								.getScene(-1639250048));
					}
					// The first item from previousNode becomes the body model.
					existingEntity.bodyModelId = 9873647 * modelNode.first;
					existingEntity.bodyModelOffset = (modelNode.second * -683549095);
					// Items whose model matches the body are skipped. The first one that differs
					// becomes the legs. The inner loop then scans the rest, and the last item
					// differing from both body and legs becomes the head.
					while (true) {
						IntPairNode legsNode = ((IntPairNode) entityNode.items
								.cursorPrevious(1581725396));
						if (null == legsNode)
							break;
						if (-765226787 * legsNode.first == (existingEntity.bodyModelId * 720775923))
							continue;
						existingEntity.legsModelId = 934041239 * legsNode.first;
						existingEntity.legsModelOffset = -1014629929 * legsNode.second;
						while (true) {
							IntPairNode headNode = ((IntPairNode) entityNode.items
									.cursorPrevious(757327474));
							if (headNode == null)
								break;
							if (((existingEntity.bodyModelId * 720775923) != (-765226787 * headNode.first))
									&& ((-114731349 * existingEntity.legsModelId) != (-765226787 * headNode.first))) {
								existingEntity.headModelId = -622510453 * headNode.first;
								existingEntity.headOffset = 1631136511 * headNode.second;
							}
						}
						break;
					}
					int xOff = dx << 9;
					int zOff = dy << 9;
					// Height is sampled at the tile centre, 256 units into a 512-unit tile.
					int height = (EventDispatcher.getTileValue(xOff + 256, (zOff
							+ 256), opType, -1164048822));
					existingEntity.setTranslationXYZ(xOff, height, zOff);
					// A model that only changed slot keeps its old orientation. A new model gets a
					// random rotation if its definition is flagged, and no transform otherwise.
					if (((existingEntity.bodyModelId * 720775923)) != oldBodyModel) {
						if (720775923 * existingEntity.bodyModelId == oldLegsModel)
							existingEntity.bodyTransform = legsOrientation;
						else if ((720775923 * existingEntity.bodyModelId == oldHeadModel))
							existingEntity.bodyTransform = headOrientation;
						else if (((ObjectDefinition) (ClientApplet.definitionCache
								.getEntry(((existingEntity.bodyModelId * 720775923)),
										(byte) 40))).flagged)
							existingEntity.bodyTransform = (ActionQueue
									.createRandomRotation((byte) 121));
						else
							existingEntity.bodyTransform = null;
					}
					// A legs id reading -1 means there is no legs model, so its transform is
					// cleared.
					if (-114731349 * existingEntity.legsModelId == -1)
						existingEntity.legsTransform = null;
					else if ((oldLegsModel != (-114731349 * existingEntity.legsModelId))) {
						if ((-114731349 * existingEntity.legsModelId == oldBodyModel))
							existingEntity.legsTransform = bodyOrientation;
						else if ((oldHeadModel == (-114731349 * existingEntity.legsModelId)))
							existingEntity.legsTransform = headOrientation;
						else if (((ObjectDefinition) (ClientApplet.definitionCache
								.getEntry(
										(-114731349 * existingEntity.legsModelId),
										(byte) 108))).flagged)
							existingEntity.legsTransform = (ActionQueue
									.createRandomRotation((byte) 9));
						else
							existingEntity.legsTransform = null;
					}
					if (-1968798921 * existingEntity.headModelId == -1)
						existingEntity.headTransform = null;
					else if ((oldHeadModel != (-1968798921 * (existingEntity.headModelId)))) {
						if ((-1968798921 * existingEntity.headModelId == oldBodyModel))
							existingEntity.headTransform = bodyOrientation;
						else if ((oldLegsModel == (-1968798921 * existingEntity.headModelId)))
							existingEntity.headTransform = legsOrientation;
						else if (((ObjectDefinition) (ClientApplet.definitionCache
								.getEntry(
										(-1968798921 * (existingEntity.headModelId)),
										(byte) 83))).flagged)
							existingEntity.headTransform = (ActionQueue
									.createRandomRotation((byte) 72));
						else
							existingEntity.headTransform = null;
					}
					existingEntity.heightOffset = 0;
					existingEntity.plane = (byte) opType;
					existingEntity.renderPlane = (byte) opType;
					// On a bridge tile, the object renders one plane higher than the plane it is
					// stored on.
					if (client.world
							.getTileFlags((byte) -1).isBridgeTileAt(dx, dy,
									935849243))
						existingEntity.renderPlane++;
					client.world
							.getScene(-1627754107)
							.addObject(opType, dx, dy, height,
									existingEntity, -1012392653);
				}
			}
		}
	}

	/**
	 * Stores three archives in statics, then sizes the params and flags tables to the group count
	 * of the first archive. That archive must be set before the two arrays are allocated.
	 */
	public static void initModels(GameClock modelBodiesData,
			GameClock modelLegsData, GameClock modelHeadsData,
			GameClock modelOffsetsData, int dummy) {
		RichTextRenderer.gameClock = modelBodiesData;
		ComponentNode.modelArchive = modelLegsData;
		ModelStore.sharedArchive = modelHeadsData;
		Lookup.params = new ParamSet[RichTextRenderer.gameClock
				.getGroupCount(1480660901)];
		ToggleState.flags = new boolean[RichTextRenderer.gameClock
				.getGroupCount(1480660901)];
	}

	static final void drawItemSlot(ActorNode camera,
			ActorNode item, int index, int offsetX,
			int offsetY, int visibleFlag, int highlightValue, int width,
			int height, byte dummy) {
		// Items with id -1 are not drawn.
		int itemId = item.getItemId(-248952509);
		if (itemId != -1) {
			CacheEntry material = null;
			material = ((CacheEntry) client.spriteCache
					.get(itemId));
			// On a cache miss, the first sprite of the loaded array is turned into a
			// render-context sprite and cached. If loading fails, nothing is drawn this call.
			if (null == material) {
				AbstractRasterizer[] sprites = (SpriteDecoder
						.loadSpriteArrayAt(
								StringKeyWriter.gameClock,
								itemId, 0));
				if (sprites == null)
					return;
				material = (Renderer.renderContext.createSprite(sprites[0], true));
				client.spriteCache.put(material, itemId);
			}
			Vector3 itemPosition = ((camera.getWorldTransform().translation));
			// Projects the camera actor's position, with its height value times 256, into
			// client.screenPosition. The offsets below read that result.
			ModelCache3.projectToScreen((camera.plane),
					(int) (itemPosition.x),
					(int) (itemPosition.z),
					((camera.getHeightValue((byte) 95)) * 256),
					0, false, false, -177921259);
			int xPos = ((int) (offsetX + client.screenPosition[0] - 18.0F));
			int yPos = ((int) (offsetY + (client.screenPosition[1])
					- 16.0F - 54.0F));
			// Slots form columns of four, 18 pixels apart. For example, index 6 is column 1, row
			// 2, so the slot sits 18 pixels right of and 36 pixels below the anchor.
			int x0 = xPos + 18 * (index / 4);
			int y0 = yPos + 18 * (index % 4);
			material.drawSprite(x0, y0);
			// The slot for the camera actor's own item is outlined with a highlight rectangle.
			if (item == camera)
				Renderer.renderContext.drawRectangle(x0 - 1, y0 - 1,
						18, 18, -256, (byte) -61);
			// A pooled object records the item and the values x0, y0, x0 + 16 and y0 + 16, and is
			// appended to the click rectangles so that the slot can be hit-tested later.
			ObjectPool rect = (RequirementChecker
					.obtainPooled(-1694498816));
			rect.entity = (item);
			rect.xPos = x0 * 1732828051;
			rect.zPos = y0 * 350089725;
			rect.yPos = (16 + x0) * -695399181;
			rect.plane = ((y0 + 16) * -1625919343);
			client.clickRects
					.appendWithFlag((rect), -52343645);
		}
	}
}
