/*
 * Keeps one mode setting whose default, minimum, maximum and max mode depend on a capability
 * check: each is 0 when settings.getCapabilities(...).isSupported(...) returns true and 1 when it
 * returns false. The state is kept in the inherited value field. It is written as the given number
 * times 606992531 and read back as value times -799677029, so every getter and setter goes through
 * those two multiplications. The clamp methods keep a read-back state in -1..3 only while the
 * capability holds, and force the default otherwise. A static helper stores a pending request and
 * switches the client state.
 */
package com.allabex;

public class CapabilityModeSetting extends ModeSetting {

    static final int STATE_THREE = 3;
    static final int STATE_ZERO = 0;
    static final int STATE_ONE = 1;
    static final int STATE_NONE = -1;
    public static MessageQueue messageQueue;
    static int[] stateTable;

    /**
     * getState, getStateIndexed, getCurrentState, getStoredState and getSelectedState all compute
     * the same read-back state, value times -799677029; the int argument of getStateIndexed is not
     * used.
     */
    public int getState() {
        return value * -799677029;
    }

    public CapabilityModeSetting(int state, SettingsStore settings) {
        super(state, settings);
    }

    public int getStateIndexed(int dummy) {
        return value * -799677029;
    }

    @Override
    int getDefaultValue(byte dummy) {
        if(settings.getCapabilities(744680464).isSupported(-1619461304)) return STATE_ZERO;
        else return STATE_ONE;
    }

    public void clampStateIndexed(int dummy) {
        if(settings.getCapabilities(1208756170).isSupported(-1619461304)) {
            // The accepted range is -1 to 3 inclusive; for example, a read-back state of 4 or -2
            // is replaced with getDefaultValue stored through the write multiplier.
            if (value * -799677029 < -1 || value * -799677029 > 3) {
                value = getDefaultValue((byte) -30) * 606992531;
            }
        } else {
            // Without the capability, any stored state, valid or not, is overwritten with the
            // default.
            value = getDefaultValue((byte) -44) * 606992531;
        }
    }

    public void clampState() {
        if(settings.getCapabilities(-96495170).isSupported(-1619461304)) {
            if (value * -799677029 < -1 || value * -799677029 > 3) {
                value = getDefaultValue((byte) -128) * 606992531;
            }
        } else {
            value = getDefaultValue((byte) -32) * 606992531;
        }
    }

    @Override
    void setValue(int value) {
        // setValue, setValueB, setValueC and applyMode all store the given number times 606992531;
        // applyMode ignores its short argument.
        this.value = value * 606992531;
    }

    @Override
    int getMaxMode() {
        if(settings.getCapabilities(1079794172).isSupported(-1619461304)) return STATE_ZERO;
        else return STATE_ONE;
    }

    @Override
    int getMaxValue() {
        if(settings.getCapabilities(-1408241188).isSupported(-1619461304)) return STATE_ZERO;
        else return STATE_ONE;
    }

    @Override
    int getMinValue() {
        if(settings.getCapabilities(1197723329).isSupported(-1619461304)) return STATE_ZERO;
        else return STATE_ONE;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getStateForC(int dummy) {
        // getStateForC, getStateFor, getStateForB and checkMode ignore their arguments and return
        // 3.
        return STATE_THREE;
    }

    @Override
    int getStateFor(int dummy) {
        return STATE_THREE;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    void applyMode(int value, short otherState) {
        this.value = value * 606992531;
    }

    public CapabilityModeSetting(SettingsStore settings) {
        super(settings);
    }

    @Override
    int getStateForB(int dummy) {
        return STATE_THREE;
    }

    public void clampStateFallback() {
        if(settings.getCapabilities(-222620606).isSupported(-1619461304)) {
            if (value * -799677029 < -1 || value * -799677029 > 3) {
                value = getDefaultValue((byte) -70) * 606992531;
            }
        } else {
            value = getDefaultValue((byte) -40) * 606992531;
        }
    }

    public int getCurrentState() {
        return value * -799677029;
    }

    public int getStoredState() {
        return value * -799677029;
    }

    @Override
    int checkMode(int dummy, byte otherDummy) {
        return STATE_THREE;
    }

    public int getSelectedState() {
        return value * -799677029;
    }

    public static void requestLogin(String text, boolean enabled, byte dummy) {
        // Acts only while the read-back game state is 2; in any other state it returns with no
        // side effects.
        if (client.gameState * 2116740773 != 2) {
            return;
        }

        // Only when both checks return false are the text and flag copied into PendingRequest's
        // static fields, and only after that is the client state set to 14.
        if(!LoginChecks.isNotInGameState((byte) 91) && !ServerChecks.isDisplayReady((byte) -22)) {
            PendingRequest.text = text;
            PendingRequest.pendingFlag = enabled;
            ClientScreenManager.setClientState(14, -1445647226);
        }
    }
}
