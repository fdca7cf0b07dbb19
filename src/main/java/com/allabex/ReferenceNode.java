/*
 * Base for cache nodes that record an owner key and an id, and expose the held object along with
 * boolean flags that each subclass answers with constants.
 */
package com.allabex;

public abstract class ReferenceNode extends DualNode {
	int id;
	CacheKey2 owner;

	abstract boolean isSoft();

	abstract Object getObject();

	abstract boolean isWeak();

	abstract Object getCachedObject();

	abstract boolean isDiscardable();

	abstract boolean isPinned();

	ReferenceNode(CacheKey2 owner, int id) {
		this.owner = owner;
		this.id = id;
	}

	abstract boolean isSticky();
}
