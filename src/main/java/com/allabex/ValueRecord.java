/*
 * Holds one record made of a category, a SpanMode, an id and four extra ints read from a Buffer,
 * with the numeric fields stored multiplied by per-field constants. As a SlotProvider it answers
 * KIND_B to each category query. A static handler multiplies two ints on the script stack.
 */
package com.allabex;

public class ValueRecord implements SlotProvider {
   public static final int MODE_DOUBLE = 2;
   public static final int MODE_NONE = 0;
   public int extraA;
   public static final int MODE_SINGLE = 1;
   public SpanMode spanMode;
   public int id;
   public WidgetLoader category;
   public int extraB;
   public int extraC;
   public int extraD;
   static BitmapFont font;
   public static DefinitionCache3_Sub9 sharedCache;

   /**
    * id and the four extras are stored multiplied by their own constants, not as passed.
    */
   ValueRecord(WidgetLoader category, SpanMode spanMode, int id, int extraA, int extraB, int extraC, int extraD) {
      this.category = category;
      this.spanMode = spanMode;
      this.id = id * -1781167873;
      this.extraA = -575617215 * extraA;
      this.extraB = -290770975 * extraB;
      this.extraC = 1319285819 * extraC;
      this.extraD = -1259955897 * extraD;
   }

   @Override
   public ActionKind getSecondaryCategory(byte guard) {
      return ActionKind.KIND_B;
   }

   @Override
   public ActionKind getDefaultCategory() {
      return ActionKind.KIND_B;
   }

   /**
    * Field order is: category index byte, SpanMode index byte, signed short id, signed short
    * extraA, getSmartOrMinusOne extraB, getIntReversed extraC, and an unsigned byte extraD. An
    * index byte past its array's end throws ArrayIndexOutOfBoundsException.
    */
   public static ValueRecord readValueRecord(Buffer buffer) {
      WidgetLoader category = Pinger.getAllTypes(1452602500)[buffer.getUByte(579958000)];
      SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1301480074)];
      int id = buffer.getSignedShort(-109458362);
      int extraA = buffer.getSignedShort(397338989);
      int extraB = buffer.getSmartOrMinusOne(-1872285758);
      int extraC = buffer.getIntReversed((byte)41);
      int extraD = buffer.getUByte(2009309378);
      return new ValueRecord(category, spanMode, id, extraA, extraB, extraC, extraD);
   }

   @Override
   public ActionKind getPrimaryCategory() {
      return ActionKind.KIND_B;
   }

   /**
    * Reads two adjacent int slots and writes their product back. Java int multiplication wraps, so
    * 70000 * 70000 gives 605032704 instead of 4900000000.
    */
   static final void runMultiply(ScriptState state, byte guard) {
      state.intStackSize -= -1148573574;
      int left = state.intStack[-177921259 * state.intStackSize];
      int right = state.intStack[-177921259 * state.intStackSize + 1];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = left * right;
   }
}
