/*
 * Decodes a loc definition from a stream of opcode-tagged records and answers model, parameter and
 * variable-state queries from the decoded fields. readState, writeState and readPayload each read
 * one opcode byte at a time until a zero and pass each opcode to decodeOpcodeFlagged, which fills
 * fields such as model ids, bounds points, variable ids, morph ids and the params table. The model
 * getters build an int key from a model id and the renderer's contextId, look it up in
 * cache.objectCache, and otherwise request the archive group, load through SpriteDecoder and store
 * the new entry. The getTransformed and matchesConditions families read a varbit or varp value
 * through the passed factories and test it against morphs and the decoded ranges. Decoding has to
 * run before those calls, because they read morphs and the variable ids that only decoding sets.
 */
package com.allabex;

/**
 * Persistable's setMode, reset, readState, writeState and readPayload are implemented below, the
 * read-style ones all driving the same opcode loop.
 */
public class LocDefinition implements Persistable {
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	/**
	 * Set by opcode 1; getModelForState and getModelForFlag use it when their boolean argument is
	 * false.
	 */
	public int modelId = 1018328349;
	/**
	 * Set by opcode 2; chosen instead of modelId when the boolean argument of getModelForState or
	 * getModelForFlag is true.
	 */
	public int altModelId = -679350709;
	public String name;
	public int scaleX;
	public int scaleY = -871692167;
	public int rotation = 0;
	public boolean flagA = true;
	public boolean flagB = false;
	/**
	 * Five slots, filled by opcodes 10 through 14 at index opcode minus 10, so opcode 12 writes
	 * slot 2; slots with no opcode stay null.
	 */
	public String[] actions = new String[5];
	/**
	 * Interleaved x,y pairs from opcode 15, so its length is twice the point count; setMode and
	 * reset treat even indices as x and odd indices as y.
	 */
	public int[] boundsPoints;
	public int[] boundsExtra;
	/**
	 * One raw byte per bounds point, read after the points and the extra block.
	 */
	public byte[] boundsBytes;
	public int contrast;
	public boolean flagC = true;
	public String examine;
	/**
	 * Set by opcode 18; the getAmbientModel methods key it with bit 17 set so it has its own cache
	 * slot.
	 */
	int ambientModelId = -838072471;
	public int shadowRadius = 978605737;
	/**
	 * Stays null until the first opcode 249 record, and the getParam methods return their default
	 * value while it is null.
	 */
	NodeHashTable params;
	int minCount = 1566990091;
	int maxCount = 1725793343;
	int maxSecondaryValue;
	int minSecondaryValue;
	public int translucency;
	/**
	 * Set by opcodes 9, 26 and 27. The getTransformed methods try it before varpId, while the
	 * matchesConditions methods try varpId first.
	 */
	int varbitId = -1379302587;
	int varpId = -1179964917;
	int secondaryVarbitId = -1829403631;
	int secondaryVarpId = -152835855;
	/**
	 * Null unless opcode 26 or 27 was decoded; the getTransformed methods read its length without
	 * a null check, so they need one of those opcodes first.
	 */
	public int[] morphs = null;
	/**
	 * minX through maxY are the bounds box that setMode and reset update from boundsPoints; maxX
	 * and maxY start at Integer.MIN_VALUE so the first point scanned can raise them.
	 */
	public int minX = -1756642839;
	public int minY = 408528727;
	public int maxX = Integer.MIN_VALUE;
	public int maxY = Integer.MIN_VALUE;
	/**
	 * Provides objectCache and archive to every model getter; it is set only by the constructor.
	 */
	AbstractCacheBase cache;
	public int id;
	public int clipType;
	public int ambientSoundId = -291027803;
	public int ambientSoundMinDelay = -1955844141;
	public int ambientSoundMaxDelay = 1347041853;
	public int decorOffsetX;
	public int decorOffsetY;
	public int modelFileId = 1086568969;
	/**
	 * Turns morph ids into definitions for the getTransformed methods.
	 */
	Slots locLoader;
	public SortOrder sortOrder = SortOrder.ORDER_DEFAULT;
	public TypeCode typeCode = TypeCode.DEFAULT;
	public int brightness = -294713199;

	/**
	 * Reads the payload of one opcode whose byte the caller has already consumed; the field layout
	 * matches decodeOpcodeFlagged step for step. An opcode with no branch here consumes no bytes.
	 */
	void decodeOpcode(Buffer buffer, int i) {
		if (i == 1) {
			modelId = buffer.getSmartOrMinusOne(-1037496978) * -1018328349;
		} else if (i == 2) {
			altModelId = buffer.getSmartOrMinusOne(-1157689559) * 679350709;
		} else if (i == 3) {
			name = buffer.getString(794892271);
		} else if (i == 4) {
			scaleX = buffer.getMedium((byte) -50) * 861122657;
		} else if (i == 5) {
			scaleY = buffer.getMedium((byte) 46) * 871692167;
		} else if (i == 6) {
			rotation = buffer.getUByte(2095060929) * -1424251343;
		} else if (i == 7) {
			// Bit 0 clear turns flagA off and bit 1 set turns flagB on; for example flags 2 clears
			// flagA and sets flagB, while flags 1 changes neither.
			int flags = buffer.getUByte(837781957);
			if (0 == (flags & 0x1))
				flagA = false;
			if ((flags & 0x2) == 2)
				flagB = true;
		} else if (i == 8) {
			// The byte is read only so that the next opcode starts at the right position; its
			// value is discarded.
			int ignore = buffer.getUByte(1724415401);
		} else if (i == 9) {
			// A raw 65535 means no varbit, and the field goes back to the value it starts with, so
			// a definition with that id behaves as if opcode 9 never appeared.
			varbitId = buffer.getShortLEF((byte) 0) * 1379302587;
			if (65535 == -605132685 * varbitId)
				varbitId = -1379302587;
			varpId = buffer.getShortLEF((byte) 0) * 1179964917;
			if (65535 == -874287523 * varpId)
				varpId = -1179964917;
			// These two ints are the inclusive bounds that the matchesConditions methods check the
			// primary value against.
			minCount = buffer.getIntReversed((byte) 56) * -1566990091;
			maxCount = buffer.getIntReversed((byte) 5) * -1725793343;
		} else if (i >= 10 && i <= 14)
			actions[i - 10] = buffer.getString(564604663);
		else if (i == 15) {
			// Layout is a count n, 2n signed shorts, an int, a count byte with that many ints,
			// then n raw bytes; for n = 3 that is 6 shorts and 3 trailing bytes.
			int pointCount = buffer.getUByte(867093429);
			boundsPoints = new int[pointCount * 2];
			for (int index = 0; index < pointCount * 2; index++)
				boundsPoints[index] = buffer.getSignedShort(-402740935);
			// Read between the points and the extra block, so moving this read would shift every
			// later field.
			contrast = buffer.getIntReversed((byte) -118) * -296293583;
			// The array length comes from one byte, so a zero count gives an empty array and no
			// ints are read.
			boundsExtra = new int[buffer.getUByte(898740524)];
			for (int index = 0; index < boundsExtra.length; index++)
				boundsExtra[index] = buffer.getIntReversed((byte) -44);
			boundsBytes = new byte[pointCount];
			for (int index = 0; index < pointCount; index++)
				boundsBytes[index] = buffer.getRawByte((byte) -43);
		} else if (16 == i)
			flagC = false;
		else if (i == 17)
			examine = buffer.getString(140042665);
		else if (i == 18)
			ambientModelId = buffer.getSmartOrMinusOne(-176002239) * 838072471;
		else if (i == 19)
			shadowRadius = buffer.getShortLEF((byte) 0) * -978605737;
		else if (i == 20) {
			secondaryVarbitId = buffer.getShortLEF((byte) 0) * 1829403631;
			if (secondaryVarbitId * 231740175 == 65535)
				secondaryVarbitId = -1829403631;
			secondaryVarpId = buffer.getShortLEF((byte) 0) * 152835855;
			if (65535 == 453638127 * secondaryVarpId)
				secondaryVarpId = -152835855;
			minSecondaryValue = buffer.getIntReversed((byte) -38) * 231467297;
			maxSecondaryValue = buffer.getIntReversed((byte) -14) * 1701077673;
		} else if (21 == i)
			clipType = buffer.getIntReversed((byte) -41) * 926935979;
		else if (i == 22)
			translucency = buffer.getIntReversed((byte) -67) * 242431339;
		else if (i == 23) {
			ambientSoundId = buffer.getUByte(630268614) * 291027803;
			ambientSoundMinDelay = buffer.getUByte(1643951975) * 1955844141;
			ambientSoundMaxDelay = buffer.getUByte(912655628) * -1347041853;
		} else if (i == 24) {
			decorOffsetX = buffer.getSignedShort(1301097673) * -734211525;
			decorOffsetY = buffer.getSignedShort(792215466) * -1112660503;
		} else if (25 == i)
			modelFileId = buffer.getSmartOrMinusOne(1036874402) * -1086568969;
		else if (i != 26 && 27 != i) {
			if (28 == i)
				brightness = buffer.getUByte(1684002582) * 294713199;
			else if (i == 29) {
				// The byte is an id looked up among SortOrder.getValues(), and the result is cast
				// back to SortOrder.
				sortOrder = (SortOrder) ClanUtils.findById(SortOrder.getValues(),
						buffer.getUByte(1413120647), (byte) 6);
			} else if (30 == i)
				typeCode = (TypeCode) ClanUtils.findById(WidgetLoader.getOptions((byte) 51),
						buffer.getUByte(2047733960), (byte) 40);
			else if (249 == i) {
				// key/value parameters, each either a string or an int
				int paramCount = buffer.getUByte(556306276);
				// The table is created only when none exists, so a second 249 record adds into the
				// first one's table, which was sized from the first record's count.
				if (params == null) {
					int tableSize = SlotChecker.nextPowerOfTwo(paramCount, -566872615);
					params = new NodeHashTable(tableSize);
				}
				for (int index = 0; index < paramCount; index++) {
					// A type byte of 1 marks a string entry; every other value marks an int entry.
					boolean isString = buffer.getUByte(1671383330) == 1;
					int key = buffer.getMedium((byte) 30);
					ManagedNode node;
					if (isString)
						node = new ObjectNode(buffer.getString(-149039872));
					else
						node = new IntNode(buffer.getIntReversed((byte) -90));
					// Entries go in under the key read by getMedium; getParamInt and
					// getParamString later look them up by that same key.
					params.insert(node, key);
				}
			}
		} else {
			varbitId = buffer.getShortLEF((byte) 0) * 1379302587;
			if (-605132685 * varbitId == 65535)
				varbitId = -1379302587;
			varpId = buffer.getShortLEF((byte) 0) * 1179964917;
			if (varpId * -874287523 == 65535)
				varpId = -1179964917;
			// Opcode 26 keeps this -1, so states outside the morph range lead nowhere; only opcode
			// 27 reads a fallback id.
			int fallback = -1;
			if (i == 27) {
				fallback = buffer.getShortLEF((byte) 0);
				if (fallback == 65535)
					fallback = -1;
			}
			int morphCount = buffer.getUByte(892097304);
			// For a count of 2 the array has 4 slots: indices 0, 1 and 2 take ids from the stream
			// and index 3 takes the fallback.
			morphs = new int[2 + morphCount];
			// The loop is inclusive, so morphCount + 1 ids are read, one more than the count byte.
			for (int index = 0; index <= morphCount; index++) {
				morphs[index] = buffer.getShortLEF((byte) 0);
				// 65535 becomes -1, which the getTransformed methods treat as no definition for
				// that state.
				if (morphs[index] == 65535)
					morphs[index] = -1;
			}
			// the last slot holds the fallback used for out-of-range states
			morphs[morphs.length - 1] = fallback;
		}
	}

	/**
	 * Returns the entry for modelFileId in the renderer's context, loading it on a cache miss. It
	 * gives null while the archive request is not ready or when no sprite loads, and null results
	 * are not cached, so a later call tries again.
	 */
	public CacheEntry getModel(AbstractRenderer2 renderCapabilities) {
		// low bits hold the file id, bits 29 and up the render context
		int key = modelFileId * -1359213625 | 1892764597 * renderCapabilities.contextId << 29;
		// A hit returns right away without touching the archive.
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(key);
		if (cacheEntry != null)
			return cacheEntry;
		// When the group request is not satisfied, the method returns before SpriteDecoder is
		// called.
		if (!cache.archive.requestGroupFileD(modelFileId * -1359213625, -1953606608))
			return null;
		AbstractRasterizer rasterizer = (SpriteDecoder.loadSprite(cache.archive, -1359213625 * modelFileId, 0));
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			// The entry is stored under the same key the lookup used, so the next call for this
			// file and context hits the cache.
			cache.objectCache.put(cacheEntry, key);
		}
		return cacheEntry;
	}

	/**
	 * Reads the same opcode layout as decodeOpcode; the trailing byte argument is never read.
	 * Every read loop in this class dispatches here.
	 */
	void decodeOpcodeFlagged(Buffer buffer, int i, byte unused) {
		if (i == 1) {
			modelId = buffer.getSmartOrMinusOne(-2068993615) * -1018328349;
		} else if (i == 2) {
			altModelId = buffer.getSmartOrMinusOne(-971839083) * 679350709;
		} else if (i == 3) {
			name = buffer.getString(-1487335685);
		} else if (i == 4) {
			scaleX = buffer.getMedium((byte) -23) * 861122657;
		} else if (i == 5) {
			scaleY = buffer.getMedium((byte) -9) * 871692167;
		} else if (i == 6) {
			rotation = buffer.getUByte(452554453) * -1424251343;
		} else if (i == 7) {
			int flags = buffer.getUByte(2046044306);
			if (0 == (flags & 0x1))
				flagA = false;
			if ((flags & 0x2) == 2)
				flagB = true;
		} else if (i == 8) {
			int ignore = buffer.getUByte(765487178);
		} else if (i == 9) {
			// 65535 restores the starting value here too, the same as in decodeOpcode.
			varbitId = buffer.getShortLEF((byte) 0) * 1379302587;
			if (65535 == -605132685 * varbitId)
				varbitId = -1379302587;
			varpId = buffer.getShortLEF((byte) 0) * 1179964917;
			if (65535 == -874287523 * varpId)
				varpId = -1179964917;
			minCount = buffer.getIntReversed((byte) 71) * -1566990091;
			maxCount = buffer.getIntReversed((byte) 3) * -1725793343;
		} else if (i >= 10 && i <= 14)
			actions[i - 10] = buffer.getString(1135027642);
		else if (i == 15) {
			// The count, shorts, int, counted ints and raw bytes come in the same order as in
			// decodeOpcode.
			int pointCount = buffer.getUByte(586138011);
			boundsPoints = new int[pointCount * 2];
			for (int index = 0; index < pointCount * 2; index++)
				boundsPoints[index] = buffer.getSignedShort(-201236788);
			contrast = buffer.getIntReversed((byte) -32) * -296293583;
			boundsExtra = new int[buffer.getUByte(1601378952)];
			for (int index = 0; index < boundsExtra.length; index++)
				boundsExtra[index] = buffer.getIntReversed((byte) 95);
			boundsBytes = new byte[pointCount];
			for (int index = 0; index < pointCount; index++)
				boundsBytes[index] = buffer.getRawByte((byte) -26);
		} else if (16 == i)
			flagC = false;
		else if (i == 17)
			examine = buffer.getString(-1236921253);
		else if (i == 18)
			ambientModelId = buffer.getSmartOrMinusOne(-1613929738) * 838072471;
		else if (i == 19)
			shadowRadius = buffer.getShortLEF((byte) 0) * -978605737;
		else if (i == 20) {
			secondaryVarbitId = buffer.getShortLEF((byte) 0) * 1829403631;
			if (secondaryVarbitId * 231740175 == 65535)
				secondaryVarbitId = -1829403631;
			secondaryVarpId = buffer.getShortLEF((byte) 0) * 152835855;
			if (65535 == 453638127 * secondaryVarpId)
				secondaryVarpId = -152835855;
			minSecondaryValue = buffer.getIntReversed((byte) 0) * 231467297;
			maxSecondaryValue = buffer.getIntReversed((byte) 55) * 1701077673;
		} else if (21 == i)
			clipType = buffer.getIntReversed((byte) 31) * 926935979;
		else if (i == 22)
			translucency = buffer.getIntReversed((byte) -26) * 242431339;
		else if (i == 23) {
			ambientSoundId = buffer.getUByte(782627056) * 291027803;
			ambientSoundMinDelay = buffer.getUByte(485047676) * 1955844141;
			ambientSoundMaxDelay = buffer.getUByte(1334855663) * -1347041853;
		} else if (i == 24) {
			decorOffsetX = buffer.getSignedShort(1774208478) * -734211525;
			decorOffsetY = buffer.getSignedShort(-246536140) * -1112660503;
		} else if (25 == i)
			modelFileId = buffer.getSmartOrMinusOne(1087808872) * -1086568969;
		else if (i != 26 && 27 != i) {
			if (28 == i)
				brightness = buffer.getUByte(1447151568) * 294713199;
			else if (i == 29) {
				sortOrder = (SortOrder) ClanUtils.findById(SortOrder.getValues(),
						buffer.getUByte(1080445740), (byte) 40);
			} else if (30 == i)
				typeCode = (TypeCode) ClanUtils.findById(WidgetLoader.getOptions((byte) 48),
						buffer.getUByte(2009826097), (byte) 23);
			else if (249 == i) {
				int paramCount = buffer.getUByte(1295163935);
				if (params == null) {
					// The table is only created when none exists yet, so repeated 249 records
					// share it.
					int tableSize = SlotChecker.nextPowerOfTwo(paramCount, -566872615);
					params = new NodeHashTable(tableSize);
				}
				for (int index = 0; index < paramCount; index++) {
					boolean isString = buffer.getUByte(1817382836) == 1;
					int key = buffer.getMedium((byte) 91);
					ManagedNode node;
					if (isString)
						node = new ObjectNode(buffer.getString(-751680208));
					else
						node = new IntNode(buffer.getIntReversed((byte) -27));
					params.insert(node, key);
				}
			}
		} else {
			varbitId = buffer.getShortLEF((byte) 0) * 1379302587;
			if (-605132685 * varbitId == 65535)
				varbitId = -1379302587;
			varpId = buffer.getShortLEF((byte) 0) * 1179964917;
			if (varpId * -874287523 == 65535)
				varpId = -1179964917;
			// Only opcode 27 overwrites this with a fallback id read from the stream.
			int fallback = -1;
			if (i == 27) {
				fallback = buffer.getShortLEF((byte) 0);
				if (fallback == 65535)
					fallback = -1;
			}
			int morphCount = buffer.getUByte(927185756);
			morphs = new int[2 + morphCount];
			// Inclusive bound: a count byte of k reads k + 1 ids into a k + 2 slot array.
			for (int index = 0; index <= morphCount; index++) {
				morphs[index] = buffer.getShortLEF((byte) 0);
				if (morphs[index] == 65535)
					morphs[index] = -1;
			}
			morphs[morphs.length - 1] = fallback;
		}
	}

	/**
	 * Scans each x,y pair of boundsPoints and widens the stored min and max for both axes; with no
	 * opcode 15 data the bounds keep their starting values.
	 */
	@Override
	public void setMode(int i) {
		if (boundsPoints != null) {
			for (int index = 0; index < boundsPoints.length; index += 2) {
				// Even index is x and the following odd index is its y; each of the four tests
				// runs independently for every point.
				if (boundsPoints[index] < minX * 1019664807)
					minX = boundsPoints[index] * -390840809;
				if (boundsPoints[index] > -700590339 * maxX)
					maxX = 1972074069 * boundsPoints[index];
				if (boundsPoints[index + 1] < -1804612711 * minY)
					minY = boundsPoints[index + 1] * 1738954921;
				if (boundsPoints[index + 1] > 1337301729 * maxY)
					maxY = boundsPoints[index + 1] * 1307126049;
			}
		}
	}

	/**
	 * Returns the int stored under paramId, or defaultValue when there is no table or no entry.
	 * The entry must have been stored as an int, since a string entry under that key fails the
	 * IntNode cast.
	 */
	public int getParamInt(int paramId, int defaultValue, int unused) {
		if (null == params)
			return defaultValue;
		IntNode sub = (IntNode) params.getNode(paramId);
		if (sub == null)
			return defaultValue;
		return -135840671 * sub.value;
	}

	/**
	 * Picks altModelId when useAlt is true and modelId otherwise, then uses that id both to
	 * request the archive group and to load the sprite. Only the cache key carries the context
	 * bits.
	 */
	public CacheEntry getModelForState(AbstractRenderer2 renderCapabilities, boolean useAlt, byte unused) {
		int key = useAlt ? -533130083 * altModelId : modelId * -1955460405;
		// The context id is shifted into bit 29 and up, so the same model in two contexts gets two
		// cache entries.
		int cacheKey = key | renderCapabilities.contextId * 1892764597 << 29;
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(cacheKey);
		if (cacheEntry != null)
			return cacheEntry;
		if (!cache.archive.requestGroupFileD(key, 1229640571))
			return null;
		AbstractRasterizer rasterizer = (SpriteDecoder.loadSprite(cache.archive, key, 0));
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry, cacheKey);
		}
		return cacheEntry;
	}

	public CacheEntry getModelKeyed(AbstractRenderer2 renderCapabilities, int unused) {
		int key = modelFileId * -1359213625 | 1892764597 * renderCapabilities.contextId << 29;
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(key);
		if (cacheEntry != null)
			return cacheEntry;
		if (!cache.archive.requestGroupFileD(modelFileId * -1359213625, -1340740718))
			return null;
		AbstractRasterizer rasterizer = (SpriteDecoder.loadSprite(cache.archive, -1359213625 * modelFileId, 0));
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry, key);
		}
		return cacheEntry;
	}

	/**
	 * Unlike the other getters, it ignores the result of the group request and tries loading
	 * anyway, so it returns null only when no sprite loads.
	 */
	public CacheEntry getAmbientModel(AbstractRenderer2 renderCapabilities, byte unused) {
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache
				.get(ambientModelId * 1214187303 | 131072 | 1892764597 * renderCapabilities.contextId << 29);
		if (cacheEntry != null)
			return cacheEntry;
		cache.archive.requestGroupFileD(ambientModelId * 1214187303, 832995992);
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(cache.archive, ambientModelId * 1214187303, 0);
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry,
					1214187303 * ambientModelId | 131072 | renderCapabilities.contextId * 1892764597 << 29);
		}
		return cacheEntry;
	}

	/**
	 * Same lookup, request, load and store steps as getModel, all keyed by modelFileId and
	 * contextId.
	 */
	public CacheEntry getBaseModel(AbstractRenderer2 renderCapabilities) {
		int key = modelFileId * -1359213625 | 1892764597 * renderCapabilities.contextId << 29;
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(key);
		if (cacheEntry != null)
			return cacheEntry;
		if (!cache.archive.requestGroupFileD(modelFileId * -1359213625, -980430739))
			return null;
		AbstractRasterizer rasterizer = (SpriteDecoder.loadSprite(cache.archive, -1359213625 * modelFileId, 0));
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry, key);
		}
		return cacheEntry;
	}

	/**
	 * Returns the string under paramId or defaultValue; the entry must have been stored as a
	 * string, since an int entry fails the ObjectNode cast.
	 */
	public String getParamString(int paramId, String defaultValue, byte unused) {
		if (null == params)
			return defaultValue;
		ObjectNode sub = (ObjectNode) params.getNode(paramId);
		if (sub == null)
			return defaultValue;
		return (String) sub.value;
	}

	/**
	 * Resolves which definition this one shows for the current variable value. With a 3-id morph
	 * list plus fallback (length 4), states 0 to 2 use their own id, and state -1 or 3 and above
	 * use the fallback id.
	 */
	public final LocDefinition getTransformed(ComponentFactory4 varTypes, ResultScorer varValues, int i) {
		int state = -1;
		// A varbit takes precedence; the varp is consulted only when no varbit is set.
		if (-1 != varbitId * -605132685) {
			BitField bitField = varTypes.getSpriteSized(-605132685 * varbitId, 2107366161);
			// When the lookup returns null, state stays -1 and the fallback path is taken.
			if (bitField != null)
				state = varValues.computeBonus(bitField, -1050505453);
		} else if (varpId * -874287523 != -1) {
			CacheManager varpType = varTypes.createEntity(SourceKind.KIND_0, varpId * -874287523, (byte) -77);
			if (null != varpType)
				state = varValues.computeScore(varpType, (byte) 20);
		}
		// The last slot is the fallback, so valid states run from 0 to length minus 2.
		if (state < 0 || state >= morphs.length - 1) {
			int fallback = morphs[morphs.length - 1];
			if (fallback != -1)
				return (LocDefinition) locLoader.getEntry(fallback, (byte) 83);
			return null;
		}
		// A -1 entry means this state has no definition, so null is returned without calling
		// locLoader.
		if (-1 == morphs[state])
			return null;
		return (LocDefinition) locLoader.getEntry(morphs[state], (byte) 108);
	}

	/**
	 * Checks the primary value against morphs or the count range, then the secondary value against
	 * its range. When neither primary variable is set it returns true at once, and the secondary
	 * check is skipped.
	 */
	public boolean matchesConditions(ComponentFactory4 varTypes, ResultScorer varValues) {
		int i = -1;
		int value;
		// The varp takes precedence here, the reverse of the order in getTransformed.
		if (-874287523 * varpId != -1)
			value = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, -874287523 * varpId, (byte) -86), (byte) 12);
		else {
			if (-1 == varbitId * -605132685)
				return true;
			value = varValues.computeBonus(varTypes.getSpriteSized(-605132685 * varbitId, 1201293761), -1218930543);
		}
		// With no morph list, the value must lie within minCount..maxCount inclusive.
		if (null == morphs) {
			if (value < -1620178083 * minCount || value > 1467192385 * maxCount)
				return false;
		} else {
			// An out-of-range value passes only when a fallback id exists, and then also has to
			// fit the count range if both bounds are set.
			if (value < 0 || value >= morphs.length - 1) {
				if (-1 == morphs[morphs.length - 1])
					return false;
				// The range check is skipped when either bound equals -1.
				if (-1 != minCount * -1620178083 && -1 != 1467192385 * maxCount)
					if (value < minCount * -1620178083 || value > 1467192385 * maxCount)
						return false;
			} else if (morphs[value] == -1)
				return false;
		}
		int secondaryValue = 0;
		if (secondaryVarpId * 453638127 != -1)
			secondaryValue = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, 453638127 * secondaryVarpId, (byte) -57),
					(byte) 69);
		else {
			// No secondary variable means there is nothing more to check, and the definition
			// matches.
			if (-1 == secondaryVarbitId * 231740175)
				return true;
			secondaryValue = varValues.computeBonus(varTypes.getSpriteSized(secondaryVarbitId * 231740175, 1740613016),
					-790705461);
		}
		// Inclusive on both ends; for example with bounds 2 and 5, the value 5 passes and 6 fails.
		if (secondaryValue >= 1224923873 * minSecondaryValue && secondaryValue <= 856121753 * maxSecondaryValue)
			return true;
		return false;
	}

	@Override
	public void readState(Buffer buffer) {
		for (;;) {
			int i = buffer.getUByte(1907179053);
			if (i == 0)
				break;
			decodeOpcodeFlagged(buffer, i, (byte) -118);
		}
	}

	@Override
	public void writeState(Buffer buffer) {
		// Runs the same loop as readState, reading opcodes from the buffer until a zero byte and
		// dispatching them to decodeOpcodeFlagged.
		for (;;) {
			int i = buffer.getUByte(1033903733);
			if (i == 0)
				break;
			decodeOpcodeFlagged(buffer, i, (byte) -87);
		}
	}

	/**
	 * Reads the same opcode layout as decodeOpcode and decodeOpcodeFlagged, branch for branch.
	 */
	void decodeOpcodeLegacy(Buffer buffer, int i) {
		if (i == 1) {
			modelId = buffer.getSmartOrMinusOne(-894098904) * -1018328349;
		} else if (i == 2) {
			altModelId = buffer.getSmartOrMinusOne(-1628426254) * 679350709;
		} else if (i == 3) {
			name = buffer.getString(1567239404);
		} else if (i == 4) {
			scaleX = buffer.getMedium((byte) -29) * 861122657;
		} else if (i == 5) {
			scaleY = buffer.getMedium((byte) -22) * 871692167;
		} else if (i == 6) {
			rotation = buffer.getUByte(1994396122) * -1424251343;
		} else if (i == 7) {
			int flags = buffer.getUByte(2129307981);
			if (0 == (flags & 0x1))
				flagA = false;
			if ((flags & 0x2) == 2)
				flagB = true;
		} else if (i == 8) {
			int ignore = buffer.getUByte(1126453246);
		} else if (i == 9) {
			varbitId = buffer.getShortLEF((byte) 0) * 1379302587;
			if (65535 == -605132685 * varbitId)
				varbitId = -1379302587;
			varpId = buffer.getShortLEF((byte) 0) * 1179964917;
			if (65535 == -874287523 * varpId)
				varpId = -1179964917;
			minCount = buffer.getIntReversed((byte) -34) * -1566990091;
			maxCount = buffer.getIntReversed((byte) -52) * -1725793343;
		} else if (i >= 10 && i <= 14)
			actions[i - 10] = buffer.getString(-1844409553);
		else if (i == 15) {
			int pointCount = buffer.getUByte(1466709278);
			// 2n shorts for n points, x then y, the same as in the other decode methods.
			boundsPoints = new int[pointCount * 2];
			for (int index = 0; index < pointCount * 2; index++)
				boundsPoints[index] = buffer.getSignedShort(1108008659);
			contrast = buffer.getIntReversed((byte) 37) * -296293583;
			boundsExtra = new int[buffer.getUByte(1581419033)];
			for (int index = 0; index < boundsExtra.length; index++)
				boundsExtra[index] = buffer.getIntReversed((byte) -24);
			boundsBytes = new byte[pointCount];
			for (int index = 0; index < pointCount; index++)
				boundsBytes[index] = buffer.getRawByte((byte) 52);
		} else if (16 == i)
			flagC = false;
		else if (i == 17)
			examine = buffer.getString(-1318203559);
		else if (i == 18)
			ambientModelId = buffer.getSmartOrMinusOne(-1850376776) * 838072471;
		else if (i == 19)
			shadowRadius = buffer.getShortLEF((byte) 0) * -978605737;
		else if (i == 20) {
			secondaryVarbitId = buffer.getShortLEF((byte) 0) * 1829403631;
			if (secondaryVarbitId * 231740175 == 65535)
				secondaryVarbitId = -1829403631;
			secondaryVarpId = buffer.getShortLEF((byte) 0) * 152835855;
			if (65535 == 453638127 * secondaryVarpId)
				secondaryVarpId = -152835855;
			minSecondaryValue = buffer.getIntReversed((byte) -67) * 231467297;
			maxSecondaryValue = buffer.getIntReversed((byte) -49) * 1701077673;
		} else if (21 == i)
			clipType = buffer.getIntReversed((byte) 103) * 926935979;
		else if (i == 22)
			translucency = buffer.getIntReversed((byte) 86) * 242431339;
		else if (i == 23) {
			ambientSoundId = buffer.getUByte(1155566254) * 291027803;
			ambientSoundMinDelay = buffer.getUByte(1529755139) * 1955844141;
			ambientSoundMaxDelay = buffer.getUByte(1100880114) * -1347041853;
		} else if (i == 24) {
			decorOffsetX = buffer.getSignedShort(41368569) * -734211525;
			decorOffsetY = buffer.getSignedShort(243742928) * -1112660503;
		} else if (25 == i)
			modelFileId = buffer.getSmartOrMinusOne(-1308513514) * -1086568969;
		else if (i != 26 && 27 != i) {
			if (28 == i)
				brightness = buffer.getUByte(1502886399) * 294713199;
			else if (i == 29) {
				sortOrder = (SortOrder) ClanUtils.findById(SortOrder.getValues(),
						buffer.getUByte(425557154), (byte) 3);
			} else if (30 == i)
				typeCode = (TypeCode) ClanUtils.findById(WidgetLoader.getOptions((byte) 6),
						buffer.getUByte(825373669), (byte) 18);
			else if (249 == i) {
				int paramCount = buffer.getUByte(854410960);
				if (params == null) {
					int tableSize = SlotChecker.nextPowerOfTwo(paramCount, -566872615);
					params = new NodeHashTable(tableSize);
				}
				for (int index = 0; index < paramCount; index++) {
					boolean isString = buffer.getUByte(635755271) == 1;
					int key = buffer.getMedium((byte) -2);
					ManagedNode node;
					if (isString)
						node = new ObjectNode(buffer.getString(1432572544));
					else
						node = new IntNode(buffer.getIntReversed((byte) -38));
					params.insert(node, key);
				}
			}
		} else {
			varbitId = buffer.getShortLEF((byte) 0) * 1379302587;
			if (-605132685 * varbitId == 65535)
				varbitId = -1379302587;
			varpId = buffer.getShortLEF((byte) 0) * 1179964917;
			if (varpId * -874287523 == 65535)
				varpId = -1179964917;
			int fallback = -1;
			if (i == 27) {
				fallback = buffer.getShortLEF((byte) 0);
				if (fallback == 65535)
					fallback = -1;
			}
			int morphCount = buffer.getUByte(558690686);
			// The ids from the stream fill all but the last slot, and the fallback goes in the
			// last.
			morphs = new int[2 + morphCount];
			for (int index = 0; index <= morphCount; index++) {
				morphs[index] = buffer.getShortLEF((byte) 0);
				if (morphs[index] == 65535)
					morphs[index] = -1;
			}
			morphs[morphs.length - 1] = fallback;
		}
	}

	/**
	 * Scans boundsPoints like setMode, but on each axis the max test runs only when the min test
	 * did not fire for that point.
	 */
	@Override
	public void reset() {
		if (boundsPoints != null) {
			for (int i = 0; i < boundsPoints.length; i += 2) {
				if (boundsPoints[i] < minX * 1019664807)
					minX = boundsPoints[i] * -390840809;
				else if (boundsPoints[i] > -700590339 * maxX)
					maxX = 1972074069 * boundsPoints[i];
				if (boundsPoints[i + 1] < -1804612711 * minY)
					minY = boundsPoints[i + 1] * 1738954921;
				else if (boundsPoints[i + 1] > 1337301729 * maxY)
					maxY = boundsPoints[i + 1] * 1307126049;
			}
		}
	}

	/**
	 * Applies the same primary and secondary checks as matchesConditions; the byte argument is not
	 * read.
	 */
	public boolean matchesConditionsFlagged(ComponentFactory4 varTypes, ResultScorer varValues, byte unused) {
		int i = -1;
		int value;
		if (-874287523 * varpId != -1)
			value = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, -874287523 * varpId, (byte) 8), (byte) 119);
		else {
			if (-1 == varbitId * -605132685)
				return true;
			value = varValues.computeBonus(varTypes.getSpriteSized(-605132685 * varbitId, 1688309825), -1237864349);
		}
		if (null == morphs) {
			if (value < -1620178083 * minCount || value > 1467192385 * maxCount)
				return false;
		} else {
			// For a value outside the morph range, it passes only when a fallback exists and the
			// count range, if set, allows the value.
			if (value < 0 || value >= morphs.length - 1) {
				if (-1 == morphs[morphs.length - 1])
					return false;
				if (-1 != minCount * -1620178083 && -1 != 1467192385 * maxCount)
					if (value < minCount * -1620178083 || value > 1467192385 * maxCount)
						return false;
			} else
			if (morphs[value] == -1)
				return false;
		}
		int secondaryValue = 0;
		if (secondaryVarpId * 453638127 != -1)
			secondaryValue = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, 453638127 * secondaryVarpId, (byte) -4),
					(byte) 15);
		else {
			if (-1 == secondaryVarbitId * 231740175)
				return true;
			secondaryValue = varValues.computeBonus(varTypes.getSpriteSized(secondaryVarbitId * 231740175, 1191364680),
					-1168664757);
		}
		// The secondary range is inclusive at both ends.
		if (secondaryValue >= 1224923873 * minSecondaryValue && secondaryValue <= 856121753 * maxSecondaryValue)
			return true;
		return false;
	}

	/**
	 * Reads the primary value with the varp first and the varbit second, and returns true at once
	 * when neither is set.
	 */
	public boolean matchesConditionsAlt(ComponentFactory4 varTypes, ResultScorer varValues) {
		int i = -1;
		int value;
		if (-874287523 * varpId != -1)
			value = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, -874287523 * varpId, (byte) 38), (byte) 40);
		else {
			if (-1 == varbitId * -605132685)
				return true;
			value = varValues.computeBonus(varTypes.getSpriteSized(-605132685 * varbitId, 1490553847), -807221913);
		}
		if (null == morphs) {
			if (value < -1620178083 * minCount || value > 1467192385 * maxCount)
				return false;
		} else {
			if (value < 0 || value >= morphs.length - 1) {
				if (-1 == morphs[morphs.length - 1])
					return false;
				if (-1 != minCount * -1620178083 && -1 != 1467192385 * maxCount)
					if (value < minCount * -1620178083 || value > 1467192385 * maxCount)
						return false;
			}
			if (morphs[value] == -1)
				return false;
		}
		// The secondary value uses the same varp-first order as the primary; when neither
		// secondary variable is set, the method returns true.
		int secondaryValue = 0;
		if (secondaryVarpId * 453638127 != -1)
			secondaryValue = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, 453638127 * secondaryVarpId, (byte) -100),
					(byte) 60);
		else {
			if (-1 == secondaryVarbitId * 231740175)
				return true;
			secondaryValue = varValues.computeBonus(varTypes.getSpriteSized(secondaryVarbitId * 231740175, 1061040644),
					-1488813081);
		}
		if (secondaryValue >= 1224923873 * minSecondaryValue && secondaryValue <= 856121753 * maxSecondaryValue)
			return true;
		return false;
	}

	/**
	 * Same resolution as getTransformed: a varbit takes precedence over a varp, and an
	 * out-of-range or unreadable state uses the fallback slot.
	 */
	public final LocDefinition getTransformedAlt(ComponentFactory4 varTypes, ResultScorer varValues) {
		int i = -1;
		if (-1 != varbitId * -605132685) {
			BitField bitField = varTypes.getSpriteSized(-605132685 * varbitId, 1565754520);
			if (bitField != null)
				i = varValues.computeBonus(bitField, -1009424580);
		} else if (varpId * -874287523 != -1) {
			CacheManager varpType = varTypes.createEntity(SourceKind.KIND_0, varpId * -874287523, (byte) 23);
			if (null != varpType)
				i = varValues.computeScore(varpType, (byte) 31);
		}
		// i is still -1 when the variable could not be read, which selects the fallback.
		if (i < 0 || i >= morphs.length - 1) {
			int fallback = morphs[morphs.length - 1];
			if (fallback != -1)
				return (LocDefinition) locLoader.getEntry(fallback, (byte) 98);
			return null;
		}
		if (-1 == morphs[i])
			return null;
		return (LocDefinition) locLoader.getEntry(morphs[i], (byte) 82);
	}

	/**
	 * Same steps as getModelForState; b picks altModelId when true.
	 */
	public CacheEntry getModelForFlag(AbstractRenderer2 renderCapabilities, boolean b) {
		int key = b ? -533130083 * altModelId : modelId * -1955460405;
		int cacheKey = key | renderCapabilities.contextId * 1892764597 << 29;
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(cacheKey);
		if (cacheEntry != null)
			return cacheEntry;
		if (!cache.archive.requestGroupFileD(key, 188411233))
			return null;
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(cache.archive, key, 0);
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry, cacheKey);
		}
		return cacheEntry;
	}

	/**
	 * Reads the primary value with the varp first and the varbit second, and returns true when
	 * neither is set.
	 */
	public boolean matchesConditionsB(ComponentFactory4 varTypes, ResultScorer varValues) {
		int i = -1;
		int value;
		if (-874287523 * varpId != -1)
			value = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, -874287523 * varpId, (byte) 40), (byte) 97);
		else {
			if (-1 == varbitId * -605132685)
				return true;
			value = varValues.computeBonus(varTypes.getSpriteSized(-605132685 * varbitId, 1392191760), -1003601939);
		}
		if (null == morphs) {
			if (value < -1620178083 * minCount || value > 1467192385 * maxCount)
				return false;
		} else {
			if (value < 0 || value >= morphs.length - 1) {
				if (-1 == morphs[morphs.length - 1])
					return false;
				if (-1 != minCount * -1620178083 && -1 != 1467192385 * maxCount)
					if (value < minCount * -1620178083 || value > 1467192385 * maxCount)
						return false;
			}
			if (morphs[value] == -1)
				return false;
		}
		// When neither secondary variable is set, the method returns true before the range test.
		int secondaryValue = 0;
		if (secondaryVarpId * 453638127 != -1)
			secondaryValue = varValues.computeScore(
					varTypes.createEntity(SourceKind.KIND_0, 453638127 * secondaryVarpId, (byte) 4), (byte) 97);
		else {
			if (-1 == secondaryVarbitId * 231740175)
				return true;
			secondaryValue = varValues.computeBonus(varTypes.getSpriteSized(secondaryVarbitId * 231740175, 889703954),
					-1704277641);
		}
		if (secondaryValue >= 1224923873 * minSecondaryValue && secondaryValue <= 856121753 * maxSecondaryValue)
			return true;
		return false;
	}

	/**
	 * Same cache key and loading steps as getModel, for modelFileId in the renderer's context.
	 */
	public CacheEntry getModelCopy(AbstractRenderer2 renderCapabilities) {
		int key = modelFileId * -1359213625 | 1892764597 * renderCapabilities.contextId << 29;
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(key);
		if (cacheEntry != null)
			return cacheEntry;
		if (!cache.archive.requestGroupFileD(modelFileId * -1359213625, 1309903292))
			return null;
		AbstractRasterizer rasterizer = (SpriteDecoder.loadSprite(cache.archive, -1359213625 * modelFileId, 0));
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry, key);
		}
		return cacheEntry;
	}

	/**
	 * The same zero-terminated opcode loop as readState, also dispatching to decodeOpcodeFlagged.
	 */
	@Override
	public void readPayload(Buffer buffer, byte unused) {
		for (;;) {
			int i = buffer.getUByte(529777567);
			if (i == 0)
				break;
			decodeOpcodeFlagged(buffer, i, (byte) -22);
		}
	}

	/**
	 * Returns the modelFileId entry using the same cache, request and load steps as getModel.
	 */
	public CacheEntry getModelDup(AbstractRenderer2 renderCapabilities) {
		int key = modelFileId * -1359213625 | 1892764597 * renderCapabilities.contextId << 29;
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache.get(key);
		if (cacheEntry != null)
			return cacheEntry;
		if (!cache.archive.requestGroupFileD(modelFileId * -1359213625, 309000001))
			return null;
		AbstractRasterizer rasterizer = (SpriteDecoder.loadSprite(cache.archive, -1359213625 * modelFileId, 0));
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry, key);
		}
		return cacheEntry;
	}

	/**
	 * Same as getAmbientModel: the request result is ignored and a load is tried on every cache
	 * miss.
	 */
	public CacheEntry getAmbientModelAlt(AbstractRenderer2 renderCapabilities) {
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache
				.get(ambientModelId * 1214187303 | 131072 | 1892764597 * renderCapabilities.contextId << 29);
		if (cacheEntry != null)
			return cacheEntry;
		cache.archive.requestGroupFileD(ambientModelId * 1214187303, -2133612918);
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(cache.archive, ambientModelId * 1214187303, 0);
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry,
					1214187303 * ambientModelId | 131072 | renderCapabilities.contextId * 1892764597 << 29);
		}
		return cacheEntry;
	}

	/**
	 * Same bit-17 key and load-on-miss steps as getAmbientModel.
	 */
	public CacheEntry getAmbientModelAltB(AbstractRenderer2 renderCapabilities) {
		CacheEntry cacheEntry = (CacheEntry) cache.objectCache
				.get(ambientModelId * 1214187303 | 131072 | 1892764597 * renderCapabilities.contextId << 29);
		if (cacheEntry != null)
			return cacheEntry;
		cache.archive.requestGroupFileD(ambientModelId * 1214187303, 1077243367);
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(cache.archive, ambientModelId * 1214187303, 0);
		if (null != rasterizer) {
			cacheEntry = renderCapabilities.createEntry(rasterizer, true);
			cache.objectCache.put(cacheEntry,
					1214187303 * ambientModelId | 131072 | renderCapabilities.contextId * 1892764597 << 29);
		}
		return cacheEntry;
	}

	/**
	 * Null table or missing key returns defaultValue; an entry stored as an int under this key
	 * fails the cast.
	 */
	public String getParamStringOr(int paramId, String defaultValue) {
		if (null == params)
			return defaultValue;
		ObjectNode sub = (ObjectNode) params.getNode(paramId);
		if (sub == null)
			return defaultValue;
		return (String) sub.value;
	}

	/**
	 * Stores the id, the loader used to resolve morphs and the cache used by the model getters;
	 * every other field keeps its initial value until decoding.
	 */
	LocDefinition(int i, Slots definitionLoader, AbstractCacheBase abstractCacheBase) {
		id = -1408558419 * i;
		locLoader = definitionLoader;
		cache = abstractCacheBase;
	}

	/**
	 * Same steps as getTransformed: the varbit comes before the varp, and the fallback is used
	 * when the state is out of range or unreadable.
	 */
	public final LocDefinition getTransformedB(ComponentFactory4 varTypes, ResultScorer varValues) {
		int i = -1;
		if (-1 != varbitId * -605132685) {
			BitField bitField = varTypes.getSpriteSized(-605132685 * varbitId, 1606561228);
			if (bitField != null)
				i = varValues.computeBonus(bitField, -1021659188);
		} else if (varpId * -874287523 != -1) {
			CacheManager varpType = varTypes.createEntity(SourceKind.KIND_0, varpId * -874287523, (byte) -85);
			if (null != varpType)
				i = varValues.computeScore(varpType, (byte) 113);
		}
		// Valid states are 0 to morphs.length minus 2, and anything else goes to the fallback
		// slot.
		if (i < 0 || i >= morphs.length - 1) {
			int fallback = morphs[morphs.length - 1];
			if (fallback != -1)
				return (LocDefinition) locLoader.getEntry(fallback, (byte) 74);
			return null;
		}
		if (-1 == morphs[i])
			return null;
		return (LocDefinition) locLoader.getEntry(morphs[i], (byte) 63);
	}

	public String getParamStringAlt(int paramId, String defaultValue) {
		if (null == params)
			return defaultValue;
		ObjectNode sub = (ObjectNode) params.getNode(paramId);
		if (sub == null)
			return defaultValue;
		return (String) sub.value;
	}

	/**
	 * Same resolution as getTransformed; morphs must be set by opcode 26 or 27 before it is
	 * called.
	 */
	public final LocDefinition getTransformedC(ComponentFactory4 varTypes, ResultScorer varValues) {
		int i = -1;
		if (-1 != varbitId * -605132685) {
			BitField bitField = varTypes.getSpriteSized(-605132685 * varbitId, 2105147934);
			if (bitField != null)
				i = varValues.computeBonus(bitField, -876012692);
		} else if (varpId * -874287523 != -1) {
			CacheManager varpType = varTypes.createEntity(SourceKind.KIND_0, varpId * -874287523, (byte) 21);
			if (null != varpType)
				i = varValues.computeScore(varpType, (byte) 38);
		}
		if (i < 0 || i >= morphs.length - 1) {
			int fallback = morphs[morphs.length - 1];
			if (fallback != -1)
				return (LocDefinition) locLoader.getEntry(fallback, (byte) 69);
			return null;
		}
		if (-1 == morphs[i])
			return null;
		return (LocDefinition) locLoader.getEntry(morphs[i], (byte) 85);
	}

	/**
	 * Uses secondaryBounds when useSecondary is set and primaryBounds otherwise, then passes that
	 * bounds' component and paramSet to GameStateManager.setStringFromScript.
	 */
	static final void executeLocScript(ScriptState scriptState, int unused) {
		Bounds bounds = (scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds);
		GameStateManager.setStringFromScript(bounds.component, bounds.paramSet, scriptState, -438044223);
	}

	static final void executeScriptOp(ScriptState scriptState, int i) {
		// pops two ints and pushes the result
		scriptState.intStackSize -= -1148573574;
		// After the stack size is lowered, the operand slots are the one at the new size and the
		// one just above it.
		int first = scriptState.intStack[scriptState.intStackSize * -177921259];
		int second = scriptState.intStack[-177921259 * scriptState.intStackSize + 1];
		// The stack size is raised in the same expression, and the result goes in the slot just
		// below the new size.
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (ModelAnimationState
				.calculateWeight(first, second, true, false, 948378907));
	}
}
