/*
 * Owns one native depth-stencil surface: the constructor creates it on the context's device,
 * stores the handle and registers this object with the DirectXRenderContext. Two release paths
 * exist, and both zero handle. releaseHandle, releaseSafe, finalize and the two package helpers
 * pass the handle to the context with addPendingSurface. disposeRelease and disposeRelease2 call
 * IUnknown.Release at once and then unregister. Every width getter returns width.
 */
package com.allabex;

import ellevio.IDirect3DDevice;
import ellevio.IUnknown;

public class DepthStencilSurface
    implements Surface
{

    /**
     * Zero means no native surface is held; every release path tests it and resets it to zero, so
     * a second release of either kind skips the handle.
     */
    long handle;
    SlotKindEnum format;
    int width;
    int height;
    DirectXRenderContext renderDevice;

    @Override
    public void releaseHandle()
    {
        if(handle != 0L)
        {
            // The handle is handed to the context's pending list instead of being released here,
            // and this object stops referring to it on the next line.
            renderDevice.addPendingSurface(handle);
            handle = 0L;
        }
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public int getSurfaceWidthB()
    {
        return width;
    }

    @Override
    public long getHandle()
    {
        return handle;
    }

    @Override
    public void disposeRelease()
    {
        if(handle != 0L)
        {
            IUnknown.Release(handle);
            handle = 0L;
        }
        // Runs even when handle was already zero, so a surface whose handle went through the
        // pending path is still unregistered from the context here.
        renderDevice.unregisterSurface(this);
    }

    @Override
    public void releaseSafe()
    {
        if(handle != 0L)
        {
            renderDevice.addPendingSurface(handle);
            handle = 0L;
        }
    }

    @Override
    public long getHandleAlt()
    {
        return handle;
    }

    @Override
    public void finalize()
    {
        // Takes the pending-list path, not IUnknown.Release, so finalization never releases the
        // native surface itself.
        releaseSafe();
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public int getSurfaceWidth()
    {
        return width;
    }

    @Override
    public int getSurfaceHeight()
    {
        return height;
    }

    @Override
    public void disposeRelease2()
    {
        if(handle != 0L)
        {
            IUnknown.Release(handle);
            handle = 0L;
        }
        renderDevice.unregisterSurface(this);
    }

    void releaseSurfaceHandle()
    {
        releaseSafe();
    }

    @Override
    public long getHandleAlt2()
    {
        return handle;
    }

    DepthStencilSurface(DirectXRenderContext renderDevice, SlotKindEnum format, int width, int height,
                        int multisampleType)
    {
        this.renderDevice = renderDevice;
        this.width = width;
        this.height = height;
        this.format = format;
        // The stored format enum is converted with toDepthFormat, and multisampleType is passed
        // through unchanged.
        handle = IDirect3DDevice.CreateDepthStencilSurface(this.renderDevice.device, width, height,
                                                           DirectXRenderContext.toDepthFormat(this.format), 0 + multisampleType,
                                                           0, false);
        // Registration happens only after the handle exists; disposeRelease and disposeRelease2
        // are the calls that undo it.
        this.renderDevice.registerSurface(this);
    }

    void disposeSurface()
    {
        releaseSafe();
    }
}
