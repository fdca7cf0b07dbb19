/*
 * Holds one immutable layout record, decoded from a buffer, made of an alignment, a layout mode, a
 * position, a size, padding, a border width and a depth. It also has static helpers for opening a
 * URL and running a widget script op.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class WidgetSlot implements SlotProvider {
  public final TextAlignment type;
  public final LayoutMode style;
  public final int posX;
  public final int posY;
  public final int width;
  public final int height;
  public final int padding;
  public final int borderWidth;
  public final int depth;
  
  public static AbstractRenderer[] entries;

  /**
   * Each SlotProvider lookup here returns null, so callers must handle a WidgetSlot having no
   * owner, child or parent.
   */
  @Override
  public WidgetKind getOwner() {
    return null;
  }

  @Override
  public WidgetKind findChild(byte arg0) {
    try {
      return null;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "ky.i(" + ')');
    }
  }

  @Override
  public WidgetKind getParentNode() {
    return null;
  }

  /**
   * With flag false the URL always goes to isOpenJsTag mode 3. With flag true and flag1 false, it
   * first tries the system browser and returns if that succeeds; any exception there is swallowed
   * and falls through to the OS checks.
   */
  public static void openUrl(String s, boolean flag, String s1, boolean flag1, short opcode) {
    try {
      if (flag) {
        if (!flag1 && Desktop.isDesktopSupported()
            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
          try {
            Desktop.getDesktop().browse(new URI(s));
            return;
          } catch (Exception e) {
          }
        // A name starting with win uses mode 0 only when flag1 is false, so with flag1 true it
        // lands in mode 2. A name starting with mac goes to the helper along with s1.
        if (AppletContext.osName.startsWith("win") && !flag1)
          CameraPitch.isOpenJsTag(s, 0, 201923834);
        else if (AppletContext.osName.startsWith("mac"))
          AppletHelper.openUrl(s, 1, s1, 559103853);
        else
          CameraPitch.isOpenJsTag(s, 2, 1811949469);
      } else
        CameraPitch.isOpenJsTag(s, 3, 1190848702);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "ky.u(" + ')');
    }
  }

  WidgetSlot(TextAlignment align, LayoutMode mode, int posX, int posY, int width, int height,
      int padding, int borderWidth, int depth) {
    try {
      this.type = align;
      this.style = mode;
      this.posX = 152295033 * posX;
      this.posY = posY * -66512233;
      this.width = width * 209004831;
      this.height = height * -1691211285;
      this.padding = -333832695 * padding;
      this.borderWidth = borderWidth * 2102304549;
      this.depth = -1924351131 * depth;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "ky.<init>(" + ')');
    }
  }

  /**
   * Reads the fields in a fixed order: two unsigned bytes index the alignment and layout tables,
   * then signed shorts for x and y, unsigned shorts for width and height, a signed short for
   * padding, a nullable smart for border width and an int for depth. A byte past a table's end
   * throws ArrayIndexOutOfBoundsException.
   */
  static WidgetSlot decode(BufferReader reader) {
    TextAlignment alignment = HostPinger.getKinds(1452602500)[reader
        .readUnsignedByte(1893029200)];
    LayoutMode layout = Position.getKinds(1573196861)[reader
        .readUnsignedByte(652208044)];
    int posX = reader.readShortSigned(-499781129);
    int posY = reader.readShortSigned(359843115);
    int width = reader.readUnsignedShort((byte) 0);
    int height = reader.readUnsignedShort((byte) 0);
    int padding = reader.readShortSigned(682345793);
    int borderWidth = reader.readUnsignedSmartNullable(184640835);
    int depth = reader.readIntMixedB((byte) -10);
    return new WidgetSlot(alignment, layout, posX, posY, width, height, padding, borderWidth, depth);
  }

  /**
   * Reads the same fields in the same order as decode and builds the record the same way.
   */
  static WidgetSlot decodeAlt(BufferReader reader) {
    TextAlignment alignment = HostPinger.getKinds(1452602500)[reader
        .readUnsignedByte(2005792227)];
    LayoutMode layout = Position.getKinds(1573196861)[reader
        .readUnsignedByte(486292740)];
    int posX = reader.readShortSigned(1695502594);
    int posY = reader.readShortSigned(1823348406);
    int width = reader.readUnsignedShort((byte) 0);
    int height = reader.readUnsignedShort((byte) 0);
    int padding = reader.readShortSigned(1443607384);
    int borderWidth = reader.readUnsignedSmartNullable(-1159486703);
    int depth = reader.readIntMixedB((byte) 16);
    return new WidgetSlot(alignment, layout, posX, posY, width, height, padding, borderWidth, depth);
  }

  /**
   * Pops one int from the script int stack, looks up the component it names and runs the script op
   * on that component with the same state.
   */
  static final void runWidgetAction(ScriptState cs, int i) {
    try {
      ComponentState component = ItemRegistry.getComponent(
          cs.intStack[(cs.intStackSize -= 1573196861) * -177921259], -114826939);
      ClientUtil2.runScriptOp(component, cs, (byte) 97);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "ky.lj(" + ')');
    }
  }

}
