/*
 * Builds an alpha-mask texture from per-row spans: for each row, offsets gives where the opaque
 * run starts and lengths gives how long it is. The mask bytes are 0xFF inside a span and 0
 * elsewhere, and the texture is created with wrapping turned off on both axes. The two factory
 * methods are identical.
 */
package com.allabex;

public class MaskTexture extends AbstractNetHelper {
    Texture2D texture;

    static MaskTexture createMaskTexture(OpenGlRenderer toolkit, int width,
					 int height, int[] offsets, int[] lengths) {
	byte[] mask = new byte[width * height];
	// mark each row's covered span as opaque
	for (int y = 0; y < height; y++) {
	    // A row's span starts at y * width + offsets[y]; with width 4 and offsets[1] = 1,
	    // lengths[1] = 2, bytes 5 and 6 are set.
	    int index = y * width + offsets[y];
	    // The span is not checked against the row end, so offsets[y] + lengths[y] must stay within
	    // width or it spills into the next row.
	    for (int x = 0; x < lengths[y]; x++)
		mask[index++] = (byte) -1;
	}
	return new MaskTexture(toolkit, width, height, mask);
    }

    MaskTexture(OpenGlRenderer toolkit, int width, int height, byte[] mask) {
	texture
	    = (Texture2D.createFromBytes
	       (toolkit, Renderer.TYPE_1_1,
		SlotKindEnum.SLOT_2_1, width, height, false, mask,
		Renderer.TYPE_1_1));
	// Turns off wrapping so edge samples don't pick up the opposite side of the mask.
	texture.setWrapModes(false, false);
    }

    static MaskTexture createMaskTextureAlt(OpenGlRenderer toolkit,
					    int width, int height, int[] offsets,
					    int[] lengths) {
	byte[] mask = new byte[width * height];
	for (int y = 0; y < height; y++) {
	    int index = y * width + offsets[y];
	    for (int x = 0; x < lengths[y]; x++)
		mask[index++] = (byte) -1;
	}
	return new MaskTexture(toolkit, width, height, mask);
    }
}
