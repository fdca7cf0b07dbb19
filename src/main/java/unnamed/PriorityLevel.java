/*
 * Provides six fixed priority constants, each a level and slot pair. Both values are stored
 * multiplied by constants, and getSlot and slotValue both return the decoded slot; only slotValue
 * wraps exceptions. The static helpers are script handlers. One applies widget state to the
 * current interface slot, one pushes the script source's y, and one passes two ints and a string
 * to CallbackHandler.invoke.
 */
package unnamed;

public class PriorityLevel implements Measurable {
	/**
	 * Constant names do not always match the values. QUINT has level 2 and slot 5, DOUBLE has
	 * level 5 and slot 2, and the others have equal level and slot.
	 */
	public static final PriorityLevel QUINT = new PriorityLevel(2, 5);
	public static final PriorityLevel SINGLE = new PriorityLevel(1, 1);
	public static final PriorityLevel DOUBLE = new PriorityLevel(5, 2);
	public static final PriorityLevel TRIPLE = new PriorityLevel(3, 3);
	public static final PriorityLevel NONE = new PriorityLevel(0, 0);
	public static final PriorityLevel QUAD = new PriorityLevel(4, 4);
	final int slot;
	public final int level;

	@Override
	public int getSlot() {
		return 1093069593 * this.slot;
	}

	@Override
	public int slotValue() {
		try {
			return 1093069593 * this.slot;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hk.i(" + ')');
		}
	}

	PriorityLevel(int level, int slot) {
		try {
			// level is stored multiplied by a constant. Reading the public field therefore does
			// not, in general, give back the constructor argument.
			this.level = level * -1943846589;
			this.slot = -586464983 * slot;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hk.<init>(" + ')');
		}
	}

	static final void executeTrigger(ScriptState state, byte pad) {
		try {
			InterfaceSlot slot = state.isSecondary?state.secondarySlot:state.primarySlot;
			SyncScheduler.popWidgetState(slot.component, slot.inputState, state, (byte) -76);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hk.fp(" + ')');
		}
	}

	static final void pushSourceY(ScriptState state, int pad) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.source.y;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hk.acy(" + ')');
		}
	}

	static final void invokeCallback(ScriptState state, int pad) {
		try {
			state.intStackSize -= -1148573574;
			// Arguments are evaluated left to right. The first int comes from the lowered int
			// position, then a string comes from the string stack, and the int in the slot after
			// the first becomes a boolean that is true only when it equals 1.
			CallbackHandler.invoke(state.intStack[state.intStackSize * -177921259], (String)state.stringStack[(state.stringStackSize -= 489510131) * 717743163], state.intStack[1 + -177921259 * state.intStackSize] == 1, (short) -22659);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hk.aqh(" + ')');
		}
	}
}
