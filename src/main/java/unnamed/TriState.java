/*
 * Holds an option in currentState whose valid range is 0 to 2 and whose default is 2, stored times
 * 606992531 and read times -799677029. Its behaviour depends on source.linkedOption. When that
 * option reads 0, normalize and the three reset methods first force the state to 0, and the
 * boolean checks report false. The state resolvers return 3 when the linked option reads 0 and 1
 * otherwise. After the linked check, each reset method applies the range check and falls back to
 * the default.
 */
package unnamed;

public class TriState extends BaseOption {

    public static final int STATE_HIGH = 2;
    public static final int STATE_LOW = 0;
    public static final int STATE_MID = 1;
    static AbstractRenderer[] slotCache;
    public static int activeCount;

    @Override
    public int resolveState(int input) {
        // When the linked option reads 0 this returns 3, otherwise 1; resolveStateAlt, stateFor
        // and nextState use the same test.
        return this.source.linkedOption.readValue((byte) 39) == 0 ? 3 : STATE_MID;
    }

    public TriState(int defaultVal, ComponentRegistry registry) {
        super(defaultVal, registry);
    }

    public void normalize(short mode) {
        try {
            if (this.source.linkedOption.readValue((byte) 82) == 0) {
                // Writing 0 directly needs no factor, because 0 times 606992531 is 0, so a linked
                // option that reads 0 leaves the state at 0, which then passes the range check.
                this.currentState = STATE_LOW;
            }
            // With the link non-zero, a read of 3 or -1 becomes the default 2, stored times
            // 606992531; reads of 0, 1 and 2 are kept.
            if (-799677029 * this.currentState < STATE_LOW || -799677029 * this.currentState > STATE_HIGH) {
                this.currentState = this.defaultMode((byte) -49) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ame.r(" + ')');
        }
    }

    @Override
    int defaultMode(byte mode) {
        try {
            return STATE_HIGH;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ame.x(" + ')');
        }
    }

    public boolean isEnabledFor(int input) {
        try {
            // Ignores its argument and reports whether the linked option reads non-zero, the same
            // test used by isEnabled, isActive and isReady.
            return this.source.linkedOption.readValue((byte) 110) != 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ame.v(" + ')');
        }
    }

    @Override
    public int nextState(int input, byte mode) {
        try {
            return this.source.linkedOption.readValue((byte) 60) == 0 ? 3 : STATE_MID;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ame.i(" + ')');
        }
    }

    public boolean isEnabled() {
        return this.source.linkedOption.readValue((byte) 59) != 0;
    }

    public int getStateFor(int input) {
        try {
            return this.currentState * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ame.p(" + ')');
        }
    }

    @Override
    int getPriority() {
        return STATE_HIGH;
    }

    @Override
    void setCurrent(int a) {
        this.currentState = 606992531 * a;
    }

    @Override
    int getMinimum() {
        return STATE_HIGH;
    }

    public TriState(ComponentRegistry registry) {
        super(registry);
    }

    @Override
    public int resolveStateAlt(int input) {
        return this.source.linkedOption.readValue((byte) 102) == 0 ? 3 : STATE_MID;
    }

    @Override
    public int stateFor(int input) {
        return this.source.linkedOption.readValue((byte) 43) == 0 ? 3 : STATE_MID;
    }

    @Override
    void setLevel(int a) {
        this.currentState = 606992531 * a;
    }

    @Override
    int getWeight() {
        return STATE_HIGH;
    }

    public void resetState() {
        // resetState, resetStateAlt and resetStateOther repeat normalize's two steps, differing
        // only in the numbers passed to readValue and defaultMode.
        if (this.source.linkedOption.readValue((byte) 61) == 0) {
            this.currentState = STATE_LOW;
        }
        if (-799677029 * this.currentState < STATE_LOW || -799677029 * this.currentState > STATE_HIGH) {
            this.currentState = this.defaultMode((byte) -24) * 606992531;
        }
    }

    public void resetStateAlt() {
        if (this.source.linkedOption.readValue((byte) 32) == 0) {
            this.currentState = STATE_LOW;
        }
        if (-799677029 * this.currentState < STATE_LOW || -799677029 * this.currentState > STATE_HIGH) {
            this.currentState = this.defaultMode((byte) -107) * 606992531;
        }
    }

    @Override
    void setMode(int a, short b) {
        try {
            this.currentState = 606992531 * a;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ame.h(" + ')');
        }
    }

    public void resetStateOther() {
        if (this.source.linkedOption.readValue((byte) 21) == 0) {
            this.currentState = STATE_LOW;
        }
        if (-799677029 * this.currentState < STATE_LOW || -799677029 * this.currentState > STATE_HIGH) {
            this.currentState = this.defaultMode((byte) -73) * 606992531;
        }
    }

    public boolean isActive() {
        return this.source.linkedOption.readValue((byte) 95) != 0;
    }

    @Override
    void setBase(int a) {
        this.currentState = 606992531 * a;
    }

    public boolean isReady() {
        return this.source.linkedOption.readValue((byte) 29) != 0;
    }

    public int getValue() {
        return currentState * -799677029;
    }

    public int getRawValue() {
        return currentState * -799677029;
    }
}
