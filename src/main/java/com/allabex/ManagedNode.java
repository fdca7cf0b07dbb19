/*
 * Doubly linked list node with a long key: a node counts as linked while next is non-null, and
 * unlinking joins its neighbours before clearing both pointers. It also carries static script
 * helpers that pop ints from a ScriptState stack.
 */
package com.allabex;

public class ManagedNode {

	public long key;
	public ManagedNode previous;
	public ManagedNode next;

	/**
	 * Needs previous to be non-null whenever next is; clearing both pointers afterwards is what
	 * makes isLinked report false.
	 */
	public void unlink() {
		if (next == null)
			return;
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	public boolean isLinked(int pad) {
		if (null == next)
			return false;
		return true;
	}

	public void unlink(int pad) {
		if (next == null)
			return;
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	public boolean isLinked() {
		if (null == next)
			return false;
		return true;
	}

	public boolean isLinked2() {
		if (null == next)
			return false;
		return true;
	}

	static final void setWidgetPosition(ComponentNode component, ParamSet params,
			ScriptState state, int pad) {
		// Pops two ints: the top one goes to ambientMinB and the one beneath it to ambientMinA,
		// each multiplied by a constant.
		component.ambientMinB = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259] * -217274427;
		component.ambientMinA = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259] * -371694543;
	}

	/**
	 * Zero or negative amounts do nothing; 30 becomes calls with 29 then 1, while 25 goes in one
	 * call.
	 */
	public static final void addAmountInSteps(long amount) {
		if (amount <= 0L)
			return;
		// multiples of ten are split into two calls
		else if (amount % 10L == 0L) {
			FlaggedEntity.sleepQuietly(amount - 1L);
			FlaggedEntity.sleepQuietly(1L);
		} else
			FlaggedEntity.sleepQuietly(amount);
	}

	static final void runStringOp(ScriptState state, int pad) {
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The popped id picks the component, and its upper 16 bits pick the params entry.
		ComponentMouseInput.scriptApplyFieldState(ComponentLookup.getComponent(id, 744091290),
				Lookup.params[id >> 16],
				state, (byte) 1);
	}

}
