/*
 * Holds an integer option in the inherited value field, with a valid range of 0 to 2 and a default
 * of 0. Setters store the argument times 606992531, and readers multiply the field by -799677029.
 * resetState, clampBounds and clampRange each run the same check: they read the value and put the
 * default back when it falls outside the range. The four state-mapping methods send 2 to 2 and any
 * other input to 1. opWidgetExists is a static script operation that works on a ScriptState
 * integer stack and a shared cache, not on the option itself.
 */
package com.allabex;

public class StateNumberOption extends ModeSetting {

    static final int STATE_HIGH = 2;
    static final int STATE_LOW = 0;

    @Override
    public int getStateForC(int input) {
        // Only 2 maps to itself; any other input, including 0 and negative numbers, maps to 1.
        return input == STATE_HIGH ? STATE_HIGH : 1;
    }

    public StateNumberOption(SettingsStore registry) {
        super(registry);
    }

    public void resetState(byte input) {
        try {
            // A read of 3 or -1 fails the 0 to 2 check and is replaced, while reads of 0, 1 and 2
            // are left unchanged.
            if (this.value * -799677029 < STATE_LOW || this.value * -799677029 > STATE_HIGH) {
                // The default is 0, so the field becomes 0 times 606992531, which is 0.
                this.value = this.getDefaultValue((byte) -63) * 606992531;
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped, with a fixed label for this method.
            throw TypeCode.wrapRuntimeException(e, "amh.r(" + ')');
        }
    }

    @Override
    int getDefaultValue(byte mode) {
        try {
            return STATE_LOW;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "amh.x(" + ')');
        }
    }

    public boolean isValid(int unused) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "amh.v(" + ')');
        }
    }

    @Override
    public int checkMode(int state, byte mode) {
        try {
            // This uses the same mapping as getStateForC: 2 stays 2 and anything else becomes 1.
            return state == STATE_HIGH ? STATE_HIGH : 1;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "amh.i(" + ')');
        }
    }

    @Override
    void applyMode(int a, short b) {
        try {
            // Stores the argument times 606992531 and ignores b; nothing checks the range until
            // one of the reset methods runs.
            this.value = 606992531 * a;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "amh.h(" + ')');
        }
    }

    public int getStateValue(int input) {
        try {
            return this.value * -799677029;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "amh.p(" + ')');
        }
    }

    @Override
    public int getStateFor(int input) {
        return input == STATE_HIGH ? STATE_HIGH : 1;
    }

    @Override
    int getMinValue() {
        return STATE_LOW;
    }

    @Override
    int getMaxValue() {
        return STATE_LOW;
    }

    public int getCurrentValue() {
        return value * -799677029;
    }

    @Override
    public int getStateForB(int input) {
        return input == STATE_HIGH ? STATE_HIGH : 1;
    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    void setValueC(int a) {
        value = 606992531 * a;
    }

    @Override
    void setValueB(int a) {
        value = 606992531 * a;
    }

    @Override
    void setValue(int a) {
        value = 606992531 * a;
    }

    public void clampBounds() {
        // This is the same check and reset as resetState. Keep the range checks in step if the
        // bounds change.
        if (this.value * -799677029 < STATE_LOW || this.value * -799677029 > STATE_HIGH) {
            this.value = this.getDefaultValue((byte) -100) * 606992531;
        }
    }

    public void clampRange() {
        if (this.value * -799677029 < STATE_LOW || this.value * -799677029 > STATE_HIGH) {
            this.value = this.getDefaultValue((byte) -118) * 606992531;
        }
    }

    public boolean isActive() {
        return true;
    }

    @Override
    int getMaxMode() {
        return STATE_LOW;
    }

    public boolean isReady() {
        return true;
    }

    public StateNumberOption(int defaultVal, SettingsStore registry) {
        super(defaultVal, registry);
    }

    // Pops an id and pushes 1 if the cache holds an entry for it, else 0.
    static final void opWidgetExists(ScriptState context, int dummy) {
        try {
            // Moves the stored size down by one step, then reads the popped id from the slot at
            // the new size.
            int widgetId = context.intStack[(context.intStackSize -= 1573196861) * -177921259];
            if (null != WorldMapRenderer.filteredShadowIds) {
                ManagedNode wrapper = WorldMapRenderer.filteredShadowIds.getNode(widgetId);
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = wrapper != null ? 1 : 0;
            } else {
                // With no cache present the id is still popped and 0 is pushed, so the stack depth
                // ends the same in both branches.
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "amh.akq(" + ')');
        }
    }
}
