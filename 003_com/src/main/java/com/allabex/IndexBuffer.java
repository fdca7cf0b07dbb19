package com.allabex;

/**
 * Index buffer over GlBuffer that also records its SlotKindEnum. Every operation delegates to the
 * superclass, and the kind only changes how offsets are scaled.
 */
public class IndexBuffer extends GlBuffer implements IndexBufferHandle {
    SlotKindEnum kind;

    @Override
    public void unbind() {
        super.unbindAll();
    }

    @Override
    public void setOffsetBytes(int i2) {
        // The offset is passed in units of the kind and multiplied by a per-kind factor, so the
        // same count gives different byte offsets for different kinds.
        super.setOffsetBytes(i2 * (this.kind.secondary * 833557779));
    }

    @Override
    public SlotKindEnum getBuffer() {
        return this.kind;
    }

    @Override
    public void release() {
        super.releaseAll();
    }

    @Override
    public boolean uploadRange(int i, int i2, long j) {
        return super.uploadRange(i, i2, j);
    }

    @Override
    public long getRangeSize(int i, int i2) {
        return super.getRangeSize(i, i2);
    }

    /**
     * Same call as uploadRange, so both names upload identically.
     */
    @Override
    public boolean uploadRangeCopy(int i, int i2, long j) {
        return super.uploadRange(i, i2, j);
    }

    @Override
    public void unbindAll() {
        super.unbindAll();
    }

    @Override
    public int getCapacity() {
        return super.getCapacity();
    }

    @Override
    public int getCapacityCopy() {
        return super.getCapacity();
    }

    @Override
    public int getCapacityAlt() {
        return super.getCapacity();
    }

    /**
     * Same upload path as uploadRange, with no extra checks.
     */
    @Override
    public boolean uploadRangeFast(int i, int i2, long j) {
        return super.uploadRange(i, i2, j);
    }

    @Override
    public boolean uploadRangeSafe(int i, int i2, long j) {
        return super.uploadRange(i, i2, j);
    }

    @Override
    public long getRangeOffset(int i, int i2) {
        return super.getRangeSize(i, i2);
    }

    @Override
    public void clearBindingA() {
        super.unbindAll();
    }

    @Override
    public void clearBindingB() {
        super.unbindAll();
    }

    /**
     * The target constant is fixed, so every instance binds to the same buffer target and only the
     * kind varies.
     */
    IndexBuffer(GlRenderContext glRenderContext, SlotKindEnum bufferTypeEnum, boolean z) {
        super(glRenderContext, 34963, z);
        this.kind = bufferTypeEnum;
    }

    @Override
    public SlotKindEnum getKind() {
        return this.kind;
    }

    @Override
    public SlotKindEnum getKindCopy() {
        return this.kind;
    }

    @Override
    public void setOffsetBytesA(int x) {
        // Uses the same per-kind scaling as setOffsetBytes.
        super.setOffsetBytes(x * (this.kind.secondary * 833557779));
    }

    @Override
    public void setOffsetBytesB(int x) {
        super.setOffsetBytes(x * (this.kind.secondary * 833557779));
    }

    @Override
    public void setOffsetBytesC(int x) {
        super.setOffsetBytes(x * (this.kind.secondary * 833557779));
    }

    @Override
    public long getRangeOffsetA(int minByte, int maxByte) {
        return super.getRangeSize(minByte, maxByte);
    }

    @Override
    public void releaseAll() {
        super.releaseAll();
    }
}
