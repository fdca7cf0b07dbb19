/*
 * A vertex-data buffer: the base class creates and fills a GL buffer, and this class adds a stride
 * that several equivalent getters return. Binding goes through the renderer's bindArrayBuffer,
 * which the base class calls before every data upload. Each update method writes through
 * writeBytes and only then records the new stride. The offset getters return 0, which matches the
 * base class's writes starting at offset zero.
 */
package com.allabex;

import jaclib.memory.Buffer;

public class GlArrayBuffer extends GlBuffer implements VertexBuffer {
    int stride;

    /**
     * The stride is assigned after super returns, so it is still 0 while the base constructor
     * binds and uploads.
     */
    GlArrayBuffer(OpenGlRenderer context, int stride, Buffer data, int size, boolean dynamic) {
        // 34962 equals GlBuffer.arrayTarget.
        super(context,
                34962,
                data,
                size,
                dynamic);

        this.stride = stride;
    }

    @Override
    public int getBufferId() {
        return this.bufferId;
    }

    @Override
    public int getId() {
        return this.bufferId;
    }

    @Override
    public int getStride() {
        return this.stride;
    }

    @Override
    public long getOffset() {
        return 0L;
    }

    @Override
    public int getHandle() {
        return this.bufferId;
    }

    @Override
    public void updateWithStride(int stride, byte[] data, int length) {
        // The stride changes only after the write returns, so if writeBytes throws, the old stride
        // remains.
        writeBytes(data, length);
        this.stride = stride;
    }

    /**
     * Same as the Buffer-based constructor, but the base class uploads from a byte array starting
     * at index 0.
     */
    GlArrayBuffer(OpenGlRenderer context, int stride, byte[] data, int size, boolean dynamic) {
        super(context,
                34962,
                data,
                size,
                dynamic);

        this.stride = stride;
    }

    @Override
    public int getName() {
        return this.bufferId;
    }

    @Override
    public int getElementSize() {
        return this.stride;
    }

    @Override
    public int getBufferIndex() {
        return this.bufferId;
    }

    @Override
    public int getElementStride() {
        return this.stride;
    }

    @Override
    void ensureBound() {
        this.context.bindArrayBuffer(this);
    }

    @Override
    public void upload(int stride, byte[] data, int length) {
        writeBytes(data, length);
        this.stride = stride;
    }

    @Override
    public void appendWithStride(int stride, byte[] data, int length) {
        writeBytes(data, length);
        this.stride = stride;
    }

    @Override
    public long getBaseOffset() {
        return 0L;
    }

    @Override
    void bind() {
        this.context.bindArrayBuffer(this);
    }
}
