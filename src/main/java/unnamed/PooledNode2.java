/*
 * Pools reusable nodes that each carry a TileRegion, and also holds several static script
 * operations. acquire and obtain take the head of a static free list, or allocate a node when the
 * list is empty, and store the region in it. recycle and release clear the item and push the node
 * back only while the count (poolSize times a constant) is under 500, so surplus nodes are simply
 * dropped. The free list and poolSize are static and shared by every node.
 */
package unnamed;

public class PooledNode2 {

	/**
	 * Head of a singly linked free list; nextFree links the rest of it.
	 */
	static PooledNode2 freeList;

	public TileRegion item;

	public PooledNode2 nextFree;

	/**
	 * Kept in scaled form: each push adds one constant, each take subtracts it, and the cap check
	 * multiplies by another constant.
	 */
	static int poolSize = 0;

	PooledNode2() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.<init>(" + ')');
		}
	}

	// Returns this node to the free list unless the pool is full
	void recycle(int i) {
		try {
			if (-1246731585 * poolSize < 500) {
				// Clearing item first means a pooled node holds no reference to its old region.
				item = null;
				nextFree = freeList;
				freeList = this;
				poolSize += 1416367423;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.i(" + ')');
		}
	}

	/**
	 * Passes the group and component ids of the slot picked by usesSecondarySlot to
	 * ScriptCommands2.loadTextValue.
	 */
	static final void runSetupOp(ScriptState script_state, byte b) {
		try {
			InterfaceSlot slot = script_state.usesSecondarySlot ? script_state.secondarySlot : script_state.primarySlot;
			ScriptCommands2.loadTextValue(slot.groupId, slot.componentId, script_state, -1586351327);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.ih(" + ')');
		}
	}

	static final void runLookupOp(ScriptState script_state, int i) {
		try {
			// Reads an int from intStack as an ItemRegistry id and hands the found entry, with
			// script_state, to LookupRunner.dispatchIndexedCall.
			LookupRunner.dispatchIndexedCall(ItemRegistry.get(script_state.intStack[(script_state.intStackSize -= 1573196861) * -177921259], 564083435), script_state, -212492819);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.kn(" + ')');
		}
	}

	/**
	 * Same as recycle, without exception wrapping.
	 */
	void release() {
		if (-1246731585 * poolSize < 500) {
			item = null;
			nextFree = freeList;
			freeList = this;
			poolSize += 1416367423;
		}
	}

	static final void pushUserStats(ScriptState script_state, short i) {
		try {
			// Writes the three ClientConfig tokens to the stack in the order B, C, A, each scaled
			// by a constant. All three are then reset to fixed values, so a repeat call pushes the
			// reset values unless something sets them again first.
			script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = ClientConfig.defaultTokenB * -1923927583;
			script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = ClientConfig.defaultTokenC * -7845077;
			script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = 975392633 * ClientConfig.defaultTokenA;
			ClientConfig.defaultTokenB = -1505338434;
			ClientConfig.defaultTokenC = -503061379;
			ClientConfig.defaultTokenA = -2117266121;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.apu(" + ')');
		}
	}

	/**
	 * Unlinks the free-list head and nulls its nextFree so the caller gets a detached node; obtain
	 * is identical.
	 */
	static PooledNode2 acquire(TileRegion region) {
		{
			PooledNode2 node;
			if (null == freeList) {
				node = new PooledNode2();
			} else {
				node = freeList;
				freeList = freeList.nextFree;
				node.nextFree = null;
				poolSize -= 1416367423;
			}
			node.item = region;
			return node;
		}
	}

	static PooledNode2 obtain(TileRegion region) {
		{
			PooledNode2 node;
			if (null == freeList) {
				node = new PooledNode2();
			} else {
				node = freeList;
				freeList = freeList.nextFree;
				node.nextFree = null;
				poolSize -= 1416367423;
			}
			node.item = region;
			return node;
		}
	}

	static int compareRanks(SortEntry first, SortEntry second, int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending, int dummy) {
		try {
			// The descending flag goes to compareByField and is also applied here as a negation of
			// the nonzero result.
			int result = ObjectDefinition.compareByField(first, second, primaryField, primaryDescending, (short) 184);
			if (0 != result) {
				if (primaryDescending) {
					return -result;
				}
				return result;
			}
			// A tie on the primary field ends the comparison as equal when secondaryField is -1;
			// otherwise the secondary field decides, with the same negation rule.
			if (secondaryField == -1) {
				return 0;
			}
			result = ObjectDefinition.compareByField(first, second, secondaryField, secondaryDescending, (short) 184);
			if (secondaryDescending) {
				return -result;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.y(" + ')');
		}
	}

	// A 2-bit size code selects a value of 0, 5, 8 or 11 bits
	static int readPacked(BitReader reader, int i) {
		try {
			// Example: code 2 reads 8 more bits, so the value costs 10 bits in all. Code 0 reads
			// nothing further and yields 0, and code 3 falls to the 11-bit branch.
			int sizeCode = reader.readBitsChecked(2, 1573196861);
			int value;
			if (0 == sizeCode) {
				value = 0;
			} else if (1 == sizeCode) {
				value = reader.readBitsChecked(5, 1573196861);
			} else if (sizeCode == 2) {
				value = reader.readBitsChecked(8, 1573196861);
			} else {
				value = reader.readBitsChecked(11, 1573196861);
			}
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.h(" + ')');
		}
	}

	static final void pushByteStat(ScriptState script_state, byte i) {
		try {
			// Writes ClientConfig.dataLength, scaled by a constant, into the next stack slot.
			script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = -1398670685 * ClientConfig.dataLength;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uw.apa(" + ')');
		}
	}

}
