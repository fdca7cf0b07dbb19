/*
 * Stores an option value in the inherited encoded position, with NONE..MULTI as its valid range
 * and SINGLE as its default, priority, weight and minimum. Its four state methods share one rule
 * that depends on another option: a nonzero argument gives MULTI unless source.linkedOption's
 * current value is 1, and every other case gives SINGLE. The clamp and normalize methods only
 * range-check the decoded value and reset it to SINGLE, without consulting the source. The
 * availability checks return true unconditionally.
 */
package unnamed;

public class RangeSlot extends BaseOption {
    public static final int NONE = 0x0;
    static final int SINGLE = 0x1;
    public static final int MULTI = 0x2;

    @Override
    void setCurrent(int value) {
        // position is stored encoded; multiplying by -799677029 decodes it
        position = value * 606992531;
    }

    @Override
    int getMinimum() {
        return SINGLE;
    }

    @Override
    int getWeight() {
        return SINGLE;
    }

    @Override
    int defaultMode(byte flag) {
        try {
            return SINGLE;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amr.x(" + ')');
        }
    }

    @Override
    void setMode(int value, short code) {
        try {
            this.position = value * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amr.h(" + ')');
        }
    }

    @Override
    int getPriority() {
        return SINGLE;
    }

    @Override
    public int stateFor(int value) {
        // Example: value 2 with a linked value of 0 gives MULTI, while value 2 with a linked value
        // of 1, or value 0 with any linked value, gives SINGLE. Because && short-circuits, the
        // linked option is read only when value is nonzero.
        return ((value != NONE) && (source.linkedOption.getCurrentValue(-326357788) != 1)) ? MULTI : SINGLE;
    }

    @Override
    public int resolveState(int value) {
        return ((value != NONE) && (source.linkedOption.getCurrentValue(-326357788) != 1)) ? MULTI : SINGLE;
    }

    @Override
    public int resolveStateAlt(int value) {
        return ((value != NONE) && (source.linkedOption.getCurrentValue(-326357788) != 1)) ? MULTI : SINGLE;
    }

    @Override
    public int nextState(int value, byte flag) {
        try {
            return ((value != NONE) && (source.linkedOption.getCurrentValue(-326357788) != 1)) ? MULTI : SINGLE;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amr.i(" + ')');
        }
    }

    @Override
    void setLevel(int value) {
        position = value * 606992531;
    }

    @Override
    void setBase(int value) {
        position = value * 606992531;
    }

    public void clampHigh() {
        // A decoded 3 or -1 resets to SINGLE; 0, 1 and 2 are left as they are. clampLow,
        // clampValue and normalize perform the same check.
        if ((position * -799677029 < NONE) || (position * -799677029 > MULTI)) {
            position = defaultMode((byte) -59) * 606992531;
        }
    }

    public void clampLow() {
        if ((position * -799677029 < NONE) || (position * -799677029 > MULTI)) {
            position = defaultMode((byte) -95) * 606992531;
        }
    }

    public void clampValue() {
        if ((position * -799677029 < NONE) || (position * -799677029 > MULTI)) {
            position = defaultMode((byte) -30) * 606992531;
        }
    }

    public int getScaled(int unused) {
        try {
            // Decoded position; the int argument is not read.
            return -799677029 * this.position;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amr.p(" + ')');
        }
    }

    public boolean isActive() {
        return true;
    }

    public int getCurrent() {
        // getCurrent and getIntValue return the same decoded position.
        return -799677029 * position;
    }

    public int getIntValue() {
        return -799677029 * position;
    }

    public boolean isValid(int unused) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amr.v(" + ')');
        }
    }

    public boolean isVisible() {
        return true;
    }

    public void normalize(int unused) {
        try {
            if ((position * -799677029 < NONE) || (position * -799677029 > MULTI)) {
                // Same range check as the clamp methods, but with failures wrapped and tagged with
                // this method's name.
                position = defaultMode((byte) 0) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amr.r(" + ')');
        }
    }

    public RangeSlot(int value, ComponentRegistry registry) {
        super(value, registry);
    }

    public RangeSlot(ComponentRegistry registry) {
        super(registry);
    }
}
