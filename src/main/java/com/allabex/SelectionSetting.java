package com.allabex;

/**
 * Defines an on/off selection whose bounds and default are SELECTED. Its state checks depend on
 * two values read from the owner: a state number and a mode-flags counter. For a nonzero input the
 * checks answer 3 when the state value is 2, otherwise 2 when the counter is not 1, and 1 in the
 * remaining cases. An input of 0 always gets 1. The reset methods clear a nonzero stored value
 * under the same two conditions, then replace anything outside 0..1 with the default. Writes scale
 * by 606992531 and reads by -799677029.
 */
public class SelectionSetting extends ModeSetting {
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;

    public SelectionSetting(int x, SettingsStore y) {
        super(x, y);
    }

    @Override
    int getMinValue() {
        return SELECTED;
    }

    /**
     * Returns true unconditionally, as do isAvailableB, isAvailableC, isAvailableD and
     * isAvailableForIndex.
     */
    public boolean isAvailable() {
        return true;
    }

    @Override
    int getMaxValue() {
        return SELECTED;
    }

    @Override
    int getDefaultValue(byte param0) {
        return SELECTED;
    }

    @Override
    public int checkMode(int check, byte param1) {
        // Example: check 1 with state value 2 gives 3 without reading the counter. With state
        // value 0 and counter 0 it gives 2, and with counter 1 it gives 1.
        if (check != 0) {
            if (owner.stateNum.getStateValue(-1333116586) == 2) {
                return 3;
            }
        }
        if (0 != check && owner.modeFlags.getRawCounterE(-326357788) != 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Same decision as checkMode; only the argument passed to getStateValue differs.
     */
    @Override
    public int getStateFor(int check) {
        if (check != 0) {
            if (owner.stateNum.getStateValue(1376521160) == 2) {
                return 3;
            }
        }
        if (0 != check && owner.modeFlags.getRawCounterE(-326357788) != 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getStateForB(int check) {
        if (check != 0) {
            if (owner.stateNum.getStateValue(-625753334) == 2) {
                return 3;
            }
        }
        if (0 != check && owner.modeFlags.getRawCounterE(-326357788) != 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getStateForC(int check) {
        if (check != 0) {
            if (owner.stateNum.getStateValue(-484769182) == 2) {
                return 3;
            }
        }
        if (0 != check && owner.modeFlags.getRawCounterE(-326357788) != 1) {
            return 2;
        }
        return 1;
    }

    @Override
    int getMaxMode() {
        return SELECTED;
    }

    @Override
    void applyMode(int x, short y) {
        value = x * 606992531;
    }

    @Override
    void setValue(int x) {
        value = x * 606992531;
    }

    public void resetIfInvalidB(byte param0) {
        // Here the counter test runs before the state test, the reverse of checkMode. Either test
        // clears the value, so the result is 0 whichever order fires.
        if (0 != value * -799677029 && owner.modeFlags.getRawCounterE(-326357788) != 1) {
            // Zero is stored unscaled, since 0 times the write multiplier is still 0.
            value = 0;
        }
        if (value * -799677029 != 0) {
            if (owner.stateNum.getStateValue(-634174360) == 2) {
                value = 0;
            }
        }
        // This catches read values such as -1 or 5 that neither clearing step touched, and sets
        // them to SELECTED.
        if (-799677029 * value < 0 || value * -799677029 > 1) {
            value = getDefaultValue((byte) -95) * 606992531;
        }
    }

    public int getLevelC() {
        return value * -799677029;
    }

    public int getLevelB() {
        return value * -799677029;
    }

    public static boolean hasListener(int param0) {
        // True only while CallbackRegistry.handler is non-null. The argument is unused.
        return null != CallbackRegistry.handler;
    }

    @Override
    void setValueB(int x) {
        value = x * 606992531;
    }

    @Override
    void setValueC(int x) {
        value = x * 606992531;
    }

    public int getLevelIndexed(byte param0) {
        return value * -799677029;
    }

    public boolean isAvailableD() {
        return true;
    }

    public SelectionSetting(SettingsStore x) {
        super(x);
    }

    public boolean isAvailableB() {
        return true;
    }

    public int getLevel() {
        return value * -799677029;
    }

    public boolean isAvailableC() {
        return true;
    }

    public boolean isAvailableForIndex(int param) {
        return true;
    }

    /**
     * Same three steps as resetIfInvalidB, in the same order.
     */
    public void resetIfInvalid() {
        if (value * -799677029 != 0 && owner.modeFlags.getRawCounterE(-326357788) != 1) {
            value = 0;
        }
        if (value * -799677029 != 0) {
            if (owner.stateNum.getStateValue(1484906862) == 2) {
                value = 0;
            }
        }
        if (value * -799677029 < 0 || -799677029 * value > 1) {
            value = getDefaultValue((byte) -89) * 606992531;
        }
    }
}
