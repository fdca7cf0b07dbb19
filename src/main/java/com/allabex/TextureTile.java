/*
 * Makes a texture from a 256x16 strip of packed ints through a GraphicsContext. It uses a 3D
 * texture built from a 16x16x16 byte volume when texture3dSupported is set, and otherwise a 2D
 * texture built from the raw strip. Packing follows the context's colorOrder when it decides which
 * end of each int is written first.
 */
package com.allabex;

public class TextureTile extends SpriteHandle {
	TextureObject texture;
	final GraphicsContext context;

	public TextureObject getTexture() {
		return this.texture;
	}

	TextureTile(GraphicsContext context, int[] pixels) {
		this.context = context;
		if(this.context.texture3dSupported) {
			byte[] packed = this.packPixels(pixels);
			this.texture = this.context.createTexture3d(Renderer.TYPE_6_4, 16, 16, 16, false, packed);
		} else {
			this.texture = this.context.createTexture(256, 16, false, pixels);
		}
	}

	byte[] packPixels(int[] pixels) {
		// Each of the 4096 texels takes 4 bytes. The source indexing and destination layout are
		// the same as in TextureSlot.
		byte[] packed = new byte[16384];

		for(int x = 0; x < 16; ++x) {
			for(int y = 0; y < 16; ++y) {
				for(int z = 0; z < 16; ++z) {
					int pixel = pixels[x + 256 * y + 16 * z];
					// When colorOrder is 0, bytes are written starting with the lowest byte, so
					// 0x112233 becomes 33 22 11 FF. Any other value writes the highest byte first,
					// giving 11 22 33 FF.
					if(this.context.colorOrder == 0) {
						int first = pixel & 255;
						int second = pixel >> 8 & 255;
						int third = pixel >> 16 & 255;
						packed[0 + 4 * (x + 16 * y + 256 * z)] = (byte)first;
						packed[1 + 4 * (x + 16 * y + 256 * z)] = (byte)second;
						packed[2 + 4 * (x + 16 * y + 256 * z)] = (byte)third;
						packed[3 + 4 * (x + 16 * y + 256 * z)] = -1;
					} else {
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
		}

		return packed;
	}

	/**
	 * Returns the same object as getTexture.
	 */
	public TextureObject getTextureAlt() {
		return this.texture;
	}
}
