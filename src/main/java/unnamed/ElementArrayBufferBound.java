/*
 * Index buffer backed by a GL buffer object on the element-array target. setIndices and
 * updateIndices upload the bytes. Every id getter returns the GL id, and every address or offset
 * getter returns 0. release and dispose both return the buffer through the context's
 * releaseIndexBuffer.
 */
package unnamed;

public class ElementArrayBufferBound extends GlBuffer implements DataStream {

	@Override
	void release() {
		this.context.releaseIndexBuffer(this);
	}

	@Override
	public int getIndexBufferId() {
		return this.id;
	}

	@Override
	public long offset() {
		return 0L;
	}

	ElementArrayBufferBound(GlContext context, int value, byte[] bytes, int size, boolean dynamic) {
		// 34963 is the OpenGL GL_ELEMENT_ARRAY_BUFFER target.
		super(context, 34963, bytes, size, dynamic);
	}

	@Override
	public void setIndices(int value, byte[] bytes, int size) {
		this.upload(bytes, size);
	}

	@Override
	public int indexBufferHandle() {
		return this.id;
	}

	@Override
	public int getIndexHandle() {
		return this.id;
	}

	@Override
	public long dataPointer() {
		return 0L;
	}

	@Override
	public long getIndexAddress() {
		// All five address and offset getters return 0, unlike the client-memory index buffer,
		// which returns a pointer.
		return 0L;
	}

	@Override
	public long getDataPointer() {
		return 0L;
	}

	@Override
	public long getOffset() {
		return 0L;
	}

	@Override
	void dispose() {
		this.context.releaseIndexBuffer(this);
	}

	@Override
	public void updateIndices(int value, byte[] bytes, int size) {
		this.upload(bytes, size);
	}

	@Override
	public long indexAddress() {
		return 0L;
	}
}
