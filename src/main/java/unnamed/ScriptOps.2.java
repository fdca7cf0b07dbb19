/*
 * Three fixed instances, FIRST, SECONDARY and THIRD, built from indexes 0, 1 and 2, act as an
 * enumeration whose getValue and getValueHash return the index read through a second factor. The
 * boolean methods test identity against a single instance: some are true only for SECONDARY,
 * others for every instance except FIRST. The static handlers push onto or pop from a ScriptState
 * int stack.
 */
package unnamed;

import java.io.File;

public class ScriptOps implements Measurable {

    final int index;

    /**
     * True only for the SECONDARY instance, the same test that isSecondary and isDefaultMode
     * perform.
     */
    public boolean isPrimary() {
        return SECONDARY == this;
    }

    @Override
    public int getValue() {
        try {
            return 1345417619 * index;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.i(" + ')');
        }
    }

    ScriptOps(int index) {
        try {
            // The index is stored multiplied by a factor; getValue reads it back through a
            // different one.
            this.index = 1401181339 * index;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.<init>(" + ')');
        }
    }

    /**
     * Returns a new array on each call, ordered THIRD, SECONDARY, FIRST rather than by index.
     */
    public static ScriptOps[] values(int guard) {
        try {
            return new ScriptOps[] { THIRD, ScriptOps.SECONDARY, FIRST };
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.x(" + ')');
        }
    }

    public static ScriptOps[] values() {
        return new ScriptOps[] { THIRD, SECONDARY, FIRST };
    }

    static AbstractRenderer renderer;

    static final ScriptOps SECONDARY = new ScriptOps(1);

    public static final ScriptOps FIRST = new ScriptOps(0);

    static final ScriptOps THIRD = new ScriptOps(2);

    static File baseFile;

    @Override
    public int getValueHash() {
        return 1345417619 * index;
    }

    /**
     * True for SECONDARY and THIRD, and false only for FIRST.
     */
    public boolean isNotFirst() {
        return FIRST != this;
    }

    public boolean isSecondary() {
        return SECONDARY == this;
    }

    public boolean isDefaultMode(int guard) {
        try {
            return ScriptOps.SECONDARY == this;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.u(" + ')');
        }
    }

    public boolean isSecondaryAlt() {
        return SECONDARY == this;
    }

    public boolean isNotFirstAlt(byte guard) {
        try {
            return FIRST != this;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.e(" + ')');
        }
    }

    public boolean isNotFirstThird() {
        return FIRST != this;
    }

    public boolean isNotFirstFourth() {
        return FIRST != this;
    }

    static final void popIntoBaseLevel(ComponentState component, HwTable table, ScriptState state, byte guard) {
        try {
            // Pops one int and stores it in the component's base level, multiplied by a factor.
            component.baseLevel = state.intStack[(state.intSp -= 1573196861) * -177921259] * -53709969;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.lk(" + ')');
        }
    }

    static final void pushTimeAndFlags(ScriptState state, int guard) {
        try {
            // Integer division truncates, so a value of 150000 pushes 2.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (int) (GameConstants.sharedTimestamp * 7311216927933684377L / 60000L);
            // Pushes the timestamp minus Clock.now and the scaled WidgetSprite.offset, divided by
            // 60000; truncation is toward zero, so -90000 gives -1.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (int) ((GameConstants.sharedTimestamp * 7311216927933684377L - Clock.now(-2144634047) - WidgetSprite.offset * 8192956150594633125L) / 60000L);
            // Pushed last, so a script popping these three values reads the flag first.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = InputQueue.enabled ? 1 : 0;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.awr(" + ')');
        }
    }

    static final void pushZeroValue(ScriptState state, byte guard) {
        try {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.bbp(" + ')');
        }
    }

    static final void pushNpcSize(ScriptState state, byte guard) {
        try {
            // If the active object is not an Npc, the cast throws and the exception is wrapped
            // below.
            Npc npc = (Npc) state.activeObject;
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = npc.size * 618132529;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xm.bab(" + ')');
        }
    }
}
