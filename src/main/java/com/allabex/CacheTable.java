/*
 * Holds values in a cache bounded by summed cost: table finds entries by the long from
 * CacheKey.getKey, and queue orders the same entries for eviction, head first. Each entry's id is
 * its cost. freeSpace starts at capacity, drops by cost on put and rises whenever an entry is
 * removed, so the two must always be changed together. Lookups put a found entry at the queue tail
 * and zero its dualKey. expireEntries raises dualKey on the other entries and swaps old ones for
 * SoftReferenceNode entries, which lookups swap back to HardReferenceNode entries when isPinned
 * holds. Entries whose object is gone are dropped as they are met.
 */
package com.allabex;

public class CacheTable {
	/**
	 * Upper bound for the summed cost of all entries; put refuses any single cost above it.
	 */
	int capacity;
	/**
	 * Capacity minus the summed id of the entries still linked; put evicts from queue until this
	 * is no longer negative.
	 */
	int freeSpace;
	NodeHashTable table;
	/**
	 * Eviction order: put takes victims from the head, and lookups append hits at the tail, so the
	 * entry used longest ago goes first.
	 */
	LinkList queue=new LinkList();

	/**
	 * Removes sub and gives its cost back to freeSpace; a null sub is ignored. discardEntry and
	 * evictEntry have the same body.
	 */
	final void releaseEntry(ReferenceNode sub) {
		if(sub!=null){
			// Every removal in this class pairs these two unlink calls; keep them together when
			// adding a new removal path.
			sub.unlink(-2104935891);
			sub.unlinkWithCode(602240707);
			freeSpace+=sub.id;
		}
	}

	/**
	 * Walks the hash chain for key.getKey(), skipping nodes whose owner does not match key, and
	 * returns the first live object or null. find and getValue have the same body.
	 */
	public final Object get(CacheKey key) {
		long l=key.getKey();
		ReferenceNode sub=(ReferenceNode)table.getNode(l);
		while(sub!=null){
			if(sub.owner.matches(key)){
				Object object=sub.getObject();
				if(object!=null){
					// An entry with isPinned is replaced by a HardReferenceNode of the same cost,
					// so the swap leaves freeSpace unchanged.
					if(sub.isPinned()){
						HardReferenceNode entry=new HardReferenceNode(key,object,sub.id);
						table.insert(entry,sub.key*8419215620318815229L);
						queue.addLast(entry,1368558958);
						entry.dualKey=0L;
						sub.unlink(-2074320041);
						sub.unlinkWithCode(602240707);
					}else{
						// Placed at the tail with its age counter reset, so put evicts it after
						// all older entries and expireEntries counts its age from zero again.
						queue.addLast(sub,-1279113293);
						sub.dualKey=0L;
					}
					return object;
				}
				// The object is gone: the dead node is dropped, its cost is returned, and the
				// search goes on along the chain.
				sub.unlink(-2122547876);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
			sub=(ReferenceNode)table.nextSameKey(1422056232);
		}
		return null;
	}

	/**
	 * Same lookup and requeue as get.
	 */
	public final Object find(CacheKey key) {
		long l=key.getKey();
		ReferenceNode sub=(ReferenceNode)table.getNode(l);
		while(sub!=null){
			if(sub.owner.matches(key)){
				Object object=sub.getObject();
				if(object!=null){
					if(sub.isPinned()){
						HardReferenceNode entry=new HardReferenceNode(key,object,sub.id);
						table.insert(entry,sub.key*8419215620318815229L);
						queue.addLast(entry,-143511215);
						entry.dualKey=0L;
						sub.unlink(-2134419303);
						sub.unlinkWithCode(602240707);
					}else{
						queue.addLast(sub,306122997);
						sub.dualKey=0L;
					}
					return object;
				}
				sub.unlink(-2144777111);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
			sub=(ReferenceNode)table.nextSameKey(881411967);
		}
		return null;
	}

	/**
	 * Empties both structures and resets freeSpace to capacity. clearAll, clearQueue, clearCache
	 * and clearStore do the same.
	 */
	public final void clear() {
		queue.clearList(118409319);
		table.clearAll(-878038031);
		freeSpace=capacity;
	}

	/**
	 * Removes only the first node whose owner matches key; a key with no match leaves the cache
	 * unchanged. unlinkKey and deleteKey are identical.
	 */
	final void removeKey(CacheKey key) {
		long k=key.getKey();
		ReferenceNode sub=(ReferenceNode)table.getNode(k);
		while(sub!=null){
			if(sub.owner.matches(key)){
				discardEntry(sub);
				return;
			}
			sub=(ReferenceNode)table.nextSameKey(1603293146);
		}
	}

	final void put(Object value,CacheKey key,int cost) {
		// A cost above capacity could not fit even in an empty cache, so it is refused with
		// IllegalStateException.
		if(cost>capacity)throw new IllegalStateException();
		// Dropping any old entry for the same key first returns its cost, so replacing a value
		// does not count its cost twice.
		removeKey(key);
		freeSpace-=cost;
		while(freeSpace<0)discardEntry((ReferenceNode)queue.pollFirst(-941231606));
		// The cost is stored as the node's id, which every removal adds back to freeSpace.
		ReferenceNode entry=new HardReferenceNode(key,value,cost);
		table.insert(entry,key.getKey());
		queue.addLast(entry,1588994598);
		entry.dualKey=0;
	}

	public final void clearAll() {
		queue.clearList(696192359);
		table.clearAll(-878038031);
		freeSpace=capacity;
	}

	/**
	 * Visits the queue from head to tail. Nodes with isPinned whose object has been cleared are
	 * removed. Each other node has its dualKey counter raised, and once the scaled counter exceeds
	 * age it is swapped for a SoftReferenceNode with the same owner, object and cost.
	 */
	public final void expireEntries(int age) {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(-970171565);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1366855971)) {
			if(sub.isPinned()){
				if(sub.getObject()==null){
					sub.unlink(-2094722785);
					sub.unlinkWithCode(602240707);
					freeSpace+=sub.id;
				}
			}else if((sub.dualKey+=-8175785186242356515L)*-467286834357662347L>age){
				// entries older than the given age are replaced in place by weak entries
				SoftReferenceNode neo=new SoftReferenceNode(sub.owner,sub.getObject(),sub.id);
				table.insert(neo,sub.key*8419215620318815229L);
				// The replacement is linked relative to sub before sub is unlinked, so it takes
				// over sub's position in the queue.
				SortOrder3.insertAfter(neo,sub,-1063260609);
				sub.unlink(-2124933427);
				sub.unlinkWithCode(602240707);
			}
		}
	}

	/**
	 * Starts empty, with freeSpace equal to cap.
	 */
	public CacheTable(int cap) {
		capacity=cap;
		freeSpace=cap;
		int nb;
		// bucket count: smallest power of two that is at least half the capacity
		for (nb=1;nb+nb<cap;nb+=nb) {}
		// Example: cap 10 steps nb through 1, 2, 4 and 8, then stops because 16 is not below 10;
		// cap 1 leaves nb at 1.
		table=new NodeHashTable(nb);
	}

	/**
	 * Null-tolerant removal that put and the key-removal methods rely on; the cost of sub goes
	 * back to freeSpace.
	 */
	final void discardEntry(ReferenceNode sub) {
		if(sub!=null){
			sub.unlink(-2137411096);
			sub.unlinkWithCode(602240707);
			freeSpace+=sub.id;
		}
	}

	public final Object getValue(CacheKey key) {
		long l=key.getKey();
		ReferenceNode sub=(ReferenceNode)table.getNode(l);
		while(sub!=null){
			if(sub.owner.matches(key)){
				Object object=sub.getObject();
				if(object!=null){
					if(sub.isPinned()){
						HardReferenceNode entry=new HardReferenceNode(key,object,sub.id);
						table.insert(entry,sub.key*8419215620318815229L);
						queue.addLast(entry,-616115719);
						entry.dualKey=0L;
						sub.unlink(-2098896146);
						sub.unlinkWithCode(602240707);
					}else{
						queue.addLast(sub,1466845793);
						sub.dualKey=0L;
					}
					return object;
				}
				sub.unlink(-2118627795);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
			sub=(ReferenceNode)table.nextSameKey(1996258360);
		}
		return null;
	}

	final void unlinkKey(CacheKey key) {
		long k=key.getKey();
		ReferenceNode sub=(ReferenceNode)table.getNode(k);
		while(sub!=null){
			if(sub.owner.matches(key)){
				discardEntry(sub);
				return;
			}
			sub=(ReferenceNode)table.nextSameKey(1581435786);
		}
	}

	final void deleteKey(CacheKey key) {
		long k=key.getKey();
		ReferenceNode sub=(ReferenceNode)table.getNode(k);
		while(sub!=null){
			if(sub.owner.matches(key)){
				discardEntry(sub);
				return;
			}
			sub=(ReferenceNode)table.nextSameKey(1173963690);
		}
	}

	final void evictEntry(ReferenceNode sub) {
		if(sub!=null){
			sub.unlink(-2125678157);
			sub.unlinkWithCode(602240707);
			freeSpace+=sub.id;
		}
	}

	/**
	 * Inserts with a fixed cost of 1, so capacity then counts entries. addValue and addEntry do
	 * the same.
	 */
	public final void add(Object value,CacheKey key) {
		put(value,key,1);
	}

	public final void addValue(Object object,CacheKey key) {
		put(object,key,1);
	}

	/**
	 * Removes every queued node with isPinned, whether or not its object can still be reached, and
	 * returns each cost to freeSpace. releaseTagged, releaseBucket, releaseChain and releaseQueue
	 * have the same body.
	 */
	public final void releaseMarked() {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(1945196813);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1855199618)) {
			if(sub.isPinned()){
				sub.unlink(-2097309199);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
		}
	}

	/**
	 * Same pass as expireEntries.
	 */
	public final void expireMarked(int age) {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(-728582222);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1789504875)) {
			if(sub.isPinned()){
				if(sub.getObject()==null){
					sub.unlink(-2111509422);
					sub.unlinkWithCode(602240707);
					freeSpace+=sub.id;
				}
			}else if((sub.dualKey+=-8175785186242356515L)*-467286834357662347L>age){
				SoftReferenceNode neo=new SoftReferenceNode(sub.owner,sub.getObject(),sub.id);
				table.insert(neo,sub.key*8419215620318815229L);
				SortOrder3.insertAfter(neo,sub,-1998817333);
				sub.unlink(-2139484163);
				sub.unlinkWithCode(602240707);
			}
		}
	}

	public final void addEntry(Object object,CacheKey key) {
		put(object,key,1);
	}

	public final void clearQueue() {
		queue.clearList(138337821);
		table.clearAll(-878038031);
		freeSpace=capacity;
	}

	public final void clearCache() {
		queue.clearList(-511511772);
		table.clearAll(-878038031);
		freeSpace=capacity;
	}

	public final void clearStore() {
		queue.clearList(1254859382);
		table.clearAll(-878038031);
		freeSpace=capacity;
	}

	public final void releaseTagged() {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(-1512235428);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1998207462)) {
			if(sub.isPinned()){
				sub.unlink(-2145813864);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
		}
	}

	public final void releaseBucket() {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(-1969101932);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1510623884)) {
			if(sub.isPinned()){
				sub.unlink(-2117140309);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
		}
	}

	public final void releaseChain() {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(1634635528);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1636564120)) {
			if(sub.isPinned()){
				sub.unlink(-2140899245);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
		}
	}

	public final void releaseQueue() {
		for (ReferenceNode sub=(ReferenceNode)queue.getFirst(-925738996);sub!=null;sub=(ReferenceNode)queue.advanceCursor(1539130268)) {
			if(sub.isPinned()){
				sub.unlink(-2091770274);
				sub.unlinkWithCode(602240707);
				freeSpace+=sub.id;
			}
		}
	}
}
