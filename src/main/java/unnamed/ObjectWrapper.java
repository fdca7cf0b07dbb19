/*
 * Keeps a value by strong reference under a CacheKey2, so the getters return it unchanged and
 * every softness, expiry and reclaim check answers false.
 */
package unnamed;

public class ObjectWrapper extends ComponentSlot {

	Object value;

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	Object getValue() {
		return this.value;
	}

	@Override
	boolean isCollectable() {
		return false;
	}

	@Override
	Object peek() {
		return this.value;
	}

	@Override
	boolean isExpired() {
		return false;
	}

	@Override
	boolean isCleared() {
		return false;
	}

	@Override
	boolean isReclaimable() {
		return false;
	}

	ObjectWrapper(final CacheKey2 key, final Object value, final int n) {
		super(key, n);
		this.value = value;
	}
}
