/*
 * Static helpers that take script operands and forward them, plus a shape range test. The
 * constructor throws Error, so the class is never instantiated.
 */
package com.allabex;

public class LocShapeUtil {
   LocShapeUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Same range test as LocShapeType.isWallShape, between the ids of SHAPE_18 and SHAPE_21.
    */
   public static boolean isShapeRange(int shape, int unused) {
      return shape >= -278097007 * LocShapeType.SHAPE_18.shapeId && shape <= -278097007 * LocShapeType.SHAPE_21.shapeId;
   }

   static final void scriptApplyShape(ComponentNode component, ScriptState state, byte unused) {
      state.intStackSize -= 424623287;
      // Three operands are taken at once. The first is a 1-based index, and only 1 through 10 are
      // accepted; anything else throws after the operands are already removed.
      int index = state.intStack[-177921259 * state.intStackSize] - 1;
      int first = state.intStack[state.intStackSize * -177921259 + 1];
      int second = state.intStack[2 + -177921259 * state.intStackSize];
      if(index >= 0 && index <= 9) {
         AnimationPlayer.setArrayPair(component, index, first, second, state, (byte)-94);
      } else {
         throw new RuntimeException();
      }
   }

   static final void scriptCallQueued(ScriptState state, int unused) {
      state.intStackSize -= 424623287;
      // The queue's buffer mode must be BUFFER_3342. The three operands were popped before this
      // check, so they are consumed even when it throws. On success the buffer is cast to
      // FreeLookRenderContext.
      if(ManagedNodeSub11.queue.getBufferMode(34962) != BufferReset.BUFFER_3342) {
         throw new RuntimeException();
      } else {
         ((FreeLookRenderContext)ManagedNodeSub11.queue.getBuffer(1829569505)).setOrientationFromOffsetPadded(state.intStack[-177921259 * state.intStackSize], state.intStack[1 + -177921259 * state.intStackSize], state.intStack[2 + state.intStackSize * -177921259], 1858362453);
      }
   }

   /**
    * Replaces all five arrays with fresh zeroed arrays, so earlier contents are lost. A negative
    * size throws on the first allocation, before any field changes.
    */
   static final void allocateClientArrays(int size, int unused) {
      client.intArrayA = new int[size];
      client.intArrayB = new int[size];
      client.intArrayC = new int[size];
      client.intArrayD = new int[size];
      client.intArrayE = new int[size];
   }
}
