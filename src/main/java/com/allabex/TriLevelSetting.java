/*
 * Defines a setting with LEVEL_ON as its minimum, maximum, default and maximum mode. Its state
 * checks depend on outside state rather than on the requested level. Each check reads a state from
 * platformContext.stateProbe and passes it to ClientRestart.isSpecialMode. It answers LEVEL_ON (1)
 * when that call returns true and LEVEL_MAX (3) otherwise. Writes scale by 606992531 and reads by
 * -799677029, and the reset methods keep read values from LEVEL_OFF to LEVEL_MAX.
 */
package com.allabex;

public class TriLevelSetting extends ModeSetting {
    static final int LEVEL_OFF = 0;
    static final int LEVEL_ON = 1;
    static final int LEVEL_MAX = 3;

    public TriLevelSetting(int level, SettingsStore platformContext) {
        super(level, platformContext);
    }

    public TriLevelSetting(SettingsStore platformContext) {
        super(platformContext);
    }

    @Override
    int getMinValue() {
        return LEVEL_ON;
    }

    @Override
    int getMaxValue() {
        return LEVEL_ON;
    }

    @Override
    int getDefaultValue(byte param0) {
        return LEVEL_ON;
    }

    @Override
    int getMaxMode() {
        return LEVEL_ON;
    }

    @Override
    void setValue(int param0) {
        value = param0 * 606992531;
    }

    @Override
    int checkMode(int param0, byte param1) {
        // The requested level is ignored, so every level gets the same answer for a given probe
        // state.
        return !ClientRestart.isSpecialMode(platformContext.stateProbe.readState((short) 2013), 563604350) ? LEVEL_MAX : LEVEL_ON;
    }

    @Override
    void applyMode(int param0, short param1) {
        value = param0 * 606992531;
    }

    @Override
    int getStateFor(int param0) {
        // Same decision as checkMode; only the constants passed to readState and isSpecialMode
        // differ.
        return !ClientRestart.isSpecialMode(platformContext.stateProbe.readState((short) -22730), 1359283554) ? LEVEL_MAX : LEVEL_ON;
    }

    @Override
    int getStateForB(int param0) {
        return !ClientRestart.isSpecialMode(platformContext.stateProbe.readState((short) -29828), -1755810954) ? LEVEL_MAX : LEVEL_ON;
    }

    @Override
    int getStateForC(int param0) {
        return !ClientRestart.isSpecialMode(platformContext.stateProbe.readState((short) -12456), -483820336) ? LEVEL_MAX : LEVEL_ON;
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

    public int getLevelE() {
        return value * -799677029;
    }

    public int getLevelD(int param0) {
        return value * -799677029;
    }

    public int getLevel() {
        return value * -799677029;
    }

    public void resetIfInvalidB() {
        // Example: a read value of 4 or -1 becomes LEVEL_ON. Values 0, 2 and 3 are kept, because
        // only the 0..3 range is tested.
        if (-799677029 * value < LEVEL_OFF || value * -799677029 > LEVEL_MAX) {
            value = getDefaultValue((byte) -9) * 606992531;
        }
    }

    public void resetIfInvalidC() {
        if (-799677029 * value < LEVEL_OFF || value * -799677029 > LEVEL_MAX) {
            value = getDefaultValue((byte) -87) * 606992531;
        }
    }

    /**
     * The argument is not used; the range test matches resetIfInvalidB.
     */
    public void resetIfInvalid(byte x) {
        if (-799677029 * value < LEVEL_OFF || value * -799677029 > LEVEL_MAX) {
            value = getDefaultValue((byte) -100) * 606992531;
        }
    }
}
