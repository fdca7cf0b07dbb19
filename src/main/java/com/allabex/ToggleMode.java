/*
 * Defines five ToggleMode constants whose id and index both return the stored value, along with
 * several static helpers. The helpers are an animation-curve evaluator, a definition lookup with a
 * fallback, and script handlers that pop their arguments from a ScriptState.
 */
package com.allabex;

public class ToggleMode implements Identifiable {
	public static ToggleMode ZERO = new ToggleMode(0);

	int value;

	static ToggleMode ONE_A;

	static ToggleMode TWO;

	static ToggleMode THREE;

	static ToggleMode ONE = new ToggleMode(1);

	@Override
	public int getId() {
		return 296077101 * value;
	}

	ToggleMode(int i) {
		value = i * 753213605;
	}

	@Override
	public int getIndex() {
		return 296077101 * value;
	}

	static {
		// The static block runs after the field initializers written above it, so ZERO and ONE
		// already exist when ONE_A, TWO and THREE are built.
		ONE_A = new ToggleMode(2);
		TWO = new ToggleMode(3);
		THREE = new ToggleMode(4);
	}

	/**
	 * Gives 0 for a null or keyless curve. Before the first key or after the last, it returns that
	 * end key's minX when the infinity mode is CONSTANT. Otherwise it hands extrapolation to
	 * ParallelIndexList with true for the start and false for the end.
	 */
	static float evaluateCurve(AnimationCurve animationCurve, float f, short i) {
		if (animationCurve == null || animationCurve.getKeyCountAlt(1009205613) == 0)
			return 0.0F;
		if (f < animationCurve.keys[0].frameIndex * -1645056485) {
			if (SlotType.CONSTANT == animationCurve.preInfinity)
				return animationCurve.keys[0].minX;
			return ParallelIndexList.evaluateCurve(animationCurve, f, true, 35607445);
		}
		if (f > (animationCurve.keys[animationCurve.getKeyCountAlt(473971712) - 1].frameIndex * -1645056485)) {
			if ((SlotType.CONSTANT == animationCurve.postInfinity))
				return animationCurve.keys[animationCurve.getKeyCountAlt(-886726206) - 1].minX;
			return ParallelIndexList.evaluateCurve(animationCurve, f, false, -1382643143);
		}
		if (animationCurve.singleValue)
			return animationCurve.keys[0].minX;
		BoundBox key = animationCurve.getKeyAt(f, 1005505897);
		boolean holdValue = false;
		boolean stepToNext = false;
		if (key != null) {
			// A key whose maxY and outTangentY are both zero, or which has no following key, holds
			// its own value. One whose two fields are both Float.MAX_VALUE steps instead,
			// returning its value at its own frame and the next key's value after that.
			if (0.0 == key.maxY && 0.0 == key.outTangentY)
				holdValue = true;
			else if (key.maxY == Float.MAX_VALUE && Float.MAX_VALUE == key.outTangentY)
				stepToNext = true;
			else if (null != key.child) {
				// Coefficients are rebuilt only while the curve is dirty, and the flag is cleared
				// after. For example, a key at time 0 with value 0, maxY 3 and outTangentY 6,
				// followed by one at time 9 with value 12 and child maxX and minZ of 3, gives
				// times 0, 1, 8, 9 and values 0, 2, 11, 12.
				if (animationCurve.dirty) {
					// control points sit a third of the way along each tangent
					float[] keyTimes = new float[4];
					float[] keyValues = new float[4];
					keyTimes[0] = (key.frameIndex * -1645056485);
					keyValues[0] = key.minX;
					keyTimes[1] = keyTimes[0] + key.maxY * 0.33333334F;
					keyValues[1] = keyValues[0] + key.outTangentY * 0.33333334F;
					keyTimes[3] = key.child.frameIndex * -1645056485;
					keyValues[3] = key.child.minX;
					keyTimes[2] = keyTimes[3] - 0.33333334F * key.child.maxX;
					keyValues[2] = keyValues[3] - 0.33333334F * key.child.minZ;
					if (animationCurve.useBezier)
						RotatingModelStore.setBezierControlPoints(animationCurve, keyTimes, keyValues, (short) -32275);
					else
						TileRotation.setSplineCoefficients(animationCurve, keyTimes, keyValues, (byte) -51);
					animationCurve.dirty = false;
				}
			} else
				holdValue = true;
			if (holdValue)
				return key.minX;
			if (stepToNext) {
				if (f == key.frameIndex * -1645056485 || null == key.child)
					return key.minX;
				return key.child.minX;
			}
			// With holding and stepping ruled out, useBezier picks the evaluator, which matches
			// the setup routine chosen above.
			if (animationCurve.useBezier)
				return AbstractCacheBaseImpl.evaluateCurve(animationCurve, f, (byte) 9);
			return CacheBaseImpl.evaluateCurve(animationCurve, f, (byte) 5);
		}
		// A null key from getKeyAt also yields 0.
		return 0.0F;
	}

	static final void pushWidgetFlag(ScriptState state, int i) {
		// Whether the handler reads secondaryBounds or primaryBounds depends on
		// state.useSecondary.
		TypeRegistry.pushTextPosition((state.useSecondary ? state.secondaryBounds : state.primaryBounds).component, state, 1093422399);
	}

	/**
	 * Returns CacheUtil.DEFAULT instead of null when no layout type matches the id.
	 */
	static CacheUtil loadResourceDef(int id, int i) {
		CacheUtil result = (CacheUtil) ClanUtils.findById(AnimationFrameSet.getLayoutTypes(-577688920), id, (byte) 22);
		if (null == result)
			result = CacheUtil.DEFAULT;
		return result;
	}

	static final void openUrlScript(ScriptState state, int i) {
		// Both stacks are lowered first, and then three strings and two ints are read upward from
		// the new tops. Only an int of exactly 1 becomes true.
		state.objectStackSize -= 1468530393;
		state.intStackSize -= -1148573574;
		RangeModeSetting.sendClanPacket((String) state.objectStack[state.objectStackSize * 717743163], (String) state.objectStack[1 + state.objectStackSize * 717743163], state.intStack[state.intStackSize * -177921259],
				state.intStack[1 + state.intStackSize * -177921259] == 1, (String) state.objectStack[state.objectStackSize * 717743163 + 2], (byte) -100);
	}

	static final void openComponentScript(ScriptState state, int i) {
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// the upper 16 bits select the interface's parameter set
		OnDemandRequester.applyStackValue(ComponentLookup.getComponent(componentId, 1956955866), Lookup.params[componentId >> 16], state, (byte) 22);
	}
}
