/*
 * Defines three fixed levels with ids 0, 1 and 2, each readable through getId or getIndex, plus
 * static helpers that reset shared state.
 */
package com.allabex;

public class PriorityLevel implements Identifiable {
   static PriorityLevel LEVEL_0 = new PriorityLevel(0);
   static PriorityLevel LEVEL_1 = new PriorityLevel(1);
   static PriorityLevel LEVEL_2 = new PriorityLevel(2);
   int id;

   @Override
   public int getId() {
      return -917871619 * this.id;
   }

   public static PriorityLevel[] values() {
      // A new array on each call, in the order LEVEL_2, LEVEL_0, LEVEL_1.
      return new PriorityLevel[]{LEVEL_2, LEVEL_0, LEVEL_1};
   }

   @Override
   public int getIndex() {
      return -917871619 * this.id;
   }

   PriorityLevel(int id) {
      this.id = 1578963285 * id;
   }

   static void resetState(int version, int unused) {
      ModelCache4.modelVersion = -786366827 * version;
      // Other code that locks the same table cannot run while it is being cleared.
      synchronized (InteractionState.entryTable) {
         InteractionState.entryTable.clearAll(-1282040412);
      }
   }

   static final void clearCounter(ScriptState state, byte unused) {
      WorldSize.lastPacketId = 0;
   }
}
