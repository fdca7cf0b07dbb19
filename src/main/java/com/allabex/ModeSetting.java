package com.allabex;

/**
 * Base for one stored setting. The value field holds the setting multiplied by 606992531, and
 * every subclass reads it back with -799677029, its inverse modulo 2^32.
 */
public abstract class ModeSetting {

    protected static final int STATE_ONE = 1;
    protected static final int STATE_TWO = 2;
    public static final int STATE_OK = 3;

    /**
     * The owner of this unit.
     */
    protected SettingsStore owner;
    /**
     * The value of this mode selector.
     */
    protected int value;

    ModeSetting(SettingsStore owner) {
        // The owner is assigned before getDefaultValue runs, because a subclass default may read
        // it.
        this.owner = owner;
        this.value = getDefaultValue((byte) -82) * 606992531;
    }

    ModeSetting(int value, SettingsStore owner) {
        // There is no range check here; the value is stored as given.
        this.value = value * 606992531;
        this.owner = owner;
    }

    /**
     * Checks the specified {@code value}.
     *
     * @param value The value to check.
     * @return The state for the value.
     */
    abstract int checkMode(int value, byte i);

    /**
     * Sets the value of this mode selector.
     *
     * @param value The value.
     */
    abstract void setValue(int value);

    abstract int getDefaultValue(byte i);

    /**
     * Checks the specified {@code value} and applies it
     * to this mode selector unless the check gives
     * {@link #STATE_OK}.
     *
     * @param value The value to ensure-mode for.
     */
    void ensureMode(int value) {
        int mode = checkMode(value, (byte) -5);
        if (mode != STATE_OK) {
            applyMode(value, (short) -28137);
        }
    }

    abstract void applyMode(int i, short i_16_);

    abstract int getMaxMode();

    /**
     * Same check-then-apply rule as ensureMode.
     */
    void validateModeB(int value) {
        int mode = checkMode(value, (byte) -96);
        if (mode != STATE_OK) {
            applyMode(value, (short) -13867);
        }
    }

    abstract void setValueB(int i);

    abstract int getStateForC(int i);

    /**
     * Same rule as ensureMode; the second argument is unused.
     */
    void validateMode(int value, int i) {
        int mode = checkMode(value, (byte) -35);
        if (mode != STATE_OK) {
            applyMode(value, (short) -2383);
        }
    }

    abstract int getStateFor(int i);

    abstract int getStateForB(int i);

    abstract int getMaxValue();

    abstract int getMinValue();

    abstract void setValueC(int i);
}
