package unnamed;

/**
 * Fixed set of five curve types. Each constant is built with equal key and value, from 0 to 4.
 */
public class CurveType implements ValueProvider {

    static final CurveType FIRST = new CurveType(1, 1);
    static final CurveType THIRD = new CurveType(3, 3);
    static final CurveType SECOND = new CurveType(2, 2);
    static final CurveType DEFAULT = new CurveType(0, 0);
    static final CurveType FOURTH = new CurveType(4, 4);
    final int key;
    final int value;


    /**
     * Finds the curve type associated with the given key.
     *
     * @param key The key of the curve type.
     * @return The curve type, or DEFAULT if not found.
     */
    static CurveType findByKey(int key) {
        // Never returns null. A miss in the lookup table yields DEFAULT, so callers need no null
        // check.
        CurveType result = (CurveType) RenderBenchmark.findById(CameraOffset.getCurveTypes((byte) -33), key, (byte) 15);
        if (null == result) {
            result = DEFAULT;
        }
        return result;
    }


    /**
     * Finds the curve type by its value.
     *
     * @param value The value of the curve type.
     * @return The matching curve type, or DEFAULT if none found.
     */
    static CurveType findByValue(int value) {
        CurveType type = (CurveType) RenderBenchmark.findById(CameraOffset.getCurveTypes((byte) -51), value, (byte) 10);
        // Same fallback as findByKey: an unmatched value yields DEFAULT.
        if (null == type) {
            type = DEFAULT;
        }
        return type;
    }


    @Override
    public int getValue() {
        return value * -202947199;
    }


    @Override
    public int getValueChecked() {
        try {
            return value * -202947199;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dk.i(").append(')').toString());
        }
    }


    /**
     * Returns all possible CurveType values.
     *
     * @return Array of all CurveType values.
     */
    static CurveType[] allValues() {
        // Builds a new array on every call, in the order DEFAULT, FIRST, SECOND, THIRD, FOURTH,
        // which is not the declaration order. Callers may modify it without affecting other calls.
        return new CurveType[]{DEFAULT, FIRST, SECOND, THIRD, FOURTH};
    }


    /**
     * Returns a copy of all CurveType values.
     *
     * @return Array of all CurveType values.
     */
    static CurveType[] allValuesCopy() {
        return new CurveType[]{DEFAULT, FIRST, SECOND, THIRD, FOURTH};
    }


    CurveType(int key, int value) {
        try {
            // The fields hold the arguments multiplied by a constant, and every read applies its
            // own multiplier (getValue uses -202947199). Read them only through the existing
            // accessors so all reads agree.
            this.key = -59397351 * key;
            this.value = 93780609 * value;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dk.<init>(").append(')').toString());
        }
    }


    /**
     * Finds a CurveType by its index.
     *
     * @param index The index of the desired CurveType.
     * @return The CurveType at the specified index, or DEFAULT if not found.
     */
    static CurveType findByIndex(int index) {
        CurveType type = (CurveType) RenderBenchmark.findById(CameraOffset.getCurveTypes((byte) -83), index, (byte) -10);
        // Same fallback as findByKey: an unmatched index yields DEFAULT.
        if (null == type) {
            type = DEFAULT;
        }
        return type;
    }


    /**
     * Runs the script with the given tree target set on a fresh script state,
     * clearing the target again afterwards.
     *
     * @param source The script source passed on to the loader.
     * @param firstArg The first value passed on to the loader.
     * @param secondArg The second value passed on to the loader.
     * @param pack Not used.
     * @param treeTarget The tree target for the script.
     * @param mode Not used.
     */
    public static void executeWithTree(ScriptSource source, int firstArg, int secondArg, EntityPack pack, TreeObject treeTarget, int mode) {
        try {
            ScriptState state = ScriptStateFactory.obtain(1991164498);
            // The target is set before loading so the loader sees it. It is cleared after a normal
            // return so the state no longer refers to it.
            state.treeTarget = treeTarget;
            ScriptOps7.loadScriptModel(source, firstArg, secondArg, state, -1992044788);
            state.treeTarget = null;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dk.z(").append(')').toString());
        }
    }


    /**
     * Pops two ints into the component's argA and argB, refreshes the component,
     * and sends it to the channel when its result code is zero.
     *
     * @param component The ComponentState to update.
     * @param input The HwTable the component belongs to.
     * @param state The ScriptState to pop the values from.
     */
    static final void runScriptOp(ComponentState component, HwTable input, ScriptState state, int mode) {
        try {
            // Two ints are popped. argA takes the lower slot and argB the slot above it, so argB
            // is the value pushed last.
            state.intStackPtr -= -1148573574;
            component.argA = 571265453 * state.intStack[state.intStackPtr * -177921259];
            component.argB = state.intStack[-177921259 * state.intStackPtr + 1] * 464871321;
            // The args are stored before the refresh and the apply step, so the component is sent
            // in its updated form.
            ScriptHelper.invalidate(component, -23598901);
            EntityDef.applyToComponent(input, component, 1265784851);
            // The component is sent only when its result code reads zero.
            if (0 == 657656837 * component.resultCode) {
                Decompressor.sendToChannel(input, component, false, 104638172);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dk.cf(").append(')').toString());
        }
    }


    /**
     * Checks if the given code is considered "special".
     *
     * @param code The code to check.
     * @return true if the code is special, false otherwise.
     */
    static boolean isSpecialKind(int code, byte mode) {
        try {
            // Exactly the codes 0, 4, 7, 8 and 11 count as special; mode is ignored.
            return 8 == code || 4 == code || 7 == code || 0 == code || 11 == code;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dk.ev(").append(')').toString());
        }
    }


    /**
     * Searches for a configuration block matching the current world cell position and pushes its index onto the integer stack.
     *
     * @param state The current script state used for integer stack operations.
     */
    static final void findConfigIndex(ScriptState state, byte mode) {
        try {
            int worldCellX = NetworkState.worldCellX * 366311657;
            int worldCellY = -298076517 * NetworkState.worldCellY;
            // Stays -1 when the feature is off or no block matches, so exactly one int is always
            // pushed.
            int foundIndex = -1;
            if (ScreenUtil.enabled) {
                ConfigBlock[] m = DisplayUtil.getCachedDisplayModes((byte) 92);
                for (int i = 0; i < m.length; i++) {
                    ConfigBlock n = m[i];
                    // The first block whose tile matches both coordinates wins, and later
                    // duplicates are never reached.
                    if (worldCellX == 64513145 * n.tileX && 1479460247 * n.tileY == worldCellY) {
                        foundIndex = i;
                        break;
                    }
                }
            }
            state.intStack[(state.intStackPtr += 1573196861) * -177921259 - 1] = foundIndex;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dk.akx(").append(')').toString());
        }
    }


}
