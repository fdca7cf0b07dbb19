/*
 * Describes an overlay component: anchor, alignment, render mode, size, padding, scroll extent and
 * a hidden flag, all fixed at construction. Its kind is OVERLAY, which ComponentFactory5 turns
 * into an OverlayPanel. The three stream readers create instances and read the fields in one fixed
 * order. Static script handlers here set a component's text from the string stack and test whether
 * a table contains a value. A gamma routine rewrites RGB pixels through a cached lookup table.
 */
package unnamed;

public class ComponentLayout implements SlotProvider {
   public final int anchorY;
   public final LayoutMode renderMode;
   public final int width;
   public final TextAlignment alignment;
   public final int height;
   public final int paddingX;
   public final int paddingY;
   public final int scrollWidth;
   public final int scrollHeight;
   public final int anchorX;
   public final boolean hidden;

   /**
    * Every int argument is stored multiplied by its own constant, so the fields hold scaled values
    * rather than the raw arguments.
    */
   ComponentLayout(int anchorX, TextAlignment alignment, LayoutMode renderMode, int width, int paddingY, int scrollWidth, int scrollHeight, int height, int paddingX, int anchorY, boolean hidden) {
      try {
         this.anchorX = anchorX * -525513331;
         this.alignment = alignment;
         this.renderMode = renderMode;
         this.width = width * 1974757545;
         this.paddingY = paddingY * -1266461319;
         this.scrollWidth = scrollWidth * -1317575121;
         this.scrollHeight = scrollHeight * -1399553363;
         this.height = height * 1814707013;
         this.paddingX = paddingX * -2027055983;
         this.anchorY = anchorY * 1740278591;
         this.hidden = hidden;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kk.<init>(" + ')');
      }
   }

   @Override
   public WidgetKind getKind(byte check) {
      try {
         return WidgetKind.OVERLAY;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kk.i(" + ')');
      }
   }

   /**
    * Byte layout: an unsigned byte for anchorX, a byte indexing the alignment kinds, a byte
    * indexing the layout modes, two signed shorts (width, paddingY), two unsigned shorts (scroll
    * size), three readIntMixedB values (height, paddingX, anchorY) and a final byte. An index byte
    * beyond its kind array throws ArrayIndexOutOfBoundsException, which is not wrapped here.
    */
   public static ComponentLayout readFromStream(BufferReader reader) {
      int anchorX = reader.readUnsignedByte(1492311286);
      TextAlignment alignment = HostPinger.getKinds(1452602500)[reader.readUnsignedByte(1043476764)];
      LayoutMode renderMode = Coordinates.getKinds(1573196861)[reader.readUnsignedByte(995431355)];
      int width = reader.readShortSigned(968278972);
      int paddingY = reader.readShortSigned(2026742349);
      int scrollWidth = reader.readUnsignedShort((byte)0);
      int scrollHeight = reader.readUnsignedShort((byte)0);
      int height = reader.readIntMixedB((byte)-95);
      int paddingX = reader.readIntMixedB((byte)4);
      int anchorY = reader.readIntMixedB((byte)43);
      // Only a byte of exactly 1 means hidden; 0 or any other value means visible.
      boolean hidden = reader.readUnsignedByte(890631256) == 1;
      return new ComponentLayout(anchorX, alignment, renderMode, width, paddingY, scrollWidth, scrollHeight, height, paddingX, anchorY, hidden);
   }

   @Override
   public WidgetKind getKindAlt() {
      return WidgetKind.OVERLAY;
   }

   public static ComponentLayout readFromStreamAlt(BufferReader reader) {
      int anchorX = reader.readUnsignedByte(1033807975);
      TextAlignment alignment = HostPinger.getKinds(1452602500)[reader.readUnsignedByte(904009588)];
      LayoutMode renderMode = Coordinates.getKinds(1573196861)[reader.readUnsignedByte(1906306672)];
      int width = reader.readShortSigned(-376587732);
      int paddingY = reader.readShortSigned(-316497633);
      int scrollWidth = reader.readUnsignedShort((byte)0);
      int scrollHeight = reader.readUnsignedShort((byte)0);
      int height = reader.readIntMixedB((byte)-2);
      int paddingX = reader.readIntMixedB((byte)-116);
      int anchorY = reader.readIntMixedB((byte)47);
      boolean hidden = reader.readUnsignedByte(1744799633) == 1;
      return new ComponentLayout(anchorX, alignment, renderMode, width, paddingY, scrollWidth, scrollHeight, height, paddingX, anchorY, hidden);
   }

   @Override
   public WidgetKind getKindB() {
      return WidgetKind.OVERLAY;
   }

   /**
    * Reads the same layout as readFromStream and readFromStreamAlt, so all three readers must
    * change together if the format changes.
    */
   public static ComponentLayout readFromBuffer(BufferReader reader) {
      int anchorX = reader.readUnsignedByte(1856411751);
      TextAlignment alignment = HostPinger.getKinds(1452602500)[reader.readUnsignedByte(1552083343)];
      LayoutMode renderMode = Coordinates.getKinds(1573196861)[reader.readUnsignedByte(1775363863)];
      int width = reader.readShortSigned(1520420160);
      int paddingY = reader.readShortSigned(1789902784);
      int scrollWidth = reader.readUnsignedShort((byte)0);
      int scrollHeight = reader.readUnsignedShort((byte)0);
      int height = reader.readIntMixedB((byte)64);
      int paddingX = reader.readIntMixedB((byte)-56);
      int anchorY = reader.readIntMixedB((byte)-35);
      boolean hidden = reader.readUnsignedByte(2005502869) == 1;
      return new ComponentLayout(anchorX, alignment, renderMode, width, paddingY, scrollWidth, scrollHeight, height, paddingX, anchorY, hidden);
   }

   static final void applyTextInput(ComponentState component, ComponentTable table, ScriptState state, int check) {
      try {
         // Pops one string from the string stack.
         String text = (String)state.stringStack[(state.stringSp -= 489510131) * 717743163];
         int[] args = ScriptOps5.readIntArray(text, state, 1072447288);
         // When readIntArray finds arguments, the final character of the text is dropped before
         // the remaining argument parsing.
         if(null != args) {
            text = text.substring(0, text.length() - 1);
         }

         component.text = CameraPitch.popArguments(text, state, 1325375687);
         component.argOffsets = args;
         // Marks the component as having text input after both text and argOffsets are set.
         component.hasTextInput = true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kk.qx(" + ')');
      }
   }

   static final void pushContainsCheck(ScriptState state, int check) {
      try {
         // Moves intSp down and reads three consecutive ints from there: type id, table id and
         // value. The push below leaves a single result.
         state.intSp -= 424623287;
         int typeId = state.intStack[-177921259 * state.intSp];
         int tableId = state.intStack[-177921259 * state.intSp + 1];
         int value = state.intStack[2 + state.intSp * -177921259];
         // A table id of -1 throws, and so does a table whose primary definition type differs from
         // the requested type; both are wrapped.
         if(tableId == -1) {
            throw new RuntimeException();
         } else {
            IndexedTable table = (IndexedTable)BlockWriterB.cachedBuffer.lookup(tableId, (byte)60);
            if(table.primaryDef.getTypeId() != typeId) {
               throw new RuntimeException();
            } else {
               // Pushes 1 if the table holds the value, 0 otherwise.
               state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = table.containsValue(Integer.valueOf(value), (byte)-114)?1:0;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kk.yr(" + ')');
      }
   }

   static void applyGamma(int[] pixels, double gamma) {
      try {
         // The 256-entry table is rebuilt only when gamma changes, so repeated calls with the same
         // gamma reuse it. Example: gamma 2.0 and i = 128 give (128/255)^2 * 255 ≈ 64.25, stored
         // as 64.
         if(gamma != PixelDecoder.cachedGamma) {
            for(int i = 0; i < 256; ++i) {
               int value = (int)(Math.pow((double)i / 255.0D, gamma) * 255.0D);
               // A negative gamma pushes values above 255; i = 0 gives infinity, which casts to
               // Integer.MAX_VALUE. The cap keeps every entry at 255 or below.
               PixelDecoder.gammaTable[i] = value > 255?255:value;
            }

            PixelDecoder.cachedGamma = gamma;
         }

         for(int i = 0; i < pixels.length; ++i) {
            int red = PixelDecoder.gammaTable[pixels[i] >> 16 & 255];
            int green = PixelDecoder.gammaTable[pixels[i] >> 8 & 255];
            int blue = PixelDecoder.gammaTable[pixels[i] >> 0 & 255];
            // The top byte of each pixel is kept; only the red, green and blue bytes are replaced
            // by their table values.
            pixels[i] = pixels[i] & ~16777215 | red << 16 | green << 8 | blue;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kk.x(" + ')');
      }
   }

}
