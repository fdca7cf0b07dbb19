/*
 * Keeps a mode setting with a fixed default, minimum, maximum and max mode of 2, whose validation
 * also looks at another setting reached through owner.controllingSetting. clampState,
 * validateState, normalizeState and resetInvalidState run the same two steps. First a conflict
 * rule may rewrite the state, then a 0..3 range check falls back to the default. Setters store the
 * number times 606992531 and the getters read it back times -799677029. getStateFor, getStateForB,
 * getStateForC and checkMode return 1 whatever their arguments.
 */
package com.allabex;

public class DependentModeSetting extends ModeSetting {

    public static final int STATE_ZERO = 0;
    public static final int STATE_TWO = 2;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;

    @Override
    int getDefaultValue(byte dummy) {
        return STATE_TWO;
    }

    public DependentModeSetting(int state, SettingsStore settings) {
        super(state, settings);
    }

    public DependentModeSetting(SettingsStore settings) {
        super(settings);
    }

    @Override
    int getStateForC(int dummy) {
        return STATE_ONE;
    }

    @Override
    int checkMode(int dummy, byte otherDummy) {
        return STATE_ONE;
    }

    @Override
    void applyMode(int value, short otherState) {
        this.value = value * 606992531;
    }

    public void clampState(int dummy) {
        // Conflict rule: when the controlling setting reads 2 and this state is also 2, the raw
        // field is set to 606992531, the same raw value that setValue(1) would store.
        if(this.owner.controllingSetting.getCurrentValue(936053348) == 2 && 2 == this.value * -799677029) {
            this.value = 606992531;
        }

        // The range check runs after the conflict rule, so the rewritten value is also checked;
        // for example, a state of 5 or -1 is replaced with the default 2.
        if(this.value * -799677029 < 0 || this.value * -799677029 > 3) {
            this.value = this.getDefaultValue((byte) -128) * 606992531;
        }
    }

    @Override
    int getMaxMode() {
        return STATE_TWO;
    }

    @Override
    int getMaxValue() {
        return STATE_TWO;
    }

    public int getState() {
        return this.value * -799677029;
    }

    @Override
    int getStateFor(int dummy) {
        return STATE_ONE;
    }

    @Override
    int getStateForB(int dummy) {
        return STATE_ONE;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    public int getCurrentState() {
        return this.value * -799677029;
    }

    public int getStateIndexed(int dummy) {
        return this.value * -799677029;
    }

    public void validateState() {
        // Same two steps as clampState, in the same order.
        if(this.owner.controllingSetting.getCurrentValue(653200436) == 2 && 2 == this.value * -799677029) {
            this.value = 606992531;
        }

        if(this.value * -799677029 < 0 || this.value * -799677029 > 3) {
            this.value = this.getDefaultValue((byte) -23) * 606992531;
        }
    }

    public void normalizeState() {
        if(this.owner.controllingSetting.getCurrentValue(19844053) == 2 && 2 == this.value * -799677029) {
            this.value = 606992531;
        }

        if(this.value * -799677029 < 0 || this.value * -799677029 > 3) {
            this.value = this.getDefaultValue((byte) -54) * 606992531;
        }
    }

    public void resetInvalidState() {
        if (this.owner.controllingSetting.getCurrentValue(576748719) == 2 && 2 == this.value * -799677029) {
            this.value = 606992531;
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 3) {
            this.value = this.getDefaultValue((byte) -96) * 606992531;
        }
    }

    @Override
    int getMinValue() {
        return STATE_TWO;
    }

    public int getStoredState() {
        return this.value * -799677029;
    }

    public int getSelectedState() {
        return this.value * -799677029;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    public static void openWidget(int id, int dummy) {
        // Looks up a cached entry with the fixed key 13 and the given id, then submits it; the
        // second argument is not used.
        WidgetLoader.lookupCachedEntry(13, id).submit(43392294);
    }
}
