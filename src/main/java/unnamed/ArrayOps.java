/*
 * Decodes each value as a string through BufferReader.readCString and holds static helpers: a
 * quicksort over parallel key and value arrays, a null-preserving short-array copy, and script
 * handlers that work on the ScriptState int stack. Every try block rethrows a RuntimeException
 * through ModeKind.wrapException with a short tag string.
 */
package unnamed;

final class ArrayOps implements ValueDecoder {

   @Override
   public Object readObject(BufferReader reader) {
      return reader.readCString(-1171254396);
   }

   @Override
   public Object readTyped(BufferReader reader, short dummy) {
      try {
         return reader.readCString(-406649073);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.x(" + ')');
      }
   }

   @Override
   public Object readValue(BufferReader reader) {
      return reader.readCString(-1027107161);
   }

   // Quicksorts keys ascending over [low, high], moving the paired values along with them.
   static void sortPairs(long[] keys, int[] values, int low, int high, int dummy) {
      try {
         // Ranges with fewer than two elements, including empty ones where low > high, return
         // untouched.
         if(low < high) {
            int mid = (low + high) / 2;
            int store = low;
            // The middle key becomes the pivot and is parked at high together with its value.
            long pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;
            // On odd indices a key equal to the pivot counts as smaller, and on even indices it
            // does not, which spreads duplicates over both halves. tieBreak is 0 when the pivot is
            // Long.MAX_VALUE because pivot + 1 would overflow to Long.MIN_VALUE. Example: with
            // pivot 5, a key of 5 at index 3 is compared with 6 and moves left, while at index 4
            // it is compared with 5 and stays right.
            int tieBreak = pivot == Long.MAX_VALUE?0:1;

            for(int index = low; index < high; ++index) {
               if(keys[index] < (long)(index & tieBreak) + pivot) {
                  long swapKey = keys[index];
                  keys[index] = keys[store];
                  keys[store] = swapKey;
                  int swapValue = values[index];
                  values[index] = values[store];
                  values[store++] = swapValue;
               }
            }

            // Moves the pivot and its value into slot store, which the loop left as the first slot
            // not moved left.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            // Both recursive calls skip store, so each level fixes at least one element.
            sortPairs(keys, values, low, store - 1, 2113692495);
            sortPairs(keys, values, store + 1, high, 1674198403);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.e(" + ')');
      }
   }

   static final void pushHwValue(ScriptState state, int dummy) {
      try {
         // Pops a component id, looks it up with NPC.getComponent, and writes storedValue
         // multiplied by a constant into the slot the id came from.
         ComponentState component = NPC.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 690387580);
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1156150239 * component.storedValue;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.tu(" + ')');
      }
   }

   static final void noOpFrame(ScriptState state, byte dummy) {
      try {
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.aif(" + ')');
      }
   }

   public static short[] copyShorts(short[] source, int dummy) {
      try {
         // Null stays null, and an empty array gives a new empty array; the copy never shares
         // storage with source.
         if(source == null) {
            return null;
         } else {
            short[] copy = new short[source.length];
            System.arraycopy(source, 0, copy, 0, source.length);
            return copy;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.i(" + ')');
      }
   }

   static final void renderSlot(ScriptState state, byte dummy) {
      try {
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ComponentState component = NPC.getComponent(componentId, 1028709546);
         // The upper 16 bits of the id select the widget type, so id 0x00050003 uses
         // widgetTypes[5].
         CurveType.updateComponent(component, PlaneTable.widgetTypes[componentId >> 16], state, -1245452438);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.cw(" + ')');
      }
   }

   static final void resetTimer(int dummy) {
      try {
         GameClock.timer -= 485833639;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qp.i(" + ')');
      }
   }
}
