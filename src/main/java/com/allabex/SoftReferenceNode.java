/*
 * Holds the cached object through a SoftReference, so getObject and getCachedObject may return
 * null once the garbage collector clears it under memory pressure. Every flag query returns true,
 * the opposite of HardReferenceNode.
 */
package com.allabex;

import java.lang.ref.SoftReference;

public class SoftReferenceNode extends ReferenceNode {
	SoftReference softReference;

	SoftReferenceNode(CacheKey2 owner, Object object, int id) {
		super(owner, id);
		softReference = new SoftReference<>(object);
	}

	@Override
	Object getObject() {
		return softReference.get();
	}

	@Override
	boolean isPinned() {
		return true;
	}

	@Override
	boolean isSoft() {
		return true;
	}

	@Override
	boolean isWeak() {
		return true;
	}

	@Override
	Object getCachedObject() {
		return softReference.get();
	}

	@Override
	boolean isDiscardable() {
		return true;
	}

	@Override
	boolean isSticky() {
		return true;
	}
}
