/*
 * Defines four login modes whose index and value differ; for example, modeZero has index 0 but
 * value 3, and both getId and getIndex read value, never index. writeLoginMode in
 * TwitchStreamHelper writes the value as a byte and branches on the index. The script handlers
 * push a definition's stack count and jump relative to an operand on a less-than test.
 */
package com.allabex;

public class LoginMode2 implements Identifiable {
   public static LoginMode2 modeOne;
   public int index;
   public static LoginMode2 modeTwo;
   public static LoginMode2 modeZero;
   public static LoginMode2 modeThree;
   int value;

   @Override
   public int getIndex() {
      return -1214708705 * this.value;
   }

   LoginMode2(int i, int value) {
      this.index = i * 1511042489;
      this.value = value * 500529119;
   }

   @Override
   public int getId() {
      return -1214708705 * this.value;
   }

   static final void pushLookupValue(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      ObjectDefinition definition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(id, (byte)89);
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = definition.stackCount * 529658873;
   }

   static final int getSlotWidth(int flags, byte dummy) {
      int type = flags & 63;
      // The low six bits are the type and bits 6-7 the size, so types 18, 19 and 21 cover all four
      // sizes and any other type returns 0. For example, flags 83 gives type 19, size 1 and width
      // 32.
      int size = flags >> 6 & 3;
      if (18 == type) {
         if (size == 0) {
            return 1;
         }

         if (1 == size) {
            return 2;
         }

         if (2 == size) {
            return 4;
         }

         if (size == 3) {
            return 8;
         }
      } else if (type == 19 || 21 == type) {
         if (size == 0) {
            return 16;
         }

         if (size == 1) {
            return 32;
         }

         if (size == 2) {
            return 64;
         }

         if (size == 3) {
            return 128;
         }
      }

      return 0;
   }

   static final void jumpIfLess(ScriptState state, int dummy) {
      // Lowers the size by twice the step used for single values, then compares the lower slot
      // with the one above it.
      state.intStackSize -= -1148573574;
      if (state.intStack[state.intStackSize * -177921259] < state.intStack[state.intStackSize * -177921259 + 1]) {
         state.programCounter += state.intOperands[state.programCounter * 54201311] * -1906806753;
      }
   }

   static {
      modeThree = new LoginMode2(3, 0);
      modeOne = new LoginMode2(1, 1);
      modeTwo = new LoginMode2(2, 2);
      modeZero = new LoginMode2(0, 3);
   }
}
