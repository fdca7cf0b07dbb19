/*
 * Walks entry ids of a DefinitionCache3 in order, returning the cached entry when its map holds
 * one and otherwise asking the cache to fetch it.
 */
package com.allabex;

import java.util.Iterator;

class CacheIterator implements Iterator {
	/**
	 * Advanced by each next-style call before the id is derived from it.
	 */
	int position;
	DefinitionCache3 cache;

	public Object nextEntry() {
		// The map lookup runs under the map's own lock, but fetchEntry is called outside it.
		int id = (this.position -= 1249184203) * 1666001949 - 1;
		synchronized (this.cache.cache) {
			CacheEntry existing = (CacheEntry) this.cache.cache.get(id);
			if (null != existing) {
				return existing;
			}
		}
		return this.cache.fetchEntry(id, (byte) -8);
	}

	CacheIterator(DefinitionCache3 cache) {
		this.cache = cache;
	}

	@Override
	public Object next() {
		int id = (this.position -= 1249184203) * 1666001949 - 1;
		synchronized (this.cache.cache) {
			CacheEntry existing = (CacheEntry) this.cache.cache.get(id);
			if (null != existing) {
				return existing;
			}
		}
		return this.cache.fetchEntry(id, (byte) -104);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreEntries() {
		return this.position * 1666001949 < 467309013 * this.cache.size;
	}

	public Object nextValue() {
		int id = (this.position -= 1249184203) * 1666001949 - 1;
		synchronized (this.cache.cache) {
			CacheEntry existing = (CacheEntry) this.cache.cache.get(id);
			if (null != existing) {
				return existing;
			}
		}
		return this.cache.fetchEntry(id, (byte) -12);
	}

	public void removeEntry() {
		throw new UnsupportedOperationException();
	}

	public void clearEntries() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		// Iteration ends once the scaled position reaches the scaled cache size.
		return this.position * 1666001949 < 467309013 * this.cache.size;
	}
}
