/*
 * Loads definition records by id from an archive and keeps them in a 64-entry LruCache, decoding
 * each cache miss with ConfigDefinition2.decodeAll. Both lookup methods take the same path: cache,
 * then archive group 0, then decode, then cache. The static methods are separate helpers: one
 * returns render tasks to a shared pool, several are script instructions that pop and push
 * ScriptState stacks, one resolves object entries one at a time across repeated calls, and one
 * sets up a WorldObject pool.
 */
package unnamed;

import java.applet.Applet;

public class DefinitionLoader implements EntryLookup {

   Archive2 archive;
   LruCache cache;
   public static Archive2 defaultStore;
   public static ModelSprite spriteCache;
   public static Applet applet;

   /**
    * On a miss, an id with no archive data still gets a default definition, and that default is
    * cached too, so absent ids are not fetched again until evicted.
    */
   @Override
   public ConfigDefinition2 lookupById(int id) {
      ConfigDefinition2 cached = (ConfigDefinition2)this.cache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = this.archive.getFile(0, id, -2092520404);
         ConfigDefinition2 definition = new ConfigDefinition2();
         if(null != data) {
            definition.decodeAll(new BufferReader(data), id, -2145208778);
         }

         this.cache.put(definition, id);
         return definition;
      }
   }

   /**
    * kind is not used; the result is the same as lookupById, except that exceptions are wrapped.
    */
   @Override
   public ConfigDefinition2 lookupByIdAndKind(int id, int kind) {
      try {
         ConfigDefinition2 cached = (ConfigDefinition2)this.cache.get(id);
         if(cached != null) {
            return cached;
         } else {
            byte[] data = this.archive.getFile(0, id, -1379870067);
            ConfigDefinition2 definition = new ConfigDefinition2();
            if(null != data) {
               definition.decodeAll(new BufferReader(data), id, -2048915707);
            }

            this.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.x(" + ')');
      }
   }

   /**
    * The capacity of 64 bounds how many decoded definitions stay in memory.
    */
   public DefinitionLoader(Archive2 archive) {
      try {
         this.cache = new LruCache(64);
         this.archive = archive;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.<init>(" + ')');
      }
   }

   /**
    * Clears layout before pooling so a pooled task holds no reference to it. The pool is shared
    * static state, hence the lock, and once it holds 200 tasks further ones are not kept.
    */
   static void releaseBuffer(RenderTask task, int guard) {
      try {
         task.layout = null;
         synchronized (RenderTask.pool) {
            if(RenderTask.pool.size() < 200) {
               RenderTask.pool.push(task);
            }

         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.i(" + ')');
      }
   }

   /**
    * Pops three ints: slot, then two values cast to short. A slot outside 0 to 4 skips everything.
    * After updating and refreshing the component, a loc update is queued only when its parentId
    * reads as -1 and the table is writable.
    */
   static final void scriptSetWidgetSlot(ComponentState component, HwTable table, ScriptState state, int guard) {
      try {
         state.intStackPointer -= 424623287;
         int slot = state.intStack[state.intStackPointer * -177921259];
         short first = (short)state.intStack[state.intStackPointer * -177921259 + 1];
         short second = (short)state.intStack[2 + -177921259 * state.intStackPointer];
         if (slot >= 0 && slot < 5) {
            component.setSlot(slot, first, second, (byte)107);
            ScriptHelper.refresh(component, -2009015455);
            if(-1 == component.parentId * -981381797 && !table.readOnly) {
               LocTable.queueLocUpdate(component.componentId * -1411824739, slot, 1822017697);
            }

         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.gr(" + ')');
      }
   }

   /**
    * Pops an index and pushes that shared entry's name when a friend-list handler exists and the
    * index is below the count read from ConfigSettings.tickCounter; otherwise pushes an empty
    * string.
    */
   static final void scriptGetItemName(ScriptState state, int guard) {
      try {
         int index = state.intStack[(state.intStackPointer -= 1573196861) * -177921259];
         if(client.friendListHandler != null && index < -659053529 * ConfigSettings.tickCounter) {
            state.stringStack[(state.stringStackPointer += 489510131) * 717743163 - 1] = FriendList.sharedEntries[index].name;
         } else {
            state.stringStack[(state.stringStackPointer += 489510131) * 717743163 - 1] = "";
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.aac(" + ')');
      }
   }

   /**
    * Pops a value, converts it with toEpochDayMillis and pushes whole minutes, truncating: 150000
    * ms becomes 2.
    */
   static final void scriptGetMinutes(ScriptState state, int guard) {
      try {
         int value = state.intStack[(state.intStackPointer -= 1573196861) * -177921259];
         state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = (int)(BoundedCounter2.toEpochDayMillis(value, 1484979926) / 60000L);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.aua(" + ')');
      }
   }

   /**
    * Pops a value; when it is zero, pc advances by the offset stored in jumpTable for the current
    * pc, otherwise execution falls through.
    */
   static final void scriptJumpIfZero(ScriptState state, int guard) {
      try {
         int value = state.intStack[(state.intStackPointer -= 1573196861) * -177921259];
         if(value == 0) {
            state.pc += state.jumpTable[54201311 * state.pc] * -1906806753;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.bq(" + ')');
      }
   }

   /**
    * Pops base and exponent and pushes base to that power. A base of 0 always gives 0, even with
    * exponent 0, where Math.pow would give 1. The double result is narrowed to int, so 2 and 10
    * give 1024, 2 and -1 give 0, and results beyond int range clamp to Integer.MAX_VALUE or
    * MIN_VALUE.
    */
   static final void scriptPow(ScriptState state, int guard) {
      try {
         state.intStackPointer -= -1148573574;
         int base = state.intStack[state.intStackPointer * -177921259];
         int exponent = state.intStack[1 + state.intStackPointer * -177921259];
         if(0 == base) {
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = 0;
         } else {
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = (int)Math.pow(base, exponent);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.adg(" + ')');
      }
   }

   /**
    * Sends the popped int through pendingBuffer under its lock, preloads sprite data, then clears
    * dialogPending.
    */
   static final void scriptCloseDialog(ScriptState state, int guard) {
      try {
         ClientHub.pendingBuffer.send(ClientHub.pendingBuffer.lock, state.intStack[(state.intStackPointer -= 1573196861) * -177921259], -1073972681);
         SpriteBatchShader.preloadSpriteData((byte)-24);
         client.dialogPending = false;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.aqd(" + ')');
      }
   }

   /**
    * Does nothing until ObjectListLoader.ready is set. The cursor is first raised to at least
    * loadCount, then walks entries below streamVersion, skipping missing entries and those that
    * already have an index. For an unindexed entry, one resolve request is started and kept in
    * pendingLoad. While its resultIndex reads -1 the method returns, and a later call resumes at
    * the same entry. Once a result arrives, it is stored, the cursor advances and pendingLoad is
    * cleared for the next entry.
    */
   public static void processPendingRequests(byte guard) {
      try {
         if(!ObjectListLoader.ready) {
            return;
         }

         if(ObjectListLoader.cursor * 498023189 < ArtLoader.loadCount * -927256447) {
            ObjectListLoader.cursor = 709282493 * ArtLoader.loadCount;
         }

         while(ObjectListLoader.cursor * 498023189 < 741647575 * LabelEntry2.streamVersion) {
            ObjectEntry entry = OwnerWidget.getEntry(498023189 * ObjectListLoader.cursor, 483878190);
            if(null == entry || -1 != -91846861 * entry.index) {
               ObjectListLoader.cursor += 793656381;
            } else {
               if(null == ObjectListLoader.pendingLoad) {
                  ObjectListLoader.pendingLoad = client.objectResolver.resolve(entry.key, (byte)76);
               }

               int resultIndex = ObjectListLoader.pendingLoad.resultIndex * 1020135767;
               if(resultIndex == -1) {
                  return;
               }

               entry.index = 999083003 * resultIndex;
               ObjectListLoader.cursor += 793656381;
               ObjectListLoader.pendingLoad = null;
            }
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.x(" + ')');
      }
   }

   /**
    * Allocates a pool of count slots, records the count and resets Cursor.position; a negative
    * count throws NegativeArraySizeException, which is wrapped.
    */
   public static void initArrays(int count, int guard) {
      try {
         SpriteEffect.instanceCount = -500596049 * count;
         WorldObject.pool = new WorldObject[count];
         Cursor.position = 0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "na.d(" + ')');
      }
   }
}
