/*
 * Holds one native vertex buffer handle for a DirectXRenderContext, registering with that context
 * when constructed. isWalkable and isSolid record the requested count and usage, and create a new
 * native buffer only when the count exceeds the current capacity. Upload, lock and unlock calls
 * pass through to IDirect3DVertexBuffer with a flag chosen by the dynamic setting. clear and reset
 * release the handle at once and unregister, while freeBuffer, its variants and finalize hand the
 * handle to the context's pending list.
 */
package com.allabex;

import ellevio.IntSigns;
import ellevio.IDirect3DDevice;
import ellevio.IDirect3DVertexBuffer;
import ellevio.IUnknown;

public class DynamicVertexBuffer implements DrawSurface {

	/**
	 * Last requested vertex count; it can be below capacity after a smaller request.
	 */
	int vertexCount;
	/**
	 * Vertex count the current native buffer was created with, or zero when none is held.
	 */
	int capacity;
    boolean dynamic;
	/**
	 * Stored as a byte, so only the low 8 bits of the usage argument survive; 300 is kept as 44.
	 */
	byte usage;
	DirectXRenderContext renderContext;
	// Native vertex buffer handle
	long handle = 0L;

	DynamicVertexBuffer(DirectXRenderContext renderContext, boolean dynamic) {
		this.renderContext = renderContext;
        this.dynamic = dynamic;
		this.renderContext.registerResource(this);
	}
	
	@Override
	public boolean isWalkable(int vertexCount, int usage) {
		// The count and usage are stored even when no new buffer is created, so shrinking keeps
		// the larger buffer. For example, with capacity 1000, isWalkable(400) keeps the 1000-sized
		// buffer and reports 400.
		this.vertexCount = vertexCount;
		this.usage = (byte) usage;

		// The native buffer is only recreated when it has to grow
		if (this.vertexCount > capacity) {
			int bufferUsage = 8;
            int d3dusage;
            
			// Dynamic buffers add 0x200 to the creation usage and pass 0 as the last argument;
			// static ones pass 1.
			if (dynamic) {
				d3dusage = 0;
				bufferUsage |= 0x200;
			} else {
				d3dusage = 1;
			}

			// The old buffer is released before the larger one replaces it.
			if (handle != 0L) {
				IUnknown.Release(handle);
			}

			handle = IDirect3DDevice.CreateVertexBuffer(renderContext.device, this.vertexCount, bufferUsage, 0, d3dusage);
			capacity = this.vertexCount;
		}

		return handle != 0L;
	}
	
	@Override
	public boolean clearAt(int offset, int size, long dataPointer) {
		// Dynamic buffers pass 0x2000 as the upload flags and static ones pass 0. The native
		// result goes through IntSigns.isNonNegative.
		return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 0x2000 : 0, dataPointer));
	}

	/**
	 * Uses the same flag rule as uploads; clear2, reset2, compact and flush issue the matching
	 * Unlock.
	 */
	@Override
	public long getFlagsAt(int offset, int size) {
		return IDirect3DVertexBuffer.Lock(handle, offset, size, dynamic ? 0x2000 : 0);
	}

	@Override
	public void clear2() {
		IDirect3DVertexBuffer.Unlock(handle);
	}

	void clearBuffer() {
		freeBuffer();
	}

	/**
	 * Releases directly and unregisters, and zeroes the counts even when no handle is held.
	 */
	@Override
	public void clear() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}

		capacity = 0;
		vertexCount = 0;
		renderContext.unregisterResource(this);
	}
	
	/**
	 * Defers the release to the context's pending list; the counts reset only if a handle existed,
	 * and the object stays registered.
	 */
	void freeBuffer() {
		if (handle != 0L) {
			renderContext.addPendingSurface(handle);
			handle = 0L;
			capacity = 0;
			vertexCount = 0;
		}
	}
	
	/**
	 * The byte is widened with its sign, so a stored usage of 200 comes back as -56.
	 */
	int getUsageFlags() {
		return usage;
	}

	void freeBufferNow() {
		if (handle != 0L) {
			renderContext.addPendingSurface(handle);
			handle = 0L;
			capacity = 0;
			vertexCount = 0;
		}
	}

	void freeBufferSafe() {
		if (handle != 0L) {
			renderContext.addPendingSurface(handle);
			handle = 0L;
			capacity = 0;
			vertexCount = 0;
		}
	}

	void freeBufferQueued() {
		if (handle != 0L) {
			renderContext.addPendingSurface(handle);
			handle = 0L;
			capacity = 0;
			vertexCount = 0;
		}
	}

	@Override
	public boolean trySetAt(int offset, int size, long dataPointer) {
		return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 0x2000 : 0, dataPointer));
	}

	@Override
	public long getStateAt(int offset, int size) {
		return IDirect3DVertexBuffer.Lock(handle, offset, size, dynamic ? 0x2000 : 0);
	}

	@Override
	public void reset2() {
		IDirect3DVertexBuffer.Unlock(handle);
	}

	@Override
	public void finalize() {
		freeBuffer();
	}

	@Override
	public int size() {
		return vertexCount;
	}

	void clearBufferNow() {
		freeBuffer();
	}

	@Override
	public boolean replaceAt(int offset, int size, long dataPointer) {
		return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 0x2000 : 0, dataPointer));
	}

	@Override
	public void reset() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}

		capacity = 0;
		vertexCount = 0;
		renderContext.unregisterResource(this);
	}

	@Override
	public int capacity() {
		return vertexCount;
	}

	@Override
	public boolean compareAndSetAt(int offset, int size, long dataPointer) {
		return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(handle, offset, size, dynamic ? 0x2000 : 0, dataPointer));
	}

	@Override
	public long getMaskAt(int offset, int size) {
		return IDirect3DVertexBuffer.Lock(handle, offset, size, dynamic ? 0x2000 : 0);
	}

	@Override
	public void compact() {
		IDirect3DVertexBuffer.Unlock(handle);
	}

	@Override
	public void flush() {
		IDirect3DVertexBuffer.Unlock(handle);
	}

	/**
	 * Same sizing as isWalkable: requesting 500 then 300 keeps the 500-sized buffer, and a later
	 * 600 releases it and creates a 600-sized one.
	 */
	@Override
	public boolean isSolid(int vertexCount, int usage) {
		this.vertexCount = vertexCount;
		this.usage = (byte) usage;

		// The native buffer is only recreated when it has to grow
		if (this.vertexCount > capacity) {
			int bufferUsage = 8;
            int d3dusage;
            
			if (dynamic) {
				d3dusage = 0;
				bufferUsage |= 0x200;
			} else {
				d3dusage = 1;
			}

			if (handle != 0L) {
				IUnknown.Release(handle);
			}

			handle = IDirect3DDevice.CreateVertexBuffer(renderContext.device, this.vertexCount, bufferUsage, 0, d3dusage);
			capacity = this.vertexCount;
		}

		return handle != 0L;
	}

	@Override
	public int count() {
		return vertexCount;
	}

	int getUsageType() {
		return usage;
	}

	int getUsageKind() {
		return usage;
	}

	int getUsageClass() {
		return usage;
	}

	int getUsageMode() {
		return usage;
	}
}
