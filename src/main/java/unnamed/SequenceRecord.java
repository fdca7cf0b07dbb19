/*
 * Widget layout record of kind SEQUENCE that adds a signed index to the layout fields inherited
 * from WindowBorderWidget. Six static readers share one body. Each reads the common layout block
 * through SoundConfig.readStatsPacket, then a signed short, and builds a new record from the
 * block's fields plus that short. containsEntry separately scans the active session's descriptor
 * list.
 */
package unnamed;

public class SequenceRecord extends WindowBorderWidget {
   /**
    * Held as the constructor argument times a fixed multiplier, which wraps on int overflow.
    */
   public final int index;

   @Override
   public WidgetKind getKind() {
      // All three kind getters return SEQUENCE; only resolveKind wraps failures with a method tag.
      return WidgetKind.SEQUENCE;
   }

   @Override
   public WidgetKind resolveKind(byte check) {
      try {
         return WidgetKind.SEQUENCE;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqf.i(" + ')');
      }
   }

   public static WidgetSlot decode(BufferReader buffer) {
      // The layout block comes first in the buffer and the index follows it, so these two reads
      // cannot be swapped. The cast throws ClassCastException if readStatsPacket returns anything
      // other than a WindowBorderWidget.
      WindowBorderWidget base = (WindowBorderWidget)SoundConfig.readStatsPacket(buffer, -336615936);
      int index = buffer.readShortSigned(-265638017);
      // Each inherited int field is multiplied by its own constant to turn the stored field into
      // the argument the constructor takes. alignment and layoutMode are passed as they are.
      return new SequenceRecord(base.alignment, base.layoutMode, base.offsetX * -559500343, base.offsetY * 380110119, base.width * -330100001, base.height * 2025305795, base.minWidth * 2039009337, base.minHeight * -2002492243, base.maxWidth * 57605741, base.maxHeight * 88766897, base.paddingLeft * -2053760091, base.paddingTop * 1684247989, base.paddingRight * -579584269, base.paddingBottom * -1856791667, base.layer * -505971281, index);
   }

   @Override
   public WidgetKind getWidgetKind() {
      return WidgetKind.SEQUENCE;
   }

   public static WidgetSlot read(BufferReader buffer) {
      // Same body as decode, as are parse, readFrom, load and unpack below; only the check
      // arguments differ.
      WindowBorderWidget base = (WindowBorderWidget)SoundConfig.readStatsPacket(buffer, -1534218668);
      int index = buffer.readShortSigned(1098524575);
      return new SequenceRecord(base.alignment, base.layoutMode, base.offsetX * -559500343, base.offsetY * 380110119, base.width * -330100001, base.height * 2025305795, base.minWidth * 2039009337, base.minHeight * -2002492243, base.maxWidth * 57605741, base.maxHeight * 88766897, base.paddingLeft * -2053760091, base.paddingTop * 1684247989, base.paddingRight * -579584269, base.paddingBottom * -1856791667, base.layer * -505971281, index);
   }

   public static WidgetSlot parse(BufferReader buffer) {
      WindowBorderWidget base = (WindowBorderWidget)SoundConfig.readStatsPacket(buffer, 1023041657);
      int index = buffer.readShortSigned(1066063303);
      return new SequenceRecord(base.alignment, base.layoutMode, base.offsetX * -559500343, base.offsetY * 380110119, base.width * -330100001, base.height * 2025305795, base.minWidth * 2039009337, base.minHeight * -2002492243, base.maxWidth * 57605741, base.maxHeight * 88766897, base.paddingLeft * -2053760091, base.paddingTop * 1684247989, base.paddingRight * -579584269, base.paddingBottom * -1856791667, base.layer * -505971281, index);
   }

   public static WidgetSlot readFrom(BufferReader buffer) {
      WindowBorderWidget base = (WindowBorderWidget)SoundConfig.readStatsPacket(buffer, -131346192);
      int index = buffer.readShortSigned(1271575098);
      return new SequenceRecord(base.alignment, base.layoutMode, base.offsetX * -559500343, base.offsetY * 380110119, base.width * -330100001, base.height * 2025305795, base.minWidth * 2039009337, base.minHeight * -2002492243, base.maxWidth * 57605741, base.maxHeight * 88766897, base.paddingLeft * -2053760091, base.paddingTop * 1684247989, base.paddingRight * -579584269, base.paddingBottom * -1856791667, base.layer * -505971281, index);
   }

   public static WidgetSlot load(BufferReader buffer) {
      WindowBorderWidget base = (WindowBorderWidget)SoundConfig.readStatsPacket(buffer, -138781496);
      int index = buffer.readShortSigned(475681883);
      return new SequenceRecord(base.alignment, base.layoutMode, base.offsetX * -559500343, base.offsetY * 380110119, base.width * -330100001, base.height * 2025305795, base.minWidth * 2039009337, base.minHeight * -2002492243, base.maxWidth * 57605741, base.maxHeight * 88766897, base.paddingLeft * -2053760091, base.paddingTop * 1684247989, base.paddingRight * -579584269, base.paddingBottom * -1856791667, base.layer * -505971281, index);
   }

   public static WidgetSlot unpack(BufferReader buffer) {
      WindowBorderWidget base = (WindowBorderWidget)SoundConfig.readStatsPacket(buffer, 442727127);
      int index = buffer.readShortSigned(-436408195);
      return new SequenceRecord(base.alignment, base.layoutMode, base.offsetX * -559500343, base.offsetY * 380110119, base.width * -330100001, base.height * 2025305795, base.minWidth * 2039009337, base.minHeight * -2002492243, base.maxWidth * 57605741, base.maxHeight * 88766897, base.paddingLeft * -2053760091, base.paddingTop * 1684247989, base.paddingRight * -579584269, base.paddingBottom * -1856791667, base.layer * -505971281, index);
   }

   SequenceRecord(TextAlignment alignment, LayoutMode layoutMode, int offsetX, int offsetY, int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int layer, int index) {
      super(alignment, layoutMode, offsetX, offsetY, width, height, minWidth, minHeight, maxWidth, maxHeight, paddingLeft, paddingTop, paddingRight, paddingBottom, layer);

      try {
         this.index = index * 742228021;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqf.<init>(" + ')');
      }
   }

   /**
    * Walks the active session list with getFirst and getNext. Returns true at the first descriptor
    * whose scaled position passes KeyConstants.isSpaceKey and whose scaled duration equals id. An
    * empty list or no match gives false.
    */
   public static boolean containsEntry(int id, int check) {
      // Any RuntimeException during the scan is rethrown through ModeKind.wrapException with a tag
      // naming this method.
      try {
         for(Descriptor descriptor = (Descriptor)InteractionState.activeSession.getFirst(647671430); descriptor != null; descriptor = (Descriptor)InteractionState.activeSession.getNext(-385892816)) {
            // id is an int widened to long for the comparison, so it can only match a scaled
            // duration that lies within the int range.
            if(KeyConstants.isSpaceKey(1662330863 * descriptor.position, 1512076710) && id == descriptor.duration * -5094298720498157989L) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqf.n(" + ')');
      }
   }
}
