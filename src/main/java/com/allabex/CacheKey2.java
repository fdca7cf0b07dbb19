/*
 * Key contract the cache uses: numeric key, hash, size, time, matching tests.
 */
package com.allabex;

public interface CacheKey2 {

  boolean matches(CacheKey2 other);

  long getKey();

  long getHash();

  long getSize();

  boolean sameAs(CacheKey2 other);

  long getTime();

}
