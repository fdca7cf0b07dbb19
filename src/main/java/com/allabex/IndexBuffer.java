/*
 * Wraps a MappedGlBuffer bound to OpenGL target 34963 (GL_ELEMENT_ARRAY_BUFFER) and tags it with a
 * SlotKindEnum. The resize-style setters multiply the requested count by the kind's per-element
 * factor before calling resizeBuffer. The other overrides forward straight to the superclass in
 * groups: flush-style calls to flush, clear and reset to reset, the size queries to size, the
 * replace-style writes to replaceAt and the flag reads to getFlagsAt. current, next and previous
 * all return the same kind.
 */
package com.allabex;

public class IndexBuffer extends MappedGlBuffer implements AnimationSource {
    /**
     * Fixed at construction; it supplies the element factor for every resize.
     */
    SlotKindEnum kind;

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public void setEnd(int i2) {
        // For example, 100 elements with a factor that reads as 2 ask resizeBuffer for 200.
        super.resizeBuffer(i2 * (this.kind.secondary * 833557779));
    }

    @Override
    public SlotKindEnum current() {
        return this.kind;
    }

    @Override
    public void clear() {
        super.reset();
    }

    @Override
    public boolean clearAt(int i, int i2, long j) {
        // Clearing is done as a replace with the given value, the same call compareAndSetAt and
        // trySetAt make.
        return super.replaceAt(i, i2, j);
    }

    @Override
    public long getStateAt(int i, int i2) {
        return super.getFlagsAt(i, i2);
    }

    @Override
    public boolean compareAndSetAt(int i, int i2, long j) {
        return super.replaceAt(i, i2, j);
    }

    @Override
    public void reset2() {
        super.flush();
    }

    @Override
    public int capacity() {
        return super.size();
    }

    @Override
    public int size() {
        return super.size();
    }

    @Override
    public int count() {
        return super.size();
    }

    @Override
    public boolean replaceAt(int i, int i2, long j) {
        return super.replaceAt(i, i2, j);
    }

    @Override
    public boolean trySetAt(int i, int i2, long j) {
        return super.replaceAt(i, i2, j);
    }

    @Override
    public long getFlagsAt(int i, int i2) {
        return super.getFlagsAt(i, i2);
    }

    @Override
    public void clear2() {
        super.flush();
    }

    @Override
    public void compact() {
        super.flush();
    }

    IndexBuffer(OpenGlRenderer glRenderContext, SlotKindEnum bufferTypeEnum, boolean z) {
        // 34963 binds this buffer as an element (index) array in the GL context.
        super(glRenderContext, 34963, z);
        this.kind = bufferTypeEnum;
    }

    @Override
    public SlotKindEnum next() {
        return this.kind;
    }

    @Override
    public SlotKindEnum previous() {
        return this.kind;
    }

    @Override
    public void setLength(int x) {
        super.resizeBuffer(x * (this.kind.secondary * 833557779));
    }

    @Override
    public void setPosition(int x) {
        super.resizeBuffer(x * (this.kind.secondary * 833557779));
    }

    @Override
    public void setStart(int x) {
        super.resizeBuffer(x * (this.kind.secondary * 833557779));
    }

    @Override
    public long getMaskAt(int minByte, int maxByte) {
        return super.getFlagsAt(minByte, maxByte);
    }

    @Override
    public void reset() {
        super.reset();
    }
}
