/*
 * A ModeSetting whose state is held encoded in value, written through four setters with the
 * 606992531 multiplier and read through getters with -799677029. The four flag-state methods run
 * the same two steps in order. First, if the owner's linked release is GameRelease.LIMITED, the
 * state is forced. Then any decoded state outside 0..MAX_STATE is reset to the default 1. Because
 * forcing happens before the range check and the forced state lies within range, the forced state
 * survives. Every mode check returns 1 whatever its input. A static helper pushes a component's
 * label onto a script's object stack.
 */
package com.allabex;

public class ReleaseModeSetting extends ModeSetting
{
    public static final int STATE_ONE2 = 1;
	public static final int STATE_ZERO = 0;
	final static int MAX_STATE = 2;

    public ReleaseModeSetting(SettingsStore owner) {
    	super(owner);
    }

    public ReleaseModeSetting(int value, SettingsStore owner) {
    	super(value, owner);
    }

    @Override
    void setValue(int value) {
        this.value = 606992531 * value;
    }

    @Override
    void setValueB(int value) {
    	this.value = 606992531 * value;
    }

    @Override
    void setValueC(int value) {
        this.value = 606992531 * value;
    }

    @Override
    void applyMode(int value, short unused) {
        this.value = 606992531 * value;
    }

    @Override
    int checkMode(int value, byte unused) {
        // Returns 1 for any value, and getStateFor with its B and C variants give the same answer.
        return 1;
    }

    @Override
    int getStateFor(int value) {
    	return 1;
    }

    @Override
    int getStateForB(int value) {
        return 1;
    }

    @Override
    int getStateForC(int value) {
    	return 1;
    }

    // the state is stored multiplied by a constant; this multiplier decodes it
    public int getStateAt(byte unused) {
    	return -799677029 * this.value;
    }

    @Override
    int getMinValue() {
        return 1;
    }

    @Override
    int getDefaultValue(byte unused) {
    	// STATE_ONE2 is 1, so the default and the maximum value are both 1, while the validation
    	// methods still accept decoded states up to MAX_STATE.
    	return STATE_ONE2;
    }

    @Override
    int getMaxValue() {
    	return STATE_ONE2;
    }

    // the limited release forces state 2
    public void applyFlagState(short unused) {
    	if (this.owner.getLinkOwner((byte) 102) == GameRelease.LIMITED)
    		this.value = 1213985062;
    	// Example: a decoded state of 3 exceeds MAX_STATE and becomes the default 1, while a
    	// decoded state of 2 is kept.
    	if (-799677029 * this.value < 0 || this.value * -799677029 > MAX_STATE)
    		this.value = getDefaultValue((byte) -109) * 606992531;
    }

    public void refreshFlagState() {
    	if (this.owner.getLinkOwner((byte) 51) == GameRelease.LIMITED)
    		this.value = 1213985062;
    	if (-799677029 * this.value < 0 || this.value * -799677029 > MAX_STATE)
    		this.value = getDefaultValue((byte) -23) * 606992531;
    }

    @Override
    int getMaxMode() {
        return 1;
    }

    public void applyFlagStateNow() {
        // Same two steps as applyFlagState and refreshFlagState; only the byte passed to
        // getLinkOwner and to getDefaultValue differs.
        if (this.owner.getLinkOwner((byte) 48) == GameRelease.LIMITED)
            this.value = 1213985062;
        if (-799677029 * this.value < 0 || this.value * -799677029 > MAX_STATE)
            this.value = getDefaultValue((byte) -24) * 606992531;
    }

    public void clampFlagState() {
    	if (this.owner.getLinkOwner((byte) 109) == GameRelease.LIMITED)
    		this.value = 1213985062;
    	if (-799677029 * this.value < 0 || this.value * -799677029 > MAX_STATE)
    		this.value = getDefaultValue((byte) -119) * 606992531;
    }

    public int getState() {
        return -799677029 * this.value;
    }

    public int getCurrentState() {
        return -799677029 * this.value;
    }

    public int getStoredState() {
        return -799677029 * this.value;
    }

    public static int getCapacity(int unused) {
    	return 10;
    }
    
    static final void pushComponentName(ScriptState script, byte unused) {
        // The top int of the script's int stack is taken as the component id, and intStackSize is
        // reduced before the read; the size field is changed and indexed through multiplier
        // constants rather than a plain minus one.
        ComponentNode component = ComponentLookup.getComponent(script.intStack[(script.intStackSize -= 1573196861) * -177921259], -1357248866);
        // A null label is pushed as an empty string, so this method never puts null on the object
        // stack.
        if (component.label == null)
            script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = "";
        else
            script.objectStack[(script.objectStackSize += 489510131) * 717743163 - 1] = component.label;
    }
}
