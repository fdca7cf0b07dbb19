/*
 * Holds one int, kept as the constructor argument times a fixed constant.
 */
package com.allabex;

public class IntNode extends ManagedNode {
	static String[] names;
	public int value;
	public static int[] lookupTable;

	public IntNode(int i) {
		try {
			// Int multiplication wraps on overflow and does not throw.
			value = i * -213358687;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "ake.<init>(" + ')');
		}
	}

}
