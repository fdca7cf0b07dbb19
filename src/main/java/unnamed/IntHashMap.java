/*
 * Maps int keys to their index in the array given to the constructor, using an open-addressing
 * table with linear probing; a missing key gives -1. find, getValue, peekValue and findValue all
 * run the same probe. The class also holds two static script helpers that do not touch the table.
 */
package unnamed;

public class IntHashMap {
   // Open-addressing table of key and index pairs; an index of -1 marks an empty slot.
   int[] table;
   static String label;

   /**
    * Capacity is the smallest power of two above one and a half times the key count, so at least
    * one slot stays empty and every probe stops. Four keys give a bound of 6, a capacity of 8 and
    * a table of 16 ints. With no keys, capacity is 1.
    */
   public IntHashMap(int[] keys) {
      try {
         int capacity;
         for(capacity = 1; capacity <= (keys.length >> 1) + keys.length; capacity <<= 1) {
            ;
         }

         this.table = new int[capacity + capacity];

         for(int slot = 0; slot < capacity + capacity; ++slot) {
            this.table[slot] = -1;
         }

         for(int index = 0; index < keys.length; ++index) {
            int slot;
            // Masking with capacity minus 1 keeps negative keys in range, and a collision steps to
            // the next slot, wrapping at the end.
            for(slot = keys[index] & capacity - 1; this.table[1 + (slot + slot)] != -1; slot = 1 + slot & capacity - 1) {
               ;
            }

            this.table[slot + slot] = keys[index];
            this.table[1 + (slot + slot)] = index;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "it.<init>(" + ')');
      }
   }

   public int find(int key, int dummy) {
      try {
         int mask = (this.table.length >> 1) - 1;
         int slot = key & mask;

         while(true) {
            int value = this.table[slot + slot + 1];
            if(-1 == value) {
               return -1;
            }

            // With a duplicate key, the earlier index sits first on the probe path, so a lookup
            // returns the lowest index stored for that key.
            if(this.table[slot + slot] == key) {
               return value;
            }

            slot = slot + 1 & mask;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "it.x(" + ')');
      }
   }

   public int getValue(int key) {
      int mask = (this.table.length >> 1) - 1;

      for(int slot = key & mask; -1 != this.table[slot + slot + 1]; slot = 1 + slot & mask) {
         if(this.table[slot + slot] == key) {
            return this.table[1 + (slot + slot)];
         }
      }

      return -1;
   }

   public int peekValue(int key) {
      int mask = (this.table.length >> 1) - 1;

      for(int slot = key & mask; -1 != this.table[slot + slot + 1]; slot = 1 + slot & mask) {
         if(this.table[slot + slot] == key) {
            return this.table[1 + (slot + slot)];
         }
      }

      return -1;
   }

   public int findValue(int key) {
      int mask = (this.table.length >> 1) - 1;

      for(int slot = key & mask; -1 != this.table[slot + slot + 1]; slot = 1 + slot & mask) {
         if(this.table[slot + slot] == key) {
            return this.table[1 + (slot + slot)];
         }
      }

      return -1;
   }

   static final void pushSettingFlag(ScriptState state, int dummy) {
      try {
         // Pushes 1 when the ground decoration option's value is 1, and 0 for any other value.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.groundDecoration.getValue(-326357788) == 1?1:0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "it.asc(" + ')');
      }
   }

   /**
    * Acts only when the component's settings report an action and no component is active yet. It
    * sends the action, stores the looked-up definition as client.activeComponent, and selects it.
    */
   static final void tryOpenMenu(ComponentState component, ScriptState state, short dummy) {
      try {
         if(client.getComponentSettings(component).hasAction((byte)-77) && client.activeComponent == null) {
            RecordListener.sendWidgetAction(-1411824739 * component.id, -981381797 * component.childId, -2142058227);
            client.activeComponent = RenderState2.getDefinition(component.id * -1411824739, -981381797 * component.childId, -1587430890);
            ScriptHelper.select(client.activeComponent, -1412704999);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "it.bj(" + ')');
      }
   }
}
