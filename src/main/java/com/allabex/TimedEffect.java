/*
 * Converts between two scales through an ExperienceTable, shifted by offset and capped at
 * maxValue. getScaledValue goes through getLevelForXp; its tick and frame wrappers first divide
 * their input by 10. getCurveValue goes through getXpForLevelPadded, and its wrappers multiply the
 * result by 10. The constructor stores the parameters and, when repeat is set, precomputes
 * nextValue from base; many accessors are aliases of the same field reads.
 */
package com.allabex;

public class TimedEffect {
	/**
	 * Set from the constructor's repeat argument, and returned by every boolean accessor that does
	 * not compare nextValue.
	 */
	boolean enabled;
	int baseValue;
	int maxValue;
	/**
	 * A scaled value of -1 means no next step; hasNextStep, hasNextStepAt and isNextSet all test
	 * for it.
	 */
	int nextValue;
	int offset;
	ExperienceTable experienceTable;
	int startValue;
	public static GameClock clockH;
	public static GameClock clockK;

	int getDelayedValue(int time) {
		return getCurveValue(time, -1960799435) * 10;
	}

	public boolean hasNextStep() {
		return nextValue * 448868255 != -1;
	}

	/**
	 * Adds offset to the table's level and caps the sum at maxValue; for example, level 40, offset
	 * 2 and max 41 return 41.
	 */
	public int getScaledValue(int xp, byte i) {
		int value = experienceTable.getLevelForXp(xp, (byte) 127) + offset * 720796533;
		if (value > 1752673869 * maxValue)
			return 1752673869 * maxValue;
		return value;
	}

	public int getNextValue(int i) {
		return nextValue * 448868255;
	}

	public int getBaseValue(byte i) {
		return baseValue * 1399901687;
	}

	public boolean hasNextStepAt(int i) {
		return nextValue * 448868255 != -1;
	}

	int getStartValue(byte i) {
		return startValue * -2017675557;
	}

	/**
	 * Integer division maps ticks 0 to 9 all to the value for 0.
	 */
	public int getValueAtTicks(int ticks, int i) {
		return getScaledValue(ticks / 10, (byte) 0);
	}

	/**
	 * The input is capped at maxValue before offset is subtracted, so every input above the
	 * maximum gives the same result as the maximum.
	 */
	int getCurveValue(int xp, int i) {
		if (xp > 1752673869 * maxValue)
			xp = 1752673869 * maxValue;
		return experienceTable.getXpForLevelPadded(xp - offset * 720796533, 1914799878);
	}

	int getScaledCurveValue(int xp, int i) {
		return getCurveValue(xp, -823683110) * 10;
	}

	public boolean isRelative() {
		return enabled;
	}

	public boolean isRepeating() {
		return enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	TimedEffect(int start, int max, boolean repeat, boolean isEnabled, int base, ExperienceTable table, int offsetVal) {
		startValue = start * 963532115;
		maxValue = max * 2049522309;
		enabled = repeat;
		experienceTable = table;
		offset = offsetVal * 841497821;
		// With repeat set, nextValue is derived from base through getScaledCurveValue, which is
		// ten times the curve value; without repeat, both fields receive fixed constants instead.
		if (repeat) {
			baseValue = base * 348783559;
			nextValue = (getScaledCurveValue(base, 1086233992) * -304075681);
		} else {
			baseValue = -348783559;
			nextValue = 304075681;
		}
	}

	public int getTargetValue() {
		return nextValue * 448868255;
	}

	public int getEndValue() {
		return nextValue * 448868255;
	}

	public int getLimitValue() {
		return nextValue * 448868255;
	}

	public boolean isNextSet() {
		return nextValue * 448868255 != -1;
	}

	public int getValueForLevel(int level) {
		return getScaledValue(level / 10, (byte) 0);
	}

	public int getClampedValue(int xp) {
		int value = experienceTable.getLevelForXp(xp, (byte) 127) + offset * 720796533;
		if (value > 1752673869 * maxValue)
			return 1752673869 * maxValue;
		return value;
	}

	public boolean isRelativeAt(int i) {
		return enabled;
	}

	public int getValueForTicks(int ticks) {
		return getScaledValue(ticks / 10, (byte) 0);
	}

	public int getValueForFrame(int frame) {
		return getScaledValue(frame / 10, (byte) 0);
	}

	int getCurveScaled(int level) {
		return getCurveValue(level, -1742351167) * 10;
	}

	int getCurveScaledB(int level) {
		return getCurveValue(level, -1347826039) * 10;
	}

	public boolean isActive() {
		return enabled;
	}

	/**
	 * Takes value type, table and row. A table of -1, or a table whose primary type differs from
	 * the value type, throws. A null index array pushes 0; otherwise the array's length is pushed.
	 */
	static final void pushArrayLength(ScriptState state, int i) {
		state.intStackSize -= 424623287;
		int valueType = state.intStack[state.intStackSize * -177921259];
		int table = state.intStack[1 + -177921259 * state.intStackSize];
		int row = state.intStack[-177921259 * state.intStackSize + 2];
		if (-1 == table)
			throw new RuntimeException();
		IndexedTable entry = (IndexedTable) LinkedCacheHolder.linkedCache.lookup(table, (byte) 127);
		if (entry.primaryDef.getId() != valueType)
			throw new RuntimeException();
		int[] array = entry.getIndicesFlagged(row, 1743141713);
		int length = 0;
		if (null != array)
			length = array.length;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = length;
	}

	/**
	 * Pops two adjacent ints and pushes their bitwise OR; for example, 5 and 3 push 7.
	 */
	static final void pushBitOr(ScriptState state, int i) {
		state.intStackSize -= -1148573574;
		int a = state.intStack[-177921259 * state.intStackSize];
		int b = state.intStack[1 + -177921259 * state.intStackSize];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = a | b;
	}

	/**
	 * Pushes 1 when the session's state id equals the popped value and 0 otherwise. A null session
	 * throws here.
	 */
	static final void pushIsCurrentEnum(ScriptState state, int i) {
		int enumId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SessionState.session.getStateId(431546240) == enumId ? 1 : 0;
	}
}
