/*
 * Draws a horizontal bar whose filled part follows computeProgress, plus a two-rectangle outline,
 * onto the shared Format.surface. The fill methods split the configured width at progress * width
 * / 10000, paint the left part with slotA's colour expression and the rest with 0. The outline
 * methods draw an outer rectangle coloured from slotB and an inner one with 0. The colours come
 * from casting the inherited config to SceneObjectSlots, so config must be that type or the cast
 * throws ClassCastException.
 */
package com.allabex;

public class SliderRenderer extends AbstractLayerRenderer {

   static String pendingText;

   @Override
   void drawHeader(boolean active, int x, int y, int extra) {
      try {
         // The product is formed before dividing by 10000, so it must fit in an int. For example,
         // progress 5000 with width 200 gives filled 100, which is half the bar.
         int filled = this.computeProgress((byte)-14) * (this.config.width * -330100001) / 10000;
         // The fill starts 2 px below y and is 2 px shorter than the height, so it sits inside the
         // rows the outline methods draw at y and y + 1.
         Format.surface.fillRect(x, y + 2, filled, this.config.height * 2025305795 - 2, ((SceneObjectSlots)this.config).slotA * -1442847423, 0);
         // The remainder starts where the fill ends, so the two rectangles together span exactly
         // the configured width. With filled 0 this one covers the whole bar.
         Format.surface.fillRect(x + filled, y + 2, this.config.width * -330100001 - filled, this.config.height * 2025305795 - 2, 0, 0);
      } catch (RuntimeException ex) {
         // The exception is rethrown wrapped with a short tag for this method.
         throw TypeCode.wrapRuntimeException(ex, "ahh.c(" + ')');
      }
   }

   SliderRenderer(GameClock first, GameClock second, SceneObjectSlots definition) {
      super(first, second, definition);
   }

   @Override
   void drawFooter(boolean active, int x, int y, int extra) {
      try {
         // The outer rectangle starts 2 px left of x and is 4 px wider and 2 px taller than the
         // bar, so it encloses the fill area.
         Format.surface.drawRect(x - 2, y, this.config.width * -330100001 + 4, this.config.height * 2025305795 + 2, ((SceneObjectSlots)this.config).slotB * -1361028335, 0);
         // The inner rectangle is inset by one pixel on each side of the outer one and is drawn
         // with colour 0.
         Format.surface.drawRect(x - 1, y + 1, this.config.width * -330100001 + 2, this.config.height * 2025305795, 0, 0);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ahh.f(" + ')');
      }
   }

   @Override
   void drawBackground(boolean active, int x, int y) {
      // This is the same split as drawHeader but without the exception wrapping. Only the marker
      // byte passed to computeProgress differs.
      int filled = this.computeProgress((byte)-103) * (this.config.width * -330100001) / 10000;
      Format.surface.fillRect(x, y + 2, filled, this.config.height * 2025305795 - 2, ((SceneObjectSlots)this.config).slotA * -1442847423, 0);
      Format.surface.fillRect(x + filled, y + 2, this.config.width * -330100001 - filled, this.config.height * 2025305795 - 2, 0, 0);
   }

   @Override
   void drawForeground(boolean active, int x, int y) {
      int filled = this.computeProgress((byte)-50) * (this.config.width * -330100001) / 10000;
      Format.surface.fillRect(x, y + 2, filled, this.config.height * 2025305795 - 2, ((SceneObjectSlots)this.config).slotA * -1442847423, 0);
      Format.surface.fillRect(x + filled, y + 2, this.config.width * -330100001 - filled, this.config.height * 2025305795 - 2, 0, 0);
   }

   @Override
   void drawBorder(boolean active, int x, int y) {
      Format.surface.drawRect(x - 2, y, this.config.width * -330100001 + 4, this.config.height * 2025305795 + 2, ((SceneObjectSlots)this.config).slotB * -1361028335, 0);
      Format.surface.drawRect(x - 1, y + 1, this.config.width * -330100001 + 2, this.config.height * 2025305795, 0, 0);
   }

   @Override
   void drawText(boolean active, int x, int y) {
      // This draws the same two outline rectangles as drawBorder; no text is drawn.
      Format.surface.drawRect(x - 2, y, this.config.width * -330100001 + 4, this.config.height * 2025305795 + 2, ((SceneObjectSlots)this.config).slotB * -1361028335, 0);
      Format.surface.drawRect(x - 1, y + 1, this.config.width * -330100001 + 2, this.config.height * 2025305795, 0, 0);
   }
}
