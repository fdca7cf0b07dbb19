/*
 * Holds a small integer setting in the inherited position field, valid from 0 to 4 with a default
 * of 1. Every setter stores the value multiplied by 606992531, and every reader multiplies
 * position by -799677029, so any new write must use the same factor as the others or reads will
 * not match. The resetIfInvalid variants read the value, check it against the range and write back
 * defaultMode's result. Most other overrides return the constant 1.
 */
package unnamed;

public class BoundedFlagValue extends BaseOption {

	static final int MIN_VALUE = 0;

	static final int DEFAULT_VALUE = 1;

	static final int MAX_VALUE = 4;

	public BoundedFlagValue(ComponentRegistry registry) {
		super(registry);
	}

	public BoundedFlagValue(int i, ComponentRegistry registry) {
		super(i, registry);
	}

	@Override
	int getWeight() {
		return 1;
	}

	public void resetIfInvalid(int group) {
		try {
			// Only values below 0 or above 4 are replaced. A stored 5 or -1 becomes 1, while 0 and
			// 4 are kept.
			if (-799677029 * this.position < 0 || this.position * -799677029 > 4) {
				this.position = this.defaultMode((byte) -113) * 606992531;
			}
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure is rethrown through ModeKind.wrapException with a fixed label,
			// so the caller sees the wrapped exception and not the original.
			throw ModeKind.wrapException(runtimeexception, "amb.r(" + ')');
		}
	}

	public void resetIfInvalidB() {
		// Does the same as resetIfInvalid without the exception wrapping. Only the byte passed to
		// defaultMode differs, and this class's defaultMode ignores it.
		if (-799677029 * this.position < 0 || this.position * -799677029 > 4) {
			this.position = this.defaultMode((byte) -33) * 606992531;
		}
	}

	public void resetIfInvalidC() {
		if (-799677029 * this.position < 0 || this.position * -799677029 > 4) {
			this.position = this.defaultMode((byte) -11) * 606992531;
		}
	}

	public int currentValue() {
		// Reverses the factor the setters apply, so the result is the plain value last set.
		return this.position * -799677029;
	}

	public int currentValueFor(int state) {
		try {
			return this.position * -799677029;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "amb.p(" + ')');
		}
	}

	public boolean isActive() {
		boolean active = true;
		return active;
	}

	public boolean isEnabled() {
		boolean enabled = true;
		return enabled;
	}

	@Override
	public int resolveStateAlt(int state) {
		return 1;
	}

	@Override
	public int resolveState(int state) {
		return 1;
	}

	@Override
	public int nextState(int i, byte b) {
		try {
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "amb.i(" + ')');
		}
	}

	@Override
	public int stateFor(int state) {
		return 1;
	}

	@Override
	int getMinimum() {
		return 1;
	}

	@Override
	int getPriority() {
		return 1;
	}

	@Override
	int defaultMode(byte b) {
		try {
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "amb.x(" + ')');
		}
	}

	@Override
	void setMode(int mode, short flag) {
		try {
			// No range check happens here. An out-of-range mode stays until one of the
			// resetIfInvalid methods runs.
			this.position = mode * 606992531;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "amb.h(" + ')');
		}
	}

	public boolean isAllowed(int index) {
		try {
			// Any index is allowed; the value is true in every case.
			boolean allowed = true;
			return allowed;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "amb.v(" + ')');
		}
	}

	@Override
	void setLevel(int level) {
		// Uses the same storage factor as setMode, so currentValue afterwards returns level.
		this.position = level * 606992531;
	}

	@Override
	void setBase(int i) {
		this.position = i * 606992531;
	}

	@Override
	void setCurrent(int i) {
		this.position = i * 606992531;
	}

}
