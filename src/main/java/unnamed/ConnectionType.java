/*
 * Defines four ConnectionType constants, each pairing a code with an index that value and getValue
 * both return, both stored in scaled form. The class also provides two script operations that work
 * on the ScriptState int stack and a bit decoder that turns a packed byte into a single flag bit.
 * Runtime failures are rethrown through ModeKind.wrapException.
 */
package unnamed;

public class ConnectionType implements Measurable {
   /**
    * Codes 0 to 3 map to indexes 3, 1, 2 and 0, so the index is not the code.
    */
   public static final ConnectionType TYPE_0 = new ConnectionType(0, 3);
   public static final ConnectionType TYPE_1 = new ConnectionType(1, 1);
   public static final ConnectionType TYPE_2 = new ConnectionType(2, 2);
   public static final ConnectionType TYPE_3 = new ConnectionType(3, 0);
   public final int codeValue;
   final int indexValue;

   @Override
   public int value() {
      return -1214708705 * this.indexValue;
   }

   static final void opGetCountValue(ScriptState state, int garbage) {
      try {
         int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
         // A missing definition makes the next line throw NullPointerException, which is then
         // wrapped.
         ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.get(id, (byte)89);
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 529658873 * definition.countValue;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abm.ags(" + ')');
      }
   }

   ConnectionType(int code, int index) {
      try {
         this.codeValue = code * 1511042489;
         this.indexValue = index * 500529119;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abm.<init>(" + ')');
      }
   }

   @Override
   public int getValue() {
      try {
         return -1214708705 * this.indexValue;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abm.i(" + ')');
      }
   }

   static final void opJumpIfLess(ScriptState state, int garbage) {
      try {
         // Both operands are removed in one pointer adjustment; the comparison then reads the
         // lower slot against the slot directly above it.
         state.intSp -= -1148573574;
         if(state.intStack[state.intSp * -177921259] < state.intStack[state.intSp * -177921259 + 1]) {
            // The jump table entry for the current instruction is added to jumpIndex, so the
            // branch target is relative to the current position, and nothing moves when the test
            // fails.
            state.jumpIndex += state.jumpTable[state.jumpIndex * 54201311] * -1906806753;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abm.ai(" + ')');
      }
   }

   // low six bits select the kind, the next two bits pick the flag within it
   static final int decodeBits(int packed, byte garbage) {
      try {
         int kind = packed & 63;
         int slot = packed >> 6 & 3;
         // For example, packed 82 gives kind 82 & 63 = 18 and slot (82 >> 6) & 3 = 1, so the
         // result is 2; kind 19 or 21 with slot 2 gives 64.
         if(18 == kind) {
            if(slot == 0) {
               return 1;
            }

            if(1 == slot) {
               return 2;
            }

            if(2 == slot) {
               return 4;
            }

            if(slot == 3) {
               return 8;
            }
         } else if(kind == 19 || 21 == kind) {
            if(slot == 0) {
               return 16;
            }

            if(slot == 1) {
               return 32;
            }

            if(slot == 2) {
               return 64;
            }

            if(slot == 3) {
               return 128;
            }
         }

         // Only kinds other than 18, 19 and 21 reach this line, because slot is always in 0 to 3.
         return 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abm.it(" + ')');
      }
   }
}
