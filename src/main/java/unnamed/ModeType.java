/*
 * Provides fifteen fixed ModeType constants with codes 0 to 14, each stored multiplied by a
 * constant in code, plus two script ops that rewrite the int stack in place.
 */
package unnamed;

public class ModeType {
   static final ModeType SLOT_6;
   static final ModeType SLOT_1;
   static final ModeType SLOT_0 = new ModeType(0);
   static final ModeType SLOT_3;
   static final ModeType SLOT_4;
   static final ModeType SLOT_5;
   static final ModeType SLOT_12;
   static final ModeType SLOT_7;
   static final ModeType SLOT_11;
   static final ModeType SLOT_9;
   static final ModeType SLOT_10;
   static final ModeType SLOT_8;
   static final ModeType SLOT_2;
   static final ModeType SLOT_13;
   static final ModeType SLOT_14;
   final int code;

   static {
      // SLOT_0 is set by its field initializer, which runs before this block; the remaining
      // constants are created here in numeric order.
      SLOT_1 = new ModeType(1);
      SLOT_2 = new ModeType(2);
      SLOT_3 = new ModeType(3);
      SLOT_4 = new ModeType(4);
      SLOT_5 = new ModeType(5);
      SLOT_6 = new ModeType(6);
      SLOT_7 = new ModeType(7);
      SLOT_8 = new ModeType(8);
      SLOT_9 = new ModeType(9);
      SLOT_10 = new ModeType(10);
      SLOT_11 = new ModeType(11);
      SLOT_12 = new ModeType(12);
      SLOT_13 = new ModeType(13);
      SLOT_14 = new ModeType(14);
   }

   ModeType(int code) {
      try {
         this.code = code * 924479129;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iu.<init>(" + ')');
      }
   }

   /**
    * Replaces the top of the int stack with AngleMath.sinAngle of that value; the stack size does
    * not change.
    */
   static final void convertStackTop(ScriptState state, int dummy) {
      try {
         int value = state.intStack[state.intStackSize * -177921259 - 1];
         state.intStack[-177921259 * state.intStackSize - 1] = AngleMath.sinAngle(value);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iu.aej(" + ')');
      }
   }

   /**
    * Pops one value and pushes 3 when the renderer is not ready, otherwise the result of
    * antiAliasing.validate for that value, so the stack depth is unchanged.
    */
   static final void pushSettingOrDefault(ScriptState state, int dummy) {
      try {
         int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         if(!Dimensions.renderer.isReady()) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 3;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.antiAliasing.validate(value, (byte)-64);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iu.ayl(" + ')');
      }
   }
}
