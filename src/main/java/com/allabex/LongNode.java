/*
 * Holds one long, kept as the constructor argument times a fixed constant, and gives static access
 * to a shared ScheduledEvent.
 */
package com.allabex;

public class LongNode extends ManagedNode {
	public long value;

	public LongNode(long l) {
		try {
			value = -5418572416003160431L * l;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akf.<init>(" + ')');
		}
	}

	/**
	 * Ignores its argument and returns the static FrameCache.descriptor as it is at the time of
	 * the call.
	 */
	public static ScheduledEvent getDefault(int unused) {
		try {
			return FrameCache.descriptor;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akf.ab(" + ')');
		}
	}
}
