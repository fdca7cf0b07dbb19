/*
 * Holds two object caches, created with sizes 50 and 5, and a six-slot names array whose content
 * depends on the release. Several methods clear, expire or release entries in both caches, taking
 * each cache's own lock in turn, cacheA first and then cacheB. The capacity setters store a scaled
 * value and then clear both caches. The class also carries static script handlers that read and
 * write a ScriptState's int stack, and a UTF-8 decoder that puts U+FFFD (65533) in place of
 * malformed input.
 */
package com.allabex;

public abstract class AbstractCacheManager implements EntryFactory {
	GameClock           gameClock;
	String              names[];
	boolean             active;
	ObjectCache         cacheA;
	ObjectCache         cacheB;
	GameRelease         release;
	int                 capacity;

	void setActive(boolean active, int flags) {
		// When the state is unchanged, the method returns without touching either cache; otherwise
		// it stores the new state and flushes both caches.
		if (active == this.active) {
			return;
		}
		this.active = active;
		flushCaches((short) 256);
	}

	void clearCaches() {
		// Each lock is held only while its own cache is cleared, so the two locks are never held
		// at the same time.
		synchronized (cacheA) {
			cacheA.clear(-1686336600);
		}
		synchronized (cacheB) {
			cacheB.clear(-878794020);
		}
	}

	AbstractCacheManager(boolean active, GameClock gameClock, Language language, GameRelease release) {
		this.cacheA = new ObjectCache(50);
		this.cacheB = new ObjectCache(5);
		this.active = active;
		this.gameClock = gameClock;
		this.release = release;
		// Only the PRIMARY release puts a localized string in the last of the six name slots;
		// every other release keeps all six slots null.
		if (this.release == GameRelease.PRIMARY) {
			this.names = new String[] { null, null, null, null, null,
					CacheSource.DEFAULT_SOURCE.localize(language, 1319289325) };
		} else {
			this.names = new String[] { null, null, null, null, null, null, };
		}
	}

	void flushCaches(short mode) {
		synchronized (cacheA) {
			cacheA.clear(-1704299771);
		}
		synchronized (cacheB) {
			cacheB.clear(-1142598650);
		}
	}

	void evictFromCaches(int key, int limit) {
		synchronized (cacheA) {
			cacheA.expireOlderThan(key, -2115488290);
		}
		synchronized (cacheB) {
			cacheB.expireOlderThan(key, -1932106675);
		}
	}

	void purgeCaches(int tag) {
		synchronized (cacheA) {
			cacheA.releaseReferenced(-1140228700);
		}
		synchronized (cacheB) {
			cacheB.releaseReferenced(-1140228700);
		}
	}

	void setSizeAndReset(int size) {
		// The capacity field stores the size times a fixed multiplier, and both caches are then
		// cleared so that no entry outlives the change.
		capacity = size * -621261429;
		synchronized (cacheA) {
			cacheA.clear(-1526407565);
		}
		synchronized (cacheB) {
			cacheB.clear(-1477941253);
		}
	}

	void clearCacheEntries() {
		synchronized (cacheA) {
			cacheA.clear(-2036081060);
		}
		synchronized (cacheB) {
			cacheB.clear(-971133357);
		}
	}

	void setLimitAndReset(int limit) {
		capacity = limit * -621261429;
		synchronized (cacheA) {
			cacheA.clear(-1199801601);
		}
		synchronized (cacheB) {
			cacheB.clear(-1257759279);
		}
	}

	void removeFromCaches(int key) {
		synchronized (cacheA) {
			cacheA.expireOlderThan(key, -2061670559);
		}
		synchronized (cacheB) {
			cacheB.expireOlderThan(key, -1482645019);
		}
	}

	void setCountAndReset(int count, int extra) {
		capacity = count * -621261429;
		synchronized (cacheA) {
			cacheA.clear(-1529754956);
		}
		synchronized (cacheB) {
			cacheB.clear(-942135109);
		}
	}

	void purgeCachesAll() {
		synchronized (cacheA) {
			cacheA.releaseReferenced(-1140228700);
		}
		synchronized (cacheB) {
			cacheB.releaseReferenced(-1140228700);
		}
	}

	static final void executeCallOp(ScriptState state, int dummy) {
		// Reads the component id from the int stack after lowering the stored stack size. For
		// example, id 0x00050003 gives group 5.
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// the upper 16 bits select the interface group
		int groupId = componentId >> 16;
		ComponentNode component = ComponentLookup.getComponent(componentId, -1281482569);
		ParamSet parameter = Lookup.params[groupId];
		// The component and the ParamSet picked by its group are passed together to the
		// string-suffix step.
		AbstractCacheBase.applyStringSuffixStrip(component, parameter, state, (byte) -80);
	}

	static final void executeAreaOp(ScriptState state, int dummy) {
		// Uses the secondary bounds when the state's useSecondary flag is set, and the primary
		// bounds otherwise.
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		MovementPath.runStringOp(bounds.component, bounds.paramSet, state, (byte) 0);
	}

	static final void pushHasItem(ScriptState state, int dummy) {
		int targetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Pushes 1 only when the node table exists and holds a node for the id; a missing table is
		// treated the same as a missing node and pushes 0.
		if (null != NodeRegistry.nodeTable) {
			ManagedNode node = NodeRegistry.nodeTable.getNode(targetId);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (node != null ? 1 : 0);
		} else {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
	}

	public static String decodeUtf8(byte[] bytes, int start, int length, int dummy) {
		// Each loop pass consumes at least one byte and writes exactly one char, so the output
		// never needs more than length chars.
		char[] output = new char[length];
		int out = 0;
		int end = start + length;
		for (int cursor = start; cursor < end;) {
			int cur = bytes[cursor++] & 0xFF;
			int codePoint;
			if (cur < 0x80) {
				// A zero byte is replaced with 65533 rather than kept as a NUL char.
				if (cur == 0) {
					codePoint = 65533;
				} else {
					codePoint = cur;
				}
			} else if (cur < 0xC0) {
				codePoint = 65533;
			} else if (cur < 0xE0) {
				// For example, bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9. If the next byte is
				// missing or is not a continuation byte, only the lead byte is consumed, and the
				// byte after it is decoded on its own.
				if (cursor < end && (bytes[cursor] & 0xC0) == 0x80) {
					codePoint = ((cur & 0x1F) << 6) | (bytes[cursor++] & 0x3F);
					// A two-byte value below 0x80 is an overlong encoding, so it is replaced.
					if (codePoint < 0x80) {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else if (cur < 0xF0) {
				if (cursor + 1 < end && (bytes[cursor] & 0xC0) == 0x80 && (bytes[1 + cursor] & 0xC0) == 0x80) {
					codePoint = ((cur & 0xF) << 12) | ((bytes[cursor++] & 0x3F) << 6) | (bytes[cursor++] & 0x3F);
					// A three-byte value below 0x800 is overlong, so it is replaced.
					if (codePoint < 0x800) {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else if (cur < 0xF8) {
				if (cursor + 2 < end && (bytes[cursor] & 0xC0) == 0x80 && (bytes[1 + cursor] & 0xC0) == 0x80
						&& (bytes[cursor + 2] & 0xC0) == 0x80) {
					int cp = ((cur & 7) << 18) | ((bytes[cursor++] & 0x3F) << 12) | ((bytes[cursor++] & 0x3F) << 6)
							| (bytes[cursor++] & 0x3F);
					if (cp >= 0x10000 && cp <= 0x10FFFF) {
						codePoint = 65533;
					} else {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else {
				codePoint = 65533;
			}
			output[out++] = (char) codePoint;
		}
		// Only the first out chars were written, because a multi-byte sequence yields a single
		// char.
		return new String(output, 0, out);
	}

	static final void pushZero(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	static final void pushEntityVisible(ScriptState state, int dummy) {
		int entityIndex = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The entry's visible flag is pushed as 1 or 0 only when the list state is 2 and the index
		// is below the entry count; in all other cases 0 is pushed.
		if (2 == client.listState * 1268953807 && entityIndex < client.entryCount * -1159569307) {
			PlayerEntry entry = client.entries[entityIndex];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (entry.visible ? 1 : 0);
		} else {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
	}
}
