/*
 * Maps coordinates under quarter-turn rotations: each mapping method masks rotation to 0..3 and
 * returns one coordinate of the turned point. The plain variants work in a 0..4095 or 0..7 range.
 * The block variants also take sizeX and sizeY, swap them for an odd orientation, and shift by
 * size minus one so a multi-cell footprint is given by its new lowest cell. The class also
 * forwards a stream title, fits cubic coefficients, and holds script handlers that push onto the
 * ScriptState int stack.
 */
package unnamed;

public class RotationUtil {

   public static int rotateFlip4096(int x, int y, int rotation) {
      // Masking with 3 makes rotation 5 act as 1 and -1 act as 3. Rotations 0 to 3 give x, y, 4095
      // - x, 4095 - y, which is the new x of a point turned by quarter steps; for example, x 10, y
      // 20 with rotation 2 gives 4085.
      rotation &= 3;
      return rotation == 0?x:(1 == rotation?y:(rotation == 2?4095 - x:4095 - y));
   }

   public static int rotateCoord8(int x, int y, int rotation) {
      // Same mapping on a 0..7 grid: x 2, y 5 with rotation 3 gives 7 - 5 = 2.
      rotation &= 3;
      return 0 == rotation?x:(rotation == 1?y:(rotation == 2?7 - x:7 - y));
   }

   public static int rotate8Quarter(int x, int y, int rotation) {
      // Returns the new y that pairs with rotateCoord8: y, 7 - x, 7 - y, x for rotations 0 to 3.
      // For example, x 2, y 5 with rotation 1 gives 5.
      rotation &= 3;
      return rotation == 0?y:(1 == rotation?7 - x:(2 == rotation?7 - y:x));
   }

   public static int rotate8Swap(int x, int y, int rotation) {
      rotation &= 3;
      // Same result as rotate8Quarter for every input.
      return rotation == 0?y:(1 == rotation?7 - x:(2 == rotation?7 - y:x));
   }

   public static int rotateMirror4096(int x, int y, int rotation) {
      // Same result as rotateFlip4096 for every input.
      rotation &= 3;
      return rotation == 0?x:(1 == rotation?y:(rotation == 2?4095 - x:4095 - y));
   }

   public static int rotateBlockQuarter(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      // For an odd orientation, sizeX and sizeY trade places before use.
      if(1 == (orientation & 1)) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      // Rotation 2 subtracts sizeX - 1 so the result is the lowest cell of the mirrored footprint.
      // For example, x 3 with sizeX 2 covers cells 3 and 4, which map to 4 and 3, giving 7 - 3 - 1
      // = 3.
      return rotation == 0?x:(1 == rotation?y:(2 == rotation?7 - x - (sizeX - 1):7 - y - (sizeY - 1)));
   }

   public static int rotateTurn4096(int x, int y, int rotation) {
      rotation &= 3;
      // Same result as rotateFlip4096 for every input.
      return rotation == 0?x:(1 == rotation?y:(2 == rotation?4095 - x:4095 - y));
   }

   public static int rotateCoord4096(int x, int y, int rotation) {
      rotation &= 3;
      // Same result as rotateFlip4096 for every input.
      return rotation == 0?x:(1 == rotation?y:(rotation == 2?4095 - x:4095 - y));
   }

   RotationUtil() throws Throwable {
      try {
         // Always throws Error, which is not a RuntimeException, so the catch never runs and no
         // instance can be made.
         throw new Error();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.<init>(" + ')');
      }
   }

   public static int rotateBlockTurn(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if(1 == (orientation & 1)) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      // Gives the new y for a sized footprint: rotation 1 gives 7 - x - (sizeX - 1), so x 0 with
      // sizeX 3 gives 5 and the footprint covers 5..7.
      return 0 == rotation?y:(rotation == 1?7 - x - (sizeX - 1):(rotation == 2?7 - y - (sizeY - 1):x));
   }

   public static int rotateBlockFlip(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if(1 == (orientation & 1)) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      // Same result as rotateBlockQuarter for every input.
      return rotation == 0?x:(1 == rotation?y:(2 == rotation?7 - x - (sizeX - 1):7 - y - (sizeY - 1)));
   }

   public static int rotateBlockSpin(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if(1 == (orientation & 1)) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      // Same result as rotateBlockTurn for every input.
      return 0 == rotation?y:(rotation == 1?7 - x - (sizeX - 1):(rotation == 2?7 - y - (sizeY - 1):x));
   }

   public static int rotateAlt4096(int x, int y, int rotation) {
      rotation &= 3;
      // Gives the new y in the 0..4095 range: y, 4095 - x, 4095 - y, x for rotations 0 to 3.
      return 0 == rotation?y:(1 == rotation?4095 - x:(rotation == 2?4095 - y:x));
   }

   public static int rotateBlockMirror(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if(1 == (orientation & 1)) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      // Same result as rotateBlockTurn for every input.
      return 0 == rotation?y:(rotation == 1?7 - x - (sizeX - 1):(rotation == 2?7 - y - (sizeY - 1):x));
   }

   public static int rotateBlockSwap(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if(1 == (orientation & 1)) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      // Same result as rotateBlockTurn for every input.
      return 0 == rotation?y:(rotation == 1?7 - x - (sizeX - 1):(rotation == 2?7 - y - (sizeY - 1):x));
   }

   public static int setStreamTitle(String title, byte dummy) {
      try {
         // Passes the title together with client.streamSession.sessionId to SetStreamTitle and
         // returns its int result unchanged.
         return ScriptOpcode.twitchApi.SetStreamTitle(title, client.streamSession.sessionId);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.p(" + ')');
      }
   }

   // Fits cubic coefficients from the end points and the slopes of the two control segments.
   static void computeSplineCoefficients(CacheSlot curve, float[] xs, float[] ys, byte dummy) {
      try {
         // A null curve is skipped; xs and ys must each hold at least four entries.
         if(curve == null) {
            return;
         }

         curve.start = xs[0];
         float width = xs[3] - xs[0];
         float height = ys[3] - ys[0];
         float startDx = xs[1] - xs[0];
         float startSlope = 0.0F;
         // A zero-width control segment keeps slope 0 instead of dividing by zero, and endDx below
         // is handled the same way.
         if(0.0D != (double)startDx) {
            startSlope = (ys[1] - ys[0]) / startDx;
         }

         float endDx = xs[3] - xs[2];
         float endSlope = endDx != 0.0F?(ys[3] - ys[2]) / endDx:0.0F;
         // The four coefficients are the cubic, square, linear and constant terms of a polynomial
         // in t, measured from xs[0], that matches ys[0] with startSlope at t = 0 and ys[3] with
         // endSlope at t = width. For example, the points (0,0), (1,1), (3,3), (4,4) give 0, 0, 1,
         // 0, which is the line y = t. A width of 0 yields infinite or NaN coefficients.
         float invWidthSq = 1.0F / (width * width);
         float startTerm = width * startSlope;
         float endTerm = width * endSlope;
         curve.coefficients[0] = invWidthSq * (endTerm + startTerm - height - height) / width;
         curve.coefficients[1] = (height + (height + height) - startTerm - startTerm - endTerm) * invWidthSq;
         curve.coefficients[2] = startSlope;
         curve.coefficients[3] = ys[0];
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.t(" + ')');
      }
   }

   static final void callXbKq(ScriptState state, byte dummy) {
      try {
         // Uses secondaryFrame when useSecondaryFrame is set, otherwise primaryFrame, and passes
         // its component to dispatchIndexedCall.
         ScriptFrame2 frame = state.useSecondaryFrame?state.secondaryFrame:state.primaryFrame;
         BoundedCounter2.dispatchIndexedCall(frame.component, state, -531276934);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.kh(" + ')');
      }
   }

   static final void pushNjValue(ScriptState state, byte dummy) {
      try {
         // Pushes the graphicsLevel product only when it lies in 5..9 inclusive, otherwise 0; a
         // product of 7 pushes 7, and a product of 3 pushes 0.
         if(5 <= client.graphicsLevel * 2058171849 && 2058171849 * client.graphicsLevel <= 9) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.graphicsLevel * 2058171849;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.xy(" + ')');
      }
   }

   static final void pushZero(ScriptState state, int dummy) {
      try {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.azf(" + ')');
      }
   }

   static final void pushUpperChar(ScriptState state, int dummy) {
      try {
         int character = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The popped int is narrowed to its low 16 bits as a char, uppercased, and pushed back as
         // an int, so 97 ('a') becomes 65 ('A').
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Character.toUpperCase((char)character);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qs.afr(" + ')');
      }
   }
}
