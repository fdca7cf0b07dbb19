/*
 * Holds a setting checked to the range 0 to 2 whose limits and answers turn on one test: whether
 * owner.getPlatformInfo(...).getSizeAt(1471906488) is below 245. When it is, the default, minimum,
 * maximum and getMaxMode are STATE_IDLE, the state queries return 3 and the isModeEnabled methods
 * return false. Otherwise they give STATE_LIMITED, 1 and true. The value field holds the setting
 * multiplied by 606992531, and every read multiplies by -799677029, which undoes it because the
 * two constants multiply to 1 modulo 2^32. Each setter and both constructors pass the plain
 * setting to VarType.setDisplayMode, so the display mode tracks the field.
 */
package com.allabex;

public class ModeSetting25 extends ModeSetting {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LIMITED = 2;
    public static final int STATE_ACTIVE = 1;

    @Override
    void setValue(int value) {
        // The encoded form is stored first and then decoded again, so setDisplayMode gets the
        // plain number; for example 2 is stored as 2 * 606992531 and read back as 2.
        this.value = value * 606992531;
        VarType.setDisplayMode(-799677029 * this.value, 948264295);
    }

    public ModeSetting25(int value, SettingsStore clientState) {
        super(value,clientState);
        // This runs after super, so it forwards whatever setting the superclass constructor left
        // in the field.
        VarType.setDisplayMode(-799677029 * this.value, 862259943);
    }

    public void validateModeA(short dummy) {
        // Once 0 is forced here, the range check below keeps it, because 0 lies inside 0 to 2.
        if (owner.getPlatformInfo(963782247).getSizeAt(1471906488) < 245) {
            this.value = 0;
        }

        // With the size at 245 or more, a stored 5 or -1 is replaced by getDefaultValue, which
        // then returns STATE_LIMITED, that is 2.
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -31) * 606992531;
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        if (owner.getPlatformInfo(1365728716).getSizeAt(1471906488) < 245) {
            return STATE_IDLE;
        }

        return STATE_LIMITED;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
        VarType.setDisplayMode(-799677029 * this.value, 1747978786);
    }

    @Override
    public int checkMode(int mode, byte dummy) {
        // The mode argument is ignored; only the size test picks 3 or 1, and getStateFor,
        // getStateForB and getStateForC repeat the same test.
        if (owner.getPlatformInfo(-1722274359).getSizeAt(1471906488) < 245) {
            return 3;
        }

        return 1;
    }

    @Override
    void applyMode(int value, short dummy) {
        this.value = value * 606992531;
        VarType.setDisplayMode(-799677029 * this.value, 1478071808);
    }

    @Override
    public int getStateFor(int mode) {
        if (owner.getPlatformInfo(-1055473093).getSizeAt(1471906488) < 245) {
            return 3;
        }

        return 1;
    }

    @Override
    int getMaxMode() {
        if (owner.getPlatformInfo(-953524400).getSizeAt(1471906488) < 245) {
            return STATE_IDLE;
        }

        return STATE_LIMITED;
    }

    @Override
    int getMinValue() {
        if (owner.getPlatformInfo(428643391).getSizeAt(1471906488) < 245) {
            return STATE_IDLE;
        }

        return STATE_LIMITED;
    }

    @Override
    int getMaxValue() {
        if (owner.getPlatformInfo(-1405820876).getSizeAt(1471906488) < 245) {
            return STATE_IDLE;
        }

        return STATE_LIMITED;
    }

    public int getModeValue() {
        return this.value * -799677029;
    }

    @Override
    public int getStateForB(int mode) {
        if (owner.getPlatformInfo(1008012209).getSizeAt(1471906488) < 245) {
            return 3;
        }

        return 1;
    }

    @Override
    public int getStateForC(int mode) {
        if (owner.getPlatformInfo(432538872).getSizeAt(1471906488) < 245) {
            return 3;
        }

        return 1;
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
        VarType.setDisplayMode(-799677029 * this.value, 1923791051);
    }

    public ModeSetting25(SettingsStore clientState) {
        super(clientState);
        VarType.setDisplayMode(value * -799677029, 349042329);
    }

    public void validateModeB() {
        if (owner.getPlatformInfo(-2112707690).getSizeAt(1471906488) < 245) {
            this.value = 0;
        }

        // validateModeB to validateModeE repeat validateModeA's two steps; only the literal
        // arguments differ.
        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -15) * 606992531;
        }
    }

    public boolean isModeEnabledA(byte dummy) {
        if (owner.getPlatformInfo(1374644260).getSizeAt(1471906488) < 245) {
            return false;
        }
        return true;
    }

    public void validateModeC() {
        if (owner.getPlatformInfo(249140595).getSizeAt(1471906488) < 245) {
            this.value = 0;
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -49) * 606992531;
        }
    }

    public int getModeValueA(int dummy) {
        return this.value * -799677029;
    }

    public void validateModeD() {
        if (owner.getPlatformInfo(-1102767344).getSizeAt(1471906488) < 245) {
            this.value = 0;
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -76) * 606992531;
        }
    }

    public boolean isModeEnabledB() {
        if (owner.getPlatformInfo(1471537457).getSizeAt(1471906488) < 245) {
            return false;
        }
        return true;
    }

    public void validateModeE() {
        if (owner.getPlatformInfo(179861860).getSizeAt(1471906488) < 245) {
            this.value = 0;
        }

        if (this.value * -799677029 < 0 || this.value * -799677029 > 2) {
            this.value = getDefaultValue((byte) -83) * 606992531;
        }
    }

    public int getModeValueB() {
        return this.value * -799677029;
    }

    public int getModeValueC() {
        return this.value * -799677029;
    }

    // Pushes 1 onto the int stack if the (resolved) type's flag is set, else 0
    static final void pushVariantFlag(ScriptState state, byte dummy) {
        // The cast requires activeEntity to be an NpcNode; any other type throws
        // ClassCastException.
        LocType locType = ((NpcNode) state.activeEntity).locType;
        boolean flag;
        // Only types with multiVarIds are resolved through resolveVariant with
        // RootSolver.stateSetter; other types keep their own receivesLight.
        if (locType.multiVarIds != null) {
            locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1934648257);
        }

        // A null resolved type pushes 0 instead of failing.
        if (null != locType) {
            flag = locType.receivesLight;
        } else {
            flag = false;
        }

        // Adding 1573196861 to the stored size raises the real size by one, because 1573196861
        // times -177921259 is 1 modulo 2^32. The slot written is the new size minus one, so a size
        // of 3 becomes 4 and slot 3 receives the flag.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = flag ? 1 : 0;
    }

}
