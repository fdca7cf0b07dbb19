/*
 * Keeps a ModeSetting value clamped into 5..300, with a default of 30. The value field is written
 * as the value times 606992531 and read by multiplying it by -799677029. Every setter, reader and
 * clamp method here uses that same pair of factors, so any new accessor must use them too. The
 * state queries and checkMode return 3 for any input, and the mode, max, min and default hooks all
 * return 30.
 */
package com.allabex;

public class ClampedCounter extends ModeSetting
{
    static final int DEFAULT_VALUE = 30;
    static final int MAX_VALUE = 300;
    static final int MIN_VALUE = 5;
    
    @Override
    int getMaxMode() {
        return 30;
    }
    
    public ClampedCounter(final SettingsStore registry) {
        super(registry);
    }
    
    /**
     * Reads the stored value, limits it to 5..300 and writes it back scaled. For example, a read
     * value of 400 becomes 300, 2 becomes 5, and 120 is kept. clampValueC and clampCounterE to G
     * do the same thing.
     */
    public void clampCounterD() {
        this.value = Math.min(Math.max(-799677029 * this.value, 5), 300) * 606992531;
    }
    
    @Override
    int getDefaultValue(final byte ignored) {
        try {
            return 30;
        }
        catch (RuntimeException ex) {
            // Any runtime failure is rethrown wrapped with a tag naming this method, as in the
            // other try blocks of the class.
            throw TypeCode.wrapRuntimeException(ex, "amk.x(" + ')');
        }
    }
    
    @Override
    int checkMode(final int value, final byte ignored) {
        try {
            return 3;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amk.i(" + ')');
        }
    }
    
    @Override
    void setValue(final int value) {
        // Stores the scaled value without clamping, so out-of-range input stays as it is until one
        // of the clamp methods runs.
        this.value = 606992531 * value;
    }
    
    public int getValueC(final byte ignored) {
        try {
            return this.value * -799677029;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amk.v(" + ')');
        }
    }
    
    public void clampValueC(final byte ignored) {
        try {
            this.value = Math.min(Math.max(-799677029 * this.value, 5), 300) * 606992531;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amk.r(" + ')');
        }
    }
    
    @Override
    int getStateForC(final int value) {
        return 3;
    }
    
    @Override
    int getMaxValue() {
        return 30;
    }
    
    @Override
    int getStateFor(final int value) {
        return 3;
    }
    
    @Override
    int getStateForB(final int value) {
        return 3;
    }
    
    @Override
    void setValueB(final int value) {
        this.value = 606992531 * value;
    }
    
    @Override
    void setValueC(final int value) {
        this.value = 606992531 * value;
    }
    
    @Override
    int getMinValue() {
        return 30;
    }
    
    public ClampedCounter(final int value, final SettingsStore registry) {
        super(value, registry);
    }
    
    public void clampCounterE() {
        this.value = Math.min(Math.max(-799677029 * this.value, 5), 300) * 606992531;
    }
    
    public void clampCounterF() {
        this.value = Math.min(Math.max(-799677029 * this.value, 5), 300) * 606992531;
    }
    
    public void clampCounterG() {
        this.value = Math.min(Math.max(-799677029 * this.value, 5), 300) * 606992531;
    }
    
    @Override
    void applyMode(final int value, final short ignored) {
        try {
            this.value = 606992531 * value;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amk.h(" + ')');
        }
    }
    
    public int getIndexD() {
        return this.value * -799677029;
    }
    
    public int getIndexE() {
        return this.value * -799677029;
    }
    
    public int getIndexF() {
        return this.value * -799677029;
    }
}
