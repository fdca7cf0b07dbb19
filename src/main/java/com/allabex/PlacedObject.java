/*
 * Records placed objects: the constructor reads an object id and a shape type from a Buffer, the
 * setSpawn variants report a position to ConfigReader.updateEntry and keep it, and the submit
 * variants send that kept position again with -1 in place of the object id. The readiness checks
 * ask the object's definition, and each sequence among its model choices, whether it is ready. A
 * submit call before any setSpawn sends 0 for position, plane and orientation, since the fields
 * start at zero. The static methods are script operations that pop from and push to the int and
 * object stacks of a ScriptState.
 */
package com.allabex;

public class PlacedObject {

	LocShapeType shape;

	// Stored fields are kept in multiplied form; the paired constants decode them.
	int x;

	int y;

	int plane;

	int orientation;

	int objectId;

	/**
	 * Reports the decoded object id and shape to updateEntry using the arguments as given, then
	 * keeps them in stored form; the setSpawn variants differ only in the final byte passed along.
	 */
	void setSpawn(int x, int y, int plane, int orientation) {
		ConfigReader.updateEntry(x, y, plane, shape.layer * -479029021, 628450763 * objectId, -278097007 * shape.shapeId, orientation, (byte) 55);
		this.x = x * -1237960843;
		this.y = y * 438380737;
		this.plane = plane * -241633017;
		this.orientation = orientation * -141515133;
	}

	void setSpawnExtra(int x, int y, int plane, int orientation, int extra) {
		ConfigReader.updateEntry(x, y, plane, shape.layer * -479029021, 628450763 * objectId, -278097007 * shape.shapeId, orientation, (byte) -27);
		this.x = x * -1237960843;
		this.y = y * 438380737;
		this.plane = plane * -241633017;
		this.orientation = orientation * -141515133;
	}

	/**
	 * Decodes the kept position and orientation and resends them with -1 as the object id; the
	 * submit variants differ only in the final byte.
	 */
	void submit(int i) {
		ConfigReader.updateEntry(-1505386275 * x, 2062509889 * y, 253174967 * plane, shape.layer * -479029021, -1, -278097007 * shape.shapeId, orientation * -1224910805, (byte) 39);
	}

	/**
	 * The id is read before the one-byte shape index because both come off the same Buffer in that
	 * order; findById resolves the index among all categories.
	 */
	PlacedObject(Buffer node) {
		objectId = node.getSmartOrMinusOne(-1376614302) * 34904035;
		shape = (LocShapeType) ClanUtils.findById(ConfigValueResolver.allCategories((byte) -20), node.getUByte(2009765460), (byte) 79);
	}

	void setSpawnAt(int x, int y, int plane, int orientation) {
		ConfigReader.updateEntry(x, y, plane, shape.layer * -479029021, 628450763 * objectId, -278097007 * shape.shapeId, orientation, (byte) -52);
		this.x = x * -1237960843;
		this.y = y * 438380737;
		this.plane = plane * -241633017;
		this.orientation = orientation * -141515133;
	}

	boolean isReady(int i) {
		// A negative decoded id means there is no definition to load, so the object counts as
		// ready at once.
		if (628450763 * objectId >= 0) {
			ServerChecks gameCheck = (ServerChecks) TypeCode2.objectCache.get(objectId * 628450763, (byte) 106);
			boolean ready = gameCheck.isModelReadyAlt(-278097007 * shape.shapeId, (byte) 0);
			int[] modelIDs = gameCheck.getModelChoices((short) 22432);
			// Each model choice is fetched as a SequenceDefinition and ANDed in, so one unready
			// entry makes the result false; a null array leaves only the shape check.
			if (modelIDs != null)
				for (int id : modelIDs)
					ready &= ((SequenceDefinition) Registry.cache.getEntry(id, (byte) 102)).isReadyFor(-599181955);
			return ready;
		}
		return true;
	}

	void setSpawnPos(int x, int y, int plane, int orientation) {
		ConfigReader.updateEntry(x, y, plane, shape.layer * -479029021, 628450763 * objectId, -278097007 * shape.shapeId, orientation, (byte) 76);
		this.x = x * -1237960843;
		this.y = y * 438380737;
		this.plane = plane * -241633017;
		this.orientation = orientation * -141515133;
	}

	void submitPending() {
		ConfigReader.updateEntry(-1505386275 * x, 2062509889 * y, 253174967 * plane, shape.layer * -479029021, -1, -278097007 * shape.shapeId, orientation * -1224910805, (byte) -23);
	}

	void submitNow() {
		ConfigReader.updateEntry(-1505386275 * x, 2062509889 * y, 253174967 * plane, shape.layer * -479029021, -1, -278097007 * shape.shapeId, orientation * -1224910805, (byte) 97);
	}

	void submitDeferred() {
		ConfigReader.updateEntry(-1505386275 * x, 2062509889 * y, 253174967 * plane, shape.layer * -479029021, -1, -278097007 * shape.shapeId, orientation * -1224910805, (byte) 83);
	}

	void submitQueued() {
		ConfigReader.updateEntry(-1505386275 * x, 2062509889 * y, 253174967 * plane, shape.layer * -479029021, -1, -278097007 * shape.shapeId, orientation * -1224910805, (byte) -65);
	}

	boolean isLoaded() {
		if (628450763 * objectId >= 0) {
			ServerChecks gameCheck = (ServerChecks) TypeCode2.objectCache.get(objectId * 628450763, (byte) 107);
			boolean ready = gameCheck.isModelReadyAlt(-278097007 * shape.shapeId, (byte) 0);
			int[] modelIDs = gameCheck.getModelChoices((short) 26224);
			if (modelIDs != null)
				for (int id : modelIDs)
					ready &= ((SequenceDefinition) Registry.cache.getEntry(id, (byte) 55)).isReadyFor(-599181955);
			return ready;
		}
		return true;
	}

	boolean isAvailable() {
		if (628450763 * objectId >= 0) {
			ServerChecks gameCheck = (ServerChecks) TypeCode2.objectCache.get(objectId * 628450763, (byte) 91);
			boolean ready = gameCheck.isModelReadyAlt(-278097007 * shape.shapeId, (byte) 0);
			int[] modelIDs = gameCheck.getModelChoices((short) 28367);
			if (modelIDs != null)
				for (int id : modelIDs)
					ready &= ((SequenceDefinition) Registry.cache.getEntry(id, (byte) 51)).isReadyFor(-599181955);
			return ready;
		}
		return true;
	}

	static final void pushFieldValue(final ScriptState state, byte signal) {
		// Takes the counter from the secondary bounds when useSecondary is set, otherwise from the
		// primary ones, and pushes its decoded baseAmount.
		CounterEntry listener = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).spareCounterE;
		// Push onto the int stack
		int index = (state.intStackSize += 1573196861) * -177921259 - 1;
		int returnValue = 2133345587 * listener.baseAmount;
		state.intStack[index] = returnValue;
	}

	static final void sendMessageOp(final ScriptState state, int signal) {
		// In debug mode with a frame present, the view state is refreshed before the page opens.
		if (Settings.debugMode && null != ObjectSourceImpl.frame)
			OpacityProvider.updateViewState(CacheManager.settingsStore.clampBase.getValueA(-1452912033), -1, -1, false, 1716051490);
		// Pop the page path and the flag from the script stacks
		String memory = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		// A popped 1 means true; any other value means false.
		boolean over13 = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
		// The popped path is appended directly to the host string, with no separator added.
		SessionManager.openJsPage(SettingRangeHigh.getWwwHost(-177921259) + memory, over13, client.jsEnabled, 329540138);
	}

	static final void pushLookupResult(final ScriptState state, int signal) {
		int enumId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Reclaims the slot just popped, so the lookup result replaces the enum id and the stack
		// size ends unchanged.
		int untyped = state.intStackSize += 1573196861;
		int index = untyped * -177921259 - 1;
		int result = EntryType.lookup.find(enumId, -1779354627).resolve((byte) 0).getIndex();
		state.intStack[index] = result;
	}

	/**
	 * Only shrinks the size; the dropped value stays in the array until the next push overwrites
	 * it.
	 */
	static final void discardTopOp(ScriptState state, byte signal) {
		state.intStackSize -= 1573196861;
	}
}
