package com.allabex;

/**
 * Defines a setting whose minimum, maximum, default and maximum mode are all 0, and whose state
 * checks answer 1 for any input. Writes store the argument times 606992531, and the getLevel
 * variants return the field times -799677029. No method here resets the value, so whatever was
 * last written is kept.
 */
public class NoopSetting extends ModeSetting {

    public NoopSetting(SettingsStore platformContext) {
        super(platformContext);
    }

    public NoopSetting(int value, SettingsStore platformContext) {
        super(value, platformContext);
    }

    @Override
    int getMinValue() {
        return 0;
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    int getDefaultValue(byte arg0) {
        return 0;
    }

    @Override
    int getStateFor(int arg0) {
        return 1;
    }

    @Override
    int getStateForB(int arg0) {
        return 1;
    }

    @Override
    int getStateForC(int arg0) {
        return 1;
    }

    @Override
    int getMaxMode() {
        return 0;
    }

    @Override
    int checkMode(int arg0, byte arg1) {
        return 1;
    }

    @Override
    void applyMode(int arg0, short arg1) {
        value = arg0 * 606992531;
    }

    @Override
    void setValue(int arg0) {
        value = arg0 * 606992531;
    }

    @Override
    void setValueB(int arg0) {
        value = arg0 * 606992531;
    }

    @Override
    void setValueC(int arg0) {
        value = arg0 * 606992531;
    }

    /**
     * The argument is not used; all four getLevel variants return the same read value.
     */
    public int getLevelC(int arg0) {
        return value * -799677029;
    }

    public int getLevelD() {
        return value * -799677029;
    }

    public int getLevel() {
        return value * -799677029;
    }

    public int getLevelB() {
        return value * -799677029;
    }

    /**
     * The body is empty, so calling it changes no state.
     */
    public void applyNoop(byte arg0) {
    }
}
