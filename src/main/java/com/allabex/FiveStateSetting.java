/*
 * Holds an integer setting, stored scaled by 606992531 and read back scaled by -799677029, that
 * both clamp methods keep in 0 to 4, resetting anything else to the default 0. Minimum, maximum
 * and mode maximum all report 0, and every state query returns 1.
 */
package com.allabex;

public class FiveStateSetting extends ModeSetting
{
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	public void clampIfOutOfRangeAlt() {
		// The bounds are inclusive: 4 is kept, while 5 or -1 becomes 0.
		if (-799677029 * value < 0 || -799677029 * value > 4)
			value = getDefaultValue((byte) -45) * 606992531;
	}

	@Override
	int getMaxMode() {
		return 0;
	}

	@Override
	void setValue(int i) {
		value = 606992531 * i;
	}

	public void clampIfOutOfRange(int i) {
		// The int argument is ignored; the check matches clampIfOutOfRangeAlt.
		if (-799677029 * value < 0 || -799677029 * value > 4)
			value = getDefaultValue((byte) -105) * 606992531;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 1;
	}

	@Override
	int getStateForC(int i) {
		return 1;
	}

	@Override
	int getDefaultValue(byte i) {
		return 0;
	}

	public int getCurrentIndex() {
		return -799677029 * value;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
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
	int getMinValue() {
		return 0;
	}

	public int getValue(int i) {
		return -799677029 * value;
	}

	@Override
	int getMaxValue() {
		return 0;
	}

	public int getCurrentValue() {
		return -799677029 * value;
	}

	public FiveStateSetting(SettingsStore container) {
		super(container);
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	public FiveStateSetting(int i, SettingsStore container) {
		super(i, container);
	}
}
