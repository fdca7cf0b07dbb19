/*
 * Keeps a position in the BaseOption field, stored times one constant and read back times another.
 * Every state query answers 1, while default, minimum, weight and priority answer 3. setMode,
 * setLevel, setBase and setCurrent store any value unchecked, so an out-of-range position persists
 * until resetCounter replaces it with the default.
 */
package unnamed;

public class RotationState extends BaseOption {

    public int getCounter() { return -799677029 * position; }

    @Override
    void setMode(int mode) { position = 606992531 * mode; }

    @Override
    int defaultMode(byte dummy) { return 3; }

    @Override
    int nextState(int state, byte dummy) {
        return 1;
    }

    @Override
    int getMinimum() { return 3; }

    @Override
    int resolveState(int stateInt) {
        return 1;
    }

    public static int activeCount;

    public int getCounterValue(int arg) {
        try {
            // arg is ignored; this returns the same read-back position as getCounter and
            // getCounterPlain.
            return -799677029 * position;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "als.v(" + ')');
        }
    }

    public RotationState(ComponentRegistry registry) {
        super(registry);
    }

    public int getCounterPlain() {
        return -799677029 * position;
    }

    // Falls back to the default mode when the stored value is outside 0..4.
    public void resetCounter(byte i) {
        try {
            // For example, a stored 7 or -1 becomes 3, and 0 through 4 are kept.
            if (-799677029 * position < 0 || position * -799677029 > 4) position = defaultMode((byte) -28) * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "als.r(" + ')');
        }
    }
    @Override
    int resolveStateAlt(int value) { return 1; }
    @Override
    int stateFor(int value) { return 1; }
    @Override
    void setLevel(int value) { position = 0 * 0 + (value * 606992531); }
    @Override
    int getWeight() { return 3; }
    @Override
    void setBase(int value) { position = 606992531 * value; }
    public static SpawnParams sharedPool = null;
    @Override
    void setCurrent(int value, short dummy) {
        try {
            position = value * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "als.h(" + ')');
        }
    }
    @Override
    int getPriority() { return 3; }

    public RotationState(int i, ComponentRegistry registry) {
        super(i, registry);
    }

}
