/*
 * Abstract list node bound at construction to a CacheKey2 owner and a slot number; subclasses
 * answer the readiness and value queries.
 */
package unnamed;

public abstract class ComponentSlot extends LinkNode3 {

	final CacheKey2 owner;

	ComponentSlot(CacheKey2 owner, int slot) {
		this.owner = owner;
		this.slot = slot;
	}

	abstract boolean isValid();

	abstract Object getValue();

	abstract boolean isLoaded();

	abstract Object getResult();

	abstract boolean isReady();

	abstract boolean isComplete();

	abstract boolean isAvailable();

	final int slot;

}
