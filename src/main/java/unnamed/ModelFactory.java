/*
 * Holds three fixed ModelFactory instances whose scaled ids are exposed through the Measurable
 * methods, along with static client helpers. resetClientState sets the loading fields and then
 * calls resetWorldState, which clears the PlaybackSettings caches and copies saved values into
 * client only while PlaybackSettings.loaded is set. Two script operations work on ScriptState's
 * int stack. The remaining helpers build a CircularArea from a Model and choose a draw routine.
 */
package unnamed;

public class ModelFactory implements Measurable {
    static final ModelFactory NONE = new ModelFactory(0);
    static final ModelFactory ONE;
    static final ModelFactory TWO;
    final int id;
    static int counter;

    @Override
    public int getId() {
        try {
            // Returns the stored id multiplied by 2048458681, and getIdValue gives the same
            // result.
            return id * 2048458681;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.i(").append(')').toString());
        }
    }

    ModelFactory(int n) {
        try {
            this.id = 770659977 * n;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.<init>(").append(')').toString());
        }
    }

    @Override
    public int getIdValue() {
        return id * 2048458681;
    }

    public static void resetWorldState(int dummy) {
        try {
            // The buffer pool and registry are cleared first, then each cached table is set to
            // null and the counters go back to fixed starting values.
            PlaybackSettings.bufferPool.clear(-878038031);
            PlaybackSettings.registry.reset(666275325);
            PlaybackSettings.entries = null;
            PlaybackSettings.groups = null;
            PhysicsHelper.effectCache = null;
            PlaybackSettings.sequences = null;
            PlaybackSettings.handlers = null;
            PlaybackSettings.stateHash = -803705655;
            PlaybackSettings.originX = 0;
            PlaybackSettings.originY = 0;
            ComponentFactory5.eventLog = null;
            PlaybackSettings.currentIndex = 1612166293;
            PlaybackSettings.cacheId = -800384489;
            // The saved code, short, config value and reserved field are copied into client only
            // while loaded is set. The flag is then cleared, so a second call before the next load
            // leaves client untouched.
            if (PlaybackSettings.loaded) {
                client.activeCode = DisplaySettings.lastCode;
                client.activeMagicShort = AudioSettings.magicShort;
                client.activeConfigValue = ConfigTable.savedValue;
                client.activeReserved = OutputSettings.reserved;
                PlaybackSettings.loaded = false;
            }

        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.u(").append(')').toString());
        }
    }

    static void checkFlagOp(ScriptState state, int dummy) {
        try {
            // Uses the int in the slot just below the scaled stack size as a key, then overwrites
            // that same slot with 1 if the set is hidden and 0 otherwise, leaving the size field
            // unchanged. A result that is null or not a RequirementSet ends in a RuntimeException,
            // which is wrapped.
            RequirementSet requirements = (RequirementSet) ComponentFactory5.defaultHandler.get(state.intStack[-177921259 * state.intStackSize - 1], (byte) 34);
            state.intStack[-177921259 * state.intStackSize - 1] = requirements.hidden ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.e(").append(')').toString());
        }
    }

    static final void loadTileValue(ScriptState state, int dummy) {
        try {
            // In 32-bit wrap-around arithmetic this drop is twice the later rise (2 x 1573196861 -
            // 2^32 = -1148573574). Both operands are consumed, and the size ends one step lower
            // than it began.
            state.intStackSize -= -1148573574;
            int column = state.intStack[state.intStackSize * -177921259];
            int row = state.intStack[1 + state.intStackSize * -177921259];
            // tileGrid is indexed row first, with row taken from the slot after column, and the
            // value is scaled by 730051721 before it is written.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.tileGrid[row][column].value * 730051721;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.ade(").append(')').toString());
        }
    }

    static final void resetClientState(byte dummy) {
        try {
            client.loadingState = -365474195;
            client.loadingTimer = 356110750;
            AnimationEffect.sharedContext = null;
            resetWorldState(1495624749);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.gy(").append(')').toString());
        }
    }

    static CircularArea createSnapshot(int x, int y, int z, Model model, byte dummy) {
        try {
            // A null model gives a null result rather than an exception, so callers must handle
            // it.
            if (null == model) {
                return null;
            } else {
                return new CircularArea(x, y, z, model.getWidth(), model.getAngle(), model.getDepth(), model.getMode(), model.getHeightX(), model.getCurrentFrame(), model.getColor());
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.gm(").append(')').toString());
        }
    }

    static {
        ONE = new ModelFactory(1);
        TWO = new ModelFactory(2);
    }

    static void render(AbstractRenderer2 renderer, byte dummy) {
        try {
            // When sceneMode is set, OverlayPanel.drawScene runs; otherwise only
            // SpriteProviderOps.drawHoverText runs.
            if (ClientGlobals.sceneMode) {
                OverlayPanel.drawScene(renderer, 2050312891);
            } else {
                SpriteProviderOps.drawHoverText(renderer, 16711935);
            }

        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("io.ao(").append(')').toString());
        }
    }
}
