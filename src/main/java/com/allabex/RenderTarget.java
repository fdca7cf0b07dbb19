/*
 * Wraps one native render target surface, created in the constructor with a format that
 * DirectXRenderContext.toSurfaceFormat derives from the renderer and slot kind. The target is
 * registered with the context on creation. releaseHandle, releaseSafe, freeTarget, freeTargetNow
 * and finalize pass the handle to the context's pending list, while disposeRelease and
 * disposeRelease2 release it directly. The width and height getters return the constructor values.
 */
package com.allabex;

import ellevio.IDirect3DDevice;
import ellevio.IUnknown;

public class RenderTarget implements Surface {

	int width;
    int height;
	SlotKindEnum slotKind;
	Renderer renderer;
    DirectXRenderContext renderContext;
    long handle;

	/**
	 * Deferred release leaves the target registered with the context.
	 */
	@Override
    public void releaseHandle() {
		if (handle != 0L) {
			renderContext.addPendingSurface(handle);
			handle = 0L;
		}
	}
	
	void freeTarget() {
		releaseHandle();
	}

    RenderTarget(DirectXRenderContext renderContext, Renderer renderer, SlotKindEnum kind, int width, int height, int multisample) {
        this.renderContext = renderContext;
        this.width = width;
        this.height = height;
        this.renderer = renderer;
        this.slotKind = kind;
        handle = IDirect3DDevice.CreateRenderTarget(this.renderContext.device, width, height, DirectXRenderContext.toSurfaceFormat(this.renderer, this.slotKind), multisample + 0, 0, false);
        this.renderContext.registerResource(this);
    }

	@Override
	public void disposeRelease() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}

		// Unregisters even when the handle was already cleared.
		renderContext.unregisterResource(this);
	}
	
	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void releaseSafe() {
		if (handle != 0L) {
			renderContext.addPendingSurface(handle);
			handle = 0L;
		}
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public long getHandle() {
		return handle;
	}

	@Override
	public void finalize() {
		releaseHandle();
	}

	@Override
	public void disposeRelease2() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}

		renderContext.unregisterResource(this);
	}

	@Override
	public long getHandleAlt() {
		return handle;
	}

	@Override
	public long getHandleAlt2() {
		return handle;
	}

	@Override
	public int getSurfaceWidth() {
		return width;
	}

	void freeTargetNow() {
		releaseHandle();
	}

	@Override
	public int getSurfaceWidthB() {
		return width;
	}

	@Override
	public int getSurfaceHeight() {
		return height;
	}
}
