package com.allabex;

import ellevio.IntSigns;
import ellevio.IDirect3DDevice;
import ellevio.IDirect3DSurface;
import ellevio.IDirect3DTexture;
import ellevio.IUnknown;

/**
 * Most members forward to Direct3DTextureBase. Each lettered variant (B, C, D...) calls the same
 * base method as its plain form, so behaviour is changed in the base, not in each alias.
 */
public class Direct3DTexture2D extends DirectXTexture implements PixelSurface {
	@Override
	public boolean isReadyB() {
		return super.isReady();
	}

	@Override
	public float getScaleXB() {
		return super.getScaleX();
	}

	/* Stretches the region into an offscreen render target and downloads its pixels. */
	@Override
	public void downloadPixels(int x, int y, int width, int height, int[] pixels, int offset) {
		// Level 0 is the top mip level. This reference is released at the end whether or not the
		// copy succeeds.
		long surface = IDirect3DTexture.GetSurfaceLevel(textureHandle, 0);
		// The render target has the same size as the region, so the copy below maps source to
		// destination one to one, with no scaling.
		long renderTarget = (IDirect3DDevice.CreateRenderTarget(toolkit.deviceHandle, width, height, 21, 0, 0, true));
		// Four bytes per pixel: a 64x32 region needs 8192 bytes of the toolkit's shared staging
		// buffer.
		toolkit.ensureBufferCapacity(height * width * 4);
		// If the copy fails, pixels is left untouched and the method returns normally, with no
		// error reported.
		if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(toolkit.deviceHandle, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
			// A row pitch of width * 4 packs the rows tightly in the buffer.
			IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, toolkit.bufferAddress);
			// Resets the position to zero so the int view below starts at the first downloaded
			// pixel.
			toolkit.byteBuffer.clear();
			// Reads exactly pixels.length ints from the start of the buffer, in the buffer's byte
			// order. Only the first width * height of them come from this download.
			toolkit.byteBuffer.asIntBuffer().get(pixels);
		}
		// Both references are dropped on every path, including when StretchRect fails.
		IUnknown.Release(surface);
		IUnknown.Release(renderTarget);
	}

	@Override
	public void disposeTextureB() {
		super.disposeTextureB();
	}

	@Override
	public float getScaleX() {
		return super.getScaleX();
	}

	@Override
	public RenderSurface createSurface(int level) {
		// Each call makes a new surface object that registers itself with the toolkit. Its native
		// handle is fetched only on first use.
		return new TextureSurface(this, level);
	}

	@Override
	public float scaleWidthFractionE(float f) {
		return super.scaleWidthFractionE(f);
	}

	@Override
	public float scaleHeightFraction(float f) {
		return super.scaleHeightFraction(f);
	}

	@Override
	public boolean isReady() {
		return super.isReady();
	}

	@Override
	public float getScaleYB() {
		return super.getScaleYB();
	}

	@Override
	public void uploadInts(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		super.uploadInts(x, y, width, height, pixels, offset, stride);
	}

	/* Stretches the region into an offscreen render target and downloads its pixels. */
	@Override
	public void downloadPixelsB(int x, int y, int width, int height, int[] pixels, int offset) {
		// Same steps and rules as downloadPixels: a region-sized target, width * height * 4 bytes
		// of the shared buffer, and pixels untouched if the copy fails.
		long surface = IDirect3DTexture.GetSurfaceLevel(textureHandle, 0);
		long renderTarget = (IDirect3DDevice.CreateRenderTarget(toolkit.deviceHandle, width, height, 21, 0, 0, true));
		toolkit.ensureBufferCapacity(height * width * 4);
		if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(toolkit.deviceHandle, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
			IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, toolkit.bufferAddress);
			toolkit.byteBuffer.clear();
			toolkit.byteBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(surface);
		IUnknown.Release(renderTarget);
	}

	@Override
	public void readIntsChecked(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.readIntsChecked(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public void fillOpaque(int x, int y, int width, int height, int color, int flags) {
		super.fillOpaque(x, y, width, height, color, flags);
	}

	@Override
	public float getScaleXC() {
		return super.getScaleX();
	}

	Direct3DTexture2D(Direct3DToolkit toolkit, Renderer renderer, SlotKindEnum slotKind, int width, int height) {
		super(toolkit, renderer, slotKind, width, height, 1025, 0);
	}

	@Override
	public void attachRenderState(SharedInstances instances) {
		super.attachRenderState(instances);
	}

	@Override
	public void releaseSelfB() {
		super.releaseSelfB();
	}

	@Override
	public void disposeTextureC() {
		// Calls the base disposeTextureB, just as disposeTextureB here does.
		super.disposeTextureB();
	}

	@Override
	public void releaseSelfC() {
		super.releaseSelfB();
	}

	@Override
	public int getWidthB() {
		return super.getWidth();
	}

	@Override
	public int getHeightB() {
		return super.getHeight();
	}

	@Override
	public int getHeightC() {
		return super.getHeight();
	}

	@Override
	public int getHeightD() {
		return super.getHeight();
	}

	@Override
	public void uploadBytes(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.uploadBytes(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public float scaleWidthFractionA(float f) {
		return super.scaleWidthFractionE(f);
	}

	@Override
	public float scaleWidthFractionB(float f) {
		return super.scaleWidthFractionE(f);
	}

	@Override
	public float scaleWidthFractionC(float f) {
		return super.scaleWidthFractionE(f);
	}

	@Override
	public float scaleWidthFractionD(float f) {
		return super.scaleWidthFractionE(f);
	}

	@Override
	public float scaleHeightFractionB(float f) {
		return super.scaleHeightFraction(f);
	}

	@Override
	public float scaleHeightFractionC(float f) {
		return super.scaleHeightFraction(f);
	}

	@Override
	public void setWrapping(boolean horizontal, boolean vertical) {
		super.setWrapping(horizontal, vertical);
	}

	@Override
	public boolean isReadyC() {
		return super.isReady();
	}

	@Override
	public int getWidth() {
		return super.getWidth();
	}

	@Override
	public void setWrappingB(boolean horizontal, boolean vertical) {
		super.setWrapping(horizontal, vertical);
	}

	@Override
	public void setWrappingC(boolean horizontal, boolean vertical) {
		super.setWrapping(horizontal, vertical);
	}

	@Override
	public void uploadIntsB(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		super.uploadInts(x, y, width, height, pixels, offset, stride);
	}

	@Override
	public void readIntsCheckedB(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.readIntsChecked(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public int getHeight() {
		return super.getHeight();
	}

	@Override
	public void uploadBytesB(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.uploadBytes(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public void uploadBytesC(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.uploadBytes(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public float scaleHeightFractionD(float f) {
		return super.scaleHeightFraction(f);
	}

	@Override
	public RenderSurface createSurfaceB(int level) {
		return new TextureSurface(this, level);
	}

	@Override
	public void readIntsCheckedC(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.readIntsChecked(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public int getHeightE() {
		return super.getHeight();
	}

	@Override
	public void readIntsCheckedD(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
		super.readIntsChecked(x, y, width, height, pixels, buffer, offset);
	}

	@Override
	public float getScaleXD() {
		return super.getScaleX();
	}

	@Override
	public boolean isMipmappedB() {
		return super.isMipmapped();
	}

	@Override
	public void uploadBytesD(int x, int y, int width, int height, byte[] data, Renderer renderer, int offset, int stride) {
		super.uploadBytes(x, y, width, height, data, renderer, offset, stride);
	}

	@Override
	public float getScaleXE() {
		return super.getScaleX();
	}

	@Override
	public float getScaleYC() {
		return super.getScaleYB();
	}

	@Override
	public boolean isMipmappedC() {
		return super.isMipmapped();
	}

	/* Stretches the region into an offscreen render target and downloads its pixels. */
	@Override
	public void downloadPixelsC(int x, int y, int width, int height, int[] pixels, int offset) {
		// Same steps as downloadPixels; the notes there apply here too.
		long surface = IDirect3DTexture.GetSurfaceLevel(textureHandle, 0);
		long renderTarget = (IDirect3DDevice.CreateRenderTarget(toolkit.deviceHandle, width, height, 21, 0, 0, true));
		toolkit.ensureBufferCapacity(height * width * 4);
		if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(toolkit.deviceHandle, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
			IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, toolkit.bufferAddress);
			toolkit.byteBuffer.clear();
			toolkit.byteBuffer.asIntBuffer().get(pixels);
		}
		IUnknown.Release(surface);
		IUnknown.Release(renderTarget);
	}

	@Override
	public void releaseSelfD() {
		super.releaseSelfB();
	}

	@Override
	public void uploadIntsC(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		super.uploadInts(x, y, width, height, pixels, offset, stride);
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
	public void attachRenderStateB(SharedInstances instances) {
		super.attachRenderState(instances);
	}

	@Override
	public void fillOpaqueB(int x, int y, int width, int height, int color, int flags) {
		super.fillOpaque(x, y, width, height, color, flags);
	}

	@Override
	public void fillOpaqueC(int x, int y, int width, int height, int color, int flags) {
		super.fillOpaque(x, y, width, height, color, flags);
	}

	@Override
	public boolean isMipmapped() {
		return super.isMipmapped();
	}
}
