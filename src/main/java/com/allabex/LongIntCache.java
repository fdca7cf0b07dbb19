/*
 * Keeps long-to-int pairs in a LinkedHashMap ordered by first insertion and saves them to the
 * preferences file "3" under client.release.name. The static loaders read that whole file into a
 * Buffer for the Buffer constructor, which accepts only format version 1; any failure along the
 * way yields an empty cache. Every write path emits a version byte, an entry count byte, then each
 * key and value. put and store evict the oldest pair when a new key reaches a full map, then
 * rewrite the file. The class also carries unrelated static script and viewport helpers.
 */
package com.allabex;

import java.io.EOFException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LongIntCache {
   /**
    * put and store compare against the literal 10, not this field.
    */
   static final int MAX_ENTRIES = 10;
   static final int VERSION = 1;
   /**
    * Raw map from Long keys to Integer values; its iteration order (oldest first insertion first)
    * decides both which pair is evicted and the order in which entries are written.
    */
   LinkedHashMap entries = new LinkedHashMap();

   /**
    * Returns a cache rebuilt from the preferences file, or an empty one if opening, reading or
    * decoding throws; the file is closed in every case and errors from closing are ignored.
    */
   public static LongIntCache loadCache() {
      FileOutput file = null;

      LongIntCache result;
      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, false, -149598796);
         // The array is sized to the whole file, with its length narrowed to int.
         byte[] data = new byte[(int)file.getLengthAt(-93245432)];

         int read;
         // The loop lets readBytes return fewer bytes than asked and keeps reading from the new
         // offset until the array is full; -1 means the file ended early and becomes an
         // EOFException, which the catch turns into an empty cache.
         for (int offset = 0; offset < data.length; offset += read) {
            read = file.readBytes(data, offset, data.length - offset, -723223922);
            if (-1 == read) {
               throw new EOFException();
            }
         }

         LongIntCache loaded = new LongIntCache(new Buffer(data));
         result = loaded;
      } catch (Exception e) {
         // Returning here still runs the finally block, so the file is closed before the empty
         // cache reaches the caller.
         LongIntCache empty = new LongIntCache();
         return empty;
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   LongIntCache(Buffer buffer) {
      // A null buffer or a null backing array, as the no-argument constructor passes, leaves the
      // map empty.
      if (null != buffer && null != buffer.buffer) {
         int version = buffer.getUByte(1864233681);
         // Only version 1 passes this check; a version byte of 0 or 2 skips all entries instead of
         // failing.
         if (version > 0 && version <= 1) {
            // The count is one unsigned byte, so at most 255 pairs are read, and this loop does
            // not apply the ten-entry cap that put and store keep. Duplicate keys in the data keep
            // the last value but the position of the first.
            int count = buffer.getUByte(984305249);

            for (int i = 0; i < count; i++) {
               long key = buffer.getLongMixed2(-1613675617);
               int value = buffer.getIntReversed((byte) 24);
               this.entries.put(key, value);
            }
         }
      }
   }

   /**
    * Writes byte 1, the entry count, then each key with putLong and each value with putInt in
    * iteration order; saveToFile, saveSnapshot and saveBackup all encode through it.
    */
   void encodeEntries(Buffer buffer, int unused) {
      buffer.putByteRaw(1, -1148650440);
      buffer.putByteRaw(this.entries.size(), -1010996898);

      for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
         Long key = (Long)entry.getKey();
         buffer.putLong(key);
         Integer value = (Integer)entry.getValue();
         buffer.putInt(value, 2111330495);
      }
   }

   /**
    * Inserts or replaces a value, then rewrites the whole file; replacing an existing key keeps
    * its old place in the eviction order.
    */
   void put(long key, int value, int unused) {
      // Once full, the oldest entry is dropped to make room for a new key
      if (this.entries.size() >= 10 && !this.entries.containsKey(key)) {
         // The first element of the iterator is the oldest pair. Example: with keys 1 to 10 stored
         // in that order, putting key 11 removes key 1, while putting key 5 again removes nothing.
         Iterator iterator = this.entries.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.entries.put(key, value);
      // Saving runs on every call and its failures are swallowed, so the map in memory can be
      // ahead of the file.
      this.saveToFile((byte) -92);
   }

   /**
    * The key must be present: an absent key yields null, and unboxing that for the int return
    * throws NullPointerException.
    */
   int get(long key) {
      Integer value = (Integer)this.entries.get(key);
      return value;
   }

   /**
    * Same lookup as get, with the same NullPointerException for a missing key.
    */
   int lookup(long key) {
      Integer value = (Integer)this.entries.get(key);
      return value;
   }

   /**
    * Opens the file with true as the third argument, where the loaders pass false, encodes into a
    * new 5000-byte Buffer and writes from index 0 up to a length derived from buffer.position;
    * exceptions are dropped and the file is still closed.
    */
   void saveToFile(byte unused) {
      FileOutput file = null;

      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, true, -673387500);
         Buffer buffer = new Buffer(5000);
         this.encodeEntries(buffer, 733863402);
         file.writeBytes(buffer.buffer, 0, buffer.position * 512274307, 964662695);
      } catch (Exception e) {
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Same layout as encodeEntries, written into the caller's buffer without touching the file.
    */
   void writeEntries(Buffer buffer) {
      buffer.putByteRaw(1, -1366447900);
      buffer.putByteRaw(this.entries.size(), -1102634563);

      for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
         Long key = (Long)entry.getKey();
         buffer.putLong(key);
         Integer value = (Integer)entry.getValue();
         buffer.putInt(value, 2114778494);
      }
   }

   /**
    * Produces the same bytes as writeEntries.
    */
   void writeEntriesCopy(Buffer buffer) {
      buffer.putByteRaw(1, -1026801738);
      buffer.putByteRaw(this.entries.size(), -2120855526);

      for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
         Long key = (Long)entry.getKey();
         buffer.putLong(key);
         Integer value = (Integer)entry.getValue();
         buffer.putInt(value, 2124369626);
      }
   }

   /**
    * Returns false for an absent key instead of throwing, so it can guard a call to get.
    */
   boolean containsKey(long key) {
      return this.entries.containsKey(key);
   }

   /**
    * Same test as containsKey.
    */
   boolean hasKey(long key) {
      return this.entries.containsKey(key);
   }

   /**
    * Same steps and empty-cache fallback as loadCache, on the same file.
    */
   public static LongIntCache loadCacheSecondary() {
      FileOutput file = null;

      LongIntCache result;
      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, false, -1721654883);
         byte[] data = new byte[(int)file.getLengthAt(-530309962)];

         int read;
         for (int offset = 0; offset < data.length; offset += read) {
            read = file.readBytes(data, offset, data.length - offset, -1848137034);
            if (-1 == read) {
               throw new EOFException();
            }
         }

         LongIntCache loaded = new LongIntCache(new Buffer(data));
         result = loaded;
      } catch (Exception e) {
         LongIntCache empty = new LongIntCache();
         return empty;
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   /**
    * Same lookup and missing-key behaviour as get.
    */
   int fetch(long key) {
      Integer value = (Integer)this.entries.get(key);
      return value;
   }

   /**
    * Same encode-and-write path as saveToFile, to the same file.
    */
   void saveSnapshot() {
      FileOutput file = null;

      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, true, -680419600);
         Buffer buffer = new Buffer(5000);
         this.encodeEntries(buffer, -2007361022);
         file.writeBytes(buffer.buffer, 0, buffer.position * 512274307, 901987335);
      } catch (Exception e) {
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Also identical to saveToFile.
    */
   void saveBackup() {
      FileOutput file = null;

      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, true, -1344528111);
         Buffer buffer = new Buffer(5000);
         this.encodeEntries(buffer, -677130380);
         file.writeBytes(buffer.buffer, 0, buffer.position * 512274307, 503406772);
      } catch (Exception e) {
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Same eviction and save sequence as put.
    */
   void store(long key, int value) {
      // Once full, the oldest entry is dropped to make room for a new key
      if (this.entries.size() >= 10 && !this.entries.containsKey(key)) {
         Iterator iterator = this.entries.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.entries.put(key, value);
      this.saveToFile((byte) -23);
   }

   /**
    * Same lookup and missing-key behaviour as get.
    */
   int find(long key) {
      Integer value = (Integer)this.entries.get(key);
      return value;
   }

   /**
    * Same as loadCache.
    */
   public static LongIntCache loadCacheTertiary() {
      FileOutput file = null;

      LongIntCache result;
      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, false, -1118074701);
         byte[] data = new byte[(int)file.getLengthAt(-1226771222)];

         int read;
         for (int offset = 0; offset < data.length; offset += read) {
            read = file.readBytes(data, offset, data.length - offset, -1152358729);
            if (-1 == read) {
               throw new EOFException();
            }
         }

         LongIntCache loaded = new LongIntCache(new Buffer(data));
         result = loaded;
      } catch (Exception e) {
         LongIntCache empty = new LongIntCache();
         return empty;
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   /**
    * Passes a null Buffer, so the map starts empty.
    */
   LongIntCache() {
      this(null);
   }

   /**
    * Same as loadCache.
    */
   public static LongIntCache loadCacheQuaternary() {
      FileOutput file = null;

      LongIntCache result;
      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, false, -1986107814);
         byte[] data = new byte[(int)file.getLengthAt(-2118836154)];

         int read;
         for (int offset = 0; offset < data.length; offset += read) {
            read = file.readBytes(data, offset, data.length - offset, -547288384);
            if (-1 == read) {
               throw new EOFException();
            }
         }

         LongIntCache loaded = new LongIntCache(new Buffer(data));
         result = loaded;
      } catch (Exception e) {
         LongIntCache empty = new LongIntCache();
         return empty;
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   /**
    * Same as loadCache.
    */
   public static LongIntCache loadCacheQuinary() {
      FileOutput file = null;

      LongIntCache result;
      try {
         file = TimedEntryTask.openPreferencesFile("3", client.release.name, false, -352740902);
         byte[] data = new byte[(int)file.getLengthAt(-644563774)];

         int read;
         for (int offset = 0; offset < data.length; offset += read) {
            read = file.readBytes(data, offset, data.length - offset, -389495455);
            if (-1 == read) {
               throw new EOFException();
            }
         }

         LongIntCache loaded = new LongIntCache(new Buffer(data));
         result = loaded;
      } catch (Exception e) {
         LongIntCache empty = new LongIntCache();
         return empty;
      } finally {
         try {
            if (null != file) {
               file.closeFile((short)512);
            }
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   static final void pushOne(ScriptState state, int unused) {
      // Advances intStackSize and writes the constant 1 into the slot computed from the new size.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
   }

   public static ClanState[] getModes(int unused) {
      // Builds a new array on each call, so callers may change it; the order of its 19 constants
      // is fixed here and does not follow the numbers in their names.
      return new ClanState[]{
         ClanState.state7,
         ClanState.stateMinus3,
         ClanState.state32,
         ClanState.state5,
         ClanState.state31,
         ClanState.state30,
         ClanState.state4,
         ClanState.state8,
         ClanState.state21,
         ClanState.state3,
         ClanState.state10,
         ClanState.state9,
         ClanState.state38,
         ClanState.state34,
         ClanState.state2,
         ClanState.state33,
         ClanState.state20,
         ClanState.stateMinus2,
         ClanState.state6
      };
   }

   static final void pushZero(ScriptState state, int unused) {
      // Same push as pushOne, with 0.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
   }

   static void updateViewport(int x, int y, int width, int height, int unused) {
      // Fit the canvas aspect ratio inside the given area, then map the point into canvas space
      float aspect = (float)client.canvasWidth / (float)client.canvasHeight;
      int scaledWidth = width;
      int scaledHeight = height;
      // Below 1 the height shrinks, otherwise the width. Example: an 800 by 400 canvas gives
      // aspect 2.0, so a 400 by 300 area keeps height 300 and gets scaledWidth 300 / 2.0 = 150.
      if (aspect < 1.0F) {
         scaledHeight = (int)((float)width * aspect);
      } else {
         scaledWidth = (int)((float)height / aspect);
      }

      // Subtracting half of the unused margin recentres the point; in the example x drops by (400
      // - 150) / 2 = 125.
      int offsetX = x - (width - scaledWidth) / 2;
      int offsetY = y - (height - scaledHeight) / 2;
      // If scaledWidth or scaledHeight is 0, for instance when height is 0 with aspect at least 1,
      // this integer division throws ArithmeticException.
      NewsLoader.sharedValue = offsetX * client.canvasHeight / scaledWidth * 895924935;
      // The scaled y is subtracted from canvasWidth, so this value counts from the opposite edge.
      ModeEnum.count = (client.canvasWidth - offsetY * client.canvasWidth / scaledHeight) * 1032920985;
      WorldMapRenderer.scrollOffsetX = -2113315273;
      WorldMapRenderer.scrollOffsetY = 1878517613;
      // Runs after both offsets are overwritten, so the clamp works on the new values.
      PlacedObjectCameraEffect.clampScrollState(271763161);
   }
}
