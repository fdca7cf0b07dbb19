/*
 * Holds a two-state setting (0 or 1) whose default, minimum, maximum and getMaxMode are all
 * STATE_ONE. Setters store the value times 606992531, and each getModeValue method multiplies by
 * -799677029 to restore it, because the two constants multiply to 1 modulo 2^32. Its availability
 * answers come from ClientRestart.isSpecialMode applied to owner.flagCopy's counter, independent
 * of the stored value.
 */
package com.allabex;

public class ModeSetting28 extends ModeSetting {

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    protected static Handle sharedHandle;

    @Override
    int getDefaultValue(byte dummy) {
        return 1;
    }

    public ModeSetting28(int value, SettingsStore clientState) {
        super(value, clientState);
    }

    public void validateModeA() {
        // Only 0 and 1 survive; a stored 2 or -1 becomes getDefaultValue's 1. A stored 0 is kept
        // even though getMinValue reports 1. validateModeB and validateModeC do the same.
        if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
            this.value = getDefaultValue((byte) -85) * 606992531;
        }
    }

    public ModeSetting28(SettingsStore clientState) {
        super(clientState);
    }

    @Override
    void applyMode(int value, short dummy) {
        this.value = value * 606992531;
    }

    @Override
    public int checkMode(int mode, byte dummy) {
        // This reports 3 when flagCopy's setting is not special under
        // ClientRestart.isSpecialMode, and 1 otherwise. The getStateFor variants and the
        // isModeEnabled methods apply the same test.
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -29907), -19252377)) {
            return 3;
        }
        return 1;
    }

    @Override
    void setValue(int value) {
        // This is a plain store with no side effects, and applyMode, setValueB and setValueC are
        // identical. None of them checks the range, so setValue(5) leaves 5 in place until a
        // validateMode call resets it to 1.
        this.value = value * 606992531;
    }

    public int getModeValue(byte dummy) {
        // Decodes the field; getModeValueA through getModeValueE return the same number.
        return this.value * -799677029;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getMinValue() {
        return STATE_ONE;
    }

    @Override
    int getMaxValue() {
        return STATE_ONE;
    }

    @Override
    public int getStateFor(int mode) {
        // The mode argument is ignored, so every mode gets the same 3 or 1.
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -21907), 579467684)) {
            return 3;
        }

        return 1;
    }

    @Override
    public int getStateForB(int mode) {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) 1013), 1777884133)) {
            return 3;
        }

        return 1;
    }

    @Override
    public int getStateForC(int mode) {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -23291), -1516745707)) {
            return 3;
        }

        return 1;
    }

    @Override
    int getMaxMode() {
        return STATE_ONE;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    public int getModeValueA() {
        return this.value * -799677029;
    }

    public boolean isModeEnabledA() {
        // Returns true exactly when checkMode would return 1; isModeEnabledB, C and D repeat the
        // same test.
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -7081), -1892141361)) {
            return false;
        }
        return true;
    }

    public void validateModeB() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
            this.value = getDefaultValue((byte) -111) * 606992531;
        }
    }

    public boolean isModeEnabledB() {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -13577), 1710000853)) {
            return false;
        }
        return true;
    }

    public boolean isModeEnabledC(int dummy) {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -14206), -1922692186)) {
            return false;
        }
        return true;
    }

    public boolean isModeEnabledD() {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -15913), 1169031598)) {
            return false;
        }
        return true;
    }

    public int getModeValueB() {
        return this.value * -799677029;
    }

    public int getModeValueC() {
        return this.value * -799677029;
    }

    public int getModeValueE() {
        return this.value * -799677029;
    }

    public void validateModeC(byte dummy) {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
            this.value = getDefaultValue((byte) -8) * 606992531;
        }
    }

    public int getModeValueD() {
        return this.value * -799677029;
    }

}
