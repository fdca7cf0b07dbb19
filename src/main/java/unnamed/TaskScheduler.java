/*
 * Static helpers built around a four-entry model cache keyed by model id. Three identical fetch
 * methods load, mesh and cache a model, then return a rotated clone. Several setters store a
 * render flag in ScriptOps9.scratchFlag and clear the cache so that meshes are rebuilt with the
 * new flag. The other members sort paired arrays, bound an event queue, compute archive file
 * offsets and run two script stack operations.
 */
package unnamed;

public class TaskScheduler {
   public int rowCount;
   int columnCount;
   public int pageSize;
   int tileIndex;
   public int groupId;
   public int baseSeed;
   int slotIndex;
   int modeFlag;
   public int zoneIndex;
   public int offsetValue;
   static ObjectPool modelCache = new ObjectPool(4);
   public static int sharedCounter;


   /**
    * The cache is cleared after the flag changes because cached meshes were built with the
    * previous flag. setMode and setAltCacheKey do the same.
    */
   static void setCacheKey(int cacheKey) {
      ScriptOps9.scratchFlag = cacheKey * -653409881;
      modelCache.clear(-1267951392);
   }

   /**
    * Expires cache entries using the given slot argument; evictSlot is identical.
    */
   static void resetSlot(int slotIndex) {
      modelCache.expireOlderThan(slotIndex, -674996132);
   }

   /**
    * On a cache miss, loads the model data, shifts data older than version 13 left by 2, builds a
    * mesh with flags 2055 and the current scratch flag, and caches the mesh. If the data is
    * missing, it returns null and caches nothing, so the next call retries. Rotations are applied
    * to the createClone result, not to the cached entry, and each one only when its angle is
    * non-zero.
    */
   public static Model getCachedModel(AbstractRenderer2 renderer, int zAngle, int pitch, int xAngle, int yAngle, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)modelCache.get(cacheKey);
      int renderFlags = 2055;
      if (model == null) {
         ModelData modelData = ModelData.loadModel(NullPanel.defaultFont, modelId, 0);
         if (modelData == null) {
            return null;
         }

         if (modelData.modelVersion < 13) {
            modelData.shiftLeft(2);
         }

         model = renderer.createMesh3(modelData, renderFlags, -380709353 * ScriptOps9.scratchFlag, 64, 768);
         modelCache.put(model, cacheKey);
      }

      Model copy = model.createClone((byte)6, renderFlags, true);
      if (zAngle != 0) {
         copy.rotateZ(zAngle);
      }

      if (0 != pitch) {
         copy.setPitch(pitch);
      }

      if (0 != xAngle) {
         copy.rotateX(xAngle);
      }

      if (0 != yAngle) {
         copy.rotate(0, yAngle, 0);
      }

      return copy;
   }

   static void clearAllSlots() {
      modelCache.removeFlagged(-1140228700);
   }

   static void enqueueUpdate(Callback callback, byte unused) {
      try {
         // Removes entries until at most 10 remain and then adds the new one, so the queue holds
         // at most 11 afterwards. A queue of 12, for example, loses two entries and gains one,
         // leaving 11.
         while(EventDispatcher2.eventQueue.size() > 10) {
            EventDispatcher2.eventQueue.remove();
         }

         EventDispatcher2.eventQueue.add(callback);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.g(" + ')');
      }
   }

   static final void executeInstruction(ScriptState scriptState, int unused) {
      try {
         // Pops an int from the stack. Its top 16 bits index the widget type table, and the whole
         // value goes to ItemRegistry.getComponent, so 0x00050003 selects widget type entry 5.
         int opcode = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
         ScriptStack.callStringOp(ItemRegistry.getComponent(opcode, 692161750),
            PlaneTable.widgetTypes[opcode >> 16], scriptState, (byte)-92);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.ol(" + ')');
      }
   }

   static final void pushFieldValue(ScriptState scriptState, int unused) {
      try {
         // Pushes the scriptValue of the component from the alternate or primary context, chosen
         // by useAlternate, after multiplying it by its constant.
         ComponentState component = (scriptState.useAlternate ? scriptState.alternateContext : scriptState.primaryContext).component;
         scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] =
            1084146721 * component.scriptValue;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.rj(" + ')');
      }
   }

   /**
    * Null spawn parameters give 0. With more than one file per group, the result is the number of
    * full groups times files per group, plus the last group's file count: 3 groups of 128 with 40
    * in the last give 2 * 128 + 40 = 296. Otherwise it is the file count of the spec's own group.
    */
   static int computeOffset(SpawnParams spawnParams, ArchiveSpec spec, int unused) {
      try {
         if(null != spawnParams) {
            if(spec.filesPerGroup(-1521544285) > 1) {
               int lastGroupId = spawnParams.getGroupCount(1480660901) - 1;
               return lastGroupId * spec.filesPerGroup(-354509226) + spawnParams.getFileCount(lastGroupId, 1235512598);
            } else {
               return spawnParams.getFileCount(spec.groupId * -660172185, 37249241);
            }
         } else {
            return 0;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.x(" + ')');
      }
   }

   /**
    * Sorts keys in ascending order over the inclusive range lo..hi and moves values in step with
    * them. The middle element is the pivot and is parked at hi. Keys equal to the pivot go left
    * only at odd indices, which splits runs of equal keys between both sides. mask is 0 when the
    * pivot is Integer.MAX_VALUE, so pivot + 1 cannot overflow.
    */
   public static void quickSortPairs(int[] keys, int[] values, int lo, int hi, int unused) {
      try {
         if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int mask = pivot == Integer.MAX_VALUE ? 0 : 1;

            for(int scan = lo; scan < hi; ++scan) {
               if(keys[scan] < pivot + (scan & mask)) {
                  int tmpKey = keys[scan];
                  keys[scan] = keys[store];
                  keys[store] = tmpKey;
                  int tmpValue = values[scan];
                  values[scan] = values[store];
                  values[store++] = tmpValue;
               }
            }

            // Moves the pivot to store, its final sorted position, before recursing on each side
            // of it.
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            quickSortPairs(keys, values, lo, store - 1, -1725869443);
            quickSortPairs(keys, values, 1 + store, hi, -730547179);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.u(" + ')');
      }
   }

   static void setSource(SettingKind source, int unused) {
      try {
         ResourceCache.shared = source;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.r(" + ')');
      }
   }

   static void clearCacheSlots() {
      modelCache.removeFlagged(-1140228700);
   }

   static void setMode(int modeFlag) {
      ScriptOps9.scratchFlag = modeFlag * -653409881;
      modelCache.clear(-1272241560);
   }

   /**
    * Identical to getCachedModel, using the same cache and scratch flag.
    */
   public static Model fetchModel(AbstractRenderer2 renderer, int zAngle, int pitch, int xAngle, int yAngle, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)modelCache.get(cacheKey);
      int renderFlags = 2055;
      if (model == null) {
         ModelData modelData = ModelData.loadModel(NullPanel.defaultFont, modelId, 0);
         if (modelData == null) {
            return null;
         }

         if (modelData.modelVersion < 13) {
            modelData.shiftLeft(2);
         }

         model = renderer.createMesh3(modelData, renderFlags, -380709353 * ScriptOps9.scratchFlag, 64, 768);
         modelCache.put(model, cacheKey);
      }

      Model copy = model.createClone((byte)6, renderFlags, true);
      if (zAngle != 0) {
         copy.rotateZ(zAngle);
      }

      if (0 != pitch) {
         copy.setPitch(pitch);
      }

      if (0 != xAngle) {
         copy.rotateX(xAngle);
      }

      if (0 != yAngle) {
         copy.rotate(0, yAngle, 0);
      }

      return copy;
   }

   static void evictSlot(int slotIndex) {
      modelCache.expireOlderThan(slotIndex, -155342422);
   }

   TaskScheduler() {
      try {
         this.baseSeed = 951866315;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ac.<init>(" + ')');
      }
   }

   static void setAltCacheKey(int cacheKey) {
      ScriptOps9.scratchFlag = cacheKey * -653409881;
      modelCache.clear(-2034232441);
   }

   /**
    * Identical to getCachedModel, using the same cache and scratch flag.
    */
   public static Model buildModel(AbstractRenderer2 renderer, int zAngle, int pitch, int xAngle, int yAngle, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)modelCache.get(cacheKey);
      int renderFlags = 2055;
      if (model == null) {
         ModelData modelData = ModelData.loadModel(NullPanel.defaultFont, modelId, 0);
         if (modelData == null) {
            return null;
         }

         if (modelData.modelVersion < 13) {
            modelData.shiftLeft(2);
         }

         model = renderer.createMesh3(modelData, renderFlags, -380709353 * ScriptOps9.scratchFlag, 64, 768);
         modelCache.put(model, cacheKey);
      }

      Model copy = model.createClone((byte)6, renderFlags, true);
      if (zAngle != 0) {
         copy.rotateZ(zAngle);
      }

      if (0 != pitch) {
         copy.setPitch(pitch);
      }

      if (0 != xAngle) {
         copy.rotateX(xAngle);
      }

      if (0 != yAngle) {
         copy.rotate(0, yAngle, 0);
      }

      return copy;
   }
}
