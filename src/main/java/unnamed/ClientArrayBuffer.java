/*
 * Vertex buffer whose data stays in client memory. Bytes are written into the inherited data
 * buffer, both address getters return that buffer's pointer, and every GL id getter returns 0.
 * value holds the stride, which comes from the constructor and is replaced by setData, updateData
 * and loadData.
 */
package unnamed;

import jaclib.memory.Buffer;

public class ClientArrayBuffer extends ClientBuffer implements VertexBuffer {

	/**
	 * Reported by getStride, stride and vertexStride.
	 */
	int value;

	@Override
	public void setData(int value, byte[] bytes, int size) {
		// Writes the bytes before taking the new stride; updateData and loadData do the same.
		write(bytes, size);
		this.value = value;
	}

	ClientArrayBuffer(GlContext context, int value, Buffer buffer) {
		super(context, buffer);
		this.value = value;
	}

	@Override
	public long getAddress() {
		// Read from the data buffer at every call instead of being cached in a field.
		return data.getPointer();
	}

	@Override
	public int getBufferId() {
		return 0;
	}

	@Override
	public long address() {
		return data.getPointer();
	}

	ClientArrayBuffer(GlContext context, int value, byte[] bytes, int size) {
		super(context, bytes, size);
		this.value = value;
	}

	@Override
	public int getHandle() {
		return 0;
	}

	@Override
	public int glId() {
		return 0;
	}

	@Override
	public int getGlId() {
		return 0;
	}

	@Override
	public void updateData(int value, byte[] bytes, int size) {
		write(bytes, size);
		this.value = value;
	}

	@Override
	public int getStride() {
		return this.value;
	}

	@Override
	public int stride() {
		return this.value;
	}

	@Override
	public int bufferHandle() {
		return 0;
	}

	@Override
	public void loadData(int value, byte[] bytes, int size) {
		write(bytes, size);
		this.value = value;
	}

	@Override
	public int vertexStride() {
		return this.value;
	}
}
