/*
 * Groups a sizes holder with helpers that share no state with it. lookupOrQueue resolves an id
 * through SlotCache2, loading and appending a definition on a cache miss. placeMapObjects walks a
 * delta-encoded loc stream and counts placements whose models are not ready. The remaining methods
 * set a flag on a cached entry and push a stat onto the script stack.
 */
package com.allabex;

public class Coordinate3 {
   public int sizeX;
   public int sizeY;
   public int sizeZ;
   public static int nextId;

   Coordinate3(int sizeX, int sizeY, int sizeZ) {
      this.sizeX = sizeX * 2056764303;
      this.sizeY = sizeY * 1462339249;
      this.sizeZ = sizeZ * 747866379;
   }

   /**
    * On a miss, if the loaded definition is absent or its scaled lifetime is not 2, the method
    * returns -1 and caches nothing, so the same id is loaded again on the next call. Otherwise it
    * inserts a node built from the current entry count and appends the definition to entries, so
    * later calls find the node in the map.
    */
   static int lookupOrQueue(int id, int dummy) {
      IntNode entry = (IntNode)SlotCache2.cacheMap.findNode(id);
      if(null == entry) {
         ParticleDefinition2 definition = SlotCache2.source.loadShapeById(id);
         if(definition == null || -612769935 * definition.lifetime != 2) {
            return -1;
         }

         entry = new IntNode(-314434955 * SlotCache2.entryCount);
         SlotCache2.cacheMap.insert(entry, id);
         SlotCache2.entries[(SlotCache2.entryCount += 497247709) * -314434955 - 1] = definition;
      }

      return -135840671 * entry.value;
   }

   static void setFlagForId(int id, boolean flag, short dummy) {
      PendingChange entry = WidgetLoader.lookupCachedEntry(22, id);
      entry.refreshQueued((short)256);
      entry.value1 = (flag?1:0) * 1884626057;
   }

   /**
    * For each loc, the stream holds a big-smart id delta followed by smart position deltas, each
    * with an attribute byte after it. A zero id delta ends the stream and a zero position delta
    * ends that loc's list. locId starts at -1, so a first delta of 1 gives id 0.
    */
   public static final int placeMapObjects(SceneLocs locs, byte[] data, int baseX, int baseY, int maxX, int maxY, PickResult pickResult, PickResult modelContext, byte dummy) {
      int count = 0;
      Buffer buffer = new Buffer(data);
      int locId = -1;

      int position;
      to80:
      while(true) {
         int idDelta = buffer.getBigSmart((byte) 124);
         if(0 == idDelta) {
            return count;
         }

         locId += idDelta;
         position = 0;
         boolean skipRest = false;

         while(true) {
            while(true) {
               int positionDelta;
               int localY;
               int localX;
               int attributes;
               int rotation;
               if(skipRest) {
                  // Once a placement of this loc is counted, its remaining entries are only skipped.
                  positionDelta = buffer.getSmartOffset((short) 595);
                  if(0 == positionDelta) {
                     continue to80;
                  }

                  // The attribute byte is read and discarded so that the next position delta stays
                  // aligned.
                  buffer.getUByte(720874104);
               } else {
                  positionDelta = buffer.getSmartOffset((short) 595);
                  if(positionDelta == 0) {
                     continue to80;
                  }

                  // The position accumulates within one loc and is reset for each new loc. Its low
                  // six bits are the local y and the next six bits the local x, so position 130
                  // gives x 2 and y 2.
                  position += positionDelta - 1;
                  localY = position & 63;
                  localX = position >> 6 & 63;
                  // The two low bits of the byte are rotation and the top six are shape.
                  attributes = buffer.getUByte(1346152267);
                  rotation = attributes & 3;
                  int shape = attributes >> 2;
                  int x = baseX + localX;
                  int y = baseY + localY;
                  ServerChecks loc = (ServerChecks)locs.getEntry(locId, (byte) 70);
                  boolean unrotated;
                  int width;
                  int length;
                  // An odd rotation swaps width and length before the bounds test.
                  unrotated = 0 == (rotation & 1);
                  if(unrotated) {
                     width = loc.scaleX * 173573353;
                     length = loc.scaleY * -976055289;
                  } else {
                     width = loc.scaleY * -976055289;
                     length = loc.scaleX * 173573353;
                  }

                  // The test passes when the footprint reaches into the area below maxX and maxY.
                  // A SHAPE_22 placement also needs one of the listed settings or loc properties
                  // to pass.
                  if(x < maxX && y < maxY && width + x >= 0 && y + length >= 0 && (shape != -278097007 * LocShapeType.SHAPE_22.shapeId || CacheManager.settingsStore.queryState.getQueryValue(1443530223) != 0 || loc.mapIconId * -1296574305 != 0 || 1 == loc.boundsMode * -1055050355 || loc.clipped)) {
                     if(!loc.checkModelsReady(modelContext, 16711680)) {
                        pickResult.locIndex = locId * -1145614267;
                        ++count;
                     }

                     skipRest = true;
                  }
               }
            }
         }
      }
   }

   static final void pushGlobalValue(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.statsState.getStat(-967311960);
   }
}
