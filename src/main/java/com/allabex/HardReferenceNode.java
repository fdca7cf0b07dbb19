/*
 * Holds the cached object through a strong field, so getObject and getCachedObject return it for
 * as long as the node exists. Every flag query returns false.
 */
package com.allabex;

public class HardReferenceNode extends ReferenceNode {
	Object object;

	@Override
	boolean isPinned() {
		return false;
	}

	@Override
	Object getObject() {
		return object;
	}

	@Override
	boolean isSticky() {
		return false;
	}

	@Override
	Object getCachedObject() {
		return object;
	}

	@Override
	boolean isWeak() {
		return false;
	}

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	boolean isDiscardable() {
		return false;
	}

	HardReferenceNode(CacheKey2 owner, Object object, int id) {
		super(owner, id);
		this.object = object;
	}
}
