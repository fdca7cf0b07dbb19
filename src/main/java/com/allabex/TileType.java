/*
 * Defines a fixed set of tile kinds as shared constant instances, in the style of an enum. Each
 * kind holds an id, a pair of config tables, start and end indices into them, and two flags.
 * Single-index kinds use the same table and index for both ends, while range kinds span two
 * indices. values and valuesArray build a fresh array in id order on each call. The static methods
 * are separate script operations that push or pop values on the script stacks.
 */
package com.allabex;

public class TileType {
   static final TileType WATER;
   static final TileType GRASS;
   static final TileType SAND;
   static final TileType STONE;
   public final int id;
   static final TileType DIRT;
   /**
    * NONE is initialised before the static block runs because its initializer comes first in the
    * source, so it is ready before any other kind.
    */
   static final TileType NONE = new TileType(0, ClientConfig2.standard, 2);
   static final TileType SNOW;
   static final TileType ICE;
   static final TileType ROAD;
   static final TileType BRIDGE;
   static final TileType FENCE;
   static final TileType WALL;
   static final TileType BEACH;
   static final TileType CLIFF;
   static final TileType RAMP;
   /**
    * Every constructor path shown sets this to true.
    */
   final boolean cornered;
   static final TileType TRENCH;
   static final TileType SWAMP;
   /**
    * The table the start index refers to. The table the end index refers to. The two are the same
    * for single-index kinds.
    */
   final ClientConfig2 fromTable;
   final ClientConfig2 toTable;
   /**
    * Derived from the start and end indices given to the constructor, for example 2 and 3 for
    * GRASS.
    */
   final int startValue;
   final int endValue;
   static final TileType LAVA;
   /**
    * True only for LAVA and ROAD, the two kinds built with the full constructor and a true final
    * argument.
    */
   final boolean looping;
   public static GameClock sharedContext;

   static {
      // All kinds up to LAVA use the standard table, and ROAD onward use the alternate one. Ids
      // run from 1 to 17 here, after NONE's 0.
      GRASS = new TileType(1, ClientConfig2.standard, ClientConfig2.standard, 2, 3);
      WALL = new TileType(2, ClientConfig2.standard, 3);
      STONE = new TileType(3, ClientConfig2.standard, ClientConfig2.standard, 3, 4);
      DIRT = new TileType(4, ClientConfig2.standard, 4);
      SAND = new TileType(5, ClientConfig2.standard, ClientConfig2.standard, 4, 5);
      LAVA = new TileType(6, ClientConfig2.standard, ClientConfig2.standard, 5, 98, true, true);
      SNOW = new TileType(7, ClientConfig2.standard, 99);
      ICE = new TileType(8, ClientConfig2.standard, 100);
      ROAD = new TileType(9, ClientConfig2.alternate, ClientConfig2.alternate, 0, 92, true, true);
      WATER = new TileType(10, ClientConfig2.alternate, ClientConfig2.alternate, 92, 93);
      FENCE = new TileType(11, ClientConfig2.alternate, ClientConfig2.alternate, 94, 95);
      SWAMP = new TileType(12, ClientConfig2.alternate, ClientConfig2.alternate, 96, 97);
      BEACH = new TileType(13, ClientConfig2.alternate, 97);
      BRIDGE = new TileType(14, ClientConfig2.alternate, 97);
      RAMP = new TileType(15, ClientConfig2.alternate, 100);
      CLIFF = new TileType(16, ClientConfig2.alternate, 100);
      TRENCH = new TileType(17, ClientConfig2.alternate, 100);
   }

   /**
    * Range form: the kind spans fromIndex to toIndex, with cornered set and looping cleared.
    */
   TileType(int id, ClientConfig2 fromTable, ClientConfig2 toTable, int fromIndex, int toIndex) {
      this(id, fromTable, toTable, fromIndex, toIndex, true, false);
   }

   /**
    * Single-index form: the same table and index serve as both ends. For example, WALL uses index
    * 3 for its start and its end.
    */
   TileType(int id, ClientConfig2 table, int index) {
      this(id, table, table, index, index, true, false);
   }

   /**
    * Position i holds the kind whose id argument was i. For example, index 6 is LAVA. Each call
    * returns a new array, so callers may change it.
    */
   static TileType[] valuesArray(int dummy) {
      try {
         return new TileType[]{NONE, GRASS, WALL, STONE, DIRT, SAND, LAVA, SNOW, ICE, ROAD, WATER, FENCE, SWAMP, BEACH, BRIDGE, RAMP, CLIFF, TRENCH};
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "js.x(" + ')');
      }
   }

   /**
    * The blended argument is stored in looping.
    */
   TileType(int id, ClientConfig2 fromTable, ClientConfig2 toTable, int fromIndex, int toIndex, boolean cornered, boolean blended) {
      try {
         this.id = id * 112402079;
         this.fromTable = fromTable;
         this.toTable = toTable;
         this.startValue = fromIndex * 150406887;
         this.endValue = toIndex * -2101344315;
         this.cornered = cornered;
         this.looping = blended;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "js.<init>(" + ')');
      }
   }

   static TileType[] values() {
      return new TileType[]{NONE, GRASS, WALL, STONE, DIRT, SAND, LAVA, SNOW, ICE, ROAD, WATER, FENCE, SWAMP, BEACH, BRIDGE, RAMP, CLIFF, TRENCH};
   }

   static final void pushBaseValue(ScriptState state, int dummy) {
      try {
         // Pushes the last model key from the model cache onto the int stack.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ModelCache.lastModelKey * -1136275491;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "js.aam(" + ')');
      }
   }

   static final void pushBooleanResult(ScriptState state, int dummy) {
      try {
         boolean result = false;
         // The argument is popped whether or not hooks are enabled, and one result replaces it.
         int argument = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         if(client.hooksEnabled) {
            try {
               // The hook receives the last effect id, whether the active NPC's mode flag equals
               // 1, and the popped argument.
               Object[] args = new Object[]{SlotEffect.lastEffectId * -1465106881, 1 == PlayerData.activeNpc.modeFlag, argument};
               Object value = ScriptOpcode.OP_SIX.invokeRaw(args, 1189199179);
               // A null reply keeps the default false.
               if(null != value) {
                  result = (Boolean)value;
               }
            } catch (Throwable ignored) {
               // any failure leaves the result false
            }
         }

         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = result?1:0;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "js.axf(" + ')');
      }
   }

   static final void applyPlayback(ScriptState state, int dummy) {
      try {
         // The two entries at the new top are read together. The upper one is the flag (1 means
         // true) and the lower one is the value sent with the menu action.
         state.intStackSize -= -1148573574;
         boolean flag = 1 == state.intStack[state.intStackSize * -177921259 + 1];
         PendingValueStore.sendMenuAction(state.intStack[state.intStackSize * -177921259], flag, 1558668497);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "js.acm(" + ')');
      }
   }

   static final void pushCounter(ScriptState state, int dummy) {
      try {
         // Pushes the CPU core count reported by the system info.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ObjectType.systemInfo.cpuCoreCount * 1013780397;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "js.bbi(" + ')');
      }
   }
}
