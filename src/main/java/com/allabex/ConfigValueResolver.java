/*
 * Implements ResultScorer on top of the shared SceneSequence.nodeTable, sending misses to
 * RootSolver.stateSetter. BitField methods use one key form and delegate to computeBonus, while
 * CacheManager methods use the bare id and delegate to computeScore. The static helpers are
 * separate from this: they pop or push ScriptState stacks, fold a few ligature characters, submit
 * a widget entry and advance the loading state. Stored ints and stack sizes pass through constant
 * multipliers, so any new read or write must use the same factors.
 */
package com.allabex;

/**
 * Each lookup reads the local value table first and falls back to RootSolver.stateSetter when there is
 * no entry.
 */
final class ConfigValueResolver implements ResultScorer {
	@Override
	public int computeOrder(final BitField bitField) {
		// The key ORs bit 32 onto the scaled index, so for a non-negative index it cannot equal a
		// key built from a non-negative CacheManager id. The five BitField methods differ only in
		// the int passed to computeBonus on a miss.
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(0x100000000L | bitField.index * 1834897823);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeBonus(bitField, -1028814720);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeScore(final CacheManager cacheManager, final byte ignored) {
		// CacheManager keys use the scaled id without the extra bit. The three such methods differ
		// only in the byte handed to computeScore on a miss.
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(cacheManager.id * -654499441);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeScore(cacheManager, (byte) 29);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeBonus(final BitField bitField, final int i) {
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(0x100000000L | bitField.index * 1834897823);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeBonus(bitField, -1381676698);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeWeight(final BitField bitField) {
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(0x100000000L | bitField.index * 1834897823);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeBonus(bitField, -1908753772);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeRank(final BitField bitField) {
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(0x100000000L | bitField.index * 1834897823);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeBonus(bitField, -1313553181);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeLevel(final BitField bitField) {
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(0x100000000L | bitField.index * 1834897823);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeBonus(bitField, -1309512456);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeOrderByType(final CacheManager cacheManager) {
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(cacheManager.id * -654499441);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeScore(cacheManager, (byte) 113);
			}
		return entry.value * -135840671;
	}

	@Override
	public int computeWeightByType(final CacheManager cacheManager) {
		IntNode entry = (IntNode) SceneSequence.nodeTable.getNode(cacheManager.id * -654499441);
		if (entry == null)
			{
			return RootSolver.stateSetter.computeScore(cacheManager, (byte) 77);
			}
		return entry.value * -135840671;
	}

	/**
	 * Builds a fresh 23-element array, SHAPE_0 through SHAPE_22 in order, on every call.
	 */
	public static LocShapeType[] allCategories(final byte ignored) {
		return new LocShapeType[] { LocShapeType.SHAPE_0, LocShapeType.SHAPE_1, LocShapeType.SHAPE_2, LocShapeType.SHAPE_3,
			LocShapeType.SHAPE_4, LocShapeType.SHAPE_5, LocShapeType.SHAPE_6, LocShapeType.SHAPE_7,
			LocShapeType.SHAPE_8, LocShapeType.SHAPE_9, LocShapeType.SHAPE_10, LocShapeType.SHAPE_11,
			LocShapeType.SHAPE_12, LocShapeType.SHAPE_13, LocShapeType.SHAPE_14, LocShapeType.SHAPE_15,
			LocShapeType.SHAPE_16, LocShapeType.SHAPE_17, LocShapeType.SHAPE_18, LocShapeType.SHAPE_19,
			LocShapeType.SHAPE_20, LocShapeType.SHAPE_21, LocShapeType.SHAPE_22 };
	}

	static final void popBoolToComponent(final ComponentNode component, final ParamSet paramSet, final ScriptState state, final byte ignored) {
		// The size is lowered before it is used as the index, so the read gets the old top
		// element. Only a value of exactly 1 makes boolValue true.
		state.intStackSize -= 1573196861;
		int value = state.intStack[state.intStackSize * -177921259];
		component.boolValue = value == 1;
		StringCipher.markWidgetVisible(component, 719000889);
	}

	static final void pushSizeValues(final ScriptState state, final byte ignored) {
		// Each push raises the size before writing at size - 1. MarkupTags.count goes in first, so
		// the shared level ends on top.
		state.intStackSize += 1573196861;
		state.intStack[-177921259 * state.intStackSize - 1] = -1657372973 * MarkupTags.count;
		state.intStackSize += 1573196861;
		state.intStack[-177921259 * state.intStackSize - 1] = SharedLevelSetting.sharedLevel * -1106506047;
	}

	/**
	 * Maps five ligature or sharp s characters to a single ASCII letter, so both AE forms give
	 * just 'E' or 'e'. Every other character yields '\0'.
	 */
	static char foldToAscii(final char ch, final int ignored) {
		if (ch == '\u00c6')
			{
			return 'E';
			} else if (ch == '\u00e6')
			{
			return 'e';
			} else if ('\u00df' == ch)
			{
			return 's';
			} else if (ch == '\u0152')
			{
			return 'E';
			} else if ('\u0153' == ch)
			{
			return 'e';
			} else
			{
			return '\0';
			}
	}

	static final void sendMessageFromStack(final ScriptState state, final int ignored) {
		state.objectStackSize -= 489510131;
		// The popped object is cast to String, so a non-String on top throws ClassCastException
		// after the size has already been lowered.
		String string = (String) state.objectStack[state.objectStackSize * 717743163];
		AudioMixer.sendStringMessage(string, 525766233);
	}

	public static void sendCloseWidget(final CacheManager cacheManager, final int ignored) {
		WidgetLoader.lookupCachedEntry(2, cacheManager.id * -654499441).submit(-1901016962);
		}

	static int advanceInterfaceStep(final byte ignored) {
		// The scaled id is used as a position in GameLoader.modes, and the state steps forward
		// unless it is already last. With five modes, position 3 moves to 4 and position 4 stays;
		// 100 is returned either way.
		int i = LoadingStateHolder.currentState.id * 1307344223;
		if (i < GameLoader.modes.length - 1)
			{
			LoadingStateHolder.currentState = GameLoader.modes[1 + i];
			}
		return 100;
	}
		
}
