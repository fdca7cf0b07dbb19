/*
 * Holds display settings for a component (alignment, layout mode, size, margins and spacing) and
 * reads itself from a stream. It reports the DISPLAY kind, which ComponentFactory5 maps to a
 * DisplayBinding. It also has a script handler that multiplies two stack ints.
 */
package unnamed;

public class ComponentStyle implements SlotProvider {

   public static final int MODE_SECOND = 2;
   public static final int MODE_NONE = 0;
   public final int height;

   public static final int MODE_FIRST = 1;
   public final LayoutMode style;
   public final int width;

   public final TextAlignment alignment;

   public final int marginX;

   public final int marginY;

   public final int spacing;

   static AnimationHandle sprite;
   public static TextArrayWidget imageSource;

   /**
    * Each int argument is stored multiplied by its own constant, as in ComponentLayout.
    */
   ComponentStyle(TextAlignment alignment, LayoutMode style, int width, int height, int marginX, int marginY, int spacing) {
      try {
         this.alignment = alignment;
         this.style = style;
         this.width = width * -1781167873;
         this.height = height * -575617215;
         this.marginX = marginX * -290770975;
         this.marginY = marginY * 1319285819;
         this.spacing = spacing * -1259955897;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kl.<init>(" + ')');
      }


   }


   @Override
   public WidgetKind getKind(byte check) {
      try {
         return WidgetKind.DISPLAY;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kl.i(" + ')');
      }
   }

   @Override
   public WidgetKind getKindAlt() {
      return WidgetKind.DISPLAY;
   }

   /**
    * Field order: an alignment index byte, a layout mode index byte, signed shorts for width and
    * height, a nullable unsigned smart for marginX, a readIntMixedB for marginY and an unsigned
    * byte for spacing.
    */
   public static ComponentStyle readFromStream(BufferReader reader) {
      TextAlignment alignment = HostPinger.getKinds(1452602500)[reader.readUnsignedByte(579958000)];
      LayoutMode style = Coordinates.getKinds(1573196861)[reader.readUnsignedByte(1301480074)];
      int width = reader.readShortSigned(-109458362);
      int height = reader.readShortSigned(397338989);
      int marginX = reader.readUnsignedSmartNullable(-1872285758);
      int marginY = reader.readIntMixedB((byte)41);
      int spacing = reader.readUnsignedByte(2009309378);
      return new ComponentStyle(alignment, style, width, height, marginX, marginY, spacing);
   }

   @Override
   public WidgetKind getKindB() {
      return WidgetKind.DISPLAY;
   }

   static final void pushProduct(ScriptState state, byte check) {
      try {
         // Moves intSp down and reads the two consecutive ints there. Their product is pushed and
         // wraps on int overflow; for example, 65536 * 65536 gives 0.
         state.intSp -= -1148573574;
         int left = state.intStack[-177921259 * state.intSp];
         int right = state.intStack[-177921259 * state.intSp + 1];
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = left * right;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kl.ady(" + ')');
      }
   }

}
