/*
 * Presents a native memory buffer through the DataStream interface. readBytes and writeBytes both
 * copy the caller's array into the buffer, growing it when needed, and both ignore the index.
 * Every long getter returns the same value, buffer.method2(), while count, flags and slot are
 * always 0.
 */
package com.allabex;

public class SimpleNativeBuffer extends NativeBuffer2 implements DataStream {

    @Override
    public long getAnchor() {
        return this.buffer.method2();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    /**
     * Copies from data into the native buffer, the same direction as writeBytes, so nothing is
     * copied back into data.
     */
    @Override
    public void readBytes(int index, byte[] data, int length) {
        this.uploadBytesChecked(data, length);
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public long getChecksum() {
        return this.buffer.method2();
    }

    @Override
    public long getLength() {
        return this.buffer.method2();
    }

    @Override
    public long getMarker() {
        return this.buffer.method2();
    }

    /**
     * The index argument is discarded; only the data and the length reach the native allocation.
     */
    SimpleNativeBuffer(NativeRenderContext context, int index, byte[] data, int length) {
        super(context, data,length);
    }

    @Override
    public long getPosition() {
        return this.buffer.method2();
    }

    @Override
    public long getTimestamp() {
        return this.buffer.method2();
    }

    @Override
    public void writeBytes(int index, byte[] data, int length) {
        this.uploadBytesChecked(data, length);
    }
}
