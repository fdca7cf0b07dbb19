/*
 * Builds a Direct3D 9 vertex declaration from attribute layouts and owns the native handle it gets
 * back. The constructor writes element records into the device's scratch buffer, creates the
 * declaration through the native device and registers with the device. A handle of 0 means none
 * held; every release path zeroes it, so repeated calls do nothing.
 */
package unnamed;

import ellevio.IDirect3DDevice;
import ellevio.IUnknown;

import java.nio.ByteBuffer;

public class VertexDeclaration extends AttributeLayout {

	RenderDevice device;
	long handle = 0L;

	/**
	 * Queues the handle on the device instead of freeing it here, then zeroes it. dropHandle,
	 * releaseHandle, disposeHandle, invalidateHandle, resetHandle and deleteHandle do the same.
	 */
	void clearHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	void dropHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public void release() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregister(this);
	}

	void releaseHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	VertexDeclaration(RenderDevice device, PackedCodes[] layouts) {
		super(layouts);
		this.device = device;
		byte usage = 0;
		ByteBuffer byteBuffer = this.device.scratchBuffer;
		byteBuffer.clear();

		// The element index i is used as the stream number, and offsets restart at 0 for each
		// element.
		for (short i = 0; i < this.elements.length; ++i) {
			short stride = 0;
			PackedCodes format = this.elements[i];

			for (int j = 0; j < format.getPosition(); ++j) {
				BlendMode attribute = format.getEntryFrom(j);
				if (attribute == BlendMode.TYPE_NONE) {
					putElement(byteBuffer, i, stride, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
				} else if (attribute == BlendMode.TYPE_LARGE) {
					putElement(byteBuffer, i, stride, (byte) 2, (byte) 0, (byte) 3, (byte) 0);
				} else if (attribute == BlendMode.TYPE_MEDIUM) {
					putElement(byteBuffer, i, stride, (byte) 4, (byte) 0, (byte) 10, (byte) 0);
				} else if (attribute == BlendMode.TYPE_SIMPLE) {
					// The usage index keeps counting across all elements, so the attributes
					// written with usage byte 5 get indices 0, 1, 2 in order.
					putElement(byteBuffer, i, stride, (byte) 0, (byte) 0, (byte) 5, usage++);
				} else if (attribute == BlendMode.TYPE_SMALL) {
					putElement(byteBuffer, i, stride, (byte) 1, (byte) 0, (byte) 5, usage++);
				} else if (attribute == BlendMode.TYPE_FLAT) {
					putElement(byteBuffer, i, stride, (byte) 2, (byte) 0, (byte) 5, usage++);
				} else if (attribute == BlendMode.TYPE_WIDE) {
					putElement(byteBuffer, i, stride, (byte) 3, (byte) 0, (byte) 5, usage++);
				}

				// The offset advances even for an attribute that matched no branch; totalSizes of
				// 12 then 8 give offsets 0 and 12.
				stride = (short) (stride + attribute.totalSize);
			}
		}

		// End-of-declaration marker
		putElement(byteBuffer, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
		this.handle = IDirect3DDevice.CreateVertexDeclaration(this.device.nativeDevice, this.device.declarationData);
		this.device.register(this);
	}

	@Override
	public void destroy() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregister(this);
	}

	/**
	 * Appends one 8-byte record: stream and offset as shorts, then type, method, usage and usage
	 * index as bytes. putUsage and putType write the same record.
	 */
	void putElement(ByteBuffer byteBuffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		byteBuffer.putShort(stream);
		byteBuffer.putShort(offset);
		byteBuffer.put((byte) type);
		byteBuffer.put((byte) method);
		byteBuffer.put((byte) usage);
		byteBuffer.put((byte) usageIndex);
	}

	void close() {
		this.releaseHandle();
	}

	void putUsage(ByteBuffer byteBuffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		byteBuffer.putShort(stream);
		byteBuffer.putShort(offset);
		byteBuffer.put((byte) type);
		byteBuffer.put((byte) method);
		byteBuffer.put((byte) usage);
		byteBuffer.put((byte) usageIndex);
	}

	void putType(ByteBuffer byteBuffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		byteBuffer.putShort(stream);
		byteBuffer.putShort(offset);
		byteBuffer.put((byte) type);
		byteBuffer.put((byte) method);
		byteBuffer.put((byte) usage);
		byteBuffer.put((byte) usageIndex);
	}

	void disposeHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	void invalidateHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	/**
	 * Takes the queued path rather than IUnknown.Release.
	 */
	@Override
	protected void finalize() {
		this.releaseHandle();
	}

	void dispose() {
		this.releaseHandle(); 
	}

	void resetHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	void deleteHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}
}
