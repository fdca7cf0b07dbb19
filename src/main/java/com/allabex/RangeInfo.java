/*
 * Holds a start and an end, each kept as the constructor argument times its own constant, while
 * every predicate returns true whatever the state or argument.
 */
package com.allabex;

public class RangeInfo extends ManagedNode {
	public final int rangeStart;
	public final int rangeEnd;

	public boolean isValid() {
		return true;
	}

	public boolean isAllowed(int i) {
		try {
			return true;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "aka.x(" + ')');
		}
	}

	public boolean isVisible() {
		return true;
	}

	public RangeInfo(int start, int end) {
		try {
			// The two bounds are scaled by different constants, so the stored fields are not
			// compared with each other directly.
			rangeStart = 846024361 * start;
			rangeEnd = end * 1200878245;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "aka.<init>(" + ')');
		}
	}

	public boolean isReady() {
		return true;
	}
}
