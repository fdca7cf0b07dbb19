/*
 * Extends BoundsSource, redeclaring its clear and reset methods unchanged.
 */
package com.allabex;

public interface PixelBuffer extends BoundsSource {

	@Override
	void clear();

	@Override
	void reset();
}
