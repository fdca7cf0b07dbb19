/*
 * Abstract Framebuffer contract for a canvas. Subclasses supply setters for position, offset, size
 * and scale, plus getters for width, height and depth and per-pixel readers for value, alpha and
 * colour. Two static script handlers also live here; each consumes arguments from a ScriptState's
 * int stack.
 */
package unnamed;

public abstract class AbstractCanvasOps extends Framebuffer {

	abstract void setCanvasPosition(int first, int second);

	public abstract int getCanvasWidth();

	abstract void setCanvasOffset(int first, int second);

	public abstract int getCanvasHeight();

	abstract void setCanvasSize(int first, int second);

	public abstract int readPixel(int first, int second);

	abstract void setCanvasScale(int first, int second);

	public abstract int getCanvasDepth();

	AbstractCanvasOps() {
	}

	public abstract int readAlpha(int first, int second);

	public abstract int readColor(int first, int second);

	static final void printMessage(ScriptState state, int dummy) {
		try {
			// Lowers the stack size first, then reads the slot at the new size and the one above
			// it. These two freed slots become the arguments to addObjectMenuEntry, along with
			// type 6 and an empty string.
			state.intStackSize -= -1148573574;
			SceneRegion.addObjectMenuEntry(6, state.intStack[-177921259 * state.intStackSize], state.intStack[state.intStackSize * -177921259 + 1], "", -1407826340);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aeq.avg(" + ')');
		}
	}

	/**
	 * Lowers the stack size by the same step as printMessage but reads nothing, so those arguments
	 * are simply dropped.
	 */
	static final void skipStackArg(ScriptState state, int dummy) {
		try {
			state.intStackSize -= -1148573574;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aeq.jq(" + ')');
		}
	}
}
