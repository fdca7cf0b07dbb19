/*
 * Defines a fixed set of 195 shared constants, slot0 to slot194, each holding an id and a second
 * int, plus static helpers used by script operations. The constants are created once during class
 * initialisation, and both fields are final. The class defines no equals, so two references are
 * equal only when they are the same constant. all() lists the constants in id order. setFlags
 * copies two booleans into RenderFlags2. sendToChannel pops two ints and applies one of them as an
 * appearance part of the local player. readWidgetValue reads a per-slot int from a ComponentState,
 * falling back to -1.
 */
package unnamed;

public class FlagWriter {

   /**
    * The constants are declared in no particular order, but each slotN is constructed with id N.
    * The field name, the id argument and the position in all() therefore agree; keep that when
    * adding one.
    */
   public static final FlagWriter slot103;
   public static final FlagWriter slot58;
   public static final FlagWriter slot2;
   public static final FlagWriter slot165;
   public static final FlagWriter slot144;
   public static final FlagWriter slot5;
   public static final FlagWriter slot79;
   public static final FlagWriter slot7;
   public static final FlagWriter slot8;
   public static final FlagWriter slot106;
   public static final FlagWriter slot10;
   public static final FlagWriter slot82;
   public static final FlagWriter slot12;
   public static final FlagWriter slot147;
   public static final FlagWriter slot167;
   public static final FlagWriter slot15;
   /**
    * slot0 and slot1 are the only constants built in field initialisers rather than in the static
    * block. Both come earlier in the text than the block, so they are created first, and every
    * constant exists once class initialisation ends.
    */
   public static final FlagWriter slot0 = new FlagWriter(0, 1);
   public static final FlagWriter slot17;
   public static final FlagWriter slot159;
   public static final FlagWriter slot19;
   public static final FlagWriter slot20;
   public static final FlagWriter slot21;
   public static final FlagWriter slot127;
   public static final FlagWriter slot23;
   public static final FlagWriter slot24;
   public static final FlagWriter slot25;
   public static final FlagWriter slot26;
   public static final FlagWriter slot27;
   public static final FlagWriter slot28;
   public static final FlagWriter slot29;
   public static final FlagWriter slot38;
   public static final FlagWriter slot22;
   public static final FlagWriter slot113;
   public static final FlagWriter slot32;
   public static final FlagWriter slot34;
   public static final FlagWriter slot60;
   public static final FlagWriter slot49;
   public static final FlagWriter slot37;
   public static final FlagWriter slot65;
   public static final FlagWriter slot39;
   public static final FlagWriter slot70;
   public static final FlagWriter slot41;
   public static final FlagWriter slot146;
   public static final FlagWriter slot43;
   public static final FlagWriter slot44;
   public static final FlagWriter slot110;
   public static final FlagWriter slot46;
   public static final FlagWriter slot47;
   public static final FlagWriter slot14;
   public static final FlagWriter slot99;
   public static final FlagWriter slot9;
   public static final FlagWriter slot51;
   public static final FlagWriter slot52;
   public static final FlagWriter slot53;
   public static final FlagWriter slot54;
   public static final FlagWriter slot55;
   public static final FlagWriter slot56;
   public static final FlagWriter slot48;
   public static final FlagWriter slot16;
   public static final FlagWriter slot59;
   public static final FlagWriter slot36;
   public static final FlagWriter slot61;
   public static final FlagWriter slot62;
   public static final FlagWriter slot18;
   public static final FlagWriter slot64;
   public static final FlagWriter slot133;
   public static final FlagWriter slot66;
   public static final FlagWriter slot67;
   public static final FlagWriter slot68;
   public static final FlagWriter slot6;
   public static final FlagWriter slot33;
   public static final FlagWriter slot71;
   public static final FlagWriter slot63;
   public static final FlagWriter slot73;
   public static final FlagWriter slot74;
   public static final FlagWriter slot72;
   public static final FlagWriter slot123;
   public static final FlagWriter slot77;
   public static final FlagWriter slot78;
   public static final FlagWriter slot122;
   public static final FlagWriter slot80;
   public static final FlagWriter slot81;
   public static final FlagWriter slot185;
   public static final FlagWriter slot83;
   public static final FlagWriter slot117;
   public static final FlagWriter slot85;
   public static final FlagWriter slot86;
   public static final FlagWriter slot87;
   public static final FlagWriter slot88;
   public static final FlagWriter slot175;
   public static final FlagWriter slot137;
   public static final FlagWriter slot91;
   /**
    * slot92 alone lacks the public modifier, so code outside this package can reach it only
    * through all().
    */
   static final FlagWriter slot92;
   public static final FlagWriter slot93;
   public static final FlagWriter slot94;
   public static final FlagWriter slot95;
   public static final FlagWriter slot96;
   public static final FlagWriter slot97;
   public static final FlagWriter slot98;
   public static final FlagWriter slot4;
   public static final FlagWriter slot100;
   public static final FlagWriter slot101;
   public static final FlagWriter slot31;
   public static final FlagWriter slot76;
   public static final FlagWriter slot104;
   public static final FlagWriter slot105;
   public static final FlagWriter slot42;
   public static final FlagWriter slot107;
   public static final FlagWriter slot108;
   public static final FlagWriter slot109;
   public static final FlagWriter slot190;
   public static final FlagWriter slot111;
   public static final FlagWriter slot112;
   public static final FlagWriter slot3;
   public static final FlagWriter slot130;
   public static final FlagWriter slot115;
   public static final FlagWriter slot177;
   public static final FlagWriter slot134;
   public static final FlagWriter slot118;
   public static final FlagWriter slot119;
   public static final FlagWriter slot169;
   public static final FlagWriter slot121;
   public static final FlagWriter slot1 = new FlagWriter(1, -1);
   public static final FlagWriter slot13;
   public static final FlagWriter slot124;
   public static final FlagWriter slot125;
   public static final FlagWriter slot126;
   public static final FlagWriter slot120;
   public static final FlagWriter slot128;
   public static final FlagWriter slot174;
   public static final FlagWriter slot116;
   public static final FlagWriter slot131;
   public static final FlagWriter slot132;
   public static final FlagWriter slot102;
   public static final FlagWriter slot178;
   public static final FlagWriter slot135;
   public static final FlagWriter slot136;
   public static final FlagWriter slot50;
   public static final FlagWriter slot138;
   public static final FlagWriter slot188;
   public static final FlagWriter slot186;
   public static final FlagWriter slot141;
   public static final FlagWriter slot142;
   public static final FlagWriter slot143;
   public static final FlagWriter slot84;
   public static final FlagWriter slot145;
   public static final FlagWriter slot140;
   public static final FlagWriter slot30;
   public static final FlagWriter slot148;
   public static final FlagWriter slot149;
   public static final FlagWriter slot150;
   public static final FlagWriter slot69;
   public static final FlagWriter slot152;
   public static final FlagWriter slot57;
   public static final FlagWriter slot154;
   public static final FlagWriter slot151;
   public static final FlagWriter slot11;
   public static final FlagWriter slot157;
   public static final FlagWriter slot158;
   public static final FlagWriter slot90;
   public static final FlagWriter slot160;
   public static final FlagWriter slot161;
   public static final FlagWriter slot162;
   public static final FlagWriter slot163;
   public static final FlagWriter slot164;
   public static final FlagWriter slot194;
   public static final FlagWriter slot166;
   public static final FlagWriter slot114;
   public static final FlagWriter slot168;
   public static final FlagWriter slot89;
   public static final FlagWriter slot170;
   public static final FlagWriter slot171;
   public static final FlagWriter slot172;
   /**
    * Holds the second constructor argument multiplied by -1204205593, not the argument itself. A
    * reader comparing it with a number from the table must apply the matching inverse rather than
    * compare it directly.
    */
   public final int value;
   public static final FlagWriter slot45;
   public static final FlagWriter slot155;
   public static final FlagWriter slot176;
   public static final FlagWriter slot75;
   public static final FlagWriter slot153;
   public static final FlagWriter slot179;
   public static final FlagWriter slot180;
   public static final FlagWriter slot181;
   public static final FlagWriter slot182;
   public static final FlagWriter slot183;
   public static final FlagWriter slot184;
   public static final FlagWriter slot139;
   public static final FlagWriter slot156;
   public static final FlagWriter slot187;
   public static final FlagWriter slot129;
   public static final FlagWriter slot189;
   public static final FlagWriter slot173;
   public static final FlagWriter slot191;
   public static final FlagWriter slot192;
   public static final FlagWriter slot193;
   public static final FlagWriter slot40;
   /**
    * Holds the constructor id multiplied by -129231353. The multiplier is odd, so distinct raw ids
    * stay distinct even after the int product wraps.
    */
   public final int id;
   public static final FlagWriter slot35;
    static {
       // Creates slot2 to slot194 in id order. The second argument repeats freely: slot2, slot5
       // and slot17 all pass -1. Across the table it ranges from -2, as in slot4, up to 32 in
       // slot86.
       slot2 = new FlagWriter(2, -1);
       slot3 = new FlagWriter(3, 0);
       slot4 = new FlagWriter(4, -2);
       slot5 = new FlagWriter(5, -1);
       slot6 = new FlagWriter(6, -2);
       slot7 = new FlagWriter(7, 19);
       slot8 = new FlagWriter(8, 5);
       slot9 = new FlagWriter(9, 6);
       slot10 = new FlagWriter(10, 4);
       slot11 = new FlagWriter(11, 10);
       slot12 = new FlagWriter(12, 0);
       slot13 = new FlagWriter(13, 1);
       slot14 = new FlagWriter(14, -2);
       slot15 = new FlagWriter(15, 6);
       slot16 = new FlagWriter(16, -2);
       slot17 = new FlagWriter(17, -1);
       slot18 = new FlagWriter(18, 3);
       slot19 = new FlagWriter(19, -1);
       slot20 = new FlagWriter(20, 10);
       slot21 = new FlagWriter(21, -1);
       slot22 = new FlagWriter(22, -1);
       slot23 = new FlagWriter(23, -2);
       slot24 = new FlagWriter(24, -1);
       slot25 = new FlagWriter(25, -2);
       slot26 = new FlagWriter(26, 6);
       slot27 = new FlagWriter(27, -1);
       slot28 = new FlagWriter(28, 2);
       slot29 = new FlagWriter(29, -2);
       slot30 = new FlagWriter(30, 8);
       slot31 = new FlagWriter(31, 0);
       slot32 = new FlagWriter(32, 4);
       slot33 = new FlagWriter(33, 8);
       slot34 = new FlagWriter(34, 1);
       slot35 = new FlagWriter(35, 4);
       slot36 = new FlagWriter(36, -2);
       slot37 = new FlagWriter(37, -1);
       slot38 = new FlagWriter(38, 2);
       slot39 = new FlagWriter(39, 2);
       slot40 = new FlagWriter(40, -1);
       slot41 = new FlagWriter(41, 28);
       slot42 = new FlagWriter(42, 0);
       slot43 = new FlagWriter(43, 4);
       slot44 = new FlagWriter(44, 1);
       slot45 = new FlagWriter(45, 2);
       slot46 = new FlagWriter(46, 1);
       slot47 = new FlagWriter(47, 3);
       slot48 = new FlagWriter(48, 5);
       slot49 = new FlagWriter(49, 12);
       slot50 = new FlagWriter(50, 3);
       slot51 = new FlagWriter(51, 8);
       slot52 = new FlagWriter(52, -2);
       slot53 = new FlagWriter(53, 3);
       slot54 = new FlagWriter(54, -1);
       slot55 = new FlagWriter(55, 6);
       slot56 = new FlagWriter(56, -1);
       slot57 = new FlagWriter(57, 8);
       slot58 = new FlagWriter(58, 25);
       slot59 = new FlagWriter(59, 4);
       slot60 = new FlagWriter(60, 4);
       slot61 = new FlagWriter(61, 2);
       slot62 = new FlagWriter(62, 10);
       slot63 = new FlagWriter(63, 4);
       slot64 = new FlagWriter(64, 8);
       slot65 = new FlagWriter(65, 21);
       slot66 = new FlagWriter(66, 5);
       slot67 = new FlagWriter(67, 0);
       slot68 = new FlagWriter(68, -1);
       slot69 = new FlagWriter(69, -2);
       slot70 = new FlagWriter(70, 23);
       slot71 = new FlagWriter(71, 11);
       slot72 = new FlagWriter(72, -2);
       slot73 = new FlagWriter(73, 2);
       slot74 = new FlagWriter(74, 1);
       slot75 = new FlagWriter(75, 1);
       slot76 = new FlagWriter(76, 0);
       slot77 = new FlagWriter(77, 6);
       slot78 = new FlagWriter(78, 7);
       slot79 = new FlagWriter(79, 6);
       slot80 = new FlagWriter(80, 14);
       slot81 = new FlagWriter(81, 8);
       slot82 = new FlagWriter(82, 1);
       slot83 = new FlagWriter(83, 7);
       slot84 = new FlagWriter(84, 0);
       slot85 = new FlagWriter(85, 0);
       slot86 = new FlagWriter(86, 32);
       slot87 = new FlagWriter(87, -1);
       slot88 = new FlagWriter(88, -2);
       slot89 = new FlagWriter(89, 2);
       slot90 = new FlagWriter(90, 3);
       slot91 = new FlagWriter(91, 5);
       slot92 = new FlagWriter(92, -2);
       slot93 = new FlagWriter(93, -2);
       slot94 = new FlagWriter(94, 3);
       slot95 = new FlagWriter(95, -2);
       slot96 = new FlagWriter(96, 6);
       slot97 = new FlagWriter(97, 0);
       slot98 = new FlagWriter(98, -2);
       slot99 = new FlagWriter(99, 0);
       slot100 = new FlagWriter(100, 4);
       slot101 = new FlagWriter(101, 19);
       slot102 = new FlagWriter(102, -1);
       slot103 = new FlagWriter(103, -2);
       slot104 = new FlagWriter(104, 9);
       slot105 = new FlagWriter(105, -2);
       slot106 = new FlagWriter(106, -2);
       slot107 = new FlagWriter(107, 6);
       slot108 = new FlagWriter(108, -1);
       slot109 = new FlagWriter(109, 10);
       slot110 = new FlagWriter(110, -2);
       slot111 = new FlagWriter(111, -2);
       slot112 = new FlagWriter(112, 0);
       slot113 = new FlagWriter(113, -2);
       slot114 = new FlagWriter(114, -1);
       slot115 = new FlagWriter(115, 2);
       slot116 = new FlagWriter(116, 0);
       slot117 = new FlagWriter(117, -2);
       slot118 = new FlagWriter(118, 22);
       slot119 = new FlagWriter(119, 5);
       slot120 = new FlagWriter(120, 6);
       slot121 = new FlagWriter(121, 8);
       slot122 = new FlagWriter(122, 29);
       slot123 = new FlagWriter(123, 6);
       slot124 = new FlagWriter(124, 0);
       slot125 = new FlagWriter(125, 1);
       slot126 = new FlagWriter(126, 1);
       slot127 = new FlagWriter(127, 8);
       slot128 = new FlagWriter(128, 5);
       slot129 = new FlagWriter(129, 21);
       slot130 = new FlagWriter(130, 18);
       slot131 = new FlagWriter(131, 3);
       slot132 = new FlagWriter(132, 4);
       slot133 = new FlagWriter(133, 10);
       slot134 = new FlagWriter(134, 2);
       slot135 = new FlagWriter(135, -2);
       slot136 = new FlagWriter(136, -1);
       slot137 = new FlagWriter(137, 9);
       slot138 = new FlagWriter(138, 9);
       slot139 = new FlagWriter(139, -2);
       slot140 = new FlagWriter(140, 1);
       slot141 = new FlagWriter(141, 1);
       slot142 = new FlagWriter(142, 10);
       slot143 = new FlagWriter(143, -2);
       slot144 = new FlagWriter(144, -1);
       slot145 = new FlagWriter(145, -1);
       slot146 = new FlagWriter(146, 12);
       slot147 = new FlagWriter(147, -2);
       slot148 = new FlagWriter(148, 0);
       slot149 = new FlagWriter(149, -2);
       slot150 = new FlagWriter(150, 0);
       slot151 = new FlagWriter(151, 3);
       slot152 = new FlagWriter(152, 6);
       slot153 = new FlagWriter(153, 4);
       slot154 = new FlagWriter(154, 2);
       slot155 = new FlagWriter(155, -1);
       slot156 = new FlagWriter(156, 6);
       slot157 = new FlagWriter(157, 0);
       slot158 = new FlagWriter(158, 10);
       slot159 = new FlagWriter(159, 3);
       slot160 = new FlagWriter(160, 8);
       slot161 = new FlagWriter(161, 6);
       slot162 = new FlagWriter(162, -2);
       slot163 = new FlagWriter(163, 3);
       slot164 = new FlagWriter(164, 2);
       slot165 = new FlagWriter(165, 2);
       slot166 = new FlagWriter(166, -2);
       slot167 = new FlagWriter(167, 3);
       slot168 = new FlagWriter(168, 1);
       slot169 = new FlagWriter(169, -1);
       slot170 = new FlagWriter(170, 6);
       slot171 = new FlagWriter(171, 2);
       slot172 = new FlagWriter(172, 8);
       slot173 = new FlagWriter(173, -2);
       slot174 = new FlagWriter(174, -2);
       slot175 = new FlagWriter(175, 7);
       slot176 = new FlagWriter(176, -1);
       slot177 = new FlagWriter(177, 1);
       slot178 = new FlagWriter(178, -2);
       slot179 = new FlagWriter(179, -2);
       slot180 = new FlagWriter(180, 25);
       slot181 = new FlagWriter(181, 8);
       slot182 = new FlagWriter(182, -1);
       slot183 = new FlagWriter(183, 3);
       slot184 = new FlagWriter(184, 6);
       slot185 = new FlagWriter(185, 10);
       slot186 = new FlagWriter(186, 6);
       slot187 = new FlagWriter(187, 10);
       slot188 = new FlagWriter(188, -2);
       slot189 = new FlagWriter(189, 5);
       slot190 = new FlagWriter(190, 8);
       slot191 = new FlagWriter(191, 3);
       slot192 = new FlagWriter(192, 5);
       slot193 = new FlagWriter(193, 3);
       slot194 = new FlagWriter(194, 2);
    }

   /**
    * The constructor is package-private, so new constants can only be created from within this
    * package, and instances cannot change after construction. Any RuntimeException raised here is
    * rethrown wrapped with a tag.
    */
   FlagWriter(int id, int value) {
      try {
         // The int product wraps silently instead of failing. For example, id 1 stores -129231353,
         // and id 2 stores -258462706.
         this.id = id * -129231353;
         // Scaled the same way as id, but with its own multiplier, so the two stored fields cannot
         // be compared with each other directly.
         this.value = value * -1204205593;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "nn.<init>(" + ')');
      }
   }

   /**
    * Builds a new 195-element array on each call, with index N holding slotN, so all()[n] is the
    * constant created with id n. A caller may change the returned array without affecting other
    * callers. The method reads the static fields, so a call made during class initialisation,
    * before the static block finishes, would see null entries.
    */
   public static FlagWriter[] all() {
      return new FlagWriter[]{slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot18, slot19, slot20, slot21, slot22, slot23, slot24, slot25, slot26, slot27, slot28, slot29, slot30, slot31, slot32, slot33, slot34, slot35, slot36, slot37, slot38, slot39, slot40, slot41, slot42, slot43, slot44, slot45, slot46, slot47, slot48, slot49, slot50, slot51, slot52, slot53, slot54, slot55, slot56, slot57, slot58, slot59, slot60, slot61, slot62, slot63, slot64, slot65, slot66, slot67, slot68, slot69, slot70, slot71, slot72, slot73, slot74, slot75, slot76, slot77, slot78, slot79, slot80, slot81, slot82, slot83, slot84, slot85, slot86, slot87, slot88, slot89, slot90, slot91, slot92, slot93, slot94, slot95, slot96, slot97, slot98, slot99, slot100, slot101, slot102, slot103, slot104, slot105, slot106, slot107, slot108, slot109, slot110, slot111, slot112, slot113, slot114, slot115, slot116, slot117, slot118, slot119, slot120, slot121, slot122, slot123, slot124, slot125, slot126, slot127, slot128, slot129, slot130, slot131, slot132, slot133, slot134, slot135, slot136, slot137, slot138, slot139, slot140, slot141, slot142, slot143, slot144, slot145, slot146, slot147, slot148, slot149, slot150, slot151, slot152, slot153, slot154, slot155, slot156, slot157, slot158, slot159, slot160, slot161, slot162, slot163, slot164, slot165, slot166, slot167, slot168, slot169, slot170, slot171, slot172, slot173, slot174, slot175, slot176, slot177, slot178, slot179, slot180, slot181, slot182, slot183, slot184, slot185, slot186, slot187, slot188, slot189, slot190, slot191, slot192, slot193, slot194};
   }

   /**
    * Writes both flags into shared static fields, primary to primaryFlag and secondary to
    * secondaryFlag. Neither flag is read here, and the two writes are independent of each other.
    */
   public static void setFlags(boolean primary, boolean secondary, int unused) {
      try {
         // Both assignments happen in one call, so other code reading RenderFlags2 after it
         // returns sees the pair from the same call.
         RenderFlags2.primaryFlag = primary;
         RenderFlags2.secondaryFlag = secondary;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "nn.aa(" + ')');
      }
   }

   /**
    * Consumes a part id and a value from the int stack. If the local player has an appearance, it
    * sets the part whose id matches. The id is searched in ModelDefinition2.partsMain first, then
    * in partsExtra. The first equal entry wins, so an id listed in both arrays is applied only at
    * its main position. If nothing matches, nothing changes.
    */
   static final void sendToChannel(ScriptState state, int unused) {
      try {
         // The counter is lowered before any check, so the two ints are consumed even when the
         // method returns early. partId is read at the new top index and value one slot above it.
         state.intStackSize -= -1148573574;
         int partId = state.intStack[-177921259 * state.intStackSize];
         int value = state.intStack[1 + -177921259 * state.intStackSize];
         // Without an appearance object there is nothing to update, and the two popped values are
         // dropped.
         if(null == PlayerData.localPlayer.appearance) {
            return;
         }

         // Linear scan with an early return. Example: with partsMain {4, 7} and partId 7, index 0
         // fails, index 1 matches, and setPart receives index 1.
         for(int index = 0; index < ModelDefinition2.partsMain.length; ++index) {
            if(partId == ModelDefinition2.partsMain[index]) {
               // The argument is the position in partsMain, not the part id itself. Returning here
               // keeps partsExtra from being searched for an id that already matched.
               PlayerData.localPlayer.appearance.setPart(index, value, LoginState.sharedStore, (byte)11);
               return;
            }
         }

         // Reached only when no partsMain entry equals partId; the same first-match rule applies
         // within partsExtra.
         for(int index = 0; index < ModelDefinition2.partsExtra.length; ++index) {
            if(ModelDefinition2.partsExtra[index] == partId) {
               // Here the index is a position in partsExtra, and only the last byte argument
               // differs from the main call. The same index number can therefore refer to either
               // array.
               PlayerData.localPlayer.appearance.setPart(index, value, LoginState.sharedStore, (byte)0);
               return;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "nn.bb(" + ')');
      }
   }

   /**
    * Returns the int stored for slot, or -1 when it is unavailable. The slot is readable when the
    * component's settings enable it or the component has overrideData. Even a readable slot yields
    * -1 when slotValues is null or too short. For example, with three stored values, slot 2
    * returns slotValues[2] and slot 3 returns -1.
    */
   static int readWidgetValue(ComponentState component, int slot, byte unused) {
      try {
         // The early -1 needs both conditions: the slot is disabled and there is no override.
         // overrideData alone makes a disabled slot readable, and in that case slotValues is not
         // consulted.
         if(!client.getComponentSettings(component).isSlotEnabled(slot, (short)-6873) && component.overrideData == null) {
            return -1;
         } else {
            // The null check comes before the length check, so a missing array gives -1 rather
            // than an exception.
            return null != component.slotValues && component.slotValues.length > slot?component.slotValues[slot]:-1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "nn.mp(" + ')');
      }
   }
}
