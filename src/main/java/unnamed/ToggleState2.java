/*
 * Models a two-position option whose allowed state depends on two other options reached through
 * source. The state methods return 1 for a request of 0. For a non-zero request they return 3 if
 * musicPlayer reads 2, 2 if equipmentSlots does not read 1, and 1 otherwise. clampValue applies
 * the same conditions to the stored position, forcing it to 0, then resets any value outside 0..1
 * to defaultMode. The setters and getters share one scaling of position, so all of them must
 * change together.
 */
package unnamed;

public class ToggleState2 extends BaseOption {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    /**
     * isActive, isReady, isOpen, isEditable and isInteractive all return true unconditionally.
     */
    public boolean isActive() {
        return true;
    }

    public ToggleState2(int j, ComponentRegistry archive) {
        // Passes both arguments to BaseOption; the try block does nothing.
        super(j, archive);
        try {
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.<init>(" + ')');
        }
    }

    @Override
    public int nextState(int i, byte b) {
        try {
            // musicPlayer is checked first, so it wins when both conditions hold. Example: i = 1
            // with musicPlayer 2 gives 3; i = 1 with musicPlayer 0 and equipmentSlots 0 gives 2; i
            // = 0 gives 1 without reading either option.
            if (i != 0 && source.musicPlayer.readValue(-1333116586) == 2) {
                return 3;
            } else if (0 != i && source.equipmentSlots.readValue(-326357788) != 1) {
                return 2;
            } else {
                int j = 1;
                return j;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.i(" + ')');
        }
    }

    @Override
    public int stateFor(int i) {
        // stateFor, resolveState and resolveStateAlt repeat nextState's logic without wrapping.
        if (i != 0 && source.musicPlayer.readValue(-484769182) == 2) {
            return 3;
        } else if (0 != i && source.equipmentSlots.readValue(-326357788) != 1) {
            return 2;
        } else {
            byte j = 1;
            return j;
        }
    }

    public boolean isReady(int i) {
        try {
            return true;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.v(" + ')');
        }
    }

    public boolean isOpen() {
        return true;
    }

    @Override
    int getWeight() {
        return 1;
    }

    public int getValueScaled(byte b) {
        try {
            // Reads position through the same multiplier as getValue, so it returns the same
            // number.
            return -799677029 * this.position;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.p(" + ')');
        }
    }

    @Override
    int getPriority() {
        return 1;
    }

    @Override
    void setCurrent(int i) {
        // setCurrent, setMode, setLevel and setBase all store i with the multiplier that
        // clampValue also uses for the default, which keeps every write site consistent with the
        // getters.
        this.position = i * 606992531;
    }

    @Override
    void setMode(int i, short s) {
        try {
            this.position = i * 606992531;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.h(" + ')');
        }
    }

    @Override
    public int resolveState(int i) {
        if (i != 0 && source.musicPlayer.readValue(1376521160) == 2) {
            return 3;
        } else if (0 != i && source.equipmentSlots.readValue(-326357788) != 1) {
            return 2;
        } else {
            byte j = 1;
            return j;
        }
    }

    @Override
    public int resolveStateAlt(int i) {
        if (i != 0 && source.musicPlayer.readValue(-625753334) == 2) {
            return 3;
        } else if (0 != i && source.equipmentSlots.readValue(-326357788) != 1) {
            return 2;
        } else {
            byte j = 1;
            return j;
        }
    }

    public boolean isEditable() {
        return true;
    }

    @Override
    void setLevel(int i) {
        this.position = i * 606992531;
    }

    @Override
    void setBase(int i) {
        this.position = i * 606992531;
    }

    @Override
    int getMinimum() {
        return 1;
    }

    // Resets the position when the related options forbid it, then clamps it to 0..1.
    public void clampValue() {
        // Both zero-forcing checks run before the range check; 0 is inside 0..1, so a forced value
        // is kept. Example: position 1 with equipmentSlots 0 becomes 0.
        if (this.position * -799677029 != 0 && source.equipmentSlots.readValue(-326357788) != 1) {
            this.position = 0;
        }

        if (this.position * -799677029 != 0 && source.musicPlayer.readValue(1484906862) == 2) {
            this.position = 0;
        }

        // Example: a stored 2 or -1 is replaced by defaultMode, which is 1. That value is not
        // checked again against the two options here.
        if (this.position * -799677029 < 0 || -799677029 * this.position > 1) {
            this.position = 606992531 * this.defaultMode((byte) -89);
        }

    }

    @Override
    int defaultMode(byte b) {
        try {
            // Always 1, so an out-of-range position falls back to the on state.
            return 1;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.x(" + ')');
        }
    }

    public boolean isInteractive() {
        return true;
    }

    public ToggleState2(ComponentRegistry interfaceParent) {
        super(interfaceParent);
        try {
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.<init>(" + ')');
        }
    }

    public void clampValueChecked(byte b) {
        try {
            // Same steps as clampValue, with exceptions wrapped.
            if (this.position * -799677029 != 0 && source.equipmentSlots.readValue(-326357788) != 1) {
                this.position = 0;
            }

            if (this.position * -799677029 != 0 && source.musicPlayer.readValue(-634174360) == 2) {
                this.position = 0;
            }

            if (this.position * -799677029 < 0 || -799677029 * this.position > 1) {
                this.position = 606992531 * this.defaultMode((byte) -95);
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.r(" + ')');
        }
    }

    public int getValue() {
        // getValue, getValueAlt and getValueRaw are identical reads of position.
        return -799677029 * this.position;
    }

    public int getValueAlt() {
        return -799677029 * this.position;
    }

    public int getValueRaw() {
        return -799677029 * this.position;
    }

    public static boolean isRendererReady(int i) {
        try {
            // True only once ContextHolder.context has been set to a non-null value.
            return null != ContextHolder.context;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aly.u(" + ')');
        }
    }
}
