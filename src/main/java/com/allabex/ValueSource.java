/*
 * Declares a source of successive byte values that also reports a current hash.
 */
package com.allabex;

public interface ValueSource {

	public abstract int nextByteValue();

	public abstract int currentHash();
}
