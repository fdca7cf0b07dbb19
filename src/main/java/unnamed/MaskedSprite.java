/*
 * Builds a sprite whose texture is an opacity mask made from per-row runs. Row r is opaque for
 * lengths[r] pixels starting at offsets[r], and every other pixel stays zero. If the context
 * supports Dimensions.SIZE_5_1 with TIER_LOW, the mask is one byte per pixel; otherwise it is one
 * int per pixel. The three static factories share the same code. Both constructors create the
 * surface and turn flipping off.
 */
package unnamed;

public class MaskedSprite extends Sprite {

	final PixelSurface surface;

	/**
	 * offsets and lengths need at least height entries, and offsets[r] + lengths[r] should not
	 * exceed width. Otherwise a run continues into the next row or past the end of the array. For
	 * example, with width 4, a row-1 run at offset 1 of length 2 fills indices 5 and 6.
	 */
	static MaskedSprite createSprite(GraphicsContext context, int width, int height, int[] offsets, int[] lengths) {
		int position;
		if(context.supportsFormat(Dimensions.SIZE_5_1, Priority2.TIER_LOW)) {
			// create 8bit mask pixels
			byte[] mask = new byte[width * height];

			for(int row = 0; row < height; ++row) {
				// The start index is the row start plus the run offset. New arrays begin zeroed,
				// so pixels outside a run stay transparent.
				int index = row * width + offsets[row];

				for(int column = 0; column < lengths[row]; ++column) {
					mask[index++] = -1; // set to opaque
				}
			}
			return new MaskedSprite(context, width, height, mask);
		} else {
			// create 32bit mask pixels
			int[] pixels = new int[width * height];

			for(int row = 0; row < height; ++row) {
				position = row * width + offsets[row];

				for(int column = 0; column < lengths[row]; ++column) {
					// -16777216 is 0xFF000000, which gives alpha 255 with colour bits of zero.
					pixels[position++] = -16777216; // set to opaque
				}
			}
			return new MaskedSprite(context, width, height, pixels);
		}
	}

	MaskedSprite(GraphicsContext context, int width, int height, int[] pixels) {
		// The int pixels go to createTexture, while the byte constructor uses
		// createTextureFromBytes with the same format it tested.
		this.surface = context.createTexture(width, height, false, pixels);
		this.surface.setFlip(false, false);
	}


	MaskedSprite(GraphicsContext context, int width, int height, byte[] mask) {
		this.surface = context.createTextureFromBytes(Dimensions.SIZE_5_1, width, height, false, mask);
		this.surface.setFlip(false, false);
	}

	/**
	 * Produces the same result as createSprite.
	 */
	static MaskedSprite createSpriteFromMask(GraphicsContext context, int width, int height, int[] offsets, int[] lengths) {
		int position;
		if(context.supportsFormat(Dimensions.SIZE_5_1, Priority2.TIER_LOW)) {
			// create 8bit mask pixels
			byte[] mask = new byte[width * height];

			for(int row = 0; row < height; ++row) {
				int index = row * width + offsets[row];

				for(int column = 0; column < lengths[row]; ++column) {
					mask[index++] = -1; // set to opaque
				}
			}
			return new MaskedSprite(context, width, height, mask);
		} else {
			// create 32bit mask pixels
			int[] pixels = new int[width * height];

			for(int row = 0; row < height; ++row) {
				position = row * width + offsets[row];

				for(int column = 0; column < lengths[row]; ++column) {
					pixels[position++] = -16777216; // set to opaque
				}
			}
			return new MaskedSprite(context, width, height, pixels);
		}
	}

	/**
	 * Also produces the same result as createSprite.
	 */
	static MaskedSprite createSpriteFromMaskAlt(GraphicsContext context, int width, int height, int[] offsets, int[] lengths) {
		int position;
		if(context.supportsFormat(Dimensions.SIZE_5_1, Priority2.TIER_LOW)) {
			// create 8bit mask pixels
			byte[] mask = new byte[width * height];

			for(int row = 0; row < height; ++row) {
				int index = row * width + offsets[row];

				for(int column = 0; column < lengths[row]; ++column) {
					mask[index++] = -1; // set to opaque
				}
			}
			return new MaskedSprite(context, width, height, mask);
		} else {
			// create 32bit mask pixels
			int[] pixels = new int[width * height];

			for(int row = 0; row < height; ++row) {
				position = row * width + offsets[row];

				for(int column = 0; column < lengths[row]; ++column) {
					pixels[position++] = -16777216; // set to opaque
				}
			}
			return new MaskedSprite(context, width, height, pixels);
		}
	}

}
