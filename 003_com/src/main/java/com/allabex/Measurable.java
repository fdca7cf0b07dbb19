package com.allabex;

/**
 * The type that CacheEntry, the sprite base, implements. No file calls a member through it, so
 * it declares none.
 */
public interface Measurable {
}
