/*
 * Holds an integer setting in the inherited position field, valid from 33 to 400 with a default of
 * 100. Setters store the value multiplied by 606992531, and readers multiply position by
 * -799677029. The resetIfInvalid variants replace an out-of-range read with defaultMode's 100.
 * Most other overrides return fixed values: 3 for the state methods and 100 for weight, priority
 * and minimum.
 */
package unnamed;

public class RangeClampedValue extends BaseOption {

	static final int MAX_VALUE = 400;

	static final int MIN_VALUE = 33;

	static final int DEFAULT_VALUE = 100;

	public RangeClampedValue(ComponentRegistry registry) {
		super(registry);
	}

	public RangeClampedValue(int i, ComponentRegistry registry) {
		super(i, registry);
	}

	@Override
	int getWeight() {
		return 100;
	}

	public void resetIfInvalid(int group) {
		try {
			// Only values below 33 or above 400 are reset. A stored 20 or 401 becomes 100, while
			// 33 and 400 are kept.
			if (this.position * -799677029 < 33 || this.position * -799677029 > 400) {
				this.position = this.defaultMode((byte) -70) * 606992531;
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are rethrown through ModeKind.wrapException with a fixed label.
			throw ModeKind.wrapException(runtimeexception, "ama.r(" + ')');
		}
	}

	public void resetIfInvalidA() {
		// Does the same as resetIfInvalid without the exception wrapping. The byte argument is
		// ignored by this class's defaultMode.
		if (this.position * -799677029 < 33 || this.position * -799677029 > 400) {
			this.position = this.defaultMode((byte) -99) * 606992531;
		}
	}

	public int currentValue() {
		// Reverses the setters' factor to give the plain value.
		return this.position * -799677029;
	}

	public int currentValueFor(int state) {
		try {
			return this.position * -799677029;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ama.v(" + ')');
		}
	}

	public void resetIfInvalidB() {
		if (this.position * -799677029 < 33 || this.position * -799677029 > 400) {
			this.position = this.defaultMode((byte) -30) * 606992531;
		}
	}

	public void resetIfInvalidC() {
		if (this.position * -799677029 < 33 || this.position * -799677029 > 400) {
			this.position = this.defaultMode((byte) -120) * 606992531;
		}
	}

	@Override
	int resolveState(int state) {
		return 3;
	}

	@Override
	int getPriority() {
		return 100;
	}

	@Override
	int nextState(int i, byte b) {
		try {
			return 3;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ama.i(" + ')');
		}
	}

	@Override
	int resolveStateAlt(int state) {
		return 3;
	}

	@Override
	int getMinimum() {
		return 100;
	}

	@Override
	int stateFor(int state) {
		return 3;
	}

	@Override
	int defaultMode(byte b) {
		try {
			return 100;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ama.x(" + ')');
		}
	}

	@Override
	void setMode(int mode, short flag) {
		try {
			// Stores the mode without a range check. A later resetIfInvalid call is what brings an
			// out-of-range mode back to 100.
			this.position = mode * 606992531;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ama.h(" + ')');
		}
	}

	@Override
	void setBase(int i) {
		// Uses the same storage factor as setMode, so currentValue afterwards returns i.
		this.position = i * 606992531;
	}

	@Override
	void setLevel(int level) {
		this.position = level * 606992531;
	}

	@Override
	void setCurrent(int i) {
		this.position = i * 606992531;
	}

}
