/*
 * Holds a value through a SoftReference for a StartupTask slot, so the garbage collector may clear
 * it under memory pressure. Its checks report soft and reclaimable, and its getters return null
 * once the reference is cleared.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftRefHolder extends StartupTask {

	SoftReference reference;

	@Override
	Object get() {
		// Callers must handle null here, because the reference may be cleared at any time after
		// construction.
		return this.reference.get();
	}

	@Override
	boolean isCollectable() {
		return true;
	}

	@Override
	boolean isSoft(final byte b) {
		try {
			return true;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atq.i(" + ')');
		}
	}

	SoftRefHolder(final Object referent, final int n) {
		super(n);
		try {
			this.reference = new SoftReference(referent);
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atq.<init>(" + ')');
		}
	}

	@Override
	Object fetch() {
		return this.reference.get();
	}

	@Override
	Object peek() {
		return this.reference.get();
	}

	@Override
	boolean isReclaimable() {
		return true;
	}

	@Override
	Object getValue(final int n) {
		try {
			return this.reference.get();
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atq.x(" + ')');
		}
	}
}
