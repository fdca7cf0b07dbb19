package com.allabex;

public class IntNode extends LinkNode2 {
	static String[] names;
	public int value;
	public static int[] lookupTable;

	public IntNode(int i) {
		try {
			value = i * -213358687;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ake.<init>(" + ')');
		}
	}

}
