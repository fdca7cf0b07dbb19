/*
 * Stores an on/off option in the inherited encoded position, with ON as its default, priority,
 * weight and minimum. Every state and flag method reads only the source's node context: STANDARD
 * gives state 1 and true, and any other context gives state 3 and false. The normalize methods
 * force ON outside STANDARD, then reset to ON any decoded value that is neither OFF nor 1. After
 * either normalize call the value is therefore OFF or ON, and it is ON whenever the context is not
 * STANDARD.
 */
package unnamed;

public class ToggleSlot extends BaseOption {
    public static final int OFF = 0x0;
    public static final int ON = 0x1;

    @Override
    void setCurrent(int value) {
        // position is stored encoded; multiplying by -799677029 decodes it
        position = value * 606992531;
    }

    @Override
    int defaultMode(byte flag) {
        try {
            return ON;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amp.x(" + ')');
        }
    }

    @Override
    void setMode(int value, short code) {
        try {
            this.position = value * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amp.h(" + ')');
        }
    }

    @Override
    int getPriority() {
        return ON;
    }

    @Override
    int getWeight() {
        return ON;
    }

    @Override
    int getMinimum() {
        return ON;
    }

    @Override
    public int stateFor(int value) {
        // The argument is ignored; the result follows only the node context. resolveState,
        // resolveStateAlt and nextState apply the same rule.
        return source.getNodeContext((byte) 53) == NodeContext.STANDARD ? 1 : 3;
    }

    @Override
    public int resolveState(int value) {
        return source.getNodeContext((byte) 27) == NodeContext.STANDARD ? 1 : 3;
    }

    @Override
    public int resolveStateAlt(int value) {
        return source.getNodeContext((byte) 42) == NodeContext.STANDARD ? 1 : 3;
    }

    @Override
    public int nextState(int value, byte flag) {
        try {
            return source.getNodeContext((byte) 127) == NodeContext.STANDARD ? 1 : 3;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amp.i(" + ')');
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

    public void normalize(int value) {
        try {
            // This runs before the validity check, so outside STANDARD even a stored OFF is
            // overwritten with ON.
            if (source.getNodeContext((byte) 30) != NodeContext.STANDARD) {
                this.position = ON * 606992531;
            }

            // Only 0 and 1 pass; for example, a decoded 2 or -1 becomes ON.
            if ((this.position * -799677029 != OFF) && (this.position * -799677029 != 1)) {
                this.position = defaultMode((byte) -66) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amp.r(" + ')');
        }
    }

    public boolean isFlagged(int unused) {
        try {
            if (source.getNodeContext((byte) 40) == NodeContext.STANDARD) {
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amp.v(" + ')');
        }
    }

    public void normalizeValue() {
        // Same two steps as normalize, without the exception wrapping.
        if (source.getNodeContext((byte) 64) != NodeContext.STANDARD) {
            position = ON * 606992531;
        }

        if ((position * -799677029 != OFF) && (position * -799677029 != 1)) {
            position = defaultMode((byte) -103) * 606992531;
        }
    }

    public int getScaled(int unused) {
        try {
            // Decoded position; the int argument is not read.
            return -799677029 * this.position;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amp.p(" + ')');
        }
    }

    public boolean isSet() {
        // Gives the same answer as isFlagged: true only in the STANDARD context.
        if (source.getNodeContext((byte) 7) == NodeContext.STANDARD) {
            return true;
        } else {
            return false;
        }
    }

    public int getValue() {
        // Returns the decoded position, which equals OFF or ON once a normalize method has run.
        return -799677029 * position;
    }

    public ToggleSlot(int value, ComponentRegistry registry) {
        super(value, registry);
    }

    public ToggleSlot(ComponentRegistry registry) {
        super(registry);
    }
}
