/*
 * Fixed set of five Measurable constants, each holding an int code (-3, -2, 2, 3 or 4) stored
 * multiplied by a constant and read through getCode. Two script helpers push values onto a
 * ScriptState int stack.
 */
package unnamed;

public class ModeKind2 implements Measurable {

   static final ModeKind2 MODE_E;
   public static final ModeKind2 MODE_A;
   public static final ModeKind2 MODE_B;
   public static final ModeKind2 MODE_C;
   public static final ModeKind2 MODE_NONE = new ModeKind2(-2);
   final int value;


   static {
      MODE_A = new ModeKind2(-3);
      MODE_B = new ModeKind2(2);
      MODE_C = new ModeKind2(3);
      MODE_E = new ModeKind2(4);
   }

   ModeKind2(int value) {
      try {
         this.value = value * -1962716255;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zg.<init>(" + ')');
      }
   }

   @Override
   public int getCodeChecked() {
      try {
         return this.value * 1404784737;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zg.i(" + ')');
      }
   }

   /**
    * Builds a fresh array on each call, in the order A, NONE, B, C, E, so callers may change it
    * freely.
    */
   public static ModeKind2[] values() {
      return new ModeKind2[]{MODE_A, MODE_NONE, MODE_B, MODE_C, MODE_E};
   }

   @Override
   public int getCode() {
      return this.value * 1404784737;
   }

   static final void clearStackSlotX(ScriptState state, int guard) {
      try {
         // Advances intPointer and writes 0 into the slot just below the new scaled position.
         state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zg.atx(" + ')');
      }
   }

   static final void pushItemId(ScriptState state, int guard) {
      try {
         // Reads the widget of whichever frame useSecondaryFrame selects, as set by
         // RendererBase.addScriptFrame; a null widget raises an exception that is rethrown through
         // ModeKind.wrapException.
         ComponentState widget = (state.useSecondaryFrame?state.secondaryFrame:state.primaryFrame).widget;
         state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = 1156150239 * widget.itemId;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zg.rc(" + ')');
      }
   }
}
