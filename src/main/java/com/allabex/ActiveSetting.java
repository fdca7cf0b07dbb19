/*
 * Defines a ModeSetting whose minimum, maximum, default and maximum mode are all fixed at ACTIVE,
 * and whose state checks answer 1 for any input. Every write stores its argument times 606992531
 * in the inherited value field. Every read multiplies the field by -799677029, so comparisons
 * always run on the read form. The reset methods replace any read value other than ACTIVE or
 * INACTIVE with the default.
 */
package com.allabex;

public class ActiveSetting extends ModeSetting {
    public static final int ACTIVE = 1;
    public static final int INACTIVE = 0;

    public ActiveSetting(int x, SettingsStore y) {
        super(x, y);
    }

    public ActiveSetting(SettingsStore x) {
        super(x);
    }

    @Override
    int getMinValue() {
        return ACTIVE;
    }

    @Override
    int getMaxValue() {
        return ACTIVE;
    }

    @Override
    int getDefaultValue(byte flag) {
        return ACTIVE;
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
        return ACTIVE;
    }

    @Override
    int checkMode(int param0, byte param1) {
        return 1;
    }

    public void resetIfInvalid() {
        // Example: a read value of 2 matches neither ACTIVE nor INACTIVE, so the field is
        // rewritten from getDefaultValue, which gives ACTIVE. A read value of 0 is kept, because
        // only membership in {0, 1} is tested.
        if (ACTIVE != value * -799677029 && INACTIVE != -799677029 * value) {
            value = getDefaultValue((byte) -33) * 606992531;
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

    @Override
    void setValueB(int param0) {
        value = param0 * 606992531;
    }

    public int getLevelB() {
        return value * -799677029;
    }

    @Override
    void setValueC(int param0) {
        value = param0 * 606992531;
    }

    public int getLevel() {
        return value * -799677029;
    }

    public void resetIfInvalidB(int param0) {
        // The argument is not used; the check matches resetIfInvalid.
        if (ACTIVE != value * -799677029 && INACTIVE != -799677029 * value) {
            value = getDefaultValue((byte) -54) * 606992531;
        }
    }

    public int getLevelIndexed(int param0) {
        return value * -799677029;
    }
}
