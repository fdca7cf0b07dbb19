package unnamed;

/**
 * The valid range is STATE_LOW to STATE_HIGH (0 to 2), and it defaults to STATE_LOW.
 */
public class OptionSetting extends BaseOption {

    static final int STATE_HIGH = 2;
    static final int STATE_LOW = 0;

    @Override
    public int resolveState(int input) {
        // Input 2 maps to 2 and every other input maps to 1, so 0 is never produced here even
        // though it is valid and the default.
        return input == STATE_HIGH ? STATE_HIGH : 1;
    }

    public OptionSetting(ComponentRegistry registry) {
        super(registry);
    }

    public void normalize(byte input) {
        try {
            // Both bounds are inclusive. Out-of-range values fall back to STATE_LOW.
            if (this.currentState * -799677029 < STATE_LOW || this.currentState * -799677029 > STATE_HIGH) {
                this.currentState = this.defaultMode((byte) -63) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.r(" + ')');
        }
    }

    @Override
    int defaultMode(byte mode) {
        try {
            return STATE_LOW;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.x(" + ')');
        }
    }

    public boolean isValid(int unused) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.v(" + ')');
        }
    }

    @Override
    public int nextState(int state, byte mode) {
        try {
            // This uses the same mapping as resolveState: 2 stays 2 and anything else becomes 1.
            return state == STATE_HIGH ? STATE_HIGH : 1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.i(" + ')');
        }
    }

    @Override
    void setMode(int a, short b) {
        try {
            this.currentState = 606992531 * a;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.h(" + ')');
        }
    }

    public int getValue(int input) {
        try {
            return this.currentState * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.p(" + ')');
        }
    }

    @Override
    public int stateFor(int input) {
        return input == STATE_HIGH ? STATE_HIGH : 1;
    }

    @Override
    int getPriority() {
        return STATE_LOW;
    }

    @Override
    int getWeight() {
        return STATE_LOW;
    }

    public int getCurrentValue() {
        return currentState * -799677029;
    }

    @Override
    public int resolveStateAlt(int input) {
        return input == STATE_HIGH ? STATE_HIGH : 1;
    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    void setLevel(int a) {
        currentState = 606992531 * a;
    }

    @Override
    void setBase(int a) {
        currentState = 606992531 * a;
    }

    @Override
    void setCurrent(int a) {
        currentState = 606992531 * a;
    }

    public void clampBounds() {
        // This is the same check and reset as normalize. Keep the range checks in step if the
        // bounds change.
        if (this.currentState * -799677029 < STATE_LOW || this.currentState * -799677029 > STATE_HIGH) {
            this.currentState = this.defaultMode((byte) -100) * 606992531;
        }
    }

    public void clampRange() {
        if (this.currentState * -799677029 < STATE_LOW || this.currentState * -799677029 > STATE_HIGH) {
            this.currentState = this.defaultMode((byte) -118) * 606992531;
        }
    }

    public boolean isActive() {
        return true;
    }

    @Override
    int getMinimum() {
        return STATE_LOW;
    }

    public boolean isReady() {
        return true;
    }

    public OptionSetting(int defaultVal, ComponentRegistry registry) {
        super(defaultVal, registry);
    }

    // Pops an id and pushes 1 if the cache holds an entry for it, else 0.
    static final void opWidgetExists(ScriptState context, int dummy) {
        try {
            // One pop followed by one push below leaves the stack size unchanged.
            int widgetId = context.intStack[(context.intStackSize -= 1573196861) * -177921259];
            // A null cache pushes 0 instead of throwing, so the script sees the id as absent.
            if (null != GameState.hiddenObjectCache) {
                LinkNode2 wrapper = GameState.hiddenObjectCache.get(widgetId);
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = wrapper != null ? 1 : 0;
            } else {
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amh.akq(" + ')');
        }
    }
}
