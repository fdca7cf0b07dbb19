/*
 * Holds one static StringChecker that can be set only once, through any of five setters that share
 * the same check. It also provides static script helpers that pop operands from a ScriptState to
 * update a ComponentState, or push client values. Other helpers splice a node into a linked list
 * and build a renderer sized to a canvas. The script helpers reach the stacks through intSp and
 * objSp, which are multiplied by fixed constants at each access. Each helper rethrows
 * RuntimeException through ModeKind.wrapException with a short tag.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;

public class ContextHolder {
	
	/**
	 * Stays null until first set. No method here clears it.
	 */
	static StringChecker context;

    public static void setContext(StringChecker checker) {
        // A second call throws IllegalStateException, even with the same checker. Passing null
        // leaves context null, so a later call still succeeds.
        if (context != null) {
            throw new IllegalStateException("");
        }
        context = checker;
    }

    /**
     * Throws on every call, so no instance can be created.
     */
    ContextHolder() throws Throwable {
        super();
        throw new Error();
    }

    public static void assignContext(StringChecker checker) {
        if (context != null) {
            throw new IllegalStateException("");
        }
        context = checker;
    }

    public static void installContext(StringChecker checker) {
        if (context != null) {
            throw new IllegalStateException("");
        }
        context = checker;
    }

    public static void bindContext(StringChecker checker) {
        if (context != null) {
            throw new IllegalStateException("");
        }
        context = checker;
    }

    public static void registerContext(StringChecker checker) {
        if (context != null) {
            throw new IllegalStateException("");
        }
        context = checker;
    }

    final static void setComponentFrameData(ComponentState component, byte[] data, byte[] extraData, ScriptState scriptState, int guard) {
        try {
            // Script slots are 1-based. Subtracting 1 gives 0 to 9, so slot 1 becomes 0, while 0
            // or 11 fall outside and throw a RuntimeException that the catch wraps.
            int slot = scriptState.intStack[(scriptState.intSp -= 1573196861) * -177921259] - 1;
            if (slot >= 0 && slot <= 9) {
                ObjectDefinition3.setFrameData(component, slot, data, extraData, scriptState, 2077553541);
            } else {
                throw new RuntimeException();
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.ky(" + ')');
        }
    }

    final static void setComponentText(ComponentState component, HwTable table, ScriptState scriptState, int guard) {
        try {
            String text = (String) scriptState.objStack[(scriptState.objSp -= 489510131) * 717743163];
            // When readIntArray returns non-null, the last character is cut before the arguments
            // are applied.
            if (ScriptOps5.readIntArray(text, scriptState, 930107787) != null) {
                text = text.substring(0, text.length() - 1);
            }
            component.text = CameraPitch.popArguments(text, scriptState, 1209153475);
            // Set on every call, even when the new text equals the old.
            component.textChanged = true;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.qk(" + ')');
        }
    }

    final static void pushDisplayValue(ScriptState scriptState, byte guard) {
        try {
            scriptState.intStack[(scriptState.intSp += 1573196861) * -177921259 - 1] = DisplayBinding.fallbackInstance((byte) 27).getValue();
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.apn(" + ')');
        }
    }

    final static void pushToggleCount(ScriptState scriptState, int guard) {
        try {
            // The count goes through a multiplier before it is pushed.
            scriptState.intStack[(scriptState.intSp += 1573196861) * -177921259 - 1] = ToggleState.count * 1662018073;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.awe(" + ')');
        }
    }

    public static void insertAfter(LinkNode2 node, LinkNode2 anchor, int guard) {
        try {
            // A node that is still linked, shown by a non-null next, is unlinked first so its old
            // neighbours stop pointing at it.
            if (null != node.next) {
                node.unlinkChecked(-2109681550);
            }
            // The node's own links are set first, and the next two lines use them to patch the
            // neighbours. For example, with A and B linked and insertAfter(N, A), N gets next B
            // and prev A, then B.prev and A.next become N.
            node.next = anchor.next;
            node.prev = anchor;
            node.next.prev = node;
            node.prev.next = node;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.u(" + ')');
        }
    }

    public static AbstractRenderer2 createRenderer(int type, Canvas gameCanvas, SlotCache slotCache, ModelBuilder modelBuilder, EntryLookup entryLookup, ConfigSource configSource, ShapeSource shapeSource, SpawnParams spawnParams, int option, int guard) {
        try {
            int width = 0;
            int height = 0;
            // A null canvas gives a width and height of 0.
            if (gameCanvas != null) {
                Dimension dimension = gameCanvas.getSize();
                width = dimension.width;
                height = dimension.height;
            }
            return AbstractRenderer2.createRenderer(type, gameCanvas, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, option, width, height, (byte) 1);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.x(" + ')');
        }
    }

    final static void pushMapStateFlag(ScriptState scriptState, int guard) {
        try {
            // Pushes 1 only when mapState, read through its multiplier, equals 100; otherwise
            // pushes 0.
            scriptState.intStack[(scriptState.intSp += 1573196861) * -177921259 - 1] = 1274296685 * GameState.mapState == 100 ? 1 : 0;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "ro.aju(" + ')');
        }
    }

}
