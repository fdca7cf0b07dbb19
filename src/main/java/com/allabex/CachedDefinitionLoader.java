/*
 * Returns definitions by id from a bounded object cache, reading and decoding each one from
 * archive data on the first request. The three lookup overrides share one check-then-load sequence
 * that runs while holding the cache lock, and the clear, release and expire methods take the same
 * lock. An id with no file data still yields a definition, one that has no payload decoded. The
 * constructor gives the parent the archive's file count for the source kind, or zero when there is
 * no archive.
 */
package com.allabex;

import java.util.Iterator;

public class CachedDefinitionLoader extends VarDefinitionProvider
    implements DefinitionProvider
{
    /**
     * May be null; loadDefinitionTimed then skips the read.
     */
    GameClock archive;
    /**
     * Every read, insert and maintenance call in this class synchronizes on this object.
     */
    ObjectCache cache = new ObjectCache(64);
    public static GameClock defaultArchive = null;
    
    /**
     * Empties the cache under its lock; the argument is unused, and clearCacheAll and
     * clearCacheNow do the same.
     */
    public void clearCache(int i) {
	synchronized (cache) {
	    cache.clear(-1623440796);
	}
    }
    
    /**
     * Returns the cached definition for id i, loading and caching it on a miss, and the flag is
     * ignored. Load and put both happen under the lock, so two threads cannot both load the same
     * id.
     */
    @Override
    public Persistable findSlotWithFlag(int i, byte flag) {
	CacheManagerSub1 result;
	synchronized (cache) {
	    CacheManagerSub1 definition
		= (CacheManagerSub1) cache.get(i);
	    if (definition == null) {
		definition
		    = loadDefinitionTimed(i, (short) 3000);
		cache.put(definition, i);
	    }
	    result = definition;
	}
	return result;
    }
    
    /**
     * flushCache, flushCacheByte, flushCacheAll and flushCacheLater all make the same
     * releaseReferenced call under the lock.
     */
    public void flushCache() {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    /**
     * getLevel, getValueFor, getValue and getIndex each ignore any argument and pass a fixed key
     * to the parent's getValueFor.
     */
    @Override
    public int getLevel() {
	return super.getValueFor(1931787471);
    }
    
    /**
     * Passes i to expireOlderThan and ignores flag; removeEntryAt, removeEntryById and
     * removeEntryByKey make the same call.
     */
    public void removeEntry(int i, int flag) {
	synchronized (cache) {
	    cache.expireOlderThan(i, -1933750279);
	}
    }
    
    public void flushCacheByte(byte i) {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    /**
     * Each call returns a new IndexEntryIterator over this provider, as do the four other iterator
     * methods.
     */
    @Override
    public Iterator iterator() {
	return new IndexEntryIterator(this);
    }
    
    @Override
    public int getValueFor(int i) {
	return super.getValueFor(-2010407150);
    }
    
    @Override
    public int getValue() {
	return super.getValueFor(1234953593);
    }
    
    public void removeEntryAt(int i) {
	synchronized (cache) {
	    cache.expireOlderThan(i, 2008456795);
	}
    }
    
    @Override
    public int getIndex() {
	return super.getValueFor(644258553);
    }
    
    @Override
    public Persistable findSlot(int i) {
	CacheManagerSub1 result;
	synchronized (cache) {
	    CacheManagerSub1 definition
		= (CacheManagerSub1) cache.get(i);
	    if (definition == null) {
		definition
		    = loadDefinitionTimed(i, (short) 3000);
		cache.put(definition, i);
	    }
	    result = definition;
	}
	return result;
    }
    
    public void removeEntryById(int i) {
	synchronized (cache) {
	    cache.expireOlderThan(i, 631531979);
	}
    }
    
    public void clearCacheAll() {
	synchronized (cache) {
	    cache.clear(-1624326950);
	}
    }
    
    /**
     * Reads file i from the archive group named by the domain's source, and decodes it into the
     * new definition only when data came back.
     */
    CacheManagerSub1 loadDefinition(int i) {
	byte[] data = archive.getFileData(((domain.getSource
						 (-1972843724).archiveId)
						* -660172185),
					       i, -1249307152);
	CacheManagerSub1 definition
	    = new CacheManagerSub1(domain, i);
	if (null != data)
	    definition.readPayload(new Buffer(data), (byte) 10);
	return definition;
    }
    
    public void clearCacheNow() {
	synchronized (cache) {
	    cache.clear(-2011110457);
	}
    }
    
    public void removeEntryByKey(int i) {
	synchronized (cache) {
	    cache.expireOlderThan(i, -695852119);
	}
    }
    
    /**
     * All three lookups use this loader, and it ignores the flag.
     */
    CacheManagerSub1 loadDefinitionTimed(int i, short flag) {
	byte[] data = null == archive ? null : archive.getFileData((domain.getSource(423724155)
						.archiveId)
					       * -660172185,
					       i, -2073186280);
	CacheManagerSub1 definition
	    = new CacheManagerSub1(domain, i);
	if (null != data)
	    definition.readPayload(new Buffer(data), (byte) 10);
	return definition;
    }
    
    CacheManagerSub1 loadDefinitionAlt(int i) {
	byte[] data = archive.getFileData(((domain.getSource
						 (-996206669).archiveId)
						* -660172185),
					       i, -1701591718);
	CacheManagerSub1 definition
	    = new CacheManagerSub1(domain, i);
	if (null != data)
	    definition.readPayload(new Buffer(data), (byte) 10);
	return definition;
    }
    
    @Override
    public Persistable findSlotNoFlag(int i) {
	CacheManagerSub1 result;
	synchronized (cache) {
	    CacheManagerSub1 definition
		= (CacheManagerSub1) cache.get(i);
	    if (definition == null) {
		definition
		    = loadDefinitionTimed(i, (short) 3000);
		cache.put(definition, i);
	    }
	    result = definition;
	}
	return result;
    }
    
    public void flushCacheAll() {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    /**
     * The count has to be computed inside the super call because this.archive can only be set
     * after it returns.
     */
    public CachedDefinitionLoader(LoaderContext context, SourceKind sourceKind,
		       Language settings, GameClock archive) {
	super(context, sourceKind, settings,
	      (null != archive
	       ? (archive.getFileCount((sourceKind.getSource(-1647873499)
					 .archiveId) * -660172185,
					553827316)) : 0));
	this.archive = archive;
    }
    
    public void flushCacheLater() {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    public Iterator entryIterator() {
	return new IndexEntryIterator(this);
    }
    
    public Iterator valueIterator() {
	return new IndexEntryIterator(this);
    }
    
    public Iterator keyIterator() {
	return new IndexEntryIterator(this);
    }
    
    public Iterator nodeIterator() {
	return new IndexEntryIterator(this);
    }
    
    // Pops two coordinates and pushes the id of the map square at them.
    static final void pushMapSquareId(ScriptState context, int i) {
	// x is the value pushed earlier and y the one pushed later.
	context.intStackSize -= -1148573574;
	int x
	    = context.intStack[-177921259 * context.intStackSize];
	int y = context.intStack[1
				 + context.intStackSize * -177921259];
	// The scene header table is indexed by y first, then x.
	context.intStack
	    [((context.intStackSize += 1573196861) * -177921259) - 1]
	    = client.sceneHeaders[y][x].depth * -892886743;
    }
}
