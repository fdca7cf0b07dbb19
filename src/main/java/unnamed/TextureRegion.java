/*
 * Wraps a GL texture whose usable area may be only part of its storage, recording the requested
 * size and the scale factors that map onto it. The static factories all make the same choice. If
 * the context supports non-power-of-two sizes, or both sizes already are powers of two, they build
 * a plain 2D texture of exact size. Otherwise they use a rectangle texture when supported, and
 * failing that a 2D texture padded to the next powers of two with the content placed inside.
 * Padded textures are marked preTransformed, which turns filtering off in each filter override.
 */
package unnamed;

public class TextureRegion extends GlTexture {
	/**
	 * The requested width, kept even when the storage is padded wider.
	 */
	final int tileX;
	/**
	 * The requested height, kept even when the storage is padded taller.
	 */
	final int tileY;
	/**
	 * Derived from the height: 1 for exact 2D textures, the height itself for rectangle textures,
	 * and height over padded height for padded ones.
	 */
	final float scaleX;
	/**
	 * Derived from the width in the same three ways as scaleX is from the height.
	 */
	final float scaleY;
	/**
	 * True only for plain 2D textures, whose coordinates need no scaling.
	 */
	final boolean exactSize;
	/**
	 * True only for padded textures, where filtering is kept off.
	 */
	final boolean preTransformed;

	@Override
	void setFiltered(boolean enabled) {
		// Filtering reaches the superclass only for unpadded textures; a padded one is always set
		// unfiltered.
		super.setFiltered(enabled && !this.preTransformed);
	}

	@Override
	void applyFiltered(boolean enabled) {
		// Routed to the superclass setFiltered under the same padding rule.
		super.setFiltered(enabled && !this.preTransformed);
	}

	TextureRegion(GlContext context, int target, int srcX, int srcY, int width, int height, boolean flag) {
		super(context, target, srcX, srcY, width, height);
		this.tileX = width;
		this.tileY = height;
		// Rectangle textures are addressed in texels, so the scales are the sizes themselves: 100
		// by 60 gives scaleX 60 and scaleY 100.
		if (this.target == 34037) {
			this.scaleX = (float)height;
			this.scaleY = (float)width;
			this.exactSize = false;
		} else {
			this.scaleX = 1.0F;
			this.scaleY = 1.0F;
			this.exactSize = true;
		}

		this.preTransformed = false;
	}

	// 3553 is GL_TEXTURE_2D, 34037 is GL_TEXTURE_RECTANGLE; without either option the size is padded to powers of two.
	static TextureRegion createTextureFromBytes(GlContext context, Format format, PrimitiveMode mode, int width, int height, boolean flag, byte[] data, Format dataFormat) {
		// With 100 by 64 and no non-power-of-two support, 100 fails the test, so this builds a
		// rectangle texture if one is supported, else 128 by 64 storage holding the 100 by 64
		// bytes.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -365129593) || !MathUtil.isPowerOfTwo(height, -1570221557)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, format, mode, width, height, flag, data, dataFormat) : new TextureRegion(context, format, mode, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), data, dataFormat)) : new TextureRegion(context, 3553, format, mode, width, height, flag, data, dataFormat);
	}

	static TextureRegion createTextureRect(GlContext context, int srcX, int srcY, int width, int height) {
		// Same three-way choice for a texture built from a source origin; the padded branch passes
		// the origin along with the padded size.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -128684591) || !MathUtil.isPowerOfTwo(height, -1094743109)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, srcX, srcY, width, height, true) : new TextureRegion(context, srcX, srcY, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), true)) : new TextureRegion(context, 3553, srcX, srcY, width, height, true);
	}

	@Override
	void updateFiltered(boolean enabled) {
		// Same rule as setFiltered: no filtering on padded textures.
		super.setFiltered(enabled && !this.preTransformed);
	}

	/**
	 * Builds an exact-size texture with no initial data; the scales follow the rectangle-or-2D
	 * rule.
	 */
	TextureRegion(GlContext context, int target, Format format, PrimitiveMode mode, int width, int height) {
		super(context, target, format, mode, width, height);
		this.tileX = width;
		this.tileY = height;
		if (this.target == 34037) {
			this.scaleX = (float)height;
			this.scaleY = (float)width;
			this.exactSize = false;
		} else {
			this.scaleX = 1.0F;
			this.scaleY = 1.0F;
			this.exactSize = true;
		}

		this.preTransformed = false;
	}

	/**
	 * Exact-size texture filled from an int pixel array starting at offset, with the given
	 * scanline stride.
	 */
	TextureRegion(GlContext context, int target, int width, int height, boolean flag, int[] pixels, int offset, int scanline) {
		super(context, target, width, height, flag, pixels, offset, scanline, true);
		this.tileX = width;
		this.tileY = height;
		if (this.target == 34037) {
			this.scaleX = (float)height;
			this.scaleY = (float)width;
			this.exactSize = false;
		} else {
			this.scaleX = 1.0F;
			this.scaleY = 1.0F;
			this.exactSize = true;
		}

		this.preTransformed = false;
	}

	/**
	 * Exact-size texture filled from bytes in dataFormat.
	 */
	TextureRegion(GlContext context, int target, Format format, PrimitiveMode mode, int width, int height, boolean flag, byte[] data, Format dataFormat) {
		super(context, target, format, mode, width, height, flag, data, dataFormat, true);
		this.tileX = width;
		this.tileY = height;
		if (this.target == 34037) {
			this.scaleX = (float)height;
			this.scaleY = (float)width;
			this.exactSize = false;
		} else {
			this.scaleX = 1.0F;
			this.scaleY = 1.0F;
			this.exactSize = true;
		}

		this.preTransformed = false;
	}

	static TextureRegion createTextureFromPixels(GlContext context, int width, int height, boolean flag, int[] pixels, int offset, int scanline) {
		// Same choice for int pixels; note that the padded branch passes only the array and
		// ignores offset and scanline.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -32806597) || !MathUtil.isPowerOfTwo(height, -222127546)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, width, height, flag, pixels, offset, scanline) : new TextureRegion(context, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), pixels)) : new TextureRegion(context, 3553, width, height, flag, pixels, offset, scanline);
	}

	static TextureRegion createBytesTexture(GlContext context, Format format, PrimitiveMode mode, int width, int height, boolean flag, byte[] data, Format dataFormat) {
		// Same choice and the same constructors as createTextureFromBytes.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -1231369724) || !MathUtil.isPowerOfTwo(height, 148715637)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, format, mode, width, height, flag, data, dataFormat) : new TextureRegion(context, format, mode, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), data, dataFormat)) : new TextureRegion(context, 3553, format, mode, width, height, flag, data, dataFormat);
	}

	TextureRegion(GlContext context, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
		// Storage is allocated at the padded size in the default format and mode, and the real
		// size is kept in the fields.
		super(context, 3553, Format.DEFAULT, PrimitiveMode.DEFAULT, paddedWidth, paddedHeight);
		this.tileX = width;
		this.tileY = height;
		// Pixels fill the last height rows of the storage: for 60 rows in 64, they start at y 4,
		// from array index 0.
		this.uploadPixels(0, paddedHeight - height, width, height, pixels, 0, 0, true);
		// For 100 by 60 padded to 128 by 64, scaleX is 60/64 = 0.9375 and scaleY is 100/128 =
		// 0.78125.
		this.scaleX = (float)height / (float)paddedHeight;
		this.scaleY = (float)width / (float)paddedWidth;
		this.exactSize = false;
		this.preTransformed = true;
		this.configure(false, false);
	}

	static TextureRegion createTextureFromSource(GlContext context, Format format, PrimitiveMode mode, int width, int height) {
		// Same choice for an empty texture in the given format and mode.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -49813103) || !MathUtil.isPowerOfTwo(height, 311137146)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, format, mode, width, height) : new TextureRegion(context, format, mode, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615))) : new TextureRegion(context, 3553, format, mode, width, height);
	}

	TextureRegion(GlContext context, int srcX, int srcY, int width, int height, int paddedWidth, int paddedHeight, boolean flag) {
		// The superclass gets the padded size with the source origin, and this constructor uploads
		// nothing itself.
		super(context, 3553, srcX, srcY, paddedWidth, paddedHeight);
		this.tileX = width;
		this.tileY = height;
		// Same padded ratios as the pixel constructor.
		this.scaleX = (float)height / (float)paddedHeight;
		this.scaleY = (float)width / (float)paddedWidth;
		this.exactSize = false;
		this.preTransformed = true;
		this.configure(false, false);
	}

	TextureRegion(GlContext context, Format format, PrimitiveMode mode, int width, int height, int paddedWidth, int paddedHeight) {
		// Padded storage with no upload; only the scales mark the usable part.
		super(context, 3553, format, mode, paddedWidth, paddedHeight);
		this.tileX = width;
		this.tileY = height;
		this.scaleX = (float)height / (float)paddedHeight;
		this.scaleY = (float)width / (float)paddedWidth;
		this.exactSize = false;
		this.preTransformed = true;
		this.configure(false, false);
	}

	static TextureRegion createSizedTexture(GlContext context, Format format, PrimitiveMode mode, int width, int height) {
		// Same choice and constructors as createTextureFromSource.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, 550208014) || !MathUtil.isPowerOfTwo(height, -1687687070)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, format, mode, width, height) : new TextureRegion(context, format, mode, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615))) : new TextureRegion(context, 3553, format, mode, width, height);
	}

	static TextureRegion createPixelTexture(GlContext context, int width, int height, boolean flag, int[] pixels, int offset, int scanline) {
		// Same choice and constructors as createTextureFromPixels, including the padded branch
		// that drops offset and scanline.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -1832351969) || !MathUtil.isPowerOfTwo(height, -1952612944)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, width, height, flag, pixels, offset, scanline) : new TextureRegion(context, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), pixels)) : new TextureRegion(context, 3553, width, height, flag, pixels, offset, scanline);
	}

	static TextureRegion createIntTexture(GlContext context, int width, int height, boolean flag, int[] pixels, int offset, int scanline) {
		// Again the same as createTextureFromPixels.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -1483060075) || !MathUtil.isPowerOfTwo(height, 421570158)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, width, height, flag, pixels, offset, scanline) : new TextureRegion(context, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), pixels)) : new TextureRegion(context, 3553, width, height, flag, pixels, offset, scanline);
	}

	static TextureRegion createTextureAt(GlContext context, int srcX, int srcY, int width, int height) {
		// Same choice and constructors as createTextureRect.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -244063165) || !MathUtil.isPowerOfTwo(height, -1268882067)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, srcX, srcY, width, height, true) : new TextureRegion(context, srcX, srcY, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), true)) : new TextureRegion(context, 3553, srcX, srcY, width, height, true);
	}

	TextureRegion(GlContext context, Format format, PrimitiveMode mode, int width, int height, int paddedWidth, int paddedHeight, byte[] data, Format dataFormat) {
		super(context, 3553, format, mode, paddedWidth, paddedHeight);
		this.tileX = width;
		this.tileY = height;
		// Bytes go at the same offset as in the pixel constructor, so both padded upload paths
		// share the scale factors below.
		this.uploadBytes(0, paddedHeight - height, width, height, data, dataFormat, 0, 0, true);
		this.scaleX = (float)height / (float)paddedHeight;
		this.scaleY = (float)width / (float)paddedWidth;
		this.exactSize = false;
		this.preTransformed = true;
		this.configure(false, false);
	}

	static TextureRegion createTextureAtRect(GlContext context, int srcX, int srcY, int width, int height) {
		// Same as createTextureRect.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -699688815) || !MathUtil.isPowerOfTwo(height, -1849169575)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, srcX, srcY, width, height, true) : new TextureRegion(context, srcX, srcY, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615), true)) : new TextureRegion(context, 3553, srcX, srcY, width, height, true);
	}

	static TextureRegion createCachedTexture(GlContext context, Format format, PrimitiveMode mode, int width, int height) {
		// Same as createTextureFromSource.
		return !context.npotSupported && (!MathUtil.isPowerOfTwo(width, -2096724910) || !MathUtil.isPowerOfTwo(height, -551458721)) ? (context.rectangleSupported ? new TextureRegion(context, 34037, format, mode, width, height) : new TextureRegion(context, format, mode, width, height, HashUtil.nextPowerOfTwo(width, -566872615), HashUtil.nextPowerOfTwo(height, -566872615))) : new TextureRegion(context, 3553, format, mode, width, height);
	}

	@Override
	void enableFiltered(boolean enabled) {
		// Same padding rule as the other filter overrides.
		super.setFiltered(enabled && !this.preTransformed);
	}
}
