/*
 * Holds a numeric option in currentState, stored as the value times 606992531 and read by
 * multiplying by -799677029, with a default of 70. clampToRange pulls the read value into 5..300
 * and writes it back in stored form. The other overrides return fixed numbers: 70 for the
 * priority, the weight and the minimum, and 3 for each state resolver.
 */
package unnamed;

public class ClampedValue extends BaseOption {

    static final int MIN_VALUE = 5;
    static final int MAX_VALUE = 300;
    static final int DEFAULT_VALUE = 70;

    @Override
    void setMode(int a, short b) {
        try {
            // b is ignored, and no clamping happens here; the value is only limited when
            // clampToRange runs.
            this.currentState = 606992531 * a;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amf.h(" + ')');
        }
    }

    public ClampedValue(int defaultVal, ComponentRegistry registry) {
        super(defaultVal, registry);
    }

    public void clampToRange(int unused) {
        try {
            // A read of 400 becomes min(max(400, 5), 300) = 300, and a read of 2 becomes 5, while
            // 70 passes through unchanged; the result is multiplied by 606992531 again before it
            // is stored.
            this.currentState = 606992531 * Math.min(Math.max(-799677029 * this.currentState, MIN_VALUE), MAX_VALUE);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amf.r(" + ')');
        }
    }

    @Override
    int resolveState(int input) {
        return 3;
    }

    public int getValueFor(int input) {
        try {
            return -799677029 * this.currentState;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amf.v(" + ')');
        }
    }

    @Override
    int defaultMode(byte mode) {
        try {
            return DEFAULT_VALUE;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amf.x(" + ')');
        }
    }

    public int getValue() {
        return -799677029 * currentState;
    }

    @Override
    int getPriority() {
        return DEFAULT_VALUE;
    }

    @Override
    int getWeight() {
        return DEFAULT_VALUE;
    }

    @Override
    int getMinimum() {
        return DEFAULT_VALUE;
    }

    @Override
    void setBase(int a) {
        currentState = 606992531 * a;
    }

    @Override
    int resolveStateAlt(int input) {
        return 3;
    }

    @Override
    int stateFor(int input) {
        return 3;
    }

    @Override
    void setLevel(int a) {
        currentState = 606992531 * a;
    }

    @Override
    int nextState(int input, byte mode) {
        try {
            return 3;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amf.i(" + ')');
        }
    }

    @Override
    void setCurrent(int a) {
        currentState = 606992531 * a;
    }

    public int getRawValue() {
        return -799677029 * currentState;
    }

    public ClampedValue(ComponentRegistry registry) {
        super(registry);
    }
}
