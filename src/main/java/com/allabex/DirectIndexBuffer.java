/*
 * Wraps one native Direct3D index buffer behind the AnimationSource interface, holding its handle,
 * byte size and allocated capacity. The constructor registers it with its DirectXRenderContext.
 * The four size setters compute a byte size and recreate the native buffer only when it must grow.
 * Lock-based getters map a byte range that an Unlock-calling method later unmaps, and Upload-based
 * setters write a range in one call. clear and reset release the handle at once and unregister,
 * while releaseBuffer and its aliases hand the handle to the context's pending list.
 */
package com.allabex;

import ellevio.IntSigns;
import ellevio.IDirect3DDevice;
import ellevio.IDirect3DIndexBuffer;
import ellevio.IUnknown;

public class DirectIndexBuffer implements AnimationSource {
    boolean dynamic;
    int size;
    /**
     * Zero means no native buffer is held; every release path writes zero back, so a repeated
     * release does nothing.
     */
    long handle = 0L;
    /**
     * Byte size of the buffer now held; size may drop below it without reallocating, so later
     * growth up to this value reuses the same buffer.
     */
    int capacity;
    /**
     * Feeds the byte-size calculation and picks the index format: SLOT_4_2 selects 101, any other
     * value 102.
     */
    SlotKindEnum usage;
    DirectXRenderContext context;

    @Override
    public int size() {
        return size;
    }

    @Override
    public SlotKindEnum next() {
        return usage;
    }

    /**
     * Writes length bytes from native address data at offset in one Upload call, returning the
     * IntSigns.isNonNegative verdict on its status.
     */
    @Override
    public boolean clearAt(int offset, int length, long data) {
        // 8192 is the discard lock flag for dynamic buffers
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(handle, offset, length, dynamic ? 8192 : 0, data));
    }

    @Override
    public boolean compareAndSetAt(int offset, int length, long data) {
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(handle, offset, length, dynamic ? 8192 : 0, data));
    }

    @Override
    public void clear() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
        // Undoes the constructor's registration, so the context stops tracking this buffer after
        // an immediate release.
        context.unregister(this);
    }

    @Override
    public void setLength(int count) {
        // Assigned before the capacity check, so size reflects the request even when the old
        // buffer is kept.
        size = usage.secondary * 833557779 * count;
        // Only growth reallocates: with capacity 600, a request of 400 bytes keeps the buffer and
        // capacity 600, while 800 releases the old handle and creates an 800-byte buffer.
        if (size > capacity) {
            if (handle != 0L) {
                // Nothing is copied from the old buffer into the new one.
                IUnknown.Release(handle);
            }
            // usage 8 is write-only, 0x200 adds dynamic; pool 0 is default, 1 is managed
            int flags = 8;
            int pool;
            if (dynamic) {
                pool = 0;
                flags |= 0x200;
            } else {
                pool = 1;
            }
            // format 101 is 16-bit indices, 102 is 32-bit indices
            handle = IDirect3DDevice.CreateIndexBuffer(context.device, size, flags, usage == SlotKindEnum.SLOT_4_2 ? 101 : 102, pool);
            capacity = size;
        }
    }

    DirectIndexBuffer(DirectXRenderContext context, SlotKindEnum usage, boolean dynamic) {
        this.context = context;
        this.usage = usage;
        this.dynamic = dynamic;
        this.context.register(this);
    }

    void releaseResources() {
        releaseBuffer();
    }

    void clearBuffer() {
        if (handle != 0L) {
            // Deferred release: the handle goes to the context's pending list instead of
            // IUnknown.Release, and zeroing the field stops it being handed over twice.
            context.addPendingSurface(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
    }

    /**
     * Reports size, not the capacity field.
     */
    @Override
    public int capacity() {
        return size;
    }

    @Override
    public int count() {
        return size;
    }

    @Override
    public SlotKindEnum previous() {
        return usage;
    }

    @Override
    public void setPosition(int count) {
        size = usage.secondary * 833557779 * count;
        if (size > capacity) {
            if (handle != 0L) {
                IUnknown.Release(handle);
            }
            int flags = 8;
            int pool;
            if (dynamic) {
                pool = 0;
                flags |= 0x200;
            } else {
                pool = 1;
            }
            handle = IDirect3DDevice.CreateIndexBuffer(context.device, size, flags, usage == SlotKindEnum.SLOT_4_2 ? 101 : 102, pool);
            capacity = size;
        }
    }

    @Override
    public void setEnd(int count) {
        size = usage.secondary * 833557779 * count;
        if (size > capacity) {
            if (handle != 0L) {
                IUnknown.Release(handle);
            }
            int flags = 8;
            int pool;
            if (dynamic) {
                pool = 0;
                flags |= 0x200;
            } else {
                pool = 1;
            }
            handle = IDirect3DDevice.CreateIndexBuffer(context.device, size, flags, usage == SlotKindEnum.SLOT_4_2 ? 101 : 102, pool);
            capacity = size;
        }
    }

    /**
     * Uses the deferred path, leaving the native release to the context rather than calling
     * IUnknown.Release here.
     */
    @Override
    public void finalize() {
        releaseBuffer();
    }

    @Override
    public void setStart(int count) {
        size = usage.secondary * 833557779 * count;
        if (size > capacity) {
            if (handle != 0L) {
                IUnknown.Release(handle);
            }
            int flags = 8;
            int pool;
            if (dynamic) {
                pool = 0;
                flags |= 0x200;
            } else {
                pool = 1;
            }
            handle = IDirect3DDevice.CreateIndexBuffer(context.device, size, flags, usage == SlotKindEnum.SLOT_4_2 ? 101 : 102, pool);
            capacity = size;
        }
    }

    void freeBuffer() {
        releaseBuffer();
    }

    /**
     * Maps length bytes at offset through Lock and returns its native result; pair each lock with
     * reset2, clear2, flush or compact, which all call Unlock.
     */
    @Override
    public long getMaskAt(int offset, int length) {
        return IDirect3DIndexBuffer.Lock(handle, offset, length, dynamic ? 8192 : 0);
    }

    void releaseBuffer() {
        if (handle != 0L) {
            context.addPendingSurface(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
    }

    @Override
    public void reset2() {
        IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public long getFlagsAt(int offset, int length) {
        return IDirect3DIndexBuffer.Lock(handle, offset, length, dynamic ? 8192 : 0);
    }

    @Override
    public void clear2() {
        IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public void flush() {
        IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public void compact() {
        IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public SlotKindEnum current() {
        return usage;
    }

    @Override
    public boolean replaceAt(int offset, int length, long data) {
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(handle, offset, length, dynamic ? 8192 : 0, data));
    }

    @Override
    public boolean trySetAt(int offset, int length, long data) {
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(handle, offset, length, dynamic ? 8192 : 0, data));
    }

    /**
     * Same steps as clear.
     */
    @Override
    public void reset() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
        context.unregister(this);
    }

    @Override
    public long getStateAt(int offset, int length) {
        return IDirect3DIndexBuffer.Lock(handle, offset, length, dynamic ? 8192 : 0);
    }
}
