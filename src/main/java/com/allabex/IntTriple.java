/*
 * Plain holder of three package-visible int fields with no behavior.
 */
package com.allabex;

public class IntTriple {
	int first;
	int second;
	int third;

	IntTriple() {
		/* empty */
	}
}
