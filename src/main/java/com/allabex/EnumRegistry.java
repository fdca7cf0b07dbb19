/*
 * Maps integer ids to Identifiable constants and packs sets of them into bitsets. findEnumById
 * caches one id map per enum class under a lock, while the findConstantById methods scan an array
 * linearly. computeBitmaskBytes sizes a bitset from the highest id, and writeBitset writes a count
 * followed by the bits into a Buffer. Two further helpers read a linked node's slot and pop a
 * packed component id from the script stack.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnumRegistry {
	/**
	 * Cache from enum class to its id map, shared by all callers and guarded by its own lock.
	 */
	static Map enumMaps = new HashMap();
	public static ClientCache sharedCache;

	EnumRegistry() throws Throwable {
		throw new Error();
	}

	// Looks up an enum constant by id, building and caching an id map per enum class.
	public static Identifiable findEnumById(Class c, int id) {
		// Both building and lookup happen under the lock, so each class's map is built once even
		// with concurrent callers.
		synchronized (enumMaps) {
			Map map = (Map) enumMaps.get(c);
			if (null == map) {
				map = new HashMap();
				Identifiable[] enumConstants = (Identifiable[]) (Identifiable[]) c.getEnumConstants();
				for (int index = 0; index < enumConstants.length; index++) {
					Identifiable constant = enumConstants[index];
					// With duplicate ids, the later constant replaces the earlier one.
					map.put(constant.getId(), constant);
				}

				enumMaps.put(c, map);
			}

			// An id that is not in the enum returns null.
			return (Identifiable) map.get(id);
		}
	}

	/**
	 * Linear scan that returns the first match, or null when nothing matches or the array is
	 * empty.
	 */
	public static Identifiable findConstantById(Identifiable[] constants, int id) {
		Identifiable[] constants1 = constants;
		for (int index = 0; index < constants1.length; index++) {
			Identifiable constant = constants1[index];
			if (id == constant.getId()) {
				return constant;
			}
		}

		return null;
	}

	public static Identifiable findConstantByIdAlt(Identifiable[] constants, int id) {
		Identifiable[] constants1 = constants;
		for (int index = 0; index < constants1.length; index++) {
			Identifiable constant = constants1[index];
			if (id == constant.getId()) {
				return constant;
			}
		}

		return null;
	}

	/**
	 * Bytes needed for a bitset that reaches the highest id. A max id of 0 gives (0 + 8) >> 3 = 1
	 * and a max of 15 gives 2. An empty iterable keeps max at -1 and gives 0.
	 */
	static int computeBitmaskBytes(Iterable iterable) {
		int max = -1;
		Iterator iter = iterable.iterator();
		while (iter.hasNext()) {
			Identifiable entry = (Identifiable) iter.next();
			if (entry.getId() > max) {
				max = entry.getId();
			}
		}

		return max + 8 >> 3;
	}

	public static Identifiable findConstantByIdB(Identifiable[] constants, int id) {
		Identifiable[] constants1 = constants;
		for (int index = 0; index < constants1.length; index++) {
			Identifiable constant = constants1[index];
			if (id == constant.getId()) {
				return constant;
			}
		}

		return null;
	}

	static int computeBitmaskBytesAlt(Iterable iterable) {
		int max = -1;
		Iterator iter = iterable.iterator();
		while (iter.hasNext()) {
			Identifiable entry = (Identifiable) iter.next();
			if (entry.getId() > max) {
				max = entry.getId();
			}
		}

		return max + 8 >> 3;
	}

	// Writes the byte count, then one bit per constant id.
	public static void writeBitset(Iterable iterable, Buffer buffer) {
		int count = ArchiveCache.bytesForBits(iterable, (byte) 68);
		// The length prefix precedes the bits; a count of zero means no bits follow.
		buffer.putSmartB(count, -465500327);
		if (0 == count) {
			return;
		}

		// Clears the target bytes first because bits are ORed in.
		for (int idx = 0; idx < count; idx++) {
			buffer.buffer[idx + 512274307 * buffer.position] = 0;
		}

		Iterator iter = iterable.iterator();
		while (iter.hasNext()) {
			Identifiable entry = (Identifiable) iter.next();
			int id = entry.getId();
			int byteIdx = id / 8;
			// For example, id 10 sets bit 2 of byte 1.
			buffer.buffer[512274307 * buffer.position + byteIdx] |= 1 << (id & 7);
		}

		// The position moves past the bitset only after all bits are written.
		buffer.position += count * 1559713579;
	}

	/**
	 * Returns the slot of the node after the one found for key. Returns -1 when key is absent or
	 * the next node is the list head, meaning no node follows.
	 */
	public static int getLinkedValueId(int key, byte unused) {
		TimestampedEntry slot = (TimestampedEntry) SceneObjectCache.objectTable.getNode(key);
		if (null == slot) {
			return -1;
		} else if (SceneObjectCache.objectList.head == slot.next) {
			return -1;
		} else {
			return 1084828371 * ((TimestampedEntry) slot.next).slot;
		}
	}

	static final void popAndDispatch(ScriptState state, byte unused) {
		// Pops one value. Its high 16 bits index Lookup.params and the whole value selects the
		// component.
		int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		PollTask.applyFlagAndRefresh(ComponentLookup.getComponent(packed, 2147463021), Lookup.params[packed >> 16], state, -502581198);
	}

}
