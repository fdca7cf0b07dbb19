/*
 * Decodes raw byte buffers into resource objects: SpriteLoader.parse reads the bytes, and
 * Format.codec.create combines the result with an AnimationHandle and a flip flag. Four decode
 * entry points do the same work, and only decode wraps runtime exceptions. The class also holds
 * separate static helpers: bilinear sampling from TileSource, a conditional jump for a script
 * state, reading a file into a new array, and drawing a menu entry's text with an optional icon.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class DefaultDecoder implements ResourceDecoder {

  static int instanceCount;

  @Override
  public Object decode(byte[] input, AnimationHandle anim, boolean flip,
      byte dummy) {
    try {
      return Format.codec.create(anim, SpriteLoader.parse(input), flip);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "h.x(" + ')');
    }
  }

  /**
   * Same as decode, but a RuntimeException passes through unwrapped; decodeB and decodeC are
   * identical to this.
   */
  @Override
  public Object decodeA(byte[] buffer, AnimationHandle sprite, boolean flip) {
    return Format.codec.create(sprite, SpriteLoader.parse(buffer), flip);
  }

  @Override
  public Object decodeB(byte[] buffer, AnimationHandle sprite, boolean flip) {
    return Format.codec.create(sprite, SpriteLoader.parse(buffer), flip);
  }

  @Override
  public Object decodeC(byte[] buffer, AnimationHandle sprite, boolean flip) {
    return Format.codec.create(sprite, SpriteLoader.parse(buffer), flip);
  }

  /**
   * Splits each coordinate into a cell (by division) and an offset inside the cell (by mask), then
   * blends the four corner samples: first along x for both rows, then between the two rows along
   * y. Since - binds tighter than &, the mask is scale - 1, which equals the remainder only when
   * scale is a power of two; for example, scale 128 and xFrac 300 give xLow 2 and xHigh 44.
   */
  static final int bilinearInterpolate(int xFrac, int yFrac, int scale, int dummy) {
    try {
      int xLow = xFrac / scale;
      int xHigh = xFrac & scale - 1;
      int yLow = yFrac / scale;
      int yHigh = yFrac & scale - 1;
      int v00 = TileSource.sample(xLow, yLow, 491394271);
      int v10 = TileSource.sample(1 + xLow, yLow, 491394271);
      int v01 = TileSource.sample(xLow, yLow + 1, 491394271);
      int v11 = TileSource.sample(1 + xLow, 1 + yLow, 491394271);
      int avgX0 = UiState.blend(v00, v10, xHigh, scale, -1461542725);
      int avgX1 = UiState.blend(v01, v11, xHigh, scale, -1919445465);
      int blended = UiState
          .blend(avgX0, avgX1, yHigh, scale, -1626965119);
      return blended;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "h.o(" + ')');
    }
  }

  /**
   * Compares the two int slots at and above the new stack position. When they are equal, pc moves
   * by the offset stored in jumpTargets for the current instruction; otherwise execution falls
   * through.
   */
  static final void skipIfEqual(ScriptState state, int dummy) {
    try {
      state.intSp -= -1148573574;
      if (state.intStack[1 + state.intSp * -177921259] == state.intStack[state.intSp
          * -177921259])
        state.pc += -1906806753 * state.jumpTargets[state.pc * 54201311];
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "h.ae(" + ')');
    }
  }

  /**
   * An IOException returns null, so callers must check for null; a negative size throws
   * NegativeArraySizeException, which is wrapped.
   */
  static byte[] readFileBytes(File path, int size, int dummy) {
    try {
      try {
        byte[] data = new byte[size];
        Platform.readFully(path, data, size, 1841120416);
        return data;
      } catch (IOException ioexception) {
        return null;
      }
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "h.i(" + ')');
    }
  }

  static void drawText(int mouseX, int mouseY, int x, int dummy, int width,
      int dummy3, int y, MenuEntry menuEntry, ConstantsTable tableToUse,
      AnimationHandle font, int colour, int highlightedColour, byte dummy8) {
    try {
      // The highlight colour is used only when the mouse lies strictly inside the box and the
      // entry is flagged as highlighted.
      if (mouseX > x && mouseX < x + width && mouseY > y - -453971109
          * font.height - 1
          && mouseY < font.width * -225702177 + y
          && menuEntry.highlighted)
        colour = highlightedColour;
      int[] color = ItemSprites.getPixels(menuEntry, 691654993);
      String text = EntryFormatter.formatEntry(menuEntry, (byte) 6);
      // Text from getPixels is appended only when that call returns non-null.
      if (null != color)
        text += ComponentState.toText(color, (byte) -57);
      tableToUse.drawString(text, x + 3, y, colour, 0, client.fontA,
          FontSettings.fontB, LoginState2.fontStyle, null,
          1757345779);
      // The icon goes 5 pixels to the right of the box edge plus the measured width of the full
      // text, so it follows the appended part too.
      if (menuEntry.hasIcon)
        HwTable.drawTarget
            .drawAt(
                x
                    + 5
                    + font.measureText(text, LoginState2.fontStyle,
                        (byte) 4),
                y - font.height * -453971109);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapException(runtimeexception, "h.ak(" + ')');
    }
  }

}
