/*
 * Holds a one-to-three mode setting stored multiplied by 606992531 and read with -799677029. Its
 * default and its bound queries ask the owner's platform info and answer 3 when supported, else 2,
 * and the clamp methods reset any value outside 1..3 to that default. checkMode always answers
 * STATE_ONE, so the base class's ensure and validate helpers always call applyMode.
 */
package com.allabex;

public class ThreeModeSetting extends ModeSetting {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public ThreeModeSetting(int value, SettingsStore owner) {
        super(value, owner);
    }

    public ThreeModeSetting(SettingsStore owner) {
        super(owner);
    }

    /**
     * The base constructor sets owner before it asks for the default, which this override needs
     * since it reads owner.
     */
    @Override
    int getDefaultValue(byte i) {
        return this.owner.getPlatformInfo(1665082425).isSupported(1659760563) ? MODE_THREE : MODE_TWO;
    }

    public int getValue() {
        return this.value * -799677029;
    }

    /**
     * A stored 0 or 4 resets to 3 on supported platforms and to 2 otherwise, while 1 through 3 are
     * kept even when 3 is unsupported.
     */
    public void clampIfOutOfRange(byte i) {
        if (this.value * -799677029 < MODE_ONE || this.value * -799677029 > MODE_THREE) {
            this.value = getDefaultValue((byte) -6) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        return this.owner.getPlatformInfo(-1742729627).isSupported(1480034284) ? MODE_THREE : MODE_TWO;
    }

    @Override
    int checkMode(int value, byte i) {
        return STATE_ONE;
    }

    @Override
    void applyMode(int value, short i) {
        this.value = 606992531 * value;
    }

    public int getValueA(int i) {
        return this.value * -799677029;
    }

    @Override
    int getStateForB(int i) {
        return STATE_ONE;
    }

    @Override
    int getMinValue() {
        return this.owner.getPlatformInfo(-1487958542).isSupported(-631816006) ? MODE_THREE : MODE_TWO;
    }

    @Override
    int getMaxValue() {
        return this.owner.getPlatformInfo(-1108991212).isSupported(-525861152) ? MODE_THREE : MODE_TWO;
    }

    @Override
    int getStateFor(int i) {
        return STATE_ONE;
    }

    public int getValueB() {
        return this.value * -799677029;
    }

    @Override
    int getStateForC(int i) {
        return STATE_ONE;
    }

    @Override
    void setValueC(int value) {
        this.value = 606992531 * value;
    }

    @Override
    void setValueB(int value) {
        this.value = 606992531 * value;
    }

    @Override
    void setValue(int value) {
        this.value = 606992531 * value;
    }

    /**
     * Same inclusive 1..3 rule as clampIfOutOfRange.
     */
    public void clampIfOutOfRangeB() {
        if (this.value * -799677029 < MODE_ONE || this.value * -799677029 > MODE_THREE) {
            this.value = getDefaultValue((byte) -49) * 606992531;
        }
    }

    public void clampIfOutOfRangeC() {
        if (this.value * -799677029 < MODE_ONE || this.value * -799677029 > MODE_THREE) {
            this.value = getDefaultValue((byte) -76) * 606992531;
        }
    }

    public int getValueC() {
        return this.value * -799677029;
    }
}
