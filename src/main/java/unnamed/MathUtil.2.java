/*
 * Static helpers: a script opcode that pushes the active frame target's width, and an AWT
 * full-screen Frame factory that picks a display mode from the shell's config blocks. A further
 * helper isolates the highest set bit of an int. The constructor always throws Error, so the class
 * is used only through its static methods.
 */
package unnamed;

import java.awt.Frame;

public class MathUtil {
   public static final int MODE_TWO = 2;
   public static final int MODE_ONE = 1;
   public static final int MODE_THREE = 3;
   public static final int MODE_FIVE = 5;
   public static final int MODE_FOUR = 4;
   public static final int MODE_SIX = 6;

   MathUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pl.<init>(").append(')').toString());
      }
   }

   static final void pushWidgetWidth(ScriptState state, int unused) {
      try {
         ScriptFrame2 frame = state.useSecondary?state.secondaryFrame:state.primaryFrame;
         ScriptTarget target = frame.target;
         // Push: intSp is raised before the write, and the value lands one slot below the new
         // pointer.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = target.width * 973396559;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pl.rv(").append(')').toString());
      }
   }

   /**
    * With bitDepth 0, the deepest mode matching width and height is chosen, also matching refresh
    * rate unless refreshRate is 0. Null is returned when no blocks exist or none match. A nonzero
    * bitDepth skips the search. In every non-null case the frame is non-resizable and attached to
    * the shell at the requested settings.
    */
   public static Frame createFullScreenFrame(GameShell shell, int width, int height, int bitDepth, int refreshRate, int unused) {
      try {
         if(0 == bitDepth) {
            ConfigBlock[] modes = PacketBase.getConfigBlocks(shell, -1013794663);
            if(null == modes) {
               return null;
            }

            boolean found = false;

            // pick the deepest matching mode
            for(int modeIndex = 0; modeIndex < modes.length; ++modeIndex) {
               // The first match is taken unconditionally, and later matches replace it only with
               // a greater depth; for example, matching depths 16, 32 and 24 leave bitDepth at 32.
               if(modes[modeIndex].tileX * 64513145 == width && modes[modeIndex].tileY * 1479460247 == height && (0 == refreshRate || -1324280961 * modes[modeIndex].flags == refreshRate) && (!found || modes[modeIndex].tileLevel * -1746438905 > bitDepth)) {
                  bitDepth = modes[modeIndex].tileLevel * -1746438905;
                  found = true;
               }
            }

            if(!found) {
               return null;
            }
         }

         Frame frame = new Frame("Examplesoft Full Screen");
         frame.setResizable(false);
         shell.attachFrame(frame, width, height, bitDepth, refreshRate, -972099358);
         return frame;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pl.i(").append(')').toString());
      }
   }

   /**
    * Smears every bit below the top one into value, then masks them out of the original. For
    * example, 0b101100 shifts to 0b10110, smears to 0b11111, and 0b101100 & ~0b11111 gives
    * 0b100000. Zero returns 0, and any negative input returns Integer.MIN_VALUE because >>> fills
    * with zeros.
    */
   public static int highestOneBit(int value, int unused) {
      try {
         int original = value;
         value >>>= 1;
         value |= value >>> 1;
         value |= value >>> 2;
         value |= value >>> 4;
         value |= value >>> 8;
         value |= value >>> 16;
         return original & ~value;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pl.s(").append(')').toString());
      }
   }
}
