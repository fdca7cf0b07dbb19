/*
 * Declares a factory that reports an element class and creates Decodable instances for a given
 * index and cache configuration.
 */
package com.allabex;

public interface CacheOwner {
	Decodable createIndexed(int index, CacheConfig config, int flags);

	Class getTypeAt(int index);

	Decodable createSlot(int index, CacheConfig config);

	Class getRawType();

	Decodable createInstance(int index, CacheConfig config);

	Class getType();
}
