/*
 * Declares reset and clear, which DrawSurface inherits and redeclares.
 */
package com.allabex;

public interface Resettable {

	void reset();

	void clear();
}
