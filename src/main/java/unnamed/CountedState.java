/*
 * Holds one integer state, valid from 0 to 4, in the inherited position field, written multiplied
 * by 606992531 and read multiplied by -799677029. The clamp methods reset any value outside 0..4
 * to defaultMode, which is 0. The resolve, next and state lookups always answer 1, while priority,
 * weight and minimum answer 0.
 */
package unnamed;

public class CountedState extends BaseOption {
    public static final int STATE_ZERO = 0;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    public static final int STATE_ONE = 1;
    public static final int STATE_FOUR = 4;

    public int getIndex() {
        // Returns the same decoded state as getStateValue and getCountValue; the three differ only
        // in name and in whether exceptions are wrapped.
        return -799677029 * this.position;
    }

    public CountedState(int value, ComponentRegistry repository) {
        super(value, repository);
    }

    @Override
    int resolveStateAlt(int value) {
        return STATE_ONE;
    }

    @Override
    int defaultMode(byte guard) {
        try {
            return STATE_ZERO;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ann.x(" + ')');
        }
    }

    public void clampRecord(int guard) {
        try {
            // Both bounds are inclusive, so 0 and 4 stay, while -1 or 7 fail one test and position
            // is rewritten to 0 in scaled form; the catch rethrows through ErrorReporter.wrap with
            // a method tag.
            if (-799677029 * this.position < 0 || -799677029 * this.position > 4)
                this.position = defaultMode((byte) -105) * 606992531;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ann.r(" + ')');
        }
    }

    @Override
    void setMode(int mode, short guard) {
        try {
            this.position = mode * 606992531;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ann.h(" + ')');
        }
    }

    public int getStateValue(int guard) {
        try {
            return -799677029 * this.position;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ann.v(" + ')');
        }
    }

    @Override
    int getPriority() {
        return STATE_ZERO;
    }

    @Override
    int getWeight() {
        return STATE_ZERO;
    }

    @Override
    int getMinimum() {
        return STATE_ZERO;
    }

    @Override
    int resolveState(int value) {
        return STATE_ONE;
    }

    @Override
    int nextState(int value, byte guard) {
        try {
            return STATE_ONE;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ann.i(" + ')');
        }
    }

    @Override
    int stateFor(int value) {
        return STATE_ONE;
    }

    @Override
    void setLevel(int value) {
        this.position = value * 606992531;
    }

    @Override
    void setBase(int value) {
        this.position = value * 606992531;
    }

    @Override
    void setCurrent(int value) {
        this.position = value * 606992531;
    }

    public void clampValue() {
        // Same 0..4 check and reset to 0 as clampRecord, but any runtime exception propagates
        // unwrapped.
        if (-799677029 * this.position < 0 || -799677029 * this.position > 4)
            this.position = defaultMode((byte) -45) * 606992531;
    }

    public int getCountValue() {
        return -799677029 * this.position;
    }

    public CountedState(ComponentRegistry repository) {
        super(repository);
    }
}
