/*
 * Defines a fixed set of instances, each built from an integer id that is stored in scaled form,
 * and a values() method that lists them in declaration order. Two static helpers share the class
 * but none of its instance state. drainQueuedSprites empties the shared
 * RenderQueueHolder.pendingQueue under its lock, sending events that fall inside the showing
 * canvas to RenderQueueHolder.dispatcher and releasing the rest. resetLabelBinding clears two
 * reference fields on a ComponentNode.
 */
package com.allabex;

import java.awt.Point;

public class IndexedEnum {
   /**
    * Each instance is created once, in this declaration order, while the class initializes. Each
    * field is static but not final, so other code can reassign it, and values() reads whatever the
    * fields hold at call time.
    */
   static IndexedEnum VALUE_88 = new IndexedEnum(88);
   static IndexedEnum VALUE_84 = new IndexedEnum(84);
   public static IndexedEnum VALUE_14 = new IndexedEnum(14);
   static IndexedEnum VALUE_50 = new IndexedEnum(50);
   static IndexedEnum VALUE_113 = new IndexedEnum(113);
   static IndexedEnum VALUE_37 = new IndexedEnum(37);
   static IndexedEnum VALUE_90 = new IndexedEnum(90);
   static IndexedEnum VALUE_40 = new IndexedEnum(40);
   static IndexedEnum VALUE_97 = new IndexedEnum(97);
   static IndexedEnum VALUE_86 = new IndexedEnum(86);
   static IndexedEnum VALUE_51 = new IndexedEnum(51);
   static IndexedEnum VALUE_2 = new IndexedEnum(2);
   static IndexedEnum VALUE_71 = new IndexedEnum(71);
   static IndexedEnum VALUE_92 = new IndexedEnum(92);
   static IndexedEnum VALUE_118 = new IndexedEnum(118);
   static IndexedEnum VALUE_79 = new IndexedEnum(79);
   static IndexedEnum VALUE_100 = new IndexedEnum(100);
   static IndexedEnum VALUE_89 = new IndexedEnum(89);
   static IndexedEnum VALUE_1 = new IndexedEnum(1);
   static IndexedEnum VALUE_83 = new IndexedEnum(83);
   static IndexedEnum VALUE_93 = new IndexedEnum(93);
   static IndexedEnum VALUE_33 = new IndexedEnum(33);
   static IndexedEnum VALUE_57 = new IndexedEnum(57);
   static IndexedEnum VALUE_122 = new IndexedEnum(122);
   public static IndexedEnum VALUE_82 = new IndexedEnum(82);
   public static IndexedEnum VALUE_35 = new IndexedEnum(35);
   public static IndexedEnum VALUE_108 = new IndexedEnum(108);
   public static IndexedEnum VALUE_3 = new IndexedEnum(3);
   static IndexedEnum VALUE_32 = new IndexedEnum(32);
   static IndexedEnum VALUE_7 = new IndexedEnum(7);
   static IndexedEnum VALUE_70 = new IndexedEnum(70);
   static IndexedEnum VALUE_101 = new IndexedEnum(101);
   static IndexedEnum VALUE_73 = new IndexedEnum(73);
   static IndexedEnum VALUE_69 = new IndexedEnum(69);
   static IndexedEnum VALUE_56 = new IndexedEnum(56);
   static IndexedEnum VALUE_105 = new IndexedEnum(105);
   static IndexedEnum VALUE_95 = new IndexedEnum(95);
   static IndexedEnum VALUE_104 = new IndexedEnum(104);
   static IndexedEnum VALUE_87 = new IndexedEnum(87);
   static IndexedEnum VALUE_123 = new IndexedEnum(123);
   static IndexedEnum VALUE_19 = new IndexedEnum(19);
   public static IndexedEnum VALUE_4 = new IndexedEnum(4);
   static IndexedEnum VALUE_13 = new IndexedEnum(13);
   public static IndexedEnum VALUE_68 = new IndexedEnum(68);
   static IndexedEnum VALUE_62 = new IndexedEnum(62);
   static IndexedEnum VALUE_112 = new IndexedEnum(112);
   static IndexedEnum VALUE_110 = new IndexedEnum(110);
   static IndexedEnum VALUE_102 = new IndexedEnum(102);
   static IndexedEnum VALUE_41 = new IndexedEnum(41);
   static IndexedEnum VALUE_65 = new IndexedEnum(65);
   static IndexedEnum VALUE_28 = new IndexedEnum(28);
   static IndexedEnum VALUE_39 = new IndexedEnum(39);
   static IndexedEnum VALUE_103 = new IndexedEnum(103);
   static IndexedEnum VALUE_121 = new IndexedEnum(121);
   static IndexedEnum VALUE_12 = new IndexedEnum(12);
   static IndexedEnum VALUE_116 = new IndexedEnum(116);
   static IndexedEnum VALUE_60 = new IndexedEnum(60);
   static IndexedEnum VALUE_67 = new IndexedEnum(67);
   static IndexedEnum VALUE_22 = new IndexedEnum(22);
   static IndexedEnum VALUE_52 = new IndexedEnum(52);
   static IndexedEnum VALUE_44 = new IndexedEnum(44);
   static IndexedEnum VALUE_16 = new IndexedEnum(16);
   static IndexedEnum VALUE_117 = new IndexedEnum(117);
   static IndexedEnum VALUE_72 = new IndexedEnum(72);
   static IndexedEnum VALUE_49 = new IndexedEnum(49);
   static IndexedEnum VALUE_17 = new IndexedEnum(17);
   static IndexedEnum VALUE_31 = new IndexedEnum(31);
   static IndexedEnum VALUE_96 = new IndexedEnum(96);
   static IndexedEnum VALUE_24 = new IndexedEnum(24);
   static IndexedEnum VALUE_98 = new IndexedEnum(98);
   public static IndexedEnum VALUE_55 = new IndexedEnum(55);
   static IndexedEnum VALUE_27 = new IndexedEnum(27);
   static IndexedEnum VALUE_6 = new IndexedEnum(6);
   static IndexedEnum VALUE_58 = new IndexedEnum(58);
   static IndexedEnum VALUE_74 = new IndexedEnum(74);
   static IndexedEnum VALUE_106 = new IndexedEnum(106);
   static IndexedEnum VALUE_36 = new IndexedEnum(36);
   static IndexedEnum VALUE_119 = new IndexedEnum(119);
   static IndexedEnum VALUE_85 = new IndexedEnum(85);
   static IndexedEnum VALUE_115 = new IndexedEnum(115);
   static IndexedEnum VALUE_43 = new IndexedEnum(43);
   static IndexedEnum VALUE_76 = new IndexedEnum(76);
   static IndexedEnum VALUE_26 = new IndexedEnum(26);
   static IndexedEnum VALUE_124 = new IndexedEnum(124);
   static IndexedEnum VALUE_66 = new IndexedEnum(66);
   static IndexedEnum VALUE_25 = new IndexedEnum(25);
   static IndexedEnum VALUE_114 = new IndexedEnum(114);
   static IndexedEnum VALUE_78 = new IndexedEnum(78);
   static IndexedEnum VALUE_64 = new IndexedEnum(64);
   static IndexedEnum VALUE_99 = new IndexedEnum(99);
   static IndexedEnum VALUE_53 = new IndexedEnum(53);
   static IndexedEnum VALUE_81 = new IndexedEnum(81);
   static IndexedEnum VALUE_30 = new IndexedEnum(30);
   static IndexedEnum VALUE_120 = new IndexedEnum(120);
   static IndexedEnum VALUE_10 = new IndexedEnum(10);
   static IndexedEnum VALUE_38 = new IndexedEnum(38);
   static IndexedEnum VALUE_21 = new IndexedEnum(21);
   static IndexedEnum VALUE_48 = new IndexedEnum(48);
   static IndexedEnum VALUE_91 = new IndexedEnum(91);
   static IndexedEnum VALUE_18 = new IndexedEnum(18);
   static IndexedEnum VALUE_63 = new IndexedEnum(63);
   static IndexedEnum VALUE_109 = new IndexedEnum(109);
   static IndexedEnum VALUE_0 = new IndexedEnum(0);
   static IndexedEnum VALUE_15 = new IndexedEnum(15);
   static IndexedEnum VALUE_54 = new IndexedEnum(54);
   static IndexedEnum VALUE_80 = new IndexedEnum(80);
   static IndexedEnum VALUE_8 = new IndexedEnum(8);
   static IndexedEnum VALUE_59 = new IndexedEnum(59);
   static IndexedEnum VALUE_5 = new IndexedEnum(5);
   static IndexedEnum VALUE_34 = new IndexedEnum(34);
   static IndexedEnum VALUE_23 = new IndexedEnum(23);
   static IndexedEnum VALUE_77 = new IndexedEnum(77);
   static IndexedEnum VALUE_42 = new IndexedEnum(42);
   static IndexedEnum VALUE_46 = new IndexedEnum(46);
   static IndexedEnum VALUE_45 = new IndexedEnum(45);
   static IndexedEnum VALUE_75 = new IndexedEnum(75);
   static IndexedEnum VALUE_20 = new IndexedEnum(20);
   static IndexedEnum VALUE_47 = new IndexedEnum(47);
   static IndexedEnum VALUE_29 = new IndexedEnum(29);
   static IndexedEnum VALUE_9 = new IndexedEnum(9);
   static IndexedEnum VALUE_61 = new IndexedEnum(61);
   static IndexedEnum VALUE_94 = new IndexedEnum(94);
   static IndexedEnum VALUE_11 = new IndexedEnum(11);
   static IndexedEnum VALUE_111 = new IndexedEnum(111);
   static IndexedEnum VALUE_107 = new IndexedEnum(107);
   /**
    * Holds the id multiplied by a constant, not the id itself. Code that reads this field must not
    * treat it as the id passed to the constructor.
    */
   public int ordinal;

   /**
    * Builds a new array on each call, so changing the returned array does not affect the static
    * fields. Positions follow declaration order, not ids. For example, values()[0] is VALUE_88 and
    * values()[2] is VALUE_14, so an array index never tells you an id.
    */
   static IndexedEnum[] values() {
      return new IndexedEnum[]{
         VALUE_88,
         VALUE_84,
         VALUE_14,
         VALUE_50,
         VALUE_113,
         VALUE_37,
         VALUE_90,
         VALUE_40,
         VALUE_97,
         VALUE_86,
         VALUE_51,
         VALUE_2,
         VALUE_71,
         VALUE_92,
         VALUE_118,
         VALUE_79,
         VALUE_100,
         VALUE_89,
         VALUE_1,
         VALUE_83,
         VALUE_93,
         VALUE_33,
         VALUE_57,
         VALUE_122,
         VALUE_82,
         VALUE_35,
         VALUE_108,
         VALUE_3,
         VALUE_32,
         VALUE_7,
         VALUE_70,
         VALUE_101,
         VALUE_73,
         VALUE_69,
         VALUE_56,
         VALUE_105,
         VALUE_95,
         VALUE_104,
         VALUE_87,
         VALUE_123,
         VALUE_19,
         VALUE_4,
         VALUE_13,
         VALUE_68,
         VALUE_62,
         VALUE_112,
         VALUE_110,
         VALUE_102,
         VALUE_41,
         VALUE_65,
         VALUE_28,
         VALUE_39,
         VALUE_103,
         VALUE_121,
         VALUE_12,
         VALUE_116,
         VALUE_60,
         VALUE_67,
         VALUE_22,
         VALUE_52,
         VALUE_44,
         VALUE_16,
         VALUE_117,
         VALUE_72,
         VALUE_49,
         VALUE_17,
         VALUE_31,
         VALUE_96,
         VALUE_24,
         VALUE_98,
         VALUE_55,
         VALUE_27,
         VALUE_6,
         VALUE_58,
         VALUE_74,
         VALUE_106,
         VALUE_36,
         VALUE_119,
         VALUE_85,
         VALUE_115,
         VALUE_43,
         VALUE_76,
         VALUE_26,
         VALUE_124,
         VALUE_66,
         VALUE_25,
         VALUE_114,
         VALUE_78,
         VALUE_64,
         VALUE_99,
         VALUE_53,
         VALUE_81,
         VALUE_30,
         VALUE_120,
         VALUE_10,
         VALUE_38,
         VALUE_21,
         VALUE_48,
         VALUE_91,
         VALUE_18,
         VALUE_63,
         VALUE_109,
         VALUE_0,
         VALUE_15,
         VALUE_54,
         VALUE_80,
         VALUE_8,
         VALUE_59,
         VALUE_5,
         VALUE_34,
         VALUE_23,
         VALUE_77,
         VALUE_42,
         VALUE_46,
         VALUE_45,
         VALUE_75,
         VALUE_20,
         VALUE_47,
         VALUE_29,
         VALUE_9,
         VALUE_61,
         VALUE_94,
         VALUE_11,
         VALUE_111,
         VALUE_107
      };
   }

   // Empties the shared queue; entries inside the visible canvas are dispatched, the rest are released.
   static void drainQueuedSprites(byte flag) {
      // The lock is held for the whole drain. Other code that synchronizes on this queue waits
      // until every queued event has been handled.
      synchronized (RenderQueueHolder.pendingQueue) {
         Point screenLocation = null;
         // The canvas location is read once, before the loop. getLocationOnScreen throws
         // IllegalComponentStateException when the component is not showing, so this check must
         // stay in front of the call. When the check fails, screenLocation stays null and every
         // event goes to release.
         if (GameCanvasHolder.canvas.isShowing()) {
            screenLocation = GameCanvasHolder.canvas.getLocationOnScreen();
         }

         while (true) {
            // Polling until null empties the queue completely in one call. The queue holds untyped
            // entries, so each one is cast to QueuedEvent.
            QueuedEvent event = (QueuedEvent) RenderQueueHolder.pendingQueue.poll();
            if (event == null) {
               break;
            }

            // All three conditions are checked again for each event. If the canvas is hidden or
            // ClientFlags.enabled is false partway through the drain, the remaining events go to
            // the release branch instead of being dispatched.
            if (null != screenLocation && GameCanvasHolder.canvas.isShowing() && ClientFlags.enabled) {
               // Applies the canvas's screen location to the event before its coordinates are
               // read. The bounds test below works on the adjusted x and y.
               event.applyScreenOffset(screenLocation, 1941304281);
               // An event passes only if it is not consumed and both coordinates satisfy 0 <= x <
               // (-1657372973 * MarkupTags.count) and 0 <= y < (SharedLevelSetting.sharedLevel *
               // -1106506047). These bounds are products computed in int arithmetic each time the
               // line runs. For example, if both products were 100, an event at (99, 0) would
               // pass, and events at (100, 0) or (-1, 5) would not.
               if (!event.isConsumed(1451514745) && event.getX((byte) -121) < -1657372973 * MarkupTags.count && event.getY(562152377) < SharedLevelSetting.sharedLevel * -1106506047 && event.getX((byte) -24) >= 0 && event.getY(1844478461) >= 0) {
                  int type = event.getType((byte) 1);
                  // A type of -1 takes the untyped dispatch path, and SlotChecker is never
                  // consulted for it. Any other type is dispatched only if SlotChecker.isValid
                  // accepts it.
                  if (event.getType((byte) 1) == -1) {
                     RenderQueueHolder.dispatcher.dispatchUntyped(event, -1484114131);
                  } else if (SlotChecker.isValid(type, (byte) -16)) {
                     // Typed dispatch runs only for types that SlotChecker accepts. Events with
                     // other types fall through this branch without being dispatched.
                     RenderQueueHolder.dispatcher.dispatch(event, (byte) 57);
                  }
               }
            } else {
               // Release happens only when the outer gate fails, meaning there was no screen
               // location, the canvas is not showing, or the client flag is off.
               event.release((byte) 1);
            }
         }

      }
   }

   /**
    * Sets both component.label and component.binding to null and reads nothing else from the
    * component. A null component causes a NullPointerException on the first assignment.
    */
   static final void resetLabelBinding(ComponentNode component, ParamSet frame, ScriptState state, int dummy) {
      component.label = null;
      component.binding = null;
   }

   /**
    * Multiplies id by the constant in int arithmetic and stores the product in ordinal. The
    * product wraps on overflow rather than failing. For example, id 0 stores 0 and id 1 stores
    * -899476605.
    */
   IndexedEnum(int id) {
      this.ordinal = id * -899476605;
   }
}
