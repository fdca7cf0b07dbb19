/*
 * Holds a scale setting in the inherited value field. Each write stores the new value times
 * 606992531, each read returns value times -799677029, and the reset checks put back the default
 * of 100 when the read value leaves 33..400.
 */
package com.allabex;

public class ScaleModeSetting extends ModeSetting {
    static final int MAX_SETTING = 400;
    static final int MIN_SETTING = 33;
    static final int DEFAULT_SETTING = 100;

    @Override
    int getMinValue() {
        return 100;
    }

    public void resetIfOutOfRange() {
        // Both bounds are inclusive: a read value of 33 or 400 stays, while 32 or 401 is replaced.
        // resetIfOutOfRangeAt, resetIfOutOfRangeNow and resetIfOutOfRangeAlt run the same check.
        if (value * -799677029 < MIN_SETTING || value * -799677029 > MAX_SETTING) {
            // The default is stored through the same multiplier that setValue uses, so it goes in
            // like any other write.
            value = getDefaultValue((byte) -99) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        return 100;
    }

    @Override
    int checkMode(int mode, byte flag) {
        return 3;
    }

    public int getValue() {
        return value * -799677029;
    }

    @Override
    void applyMode(int mode, short flag) {
        value = 606992531 * mode;
    }

    public int getValueFor(int mode) {
        return value * -799677029;
    }

    @Override
    int getDefaultValue(byte flag) {
        return 100;
    }

    public ScaleModeSetting(SettingsStore settingsNode) {
        super(settingsNode);
    }

    @Override
    int getMaxValue() {
        return 100;
    }

    /**
     * Returns 3 for any argument, as do checkMode, getStateForB and getStateForC.
     */
    @Override
    int getStateFor(int param) {
        return 3;
    }

    @Override
    int getStateForB(int param) {
        return 3;
    }

    @Override
    int getStateForC(int param) {
        return 3;
    }

    @Override
    void setValueC(int newValue) {
        value = 606992531 * newValue;
    }

    @Override
    void setValueB(int newValue) {
        value = 606992531 * newValue;
    }

    @Override
    void setValue(int newValue) {
        value = 606992531 * newValue;
    }

    public void resetIfOutOfRangeAt(int unused) {
        if (value * -799677029 < MIN_SETTING || value * -799677029 > MAX_SETTING) {
            value = getDefaultValue((byte) -70) * 606992531;
        }
    }

    public void resetIfOutOfRangeNow() {
        if (value * -799677029 < MIN_SETTING || value * -799677029 > MAX_SETTING) {
            value = getDefaultValue((byte) -30) * 606992531;
        }
    }

    public void resetIfOutOfRangeAlt() {
        if (value * -799677029 < MIN_SETTING || value * -799677029 > MAX_SETTING) {
            value = getDefaultValue((byte) -120) * 606992531;
        }
    }

    public ScaleModeSetting(int i, SettingsStore settingsNode) {
        super(i, settingsNode);
    }
}
