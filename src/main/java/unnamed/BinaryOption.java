/*
 * Two-state option built on BaseOption whose index holds 0 or 1 in the multiplied form described
 * in QuadOption. Every setter multiplies the plain value by 606992531 before storing it, and every
 * getter multiplies back by -799677029, so index must never be assigned or read raw. The bound and
 * count hooks all return 1. Each repair method keeps 0 or 1 and otherwise falls back to
 * resolveIndex, which always returns 1. Several methods rethrow any RuntimeException wrapped with
 * a short label through ErrorHandler.wrap.
 */
package unnamed;

public class BinaryOption extends BaseOption {

	public static final int ON = 1;
	public static final int OFF = 0;

	public BinaryOption(int slot, Archive archive) {
		super(slot, archive);
	}

	public BinaryOption(Archive archive) {
		super(archive);
	}

	@Override
	int getDefaultIndex() {
		return 1;
	}

	@Override
	int getAltIndex() {
		return 1;
	}

	@Override
	int getFallbackIndex() {
		return 1;
	}

	@Override
	int resolveIndex(byte unused) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("ana.x(").append(')').toString());
		}
	}

	@Override
	void assignIndex(int value, short unused) {
		try {
			// Stores the encoded form; readers such as getIndex decode it, so assigning value
			// directly here would make them return a different number.
			index = value * 606992531;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("ana.h(").append(')').toString());
		}
	}

	public boolean isEnabled(int unused) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("ana.v(").append(')').toString());
		}
	}

	public int getStepIndex(int unused) {
		try {
			return index * -799677029;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("ana.p(").append(')').toString());
		}
	}

	@Override
	public int getCountFor(int slot, byte unused) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("ana.i(").append(')').toString());
		}
	}

	@Override
	public int getStepCount(int unused) {
		return 1;
	}

	@Override
	public int getUpperBound(int unused) {
		return 1;
	}

	@Override
	public int getMidBound(int unused) {
		return 1;
	}

	@Override
	void applyIndex(int value) {
		index = value * 606992531;
	}

	@Override
	void storeIndex(int index) {
		this.index = index * 606992531;
	}

	@Override
	void setIndex(int value) {
		index = value * 606992531;
	}

	// Any value other than on or off is replaced by the resolved default.
	public void resetIndex() {
		if (index * -799677029 == ON || 0 == -799677029 * index) {
			return;
		}
		index = resolveIndex((byte) -34) * 606992531;
	}

	public boolean isVisible() {
		return true;
	}

	public void normalizeIndex() {
		// Same repair as resetIndex: a decoded index of 5, for example, is neither 1 nor 0, so it
		// becomes 1 from resolveIndex.
		if (index * -799677029 == ON || 0 == -799677029 * index) {
			return;
		}
		index = resolveIndex((byte) -22) * 606992531;
	}

	public int getIndex() {
		return index * -799677029;
	}

	public void snapIndex() {
		if (index * -799677029 == ON || 0 == -799677029 * index) {
			return;
		}
		index = resolveIndex((byte) -50) * 606992531;
	}

	public void wrapIndex() {
		if (index * -799677029 == ON || 0 == -799677029 * index) {
			return;
		}
		index = resolveIndex((byte) -73) * 606992531;
	}

	public void clampIndex(int value) {
		try {
			// Written as the negated form of the other repairs: only a value that is neither 1 nor
			// 0 is replaced, and the value argument takes no part.
			if (index * -799677029 != ON && 0 != -799677029 * index) {
				index = resolveIndex((byte) -122) * 606992531;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("ana.r(").append(')').toString());
		}
	}
}
