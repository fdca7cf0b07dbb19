/*
 * Cache entry holding its value through a SoftReference, so every getter returns null once the
 * collector clears it and callers must check for null; all three boolean queries report true.
 */
package com.allabex;

import java.lang.ref.SoftReference;

public class SoftCacheEntry extends KeyedCacheEntry {
	SoftReference reference;

	@Override
	Object peekValue() {
		return reference.get();
	}

	@Override
	boolean isRetained() {
		return true;
	}

	@Override
	boolean isDiscardable(byte b) {
		return true;
	}

	SoftCacheEntry(Object value, int i) {
		super(i);
		reference = new SoftReference(value);
	}

	@Override
	Object getValue() {
		return reference.get();
	}

	@Override
	Object getCachedValue() {
		return reference.get();
	}

	@Override
	boolean isSoft() {
		return true;
	}

	@Override
	Object getValueFor(int i) {
		return reference.get();
	}
}
