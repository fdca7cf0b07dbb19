/*
 * A node for a doubly linked list keyed by a long, plus a sleep helper and static script handlers.
 * A node counts as linked exactly when next is non-null, which isLinked, isAttached and isLinkedOk
 * all test. Unlinking splices the two neighbours together, then clears both pointers, so a second
 * unlink returns early.
 */
package unnamed;

public class LinkNode2 {

	public long key;

	public LinkNode2 prev;

	public LinkNode2 next;

	public void unlink() {

		if (null == next) {

			return;
		}

		// prev is dereferenced without a check, so any node whose next is set must also have prev
		// set.
		next.prev = prev;
		prev.next = next;

		prev = null;
		next = null;
	}

	public boolean isLinkedOk(int unused) {
		try {
			if (null == next) {

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tq.c(" + ')');
		}
	}

	public void unlinkChecked(int unused) {
		try {
			if (null == next) {

				return;
			}

			next.prev = prev;
			prev.next = next;

			prev = null;
			next = null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tq.f(" + ')');
		}
	}

	public boolean isLinked() {

		if (null == next) {

			return false;
		} else {
			return true;
		}
	}

	public boolean isAttached() {

		if (null == next) {

			return false;
		} else {
			return true;
		}
	}

	static final void applyPosition(ComponentState component, HwTable table, ScriptState scriptState, int unused) {
		try {
			// The first value popped sets positionX and the second sets positionY, so a script
			// must push Y before X.
			component.positionX = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] * -217274427;

			component.positionY = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] * -371694543;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tq.jt(" + ')');
		}
	}

	public static final void pumpTicks(long duration) {
		try {

			// A zero or negative duration returns without sleeping.
			if (duration <= 0L) {

				return;
			}

			// A multiple of ten is split into two sleeps: 10 becomes 9 then 1. Any other value,
			// such as 6, sleeps once.
			if (duration % 10L == 0L) {
				EntityMoveSender.sleep(duration - 1L);
				EntityMoveSender.sleep(1L);
			} else {

				EntityMoveSender.sleep(duration);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tq.x(" + ')');
		}
	}

	static final void openInterface(ScriptState scriptState, int unused) {
		try {
			// The full id goes to ItemRegistry.lookup, while its top 16 bits index
			// PlaneTable.groups; id 0x00050003 picks group 5.
			int id = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];

			InterfaceOpener.handle(ItemRegistry.lookup(id, 744091290), PlaneTable.groups[id >> 16], scriptState, (byte) 1);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tq.ez(" + ')');
		}
	}
}
