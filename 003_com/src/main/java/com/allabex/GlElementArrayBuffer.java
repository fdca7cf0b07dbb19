package com.allabex;

/**
 * Index buffer on the element array target; 34963 matches GlBuffer.elementArrayTarget.
 */
public class GlElementArrayBuffer extends GlBuffer implements IndexBuffer {
    @Override
    void ensureBound() {
        this.context.bindElementArrayBuffer(this);
    }

    @Override
    public int getId() {
        return this.bufferId;
    }

    /**
     * Every offset query in this class reports 0, since indices start at the beginning of the
     * buffer.
     */
    @Override
    public long getIndexOffset() {
        return 0L;
    }

    GlElementArrayBuffer(OpenGlRenderer context, int count, byte[] data, int size, boolean dynamic) {
        super(context, 34963, data, size, dynamic);
    }

    @Override
    public void writeIndices(int count, byte[] data, int length) {
        // The upload size comes from length alone and starts at offset 0.
        writeBytes(data, length);
    }

    @Override
    public int getIndexId() {
        return this.bufferId;
    }

    @Override
    public int getHandle() {
        return this.bufferId;
    }

    @Override
    public long getIndexBaseOffset() {
        return 0L;
    }

    @Override
    public long getMaxIndex() {
        return 0L;
    }

    @Override
    public long getStartOffset() {
        return 0L;
    }

    @Override
    public long getEndOffset() {
        return 0L;
    }

    @Override
    void bind() {
        this.context.bindElementArrayBuffer(this);
    }

    @Override
    public void upload(int count, byte[] data, int length) {
        writeBytes(data, length);
    }

    @Override
    public long getMinOffset() {
        return 0L;
    }
}
