/*
 * Defines a setting whose minimum, maximum, default and maximum mode are all UNSET_LEVEL (-2). Its
 * state checks all answer 3 for any input, where the sibling settings answer 1. Writes scale by
 * 606992531 and reads by -799677029. The reset methods enforce only a lower bound of MIN_LEVEL.
 */
package com.allabex;

public class ShortLevelOption extends ModeSetting {
    static final int UNSET_LEVEL = -2;
    static final int MIN_LEVEL = -3;

    public ShortLevelOption(int level, SettingsStore platformContext) {
        super(level, platformContext);
    }

    public ShortLevelOption(SettingsStore platformContext) {
        super(platformContext);
    }

    @Override
    int getMinValue() {
        return UNSET_LEVEL;
    }

    @Override
    int getMaxValue() {
        return UNSET_LEVEL;
    }

    @Override
    int getDefaultValue(byte param0) {
        return UNSET_LEVEL;
    }

    /**
     * Returns 3 regardless of the argument; getStateForB, getStateForC and checkMode do the same.
     */
    @Override
    int getStateFor(int param0) {
        return 3;
    }

    @Override
    int getStateForB(int param0) {
        return 3;
    }

    @Override
    int getMaxMode() {
        return UNSET_LEVEL;
    }

    @Override
    int getStateForC(int param0) {
        return 3;
    }

    @Override
    int checkMode(int param0, byte param1) {
        return 3;
    }

    @Override
    void applyMode(int param0, short param1) {
        value = param0 * 606992531;
    }

    @Override
    void setValue(int param0) {
        value = param0 * 606992531;
    }

    @Override
    void setValueB(int param0) {
        value = param0 * 606992531;
    }

    @Override
    void setValueC(int param0) {
        value = param0 * 606992531;
    }

    public int getLevelC() {
        return value * -799677029;
    }

    public void resetIfInvalidB() {
        // Only a lower bound is checked. Example: a read value of -4 becomes -2, while -3, -2 or
        // any positive value is kept.
        if (value * -799677029 < MIN_LEVEL) {
            value = getDefaultValue((byte) -3) * 606992531;
        }
    }

    public void resetIfInvalidC() {
        if (value * -799677029 < MIN_LEVEL) {
            value = getDefaultValue((byte) -22) * 606992531;
        }
    }

    public void resetIfInvalidD() {
        if (value * -799677029 < MIN_LEVEL) {
            value = getDefaultValue((byte) -90) * 606992531;
        }
    }

    public int getLevelShort(short x) {
        return value * -799677029;
    }

    /**
     * The argument is not used; the check matches the other reset methods.
     */
    public void resetIfInvalid(int x) {
        if (value * -799677029 < MIN_LEVEL) {
            value = getDefaultValue((byte) -96) * 606992531;
        }
    }
}
