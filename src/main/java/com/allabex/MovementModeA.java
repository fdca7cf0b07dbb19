/*
 * Holds a ModeSetting value meant to lie in 0..5, excluding 2. Its default comes from the owner's
 * platform info: 3 when prefersHighMode holds, else 1. The max, min, maxMode and default hooks all
 * use that rule and set moving to true, while every setter and applyMode clears moving before
 * storing. As a result, moving shows whether a hook or a write happened last. The state queries
 * return 3 only for input 3 when the shared interface lacks the "ellevio" library, and 2
 * otherwise. Values are stored times 606992531 and read times -799677029.
 */
package com.allabex;

public class MovementModeA extends ModeSetting
{
    /**
     * Set to true by both constructors. It is read by isEnabled, isActive and isFlagged and
     * written by setEnabled, setActive and setFlag.
     */
    boolean enabled;
    public boolean moving;
    
    @Override
    int getMaxMode() {
        this.moving = true;
        if (owner.getPlatformInfo(1018722962).prefersHighMode(-838001369)) {
            return 3;
        }
        return 1;
    }
    
    @Override
    void setValue(final int value) {
        this.moving = false;
        // Clearing moving before the write means a later hook call, such as a clamp falling back
        // to getDefaultValue, sets it true again.
        this.value = 606992531 * value;
    }
    
    public void normalizeCounter(final int ignored) {
        try {
            // values outside 0..5, and the value 2, fall back to the default
            if (-799677029 * this.value < 0 || this.value * -799677029 > 5 || 2 == -799677029 * this.value) {
                // Example: reads of 2, 6 or -1 become 3 or 1 depending on the platform, while 0,
                // 1, 3, 4 and 5 are kept. The fallback also sets moving to true, through
                // getDefaultValue.
                this.value = this.getDefaultValue((byte) -121) * 606992531;
            }
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.r(" + ')');
        }
    }
    
    @Override
    int getDefaultValue(final byte ignored) {
        try {
            this.moving = true;
            if (this.owner.getPlatformInfo(-133597580).prefersHighMode(-1165369347)) {
                return 3;
            }
            return 1;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.x(" + ')');
        }
    }
    
    public boolean isReady(final int ignored) {
        try {
            return true;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.v(" + ')');
        }
    }
    
    boolean isEnabled() {
        return this.enabled;
    }
    
    @Override
    void applyMode(final int value, final short ignored) {
        try {
            this.moving = false;
            this.value = 606992531 * value;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.h(" + ')');
        }
    }
    
    public int getCounter(final short ignored) {
        try {
            return -799677029 * this.value;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.p(" + ')');
        }
    }
    
    boolean isActive(final int ignored) {
        try {
            return this.enabled;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.k(" + ')');
        }
    }
    
    public void setEnabled(final boolean enabled, final short ignored) {
        try {
            this.enabled = enabled;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.m(" + ')');
        }
    }
    
    @Override
    int getMaxValue() {
        this.moving = true;
        if (this.owner.getPlatformInfo(1348697855).prefersHighMode(-121775711)) {
            return 3;
        }
        return 1;
    }
    
    /**
     * canSkip, canMove, isPaused and isReady all return true unconditionally and read no state.
     */
    public boolean canSkip() {
        return true;
    }
    
    @Override
    public int getStateForB(final int value) {
        // Returns 3 only for value 3 when the "ellevio" library is absent. Every other input,
        // including 3 with the library present, gives 2.
        if (3 == value && !ParticleDefinition2.getSharedInterface((byte) 83).hasLibrary("ellevio", (byte) -86)) {
            return 3;
        }
        return 2;
    }
    
    public void setActive(final boolean enabled) {
        this.enabled = enabled;
    }
    
    boolean isFlagged() {
        return this.enabled;
    }
    
    @Override
    public int getStateForC(final int value) {
        if (3 == value && !ParticleDefinition2.getSharedInterface((byte) 98).hasLibrary("ellevio", (byte) 44)) {
            return 3;
        }
        return 2;
    }
    
    @Override
    void setValueC(final int value) {
        this.moving = false;
        this.value = 606992531 * value;
    }
    
    public MovementModeA(final int value, final SettingsStore registry) {
        // Both constructors set enabled to true and moving to false after the base constructor has
        // run, so any value these fields got during super(...) is replaced here.
        super(value, registry);
        try {
            this.enabled = true;
            this.moving = false;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.<init>(" + ')');
        }
    }
    
    @Override
    void setValueB(final int value) {
        this.moving = false;
        this.value = 606992531 * value;
    }
    
    public void clampDown() {
        // Same rule as normalizeCounter, without the exception wrapping; clampUp and clampBoth are
        // identical to this method.
        if (-799677029 * this.value < 0 || this.value * -799677029 > 5 || 2 == -799677029 * this.value) {
            this.value = this.getDefaultValue((byte) -64) * 606992531;
        }
    }
    
    public void clampUp() {
        if (-799677029 * this.value < 0 || this.value * -799677029 > 5 || 2 == -799677029 * this.value) {
            this.value = this.getDefaultValue((byte) -35) * 606992531;
        }
    }
    
    public void clampBoth() {
        if (-799677029 * this.value < 0 || this.value * -799677029 > 5 || 2 == -799677029 * this.value) {
            this.value = this.getDefaultValue((byte) -49) * 606992531;
        }
    }
    
    public boolean canMove() {
        return true;
    }
    
    public boolean isPaused() {
        return true;
    }
    
    @Override
    int getMinValue() {
        this.moving = true;
        if (this.owner.getPlatformInfo(1467166097).prefersHighMode(-195132845)) {
            return 3;
        }
        return 1;
    }
    
    public int getValue() {
        return -799677029 * this.value;
    }
    
    public int getRawValue() {
        return -799677029 * this.value;
    }
    
    @Override
    public int getStateFor(final int value) {
        if (3 == value && !ParticleDefinition2.getSharedInterface((byte) 23).hasLibrary("ellevio", (byte) -46)) {
            return 3;
        }
        return 2;
    }
    
    @Override
    public int checkMode(final int value, final byte ignored) {
        try {
            // Same rule as getStateFor, getStateForB and getStateForC, with failures rethrown
            // wrapped.
            if (3 == value && !ParticleDefinition2.getSharedInterface((byte) 119).hasLibrary("ellevio", (byte) -39)) {
                return 3;
            }
            return 2;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.i(" + ')');
        }
    }
    
    public int getIndex() {
        return -799677029 * this.value;
    }
    
    public void setFlag(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public MovementModeA(final SettingsStore registry) {
        super(registry);
        try {
            this.enabled = true;
            this.moving = false;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.<init>(" + ')');
        }
    }
    
    /**
     * Only shrinks the scaled int stack size, dropping entries without reading them; nothing else
     * is changed.
     */
    static final void decrementTimer(final ScriptState state, final byte ignored) {
        try {
            final ScriptState scriptState = state;
            scriptState.intStackSize -= 1573196861;
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.jb(" + ')');
        }
    }
    
    static final void updateRotation(final ScriptState state, final byte ignored) {
        try {
            // useSecondary selects which Bounds supplies the component and parameter set. These
            // are passed with the script state to ArchiveCache.trimTrailingChar.
            final Bounds dest = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
            ArchiveCache.trimTrailingChar(dest.component, dest.paramSet, state, 503982138);
        }
        catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ami.nh(" + ')');
        }
    }
}
