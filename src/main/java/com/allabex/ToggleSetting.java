/*
 * Defines an on/off toggle whose minimum, maximum, default and maximum mode are all ENABLED, and
 * whose state checks answer 1 for any input. Writes scale by 606992531 and reads by -799677029.
 * The reset methods keep only read values equal to ENABLED or DISABLED and replace anything else
 * with ENABLED.
 */
package com.allabex;

public class ToggleSetting extends ModeSetting {
    public static final int ENABLED = 1;
    public static final int DISABLED = 0;

    public ToggleSetting(int x, SettingsStore y) {
        // Unlike the sibling settings, the initial value is not passed to the superclass. It is
        // stored here after super(y) returns, scaled the same way as setValue.
        super(y);
        value = x * 606992531;
    }

    public ToggleSetting(SettingsStore x) {
        super(x);
    }

    @Override
    int getDefaultValue(byte param0) {
        return ENABLED;
    }

    @Override
    int getMinValue() {
        return ENABLED;
    }

    @Override
    int getMaxValue() {
        return ENABLED;
    }

    @Override
    int getStateFor(int param0) {
        return 1;
    }

    @Override
    int getStateForB(int param0) {
        return 1;
    }

    @Override
    int getStateForC(int param0) {
        return 1;
    }

    @Override
    int getMaxMode() {
        return ENABLED;
    }

    @Override
    int checkMode(int previousValue, byte param1) {
        return 1;
    }

    public void resetIfInvalid(int param0) {
        // Example: a read value of 2 is replaced by ENABLED, while 0 stays DISABLED. The argument
        // is not used.
        if (ENABLED != value * -799677029 && DISABLED != value * -799677029) {
            value = getDefaultValue((byte) -64) * 606992531;
        }
    }

    public void resetIfInvalidB() {
        // Same test as resetIfInvalid, with no argument.
        if (ENABLED != value * -799677029 && DISABLED != value * -799677029) {
            value = getDefaultValue((byte) -54) * 606992531;
        }
    }

    @Override
    void applyMode(int x, short y) {
        value = x * 606992531;
    }

    @Override
    void setValue(int x) {
        value = x * 606992531;
    }

    public int getLevelB() {
        return value * -799677029;
    }

    @Override
    void setValueB(int param0) {
        value = param0 * 606992531;
    }

    public int getLevelC() {
        return value * -799677029;
    }

    @Override
    void setValueC(int param0) {
        value = param0 * 606992531;
    }

    public int getLevel() {
        return value * -799677029;
    }

    public int getLevelIndexed(int param0) {
        return value * -799677029;
    }
}
