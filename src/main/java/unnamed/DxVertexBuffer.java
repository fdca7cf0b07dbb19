/*
 * Wraps a native vertex buffer handle behind the VertexBuffer interface. The constructor registers
 * the object with its RenderDevice. allocate, or isWalkable, then creates or grows the native
 * buffer, and the upload, lock and unlock methods act on that handle. There are two teardown
 * paths. reset and clear release the handle at once and unregister the buffer from the device.
 * freeHandle and its aliases pass the handle to device.releaseLater and keep the registration.
 * Many interface methods share a single body under different names.
 */
package unnamed;

import ellevio.IDirect3DDevice;
import ellevio.IDirect3DVertexBuffer;
import ellevio.IUnknown;
import ellevio.IntSigns;

public class DxVertexBuffer implements VertexBuffer
    {
    /**
     * Element count from the last allocate call. It can be below capacity, because a smaller
     * request never shrinks the native buffer.
     */
    int vertexCount;
    /**
     * Count the current native buffer was created with. It is 0 whenever handle is 0.
     */
    int capacity;
    final boolean dynamic;
    /**
     * Stored as a byte, so format arguments outside -128..127 wrap: 200, for example, is kept and
     * returned as -56.
     */
    byte format;
    final RenderDevice device;
    /**
     * 0 means no native buffer exists. Every release path resets it to 0, so a repeated release
     * does nothing.
     */
    long handle = 0L;

    @Override
    public boolean upload(int offset, int size, long data)
        {
        // Needs a handle that allocate has created. The fourth argument is 8192 for dynamic
        // buffers and 0 otherwise, the same choice the lock methods make.
        return IntSigns.succeeded(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 8192 : 0, data));
        }

    @Override
    public void reset()
        {
        if(handle != 0L)
            {
            // Releases the handle right away, unlike freeHandle, which defers the release through
            // device.releaseLater.
            IUnknown.Release(handle);
            handle = 0L;
            }
        capacity = 0;
        vertexCount = 0;
        // After this, the device no longer tracks the buffer, and a later allocate does not
        // register it again.
        device.removeBuffer(this);
        }

    int getFormat()
        {
        return format;
        }

    @Override
    public boolean allocate(int count, int format)
        {
        // Count and format are recorded even when no new buffer is needed, so getCount always
        // reports the latest request.
        vertexCount = count;
        this.format = (byte) format;
        // the native buffer is only recreated when it has to grow
        if(vertexCount > capacity)
            {
            // Dynamic buffers get pool 0 and flags 8|512 (520). Static ones get pool 1 and flags
            // 8.
            int flags = 8;
            int pool;
            if(dynamic)
                {
                pool = 0;
                flags |= 512;
                }
            else pool = 1;
            // The old handle is released immediately, before its replacement is created.
            if(handle != 0L) IUnknown.Release(handle);
            handle = IDirect3DDevice.CreateVertexBuffer(device.deviceHandle, vertexCount, flags, 0, pool);
            // Example: allocate(100, f) creates a 100-element buffer, allocate(50, f) keeps it
            // with vertexCount 50, and allocate(150, f) replaces it with one of 150.
            capacity = vertexCount;
            }
        // Returns false when CreateVertexBuffer returned a 0 handle.
        return handle != 0L;
        }

    @Override
    public long lockRegion(int offset, int size)
        {
        // Pair each lock with an unlock. unlockRegion, unlockAll, unlockSpanAll and unlockPart all
        // issue the same Unlock call.
        return IDirect3DVertexBuffer.Lock(handle, offset, size, dynamic ? 8192 : 0);
        }

    @Override
    public void unlockRegion()
        {
        IDirect3DVertexBuffer.Unlock(handle);
        }

    int getStrideBytes()
        {
        // Returns the stored format byte, the same value that getFormat, getType, getFlags and
        // getMode return.
        return format;
        }

    @Override
    public void unlockAll()
        {
        IDirect3DVertexBuffer.Unlock(handle);
        }

    void freeHandle()
        {
        // Clears the counts only when a handle existed. Unlike reset, this path keeps the device
        // registration.
        if(handle != 0L)
            {
            // The device receives the handle for a later release instead of it being released
            // here.
            device.releaseLater(handle);
            handle = 0L;
            capacity = 0;
            vertexCount = 0;
            }
        }

    @Override
    public boolean uploadRange(int offset, int size, long data)
        {
        return IntSigns.succeeded(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 8192 : 0, data));
        }

    @Override
    public void clear()
        {
        if(handle != 0L)
            {
            IUnknown.Release(handle);
            handle = 0L;
            }
        capacity = 0;
        vertexCount = 0;
        device.removeBuffer(this);
        }

    @Override
    public int getSize()
        {
        // Reports the requested count, not the capacity. getLength and getCount return the same
        // value.
        return vertexCount;
        }

    void clearState()
        {
        // Same effect as freeHandle. releaseNative, dispose and destroy repeat its body.
        freeHandle();
        }

    void clearAll()
        {
        freeHandle();
        }

    @Override
    public int getLength()
        {
        return vertexCount;
        }

    @Override
    public int getCount()
        {
        return vertexCount;
        }

    @Override
    public boolean uploadSpan(int offset, int size, long data)
        {
        return IntSigns.succeeded(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 8192 : 0, data));
        }

    DxVertexBuffer(RenderDevice device, boolean dynamic)
        {
        this.device = device;
        this.dynamic = dynamic;
        // device and dynamic are assigned before the buffer is passed to addBuffer.
        this.device.addBuffer(this);
        }

    @Override
    public boolean uploadPart(int offset, int size, long data)
        {
        return IntSigns.succeeded(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 8192 : 0, data));
        }

    @Override
    public long lockSpan(int offset, int size)
        {
        return IDirect3DVertexBuffer.Lock(handle, offset, size, dynamic ? 8192 : 0);
        }

    @Override
    public void unlockSpanAll()
        {
        IDirect3DVertexBuffer.Unlock(handle);
        }

    @Override
    public void unlockPart()
        {
        IDirect3DVertexBuffer.Unlock(handle);
        }

    @Override
    protected void finalize()
        {
        // When the object is garbage collected, any remaining handle is queued through
        // releaseLater.
        freeHandle();
        }

    @Override
    public long lockPart(int offset, int size)
        {
        return IDirect3DVertexBuffer.Lock(handle, offset, size, dynamic ? 8192 : 0);
        }

    @Override
    public boolean isWalkable(int count, int format)
        {
        // Same body as allocate: it records count and format, grows the native buffer when needed,
        // and reports whether a handle exists.
        vertexCount = count;
        this.format = (byte) format;
        if(vertexCount > capacity)
            {
            int flags = 8;
            int pool;
            if(dynamic)
                {
                pool = 0;
                flags |= 512;
                }
            else pool = 1;
            if(handle != 0L) IUnknown.Release(handle);
            handle = IDirect3DDevice.CreateVertexBuffer(device.deviceHandle, vertexCount, flags, 0, pool);
            capacity = vertexCount;
            }
        return handle != 0L;
        }

    int getType()
        {
        return format;
        }

    int getFlags()
        {
        return format;
        }

    int getMode()
        {
        return format;
        }

    void releaseNative()
        {
        if(handle != 0L)
            {
            device.releaseLater(handle);
            handle = 0L;
            capacity = 0;
            vertexCount = 0;
            }
        }

    void dispose()
        {
        if(handle != 0L)
            {
            device.releaseLater(handle);
            handle = 0L;
            capacity = 0;
            vertexCount = 0;
            }
        }

    void destroy()
        {
        if(handle != 0L)
            {
            device.releaseLater(handle);
            handle = 0L;
            capacity = 0;
            vertexCount = 0;
            }
        }
    }
