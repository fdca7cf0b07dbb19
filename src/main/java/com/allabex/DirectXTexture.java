/*
 * Wraps a Direct3D texture handle created through IDirect3DDevice.CreateTexture and moves pixel
 * data between Java arrays and that texture through the render context's shared scratch buffer.
 * Each data-carrying constructor first picks the texture size. When pow2NotRequired is false, it
 * rounds each side with SlotChecker.nextPowerOfTwo, has the context expand the source rows into a
 * padded array, and records the used fraction in scaleX and scaleY. Upload methods copy caller
 * data into context.scratchBuffer and then pass context.scratchBufferAddress to
 * IDirect3DTexture.Upload. Read-back methods call Download into that address and then copy out of
 * the buffer. Each such method calls ensureScratchCapacity before it reads the scratchBuffer
 * field, and fills and drains the buffer within the one call.
 */
package com.allabex;

import ellevio.IDirect3DDevice;
import ellevio.IDirect3DTexture;

import java.nio.ByteBuffer;

public class DirectXTexture extends TextureBase
	implements PixelSurface {
	/**
	 * setFlip, setMirror and setInvert all store their two arguments here, in the same way.
	 */
	boolean wrapV;
	/**
	 * Width the texture was created with, which is the rounded width when power-of-two sizes are
	 * required and the source width otherwise.
	 */
	int width;
	/**
	 * Source width divided by created width. For example, if nextPowerOfTwo turns 100 into 128,
	 * this is 0.78125. It is exactly 1.0 when no rounding applies.
	 */
	float scaleX;
	int height;
	boolean wrapU;
	/**
	 * Source height divided by created height, set in the same way as scaleX.
	 */
	float scaleY;

	@Override
	public void setFlip(boolean repeatU, boolean repeatV) {
		wrapU = repeatU;
		wrapV = repeatV;
	}

	/**
	 * Uploads a byte rectangle into level 0 at x, y. The caller's texture_format must equal this
	 * texture's format and the slot kind must be SLOT_2_1, otherwise a RuntimeException is thrown
	 * before anything is touched.
	 */
	@Override
	public void drawMaskTiled(int x, int y, int w, int h,
								   byte[] data, Renderer texture_format,
								   int offset, int stride) {
		if (format != texture_format || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		// A stride of 0 means the rows are packed, so each row is w elements long.
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		// clear resets the position to 0, so the put below writes from the start of the buffer,
		// which is the memory Upload reads through scratchBufferAddress.
		bytebuffer.clear();
		// Copies stride * h bytes starting at offset, so data must hold at least offset + stride *
		// h bytes or the put throws.
		bytebuffer.put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	/**
	 * Builds a texture from int pixels with the format fixed to TYPE_6_4 and slot kind SLOT_2_1.
	 * The superclass is told about mipmapping only when both mipmap and the context's supportsDot3
	 * are true.
	 */
	DirectXTexture
	(DirectXRenderContext directXRenderer, int srcWidth, int srcHeight,
	 boolean mipmap, int[] pixels, int offset, int stride) {
		super(directXRenderer, Renderer.TYPE_6_4,
			  SlotKindEnum.SLOT_2_1, mipmap && directXRenderer.supportsDot3,
			  srcWidth * srcHeight);
		// Without non-power-of-two support the pixels are resampled to padded dimensions
		if (!context.pow2NotRequired) {
			width = SlotChecker.nextPowerOfTwo(srcWidth, -566872615);
			height = SlotChecker.nextPowerOfTwo(srcHeight, -566872615);
			scaleX = (float) srcWidth / (float) width;
			scaleY = (float) srcHeight / (float) height;
			if (srcWidth != width || srcHeight != height) {
				// The expanded array replaces the caller's array, and it is laid out at the padded
				// width from index 0. This is why offset drops to 0 and stride becomes width. When
				// both sides are already powers of two, the caller's array, offset and stride are
				// used as given.
				pixels = (context.expandIntRowsChecked
					  (srcWidth, srcHeight, width, height, pixels, offset,
					   stride, 1280405539));
				offset = 0;
				stride = width;
			}
		} else {
			width = srcWidth;
			height = srcHeight;
			scaleX = 1.0F;
			scaleY = 1.0F;
		}
		// The mipmap and plain branches differ only in the third and fourth CreateTexture
		// arguments, 0 and 1024 against 1 and 0.
		if (mipmap)
			handle = IDirect3DDevice.
						 CreateTexture(context.device, width, height,
									   0, 1024, 21, 1);
		else
			handle = (IDirect3DDevice.CreateTexture
					  (context.device, width, height, 1, 0, 21, 1));
		if (stride == 0)
			stride = width;
		context.ensureScratchCapacity(stride * height
											   * (format.spanCount
												  * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		// The int view starts at position 0 of the cleared buffer and receives stride * height
		// ints from pixels, beginning at offset.
		bytebuffer.asIntBuffer().put(pixels, offset, stride * height);
		IDirect3DTexture.Upload(handle, 0, 0, 0, width, height,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	/**
	 * Builds a texture from bytes in the given format. Padding, handle creation and upload follow
	 * the int constructor, but the surface format comes from toSurfaceFormat(format, SLOT_2_1).
	 */
	DirectXTexture
	(DirectXRenderContext directXRenderer, Renderer texture_format,
	 int srcWidth, int srcHeight, boolean mipmap, byte[] data, int offset,
	 int stride) {
		super(directXRenderer, texture_format, SlotKindEnum.SLOT_2_1,
			  mipmap && directXRenderer.supportsDot3,
			  srcWidth * srcHeight);
		if (!context.pow2NotRequired) {
			width = SlotChecker.nextPowerOfTwo(srcWidth, -566872615);
			height = SlotChecker.nextPowerOfTwo(srcHeight, -566872615);
			scaleX = (float) srcWidth / (float) width;
			scaleY = (float) srcHeight / (float) height;
			if (srcWidth != width || srcHeight != height) {
				// The byte expansion receives texture_format.spanCount times the fixed factor, so
				// the padded rows are sized for this format rather than one byte per pixel.
				data = (context.expandByteRowsChecked
					  (srcWidth, srcHeight, width, height, data, offset,
					   stride, texture_format.spanCount * 602240707,
					   (byte) 107));
				offset = 0;
				stride = width;
			}
		} else {
			width = srcWidth;
			height = srcHeight;
			scaleX = 1.0F;
			scaleY = 1.0F;
		}
		if (mipmap)
			handle = IDirect3DDevice.
						 CreateTexture(context.device, width, height,
									   0, 1024, DirectXRenderContext
													.toSurfaceFormat(format,
																	 SlotKindEnum
																			 .SLOT_2_1),
									   1);
		else
			handle = IDirect3DDevice.
						 CreateTexture(context.device, width, height,
									   1, 0, DirectXRenderContext
												 .toSurfaceFormat(format,
																  SlotKindEnum
																		  .SLOT_2_1),
									   1);
		if (stride == 0)
			stride = width;
		context.ensureScratchCapacity(stride * height
											   * (format.spanCount
												  * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		// Compressed formats are uploaded as rows of 4x4 blocks
		if (format == Renderer.TYPE_7_1) {
			// For TYPE_7_1 the copy length uses width, not stride. A 64x64 texture copies 2048
			// bytes and uploads 16 rows with a pitch of 128. Sizes that are not multiples of 4 are
			// truncated by integer division.
			bytebuffer.put(data, offset, height * width / 2);
			IDirect3DTexture.Upload(handle, 0, 0, 0, width, height / 4,
									width / 4 * 8, 0, context.scratchBufferAddress);
		} else if (format == Renderer.TYPE_1_1) {
			// TYPE_1_1 copies width * height bytes with a pitch of width / 4 * 16. A 64x64 texture
			// copies 4096 bytes and uploads 16 rows with a pitch of 256. The stride argument does
			// not take part here either.
			bytebuffer.put(data, offset, height * width);
			IDirect3DTexture.Upload(handle, 0, 0, 0, width, height / 4,
									width / 4 * 16, 0, context.scratchBufferAddress);
		} else {
			// Every other format copies stride * height bytes and uploads the full height with a
			// row pitch of stride times the format factor.
			bytebuffer.put(data, offset, stride * height);
			IDirect3DTexture.Upload(handle, 0, 0, 0, width, height,
									stride * (format.spanCount * 602240707), 0,
									context.scratchBufferAddress);
		}
	}

	/**
	 * Builds a texture from float values. The superclass still records SLOT_2_1, but the Direct3D
	 * surface format is chosen with SLOT_0_4.
	 */
	DirectXTexture
	(DirectXRenderContext directXRenderer, Renderer texture_format,
	 int srcWidth, int srcHeight, boolean mipmap, float[] values, int offset,
	 int stride) {
		super(directXRenderer, texture_format, SlotKindEnum.SLOT_2_1,
			  mipmap && directXRenderer.supportsDot3,
			  srcWidth * srcHeight);
		if (!context.pow2NotRequired) {
			width = SlotChecker.nextPowerOfTwo(srcWidth, -566872615);
			height = SlotChecker.nextPowerOfTwo(srcHeight, -566872615);
			scaleX = (float) srcWidth / (float) width;
			scaleY = (float) srcHeight / (float) height;
			if (srcWidth != width || srcHeight != height) {
				values = (context.expandFloatRowsChecked
					  (srcWidth, srcHeight, width, height, values, offset,
					   stride, texture_format.spanCount * 602240707,
					   (byte) 57));
				offset = 0;
				stride = width;
			}
		} else {
			width = srcWidth;
			height = srcHeight;
			scaleX = 1.0F;
			scaleY = 1.0F;
		}
		if (mipmap)
			handle = IDirect3DDevice.
						 CreateTexture(context.device, width, height,
									   0, 1024, DirectXRenderContext
													.toSurfaceFormat(format,
																	 SlotKindEnum
																			 .SLOT_0_4),
									   1);
		else
			handle = IDirect3DDevice.
						 CreateTexture(context.device, width, height,
									   1, 0, DirectXRenderContext
												 .toSurfaceFormat(format,
																  SlotKindEnum
																		  .SLOT_0_4),
									   1);
		if (stride == 0)
			stride = width;
		// Capacity and pitch carry an extra factor of 4 because each float is four bytes. The put
		// count is in floats: stride * height times the format factor.
		context.ensureScratchCapacity(stride * height
											   * (format.spanCount
												  * 602240707) * 4);
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.asFloatBuffer().put(values, offset,
									   stride * height * (format.spanCount
														  * 602240707));
		IDirect3DTexture.Upload(handle, 0, 0, 0, width, height,
								(stride * (format.spanCount * 602240707)
								 * 4), 0, context.scratchBufferAddress);
	}

	@Override
	public int getOriginX() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Reads the rectangle x, y, w, h back from level 0 into pixels at offset, with one int per
	 * pixel. The texture must be TYPE_6_4 with SLOT_2_1. A 16x8 read reserves 512 bytes and copies
	 * 128 ints.
	 */
	@Override
	public void drawRowsFull(int x, int y, int w, int h,
						   int[] pixels, int offset) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		context.ensureScratchCapacity(w * h * 4);
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		// Download fills the scratch memory with a row pitch of w * 4, so the rows arrive packed.
		// The intermediate buffer therefore needs no stride handling.
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4,
								  0, context.scratchBufferAddress);
		bytebuffer.asIntBuffer().get(pixels, offset, w * h);
	}

	@Override
	public float scaleAlt(float f) {
		// Divides by the created height, which may be the rounded height. For example, 32 over a
		// height of 64 gives 0.5.
		return f / (float) height;
	}

	@Override
	public float getScale() {
		return scaleX;
	}

	@Override
	public void fillRect(int x, int y, int w, int h, int srcX,
						   int srcY) {
		// Takes a w by h block from the context at srcX, srcY. If readPixels returns null, nothing
		// is written to the texture.
		int[] pixels = context.readPixels(srcX, srcY, w, h);
		if (pixels != null) {
			for (int index = 0; index < pixels.length; index++)
				pixels[index] |= ~0xffffff;
			// The block is packed, so it is written with offset 0 and stride w through the same
			// checked upload path as any caller of drawPixels.
			drawPixels(x, y, w, h, pixels, 0, w);
		}
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	@Override
	long getHandleB() {
		return handle;
	}

	@Override
	public void releaseSelf() {
		// Hands this texture to the context's bindTextureSampler. releaseSelfB through
		// releaseSelfE make the same call.
		context.bindTextureSampler(this);
	}

	/**
	 * Uploads int pixels into level 0 at x, y. It accepts only a TYPE_6_4 texture with SLOT_2_1,
	 * and a stride of 0 means rows of w ints. drawTiled and drawTiledAlt follow the same steps.
	 */
	@Override
	public void drawPixels(int x, int y, int w, int h,
						   int[] pixels, int offset, int stride) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.asIntBuffer().put(pixels, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	@Override
	public void attach(SharedInstances texturebinding) {
		super.attach(texturebinding);
	}

	/**
	 * Uses the same checked byte-upload steps as drawMaskTiled. The texture_format argument must
	 * match this texture's own format.
	 */
	@Override
	public void drawAlphaMask(int x, int y, int w, int h,
							byte[] data, Renderer texture_format,
							int offset, int stride) {
		if (format != texture_format || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	/**
	 * Performs the same level-0 download into pixels as drawRowsFull.
	 */
	@Override
	public void drawRowsRotated(int x, int y, int w, int h,
							   int[] pixels, int offset) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		context.ensureScratchCapacity(w * h * 4);
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4,
								  0, context.scratchBufferAddress);
		bytebuffer.asIntBuffer().get(pixels, offset, w * h);
	}

	@Override
	public void
	blitPalette(int x, int y, int w, int h,
					int[] pixels, int[] otherPixels, int offset) {
		// After the same format check, this delegates to drawRowsFull, so the rectangle is read
		// from the texture into pixels at offset.
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		drawRowsFull(x, y, w, h, pixels, offset);
	}

	@Override
	long getHandleE() {
		return handle;
	}

	@Override
	public void releaseSelfB() {
		context.bindTextureSampler(this);
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	long getHandle() {
		return handle;
	}

	@Override
	public void disposeTexture() {
		// Forwards to the superclass disposeTextureB, the same call that disposeTextureB makes.
		super.disposeTextureB();
	}

	@Override
	long getHandleC() {
		return handle;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public void
	drawRowsMasked(int x, int y, int w, int h, int[] pixels,
				int[] otherPixels, int offset) {
		// Passes null as the second array to blitPalette, which ends in the drawRowsFull download.
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		blitPalette(x, y, w, h, pixels, null, offset);
	}

	@Override
	public void
	drawBlitClip(int x, int y, int w, int h, int[] pixels,
				 int[] otherPixels, int offset) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		blitPalette(x, y, w, h, pixels, null, offset);
	}

	@Override
	public int getOffsetX() {
		return height;
	}

	@Override
	public float adjustGamma(float f) {
		// Divides by the created width. For example, 64 over a width of 128 gives 0.5.
		// offsetValue, clampValue, invertScale and scaleY divide in the same way.
		return f / (float) width;
	}

	@Override
	public float offsetValue(float f) {
		return f / (float) width;
	}

	@Override
	public float clampValue(float f) {
		return f / (float) width;
	}

	@Override
	public float invertScale(float f) {
		return f / (float) width;
	}

	@Override
	public float biasValue(float f) {
		return f / (float) height;
	}

	@Override
	public void disposeTextureB() {
		super.disposeTextureB();
	}

	/**
	 * Creates an empty texture by delegating with usage 0 and pool 1.
	 */
	DirectXTexture
	(DirectXRenderContext directXRenderer, Renderer texture_format,
	 SlotKindEnum pixel_type, int w, int h) {
		this(directXRenderer, texture_format, pixel_type, w, h, 0,
			 1);
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public boolean isOpaque() {
		return true;
	}

	@Override
	public int getOffsetY() {
		return height;
	}

	@Override
	public void setMirror(boolean repeatU, boolean repeatV) {
		// Stores the same two flags as setFlip.
		wrapU = repeatU;
		wrapV = repeatV;
	}

	@Override
	public void
	drawTiled(int x, int y, int w, int h, int[] pixels,
				int offset, int stride) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.asIntBuffer().put(pixels, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	@Override
	public void
	drawTiledAlt(int x, int y, int w, int h, int[] pixels,
				int offset, int stride) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.asIntBuffer().put(pixels, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	@Override
	public int getStride() {
		return width;
	}

	/**
	 * Follows the same checked byte-upload steps as drawMaskTiled.
	 */
	@Override
	public void
	drawMaskRepeat(int x, int y, int w, int h, byte[] data,
				 Renderer texture_format, int offset, int stride) {
		if (format != texture_format || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	@Override
	public void
	drawMaskClip(int x, int y, int w, int h, byte[] data,
				 Renderer texture_format, int offset, int stride) {
		// Follows the same steps as drawMaskTiled. A texture whose format or slot kind differs
		// throws before the scratch buffer is touched.
		if (format != texture_format || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		if (stride == 0)
			stride = w;
		context.ensureScratchCapacity(stride * h
												* (format.spanCount
												   * 602240707));
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		bytebuffer.put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h,
								stride * (format.spanCount * 602240707), 0,
								context.scratchBufferAddress);
	}

	@Override
	public void setInvert(boolean repeatU, boolean repeatV) {
		wrapU = repeatU;
		wrapV = repeatV;
	}

	@Override
	public void drawRowsClip(int x, int y, int w, int h,
							int[] pixels, int offset) {
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		// Reserves w * h * 4 bytes and downloads exactly as drawRowsFull does.
		context.ensureScratchCapacity(w * h * 4);
		ByteBuffer bytebuffer = context.scratchBuffer;
		bytebuffer.clear();
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4,
								  0, context.scratchBufferAddress);
		bytebuffer.asIntBuffer().get(pixels, offset, w * h);
	}

	@Override
	public float mixValue(float f) {
		return f / (float) height;
	}

	@Override
	public int getWidth() {
		return height;
	}

	@Override
	public void
	drawBlitRotated(int x, int y, int w, int h, int[] pixels,
				 int[] otherPixels, int offset) {
		// Follows the same check-then-blitPalette path as drawRowsMasked.
		if (format != Renderer.TYPE_6_4 || slotKind != SlotKindEnum.SLOT_2_1)
			throw new RuntimeException();
		blitPalette(x, y, w, h, pixels, null, offset);
	}

	@Override
	public float getRotation() {
		return scaleX;
	}

	@Override
	public float getSkew() {
		return scaleX;
	}

	@Override
	public float getWidthFactor() {
		return scaleX;
	}

	@Override
	public float getTint() {
		return scaleX;
	}

	@Override
	public float getOpacity() {
		return scaleY;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void releaseSelfC() {
		context.bindTextureSampler(this);
	}

	/**
	 * Allocates a texture without initial data, so the sizes are rounded but no rows are expanded
	 * or uploaded. The superclass is always told false for mipmapping. The caller's usage and pool
	 * go straight to CreateTexture, and the surface format is taken from the inherited format and
	 * slotKind fields.
	 */
	DirectXTexture
	(DirectXRenderContext directXRenderer, Renderer texture_format,
	 SlotKindEnum pixel_type, int srcWidth, int srcHeight, int usage, int pool) {
		super(directXRenderer, texture_format, pixel_type, false,
			  srcWidth * srcHeight);
		if (!context.pow2NotRequired) {
			width = SlotChecker.nextPowerOfTwo(srcWidth, -566872615);
			height = SlotChecker.nextPowerOfTwo(srcHeight, -566872615);
			scaleX = (float) srcWidth / (float) width;
			scaleY = (float) srcHeight / (float) height;
		} else {
			width = srcWidth;
			height = srcHeight;
			scaleX = 1.0F;
			scaleY = 1.0F;
		}
		handle = IDirect3DDevice.
					 CreateTexture(context.device, width, height, 0,
								   usage, (DirectXRenderContext.toSurfaceFormat
											(format, slotKind)),
								   pool);
	}

	@Override
	long getHandleD() {
		return handle;
	}

	@Override
	public void releaseSelfD() {
		context.bindTextureSampler(this);
	}

	@Override
	public float scaleY(float f) {
		return f / (float) width;
	}

	@Override
	public void attachB(SharedInstances texturebinding) {
		// Forwards to the superclass attach, just as attach does.
		super.attach(texturebinding);
	}

	@Override
	public float getAlpha() {
		return scaleY;
	}

	/**
	 * Divides by the created height, in the same way as scaleAlt, biasValue and mixValue.
	 */
	@Override
	public float scaleX(float f) {
		return f / (float) height;
	}

	@Override
	public void releaseSelfE() {
		context.bindTextureSampler(this);
	}

	@Override
	public int getPixelCount() {
		return height;
	}

	@Override
	public void fillRectAlpha(int x, int y, int w, int h,
							int srcX, int srcY) {
		// Follows the same read, top-byte set and drawPixels steps as fillRect. A null result from
		// readPixels leaves the texture unchanged.
		int[] pixels = context.readPixels(srcX, srcY, w, h);
		if (pixels != null) {
			for (int index = 0; index < pixels.length; index++)
				pixels[index] |= ~0xffffff;
			drawPixels(x, y, w, h, pixels, 0, w);
		}
	}

	@Override
	public void fillRectClip(int x, int y, int w, int h,
							int srcX, int srcY) {
		// Follows the same steps as fillRect. The block is copied from srcX, srcY and written at
		// x, y with stride w.
		int[] pixels = context.readPixels(srcX, srcY, w, h);
		if (pixels != null) {
			for (int index = 0; index < pixels.length; index++)
				pixels[index] |= ~0xffffff;
			drawPixels(x, y, w, h, pixels, 0, w);
		}
	}
}
