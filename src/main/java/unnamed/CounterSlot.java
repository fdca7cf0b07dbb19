/*
 * Keeps a three-valued option (NONE, MID, MAX) in the inherited encoded position field, and ties
 * nearly every answer to the level read through source.getSettings(...).getLevel(...). Below 0xf5
 * the option reports NONE, state 3 and false; at 0xf5 or above it reports MAX, state 1 and true.
 * Each setter and both constructors pass the decoded position to ItemKind.initLoadState after
 * storing it. The clamp and normalize methods first force NONE when the level is low. They then
 * replace any decoded value outside NONE..MAX with defaultMode's answer, and this is the step that
 * keeps the stored value in range.
 */
package unnamed;

public class CounterSlot extends BaseOption {

    public static final int NONE = 0x0;
    public static final int MID = 0x1;
    public static final int MAX = 0x2;

    @Override
    void setCurrent(int value) {
        // position is stored encoded; multiplying by -799677029 decodes it
        position = value * 606992531;
        ItemKind.initLoadState(-799677029 * position, 948264295);
    }

    @Override
    int defaultMode(byte flag) {
        try {
            // Shares the threshold used by every getter here: a level of 0xf4 gives NONE, and 0xf5
            // or more gives MAX. MID is never returned by this method, and the flag argument is
            // not read.
            return source.getSettings(1365728716).getLevel(1471906488) < 0xf5 ? NONE : MAX;
        } catch (RuntimeException e) {
            // Any RuntimeException from the settings lookup is rethrown through
            // ModeKind.wrapException with a string naming this method, so the failure keeps a
            // marker of where it arose.
            throw ModeKind.wrapException(e, "ams.x(" + ')');
        }
    }

    @Override
    void setMode(int value, short code) {
        try {
            // The value is encoded into position before initLoadState runs, so the call receives
            // the same decoded value that was passed in.
            this.position = value * 606992531;
            ItemKind.initLoadState(-799677029 * position, 1478071808);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ams.h(" + ')');
        }
    }

    @Override
    int getPriority() {
        return source.getSettings(-953524400).getLevel(1471906488) < 0xf5 ? NONE : MAX;
    }

    @Override
    int getWeight() {
        return source.getSettings(428643391).getLevel(1471906488) < 0xf5 ? NONE : MAX;
    }

    @Override
    int getMinimum() {
        return source.getSettings(-1405820876).getLevel(1471906488) < 0xf5 ? NONE : MAX;
    }

    @Override
    public int resolveState(int value) {
        // The argument is ignored; only the level decides, giving 3 when it is below 0xf5 and 1
        // otherwise. resolveStateAlt, stateFor and nextState apply the same rule.
        return source.getSettings(-1055473093).getLevel(1471906488) < 0xf5 ? 3 : 1;
    }

    @Override
    public int resolveStateAlt(int value) {
        return source.getSettings(1008012209).getLevel(1471906488) < 0xf5 ? 3 : 1;
    }

    @Override
    public int stateFor(int value) {
        return source.getSettings(432538872).getLevel(1471906488) < 0xf5 ? 3 : 1;
    }

    @Override
    public int nextState(int value, byte flag) {
        try {
            return source.getSettings(-1722274359).getLevel(1471906488) < 0xf5 ? 3 : 1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ams.i(" + ')');
        }
    }

    @Override
    void setLevel(int value) {
        position = value * 606992531;
        ItemKind.initLoadState(-799677029 * position, 1923791051);
    }

    @Override
    void setBase(int value) {
        position = value * 606992531;
        ItemKind.initLoadState(-799677029 * position, 1747978786);
    }

    public void normalizeCount(short code) {
        try {
            // Forcing NONE first means a low level always ends with NONE, because NONE then passes
            // the range check below.
            if (source.getSettings(963782247).getLevel(1471906488) < 0xf5) {
                this.position = NONE * 606992531;
            }

            // The position is decoded before the comparison. A decoded 3 or -1 is out of range and
            // is replaced by defaultMode, which queries the level again and yields NONE or MAX.
            if ((this.position * -799677029 < NONE) || (this.position * -799677029 > MAX)) {
                this.position = defaultMode((byte) -31) * 606992531;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ams.r(" + ')');
        }
    }

    public boolean isAvailable(byte flag) {
        try {
            return source.getSettings(1374644260).getLevel(1471906488) < 0xf5 ? false : true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ams.v(" + ')');
        }
    }

    public void clampRight() {
        if (source.getSettings(249140595).getLevel(1471906488) < 0xf5) {
            position = NONE * 606992531;
        }

        if ((position * -799677029 < NONE) || (position * -799677029 > MAX)) {
            position = defaultMode((byte) -49) * 606992531;
        }
    }

    public int getScaled(int unused) {
        try {
            // Returns the decoded position; the int argument is not read.
            return position * -799677029;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ams.p(" + ')');
        }
    }

    public void clampLeft() {
        if (source.getSettings(-2112707690).getLevel(1471906488) < 0xf5) {
            position = NONE * 606992531;
        }

        if ((position * -799677029 < NONE) || (position * -799677029 > MAX)) {
            position = defaultMode((byte) -15) * 606992531;
        }
    }

    public void clampLow() {
        if (source.getSettings(-1102767344).getLevel(1471906488) < 0xf5) {
            position = NONE * 606992531;
        }

        if ((position * -799677029 < NONE) || (position * -799677029 > MAX)) {
            position = defaultMode((byte) -76) * 606992531;
        }
    }

    public void clampHigh() {
        if (source.getSettings(179861860).getLevel(1471906488) < 0xf5) {
            position = NONE * 606992531;
        }

        if ((position * -799677029 < NONE) || (position * -799677029 > MAX)) {
            position = defaultMode((byte) -83) * 606992531;
        }
    }

    /**
     * Returns the decoded value; getDisplayCount and getRawCount compute exactly the same thing.
     */
    public int getCountValue() {
        return position * -799677029;
    }

    public int getDisplayCount() {
        return position * -799677029;
    }

    public int getRawCount() {
        return position * -799677029;
    }

    public boolean isEnabled() {
        return source.getSettings(1471537457).getLevel(1471906488) < 0xf5 ? false : true;
    }

    public CounterSlot(int value, ComponentRegistry registry) {
        super(value, registry);
        // The superclass constructor has already set position, so initLoadState receives whatever
        // value the superclass stored.
        ItemKind.initLoadState(-799677029 * position, 862259943);
    }

    public CounterSlot(ComponentRegistry registry) {
        super(registry);
        ItemKind.initLoadState(-799677029 * position, 349042329);
    }

    /**
     * Script handler that pushes 1 or 0 onto the int stack: the active entity's definition is
     * replaced by the one getVarpTarget picks when varpIds is set, and that definition's clipFlag
     * is pushed, with a null definition pushing 0.
     */
    static final void pushSelectedFlag(ScriptState scriptState, byte unused) {
        try {
            // If the active entity is not an Npc, the cast throws ClassCastException, which the
            // catch below wraps like any other RuntimeException.
            Npc npc = (Npc) scriptState.activeEntity;
            ObjectDefinition3 definition = npc.definition;
            boolean visible = false;
            if (definition.varpIds != null) {
                definition = definition.getVarpTarget(ScriptOps3.mapScene, ScriptOps3.mapScene, -1934648257);
            }
            if (null != definition) {
                visible = definition.clipFlag;
            }

            // The pointer is advanced first and the write goes to the decoded pointer minus one,
            // so the value lands in the new top slot.
            scriptState.intStack[ (scriptState.intStackPointer += 1573196861) * -177921259 - 1 ] = visible ? 1 : 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ams.bap(" + ')');
        }
    }
}
