/*
 * Two-choice option on BaseOption, with OPTION_A as 0 and OPTION_B as 1, stored in index in the
 * same multiplied form used by the other options here. Setters encode with 606992531 and readers
 * decode with -799677029; getLevel, getCurrentIndex and getSlot all return the same decoded value.
 * wrapIndex, normalizeIndex and clampIndex keep 0 or 1 and otherwise store resolveIndex, which
 * returns 1, so after any of them the decoded index is 0 or 1. The file also holds a static script
 * handler that reads a cell of client.tileGrid.
 */
package unnamed;

public class ChoiceOption extends BaseOption {

	public static final int OPTION_A = 0;
	public static final int OPTION_B = 1;

	@Override
	void assignIndex(int value, short unused) {
		try {
			index = 606992531 * value;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anc.h(").append(')').toString());
		}
	}

	public ChoiceOption(int slot, Archive archive) {
		super(slot, archive);
	}

	public ChoiceOption(Archive archive) {
		super(archive);
	}

	@Override
	int getUpperBound(int unused) {
		return 1;
	}

	@Override
	int getAltIndex() {
		return 1;
	}

	@Override
	int getCountFor(int slot, byte unused) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anc.i(").append(')').toString());
		}
	}

	@Override
	int getStepCount(int unused) {
		return 1;
	}

	@Override
	int getFallbackIndex() {
		return 1;
	}

	@Override
	int getMidBound(int unused) {
		return 1;
	}

	@Override
	void storeIndex(int index) {
		this.index = index * 606992531;
	}

	@Override
	void applyIndex(int value) {
		index = value * 606992531;
	}

	@Override
	void setIndex(int value) {
		index = value * 606992531;
	}

	@Override
	int getDefaultIndex() {
		return 1;
	}

	@Override
	int resolveIndex(byte unused) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anc.x(").append(')').toString());
		}
	}

	// Any value other than the two options is replaced by the resolved default.
	public void wrapIndex() {
		if (index * -799677029 == OPTION_B || -799677029 * index == OPTION_A) {
			return;
		}
		index = resolveIndex((byte) -6) * 606992531;
	}

	public void normalizeIndex() {
		// Same test as wrapIndex; a decoded 2 fails both comparisons and is replaced by 1.
		if (index * -799677029 == OPTION_B || -799677029 * index == OPTION_A) {
			return;
		}
		index = resolveIndex((byte) -85) * 606992531;
	}

	public int getLevel() {
		return index * -799677029;
	}

	public int getCurrentIndex(int unused) {
		try {
			return -799677029 * index;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anc.v(").append(')').toString());
		}
	}

	public int getSlot() {
		return index * -799677029;
	}

	public void clampIndex(int value) {
		try {
			if (-799677029 * index == OPTION_B || -799677029 * index == OPTION_A) {
				return;
			}
			index = resolveIndex((byte) -125) * 606992531;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anc.r(").append(')').toString());
		}
	}

	// Pops two coordinates and pushes the value of that grid cell.
	static final void pushTileValue(ScriptState state, byte unused) {
		try {
			// The stack size is read through the multiplier -177921259 at every use, so it must
			// only be changed with the matching constants as here.
			state.intStackSize -= -1148573574;
			// The lower of the two slots is x and the one above it is y, so callers must push x
			// before y.
			int x = state.intStack[-177921259 * state.intStackSize];
			int y = state.intStack[(-177921259 * state.intStackSize) + 1];
			// The grid is indexed by y first, then x; an x or y outside the grid throws an index
			// exception, which the catch below wraps.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.tileGrid[y][x].value * 825613745;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anc.adz(").append(')').toString());
		}
	}
}
