/*
 * Adds one shared default-size constant on top of Identifiable.
 */
package com.allabex;

public interface ConstantsHolder
	extends Identifiable {
	public static final int DEFAULT_SIZE = 10;
}
