/*
 * Holds an integer setting, stored scaled by 606992531 and read back scaled by -799677029. Six
 * clamp methods share one validity test and reset a bad value to the default 0. Minimum, maximum
 * and mode maximum all report 0, and every state query returns 1. A static helper pops six script
 * ints, asks the effect manager to build a billboard from four of them and places it using the
 * other two.
 */
package com.allabex;

// Valid values are 0 to 5, except 2.
public class SixStateSetting extends ModeSetting
{
	static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FIVE = 5;
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_FOUR = 4;

	public void clampIfInvalid() {
		// For example, 2 resets to 0 although it lies between the bounds, 6 and -1 reset too, and
		// 0, 1, 3, 4 and 5 are kept.
		if (0 > -799677029 * value || -799677029 * value > 5
		    || 2 == -799677029 * value)
			value = getDefaultValue((byte) -30) * 606992531;
	}

	@Override
	int getDefaultValue(byte i) {
		return 0;
	}

	public int getCurrentIndex() {
		return -799677029 * value;
	}

	public void clampIfInvalidAlt() {
		if (0 > -799677029 * value || -799677029 * value > 5
		    || 2 == -799677029 * value)
			value = getDefaultValue((byte) -55) * 606992531;
	}

	@Override
	void setValue(int i) {
		value = 606992531 * i;
	}

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	/**
	 * Identical test; only the ignored byte passed to getDefaultValue differs, and the same holds
	 * for the clamps below.
	 */
	public void clampIfInvalidThree() {
		if (0 > -799677029 * value || -799677029 * value > 5
		    || 2 == -799677029 * value)
			value = getDefaultValue((byte) -125) * 606992531;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 1;
	}

	public void clampIfInvalidFour() {
		if (0 > -799677029 * value || -799677029 * value > 5
		    || 2 == -799677029 * value)
			value = getDefaultValue((byte) -31) * 606992531;
	}

	public void clampIfInvalidFive() {
		if (0 > -799677029 * value || -799677029 * value > 5
		    || 2 == -799677029 * value)
			value = getDefaultValue((byte) -62) * 606992531;
	}

	public int getCurrentValue() {
		return -799677029 * value;
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
	}

	@Override
	int getMaxMode() {
		return 0;
	}

	@Override
	int getStateForC(int i) {
		return 1;
	}

	public SixStateSetting(int i, SettingsStore container) {
		super(i, container);
	}

	public int getValue(byte i) {
		return -799677029 * value;
	}

	@Override
	int getMinValue() {
		return 0;
	}

	public void clampIfInvalidSix(short i) {
		if (0 > -799677029 * value || -799677029 * value > 5
		    || 2 == -799677029 * value)
			value = getDefaultValue((byte) -99) * 606992531;
	}

	public SixStateSetting(SettingsStore container) {
		super(container);
	}

	@Override
	int getStateFor(int i) {
		return 1;
	}

	@Override
	int getMaxValue() {
		return 0;
	}

	@Override
	int getStateForB(int i) {
		return 1;
	}

	// Pops six values, creates the object and places it if creation succeeded.
	static final void createRenderedObject(ScriptState script_state,
					       byte unused) {
		// The size drops first, so the six values are read at offsets 0 to 5 above the new top.
		script_state.intStackSize -= 849246574;
		int first
		    = script_state.intStack[-177921259 * script_state.intStackSize];
		int second = (script_state.intStack[-177921259
						  * script_state.intStackSize + 1]);
		int third = (script_state.intStack[-177921259
						  * script_state.intStackSize + 2]);
		int fourth = (script_state.intStack[-177921259
						  * script_state.intStackSize + 3]);
		int fifth = (script_state.intStack[-177921259
						  * script_state.intStackSize + 4]);
		int sixth = (script_state.intStack[-177921259
						  * script_state.intStackSize + 5]);
		// third is not passed to createObject; it goes to placeObject along with sixth, while
		// fifth follows the zero int argument.
		BillboardObject billboard
		    = (RenderEngine.effectManager.createObject
		       (ModeConstant.mode0,
			RenderEngine.effectManager, first, second, fourth,
			ObjectFlags.DEFAULT_FLAGS.getFlags(1650043641),
			ObjectLayer.DEFAULT_LAYER, 0.0F, 0.0F, null, 0, fifth,
			false, (byte) 57));
		// A null result means nothing is placed, though the six values have already been popped.
		if (null != billboard)
			RenderEngine.effectManager.placeObject(billboard, sixth, third, -1460122196);
	}
}
