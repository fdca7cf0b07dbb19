package com.allabex;

public class LongNode extends LinkNode2 {
	public long value;

	public LongNode(long l) {
		try {
			value = -5418572416003160431L * l;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "akf.<init>(" + ')');
		}
	}

	public static Descriptor getDefault(int unused) {
		try {
			return FrameCache.descriptor;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "akf.ab(" + ')');
		}
	}
}
