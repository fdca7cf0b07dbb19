/*
 * Holds a mode value in the inherited encoded position, with INACTIVE..LIMIT as its valid range.
 * Default, priority, weight, minimum and every state method return ACTIVE, whatever argument they
 * get. The setters only encode the value and make no further call. The normalize and clamp methods
 * first overwrite position with a fixed encoded constant whenever the source's node context is
 * ALTERNATE. They then reset any value that decodes outside INACTIVE..LIMIT to ACTIVE. Two static
 * helpers sit alongside: a constant count and a script handler that pushes an item's name.
 */
package unnamed;

public class ModeSlot extends BaseOption {

    public static final int INACTIVE = 0x0;
    public static final int ACTIVE = 0x1;
    static final int LIMIT = 0x2;

    @Override
    void setCurrent(int value) {
        // position is stored encoded; multiplying by -799677029 decodes it
        position = value * 606992531;
    }

    @Override
    int getMinimum() {
        return ACTIVE;
    }

    @Override
    int defaultMode(byte flag) {
        try {
            // The flag argument is ignored; the default is always ACTIVE.
            return ACTIVE;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.x(" + ')');
        }
    }

    @Override
    void setMode(int value, short code) {
        try {
            this.position = value * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.h(" + ')');
        }
    }

    @Override
    int getPriority() {
        return ACTIVE;
    }

    @Override
    int getWeight() {
        return ACTIVE;
    }

    @Override
    int resolveState(int value) {
        return ACTIVE;
    }

    @Override
    int resolveStateAlt(int value) {
        return ACTIVE;
    }

    @Override
    int stateFor(int value) {
        return ACTIVE;
    }

    @Override
    int nextState(int value, byte flag) {
        try {
            return ACTIVE;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.i(" + ')');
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

    public void normalizeMode(short code) {
        try {
            // encoded form of LIMIT
            if (source.getNodeContext((byte) 102) == NodeContext.ALTERNATE) {
                this.position = 1213985062;
            }

            // This range check is the only guard in contexts other than ALTERNATE: a decoded value
            // below INACTIVE or above LIMIT becomes ACTIVE, while 0, 1 and 2 are kept.
            if ((this.position * -799677029 < INACTIVE) || (this.position * -799677029 > LIMIT)) {
                this.position = defaultMode((byte) -109) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.r(" + ')');
        }
    }

    public int getScaledValue(byte flag) {
        try {
            // Decodes the stored position on each call; the flag is not read.
            return this.position * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.v(" + ')');
        }
    }

    public void clampMode() {
        if (source.getNodeContext((byte) 51) == NodeContext.ALTERNATE) {
            position = 1213985062;
        }

        if ((position * -799677029 < INACTIVE) || (position * -799677029 > LIMIT)) {
            position = defaultMode((byte) -23) * 606992531;
        }
    }

    public void clampModeLow() {
        if (source.getNodeContext((byte) 48) == NodeContext.ALTERNATE) {
            position = 1213985062;
        }

        if ((position * -799677029 < INACTIVE) || (position * -799677029 > LIMIT)) {
            position = defaultMode((byte) -24) * 606992531;
        }
    }

    public void clampModeHigh() {
        if (source.getNodeContext((byte) 109) == NodeContext.ALTERNATE) {
            position = 1213985062;
        }

        if ((position * -799677029 < INACTIVE) || (position * -799677029 > LIMIT)) {
            position = defaultMode((byte) -119) * 606992531;
        }
    }

    public int getValue() {
        // getValue, getIndex and getCount all return the same decoded position.
        return position * -799677029;
    }

    public int getIndex() {
        return position * -799677029;
    }

    public int getCount() {
        return position * -799677029;
    }

    public static int getMaxCount(int unused) {
        try {
            // Returns 10 regardless of the argument.
            return 10;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.g(" + ')');
        }
    }

    static final void pushItemName(ScriptState scriptState, byte unused) {
        try {
            // Pops an id from the int stack, reading the old top because the pointer is lowered
            // before the read. It then looks up the matching ComponentState through ItemRegistry.
            ComponentState componentState = ItemRegistry.lookup(scriptState.intStack[ (scriptState.intStackPointer -= 1573196861) * -177921259 ], -1357248866);
            // A null name pushes an empty string, so the string stack still grows by exactly one
            // entry.
            if (componentState.name == null) {
                scriptState.stringStack[ (scriptState.stringStackPointer += 489510131) * 717743163 - 1 ] = "";
            } else {
                scriptState.stringStack[ (scriptState.stringStackPointer += 489510131) * 717743163 - 1 ] = componentState.name;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amq.uq(" + ')');
        }
    }

    public ModeSlot(int value, ComponentRegistry registry) {
        super(value, registry);
    }

    public ModeSlot(ComponentRegistry registry) {
        super(registry);
    }
}
