/*
 * A window-kind component that adds six border values to the LoginState2 base record; all three
 * kind accessors return WINDOW. drawLetterbox paints black bars in any positive gap between the
 * game canvas and the host container, unless an animation is current. getLogoutDelay returns 12
 * until LayerReader is ready. After that, it attaches the surface and returns the connection's
 * Logout result.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class WindowBorderWidget extends LoginState2 {

   /**
    * Each of these fields stores its constructor argument multiplied by a constant.
    */
   public final int right;
   public final int bottom;
   public final int borderHeight;
   public final int borderWidth;
   public final int top;
   public final int left;

   @Override
   public ComponentKind getKind() {
      return ComponentKind.WINDOW;
   }

   @Override
   public ComponentKind resolveKindChecked(byte marker) {
      try {
         return ComponentKind.WINDOW;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahg.i(" + ')');
      }
   }

   WindowBorderWidget(Source source, Target target, int category, int widthHint, int width, int height, int phase, int flags, int state, int left, int top, int right, int borderWidth, int borderHeight, int bottom) {
      super(source, target, category, widthHint, width, height, phase, flags, state);
      try {
         this.left = left * 1184378705;
         this.top = top * 2070893613;
         this.right = right * -327782243;
         this.borderWidth = 1430260283 * borderWidth;
         this.borderHeight = borderHeight * 778379077;
         this.bottom = bottom * 672135503;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahg.<init>(" + ')');
      }
   }

   @Override
   public ComponentKind getDefaultKind() {
      return ComponentKind.WINDOW;
   }

   public static LoginState2 readFromStream(BufferReader buffer) {
      // The base record must be read first. The six values follow in the same order as the
      // constructor's trailing parameters.
      LoginState2 base = IndexStateLocked.readRecord(buffer, (byte)1);
      int left = buffer.readValue(-634742061);
      int top = buffer.readValue(419515061);
      int right = buffer.readValue(-769364227);
      int borderWidth = buffer.readValue(548056682);
      int borderHeight = buffer.readValue(443404394);
      int bottom = buffer.readValue(-1668500510);
      return new WindowBorderWidget(base.source, base.target, -559500343 * base.category, base.widthHint * 380110119, -330100001 * base.width, base.height * 2025305795, base.phase * 2039009337, base.flags * -2002492243, base.state * 57605741, left, top, right, borderWidth, borderHeight, bottom);
   }

   public static void drawLetterbox(byte marker) {
      try {
         // A non-null current animation suppresses all drawing.
         if(AnimationRegistry.current != null) {
            return;
         }

         int leftGap = client.windowWidth * -361793771;
         int topGap = 1586940713 * client.windowHeight;
         // The right gap is the screen width minus the canvas width minus the left gap. For
         // example, screen 800, canvas 765 and left gap 10 give 25.
         int rightGap = Screen.screenWidth * -1456862359 - -1657372973 * Window.canvasWidth - leftGap;
         int bottomGap = -1592189927 * client.screenHeight - -1106506047 * Layout.bottomMargin - topGap;
         // Nothing is drawn unless at least one gap is positive; each non-positive gap is then
         // skipped individually.
         if(leftGap > 0 || rightGap > 0 || topGap > 0 || bottomGap > 0) {
            try {
               Container container = PortKind.getParentContainer(883980644);
               int insetLeft = 0;
               int insetTop = 0;
               // Insets apply only when the container is the frame itself, so the bars start
               // inside its decorations; otherwise they start at 0, 0.
               if(StreamFactory.frame == container) {
                  Insets insets = StreamFactory.frame.getInsets();
                  insetLeft = insets.left;
                  insetTop = insets.top;
               }

               Graphics graphics = container.getGraphics();
               graphics.setColor(Color.black);
               if(leftGap > 0) {
                  // The left and right bars span the full screen height, and the top and bottom
                  // bars span the full screen width.
                  graphics.fillRect(insetLeft, insetTop, leftGap, -1592189927 * client.screenHeight);
               }

               if(topGap > 0) {
                  graphics.fillRect(insetLeft, insetTop, -1456862359 * Screen.screenWidth, topGap);
               }

               if(rightGap > 0) {
                  // The right bar starts rightGap pixels before the screen's right edge, shifted
                  // by the left inset.
                  graphics.fillRect(insetLeft + -1456862359 * Screen.screenWidth - rightGap, insetTop, rightGap, client.screenHeight * -1592189927);
               }

               if(bottomGap > 0) {
                  graphics.fillRect(insetLeft, insetTop + client.screenHeight * -1592189927 - bottomGap, -1456862359 * Screen.screenWidth, bottomGap);
               }
            } catch (Exception e) {
               ;
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahg.gj(" + ')');
      }
   }

   public static int getLogoutDelay(int marker) {
      try {
         if(!LayerReader.ready) {
            // 12 is returned whenever the reader is not ready, without touching the connection.
            return 12;
         } else {
            PacketSender.attach(Format.surface, -1781473252);
            return NetGate.connection.Logout();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahg.c(" + ')');
      }
   }
}
