/*
 * Defines a fixed set of ValueKind constants, each pairing an opcode with an id, and looks them up
 * by id. The constructor stores both numbers multiplied by constants. forId compares the caller's
 * id with each stored id multiplied by a second constant. A separate helper reads one slot count
 * from an inventory container, with bounds checks.
 */
package unnamed;

public class ValueKind {
   static final ValueKind KIND_3;
   static final ValueKind KIND_12;
   static final ValueKind KIND_2;
   static final ValueKind KIND_255;
   static final ValueKind KIND_43;
   static final ValueKind KIND_32;
   static final ValueKind KIND_11;
   static final ValueKind KIND_13;
   static final ValueKind KIND_14;
   /**
    * KIND_0 and KIND_1 are set at their declarations and the rest in the static block below, which
    * runs after both in textual order.
    */
   static final ValueKind KIND_0 = new ValueKind(10, 0);
   static final ValueKind KIND_20;
   static final ValueKind KIND_17;
   public final int opcode;
   static final ValueKind KIND_16;
   static final ValueKind KIND_22;
   static final ValueKind KIND_30;
   static final ValueKind KIND_31;
   static final ValueKind KIND_1 = new ValueKind(28, 1);
   static final ValueKind KIND_10;
   static final ValueKind KIND_40;
   static final ValueKind KIND_41;
   static final ValueKind KIND_42;
   static final ValueKind KIND_21;
   static final ValueKind KIND_50;
   static final ValueKind KIND_33;
   static final ValueKind KIND_52;
   static final ValueKind KIND_53;
   static final ValueKind KIND_60;
   static final ValueKind KIND_61;
   static final ValueKind KIND_70;
   static final ValueKind KIND_51;
   static final ValueKind KIND_15;
   /**
    * Holds the id in the multiplied form written by the constructor, not the raw id passed in.
    */
   int id;
   public static SceneConfig2 sharedCache;

   static {
      KIND_2 = new ValueKind(21, 2);
      KIND_3 = new ValueKind(11, 3);
      KIND_10 = new ValueKind(17, 10);
      KIND_11 = new ValueKind(20, 11);
      KIND_12 = new ValueKind(3, 12);
      KIND_13 = new ValueKind(25, 13);
      KIND_14 = new ValueKind(30, 14);
      KIND_15 = new ValueKind(5, 15);
      KIND_16 = new ValueKind(24, 16);
      KIND_17 = new ValueKind(4, 17);
      KIND_20 = new ValueKind(8, 20);
      KIND_21 = new ValueKind(29, 21);
      KIND_22 = new ValueKind(26, 22);
      KIND_30 = new ValueKind(0, 30);
      KIND_31 = new ValueKind(19, 31);
      KIND_32 = new ValueKind(14, 32);
      KIND_33 = new ValueKind(18, 33);
      KIND_40 = new ValueKind(16, 40);
      KIND_41 = new ValueKind(23, 41);
      KIND_42 = new ValueKind(7, 42);
      KIND_43 = new ValueKind(9, 43);
      KIND_50 = new ValueKind(27, 50);
      KIND_51 = new ValueKind(12, 51);
      KIND_52 = new ValueKind(2, 52);
      KIND_53 = new ValueKind(1, 53);
      KIND_60 = new ValueKind(13, 60);
      KIND_61 = new ValueKind(15, 61);
      KIND_70 = new ValueKind(6, 70);
      KIND_255 = new ValueKind(22, 255);
   }

   /**
    * Searches the array from ScriptOps11.getAllOps in linear order and returns null when no kind
    * matches, so callers must check for null.
    */
   public static ValueKind forId(int kindId) {
      ValueKind[] kinds = ScriptOps11.getAllOps((byte)5);

      for(int index = 0; index < kinds.length; ++index) {
         ValueKind kind = kinds[index];
         if (kindId == kind.id * -2128139757) {
            return kind;
         }
      }

      return null;
   }

   ValueKind(int opcode, int id) {
      try {
         this.opcode = opcode * -1378239927;
         this.id = 41496603 * id;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adx.<init>(" + ')');
      }
   }

   /**
    * Returns a new array of all 31 constants on each call, in a fixed order that does not follow
    * the ids.
    */
   static ValueKind[] values() {
      return new ValueKind[]{KIND_33, KIND_51, KIND_21, KIND_70, KIND_10, KIND_11, KIND_14, KIND_52, KIND_1, KIND_43, KIND_31, KIND_17, KIND_41, KIND_61, KIND_50, KIND_16, KIND_22, KIND_53, KIND_255, KIND_2, KIND_20, KIND_3, KIND_13, KIND_60, KIND_40, KIND_0, KIND_32, KIND_42, KIND_30, KIND_15, KIND_12};
   }

   /**
    * Returns 0 both when the container is missing and when the slot is out of range, so a 0 cannot
    * be told apart from an empty slot. For example, slot 5 of a container with 4 counts gives 0.
    */
   public static int getValue(int containerId, int slot, boolean alternate, int unused) {
      try {
         InventoryContainer container = DisplaySettings.findByIndex(containerId, alternate, (byte)93);
         if (container == null) {
            return 0;
         } else {
            if (slot >= 0 && slot < container.counts.length) {
               return container.counts[slot];
            } else {
               return 0;
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adx.i(" + ')');
      }
   }
}
