/*
 * Holds an on/off setting whose default, minimum, maximum and getMaxMode are all 1, and whose
 * checkMode and getStateFor variants always return STATE_ONE. The field keeps the value times
 * 606992531, and reads multiply by -799677029 to get it back, since the two constants multiply to
 * 1 modulo 2^32. pushZero is a separate helper that works on a ScriptState's int stack.
 */
package com.allabex;

public class ModeSetting3 extends ModeSetting {

    public static int sharedCounter = 0;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;

    @Override
    int getMinValue() {
        return 1;
    }

    @Override
    void applyMode(int value, short dummy) {
        this.value = value * 606992531;
    }

    @Override
    int getMaxValue() {
        return STATE_ONE;
    }

    public int getModeValue(short dummy) {
        return -799677029 * value;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return STATE_ONE;
    }

    public ModeSetting3(SettingsStore clientState) {
        super(clientState);
    }

    public void validateModeA(byte dummy) {
        // This tests the two allowed values directly rather than a range. A stored 2 or -1 becomes
        // 1, and 0 is kept even though getMinValue is 1. validateModeB to validateModeF repeat
        // this.
        if (-799677029 * value != STATE_ONE && -799677029 * value != STATE_ZERO){
            this.value = getDefaultValue((byte) -122) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        return 1;
    }

    public ModeSetting3(int value, SettingsStore clientState) {
        super(value, clientState);
    }

    @Override
    int getStateForC(int mode) {
        return STATE_ONE;
    }

    @Override
    int getStateFor(int mode) {
        return STATE_ONE;
    }

    @Override
    int getStateForB(int mode) {
        return STATE_ONE;
    }

    public void validateModeB() {
        if (-799677029 * this.value != STATE_ONE && -799677029 * this.value != STATE_ZERO){
            this.value = getDefaultValue((byte) -16) * 606992531;
        }
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    public void validateModeC() {
        if (-799677029 * this.value != STATE_ONE && -799677029 * this.value != STATE_ZERO){
            this.value = getDefaultValue((byte) -53) * 606992531;
        }
    }

    public void validateModeD() {
        if (-799677029 * this.value != STATE_ONE && -799677029 * this.value != STATE_ZERO){
            this.value = getDefaultValue((byte) -83) * 606992531;
        }
    }

    @Override
    int checkMode(int mode, byte dummy) {
        return STATE_ONE;
    }

    public void validateModeE() {
        if (-799677029 * this.value != STATE_ONE && -799677029 * this.value != STATE_ZERO){
            this.value = getDefaultValue((byte) -117) * 606992531;
        }
    }

    public void validateModeF() {
        if (-799677029 * this.value != STATE_ONE && -799677029 * this.value != STATE_ZERO){
            this.value = getDefaultValue((byte) -2) * 606992531;
        }
    }

    // Replaces the top of the int stack with 0
    static final void pushZero(ScriptState state, int dummy) {
        // Subtracting and then adding 1573196861 leaves the stored size unchanged, since that step
        // is one unit of real size (1573196861 times -177921259 is 1 modulo 2^32). With a real
        // size of 4 the slot is 4 - 1 = 3. With an empty stack the index is -1 and the write
        // throws ArrayIndexOutOfBoundsException.
        state.intStackSize -= 1573196861;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

}
