/*
 * Keeps one file's bytes, fetched once through a GameClock, together with a list of chunk buffers
 * held in a shared ObjectCache, and adds static client drawing and script helpers. The constructor
 * puts the resource in the second load state. Any startLoad variant then fetches the bytes, calls
 * onLoaded, advances the state to third and notifies the StateListener. The chunk methods lock the
 * cache, get or create the list through getChunkList, and append or read chunks. Appends re-store
 * the list with its running size, and a list too large for the cache turns caching off for this
 * resource. drawEntityOverlays projects each visible player or NPC and stacks health bars, icons,
 * timed effect panels and overhead labels upward from that point.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two separate stores: data, a single byte array loaded on demand, and the chunk list, which
 * lives inside the cache rather than in a field. Many interface methods share one body and differ
 * only in the code they pass to the listener's onTick.
 */
public class ChunkedFileResource implements CachedModel {
   /**
    * Every read multiplies this by 1727661893 before using it as the cache key, the clock file id
    * or the listener argument.
    */
   int fileIndex;
   AudioDriver engine;
   GameClock clock;
   /**
    * True only while a cache is present and no stored list has exceeded the cache capacity; once
    * storeChunkList clears it, getChunkList returns null and chunk appends and lookups do nothing.
    */
   boolean cacheValid;
   /**
    * While true, each append method throws a RuntimeException; the sealed queries clear it
    * whenever the chunk list is missing or empty.
    */
   boolean sealed;
   /**
    * Running total of appended chunk lengths, kept in the same multiplied form as fileIndex and
    * read back with 481627257 before being passed to storeChunkList; it drops back to 0 when
    * caching is turned off.
    */
   int totalSize;
   byte[] data;
   /**
    * The initializer value is replaced at once by the constructor, which sets second; only a
    * successful startLoad moves it on to third.
    */
   BlendMode3 loadState = BlendMode3.first;
   StateListener listener;
   /**
    * Also the lock object: every chunk list read or write synchronizes on it, and storeChunkList
    * changes cacheValid under the same lock.
    */
   ObjectCache cache;

   @Override
   public BlendMode3 getBlendMode(byte dummy) {
      // Reports the load state: second until the bytes arrive, third afterwards.
      return this.loadState;
   }

   List chunkList() {
      // Gets or creates the list stored under the fileIndex key; returns null when there is no
      // cache or caching has been turned off.
      if (null != this.cache && this.cacheValid) {
         Object ignored = null;
         List list;
         synchronized (this.cache) {
            list = (List)this.cache.get(this.fileIndex * 1727661893);
            // cacheValid is checked again inside the lock because storeChunkList may have cleared
            // it between the outer check and taking the lock; without this a fresh empty list
            // would be stored after caching was turned off.
            if (null == list && this.cacheValid) {
               list = new ArrayList<>();
               // The new list is registered with size 0, so later calls get this same instance and
               // appends can grow it in place.
               this.cache.putSized(list, this.fileIndex * 1727661893, 0, (byte)84);
            }
         }
         return list;
      }
      return null;
   }

   @Override
   public GameObjectHandle openHandleC(byte dummy) {
      // Each call builds a new handle on the engine with this resource as its source; no handle is
      // reused.
      GameObjectHandle handle = new GameObjectHandle(this.engine);
      handle.attachSource(this, -593498252);
      return handle;
   }

   @Override
   public void setSilent(boolean sealed) {
      // The listener is told before the flag changes, so during onTick it still sees the old
      // sealed value.
      if (null != this.listener) {
         this.listener.onTick(this, 585022743);
      }
      this.sealed = sealed;
   }

   @Override
   public boolean isReady(int dummy) {
      // Always false, whatever state the resource is in.
      return false;
   }

   List loadChunkList() {
      // Same get-or-create logic as chunkList: the list stays shared through the cache, and null
      // comes back when caching is off.
      if (null != this.cache && this.cacheValid) {
         Object ignored = null;
         List list;
         synchronized (this.cache) {
            list = (List)this.cache.get(this.fileIndex * 1727661893);
            if (null == list && this.cacheValid) {
               list = new ArrayList<>();
               this.cache.putSized(list, this.fileIndex * 1727661893, 0, (byte)18);
            }
         }
         return list;
      }
      return null;
   }

   @Override
   public byte[] getData(int dummy, int check) {
      // Returns the data field itself rather than a copy; it is null until a startLoad call
      // succeeds.
      if (null != this.listener) {
         this.listener.onTick(this, 1410542416);
      }
      return this.data;
   }

   @Override
   public int getFlagValue(byte dummy) {
      // Length of the loaded bytes, or 0 before any load.
      if (null != this.data) {
         return this.data.length;
      }
      return 0;
   }

   @Override
   public int length() {
      if (null != this.data) {
         return this.data.length;
      }
      return 0;
   }

   @Override
   public int getSize(short dummy) {
      // Returns the fileIndex key, the same value as getIndex and index, not a byte count.
      return this.fileIndex * 1727661893;
   }

   @Override
   public void putEntry(Buffer chunk, int dummy) {
      // Order matters here: with no cache the call returns without notifying, then the listener is
      // told, then a sealed resource throws, and only after that is the list changed under the
      // lock.
      if (null == this.cache) {
         return;
      }
      if (null != this.listener) {
         this.listener.onTick(this, 648024746);
      }
      if (this.sealed) {
         throw new RuntimeException("");
      }
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-42);
         // A null list means caching has been turned off, so the chunk is dropped without error.
         if (null != list) {
            // The chunk is added to the shared list before its length is read, so both the chunk
            // and its buffer must be non-null.
            list.add(chunk);
            this.totalSize += 67870153 * chunk.buffer.length;
            // Stores the grown list again so the cache accounts for its new size. For example, a
            // 100-byte chunk added to 300 cached bytes asks to store 400; if the capacity were
            // 350, caching would stop and totalSize would return to 0.
            this.storeChunkList(list, this.totalSize * 481627257, 2016156639);
         }
      }
   }

   @Override
   public FlagState getFlagState(int dummy) {
      return FlagState.state0;
   }

   @Override
   public boolean hasBlock(int index, int dummy) {
      if (this.cache == null) {
         return false;
      }
      boolean present = false;
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-19);
         if (list != null && list.size() > index) {
            // A slot can hold null, so an index inside the list still reports false when that
            // entry is null.
            present = list.get(index) != null;
         }
      }
      return present;
   }

   @Override
   public boolean isCacheBacked(int dummy) {
      // True only with a cache present and caching not yet turned off by an oversized list.
      return null != this.cache && this.cacheValid;
   }

   @Override
   public void setTracked(boolean sealed) {
      if (null != this.listener) {
         this.listener.onTick(this, 614842391);
      }
      this.sealed = sealed;
   }

   @Override
   public byte[] getDataB(int dummy) {
      if (null != this.listener) {
         this.listener.onTick(this, 785471272);
      }
      return this.data;
   }

   @Override
   public Buffer getEntryC(int index, int dummy) {
      if (this.cache == null) {
         return null;
      }
      Buffer chunk = null;
      // The listener is notified only once a cache is known to exist, so a cacheless resource
      // returns null without a tick.
      if (null != this.listener) {
         this.listener.onTick(this, 1802544270);
      }
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-53);
         if (list != null && list.size() > index) {
            chunk = (Buffer)list.get(index);
         }
      }
      return chunk;
   }

   /**
    * Replaces the cached list under the fileIndex key with an entry that carries its new size; a
    * null list, a negative size or no cache leaves the entry untouched.
    */
   void storeChunkList(List list, int size, int dummy) {
      if (this.cache != null && list != null && size >= 0) {
         synchronized (this.cache) {
            // The old entry is removed before the size check, so a list over capacity ends up
            // absent from the cache rather than stored with a stale size.
            this.cache.removeEntry(this.fileIndex * 1727661893);
            // The size may equal the capacity; only a size strictly larger than it turns caching
            // off.
            if (size <= this.cache.getCapacity(558065071)) {
               this.cache.putSized(list, 1727661893 * this.fileIndex, size, (byte)86);
            } else {
               // Too large for the cache: stop caching and reset the chunk state
               this.cacheValid = false;
               this.sealed = false;
               this.totalSize = 0;
            }
         }
         return;
      }
   }

   @Override
   public GameObjectHandle openHandleB() {
      GameObjectHandle handle = new GameObjectHandle(this.engine);
      handle.attachSource(this, -1344442857);
      return handle;
   }

   @Override
   public void startLoad() {
      if (BlendMode3.second == this.loadState) {
         byte[] bytes = this.clock.getSingleFile(this.fileIndex * 1727661893, 334141509);
         // When the clock has no bytes yet, nothing changes and the state stays second, so a later
         // call tries again.
         if (null != bytes) {
            // data is set before onLoaded and before the state change, so the hook and the
            // listener both see the loaded bytes.
            this.data = bytes;
            this.onLoaded(-1091479939);
            this.loadState = BlendMode3.third;
            if (this.listener != null) {
               // The listener gets the byte count and the fileIndex key; the boolean passed is
               // always false here.
               this.listener.onAction(this, bytes.length, this.fileIndex * 1727661893, false, (byte)0);
            }
         }
      }
   }

   @Override
   public void startLoadB() {
      // Same steps as startLoad: fetch only in state second, and retry on a later call if the
      // clock returns null.
      if (BlendMode3.second == this.loadState) {
         byte[] bytes = this.clock.getSingleFile(this.fileIndex * 1727661893, -463532009);
         if (null != bytes) {
            this.data = bytes;
            this.onLoaded(-1403445405);
            this.loadState = BlendMode3.third;
            if (this.listener != null) {
               this.listener.onAction(this, bytes.length, this.fileIndex * 1727661893, false, (byte)0);
            }
         }
      }
   }

   List fetchChunkList() {
      // Same get-or-create logic as chunkList, under the cache lock, with the same recheck of
      // cacheValid.
      if (null != this.cache && this.cacheValid) {
         Object ignored = null;
         List list;
         synchronized (this.cache) {
            list = (List)this.cache.get(this.fileIndex * 1727661893);
            if (null == list && this.cacheValid) {
               list = new ArrayList<>();
               this.cache.putSized(list, this.fileIndex * 1727661893, 0, (byte)101);
            }
         }
         return list;
      }
      return null;
   }

   /**
    * Empty hook, called after data is set but before loadState becomes third; the class is not
    * final, so a subclass may override it.
    */
   void onLoaded(int dummy) {
   }

   @Override
   public GameObjectHandle openHandle() {
      // Builds a fresh handle with this resource attached, like the other handle methods.
      GameObjectHandle handle = new GameObjectHandle(this.engine);
      handle.attachSource(this, -943100612);
      return handle;
   }

   @Override
   public GameObjectHandle createHandleB() {
      GameObjectHandle handle = new GameObjectHandle(this.engine);
      handle.attachSource(this, -561955579);
      return handle;
   }

   List getChunkList(byte dummy) {
      // The lookup every chunk method in this class uses: it returns the shared list, creating and
      // registering an empty one on first use, or null when there is no cache or caching is off.
      if (null != this.cache && this.cacheValid) {
         Object ignored = null;
         List list;
         synchronized (this.cache) {
            list = (List)this.cache.get(this.fileIndex * 1727661893);
            // Rechecking cacheValid under the lock keeps a new list from being stored after
            // storeChunkList has turned caching off.
            if (null == list && this.cacheValid) {
               list = new ArrayList<>();
               this.cache.putSized(list, this.fileIndex * 1727661893, 0, (byte)60);
            }
         }
         return list;
      }
      return null;
   }

   @Override
   public BlendMode3 getBlendModeB() {
      // Same as getBlendMode: the current load state.
      return this.loadState;
   }

   @Override
   public int getCount(byte dummy) {
      if (null == this.cache) {
         return 0;
      }
      int count = 0;
      synchronized (this.cache) {
         // The size is read while the lock is still held, so a concurrent append can't change it
         // in between.
         List list = this.getChunkList((byte)-87);
         if (null != list) {
            count = list.size();
         }
      }
      return count;
   }

   @Override
   public boolean streamed() {
      return false;
   }

   @Override
   public byte[] getDataD(int dummy) {
      if (null != this.listener) {
         this.listener.onTick(this, 1812204439);
      }
      return this.data;
   }

   @Override
   public void setActive(boolean sealed, int dummy) {
      if (null != this.listener) {
         this.listener.onTick(this, 2103454540);
      }
      this.sealed = sealed;
   }

   @Override
   public boolean cacheBacked() {
      return null != this.cache && this.cacheValid;
   }

   @Override
   public int dataLength() {
      if (null != this.data) {
         return this.data.length;
      }
      return 0;
   }

   @Override
   public void removeEntry(Buffer chunk) {
      if (null == this.cache) {
         return;
      }
      if (null != this.listener) {
         this.listener.onTick(this, 1910623628);
      }
      if (this.sealed) {
         throw new RuntimeException("");
      }
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-77);
         if (null != list) {
            // The chunk is added, not taken out, and totalSize grows by its length.
            list.add(chunk);
            this.totalSize += 67870153 * chunk.buffer.length;
            // Storing again may turn caching off if the new total exceeds the cache capacity.
            this.storeChunkList(list, this.totalSize * 481627257, 1247973590);
         }
      }
   }

   @Override
   public FlagState getFlagStateB() {
      return FlagState.state0;
   }

   @Override
   public byte[] getDataC(int dummy) {
      if (null != this.listener) {
         this.listener.onTick(this, 1881390944);
      }
      return this.data;
   }

   @Override
   public int getIndex() {
      return this.fileIndex * 1727661893;
   }

   @Override
   public int index() {
      return this.fileIndex * 1727661893;
   }

   @Override
   public void startLoadC(int dummy) {
      if (BlendMode3.second == this.loadState) {
         byte[] bytes = this.clock.getSingleFile(this.fileIndex * 1727661893, 2118448885);
         if (null != bytes) {
            this.data = bytes;
            this.onLoaded(-773479841);
            this.loadState = BlendMode3.third;
            if (this.listener != null) {
               this.listener.onAction(this, bytes.length, this.fileIndex * 1727661893, false, (byte)0);
            }
         }
      }
   }

   @Override
   public void replaceEntry(Buffer chunk) {
      if (null == this.cache) {
         return;
      }
      if (null != this.listener) {
         this.listener.onTick(this, 1498586986);
      }
      if (this.sealed) {
         throw new RuntimeException("");
      }
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-115);
         if (null != list) {
            // Every append goes to the end of the list, so a chunk's index is the list size at the
            // time it was added.
            list.add(chunk);
            this.totalSize += 67870153 * chunk.buffer.length;
            this.storeChunkList(list, this.totalSize * 481627257, 1273324589);
         }
      }
   }

   @Override
   public boolean containsChunk(int index) {
      if (this.cache == null) {
         return false;
      }
      boolean present = false;
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-100);
         if (list != null && list.size() > index) {
            present = list.get(index) != null;
         }
      }
      return present;
   }

   @Override
   public Buffer getEntry(int index) {
      if (this.cache == null) {
         return null;
      }
      Buffer chunk = null;
      if (null != this.listener) {
         this.listener.onTick(this, 1744982726);
      }
      synchronized (this.cache) {
         // The list is fetched and read under one lock, so the size check and the get see the same
         // list.
         List list = this.getChunkList((byte)-10);
         if (list != null && list.size() > index) {
            chunk = (Buffer)list.get(index);
         }
      }
      return chunk;
   }

   @Override
   public Buffer getEntryB(int index) {
      if (this.cache == null) {
         return null;
      }
      Buffer chunk = null;
      if (null != this.listener) {
         this.listener.onTick(this, 2054826520);
      }
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-38);
         if (list != null && list.size() > index) {
            chunk = (Buffer)list.get(index);
         }
      }
      return chunk;
   }

   @Override
   public boolean usesCache() {
      return null != this.cache && this.cacheValid;
   }

   @Override
   public boolean chunkPresent(int index) {
      if (this.cache == null) {
         return false;
      }
      boolean present = false;
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-92);
         if (list != null && list.size() > index) {
            present = list.get(index) != null;
         }
      }
      return present;
   }

   @Override
   public boolean isChunkPresent(int index) {
      if (this.cache == null) {
         return false;
      }
      boolean present = false;
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-48);
         if (list != null && list.size() > index) {
            present = list.get(index) != null;
         }
      }
      return present;
   }

   @Override
   public boolean hasCacheBacking() {
      return null != this.cache && this.cacheValid;
   }

   @Override
   public int chunkCount() {
      if (null == this.cache) {
         return 0;
      }
      int count = 0;
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-4);
         if (null != list) {
            count = list.size();
         }
      }
      return count;
   }

   @Override
   public boolean canStream() {
      return false;
   }

   @Override
   public FlagState getFlagStateC() {
      return FlagState.state0;
   }

   @Override
   public GameObjectHandle createHandle() {
      // A new handle is made on every call with this resource as its source.
      GameObjectHandle handle = new GameObjectHandle(this.engine);
      handle.attachSource(this, -774301295);
      return handle;
   }

   @Override
   public boolean isSealed(int dummy) {
      if (this.cache == null) {
         return false;
      }
      // getChunkList may create and store an empty list here as a side effect of the query.
      List list = this.getChunkList((byte)-38);
      if (list == null || list.size() <= 0) {
         this.sealed = false;
      }
      return this.sealed;
   }

   @Override
   public void attachEntry(Buffer chunk) {
      if (null == this.cache) {
         return;
      }
      if (null != this.listener) {
         this.listener.onTick(this, 1129382312);
      }
      if (this.sealed) {
         throw new RuntimeException("");
      }
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-125);
         if (null != list) {
            list.add(chunk);
            this.totalSize += 67870153 * chunk.buffer.length;
            this.storeChunkList(list, this.totalSize * 481627257, 1926334836);
         }
      }
   }

   @Override
   public void setFlagged(boolean sealed) {
      // Listener first, then the new sealed value.
      if (null != this.listener) {
         this.listener.onTick(this, 969802771);
      }
      this.sealed = sealed;
   }

   @Override
   public void setStale(boolean sealed) {
      // Listener first, then the new sealed value.
      if (null != this.listener) {
         this.listener.onTick(this, 799223416);
      }
      this.sealed = sealed;
   }

   @Override
   public void setPaused(boolean sealed) {
      // Listener first, then the new sealed value.
      if (null != this.listener) {
         this.listener.onTick(this, 759491689);
      }
      this.sealed = sealed;
   }

   @Override
   public boolean checkSealed() {
      if (this.cache == null) {
         return false;
      }
      List list = this.getChunkList((byte)-64);
      if (list == null || list.size() <= 0) {
         this.sealed = false;
      }
      return this.sealed;
   }

   @Override
   public boolean sealedState() {
      if (this.cache == null) {
         return false;
      }
      List list = this.getChunkList((byte)-34);
      if (list == null || list.size() <= 0) {
         this.sealed = false;
      }
      return this.sealed;
   }

   public ChunkedFileResource(GameClock clock, int index, AudioDriver engine, StateListener listener, ObjectCache cache) {
      // The clock is where the startLoad methods fetch the bytes from.
      this.clock = clock;
      // stored encoded; reads multiply by 1727661893
      this.fileIndex = index * -1068600435;
      this.engine = engine;
      this.listener = listener;
      this.cache = cache;
      // Caching starts on exactly when a cache was given; with no cache every chunk method does
      // nothing or returns null, 0 or false.
      this.cacheValid = this.cache != null;
      // Starting in state second lets the first startLoad call fetch the file.
      this.loadState = BlendMode3.second;
   }

   @Override
   public int countChunks() {
      if (null == this.cache) {
         return 0;
      }
      int count = 0;
      synchronized (this.cache) {
         List list = this.getChunkList((byte)-28);
         if (null != list) {
            count = list.size();
         }
      }
      return count;
   }

   @Override
   public void startLoadD() {
      if (BlendMode3.second == this.loadState) {
         byte[] bytes = this.clock.getSingleFile(this.fileIndex * 1727661893, 688323628);
         if (null != bytes) {
            this.data = bytes;
            this.onLoaded(-1326313815);
            this.loadState = BlendMode3.third;
            if (this.listener != null) {
               this.listener.onAction(this, bytes.length, this.fileIndex * 1727661893, false, (byte)0);
            }
         }
      }
   }

   List obtainChunkList() {
      // Same get-or-create logic as chunkList.
      if (null != this.cache && this.cacheValid) {
         Object ignored = null;
         List list;
         synchronized (this.cache) {
            list = (List)this.cache.get(this.fileIndex * 1727661893);
            if (null == list && this.cacheValid) {
               list = new ArrayList<>();
               this.cache.putSized(list, this.fileIndex * 1727661893, 0, (byte)95);
            }
         }
         return list;
      }
      return null;
   }

   static final void pushPlayerValue(ScriptState state, int dummy) {
      // Grows the object stack by one and writes the active entity's script object into the new
      // top slot at size minus one; activeEntity must be a Player or the cast throws.
      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((Player)state.activeEntity).toScriptObject(true, 272965442);
   }

   // Draws health bars, head icons, hint icons, hit effects and overhead text of the visible entities
   static final void drawEntityOverlays(int x, int y, int width, int height, int slotOffset, int slotMode, int dummy) {
      // localSlots maps a position in the player range to an index in client.players.
      int localCount = SyncManager.localPlayerCount * 2042671123;
      int[] localSlots = SyncManager.localPlayerIndices;
      // Overhead labels are collected during the entity pass and drawn in the final loop, so the
      // count starts at zero on each call.
      client.labelCount = 0;
      int entityCount;
      // In client state 4 the pass walks the animation-state array; otherwise the first localCount
      // positions are players and the rest are NPCs.
      if (4 == -3727825 * client.clientState) {
         entityCount = SceneSequence.animationStates.length;
      } else {
         entityCount = -1045952057 * client.localCount + localCount;
      }

      // For each entity, overlays are stacked upward from the projected point: label, bars, icons,
      // head hints, then effect panels.
      for (int index = 0; index < entityCount; index++) {
         LocType type = null;
         Actor entity;
         if (4 == client.clientState * -3727825) {
            ModelAnimationState state = SceneSequence.animationStates[index];
            // Only created states whose model was rendered on the current tick are considered.
            if (!state.created) {
               continue;
            }

            entity = state.getModel((byte)57);
            if (client.tick * 558579067 != -1499273349 * entity.lastRenderTick) {
               continue;
            }

            // A state with a sequence id of 0 or more is handled as an NPC; a variant that
            // resolves to null leaves nothing to draw, so it is skipped.
            if (-1972417371 * state.sequenceId >= 0) {
               type = ((NpcNode)entity).locType;
               if (type.multiVarIds != null) {
                  type = type.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1979463195);
                  if (type == null) {
                     continue;
                  }
               }
            }
         } else {
            // Example: with 3 local players, position 5 reads npcIndices[2] from the NPC table.
            if (index < localCount) {
               entity = client.players[localSlots[index]];
            } else {
               entity = (Actor)((ObjectNode)client.npcTable.lookup(client.npcIndices[index - localCount])).value;
               type = ((NpcNode)entity).locType;
               if (null != type.multiVarIds) {
                  type = type.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1602939761);
                  if (type == null) {
                     continue;
                  }
               }
            }

            // && binds tighter than ||, so an entity is skipped when its id is negative, or when
            // it was not rendered this tick and is on another layer than the local player.
            if (795447813 * entity.id < 0 || 558579067 * client.tick != -1499273349 * entity.lastRenderTick && entity.layer != CipherUtils.localPlayer.layer) {
               continue;
            }
         }

         // Projects the entity into client.screenPos; a negative x there skips every overlay for
         // this entity.
         applyEntityMove(entity, entity.getNegatedExtent((byte)-12), false, (byte)1);
         if (!(client.screenPos[0] < 0.0F)) {
            if (entity.hasOverheadText((byte)38)) {
               TileMaskData overhead = entity.getOverheadText(2036980762);
               // Once maxLabels labels are queued, further overhead text this frame is dropped.
               if (null != overhead && 1821839975 * client.labelCount < client.maxLabels * -559566297) {
                  String text = overhead.getLabel(2097421740);
                  if (ComparatorByLong.filter.isEnabled(-1165529715)) {
                     text = ComparatorByLong.filter.apply(text, (byte)4);
                  }

                  // The half width is kept so the final loop can centre the text and test it for
                  // overlap.
                  client.labelHalfWidths[client.labelCount * 1821839975] = SpriteCache.font.getStringWidth(text, 1293884706) / 2;
                  client.labelX[1821839975 * client.labelCount] = (int)client.screenPos[0];
                  client.labelY[client.labelCount * 1821839975] = (int)client.screenPos[1];
                  client.labelData[1821839975 * client.labelCount] = overhead;
                  client.labelCount += 137357655;
               }
            }

            // drawY starts above the projected point by the font's top padding and is moved up by
            // each element drawn below.
            int drawY = (int)(y + client.screenPos[1]) - SpriteCache.font.paddingTop * -453971109;
            int barDrawn = 0;
            if (!entity.hideOverlays && !entity.effectList.isEmpty(-1384461419)) {
               // Walks the entity's bar list; a bar with no current update is unlinked once it has
               // expired.
               for (EventQueue bar = (EventQueue)entity.effectList.first((byte)0); bar != null; bar = (EventQueue)entity.effectList.next((short)-14284)) {
                  TimedEvent update = bar.getUpdate(client.gameCycle, (byte)-55);
                  if (null != update) {
                     ModelConfig definition = bar.modelConfig;
                     Player barOwner = entity instanceof Player ? (Player)entity : null;
                     CacheEntry back;
                     CacheEntry front;
                     // Sprites are chosen by animation set: non-players and ALTERNATE use one
                     // pair, STANDARD a second, and any other set a third.
                     if (null != barOwner && JvmEnvironment.ALTERNATE != barOwner.animationSet) {
                        if (JvmEnvironment.STANDARD == barOwner.animationSet) {
                           back = definition.getModelChecked(Renderer.renderContext, definition.widthScale * -377823433, (byte)93);
                           front = definition.getModelChecked(Renderer.renderContext, definition.depthScale * 437512601, (byte)84);
                        } else {
                           back = definition.getModelChecked(Renderer.renderContext, definition.offsetZ * 1974662201, (byte)71);
                           front = definition.getModelChecked(Renderer.renderContext, definition.lightLevel * 1589646817, (byte)7);
                        }
                     } else {
                        back = definition.getModelChecked(Renderer.renderContext, definition.heightOffset * -83764561, (byte)39);
                        front = definition.getModelChecked(Renderer.renderContext, definition.offsetX * 1054147949, (byte)21);
                     }

                     // Both the back and front sprites are needed; if either is missing the bar is
                     // skipped and takes no space.
                     if (back != null && front != null) {
                        int alpha = 255;
                        int spare = -1;
                        int elapsed = client.gameCycle - update.startTime * -485242263;
                        // The target width is the front width scaled by arg2 out of 255; for
                        // example width 30 and arg2 128 give 15.
                        int fullWidth = front.getClipLeft() * (update.arg2 * 1533336603) / 255;
                        int barWidth;
                        if (578213689 * update.duration > elapsed) {
                           // elapsed is rounded down to a multiple of heightScale, so the bar
                           // moves in steps. With duration 20, heightScale 5, elapsed 12, start 30
                           // and target 15: step 10, and 10*(15-30)/20 + 30 truncates to 23.
                           int step = -2019012731 * definition.heightScale == 0 ? 0 : elapsed / (-2019012731 * definition.heightScale) * (definition.heightScale * -2019012731);
                           int startWidth = front.getClipLeft() * (update.arg1 * -533246017) / 255;
                           barWidth = step * (fullWidth - startWidth) / (update.duration * 578213689) + startWidth;
                        } else {
                           barWidth = fullWidth;
                           // After the duration the bar shows its full width and may fade. With
                           // duration 20, offsetY 30, tint 10 and elapsed 40: remaining 10, alpha
                           // 10*256/20 = 128.
                           int remaining = 578213689 * update.duration + -1012158123 * definition.offsetY - elapsed;
                           if (definition.tint * 1168768809 >= 0) {
                              alpha = (remaining << 8) / (-1012158123 * definition.offsetY - 1168768809 * definition.tint);
                           }
                        }

                        // Any nonzero arg2 keeps at least 2 pixels of front visible.
                        if (1533336603 * update.arg2 > 0 && barWidth < 2) {
                           barWidth = 2;
                        }

                        int barHeight = back.getClipTop();
                        // The bar is centred horizontally on the projected point using the back
                        // sprite's width.
                        int barX = (int)(client.screenPos[0] + x - (back.getClipLeft() >> 1));
                        drawY -= barHeight;
                        // Only alpha from 0 to 254 takes the tinted raw draw; 255 or more, and
                        // negative values, use the plain draw.
                        if (alpha >= 0 && alpha < 255) {
                           int tint = alpha << 24 | 0xffffff;
                           back.drawSpriteRaw(barX, drawY, 0, tint, 1);
                           // The clip limits the front sprite to barWidth pixels, so only that
                           // part of it covers the back.
                           Renderer.renderContext.setClip(barX, drawY, barWidth + barX, barHeight + drawY);
                           front.drawSpriteRaw(barX, drawY, 0, tint, 1);
                        } else {
                           back.drawSprite(barX, drawY);
                           Renderer.renderContext.setClip(barX, drawY, barWidth + barX, drawY + barHeight);
                           front.drawSprite(barX, drawY);
                        }

                        // The viewport clip is restored before the next bar or element.
                        Renderer.renderContext.setClip(x, y, width + x, y + height);
                        drawY -= 2;
                        barDrawn = 1;
                     }
                  } else if (bar.isExpired(-2085632863)) {
                     bar.unlinkWithArg(489510131);
                  }
               }
            }

            // With no bar drawn, drawY still moves up by a fixed gap plus offsetX.
            if (barDrawn == 0) {
               drawY -= 2 + -1506612639 * CameraPacketSender.objectDefinition.offsetX;
            }

            if (!entity.hideOverlays) {
               // A null type means the entity is drawn as a Player, so the cast relies on NPC
               // paths always setting type.
               if (type == null) {
                  Player playerEntity = (Player)entity;

                  for (int slot = 0; slot < playerEntity.slotIds.length; slot++) {
                     if (playerEntity.slotIds[slot] >= 0) {
                        Object ignored = null;
                        int spriteIndex = playerEntity.slotIds[slot];
                        int fileId = playerEntity.slotVariants[slot];
                        // The key packs the file id above the low 8 bits, so sprite indexes must
                        // be below 256 for keys to stay distinct.
                        long key = fileId << 8 | spriteIndex;
                        CacheEntry icon = (CacheEntry)client.glyphCache.get(key);
                        // On a cache miss the sprite array is loaded; if it isn't available yet
                        // the slot is skipped, and since nothing is cached it is tried again next
                        // frame.
                        if (null == icon) {
                           AbstractRasterizer[] images = SpriteDecoder.loadSpriteArrayAt(SpriteArchives.clock, fileId, 0);
                           if (images == null) {
                              continue;
                           }

                           icon = Renderer.renderContext.createSprite(images[spriteIndex], true);
                           client.glyphCache.put(icon, key);
                        }

                        if (null != icon) {
                           drawY -= icon.getClipTop();
                           // Player icons are placed 12 pixels left of the projected x rather than
                           // centred on their own width.
                           icon.drawSprite((int)(x + client.screenPos[0] - 12.0F), drawY);
                           drawY -= 2;
                        }
                     }
                  }
               } else {
                  NpcNode npc = (NpcNode)entity;
                  int[] fileIds = null != npc.locType ? npc.locType.modelIds : npc.locType.modelIds;
                  short[] spriteIds = npc.locType != null ? npc.locType.textureIds : npc.locType.textureIds;
                  // Both arrays must be present, and each slot needs non-negative ids in both.
                  if (null != spriteIds && fileIds != null) {
                     for (int slot = 0; slot < spriteIds.length; slot++) {
                        if (spriteIds[slot] >= 0 && fileIds[slot] >= 0) {
                           Object ignored = null;
                           long key = fileIds[slot] << 8 | spriteIds[slot];
                           CacheEntry icon = (CacheEntry)client.glyphCache.get(key);
                           if (null == icon) {
                              AbstractRasterizer[] images = SpriteDecoder.loadSpriteArrayAt(SpriteArchives.clock, fileIds[slot], 0);
                              if (null == images) {
                                 continue;
                              }

                              // The created sprite is cached under the packed key, so later frames
                              // skip the load.
                              icon = Renderer.renderContext.createSprite(images[spriteIds[slot]], true);
                              client.glyphCache.put(icon, key);
                           }

                           if (null != icon) {
                              drawY -= icon.getClipTop();
                              // NPC icons are centred on the projected x using their own width.
                              icon.drawSprite((int)(client.screenPos[0] + x - (icon.getClipLeft() >> 1)), drawY);
                              drawY -= 2;
                           }
                        }
                     }
                  }
               }
            }

            if (entity instanceof Player) {
               if (index >= 0) {
                  int iconHeight = 0;
                  ModelCache[] hints = client.modelCaches;

                  for (int slot = 0; slot < hints.length; slot++) {
                     ModelCache hint = hints[slot];
                     // Player hints need type 10 and a target matching this entity's player index;
                     // the tallest icon height is tracked.
                     if (null != hint && 10 == hint.heightOffset * 487570105 && localSlots[index] == hint.offsetX * -1809896539) {
                        CacheEntry icon = HeadIconSettings.iconSprites[1887702547 * hint.tileY];
                        if (icon.getClipTop() > iconHeight) {
                           iconHeight = icon.getClipTop();
                        }

                        // Each hint icon is drawn above drawY without moving it.
                        icon.drawSprite((int)(x + client.screenPos[0] - 12.0F), drawY - icon.getClipTop());
                     }
                  }

                  if (iconHeight > 0) {
                     int nextY = drawY - (2 + iconHeight);
                  }
               }
            } else {
               int iconHeight = 0;
               ModelCache[] hints = client.modelCaches;

               for (int slot = 0; slot < hints.length; slot++) {
                  ModelCache hint = hints[slot];
                  // NPC hints need type 1 and a target matching this NPC's index in npcIndices.
                  if (null != hint && 1 == hint.heightOffset * 487570105 && -1809896539 * hint.offsetX == client.npcIndices[index - localCount]) {
                     CacheEntry icon = HeadIconSettings.iconSprites[hint.tileY * 1887702547];
                     if (icon.getClipTop() > iconHeight) {
                        iconHeight = icon.getClipTop();
                     }

                     int visible;
                     if (0 == -46930685 * hint.scaleY) {
                        visible = 1;
                     } else {
                        // blink with the hint's frequency
                        int halfPeriod = ObjectDefinition.getTickDuration((byte)72) * 1000 / (hint.scaleY * -46930685) / 2;
                        // With tick duration 20 and scaleY 4, halfPeriod is 20*1000/4/2 = 2500, so
                        // the icon shows while gameCycle % 5000 is below 2500.
                        visible = client.gameCycle % (halfPeriod * 2) < halfPeriod ? 1 : 0;
                     }

                     if (visible != 0) {
                        icon.drawSprite((int)(x + client.screenPos[0] - 12.0F), drawY - icon.getClipTop());
                     }
                  }
               }

               if (iconHeight > 0) {
                  int nextY = drawY - (iconHeight + 2);
               }
            }

            // Walks the timed effect slots; slotExpires holds each slot's end cycle and -1 clears
            // it.
            for (int effect = 0; effect < 1761555343 * CameraPacketSender.objectDefinition.optionCount; effect++) {
               int endTime = entity.slotExpires[effect];
               int effectId = entity.slotIds[effect];
               ByteEncoder primary = null;
               int duration = 0;
               if (effectId >= 0) {
                  // slotExpires holds the tick an effect ends. A live effect is skipped once that
                  // tick has passed.
                  if (endTime <= client.gameCycle) {
                     continue;
                  }

                  primary = (ByteEncoder)Script.sharedCache.getEntry(entity.slotIds[effect], (byte)80);
                  // A missing definition gives a display duration of 0.
                  duration = primary != null ? 746799985 * primary.shadowStrength : 0;
                  if (primary != null && primary.variantModelIds != null) {
                     primary = primary.getTransformedDefinitionTwo(RootSolver.stateSetter, RootSolver.stateSetter, 1644075314);
                     if (primary == null) {
                        // When the variant resolves to null, the slot is cleared so it isn't
                        // looked up again.
                        entity.slotExpires[effect] = -1;
                        continue;
                     }
                  }
               } else if (endTime < 0) {
                  continue;
               }

               int secondaryId = entity.slotFlags[effect];
               ByteEncoder secondary = null;
               // The secondary definition is optional; a variant that resolves to null just leaves
               // secondary null.
               if (secondaryId >= 0) {
                  secondary = (ByteEncoder)Script.sharedCache.getEntry(secondaryId, (byte)43);
                  if (null != secondary && secondary.variantModelIds != null) {
                     secondary = secondary.getTransformedDefinitionTwo(RootSolver.stateSetter, RootSolver.stateSetter, 1114329727);
                  }
               }

               // The panel shows only in the last duration cycles before its end: with end 500 and
               // duration 100 it draws from cycle 400 to 499, and 500 was already skipped above.
               if (endTime - duration <= client.gameCycle) {
                  if (null == primary) {
                     entity.slotExpires[effect] = -1;
                  } else {
                     // The panel is anchored at half the entity's extent and then moved by the
                     // per-slot offsets from the camera config.
                     applyEntityMove(entity, entity.getNegatedExtent((byte)-3) / 2, false, (byte)1);
                     if (client.screenPos[0] > -1.0F) {
                        client.screenPos[0] += (float)CameraPacketSender.cameraConfig.effectOffsetX[effect];
                        client.screenPos[1] += (float)CameraPacketSender.cameraConfig.effectOffsetY[effect];
                        Object firstSlot = null;
                        Object secondSlot = null;
                        Object thirdSlot = null;
                        Object fourthSlot = null;
                        int iconWidth = 0;
                        int fillWidth = 0;
                        int leftWidth = 0;
                        int rightWidth = 0;
                        int iconOffset = 0;
                        int fillOffset = 0;
                        int leftOffset = 0;
                        int rightOffset = 0;
                        CacheEntry secondIcon = null;
                        CacheEntry secondFill = null;
                        CacheEntry secondLeft = null;
                        CacheEntry secondRight = null;
                        int secondIconWidth = 0;
                        int secondFillWidth = 0;
                        int secondLeftWidth = 0;
                        int secondRightWidth = 0;
                        int secondIconOffset = 0;
                        int secondFillOffset = 0;
                        int secondLeftOffset = 0;
                        int secondRightOffset = 0;
                        // Each of the four sprites gives its width from getClipLeft and its x
                        // offset from client.scratch[0], which is shared and so read straight
                        // after setTextureBuffer.
                        CacheEntry icon = primary.getAltModelTwo(Renderer.renderContext, 1497138909);
                        if (icon != null) {
                           iconWidth = icon.getClipLeft();
                           icon.setTextureBuffer(client.scratch);
                           iconOffset = client.scratch[0];
                        }

                        CacheEntry fill = primary.getHeadModelAlt(Renderer.renderContext, (short)22199);
                        if (fill != null) {
                           fillWidth = fill.getClipLeft();
                           fill.setTextureBuffer(client.scratch);
                           fillOffset = client.scratch[0];
                        }

                        CacheEntry left = primary.getBodyModel(Renderer.renderContext, -1661118643);
                        if (null != left) {
                           leftWidth = left.getClipLeft();
                           left.setTextureBuffer(client.scratch);
                           leftOffset = client.scratch[0];
                        }

                        CacheEntry right = primary.getLegModelAlt(Renderer.renderContext, -474498072);
                        if (right != null) {
                           rightWidth = right.getClipLeft();
                           right.setTextureBuffer(client.scratch);
                           rightOffset = client.scratch[0];
                        }

                        // The secondary sprites are loaded only when a secondary definition
                        // exists; otherwise they stay null with zero widths.
                        if (null != secondary) {
                           secondIcon = secondary.getAltModelTwo(Renderer.renderContext, 1497138909);
                           if (secondIcon != null) {
                              secondIconWidth = secondIcon.getClipLeft();
                              secondIcon.setTextureBuffer(client.scratch);
                              secondIconOffset = client.scratch[0];
                           }

                           secondFill = secondary.getHeadModelAlt(Renderer.renderContext, (short)986);
                           if (secondFill != null) {
                              secondFillWidth = secondFill.getClipLeft();
                              secondFill.setTextureBuffer(client.scratch);
                              secondFillOffset = client.scratch[0];
                           }

                           secondLeft = secondary.getBodyModel(Renderer.renderContext, -1661118643);
                           if (null != secondLeft) {
                              secondLeftWidth = secondLeft.getClipLeft();
                              secondLeft.setTextureBuffer(client.scratch);
                              secondLeftOffset = client.scratch[0];
                           }

                           secondRight = secondary.getLegModelAlt(Renderer.renderContext, 1990332429);
                           if (null != secondRight) {
                              secondRightWidth = secondRight.getClipLeft();
                              secondRight.setTextureBuffer(client.scratch);
                              secondRightOffset = client.scratch[0];
                           }
                        }

                        RichTextRenderer renderer = BitmapFont.richTextRenderer;
                        RichTextRenderer secondRenderer = BitmapFont.richTextRenderer;
                        BitmapFont font = SceneSettings.fontA;
                        BitmapFont secondFont = SceneSettings.fontA;
                        int fontId = 728314669 * primary.contrast;
                        // A custom font id replaces the defaults only if both the renderer and the
                        // font load; otherwise the default pair stays.
                        if (fontId >= 0) {
                           RichTextRenderer loadedRenderer = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, fontId, true, primary.fontOption, -2117912428);
                           BitmapFont loadedFont = ClampedSetting.entries.loadSlotPlain(client.cacheStore, fontId, -1364585903);
                           if (null != loadedRenderer && loadedFont != null) {
                              renderer = loadedRenderer;
                              font = loadedFont;
                           }
                        }

                        if (secondary != null) {
                           int secondFontId = secondary.contrast * 728314669;
                           if (secondFontId >= 0) {
                              RichTextRenderer loadedRenderer = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, secondFontId, true, secondary.fontOption, -2117912428);
                              BitmapFont loadedFont = ClampedSetting.entries.loadSlotPlain(client.cacheStore, secondFontId, -897777043);
                              if (null != loadedRenderer && null != loadedFont) {
                                 secondRenderer = loadedRenderer;
                                 secondFont = loadedFont;
                              }
                           }
                        }

                        Object ignoredText = null;
                        String secondText = null;
                        int spareWidth = 0;
                        int secondTextWidth = 0;
                        // The label text comes from the definition formatted with the slot's
                        // priority value; the secondary uses slotData.
                        String text = primary.getFormattedName(entity.slotPriorities[effect], (byte)-119);
                        int textWidth = font.getStringWidth(text, 2077438529);
                        if (null != secondary) {
                           secondText = secondary.getFormattedName(entity.slotData[effect], (byte)-110);
                           secondTextWidth = secondFont.getStringWidth(secondText, 1557162665);
                        }

                        int fillCount = 0;
                        int secondFillCount = 0;
                        if (fillWidth > 0) {
                           // Enough fill tiles to cover the text: text 45 wide with 10-wide tiles
                           // gives 5 tiles, 50 pixels.
                           fillCount = textWidth / fillWidth + 1;
                        }

                        if (null != secondary && secondFillWidth > 0) {
                           secondFillCount = secondTextWidth / secondFillWidth + 1;
                        }

                        // lay out icon, left cap, tiled fill behind the text and right cap
                        int cursor = 0;
                        // The icon sits at 0, followed by a 2-pixel gap before the left cap.
                        int iconX = cursor;
                        if (iconWidth > 0) {
                           cursor += iconWidth;
                        }

                        cursor += 2;
                        int leftX = cursor;
                        if (leftWidth > 0) {
                           cursor += leftWidth;
                        }

                        int fillX = cursor;
                        int textX = cursor;
                        int extent;
                        if (fillWidth > 0) {
                           int tiledWidth = fillCount * fillWidth;
                           extent = cursor + tiledWidth;
                           // The text is centred over the tiles: with 50 pixels of tiles and 45 of
                           // text it starts 2 pixels in.
                           textX += (tiledWidth - textWidth) / 2;
                        } else {
                           // Without a fill sprite the text itself sets the width of the middle.
                           extent = cursor + textWidth;
                        }

                        int rightX = extent;
                        if (rightWidth > 0) {
                           extent += rightWidth;
                        }

                        int secondIconX = 0;
                        int secondLeftX = 0;
                        int secondFillX = 0;
                        int secondRightX = 0;
                        int secondTextX = 0;
                        if (secondary != null) {
                           // The secondary segment follows the primary after another 2-pixel gap
                           // and is laid out the same way.
                           extent += 2;
                           secondIconX = extent;
                           if (secondIconWidth > 0) {
                              extent += secondIconWidth;
                           }

                           extent += 2;
                           secondLeftX = extent;
                           if (secondLeftWidth > 0) {
                              extent += secondLeftWidth;
                           }

                           secondFillX = extent;
                           secondTextX = extent;
                           if (secondFillWidth > 0) {
                              int secondTiledWidth = secondFillCount * secondFillWidth;
                              extent += secondTiledWidth;
                              secondTextX += (secondTiledWidth - secondTextWidth) / 2;
                           } else {
                              extent += secondTextWidth;
                           }

                           secondRightX = extent;
                           if (secondRightWidth > 0) {
                              extent += secondRightWidth;
                           }
                        }

                        // remaining runs down to 0; shiftX goes from 0 to width and shiftY from 0
                        // to minus height. With width 20, height 30, duration 100 and remaining
                        // 50: shiftX 10, shiftY -15.
                        int remaining = entity.slotExpires[effect] - client.gameCycle;
                        int shiftX = 66629513 * primary.width - remaining * (66629513 * primary.width) / (primary.shadowStrength * 746799985);
                        int shiftY = remaining * (primary.height * -115629197) / (primary.shadowStrength * 746799985) + -(-115629197 * primary.height);
                        // The whole panel is centred on the projected x using its total extent.
                        int baseX = (int)(shiftX + (client.screenPos[0] + x - (extent >> 1)));
                        int baseY = (int)(shiftY + (client.screenPos[1] + y - 12.0F));
                        // Text baselines sit 15 pixels below baseY, plus each definition's own
                        // size.
                        int textY = baseY + 15 + primary.size * 1915372265;
                        int secondTextY = 0;
                        if (secondary != null) {
                           secondTextY = secondary.size * 1915372265 + (baseY + 15);
                        }

                        int alpha = 255;
                        if (-944851015 * primary.rotation >= 0) {
                           // Fading starts rotation cycles before the end: with duration 100 and
                           // rotation 60 it fades over the last 40, so remaining 20 gives alpha
                           // 20*256/40 = 128.
                           alpha = (remaining << 8) / (primary.shadowStrength * 746799985 - -944851015 * primary.rotation);
                        }

                        // Translucent panels tint every sprite and OR the alpha bits into the text
                        // colour; opaque ones draw plainly with full alpha text.
                        if (alpha >= 0 && alpha < 255) {
                           int alphaBits = alpha << 24;
                           int tint = alphaBits | 0xffffff;
                           if (icon != null) {
                              icon.drawSpriteRaw(baseX + iconX - iconOffset, baseY, 0, tint, 1);
                           }

                           if (left != null) {
                              left.drawSpriteRaw(baseX + leftX - leftOffset + -523284879 * primary.offsetX, baseY + primary.offsetY * 1744491029, 0, tint, 1);
                           }

                           if (fill != null) {
                              for (int tile = 0; tile < fillCount; tile++) {
                                 fill.drawSpriteRaw(-523284879 * primary.offsetX + (baseX + fillX - fillOffset + fillWidth * tile), primary.offsetY * 1744491029 + baseY, 0, tint, 1);
                              }
                           }

                           if (right != null) {
                              right.drawSpriteRaw(rightX + baseX - rightOffset + -523284879 * primary.offsetX, baseY + 1744491029 * primary.offsetY, 0, tint, 1);
                           }

                           // Text colour is ambient with the panel's alpha bits, so the text fades
                           // along with the sprites.
                           renderer.drawColouredText(text, textX + baseX, textY, 1484618901 * primary.ambient | alphaBits, 0, (byte)120);
                           if (null != secondary) {
                              if (null != secondIcon) {
                                 secondIcon.drawSpriteRaw(secondIconX + baseX - secondIconOffset, baseY, 0, tint, 1);
                              }

                              if (null != secondLeft) {
                                 secondLeft.drawSpriteRaw(baseX + secondLeftX - secondLeftOffset + -523284879 * secondary.offsetX, baseY + secondary.offsetY * 1744491029, 0, tint, 1);
                              }

                              if (null != secondFill) {
                                 for (int tile = 0; tile < secondFillCount; tile++) {
                                    secondFill.drawSpriteRaw(secondary.offsetX * -523284879 + (secondFillX + baseX - secondFillOffset + tile * secondFillWidth), 1744491029 * secondary.offsetY + baseY, 0, tint, 1);
                                 }
                              }

                              if (secondRight != null) {
                                 secondRight.drawSpriteRaw(secondary.offsetX * -523284879 + (secondRightX + baseX - secondRightOffset), baseY + 1744491029 * secondary.offsetY, 0, tint, 1);
                              }

                              secondRenderer.drawColouredText(secondText, baseX + secondTextX, secondTextY, 1484618901 * secondary.ambient | alphaBits, 0, (byte)117);
                           }
                        } else {
                           if (null != icon) {
                              icon.drawSprite(baseX + iconX - iconOffset, baseY);
                           }

                           if (null != left) {
                              left.drawSprite(baseX + leftX - leftOffset + -523284879 * primary.offsetX, baseY + 1744491029 * primary.offsetY);
                           }

                           if (fill != null) {
                              for (int tile = 0; tile < fillCount; tile++) {
                                 fill.drawSprite(tile * fillWidth + (baseX + fillX - fillOffset) + -523284879 * primary.offsetX, 1744491029 * primary.offsetY + baseY);
                              }
                           }

                           if (null != right) {
                              right.drawSprite(primary.offsetX * -523284879 + (rightX + baseX - rightOffset), baseY + 1744491029 * primary.offsetY);
                           }

                           // In the opaque path the text gets full alpha whatever its colour field
                           // holds.
                           renderer.drawColouredText(text, baseX + textX, textY, 1484618901 * primary.ambient | 0xff000000, 0, (byte)112);
                           if (secondary != null) {
                              if (null != secondIcon) {
                                 secondIcon.drawSprite(baseX + secondIconX - secondIconOffset, baseY);
                              }

                              if (null != secondLeft) {
                                 secondLeft.drawSprite(secondary.offsetX * -523284879 + (secondLeftX + baseX - secondLeftOffset), baseY + secondary.offsetY * 1744491029);
                              }

                              if (secondFill != null) {
                                 for (int tile = 0; tile < secondFillCount; tile++) {
                                    secondFill.drawSprite(secondary.offsetX * -523284879 + (secondFillWidth * tile + (baseX + secondFillX - secondFillOffset)), baseY + 1744491029 * secondary.offsetY);
                                 }
                              }

                              if (null != secondRight) {
                                 secondRight.drawSprite(baseX + secondRightX - secondRightOffset + -523284879 * secondary.offsetX, 1744491029 * secondary.offsetY + baseY);
                              }

                              secondRenderer.drawColouredText(secondText, baseX + secondTextX, secondTextY, secondary.ambient * 1484618901 | 0xff000000, 0, (byte)30);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Ids below 2048 index client.players; larger ids are NPC keys offset by 2048, so 2050 looks
      // up NPC 2.
      for (int attackIndex = 0; attackIndex < client.attackCount * -287343293; attackIndex++) {
         int attackerId = client.attackerIds[attackIndex];
         Actor attacker;
         if (attackerId < 2048) {
            attacker = client.players[attackerId];
         } else {
            attacker = (Actor)((ObjectNode)client.npcTable.lookup(attackerId - 2048)).value;
         }

         int targetId = client.targetIds[attackIndex];
         Actor target;
         if (targetId < 2048) {
            target = client.players[targetId];
         } else {
            target = (Actor)((ObjectNode)client.npcTable.lookup(targetId - 2048)).value;
         }

         // drawTimer is changed on each call, and the pair is drawn with it and the viewport
         // bounds.
         ExpiringLruCache.drawItemSlot(attacker, target, (attacker.drawTimer -= 2082530075) * 607829779, x, y, width, height, slotOffset, slotMode, (byte)87);
      }

      // Line spacing is the font's top and bottom padding plus 2 pixels.
      int lineSpacing = 2 + (SpriteCache.font.paddingTop * -453971109 + -225702177 * SpriteCache.font.paddingBottom);

      for (int label = 0; label < client.labelCount * 1821839975; label++) {
         int labelX = client.labelX[label];
         int labelY = client.labelY[label];
         int halfWidth = client.labelHalfWidths[label];
         int moved = 1;

         // move the label up until it no longer overlaps an earlier one
         while (moved != 0) {
            moved = 0;

            // Only earlier labels are compared, and they already have their final positions.
            for (int other = 0; other < label; other++) {
               // A move requires vertical and horizontal overlap and the other label's raised line
               // to be above this one, so labelY only ever decreases and the loop ends once a full
               // pass moves nothing.
               if (2 + labelY > client.labelY[other] - lineSpacing
                  && labelY - lineSpacing < client.labelY[other] + 2
                  && labelX - halfWidth < client.labelHalfWidths[other] + client.labelX[other]
                  && labelX + halfWidth > client.labelX[other] - client.labelHalfWidths[other]
                  && client.labelY[other] - lineSpacing < labelY) {
                  labelY = client.labelY[other] - lineSpacing;
                  moved = 1;
               }
            }
         }

         // The new position is saved so later labels test against it.
         client.labelY[label] = labelY;
         String text = client.labelData[label].getLabel(1001493170);
         if (ComparatorByLong.filter.isEnabled(-1165529715)) {
            text = ComparatorByLong.filter.apply(text, (byte)4);
         }

         // Label mode 0 enables colour and motion effects; any other mode draws every label
         // plainly with one fixed colour.
         if (0 == client.labelMode * 1993489877) {
            int colour = 16776960;
            int colourEffect = client.labelData[label].getCount(-2021575439);
            // Effects below 6 read a preset table; 6, 7 and 8 switch between two colours every 10
            // ticks, since tick % 20 < 10 picks the first.
            if (colourEffect < 6) {
               colour = client.labelColours[colourEffect];
            }

            if (colourEffect == 6) {
               colour = client.tick * 558579067 % 20 < 10 ? 16711680 : 16776960;
            }

            if (colourEffect == 7) {
               colour = client.tick * 558579067 % 20 < 10 ? 255 : 65535;
            }

            if (8 == colourEffect) {
               colour = client.tick * 558579067 % 20 < 10 ? 45056 : 8454016;
            }

            if (9 == colourEffect) {
               // progress runs from 0 at full priority to 150 at 0: priority 30 with width 60
               // gives 150 - 75 = 75, the second of three 50-step phases.
               int progress = 150 - client.labelData[label].getPriority((byte)-75) * 150 / client.labelData[label].getWidth(1624755706);
               if (progress < 50) {
                  colour = 16711680 + 1280 * progress;
               } else if (progress < 100) {
                  colour = 16776960 - 327680 * (progress - 50);
               } else if (progress < 150) {
                  colour = (progress - 100) * 5 + 65280;
               }
            }

            if (colourEffect == 10) {
               int progress = 150 - client.labelData[label].getPriority((byte)-123) * 150 / client.labelData[label].getWidth(432146324);
               if (progress < 50) {
                  colour = 16711680 + 5 * progress;
               } else if (progress < 100) {
                  colour = 16711935 - 327680 * (progress - 50);
               } else if (progress < 150) {
                  colour = 255 + 327680 * (progress - 100) - (progress - 100) * 5;
               }
            }

            if (11 == colourEffect) {
               int progress = 150 - client.labelData[label].getPriority((byte)-112) * 150 / client.labelData[label].getWidth(308745278);
               if (progress < 50) {
                  colour = 16777215 - 327685 * progress;
               } else if (progress < 100) {
                  colour = 327685 * (progress - 50) + 65280;
               } else if (progress < 150) {
                  colour = 16777215 - (progress - 100) * 327680;
               }
            }

            // The colour is forced fully opaque before drawing.
            int argb = colour | 0xff000000;
            // Motion effects 0 to 5 choose centred, wave, shake, shadowed wave, scrolling or
            // sliding text; other values draw nothing.
            int motionEffect = client.labelData[label].getHeightAt(1573196861);
            if (motionEffect == 0) {
               SceneSettings.richTextC.drawTextCentered(text, x + labelX, y + labelY, argb, -16777216, 1280179797);
            }

            if (1 == motionEffect) {
               SceneSettings.richTextC.drawWaveText(text, x + labelX, y + labelY, argb, -16777216, client.tick * 558579067, -241559062);
            }

            if (motionEffect == 2) {
               SceneSettings.richTextC.drawShakeText(text, labelX + x, y + labelY, argb, -16777216, client.tick * 558579067, -1685896844);
            }

            if (3 == motionEffect) {
               int progress = 150 - client.labelData[label].getPriority((byte)-94) * 150 / client.labelData[label].getWidth(38716870);
               SceneSettings.richTextC.drawWaveTextShadowed(text, labelX + x, labelY + y, argb, -16777216, 558579067 * client.tick, progress, -1613222370);
            }

            if (4 == motionEffect) {
               // The scroll covers the text width plus 100 over the progress: progress 75 and text
               // 100 give 75*200/150 = 100.
               int scroll = (150 - client.labelData[label].getPriority((byte)-25) * 150 / client.labelData[label].getWidth(820955289))
                  * (SpriteCache.font.getStringWidth(text, 1099333890) + 100) / 150;
               // A 100-pixel clip centred on the label shows the text as it scrolls left through
               // it.
               Renderer.renderContext.setClip(labelX + x - 50, y, 50 + (x + labelX), y + height);
               SceneSettings.richTextC.drawColouredText(text, 50 + (x + labelX) - scroll, labelY + y, argb, -16777216, (byte)47);
               Renderer.renderContext.setClip(x, y, width + x, y + height);
            }

            if (motionEffect == 5) {
               int progress = 150 - client.labelData[label].getPriority((byte)-69) * 150 / client.labelData[label].getWidth(1847145605);
               int offset = 0;
               // Outside the middle range the text is offset vertically: progress 10 gives -15,
               // 140 gives 15, and 25 to 125 gives 0.
               if (progress < 25) {
                  offset = progress - 25;
               } else if (progress > 125) {
                  offset = progress - 125;
               }

               int fontHeight = -225702177 * SpriteCache.font.paddingBottom + -453971109 * SpriteCache.font.paddingTop;
               // The narrowed clip allows only a band from one font height above the line to 5
               // below it, so offset text is cut off at its edges.
               Renderer.renderContext.narrowClip(x, labelY + y - fontHeight - 1, width + x, y + labelY + 5);
               SceneSettings.richTextC.drawTextCentered(text, x + labelX, offset + (y + labelY), argb, -16777216, 1281455955);
               // The full viewport clip is restored for the labels that follow.
               Renderer.renderContext.setClip(x, y, width + x, height + y);
            }
         } else {
            SceneSettings.richTextC.drawTextCentered(text, labelX + x, y + labelY, -256, -16777216, 1100733940);
         }
      }
   }

   static final void applyEntityMove(ActorNode entity, int extent, boolean flag, byte dummy) {
      // Callers read client.screenPos straight after this call for the projected position.
      AudioDriver.moveToTarget(entity, extent, false, flag, 1782402236);
   }

   static final void updateComponentMovement(ScriptState state, byte dummy) {
      // Pops the component id: the stack size goes down first and the value is read at the new
      // top.
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // The params table is indexed by the id's upper 16 bits, so id 327683 selects params[5].
      StateResetOp.updateMovement(ComponentLookup.getComponent(componentId, -334352465), Lookup.params[componentId >> 16], false, 1, state, 1634072588);
   }
}
