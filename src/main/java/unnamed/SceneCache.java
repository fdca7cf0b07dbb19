/*
 * Caches decoded objects, animation handles and sprite textures by int id, reading raw bytes from
 * store and building handles from sourceLoader. Ids listed in ids can be preloaded into entries, a
 * map from their position in ids to a ModelResult holding a value and a handle. Lookups check
 * those ids first, then the pools, and load on a miss. Preloaded lookups read entries directly, so
 * a load or populate method must run before them. Sprite textures belong to the last renderer
 * seen, and switching renderer clears that pool.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SceneCache implements TextureProvider
{

   /**
    * Decoded objects keyed by the id shifted left once, with the decode flag in bit 0, so each id
    * has two slots.
    */
   final ObjectPool objectCache;
   /**
    * Supplies raw bytes through readBytes and a readiness check through tryLoad, for both objects
    * and sprites.
    */
   final SpawnParams store;
   /**
    * Maps a position in ids, not the id itself, to a ModelResult. It is null until a load or
    * populate method runs, and null again after clearEntries or clearMap.
    */
   Map entries;
   /**
    * Texture arrays keyed by id, valid only for the renderer field; the texture getters return
    * null while this is null.
    */
   ObjectPool spriteCache;
   /**
    * Ids served from entries instead of the pools. Null makes both counts 0 and makes lookups skip
    * the preload scan, but the load and populate methods need it non-null.
    */
   final int[] ids;
   /**
    * Animation handles keyed by the plain id, filled only when a caller asks for caching.
    */
   final ObjectPool handleCache;
   /**
    * Renderer that made the cached textures; it is replaced when a texture getter sees a different
    * non-null renderer.
    */
   AbstractRenderer2 renderer;
   /**
    * Passed to ArrayTable.createHandle for every new handle, and also checked with tryLoad by the
    * counts.
    */
   final SpawnParams sourceLoader;
   public static int counter;

   /**
    * Counts without forcing a recount, so once entries exists it reports the full slot total.
    */
   public int getCount(byte dummy) {
      try {
         return this.countEntries(false, (byte) 49);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.u(" + ')');
      }
   }

   /**
    * Rebuilds entries from scratch. For each position in ids it creates a handle from
    * sourceLoader, decodes the store's bytes with the flag set to true, and stores both under that
    * position. Any earlier map is dropped, and ids must be non-null. Because entries is assigned
    * before the loop, a failure part-way leaves a partly filled map in place.
    */
   public void loadEntries(ResourceDecoder decoder, byte dummy) {
      try {
         this.entries = new HashMap(this.ids.length);

         for(int index = 0; index < this.ids.length; ++index) {
            int id = this.ids[index];
            AnimationHandle handle = ArrayTable.createHandle(this.sourceLoader, id, this, -16777216);
            Object value = decoder.decode(this.store.readBytes(id, -2008805080), handle, true, (byte) -42);
            this.entries.put(index, new ModelResult(value, handle));
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.x(" + ')');
      }
   }

   /**
    * After this, countEntries counts live again, and any lookup of an id in ids needs entries
    * rebuilt first.
    */
   public void clearEntries(int dummy) {
      try {
         this.entries = null;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.i(" + ')');
      }
   }

   /**
    * Caches the handle and has store prefetch the id, both through findOrLoadFull.
    */
   public AnimationHandle getEntry(ResourceDecoder decoder, int id) {
      return this.findOrLoadFull(decoder, id, true, true, 1941994101);
   }

   /**
    * Returns 0 with no ids. With entries built and no recount, it returns twice the id count
    * without checking anything. Otherwise it adds one for each id whose store tryLoad succeeds and
    * one for each whose sourceLoader tryLoad succeeds. For example, 3 ids with all bytes ready but
    * one handle source missing give 3 + 2 = 5, against getSlotCount's 6.
    */
   public int countEntries(boolean recount, byte dummy) {
      try {
         if(null == this.ids) {
            return 0;
         } else if(!recount && this.entries != null) {
            return this.ids.length * 2;
         } else {
            int count = 0;

            for(int index = 0; index < this.ids.length; ++index) {
               int id = this.ids[index];
               if(this.store.tryLoad(id, -1278110575)) {
                  ++count;
               }

               if(this.sourceLoader.tryLoad(id, -1562101809)) {
                  ++count;
               }
            }

            return count;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.h(" + ')');
      }
   }

   /**
    * Two slots per id, one for store and one for sourceLoader, which matches the most countEntries
    * can return.
    */
   public int getSlotCount(int dummy) {
      try {
         if(null == this.ids) {
            return 0;
         } else {
            return this.ids.length * 2;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.e(" + ')');
      }
   }

   /**
    * Returns null for id -1, and an id in ids returns its preloaded value while ignoring both
    * flags. Otherwise the object pool is tried: for id 5 the key is 11 when decodeFlag is true and
    * 10 when it is false, so both decodes can be cached side by side. On a miss it reads, decodes
    * and caches.
    */
   public Object lookupObject(ResourceDecoder decoder, int id, boolean cacheHandle, boolean decodeFlag, int dummy) {
      try {
         if(id == -1) {
            return null;
         } else {
            if(null != this.ids) {
               for(int index = 0; index < this.ids.length; ++index) {
                  if(id == this.ids[index]) {
                     // Requires entries to be built; ids alone are not enough.
                     return ((ModelResult) this.entries.get(index)).value;
                  }
               }
            }

            // cache key holds the id and the decode flag in its lowest bit
            Object cached = this.objectCache.get(id << 1 | (decodeFlag?1:0));
            if(cached != null) {
               return cached;
            } else {
               // The bytes are read once here and passed on, which is why the handle lookup below
               // skips the prefetch.
               byte[] data = this.store.readBytes(id, -111787281);
               if(null == data) {
                  return null;
               } else {
                  AnimationHandle handle = this.findOrLoadFull(decoder, id, cacheHandle, false, -7299389);
                  // A null handle stops the method before decoding and nothing is cached, so the
                  // next call tries again.
                  if(null == handle) {
                     return null;
                  } else {
                     Object value = decoder.decode(data, handle, decodeFlag, (byte) -20);
                     // Stored under the same key the lookup used, so the next call with the same
                     // id and flag hits the pool.
                     this.objectCache.put(value, id << 1 | (decodeFlag?1:0));
                     return value;
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.g(" + ')');
      }
   }

   /**
    * Same lookup as getEntry, with failures wrapped.
    */
   public AnimationHandle getEntryAt(ResourceDecoder decoder, int id, int dummy) {
      try {
         return this.findOrLoadFull(decoder, id, true, true, 673499876);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.s(" + ')');
      }
   }

   /**
    * Same counting as countEntries, without exception wrapping.
    */
   public int countLoaded(boolean recount) {
      if (null == ids) {
         return 0;
      } else if (!recount && entries != null) {
         return ids.length * 2;
      } else {
         int count = 0;

         for (int index = 0; index < ids.length; ++index) {
            int id = ids[index];
            if (this.store.tryLoad(id, 1625148691)) {
               ++count;
            }

            if (this.sourceLoader.tryLoad(id, -690563551)) {
               ++count;
            }
         }

         return count;
      }
   }

   /**
    * Same rebuild as loadEntries, without wrapping; ids must be non-null.
    */
   public void populateEntries(ResourceDecoder decoder) {
      entries = new HashMap(ids.length);

      for (int index = 0; index < ids.length; ++index) {
         int id = ids[index];
         AnimationHandle handle = ArrayTable.createHandle(sourceLoader, id, this, -16777216);

         Object value = decoder.decode(this.store.readBytes(id, 1574655981), handle, true, (byte) 30);
         entries.put(index, new ModelResult(value, handle));
      }
   }

   /**
    * Passes the same id to prune on all three pools, skipping the sprite pool when it is null.
    */
   public void touchEntry(int id, byte dummy) {
      try {
         this.handleCache.prune(id, 1359587567);
         this.objectCache.prune(id, -648394566);
         if(this.spriteCache != null) {
            this.spriteCache.prune(id, 1097356694);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.t(" + ')');
      }
   }

   /**
    * Compacts all three pools with the same argument; the same-bodied flushAll variants do this
    * without wrapping.
    */
   public void flushEntry(int dummy) {
      try {
         this.handleCache.compact(-1140228700);
         this.objectCache.compact(-1140228700);
         if(this.spriteCache != null) {
            this.spriteCache.compact(-1140228700);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.y(" + ')');
      }
   }

   /**
    * Clears all three pools but leaves entries and the renderer as they are, so preloaded ids
    * still resolve.
    */
   public void evictEntry(int dummy) {
      try {
         this.handleCache.clear(-1914541939);
         this.objectCache.clear(-2091705610);
         if(this.spriteCache != null) {
            this.spriteCache.clear(-2001602358);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.z(" + ')');
      }
   }

   /**
    * Equivalent to getCount, without wrapping.
    */
   public int countAll() {
      return this.countEntries(false, (byte) 11);
   }

   public void flushAll() {
      this.handleCache.compact(-1140228700);
      this.objectCache.compact(-1140228700);
      if(this.spriteCache != null) {
         this.spriteCache.compact(-1140228700);
      }

   }

   /**
    * Same as populateEntries; each call builds a new map.
    */
   public void populateEntriesAlt(ResourceDecoder decoder) {
      this.entries = new HashMap(this.ids.length);

      for(int index = 0; index < this.ids.length; ++index) {
         int id = this.ids[index];
         AnimationHandle handle = ArrayTable.createHandle(this.sourceLoader, id, this, -16777216);
         Object value = decoder.decode(this.store.readBytes(id, -1776048889), handle, true, (byte) -57);
         this.entries.put(index, new ModelResult(value, handle));
      }

   }

   public void populateEntriesAlt2(ResourceDecoder decoder) {
      this.entries = new HashMap(this.ids.length);

      for(int index = 0; index < this.ids.length; ++index) {
         int id = this.ids[index];
         AnimationHandle handle = ArrayTable.createHandle(this.sourceLoader, id, this, -16777216);
         Object value = decoder.decode(this.store.readBytes(id, 477274845), handle, true, (byte) 116);
         this.entries.put(index, new ModelResult(value, handle));
      }

   }

   public void clearMap() {
      this.entries = null;
   }

   /**
    * Each pool is created with 20. renderer is set to null and then to the argument, and entries
    * starts null, so preloaded ids need a load call before lookup.
    */
   public SceneCache(AbstractRenderer2 renderer, SpawnParams store, SpawnParams sourceLoader, int[] ids) {
      try {
         this.objectCache = new ObjectPool(20);
         this.handleCache = new ObjectPool(20);
         this.renderer = null;
         this.entries = null;
         this.renderer = renderer;
         this.store = store;
         this.sourceLoader = sourceLoader;
         this.ids = ids;
         this.spriteCache = new ObjectPool(20);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.<init>(" + ')');
      }
   }

   public int countAllAlt() {
      return this.countEntries(false, (byte) 46);
   }

   public void flushAllAlt() {
      this.handleCache.compact(-1140228700);
      this.objectCache.compact(-1140228700);
      if(this.spriteCache != null) {
         this.spriteCache.compact(-1140228700);
      }

   }

   /**
    * Same total as getSlotCount, computed inline.
    */
   public int getSlotCountAlt() {
      return null == this.ids?0:this.ids.length * 2;
   }

   public int getSlotCountAlt2() {
      return null == this.ids?0:this.ids.length * 2;
   }

   /**
    * Resolves a handle in this order: -1 gives null; an id in ids gives its preloaded handle;
    * prefetch asks store to tryLoad the id; then the handle pool is tried; last, a new handle
    * comes from ArrayTable.createHandle with sourceLoader and this cache. A new handle is pooled
    * only when cacheHandle is set, so uncached calls create a fresh handle each time, and a null
    * handle is never pooled.
    */
   AnimationHandle findOrLoad(ResourceDecoder decoder, int id, boolean cacheHandle, boolean prefetch) {
      if(-1 == id) {
         return null;
      } else {
         if(null != this.ids) {
            for(int index = 0; index < this.ids.length; ++index) {
               if(this.ids[index] == id) {
                  return (AnimationHandle)((ModelResult) this.entries.get(index)).handle;
               }
            }
         }

         if(prefetch) {
            this.store.tryLoad(id, -2030708936);
         }

         AnimationHandle cached = (AnimationHandle)this.handleCache.get(id);
         if(cached != null) {
            return cached;
         } else {
            AnimationHandle handle = ArrayTable.createHandle(this.sourceLoader, id, this, -16777216);
            if(handle == null) {
               return null;
            } else {
               if(cacheHandle) {
                  this.handleCache.put(handle, id);
               }

               return handle;
            }
         }
      }
   }

   public void flushAllAlt2() {
      this.handleCache.compact(-1140228700);
      this.objectCache.compact(-1140228700);
      if(this.spriteCache != null) {
         this.spriteCache.compact(-1140228700);
      }

   }

   public AnimationHandle getEntryAlt(ResourceDecoder decoder, int id) {
      return this.findOrLoadFull(decoder, id, true, true, -846606841);
   }

   /**
    * Same steps as findOrLoad.
    */
   AnimationHandle findOrLoadAlt(ResourceDecoder decoder, int id, boolean cacheHandle, boolean prefetch) {
      if(-1 == id) {
         return null;
      } else {
         if(null != this.ids) {
            for(int index = 0; index < this.ids.length; ++index) {
               if(this.ids[index] == id) {
                  return (AnimationHandle)((ModelResult) this.entries.get(index)).handle;
               }
            }
         }

         if(prefetch) {
            this.store.tryLoad(id, -961159161);
         }

         AnimationHandle cached = (AnimationHandle)this.handleCache.get(id);
         if(cached != null) {
            return cached;
         } else {
            AnimationHandle handle = ArrayTable.createHandle(this.sourceLoader, id, this, -16777216);
            if(handle == null) {
               return null;
            } else {
               if(cacheHandle) {
                  this.handleCache.put(handle, id);
               }

               return handle;
            }
         }
      }
   }

   /**
    * Same steps as findOrLoad, with RuntimeException wrapped. The getEntry methods, lookupObject
    * and getObject all resolve handles through this one.
    */
   AnimationHandle findOrLoadFull(ResourceDecoder decoder, int id, boolean cacheHandle, boolean prefetch, int dummy) {
      try {
         if(-1 == id) {
            return null;
         } else {
            if(null != this.ids) {
               for(int index = 0; index < this.ids.length; ++index) {
                  if(this.ids[index] == id) {
                     return (AnimationHandle)((ModelResult) this.entries.get(index)).handle;
                  }
               }
            }

            // The tryLoad result is not checked, so a handle is still returned when the bytes are
            // not ready.
            if(prefetch) {
               this.store.tryLoad(id, 854694599);
            }

            AnimationHandle cached = (AnimationHandle)this.handleCache.get(id);
            if(cached != null) {
               return cached;
            } else {
               AnimationHandle handle = ArrayTable.createHandle(this.sourceLoader, id, this, -16777216);
               if(handle == null) {
                  return null;
               } else {
                  if(cacheHandle) {
                     this.handleCache.put(handle, id);
                  }

                  return handle;
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.j(" + ')');
      }
   }

   /**
    * Clears all three pools like evictEntry, without wrapping.
    */
   public void flushAllAlt5() {
      this.handleCache.clear(-2088156330);
      this.objectCache.clear(-1289355424);
      if(this.spriteCache != null) {
         this.spriteCache.clear(-1086622541);
      }

   }

   /**
    * Returns null when the sprite pool is null. A null renderer argument falls back to the stored
    * one, and if that is also null the result is null. On a pool miss, sprites are loaded from
    * store and each becomes one texture. Only a non-empty set is cached, so a missing or empty set
    * returns null and is tried again on the next call.
    */
   @Override
   public SpriteTexture[] getTextures(AbstractRenderer2 renderer, int id) {
      if(this.spriteCache == null) {
         return null;
      } else {
         if(renderer != null) {
            // textures belong to a renderer, so a new renderer drops the cached ones
            if(renderer != this.renderer) {
               this.spriteCache.clear(-1658650527);
            }

            // Stored even when unchanged, so the last non-null renderer passed in is the one kept.
            this.renderer = renderer;
         } else {
            renderer = this.renderer;
         }

         if(renderer != null) {
            SpriteTexture[] textures = (SpriteTexture[])((SpriteTexture[]) this.spriteCache.get(id));
            if(null == textures) {
               SpriteData[] sprites = SpriteLoader.loadSprites(this.store, id, 0);
               if(null != sprites && sprites.length > 0) {
                  textures = new SpriteTexture[sprites.length];

                  for(int index = 0; index < sprites.length; ++index) {
                     textures[index] = renderer.createTexture(sprites[index], true);
                  }

                  this.spriteCache.put(textures, id);
               }
            }

            return textures;
         } else {
            return null;
         }
      }
   }

   public void touchSlot(int id) {
      this.handleCache.prune(id, -216558304);
      this.objectCache.prune(id, 2033450407);
      if(this.spriteCache != null) {
         this.spriteCache.prune(id, -1319999304);
      }

   }

   public void flushAllAlt4() {
      this.handleCache.compact(-1140228700);
      this.objectCache.compact(-1140228700);
      if(this.spriteCache != null) {
         this.spriteCache.compact(-1140228700);
      }

   }

   /**
    * Uses the stored renderer, so it returns 0 while none is stored. A non-null array always holds
    * at least one texture, because only non-empty arrays are cached or returned, so textures[0] is
    * present.
    */
   @Override
   public int getFirstSize(int id, byte dummy) {
      try {
         SpriteTexture[] textures = this.getTexturesAlt(this.renderer, id, (short) 238);
         return null != textures?textures[0].currentHash():0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.c(" + ')');
      }
   }

   public void flushAllAlt3() {
      this.handleCache.compact(-1140228700);
      this.objectCache.compact(-1140228700);
      if(this.spriteCache != null) {
         this.spriteCache.compact(-1140228700);
      }

   }

   /**
    * Same logic as getTextures, with failures wrapped; the three size getters call this one.
    */
   @Override
   public SpriteTexture[] getTexturesAlt(AbstractRenderer2 renderer, int id, short dummy) {
      try {
         if(this.spriteCache == null) {
            return null;
         } else {
            if(renderer != null) {
               if(renderer != this.renderer) {
                  this.spriteCache.clear(-1817569248);
               }

               this.renderer = renderer;
            } else {
               renderer = this.renderer;
            }

            if(renderer != null) {
               SpriteTexture[] textures = (SpriteTexture[])((SpriteTexture[]) this.spriteCache.get(id));
               if(null == textures) {
                  SpriteData[] sprites = SpriteLoader.loadSprites(this.store, id, 0);
                  if(null != sprites && sprites.length > 0) {
                     textures = new SpriteTexture[sprites.length];

                     for(int index = 0; index < sprites.length; ++index) {
                        textures[index] = renderer.createTexture(sprites[index], true);
                     }

                     this.spriteCache.put(textures, id);
                  }
               }

               return textures;
            } else {
               return null;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.f(" + ')');
      }
   }

   /**
    * Same as getFirstSize, without wrapping.
    */
   @Override
   public int getFirstSizeAlt(int id) {
      SpriteTexture[] textures = this.getTexturesAlt(this.renderer, id, (short) 238);
      return null != textures?textures[0].currentHash():0;
   }

   /**
    * Same lookup order and keying as lookupObject, without wrapping.
    */
   public Object getObject(ResourceDecoder decoder, int id, boolean cacheHandle, boolean decodeFlag) {
      if (id == -1) {
         return null;
      } else {
         if (null != ids) {
            for (int index = 0; index < ids.length; ++index) {
               if (id == ids[index]) {
                  return ((ModelResult) entries.get(index)).value;
               }
            }
         }

         Object cached = objectCache.get(id << 1 | (decodeFlag?1:0));
         if(cached != null) {
            return cached;
         } else {
            byte[] data = this.store.readBytes(id, -57622427);
            if(null == data) {
               return null;
            } else {
               AnimationHandle handle = this.findOrLoadFull(decoder, id, cacheHandle, false, 906515119);
               if(null == handle) {
                  return null;
               } else {
                  Object value = decoder.decode(data, handle, decodeFlag, (byte) -8);
                  this.objectCache.put(value, id << 1 | (decodeFlag?1:0));
                  return value;
               }
            }
         }
      }
   }

   public void flushAllAlt6() {
      this.handleCache.clear(-827632740);
      this.objectCache.clear(-1855184480);
      if(this.spriteCache != null) {
         this.spriteCache.clear(-1340989152);
      }

   }

   @Override
   public int getFirstSizeAlt2(int id) {
      SpriteTexture[] textures = this.getTexturesAlt(this.renderer, id, (short) 238);
      return null != textures?textures[0].currentHash():0;
   }

   /**
    * Drops the global SceneGlobals.cache reference.
    */
   public static void clearStatic(int dummy) {
      try {
         SceneGlobals.cache = null;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.ad(" + ')');
      }
   }

   /**
    * Passes GameState.tick multiplied by a fixed constant to ScriptUtil.flushPending.
    */
   final static void flushStatic(ScriptState script, int dummy) {
      try {
         ScriptUtil.flushPending(GameState.tick * -2113980631, (short) 896);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ok.bbm(" + ')');
      }
   }
}
