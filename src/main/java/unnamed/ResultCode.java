/*
 * Nine fixed Measurable constants with codes -3, -2 and 2 through 8, each stored multiplied by one
 * constant and returned multiplied by another through getCode. Four methods return the same
 * constants in the same order, each as a new array. lookupCode reads the shared Logger.codes
 * table.
 */
package unnamed;

public class ResultCode implements Measurable {

   static final ResultCode RESULT_J;
   public static final ResultCode RESULT_NONE;
   static final ResultCode RESULT_E;
   public static final ResultCode RESULT_H;
   final int code;
   static final ResultCode RESULT_G;
   static final ResultCode RESULT_S;
   static final ResultCode RESULT_U;
   static final ResultCode RESULT_Z;
   public static final ResultCode RESULT_X = new ResultCode(-2);


   static {
      RESULT_NONE = new ResultCode(-3);
      RESULT_U = new ResultCode(2);
      RESULT_H = new ResultCode(3);
      RESULT_E = new ResultCode(4);
      RESULT_G = new ResultCode(5);
      RESULT_S = new ResultCode(6);
      RESULT_J = new ResultCode(7);
      RESULT_Z = new ResultCode(8);
   }

   /**
    * The order is J, E, NONE, S, G, H, U, X, Z, which differs from both declaration and code
    * order. Each call allocates a new array, so one caller's changes don't reach others;
    * valuesCopy, allValues and valuesSnapshot behave identically.
    */
   public static ResultCode[] values() {
      return new ResultCode[]{RESULT_J, RESULT_E, RESULT_NONE, RESULT_S, RESULT_G, RESULT_H, RESULT_U, RESULT_X, RESULT_Z};
   }

   @Override
   public int getCodeChecked() {
      try {
         return code * 1551754203;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zh.i(" + ')');
      }
   }

   @Override
   public int getCode() {
      return code * 1551754203;
   }

   public static ResultCode[] valuesCopy() {
      return new ResultCode[]{RESULT_J, RESULT_E, RESULT_NONE, RESULT_S, RESULT_G, RESULT_H, RESULT_U, RESULT_X, RESULT_Z};
   }

   public static ResultCode[] allValues() {
      return new ResultCode[]{RESULT_J, RESULT_E, RESULT_NONE, RESULT_S, RESULT_G, RESULT_H, RESULT_U, RESULT_X, RESULT_Z};
   }

   public static ResultCode[] valuesSnapshot() {
      return new ResultCode[]{RESULT_J, RESULT_E, RESULT_NONE, RESULT_S, RESULT_G, RESULT_H, RESULT_U, RESULT_X, RESULT_Z};
   }

   ResultCode(int code) {
      try {
         this.code = code * -1807261613;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zh.<init>(" + ')');
      }
   }

   public static int lookupCode(int index, short guard) {
      try {
         // An index outside Logger.codes raises ArrayIndexOutOfBoundsException, a
         // RuntimeException, which is rethrown through ModeKind.wrapException.
         return Logger.codes[index];
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zh.i(" + ')');
      }
   }

}
