package com.allabex;

/**
 * A GL buffer created with target 34962 (GL_ARRAY_BUFFER) whose interface methods all forward to
 * GlBuffer.
 */
public class MappedVertexBuffer extends MappedGlBuffer implements DrawSurface {

   byte flags;

   @Override
   public int getSize() {
      return super.getLength();
   }

   MappedVertexBuffer(BufferAllocator allocator, boolean dynamic) {
      // The dynamic flag is passed through to GlBuffer unchanged.
      super(allocator, 34962, dynamic);
   }

   int getFlags() {
      return this.flags;
   }

   @Override
   public boolean isSolid(int size, int flagBits) {
      // The cast to byte keeps only the low 8 bits of flagBits.
      this.flags = (byte)flagBits;
      // Resizes after storing the flags and always reports success.
      super.resizeBufferK(size);
      return true;
   }

   @Override
   public void reset() {
      super.reset();
   }

   @Override
   public boolean updateRange(int offset, int length, long address) {
      return super.updateRange(offset, length, address);
   }

   @Override
   public long mapRange(int offset, int length) {
      return super.mapRange(offset, length);
   }

   @Override
   public void unmap() {
      super.unmap();
   }

   @Override
   public void clear() {
      // clear() and reset() both fall through to GlBuffer.reset().
      super.reset();
   }

   @Override
   public boolean isWalkable(int size, int flagBits) {
      this.flags = (byte)flagBits;
      super.resizeBufferK(size);
      return true;
   }

   @Override
   public long mapRangeAlt(int offset, int length) {
      return super.mapRange(offset, length);
   }

   @Override
   public int getCount() {
      return super.getLength();
   }

   @Override
   public boolean writeRangeSynced(int offset, int length, long address) {
      return super.updateRange(offset, length, address);
   }

   @Override
   public boolean writeRangeFlush(int offset, int length, long address) {
      return super.updateRange(offset, length, address);
   }

   @Override
   public boolean writeRangeRaw(int offset, int length, long address) {
      return super.updateRange(offset, length, address);
   }

   @Override
   public void unmapAll() {
      super.unmap();
   }

   @Override
   public int getLength() {
      return super.getLength();
   }

   @Override
   public void unmapTail() {
      super.unmap();
   }

   @Override
   public long mapRangeCopy(int offset, int length) {
      return super.mapRange(offset, length);
   }

   @Override
   public void unmapHead() {
      super.unmap();
   }

   int getByteValue() {
      // Returns the same byte as getFlags(), sign-extended to int.
      return this.flags;
   }
}
