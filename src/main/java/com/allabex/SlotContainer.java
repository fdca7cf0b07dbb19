/*
 * Stores numbered containers of slots, each slot holding an item id (-1 for empty), an amount and
 * an optional ValueCache frame, in a static NodeHashTable. Alternate containers share the id space
 * but are keyed with the sign bit set. putSlot creates and grows containers, and the clear and
 * reset methods empty them. The static query helpers fetch a container through
 * SceneHelper.lookupCachedEntry and then read ids, amounts, free space, per-category sums or
 * bit-field values from it. buildRenderBuffer merges the models of a container's ids into one
 * RenderBuffer and caches the result in instanceCache under a CRC-64 key. Changing the seed clears
 * that cache.
 */
package com.allabex;

public class SlotContainer extends ManagedNode {
	/**
	 * Runs parallel to slotIds: putSlot grows both arrays together, so index i of each describes
	 * the same slot.
	 */
	int[] slotAmounts;
	/**
	 * An id of -1 marks an empty slot, so a new container starts with one empty slot.
	 */
	int[] slotIds = {-1};
	/**
	 * Set by the setSeed variants and passed, scaled, into createRenderBuffer. It is not part of
	 * the cache key, so each setter also clears instanceCache.
	 */
	static int seed;
	/**
	 * Holds containers keyed by id, or by id with bit 31 set for alternate containers. putSlot
	 * inserts into it, and getInstance and findInstance read it directly.
	 */
	static NodeHashTable instanceTable = new NodeHashTable(32);
	/**
	 * Stays null until putSlot receives a non-null frame. Once allocated it has the same length as
	 * slotIds, and it is dropped again by the reset and clear methods.
	 */
	ValueCache[] slotFrames;
	/**
	 * Holds the RenderBuffers built by buildRenderBuffer, keyed by computeKeyHash.
	 */
	static ObjectCache instanceCache = new ObjectCache(10);

	/**
	 * Does nothing when there is no container; otherwise calls the inherited unlink on it.
	 */
	static void releaseInstance(int id, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 68);
		if (null == container) {
			return;
		}
		container.unlink(-2136328556);
	}

	// CRC-64 over the key, every slot id, the first five indices and the flag
	long computeKeyHash(int[] ids, int key, int[] indices, boolean flag, int unused) {
		// The register starts at all ones and has no final inversion, so the returned value is the
		// raw register.
		long[] table = Buffer.crc64Table;
		long hash = -1L;
		// Only the two low bytes of key are fed in, so keys that differ only above bit 15 hash
		// alike: for key 0x12345 the bytes fed are 0x23 and then 0x45.
		hash = hash >>> 8 ^ table[(int) ((hash ^ key >> 8) & 0xFFL)];
		hash = hash >>> 8 ^ table[(int) ((hash ^ key) & 0xFFL)];
		// Each id contributes four bytes, high byte first, so an empty slot (-1) feeds four 0xFF
		// bytes and still affects the hash.
		for (int index = 0; index < ids.length; index++) {
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 24) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 16) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 8) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index]) & 0xFFL)];
		}
		// A non-null indices array must have at least five entries, and only the low byte of each
		// one counts.
		if (indices != null) {
			for (int index = 0; index < 5; index++)
				hash = hash >>> 8 ^ table[(int) ((hash ^ indices[index]) & 0xFFL)];
		}
		// Appending the flag last gives the same ids different keys for the two model variants
		// chosen by flag.
		hash = hash >>> 8 ^ table[(int) ((hash ^ (flag ? 1 : 0)) & 0xFFL)];
		return hash;
	}

	/**
	 * Returns null while any needed model is still loading. With a player it returns an animated
	 * copy; without one it returns the cached buffer itself.
	 */
	final RenderBuffer buildRenderBuffer(AbstractRenderer2 context, int requestedFlags, SequencePlayer player, int handlerId, boolean flag, CacheHolder holder, int unused) {
		RenderBuffer buffer = null;
		int flags = requestedFlags;
		ObjectDefinition5 handler = null;
		// A handlerId of -1 means no definition, so the container's own slotIds are used
		// unchanged.
		if (-1 != handlerId) {
			handler = (ObjectDefinition5) (ProjectileData.definitionCache.getEntry(handlerId, (byte) 69));
		}
		int[] ids = slotIds;
		// recolorTo picks, for each output position, a slot index to read; indices outside slotIds
		// yield -1. Example: recolorTo {2,0,7} over slotIds {10,11,12} gives ids {12,10,-1}.
		if (null != handler && null != handler.recolorTo) {
			ids = new int[handler.recolorTo.length];
			for (int index = 0; index < handler.recolorTo.length; index++) {
				int source = handler.recolorTo[index];
				if (source >= 0 && source < slotIds.length) {
					ids[index] = slotIds[source];
				} else
					ids[index] = -1;
			}
		}
		// The player's flags join the requested flags but not the cache key; the compareFlags
		// check below covers them instead.
		if (null != player) {
			flags |= player.getFlags((short) 979);
		}
		// The key covers the remapped ids, handlerId, the holder's scale values and flag, so two
		// holders with equal scaleValues share a cached buffer.
		long key = (computeKeyHash(ids, handlerId,
				null != holder ? holder.scaleValues : null, flag, 563205002));
		if (instanceCache != null) {
			buffer = ((RenderBuffer) instanceCache.get(key));
		}
		// The buffer is rebuilt on a cache miss or when the cached buffer's flags do not satisfy
		// the request. Merging keeps the rebuilt buffer valid for both the old and the new flag
		// sets.
		if (null == buffer || context.compareFlags(buffer.getFlags(), flags) != 0) {
			if (buffer != null)
				flags = context.mergeFlags(flags, buffer.getFlags());
			int modelFlags = flags;
			boolean missing = false;
			// Every non-empty id must report its models loaded before anything is built. If any is
			// missing, the method returns null and caches nothing, so the caller must ask again
			// later.
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ids[index] && !((ObjectDefinition) ClientApplet.definitionCache.getEntry(ids[index],
						(byte) 63)).areModelsLoadedAlt(flag, null, 16711935))
					missing = true;
			}
			if (missing)
				return null;
			// models is indexed like ids, and positions whose id is -1 stay null.
			Model[] models = new Model[ids.length];
			for (int index = 0; index < ids.length; index++) {
				if (ids[index] != -1)
					models[index] = (((ObjectDefinition) ClientApplet.definitionCache.getEntry(ids[index],
							(byte) 32)).getModelAlt(flag, null, -795989799));
			}
			// Each transforms row holds translate x, y, z then rotate x, y, z. Rotation is applied
			// before translation, and all-zero triples skip the call.
			if (null != handler && handler.transforms != null) {
				for (int index = 0; index < handler.transforms.length; index++) {
					if (null != handler.transforms[index] && null != models[index]) {
						int translateX = (handler.transforms[index][0]);
						int translateY = (handler.transforms[index][1]);
						int translateZ = (handler.transforms[index][2]);
						int rotateX = (handler.transforms[index][3]);
						int rotateY = (handler.transforms[index][4]);
						int rotateZ = (handler.transforms[index][5]);
						if (0 != rotateX || rotateY != 0 || 0 != rotateZ)
							models[index].rotate(rotateX, rotateY, rotateZ);
						if (translateX != 0 || 0 != translateY || 0 != translateZ)
							models[index].translate(translateX, translateY, translateZ);
					}
				}
			}
			Model model = new Model(models, models.length);
			// Only the flags passed to createRenderBuffer get 0x4000; the flags stored on the
			// buffer and used for the copy do not.
			if (null != holder)
				modelFlags |= 0x4000;
			buffer = (context.createRenderBuffer(model, modelFlags, (seed * 560642733), 64, 856));
			if (holder != null) {
				// For each of the ten groups, holder.scaleValues[group] picks a column in
				// tileData. Entries whose row is too short for that column are skipped rather than
				// failing.
				for (int group = 0; group < 10; group++) {
					for (int entry = 0; entry < (CacheHolder.scaleIndices[group].length); entry++) {
						if (holder.scaleValues[group] < (ResponseValidator.tileData[group][entry].length)) {
							buffer.setScale(CacheHolder.scaleIndices[group][entry],
									(ResponseValidator.tileData[group][entry][(holder.scaleValues[group])]));
						}
					}
				}
				// This works like the scale pass, but the column comes from holder.offsetValues
				// and the length check uses CacheHolder.offsetIndices.
				for (int group = 0; group < 10; group++) {
					for (int entry = 0; entry < (SyncManager.shortArrays[group].length); entry++) {
						if (holder.offsetValues[group] < (CacheHolder.offsetIndices[group][entry].length)) {
							buffer.setOffset((SyncManager.shortArrays[group][entry]),
									(CacheHolder.offsetIndices[group][entry][(holder.offsetValues[group])]));
						}
					}
				}
			}
			// The merged flags are recorded on the buffer before it is cached, so later calls
			// compare against them at the flag check.
			if (null != instanceCache) {
				buffer.setAlpha(flags);
				instanceCache.put(buffer, key);
			}
		}
		if (null == player)
			return buffer;
		// The player animates a copy, leaving the cached buffer unposed for later callers.
		RenderBuffer copy = buffer.copyWithLod((byte) 1, flags, true);
		player.renderModel(copy, 0, 355180421);
		return copy;
	}

	/**
	 * Returns -1 for a missing container or a slot outside slotIds, including negative slots, so
	 * -1 also means empty.
	 */
	public static int getSlotId(int id, int slot, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 35);
		if (container == null)
			return -1;
		if (slot < 0 || slot >= (container.slotIds.length))
			return -1;
		return container.slotIds[slot];
	}

	/**
	 * Behaves exactly like getSlotId.
	 */
	public static int getSlotIdOrNegative(int id, int slot, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 51);
		if (container == null)
			return -1;
		if (slot < 0 || slot >= (container.slotIds.length))
			return -1;
		return container.slotIds[slot];
	}

	/**
	 * For each non-empty slot whose definition's mapColor, after scaling, equals type, adds
	 * ComponentKind.getArrayEntry for that slot rather than slotAmounts. Returns 0 when there is
	 * no container.
	 */
	public static int sumCountsForType(int id, int type, boolean alternate) {
		int total = 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 45);
		if (null == container)
			return 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if ((container.slotIds[slot] >= 0) && (((ObjectDefinition) ClientApplet.definitionCache.getEntry(
					container.slotIds[slot], (byte) 85)).mapColor * 1825064223) == type)
				total += (ComponentKind.getArrayEntry(id, slot, alternate, -1470454367));
		}
		return total;
	}

	/**
	 * Behaves exactly like getSlotId.
	 */
	public static int getSlotIdChecked(int id, int slot, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 93);
		if (container == null)
			return -1;
		if (slot < 0 || slot >= (container.slotIds.length))
			return -1;
		return container.slotIds[slot];
	}

	/**
	 * Returns 0 for a missing container or a slot outside slotAmounts.
	 */
	public static int getSlotAmount(int id, int slot, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 106);
		if (container == null)
			return 0;
		if (slot < 0 || slot >= (container.slotAmounts.length))
			return 0;
		return container.slotAmounts[slot];
	}

	/**
	 * Behaves exactly like getSlotAmount.
	 */
	public static int getSlotWeight(int id, int slot, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 25);
		if (container == null)
			return 0;
		if (slot < 0 || slot >= (container.slotAmounts.length))
			return 0;
		return container.slotAmounts[slot];
	}

	/**
	 * When the slot has a stored frame, the bit field's variable is read from that frame;
	 * otherwise the variable's own resolved value is used. getBitsAt then extracts the field's
	 * bits from the chosen int.
	 */
	public static int resolveSlotValue(int id, int slot, int bitFieldId, boolean alternate) {
		BitField bitField = ((BitField) (UiRefresher.cache.getEntry(bitFieldId, (byte) 49)));
		CacheManager variable = bitField.cacheManager;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 113);
		int value;
		if (null != container && slot >= 0 && slot < (container.slotAmounts.length)
				&& container.slotFrames != null && null != container.slotFrames[slot])
			value = (container.slotFrames[slot]
					.getInt(variable.id * -654499441, 767252292));
		else
			value = (((Integer) variable.resolveValue(1059227071)).intValue());
		return bitField.getBitsAt(value, -1393851904);
	}

	/**
	 * Behaves exactly like getSlotId.
	 */
	public static int getSlotIdFast(int id, int slot, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 57);
		if (container == null)
			return -1;
		if (slot < 0 || slot >= (container.slotIds.length))
			return -1;
		return container.slotIds[slot];
	}

	/**
	 * An itemId of -1 returns 0 at once, so empty slots are never totalled. Example: ids {5,-1,5}
	 * with amounts {3,0,2} and itemId 5 give 5.
	 */
	public static int sumAmountsForId(int id, int itemId, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 111);
		if (null == container)
			return 0;
		if (-1 == itemId)
			return 0;
		int total = 0;
		for (int slot = 0; slot < container.slotAmounts.length; slot++) {
			if (itemId == container.slotIds[slot])
				total += container.slotAmounts[slot];
		}
		return total;
	}

	/**
	 * The cache is cleared because seed feeds createRenderBuffer but not the cache key, so buffers
	 * built with the old seed would otherwise be reused.
	 */
	static void setSeed(int value) {
		seed = -690177755 * value;
		instanceCache.clear(-924558599);
	}

	static void putSlot(int id, int slot, int itemId, int amount, ValueCache frame,
			boolean alternate) {
		// alternate containers are keyed with the sign bit set
		long key = alternate ? id | Integer.MIN_VALUE : id;
		// A missing container is created and inserted on first write, so putSlot never fails for
		// an unknown id.
		SlotContainer container = ((SlotContainer) instanceTable.getNode(key));
		if (null == container) {
			container = new SlotContainer();
			instanceTable.insert(container, key);
		}
		// The slot index must not be negative. The arrays grow to exactly slot+1; old entries are
		// copied, and the gap is filled with -1 and 0. Example: length 1 and slot 3 give length 4,
		// with slots 1 and 2 empty.
		if (container.slotIds.length <= slot) {
			int[] ids = new int[slot + 1];
			int[] amounts = new int[slot + 1];
			ValueCache[] frames = null;
			// A new frames array is made only if one already existed; otherwise slotFrames stays
			// null after growth.
			if (null != container.slotFrames)
				frames = new ValueCache[slot + 1];
			for (int index = 0; index < container.slotIds.length; index++) {
				ids[index] = container.slotIds[index];
				amounts[index] = container.slotAmounts[index];
				if (null != container.slotFrames)
					frames[index] = container.slotFrames[index];
			}
			for (int index = container.slotIds.length; index < slot; index++) {
				ids[index] = -1;
				amounts[index] = 0;
			}
			container.slotIds = ids;
			container.slotAmounts = amounts;
			container.slotFrames = frames;
		}
		container.slotIds[slot] = itemId;
		container.slotAmounts[slot] = amount;
		// The frames array is allocated lazily at the current length. Passing a null frame clears
		// that slot's entry but keeps the array.
		if (frame != null) {
			if (container.slotFrames == null)
				container.slotFrames = new ValueCache[container.slotIds.length];
			container.slotFrames[slot] = frame;
		} else if (container.slotFrames != null)
			container.slotFrames[slot] = null;
	}

	/**
	 * Behaves exactly like sumCountsForType.
	 */
	public static int sumCountsForKind(int id, int type, boolean alternate) {
		int total = 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 41);
		if (null == container)
			return 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if ((container.slotIds[slot] >= 0) && (((ObjectDefinition) ClientApplet.definitionCache.getEntry(
					container.slotIds[slot], (byte) 116)).mapColor * 1825064223) == type)
				total += (ComponentKind.getArrayEntry(id, slot, alternate, -1723053485));
		}
		return total;
	}

	/**
	 * Behaves exactly like sumCountsForType.
	 */
	public static int sumCountsForGroup(int id, int type, boolean alternate) {
		int total = 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 49);
		if (null == container)
			return 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if ((container.slotIds[slot] >= 0) && (((ObjectDefinition) ClientApplet.definitionCache.getEntry(
					container.slotIds[slot], (byte) 32)).mapColor * 1825064223) == type)
				total += (ComponentKind.getArrayEntry(id, slot, alternate, 348600149));
		}
		return total;
	}

	/**
	 * A new container has one empty slot, with id -1 from the field initializer and amount 0, and
	 * no frames.
	 */
	SlotContainer() {
		slotAmounts = new int[] { 0 };
		slotFrames = null;
	}

	/**
	 * Behaves exactly like sumCountsForType.
	 */
	public static int sumCountsForClass(int id, int type, boolean alternate) {
		int total = 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 87);
		if (null == container)
			return 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if ((container.slotIds[slot] >= 0) && (((ObjectDefinition) ClientApplet.definitionCache.getEntry(
					container.slotIds[slot], (byte) 120)).mapColor * 1825064223) == type)
				total += (ComponentKind.getArrayEntry(id, slot, alternate, -2103396658));
		}
		return total;
	}

	/**
	 * Behaves exactly like releaseInstance.
	 */
	static void freeInstance(int id, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 54);
		if (null == container)
			return;
		container.unlink(-2133367782);
	}

	/**
	 * Alternate containers always report 0. With no container, the definition's full capacity is
	 * returned. Otherwise the result is capacity minus occupied slots, computed as empty +
	 * capacity - length: capacity 28, length 5 and 2 empty give 25.
	 */
	public static int countFreeSlots(int id, boolean alternate) {
		if (alternate)
			return 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 43);
		if (null == container)
			return ((ValuePairConfig) BitField.containerDefinitions.getDefinition(id, (byte) 88)).strength
					* 765528517;
		int empty = 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if (container.slotIds[slot] == -1)
				empty++;
		}
		return (empty
				+ ((ValuePairConfig) BitField.containerDefinitions.getDefinition(id, (byte) 54)).strength * 765528517
				- container.slotIds.length);
	}

	/**
	 * Behaves exactly like countFreeSlots.
	 */
	public static int countUnusedSlots(int id, boolean alternate) {
		if (alternate)
			return 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 46);
		if (null == container)
			return ((ValuePairConfig) BitField.containerDefinitions.getDefinition(id, (byte) 54)).strength
					* 765528517;
		int empty = 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if (container.slotIds[slot] == -1)
				empty++;
		}
		return (empty
				+ ((ValuePairConfig) BitField.containerDefinitions.getDefinition(id, (byte) 90)).strength * 765528517
				- container.slotIds.length);
	}

	/**
	 * Skips negative ids and ids not below the definition cache size. The param's default comes
	 * from the matching EntityDefinition. When weighted, each value is multiplied by the slot
	 * amount: value 4 with amount 3 adds 12 instead of 4.
	 */
	public static int sumWeightedValues(int id, int paramId, boolean weighted, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 87);
		if (container == null)
			return 0;
		int total = 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if (container.slotIds[slot] >= 0 && (container.slotIds[slot]
					< 467309013 * ClientApplet.definitionCache.size)) {
				int value = (((ObjectDefinition) ClientApplet.definitionCache.getEntry(
						container.slotIds[slot], (byte) 68)).getParamInt(paramId,
						(-1545032261 * ((EntityDefinition) SyncScheduler.currentSession.getEntry(paramId,
								(byte) 83)).sizeValue),
						(byte) 58));
				if (weighted)
					total += value * container.slotAmounts[slot];
				else
					total += value;
			}
		}
		return total;
	}

	/**
	 * Behaves exactly like countFreeSlots.
	 */
	public static int countEmptySlots(int id, boolean alternate) {
		if (alternate)
			return 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 105);
		if (null == container)
			return ((ValuePairConfig) BitField.containerDefinitions.getDefinition(id, (byte) 33)).strength
					* 765528517;
		int empty = 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if (container.slotIds[slot] == -1)
				empty++;
		}
		return (empty
				+ ((ValuePairConfig) BitField.containerDefinitions.getDefinition(id, (byte) 79)).strength * 765528517
				- container.slotIds.length);
	}

	/**
	 * Behaves exactly like sumCountsForType.
	 */
	public static int sumCountsForCategory(int id, int type, boolean alternate) {
		int total = 0;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 80);
		if (null == container)
			return 0;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			if ((container.slotIds[slot] >= 0) && (((ObjectDefinition) ClientApplet.definitionCache.getEntry(
					container.slotIds[slot], (byte) 55)).mapColor * 1825064223) == type)
				total += (ComponentKind.getArrayEntry(id, slot, alternate, -1109341243));
		}
		return total;
	}

	/**
	 * Empties every slot but keeps the array length, and discards all frames at once.
	 */
	static void resetSlots(int id, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 97);
		if (null == container)
			return;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			container.slotIds[slot] = -1;
			container.slotAmounts[slot] = 0;
		}
		container.slotFrames = null;
	}

	/**
	 * Behaves exactly like resolveSlotValue.
	 */
	public static int resolveSlotValueWithSeed(int id, int slot, int bitFieldId, boolean alternate) {
		BitField bitField = ((BitField) (UiRefresher.cache.getEntry(bitFieldId, (byte) 96)));
		CacheManager variable = bitField.cacheManager;
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 84);
		int value;
		if (null != container && slot >= 0 && slot < (container.slotAmounts.length)
				&& container.slotFrames != null && null != container.slotFrames[slot])
			value = (container.slotFrames[slot]
					.getInt(variable.id * -654499441, -929775006));
		else
			value = (((Integer) variable.resolveValue(575863374)).intValue());
		return bitField.getBitsAt(value, 1251425378);
	}

	/**
	 * Reads instanceTable directly, so the key encoding must match putSlot's sign-bit form;
	 * returns null if the id was never written.
	 */
	static SlotContainer getInstance(int id, boolean alternate) {
		return ((SlotContainer) instanceTable.getNode(alternate ? id | 0x80000000 : id));
	}

	/**
	 * Behaves exactly like resetSlots.
	 */
	static void clearSlots(int id, boolean alternate) {
		SlotContainer container = SceneHelper.lookupCachedEntry(id, alternate, (byte) 112);
		if (null == container)
			return;
		for (int slot = 0; slot < container.slotIds.length; slot++) {
			container.slotIds[slot] = -1;
			container.slotAmounts[slot] = 0;
		}
		container.slotFrames = null;
	}

	/**
	 * Computes the same CRC-64 as computeKeyHash, but buildRenderBuffer derives its cache keys
	 * only from computeKeyHash.
	 */
	long computeCacheHash(int[] ids, int key, int[] indices, boolean flag) {
		long[] table = Buffer.crc64Table;
		long hash = -1L;
		hash = hash >>> 8 ^ table[(int) ((hash ^ key >> 8) & 0xFFL)];
		hash = hash >>> 8 ^ table[(int) ((hash ^ key) & 0xFFL)];
		for (int index = 0; index < ids.length; index++) {
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 24) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 16) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 8) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index]) & 0xFFL)];
		}
		if (indices != null) {
			for (int index = 0; index < 5; index++)
				hash = hash >>> 8 ^ table[(int) ((hash ^ indices[index]) & 0xFFL)];
		}
		hash = hash >>> 8 ^ table[(int) ((hash ^ (flag ? 1 : 0)) & 0xFFL)];
		return hash;
	}

	/**
	 * Computes the same CRC-64 as computeKeyHash.
	 */
	long computeLookupHash(int[] ids, int key, int[] indices, boolean flag) {
		long[] table = Buffer.crc64Table;
		long hash = -1L;
		hash = hash >>> 8 ^ table[(int) ((hash ^ key >> 8) & 0xFFL)];
		hash = hash >>> 8 ^ table[(int) ((hash ^ key) & 0xFFL)];
		for (int index = 0; index < ids.length; index++) {
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 24) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 16) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 8) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index]) & 0xFFL)];
		}
		if (indices != null) {
			for (int index = 0; index < 5; index++)
				hash = hash >>> 8 ^ table[(int) ((hash ^ indices[index]) & 0xFFL)];
		}
		hash = hash >>> 8 ^ table[(int) ((hash ^ (flag ? 1 : 0)) & 0xFFL)];
		return hash;
	}

	/**
	 * Computes the same CRC-64 as computeKeyHash.
	 */
	long computeSeedHash(int[] ids, int key, int[] indices, boolean flag) {
		long[] table = Buffer.crc64Table;
		long hash = -1L;
		hash = hash >>> 8 ^ table[(int) ((hash ^ key >> 8) & 0xFFL)];
		hash = hash >>> 8 ^ table[(int) ((hash ^ key) & 0xFFL)];
		for (int index = 0; index < ids.length; index++) {
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 24) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 16) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index] >> 8) & 0xFFL)];
			hash = hash >>> 8 ^ table[(int) ((hash ^ ids[index]) & 0xFFL)];
		}
		if (indices != null) {
			for (int index = 0; index < 5; index++)
				hash = hash >>> 8 ^ table[(int) ((hash ^ indices[index]) & 0xFFL)];
		}
		hash = hash >>> 8 ^ table[(int) ((hash ^ (flag ? 1 : 0)) & 0xFFL)];
		return hash;
	}

	/**
	 * Behaves exactly like getInstance.
	 */
	static SlotContainer findInstance(int id, boolean alternate) {
		return ((SlotContainer) instanceTable.getNode(alternate ? id | 0x80000000 : id));
	}

	/**
	 * Behaves exactly like setSeed.
	 */
	static void setSeedWithKey(int value) {
		seed = -690177755 * value;
		instanceCache.clear(-1231920289);
	}

	/**
	 * Behaves exactly like setSeed.
	 */
	static void setSeedWithMask(int value) {
		seed = -690177755 * value;
		instanceCache.clear(-1011571185);
	}

	/**
	 * Drops every cached buffer without changing seed, forcing the next buildRenderBuffer calls to
	 * rebuild.
	 */
	static void clearCache() {
		instanceCache.clear(-2139999458);
	}

	/**
	 * Reads one value from state's int stack after lowering intStackSize. That value locates the
	 * component, its high 16 bits index Lookup.params, and both are passed on with the state.
	 */
	static final void scriptSetPosition(ScriptState state, int unused) {
		int value = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
		ClientStateSlot.scriptSetPosition(ComponentLookup.getComponent(value, 1113190153),
				Lookup.params[value >> 16], state, -1978464676);
	}
}
