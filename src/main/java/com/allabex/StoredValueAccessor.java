/*
 * Resolves game variables against a shared DataBuffer slot chosen by each CacheManager key's id,
 * and packs bit ranges into those int slots. Int, long and object accessors all compute the slot
 * in the same way, so one key reaches the same slot whatever its type. The BitField methods read
 * an int, then either extract a range with getBitsAt or update one with setBitsChecked and write
 * the result back. The static helpers clear a component child, push a zero onto a script int
 * stack, and turn an actor to face a target before advancing its movement.
 */
package com.allabex;

public class StoredValueAccessor implements VarAccess {

	// FIELDS
	public DataBuffer store;

	// CONSTRUCTOR
	public StoredValueAccessor(SourceKind kind, ValueCache store) {
		// The ValueCache becomes the only backing store, and every accessor below reads or writes
		// it.
		this.store = store;
	}

	@Override
	public void putIndexed(BitField bits, int index, int amount) throws DecodeException {
		// setBitsChecked runs before setIntPair, so if it throws DecodeException the slot keeps
		// its old value.
		setIntPair(bits.cacheManager, bits.setBitsChecked(computeScore(bits.cacheManager, (byte) 87), index, 87311599), -461399667);
	}

	@Override
	public int computeWeight(BitField bits) {
		// Reads the whole int through computeScore and leaves the range extraction to getBitsAt on
		// the same BitField.
		return bits.getBitsAt(computeScore(bits.cacheManager, (byte) 61), -720845865);
	}

	StoredValueAccessor(VarDefinitionProvider sub, ValueCache frame) {
		this(sub.domain, frame);
	}

	public StoredValueAccessor(VarDefinitionProvider sub) {
		// Builds a fresh ValueCache from the provider, so each instance made this way gets its own
		// store.
		this(sub, new ValueCache(sub));
	}

	@Override
	public int computeScore(CacheManager key, byte mode) {
		// The mode argument is ignored here. The slot expression, key.id times the same constant,
		// is repeated in every accessor, which keeps reads and writes for a key aligned.
		return store.getInt(-654499441 * key.id, -2002199942);
	}

	@Override
	public void setIntPair(CacheManager key, int value, int flags) {
		// flags is ignored, so setIntValue, setIntSlot and setIntAlt make the same write as this
		// method.
		store.setInt(-654499441 * key.id, value, 136332811);
	}

	@Override
	public long getLong(CacheManager key, int index) {
		return store.getLong(key.id * -654499441, -644381171);
	}

	@Override
	public void setLong(CacheManager key, long value) {
		store.setLong(-654499441 * key.id, value);
	}

	@Override
	public Object getRef(CacheManager key, byte mode) {
		return store.getObject(-654499441 * key.id, (byte) 87);
	}

	@Override
	public void setRef(CacheManager key, Object value, int index) {
		store.setObject(key.id * -654499441, value, 2088404185);
	}

	@Override
	public int computeBonus(BitField bits, int index) {
		return bits.getBitsAt(computeScore(bits.cacheManager, (byte) 107), -95992175);
	}

	@Override
	public int computeOrder(BitField bits) {
		return bits.getBitsAt(computeScore(bits.cacheManager, (byte) 63), -592108951);
	}

	@Override
	public void putLong(BitField bits, int amount) throws DecodeException {
		// Works like putIndexed: read the int, update its bits, then write it back to the same
		// key's slot.
		setIntPair(bits.cacheManager, bits.setBitsChecked(computeScore(bits.cacheManager, (byte) 1), amount, 57247545), -461399667);
	}

	@Override
	public void setIntValue(CacheManager key, int value) {
		store.setInt(-654499441 * key.id, value, 136332811);
	}

	@Override
	public int computeWeightByType(CacheManager key) {
		return store.getInt(-654499441 * key.id, -1124049331);
	}

	@Override
	public int computeOrderByType(CacheManager key) {
		return store.getInt(-654499441 * key.id, 761493403);
	}

	@Override
	public long getLongValue(CacheManager key) {
		return store.getLong(key.id * -654499441, -1381966088);
	}

	@Override
	public long getLongSlot(CacheManager key) {
		return store.getLong(key.id * -654499441, -802650435);
	}

	@Override
	public Object getObject(CacheManager key) {
		return store.getObject(-654499441 * key.id, (byte) 99);
	}

	@Override
	public Object getRefValue(CacheManager key) {
		return store.getObject(-654499441 * key.id, (byte) 52);
	}

	@Override
	public int computeLevel(BitField bits) {
		return bits.getBitsAt(computeScore(bits.cacheManager, (byte) 34), 2103586262);
	}

	@Override
	public void setRefAlt(CacheManager key, Object value) {
		store.setObject(key.id * -654499441, value, 1371026994);
	}

	@Override
	public void setRefValue(CacheManager key, Object value) {
		store.setObject(key.id * -654499441, value, 1408973065);
	}

	@Override
	public int computeRank(BitField bits) {
		return bits.getBitsAt(computeScore(bits.cacheManager, (byte) 44), 294416356);
	}

	@Override
	public void putIntField(BitField bits, int amount) throws DecodeException {
		setIntPair(bits.cacheManager, bits.setBitsChecked(computeScore(bits.cacheManager, (byte) 57), amount, -712626866), -461399667);
	}

	@Override
	public void setIntSlot(CacheManager key, int value) {
		store.setInt(-654499441 * key.id, value, 136332811);
	}

	@Override
	public void setIntAlt(CacheManager key, int value) {
		store.setInt(-654499441 * key.id, value, 136332811);
	}

	@Override
	public void putLongAlt(BitField bits, int factor) throws DecodeException {
		setIntPair(bits.cacheManager, bits.setBitsChecked(computeScore(bits.cacheManager, (byte) 91), factor, -850365330), -461399667);
	}

	@Override
	public void setLongValue(CacheManager key, long value) {
		store.setLong(-654499441 * key.id, value);
	}

	/**
	 * Returns both change categories.
	 */
	static ToggleState[] getCategories(byte mode) {
		// Ignores mode and builds a new two-element array on each call.
		return new ToggleState[] { ToggleState.ON, ToggleState.OFF };
	}

	static final void clearSlot(ScriptState state, int i) {
		// useSecondary picks which Bounds, and so which component, is cleared.
		Bounds b = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		// A product of -1 means there is no child index to clear, so the method throws in both
		// branches.
		if (-1 == b.component.lastKeyHash * -981381797) {
			if (state.useSecondary) throw new RuntimeException("");
			throw new RuntimeException("");
		}
		ComponentNode leaf = b.findLinkedLocationByFlag((byte) 70);
		// The product that passed the check above is used as the index into childDefs.
		leaf.childDefs[b.component.lastKeyHash * -981381797] = null;
		StringCipher.markWidgetVisible(leaf, 1625538424);
	}

	static final void pushZeroInt(ScriptState state, int i) {
		// The size field grows first, so the zero goes into the new top slot, one below the new
		// size.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	static final int updateFacing(Actor sub, int i) {
		// A zero product returns at once, skipping the facing updates and advanceMovementTick.
		if (0 == sub.runSpeed * 2144214307) return 0;
		if (-1 != sub.targetIndex * -1226618715) {
			Actor sub1 = null;
			// Targets below 32768 are looked up in the NPC table. Higher values index players
			// after subtracting 32768, so 32770 selects players[2].
			if (sub.targetIndex * -1226618715 < 32768) {
				ObjectNode sub2 = (ObjectNode) client.npcTable.lookup(-1226618715 * sub.targetIndex);
				if (null != sub2) sub1 = (Actor) sub2.value;
			} else if (sub.targetIndex * -1226618715 >= 32768) sub1 = client.players[-1226618715 * sub.targetIndex - 32768];
			if (sub1 != null) {
				Vector3 from = sub.getWorldTransform().translation;
				Vector3 to = sub1.getWorldTransform().translation;
				Vector3 dir = Vector3.difference(from, to);
				int dx = (int) dir.x;
				int dy = (int) dir.y;
				// The 0x3fff mask keeps the low 14 bits, putting the heading in 0 to 16383. A zero
				// offset gives no turn.
				if (dx != 0 || 0 != dy) sub.turnTowards((int) (Math.atan2(dx, dy) * 2607.5945876176133) & 0x3fff, 2099845171);
			}
		}
		if (sub instanceof Player) {
			Player sub1 = (Player) sub;
			// The turn only happens when the cooldown product is zero or idleTicks is positive.
			// The field is then overwritten with a fixed constant.
			if (673602185 * sub1.lastMoveTick != -1 && (-1085159769 * sub1.cooldown == 0 || 778881027 * sub1.idleTicks > 0)) {
				sub1.turnTowards(sub1.lastMoveTick * 673602185, 2091920830);
				sub1.lastMoveTick = 1286390855;
			}
		} else if (sub instanceof NpcNode) {
			NpcNode sub1 = (NpcNode) sub;
			if (-533716071 * sub1.maxAnimFrames != -1 && (0 == -1085159769 * sub1.cooldown || sub1.idleTicks * 778881027 > 0)) {
				Vector3 position = sub1.getWorldTransform().translation;
				PackedTile tile = client.world.getBaseTile(736069051);
				// Each tile term is subtracted twice from the point built from maxAnimFrames, and
				// likewise for walkSpeed and tileY below.
				int dx = ((int) position.x - (sub1.maxAnimFrames * 807639296 - -1238326528 * tile.tileX - tile.tileX * -1238326528));
				int dy = ((int) position.y - (sub1.walkSpeed * -776179456 - tile.tileY * 1770532096 - tile.tileY * 1770532096));
				if (dx != 0 || dy != 0) sub1.turnTowards((int) (Math.atan2(dx, dy) * 2607.5945876176133) & 0x3fff, 2068231265);
				sub1.maxAnimFrames = -1699512489;
			}
		}
		// Apart from the early zero return, the result always comes from advanceMovementTick.
		return sub.advanceMovementTick(-1553075824);
	}
}
