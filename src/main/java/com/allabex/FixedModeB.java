/*
 * Keeps a ModeSetting flag limited to 0..1 with a default of 1, and adds a static script-stack
 * helper. Values are stored times 606992531 and read times -799677029. The clamp and normalize
 * methods reset any read value below 0 or above 1 to the default. The state queries and checkMode
 * return 3 for every input, and the mode, max and min hooks all return 1.
 */
package com.allabex;

public class FixedModeB extends ModeSetting
{
    static final int MAX_INDEX = 1;
    static final int MIN_INDEX = 0;
    
    /**
     * Example: a read value of 5 or -1 is reset to 1, while 0 and 1 are kept. clampCounterB,
     * clampCounterC and normalizeCounterB repeat this same check.
     */
    public void clampCounterA() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
            this.value = this.getDefaultValue((byte) 0) * 606992531;
        }
    }
    
    @Override
    void setValue(final int value) {
        this.value = value * 606992531;
    }
    
    public int getValueB() {
        return this.value * -799677029;
    }
    
    public FixedModeB(final int value, final SettingsStore registry) {
        super(value, registry);
    }
    
    public void normalizeCounterB(final byte ignored) {
        try {
            if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
                this.value = this.getDefaultValue((byte) -95) * 606992531;
            }
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amj.r(" + ')');
        }
    }
    
    @Override
    void applyMode(final int value, final short ignored) {
        try {
            // Writes the scaled value with no range check, so call a clamp method afterwards if
            // the input may fall outside 0..1.
            this.value = value * 606992531;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amj.h(" + ')');
        }
    }
    
    public int getRawCounterB(final int ignored) {
        try {
            return this.value * -799677029;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amj.v(" + ')');
        }
    }
    
    @Override
    int getMaxMode() {
        return 1;
    }
    
    @Override
    int getMaxValue() {
        return 1;
    }
    
    @Override
    int getMinValue() {
        return 1;
    }
    
    @Override
    int getDefaultValue(final byte ignored) {
        try {
            return 1;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amj.x(" + ')');
        }
    }
    
    @Override
    int getStateForC(final int value) {
        return 3;
    }
    
    @Override
    int getStateFor(final int value) {
        return 3;
    }
    
    @Override
    void setValueB(final int value) {
        this.value = value * 606992531;
    }
    
    @Override
    int checkMode(final int value, final byte ignored) {
        try {
            return 3;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amj.i(" + ')');
        }
    }
    
    @Override
    void setValueC(final int value) {
        this.value = value * 606992531;
    }
    
    @Override
    int getStateForB(final int value) {
        return 3;
    }
    
    public void clampCounterB() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
            this.value = this.getDefaultValue((byte) -48) * 606992531;
        }
    }
    
    public void clampCounterC() {
        if (this.value * -799677029 < 0 || this.value * -799677029 > 1) {
            this.value = this.getDefaultValue((byte) -97) * 606992531;
        }
    }
    
    public FixedModeB(final SettingsStore registry) {
        super(registry);
    }
    
    public int getIndexB() {
        return this.value * -799677029;
    }
    
    public int getIndexC() {
        return this.value * -799677029;
    }
    
    /**
     * Uses the top two int stack entries. The lower one selects a Platform from
     * ComponentFactory.sharedCache, and the top one indexes that Platform's values array. The
     * fetched entry is written to the object stack, whose scaled size is grown before it is used
     * as the index, so the write lands in the new top slot.
     */
    static void popStackValue(final ScriptState s, final byte ignored) {
        try {
            s.objectStack[(s.objectStackSize += 489510131) * 717743163 - 1] = ((Platform)ComponentFactory.sharedCache.fetch(s.intStack[-177921259 * s.intStackSize - 2], (byte) 95)).values[s.intStack[-177921259 * s.intStackSize - 1]];
            // The consumed int arguments are dropped only after the object write succeeds, so a
            // failed fetch or an out-of-range index leaves the int stack unchanged.
            s.intStackSize -= -1148573574;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amj.v(" + ')');
        }
    }
}
