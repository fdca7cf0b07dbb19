/*
 * Holds a setting stored multiplied by 606992531 and read with -799677029, whose default, bounds
 * and max mode all come from ResetMode.LOWEST's code. The reset methods share one rule, putting
 * any value outside the LOWEST..HIGHEST code range back to that default, and checkMode always
 * gives STATE_OK, so the base helpers never apply values. runSettingOp is a script handler that
 * pops a component id and hands it on.
 */
package com.allabex;

public class RangeSetting extends ModeSetting {

    public RangeSetting(int value, SettingsStore owner) {
        super(value, owner);
    }

    public RangeSetting(SettingsStore owner) {
        super(owner);
    }

    @Override
    int checkMode(int value, byte i) {
        return STATE_OK;
    }

    @Override
    void applyMode(int value, short i) {
        this.value = value * 606992531;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getDefaultValue(byte i) {
        return ResetMode.LOWEST.getCode();
    }

    @Override
    int getStateFor(int i) {
        return STATE_OK;
    }

    @Override
    int getStateForB(int i) {
        return STATE_OK;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getStateForC(int i) {
        return STATE_OK;
    }

    public int getValue(byte i) {
        return this.value * -799677029;
    }

    public int getValueB() {
        return this.value * -799677029;
    }

    @Override
    int getMaxValue() {
        return ResetMode.LOWEST.getCode();
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    /**
     * Both limits are inclusive and are re-read from ResetMode on each call; a value below LOWEST
     * or above HIGHEST ends as LOWEST's code.
     */
    public void resetIfOutOfRange(int i) {
        if (this.value * -799677029 < ResetMode.LOWEST.getCode() || this.value * -799677029 > ResetMode.HIGHEST.getCode()) {
            this.value = getDefaultValue((byte) -116) * 606992531;
        }
    }

    public void resetIfOutOfRangeB() {
        if (this.value * -799677029 < ResetMode.LOWEST.getCode() || this.value * -799677029 > ResetMode.HIGHEST.getCode()) {
            this.value = getDefaultValue((byte) -77) * 606992531;
        }
    }

    public void resetIfOutOfRangeC() {
        if (this.value * -799677029 < ResetMode.LOWEST.getCode() || this.value * -799677029 > ResetMode.HIGHEST.getCode()) {
            this.value = getDefaultValue((byte) -2) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        return ResetMode.LOWEST.getCode();
    }

    @Override
    int getMinValue() {
        return ResetMode.LOWEST.getCode();
    }

    static final void runSettingOp(ScriptState scriptState, int i) {
        // The popped id is used whole for the component, and its high 16 bits select the
        // Lookup.params entry passed alongside.
        int intOp = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        StereoPanner.setPendingText(ComponentLookup.getComponent(intOp, 308077894), Lookup.params[intOp >> 16],
                scriptState, (byte) -102);
    }
}
