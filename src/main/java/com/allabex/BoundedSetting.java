/*
 * Keeps a numeric setting, stored multiplied by 606992531 and read with -799677029, whose default
 * is 70 and which clampToBounds pins into 5..300. Its checks all return STATE_OK, so the base
 * class's check-then-apply helpers never apply a value.
 */
package com.allabex;

public class BoundedSetting extends ModeSetting {

    static final int MIN_VALUE = 5;
    static final int MAX_VALUE = 300;
    static final int DEFAULT_VALUE = 70;

    public BoundedSetting(int value, SettingsStore owner) {
        super(value, owner);
    }

    public BoundedSetting(SettingsStore owner) {
        super(owner);
    }

    @Override
    void applyMode(int value, short i) {
        this.value = value * 606992531;
    }

    /**
     * Returning STATE_OK here is what makes ensureMode, validateMode and validateModeB skip
     * applyMode for this setting.
     */
    @Override
    int checkMode(int value, byte i) {
        return STATE_OK;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getDefaultValue(byte i) {
        return DEFAULT_VALUE;
    }

    @Override
    int getStateFor(int i) {
        return STATE_OK;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getMinValue() {
        return DEFAULT_VALUE;
    }

    @Override
    int getStateForB(int i) {
        return STATE_OK;
    }

    @Override
    int getMaxValue() {
        return DEFAULT_VALUE;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    /**
     * Reads, clamps and re-stores in one step: 400 becomes 300, 2 becomes 5, and 70 is unchanged.
     */
    public void clampToBounds(int i) {
        this.value = Math.min(Math.max(this.value * -799677029, MIN_VALUE), MAX_VALUE) * 606992531;
    }

    @Override
    int getMaxMode() {
        return DEFAULT_VALUE;
    }

    public int getValue() {
        return this.value * -799677029;
    }

    public int getValueA(int i) {
        return this.value * -799677029;
    }

    @Override
    int getStateForC(int i) {
        return STATE_OK;
    }

    public int getValueB() {
        return this.value * -799677029;
    }
}
