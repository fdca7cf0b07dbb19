package com.allabex;

/**
 * Unlike IndexedNativeBuffer, this class keeps no index. Both upload methods only copy data.
 */
public class SimpleNativeBuffer extends NativeBuffer2 implements RawBuffer {

    @Override
    public long getAddressA() {
        return this.buffer.method2();
    }

    @Override
    public int getReservedF() {
        return 0;
    }

    @Override
    public int getReservedG() {
        return 0;
    }

    @Override
    public void uploadIndexed(int index, byte[] data, int length) {
        this.uploadBytesChecked(data, length);
    }

    @Override
    public int getReservedH() {
        return 0;
    }

    /**
     * Every address getter returns the current buffer's method2(), so the result follows any
     * buffer replaced by an upload.
     */
    @Override
    public long getAddressB() {
        return this.buffer.method2();
    }

    @Override
    public long getAddressC() {
        return this.buffer.method2();
    }

    @Override
    public long getAddressD() {
        return this.buffer.method2();
    }

    SimpleNativeBuffer(NativeRenderContext context, int index, byte[] data, int length) {
        super(context, data,length);
    }

    @Override
    public long getAddressE() {
        return this.buffer.method2();
    }

    @Override
    public long getAddressF() {
        return this.buffer.method2();
    }

    @Override
    public void uploadIndexedAlt(int index, byte[] data, int length) {
        this.uploadBytesChecked(data, length);
    }
}
