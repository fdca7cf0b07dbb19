/*
 * Extends BoundsSource and only redeclares its reset and clear methods.
 */
package com.allabex;

public interface Renderable2 extends BoundsSource {

	@Override
	void reset();

	@Override
	void clear();
}
