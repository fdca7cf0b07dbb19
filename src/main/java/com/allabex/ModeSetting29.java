/*
 * Holds a setting whose validation accepts 0 through 3, while its default, minimum, maximum and
 * getMaxMode are all STATE_ZERO. Its checkMode and getStateFor variants always return 3 regardless
 * of mode. Setters store the value times 606992531, and the getModeValue methods multiply by
 * -799677029 to read it back.
 */
package com.allabex;

public class ModeSetting29 extends ModeSetting {

    static final int STATE_THREE = 3;
    static final int STATE_ZERO = 0;

    @Override
    void applyMode(int value, short dummy) {
        this.value = 606992531 * value;
    }

    public ModeSetting29(SettingsStore clientState) {
        super(clientState);
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return STATE_ZERO;
    }

    @Override
    int checkMode(int mode, byte dummy) {
        // Neither the mode nor the stored value is consulted.
        return 3;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    public int getModeValue(short dummy) {
        return this.value * -799677029;
    }

    @Override
    int getStateForB(int mode) {
        return 3;
    }

    @Override
    int getMinValue() {
        return STATE_ZERO;
    }

    @Override
    int getMaxValue() {
        return STATE_ZERO;
    }

    @Override
    int getStateFor(int mode) {
        return STATE_THREE;
    }

    public void validateModeA(byte dummy) {
        // A stored 4 or -1 becomes 0, while 1 to 3 are kept despite the maximum of 0;
        // validateModeB does the same.
        if (this.value * -799677029 < 0 || this.value * -799677029 > 3) {
            this.value = getDefaultValue((byte) -29) * 606992531;
        }
    }

    @Override
    int getStateForC(int mode) {
        return STATE_THREE;
    }

    @Override
    int getMaxMode() {
        return STATE_ZERO;
    }

    public ModeSetting29(int value, SettingsStore clientState) {
        super(value,clientState);
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    public void validateModeB() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 3) {
            this.value = getDefaultValue((byte) -123) * 606992531;
        }
    }

    public int getModeValueA() {
        return this.value * -799677029;
    }

}
