/*
 * Keeps a fixed set of ComponentKind constants, each built from a bit width and a code that the
 * constructor stores multiplied by constants. forCode scans the array returned by
 * ClientStateSlot.getCategoryArray for a kind whose scaled code matches. values() lists every
 * declared constant in a fixed order that is not sorted by code. getArrayEntry reads one amount
 * from a cached SlotContainer with bounds checking. KIND_1 and KIND_0 are set in their
 * declarations, which run before the static block fills in the rest.
 */
package com.allabex;

public class ComponentKind {
   static ComponentKind KIND_2;
   static ComponentKind KIND_3;
   static ComponentKind KIND_12;
   static ComponentKind KIND_11;
   static ComponentKind KIND_13;
   static ComponentKind KIND_60;
   static ComponentKind KIND_50;
   static ComponentKind KIND_41;
   static ComponentKind KIND_31;
   static ComponentKind KIND_255;
   static ComponentKind KIND_61;
   static ComponentKind KIND_43;
   static ComponentKind KIND_40;
   static ComponentKind KIND_10;
   static ComponentKind KIND_70;
   static ComponentKind KIND_52;
   static ComponentKind KIND_17;
   static ComponentKind KIND_20;
   static ComponentKind KIND_51;
   static ComponentKind KIND_15;
   public int bitWidth;
   static ComponentKind KIND_32;
   static ComponentKind KIND_16;
   static ComponentKind KIND_21;
   static ComponentKind KIND_53;
   static ComponentKind KIND_33;
   static ComponentKind KIND_42;
   static ComponentKind KIND_1 = new ComponentKind(28, 1);
   static ComponentKind KIND_0 = new ComponentKind(10, 0);
   static ComponentKind KIND_30;
   static ComponentKind KIND_22;
   static ComponentKind KIND_14;
   int kindCode;
   public static ConfigReader configReader;

   /**
    * This is a linear scan that returns the first kind whose kindCode, multiplied by the constant
    * below, equals code. It returns null when no kind matches, so callers must handle a missing
    * kind.
    */
   public static ComponentKind forCode(int code) {
      ComponentKind[] kinds = ClientStateSlot.getCategoryArray((byte) 5);
      for(int i = 0; i < kinds.length; ++i) {
         ComponentKind kind = kinds[i];
         if(code == kind.kindCode * -2128139757) {
            return kind;
         }
      }

      return null;
   }

   static {
      KIND_2 = new ComponentKind(21, 2);
      KIND_3 = new ComponentKind(11, 3);
      KIND_10 = new ComponentKind(17, 10);
      KIND_11 = new ComponentKind(20, 11);
      KIND_12 = new ComponentKind(3, 12);
      KIND_13 = new ComponentKind(25, 13);
      KIND_14 = new ComponentKind(30, 14);
      KIND_15 = new ComponentKind(5, 15);
      KIND_16 = new ComponentKind(24, 16);
      KIND_17 = new ComponentKind(4, 17);
      KIND_20 = new ComponentKind(8, 20);
      KIND_21 = new ComponentKind(29, 21);
      KIND_22 = new ComponentKind(26, 22);
      KIND_30 = new ComponentKind(0, 30);
      KIND_31 = new ComponentKind(19, 31);
      KIND_32 = new ComponentKind(14, 32);
      KIND_33 = new ComponentKind(18, 33);
      KIND_40 = new ComponentKind(16, 40);
      KIND_41 = new ComponentKind(23, 41);
      KIND_42 = new ComponentKind(7, 42);
      KIND_43 = new ComponentKind(9, 43);
      KIND_50 = new ComponentKind(27, 50);
      KIND_51 = new ComponentKind(12, 51);
      KIND_52 = new ComponentKind(2, 52);
      KIND_53 = new ComponentKind(1, 53);
      KIND_60 = new ComponentKind(13, 60);
      KIND_61 = new ComponentKind(15, 61);
      KIND_70 = new ComponentKind(6, 70);
      KIND_255 = new ComponentKind(22, 255);
   }

   /**
    * Neither field holds its raw argument, because both are stored multiplied by constants; code
    * that reads them, such as forCode, applies its own factor first.
    */
   ComponentKind(int bitWidth, int kindCode) {
      this.bitWidth = bitWidth * -1378239927;
      this.kindCode = 41496603 * kindCode;
   }

   static ComponentKind[] values() {
      return new ComponentKind[]{KIND_33, KIND_51, KIND_21, KIND_70, KIND_10, KIND_11, KIND_14, KIND_52, KIND_1, KIND_43, KIND_31, KIND_17, KIND_41, KIND_61, KIND_50, KIND_16, KIND_22, KIND_53, KIND_255, KIND_2, KIND_20, KIND_3, KIND_13, KIND_60, KIND_40, KIND_0, KIND_32, KIND_42, KIND_30, KIND_15, KIND_12};
   }

   /**
    * Returns 0 when no entry is cached for id and also when index is outside slotAmounts. For
    * example, index -1 or an index equal to the length both yield 0, which cannot be told apart
    * from a stored zero.
    */
   public static int getArrayEntry(int id, int index, boolean flag, int dummy) {
      SlotContainer entry = SceneHelper.lookupCachedEntry(id, flag, (byte) 93);
      if(entry == null) {
         return 0;
      } else {
         return index >= 0 && index < entry.slotAmounts.length?entry.slotAmounts[index]:0;
      }
   }
}
