/*
 * Cache entry holding a plain reference, so its value stays reachable as long as the entry does;
 * every getter returns it and all three boolean queries report false, the opposite of
 * SoftCacheEntry.
 */
package com.allabex;

public class StrongCacheEntry extends KeyedCacheEntry {
	Object value;

	StrongCacheEntry(Object obj, int i) {
		super(i);
		value = obj;
	}

	@Override
	Object getValueFor(int i) {
		return value;
	}

	@Override
	boolean isDiscardable(byte b) {
		return false;
	}

	@Override
	Object getCachedValue() {
		return value;
	}

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	Object peekValue() {
		return value;
	}

	@Override
	boolean isRetained() {
		return false;
	}

	@Override
	Object getValue() {
		return value;
	}
}
