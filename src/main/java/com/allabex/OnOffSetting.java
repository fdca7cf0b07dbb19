/*
 * Holds a two-state setting, stored scaled by 606992531 and read back scaled by -799677029. The
 * three reset methods keep 0 and 1 and turn any other value into the default 1. Minimum, maximum
 * and mode maximum all report 1. A static helper pops two script ints as coordinates and pushes
 * the scaled id of the tile found there.
 */
package com.allabex;

public class OnOffSetting extends ModeSetting
{
	public static final int OFF = 0;
	public static final int ON = 1;

	public void resetIfInvalid(int unused) {
		// A stored 2 or -1 fails both tests and becomes 1; 0 and 1 are left unchanged.
		if (1 != -799677029 * value && 0 != -799677029 * value)
			value = getDefaultValue((byte) -125) * 606992531;
	}

	// Pops two coordinates and pushes the id of the tile at that position.
	static final void pushTileValue(ScriptState state, byte unused) {
		// The size drops first, so k and l are read from the new top at offsets 0 and 1.
		state.intStackSize -= -1148573574;
		int k = (state.intStack[state.intStackSize * -177921259]);
		int l = (state.intStack[-177921259 * state.intStackSize + 1]);
		// The array is indexed by l first, then k, so the second popped value picks the outer
		// array.
		Tile tile = client.sceneObjects[l][k];
		// Grows the stack and writes the scaled tile id into the last slot of the new size.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = tile.id * 825613745;
	}

	@Override
	int getStateForC(int i) {
		return 1;
	}

	@Override
	int getDefaultValue(byte i) {
		return 1;
	}

	@Override
	int getStateFor(int i) {
		return 1;
	}

	@Override
	int getStateForB(int i) {
		return 1;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	int getMaxMode() {
		return 1;
	}

	public OnOffSetting(SettingsStore container) {
		super(container);
	}

	@Override
	void setValue(int i) {
		value = 606992531 * i;
	}

	public void resetIfInvalidNoArg() {
		// Same test as resetIfInvalid, without the argument.
		if (1 != -799677029 * value && 0 != -799677029 * value)
			value = getDefaultValue((byte) -85) * 606992531;
	}

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 1;
	}

	public int getCurrentValue() {
		return -799677029 * value;
	}

	public void resetIfInvalidAlt() {
		if (1 != -799677029 * value && 0 != -799677029 * value)
			value = getDefaultValue((byte) -6) * 606992531;
	}

	@Override
	int getMinValue() {
		return 1;
	}

	public int getCurrentIndex() {
		return -799677029 * value;
	}

	public int getValueWithArg(int i) {
		return -799677029 * value;
	}

	public OnOffSetting(int i, SettingsStore container) {
		super(i, container);
	}
}
