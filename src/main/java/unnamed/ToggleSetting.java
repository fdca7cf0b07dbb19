/*
 * Holds an on/off option in the BaseOption position field, stored times one constant and read back
 * times another, with ON as 1 and OFF as 0. Default, minimum and priority answer ON, and all four
 * state queries answer 1. setStateChecked and toggle validate rather than flip, replacing any
 * stored value other than 0 or 1 with ON. setMode, setCurrent, setLevel and setBase store any
 * value unchecked.
 */
package unnamed;

public class ToggleSetting extends BaseOption {

    public static final int ON = 1;
    public static final int OFF = 0;

    public int getStateValue(int i) {
        try {
            return -799677029 * position;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alw.v(" + ')');
        }
    }

    public int getState() { return -799677029 * position; }

    @Override
    void setMode(int targetPosition, short dummy) { position = targetPosition * 606992531; }

    @Override
    int defaultMode(byte dummy) { return ON; };

    @Override
    int nextState(int state, byte dummy) { return 1; };

    @Override
    int getMinimum() { return ON; };

    @Override
    int resolveState(int stateInt) { return 1; };

    public ToggleSetting(ComponentRegistry registry) {
        super(registry);
    }

    @Override
    int getWeight() { return 1; }

    // Falls back to the default mode when the stored value is neither ON nor OFF.
    public void setStateChecked(int value) {
        try {
            // value is unused; e.g. a stored 5 becomes 1, while a stored 0 stays 0.
            if (ON != position * -799677029 && 0 != -799677029 * position) position = defaultMode((byte) -54) * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alw.r(" + ')');
        }
    }

    public int getStateAlt() {
        return -799677029 * position;
    }

    @Override
    void setCurrent(int value) {
        try {
            position = value * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alw.h(" + ')');
        }
    }

    public ToggleSetting(int i, ComponentRegistry registry) {
        super(i, registry);
    }

    /**
     * Despite its name, this never swaps 0 and 1. It runs the same check as setStateChecked and
     * only repairs values outside 0 and 1.
     */
    public void toggle() { if (ON != position * -799677029 && 0 != -799677029 * position) position = defaultMode((byte) -33) * 606992531; }

    @Override
    void setLevel(int value) { position = 0 * 0 + (value * 606992531); }

    @Override
    int resolveStateAlt(int value) { return 1; }

    @Override
    int getPriority() { return ON; }
    @Override
    int stateFor(int value) { return ON; }

    @Override
    void setBase(int value) { position = 606992531 * value; }
}
