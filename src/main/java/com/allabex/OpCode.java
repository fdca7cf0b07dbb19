/*
 * Defines a fixed set of OpCode instances, each created once during class initialization and
 * holding only its code string, and exposes them through four methods that each build a fresh
 * array in one fixed order. Alongside them sit static script handlers that read and write the int
 * stack of a ScriptState, taking the component from the primary or secondary bounds chosen by
 * useSecondary. A further lookup maps an integer code to one of three EventDispatcher modes. The
 * constructor and these handlers rethrow any RuntimeException wrapped with a short tag naming the
 * method.
 */
package com.allabex;

public class OpCode {
   static final OpCode slot18;
   static final OpCode slot32;
   /**
    * Set from the constructor's second argument; in every instance created here it equals the
    * digits in the field's own name.
    */
   public final String code;
   static final OpCode slot36;
   static final OpCode slot14;
   static final OpCode slot38;
   public static DefinitionStore cacheHolder;
   static final OpCode slot44;
   static final OpCode slot39;
   static final OpCode slot20;
   static final OpCode slot33;
   static final OpCode slot35;
   public static final OpCode slot47;
   static final OpCode slot13;
   static final OpCode slot45;
   static final OpCode slot2;
   public static final OpCode slot21;
   static final OpCode slot43;
   static final OpCode slot11;
   static final OpCode slot24;
   static final OpCode slot40;
   static final OpCode slot31;
   static final OpCode slot6;
   static final OpCode slot12;
   static final OpCode slot48;
   static final OpCode slot17;
   static final OpCode slot51;
   static final OpCode slot8;
   static final OpCode slot37;
   static final OpCode slot16;
   static final OpCode slot5;
   static final OpCode slot30;
   /**
    * Created in its own initializer rather than in the static block, yet the value arrays still
    * place it between slot3 and slot31.
    */
   static final OpCode slot23 = new OpCode("23", "23");
   static final OpCode slot9;
   static final OpCode slot29;
   static final OpCode slot27;
   static final OpCode slot15;
   static final OpCode slot3;
   static final OpCode slot52;
   static final OpCode slot19;
   static final OpCode slot26;
   static final OpCode slot7;
   static final OpCode slot46;
   static final OpCode slot42;
   static final OpCode slot25;
   static final OpCode slot28;
   static final OpCode slot41;
   static final OpCode slot1;
   static final OpCode slot49;
   static final OpCode slot4;
   static final OpCode slot10;
   static final OpCode slot22;
   static final OpCode slot34;
   static final OpCode slot50;

   /**
    * Builds a new array on each call, so changing a returned array never affects later calls. The
    * order follows the static block's creation order, not slot numbers.
    */
   public static OpCode[] values() {
      return new OpCode[]{slot11, slot42, slot39, slot16, slot35, slot12, slot20, slot24, slot37, slot19, slot46, slot40, slot48, slot9, slot6, slot18, slot27, slot14, slot29, slot10, slot26, slot15, slot44, slot51, slot38, slot3, slot23, slot31, slot33, slot49, slot41, slot47, slot52, slot5, slot7, slot21, slot25, slot2, slot36, slot32, slot43, slot17, slot13, slot30, slot34, slot8, slot4, slot50, slot45, slot1, slot28, slot22};
   }

   /**
    * Only code is stored. A RuntimeException raised during the assignment is rethrown wrapped with
    * the tag nx.<init>().
    */
   OpCode(String name, String code) {
      try {
         this.code = code;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "nx.<init>(" + ')');
      }
   }

   static {
      slot11 = new OpCode("11", "11");
      slot42 = new OpCode("42", "42");
      slot39 = new OpCode("39", "39");
      slot16 = new OpCode("16", "16");
      slot35 = new OpCode("35", "35");
      slot12 = new OpCode("12", "12");
      slot20 = new OpCode("20", "20");
      slot24 = new OpCode("24", "24");
      slot37 = new OpCode("37", "37");
      slot19 = new OpCode("19", "19");
      slot46 = new OpCode("46", "46");
      slot40 = new OpCode("40", "40");
      slot48 = new OpCode("48", "48");
      slot9 = new OpCode("9", "9");
      slot6 = new OpCode("6", "6");
      slot18 = new OpCode("18", "18");
      slot27 = new OpCode("27", "27");
      slot14 = new OpCode("14", "14");
      slot29 = new OpCode("29", "29");
      slot10 = new OpCode("10", "10");
      slot26 = new OpCode("26", "26");
      slot15 = new OpCode("15", "15");
      slot44 = new OpCode("44", "44");
      slot51 = new OpCode("51", "51");
      slot38 = new OpCode("38", "38");
      slot3 = new OpCode("3", "3");
      slot31 = new OpCode("31", "31");
      slot33 = new OpCode("33", "33");
      slot49 = new OpCode("49", "49");
      slot41 = new OpCode("41", "41");
      slot47 = new OpCode("47", "47");
      slot52 = new OpCode("52", "52");
      slot5 = new OpCode("5", "5");
      slot7 = new OpCode("7", "7");
      slot21 = new OpCode("21", "21");
      slot25 = new OpCode("25", "25");
      slot2 = new OpCode("2", "2");
      slot36 = new OpCode("36", "36");
      slot32 = new OpCode("32", "32");
      slot43 = new OpCode("43", "43");
      slot17 = new OpCode("17", "17");
      slot13 = new OpCode("13", "13");
      slot30 = new OpCode("30", "30");
      slot34 = new OpCode("34", "34");
      slot8 = new OpCode("8", "8");
      slot4 = new OpCode("4", "4");
      slot50 = new OpCode("50", "50");
      slot45 = new OpCode("45", "45");
      slot1 = new OpCode("1", "1");
      slot28 = new OpCode("28", "28");
      slot22 = new OpCode("22", "22");
   }

   /**
    * Identical to values(): a new array with the same contents and order.
    */
   public static OpCode[] valuesCopy() {
      return new OpCode[]{slot11, slot42, slot39, slot16, slot35, slot12, slot20, slot24, slot37, slot19, slot46, slot40, slot48, slot9, slot6, slot18, slot27, slot14, slot29, slot10, slot26, slot15, slot44, slot51, slot38, slot3, slot23, slot31, slot33, slot49, slot41, slot47, slot52, slot5, slot7, slot21, slot25, slot2, slot36, slot32, slot43, slot17, slot13, slot30, slot34, slot8, slot4, slot50, slot45, slot1, slot28, slot22};
   }

   /**
    * Another copy of the values() list; if a slot is added, all four lists must be updated
    * together or they will disagree.
    */
   public static OpCode[] valuesList() {
      return new OpCode[]{slot11, slot42, slot39, slot16, slot35, slot12, slot20, slot24, slot37, slot19, slot46, slot40, slot48, slot9, slot6, slot18, slot27, slot14, slot29, slot10, slot26, slot15, slot44, slot51, slot38, slot3, slot23, slot31, slot33, slot49, slot41, slot47, slot52, slot5, slot7, slot21, slot25, slot2, slot36, slot32, slot43, slot17, slot13, slot30, slot34, slot8, slot4, slot50, slot45, slot1, slot28, slot22};
   }

   public static OpCode[] valuesArray() {
      return new OpCode[]{slot11, slot42, slot39, slot16, slot35, slot12, slot20, slot24, slot37, slot19, slot46, slot40, slot48, slot9, slot6, slot18, slot27, slot14, slot29, slot10, slot26, slot15, slot44, slot51, slot38, slot3, slot23, slot31, slot33, slot49, slot41, slot47, slot52, slot5, slot7, slot21, slot25, slot2, slot36, slot32, slot43, slot17, slot13, slot30, slot34, slot8, slot4, slot50, slot45, slot1, slot28, slot22};
   }

   // replaces the top of the int stack with the table entry it indexes
   static final void tableLookup(ScriptState state, byte unused) {
      // An empty stack, or a top value outside the entries array, raises an index exception that
      // is rethrown wrapped with the tag nx.ads().
      try {
         // The index is read before the write, so the entry replaces the very slot the index came
         // from and the stack size stays the same. For example, a top value of 2 becomes
         // entries[2].
         state.intStack[state.intStackSize * -177921259 - 1] = state.valueTable.getEntries(-252493491)[state.intStack[state.intStackSize * -177921259 - 1]];
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "nx.ads(" + ')');
      }
   }

   static final void invokeScript(ScriptState state, int unused) {
      try {
         // Decrements the stored size first and then reads at the new size, which is the slot just
         // popped.
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ComponentNode container = ComponentLookup.getComponent(componentId, 1299303390);
         // The high 16 bits of the component id select the params entry; for example, id
         // 0x00050003 uses params[5].
         SegmentWriterB.applyPositionArgs(container, Lookup.params[componentId >> 16], state, (byte)121);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "nx.bc(" + ')');
      }
   }

   static final void pushIntField(ScriptState state, byte unused) {
      try {
         // useSecondary picks which Bounds supplies the component, the same choice the other
         // component handlers make.
         ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
         // Increments the stored size and writes at the new size minus one, the new top slot. The
         // pushed number is animationId times 837675511, with int overflow wrapping.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 837675511 * component.animationId;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "nx.sn(" + ')');
      }
   }

   /**
    * Checks modeC, then modeB, then modeA, multiplying each one's modeId by 351907045 and
    * comparing the result with code. The first match wins, and null is returned when none match.
    */
   public static EventDispatcher findByCode(int code, int unused) {
      try {
         if(EventDispatcher.modeC.modeId * 351907045 == code) {
            return EventDispatcher.modeC;
         } else if(351907045 * EventDispatcher.modeB.modeId == code) {
            return EventDispatcher.modeB;
         } else {
            return 351907045 * EventDispatcher.modeA.modeId == code?EventDispatcher.modeA:null;
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "nx.x(" + ')');
      }
   }
}
