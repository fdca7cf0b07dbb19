/*
 * Holds the state shared by Direct3D textures: the owning DirectXRenderContext, the format, the
 * slot kind, the render-target flag and the native handle. Construction registers the texture with
 * the context. The dispose methods release the handle at once and unregister, while releaseSurface
 * and finalize pass the handle to the context's pending list.
 */
package com.allabex;

import ellevio.IUnknown;

public abstract class TextureBase implements InputListener {
    Renderer format;
    SlotKindEnum slotKind;
    DirectXRenderContext context;
    boolean renderTarget;
    /**
     * 0 means there is no native object. Every release path tests for it, so Release or the
     * handoff runs at most once per handle.
     */
    long handle = 0L;

    TextureBase(DirectXRenderContext ctx, Renderer format, SlotKindEnum kind, boolean renderTarget,
                int size) {
        this.context = ctx;
        this.format = format;
        this.slotKind = kind;
        this.renderTarget = renderTarget;
        // Registered here; disposeTexture and disposeTextureB undo the registration, but the
        // release methods do not.
        this.context.addResource(this);
    }

    long getHandle() {
        return handle;
    }

    long getHandleB() {
        return handle;
    }

    long getHandleC() {
        return handle;
    }

    long getHandleD() {
        return handle;
    }

    long getHandleE() {
        return handle;
    }

    /**
     * Defers the release: the handle goes to the context's pending list and is zeroed, so a later
     * dispose skips IUnknown.Release, and the texture stays registered.
     */
    void releaseSurface() {
        if (handle != 0L) {
            context.addPendingSurface(handle);
            handle = 0L;
        }
    }

    void releaseHandle() {
        if (handle != 0L) {
            context.addPendingSurface(handle);
            handle = 0L;
        }
    }

    void releaseHandleC() {
        if (handle != 0L) {
            context.addPendingSurface(handle);
            handle = 0L;
        }
    }

    void releaseHandleD() {
        releaseSurface();
    }

    void releaseHandleAlt() {
        releaseSurface();
    }

    public void attach(SharedInstances shared) {
    }

    public void attachB(SharedInstances shared) {
    }

    /**
     * Releases the handle at once, then unregisters even when the handle was already 0.
     */
    @Override
    public void disposeTexture() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        context.removeResource(this);
    }

    @Override
    public void disposeTextureB() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        context.removeResource(this);
    }

    /**
     * Takes the deferred path, so no Release call runs on the finalizer thread itself.
     */
    @Override
    public void finalize() {
        releaseSurface();
    }
}
