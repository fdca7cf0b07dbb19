/*
 * Keeps a BaseOption counter in 0..4 with a default of 0. It is stored in the position field as
 * the value times 606992531 and read back by multiplying by -799677029. The setters and setMode
 * write the scaled value unchecked, and normalizeCounterD and clampCounterH to J reset
 * out-of-range reads to 0. The state hooks return 3 for every input, and priority, weight and
 * minimum are all 0. The static sendCounterPacket builds a command and stores a scaled value in
 * it.
 */
package unnamed;

public class ThreeStateCounter extends BaseOption
{
    static final int MAX_INDEX = 4;
    static final int MIN_INDEX = 0;
    
    public ThreeStateCounter(final int value, final ComponentRegistry registry) {
        super(value, registry);
    }
    
    /**
     * getValueD, getValueE, getIndexG, getIndexH and getRawCounterD all return this same read
     * value.
     */
    public int getValueD() {
        return this.position * -799677029;
    }
    
    public void normalizeCounterD(final int ignored) {
        try {
            // Example: a read of 5 or -2 becomes 0, while 0..4 are kept. The clamp methods repeat
            // this exact test.
            if (this.position * -799677029 < 0 || this.position * -799677029 > 4) {
                this.position = this.defaultMode((byte) -98) * 606992531;
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aml.r(" + ')');
        }
    }
    
    @Override
    int defaultMode(final byte ignored) {
        try {
            return 0;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aml.x(" + ')');
        }
    }
    
    public void clampCounterH() {
        if (this.position * -799677029 < 0 || this.position * -799677029 > 4) {
            this.position = this.defaultMode((byte) -105) * 606992531;
        }
    }
    
    @Override
    void setMode(final int value, final short ignored) {
        try {
            // No range check happens here, so a value outside 0..4 persists until a normalize or
            // clamp method runs.
            this.position = value * 606992531;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aml.h(" + ')');
        }
    }
    
    public int getRawCounterD(final int ignored) {
        try {
            return this.position * -799677029;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aml.v(" + ')');
        }
    }
    
    @Override
    int getPriority() {
        return 0;
    }
    
    @Override
    int getWeight() {
        return 0;
    }
    
    @Override
    int getMinimum() {
        return 0;
    }
    
    @Override
    int resolveState(final int value) {
        return 3;
    }
    
    @Override
    int resolveStateAlt(final int value) {
        return 3;
    }
    
    public int getValueE() {
        return this.position * -799677029;
    }
    
    @Override
    int nextState(final int value, final byte ignored) {
        try {
            return 3;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aml.i(" + ')');
        }
    }
    
    @Override
    void setBase(final int value) {
        this.position = value * 606992531;
    }
    
    @Override
    void setCurrent(final int value) {
        this.position = value * 606992531;
    }
    
    public int getIndexG() {
        return this.position * -799677029;
    }
    
    public void clampCounterI() {
        if (this.position * -799677029 < 0 || this.position * -799677029 > 4) {
            this.position = this.defaultMode((byte) -81) * 606992531;
        }
    }
    
    public void clampCounterJ() {
        if (this.position * -799677029 < 0 || this.position * -799677029 > 4) {
            this.position = this.defaultMode((byte) -66) * 606992531;
        }
    }
    
    @Override
    int stateFor(final int value) {
        return 3;
    }
    
    public int getIndexH() {
        return this.position * -799677029;
    }
    
    @Override
    void setLevel(final int value) {
        this.position = value * 606992531;
    }
    
    public ThreeStateCounter(final ComponentRegistry registry) {
        super(registry);
    }
    
    /**
     * Creates a command through TextAlignment.createCommand with 5 and the given id, and marks it
     * dirty before storing the value scaled by 1884626057. The third argument is not used.
     */
    static void sendCounterPacket(final int id, final int value, final int ignored) {
        try {
            final Command command = TextAlignment.createCommand(5, id);
            command.markDirty((short) 256);
            command.value = 1884626057 * value;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "aml.az(" + ')');
        }
    }
}
