/*
 * Holds a renderer timing benchmark plus static script handlers that read operands from a
 * ScriptState's int or object stack and forward them to other client code. Each method rethrows
 * any RuntimeException through ModeKind.wrapException with its own tag, so a failure names the
 * method it came from.
 */
package unnamed;

import java.awt.Canvas;

public class Benchmark {
   static void init() {
   }

   // times 10000 triangle draws on an offscreen canvas
   public static int runBenchmark() {
      Canvas canvas = new Canvas();
      canvas.setSize(100, 100);
      AbstractRenderer2 renderer = ContextHolder.createCanvasView(0, canvas, null, null, null, null, null, null, 0, -177921259);
      // Only the draw loop sits between the two clock reads, so renderer creation and the later
      // fill and release are not timed.
      long start = Clock.currentTime(-2089923672);

      for(int i = 0; i < 10000; ++i) {
         renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
      }

      int elapsed = (int)(Clock.currentTime(-2135443276) - start);
      renderer.fillRect(0, 0, 100, 100, -16777216, 1614488564);
      renderer.release((byte)2);
      return elapsed;
   }

   /**
    * Construction always throws an Error; the catch matches only RuntimeException, so the Error
    * leaves unwrapped.
    */
   Benchmark() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "n.<init>(" + ')');
      }
   }

   static final void runSoundOp(ScriptState state, int unused) {
      try {
         // The secondary slot is used only while secondaryActive is set; otherwise the primary
         // slot supplies the component and its parent.
         InterfaceSlot slot = state.secondaryActive ? state.secondarySlot : state.primarySlot;
         StateWriter.applyItemState(slot.component, slot.parent, false, 2, state, 2017276221);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "n.gu(" + ')');
      }
   }

   static final void setStringOp(ComponentState component, HwTable table, ScriptState state, byte unused) {
      try {
         String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         // When readIntArray gives a non-null result for the text, its last character is dropped
         // before the rest is parsed into listener arguments.
         if (ScriptOps5.readIntArray(text, state, 2121002972) != null) {
            text = text.substring(0, text.length() - 1);
         }

         component.listenerArgs = CameraPitch.popArguments(text, state, 2126280909);
         component.hasListener = true;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "n.ny(" + ')');
      }
   }

   static byte[][][] tileFlags;
   static final void setTwoStrings(ScriptState state, byte unused) {
      try {
         state.objectStackSize -= 979020262;
         // The two strings come from adjacent stack entries, the lower index being passed as the
         // first argument.
         String first = (String)state.objectStack[state.objectStackSize * 717743163];
         String second = (String)state.objectStack[1 + 717743163 * state.objectStackSize];
         ClientBootstrap.sendChatMessage(first, second, 19480118);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "n.zh(" + ')');
      }
   }

   static final void refreshCache(ScriptState state, int unused) {
      try {
         ScriptOpcodes5.startFadeIn(1841830550);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "n.amh(" + ')');
      }
   }

   static SpawnParams tileCache;
   static final void drawTileOp(ScriptState state, int unused) {
      try {
         state.intStackSize -= -1148573574;
         int region = state.intStack[-177921259 * state.intStackSize];
         // Example: packed 81929 is (5 << 14) | 9, so the high field gives 5 and the low field 9;
         // bits above the lowest 28 are ignored.
         int packed = state.intStack[state.intStackSize * -177921259 + 1];
         // packed holds two 14-bit coordinates
         Options.setRegion(region, packed >> 14 & 16383, packed & 16383, true, 1472106956);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "n.akn(" + ')');
      }
   }
}
