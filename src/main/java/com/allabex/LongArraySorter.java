/*
 * Decodes a string with Buffer.getString in each of the three ValueDecoder variants. It also hosts
 * unrelated static helpers: an in-place sort of a long key array that moves a parallel int array
 * with it, a short-array copy that accepts null, and script handlers that pop a component id and
 * act on the component it resolves to.
 */
package com.allabex;

final class LongArraySorter implements ValueDecoder {
   @Override
   public Object decode2(Buffer buffer) {
      String value = buffer.getString(-1171254396);
      return value;
   }

   @Override
   public Object decode(Buffer buffer, short unused) {
      String value = buffer.getString(-406649073);
      return value;
   }

   @Override
   public Object decode(Buffer buffer) {
      String value = buffer.getString(-1027107161);
      return value;
   }

   // Quicksorts keys ascending, moving the paired values along with them
   static void sortLongs(long[] keys, int[] values, int low, int high, int unused) {
      // Ranges with fewer than two elements, including empty ones where low is past high, end the
      // recursion.
      if (low < high) {
         int mid = (low + high) / 2;
         int store = low;
         long pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         // Keys equal to the pivot go left at odd indices (key < pivot + 1) and stay right at even
         // ones, which spreads runs of duplicates across both sides; a bias of 0 keeps pivot + 1
         // from overflowing when the pivot is Long.MAX_VALUE.
         int bias = Long.MAX_VALUE == pivot ? 0 : 1;

         for (int i = low; i < high; i++) {
            if (keys[i] < (i & bias) + pivot) {
               long tmpKey = keys[i];
               keys[i] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[i];
               values[i] = values[store];
               values[store++] = tmpValue;
            }
         }

         // Moves the pivot and its value into the slot at store, so everything left of it is
         // smaller or an odd-index duplicate; recursion then excludes that slot.
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         sortLongs(keys, values, low, store - 1, 2113692495);
         sortLongs(keys, values, store + 1, high, 1674198403);
      }
   }

   static final void pushItemCount(ScriptState state, int unused) {
      // Pops a component id, resolves it, and pushes a counter read from that component.
      ComponentNode node = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 690387580);
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = node.spareCounterI * 1156150239;
   }

   static final void noOp(ScriptState state, byte unused) {
   }

   public static short[] copyShorts(short[] source, int unused) {
      // Null input returns null instead of throwing; otherwise the copy is a new array of the same
      // length.
      if (null == source) {
         return null;
      } else {
         short[] copy = new short[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   static final void openComponent(ScriptState state, byte unused) {
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // The id's upper bits (id >> 16) choose the entry in Lookup.params.
      ManagedNode.setWidgetPosition(ComponentLookup.getComponent(componentId, 1028709546), Lookup.params[componentId >> 16], state, -1245452438);
   }

   static final void decrementCounter(int unused) {
      CachedTableG.frameIndex -= 485833639;
   }
}
