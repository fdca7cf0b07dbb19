/*
 * Declares five string-to-long operations; implementers supply the algorithm, and only
 * hashWithSeed takes an extra int.
 */
package com.allabex;

public interface StringHasher2 {
	long hashWithSeed(String s, int seed);

	long hashLower(String s);

	long hashUpper(String s);

	long hashPlain(String s);

	long hashTrimmed(String s);
}
