/*
 * Serves as the base for entities tested through a flags bitmask, and also hosts unrelated static
 * script handlers. Every isBit predicate multiplies flags by the same constant and masks one of
 * bits 1, 2, 4 or 8, so the several variants for one bit return identical results. The static
 * handlers pop operands from the ScriptState stacks and push results back. placeSceneObject swaps
 * an object on a world tile, and sleepQuietly pauses the current thread.
 */
package com.allabex;

public abstract class FlaggedEntity {
	/**
	 * These values match the literals in the isBit methods, but those methods use the literals, so
	 * editing a constant here changes none of them.
	 */
	static final int FLAG_BIT1 = 1;
	/**
	 * Never masked directly: every predicate masks the product flags * 1732375281.
	 */
	public int flags;
	static final int FLAG_BIT4 = 4;
	static final int FLAG_BIT8 = 8;
	static final int FLAG_BIT2 = 2;
	/**
	 * Scaled and used by NamedFlaggedEntity as the position in GzipDecompressor.entries.
	 */
	int index;
	public int type;

	public boolean isBit2Set(byte i) {
		return (flags * 1732375281 & 2) != 0;
	}

	public boolean isBit1Set(byte i) {
		return (flags * 1732375281 & 1) != 0;
	}

	FlaggedEntity() {
	}

	public boolean isBit4Set() {
		return 0 != (flags * 1732375281 & 4);
	}

	public boolean isBit8Set(int i) {
		return 0 != (flags * 1732375281 & 8);
	}

	public boolean isBit1SetAlt() {
		return (flags * 1732375281 & 1) != 0;
	}

	public boolean isBit2SetAlt() {
		return (flags * 1732375281 & 2) != 0;
	}

	public boolean isBit1SetAlt2() {
		return (flags * 1732375281 & 1) != 0;
	}

	public boolean isBit1SetAlt3() {
		return (flags * 1732375281 & 1) != 0;
	}

	public boolean isBit4SetAlt(byte i) {
		return 0 != (flags * 1732375281 & 4);
	}

	public boolean isBit4SetAlt2() {
		return 0 != (flags * 1732375281 & 4);
	}

	public boolean isBit4SetAlt3() {
		return 0 != (flags * 1732375281 & 4);
	}

	public boolean isBit8SetAlt() {
		return 0 != (flags * 1732375281 & 8);
	}

	/**
	 * Takes four adjacent ints: value type, key type, table id and row. The cached table must
	 * declare matching fallback and primary type ids; otherwise a RuntimeException carrying "table
	 * row" is thrown. A key type equal to TYPE_36 pushes a string onto the object stack, and any
	 * other key type pushes an int.
	 */
	static final void pushRecordField(ScriptState state, byte i) {
		state.intStackSize -= 1997820148;
		int valueType = state.intStack[state.intStackSize * -177921259];
		int keyType = state.intStack[-177921259 * state.intStackSize + 1];
		int table = state.intStack[state.intStackSize * -177921259 + 2];
		int row = state.intStack[3 + state.intStackSize * -177921259];
		IndexedTable entry = (IndexedTable) LinkedCacheHolder.linkedCache.lookup(table, (byte) 105);
		if (entry.fallbackDef.getId() != valueType || entry.primaryDef.getId() != keyType)
			throw new RuntimeException(table + " " + row);
		if (keyType == EntryType.TYPE_36.getId())
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry.getStringOrDefault(row, -435905554);
		else
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.getIntOrDefault(row, 1894623416);
	}

	/**
	 * Replaces the top int, an index into activeEntry.entries, with that entry's scaled count; an
	 * index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	static final void pushSlotValue(ScriptState state, int i) {
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.activeEntry.entries[id].count * 736763525;
	}

	/**
	 * Pushes the scaled PendingRequest.extraStatus.
	 */
	static final void pushCurrentTick(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = PendingRequest.extraStatus * -1131092707;
	}

	/**
	 * Only tiles at least one step in from every edge are handled. With a size of 104, for
	 * example, x may run from 1 to 102, and other tiles are ignored.
	 */
	static final void placeSceneObject(int plane, int type, int tileX, int tileY, int rotation, int offsetX, int offsetY, int width, int height, byte i) {
		if (tileX >= 1 && tileY >= 1 && tileX <= client.world.getSizeX((byte) 7) - 2 && tileY <= client.world.getSizeY(-412946467) - 2) {
			int desiredLayer = plane;
			// On a bridge tile, a plane below 3 places onto the next layer up, while the removal
			// still uses the original plane.
			if (desiredLayer < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(tileX, tileY, 935849243))
				desiredLayer++;
			// Without a scene the method returns before anything is removed, so the tile is left
			// untouched.
			if (client.world.getScene(-1489219029) == null)
				return;
			client.world.getObjectManager(-1824890439).removeLoc(Renderer.renderContext, plane, type, tileX, tileY, -1678837935);
			// A negative rotation removes the existing loc without placing a new one.
			if (rotation >= 0) {
				// Temporarily switch the slot while placing, then restore it
				int savedSlot = CacheManager.settingsStore.pendingSlot.getSlotIndex(1988509215);
				CacheManager.settingsStore.setSlot(CacheManager.settingsStore.pendingSlot, 1, -1207211200);
				client.world.getObjectManager(1026847496).placeLoc(Renderer.renderContext, desiredLayer, plane, tileX, tileY, rotation, offsetX, offsetY, width, height, (byte) 3);
				CacheManager.settingsStore.setSlot(CacheManager.settingsStore.pendingSlot, savedSlot, -1341701815);
			}
			// The visibility refresh runs after both the remove-only path and the place path.
			PackedFileHeader.updateTileVisibility(CipherUtils.sharedCipher.keyByte, 1820740260);
		}
	}

	static final void sleepQuietly(long delay) {
		try {
			// A sleep cut short by interruption simply returns early to the caller.
			Thread.sleep(delay);
		} catch (InterruptedException interruptedexception) {
			// interruption is ignored
		}
	}

	/**
	 * Pops a string; when popStringArgs returns non-null, the last character is dropped before
	 * scriptArgs2 is built. This matches LoadingScreen.executeStringOp, except that the result
	 * goes to scriptArgs2.
	 */
	static final void pushStringOp(ComponentNode node, ParamSet paramSet, ScriptState state, byte i) {
		String string = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		if (ScriptOpcodes3.popStringArgs(string, state, -2083583607) != null)
			string = string.substring(0, string.length() - 1);
		node.scriptArgs2 = TileDrawer.buildScriptArgs(string, state, 1330885436);
		node.loadedFlag = true;
	}
}
