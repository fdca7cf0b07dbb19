/*
 * Static helpers that keep one shared StringChecker handler and run small script-stack operations
 * for components. Each of the five handler setters stores the handler only while none is held and
 * throws IllegalStateException afterwards, so the first call wins for the life of the class. The
 * stack operations change ScriptState's int and object stack sizes through fixed multiplier pairs,
 * then push a value read from elsewhere or pass popped values on. insertBefore splices a
 * ManagedNode into a doubly linked list, and createSceneRenderer measures a canvas before
 * delegating to AbstractRenderer2.createChecked.
 */
package com.allabex;

import java.awt.Canvas;
import java.awt.Dimension;

public class CallbackRegistry {
    /**
     * Shared by all five setters; once it is non-null, none of them can replace it.
     */
    static StringChecker handler;

    public static void setCallbackHandler(StringChecker callbackHandler) {
        if (handler != null) {
            throw new IllegalStateException("");
        }
        handler = callbackHandler;
    }

    /**
     * Always throws, so no instance can be built through this constructor and the class is used
     * through its static members.
     */
    CallbackRegistry() throws Throwable {
        throw new Error();
    }

    public static void registerCallbackHandler(StringChecker callbackHandler) {
        if (handler != null) {
            throw new IllegalStateException("");
        }
        handler = callbackHandler;
    }

    public static void installCallbackHandler(StringChecker callbackHandler) {
        if (handler != null) {
            throw new IllegalStateException("");
        }
        handler = callbackHandler;
    }

    public static void assignCallbackHandler(StringChecker callbackHandler) {
        if (handler != null) {
            throw new IllegalStateException("");
        }
        handler = callbackHandler;
    }

    public static void bindCallbackHandler(StringChecker callbackHandler) {
        if (handler != null) {
            throw new IllegalStateException("");
        }
        handler = callbackHandler;
    }

    static final void dispatchOp(ComponentNode componentNode, byte[] bArr, byte[] bArr2, ScriptState scriptState, int i) {
        // Pops one int and makes it zero-based: a popped 1 gives slot 0 and 10 gives slot 9, while
        // 0 or 11 fall outside the range and throw.
        int index = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] - 1;
        if (index >= 0 && index <= 9) {
            LocType.setKeyBinding(componentNode, index, bArr, bArr2, scriptState, 2077553541);
        } else {
            throw new RuntimeException();
        }
    }

    static final void setScriptStringArg(ComponentNode componentNode, ParamSet paramSet, ScriptState scriptState, int arg2) {
        // Takes the top of the object stack as the text; the cast fails if that slot holds a
        // non-String object.
        String text = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
        // When popStringArgs returns non-null, the last character is cut, so "abc" becomes "ab".
        if (null != ScriptOpcodes3.popStringArgs(text, scriptState, 930107787)) {
            text = text.substring(0, text.length() - 1);
        }
        componentNode.scriptArgs = TileDrawer.buildScriptArgs(text, scriptState, 1209153475);
        // Set only after the argument list has been built from the text.
        componentNode.loadedFlag = true;
    }

    static final void pushPlatformValue(ScriptState scriptState, byte b) {
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = Plane.getDefaultPlatform((byte) 27).getId();
    }

    static final void pushLoginCounter(ScriptState scriptState, int i) {
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ToggleState.sharedCounter * 1662018073;
    }

    public static void insertBefore(ManagedNode managedNode, ManagedNode managedNode2, int i) {
        // A node that is already linked is unlinked first, so it never sits in two lists at once.
        if (null != managedNode.previous) {
            managedNode.unlink(-2109681550);
        }
        // The node's own links are set before its neighbours are patched; managedNode2 must
        // already be linked, because its previous node is dereferenced.
        managedNode.previous = managedNode2.previous;
        managedNode.next = managedNode2;
        managedNode.previous.next = managedNode;
        managedNode.next.previous = managedNode;
    }

    public static AbstractRenderer2 createSceneRenderer(int i, Canvas canvas, JvmVendorInfo jvmVendorInfo, ModelBuilder frameSink, EntryLookup textureLoader, ConfigSource shaderLoader, ShapeSource meshLoader, GameClock gameClock, int i2, int i3) {
        Dimension size;
        int height = 0;
        int width = 0;
        // A null canvas passes a width and height of 0.
        if (canvas != null) {
            size = canvas.getSize();
            width = size.width;
            height = size.height;
        }
        return AbstractRenderer2.createChecked(i, canvas, jvmVendorInfo, frameSink, textureLoader, shaderLoader, meshLoader, gameClock, i2, width, height, (byte) 1);
    }

    static final void pushIsMaxZoom(ScriptState scriptState, int i) {
        // Pushes 1 only when the map load state reads exactly 100; otherwise it pushes 0.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 1274296685 * WorldMapRenderer.loadState == 100 ? 1 : 0;
    }
}
