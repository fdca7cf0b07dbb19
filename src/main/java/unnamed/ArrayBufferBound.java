/*
 * Vertex buffer backed by a GL buffer object created on the array-buffer target. Every id getter
 * returns the inherited GL id, every stride getter returns handle, and both address getters return
 * 0. updateData, setData and loadData each upload the bytes and then record a new stride. release
 * and dispose both return the buffer through the context's releaseVertexBuffer.
 */
package unnamed;

import jaclib.memory.Buffer;

public class ArrayBufferBound extends GlBuffer implements VertexBuffer {

	/**
	 * Holds the value reported by stride, vertexStride and getStride. It is set by the
	 * constructors and by each data update.
	 */
	int handle;

	@Override
	public int getBufferId() {
		return this.id;
	}

	@Override
	public int bufferHandle() {
		return this.id;
	}

	@Override
	public int stride() {
		return this.handle;
	}

	@Override
	public long address() {
		return 0L;
	}

	@Override
	public int getHandle() {
		return this.id;
	}

	@Override
	public void updateData(int handle, byte[] bytes, int size) {
		// The upload comes before the stride assignment, so a failing upload leaves the previous
		// stride in place.
		this.upload(bytes, size);
		this.handle = handle;
	}

	ArrayBufferBound(GlContext context, int handle, Buffer buffer, int size, boolean dynamic) {
		// 34962 is the OpenGL GL_ARRAY_BUFFER target.
		super(context, 34962, buffer, size, dynamic);
		this.handle = handle;
	}

	@Override
	public int glId() {
		return this.id;
	}

	@Override
	public int vertexStride() {
		return this.handle;
	}

	@Override
	public int getGlId() {
		return this.id;
	}

	@Override
	public int getStride() {
		return this.handle;
	}

	@Override
	void release() {
		this.context.releaseVertexBuffer(this);
	}

	@Override
	public void setData(int handle, byte[] bytes, int size) {
		this.upload(bytes, size);
		this.handle = handle;
	}

	ArrayBufferBound(GlContext context, int handle, byte[] bytes, int size, boolean dynamic) {
		super(context, 34962, bytes, size, dynamic);
		this.handle = handle;
	}

	@Override
	public void loadData(int handle, byte[] bytes, int size) {
		this.upload(bytes, size);
		this.handle = handle;
	}

	@Override
	public long getAddress() {
		return 0L;
	}

	@Override
	void dispose() {
		this.context.releaseVertexBuffer(this);
	}
}
