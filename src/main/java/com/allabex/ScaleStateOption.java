/*
 * Holds a two-state option, stored scaled by 606992531 and read back scaled by -799677029; both
 * clamp methods accept only 0 and 1 and reset other values to the default 1. A static helper sorts
 * a float array and a parallel int array together by the floats, largest first, using a recursive
 * quicksort over the inclusive range i to end.
 */
package com.allabex;

public class ScaleStateOption extends ModeSetting
{
	static final int ENABLED = 1;
	public static final int DISABLED = 0;

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	@Override
	void setValue(int i) {
		value = 606992531 * i;
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	@Override
	int getStateForC(int i) {
		return 1;
	}

	@Override
	int getMaxMode() {
		return 1;
	}

	@Override
	int getDefaultValue(byte i) {
		return 1;
	}

	@Override
	int getMinValue() {
		return 1;
	}

	public void clampIfNotZeroOrOne(byte i) {
		// A stored 3 fails both comparisons and becomes 1.
		if (value * -799677029 != 0 && 1 != -799677029 * value)
			value = getDefaultValue((byte) -46) * 606992531;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 1;
	}

	public int getCurrentValueAltTwo() {
		return value * -799677029;
	}

	public int getCurrentValueAlt() {
		return value * -799677029;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	public int getValue(int i) {
		return value * -799677029;
	}

	public int getCurrentValue() {
		return value * -799677029;
	}

	public void clampIfNotZeroOrOneAlt() {
		if (value * -799677029 != 0 && 1 != -799677029 * value)
			value = getDefaultValue((byte) -45) * 606992531;
	}

	@Override
	int getStateFor(int i) {
		return 1;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
	}

	@Override
	int getStateForB(int i) {
		return 1;
	}

	public ScaleStateOption(int i, SettingsStore container) {
		super(i, container);
	}

	public ScaleStateOption(SettingsStore container) {
		super(container);
	}

	// Quicksort of both arrays together, in descending order of the float keys.
	public static void sortByFloatKeys(float[] floats, int[] ints, int i,
					   int end, int unused) {
		// Ranges with i >= end, which are empty or hold one element, return at once and end the
		// recursion.
		if (i < end) {
			int mid = (i + end) / 2;
			int store = i;
			// The middle element is swapped to end to serve as pivot, and its int partner moves
			// with it so the pairs stay aligned.
			float f = floats[mid];
			floats[mid] = floats[end];
			floats[end] = f;
			int pivotId = ints[mid];
			ints[mid] = ints[end];
			ints[end] = pivotId;
			for (int k = i; k < end; k++) {
				// Only strictly greater keys move left of store; keys equal to the pivot stay
				// right and end up after it.
				if (floats[k] > f) {
					float tmpFloat = floats[k];
					floats[k] = floats[store];
					floats[store] = tmpFloat;
					int tmpInt = ints[k];
					ints[k] = ints[store];
					ints[store++] = tmpInt;
				}
			}
			// The pivot lands at store, with greater keys to its left and smaller or equal keys to
			// its right. For example, floats [1,3,2] on 0..2 pick 3 as pivot, no key is greater,
			// store stays 0, and the result is [3,2,1].
			floats[end] = floats[store];
			floats[store] = f;
			ints[end] = ints[store];
			ints[store] = pivotId;
			// The trailing arguments differ between the two calls but do not affect the sort.
			sortByFloatKeys(floats, ints, i, store - 1, 392453820);
			sortByFloatKeys(floats, ints, store + 1, end, 901053965);
		}
	}
}
