/*
 * Node that carries a ciphered packet buffer and is recycled through a fixed 300-entry static
 * stack. The obtain methods pop from that stack, or build a new node when it is empty, and the
 * release methods push this node back unless the stack is full, in which case the node is dropped.
 * The create methods fetch a node from NodePool and either give it a plain 5000-byte buffer or
 * size one from a definition's level, attach the cipher and write the definition index. Static
 * helpers also read arguments from a ScriptState int stack or submit a WidgetLoader entry.
 */
package com.allabex;

public class PooledNode extends ManagedNode {
	/**
	 * Shared by every obtain and release method; slots at or above the current count are stale and
	 * get overwritten by the next release.
	 */
	static PooledNode[] pool = new PooledNode[300];
	int kind;
	public CipheredPacket buffer;
	ScriptOpcode2 definition;
	public int offset;
	// Stored in encoded form; the real count is poolCount * 876879591.
	static int poolCount = 0;

	/**
	 * Default nodes have no definition, kind 0 and a 5000-byte buffer with no cipher set.
	 */
	public static PooledNode createDefault() {
		PooledNode node = NodePool.getObjectFromPool((byte) 0);
		node.definition = null;
		node.kind = 0;
		node.buffer = new CipheredPacket(5000);
		return node;
	}

	PooledNode() {
	}

	static PooledNode obtainFromPool() {
		// An empty pool never fails: the caller gets a freshly built node whose buffer, definition
		// and offset are unset.
		if (poolCount * 876879591 == 0) {
			return new PooledNode();
		}
		// The count is decremented first and then that slot is read, so the most recently released
		// node is handed out first.
		return pool[(poolCount -= -929033001) * 876879591];
	}


	/**
	 * Same pop as obtainFromPool.
	 */
	static PooledNode obtainSpare() {
		if (poolCount * 876879591 == 0) {
			return new PooledNode();
		}
		return pool[(poolCount -= -929033001) * 876879591];
	}

	static PooledNode obtainPooled() {
		if (poolCount * 876879591 == 0) {
			return new PooledNode();
		}
		return pool[(poolCount -= -929033001) * 876879591];
	}

	public void releaseToPool(int ignored) {
		// Once all 300 slots are filled the node is not stored and is left to the garbage
		// collector.
		if (876879591 * poolCount >= pool.length) {
			return;
		}
		// The count is incremented and the node is stored one below the new count, at the old top.
		pool[(poolCount -= 929033001) * 876879591 - 1] = this;
	}

	static PooledNode obtainRecycled() {
		if (poolCount * 876879591 == 0) {
			return new PooledNode();
		}
		return pool[(poolCount -= -929033001) * 876879591];
	}

	/**
	 * Level -1 and levels above 98 get a 260-byte buffer, -2 gets 10000, any other level up to 18
	 * gets 20, and 19 to 98 gets 100; level 50, for example, gives 100 bytes.
	 */
	public static PooledNode createForDefinition(ScriptOpcode2 definition, WordRandom random) {
		PooledNode node = NodePool.getObjectFromPool((byte) 0);
		node.definition = definition;
		node.kind = definition.level * 1862475359;
		// Buffer capacity depends on the definition's size class.
		if (-1 == node.kind * -1975128697) {
			node.buffer = new CipheredPacket(260);
		} else if (node.kind * -1975128697 == -2) {
			node.buffer = new CipheredPacket(10000);
		} else if (-1975128697 * node.kind <= 18) {
			node.buffer = new CipheredPacket(20);
		} else if (-1975128697 * node.kind <= 98) {
			node.buffer = new CipheredPacket(100);
		} else {
			node.buffer = new CipheredPacket(260);
		}
		// The cipher is attached before the definition index is written through it, and offset
		// then restarts at 0.
		node.buffer.setCipher(random, (byte) 1);
		node.buffer.writeCipheredByte(node.definition.index * -1762151111, (byte) 2);
		node.offset = 0;
		return node;
	}

	/**
	 * Same construction as createForDefinition: buffer sized from the level, cipher attached,
	 * index written, offset reset.
	 */
	public static PooledNode createForSource(ScriptOpcode2 definition, WordRandom random) {
		PooledNode node = NodePool.getObjectFromPool((byte) 0);
		node.definition = definition;
		node.kind = definition.level * 1862475359;
		if (-1 == node.kind * -1975128697) {
			node.buffer = new CipheredPacket(260);
		} else if (node.kind * -1975128697 == -2) {
			node.buffer = new CipheredPacket(10000);
		} else if (-1975128697 * node.kind <= 18) {
			node.buffer = new CipheredPacket(20);
		} else if (-1975128697 * node.kind <= 98) {
			node.buffer = new CipheredPacket(100);
		} else {
			node.buffer = new CipheredPacket(260);
		}
		node.buffer.setCipher(random, (byte) 1);
		node.buffer.writeCipheredByte(node.definition.index * -1762151111, (byte) 2);
		node.offset = 0;
		return node;
	}

	public static PooledNode createForStream(ScriptOpcode2 definition, WordRandom random) {
		PooledNode node = NodePool.getObjectFromPool((byte) 0);
		node.definition = definition;
		node.kind = definition.level * 1862475359;
		if (-1 == node.kind * -1975128697) {
			node.buffer = new CipheredPacket(260);
		} else if (node.kind * -1975128697 == -2) {
			node.buffer = new CipheredPacket(10000);
		} else if (-1975128697 * node.kind <= 18) {
			node.buffer = new CipheredPacket(20);
		} else if (-1975128697 * node.kind <= 98) {
			node.buffer = new CipheredPacket(100);
		} else {
			node.buffer = new CipheredPacket(260);
		}
		node.buffer.setCipher(random, (byte) 1);
		node.buffer.writeCipheredByte(node.definition.index * -1762151111, (byte) 2);
		node.offset = 0;
		return node;
	}

	/**
	 * Same as createDefault: no definition, kind 0 and a 5000-byte buffer.
	 */
	public static PooledNode createEmpty() {
		PooledNode node = NodePool.getObjectFromPool((byte) 0);
		node.definition = null;
		node.kind = 0;
		node.buffer = new CipheredPacket(5000);
		return node;
	}

	public static PooledNode createBlank() {
		PooledNode node = NodePool.getObjectFromPool((byte) 0);
		node.definition = null;
		node.kind = 0;
		node.buffer = new CipheredPacket(5000);
		return node;
	}

	/**
	 * Same push as releaseToPool, including the drop when the pool is full.
	 */
	public void releaseSelf() {
		if (876879591 * poolCount >= pool.length) {
			return;
		}
		pool[(poolCount -= 929033001) * 876879591 - 1] = this;
	}

	public void releaseInstance() {
		if (876879591 * poolCount >= pool.length) {
			return;
		}
		pool[(poolCount -= 929033001) * 876879591 - 1] = this;
	}

	/**
	 * Pops a component id, resolves it through ComponentLookup and queues that component together
	 * with this state on ScriptDispatcher.
	 */
	static final void runScriptLookup(ScriptState state, int i) {
		ScriptDispatcher.queueRequest(ComponentLookup.getComponent(
				state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1522404888), state, 880509591);
	}

	/**
	 * Pops seven ints at once, read upward from the new stack top: slot, index, start,
	 * startHeight, end, endHeight and extra.
	 */
	static final void setCollisionData(ScriptState state, byte b) {
		state.intStackSize -= -1872523861;
		int slot = state.intStack[state.intStackSize * -177921259];
		// The index is doubled because each call writes two consecutive rows, index and index + 1.
		int index = state.intStack[state.intStackSize * -177921259 + 1] << 1;
		int start = state.intStack[state.intStackSize * -177921259 + 2];
		int startHeight = state.intStack[-177921259 * state.intStackSize + 3];
		int end = state.intStack[-177921259 * state.intStackSize + 4];
		int endHeight = state.intStack[5 + state.intStackSize * -177921259];
		int extra = state.intStack[6 + -177921259 * state.intStackSize];
		// Only slots 0 and 1 are accepted; a bad slot, a missing table or an out-of-range index
		// skips the write, though the arguments are still consumed.
		if (slot >= 0 && slot < 2 && null != client.collisionData[slot] && index >= 0
				&& index < client.collisionData[slot].length) {
			// Packed coordinates hold two 14-bit values.
			client.collisionData[slot][index] = new int[] {
					((start >> 14 & 0x3fff) << 9), startHeight << 2, ((start & 0x3fff) << 9), extra };
			// For start = (5 << 14) | 7 the first row is {5 << 9 = 2560, startHeight << 2, 7 << 9
			// = 3584, extra}; the end row has the same layout without extra.
			client.collisionData[slot][1 + index] = new int[] {
					((end >> 14 & 0x3fff) << 9), endHeight << 2, ((end & 0x3fff) << 9) };
		}
	}

	/**
	 * Submits the cached WidgetLoader entry found for 10 and id; b is not read.
	 */
	public static void requestUpdate(int id, byte b) {
		WidgetLoader.lookupCachedEntry(10, id).submit(-907640328);
	}
}
