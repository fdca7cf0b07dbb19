/*
 * Keeps a mode setting whose default, minimum, maximum and max mode all come from one rule on
 * settings.gateSetting. The rule gives 1 when the gate is set and ConfigHelper.isAllowed accepts
 * its current selection, and 0 otherwise. Both clamp methods reset a read-back state outside 0..2
 * to that computed default. Values go through the same store and read multiplications as the other
 * mode settings. isEnabled, isOptionEnabled, isVisible, isActive and isAvailable return true.
 */
package com.allabex;

public class GatedModeSetting extends ModeSetting {

    public static final int STATE_TWO = 2;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;

    public int getState() {
        return value * -799677029;
    }

    public GatedModeSetting(int state, SettingsStore settings) {
        super(state, settings);
    }

    public void clampState(byte dummy) {
        // Accepts 0..2, a wider range than the 0 or 1 the bound methods return; for example, a
        // stored 2 is kept, while 3 or -1 becomes the gate-derived default.
        if (value * -799677029 < 0 || value * -799677029 > STATE_TWO) {
            value = getDefaultValue((byte) -74) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        // When the gate is unset the expression gives 0 at once, without calling getSelection or
        // isAllowed.
        return settings.gateSetting.isSet(-1474958717) ?
                (ConfigHelper.isAllowed(settings.gateSetting.getSelection((short) -31578), -1711309306) ? STATE_ONE : STATE_ZERO) :
                STATE_ZERO;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return settings.gateSetting.isSet(-1672594744) ?
                (ConfigHelper.isAllowed(settings.gateSetting.getSelection((short) -29487), -1712677030) ? STATE_ONE : STATE_ZERO) :
                STATE_ZERO;
    }

    @Override
    public int checkMode(int dummy, byte otherDummy) {
        return STATE_ONE;
    }

    @Override
    void applyMode(int value, short otherState) {
        this.value = value * 606992531;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    int getMaxValue() {
        return settings.gateSetting.isSet(-1993149224) ?
                (ConfigHelper.isAllowed(settings.gateSetting.getSelection((short) -15738), -1295050708) ? STATE_ONE : STATE_ZERO) :
                STATE_ZERO;
    }

    @Override
    int getMinValue() {
        return settings.gateSetting.isSet(-2080957895) ?
                (ConfigHelper.isAllowed(settings.gateSetting.getSelection((short) -17539), 1273540256) ? STATE_ONE : STATE_ZERO) :
                STATE_ZERO;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    public int getStateForC(int dummy) {
        return STATE_ONE;
    }

    public boolean isOptionEnabled(int option) {
        return true;
    }

    @Override
    public int getStateFor(int dummy) {
        return STATE_ONE;
    }

    public int getStateIndexed(int dummy) {
        return value * -799677029;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    public void clampStateDefault() {
        // The same test as clampState, with the multiplication written in the other order.
        if(-799677029 * value < 0 || value * -799677029 > STATE_TWO) {
            value = getDefaultValue((byte) -43) * 606992531;
        }
    }

    @Override
    public int getStateForB(int dummy) {
        return STATE_ONE;
    }

    public boolean isVisible() {
        return true;
    }

    public GatedModeSetting(SettingsStore settings) {
        super(settings);
    }

    public boolean isActive() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }
}
