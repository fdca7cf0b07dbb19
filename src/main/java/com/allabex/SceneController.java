/*
 * Steps through an array of TimedEffect as a java.util.Iterator, keeping the position in the int
 * field index, which is multiplied by a constant on every read. The Iterator methods catch any
 * RuntimeException and rethrow it through TypeCode.wrapRuntimeException with a label. The
 * unwrapped variants do the same work without that step. Three static helpers act on script and
 * client state: one applies an op target from one of two Bounds, one lays out the viewport and
 * pushes its size onto the int stack, and one sets minimap arrow offsets before showing a window.
 */
package com.allabex;

import java.util.Iterator;

public class SceneController implements Iterator {
	int index;
	TimedEffect[] items;

	@Override
	public boolean hasNext() {
		try {
			// Index is never read raw. This product is the count already returned, and next
			// subtracts one from the same product to get a slot, so both must keep the same
			// constant.
			return index * -1148520277 < items.length;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.hasNext(" + ')');
		}
	}

	public Object takeCurrent() {
		// Advances index first and then reads the slot just behind the new position. There is no
		// end check, so a call past the end throws ArrayIndexOutOfBoundsException rather than
		// NoSuchElementException.
		return items[(index += 835273219) * -1148520277 - 1];
	}

	@Override
	public Object next() {
		try {
			return items[(index += 835273219) * -1148520277 - 1];
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// Removal is unsupported; the exception still passes through the wrapper before it
			// leaves.
			throw new UnsupportedOperationException();
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.remove(" + ')');
		}
	}

	SceneController(TimedEffect[] items) {
		try {
			// Stores the caller's array itself, so later writes to it show through. Index starts
			// at zero.
			this.items = items;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.<init>(" + ')');
		}
	}

	public boolean hasMore() {
		return index * -1148520277 < items.length;
	}

	public Object takeNext() {
		return items[(index += 835273219) * -1148520277 - 1];
	}

	public void rejectRemove() {
		throw new UnsupportedOperationException();
	}

	public void rejectAdd() {
		throw new UnsupportedOperationException();
	}

	static final void applyVarps(ScriptState state, int count) {
		try {
			// useSecondary picks which Bounds supplies the component and parameter set handed to
			// applyOpTarget.
			Bounds slot = state.useSecondary ? state.secondaryBounds
					: state.primaryBounds;
			SettingType.applyOpTarget(slot.component, slot.paramSet, state, -186859226);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.dk(" + ')');
		}
	}

	static final void pushClientState(ScriptState state, byte arg) {
		try {
			// The layout call runs before the two pushes below, which then read
			// client.viewportWidth and client.viewportHeight.
			PortResolver.layoutViewport(0, 0,
					client.viewportBounds.spareCounterD * 973396559,
					client.viewportBounds.spareCounterS * 1012315125, false, (byte) -86);
			// Each push advances intStackSize and then writes one below the new size. Width goes
			// first, so height ends on top.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1786113987
					* client.viewportWidth;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.viewportHeight * -2006359681;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.auz(" + ')');
		}
	}

	static final void setViewport(int offsetX, int offsetY, int arg) {
		try {
			MinimapRenderer.arrowOffsetX = -907682331 * offsetX;
			MinimapRenderer.arrowOffsetY = offsetY * -1816347377;
			// The arrow is left unflipped before the window is shown.
			MinimapRenderer.flipArrow = false;
			ClientCommands.showWindow(559147165);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "wd.jg(" + ')');
		}
	}
}
