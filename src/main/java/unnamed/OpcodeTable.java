/*
 * Defines a fixed set of OpcodeTable constants, each holding its integer id multiplied by a
 * constant, plus allTypes, which lists them. The same class holds two unrelated static routines.
 * One drains the pending click queue: it drops events while the canvas is hidden or input is
 * disabled, and passes in-range events to the handler. The other clears a ComponentState's hover
 * and focus targets.
 */
package unnamed;

import java.awt.Point;

public class OpcodeTable {

  /**
   * Constants are built in textual order during class initialisation, and allTypes returns them in
   * this same order, not sorted by id.
   */
  static final OpcodeTable opcode88 = new OpcodeTable(88);
  static final OpcodeTable opcode84 = new OpcodeTable(84);
  /**
   * The public constants are the only ones reachable outside the package, since allTypes is also
   * package-private.
   */
  public static final OpcodeTable opcode14 = new OpcodeTable(14);
  static final OpcodeTable opcode50 = new OpcodeTable(50);
  static final OpcodeTable opcode113 = new OpcodeTable(113);
  static final OpcodeTable opcode37 = new OpcodeTable(37);
  static final OpcodeTable opcode90 = new OpcodeTable(90);
  static final OpcodeTable opcode40 = new OpcodeTable(40);
  static final OpcodeTable opcode97 = new OpcodeTable(97);
  static final OpcodeTable opcode86 = new OpcodeTable(86);
  static final OpcodeTable opcode51 = new OpcodeTable(51);
  static final OpcodeTable opcode2 = new OpcodeTable(2);
  static final OpcodeTable opcode71 = new OpcodeTable(71);
  static final OpcodeTable opcode92 = new OpcodeTable(92);
  static final OpcodeTable opcode118 = new OpcodeTable(118);
  static final OpcodeTable opcode79 = new OpcodeTable(79);
  static final OpcodeTable opcode100 = new OpcodeTable(100);
  static final OpcodeTable opcode89 = new OpcodeTable(89);
  static final OpcodeTable opcode1 = new OpcodeTable(1);
  static final OpcodeTable opcode83 = new OpcodeTable(83);
  static final OpcodeTable opcode93 = new OpcodeTable(93);
  static final OpcodeTable opcode33 = new OpcodeTable(33);
  static final OpcodeTable opcode57 = new OpcodeTable(57);
  static final OpcodeTable opcode122 = new OpcodeTable(122);
  public static final OpcodeTable opcode82 = new OpcodeTable(82);
  public static final OpcodeTable opcode35 = new OpcodeTable(35);
  public static final OpcodeTable opcode108 = new OpcodeTable(108);
  public static final OpcodeTable opcode3 = new OpcodeTable(3);
  static final OpcodeTable opcode32 = new OpcodeTable(32);
  static final OpcodeTable opcode7 = new OpcodeTable(7);
  static final OpcodeTable opcode70 = new OpcodeTable(70);
  static final OpcodeTable opcode101 = new OpcodeTable(101);
  static final OpcodeTable opcode73 = new OpcodeTable(73);
  static final OpcodeTable opcode69 = new OpcodeTable(69);
  static final OpcodeTable opcode56 = new OpcodeTable(56);
  static final OpcodeTable opcode105 = new OpcodeTable(105);
  static final OpcodeTable opcode95 = new OpcodeTable(95);
  static final OpcodeTable opcode104 = new OpcodeTable(104);
  static final OpcodeTable opcode87 = new OpcodeTable(87);
  static final OpcodeTable opcode123 = new OpcodeTable(123);
  static final OpcodeTable opcode19 = new OpcodeTable(19);
  public static final OpcodeTable opcode4 = new OpcodeTable(4);
  static final OpcodeTable opcode13 = new OpcodeTable(13);
  public static final OpcodeTable opcode68 = new OpcodeTable(68);
  static final OpcodeTable opcode62 = new OpcodeTable(62);
  static final OpcodeTable opcode112 = new OpcodeTable(112);
  static final OpcodeTable opcode110 = new OpcodeTable(110);
  static final OpcodeTable opcode102 = new OpcodeTable(102);
  static final OpcodeTable opcode41 = new OpcodeTable(41);
  static final OpcodeTable opcode65 = new OpcodeTable(65);
  static final OpcodeTable opcode28 = new OpcodeTable(28);
  static final OpcodeTable opcode39 = new OpcodeTable(39);
  static final OpcodeTable opcode103 = new OpcodeTable(103);
  static final OpcodeTable opcode121 = new OpcodeTable(121);
  static final OpcodeTable opcode12 = new OpcodeTable(12);
  static final OpcodeTable opcode116 = new OpcodeTable(116);
  static final OpcodeTable opcode60 = new OpcodeTable(60);
  static final OpcodeTable opcode67 = new OpcodeTable(67);
  static final OpcodeTable opcode22 = new OpcodeTable(22);
  static final OpcodeTable opcode52 = new OpcodeTable(52);
  static final OpcodeTable opcode44 = new OpcodeTable(44);
  static final OpcodeTable opcode16 = new OpcodeTable(16);
  static final OpcodeTable opcode117 = new OpcodeTable(117);
  static final OpcodeTable opcode72 = new OpcodeTable(72);
  static final OpcodeTable opcode49 = new OpcodeTable(49);
  static final OpcodeTable opcode17 = new OpcodeTable(17);
  static final OpcodeTable opcode31 = new OpcodeTable(31);
  static final OpcodeTable opcode96 = new OpcodeTable(96);
  static final OpcodeTable opcode24 = new OpcodeTable(24);
  static final OpcodeTable opcode98 = new OpcodeTable(98);
  public static final OpcodeTable opcode55 = new OpcodeTable(55);
  static final OpcodeTable opcode27 = new OpcodeTable(27);
  static final OpcodeTable opcode6 = new OpcodeTable(6);
  static final OpcodeTable opcode58 = new OpcodeTable(58);
  static final OpcodeTable opcode74 = new OpcodeTable(74);
  static final OpcodeTable opcode106 = new OpcodeTable(106);
  static final OpcodeTable opcode36 = new OpcodeTable(36);
  static final OpcodeTable opcode119 = new OpcodeTable(119);
  static final OpcodeTable opcode85 = new OpcodeTable(85);
  static final OpcodeTable opcode115 = new OpcodeTable(115);
  static final OpcodeTable opcode43 = new OpcodeTable(43);
  static final OpcodeTable opcode76 = new OpcodeTable(76);
  static final OpcodeTable opcode26 = new OpcodeTable(26);
  static final OpcodeTable opcode124 = new OpcodeTable(124);
  static final OpcodeTable opcode66 = new OpcodeTable(66);
  static final OpcodeTable opcode25 = new OpcodeTable(25);
  static final OpcodeTable opcode114 = new OpcodeTable(114);
  static final OpcodeTable opcode78 = new OpcodeTable(78);
  static final OpcodeTable opcode64 = new OpcodeTable(64);
  static final OpcodeTable opcode99 = new OpcodeTable(99);
  static final OpcodeTable opcode53 = new OpcodeTable(53);
  static final OpcodeTable opcode81 = new OpcodeTable(81);
  static final OpcodeTable opcode30 = new OpcodeTable(30);
  static final OpcodeTable opcode120 = new OpcodeTable(120);
  static final OpcodeTable opcode10 = new OpcodeTable(10);
  static final OpcodeTable opcode38 = new OpcodeTable(38);
  static final OpcodeTable opcode21 = new OpcodeTable(21);
  static final OpcodeTable opcode48 = new OpcodeTable(48);
  static final OpcodeTable opcode91 = new OpcodeTable(91);
  static final OpcodeTable opcode18 = new OpcodeTable(18);
  static final OpcodeTable opcode63 = new OpcodeTable(63);
  static final OpcodeTable opcode109 = new OpcodeTable(109);
  static final OpcodeTable opcode0 = new OpcodeTable(0);
  static final OpcodeTable opcode15 = new OpcodeTable(15);
  static final OpcodeTable opcode54 = new OpcodeTable(54);
  static final OpcodeTable opcode80 = new OpcodeTable(80);
  static final OpcodeTable opcode8 = new OpcodeTable(8);
  static final OpcodeTable opcode59 = new OpcodeTable(59);
  static final OpcodeTable opcode5 = new OpcodeTable(5);
  static final OpcodeTable opcode34 = new OpcodeTable(34);
  static final OpcodeTable opcode23 = new OpcodeTable(23);
  static final OpcodeTable opcode77 = new OpcodeTable(77);
  static final OpcodeTable opcode42 = new OpcodeTable(42);
  static final OpcodeTable opcode46 = new OpcodeTable(46);
  static final OpcodeTable opcode45 = new OpcodeTable(45);
  static final OpcodeTable opcode75 = new OpcodeTable(75);
  static final OpcodeTable opcode20 = new OpcodeTable(20);
  static final OpcodeTable opcode47 = new OpcodeTable(47);
  static final OpcodeTable opcode29 = new OpcodeTable(29);
  static final OpcodeTable opcode9 = new OpcodeTable(9);
  static final OpcodeTable opcode61 = new OpcodeTable(61);
  static final OpcodeTable opcode94 = new OpcodeTable(94);
  static final OpcodeTable opcode11 = new OpcodeTable(11);
  static final OpcodeTable opcode111 = new OpcodeTable(111);
  static final OpcodeTable opcode107 = new OpcodeTable(107);

  /**
   * Holds the product of the id and the multiplier with int overflow wrapping, so comparisons must
   * use this value and not the plain id: id 1 gives -899476605, and id 3 wraps to 1596537481.
   */
  public final int value;

  OpcodeTable(int i) {
    try {
      // the id is stored scaled by a constant factor
      this.value = -899476605 * i;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "ha.<init>(" + ')');
    }
  }

  /**
   * Holds the monitor of EventQueues.pending for the whole drain, so other code that synchronizes
   * on the queue waits until it is empty. Every polled event leaves the queue: it is discarded,
   * handed to the handler, or, if it fails the range checks, just dropped.
   */
  static void processHoverQueue(byte dummy) {
    try {
      synchronized (EventQueues.pending) {
        Point origin;
        // getLocationOnScreen throws IllegalComponentStateException on a component that is not
        // showing, so isShowing is checked first and origin stays null otherwise.
        if (GameCanvas.drawCanvas.isShowing())
          origin = GameCanvas.drawCanvas.getLocationOnScreen();
        else
          origin = null;
        // Polls until the queue returns null, so events added by others during the drain are
        // processed as well.
        for (;;) {
          ClickEvent event = (ClickEvent) EventQueues.pending.poll();
          if (null == event)
            break;
          // isShowing is checked again for each event because the canvas can be hidden after
          // origin was taken.
          if (null == origin || !GameCanvas.drawCanvas.isShowing()
              || !InputFlags.enabled) {
            event.discard((byte) 1);
          } else {
            event.translateTo(origin, 1941304281);
            // An event is kept only if it is not dropped and its button and duration are
            // non-negative and below the scaled Timing.threshold and Layout.margin values.
            if (!event.isDropped(1451514745)
                    && !(event.getButton((byte) -121)
                            >= -1657372973 * Timing.threshold)
                    && !(event.getDuration(562152377)
                            >= Layout.margin * -1106506047)
                    && event.getButton((byte) -24) >= 0
                    && event.getDuration(1844478461) >= 0) {
              int type = event.getKind((byte) 1);
              // Kind -1 removes the event from the handler; any other kind is applied only if
              // HashUtil.isValid accepts it, and is otherwise ignored.
              if (event.getKind((byte) 1) == -1)
                EventQueues.handler.remove(event, -1484114131);
              else if (HashUtil.isValid(type, (byte) -16))
                EventQueues.handler.apply(event, (byte) 57);
            }
          }
        }
      }
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "ha.e(" + ')');
    }
  }

  /**
   * Only the first argument is used; the table, the script state and the int are not read.
   */
  static final void clearTargets(ComponentState state, HwTable table,
      ScriptState scriptState, int dummy) {
    try {
      state.hoverTarget = null;
      state.focusTarget = null;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "ha.hd(" + ')');
    }
  }

  /**
   * Builds a new array on every call, so a caller may reorder or overwrite it without affecting
   * the constants or other callers; finding a constant by id means scanning the array and
   * comparing value.
   */
  static OpcodeTable[] allTypes() {
    return new OpcodeTable[] { opcode88, opcode84, opcode14,
        opcode50, opcode113, opcode37, opcode90, opcode40,
        opcode97, opcode86, opcode51, opcode2, opcode71,
        opcode92, opcode118, opcode79, opcode100, opcode89,
        opcode1, opcode83, opcode93, opcode33, opcode57,
        opcode122, opcode82, opcode35, opcode108, opcode3,
        opcode32, opcode7, opcode70, opcode101, opcode73,
        opcode69, opcode56, opcode105, opcode95, opcode104,
        opcode87, opcode123, opcode19, opcode4, opcode13,
        opcode68, opcode62, opcode112, opcode110, opcode102,
        opcode41, opcode65, opcode28, opcode39, opcode103,
        opcode121, opcode12, opcode116, opcode60, opcode67,
        opcode22, opcode52, opcode44, opcode16, opcode117,
        opcode72, opcode49, opcode17, opcode31, opcode96,
        opcode24, opcode98, opcode55, opcode27, opcode6,
        opcode58, opcode74, opcode106, opcode36, opcode119,
        opcode85, opcode115, opcode43, opcode76, opcode26,
        opcode124, opcode66, opcode25, opcode114, opcode78,
        opcode64, opcode99, opcode53, opcode81, opcode30,
        opcode120, opcode10, opcode38, opcode21, opcode48,
        opcode91, opcode18, opcode63, opcode109, opcode0,
        opcode15, opcode54, opcode80, opcode8, opcode59,
        opcode5, opcode34, opcode23, opcode77, opcode42,
        opcode46, opcode45, opcode75, opcode20, opcode47,
        opcode29, opcode9, opcode61, opcode94, opcode11,
        opcode111, opcode107 };
  }

}
