/*
 * Turns encoded sprite bytes into text renderers, and holds unrelated static helpers: a
 * cosine-smoothed height sampler, a script compare-and-branch step, a whole-file reader and a
 * label drawer with hover colouring. The four ResourceDecoder methods share one path: decode the
 * byte array into sprites with SpriteDecoder, then pass the font, the sprites and the flag to the
 * shared render context. The helpers share no state with one another.
 */
package com.allabex;

import java.io.File;
import java.io.IOException;

final class ByteDecoder implements ResourceDecoder {
    static int counter;

    @Override
    public Object decode(byte[] data, BitmapFont font, boolean flag, byte unused) {
        AbstractRasterizer[] sprites = SpriteDecoder.decodeSprites(data);
        return Renderer.renderContext.createTextRenderer(font, sprites, flag);
    }

    @Override
    public Object decodeFont(byte[] data, BitmapFont font, boolean flag) {
        AbstractRasterizer[] sprites = SpriteDecoder.decodeSprites(data);
        return Renderer.renderContext.createTextRenderer(font, sprites, flag);
    }

    @Override
    public Object loadFont(byte[] data, BitmapFont font, boolean flag) {
        AbstractRasterizer[] sprites = SpriteDecoder.decodeSprites(data);
        return Renderer.renderContext.createTextRenderer(font, sprites, flag);
    }

    @Override
    public Object createFont(byte[] data, BitmapFont font, boolean flag) {
        AbstractRasterizer[] sprites = SpriteDecoder.decodeSprites(data);
        return Renderer.renderContext.createTextRenderer(font, sprites, flag);
    }

    /**
     * Fetches the four corner heights around (x, y) and blends them by cosine interpolation, first
     * along X on the top and bottom rows, then between those rows along Y. The masks give the
     * right fraction only when scale is a power of two; for example, scale 8 and x 19 give tileX 2
     * and fracX 3.
     */
    static final int interpolate(int x, int y, int scale, int unused) {
        int tileX = x / scale;
        int fracX = x & scale - 1;
        int tileY = y / scale;
        int fracY = y & scale - 1;
        int h00 = CameraController.smoothedHeight(tileX, tileY, 491394271);
        int h10 = CameraController.smoothedHeight(tileX + 1, tileY, 491394271);
        int h01 = CameraController.smoothedHeight(tileX, tileY + 1, 491394271);
        int h11 = CameraController.smoothedHeight(tileX + 1, tileY + 1, 491394271);
        int top = ValuePairConfig.cosineInterpolate(h00, h10, fracX, scale, -1461542725);
        int bottom = ValuePairConfig.cosineInterpolate(h01, h11, fracX, scale, -1919445465);
        int result = ValuePairConfig.cosineInterpolate(top, bottom, fracY, scale, -1626965119);
        return result;
    }

    /**
     * Shrinks the integer stack, then compares the entry at the new size with the one just above
     * it; when they are equal, the current instruction's operand is added to the program counter,
     * giving a relative branch.
     */
    static final void executeJumpIfEqual(ScriptState state, int unused) {
        state.intStackSize -= -1148573574;
        if (state.intStack[1 + state.intStackSize * -177921259] == state.intStack[state.intStackSize * -177921259]) {
            state.programCounter += state.intOperands[state.programCounter * 54201311] * -1906806753;
        }

    }

    /**
     * Allocates exactly length bytes and fills them from the file. Any IOException yields null
     * rather than a partial array, so callers must check for null.
     */
    static byte[] readFileBytes(File file, int length, int unused) {
        try {
            byte[] data = new byte[length];
            SystemInfo.readFileInto(file, data, length, 1841120416);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The hover colour replaces textColour only when the label enables highlighting and the mouse
     * lies strictly inside x to x + width and inside the font's padding band around baseline y.
     */
    static void drawTextLabel(int mouseX, int mouseY, int x, int ignoredX, int width, int ignoredY, int y, LabelComponent label, RichTextRenderer renderer, BitmapFont font, int textColour, int hoverColour, byte unused) {
        if (mouseX > x && mouseX < x + width && mouseY > y - -453971109 * font.paddingTop - 1 && mouseY < font.paddingBottom * -225702177 + y && label.highlightOnHover) {
            textColour = hoverColour;
        }

        int[] colourIndices = AbstractCacheBaseSub1.getColourIndices(label, 691654993);
        String text = RangeDecoder.buildDisplayName(label, (byte)6);
        // Colour indices, when present, are appended as sprite tags, so the arrow offset below is
        // measured on the full string.
        if (null != colourIndices) {
            text = text + ComponentNode.formatSpriteTags(colourIndices, (byte)-57);
        }

        renderer.drawJitteredTextPlain(text, x + 3, y, textColour, 0, client.random, CharSequenceEncoder.jitterAmount, SceneObject.resourceEntries, null, 1757345779);
        if (label.showArrow) {
            // The arrow is placed five pixels right of x plus the text width; since the text
            // starts at x + 3, this leaves a two-pixel gap after the text.
            ParamSet.sharedModel.drawAt(x + 5 + font.measureWidth(text, SceneObject.resourceEntries, (byte)4), y - font.paddingTop * -453971109);
        }

    }
}
