/*
 * Holds one integer state in the inherited position field, written multiplied by 606992531 and
 * read by multiplying by -799677029. Every setter and getter here uses that same pair, so any new
 * accessor must use it too. The clamp methods enforce only a lower bound of -3 and reset anything
 * smaller to defaultMode, which is -2. The resolve, next and state lookups all answer 3, and
 * priority, weight and minimum answer -2.
 */
package unnamed;

public class BoundedState extends BaseOption {
    static final int STATE_LOW = -2;
    static final int STATE_LOWEST = -3;

    @Override
    void setMode(int mode, short guard) {
        try {
            this.position = 606992531 * mode;
        } catch (RuntimeException ex) {
            // The runtime failure is wrapped through ErrorReporter.wrap with a method tag and
            // rethrown, the same pattern as every try block in this class.
            throw ErrorReporter.wrap(ex, "anm.h(" + ')');
        }
    }

    public BoundedState(int value, ComponentRegistry repository) {
        super(value, repository);
    }

    public void clampRecord(int guard) {
        try {
            // Example: a state of -5 is below -3, so position becomes -2 in scaled form, while -3
            // itself and every larger value, however big, are left unchanged.
            if (this.position * -799677029 < STATE_LOWEST)
                this.position = defaultMode((byte) -96) * 606992531;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anm.r(" + ')');
        }
    }

    @Override
    int defaultMode(byte guard) {
        try {
            return STATE_LOW;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anm.x(" + ')');
        }
    }

    @Override
    int nextState(int value, byte guard) {
        try {
            return 3;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anm.i(" + ')');
        }
    }

    public void clampValue() {
        // Same check and reset as clampRecord, but without the exception wrapping; clampIndex and
        // clampSequence repeat it.
        if (this.position * -799677029 < STATE_LOWEST)
            this.position = defaultMode((byte) -3) * 606992531;
    }

    public int getIndex(short s) {
        try {
            return this.position * -799677029;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anm.v(" + ')');
        }
    }

    public BoundedState(ComponentRegistry repository) {
        super(repository);
    }

    @Override
    int getWeight() {
        return STATE_LOW;
    }

    @Override
    int getMinimum() {
        return STATE_LOW;
    }

    @Override
    int resolveState(int value) {
        return 3;
    }

    @Override
    int resolveStateAlt(int value) {
        return 3;
    }

    @Override
    int stateFor(int value) {
        return 3;
    }

    @Override
    void setLevel(int value) {
        this.position = 606992531 * value;
    }

    @Override
    void setBase(int value) {
        this.position = 606992531 * value;
    }

    @Override
    void setCurrent(int value) {
        this.position = 606992531 * value;
    }

    public void clampIndex() {
        if (this.position * -799677029 < STATE_LOWEST)
            this.position = defaultMode((byte) -22) * 606992531;
    }

    public void clampSequence() {
        if (this.position * -799677029 < STATE_LOWEST)
            this.position = defaultMode((byte) -90) * 606992531;
    }

    @Override
    int getPriority() {
        return STATE_LOW;
    }

    public int getCount() {
        return this.position * -799677029;
    }
}
