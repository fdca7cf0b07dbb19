/*
 * Builds a texture from a 256x16 strip of packed RGB ints. When the context reports volume texture
 * support, the strip is reordered into a 16x16x16 RGBA byte volume and uploaded as a 3D texture.
 * Otherwise the strip is uploaded as it is, as a 256x16 2D texture. The texture kind is fixed at
 * construction, and getTexture hands back whichever one was made.
 */
package com.allabex;

public class TextureSlot extends SpriteHandle {

	final OpenGlRenderer context;
	Texture texture;

	// Reorders a 256x16 strip into a 16x16x16 RGBA volume
	byte[] packPixels(int[] pixels) {
		// 16 x 16 x 16 texels at 4 bytes each gives 16384 bytes. The source must hold at least
		// 4096 ints, since the largest index read is 15 + 256*15 + 16*15 = 4095.
		byte[] packed = new byte[16384];

		for(int x = 0; x < 16; ++x) {
			for(int y = 0; y < 16; ++y) {
				for(int z = 0; z < 16; ++z) {
					// In the strip, y picks the row and z picks one of 16 side-by-side 16-pixel
					// tiles. For example, x=1, y=2, z=3 reads index 1 + 512 + 48 = 561 and writes
					// its red byte at 4*(1 + 32 + 768) = 3204.
					int pixel = pixels[x + 256 * y + 16 * z];
					int red = pixel >> 16 & 255;
					int green = pixel >> 8 & 255;
					int blue = pixel & 255;
					packed[0 + 4 * (x + 16 * y + 256 * z)] = (byte)red;
					packed[1 + 4 * (x + 16 * y + 256 * z)] = (byte)green;
					packed[2 + 4 * (x + 16 * y + 256 * z)] = (byte)blue;
					// Alpha is always written as 255 (byte -1); the int's top byte is never read.
					packed[3 + 4 * (x + 16 * y + 256 * z)] = -1;
				}
			}
		}

		return packed;
	}

	TextureSlot(OpenGlRenderer context, int[] pixels) {
		this.context = context;
		if(this.context.volumeTexturesSupported) {
			byte[] packed = this.packPixels(pixels);
			this.texture = new Texture3D(this.context, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, 16, 16, 16, packed, Renderer.TYPE_6_4);
		} else {
			// The fallback keeps the int pixels in their strip layout, so no packing step is
			// needed.
			this.texture = new GlTexture2D(this.context, 3553, 256, 16, false, pixels, 256, 0, false);
		}
	}

	/**
	 * Performs the same reordering as packPixels, with the same layout and forced alpha.
	 */
	byte[] packPixelsAlt(int[] pixels) {
		byte[] packed = new byte[16384];

		for(int x = 0; x < 16; ++x) {
			for(int y = 0; y < 16; ++y) {
				for(int z = 0; z < 16; ++z) {
					int pixel = pixels[x + 256 * y + 16 * z];
					int red = pixel >> 16 & 255;
					int green = pixel >> 8 & 255;
					int blue = pixel & 255;
					packed[0 + 4 * (x + 16 * y + 256 * z)] = (byte)red;
					packed[1 + 4 * (x + 16 * y + 256 * z)] = (byte)green;
					packed[2 + 4 * (x + 16 * y + 256 * z)] = (byte)blue;
					packed[3 + 4 * (x + 16 * y + 256 * z)] = -1;
				}
			}
		}

		return packed;
	}

	/**
	 * Also matches packPixels byte for byte.
	 */
	byte[] packPixelsSecond(int[] pixels) {
		byte[] packed = new byte[16384];

		for(int x = 0; x < 16; ++x) {
			for(int y = 0; y < 16; ++y) {
				for(int z = 0; z < 16; ++z) {
					int pixel = pixels[x + 256 * y + 16 * z];
					int red = pixel >> 16 & 255;
					int green = pixel >> 8 & 255;
					int blue = pixel & 255;
					packed[0 + 4 * (x + 16 * y + 256 * z)] = (byte)red;
					packed[1 + 4 * (x + 16 * y + 256 * z)] = (byte)green;
					packed[2 + 4 * (x + 16 * y + 256 * z)] = (byte)blue;
					packed[3 + 4 * (x + 16 * y + 256 * z)] = -1;
				}
			}
		}

		return packed;
	}

	Texture getTexture() {
		return this.texture;
	}
}
