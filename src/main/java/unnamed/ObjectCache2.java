/*
 * Bounded object cache that charges each entry a cost against a fixed capacity and keeps every
 * entry in two places: a hash index for lookup and a recency queue for eviction. put removes any
 * prior entry for the key, evicts from the queue head until the cost fits, then appends the new
 * entry at the tail. Lookups return the first matching slot that still holds a value and refresh
 * it to the tail. The aging and eviction passes walk the queue, and the clearing methods reset
 * both structures.
 */
package unnamed;

public class ObjectCache2 {

  /**
   * Slots are chained by key; every lookup tests each chained slot with CacheKey2.matches.
   */
  NodeMap index;

  /**
   * Unspent budget. Paths that drop an entry add its cost back. Swaps that move the cost to a
   * replacement slot leave it unchanged.
   */
  int freeSpace;

  /**
   * Stored and looked-up entries go to the tail, so the head is the entry least recently stored or
   * hit.
   */
  NodeList queue = new NodeList();

  int capacity;

  /**
   * Returns the first matching slot with a non-null value, re-appended at the tail with age 0. A
   * matching slot whose value is null is unlinked, its cost is credited, and the walk continues.
   * Returns null if nothing live matches. get and find are identical.
   */
  public final Object tryGet(CacheKey2 key) {
    for (ComponentSlot slot = (ComponentSlot) index.getNodeByKey(key.getKey()); slot != null; slot = (ComponentSlot) index.nextByHash(881411967)) {
      if (slot.owner.matches(key)) {
        Object obj = slot.getA();
        if (obj != null) {
          // An isD slot is replaced by a new ObjectWrapper carrying the same cost, so freeSpace
          // does not change while the old slot is removed.
          if (slot.isD()) {
            ComponentSlot fresh = new ObjectWrapper(key, obj, slot.slot);
            index.putNode(fresh, slot.key * 8419215620318815229L);
            queue.insertLast(fresh, -143511215);
            fresh.age = 0L;
            slot.evict(-2134419303);
            slot.removeFromCache(602240707);
          }
          else {
            queue.insertLast(slot, 306122997);
            slot.age = 0L;
          }

          return obj;
        }

        slot.evict(-2144777111);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }

    return null;
  }

  /**
   * store, set and add all charge cost 1, so through them capacity is an entry count.
   */
  public final void store(Object obj, CacheKey2 key) {
    put(obj, key, 1);
  }

  /**
   * Walks the queue from the head. An isD slot whose value is null is dropped and its cost
   * credited. Any other slot ages, and once its scaled age exceeds maxAge it is swapped for a
   * WeakEntry with the same owner, value and cost, so freeSpace is untouched. trimAged is
   * identical.
   */
  public final void expire(int maxAge) {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(-970171565); slot != null; slot = (ComponentSlot) queue.advanceCursor(1366855971)) {
      if (slot.isD()) {
        if (slot.getA() == null) {
          slot.evict(-2094722785);
          slot.removeFromCache(602240707);
          freeSpace += slot.slot;
        }
      }
      else {
        slot.age += -8175785186242356515L;
        if (slot.age * -467286834357662347L > maxAge) {
          WeakEntry copy = new WeakEntry(slot.owner, slot.getA(), slot.slot);
          index.putNode(copy, slot.key * 8419215620318815229L);
          Expirer.insertNode(copy, slot, -1063260609);
          slot.evict(-2124933427);
          slot.removeFromCache(602240707);
        }
      }
    }
  }

  /**
   * Stops after the first match. put calls this before inserting so a key's old entry is refunded
   * first. dropKey and evictKey behave the same.
   */
  final void removeKey(CacheKey2 key) {
    for (ComponentSlot slot = (ComponentSlot) index.getNodeByKey(key.getKey()); slot != null; slot = (ComponentSlot) index.nextByHash(1603293146)) {
      if (slot.owner.matches(key)) {
        unlinkNode(slot);
        return;
      }
    }
  }

  /**
   * Accepts null so put can pass whatever pollFirst returns. freeNode and discardNode are
   * identical.
   */
  final void unlinkNode(ComponentSlot slot) {
    if (slot != null) {
      slot.evict(-2137411096);
      slot.removeFromCache(602240707);
      freeSpace += slot.slot;
    }
  }

  public final void set(Object obj, CacheKey2 key) {
    put(obj, key, 1);
  }

  final void freeNode(ComponentSlot slot) {
    if (slot != null) {
      slot.evict(-2125678157);
      slot.removeFromCache(602240707);
      freeSpace += slot.slot;
    }
  }

  public final void trimAged(int maxAge) {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(-728582222); slot != null; slot = (ComponentSlot) queue.advanceCursor(1789504875)) {
      if (slot.isD()) {
        if (slot.getA() == null) {
          slot.evict(-2111509422);
          slot.removeFromCache(602240707);
          freeSpace += slot.slot;
        }
      }
      else {
        slot.age += -8175785186242356515L;
        if (slot.age * -467286834357662347L > maxAge) {
          WeakEntry copy = new WeakEntry(slot.owner, slot.getA(), slot.slot);
          index.putNode(copy, slot.key * 8419215620318815229L);
          Expirer.insertNode(copy, slot, -1998817333);
          slot.evict(-2139484163);
          slot.removeFromCache(602240707);
        }
      }
    }
  }

  /**
   * No per-slot refunds are needed because freeSpace is reset to capacity. wipe, clearSoft,
   * dispose and flush do the same.
   */
  public final void reset() {
    queue.clearAll(-511511772);
    index.clearNodes(-878038031);
    freeSpace = capacity;
  }

  /**
   * Drops every isD slot, even one whose value is still present, and credits its cost.
   * evictExpired, evictStale, evictFlagged and evictMarked are identical.
   */
  public final void exempty() {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(-925738996); slot != null; slot = (ComponentSlot) queue.advanceCursor(1539130268)) {
      if (slot.isD()) {
        slot.evict(-2091770274);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }
  }

  /**
   * The index size is the smallest power of two whose double reaches capacity. For capacity 100 it
   * grows 1, 2, 4, 8, 16, 32, 64 and stops because 128 >= 100. Capacity 1 or less gives 1.
   */
  public ObjectCache2(int capacity) {
    this.capacity = capacity;
    this.freeSpace = capacity;
    int sz;
    for (sz = 1; sz + sz < capacity; sz += sz) {
      ;
    }
    this.index = new NodeMap(sz);
  }

  public final void wipe() {
    queue.clearAll(1254859382);
    index.clearNodes(-878038031);
    freeSpace = capacity;
  }

  final void discardNode(ComponentSlot slot) {
    if (slot != null) {
      slot.evict(-2104935891);
      slot.removeFromCache(602240707);
      freeSpace += slot.slot;
    }
  }

  public final void clearSoft() {
    queue.clearAll(118409319);
    index.clearNodes(-878038031);
    freeSpace = capacity;
  }

  final void dropKey(CacheKey2 key) {
    for (ComponentSlot slot = (ComponentSlot) index.getNodeByKey(key.getKey()); slot != null; slot = (ComponentSlot) index.nextByHash(1173963690)) {
      if (slot.owner.matches(key)) {
        unlinkNode(slot);
        return;
      }
    }
  }

  public final Object get(CacheKey2 key) {
    for (ComponentSlot slot = (ComponentSlot) index.getNodeByKey(key.getKey()); slot != null; slot = (ComponentSlot) index.nextByHash(1422056232)) {
      if (slot.owner.matches(key)) {
        Object obj = slot.getA();
        if (obj != null) {
          if (slot.isD()) {
            ComponentSlot fresh = new ObjectWrapper(key, obj, slot.slot);
            index.putNode(fresh, slot.key * 8419215620318815229L);
            queue.insertLast(fresh, 1368558958);
            fresh.age = 0L;
            slot.evict(-2074320041);
            slot.removeFromCache(602240707);
          }
          else {
            queue.insertLast(slot, -1279113293);
            slot.age = 0L;
          }

          return obj;
        }

        slot.evict(-2122547876);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }

    return null;
  }

  public final void evictExpired() {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(1634635528); slot != null; slot = (ComponentSlot) queue.advanceCursor(1636564120)) {
      if (slot.isD()) {
        slot.evict(-2140899245);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }
  }

  public final void evictStale() {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(-1969101932); slot != null; slot = (ComponentSlot) queue.advanceCursor(1510623884)) {
      if (slot.isD()) {
        slot.evict(-2117140309);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }
  }

  public final void evictFlagged() {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(1945196813); slot != null; slot = (ComponentSlot) queue.advanceCursor(1855199618)) {
      if (slot.isD()) {
        slot.evict(-2097309199);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }
  }

  public final void dispose() {
    queue.clearAll(138337821);
    index.clearNodes(-878038031);
    freeSpace = capacity;
  }

  public final void evictMarked() {
    for (ComponentSlot slot = (ComponentSlot) queue.headNode(-1512235428); slot != null; slot = (ComponentSlot) queue.advanceCursor(1998207462)) {
      if (slot.isD()) {
        slot.evict(-2145813864);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }
  }

  public final Object find(CacheKey2 key) {
    for (ComponentSlot slot = (ComponentSlot) index.getNodeByKey(key.getKey()); slot != null; slot = (ComponentSlot) index.nextByHash(1996258360)) {
      if (slot.owner.matches(key)) {
        Object obj = slot.getA();
        if (obj != null) {
          if (slot.isD()) {
            ComponentSlot fresh = new ObjectWrapper(key, obj, slot.slot);
            index.putNode(fresh, slot.key * 8419215620318815229L);
            queue.insertLast(fresh, -616115719);
            fresh.age = 0L;
            slot.evict(-2098896146);
            slot.removeFromCache(602240707);
          }
          else {
            queue.insertLast(slot, 1466845793);
            slot.age = 0L;
          }

          return obj;
        }

        slot.evict(-2118627795);
        slot.removeFromCache(602240707);
        freeSpace += slot.slot;
      }
    }

    return null;
  }

  final void put(Object obj, CacheKey2 key, int cost) {
    // A cost above capacity can never fit, whatever is evicted.
    if (cost > capacity) {
      throw new IllegalStateException();
    }

    removeKey(key);
    freeSpace -= cost;

    // Example: capacity 3 holding three cost-1 entries; a cost-1 put takes freeSpace to -1, and
    // one head eviction restores 0.
    while (freeSpace < 0) {
      ComponentSlot victim = (ComponentSlot) queue.pollFirst(-941231606);
      unlinkNode(victim);
    }

    ComponentSlot fresh = new ObjectWrapper(key, obj, cost);
    // Indexed by key.getKey(), the value lookups start from.
    index.putNode(fresh, key.getKey());
    queue.insertLast(fresh, 1588994598);
    fresh.age = 0L;
  }

  public final void flush() {
    queue.clearAll(696192359);
    index.clearNodes(-878038031);
    freeSpace = capacity;
  }

  final void evictKey(CacheKey2 key) {
    for (ComponentSlot slot = (ComponentSlot) index.getNodeByKey(key.getKey()); slot != null; slot = (ComponentSlot) index.nextByHash(1581435786)) {
      if (slot.owner.matches(key)) {
        unlinkNode(slot);
        return;
      }
    }
  }

  public final void add(Object obj, CacheKey2 key) {
    put(obj, key, 1);
  }
}
