/*
 * A script interpreter's handlers that work on a ScriptState's int stack and object stack. Most
 * handlers read a Platform id from the int stack, fetch that Platform from
 * ComponentFactory.sharedCache, and push one of its fields, the length or an element of one of its
 * arrays, or a 1/0 check result. The two config-param handlers first look up an EntityDefinition
 * in SyncScheduler.currentSession, and that definition decides whether a string or an int is
 * pushed. Both stack sizes are stored scaled, so every index is built by multiplying the stored
 * size by a fixed constant, one for each stack. The last handlers change client globals for zoom,
 * scene reload and chat state.
 */
package com.allabex;

/**
 * Holds only static handlers; the constructor always throws, so no instance can be made.
 */
public final class ScriptOpcodes5 {
	static void pushConfigParam(ScriptState state) {
		// Lowering the stored size first marks the base of the operand pair; the owner id sits at
		// offset 0 and the param id at offset 1, and both count as consumed.
		state.intStackSize -= -1148573574;
		int ownerId = state.intStack[-177921259 * state.intStackSize];
		int paramId = state.intStack[-177921259 * state.intStackSize + 1];
		EntityDefinition config = (EntityDefinition) (SyncScheduler.currentSession.getEntry(paramId, (byte) 119));
		// The definition's type picks which stack gets the result: this branch pushes a string
		// onto the object stack, and the else branch pushes an int onto the int stack.
		if (config.isTypeDefaultFirst(1756151014)) {
			String string = config.label;
			// An owner id of -1 skips the Platform lookup and pushes the definition's label
			// unchanged; any other id asks that Platform for the value, passing the label along as
			// the default.
			if (-1 == ownerId)
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = string;
			else
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(ownerId, (byte) 74)).getStringOrFallback(paramId, string, (byte) 7));
		} else {
			// The int default comes from the definition's stored sizeValue, multiplied by a fixed
			// constant before use.
			int defaultValue = -1545032261 * config.sizeValue;
			// The same -1 rule applies as in the string branch, but here the int stack grows by
			// one slot while the object stack is untouched.
			if (-1 == ownerId)
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = defaultValue;
			else
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(ownerId, (byte) 63)).getIntValueFlagged(paramId, defaultValue, -412989777));
		}
	}

	/**
	 * Pops the Platform id from the int stack and pushes its name onto the object stack; the pop
	 * and the push happen in one statement.
	 */
	static void pushStringFieldA(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 103)).name);
	}

	static void pushStringFieldB(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 47)).name);
	}

	/**
	 * Same pop-and-push shape as the name handlers, but it pushes the tooltip field.
	 */
	static void pushStringFieldC(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 110)).tooltip);
	}

	static void pushStringFieldD(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 90)).tooltip);
	}

	/**
	 * Replaces the top int in place, so the stack size does not change. The Platform's stored
	 * rankCap is multiplied by a constant to give the pushed value.
	 */
	static void pushIntFieldA(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 86)).rankCap * -723050165));
	}

	static void pushIntFieldB(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 98)).weight * 402256205));
	}

	/**
	 * The Platform id is one slot below the top and the array index is on top. The string goes
	 * onto the object stack, and only then are both ints dropped, so the reads see the operands
	 * before the size drops.
	 */
	static void pushStringArrayElement(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 96)).varpNames[state.intStack[state.intStackSize * -177921259 - 1]]);
		state.intStackSize -= -1148573574;
	}

	static void pushBoolCheckA(ScriptState state) {
		// Boolean checks push 1 or 0 in place of the popped platform id. All of them evaluate
		// against RootSolver.stateSetter.
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 107)).meetsRequirementsChecked(RootSolver.stateSetter, -1167377702)) ? 1 : 0);
	}

	/**
	 * In-place replace like pushIntFieldA, using the points field and its own multiplier.
	 */
	static void pushIntFieldC(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 105)).points * 521171035));
	}

	/**
	 * Pops the id and then pushes into the same slot, so the size ends where it started. A null
	 * statIds array is reported as length 0 rather than read.
	 */
	static void pushIntArrayLength(ScriptState state) {
		Platform cond = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 125)));
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (cond.statIds == null ? 0 : cond.statIds.length);
	}

	/**
	 * The result overwrites the id's slot, one below the top, and then the index on top is
	 * dropped. With id 5 and index 2, the stack ends with statIds[2] of Platform 5 where the 5
	 * was.
	 */
	static void pushIntArrayElement(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 37)).statIds[state.intStack[state.intStackSize * -177921259 - 1]]);
		state.intStackSize -= 1573196861;
	}

	static void pushBoolCheckB(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 105)).hasAnySatisfiedRange(RootSolver.stateSetter, 1314421449)) ? 1 : 0);
	}

	/**
	 * Two-operand check: the top int is an index given to meetsVarpRange, and the 1/0 result
	 * replaces the id below it before the index slot is dropped.
	 */
	static void pushBoolCheckIndexed(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 55)).meetsVarpRange(RootSolver.stateSetter, state.intStack[state.intStackSize * -177921259 - 1], -1579947083)) ? 1 : 0);
		state.intStackSize -= 1573196861;
	}

	static void pushBoolCheckC(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 118)).hasMinLevel(RootSolver.stateSetter, -2119184903)) ? 1 : 0);
	}

	static void pushIntFieldCValue(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 37)).points * 521171035));
	}

	/**
	 * Counts the rows of configReqs, with a null table counted as 0. As in pushIntArrayLength, the
	 * pop and the push cancel out.
	 */
	static void pushArrayRowCount(ScriptState state) {
		Platform cond = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 115)));
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (null == cond.configReqs ? 0 : cond.configReqs.length);
	}

	static void pushBoolCheckIndexedB(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 37)).meetsVarpRange(RootSolver.stateSetter, state.intStack[state.intStackSize * -177921259 - 1], -1988050016)) ? 1 : 0);
		state.intStackSize -= 1573196861;
	}

	/**
	 * Reads column 0 of the configReqs row chosen by the top int. The row count handlers give the
	 * valid range for that index.
	 */
	static void pushArrayRowFirstA(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 41)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][0]);
		state.intStackSize -= 1573196861;
	}

	static void pushArrayRowFirstB(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 93)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][0]);
		state.intStackSize -= 1573196861;
	}

	/**
	 * Same row lookup as the column-0 handlers, but it reads column 1.
	 */
	static void pushArrayRowSecondA(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 51)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][1]);
		state.intStackSize -= 1573196861;
	}

	static void pushArrayRowSecondB(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 125)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][1]);
		state.intStackSize -= 1573196861;
	}

	static void pushArrayRowSecondC(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 53)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][1]);
		state.intStackSize -= 1573196861;
	}

	/**
	 * Length of varpIds, with null reported as 0. This is the bound for indexing in the varpNames
	 * handlers only if both arrays line up, which this code does not check.
	 */
	static void pushIntArrayTwoLength(ScriptState state) {
		Platform cond = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 77)));
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (cond.varpIds == null ? 0 : cond.varpIds.length);
	}

	static void pushArrayRowSecondD(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 45)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][1]);
		state.intStackSize -= 1573196861;
	}

	/**
	 * Uses meetsSubRequirementAt instead of meetsVarpRange, with the same operand layout: the id
	 * one below the top and the index on top.
	 */
	static void pushBoolCheckIndexedC(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 79)).meetsSubRequirementAt(RootSolver.stateSetter, state.intStack[state.intStackSize * -177921259 - 1], 1386417758)) ? 1 : 0);
		state.intStackSize -= 1573196861;
	}

	static void pushBoolCheckD(ScriptState state) {
		// Single-operand check. The Platform is asked whether hasAnyStatAboveMinIndexed holds for
		// RootSolver.stateSetter.
		state.intStack[state.intStackSize * -177921259 - 1] = (((Platform) (ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 82))).hasAnyStatAboveMinIndexed(RootSolver.stateSetter, 1408875385) ? 1 : 0);
	}

	static void pushIntFieldD(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 31)).weight * 402256205));
	}

	static void pushStringArrayElementB(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 122)).varpNames[state.intStack[state.intStackSize * -177921259 - 1]]);
		state.intStackSize -= -1148573574;
	}

	static void pushArrayRowCountB(ScriptState state) {
		Platform cond = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 81)));
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (null == cond.configReqs ? 0 : cond.configReqs.length);
	}

	/**
	 * Index-based check through meetsConfigRangeAt. The result is written before the size drop, as
	 * in the other two-operand handlers.
	 */
	static void pushBoolCheckIndexedD(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 113)).meetsConfigRangeAt(RootSolver.stateSetter, state.intStack[state.intStackSize * -177921259 - 1], (byte) 58)) ? 1 : 0);
		state.intStackSize -= 1573196861;
	}

	static void pushIntArrayElementB(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 33)).statIds[state.intStack[state.intStackSize * -177921259 - 1]]);
		state.intStackSize -= 1573196861;
	}

	static void pushArrayRowFirstC(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 101)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][0]);
		state.intStackSize -= 1573196861;
	}

	static void pushBoolCheckIndexedE(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 104)).meetsVarpRange(RootSolver.stateSetter, state.intStack[state.intStackSize * -177921259 - 1], -1723761493)) ? 1 : 0);
		state.intStackSize -= 1573196861;
	}

	static void pushBoolCheckE(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 58)).meetsRequirementsChecked(RootSolver.stateSetter, -1167377702)) ? 1 : 0);
	}

	static void pushBoolCheckIndexedF(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 92)).meetsConfigRangeAt(RootSolver.stateSetter, state.intStack[state.intStackSize * -177921259 - 1], -1672227045)) ? 1 : 0);
		state.intStackSize -= 1573196861;
	}

	static void pushArrayRowSecondE(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 2] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 43)).configReqs[state.intStack[state.intStackSize * -177921259 - 1]][1]);
		state.intStackSize -= 1573196861;
	}

	static void pushBoolCheckF(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 98)).meetsRequirementsChecked(RootSolver.stateSetter, -1167377702)) ? 1 : 0);
	}

	static void pushStringArrayElementC(ScriptState state) {
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 112)).varpNames[state.intStack[state.intStackSize * -177921259 - 1]]);
		state.intStackSize -= -1148573574;
	}

	static void pushBoolCheckG(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 46)).hasAnyStatAboveMinIndexed(RootSolver.stateSetter, -972708045)) ? 1 : 0);
	}

	static void pushBoolCheckH(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 59)).meetsRequirementsChecked(RootSolver.stateSetter, -1167377702)) ? 1 : 0);
	}

	static void pushBoolCheckI(ScriptState state) {
		state.intStack[state.intStackSize * -177921259 - 1] = ((((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte) 120)).hasAnyStatAboveMinIndexed(RootSolver.stateSetter, 765849062)) ? 1 : 0);
	}

	/**
	 * Mirrors pushConfigParam step for step: the same operand pair, the same string-or-int choice
	 * from the definition, and the same -1 owner rule.
	 */
	static void pushConfigParamB(ScriptState state) {
		state.intStackSize -= -1148573574;
		int ownerId = state.intStack[-177921259 * state.intStackSize];
		int paramId = state.intStack[state.intStackSize * -177921259 + 1];
		EntityDefinition config = (EntityDefinition) (SyncScheduler.currentSession.getEntry(paramId, (byte) 65));
		if (config.isTypeDefaultFirst(649868424)) {
			String string = config.label;
			if (-1 == ownerId)
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = string;
			else
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(ownerId, (byte) 69)).getStringOrFallback(paramId, string, (byte) 7));
		} else {
			int defaultValue = -1545032261 * config.sizeValue;
			if (-1 == ownerId)
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = defaultValue;
			else
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(ownerId, (byte) 34)).getIntValueFlagged(paramId, defaultValue, 1722138798));
		}
	}

	/**
	 * Always throws, which keeps the class as a pure holder of static handlers.
	 */
	ScriptOpcodes5() throws Throwable {
		throw new Error();
	}

	/**
	 * The component comes from the secondary bounds when useSecondary is set and from the primary
	 * bounds otherwise. Its spareCounterV, scaled by a constant, is pushed as a new int.
	 */
	static final void pushComponentIntField(ScriptState state, int i) {
		ComponentNode componentNode = (state.useSecondary ? state.secondaryBounds.component : state.primaryBounds.component);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (componentNode.spareCounterV * 811533469);
	}

	/**
	 * WorldUtil2.tick runs before pending is cleared, so the tick still sees the flag's earlier
	 * value.
	 */
	static final void clearPendingState(ScriptState state, byte i) {
		WorldUtil2.tick((byte) 117);
		ChatState.pending = false;
	}

	/**
	 * Moves zoomOffset halfway toward -12 in one step. From 0 it goes to 0 + (-12 - 0) / 2 = -6;
	 * from -4 it goes to -4 + (-8) / 2 = -8.
	 */
	public static final void easeZoomOut(int i) {
		// Once zoomEasing is set, later calls return at once, so there is only one half-step until
		// something clears the flag.
		if (client.zoomEasing)
			return;
		client.zoomOffset += (-12.0F - client.zoomOffset) / 2.0F;
		// Marking the camera dirty together with the offset change makes the new zoom get picked
		// up.
		client.cameraDirty = true;
		client.zoomEasing = true;
	}

	static final void pushCheckedArrayElement(ScriptState state, int i) {
		// Lowers the size to the base of five operands, in order: primary type value, secondary
		// type value, table id, key and element index.
		state.intStackSize -= -723950287;
		int primaryValue = state.intStack[-177921259 * state.intStackSize];
		int secondaryValue = state.intStack[-177921259 * state.intStackSize + 1];
		int entryId = state.intStack[-177921259 * state.intStackSize + 2];
		int key = state.intStack[-177921259 * state.intStackSize + 3];
		int index = state.intStack[-177921259 * state.intStackSize + 4];
		// The table id -1 is rejected before any cache lookup.
		if (-1 == entryId)
			throw new RuntimeException();
		IndexedTable entry = (((IndexedTable) (LinkedCacheHolder.entryCache.lookup(entryId, (byte) 85))));
		// Both declared type values from the script must match the table's own types. The
		// secondary type is compared before the primary type, and a mismatch in either throws.
		if ((entry.secondaryType.getValue()) != secondaryValue)
			throw new RuntimeException();
		if ((entry.primaryType.getValue()) != primaryValue)
			throw new RuntimeException();
		// Fetches the int array stored under the key. It may be null, and that case is handled
		// below.
		int[] is = entry.getIndicesFlagged(key, 1701176710);
		// Pushes only when the index is within bounds of a non-null array. With an array {7, 9},
		// index 1 pushes 9, while index 2 or -1 throws RuntimeException.
		if (index >= 0 && null != is && is.length > index)
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = is[index];
		else
			throw new RuntimeException();
	}

	static final void flushAndSetFlag(ScriptState state, int i) {
		// Pops one int and flushes that entry from settingsStore, using the store's own
		// cacheIndex.
		CacheManager.settingsStore.flushEntry(CacheManager.settingsStore.cacheIndex, (state.intStack[(state.intStackSize -= 1573196861) * -177921259]), -2125148137);
		// Sprite data is preloaded after the flush and before the scene reload flag is raised, so
		// the reload finds it loaded.
		SpriteBatchShader.preloadSpriteData((byte) 3);
		client.sceneReloadPending = true;
	}
}
