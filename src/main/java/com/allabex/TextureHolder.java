/*
 * Builds a mask texture from per-row spans, in the same layout as MaskTexture: a run of lengths[y]
 * pixels starting at offsets[y] in each row. When the toolkit supports the single-channel alpha
 * format it uploads a byte mask. Otherwise it uploads ARGB ints, with covered pixels set to
 * 0xFF000000 and everything else left at 0. The three factory methods are identical, and both
 * constructors turn off texture repeat.
 */
package com.allabex;

public class TextureHolder extends AbstractNetHelper {
    TextureHandle texture;

    static TextureHolder createTexture(HardwareToolkit toolkit, int width,
				       int height, int[] offsets, int[] lengths) {
	// The format check decides which constructor runs; both paths mark exactly the same pixels.
	if (toolkit.supportsFormat(Renderer.TYPE_1_1,
				   SlotKindEnum.SLOT_2_1)) {
	    byte[] mask = new byte[width * height];
	    for (int y = 0; y < height; y++) {
		// As in MaskTexture, offsets[y] + lengths[y] must not exceed width, or the span runs into
		// the next row.
		int index = y * width + offsets[y];
		for (int x = 0; x < lengths[y]; x++)
		    mask[index++] = (byte) -1;
	    }
	    return new TextureHolder(toolkit, width, height, mask);
	}
	// fall back to ARGB pixels when the alpha format is unsupported
	int[] pixels = new int[width * height];
	for (int y = 0; y < height; y++) {
	    int index = y * width + offsets[y];
	    for (int x = 0; x < lengths[y]; x++)
		pixels[index++] = -16777216;
	}
	return new TextureHolder(toolkit, width, height, pixels);
    }

    TextureHolder(HardwareToolkit toolkit, int width, int height,
		  int[] pixels) {
	texture = toolkit.createTexture(width, height, false, pixels);
	// Turns off repeat in both directions so sampling at the edge does not wrap to the far side.
	texture.setRepeat(false, false);
    }

    TextureHolder(HardwareToolkit toolkit, int width, int height, byte[] mask) {
	texture
	    = (toolkit.createTextureFromBytes
	       (Renderer.TYPE_1_1, width, height, false, mask));
	texture.setRepeat(false, false);
    }

    static TextureHolder createTextureAlt(HardwareToolkit toolkit, int width,
					  int height, int[] offsets, int[] lengths) {
	if (toolkit.supportsFormat(Renderer.TYPE_1_1,
				   SlotKindEnum.SLOT_2_1)) {
	    byte[] mask = new byte[width * height];
	    for (int y = 0; y < height; y++) {
		int index = y * width + offsets[y];
		for (int x = 0; x < lengths[y]; x++)
		    mask[index++] = (byte) -1;
	    }
	    return new TextureHolder(toolkit, width, height, mask);
	}
	int[] pixels = new int[width * height];
	for (int y = 0; y < height; y++) {
	    int index = y * width + offsets[y];
	    for (int x = 0; x < lengths[y]; x++)
		pixels[index++] = -16777216;
	}
	return new TextureHolder(toolkit, width, height, pixels);
    }

    static TextureHolder createTextureThird(HardwareToolkit toolkit,
					    int width, int height, int[] offsets,
					    int[] lengths) {
	if (toolkit.supportsFormat(Renderer.TYPE_1_1,
				   SlotKindEnum.SLOT_2_1)) {
	    byte[] mask = new byte[width * height];
	    for (int y = 0; y < height; y++) {
		int index = y * width + offsets[y];
		for (int x = 0; x < lengths[y]; x++)
		    mask[index++] = (byte) -1;
	    }
	    return new TextureHolder(toolkit, width, height, mask);
	}
	int[] pixels = new int[width * height];
	for (int y = 0; y < height; y++) {
	    int index = y * width + offsets[y];
	    for (int x = 0; x < lengths[y]; x++)
		pixels[index++] = -16777216;
	}
	return new TextureHolder(toolkit, width, height, pixels);
    }
}
