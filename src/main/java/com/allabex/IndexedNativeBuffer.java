/*
 * Wraps a native memory buffer that also carries an integer index, for use through the
 * IndexedBuffer interface. The three data setters behave identically: each uploads the bytes
 * through the inherited growth-checked copy and then records the index. Both address getters
 * return buffer.method2(), all three index getters return the stored index, and every reserved
 * getter returns 0.
 */
package com.allabex;

import jaclib.memory.Buffer;

public class IndexedNativeBuffer extends NativeBuffer2 implements IndexedBuffer {

    @Override
    public void setIndexedData(int index, byte[] data, int length) {
        // The upload happens before the index is stored, so if the upload throws, the old index is
        // kept.
        this.uploadBytesChecked(data, length);

		this.index = index;
    }

    int index;

    /**
     * Adopts an existing native buffer directly, without copying.
     */
    IndexedNativeBuffer(NativeRenderContext context, int index, Buffer data) {
        super(context, data);

		this.index = index;
    }

    @Override
    public long getBufferAddress() {
        return buffer.method2();
    }

    @Override
    public int getReservedE() {
        return 0;
    }

    @Override
    public long getBufferAddressAlt() {
        return buffer.method2();
    }

    /**
     * Allocates a new native buffer of length bytes and copies data into it when data is non-null.
     */
    IndexedNativeBuffer(NativeRenderContext context, int index, byte[] data, int length) {
        super(context, data,length);

		this.index = index;
    }

    @Override
    public int getReservedA() {
        return 0;
    }

    @Override
    public int getReservedB() {
        return 0;
    }

    @Override
    public int getReservedC() {
        return 0;
    }

    @Override
    public void replaceIndexedData(int index, byte[] data, int length) {
        this.uploadBytesChecked(data, length);

		this.index = index;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public int getIndexAlt() {
        return this.index;
    }

    @Override
    public int getReservedD() {
        return 0;
    }

    @Override
    public void refreshIndexedData(int index, byte[] data, int length) {
        this.uploadBytesChecked(data, length);

		this.index = index;
    }

    @Override
    public int getIndexFallback() {
        return this.index;
    }
}
