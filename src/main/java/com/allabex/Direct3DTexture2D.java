/*
 * Wraps a Direct3D texture as a PixelSurface, and almost every draw, fill, flag and getter call
 * forwards to DirectXTexture, often with several interface methods sharing one superclass method.
 * The three readback methods copy a region of the top mip level into an int array. Each stretches
 * the region into a temporary render target, downloads that into the context's scratch buffer, and
 * reads ints out of the buffer. createSurface and createSurfaceB hand out TextureSurface objects
 * for one mip level, and these read this texture's handle and context. The scratch buffer lives on
 * the shared context and is overwritten by each readback.
 */
package com.allabex;

import ellevio.IntSigns;
import ellevio.IDirect3DDevice;
import ellevio.IDirect3DSurface;
import ellevio.IDirect3DTexture;
import ellevio.IUnknown;

public class Direct3DTexture2D extends DirectXTexture implements PixelSurface {
	@Override
	public boolean isTransparent() {
		return super.isDirty();
	}

	@Override
	public float getRotation() {
		return super.getScale();
	}

	/* Stretches the region into an offscreen render target and downloads its pixels. */
	@Override
	public void drawRowsFull(int x, int y, int width, int height, int[] pixels, int offset) {
		// Level 0 is the full-size image. The surface reference fetched here and the render target
		// are both released at the end of the method, whether or not the copy succeeds.
		long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		// The render target has exactly the requested width and height, so the stretch below
		// copies one to one rather than scaling.
		long renderTarget = (IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true));
		// Each pixel takes four bytes, so a 64 × 32 region needs 8192 bytes. This call has to run
		// before the download so that the memory at scratchBufferAddress can hold every row.
		context.ensureScratchCapacity(height * width * 4);
		// Only a non-negative result counts as success. On failure nothing is downloaded and
		// pixels keeps its old contents.
		if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
			// The row pitch is width * 4, so rows are packed with no padding and the ints come out
			// in row order.
			IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
			// clear resets the position to 0 and the limit to the capacity. asIntBuffer starts its
			// view at the current position, so leaving out this call would shift or shorten the
			// read.
			context.scratchBuffer.clear();
			// Reads width * height ints from the start of the buffer, in the buffer's byte
			// order, into pixels starting at offset.
			context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
		}
		IUnknown.Release(surface);
		IUnknown.Release(renderTarget);
	}

	@Override
	public void disposeTextureB() {
		// Releases through the superclass; releaseSelfC through releaseSelfF all reach the
		// superclass's releaseSelfB too.
		super.disposeTextureB();
	}

	@Override
	public float getScale() {
		return super.getScale();
	}

	@Override
	public PixelBuffer createSurface(int level) {
		// Each call builds a new TextureSurface, and that surface registers itself with the
		// context in its constructor. Every call therefore adds one more registered resource until
		// that surface is disposed.
		return new TextureSurface(this, level);
	}

	@Override
	public float scaleY(float f) {
		return super.scaleY(f);
	}

	@Override
	public float scaleAlt(float f) {
		return super.scaleAlt(f);
	}

	@Override
	public boolean isDirty() {
		return super.isDirty();
	}

	@Override
	public float getAlpha() {
		return super.getAlpha();
	}

	@Override
	public void drawPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		// No bounds check or clipping happens in this class; the arguments pass through untouched.
		super.drawPixels(x, y, width, height, pixels, offset, stride);
	}

	/* Stretches the region into an offscreen render target and downloads its pixels. */
	@Override
	public void drawRowsRotated(int x, int y, int width, int height, int[] pixels, int offset) {
		long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		long renderTarget = (IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true));
		context.ensureScratchCapacity(height * width * 4);
		if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
			IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
			context.scratchBuffer.clear();
			context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
		}
		IUnknown.Release(surface);
		IUnknown.Release(renderTarget);
	}

	@Override
	public void blitPalette(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		// drawRowsMasked, drawBlitClip and drawBlitRotated route to this same superclass call with
		// their arguments unchanged.
		super.blitPalette(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public void fillRect(int x, int y, int width, int height, int color, int flags) {
		// fillRectAlpha and fillRectClip forward to this same superclass fill, with their color
		// and flags unchanged.
		super.fillRect(x, y, width, height, color, flags);
	}

	@Override
	public float getSkew() {
		return super.getScale();
	}

	Direct3DTexture2D(DirectXRenderContext toolkit, Renderer renderer, SlotKindEnum slotKind, int width, int height) {
		// width and height pass through unchanged, and the last two arguments are fixed for every
		// instance of this class.
		super(toolkit, renderer, slotKind, width, height, 1025, 0);
	}

	@Override
	public void attach(SharedInstances instances) {
		// attachB forwards the shared instances to this same superclass method.
		super.attach(instances);
	}

	@Override
	public void releaseSelfB() {
		super.releaseSelfB();
	}

	@Override
	public void disposeTextureC() {
		super.disposeTextureB();
	}

	@Override
	public void releaseSelfC() {
		super.releaseSelfB();
	}

	@Override
	public int getStride() {
		return super.getOriginX();
	}

	@Override
	public int getOffsetX() {
		return super.getHeight();
	}

	@Override
	public int getOffsetY() {
		return super.getHeight();
	}

	@Override
	public int getWidth() {
		return super.getHeight();
	}

	@Override
	public void drawAlphaMask(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		// The byte mask and renderer pass through unchanged, and drawMaskTiled, drawMaskRepeat and
		// drawMaskClip make this same call.
		super.drawAlphaMask(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public float adjustGamma(float f) {
		return super.scaleY(f);
	}

	@Override
	public float offsetValue(float f) {
		return super.scaleY(f);
	}

	@Override
	public float clampValue(float f) {
		return super.scaleY(f);
	}

	@Override
	public float invertScale(float f) {
		return super.scaleY(f);
	}

	@Override
	public float biasValue(float f) {
		return super.scaleAlt(f);
	}

	@Override
	public float mixValue(float f) {
		return super.scaleAlt(f);
	}

	@Override
	public void setFlip(boolean horizontal, boolean vertical) {
		// setMirror and setInvert call this same superclass method with the same two flags.
		super.setFlip(horizontal, vertical);
	}

	@Override
	public boolean isOpaque() {
		return super.isDirty();
	}

	@Override
	public int getOriginX() {
		// TextureSurface uses this value as its width.
		return super.getOriginX();
	}

	@Override
	public void setMirror(boolean horizontal, boolean vertical) {
		super.setFlip(horizontal, vertical);
	}

	@Override
	public void setInvert(boolean horizontal, boolean vertical) {
		super.setFlip(horizontal, vertical);
	}

	@Override
	public void drawTiled(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		super.drawPixels(x, y, width, height, pixels, offset, stride);
	}

	@Override
	public void drawRowsMasked(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.blitPalette(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public int getHeight() {
		// TextureSurface uses this value as its height.
		return super.getHeight();
	}

	@Override
	public void drawMaskTiled(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.drawAlphaMask(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public void drawMaskRepeat(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.drawAlphaMask(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public float scaleX(float f) {
		return super.scaleAlt(f);
	}

	@Override
	public PixelBuffer createSurfaceB(int level) {
		return new TextureSurface(this, level);
	}

	@Override
	public void drawBlitClip(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.blitPalette(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public int getPixelCount() {
		return super.getHeight();
	}

	@Override
	public void drawBlitRotated(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.blitPalette(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public float getWidthFactor() {
		return super.getScale();
	}

	@Override
	public boolean isSelected() {
		return super.isLocked();
	}

	@Override
	public void drawMaskClip(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.drawAlphaMask(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public float getTint() {
		return super.getScale();
	}

	@Override
	public float getOpacity() {
		return super.getAlpha();
	}

	@Override
	public boolean isVisible() {
		return super.isLocked();
	}

	/* Stretches the region into an offscreen render target and downloads its pixels. */
	@Override
	public void drawRowsClip(int x, int y, int width, int height, int[] pixels, int offset) {
		long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		// The whole region is copied, with no clipping applied in this method. pixels must hold at
		// least offset + width * height ints, or the get below throws after the download has
		// already happened.
		long renderTarget = (IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true));
		context.ensureScratchCapacity(height * width * 4);
		if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
			IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
			context.scratchBuffer.clear();
			context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
		}
		IUnknown.Release(surface);
		// Both references are released on both branches, so neither outlives a normal return from
		// this call.
		IUnknown.Release(renderTarget);
	}

	@Override
	public void releaseSelfD() {
		super.releaseSelfB();
	}

	@Override
	public void drawTiledAlt(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		super.drawPixels(x, y, width, height, pixels, offset, stride);
	}

	@Override
	public void releaseSelfE() {
		super.releaseSelfB();
	}

	@Override
	public void releaseSelfF() {
		super.releaseSelfB();
	}

	@Override
	public void attachB(SharedInstances instances) {
		super.attach(instances);
	}

	@Override
	public void fillRectAlpha(int x, int y, int width, int height, int color, int flags) {
		super.fillRect(x, y, width, height, color, flags);
	}

	@Override
	public void fillRectClip(int x, int y, int width, int height, int color, int flags) {
		super.fillRect(x, y, width, height, color, flags);
	}

	@Override
	public boolean isLocked() {
		// Forwards the superclass lock flag unchanged.
		return super.isLocked();
	}
}
