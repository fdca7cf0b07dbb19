/*
 * Holds a setting validated to 0 through 2 whose default, minimum, maximum and getMaxMode are all
 * 1. Its setters only store the value times 606992531, and reads multiply by -799677029 to recover
 * it. The state queries return 1 for mode 0 or when owner.modeFlags.getRawCounterE reports 1, and
 * 2 otherwise, while the isModeAllowed methods always return true.
 */
package com.allabex;

public class ModeSetting26 extends ModeSetting {

    public static final int STATE_ZERO = 0;
    public static final int STATE_TWO = 2;
    static final int STATE_ONE = 1;

    @Override
    int getMinValue() {
        return 1;
    }

    public ModeSetting26(SettingsStore clientState) {
        super(clientState);
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    public boolean isModeAllowed(int dummy) {
        return true;
    }

    public void validateModeA() {
        // A stored 3 or -1 is replaced by the default 1. The values 0, 1 and 2 are kept even
        // though getMinValue and getMaxValue are both 1. validateModeB to validateModeD do the
        // same.
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -30) * 606992531;
        }
    }

    @Override
    public int checkMode(int mode, byte dummy) {
        // Mode 0 short-circuits, so the counter is only read for other modes. For example, mode 2
        // gives 2 with the counter at 0 and 1 with it at 1. The getStateFor variants repeat this
        // test.
        if (0 == mode || owner.modeFlags.getRawCounterE(-326357788) == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    void applyMode(int value, short dummy) {
        this.value = value * 606992531;
    }

    public int getModeValue(int dummy) {
        return -799677029 * value;
    }

    @Override
    int getMaxMode() {
        return 1;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getMaxValue() {
        return 1;
    }

    @Override
    public int getStateFor(int mode) {
        if (0 == mode || owner.modeFlags.getRawCounterE(-326357788) == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getStateForB(int mode) {
        if (0 == mode || owner.modeFlags.getRawCounterE(-326357788) == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getStateForC(int mode) {
        if (0 == mode || owner.modeFlags.getRawCounterE(-326357788) == 1) {
            return 1;
        }
        return 2;
    }

    public ModeSetting26(int value, SettingsStore clientState) {
        super(value, clientState);
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 1;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    public void validateModeB() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -95) * 606992531;
        }
    }

    public boolean isModeAllowedA() {
        return true;
    }

    public void validateModeC() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -59) * 606992531;
        }
    }

    public void validateModeD(int dummy) {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) 0) * 606992531;
        }
    }

    public boolean isModeAllowedB() {
        return true;
    }

    public int getModeValueA() {
        return -799677029 * value;
    }

    public int getModeValueB() {
        return -799677029 * value;
    }

}
