/*
 * Holds one integer sequence state, 0 to 5, in the inherited position field, written multiplied by
 * 606992531 and read multiplied by -799677029. Every clamp method applies the same rule: a value
 * below 0, above 5, or equal to 2 (STATE_HOLD) is replaced by defaultMode, which is 0, so 2 can be
 * written by a setter but never survives a clamp. The resolve, next and state lookups answer 1,
 * and priority, weight and minimum answer 0. spawnEffect is a separate static script handler that
 * takes its arguments from the script's int stack and creates a world resource.
 */
package unnamed;

public class SequenceState extends BaseOption {
    public static final int STATE_START = 1;
    public static final int STATE_END = 5;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUN = 3;
    public static final int STATE_STOP = 4;
    static final int STATE_HOLD = 2;

    @Override
    int defaultMode(byte guard) {
        try {
            return 0;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anj.x(" + ')');
        }
    }

    @Override
    int nextState(int value, byte guard) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anj.i(" + ')');
        }
    }

    @Override
    void setMode(int mode, short guard) {
        try {
            // For example mode 3 is stored as 3 * 606992531 with int overflow; getIndex, getMode
            // and getPhase decode it with -799677029.
            position = mode * 606992531;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anj.h(" + ')');
        }
    }

    public int getIndex(byte guard) {
        try {
            return -799677029 * position;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anj.v(" + ')');
        }
    }

    public void clampSequence() {
        // Example: 2 is reset to 0, as are -1 and 6, while 0, 1, 3, 4 and 5 stay. clampIndex,
        // clampMode, clampPhase, clampValue and clampRecord repeat this test, and only clampRecord
        // wraps exceptions.
        if ((-799677029 * position < 0 ||
                position * -799677029 > 5 ||
                2 == position * -799677029))
            position = defaultMode((byte) -30) * 606992531;
    }

    @Override
    int getPriority() {
        return STATE_IDLE;
    }

    @Override
    int getWeight() {
        return STATE_IDLE;
    }

    @Override
    int getMinimum() {
        return STATE_IDLE;
    }

    @Override
    int resolveState(int value) {
        return STATE_START;
    }

    @Override
    int resolveStateAlt(int value) {
        return STATE_START;
    }

    @Override
    void setBase(int position) {
        this.position = 606992531 * position;
    }

    @Override
    int stateFor(int value) {
        return STATE_START;
    }

    @Override
    void setLevel(int level) {
        position = 606992531 * level;
    }

    public SequenceState(ComponentRegistry repository) {
        super(repository);
    }

    public SequenceState(int value, ComponentRegistry repository) {
        super(value, repository);
    }

    @Override
    void setCurrent(int value) {
        position = value * 606992531;
    }

    public void clampIndex() {
        if ((-799677029 * position < 0 ||
                position * -799677029 > 5 ||
                2 == position * -799677029))
            position = defaultMode((byte) -55) * 606992531;
    }

    public void clampMode() {
        if ((-799677029 * position < 0 ||
                position * -799677029 > 5 ||
                2 == position * -799677029))
            position = defaultMode((byte) -125) * 606992531;
    }

    public int getMode() {
        return -799677029 * position;
    }

    public int getPhase() {
        return -799677029 * position;
    }

    public void clampPhase() {
        if ((-799677029 * position < 0 ||
                position * -799677029 > 5 ||
                2 == position * -799677029))
            position = defaultMode((byte) -31) * 606992531;
    }

    public void clampValue() {
        if ((-799677029 * position < 0 ||
                position * -799677029 > 5 ||
                2 == position * -799677029))
            position = defaultMode((byte) -62) * 606992531;
    }

    public void clampRecord(short s) {
        try {
            if ((-799677029 * position < 0 ||
                    position * -799677029 > 5 ||
                    2 == position * -799677029))
                position = defaultMode((byte) -99) * 606992531;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anj.r(" + ')');
        }
    }

    static final void spawnEffect(ScriptState message, byte guard) {
        try {
            // pops six script arguments off the int stack
            message.stackPointer -= 849246574;
            // Arguments sit in consecutive slots from the decoded stack pointer: x, y, slot,
            // render id, preset id, then count.
            int x = message.intStack[-177921259 * message.stackPointer];
            int y = message.intStack[1 + message.stackPointer * -177921259];
            int slot = message.intStack[2 + -177921259 * message.stackPointer];
            int render_id = message.intStack[3 + -177921259 * message.stackPointer];
            int preset_id = message.intStack[-177921259 * message.stackPointer + 4];
            int count = message.intStack[message.stackPointer * -177921259 + 5];
            // Only x, y, render_id and preset_id go into createResource; the other arguments are
            // fixed values from Platform, TypeFlags, ComponentType and ConstantTag.
            ChunkedResource o = Platform.worldHandle
                    .createResource(TypeFlags.primary, Platform.worldHandle, x, y, render_id, ComponentType.groupSix.getPackedIdFor(1650043641), ConstantTag.defaultTag, 0.0F, 0.0F, null, 0, preset_id, false, (byte) 57);
            // createResource may return null, in which case nothing is attached and slot and count
            // are not used.
            if (o != null) {
                // count and slot are passed here in that order, the reverse of how they sit on the
                // stack.
                Platform.worldHandle.attachResource(o, count, slot, -1460122196);
            }
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "anj.wb(" + ')');
        }
    }
}
