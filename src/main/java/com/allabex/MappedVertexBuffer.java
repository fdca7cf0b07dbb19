package com.allabex;

/**
 * A GL buffer created with target 34962 (GL_ARRAY_BUFFER) whose interface methods all forward to
 * GlBuffer.
 */
public class MappedVertexBuffer extends MappedGlBuffer implements DrawSurface {

   byte flags;

   @Override
   public int size() {
      return super.count();
   }

   MappedVertexBuffer(OpenGlRenderer allocator, boolean dynamic) {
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
      super.resizeBuffer(size);
      return true;
   }

   @Override
   public void reset() {
      super.reset();
   }

   @Override
   public boolean clearAt(int offset, int length, long address) {
      return super.replaceAt(offset, length, address);
   }

   @Override
   public long getFlagsAt(int offset, int length) {
      return super.getMaskAt(offset, length);
   }

   @Override
   public void clear2() {
      super.flush();
   }

   @Override
   public void clear() {
      // clear() and reset() both fall through to GlBuffer.reset().
      super.reset();
   }

   @Override
   public boolean isWalkable(int size, int flagBits) {
      this.flags = (byte)flagBits;
      super.resizeBuffer(size);
      return true;
   }

   @Override
   public long getMaskAt(int offset, int length) {
      return super.getMaskAt(offset, length);
   }

   @Override
   public int capacity() {
      return super.count();
   }

   @Override
   public boolean trySetAt(int offset, int length, long address) {
      return super.replaceAt(offset, length, address);
   }

   @Override
   public boolean compareAndSetAt(int offset, int length, long address) {
      return super.replaceAt(offset, length, address);
   }

   @Override
   public boolean replaceAt(int offset, int length, long address) {
      return super.replaceAt(offset, length, address);
   }

   @Override
   public void compact() {
      super.flush();
   }

   @Override
   public int count() {
      return super.count();
   }

   @Override
   public void reset2() {
      super.flush();
   }

   @Override
   public long getStateAt(int offset, int length) {
      return super.getMaskAt(offset, length);
   }

   @Override
   public void flush() {
      super.flush();
   }

   int getStride() {
      // Returns the same byte as getFlags(), sign-extended to int.
      return this.flags;
   }
}
