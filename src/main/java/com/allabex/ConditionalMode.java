/*
 * Holds a ModeSetting flag whose state depends on the owning store. getStateFor, getStateForB,
 * getStateForC and checkMode share one rule. They return 3 when the owner's link is not
 * NodeContext.active. Otherwise they return 2 when the value is 0 and any of three owner readings
 * holds (levelB reads 1, valueSmall reads 1, or modeMain is above 0), and 1 in every other case.
 * The normalize methods force the flag to 1 when the link is inactive and reset anything outside
 * 0..1 to the default of 1. Values are stored times 606992531 and read times -799677029.
 */
package com.allabex;

public class ConditionalMode extends ModeSetting
{
    public static final int MAX_INDEX = 1;
    public static final int MIN_INDEX = 0;
    
    @Override
    public int getStateForC(final int value) {
        // Example: with the link active and value 0, a levelB reading of 1 fails the first test
        // and gives 2. With value 1, every inner condition is true and the result is 1.
        if (this.owner.getLinkOwner((byte) 108) == NodeContext.active) {
            if (value != 0 || this.owner.levelB.getLevelIndexed((byte) 31) != 1) {
                if (value != 0 || this.owner.valueSmall.getCounter((byte) 61) != 1) {
                    if (value != 0 || this.owner.modeMain.getModeValue(-934653278) <= 0) {
                        return 1;
                    }
                }
            }
            return 2;
        }
        return 3;
    }
    
    @Override
    int getMaxMode() {
        return 1;
    }
    
    public ConditionalMode(final int value, final SettingsStore registry) {
        super(value, registry);
    }
    
    /**
     * True exactly when the owner's link object is NodeContext.active; isConditionMetB applies the
     * same test.
     */
    public boolean isConditionMet(final int ignored) {
        try {
            if (this.owner.getLinkOwner((byte) 4) != NodeContext.active) {
                return false;
            }
            return true;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amm.v(" + ')');
        }
    }
    
    @Override
    public int checkMode(final int value, final byte ignored) {
        try {
            // The active branch always returns 1 or 2 from inside the try, so the 3 after the try
            // is reached only when the link is not active.
            if (this.owner.getLinkOwner((byte) 99) == NodeContext.active) {
                if (value != 0 || this.owner.levelB.getLevelIndexed((byte) 33) != 1) {
                    if (value != 0 || this.owner.valueSmall.getCounter((byte) 70) != 1) {
                        if (value != 0 || this.owner.modeMain.getModeValue(1209639109) <= 0) {
                            return 1;
                        }
                    }
                }
                return 2;
            }
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amm.i(" + ')');
        }
        return 3;
    }
    
    public void normalizeCounterE(final byte ignored) {
        try {
            // Storing 606992531 directly is the scaled form of 1, as setValue would write it. An
            // inactive link therefore forces the flag to 1 before the range check runs.
            if (this.owner.getLinkOwner((byte) 25) != NodeContext.active) {
                this.value = 606992531;
            }
            // Any read value other than 0 or 1 is replaced by the default of 1, so after this call
            // the flag reads only 0 or 1.
            if (0 != -799677029 * this.value && 1 != -799677029 * this.value) {
                this.value = this.getDefaultValue((byte) -42) * 606992531;
            }
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amm.r(" + ')');
        }
    }
    
    @Override
    void applyMode(final int value, final short ignored) {
        try {
            this.value = 606992531 * value;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amm.h(" + ')');
        }
    }
    
    public int getRawCounterE(final int ignored) {
        try {
            return -799677029 * this.value;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amm.p(" + ')');
        }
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
            throw TypeCode.wrapRuntimeException(ex, "amm.x(" + ')');
        }
    }
    
    public ConditionalMode(final SettingsStore registry) {
        super(registry);
    }
    
    @Override
    public int getStateFor(final int value) {
        if (this.owner.getLinkOwner((byte) 40) == NodeContext.active) {
            if (value != 0 || this.owner.levelB.getLevelIndexed((byte) 108) != 1) {
                if (value != 0 || this.owner.valueSmall.getCounter((byte) 28) != 1) {
                    if (value != 0 || this.owner.modeMain.getModeValue(1918422560) <= 0) {
                        return 1;
                    }
                }
            }
            return 2;
        }
        return 3;
    }
    
    @Override
    public int getStateForB(final int value) {
        if (this.owner.getLinkOwner((byte) 2) == NodeContext.active) {
            if (value != 0 || this.owner.levelB.getLevelIndexed((byte) 118) != 1) {
                if (value != 0 || this.owner.valueSmall.getCounter((byte) 25) != 1) {
                    if (value != 0 || this.owner.modeMain.getModeValue(-507055555) <= 0) {
                        return 1;
                    }
                }
            }
            return 2;
        }
        return 3;
    }
    
    @Override
    void setValue(final int value) {
        this.value = value * 606992531;
    }
    
    @Override
    void setValueB(final int value) {
        this.value = value * 606992531;
    }
    
    @Override
    void setValueC(final int value) {
        this.value = value * 606992531;
    }
    
    /**
     * Same normalization as normalizeCounterE, without the exception wrapping.
     */
    public void clampCounterK() {
        if (this.owner.getLinkOwner((byte) 11) != NodeContext.active) {
            this.value = 606992531;
        }
        if (0 != -799677029 * this.value && 1 != -799677029 * this.value) {
            this.value = this.getDefaultValue((byte) -33) * 606992531;
        }
    }
    
    public boolean isConditionMetB() {
        if (this.owner.getLinkOwner((byte) 98) != NodeContext.active) {
            return false;
        }
        return true;
    }
    
    public int getValueF() {
        return -799677029 * this.value;
    }
    
    /**
     * Replaces the top int of the script stack in place. That top value is used as a key into
     * ComponentFactory.sharedCache, and the fetched Platform's rankCap, scaled by -723050165, is
     * written over it. The stack size is left unchanged.
     */
    static void pushItemCount(final ScriptState s, final int ignored) {
        try {
            s.intStack[s.intStackSize * -177921259 - 1] = ((Platform)ComponentFactory.sharedCache.fetch(s.intStack[-177921259 * s.intStackSize - 1], (byte) 60)).rankCap * -723050165;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "amm.u(" + ')');
        }
    }
}
