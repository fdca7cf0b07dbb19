package com.allabex;

/**
 * The type that CacheEntry, the sprite base, implements: the two sizes that CacheEntry declares
 * as overrides. No file calls a member through it.
 */
public interface Measurable {
	int getWidth();

	int getSize();
}
