/*
 * Index data kept in client memory. setIndices and updateIndices write bytes and size into the
 * inherited data buffer. Every address-style getter returns that buffer's pointer, and every GL id
 * getter returns 0.
 */
package unnamed;

public class ClientElementBuffer extends ClientBuffer implements DataStream {

	@Override
	public long getIndexAddress() {
		// getIndexAddress, indexAddress, getDataPointer, dataPointer, getOffset and offset all
		// return this same pointer.
		return this.data.getPointer();
	}

	@Override
	public int getIndexBufferId() {
		return 0;
	}

	@Override
	public int indexBufferHandle() {
		return 0;
	}

	@Override
	public void setIndices(int value, byte[] bytes, int size) {
		this.write(bytes, size);
	}

	@Override
	public int getIndexHandle() {
		return 0;
	}

	@Override
	public long indexAddress() {
		return this.data.getPointer();
	}

	@Override
	public long getDataPointer() {
		return this.data.getPointer();
	}

	@Override
	public long dataPointer() {
		return this.data.getPointer();
	}

	ClientElementBuffer(GlContext context, int value, byte[] bytes, int size) {
		// Only bytes and size reach the inherited buffer.
		super(context, bytes, size);
	}

	@Override
	public long getOffset() {
		return this.data.getPointer();
	}

	@Override
	public long offset() {
		return this.data.getPointer();
	}

	@Override
	public void updateIndices(int value, byte[] bytes, int size) {
		this.write(bytes, size);
	}
}
