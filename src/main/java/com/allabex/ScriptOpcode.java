/*
 * Wraps a small integer opcode and uses it to call a browser-side window function through
 * BrowserScriptBridge on the shared applet. The function name is an underscore followed by a value
 * derived from the opcode. The invoke variants differ in whether they pass arguments and whether
 * failures are swallowed. Thirteen shared instances are built once in the static initializer, and
 * the class also hosts a few static script-stack helpers.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchTV;

public class ScriptOpcode {

    public static final ScriptOpcode OP_ELEVEN;
    public static final ScriptOpcode OP_THIRTEEN;
    public static final ScriptOpcode OP_TWO;
    public static final ScriptOpcode OP_FIVE;
    public static final ScriptOpcode OP_TEN;
    public static final ScriptOpcode OP_TWELVE;
    public static final ScriptOpcode OP_FOUR;
    static final ScriptOpcode OP_ONE;
    public static final ScriptOpcode OP_EIGHT;
    public static final ScriptOpcode OP_THREE;
    public static final ScriptOpcode OP_SEVEN;
    public static final ScriptOpcode OP_SIX;
    static final ScriptOpcode OP_NINE;
    final int opcode;
    /**
     * Read by ArchiveCache.getViewerCount.
     */
    static TwitchTV twitchApi;

    public Object invoke() throws Throwable {
        // Calls the window function without arguments. Exceptions reach the caller.
        return BrowserScriptBridge.callWindowFunction(AppletHolder.applet, this.buildKey(557248824), 1603319106);
    }

    public String buildKey(int dummy) {
        try {
            // buildKey, getLabel, getSignature, getCacheKey and getDescriptor all return the same
            // string, so any of them names the same window function.
            return "_" + this.opcode * -2055356873;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.x(" + ')');
        }
    }

    public void invokeQuietly(Object[] args) {
        try {
            // Every Throwable from the call is discarded, so the caller cannot tell a failed call
            // from a successful one. invokeSafely, invokeDiscard and invokeIgnore behave the same
            // way.
            this.invokeRaw(args, -598276671);
        } catch (Throwable ignored) {
            ;
        }
    }

    public Object invokeIndexed(int dummy) throws Throwable {
        try {
            return BrowserScriptBridge.callWindowFunction(AppletHolder.applet, this.buildKey(11912564), 1920328497);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.u(" + ')');
        }
    }

    public void invokeSafely(Object[] args, int dummy) {
        try {
            try {
                this.invokeRaw(args, 333306845);
            } catch (Throwable ignored) {
                ;
            }

        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.h(" + ')');
        }
    }

    public void invokeLater(int dummy) {
        try {
            try {
                // This is the argument-free counterpart of the swallowing variants: any Throwable
                // from invokeIndexed is dropped.
                this.invokeIndexed(-1444917326);
            } catch (Throwable ignored) {
                ;
            }

        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.e(" + ')');
        }
    }

    public String getLabel() {
        return "_" + this.opcode * -2055356873;
    }

    public String getSignature() {
        return "_" + this.opcode * -2055356873;
    }

    public Object invokeWith(Object[] args) throws Throwable {
        // Goes through callWindowChecked with the argument array. invokeTagged and invokeRaw make
        // the same call.
        return BrowserScriptBridge.callWindowChecked(AppletHolder.applet, this.buildKey(1570373050), args, -1711495569);
    }

    public String getCacheKey() {
        return "_" + this.opcode * -2055356873;
    }

    ScriptOpcode(int value) {
        try {
            // The stored value is derived from the constructor argument, so buildKey needs the
            // matching factor to produce the name.
            this.opcode = -1286318201 * value;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.<init>(" + ')');
        }
    }

    public Object invokeTagged(Object[] args) throws Throwable {
        return BrowserScriptBridge.callWindowChecked(AppletHolder.applet, this.buildKey(423471773), args, -1472673670);
    }

    public String getDescriptor() {
        return "_" + this.opcode * -2055356873;
    }

    public void invokeDiscard(Object[] args) {
        try {
            this.invokeRaw(args, 145070354);
        } catch (Throwable ignored) {
            ;
        }
    }

    public void invokeIgnore(Object[] args) {
        try {
            this.invokeRaw(args, 1019292480);
        } catch (Throwable ignored) {
            ;
        }
    }

    public Object invokeRaw(Object[] args, int dummy) throws Throwable {
        try {
            return BrowserScriptBridge.callWindowChecked(AppletHolder.applet, this.buildKey(-541433578), args, -2043038430);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.i(" + ')');
        }
    }

    public static int decodeFlags(int dummy) {
        try {
            ClientSettings sync = VarSyncFactory.create((byte)1);
            // The settings object must be reset before its value is read, so the result reflects
            // the post-reset state.
            ItemRegistry.reset(sync, (byte)0);
            return sync.getValue((byte) 32);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.u(" + ')');
        }
    }

    static void convertToString(ScriptState scriptState, byte dummy) {
        try {
            // Pops an int key, fetches the Platform cached under it, and pushes that platform's
            // name onto the object stack.
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = ((Platform)ComponentFactory.sharedCache.fetch(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], (byte) 92)).name;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.x(" + ')');
        }
    }

    static final void dispatchWidget(ScriptState scriptState, byte dummy) {
        try {
            Bounds frame;
            if (scriptState.useSecondary) {
                frame = scriptState.secondaryBounds;
            } else {
                frame = scriptState.primaryBounds;
            }

            // Passes the selected frame's component and parameter set, together with the QUINT
            // rank type.
            EventDispatcher.setStringByType(frame.component, frame.paramSet, scriptState,
                    RankType.QUINT, (short) 10129);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.hm(" + ')');
        }
    }

    static final void pushCounter(ScriptState scriptState, byte dummy) {
        try {
            // Pushes a value derived from Base64.lastValue onto the int stack.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = Base64.lastValue * 2021672903;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.awm(" + ')');
        }
    }

    static final void pushZero(ScriptState scriptState, int dummy) {
        try {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ng.atm(" + ')');
        }
    }

    static {
        // Each shared instance is created exactly once, with constructor values 1 to 13, and the
        // creation order differs from the declaration order.
        OP_SEVEN = new ScriptOpcode(7);
        OP_THIRTEEN = new ScriptOpcode(13);
        OP_FIVE = new ScriptOpcode(5);
        OP_THREE = new ScriptOpcode(3);
        OP_TEN = new ScriptOpcode(10);
        OP_SIX = new ScriptOpcode(6);
        OP_FOUR = new ScriptOpcode(4);
        OP_TWELVE = new ScriptOpcode(12);
        OP_EIGHT = new ScriptOpcode(8);
        OP_ELEVEN = new ScriptOpcode(11);
        OP_TWO = new ScriptOpcode(2);
        OP_ONE = new ScriptOpcode(1);
        OP_NINE = new ScriptOpcode(9);
    }
}
