/*
 * Static handlers for client script operations and a shared pool of PooledNode objects. Script
 * handlers pop their inputs from a ScriptState and pass the results to the renderer or to
 * interface string operations, while obtainPooledNode reuses pooled nodes under a lock.
 */
package unnamed;

public class ScriptDispatcher {
   static final int SLOT_COUNT = 3;

   /**
    * Construction always throws Error, which the RuntimeException catch does not intercept, so the
    * class is used only through its static methods.
    */
   ScriptDispatcher() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "aci.<init>(" + ')');
      }
   }

   // Pops a packed plane/x/y coordinate and forwards the hit position when one is found.
   static final void handleTileClick(ScriptState state, int guard) {
      try {
         int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         TrackGroup group = BufferPool.getRenderer(-12446316);
         if(group != null) {
            // The packed value holds plane in bits 28 and 29, X in bits 14 to 27 and Y in bits 0
            // to 13, and a click origin is set only when applyHitAt reports a hit.
            if(group.applyHitAt(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, GameClock.tileCoords, (byte)-26)) {
               SyncedBuffer.setClickOrigin(GameClock.tileCoords[1], GameClock.tileCoords[2], 1192602561);
            }

         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "aci.ajd(" + ')');
      }
   }

   static PooledNode obtainPooledNode(int width, int height, int index, long timestamp, int depth, int guard) {
      try {
         // Locking the pool array keeps the read of poolTop and its decrement atomic across
         // threads.
         synchronized(PooledNode.pool) {
            PooledNode node;
            if(0 == PooledNode.poolTop * 1000223881) {
               node = new PooledNode();
            } else {
               node = PooledNode.pool[(PooledNode.poolTop -= -103054919) * 1000223881];
            }

            // All five fields are overwritten, so a reused node keeps nothing from its earlier
            // use.
            node.width = width * 717772793;
            node.height = height * 1366629007;
            node.index = 204002475 * index;
            node.timestamp = timestamp * -957693234654801323L;
            node.depth = depth * -1622916017;
            return node;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "aci.ao(" + ')');
      }
   }

   static final void runScriptEvent(ScriptState state, int guard) {
      try {
         // The secondary target is used while secondaryActive is set; otherwise the primary one is
         // used.
         InterfaceSlot slot = state.secondaryActive?state.secondaryTarget:state.primaryTarget;
         Benchmark.setStringOp(slot.parentId, slot.childId, state, (byte)26);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "aci.nx(" + ')');
      }
   }
}
