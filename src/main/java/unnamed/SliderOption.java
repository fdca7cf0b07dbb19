/*
 * Three-level option on BaseOption whose decoded index should lie in 0..2, with MIN_LEVEL,
 * MID_LEVEL and MAX_LEVEL naming the levels. Its default comes from the display. The default hooks
 * and resolveIndex return 1 when ValueHelpers.display is loaded and RenderTask supports its
 * current mode, and 0 otherwise. wrapIndex and clampIndex both use that value to repair
 * out-of-range indexes, while the count and bound hooks return 1 and the boolean queries always
 * return true. Values are stored multiplied by 606992531 and decoded by -799677029.
 */
package unnamed;

public class SliderOption extends BaseOption {

	public static final int MIN_LEVEL = 0;
	public static final int MID_LEVEL = 1;
	public static final int MAX_LEVEL = 2;

	public SliderOption(int slot, Archive archive) {
		super(slot, archive);
	}

	public SliderOption(Archive archive) {
		super(archive);
	}

	@Override
	int getDefaultIndex() {
		// isLoaded is checked first, so getMode is only asked once the display reports loaded.
		if (ValueHelpers.display.isLoaded(-1993149224) && RenderTask.isSupported(ValueHelpers.display.getMode((short) -15738), -1295050708)) {
			return 1;
		}
		return 0;
	}

	@Override
	int getAltIndex() {
		if (ValueHelpers.display.isLoaded(-2080957895) && RenderTask.isSupported(ValueHelpers.display.getMode((short) -17539), 1273540256)) {
			return 1;
		}
		return 0;
	}

	@Override
	int resolveIndex(byte unused) {
		try {
			if (ValueHelpers.display.isLoaded(-1672594744) && RenderTask.isSupported(ValueHelpers.display.getMode((short) -29487), -1712677030)) {
				return 1;
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amz.x(").append(')').toString());
		}
	}

	@Override
	void assignIndex(int value, short unused) {
		try {
			index = value * 606992531;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amz.h(").append(')').toString());
		}
	}

	// Values outside 0..2 are replaced by the resolved default.
	public void wrapIndex() {
		if (index * -799677029 < 0 || -799677029 * index > MAX_LEVEL) {
			index = resolveIndex((byte) -43) * 606992531;
		}
	}

	@Override
	public int getCountFor(int slot, byte unused) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amz.i(").append(')').toString());
		}
	}

	@Override
	public int getStepCount(int unused) {
		return 1;
	}

	public boolean isAvailable(int unused) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amz.v(").append(')').toString());
		}
	}

	@Override
	public int getUpperBound(int unused) {
		return 1;
	}

	@Override
	public int getMidBound(int unused) {
		return 1;
	}

	public boolean isReady() {
		return true;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isSelected() {
		return true;
	}

	public boolean isActive() {
		return true;
	}

	public void clampIndex(byte mode) {
		try {
			// Example: a decoded 3 is above MAX_LEVEL and becomes 1 on a loaded display with a
			// supported mode, or 0 otherwise; -1 is handled the same way.
			if (-799677029 * index < 0 || index * -799677029 > MAX_LEVEL) {
				index = resolveIndex((byte) -74) * 606992531;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amz.r(").append(')').toString());
		}
	}

	public int getIndex() {
		return index * -799677029;
	}

	public int getStep(int unused) {
		try {
			return index * -799677029;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amz.p(").append(')').toString());
		}
	}

	@Override
	int getFallbackIndex() {
		if (ValueHelpers.display.isLoaded(-1474958717) && RenderTask.isSupported(ValueHelpers.display.getMode((short) -31578), -1711309306)) {
			return 1;
		}
		return 0;
	}

	@Override
	void applyIndex(int value) {
		// Same encoding as setIndex and storeIndex, so all three write the index identically.
		index = 606992531 * value;
	}

	@Override
	void storeIndex(int index) {
		this.index = 606992531 * index;
	}

	@Override
	void setIndex(int value) {
		index = value * 606992531;
	}
}
