/*
 * Holds an on/off option in the inherited currentState field, written as the argument times
 * 606992531 and read back by multiplying by -799677029. normalize accepts only 0 and 1 and resets
 * anything else to the default of 1. The state-resolving and limit methods also return 1 whatever
 * their input. Two static helpers act on shared client state instead: setFlagByKey routes a
 * boolean to one of three GameState flags by key, and opCheckState pushes a 0 or 1 result onto a
 * script's integer stack.
 */
package unnamed;

public class BinarySetting extends BaseOption {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    static int dirtyCount;

    @Override
    void setBase(int a) {
        currentState = a * 606992531;
    }

    public int getCurrentValue(byte mode) {
        try {
            return this.currentState * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.p(" + ')');
        }
    }

    public void normalize(byte input) {
        try {
            // A read of 2 or -1 is neither 1 nor 0, so it is replaced with the default 1; reads of
            // 0 and 1 are kept.
            if (1 != this.currentState * -799677029 && this.currentState * -799677029 != STATE_OFF) {
                this.currentState = this.defaultMode((byte) -109) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.r(" + ')');
        }
    }

    @Override
    int defaultMode(byte mode) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.x(" + ')');
        }
    }

    public boolean isValid(int unused) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.v(" + ')');
        }
    }

    @Override
    public int nextState(int input, byte mode) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.i(" + ')');
        }
    }

    @Override
    void setMode(int a, short b) {
        try {
            this.currentState = a * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.h(" + ')');
        }
    }

    public BinarySetting(ComponentRegistry registry) {
        super(registry);
    }

    @Override
    int getPriority() {
        return STATE_ON;
    }

    @Override
    int getWeight() {
        return STATE_ON;
    }

    public boolean isReady() {
        return true;
    }

    @Override
    void setCurrent(int a) {
        currentState = a * 606992531;
    }

    @Override
    public int resolveState(int input) {
        return STATE_ON;
    }

    @Override
    public int resolveStateAlt(int input) {
        return STATE_ON;
    }

    @Override
    void setLevel(int a) {
        currentState = a * 606992531;
    }

    @Override
    public int stateFor(int input) {
        return STATE_ON;
    }

    @Override
    int getMinimum() {
        return STATE_ON;
    }

    public boolean isEnabled() {
        return true;
    }

    public BinarySetting(int defaultVal, ComponentRegistry registry) {
        super(defaultVal, registry);
    }

    public boolean isActive() {
        return true;
    }

    public int getRawValue() {
        return currentState * -799677029;
    }

    public static boolean setFlagByKey(int key, boolean value, byte mode) {
        try {
            // Keys are checked in the order flagKeyD, flagKeyA, flagKeyB, each multiplied by its
            // own factor before the compare, so if two keys hold the same value only the first
            // matching branch sets its flag.
            if (GameState.flagKeyD * -1681841947 == key) {
                GameState.flagC = value;
            } else if (key == 587764841 * GameState.flagKeyA) {
                GameState.flagA = value;
            } else if (key == GameState.flagKeyB * 685710041) {
                GameState.flagB = value;
            } else {
                // A key that matches none of the three leaves every flag unchanged and returns
                // false; any match returns true.
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.ej(" + ')');
        }
    }

    static final void opCheckState(ScriptState context, byte dummy) {
        try {
            // Grows the stack by one step and writes to the new top slot: 1 when the session
            // setting's mode is exactly 1, and 0 otherwise.
            context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = GameClient.session.setting.getMode(-2143594023) == 1 ? STATE_ON : STATE_OFF;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amg.asi(" + ')');
        }
    }
}
