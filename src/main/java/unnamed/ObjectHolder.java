/*
 * Holds a value by strong reference for a StartupTask slot. Every getter returns the stored object
 * as given, and the softness and collectability checks report false, because the value cannot be
 * reclaimed while this holder is reachable.
 */
package unnamed;

public class ObjectHolder extends StartupTask {

	Object value;

	ObjectHolder(final Object value, final int n) {
		super(n);
		try {
			this.value = value;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "att.<init>(" + ')');
		}
	}

	@Override
	Object getValue(final int n) {
		try {
			return this.value;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "att.x(" + ')');
		}
	}

	@Override
	boolean isSoft(final byte b) {
		try {
			return false;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "att.i(" + ')');
		}
	}

	@Override
	Object peek() {
		return this.value;
	}

	@Override
	boolean isReclaimable() {
		return false;
	}

	@Override
	Object get() {
		return this.value;
	}

	@Override
	boolean isCollectable() {
		return false;
	}

	@Override
	Object fetch() {
		return this.value;
	}
}
