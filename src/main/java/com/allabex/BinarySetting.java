/*
 * Holds an off/on setting whose value is stored multiplied by 606992531 and read back by
 * multiplying with -799677029, a pair every setter and getter here shares. Its bound, mode, state
 * and default queries all answer MODE_ON. Two static helpers reach shared state: one pushes the
 * store's flag as 0 or 1 onto a script int stack, and the other routes a flag update to one of
 * three renderer fields.
 */
package com.allabex;

public class BinarySetting extends ModeSetting {

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    static int pendingCount;

    public BinarySetting(int value, SettingsStore owner) {
        super(value, owner);
    }

    public BinarySetting(SettingsStore owner) {
        super(owner);
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    public int checkMode(int value, byte i) {
        return MODE_ON;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    public int getStateFor(int i) {
        return MODE_ON;
    }

    @Override
    public int getStateForB(int i) {
        return MODE_ON;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getStateForC(int i) {
        return MODE_ON;
    }

    @Override
    int getMaxValue() {
        return MODE_ON;
    }

    @Override
    int getDefaultValue(byte i) {
        return MODE_ON;
    }

    public boolean isEnabledB() {
        return true;
    }

    @Override
    int getMinValue() {
        return MODE_ON;
    }

    /**
     * Only values other than 0 and 1 are replaced, and then with the default, MODE_ON; for example
     * a stored 5 becomes 1 while 0 stays 0.
     */
    public void resetIfNotBinary(byte i) {
        if (MODE_ON != this.value * -799677029 && this.value * -799677029 != 0) {
            this.value = getDefaultValue((byte) -109) * 606992531;
        }
    }

    public int getValueA(byte i) {
        return this.value * -799677029;
    }

    public boolean isEnabledA(int i) {
        return true;
    }

    public boolean isEnabledC() {
        return true;
    }

    @Override
    int getMaxMode() {
        return MODE_ON;
    }

    @Override
    void applyMode(int value, short i) {
        this.value = value * 606992531;
    }

    public int getValue() {
        return this.value * -799677029;
    }

    /**
     * Grows the int stack by one step and writes into the new top slot: 1 when the store's flag
     * setting reads MODE_ON, 0 for any other reading.
     */
    static final void pushFlagState(ScriptState scriptState, byte i) {
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (CacheManager.settingsStore.flagSetting.getValue(-2143594023) == MODE_ON) ? MODE_ON : MODE_OFF;
    }

    /**
     * Tests the three renderer keys in this order and sets only the first whose scaled key equals
     * id; returns false and changes nothing when none matches.
     */
    public static boolean setFlagById(int id, boolean enabled, byte i) {
        if (WorldMapRenderer.settingKeyC * -1681841947 == id) {
            WorldMapRenderer.flagC = enabled;
        } else if (id == 587764841 * WorldMapRenderer.settingKeyA) {
            WorldMapRenderer.flagA = enabled;
        } else if (id == 685710041 * WorldMapRenderer.settingKeyB) {
            WorldMapRenderer.flagB = enabled;
        } else {
            return false;
        }
        return true;
    }
}
