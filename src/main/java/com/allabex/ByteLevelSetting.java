/*
 * Defines a byte-range setting whose minimum, maximum, default and maximum mode are all 127, and
 * whose state checks answer 1 for any input. Values are stored times 606992531 and read times
 * -799677029. The reset methods accept any read value from MIN_LEVEL_BYTE to MAX_LEVEL_BYTE (0 to
 * 255) and replace anything else with the default 127.
 */
package com.allabex;

public class ByteLevelSetting extends ModeSetting {
    static final int MAX_LEVEL_BYTE = 255;
    static final int MIN_LEVEL_BYTE = 0;

    public ByteLevelSetting(int x, SettingsStore y) {
        super(x, y);
    }

    @Override
    int getMinValue() {
        return 127;
    }

    public int getLevel() {
        return value * -799677029;
    }

    @Override
    int getMaxValue() {
        return 127;
    }

    @Override
    int getDefaultValue(byte flag) {
        return 127;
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
        return 127;
    }

    @Override
    int checkMode(int param0, byte param1) {
        return 1;
    }

    public void resetIfOutOfRangeD() {
        // Example: a read value of 300 exceeds 255 and becomes 127, and -1 does the same. A read
        // value of 200 is kept, because only the 0..255 range is tested, not the 127 bounds.
        if (value * -799677029 < MIN_LEVEL_BYTE || value * -799677029 > MAX_LEVEL_BYTE) {
            value = getDefaultValue((byte) -42) * 606992531;
        }
    }

    @Override
    void applyMode(int x, short y) {
        value = x * 606992531;
    }

    /**
     * The short argument is not used; the test matches resetIfOutOfRangeD.
     */
    public void resetIfOutOfRange(short param0) {
        if (value * -799677029 < MIN_LEVEL_BYTE || value * -799677029 > MAX_LEVEL_BYTE) {
            value = getDefaultValue((byte) -30) * 606992531;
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

    public int getLevelC() {
        return value * -799677029;
    }

    public void resetIfOutOfRangeC() {
        // Same range test as the other reset methods; only the order of the multiplication
        // operands differs.
        if (-799677029 * value < MIN_LEVEL_BYTE || value * -799677029 > MAX_LEVEL_BYTE) {
            value = getDefaultValue((byte) -21) * 606992531;
        }
    }

    public void resetIfOutOfRangeB() {
        if (value * -799677029 < MIN_LEVEL_BYTE || value * -799677029 > MAX_LEVEL_BYTE) {
            value = getDefaultValue((byte) -127) * 606992531;
        }
    }

    public ByteLevelSetting(SettingsStore x) {
        super(x);
    }

    /**
     * The argument is not used; the result matches getLevel and getLevelC.
     */
    public int getLevelB(byte param) {
        return value * -799677029;
    }
}
