/*
 * Holds a setting whose answers turn on owner.flagCopy. The state queries return 3 and the
 * isModeEnabled methods return false unless its counter counts as special; otherwise they return 1
 * and true. The value field keeps the setting times 606992531, and each read multiplies by
 * -799677029, which restores it because those constants multiply to 1 modulo 2^32. Separately,
 * decodeSceneObject reads one SceneObject record from a Buffer, using two leading bytes as indexes
 * into lookup arrays.
 */
package com.allabex;

/**
 * The default, minimum, maximum and getMaxMode are all 0, yet validation accepts 0 to 2.
 * Availability follows whether flagCopy's setting counts as special under
 * ClientRestart.isSpecialMode.
 */
public class ModeSetting27 extends ModeSetting {

    static final int STATE_TWO = 2;
    public static final int STATE_ZERO = 0;

    public ModeSetting27(SettingsStore clientState) {
        super(clientState);
    }

    @Override
    public void setValueB(int value) {
        // The setters only store the encoded value; unlike ModeSetting25, they pass nothing to
        // VarType.
        this.value = value * 606992531;
    }

    public void validateModeA() {
        // Forcing 0 needs both conditions: flagCopy enabled and its setting not special. With
        // flagCopy disabled, the stored value is kept and only range-checked. checkMode,
        // getStateFor and isModeEnabled test the special-mode condition alone, without isEnabled.
        if (owner.flagCopy.isActive(-1729707542)) {
            if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -26629), -773651682)) {
                this.value = 0;
            }
        }

        // This check runs whether or not 0 was forced. With flagCopy inactive, a stored 2 stays 2,
        // while 3 or -1 become getDefaultValue's 0.
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -37) * 606992531;
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        // Every out-of-range value therefore resets to 0, the same value the forcing step writes.
        return 0;
    }

    public boolean isModeEnabledA(int dummy) {
        // Returns exactly the special-mode result; isModeEnabledB, C and D do the same.
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -29869), -813707672)) {
            return false;
        }
        return true;
    }

    @Override
    public int checkMode(int mode, byte dummy) {
        // The mode argument is not used; only flagCopy's counter decides. getStateFor,
        // getStateForB and getStateForC repeat the same call.
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -9801), 1855749025)) {
            return 3;
        }

        return 1;
    }

    public int getModeValue(byte dummy) {
        return -799677029 * value;
    }

    public void validateModeB() {
        // validateModeB through validateModeF repeat validateModeA's steps; only the literal
        // arguments differ.
        if (owner.flagCopy.isActive(-2092991007)){
            if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -4304), 748383008)) {
                this.value = 0;
            }
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -83) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        return 0;
    }

    @Override
    int getMinValue() {
        return 0;
    }

    public void validateModeC(byte dummy) {
        if (owner.flagCopy.isActive(-1710927348)){
            if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) 2752), -1477154386)) {
                this.value = 0;
            }
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -112) * 606992531;
        }
    }

    @Override
    public int getStateFor(int mode) {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -12380), 386943289)) {
            return 3;
        }

        return 1;
    }

    @Override
    public int getStateForB(int mode) {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -19606), -2033891915)) {
            return 3;
        }

        return 1;
    }

    @Override
    public int getStateForC(int mode) {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -27394), -446636141)) {
            return 3;
        }

        return 1;
    }

    @Override
    public void setValueC(int value) {
        this.value = value * 606992531;
    }

    public boolean isModeEnabledB() {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -11536), -1344538109)) {
            return false;
        }
        return true;
    }

    @Override
    public void setValue(int value) {
        this.value = value * 606992531;
    }

    public void validateModeD() {
        if (owner.flagCopy.isActive(-1489673187)){
            if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -11186), 1234992477)) {
                this.value = 0;
            }
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -50) * 606992531;
        }
    }

    public void validateModeE() {
        if (owner.flagCopy.isActive(-1920332263)){
            if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) 1788), 515706871)) {
                this.value = 0;
            }
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -5) * 606992531;
        }
    }

    public ModeSetting27(int value, SettingsStore clientState) {
        super(value, clientState);
    }

    public void validateModeF() {
        if (owner.flagCopy.isActive(-1509186504)){
            if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -24841), -840104565)) {
                this.value = 0;
            }
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -127) * 606992531;
        }
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    public void applyMode(int value, short dummy) {
        this.value = value * 606992531;
    }

    public boolean isModeEnabledC() {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -6559), 582390985)) {
            return false;
        }
        return true;
    }

    public boolean isModeEnabledD() {
        if (!ClientRestart.isSpecialMode(owner.flagCopy.getCounter((short) -21977), 1454424332)) {
            return false;
        }
        return true;
    }

    static SceneObject decodeSceneObject(Buffer buffer, byte dummy) {
        // The first unsigned byte picks an entry of Pinger.getAllTypes; a byte past the array's
        // end throws ArrayIndexOutOfBoundsException.
        WidgetLoader category = Pinger.getAllTypes(1452602500)[buffer.getUByte(1465921965)];
        // The second byte indexes PackedTile.scriptSideValues the same way, so both lookups must
        // return arrays that cover the byte read.
        SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1740424722)];
        // The remaining fields are read in this fixed order: signed short, signed short, two
        // getShortLEF values, signed short, a smart or -1, then getIntReversed. A writer must emit
        // them in the same order for the reads to line up.
        int first = buffer.getSignedShort(1153480919);
        int second = buffer.getSignedShort(1524160407);
        int third = buffer.getShortLEF((byte) 0);
        int fourth = buffer.getShortLEF((byte) 0);
        int fifth = buffer.getSignedShort(1157338775);
        int smart = buffer.getSmartOrMinusOne(526323903);
        int last = buffer.getIntReversed((byte) 41);
        // The nine values go to the SceneObject constructor in the order they were read.
        return new SceneObject(category, spanMode, first, second, third, fourth, fifth, smart, last);
    }

}
