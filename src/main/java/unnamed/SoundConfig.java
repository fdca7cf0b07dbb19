/*
 * Holds a map of level limits, seeded so that AudioEnvironment.BASIC maps to 50, plus the
 * StateChecker it was built for. Its static helpers detach a frame's component from the frame's
 * item table, and read a serialized widget record together with six border values to build a
 * WindowBorderWidget.
 */
package unnamed;

import java.util.HashMap;

public class SoundConfig {

   public HashMap levels;

   public StateChecker host;

   /**
    * The limits map is built before host is stored, so it is never null after construction.
    */
   public SoundConfig(StateChecker cs) {
      try {
         this.setupLimits((byte) 86);
         this.host = cs;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xv.<init>(" + ')');
      }
   }

   void initLimits() {
      this.levels = new HashMap();
      this.levels.put(AudioEnvironment.BASIC, 50);
   }

   void resetLimits() {
      this.levels = new HashMap();
      this.levels.put(AudioEnvironment.BASIC, 50);
   }

   /**
    * Each of the three setup methods replaces the whole map, dropping any entries added since.
    */
   void setupLimits(byte b) {
      try {
         this.levels = new HashMap();
         this.levels.put(AudioEnvironment.BASIC, 50);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xv.x(" + ')');
      }
   }

   static final void renderWidget(boolean reverse, ScriptState ctx, int i) {
      try {
         // A true useSecondFrame selects frameA and a false one selects frameB. The flag decides
         // which frame's items and component are used.
         ScriptFrame2 frame = ctx.useSecondFrame ? ctx.frameA : ctx.frameB;
         HwTable lst = frame.items;
         ComponentState s = frame.component;
         if (reverse) {
            ObjectLocations.removeChild(lst, s, 425206771);
         } else {
            ScriptOpcodes5.removeWidgetFromChain(lst, s, -1513367024);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xv.br(" + ')');
      }
   }

   public static WidgetSlot readStatsPacket(BufferReader buf, int i) {
      try {
         WidgetSlot s = IndexStateLocked.readRecord(buf, (byte) 1);
         // The six values are read in sequence after the base record, in the order dy, dx, h, w,
         // color, alpha, so reordering these reads would shift every field.
         int dy = buf.readUnsignedSmartNullable(-2007391956);
         int dx = buf.readUnsignedSmartNullable(604856896);
         int h = buf.readUnsignedSmartNullable(191621862);
         int w = buf.readUnsignedSmartNullable(-1941485723);
         int color = buf.readUnsignedSmartNullable(1203570087);
         int alpha = buf.readUnsignedSmartNullable(572535283);
         return new WindowBorderWidget(
            s.type, s.style, -559500343 * s.posX, s.posY * 380110119, -330100001 * s.width, s.height * 2025305795, s.padding * 2039009337,
            s.borderWidth * -2002492243, s.depth * 57605741, dy, dx, h, w, color, alpha
         );
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xv.s(" + ')');
      }
   }
}
