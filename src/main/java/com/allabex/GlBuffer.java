/*
 * Owns one GL buffer object. Each constructor generates a name, binds it through the subclass's
 * ensureBound, allocates and fills the store with a usage chosen from dynamic, and adds the size
 * to the renderer's bufferMemory counter. Every write method runs the same algorithm: rebind, then
 * reallocate when the new length exceeds size, adding the growth to bufferMemory, or else
 * overwrite from offset zero without changing size. Deletion goes through the renderer's
 * deleteBuffer with the current size, and the released flag ensures it happens at most once,
 * whether it comes from finalize or an explicit release.
 */
package com.allabex;

import jaclib.memory.Buffer;

import prinevio.OpenGL;

public abstract class GlBuffer {
    static final int elementArrayTarget = 34963;
    static final int arrayTarget = 34962;
    OpenGlRenderer context;
    /**
     * GL name from glGenBuffersARB; every id getter in the subclasses returns it.
     */
    int bufferId;
    boolean dynamic;
    /**
     * Bytes currently allocated. Writes never shrink it, because shorter data overwrites the
     * existing store in place.
     */
    int size;
    int target;
    /**
     * Set once deleteBuffer has been called, so a later finalize or release does not delete the
     * name a second time.
     */
    boolean released = false;

    /**
     * One-slot array shared by all instances that receives the generated name, which is copied
     * into bufferId right away.
     */
    static int[] bufferIds = new int[1];

    /**
     * Example: with size 64, a 100-byte write reallocates to 100 and adds 36 to bufferMemory. A
     * 40-byte write replaces bytes 0 to 39 and leaves bytes 40 to 63 and size as they were.
     */
    void writeData(byte[] data, int length) {
        // The glBuffer*Data calls act on whatever buffer is bound to target, so the bind must come
        // first.
        ensureBound();

        // Grow the store when the new data is larger, otherwise overwrite in place
        if (length > this.size) {
            OpenGL.glBufferDataARBub(this.target,
                    length,
                    data,
                    0,
                    this.dynamic ? 35040 : 35044);

            this.context.bufferMemory += length - this.size;
            this.size = length;
        } else {
            OpenGL.glBufferSubDataARBub(this.target,
                    0,
                    length,
                    data,
                    0);
        }
    }

    GlBuffer(OpenGlRenderer context, int target, Buffer data, int size, boolean dynamic) {
        this.context = context;
        this.target = target;
        this.size = size;
        this.dynamic = dynamic;
        OpenGL.glGenBuffersARB(1, bufferIds, 0);
        this.bufferId = bufferIds[0];
        // Bind before allocating, since glBufferDataARBa fills the buffer currently bound to
        // target.
        this.ensureBound();

        // Stream draw for dynamic buffers, static draw otherwise
        OpenGL.glBufferDataARBa(target,
                this.size,
                data.method2(),
                this.dynamic ? 35040 : 35044);

        // The counter grows by the requested size passed in, not by any length taken from data.
        this.context.bufferMemory += this.size;
    }

    @Override
    public void finalize() throws Throwable {
        if (!released) {
            // Passes the current size, which includes any growth from earlier writes.
            this.context.deleteBuffer(this.bufferId,
                    this.size);
            released = true;
        }

        super.finalize();
    }

    void writeBytes(byte[] data, int length) {
        ensureBound();

        if (length > this.size) {
            OpenGL.glBufferDataARBub(this.target,
                    length,
                    data,
                    0,
                    this.dynamic ? 35040 : 35044);

            this.context.bufferMemory += length - this.size;
            this.size = length;
        } else {
            OpenGL.glBufferSubDataARBub(this.target,
                    0,
                    length,
                    data,
                    0);
        }
    }

    void releaseBuffer() throws Throwable {
        if (!released) {
            this.context.deleteBuffer(this.bufferId,
                    this.size);
            released = true;
        }

        super.finalize();
    }

    void disposeBuffer() throws Throwable {
        if (!released) {
            this.context.deleteBuffer(this.bufferId,
                    this.size);
            released = true;
        }

        super.finalize();
    }

    /**
     * Same grow-or-overwrite path as writeData.
     */
    void replaceData(byte[] data, int length) {
        ensureBound();

        if (length > this.size) {
            OpenGL.glBufferDataARBub(this.target,
                    length,
                    data,
                    0,
                    this.dynamic ? 35040 : 35044);

            this.context.bufferMemory += length - this.size;
            this.size = length;
        } else {
            OpenGL.glBufferSubDataARBub(this.target,
                    0,
                    length,
                    data,
                    0);
        }
    }

    void updateData(byte[] data, int length) {
        ensureBound();

        if (length > this.size) {
            OpenGL.glBufferDataARBub(this.target,
                    length,
                    data,
                    0,
                    this.dynamic ? 35040 : 35044);

            this.context.bufferMemory += length - this.size;
            this.size = length;
        } else {
            OpenGL.glBufferSubDataARBub(this.target,
                    0,
                    length,
                    data,
                    0);
        }
    }

    abstract void bind();

    void refreshData(byte[] data, int length) {
        ensureBound();

        if (length > this.size) {
            OpenGL.glBufferDataARBub(this.target,
                    length,
                    data,
                    0,
                    this.dynamic ? 35040 : 35044);

            this.context.bufferMemory += length - this.size;
            this.size = length;
        } else {
            OpenGL.glBufferSubDataARBub(this.target,
                    0,
                    length,
                    data,
                    0);
        }
    }

    /**
     * Same steps as the Buffer-based constructor, but the data comes from a byte array read from
     * index 0.
     */
    GlBuffer(OpenGlRenderer context, int target, byte[] data, int size, boolean dynamic) {
        this.context = context;
        this.target = target;
        this.size = size;
        this.dynamic = dynamic;
        OpenGL.glGenBuffersARB(1, bufferIds, 0);
        this.bufferId = bufferIds[0];
        this.ensureBound();

        OpenGL.glBufferDataARBub(target,
                this.size,
                data,
                0,
                this.dynamic ? 35040 : 35044);

        this.context.bufferMemory += this.size;
    }

    /**
     * Subclasses bind this buffer to their own target; the constructors and every write call it
     * before the GL data call.
     */
    abstract void ensureBound();
}
