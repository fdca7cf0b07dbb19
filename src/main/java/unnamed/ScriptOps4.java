/*
 * Holds a float sample buffer with an offset and a static sink, plus script helpers. One installs
 * a handler that may be set only once, and another registers a listener when a source is ready.
 * Others replace the stack top with a looked-up score, push a global error code, or set a
 * component's string or text from a popped, formatted string. restoreState reads a saved block of
 * twelve ints back into static counters, records several as timestamps, then drops cached
 * references. Each helper rethrows runtime failures through ErrorReporter.wrap.
 */
package unnamed;

public class ScriptOps4 {

    float[] samples;
    int offset;

    ScriptOps4() {
    }

    public static SpawnParams defaultSink;

    public static void setHandler(StringChecker handler, byte unused) {
        try {
            // A second call finds the context already set and throws IllegalStateException, which
            // the catch below wraps and rethrows.
            if(ContextHolder.context != null) {
                throw new IllegalStateException("");
            } else {
                ContextHolder.context = handler;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.x(").append(')').toString());
        }
    }

    public static void tryDispatch(byte unused) {
        try {
            // A fresh ScriptOpcodes is created on each call that finds the source ready.
            if(ActionSource.isReady((byte)1)) {
                ShapeKind.registerListener(new ScriptOpcodes(), 213806852);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.x(").append(')').toString());
        }

    }

    static void copyFieldToStack(ScriptState s, int unused) {
        try {
            // Works in place on the stack top: that int is the key into defaultHandler and is
            // overwritten by the entry's score, so the depth does not change.
            s.intStack[-177921259 * s.intSp - 1] = ((RequirementSet)ComponentFactory5.defaultHandler.get(s.intStack[s.intSp * -177921259 - 1], (byte)50)).score * 521171035;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.g(").append(')').toString());
        }
    }

    static final void applyNameArg(ComponentState component, HwTable table, ScriptState state, int unused) {
        try {
            // Same steps as applyTextArg, but the result goes to stringValue.
            String text = (String)state.objStack[(state.objSp -= 489510131) * 717743163];
            if(ScriptOps5.readIntArray(text, state, -1689359869) != null) {
                text = text.substring(0, text.length() - 1);
            }

            component.stringValue = CameraPitch.popArguments(text, state, 1727402903);
            component.updated = true;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.nc(").append(')').toString());
        }
    }

    static final void pushGlobal(ScriptState state, byte unused) {
        try {
            // Pushes the last error code onto the int stack.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientConfig.lastErrorCode * -1337918563;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.apv(").append(')').toString());
        }
    }

    static final void restoreState(ScriptState state, byte unused) {
        try {
            // Lowers intSp past the saved block; the twelve ints are then read upward from the new
            // pointer, offsets 0 to 11, in a fixed order.
            state.intSp -= 1698493148;
            // Client state and caches are reset before any saved value is written back.
            WidgetData.resetClientState((short)8343);
            FlagReader2.clearCaches(-1932684294);
            NullPanel.panelWidth = state.intStack[state.intSp * -177921259] * -917106883;
            TriState.activeCount = state.intStack[state.intSp * -177921259 + 1] * 904457473;
            LinkNode3.instanceCount = 935825589 * state.intStack[state.intSp * -177921259 + 2];
            SceneCache.counter = 1763874489 * state.intStack[state.intSp * -177921259 + 3];
            TextWidget.frameCount = 1298814061 * state.intStack[4 + -177921259 * state.intSp];
            CompressionType.sequence = -73467381 * state.intStack[-177921259 * state.intSp + 5];
            ArtLoader.loadTotal = state.intStack[-177921259 * state.intSp + 6] * 597053987;
            StatsHolder.statValue = -952737183 * state.intStack[state.intSp * -177921259 + 7];
            NodeContext.nodeValue = 2118488007 * state.intStack[-177921259 * state.intSp + 8];
            ScriptHelper2.counter = state.intStack[-177921259 * state.intSp + 9] * -197645515;
            StaticOps.baseDepth = state.intStack[10 + state.intSp * -177921259] * -499523563;
            GainCurve.cycleCount = state.intStack[11 + state.intSp * -177921259] * -1191772637;
            // Six of the restored values are also set as timestamps in the shared pool, and the
            // last of them is passed to defaultSink.
            NamedTimestamp.sharedPool.setTimestamp(591844709 * TextWidget.frameCount, 856705559);
            NamedTimestamp.sharedPool.setTimestamp(-1122090589 * CompressionType.sequence, -697275498);
            NamedTimestamp.sharedPool.setTimestamp(-616698485 * ArtLoader.loadTotal, -488771194);
            NamedTimestamp.sharedPool.setTimestamp(1010942369 * StatsHolder.statValue, -1678544405);
            NamedTimestamp.sharedPool.setTimestamp(1427735031 * NodeContext.nodeValue, -1001367651);
            NamedTimestamp.sharedPool.setTimestamp(GainCurve.cycleCount * -1397710453, 1386586382);
            defaultSink.isFileOk(-1397710453 * GainCurve.cycleCount, 1339285685);
            // Cached references are dropped and alternate rendering is switched on as the final
            // step.
            RotatingSpriteEffect.cachedSprite = null;
            SocketStream.defaultCodec = null;
            ModelFrame.sharedContext = null;
            SystemInfo.configStore = null;
            ModeControl.sharedCache = null;
            AnimationState.stateRef = null;
            TextEscaper.cachedText = null;
            GameClock.cachedValue = null;
            InteractionState.alternateRender = true;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.alr(").append(')').toString());
        }
    }

    static final void applyTextArg(ComponentState component, HwTable table, ScriptState state, byte unused) {
        try {
            // Pops a string; when readIntArray returns non-null for it, its last character is
            // removed before popArguments builds the text, and updated marks the component as
            // changed.
            String text = (String)state.objStack[(state.objSp -= 489510131) * 717743163];
            if(ScriptOps5.readIntArray(text, state, -177066215) != null) {
                text = text.substring(0, text.length() - 1);
            }

            component.textValue = CameraPitch.popArguments(text, state, 1740227547);
            component.updated = true;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("da.pu(").append(')').toString());
        }
    }
}
