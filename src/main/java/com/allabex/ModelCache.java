/*
 * Caches built render buffers keyed by model id and hands out transformed copies of them, next to
 * a few static helpers for script opcodes, archive offsets, a bounded callback queue and a
 * parallel-array quicksort. The three model getters share one static ObjectCache. On a miss they
 * load the model from ComponentNode.modelArchive, adjust older formats, build a buffer and store
 * it, and on a hit they go straight to copying. Each caller rotates and translates the object
 * returned by copyWithLod rather than the cached entry. The setters that change Mode2.activeCount
 * also clear the cache, because that value is an input to buildBuffer, so later lookups rebuild
 * with the new value.
 */
package com.allabex;

public class ModelCache {

   public int rotation;
   int scaleX;
   public int tileX;
   int tileY;
   public int heightOffset;
   public int offsetX;
   int scaleY;
   int offsetY;
   public int offsetZ;
   /**
    * Shared by every getter and every clear and expire helper here, and keyed by the model id
    * widened to long.
    */
   static ObjectCache cache = new ObjectCache(4);
   public int defaultFlags = 951866315;
   public static int lastModelKey;

   /**
    * Asks the cache to drop entries older than age. removeCachedEntry does the same.
    */
   static void removeCachedModel(int age) {
      cache.expireOlderThan(age, -674996132);
   }

   ModelCache() {
   }

   /**
    * Returns null only when the archive yields no model for modelId. Zero angles skip their
    * rotation, so getModel(ctx, 0, 0, 512, 0, id) calls only rotateY(512). getModelCopy and
    * getModelVariant have the same body.
    */
   public static RenderBuffer getModel(AbstractRenderer2 context, int xAngle, int zAngle, int yAngle, int translateY, int modelId) {
      long key = (long)modelId;
      RenderBuffer cached = (RenderBuffer)cache.get(key);
      // The same flags value goes to both buildBuffer and copyWithLod, so a change here applies to
      // both the cached build and every copy.
      int flags = 2055;
      if (cached == null) {
         Model model = Model.loadModel(ComponentNode.modelArchive, modelId, 0);
         if (model == null) {
            return null;
         }

         // Models below version 13 get shiftCoordinates(2) before building. The buffer built from
         // the shifted model is what gets cached, so the shift runs once per id while the entry
         // stays cached.
         if (model.modelVersion < 13) {
            model.shiftCoordinates(2);
         }

         cached = context.buildBuffer(model, flags, -380709353 * Mode2.activeCount, 64, 768);
         // Stored only after a successful build, so a null model leaves no entry and is reloaded
         // on the next call.
         cache.put(cached, key);
      }

      RenderBuffer copy = cached.copyWithLod((byte)6, flags, true);
      if (xAngle != 0) {
         copy.rotateX(xAngle);
      }

      if (0 != zAngle) {
         copy.rotateZ(zAngle);
      }

      if (0 != yAngle) {
         copy.rotateY(yAngle);
      }

      // Translation is along y only. The x and z offsets are always zero.
      if (0 != translateY) {
         copy.moveBy(0, translateY, 0);
      }

      return copy;
   }

   /**
    * Stores count in Mode2.activeCount and empties the cache so buffers built with the old count
    * are not reused. resetDefaultFlags and setDefaultFlagsTwo do the same.
    */
   static void setDefaultFlags(int count) {
      Mode2.activeCount = count * -653409881;
      cache.clear(-1267951392);
   }

   static void resetDefaultFlags(int count) {
      Mode2.activeCount = count * -653409881;
      cache.clear(-2034232441);
   }

   static void setDefaultFlagsTwo(int count) {
      Mode2.activeCount = count * -653409881;
      cache.clear(-1272241560);
   }

   public static RenderBuffer getModelCopy(AbstractRenderer2 context, int xAngle, int zAngle, int yAngle, int translateY, int modelId) {
      long key = (long)modelId;
      RenderBuffer cached = (RenderBuffer)cache.get(key);
      int flags = 2055;
      if (cached == null) {
         Model model = Model.loadModel(ComponentNode.modelArchive, modelId, 0);
         if (model == null) {
            return null;
         }

         if (model.modelVersion < 13) {
            model.shiftCoordinates(2);
         }

         cached = context.buildBuffer(model, flags, -380709353 * Mode2.activeCount, 64, 768);
         cache.put(cached, key);
      }

      RenderBuffer copy = cached.copyWithLod((byte)6, flags, true);
      if (xAngle != 0) {
         copy.rotateX(xAngle);
      }

      if (0 != zAngle) {
         copy.rotateZ(zAngle);
      }

      if (0 != yAngle) {
         copy.rotateY(yAngle);
      }

      if (0 != translateY) {
         copy.moveBy(0, translateY, 0);
      }

      return copy;
   }

   static void removeCachedEntry(int age) {
      cache.expireOlderThan(age, -155342422);
   }

   public static RenderBuffer getModelVariant(AbstractRenderer2 context, int xAngle, int zAngle, int yAngle, int translateY, int modelId) {
      long key = (long)modelId;
      RenderBuffer cached = (RenderBuffer)cache.get(key);
      int flags = 2055;
      if (cached == null) {
         Model model = Model.loadModel(ComponentNode.modelArchive, modelId, 0);
         if (model == null) {
            return null;
         }

         if (model.modelVersion < 13) {
            model.shiftCoordinates(2);
         }

         cached = context.buildBuffer(model, flags, -380709353 * Mode2.activeCount, 64, 768);
         cache.put(cached, key);
      }

      RenderBuffer copy = cached.copyWithLod((byte)6, flags, true);
      if (xAngle != 0) {
         copy.rotateX(xAngle);
      }

      if (0 != zAngle) {
         copy.rotateZ(zAngle);
      }

      if (0 != yAngle) {
         copy.rotateY(yAngle);
      }

      if (0 != translateY) {
         copy.moveBy(0, translateY, 0);
      }

      return copy;
   }

   /**
    * clearModelCache and clearModelCacheAlt make the same releaseReferenced call.
    */
   static void clearModelCache() {
      cache.releaseReferenced(-1140228700);
   }

   static void clearModelCacheAlt() {
      cache.releaseReferenced(-1140228700);
   }

   static void queueCallback(Callback callback, byte unused) {
      // keep at most ten callbacks queued, dropping the oldest
      while(ActionQueue.pendingTasks.size() > 10) {
         ActionQueue.pendingTasks.remove();
      }

      // The trim runs before the add, so when ten or more callbacks are queued the queue holds
      // eleven afterwards: eleven are trimmed to ten, then the new one makes eleven.
      ActionQueue.pendingTasks.add(callback);
   }

   /**
    * Pops one int component id. The component comes from ComponentLookup, and the params entry
    * comes from the id's upper 16 bits, so id 0x00030005 uses Lookup.params[3].
    */
   static final void scriptSendInterface(ScriptState state, int unused) {
      state.intStackSize -= 1573196861;
      int componentId = state.intStack[state.intStackSize * -177921259];
      ComponentNode args = ComponentLookup.getComponent(componentId, 692161750);
      ParamSet button = Lookup.params[componentId >> 16];
      HuffmanCodec.executeStringOp(args, button, state, (byte)-92);
   }

   static final void scriptPushWidthValue(ScriptState state, int unused) {
      // The value is read from the secondary bounds when useSecondary is set, otherwise from the
      // primary bounds.
      ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
      state.intStackSize += 1573196861;
      state.intStack[-177921259 * state.intStackSize - 1] = component.spareCounterH * 1084146721;
   }

   /**
    * Returns 0 for a null archive. When the state's offset is above 1, the result is lastGroup ×
    * offset + files in the last group, so 5 groups, offset 3 and 7 files give 4×3+7 = 19.
    * Otherwise it is the file count of the group chosen by archiveId. getOffset is called twice,
    * and the result depends on both calls returning the same value.
    */
   static int getItemHeightOffset(GameClock archive, PlayerState state, int unused) {
      if (null != archive) {
         if (state.getOffset(-1521544285) > 1) {
            int lastGroup = archive.getGroupCount(1480660901) - 1;
            int offset = lastGroup * state.getOffset(-354509226) + archive.getFileCount(lastGroup, 1235512598);
            return offset;
         } else {
            return archive.getFileCount(state.archiveId * -660172185, 37249241);
         }
      } else {
         return 0;
      }
   }

   // quicksort on keys, moving the entries of values along with them
   public static void sortParallel(int[] keys, int[] values, int low, int high, int unused) {
      // Sorts keys ascending between low and high inclusive and swaps values in step. A range of
      // one element or an empty range returns at once. The middle element is moved to high to act
      // as the pivot.
      if (low < high) {
         int middle = (high + low) / 2;
         int store = low;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         // With tieBreak 1, a key equal to the pivot counts as smaller at odd indices (5 < 5+1)
         // and not at even ones (5 < 5), so runs of equal keys split across both sides. When the
         // pivot is Integer.MAX_VALUE, pivot + 1 would overflow, so the offset is 0.
         int tieBreak = pivot == Integer.MAX_VALUE ? 0 : 1;

         for(int index = low; index < high; ++index) {
            if (keys[index] < pivot + (index & tieBreak)) {
               int swap = keys[index];
               keys[index] = keys[store];
               keys[store] = swap;
               swap = values[index];
               values[index] = values[store];
               values[store++] = swap;
            }
         }

         // The pivot and its value land at store, their final sorted slot, which is why both
         // recursive calls leave store out.
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         sortParallel(keys, values, low, store - 1, -1725869443);
         sortParallel(keys, values, 1 + store, high, -730547179);
      }
   }

   /**
    * Stores the type in the static ArchiveVarDefinitionProvider.stateType.
    */
   static void setLoaderState(PlayerStateType type, int unused) {
      ArchiveVarDefinitionProvider.stateType = type;
   }
}
