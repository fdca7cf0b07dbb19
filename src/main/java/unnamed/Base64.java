/*
 * Builds three 64-character encoding alphabets and one ASCII decode table once at class load. Two
 * encoders pass a whole byte array to ConnectionStream.encodeBase64 with a fixed mode integer. The
 * tables are static and shared, and nothing shown changes them after the initializer.
 */
package unnamed;

public class Base64 {

   /**
    * Indexed by ASCII code 0-127: 'A'-'Z' map to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61. Both
    * '+' and '*' map to 62, both '/' and '-' to 63, and every other code stays -1. For example 'c'
    * (99) gives 99 - 97 + 26 = 28.
    */
   static int[] decodeTable;
   /**
    * Same letters and digits as encodeTable, but index 62 is '*' and 63 is '-'.
    */
   static char[] standardAlphabet;
   static char[] encodeTable;
   /**
    * Same letters and digits again, with '-' at 62 and '_' at 63.
    */
   static char[] urlSafeAlphabet;
   public static int lineLength;


   static {
      encodeTable = new char[64];

      int index;
      for(index = 0; index < 26; ++index) {
         encodeTable[index] = (char)('A' + index);
      }

      for(index = 26; index < 52; ++index) {
         encodeTable[index] = (char)('a' + index - 26);
      }

      for(index = 52; index < 62; ++index) {
         encodeTable[index] = (char)('0' + index - 52);
      }

      encodeTable[62] = 43;
      encodeTable[63] = 47;
      standardAlphabet = new char[64];

      for(index = 0; index < 26; ++index) {
         standardAlphabet[index] = (char)('A' + index);
      }

      for(index = 26; index < 52; ++index) {
         standardAlphabet[index] = (char)('a' + index - 26);
      }

      for(index = 52; index < 62; ++index) {
         standardAlphabet[index] = (char)('0' + index - 52);
      }

      standardAlphabet[62] = 42;
      standardAlphabet[63] = 45;
      urlSafeAlphabet = new char[64];

      for(index = 0; index < 26; ++index) {
         urlSafeAlphabet[index] = (char)(index + 65);
      }

      for(index = 26; index < 52; ++index) {
         urlSafeAlphabet[index] = (char)(index + 97 - 26);
      }

      for(index = 52; index < 62; ++index) {
         urlSafeAlphabet[index] = (char)(48 + index - 52);
      }

      urlSafeAlphabet[62] = 45;
      urlSafeAlphabet[63] = 95;
      decodeTable = new int[128];

      for(index = 0; index < decodeTable.length; ++index) {
         decodeTable[index] = -1;
      }

      for(index = 65; index <= 90; ++index) {
         decodeTable[index] = index - 65;
      }

      for(index = 97; index <= 122; ++index) {
         decodeTable[index] = index - 97 + 26;
      }

      for(index = 48; index <= 57; ++index) {
         decodeTable[index] = index - 48 + 52;
      }

      decodeTable[43] = decodeTable[42] = 62;
      decodeTable[47] = decodeTable[45] = 63;
   }

   /**
    * data must be non-null because its length is read; it is encoded from offset 0 through its
    * full length.
    */
   public static String encodeToString(byte[] data) {
      return ConnectionStream.encodeBase64(data, 0, data.length, -449300991);
   }

   /**
    * Always fails: the thrown Error is not a RuntimeException, so the catch never runs and the
    * Error reaches the caller, leaving only the static members usable.
    */
   Base64() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zf.<init>(" + ')');
      }
   }

   public static String encodeUrlSafe(byte[] data) {
      return ConnectionStream.encodeBase64(data, 0, data.length, 80451618);
   }

   /**
    * Adjusts intPointer first, then compares the int-stack slot at the scaled pointer with the
    * slot just after it. Only when the first is less than or equal to the second does pc move by
    * the scaled jump offset stored for the current pc; otherwise execution falls through.
    */
   static final void jumpIfLessEqual(ScriptState state, int guard) {
      try {
         state.intPointer -= -1148573574;
         if(state.intStack[-177921259 * state.intPointer] <= state.intStack[state.intPointer * -177921259 + 1]) {
            state.pc += -1906806753 * state.jumpOffsets[state.pc * 54201311];
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zf.aj(" + ')');
      }
   }
}
