/*
 * Static helpers. One tests whether an id falls in a GameConfig range. Two pop int arguments off a
 * ScriptState stack and pass them to a widget slot or a camera. One reallocates the client's
 * per-tile arrays. Each catches RuntimeException and rethrows it through ErrorReporter.wrap with a
 * fixed tag.
 */
package unnamed;

public class ClientUtil2 {

	// Static helpers only; instantiation is not allowed.
	ClientUtil2() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never sees it and every
			// construction attempt fails.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vj.<init>(").append(')').toString());
		}
	}

	public static boolean isLateRange(int id, int dummy) {
		try {
			// This is an inclusive range between the ids of TYPE_18 and TYPE_21, decoded with the
			// same multiplier GameConfig.getId uses.
			return id >= -278097007 * GameConfig.TYPE_18.value && id <= -278097007 * GameConfig.TYPE_21.value;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vj.s(").append(')').toString());
		}
	}

	// Pops three ints; the first (1-based) must select a slot from 0 to 9.
	static final void setWidgetSlot(Widget widget, ScriptState state, byte dummy) {
		try {
			state.intStackSize -= 424623287;
			// The first popped value is 1-based: 4 gives slot 3, while 0 or 11 gives a slot
			// outside 0 to 9 and throws.
			int slot = state.intStack[-177921259 * state.intStackSize] - 1;
			int first = state.intStack[state.intStackSize * -177921259 + 1];
			int second = state.intStack[2 + -177921259 * state.intStackSize];
			if (slot >= 0 && slot <= 9) {
				WidgetSlots.assign(widget, slot, first, second, state, (byte) -94);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vj.kz(").append(')').toString());
		}
	}

	static final void setCameraTranslation(ScriptState state, int dummy) {
		try {
			state.intStackSize -= 424623287;
			// The three values are already popped here, so a failed state check discards them
			// before the exception is thrown.
			if (TileChecker.sharedCache.getState(34962) != Priority4.HIGH) {
				throw new RuntimeException();
			} else {
				((CameraController) TileChecker.sharedCache.getCamera(1829569505)).setMatrixTranslation(state.intStack[-177921259 * state.intStackSize], state.intStack[1 + -177921259 * state.intStackSize], state.intStack[2 + state.intStackSize * -177921259], 1858362453);
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vj.aoi(").append(')').toString());
		}
	}

	static final void allocateTileArrays(int size, int dummy) {
		try {
			// Each call replaces all five arrays with new zero-filled ones. A negative size throws
			// NegativeArraySizeException, which is wrapped like any other runtime failure.
			client.tileAlphas = new int[size];
			client.tileHeights = new int[size];
			client.tileWeights = new int[size];
			client.tileSizes = new int[size];
			client.tileMasks = new int[size];
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vj.il(").append(')').toString());
		}
	}
}
