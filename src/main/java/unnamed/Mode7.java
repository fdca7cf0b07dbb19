/*
 * Defines four fixed Mode7 instances, each pairing a code with an index, both kept in scaled form
 * and read back through getIndex. It also supplies script opcode handlers that push values onto a
 * ScriptState's int and string stacks: an object entry's fields or defaults, a clock reading, and
 * the next entry of a lookup table.
 */
package unnamed;

public class Mode7 implements Measurable {

   static final Mode7 TYPE_2;

   public static final Mode7 TYPE_3;

   public static final Mode7 TYPE_0;

   public static final Mode7 TYPE_1;

   /**
    * Both fields are stored multiplied by a constant. getIndex and getIndexChecked multiply by a
    * second constant to recover the index passed to the constructor.
    */
   public final int code;

   final int index;

   static int sharedCount;

   @Override
   public int getIndex() {
      return 1315440285 * this.index;
   }

   Mode7(int code, int index) {
      try {
         this.code = code * -747394315;
         this.index = -1454985291 * index;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xs.<init>(" + ')');
      }
   }

   static {
      // Construction order differs from naming: TYPE_2 gets index 0, TYPE_3 index 1, TYPE_0 index
      // 2 and TYPE_1 index 3.
      TYPE_2 = new Mode7(2, 0);
      TYPE_3 = new Mode7(3, 1);
      TYPE_0 = new Mode7(0, 2);
      TYPE_1 = new Mode7(1, 3);
   }

   /**
    * Each call builds a new array ordered TYPE_0 to TYPE_3, so callers may change it without
    * affecting others. The same holds for the other array-returning methods below.
    */
   public static Mode7[] values() {
      return new Mode7[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3 };
   }

   @Override
   public int getIndexChecked() {
      try {
         return 1315440285 * this.index;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xs.i(" + ')');
      }
   }

   public static Mode7[] memberRoster() {
      return new Mode7[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3 };
   }

   public static Mode7[] valuesCopy() {
      return new Mode7[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3 };
   }

   public static Mode7[] namedConstants(int i) {
      try {
         return new Mode7[] { TYPE_0, TYPE_1, TYPE_2, Mode7.TYPE_3 };
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xs.x(" + ')');
      }
   }

   public static Mode7[] listConstants() {
      return new Mode7[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3 };
   }

   /**
    * Pushes eight values in a fixed interleaved order: int id, int ownerId, string name, int
    * flags, string label, int level, int count, string text. This gives five ints and three
    * strings.
    */
   static final void pushEntityState(ScriptState ctx, int i) {
      try {
         ObjectEntry info = ObjectRegistry.createSession(959446289);
         if (null != info) {
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = -1513259639 * info.id;
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = 1732375281 * info.ownerId;
            ctx.stringStack[(ctx.stringSp += 489510131) * 717743163 - 1] = info.name;
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = info.getFlags((byte) -109);
            ctx.stringStack[(ctx.stringSp += 489510131) * 717743163 - 1] = info.getLabel((byte) 75);
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = info.level * 655786711;
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = info.count * -91846861;
            ctx.stringStack[(ctx.stringSp += 489510131) * 717743163 - 1] = info.text;
         } else {
            // Defaults keep the same count and order as the found case, with -1 marking no entry,
            // so a script pops the same layout either way.
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = -1;
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = 0;
            ctx.stringStack[(ctx.stringSp += 489510131) * 717743163 - 1] = "";
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = 0;
            ctx.stringStack[(ctx.stringSp += 489510131) * 717743163 - 1] = "";
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = 0;
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = 0;
            ctx.stringStack[(ctx.stringSp += 489510131) * 717743163 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xs.aux(" + ')');
      }
   }

   static final void pushVariableValue(ScriptState ctx, int i) {
      try {
         ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = GameClient.Globals.clock.readTime((byte) 10);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xs.atc(" + ')');
      }
   }

   /**
    * Pushes the next lookup entry masked to its low 16 bits (0 to 65535) and advances the shared
    * read position. Once the table is null or exhausted it pushes -1 and leaves the position
    * unchanged.
    */
   static final void pushNextChar(ScriptState ctx, int i) {
      try {
         if (IntNode.lookupTable != null && 1417293743 * WorldSize.lastPacketId < IntNode.lookupTable.length) {
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = IntNode.lookupTable[(WorldSize.lastPacketId += 1186629455) * 1417293743 - 1] & 0xFFFF;
         } else {
            ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = -1;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xs.aid(" + ')');
      }
   }
}
