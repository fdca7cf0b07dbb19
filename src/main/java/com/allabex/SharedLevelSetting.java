/*
 * Defines a setting whose minimum, maximum, default and maximum mode are all 3, and whose state
 * checks answer 1 for any input. Writes scale the argument by 606992531, and reads scale the field
 * by -799677029.
 */
package com.allabex;

public class SharedLevelSetting extends ModeSetting {
    public static int sharedLevel;
    public static GameClock gameClock;

    public SharedLevelSetting(int level, SettingsStore platformContext) {
        super(level, platformContext);
    }

    public SharedLevelSetting(SettingsStore platformContext) {
        super(platformContext);
    }

    @Override
    int getMinValue() {
        return 3;
    }

    public int getLevel() {
        return value * -799677029;
    }

    @Override
    int getMaxValue() {
        return 3;
    }

    @Override
    int getDefaultValue(byte param0) {
        return 3;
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
        return 3;
    }

    @Override
    int checkMode(int param0, byte param1) {
        return 1;
    }

    @Override
    void applyMode(int x, short y) {
        value = x * 606992531;
    }

    public void resetIfOutOfRange(byte param0) {
        // Accepts read values 0 through 4. Example: a read value of 5 or -1 is replaced by the
        // default 3, while 4 is kept.
        if (-799677029 * value < 0 || value * -799677029 > 4) {
            value = getDefaultValue((byte) -28) * 606992531;
        }
    }

    @Override
    void setValue(int x) {
        value = x * 606992531;
    }

    @Override
    void setValueB(int param0) {
        value = param0 * 606992531;
    }

    @Override
    void setValueC(int param0) {
        value = param0 * 606992531;
    }

    public int getLevelB() {
        return value * -799677029;
    }

    /**
     * The argument is not used; the result matches getLevel and getLevelB.
     */
    public int getLevelIndexed(int param0) {
        return value * -799677029;
    }
}
