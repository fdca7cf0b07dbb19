/*
 * Defines eleven fixed ScriptKeys constants, each pairing a ScriptKind with an index stored after
 * multiplying it by a constant; some are built from subclasses. resolve picks how a value is read
 * from a ClientHub: through resolveFromState when the hub is running, otherwise straight from
 * hub.script. Both paths end in hub.script.getResult. The static helpers check whether a setup
 * process has ended, convert an atan2 angle to a non-negative range, run several script stack
 * handlers and remove finished entries from two lists.
 */
package unnamed;

public class ScriptKeys implements Measurable {

    final int index;
    final ScriptKind kind;

    public static final ScriptKeys CAT_ZERO;
    public static final ScriptKeys CAT_ONE;
    public static final ScriptKeys CAT_TWO;
    static final ScriptKeys CAT_THREE;
    public static final ScriptKeys CAT_SIX;
    public static final ScriptKeys CAT_NINE;
    public static final ScriptKeys CAT_SEVEN;

    static final ScriptKeys CAT_EIGHT;
    static final ScriptKeys CAT_TEN;
    static final ScriptKeys CAT_FOUR;

    static {
        CAT_ZERO = new FirstScriptKey(ScriptKind.KIND_ZERO, 0, true, true);
        CAT_ONE = new ValueReader(ScriptKind.KIND_ONE, 1, false, true);
        CAT_TWO = new QueueHelper(ScriptKind.KIND_TWO, 2, true, true);
        CAT_THREE = new DataTables(ScriptKind.KIND_THREE, 3, false, false);
        CAT_FOUR = new ScriptKeys(ScriptKind.KIND_FOUR, 4, false, false);
        // CAT_FIVE is declared below the block; Java allows this because the forward use is only
        // the target of an assignment.
        CAT_FIVE = new ScriptKeys(ScriptKind.KIND_FIVE, 5, true, true);
        CAT_SIX = new ScriptKeys(ScriptKind.KIND_SIX, 6, true, true);
        CAT_SEVEN = new ScriptKeys(ScriptKind.KIND_SEVEN, 7, true, false);
        CAT_EIGHT = new EighthScriptKey(ScriptKind.KIND_EIGHT, 8, false, false);
        CAT_NINE = new ScriptKeys(ScriptKind.KIND_NINE, 9, false, true);
        CAT_TEN = new ScriptKeys(ScriptKind.KIND_TEN, 10, false, false);
    }

    public static final ScriptKeys CAT_FIVE;

    /**
     * Passes to the four-argument constructor; the marker argument is not used.
     */
    ScriptKeys(final ScriptKind kind, final int index, final boolean primaryFlag, final boolean secondaryFlag, final FirstScriptKey marker) {
        this(kind, index, primaryFlag, secondaryFlag);
    }

    @Override
    public int getIndexValue() {
        // Returns the stored index multiplied by a second constant, the same value as getCode.
        return index * -1760932933;
    }

    public final ScriptKind getKind(final int ignored) {
        try {
            return kind;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.u(" + ')');
        }
    }

    @Override
    public int getCode() {
        try {
            return index * -1760932933;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.i(" + ')');
        }
    }

    ScriptKeys(final ScriptKind kind, final int index, final boolean primaryFlag, final boolean secondaryFlag) {
        try {
            this.kind = kind;
            // Neither boolean flag is stored; only kind and the scaled index are kept.
            this.index = -514277005 * index;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.<init>(" + ')');
        }
    }

    Object resolveFromState(final ClientHub hub, final int ignored) {
        try {
            return hub.script.getResult(-1244960212);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.g(" + ')');
        }
    }

    Object scriptValue(ClientHub hub) {
        return hub.script.getResult(-1196173722);
    }

    public static ScriptKeys[] values(final byte ignored) {
        try {
            // Each call builds a new array, so callers can change it freely; the order is fixed
            // and does not follow index order.
            return new ScriptKeys[] { CAT_FOUR, CAT_SEVEN, CAT_FIVE, CAT_SIX, CAT_NINE, CAT_THREE, CAT_EIGHT, CAT_TEN, CAT_ZERO, CAT_ONE, CAT_TWO };
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.x(" + ')');
        }
    }

    Object scriptValueOf(ClientHub hub) {
        return hub.script.getResult(-988934144);
    }

    Object currentScriptValue(ClientHub hub) {
        return hub.script.getResult(-54150787);
    }

    public Object resolveCurrent(ClientHub hub) {
        // Same choice as resolve, without the exception wrapping.
        return hub.running ? this.resolveFromState(hub, 1250427678) : hub.script.getResult(12089778);
    }

    Object readScriptValue(ClientHub hub) {
        return hub.script.getResult(-170943295);
    }

    public static ScriptKeys[] valuesCopy() {
        return new ScriptKeys[] { CAT_FOUR, CAT_SEVEN, CAT_FIVE, CAT_SIX, CAT_NINE, CAT_THREE, CAT_EIGHT, CAT_TEN, CAT_ZERO, CAT_ONE, CAT_TWO };
    }

    public static ScriptKeys[] valuesCopyB() {
        return new ScriptKeys[] { CAT_FOUR, CAT_SEVEN, CAT_FIVE, CAT_SIX, CAT_NINE, CAT_THREE, CAT_EIGHT, CAT_TEN, CAT_ZERO, CAT_ONE, CAT_TWO };
    }

    public static ScriptKeys[] valuesCopyC() {
        return new ScriptKeys[] { CAT_FOUR, CAT_SEVEN, CAT_FIVE, CAT_SIX, CAT_NINE, CAT_THREE, CAT_EIGHT, CAT_TEN, CAT_ZERO, CAT_ONE, CAT_TWO };
    }

    public static ScriptKeys[] valuesCopyD() {
        return new ScriptKeys[] { CAT_FOUR, CAT_SEVEN, CAT_FIVE, CAT_SIX, CAT_NINE, CAT_THREE, CAT_EIGHT, CAT_TEN, CAT_ZERO, CAT_ONE, CAT_TWO };
    }

    public final ScriptKind getKindValue() {
        return kind;
    }

    public Object resolve(ClientHub hub, int ignored) {
        try {
            if (hub.running) {
                return resolveFromState(hub, -642397411);
            } else {
                return hub.script.getResult(962811088);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.e(" + ')');
        }
    }

    public Object resolveFor(ClientHub hub) {
        if (hub.running) {
            return resolveFromState(hub, 728978850);
        } else {
            return hub.script.getResult(1790262250);
        }
    }

    static boolean isProcessAlive(final byte ignored) {
        try {
            if (null == SetupLauncher.setupProcess) {
                return false;
            } else {
                try {
                    // exitValue throws while the process still runs, so this returns true only
                    // after the process has exited, and false when there is no process.
                    SetupLauncher.setupProcess.exitValue();
                    return true;
                } catch (IllegalThreadStateException stillRunning) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.h(" + ')');
        }
    }

    static final void pushBuildValue(final ScriptState state, final byte ignored) {
        try {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ObjectListLoader.pendingRequest.buildValue * -463601807;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.xh(" + ')');
        }
    }

    static final void pushTagValue(ScriptState state, int ignored) {
        try {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Tags.sharedLoader.currentTag(1564649103).getTagCode();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.abz(" + ')');
        }
    }

    public static float angleOf(final float y, final float x, final int ignored) {
        try {
            double angle = Math.atan2(y, x);
            if (angle < 0.0D) {
                // atan2 gives values from -pi to pi, and adding 2pi maps them into 0 to 2pi; y=-1,
                // x=0 gives -pi/2, which becomes about 4.712.
                angle = 3.141592653589793D + angle + 3.141592653589793D;
            }
            return (float) angle;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.u(" + ')');
        }
    }

    static final void pushAvailability(ScriptState state, int ignored) {
        try {
            int option = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            if (!Dimensions.renderer.isSupported()) {
                // When the renderer lacks support, 3 is pushed in place of the option's value;
                // either way exactly one value replaces the operand read above.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 3;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.options.getOption(option, (byte) -105);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.ayz(" + ')');
        }
    }

    static final void applyRotation(final ScriptState state, final int ignored) throws ScriptHandler {
        try {
            state.intStackSize -= -1148573574;
            final int angleX = state.intStack[state.intStackSize * -177921259];
            final int angleY = state.intStack[state.intStackSize * -177921259 + 1];
            // Each operand is scaled so that 16384 units make a full turn; 4096 becomes pi/2 and
            // 8192 becomes pi.
            TileChecker.sharedCache.setRotation((float) (2.0D * (3.141592653589793D * angleX) / 16384.0D), (float) (3.141592653589793D * angleY * 2.0D / 16384.0D), 1224755019);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.ana(" + ')');
        }
    }

    public static void clearAll(int ignored) {
        try {
            ActiveEntry entry;
            // Only finished entries are unlinked; entries that are not finished stay in either
            // list.
            for (entry = (ActiveEntry) ActiveEntry.activeList.first(647671430); null != entry; entry = (ActiveEntry) ActiveEntry.activeList.next(1501315465)) {
                if (entry.finished) {
                    entry.unlink(-850706059);
                }
            }
            for (entry = (ActiveEntry) ActiveEntry.pendingList.first(647671430); null != entry; entry = (ActiveEntry) ActiveEntry.pendingList.next(-471861152)) {
                if (entry.finished) {
                    entry.unlink(-888456818);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qy.i(" + ')');
        }
    }

}
