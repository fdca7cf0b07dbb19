/*
 * Holds an option in currentState whose valid range is 1 to 3, stored times 606992531 and read
 * times -799677029. Its default is not fixed: defaultMode, getPriority, getWeight and getMinimum
 * each ask the source's context for a capability, returning 3 when it is present and 2 otherwise.
 * normalize, clampRange and clampBounds share the same range check, and any of them falls back to
 * that capability-based default. Each state resolver returns 1.
 */
package unnamed;

public class RangeSetting2 extends BaseOption {

    public static final int STATE_MAX = 3;
    public static final int STATE_MIN = 1;
    public static final int STATE_MID = 2;

    @Override
    int defaultMode(byte mode) {
        try {
            // The capability is queried again on every call, so the value used for a reset can
            // differ from one call to the next.
            return this.source.getContext(1665082425).hasCapability(1659760563) ? STATE_MAX : STATE_MID;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amd.x(" + ')');
        }
    }

    public int getValue() {
        return currentState * -799677029;
    }

    public void normalize(byte mode) {
        try {
            // Reads of 0 or 4 fall outside 1..3 and take the default, which is 3 or 2 depending on
            // the capability; reads of 1, 2 and 3 are kept.
            if (this.currentState * -799677029 < STATE_MIN || this.currentState * -799677029 > STATE_MAX) {
                this.currentState = this.defaultMode((byte) -6) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amd.r(" + ')');
        }
    }

    @Override
    int getPriority() {
        // Uses the same capability test as defaultMode, only with different numbers passed to
        // getContext and hasCapability.
        return this.source.getContext(-1742729627).hasCapability(1480034284) ? STATE_MAX : STATE_MID;
    }

    @Override
    int nextState(int input, byte mode) {
        try {
            // Returns 1 whatever the input, as resolveState, resolveStateAlt and stateFor also do.
            return STATE_MIN;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amd.i(" + ')');
        }
    }

    @Override
    void setMode(int a, short b) {
        try {
            this.currentState = 606992531 * a;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amd.h(" + ')');
        }
    }

    public int getValueFor(int input) {
        try {
            return currentState * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amd.v(" + ')');
        }
    }

    @Override
    int resolveStateAlt(int input) {
        return STATE_MIN;
    }

    @Override
    int getWeight() {
        return source.getContext(-1487958542).hasCapability(-631816006) ? STATE_MAX : STATE_MID;
    }

    @Override
    int getMinimum() {
        return this.source.getContext(-1108991212).hasCapability(-525861152) ? STATE_MAX : STATE_MID;
    }

    @Override
    int resolveState(int input) {
        return STATE_MIN;
    }

    public int getCurrentValue() {
        return currentState * -799677029;
    }

    @Override
    int stateFor(int input) {
        return STATE_MIN;
    }

    @Override
    void setLevel(int a) {
        currentState = 606992531 * a;
    }

    @Override
    void setBase(int a) {
        currentState = 606992531 * a;
    }

    public RangeSetting2(int defaultVal, ComponentRegistry registry) {
        super(defaultVal, registry);
    }

    public void clampRange() {
        // Repeats normalize's check with a different argument to defaultMode; clampBounds below
        // does the same.
        if (this.currentState * -799677029 < STATE_MIN || this.currentState * -799677029 > STATE_MAX) {
            this.currentState = this.defaultMode((byte) -49) * 606992531;
        }
    }

    public void clampBounds() {
        if (this.currentState * -799677029 < STATE_MIN || this.currentState * -799677029 > STATE_MAX) {
            this.currentState = this.defaultMode((byte) -76) * 606992531;
        }
    }

    public int getRawValue() {
        return currentState * -799677029;
    }

    public RangeSetting2(ComponentRegistry registry) {
        super(registry);
    }

    @Override
    void setCurrent(int a) {
        currentState = 606992531 * a;
    }
}
