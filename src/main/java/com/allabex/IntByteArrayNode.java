/*
 * Keeps an int array and a byte array together in one Node, storing the given references without
 * copying.
 */
package com.allabex;

public class IntByteArrayNode extends Node {
	byte[] bytes;
	int[] ints;

	IntByteArrayNode(int[] intValues, byte[] byteValues) {
		ints = intValues;
		bytes = byteValues;
	}
}
