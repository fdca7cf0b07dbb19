/*
 * Keeps a two-state mode setting: only read-back states 0 and 1 are valid, and the default,
 * minimum, maximum and max mode are all 1. clampState, validateState, normalizeState,
 * resetInvalidState and correctState run the same check and replace any other state with the
 * default 1. They differ only in their parameters and in the byte passed to getDefaultValue, which
 * ignores it. Setters store the number times 606992531 and getState reads it back times
 * -799677029. isSelectable and isReady return true.
 */
package com.allabex;

public class ToggleModeSetting extends ModeSetting {

    public static final int STATE_ONE = 1;
    public static final int STATE_ZERO = 0;

    public ToggleModeSetting(int state, SettingsStore settings) {
        super(state, settings);
    }

    /**
     * Returns true whatever the argument.
     */
    public boolean isSelectable(int dummy) {
        return true;
    }

    public void clampState(int dummy) {
        // For example, a read-back state of 2 or -1 fails both comparisons and becomes 1; 0 and 1
        // are left unchanged.
        if (this.value * -799677029 != 1 && 0 != this.value * -799677029) {
            this.value = this.getDefaultValue((byte) -122) * 606992531;
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 1;
    }

    public int getStateIndexed(int dummy) {
        return value * -799677029;
    }

    @Override
    public int getStateForC(int dummy) {
        return STATE_ONE;
    }

    @Override
    public int checkMode(int dummy, byte otherDummy) {
        return STATE_ONE;
    }

    @Override
    int getMaxMode() {
        return 1;
    }

    @Override
    void applyMode(int value, short otherState) {
        this.value = value * 606992531;
    }

    @Override
    int getMaxValue() {
        return STATE_ONE;
    }

    public void validateState() {
        if (this.value * -799677029 != 1 && 0 != this.value * -799677029) {
            this.value = this.getDefaultValue((byte) -22) * 606992531;
        }
    }

    @Override
    public int getStateFor(int dummy) {
        return STATE_ONE;
    }

    public void normalizeState() {
        if (this.value * -799677029 != STATE_ONE && 0 != this.value * -799677029) {
            this.value = this.getDefaultValue((byte) -73) * 606992531;
        }
    }

    @Override
    public int getStateForB(int dummy) {
        return STATE_ONE;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getMinValue() {
        return STATE_ONE;
    }

    public void resetInvalidState() {
        if (this.value * -799677029 != STATE_ONE && 0 != this.value * -799677029) {
            this.value = this.getDefaultValue((byte) -34) * 606992531;
        }
    }

    public boolean isReady() {
        return true;
    }

    public void correctState() {
        if (this.value * -799677029 != STATE_ONE && 0 != this.value * -799677029) {
            this.value = this.getDefaultValue((byte) -50) * 606992531;
        }

    }

    public ToggleModeSetting(SettingsStore settings) {
        super(settings);
    }

    public int getState() {
        return this.value * -799677029;
    }
}
