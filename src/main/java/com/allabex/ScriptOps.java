/*
 * Script opcode handlers that pop operands from a ScriptState's int or object stack and push
 * results back onto it. The file also has helpers that resolve a widget option's text, count scene
 * entries whose object map colour matches a target, and return a fixed order of slot types.
 */
package com.allabex;

public class ScriptOps {
	static int stateA;
	static int stateB;
	static int stateC;

	public ScriptOps(int dummy) {
	}

	/**
	 * The array id comes from the current instruction's operand and the index from the int stack.
	 * An index outside 0 to arraySizes[arrayId]-1 throws RuntimeException before anything is
	 * pushed.
	 */
	static final void pushArrayElement(ScriptState state, boolean withIndex,
			boolean valueFirst, int dummy) {
		int arrayId = state.intOperands[54201311 * state.programCounter];
		int index = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		if (index >= 0 && index < state.arraySizes[arrayId]) {
			if (!withIndex) {
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259 - 1] = state.intArrays[arrayId][index];
			} else if (valueFirst) {
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259 - 1] = state.intArrays[arrayId][index];
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259 - 1] = index;
			} else {
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259 - 1] = index;
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259 - 1] = state.intArrays[arrayId][index];
			}
		} else {
			throw new RuntimeException();
		}
	}

	static final void pushCameraAngle(ScriptState state, int dummy) {
		// In the matching case the camera's angle is scaled and truncated to int, and only then
		// shifted right by 3. The cast binds before the shift, so the result is floor-divided by
		// 8.
		if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
			state.intStack[(state.intStackSize += 1573196861)
					* -177921259 - 1] = (int) (2607.5945876176133D * CameraNode.camera
					.getAngle(-1547718461)) >> 3;
		} else {
			state.intStack[(state.intStackSize += 1573196861)
					* -177921259 - 1] = (int) client.cameraAngle >> 3;
		}

	}

	static final void pushWidgetId(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = state.context.topIndex * 26176299;
	}

	static final void pushLookupValue(ScriptState state, int dummy) {
		int key = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = RootSolver.valueTable
				.getValue(key, 1568556998);
	}

	static final void pushStringArrayElement(ScriptState state, byte dummy) {
		ComponentNode widget = (state.useSecondary ? state.secondaryBounds
				: state.primaryBounds).component;
		int index = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		// The popped index is one-based, so 3 reads stringOptions[2]. A null array, an index past
		// its end or a null slot all push "" rather than failing.
		--index;
		if (widget.stringOptions != null
				&& index < widget.stringOptions.length
				&& null != widget.stringOptions[index]) {
			state.objectStack[(state.objectStackSize += 489510131)
					* 717743163 - 1] = widget.stringOptions[index];
		} else {
			state.objectStack[(state.objectStackSize += 489510131)
					* 717743163 - 1] = "";
		}

	}

	/**
	 * A new array is built on each call, so a caller can change it without affecting later calls.
	 */
	static SlotType[] getDirections(byte dummy) {
		return new SlotType[] { SlotType.fourth,
				SlotType.first, SlotType.third,
				SlotType.second, SlotType.fifth };
	}

	/**
	 * Returns 0 when no cached entry exists. Negative ids are skipped. For example, ids {5,-1,7}
	 * where both 5 and 7 match and their array entries are 2 and 3 give 5.
	 */
	public static int countMatchingItems(int cacheIndex, int targetValue,
			boolean flag, int dummy) {
		int count = 0;
		CachedEntry cacheEntry = SceneHelper.lookupCachedEntry(
				cacheIndex, flag, (byte) 60);
		if (null == cacheEntry)
			return 0;
		else {
			for (int sceneIndex = 0; sceneIndex < cacheEntry.ids.length; sceneIndex++) {
				if (cacheEntry.ids[sceneIndex] >= 0) {
					ObjectDefinition objectDef = (ObjectDefinition) Definitions.objectDefinitions
							.lookup(cacheEntry.ids[sceneIndex],
									(byte) 89);
					if (objectDef.mapColor * 1825064223 == targetValue)
						count += ComponentKind.getArrayEntry(cacheIndex,
								sceneIndex, flag, -182079720);
				}
			}
			return count;
		}
	}

	/**
	 * Three consecutive int stack entries, starting at the reduced size, become x, y and z. The
	 * vector is released only after setTarget has been given it.
	 */
	static final void runScriptRequest(ScriptState state, byte dummy)
			throws ScriptHandler {
		state.intStackSize -= 424623287;
		Vector3 vector = Vector3.obtain(
				state.intStack[-177921259 * state.intStackSize],
				state.intStack[state.intStackSize * -177921259 + 1],
				state.intStack[2 + state.intStackSize * -177921259]);
		CameraNode.camera.setTarget(vector, (byte) 30);
		vector.release();
	}

	/**
	 * Returns null when the settings flag for index is clear and the widget has no opListeners.
	 * Otherwise a non-blank option wins. When that option is blank or missing and
	 * showHiddenOptions is on, index 2 yields "Hidden-2"; with it off, the result is null.
	 */
	static String getWidgetText(ComponentNode widget, int index, int dummy) {
		if (!client.getComponentSettings(widget).isFlagShifted(index, (short) -16179)
				&& null == widget.opListeners)
			return null;
		else if (null != widget.stringOptions
				&& widget.stringOptions.length > index
				&& null != widget.stringOptions[index]
				&& widget.stringOptions[index].trim().length() != 0)
			return widget.stringOptions[index];
		else
			return client.showHiddenOptions ? "Hidden-" + index : null;
	}
}
