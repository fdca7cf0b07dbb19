/*
 * Builds 2D textures and records how texture coordinates map onto the image they hold. Each static
 * factory picks one of three layouts. When the toolkit lacks nonPowerOfTwo and either side fails
 * ByteBuffers.isPowerOfTwo, it uses target 34037 if textureRectangleSupported, or else a 3553
 * texture sized by SlotChecker.nextPowerOfTwo with the image in its bottom rows; in every other
 * case it uses a plain 3553 texture of the exact size. Constructors store the image size in
 * width2/height2 and the image's coordinate reach in scaleX/scaleY. Padded textures set
 * linearFilterDisabled, which all four linear-filter overrides check before calling the
 * superclass.
 */
package com.allabex;

public class Texture2D extends FlatTexture {
	/**
	 * Size of the image itself; for padded textures this is smaller than the allocated size passed
	 * to the superclass.
	 */
	int width2;
	int height2;
	/**
	 * Texture coordinate at the image's far edge: 1 for normalized textures, the texel count for
	 * 34037 targets, or image size over padded size for padded ones.
	 */
	float scaleY;
	float scaleX;
	/**
	 * True only in constructors given a target other than 34037; rectangle and padded textures set
	 * it false.
	 */
	boolean normalized;
	/**
	 * When true, every linear-filter override passes false to the superclass whatever was
	 * requested.
	 */
	boolean linearFilterDisabled;

	@Override
	void setLinearFilterCopyB(boolean bool) {
		super.setLinearFilter(bool && !linearFilterDisabled);
	}

	/**
	 * Used by the sized factories for both the 34037 and the exact-size 3553 layouts, so the
	 * target alone decides the scales.
	 */
	Texture2D(OpenGlRenderer toolkit, int textureTarget, int x, int y, int width, int height, boolean bool) {
		super(toolkit, textureTarget, x, y, width, height);
		width2 = width;
		height2 = height;
		// rectangle textures (34037) are addressed in texels rather than 0..1
		if (target != 34037) {
			scaleX = scaleY = 1.0F;
			normalized = true;
		} else {
			scaleY = height;
			scaleX = width;
			normalized = false;
		}
		linearFilterDisabled = false;
	}

	Texture2D(OpenGlRenderer toolkit, int textureTarget, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height) {
		super(toolkit, textureTarget, pixelFormat, pixelType, width, height);
		width2 = width;
		height2 = height;
		// Same target test as above: for example, a 300x200 rectangle texture gets scaleX 300 and
		// scaleY 200.
		if (target != 34037) {
			scaleX = scaleY = 1.0F;
			normalized = true;
		} else {
			scaleY = height;
			scaleX = width;
			normalized = false;
		}
		linearFilterDisabled = false;
	}

	/**
	 * Hands the byte pixels, their dataFormat and true to the superclass; the image fills the
	 * whole texture, so no row offset is involved.
	 */
	Texture2D(OpenGlRenderer toolkit, int textureTarget, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, boolean bool, byte[] pixels, Renderer dataFormat) {
		super(toolkit, textureTarget, pixelFormat, pixelType, width, height, bool, pixels, dataFormat, true);
		width2 = width;
		height2 = height;
		if (target != 34037) {
			scaleX = scaleY = 1.0F;
			normalized = true;
		} else {
			scaleY = height;
			scaleX = width;
			normalized = false;
		}
		linearFilterDisabled = false;
	}

	/**
	 * Example: without nonPowerOfTwo, a 256x100 image whose height fails the test becomes a 34037
	 * texture if rectangles are supported and a padded one otherwise; with nonPowerOfTwo set, any
	 * size takes the plain 3553 path.
	 */
	static Texture2D createFromBytes(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, boolean bool, byte[] pixels, Renderer dataFormat) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -365129593) || !ByteBuffers.isPowerOfTwo(height, -1570221557))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, pixelFormat, pixelType, width, height, bool, pixels, dataFormat);
			return new Texture2D(toolkit, pixelFormat, pixelType, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615), pixels,
					dataFormat);
		}
		return new Texture2D(toolkit, 3553, pixelFormat, pixelType, width, height, bool, pixels, dataFormat);
	}

	/**
	 * Same selection with no pixel data; the padded branch only allocates the padded size and
	 * uploads nothing.
	 */
	static Texture2D createFromFormat(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -49813103) || !ByteBuffers.isPowerOfTwo(height, 311137146))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, pixelFormat, pixelType, width, height);
			return new Texture2D(toolkit, pixelFormat, pixelType, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615));
		}
		return new Texture2D(toolkit, 3553, pixelFormat, pixelType, width, height);
	}

	/**
	 * On a padded texture, setLinearFilter(true) reaches the superclass as false.
	 */
	@Override
	void setLinearFilter(boolean bool) {
		super.setLinearFilter(bool && !linearFilterDisabled);
	}

	/**
	 * Same branches as createFromFormat and createSimple; only the extra arguments to isPowerOfTwo
	 * differ.
	 */
	static Texture2D createFromFormatPlain(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -2096724910) || !ByteBuffers.isPowerOfTwo(height, -551458721))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, pixelFormat, pixelType, width, height);
			return new Texture2D(toolkit, pixelFormat, pixelType, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615));
		}
		return new Texture2D(toolkit, 3553, pixelFormat, pixelType, width, height);
	}

	/**
	 * Builds from x and y instead of pixel formats, and all three branches pass true as the last
	 * argument; createSizedCopy and createSizedCopyUnused repeat it.
	 */
	static Texture2D createSized(OpenGlRenderer toolkit, int x, int y, int width, int height) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -244063165) || !ByteBuffers.isPowerOfTwo(height, -1268882067))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, x, y, width, height, true);
			return new Texture2D(toolkit, x, y, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615), true);
		}
		return new Texture2D(toolkit, 3553, x, y, width, height, true);
	}

	static Texture2D createSimple(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, 550208014) || !ByteBuffers.isPowerOfTwo(height, -1687687070))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, pixelFormat, pixelType, width, height);
			return new Texture2D(toolkit, pixelFormat, pixelType, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615));
		}
		return new Texture2D(toolkit, 3553, pixelFormat, pixelType, width, height);
	}

	/**
	 * Allocates textureWidth x textureHeight but records the image size. Example: a 100x60 image
	 * padded to 128x64 gives scaleX 100/128 = 0.78125 and scaleY 60/64 = 0.9375.
	 */
	Texture2D(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, int textureWidth, int textureHeight) {
		super(toolkit, 3553, pixelFormat, pixelType, textureWidth, textureHeight);
		width2 = width;
		height2 = height;
		scaleY = (float) height / (float) textureHeight;
		scaleX = (float) width / (float) textureWidth;
		normalized = false;
		linearFilterDisabled = true;
		// Both wrap flags are false here, and the same call ends each of the four padded
		// constructors.
		setWrapModes(false, false);
	}

	Texture2D(OpenGlRenderer toolkit, int x, int y, int width, int height, int textureWidth, int textureHeight, boolean bool) {
		super(toolkit, 3553, x, y, textureWidth, textureHeight);
		width2 = width;
		height2 = height;
		scaleY = (float) height / (float) textureHeight;
		scaleX = (float) width / (float) textureWidth;
		normalized = false;
		linearFilterDisabled = true;
		setWrapModes(false, false);
	}

	/**
	 * Hands int pixels with offset and stride to the superclass; the int factories use it for
	 * their exact-size and 34037 branches.
	 */
	Texture2D(OpenGlRenderer toolkit, int textureTarget, int width, int height, boolean bool, int[] pixels, int offset, int stride) {
		super(toolkit, textureTarget, width, height, bool, pixels, offset, stride, true);
		width2 = width;
		height2 = height;
		if (target != 34037) {
			scaleY = scaleX = 1.0F;
			normalized = true;
		} else {
			scaleY = height;
			scaleX = width;
			normalized = false;
		}
		linearFilterDisabled = false;
	}

	static Texture2D createSizedCopy(OpenGlRenderer toolkit, int x, int y, int width, int height) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -699688815) || !ByteBuffers.isPowerOfTwo(height, -1849169575))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, x, y, width, height, true);
			return new Texture2D(toolkit, x, y, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615), true);
		}
		return new Texture2D(toolkit, 3553, x, y, width, height, true);
	}

	/**
	 * The int[] padded constructor fixes offset and stride at 0, so this branch builds an empty
	 * TYPE_6_4 / SLOT_2_1 padded texture and then uploads with the caller's offset and stride.
	 */
	static Texture2D createFromInts(OpenGlRenderer toolkit, int width, int height, boolean bool, int[] pixels, int offset, int stride) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -32806597) || !ByteBuffers.isPowerOfTwo(height, -222127546))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, width, height, bool, pixels, offset, stride);
			// The padded path does not receive bool, unlike the other two
			// paths.
			int textureHeight = SlotChecker.nextPowerOfTwo(height, -566872615);
			Texture2D texture = new Texture2D(toolkit, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), textureHeight);
			// Writes starting at row textureHeight - height: 60 rows in a 64-row texture start at
			// row 4, so the image ends on the last row.
			texture.uploadIntPixelsAlt(0, textureHeight - height, width, height, pixels, offset, stride, true);
			return texture;
		}
		return new Texture2D(toolkit, 3553, width, height, bool, pixels, offset, stride);
	}

	/**
	 * Padded texture with fixed TYPE_6_4 / SLOT_2_1 formats, filled from index 0 of pixels with
	 * stride 0.
	 */
	Texture2D(OpenGlRenderer toolkit, int width, int height, int textureWidth, int textureHeight, int[] pixels) {
		super(toolkit, 3553, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, textureWidth, textureHeight);
		width2 = width;
		height2 = height;
		// the image occupies the bottom rows of the padded texture
		uploadIntPixelsAlt(0, textureHeight - height, width, height, pixels, 0, 0, true);
		scaleY = (float) height / (float) textureHeight;
		scaleX = (float) width / (float) textureWidth;
		normalized = false;
		linearFilterDisabled = true;
		setWrapModes(false, false);
	}

	/**
	 * Byte counterpart of the int[] padded constructor, uploading at the same bottom-row offset
	 * with offset and stride 0 and the caller's dataFormat.
	 */
	Texture2D(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, int textureWidth, int textureHeight, byte[] pixels, Renderer dataFormat) {
		super(toolkit, 3553, pixelFormat, pixelType, textureWidth, textureHeight);
		width2 = width;
		height2 = height;
		uploadBytePixels(0, textureHeight - height, width, height, pixels, dataFormat, 0, 0, true);
		scaleY = (float) height / (float) textureHeight;
		scaleX = (float) width / (float) textureWidth;
		normalized = false;
		linearFilterDisabled = true;
		setWrapModes(false, false);
	}

	/**
	 * Same three branches as createFromInts, including the separate padded upload;
	 * createFromIntsPlain matches too.
	 */
	static Texture2D createFromIntsChecked(OpenGlRenderer toolkit, int width, int height, boolean bool, int[] pixels, int offset, int stride) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -1832351969) || !ByteBuffers.isPowerOfTwo(height, -1952612944))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, width, height, bool, pixels, offset, stride);
			int textureHeight = SlotChecker.nextPowerOfTwo(height, -566872615);
			Texture2D texture = new Texture2D(toolkit, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), textureHeight);
			texture.uploadIntPixelsAlt(0, textureHeight - height, width, height, pixels, offset, stride, true);
			return texture;
		}
		return new Texture2D(toolkit, 3553, width, height, bool, pixels, offset, stride);
	}

	static Texture2D createFromIntsPlain(OpenGlRenderer toolkit, int width, int height, boolean bool, int[] pixels, int offset, int stride) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -1483060075) || !ByteBuffers.isPowerOfTwo(height, 421570158))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, width, height, bool, pixels, offset, stride);
			int textureHeight = SlotChecker.nextPowerOfTwo(height, -566872615);
			Texture2D texture = new Texture2D(toolkit, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), textureHeight);
			texture.uploadIntPixelsAlt(0, textureHeight - height, width, height, pixels, offset, stride, true);
			return texture;
		}
		return new Texture2D(toolkit, 3553, width, height, bool, pixels, offset, stride);
	}

	/**
	 * Same as createFromBytes; here the padded branch uses the byte[] padded constructor, which
	 * does its own upload.
	 */
	static Texture2D createFromBytesChecked(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, boolean bool, byte[] pixels, Renderer dataFormat) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -1231369724) || !ByteBuffers.isPowerOfTwo(height, 148715637))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, pixelFormat, pixelType, width, height, bool, pixels, dataFormat);
			return new Texture2D(toolkit, pixelFormat, pixelType, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615), pixels,
					dataFormat);
		}
		return new Texture2D(toolkit, 3553, pixelFormat, pixelType, width, height, bool, pixels, dataFormat);
	}

	/**
	 * Same gate as setLinearFilter.
	 */
	@Override
	void setLinearFilterCopyA(boolean bool) {
		super.setLinearFilter(bool && !linearFilterDisabled);
	}

	static Texture2D createSizedCopyUnused(OpenGlRenderer toolkit, int x, int y, int width, int height) {
		if (!toolkit.nonPowerOfTwo && (!ByteBuffers.isPowerOfTwo(width, -128684591) || !ByteBuffers.isPowerOfTwo(height, -1094743109))) {
			if (toolkit.textureRectangleSupported)
				return new Texture2D(toolkit, 34037, x, y, width, height, true);
			return new Texture2D(toolkit, x, y, width, height, SlotChecker.nextPowerOfTwo(width, -566872615), SlotChecker.nextPowerOfTwo(height, -566872615), true);
		}
		return new Texture2D(toolkit, 3553, x, y, width, height, true);
	}

	/**
	 * All four filter overrides end in super.setLinearFilter with the same gated value.
	 */
	@Override
	void setLinearFilterCopyC(boolean bool) {
		super.setLinearFilter(bool && !linearFilterDisabled);
	}
}
