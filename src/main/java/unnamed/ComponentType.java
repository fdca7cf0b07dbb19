/*
 * Creates ten fixed ComponentType instances with ids 0 to 9 once, at class initialisation. Each
 * instance stores its id times a constant, and four getters return that value with bit 25 set. The
 * class also holds static script operations: some pop operands from a ScriptState's int or string
 * stack, and some push a result onto it. One further operation loads a preferences file into
 * ComponentQueue.sharedState. The constructor and the static operations catch RuntimeException and
 * rethrow it through ModeKind.wrapException, tagged with a short name.
 */
package unnamed;

public class ComponentType {

    static final ComponentType groupThree;

    static final ComponentType groupFour;

    static final ComponentType groupNine;

    public static final ComponentType groupSeven;

    static final ComponentType groupZero;

    static final ComponentType groupOne;

    static final ComponentType groupFive;

    /**
     * groupSix is built by its own initialiser, which runs before the static block below because
     * Java runs static initialisers in textual order. The other nine instances are assigned inside
     * that block.
     */
    public static final ComponentType groupSix = new ComponentType(6);

    static final ComponentType groupTwo;

    static final ComponentType groupEight;

    /**
     * Holds the constructor's id multiplied by -72695441 in wrapping int arithmetic, not the raw
     * id.
     */
    final int groupId;

    public static LoaderState loaderHandle;

    public static StoreBase eventListener;

    public static int[] tempBuffer;

    static {
        groupFour = new ComponentType(4);
        groupSeven = new ComponentType(7);
        groupThree = new ComponentType(3);
        groupZero = new ComponentType(0);
        groupOne = new ComponentType(1);
        groupNine = new ComponentType(9);
        groupFive = new ComponentType(5);
        groupTwo = new ComponentType(2);
        groupEight = new ComponentType(8);
    }

    /**
     * Sets bit 25 (33554432 is 1 << 25) on top of groupId times -1935557233. getPackedIdFor,
     * getPackedIdCopy and getPackedIdSecondary compute exactly the same expression.
     */
    public int getPackedId() {
        return 33554432 | this.groupId * -1935557233;
    }

    /**
     * Gives the same result as getPackedId, but a RuntimeException is rewrapped with the tag
     * fo.x().
     */
    public int getPackedIdFor(int guard) {
        try {
            return 33554432 | this.groupId * -1935557233;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.x(").append(')').toString());
        }
    }

    public int getPackedIdCopy() {
        return 33554432 | this.groupId * -1935557233;
    }

    public int getPackedIdSecondary() {
        return 33554432 | this.groupId * -1935557233;
    }

    ComponentType(int id) {
        try {
            this.groupId = -72695441 * id;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.<init>(").append(')').toString());
        }
    }

    static final void pushBoolFlag(ScriptState state, byte guard) {
        try {
            // Pushes 1 when StatusFlags.current reports flag 82 as set, else 0. The pointer rises
            // by 1573196861 and the value is written one below the new pointer times -177921259.
            if(StatusFlags.current.isSet(82, -770406727)) {
                state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1;
            } else {
                state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.aii(").append(')').toString());
        }
    }

    static final void chooseStringByClient(ScriptState state, int guard) {
        try {
            // Subtracting 979020262, exactly twice the push step 489510131, moves the string
            // pointer down over two entries. The default text is read from the lower slot and the
            // alternate text from the one above it.
            state.strSp += -979020262;
            String defaultText = (String)state.strStack[state.strSp * 717743163];
            String alternateText = (String)state.strStack[717743163 * state.strSp + 1];
            // The alternate string is chosen only when the active NPC has a target and that
            // target's clientFlag is set. A null target falls back to the default text.
            if(null != PlayerData.activeNpc.target && PlayerData.activeNpc.target.clientFlag) {
                state.strStack[(state.strSp += 489510131) * 717743163 - 1] = alternateText;
            } else {
                state.strStack[(state.strSp += 489510131) * 717743163 - 1] = defaultText;
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.aeh(").append(')').toString());
        }
    }

    static final void applyCameraBounds(ScriptState state, byte guard) throws ScriptHandler {
        try {
            // -1997820148 equals minus four times 1573196861 in 32-bit arithmetic, so the pointer
            // drops by four push steps. The four operands x, y, z and duration are then read from
            // consecutive slots.
            state.intSp += -1997820148;
            int polyX = state.intStack[state.intSp * -177921259];
            int polyY = state.intStack[-177921259 * state.intSp + 1];
            int polyZ = state.intStack[state.intSp * -177921259 + 2];
            int duration = state.intStack[state.intSp * -177921259 + 3];
            Bounds maxPoint = Bounds.of(polyX, polyY, polyZ);
            // -1 marks an unbounded axis
            if(maxPoint.horizontal == -1.0F) {
                maxPoint.horizontal = Float.POSITIVE_INFINITY;
            }

            if(-1.0F == maxPoint.x) {
                maxPoint.x = Float.POSITIVE_INFINITY;
            }

            if(maxPoint.depth == -1.0F) {
                maxPoint.depth = Float.POSITIVE_INFINITY;
            }

            TileChecker.sharedCache.setMaxBounds(maxPoint, (byte)22);
            // The integer duration is divided by 1000 before it is stored, so 2500 is passed on as
            // 2.5F.
            TileChecker.sharedCache.setDuration((float)duration / 1000.0F, (byte)67);
            maxPoint.normalize();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.anf(").append(')').toString());
        }
    }

    static void showMessage(int guard) {
        try {
            // Opens the preferences file named "2" for the launch config's name and loads its
            // contents into ComponentQueue.sharedState.
            DataFile df = TimedEntryTask.openPreferencesFile("2", client.launchConfig.name, false, -590077530);
            ComponentQueue.sharedState.load(df, 1573196861);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.f(").append(')').toString());
        }
    }

    static final void pushPlayerIndex(ScriptState state, int guard) {
        try {
            state.intSp += 1573196861;
            // Pushes PlaneTable.comparisonCount multiplied by 1786381143.
            state.intStack[state.intSp * -177921259 - 1] = PlaneTable.comparisonCount * 1786381143;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fo.awg(").append(')').toString());
        }
    }
}
