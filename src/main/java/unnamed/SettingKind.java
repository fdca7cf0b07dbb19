/*
 * Six fixed Measurable constants with codes -2, -3, 2, 3, 21 and 20, stored multiplied by one
 * constant and read back multiplied by another. Three methods return the same six in the order
 * MAX, HIGH, NONE, MIN, LOW, MEDIUM, each as a fresh array. clearStackSlot pushes a zero onto a
 * script int stack.
 */
package unnamed;

public class SettingKind implements Measurable {

   static final SettingKind KIND_HIGH;
   public static final SettingKind KIND_LOW;
   public static final SettingKind KIND_MEDIUM;
   public static final SettingKind KIND_NONE;
   static final SettingKind KIND_MAX;
   static final SettingKind KIND_MIN;
   final int code;


   static {
      // Built in this textual order during class initialization; code 21 belongs to KIND_MAX and
      // 20 to KIND_HIGH.
      KIND_NONE = new SettingKind(-2);
      KIND_LOW = new SettingKind(-3);
      KIND_MIN = new SettingKind(2);
      KIND_MEDIUM = new SettingKind(3);
      KIND_MAX = new SettingKind(21);
      KIND_HIGH = new SettingKind(20);
   }

   @Override
   public int getCode() {
      return code * -1493352651;
   }

   @Override
   public int getCodeChecked() {
      try {
         return code * -1493352651;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zb.i(" + ')');
      }
   }

   SettingKind(int code) {
      try {
         this.code = code * -1820828899;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zb.<init>(" + ')');
      }
   }

   public static SettingKind[] values() {
      return new SettingKind[]{KIND_MAX, KIND_HIGH, KIND_NONE, KIND_MIN, KIND_LOW, KIND_MEDIUM};
   }

   public static SettingKind[] valuesCopy() {
      return new SettingKind[]{KIND_MAX, KIND_HIGH, KIND_NONE, KIND_MIN, KIND_LOW, KIND_MEDIUM};
   }

   public static SettingKind[] allValues() {
      return new SettingKind[]{KIND_MAX, KIND_HIGH, KIND_NONE, KIND_MIN, KIND_LOW, KIND_MEDIUM};
   }

   static final void clearStackSlot(ScriptState state, int guard) {
      try {
         // Advances intPointer and writes 0 into the slot just below the new scaled position, the
         // same step as ModeKind2.clearStackSlotX.
         state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zb.atz(" + ')');
      }
   }
}
