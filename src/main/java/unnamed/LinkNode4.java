/*
 * Represents a node of a doubly linked chain through prev and next references. Each unlink variant
 * splices the node out by joining its neighbours, then clears its own links. The static members
 * read a component field or a stack value from a ScriptState.
 */
package unnamed;

public class LinkNode4 {
	public LinkNode4 prev;
	public LinkNode4 next;

    /**
     * A null prev marks a detached node and makes the call a no-op. With prev set, next must also
     * be non-null or the splice throws. Both links are cleared afterwards, so a second call
     * returns early.
     */
    public void unlink() {
        if (null == prev) {
            return;
        }
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
    }

    public void unlinkWithCheck(int dummy) {
		try {
			if (null == prev) {
				return;
			}
			prev.next = next;
			next.prev = prev;
			next = null;
			prev = null;
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tz.x(" + ')');
        }
    }

    public void unlinkAgain() {
        if (null == prev) {
            return;
        }
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
    }

    static final void pushDeField(ScriptState state, int dummy) {
		try {
			ComponentState component = ((state.useSecond ? state.secondSlot
					: state.firstSlot).component);
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (component.flagsValue * 837675511);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tz.sj(" + ')');
        }
    }

    static final void applyBufferOp(ScriptState state, byte unused) {
		try {
			if (TileChecker.sharedCache.getStateB(34962) != Priority4.HIGH)
				throw new RuntimeException();
			((CameraController) TileChecker.sharedCache.getPositionedModel(2124009969)).setShiftZRaw((state.intStack[(state.stackPointer -= 1573196861) * -177921259]),
					(byte) 57);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tz.aot(" + ')');
        }
    }
}
