/*
 * Declares a two-method test for accepting or validating area objects.
 */
package com.allabex;

public interface ObjectFilter {

	boolean accepts(AreaObject target, int value);

	boolean isValid(AreaObject target);
}
