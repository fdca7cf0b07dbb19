/*
 * Exposes one mip level of a Direct3DTexture2D as a surface. It fetches that level's surface
 * handle on first request and caches it in surfaceHandle. It registers with the owner's context
 * when built. The dispose methods release the handle at once and unregister, while
 * queueSurfaceRelease, releaseSafe and finalize hand the handle to the context's pending list
 * instead. Size queries read the owner's getOriginX and getHeight, whatever the mip level.
 */
package com.allabex;

import ellevio.IDirect3DTexture;
import ellevio.IUnknown;

public class TextureSurface implements SurfaceTarget, Surface {
	Direct3DTexture2D owner;
	int mipLevel;
	long surfaceHandle;

	@Override
	public int getWidth() {
		return owner.getOriginX();
	}

	@Override
	public int getHeight() {
		return owner.getHeight();
	}

	@Override
	public void disposeRelease2() {
		if (surfaceHandle != 0L) {
			IUnknown.Release(surfaceHandle);
			// Zeroing the field stops a second call from releasing twice, and makes a later
			// getHandle fetch a fresh surface.
			surfaceHandle = 0L;
		}
		owner.context.unregisterResource(this);
	}

	@Override
	public void queueSurfaceRelease() {
		if (surfaceHandle != 0L) {
			owner.context.addPendingSurface(surfaceHandle);
			// After the hand-over this object no longer holds the handle; only the context's
			// pending list refers to it.
			surfaceHandle = 0L;
		}
	}

	@Override
	public void disposeRelease() {
		if (surfaceHandle != 0L) {
			IUnknown.Release(surfaceHandle);
			surfaceHandle = 0L;
		}
		owner.context.unregisterResource(this);
	}

	@Override
	public int getSurfaceWidth() {
		return owner.getOriginX();
	}

	TextureSurface(Direct3DTexture2D texture, int level) {
		mipLevel = level;
		owner = texture;
		owner.context.registerResource(this);
	}

	@Override
	public long getHandleAlt() {
		// 0 means no handle is cached. A handle fetched here is kept until one of the release
		// methods clears it.
		if (surfaceHandle == 0L)
			surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, mipLevel);
		return surfaceHandle;
	}

	@Override
	public int getSurfaceWidthB() {
		return owner.getOriginX();
	}

	@Override
	public int getSurfaceHeight() {
		return owner.getHeight();
	}

	@Override
	public long getHandle() {
		if (surfaceHandle == 0L)
			surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, mipLevel);
		return surfaceHandle;
	}

	@Override
	public long getHandleAlt2() {
		if (surfaceHandle == 0L)
			surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, mipLevel);
		return surfaceHandle;
	}

	@Override
	public void releaseSafe() {
		if (surfaceHandle != 0L) {
			owner.context.addPendingSurface(surfaceHandle);
			surfaceHandle = 0L;
		}
	}

	@Override
	public void finalize() {
		queueSurfaceRelease();
	}

	void releaseSurface() {
		queueSurfaceRelease();
	}

	void releaseHandle() {
		queueSurfaceRelease();
	}
}
