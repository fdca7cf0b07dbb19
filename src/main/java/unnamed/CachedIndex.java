/*
 * Serves the file entries of one archive through a synchronized object pool. Each lookup checks
 * the pool under its lock. On a miss it reads the file bytes from the archive store, decodes them
 * into a FlagReader2 and stores it under the file id. The clearing and expiring methods take the
 * same lock, so they cannot interleave with a load. The iterators are NodeIterator instances built
 * over this object, and the inherited index is sized from the store's file count, or zero when
 * there is no store.
 */
package unnamed;

import java.util.Iterator;

public class CachedIndex extends AudioSettings implements CacheConfig {
   /**
    * May be null: loadFile treats a null store like a missing file, but loadFileFromStore and
    * loadFileFromIndex call it directly and need a non-null store.
    */
   final SpawnParams archiveStore;
   /**
    * Holds decoded entries keyed by file id, and is also the monitor that every pool operation
    * here locks first.
    */
   final ObjectPool cache;
   public static SpawnParams defaultArchiveStore;

   /**
    * Empties the pool under its lock; the int argument is not used.
    */
   public void evict(int unused) {
      try {
         synchronized(this.cache) {
            this.cache.clear(-1623440796);
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.r(" + ')');
      }
   }

   @Override
   public Persistable getEntry(int fileId, byte unused) {
      try {
         FlagReader2 entry;
         synchronized(this.cache) {
            // The check and the load share one synchronized block, so two threads cannot both load
            // and insert the same id.
            entry = (FlagReader2)this.cache.get((long)fileId);
            if (entry == null) {
               entry = this.loadFile(fileId, (short)3000);
               // The entry is cached even when no bytes were found, so a missing file is not read
               // again on the next lookup.
               this.cache.put(entry, fileId);
            }
         }

         return entry;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.x(" + ')');
      }
   }

   /**
    * Calls the pool's removeFlagged under the lock; clearAllCache, resetCache and clearAll make
    * the same call.
    */
   public void clearCache() {
      synchronized(this.cache) {
         this.cache.removeFlagged(-1140228700);
      }
   }

   @Override
   public int getIndexHash() {
      // getIndexHash, getIndexValue and getIndexCode each return the inherited getSlotIndex
      // result.
      return super.getSlotIndex(1931787471);
   }

   /**
    * Despite the name, this stores nothing: it calls the pool's expireOlderThan with the key under
    * the lock and ignores the second argument.
    */
   public void setEntry(int key, int unused) {
      try {
         synchronized(this.cache) {
            this.cache.expireOlderThan((long)key, -1933750279);
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.v(" + ')');
      }
   }

   public void clearAllCache(byte unused) {
      try {
         synchronized(this.cache) {
            this.cache.removeFlagged(-1140228700);
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.p(" + ')');
      }
   }

   @Override
   public Iterator iterator() {
      try {
         return new NodeIterator(this);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.iterator(" + ')');
      }
   }

   @Override
   public int getSlotIndex(int unused) {
      try {
         return super.getSlotIndex(-2010407150);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.i(" + ')');
      }
   }

   @Override
   public int getIndexValue() {
      return super.getSlotIndex(1234953593);
   }

   /**
    * Same pool call as setEntry, without the exception wrapping; removeFileAt and removeEntry do
    * the same.
    */
   public void removeFile(int key) {
      synchronized(this.cache) {
         this.cache.expireOlderThan((long)key, 2008456795);
      }
   }

   @Override
   public int getIndexCode() {
      return super.getSlotIndex(644258553);
   }

   /**
    * Same load-on-miss path as getEntry and findEntry, without the exception wrapping.
    */
   @Override
   public Persistable getNode(int fileId) {
      synchronized(this.cache) {
         FlagReader2 entry = (FlagReader2)this.cache.get((long)fileId);
         if (entry == null) {
            entry = this.loadFile(fileId, (short)3000);
            this.cache.put(entry, fileId);
         }

         return entry;
      }
   }

   public void removeFileAt(int key) {
      synchronized(this.cache) {
         this.cache.expireOlderThan((long)key, 631531979);
      }
   }

   public void clearEntries() {
      synchronized(this.cache) {
         this.cache.clear(-1624326950);
      }
   }

   FlagReader2 loadFileFromStore(int fileId) {
      // The archive id is taken from the kind of the inherited key, so every read of this index
      // targets the same archive.
      byte[] data = this.archiveStore.getFile(this.key.getKind(-1972843724).archiveId * -660172185, fileId, -1249307152);
      FlagReader2 entry = new FlagReader2(this.key, fileId);
      if (null != data) {
         // The payload is decoded only when the store returned bytes; otherwise the entry keeps
         // the state the FlagReader2 constructor gives it.
         entry.readPayload(new BufferReader(data), (byte)10);
      }

      return entry;
   }

   public void clearIndex() {
      synchronized(this.cache) {
         this.cache.clear(-2011110457);
      }
   }

   public void removeEntry(int key) {
      synchronized(this.cache) {
         this.cache.expireOlderThan((long)key, -695852119);
      }
   }

   /**
    * Used by every cache-miss path; it returns a new entry for each call and never returns null.
    */
   FlagReader2 loadFile(int fileId, short unused) {
      try {
         byte[] data = null == this.archiveStore ? null : this.archiveStore.getFile(this.key.getKind(423724155).archiveId * -660172185, fileId, -2073186280);
         FlagReader2 entry = new FlagReader2(this.key, fileId);
         if (null != data) {
            entry.readPayload(new BufferReader(data), (byte)10);
         }

         return entry;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.w(" + ')');
      }
   }

   FlagReader2 loadFileFromIndex(int fileId) {
      byte[] data = this.archiveStore.getFile(this.key.getKind(-996206669).archiveId * -660172185, fileId, -1701591718);
      FlagReader2 entry = new FlagReader2(this.key, fileId);
      if (null != data) {
         entry.readPayload(new BufferReader(data), (byte)10);
      }

      return entry;
   }

   @Override
   public Persistable findEntry(int fileId) {
      synchronized(this.cache) {
         FlagReader2 entry = (FlagReader2)this.cache.get((long)fileId);
         if (entry == null) {
            entry = this.loadFile(fileId, (short)3000);
            this.cache.put(entry, fileId);
         }

         return entry;
      }
   }

   public void resetCache() {
      synchronized(this.cache) {
         this.cache.removeFlagged(-1140228700);
      }
   }

   public CachedIndex(NodeContext context, ScriptKeys keys, NodeDescriptor descriptor, SpawnParams store) {
      // the entry count comes from the store when one is given
      super(context, keys, descriptor, null != store ? store.getFileCount(keys.getKind(-1647873499).archiveId * -660172185, 553827316) : 0);

      try {
         // The pool must exist before any other method runs, because every pool operation
         // synchronizes on it.
         this.cache = new ObjectPool(64);
         this.archiveStore = store;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.<init>(" + ')');
      }
   }

   public void clearAll() {
      synchronized(this.cache) {
         this.cache.removeFlagged(-1140228700);
      }
   }

   /**
    * fileIterator, entryIterator, keyIterator and valueIterator all return the same kind of
    * NodeIterator over this index.
    */
   public Iterator fileIterator() {
      return new NodeIterator(this);
   }

   public Iterator entryIterator() {
      return new NodeIterator(this);
   }

   public Iterator keyIterator() {
      return new NodeIterator(this);
   }

   public Iterator valueIterator() {
      return new NodeIterator(this);
   }

   /**
    * Script operation: after lowering the int stack size, it reads the column and then the row
    * from two adjacent slots and writes client.entryTable[row][column].value, scaled by a
    * constant, back onto the stack top.
    */
   static final void pushTableEntry(ScriptState state, int unused) {
      try {
         state.intStackSize -= -1148573574;
         int column = state.intStack[-177921259 * state.intStackSize];
         int row = state.intStack[-177921259 * state.intStackSize + 1];
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -892886743 * client.entryTable[row][column].value;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adt.adx(" + ')');
      }
   }
}
