/*
 * Holds a scale setting, stored scaled by 606992531 and read back scaled by -799677029, that the
 * three clamp methods keep within 33 to 200 inclusive, resetting anything else to 100. The
 * minimum, maximum, mode maximum and default all report 100, and every state query returns 3.
 */
package com.allabex;

public class ScaleSetting extends ModeSetting
{
	static final int DEFAULT_SCALE = 100;
	static final int MAX_SCALE = 200;
	static final int MIN_SCALE = 33;

	@Override
	int getMaxMode() {
		return 100;
	}

	public void clampToScaleRangeThree() {
		// With 20 stored, the lower test fails and the value becomes 100; 33 and 200 themselves
		// are kept.
		if (-799677029 * value < 33 || -799677029 * value > 200)
			value = getDefaultValue((byte) -124) * 606992531;
	}

	@Override
	int getStateForC(int i) {
		return 3;
	}

	@Override
	void setValue(int i) {
		value = 606992531 * i;
	}

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	@Override
	int getMinValue() {
		return 100;
	}

	@Override
	int getStateFor(int i) {
		return 3;
	}

	public int getValueWithArg(int i) {
		return -799677029 * value;
	}

	@Override
	int getMaxValue() {
		return 100;
	}

	public void clampToScaleRangeAlt() {
		if (-799677029 * value < 33 || -799677029 * value > 200)
			value = getDefaultValue((byte) -105) * 606992531;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 3;
	}

	@Override
	int getDefaultValue(byte i) {
		return 100;
	}

	@Override
	int getStateForB(int i) {
		return 3;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
	}

	public int getCurrentValue() {
		return -799677029 * value;
	}

	public void clampToScaleRange(byte i) {
		// The byte argument is ignored; the check matches the other two clamps.
		if (-799677029 * value < 33 || -799677029 * value > 200)
			value = getDefaultValue((byte) -114) * 606992531;
	}

	public ScaleSetting(SettingsStore container) {
		super(container);
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	public ScaleSetting(int i, SettingsStore container) {
		super(i, container);
	}
}
