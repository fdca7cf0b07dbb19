package com.allabex;

import jaclib.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

/**
 * A buffer kept either as a GL buffer object or, when the context lacks VBO support, as a native
 * heap block (glName 0). The capacity-growth methods never shrink storage.
 */
public abstract class MappedGlBuffer implements MapStore {

    /**
     * GL_ARRAY_BUFFER.
     */
    static final int ARRAY_BUFFER = 34962;

    /**
     * Shared one-element scratch array for glGenBuffers. It is not guarded, so name generation
     * must stay on one thread.
     */
    static final int[] nameBuffer = new int[1];

    /**
     * GL_ELEMENT_ARRAY_BUFFER.
     */
    static final int ELEMENT_ARRAY_BUFFER = 34963;

    // -1 until a name is allocated, 0 when backed by a native heap buffer instead of a GL buffer
    int glName = -1;

    final OpenGlRenderer owner;

    int capacity;

    final int target;

    final boolean dynamic;

    int size;

    NativeHeapBuffer heapBuffer;

    MappedGlBuffer(OpenGlRenderer owner, int target, boolean dynamic) {
        this.owner = owner;
        this.target = target;
        this.dynamic = dynamic;
    }

    @Override
    public int size() {
        return this.size;
    }

    /**
     * Does nothing once a name exists. Without VBO support glName becomes 0, which selects the
     * heap path everywhere else.
     */
    void allocateGlName() {
        if (this.glName < 0) {
            if (this.owner.vboSupported) {
                OpenGL.glGenBuffersARB(1, nameBuffer, 0);
                this.glName = nameBuffer[0];
                OpenGL.glBindBufferARB(this.target, this.glName);
            } else {
                this.glName = 0;
            }
        }
    }

    /**
     * Storage grows only when newSize exceeds capacity, and old contents are not copied over. size
     * is always updated, so it can be less than capacity.
     */
    void resizeBuffer(int newSize) {
        if (newSize > this.capacity) {
            this.allocateGlName();
            if (this.glName > 0) {
                OpenGL.glBindBufferARB(this.target, this.glName);
                // The usage hint is GL_STREAM_DRAW for dynamic buffers and GL_STATIC_DRAW
                // otherwise.
                OpenGL.glBufferDataARBub(this.target, newSize, null, 0, this.dynamic ? 35040 : 35044);
                // Only the growth is added. For example, going from capacity 100 to 250 adds 150.
                this.owner.bufferMemory += newSize - this.capacity;
            } else {
                this.heapBuffer = this.owner.allocateHeap(newSize, false);
            }

            this.capacity = newSize;
        }

        this.size = newSize;
    }

    /**
     * Returns 0 on the GL path, where there is no client-side address.
     */
    long getAddress() {
        return this.glName == 0 ? this.heapBuffer.method2() : 0L;
    }

    void bindBuffer() {
        if (this.owner.vboSupported) {
            OpenGL.glBindBufferARB(this.target, this.glName);
        }
    }

    void createGlName() {
        if (this.glName < 0) {
            if (this.owner.vboSupported) {
                OpenGL.glGenBuffersARB(1, nameBuffer, 0);
                this.glName = nameBuffer[0];
                OpenGL.glBindBufferARB(this.target, this.glName);
            } else {
                this.glName = 0;
            }
        }
    }

    /**
     * Maps with GL_WRITE_ONLY and returns the mapped base plus offset. Only the GL path supports
     * this, and the buffer must later be unmapped.
     */
    @Override
    public long getFlagsAt(int offset, int length) {
        OpenGL.glBindBufferARB(this.target, this.glName);
        return OpenGL.glMapBufferARB(this.target, 35001) + offset;
    }

    void ensureCapacity(int newSize) {
        if (newSize > this.capacity) {
            this.allocateGlName();
            if (this.glName > 0) {
                OpenGL.glBindBufferARB(this.target, this.glName);
                OpenGL.glBufferDataARBub(this.target, newSize, null, 0, this.dynamic ? 35040 : 35044);
                this.owner.bufferMemory += newSize - this.capacity;
            } else {
                this.heapBuffer = this.owner.allocateHeap(newSize, false);
            }

            this.capacity = newSize;
        }

        this.size = newSize;
    }

    @Override
    public boolean replaceAt(int offset, int length, long source) {
        this.allocateGlName();
        if (this.glName > 0) {
            OpenGL.glBindBufferARB(this.target, this.glName);
            OpenGL.glBufferSubDataARBa(this.target, offset, length, source);
        } else {
            this.heapBuffer.heap.copy(offset + this.heapBuffer.method2(), source, length);
        }

        return true;
    }

    /**
     * Deletes only real GL names and reports size to the owner. A heap-backed buffer keeps glName
     * 0.
     */
    void reset() {
        if (this.glName > 0) {
            this.owner.deleteBuffer(this.glName, this.size);
            this.glName = -1;
        }

    }

    @Override
    protected void finalize() throws Throwable {
        this.reset();
        super.finalize();
    }

    void clear() {
        if (this.glName > 0) {
            this.owner.deleteBuffer(this.glName, this.size);
            this.glName = -1;
        }

    }

    void dispose() throws Throwable {
        this.reset();
        super.finalize();
    }

    void destroy() throws Throwable {
        this.reset();
        super.finalize();
    }

    void reserve(int newSize) {
        if (newSize > this.capacity) {
            this.allocateGlName();
            if (this.glName > 0) {
                OpenGL.glBindBufferARB(this.target, this.glName);
                OpenGL.glBufferDataARBub(this.target, newSize, null, 0, this.dynamic ? 35040 : 35044);
                this.owner.bufferMemory += newSize - this.capacity;
            } else {
                this.heapBuffer = this.owner.allocateHeap(newSize, false);
            }

            this.capacity = newSize;
        }

        this.size = newSize;
    }

    @Override
    public void flush() {
        OpenGL.glUnmapBufferARB(this.target);
    }

    @Override
    public void clear2() {
        OpenGL.glUnmapBufferARB(this.target);
    }

    @Override
    public boolean compareAndSetAt(int offset, int length, long source) {
        this.allocateGlName();
        if (this.glName > 0) {
            OpenGL.glBindBufferARB(this.target, this.glName);
            OpenGL.glBufferSubDataARBa(this.target, offset, length, source);
        } else {
            this.heapBuffer.heap.copy(offset + this.heapBuffer.method2(), source, length);
        }

        return true;
    }

    @Override
    public boolean trySetAt(int offset, int length, long source) {
        this.allocateGlName();
        if (this.glName > 0) {
            OpenGL.glBindBufferARB(this.target, this.glName);
            OpenGL.glBufferSubDataARBa(this.target, offset, length, source);
        } else {
            this.heapBuffer.heap.copy(offset + this.heapBuffer.method2(), source, length);
        }

        return true;
    }

    @Override
    public void compact() {
        OpenGL.glUnmapBufferARB(this.target);
    }

    @Override
    public int capacity() {
        return this.size;
    }

    @Override
    public boolean clearAt(int offset, int length, long source) {
        this.allocateGlName();
        if (this.glName > 0) {
            OpenGL.glBindBufferARB(this.target, this.glName);
            OpenGL.glBufferSubDataARBa(this.target, offset, length, source);
        } else {
            this.heapBuffer.heap.copy(offset + this.heapBuffer.method2(), source, length);
        }

        return true;
    }

    void allocateStorage(int newSize) {
        if (newSize > this.capacity) {
            this.allocateGlName();
            if (this.glName > 0) {
                OpenGL.glBindBufferARB(this.target, this.glName);
                OpenGL.glBufferDataARBub(this.target, newSize, null, 0, this.dynamic ? 35040 : 35044);
                this.owner.bufferMemory += newSize - this.capacity;
            } else {
                this.heapBuffer = this.owner.allocateHeap(newSize, false);
            }

            this.capacity = newSize;
        }

        this.size = newSize;
    }

    void bind() {
        if (this.owner.vboSupported) {
            OpenGL.glBindBufferARB(this.target, this.glName);
        }
    }

    @Override
    public long getMaskAt(int offset, int length) {
        OpenGL.glBindBufferARB(this.target, this.glName);
        return OpenGL.glMapBufferARB(this.target, 35001) + offset;
    }

    @Override
    public long getStateAt(int offset, int length) {
        OpenGL.glBindBufferARB(this.target, this.glName);
        return OpenGL.glMapBufferARB(this.target, 35001) + offset;
    }

    void ensureGlName() {
        if (this.glName < 0) {
            if (this.owner.vboSupported) {
                OpenGL.glGenBuffersARB(1, nameBuffer, 0);
                this.glName = nameBuffer[0];
                OpenGL.glBindBufferARB(this.target, this.glName);
            } else {
                this.glName = 0;
            }
        }
    }

    void generateGlName() {
        if (this.glName < 0) {
            if (this.owner.vboSupported) {
                OpenGL.glGenBuffersARB(1, nameBuffer, 0);
                this.glName = nameBuffer[0];
                OpenGL.glBindBufferARB(this.target, this.glName);
            } else {
                this.glName = 0;
            }
        }
    }

    void bindIfSupported() {
        if (this.owner.vboSupported) {
            OpenGL.glBindBufferARB(this.target, this.glName);
        }
    }

    void bindTarget() {
        if (this.owner.vboSupported) {
            OpenGL.glBindBufferARB(this.target, this.glName);
        }
    }

    long getNativeAddress() {
        return this.glName == 0 ? this.heapBuffer.method2() : 0L;
    }

    long heapAddress() {
        return this.glName == 0 ? this.heapBuffer.method2() : 0L;
    }

    void rebind() {
        if (this.owner.vboSupported) {
            OpenGL.glBindBufferARB(this.target, this.glName);
        }
    }

    @Override
    public void reset2() {
        OpenGL.glUnmapBufferARB(this.target);
    }

    @Override
    public int count() {
        return this.size;
    }
}
