/*
 * Keeps two int words per variable slot, an active value that the VarAccess getters read and a
 * pending value, plus a hash table of expiry nodes keyed by slot. Writes to the active word
 * refresh a plain expiry UPDATE_DELAY_MS ahead, while writes to the pending word mark the slot's
 * node with PENDING_FLAG. findExpiredSlot walks the nodes, drops expired ones, and on the first
 * expired flagged node copies that slot's pending word into its active word and returns the slot.
 * The reset methods zero every populated slot and replace the table. The static helpers at the end
 * send chat and menu packets, look up cached entries, mask a script stack value and draw map
 * labels.
 */
package com.allabex;

public final class PendingValueStore implements VarAccess {
	/**
	 * Holds at most one LongNode per slot; a reset swaps in a new empty table, which drops every
	 * scheduled expiry at once.
	 */
	NodeHashTable nodeTable;
	// Node expiry values hold a timestamp in the low bits; PENDING_FLAG marks
	// a pending value that is copied to the active values once it expires.
	static final long PENDING_FLAG = 4611686018427387904L;
	static final long IMMEDIATE_EXPIRY = 1L;
	static final long UPDATE_DELAY_MS = 500L;
	/**
	 * Indexed by the same slot index as activeValues; only findExpiredSlot moves these words into
	 * activeValues.
	 */
	int[] pendingValues;
	int[] activeValues;
	static final long EXPIRY_MASK = 4611686018427387903L;
	public static int counter;

	/**
	 * Both arrays are sized from the poll timer's slot count when the store is built, and every
	 * slot index used later must fall below that size.
	 */
	public PendingValueStore() {
		nodeTable = new NodeHashTable(128);
		pendingValues
		    = new int[Timer.pollTimer.getSlotCount(1611621649)];
		activeValues
		    = new int[Timer.pollTimer.getSlotCount(22642314)];
	}

	/**
	 * The store holds only int words, so every object and long accessor of VarAccess throws
	 * instead of storing anything.
	 */
	@Override
	public void setRef(CacheManager manager, Object object, int i) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Works the same way as storePending: it writes the pending word and then flags the slot's
	 * node so a later findExpiredSlot can copy it.
	 */
	public void setPendingValue(CacheManager manager, int i) {
		pendingValues[-654499441 * manager.id] = i;
		LongNode node
		    = (LongNode) nodeTable.getNode(-654499441 * manager.id);
		if (null != node) {
			// The literal is PENDING_FLAG plus IMMEDIATE_EXPIRY; while the node reads back as that
			// value its expiry is not moved later, so a slot that is already due stays due.
			if (4611686018427387905L != -2850260006701516175L * node.value) {
				node.value = (SyncedClock.currentTimeMillisSyncedAlt(-2141985446) + 500L | 0x4000000000000000L) * -5418572416003160431L;
			}
		} else {
			// A slot with no node gets one at once, holding the PENDING_FLAG plus IMMEDIATE_EXPIRY
			// literal that the check above leaves alone.
			node = new LongNode(4611686018427387905L);
			nodeTable.insert(node, -654499441 * manager.id);
		}
	}

	/**
	 * Only slots for which getSlot returns a CacheManagerSub1 are zeroed; words at empty slots
	 * keep their old values.
	 */
	public void resetAll(int i) {
		for (int slot = 0; slot < Timer.pollTimer
					      .getSlotCount(-449417244);
		     slot++) {
			CacheManagerSub1 enumdef
			    = ((CacheManagerSub1)
				   Timer.pollTimer.getSlot(slot, (byte) 61));
			if (null != enumdef) {
				pendingValues[slot] = 0;
				activeValues[slot] = 0;
			}
		}
		// Replacing the table also cancels pending copies, so a pending value that has not yet
		// moved is lost.
		nodeTable = new NodeHashTable(128);
	}

	@Override
	public int computeScore(CacheManager manager, byte i) {
		return activeValues[-654499441 * manager.id];
	}

	/**
	 * The new bits are merged into the pending word, not the active one; if setBitsChecked throws
	 * DecodeException the pending word and its node stay unchanged.
	 */
	public void applyPendingFirst(BitField bitfield, int newValue) {
		try {
			int merged = bitfield.setBitsChecked(
			    pendingValues[-654499441 * bitfield.cacheManager.id], newValue,
			    -1984621662);
			storePending(bitfield.cacheManager, merged, 1141855455);
		} catch (DecodeException exception) {
			/* empty */
		}
	}

	@Override
	public long getLongValue(CacheManager manager) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int computeBonus(BitField bitfield, int i) {
		return bitfield.getBitsAt(
		    activeValues[-654499441 * bitfield.cacheManager.id], 1625393782);
	}

	public void applyPendingSecond(BitField bitfield, int newValue) {
		try {
			int merged = bitfield.setBitsChecked(
			    pendingValues[-654499441 * bitfield.cacheManager.id], newValue,
			    918951120);
			storePending(bitfield.cacheManager, merged, 1141855455);
		} catch (DecodeException exception) {
			/* empty */
		}
	}

	/**
	 * The merged value is built from i, not newValue; as in the other applyPending methods, a
	 * DecodeException is swallowed.
	 */
	public void applyPendingThird(BitField bitfield, int i, int newValue) {
		try {
			int merged = bitfield.setBitsChecked(
			    pendingValues[-654499441 * bitfield.cacheManager.id], i,
			    -455232973);
			storePending(bitfield.cacheManager, merged, 1141855455);
		} catch (DecodeException exception) {
			/* empty */
		}
	}

	@Override
	public int computeRank(BitField bitfield) {
		return bitfield.getBitsAt(
		    activeValues[-654499441 * bitfield.cacheManager.id], 1783241040);
	}

	@Override
	public void setLongValue(CacheManager manager, long l) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getRef(CacheManager manager, byte i) {
		throw new UnsupportedOperationException();
	}

	public void resetArrays() {
		for (int i = 0; i < Timer.pollTimer
					.getSlotCount(-1950596830);
		     i++) {
			CacheManagerSub1 enumdef
			    = ((CacheManagerSub1)
				   Timer.pollTimer.getSlot(i, (byte) 99));
			if (null != enumdef) {
				pendingValues[i] = 0;
				activeValues[i] = 0;
			}
		}
		nodeTable = new NodeHashTable(128);
	}

	@Override
	public int computeWeight(BitField bitfield) {
		return bitfield.getBitsAt(
		    activeValues[-654499441 * bitfield.cacheManager.id], 1610202473);
	}

	/**
	 * Unlike the applyPending methods, the put methods merge into the active word and let
	 * DecodeException reach the caller; setIntPair then schedules a plain, unflagged expiry.
	 */
	@Override
	public void putIndexed(BitField bitfield, int i, int newValue)
	    throws DecodeException {
		int merged = bitfield.setBitsChecked(
		    activeValues[-654499441 * bitfield.cacheManager.id], i,
		    -210928426);
		setIntPair(bitfield.cacheManager, merged, -461399667);
	}

	@Override
	public int computeOrder(BitField bitfield) {
		return bitfield.getBitsAt(
		    activeValues[-654499441 * bitfield.cacheManager.id], 517844032);
	}

	@Override
	public int computeWeightByType(CacheManager manager) {
		return activeValues[-654499441 * manager.id];
	}

	/**
	 * Whether the walk starts at getFirst or at findNext depends on reset. The method returns the
	 * first slot whose pending value was applied, or -1 when the walk ends without one.
	 */
	public int findExpiredSlot(boolean reset, int i) {
		long currentTimestamp = SyncedClock.currentTimeMillisSyncedAlt(
		    -2127855949);
		for (LongNode node = ((LongNode)
					      (reset ? nodeTable.getFirst(-2093544787)
						     : nodeTable.findNext(2121712583)));
		     null != node;
		     node = (LongNode) nodeTable.findNext(698413382)) {
			// The test keeps only the timestamp bits; the mask equals EXPIRY_MASK. For example, an
			// expiry of 10,500 is skipped at time 10,400 and handled at time 10,600.
			if ((node.value * -2850260006701516175L
			     & 0x3fffffffffffffffL)
			    < currentTimestamp) {
				// This mask equals PENDING_FLAG, so only nodes written by the pending setters
				// cause a copy.
				if ((node.value * -2850260006701516175L
				     & 0x4000000000000000L)
				    != 0L) {
					int slot = (int) (node.key * 8419215620318815229L);
					// The copy happens before the node is unlinked, so the slot reads its new
					// active value by the time its number is returned.
					activeValues[slot] = pendingValues[slot];
					node.unlink(-2128796252);
					return slot;
				}
				// Expired nodes without the flag are removed and the walk goes on; later nodes
				// that are not yet due stay in the table.
				node.unlink(-2101023928);
			}
		}
		return -1;
	}

	/**
	 * Any node already at this slot gets an unflagged expiry UPDATE_DELAY_MS ahead, which replaces
	 * an earlier PENDING_FLAG; when that node expires it is only removed, and no pending word is
	 * copied.
	 */
	@Override
	public void setIntPair(CacheManager manager, int value, int i) {
		activeValues[-654499441 * manager.id] = value;
		LongNode expiryNode = (LongNode) nodeTable.getNode(
		    manager.id * -654499441);
		if (expiryNode != null)
			expiryNode.value
			    = ((SyncedClock.currentTimeMillisSyncedAlt(
				    -2133306294)
				+ 500L)
			       * -5418572416003160431L);
		else {
			expiryNode
			    = new LongNode(
				SyncedClock.currentTimeMillisSyncedAlt(-2091189096) + 500L);
			nodeTable.insert(expiryNode, -654499441 * manager.id);
		}
	}

	@Override
	public long getLongSlot(CacheManager manager) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getObject(CacheManager manager) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getRefValue(CacheManager manager) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setRefAlt(CacheManager manager, Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setRefValue(CacheManager manager, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void putIntField(BitField bitfield, int i)
	    throws DecodeException {
		int merged = bitfield.setBitsChecked(
		    activeValues[-654499441 * bitfield.cacheManager.id], i,
		    -869615682);
		setIntPair(bitfield.cacheManager, merged, -461399667);
	}

	@Override
	public void putLong(BitField bitfield, int i)
	    throws DecodeException {
		int merged = bitfield.setBitsChecked(
		    activeValues[-654499441 * bitfield.cacheManager.id], i,
		    435452385);
		setIntPair(bitfield.cacheManager, merged, -461399667);
	}

	@Override
	public void putLongAlt(BitField bitfield, int i)
	    throws DecodeException {
		int merged = bitfield.setBitsChecked(
		    activeValues[-654499441 * bitfield.cacheManager.id], i,
		    543314918);
		setIntPair(bitfield.cacheManager, merged, -461399667);
	}

	/**
	 * Same steps as setIntPair: write the active word, then push the slot's expiry UPDATE_DELAY_MS
	 * ahead without the flag, creating the node if needed.
	 */
	@Override
	public void setIntAlt(CacheManager manager, int i) {
		activeValues[-654499441 * manager.id] = i;
		LongNode pendingvaluenode
		    = (LongNode) nodeTable.getNode(-654499441 * manager.id);
		if (pendingvaluenode != null)
			pendingvaluenode.value
			    = ((SyncedClock.currentTimeMillisSyncedAlt(-2132312464)
				+ 500L)
			       * -5418572416003160431L);
		else {
			pendingvaluenode = new LongNode(
			    (SyncedClock.currentTimeMillisSyncedAlt(-2140482331) + 500L));
			nodeTable.insert(pendingvaluenode, -654499441 * manager.id);
		}
	}

	@Override
	public void setIntSlot(CacheManager manager, int i) {
		activeValues[-654499441 * manager.id] = i;
		LongNode pendingvaluenode
		    = (LongNode) nodeTable.getNode(-654499441 * manager.id);
		if (pendingvaluenode != null)
			pendingvaluenode.value
			    = ((SyncedClock.currentTimeMillisSyncedAlt(-2111867172)
				+ 500L)
			       * -5418572416003160431L);
		else {
			pendingvaluenode = new LongNode(
			    (SyncedClock.currentTimeMillisSyncedAlt(-2130396945) + 500L));
			nodeTable.insert(pendingvaluenode, -654499441 * manager.id);
		}
	}

	@Override
	public void setIntValue(CacheManager manager, int i) {
		activeValues[-654499441 * manager.id] = i;
		LongNode pendingvaluenode
		    = (LongNode) nodeTable.getNode(-654499441 * manager.id);
		if (pendingvaluenode != null)
			pendingvaluenode.value
			    = ((SyncedClock.currentTimeMillisSyncedAlt(-2113616148)
				+ 500L)
			       * -5418572416003160431L);
		else {
			pendingvaluenode = new LongNode(
			    (SyncedClock.currentTimeMillisSyncedAlt(-2112208166) + 500L));
			nodeTable.insert(pendingvaluenode, -654499441 * manager.id);
		}
	}

	@Override
	public void setLong(CacheManager manager, long value) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Same steps as storePending: write the pending word, then flag the node, or create one
	 * holding the PENDING_FLAG plus IMMEDIATE_EXPIRY literal.
	 */
	public void setPendingAlt(CacheManager manager, int i) {
		pendingValues[-654499441 * manager.id] = i;
		LongNode node
		    = (LongNode) nodeTable.getNode(-654499441 * manager.id);
		if (null != node) {
			if (4611686018427387905L != -2850260006701516175L * node.value) {
				node.value = (SyncedClock.currentTimeMillisSyncedAlt(-2085063641)
				                   + 500L
				               | 0x4000000000000000L)
					      * -5418572416003160431L;
			}
		} else {
			node = new LongNode(4611686018427387905L);
			nodeTable.insert(node, -654499441 * manager.id);
		}
	}

	/**
	 * Same steps as resetAll: zero both words at each populated slot, then start a new empty table
	 * of 128.
	 */
	public void resetTable() {
		for (int i = 0; i < Timer.pollTimer
					.getSlotCount(-1251443043);
		     i++) {
			CacheManagerSub1 enumdef
			    = ((CacheManagerSub1)
				   Timer.pollTimer.getSlot(i, (byte) 122));
			if (null != enumdef) {
				pendingValues[i] = 0;
				activeValues[i] = 0;
			}
		}
		nodeTable = new NodeHashTable(128);
	}

	/**
	 * Same walk as findExpiredSlot without the unused int argument: it returns the first expired
	 * flagged slot after copying its pending word, or -1.
	 */
	public int findExpiredSlotAlt(boolean reset) {
		long currentTimestamp = SyncedClock.currentTimeMillisSyncedAlt(
		    -2107118891);
		for (LongNode node = ((LongNode)
					      (reset ? nodeTable.getFirst(-1807809232)
						     : nodeTable.findNext(-1945407930)));
		     null != node;
		     node = (LongNode) nodeTable.findNext(43966382)) {
			if ((node.value * -2850260006701516175L
			     & 0x3fffffffffffffffL)
			    < currentTimestamp) {
				if ((node.value * -2850260006701516175L
				     & 0x4000000000000000L)
				    != 0L) {
					int slot = (int) (node.key * 8419215620318815229L);
					activeValues[slot] = pendingValues[slot];
					node.unlink(-2097108473);
					return slot;
				}
				node.unlink(-2125862047);
			}
		}
		return -1;
	}

	public void resetFlags() {
		for (int i = 0; i < Timer.pollTimer
					.getSlotCount(-335311201);
		     i++) {
			CacheManagerSub1 enumdef
			    = ((CacheManagerSub1)
				   Timer.pollTimer.getSlot(i, (byte) 31));
			if (null != enumdef) {
				pendingValues[i] = 0;
				activeValues[i] = 0;
			}
		}
		nodeTable = new NodeHashTable(128);
	}

	public void resetState() {
		for (int i = 0; i < Timer.pollTimer
					.getSlotCount(1716825453);
		     i++) {
			CacheManagerSub1 enumdef
			    = ((CacheManagerSub1)
				   Timer.pollTimer.getSlot(i, (byte) 116));
			if (null != enumdef) {
				pendingValues[i] = 0;
				activeValues[i] = 0;
			}
		}
		nodeTable = new NodeHashTable(128);
	}

	@Override
	public int computeLevel(BitField bitfield) {
		return bitfield.getBitsAt(
		    activeValues[-654499441 * bitfield.cacheManager.id], 902696254);
	}

	/**
	 * If the node is not at the PENDING_FLAG plus IMMEDIATE_EXPIRY literal, its expiry becomes now
	 * plus 500 with PENDING_FLAG set. For example, storing at time 10,000 sets expiry 10,500, and
	 * a later store at 10,300 moves it to 10,800.
	 */
	public void storePending(CacheManager manager, int value, int i) {
		pendingValues[-654499441 * manager.id] = value;
		LongNode node
		    = (LongNode) nodeTable.getNode(-654499441 * manager.id);
		if (null != node) {
			if (4611686018427387905L != -2850260006701516175L * node.value) {
				node.value = (SyncedClock.currentTimeMillisSyncedAlt(-2110710048)
				                   + 500L
				               | 0x4000000000000000L)
					      * -5418572416003160431L;
			}
		} else {
			// The first pending write to a slot gets the immediate literal, not a delayed one.
			node = new LongNode(4611686018427387905L);
			nodeTable.insert(node, -654499441 * manager.id);
		}
	}

	@Override
	public long getLong(CacheManager manager, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int computeOrderByType(CacheManager manager) {
		return activeValues[-654499441 * manager.id];
	}

	/**
	 * The packet is built only when the active panel has a connection; without one the call does
	 * nothing.
	 */
	static void sendTaggedMessage(String tag, String name, String content,
	    boolean isGlobal, boolean notify, int dummy) {
		StreamLoader streamloader
		    = ChatManager.getActiveClientPanel(-1899655429);
		if (streamloader.getConnection(2078482529) != null) {
			PooledNode packet
			    = PooledNode.createForDefinition(NodeDefinition.CHAT_PACKET,
				streamloader.randomPublic);
			// The int prefix is the encoded length of the three strings plus one byte for the
			// flags written last.
			packet.buffer.putInt(StringUtils.getEncodedLength(tag, 1448306725) + StringUtils.getEncodedLength(name, 234638873) + StringUtils.getEncodedLength(content, 1497583394) + 1, -843155974);
			packet.buffer.putString(tag, 265470261);
			packet.buffer.putString(name, 139220696);
			packet.buffer.putString(content, 1098705740);
			// Bit 0 marks a global message and bit 1 asks for notification; with both set the byte
			// is 3.
			int flags = 0;
			if (isGlobal)
				flags |= 1;
			if (notify)
				flags |= 2;
			packet.buffer.putByteRaw(flags, -1734014063);
			streamloader.queueRequest(packet, 151118186);
		}
	}

	public static int getChatState(int dummy) {
		return ScriptOpcode.twitchApi.GetChatState();
	}

	/**
	 * Indices outside the value list, or any index while the list is null, return without sending;
	 * there is no connection check here, unlike sendTaggedMessage.
	 */
	public static final void sendMenuAction(int index, boolean isAdd,
	    int dummy) {
		if (ClientFlags.valueList == null)
			return;
		if (index < 0 || index >= ClientFlags.valueList.size * 183323201)
			return;
		DataDecoder entry = ClientFlags.valueList.entries[index];
		StreamLoader streamloader
		    = ChatManager.getActiveClientPanel(-895325588);
		PooledNode packet = PooledNode.createForDefinition(
		    NodeDefinition.ACTION_PACKET, streamloader.randomPublic
		    );
		// The size byte counts the 4-byte index, the 1-byte isAdd flag and the encoded label.
		packet.buffer.putByteRaw(
		    5 + StringUtils.getEncodedLength(entry.label, 559321161),
		    -1482329080);
		packet.buffer.putInt(index, -1681139442);
		packet.buffer.putByteRaw(isAdd ? 1 : 0, -2004305845);
		packet.buffer.putString(entry.label, 1382245284);
		streamloader.queueRequest(packet, 503963864);
	}

	/**
	 * On a cache miss it builds the entry and puts it under the same key, so later calls get the
	 * same object while it stays cached.
	 */
	public static KeyedListMap getOrCreateEntry(int cacheKey, int dummy) {
		KeyedListMap entry = (KeyedListMap) client.clientCache.get(cacheKey);
		if (entry == null) {
			entry = new KeyedListMap(DefaultsHolder.keyType,
			    ObjectDefinition4.getGreen(cacheKey, (byte) -24),
			    PingQueue.unsignedByte(cacheKey, (byte) -116));
			client.clientCache.put(entry, cacheKey);
		}
		return entry;
	}

	// Masks the top of the int stack to its low 14 bits.
	static final void popStackInt(ScriptState state, int ignored) {
		// The value is popped and pushed back, so the net stack size does not change; for example,
		// 20000 becomes 3616.
		int value = state
				.intStack[(state.intStackSize -= 1573196861) * -177921259]
		    & 16383;
		state.intStack[(state.intStackSize += 1573196861) * -177921259
		    - 1]
		    = value;
	}

	/**
	 * Clamps a map marker icon to the view bounds, places its name label next to the clamped icon,
	 * draws the icon rotated toward the marker's real position, and records a clickable area. For
	 * example, an icon clamped straight to the right of its marker has atan2 of pi/2, which gives
	 * a rotation of 16383.
	 */
	static void drawTextLabel(AbstractRenderer2 renderer, MapElement camera,
	    LocDefinition loc, int dummy) {
		CacheEntry ambientEffect = loc.getAmbientModel(renderer, (byte) 1);
		if (ambientEffect == null)
			return;
		// size is the larger of the model's two clip values and is used as the icon's extent.
		int size = ambientEffect.getClipLeft();
		if (ambientEffect.getClipTop() > size)
			size = ambientEffect.getClipTop();
		int marginY = 10;
		int iconX = camera.limit * -520284991;
		int iconY = camera.sourceId * 342421181;
		int width = 0;
		int height = 0;
		if (loc.name != null) {
			height = TextMeasurer.font.measureHeight(loc.name,
			    MarkupTags.count * -1657372973, 0, null,
			    -60821220);
			width = TextMeasurer.font.measureWidth(loc.name,
			    -1657372973 * MarkupTags.count, null, -382817090);
		}
		int textLabelX = -520284991 * camera.limit + size / 2;
		int textLabelY = camera.sourceId * 342421181;
		// At the left edge the label is moved to the right of the icon by half the icon, the
		// 10-pixel margin, half the text width and 5 more; the right edge mirrors this to the
		// left.
		if (iconX < MapRenderer.viewMinX + size) {
			iconX = MapRenderer.viewMinX;
			textLabelX = (MapRenderer.viewMinX + size / 2) + marginY
			    + width / 2 + 5;
		} else if (iconX > MapRenderer.viewMaxX - size) {
			iconX = MapRenderer.viewMaxX - size;
			textLabelX
			    = MapRenderer.viewMaxX
			    - size / 2 - marginY - width / 2 - 5;
		}
		// At the top edge the label sits below the icon; at the bottom edge it is lifted by the
		// margin and the text height so it ends above the icon.
		if (iconY < MapRenderer.viewMinY + size) {
			iconY = MapRenderer.viewMinY;
			textLabelY = size / 2 + MapRenderer.viewMinY + marginY;
		} else if (iconY > MapRenderer.viewMaxY - size) {
			iconY = MapRenderer.viewMaxY - size;
			textLabelY
			    = (MapRenderer.viewMaxY
				  - size / 2
				  - marginY)
			    - height;
		}
		// Rotation angle from the marker position to the clamped icon, in 16-bit units
		ambientEffect.drawRotatedAtCenter(size / 2.0F + iconX, iconY + size / 2.0F, 4096,
		    ((int) (Math.atan2(iconX - -520284991 * camera.limit,
					 iconY - 342421181 * camera.sourceId)
			       / 3.141592653589793 * 32767.0))
			& 65535);
		// Each -2 marks an empty label box, which is what the hitbox gets when the location has no
		// name.
		int boxX1 = -2;
		int boxY1 = -2;
		int boxX2 = -2;
		int boxY2 = -2;
		if (null != loc.name) {
			boxX1 = textLabelX - width / 2 - 5;
			boxY1 = textLabelY;
			boxX2 = 5 + boxX1 + 5 + width;
			boxY2 = boxY1 + height + 3;
			// The box is the text width plus 5 pixels of padding on each side, and the text height
			// plus 3; a zero colour skips the outline or the fill.
			if (0 != loc.translucency * 1230458691) {
				renderer.drawRectangleDefault(boxX1, boxY1, boxX2 - boxX1, boxY2 - boxY1,
				    loc.translucency * 1230458691, 168900586);
			}
			if (-1453607165 * loc.clipType != 0) {
				renderer.fillRectangleDefault(boxX1, boxY1, boxX2 - boxX1,
				    boxY2 - boxY1, loc.clipType * -1453607165, (byte) -46);
			}
			// The OR with 0xFF000000 makes the text colour fully opaque.
			CameraController.textRenderer.drawWrappedTextDefault(loc.name, textLabelX,
			    textLabelY, width, height,
			    -16777216 | loc.scaleX * -181210207,
			    MapRenderer.mapData.height * -1998710903,
			    1, 0, 0, null, null, null, 0, 0, (byte) 2);
		}
		// A hitbox is recorded when there is a model or a name; the icon part runs from iconY
		// minus size up to iconY, across the clamped icon's width.
		if (-1 != loc.modelId * -1955460405 || loc.name != null) {
			AreaBounds hitbox = new AreaBounds(camera);
			hitbox.minX1 = (iconX - size / 2) * 339173877;
			hitbox.maxX1 = (iconX + size / 2) * -1096428993;
			hitbox.minY1 = -250845125 * (iconY - size);
			hitbox.maxY1 = iconY * 1757274835;
			hitbox.minX2 = boxX1 * -861384949;
			hitbox.maxX2 = boxX2 * -740206853;
			hitbox.minY2 = boxY1 * 1968472195;
			hitbox.maxY2 = boxY2 * -1365672997;
			LiveStreamSettings.nodeList.linkFirst(hitbox, (byte) -83);
		}
	}

}
