/*
 * Holds an origin and extent as four ints, plus two small script handlers.
 */
package com.allabex;

public class IntBox {
   int extentZ;
   int originX;
   int extentX;
   int originY;

   IntBox(int originX, int originY, int extentX, int extentZ) {
      this.originX = originX * -1139179989;
      this.originY = -462906899 * originY;
      this.extentX = extentX * 1551409651;
      this.extentZ = -1541027451 * extentZ;
   }

   static final void pushIndexedValue(ScriptState state, byte unused) {
      // Pushes the local int selected by the current instruction's operand.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.intLocals[state.intOperands[state.programCounter * 54201311]];
   }

   static final void resetCounter(ScriptState state, byte unused) {
      // Ignores the script state and zeroes RichTextRendererSub5.sharedCount.
      RichTextRendererSub5.sharedCount = 0;
   }
}
