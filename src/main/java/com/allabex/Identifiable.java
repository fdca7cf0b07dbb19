package com.allabex;

/**
 * A constant of a fixed set that carries an id; EnumRegistry and the bitset writers find and
 * store constants by it. Every implementer returns the same number from both methods.
 */
public interface Identifiable {

	int getId();

	int getIndex();
}
