package com.allabex;

public interface ObjectFilter {

	/**
	 * Returns whether target passes this filter for the given value.
	 */
	boolean accepts(FilterTarget target, int value);

	/**
	 * Returns whether target can be checked by this filter at all.
	 */
	boolean isValid(FilterTarget target);
}
