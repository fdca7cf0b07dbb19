/*
 * A bounded cache keyed by long. A NodeHashTable finds nodes, and a LinkList keeps them in use
 * order with the oldest at the front. Getters re-queue a hit at the back. Putters spend one step
 * of budget, or, once it is used up, evict the front node through both of its unlink calls before
 * inserting. The reset methods empty both structures, make a fresh sentinel and restore the budget
 * from capacity. Static helpers for scripts and for resetting client state sit here too.
 */
package com.allabex;

public final class ObjectCache2 {
	int capacity;
	LinkList queue;
	int budget;
	NodeHashTable table;
	/**
	 * If eviction meets this node at the queue front, a second node is evicted as well.
	 */
	DualNode sentinel;
	static JvmVendorInfo vendor = null;

	/**
	 * A hit is added at the back of the queue so it is evicted last; a miss returns null and
	 * changes nothing.
	 */
	public DualNode getCached(long key) {
		DualNode c = (DualNode) table.getNode(key);
		if (null != c)
			queue.addLast(c, 1599169567);
		return c;
	}

	public void putCached(DualNode node, long key) {
		// when full, evict the oldest entry (skipping the sentinel)
		if (0 == -1615480211 * budget) {
			DualNode eldest = queue.pollFirst(-1127489212);
			eldest.unlink(-2082172201);
			eldest.unlinkWithCode(602240707);
			// When the polled node was the sentinel, the next front node is removed too, so a real
			// entry makes room.
			if (eldest == sentinel) {
				eldest = queue.pollFirst(382189451);
				eldest.unlink(-2097216007);
				eldest.unlinkWithCode(602240707);
			}
		} else
			budget -= 775642981;
		// The node goes into both the table, for lookup, and the queue tail, for eviction order.
		// Both must be updated, or the two would disagree.
		table.insert(node, key);
		queue.addLast(node, 1115196841);
	}

	public void putCachedB(DualNode node, long key) {
		if (0 == -1615480211 * budget) {
			DualNode c = queue.pollFirst(-840995748);
			c.unlink(-2125154503);
			c.unlinkWithCode(602240707);
			if (c == sentinel) {
				c = queue.pollFirst(-534930690);
				c.unlink(-2145900134);
				c.unlinkWithCode(602240707);
			}
		} else
			budget -= 775642981;
		table.insert(node, key);
		queue.addLast(node, -1117385562);
	}

	/**
	 * The argument is ignored. resetCacheB, C and D do the same work.
	 */
	public void resetCache(int i) {
		queue.clearList(1025513072);
		table.clear();
		sentinel = new DualNode();
		budget = capacity * 1605595915;
	}

	public DualNode getCachedB(long key) {
		DualNode c = (DualNode) table.getNode(key);
		if (null != c)
			queue.addLast(c, 1683220117);
		return c;
	}

	public DualNode getCachedC(long key) {
		DualNode c = (DualNode) table.getNode(key);
		if (null != c)
			queue.addLast(c, -1509487839);
		return c;
	}

	/**
	 * budget starts at i steps of the same amount that each put subtracts, so i puts fit before
	 * eviction begins.
	 */
	public ObjectCache2(int i) {
		sentinel = new DualNode();
		queue = new LinkList();
		capacity = i * 1629224271;
		budget = i * 775642981;
		// table size: largest power of two not above half the capacity
		int size = 1;
		// Stops at the largest power of two below i. For example, i = 100 doubles 1, 2, 4 … 64 and
		// stops because 128 ≥ 100; i = 64 gives 32; i ≤ 2 gives 1.
		for (; size + size < i; size += size) {
			/* empty */
		}
		table = new NodeHashTable(size);
	}

	public void putCachedC(DualNode node, long key) {
		if (0 == -1615480211 * budget) {
			DualNode c = queue.pollFirst(-698087631);
			c.unlink(-2127554039);
			c.unlinkWithCode(602240707);
			if (c == sentinel) {
				c = queue.pollFirst(451247781);
				c.unlink(-2116488350);
				c.unlinkWithCode(602240707);
			}
		} else
			budget -= 775642981;
		table.insert(node, key);
		queue.addLast(node, 179760129);
	}

	public void resetCacheB() {
		queue.clearList(-1533914533);
		table.clear();
		sentinel = new DualNode();
		budget = capacity * 1605595915;
	}

	public DualNode getCachedD(long key) {
		DualNode c = (DualNode) table.getNode(key);
		if (null != c)
			queue.addLast(c, -1539231109);
		return c;
	}

	public void resetCacheC() {
		queue.clearList(-1018252707);
		table.clear();
		sentinel = new DualNode();
		budget = capacity * 1605595915;
	}

	public void resetCacheD() {
		queue.clearList(-949789857);
		table.clear();
		sentinel = new DualNode();
		budget = capacity * 1605595915;
	}

	/**
	 * The whole popped int finds the component, and its top 16 bits (an arithmetic shift) index
	 * Lookup.params.
	 */
	static final void openWidgetFromStack(ScriptState state, int unused) {
		int hash = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		ComponentNode c = ComponentLookup.getComponent(hash, 708600186);
		ComponentOpHandler.applyToComponent(c, Lookup.params[hash >> 16],
				state, -358369954);
	}

	/**
	 * Pushes 1 when client.debugMode is set, otherwise 0.
	 */
	static final void pushDebugFlag(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (client.debugMode ? 1
				: 0);
	}

	/**
	 * Clears the connection's pending requests, read position, four type fields and counters. It
	 * then empties all 2048 player slots and the local player, and resets targetIndex on each
	 * actor in the first npcNodeCount pending slots. Finally it sets state 13, marks all 112 flags
	 * true, sends the login packet and clears session values.
	 */
	static void resetClientState(int unused) {
		client.connection.clearPendingRequests(65280);
		client.connection.readBuffer.position = 0;
		client.connection.type = null;
		client.connection.prevType = null;
		client.connection.prevPrevType = null;
		client.connection.oldestType = null;
		client.connection.idleTicks = 0;
		client.connection.errorCount = 0;
		client.counter = 0;
		ScriptOpSet.flushQueues(285198549);
		PollTask.resetAdState(-687800608);
		for (int i = 0; i < 2048; i++)
			client.players[i] = null;
		CipherUtils.localPlayer = null;
		for (int i = 0; i < -787037 * client.npcNodeCount; i++) {
			Actor actor = (Actor) client.pendingSlots[i].object;
			// Empty pending slots are skipped.
			if (actor != null)
				actor.targetIndex = -1728798509;
		}
		WorldInfo.clearOverlay((byte) 3);
		ClientStateSlot.resetClientState(ObjectDefinition3.getRenderPriority(-318790853),
				(byte) 0);
		ClientScreenManager.setClientState(13, -521525509);
		for (int i = 0; i < 112; i++)
			client.flags[i] = true;
		ModelSource.sendLoginPacket(client.connection, (byte) -95);
		LevelModeSetting.settingType = null;
		TileMaskData.timestamp = 0L;
		ResetMode.resetSession((byte) 36);
		MovementQueue.storedValueAccessor.clearAll(-1172961987);
	}
}
