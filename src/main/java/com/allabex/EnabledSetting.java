/*
 * Holds a setting stored multiplied by 606992531 and read with -799677029, with every bound, mode,
 * state and default query answering MODE_ONE. The three clamp methods share one rule: a value
 * outside 0..4 is replaced by the default of 1. Its checkMode result is never STATE_OK, so the
 * base class's ensure and validate helpers always pass the value to applyMode.
 */
package com.allabex;

public class EnabledSetting extends ModeSetting {

    static final int MODE_ONE = 1;
    static final int MODE_MIN = 0;
    static final int MODE_MAX = 4;

    public EnabledSetting(int value, SettingsStore owner) {
        super(value, owner);
    }

    public EnabledSetting(SettingsStore owner) {
        super(owner);
    }

    @Override
    public int getStateFor(int i) {
        return MODE_ONE;
    }

    @Override
    int getMaxValue() {
        return MODE_ONE;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    public int getStateForB(int i) {
        return MODE_ONE;
    }

    @Override
    int getMaxMode() {
        return MODE_ONE;
    }

    @Override
    int getMinValue() {
        return MODE_ONE;
    }

    public int getValue() {
        return this.value * -799677029;
    }

    @Override
    public int checkMode(int value, byte i) {
        return MODE_ONE;
    }

    @Override
    public int getStateForC(int i) {
        return MODE_ONE;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Both bounds are inclusive: 0 and 4 are kept, while -1 or 7 reset to 1.
     */
    public void clampIfOutOfRange(int i) {
        if (this.value * -799677029 < MODE_MIN || this.value * -799677029 > MODE_MAX) {
            this.value = getDefaultValue((byte) -113) * 606992531;
        }
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getDefaultValue(byte i) {
        return MODE_ONE;
    }

    /**
     * Same inclusive 0..4 rule as clampIfOutOfRange, differing only in the argument passed to
     * getDefaultValue.
     */
    public void clampIfOutOfRangeC() {
        if (this.value * -799677029 < MODE_MIN || this.value * -799677029 > MODE_MAX) {
            this.value = getDefaultValue((byte) -11) * 606992531;
        }
    }

    public int getValueA(int i) {
        return this.value * -799677029;
    }

    @Override
    void applyMode(int value, short i) {
        this.value = value * 606992531;
    }

    public boolean isEnabledA(int i) {
        return true;
    }

    public boolean isEnabledB() {
        return true;
    }

    /**
     * Same rule again; a stored 9 ends as 1 here too.
     */
    public void clampIfOutOfRangeB() {
        if (this.value * -799677029 < MODE_MIN || this.value * -799677029 > MODE_MAX) {
            this.value = getDefaultValue((byte) -33) * 606992531;
        }
    }
}
