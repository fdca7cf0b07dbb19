/*
 * An index-data buffer: it passes GlBuffer the elementArrayTarget value 34963 and binds through
 * the renderer's bindElementArrayBuffer. The three-argument interface methods writeBytes and
 * readBytes both forward data and length to GlBuffer's grow-or-overwrite write. The id-style
 * getters return bufferId, and the position-style getters return 0.
 */
package com.allabex;

public class GlElementArrayBuffer extends GlBuffer implements DataStream {
    @Override
    void ensureBound() {
        this.context.bindElementArrayBuffer(this);
    }

    @Override
    public int getFlags() {
        return this.bufferId;
    }

    @Override
    public long getLength() {
        return 0L;
    }

    GlElementArrayBuffer(OpenGlRenderer context, int count, byte[] data, int size, boolean dynamic) {
        super(context, 34963, data, size, dynamic);
    }

    @Override
    public void writeBytes(int count, byte[] data, int length) {
        // Resolves to the two-argument GlBuffer overload, not to this method, because the argument
        // lists differ.
        writeBytes(data, length);
    }

    @Override
    public int getSlot() {
        return this.bufferId;
    }

    @Override
    public int getCount() {
        return this.bufferId;
    }

    @Override
    public long getChecksum() {
        return 0L;
    }

    @Override
    public long getMarker() {
        return 0L;
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    public long getAnchor() {
        return 0L;
    }

    @Override
    void bind() {
        this.context.bindElementArrayBuffer(this);
    }

    @Override
    public void readBytes(int count, byte[] data, int length) {
        writeBytes(data, length);
    }

    @Override
    public long getPosition() {
        return 0L;
    }
}
