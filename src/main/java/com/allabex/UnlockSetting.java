package com.allabex;

/**
 * Gated by the owner's gateSetting. While the gate reads 0, every state check gives STATE_OK, so
 * ensureMode ignores new values and the reset methods force mode A.
 */
public class UnlockSetting extends ModeSetting {

    public static final int MODE_A = 0;
    public static final int MODE_B = 1;
    public static final int MODE_C = 2;
    public static int lastValue;
    static CacheEntry[] cacheEntries;

    @Override
    public int getStateFor(int i) {
        if (this.owner.gateSetting.getValue((byte) 39) == 0) {
            return STATE_OK;
        }

        return STATE_ONE;
    }

    public UnlockSetting(int value, SettingsStore owner) {
        super(value, owner);
    }

    /**
     * The gate check runs before the range check. MODE_A is 0, and 0 times any multiplier is 0, so
     * storing it unscaled matches storing it through 606992531. Since 0 lies within 0 to 2, the
     * forced mode survives the clamp. Out-of-range values become MODE_C.
     */
    public void resetAndClamp(short i) {
        // A gate value of 0 forces mode A.
        if (this.owner.gateSetting.getValue((byte) 82) == 0) {
            // Set the state to mode A.
            this.value = MODE_A;
        }

        // Check if the value is below MODE_A or above MODE_C.
        if (this.value * -799677029 < MODE_A || this.value * -799677029 > MODE_C) {
            // Reset the value to the default.
            this.value = getDefaultValue((byte) -49) * 606992531;
        }
    }

    /**
     * The default is MODE_C, the top of the range, not MODE_A.
     */
    @Override
    int getDefaultValue(byte i) {
        return MODE_C;
    }

    /**
     * Reports locked exactly when the gate reads 0, matching the state checks.
     */
    public boolean isUnlockedA(int i) {
        if (this.owner.gateSetting.getValue((byte) 110) == 0) {
            return false;
        }

        return true;
    }

    /**
     * STATE_OK here makes ensureMode skip the value while the gate reads 0. Any other gate value
     * lets the value be applied.
     */
    @Override
    public int checkMode(int value, byte i) {
        if (this.owner.gateSetting.getValue((byte) 60) == 0) {
            return STATE_OK;
        }

        return STATE_ONE;
    }

    public boolean isUnlocked() {
        if (this.owner.gateSetting.getValue((byte) 59) == 0) {
            return false;
        }

        return true;
    }

    public int getValueA(int i) {
        return this.value * -799677029;
    }

    @Override
    int getMaxMode() {
        return MODE_C;
    }

    @Override
    void setValue(int value) {
        this.value = 606992531 * value;
    }

    @Override
    int getMaxValue() {
        return MODE_C;
    }

    public UnlockSetting(SettingsStore owner) {
        super(owner);
    }

    @Override
    public int getStateForB(int i) {
        if (this.owner.gateSetting.getValue((byte) 102) == 0) {
            return STATE_OK;
        }

        return STATE_ONE;
    }

    @Override
    public int getStateForC(int i) {
        if (this.owner.gateSetting.getValue((byte) 43) == 0) {
            return STATE_OK;
        }

        return STATE_ONE;
    }

    @Override
    void setValueC(int value) {
        this.value = 606992531 * value;
    }

    @Override
    int getMinValue() {
        return MODE_C;
    }

    /**
     * Same gate-then-range order as resetAndClamp.
     */
    public void resetAndClampB() {
        // A gate value of 0 forces mode A.
        if (this.owner.gateSetting.getValue((byte) 61) == 0) {
            // Set the state to mode A.
            this.value = MODE_A;
        }

        // Check if the value is below MODE_A or above MODE_C.
        if (this.value * -799677029 < MODE_A || this.value * -799677029 > MODE_C) {
            // Reset the value to the default.
            this.value = getDefaultValue((byte) -24) * 606992531;
        }
    }

    public void resetAndClampC() {
        // A gate value of 0 forces mode A.
        if (this.owner.gateSetting.getValue((byte) 32) == 0) {
            // Set the state to mode A.
            this.value = MODE_A;
        }

        // Check if the value is below MODE_A or above MODE_C.
        if (this.value * -799677029 < MODE_A || this.value * -799677029 > MODE_C) {
            // Reset the value to the default.
            this.value = getDefaultValue((byte) -107) * 606992531;
        }
    }

    @Override
    void applyMode(int value, short i) {
        this.value = 606992531 * value;
    }

    public void resetAndClampD() {
        // A gate value of 0 forces mode A.
        if (this.owner.gateSetting.getValue((byte) 21) == 0) {
            // Set the state to mode A.
            this.value = MODE_A;
        }

        // Check if the value is below MODE_A or above MODE_C.
        if (this.value * -799677029 < MODE_A || this.value * -799677029 > MODE_C) {
            // Reset the value to the default.
            this.value = getDefaultValue((byte) -73) * 606992531;
        }
    }

    public boolean isUnlockedB() {
        if (this.owner.gateSetting.getValue((byte) 95) == 0) {
            return false;
        }

        return true;
    }

    @Override
    void setValueB(int value) {
        this.value = 606992531 * value;
    }

    public boolean isUnlockedC() {
        if (this.owner.gateSetting.getValue((byte) 29) == 0) {
            return false;
        }

        return true;
    }

    public int getValue() {
        return this.value * -799677029;
    }

    public int getValueB() {
        return this.value * -799677029;
    }
}
