/*
 * Keeps one composite appearance and turns it into RenderBuffer instances through two static
 * ObjectCache instances that every holder shares. The appearance is a table of slot ids tagged as
 * model or object definition ids, optional per-slot frames, ten scale and ten offset selectors, an
 * alternate-variant flag, an animation id and a location id. Every setter writes its field and
 * then calls updateHash, which folds the whole state into hashKey, so setModels or a setter must
 * run before a build for the cache key to match the fields. The buildComposite methods look that
 * key up in modelCache, wait until every referenced definition has its models loaded, assemble and
 * transform the parts, apply the scale and offset tables, optionally cache the result, and then
 * run rotations and sequence players on the buffer returned by copyWithLod. The buildLocModel and
 * buildSimple methods take a shorter path through composedCache, and static methods clear, release
 * or expire both caches one lock at a time.
 */
package com.allabex;

public class CacheHolder {

	/**
	 * Same bit value as Integer.MIN_VALUE (bit 31), the tag that setModelSlot ORs into a modelIds
	 * entry; every builder tests this bit to send a slot to a ModelDefinition.
	 */
	public static final int FLAG_MODEL = -2147483648;
	/**
	 * Same bit value as 0x40000000 (bit 30), the tag that setColorModel ORs in; builders test this
	 * bit before bit 31, so an entry carrying both bits is treated as an object definition id.
	 */
	public static final int FLAG_COLOR = 1073741824;
	/**
	 * Shared by every holder and keyed by the composite hash, plus the sequence override XOR in
	 * the buildComposite methods; each access in this class is wrapped in synchronized on this
	 * instance.
	 */
	static ObjectCache modelCache;
	/**
	 * Second shared cache, used only by the buildLocModel, buildSimple, buildSimpleB, buildSimpleC
	 * and buildSimpleD style builders. Its keys are either the appearance hash or the packed
	 * three-id key from buildSimple, and it is locked on its own monitor.
	 */
	static ObjectCache composedCache;
	/**
	 * Masks off both tag bits to give the bare definition id; the builders use the literal
	 * 0x3fffffff with the same value, so 0x40000007 and 0x80000007 both resolve to definition 7.
	 */
	static final int ID_MASK = 1073741823;
	/**
	 * Translates a slot number passed to setModelSlot into an index in modelIds; slot 0 writes
	 * index 8, slot 2 writes index 4 and slot 7 writes index 0. A slot of 8 or more throws
	 * ArrayIndexOutOfBoundsException before any lookup happens.
	 */
	static int[] slotMap;
	/**
	 * Matches the fixed ten iterations that updateHash and every builder run over scaleValues and
	 * offsetValues.
	 */
	public static final int SHAPE_SLOTS = 10;
	/**
	 * Indexed by scale group (0 to 9) and then by entry; each short is the first argument passed
	 * to RenderBuffer.setScale. It must hold ten non-null rows before any build, because the
	 * builders loop i < 10 and read scaleIndices[i].length.
	 */
	public static short[][] scaleIndices;
	/**
	 * Indexed by offset group, then entry, then the selector from offsetValues; the innermost
	 * length bounds which selector values are applied, and the selected short is the value passed
	 * to setOffset.
	 */
	public static short[][][] offsetIndices;
	public static final int FRAME_SLOTS = 4;
	public static final int OFFSET_SLOTS = 10;
	public static final int LAYER_SLOTS = 4;
	/**
	 * Picks between the translateY/stepB and translateX/stepA arrays of each frame when hashing,
	 * and is passed on to the object definitions, so the key and the built model both follow the
	 * same variant.
	 */
	public boolean useAlt;
	/**
	 * Builders read this as locId * 1124944867 and, whenever that product is not -1, hand the
	 * whole build to the LocType with that id. setModels stores its argument multiplied by
	 * -2124000821.
	 */
	public int locId = 2124000821;
	// Entries carry 0x80000000 for a model definition id or 0x40000000 for an object definition id
	int[] modelIds;
	/**
	 * Parallel to modelIds: frames[i] is the optional frame for slot i. The array may be null and
	 * may hold null entries; when it is non-null it must be at least as long as modelIds, because
	 * builders index it with the same i.
	 */
	ModelFrame[] frames;
	/**
	 * One selector per scale group. Only the low byte of each of the first ten values is hashed,
	 * and in a build the value picks a column in ResponseValidator.tileData.
	 */
	public int[] scaleValues;
	/**
	 * One selector per offset group. It is hashed like scaleValues, and in a build it picks the
	 * innermost index in offsetIndices.
	 */
	public int[] offsetValues;
	/**
	 * Stored form of the appearance key: updateHash leaves it multiplied by -1595422192856663413L,
	 * and every reader multiplies by -3547265966919115485L to obtain the value used as a cache
	 * key.
	 */
	long hashKey;
	/**
	 * Key of the last composite that a buildComposite method put into modelCache. It is stored as
	 * key * 1587520481600274017L and read back with * 2767305260827157921L; a read-back of -1
	 * means nothing was recorded, so there is no fallback.
	 */
	long lastHashKey;
	/**
	 * Read everywhere as animId * -1953226941. A read of -1 skips the ObjectDefinition5 lookup in
	 * the buildComposite methods, and only the low 16 bits of the read value reach the hash.
	 */
	int animId;

	static {
		// Eight entries, so slot numbers 0 to 7 are the only valid inputs to the setModelSlot
		// methods.
		slotMap = new int[] { 8, 11, 4, 6, 9, 7, 10, 0 };
		// Built once when the class loads, so every holder shares this cache instance and the one
		// created next.
		modelCache = new ObjectCache(260);
		composedCache = new ObjectCache(5);
	}

	/**
	 * Returns the result of modelCache.countUnreferenced taken while holding the modelCache lock;
	 * composedCache is not counted.
	 */
	public static int countCached() {
		synchronized (modelCache) {
			return modelCache.countUnreferenced(-221172075);
		}
	}

	/**
	 * Clears modelCache and then composedCache. Each lock is released before the next is taken, so
	 * this never holds both monitors at once; that keeps it from nesting locks against a builder
	 * that holds one of them.
	 */
	public static void clearCaches() {
		synchronized (modelCache) {
			modelCache.clear(-1761074381);
		}
		synchronized (composedCache) {
			composedCache.clear(-1129430741);
		}
	}

	/**
	 * Calls releaseReferenced on both caches in turn, one lock at a time; the body matches
	 * clearCachesC, clearCachesE, clearCachesF and clearCachesG.
	 */
	public static void clearCachesB() {
		synchronized (modelCache) {
			modelCache.releaseReferenced(-1140228700);
		}
		synchronized (composedCache) {
			composedCache.releaseReferenced(-1140228700);
		}
	}

	/**
	 * Same count as countCached; the only difference is the argument passed to countUnreferenced.
	 */
	public static int countCached2() {
		synchronized (modelCache) {
			return modelCache.countUnreferenced(-54318658);
		}
	}

	/**
	 * Same two releaseReferenced calls as clearCachesB.
	 */
	public static void clearCachesC() {
		synchronized (modelCache) {
			modelCache.releaseReferenced(-1140228700);
		}
		synchronized (composedCache) {
			composedCache.releaseReferenced(-1140228700);
		}
	}

	/**
	 * Builders read ConnectionState2.pendingCount back as pendingCount * -1264374835 and pass it
	 * as the third argument of buildBuffer. Both caches are cleared right after the store, so
	 * buffers built with the previous value are not handed out again.
	 */
	public static void setPendingCount(int count) {
		// Written before the caches are cleared; a builder running on another thread between the
		// two steps can still cache a buffer built with either value.
		ConnectionState2.pendingCount = 1741535493 * count;
		// composedCache is cleared before modelCache here, the reverse of clearCaches; each clear
		// still runs under its own lock only.
		synchronized (composedCache) {
			composedCache.clear(-1416467787);
		}
		synchronized (modelCache) {
			modelCache.clear(-1258450557);
		}
	}

	/**
	 * Identical to clearCaches: a full clear of both caches, model cache first.
	 */
	public static void clearCachesD() {
		synchronized (modelCache) {
			modelCache.clear(-2108789950);
		}
		synchronized (composedCache) {
			composedCache.clear(-880204503);
		}
	}

	/**
	 * Passes the same age to expireOlderThan on both caches, each under its own lock; entries
	 * younger than the age stay cached.
	 */
	public static void expireCaches(int age) {
		synchronized (modelCache) {
			modelCache.expireOlderThan(age, -1201564992);
		}
		synchronized (composedCache) {
			composedCache.expireOlderThan(age, -1410512268);
		}
	}

	/**
	 * Same release of referenced entries as clearCachesB.
	 */
	public static void clearCachesE() {
		synchronized (modelCache) {
			modelCache.releaseReferenced(-1140228700);
		}
		synchronized (composedCache) {
			composedCache.releaseReferenced(-1140228700);
		}
	}

	/**
	 * Same release of referenced entries as clearCachesB.
	 */
	public static void clearCachesF() {
		synchronized (modelCache) {
			modelCache.releaseReferenced(-1140228700);
		}
		synchronized (composedCache) {
			composedCache.releaseReferenced(-1140228700);
		}
	}

	/**
	 * Same release of referenced entries as clearCachesB.
	 */
	public static void clearCachesG() {
		synchronized (modelCache) {
			modelCache.releaseReferenced(-1140228700);
		}
		synchronized (composedCache) {
			composedCache.releaseReferenced(-1140228700);
		}
	}

	/**
	 * Replaces the whole appearance and rehashes once at the end. The arrays are kept by
	 * reference, not copied, so a caller that later writes into them directly bypasses updateHash
	 * and leaves hashKey describing the old contents. The last parameter is not read.
	 */
	public void setModels(int animId, int[] modelIds, ModelFrame[] frames,
			int[] scaleValues, int[] offsetValues, boolean useAlt, int locId, int unused) {
		// Compares the incoming id with the field as every reader sees it (multiplied by
		// -1953226941) and rewrites the stored value, scaled by -798956181, only when they differ.
		if (animId != this.animId * -1953226941) {
			this.animId = -798956181 * animId;
		}
		// modelIds must be non-null before updateHash runs, because the hash loop reads its
		// length.
		this.modelIds = modelIds;
		this.frames = frames;
		this.scaleValues = scaleValues;
		this.offsetValues = offsetValues;
		this.useAlt = useAlt;
		// Stored scaled like animId; the builders compare locId * 1124944867 with -1 to decide
		// whether to delegate to a LocType.
		this.locId = locId * -2124000821;
		// Must come after all fields are assigned so the key covers them. It requires scaleValues
		// and offsetValues to have at least ten entries, or the fixed-length hash loops throw.
		updateHash((byte) 0);
	}

	/**
	 * Same assignments and final rehash as setModels, without the unread trailing argument.
	 */
	public void setModels2(int animId, int[] modelIds, ModelFrame[] frames,
			int[] scaleValues, int[] offsetValues, boolean useAlt, int locId) {
		if (animId != this.animId * -1953226941) {
			this.animId = -798956181 * animId;
		}
		this.modelIds = modelIds;
		this.frames = frames;
		this.scaleValues = scaleValues;
		this.offsetValues = offsetValues;
		this.useAlt = useAlt;
		this.locId = locId * -2124000821;
		updateHash((byte) 0);
	}

	/**
	 * Puts a model definition id into the slot chosen by slotMap. For slot 2 and id 17, index 4
	 * becomes 17 | 0x80000000 and the hash is recomputed. If modelDefCacheA has no entry for the
	 * id, modelIds and hashKey are left unchanged.
	 */
	public void setModelSlot(int slot, int id, Slots modelDefCacheA, byte b) {
		// Indexes slotMap directly, so a slot outside 0 to 7 throws here before the cache is
		// consulted.
		int index = slotMap[slot];
		// Only a non-null definition lets the write happen; a missing id is a silent no-op rather
		// than an error.
		if (modelDefCacheA.getEntry(id, (byte) 112) != null) {
			// The OR keeps the low 31 bits of id and sets bit 31, so the builders send this slot
			// to modelDefCacheA.
			modelIds[index] = id | Integer.MIN_VALUE;
			updateHash((byte) 0);
		}
	}

	/**
	 * Same rule as setModelSlot: write only when modelDefCacheA knows the id, then rehash.
	 */
	public void setModelSlotB(int slot, int id, Slots modelDefCacheA) {
		int index = slotMap[slot];
		if (modelDefCacheA.getEntry(id, (byte) 95) != null) {
			modelIds[index] = id | Integer.MIN_VALUE;
			updateHash((byte) 0);
		}
	}

	/**
	 * Same rule as setModelSlot; only the argument passed to getEntry differs.
	 */
	public void setModelSlotC(int slot, int id, Slots modelDefCacheA) {
		int index = slotMap[slot];
		if (modelDefCacheA.getEntry(id, (byte) 73) != null) {
			modelIds[index] = id | Integer.MIN_VALUE;
			updateHash((byte) 0);
		}
	}

	/**
	 * Writes an object definition id straight into modelIds[index] without going through slotMap.
	 * An id of -1 empties the slot to 0, which carries neither tag bit, so every builder skips it.
	 * Any other id is written only when objectDefCache has an entry, for example 5 becomes
	 * 0x40000005.
	 */
	public void setColorModel(int index, int id, Slots objectDefCache, int unused) {
		// -1 is handled before any lookup, so clearing a slot never depends on the cache.
		if (id == -1) {
			modelIds[index] = 0;
			updateHash((byte) 0);
		} else if (objectDefCache.getEntry(id, (byte) 76) != null) {
			// 1073741824 is bit 30, the tag the builders test before bit 31.
			modelIds[index] = id | 1073741824;
			updateHash((byte) 0);
		}
	}

	/**
	 * Same clear-or-tag rule as setColorModel, without the unread trailing argument.
	 */
	public void setColorModelB(int index, int id, Slots objectDefCache) {
		if (id == -1) {
			modelIds[index] = 0;
			updateHash((byte) 0);
		} else if (objectDefCache.getEntry(id, (byte) 81) != null) {
			modelIds[index] = id | 1073741824;
			updateHash((byte) 0);
		}
	}

	/**
	 * Same clear-or-tag rule as setColorModel.
	 */
	public void setColorModelC(int index, int id, Slots objectDefCache) {
		if (id == -1) {
			modelIds[index] = 0;
			updateHash((byte) 0);
		} else if (objectDefCache.getEntry(id, (byte) 99) != null) {
			modelIds[index] = id | 1073741824;
			updateHash((byte) 0);
		}
	}

	/**
	 * Same clear-or-tag rule as setColorModel.
	 */
	public void setColorModelD(int index, int id, Slots objectDefCache) {
		if (id == -1) {
			modelIds[index] = 0;
			updateHash((byte) 0);
		} else if (objectDefCache.getEntry(id, (byte) 92) != null) {
			modelIds[index] = id | 1073741824;
			updateHash((byte) 0);
		}
	}

	/**
	 * Writes one scale selector and rehashes. Only the low byte of the value reaches the key, so 1
	 * and 257 hash alike. In a build, a value not below the matching tileData row length makes
	 * that setScale call be skipped rather than throw.
	 */
	public void setScaleValue(int index, int value, int unused) {
		scaleValues[index] = value;
		updateHash((byte) 0);
	}

	/**
	 * Same write and rehash as setScaleValue.
	 */
	public void setScaleValue2(int index, int value) {
		scaleValues[index] = value;
		updateHash((byte) 0);
	}

	public void setScaleValue3(int index, int value) {
		scaleValues[index] = value;
		updateHash((byte) 0);
	}

	public void setScaleValue4(int index, int value) {
		scaleValues[index] = value;
		updateHash((byte) 0);
	}

	public void setScaleValue5(int index, int value) {
		scaleValues[index] = value;
		updateHash((byte) 0);
	}

	/**
	 * Writes one offset selector and rehashes; in a build it is compared against the innermost
	 * offsetIndices length, and values not below it are skipped for that entry.
	 */
	public void setOffsetValue(int index, int value, byte b) {
		offsetValues[index] = value;
		updateHash((byte) 0);
	}

	/**
	 * Same write and rehash as setOffsetValue.
	 */
	public void setOffsetValue2(int index, int value) {
		offsetValues[index] = value;
		updateHash((byte) 0);
	}

	public void setOffsetValue3(int index, int value) {
		offsetValues[index] = value;
		updateHash((byte) 0);
	}

	public void setOffsetValue4(int index, int value) {
		offsetValues[index] = value;
		updateHash((byte) 0);
	}

	/**
	 * Changing the flag changes which frame arrays are hashed and which variant the definitions
	 * build, so the rehash is needed even when no slot changes.
	 */
	public void setUseAlt(boolean useAlt, int unused) {
		this.useAlt = useAlt;
		updateHash((byte) 0);
	}

	public void setUseAltB(boolean useAlt) {
		this.useAlt = useAlt;
		updateHash((byte) 0);
	}

	public void setUseAltC(boolean useAlt) {
		this.useAlt = useAlt;
		updateHash((byte) 0);
	}

	/**
	 * Tells a build loop whether slot i has been taken over by a sequence override, in which case
	 * its own frame is not passed to the definition. For example, with the main slot read as 3 and
	 * childIds {4, 5}, i = 4 returns true when overrideMain is set. With both flags false it
	 * returns false without touching archiveDefinitions.
	 */
	private static boolean isOverridden(int i, boolean overrideMain, boolean overrideSecondary,
			ArchiveDefinitions archiveDefinitions) {
		// The main group is the slot read as defaultFlags * -1313621249 plus every index in
		// childIds.
		if (overrideMain) {
			if (-1313621249 * archiveDefinitions.defaultFlags == i)
				return true;
			for (int j = 0; j < archiveDefinitions.childIds.length; j++)
				if (i == archiveDefinitions.childIds[j])
					return true;
		}
		// The secondary group is the slot read as defaultCount * 1386925641 plus every index in
		// keys; it is checked even when the main group already matched.
		if (overrideSecondary) {
			if (1386925641 * archiveDefinitions.defaultCount == i)
				return true;
			for (int j = 0; j < archiveDefinitions.keys.length; j++)
				if (i == archiveDefinitions.keys[j])
					return true;
		}
		// Reached only when neither enabled group lists i.
		return false;
	}

	// Table-driven hash over the whole appearance state; used as the model cache key
	void updateHash(byte b) {
		// A 256-entry table indexed by one byte at a time; each step below feeds one byte of state
		// into the running value.
		long[] table = Buffer.crc64Table;
		// Fixed seed, so two holders with equal fields always end with equal keys.
		hashKey = 1595422192856663413L;
		// Each step reads the state as hashKey * -3547265966919115485L, XORs in one input byte,
		// looks up the low byte in the table, XORs that with the state shifted right by 8, and
		// writes the result back multiplied by -1595422192856663413L. This one feeds bits 8 to 15
		// of the read animId.
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941 >> 8) & 0xffL)])
				* -1595422192856663413L;
		// Low byte of the read animId. For a read value of 0x12345 the two steps feed 0x23 and
		// then 0x45, so ids that differ only above bit 15 produce the same contribution.
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941) & 0xffL)])
				* -1595422192856663413L;
		// Four bytes per entry, most significant first, so the tag bits are part of the key;
		// 0x40000005 feeds 0x40, 0x00, 0x00, 0x05. Empty slots (0) still feed four zero bytes, so
		// their position matters.
		for (int i = 0; i < modelIds.length; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 24) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 16) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 8) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		// Frames add to the key only when the array and the entry exist; a null frames array and
		// an array of nulls give the same key.
		if (null != frames) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					int[] groups;
					int[] extraGroups;
					// Uses the same useAlt choice as the builders pass to the definitions, so a
					// variant switch changes the key.
					if (useAlt) {
						groups = frames[i].translateY;
						extraGroups = frames[i].stepB;
					} else {
						groups = frames[i].translateX;
						extraGroups = frames[i].stepA;
					}
					// Each entry contributes bits 8 to 15 and then bits 0 to 7; bits above 15 do
					// not affect the key.
					if (groups != null) {
						for (int j = 0; j < groups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					// Same two-byte feed as the groups above, taken from stepB or stepA according
					// to useAlt.
					if (null != extraGroups) {
						for (int j = 0; j < extraGroups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					// Recolour entries contribute their low 16 bits, high byte first.
					if (null != frames[i].recolors) {
						for (int j = 0; j < frames[i].recolors.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					// Retexture entries are fed last within a frame, after recolours, so the same
					// values in different arrays still give different keys.
					if (null != frames[i].retextures) {
						for (int j = 0; j < frames[i].retextures.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
				}
			}
		}
		// Exactly ten entries are read whatever the array length, and only the low byte of each,
		// so scaleValues needs at least ten elements.
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ scaleValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		// Same fixed ten-step, low-byte feed for offsetValues.
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ offsetValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		// The flag is fed a second time as a single byte 1 or 0, so two states that differ only in
		// useAlt with no frames still get different keys.
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ (useAlt ? 1 : 0)) & 0xffL)])
				* -1595422192856663413L;
	}

	/**
	 * Runs the same sequence of steps as updateHash, so for the same fields both produce the same
	 * hashKey.
	 */
	void computeHash() {
		long[] table = Buffer.crc64Table;
		hashKey = 1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941 >> 8) & 0xffL)])
				* -1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941) & 0xffL)])
				* -1595422192856663413L;
		for (int i = 0; i < modelIds.length; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 24) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 16) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 8) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		if (null != frames) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					int[] groups;
					int[] extraGroups;
					if (useAlt) {
						groups = frames[i].translateY;
						extraGroups = frames[i].stepB;
					} else {
						groups = frames[i].translateX;
						extraGroups = frames[i].stepA;
					}
					if (groups != null) {
						for (int j = 0; j < groups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != extraGroups) {
						for (int j = 0; j < extraGroups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].recolors) {
						for (int j = 0; j < frames[i].recolors.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].retextures) {
						for (int j = 0; j < frames[i].retextures.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ scaleValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ offsetValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ (useAlt ? 1 : 0)) & 0xffL)])
				* -1595422192856663413L;
	}

	/**
	 * Same computation as updateHash and computeHash.
	 */
	void computeHash2() {
		long[] table = Buffer.crc64Table;
		hashKey = 1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941 >> 8) & 0xffL)])
				* -1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941) & 0xffL)])
				* -1595422192856663413L;
		for (int i = 0; i < modelIds.length; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 24) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 16) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 8) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		if (null != frames) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					int[] groups;
					int[] extraGroups;
					if (useAlt) {
						groups = frames[i].translateY;
						extraGroups = frames[i].stepB;
					} else {
						groups = frames[i].translateX;
						extraGroups = frames[i].stepA;
					}
					if (groups != null) {
						for (int j = 0; j < groups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != extraGroups) {
						for (int j = 0; j < extraGroups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].recolors) {
						for (int j = 0; j < frames[i].recolors.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].retextures) {
						for (int j = 0; j < frames[i].retextures.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ scaleValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ offsetValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ (useAlt ? 1 : 0)) & 0xffL)])
				* -1595422192856663413L;
	}

	/**
	 * Same computation as updateHash and computeHash.
	 */
	void computeHash3() {
		long[] table = Buffer.crc64Table;
		hashKey = 1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941 >> 8) & 0xffL)])
				* -1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941) & 0xffL)])
				* -1595422192856663413L;
		for (int i = 0; i < modelIds.length; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 24) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 16) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 8) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		if (null != frames) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					int[] groups;
					int[] extraGroups;
					if (useAlt) {
						groups = frames[i].translateY;
						extraGroups = frames[i].stepB;
					} else {
						groups = frames[i].translateX;
						extraGroups = frames[i].stepA;
					}
					if (groups != null) {
						for (int j = 0; j < groups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != extraGroups) {
						for (int j = 0; j < extraGroups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].recolors) {
						for (int j = 0; j < frames[i].recolors.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].retextures) {
						for (int j = 0; j < frames[i].retextures.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ scaleValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ offsetValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ (useAlt ? 1 : 0)) & 0xffL)])
				* -1595422192856663413L;
	}

	/**
	 * Same computation as updateHash and computeHash.
	 */
	void computeHash4() {
		long[] table = Buffer.crc64Table;
		hashKey = 1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941 >> 8) & 0xffL)])
				* -1595422192856663413L;
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ animId * -1953226941) & 0xffL)])
				* -1595422192856663413L;
		for (int i = 0; i < modelIds.length; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 24) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 16) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i] >> 8) & 0xffL)])
					* -1595422192856663413L;
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ modelIds[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		if (null != frames) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					int[] groups;
					int[] extraGroups;
					if (useAlt) {
						groups = frames[i].translateY;
						extraGroups = frames[i].stepB;
					} else {
						groups = frames[i].translateX;
						extraGroups = frames[i].stepA;
					}
					if (groups != null) {
						for (int j = 0; j < groups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ groups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != extraGroups) {
						for (int j = 0; j < extraGroups.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L ^ extraGroups[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].recolors) {
						for (int j = 0; j < frames[i].recolors.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].recolors[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
					if (null != frames[i].retextures) {
						for (int j = 0; j < frames[i].retextures.length; j++) {
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j] >> 8) & 0xffL)])
									* -1595422192856663413L;
							hashKey = (hashKey * -3547265966919115485L >>> 8
									^ table[(int) ((hashKey * -3547265966919115485L
											^ frames[i].retextures[j]) & 0xffL)])
									* -1595422192856663413L;
						}
					}
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ scaleValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		for (int i = 0; i < 10; i++) {
			hashKey = (hashKey * -3547265966919115485L >>> 8
					^ table[(int) ((hashKey * -3547265966919115485L ^ offsetValues[i]) & 0xffL)])
					* -1595422192856663413L;
		}
		hashKey = (hashKey * -3547265966919115485L >>> 8
				^ table[(int) ((hashKey * -3547265966919115485L ^ (useAlt ? 1 : 0)) & 0xffL)])
				* -1595422192856663413L;
	}

	/**
	 * Builds the full composite for the current appearance and returns a buffer to draw, or null
	 * while parts are loading and no usable earlier buffer is cached. The steps are: delegate to a
	 * LocType if set; apply sequence overrides to a copy of the ids and the key; collect flags
	 * from the players and angles; reuse a cached buffer with matching flags or build and
	 * optionally cache a new one; then animate the buffer returned by copyWithLod. The last
	 * parameter is not read.
	 */
	public RenderBuffer buildComposite(AbstractRenderer2 renderContext, int flags,
			Slots inputHandlerCache,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer,
			SequencePlayer secondaryPlayer, SequencePlayer[] sequencePlayers,
			int[] angles, int angleBase, boolean cache,
			ArchiveDefinitions archiveDefinitions, int unused) {
		// When the read location id is not -1, the LocType builds the model and none of this
		// holder's slots, caches or hash are used.
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(locId * 1124944867, (byte) 104))
					.getModelWithFrameAlt(renderContext, flags, inputHandlerCache,
							animSource, frameSource, sequencePlayer,
							secondaryPlayer, sequencePlayers, angles, angleBase,
							null, (byte) 111);
		// Starts from the caller's flags; the players and angles below only ever OR bits in.
		int modelFlags = flags;
		// Read form of the stored key; the sequence overrides XOR into this local copy only, so
		// hashKey itself stays unchanged.
		long key = hashKey * -3547265966919115485L;
		// Aliases modelIds until an override needs to change slots; without the copy below, the
		// overrides would overwrite the holder's own table permanently.
		int[] ids = modelIds;
		boolean overrideMain = false;
		boolean overrideSecondary = false;
		// Only the primary player can override slots; secondaryPlayer and sequencePlayers never
		// change ids or the key.
		if (null != sequencePlayer) {
			SequenceDefinition source = sequencePlayer.getSequenceSource((byte) 42);
			// An override applies when either read field is 0 or more; negative reads mean that
			// group is left alone.
			if (source != null
					&& (-1199309775 * source.scale >= 0
							|| source.offsetX * -1904404815 >= 0)) {
				// The sequence replaces some slots, so work on a copy of the ids
				ids = new int[modelIds.length];
				// Element-by-element copy, so later writes to ids leave modelIds untouched.
				for (int i = 0; i < ids.length; i++)
					ids[i] = modelIds[i];
				// The main group is only overridden when archiveDefinitions names a main slot (its
				// read defaultFlags is not -1).
				if (source.scale * -1199309775 >= 0
						&& archiveDefinitions.defaultFlags * -1313621249 != -1) {
					overrideMain = true;
					// 65535 empties the main slot and every child slot instead of placing an
					// object there.
					if (-1199309775 * source.scale == 65535) {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = 0;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						// Flips the upper 32 bits so the emptied variant is cached under a
						// different key from the plain appearance.
						key ^= 0xffffffff00000000L;
					} else {
						// Places the read scale value as an object id tagged with bit 30 and
						// empties the child slots; a read value of 12 stores 0x4000000C.
						ids[-1313621249 * archiveDefinitions.defaultFlags] = source.scale * -1199309775 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						// XORs the tagged id into the upper half of the key; for 0x4000000C the
						// key changes by 0x4000000C00000000.
						key ^= (long) ids[-1313621249 * archiveDefinitions.defaultFlags] << 32;
					}
				}
				// The secondary group follows the same rules, keyed on offsetX and the keys array,
				// and it changes only the lower 32 bits of the key.
				if (-1904404815 * source.offsetX >= 0
						&& -1 != 1386925641 * archiveDefinitions.defaultCount) {
					overrideSecondary = true;
					// As with the main group, 65535 means empty the slots rather than place an
					// object.
					if (-1904404815 * source.offsetX == 65535) {
						ids[1386925641 * archiveDefinitions.defaultCount] = 0;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						// Flips only the low 32 bits, so a main and a secondary override combine
						// without overlapping in the key.
						key ^= 0xffffffffL;
					} else {
						// Tagged with bit 30, like the main override, so it is built through
						// objectDefCache.
						ids[archiveDefinitions.defaultCount * 1386925641] = source.offsetX * -1904404815 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						// The tagged id is non-negative (bit 31 clear), so widening it to long
						// fills the upper half with zeros and the XOR touches only the low 32
						// bits.
						key ^= (long) ids[archiveDefinitions.defaultCount * 1386925641];
					}
				}
			}
		}
		// Any non-null player in any of the three sources marks the result for the animation pass
		// and adds that player's flags, which in turn affect the cache flag match.
		boolean animated = false;
		// A null array counts as zero players, so the loops below and the mask loop later skip it
		// without a null check.
		int playerCount = null != sequencePlayers ? sequencePlayers.length : 0;
		for (int i = 0; i < playerCount; i++) {
			if (null != sequencePlayers[i]) {
				modelFlags |= sequencePlayers[i].getFlags((short) 979);
				animated = true;
			}
		}
		if (sequencePlayer != null) {
			modelFlags |= sequencePlayer.getFlags((short) 979);
			animated = true;
		}
		if (null != secondaryPlayer) {
			modelFlags |= secondaryPlayer.getFlags((short) 979);
			animated = true;
		}
		// Any angle other than -1 marks the model as rotated and adds 0x20 to the flags; -1 in
		// every position, or a null array, leaves both unchanged.
		boolean rotated = false;
		if (angles != null) {
			for (int i = 0; i < angles.length; i++) {
				if (angles[i] != -1) {
					modelFlags |= 0x20;
					rotated = true;
				}
			}
		}
		RenderBuffer renderBuffer;
		// Reads under the lock, but the check and rebuild below run outside it, so two threads can
		// both build and put the same key.
		synchronized (modelCache) {
			renderBuffer = (RenderBuffer) modelCache.get(key);
		}
		// The animation definition supplies per-part transforms for the build and matrices for the
		// rotation pass; it stays null when the read animId is -1.
		ObjectDefinition5 dependencyList = null;
		if (-1953226941 * animId != -1)
			dependencyList = (ObjectDefinition5) inputHandlerCache.getEntry(-1953226941 * animId, (byte) 60);
		// A cached buffer is reused only when compareFlags returns 0 for its flags against the
		// requested ones; any other result, or a miss, leads to a rebuild.
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			// On a flag mismatch, the cached buffer's flags are merged in, so the replacement also
			// serves callers that needed the old flags.
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			// Captured before any later change; this is the value, plus 0x4000, that buildBuffer
			// receives.
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			// First pass only checks that every referenced definition is ready, so no part is
			// built unless all parts can be. It uses the same override rule as the build pass so
			// the frame checked matches the frame used.
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				ModelFrame modelFrame = null;
				boolean overridden = false;
				// Inline form of isOverridden; a slot in an overridden group loses its own frame,
				// because its contents now come from the sequence.
				if (overrideMain) {
					if (-1313621249 * archiveDefinitions.defaultFlags == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.childIds.length; j++) {
							if (i == archiveDefinitions.childIds[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (overrideSecondary) {
					if (1386925641 * archiveDefinitions.defaultCount == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.keys.length; j++) {
							if (i == archiveDefinitions.keys[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				// Bit 30 is tested first; slots with neither bit (including emptied ones) are
				// skipped in both passes.
				if (0 != (id & 0x40000000)) {
					if (!overridden && null != frames && null != frames[i])
						modelFrame = frames[i];
					// Object slots are checked with the useAlt variant and the frame that the
					// build pass will pass to getModelAlt.
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 92))
							.areModelsLoadedAlt(useAlt, modelFrame, 16711935))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 50))
								.modelsLoadedCheck(1727909045)) {
					notLoaded = true;
				}
			}
			// Any one unready slot blocks the build, but the loop still visits every slot so each
			// definition's check runs.
			if (notLoaded) {
				// Fall back to the last complete model while parts are still loading
				if (-1L != 2767305260827157921L * lastHashKey) {
					synchronized (modelCache) {
						renderBuffer = (RenderBuffer) modelCache.get(lastHashKey * 2767305260827157921L);
					}
				}
				// The fallback must also pass the flag check; otherwise null tells the caller that
				// nothing can be drawn yet. A usable fallback continues to the animation pass
				// exactly like a cache hit.
				if (null == renderBuffer
						|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0)
					return null;
			} else {
				// One entry per slot; empty slots and null results stay null, and the full length
				// is passed to the Model constructor. The buildLocModel family compacts its parts
				// instead.
				Model[] models = new Model[ids.length];
				for (int i = 0; i < ids.length; i++) {
					int id = ids[i];
					ModelFrame modelFrame = null;
					// Same override rule as the readiness pass.
					boolean overridden = isOverridden(i, overrideMain, overrideSecondary, archiveDefinitions);
					// getModelAlt is given the same useAlt and frame that were checked above.
					if ((id & 0x40000000) != 0) {
						if (!overridden && frames != null && null != frames[i])
							modelFrame = frames[i];
						Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 97))
								.getModelAlt(useAlt, modelFrame, -1629876685);
						if (null != model)
							models[i] = model;
					} else if ((id & Integer.MIN_VALUE) != 0) {
						Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 61))
								.buildModel((byte) 0);
						if (null != model)
							models[i] = model;
					}
				}
				// Each part i gets transforms[i] from the animation definition, with three
				// translations and three rotations; rotations are scaled by 8 (shifted left by 3).
				// transforms must not be longer than ids, since models is indexed by the same i.
				if (null != dependencyList && null != dependencyList.transforms) {
					for (int i = 0; i < dependencyList.transforms.length; i++) {
						if (models[i] != null) {
							int translateX = 0;
							int translateY = 0;
							int translateZ = 0;
							int rotateX = 0;
							int rotateY = 0;
							int rotateZ = 0;
							// A null row leaves all six values at 0, so that part is neither
							// rotated nor translated.
							if (dependencyList.transforms[i] != null) {
								translateX = dependencyList.transforms[i][0];
								translateY = dependencyList.transforms[i][1];
								translateZ = dependencyList.transforms[i][2];
								// For a row [10, 0, -4, 16, 0, 0], rotateX becomes 128, so the
								// part gets rotate(128, 0, 0) followed by translate(10, 0, -4).
								rotateX = dependencyList.transforms[i][3] << 3;
								rotateY = dependencyList.transforms[i][4] << 3;
								rotateZ = dependencyList.transforms[i][5] << 3;
							}
							// Rotation runs before translation, so the part turns about its own
							// origin before it is moved.
							if (0 != rotateX || 0 != rotateY || 0 != rotateZ)
								models[i].rotate(rotateX, rotateY, rotateZ);
							// Zero offsets skip the call, so an all-zero row leaves the part
							// untouched.
							if (0 != translateX || translateY != 0 || 0 != translateZ)
								models[i].translate(translateX, translateY, translateZ);
						}
					}
				}
				// Merges the parts into one model in slot order.
				Model model = new Model(models, models.length);
				// Bit 0x4000 is always added to the build flags; the third argument is the shared
				// pending count set by setPendingCount, and the last argument is 850 here against
				// 768 in the other builder families.
				renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
						ConnectionState2.pendingCount * -1264374835, 64, 850);
				// For each of the ten groups, every index listed in scaleIndices[i] gets the entry
				// of tileData[i][j] selected by scaleValues[i]. With scaleValues[2] = 3 and a row
				// of length 5, setScale receives tileData[2][0][3]; a selector of 7 skips that
				// entry.
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < scaleIndices[i].length; j++) {
						if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
							renderBuffer.setScale(scaleIndices[i][j],
									ResponseValidator.tileData[i][j][scaleValues[i]]);
					}
				}
				// Here the target indices come from SyncManager.shortArrays and the values from
				// offsetIndices, the mirror of the scale loop. The two must have the same number
				// of entries per group, or the inner reads go out of bounds.
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
						if (offsetValues[i] < offsetIndices[i][j].length)
							renderBuffer.setOffset(SyncManager.shortArrays[i][j],
									offsetIndices[i][j][offsetValues[i]]);
					}
				}
				// Runs on every freshly built buffer, whether or not it is cached.
				renderBuffer.clearState();
				// Only cached builds update the fallback key; with cache false the new buffer is
				// used once and lastHashKey still points at the previous cached composite.
				if (cache) {
					renderBuffer.setAlpha(modelFlags);
					synchronized (modelCache) {
						modelCache.put(renderBuffer, key);
					}
					// Stored in scaled form; the fallback read multiplies by 2767305260827157921L
					// to recover key.
					lastHashKey = 1587520481600274017L * key;
				}
			}
		}
		// Every path, whether cache hit, fallback or fresh build, goes through copyWithLod before
		// returning, and the transforms below act on that result rather than on the reference held
		// in modelCache.
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		// With no players and no angles the buffer is returned without this pass.
		if (animated || rotated) {
			Matrix42[] iterators = null;
			// Matrices from the animation definition; without one, only the sequence players and
			// the yaw rotations run.
			if (dependencyList != null)
				iterators = dependencyList.buildTransforms(1780823902);
			// Per-part matrices are applied with the flag set to true first, then players and
			// rotations, and finally the same matrices again with false. iterators must have at
			// least angles.length entries.
			if (rotated && iterators != null) {
				for (int i = 0; i < angles.length; i++) {
					if (null != iterators[i])
						renderBuffer.applyMatrix(iterators[i], 1 << i, true);
				}
			}
			// Player index i acts on the parts selected by mask 1 << i; players 0 and 2 use masks
			// 1 and 4.
			int index = 0;
			// The mask doubles on every iteration, including null players, so masks stay tied to
			// array positions.
			for (int mask = 1; index < playerCount; mask <<= 1) {
				if (sequencePlayers[index] != null)
					sequencePlayers[index].renderSplit(renderBuffer, 0, mask, (byte) 42);
				index++;
			}
			// Each angle other than -1 turns only the part selected by 1 << i.
			if (rotated) {
				for (int i = 0; i < angles.length; i++) {
					if (angles[i] != -1) {
						// Angles are relative to angleBase and wrap into 14 bits; angle 100 with
						// base 16300 gives (100 - 16300) & 0x3fff = 184.
						int angle = angles[i] - angleBase & 0x3fff;
						Matrix42 rotation = new Matrix42();
						// Rotation about the y axis only (0, 1, 0), with the angle converted by
						// AngleTables.
						rotation.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
						renderBuffer.applyMatrix(rotation, 1 << i, false);
					}
				}
			}
			// Second application of the per-part matrices, closing the bracket opened before the
			// players ran.
			if (rotated && null != iterators) {
				for (int i = 0; i < angles.length; i++) {
					if (iterators[i] != null)
						renderBuffer.applyMatrix(iterators[i], 1 << i, false);
				}
			}
			// With both players present, the paired call handles them together; otherwise only the
			// one that exists renders.
			if (null != sequencePlayer && null != secondaryPlayer)
				IndexEntryIterator.addPairedTriangles(renderBuffer, sequencePlayer, secondaryPlayer, (byte) 0);
			else if (null != sequencePlayer)
				sequencePlayer.renderModel(renderBuffer, 0, 37094495);
			else if (secondaryPlayer != null)
				secondaryPlayer.renderModel(renderBuffer, 0, -2057940214);
		}
		// Returns either the animated result of copyWithLod or, when the pass was skipped, the
		// unanimated one.
		return renderBuffer;
	}

	/**
	 * Same steps as buildComposite, without the trailing unread argument; a change to one of these
	 * builders has to be made in each copy to keep their keys and results in step.
	 */
	public RenderBuffer buildComposite2(AbstractRenderer2 renderContext, int flags,
			Slots inputHandlerCache,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer,
			SequencePlayer secondaryPlayer, SequencePlayer[] sequencePlayers,
			int[] angles, int angleBase, boolean cache,
			ArchiveDefinitions archiveDefinitions) {
		// Delegation to the LocType takes priority, as in buildComposite.
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(locId * 1124944867, (byte) 70))
					.getModelWithFrameAlt(renderContext, flags, inputHandlerCache,
							animSource, frameSource, sequencePlayer,
							secondaryPlayer, sequencePlayers, angles, angleBase,
							null, (byte) 66);
		int modelFlags = flags;
		long key = hashKey * -3547265966919115485L;
		int[] ids = modelIds;
		boolean overrideMain = false;
		boolean overrideSecondary = false;
		if (null != sequencePlayer) {
			SequenceDefinition source = sequencePlayer.getSequenceSource((byte) -8);
			if (source != null
					&& (-1199309775 * source.scale >= 0
							|| source.offsetX * -1904404815 >= 0)) {
				// The copy keeps overrides local to this call; modelIds and hashKey stay as the
				// setters left them.
				ids = new int[modelIds.length];
				for (int i = 0; i < ids.length; i++)
					ids[i] = modelIds[i];
				if (source.scale * -1199309775 >= 0
						&& archiveDefinitions.defaultFlags * -1313621249 != -1) {
					overrideMain = true;
					if (-1199309775 * source.scale == 65535) {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = 0;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						key ^= 0xffffffff00000000L;
					} else {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = source.scale * -1199309775 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						// Main override XOR into the upper half, identical to buildComposite so
						// both methods look up the same entries.
						key ^= (long) ids[-1313621249 * archiveDefinitions.defaultFlags] << 32;
					}
				}
				if (-1904404815 * source.offsetX >= 0
						&& -1 != 1386925641 * archiveDefinitions.defaultCount) {
					overrideSecondary = true;
					if (-1904404815 * source.offsetX == 65535) {
						ids[1386925641 * archiveDefinitions.defaultCount] = 0;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						key ^= 0xffffffffL;
					} else {
						ids[archiveDefinitions.defaultCount * 1386925641] = source.offsetX * -1904404815 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						key ^= (long) ids[archiveDefinitions.defaultCount * 1386925641];
					}
				}
			}
		}
		boolean animated = false;
		int playerCount = null != sequencePlayers ? sequencePlayers.length : 0;
		for (int i = 0; i < playerCount; i++) {
			if (null != sequencePlayers[i]) {
				modelFlags |= sequencePlayers[i].getFlags((short) 979);
				animated = true;
			}
		}
		if (sequencePlayer != null) {
			modelFlags |= sequencePlayer.getFlags((short) 979);
			animated = true;
		}
		if (null != secondaryPlayer) {
			modelFlags |= secondaryPlayer.getFlags((short) 979);
			animated = true;
		}
		boolean rotated = false;
		if (angles != null) {
			for (int i = 0; i < angles.length; i++) {
				if (angles[i] != -1) {
					modelFlags |= 0x20;
					rotated = true;
				}
			}
		}
		RenderBuffer renderBuffer;
		synchronized (modelCache) {
			renderBuffer = (RenderBuffer) modelCache.get(key);
		}
		ObjectDefinition5 dependencyList = null;
		if (-1953226941 * animId != -1)
			dependencyList = (ObjectDefinition5) inputHandlerCache.getEntry(-1953226941 * animId, (byte) 113);
		// Cache hit when compareFlags returns 0; otherwise flags are merged and the build is
		// attempted.
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				ModelFrame modelFrame = null;
				boolean overridden = false;
				if (overrideMain) {
					if (-1313621249 * archiveDefinitions.defaultFlags == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.childIds.length; j++) {
							if (i == archiveDefinitions.childIds[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (overrideSecondary) {
					if (1386925641 * archiveDefinitions.defaultCount == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.keys.length; j++) {
							if (i == archiveDefinitions.keys[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (0 != (id & 0x40000000)) {
					if (!overridden && null != frames && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 83))
							.areModelsLoadedAlt(useAlt, modelFrame, 16711935))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 73))
								.modelsLoadedCheck(1584277359)) {
					notLoaded = true;
				}
			}
			// Fallback to the last cached composite while any part is unloaded; null when it is
			// missing or its flags do not match.
			if (notLoaded) {
				if (-1L != 2767305260827157921L * lastHashKey) {
					synchronized (modelCache) {
						renderBuffer = (RenderBuffer) modelCache.get(lastHashKey * 2767305260827157921L);
					}
				}
				if (null == renderBuffer
						|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0)
					return null;
			} else {
				Model[] models = new Model[ids.length];
				for (int i = 0; i < ids.length; i++) {
					int id = ids[i];
					ModelFrame modelFrame = null;
					// Same override test as the readiness loop above.
					boolean overridden = isOverridden(i, overrideMain, overrideSecondary, archiveDefinitions);
					if ((id & 0x40000000) != 0) {
						if (!overridden && frames != null && null != frames[i])
							modelFrame = frames[i];
						Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 54))
								.getModelAlt(useAlt, modelFrame, -868254404);
						if (null != model)
							models[i] = model;
					} else if ((id & Integer.MIN_VALUE) != 0) {
						Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 95))
								.buildModel((byte) 0);
						if (null != model)
							models[i] = model;
					}
				}
				if (null != dependencyList && null != dependencyList.transforms) {
					for (int i = 0; i < dependencyList.transforms.length; i++) {
						if (models[i] != null) {
							int translateX = 0;
							int translateY = 0;
							int translateZ = 0;
							int rotateX = 0;
							int rotateY = 0;
							int rotateZ = 0;
							if (dependencyList.transforms[i] != null) {
								translateX = dependencyList.transforms[i][0];
								translateY = dependencyList.transforms[i][1];
								translateZ = dependencyList.transforms[i][2];
								rotateX = dependencyList.transforms[i][3] << 3;
								rotateY = dependencyList.transforms[i][4] << 3;
								rotateZ = dependencyList.transforms[i][5] << 3;
							}
							if (0 != rotateX || 0 != rotateY || 0 != rotateZ)
								models[i].rotate(rotateX, rotateY, rotateZ);
							if (0 != translateX || translateY != 0 || 0 != translateZ)
								models[i].translate(translateX, translateY, translateZ);
						}
					}
				}
				Model model = new Model(models, models.length);
				renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
						ConnectionState2.pendingCount * -1264374835, 64, 850);
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < scaleIndices[i].length; j++) {
						if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
							renderBuffer.setScale(scaleIndices[i][j],
									ResponseValidator.tileData[i][j][scaleValues[i]]);
					}
				}
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
						if (offsetValues[i] < offsetIndices[i][j].length)
							renderBuffer.setOffset(SyncManager.shortArrays[i][j],
									offsetIndices[i][j][offsetValues[i]]);
					}
				}
				renderBuffer.clearState();
				// Caches under the override-adjusted key and records it in lastHashKey only when
				// cache is true.
				if (cache) {
					renderBuffer.setAlpha(modelFlags);
					synchronized (modelCache) {
						modelCache.put(renderBuffer, key);
					}
					lastHashKey = 1587520481600274017L * key;
				}
			}
		}
		// The returned buffer is the result of copyWithLod, with the animation pass applied
		// afterwards.
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		if (animated || rotated) {
			Matrix42[] iterators = null;
			if (dependencyList != null)
				iterators = dependencyList.buildTransforms(1715120697);
			if (rotated && iterators != null) {
				for (int i = 0; i < angles.length; i++) {
					if (null != iterators[i])
						renderBuffer.applyMatrix(iterators[i], 1 << i, true);
				}
			}
			int index = 0;
			// Player masks follow array positions, as in buildComposite.
			for (int mask = 1; index < playerCount; mask <<= 1) {
				if (sequencePlayers[index] != null)
					sequencePlayers[index].renderSplit(renderBuffer, 0, mask, (byte) 108);
				index++;
			}
			if (rotated) {
				for (int i = 0; i < angles.length; i++) {
					if (angles[i] != -1) {
						int angle = angles[i] - angleBase & 0x3fff;
						Matrix42 rotation = new Matrix42();
						rotation.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
						renderBuffer.applyMatrix(rotation, 1 << i, false);
					}
				}
			}
			if (rotated && null != iterators) {
				for (int i = 0; i < angles.length; i++) {
					if (iterators[i] != null)
						renderBuffer.applyMatrix(iterators[i], 1 << i, false);
				}
			}
			if (null != sequencePlayer && null != secondaryPlayer)
				IndexEntryIterator.addPairedTriangles(renderBuffer, sequencePlayer, secondaryPlayer, (byte) 0);
			else if (null != sequencePlayer)
				sequencePlayer.renderModel(renderBuffer, 0, 1493908173);
			else if (secondaryPlayer != null)
				secondaryPlayer.renderModel(renderBuffer, 0, -123247558);
		}
		return renderBuffer;
	}

	/**
	 * Same steps as buildComposite: delegate, override, flag collection, cached or fresh build,
	 * then animation.
	 */
	public RenderBuffer buildComposite3(AbstractRenderer2 renderContext, int flags,
			Slots inputHandlerCache,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer,
			SequencePlayer secondaryPlayer, SequencePlayer[] sequencePlayers,
			int[] angles, int angleBase, boolean cache,
			ArchiveDefinitions archiveDefinitions) {
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(locId * 1124944867, (byte) 64))
					.getModelWithFrameAlt(renderContext, flags, inputHandlerCache,
							animSource, frameSource, sequencePlayer,
							secondaryPlayer, sequencePlayers, angles, angleBase,
							null, (byte) 34);
		int modelFlags = flags;
		long key = hashKey * -3547265966919115485L;
		int[] ids = modelIds;
		boolean overrideMain = false;
		boolean overrideSecondary = false;
		if (null != sequencePlayer) {
			SequenceDefinition source = sequencePlayer.getSequenceSource((byte) 26);
			if (source != null
					&& (-1199309775 * source.scale >= 0
							|| source.offsetX * -1904404815 >= 0)) {
				// Copying before editing keeps the holder's slot table unchanged by sequence
				// overrides.
				ids = new int[modelIds.length];
				for (int i = 0; i < ids.length; i++)
					ids[i] = modelIds[i];
				if (source.scale * -1199309775 >= 0
						&& archiveDefinitions.defaultFlags * -1313621249 != -1) {
					overrideMain = true;
					if (-1199309775 * source.scale == 65535) {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = 0;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						key ^= 0xffffffff00000000L;
					} else {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = source.scale * -1199309775 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						key ^= (long) ids[-1313621249 * archiveDefinitions.defaultFlags] << 32;
					}
				}
				if (-1904404815 * source.offsetX >= 0
						&& -1 != 1386925641 * archiveDefinitions.defaultCount) {
					overrideSecondary = true;
					if (-1904404815 * source.offsetX == 65535) {
						ids[1386925641 * archiveDefinitions.defaultCount] = 0;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						key ^= 0xffffffffL;
					} else {
						ids[archiveDefinitions.defaultCount * 1386925641] = source.offsetX * -1904404815 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						key ^= (long) ids[archiveDefinitions.defaultCount * 1386925641];
					}
				}
			}
		}
		boolean animated = false;
		int playerCount = null != sequencePlayers ? sequencePlayers.length : 0;
		for (int i = 0; i < playerCount; i++) {
			if (null != sequencePlayers[i]) {
				modelFlags |= sequencePlayers[i].getFlags((short) 979);
				animated = true;
			}
		}
		if (sequencePlayer != null) {
			modelFlags |= sequencePlayer.getFlags((short) 979);
			animated = true;
		}
		if (null != secondaryPlayer) {
			modelFlags |= secondaryPlayer.getFlags((short) 979);
			animated = true;
		}
		boolean rotated = false;
		if (angles != null) {
			for (int i = 0; i < angles.length; i++) {
				if (angles[i] != -1) {
					modelFlags |= 0x20;
					rotated = true;
				}
			}
		}
		RenderBuffer renderBuffer;
		synchronized (modelCache) {
			renderBuffer = (RenderBuffer) modelCache.get(key);
		}
		ObjectDefinition5 dependencyList = null;
		if (-1953226941 * animId != -1)
			dependencyList = (ObjectDefinition5) inputHandlerCache.getEntry(-1953226941 * animId, (byte) 65);
		// Reuse requires a compareFlags result of 0.
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				ModelFrame modelFrame = null;
				boolean overridden = false;
				if (overrideMain) {
					if (-1313621249 * archiveDefinitions.defaultFlags == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.childIds.length; j++) {
							if (i == archiveDefinitions.childIds[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (overrideSecondary) {
					if (1386925641 * archiveDefinitions.defaultCount == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.keys.length; j++) {
							if (i == archiveDefinitions.keys[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (0 != (id & 0x40000000)) {
					if (!overridden && null != frames && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 89))
							.areModelsLoadedAlt(useAlt, modelFrame, 16711935))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 107))
								.modelsLoadedCheck(1845917875)) {
					notLoaded = true;
				}
			}
			// Shared fallback rule: an earlier cached composite with matching flags, otherwise
			// null.
			if (notLoaded) {
				if (-1L != 2767305260827157921L * lastHashKey) {
					synchronized (modelCache) {
						renderBuffer = (RenderBuffer) modelCache.get(lastHashKey * 2767305260827157921L);
					}
				}
				if (null == renderBuffer
						|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0)
					return null;
			} else {
				Model[] models = new Model[ids.length];
				for (int i = 0; i < ids.length; i++) {
					int id = ids[i];
					ModelFrame modelFrame = null;
					boolean overridden = isOverridden(i, overrideMain, overrideSecondary, archiveDefinitions);
					if ((id & 0x40000000) != 0) {
						if (!overridden && frames != null && null != frames[i])
							modelFrame = frames[i];
						Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 48))
								.getModelAlt(useAlt, modelFrame, -1506345559);
						if (null != model)
							models[i] = model;
					} else if ((id & Integer.MIN_VALUE) != 0) {
						Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 84))
								.buildModel((byte) 0);
						if (null != model)
							models[i] = model;
					}
				}
				if (null != dependencyList && null != dependencyList.transforms) {
					for (int i = 0; i < dependencyList.transforms.length; i++) {
						if (models[i] != null) {
							int translateX = 0;
							int translateY = 0;
							int translateZ = 0;
							int rotateX = 0;
							int rotateY = 0;
							int rotateZ = 0;
							if (dependencyList.transforms[i] != null) {
								translateX = dependencyList.transforms[i][0];
								translateY = dependencyList.transforms[i][1];
								translateZ = dependencyList.transforms[i][2];
								rotateX = dependencyList.transforms[i][3] << 3;
								rotateY = dependencyList.transforms[i][4] << 3;
								rotateZ = dependencyList.transforms[i][5] << 3;
							}
							if (0 != rotateX || 0 != rotateY || 0 != rotateZ)
								models[i].rotate(rotateX, rotateY, rotateZ);
							if (0 != translateX || translateY != 0 || 0 != translateZ)
								models[i].translate(translateX, translateY, translateZ);
						}
					}
				}
				// Parts stay in slot order with null gaps, as in buildComposite.
				Model model = new Model(models, models.length);
				renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
						ConnectionState2.pendingCount * -1264374835, 64, 850);
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < scaleIndices[i].length; j++) {
						if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
							renderBuffer.setScale(scaleIndices[i][j],
									ResponseValidator.tileData[i][j][scaleValues[i]]);
					}
				}
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
						if (offsetValues[i] < offsetIndices[i][j].length)
							renderBuffer.setOffset(SyncManager.shortArrays[i][j],
									offsetIndices[i][j][offsetValues[i]]);
					}
				}
				renderBuffer.clearState();
				if (cache) {
					renderBuffer.setAlpha(modelFlags);
					synchronized (modelCache) {
						modelCache.put(renderBuffer, key);
					}
					lastHashKey = 1587520481600274017L * key;
				}
			}
		}
		// Animation runs on the result of copyWithLod.
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		if (animated || rotated) {
			Matrix42[] iterators = null;
			if (dependencyList != null)
				iterators = dependencyList.buildTransforms(1747004243);
			if (rotated && iterators != null) {
				for (int i = 0; i < angles.length; i++) {
					if (null != iterators[i])
						renderBuffer.applyMatrix(iterators[i], 1 << i, true);
				}
			}
			int index = 0;
			for (int mask = 1; index < playerCount; mask <<= 1) {
				if (sequencePlayers[index] != null)
					sequencePlayers[index].renderSplit(renderBuffer, 0, mask, (byte) 66);
				index++;
			}
			if (rotated) {
				for (int i = 0; i < angles.length; i++) {
					if (angles[i] != -1) {
						int angle = angles[i] - angleBase & 0x3fff;
						Matrix42 rotation = new Matrix42();
						rotation.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
						renderBuffer.applyMatrix(rotation, 1 << i, false);
					}
				}
			}
			if (rotated && null != iterators) {
				for (int i = 0; i < angles.length; i++) {
					if (iterators[i] != null)
						renderBuffer.applyMatrix(iterators[i], 1 << i, false);
				}
			}
			if (null != sequencePlayer && null != secondaryPlayer)
				IndexEntryIterator.addPairedTriangles(renderBuffer, sequencePlayer, secondaryPlayer, (byte) 0);
			else if (null != sequencePlayer)
				sequencePlayer.renderModel(renderBuffer, 0, -1894356932);
			else if (secondaryPlayer != null)
				secondaryPlayer.renderModel(renderBuffer, 0, -1942407128);
		}
		return renderBuffer;
	}

	/**
	 * Same steps as buildComposite.
	 */
	public RenderBuffer buildComposite4(AbstractRenderer2 renderContext, int flags,
			Slots inputHandlerCache,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer,
			SequencePlayer secondaryPlayer, SequencePlayer[] sequencePlayers,
			int[] angles, int angleBase, boolean cache,
			ArchiveDefinitions archiveDefinitions) {
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(locId * 1124944867, (byte) 38))
					.getModelWithFrameAlt(renderContext, flags, inputHandlerCache,
							animSource, frameSource, sequencePlayer,
							secondaryPlayer, sequencePlayers, angles, angleBase,
							null, (byte) 10);
		int modelFlags = flags;
		long key = hashKey * -3547265966919115485L;
		int[] ids = modelIds;
		boolean overrideMain = false;
		boolean overrideSecondary = false;
		if (null != sequencePlayer) {
			SequenceDefinition source = sequencePlayer.getSequenceSource((byte) 7);
			if (source != null
					&& (-1199309775 * source.scale >= 0
							|| source.offsetX * -1904404815 >= 0)) {
				ids = new int[modelIds.length];
				for (int i = 0; i < ids.length; i++)
					ids[i] = modelIds[i];
				if (source.scale * -1199309775 >= 0
						&& archiveDefinitions.defaultFlags * -1313621249 != -1) {
					overrideMain = true;
					if (-1199309775 * source.scale == 65535) {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = 0;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						key ^= 0xffffffff00000000L;
					} else {
						ids[-1313621249 * archiveDefinitions.defaultFlags] = source.scale * -1199309775 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.childIds.length; i++)
							ids[archiveDefinitions.childIds[i]] = 0;
						key ^= (long) ids[-1313621249 * archiveDefinitions.defaultFlags] << 32;
					}
				}
				// Secondary override changes only the low 32 bits of the key.
				if (-1904404815 * source.offsetX >= 0
						&& -1 != 1386925641 * archiveDefinitions.defaultCount) {
					overrideSecondary = true;
					if (-1904404815 * source.offsetX == 65535) {
						ids[1386925641 * archiveDefinitions.defaultCount] = 0;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						key ^= 0xffffffffL;
					} else {
						ids[archiveDefinitions.defaultCount * 1386925641] = source.offsetX * -1904404815 | 0x40000000;
						for (int i = 0; i < archiveDefinitions.keys.length; i++)
							ids[archiveDefinitions.keys[i]] = 0;
						key ^= (long) ids[archiveDefinitions.defaultCount * 1386925641];
					}
				}
			}
		}
		boolean animated = false;
		int playerCount = null != sequencePlayers ? sequencePlayers.length : 0;
		for (int i = 0; i < playerCount; i++) {
			if (null != sequencePlayers[i]) {
				modelFlags |= sequencePlayers[i].getFlags((short) 979);
				animated = true;
			}
		}
		if (sequencePlayer != null) {
			modelFlags |= sequencePlayer.getFlags((short) 979);
			animated = true;
		}
		if (null != secondaryPlayer) {
			modelFlags |= secondaryPlayer.getFlags((short) 979);
			animated = true;
		}
		boolean rotated = false;
		if (angles != null) {
			for (int i = 0; i < angles.length; i++) {
				if (angles[i] != -1) {
					modelFlags |= 0x20;
					rotated = true;
				}
			}
		}
		RenderBuffer renderBuffer;
		synchronized (modelCache) {
			renderBuffer = (RenderBuffer) modelCache.get(key);
		}
		ObjectDefinition5 dependencyList = null;
		if (-1953226941 * animId != -1)
			dependencyList = (ObjectDefinition5) inputHandlerCache.getEntry(-1953226941 * animId, (byte) 95);
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				ModelFrame modelFrame = null;
				boolean overridden = false;
				if (overrideMain) {
					if (-1313621249 * archiveDefinitions.defaultFlags == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.childIds.length; j++) {
							if (i == archiveDefinitions.childIds[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (overrideSecondary) {
					if (1386925641 * archiveDefinitions.defaultCount == i)
						overridden = true;
					else {
						for (int j = 0; j < archiveDefinitions.keys.length; j++) {
							if (i == archiveDefinitions.keys[j]) {
								overridden = true;
								break;
							}
						}
					}
				}
				if (0 != (id & 0x40000000)) {
					if (!overridden && null != frames && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 103))
							.areModelsLoadedAlt(useAlt, modelFrame, 16711935))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 71))
								.modelsLoadedCheck(1679900166)) {
					notLoaded = true;
				}
			}
			// Returns null only when nothing usable is cached and some part is still loading.
			if (notLoaded) {
				if (-1L != 2767305260827157921L * lastHashKey) {
					synchronized (modelCache) {
						renderBuffer = (RenderBuffer) modelCache.get(lastHashKey * 2767305260827157921L);
					}
				}
				if (null == renderBuffer
						|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0)
					return null;
			} else {
				Model[] models = new Model[ids.length];
				for (int i = 0; i < ids.length; i++) {
					int id = ids[i];
					ModelFrame modelFrame = null;
					boolean overridden = isOverridden(i, overrideMain, overrideSecondary, archiveDefinitions);
					if ((id & 0x40000000) != 0) {
						if (!overridden && frames != null && null != frames[i])
							modelFrame = frames[i];
						Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 84))
								.getModelAlt(useAlt, modelFrame, -2126713618);
						if (null != model)
							models[i] = model;
					} else if ((id & Integer.MIN_VALUE) != 0) {
						Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 37))
								.buildModel((byte) 0);
						if (null != model)
							models[i] = model;
					}
				}
				if (null != dependencyList && null != dependencyList.transforms) {
					for (int i = 0; i < dependencyList.transforms.length; i++) {
						if (models[i] != null) {
							int translateX = 0;
							int translateY = 0;
							int translateZ = 0;
							int rotateX = 0;
							int rotateY = 0;
							int rotateZ = 0;
							if (dependencyList.transforms[i] != null) {
								translateX = dependencyList.transforms[i][0];
								translateY = dependencyList.transforms[i][1];
								translateZ = dependencyList.transforms[i][2];
								rotateX = dependencyList.transforms[i][3] << 3;
								rotateY = dependencyList.transforms[i][4] << 3;
								rotateZ = dependencyList.transforms[i][5] << 3;
							}
							if (0 != rotateX || 0 != rotateY || 0 != rotateZ)
								models[i].rotate(rotateX, rotateY, rotateZ);
							if (0 != translateX || translateY != 0 || 0 != translateZ)
								models[i].translate(translateX, translateY, translateZ);
						}
					}
				}
				Model model = new Model(models, models.length);
				// Built with 0x4000 added and the shared pending count.
				renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
						ConnectionState2.pendingCount * -1264374835, 64, 850);
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < scaleIndices[i].length; j++) {
						if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
							renderBuffer.setScale(scaleIndices[i][j],
									ResponseValidator.tileData[i][j][scaleValues[i]]);
					}
				}
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
						if (offsetValues[i] < offsetIndices[i][j].length)
							renderBuffer.setOffset(SyncManager.shortArrays[i][j],
									offsetIndices[i][j][offsetValues[i]]);
					}
				}
				renderBuffer.clearState();
				if (cache) {
					renderBuffer.setAlpha(modelFlags);
					synchronized (modelCache) {
						modelCache.put(renderBuffer, key);
					}
					lastHashKey = 1587520481600274017L * key;
				}
			}
		}
		// Copy, then optional animation, as in the other buildComposite methods.
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		if (animated || rotated) {
			Matrix42[] iterators = null;
			if (dependencyList != null)
				iterators = dependencyList.buildTransforms(1991256168);
			if (rotated && iterators != null) {
				for (int i = 0; i < angles.length; i++) {
					if (null != iterators[i])
						renderBuffer.applyMatrix(iterators[i], 1 << i, true);
				}
			}
			int index = 0;
			for (int mask = 1; index < playerCount; mask <<= 1) {
				if (sequencePlayers[index] != null)
					sequencePlayers[index].renderSplit(renderBuffer, 0, mask, (byte) 78);
				index++;
			}
			if (rotated) {
				for (int i = 0; i < angles.length; i++) {
					if (angles[i] != -1) {
						int angle = angles[i] - angleBase & 0x3fff;
						Matrix42 rotation = new Matrix42();
						rotation.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
						renderBuffer.applyMatrix(rotation, 1 << i, false);
					}
				}
			}
			if (rotated && null != iterators) {
				for (int i = 0; i < angles.length; i++) {
					if (iterators[i] != null)
						renderBuffer.applyMatrix(iterators[i], 1 << i, false);
				}
			}
			// Paired rendering only when both players are present.
			if (null != sequencePlayer && null != secondaryPlayer)
				IndexEntryIterator.addPairedTriangles(renderBuffer, sequencePlayer, secondaryPlayer, (byte) 0);
			else if (null != sequencePlayer)
				sequencePlayer.renderModel(renderBuffer, 0, -1712952733);
			else if (secondaryPlayer != null)
				secondaryPlayer.renderModel(renderBuffer, 0, 1423790221);
		}
		return renderBuffer;
	}

	/**
	 * Shorter build that uses composedCache under the plain appearance key. Compared with
	 * buildComposite it has no sequence overrides, angles or part transforms, it checks readiness
	 * through areModelsLoadedD and extraModelsLoaded, it has no fallback buffer, and it always
	 * caches what it builds. The last parameter is not read.
	 */
	public RenderBuffer buildLocModel(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer,
			int unused) {
		// With a location id set, LocType.buildModelCached produces the result and this holder's
		// state is not used.
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(1124944867 * locId, (byte) 36))
					.buildModelCached(renderContext, flags, animSource, frameSource,
							sequencePlayer, null, -1924050279);
		// Only the single player can add flags; no angle bits are added here.
		int modelFlags = flags;
		if (sequencePlayer != null)
			modelFlags |= sequencePlayer.getFlags((short) 979);
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			// The key is the stored hash in read form, with no override XOR, so every call for the
			// same appearance shares one entry.
			renderBuffer = (RenderBuffer) composedCache.get(hashKey * -3547265966919115485L);
		}
		// Same reuse rule as buildComposite: a compareFlags result of 0 means the cached buffer is
		// used as is.
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			// Merging keeps the flags of the replaced entry in the rebuilt one.
			if (renderBuffer != null)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			// Every frame present is passed on; this family never suppresses frames, because it
			// has no overrides.
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				// Bit 30 goes to objectDefCache, bit 31 to modelDefCacheA, and empty slots are
				// skipped.
				if ((id & 0x40000000) != 0) {
					if (frames != null && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 46))
							.areModelsLoadedD(useAlt, modelFrame, (byte) 119))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 68))
								.extraModelsLoaded((byte) -35)) {
					notLoaded = true;
				}
			}
			// There is no fallback to an older buffer; any unloaded part yields null.
			if (notLoaded)
				return null;
			// Sized for every slot, but only built parts are stored.
			Model[] models = new Model[modelIds.length];
			// Counts the parts actually stored, so empty slots leave no gaps. For ids {0x80000003,
			// 0, 0x40000007} with both builds non-null, models[0] and models[1] are filled and
			// count is 2.
			int count = 0;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (null != frames && null != frames[i])
						modelFrame = frames[i];
					Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 59))
							.getModelVariant(useAlt, modelFrame, -378656606);
					// A null result is skipped without advancing count.
					if (null != model)
						models[count++] = model;
				} else if ((id & Integer.MIN_VALUE) != 0) {
					Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 73))
							.buildExtraModel((byte) -128);
					if (model != null)
						models[count++] = model;
				}
			}
			// Only the first count parts are merged.
			Model model = new Model(models, count);
			// Built with 0x4000 added and a last argument of 768, where the buildComposite methods
			// pass 850.
			renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			// Same scale table application as in buildComposite, driven by this holder's
			// scaleValues.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			// Same offset application, with target indices from SyncManager.shortArrays.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			// Flags are recorded on the buffer before it is stored; this family does not call
			// clearState.
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, -3547265966919115485L * hashKey);
			}
		}
		// Without a player, the returned object is the same instance that composedCache holds.
		if (null == sequencePlayer)
			return renderBuffer;
		// With a player, the animation acts on the result of copyWithLod, not on the reference
		// held in the cache.
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -142019648);
		return renderBuffer;
	}

	/**
	 * Same steps as buildLocModel, without the unread trailing argument.
	 */
	public RenderBuffer buildLocModelB(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer) {
		// Location delegation takes precedence, as in buildLocModel.
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(1124944867 * locId, (byte) 84))
					.buildModelCached(renderContext, flags, animSource, frameSource,
							sequencePlayer, null, -978068150);
		int modelFlags = flags;
		if (sequencePlayer != null)
			modelFlags |= sequencePlayer.getFlags((short) 979);
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(hashKey * -3547265966919115485L);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (renderBuffer != null)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (frames != null && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 97))
							.areModelsLoadedD(useAlt, modelFrame, (byte) 54))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 100))
								.extraModelsLoaded((byte) -15)) {
					notLoaded = true;
				}
			}
			// No fallback: returns null until every slot's definition reports its models loaded.
			if (notLoaded)
				return null;
			// Parts are compacted with a running count, as in buildLocModel.
			Model[] models = new Model[modelIds.length];
			int count = 0;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (null != frames && null != frames[i])
						modelFrame = frames[i];
					Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 84))
							.getModelVariant(useAlt, modelFrame, -1020889336);
					if (null != model)
						models[count++] = model;
				} else if ((id & Integer.MIN_VALUE) != 0) {
					Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 31))
							.buildExtraModel((byte) -19);
					if (model != null)
						models[count++] = model;
				}
			}
			Model model = new Model(models, count);
			renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			// Always cached under the read hashKey; no cache flag and no lastHashKey update.
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, -3547265966919115485L * hashKey);
			}
		}
		// Returns the cached instance itself when no player is given.
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -1503751496);
		return renderBuffer;
	}

	/**
	 * Same steps as buildLocModel.
	 */
	public RenderBuffer buildLocModelC(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer) {
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(1124944867 * locId, (byte) 95))
					.buildModelCached(renderContext, flags, animSource, frameSource,
							sequencePlayer, null, 1497861865);
		int modelFlags = flags;
		if (sequencePlayer != null)
			modelFlags |= sequencePlayer.getFlags((short) 979);
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(hashKey * -3547265966919115485L);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (renderBuffer != null)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (frames != null && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 102))
							.areModelsLoadedD(useAlt, modelFrame, (byte) 94))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 95))
								.extraModelsLoaded((byte) 25)) {
					notLoaded = true;
				}
			}
			// Null while any part is unloaded.
			if (notLoaded)
				return null;
			Model[] models = new Model[modelIds.length];
			int count = 0;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (null != frames && null != frames[i])
						modelFrame = frames[i];
					Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 57))
							.getModelVariant(useAlt, modelFrame, -566283723);
					if (null != model)
						models[count++] = model;
				} else if ((id & Integer.MIN_VALUE) != 0) {
					Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 38))
							.buildExtraModel((byte) -104);
					if (model != null)
						models[count++] = model;
				}
			}
			// Merges only the parts that were built.
			Model model = new Model(models, count);
			renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, -3547265966919115485L * hashKey);
			}
		}
		// Only a player triggers copyWithLod and renderModel.
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -658237370);
		return renderBuffer;
	}

	/**
	 * Same steps as buildLocModel.
	 */
	public RenderBuffer buildSimpleB(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer) {
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(1124944867 * locId, (byte) 47))
					.buildModelCached(renderContext, flags, animSource, frameSource,
							sequencePlayer, null, -440224084);
		int modelFlags = flags;
		if (sequencePlayer != null)
			modelFlags |= sequencePlayer.getFlags((short) 979);
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(hashKey * -3547265966919115485L);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (renderBuffer != null)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (frames != null && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 73))
							.areModelsLoadedD(useAlt, modelFrame, (byte) 21))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 93))
								.extraModelsLoaded((byte) 12)) {
					notLoaded = true;
				}
			}
			// Any unready definition makes the result null.
			if (notLoaded)
				return null;
			Model[] models = new Model[modelIds.length];
			int count = 0;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (null != frames && null != frames[i])
						modelFrame = frames[i];
					Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 83))
							.getModelVariant(useAlt, modelFrame, -1270474266);
					if (null != model)
						models[count++] = model;
				} else if ((id & Integer.MIN_VALUE) != 0) {
					Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 58))
							.buildExtraModel((byte) -24);
					if (model != null)
						models[count++] = model;
				}
			}
			// Built from the compacted parts with a last argument of 768.
			Model model = new Model(models, count);
			renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, -3547265966919115485L * hashKey);
			}
		}
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, 1525628993);
		return renderBuffer;
	}

	/**
	 * Same steps as buildLocModel.
	 */
	public RenderBuffer buildSimpleC(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer) {
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(1124944867 * locId, (byte) 88))
					.buildModelCached(renderContext, flags, animSource, frameSource,
							sequencePlayer, null, -1473566194);
		int modelFlags = flags;
		if (sequencePlayer != null)
			modelFlags |= sequencePlayer.getFlags((short) 979);
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(hashKey * -3547265966919115485L);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (renderBuffer != null)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (frames != null && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 57))
							.areModelsLoadedD(useAlt, modelFrame, (byte) 38))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 109))
								.extraModelsLoaded((byte) -40)) {
					notLoaded = true;
				}
			}
			// No fallback path; null until everything is loaded.
			if (notLoaded)
				return null;
			Model[] models = new Model[modelIds.length];
			int count = 0;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (null != frames && null != frames[i])
						modelFrame = frames[i];
					Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 97))
							.getModelVariant(useAlt, modelFrame, -1806215358);
					if (null != model)
						models[count++] = model;
				} else if ((id & Integer.MIN_VALUE) != 0) {
					Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 95))
							.buildExtraModel((byte) 8);
					if (model != null)
						models[count++] = model;
				}
			}
			Model model = new Model(models, count);
			renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, -3547265966919115485L * hashKey);
			}
		}
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -2128715260);
		return renderBuffer;
	}

	/**
	 * Same steps as buildLocModel.
	 */
	public RenderBuffer buildSimpleD(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, Slots locTypeCache,
			Slots objectDefCache, ComponentFactory4 animSource,
			ResultScorer frameSource, SequencePlayer sequencePlayer) {
		if (locId * 1124944867 != -1)
			return ((LocType) locTypeCache.getEntry(1124944867 * locId, (byte) 80))
					.buildModelCached(renderContext, flags, animSource, frameSource,
							sequencePlayer, null, 308484090);
		int modelFlags = flags;
		if (sequencePlayer != null)
			modelFlags |= sequencePlayer.getFlags((short) 979);
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(hashKey * -3547265966919115485L);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (renderBuffer != null)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			boolean notLoaded = false;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (frames != null && null != frames[i])
						modelFrame = frames[i];
					if (!((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 79))
							.areModelsLoadedD(useAlt, modelFrame, (byte) 70))
						notLoaded = true;
				} else if ((id & Integer.MIN_VALUE) != 0
						&& !((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 38))
								.extraModelsLoaded((byte) -52)) {
					notLoaded = true;
				}
			}
			// Returns null while parts are still loading.
			if (notLoaded)
				return null;
			Model[] models = new Model[modelIds.length];
			int count = 0;
			for (int i = 0; i < modelIds.length; i++) {
				int id = modelIds[i];
				ModelFrame modelFrame = null;
				if ((id & 0x40000000) != 0) {
					if (null != frames && null != frames[i])
						modelFrame = frames[i];
					Model model = ((ObjectDefinition) objectDefCache.getEntry(id & 0x3fffffff, (byte) 52))
							.getModelVariant(useAlt, modelFrame, -1818297049);
					if (null != model)
						models[count++] = model;
				} else if ((id & Integer.MIN_VALUE) != 0) {
					Model model = ((ModelDefinition) modelDefCacheA.getEntry(id & 0x3fffffff, (byte) 94))
							.buildExtraModel((byte) 13);
					if (model != null)
						models[count++] = model;
				}
			}
			Model model = new Model(models, count);
			renderBuffer = renderContext.buildBuffer(model, buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, -3547265966919115485L * hashKey);
			}
		}
		// Returns the cached instance directly when there is no player.
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, 904244888);
		return renderBuffer;
	}

	/**
	 * Builds a buffer from exactly three model definitions given by id, ignoring modelIds, frames
	 * and the location id. It caches the result in composedCache under a key packed from the three
	 * ids, while still applying this holder's scale and offset selectors. It returns null until
	 * all three definitions report their models loaded.
	 */
	public RenderBuffer buildSimple(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, ModelDefCacheB modelDefCacheB,
			SequencePlayer sequencePlayer, int firstId, int secondId,
			int thirdId, byte b) {
		// Without a player the caller's flags are used unchanged.
		int modelFlags = sequencePlayer != null ? flags | sequencePlayer.getFlags((short) 979) : flags;
		// Packs the ids as third << 32 | second << 16 | first; ids 5, 6 and 7 give
		// 0x0000000700060005. The lower part is computed in int arithmetic before widening to
		// long.
		long key = (long) thirdId << 32 | secondId << 16 | firstId;
		RenderBuffer renderBuffer;
		// Shares composedCache with the buildLocModel family, whose keys come from the appearance
		// hash.
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(key);
		}
		// Reused when compareFlags returns 0; otherwise the flags are merged and a rebuild is
		// tried.
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			// At most three parts, one per id, compacted through count.
			Model[] models = new Model[3];
			int count = 0;
			// All three definitions must be ready; evaluation stops at the first one that is not,
			// and then null is returned.
			if (!((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 91)).extraModelsLoaded((byte) -126)
					|| !((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 40)).extraModelsLoaded((byte) 80)
					|| !((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 98)).extraModelsLoaded((byte) -51))
				return null;
			// Parts are added in first, second, third order; a null build leaves no gap.
			Model model = ((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 44)).buildExtraModel((byte) -66);
			if (null != model)
				models[count++] = model;
			Model secondModel = ((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 114)).buildExtraModel((byte) -76);
			if (secondModel != null)
				models[count++] = secondModel;
			Model thirdModel = ((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 32)).buildExtraModel((byte) -91);
			if (thirdModel != null)
				models[count++] = thirdModel;
			// Same build flags rule (0x4000 added) and 768 as the buildLocModel family.
			renderBuffer = renderContext.buildBuffer(new Model(models, count), buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			// The selectors come from this holder, but the key contains only the three ids.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			// Flags are recorded and the buffer is cached unconditionally.
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, key);
			}
		}
		// Without a player, the cached instance itself is returned.
		if (null == sequencePlayer)
			return renderBuffer;
		// With a player, it renders onto the result of copyWithLod.
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -1114555483);
		return renderBuffer;
	}

	/**
	 * Same steps as buildSimple, without the unread trailing argument.
	 */
	public RenderBuffer buildSimple2(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, ModelDefCacheB modelDefCacheB,
			SequencePlayer sequencePlayer, int firstId, int secondId,
			int thirdId) {
		int modelFlags = sequencePlayer != null ? flags | sequencePlayer.getFlags((short) 979) : flags;
		// Same packed three-id key as buildSimple, so both methods share entries for the same ids.
		long key = (long) thirdId << 32 | secondId << 16 | firstId;
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(key);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			Model[] models = new Model[3];
			int count = 0;
			// Null until all three definitions are loaded.
			if (!((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 60)).extraModelsLoaded((byte) -37)
					|| !((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 116)).extraModelsLoaded((byte) 52)
					|| !((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 41)).extraModelsLoaded((byte) -33))
				return null;
			Model model = ((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 59)).buildExtraModel((byte) -8);
			if (null != model)
				models[count++] = model;
			Model secondModel = ((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 109)).buildExtraModel((byte) -75);
			if (secondModel != null)
				models[count++] = secondModel;
			Model thirdModel = ((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 67)).buildExtraModel((byte) -92);
			if (thirdModel != null)
				models[count++] = thirdModel;
			renderBuffer = renderContext.buildBuffer(new Model(models, count), buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, key);
			}
		}
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -582501883);
		return renderBuffer;
	}

	/**
	 * Same steps as buildSimple.
	 */
	public RenderBuffer buildSimple3(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, ModelDefCacheB modelDefCacheB,
			SequencePlayer sequencePlayer, int firstId, int secondId,
			int thirdId) {
		int modelFlags = sequencePlayer != null ? flags | sequencePlayer.getFlags((short) 979) : flags;
		long key = (long) thirdId << 32 | secondId << 16 | firstId;
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(key);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			Model[] models = new Model[3];
			int count = 0;
			// All-or-nothing readiness check over the three ids.
			if (!((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 119)).extraModelsLoaded((byte) -72)
					|| !((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 87)).extraModelsLoaded((byte) -68)
					|| !((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 118)).extraModelsLoaded((byte) 54))
				return null;
			Model model = ((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 43)).buildExtraModel((byte) -47);
			if (null != model)
				models[count++] = model;
			Model secondModel = ((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 91)).buildExtraModel((byte) -121);
			if (secondModel != null)
				models[count++] = secondModel;
			Model thirdModel = ((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 83)).buildExtraModel((byte) -70);
			if (thirdModel != null)
				models[count++] = thirdModel;
			renderBuffer = renderContext.buildBuffer(new Model(models, count), buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, key);
			}
		}
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, -1523711228);
		return renderBuffer;
	}

	/**
	 * Same steps as buildSimple.
	 */
	public RenderBuffer buildSimple4(AbstractRenderer2 renderContext, int flags,
			Slots modelDefCacheA, ModelDefCacheB modelDefCacheB,
			SequencePlayer sequencePlayer, int firstId, int secondId,
			int thirdId) {
		int modelFlags = sequencePlayer != null ? flags | sequencePlayer.getFlags((short) 979) : flags;
		long key = (long) thirdId << 32 | secondId << 16 | firstId;
		RenderBuffer renderBuffer;
		synchronized (composedCache) {
			renderBuffer = (RenderBuffer) composedCache.get(key);
		}
		if (renderBuffer == null
				|| renderContext.compareFlags(renderBuffer.getFlags(), modelFlags) != 0) {
			if (null != renderBuffer)
				modelFlags = renderContext.mergeFlags(modelFlags, renderBuffer.getFlags());
			int buildFlags = modelFlags;
			Model[] models = new Model[3];
			int count = 0;
			if (!((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 68)).extraModelsLoaded((byte) -33)
					|| !((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 40)).extraModelsLoaded((byte) 16)
					|| !((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 41)).extraModelsLoaded((byte) 4))
				return null;
			Model model = ((ModelDefinition) modelDefCacheA.getEntry(firstId, (byte) 66)).buildExtraModel((byte) 10);
			if (null != model)
				models[count++] = model;
			Model secondModel = ((ModelDefinition) modelDefCacheA.getEntry(secondId, (byte) 114)).buildExtraModel((byte) 14);
			if (secondModel != null)
				models[count++] = secondModel;
			Model thirdModel = ((ModelDefinition) modelDefCacheA.getEntry(thirdId, (byte) 94)).buildExtraModel((byte) -101);
			if (thirdModel != null)
				models[count++] = thirdModel;
			// Built from up to three compacted parts.
			renderBuffer = renderContext.buildBuffer(new Model(models, count), buildFlags | 0x4000,
					ConnectionState2.pendingCount * -1264374835, 64, 768);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < scaleIndices[i].length; j++) {
					if (scaleValues[i] < ResponseValidator.tileData[i][j].length)
						renderBuffer.setScale(scaleIndices[i][j],
								ResponseValidator.tileData[i][j][scaleValues[i]]);
				}
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < SyncManager.shortArrays[i].length; j++) {
					if (offsetValues[i] < offsetIndices[i][j].length)
						renderBuffer.setOffset(SyncManager.shortArrays[i][j],
								offsetIndices[i][j][offsetValues[i]]);
				}
			}
			renderBuffer.setAlpha(modelFlags);
			synchronized (composedCache) {
				composedCache.put(renderBuffer, key);
			}
		}
		if (null == sequencePlayer)
			return renderBuffer;
		renderBuffer = renderBuffer.copyWithLod((byte) 4, modelFlags, true);
		sequencePlayer.renderModel(renderBuffer, 0, 1105904459);
		return renderBuffer;
	}

	/**
	 * Replaces the top of the script integer stack, a component id, with that component's morphE
	 * field read through * -2045419161. The net stack size is unchanged.
	 */
	static final void pushMorphE(ScriptState state, int i) {
		// The stack size is kept scaled: subtracting 1573196861 and then multiplying by -177921259
		// gives the index of the top entry, which is the slot that gets popped.
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The component is looked up by the popped id; the result is dereferenced directly.
		ComponentNode component = ComponentLookup.getComponent(componentId, -1224718863);
		// Adding the same step back and subtracting 1 gives the index just popped, so the result
		// overwrites the id in place.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.morphE * -2045419161;
	}

	/**
	 * Takes an index and a value from the top of the script integer stack and stores the value
	 * into intLocals.values at that index.
	 */
	static final void scriptSetValue(ScriptState state, int i) {
		// In 32-bit arithmetic, -1148573574 equals 2 × 1573196861, the step pushMorphE uses for a
		// single entry, so this removes two entries at once.
		state.intStackSize -= -1148573574;
		// The lower of the two removed entries is the target index.
		int index = state.intStack[-177921259 * state.intStackSize];
		// The entry just above it is the value; the stack has already shrunk, so both reads are
		// below the new top.
		int value = state.intStack[1 + -177921259 * state.intStackSize];
		// values must be long enough for the index; it is written without a bounds check of its
		// own.
		state.intLocals.values[index] = value;
	}

	/**
	 * Counts the bytes that UTF-8 needs for the characters of the sequence, one char at a time.
	 * For "aé€", 'a' (U+0061) counts 1, 'é' (U+00E9) counts 2 and '€' (U+20AC) counts 3, giving 6;
	 * an empty sequence gives 0. The second parameter is not read.
	 */
	public static int utf8Length(CharSequence sequence, int i) {
		int length = sequence.length();
		int byteCount = 0;
		for (int index = 0; index < length; index++) {
			char c = sequence.charAt(index);
			// Below 0x80 a character takes one byte, up to 0x7FF two bytes, and everything else in
			// a char three bytes.
			if (c <= '\u007f')
				byteCount++;
			else if (c <= '\u07ff')
				byteCount += 2;
			else
				byteCount += 3;
		}
		// The total is an int, so it grows by at most 3 per char.
		return byteCount;
	}

	/**
	 * Replaces the id on top of the script integer stack with the result of looking it up in the
	 * settings store, leaving the stack size unchanged.
	 */
	static final void scriptLookup(ScriptState state, int i) {
		// Pops the id using the same scaled stack-size step as pushMorphE.
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Pushes the lookup result back into the slot the id came from.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
				= CacheManager.settingsStore.store.lookup(id, (byte) -118);
	}
}
